/*
 * Shows a title-less, transparent popup that loads a scheme's product points from the server and
 * lists them in a RecyclerView through BannerPopupAdapter. The loaded list is kept in the
 * adapter's static fields: availableprdstocks feeds the view, and Allavailableprdstocks is the
 * full set that the search box filters by name or composition. Picks are kept in the static
 * selectedProductArray, and the add button closes the popup only when that list holds something. A
 * broadcast receiver adds up the chosen goods and writes the total and remainder into
 * OfflinesoldprdlistActivity's static text views, warning once the limit is reached. Further
 * methods send redeem stock and redeem order requests, and the adapter's click callback can open a
 * warning dialog.
 */
package in.fenterio.chemist.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.BannerPopupAdapter;
import in.fenterio.chemist.Chemist.OfflinesoldprdlistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.BannerPopUpData;
import in.fenterio.chemist.Model.SubmitOrder;
import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's item click callback; onItemClick near the end handles it.
 */
public class BannerPopupList extends AppCompatActivity implements BannerPopupAdapter.OnItemClickListener{
    RecyclerView rv_list;
    Button btn;
    ImageView iv_closebtn;
    AppCompatActivity context;
    BannerPopupAdapter adapterSearchProduct;
    SharedPreferences pref;
    private FixedForAppBarLayoutManager mLayoutManager;
    /**
     * Static, so other classes can reach the dialog of the latest instance; each onCreate replaces
     * it with a new dialog.
     */
    public static ProgressDialog progress;
    private String FLAG;
    TextView txtheader,Ok,txtcancel;
    ImageView iv_close;
    String redeem_value = "";
    String IsOwnReg = "";
    double sumqtymrp = 0,sumremainingqty = 0;
    double Redeem_value = 0;
    String RedeemFlag = "";
    String GRH_ID = "";
    String Reedempoint = "";
    public static TextView totalAmntvalue;
    public static TextView txtremiamntvalue;
    ProgressBar progress_img_filter;
    public static ArrayList<String> productId = new ArrayList<String>();
    public static ArrayList<String> productName = new ArrayList<String>();
    public static ArrayList<String> prod_decs = new ArrayList<String>();
    public static ArrayList<String> scheme = new ArrayList<String>();
    public static ArrayList<String> scheme_id = new ArrayList<String>();
    public static ArrayList<String> ptr = new ArrayList<String>();
    public static ArrayList<String> pts = new ArrayList<String>();
    public static ArrayList<String> msp = new ArrayList<String>();
    static ArrayList<String> manufacturerName = new ArrayList<String>();
    static ArrayList<String> manufacturerID = new ArrayList<String>();
    static ArrayList<String> manufacturerNametoshow= new ArrayList<String>();
    static ArrayList<String> manufacturerIDtoshow= new ArrayList<String>();
    public static ArrayList<String> staticproductId = new ArrayList<String>();
    public static ArrayList<String> staticproductName = new ArrayList<String>();
    public static ArrayList<String> compositiondetail = new ArrayList<String>();
    public static String lastcheckprdid = "";
    static DBAdapter dbp;
    /**
     * Products picked in the popup; being static, the list outlives this activity instance, and
     * the add button reads it to decide whether to close.
     */
    public static List<BannerPopUpData.ProductPoint> selectedProductArray = new ArrayList<>();
    static SQLiteDatabase dbpr;
    String RDM_ID = "";
    String RDM_option_id = "";
    String datatosend = "";
    String datapostoserver = "";
    String selected_quantity = "";
    String total_redeem_value_ = "";
    String mrp = "";
    String Sku_id = "";
    ApiInterface apiInterface;
    int currentSize;
    int nextLimit;
    int nextcount;
    public static EditText actvSearccompany;
    public static ImageView searchclose;
    int pastVisiblesItems, visibleItemCount, totalItemCount,totalcount;
    SharedPreferences.Editor edit;
    String useridtosave = "";
    int balance_point;
    String sign_in_check = "";
    /**
     * Filled from the broadcast; for each entry the key times the value is added to the total, so
     * {12.5=2.0} contributes 25.0.
     */
    HashMap<Double, Double> sumqtymrpmap = new HashMap<Double, Double>();
    EditText spnrSearchMedicine;
    LinearLayout cart_ll;
    List<BannerPopUpData.ProductPoint> availableprdstock = new ArrayList<>();
    boolean isLoading = false;
    public static final String ACTION_SYNC_FINISHED_REDEEMLIST = "in.globalspace.android.Syncredeemlist";
    Button btnsubmit;
    ImageView bckimg;
    TextView textmessage;
    NestedScrollView nestedScrollView;
    String searchtext = "";
    double calvalpoint = 0.0;
    String SCHEME_ID = "";
    String prdid = "";

    // Recomputes the total of the selected free goods and warns when the redeem limit is exceeded
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            IsOwnReg = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            // The preference acts as a one-shot flag: it is cleared and committed before any work,
            // so one setting of it leads to at most one recomputation.
            if (pref.getBoolean("is_redeem_broadcast_called", false)) {
                edit.putBoolean("is_redeem_broadcast_called", false);
                edit.commit();
                if (IsOwnReg.equals("isamountexceededmrp")) {
                    sumqtymrp = 0;
                    Redeem_value = intent.getDoubleExtra("Redeem_value", -1);
                    sumqtymrpmap = (HashMap<Double, Double>) intent.getSerializableExtra("sumqtymrpmap");
                    // The running total is rounded to two decimals after every entry, with US
                    // symbols so the text parsed by Double.valueOf always uses a dot; for example
                    // 12.5×2 then 3.333×3 gives 25.0, then 34.999, which rounds to 35.0.
                    for (Map.Entry<Double, Double> entry : sumqtymrpmap.entrySet()) {
                        sumqtymrp += entry.getValue() * entry.getKey();
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        sumqtymrp = Double.valueOf(df.format(sumqtymrp));
                    }
                    // The result goes into OfflinesoldprdlistActivity's static views, not into
                    // this popup's layout.
                    OfflinesoldprdlistActivity.totalAmntvalue.setText(String.valueOf(sumqtymrp));
                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    // Remaining value is the limit minus the total, rounded the same way and
                    // clamped at zero; with a limit of 30 and a total of 35 it shows 0. If the
                    // extra is absent the limit reads as -1.
                    sumremainingqty = Double.valueOf(df.format(Redeem_value - sumqtymrp));
                    if (sumremainingqty < 0) {
                        sumremainingqty = 0;
                    }
                    OfflinesoldprdlistActivity.txtremiamntvalue.setText(String.valueOf(sumremainingqty));
                    // The warning also appears when the total exactly equals the limit.
                    if (Redeem_value <= sumqtymrp) {
                        final Dialog display = new Dialog(BannerPopupList.this);
                        display.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        display.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        display.setContentView(R.layout.popup_points);
                        iv_close = (ImageView) display.findViewById(R.id.close_iv_dialogs);
                        txtheader = (TextView) display.findViewById(R.id.txtheader);
                        String val = "you have extended your limit of " + redeem_value + " worth Amount of free goods";
                        txtheader.setText(val);
                        display.show();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                display.dismiss();
                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the previous screen show around the popup layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.bannerpopup);
        context = this;
        // Created here because getproductList shows it right away; the static field then points at
        // this instance's dialog.
        progress = new ProgressDialog(context);
        rv_list = (RecyclerView)findViewById(R.id.rv_list);
        btn = (Button)findViewById(R.id.btn_addtocart);
        iv_closebtn = (ImageView)findViewById(R.id.iv_closebtn);
        spnrSearchMedicine = (EditText) findViewById(R.id.spnrSearchMedicine);
        mLayoutManager = new FixedForAppBarLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);
        ViewCompat.setNestedScrollingEnabled(rv_list, false);
        pref = context.getSharedPreferences("zomed_pref",
                context.MODE_PRIVATE);
        edit = pref.edit();
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        // Falls back to an empty id when no sign-in id has been stored.
        useridtosave = pref.getString("user_id_signin","");
        // Without extras, SCHEME_ID stays empty and FLAG stays null; the empty scheme id is still
        // sent in the request.
        if (getIntent().getExtras() != null) {
            SCHEME_ID = getIntent().getExtras().getString("scheme_id");
            FLAG = getIntent().getExtras().getString("flag");
        }
        // The request is asynchronous, so the list and its adapter exist only after the callback
        // runs; until then filter returns early.
        getproductList("getShortTermProductPoint",useridtosave,SCHEME_ID);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, so the add button and the close icon end the
                // same way once a pick exists.
                if(!selectedProductArray.isEmpty()){
                    onBackPressed();
                }else {
                    Toast.makeText(context,"Please Select Products",Toast.LENGTH_SHORT).show();
                }


            }
        });
        iv_closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Filtering runs from both onTextChanged and afterTextChanged, so each edit filters the
        // full list twice with the same text.
        spnrSearchMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               filter(charSequence.toString());


            }



            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                filter(editable.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the spinner, requests the product points for the given user and scheme id, and binds a
     * new adapter on success; the first argument is passed unchanged as the request's action name.
     */
    public void getproductList(String getShortTermProductPoint, String USER_ID, String GSI_ID) {
        progress.show();
        apiInterface = ApiUtils.getstockistorderinterface();

        Call<BannerPopUpData> response = apiInterface.getBannerPopupData(getShortTermProductPoint,USER_ID
                ,GSI_ID);
        response.enqueue(new Callback<BannerPopUpData>() {
            @Override
            public void onResponse(Call<BannerPopUpData> call, Response<BannerPopUpData> response) {
                // The spinner is dismissed before the status check, so it also closes on an
                // unsuccessful response, which otherwise changes nothing.
                progress.dismiss();
                if(response.isSuccessful()){
                    BannerPopupAdapter.availableprdstocks = new ArrayList<>();
                    BannerPopupAdapter.Allavailableprdstocks = new ArrayList<>();
                    // Both static fields end up referring to the same list object from
                    // getProductPoint(); filter treats Allavailableprdstocks as the complete set.
                    BannerPopupAdapter.availableprdstocks = response.body().getProductPoint();
                    BannerPopupAdapter.Allavailableprdstocks = response.body().getProductPoint();
                    adapterSearchProduct = new BannerPopupAdapter(context,BannerPopupAdapter.availableprdstocks,useridtosave);
                    rv_list.setAdapter(adapterSearchProduct);


                }

            }

            @Override
            public void onFailure(Call<BannerPopUpData> call, Throwable t) {

                // A network or parsing failure only closes the spinner and shows a toast; the list
                // stays as it was.
                progress.dismiss();
                Toast.makeText(BannerPopupList.this,"Something went wrong ",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Works on the full list, not the one on screen, so deleting characters widens the result
     * again; matching ignores case, so "para" keeps a product whose name is "Paracetamol".
     */
    private void filter(CharSequence text) {
        if (adapterSearchProduct == null) {
            return;
        }
        String s = text.toString().toLowerCase();
        List<BannerPopUpData.ProductPoint> filternew = new ArrayList<>();
        for (BannerPopUpData.ProductPoint p : BannerPopupAdapter.Allavailableprdstocks) {

            // Empty text hands the adapter the full list itself rather than a copy; with an empty
            // full list the loop never runs and an empty new list is passed.
            if (text.length() == 0) {
                filternew = BannerPopupAdapter.Allavailableprdstocks;
            } else {
                if (p.getPRODCOMPOSITION().toLowerCase().contains(s) || (p.getPRODNAME().toLowerCase().contains(s))
                        ) {

                    filternew.add(p);

                }

            }
        }
        adapterSearchProduct.filterList(filternew);
    }

    /**
     * Sends the redeem stock request through ApiUtils' callback interface; s is passed to the call
     * ahead of datapostoserver. A status containing "200" shows the server message, closes the
     * popup and opens Wallet; one containing "401" shows a generic error.
     */
    private void setRedeemProductStk(final String user_id, String sendWalletValue, String redeem_value, final String RDM_id, String RDM_option_id, String datapostoserver, String s) {
        ApiUtils.getInstance().getproductredeemstock(user_id, sendWalletValue, redeem_value, RDM_id, RDM_option_id, s, datapostoserver, new  ApiUtils.ILoginCallback() {
            String userid =user_id;
            @Override
            public void onSuccessLogin(Wallet_Response response) {
                if (response != null) {
                    if (response.getStatus().contains("200")) {
                        Toast.makeText(context,response.getMsg().toString(),Toast.LENGTH_LONG).show();
                        progress.dismiss();
                        Intent successredeem = new Intent(context,Wallet.class);
                        // finish() only schedules the close, so startActivity still runs from this
                        // context afterwards.
                        finish();
                        startActivity(successredeem);
                    } else if (response.getStatus().contains("401")) {
                        progress.dismiss();
                        Toast.makeText(context,"something went wrong!!!!!",Toast.LENGTH_LONG).show();
                    }
                }else {
                    progress.dismiss();
                    Toast.makeText(context,"",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String failureMessage) {

                progress.dismiss();
                Toast.makeText(context, failureMessage, Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Uses apiInterface, which is assigned only in getproductList, so that request must have been
     * started first, as onCreate does.
     */
    public void PlaceredeemOrder(final String key,final  String user_id, String RDM_ID, String datapostoserver, String Redemm_value, String GRH_ID) {

        Call<SubmitOrder> call = apiInterface.submitredeemOrder(key,user_id,RDM_ID,datapostoserver,Redemm_value,GRH_ID);
        call.enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        SubmitOrder submitOrder = response.body();
                        // Compares the status exactly, ignoring case, whereas setRedeemProductStk
                        // accepts any status containing "200".
                        if (submitOrder.getStatus().equalsIgnoreCase("200")) {
                            String msg = submitOrder.getMESSAGE();
                            progress.dismiss();
                            finish();
                            // The button is updated only when btnsubmit has been assigned; the
                            // popup is already finishing at this point.
                            if (btnsubmit != null) {
                                btnsubmit.setBackgroundResource(R.drawable.rounded_cornersblue);
                                btnsubmit.setText("Order placed");
                                btnsubmit.setEnabled(false);
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else {
                            // Any status other than "200" shows the server's error text as a
                            // toast.
                            Toast.makeText(context, submitOrder.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitOrder> call, Throwable t) {
                // A failed call is only logged and the spinner closed; the user sees no message.
                Log.e("failure",t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });


    }

    /**
     * The action depends only on the flag: "popup" opens the limit warning dialog, and any other
     * flag does nothing beyond the spinner handling.
     */
    @Override
    public void onItemClick(int position, String Flag) {
        try {
            // Any exception while closing Wallet's spinner or hiding the filter spinner is
            // printed, and the flag check below still runs.
            if (Wallet.progress.isShowing()) {
                Wallet.progress.dismiss();
            }
            progress_img_filter.setVisibility(View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }
       if(Flag.equals("popup")){

           final  Dialog  display = new Dialog(BannerPopupList.this);
           display.requestWindowFeature(Window.FEATURE_NO_TITLE);
           display.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           display.setContentView(R.layout.popup_points);
           iv_close = (ImageView)display.findViewById(R.id.close_iv_dialogs);
           txtheader = (TextView) display.findViewById(R.id.txtheader);
           // The message appends the Reedempoint field as it stands when the click arrives.
           String val = "you have extended your Selected Reddem Point of "+ Reedempoint;
           txtheader.setText(val);
           display.show();
           iv_close.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   display.dismiss();

               }
           });
       }


    }
}
