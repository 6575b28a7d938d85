/*
 * Shows the received-orders screen for a signed-in user and reacts to this app's sync broadcasts.
 * onCreate builds the toolbar, tab and pager, reads a saved profile picture, and sets the badge
 * count of tbl_user rows from the local database and zomed_pref. It also registers a receiver that
 * routes on the IS_POSTPONE extra to refresh counters, rebuild the pager or open other screens.
 * The Retrofit methods queue requests whose callbacks store results as JSON in preferences or as
 * SQL rows, then reset the pager or start the next activity. Preference keys such as
 * lst_chemistdata and istabselected carry state between tab handling, the callbacks and the
 * receiver. Static fields like context, progress, edit and dbpr must be set in onCreate before any
 * of those run.
 */
package in.fenterio.chemist;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Activity.EditProfile;
import in.fenterio.chemist.Activity.ProductDetailsUpdate;
import in.fenterio.chemist.Activity.SelectLoginType;
import in.fenterio.chemist.Activity.SignIn;
import in.fenterio.chemist.Activity.StockUpdate;
import in.fenterio.chemist.Activity.StockistOrder;
import in.fenterio.chemist.Activity.ebrochureactivity;
import in.fenterio.chemist.Fragments.Connect_Suggest_Fragment;
import in.fenterio.chemist.Fragments.CustomPagerAdapter;
import in.fenterio.chemist.Model.Editrprofilemodel;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.StockistCartData;
import in.fenterio.chemist.Model.Stockistprdlistresponse;
import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Other classes can reach this screen through its public static fields: after each onCreate, act
 * and progress point at the newest instance and its dialog, and getUserLogin fills the static
 * session strings.
 */
public class OrderConnectionTrackerActivity extends AppCompatActivity{
    /**
     * Handle returned by DBAdapter.open(). Every tbl_user count in this class and the SQL run by
     * getStockistData go through it, and the receiver reopens it before its counts.
     */
    static SQLiteDatabase dbpr;
    public static Toolbar toolbar;
    static Context context;
    AppBarLayout appbarlayout;
    RelativeLayout main_content;
    AppBarLayout.LayoutParams params;
    private ListView mDrawerList;
    private String[] mNavigationDrawerItemTitles;
    LinearLayout mDrawerContent;
    CustomPagerAdapter customPagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    RelativeLayout ltpageviewer;
    /**
     * One dialog shared by the callbacks and the receiver. Code here only dismisses it, mostly
     * behind an isShowing check so that a dialog which is not visible is left alone.
     */
    public static ProgressDialog progress;
    int tab_name;
    String nametoshow,emailtoshow,mobilenotoshow,passwordtoshow;
    DBAdapter dbp;
    TabLayout.Tab tb;
    ImageView mTitleTextView;
    private String user_type="";
    public static AppCompatActivity act;
    private final static int REQUEST_PERMISSION_NOTIF = 1;
    /**
     * Has the value 1, like REQUEST_PERMISSION_NOTIF and the request code used to start the
     * notification screen, so the requestCode == 1 branch of onActivityResult matches all of them.
     */
    private static int RESULT_LOAD_IMG = 1;
    Uri ImageURI;
    ImageView Profileimage;
    TelephonyManager tManager;
    SharedPreferences pref;
    String StrAddress;
    /**
     * Profile values copied from the login response in getUserLogin. Because they are static, they
     * stay set across instances until the next successful login overwrites them.
     */
    public static String First_Name,UserName,shop_name,changepassword,landmark,pincode,city,mobile_no,state,
            message,complete_address,orderflag,CoveredpinArea,config_prod_status;
    static String User_id,Device_id,Token;
    /**
     * Single editor over zomed_pref, shared by every callback. Each group of puts ends with
     * commit(), which writes synchronously, so a later read in the same flow already sees the
     * value, as userIdtocheck does in getUserLogin.
     */
    static SharedPreferences.Editor edit;
    private final static int REQUEST_PERMISSION_wallet = 4;
    static String success = "";
    public static TextView tvcounter,tvcounterfrnd;
    TextView display,projectName;
    ImageView ivNotifications,ivNavigation,back,ivsearchpage;
    RelativeLayout ltnotif,ivfrndreq;
    public static ArrayList<LatLng> locations;
    static String sign_in_check = "";
    String nametoshowafterchange = "";
    JSONObject jsonResponse;
    List<Editrprofilemodel.MANUFACTURE> datalist = null;
    ActionBar actionBar;
    static String userIdtocheck;
    String responsestr;
    LinearLayout ltlogout;
    String versioncode = "";
    String IsReg = "";
    /**
     * Action matched by the receiver's filter. The filter also carries CATEGORY_DEFAULT, so a
     * broadcast matches when it has no categories or only that one.
     */
    public static final String ACTION_SYNC_FINISHED_order = "in.globalspace.android.SyncFinishedorder";
    ApiInterface apiInterface;
    /**
     * Holds the IS_POSTPONE extra of the last broadcast; the receiver compares it against fixed
     * keys to choose its branch.
     */
    String IsOwnReg = "";
    String login = "";
    String useridtosave = "";
    NestedScrollView nestedscroller;

    private String userChoosenTask;
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    private String[] items = {"Camera", "Gallery"};
    String imgDecodableString;
    public static ArrayList<String> paths = new ArrayList<>();
    TextView text_version;
    static String serverUrl = "";
    Boolean istimeout = false;

    TextView headerusername,headerusermailid;
    TextView referralCode;
    View mCustomViewchange;
    RelativeLayout mainltback;
    ProgressBar progress_img;

    String mCurrentPhotoPath;
    Uri uriSavedImage;
    String deviceIMEI = "";
    /**
     * sizecount counts all tbl_user rows for the signed-in session and drives the tvcounter badge;
     * sizecountfrnd counts only the rows with check_new='yes'.
     */
    int sizecount,sizecountfrnd;
    static String Flag="",Org_id="";
    static String LATLONGFLAG="";
    boolean flag = false;

    /**
     * Position of the tab last chosen, 0 until a tab sets it. The receiver handles its pager
     * messages only while it is 1, and getSuperStockistData returns the pager to this page.
     */
    int indexvalue;
    /**
     * Banner image address taken from the banner extra of a new intent. It is cleared only after
     * the image loads, so after a failed load the next onNewIntent shows the dialog again, even
     * without the extra.
     */
    String SCHEME_URL = "";

    /**
     * Builds the screen in a fixed order: window features, content view, static references,
     * database, toolbar, receiver, preferences, tabs and pager, and last the device identifier. An
     * early return skips that last step when phone-state permission is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; once content is added the window
        // features are fixed and the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, hence the version check. The color is drawn
        // only with the system-bar-background flag set and the translucent-status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_orderconnection_tracker_main);

        // These statics must be set before anything reads them: the receiver and the Retrofit
        // callbacks use context and progress, and the pager adapter is given context.
        context = OrderConnectionTrackerActivity.this;
        progress = new ProgressDialog(context);
        act=this;

        // Closes the sign-in screen through its static reference so that back does not return to
        // it. If that reference is null or the call fails, the exception is printed and startup
        // goes on.
        try {
            SignIn.act.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init must come before open. Both the field dbp and the static dbpr are set here; dbpr is
        // the handle the queries use.
        DBAdapter.init(OrderConnectionTrackerActivity.this);
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        main_content=(RelativeLayout)findViewById(R.id.main_content);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        flag=true;
        // Scroll flags of 0 keep the toolbar fixed at first; the touch listener below changes
        // them.
        params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(0);

        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On any touch of the content, the layout params are read again and their scroll flags set
        // to 21. Returning false does not consume the event, so the view's own touch handling
        // still runs.
        main_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
                params.setScrollFlags(21);
                return false;
            }

        });


        // Listen for sync-finished broadcasts sent by the service
        IntentFilter in = new IntentFilter(ACTION_SYNC_FINISHED_order);
        in.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The matching
        // unregisterReceiver is in onDestroy; without it the registration would outlive the
        // activity.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, in, ContextCompat.RECEIVER_NOT_EXPORTED);

        // isconfiguredclasscalled is reset to false each time this screen is created, before any
        // tab or pager code runs.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        edit.putBoolean("isconfiguredclasscalled",false);
        edit.commit();
        user_type=pref.getString("user_type","");

        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        // Only one tab is added, so getTabCount() gives 1 when the pager adapter is built below.
        tabLayout.addTab(tabLayout.newTab().setText("RECEIVED ORDERS"));

        user_type.equals("Stockist");
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Nmetsnd holds the shop name, because getUserLogin writes shop_name under that key; the
        // receiver shows it in the header when the name changes.
        nametoshow = pref.getString("Nmetsnd", "");
        emailtoshow = pref.getString("emailtoshow", "");
        login = pref.getString("login", "");
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        appbarlayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        ltpageviewer=(RelativeLayout)findViewById(R.id.ltpageviewer);
        mDrawerContent = (LinearLayout) findViewById(R.id.relative_layout);
        try {
            // versionName of this package; if the lookup fails, versioncode stays empty.
            versioncode = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        projectName = (TextView) findViewById(R.id.projectName);
        ivsearchpage = (ImageView) findViewById(R.id.ivsearchpage);
        text_version = (TextView)findViewById(R.id.text_version);
        ltnotif = (RelativeLayout) findViewById(R.id.ltnotif);
        tvcounter = (TextView) findViewById(R.id.tvcounter);
        tvcounterfrnd = (TextView) findViewById(R.id.tvcounterfrnd);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customview = inflater.inflate(R.layout.custom_action_bar_chemist, null);
        new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        toolbar.addView(customview);

        // Restores a saved profile picture. imageURI is written by the EasyImage callback in
        // onActivityResult, and detect_action chooses how the URI becomes a bitmap.
        String imageURI = pref.getString("imageURI", "");
        if(!imageURI.equals("")){
            String detect_action=pref.getString("detect_action","");
            if(detect_action.equals("Choose from Library")) {
                // Gallery images: the MediaStore DATA column gives a file path that BitmapFactory
                // decodes. Any exception, such as an empty cursor or a missing column, is printed
                // and the image is left unset.
                try {
                    Uri selectedImage = Uri.parse(imageURI);
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c =getContentResolver().query(selectedImage,filePath, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    imgDecodableString = c.getString(columnIndex);
                    c.close();
                    Profileimage.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Uri selectedImage = Uri.parse(imageURI);
                // Other sources load the bitmap through the content resolver, but only when
                // Utility.checkPermission returns true. An IOException leaves bitmap null, so the
                // view is cleared rather than filled.
                if (Utility.checkPermission(OrderConnectionTrackerActivity.this)) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Profileimage != null) {
                        Profileimage.setImageBitmap(bitmap);
                    }
                }
            }
        }

        // The badge counts tbl_user rows whose session_id equals the stored sign-in id, passed as
        // a bound parameter. With 0 rows the badge is hidden; with 3 rows it shows 3 in white.
        useridtosave= pref.getString("user_id_signin", "");
        String query = " select * from tbl_user where session_id=?;";
        Cursor cur = dbpr.rawQuery(query, new String[]{useridtosave});
        sizecount = cur.getCount();
        cur.close();
        if (sizecount == 0) {
            tvcounter.setVisibility(View.GONE);
        } else {
            tvcounter.setVisibility(View.VISIBLE);
        }
        tvcounter.setText(String.valueOf(sizecount));
        tvcounter.setTextColor(Color.parseColor("#ffffff"));

        // Counts again on click, since the receiver and the notification screen run between
        // creation and the click. With 0 rows a toast appears; otherwise the notification screen
        // opens with request code 1, which onActivityResult handles.
        ltnotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = " select * from tbl_user where session_id=?;";
                Cursor cur = dbpr.rawQuery(query, new String[]{useridtosave});
                sizecount = cur.getCount();
                cur.close();
                if (sizecount == 0) {
                    tvcounter.setVisibility(View.GONE);
                } else {
                    tvcounter.setVisibility(View.VISIBLE);
                }
                tvcounter.setText(String.valueOf(sizecount));
                if (sizecount == 0) {
                    Toast.makeText(context, "No Notification Available", Toast.LENGTH_SHORT).show();
                } else {
                    Intent notif = new Intent(OrderConnectionTrackerActivity.this, Notification_Fragment_Activity.class);
                    startActivityForResult(notif, 1);
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets the tab count and context. getChemistDashboardData and
        // getSuperStockistData reattach this same adapter after caching new data, while two
        // receiver branches replace it with a new one.
        customPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), context);
        viewPager.setAdapter(customPagerAdapter);
        // TabLayoutOnPageChangeListener moves the tab indicator when the user swipes; tab taps
        // move the pager through onTabSelected below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 hides the ltFilter layout, which is looked up in this
                // activity's view tree each time.
                if(position == 0){
                    RelativeLayout ltFilter = (RelativeLayout)findViewById(R.id.ltFilter);
                    ltFilter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager follows the chosen tab first; then tab 0 and tab 1 each do their own extra
        // work. tb always records the tab, but indexvalue is set only for tab 0 with a connection,
        // or for tab 1.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());

                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    vgTab.getChildAt(i);
                }
                viewPager.setCurrentItem(tab.getPosition());
                tb = tab;
                if (tab.getPosition() == 0) {
                    // Without a connection only a toast is shown and indexvalue keeps its old
                    // value. With one, ispendingdatagot and istabselected are set; the receiver's
                    // chemist_pending_order_data case uses istabselected to rebuild the adapter
                    // once and then clears it.
                    if (Internet.checkConnection(context)) {
                        edit.putBoolean("ispendingdatagot", true);
                        edit.commit();
                        edit.putBoolean("istabselected",true);
                        edit.commit();
                        indexvalue = tab.getPosition();
                        viewPager.setCurrentItem(indexvalue);
                    } else {
                        Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                    }
                } else if(tab.getPosition() == 1){
                    indexvalue = tab.getPosition();
                    // The list is fetched only while lst_chemistdata is empty, so once a fetch
                    // stores it, later selections skip the request. Stockist users load by sign-in
                    // id, Super Stockist users by org_id, and any other type fetches nothing.
                    // apiInterface is assigned here because both fetch methods use it.
                    String chemistdat = pref.getString("lst_chemistdata", "");
                    try {
                        if (chemistdat.isEmpty()) {
                            apiInterface = ApiUtils.getstockistorderinterface();
                            if (user_type.equals("Stockist")) {
                                getChemistDashboardData("stockiestLogin", useridtosave);
                            } else if (user_type.equals("Super Stockist")) {
                                getSuperStockistData("getStkListFromDist", pref.getString("org_id", ""));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The endpoint address is stored in a static field; this is the only place it is built.
        serverUrl = Constants.urlAll + "uninstall.php";
        // Without READ_PHONE_STATE, onCreate returns here and deviceIMEI stays empty. The return
        // comes at the last step, so the rest of the setup has already run.
        if (ActivityCompat.checkSelfPermission(OrderConnectionTrackerActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            tManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        }else{
            return;
        }
        // Below API 28, getImei is used on API 26 and 27 and getDeviceId before that. From API 28
        // the ANDROID_ID setting is used instead, and a null value leaves deviceIMEI empty.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceIMEI = tManager.getImei();
            } else{
                deviceIMEI = tManager.getDeviceId();
            }
        }else {
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (android_id != null) {
                deviceIMEI = android_id;
            }
        }

    }

    /**
     * Runs when an intent reaches this existing instance; a banner extra makes it show the banner
     * dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle data = intent.getExtras();
        if (data != null) {

            // SCHEME_URL keeps its earlier value when the extra is absent, so the check below also
            // sees a banner that failed to load before.
            if (data.containsKey("banner")) {

                SCHEME_URL = data.getString("banner");
            }
        }

        if (!SCHEME_URL.equals("")) {

            Dialog dialog = new Dialog(OrderConnectionTrackerActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.banner_offer);

            progress_img = (ProgressBar) dialog.findViewById(R.id.progress_img);
            TextView iv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
            ImageView iv_banner_offer = (ImageView)dialog.findViewById(R.id.image_offer);
            // Picasso loads the image asynchronously. On success the spinner hides and SCHEME_URL
            // is cleared; on error only the spinner hides.
            Picasso.get().load(SCHEME_URL).into(iv_banner_offer, new Callback() {
                @Override
                public void onSuccess() {

                    try {
                        progress_img.setVisibility(View.GONE);
                        SCHEME_URL = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onError(Exception e) {
                    progress_img.setVisibility(View.GONE);
                }});
            iv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Touches outside do not close the dialog; the OK text dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Loads the chemist list for a stockist. apiInterface must already be set, which the tab 1
     * branch does. The call is queued, and on Android Retrofit delivers the callbacks on the main
     * thread, so they may touch the views.
     */
    public void getChemistDashboardData(String keyvalues, String userID){
        apiInterface.getChemList(keyvalues,userID).enqueue(new retrofit2.Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {
                // A response with an unsuccessful HTTP code is ignored and leaves the dialog as it
                // is. Only SQLException is caught around the handling of the body.
                if(response.isSuccessful()){
                    if(progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        Sign_in_stockist result =  response.body();
                        // Status 200 stores the list as Gson JSON under lst_chemistdata, the key
                        // the tab 1 branch checks, so later selections skip the fetch. Any other
                        // status shows the server's error text as a toast.
                        if (result.getStatus().equals("200")) {
                            List<Sign_in_stockist.Chemistinfo> m_country = result.getLst_chemistinfo();
                            String json = new Gson().toJson(m_country);
                            edit.putString("lst_chemistdata", json).commit();
                            edit.commit();
                            try {
                                // Setting the adapter again makes the pager drop and rebuild its
                                // pages, so they are created after the new list is stored; page 1
                                // is then shown.
                                viewPager.setAdapter(customPagerAdapter);
                                viewPager.setCurrentItem(1);
                                progress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.v("bigexception", "ec");

                            }
                        }else{
                            Toast.makeText(context,result.getError(),Toast.LENGTH_SHORT).show();
                        }
                    }catch (SQLException se)
                    {
                        se.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
                Log.e("failure",t.toString());
                if(progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Works like getChemistDashboardData for super stockists: it sends the org_id and stores the
     * stockist list under the same lst_chemistdata key, so whichever of the two fetches finishes
     * last wins.
     */
    public void getSuperStockistData(String keyvalues, String userID){
        apiInterface.getSuperStockistData(keyvalues,userID).enqueue(new retrofit2.Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {
                if(response.isSuccessful()){
                    if(progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        Sign_in_stockist result =  response.body();
                        if (result.getStatus().equals("200")) {
                            List<Sign_in_stockist.StockiestInfo> m_country = result.getLst_stockiestinfo();
                            String json = new Gson().toJson(m_country);
                            edit.putString("lst_chemistdata", json).commit();
                            edit.commit();
                            try {
                                viewPager.setAdapter(customPagerAdapter);
                                // Returns to indexvalue, which is 1 when this is called from the
                                // tab 1 branch.
                                viewPager.setCurrentItem(indexvalue);
                                progress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.v("bigexception", "ec");
                            }
                        }else{
                            Toast.makeText(context,result.getError(),Toast.LENGTH_SHORT).show();
                        }
                    }catch (SQLException se)
                    {
                        se.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
                Log.e("failure",t.toString());
                if(progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Back only finishes this activity, without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * When islogoutdone is true, the login type screen starts in a fresh task; NEW_TASK with
     * CLEAR_TASK removes this activity and the rest of the task. getUserLogin resets the flag to
     * false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isgetloginout = pref.getBoolean("islogoutdone", false);
        if (isgetloginout) {
            Intent a = new Intent(OrderConnectionTrackerActivity.this, SelectLoginType.class);
            a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(a);
        }
    }

    /**
     * Unregisters the receiver registered in onCreate. myOnDestroy is called on a newly created
     * Connect_Suggest_Fragment, not on one hosted by the pager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        Connect_Suggest_Fragment con = new Connect_Suggest_Fragment();
        con.myOnDestroy();
        finish();
    }

    /**
     * Receives this app's sync-finished broadcasts on the main thread and dispatches on the
     * IS_POSTPONE extra in two separate chains. The first handles counters, header text and screen
     * launches whatever the tab; the second handles pager updates and depends on indexvalue. A
     * null extra, or any other exception, stops at the empty catch at the end.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                IsOwnReg = intent.getStringExtra("IS_POSTPONE");

                if (IsOwnReg.equals("isgetnotif")) {
                    // The database is reopened before counting. This branch only stores the number
                    // of rows with check_new='yes' and updates no view.
                    dbp = new DBAdapter();
                    dbpr = DBAdapter.open();
                    String that = " select * from tbl_user where session_id=? and check_new='yes';";
                    Cursor cur = dbpr.rawQuery(that, new String[]{useridtosave});
                    sizecountfrnd = cur.getCount();
                    cur.close();

                } else if (IsOwnReg.equals("isgetnotifall")) {
                    dbp = new DBAdapter();
                    dbpr = DBAdapter.open();
                    String that = " select * from tbl_user where session_id=?;";
                    Cursor cur = dbpr.rawQuery(that, new String[]{useridtosave});
                    sizecount = cur.getCount();
                    cur.close();
                    if (sizecount == 0) {
                        tvcounter.setVisibility(View.GONE);
                    } else {
                        tvcounter.setVisibility(View.VISIBLE);
                    }
                    tvcounter.setText(String.valueOf(sizecount));

                } else if (IsOwnReg.equals("is_namechanged")) {
                    // The name and email are read again from preferences and set in white on the
                    // header views.
                    nametoshow = pref.getString("Nmetsnd", "");
                    headerusername.setText(nametoshow);
                    headerusername.setTextColor(Color.parseColor("#FFFFFF"));

                } else if (IsOwnReg.equals("is_emailchanged")) {
                    emailtoshow = pref.getString("emailtoshow", "");
                    headerusermailid.setText(emailtoshow);
                    headerusermailid.setTextColor(Color.parseColor("#FFFFFF"));

                } else if (IsOwnReg.equals("is_mobilechanged")) {
                    mobilenotoshow = pref.getString("mobile_no", "");

                } else if (IsOwnReg.equals("is_passwordchanged")) {
                    passwordtoshow = pref.getString("password", "");

                } else if (IsOwnReg.equals("is_getrecieved")) {
                    // Dismisses the shared dialog, closes the filterordersbydate screen and its
                    // dialog through their static fields (failures there are printed and ignored),
                    // then opens order details preset to the last 7 days and unpaid orders.
                    progress.dismiss();
                    try {
                        filterordersbydate.act.finish();
                        filterordersbydate.progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent postpone = new Intent(context, Delivery_order_details.class);
                    postpone.putExtra("default_date", "Last 7 days");
                    postpone.putExtra("default_paystatus", "Unpaid");
                    startActivity(postpone);
                } else if (IsOwnReg.equals("is_Notrecieved")) {
                    // Closes filterordersbydate the same way, then opens a new instance of it with
                    // isdirectopen set to yes.
                    progress.dismiss();
                    try {
                        filterordersbydate.act.finish();
                        filterordersbydate.progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent postpone = new Intent(context, filterordersbydate.class);
                    postpone.putExtra("isdirectopen", "yes");
                    startActivity(postpone);
                } else if (IsOwnReg.equals("got_chemistUser")) {
                    // Restarts this screen in a cleared new task, so the current instance is
                    // destroyed and onCreate runs again.
                    Intent a = new Intent(context, OrderConnectionTrackerActivity.class);
                    a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(a);
                }else if (IsOwnReg.equals("stock_Available")) {
                    progress.dismiss();
                    Intent postpone = new Intent(context, stock_status_activity.class);
                    startActivity(postpone);
                } else if (IsOwnReg.equals("yesitsrecieved")) {
                    progress.dismiss();
                    Intent postpone = new Intent(context, OutstandingReport.class);
                    startActivity(postpone);
                } else if (IsOwnReg.equals("latlaongrecieved")) {
                    // Both outcomes set issaleslatlongcalled to true, whether or not a salesperson
                    // exists; only the second shows a toast.
                    progress.dismiss();
                    edit.putBoolean("issaleslatlongcalled",true);
                    edit.commit();

                } else if (IsOwnReg.equals("Nosalespersonexist")) {
                    progress.dismiss();
                    edit.putBoolean("issaleslatlongcalled",true);
                    edit.commit();
                    Toast.makeText(context,"Salesperson have not been registered",Toast.LENGTH_SHORT).show();
                } else if (IsOwnReg.equals("yesitsrecievedstatus0")) {
                    progress.dismiss();
                    Toast.makeText(context,"No Outstanding report available",Toast.LENGTH_SHORT).show();
                }else if (IsOwnReg.equals("stkproductdetail")) {
                    progress.dismiss();
                    // StockistOrder opens with the sign-in id passed as user_id.
                    Intent postpone = new Intent(context, StockistOrder.class).putExtra("user_id", useridtosave);
                    startActivity(postpone);
                }

                // This second chain is checked after the first for every broadcast. With
                // indexvalue 1 the pager keys are handled; otherwise only got_chemistUserforclick
                // is. Keys from the first chain match nothing here.
                if(indexvalue == 1){
                    if (IsOwnReg.equals("got_POSTPONE")) {
                        // got_POSTPONE, isorderapproved and chemist_po_order_data each set
                        // IsBRoadcastCall to true, show page indexvalue and dismiss the dialog.
                        edit.putBoolean("IsBRoadcastCall",true);
                        edit.commit();
                        viewPager.setCurrentItem(indexvalue);
                        progress.dismiss();
                    } else if (IsOwnReg.equals("isorderapproved")) {
                        edit.putBoolean("IsBRoadcastCall",true);
                        edit.commit();
                        viewPager.setCurrentItem(indexvalue);
                        progress.dismiss();
                    }else if (IsOwnReg.equals("chemist_po_order_data")) {
                        edit.putBoolean("IsBRoadcastCall",true);
                        edit.commit();
                        viewPager.setCurrentItem(indexvalue);
                        progress.dismiss();
                    }else if (IsOwnReg.equals("chemist_pending_order_data")) {
                        // istabselected is set when tab 0 is chosen with a connection. If it is
                        // true, a new adapter replaces the old one and the flag is cleared, so
                        // later broadcasts only call notifyDataSetChanged on the existing adapter.
                        progress.dismiss();
                        boolean istabselected = pref.getBoolean("istabselected",false);
                        if(istabselected) {
                            customPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), context);
                            viewPager.setAdapter(customPagerAdapter);
                            edit.putBoolean("istabselected", false);
                            edit.commit();
                        }
                        viewPager.setCurrentItem(indexvalue);
                        customPagerAdapter.notifyDataSetChanged();
                    } else if (IsOwnReg.equals("No_chemist_order_data")) {
                        // When there is no pending data: a toast, IsBRoadcastCall set to true, and
                        // a fresh adapter, so the pages are rebuilt.
                        progress.dismiss();
                        edit.putBoolean("IsBRoadcastCall",true);
                        edit.commit();
                        Toast.makeText(context, "No pending order available", Toast.LENGTH_SHORT).show();
                        customPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), context);
                        viewPager.setAdapter(customPagerAdapter);
                        viewPager.setCurrentItem(indexvalue);
                        customPagerAdapter.notifyDataSetChanged();
                        progress.dismiss();
                    }
                }else{
                    if (IsOwnReg.equals("got_chemistUserforclick")) {
                        try {
                            // Reattaching the same adapter rebuilds the pages at indexvalue, which
                            // is 0 here, since the only values ever assigned to it are 0 and 1.
                            viewPager.setAdapter(customPagerAdapter);
                            viewPager.setCurrentItem(indexvalue);
                            progress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.v("bigexception", "ec");
                        }
                    }
                }
            } catch (Exception re) {
            }
        }
    };

    /**
     * Sends the login fields and, on STATUS 1, copies the profile into the static fields and
     * zomed_pref, then opens EditProfile. apiInterface must already be set. Any other status only
     * dismisses the dialog.
     */
    private void getUserLogin(String key, String email, String password, String flag, String reg_id, String imei, final String vcode) {
        apiInterface.getUserLoginData(key, email, password, flag, reg_id, imei, vcode).enqueue(new retrofit2.Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        UserLogin result = response.body();
                        if (result.userInfo.getSTATUS().equals("1")) {
                            config_prod_status = result.userInfo.getCONFIG_PROD_STATUS();
                            First_Name = result.userInfo.getFST_NAME();
                            orderflag = result.userInfo.getFST_ORD_FLAG();
                            landmark = result.userInfo.getLANDMARK();
                            UserName = result.userInfo.getEMAIL_ID();
                            city = result.userInfo.getCITY();
                            state = result.userInfo.getSTATE();
                            pincode = result.userInfo.getPOSTAL_CODE();
                            changepassword = result.userInfo.getPASSWORD();
                            mobile_no = result.userInfo.getMOBILE();
                            shop_name = result.userInfo.getSHOP_NAME();
                            User_id = result.userInfo.getEMP_ID();
                            Device_id = result.userInfo.getDEVICE_ID();
                            Token = result.userInfo.getToken();
                            Flag = result.userInfo.getH_ID();
                            Org_id = result.userInfo.getORG_ID();
                            LATLONGFLAG = result.userInfo.getLATLONGFLAG();
                            // The covered pin area is stored only when H_ID is 1; otherwise
                            // covere_pin_area_toshow keeps its previous value.
                            if (Flag.equals("1")) {
                                CoveredpinArea = result.userInfo.getPin_area();
                                edit.putString("covere_pin_area_toshow", CoveredpinArea);
                                edit.commit();
                            }
                            // All puts are committed together once. Nmetsnd gets the shop name,
                            // not the first name. user_id and user_id_signin both get EMP_ID,
                            // which onCreate reads back as the session id for the tbl_user counts.
                            edit.putString("landmarktoshow", landmark);
                            edit.putString("fst_ord_flag", orderflag);
                            edit.putString("stock_org_id", Org_id);
                            edit.putString("shopnametoshow", shop_name);
                            edit.putString("password", changepassword);
                            edit.putString("return_mob_no", mobile_no);
                            edit.putString("citynametoshow", city);
                            edit.putString("statenametoshow", state);
                            edit.putString("pinnumbertoshow", pincode);
                            edit.putString("user_id", User_id);
                            edit.putString("Nmetsnd", shop_name);
                            edit.putString("emailtoshow", UserName);
                            edit.putString("nametoshow", First_Name);
                            edit.putString("flagtodetect", Flag);

                            edit.putString("user_id_signin", User_id);
                            edit.putString("device_id_signin", Device_id);
                            edit.putString("token_signin", Token);
                            edit.putString("sign_in_flag", Flag);
                            // Setting islogoutdone to false stops onResume from sending the user
                            // back to the login type screen.
                            edit.putBoolean("islogoutdone",false);
                            edit.commit();
                            userIdtocheck = pref.getString("user_id", "");
                            Intent intent = new Intent(OrderConnectionTrackerActivity.this, EditProfile.class);
                            startActivity(intent);
                        }
                    } catch (SQLException se) {
                        se.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("failure",t.toString());
                if(progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Request code 1 matches the notification screen started from the badge click. Its MyData
     * extra becomes the badge text. A null intent or extra throws, and the exception is printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            try {
                String result = data.getStringExtra("MyData");
                boolean isfrndornotbackpressed = pref.getBoolean("isfrndornotbackpressed", false);
                // When isfrndornotbackpressed is true the badge is left as it is; otherwise "0"
                // hides it and any other value, for example "5", is shown.
                if (isfrndornotbackpressed) {
                    result.equals("0");
                } else {
                    if (result.equals("0")) {
                        tvcounter.setVisibility(View.GONE);
                    } else {
                        tvcounter.setVisibility(View.VISIBLE);
                        tvcounter.setText(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // Every result is also passed to EasyImage. Its callback runs when it reports a picked
        // image, and the file URI is saved under imageURI so that onCreate can restore it.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(final File imageFiles, EasyImage.ImageSource source, final int type) {
                //Handle the images
                switch (type) {
                    // Case 10 shows the picture through setPic and case 11 loads the same bitmap
                    // inline; any other type value stores nothing.
                    case 10:
                        Glide.with(OrderConnectionTrackerActivity.this).load(imageFiles)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        edit.putString("imageURI", Uri.fromFile(imageFiles).toString());
                        edit.commit();
                        setPic(Uri.fromFile(imageFiles));
                        break;
                    case 11:
                        Glide.with(OrderConnectionTrackerActivity.this).load(imageFiles)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Bitmap bitmap = null;
                        edit.putString("imageURI", Uri.fromFile(imageFiles).toString());
                        edit.commit();
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(imageFiles));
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
     * Decodes the full image at uri through the application's content resolver. On an IOException
     * the bitmap stays null and the view is cleared.
     */
    private void setPic(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getApplicationContext().getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Profileimage.setImageBitmap(bitmap);
    }

    /**
     * Downloads the stockist product catalogue, replaces three local tables with it, then opens
     * the screen named by Type. apiInterface must already be set.
     */
    public void getStockistData(String type, String id,final String Type){
        apiInterface.getstockistProductList(type,id).enqueue(new retrofit2.Callback<Stockistprdlistresponse>() {
            @Override
            public void onResponse(Call<Stockistprdlistresponse> call, Response<Stockistprdlistresponse> response) {
                if(response.isSuccessful()){
                    try {
                        Stockistprdlistresponse responsedata =  response.body();
                        String insertsql= "";
                        String product_catInfo ="";
                        // All three tables are emptied before any insert, so the server data
                        // replaces the local copy. If the list is null, the tables stay empty and
                        // only a toast is shown.
                        dbpr.execSQL("delete from gst_tbl_scheme_offer_images;");
                        dbpr.execSQL("delete from gst_tbl_product_master;");
                        dbpr.execSQL("delete from gst_tbl_product_category;");
                        if(responsedata.getStockistprdlist()!= null) {
                            for (int i = 0; i < responsedata.getStockistprdlist().size(); i++) {
                                // Each entry carries a complete SQL statement, executed as
                                // received; null entries are skipped. With 3 entries of which one
                                // is null, 2 statements run.
                                insertsql = responsedata.getStockistprdlist().get(i).getVInsert();
                                if (insertsql != null) {
                                    dbpr.execSQL(insertsql);
                                }
                            }

                            // Category info is a single statement, run if present. Scheme images
                            // come from the first list entry; an empty or missing list is printed
                            // and skipped without stopping the flow.
                            product_catInfo = responsedata.getProductCategory().getProduct_category_info();
                            if (product_catInfo != null) {
                                dbpr.execSQL(product_catInfo);
                            }
                            try {
                                String schemeimages = responsedata.schemeimages.get(0).getschemeimages();
                                if (schemeimages != null) {
                                    dbpr.execSQL(schemeimages);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Type chooses the next screen: StockUpdate and ProdUpdate get the
                            // sign-in id, Brochure opens the e-brochure screen, and any other
                            // value fetches the cart first. An SQLException from any statement
                            // dismisses the dialog and opens nothing.
                            if (Type.equals("StockUpdate")) {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Intent intent = new Intent(context, StockUpdate.class);
                                intent.putExtra("user_id", useridtosave);
                                context.startActivity(intent);
                            } else if (Type.equals("ProdUpdate")) {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Intent intent = new Intent(context, ProductDetailsUpdate.class);
                                intent.putExtra("user_id", useridtosave);
                                context.startActivity(intent);
                            } else if (Type.equals("Brochure")) {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Intent intent = new Intent(context, ebrochureactivity.class);
                                startActivity(intent);
                            }else {
                                getCartData();
                            }
                        }else{
                            Toast.makeText(OrderConnectionTrackerActivity.this,"No Products available",Toast.LENGTH_SHORT).show();
                        }
                    }catch (SQLException se)
                    {
                        progress.dismiss();
                        se.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Stockistprdlistresponse> call, Throwable t) {
                Log.e("failure",t.toString());
                if(progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the stockist's saved cart and opens StockistOrder after any response. A network
     * failure shows a toast and opens nothing.
     */
    private void getCartData() {
        apiInterface.getStockistCartData("getStkOrderCart",useridtosave).enqueue(new retrofit2.Callback<StockistCartData>() {
            @Override
            public void onResponse(Call<StockistCartData> call, Response<StockistCartData> response) {
                if(progress.isShowing()) {
                    progress.dismiss();
                }
                StockistCartData  responsedata = response.body();
                // The cart insert runs only for status 200 and only when the first message has no
                // flag. A null body skips the insert, but StockistOrder still opens.
                if(responsedata != null && responsedata.getStatus().equals("200")){
                    if(responsedata.getMessage().get(0).getFlag()==null) {
                        DBAdapter.open().execSQL(responsedata.getMessage().get(0).getInsertData());
                    }
                }
                Intent intent = new Intent(context, StockistOrder.class);
                intent.putExtra("user_id", useridtosave);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Call<StockistCartData> call, Throwable t) {
                if(progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(OrderConnectionTrackerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
