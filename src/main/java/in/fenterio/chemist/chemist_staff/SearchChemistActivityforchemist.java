/*
 * Shows a staff user the product list from local SQLite tables, filtered first by order status
 * through a spinner and then by manufacturer through an auto-complete field, and lets checked
 * products with chosen quantities be added to a cart table keyed by the signed-in user id. Each
 * filter refills shared static parallel lists and binds a fresh chemist_staff_Adapter over them,
 * while the Reatain* copies keep the status result for later restoring. detectcompany carries the
 * chosen status into the manufacturer query. A drawer starts a sync, profile editing or sign-out;
 * sync results return through a broadcast receiver and sign-out runs on a background task.
 */
package in.fenterio.chemist.chemist_staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.fenterio.chemist.Activity.ObjectDrawerItem;
import in.fenterio.chemist.Activity.Recognitionmain;
import in.fenterio.chemist.Adapters.DrawerItemCustomAdapter;
import in.fenterio.chemist.Adapters.SearchChemistStockistAdapter;
import in.fenterio.chemist.Adapters.chemist_staff_Adapter;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.DelsalestaffnotiActivity;
import in.fenterio.chemist.HomescreenActivity;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.ProgressbarActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Salesperson.Register_salesperson;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.ShowActivity;
import in.fenterio.chemist.Sign_in_Activity_mob;
import in.fenterio.chemist.Utility;
import in.fenterio.chemist.editprofileforstaff;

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
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Almost all list state is static, so it outlives a single instance and is reachable from the
 * nested static task; onCreate and each filter branch clear the lists before refilling them, and
 * any new list must follow the same clear-then-fill order.
 */
public class SearchChemistActivityforchemist extends AppCompatActivity
{
    static HashMap<String, List<String>> HashldProductName;
    static HashMap<String,List<String>> ldProductNamecheck;
    static HashMap<String, String> ldProductNamecheckparent;

    /**
     * Cart badge count after an add to cart: the rows already in the cart table plus the products
     * that add inserted.
     */
    int selectsize;
    public static TextView txtprdcount;
    /**
     * Action string the sync receiver is registered for; the receiver is registered as not
     * exported, so only broadcasts sent from inside this app reach it.
     */
    public final static String ACTION_SYNC_FINISHED_STAFF = "in.globalspace.android.Staff";
    TextView spnrProductQty;
    public static TextView tvProducts,tvStockists;
    RelativeLayout tvselectedprd;
    public static TextView ProductQty,btnsubmit;
    public static LinearLayout searchlayout;
    public static ListView lvProducts;
    public static ListView lvSearchProducts;
    public static ListView lvSearchStockists;
    AutoCompleteTextView actvSearccompany;
    ImageView refreshbtn;
    static String sign_in_check="";
    static Spinner spnrSearchMedicine;
    Spinner filterstatus;
    ImageView searchcomp;
    static ImageView view;
    /**
     * Shared loading dialog, static because LongOperation dismisses it. Each status filter branch
     * replaces it with a new dialog on the spinner view's context, so later show and dismiss calls
     * act on the most recently created dialog, not the one made in onCreate.
     */
    public static ProgressDialog progress;
    /**
     * Set to this activity in onCreate; the receiver and LongOperation use it for toasts and for
     * starting activities, and LongOperation casts it to Activity to finish this screen after
     * sign-out.
     */
    static Context context;
    public static String Json;
    String status;
    TableLayout tbSearch;
    static ArrayList<String> alAllProduct = new ArrayList<String>();
    static ArrayList<String> alMedicineProduct = new ArrayList<String>();
    static ArrayList<String> alLocationProduct = new ArrayList<String>();
    static ArrayList<String> alComanyProduct = new ArrayList<String>();
    static ArrayList<String> alDieasesProduct = new ArrayList<String>();
    static ArrayList<String> alAllStockist = new ArrayList<String>();
    static ArrayList<String> alMedicineStockist = new ArrayList<String>();
    static ArrayList<String> alLocationStockist = new ArrayList<String>();
    static ArrayList<String> alComanyStockist = new ArrayList<String>();
    static ArrayList<String> alDieasesStockist = new ArrayList<String>();
    public static ArrayList<String> productSelectedprdId = new ArrayList<String>();
    public static ArrayList<String> productSelectedprdName = new ArrayList<String>();
    public static ArrayList<String> SelectedQuantity = new ArrayList<String>();
    static SharedPreferences.Editor edit;
    SharedPreferences pref;
    /**
     * serverUrl is set in onCreate to the uninstall endpoint that sign-out posts to; success
     * receives the status field parsed from that endpoint's JSON reply.
     */
    static String success = "", serverUrl = "";
    static ArrayList<String> filter_stockist_Name= new ArrayList<String>();
    /**
     * productId, productName, staff_status and staff_suggesqty are parallel: index i of each
     * describes one product. Every query loop appends to all four in the same pass, so they keep
     * equal lengths and the adapter can read them by a shared index.
     */
    public static ArrayList<String> productId = new ArrayList<String>();
    public static ArrayList<String> staff_status = new ArrayList<String>();
    public static ArrayList<String> staff_suggesqty = new ArrayList<String>();

    /**
     * Copy of staff_suggesqty filled alongside it by the status filters but left alone by the
     * manufacturer filter, so clearing the company text can show the full status result again with
     * its quantities.
     */
    public static ArrayList<String> retain_staff_suggesqty = new ArrayList<String>();

    public static ArrayList<String> productName = new ArrayList<String>();
    /**
     * ReatainproductName, ReatainproductId and Reatainstatus hold the whole result of the last
     * status filter in the same order as the visible lists; the manufacturer filter never touches
     * them, and the company field's text watcher rebuilds the list from them.
     */
    public static ArrayList<String> ReatainproductName = new ArrayList<String>();
    public static ArrayList<String> ReatainproductId = new ArrayList<String>();
    public static ArrayList<String> Reatainstatus = new ArrayList<String>();
    static ArrayList<String> companyId = new ArrayList<String>();
    static ArrayList<String> companyName = new ArrayList<String>();
    static ArrayList<String> StockistId = new ArrayList<String>();
    static ArrayList<String> stockiest_constatus = new ArrayList<String>();
    static ArrayList<String> StockistName = new ArrayList<String>();
    static ArrayList<String> filter_keys = new ArrayList<String>();
    static ArrayList<String> itemselected = new ArrayList<String>();
    static ArrayList<String> selected_stockist = new ArrayList<String>();
    /**
     * Handle opened in onCreate and reused: status filters at positions 1 to 4 query through it,
     * and LongOperation deletes every tbl_user row with it after a successful sign-out.
     */
    static SQLiteDatabase dbpr;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] mNavigationDrawerItemTitles;
    private ListView mDrawerList;
    static ArrayList<String> FilterStockistName = new ArrayList<String>();
    static ArrayList<String> FilterStockistID = new ArrayList<String>();

    static ArrayList<String> manufacturerName = new ArrayList<String>();
    static ArrayList<String> manufacturerID = new ArrayList<String>();

    static ArrayList<String> filterspinneritem = new ArrayList<String>();
    String item="";
    ArrayList<String> listDataHeader_filter = new ArrayList<String>();
    static ArrayList<String> filter_stockistName= new ArrayList<String>();
    static ArrayList<String> filter_stockistID= new ArrayList<String>();

    static ArrayList<String> alStockistName;
    static ArrayList<String> alStockistProductQuantity;
    static ArrayList<String> alStockistProduct_1;
    static ArrayList<String> alStockistProduct_2;
    static ArrayList<String> alStockistProduct_3;
    static ArrayList<String> alStockistProduct_4;
    static ArrayList<String> alStockistProduct_check;
    static ArrayList<String> alStockistProducts;
    static ArrayList<String> alProductName;
    ArrayList<String> alMedicineStockistId = new ArrayList<String>();
    ArrayList<String> alProductNameStockist = new ArrayList<String>();
    static ArrayList<String> alStockistQty;

    /**
     * Suggestion list for the company field. It starts as its own empty list, but the position 0
     * filter below reassigns it, which changes how later branches affect it.
     */
    static ArrayList<String> alSelectSpinnerFilter;

    public static TextView tvStockistssearch;
    TextView tvMedInName,tvStatus;
    ImageView tvDashboard;
    String manufat_id="";
    DBAdapter dbp;
    JSONArray array;
    EditText et;


    String deviceIMEI="";
    AutoCompleteTextView actvSearchSalesPerson;


    public static ArrayList<String> productcheckedValue_Id = new ArrayList<String>();
    public static ArrayList<ArrayList<String> > biDemArrList = new ArrayList<ArrayList<String> >();

    public static ArrayList<String> productcheckedValue = new ArrayList<String>();

    LinearLayout ltdashboard;
    public static String priority="normal";
    /**
     * Holds the chosen status filter position plus one, from "1" for position 0 up to "5" for
     * position 4; the manufacturer click reads it to pick the query with the matching status. It
     * starts empty, and while it matches none of the five values the manufacturer query string
     * stays empty.
     */
    public static String detectcompany="";


    private static int RESULT_LOAD_IMG = 1;
    String imgDecodableString;
    Toolbar toolbar;
    private String userChoosenTask;
    TextView headerusername;
    TextView headerusermailid;
    String emailtoshow;
    String nametoshow="";
    String passwordtoshow,mobilenotoshow;
    LinearLayout mainltlogout;
    ImageView Profileimage;
    ImageView backbtn;
    String useridtosave="";
    ImageView viewcart;
    /**
     * Cart badge showing how many cart rows exist for the signed-in user; it is hidden whenever
     * that number is zero.
     */
    public static TextView Addtocartcounter;
    /**
     * Product ids and quantities read from the cart table for this user; they are refilled on each
     * cart check so an add can skip products already in the cart and the badge can count existing
     * rows.
     */
    ArrayList<String> fetchprdId = new ArrayList<>();
    ArrayList<String> fetchprdqty = new ArrayList<>();

    int sizecountCart;


    ArrayList<String> alAllStockistQty = new ArrayList<String>();
    ArrayList<String> alMedicineStockistQty = new ArrayList<String>();
    ArrayList<String> alLocationStockistQty = new ArrayList<String>();
    ArrayList<String> alComanyStockistQty = new ArrayList<String>();
    ArrayList<String> alDieasesStockistQty = new ArrayList<String>();
    static ArrayList<String> productselId = new ArrayList<String>();
    public static ArrayList<String> staff_status_withoutnull=new ArrayList<String>();

    /**
     * Names of the products inserted by the latest add to cart; only its size is used, added to
     * the existing cart rows to get the new badge number.
     */
    public static ArrayList<String> sizeCountList = new ArrayList<>();

    Uri ImageURI;
    /**
     * Absolute paths of the files captureImage prepares for the camera, one entry appended per
     * call.
     */
    public static ArrayList<String> paths = new ArrayList<>();

    String IsOwnReg="";
    /**
     * Insertion-ordered sets that drop repeated manufacturer ids and names while keeping
     * first-seen order; the selection listener clears them at the start of every status selection
     * before they are refilled.
     */
    Set<String> hsmnfName=new LinkedHashSet<String>();
    Set<String> hsmnfid=new LinkedHashSet<String>();

    /**
     * Request codes that cameraIntent and galleryIntent pass to startActivityForResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Choices shown by openImage; its click handler compares the picked entry against these same
     * two strings.
     */
    private String[] items = new String[]{"Camera", "Gallery"};

    Uri uriSavedImage;
    String mCurrentPhotoPath;

    String Empl_id,Name;

    // Reacts to the staff sync service results and profile changes
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The IS_PRODUCTAVAILABLE extra selects one branch below; a value matching none of
            // them leaves the screen as it is.
            IsOwnReg = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            // Runs when sync reports an error. The list is rebuilt from the current lists, and the
            // cart selections are dropped both in memory and in the cart table for this user.
            // staffselectedproductactivity.act is finished, the refresh flag is set, the staff's
            // product book is asked for, and the progress dialog is shown again.
            if (IsOwnReg.equals("isgoterror"))
            {
                progress.dismiss();
                Toast.makeText(context, Jsonparser.error, Toast.LENGTH_SHORT).show();
                txtprdcount.setVisibility(View.GONE);
                // The adapter is rebuilt over the current contents of the parallel lists, with
                // productName passed three times; every rebuild in this class uses this same
                // argument pattern.
                chemist_staff_Adapter detailproduct_info = new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                        productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                lvProducts.setAdapter(detailproduct_info);
                actvSearchSalesPerson.setAdapter(detailproduct_info);
                // Binding with threshold 0, then dismissing the drop-down and giving it a height
                // of zero pixels, keeps the field tied to the current adapter without a visible
                // suggestion popup; every rebuild repeats these five calls.
                actvSearchSalesPerson.setThreshold(0);
                actvSearchSalesPerson.dismissDropDown();
                actvSearchSalesPerson.requestFocus();
                actvSearchSalesPerson.setDropDownHeight(0);
                detailproduct_info.notifyDataSetChanged();
                staffselectedprdadapter.selectedOrdered_quantity.clear();
                staffselectedprdadapter.selectedproductcheckedValueId.clear();
                staffselectedprdadapter.productcheckedValuename.clear();
                Addtocartcounter.setVisibility(View.GONE);
                dbp = new DBAdapter();
                dbpr = DBAdapter.open();
                String deleteSQL = "delete from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                dbpr.execSQL(deleteSQL, new Object[]{useridtosave});
                staffselectedproductactivity.act.finish();
                edit.putBoolean("isstafffrehreshbtncalled", true);
                edit.commit();
                // Same flag and same getProductBook request as the drawer's Sync entry, sent with
                // the signed-in user id as emp_id.
                new Sendrequest(context, "getProductBook", "end_point", "getProductBook", "emp_id", useridtosave);
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCanceledOnTouchOutside(false);
                progress.show();
            }
            else if (IsOwnReg.equals("gotprdstaffref"))
            {
                // Closes the dialog and ProgressbarActivity.prgact, then starts this activity with
                // NEW_TASK and CLEAR_TOP; under the standard launch mode CLEAR_TOP ends the
                // current instance and creates a new one, whose onCreate reloads every list from
                // the refreshed tables.
                progress.dismiss();
                ProgressbarActivity.prgact.finish();
                Intent intentrefresh = new Intent(context, SearchChemistActivityforchemist.class);
                intentrefresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentrefresh);
            }
            else if (IsOwnReg.equals("is_namechanged"))
            {
                // Profile edits broadcast which field changed, and each branch rereads the new
                // value from shared preferences. Name and email also update the drawer header
                // text, while mobile number and password are only kept in fields.
                nametoshow = pref.getString("Nmetsnd", "");
                headerusername.setText(nametoshow);
                headerusername.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else if (IsOwnReg.equals("is_emailchanged"))
            {
                emailtoshow = pref.getString("emailtoshow", "");
                headerusermailid.setText(emailtoshow);
                headerusermailid.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else if (IsOwnReg.equals("is_mobilechanged"))
            {
                mobilenotoshow = pref.getString("mobile_no", "");
            }
            else if (IsOwnReg.equals("is_passwordchanged"))
            {
                passwordtoshow = pref.getString("password", "");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setStatusBarColor exists only from API 21, so the bar is coloured only there; drawing
        // system bar backgrounds and clearing translucency are what let the colour show.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_search_chemiststaff);
        context = this;
        progress=new ProgressDialog(context);
        // Initialised before any DBAdapter.open() call in this class, including the cart count a
        // few lines below.
        DBAdapter.init(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pref=context.getSharedPreferences("zomed_pref",MODE_PRIVATE);
        edit=pref.edit();
        // isthisclicked is written as true every time this screen is created, before any view is
        // set up.
        edit.putBoolean("isthisclicked",true);
        edit.commit();

        // v is the search header with the company field, cart icon and badge; it is attached to
        // the toolbar later, after setSupportActionBar.
        View v = inflater.inflate(R.layout.chemiststaffheadelt, (LinearLayout) findViewById(R.id.layoutFirstRegister));
        ltdashboard=(LinearLayout)v.findViewById(R.id.ltdashboard);
        Addtocartcounter=(TextView)v.findViewById(R.id.Addtocartcounter);
        viewcart=(ImageView) v.findViewById(R.id.viewcart);
        actvSearccompany = (AutoCompleteTextView) v.findViewById(R.id.searchcompauto);
        actvSearccompany.getBackground().setColorFilter(context.getResources().getColor(R.color.colorunderline), PorterDuff.Mode.SRC_ATOP);
        actvSearccompany.setTextColor(Color.parseColor("#ffffff"));
        Addtocartcounter.setTextColor(Color.parseColor("#ffffff"));

        // set the toolbar as the action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnsubmit=(TextView) findViewById(R.id.btnsubmit);
        txtprdcount=(TextView) findViewById(R.id.tvprdcount);
        tvselectedprd=(RelativeLayout)findViewById(R.id.tvselectedprd);
        lvProducts=(ListView)findViewById(R.id.lvProducts);
        filterstatus=(Spinner) findViewById(R.id.actfilter);
        HashldProductName = new HashMap<String, List<String>>();
        ldProductNamecheck = new HashMap<String, List<String>>();
        ldProductNamecheckparent = new HashMap<String, String>();
        actvSearchSalesPerson = (AutoCompleteTextView) findViewById(R.id.actvSpecilityWise);


        // These static lists survive from any earlier instance of this screen, so they are emptied
        // before this instance fills them.
        filter_keys.clear();
        itemselected.clear();
        FilterStockistName.clear();
        FilterStockistID.clear();
        filter_stockist_Name.clear();
        filter_stockistID.clear();
        filter_stockistName.clear();
        productselId.clear();
        ReatainproductName.clear();
        ReatainproductId.clear();
        filterspinneritem.clear();

        // The order of these five labels is what onItemSelected switches on: position 0 lists
        // every product, positions 1 to 4 each match one staff_status, and detectcompany records
        // the position plus one.
        filterspinneritem.add("Not Yet Order");
        filterspinneritem.add("Delivered on Date");
        filterspinneritem.add("Pending from chemist");
        filterspinneritem.add("Pending from stockist");
        filterspinneritem.add("Approved but not delivered");

        progress.setMessage("Loading...");

        // Assignment shares Jsonparser's list object rather than copying it, so later changes to
        // that list are seen here too.
        stockiest_constatus=Jsonparser.get_stockistdata_constatus;
        btnsubmit.setTextColor(Color.parseColor("#ffffff"));
        txtprdcount.setTextColor(Color.parseColor("#ffffff"));




        // useridtosave keys cart rows through addtocart_session_id and is sent as emp_id with
        // getProductBook and as EMP_ID at sign-out.
        sign_in_check=pref.getString("sign_in_check","");
        nametoshow=pref.getString("Nmetsnd","");
        useridtosave=pref.getString("user_id_signin","");
        new DBAdapter();
        SQLiteDatabase db=DBAdapter.open();
        // Counts this user's cart rows at start-up for the badge; DISTINCT * collapses only rows
        // identical in every column. A cart with 2 rows shows "2", an empty cart hides the badge.
        String selectSQL = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
        Cursor countCursor=db.rawQuery(selectSQL, new String[]{useridtosave});
        sizecountCart=countCursor.getCount();
        countCursor.close();
        if(sizecountCart==0)
        {
            Addtocartcounter.setVisibility(View.GONE);
        }else {
            Addtocartcounter.setVisibility(View.VISIBLE);
        }
        Addtocartcounter.setText(String.valueOf(sizecountCart));


        // getDeviceId throws SecurityException when the phone-state permission is missing;
        // deviceIMEI then stays empty and LongOperation leaves the IMEI pair out of the sign-out
        // request body.
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceIMEI = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        serverUrl = Constants.urlAll + "uninstall.php";

        mNavigationDrawerItemTitles= getResources().getStringArray(R.array.navigation_drawer_items_array);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Opening the drawer brings its list to the front and requests a layout pass so the list
        // is drawn above the content views beneath it.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerList.bringToFront();
                mDrawerLayout.requestLayout();
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // With the drawer indicator disabled the toolbar shows the custom menu icon instead, and
        // the toggle no longer opens the drawer on its own; the navigation click listener set
        // below opens it.
        mDrawerToggle.setDrawerIndicatorEnabled(false);

        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The navigation button is read by reflection; when it cannot be read this step is skipped
        // and the icon keeps its default gravity.
        View navButtonView = getNavButtonView(toolbar);
        if (navButtonView != null) {
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) navButtonView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            navButtonView.setLayoutParams(layoutParams);
        }

        mDrawerToggle.syncState();

        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // The header is inflated without a parent and filled from stored values; emailtoshow has
        // not been assigned at this point, so the email line stays empty until an is_emailchanged
        // broadcast arrives.
        View headerLayout = inflater.inflate(R.layout.header, null, false);
        headerusername = (TextView) headerLayout.findViewById(R.id.username);
        Profileimage=(ImageView)headerLayout.findViewById(R.id.profile_image);
        headerusermailid=(TextView)headerLayout.findViewById(R.id.email);
        headerusername.setText(nametoshow);
        headerusername.setTextColor(Color.parseColor("#FFFFFF"));
        headerusermailid.setText(emailtoshow);
        headerusermailid.setTextColor(Color.parseColor("#FFFFFF"));


        // Added before setAdapter; the header takes list position 0, so the three drawer entries
        // arrive at positions 1 to 3, which is why displayView's cases start at 1.
        mDrawerList.addHeaderView(headerLayout);



        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[3];

        drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_sync_black_24dp, "Sync");
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_account_circle_black_24dp, "Edit Profile");
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_power_settings_new_black_24dp, "Sign out");

        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

        DrawerItemCustomAdapter adapterdrawer = new DrawerItemCustomAdapter(this, R.layout.listview_item_row, drawerItem);
        mDrawerList.setAdapter(adapterdrawer);

        toolbar.setLogo(new ColorDrawable(Color.TRANSPARENT));
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#01B1B1")));

        LayoutInflater inflatertoolbar = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        // The search header built from v is added to the toolbar as a child view, so the company
        // field, cart icon and badge sit inside the action bar.
        toolbar.addView(v);

        // Restores the saved profile picture. imageURI stays empty until a picture is chosen, and
        // detect_action says how it was chosen: a library pick is turned into a file path through
        // the MediaStore DATA column, any other value is decoded straight from the URI, and only
        // when Utility.checkPermission passes.
        String imageUri = pref.getString("imageURI", "");
        Bitmap bitmap = null;
        if (!imageUri.equals(""))
        {
                String detect = pref.getString("detect_action","");
                if(detect.equals("Choose from Library"))
                {
                    Uri uri = Uri.parse(imageUri);

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(uri,
                            filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                    Profileimage.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
                }else {
                    Uri uri = Uri.parse(imageUri);
                    if (Utility.checkPermission(SearchChemistActivityforchemist.this))
                    {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Profileimage.setImageBitmap(bitmap);
                    }
                }

        }
        // Product lists and working lists start empty here; the status spinner's selection
        // callback fills them.
        productId.clear();
        productName.clear();
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        alProductName = new ArrayList<String>();
        alStockistName = new ArrayList<String>();
        alStockistQty = new ArrayList<String>();
        alStockistProductQuantity=new ArrayList<String>();
        alStockistProduct_1 = new ArrayList<String>();
        alStockistProduct_2 = new ArrayList<String>();
        alStockistProduct_3 = new ArrayList<String>();
        alStockistProduct_4 = new ArrayList<String>();
        alStockistProduct_check = new ArrayList<String>();
        alProductName = new ArrayList<String>();
        alStockistName = new ArrayList<String>();
        alStockistQty = new ArrayList<String>();
        alSelectSpinnerFilter=new ArrayList<String>();

        // Any touch on the company field opens its suggestion list; returning false lets the field
        // still handle the touch for focus and cursor placement.
        actvSearccompany.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actvSearccompany.showDropDown();
                return false;
            }
        });



        Profileimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage();
            }
        });

        // Reads this user's cart rows; the cart screen opens only when at least one row exists,
        // otherwise a toast reports that the cart is empty.
        viewcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SQLiteDatabase db = DBAdapter.open();
                String selectSQL = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                fetchprdId.clear();
                fetchprdqty.clear();
                Cursor cursor = db.rawQuery(selectSQL, new String[]{useridtosave});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String prd_id = cursor.getString(cursor.getColumnIndex("addtocart_product_id"));
                        String prd_qty = cursor.getString(cursor.getColumnIndex("addtocart_selected_qty"));
                        fetchprdId.add(prd_id);
                        fetchprdqty.add(prd_qty);
                    }
                    cursor.close();
                }
                if(!fetchprdId.isEmpty())
                {
                    Intent intent_addtocart_screen=new Intent(context,staffselectedproductactivity.class);
                    SearchChemistActivityforchemist.this.startActivity(intent_addtocart_screen);
                }else {
                    Toast.makeText(context,"Your cart is empty",Toast.LENGTH_LONG).show();
                }
            }

        });


        final ArrayAdapter<String> dataAdapterfilter = new ArrayAdapter<>(context,R.layout.spinner_item_category,filterspinneritem);
        dataAdapterfilter.setDropDownViewResource(R.layout.spinner_dropdown_value);
        filterstatus.setAdapter(dataAdapterfilter);
        filterstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Every filter below rebuilds the manufacturer lists through these sets and refills
                // the suggested quantity lists, so they start empty on each selection.
                hsmnfid.clear();
                hsmnfName.clear();
                staff_suggesqty.clear();
                retain_staff_suggesqty.clear();
                // Position 0 shows every product. The LEFT JOIN keeps products with no staff row,
                // GROUP BY product_id gives one row per product, and the CASE turns a missing
                // staff_status into 'Not Order', so this query never adds a null status.
                if (position == 0)
                {
                    progress = new ProgressDialog(view.getContext());
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    detectcompany = "1";
                    tvselectedprd.setVisibility(View.VISIBLE);
                    manufacturerName.clear();
                    manufacturerID.clear();
                    productName.clear();
                    productId.clear();
                    staff_status.clear();
                    alSelectSpinnerFilter.clear();
                    Reatainstatus.clear();
                    ReatainproductName.clear();
                    ReatainproductId.clear();
                    final String manuquery="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_qty," +
                            "(CASE WHEN staff_status IS NULL THEN 'Not Order' ELSE staff_status END) " +
                            "as 'staff_status' " +
                            "FROM gst_tbl_product_master " +
                            "LEFT JOIN staff_product_master ON staff_sku_id = product_id " +
                            "group by product_id " ;
                    dbp=new DBAdapter();
                    SQLiteDatabase database=DBAdapter.open();
                    Cursor cursor=database.rawQuery(manuquery,null);
                    if (cursor != null) {
                        while (cursor.moveToNext())
                        {
                            String manufacture_name= cursor.getString(cursor.getColumnIndex("manufacture_name"));
                            String manufacture_id= cursor.getString(cursor.getColumnIndex("manufacture_id"));
                            String product_name= cursor.getString(cursor.getColumnIndex("product_name"));
                            String product_id= cursor.getString(cursor.getColumnIndex("product_id"));
                            status = cursor.getString(cursor.getColumnIndex("staff_status"));
                            String staff_suggestedqty= cursor.getString(cursor.getColumnIndex("staff_qty"));
                            manufacturerName.add(manufacture_name);
                            manufacturerID.add(manufacture_id);
                            productName.add(product_name);
                            productId.add(product_id);

                            ReatainproductName.add(product_name);
                            ReatainproductId.add(product_id);
                            staff_status.add(status);

                            Reatainstatus.add(status);

                            staff_suggesqty.add(staff_suggestedqty);
                            retain_staff_suggesqty.add(staff_suggestedqty);
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                    // A LinkedHashSet removes repeated manufacturers and keeps the query order,
                    // so names and ids stay at matching positions.
                    hsmnfid.addAll(manufacturerID);
                    manufacturerID.clear();
                    manufacturerID.addAll(hsmnfid);

                    hsmnfName.addAll(manufacturerName);
                    manufacturerName.clear();
                    manufacturerName.addAll(hsmnfName);

                    // From this assignment on, alSelectSpinnerFilter and manufacturerName are one
                    // list object, so later branches that clear and refill manufacturerName also
                    // change the company suggestions.
                    alSelectSpinnerFilter=manufacturerName;

                    chemist_staff_Adapter detailproduct_info = new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                            productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                    lvProducts.setAdapter(detailproduct_info);

                    actvSearchSalesPerson.setAdapter(detailproduct_info);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    detailproduct_info.notifyDataSetChanged();
                    // The company field suggests the deduplicated manufacturer names of the
                    // current status result, so a picked name narrows within that status.
                    ArrayAdapter<String>suggestionsAdapter = new ArrayAdapter<String>( context, R.layout.layout_select_dialogue, alSelectSpinnerFilter);
                    // actvSearccompany auto complete set adapter
                    actvSearccompany.setAdapter(suggestionsAdapter);
                    detailproduct_info.notifyDataSetChanged();
                    progress.dismiss();

                } else if (position == 1) {
                    detectcompany = "2";
                    progress = new ProgressDialog(view.getContext());
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    manufacturerName.clear();
                    manufacturerID.clear();
                    productName.clear();
                    productId.clear();
                    Reatainstatus.clear();
                    ReatainproductName.clear();
                    ReatainproductId.clear();
                    staff_status.clear();
                    alSelectSpinnerFilter.clear();
                    tvselectedprd.setVisibility(View.VISIBLE);
                    String retrivequery="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM gst_tbl_product_master LEFT JOIN staff_product_master ON staff_sku_id = product_id  " +
                            "group by product_id  having staff_status  like " + "'%LAST_DELIVERED_ON%'";
                    Cursor cursor = dbpr.rawQuery(retrivequery, null);
                    if (cursor != null)
                    {
                        while (cursor.moveToNext())
                        {
                            String manufacture_name= cursor.getString(cursor.getColumnIndex("manufacture_name"));
                            String manufacture_id= cursor.getString(cursor.getColumnIndex("manufacture_id"));
                            String product_name= cursor.getString(cursor.getColumnIndex("product_name"));
                            String product_id= cursor.getString(cursor.getColumnIndex("product_id"));
                            String product_status = cursor.getString(cursor.getColumnIndex("staff_status"));
                            String staff_suggestedqty= cursor.getString(cursor.getColumnIndex("staff_qty"));

                            manufacturerName.add(manufacture_name);
                            manufacturerID.add(manufacture_id);
                            productName.add(product_name);
                            productId.add(product_id);

                            staff_status.add(product_status);

                            ReatainproductName.add(product_name);
                            ReatainproductId.add(product_id);

                            Reatainstatus.add(product_status);
                            staff_suggesqty.add(staff_suggestedqty);
                            retain_staff_suggesqty.add(staff_suggestedqty);
                        }
                        cursor.close();
                    }
                    hsmnfid.addAll(manufacturerID);
                    manufacturerID.clear();
                    manufacturerID.addAll(hsmnfid);
                    hsmnfName.addAll(manufacturerName);
                    manufacturerName.clear();
                    manufacturerName.addAll(hsmnfName);

                    chemist_staff_Adapter detailproduct_info = new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                            productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                    lvProducts.setAdapter(detailproduct_info);

                    actvSearchSalesPerson.setAdapter(detailproduct_info);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    detailproduct_info.notifyDataSetChanged();
                    // Positions 1 to 4 show suggestions with the platform select_dialog_item row,
                    // while position 0 uses the app's own layout_select_dialogue row.
                    ArrayAdapter<String>suggestionsAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.select_dialog_item, alSelectSpinnerFilter);
                    // actvSearccompany auto complete set adapter
                    actvSearccompany.setAdapter(suggestionsAdapter);

                    detailproduct_info.notifyDataSetChanged();
                    progress.dismiss();

                }
                else if (position == 2)
                {
                    // Positions 2 to 4 use LIKE without wildcards, which in SQLite is an exact
                    // match that ignores ASCII case; here staff_status must be
                    // PENDING_IN_STAFF_BOOK.
                    detectcompany = "3";
                    progress = new ProgressDialog(view.getContext());
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    manufacturerName.clear();
                    manufacturerID.clear();
                    productName.clear();
                    productId.clear();
                    staff_status.clear();
                    alSelectSpinnerFilter.clear();
                    Reatainstatus.clear();
                    ReatainproductName.clear();
                    ReatainproductId.clear();
                    Reatainstatus.clear();
                    tvselectedprd.setVisibility(View.VISIBLE);
                    String gezxzs= "SELECT product_id, product_name," +
                            "manufacture_id,manufacture_name," +
                            "staff_status,staff_qty " +
                            "FROM gst_tbl_product_master " +
                            "LEFT JOIN staff_product_master " +
                            "ON staff_sku_id = product_id  " +
                            "group by product_id  having staff_status  like  'PENDING_IN_STAFF_BOOK'";
                    Cursor cursor = dbpr.rawQuery(gezxzs, null);
                    if (cursor != null)
                    {
                        while (cursor.moveToNext())
                        {
                            String manufacture_name= cursor.getString(cursor.getColumnIndex("manufacture_name"));
                            String manufacture_id= cursor.getString(cursor.getColumnIndex("manufacture_id"));
                            String product_name= cursor.getString(cursor.getColumnIndex("product_name"));
                            String product_id= cursor.getString(cursor.getColumnIndex("product_id"));
                            String product_status = cursor.getString(cursor.getColumnIndex("staff_status"));
                            String staff_suggestedqty= cursor.getString(cursor.getColumnIndex("staff_qty"));
                            manufacturerName.add(manufacture_name);
                            manufacturerID.add(manufacture_id);
                            productName.add(product_name);
                            productId.add(product_id);

                            ReatainproductName.add(product_name);
                            ReatainproductId.add(product_id);
                            staff_status.add(product_status);
                            Reatainstatus.add(product_status);
                            staff_suggesqty.add(staff_suggestedqty);
                            retain_staff_suggesqty.add(staff_suggestedqty);
                        }
                        cursor.close();
                    }
                    hsmnfid.addAll(manufacturerID);
                    manufacturerID.clear();
                    manufacturerID.addAll(hsmnfid);
                    hsmnfName.addAll(manufacturerName);
                    manufacturerName.clear();
                    manufacturerName.addAll(hsmnfName);


                    chemist_staff_Adapter detailproduct_info =
                            new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                                    productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                    lvProducts.setAdapter(detailproduct_info);

                    actvSearchSalesPerson.setAdapter(detailproduct_info);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    detailproduct_info.notifyDataSetChanged();
                    ArrayAdapter<String>suggestionsAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.select_dialog_item, alSelectSpinnerFilter);
                    // actvSearccompany auto complete set adapter
                    actvSearccompany.setAdapter(suggestionsAdapter);

                    detailproduct_info.notifyDataSetChanged();
                    progress.dismiss();

                }
                else if (position == 3)
                {
                    // Same steps as position 2 with the status PENDING_IN_STK_SIDE; detectcompany
                    // "4" selects the matching manufacturer query later.
                    detectcompany = "4";
                    progress = new ProgressDialog(view.getContext());
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    manufacturerName.clear();
                    manufacturerID.clear();
                    productName.clear();
                    productId.clear();
                    staff_status.clear();
                    alSelectSpinnerFilter.clear();
                    Reatainstatus.clear();
                    ReatainproductName.clear();
                    ReatainproductId.clear();
                    Reatainstatus.clear();
                    tvselectedprd.setVisibility(View.VISIBLE);
                    String reterivepending="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty " +
                            "FROM gst_tbl_product_master " +
                            "LEFT JOIN staff_product_master " +
                            "ON staff_sku_id = product_id  group " +
                            "by product_id  having staff_status  like  'PENDING_IN_STK_SIDE'";
                    Cursor cursor = dbpr.rawQuery(reterivepending, null);
                    if (cursor != null)
                    {
                        while (cursor.moveToNext())
                        {
                            String manufacture_name= cursor.getString(cursor.getColumnIndex("manufacture_name"));
                            String manufacture_id= cursor.getString(cursor.getColumnIndex("manufacture_id"));
                            String product_name= cursor.getString(cursor.getColumnIndex("product_name"));
                            String product_id= cursor.getString(cursor.getColumnIndex("product_id"));
                            String product_status = cursor.getString(cursor.getColumnIndex("staff_status"));
                            String staff_suggestedqty= cursor.getString(cursor.getColumnIndex("staff_qty"));

                            manufacturerName.add(manufacture_name);
                            manufacturerID.add(manufacture_id);
                            productName.add(product_name);
                            productId.add(product_id);

                            ReatainproductName.add(product_name);
                            ReatainproductId.add(product_id);

                            staff_status.add(product_status);
                            Reatainstatus.add(product_status);

                            staff_suggesqty.add(staff_suggestedqty);
                            retain_staff_suggesqty.add(staff_suggestedqty);
                        }
                        cursor.close();
                    }
                    hsmnfid.addAll(manufacturerID);
                    manufacturerID.clear();
                    manufacturerID.addAll(hsmnfid);
                    hsmnfName.addAll(manufacturerName);
                    manufacturerName.clear();
                    manufacturerName.addAll(hsmnfName);

                    chemist_staff_Adapter detailproduct_info = new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                            productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                    lvProducts.setAdapter(detailproduct_info);

                    actvSearchSalesPerson.setAdapter(detailproduct_info);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    detailproduct_info.notifyDataSetChanged();
                    ArrayAdapter<String>suggestionsAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.select_dialog_item, alSelectSpinnerFilter);
                    // actvSearccompany auto complete set adapter
                    actvSearccompany.setAdapter(suggestionsAdapter);

                    detailproduct_info.notifyDataSetChanged();
                    progress.dismiss();

                } else if (position == 4)
                {
                    // Same steps again with the status APPROVED_NOT_DELIVERED; detectcompany "5"
                    // selects the matching manufacturer query later.
                    detectcompany = "5";
                    progress = new ProgressDialog(view.getContext());
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    manufacturerName.clear();
                    manufacturerID.clear();
                    productName.clear();
                    productId.clear();
                    Reatainstatus.clear();
                    ReatainproductName.clear();
                    ReatainproductId.clear();
                    Reatainstatus.clear();
                    staff_status.clear();
                    alSelectSpinnerFilter.clear();
                    tvselectedprd.setVisibility(View.VISIBLE);
                    String enterretrivequerystatus="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty " +
                            "FROM gst_tbl_product_master " +
                            "LEFT JOIN staff_product_master " +
                            "ON staff_sku_id = product_id  " +
                            "group by product_id  having staff_status  like  'APPROVED_NOT_DELIVERED'";
                    Cursor cursor = dbpr.rawQuery(enterretrivequerystatus, null);
                    if (cursor != null)
                    {
                        while (cursor.moveToNext())
                        {
                            String manufacture_name= cursor.getString(cursor.getColumnIndex("manufacture_name"));
                            String manufacture_id= cursor.getString(cursor.getColumnIndex("manufacture_id"));
                            String product_name= cursor.getString(cursor.getColumnIndex("product_name"));
                            String product_id= cursor.getString(cursor.getColumnIndex("product_id"));
                            String product_status = cursor.getString(cursor.getColumnIndex("staff_status"));
                            String staff_suggestedqty= cursor.getString(cursor.getColumnIndex("staff_qty"));
                            manufacturerName.add(manufacture_name);
                            manufacturerID.add(manufacture_id);
                            productName.add(product_name);
                            productId.add(product_id);

                            staff_status.add(product_status);
                            Reatainstatus.add(product_status);
                            ReatainproductName.add(product_name);
                            ReatainproductId.add(product_id);

                            staff_suggesqty.add(staff_suggestedqty);
                            retain_staff_suggesqty.add(staff_suggestedqty);
                        }
                        cursor.close();
                    }
                    hsmnfid.addAll(manufacturerID);
                    manufacturerID.clear();
                    manufacturerID.addAll(hsmnfid);

                    hsmnfName.addAll(manufacturerName);
                    manufacturerName.clear();
                    manufacturerName.addAll(hsmnfName);

                    chemist_staff_Adapter detailproduct_info = new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                            productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                    lvProducts.setAdapter(detailproduct_info);

                    actvSearchSalesPerson.setAdapter(detailproduct_info);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    detailproduct_info.notifyDataSetChanged();
                    ArrayAdapter<String>suggestionsAdapter = new ArrayAdapter<String>(context,
                            android.R.layout.select_dialog_item, alSelectSpinnerFilter);
                    // actvSearccompany auto complete set adapter
                    actvSearccompany.setAdapter(suggestionsAdapter);
                    detailproduct_info.notifyDataSetChanged();
                    progress.dismiss();

                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        actvSearccompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked name is looked up in manufacturerName and the id at the same index
                // is taken, so picking the second name uses manufacturerID.get(1); this depends on
                // both lists staying aligned.
                item = (String) parent.getItemAtPosition(position);
                int indexpos = manufacturerName.indexOf(item);
                manufat_id = manufacturerID.get(indexpos);
                // When products are already checked the user must confirm first; the positive
                // button, labelled Deny, only closes the dialog, and the negative Continue button
                // runs the manufacturer query.
                if(!chemist_staff_Adapter.productcheckedValueId.isEmpty())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Your Selected data will be lost, Order them first");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Deny", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Each query repeats the status condition chosen by detectcompany and
                            // adds manufacture_id = ?, so only products with that status and that
                            // manufacturer remain.
                            String companyquery="";
                            if(detectcompany.equals("1"))
                            {
                                companyquery = "SELECT product_id, product_name,manufacture_id,manufacture_name,staff_qty," +
                                        "(CASE WHEN staff_status IS NULL THEN 'Not Order' ELSE staff_status END) " +
                                        "as 'staff_status' " +
                                        "FROM gst_tbl_product_master " +
                                        "LEFT JOIN staff_product_master ON staff_sku_id = product_id " +
                                        "group by product_id  having manufacture_id  = ?";

                            }else if (detectcompany.equals("2"))
                            {
                                companyquery = "SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM gst_tbl_product_master LEFT JOIN staff_product_master ON staff_sku_id = product_id  " +
                                        "group by product_id  having staff_status  like " + "'%LAST_DELIVERED_ON%' and  manufacture_id  = ?" ;
                            }
                            else if (detectcompany.equals("3"))
                            {
                                companyquery= "SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM  gst_tbl_product_master LEFT JOIN  staff_product_master ON staff_sku_id  =  product_id  group by  product_id  having  staff_status  like  'PENDING_IN_STAFF_BOOK' and  manufacture_id  = ?";
                            }
                            else if (detectcompany.equals("4"))
                            {
                                companyquery="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM  gst_tbl_product_master  LEFT JOIN  staff_product_master   ON  staff_sku_id  =  product_id  group by  product_id  having  staff_status  like  'PENDING_IN_STK_SIDE' and  manufacture_id  = ?";
                            } else if (detectcompany.equals("5"))
                            {
                                companyquery="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM  gst_tbl_product_master LEFT JOIN  staff_product_master ON staff_sku_id  =  product_id  group by  product_id  having  staff_status  like  'APPROVED_NOT_DELIVERED' and  manufacture_id  = ?";
                            }
                            dbp=new DBAdapter();
                            SQLiteDatabase sqLiteDatabase=DBAdapter.open();

                            // Only the four visible lists are refilled; the Reatain* lists and
                            // retain_staff_suggesqty keep the whole status result for the text
                            // watcher.
                            productName.clear();
                            productId.clear();
                            staff_status.clear();
                            staff_suggesqty.clear();
                            Cursor cursor=sqLiteDatabase.rawQuery(companyquery,
                                    companyquery.equals("") ? null : new String[]{String.valueOf(manufat_id)});
                            if (cursor != null)
                            {
                                while (cursor.moveToNext())
                                {
                                    String product_name= cursor.getString(cursor.getColumnIndex("product_name"));
                                    String product_id= cursor.getString(cursor.getColumnIndex("product_id"));
                                    String product_status = cursor.getString(cursor.getColumnIndex("staff_status"));
                                    String staffsuggestedqty = cursor.getString(cursor.getColumnIndex("staff_qty"));
                                    productName.add(product_name);
                                    productId.add(product_id);
                                    staff_status.add(product_status);
                                    staff_suggesqty.add(staffsuggestedqty);
                                }
                                cursor.close();
                            }
                            chemist_staff_Adapter detailproduct_info2 = new chemist_staff_Adapter(context, productName, HashldProductName,alStockistProductQuantity,productId,FilterStockistID,priority,productName, productName,staff_status,staff_suggesqty);
                            lvProducts.setAdapter(detailproduct_info2);
                            actvSearchSalesPerson.setAdapter(detailproduct_info2);
                            actvSearchSalesPerson.setThreshold(0);
                            actvSearchSalesPerson.dismissDropDown();
                            actvSearchSalesPerson.requestFocus();
                            actvSearchSalesPerson.setDropDownHeight(0);
                            // The product count view is hidden after the list is replaced, as in
                            // the add-to-cart and sync error paths.
                            txtprdcount.setVisibility(View.GONE);
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();


                }
                else
                {
                    // With nothing checked there is no selection to lose, so the same manufacturer
                    // query runs at once without asking.
                    String companyquery="";
                    if(detectcompany.equals("1"))
                    {
                        companyquery = "SELECT product_id, product_name,manufacture_id,manufacture_name,staff_qty," +
                                "(CASE WHEN staff_status IS NULL THEN 'Not Order' ELSE staff_status END) " +
                                "as 'staff_status' " +
                                "FROM gst_tbl_product_master " +
                                "LEFT JOIN staff_product_master ON staff_sku_id = product_id " +
                                "group by product_id  having manufacture_id  = ?";

                    } else if (detectcompany.equals("2"))
                    {
                        companyquery = "SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM gst_tbl_product_master LEFT JOIN staff_product_master ON staff_sku_id = product_id " +
                                "group by product_id  having staff_status  like " + "'%LAST_DELIVERED_ON%' and  manufacture_id  = ?" ;
                    }
                    else  if (detectcompany.equals("3"))
                    {
                        companyquery="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM  gst_tbl_product_master LEFT JOIN  staff_product_master ON staff_sku_id  =  product_id  group by  product_id  having  staff_status  like  'PENDING_IN_STAFF_BOOK' and  manufacture_id  = ?";
                    }
                    else if (detectcompany.equals("4"))
                    {
                        companyquery="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM  gst_tbl_product_master LEFT JOIN  staff_product_master ON staff_sku_id  =  product_id  group by  product_id  having  staff_status  like  'PENDING_IN_STK_SIDE' and  manufacture_id  = ?";
                    }
                    else if (detectcompany.equals("5"))
                    {
                        companyquery="SELECT product_id, product_name,manufacture_id,manufacture_name,staff_status,staff_qty FROM  gst_tbl_product_master LEFT JOIN  staff_product_master ON staff_sku_id  =  product_id  group by  product_id  having  staff_status  like  'APPROVED_NOT_DELIVERED' and  manufacture_id  = ?";
                    }
                    dbp=new DBAdapter();
                    SQLiteDatabase sqLiteDatabase=DBAdapter.open();
                    productName.clear();
                    productId.clear();
                    staff_status.clear();
                    staff_suggesqty.clear();
                    Cursor cursor=sqLiteDatabase.rawQuery(companyquery,
                            companyquery.equals("") ? null : new String[]{String.valueOf(manufat_id)});

                    if (cursor != null)
                    {
                        while (cursor.moveToNext())
                        {
                            String product_name= cursor.getString(cursor.getColumnIndex("product_name"));
                            String product_id= cursor.getString(cursor.getColumnIndex("product_id"));
                            String product_status = cursor.getString(cursor.getColumnIndex("staff_status"));
                            String suggsted_qty = cursor.getString(cursor.getColumnIndex("staff_qty"));
                            productName.add(product_name);
                            productId.add(product_id);
                            staff_status.add(product_status);
                            staff_suggesqty.add(suggsted_qty);
                        }
                        cursor.close();
                    }
                    chemist_staff_Adapter detailproduct_info2 = new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                            productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                    lvProducts.setAdapter(detailproduct_info2);
                    actvSearchSalesPerson.setAdapter(detailproduct_info2);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    txtprdcount.setVisibility(View.GONE);
                }
            }
        });

        // Restores the full product list when the company search text is cleared
        actvSearccompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully cleared field restores anything; partial text leaves the list as it
                // is. The restore uses the Reatain* lists, so it shows the last status filter's
                // result, not every product.
                if (s.length() == 0)
                {
                    chemist_staff_Adapter detailproduct_info2 = new chemist_staff_Adapter(context, ReatainproductName, HashldProductName, alStockistProductQuantity,
                            ReatainproductId,FilterStockistID,priority,ReatainproductName,ReatainproductName,Reatainstatus,retain_staff_suggesqty);
                    lvProducts.setAdapter(detailproduct_info2);

                    actvSearchSalesPerson.setAdapter(detailproduct_info2);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    detailproduct_info2.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Takes the adapter's static selection list object itself; later changes through either
        // name are visible through both.
        selected_stockist = SearchChemistStockistAdapter.selected_stockist;

        // Adds the checked products with their quantities to the cart
        tvselectedprd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Three outcomes: nothing checked gives one toast, a checked product without a
                // chosen quantity gives another, and only equal counts of checked ids and chosen
                // quantities write to the cart.
                if(!chemist_staff_Adapter.productcheckedValueId.isEmpty())
                {
                    if (chemist_staff_Adapter.productcheckedValueId.size() == chemist_staff_Adapter.spnrselectedQuantItems.size())
                    {
                        SQLiteDatabase db = DBAdapter.open();
                        sizeCountList.clear();
                        String selectSQL1 = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                        fetchprdId.clear();
                        fetchprdqty.clear();
                        sizeCountList.clear();
                        // The current cart is read first so products already in it are reported
                        // instead of inserted again, and so the badge can count the existing rows.
                        Cursor cursor1 = db.rawQuery(selectSQL1, new String[]{useridtosave});
                        if (cursor1 != null)
                        {
                            while (cursor1.moveToNext()) {
                                String prd_id = cursor1.getString(cursor1.getColumnIndex("addtocart_product_id"));
                                String prd_qty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_qty"));
                                fetchprdId.add(prd_id);
                                fetchprdqty.add(prd_qty);
                            }
                            cursor1.close();
                        }
                        // Example: the cart holds A and B and the user checks B and C with
                        // quantities; C is inserted, B only raises a toast, sizeCountList ends as
                        // [C] and the badge shows 2 + 1 = 3.
                        for (int i = 0; i < chemist_staff_Adapter.productcheckedValueId.size(); i++)
                        {
                            if(!fetchprdId.contains(chemist_staff_Adapter.productcheckedValueId.get(i)))
                            {
                                sizeCountList.add(chemist_staff_Adapter.productcheckedValue.get(i));
                                ContentValues values = new ContentValues();
                                values.put("addtocart_product_name", chemist_staff_Adapter.productcheckedValue.get(i));
                                // The quantity comes from spnrselectedQuantItems looked up by the
                                // product id string and is cast to Integer, so that map must hold
                                // Integer values for checked products.
                                values.put("addtocart_selected_qty", (Integer) chemist_staff_Adapter.spnrselectedQuantItems.get(chemist_staff_Adapter.productcheckedValueId.get(i).toString()));
                                values.put("addtocart_product_id", chemist_staff_Adapter.productcheckedValueId.get(i));
                                values.put("addtocart_session_id", useridtosave);
                                // With CONFLICT_REPLACE a row that breaks a table constraint
                                // replaces the existing row instead of making the insert fail.
                                db.insertWithOnConflict("tbl_gst_addtocart_product_master", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }else {
                                Toast.makeText(context,"Product is already added in cart",Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The selection lists are emptied on the first pass, which also ends the
                        // loop, so the next add starts from no recorded selections.
                        for(int i=0;i<chemist_staff_Adapter.productcheckedValueId.size();i++)
                        {
                            chemist_staff_Adapter.itemChecked[chemist_staff_Adapter.productId.indexOf(chemist_staff_Adapter.productId.get(i))] = false;
                            chemist_staff_Adapter.productcheckedValueId.clear();
                            chemist_staff_Adapter.productcheckedValue.clear();
                            chemist_staff_Adapter.spnrselectedQuantItems.clear();
                        }

                        selectsize=fetchprdId.size()+sizeCountList.size();
                        if(selectsize==0)
                        {
                            Addtocartcounter.setVisibility(View.GONE);
                        }else {
                            Addtocartcounter.setVisibility(View.VISIBLE);
                            Addtocartcounter.setText(String.valueOf(selectsize));
                        }
                        chemist_staff_Adapter detailproduct_info2 = new chemist_staff_Adapter(context, productName, HashldProductName, alStockistProductQuantity,
                                productId,FilterStockistID,priority,productName,productName,staff_status,staff_suggesqty);
                        lvProducts.setAdapter(detailproduct_info2);
                        txtprdcount.setVisibility(View.GONE);
                        actvSearchSalesPerson.setAdapter(detailproduct_info2);
                        actvSearchSalesPerson.setThreshold(0);
                        actvSearchSalesPerson.dismissDropDown();
                        actvSearchSalesPerson.requestFocus();
                        actvSearchSalesPerson.setDropDownHeight(0);
                        detailproduct_info2.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "Please select product quantity", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context, "Please select product", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Registered at the end of onCreate and unregistered in onDestroy; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps away from this receiver.
        IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_STAFF);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Offers camera or gallery through EasyImage; the values 10 and 11 passed here come back as
     * the type argument of onImagePicked, which decides how the picked file is shown.
     */
    private void openImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (items[which].equals("Camera")) {
                    EasyImage.openCamera(SearchChemistActivityforchemist.this, 10);
                } else if (items[which].equals("Gallery")) {
                    EasyImage.openGallery(SearchChemistActivityforchemist.this, 11);
                }
            }
        });
        builder.create().show();
    }


    /**
     * Stores the chosen action in detect_action before launching, because onCreate later reads it
     * to decide how imageURI is decoded. When Utility.checkPermission returns false the choice is
     * still stored but nothing is launched.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = Utility.checkPermission(SearchChemistActivityforchemist.this);
                if (items[item].equals("Take Photo"))
                {
                    userChoosenTask = "Take Photo";
                    edit.putString("detect_action", userChoosenTask);
                    edit.commit();
                    if (result)
                    {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library"))
                {
                    userChoosenTask = "Choose from Library";
                    edit.putString("detect_action", userChoosenTask);
                    edit.commit();
                    if (result)
                    {
                        loadImagefromGallery();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a chooser for any image content and waits for the result with request code
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent galleryIntent;
        galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"),SELECT_FILE);
    }

    /**
     * ACTION_PICK on MediaStore's external images returns a content URI, and the result comes back
     * with request code RESULT_LOAD_IMG.
     */
    public void loadImagefromGallery() {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    /**
     * Runs only when some app can handle ACTION_IMAGE_CAPTURE. It names the file JPEG_ plus a
     * yyyyMMdd_HHmmss stamp, creates the folder under the public Pictures directory and an empty
     * file, records the path, and passes the file URI as EXTRA_OUTPUT so the camera writes the
     * full image there; the result returns with request code 1337.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null)
        {
            // Create the File where the photo should go
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + ".jpg";
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File dir = new File(path + "/Zoemed_IMAGES");
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            File file = new File(dir, imageFileName);
            try
            {
                if (!file.exists())
                    file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            uriSavedImage = Uri.fromFile(file);
            File file1 = new File(dir.toString());
            File[] myFiles = file1.listFiles();
            // listFiles runs after the new file is created, so imgsize includes it: a folder
            // holding 4 pictures before the call stores 5.
            if (file.exists())
            {
                int size = myFiles.length;
                edit.putInt("imgsize", size);
                edit.commit();
            }
            mCurrentPhotoPath=file.getAbsolutePath();
            paths.add(mCurrentPhotoPath);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
            startActivityForResult(takePictureIntent, 1337);
        }
    }

    /**
     * Without EXTRA_OUTPUT the camera returns only a small bitmap in the data extra, which is the
     * form onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);

    }


    /**
     * Every result goes to EasyImage.handleActivityResult, which passes picked files to the
     * callback; type 10 stores the file URI and shows it through setPic, type 11 stores it and
     * decodes it inline. detect_action is not changed here, so onCreate still picks its decode
     * branch from whatever selectImage last stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {


            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type)
            {
                if(type == 10){
                    //Handle the image
                    Glide.with(SearchChemistActivityforchemist.this).load(imageFile).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
                    edit.putString("imageURI", Uri.fromFile(imageFile).toString());
                    edit.commit();
                    setPic(Uri.fromFile(imageFile));

                }else if(type == 11) {
                    Glide.with(SearchChemistActivityforchemist.this).load(imageFile).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);


                    edit.putString("imageURI", Uri.fromFile(imageFile).toString());
                    edit.commit();


                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(imageFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Profileimage.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Decodes the whole image through the content resolver; if reading fails the bitmap stays null
     * and setImageBitmap(null) clears the picture.
     */
    private void setPic(Uri data) {
        Bitmap bM = null;
        try {
            bM = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Profileimage.setImageBitmap(bM);
    }

    /**
     * Takes the thumbnail from the data extra, compresses it to JPEG at quality 100 in memory, and
     * writes it to a file named by the current time in milliseconds at the root of external
     * storage; write errors are only printed and the picture is still set.
     */
    private void onCaptureImageResult(Intent data) {

        Bitmap bm = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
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

        Profileimage.setImageBitmap(bm);
        if (bm != null)
        {
            bm.recycle();
        }
    }

    /**
     * Decodes the picked content URI and stores it as imageURI, the value onCreate resolves
     * through the DATA column when detect_action is Choose from Library.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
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

    // We need to unregister the broadcast receiver so we don't have a leak
    @Override
    protected void onDestroy() {
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * Back opens the launcher instead of finishing, so this screen stays in its task rather than
     * being destroyed.
     */
    @Override
    public void onBackPressed()
    {
        Intent homescreen = new Intent(Intent.ACTION_MAIN);
        homescreen.addCategory(Intent.CATEGORY_HOME);
        homescreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homescreen);
    }

    /**
     * Positions include the header at 0, so tapping Sync delivers 1, Edit Profile 2 and Sign out
     * 3.
     */
    private class SlideMenuClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // display view for selected nav drawer item
            displayView(position);
        }
    }

    /** Handles the selected navigation drawer item */
    private void displayView(int position) {
        // Position 0, the header, matches no case but still runs the check, selection and close
        // calls after the switch.
        switch(position) {

            // Sync shows the dialog, sets "isstafffrehreshbtncalled" and asks for the staff's
            // product book; the receiver's "gotprdstaffref" branch dismisses the dialog.
            case 1:
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCanceledOnTouchOutside(false);
                progress.show();
                edit.putBoolean("isstafffrehreshbtncalled", true);
                edit.commit();
                new Sendrequest(context, "getProductBook", "end_point", "getProductBook", "emp_id", useridtosave);


                break;
            case 2:
                Intent intenteditprofile=new Intent(SearchChemistActivityforchemist.this,editprofileforstaff.class);
                startActivity(intenteditprofile);
                break;

            // Sign-out asks for confirmation; Yes shows the dialog, starts LongOperation with the
            // endpoint, user id and device id, and sets islogoutdone at once, before the server
            // answers.
            case 3:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you really want to Logout!");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setIndeterminate(true);
                        progress.setCanceledOnTouchOutside(false);
                        progress.show();
                        new LongOperation().execute(serverUrl, useridtosave, deviceIMEI);
                        edit.putBoolean("islogoutdone", true);
                        edit.commit();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();

                break;
        }

        // Runs for every position, so the drawer closes after any tap, including one on the
        // header.
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    // Reads the toolbar's private navigation button view via reflection
    private View getNavButtonView(Toolbar toolbar) {
        try
        {
            Class toolbarClass = Toolbar.class;
            Field mNavButtonViewField = toolbarClass.getDeclaredField("mNavButtonView");
            mNavButtonViewField.setAccessible(true);

            return (View) mNavButtonViewField.get(toolbar);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        // Reached when the field is missing or cannot be read; the caller checks for null and then
        // skips centering.
        return null;
    }


    /**
     * Static, so it holds no reference to the activity instance; it reaches the screen only
     * through the static context, progress, edit and dbpr fields set in onCreate.
     */
    private static class LongOperation extends AsyncTask<String, Void, String>
    {
        /**
         * Message of any exception in doInBackground, reported by onPostExecute, which AsyncTask
         * runs on the UI thread.
         */
        private String Error = null;
        /**
         * Form body; each non-empty value is appended as an &NAME=value pair.
         */
        String data = "";
        int sizeData = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params)
        {
            String authkey = "";
            BufferedReader reader = null;
            try
            {
                URL url = new URL(params[0]);
                // With user id 42 and an empty device id the body is "&EMP_ID=42"; with both
                // present an &IMEI= pair follows it. An empty value leaves its pair out entirely.
                if (!params[1].equals("")) {
                    data += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "="
                            + params[1].toString();
                }
                if (!params[2].equals(""))
                {
                    data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "="
                            + params[2].toString();
                }

                // Send data
                URLConnection conn = url.openConnection();
                // setDoOutput makes the connection send a request body, which for HTTP turns the
                // request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(
                        conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                authkey = sb.toString();
                JSONObject jo = new JSONObject(authkey);
                success = jo.getString("status");
                // Only status success runs the sign-out cleanup: islogoutdone is set, every
                // tbl_user row is deleted, the home screen starts, and this activity and others
                // reachable through static references are finished.
                if (success.equals("success")) {
                    progress.dismiss();
                    edit.putBoolean("islogoutdone", true);
                    edit.commit();
                    String deleteQuery = "delete from tbl_user";
                    dbpr.execSQL(deleteQuery);
                    Intent nextPage = new Intent(context, HomescreenActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the existing task before the home
                    // screen starts, so back cannot return to the signed-in screens.
                    nextPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    nextPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    nextPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    nextPage.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(nextPage);
                    // A static reference may be unset; an exception from one finish call ends only
                    // that try block, and the cleanup after it continues.
                    try {
                        ProgressbarActivity.prgact.finish();
                        Sign_in_Activity_mob.signinact.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((Activity) context).finish();
                    // When sign_in_check is "1" only the activities above are finished; otherwise
                    // five more finish calls close screens through their static references.
                    if (sign_in_check.equals("1")) {
                    } else {
                        try {
                            ProgressbarActivity.prgact.finish();
                            ShowActivity.act.finish();
                            DelsalestaffnotiActivity.act.finish();
                            Recognitionmain.act.finish();
                            Register_salesperson.act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception ex) {
                // Any failure, from opening the URL to parsing the JSON, lands here; authkey keeps
                // whatever text was already read, and that is what doInBackground returns.
                Error = ex.getMessage();
            } finally {
                try {
                    // Errors while closing are ignored; the reply text is already held in authkey.
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return authkey;
        }

        @Override
        protected void onPostExecute(String Result) {
            // Only exceptions are reported; a reply whose status is not success shows no message
            // and runs no cleanup.
            if (Error != null) {
                try {
                    Toast.makeText(context,
                            "Error: " + Error, Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
