/*
 * Shows one patient order, fetched by its id and type, and lets the user accept, postpone, cancel,
 * mark delivered, mark dispatched, take a cash payment or swap a product for an alternate.
 * setComponents binds the views, reads the OrderId and Type extras and starts getOrderDetails,
 * whose response fills the header, totals and product list adapter and decides which buttons show.
 * Status buttons go through markAsApproved, which turns the adapter's current and removed rows
 * into pipe-and-comma strings and hands them to markAcceptCancel; dispatch and cash payment call
 * their own endpoints. This activity is registered as the adapter's replace listener, so
 * onreplacecallled opens the search dialog and loads alternates that the dialog's Update button
 * submits. Most successful actions leave through onBackPressed, which reopens the order list on
 * the tab matching the order type.
 */
package in.fenterio.chemist.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.Adapters.PatientProductsAdapter;
import in.fenterio.chemist.Adapters.editcompanyadapter;
import in.fenterio.chemist.Model.Alternateproduct;
import in.fenterio.chemist.Model.DeliveryOrderDetailsResponse;
import in.fenterio.chemist.Model.PatientCashPaymentResponse;
import in.fenterio.chemist.Model.PatientOrderDetailsData;
import in.fenterio.chemist.Model.PatientOrderDetailsResponse;
import in.fenterio.chemist.Model.ProductSuggestion;
import in.fenterio.chemist.Model.setreplacementresponse;
import in.fenterio.chemist.Model.spinner_model;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implementing the adapter's replace interface lets getOrderDetails register this activity as its
 * listener, which is how onreplacecallled gets called.
 */
public class PatientOrderDetails extends AppCompatActivity implements PatientProductsAdapter.Onreplacemethodcall {
    private SharedPreferences sPref;
    private SharedPreferences.Editor edit;
    private ApiInterface apiInterface;
    private ProgressDialog progress;
    /**
     * Order rows from the server response; markAsApproved replaces it with the adapter's current
     * list before building request strings, and the delivery charge watcher writes into its first
     * row.
     */
    private ArrayList<PatientOrderDetailsData> data;
    /**
     * Rows the adapter reports as removed, read by markAsApproved only when no row has an approved
     * quantity of "-1".
     */
    private ArrayList<PatientOrderDetailsData> removeddata;
    private RecyclerView recyclerView;
    private LinearLayout btnLayout;
    /**
     * These views are public static fields, so every new instance of this screen rebinds them in
     * setComponents.
     */
    public static TextView prescription,txtdelivery,netTotal,tvdeliverycharge,tv_deliveryCharge,tvGrossTotal,netTotalTv,title, orderIdTv, patientName, address, landmark, Mobilenovalue, status;
    public static TextView btnAccept, btnpostpone,btnCancel, btnCashPayment,tv_grossTotal,btnDispatched;
    String OrderId;
    EditText deliverycharges;
    private ImageView backBtn;
    PatientProductsAdapter adapter;
    /**
     * Full-screen dialog holding the product search box and the alternate list; also static, so it
     * is recreated by each instance.
     */
    public static Dialog companyDialog;
    private List<ProductSuggestion> companydata;
    private AutoCompleteTextView companyName;
    RecyclerView lvProducts;
    TextInputLayout salesPersonTIL;
    private Button saveCompany;
    LinearLayoutManager mLayoutManager;
    AppCompatActivity activityapp;
    editcompanyadapter adapteredit;
    private LinearLayout LTtimeslot;
    public static TextView time_slot;

    /**
     * Alternate products as name/id pairs for editcompanyadapter; getalternateprd rebuilds it from
     * scratch on every successful lookup.
     */
    ArrayList<spinner_model> companydetail = new ArrayList<>();
    /**
     * OrdType holds the Type extra; it picks visible buttons, what the cash button does and which
     * list tab onBackPressed reopens.
     */
    String OrdType = "", selectionId = "", userid_topost = "";
    Context ctx;
    /**
     * Request strings kept as fields and reset at the start of each markAsApproved branch;
     * str_ord_id is reset only in the catch-all branch and starts as "".
     */
    String order_type = "", str_savedprod = "", KeyId = "pending", str_removedprod = "", str_ord_id = "";
    /**
     * Charge last read from the delivery box, "0" by default; the accept, cash and prescription
     * handlers refresh it from the box, while postpone and cancel send whatever it last held.
     */
    String str_deliverycharge = "0" ;
    /**
     * Ids captured by onreplacecallled; the row and order ids are sent when the dialog's Update
     * button is pressed.
     */
    String prd_idoreplace ="", rowIdoreplace="", orderIdtoreplace="", user_id="";
    /**
     * Becomes true when any row's approved quantity is "-1"; while true markAsApproved sends
     * nothing and asks the user to enter quantities.
     */
    boolean istextemty= false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_order_details);
        ctx = this;
        activityapp = PatientOrderDetails.this;
        // setComponents must run before the listeners below, since it binds every view and creates
        // the preferences and progress dialog the handlers use.
        setComponents();
        btnCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outstanding orders take a cash payment; every other type sends a status change
                // through markAsApproved with delivery type "0".
                if (OrdType.equals("OUTSTANDING")){
                    setCashPayment();
                }else {

                    // An empty charge box is sent as "0" rather than as an empty string.
                    if(deliverycharges.getText().toString().equals("")){
                        str_deliverycharge = "0";
                    }else {
                        str_deliverycharge = deliverycharges.getText().toString();
                    }
                    // getOrderDetails sets this text only for APPROVED orders, so those are marked
                    // delivered; any other text on the button approves the order.
                    if(btnCashPayment.getText().toString().equals("Mark as delivered")) {
                        markAsApproved("DELIVERED",sPref.getString("user_id_signin",""),"0",str_deliverycharge);
                    }else {
                        markAsApproved("APPROVED",sPref.getString("user_id_signin",""),"0",str_deliverycharge);
                    }
                }
            }
        });
        prescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order-level fields are read from the first row, so this needs the details to
                // have loaded with at least one row.
                if (data.get(0).getPrescriptionImage() != null) {
                    // Stockist users only view the image, whatever the order's isProduct flag.
                    if (sPref.getString("user_type","").equals("Stockist")){
                        startActivity(new Intent(PatientOrderDetails.this, PrescriptionActivity.class).putExtra("Image",data.get(0).getPrescriptionImage()));

                    }else {
                        if(data.get(0).getIsProduct()!=null) {
                            // For isProduct "0" (getOrderDetails hides the product list in that
                            // case) the user goes to the screen for adding products, with the
                            // order id, the image and the current charge, and this screen closes;
                            // any other or missing flag just shows the image.
                            if (data.get(0).getIsProduct().equals("0")) {
                                if(deliverycharges.getText().toString().equals("")){
                                    str_deliverycharge = "0";
                                }else {
                                    str_deliverycharge = deliverycharges.getText().toString();
                                }
                                startActivity(new Intent(PatientOrderDetails.this, PrescriptionImageProducts.class).putExtra("OrderId",data.get(0).getOrderId()).putExtra("Image",data.get(0).getPrescriptionImage()).putExtra("delivery_charge",str_deliverycharge));
                                finish();
                            } else {
                                startActivity(new Intent(PatientOrderDetails.this, PrescriptionActivity.class).putExtra("Image",data.get(0).getPrescriptionImage()));

                            }
                        }else {
                            startActivity(new Intent(PatientOrderDetails.this, PrescriptionActivity.class).putExtra("Image",data.get(0).getPrescriptionImage()));

                        }
                    }
                } else {
                    // Reached when the first row has no prescription image.
                    Toast.makeText(PatientOrderDetails.this, "No Prescription Image", Toast.LENGTH_SHORT).show();
                }

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnpostpone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Postpone sends the str_deliverycharge field as it stands instead of reading the
                // box; postponing ignores it for the rows anyway, sending each as rowId|0.
                markAsApproved("POSTPONED",sPref.getString("user_id_signin",""),"0",str_deliverycharge);
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The box is read again here so the latest typed charge is the one sent.
                if(deliverycharges.getText().toString().equals("")){
                    str_deliverycharge = "0";
                }else {
                    str_deliverycharge = deliverycharges.getText().toString();
                }

                // Pickup orders are approved at once with delivery type "0"; for other methods the
                // user is asked whether a delivery person is wanted, where Yes sends "1" and No
                // sends "0".
                if(data.get(0).getOrdmethod().equals("PICKUP")){
                    markAsApproved("APPROVED",sPref.getString("user_id_signin",""),"0",str_deliverycharge);

                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PatientOrderDetails.this);
                    builder.setMessage("Do you want a delivery person ? ");
                    builder.setCancelable(true);

                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The dialog is cancelled before the request so it does not
                                    // stay up behind the progress spinner.
                                    dialog.cancel();
                                    markAsApproved("APPROVED",sPref.getString("user_id_signin",""),"1",str_deliverycharge);

                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    markAsApproved("APPROVED",sPref.getString("user_id_signin",""),"0",str_deliverycharge);
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the catch-all branch of markAsApproved, which puts the rows
                // into the second string.
                markAsApproved("CANCEL",sPref.getString("user_id_signin",""),"0",str_deliverycharge);
            }
        });
        btnDispatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDispatchedOrder();
            }
        });
    }
    /**
     * Marks the order dispatched through the deliverer endpoint, using the org id from preferences
     * and the OrderId extra; status "200" closes this screen without reopening the list, and any
     * other status shows the server's error message.
     */
    public void setDispatchedOrder() {
        if (Internet.checkConnection(this)) {
            progress.show();
            apiInterface.setDispatchedOrder("setDelivererOrderAction",sPref.getString("org_id",""),OrderId,"DISPACHED").enqueue(new Callback<DeliveryOrderDetailsResponse>() {
                @Override
                public void onResponse(Call<DeliveryOrderDetailsResponse> call, retrofit2.Response<DeliveryOrderDetailsResponse> response) {
                    // A non-2xx response only hides the spinner, without a message.
                    if(response.isSuccessful()){
                        progress.dismiss();
                        if (response.body().getStatus().equals("200")){
                            Toast.makeText(PatientOrderDetails.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }else  {
                            Toast.makeText(PatientOrderDetails.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        progress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<DeliveryOrderDetailsResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds the product strings for the chosen mark and submits them through markAcceptCancel.
     * Each row becomes a "rowId|..." entry followed by a comma, and the trailing comma is cut
     * afterwards. A row whose approved quantity is "-1" stops the scan and blocks the request. The
     * str_deliverycharge parameter shadows the field, so resetting this.str_deliverycharge inside
     * does not change the charge that is sent.
     */
    private void markAsApproved(String mark, String user_id, String delivertype,String str_deliverycharge) {
        // The spinner may already be up from an earlier step; it is shown only when not, and
        // markAcceptCancel calls show again on the same dialog.
        if (!progress.isShowing()) {
            progress.show();
        }
        try {
            // Approve sends each kept row as rowId|approvedQty|unitPrice|productName and each
            // removed row as rowId|approvedQty in the second string. Example: rows (11, 2, 5.5, A)
            // and (12, 1, 3.0, B) give "11|2|5.5|A,12|1|3.0|B" once the trailing comma is cut.
            if (mark.equals("APPROVED")) {
                str_savedprod = "";
                this.str_deliverycharge = "0";
                str_removedprod = "";
                // The cast needs the adapter to return an ArrayList; any other List type throws
                // ClassCastException, which the catch below prints and the request is not sent.
                data = (ArrayList<PatientOrderDetailsData>) adapter.getAllLstproductdetails();
                user_id = sPref.getString("user_id_signin", "");
                istextemty = false;
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i).getApprovedQuantity().equals("-1")){
                        istextemty = true;
                        break;
                    }else {
                        // A product without a price clears the saved list
                        if(data.get(i).getUnitPrice().equals(0) || data.get(i).getUnitPrice().equals(0.0)){
                            // With the kept-row string emptied, only the removed-row string or
                            // str_ord_id can still satisfy the final check that decides whether
                            // anything is sent.
                            str_savedprod = "";
                            break;
                        }else {
                            str_savedprod = str_savedprod + data.get(i).getRowId() + "|" + data.get(i).getApprovedQuantity() + "|" + data.get(i).getUnitPrice() + "|" + data.get(i).getProductName() + ",";
                        }
                    }
                }
                // Removed rows are gathered only when every kept row had a quantity, since a "-1"
                // blocks the request anyway.
                if(istextemty==false) {
                    removeddata = (ArrayList<PatientOrderDetailsData>) adapter.getLstremoved_product();
                    for (int i = 0; i < removeddata.size(); i++) {
                        str_removedprod = str_removedprod + removeddata.get(i).getRowId() + "|" + removeddata.get(i).getApprovedQuantity() + ",";
                    }
                }
                this.str_deliverycharge = "0";

            } else if (mark.equals("POSTPONED")) {
                str_savedprod = "";
                str_removedprod = "";
                data = (ArrayList<PatientOrderDetailsData>) adapter.getAllLstproductdetails();
                user_id = sPref.getString("user_id_signin", "");
                istextemty = false;
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i).getApprovedQuantity().equals("-1")){
                        istextemty = true;
                        break;
                    }else {
                        str_savedprod = str_savedprod + data.get(i).getRowId() + "|0" + ",";
                    }
                }
                if(istextemty==false) {
                    removeddata = (ArrayList<PatientOrderDetailsData>) adapter.getLstremoved_product();
                    for (int i = 0; i < removeddata.size(); i++) {
                        str_savedprod = str_savedprod + removeddata.get(i).getRowId() + "|0" + ",";
                    }
                }

            }  else if (mark.equals("DELIVERED")) {
                str_savedprod = "";
                str_removedprod = "";
                istextemty = false;
                data = (ArrayList<PatientOrderDetailsData>) adapter.getAllLstproductdetails();
                user_id = sPref.getString("user_id_signin", "");
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i).getApprovedQuantity().equals("-1")){
                        istextemty = true;
                        break;
                    }else {
                        if(data.get(i).getSkuId()!=null) {
                            str_savedprod = str_savedprod + data.get(i).getRowId() + "|" + data.get(i).getApprovedQuantity() + ",";
                        }
                    }
                }
            } else {
                str_savedprod = "";
                str_removedprod = "";
                str_ord_id = "";
                istextemty = false;
                data = (ArrayList<PatientOrderDetailsData>) adapter.getAllLstproductdetails();
                user_id = sPref.getString("user_id_signin", "");
                for (int i = 0; i < data.size(); i++) {
                    str_ord_id = data.get(i).getOrderId();
                    if(data.get(i).getApprovedQuantity().equals("-1")){
                        istextemty = true;
                        break;
                    }else {
                        if (data.get(i).getSkuId() != null) {
                            str_removedprod = str_removedprod + data.get(i).getRowId() + "|" + data.get(i).getApprovedQuantity() + ",";
                        }
                    }
                }
                if(istextemty==false) {
                    removeddata = (ArrayList<PatientOrderDetailsData>) adapter.getLstremoved_product();
                    for (int i = 0; i < removeddata.size(); i++) {
                        str_removedprod = str_removedprod + removeddata.get(i).getRowId() + "|" + removeddata.get(i).getApprovedQuantity() + ",";
                    }
                }
            }


            // Cuts from the last comma on; since every entry is appended with a comma after it,
            // this drops only the trailing separator, e.g. "11|0,12|0," becomes "11|0,12|0".
            if (str_savedprod != "") {
                str_savedprod = str_savedprod.substring(0, str_savedprod.lastIndexOf(","));
            }
            if (str_removedprod != "") {
                str_removedprod = str_removedprod.substring(0, str_removedprod.lastIndexOf(","));
            }

            apiInterface = ApiUtils.getstockistorderinterface();

            // The request goes out only when no quantity is "-1" and at least one string is
            // non-empty; the order id sent comes from the first row.
            if (istextemty == false) {
                if (str_savedprod != "" || str_removedprod != "" || str_ord_id !="") {
                    markAcceptCancel("markAsApprovedOrder", user_id, data.get(0).getOrderId(), delivertype, str_savedprod, str_removedprod, mark,str_deliverycharge);
                } else {
                    progress.dismiss();
                    Toast.makeText(PatientOrderDetails.this, " Please Enter Quantity ", Toast.LENGTH_SHORT).show();
                }
            } else {
                progress.dismiss();
                Toast.makeText(PatientOrderDetails.this, " Please Enter Quantity ", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            // Any exception while building the strings, such as a null field on a row, is printed
            // here and no request is made.
            e.printStackTrace();
        }
    }

    /**
     * Posts the status change to setPatientOrderApprove with the user id, order id, delivery type
     * ("1" when a delivery person was requested), both product strings, the mark and the charge.
     * Status "200" shows the server message and leaves through onBackPressed; other statuses show
     * the error message and keep the screen open so the user can retry. With no connection it
     * dismisses the spinner markAsApproved showed.
     */
    private void markAcceptCancel(String action, String user_id, String orderId, String delivertype, String productsToke, String productsToRemove,String mark,String str_deliverycharge) {
        if (Internet.checkConnection(this)) {
            progress.show();
            ApiUtils.getstockistorderinterface().setApproveCancel("setPatientOrderApprove", user_id, orderId, delivertype, productsToke, productsToRemove,mark,str_deliverycharge).enqueue(new Callback<PatientOrderDetailsResponse>() {
                @Override
                public void onResponse(Call<PatientOrderDetailsResponse> call, retrofit2.Response<PatientOrderDetailsResponse> response) {
                    // Both branches dismiss the spinner before showing a message, so it never
                    // stays up after a reply.
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        if (response.body().getStatus().equals("200")) {
                            Toast.makeText(PatientOrderDetails.this,response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            order_type = KeyId;
                            onBackPressed();
                        }else {
                             Toast.makeText(PatientOrderDetails.this,response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progress.dismiss();
                        Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PatientOrderDetailsResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progress.dismiss();
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds views, creates the shared API interface, preferences and progress dialog, reads the
     * launching extras and builds the alternate-product dialog. getOrderDetails is started from
     * here, and its response later overrides some of the visibility set below.
     */
    private void setComponents() {
        backBtn = findViewById(R.id.back_btn_pending);
        prescription = findViewById(R.id.prescription);
        txtdelivery = findViewById(R.id.txtdelivery);
        netTotal = findViewById(R.id.tv_nettotal);
        deliverycharges = findViewById(R.id.deliverycharges);
        tvdeliverycharge = findViewById(R.id.tvdeliverycharge);
        tv_deliveryCharge = findViewById(R.id.tv_deliveryCharge);
        tvGrossTotal = findViewById(R.id.tvGrossTotal);
        tv_grossTotal = findViewById(R.id.tv_grossTotal);
        netTotalTv = findViewById(R.id.tvAvlQtysales);
        title = findViewById(R.id.title);
        orderIdTv = findViewById(R.id.lvOrder);
        patientName = findViewById(R.id.tv_cna);
        address = findViewById(R.id.tv_address);
        landmark = findViewById(R.id.tv_landmark);
        Mobilenovalue = findViewById(R.id.Mobilenovalue);
        status = findViewById(R.id.tv_status);
        btnAccept = findViewById(R.id.btnAccept);
        btnpostpone = findViewById(R.id.btnpostpone);
        btnCancel = findViewById(R.id.btnCancel);
        btnCashPayment = findViewById(R.id.btnCashPayment);
        btnDispatched = findViewById(R.id.btnDispatched);
        time_slot = findViewById(R.id.time_slot);
        recyclerView = findViewById(R.id.lvpendingprodetails);
        btnLayout = findViewById(R.id.llIdbutton);
        LTtimeslot = findViewById(R.id.LTtimeslot);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        apiInterface = ApiUtils.getstockistorderinterface();
        // This preferences file supplies user_id_signin, org_id and user_type, which the handlers
        // read on each action.
        sPref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = sPref.edit();
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // The launching intent must carry OrderId and Type extras; Type is compared with equals
        // here and in later handlers, so a missing Type throws.
        Bundle bundle = getIntent().getExtras();
        OrderId = bundle.getString("OrderId");
        OrdType = bundle.getString("Type");
        // The lookup is asynchronous: the visibility settings below apply first and the response
        // may change them, e.g. hiding postpone when the order has a prescription image.
        getOrderDetails(sPref.getString("user_id_signin", ""), bundle.getString("OrderId"), bundle.getString("Type"));
        status.setText(bundle.getString("Type"));
        // Postpone is offered only for PENDING orders and the dispatch button only for DISPATCH
        // orders.
        if(OrdType.equals("PENDING")){
            btnpostpone.setVisibility(View.VISIBLE);
        }  else{
            btnpostpone.setVisibility(View.GONE);
        }
        if(OrdType.equals("DISPATCH")){
            btnDispatched.setVisibility(View.VISIBLE);
        }else {
            btnDispatched.setVisibility(View.GONE);
        }


        // Company Dialog
        companyDialog = new Dialog(this);
        // The transparent background and MATCH_PARENT size make the dialog fill the screen, and
        // ADJUST_RESIZE shrinks its window when the keyboard opens so the list stays above it.
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        companyDialog.setContentView(R.layout.dialog_companyname);
        companyDialog.setCanceledOnTouchOutside(true);

        Window window = companyDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        companyName = companyDialog.findViewById(R.id.spnrmnflist);
        lvProducts = companyDialog.findViewById(R.id.lvProducts);
        salesPersonTIL = companyDialog.findViewById(R.id.salesPersonTIL);
        salesPersonTIL.setHint("Search Products");
        saveCompany = companyDialog.findViewById(R.id.btn_save_company);
        saveCompany.setText("Update");
        mLayoutManager = new LinearLayoutManager(ctx);
        lvProducts.setLayoutManager(mLayoutManager);
        // Typing in the search box filters the alternate list through filterTextWatcher.
        companyName.addTextChangedListener(filterTextWatcher);
        saveCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Internet.checkConnection(PatientOrderDetails.this)) {
                    // Saving needs a non-blank editcompanyadapter.SpinselectionCN; its last
                    // character is dropped before sending, so a value of length n sends its first
                    // n-1 characters.
                    if (editcompanyadapter.SpinselectionCN != null) {
                        if (!editcompanyadapter.SpinselectionCN.trim().equals("")) {
                            selectionId = "";
                            userid_topost = sPref.getString("user_id_signin", "");
                            selectionId = editcompanyadapter.SpinselectionCN.substring(0, editcompanyadapter.SpinselectionCN.length() - 1);
                            // Uses the row and order ids captured by onreplacecallled when the
                            // dialog was opened.
                            setPatientPrdReplace(userid_topost, selectionId,rowIdoreplace,orderIdtoreplace);
                        } else {
                            Toast.makeText(PatientOrderDetails.this, "Please select Company", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(PatientOrderDetails.this, "Please select Company", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PatientOrderDetails.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Records a cash payment for OrderId under the org id from preferences. Status "401" only
     * shows the server message; any other status in a 2xx reply shows the message and returns to
     * the Outstanding list through onBackPressed. Example: net 150.0 with charge 20 shows a gross
     * of "170.0", which is the amount sent.
     */
    private void setCashPayment() {
        if (Internet.checkConnection(this)) {
            progress.show();
            // The amount sent is the total as displayed: the gross total when the order has a delivery charge.
            apiInterface.setPatientCashPayment("setPatientCashPayment",sPref.getString("org_id",""),OrderId,(tv_grossTotal.getVisibility() == View.VISIBLE ? tv_grossTotal : netTotal).getText().toString()).enqueue(new Callback<PatientCashPaymentResponse>() {
                @Override
                public void onResponse(Call<PatientCashPaymentResponse> call, retrofit2.Response<PatientCashPaymentResponse> response) {
                    progress.dismiss();
                    // A non-2xx reply stops here with the spinner already closed, so the body is
                    // never read.
                    if (!response.isSuccessful()) {
                        Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getStatus().equals("401")){
                        Toast.makeText(PatientOrderDetails.this,response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(PatientOrderDetails.this,response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        order_type = "Cash";
                        onBackPressed();
                    }
                }

                @Override
                public void onFailure(Call<PatientCashPaymentResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up alternates for prd_id. On status "200" it rebuilds companydetail as name/id pairs
     * from the suggestions, installs a fresh editcompanyadapter on the dialog list and opens the
     * search box dropdown. Any other status keeps the earlier adapter and shows a message.
     */
    private void getalternateprd(String prd_id, String rowId, String orderId) {
        if (Internet.checkConnection(this)) {
            progress.show();
            apiInterface.getalternatebrand("getPatientPrdReplace",prd_id).enqueue(new Callback<Alternateproduct>() {
                @Override
                public void onResponse(Call<Alternateproduct> call, retrofit2.Response<Alternateproduct> response) {
                    if(response.isSuccessful()){
                        if (response.body().getStatus().equals("200")){
                            progress.dismiss();
                            // Both lists are recreated so alternates from a previous row do not
                            // linger in the new adapter.
                            companydata=new ArrayList<>();
                            companydetail=new ArrayList<>();
                            companydata.addAll(response.body().getProductSuggestion());
                            if (companydata!=null){
                                if (companydata.size()>0){
                                    for (int i = 0; i < companydata.size(); i++) {
                                        spinner_model cmpname = new spinner_model();
                                        cmpname.setCompanyname(companydata.get(i).getProdName());
                                        cmpname.setCompanyid(companydata.get(i).getProductId());
                                        companydetail.add(cmpname);
                                    }
                                }
                                adapteredit = new editcompanyadapter(companydetail, companydetail,PatientOrderDetails.this,activityapp);
                                lvProducts.setAdapter(adapteredit);
                                // The dropdown is opened only after the new adapter is in place.
                                companyName.showDropDown();
                            }
                        }else {
                            progress.dismiss();
                            Toast.makeText(PatientOrderDetails.this, "No alternate products available", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        progress.dismiss();
                        Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                }


                @Override
                public void onFailure(Call<Alternateproduct> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Filters the alternate list by the typed text, skipping changes made while the box fills in a
     * chosen completion. Before the first lookup succeeds adapteredit is null, and the resulting
     * exception is caught and printed, so typing then has no effect.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {
                if (!companyName.isPerformingCompletion()) {
                    adapteredit.getFilter().filter(s.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Sends the replacement as user, order, row and chosen product id. On "200" it closes the
     * dialog and clears SpinselectionCN so the next Update needs a fresh choice; other statuses
     * keep the dialog open with a message.
     */
    private void setPatientPrdReplace(String user_id, String prd_id, String rowId, String orderId) {
        if (Internet.checkConnection(this)) {
            progress.show();
            apiInterface.setPatientPrdReplace("setPatientPrdReplace",user_id,orderId,rowId,prd_id).enqueue(new Callback<setreplacementresponse>() {
                @Override
                public void onResponse(Call<setreplacementresponse> call, retrofit2.Response<setreplacementresponse> response) {
                    if (!response.isSuccessful()) {
                        progress.dismiss();
                        Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (response.body().getStatus().equals("200")){
                        progress.dismiss();
                        companyDialog.dismiss();
                        editcompanyadapter.SpinselectionCN = "";
                        Toast.makeText(PatientOrderDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }else {
                        progress.dismiss();
                        Toast.makeText(PatientOrderDetails.this, "No alternate products available", Toast.LENGTH_SHORT).show();
                    }

                }


                @Override
                public void onFailure(Call<setreplacementresponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the order's rows for the given type. On "200" it fills the header from the first
     * row, sets the type-specific controls, installs the product adapter, computes totals and
     * decides which of accept, cancel and prescription show. The delivery charge watcher at the
     * end is attached right away, before any reply arrives.
     */
    private void getOrderDetails(String empId, String orderId, final String Type) {
        if (Internet.checkConnection(this)) {
            progress.show();
            apiInterface.getPatientOrderDetails("getPatientOrders",empId, Type, orderId).enqueue(new Callback<PatientOrderDetailsResponse>() {
                @Override
                public void onResponse(Call<PatientOrderDetailsResponse> call, retrofit2.Response<PatientOrderDetailsResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {
                            progress.dismiss();
                            // Everything below reads data.get(0), so a "200" reply is expected to
                            // carry at least one row.
                            data = response.body().getOrderInfo();
                            orderIdTv.setText(data.get(0).getOrderId());

                            // OUTSTANDING and APPROVED show the charge as read-only text and
                            // relabel the cash button; DELIVERED shows the box without focus;
                            // PENDING leaves it editable; every other type hides the cash button
                            // and all charge views.
                            if (Type.equals("OUTSTANDING")) {
                                btnCashPayment.setText("Cash Payment");
                                btnCashPayment.setVisibility(View.VISIBLE);
                                deliverycharges.setVisibility(View.GONE);
                                tvdeliverycharge.setVisibility(View.VISIBLE);
                                tv_deliveryCharge.setVisibility(View.VISIBLE);
                                tv_deliveryCharge.setText(data.get(0).getDelivery_charges());
                                deliverycharges.setFocusable(false);
                            } else if (Type.equals("APPROVED")) {
                                btnCashPayment.setText("Mark as delivered");
                                btnCashPayment.setVisibility(View.VISIBLE);
                                deliverycharges.setVisibility(View.GONE);
                                tvdeliverycharge.setVisibility(View.VISIBLE);
                                tv_deliveryCharge.setVisibility(View.VISIBLE);
                                tv_deliveryCharge.setText(data.get(0).getDelivery_charges());
                                deliverycharges.setFocusable(false);
                            } else if (Type.equals("DELIVERED")) {
                                deliverycharges.setVisibility(View.VISIBLE);
                                tvdeliverycharge.setVisibility(View.VISIBLE);
                                deliverycharges.setFocusable(false);
                            } else if(Type.equals("PENDING")){
                                deliverycharges.setFocusable(true);
                                deliverycharges.setVisibility(View.VISIBLE);
                                tvdeliverycharge.setVisibility(View.VISIBLE);
                            }else {
                                btnCashPayment.setVisibility(View.GONE);
                                deliverycharges.setVisibility(View.GONE);
                                tvdeliverycharge.setVisibility(View.GONE);
                                tv_deliveryCharge.setVisibility(View.GONE);
                                deliverycharges.setFocusable(false);
                            }

                            // Both methods show the time-slot row; only pickup fills in the slot
                            // and labels it "Pick up :".
                            if (data.get(0).getOrdmethod().equals("PICKUP")){
                                LTtimeslot.setVisibility(View.VISIBLE);
                                txtdelivery.setText("Pick up :");
                                time_slot.setText(data.get(0).getTimeslot());
                            }else {
                                LTtimeslot.setVisibility(View.VISIBLE);
                                txtdelivery.setText("Delivery");
                            }

                            patientName.setText(data.get(0).getPatientName());
                            address.setText(data.get(0).getPatientAdd());
                            landmark.setText(data.get(0).getLandmark());
                            Mobilenovalue.setText(data.get(0).getMobile());

                            apiInterface = ApiUtils.getstockistorderinterface();
                            // The adapter gets the rows, the type, the shared spinner and the API
                            // interface; registering this activity routes its replace requests to
                            // onreplacecallled.
                            adapter = new PatientProductsAdapter(PatientOrderDetails.this, data, Type, progress, apiInterface);
                            adapter.setonreplcaemethodcall(PatientOrderDetails.this);
                            recyclerView.setAdapter(adapter);


                            if (data != null) {
                                // A prescription image hides postpone and shows cancel unless the
                                // order is DECLINED; the isProduct block below can change cancel
                                // again.
                                if (data.get(0).getPrescriptionImage() != null) {
                                    prescription.setVisibility(View.VISIBLE);
                                    btnpostpone.setVisibility(View.GONE);
                                    if(Type.equals("DECLINED")){
                                        btnCancel.setVisibility(View.GONE);
                                    }else {
                                        btnCancel.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    prescription.setVisibility(View.GONE);
                                }

                                // The net total sums every row's totalPrice, while the charge is
                                // read from the first row only. Example: totals "100.5" and "49.5"
                                // give net "150.0" under "#0.0"; a charge of "20" puts "20.0" in
                                // the box and the gross as String.valueOf(170.0f), "170.0",
                                // without the format.
                                if (data.get(0).getTotalPrice() != null) {
                                    Float nettotal = 0.00f, dcharge = 0.00f;
                                    for (int i = 0; i < data.size(); i++) {
                                        nettotal = nettotal + Float.valueOf(data.get(i).getTotalPrice());
                                        dcharge = Float.valueOf(data.get(0).getDelivery_charges());
                                    }
                                    DecimalFormat df = new DecimalFormat("#0.0");
                                    netTotal.setText(df.format(nettotal));
                                    // Outside PENDING, a zero charge hides every charge and gross
                                    // view and a non-zero one fills them; PENDING keeps the box
                                    // editable under a prompt label and leaves the gross to the
                                    // watcher.
                                    if (!Type.equals("PENDING")) {
                                        if (dcharge != null) {
                                            if (dcharge != 0.0) {
                                                // Setting the box's text fires the watcher attached
                                                // at the end of this method, which stores the text
                                                // on the first row and recomputes the same gross.
                                                deliverycharges.setText(df.format(dcharge));
                                                tv_grossTotal.setVisibility(View.VISIBLE);
                                                tvGrossTotal.setVisibility(View.VISIBLE);
                                                tvdeliverycharge.setText("Delivery Charge");
                                                tv_grossTotal.setText(String.valueOf(nettotal + dcharge));
                                            } else {
                                                tv_grossTotal.setVisibility(View.GONE);
                                                tvGrossTotal.setVisibility(View.GONE);
                                                tvdeliverycharge.setVisibility(View.GONE);
                                                tv_deliveryCharge.setVisibility(View.GONE);
                                                deliverycharges.setVisibility(View.GONE);
                                            }
                                        }
                                    }else {
                                        tvdeliverycharge.setText("Add delivery Charge");
                                    }
                                }

                                // For isProduct "0" accept is hidden, the list and title are
                                // removed and the prescription button leads to adding products.
                                // For any other value, and when the flag is null, PENDING and
                                // POSTPONED orders show accept and cancel and every other type
                                // hides both.
                                if (data.get(0).getIsProduct() != null) {
                                    if (data.get(0).getIsProduct().equalsIgnoreCase("0")) {
                                        btnAccept.setVisibility(View.GONE);
                                        if(Type.equals("DECLINED")){
                                            btnCancel.setVisibility(View.GONE);
                                        }else {
                                            btnCancel.setVisibility(View.VISIBLE);
                                        }
                                        prescription.setText("View Prescription/Add Products");
                                        recyclerView.setAdapter(null);
                                        title.setVisibility(View.GONE);
                                    } else {
                                        if (getIntent().getExtras().getString("Type").equals("PENDING")) {
                                            btnAccept.setVisibility(View.VISIBLE);
                                            btnCancel.setVisibility(View.VISIBLE);
                                            prescription.setText("View Prescription");
                                        } else if (getIntent().getExtras().getString("Type").equals("POSTPONED")) {
                                            btnAccept.setVisibility(View.VISIBLE);
                                            btnCancel.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            btnAccept.setVisibility(View.GONE);
                                            btnCancel.setVisibility(View.GONE);
                                            prescription.setText("View Prescription");
                                        }
                                    }
                                }else {

                                    if (getIntent().getExtras().getString("Type").equals("PENDING")) {
                                        btnAccept.setVisibility(View.VISIBLE);
                                        btnCancel.setVisibility(View.VISIBLE);
                                        prescription.setText("View Prescription");
                                    } else if (getIntent().getExtras().getString("Type").equals("POSTPONED")) {
                                        btnAccept.setVisibility(View.VISIBLE);
                                        btnCancel.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        btnAccept.setVisibility(View.GONE);
                                        btnCancel.setVisibility(View.GONE);
                                        prescription.setText("View Prescription");
                                    }
                                }
                            }
                        } else {
                            progress.dismiss();
                            Toast.makeText(PatientOrderDetails.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progress.dismiss();
                        Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PatientOrderDetailsResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PatientOrderDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Registered synchronously after the request is queued, so it is already in place when the
        // reply sets the box's text. Each edit recomputes the gross from the row totals; e.g.
        // totals 100.5 and 49.5 with "20" typed show "170.0". Clearing the box hides the gross
        // views.
        deliverycharges.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The raw text, even when empty, is stored on the first row, so later reads of
                // that row's delivery charge see what was typed.
                data.get(0).setDelivery_charges(s.toString());
                if (!s.toString().equals("")){

                    Float gross_total = 0.00f,delivery_charge=0.00f;

                    // Text that does not parse as a float, such as a lone ".", counts as 0.
                    try {
                        // A successful parse replaces the 0 default; e.g. "12.5" adds 12.5 to the
                        // summed totals.
                        delivery_charge = Float.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        delivery_charge = 0.00f;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        gross_total = gross_total + Float.valueOf(data.get(i).getTotalPrice());
                    }

                    DecimalFormat df = new DecimalFormat("#.##");
                    tv_grossTotal.setVisibility(View.VISIBLE);
                    tvGrossTotal.setVisibility(View.VISIBLE);
                     tv_grossTotal.setText(String.valueOf(gross_total+delivery_charge));
                }else {

                    Float delivery_charge=0.00f;
                    delivery_charge = Float.valueOf(delivery_charge);
                    tv_grossTotal.setVisibility(View.GONE);
                    tvGrossTotal.setVisibility(View.GONE);
                     tv_grossTotal.setText("");
                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        if (OrdType.equals("OUTSTANDING")){
            Intent intent = new Intent(this,PatientOrderActivity.class);
            intent.putExtra("Type","Outstanding");
            startActivity(intent);
            finish();
        } else if(OrdType.equals("APPROVED")){
            Intent intent = new Intent(this,PatientOrderActivity.class);
            intent.putExtra("Type","Approved");
            startActivity(intent);
            finish();
        }else if(OrdType.equals("PENDING")) {
            Intent intent = new Intent(this,PatientOrderActivity.class);
            intent.putExtra("Type","Pending");
            startActivity(intent);
            finish();
        }else {

            Intent intent = new Intent(this,PatientOrderActivity.class);
            intent.putExtra("Type","Postponed");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onreplacecallled(String prd_id, String rowId, String orderId) {
        selectionId = "";
        prd_idoreplace = prd_id;
        rowIdoreplace=rowId;
        orderIdtoreplace=orderId;
        companyDialog.show();
        getalternateprd(prd_id, rowId, orderId);
    }
}
