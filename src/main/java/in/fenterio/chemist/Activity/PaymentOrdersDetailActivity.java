/*
 * Reads the order id and bill amount from the intent and shows them at once. It then fetches that
 * order's lines in the background and fills the total and the list on success. A user-type
 * preference picks the role code sent with the request. Each reply or failure ends the progress
 * dialog, and an error message from the server or the network is shown as a toast.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.PaymentDetailOrdersAdapter;
import in.fenterio.chemist.Model.PaymentOrderDetail;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lines of one order of the payment history: order id and bill amount from the row tapped, the
 * product lines and final price from the server.
 */
public class PaymentOrdersDetailActivity extends AppCompatActivity {

    private TextView tv_orderid, tv_billamt, tv_totalfinal;
    private RecyclerView rv_orderdetails;
    private ImageView back;
    private ProgressDialog progress;
    /**
     * Both default to empty strings, so without extras the labels are blank and the request is
     * still sent with an empty order id.
     */
    private String orderid = "", billamt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_orders_detail);
        tv_orderid = findViewById(R.id.tv_orderid);
        tv_billamt = findViewById(R.id.tv_billamt);
        tv_totalfinal = findViewById(R.id.tv_totalfinal);
        back = findViewById(R.id.back);
        rv_orderdetails = findViewById(R.id.rv_orderdetails);
        rv_orderdetails.setLayoutManager(new LinearLayoutManager(this));
        progress = new ProgressDialog(this);

        if (getIntent().getExtras() != null) {
            orderid = getIntent().getExtras().getString("orderid", "");
            billamt = getIntent().getExtras().getString("billamt", "");
        }
        // These labels come from the caller, not from the server reply.
        tv_orderid.setText(orderid);
        tv_billamt.setText(billamt);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Same role codes as PaymentActivity: chemists "LOV_104", everyone else "LOV_103".
        SharedPreferences pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        String lov = pref.getString("user_type", "").equalsIgnoreCase("Chemist") ? "LOV_104" : "LOV_103";
        getOrderDetail(orderid, lov);
    }

    private void getOrderDetail(String orderid, String lov) {
        // When offline, only a toast is shown; no dialog appears and no request is made.
        if (!Internet.checkConnection(this)) {
            Toast.makeText(this, "Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();
            return;
        }
        progress.show();
        ApiInterface apiInterface = ApiUtils.getstockistorderinterface();
        // The three arguments are the action name, the order id and the role code. The callbacks
        // run on the main thread and update the views directly.
        apiInterface.paymentorderdetail("getPaymentOrderDetail", orderid, lov).enqueue(new Callback<PaymentOrderDetail>() {
            @Override
            public void onResponse(Call<PaymentOrderDetail> call, Response<PaymentOrderDetail> response) {
                progress.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    PaymentOrderDetail detail = response.body();
                    // The page is filled only when the status string is "200" and the line list is
                    // present; otherwise the server's error text is shown.
                    if ("200".equals(detail.getStatus()) && detail.getOrderDetail() != null) {
                        tv_totalfinal.setText(detail.getTotalFinalPrice());
                        // Each reply gets a new adapter over the returned list.
                        rv_orderdetails.setAdapter(new PaymentDetailOrdersAdapter(PaymentOrdersDetailActivity.this, detail.getOrderDetail()));
                    } else {
                        Toast.makeText(PaymentOrdersDetailActivity.this, detail.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentOrderDetail> call, Throwable t) {
                progress.dismiss();
                // A network or parsing failure shows the exception message.
                Toast.makeText(PaymentOrdersDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
