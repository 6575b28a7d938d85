/*
 * Reads a party name and six string lists from the launching intent, shows the name in a header
 * and hands the lists to a RecyclerView adapter that draws the invoice rows; the close icon ends
 * the screen.
 */
package in.fenterio.chemist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.outstndingdetailpopupadapter;

import java.util.ArrayList;

/**
 * One customer's outstanding invoices, as handed over by the outstanding report row: bill number,
 * date, value, balance and days outstanding.
 */
public class Outstandingdetailpopup extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstandingdetailpopup);
        TextView partyName = findViewById(R.id.tv_partyname);
        ImageView close = findViewById(R.id.iv_close);
        RecyclerView rv_invoices = findViewById(R.id.rv_outstandingdetail);
        // A vertical LinearLayoutManager has to be set, or the RecyclerView lays out no rows at
        // all.
        rv_invoices.setLayoutManager(new LinearLayoutManager(this));

        partyName.setText(getIntent().getStringExtra("partyName"));
        rv_invoices.setAdapter(new outstndingdetailpopupadapter(this,
                list("invoiceId"), list("Invoicevalue"), list("InvoicePaidPrice"),
                list("InvoiceBalance"), list("InvoiceDate"), list("ExtendedDays")));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the string-list extra under key, or a new empty list when the intent lacks it, so
     * the adapter never gets null; for example, an intent without "ExtendedDays" yields an empty
     * days list.
     */
    private ArrayList<String> list(String key) {
        ArrayList<String> l = getIntent().getStringArrayListExtra(key);
        return l == null ? new ArrayList<String>() : l;
    }
}
