/*
 * Hosts the chemist order screen: one ORDERS tab backed by a ViewPager, a toolbar with a
 * notification counter, and two drawers whose taps start other screens, run a sync or start
 * logout. The counter and the unread count come from rows of the local SQLite table tbl_user
 * filtered by the signed-in user id, and the drawer header shows name, email and referral code
 * from the "zomed_pref" preferences. A broadcast receiver keyed on the IS_POSTPONE extra refreshes
 * the counter or header, opens delivered-order screens, or reloads the pager while the tab at
 * position 1 is selected. Logout runs two AsyncTasks in turn: one posts to the uninstall endpoint
 * and clears local data, the other deletes the Firebase instance id, wipes preferences and returns
 * to login type selection. The static context, progress dialog, preference editor and database
 * handle are set in onCreate and read later by the nested tasks and the receiver.
 */
package in.fenterio.chemist;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import in.fenterio.chemist.Activity.EditProfile;
import in.fenterio.chemist.Activity.PaymentHistoryActivity;
import in.fenterio.chemist.Activity.Recognitionmain;
import in.fenterio.chemist.Activity.Register;
import in.fenterio.chemist.Activity.SelectLoginType;
import in.fenterio.chemist.Activity.SendInvite;
import in.fenterio.chemist.Activity.SignIn;
import in.fenterio.chemist.Adapters.CustomPagerForChemistAdapter;
import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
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

import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements the NavigationView listener so menu taps arrive at onNavigationItemSelected, while
 * taps on the separate ListView drawer go through SlideMenuClickListener to displayView.
 */
public class OrderConnectionTrackerForChemistActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Drawer titles from a string array resource, shown by the ListView adapter set up in
     * onCreate.
     */
    private String[] mNavigationDrawerItemTitles;
    private DrawerLayout mDrawerLayout;
    private android.widget.ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Static so the static LongOperation task and the receiver can show or dismiss it; a new
     * dialog replaces it each time onCreate runs, so it is null until the first onCreate.
     */
    public static ProgressDialog progress;
    /**
     * Set to this in onCreate; the static task uses it for toasts, and MyDownloader uses it to
     * start the next screen and finish this one.
     */
    static Context context;
    SharedPreferences pref;
    /**
     * Static handle to the most recently created instance of this activity, assigned in onCreate.
     */
    public static AppCompatActivity ordforchem;
    /**
     * Static editor on "zomed_pref" so the static LongOperation can write islogoutdone without an
     * instance reference.
     */
    static SharedPreferences.Editor edit;
    /**
     * Action the receiver is registered for; senders choose the branch through the IS_POSTPONE
     * string extra.
     */
    public static final String ACTION_SYNC_FINISHED_ORDERCHEMIST = "in.globalspace.android.SyncFinishedorderchemist";
    LinearLayout mDrawerContent;
    NavigationView left_drawer;
    ImageView Profileimage, ivNotifications;
    TextView headerusername, headerusermailid, text_version, projectName, referralCode;
    TextView popuptxtall, popuptxtchm;
    String nametoshow;
    String mobilenotoshow;
    String passwordtoshow;
    /**
     * Read from preferences in onCreate; LongOperation finishes the sign-in chain of activities
     * only when this is not "1".
     */
    static String sign_in_check = "";
    DBAdapter dbp;
    /**
     * Shared database handle, reopened in onCreate and again in two receiver branches;
     * LongOperation deletes every tbl_user row through it.
     */
    static SQLiteDatabase dbpr;
    /**
     * Holds the "status" field of the last uninstall response; only the value "success" triggers
     * local cleanup.
     */
    static String success = "";
    /**
     * Built in onCreate as Constants.urlAll plus "uninstall.php" and passed to LongOperation as
     * its first parameter.
     */
    static String serverUrl = "";
    /**
     * tvcounter shows the tbl_user row count for the current user and is hidden when that count is
     * zero.
     */
    public static TextView tvcounter, tvcounterfrnd;
    private static final int REQUEST_PERMISSION_NOTIF = 1;
    String StrAddress;
    Toolbar toolbar;
    ActionBar actionBar;
    PopupWindow popupWindow;
    Uri uriSavedImage;
    /**
     * Shares the value 1 with SELECT_FILE and the notification screen request, so results for all
     * three reach case 1 of onActivityResult.
     */
    private static int RESULT_LOAD_IMG = 1;
    private int SELECT_FILE = 1;
    /**
     * Labels double as keys: openImage compares the tapped label against these exact strings to
     * choose camera or gallery.
     */
    private String[] items = new String[]{"Camera", "Gallery"};
    private int[] tabs = {R.drawable.actionbar_tab, R.drawable.actionbar_tabmyorder};
    ImageView mTitleTextView;
    RelativeLayout ivfrndreq, mainltback, ltnotif;
    /**
     * sizecount counts all tbl_user rows for the user; sizecountfrnd counts only the rows with
     * check_new='yes'.
     */
    int sizecount, sizecountfrnd;
    /**
     * deviceIMEI stays empty unless READ_PHONE_STATE is granted when onCreate runs, and
     * LongOperation leaves the IMEI field out when it is empty.
     */
    String imgDecodableString, deviceIMEI = "";
    /**
     * indexvalue is written only when the tab at position 1 is selected and gates the pager branch
     * of the receiver.
     */
    int tab_name, indexvalue;
    String user_id = "";
    ViewPager viewPager = null;
    CustomPagerForChemistAdapter customPagerAdapter;
    TelephonyManager tManager;
    /**
     * Holds the IS_POSTPONE extra of the latest broadcast, which selects the receiver branch.
     */
    String IsOwnReg = "", responsestr;
    /**
     * Last selected tab; two receiver branches move the pager back to its position.
     */
    TabLayout.Tab tb;
    int nooftabs;
    HashMap<String, Object> mapApproveSelected = new HashMap<String, Object>();
    TabLayout tabLayout;
    /**
     * Static list that captureImage appends each new photo path to, so it grows across captures
     * for the life of the process.
     */
    public static ArrayList<String> paths = new ArrayList<>();
    ImageView ivsearchpage;
    Uri ImageURI;
    String emailtoshow = "";
    String useridtosave = "";
    private int REQUEST_CAMERA = 0;
    /**
     * Absolute path of the file most recently prepared for the camera to write into.
     */
    String mCurrentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // the translucent status flag cleared, and setStatusBarColor exists from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_order_connection_tracker_for_chemist);
        // The static context and DBAdapter.init come first because the progress dialog and every
        // DBAdapter.open call below depend on them.
        context = this;
        DBAdapter.init(context);
        // Spinner dialog shared by the drawer actions and the receiver; touching outside cannot
        // dismiss it, so each flow dismisses it itself.
        progress = new ProgressDialog(context);
        progress.setMessage("Loading Please Wait.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        ordforchem = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dbp = new DBAdapter();
        // Opens the database into the static handle used by the counters, the receiver and
        // LongOperation.
        dbpr = DBAdapter.open();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The single tab must exist before the adapter is built, since the adapter gets
        // tabLayout.getTabCount() as its page count.
        tabLayout.addTab(tabLayout.newTab().setText("ORDERS"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // is_search_chemist_call is reset to false on every creation; commit writes synchronously
        // before continuing.
        pref = context.getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();
        edit.putBoolean("is_search_chemist_call", false);
        edit.commit();

        // A completed logout sends the user to login type selection in a fresh task; startActivity
        // does not end onCreate, so the rest of setup still runs.
        if (pref.getBoolean("islogoutdone", false)) {
            Intent intent1 = new Intent(context, SelectLoginType.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        }
        // Both branches read the same two keys, so the header shows the same name and email
        // whatever sign_in_check holds.
        sign_in_check = pref.getString("sign_in_check", "");
        if (sign_in_check.equals("1")) {
            nametoshow = pref.getString("Nmetsnd", "");
            emailtoshow = pref.getString("emailtoshow", "");
        } else {
            nametoshow = pref.getString("Nmetsnd", "");
            emailtoshow = pref.getString("emailtoshow", "");
        }
        serverUrl = Constants.urlAll + "uninstall.php";

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Page count is taken from the tab count, so the pager shows one page per tab added above.
        customPagerAdapter = new CustomPagerForChemistAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), context);
        viewPager.setAdapter(customPagerAdapter);

        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerList = (android.widget.ListView) findViewById(R.id.left_drawer_list);
        // An empty header takes position 0, so the titles arrive at displayView as 1 to 5.
        mDrawerList.addHeaderView(new View(context));
        mDrawerList.setAdapter(new android.widget.ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mNavigationDrawerItemTitles));
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerContent = (LinearLayout) findViewById(R.id.relative_layout);
        left_drawer = (NavigationView) findViewById(R.id.left_drawer);
        // Header views are reached through the NavigationView, because they are not part of the
        // activity layout.
        View header = left_drawer.getHeaderView(0);
        left_drawer.setNavigationItemSelectedListener(this);

        Profileimage = (ImageView) header.findViewById(R.id.profile_image);

        headerusername = (TextView) header.findViewById(R.id.username);
        headerusermailid = (TextView) header.findViewById(R.id.email);
        referralCode = (TextView) header.findViewById(R.id.referralCode);
        // A missing referral_code preference leaves the label as "Referral Code: " with nothing
        // after it.
        referralCode.setText("Referral Code: "+pref.getString("referral_code",""));
        text_version = (TextView) findViewById(R.id.text_version);

        headerusername.setText(nametoshow);
        headerusername.setTextColor(Color.parseColor("#FFFFFF"));
        headerusermailid.setText(emailtoshow);
        headerusermailid.setTextColor(Color.parseColor("#ffffff"));

        // Registered as not exported so only broadcasts from this app reach the receiver;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_ORDERCHEMIST);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        LayoutInflater mInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom bar is inflated without a parent and added to the toolbar, which then
        // provides the counter, notification, back and search views.
        View mCustomView = mInflater.inflate(R.layout.custom_action_bar_chemist, null);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        toolbar.addView(mCustomView);

        mTitleTextView = (ImageView) mCustomView.findViewById(R.id.ivLogout);
        projectName = (TextView) mCustomView.findViewById(R.id.projectName);

        tvcounter = (TextView) mCustomView.findViewById(R.id.tvcounter);
        // The version name comes from the package manager; if the package lookup fails,
        // versioncode keeps its empty default and the label reads "Version  " alone.
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            versioncode = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        text_version.setText("Version  " + versioncode);
        // This id filters tbl_user by session_id, is the user id for the dashboard request and is
        // sent as EMP_ID on logout.
        useridtosave = pref.getString("user_id_signin", "");
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        // Counts every row for the user; for example 3 matching rows make the counter visible with
        // text "3", and 0 rows hide it.
        String select_count = " select * from tbl_user where session_id=?;";
        Cursor cursor1 = dbpr.rawQuery(select_count, new String[]{useridtosave});
        sizecount = cursor1.getCount();
        cursor1.close();
        if (sizecount == 0) {
            tvcounter.setVisibility(View.GONE);
        } else {
            tvcounter.setVisibility(View.VISIBLE);
        }
        tvcounter.setText(String.valueOf(sizecount));

        // Only rows still marked check_new='yes' are counted here; the result is stored but not
        // displayed.
        String select_countforfrnd = " select * from tbl_user where session_id=?" +
                " and check_new='yes';";
        Cursor cursorforfrnd = dbpr.rawQuery(select_countforfrnd, new String[]{useridtosave});
        sizecountfrnd = cursorforfrnd.getCount();
        cursorforfrnd.close();
        ivNotifications = (ImageView) mCustomView.findViewById(R.id.ivNotifications);
        mainltback = (RelativeLayout) mCustomView.findViewById(R.id.mainlt);
        ltnotif = (RelativeLayout) mCustomView.findViewById(R.id.ltnotif);
        ivsearchpage = (ImageView) mCustomView.findViewById(R.id.ivsearchpage);
        tvcounter.setTextColor(Color.parseColor("#ffffff"));
        projectName.setTextColor(Color.parseColor("#ffffff"));

        // The stored detect_action picks how the saved profile image URI is reloaded: a gallery
        // choice is resolved to a file path through the MediaStore DATA column, anything else is
        // read as a bitmap through the content resolver.
        String ss = pref.getString("imageURI", "");

        if (!ss.equals("")) {
            if (pref.getString("detect_action", "").equals("Choose from Library")) {

                try {
                    Uri URI = Uri.parse(ss);
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(URI, filePath, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePath[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Profileimage.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
            } else {
                Uri URI = Uri.parse(ss);
                // The bitmap is loaded only when Utility.checkPermission returns true; otherwise
                // the header image keeps its layout default.
                if (Utility.checkPermission(OrderConnectionTrackerForChemistActivity.this)) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), URI);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Profileimage.setImageBitmap(bitmap);
                }
            }
        }
        Profileimage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        }
        );
        // Recounts rows at tap time so the badge is current, then opens the notification screen
        // with request code 1 only when there is at least one row; its result returns through
        // onActivityResult case 1.
        ltnotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String select_count = " select * from tbl_user where session_id=?;";
                Cursor cursor1 = dbpr.rawQuery(select_count, new String[]{useridtosave});
                sizecount = cursor1.getCount();
                cursor1.close();
                if (sizecount == 0) {
                    tvcounter.setVisibility(View.GONE);
                } else {
                    tvcounter.setVisibility(View.VISIBLE);
                }
                tvcounter.setText(String.valueOf(sizecount));

                if (sizecount == 0) {
                    Toast.makeText(context, "No notification AVailable", Toast.LENGTH_SHORT).show();
                } else {

                    Intent it = new Intent(OrderConnectionTrackerForChemistActivity.this, Notification_Fragment_Activity
                            .class);
                    startActivityForResult(it, 1);
                }
            }
        });

        // The custom back area behaves like the system back button, so it also runs the preference
        // write in onBackPressed.
        mainltback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When the drawer opens, its content is raised above sibling views and laid out again.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                mDrawerContent.bringToFront();
                mDrawerLayout.requestLayout();
            }
        };


        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // With the drawer indicator disabled, the toggle no longer opens the drawer on its own,
        // which is why a navigation click listener below opens it explicitly.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Centres the toolbar navigation button when reflection can reach it; a null result leaves
        // its layout unchanged.
        View button = getNavButtonView(toolbar);
        if (null != button) {
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) button.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            button.setLayoutParams(lp);
        }
        // Syncs the toggle with the current drawer state; onPostCreate syncs it again after any
        // state restore.
        mDrawerToggle.syncState();
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        flag = true;
        // The TabLayout listener keeps the selected tab in step with swipes; the second listener
        // does nothing on any callback.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tab taps move the pager; the tab at position 1 also sets indexvalue, which the receiver
        // checks before its pager updates.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
                tb = tab;

                // indexvalue is assigned only in this branch, together with tb, so whenever
                // indexvalue is 1 tb is not null.
                if (tab.getPosition() == 1) {

                    viewPager.setCurrentItem(tab.getPosition());
                    indexvalue = tab.getPosition();
                    viewPager.setCurrentItem(tab.getPosition());
                } else {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Device id is read only with READ_PHONE_STATE granted: Android P and later use
        // ANDROID_ID, O to O_MR1 use getImei, earlier versions getDeviceId.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            tManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                if (android_id != null) {
                    deviceIMEI = android_id;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceIMEI = tManager.getImei();
            } else {
                deviceIMEI = tManager.getDeviceId();
            }
        }
    }

    // Reads the toolbar's private navigation button through reflection.
    private View getNavButtonView(Toolbar toolbar) {
        View v = null;
        try {
            // Depends on the support Toolbar keeping a field with this exact name; if it is absent
            // the exception is printed and null is returned, so the caller skips the centring.
            Field f = Toolbar.class.getDeclaredField("mNavButtonView");
            f.setAccessible(true);
            v = (View) f.get(toolbar);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return v;
    }

    boolean flag = false;


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Every branch returns true, which leaves the tapped item shown as selected.
        switch (menuItem.getItemId()) {
            case R.id.edit_profile:
                startActivity(new Intent(this, EditProfile.class));
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;

            case R.id.send_invite:
                // Invites need READ_CONTACTS; without it the permission is requested with request
                // code 79, the drawer stays open and the first menu item is made checkable.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) ==
                        PackageManager.PERMISSION_GRANTED) {
                    progress.show();
                    startActivity(new Intent(this, SendInvite.class));
                    mDrawerLayout.closeDrawer(mDrawerContent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                            79);
                    left_drawer.getMenu().getItem(0).setCheckable(true);
                }

                break;

            case R.id.change_address:
                startActivity(new Intent(this, shippingadress.class));
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;
            case R.id.delivered_orders:
                // The delivered-orders screen opens only when Internet.checkConnection reports a
                // connection; the drawer closes either way.
                if (Internet.checkConnection(context)) {
                    startActivity(new Intent(context, filterordersbydate.class));
                } else {
                    Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;
            case R.id.payment:
                startActivity(new Intent(this, PaymentHistoryActivity.class));
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;
            // apiInterface has to be set before getChemistDashboardData runs, since that method
            // calls through the field; a successful reply restarts this activity.
            case R.id.sync_data:
                progress.setMessage("Loading...");
                progress.show();
                mDrawerLayout.closeDrawer(mDrawerContent);
                apiInterface = ApiUtils.getstockistorderinterface();
                getChemistDashboardData("stockiestLogin", useridtosave);
                mDrawerLayout.closeDrawer(mDrawerContent);

                break;
            // On Yes both tasks are started in order; AsyncTask.execute runs tasks one after
            // another on a shared serial executor, so the uninstall post finishes before
            // MyDownloader clears preferences.
            case R.id.sign_out:
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setMessage("Do you really want to Logout!");
                adb.setCancelable(true);
                adb.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                progress.show();
                                new LongOperation().execute(serverUrl, useridtosave, deviceIMEI);
                                new MyDownloader().execute("callserveice");
                            }
                        }

                );

                adb.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();

                            }
                        }
                );
                AlertDialog ad = adb.create();
                ad.show();
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;
        }

        return true;

    }

    /**
     * Positions come straight from the ListView, header included: position 0 is the empty header
     * and falls to default, while 1 to 5 map to sync, profile edit, delivered orders, address and
     * sign out.
     */
    private void displayView(int position) {

        switch (position) {
            // Same sync as the drawer's sync_data item: a successful reply restarts this activity
            // with fresh data.
            case 1:
                progress.show();
                mDrawerLayout.closeDrawer(mDrawerContent);
                apiInterface = ApiUtils.getstockistorderinterface();
                getChemistDashboardData("stockiestLogin", useridtosave);

                break;
            case 2:
                startActivity(new Intent(this, Editprofileforchange.class));
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;
            // Unlike the other cases, this one leaves the drawer open.
            case 3:
                if (Internet.checkConnection(context)) {
                    startActivity(new Intent(context, filterordersbydate.class));
                } else {
                    Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
                break;

            case 4:
                startActivity(new Intent(this, shippingadress.class));
                mDrawerLayout.closeDrawer(mDrawerContent);

                break;

            // sign out
            case 5:
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setMessage("Do you really want to Logout!");
                adb.setCancelable(true);
                adb.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                progress.show();

                                new LongOperation().execute(serverUrl, useridtosave, deviceIMEI);
                                new MyDownloader().execute("callserveice");


                            }
                        }

                );

                adb.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();

                            }
                        }
                );
                AlertDialog ad = adb.create();
                ad.show();
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;

            default:
                break;
        }

        // Marks the tapped row checked and scrolls to it, including the header row at position 0.
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
    }

    ApiInterface apiInterface;
    String versioncode = "";

    /**
     * Requests the dashboard list for the given type and user; on status "200" the chemist list is
     * stored as JSON under lst_chemistdata, is_login_called is cleared and the activity restarts
     * with its own intent, otherwise the server error is shown as a toast.
     */
    public void getChemistDashboardData(String type, String userid) {
        apiInterface.getChemList(type, userid
        ).enqueue(new Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, retrofit2.Response<Sign_in_stockist> response) {
                if (response.isSuccessful()) {
                    // The dialog is dismissed only after a successful HTTP reply, before the body
                    // is read.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }

                    try {
                        Sign_in_stockist sign_in_stockist = response.body();
                        if (sign_in_stockist.getStatus().equals("200")) {
                            List<Sign_in_stockist.Chemistinfo> lst_chemistinfoo = sign_in_stockist.getLst_chemistinfo();
                            Gson gson = new Gson();
                            String json = gson.toJson(lst_chemistinfoo);
                            // The list is written as a JSON string because SharedPreferences
                            // cannot store objects; readers must parse it back with Gson into the
                            // same element type.
                            edit.putString("lst_chemistdata", json).commit();
                            edit.putBoolean("is_login_called", false);


                            edit.commit();
                            // Finishing and starting the same intent rebuilds the screen so
                            // onCreate rereads preferences and the database.
                            finish();
                            startActivity(getIntent());
                        } else {
                            Toast.makeText(context, "" + sign_in_stockist.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException e) {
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
     * Opens the sign-in screen and closes this one so back does not return here.
     */
    private void logout() {

        startActivity(new Intent(this, Sign_in_Activity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs after any saved state is restored so the toggle matches whether the drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; then back_pressed is saved as "dashboard" for
        // whichever screen reads it next and the activity finishes.
        super.onBackPressed();
        progress.show();
        edit.putString("back_pressed", "dashboard");
        edit.commit();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logout completed elsewhere opens the home screen whenever this activity comes back to
        // the foreground.
        if (pref.getBoolean("islogoutdone", false)) {
            startActivity(new Intent(this, HomescreenActivity.class));
        }
    }

    /**
     * Static nested task, so it reaches the activity only through the static fields; params are,
     * in order, the URL, the user id and the device id.
     */
    private static class LongOperation extends AsyncTask<String, Void, String> {

        private String Error = null;
        int sizeData = 0;
        /**
         * Form body built by appending fields; each starts with "&", so user "42" and device "abc"
         * give "&EMP_ID=42&IMEI=abc", and an empty value drops its field.
         */
        String data = "";

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader = null;
            String Content = "";

            try {

                // Defined URL  where to send data
                URL url = new URL(params[0]);

                // Build POST data

                if (!params[1].equals("")) {
                    data += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
                }
                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
                }

                // Enabling output makes an HTTP connection send the request as a POST carrying the
                // form body.
                URLConnection conn = url.openConnection();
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

                // Append Server Response To Content String
                Content = sb.toString();
                // The whole reply, joined with newlines, must be a JSON object with a "status"
                // field or parsing throws and lands in the catch below.
                JSONObject json = new JSONObject(Content);
                success = json.getString("status");


                // On success the flag islogoutdone is set and all tbl_user rows are deleted, so
                // the counter query returns zero afterwards.
                if (success.equals("success")) {
                    progress.dismiss();
                    OrderConnectionTrackerForChemistActivity.edit.putBoolean
                            ("islogoutdone", true);
                    OrderConnectionTrackerForChemistActivity.edit.commit();
                    dbpr.execSQL("delete from tbl_user");
                    try {
                        // Static activity handles may be null if those screens were never opened;
                        // the try stops the resulting exception from aborting cleanup.
                        SearchChemistActivity.searchch.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sign_in_check.equals("1")) {

                    } else {
                        // All four finishes share one try, so the first handle that throws ends
                        // the block and the handles after it are not finished.
                        try {
                            ProgressbarActivity.prgact.finish();
                            SignIn.act.finish();
                            Register.act.finish();
                            Recognitionmain.act.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            } catch (Exception ex) {
                Error = ex.getMessage();
            } finally {
                // Closing is attempted even when the reader was never created; any exception from
                // close is ignored.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }

            // The raw reply is returned, but onPostExecute only reads Error.
            return Content;

        }

        @Override
        protected void onPostExecute(String Result) {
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
     * Walks fragments depth first so the innermost back stack is popped before outer ones; for
     * example a fragment whose child manager holds two entries loses one and true is returned
     * without touching the outer stack.
     */
    public static boolean dispatchOnBackPressedToFragments(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment baseFragment : fragmentList) {
                if (baseFragment != null && baseFragment.isAdded()) {
                    if (baseFragment.getChildFragmentManager() != null)
                        if (dispatchOnBackPressedToFragments(baseFragment.getChildFragmentManager())) {
                            return true;
                        }
                }
            }
        }

        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            // Executing pending transactions makes the pop complete before true is returned.
            fm.executePendingTransactions();
            return true;
        }
        return false;
    }

    private void openImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        // Codes 10 and 11 are passed to EasyImage and come back as the type in onImagePicked,
        // which decides between setPic and a direct bitmap load.
        builder.setItems(items, (dialogInterface, i) -> {
            if (items[i].equals("Camera")) {
                EasyImage.openCamera(this, 10);
            } else if (items[i].equals("Gallery")) {
                EasyImage.openGallery(this, 11);
            }
        });
        builder.create().show();
    }

    /**
     * The chosen label is saved as detect_action, which onCreate later uses to pick how to reload
     * the profile image; the picker opens only when Utility.checkPermission allows it.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = Utility.checkPermission(OrderConnectionTrackerForChemistActivity.this);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    edit.putString("detect_action", userChoosenTask);
                    edit.commit();
                    if (result) {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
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

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code SELECT_FILE is 1, so this result also reaches case 1 of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private String userChoosenTask;

    /**
     * Runs only when some app can handle the capture intent; the photo goes to a file named
     * "JPEG_" plus a timestamp inside a Zoemed_IMAGES folder under the public Pictures directory.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String filename = "JPEG_" + timeStamp + ".jpg";
            String ExternalStorageDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

            String targetPath = ExternalStorageDirectoryPath + "/Zoemed_IMAGES";
            File targetDirector = new File(targetPath);

            if (!targetDirector.exists()) {
                targetDirector.mkdirs();
            }
            File newFile = new File(targetDirector, filename);

            try {


                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            uriSavedImage = Uri.fromFile(newFile);

            // The listing runs after the new file was created, so it is counted; with four earlier
            // files imgsize becomes 5.
            File[] dirFiles = targetDirector.listFiles();

            if (newFile.exists()) {
                int imgsize = dirFiles.length;
                edit.putInt("imgsize", imgsize);
                edit.commit();
            }

            mCurrentPhotoPath = newFile.getAbsolutePath();
            paths.add(mCurrentPhotoPath);

            // The camera writes the full image to the prepared file; the result returns with
            // request code 1337.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
            startActivityForResult(takePictureIntent, 1337);
        }

    }


    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without EXTRA_OUTPUT the camera returns only a small thumbnail in the "data" extra, the
        // form onCaptureImageResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void loadImagefromGallery() {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 expects the notification screen's "MyData" extra as a count string; "0" hides the
        // badge, any other value is shown, and nothing changes while isfrndornotbackpressed is
        // true.
        switch (requestCode) {
            case 1:
                String data1 = data.getStringExtra("MyData");
                if (!pref.getBoolean("isfrndornotbackpressed", false)) {
                    if (data1.equals("0")) {
                        tvcounter.setVisibility(View.GONE);
                    } else {
                        tvcounter.setVisibility(View.VISIBLE);
                        tvcounter.setText(data1);
                    }
                }
                break;

        }

        // Every result is also passed to EasyImage, which calls onImagePicked only for requests it
        // started.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                switch (type) {
                    case 10:
                        //Handle the image
                        Glide.with(OrderConnectionTrackerForChemistActivity.this).load(imageFile).centerCrop().diskCacheStrategy
                                (DiskCacheStrategy.ALL);

                        // Saving the file URI lets the next onCreate reload the picture;
                        // detect_action decides which loading path it takes.
                        edit.putString("imageURI", Uri.fromFile(imageFile).toString());
                        edit.commit();

                        setPic(Uri.fromFile(imageFile));
                        break;

                    case 11:
                        Glide.with(OrderConnectionTrackerForChemistActivity.this).load(imageFile).centerCrop().diskCacheStrategy
                                (DiskCacheStrategy.ALL);

                        Bitmap bitmap = null;
                        edit.putString("imageURI", Uri.fromFile(imageFile).toString());
                        edit.commit();
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(imageFile));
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
     * Loads the full bitmap through the content resolver; on IOException the header image is set
     * to null.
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


    private void onCaptureImageResult(Intent data) {
        // Reads the thumbnail bitmap from the "data" extra, compresses it to JPEG at quality 100
        // and writes it to the external storage root under a millisecond-based name.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");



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

    /**
     * Stores the picked content URI as imageURI so the header reloads it on the next creation.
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

    /**
     * Inner class because it uses the activity's application context and fields; deleting the
     * Firebase instance id blocks on the network, so it must stay in doInBackground.
     */
    public class MyDownloader extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {

                FirebaseInstanceId.getInstance().deleteInstanceId();
                // Clears every key of "zomed_pref", the islogoutdone flag written by LongOperation
                // included.
                getApplicationContext().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().clear().commit();
                // AsyncTask makes writes in doInBackground visible to onPostExecute, so istimeout
                // needs no extra locking.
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
            // Success opens login type selection and closes this activity and the sign-in chain;
            // any IOException is reported as a slow connection instead.
            if (!istimeout) {
                Intent intent = new Intent(context, SelectLoginType.class);
                context.startActivity(intent);
                ((Activity) context).finish();

                try {
                    SignIn.act.finish();
                    Register.act.finish();
                    Recognitionmain.act.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Internet connection is too slow", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Forwards the raw ListView position, so the header row counts as position 0.
     */
    private class SlideMenuClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            displayView(position);
        }
    }

    /**
     * Set by MyDownloader in the background and read in its onPostExecute to choose between
     * navigation and the slow connection toast.
     */
    Boolean istimeout = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; each creation registers once and each
        // destruction unregisters once.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    /**
     * First the IS_POSTPONE value picks a branch that updates counters, refreshes header text or
     * opens delivered-order screens; then, only while indexvalue is 1, a second check reloads or
     * moves the pager.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            IsOwnReg = intent.getStringExtra("IS_POSTPONE");
            // Broadcasts without the extra are ignored, which also keeps the equals calls below
            // from hitting null.
            if (IsOwnReg == null) {
                return;
            }

            // The unread count is refreshed into sizecountfrnd only; no view changes.
            if (IsOwnReg.equals("isgetnotif")) {
                dbp = new DBAdapter();
                OrderConnectionTrackerForChemistActivity.dbpr = DBAdapter.open();
                String select_count = " select * from tbl_user where session_id=?" +
                        " and check_new='yes';";
                Cursor cursor1 = dbpr.rawQuery(select_count, new String[]{useridtosave});
                sizecountfrnd = cursor1.getCount();
                cursor1.close();
            } else if (IsOwnReg.equals("isgetnotifall")) {
                dbp = new DBAdapter();
                OrderConnectionTrackerForChemistActivity.dbpr = DBAdapter.open();
                String select_count = " select * from tbl_user where session_id=?;";
                Cursor cursor1 = dbpr.rawQuery(select_count, new String[]{useridtosave});
                sizecount = cursor1.getCount();
                cursor1.close();
                // Same rule as onCreate: zero rows hide the badge, otherwise it shows the count.
                if (sizecount == 0) {
                    tvcounter.setVisibility(View.GONE);
                } else {
                    tvcounter.setVisibility(View.VISIBLE);
                }
                tvcounter.setText(String.valueOf(sizecount));
            } else if (IsOwnReg.equals("is_namechanged")) {
                // Name and email are reread from preferences, so the sender must commit the new
                // value before broadcasting.
                nametoshow = pref.getString("Nmetsnd", "");
                headerusername.setText(nametoshow);
                headerusername.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (IsOwnReg.equals("is_emailchanged")) {
                emailtoshow = pref.getString("emailtoshow", "");
                headerusermailid.setText(emailtoshow);
                headerusermailid.setTextColor(Color.parseColor("#FFFFFF"));

            } else if (IsOwnReg.equals("is_mobilechanged")) {
                // Mobile number and password are only copied into fields; nothing on screen
                // changes.
                mobilenotoshow = pref.getString("mobile_no", "");

            } else if (IsOwnReg.equals("is_passwordchanged")) {
                passwordtoshow = pref.getString("password", "");

            } else if (IsOwnReg.equals("is_getrecieved")) {
                progress.dismiss();
                // The filter screen's static handles may be null, so closing it is attempted
                // inside a try; the details screen then opens with "Last 7 days" and "Unpaid" as
                // defaults.
                try {
                    filterordersbydate.act.finish();
                    filterordersbydate.progress.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent1 = new Intent(context, Delivery_order_details.class);
                intent1.putExtra("default_date", "Last 7 days");
                intent1.putExtra("default_paystatus", "Unpaid");
                startActivity(intent1);

            } else if (IsOwnReg.equals("is_Notrecieved")) {
                progress.dismiss();
                try {
                    filterordersbydate.act.finish();
                    filterordersbydate.progress.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reopens the filter screen with isdirectopen set to "yes".
                Intent intent1 = new Intent(context, filterordersbydate.class);
                intent1.putExtra("isdirectopen", "yes");
                startActivity(intent1);

            }


            // Runs after the first branch chain, so one broadcast can match there and here; tb is
            // non-null here because indexvalue is set only alongside it.
            if (indexvalue == 1) {
                // A new adapter rebuilds the pages so they load the approved data; IsBRoadcastCall
                // tells the pages the reload came from a broadcast.
                if (IsOwnReg.equals("got_approved_data")) {
                    edit.putBoolean("IsBRoadcastCall", true);
                    edit.commit();
                    customPagerAdapter = new CustomPagerForChemistAdapter(getSupportFragmentManager(),
                            tabLayout.getTabCount(), context);
                    viewPager.setAdapter(customPagerAdapter);
                    customPagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(indexvalue);
                    progress.dismiss();

                } else if (IsOwnReg.equals("isorderapproved")) {
                    edit.putBoolean("IsBRoadcastCall", true);
                    edit.commit();
                    viewPager.setCurrentItem(indexvalue);
                    progress.dismiss();
                } else if (IsOwnReg.equals("chemist_po_order_data")) {
                    edit.putBoolean("IsBRoadcastCall", true);
                    edit.commit();
                    viewPager.setCurrentItem(indexvalue);
                    progress.dismiss();

                } else if (IsOwnReg.equals("chemist_pending_order_data")) {
                    edit.putBoolean("IsBRoadcastCall", true);
                    edit.commit();
                    viewPager.setCurrentItem(indexvalue);
                    progress.dismiss();

                } else if (IsOwnReg.equals("prod_recievedforstaff")) {
                    progress.dismiss();
                    // Opens the chemist main screen on its search page.
                    startActivity(new Intent(OrderConnectionTrackerForChemistActivity.this, ChemistMainActivity.class).putExtra("page", "search"));
                } else if (IsOwnReg.equals("No_chemist_approved_order_data")) {
                    progress.dismiss();

                    Toast.makeText(context, "No Approved order available", Toast.LENGTH_SHORT)
                            .show();
                } else if (IsOwnReg.equals("no_approved_product")) {
                    // The adapter is rebuilt before returning to the selected tab, so the pages
                    // refresh even when no approved product is available.
                    customPagerAdapter = new CustomPagerForChemistAdapter(getSupportFragmentManager(),
                            tabLayout.getTabCount(), context);
                    viewPager.setAdapter(customPagerAdapter);
                    customPagerAdapter.notifyDataSetChanged();
                    progress.dismiss();
                    viewPager.setCurrentItem(tb.getPosition());
                    Toast.makeText(context, "No Approved order available", Toast.LENGTH_SHORT)
                            .show();

                } else if (IsOwnReg.equals("chemist_approved_order_data")) {
                    progress.dismiss();
                    viewPager.setCurrentItem(tb.getPosition());
                    Toast.makeText(context, "No Approved order available", Toast.LENGTH_SHORT)
                            .show();

                }
            }
        }
    };

}
