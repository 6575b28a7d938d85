/*
 * Shows the order built from the local cart for one stockist, lets the user place it to be paid
 * later, and lets the user top up credit through the PayUmoney SDK. onCreate reads the user's
 * identity from shared preferences and the stockist from intent extras. It then starts two
 * asynchronous requests: getOrderSummary fills the static data list, the total views and the list
 * adapter, and getpaymentdetails shows the available balance. Pay later sends data, serialized by
 * getProductList, to set_order; on success the cart is cleared and a dialog offers the order
 * history. Add credit builds signed payment parameters from the spinner amount, and
 * onActivityResult records a successful payment with setPaymentDeposit, reusing the transactionid
 * and amt fields that startPayment set.
 */
package in.fenterio.chemist.BA.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import in.fenterio.chemist.BA.adapters.OrderSummaryAdapter;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.OrderDetailsResponse;
import in.fenterio.chemist.BA.models.OrderPlace;
import in.fenterio.chemist.BA.models.OrderSummaryResponse;
import in.fenterio.chemist.BA.models.PaymentDeposit;
import in.fenterio.chemist.BA.models.PaymentDetails;
import in.fenterio.chemist.BA.models.Products;
import in.fenterio.chemist.BA.models.StockistNames;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.AppEnvironment;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.MediAppapplication;
import in.fenterio.chemist.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSummary extends AppCompatActivity {
    /**
     * Static total views, bound in onCreate and filled from the first orderData entry of the
     * summary response.
     */
    public static TextView tv_tax, tv_total, tv_roundOff, tv_netTotal;
    private RelativeLayout Bottomsheet;
    private BottomSheetBehavior behavior;
    private ImageView iv_refresh, arrow;
    private ImageView back;
    private String dealertype, dealername, ba_id, mobileno, Email, stockistid;
    /**
     * Static dialog shown while the summary loads and while an order is being placed; the response
     * callbacks dismiss it.
     */
    public static ProgressDialog progress;
    private TextView tv_dealertype, tv_creditbalance, tv_dealername;
    private RecyclerView rv_ordersummary;
    /**
     * transactionid starts as the creation time in milliseconds and is replaced on every
     * startPayment; setPaymentDeposit sends whichever value is current. transactionstatus is only
     * assigned when a payment succeeds.
     */
    private String transactionid, transactionstatus;
    private Spinner creditlimit;
    private RadioButton cash, online;
    private ApiInterface apiInterface;
    private List<OrderDetailsResponse.Datum> orderDetailsResponses = new ArrayList<>();
    private List<PaymentDetails.Datum> paymentdatum = new ArrayList<>();
    private PaymentDeposit.Data paymentdepositdata = new PaymentDeposit.Data();
    private String amount = "";
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    private String name = "";
    /**
     * Passed straight to PayUmoneyConfig.disableExitConfirmation; with false the SDK keeps its
     * exit confirmation.
     */
    private boolean isDisableExitConfirmation = false;
    ArrayList<Products> products = new ArrayList<>();
    private ArrayList<StockistNames.StkList> stockistNameslist = new ArrayList<>();
    /**
     * Top-up choices for the spinner. Index 0 is a prompt and the rest are whole amounts, and
     * startPayment passes the chosen entry's text as the payment amount.
     */
    private String[] creditvalues = {"Select credit value", "10000", "20000", "30000", "40000", "50000", "60000", "70000", "80000", "90000", "100000", "200000", "300000", "400000", "500000", "600000", "700000", "800000", "900000", "1000000"};

    private SharedPreferences sharedPreferences;
    private OrderSummaryAdapter orderSummaryAdapter;
    private DBAdapter dbAdapter;
    private Button addcredit, paylater, btnyes, btnno;
    /**
     * Spinner text captured by startPayment and sent again by setPaymentDeposit as the deposited
     * amount.
     */
    String amt = "";
    private Dialog success_dialog;
    private LinearLayout creditLL, payLL;
    /**
     * Product id to "0" for every summary line, rebuilt on each summary load and handed to the
     * adapter.
     */
    private HashMap<String, String> hashMap;
    /**
     * Summary lines shared across this class. getOrderSummary resets the list to empty before its
     * request and replaces it with the response list, and the pay-later check and getProductList
     * read it.
     */
    public static List<OrderSummaryResponse.Datum> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        progress = new ProgressDialog(OrderSummary.this);
        progress.setMessage("loading...");
        dbAdapter = new DBAdapter(OrderSummary.this);
        sharedPreferences = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        mobileno = sharedPreferences.getString(Constants.mobileno, "");
        name = sharedPreferences.getString(Constants.name, "");
        Email = sharedPreferences.getString("username", "");
        transactionid = System.currentTimeMillis() + "";
        stockistid = getIntent().getExtras().getString("stockistid");
        iv_refresh = findViewById(R.id.iv_refresh);
        tv_dealertype = findViewById(R.id.tv_dealertype);
        tv_creditbalance = findViewById(R.id.tv_creditbalance);
        tv_dealername = findViewById(R.id.tv_dealername);
        tv_total = findViewById(R.id.tv_orderamount);
        tv_netTotal = findViewById(R.id.tv_netTotal);
        tv_tax = findViewById(R.id.tv_tax);
        tv_roundOff = findViewById(R.id.tv_roundOff);
        creditlimit = findViewById(R.id.actv_credit);
        paylater = findViewById(R.id.btn_paylater);
        addcredit = findViewById(R.id.btn_paymoney);
        cash = findViewById(R.id.rb_cash);
        online = findViewById(R.id.rb_online);
        rv_ordersummary = findViewById(R.id.rv_ordersummaryod);
        creditLL = findViewById(R.id.creditLL);
        payLL = findViewById(R.id.payLL);
        arrow = findViewById(R.id.arrow);
        Bottomsheet = findViewById(R.id.bottom_sheet_cart);
        behavior = BottomSheetBehavior.from(Bottomsheet);

        // Tapping the sheet expands it from collapsed and collapses it from any other state,
        // including expanded or settling, and swaps the arrow icon to match.
        Bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    arrow.setImageDrawable(getResources().getDrawable(R.drawable.downarrow));
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    arrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));

                }
            }
        });
        // Each tap on the credit row shows or hides the payment options panel.
        creditLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payLL.getVisibility() == View.GONE) {
                    payLL.setVisibility(View.VISIBLE);
                } else {
                    payLL.setVisibility(View.GONE);

                }
            }
        });

        dealername = getIntent().getExtras().getString("stockistname");
        dealertype = getIntent().getExtras().getString("stockisttype");

        // The request returns asynchronously, so the adapter is attached later inside its
        // callback, after the layout manager set below.
        getOrderSummary();

        LinearLayoutManager manager = new LinearLayoutManager(OrderSummary.this);
        rv_ordersummary.setLayoutManager(manager);
        back = findViewById(R.id.backarrow_ordersummary);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addcredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
        paylater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list stays empty until a summary loads. This check also keeps getProductList
                // from running on no lines, where its trailing-comma trim would call substring(0,
                // -1).
                if (data.isEmpty()) {
                    Toast.makeText(OrderSummary.this, "Order summary not loaded", Toast.LENGTH_SHORT).show();
                } else if (Internet.checkConnection(getApplicationContext())) {
                    progress.show();
                    placeOrder(stockistid);

                } else {
                    Toast.makeText(OrderSummary.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Refresh relaunches this activity with the same intent and extras and finishes the
        // current one, so the summary and balance are fetched again.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(getApplicationContext())) {
                    Intent intent = getIntent();
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(OrderSummary.this, "No internet connection!! ", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Selections need no immediate handling; startPayment reads the selected item only when
        // payment begins.
        creditlimit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Fills the credit balance view; it runs in parallel with the summary request, and the two
        // do not depend on each other.
        getpaymentdetails();


        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, creditvalues);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        creditlimit.setAdapter(aa);

    }

    /**
     * Builds PayUmoney payment parameters for the chosen credit amount, signs them with
     * calculateServerSideHashAndInitiatePayment1, and starts the SDK flow. The outcome comes back
     * through onActivityResult. Any exception while building, hashing or starting only shows a
     * toast.
     */
    private void startPayment() {
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
        payUmoneyConfig.setPayUmoneyActivityTitle("Fenterio ");
        payUmoneyConfig.disableExitConfirmation(isDisableExitConfirmation);
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        try {
            // If reading the spinner throws, amt keeps its previous value, which starts out empty.
            amt = creditlimit.getSelectedItem().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each payment attempt takes its own id, as OrderDetailsActivity's Pay does.
        transactionid = System.currentTimeMillis() + "";
        String txnId = transactionid;
        String phone = mobileno;
        String productName = "product fenterio";
        String firstName = name;
        String email = sharedPreferences.getString("username", "");
        // The udf fields stay empty, but the first five are still part of the hashed string, so
        // they must match what the builder stores.
        String udf1 = "";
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
        AppEnvironment appEnvironment = ((MediAppapplication) getApplication()).getAppEnvironment();

        builder.setAmount(String.valueOf(amt))
                .setTxnId(txnId).setPhone(phone)
                .setProductName(productName).setFirstName(firstName).setEmail(email).setsUrl(appEnvironment.surl())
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

        try {
            mPaymentParams = builder.build();
            // The hash must be computed from the built parameter map before the flow starts,
            // because the SDK receives it through setMerchantHash.
            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, OrderSummary.this, -1, false);

        } catch (Exception e) {
            Toast.makeText(this, "error in payment", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins the built parameters with pipes in this order: key, txnid, amount, productInfo,
     * firstName, email, then udf1 to udf5. It then appends six more pipes and the environment
     * salt, and hashes the result with hashCal. After the email value there are eleven pipes in
     * all before the salt. A missing map key adds the text "null", because Java string
     * concatenation of null does so. The same parameter object is modified and returned.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {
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
        stringBuilder.append(params.get("udf5") + "||||||");
        AppEnvironment appEnvironment = ((MediAppapplication) getApplication()).getAppEnvironment();
        stringBuilder.append(appEnvironment.salt());
        String hash = hashCal(stringBuilder.toString());
        paymentParam.setMerchantHash(hash);
        return paymentParam;
    }

    /**
     * Returns the SHA-512 digest of the string's bytes in the platform default charset as
     * lowercase hex. That is 64 bytes, giving 128 characters. If SHA-512 is unavailable, the empty
     * builder is returned as an empty string.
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
                // The 0xFF mask stops negative bytes from sign-extending. Byte -1 gives "ff"
                // rather than "ffffffff", and byte 10 gives "a", which the next step pads to "0a".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException NSAE) {
        }
        return hexString.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("StartPaymentActivity", "request code " + requestCode + " resultcode " + resultCode);

/**
 * Here, requestCode will match PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
 * Then check for the resultCode.
 */
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {

            // Result from Payumoney
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only a SUCCESSFUL status records the deposit. Any other status shows a failure
                // toast and records nothing on the server.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    // The enum's string form is what setPaymentDeposit sends as the transaction
                    // status.
                    transactionstatus = String.valueOf(TransactionResponse.TransactionStatus.SUCCESSFUL);

                    setPaymentDeposit();
                    //Success Transaction
                } else {
                    Toast.makeText(OrderSummary.this, "Failure in transaction", Toast.LENGTH_SHORT).show();

                    //Failure Transaction
                }

                // Response from Payumoney
                String payuResponse = transactionResponse.getPayuResponse();

                // Response from SURl and FURL
                String merchantResponse = transactionResponse.getTransactionDetails();
            }
        }
    }


    /**
     * Fetches the payment details for ba_id and shows the first entry's available shopping amount
     * after a rupee sign. This happens only when the HTTP call succeeds and the body status is the
     * string "200". A network failure leaves the balance text as it was.
     */
    private void getpaymentdetails() {
        apiInterface = ApiUtils.geturl();

        Call<PaymentDetails> call = apiInterface.getpaymentdetails("get_ba_payment_details", ba_id);
        call.enqueue(new Callback<PaymentDetails>() {
            @Override
            public void onResponse(Call<PaymentDetails> call, Response<PaymentDetails> response) {
                PaymentDetails paymentDetails = response.body();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("200")) {
                        paymentdatum = paymentDetails.getData();
                        // get(0) assumes the data list has at least one entry whenever the status
                        // is "200".
                        tv_creditbalance.setText("₹ "+paymentdatum.get(0).getAVAILABLESHOPPINGAMOUNT());
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentDetails> call, Throwable t) {
            }
        });
    }

    /**
     * Reports a completed top-up with the user's email and mobile, and with the transactionid,
     * transactionstatus and amt of the latest payment. It must run only after onActivityResult has
     * set transactionstatus. A good response is kept in paymentdepositdata and is not shown on
     * screen here.
     */
    private void setPaymentDeposit() {
        apiInterface = ApiUtils.geturl();
        Call<PaymentDeposit> call = apiInterface.setpayment("set_ba_payment", ba_id, "6", "null", "null"
                , "null", "null", "null", "null", "null", Email, mobileno,
                transactionid, transactionstatus, amt, "null", "null", "null");
        call.enqueue(new Callback<PaymentDeposit>() {
            @Override
            public void onResponse(Call<PaymentDeposit> call, Response<PaymentDeposit> response) {
                PaymentDeposit paymentDeposit = response.body();
                if (response.isSuccessful()) {
                    if (paymentDeposit.getStatus().equals("200")) {
                        paymentdepositdata = paymentDeposit.getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentDeposit> call, Throwable t) {
                Toast.makeText(OrderSummary.this, "not working Something went wrong", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Posts the cart lines from getProductList for this stockist and user, along with the dealer
     * type. The caller shows progress first, and a successful HTTP response or a failure dismisses
     * it. The first data entry's STATUS decides the outcome: "0" shows the server's message, and
     * "1" clears the cart and opens the success dialog.
     */
    private void placeOrder(String stockist_id) {
        apiInterface = ApiUtils.geturl();

        Call<OrderPlace> call = apiInterface.orderplace("set_order", "null",
                stockist_id, ba_id, getProductList(), "null", "null", "null", dealertype);
        call.enqueue(new Callback<OrderPlace>() {
            @Override
            public void onResponse(Call<OrderPlace> call, Response<OrderPlace> response) {
                if (response.isSuccessful()) {

                    if (progress.isShowing()) progress.dismiss();
                    if (response.body().getData().get(0).getSTATUS().equals("0")) {
                        try {
                            Toast.makeText(OrderSummary.this, response.body().getData().get(0).getMESSAGE(), Toast.LENGTH_SHORT).show();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else if (response.body().getData().get(0).getSTATUS().equals("1")) {
                        // The cart is cleared only on status "1", so an order the server rejects
                        // keeps the local cart for another attempt.
                        dbAdapter.deleteaLLCartProducts();
                        successDialog(response.body().getData().get(0).getUSERMESSAGE(), response.body().getMargin().getMarginEarned());


                    }
                }
            }

            @Override
            public void onFailure(Call<OrderPlace> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(OrderSummary.this, "Something went wrong while placing order!!!!  ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the server's message and the earned margin in a dialog with no title. Yes opens the
     * order history, while no or cancelling the dialog just finishes this activity. Every one of
     * the three paths ends this screen.
     */
    private void successDialog(String msg,String marginEarned) {


        success_dialog = new Dialog(OrderSummary.this, R.style.CustomDialog);
        success_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        success_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        success_dialog.setContentView(R.layout.dialog_ordersuccess);
        btnyes = success_dialog.findViewById(R.id.btn_yes);
        btnno = success_dialog.findViewById(R.id.btn_no);
        TextView margin=success_dialog.findViewById(R.id.margin);
        TextView tv_msg = success_dialog.findViewById(R.id.message);
        tv_msg.setText(msg);
        margin.setText("You Earned : ₹ "+marginEarned);


        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderSummary.this, OrderHistory.class);
                startActivity(intent);
                finish();

            }
        });


        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        success_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });

        success_dialog.show();
    }

    /**
     * Serializes each summary line as id|qty|NULL|NULL|taxName|taxPerc|margin, separates the lines
     * with commas and drops the final comma. For example, two lines (5, qty 2, GST, "12", "0") and
     * (7, qty 1, GST, "6+6", "0") give "5|2|NULL|NULL|GST|12|0,7|1|NULL|NULL|GST|6+6|0". The tax
     * percentage is sent as its raw text, and the margin is the "0" set when the summary loaded.
     */
    private String getProductList() {

        String string = "";

        for (int i = 0; i < data.size(); i++) {

            Double taxPercentage = 0.0;

            if (data.get(i).getTAXPERC().contains("+")) {

                String[] substr = data.get(i).getTAXPERC().split("\\+");

                for (int j = 0; j < substr.length; j++) {
                    taxPercentage = taxPercentage + Double.parseDouble(substr[j]);
                }
            } else {
                taxPercentage = Double.parseDouble(data.get(i).getTAXPERC());
            }
            string = string + data.get(i).getPRODUCTID() + "|" + data.get(i).getPRODQTY()
                    + "|NULL|NULL|" + data.get(i).getTAXNAME() + "|"
                    + data.get(i).getTAXPERC() + "|" + data.get(i).getMarginPerc() + ",";
        }
        return string.substring(0, string.length() - 1);
    }


    /**
     * Requests the priced summary for the cart lines from dbAdapter.getProductsForOrders, sending
     * the upper-cased dealer type and name. On status "200" it fills the header totals from the
     * first orderData entry and recomputes price, totals and tax for each line before attaching
     * the adapter.
     */
    private void getOrderSummary() {
        progress.show();
        // Until this summary loads there are no lines to order, not an earlier summary's.
        data = new ArrayList<>();

        apiInterface = ApiUtils.geturl();
        Call<OrderSummaryResponse> call = apiInterface.orderSummary("getBaProductList", ba_id, stockistid, dealertype.toUpperCase(), dealername.toUpperCase(), dbAdapter.getProductsForOrders());
        call.enqueue(new Callback<OrderSummaryResponse>() {
            @Override
            public void onResponse(Call<OrderSummaryResponse> call, Response<OrderSummaryResponse> response) {
                if (response.isSuccessful()) {

                    if (progress.isShowing()) progress.dismiss();
                    if (response.body().getStatus().equals("200")) {

                        try {

                            tv_dealertype.setText(response.body().getOrderData().get(0).getDEALERTYPE());
                            tv_dealername.setText(response.body().getOrderData().get(0).getDEALERNAME());
                            tv_total.setText(response.body().getOrderData().get(0).getSALEAMOUNT());
                            tv_tax.setText(response.body().getOrderData().get(0).getTOTALTAX());
                            tv_roundOff.setText(response.body().getOrderData().get(0).getROUNDOFF());
                            tv_netTotal.setText(response.body().getOrderData().get(0).getNETTOTAL());
                            data = response.body().getData();
                            hashMap=new HashMap<>();

                            for (int i = 0; i < data.size(); i++) {
                                // The response's own dealer type picks the price, compared without
                                // regard to case: "Stockist" uses PTS and any other type uses PTR.
                                // Both branches reset the margin to "0".
                                if (response.body().getOrderData().get(0).getDEALERTYPE().equalsIgnoreCase("Stockist")) {
                                    data.get(i).setNewPTR(data.get(i).getPTS());
                                    data.get(i).setNewNetTotalWithTax(data.get(i).getNET());
                                    data.get(i).setMarginPerc("0");
                                } else {
                                    data.get(i).setNewPTR(data.get(i).getPTR());
                                    data.get(i).setNewNetTotalWithTax(data.get(i).getNET());
                                    data.get(i).setMarginPerc("0");
                                }

                                Double taxPercentage = 0.0;

                                // A compound rate such as "9+9" is split on the plus sign and
                                // summed to 18.0; a plain rate such as "12" is parsed directly.
                                if (data.get(i).getTAXPERC().contains("+")) {
                                    String[] substr = data.get(i).getTAXPERC().split("\\+");
                                    for (int j = 0; j < substr.length; j++) {
                                        taxPercentage = taxPercentage + Double.parseDouble(substr[j]);
                                    }
                                } else {
                                    taxPercentage = Double.parseDouble(data.get(i).getTAXPERC());
                                }

                                // Locale.US guarantees a dot as the decimal separator.
                                // Double.parseDouble below needs that, and it would fail on a
                                // comma produced in some other locales. "#.##" keeps at most two
                                // decimals and drops trailing zeros.
                                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                // Pre-tax total is price times quantity, rounded to two decimals.
                                // For example, price "10.5" and quantity "3" give 31.5.
                                Double totalAmount = Double.parseDouble(data.get(i).getNewPTR()) * Integer.parseInt(data.get(i).getPRODQTY());

                                totalAmount = Double.parseDouble(df.format(totalAmount));

                                // This value is stored through Double.toString, so a whole amount
                                // keeps ".0" ("20.0"), while the DecimalFormat fields below drop
                                // it ("20").
                                data.get(i).setNewTotalWithoutTax(totalAmount + "");

                                // The tax is added on the rounded pre-tax total. Continuing the
                                // example at 18 percent, 31.5 plus 5.67 gives "37.17".
                                Double newTotalAmount = totalAmount + (totalAmount * taxPercentage) / 100;
                                newTotalAmount = Double.parseDouble(df.format(newTotalAmount));
                                data.get(i).setNewNetTotalWithTax(df.format(newTotalAmount));

                                // Tax is taken from the same rounded total, giving 5.67 for 31.5
                                // at 18 percent, and it is only rounded when formatted.
                                Double tax = totalAmount * taxPercentage / 100;

                                data.get(i).setTax(df.format(tax));

                                hashMap.put(data.get(i).getPRODUCTID(),"0");


                            }
                            // The adapter receives the response's dealer type and the product-id
                            // map, and it is replaced on every successful summary load.
                            rv_ordersummary.setAdapter(new OrderSummaryAdapter(OrderSummary.this,response.body().getOrderData().get(0).getDEALERTYPE(),hashMap));

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(OrderSummary.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<OrderSummaryResponse> call, Throwable t) {
                // A failed summary request leaves data empty, so pay later keeps reporting that
                // the summary is not loaded.
                Toast.makeText(OrderSummary.this, "Something went wrong while placing order!!!!  ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
