/*
 * Checks the four card fields when the pay button is pressed and answers with a toast either way;
 * nothing is sent or stored.
 */
package in.fenterio.chemist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Card details form of PaymentGateway1 (credit and debit card). No card gateway is wired into the
 * app, so a filled form is answered as not paid.
 */
public class Debit_credit_card_details extends AppCompatActivity {

    EditText etcardnumber, etcardname, etexpiry, etcvv;
    Button proceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debit_credit_card_details);
        etcardnumber = (EditText) findViewById(R.id.etcardnumber);
        etcardname = (EditText) findViewById(R.id.etcardname);
        etexpiry = (EditText) findViewById(R.id.etexpiry);
        etcvv = (EditText) findViewById(R.id.etcvv);
        proceed = (Button) findViewById(R.id.btnpaycard);

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lengths count trimmed characters, not digits: "4111 1111" is 9 and gets the fill
                // prompt, "4111 1111 1111" is 14 and passes. The CVV needs at least 3 characters;
                // name and expiry only need to be non-empty.
                if (etcardnumber.getText().toString().trim().length() < 12 || etcardname.getText().toString().trim().equals("")
                        || etexpiry.getText().toString().trim().equals("") || etcvv.getText().toString().trim().length() < 3) {
                    Toast.makeText(Debit_credit_card_details.this, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Debit_credit_card_details.this, "Payment not completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
