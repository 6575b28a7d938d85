/*
 * Shows the product lines of one order, with the order id and chemist name read from static fields
 * of Stockist_Cancel_Expandable_listview. onCreate loads delivery persons into this class's static
 * lists, with a "-1" placeholder id at index 0, and reads the order's product, price, quantity and
 * tax lists from HashUtils order data. It then chooses Stockist_Cancel_Prd_Adapter and its header
 * when SESSION_H_ID is "1", or postponesalesadapter and the sales header otherwise. onResume
 * registers a non-exported receiver for the sync-finished action and onPause unregisters it, so
 * the two calls must stay paired. Going back refreshes the fragment's static list adapter, and
 * onDestroy releases the product adapter only in the "1" case.
 */
package in.fenterio.chemist.Miljon.Stockist;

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

import in.fenterio.chemist.Adapters.postponesalesadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Stockist_Cancelorder_Activity extends FragmentActivity {
    RecyclerView mRecyclerView;
    Stockist_Cancel_Prd_Adapter adapter;
    postponesalesadapter adaptersales;
    private RecyclerView.LayoutManager mLayoutManager;
    TextView tvtvselectdate;
    FragmentManager fm;
    Context ctx;
    public static String Cancelorder, CancelAllorder;


    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    public static TextView txtName;
    public static TextView txtOrderid;

    public static CheckBox checkboxselect;
    public static ImageView Imagecal;
    public static LiveButton btnApprove;
    public static LiveButton btncancel;
    public static Spinner spnrAssignPerson;
    LinearLayout headerlt, headerltsales;

    public static HashMap<String, List<String>> ldProductName;
    public static ArrayList<String> Delivery_person_name = new ArrayList<>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<>();


    ArrayList<String> ordered_product_name = new ArrayList<>();
    ArrayList<String> ordered_ordl = new ArrayList<>();
    ArrayList<String> unit_availabele = new ArrayList<>();
    ArrayList<String> order_product_quantity = new ArrayList<>();
    ArrayList<String> Postpone_ordered_product_tax_value = new ArrayList<>();
    ArrayList<String> Postpone_ordered_product_tax_id = new ArrayList<>();
    ArrayList<String> ordered_product_price = new ArrayList<>();
    ArrayList<String> ordered_product_total_price = new ArrayList<>();
    ArrayList<String> Session_h_ID = new ArrayList<>();
    public static ArrayList<String> checked_sku_quant = new ArrayList<>();
    ArrayList<String> ordered_product_skuid_with_quant = new ArrayList<>();
    /**
     * Replaced in onCreate by the HashUtils value. onCreate and onDestroy call equals on the value
     * itself, so it must not be null there, while onResume compares from the literal side.
     */
    String Session_h_id = "";
    ArrayList<String> order_sku_id = new ArrayList<>();
    String seldate = "";


    /**
     * Static reference to the running activity so other classes can reach it; onCreate assigns it.
     */
    public static FragmentActivity act;

    public static String CHEMNAME = "";
    public static String DateString = "";


    public static final String ACTION_SYNC_FINISHED_POST_EXP_PRD_ORDER = "in.globalspace.android.SyncPOSTEXP";


    static SharedPreferences.Editor edit;
    SharedPreferences pref;

    public static ProgressDialog progress;
    public static String Json = "", ord_Id = "", organisatin_id = "", Nametosend = "", dATE = "";


    /*****************************************************************************************************/
    /******************************** Broadcast Receiver After Sync Complete *****************************/
    /*****************************************************************************************************/
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing extra gives null, whose equals call throws. The catch prints the trace, so
            // the receiver still returns normally.
            String recivednot = intent.getStringExtra("IS_product_recieved");
            try {
                if (recivednot.equals("recieved")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21 on. The bar colour only applies once the window
        // draws system-bar backgrounds and translucent status is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }

        setContentView(R.layout.postponestkactivity);
        ctx = this;
        act = this;

        // Spinner style, indeterminate, and not dismissed by touches outside it. It is public
        // static so other classes can show or hide it.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        // The editor and the reader both target the same private preferences file.
        edit = ctx.getSharedPreferences("zomed_pref", ctx.MODE_PRIVATE).edit();
        pref = ctx.getSharedPreferences("zomed_pref", ctx.MODE_PRIVATE);
        fm = getSupportFragmentManager();
        // Initialised before the delivery-person query below opens the database.
        DBAdapter.init(ctx);                // Initialising database adapter

        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);
        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
        checkboxselect = (CheckBox) findViewById(R.id.checkboxselect);
        // Field names and view ids differ: btnApprove holds the view with id btnPostpone, and
        // btncancel holds the one with id btnApprove.
        btnApprove = (LiveButton) findViewById(R.id.btnPostpone);
        btncancel = (LiveButton) findViewById(R.id.btnApprove);
        headerlt = (LinearLayout) findViewById(R.id.llIdtext1);
        headerltsales = (LinearLayout) findViewById(R.id.llIdtextsales);
        mRecyclerView.setHasFixedSize(true);
        Imagecal = (ImageView) findViewById(R.id.Imagecal);

        spnrAssignPerson = (Spinner) findViewById(R.id.tvAssignedPerson);
        // Header text is copied once from the list adapter's static fields and is not updated
        // later.
        txtOrderid.setText(Stockist_Cancel_Expandable_listview.Ord_idtosend);
        txtName.setText(Stockist_Cancel_Expandable_listview.Nametosend);

        // These are this activity's own static lists, separate from the fragment's lists of the
        // same names. Index 0 pairs the placeholder name with id "-1", so row positions line up
        // with ids.
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        Delivery_person_name.add(0, "Del Boy");
        Delivery_person_ID.add(0, "-1");
        String query = " select * from gst_tbl_delivery_person";
        Cursor cursor = DBAdapter.open().rawQuery(query, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                String assignedPerson = cursor.getString(cursor.getColumnIndex("deliverypers_name"));
                String assignedID = cursor.getString(cursor.getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(assignedPerson);
                Delivery_person_ID.add(assignedID);
            }
            cursor.close();
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
/////////////////////////////////Fetch Stockist hash map data for postpone products//////////////////////////////////////
        order_sku_id = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Ordered_sku_id");
        ordered_product_name = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_name");
        ordered_ordl = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Ordered_ordl");
        unit_availabele = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Unit_availabele");
        order_product_quantity = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ORDER_PRODUCT_QUANTITY");
        ordered_product_price = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_price");
        ordered_product_total_price = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("ordered_product_total_price");
        ordered_product_skuid_with_quant = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("postpone_product_SKUiD_WITH_QUANT");
        Session_h_id = (String) HashUtils.getScreenStockistgetpostponeOrderData().get("SESSION_H_ID");
        Postpone_ordered_product_tax_id = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Postpone_ordered_product_tax_id");
        Postpone_ordered_product_tax_value = (ArrayList<String>) HashUtils.getScreenStockistgetpostponeOrderData().get("Postpone_ordered_product_tax_value");

        // Scrolls to the last row and then back to the top. With 5 SKUs that means position 4,
        // then 0.
        mLayoutManager.scrollToPosition(order_sku_id.size() - 1);
        mRecyclerView.smoothScrollToPosition(order_sku_id.size() - 1);
        mLayoutManager.scrollToPosition(0);
        mRecyclerView.smoothScrollToPosition(0);


        // Only the "1" case shows the product header and passes tax ids and values. The sales
        // adapter gets the same lists without the tax data.
        if (Session_h_id.equals("1")) {
            headerlt.setVisibility(View.VISIBLE);
            headerltsales.setVisibility(View.GONE);
            adapter = new Stockist_Cancel_Prd_Adapter(ctx, order_sku_id, ordered_product_name, ordered_ordl, unit_availabele, order_product_quantity,
                    ordered_product_price, ordered_product_total_price, fm, Delivery_person_name,Delivery_person_ID,ordered_product_skuid_with_quant,
                    Postpone_ordered_product_tax_id,Postpone_ordered_product_tax_value);
            mRecyclerView.setAdapter(adapter);

        } else {
            headerlt.setVisibility(View.GONE);
            headerltsales.setVisibility(View.VISIBLE);
            adaptersales = new postponesalesadapter(ctx, order_sku_id, ordered_product_name, ordered_ordl, unit_availabele, order_product_quantity,
                    ordered_product_price, ordered_product_total_price, fm, Delivery_person_name,Delivery_person_ID,ordered_product_skuid_with_quant);
            mRecyclerView.setAdapter(adaptersales);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matches the sync-finished action with the default category, which the receiver needs in
        // order to get those broadcasts.
        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_POST_EXP_PRD_ORDER);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The literal is compared from its own side, so a null session id simply skips this block.
        if ("1".equals(Session_h_id)) {
            // Scrolls to the item count and back to the top, then rebinds every row so the product
            // list shows its current data on return.
            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount());
            mRecyclerView.smoothScrollToPosition(0);

            mRecyclerView.getAdapter().notifyDataSetChanged();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the onResume registration. Unregistering a receiver that is not registered throws
        // IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Refreshes the fragment's expandable list so it reflects changes made on this screen.
        // This relies on the fragment having built its static adapter.
        Stockist_Cancel_MyOrderFragment.StockistCancelAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the product adapter gets myOnDestroy; the sales adapter is left as is.
        if (Session_h_id.equals("1")) {
            adapter.myOnDestroy();
        }
    }

    /*Divider drawn below each row of the list*/
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the list's width minus its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Loops over the attached child views only, so each visible row gets one divider.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Drawn just under the row's bottom margin. Example: bottom 120, margin 4 and an
                // intrinsic height of 2 give top 124 and bottom 126.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

}
