/*
 * Shows the server's list of pending, paid or partially paid payments and, for some users, lets
 * them send a payment reminder. The "type" extra picks the payment status. The stored user type
 * and the "my_payment" flag pick the h_id value, "1" or "4", and decide whether the reminder
 * button shows. getList fetches the records asynchronously through Retrofit and installs a fresh
 * adapter on every success. onResume repeats the same choice, so on first start both onCreate and
 * onResume request the list, and the list is refreshed each time the screen returns to the
 * foreground.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.PaymentHistoryAdapter;
import in.fenterio.chemist.Model.PaymentHistoryResponse;
import in.fenterio.chemist.Model.ReminderResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingPaymentActivity extends AppCompatActivity {
    ImageView bck;
    /**
     * empid comes from the signed-in user id in preferences and is empty when absent; orgid comes
     * only from the intent extras and stays null when they lack it.
     */
    private String empid,orgid;
    private Button btn_sendreminder;
    RecyclerView rv_orders;
    PaymentHistoryAdapter historyAdapter;
    /**
     * Replaced wholesale by the server's list on each successful getList, not appended to.
     */
    List<PaymentHistoryResponse.PAYMENTDETAIL> paymentdetails=new ArrayList<>();

    private SharedPreferences pref;
    private ApiInterface apiInterface;
    private ProgressDialog progress;

    /**
     * Defaults to empty so the equals checks in onCreate, onResume and the reminder click work
     * without extras; an unmatched value loads no list at all.
     */
    private String type="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_pending_payment);

        // The same "zomed_pref" file is read again later for "user_type" and "my_payment" when
        // choosing the query.
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        empid = pref.getString("user_id_signin", "");

        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        rv_orders=findViewById(R.id.rv_orders);
        btn_sendreminder=findViewById(R.id.btn_sendreminder);

        bck = findViewById(R.id.bck);

        // Without extras, type stays empty and orgid null, so no request is made.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            type = extra.getString("type", "");
            orgid = extra.getString("orgid");
        }
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_orders.setLayoutManager(mLayoutManager);

        // Chemists, and other users whose "my_payment" is true or unset (the default is true),
        // query with h_id "1" and get no reminder button. Everyone else queries with "4" and sees
        // the button. Example: user_type "Stockist" with my_payment false and type "pending_list"
        // calls getList with PENDING and "4", and shows the button.
        if (type.equals("pending_list")) {
            if(pref.getString("user_type","").equalsIgnoreCase("Chemist")){
                btn_sendreminder.setVisibility(View.GONE);
                getList("getOutstandingPayment", empid, "PENDING", "1", orgid);
            }
            else {
                if(pref.getBoolean("my_payment",true)){
                    btn_sendreminder.setVisibility(View.GONE);
                    getList("getOutstandingPayment", empid, "PENDING", "1", orgid);
                }else {
                    btn_sendreminder.setVisibility(View.VISIBLE);
                    getList("getOutstandingPayment", empid, "PENDING", "4", orgid);
                }
            }
        }else if(type.equals("paid_list")){
            if(pref.getString("user_type","").equalsIgnoreCase("Chemist")){
                getList("getOutstandingPayment", empid, "PAID", "1", orgid);
            }
            else {
                if(pref.getBoolean("my_payment",true)){
                    getList("getOutstandingPayment", empid, "PAID", "1", orgid);
                }else {
                    getList("getOutstandingPayment", empid, "PAID", "4", orgid);
                }
            }
        }
        else if(type.equals("partialpaid_list")){
            if(pref.getString("user_type","").equalsIgnoreCase("Chemist")){
                btn_sendreminder.setVisibility(View.GONE);
                getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", orgid);
            }
            else {
                if(pref.getBoolean("my_payment",true)){
                    btn_sendreminder.setVisibility(View.GONE);
                    getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", orgid);
                }else {
                    btn_sendreminder.setVisibility(View.VISIBLE);
                    getList("getOutstandingPayment", empid, "PARTIAL_PAID", "4", orgid);
                }
            }
        }

        // Only the pending and partial-paid types send a reminder; for any other type the click
        // does nothing. The request passes empid as the chemist id, orgid as the salesperson id
        // and an empty trip id.
        btn_sendreminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               if (type.equals("pending_list")) setReminder("outstandingNotification",empid,orgid,"","pending_list");
               else if(type.equals("partialpaid_list")) setReminder("outstandingNotification",empid,orgid,"","partialpaid_list");

            }
        });

    }

    /**
     * Sends the reminder without the progress dialog and shows the server's message as a toast,
     * whatever its status. A response with no body is dropped without any feedback.
     */
    private void setReminder(String method, String chemst_id, String salesperson_id, String trip_id, String type) {
        if (Internet.checkConnection(this)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.setReminder(method,chemst_id,salesperson_id,trip_id,type).enqueue(new Callback<ReminderResponse>() {
                @Override
                public void onResponse(Call<ReminderResponse> call, Response<ReminderResponse> response) {
                    // Retrofit leaves the body null for non-2xx responses, so those end here
                    // silently.
                    if(response.body() == null) return;
                    if(response.body().getStatus().equals("200")){
                        Toast.makeText(PendingPaymentActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(PendingPaymentActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ReminderResponse> call, Throwable t) {

                    Toast.makeText(PendingPaymentActivity.this, t.getMessage() + " Failure!!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            Toast.makeText(PendingPaymentActivity.this, "Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the spinner only after the connectivity check passes, and every callback path
     * dismisses it. On status "200" the list and adapter are rebuilt; any other status shows the
     * server's error text. A non-2xx HTTP response just closes the spinner.
     */
    private void getList(String method, String stockist_id, String payment_status, String h_id, String orgid) {
        if (Internet.checkConnection(this)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            progress.show();
            apiInterface.getorders(method,stockist_id,payment_status,h_id,orgid).enqueue(new Callback<PaymentHistoryResponse>() {
                @Override
                public void onResponse(Call<PaymentHistoryResponse> call, Response<PaymentHistoryResponse> response) {
                    if(response.isSuccessful()){
                        PaymentHistoryResponse resp=response.body();
                        if(resp.getSTATUS().equals("200")){
                            progress.dismiss();
                            paymentdetails = resp.getPAYMENTDETAILS();
                            // The adapter receives type so it can tell which kind of list it is
                            // showing.
                            historyAdapter=new PaymentHistoryAdapter(PendingPaymentActivity.this,paymentdetails,type);
                            rv_orders.setAdapter(historyAdapter);
                        }
                        else {
                            progress.dismiss();
                            Toast.makeText(PendingPaymentActivity.this,resp.getERROR(),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<PaymentHistoryResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PendingPaymentActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            Toast.makeText(PendingPaymentActivity.this, "Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the same status and h_id selection as onCreate but leaves the button alone, which
     * refreshes the list whenever the screen comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type.equals("pending_list")) {
            if(pref.getString("user_type","").equalsIgnoreCase("Chemist")) {
                getList("getOutstandingPayment", empid, "PENDING", "1", orgid);
            }
            else {
                if(pref.getBoolean("my_payment",true)){
                    getList("getOutstandingPayment", empid, "PENDING", "1", orgid);
                }else {
                    getList("getOutstandingPayment", empid, "PENDING", "4", orgid);
                }
            }
        }else if(type.equals("paid_list")){
            if(pref.getString("user_type","").equalsIgnoreCase("Chemist")) {
                getList("getOutstandingPayment", empid, "PAID", "1", orgid);
            }
            else {
                if(pref.getBoolean("my_payment",true)){
                    getList("getOutstandingPayment", empid, "PAID", "1", orgid);
                }else {
                    getList("getOutstandingPayment", empid, "PAID", "4", orgid);
                }
            }
        }else if(type.equals("partialpaid_list")){
            if(pref.getString("user_type","").equalsIgnoreCase("Chemist")) {
                getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", orgid);
            }
            else {
                if(pref.getBoolean("my_payment",true)){
                    getList("getOutstandingPayment", empid, "PARTIAL_PAID", "1", orgid);
                }else {
                    getList("getOutstandingPayment", empid, "PARTIAL_PAID", "4", orgid);
                }
            }
        }
    }
}
