/*
 * Payment-method picker: checking a radio button stores a code from "1" to "5" in valueRadioGroup,
 * and Proceed opens a screen chosen by that code. Code 1 opens Register, codes 2 and 3 both open
 * Debit_credit_card_details, 4 opens Bank_details and 5 opens Register_deliveryperson, each
 * started with no extras. Pressing Proceed before any choice only shows a toast asking the user to
 * select.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Deliveryperson.Register_deliveryperson;
import in.fenterio.chemist.Activity.Register;
import in.fenterio.chemist.library.LiveButton;

public class PaymentGateway1 extends AppCompatActivity {
    RadioGroup ONLINEPAYMENT;
    RadioButton COD, Creditcard, Debitcard, Netbanking, Paytm;
    TextView tvAboutUrSelf, tvNext;
    /**
     * Stays empty until one of the five listed buttons is checked; Proceed reads only this value.
     */
    public String valueRadioGroup = "";
    Boolean statusRadioGroupIndex_owner;
    LiveButton Proceed;
    ActionBar actionBar;
    Context ctx;
    /**
     * Each label is set the first time its button is picked and never cleared afterwards.
     */
    String strCOD, strcredit, strdebit, strnetbanking, strpaytm;
    SharedPreferences pref;
    String customer_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.paymentgateway1);
        DBAdapter.init(this);
        ctx = this;
        // Opens the same preference file used by the other screens.
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // The checked-change listener matches the checked button by layout id, not by these
        // fields.
        ONLINEPAYMENT = (RadioGroup) findViewById(R.id.radioIdentification);
        COD = (RadioButton) findViewById(R.id.radiocod);
        Creditcard = (RadioButton) findViewById(R.id.radioBtncreditcard);
        Debitcard = (RadioButton) findViewById(R.id.rbSalesPerson);
        Netbanking = (RadioButton) findViewById(R.id.rbDeliveryPerson);
        Paytm = (RadioButton) findViewById(R.id.rbDeliveryPerson);
        tvAboutUrSelf = (TextView) findViewById(R.id.tvAboutUrSelf);
        Proceed = (LiveButton) findViewById(R.id.Proceedbtn);
        Intent regdata = getIntent();
        ONLINEPAYMENT.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the button up through the group's checked id, so it is the button that was
                // just selected.
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                boolean check = statusRadioGroupIndex_owner = radioButton.isChecked();
                // Ids map to codes: radiocod 1, radioBtncreditcard 2, radioBtndebitcard 3,
                // radionetbanking 4, radiopaytm 5; any other id keeps the previous code. Picking
                // credit card and then COD leaves code "1", while strcredit keeps "creditcard".
                if (check == true) {
                    if (R.id.radiocod == radioButton.getId()) {
                        valueRadioGroup = "1";
                        strCOD = "cod";
                    } else if (R.id.radioBtncreditcard == radioButton.getId()) {
                        valueRadioGroup = "2";
                        strcredit = "creditcard";
                    } else if (R.id.radioBtndebitcard == radioButton.getId()) {
                        valueRadioGroup = "3";
                        strdebit = "debitcard";
                    } else if (R.id.radionetbanking == radioButton.getId()) {
                        valueRadioGroup = "4";
                        strnetbanking = "netbanking";

                    } else if (R.id.radiopaytm == radioButton.getId()) {
                        valueRadioGroup = "5";
                        strpaytm = "paytm";

                    }
                }
            }
        });
        Proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the latest code counts. This screen is not finished, so Back returns to it.
                if (!valueRadioGroup.equals("")) {
                    if (valueRadioGroup.equals("1")) {
                        Intent intent = new Intent(getApplicationContext(), Register.class);
                        startActivity(intent);
                    } else if (valueRadioGroup.equals("2")) {
                        Intent intent = new Intent(PaymentGateway1.this, Debit_credit_card_details.class);
                        startActivity(intent);

                    } else if (valueRadioGroup.equals("3")) {
                        Intent intent = new Intent(PaymentGateway1.this, Debit_credit_card_details.class);
                        startActivity(intent);

                    } else if (valueRadioGroup.equals("4")) {
                        Intent intent = new Intent(PaymentGateway1.this, Bank_details.class);
                        startActivity(intent);
                    } else if (valueRadioGroup.equals("5")) {
                        Intent intent = new Intent(PaymentGateway1.this, Register_deliveryperson.class);
                        startActivity(intent);
                    }
                } else {
                    // Shown when no button has been checked since the activity was created.
                    Toast toast = Toast.makeText(ctx, "Please select given buttons ", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }


}
