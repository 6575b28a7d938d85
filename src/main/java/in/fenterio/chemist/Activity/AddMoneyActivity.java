/*
 * Sets up the add-money form, checks its input and the connection, then sends one request through
 * ApiUtils.getstockistorderinterface() and reports the reply. onCreate wires the views and the
 * pay-mode spinner. The submit click validates the form before it calls addMoney. The Retrofit
 * callbacks run on the main thread, so they can dismiss the dialog, show toasts and close the
 * screen directly.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Model.AddMoneyResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds money to the payment balance shown on PaymentActivity: the amount, how it was paid
 * (cheque or a bank transfer), the bank and the cheque/transfer reference are sent with
 * addmoney, and the server's WALLET message is shown.
 */
public class AddMoneyActivity extends AppCompatActivity {

    private EditText et_amount, et_bankname, et_refnum, et_chequedate;
    private Spinner spnr_paymode;
    private Button btn_addmoney;
    private ImageView back;
    private ProgressDialog progress;
    private SharedPreferences pref;
    /**
     * The spinner lists these strings in this order, and the selected text is sent as the pay mode
     * exactly as written.
     */
    private final String[] payModes = {"CHEQUE", "NEFT", "RTGS", "IMPS"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        // The user id and email are read from this preferences file only at submit time; a missing
        // key is sent as an empty string.
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        et_amount = findViewById(R.id.et_amount);
        et_bankname = findViewById(R.id.et_bankname);
        et_refnum = findViewById(R.id.et_refnum);
        et_chequedate = findViewById(R.id.et_chequedate);
        spnr_paymode = findViewById(R.id.spnr_paymode);
        btn_addmoney = findViewById(R.id.btn_addmoney);
        back = findViewById(R.id.back);
        progress = new ProgressDialog(this);

        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, payModes);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnr_paymode.setAdapter(modeAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_addmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed first, so input of only spaces counts as empty. The
                // amount and reference are required, while the bank name and cheque date are
                // optional and are sent trimmed even when empty.
                String amount = et_amount.getText().toString().trim();
                String refnum = et_refnum.getText().toString().trim();
                if (amount.equals("") || refnum.equals("")) {
                    Toast.makeText(AddMoneyActivity.this, "Please enter the amount and reference number", Toast.LENGTH_SHORT).show();
                } else if (Internet.checkConnection(AddMoneyActivity.this)) {
                    addMoney(amount, spnr_paymode.getSelectedItem().toString(), et_bankname.getText().toString().trim(),
                            refnum, et_chequedate.getText().toString().trim());
                } else {
                    Toast.makeText(AddMoneyActivity.this, "Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addMoney(String amount, String payMode, String bank, String refnum, String chequeDate) {
        // Both callbacks dismiss this dialog, so it closes whether the call succeeds, is rejected
        // or fails.
        progress.show();
        ApiInterface apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.addmoney("addMoney", pref.getString("user_id_signin", ""), pref.getString("emailtoshow", ""), "",
                payMode, "", chequeDate, bank, refnum, amount, amount, refnum, "").enqueue(new Callback<AddMoneyResponse>() {
            @Override
            public void onResponse(Call<AddMoneyResponse> call, Response<AddMoneyResponse> response) {
                progress.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    AddMoneyResponse body = response.body();
                    // Success needs the status string "200" and also a WALLET object. A 200 reply
                    // without WALLET falls through to the error toast.
                    if ("200".equals(body.getStatus()) && body.getWALLET() != null) {
                        Toast.makeText(AddMoneyActivity.this, body.getWALLET().getMESSASGE(), Toast.LENGTH_SHORT).show();
                        // The screen closes only once the server has confirmed; every other
                        // outcome leaves the form filled in so it can be retried.
                        finish();
                    } else {
                        Toast.makeText(AddMoneyActivity.this, body.getError(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // This covers an HTTP error status or a successful reply with an empty body.
                    Toast.makeText(AddMoneyActivity.this, "Could not add money, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddMoneyResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(AddMoneyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
