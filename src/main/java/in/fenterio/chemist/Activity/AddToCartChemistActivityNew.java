/*
 * Shows a cart's order summary received as JSON from the launching intent and totals it with
 * discount, tax, round-off and reward points. It lets the user pay the stockist through a UPI app
 * or order without paying. Order splits the cart adapter's static product list into CURRENT and
 * FUTURE business types and submits them through Retrofit one after the other. The shared
 * currentorder and futureorder lists decide whether a response submits the next part or finishes.
 * After the last successful part, the ordered rows are deleted from the local SQLite cart, the
 * rest is re-sent to the server, and the related screens close.
 */
package in.fenterio.chemist.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import in.fenterio.chemist.Adapters.AddToCartChemistAdapter;
import in.fenterio.chemist.Adapters.AddToCartChemistAdapterNew;
import in.fenterio.chemist.BA.utils.AppEnvironment;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.MediAppapplication;
import in.fenterio.chemist.Model.AddProductToCart;
import in.fenterio.chemist.Model.OrderSummaryDetails;
import in.fenterio.chemist.Model.Product_Details;
import in.fenterio.chemist.Model.SubmitOrder;
import in.fenterio.chemist.Model.SubmitOrderSC;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.StoreaddtocartvdataActivity;
import in.fenterio.chemist.utils.Internet;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's OnDeleteItem callback, so removing a row in the list re-sends the
 * remaining local cart to the server through onDeleteItem.
 */
public class AddToCartChemistActivityNew extends AppCompatActivity implements AddToCartChemistAdapterNew.OnDeleteItem{
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rv_products;
    private TextView tv_tot,tv_totalPrice, tvCount , tv_subtotal,tv_discount,tv_nettotal,tv_tax,tv_roundoff,
            tv_mrp_label, tv_rewardpoint ,tv_mrp ;
    private ImageView backBtn ,arrow;
    private RelativeLayout Bottomsheet;
    private BottomSheetBehavior behavior;
    private AddToCartChemistAdapterNew adapterNew;
    /**
     * One spinner dialog shared by every network call in this screen. Submissions show it, and the
     * response and failure handlers dismiss it.
     */
    private ProgressDialog progress;
    private Button btnpaynow,btnpaylater,btnCod;
    /**
     * stockistid, stockistupiid, stockistname and PaymentFlag are read from the launching intent
     * in setComponents. stockistid is sent as the organisation id of every order, and
     * stockistupiid is the payee id in both the UPI link and the payment requests.
     */
    private String products,userid,stockistid,chmorgid,productcount,stockistupiid,PaymentFlag;
    /**
     * These are static, so they stay reachable without a reference to this activity and point at
     * the views of the most recently created instance, since setComponents reassigns them each
     * time.
     */
    public static LinearLayout LTpotentialpoint , Ltscheme ;
    public static TextView tvschemeValue;
    private Context context;
    private SQLiteDatabase db;
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    ApiInterface apiInterface;
    /**
     * amt holds the amount handed to the UPI app, either the full rounded total or a part payment
     * typed in the dialog. Company_ID takes the matching manufacturer id when an ordered product
     * has it, and that switches how offer statuses are recorded.
     */
    String amt = "",Company_ID = "";
    /**
     * Stays false, so startPayment leaves the payment SDK's exit confirmation switched on.
     */
    private boolean isDisableExitConfirmation = false;
    /**
     * Request code tested in onActivityResult. PayUpi starts the chooser with the literal 0, so
     * the two values must stay equal for the result to be handled.
     */
    final int UPI_PAYMENT = 0 ;
    String Json = "" ;
    String name = "" ;
    private String stockistname = "";
    /**
     * Products of the order being submitted, split by business type in Order. Each submission
     * clears one or both lists before its response arrives, and every response handler tests
     * whether both are empty to choose between submitting the FUTURE part next and finishing.
     */
    ArrayList<OrderSummaryDetails.PRODUCTDETAIL> currentorder;
    ArrayList<OrderSummaryDetails.PRODUCTDETAIL> futureorder;
    /**
     * Comma-separated GROUPROWID values of the products in the current submission, for example
     * "12,15,18" for three rows, rebuilt before each submission.
     */
    String str_productselID;
    OrderSummaryDetails orderSummaryDetails;
    /**
     * Millisecond timestamp taken once in setComponents and reused as the UPI transaction
     * reference, the order's transaction id and the PayUmoney transaction id, so every payment
     * attempt from one screen instance shares it.
     */
    String transactionid ;
    /**
     * Static product list that setInfo turns into the cart string; this class only reads it.
     */
    public static List<AddProductToCart.getProdInfo> lst_prod_info = new ArrayList<>();
    /**
     * Parallel static lists filled with one entry per offer row in the two summary methods, so the
     * same index in each list describes the same offer. They are appended to here without being
     * cleared first.
     */
    public static ArrayList<String> ArrayOFFER_ID = new ArrayList<>();
    public static ArrayList<String> ArrayTOTAL_BILL = new ArrayList<>();
    public static ArrayList<String> ArrayOFFER_AMOUNT = new ArrayList<>();
    public static ArrayList<String> ArrayOFFER_DESCRIPTION = new ArrayList<>();
    public static ArrayList<String> ArraySTATUS = new ArrayList<>();
    DBAdapter dbAdapter ;
    /**
     * Payment parameters built in startPayment and then given their merchant hash before the
     * PayUmoney flow starts.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    String mobileno;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_to_cart_chemist_new);
        // setComponents must run before the listeners below, because it binds Bottomsheet,
        // behavior, arrow and backBtn.
        setComponents();
        Bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the sheet between collapsed and expanded and swaps the arrow
                // icon so it points the way the next tap will move the sheet.
                if(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    arrow.setImageDrawable(getResources().getDrawable(R.drawable.downarrow));
                }else{
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    arrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void setComponents(){
        Bottomsheet = findViewById(R.id.bottom_sheet_cart);
        // BottomSheetBehavior.from throws unless this view is a child of a CoordinatorLayout with
        // a bottom sheet behavior, so the layout must keep that structure.
        behavior = BottomSheetBehavior.from(Bottomsheet);
        backBtn = findViewById(R.id.ivAddToCartNext);
        arrow = findViewById(R.id.arrow);
        transactionid = System.currentTimeMillis()+"";
            context = this;
            // Opens the shared local SQLite database; ProductsOrderSummary runs the server's offer
            // SQL against it.
            db= DBAdapter.open();
            // Private preferences file from which the user ids, user type, email, name and phone
            // used by this screen are read.
            pref = context.getSharedPreferences("zomed_pref",Context.MODE_PRIVATE);
            edit = pref.edit();
            progress = new ProgressDialog(context);
            // The signed-in user id keys the local cart rows through addtocart_session_id and is
            // sent with cart sync calls.
            userid = pref.getString("user_id_signin", "");
            tvCount = findViewById(R.id.tvCount);
            tv_mrp_label = findViewById(R.id.tv_mrp_label);
            rv_products = findViewById(R.id.lst_rv);
            tv_subtotal = findViewById(R.id.tv_subtotal);
            tv_mrp = findViewById(R.id.tv_mrp);
            tv_totalPrice = findViewById(R.id.tv_discountedPrice);
            tv_discount = findViewById(R.id.tv_discount);
            tv_nettotal = findViewById(R.id.tv_nettotal);
            tv_rewardpoint = findViewById(R.id.tv_rewardpoint);
            tv_tot = findViewById(R.id.tv_tot);

            tv_roundoff = findViewById(R.id.tv_roundoff);
            tv_tax = findViewById(R.id.tv_tax);
            tvschemeValue = findViewById(R.id.schemeValue);
            Ltscheme =findViewById(R.id.Ltscheme);
            LTpotentialpoint = findViewById(R.id.LTpotentialpoint);
            linearLayoutManager= new LinearLayoutManager(AddToCartChemistActivityNew.this);

            btnpaynow =findViewById(R.id.btnPayNow);
            btnpaylater=findViewById(R.id.btnPayLater);
            btnCod = findViewById(R.id.btnCOD);
            rv_products.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
            // Without extras, orderSummaryDetails and PaymentFlag stay null, and both are used
            // below without a check. Callers must always pass the order summary JSON and a
            // PaymentFlag extra.
            if (getIntent().getExtras() != null){
                Gson gson = new Gson();
                String product_json = getIntent().getStringExtra("orderSummaryDetails");
                stockistid = getIntent().getStringExtra("toorgid");
                stockistupiid = getIntent().getStringExtra("upi_id");
                stockistname = getIntent().getStringExtra("stockistname");
                PaymentFlag = getIntent().getStringExtra("PaymentFlag");
                // Gson maps the JSON onto OrderSummaryDetails; its product list feeds both the
                // cart list and the price summary.
                orderSummaryDetails = gson.fromJson(product_json,OrderSummaryDetails.class);
            }
            progress.setMessage("Please Wait......");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            // Outside taps do not cancel the spinner, so it stays until a callback dismisses it.
            progress.setCanceledOnTouchOutside(false);

            // With PaymentFlag "0", a user whose type is neither Chemist nor Stockist gets only
            // the pay-later button, relabelled "Order Now", while Chemists and Stockists keep the
            // layout's own button visibility. Any other flag shows only Pay Now, so the order
            // cannot be placed without paying.
            if(PaymentFlag.equals("0")) {
                if (!pref.getString("user_type", "").equalsIgnoreCase("Chemist")
                        && !pref.getString("user_type", "").equalsIgnoreCase("Stockist")) {
                    btnpaynow.setVisibility(View.GONE);
                    btnCod.setVisibility(View.GONE);
                    btnpaylater.setText("Order Now");
                }
            }else{
                btnpaynow.setVisibility(View.VISIBLE);
                btnCod.setVisibility(View.GONE);
                btnpaylater.setVisibility(View.GONE);
            }
            // Must follow intent parsing because it reads this.orderSummaryDetails. apiInterface
            // is assigned only afterwards, which is fine because the local summary makes no
            // network call.
            ProductsOrderSummary(orderSummaryDetails);
            apiInterface = ApiUtils.getstockistorderinterface();
        btnpaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag "0" the user picks full or part payment in a dialog. Otherwise the
                // full rounded total is charged directly.
                if(PaymentFlag.equals("0")) {
                    AddToCartChemistActivityNew atccan = AddToCartChemistActivityNew.this;
                    // The dialog layout supplies a close button, an amount field and the full and
                    // part payment buttons.
                    final Dialog d = new Dialog(atccan,R.style.Theme_Dialog_Width);
                    d.setContentView(R.layout.dialog_payment_type);
                    ImageView close_btn = d.findViewById(R.id.close_btn);
                    final EditText amt_edt  = d.findViewById(R.id.amount_tv);
                    Button full_btn = d.findViewById(R.id.full_pay);
                    Button part_btn = d.findViewById(R.id.part_pay);
                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });
                    full_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Full payment uses the rounded total shown in tv_tot as the UPI
                            // amount.
                            d.dismiss();
                            amt = tv_tot.getText().toString();
                            PayUpi();
                        }
                    });

                    part_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before validation, so an invalid amount needs a
                            // new tap on Pay Now. A part amount must be non-empty, not the literal
                            // "0", and strictly below the total. With a total of 250.00, entering
                            // 100 goes to PayUpi, while 250 is refused.
                            d.dismiss();
                            if(amt_edt.getText().toString().equals("")){
                                Toast.makeText(AddToCartChemistActivityNew.this, "Enter Valid Amount ", Toast.LENGTH_SHORT).show();
                            }else if(amt_edt.getText().toString().equals("0")){
                                Toast.makeText(AddToCartChemistActivityNew.this, " Amount should be greater than 0", Toast.LENGTH_SHORT).show();
                            }else if(Float.valueOf(amt_edt.getText().toString()) < Float.valueOf(tv_tot.getText().toString())){
                                amt = amt_edt.getText().toString();
                                PayUpi();
                            }else {
                                Toast.makeText(AddToCartChemistActivityNew.this, "Amount should be lower than total price", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    d.show();

                }else {
                    // Payment is mandatory on this path, so the whole rounded total is charged.
                    amt = tv_tot.getText().toString();
                    PayUpi();

                }
            }
        });

        btnpaylater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay later submits without payment: mode LATER, the rounded total as the billed
                // amount and 0.00 paid, with the string "null" in the unused payment fields. The
                // user id here comes from the user_id preference, while the UPI path uses
                // user_id_signin.
                AddToCartChemistActivityNew atccan = AddToCartChemistActivityNew.this;
                atccan.Order("LATER",atccan.pref.getString("user_id",""),"0000-00-00","normal","null",stockistid,"null","null","null",
                        "null","null",tv_tot.getText().toString(),"0.00","null","null");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Opens a UPI app chooser to pay the stockist
     */
    private void PayUpi(){
        // A null UPI id and an empty one are checked separately but show the same message, and no
        // payment is started in either case.
        if(stockistupiid != null){
            if(stockistupiid.equals("")){
                Toast.makeText(this, "UPI ID does not exist!! Please ask stockist to update UPI ID", Toast.LENGTH_SHORT).show();
            }else {
                // Builds a UPI deep link whose query holds the payee id (pa), payee name (pn), a
                // note (tn), the amount from amt (am), the transaction reference (tr) and the
                // currency (cu). The builder URL-encodes each value.
                Uri uri = Uri.parse("upi://pay").buildUpon()
                        .appendQueryParameter("pa", stockistupiid)
                        .appendQueryParameter("pn", stockistname)
                        .appendQueryParameter("tn", "Fenterio Purchase")
                        .appendQueryParameter("am", amt)// mandate
                        .appendQueryParameter("tr", transactionid)// mandate
                        .appendQueryParameter("cu", "INR")// mandate
                        .build();
                Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
                upiPayIntent.setData(uri);
                // The chooser lets the user pick among installed UPI apps. resolveActivity returns
                // null when no app can handle the link, and then only a message is shown.
                Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
                if (chooser.resolveActivity(getPackageManager()) != null) {
                    // Request code 0 equals UPI_PAYMENT, which routes the result to the UPI branch
                    // of onActivityResult.
                    startActivityForResult(chooser, 0);
                } else {
                    Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(this, "UPI ID does not exist!! Please ask stockist to update UPI ID", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the UPI request code is handled. RESULT_OK and result code 11 both read the app's
        // "response" extra. A missing result intent or any other result code is passed on as
        // "nothing", which upiPaymentDataOperation counts as a cancellation because it has no
        // key=value pair.
        switch (requestCode) {
            case (UPI_PAYMENT): {
                if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (data != null) {
                        String status = data.getStringExtra("response");
                        Log.e("UPI", "onActivityResult: " + status);

                        ArrayList<String> dataList = new ArrayList<>();
                        // Wrapped in a one-element list because upiPaymentDataOperation reads only
                        // index 0.
                        dataList.add(status);
                        upiPaymentDataOperation(dataList);
                    } else {
                        Log.e("UPI", "onActivityResult: " + "Return data is null");
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    //when user simply back without payment
                    Log.e("UPI", "onActivityResult: " + "Return data is null");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
                break;
            }
        }
    }
    /**
     * Parses the UPI app's response string and, when its status is success, submits the order as
     * paid. Without a connection nothing is parsed or submitted, and only a message is shown.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (Internet.checkConnection(this)) {
            String str = data.get(0);
            String paymentCancel = "";
            // A null response extra becomes "discard", which contains no '=' and so counts as a
            // cancellation.
            if(str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            // The response is a list of key=value pairs separated by '&', and keys are compared
            // case-insensitively. For "txnId=A1&Status=SUCCESS&ApprovalRefNo=R9", status becomes
            // "success" and approvalRefNo becomes "R9". Any part without '=' marks the payment as
            // cancelled.
            String response[] = str.split("&");
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                if(equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    }
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        // ApprovalRefNo and txnRef fill the same variable, so whichever appears
                        // later in the string is kept. It is only logged.
                        approvalRefNo = equalStr[1];
                    }
                }
                else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }

            // Success is tested first, so a response carrying Status=SUCCESS counts as paid even
            // if it also has a part without '='.
            if (status.equals("success")) {
                String user_id= pref.getString("user_id_signin","");
                String email= pref.getString("emailtoshow","");
                String amount = tv_tot.getText().toString();
                String store_id=   stockistid;
                //Code to handle successful transaction here.
                Toast.makeText(this, "Transaction successful.", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "payment successfull: " + approvalRefNo);
                // Passes the UPI amount amt as Order's total and the rounded cart total as its
                // paid-amount argument, with mode NOW, pay mode UPI and status success. For a part
                // payment of 100 on a 342.00 cart, total is 100 and payamt is 342.00.
                Order("NOW",user_id,"0000-00-00","normal","null",store_id,email,"UPI","","","",amt,amount,transactionid,"success");
            }
            else if("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "Cancelled by user: " + approvalRefNo);
            }
            else {
                Toast.makeText(this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "failed payment: " + approvalRefNo);
            }
        } else {
            Log.e("UPI", "Internet issue: ");
            Toast.makeText(this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fills the cart list and the price summary from the order summary
     */
    public void ProductsOrderSummary(OrderSummaryDetails orderSummaryDetails){
        // The count comes from the parameter, while the list and the totals read the field.
        // setComponents passes the field itself, so both read the same object.
        tvCount.setText(String.valueOf(orderSummaryDetails.getPRODUCTDETAILS().size()));
        DecimalFormat df = new DecimalFormat("0.00");
        // The adapter receives the user id and this activity as its delete callback.
        adapterNew  = new AddToCartChemistAdapterNew(AddToCartChemistActivityNew.this,this.orderSummaryDetails.getPRODUCTDETAILS(),userid,AddToCartChemistActivityNew.this);
        rv_products.setAdapter(adapterNew);
        Double tot = 0.0, netprice = 0.0, netTax = 0.0;
        Double totsavings = 0.0;
        double rewardpoint = 0.0;
        // Each line's unit price is MSPPER less its discount percent, multiplied by the quantity.
        // MSPPER 120, discount 10 and quantity 3 give 120 - 12 = 108 per unit and 324 for the
        // line. A missing or blank discount charges MSPPER as it is.
        for(int i = 0; i < this.orderSummaryDetails.getPRODUCTDETAILS().size(); i++){
            Double LOCAL_MRP = 0.0;
            Double discountedPrice = 0.0;
            if(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getDiscount() != null && !this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getDiscount().trim().equals("")) {
                LOCAL_MRP = Double.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getMSPPER());
                double discp = Double.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getMSPPER()) * Double.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getDiscount());
                double disc = discp / 100;
                discountedPrice = LOCAL_MRP - disc;
            }else {
                LOCAL_MRP = Double.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getMSPPER());
                discountedPrice = Double.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getMSPPER());
            }
            // tot and totsavings add the same amount, so tv_mrp and tv_totalPrice show the same
            // figure.
            tot = tot + (discountedPrice * Integer.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getQUANTITY()));
            totsavings = totsavings + (discountedPrice * Integer.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getQUANTITY()));
            // TAXPRICE is added once per line and not multiplied by quantity; a null tax price
            // adds nothing.
            if (this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getTAXPRICE() != null){
                netTax += Double.valueOf(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getTAXPRICE());
            }
            // For reward points, calculation type P multiplies NEWPRICE by REDEEMVALUE, type Q
            // multiplies QUANTITY by REDEEMVALUE, and other types add nothing. Type Q with
            // quantity 3 and redeem value 2.5 adds 7.5. A missing type or an unparseable number
            // throws and is caught, so that line earns no points.
            try {
                double calculatedvalue = 0;
                if(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getrEDEEM_CALCULATION().equals("P")){
                    calculatedvalue = Double.parseDouble(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getNEWPRICE()) * Double.parseDouble(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getREDEEMVALUE());
                    rewardpoint = rewardpoint + calculatedvalue;
                }else if(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getrEDEEM_CALCULATION().equals("Q")){
                    calculatedvalue = Double.parseDouble(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getQUANTITY()) * Double.parseDouble(this.orderSummaryDetails.getPRODUCTDETAILS().get(i).getREDEEMVALUE());
                    rewardpoint = rewardpoint + calculatedvalue;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DecimalFormat df_int = new DecimalFormat("0.00");
        // The reward row is hidden only when the sum is exactly zero.
        if(rewardpoint != 0) {
            LTpotentialpoint.setVisibility(View.VISIBLE);
            tv_rewardpoint.setText(df_int.format(rewardpoint));
        }else {
            LTpotentialpoint.setVisibility(View.GONE);
        }
        tv_mrp.setText(df.format(tot));
        tv_totalPrice.setText(df.format(totsavings));
        tv_tax.setText(df.format(netTax));
        // Net total is the discounted price plus tax.
        Double bprice = totsavings + netTax;
        tv_nettotal.setText(df.format(bprice));
        // Round-off keeps the integer part of the two-decimal text and adds one when the fraction
        // is at least .5. 341.64 keeps 341 with remainder .64, so the total becomes 342.00 and
        // round-off shows 0.36. 341.40 stays at 341.00 with round-off -0.40.
        String price[] = df.format(bprice).split("\\.");
        Double baseprice = Double.valueOf(price[0]);
        Double rem = bprice - baseprice;
        Double finalprce = 0.0;
        if (rem >= .5){
            baseprice = baseprice + 1;
        }
        tv_roundoff.setText(df.format(baseprice- bprice));
        tv_tot.setText(df.format(baseprice));
        // Reads the first offer book entry, so the summary must carry at least one. A null offer
        // string skips offers entirely.
        OrderSummaryDetails.OfferBook offerBook = orderSummaryDetails.getOfferBook().get(0);
        if(offerBook.getOfferString() != null) {
            // Company_ID takes the manufacturer id only when a product matches it. Because it is a
            // field, a match from an earlier call stays set.
            for (int j = 0; j < this.orderSummaryDetails.getPRODUCTDETAILS().size(); j++) {
                if (this.orderSummaryDetails.getPRODUCTDETAILS().get(j).getMANUFCTRID().equals("MANF_3")) {
                    Company_ID = this.orderSummaryDetails.getPRODUCTDETAILS().get(j).getMANUFCTRID();
                }
            }
            // The offer string from the server is run as SQL on the local database, and the offers
            // table is then read back from that database.
            String query = offerBook.getOfferString();
            db.execSQL(query);
            String offer_query = " select distinct * from gst_tbl_offers;";
            Cursor cursor = db.rawQuery(offer_query, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    do {
                        String OFFER_DESCRIPTION = cursor.getString(cursor.getColumnIndex("OFFER_DESCRIPTION"));
                        String OFFER_AMOUNT = cursor.getString(cursor.getColumnIndex("OFFER_AMOUNT"));
                        String TOTAL_BILL = cursor.getString(cursor.getColumnIndex("TOTAL_BILL"));
                        String OFFER_ID = cursor.getString(cursor.getColumnIndex("OFFER_ID"));
                        String STATUS = cursor.getString(cursor.getColumnIndex("STATUS"));
                        String OFFER_POINTS = cursor.getString(cursor.getColumnIndex("OFFER_POINTS"));
                        // When a matching product is in the order, every offer is recorded with
                        // status AVAILED; otherwise the stored STATUS is kept. Either way, each
                        // row adds one entry to all five lists.
                        if (!Company_ID.contains("MANF_3")) {
                            ArrayOFFER_ID.add(OFFER_ID);
                            ArrayTOTAL_BILL.add(TOTAL_BILL);
                            ArrayOFFER_AMOUNT.add(OFFER_AMOUNT);
                            ArrayOFFER_DESCRIPTION.add(OFFER_DESCRIPTION);
                            ArraySTATUS.add(STATUS);
                        } else {
                            ArraySTATUS.add("AVAILED");
                            ArrayOFFER_ID.add(OFFER_ID);
                            ArrayTOTAL_BILL.add(TOTAL_BILL);
                            ArrayOFFER_AMOUNT.add(OFFER_AMOUNT);
                            ArrayOFFER_DESCRIPTION.add(OFFER_DESCRIPTION);
                        }
                    } while (cursor.moveToNext());
                }
                // Closed inside the null check, after every row has been read.
                cursor.close();
            }
        }
    }
    /**
     * Fetches the order summary from the server for str_productselID and productcount and shows
     * the server's totals instead of computing them locally. The progress dialog is dismissed on
     * every response and on failure.
     */
    public void ProductsOrderSummaryForStockist(){
        apiInterface = ApiUtils.getstockistorderinterface();
        if (Internet.checkConnection(AddToCartChemistActivityNew.this)) {
            // The request key is getSPListByProduct, and the last argument is sent empty.
            Call<OrderSummaryDetails> call = apiInterface.getProductSummaryForStockist("getSPListByProduct", userid, str_productselID, productcount,"");
            call.enqueue(new Callback<OrderSummaryDetails>() {
                @Override
                public void onResponse(Call<OrderSummaryDetails> call, Response<OrderSummaryDetails> response) {
                    progress.dismiss();
                    if(response.isSuccessful()){
                        // Only status 200 updates the screen. Any other status shows a message,
                        // and an HTTP error leaves the previous values with no message.
                        if(response.body().getStatus().equals("200")) {
                            OrderSummaryDetails orderSummaryDetails = response.body();
                            DecimalFormat decimalFormat = new DecimalFormat("#.00");
                            // Net total is the server's SUMMRP plus ROUND_OFF, so SUMMRP 342 and
                            // ROUND_OFF 0.36 show 342.36. The "#.00" pattern drops a leading zero,
                            // so 0.5 shows as .50.
                            Double billprice = Double.valueOf(orderSummaryDetails.getFINALTOTAL().getSUMMRP()) + Double.valueOf(orderSummaryDetails.getFINALTOTAL().getROUND_OFF());
                            adapterNew = new AddToCartChemistAdapterNew(AddToCartChemistActivityNew.this, orderSummaryDetails.getPRODUCTDETAILS(), userid, AddToCartChemistActivityNew.this);
                            rv_products.setAdapter(adapterNew);
                            // The server's fields are shown as returned, without reformatting.
                            tv_mrp.setText(orderSummaryDetails.getFINALTOTAL().getNETPRICE());
                            tv_tot.setText(orderSummaryDetails.getFINALTOTAL().getSUMMRP());
                            tv_tax.setText(orderSummaryDetails.getFINALTOTAL().getNETTAX());
                            tv_roundoff.setText(orderSummaryDetails.getFINALTOTAL().getROUND_OFF());
                            tv_nettotal.setText(decimalFormat.format(billprice));
                            double rewardpoint = 0.0;
                            // Every line earns NEWPRICE times REDEEMVALUE here with no
                            // calculation-type check, and the reward row's visibility is left
                            // unchanged.
                            for(int i = 0; i < orderSummaryDetails.getPRODUCTDETAILS().size(); i++){
                                double calculatedvalue = Double.parseDouble(orderSummaryDetails.getPRODUCTDETAILS().get(i).getNEWPRICE()) * Double.parseDouble(orderSummaryDetails.getPRODUCTDETAILS().get(i).getREDEEMVALUE());
                                rewardpoint = rewardpoint + calculatedvalue;
                            }
                            tv_rewardpoint.setText(decimalFormat.format(rewardpoint));
                            // Offers are processed the same way as in ProductsOrderSummary,
                            // including the AVAILED status for a matching manufacturer.
                            OrderSummaryDetails.OfferBook offerBook = response.body().getOfferBook().get(0);
                            if(offerBook.getOfferString() != null) {
                                for (int j = 0; j < orderSummaryDetails.getPRODUCTDETAILS().size(); j++) {
                                    if (orderSummaryDetails.getPRODUCTDETAILS().get(j).getMANUFCTRID().equals("MANF_3")) {
                                        Company_ID = orderSummaryDetails.getPRODUCTDETAILS().get(j).getMANUFCTRID();
                                    }
                                }
                                String query = offerBook.getOfferString();
                                db.execSQL(query);
                                String offer_query = " select distinct * from gst_tbl_offers;";
                                Cursor cursor = db.rawQuery(offer_query, null);
                                if (cursor != null) {
                                    if (cursor.moveToNext()) {
                                        do {
                                            String OFFER_DESCRIPTION = cursor.getString(cursor.getColumnIndex("OFFER_DESCRIPTION"));
                                            String OFFER_AMOUNT = cursor.getString(cursor.getColumnIndex("OFFER_AMOUNT"));
                                            String TOTAL_BILL = cursor.getString(cursor.getColumnIndex("TOTAL_BILL"));
                                            String OFFER_ID = cursor.getString(cursor.getColumnIndex("OFFER_ID"));
                                            String STATUS = cursor.getString(cursor.getColumnIndex("STATUS"));
                                            String OFFER_POINTS = cursor.getString(cursor.getColumnIndex("OFFER_POINTS"));
                                            if (!Company_ID.contains("MANF_3")) {
                                                ArrayOFFER_ID.add(OFFER_ID);
                                                ArrayTOTAL_BILL.add(TOTAL_BILL);
                                                ArrayOFFER_AMOUNT.add(OFFER_AMOUNT);
                                                ArrayOFFER_DESCRIPTION.add(OFFER_DESCRIPTION);
                                                ArraySTATUS.add(STATUS);
                                            } else {
                                                ArraySTATUS.add("AVAILED");
                                                ArrayOFFER_ID.add(OFFER_ID);
                                                ArrayTOTAL_BILL.add(TOTAL_BILL);
                                                ArrayOFFER_AMOUNT.add(OFFER_AMOUNT);
                                                ArrayOFFER_DESCRIPTION.add(OFFER_DESCRIPTION);
                                            }
                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();
                                }
                            }
                        }else {
                            Toast.makeText(AddToCartChemistActivityNew.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<OrderSummaryDetails> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(AddToCartChemistActivityNew.this, "Failure", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(context, "Check your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Submits product group ids without payment details. On a successful response, both lists
     * being empty means this was the last part and the local cart is cleaned up. Otherwise the
     * pending FUTURE part is submitted by calling this method again.
     */
    public void PlaceOrder(String key, final String user_id, String product, String delivery_date, String order_priority, String offer_id, String org_id,final String business_type) {
        apiInterface.submitOrder(key, user_id, product, delivery_date, order_priority, offer_id, org_id, business_type).enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {

                if (response.isSuccessful()) {
                    // Both lists empty means no part is pending, so this response finishes the
                    // order.
                    if(futureorder.size()==0 && currentorder.size()==0) {
                        try {
                            SubmitOrder submitOrder = response.body();
                            // Status 200 is the server's success. Any other status shows the
                            // server's error text and leaves the local cart untouched.
                            if (submitOrder.getStatus().equalsIgnoreCase("200")) {
                                String message = submitOrder.getMESSAGE();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                // Logs an OrderPlaced app event through the Facebook SDK for each
                                // finished order.
                                AppEventsLogger logger = AppEventsLogger.newLogger(AddToCartChemistActivityNew.this);
                                logger.logEvent("OrderPlaced");
                                DBAdapter adapter = new DBAdapter();
                                SQLiteDatabase mydb = DBAdapter.open();
                                String deleted_products_id = "";
                                int i;
                                // Builds a quoted SQL list from the SKU ids in the adapter's
                                // product list. SKUIDs A1 and B2 give "'A1','B2',", and cutting
                                // the last character leaves "'A1','B2'".
                                for(i=0;i<AddToCartChemistAdapterNew.lstproductdetails.size();i++) {
                                    deleted_products_id = deleted_products_id + ("'" + AddToCartChemistAdapterNew.lstproductdetails.get(i).getSKUID() + "',");
                                }
                                deleted_products_id = deleted_products_id.substring(0, deleted_products_id.length() - 1);
                                // Clears the static selection state kept by the older cart
                                // adapter.
                                AddToCartChemistAdapter.deleted_products_id.clear();
                                AddToCartChemistAdapter.hashsuggestedqty.clear();
                                // Removes only the ordered products from the signed-in user's
                                // local cart; any other cart rows stay.
                                String delete_addtocart_product_query = "delete from tbl_gst_addtocart_product_master " +
                                        "where addtocart_session_id='"+pref.getString("user_id_signin","")+"' and addtocart_product_id in (" + deleted_products_id + ") ;";
                                mydb.execSQL(delete_addtocart_product_query);

                                ArrayList<String> list_addtocart_prod_id = new ArrayList<>();
                                // Reads what remains of the cart to choose between the empty path
                                // and re-sending the rest.
                                String query = " select * from tbl_gst_addtocart_product_master where addtocart_session_id='"+pref.getString("user_id_signin","")+"';";
                                Cursor c = mydb.rawQuery(query, null);
                                if (c != null) {
                                    if (c.moveToNext()) {
                                        do {
                                            String col_addtocart_product_id = c.getString(c.getColumnIndex("addtocart_product_id"));
                                            list_addtocart_prod_id.add(col_addtocart_product_id);
                                        } while (c.moveToNext());
                                    }
                                }
                                // With no rows left, setInfo("Empty") syncs the server and then
                                // closes the order screens.
                                if (list_addtocart_prod_id.isEmpty()) {
                                    setInfo("Empty");
                                } else {
                                    String prod_info = "";
                                    ArrayList<String> prodid = new ArrayList<>();
                                    ArrayList<String> qty = new ArrayList<>();
                                    ArrayList<String> pur_scheme = new ArrayList<>();
                                    ArrayList<String> free_scheme = new ArrayList<>();
                                    HashMap<String, String> map_orderitem = new HashMap<>();
                                    SQLiteDatabase mydb1 = DBAdapter.open();
                                    // This re-read filters by the user_id argument, while the
                                    // delete and the first query use user_id_signin from
                                    // preferences.
                                    String query1 = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + user_id + "';";
                                    Cursor c1 = mydb1.rawQuery(query1, null);
                                    DBAdapter dbAdapter = new DBAdapter();
                                    if (c1 != null) {
                                        if (c1.moveToNext()) {
                                            do {
                                                String col_addtocart_product_id = c1.getString(c1.getColumnIndex("addtocart_product_id"));
                                                String col_addtocart_selected_qty = c1.getString(c1.getColumnIndex("addtocart_selected_qty"));
                                                prodid.add(col_addtocart_product_id);
                                                qty.add(col_addtocart_selected_qty);

                                                String pur = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                                                String free = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_value"));
                                                String min_qty = c1.getString(c1.getColumnIndex("addtocart_prod_min_quantity"));
                                                String shceme_prodid = dbAdapter.getproductdetails(col_addtocart_product_id).getScheme_id();
                                                pur_scheme.add(pur);
                                                free_scheme.add(free);
                                                map_orderitem.put(col_addtocart_product_id, col_addtocart_selected_qty);
                                                // Each row becomes product|quantity|scheme id|,
                                                // followed by a comma. Rows P1 with quantity 2 and
                                                // scheme S1, and P2 with quantity 5 and scheme S2,
                                                // give "P1|2|S1|,P2|5|S2|,"; the cut below removes
                                                // the final comma.
                                                prod_info = prod_info + col_addtocart_product_id + "|" + col_addtocart_selected_qty + "|" + shceme_prodid + "|,";
                                            } while (c1.moveToNext());
                                        }
                                    }
                                    if (!prodid.isEmpty()) {
                                        try {
                                            // Shows a progress image on the search screen through
                                            // a static view. The catch covers the case where that
                                            // view cannot be reached.
                                            SearchChemistActivity.mainscrennprogress_img.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Cuts only the last comma, so the string ends with the
                                        // final row's trailing bar.
                                        if (prod_info != "" || prod_info != null) {
                                            int endIndex = prod_info.lastIndexOf(",");
                                            if (endIndex != -1) {
                                                prod_info = prod_info.substring(0, endIndex).trim();
                                            }
                                        }
                                        apiInterface = ApiUtils.getstockistorderinterface();
                                        // Re-sends the remaining cart. With CallType PlaceOrder,
                                        // its reply closes these screens and opens a fresh cart
                                        // screen.
                                        AddProductToCart("PlaceOrder", "setChemistOrderAddToCart", user_id, prod_info);
                                    }
                                    if (c1 != null) c1.close();

                                }
                                if (c != null) c.close();
                            } else {
                                Toast.makeText(context, submitOrder.getError(), Toast.LENGTH_SHORT).show();
                            }
                            progress.dismiss();

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }else{//order of future business type
                    // A FUTURE part is pending: its GROUPROWIDs are joined, so rows 7 and 9 give
                    // "7,9", and they are submitted with business type FUTURE.
                    str_productselID ="";
                    for (int i = 0; i < futureorder.size(); i++) {
                        str_productselID = str_productselID + futureorder.get(i).getGROUPROWID() + ",";
                    }
                    if (str_productselID != "") {
                        str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                    }
                    progress.show();
                    apiInterface = ApiUtils.getstockistorderinterface();
                    // Uses a fixed delivery date and the signed-in user id from preferences, not
                    // the user_id argument.
                    PlaceOrder("setOrder", pref.getString("user_id_signin",""), str_productselID,"2015-12-15","normal","null",stockistid,"FUTURE");
                    // Both lists are cleared right after the call is enqueued and before its
                    // response arrives, so that response takes the finishing branch and the chain
                    // stops after two submissions.
                    futureorder.clear();
                    currentorder.clear();
                  }
                }
            }

            @Override
            public void onFailure(Call<SubmitOrder> call, Throwable t) {
                // A failed call leaves the local cart and both lists as they were; calling Order
                // again rebuilds the lists from the adapter.
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(context, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stockist counterpart of PlaceOrder without payment, using the stockist submit call. For the
     * final part it closes screens itself instead of re-sending the remaining cart.
     */
    public void PlaceOrderForStockist(String key, String user_id, String product, String delivery_date, String order_priority, String offer_id, String org_id,final String business_type) {
        apiInterface.submitOrderStockist(key, user_id, product, offer_id, org_id, business_type).enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                if (response.isSuccessful()) {
                    // Same chaining rule as PlaceOrder: empty lists mean this response belongs to
                    // the last part.
                    if(futureorder.size()==0 && currentorder.size()==0) {
                        try {
                            SubmitOrder submitOrder = response.body();
                            if (submitOrder.getStatus().equalsIgnoreCase("200")) {
                                String message = submitOrder.getMESSAGE();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                AppEventsLogger logger = AppEventsLogger.newLogger(AddToCartChemistActivityNew.this);
                                logger.logEvent("OrderPlaced");
                                DBAdapter adapter = new DBAdapter();
                                SQLiteDatabase mydb = DBAdapter.open();
                                String deleted_products_id = "";
                                int i;
                                for(i=0;i<AddToCartChemistAdapterNew.lstproductdetails.size();i++) {
                                    deleted_products_id = deleted_products_id + ("'" + AddToCartChemistAdapterNew.lstproductdetails.get(i).getSKUID() + "',");
                                }
                                // Cuts the trailing comma from the quoted SKU list, as in
                                // PlaceOrder.
                                deleted_products_id = deleted_products_id.substring(0, deleted_products_id.length() - 1);
                                AddToCartChemistAdapter.deleted_products_id.clear();
                                AddToCartChemistAdapter.hashsuggestedqty.clear();
                                String delete_addtocart_product_query = "delete from tbl_gst_addtocart_product_master " +
                                        "where addtocart_session_id='"+pref.getString("user_id_signin","")+"' and addtocart_product_id in (" + deleted_products_id + ") ;";
                                mydb.execSQL(delete_addtocart_product_query);
                                ArrayList<String> list_addtocart_prod_id = new ArrayList<>();
                                String query = " select * from tbl_gst_addtocart_product_master where addtocart_session_id='"+pref.getString("user_id_signin","")+"';";
                                Cursor c = mydb.rawQuery(query, null);
                                if (c != null) {
                                    if (c.moveToNext()) {
                                        do {
                                            String col_addtocart_product_id = c.getString(c.getColumnIndex("addtocart_product_id"));
                                            list_addtocart_prod_id.add(col_addtocart_product_id);
                                        } while (c.moveToNext());
                                    }
                                }
                                // Empty cart: closes this screen and the two earlier screens
                                // through their static act references, stores
                                // isFinalOrderSubmmited as true, and hides the cart counter badge
                                // on the chemist search screen or the stockist screen depending on
                                // user type.
                                if (list_addtocart_prod_id.isEmpty()) {
                                    try {
                                        finish();
                                        // Finishing happens in order, so if an act reference
                                        // throws, the later screens are not finished and the catch
                                        // only prints the trace.
                                        StockistListNewActivity.act.finish();
                                        StoreaddtocartvdataActivity.act.finish();
                                        edit.putBoolean("isFinalOrderSubmmited", true);
                                        edit.commit();
                                        try {
                                            if (pref.getString("user_type", "").equals("Chemist")) {
                                                SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                                            } else {
                                                StockistOrder.Addtocartcounter.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Items remain in the cart: closes only this screen and the
                                    // stockist list, leaving the cart screen open.
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    try {
                                        finish();
                                        StockistListNewActivity.act.finish();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                                if (c != null) c.close();
                            } else {
                                Toast.makeText(context, submitOrder.getError(), Toast.LENGTH_SHORT).show();
                            }
                            progress.dismiss();

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // The FUTURE part is sent through PlaceOrder rather than this method, so
                        // its response follows PlaceOrder's handling.
                        str_productselID ="";
                        for (int i = 0; i < futureorder.size(); i++) {
                            str_productselID = str_productselID + futureorder.get(i).getGROUPROWID() + ",";
                        }
                        if (str_productselID != "") {
                            str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                        }
                        progress.show();
                        apiInterface = ApiUtils.getstockistorderinterface();
                        PlaceOrder("setOrder", pref.getString("user_id_signin",""), str_productselID,"2015-12-15","normal","null",stockistid,"FUTURE");
                        // Cleared right after enqueueing, so the next response finishes the chain.
                        futureorder.clear();
                        currentorder.clear();
                    }
                  }
                }

            @Override
            public void onFailure(Call<SubmitOrder> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(context, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Places the cart order, split by business type
     */
    private void Order(String PaymentMode,String userid, String deliv_date, String odr_priority, String offer_id, String org_id,String email,String pay_mode, String card_number, String bank_code, String bank_ref_number, String total, String payamt, String transactionid,
                       String status){

        // Needs a connection; otherwise only a message is shown and neither list is touched.
        if(Internet.checkConnection(context)) {
            str_productselID = "";
            // Reads the cart adapter's static product list; an empty list only shows a message.
            if(AddToCartChemistAdapterNew. lstproductdetails.size()>0) {
                currentorder = new ArrayList<>();
                futureorder = new ArrayList<>();
                for(int i=0;i< AddToCartChemistAdapterNew.lstproductdetails.size();i++) {
                    // CURRENT in any letter case goes to currentorder, and every other value,
                    // including FUTURE, goes to futureorder.
                    if (AddToCartChemistAdapterNew.lstproductdetails.get(i).getPRODBUSINESSTYPE().equalsIgnoreCase("CURRENT")) {
                        currentorder.add(AddToCartChemistAdapterNew.lstproductdetails.get(i));
                    } else {
                        futureorder.add(AddToCartChemistAdapterNew.lstproductdetails.get(i));
                    }
                }

                // When both types are present, only the CURRENT ids are sent now. currentorder is
                // cleared while futureorder is kept, so the response handler sees pending future
                // items and submits them next. Rows 3 (CURRENT) and 8 (FUTURE) send "3" first and
                // then "8".
                if(currentorder.size()!=0&&futureorder.size()!=0){// both current and future products
                    for(int i=0;i< currentorder.size();i++) {
                        str_productselID = str_productselID + currentorder.get(i).getGROUPROWID() + ",";
                    }
                    if (str_productselID != "") {
                        str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                    }
                    progress.show();
                    apiInterface = ApiUtils.getstockistorderinterface();
                    currentorder.clear();
                    // Chemists go through PlaceOrderPay, and every other user type goes through
                    // PlaceOrderPayStockist.
                    if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
                        PlaceOrderPay(PaymentMode, userid, str_productselID, deliv_date,odr_priority,offer_id,org_id,"CURRENT",email,pay_mode,card_number,bank_code,bank_ref_number,total,payamt,transactionid,status);
                    }else {
                        PlaceOrderPayStockist(PaymentMode, userid, str_productselID, offer_id, org_id,"CURRENT",email,pay_mode,card_number,bank_code,bank_ref_number,total,payamt,transactionid,status);
                    }

                 }else if(currentorder.size() != 0) {

                        // Only CURRENT products: currentorder is cleared before the call, so both
                        // lists are empty when the response arrives and the cart is cleaned up
                        // after this single submission.
                        for (int i = 0; i < currentorder.size(); i++) {
                            str_productselID = str_productselID + currentorder.get(i).getGROUPROWID() + ",";
                        }
                        if (str_productselID != "") {
                            str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                        }
                        progress.show();
                        currentorder.clear();
                        apiInterface = ApiUtils.getstockistorderinterface();
                        if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
                            PlaceOrderPay(PaymentMode, userid, str_productselID, deliv_date,odr_priority,offer_id,org_id,"CURRENT",email,pay_mode,card_number,bank_code,bank_ref_number,total,payamt,transactionid,status);
                        }else {
                            PlaceOrderPayStockist(PaymentMode, userid, str_productselID, offer_id, org_id,"CURRENT",email,pay_mode,card_number,bank_code,bank_ref_number,total,payamt,transactionid,status);
                        }

                    }else {//future
                        // Only FUTURE products: futureorder is cleared before the call, so this
                        // single FUTURE submission is also the last.
                        str_productselID = "";
                        for (int i = 0; i < futureorder.size(); i++) {
                            str_productselID = str_productselID + futureorder.get(i).getGROUPROWID() + ",";
                        }
                        if (str_productselID != "") {
                            str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                        }
                        progress.show();
                        futureorder.clear();
                        apiInterface = ApiUtils.getstockistorderinterface();
                        if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
                            PlaceOrderPay(PaymentMode, userid, str_productselID, deliv_date,odr_priority,offer_id,org_id,"FUTURE",email,pay_mode,card_number,bank_code,bank_ref_number,total,payamt,transactionid,status);
                        }else {
                            PlaceOrderPayStockist(PaymentMode, userid, str_productselID, offer_id, org_id,"FUTURE",email,pay_mode,card_number,bank_code,bank_ref_number,total,payamt,transactionid,status);
                        }

                    }
                }else {
                Toast.makeText(context,"No Products in the Cart",Toast.LENGTH_SHORT).show();
                }
        }else {
            Toast.makeText(context,"Please check your internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submits a chemist order together with its payment details
     */

    public void PlaceOrderPay(final String payment_status, final String emp_id, final String product, final String delivery_date, final String order_priority, final String offer_id,
                              final String org_id, final String buss_type, final String payment_id, final String pay_mode, final String card_number, final String bank_code,
                              final String bank_ref_num, final String payamt, final String credit_amount, final String transaction_id, final String transaction_status) {
        // Arguments reach submitOrder by position. payment_id carries the email from Order,
        // stockistupiid is inserted as the payee id after pay_mode, and credit_amount is sent
        // before payamt. From the UPI path, payamt is the amount paid and credit_amount the cart
        // total; from pay later, payamt is the total and credit_amount is 0.00.
        apiInterface.submitOrder("setOrderpayment", payment_status, emp_id, product, delivery_date, order_priority, offer_id, org_id, buss_type,payment_id,pay_mode,stockistupiid,card_number,bank_code,bank_ref_num,credit_amount,payamt,transaction_id,transaction_status).enqueue(new Callback<SubmitOrderSC>() {
            @Override
            public void onResponse(Call<SubmitOrderSC> call, Response<SubmitOrderSC> response) {

                if (response.isSuccessful()) {
                    // Same chaining as PlaceOrder: both lists empty means this response is for the
                    // last part.
                    if(futureorder.size()==0 && currentorder.size()==0) {
                        try {
                            SubmitOrderSC submitOrder = response.body();
                            if (submitOrder.getStatus().equalsIgnoreCase("200")) {
                                String message = submitOrder.getMESSAGE();
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                AppEventsLogger logger = AppEventsLogger.newLogger(AddToCartChemistActivityNew.this);
                                logger.logEvent("OrderPlaced");
                                DBAdapter adapter = new DBAdapter();
                                SQLiteDatabase mydb = DBAdapter.open();
                                String deleted_products_id = "";
                                int i;
                                for(i=0;i<AddToCartChemistAdapterNew.lstproductdetails.size();i++) {
                                    deleted_products_id = deleted_products_id + ("'" + AddToCartChemistAdapterNew.lstproductdetails.get(i).getSKUID() + "',");
                                }
                                // Cuts the trailing comma of the quoted SKU list before it is used
                                // in the IN clause.
                                deleted_products_id = deleted_products_id.substring(0, deleted_products_id.length() - 1);
                                AddToCartChemistAdapter.deleted_products_id.clear();
                                AddToCartChemistAdapter.hashsuggestedqty.clear();
                                String delete_addtocart_product_query = "delete from tbl_gst_addtocart_product_master " +
                                        "where addtocart_session_id='"+pref.getString("user_id_signin","")+"' and addtocart_product_id in (" + deleted_products_id + ") ;";
                                // Deletes only the ordered products from the signed-in user's
                                // local cart.
                                mydb.execSQL(delete_addtocart_product_query);

                                ArrayList<String> list_addtocart_prod_id = new ArrayList<>();
                                String query = " select * from tbl_gst_addtocart_product_master where addtocart_session_id='"+pref.getString("user_id_signin","")+"';";
                                Cursor c = mydb.rawQuery(query, null);
                                if (c != null) {
                                    if (c.moveToNext()) {
                                        do {
                                            String col_addtocart_product_id = c.getString(c.getColumnIndex("addtocart_product_id"));
                                            list_addtocart_prod_id.add(col_addtocart_product_id);
                                        } while (c.moveToNext());
                                    }
                                }
                                if (list_addtocart_prod_id.isEmpty()) {
                                    // Empty cart: setInfo syncs the server and then closes the
                                    // order screens and hides the cart badge.
                                    setInfo("Empty");

                                } else {
                                    String prod_info = "";
                                    ArrayList<String> prodid = new ArrayList<>();
                                    ArrayList<String> qty = new ArrayList<>();
                                    ArrayList<String> pur_scheme = new ArrayList<>();
                                    ArrayList<String> free_scheme = new ArrayList<>();
                                    HashMap<String, String> map_orderitem = new HashMap<>();
                                    SQLiteDatabase mydb1 = DBAdapter.open();
                                    // Re-reads the cart for emp_id, the user id that Order was
                                    // given.
                                    String query1 = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + emp_id + "';";
                                    Cursor c1 = mydb1.rawQuery(query1, null);
                                    DBAdapter dbAdapter = new DBAdapter();
                                    if (c1 != null) {
                                        if (c1.moveToNext()) {
                                            do {
                                                String col_addtocart_product_id = c1.getString(c1.getColumnIndex("addtocart_product_id"));
                                                String col_addtocart_selected_qty = c1.getString(c1.getColumnIndex("addtocart_selected_qty"));
                                                prodid.add(col_addtocart_product_id);
                                                qty.add(col_addtocart_selected_qty);

                                                String pur = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                                                String free = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_value"));
                                                String min_qty = c1.getString(c1.getColumnIndex("addtocart_prod_min_quantity"));
                                                String shceme_prodid = dbAdapter.getproductdetails(col_addtocart_product_id).getScheme_id();
                                                pur_scheme.add(pur);
                                                free_scheme.add(free);
                                                map_orderitem.put(col_addtocart_product_id, col_addtocart_selected_qty);
                                                // Same product|quantity|scheme id| row format as in
                                                // PlaceOrder, joined by commas.
                                                prod_info = prod_info + col_addtocart_product_id + "|" + col_addtocart_selected_qty + "|" + shceme_prodid + "|,";
                                            } while (c1.moveToNext());
                                        }
                                    }
                                    if (!prodid.isEmpty()) {
                                        try {
                                            SearchChemistActivity.mainscrennprogress_img.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (prod_info != "" || prod_info != null) {
                                            int endIndex = prod_info.lastIndexOf(",");
                                            if (endIndex != -1) {
                                                prod_info = prod_info.substring(0, endIndex).trim();
                                            }
                                        }
                                        apiInterface = ApiUtils.getstockistorderinterface();
                                        // Re-sends the remaining cart; its PlaceOrder reply
                                        // reopens the cart screen.
                                        AddProductToCart("PlaceOrder", "setChemistOrderAddToCart", emp_id, prod_info);
                                    }
                                    if (c1 != null) c1.close();
                                }
                                if (c != null) c.close();
                            } else {
                                Toast.makeText(context, submitOrder.getError(), Toast.LENGTH_SHORT).show();
                            }
                            progress.dismiss();

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }else {
                        // A FUTURE part is still pending. It is submitted with the same payment
                        // details, except that the payamt slot now takes the amt field instead of
                        // the original payamt.
                        str_productselID = "";
                        for (int i = 0; i < futureorder.size(); i++) {
                            str_productselID = str_productselID + futureorder.get(i).getGROUPROWID() + ",";
                        }
                        if (str_productselID != "") {
                            str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                        }
                        progress.show();
                        apiInterface = ApiUtils.getstockistorderinterface();
                        PlaceOrderPay(payment_status, emp_id, str_productselID, delivery_date, order_priority, offer_id,
                                org_id, "FUTURE",payment_id,pay_mode,card_number,bank_code,bank_ref_num,amt,credit_amount,transaction_id,transaction_status);
                        // Cleared right after enqueueing, so the FUTURE response ends the chain.
                        futureorder.clear();
                        currentorder.clear();
                    }
                }

            }
            @Override
            public void onFailure(Call<SubmitOrderSC> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(context, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Set information
     */
    public void setInfo(String Type) {

        // Builds "product id|selected scheme id|stored scheme id," for each entry of
        // lst_prod_info, keeping the trailing comma. It sends the result with the given Type,
        // which AddProductToCart uses to choose the navigation after the reply. P1 with selected
        // scheme S1 and stored scheme S2 gives "P1|S1|S2,".
        Product_Details product_details = new Product_Details();
        dbAdapter = new DBAdapter();
        // Replaces the db field with a freshly opened database.
        db = DBAdapter.open();
        String str_product_info = "";
        // An exception while building stops the loop, and whatever was built so far is still sent.
        try {
            for (int i = 0; i < lst_prod_info.size(); i++) {
                String prod_id = lst_prod_info.get(i).getProd_id();
                str_product_info = str_product_info + prod_id + "|" + lst_prod_info.get(i).getScheme_id() + "|" + dbAdapter.getproductdetails(prod_id).getScheme_id() + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface = ApiUtils.getstockistorderinterface();
        // Sent with the userid field, the signed-in user id read in setComponents.
        AddProductToCart(Type, "setChemistOrderAddToCart", userid, str_product_info);
    }

    /**
     * Syncs a cart string with the server under the given key, then navigates by CallType.
     * PlaceOrder closes this and the two earlier screens and opens a fresh cart screen. Empty
     * closes them, stores isFinalOrderSubmmited and hides the cart badge. Delete leaves the
     * screens as they are.
     */
    public void AddProductToCart(final String CallType, String key, String user_id, String str_product_info) {
        apiInterface.addprodtocart(key, user_id, str_product_info).enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        SubmitOrder submitOrder = response.body();
                        String message = submitOrder.getMESSAGE();
                        // Only a non-200 status shows the server's message; a successful sync is
                        // silent.
                        if (!submitOrder.getStatus().equalsIgnoreCase("200")) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs whether or not the response was successful, so an HTTP error still leads to
                // the same navigation.
                if (CallType.equals("PlaceOrder")) {
                    try {
                        finish();
                        // Finishes earlier screens through their static act references. If one
                        // throws, the catch still opens the cart screen.
                        StockistListNewActivity.act.finish();
                        StoreaddtocartvdataActivity.act.finish();
                        // A new cart screen starts after the old one is finished, so the user
                        // returns to a reloaded cart.
                        Intent intent = new Intent(context, StoreaddtocartvdataActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, StoreaddtocartvdataActivity.class);
                        startActivity(intent);
                    }
                } else if (CallType.equals("Empty")) {
                    try {
                        finish();
                        StockistListNewActivity.act.finish();
                        StoreaddtocartvdataActivity.act.finish();
                        // Written with commit, which saves synchronously before the screens go
                        // away.
                        edit.putBoolean("isFinalOrderSubmmited", true);
                        edit.commit();
                        try {
                            // The badge is hidden on the chemist search screen for Chemists and on
                            // the stockist order screen for every other user type.
                            if (pref.getString("user_type", "").equals("Chemist")) {
                                SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                            } else {
                                StockistOrder.Addtocartcounter.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitOrder> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // Failure navigates exactly as a response does, so a failed sync still leaves the
                // order screens.
                if (CallType.equals("PlaceOrder")) {
                    try {
                        finish();
                        StockistListNewActivity.act.finish();
                        StoreaddtocartvdataActivity.act.finish();
                        Intent intent = new Intent(context, StoreaddtocartvdataActivity.class);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent(context, StoreaddtocartvdataActivity.class);
                        startActivity(intent);
                    }
                } else if (CallType.equals("Empty")) {
                    try {
                        finish();
                        StockistListNewActivity.act.finish();
                        StoreaddtocartvdataActivity.act.finish();
                        edit.putBoolean("isFinalOrderSubmmited", true);
                        edit.commit();

                        try {
                            if (pref.getString("user_type", "").equals("Chemist")) {
                                SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                            } else {
                                StockistOrder.Addtocartcounter.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Order payment api call for stockist to stockist order business type.
     */
    public void PlaceOrderPayStockist(final String payment_status, final String emp_id, final String product, final String offer_id,
                                      final String org_id, final String buss_type, final String payment_id, final String pay_mode,
                                      final String card_number, final String bank_code, final String bank_ref_num,
                                      final String payamt, final String credit_amount, final String transaction_id, final String transaction_status) {
        // Stockist counterpart of PlaceOrderPay, using key setOrderpaymentSTSP. The request
        // carries no delivery date or priority; otherwise the argument order matches
        // PlaceOrderPay, with stockistupiid inserted after pay_mode and credit_amount before
        // payamt.
        apiInterface.submitOrderStockist("setOrderpaymentSTSP", payment_status, emp_id, product, offer_id,org_id,buss_type,payment_id,pay_mode,stockistupiid,card_number,bank_code,bank_ref_num,credit_amount,payamt,transaction_id,transaction_status).enqueue(new Callback<SubmitOrderSC>() {
            @Override
            public void onResponse(Call<SubmitOrderSC> call, Response<SubmitOrderSC> response) {

                if (response.isSuccessful()) {
                    // Both lists empty means this response is for the last part, so cleanup runs.
                    // Otherwise the FUTURE part is submitted below.
                    if(futureorder.size()==0 && currentorder.size()==0) {
                        try {
                            SubmitOrderSC submitOrder = response.body();
                            if (submitOrder.getStatus().equalsIgnoreCase("200")) {
                                String message = submitOrder.getMESSAGE();
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                AppEventsLogger logger = AppEventsLogger.newLogger(AddToCartChemistActivityNew.this);
                                logger.logEvent("OrderPlaced");
                                DBAdapter adapter = new DBAdapter();
                                SQLiteDatabase mydb = DBAdapter.open();
                                String deleted_products_id = "";
                                int i;
                                for(i=0;i<AddToCartChemistAdapterNew.lstproductdetails.size();i++) {
                                    deleted_products_id = deleted_products_id + ("'" + AddToCartChemistAdapterNew.lstproductdetails.get(i).getSKUID() + "',");
                                }
                                // Cuts the trailing comma of the quoted SKU list before the IN
                                // clause.
                                deleted_products_id = deleted_products_id.substring(0, deleted_products_id.length() - 1);
                                AddToCartChemistAdapter.deleted_products_id.clear();
                                AddToCartChemistAdapter.hashsuggestedqty.clear();
                                String delete_addtocart_product_query = "delete from tbl_gst_addtocart_product_master " +
                                        "where addtocart_session_id='"+pref.getString("user_id_signin","")+"' and addtocart_product_id in (" + deleted_products_id + ") ;";
                                mydb.execSQL(delete_addtocart_product_query);

                                ArrayList<String> list_addtocart_prod_id = new ArrayList<>();
                                String query = " select * from tbl_gst_addtocart_product_master where addtocart_session_id='"+pref.getString("user_id_signin","")+"';";
                                Cursor c = mydb.rawQuery(query, null);
                                if (c != null) {
                                    if (c.moveToNext()) {
                                        do {
                                            String col_addtocart_product_id = c.getString(c.getColumnIndex("addtocart_product_id"));
                                            list_addtocart_prod_id.add(col_addtocart_product_id);
                                        } while (c.moveToNext());
                                    }
                                }
                                if (list_addtocart_prod_id.isEmpty()) {
                                    // Empty cart: setInfo syncs the server and then closes the
                                    // order screens.
                                    setInfo("Empty");

                                } else {
                                    String prod_info = "";
                                    ArrayList<String> prodid = new ArrayList<>();
                                    ArrayList<String> qty = new ArrayList<>();
                                    ArrayList<String> pur_scheme = new ArrayList<>();
                                    ArrayList<String> free_scheme = new ArrayList<>();
                                    HashMap<String, String> map_orderitem = new HashMap<>();
                                    SQLiteDatabase mydb1 = DBAdapter.open();
                                    // Re-reads the cart for emp_id, the user id that Order was
                                    // given.
                                    String query1 = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + emp_id + "';";
                                    Cursor c1 = mydb1.rawQuery(query1, null);
                                    DBAdapter dbAdapter = new DBAdapter();
                                    if (c1 != null) {
                                        if (c1.moveToNext()) {
                                            do {
                                                String col_addtocart_product_id = c1.getString(c1.getColumnIndex("addtocart_product_id"));
                                                String col_addtocart_selected_qty = c1.getString(c1.getColumnIndex("addtocart_selected_qty"));
                                                prodid.add(col_addtocart_product_id);
                                                qty.add(col_addtocart_selected_qty);

                                                String pur = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                                                String free = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_value"));
                                                String min_qty = c1.getString(c1.getColumnIndex("addtocart_prod_min_quantity"));
                                                String shceme_prodid = dbAdapter.getproductdetails(col_addtocart_product_id).getScheme_id();
                                                pur_scheme.add(pur);
                                                free_scheme.add(free);
                                                map_orderitem.put(col_addtocart_product_id, col_addtocart_selected_qty);
                                                prod_info = prod_info + col_addtocart_product_id + "|" + col_addtocart_selected_qty + "|" + shceme_prodid + "|,";
                                            } while (c1.moveToNext());
                                        }
                                    }
                                    if (!prodid.isEmpty()) {
                                        try {
                                            SearchChemistActivity.mainscrennprogress_img.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (prod_info != "" || prod_info != null) {
                                            int endIndex = prod_info.lastIndexOf(",");
                                            if (endIndex != -1) {
                                                prod_info = prod_info.substring(0, endIndex).trim();
                                            }
                                        }
                                        apiInterface = ApiUtils.getstockistorderinterface();
                                        // Re-sends the remaining cart; its PlaceOrder reply
                                        // reopens the cart screen.
                                        AddProductToCart("PlaceOrder", "setChemistOrderAddToCart", emp_id, prod_info);
                                    }
                                    if (c1 != null) c1.close();
                                }
                                if (c != null) c.close();
                            } else {
                                Toast.makeText(context, submitOrder.getError(), Toast.LENGTH_SHORT).show();
                            }
                            progress.dismiss();

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }else{
                    str_productselID ="";
                    for (int i = 0; i < futureorder.size(); i++) {
                        str_productselID = str_productselID + futureorder.get(i).getGROUPROWID() + ",";
                    }
                    if (str_productselID != "") {
                        str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                    }
                    progress.show();
                    apiInterface = ApiUtils.getstockistorderinterface();
                    // Calls itself for the FUTURE part with amt in the payamt slot. The lists are
                    // cleared right after, so that response ends the chain.
                    PlaceOrderPayStockist(payment_status, emp_id, str_productselID, offer_id, org_id, "FUTURE",payment_id,pay_mode,card_number,bank_code,bank_ref_num,amt,credit_amount,transaction_id,transaction_status);
                    futureorder.clear();
                    currentorder.clear();
                  }
                }
            }
            @Override
            public void onFailure(Call<SubmitOrderSC> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(context, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Starts the PayUmoney payment flow
     */
    private void startPayment() {
        // Sets up a PayUmoney payment for the rounded total: the screen title, the exit
        // confirmation setting, and then the parameters below.
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        payUmoneyConfig.setPayUmoneyActivityTitle("Fenterio ");

        payUmoneyConfig.disableExitConfirmation(isDisableExitConfirmation);
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        // Below are mandatory params for hash generation
        try {
            // Charges the rounded total shown in tv_tot and overwrites any part amount held in
            // amt.
            amt=tv_tot.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reuses the screen's transaction id and takes phone, name and email from preferences.
        String txnId = transactionid;
        String phone = pref.getString("return_mob_no","");
        String productName = "product fenterio";
        String namme = pref.getString("nametoshow","");
        String email = pref.getString("emailtoshow","");

        ((MediAppapplication)getApplication()).setAppEnvironment(AppEnvironment.TEST);
        // The environment is set to TEST just before it is read, so the success and failure URLs,
        // debug flag, merchant key and merchant id all come from that environment.
        AppEnvironment appEnvironment = ((MediAppapplication) getApplication()).getAppEnvironment();

        // udf1 to udf10 are set empty. udf1 to udf5 also enter the hash, so their values must
        // match what calculateServerSideHashAndInitiatePayment1 reads.
        builder.setAmount(amt)
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(namme)
                .setEmail(email)
                .setsUrl(appEnvironment.surl())
                .setfUrl(appEnvironment.furl())
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(appEnvironment.debug())
                .setKey(appEnvironment.merchant_Key())
                .setMerchantId(appEnvironment.merchant_ID());

        try {
            // The merchant hash is set on the built params before the flow starts. Any exception
            // from building, hashing or starting is logged and shown as a generic error.
            mPaymentParams = builder.build();

            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, AddToCartChemistActivityNew.this,-1, false);
        }catch (Exception e){
            Log.d("DEBUG_payment_error","startPayment: "+e.getMessage());
            Toast.makeText(AddToCartChemistActivityNew.this, "error in payment", Toast.LENGTH_LONG).show();

        }


    }
    /**
     * Builds the hash input key|txnid|amount|productInfo|firstName|email|udf1|…|udf5 followed by
     * six bars, appends the current environment's salt, and hashes it with SHA-512. Keys are
     * looked up in the SDK's parameter map by these names, and a missing key appends the text
     * "null". With all udf values empty, the email is followed by eleven bars before the salt.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {
        HashMap<String, String> params = paymentParam.getParams();
        StringBuilder stringBuilder = new StringBuilder();

        // Mandatory parameters for creating hash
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

        //Add your Sale Salt
        AppEnvironment appEnvironment = ((MediAppapplication) getApplication()).getAppEnvironment();
        String hash = hashCal(stringBuilder.toString() + appEnvironment.salt());//Not to be created at client side.. use this for testing purpose
        // The hash is set on the same object that is returned, so callers may use either
        // reference.
        paymentParam.setMerchantHash(hash);

        return paymentParam;
    }
    /**
     * Returns the SHA-512 digest of the string's bytes, taken with getBytes() in the platform
     * default charset, as lowercase hex: two characters per byte, 128 in total.
     */
    public static String hashCal(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        // If SHA-512 is unavailable, the exception is swallowed and an empty string is returned.
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();

            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a negative byte to 0–255 before conversion. One-digit
                // results get a leading zero, so byte 0x0A becomes "0a" rather than "a".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }

    /**
     * Implementation of deleting cart item
     */
    @Override
    public void onDeleteItem() {
        // Called by the adapter after a row is removed. It re-reads the local cart for userid and
        // re-sends it with CallType Delete, which causes no navigation. An empty cart sends an
        // empty product string.
        ArrayList<String> prodid = new ArrayList<>();
        ArrayList<String> qty = new ArrayList<>();
        ArrayList<String> pur_scheme = new ArrayList<>();
        ArrayList<String> free_scheme = new ArrayList<>();
        HashMap<String, String> map_orderitem = new HashMap<>();
        SQLiteDatabase mydb1 = DBAdapter.open();
        String query1 = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + userid + "';";
        Cursor c1 = mydb1.rawQuery(query1, null);
        DBAdapter dbAdapter = new DBAdapter();
        String prod_info ="";
        if (c1 != null) {
            if (c1.moveToNext()) {
                do {
                    String col_addtocart_product_id = c1.getString(c1.getColumnIndex("addtocart_product_id"));
                    String col_addtocart_selected_qty = c1.getString(c1.getColumnIndex("addtocart_selected_qty"));
                    prodid.add(col_addtocart_product_id);
                    qty.add(col_addtocart_selected_qty);

                    String pur = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                    String free = c1.getString(c1.getColumnIndex("addtocart_selected_prd_scheme_value"));
                    String min_qty = c1.getString(c1.getColumnIndex("addtocart_prod_min_quantity"));
                    String shceme_prodid = dbAdapter.getproductdetails(col_addtocart_product_id).getScheme_id();
                    pur_scheme.add(pur);
                    free_scheme.add(free);
                    map_orderitem.put(col_addtocart_product_id, col_addtocart_selected_qty);
                    // Same row format as elsewhere: rows P1 with quantity 2 and scheme S1, and P2
                    // with quantity 5 and scheme S2, give "P1|2|S1|,P2|5|S2|," before the last
                    // comma is cut.
                    prod_info = prod_info + col_addtocart_product_id + "|" + col_addtocart_selected_qty + "|" + shceme_prodid + "|,";
                } while (c1.moveToNext());
            }
            // Closed here once all rows are read, before the request is sent.
            c1.close();
        }
        if (!prodid.isEmpty()) {
            try {
                // Shows the search screen's progress image through a static view; the catch covers
                // the case where that view cannot be reached.
                SearchChemistActivity.mainscrennprogress_img.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (prod_info != "" || prod_info != null) {
                int endIndex = prod_info.lastIndexOf(",");
                if (endIndex != -1) {
                    prod_info = prod_info.substring(0, endIndex).trim();
                }
            }
        }
        apiInterface = ApiUtils.getstockistorderinterface();
        // Sent whether or not rows remain, always under the signed-in user id.
        AddProductToCart("Delete", "setChemistOrderAddToCart", userid, prod_info);
    }
}
