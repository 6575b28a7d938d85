/*
 * Shows the product lines of one postponed order, with the order id and name in the header taken
 * from static fields of postponeexplistviewforstk. onCreate loads delivery persons from the local
 * table gst_tbl_delivery_person and reads the order's lists from the map returned by
 * HashUtils.getScreenStockistgetpostponeOrderData. It then hands them to one of two adapters,
 * chosen by the SESSION_H_ID value. Views, the activity and the delivery-person lists sit in
 * public static fields, so they can be reached from other classes while this screen is alive. A
 * broadcast receiver is registered in onResume and removed in onDestroy. Going back refreshes the
 * adapter of PostponeMyOrderFragment.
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
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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

/**
 * Every public static field below is overwritten on each onCreate, so it always points at the most
 * recently created instance of this screen.
 */
public class Postponeorderactivitystk extends FragmentActivity {
    /**
     * Bound to the view with id btnPostpone, while btncancel is bound to the view with id
     * btnApprove.
     */
    public static LiveButton btnApprove;
    public static LiveButton btncancel;
    Getpostponeproduct_Adapter adapter;
    postponesalesadapter adaptersales;
    private RecyclerView.LayoutManager mLayoutManager;
    LinearLayout headerlt, headerltsales;
    Context ctx;
    public static FragmentActivity act;
    RecyclerView mRecyclerView;
    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<>();
    Dialog dialog;
    public static ImageView Imagecal;
    String etQtyValue;
    String etAvlQtyValue;
    public static String etOrderQtyString;
    String etDeliverDateString;
    public static String etAssignedperson;
    HashMap<String, String> productMapskuid = new HashMap<>();
    String checker = "";

    public static TextView txtName;
    public static TextView txtOrderid;
    public static CheckBox checkboxselect;
    String etselectedAssignPersonString;
    String etselectedAssignPersonStringName = "";
    public static Spinner spnrAssignPerson;
    public static ProgressDialog progress;
    ArrayList<String> DeliveryDate;
    ArrayList<String> assignPerson;
    public static final String TIMEPICKER_TAG = "timepicker";
    public static final String DATEPICKER_TAG = "datepicker";

    static SharedPreferences.Editor edit;
    SharedPreferences pref;
    String User_ID;
    String Org_Id;
    String StrDay;
    String Strmonth;
    /**
     * The two static delivery-person lists are parallel: index i of the name list belongs to index
     * i of the ID list.
     */
    public static ArrayList<String> checked_sku_quant = new ArrayList<String>();
    public static ArrayList<String> Delivery_person_name = new ArrayList<>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<>();
    public static String CHEMNAME = "";
    String value = "";
    String dat = "";
    /**
     * Action string matched by the intent filter built in onResume.
     */
    public static final String ACTION_SYNC_FINISHED_POST_EXP_PRD_ORDER = "in.globalspace.android.SyncPOSTEXP";
    HashMap<String, Object> mapApproveDetal = new HashMap<>();
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();
    ArrayList<String> selectedFilterSkuid = new ArrayList<>();
    ArrayList<String> selectedSkuID = new ArrayList<>();
    boolean ischeckdone;
    ArrayList<String> removeavlqty = new ArrayList<>();
    ArrayList<String> removeordqty = new ArrayList<>();


    String productNamePopup;
    String productQtyPopup;
    HashMap<String, Object> mapApproveSelected = new HashMap<>();
    public static HashMap<String, List<String>> ldProductName;
    private HashMap<String, List<String>> ldAvlQty;
    private HashMap<String, List<String>> ldOrderQty;
    private HashMap<String, List<String>> ldDeliveryDate;
    private HashMap<String, List<String>> ldAssignPerson;
    private HashMap<String, List<String>> Hash_Order_postpone_DATE;
    private HashMap<String, List<String>> Hash_Order_postpone_ID;
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> cbMap = new HashMap<>();
    HashMap<String, String> productMap = new HashMap<>();
    HashMap<String, String> remainOrderMap = new HashMap<>();
    HashMap<String, String> availOrderMap = new HashMap<>();
    HashMap<String, String> orderMap = new HashMap<>();
    private HashMap<String, List<String>> ldProductskuId;
    private List<String> _listDataCode;
    private List<String> _listDataName;
    private List<String> _listDataOrder;
    private List<String> _listDataType;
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
    ArrayList<String> Postpone_ordered_product_tax_value = new ArrayList<>();
    ArrayList<String> Postpone_ordered_product_tax_id = new ArrayList<>();

    ArrayList<String> ordered_product_price = new ArrayList<>();
    ArrayList<String> ordered_product_total_price = new ArrayList<>();
    ArrayList<String> sku_id_quantity = new ArrayList<>();
    ArrayList<String> Session_h_ID = new ArrayList<>();
    FragmentManager fm;
    ArrayList<String> childposition_array = new ArrayList<>();

    ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    ArrayList<String> Checked_orderedskuwithquant = new ArrayList<>();
    ArrayList<String> delivery_person_name = new ArrayList<>();
    ArrayList<String> delivery_person_ID = new ArrayList<>();

    public static String Cancelorder;
    public static String CancelAllorder;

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
    int checkedCounter = 0;
    String remaining;
    String remainingQty;
    String tvdeliverydate = "";
    String Assign_person;
    String Assign_deliverydate = "";
    String flag = "";
    String seldate = "";
    String positionselectDate = "";
    String tvAssignperson;
    CheckBox cbpendg;
    TextView tvtvselectdate;
    View v1;
    String sign_in_check = "";

    private HashMap<String, List<String>> stockist__ldSKU_ID_WITH_QUANT2;
    private Context context;
    int getgroupcount, getchildcount, counts, Groupcount;
    public static String prdpostponedetailJson = "";
    public static String DateString = "";
    public static String flgtocheckcncl = "";
    public static String Json = "";
    public static String Jsonpost = "";
    public static String ord_Id = "";
    public static String organisatin_id = "";
    public static String Nametosend = "";
    public static String dATE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop), so the status bar is tinted on
        // those devices only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Postponeorderactivitystk.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Postponeorderactivitystk.this.getResources().getColor(R.color.my_statusbar_color));

        }
        setContentView(R.layout.postponestkactivity);

        // ctx and the static act both refer to this instance; act stays set after the screen
        // closes until another onCreate replaces it.
        ctx = this;
        act = this;
        // The dialog is built as an indeterminate spinner that a touch outside it does not
        // dismiss.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // The private preference file zomed_pref is opened and its editor is stored in the static
        // edit field.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        fm = getSupportFragmentManager();


        // The database helper is initialised with this context before DBAdapter.open is called for
        // the delivery-person query below.
        DBAdapter.init(ctx);
        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);
        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
        checkboxselect = (CheckBox) findViewById(R.id.checkboxselect);
        btnApprove = (LiveButton) findViewById(R.id.btnPostpone);
        btncancel = (LiveButton) findViewById(R.id.btnApprove);
        headerlt = (LinearLayout) findViewById(R.id.llIdtext1);
        headerltsales = (LinearLayout) findViewById(R.id.llIdtextsales);

        mRecyclerView.setHasFixedSize(true);
        Imagecal = (ImageView) findViewById(R.id.Imagecal);
        spnrAssignPerson = (Spinner) findViewById(R.id.tvAssignedPerson);
        // Header text comes from static fields set on postponeexplistviewforstk, so that class
        // must fill them before this screen starts.
        txtOrderid.setText(postponeexplistviewforstk.Ord_idtosend);
        txtName.setText(postponeexplistviewforstk.Nametosend);

        // The static lists outlive the activity, so they are cleared first; without this, each
        // reopening would append the same persons again.
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        // A placeholder name with ID "-1" always takes index 0, so database rows start at index 1.
        // For example, two rows in the table give both lists a size of 3.
        Delivery_person_name.add(0, "Del Boy");
        Delivery_person_ID.add(0, "-1");

        String STrackerOrderDeliveryperson = " select * from gst_tbl_delivery_person";
        // Each row adds its name and ID together, which keeps the two lists the same length.
        Cursor fetch = DBAdapter.open().rawQuery(STrackerOrderDeliveryperson, null);
        if (fetch != null) {
            while (fetch.moveToNext()) {
                String deliver_pers_name = fetch.getString(fetch.getColumnIndex("deliverypers_name"));
                String deliver_pers_ID = fetch.getString(fetch.getColumnIndex("deliverypers_id"));

                Delivery_person_name.add(deliver_pers_name);
                Delivery_person_ID.add(deliver_pers_ID);
            }
            // The cursor is closed only inside the null check, after all rows have been read.
            fetch.close();
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Each list is fetched from the same HashUtils map by its key and cast to a raw ArrayList.
        // The references are passed to the adapter as they are, with no copy made here.
        order_sku_id = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("Ordered_sku_id");
        ordered_product_name = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_name");
        ordered_ordl = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("Ordered_ordl");
        unit_availabele = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("Unit_availabele");
        order_product_quantity = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("ORDER_PRODUCT_QUANTITY");
        ordered_product_price = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_price");
        ordered_product_total_price = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_total_price");

        ordered_product_skuid_with_quant = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("postpone_product_SKUiD_WITH_QUANT");
        // SESSION_H_ID is read as a String and decides below which adapter and header are used.
        Session_h_id = (String) HashUtils.getScreenStockistgetpostponeOrderData().get("SESSION_H_ID");

        Postpone_ordered_product_tax_id = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("Postpone_ordered_product_tax_id");
        Postpone_ordered_product_tax_value = (ArrayList) HashUtils.getScreenStockistgetpostponeOrderData().get("Postpone_ordered_product_tax_value");


        // The list is scrolled to its last position and then back to 0; the final calls win, so
        // the list opens at its first row.
        mLayoutManager.scrollToPosition(order_sku_id.size() - 1);
        mRecyclerView.smoothScrollToPosition(order_sku_id.size() - 1);
        mLayoutManager.scrollToPosition(0);
        mRecyclerView.smoothScrollToPosition(0);

        // "1" selects Getpostponeproduct_Adapter with the llIdtext1 header, and it is the only
        // path that passes the two tax lists. Any other value selects postponesalesadapter with
        // the llIdtextsales header, and adapter then stays null.
        if (Session_h_id.equals("1")) {

            headerlt.setVisibility(View.VISIBLE);
            headerltsales.setVisibility(View.GONE);
            adapter = new Getpostponeproduct_Adapter(ctx, order_sku_id, ordered_product_name, ordered_ordl, unit_availabele, order_product_quantity, ordered_product_price, ordered_product_total_price, fm, Delivery_person_name, Delivery_person_ID, ordered_product_skuid_with_quant,Postpone_ordered_product_tax_id,Postpone_ordered_product_tax_value);
            mRecyclerView.setAdapter(adapter);
        } else {

            headerlt.setVisibility(View.GONE);
            headerltsales.setVisibility(View.VISIBLE);
            adaptersales = new postponesalesadapter(ctx, order_sku_id, ordered_product_name, ordered_ordl, unit_availabele, order_product_quantity, ordered_product_price, ordered_product_total_price, fm, Delivery_person_name, Delivery_person_ID, ordered_product_skuid_with_quant);
            mRecyclerView.setAdapter(adaptersales);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter matches only the sync action together with the default category.
        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_POST_EXP_PRD_ORDER);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver. Each
        // onResume registers it again.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Only in the "1" session the list is scrolled to the end and back to the top.
        // notifyDataSetChanged then re-binds every row from the current contents of the shared
        // lists.
        if (Session_h_id.equals("1")) {
            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount());
            mRecyclerView.smoothScrollToPosition(0);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra may be absent, so response can be null. Any exception raised while
            // comparing it is caught here and printed.
            String response = intent.getStringExtra("IS_product_recieved");
            try {
                if (response.equals("recieved")) {
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes the activity. The fragment's static adapter
        // is then told to redraw its list.
        super.onBackPressed();
        PostponeMyOrderFragment.postponeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the receiver registered in onResume.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        // myOnDestroy is called only when Session_h_id is "1", because that is the only case where
        // onCreate creates adapter.
        if (Session_h_id.equals("1")) {
            adapter.myOnDestroy();
        }

    }

    /**
     * Item decoration that draws the line_seperator drawable under each visible child, across the
     * list's width minus its left and right padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            // The drawable is loaded once, in the constructor, and reused on every draw pass.
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Only children attached at the moment are looped over, so off-screen rows get no
            // divider until they are laid out.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts under the child's bottom margin and is as tall as the drawable.
                // For example, a bottom of 200 with a margin of 4 and a drawable 2 high gives top
                // 204 and bottom 206.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

}
