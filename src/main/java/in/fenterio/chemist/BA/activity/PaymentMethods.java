/*
 * Shows the payment-method screen: it inflates the payment layout, finds the four option labels
 * (card, net banking, a wallet and UPI), and wires the back icon; the labels get no click
 * handlers.
 */
package in.fenterio.chemist.BA.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.R;

public class PaymentMethods extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_creditcard,tv_netbank,tv_paytm,tv_upi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        iv_back = findViewById(R.id.payment_back);
        tv_creditcard = findViewById(R.id.tv_creditcard);
        tv_netbank = findViewById(R.id.tv_netbank);
        tv_paytm = findViewById(R.id.tv_paytm);
        tv_upi = findViewById(R.id.tv_upi);

        // The back icon acts like the system back button and closes the screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
