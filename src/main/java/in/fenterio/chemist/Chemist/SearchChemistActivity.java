/*
 * Shows a chemist's product catalogue inside ChemistMainActivity. Products are paged in from the
 * server, filtered by company or category and searched through an autocomplete box, and the
 * locally stored cart is handed on to the cart screen. onViewCreated binds this fragment's views,
 * opens the SQLite database and reads session values from shared preferences. onResume then binds
 * views of the host activity and either loads one chosen product or starts MyDownloader, which
 * uses a cached list response or asks for page 0. Scrolling to the end runs loadMore, which
 * appends the next offset through getProductList, while banner adapters, dialogs and logout tasks
 * share static fields, preferences and local tables.
 */
package in.fenterio.chemist.Chemist;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Activity.BannerPopupList;
import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Activity.DialogWelcomeGift;
import in.fenterio.chemist.Activity.Schemes;
import in.fenterio.chemist.Activity.SelectLoginType;
import in.fenterio.chemist.Activity.SignIn;
import in.fenterio.chemist.Activity.TouchImageView;
import in.fenterio.chemist.Activity.Wallet;
import in.fenterio.chemist.Activity.ebrochureactivity;
import in.fenterio.chemist.Adapters.AutocompleteCustomAdapter;
import in.fenterio.chemist.Adapters.CategoryFilterAdapter;
import in.fenterio.chemist.Adapters.CompanyAdapter;
import in.fenterio.chemist.Adapters.SearchChemistProductAdapter;
import in.fenterio.chemist.Adapters.schemecartspnradapter;
import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Editprofileforchange;
import in.fenterio.chemist.Model.AddProductToCart;
import in.fenterio.chemist.Model.BannerData;
import in.fenterio.chemist.Model.CategoryData;
import in.fenterio.chemist.Model.CompanyData;
import in.fenterio.chemist.Model.FIRSTPOPUPIMGE;
import in.fenterio.chemist.Model.ProductCategory;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.ProductSchemeData;
import in.fenterio.chemist.Model.Product_Details;
import in.fenterio.chemist.Model.SchemeDetails;
import in.fenterio.chemist.Model.SeachProductResponse;
import in.fenterio.chemist.Model.SearchProductinfo;
import in.fenterio.chemist.Model.Sign_in_chemist;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.SubmitOrder;
import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.Model.getprimeupdationresponse;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.Model.termsconditionresponse;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Activity.Register;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.Sign_in_Activity;
import in.fenterio.chemist.StoreaddtocartvdataActivity;
import in.fenterio.chemist.Utility;
import in.fenterio.chemist.chemist_staff.getstafforderActivity;
import in.fenterio.chemist.filterordersbydate;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.shippingadress;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for three adapter callbacks: a company pick (onItemSelected), a category
 * pick (onCategorySelected) and the product adapter reaching its last row (onLastPosition). Many
 * fields are static so that the static LongOperation task can reach the context, dialog, editor
 * and database references without an instance. Those static fields always point at the views and
 * dialogs of the most recently created instance.
 */
public class SearchChemistActivity extends Fragment implements CompanyAdapter.onItemSelected,SearchChemistProductAdapter.OnLastPositionListener, CategoryFilterAdapter.OnCategorySelectedListener {

    static DBAdapter dbp;
    /**
     * Set in onViewCreated by casting getActivity() to ChemistMainActivity, so the fragment only
     * works while hosted by that activity; any other host makes the cast throw ClassCastException.
     * Dialogs, toasts, adapters, intents and database helpers throughout the class use it.
     */
    static AppCompatActivity context;
    static SQLiteDatabase dbpr;
    public static EditText searchProductSelection;
    /**
     * Reward points taken from the OFFER_POINTS column of gst_tbl_offers, one entry per row.
     * onViewCreated clears the list before refilling it, so creating the view again does not
     * duplicate entries.
     */
    public static ArrayList<String> ArrayRewardPoint = new ArrayList<>();
    public static ImageView tvselectedprd;
    /**
     * File paths prepared by captureImage, one entry appended per capture request.
     */
    public static ArrayList<String> paths = new ArrayList<>();
    public static ArrayList<searchproductresponse> loadprdresponseArray;
    public static ArrayList<searchproductresponse> prdresponseArray = new ArrayList<>();
    public static ArrayList<searchproductresponse> prddataforadapter = new ArrayList<>();
    /**
     * Product list adapter. A new instance replaces it whenever a first page is loaded (loaddata,
     * getProductList with offset 0, getProductListautocomlete). It is then reused when later pages
     * are appended and when the search view filters the list.
     */
    public static SearchChemistProductAdapter adapterSearchProduct;
    public static String Category = "0";
    public static String Company = "0";
    public static Boolean IsSearchon = false;
    public static ImageView ivnoti;
    public static String Json;
    public static String sign_in_check;
    /**
     * Shared spinner dialog built in onViewCreated. Network callbacks dismiss it only while it is
     * showing, and the static LongOperation also dismisses it after a successful logout.
     */
    public static ProgressDialog progress;
    public static ProgressDialog progresscart;
    public static LinearLayout Ltviewstk;
    public static LinearLayout Ltviewprd;
    public static TextView tvStockists;
    public static LinearLayout tvStockistssearch;
    public static AppBarLayout appbarlayout;
    public static ProgressBar mainscrennprogress_img;
    public static ProgressBar mainscrennprogress_img_filter;
    public static TextView tvcounterfrnd;
    public static ListView lvSearchStockists;
    public static ListView lvSearchProducts;
    /**
     * Product RecyclerView with a vertical LinearLayoutManager; its scroll listener, added in
     * onResume, drives paging.
     */
    public static RecyclerView lvProducts;
    /**
     * Status value parsed from the logout server response by LongOperation; the text "success"
     * triggers the local sign-out steps.
     */
    static String success = "";
    /**
     * Addtocartbadge lives in the host activity and is bound in onResume. Addtocartcounter lives
     * in this fragment's layout. Both show the number of cart rows stored for this session.
     */
    public static TextView Addtocartbadge;
    public static TextView Addtocartcounter;
    FloatingActionButton addtocartButton;
    public static LinearLayout ltproduct;
    public static RelativeLayout Reltaddcart;
    public static RelativeLayout mainltback;
    public static RelativeLayout ltnotif;
    public static LinearLayout mainprdsearchlt;
    public static LinearLayout searchlayout;
    public static Toolbar selection_toolbar;
    public static FragmentActivity searchch;
    /**
     * Logout endpoint built in onViewCreated from Constants.urlAll; LongOperation posts the user
     * id and device id to it.
     */
    static String serverUrl = "";
    static boolean[] itemChecked;
    /**
     * Request code for the cart screen. Its result makes onActivityResult recount the local cart
     * rows and update both badges.
     */
    private static final int REQUEST_PERMISSION_ADD_CART = 5;
    /**
     * Request code for the gallery pick in loadImagefromGallery. Its value 1 equals
     * REQUEST_PERMISSION_NOTIF and SELECT_FILE, so results for all three requests arrive in the
     * same branch of onActivityResult.
     */
    private static int RESULT_LOAD_IMG = 1;
    public static TextView notificationbadge;
    public static ImageView searchclose;
    Boolean istouched;
    ImageView clear;
    Uri ImageURI;
    ImageView Profileimage;
    /**
     * Paging state written by loadMore. currentSize is the number of products already loaded and
     * nextLimit the computed upper bound. scrollPosition is the index where the next page starts,
     * and notifyItemRangeInserted uses it after the append.
     */
    private int currentSize;
    private int nextLimit;
    /**
     * Layout manager of lvProducts; the scroll listener asks it for the last visible position to
     * decide when to load more.
     */
    LinearLayoutManager mLayoutManager;
    private int scrollPosition;
    static LiveButton stafforder;
    ImageView Imgsearchstk;
    AutoCompleteTextView searchclick;
    Toolbar searchinputToolbar;
    Toolbar searchToolbar;
    public static AutoCompleteTextView actvSearccompany;
    ImageView searchstock;
    TelephonyManager tManager;
    int counttoshow;
    ImageView closesearch;
    int p;
    String function_name;
    int sizecount;
    int sizecountCart;
    int sizecountfrnd;
    SQLiteDatabase db;
    /**
     * Reacts to broadcasts carrying an IS_PRODUCTAVAILABLE extra. For "isgetnotifall" it counts
     * the tbl_user rows of the current session into sizecount. For "isprimeaccepted" it does the
     * same, relabels upgradetoprimemenu as "Prime Member" and sets chemist_type to PRIME. Any
     * exception, including a missing extra that leaves IsOwnReg null, is swallowed by the empty
     * catch.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            try {
                IsOwnReg = intent.getStringExtra("IS_PRODUCTAVAILABLE");
                if (IsOwnReg.equals("isgetnotifall")) {
                    dbp = new DBAdapter();
                    dbpr = DBAdapter.open();
                    String isgetmull = " select * from tbl_user where session_id='" + useridtosave + "';";
                    Cursor cgetnumb = dbpr.rawQuery(isgetmull, null);
                    // Only the row count is kept; the cursor's rows are not read.
                    sizecount = cgetnumb.getCount();
                } else if (IsOwnReg.equals("isprimeaccepted")) {
                    dbp = new DBAdapter();
                    dbpr = DBAdapter.open();
                    String isgetmull = " select * from tbl_user where session_id='" + useridtosave + "';";
                    Cursor cgetnumb = dbpr.rawQuery(isgetmull, null);
                    sizecount = cgetnumb.getCount();
                    upgradetoprimemenu.setTitle("Prime Member");
                    upgradetoprimemenu.setCheckable(false);
                    chemist_type = "PRIME";
                }
            } catch (Exception e) {
            }
        }

    };
    MenuItem item_search, upgradetoprimemenu;
    Menu search_menu;
    public static Toolbar toolbar;
    NavigationView left_drawer;
    private NavigationView navMenu;
    LinearLayout mDrawerContent;
    TextView headerusername, headerusermailid;
    String item = "";
    /**
     * Session user id read from preferences. It keys the cart rows in
     * tbl_gst_addtocart_product_master and is sent with most server calls. An empty value matches
     * no cart rows.
     */
    String useridtosave = "";
    /**
     * Customer type. It is read from preferences, overwritten in getStockistData from the first
     * product's CUSTOMER_TYPE, and set to PRIME by the broadcast receiver.
     */
    String chemist_type = "";
    /**
     * Organisation id from preferences; sent with the product search and single-product requests.
     */
    String org_id = "";
    Toolbar searchtollbar;
    int width = 0;
    String deviceIMEI = "";
    String selected__prd_id = "";
    /**
     * Parallel lists filled row by row from the cart table, so index i of each list refers to the
     * same cart row. Each cart read clears all four first.
     */
    ArrayList<String> fetchprdId = new ArrayList<>();
    ArrayList<String> validatefetchprdId = new ArrayList<>();
    ArrayList<String> fetchprdqty = new ArrayList<>();
    ArrayList<String> fetchprdschemeqty = new ArrayList<>();
    ArrayList<String> fetchprdschemevalue = new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<>();
    ArrayList<ProductSchemeData> imageurl = new ArrayList<>();
    /**
     * Banner entries shown by both pager adapters. settermscondition updates an entry's acceptance
     * flag in place, which changes what the next tap on that banner does.
     */
    ArrayList<BannerData> bannerData = new ArrayList<>();
    ArrayList<String> imageurlbanner = new ArrayList<>();
    ArrayList<String> imageurlBigbanner = new ArrayList<>();


    ArrayList<String> schemeflag = new ArrayList<>();
    ArrayList<String> productType = new ArrayList<>();
    ArrayList<String> productCategory = new ArrayList<>();
    String strofferamount = "";
    String stralertmessage = "";
    String strofferid = "";
    String mobilenotoshow = "";
    String IsOwnReg = "";
    String emailtoshow = "";

    String isgotreedeempoint = "";
    String isgotreedeempointURL = "";
    String BANNER_URL = "";
    String SCHEME_URL = "";
    String redirectionUrl = "";
    String sqlqueryfilter = "";
    /**
     * Guards paging requests. The scroll listener sets it before calling loadMore. It returns to
     * false when a later page arrives with product data, or when loadMore finds the list empty.
     */
    boolean isLoading = false;
    /**
     * Quantity choices for the scheme dialog's spinner. The selected spinner position indexes this
     * list when the cart row is stored.
     */
    ArrayList<String> productQuan = new ArrayList<>();
    String versioncode = "";
    ImageView backdashboard;
    /**
     * Product list parsed by MyDownloader from the cached JSON in preferences; loaddata builds the
     * screen from it without a network call.
     */
    ProductListResponse productlistresponse;
    /**
     * Spinner for the wallet request, created by showProgressDialog. It stays null until the first
     * wallet request.
     */
    ProgressDialog progress_wallet;
    /**
     * Product id to quantity, built from the cart rows when the cart button is pressed and passed
     * to the cart screen as the hm_prod_info extra. A product id seen twice keeps the later
     * quantity.
     */
    HashMap<String, String> hmap_prod_info = new HashMap<>();
    List<AddProductToCart.getProdInfo> lst_prod_info = new ArrayList<>();
    /**
     * Cart payload: one id|qty|scheme| entry per cart row, entries joined by commas, with the
     * trailing comma removed before sending.
     */
    String str_prod_info = "";
    /**
     * Set by removepreferencetoken on its background thread and read in its onPostExecute on the
     * UI thread.
     */
    Boolean istimeout = false;
    View snackView, v;
    ViewPager vp_adds;
    ViewPager vp_banner;
    int currentPage = 0;
    int currentPagebanner = 0;
    String backpressedvalue = "";
    ArrayList<String> listDataHeader_filter = new ArrayList<>();
    private LinearLayout mainLL, wallet_ll, schemes_ll, cart_ll, dashboard_ll, ll_category, brochure_ll;
    private RecyclerView rv_brands, rv_companynames;
    boolean issearchclosebtnclicked = false;
    private ArrayList<ProductCategory> productCategorylst = new ArrayList<>();
    private ArrayList<ProductCategory> productCompnylst = new ArrayList<>();
    /**
     * Maps scheme slab points to their RDM_ID and is filled by getStockistData. Slabs with equal
     * point values overwrite the earlier id.
     */
    private HashMap<String, String> tourpointsID = new HashMap<>();
    /**
     * Both filter adapters are rebuilt each time their panel opens, so the current CategoryId or
     * CompanyId is marked as selected.
     */
    private CategoryFilterAdapter categoryFilterAdapter;
    private CompanyAdapter companyFilterAdapter;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Choices offered by openImage; its click handler compares against these exact strings.
     */
    private String[] items = {"Camera", "Gallery"};
    private List<FIRSTPOPUPIMGE> lst_firstpopupimage = new ArrayList<>();
    Dialog bigimage_dialog;
    private TextView[] dots;
    /**
     * Offset marker read by loaddata and getProductListautocomlete, which take their first-page
     * branch when it is 0. getProductList uses its own parameter of the same name instead.
     */
    private int limit;
    int verticalOffset;
    private CoordinatorLayout main_content;
    private String userChoosenTask;
    public static TextView tvprdcount;
    Dialog Selectedprdaddcartdialog;
    private LinearLayout ll_carddetails, ll_layout,ll_comapnyname;
    TextView close, product, category, comp, pack, schemes, mrp, schemecode, schemedesc, valid, addtocart, referralCode, text_version;
    Spinner qty;
    ImageView close_iv;
    /**
     * These drive the banner auto-slide. Closing or cancelling an image or scheme dialog schedules
     * a new Timer whose task posts update to handler after 2 seconds and then every 3 or 4
     * seconds. Opening the scheme dialog or touching a banner cancels the timer.
     */
    private Handler handler;
    private Runnable update;
    private Timer timer;
    private ShimmerFrameLayout shimmerFrameLayout,shimmerviewpager;
    /**
     * Latest product list call; each request for a page or a single product replaces it.
     */
    private Call<ProductListResponse> call;
    private ProgressBar lazyLoadingProgress;
    ProgressBar progress_img, item_progress_bar, progressbar;
    private LinearLayout product_ll,dots_ll;
    /**
     * Filter options for the two panels, each headed by an "All" entry whose id is the empty
     * string. Every first-page response rebuilds them.
     */
    private ArrayList<CompanyData> companyList;
    private ArrayList<CategoryData> categoryList;
    /**
     * Total number of products the server reports for the current filter; paging stops once
     * prodInfo holds this many.
     */
    private int totalcount;
    SharedPreferences pref;
    /**
     * Static editor on the shared preferences. Each put is followed by commit, which writes
     * synchronously, so a later step that reads the preference sees the new value.
     */
    static SharedPreferences.Editor edit;
    /**
     * Set only through the one-argument constructor; the no-argument constructor leaves it null.
     */
    private CallbackInterface mCallback;
    /**
     * Products backing the list. A first page replaces it and each later page is added with
     * addAll. The scroll listener compares its size with totalcount.
     */
    private ArrayList<searchproductresponse> prodInfo;
    ArrayList<searchproductresponse> filteredprdlist;
    /**
     * Suggestions from the last product search response, shown in the autocomplete dropdown of
     * etsearch.
     */
    private List<SearchProductinfo> searchprdlist;
    MyViewPagerAdapter viewPagerAdapter;
    MyViewPagerAdapterbanner viewPagerAdapterbanner;
    /**
     * Latest product search call made by getSearchProductList.
     */
    private Call<SeachProductResponse> callsearchprd;

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them.
     */
    private static final int REQUEST_PERMISSION_DASHBOARD = 3, REQUEST_PERMISSION_SCHEMES = 2, REQUEST_PERMISSION_BROCHURES = 24, REQUEST_PERMISSION_NOTIF = 1, REQUEST_PERMISSION_wallet = 4, REQUEST_PERMISSION_SPINNER_ADAPTER = 911;

    AutocompleteCustomAdapter autotextadapter;
    ApiInterface apiInterface;
    /**
     * Search box in the host activity, bound in onResume. filterTextWatcher and the suggestion
     * click handler are attached to it there.
     */
    AutoCompleteTextView etsearch;
    String imgDecodableString, mCurrentPhotoPath, nametoshow;
    Uri uriSavedImage;
    NestedScrollView nestedScrollView;
    TableLayout tbSearch;
    HashMap<String, String> tourpointshashMap;

    int visibleItemCount, totalItemCount, pastVisiblesItems;

    public static final String ACTION_SYNC_FINISHED_Search = "in.recieved.notification";


    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment;
     * mCallback stays null in that case.
     */
    public SearchChemistActivity() {
    }

    /**
     * Keeps the caller's selection callback in mCallback.
     */
    public SearchChemistActivity(CallbackInterface callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            selected__prd_id = getArguments().getString("SELECTE_PRD_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return inflater.inflate(R.layout.activity_search_chemist, container, false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = (ChemistMainActivity) getActivity();

        //loaddata loading dialog
        progress = new ProgressDialog(context);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // Second spinner dialog; the empty-cart branch of the cart button dismisses it.
        progresscart = new ProgressDialog(context);

        lazyLoadingProgress = view.findViewById(R.id.lazyLoadingProgress);
        // DBAdapter.init must run before DBAdapter.open. open returns the database this screen
        // uses for cart counts and table resets.
        DBAdapter.init(context);
        db = DBAdapter.open();

        searchch = getActivity();

        issearchclosebtnclicked = false;

        // Each session value falls back to an empty string when its key is missing.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        useridtosave = pref.getString("user_id_signin", "");
        org_id = pref.getString("org_id_stock_update", "");
        chemist_type = pref.getString("chemist_type_prime", "");




        // Cart counter inside this fragment's layout. The matching badge in the host activity,
        // Addtocartbadge, is bound later in onResume.
        Addtocartcounter = view.findViewById(R.id.cart_badgenoti);


        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_Search);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);


        // Built once per view with no title bar, using the activity_my layout.
        Selectedprdaddcartdialog = new Dialog(context);
        Selectedprdaddcartdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Selectedprdaddcartdialog.setContentView(R.layout.activity_my);


        try {

            // back_pressed names the screen the user came back from, and that screen's static
            // progress dialog is dismissed here; for example, "wallet" dismisses Wallet.progress.
            // The catch covers a dialog that was never created on that screen.
            backpressedvalue = pref.getString("back_pressed", "");
            if (!backpressedvalue.equals("")) {
                if (backpressedvalue.equals("addcart")) {
                    StoreaddtocartvdataActivity.progress.dismiss();
                } else if (backpressedvalue.equals("wallet")) {
                    Wallet.progress.dismiss();
                } else if (backpressedvalue.equals("dashboard")) {
                    OrderConnectionTrackerForChemistActivity.progress.dismiss();
                } else if (backpressedvalue.equals("scheme")) {
                    Schemes.progress.dismiss();
                } else if (backpressedvalue.equals("brochure")) {
                    ebrochureactivity.progress.dismiss();
                } else if (backpressedvalue.equals("placedorder")) {
                    AddToCartChemistActivity.progress.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Marks that this view has been set up. The cart, wallet and dashboard launches set the
        // flag back to false before leaving.
        edit.putBoolean("issearchprdoncreatecalled", true);
        edit.commit();

        ll_category = view.findViewById(R.id.ll_category);
        ll_layout = view.findViewById(R.id.ll_layout);
        ll_comapnyname = view.findViewById(R.id.ll_companyname);
        ll_carddetails = view.findViewById(R.id.ll_carddetails);
        mainLL = view.findViewById(R.id.mainLL);
        shimmerFrameLayout = view.findViewById(R.id.shimmer);

        shimmerviewpager = view.findViewById(R.id.shimmerviewpager);

        // Placeholder animation shown until products appear. loaddata, onLastPosition and the
        // error paths of the list requests stop or hide it.
        shimmerFrameLayout.startShimmer();
        main_content = view.findViewById(R.id.main_content);


        rv_brands = view.findViewById(R.id.rv_category);
        rv_companynames = view.findViewById(R.id.rv_companynames);

        // The header click handlers open a panel only when its list is INVISIBLE. Each hide in
        // this class therefore uses INVISIBLE rather than GONE, which keeps the toggles working.
        rv_companynames.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        rv_brands.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        sign_in_check = pref.getString("sign_in_check", "");
        istouched = true;

        // Tapping the dimmed overlay closes whichever filter panel is open and makes the main
        // layout clickable again.
        ll_carddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ll_carddetails.getVisibility() == View.VISIBLE) {

                    ll_carddetails.setVisibility(View.GONE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);
                }
            }
        });

        // Toggles the category panel. Opening rebuilds CategoryFilterAdapter from categoryList
        // with the current CategoryId marked, so a changed selection shows on the next open.
        // onResume and the list requests disable this header until a response has filled
        // categoryList.
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_brands.getVisibility() == View.INVISIBLE) {
                    ll_carddetails.setVisibility(View.VISIBLE);
                    categoryFilterAdapter = new CategoryFilterAdapter(context, categoryList, CategoryId);
                    rv_brands.setAdapter(categoryFilterAdapter);
                    categoryFilterAdapter.setonItemClickListener(SearchChemistActivity.this);
                    rv_brands.setVisibility(View.VISIBLE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(false);
                    ll_carddetails.setClickable(true);
                } else {

                    ll_carddetails.setVisibility(View.GONE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);
                }
            }
        });

        // Toggles the company panel in the same way. It rebuilds CompanyAdapter from companyList
        // with CompanyId marked and hides the category list, so only one panel shows at a time.
        ll_comapnyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rv_companynames.getVisibility() == View.INVISIBLE) {

                    ll_carddetails.setVisibility(View.VISIBLE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    companyFilterAdapter = new CompanyAdapter(context, companyList, CompanyId);
                    rv_companynames.setAdapter(companyFilterAdapter);
                    companyFilterAdapter.setonItemClickListener(SearchChemistActivity.this);

                    rv_companynames.setVisibility(View.VISIBLE);
                    mainLL.setClickable(false);
                    ll_carddetails.setClickable(true);

                } else {
                    ll_carddetails.setVisibility(View.GONE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);
                }
            }
        });


        Typeface.createFromAsset(context.getResources().getAssets(), "fa-solid-900.ttf");

        vp_adds = view.findViewById(R.id.vp_adds);
        vp_banner = view.findViewById(R.id.pager);

        snackView = view.findViewById(R.id.ll_show);
        appbarlayout = view.findViewById(R.id.appbar);


        mainscrennprogress_img = view.findViewById(R.id.progress_img);
        mainscrennprogress_img_filter = view.findViewById(R.id.progress_img_filter);

        addtocartButton = view.findViewById(R.id.addtocartButton);

        // Back button in the host activity's layout, made visible each time this view is created.
        backdashboard = (ImageView) getActivity().findViewById(R.id.backdashboard);
        backdashboard.setVisibility(View.VISIBLE);


        // Counts the cart rows stored for this session. The badge is hidden at 0 and otherwise
        // shows the count.
        String stName = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + useridtosave + "';";
        Cursor cName = db.rawQuery(stName, null);
        sizecountCart = cName.getCount();
        if (sizecountCart == 0) {
            Addtocartcounter.setVisibility(View.GONE);
        } else {
            Addtocartcounter.setVisibility(View.VISIBLE);
        }
        Addtocartcounter.setText(String.valueOf(sizecountCart));
        stafforder = view.findViewById(R.id.stafforder);
        stafforder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, getstafforderActivity.class));
            }
        });
        // collects the cart rows into a map and a product string; the service is only called when the cart is not empty
        addtocartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainscrennprogress_img.setVisibility(View.VISIBLE);
                edit.putBoolean("Iscartllcalled", true);
                edit.commit();

                // Every collection from a previous press is cleared, so the payload and map hold
                // only the current cart rows.
                str_prod_info = "";
                String stName = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + useridtosave + "';";
                fetchprdId.clear();
                fetchprdqty.clear();
                fetchprdschemeqty.clear();
                fetchprdschemevalue.clear();
                hmap_prod_info.clear();
                lst_prod_info.clear();
                str_prod_info = "";

                Cursor cStkName = db.rawQuery(stName, null);
                // A DBAdapter instance is needed for getproductdetails, which supplies each cart
                // product's scheme id.
                dbp = new DBAdapter();


                if (cStkName != null) {
                    while (cStkName.moveToNext()) {
                        String cart_product_id = cStkName.getString(cStkName.getColumnIndex("addtocart_product_id"));
                        String cart_product_qty = cStkName.getString(cStkName.getColumnIndex("addtocart_selected_qty"));
                        fetchprdId.add(cart_product_id);
                        fetchprdqty.add(cart_product_qty);
                        String schemeqty = cStkName.getString(cStkName.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                        String schemevalue = cStkName.getString(cStkName.getColumnIndex("addtocart_selected_prd_scheme_value"));
                        String aadtocart_prod_min_quantity = cStkName.getString(cStkName.getColumnIndex("addtocart_prod_min_quantity"));
                        // Scheme id of the product as stored in the local product table; it
                        // becomes the third field of that product's payload entry.
                        String scheme_is_available = dbp.getproductdetails(cart_product_id).getScheme_id();


                        fetchprdschemeqty.add(schemeqty);
                        fetchprdschemevalue.add(schemevalue);
                        hmap_prod_info.put(cart_product_id, cart_product_qty);
                        // For rows (P1, qty 2, scheme S1) and (P2, qty 5, no scheme id) the loop
                        // builds "P1|2|S1|,P2|5|null|,". Java string concatenation writes a null
                        // scheme id as the text null.
                        str_prod_info = str_prod_info + cart_product_id + "|" + cart_product_qty + "|" + scheme_is_available + "|" + ",";
                    }
                }
                if (!fetchprdId.isEmpty()) {
                    mainscrennprogress_img.setVisibility(View.VISIBLE);
                    prddataforadapter.clear();
                    if (str_prod_info != "" || str_prod_info != null) {
                        // Drops the trailing comma, turning the example into
                        // "P1|2|S1|,P2|5|null|". A non-empty cart leaves at least one comma, so
                        // the index found here is not -1.
                        int str_index = str_prod_info.lastIndexOf(",");
                        str_prod_info = str_prod_info.substring(0, str_index).trim();
                    }
                    apiInterface = ApiUtils.getstockistorderinterface();
                    // AddProductToCart opens the cart screen once the server answers, so the cart
                    // screen is reached through this call.
                    AddProductToCart("setChemistOrderAddToCart", useridtosave, str_prod_info);
                    // Resets the product adapter's static counters before the cart screen takes
                    // over.
                    SearchChemistProductAdapter.counttoshow = 0;
                    SearchChemistProductAdapter.counttovalidate = 0;
                    edit.putBoolean("iscartllcallled", true);
                    edit.commit();

                    // Clears both filters so the next list request after returning is unfiltered.
                    CategoryId="";
                    CompanyId="";


                } else {
                    mainscrennprogress_img.setVisibility(View.GONE);
                    mainscrennprogress_img_filter.setVisibility(View.GONE);
                    progresscart.dismiss();
                    Toast.makeText(context, "Your cart is empty", Toast.LENGTH_LONG).show();
                }

            }
        });


        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();


        schemeflag.clear();

        imagePath.clear();

        lvProducts = view.findViewById(R.id.lvProducts);


        // On Android M and above, 7 dp are converted to pixels with rounding. At density 2.0, 7 *
        // 2.0 + 0.5 = 14.5, which the cast turns into 14 px. Older versions use an offset of 0.
        final float scale = context.getResources().getDisplayMetrics().density;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            verticalOffset = 0;
        } else {
            verticalOffset = (int) (7 * scale + 0.5f);
        }
        mLayoutManager = new LinearLayoutManager(context);
        lvProducts.setLayoutManager(mLayoutManager);

        // Empties the local search table each time the view is created.
        db.execSQL("delete from gst_tbl_search_prd;");
        edit.putBoolean("is_transfer_called", false);
        edit.commit();

        edit.putBoolean("isStaffsearchcalled", false);
        edit.commit();

        edit.putBoolean("is_login_called", false);
        edit.commit();

        edit.putBoolean("is_chemiststaffcall", false);
        edit.commit();


        nametoshow = pref.getString("Nmetsnd", "");
        emailtoshow = pref.getString("emailtoshow", "");


        serverUrl = Constants.urlAll + "uninstall.php";


        try {
            // versionName of the installed package; it stays empty if the lookup fails.
            versioncode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Restores the profile picture from the URI saved by the image handlers. When
        // detect_action is "Choose from Library" or "Take Photo", the file path is looked up
        // through the MediaStore DATA column and decoded from disk. Any other action loads the
        // bitmap through the content resolver, and only after Utility.checkPermission succeeds.
        String imgurI = pref.getString("imageURI", "");
        if (!imgurI.equals("")) {
            if (pref.getString("detect_action", "").equals("Choose from Library") || pref.getString("detect_action", "").equals("Take Photo")) {
                try {


                    ImageURI = Uri.parse(imgurI);

                    // The DATA column holds the file path of a media store item; moveToFirst
                    // positions the cursor on the matching row.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Get the cursor
                    Cursor cursor = context.getContentResolver().query(ImageURI,
                            filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();

                    Profileimage.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Uri imageUri = Uri.parse(imgurI);

                Bitmap bitmap = null;
                if (Utility.checkPermission(context)) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Profileimage.setImageBitmap(bitmap);

                }
            }
        }


        try {
            final Bundle extras = context.getIntent().getExtras();
            // A launch intent carrying a banner extra opens the banner notification dialog with
            // all its extras forwarded; SCHEME_URL keeps the banner value.
            if (extras != null && extras.containsKey("banner")) {
                SCHEME_URL = extras.getString("banner");
                startActivity(new Intent(context, in.fenterio.chemist.Activity.bannernotifiactiondialog.class).putExtras(extras));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = context.getIntent();
        // Rebuilds the reward point list from every offer row. BANNER_URL ends up holding the
        // OFFER_URL of the last row read.
        ArrayRewardPoint.clear();
        String selectItems = " select distinct * from gst_tbl_offers;";
        Cursor cOrdName = DBAdapter.open().rawQuery(selectItems, null);

        if (cOrdName != null) {
            while (cOrdName.moveToNext()) {
                String TOTAL_BILL = "",
                        OFFER_DESCRIPTION = "",
                        OFFER_AMOUNT = "",
                        OFFER_POINTS = "",
                        OFFER_ID = "",
                        STATUS = "",
                        OFFER_URL = "";
                OFFER_DESCRIPTION = cOrdName.getString(cOrdName.getColumnIndex("OFFER_DESCRIPTION"));
                OFFER_AMOUNT = cOrdName.getString(cOrdName.getColumnIndex("OFFER_AMOUNT"));
                TOTAL_BILL = cOrdName.getString(cOrdName.getColumnIndex("TOTAL_BILL"));
                OFFER_ID = cOrdName.getString(cOrdName.getColumnIndex("OFFER_ID"));
                STATUS = cOrdName.getString(cOrdName.getColumnIndex("STATUS"));
                OFFER_POINTS = cOrdName.getString(cOrdName.getColumnIndex("OFFER_POINTS"));
                BANNER_URL = cOrdName.getString(cOrdName.getColumnIndex("OFFER_URL"));
                ArrayRewardPoint.add(OFFER_POINTS);
            }
        }


        // A device identifier is read only when READ_PHONE_STATE is granted; otherwise deviceIMEI
        // stays empty. Below Android O it uses getDeviceId, and from O up to but not including P
        // it uses getImei. It is sent as the IMEI field on logout.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            tManager = (TelephonyManager) context.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceIMEI = tManager.getImei();
                } else {
                    deviceIMEI = tManager.getDeviceId();
                }

            } else {
                // from Android P on the device id is replaced by the Android id
                String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (ANDROID_ID != null) deviceIMEI = ANDROID_ID;

            }
        }
    }


    /*service call....................................*/
    public void getAvailableScheme(String useridtosave) {

        Call<SchemeDetails> call = apiInterface.getAvailablSchemes(useridtosave);
        call.enqueue(new Callback<SchemeDetails>() {
            @Override
            public void onResponse(Call<SchemeDetails> call, Response<SchemeDetails> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }


                    try {
                        SchemeDetails distributorResponse = response.body();
                        String Status = distributorResponse.getStatus();

                        if (Status.equalsIgnoreCase("200")) {
                            db = DBAdapter.open();
                            db.execSQL("delete from gst_tbl_scheme_offer_images ;");
                            db.execSQL(distributorResponse.getStrImagesUrl());

                            Intent i = new Intent(context, Schemes.class);
                            startActivityForResult(i, REQUEST_PERMISSION_SCHEMES);

                        } else {
                            Toast.makeText(context, distributorResponse.getError(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException ex) {
                        ex.printStackTrace();

                    }

                }
            }

            @Override
            public void onFailure(Call<SchemeDetails> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }


    /**
     * Loads the chemist list for the dashboard. On status 200 the list is stored in preferences as
     * Gson JSON under lst_chemistdata and two flags are reset, then the dashboard opens for
     * REQUEST_PERMISSION_DASHBOARD. Other statuses show the error text. Like getAvailableScheme,
     * it relies on apiInterface having been set beforehand.
     */
    public void getChemistDashboardData(String function_name, String userid) {

        Call<Sign_in_stockist> call = apiInterface.getChemList(function_name, userid);
        call.enqueue(new Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }

                    try {

                        Sign_in_stockist stocklistresponse = response.body();

                        String text = stocklistresponse.getStatus();
                        if (text.equals("200")) {

                            List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = stocklistresponse.getLst_chemistinfo();
                            String mylist = new Gson().toJson(lst_chemistinfo);
                            edit.putString("lst_chemistdata", mylist).commit();
                            // Login and view-creation flags are cleared before leaving for the
                            // dashboard, so they read false when the next screens check them.
                            edit.putBoolean("is_login_called", false);
                            edit.commit();
                            edit.putBoolean("issearchprdoncreatecalled", false);
                            edit.commit();
                            Intent intent = new Intent(context, OrderConnectionTrackerForChemistActivity.class);
                            startActivityForResult(intent, REQUEST_PERMISSION_DASHBOARD);
                        } else {
                            Toast.makeText(context, stocklistresponse.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException ex) {
                        ex.printStackTrace();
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
     * Offers camera or gallery through EasyImage. The numeric type passed here comes back in
     * onImagePicked and selects how the result is shown.
     */
    private void openImage() {

        AlertDialog.Builder itemDialog = new AlertDialog.Builder(context);
        itemDialog.setTitle("Options");
        itemDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 10 marks a camera capture, 11 a gallery pick (see onActivityResult)
                if (items[i].equals("Camera")) {
                    EasyImage.openCamera(SearchChemistActivity.this, 10);
                } else if (items[i].equals("Gallery")) {

                    EasyImage.openGallery(SearchChemistActivity.this, 11);
                }
            }
        });
        AlertDialog itemPickerDialog = itemDialog.create();
        itemPickerDialog.show();

    }

    /**
     * Asks how to add a photo. Utility.checkPermission runs for every choice. A denied permission
     * means neither the camera nor the gallery is launched, although the chosen action is still
     * saved to preferences.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo",
                "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = Utility.checkPermission(context);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    edit.putString("detect_action", userChoosenTask);
                    edit.commit();
                    if (result)
                        captureImage();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";

                    // userChoosenTask is reassigned, so a library pick is also saved as
                    // detect_action "Take Photo". onViewCreated handles both values through the
                    // same branch.
                    userChoosenTask = "Take Photo";
                    edit.putString("detect_action", userChoosenTask);
                    edit.commit();
                    if (result)
                        loadImagefromGallery();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Picks from the external media store; the result returns with RESULT_LOAD_IMG.
     */
    public void loadImagefromGallery() {

        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    /**
     * Lets the user choose any app that returns image content; the result comes back with
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);//
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Prepares a file for a full-size camera photo and starts the camera only if an app can handle
     * the capture intent. The file is created in a fixed subfolder of the public Pictures
     * directory, named from a yyyyMMdd_HHmmss timestamp. Its URI is passed as EXTRA_OUTPUT and the
     * request code is 1337.
     */
    private void captureImage() {

        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(context.getPackageManager()) != null) {
            //create a file to write bitmap data

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageFileName = "JPEG_" + timeStamp + ".jpg";
            String fPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
            File storageDir = new File(fPath + "/Zoemed_IMAGES");
            if (!storageDir.exists()) storageDir.mkdirs();

            File image = new File(storageDir, imageFileName);

            try {
                if (!image.exists())
                    image.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            uriSavedImage = Uri.fromFile(image);

            File directory = storageDir;
            File[] files = directory.listFiles();
            File fc = image;


            // The count includes the file just created, because createNewFile ran first; with two
            // older photos, imgsize becomes 3.
            if (fc.exists()) {
                int imagecounting = files.length;

                edit.putInt("imgsize", imagecounting);
                edit.commit();
            }
            // Save a file: path for use with ACTION_VIEW intents
            mCurrentPhotoPath = image.getAbsolutePath();
            // The path is recorded before the camera starts, so it is added even when the capture
            // is cancelled.
            paths.add(mCurrentPhotoPath);

            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
            startActivityForResult(pictureIntent, 1337);

        }

    }

    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // This branch and the spinner branch read extras from data, so the returning screen must
        // supply a result intent.
        if (requestCode == REQUEST_PERMISSION_NOTIF) {

            String getSchemeBool = data.getStringExtra("MyData");

            boolean istoshowcartbutton = pref.getBoolean("isfrndornotbackpressed", false);


        } else if (requestCode == REQUEST_PERMISSION_SCHEMES) {
            // nothing to refresh
        } else if (requestCode == REQUEST_PERMISSION_DASHBOARD) {
            // nothing to refresh
        } else if (requestCode == REQUEST_PERMISSION_wallet) {
            // nothing to refresh
        } else if (requestCode == REQUEST_PERMISSION_ADD_CART) {
            // refresh the cart counters
            String stName = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + useridtosave + "';";
            Cursor cName = db.rawQuery(stName, null);
            sizecountCart = cName.getCount();
            if (sizecountCart == 0) {
                Addtocartcounter.setVisibility(View.GONE);
                Addtocartbadge.setVisibility(View.GONE);
            } else {
                Addtocartcounter.setVisibility(View.VISIBLE);
                Addtocartbadge.setVisibility(View.VISIBLE);
                Addtocartcounter.setText(String.valueOf(sizecountCart));
                Addtocartbadge.setText(String.valueOf(sizecountCart));
            }

        } else if (requestCode == REQUEST_PERMISSION_SPINNER_ADAPTER) {

            String qtyselected = data.getStringExtra("enteredqty");
            String comingfrom = data.getStringExtra("callbackflag");

            int p = data.getIntExtra("countid", -1);
            Product_Details prdlstctn = new Product_Details();
            prdlstctn.setQty(qtyselected);
            Product_Details product_details = prdlstctn;

            // enteredqty must be numeric and name an existing spinner position, or parseInt or
            // setSelection fails.
            qty.setSelection(Integer.parseInt(product_details.getQty()));
        }
        // EasyImage reads this result with the same request codes and calls back with the type
        // passed to openCamera or openGallery.
        EasyImage.handleActivityResult(requestCode, resultCode, data, context, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image

                switch (type) {
                    // Camera result (type 10 from openImage): the file URI is saved as imageURI
                    // for onViewCreated to restore, then setPic shows it.
                    case 10:

                        Glide.with(context)
                                .load(imageFile)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);


                        edit.putString("imageURI", Uri.fromFile(imageFile).toString());
                        edit.commit();


                        setPic(Uri.fromFile(imageFile));

                        break;
                    // Gallery result (type 11): imageURI is stored the same way, then the bitmap
                    // is loaded through the content resolver. On an IOException the image view
                    // receives null.
                    case 11:


                        Glide.with(context)
                                .load(imageFile)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);


                        Bitmap bitmap = null;
                        edit.putString("imageURI", Uri.fromFile(imageFile).toString());
                        edit.commit();

                        final Uri imageUri = Uri.fromFile(imageFile);
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Profileimage.setImageBitmap(bitmap);

                        break;
                }
            }
        });
    }

    /**
     * Loads the full bitmap for the URI through the application's content resolver; on failure the
     * view is given null.
     */
    private void setPic(Uri imageFile) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), imageFile);

        } catch (IOException e) {
            e.printStackTrace();
        }

        Profileimage.setImageBitmap(bitmap);


    }

    /**
     * Handles a thumbnail-only camera result. The small bitmap from the data extra is compressed
     * to JPEG at quality 100 and written to the external storage root under a name made from the
     * current time in milliseconds. The bitmap is then set on the profile view.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Profileimage.setImageBitmap(thumbnail);
        if (thumbnail != null) {
            thumbnail.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 79 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Loads the chosen gallery image and saves its URI as imageURI so the next view creation can
     * restore it.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        edit.putString("imageURI", data.getData().toString());
        edit.commit();
        Profileimage.setImageBitmap(bm);
        if (bm != null) {
            bm.recycle();
        }
    }

    /**
     * Reads the toolbar's private navigation button view by reflection. It returns null when the
     * field is missing or not accessible, so callers must handle null.
     */
    private View getNavButtonView(Toolbar toolbar) {
        try {
            Field f = Toolbar.class.getDeclaredField("mNavButtonView");
            f.setAccessible(true);
            return (View) f.get(toolbar);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs a drawer action by position. 1 shows the spinner and sets isrerfreshbtncalled, 2 opens
     * profile editing, 3 opens order filtering when online, 4 opens shipping addresses, and 5 asks
     * to confirm logout. Other positions do nothing.
     */
    private void displayView(int position) {
        // update the main content by replacing fragments

        switch (position) {


            case 1:
                edit.putBoolean("isrerfreshbtncalled", true);
                edit.commit();
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCanceledOnTouchOutside(false);
                progress.show();


                break;

            case 2:

                edit.putBoolean("isSearchprdCreencalled", true);
                edit.commit();
                Intent changeprofile = new Intent(context, Editprofileforchange.class);
                startActivity(changeprofile);

                break;

            case 3:

                // Order filtering needs a connection; offline, only a toast appears.
                if (Internet.checkConnection(context)) {

                    edit.putString("is_payment_status", "unpaid");
                    edit.commit();

                    edit.putBoolean("is_search_chemist_call", true);
                    edit.commit();

                    Intent intent = new Intent(context, filterordersbydate.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }


                break;

            case 4:

                Intent intentbs = new Intent(context, shippingadress.class);
                startActivity(intentbs);
                break;

            case 5:

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Do you really want to Logout!");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.setIndeterminate(true);
                                progress.setCanceledOnTouchOutside(false);
                                progress.show();

                                // Two tasks start once logout is confirmed. AsyncTask.execute runs
                                // tasks one after another on a single background thread.
                                // LongOperation's server logout therefore finishes before
                                // removepreferencetoken deletes the messaging token and clears the
                                // preferences.
                                String url = serverUrl;
                                LongOperation op = new LongOperation();
                                op.execute(url, useridtosave, deviceIMEI);
                                removepreferencetoken obj = new SearchChemistActivity.removepreferencetoken();
                                obj.execute("callserveice");


                            }
                        });

                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                alertDialogBuilder.create().show();

                break;
            default:
                break;
        }

    }

    /**
     * Sends a prime upgrade request and shows the server's MESSAGE whatever the status; a network
     * failure shows the exception message. It uses its own ApiInterface from getSpinnerData rather
     * than the apiInterface field.
     */
    private void upgradetoprimechemist(String org_id_primerequest, String user, String val) {

        progress.show();


        ApiInterface apiInterface = ApiUtils.getSpinnerData();
        Call<getprimeupdationresponse> callserv = apiInterface.upgradetoprime("setPrimeRequest", org_id_primerequest, user, val);
        callserv.enqueue(new Callback<getprimeupdationresponse>() {
            @Override
            public void onResponse(Call<getprimeupdationresponse> call, Response<getprimeupdationresponse> response) {
                if (response.isSuccessful()) {

                    if (progress.isShowing()) {
                        progress.dismiss();
                    }

                    getprimeupdationresponse obj = response.body();
                    String isOKStatus = obj.getStatus();
                    if (isOKStatus.equals("200")) {
                        String message = obj.getMESSAGE();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, obj.getMESSAGE(), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<getprimeupdationresponse> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }

        });


    }


    /**
     * Refreshes the local catalogue. On an HTTP success it closes the sign-in screen and its
     * dialog, ignoring errors there, empties the product, offer, scheme image, cart and category
     * tables, and refills them by executing SQL text from the response. It then stores the welcome
     * gift and scheme flags, updates the prime menu item when present and dismisses the spinners.
     * Finally it opens DialogWelcomeGift when a gift message and URL are both stored.
     */
    public void getStockistData(String function_name, String userid) {
        apiInterface = ApiUtils.getstockistorderinterface();
        Call<Sign_in_chemist> call = apiInterface.getOrderList(function_name, userid);
        call.enqueue(new Callback<Sign_in_chemist>() {
            @Override
            public void onResponse(Call<Sign_in_chemist> call, Response<Sign_in_chemist> response) {
                if (response.isSuccessful()) {

                    try {
                        if (SignIn.progress.isShowing()) {
                            SignIn.progress.dismiss();
                        }

                        SignIn.act.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        Sign_in_chemist stocklistresponse = response.body();
                        db = DBAdapter.open();
                        // Tables are emptied before the inserts, so a response replaces the local
                        // data instead of adding to it.
                        String str = "delete from gst_tbl_product_master;";
                        db.execSQL(str);
                        db.execSQL("delete from gst_tbl_offers;");
                        db.execSQL("delete from gst_tbl_scheme_offer_images;");
                        db.execSQL("delete from tbl_gst_addtocart_product_master;");

                        db.execSQL("delete from gst_tbl_product_category ;");

                        if (response.body().getWelcomeFlags() != null) {

                            ArrayList<Sign_in_chemist.WelcomeFlag> isgotredeempoint = response.body().getWelcomeFlags();

                            // Only the first welcome flag is checked. "0" stores the gift message
                            // and offer URL; anything else clears the message but leaves any
                            // earlier URL in place.
                            if ((isgotredeempoint.get(0).getWelcomeFlag()).equals("0")) {
                                edit.putString("is_got_reedeem_point", "Congrats You Got the Welcome Gift !!! ");
                                edit.putString("is_got_reedeem_point_url", isgotredeempoint.get(0).getOfferUrl());
                                edit.commit();
                            } else {
                                edit.putString("is_got_reedeem_point", "");
                                edit.commit();
                            }
                        }


                        // Offer rows arrive as one SQL statement, which is skipped when absent.
                        String strInsertOfers = stocklistresponse.offerBook.getOffer_string();
                        if (strInsertOfers != null) {
                            db.execSQL(strInsertOfers);
                        }
                        String strscheme = "";
                        String schemepoints = "";
                        String stringschemeflag = "";
                        try {

                            strscheme = stocklistresponse.schemeimages.getschemeimages();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<Sign_in_chemist.scheme_slab> lst_chemistinfo = stocklistresponse.getLst_chemistinfo();
                        // tourpointsID maps each slab's points to its RDM_ID. schemepoints and
                        // stringschemeflag keep the values of the last slab, so strschemeflag is
                        // saved from the last slab, or as an empty string when the list is empty.
                        for (int i = 0; i < lst_chemistinfo.size(); i++) {
                            String pointId = lst_chemistinfo.get(i).getRDM_ID();
                            schemepoints = lst_chemistinfo.get(i).getpoints();
                            stringschemeflag = lst_chemistinfo.get(i).getschemeflag();
                            tourpointsID.put(schemepoints, pointId);
                        }

                        if (response.body().getProductCategory() != null) {
                            db.execSQL(response.body().getProductCategory().getProduct_category_info());
                        }

                        edit.putString("strschemeflag", stringschemeflag);
                        edit.commit();


                        if (strscheme != null && strscheme != "") {
                            db.execSQL(strscheme);
                        }


                        try {

                            // Cart rows kept by the server are restored locally. An SQL error here
                            // is caught, so the rest of the refresh still runs.
                            if (response.body().getProductfromcart != null) {

                                if (response.body().getProductfromcart.getInsertdata() != null) {
                                    // the server sends the saved cart rows as an insert query
                                    db.execSQL(response.body().getProductfromcart.getInsertdata());

                                }
                            }

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // The customer type is taken from the first product of the response.
                        chemist_type = response.body().getStkBookProducts().get(0).CUSTOMER_TYPE.toString();
                        // No menu of this screen holds an upgrade item, so nothing assigns this field.
                        if (upgradetoprimemenu != null) {
                            if (chemist_type.equals("PRIME")) {
                                upgradetoprimemenu.setTitle("Prime Member");
                                upgradetoprimemenu.setCheckable(false);
                            } else {
                                upgradetoprimemenu.setTitle("Upgrade to prime");
                                upgradetoprimemenu.setCheckable(true);
                            }
                        }


                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        // progress_wallet exists only after showProgressDialog has run; the catch
                        // absorbs the case where it was never created.
                        try {
                            progress_wallet.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The values are read back from preferences, so a gift message stored
                        // earlier also opens the dialog while its URL is still set.
                        isgotreedeempoint = pref.getString("is_got_reedeem_point", "");
                        isgotreedeempointURL = pref.getString("is_got_reedeem_point_url", "");

                        if (!isgotreedeempointURL.equals("")) {
                            if (isgotreedeempoint.equals("Congrats You Got the Welcome Gift !!! ")) {

                                Intent intentwelcome = new Intent(context, DialogWelcomeGift.class);
                                intentwelcome.putExtra("useridtosave", useridtosave);


                                startActivity(intentwelcome);

                            }
                        }
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Sign_in_chemist> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            Addtocartbadge = (TextView) getActivity().findViewById(R.id.cart_badgecart);

            etsearch = (AutoCompleteTextView) getActivity().findViewById(R.id.search_view);
            progressbar = (ProgressBar) getActivity().findViewById(R.id.progressLoading);


            searchclick = (AutoCompleteTextView) getActivity().findViewById(R.id.searchauto);
            searchinputToolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbar);
            searchToolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbarclick);
            searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);
            notificationbadge = (TextView) getActivity().findViewById(R.id.noti_badge);
            Addtocartbadge = (TextView) getActivity().findViewById(R.id.cart_badgecart);


            clear = (ImageView) getActivity().findViewById(R.id.search_clear);

            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empties the search box and redraws the full list from the cached response.
                    etsearch.setText("");
                    loaddata();
                }
            });

            etsearch.addTextChangedListener(filterTextWatcher);
            // Picking a suggestion takes its product id and replaces the list with that single
            // product's data.
            etsearch.setOnItemClickListener((parent, row, position, id) -> {
                selected__prd_id = ((SearchProductinfo) parent.getItemAtPosition(position)).getPRODUCTID();
                getProductListautocomlete(selected__prd_id);
            });

            if (!selected__prd_id.equals("")) {
                mainscrennprogress_img.setVisibility(View.VISIBLE);
                getProductListautocomlete(selected__prd_id);
            } else {
                mainscrennprogress_img.setVisibility(View.VISIBLE);
                lazyLoadingProgress.setVisibility(View.GONE);
                // Filter headers stay disabled until a list response has filled companyList and
                // categoryList.
                ll_comapnyname.setClickable(false);
                ll_comapnyname.setEnabled(false);
                ll_category.setClickable(false);
                ll_category.setEnabled(false);


                MyDownloader myread = new MyDownloader();
                myread.execute("callserveice");
            }


        }


        // Paging is checked in onScrollStateChanged, that is, when the scroll state changes, and
        // not on every scrolled pixel.
        lvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging example: with 50 products loaded and totalcount 120, showing position 49
                // sets isLoading and calls loadMore. With 120 loaded, nothing more is requested.
                if (prodInfo.size() != 0) {

                    visibleItemCount = mLayoutManager.findLastCompletelyVisibleItemPosition();     //number of items visible
                    totalItemCount = mLayoutManager.getItemCount() - 1;                                //total no, of items loaded
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();   //number of items scrolled upto

                    if (!isLoading) {        //  basic functionality is to avoid multiple load requests
                        if (mLayoutManager != null && mLayoutManager.findLastVisibleItemPosition() == prodInfo.size() - 1) {
                            if (prodInfo.size() != 0) {
                                if (prodInfo.size() < totalcount) {
                                    isLoading = true;
                                    loadMore();
                                }
                            }

                        }
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


        });

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible)
            onResume();
    }

    private void logout() {

        startActivity(new Intent(context, Sign_in_Activity.class));
        context.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                } else
                    searchtollbar.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                MenuItemCompat.expandActionView(item_search);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reveals or hides a view with a circle centred near the action button posFromRight places
     * from the right edge. Example: a width of 1080 px and a button minimum width of 144 px give
     * 1080 - (144 - 72) = 1008; with an overflow width of 108 px, cx becomes 900. The radius grows
     * from 0 to that reduced width when showing and shrinks back when hiding.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = context.findViewById(viewID);

        int width = myView.getWidth();

        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);

        anim.setDuration((long) 220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only hiding ends with the view invisible; for showing, the view is made visible
                // before the animation starts.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * Asks the server for product suggestions matching the current CompanyId and CategoryId and
     * shows them in etsearch's dropdown at full screen width. Nothing is requested when offline.
     * The request's search text field is sent as an empty string.
     */
    private void getSearchProductList(String searchtext) {
        if (Internet.checkConnection(context)) {
            progressbar.setVisibility(View.VISIBLE);
            apiInterface = ApiUtils.getstockistorderinterface();
            callsearchprd = apiInterface.getseacrhProductsData("getProductSearch", org_id, "", CompanyId, CategoryId);
            callsearchprd.enqueue(new retrofit2.Callback<SeachProductResponse>() {
                @Override
                public void onResponse(Call<SeachProductResponse> call, Response<SeachProductResponse> response) {
                    if (response.isSuccessful()) {

                        if (response.body().getSTATUS().equals("200")) {
                            try {
                                if (progressbar.isShown())
                                    progressbar.setVisibility(View.GONE);


                                searchprdlist = response.body().getProductInfo();


                                autotextadapter = new AutocompleteCustomAdapter(context, R.layout.autocompletecustomlayout, searchprdlist);
                                etsearch.setAdapter(autotextadapter);
                                // Threshold 0 lets the dropdown show without any typed characters,
                                // and showDropDown opens it at once.
                                etsearch.setThreshold(0);
                                etsearch.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
                                etsearch.showDropDown();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Call<SeachProductResponse> call, Throwable t) {
                    // A cancelled call leaves its progress bar as it is; other failures hide it.
                    if (!call.isCanceled()) {
                        progressbar.setVisibility(View.GONE);
                    }
                }
            });


        }

    }

    /**
     * Only afterTextChanged acts: when the box becomes empty, the full list is redrawn from the
     * cached response through loaddata.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {

                String text = editable.toString();
                if (text.equals("")) {
                    loaddata();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    /**
     * Filter values for list and search requests. The empty string is the id of the "All" entries
     * in both filter lists, so it stands for no filter. A category pick clears CompanyId, a
     * company pick keeps CategoryId, and the cart button clears both.
     */
    private String searchtext = "";
    private String CompanyId = "";
    private String CategoryId = "";

    /**
     * Builds the screen from the cached productlistresponse without a network call, taking
     * totalcount from it. When limit is 0, both filter lists are rebuilt with "All" first
     * (companies [A, B] become [All, A, B]), the headers are enabled, a new adapter is set and the
     * loading indicators are hidden. If productlistresponse is null, the exception is caught and
     * the screen stays as it was.
     */
    public void loaddata() {

        try {


            totalcount = Integer.valueOf(productlistresponse.getTotalCount());

            if (limit == 0) {
                try {

                    companyList = new ArrayList<>();
                    CompanyData obj = new CompanyData();
                    obj.setCompanyId("");
                    obj.setCompanyName("All");
                    companyList.add(obj);
                    companyList.addAll(productlistresponse.getCompanyData());

                    categoryList = new ArrayList<CategoryData>();
                    CategoryData obj1 = new CategoryData();
                    obj1.setCategoryId("");
                    obj1.setCategoryName("All");
                    categoryList.add(obj1);
                    categoryList.addAll(productlistresponse.getCategoryData());

                } catch (Exception e) {

                }
                ll_comapnyname.setClickable(true);
                ll_comapnyname.setEnabled(true);
                ll_category.setClickable(true);
                ll_category.setEnabled(true);

                if (productlistresponse.getProductData() != null) {

                    prodInfo = new ArrayList<>();
                    prodInfo = productlistresponse.getProductData();


                    adapterSearchProduct = new SearchChemistProductAdapter(context, prodInfo, useridtosave);
                    adapterSearchProduct.setonItemClickListener(this);
                    lvProducts.setAdapter(adapterSearchProduct);
                }

                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    shimmerFrameLayout.stopShimmer();
                    ll_layout.setClickable(true);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    lazyLoadingProgress.setVisibility(View.GONE);
                    mainscrennprogress_img.setVisibility(View.GONE);
                    mainscrennprogress_img_filter.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the cart payload, then opens the cart screen with the id-to-quantity map for
     * REQUEST_PERMISSION_ADD_CART. The screen opens after any HTTP-successful reply, showing the
     * server message first when the status is not 200. It also opens after a network failure,
     * together with a generic toast. An HTTP error reply leaves this screen as it is.
     */
    public void AddProductToCart(String method, String EMP_ID, final String str_product_info) {

        apiInterface = ApiUtils.getstockistorderinterface();
        Call<SubmitOrder> callapi_for_create_product_info = apiInterface.addprodtocart(method, EMP_ID, str_product_info);
        callapi_for_create_product_info.enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                if (response.isSuccessful()) {

                    try {
                        SubmitOrder obj = response.body();
                        String message = obj.getMESSAGE();
                        String IsOkstatus = obj.getStatus();

                        if (!IsOkstatus.equalsIgnoreCase("200")) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                        edit.putBoolean("issearchprdoncreatecalled", false);
                        edit.commit();
                        Intent intentbs = new Intent(context, StoreaddtocartvdataActivity.class);
                        intentbs.putExtra("hm_prod_info", hmap_prod_info);
                        startActivityForResult(intentbs, REQUEST_PERMISSION_ADD_CART);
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
                edit.putBoolean("issearchprdoncreatecalled", false);
                edit.commit();
                Intent intentbs = new Intent(context, StoreaddtocartvdataActivity.class);
                intentbs.putExtra("hm_prod_info", hmap_prod_info);

                startActivityForResult(intentbs, REQUEST_PERMISSION_ADD_CART);
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates the search menu into the activity's search toolbar. Both the navigation button and
     * collapsing the search item hide that toolbar with the reverse animation and bring back the
     * main toolbar; the search view is configured afterwards. When the toolbar is absent, it only
     * logs.
     */
    public void setSearchtollbar() {

        searchtollbar = (Toolbar) context.findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();

            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);
            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    return true; // Return true to collapse action view
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true; // Return true to expand action view
                }
            });

            initSearchView();
        } else {
            Log.d("toolbar", "setSearchtollbar: NULL");
        }
    }

    /**
     * Configures the search action view with a custom close icon, hint and text colours, and a
     * cursor drawable set by reflection, which fails quietly if the field is absent. Each text
     * change filters adapterSearchProduct, so that adapter must exist before typing starts.
     * Submitting only drops focus and returns false.
     */
    public void initSearchView() {

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(search_menu.findItem(R.id.action_filter_search));
        searchView.setSubmitButtonEnabled(false);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);

        EditText SearchEdt = (EditText) searchView.findViewById(R.id.search_src_text);
        SearchEdt.setHint("Search Products");
        SearchEdt.setHintTextColor(Color.DKGRAY);
        SearchEdt.setTextColor(getResources().getColor(R.color.colorPrimary));
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); // sets a custom cursor drawable through reflection
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapterSearchProduct.getFilter().filter(query);
                return true;
            }

            public void callSearch(String query) {
                Log.i("query", "" + query);

            }

        });
    }

    /**
     * Requests wallet data behind a blocking spinner. A status containing 200 opens Wallet with
     * the selected option text, or "0" when absent. A status containing 401 reports that no points
     * are available, and a null response or a failure shows a message. The spinner is dismissed on
     * these listed paths.
     */
    private void getWalletdata(String useridtosave, String function_name) {

        showProgressDialog();
        ApiUtils.getInstance().getWalletdata(useridtosave, function_name, new ApiUtils.ILoginCallback() {
            @Override
            public void onSuccessLogin(Wallet_Response response) {
                if (response != null) {

                    if (response.getStatus().contains("200")) {

                        edit.putBoolean("issearchprdoncreatecalled", false);
                        edit.commit();
                        Intent intentbs = new Intent(context, Wallet.class);
                        if (response.getStr_Selectedoption() != null) {
                            intentbs.putExtra("textvalue", response.getStr_Selectedoption());
                        } else {
                            intentbs.putExtra("textvalue", "0");
                        }

                        startActivityForResult(intentbs, REQUEST_PERMISSION_wallet);
                        progress_wallet.dismiss();
                    } else if (response.getStatus().contains("401")) {
                        progress_wallet.dismiss();
                        Toast.makeText(context, "No Reward Point Available!!!!!", Toast.LENGTH_LONG).show();

                    }
                } else {
                    progress_wallet.dismiss();
                    Toast.makeText(context, "No value to display", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(String failureMessage) {
                progress_wallet.dismiss();
                Toast.makeText(context, failureMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Creates a fresh non-cancelable spinner on each call and stores it in progress_wallet,
     * replacing any earlier one.
     */
    private void showProgressDialog() {
        progress_wallet = new ProgressDialog(context);
        progress_wallet.setMax(100);
        progress_wallet.setMessage("Your Data is loading Please Wait.......");
        progress_wallet.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_wallet.show();
        progress_wallet.setCancelable(false);
        progress_wallet.setCanceledOnTouchOutside(false);
    }


    //  viewpager Banner
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_items, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.add_image);
            // Every instantiation marks all positions true, and a successfully loaded non-scheme
            // banner then sets its own position back to false. itemChecked must hold at least
            // bannerData.size() entries.
            for (int i = 0; i < bannerData.size(); i++) {
                itemChecked[i] = true;
            }
            if (bannerData.get(position).getFlag().equals("1")) {
                Picasso.get().load(bannerData.get(position).getSchemeData().getProductScheme()).fit().into(imageView);
            } else {
                Picasso.get().load(bannerData.get(position).getImageUrlBanner()).fit().into(imageView, new com.squareup.picasso.Callback() {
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

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (bannerData.get(position).getFlag().equals("1")) {
                            if (!bannerData.get(position).getSchemeData().getProductId().equals("NULL")) {
                                openSchemeDialog(bannerData.get(position).getSchemeData().getProductId());
                            }
                        } else {
                            opendialogs(bannerData.get(position).getImageBigBanner());
                        }
                    } catch (Exception e) {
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Banner pager variant that takes a Picasso instance for banner images and handles redirects
     * on touch. Scheme images load through Picasso.get() instead.
     */
    public class MyViewPagerAdapterbanner extends PagerAdapter {
        private LayoutInflater layoutInflater;
        Picasso picasso;

        public MyViewPagerAdapterbanner(Picasso picasso) {
            this.picasso = picasso;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_items, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.add_image);

            if (bannerData.get(position).getFlag().equals("1")) {

                Picasso.get().load(bannerData.get(position).getSchemeData().getProductScheme()).fit().into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // position <= length together with length != position is the same as
                        // position < length: with three flags, positions 0 to 2 pass and 3 is
                        // skipped. A scheme image hides the shimmer only when its flag is false.
                        if (position <= itemChecked.length && itemChecked.length != position) {
                            if (!itemChecked[position]) {
                                shimmerviewpager.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        shimmerviewpager.setVisibility(View.GONE);

                    }
                });

            } else {

                picasso.load(bannerData.get(position).getImageUrlBanner()).fit().into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        if (position <= itemChecked.length && itemChecked.length != position) {
                            // A loaded banner image sets its own flag to true and hides the
                            // shimmer.
                            itemChecked[position] = true;

                            shimmerviewpager.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        shimmerviewpager.setVisibility(View.GONE);
                    }
                });
            }

            container.addView(view);

            // Returning true on ACTION_DOWN is needed to receive the matching ACTION_UP. Down
            // stops auto-sliding, and up stops it too before acting on getRedirectFlag. "1" opens
            // BannerPopupList for the scheme and "2" opens the redirect URL through an ACTION_VIEW
            // intent. "3" asks for terms acceptance when acceptance is "0" and otherwise opens the
            // popup list. Any other value behaves like a tap in MyViewPagerAdapter.
            imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            /* ACTION_DOWN */
                            timer.cancel();
                            return true;

                        case MotionEvent.ACTION_UP:
                            /* ACTION_UP */
                            try {

                                timer.cancel();
                                if (bannerData.get(position).getRedirectFlag().equals("1")) {
                                    Intent intent = new Intent(context, BannerPopupList.class);
                                    intent.putExtra("scheme_id", bannerData.get(position).getSchemeImageId());
                                    startActivity(intent);
                                } else if (bannerData.get(position).getRedirectFlag().equals("2")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerData.get(position).getRedirectUrl()));
                                    startActivity(i);
                                } else if (bannerData.get(position).getRedirectFlag().equals("3")) {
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
                            return true;

                        default:
                            break;
                    }
                    return false;
                }

            });

            return view;
        }

        @Override
        public int getCount() {
            return bannerData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    //bottom dots view pager
    private void addBottomDots(int currentPage) {
        // Draws one dot per entry of imagePath using a glyph from the bundled icon font, all in
        // the inactive colour, then colours the currentPage dot. currentPage must be below
        // imagePath.size() when the list is non-empty.
        dots = new TextView[imagePath.size()];


        dots_ll.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(context);
            dots[i].setText(getResources().getString(R.string.circle));
            dots[i].setTypeface(Typeface.createFromAsset(context.getAssets(), "fa-solid-900.ttf"));
            dots[i].setTextSize(10);
            dots[i].setPadding(0, 0, 3, 0);
            dots[i].setTextColor(getResources().getColor(R.color.colorInactiveDots));
            dots_ll.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Shows a scheme offer for one product and pauses the banner timer while open. Fields come
     * from the local product record through dbp, which must already be assigned. The spinner lists
     * productQuan and starts at the product's qty used as an index. Adding re-reads this session's
     * cart rows and refuses a product already present; otherwise it inserts a row with the chosen
     * quantity and the scheme code and quantity.
     */
    private void openSchemeDialog(String prdid) {
        timer.cancel();

        Dialog scheme_dialog = new Dialog(context);
        scheme_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scheme_dialog.setContentView(R.layout.dialog_product_offer);

        product = (TextView) scheme_dialog.findViewById(R.id.tv_pdtname);
        category = (TextView) scheme_dialog.findViewById(R.id.tv_category);
        comp = (TextView) scheme_dialog.findViewById(R.id.tv_composition);
        pack = (TextView) scheme_dialog.findViewById(R.id.tv_pack);
        schemes = (TextView) scheme_dialog.findViewById(R.id.tv_schemedetails);
        mrp = (TextView) scheme_dialog.findViewById(R.id.tv_mrp);
        schemecode = (TextView) scheme_dialog.findViewById(R.id.tv_schmecode);
        schemedesc = (TextView) scheme_dialog.findViewById(R.id.tv_schmedesc);
        valid = (TextView) scheme_dialog.findViewById(R.id.tv_validtill);
        qty = (Spinner) scheme_dialog.findViewById(R.id.spinnerschemeqty);
        addtocart = (TextView) scheme_dialog.findViewById(R.id.tv_addtocrt);
        close = (TextView) scheme_dialog.findViewById(R.id.tv_close);

        Product_Details data = dbp.getproductdetails(prdid);
        product.setText(data.getName());
        category.setText(data.getCategory());
        comp.setText(data.getComposition());
        pack.setText(data.getPack());
        schemes.setText(data.getSchemes());
        mrp.setText(data.getMrp());
        schemecode.setText(data.getScheme_code());
        schemedesc.setText(data.getScheme_desc());
        valid.setText(data.getValid_till());

        // for input spinner
        qty.setAdapter(new schemecartspnradapter(context, productQuan));
        // data.getQty() must be numeric and a valid position in productQuan, or parseInt or
        // setSelection fails.
        qty.setSelection(Integer.parseInt(data.getQty()));

        // open the dialog
        scheme_dialog.show();

        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase dbp1 = DBAdapter.open();
                String stName = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id='" + useridtosave + "';";
                fetchprdId.clear();
                fetchprdqty.clear();
                fetchprdschemeqty.clear();

                fetchprdschemevalue.clear();

                Cursor cStkName = dbp1.rawQuery(stName, null);

                if (cStkName != null) {
                    while (cStkName.moveToNext()) {
                        String cart_product_id = cStkName.getString(cStkName.getColumnIndex("addtocart_product_id"));
                        String cart_product_qty = cStkName.getString(cStkName.getColumnIndex("addtocart_selected_qty"));
                        String schemeqty = cStkName.getString(cStkName.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                        String schemevalue = cStkName.getString(cStkName.getColumnIndex("addtocart_selected_prd_scheme_value"));

                        fetchprdschemeqty.add(schemeqty);
                        fetchprdschemevalue.add(schemevalue);
                        fetchprdId.add(cart_product_id);
                        fetchprdqty.add(cart_product_qty);

                    }
                }


                try {

                    // Duplicate check by product id against the cart rows just read. A duplicate
                    // only shows a toast, and the dialog still closes.
                    if (fetchprdId.contains(prdid)) {
                        Toast.makeText(context, "Product is already added in cart", Toast.LENGTH_SHORT).show();
                    } else {

                        ContentValues valuess = new ContentValues();
                        //below we add data to insert it in db
                        valuess.put("addtocart_product_name", data.getName());
                        valuess.put("addtocart_manufacture_id", data.getManufacture_id());
                        valuess.put("addtocart_selected_manufacture_name", data.getManufacture_name());
                        valuess.put("addtocart_selected_qty", productQuan.get(qty.getSelectedItemPosition()));
                        valuess.put("addtocart_product_id", prdid);
                        valuess.put("addtocart_session_id", useridtosave);
                        // scheme fileds addition

                        valuess.put("addtocart_selected_prd_scheme_value", data.getScheme_code());
                        valuess.put("addtocart_selected_prd_scheme_qty", data.getQty());


                        // CONFLICT_REPLACE makes a row that clashes with a table constraint
                        // replace the existing row instead of failing.
                        dbp1.insertWithOnConflict("tbl_gst_addtocart_product_master", null, valuess, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    scheme_dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheme_dialog.dismiss();
                // Closing restarts auto-sliding, with the first step after 2 seconds and then one
                // every 3 seconds.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);

            }
        });

        // That is when the dialog loses focus then scheme slider will start again.
        scheme_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
        });


    }

    /**
     * Shows a scheme's terms as a zoomable image with an accept button. The dialog is stored in
     * the bigimage_dialog field so settermscondition can close it after the server records
     * acceptance. A failed image load closes the dialog and restarts auto-sliding. Cancelling also
     * restarts it, but with a 4 second period instead of 3.
     */
    private void opentrmsandconditiondialog(String url, String schemeImageId, int position) {
        bigimage_dialog = new Dialog(context);
        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bigimage_dialog.setContentView(R.layout.activity_schemetermsandcondition);

        TouchImageView iv_big_dialog = (TouchImageView) bigimage_dialog.findViewById(R.id.iv_big_dialog);
        ProgressBar progress_img = (ProgressBar) bigimage_dialog.findViewById(R.id.progress_img);
        Button btnacceptance = (Button) bigimage_dialog.findViewById(R.id.btnacceptance);
        progress_img.setVisibility(View.VISIBLE);

        Picasso.get().load(url).placeholder(R.drawable.tour_bg).into(iv_big_dialog, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progress_img.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progress_img.setVisibility(View.GONE);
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

        btnacceptance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read fresh from preferences at the moment of acceptance.
                useridtosave = pref.getString("user_id_signin", "");

                settermscondition(useridtosave, schemeImageId, position);
            }
        });

        close_iv = (ImageView) bigimage_dialog.findViewById(R.id.close_iv_dialog);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        bigimage_dialog.show();
        bigimage_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 4000);
            }
        });
    }

    /**
     * Shows a banner's large image in a zoomable view. The local dialog variable shadows the
     * bigimage_dialog field, so this dialog closes only through its own close button, cancellation
     * or a load error. Each of these restarts auto-sliding.
     */
    private void opendialogs(String url) {
        Dialog bigimage_dialog = new Dialog(context);
        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bigimage_dialog.setContentView(R.layout.dialog_bigimage);

        TouchImageView iv_big_dialog = (TouchImageView) bigimage_dialog.findViewById(R.id.iv_big_dialog);
        ProgressBar progress_img = (ProgressBar) bigimage_dialog.findViewById(R.id.progress_img);

        progress_img.setVisibility(View.VISIBLE);


        Picasso.get().load(url).placeholder(R.drawable.tour_bg).into(iv_big_dialog, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progress_img.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progress_img.setVisibility(View.GONE);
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


        close_iv = (ImageView) bigimage_dialog.findViewById(R.id.close_iv_dialog);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        bigimage_dialog.show();
        bigimage_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 4000);
            }
        });
    }


    /**
     * Forwards a drawer list tap to displayView with the tapped position.
     */
    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            displayView(position);
        }
    }

    /**
     * Item decoration that sets every offset to zero and draws nothing, so items sit with no gap.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        public SimpleDividerItemDecoration(Context context) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.setEmpty();


        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }


    }

    /**
     * Posts the logout request on a background thread. The body consists of fields that each start
     * with &: user id "42" and device id "abc" give "&EMP_ID=42&IMEI=abc", and only the field
     * names pass through URLEncoder. When the JSON status is "success", it marks islogoutdone,
     * deletes every tbl_user row and, on the UI thread, opens SelectLoginType and finishes the
     * open screens. Any exception's message is shown as a toast in onPostExecute.
     */
    private static class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Starts empty for each task instance; an AsyncTask instance can be executed only once.
         */
        String data = "";
        int sizeData = 0;
        private String Error = null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // Server url called by POST
            String http = params[0];
            String s = "";

            BufferedReader reader = null;
            try {
                URL url = new URL(http);
                // Send data
                if (!params[1].equals("")) {
                    // Each field is added only when its value is non-empty, so a missing device id
                    // sends just "&EMP_ID=" with the user id.
                    data += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + params[1];
                }

                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "=" + params[2];
                }

                URLConnection conn = url.openConnection();
                // setDoOutput lets the connection send a body, which makes the request a POST for
                // an HTTP URL.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                // after response, get results
                s = sb.toString();

                JSONObject json = new JSONObject(s);
                // A body that is not JSON or lacks a status key throws, and the message reaches
                // the toast through Error.
                success = json.getString("status");

                if (success.equals("success")) {

                    // logout done: clear the user table and open the login type selection

                    progress.dismiss();
                    edit.putBoolean("islogoutdone", true);
                    edit.commit();

                    dbp = new DBAdapter();
                    dbpr = DBAdapter.open();
                    dbpr.execSQL("delete from tbl_user");
                    // The screen changes must run on the UI thread, so the background task posts
                    // them.
                    context.runOnUiThread(new
                                                  Runnable() {
                                                      @Override
                                                      public void run() {

                                                          Intent intent = new Intent(context, SelectLoginType.class);
                                                          context.startActivity(intent);
                                                          context.finish();
                                                          try {
                                                              // The catch absorbs the case where the static
                                                              // references to these screens are not set.
                                                              SignIn.act.finish();
                                                              Register.act.finish();
                                                          } catch (Exception ex) {
                                                              ex.printStackTrace();
                                                          }
                                                      }
                                                  }
                    );


                }


            } catch (Exception ex) {
                Error = ex.getMessage();
            } finally {
                try {
                    // The empty catch also covers reader still being null when the request failed
                    // before the response stream was opened.
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return s;
        }

        @Override
        protected void onPostExecute(String Result) {
            if (Error != null) {
                try {
                    Toast.makeText(context, "Error: " +
                            Error, Toast.LENGTH_LONG).show();

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        }

    }

    /**
     * Removes the device's Firebase instance id, which does network work and so runs off the UI
     * thread, then clears every preference value. The clear sits after the deletion in the same
     * try, so an IOException skips it and sets istimeout instead, which leads to a slow-connection
     * toast.
     */
    public class removepreferencetoken extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
                context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().clear().commit();
                istimeout = false;
            } catch (IOException e) {
                e.printStackTrace();
                istimeout = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (istimeout) {
                Toast.makeText(context, "Internet connection is too slow", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Records the scheme acceptance on the server. On status 200 the banner at position is marked
     * accepted locally, so the next tap on it goes straight to BannerPopupList. The terms dialog
     * is closed before the popup list opens.
     */
    public void settermscondition(String useridtosave, final String schemeId, final int position) {

        progress.show();
        apiInterface = ApiUtils.getstockistorderinterface();
        Call<termsconditionresponse> call = apiInterface.settermsandcondition("setSchemeAcceptance", useridtosave);
        call.enqueue(new Callback<termsconditionresponse>() {
            @Override
            public void onResponse(Call<termsconditionresponse> call, Response<termsconditionresponse> response) {

                // The spinner is dismissed before the status is checked, so both replies and
                // failures close it.
                progress.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("200")) {

                        bannerData.get(position).setScheme_acceptance("1");

                        bigimage_dialog.dismiss();
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();


                        Intent intent = new Intent(context, BannerPopupList.class);
                        intent.putExtra("scheme_id", schemeId);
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
     * Requests products starting at offset limit, using the current company, category and search
     * filters. Offset 0 replaces the list and rebuilds both filter lists with an "All" entry,
     * while a larger offset appends the page. For example, with 50 products loaded, loadMore calls
     * getProductList(50) and the returned rows are inserted from position 50. The filter headers
     * are disabled while the request runs and re-enabled on replies and on uncancelled failures;
     * offline, nothing is sent.
     */
    private void getProductList(final int limit) {

        if (Internet.checkConnection(context)) {
            if (limit == 0) {
                mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
            } else {
                lazyLoadingProgress.setVisibility(View.VISIBLE);
            }
            ll_layout.setClickable(false);
            ll_comapnyname.setClickable(false);
            ll_comapnyname.setEnabled(false);
            ll_category.setClickable(false);
            ll_category.setEnabled(false);
            apiInterface = ApiUtils.getstockistorderinterface();
            call = apiInterface.getAllProductsData("getStockiestMasterProductOrder", useridtosave, String.valueOf(limit), CompanyId, CategoryId, searchtext);
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {




                            totalcount = Integer.valueOf(response.body().getTotalCount());

                            if (limit == 0) {
                                try {

                                    companyList = new ArrayList<>();
                                    CompanyData obj = new CompanyData();
                                    obj.setCompanyId("");
                                    obj.setCompanyName("All");
                                    companyList.add(obj);
                                    companyList.addAll(response.body().getCompanyData());

                                    categoryList = new ArrayList<CategoryData>();
                                    CategoryData obj1 = new CategoryData();
                                    obj1.setCategoryId("");
                                    obj1.setCategoryName("All");
                                    categoryList.add(obj1);
                                    categoryList.addAll(response.body().getCategoryData());

                                } catch (Exception e) {

                                }
                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);

                                if (response.body().getProductData() != null) {

                                    prodInfo = new ArrayList<>();
                                    prodInfo = response.body().getProductData();
                                    mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
                                    adapterSearchProduct = new SearchChemistProductAdapter(context, prodInfo, useridtosave);
                                    adapterSearchProduct.setonItemClickListener(SearchChemistActivity.this);
                                    lvProducts.setAdapter(adapterSearchProduct);
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    mainscrennprogress_img.setVisibility(View.GONE);

                                } else {
                                    // A first page without products empties the list but leaves
                                    // the filters usable.
                                    lvProducts.setAdapter(null);
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                    mainscrennprogress_img_filter.setVisibility(View.GONE);
                                    ll_layout.setClickable(true);
                                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                                }


                            } else {

                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);

                                if (response.body().getProductData() != null) {


                                    isLoading = false;
                                    // The page is copied and appended. notifyItemRangeInserted
                                    // starts at scrollPosition, which loadMore set to the old list
                                    // size.
                                    ArrayList<searchproductresponse> listItems1 = new ArrayList<searchproductresponse>(response.body().getProductData());
                                    prodInfo.addAll(listItems1);
                                    currentSize = prodInfo.size();

                                    adapterSearchProduct.notifyItemRangeInserted(scrollPosition, listItems1.size());
                                    adapterSearchProduct.setonItemClickListener(SearchChemistActivity.this);

                                    // Shows the new total as a toast, for example 100 after 50
                                    // rows were appended to 50.
                                    Toast.makeText(context, String.valueOf(prodInfo.size()), Toast.LENGTH_SHORT).show();
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                } else {
                                    ll_layout.setClickable(true);
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            }


                        } else {

                            // A status other than 200 clears the list and shows the server's error
                            // message.
                            lazyLoadingProgress.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            mainscrennprogress_img_filter.setVisibility(View.GONE);
                            lvProducts.setAdapter(null);
                            ll_comapnyname.setClickable(true);
                            ll_comapnyname.setEnabled(true);
                            ll_category.setClickable(true);
                            ll_category.setEnabled(true);
                            ll_layout.setClickable(true);
                            Toast.makeText(context, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setClickable(true);
                        ll_layout.setClickable(true);
                        ll_category.setEnabled(true);
                        lazyLoadingProgress.setVisibility(View.GONE);

                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        lazyLoadingProgress.setVisibility(View.GONE);
                        ll_layout.setClickable(true);
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setEnabled(true);


                    }
                }
            });
        }
    }

    /**
     * Loads one product picked from the search suggestions, sending org_id and the product id. The
     * reply is handled like getProductList, except that the first-page branch depends on the limit
     * field rather than a parameter. The reply's total count is not read here.
     */
    public void getProductListautocomlete(String slected_prdID) {

        if (Internet.checkConnection(context)) {
            if (limit == 0) {
                mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
            } else {
                lazyLoadingProgress.setVisibility(View.VISIBLE);
            }
            ll_layout.setClickable(false);
            ll_comapnyname.setClickable(false);
            ll_comapnyname.setEnabled(false);
            ll_category.setClickable(false);
            ll_category.setEnabled(false);
            apiInterface = ApiUtils.getstockistorderinterface();
            call = apiInterface.getselectedProductsData("getProductSearch", org_id, slected_prdID);
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {


                            if (limit == 0) {
                                try {

                                    companyList = new ArrayList<>();
                                    CompanyData obj = new CompanyData();
                                    obj.setCompanyId("");
                                    obj.setCompanyName("All");
                                    companyList.add(obj);
                                    companyList.addAll(response.body().getCompanyData());

                                    categoryList = new ArrayList<CategoryData>();
                                    CategoryData obj1 = new CategoryData();
                                    obj1.setCategoryId("");
                                    obj1.setCategoryName("All");
                                    categoryList.add(obj1);
                                    categoryList.addAll(response.body().getCategoryData());

                                } catch (Exception e) {

                                }
                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);

                                if (response.body().getProductData() != null) {

                                    prodInfo = new ArrayList<>();
                                    prodInfo = response.body().getProductData();
                                    mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
                                    adapterSearchProduct = new SearchChemistProductAdapter(context, prodInfo, useridtosave);
                                    adapterSearchProduct.setonItemClickListener(SearchChemistActivity.this);
                                    lvProducts.setAdapter(adapterSearchProduct);
                                    lazyLoadingProgress.setVisibility(View.GONE);

                                } else {

                                    lvProducts.setAdapter(null);
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                    mainscrennprogress_img_filter.setVisibility(View.GONE);
                                    ll_layout.setClickable(true);
                                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                                }


                            } else {

                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);

                                if (response.body().getProductData() != null) {


                                    isLoading = false;
                                    ArrayList<searchproductresponse> listItems1 = new ArrayList<searchproductresponse>(response.body().getProductData());
                                    prodInfo.addAll(listItems1);
                                    currentSize = prodInfo.size();

                                    adapterSearchProduct.notifyItemRangeInserted(scrollPosition, listItems1.size());
                                    adapterSearchProduct.setonItemClickListener(SearchChemistActivity.this);

                                    Toast.makeText(context, String.valueOf(prodInfo.size()), Toast.LENGTH_SHORT).show();

                                } else {
                                    ll_layout.setClickable(true);
                                    lazyLoadingProgress.setVisibility(View.GONE);

                                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            }


                        } else {

                            lazyLoadingProgress.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            mainscrennprogress_img_filter.setVisibility(View.GONE);
                            lvProducts.setAdapter(null);
                            ll_comapnyname.setClickable(true);
                            ll_comapnyname.setEnabled(true);
                            ll_category.setClickable(true);
                            ll_category.setEnabled(true);
                            ll_layout.setClickable(true);
                            Toast.makeText(context, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setClickable(true);
                        ll_layout.setClickable(true);
                        ll_category.setEnabled(true);
                        lazyLoadingProgress.setVisibility(View.GONE);

                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        lazyLoadingProgress.setVisibility(View.GONE);
                        ll_layout.setClickable(true);
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setEnabled(true);


                    }
                }
            });
        }
    }

    @Override
    public void onItemSelected(String itemID) {
        CompanyId = itemID;
        ll_carddetails.setVisibility(View.GONE);
        rv_companynames.setVisibility(View.INVISIBLE);
        mainLL.setClickable(true);
        searchToolbar.setVisibility(View.GONE);
        searchinputToolbar.setVisibility(View.VISIBLE);
        circleReveal(R.id.searchtoolbar, 1, true, true);
        searchclick.setFocusableInTouchMode(false);
        searchclick.clearFocus();
        etsearch.setFocusableInTouchMode(true);
        etsearch.requestFocus();
        if (!etsearch.getText().toString().equals("")) {
            etsearch.setText("");
        }
        getSearchProductList(itemID);

    }

    @Override
    public void onCategorySelected(String itemID) {
        CategoryId = itemID;
        CompanyId = "";
        ll_carddetails.setVisibility(View.GONE);
        rv_brands.setVisibility(View.INVISIBLE);
        mainLL.setClickable(true);
        searchToolbar.setVisibility(View.GONE);
        searchinputToolbar.setVisibility(View.VISIBLE);
        circleReveal(R.id.searchtoolbar, 1, true, true);
        searchclick.setFocusableInTouchMode(false);
        searchclick.clearFocus();
        etsearch.setFocusableInTouchMode(true);
        etsearch.requestFocus();
        if (!etsearch.getText().toString().equals("")) {
            etsearch.setText("");
        }
        getSearchProductList(CategoryId);
    }

    @Override
    public void onLastPosition(int callbackposition) {
        edit.putBoolean("is_interface_callback_called", true);
        edit.commit();
        try {
            if (progress.isShowing()) {
                progress.dismiss();
            }

            shimmerFrameLayout.stopShimmer();
            ll_layout.setClickable(true);
            shimmerFrameLayout.setVisibility(View.GONE);
            lazyLoadingProgress.setVisibility(View.GONE);
            mainscrennprogress_img.setVisibility(View.GONE);
            mainscrennprogress_img_filter.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Selection callback handed in through the one-argument constructor.
     */
    public interface CallbackInterface {

        public void onHandleSelection(String text, int getpos);
    }

    /**
     * Requests the next page after two short delays, 50 ms and then 100 ms, using the current list
     * size as the offset. In the else branch nextLimit = (currentSize + totalcount) - 1 -
     * currentSize, which is totalcount - 1, so the request goes out while currentSize <
     * totalcount. Example: with 50 loaded and totalcount 120, nextLimit is 119 and 49 < 119, so
     * getProductList(50) runs. With an empty list, isLoading is reset and nothing is sent.
     */
    private void loadMore() {
        lazyLoadingProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (prodInfo.size() != 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            scrollPosition = prodInfo.size();

                            currentSize = scrollPosition;
                            nextLimit = currentSize + 50;
                            if ((nextLimit) < prodInfo.size() - 1) {
                                nextLimit = 0;
                                nextLimit = currentSize + 50;
                            } else {
                                nextLimit = (currentSize + totalcount) - 1 - currentSize;
                            }
                            if (nextLimit <= totalcount - 1) {
                                if (((currentSize - 1) < nextLimit)) {
                                    apiInterface = ApiUtils.getstockistorderinterface();


                                    getProductList(currentSize);
                                }

                            }

                        }
                    }, 100);
                } else {
                    isLoading = false;
                }
            }
        }, 50);
    }

    /**
     * Parses the cached product list JSON from preferences on a background thread, then chooses a
     * path on the UI thread. A parsed response goes to loaddata. If none exists and the splash
     * request was marked cancelled, a new MyDownloader tries again; otherwise page 0 is requested
     * from the server.
     */
    public class MyDownloader extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... aurl) {

            PrdListResponse = pref.getString("prd_list_response","");


            Gson gson = new Gson();
            // An empty cache leaves productlistresponse unchanged, so a response parsed earlier in
            // this fragment is reused.
            if (!PrdListResponse.equals("")) {
                productlistresponse = gson.fromJson(PrdListResponse, ProductListResponse.class);
            }



            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (productlistresponse != null) {
                loaddata();
            } else {


                boolean isflashscreenapicallcancelled = pref.getBoolean("isflashscreenapicallcancelled", false);

                if (isflashscreenapicallcancelled) {
                    // Each retry is a new task, because an AsyncTask instance runs only once.
                    // Retries continue while the cache stays empty and the flag stays true.
                    MyDownloader myread = new MyDownloader();
                    myread.execute("callserveice");
                } else {
                    getProductList(0);
                }
                //if null then get data through service.

            }

        }
    }

    /**
     * Raw JSON of the cached product list, read by MyDownloader.
     */
    String PrdListResponse = "";


}
