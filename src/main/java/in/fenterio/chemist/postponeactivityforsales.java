/*
 * Shows the product lines of one postponed order in a RecyclerView, together with a
 * delivery-person spinner. In onCreate it copies the order id and name from static fields of
 * postponeexplistviewforstk, fills the spinner from the local gst_tbl_delivery_person table, and
 * reads the product lists from HashUtils.getScreenStockistgetpostponeOrderData() into a
 * postponesalesadapter. Many fields are public static, so other classes can reach the views, the
 * progress dialog and the running activity through the class; each onCreate reassigns them to the
 * newest instance. A broadcast receiver is registered in onCreate and unregistered in onDestroy,
 * and going back refreshes the list adapter of PostponeMyOrderFragment.
 */
package in.fenterio.chemist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import in.fenterio.chemist.Adapters.Getpostponeproduct_Adapter;
import in.fenterio.chemist.Adapters.postponeexplistviewforstk;
import in.fenterio.chemist.Adapters.postponesalesadapter;
import in.fenterio.chemist.Fragments.PostponeMyOrderFragment;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class postponeactivityforsales extends AppCompatActivity {
    /**
     * Static view and dialog references are set in onCreate, so they point at whichever instance
     * of this screen was created last.
     */
    public static ProgressDialog progress;
    public static LiveButton btnApprove, btncancel;
    public static TextView txtName, txtOrderid;
    public static HashMap<String, List<String>> ldProductName;
    /**
     * Created once when the class loads; nothing in this class clears it, so its contents persist
     * across instances of the screen.
     */
    public static ArrayList<String> checked_sku_quant = new ArrayList<>();
    /**
     * Spinner labels and ids, kept index-aligned: position 0 is a placeholder and database rows
     * follow from position 1.
     */
    public static ArrayList<String> Delivery_person_name = new ArrayList<>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<>();
    public static String CHEMNAME = "", prdpostponedetailJson = "", DateString = "";
    public static FragmentActivity act;
    public   static Spinner spnrAssignPerson;

    public static String flgtocheckcncl = "", Json = "", Jsonpost = "", ord_Id = "", organisatin_id = "", Nametosend = "", dATE = "";
    public static CheckBox checkboxselect;

    static SharedPreferences.Editor edit;
    public static String CancelAllorder, Cancelorder;
    public static String etAssignedperson, etOrderQtyString;
    public static final String TIMEPICKER_TAG = "timepicker";
    public static ImageView Imagecal;
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Action string matched by the intent filter that onCreate registers the receiver with.
     */
    public final static String ACTION_SYNC_FINISHED_POST_EXP_PRD_ORDER = "in.globalspace.android.SyncPOSTEXP";
    ArrayList<String> DeliveryDate;
    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<>();
    Context ctx;
    RecyclerView mRecyclerView;
    View v1;
    String productQtyPopup, remaining, remainingQty, productNamePopup, etQtyValue, etAvlQtyValue, tvAssignperson;
    String etselectedAssignPersonString, etselectedAssignPersonStringName = "";
    Dialog dialog;
    private RecyclerView.LayoutManager mLayoutManager;
    ArrayList<String> assignPerson;
    String Assign_person;
    String Org_Id, etDeliverDateString = null;
    int Groupcount, counts, getgroupcount;
    String StrDay, Strmonth;
    String checker = "", tvdeliverydate = "", Assign_deliverydate = "", flag = "";
    TextView tvtvselectdate;
    HashMap<String, String> productMapskuid = new HashMap<>();
    String value = "";
    String dat = "", seldate = "", positionselectDate = "";
    String User_ID;
    HashMap<String, Object> mapApproveDetal = new HashMap<>();
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();
    ArrayList<String> selectedFilterSkuid = new ArrayList<>();
    ArrayList<String> selectedSkuID = new ArrayList<>();
    ArrayList<String> removeavlqty = new ArrayList<>();
    ArrayList<String> removeordqty = new ArrayList<>();
    boolean ischeckdone;
    HashMap<String, Object> mapApproveSelected = new HashMap<>();
    Getpostponeproduct_Adapter adapter;
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> cbMap = new HashMap<>();
    HashMap<String, String> productMap = new HashMap<>();
    HashMap<String, String> remainOrderMap = new HashMap<>();
    HashMap<String, String> availOrderMap = new HashMap<>();
    HashMap<String, String> orderMap = new HashMap<>();
    HashMap<String, String> DeliverydateMap = new HashMap<>();
    HashMap<String, String> assignPersonMap = new HashMap<>();
    ArrayList<String> selectedCb = new ArrayList<>();
    ArrayList<String> selectedvalue = new ArrayList<>();
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> selectedRemainQty = new ArrayList<>();
    ArrayList<String> selectedAvailQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    ArrayList<String> selectedOrderDelivery = new ArrayList<>();
    ArrayList<String> enteredQuantity = new ArrayList<>();
    ArrayList<String> assignPersonList = new ArrayList<>();
    ArrayList<String> Ordered_products_idArr = new ArrayList<>();
    ArrayList<String> Ordered_sku_id = new ArrayList<>();
    ArrayList<String> ordered_product_name = new ArrayList<>();
    ArrayList<String> ordered_org_ID = new ArrayList<>();
    ArrayList<String> ordered_ordl = new ArrayList<>();
    ArrayList<String> unit_availabele = new ArrayList<>();
    ArrayList<String> order_product_quantity = new ArrayList<>();
    ArrayList<String> ordered_product_price = new ArrayList<>();
    ArrayList<String> ordered_product_total_price = new ArrayList<>();
    ArrayList<String> sku_id_quantity = new ArrayList<>();
    ArrayList<String> Session_h_ID = new ArrayList<>();
    ArrayList<String> childposition_array = new ArrayList<>();
    ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    ArrayList<String> Checked_orderedskuwithquant = new ArrayList<>();
    ArrayList<String> delivery_person_name = new ArrayList<>();
    ArrayList<String> delivery_person_ID = new ArrayList<>();
    ArrayList<String> map_filter = new ArrayList<>();
    ArrayList<String> selectedFilterProduct = new ArrayList<>();
    ArrayList<String> selectedFilterRemainQty = new ArrayList<>();
    ArrayList<String> selectedFilterAvailQty = new ArrayList<>();
    ArrayList<String> selectedFilterOrderQty = new ArrayList<>();
    ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
    ArrayList<String> CheckedIdtoremove = new ArrayList<>();
    ArrayList<String> CheckedtrueIdtoremove = new ArrayList<>();
    ArrayList<String> postpone_Ordered_chemist_name = new ArrayList<>();
    ArrayList<String> postpone_ordered_org_id = new ArrayList<>();
    ArrayList<String> ordered_product_skuid_with_quant = new ArrayList<>();
    String Session_h_id = "";
    ArrayList<String> order_sku_id = new ArrayList<>();
    ArrayList<String> total_ordered_sku_id = new ArrayList<>();
    ArrayList<String> total_selected_order_qty = new ArrayList<>();
    private HashMap<String, List<String>> CheckldProductName = new HashMap<>();
    private HashMap<String, List<String>> ldProductskuId, stockist__ldSKU_ID_WITH_QUANT2;
    private List<String> _listDataType;
    private List<String> _listDataName;
    private List<String> _listDataOrder;
    private List<String> _listDataCode;
    private HashMap<String, List<String>> ldOrderQty;
    private HashMap<String, List<String>> ldAvlQty;
    private HashMap<String, List<String>> ldAssignPerson;
    private HashMap<String, List<String>> ldDeliveryDate;
    private HashMap<String, List<String>> Hash_Order_postpone_DATE;
    private HashMap<String, List<String>> Hash_Order_postpone_ID;
    int getchildcount, checkedCounter = 0;
    SharedPreferences pref;
    String sign_in_check = "";
    TextView tvMedInName;
    private Context context;
    FragmentManager fm;
    LinearLayout headerlt,headerltsales;
    postponesalesadapter adaptersales;
    CheckBox cbpendg;
    /**
     * Reads the IS_product_recieved extra; if the extra is absent the equals call throws a
     * NullPointerException, which the catch block prints instead of crashing the receiver.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String is_recieved = intent.getStringExtra("IS_product_recieved");
            try {
                if (is_recieved.equals("recieved")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and the
        // translucent-status flag cleared, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.my_statusbar_color));
        }
        // The layout has to be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_postponeactivityforsales);
        ctx = this;
        act = this;
        // A new static dialog is built on each onCreate with this activity as its context; it
        // cannot be dismissed by tapping outside it.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // Private preference file shared with the rest of the app; its editor is kept in a static
        // field.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        fm = getSupportFragmentManager();
        // Initialised before DBAdapter.open() is used for the delivery-person query below.
        DBAdapter.init(ctx);
        txtName = findViewById(R.id.lvName);
        txtOrderid = findViewById(R.id.lvOrder);
        tvMedInName = findViewById(R.id.tvMedInName);
        mRecyclerView = findViewById(R.id.lvpendingprodetails);
        checkboxselect=findViewById(R.id.checkboxselect);
        // btnApprove holds the view whose id is btnPostpone, and btncancel holds the view whose id
        // is btnApprove.
        btnApprove = findViewById(R.id.btnPostpone);
        btncancel = findViewById(R.id.btnApprove);
        headerlt = findViewById(R.id.llIdtext1);
        tvMedInName.setTextColor(Color.parseColor("#ffffff"));
        mRecyclerView.setHasFixedSize(true);
        Imagecal = findViewById(R.id.Imagecal);
        spnrAssignPerson = findViewById(R.id.tvAssignedPerson);
        // Order id and chemist name come from static fields of postponeexplistviewforstk, so they
        // must be set before this screen starts.
        txtOrderid.setText(postponeexplistviewforstk.Ord_idtosend);
        txtName.setText(postponeexplistviewforstk.Nametosend);
        // The lists are static, so they are cleared first; otherwise each re-creation of the
        // screen would append the delivery persons again.
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        // Placeholder at index 0 with id "-1"; with two rows in the table both lists end with
        // three entries, and spinner position p maps to Delivery_person_ID.get(p).
        Delivery_person_name.add(0, "Del Boy");
        Delivery_person_ID.add(0, "-1");
        // Each row adds a name and an id in the same step, which keeps the two lists the same
        // length.
        Cursor cursor1 = DBAdapter.open().rawQuery(" select * from gst_tbl_delivery_person", null);
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                String deliver_person_name = cursor1.getString(cursor1
                        .getColumnIndex("deliverypers_name"));
                String delivery_person_id = cursor1.getString(cursor1
                        .getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(deliver_person_name);
                Delivery_person_ID.add(delivery_person_id);
            }
            cursor1.close();
        }

        // Hands the spinner, both aligned lists and the key "savedordidpostpone" to the shared
        // picker set-up in pendingscreenactivityforsalespers.
        pendingscreenactivityforsalespers.assignPicker(ctx, spnrAssignPerson, Delivery_person_name, Delivery_person_ID, "savedordidpostpone");

        // Initialize view
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        // The filter matches only the sync-finished action with the default category;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        IntentFilter serviceCompletedIntentFilter = new IntentFilter(
                ACTION_SYNC_FINISHED_POST_EXP_PRD_ORDER);
        serviceCompletedIntentFilter
                .addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, serviceCompletedIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Every list is fetched from the HashUtils map by a string key, so the keys must match
        // those the map's writer used; a missing key yields null, and a value of another type
        // throws ClassCastException at the cast.
        order_sku_id = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Ordered_sku_id");
        ordered_product_name = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_name");
        ordered_ordl = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Ordered_ordl");
        unit_availabele = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Unit_availabele");
        order_product_quantity = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ORDER_PRODUCT_QUANTITY");
        ordered_product_price = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_price");
        ordered_product_total_price = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_total_price");
        ordered_product_skuid_with_quant = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("postpone_product_SKUiD_WITH_QUANT");
        // SESSION_H_ID is stored as a plain String in the map, not as a list.
        Session_h_id = (String) HashUtils.getScreenStockistgetpostponeOrderData().get("SESSION_H_ID");
        // The adapter receives the list references read from the map plus the static
        // delivery-person lists and the fragment manager.
        adaptersales= new postponesalesadapter(ctx, order_sku_id, ordered_product_name, ordered_ordl, unit_availabele, order_product_quantity, ordered_product_price, ordered_product_total_price, fm, Delivery_person_name, Delivery_person_ID, ordered_product_skuid_with_quant);
        mRecyclerView.setAdapter(adaptersales);


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes this screen; the static adapter of
        // PostponeMyOrderFragment is then notified so the order list it shows is redrawn.
        PostponeMyOrderFragment.postponeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    /**
     * Inner class that draws a line_seperator drawable under every visible row of the
     * RecyclerView; both API branches load the same drawable.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
            } else {
                mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
            }
        }

        /**
         * Runs after the rows are drawn, so the divider is painted over them; only attached
         * children are visited.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the inner width between the RecyclerView's left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts at the child's bottom edge plus its bottom margin; for a bottom of 120
                // px, margin 0 and intrinsic height 2, the divider covers 120 to 122.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }



}
