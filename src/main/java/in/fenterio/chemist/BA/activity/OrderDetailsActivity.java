/*
 * Shows one order, lets the user pay its outstanding credit amount through the PayUmoney SDK, and
 * reports a successful payment back to the server. onCreate reads the order type, order id and
 * labels from the intent extras and the user's details from shared preferences, then
 * getOrderDetails fetches the order and fills the header views and the line-item list. When Pay is
 * pressed, startpay builds the payment parameters from the loaded first detail and signs them with
 * a SHA-512 hash. The SDK's answer comes back in onActivityResult, and on success
 * setPaymentforOrder posts the same amount and transaction id to the server.
 */
package in.fenterio.chemist.BA.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import in.fenterio.chemist.BA.adapters.OrderDetailsAdapter;
import in.fenterio.chemist.BA.models.OrderDetailsResponse;
import in.fenterio.chemist.BA.models.PaymentDeposit;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.AppEnvironment;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.MediAppapplication;
import in.fenterio.chemist.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsActivity extends AppCompatActivity {
    private OrderDetailsResponse orderres;
    private RecyclerView rv_orderdetails;
    private OrderDetailsAdapter orderDetailsAdapter;
    /**
     * Replaced by the server's list in getOrderDetails; the header views and startpay read only
     * its first entry.
     */
    private ArrayList<OrderDetailsResponse.OrderDetails> orderDetailsResponses = new ArrayList<>();
    ApiInterface apiInterface;
    private ImageView bck,iv_refresh;
    SharedPreferences sharedPreferences;
    private ProgressDialog progress;
    private String type;
    private SharedPreferences.Editor editor;
    private TextView tv_orderno,tv_crediamtstatus,tv_creditamtdate,crd_amount,tv_date,tv_status,tv_stockistname,tv_address,tv_totalprice,tv_margin,marginLabel,txtLabel,tax_name,tax_perc,total_tax,tv_roundOff,total;
    private LinearLayout llprice;
    private String orderid="";
    private Button paybtn;
    /**
     * Filled from the payment-report response; only its FLAG is read, to choose the toast shown.
     */
    private PaymentDeposit.Data paymentdepositdata= new PaymentDeposit.Data();
    private String ba_id="";
    /**
     * Stays empty until a successful payment; then it holds the string form of the SUCCESSFUL
     * status sent by setPaymentforOrder.
     */
    private String transactionstatus="";
    private String mobileno;
    private String name,OrderBy;
    /**
     * startpay sets both just before opening the payment screen, and setPaymentforOrder reuses
     * them, so the server gets the same amount and id the gateway saw.
     */
    private String transactionid,amt;
    private String Email;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * Passed to the SDK config; while false, the SDK's exit confirmation is left on.
     */
    private boolean isDisableExitConfirmation = false;

    private TextView tv_gstin;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetails_recycleradapter);
        progress = new ProgressDialog(this);
        progress.setMessage("loading...");
        progress.setCancelable(false);
        // The dialog cannot be cancelled and stays up until getOrderDetails gets a response or a
        // failure.
        progress.show();
        sharedPreferences = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        apiInterface = ApiUtils.geturl();

        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        mobileno = sharedPreferences.getString(Constants.mobileno, "");
        name = sharedPreferences.getString(Constants.name, "");
        Email = sharedPreferences.getString("username","");
        // A first value from the clock; startpay makes a new one for each payment attempt.
        transactionid = ""+ System.currentTimeMillis();
        txtLabel = findViewById(R.id.txtLabel);


        // type, orderid and OrderBy must be set here, before getOrderDetails uses type and orderid
        // as request parameters.
        Bundle extras = getIntent().getExtras();
        if(extras !=null){
            type = extras.getString("type");


            orderid = extras.getString("orderid");

            OrderBy = extras.getString("OrderBy");
            txtLabel.setText(OrderBy);
        }

        llprice=findViewById(R.id.ll_price);
        tv_date = findViewById(R.id.tvName_od);
        crd_amount = findViewById(R.id.tv_creditamt);
        iv_refresh = findViewById(R.id.iv_refresh);
        tv_crediamtstatus = findViewById(R.id.tv_creditamtstatus_od);
        tv_roundOff = findViewById(R.id.tv_roundOff);
        tv_creditamtdate = findViewById(R.id.tv_creditamtduedate_od);
        tv_address = findViewById(R.id.tv_addresss_od);
        tv_status = findViewById(R.id.tv_status_od);
        tv_gstin = findViewById(R.id.tv_gst_od);
        tv_margin = findViewById(R.id.margin);
        marginLabel = findViewById(R.id.marginLabel);
        tax_name =findViewById(R.id.tax_name);
        tax_perc = findViewById(R.id.tax_perc);
        total_tax =  findViewById(R.id.totaltax);
        total =  findViewById(R.id.total);
        paybtn = findViewById(R.id.btn_payamt);
        tv_stockistname = findViewById(R.id.tv_stockname_od);
        tv_totalprice = findViewById(R.id.tv_totalprice_od);
        tv_orderno = findViewById(R.id.tvOrder);
        rv_orderdetails = findViewById(R.id.rv_od);
        bck = findViewById(R.id.back_btn_od);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        rv_orderdetails.setLayoutManager(linearLayoutManager);

        // The request is asynchronous, so the type check below runs before any data arrives; the
        // response can later hide the pay button again when the status is PAID or NA.
        getOrderDetails();

        // Declined orders cannot be paid: the button is hidden and the margin is shown in red as a
        // lapse margin.
        if(type.equals("get_ba_order_declined")){
            paybtn.setVisibility(View.GONE);

            tv_margin.setTextColor(getResources().getColor(R.color.red));
            marginLabel.setText("Lapse Margin");

        }else{
            paybtn.setVisibility(View.VISIBLE);
        }

        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        paybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startpay();
            }
        });

        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the activity with its own intent, so the same extras are read again and
                // the order reloads from scratch.
                if(Internet.checkConnection(getApplicationContext())) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }else {
                    Toast.makeText(OrderDetailsActivity.this,"No internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }





    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // closed first.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds the signed payment request and hands control to the PayUmoney screen; the outcome
     * returns through onActivityResult.
     */
    private void startpay() {
        final PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
        String merchantName = "Fenterio ";

        payUmoneyConfig.setPayUmoneyActivityTitle(merchantName);

        payUmoneyConfig.disableExitConfirmation(isDisableExitConfirmation);
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        String productInfo = "product fenterio"; //compulsory

        // Before the details load, the list is empty and get(0) throws; the catch shows a toast
        // and returns without opening the payment screen.
        try {
            amt= orderDetailsResponses.get(0).getcREDITAMOUNT();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Order details not loaded", Toast.LENGTH_SHORT).show();
            return;
        }
         // A fresh millisecond timestamp, so each attempt carries its own transaction id.
         transactionid = ""+ System.currentTimeMillis();
         String txnId = transactionid;
         String phone = mobileno;
         String firstName = name;
         String email =sharedPreferences.getString("username","");

        String udf1 = ""; //optional fields
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";
        String udf6 = "";
        String udf7 = "";
        String udf8 = "";
        String udf9 = "";
        String udf10 = "";


       ((MediAppapplication) getApplication()).setAppEnvironment(AppEnvironment.PRODUCTION);
        // The line above sets the environment to production, so the success and failure URLs, key,
        // merchant id and debug flag all come from that environment.
        AppEnvironment appEnvironment = ((MediAppapplication) getApplication()).getAppEnvironment();
        builder.setAmount(String.valueOf(amt))
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productInfo)
                .setFirstName(firstName)

                .setEmail(email)
                .setsUrl(appEnvironment.surl())
                .setfUrl(appEnvironment.furl())
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setUdf6(udf6)
                .setUdf7(udf7)
                .setUdf8(udf8)
                .setUdf9(udf9)
                .setUdf10(udf10)
                .setIsDebug(appEnvironment.debug())
                .setKey(appEnvironment.merchant_Key())
                .setMerchantId(appEnvironment.merchant_ID());


        // Problems while building or starting the flow are caught and shown as a long toast with
        // the exception's message.
        try {
            mPaymentParams = builder.build();

            PayUmoneyFlowManager.startPayUMoneyFlow(calculateServerSideHashAndInitiatePayment1(mPaymentParams), this, -1, false);

    } catch (
    Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

}

    /**
     * Reads the builder's parameter map, joins the fields in the order the gateway expects,
     * appends the environment's salt, and stores the SHA-512 hex of the result as the merchant
     * hash.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        // Hash sequence: key|txnid|amount|productInfo|firstName|email|udf1..udf5||||||salt
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, String> params = paymentParam.getParams();
        stringBuilder.append(params.get("key") + "|");
        stringBuilder.append(params.get("txnid") + "|");
        stringBuilder.append(params.get("amount") + "|");
        stringBuilder.append(params.get("productInfo") + "|");
        stringBuilder.append(params.get("firstName") + "|");
        stringBuilder.append(params.get("email") + "|");
        stringBuilder.append(params.get("udf1") + "|");
        stringBuilder.append(params.get("udf2") + "|");
        stringBuilder.append(params.get("udf3") + "|");
        stringBuilder.append(params.get("udf4") + "|");
        // udf5 is followed by six pipes: five empty slots for udf6 to udf10 and the separator
        // before the salt.
        stringBuilder.append(params.get("udf5") + "||||||");

        AppEnvironment appEnvironment = ((MediAppapplication) getApplication()).getAppEnvironment();
        String hash = hashCal( stringBuilder.toString() + appEnvironment.salt());
        paymentParam.setMerchantHash(hash);

        return paymentParam;
    }


    /**
     * Hashes the string's bytes in the platform default charset with SHA-512 and returns lowercase
     * hex, two digits per byte, 128 characters in all; if the algorithm is unavailable, the
     * exception is swallowed and the still-empty builder's text is returned.
     */
    public static String hashCal(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255; for example, byte -1
                // becomes 255 and gives "ff".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                // Single-digit values are zero-padded, so byte 10 gives "a", which becomes "0a"
                // and keeps every byte two characters wide.
                if (hex.length() == 1)
                    hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("StartPaymentActivity", "request code " + requestCode + " resultcode " + resultCode);

        // Only the SDK's payment request code, RESULT_OK and a non-null intent are handled; any
        // other result is logged above and ignored.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // On success, the screen is changed at once to the paid state without reloading,
                // and the payment is then reported to the server.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    transactionstatus = String.valueOf(TransactionResponse.TransactionStatus.SUCCESSFUL);
                    paybtn.setVisibility(View.GONE);
                    llprice.setWeightSum(2);
                    tv_crediamtstatus.setText("PAID");
                    setPaymentforOrder();

                } else {
                    //Failure Transaction
                    Toast.makeText(this,"Failure in transaction",Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, "fail", Toast.LENGTH_LONG).show();
                }

                // Response from Payumoney
                String payuResponse = transactionResponse.getPayuResponse();

                // Response from SURl and FURL
                String merchantResponse = transactionResponse.getTransactionDetails();

            }
        }
    }

    /**
     * Posts the payment record with the user's id, email and mobile, the transaction id, the
     * status and the amount from startpay, and the order id; fixed fields are sent as the literal
     * text "null".
     */
    private void setPaymentforOrder() {
        if (Internet.checkConnection(getApplicationContext())) {

            apiInterface = ApiUtils.geturl();
            apiInterface.setpayment("set_ba_payment", ba_id, "6", "null", "null", "null", "null", "null", "null", "null",
                     Email, mobileno, transactionid, transactionstatus, "null", "null",
                    amt,orderid).enqueue(new Callback<PaymentDeposit>() {
                @Override
                public void onResponse(Call<PaymentDeposit> call, Response<PaymentDeposit> response) {
                    PaymentDeposit disres = response.body();
                    // A response that is unsuccessful or has a status other than "200" shows no
                    // message; FLAG "1" means recorded and "0" means error, and any other value is
                    // silent.
                    if (response.isSuccessful()) {
                        if (disres.getStatus().equals("200")) {
                            paymentdepositdata = disres.getData();
                            if (paymentdepositdata.getFLAG().equals("1")) {
                                Toast.makeText(OrderDetailsActivity.this, "Payment Done", Toast.LENGTH_LONG).show();
                            } else if (paymentdepositdata.getFLAG().equals("0")) {
                                Toast.makeText(OrderDetailsActivity.this, "Error", Toast.LENGTH_LONG).show();
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<PaymentDeposit> call, Throwable t) {
                    Toast.makeText(OrderDetailsActivity.this, "not working Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(OrderDetailsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one order by type, user id and order id; without a connection, it shows a toast and
     * closes the screen, since nothing can be displayed.
     */
    private void getOrderDetails() {

        if (Internet.checkConnection(getApplicationContext())){
            apiInterface.orderdetails(type,ba_id,orderid).enqueue(new Callback<OrderDetailsResponse>() {
                @Override
                public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                    OrderDetailsResponse orderres = response.body();
                    // The loading dialog is closed on every response, whether or not the body is
                    // usable.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    if (response.isSuccessful() && orderres != null) {
                        // All header fields come from the first detail entry, while the list rows
                        // come from the response's data list.
                        orderDetailsResponses = orderres.getDetails();
                        tv_orderno.setText(orderDetailsResponses.get(0).getoRDERID());
                        tv_date.setText(orderDetailsResponses.get(0).getoRDERDATE());
                        tv_status.setText(orderDetailsResponses.get(0).getsTATUS());
                        tv_stockistname.setText(orderDetailsResponses.get(0).getnAME());
                        tv_address.setText(orderDetailsResponses.get(0).getcITY() + " " + orderDetailsResponses.get(0).getsTATE() + " " + orderDetailsResponses.get(0).getpINCODE());
                        tv_gstin.setText(orderDetailsResponses.get(0).getgSTIN());
                        tv_margin.setText("₹ " +orderDetailsResponses.get(0).getMarginTotal());

                        // Fades the margin text from fully shown to hidden over 500 ms and back,
                        // repeating forever, so it blinks about once a second.
                        Animation anim = new AlphaAnimation(1.0f, 0.0f);
                        anim.setDuration(500); //You can manage the time of the blink with this parameter
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        tv_margin.startAnimation(anim);

                        tax_name.setText(orderDetailsResponses.get(0).getTaxName());
                        tax_perc.setText("("+orderDetailsResponses.get(0).getTaxPerc()+")");
                        total_tax.setText("₹ " +orderDetailsResponses.get(0).getTotal_tax_value());
                        total.setText("₹ " +orderDetailsResponses.get(0).getTotal());
                        tv_roundOff.setText("₹ " +orderDetailsResponses.get(0).getRoundOff());
                        tv_totalprice.setText("₹ " +orderDetailsResponses.get(0).gettOTALORDERPRICE());
                        crd_amount.setText(orderDetailsResponses.get(0).getcREDITAMOUNT());
                        paybtn.setText("Pay   ₹"+orderDetailsResponses.get(0).getcREDITAMOUNT());
                        tv_crediamtstatus.setText(orderDetailsResponses.get(0).getcREDITAMOUNTSTATUS());
                        tv_creditamtdate.setText(orderDetailsResponses.get(0).getcREDITAMOUNTDUEDATE());
                        orderDetailsAdapter = new OrderDetailsAdapter(OrderDetailsActivity.this, response.body().getData());
                        rv_orderdetails.setAdapter(orderDetailsAdapter);

                        // Orders whose status reads PAID or NA get no pay button, overriding the
                        // visible state set for non-declined types in onCreate.
                        if (tv_crediamtstatus.getText().equals("PAID")) {
                            paybtn.setVisibility(View.GONE);
                            llprice.setWeightSum(2);
                        }

                        if(tv_crediamtstatus.getText().equals("NA")){

                            paybtn.setVisibility(View.GONE);
                            llprice.setWeightSum(2);
                        }


                    }

                }

                @Override
                public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                    // The dialog is closed here too, so a network error does not leave the screen
                    // blocked.
                    progress.dismiss();
                    Toast.makeText(OrderDetailsActivity.this, "ORderdetails failure  " + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
            finish();
        }

    }
}
