/*
 * Shows the products of one delivery order. The order id and name come from static fields of
 * Delboyexpandadapter. The row data comes from a map returned by
 * HashUtils.getScreenStockist_Deliverypersproducts(). onCreate reads that map into static lists
 * and hands them to selectedproductadapter, which fills a RecyclerView with divider lines under
 * each row. A broadcast receiver listens for ACTION_SYNC_SELECTED_PRODUCTS. On "recieved" it
 * clears a preference flag and restarts at salespersonOrderbook; on "gotbatchnumber" it dismisses
 * the progress dialog and opens Addbatchnumberactivtiy. The receiver is registered in onCreate and
 * unregistered in onDestroy, where the adapter's myOnDestroy also runs.
 */
package in.fenterio.chemist.Deliveryperson;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.Delboyexpandadapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;

public class SelectedorderActivity extends AppCompatActivity {
    /**
     * The receiver is registered as not exported, so only broadcasts from inside this app with
     * this exact action and the default category reach it.
     */
    public static final String ACTION_SYNC_SELECTED_PRODUCTS = "in.globalspace.android.selected_products";
    /**
     * These public static lists are shared beyond a single instance. Most are replaced in onCreate
     * by lists from the HashUtils map; the ordered id, org id, chemist name and unit-available
     * lists are not assigned in this class beyond their initial empty lists.
     */
    public static ArrayList<String> Deliveryperson_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ordered_product_total_price = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_DATE = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_shop_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_mobile = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_email = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_shop_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_mobile = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_email = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_fromAddress = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_toAddress = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Batch_number = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Sps_Id = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Tax_value = new ArrayList<String>();
    public static ArrayList<String> Discountlist = new ArrayList<String>();
    public static ArrayList<String> unit_item_Price = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Dliverydate = new ArrayList<String>();

    /**
     * Set to the current instance in onCreate and kept in a static field after that activity ends.
     */
    public static AppCompatActivity act;
    public static CheckBox cbselectall;
    /**
     * Created in onCreate; within this class it is only dismissed, in the "gotbatchnumber" branch
     * of the receiver.
     */
    public static ProgressDialog progress;
    public static LinearLayout linear;
    public static LiveButton viewinvoice;
    /**
     * Static so the receiver can write preferences; it is the editor of the "zomed_pref" file
     * opened in onCreate.
     */
    static SharedPreferences.Editor edit;
    /**
     * Filled from the map's "Totalvalue" entry and passed to the adapter as the invoice total.
     */
    String invoice_total_price = "";
    selectedproductadapter adapter;
     Context ctx;

    SharedPreferences pref;
    TextView txtName;
    TextView txtOrderid;
    TextView tvMedInName;
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    String Order_Id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.deliveryaddress);
        ctx=this;
        act=this;
        progress=new ProgressDialog(ctx);
        pref = ctx.getSharedPreferences(
                "zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);
        linear= (LinearLayout) findViewById(R.id.llIdbutton);
        viewinvoice= (LiveButton) findViewById(R.id.btnApprove);

        mRecyclerView = (RecyclerView) findViewById(R.id.lvprodetails);
        // Declares that adapter content changes do not alter the RecyclerView's own size, so it
        // can skip a full relayout on updates.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // These values are read from Delboyexpandadapter's static fields, so that adapter must set
        // them before this screen starts.
        txtOrderid.setText(Delboyexpandadapter.ord_id_todisplay);
        txtName.setText(Delboyexpandadapter.Nametosend);
        mRecyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(this));
        Order_Id = Delboyexpandadapter.ord_Id;

        IntentFilter syncServiceCompleatedIntentFilter = new IntentFilter(
                ACTION_SYNC_SELECTED_PRODUCTS);
        syncServiceCompleatedIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver,
                syncServiceCompleatedIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The map is fetched again for every key. Each key must match what was stored, including
        // the lower-case "unit_item_price"; a missing key yields null, and an entry of another
        // type fails the cast.
        Deliveryperson_ordered_product_name = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_ordered_product_name");
        Deliveryperson_Ordered_ordl = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Ordered_ordl");
        Deliveryperson_Ordered_sku_id = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Ordered_sku_id");
        Deliveryperson_ORDER_PRODUCT_QUANTITY = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_ORDER_PRODUCT_QUANTITY");
        Deliveryperson_Dliverydate = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Dliverydate");
        Deliveryperson_ordered_product_price = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_ordered_product_price");
        Deliveryperson_ordered_product_total_price = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_ordered_product_total_price");
        Deliveryperson_Ordered_DATE = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Ordered_DATE");
        Deliveryperson_fromAddress = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_fromAddress");
        Deliveryperson_toAddress = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_toAddress");
        Deliveryperson_from_shop_name = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_from_shop_name");
        Deliveryperson_from_name = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_from_name");
        Deliveryperson_from_mobile = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_from_mobile");
        Deliveryperson_from_email = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_from_email");
        Deliveryperson_to_shop_name = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_to_shop_name");
        Deliveryperson_to_name = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_to_name");
        Deliveryperson_to_mobile = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_to_mobile");
        Deliveryperson_to_email = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_to_email");
        Deliveryperson_Batch_number = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Batch_number");
        Deliveryperson_Sps_Id = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Sps_Id");
        Deliveryperson_Tax_value = (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Tax_value");
        Discountlist= (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("Discountlist");
        unit_item_Price= (ArrayList<String>) HashUtils.getScreenStockist_Deliverypersproducts().get("unit_item_price");
        // Unlike the entries above, this one is cast to String rather than to a list.
        invoice_total_price = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("Totalvalue");


        // The constructor takes its arguments by position, so this order must match its parameter
        // list, including toAddress before fromAddress.
        adapter = new selectedproductadapter(ctx, Deliveryperson_ordered_product_name, Deliveryperson_Ordered_ordl, Deliveryperson_Ordered_sku_id
                , Deliveryperson_ORDER_PRODUCT_QUANTITY, Deliveryperson_Dliverydate
                , Deliveryperson_ordered_product_price, Deliveryperson_ordered_product_total_price
                , Deliveryperson_Ordered_DATE, Deliveryperson_toAddress, Deliveryperson_fromAddress,Deliveryperson_from_shop_name, Deliveryperson_from_name
                , Deliveryperson_from_mobile, Deliveryperson_from_email, Deliveryperson_to_shop_name, Deliveryperson_to_name
                , Deliveryperson_to_mobile, Deliveryperson_to_email, Deliveryperson_Batch_number, Deliveryperson_Sps_Id,Deliveryperson_Tax_value,Order_Id,Discountlist,unit_item_Price,invoice_total_price);

        mRecyclerView.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        // Called after the receiver is removed, so no broadcast can reach the adapter during its
        // cleanup.
        adapter.myOnDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try{
            // Resets the highlighted row in the previous list to its plain background. The catch
            // covers a null or detached view, which would otherwise crash the back navigation.
            Delboyexpandadapter.viewtorecolor.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }catch(Exception e){
            e.printStackTrace();
        }

        finish();
    }
    /**
     * Acts only on two values of the "IS_product_recieved" extra; any other string leaves the
     * screen as it is.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String is_product_recieved=intent.getStringExtra("IS_product_recieved");
            if (is_product_recieved.equals("recieved")){
                // commit writes synchronously, so the cleared flag is saved before the next screen
                // starts.
                edit.putBoolean("isconnectedchemistcall",false);
                edit.commit();
                Intent i=new Intent(context,salespersonOrderbook.class);
                // NEW_TASK with CLEAR_TASK empties the current task and makes salespersonOrderbook
                // its root, so Back cannot return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }else if (is_product_recieved.equals("gotbatchnumber")){
                progress.dismiss();
                // Both preference reads default to -1 when the key is absent; get(0) takes the
                // first batch number, so AllBatchNumber needs at least one entry.
                Intent i=new Intent(context,Addbatchnumberactivtiy.class);
                // the line and mode the tapped row kept, and the product's current batch
                startActivity(i.putExtra("id", pref.getInt("Clicked_ID", -1)).putExtra("flag", pref.getInt("preffalg", -1))
                        .putExtra("batch_num", Jsonparser.AllBatchNumber.get(0)));
            }
        }
    };


    /**
     * Draws a line_seperator drawable under each visible row, spanning the list width minus its
     * horizontal padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Placed just below the child and its bottom margin: a child whose bottom is at
                // 200 with margin 0 and a 2-pixel divider gets bounds 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                // Drawn in onDrawOver, so the divider paints on top of the row views rather than
                // beneath them.
                mDivider.draw(c);
            }
        }
    }

}
