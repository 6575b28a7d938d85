/*
 * Lets the user pick products from a searchable, paged stock list and redeem a chosen point value
 * against them. The first page comes in the starting intent and backs a RecyclerView adapter.
 * Typing in the search box requests page 0 from the server and replaces the list. Scrolling to the
 * end appends the next page. Both paths restore the check state and quantity of products already
 * in the static selectedProductArray. Submitting totals the selection, checks it against the
 * selected redeem point, and then either posts an id~quantity~mrp payload to the server or
 * explains the mismatch in a popup.
 */
package in.fenterio.chemist.Chemist;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

import in.fenterio.chemist.Activity.FixedForAppBarLayoutManager;
import in.fenterio.chemist.Activity.Wallet;
import in.fenterio.chemist.Adapters.offlinesoldprdlistadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.Availableproduct;
import in.fenterio.chemist.Model.Productstockdetail;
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
 * Implements the adapter's click listener, so the adapter's callbacks arrive in onItemClick. Each
 * adapter built here registers this activity.
 */
public class OfflinesoldprdlistActivity extends AppCompatActivity  implements offlinesoldprdlistadapter.OnItemClickListener {
    /**
     * These fields are static, so every instance of this screen shares them, and other classes can
     * reach them through the class name without holding a reference.
     */
    public static RecyclerView lvProducts;
    public  static ArrayList<String> productId = new ArrayList<String>();
    public  static ArrayList<String> productName = new ArrayList<String>();
    public  static ArrayList<String> prod_decs = new ArrayList<String>();
    public  static ArrayList<String> scheme = new ArrayList<String>();
    public  static ArrayList<String> scheme_id = new ArrayList<String>();
    public  static ArrayList<String> ptr = new ArrayList<String>();
    public  static ArrayList<String> pts = new ArrayList<String>();
    public  static ArrayList<String> msp = new ArrayList<String>();
    static ArrayList<String> manufacturerName = new ArrayList<String>();
    static ArrayList<String> manufacturerID= new ArrayList<String>();
    static ArrayList<String> manufacturerNametoshow = new ArrayList<String>();
    static ArrayList<String> manufacturerIDtoshow = new ArrayList<String>();
    public  static ArrayList<String> staticproductId = new ArrayList<String>();
    public  static ArrayList<String> staticproductName = new ArrayList<String>();
    public  static ArrayList<String> compositiondetail = new ArrayList<String>();
    public static ProgressDialog progress;

    public static String lastcheckprdid = "";
    /**
     * Products the user has chosen. It is cleared in onCreate and read on submit. After every page
     * load it is also read to re-mark matching rows by product id.
     */
    public static List<Availableproduct> selectedProductArray = new ArrayList<>();

    AppCompatActivity context;
    public static EditText actvSearccompany;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    static DBAdapter dbp;
    static SQLiteDatabase dbpr;
    public static ImageView searchclose;
    ImageView iv_close,bckimg;
    TextView Ok,txtcancel,txtheader;
    TextView textmessage;
    public static TextView txtremiamntvalue,totalAmntvalue;
    Button btnsubmit;
    double Remainingpoint;
    int balance_point;
    private FixedForAppBarLayoutManager mLayoutManager;
    offlinesoldprdlistadapter  adapterSearchProduct;
    ProgressBar progress_img_filter;
    private ProgressBar lazyLoadingProgress;
    LinearLayout cart_ll;
    NestedScrollView nestedScrollView;

    /**
     * Row index where the next appended page starts. It is captured in loadMore before the request
     * and used for notifyItemRangeInserted.
     */
    int nextcount,scrollPosition;
    String Reedempoint = "";
    /**
     * Total number of products the server can return for the current search. It comes from the
     * intent first and is replaced by each successful filter response. Paging only starts while
     * fewer rows than this are loaded.
     */
    int totalcount;
    String redeem_value="";
    String IsOwnReg = "";
    /**
     * currentSize is the loaded row count used as the offset of the next page request.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems,currentSize;
    int nextLimit;
    /**
     * Running totals for the broadcast receiver: the summed selection value and what is left of
     * Redeem_value, both rounded to two decimals.
     */
    double sumqtymrp = 0,sumremainingqty=0;
    double Redeem_value=0;
    String RedeemFlag="",GRH_ID="",RDM_ID="";
    String RDM_option_id= "";
    String datatosend="", datapostoserver="",selected_quantity="",total_redeem_value_="",mrp="",Sku_id="",selected_price="";
    String useridtosave = "";
    String sign_in_check = "";
    /**
     * Filled from the broadcast. The selection value is the sum of key times value over all
     * entries.
     */
    HashMap<Double,Double> sumqtymrpmap = new HashMap<>();
    List<Availableproduct> availableprdstock = new ArrayList<>();
    /**
     * Set before loadMore and cleared when a page arrives or fails, so scroll events do not start
     * overlapping page requests.
     */
    boolean isLoading = false;
    public static final String ACTION_SYNC_FINISHED_REDEEMLIST = "in.globalspace.android.Syncredeemlist" ;
    /**
     * Filter text of the last successful search. Paging requests reuse it, so appended pages match
     * the rows already shown.
     */
    String searchtext = "";
    ApiInterface apiInterface;
    /**
     * Points used by the current selection, recomputed from zero on every submit.
     */
    double calvalpoint = 0;
    String prdid = "";

    // Recalculates the selected free-goods amount and warns when it reaches the redeem limit
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The IS_PRODUCTAVAILABLE extra must be present, because it is compared with equals
            // below.
            IsOwnReg = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            // Work is done only when the preference flag is set. The flag is reset and committed
            // first, so each time it is set the receiver makes one pass.
            if (pref.getBoolean("is_redeem_broadcast_called", false)) {
                edit.putBoolean("is_redeem_broadcast_called", false);
                edit.commit();
                if (IsOwnReg.equals("isamountexceededmrp")) {
                    sumqtymrp = 0;
                    Redeem_value = intent.getDoubleExtra("Redeem_value", -1);
                    sumqtymrpmap = (HashMap<Double, Double>) intent.getSerializableExtra("sumqtymrpmap");
                    // Example: entries {2.0→3.0, 10.5→1.0} give 6.00, then 6.00 + 10.50 = 16.50.
                    // Rounding to two decimals happens after every addition. US symbols keep the
                    // decimal point a dot, so Double.valueOf can parse the formatted string.
                    for (Map.Entry<Double, Double> entry : sumqtymrpmap.entrySet()) {
                        sumqtymrp += entry.getValue() * entry.getKey();
                        DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        sumqtymrp = Double.valueOf(format.format(sumqtymrp));
                    }
                    totalAmntvalue.setText(String.valueOf(sumqtymrp));
                    DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    // Remaining = Redeem_value − sum, rounded and clamped at zero. For example, 20
                    // − 16.5 = 3.50, while 15 − 16.5 becomes 0. If the extra is missing,
                    // Redeem_value defaults to −1, which always triggers the limit dialog below.
                    sumremainingqty = Double.valueOf(format.format(Redeem_value - sumqtymrp));
                    if (sumremainingqty < 0) {
                        sumremainingqty = 0;
                    }
                    txtremiamntvalue.setText(String.valueOf(sumremainingqty));
                    // The warning dialog appears once the selection value reaches or passes the
                    // limit. The totals above are still updated either way.
                    if (Redeem_value <= sumqtymrp) {
                        final Dialog display = new Dialog(OfflinesoldprdlistActivity.this);
                        display.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        display.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        display.setContentView(R.layout.popup_points);
                        iv_close = display.findViewById(R.id.close_iv_dialogs);
                        txtheader = display.findViewById(R.id.txtheader);
                        String msg = "you have extended your limit of " + redeem_value + " worth Amount of free goods";
                        txtheader.setText(msg);
                        display.show();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                display.dismiss();
                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offlinesold);
        context = this;
        progress = new ProgressDialog(context);
        lvProducts = findViewById(R.id.lvProducts);
        btnsubmit = findViewById(R.id.btnsubmit);
        actvSearccompany = findViewById(R.id.spnrSearchMedicine);
        totalAmntvalue = findViewById(R.id.txtamntalue);
        txtremiamntvalue = findViewById(R.id.txtremiamntvalue);
        bckimg = findViewById(R.id.backIcon);
        searchclose= findViewById(R.id.imgclose);
        progress_img_filter= findViewById(R.id.progress_img_filter);
        lazyLoadingProgress = findViewById(R.id.lazyLoadingProgress);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        mLayoutManager = new FixedForAppBarLayoutManager(context);
        lvProducts.setLayoutManager(mLayoutManager);
        ViewCompat.setNestedScrollingEnabled(lvProducts, false);
        // The same preference file holds the signed-in user id read here and the
        // is_redeem_broadcast_called flag the receiver consumes.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        useridtosave = pref.getString("user_id_signin", "");
        // With no extras, the list stays empty and totalcount stays 0, so no paging happens. With
        // extras but no Total_Count, totalcount is −1, and the size < totalcount test never lets
        // paging start.
        if(getIntent().getExtras()!=null){
            availableprdstock = (List<Availableproduct>) getIntent().getSerializableExtra("productstockinfo");
            totalcount = Integer.valueOf(getIntent().getIntExtra("Total_Count",-1));
            Reedempoint = getIntent().getStringExtra("Selected_redeem_point");
            RDM_ID =getIntent().getStringExtra("rdmId");
            RDM_ID =getIntent().getStringExtra("rdmId");
            RDM_option_id =getIntent().getStringExtra("RDM_option_id");
        }
        bckimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The selection is static and would otherwise carry choices over from an earlier visit to
        // this screen.
        selectedProductArray.clear();
        // The adapter receives availableprdstock itself. Later addAll calls on that list followed
        // by notifyItemRangeInserted are how appended pages appear.
        adapterSearchProduct = new offlinesoldprdlistadapter(context,availableprdstock,useridtosave,Reedempoint);
        adapterSearchProduct.setonItemClickListener(this);
        lvProducts.setAdapter(adapterSearchProduct);
        searchclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actvSearccompany.setEnabled(true);
                actvSearccompany.requestFocus();
                actvSearccompany.setText("");
            }
        });
        // Nested scrolling is turned off for the RecyclerView inside the NestedScrollView, so
        // reaching the end is detected from the outer scroll view's scroll events instead.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null && availableprdstock.size() != 0) {
                    visibleItemCount =  mLayoutManager.findLastCompletelyVisibleItemPosition();
                    totalItemCount = mLayoutManager.getItemCount() - 1;
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // Loads more only when no load is running, the last visible row is the last
                    // loaded row, and fewer rows are loaded than totalcount. Example: 30 rows
                    // loaded, total 75, last visible position 29 → loadMore.
                    if (!isLoading && mLayoutManager != null && mLayoutManager.findLastVisibleItemPosition() == availableprdstock.size() - 1 &&
                            availableprdstock.size() != 0 && availableprdstock.size() < totalcount) {
                        isLoading = true;
                        loadMore();
                    }
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast. Otherwise a non-cancelable spinner covers
                // the screen until the server replies or a popup replaces it.
                if(!selectedProductArray.isEmpty()){
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    // The payload and the point total are reset, so repeated submits do not add
                    // onto earlier strings or sums.
                    datapostoserver = "";
                    datatosend="";
                    calvalpoint =0;
                    for (int j = 0; j < selectedProductArray.size(); j++) {
                        try {
                            selected_quantity = selectedProductArray.get(j).getProduct_quantity();
                            total_redeem_value_ = selectedProductArray.get(j).getREDEEMVALUE();
                            selected_price = selectedProductArray.get(j).getPTS();
                            // Points per product = quantity × REDEEMVALUE × PTS. Example: 2 × 0.5
                            // × 40 = 40.
                            calvalpoint += Double.parseDouble(selected_quantity)* Double.parseDouble(total_redeem_value_) * Double.parseDouble(selected_price);
                            mrp = selectedProductArray.get(j).getMSP();
                            Sku_id = selectedProductArray.get(j).getPRODUCTID();
                            // Each product is sent as id~quantity~mrp, entries separated by ^
                            datatosend += Sku_id+"~"+selected_quantity+"~"+mrp+"^";
                            // The trailing ^ is trimmed after every product, so the final string
                            // has none. Example: "A~2~50^B~1~30^" becomes "A~2~50^B~1~30".
                            datapostoserver = datatosend.substring(0, datatosend.length() - 1);
                            apiInterface = ApiUtils.getstockistorderinterface();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Reedempoint must be a numeric string, because it is parsed here and again in
                    // the comparison below.
                    Remainingpoint  = (Double.parseDouble(Reedempoint)) - (calvalpoint);
                    DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    calvalpoint = Double.valueOf(format.format(calvalpoint));
                    Remainingpoint = Double.valueOf(format.format(Remainingpoint));
                    // Accepts a total equal to the selected point, or above it by less than 10.
                    // Example with 500: 500 and 509.99 are accepted; 499.50 and 510 get the popup
                    // instead. The comparison uses the rounded total.
                    if(calvalpoint == Double.parseDouble(Reedempoint) || (calvalpoint> Double.parseDouble(Reedempoint) && calvalpoint < (Double.parseDouble(Reedempoint)+10))){
                        try{
                            // Wallet.act is a static reference. Any exception from finishing it is
                            // printed and ignored, so the redeem request is still sent.
                            Wallet.act.finish();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        // The request key is setRedeemProductStk, the payload is the trimmed
                        // id~quantity~mrp string, and IsOwnReg is sent empty.
                        setRedeemProductStk(useridtosave, "setRedeemProductStk", Reedempoint,RDM_ID, RDM_option_id, datapostoserver,"");

                    }

                    else {
                        progress.dismiss();
                        final Dialog display = new Dialog(OfflinesoldprdlistActivity.this);
                        display.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        display.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        display.setContentView(R.layout.popup_points);
                        iv_close = display.findViewById(R.id.close_iv_dialogs);
                        txtheader = display.findViewById(R.id.txtheader);
                        // A negative remaining value is clamped to 0, and that picks the overshoot
                        // message. Example: point 500 and selection 520 give −20 → 0 → "extended"
                        // text. A selection of 450 shows 450 selected and 50 remaining.
                        if(Remainingpoint<0){
                            Remainingpoint =0;
                        }
                        String msg = Remainingpoint!=0? " Your Selected Point is "+calvalpoint+" and your remaining point is "+Remainingpoint:" Your have extended your selected Redeem Point " +Reedempoint;
                        txtheader.setText(msg);
                        display.show();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                display.dismiss();
                            }
                        });
                    }
                }
                else {
                    Toast.makeText(context, "Please Select Products", Toast.LENGTH_SHORT).show();
                }

            }
        });
        actvSearccompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lowercased text is what is sent as the filter, so the search is requested in
                // lowercase.
                String cs = s.toString().toLowerCase();
                // Non-empty text shows the clear icon. Empty text hides it and closes the
                // keyboard, using the focused view's window token or a new view's when nothing has
                // focus.
                if(cs.length()!=0){
                    searchclose.setVisibility(View.VISIBLE);
                }
                else {
                    searchclose.setVisibility(View.GONE);
                    try {
                        View view =context.getCurrentFocus();
                        if (view == null) {
                            view= new View(context);
                        }
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Every text change, including clearing the box, sends a fresh page-0 request and
                // shows the filter spinner.
                apiInterface = ApiUtils.getstockistorderinterface();
                progress_img_filter.setVisibility(View.VISIBLE);
                getproductstockfilter("getProductStock",useridtosave,cs,0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }
    /**
     * Waits 500 ms, then another 1000 ms, before requesting the next page at offset currentSize.
     * Example: 30 loaded, total 75. nextLimit is 60, which is not below 29, so it becomes (30 + 75
     * − 1) − 30 = 74. Since 74 ≤ 74 and 29 < 74, offset 30 is fetched.
     */
    private void loadMore() {
        lazyLoadingProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no rows there is nothing to page after, so the loading guard is just
                // released.
                if (availableprdstock.size() != 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Captured before the request, so the inserted range starts at the
                            // first new row.
                            scrollPosition = availableprdstock.size();
                            lazyLoadingProgress.setVisibility(View.GONE);
                            currentSize = scrollPosition;
                            nextLimit = currentSize + 30;
                            if (nextLimit < availableprdstock.size() - 1) {
                                nextLimit = 0;
                                nextLimit = currentSize + 30;
                            } else {
                                nextLimit = ((currentSize + totalcount) - 1) - currentSize;
                            }
                            if (nextLimit <= totalcount - 1 && currentSize - 1 < nextLimit) {
                                apiInterface = ApiUtils.getstockistorderinterface();
                                getproductstock("getProductStock", useridtosave, searchtext, currentSize);
                            }
                        }
                    }, 1000);
                } else {
                    isLoading = false;
                }
            }
        }, 500);
    }
    /**
     * Fetches a page from offset i for the given text. On a response body with status "200", it
     * replaces the list, updates totalcount and searchtext, re-marks selected products, and
     * installs a new adapter. On success the filter spinner is left visible here; onItemClick is
     * the other place that hides it.
     */
    private void getproductstockfilter(String key, String user_id, String productname, int i) {
        apiInterface.getproductstock(key, user_id, productname, i). enqueue(new Callback<Productstockdetail>() {
            @Override
            public void onResponse(Call<Productstockdetail> call, Response<Productstockdetail> response) {
                if (response.body() != null && response.body().getSTATUS().equals("200")) {
                    Productstockdetail getresponse = response.body();
                    List<Availableproduct> availableproduct = getresponse.getAvailableproduct();
                    searchtext = productname;
                    totalcount = Integer.parseInt(getresponse.getTOTAL_COUNT());
                    // Clearing and refilling keeps the same list object that the scroll listener
                    // and loadMore read sizes from.
                    availableprdstock.clear();
                    availableprdstock.addAll(availableproduct);
                    // Each loaded row is checked against every selected product by id. A match
                    // copies the checked state and the chosen quantity, so a search does not lose
                    // what the user picked.
                    for(int a =0; a<availableprdstock.size();a++){
                        prdid = availableprdstock.get(a).getPRODUCTID();
                        for(int i=0;i<selectedProductArray.size();i++){
                            if(prdid.equals(selectedProductArray.get(i).getPRODUCTID())){
                                availableprdstock.get(a).setIs_checked(true);
                                availableprdstock.get(a).setProduct_quantity(selectedProductArray.get(i).getProduct_quantity());
                            }
                        }
                    }
                    adapterSearchProduct = new offlinesoldprdlistadapter(context,availableprdstock,useridtosave,Reedempoint);
                    adapterSearchProduct.setonItemClickListener(OfflinesoldprdlistActivity.this);
                    lvProducts.setAdapter(adapterSearchProduct);
                }
                else {
                    progress_img_filter.setVisibility(View.GONE);
                    Toast.makeText(context, response.body() != null ? response.body().getERROR_MESSAGE() : response.message(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Productstockdetail> call, Throwable t) {
                progress_img_filter.setVisibility(View.GONE);
                Toast.makeText(context, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Appends the page at offset currentSize for the current filter text. On status "200" it
     * re-marks selected rows, advances currentSize, and notifies the adapter of the inserted
     * range. isLoading is cleared on that success and in onFailure.
     */
    private void getproductstock(String key, String useridtosave, String searchtext, int currentSize) {
        apiInterface.getproductstock(key, useridtosave, searchtext, currentSize). enqueue(new Callback<Productstockdetail>() {
            @Override
            public void onResponse(Call<Productstockdetail> call, Response<Productstockdetail> response) {
                if (response.body() != null && response.body().getSTATUS().equals("200")) {
                    Productstockdetail getresponse = response.body();
                    List<Availableproduct> availableproduct = getresponse.getAvailableproduct();
                    getresponse.getTOTAL_COUNT();
                    availableprdstock.addAll(availableproduct);
                    for(int a =0; a<availableprdstock.size();a++){
                        prdid = availableprdstock.get(a).getPRODUCTID();
                        for(int i=0;i<selectedProductArray.size();i++){
                            if(prdid.equals(selectedProductArray.get(i).getPRODUCTID())){
                                availableprdstock.get(a).setIs_checked(true);
                                availableprdstock.get(a).setProduct_quantity(selectedProductArray.get(i).getProduct_quantity());
                            }
                        }
                    }
                    // The field is set through the outer instance, because the parameter of the
                    // same name hides it inside this callback.
                    OfflinesoldprdlistActivity.this.currentSize = availableprdstock.size();
                    // Example: scrollPosition 30 and a page of 30 rows insert positions 30–59.
                    // Only those rows are redrawn, even though the re-marking loop above touched
                    // every row.
                    adapterSearchProduct.notifyItemRangeInserted(scrollPosition,availableproduct.size());
                    adapterSearchProduct.setonItemClickListener(OfflinesoldprdlistActivity.this);
                    isLoading = false;
                }
                else {
                    Toast.makeText(context, response.body() != null ? response.body().getERROR_MESSAGE() : response.message(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Productstockdetail> call, Throwable t) {
                isLoading = false;
                lazyLoadingProgress.setVisibility(View.GONE);
                Toast.makeText(context, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * On a status containing 200, this screen closes and the Wallet activity opens. Any other
     * status, or a null response, only dismisses the progress and shows a toast.
     */
    private void setRedeemProductStk( final String user_id, String sendWalletValue, String redeem_value, String RDM_ID, String RDM_option_id, String datapostoserver, final String IsOwnReg) {
        // getproductredeemstock takes IsOwnReg before the payload, so the argument order differs
        // from this method's own parameter order.
        ApiUtils.getInstance().getproductredeemstock(user_id,sendWalletValue,redeem_value,RDM_ID,RDM_option_id,IsOwnReg,datapostoserver , new ApiUtils.ILoginCallback() {
            String userid = user_id;

            @Override
            public void onSuccessLogin(Wallet_Response response) {
                if (response != null) {
                    if (response.getStatus().contains("200")) {
                        Toast.makeText(context, response.getMsg().toString(), Toast.LENGTH_LONG).show();
                        progress.dismiss();
                        Intent intent = new Intent(context, Wallet.class);
                        // The screen is finished before the Wallet activity is started, so going
                        // back from Wallet does not return to this list.
                        finish();
                        startActivity(intent);

                    } else {
                        progress.dismiss();
                        Toast.makeText(context, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(context, "", Toast.LENGTH_LONG).show();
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
     * Posts a redeem order through apiInterface, which must already be assigned by submit, search
     * or paging. On status "200" it dismisses the spinner, finishes the screen and disables the
     * submit button. Otherwise it shows the server's error text.
     */
    public void PlaceredeemOrder(String key, String user_id, String RDM_ID, String datapostoserver, String Redemm_value, String GRH_ID) {
        apiInterface.submitredeemOrder(key,user_id,RDM_ID,datapostoserver,Redemm_value,GRH_ID).enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        SubmitOrder getResponse = response.body();
                        if (getResponse.getStatus().equalsIgnoreCase("200")) {
                            String message = getResponse.getMESSAGE();
                            progress.dismiss();
                            finish();
                            btnsubmit.setBackgroundResource(R.drawable.rounded_cornersblue);
                            btnsubmit.setText("Order placed");
                            btnsubmit.setEnabled(false);
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, getResponse.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException e) {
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

            }
        });


    }
    @Override
    public void onItemClick(int position, String popup) {
        try {
            if (Wallet.progress.isShowing()) {
                Wallet.progress.dismiss();
            }
            progress_img_filter.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(popup.equals("popup")){
            final Dialog display = new Dialog(this);
            display.requestWindowFeature(Window.FEATURE_NO_TITLE);
            display.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            display.setContentView(R.layout.popup_points);
            iv_close = display.findViewById(R.id.close_iv_dialogs);
            txtheader = display.findViewById(R.id.txtheader);
            String msgg = "you have extended your Selected Reddem Point of " +Reedempoint;
            txtheader.setText(msgg);
            display.show();
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    display.dismiss();
                }
            });
        }
    }
}
