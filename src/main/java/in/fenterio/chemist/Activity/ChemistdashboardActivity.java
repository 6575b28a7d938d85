/*
 * Runs the chemist home screen as a Fragment: a set of tiles that open other screens, plus an
 * auto-scrolling banner carousel built from scheme and offer image rows in the local SQLite table
 * gst_tbl_scheme_offer_images. When the "isapprelaunched" preference is set, getStockistData first
 * fetches data through Retrofit, empties several local tables and refills them by running SQL
 * strings from the response, then calls loaddata; otherwise loaddata runs at once from local data.
 * loaddata fills bannerData, sets the pager adapter and starts a Timer whose task posts a Runnable
 * through a Handler to move the pager. Opening a banner dialog or touching a banner cancels that
 * Timer, and closing the dialog schedules a new one. Sign out runs two AsyncTasks in order: one
 * posts to a logout URL and clears the user table, the other deletes the Firebase instance ID and
 * clears the shared preferences.
 */
package in.fenterio.chemist.Activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Adapters.AutocompleteCustomAdapter;
import in.fenterio.chemist.Adapters.schemecartspnradapter;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Fragments.productwisediscountFragment;
import in.fenterio.chemist.Model.BannerData;
import in.fenterio.chemist.Model.ProductSchemeData;
import in.fenterio.chemist.Model.Product_Details;
import in.fenterio.chemist.Model.SeachProductResponse;
import in.fenterio.chemist.Model.SearchProductinfo;
import in.fenterio.chemist.Model.Sign_in_chemist;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.Model.termsconditionresponse;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.filterordersbydate;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard fragment. It relies on the host activity being ChemistMainActivity, because
 * onViewCreated casts to it. The host also owns the toolbar and search views passed to the
 * constructor. Several fields are static so that the static LongOperation task can reach the
 * progress dialog, the preferences editor, the database and the activity.
 */
public class ChemistdashboardActivity extends Fragment{
	ImageView mTitleTextView,clear,backdashboard,backsearch;
	ViewPager vp_adds,vp_banner;
	LinearLayout ll_medicine,ll_connections,ll_deliveredorders,ll_wallet,ll_orderhistory,ll_patientorders,ll_patientwallet,ll_sendinvite,ll_setdiscount,ll_editprofile,ll_signout,ll_chemistpayment,ll_itemwisediscount;
	/**
	 * Static so LongOperation can dismiss it. It is created in onViewCreated, so every method that
	 * shows it must run after that.
	 */
	public static ProgressDialog progress;
    ShimmerFrameLayout shimmerFrameLayout,shimmerviewpager;
	/**
	 * Static database helpers: dbp reads product details for the scheme dialog, and LongOperation
	 * reuses both to clear tbl_user on logout.
	 */
	static DBAdapter dbp;
	static SQLiteDatabase dbpr;
	SQLiteDatabase db;
	String function_name = "",deviceIMEI = "";
    ApiInterface apiInterface;
    public static TextView tvcounter;
    TextView verno;
    TextView addtocart,close;
    Spinner qty;
    ImageView close_iv;
    private Call<SeachProductResponse> callsearchprd;
    /**
     * Holds the hosting ChemistMainActivity, set in onViewCreated. The static LongOperation uses
     * it for toasts, for runOnUiThread and to finish the activity on logout.
     */
    static AppCompatActivity context;
    String chemist_type = "";
    String isgotreedeempoint = "",isgotreedeempointURL = "";
    SharedPreferences pref;
    /**
     * Editor on the "zomed_pref" preferences, made static so the static logout task can write
     * through it. Each write in this class is followed by commit, which saves synchronously.
     */
    static SharedPreferences.Editor edit;
    /**
     * Request codes passed to startActivityForResult: 3 when opening the order tracker after the
     * chemist list loads, 4 when opening the wallet.
     */
    private static final int REQUEST_PERMISSION_DASHBOARD = 3;
    private static final int REQUEST_PERMISSION_wallet=4 ;

    /**
     * Filled by getStockistData with one entry per scheme slab: the key is the slab's getpoints()
     * value and the value is its getRDM_ID() value. A later slab with the same key overwrites an
     * earlier one.
     */
    private HashMap<String,String> tourpointsID = new HashMap<>();
    String useridtosave = "";
    String serverUrl = "",slected_prdID = "";
     /**
      * Set by MyDownloader: true when deleting the Firebase instance ID threw an IOException.
      * onPostExecute then shows the slow-connection toast.
      */
     Boolean istimeout = false;
    TextView product,category,comp,pack,schemes,mrp,schemecode,schemedesc,valid;
    private List<SearchProductinfo> searchprdlist;

    Dialog bigimage_dialog;

    ArrayList<String> imagePath = new ArrayList<>();
	ArrayList<ProductSchemeData> imageurl = new ArrayList<ProductSchemeData>();
	/**
	 * One entry per scheme image row, in cursor order. It drives the banner adapter's page count
	 * and each page's image and tap action. loaddata clears it and refills it.
	 */
	ArrayList<BannerData> bannerData = new ArrayList<BannerData>();

    MyViewPagerAdapterbanner viewPagerAdapterbanner;
    ArrayList<String> imageurlbanner = new ArrayList<>();
    ArrayList<String> imageurlBigbanner = new ArrayList<String>();
	ArrayList<String> schemeflag = new ArrayList<>();
	int currentPage=0;
	/**
	 * Index that the auto-scroll Runnable passes to setCurrentItem next. onPageSelected overwrites
	 * it with the page the user landed on.
	 */
	int currentPagebanner=0;
	public static Boolean IsSearchon = false;
	private Handler handler;
	private Timer timer;
    private Runnable update;
	/**
	 * Status string from the logout server's JSON, written by LongOperation. MyDownloader reads it
	 * to decide whether to wipe all preferences.
	 */
	static String success = "";
    /**
     * Quantity labels for the scheme dialog spinner. The list is filled up to 100 entries on the
     * first dialog and reused after that.
     */
    ArrayList<String> productQuan = new ArrayList<>();

    Toolbar searchToolbar,searchinputToolbar;
    AutoCompleteTextView etsearch,searchprd,searchclick;
    EditText edittextsearch;
    private Call<SeachProductResponse> call;
    AutocompleteCustomAdapter autotextadapter;
    private static final int REQUEST_SEARCH = 2;

    private String CompanyId = "",CategoryId = "";
    Context ctx;
    /**
     * Snapshot of the current user's cart rows, rebuilt on each add-to-cart click. Only fetchprdId
     * is used, for the duplicate check.
     */
    ArrayList<String> fetchprdId = new ArrayList<>();
    ArrayList<String> fetchprdqty = new ArrayList<>();
    ArrayList<String> fetchprdschemeqty = new ArrayList<>();
    ArrayList<String> fetchprdschemevalue = new ArrayList<>();
    String org_id = "";
    /**
     * When true, filterTextWatcher skips exactly one text change and resets the flag.
     */
    boolean isitemclicked = false;

    /**
     * One slot per flag "2" banner, because loaddata sizes it from imageurlbanner. A slot becomes
     * true once that page's image has loaded, so the shimmer is not shown for it again. Pager
     * positions run over all of bannerData, which is why every access checks the position against
     * the length.
     */
    static boolean[] itemChecked;
    String versioncode = "";

    /**
     * Number of cart rows for the signed-in user, counted after a server sync.
     */
    int sizecountCart;

    /**
     * Stores views and a context owned by the host activity, so onViewCreated can wire the search
     * toolbar. ctx is the context later used by MyDownloader.
     */
    public ChemistdashboardActivity(Toolbar searchToolbar,AutoCompleteTextView etsearch,Context context,ImageView clear,ImageView backsearch,AutoCompleteTextView autosearch,Toolbar searchinputToolbar,EditText editsearch){
        this.searchToolbar = searchToolbar;
        this.searchinputToolbar = searchinputToolbar;
        this.etsearch = etsearch;
        this.searchclick = autosearch;
        this.ctx = context;
        this.clear = clear;
        this.clear = clear;
        this.edittextsearch = editsearch;
        this.backsearch = backsearch;
    }

    /**
     * Reads the version label from the fragment arguments. If there are no arguments,
     * getArguments() returns null, the exception is caught and versioncode stays "".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try{
            versioncode = this.getArguments().getString("versioncodefragment");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_chemistdashboard,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be ChemistMainActivity, otherwise this cast throws ClassCastException. The
        // static context field is refreshed each time the view is created.
        context = ((ChemistMainActivity)this.getActivity());
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer);
        shimmerviewpager = (ShimmerFrameLayout) view.findViewById(R.id.shimmerviewpager);

        ll_medicine = (LinearLayout)view.findViewById(R.id.ll_medicine);
        ll_connections = (LinearLayout)view.findViewById(R.id.ll_connections);
        ll_deliveredorders = (LinearLayout)view.findViewById(R.id.ll_deliveredorders);
        ll_patientorders = (LinearLayout)view.findViewById(R.id.ll_patientorders);
        ll_patientwallet = (LinearLayout)view.findViewById(R.id.ll_patientwallet);
        ll_setdiscount = (LinearLayout)view.findViewById(R.id.ll_setdiscount);
        ll_itemwisediscount = (LinearLayout)view.findViewById(R.id.ll_setitemwisediscount);
        ll_editprofile = (LinearLayout)view.findViewById(R.id.ll_editprofile);
        ll_sendinvite = (LinearLayout)view.findViewById(R.id.ll_sendinvite);
        ll_signout = (LinearLayout)view.findViewById(R.id.ll_signout);
        ll_chemistpayment = (LinearLayout)view.findViewById(R.id.ll_chemistpayment);
        ll_orderhistory = (LinearLayout)view.findViewById(R.id.ll_orderhistory);
        ll_wallet = (LinearLayout)view.findViewById(R.id.ll_wallet);
        verno = (TextView)view.findViewById(R.id.verno);

        vp_banner = (ViewPager)view.findViewById(R.id.pager);

        apiInterface = ApiUtils.getstockistorderinterface();

        // Organisation id sent with every product search request.
        org_id = pref.getString("org_id_stock_update","");

        // A single shared progress dialog that cannot be cancelled; the wallet, sign-out and terms
        // flows all show it. Whoever shows it must dismiss it in every callback path.
        progress = new ProgressDialog(context);
        progress.setMessage("Your Data is loading Please Wait.......");
        progress.setIndeterminate(true);
        progress.setMax(100);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        // init must run before open. The returned db handle is reused by loaddata and
        // getStockistData.
        DBAdapter.init((ChemistMainActivity)context);
        db = DBAdapter.open();
        dbp = new DBAdapter();
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();



        // The signed-in user id. It is the session key for cart rows and the user parameter in the
        // server calls.
        useridtosave = pref.getString("user_id_signin", "");
        // Logout endpoint that LongOperation posts to.
        serverUrl = Constants.urlAll+"uninstall.php";

        verno.setText(versioncode);

        // On the dashboard the autocomplete search field is visible and the plain edit text is
        // hidden. The item-wise discount tile swaps them back before replacing this fragment.
        edittextsearch.setVisibility(View.GONE);
        etsearch.setVisibility(View.VISIBLE);

        ll_itemwisediscount.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {

                etsearch.setVisibility(View.GONE);
                edittextsearch.setVisibility(View.VISIBLE);

                // addToBackStack lets the back button return to this dashboard. The replace
                // targets flContainer in the host layout.
                Fragment fragment = new productwisediscountFragment();
                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack(null)
                    .commit();
         }
        });

        ll_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchChemistActivity fileMovementFailedActivity = new SearchChemistActivity();
                ((AppCompatActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, fileMovementFailedActivity)
                    .addToBackStack(null)
                    .commit();
            }
        });

        ll_connections.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the connections screen only when Internet.checkConnection reports a
                // connection; otherwise it shows a toast.
                if(Internet.checkConnection(context)){
                    Intent intent = new Intent(context, ConnectionsActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        ll_orderhistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                    intent = new Intent(context, OrderConnectionTrackerForChemistActivity.class);
                startActivity(intent);
            }
        });

        ll_sendinvite.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {

            // Without READ_CONTACTS the tap only requests the permission, with request code 79.
            // The invite screen opens on a later tap once the permission is granted.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS},79);
            }else{
                // Shows the host activity's own progress dialog, not this fragment's, before
                // starting SendInvite.
                ChemistMainActivity.progress.show();
                Intent intent = new Intent(context, SendInvite.class);
                startActivity(intent);
            }
         }
        });

        ll_deliveredorders.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Internet.checkConnection(context)) {
                    // Writes "unpaid" and the search flag to preferences and commits both before
                    // filterordersbydate starts.
                    edit.putString("is_payment_status", "unpaid");
                    edit.commit();
                    edit.putBoolean("is_search_chemist_call", true);
                    edit.commit();
                    Intent intent = new Intent(context, filterordersbydate.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_wallet.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              if(Internet.checkConnection(context)){
                  // function_name selects the server function for the wallet request; the result
                  // is handled in getWalletdata's callback.
                  function_name = "getWalletValues";
                  getWalletdata(useridtosave, function_name);
               }else{
                  Toast.makeText(context,"Please check your Internet connection !!!!!!",Toast.LENGTH_LONG).show();
             }
          }
        });

        ll_patientorders.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatientOrderActivity.class);
                intent.putExtra("Type","Pending");
                startActivity(intent);
            }
        });

        ll_patientwallet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatientWalletActivity.class);
                startActivity(intent);
            }
        });

        ll_setdiscount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PatientDiscountActivity.class);
                startActivity(intent);
            }
        });

        ll_editprofile.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sets "isSearchprdCreencalled" to true and commits it before EditProfile opens.
            ChemistdashboardActivity.edit.putBoolean("isSearchprdCreencalled", true);
            ChemistdashboardActivity.edit.commit();

          Intent intent = new Intent(context, EditProfile.class);
            startActivity(intent);
         }
        });

        ll_chemistpayment.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(context, PaymentHistoryActivity.class);
              startActivity(intent);
          }
        });

        ll_signout.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Do you really want to Logout!");
            builder.setCancelable(true);
            // Yes starts both logout tasks. Because AsyncTask.execute uses a serial executor by
            // default, MyDownloader's background work runs after LongOperation's, so it sees the
            // status that LongOperation stored.
            builder.setPositiveButton( "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                            // Arguments are URL, user id and IMEI, in that order. deviceIMEI keeps
                            // its "" initial value in this class, so LongOperation leaves the IMEI
                            // field out of the form body.
                            new LongOperation().execute(serverUrl,useridtosave,deviceIMEI);
                            new MyDownloader().execute("callserveice");
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
         }
        });

        // After a relaunch the local tables are refreshed from the server, and loaddata runs
        // inside that callback. The flag is cleared right away, so the next view creation builds
        // the carousel from local data only.
        if(pref.getBoolean("isapprelaunched",false)){
            getStockistData("getOrderList", useridtosave);
            edit.putBoolean("isapprelaunched",false);
            edit.commit();
        }else{
            loaddata();
        }

        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the search field but leaves the search toolbar open; backsearch is the
                // control that closes it.
                etsearch.setText("");
            }
        });

        backsearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                etsearch.setText("");
                // Animates the search toolbar closed: the circle is centred one action button in
                // from the right, past the overflow area, and shrinks to radius 0.
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchinputToolbar.setVisibility(View.GONE);
                searchToolbar.setVisibility(View.VISIBLE);
                etsearch.setFocusableInTouchMode(false);
                etsearch.clearFocus();
                // Focus moves back to the collapsed search field so the next tap on it can reopen
                // the search.
                searchclick.setFocusableInTouchMode(true);
                searchclick.requestFocus();

                IsSearchon = false;
                HideKeyBoard(getActivity());
            }
        });

    }

    /**
     * Shows the progress dialog and asks ApiUtils for the wallet values. The callback always
     * dismisses the dialog. A status containing "200" opens Wallet, a status containing "401"
     * shows a toast, and any other status does nothing visible. The check uses contains, not
     * equals, so any status string that includes "200" counts as success.
     */
    private void getWalletdata(final String user_id, String function_name)
    {
        progress.show();

        ApiUtils.getInstance().getWalletdata(user_id, function_name, new ApiUtils.ILoginCallback() {
            @Override
            public void onSuccessLogin(final Wallet_Response response) {
                progress.dismiss();
                if (response != null) {
                    if (response.getStatus().contains("200")) {
                        edit.putBoolean("issearchprdoncreatecalled",false);
                        edit.commit();
                        Intent intent = new Intent(context, Wallet.class);
                        // The wallet screen always receives a textvalue; "0" is used when the
                        // server sent no selected option.
                        if(response.getStr_Selectedoption() != null) {
                            intent.putExtra("textvalue", response.getStr_Selectedoption());
                        }else {
                            intent.putExtra("textvalue","0");
                        }
                        startActivityForResult(intent, REQUEST_PERMISSION_wallet);

                    }else if(response.getStatus().contains("401")){
                        Toast.makeText(context, "No Reward Point Available!!!!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "No value to display", Toast.LENGTH_LONG).show();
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
	  * Fetches the chemist list for the user and saves it in preferences as JSON, then opens
	  * OrderConnectionTrackerActivity with request code 3. A status other than "200" shows the
	  * error from the response instead.
	  */
	 public void getChemistDashboardData(String key, String user_id){

      apiInterface.getChemList(key, user_id).enqueue(new Callback<Sign_in_stockist>() {
        @Override
        public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {
            if (response.isSuccessful()) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                    try{
                        Sign_in_stockist sign_in_stockist = response.body();
                        if(sign_in_stockist.getStatus().equals("200")){

                            List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = sign_in_stockist.getLst_chemistinfo();

                            Gson gson = new Gson();
                            // Gson turns the list into one JSON string, so it can be stored as a
                            // single preference value under "lst_chemistdata".
                            String lst = gson.toJson(lst_chemistinfo);

                            edit.putString("lst_chemistdata",lst).commit();
                            edit.putBoolean("is_login_called",false);
                            edit.commit();

                            edit.putBoolean("issearchprdoncreatecalled",false);
                            edit.commit();

                           Intent intent = new Intent(context, OrderConnectionTrackerActivity.class);
                            startActivityForResult(intent, REQUEST_PERMISSION_DASHBOARD);
                            } else {
                            Toast.makeText(context,sign_in_stockist.getError().toString() , Toast.LENGTH_SHORT).show();
                        }
                    }catch (SQLException e){
                        e.printStackTrace();
                    }
                }
        }

        @Override
        public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
            Log.e("failure", t.toString());

            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    });
  }

    /**
     * Hides the soft keyboard using the root view's window token, so it works even when no view
     * has focus. HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
     */
    public static void HideKeyBoard(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = act.getWindow().getDecorView().getRootView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Searches products only when online, sending org_id, the typed text and the company and
     * category filters, which stay "" in this class. On a "200" status the response list replaces
     * the dropdown adapter and the dropdown is shown. Other statuses and failures leave the old
     * suggestions in place.
     */
    private void getSearchProductList(String searchtext){

        if(Internet.checkConnection(context)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            callsearchprd = apiInterface.getseacrhProductsData("getProductSearch", org_id, searchtext, CompanyId, CategoryId);
            callsearchprd.enqueue(new Callback<SeachProductResponse>() {
               @Override
               public void onResponse(Call<SeachProductResponse> call, Response<SeachProductResponse> response) {
                   if (response.isSuccessful()) {
                       if (response.body().getSTATUS().equals("200")) {
                           try{
                               searchprdlist = response.body().getProductInfo();
                               autotextadapter = new AutocompleteCustomAdapter(context, R.layout.autocompletecustomlayout, searchprdlist);
                               etsearch.setAdapter(autotextadapter);
                               // AutoCompleteTextView treats a threshold of 0 or less as 1, so the
                               // dropdown may appear after a single character.
                               etsearch.setThreshold(0);
                               etsearch.showDropDown();
                           }catch (Exception e){
                               e.printStackTrace();
                           }

                       }
                   }
               }

                @Override
                public void onFailure(Call<SeachProductResponse> call, Throwable t) {
                    call.isCanceled();
                }
            });
        }
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {

            try {
                // isPerformingCompletion is true while the field replaces its text with a chosen
                // suggestion, so no search starts for that change.
                if(etsearch.isPerformingCompletion()){

                }else{
                    // A text change caused by picking a suggestion does not start a new search
                    if(isitemclicked){
                        isitemclicked = false;
                    }else{
                        getSearchProductList(s.toString());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    };

    /**
     * Shows the keyboard for the focused view; getCurrentFocus returns null when nothing has
     * focus.
     */
    private static void ShowKeyBoard(Activity act) {
        View view = act.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

	 /**
	  * Syncs local data after a relaunch. It closes the sign-in screen, empties five tables, runs
	  * the SQL strings from the response to refill them, stores the welcome-gift and scheme-flag
	  * preferences, counts the user's cart rows, rebuilds the carousel through loaddata and may
	  * open the welcome-gift screen. The deletes must run before the inserts; otherwise the server
	  * rows would be added to the old rows instead of replacing them.
	  */
	 public void getStockistData(String key, String user_id){
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.getOrderList(key, user_id).enqueue(new Callback<Sign_in_chemist>() {
      @Override
      public void onResponse(Call<Sign_in_chemist> call, Response<Sign_in_chemist> response) {
          if (response.isSuccessful()) {

              try {
                  // SignIn keeps static references to its dialog and activity. Any exception from
                  // closing them is caught, so the sync still continues.
                  if (SignIn.progress.isShowing()) {
                      SignIn.progress.dismiss();
                  }
                      SignIn.act.finish();
                  } catch (Exception e) {
                  e.printStackTrace();
              }

              try {
                  Sign_in_chemist sign_in_response = response.body();

                  db = DBAdapter.open();
                  db.execSQL("delete from gst_tbl_product_master;");
                  db.execSQL("delete from gst_tbl_offers;");
                  db.execSQL("delete from gst_tbl_scheme_offer_images;");
                  db.execSQL("delete from tbl_gst_addtocart_product_master;");
                  db.execSQL("delete from gst_tbl_product_category ;");
                  // Each product carries a full SQL insert statement, which is run as is. Products
                  // whose statement is null are skipped.
                  for (Sign_in_chemist.stk_book book : sign_in_response.getStkBookProducts()) {
                      if (book.getV_insert() != null) db.execSQL(book.getV_insert());
                  }

                  if(response.body().getWelcomeFlags() != null) {
                      ArrayList<Sign_in_chemist.WelcomeFlag> responseOrdersList = response.body().getWelcomeFlags();
                      // Only the first welcome flag is read. "0" stores the gift message and its
                      // offer URL; any other value clears the message and leaves the stored URL
                      // unchanged.
                      if (responseOrdersList.get(0).getWelcomeFlag().equals("0")) {
                          edit.putString("is_got_reedeem_point", "Congrats You Got the Welcome Gift !!! ");
                          edit.putString("is_got_reedeem_point_url",responseOrdersList.get(0).getOfferUrl());
                          edit.commit();
                      } else {
                          edit.putString("is_got_reedeem_point", "");
                          edit.commit();
                      }
                  }

                  String offer_string = sign_in_response.offerBook.getOffer_string();
                  if (offer_string != null) {
                      db.execSQL(offer_string);
                  }

                  String scheme_img_str = "";

                  // Has its own try block, so a failure here leaves scheme_img_str as "" and the
                  // image insert below is skipped.
                  try {
                      scheme_img_str = sign_in_response.schemeimages.getschemeimages();
                  } catch (Exception e) {
                      e.printStackTrace();
                  }

                  List<Sign_in_chemist.scheme_slab> list_scheme_slab = sign_in_response.getLst_chemistinfo();
                  String schemeflag = "";
                  // The scheme flag stored below is the last slab's flag. With an empty slab list,
                  // "" is stored.
                  for (int i = 0; i < list_scheme_slab.size(); i++) {
                      String point_str = list_scheme_slab.get(i).getRDM_ID();
                      String rdm_id = list_scheme_slab.get(i).getpoints();
                      schemeflag = list_scheme_slab.get(i).getschemeflag();
                      tourpointsID.put(rdm_id, point_str);
                  }

                  if (sign_in_response.getProductCategory() !=  null) {
                      db.execSQL(sign_in_response.getProductCategory().getProduct_category_info());
                  }

                  edit.putString("strschemeflag", schemeflag);
                  edit.commit();

                  if (scheme_img_str != null && !scheme_img_str.isEmpty()) {
                      db.execSQL(scheme_img_str);
                  }

                  try {
                      // Cart rows from the server get their own try block, so an SQL error here
                      // does not stop the cart count and the carousel rebuild.
                      if(sign_in_response.getProductfromcart != null) {
                          if (sign_in_response.getProductfromcart.getInsertdata() != null) {
                              db.execSQL(sign_in_response.getProductfromcart.getInsertdata());
                          }
                      }
                  }catch (SQLException e){
                      e.printStackTrace();
                  }

                  // Counts distinct whole rows, so duplicate cart rows for the same user are
                  // counted once.
                  String query = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                  Cursor cursor = db.rawQuery(query, new String[]{useridtosave});
                  sizecountCart = cursor.getCount();
                  cursor.close();

                  // Runs after the tables are refilled, so the carousel shows the freshly inserted
                  // scheme images.
                  loaddata();


                  // The customer type comes from the first product only. It keeps its previous
                  // value when the product list is empty.
                  if (!response.body().getStkBookProducts().isEmpty()) {
                      chemist_type = response.body().getStkBookProducts().get(0).CUSTOMER_TYPE.toString();
                  }
                  chemist_type.equals("PRIME");

                  isgotreedeempoint = pref.getString("is_got_reedeem_point","");
                  isgotreedeempointURL = pref.getString("is_got_reedeem_point_url","");

                  // The gift screen opens only when the URL is non-empty and the message equals
                  // the exact text written above for flag "0".
                  if ((!isgotreedeempointURL.equals("")) && isgotreedeempoint.equals("Congrats You Got the Welcome Gift !!! ")) {

                      Intent intent = new Intent(context, DialogWelcomeGift.class);
                      intent.putExtra("useridtosave",useridtosave);
                      startActivity(intent);
                  }

              }catch(SQLException err){
                  err.printStackTrace();
              }
          }
      }

      @Override
      public void onFailure(Call<Sign_in_chemist> call, Throwable t) {
          Log.e("failure", t.toString());
          Toast.makeText(context,t.toString(),Toast.LENGTH_SHORT).show();
      }
  });

   }

   /**
    * Rebuilds the banner lists from gst_tbl_scheme_offer_images, unless
    * "isonresumesearchprdcalled" is true, in which case the existing lists are kept. It then
    * clears that flag, attaches a new adapter and page listener, and restarts the auto-scroll
    * timer. Each call adds one more page listener to vp_banner.
    */
   public void loaddata(){

       if(!pref.getBoolean("isonresumesearchprdcalled",false)) {
           bannerData.clear();
           imageurl.clear();
           imageurlbanner.clear();

           String query = " select distinct * from gst_tbl_scheme_offer_images;";
           Cursor cursor = db.rawQuery(query, null);
           // On a fresh cursor moveToNext lands on the first row, and the do-while then handles
           // every row including that one. An empty table leaves every list empty.
           if (cursor != null && cursor.moveToNext()) {
               do {
                   try {

                       String p1 = cursor.getString(cursor.getColumnIndex("offer_scheme_url"));
                       String is_big_url_str = cursor.getString(cursor.getColumnIndex("scheme_flag"));

                       String big_url = cursor.getString(cursor.getColumnIndex("big_url"));

                       ProductSchemeData productSchemeData = new ProductSchemeData();
                       productSchemeData.setProductScheme(p1);
                       productSchemeData.setProductId(cursor.getString(cursor.getColumnIndex("offer_scheme_productid")));

                       String redirection_next_flag = cursor.getString(cursor.getColumnIndex("redirection_next_flag"));
                       String redirection_url = cursor.getString(cursor.getColumnIndex("redirection_url"));
                       String scheme_image_id = cursor.getString(cursor.getColumnIndex("scheme_image_id"));
                       String scheme_acceptance = cursor.getString(cursor.getColumnIndex("scheme_acceptance"));

                       imagePath.add(p1);

                       BannerData bannerData1 = new BannerData();

                       schemeflag.add(is_big_url_str);

                       bannerData1.setScheme_acceptance(scheme_acceptance);

                       // Worked example: a row with scheme_flag "1" becomes a product scheme page
                       // with flag "1" and is added to imageurl. A row with "0" adds its URL to
                       // imageurlbanner and its big image to imageurlBigbanner, with flag "2".
                       // With a null scheme_flag the entry gets no flag at all.
                       if (is_big_url_str != null) {
                           if (is_big_url_str.equals("1")) {

                               imageurl.add(productSchemeData);

                               bannerData1.setSchemeData(productSchemeData);
                               bannerData1.setFlag("1");

                           } else {
                               imageurlbanner.add(p1);
                               imageurlBigbanner.add(big_url);
                               bannerData1.setImageBigBanner(big_url);
                               bannerData1.setImageUrlBanner(p1);
                               bannerData1.setFlag("2");
                           }
                       }

                       bannerData1.setRedirectFlag(redirection_next_flag);
                       bannerData1.setRedirectUrl(redirection_url);
                       bannerData1.setSchemeImageId(scheme_image_id);

                       bannerData.add(bannerData1);

                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               } while (cursor.moveToNext());
           }
           if (cursor != null) {
               cursor.close();
           }

           // Sized by the number of flag "2" rows, not by bannerData. For example, 3 rows with one
           // flag "1" give 3 pages but only 2 slots, so position 2 is skipped by the length checks
           // below.
           itemChecked = new boolean[imageurlbanner.size()];

       }

       // Cleared on every call, so the next loaddata rebuilds the lists unless something sets the
       // flag again in between.
       edit.putBoolean("isonresumesearchprdcalled", false);
       edit.commit();

       OnPageChangeListener mPageChangeListener = new OnPageChangeListener() {
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

               if (itemChecked[position - 1]) {

               } else {
                   shimmerviewpager.setVisibility(View.VISIBLE);
               }
           }

           public void onPageSelected(final int position) {
               currentPage = position;
           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       };

       OnPageChangeListener mPageChangeListenerbanner = new OnPageChangeListener() {
           // Shows the shimmer while the page being scrolled has no loaded image. Positions equal
           // to or past the slot count are skipped.
           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               if (position <= itemChecked.length) {
                   if (itemChecked.length == position) {

                   } else {
                       if (itemChecked[position]) {

                       } else {
                           shimmerviewpager.setVisibility(View.VISIBLE);
                       }
                   }
               }
           }

           @Override
           public void onPageSelected(final int position) {

               currentPagebanner = position;
               // restart the auto-scroll timer after a manual page change
               timer.cancel();
               timer = new Timer();
               timer.schedule(new TimerTask() {
                   @Override
                   public void run() {
                       handler.post(update);
                   }
               }, 2000, 3000);

           }

           @Override
           public void onPageScrollStateChanged(int state) {

           }
       };

       // Picasso.get() returns the shared singleton, so the adapter and the direct Picasso.get()
       // calls use the same image cache.
       viewPagerAdapterbanner = new MyViewPagerAdapterbanner(Picasso.get());
       vp_banner.setAdapter(viewPagerAdapterbanner);

       vp_banner.addOnPageChangeListener(mPageChangeListenerbanner);

       // The Handler is bound to the thread that runs loaddata, which is the main thread here, so
       // setCurrentItem runs on the UI thread even though the Timer task runs on the Timer's own
       // thread.
       handler = new Handler();
       update = new Runnable() {
           public void run() {
               // The counter wraps to 0 when it reaches the page count, and it is passed to
               // setCurrentItem before it is incremented. With 3 pages it moves to 0, 1, 2 and
               // then wraps back to 0.
               if (currentPagebanner == bannerData.size()) {
                   currentPagebanner = 0;
               }
               vp_banner.setCurrentItem(currentPagebanner++, true);
           }
       };

       // loaddata can run more than once, for example again after a sync, so the previous timer is
       // stopped before a new one is scheduled.
       if (timer != null) {
       timer.cancel();
        }
       timer = new Timer();
       timer.schedule(new TimerTask() {
        @Override
        public void run() {
        handler.post(update);
        }
        }, 2000, 3000);

   }

    /**
     * Stops the auto-scroll and shows the product's details from the local database, with a
     * quantity spinner. Add to cart, close and cancel each dismiss the dialog path and schedule a
     * new timer, so the carousel resumes after any of them.
     */
    private void openSchemeDialog(final String pdtid) {

        timer.cancel();

	    final Dialog scheme_dialog = new Dialog(context);
        scheme_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scheme_dialog.setContentView(R.layout.dialog_product_offer);

        product = (TextView)scheme_dialog.findViewById(R.id.tv_pdtname);
        category = (TextView)scheme_dialog.findViewById(R.id.tv_category);
        comp = (TextView)scheme_dialog.findViewById(R.id.tv_composition);
        pack = (TextView)scheme_dialog.findViewById(R.id.tv_pack);
        schemes = (TextView)scheme_dialog.findViewById(R.id.tv_schemedetails);
        mrp = (TextView)scheme_dialog.findViewById(R.id.tv_mrp);
        schemecode = (TextView)scheme_dialog.findViewById(R.id.tv_schmecode);
        schemedesc = (TextView)scheme_dialog.findViewById(R.id.tv_schmedesc);
        valid = (TextView)scheme_dialog.findViewById(R.id.tv_validtill);
        qty = (Spinner)scheme_dialog.findViewById(R.id.spinnerschemeqty);

        addtocart =  (TextView)scheme_dialog.findViewById(R.id.tv_addtocrt);
        close =  (TextView)scheme_dialog.findViewById(R.id.tv_close);

        final Product_Details productdetails = dbp.getproductdetails(pdtid);

        product.setText(productdetails.getName());
        category.setText(productdetails.getCategory());
        comp.setText(productdetails.getComposition());
        pack.setText(productdetails.getPack());
        schemes.setText(productdetails.getSchemes());
        mrp.setText(productdetails.getMrp());
        schemecode.setText(productdetails.getScheme_code());
        schemedesc.setText(productdetails.getScheme_desc());
        valid.setText(productdetails.getValid_till());

        // position n of the quantity spinner is the quantity n ("Qty" at 0)
        for (int i = productQuan.size(); i < 100; i++) productQuan.add(i == 0 ? "Qty" : String.valueOf(i));
        qty.setAdapter(new schemecartspnradapter(context,productQuan));
        // Position n of the spinner is quantity n, so a stored qty of "5" selects "5" and "0"
        // selects the "Qty" label. A value that is not a number makes parseInt throw
        // NumberFormatException.
        qty.setSelection(Integer.parseInt(productdetails.getQty()));

        scheme_dialog.show();

        addtocart.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

         // Reloads the user's cart rows on each click, so the duplicate check sees items added
         // elsewhere since the dialog opened.
         SQLiteDatabase dbpr = DBAdapter.open();

         String query = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
         fetchprdId.clear();
         fetchprdqty.clear();
         fetchprdschemeqty.clear();
         fetchprdschemevalue.clear();
          Cursor cursor = dbpr.rawQuery(query, new String[]{useridtosave});
           if (cursor != null && cursor.moveToNext()) {
             do {
                String productId = cursor.getString(cursor.getColumnIndex("addtocart_product_id"));
                String qty = cursor.getString(cursor.getColumnIndex("addtocart_selected_qty"));
                String schemeqty = cursor.getString(cursor.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                String schemevalue = cursor.getString(cursor.getColumnIndex("addtocart_selected_prd_scheme_value"));

                fetchprdschemeqty.add(schemeqty);
                fetchprdschemevalue.add(schemevalue);

                fetchprdId.add(productId);
                fetchprdqty.add(qty);
            } while (cursor.moveToNext());
         }
           if (cursor != null) {
               cursor.close();
           }

            try {
                // A product already in the cart is not inserted again; only a toast is shown.
                // Otherwise one row is inserted, keyed by the user id as session id.
                if (!fetchprdId.contains(pdtid)){
                    ContentValues cv = new ContentValues();
                    cv.put("addtocart_product_name", productdetails.getName());
                    cv.put("addtocart_manufacture_id", productdetails.getManufacture_id());
                    cv.put("addtocart_selected_manufacture_name",productdetails.getManufacture_name());
                    // The spinner position is stored as the quantity; leaving it on "Qty" stores
                    // "0".
                    cv.put("addtocart_selected_qty",String.valueOf(qty.getSelectedItemPosition()));
                    cv.put("addtocart_product_id", pdtid);
                    cv.put("addtocart_session_id", useridtosave);// User Id Session
                    cv.put("addtocart_selected_prd_scheme_value",productdetails.getScheme_code());
                    cv.put("addtocart_selected_prd_scheme_qty", productdetails.getQty());
                    dbpr.insertWithOnConflict("tbl_gst_addtocart_product_master", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                } else {
                    Toast.makeText(context, "Product is already added in cart", Toast.LENGTH_SHORT).show();
                }
                scheme_dialog.dismiss();

                // The timer was cancelled when the dialog opened, so a new one is needed to
                // restart the auto-scroll.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
         });

        close.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

            scheme_dialog.dismiss();

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 2000, 3000);

         }
        });

        // Back or an outside tap cancels the dialog without going through close, so the
        // auto-scroll is restarted here as well.
        scheme_dialog.setOnCancelListener(new OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 2000, 3000);

         }
        }  );

	}

	/**
	 * Shows one banner's large image in a zoomable TouchImageView, with a progress bar until
	 * Picasso finishes loading. A load error closes the dialog and restarts the auto-scroll. The
	 * caller's touch handler has already cancelled the timer.
	 */
	private  void opendialogs(String bigurl){

        final Dialog bigimage_dialog = new Dialog(context);

        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bigimage_dialog.setContentView(R.layout.dialog_bigimage);
			
		final TouchImageView iv_big = (TouchImageView)bigimage_dialog.findViewById(R.id.iv_big_dialog);

		final ProgressBar progress_image = (ProgressBar)bigimage_dialog.findViewById(R.id.progress_img);
		progress_image.setVisibility(View.VISIBLE);

			 Picasso.get().load(bigurl).placeholder(R.drawable.tour_bg).into(iv_big, new com.squareup.picasso.Callback() {
		              @Override 
		              public void onSuccess() {	
		              progress_image.setVisibility(View.GONE);
					}
		              @Override public void onError(Exception e) { 
		            	  progress_image.setVisibility(View.GONE);
		            	  Toast.makeText(context, "Image Not Found", Toast.LENGTH_SHORT).show();
		            	  bigimage_dialog.dismiss();

                          timer = new Timer();
                          timer.schedule(new TimerTask() {
                              @Override
                              public void run() {
                                  handler.post(update);
                              }
                          }, 2000, 3000);

                      }				
			});

			close_iv = (ImageView)bigimage_dialog.findViewById(R.id.close_iv_dialog);
			close_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 bigimage_dialog.dismiss();

                  timer = new Timer();
                  timer.schedule(new TimerTask() {
                  public void run() {
                  handler.post(update);
                  }
                  }, 2000, 3000);
		      }
			  });
			
			bigimage_dialog.show();

            bigimage_dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			
		    timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
				 handler.post(update);
				}
			}, 2000,4000);
			 }
		   }  );

	}

    /**
     * Like opendialogs, but with an acceptance button. The dialog is kept in the bigimage_dialog
     * field so settermscondition can dismiss it after the server accepts. schemeImageid and
     * position are passed through for use after success.
     */
    private  void opentrmsandconditiondialog(String bigurl, final String schemeImageid, final int position){

	    bigimage_dialog = new Dialog(context);

        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bigimage_dialog.setContentView(R.layout.activity_schemetermsandcondition);

        final TouchImageView iv_big = (TouchImageView)bigimage_dialog.findViewById(R.id.iv_big_dialog);
        final ProgressBar progress_image = (ProgressBar)bigimage_dialog.findViewById(R.id.progress_img);

        final Button btnacceptance = (Button) bigimage_dialog.findViewById(R.id.btnacceptance);
        progress_image.setVisibility(View.VISIBLE);

        Picasso.get().load(bigurl).placeholder(R.drawable.tour_bg).into(iv_big, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

                progress_image.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progress_image.setVisibility(View.GONE);
                Toast.makeText(context, "Image Not Found", Toast.LENGTH_SHORT).show();
                bigimage_dialog.dismiss();

                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);

            }
        });

        btnacceptance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user id from preferences again at tap time, in case the stored sign-in
                // id has changed since onViewCreated.
                useridtosave = pref.getString("user_id_signin", "");
                settermscondition(useridtosave, schemeImageid,position);

            }
        });

        close_iv = (ImageView)bigimage_dialog.findViewById(R.id.close_iv_dialog);
			close_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 bigimage_dialog.dismiss();

                  timer = new Timer();
                  timer.schedule(new TimerTask() {
                  public void run() {
                  handler.post(update);
                  }
                  }, 2000, 3000);
		      }
			  });
			
			bigimage_dialog.show();

        bigimage_dialog.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			
		    timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
				 handler.post(update);
				}
			}, 2000,4000);
			 }
		   }  );

	}

	/**
	 * Plays a circular reveal or hide on the view with the given id, only when SDK_INT is above
	 * LOLLIPOP. The centre x is the view width minus posFromRight action buttons plus half a
	 * button, minus the overflow width when containsOverflow is true. For example, a 1000 px view,
	 * 100 px buttons, posFromRight 1 and a 60 px overflow give 1000 − (100 − 50) − 60 = 890.
	 */
	public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
	        final View myView = getActivity().findViewById(viewID);

	        int width = myView.getWidth();

	        if (posFromRight > 0)
	            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) -
	                    (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
	        if (containsOverflow)
	            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

	        int cx = width;
	        int cy = myView.getHeight() / 2;

	        Animator anim;
	        // Showing grows the circle from radius 0 to width; hiding shrinks it from width to 0.
	        if (isShow)
	            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) 0, (float) width);
	        else
	            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, (float) 0);

	        anim.setDuration((long) 220);

	        // make the view invisible when the animation is done
	        anim.addListener(new AnimatorListenerAdapter() {
	            @Override
	            public void onAnimationEnd(Animator animation) {
	                if (!isShow) {
	                    super.onAnimationEnd(animation);
	                    myView.setVisibility(View.GONE);
	                }
	            }
	        });

	        // make the view visible and start the animation
	        if (isShow)
	            myView.setVisibility(View.VISIBLE);

	        // start the animation
	        anim.start();
	    }
	}

   /**
    * Pager adapter for the banner carousel, with one page per bannerData entry. Each page loads
    * its image with Picasso, hides the shimmer when the load ends, and handles touches itself: a
    * press pauses the auto-scroll, and a release opens the action chosen by the banner's redirect
    * flag and type.
    */
   public class MyViewPagerAdapterbanner extends PagerAdapter {
	   Picasso picasso;
	   public MyViewPagerAdapterbanner(Picasso picasso){
		   this.picasso = picasso;
	   }

       private LayoutInflater layoutInflater;
       @Override
       public Object instantiateItem(ViewGroup container, final int position) {
           layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

           View view =  layoutInflater.inflate(R.layout.image_items, container, false);
           final ImageView addImage = (ImageView)view.findViewById(R.id.add_image);

		   if (bannerData.get(position).getFlag().equals("1")) {

			   Picasso.get().load(bannerData.get(position).getSchemeData().getProductScheme()).fit().into(addImage, new com.squareup.picasso.Callback() {
                   @Override
                   public void onSuccess() {
                   	// The same length checks as the page listener: positions at or past the slot
                   	// count never touch itemChecked.
                   	if (position <= itemChecked.length) {
                   		if (itemChecked.length == position) {

						} else {
							if (!itemChecked[position]) {
								shimmerviewpager.setVisibility(View.GONE);
							}
						}
					}
                   }

                   @Override
                   public void onError(Exception e) {

                       shimmerviewpager.setVisibility(View.GONE);
                   }
               });
		   } else {
               picasso.load(bannerData.get(position).getImageUrlBanner()).fit().into(addImage, new com.squareup.picasso.Callback() {
                   @Override
                   public void onSuccess() {
                       if (position <= itemChecked.length) {
                           if (itemChecked.length == position) {

                           } else {
                               // Marks this page's image as loaded, so later scrolls do not show
                               // the shimmer for it again.
                               itemChecked[position] = true;
                               shimmerviewpager.setVisibility(View.GONE);
                           }
                       }
                   }

                   @Override
                   public void onError(Exception e) {

                       shimmerviewpager.setVisibility(View.GONE);
                   }
               });
		   }
           container.addView(view);

           addImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					// Returning true on ACTION_DOWN makes the view receive the matching ACTION_UP.
					case MotionEvent.ACTION_DOWN:
						// pause the auto-scroll while the banner is being touched
						timer.cancel();
                        return true;

					case MotionEvent.ACTION_UP:

					try {

						timer.cancel();
						// Redirect flag "1" opens the popup list for the scheme, and "2" opens the
						// redirect URL with an ACTION_VIEW intent. For "3", the terms dialog opens
						// when the scheme has not been accepted yet. Any other value falls back to
						// the banner type: a product scheme page opens the scheme dialog unless
						// its product id is "NULL", and a plain banner opens its large image.
						if (bannerData.get(position).getRedirectFlag().equals("1")) {
							Intent intent = new Intent(context, BannerPopupList.class);
							intent.putExtra("scheme_id", bannerData.get(position).getSchemeImageId());
							startActivity(intent);
						} else if (bannerData.get(position).getRedirectFlag().equals("2")) {
							Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerData.get(position).getRedirectUrl()));

							startActivity(browse);
						} else if (bannerData.get(position).getRedirectFlag().equals("3")) {

							// After a successful acceptance, settermscondition sets this value to
							// "1" in memory, so later taps go straight to the popup list.
							if (bannerData.get(position).getScheme_acceptance().equals("0")) {
								opentrmsandconditiondialog(bannerData.get(position).getImageBigBanner(), bannerData.get(position).getSchemeImageId(), position);

							} else {
								Intent intent = new Intent(context, BannerPopupList.class);
								intent.putExtra("scheme_id", bannerData.get(position).getSchemeImageId());
								startActivity(intent);
							}

						} else {

							if (bannerData.get(position).getFlag().equals("1")) {
								if (!bannerData.get(position).getSchemeData().getProductId().equals("NULL")) {

									openSchemeDialog(bannerData.get(position).getSchemeData().getProductId());

								}
							} else {

								opendialogs(bannerData.get(position).getImageBigBanner());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

						return  true;

					// ACTION_CANCEL, which arrives when the pager takes over a swipe, lands here.
					// The timer stays cancelled until onPageSelected schedules a new one.
					default:
						return false;
				}
			}
				});
				return view;
		}
		@Override
       public int getCount() {
           return bannerData.size();
       }
       @Override
       public boolean isViewFromObject (View view, Object obj) {

           // instantiateItem returns the page view itself as the key, so identity comparison is
           // enough.
           return view == obj;
       }

       @Override
       public void destroyItem(ViewGroup container, int position, Object object) {

           container.removeView((View) object);
       }
  }

	/**
	 * Click-based variant of the banner adapter. Each time it builds a page it sets itemChecked to
	 * true for every banner index; a flag "2" image that then loads hides the shimmer and clears
	 * its own slot. A click follows the same fallback choice as the touch handler: the scheme
	 * dialog or the large image.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private LayoutInflater layoutInflater;
			@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view =  layoutInflater.inflate(R.layout.image_items, container, false);
			final ImageView addImage = (ImageView)view.findViewById(R.id.add_image);

			for (int i = 0; i < bannerData.size(); i++) {
                itemChecked[i] = true;
            }

			if (bannerData.get(position).getFlag().equals("1")) {
				Picasso.get().load(bannerData.get(position).getSchemeData().getProductScheme()).fit().into(addImage);
			} else {
                Picasso.get().load(bannerData.get(position).getImageUrlBanner()).fit().into(addImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                        shimmerviewpager.setVisibility(View.GONE);
                        itemChecked[position] = false;
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
			}
			container.addView(view);

			addImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 try{
				 if(bannerData.get(position).getFlag().equals("1")){

					 if (!bannerData.get(position).getSchemeData().getProductId().equals("NULL")) {

						 openSchemeDialog(bannerData.get(position).getSchemeData().getProductId());

					 }

				 }else{

					 opendialogs(bannerData.get(position).getImageBigBanner());
				 }
				 }catch (Exception e){
					 e.printStackTrace();
				 }
		      }
			  });
				return view;
		}

		@Override
		public int getCount() {
			return bannerData.size();
		}

		@Override
		public boolean isViewFromObject (View view, Object obj) {

			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
    	}
   }

	  /**
	   * When the fragment becomes visible to the user, onResume is called directly.
	   */
	  @Override
	  public void setUserVisibleHint(boolean isVisibleToUser) {
		  super.setUserVisibleHint(isVisibleToUser);
		  if (isVisibleToUser) {
			  onResume();
		  }
	  }

	  @Override
	  public void onResume() 
	  {
		  super.onResume();

            this.getUserVisibleHint();
    }

    /**
     * Stops the Timer thread and removes any pending Runnable, so no page change is posted to a
     * pager whose view has been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null && update != null) {
            handler.removeCallbacks(update);
        }
    }

    /**
     * Static task that posts the logout form and, when the server returns status "success", clears
     * tbl_user and sends the app to SelectLoginType. It holds no reference to the fragment; it
     * goes only through the static fields.
     */
    private static class LongOperation extends AsyncTask<String, Void, String> {
        String data = "";
        int sizeData = 0;
        private String Error = null;


        protected void onPreExecute() {

        }

        protected String doInBackground(String... urls) {
            String response = "";
            BufferedReader reader = null;
            try {
                URL url = new URL(urls[0]);

                // The body starts with "&", and only the field names are URL-encoded. For example,
                // user "42" with an empty IMEI gives "&EMP_ID=42".
                if (!urls[1].equals("")) {
                    data += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + urls[1];
                }

                if (!urls[2].equals("")) {
                    data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "=" + urls[2];
                }

                URLConnection conn = url.openConnection();
                // setDoOutput(true) makes the HTTP connection send the form as a POST body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Read Server Response
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                response = sb.toString();
                // The response must be a JSON object with a "status" key; anything else throws,
                // and the message is shown by onPostExecute. Values other than "success" are only
                // stored in success.
                JSONObject jo = new JSONObject(response);
                success = jo.getString("status");

                if (success.equals("success")) {
                    progress.dismiss();

                    edit.putBoolean("islogoutdone", true);
                    edit.commit();

                    dbp = new DBAdapter();
                    dbpr = DBAdapter.open();

                    dbpr.execSQL("delete from tbl_user");

                    // Activity navigation must run on the UI thread. The SignIn and Register
                    // activities are finished through their static references, and a failure doing
                    // so is caught.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(context, SelectLoginType.class);
                            context.startActivity(intent);
                            context.finish();
                            try {
                                SignIn.act.finish();
                                Register.act.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }

            } catch (Exception e) {
                Error = e.getMessage();
            } finally {
                // reader is still null when the failure happens before the response stream opens;
                // the resulting exception is caught and ignored here.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return response;
        }

        /**
         * Runs on the UI thread after doInBackground. It dismisses the shared dialog if it is
         * still showing and reports any error message in a toast.
         */
        protected void onPostExecute(String Result) {

            if (progress.isShowing()) {
                progress.dismiss();
            }

            if (Error != null) {
                try {
                    Toast.makeText(context, "Error: " + Error, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Sends the scheme acceptance for the user; only the user id goes to the server. The progress
     * dialog is dismissed in every callback. On a "200" status the banner at position is marked
     * accepted, the terms dialog closes and the popup list opens for schemeImageId.
     */
    public void settermscondition(String userId, final String schemeImageId, final int position){
        progress.show();
	    apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.settermsandcondition("setSchemeAcceptance", userId).enqueue(new Callback<termsconditionresponse>() {
            @Override
            public void onResponse(Call<termsconditionresponse> call, Response<termsconditionresponse> response) {
                progress.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("200")) {

                    	// Changes only the in-memory entry. A later loaddata rebuild reads
                    	// scheme_acceptance from the local table again.
                    	bannerData.get(position).setScheme_acceptance("1");

                        bigimage_dialog.dismiss();
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, BannerPopupList.class);
                        intent.putExtra("scheme_id", schemeImageId);
                        startActivity(intent);

                    } else {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<termsconditionresponse> call, Throwable t) {

                progress.dismiss();
                Toast.makeText(context, "Something went wrong ", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Inner task that deletes the Firebase instance ID, a blocking call, so it runs off the main
     * thread. When logout succeeded it also wipes all preferences and keeps only "islogoutdone".
     * An IOException sets istimeout, and onPostExecute then reports a slow connection.
     */
    public class MyDownloader extends AsyncTask<String, Void, String> {



            @Override
            protected String doInBackground(String... strings) {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    // Uses ctx from the constructor, not the static activity reference. The
                    // preference file is the same "zomed_pref" file.
                    SharedPreferences pref =  ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
                    if (success.equals("success")) {
                        // clear() and putBoolean run in one commit, so after the wipe
                        // "islogoutdone" is the only key left.
                        pref.edit().clear().putBoolean("islogoutdone", true).commit();
                    }
                    istimeout = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    istimeout = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if(istimeout){
                    Toast.makeText(context, "Internet connection is too slow",Toast.LENGTH_LONG).show();
                }

            }
        }

}
