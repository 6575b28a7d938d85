/*
 * Shows the invoice that the delivery list last selected. It reads every field from static fields
 * of Delboyexpandadapter, not from the launching intent, so those fields must be set before this
 * screen starts. join builds the billed-from and billed-to blocks with one non-blank part per
 * line. The products button moves on to SelectedorderActivity and closes this screen. Leaving with
 * back resets the background of the view stored in viewtorecolor.
 */
package in.fenterio.chemist.Deliveryperson;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.Delboyexpandadapter;
import in.fenterio.chemist.R;

/**
 * Billing details of the invoice tapped on the delivery list: invoice number and date, billed
 * from (the stockist) and billed to (the chemist). "View products" opens the invoice's lines.
 */
public class detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_detail);
        ((TextView) findViewById(R.id.tv_invoice_no)).setText(Delboyexpandadapter.ord_id_todisplay);
        ((TextView) findViewById(R.id.tv_invoice_date)).setText(Delboyexpandadapter.invoicedate);
        ((TextView) findViewById(R.id.tv_from)).setText(join(Delboyexpandadapter.fromshopname, Delboyexpandadapter.fromname,
                Delboyexpandadapter.frommobile, Delboyexpandadapter.fromaddress));
        ((TextView) findViewById(R.id.tv_to)).setText(join(Delboyexpandadapter.toname, Delboyexpandadapter.tomobile,
                Delboyexpandadapter.toaddress));
        ((Button) findViewById(R.id.btn_view_products)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(detail.this, SelectedorderActivity.class));
                // finish() takes this screen off the back stack, so going back from the product
                // list skips the details.
                finish();
            }
        });
    }

    /**
     * Joins the non-null, non-blank parts with newlines, with no separator before the first kept
     * part, and keeps each part untrimmed; ("Shop", null, " ", "Addr") gives "Shop\nAddr".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.trim().equals("")) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(p);
            }
        }
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any exception here, such as a null viewtorecolor, is caught and only logged, so the back
        // navigation already done by super.onBackPressed() is not affected.
        try {
            Delboyexpandadapter.viewtorecolor.setBackgroundColor(Color.parseColor("#f9f9f9"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
