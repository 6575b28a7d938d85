/*
 * Shows the user's credited, pending and withdrawn amounts plus a list of recent payment
 * transactions. onCreate reads the user id and type from shared preferences and links two rows to
 * AddMoneyActivity and PaymentHistoryActivity. It then requests payment details once, with a code
 * pair chosen by user type. On a "200" status the callback fills three text views and builds a
 * RecentTransactionsAdapter from the returned list.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.RecentTransactionsAdapter;
import in.fenterio.chemist.Model.PaymentMainResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    SharedPreferences pref;
    ApiInterface apiInterface;
    Context context;
    private String type,empid;
    private LinearLayout ll_addmoney,ll_transaction;
    private TextView tv_withdrawncash,tv_pendingcash,fenteRioCash;
    private RecyclerView rv_recenttransactions;
    /**
     * Replaced by the list from each successful response and handed to a new adapter.
     */
    List<PaymentMainResponse.PAYMENTDETAIL> paymentdetails =new ArrayList<>();
    RecentTransactionsAdapter recentTransactionsAdapter;
    PaymentMainResponse.USERBALANCE payUserbalances;
    private ImageView back;
    private String p_lov,h_id,empid1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        empid = pref.getString("user_id_signin", "");
        type = pref.getString("user_type", "");

        fenteRioCash = findViewById(R.id.fenteRioCash);
        back = findViewById(R.id.back);
        tv_pendingcash = findViewById(R.id.tv_pendingcash);
        tv_withdrawncash= findViewById(R.id.tv_withdrawncash);
        ll_addmoney = findViewById(R.id.ll_addmoney);
        ll_transaction = findViewById(R.id.ll_history);
        rv_recenttransactions = findViewById(R.id.rv_recenttransactions);
        // The RecyclerView needs a layout manager before it can show any rows, so it is set here,
        // before the adapter arrives from the network callback.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_recenttransactions.setLayoutManager(linearLayoutManager);

        ll_addmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentActivity.this,AddMoneyActivity.class);
                startActivity(intent);
            }
        });

        ll_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentActivity.this,PaymentHistoryActivity.class);
                startActivity(intent);
            }
        });

        // The match ignores case, so "Chemist" and "chemist" both use LOV_104 with "1". Any other
        // type, including an empty one, uses LOV_103 with "4". The method re-reads the preference
        // instead of using the type field, which holds the same value.
        if(pref.getString("user_type", "").equalsIgnoreCase( "Chemist")) {
            getpaymentdetails("getPaymentDetail", empid, "LOV_104", "1", "");
        }
        else {
            getpaymentdetails("getPaymentDetail", empid, "LOV_103", "4", "");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The parameters empid, h_id and empid1 hide fields with the same names, so inside this method
     * those names refer to the arguments.
     */
    private void getpaymentdetails(String endpoint, String empid, String lov, String h_id, String empid1) {
                apiInterface = ApiUtils.getstockistorderinterface();
                Call<PaymentMainResponse> call = apiInterface.paymentmain(endpoint,empid,lov,h_id,empid1);
                call.enqueue(new Callback<PaymentMainResponse>() {
                    @Override
                    public void onResponse(Call<PaymentMainResponse> call, Response<PaymentMainResponse> response) {
                       // Responses with a non-success HTTP code show a short error message.
                       if(response.isSuccessful()) {
                           PaymentMainResponse paymentHistoryResponse = response.body();
                           // The body's status string is checked apart from the HTTP code; any
                           // value other than "200" shows the body's error text as the toast.
                           if(paymentHistoryResponse.getStatus().equals("200")){
                               payUserbalances = paymentHistoryResponse.getUSERBALANCE();
                               paymentdetails = paymentHistoryResponse.getPAYMENTDETAIL();
                               fenteRioCash.setText(payUserbalances.getCREDITEDAMOUNT());
                               tv_pendingcash.setText(payUserbalances.getPENDINGAMOUNT());
                               tv_withdrawncash.setText(payUserbalances.getWITHDRAWAMOUNT());
                               // A new adapter is built for every successful response, so the list
                               // shows only the latest data.
                               recentTransactionsAdapter = new RecentTransactionsAdapter(PaymentActivity.this,paymentdetails);
                               rv_recenttransactions.setAdapter(recentTransactionsAdapter);

                           }else {
                               Toast.makeText(PaymentActivity.this, paymentHistoryResponse.getError(), Toast.LENGTH_SHORT).show();
                           }
                       } else {
                           Toast.makeText(PaymentActivity.this, "Unable to load payment details (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                       }
                    }

                    @Override
                    public void onFailure(Call<PaymentMainResponse> call, Throwable t) {
                        // Network or parsing failures show the Throwable's own message, which may
                        // be technical or empty.
                        Toast.makeText(PaymentActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
