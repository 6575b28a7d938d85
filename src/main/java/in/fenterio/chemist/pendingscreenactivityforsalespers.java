/*
 * Shows the product lines of one pending order to a salesperson and lets them assign a delivery
 * person to that order. onCreate takes the order's invoice id, id, date and customer name from
 * static fields of PendingExpandableListViewAdapter and stores the id and date in the "zomed_pref"
 * preferences. It then builds the delivery-person choices from the local gst_tbl_delivery_person
 * table and binds the order's product columns from the HashUtils pending-order map into a
 * pendindsalesadapter. Picking a person in the spinner sends a request carrying the order id read
 * back from preferences. A matching broadcast restarts the app at salespersonOrderbook. Most state
 * sits in public static fields, which each onCreate overwrites.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.PendingExpandableListViewAdapter;
import in.fenterio.chemist.Adapters.Pendingprdadapter;
import in.fenterio.chemist.Adapters.pendindsalesadapter;
import in.fenterio.chemist.Fragments.PendingMyOrderFragment;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class pendingscreenactivityforsalespers extends AppCompatActivity {

    Context ctx;
    public static TextView txtOrderid;
    public static ProgressDialog progress;
    RecyclerView mRecyclerView;
    /**
     * Action the receiver below listens for. onCreate registers it as not exported, so other apps
     * cannot deliver it.
     */
    public static final String ACTION_PENDING_ORDER_SELECTED_ORDERPRD = "in.globalspace.android.pendingorderselectedprd";
    public static TextView txtName;
    private RecyclerView.LayoutManager mLayoutManager;
    public static pendindsalesadapter adaptersales;
    public static Pendingprdadapter adapter;


    FragmentManager fm;
    SharedPreferences pref;
    public static LinearLayout linear;
    public static ProgressDialog progresssecond;
    LinearLayout headerlt;
    /**
     * Static and set in onCreate, so the receiver writes through the editor of the most recently
     * created instance.
     */
    static SharedPreferences.Editor edit;
    LinearLayout headerltsales;

    public static FragmentActivity act;
    public static ArrayList<String> Ordered_id = new ArrayList<String>();
    public static CheckBox checkboxselect;
    public static ArrayList<String> Ordered_organ_ID = new ArrayList<String>();
    public static ArrayList<String> Ordered_quantity = new ArrayList<String>();
    public static ArrayList<String> Ordered_Availquantity = new ArrayList<String>();
    public static ArrayList<String> Ordered_chemist_name = new ArrayList<String>();
    public static boolean[] itemChecked;
    public static LiveButton btnApprove;
    public static LiveButton btnPostpone;
    public static ArrayList<String> ordered_ordl = new ArrayList<String>();
    /**
     * These product lists are replaced in onCreate by the lists held in the HashUtils
     * pending-order map under the keys used there, then handed to adaptersales.
     */
    public static ArrayList<String> order_sku_id = new ArrayList<String>();
    public static ArrayList<String> sku_id_quantity = new ArrayList<String>();
    public static ArrayList<String> unit_availabele = new ArrayList<String>();
    public static ArrayList<String> ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> order_product_quantity = new ArrayList<String>();
    public static ArrayList<String> ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> ordered_product_total_price = new ArrayList<String>();
    static HashMap<String, String> ldProductNamecheck = new HashMap<String, String>();

    public static ArrayList<String> String_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> String_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> String_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> String_ordered_product_total_price = new ArrayList<String>();


    /**
     * Kept index-aligned with Delivery_person_ID: index 0 is the placeholder, and each later index
     * pairs a name with its id, because the spinner position is used directly as the id index.
     */
    public static ArrayList<String> Delivery_person_name = new ArrayList<String>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<String>();

    public static String Session_h_ID = "";
    public final static String TIMEPICKER_TAG = "timepicker";
    public final static String DATEPICKER_TAG = "datepicker";
    public static ArrayList<String> allperticulargroupdata = new ArrayList<String>();
    public static Spinner spnrAssignPerson;

    public static ImageView Imagecal;
    public static String ord_Id = "";
    public static String Nametosend = "";
    static HashMap<String, String> String_ldProductNamecheck = new HashMap<String, String>();
    public static String dATE = "";


    /**
     * Acts only when the extra "IS_product_recieved" equals "recieved". Because the literal is
     * compared with equals, a missing extra (null) or any other value is ignored.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("IS_product_recieved");
            if ("recieved".equals(action)) {
                // commit writes synchronously, so the flag is already false when the next screen
                // starts.
                edit.putBoolean("isconnectedchemistcall", false);
                edit.commit();
                Intent i = new Intent(context, salespersonOrderbook.class);
                // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop this
                // screen and the rest of the task, so back cannot return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

        }
    };



    TextView tvMedInName;


    List<String> parent = new ArrayList<>();


    private ArrayList<Object> childItems = new ArrayList<>();
    HashMap<String, List<String>> ldAssignPerson;
    HashMap<String, List<String>> ldDeliveryDate;
    HashMap<String, List<String>> ldProductName;
    HashMap<String, List<String>> ldAvlQty;
    HashMap<String, List<String>> ldProductSkuId;
    HashMap<String, List<String>> ldOrderQty;
    ArrayList<String> DeliveryDate;
    ArrayList<String> assignPerson;
    List<String> listDataCode;
    List<String> listDataName;
    List<String> listDataType;
    List<String> listDataOrder;
    ArrayList<String> selectedAvailQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    TextView tvtvselectdate;
    String etselectedAssignPersonString;
    ArrayList<String> calendar_date = new ArrayList<>();
    String seldate = "";
    String positionselectDate = "";
    String sign_in_check = "";

String StrDay;
String Strmonth;
    String etDeliverDateString = null;

    String etselectedAssignPersonStringName = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

// draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_pendingscreenactivityforsalespers);
        ctx = this;
        pendingscreenactivityforsalespers.act = this;
        // Both dialogs are set up the same way: an indeterminate spinner that a touch outside
        // cannot dismiss. Neither is shown in this class.
        progress = new ProgressDialog(ctx);
        progresssecond = new ProgressDialog(ctx);
        progresssecond.setMessage("Loading...");
        progresssecond.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progresssecond.setIndeterminate(true);
        progresssecond.setCanceledOnTouchOutside(false);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // This must run before anything that uses edit, including the receiver. assignPicker reads
        // the same file.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        fm = getSupportFragmentManager();
        // DBAdapter.init must come before the DBAdapter.open call below.
        DBAdapter.init(ctx);
        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);

        tvMedInName = (TextView) findViewById(R.id.tvMedInName);
        tvMedInName.setTextColor(Color.parseColor("#ffffff"));



        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);

        checkboxselect=(CheckBox) findViewById(R.id.checkboxselect);
        mRecyclerView.setHasFixedSize(true);

        Imagecal=(ImageView) findViewById(R.id.Imagecal);
        spnrAssignPerson=(Spinner) findViewById(R.id.tvAssignedPerson);



        // These values come from static fields of the list adapter, so this screen is only
        // meaningful when opened after an order there has set them.
        txtOrderid.setText(PendingExpandableListViewAdapter.invoice_id_to_show);
        // The order id is saved under "selectedORDID", the key assignPicker reads when a person is
        // chosen. commit makes it available before any selection can happen.
        edit.putString("selectedORDID",PendingExpandableListViewAdapter.ord_Idtoshow);
        edit.putString("selectedORDDATE",PendingExpandableListViewAdapter.ord_Date);
        edit.commit();
        txtName.setText(PendingExpandableListViewAdapter.Nametosend);


        // first entry is the placeholder shown before a delivery person is chosen
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        Delivery_person_name.add(0,"Del boy");
        Delivery_person_ID.add(0,"-1");
        // Each row appends a name and an id at the same index. Example: rows (A, 7) and (B, 9)
        // give names [Del boy, A, B] and ids [-1, 7, 9], so choosing B at position 2 sends 9.
        SQLiteDatabase liteDatabase= DBAdapter.open();
        Cursor cursor= liteDatabase.rawQuery(" select * from gst_tbl_delivery_person ",null);
        // A null cursor just leaves only the placeholder entry.
        if( cursor!=null) {
            while (cursor.moveToNext()) {
                String Dname = cursor.getString(cursor.getColumnIndex("deliverypers_name"));
                String DID = cursor.getString(cursor.getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(Dname);
                Delivery_person_ID.add(DID);
            }
            cursor.close();
            }

        // The spinner reports its initial position 0 once laid out. assignPicker ignores position
        // 0, so opening the screen sends nothing.
        assignPicker(ctx, spnrAssignPerson, Delivery_person_name, Delivery_person_ID, "selectedORDID");

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Adds a divider line under each product row.
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));


        IntentFilter slf1 = new IntentFilter(ACTION_PENDING_ORDER_SELECTED_ORDERPRD);
        slf1.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, slf1, ContextCompat.RECEIVER_NOT_EXPORTED);


            // The casts are unchecked. A key absent from the map yields null, which is passed to
            // the adapter unchanged.
            order_sku_id = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("Ordered_sku_id");
            ordered_product_name = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("ordered_product_name");
            // Unlike the other columns, the org IDs come from getScreenStockistgetOrderData rather
            // than the pending-order map.
            ordered_org_ID = (ArrayList<String>) HashUtils.getScreenStockistgetOrderData().get("pending_order_org_ID");
            ordered_ordl = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("Ordered_ordl");
            unit_availabele = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("Unit_availabele");
            order_product_quantity = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("ORDER_PRODUCT_QUANTITY");
            ordered_product_price = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("ordered_product_price");
            ordered_product_total_price = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("ordered_product_total_price");
            sku_id_quantity = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("sku_id_quantity");
            Session_h_ID = (String) HashUtils.getScreenStockistgetpendingOrderData().get("SESSION_H_ID");

        // Besides the product columns, the adapter also gets the delivery-person lists and the
        // fragment manager.
        adaptersales = new pendindsalesadapter(ctx,order_sku_id, ordered_product_name, ordered_org_ID,
                ordered_ordl,unit_availabele,
                order_product_quantity, ordered_product_price, ordered_product_total_price,
                sku_id_quantity, Session_h_ID, fm, Delivery_person_name, Delivery_person_ID);
        mRecyclerView.setAdapter(adaptersales);


}

    @Override
    public void onBackPressed() {
        // super already finishes the activity, so the explicit finish adds nothing further.
        super.onBackPressed();
        pendingscreenactivityforsalespers.this.finish();
        // Refreshes the pending-order list shown behind this screen. This requires
        // PendingMyOrderFragment's static adapter to have been set.
        PendingMyOrderFragment.bookinglistadapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);

    }


    /**
     * Draws the line_seperator drawable beneath each visible row, spanning the RecyclerView's
     * width inside its left and right padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Example: with padding 8 on each side and a width of 400, the line spans x from 8 to
            // 392.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Only attached children are counted, so only rows currently on screen get a line.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a child bottom of 120, a bottomMargin of 4 and a drawable height of 2
                // give bounds from 124 to 126.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                // onDrawOver runs after the children are drawn, so the line sits on top of any row
                // content it overlaps.
                mDivider.draw(c);//divider line drawn below each item of the recycler view
            }
        }
    }

    /** The delivery-person picker: the person chosen is assigned, on the server, the order saved under orderIdKey. */
    static void assignPicker(final Context ctx, Spinner picker, ArrayList<String> names, final ArrayList<String> ids, final String orderIdKey) {
        // The preferences are captured here, but the order id is read inside the listener, so the
        // value saved at selection time is the one sent.
        final SharedPreferences pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // Only the names are displayed. names and ids must have the same size and order, or
        // ids.get(position) sends the wrong id or throws.
        ArrayAdapter<String> assignAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, names);
        assignAdapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
        picker.setAdapter(assignAdapter);
        picker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so nothing is sent for it, including the
                // automatic first selection. Re-picking the current item does not fire this
                // callback again.
                if (position != 0) {
                    // After the first two arguments, the strings are name/value pairs: end_point,
                    // emp_id (the signed-in user), order_id and deliverer_id. Missing preference
                    // keys are sent as "".
                    new Sendrequest(ctx, "assigndeliveryperson", "end_point", "setOrderDeliveryPerson", "emp_id", pref.getString("user_id_signin", ""),
                            "order_id", pref.getString(orderIdKey, ""), "deliverer_id", ids.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
