/*
 * Shows the delivery orders for a salesperson who also handles delivery, in an expandable list
 * grouped by chemist, and reacts to sync broadcasts from the rest of the app. onCreate first
 * checks the stored logout flag and redirects home if it is set. Otherwise it sets up the toolbar
 * counter from tbl_user and starts a repeating alarm broadcast to Reciever. It also copies the
 * order data from the HashUtils store into static lists and maps and builds a Delboyexpandadapter
 * over them. A receiver registered for ACTION_SYNC_DEL_NOT opens the next screen or updates stored
 * state, depending on an "isgotdeldata" extra. The static context, progress and edit fields are
 * set in onCreate and read by the static LongOperation task, so onCreate must have run before that
 * task executes.
 */
package in.fenterio.chemist.Salesperson;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import in.fenterio.chemist.Activity.Recognitionmain;
import in.fenterio.chemist.Adapters.Delboyexpandadapter;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Deliveryperson.CancelCommand;
import in.fenterio.chemist.Deliveryperson.CommandWrapper;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.Deliveryperson.EnableGpsCommand;
import in.fenterio.chemist.Deliveryperson.SelectedorderActivity;
import in.fenterio.chemist.DelsalestaffnotiActivity;
import in.fenterio.chemist.HomescreenActivity;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Reciever;
import in.fenterio.chemist.ShowActivity;
import in.fenterio.chemist.orderconnectiontrackeractivityforsalespers;
import in.fenterio.chemist.utils.HashUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps much of its state in static fields, so the most recently created instance overwrites what
 * earlier instances and the nested task see.
 */
public class dualdelboyActivity extends AppCompatActivity {

    /**
     * The receiver is registered with this action plus the default category, so a sender must use
     * both for onReceive to be called.
     */
    public static final String ACTION_SYNC_DEL_NOT = "in.globalspace.android.delnot";
    /**
     * Set to this activity in onCreate; LongOperation casts it to Activity to run UI work, so it
     * must hold an Activity when that task runs.
     */
    static Context context;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    public static TextView tvcounter;
    /**
     * Created in onCreate and dismissed from the receiver branches and from LongOperation on a
     * successful response.
     */
    public static ProgressDialog progress;
    public static ExpandableListView expListView;

    SharedPreferences pref;

    String deliveryboydata = null;
    String deviceIMEI = "";
    String useridtosave = "";
    String nametoshow;
    String emailtoshow;
    String passwordtoshow = "";
    String mobilenotoshow;
    /**
     * A value of "1" selects one login path; LongOperation later skips finishing the other screens
     * when it is "1".
     */
    static String sign_in_check;

    /**
     * Filled in onCreate from Constants.urlAll.
     */
    static String serverUrl = "";
    /**
     * Written by LongOperation with the server's "status" string.
     */
    static String success = "";
    /**
     * Shared editor for the preferences opened in onCreate; the receiver and LongOperation commit
     * through it, so it is null until onCreate runs.
     */
    static SharedPreferences.Editor edit;
    TextView headerusername;
    TextView headerusermailid;

    ImageView ivNotifications;
    ImageView ivsearchpage;
    ImageView ivlogout;
    ImageView ivrefresh;
    AlertDialog.Builder alertDialogBuilder;
    ArrayList<String> alUrgent;
    Spinner spnrUrgent;
    String spnrUrgentValue;
    Delboyexpandadapter bookinglistadapter;
    TextView tvNotification;
    TextView tvpendingorder;
    ImageView backspace;
    View convertView;
    Dialog dialog;
    public static String headerCode = "", headerName = "", headerOrder = "", headerType = "";
    List<String> listDataCode, listDataName, listDataType, listDataOrder;
    EditText actvSearcChemist;
    String identifier = "";
    /**
     * These starting empty lists last only until onCreate replaces them with whatever the
     * HashUtils store returns for each key.
     */
    public static ArrayList<String> Deliveryperson_orderedchemistname = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_billingfrom_inf = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_billingto_inf = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_fromAddress = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_toAddress = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Dliverydate = new ArrayList<String>();

    static HashMap<String, String> String_ldProductNamecheck = new HashMap<String, String>();
    /**
     * Per-group maps from a String key to that group's child values. onCreate makes them empty,
     * then replaces them from the HashUtils store.
     */
    public static HashMap<String, List<String>> Deliveryperson_ldProductName, Deliveryperson_ldProductSkuId, Deliveryperson_ldordl, Deliveryperson_ldOrderQty,
            Deliveryperson_ldAvlQty, Deliveryperson_ldDate, Deliveryperson_price, Deliveryperson_totalprice, Deliveryperson_Order_Id, Deliveryperson_Order_date, Deliveryperson_OrgId, Deliveryperson_invoice_num;

    public static ArrayList<String> Deliveryperson_from_shop_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_mobile = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_email = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_shop_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_mobile = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_email = new ArrayList<String>();

    /**
     * -1 means no group has been expanded yet; being static, it keeps its value across new
     * instances of this screen.
     */
    public static int lastExpandedPosition = -1;
    int width = 0, height = 0;
    List<String> parent = new ArrayList<String>();

    TextView ZoemedText;
    private ArrayList<Object> childItems = new ArrayList<>();
    Toolbar toolbar;

    private String[] mNavigationDrawerItemTitles;

    /**
     * Filters the adapter by the search box's full text after every edit.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {
                // If the adapter was never built because the chemist-name list was null, this call
                // throws and the catch below just logs it.
                bookinglistadapter.getFilter().filter(actvSearcChemist.getText().toString());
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
     * Setup order matters: context and the preferences editor come first, the logout redirect
     * next, then views, the receiver, the counter, the alarm and the list data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 or higher; older devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_dualdelboy);
        // context must be assigned before the ProgressDialog and preferences below use it.
        context = dualdelboyActivity.this;
        progress = new ProgressDialog(context);
        DBAdapter.init(dualdelboyActivity.this);

        pref = context.getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();
        // Set to true on every creation, before the logout check, so even a redirected launch
        // records it.
        edit.putBoolean("isthisclicked", true);
        edit.commit();
        actvSearcChemist = (EditText) findViewById(R.id.spnrSearchChemist);

        // Once LongOperation has stored islogoutdone, every later launch lands here and goes
        // straight to the home screen.
        if (pref.getBoolean("islogoutdone", false) == true) {
            Intent ishomeact = new Intent(context, HomescreenActivity.class);
            ishomeact.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ishomeact.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ishomeact.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ishomeact.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            ishomeact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NO_HISTORY is added alongside the flags above. The redirect finishes this screen and
            // stops the rest of onCreate from running.
            ishomeact.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(ishomeact);
            finish();
            // Returning here skips receiver registration, which is why onDestroy has to tolerate
            // unregistering a receiver that was never registered.
            return;
        }

        // Cleared on each normal entry to this screen.
        edit.putBoolean("isdelboysignin", false);
        edit.commit();

        TelephonyManager mngr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony device id is kept in deviceIMEI; LongOperation accepts an IMEI as its
        // third parameter.
        deviceIMEI = mngr.getDeviceId();

        // identifier "dual" is passed to the adapter further down.
        serverUrl = Constants.urlAll + "uninstall.php";
        identifier = "dual";
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a root attaches the toolbar layout to layoutFirstRegister and returns
        // that root, so the toolbar's views are looked up through customView.
        View customView = inflater.inflate(R.layout.delboytoolbarlayout,
                (LinearLayout) findViewById(R.id.layoutFirstRegister));

        // Inflated with no parent, so this view is not attached to the screen; tvNotification is
        // looked up inside it.
        convertView = mInflater.inflate(R.layout.activitydeliverparsondashboard, null);
        ivNotifications = (ImageView) customView.findViewById(R.id.ivnoti);
        backspace = (ImageView) findViewById(R.id.backspace);
        tvNotification = (TextView) convertView
                .findViewById(R.id.tvConnectedName);
        tvcounter = (TextView) customView.findViewById(R.id.tvcounter);
        ZoemedText=(TextView) customView.findViewById(R.id.ZoemedText);
        // Shows the enable-GPS dialog when the GPS provider is off.
        EnableGPSIfPossible();


        IntentFilter SyncServiceCompleatedBroadcastIntent = new IntentFilter(ACTION_SYNC_DEL_NOT);
        SyncServiceCompleatedBroadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Not exported, so only broadcasts from this app reach the receiver; onDestroy unregisters
        // it.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, SyncServiceCompleatedBroadcastIntent,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        alertDialogBuilder = new AlertDialog.Builder(context);

        expListView = (ExpandableListView) findViewById(R.id.delexplv);
        // preparing list data
        Deliveryperson_ldProductName = new HashMap<String, List<String>>();
        Deliveryperson_ldProductSkuId = new HashMap<String, List<String>>();
        Deliveryperson_ldOrderQty = new HashMap<String, List<String>>();
        Deliveryperson_ldAvlQty = new HashMap<String, List<String>>();
        Deliveryperson_ldordl = new HashMap<String, List<String>>();
        Deliveryperson_totalprice = new HashMap<String, List<String>>();
        Deliveryperson_price = new HashMap<String, List<String>>();
        Deliveryperson_ldDate = new HashMap<String, List<String>>();
        Deliveryperson_Order_Id = new HashMap<String, List<String>>();
        Deliveryperson_Order_date = new HashMap<String, List<String>>();
        Deliveryperson_OrgId = new HashMap<String, List<String>>();
        Deliveryperson_invoice_num = new HashMap<String, List<String>>();


        // Both branches read the same name key, and the line after the branch replaces
        // useridtosave with user_id_signin whichever branch ran.
        sign_in_check = pref.getString("sign_in_check", "");
        if (sign_in_check.equals("1")) {
            nametoshow = pref.getString("Nmetsnd", "");
            mobilenotoshow = pref.getString("mobile", "");
        } else {
            useridtosave = pref.getString("user_id", "");
            nametoshow = pref.getString("Nmetsnd", "");
        }
        useridtosave = pref.getString("user_id_signin", "");
        int i = 0;
        DBAdapter mDB = new DBAdapter();
        String qry = " select * from tbl_user where session_id=?;";
        // Counts rows in tbl_user whose session_id equals the signed-in user id; the cursor is
        // closed once the count is read.
        Cursor dbdatacur = mDB.open().rawQuery(qry, new String[]{useridtosave});
        i = dbdatacur.getCount();
        dbdatacur.close();
        // With 3 matching rows the badge is shown and reads "3"; with 0 it is hidden, though its
        // text is still set to "0".
        if (i == 0) {
            tvcounter.setVisibility(View.GONE);
        } else {
            tvcounter.setVisibility(View.VISIBLE);

        }

        tvcounter.setText(String.valueOf(i));
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, Reciever.class);
        // Sends one broadcast to Reciever right away, then schedules repeats of the same intent
        // below.
        context.sendBroadcast(alarmIntent);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        tvcounter.setTextColor(Color.parseColor("#ffffff"));
        ZoemedText.setTextColor(Color.parseColor("#ffffff"));
        // Asks for a wake-up alarm every 1000 ms starting now; since API 19 the platform treats
        // repeating alarms as inexact.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                1000L, pendingIntent);
        // null when the launching intent carries no such extra.
        deliveryboydata = getIntent().getStringExtra("no_deliveryboydata");

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        actvSearcChemist.addTextChangedListener(filterTextWatcher);

        ivNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, Notification_Fragment_Activity.class);
                startActivity(in);
            }
        });
        try {
            // The literal string "null" means no message. A real null throws here, and the catch
            // skips the dialog.
            if (!deliveryboydata.equals("null")) {
                // Only "nodelboy" shows the dialog telling the user that no delivery data has been
                // assigned.
                if (deliveryboydata.equals("nodelboy")) {
                    alertDialogBuilder.setMessage("No any data assigned to delivery person").setCancelable(false)
                            .setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each assignment fetches the shared store again and casts the value stored under the key;
        // a missing key leaves the field as whatever the store returns for it.
        Deliveryperson_ordered_product_name = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ordered_product_name");
        Deliveryperson_orderedchemistname = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_orderedchemistname");
        Deliveryperson_Ordered_ordl = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_Ordered_ordl");
        Deliveryperson_Ordered_sku_id = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_Ordered_sku_id");
        Deliveryperson_ORDER_PRODUCT_QUANTITY = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ORDER_PRODUCT_QUANTITY");

        // These assignments replace the empty maps made above, so the maps end up as the store's
        // own objects.
        Deliveryperson_ldProductName = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ldProductName");
        Deliveryperson_ldProductSkuId = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ldProductSkuId");
        Deliveryperson_ldordl = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ldordl");
        Deliveryperson_ldOrderQty = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ldOrderQty");
        Deliveryperson_ldAvlQty = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ldAvlQty");
        Deliveryperson_Ordered_org_ID = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_Ordered_org_ID");
        Deliveryperson_Ordered_id = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_Ordered_id");
        Deliveryperson_Dliverydate = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_Dliverydate");
        Deliveryperson_ldDate = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_ldDate");
        Deliveryperson_price = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_price");
        Deliveryperson_totalprice = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_totalprice");
        Deliveryperson_billingfrom_inf = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_billingfrom_inf");
        Deliveryperson_billingto_inf = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_billingto_inf");
        Deliveryperson_billingto_inf = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_billingto_inf");
        Deliveryperson_Order_Id = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_Order_Id");
        Deliveryperson_Order_date = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_Order_date");
        // This map is read under the key mapdeliverypersonOgId, not a key matching its field name,
        // so writers to the store must use that key.
        Deliveryperson_OrgId = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("mapdeliverypersonOgId");
        Deliveryperson_invoice_num = (HashMap<String, List<String>>) HashUtils.getScreenStockist_Deliverypersdata().get("Deliveryperson_invoice_num");

        // This expandablelistview's listener when we open new group then previous will automatically closed this is not default feature we are implemented here
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 2 open, expanding group 5 collapses 2 and records 5.
                // Collapsing by hand does not reset the record, so re-expanding 5 collapses
                // nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // The adapter is built only when the chemist-name list exists. It gets the org ids,
        // chemist names, the per-group order id, date, org id and invoice maps, and the "dual"
        // identifier.
        if (Deliveryperson_orderedchemistname != null) {

            bookinglistadapter = new Delboyexpandadapter(context, Deliveryperson_Ordered_org_ID, Deliveryperson_orderedchemistname, Deliveryperson_Order_Id, Deliveryperson_Order_date, identifier, Deliveryperson_OrgId, Deliveryperson_invoice_num);
            expListView.setAdapter(bookinglistadapter);
        }
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK clears the current task before starting the tracker
                // screen, so this screen is removed without calling finish.
                Intent mInHome = new Intent(context, orderconnectiontrackeractivityforsalespers.class);
                mInHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mInHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mInHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mInHome);
            }
        });
    }

    /**
     * Dispatches on the "isgotdeldata" extra. The extra must be present, since a null value makes
     * the first equals call throw. Values that match no branch are ignored.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String isgotdeldata = intent.getStringExtra("isgotdeldata");

            if (isgotdeldata.equals("Deliverypers_data")) {
                Intent intt = new Intent(context, DeliveryPersonActivity.class);
                startActivity(intt);
            } else if (isgotdeldata.equals("Deliverypers_dataforrefresh")) {
                // The refresh variants dismiss the shared progress dialog before opening the
                // delivery screen. The "NO" variant also shows a toast saying no order is
                // assigned.
                progress.dismiss();
                Intent intt = new Intent(context, DeliveryPersonActivity.class);
                startActivity(intt);
            } else if (isgotdeldata.equals("NODeliverypers_dataforrefresh")) {
                progress.dismiss();
                Intent intt = new Intent(context, DeliveryPersonActivity.class);
                startActivity(intt);
                Toast.makeText(context, "Order not assigned to delivery person", Toast.LENGTH_LONG).show();

            } else if (isgotdeldata.equals("isfunctioncalled")) {
                // Only records in preferences that the refresh function ran; nothing on screen
                // changes.
                edit.putBoolean("isdelpersonrereshbtncalled", true);
                edit.commit();
            } else if (isgotdeldata.equals("gotproducts")) {
                progress.dismiss();
                Intent SelectedorderActivity = new Intent(context, SelectedorderActivity.class);
                // setFlags replaces any earlier flags, and NO_ANIMATION is then added on top.
                SelectedorderActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SelectedorderActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(SelectedorderActivity);
            } else if (isgotdeldata.equals("is_mobilechanged")) {
                // Mobile and password changes update only the fields; no view shows them here.
                mobilenotoshow = pref.getString("mobile_no", "");
            } else if (isgotdeldata.equals("is_passwordchanged")) {
                passwordtoshow = pref.getString("password", "");
            } else if (isgotdeldata.equals("is_namechanged")) {
                nametoshow = pref.getString("Nmetsnd", "");
                // The header name is updated only when that view exists.
                if (headerusername != null) {
                    headerusername.setText(nametoshow);
                    headerusername.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Throws IllegalArgumentException when the receiver was never registered, for example
            // after onCreate returned early on the logout redirect; the catch absorbs that case.
            unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it reaches this screen only through the static context, progress, edit, success
     * and sign_in_check fields set by onCreate.
     */
    private static class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Request body built up per instance; each pair added to it starts with '&'.
         */
        String data = "";
        int sizeData = 0;
        private String Error = null;

        @Override
        protected void onPreExecute() {

        }

        /**
         * params[0] is the URL, params[1] the employee id and params[2] the IMEI. Empty values are
         * left out, so "123" and "abc" give "&EMP_ID=123&IMEI=abc". Only the names are
         * URL-encoded; the values are added as given.
         */
        @Override
        protected String doInBackground(String... params) {
            BufferedReader reader = null;
            String Content = "";

            try {

                URL url = new URL(params[0]);

                if (!params[1].equals("")) {
                    data += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "="
                            + params[1].toString();
                }

                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "="
                            + params[2].toString();
                }
                URLConnection conn = url.openConnection();

                // Enabling output makes the connection send the body; for an HTTP URL this turns
                // the request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Each line read gets a newline appended, so Content is the whole response text,
                // which is then parsed as one JSON object.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                Content = sb.toString();
                JSONObject root;
                root = new JSONObject(Content);

                success = root.getString("status");
                // Only "success" acts. It dismisses the dialog, stores islogoutdone so future
                // launches redirect home, and then starts the home screen on the UI thread with
                // this task cleared.
                if (success.equals("success")) {
                    progress.dismiss();
                    edit.putBoolean("islogoutdone", true);
                    edit.commit();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            Intent ishomeact = new Intent(context, HomescreenActivity.class);
                            ishomeact.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ishomeact.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ishomeact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ishomeact.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            context.startActivity(ishomeact);
                            ((Activity) context).finish();
                            // Finishes the other screens through their static act references in
                            // order. If one reference throws, the later ones are skipped and the
                            // exception is logged.
                            if (!sign_in_check.equals("1")) {
                                try {
                                    ShowActivity.act.finish();
                                    DelsalestaffnotiActivity.act.finish();
                                    Recognitionmain.act.finish();
                                    Register_salesperson.act.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }

            } catch (Exception ex) {
                // Any failure, from networking to JSON parsing or a missing "status", is kept as a
                // message for onPostExecute to show on the UI thread.
                Error = ex.getMessage();
            } finally {
                try {
                    // reader stays null when the failure happens before the response is opened;
                    // the resulting exception is swallowed.
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String Result) {
            // Only Error is checked; the returned content is not inspected here.
            if (Error != null) {
                try {
                    Toast.makeText(context, "Error: " + Error,
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen first, then the tracker screen starts in a
        // cleared task, as with the back icon.
        super.onBackPressed();
        Intent mInHome = new Intent(context, orderconnectiontrackeractivityforsalespers.class);
        mInHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mInHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mInHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mInHome);

    }

    /**
     * Returns true only when GPS was off and the prompt was shown.
     */
    private boolean EnableGPSIfPossible() {
        boolean flag = false;
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
            flag = true;
        }
        return flag;
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user has to choose: Yes runs EnableGpsCommand and No runs
        // CancelCommand, each wrapped in a CommandWrapper that acts as the dialog click listener.
        builder.setMessage(
                "Yout GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new CommandWrapper(
                        new EnableGpsCommand(this)))
                .setNegativeButton("No", new CommandWrapper(new CancelCommand(
                        this)));

        final AlertDialog alert = builder.create();
        alert.show();
    }

}
