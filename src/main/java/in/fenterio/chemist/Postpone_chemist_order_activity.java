/*
 * Shows the products of one postponed chemist order in a RecyclerView, with the order id and name
 * copied from static fields of PostponeExpandableListViewAdapter. onCreate pulls product lists out
 * of HashUtils maps into public static lists and hands four of them to Chm_postpone_Prd_adapter.
 * It also registers a receiver that, when told a product was "recieved", clears a preference flag
 * and restarts the task at salespersonOrderbook. Views, the progress dialog and the activity
 * itself are published through public static fields. onDestroy clears these only when they still
 * belong to this instance.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.Chm_postpone_Prd_adapter;
import in.fenterio.chemist.Adapters.PostponeExpandableListViewAdapter;
import in.fenterio.chemist.Fragments.PostponeMyOrderForChemistFragment;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Postpone_chemist_order_activity extends FragmentActivity {
    /**
     * The broadcast action that the receiver below listens for.
     */
    public static final String ACTION_POSTPONE_ORDER_SELECTED_CHEMIST = "in.globalspace.android.postponeorderselectedprdgorchemist";
    /**
     * These static lists outlive any single activity instance. onCreate replaces only the ones it
     * reads from HashUtils, and the rest keep their current contents.
     */
    public static ArrayList<String> Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Ordered_organ_ID = new ArrayList<String>();
    public static ArrayList<String> Ordered_quantity = new ArrayList<String>();
    public static ArrayList<String> Ordered_Availquantity = new ArrayList<String>();
    public static ArrayList<String> Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> order_sku_id = new ArrayList<String>();
    public static ArrayList<String> sku_id_quantity = new ArrayList<String>();
    public static ArrayList<String> postpone_sku_id_quantity = new ArrayList<String>();
    public static ArrayList<String> unit_availabele= new ArrayList<String>();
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
    public static ArrayList<String> Delivery_person_name = new ArrayList<String>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<String>();
    public static ArrayList<String> Session_h_ID = new ArrayList<String>();
    public static TextView txtName, txtOrderid;
    public static ImageView Imagecal;
    public static CheckBox checkboxselect;
    public static ArrayList<String> allperticulargroupdata = new ArrayList<String>();


    public static String ord_Id = "", Nametosend = "";
    static HashMap<String, String> String_ldProductNamecheck = new HashMap<String, String>();
    private RecyclerView.LayoutManager mLayoutManager;
    Chm_postpone_Prd_adapter adapter;
    RecyclerView mRecyclerView;
    Context ctx;
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    TextView tvtvselectdate;
    SharedPreferences pref;
    String StrDay, Strmonth;
    public static boolean[] itemChecked;
    public static ProgressDialog progress;
    FragmentManager fm;
    public static Spinner spnrAssignPerson;
    List<String> listDataCode;
    List<String> listDataName;
    List<String> listDataType;
    List<String> listDataOrder;
    public static LiveButton btnCancel;
    ArrayList<String> assignPerson;
    HashMap<String, List<String>> ldOrderQty;
    HashMap<String, List<String>> ldProductName;
    HashMap<String, List<String>> ldProductSkuId;
    HashMap<String, List<String>> ldAssignPerson;
    HashMap<String, List<String>> ldAvlQty;
    HashMap<String, List<String>> ldDeliveryDate;
    ArrayList<String> selectedAvailQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    /**
     * Points to the most recently created instance. onDestroy compares against it before clearing
     * the shared static views.
     */
    public static FragmentActivity act;
    ArrayList<String> calendar_date = new ArrayList<String>();
    ArrayList<String> DeliveryDate;
    String seldate = "", positionselectDate = "", sign_in_check = "";
    static SharedPreferences.Editor edit;
    String etDeliverDateString = null;
    String etselectedAssignPersonString;
    String etselectedAssignPersonStringName = "";


    List<String> parent = new ArrayList<String>();

    private ArrayList<Object> childItems = new ArrayList<Object>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21 and takes effect only when system bar backgrounds
        // are drawn and the translucent status flag is cleared, hence the two flag calls before
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //noinspection ConstantConditions
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_chemistpendingorderactivity);
        ctx = this;
        act = this;
        // The dialog is built here but not shown. onDestroy dismisses it if something else has
        // shown it meanwhile.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        fm = getSupportFragmentManager();

        DBAdapter.init(ctx);


        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);
        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
        checkboxselect = (CheckBox) findViewById(R.id.selectall);
        btnCancel = (LiveButton) findViewById(R.id.btnCancel);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full re-layout on item updates.
        mRecyclerView.setHasFixedSize(true);

        Imagecal = (ImageView) findViewById(R.id.Imagecal);
        spnrAssignPerson = (Spinner) findViewById(R.id.tvAssignedPerson);
        // These are read once at creation, so the static fields must already be set when this
        // activity starts.
        txtOrderid.setText(PostponeExpandableListViewAdapter.Ord_idtosend);
        txtName.setText(PostponeExpandableListViewAdapter.Nametosend);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A broadcast matches when its action equals the constant and every category it carries is
        // in the filter. Adding DEFAULT also admits intents that carry that category.
        final IntentFilter filter = new IntentFilter(ACTION_POSTPONE_ORDER_SELECTED_CHEMIST);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver. The
        // matching unregister is in onDestroy.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The product data comes from the postpone map, while org ids, unit availability,
        // quantities by SKU and session ids come from the stockist order maps. Each cast assumes
        // the stored value is an ArrayList of String.
        order_sku_id = (ArrayList<String>) HashUtils.getScreenChemist_PostponeSelectedtochemist().get("Postpone_Chemist_Ordered_sku_id");
        ordered_product_name = (ArrayList<String>) HashUtils.getScreenChemist_PostponeSelectedtochemist().get("Postpone_chemist_ordered_product_name");
        ordered_org_ID = (ArrayList<String>) HashUtils.getScreenStockistgetOrderData().get("pending_order_org_ID");
        ordered_ordl = (ArrayList<String>) HashUtils.getScreenChemist_PostponeSelectedtochemist().get("Postpone_chemist_Ordered_ordl");
        unit_availabele = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("Unit_availabele");
        order_product_quantity = (ArrayList<String>) HashUtils.getScreenChemist_PostponeSelectedtochemist().get("Postpone_chemist_ORDER_PRODUCT_QUANTITY");
        sku_id_quantity = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("sku_id_quantity");
        postpone_sku_id_quantity = (ArrayList<String>) HashUtils.getScreenChemist_PostponeSelectedtochemist().get("postponed_SKU_ID_WITH_QUANT");
        Session_h_ID = (ArrayList<String>) HashUtils.getScreenStockistgetpendingOrderData().get("Session_h_ID");
        // Only the SKU ids, names, quantities and postponed SKU-quantity pairs go to the adapter,
        // together with the fragment manager.
        adapter = new Chm_postpone_Prd_adapter(ctx, order_sku_id, ordered_product_name, order_product_quantity,postpone_sku_id_quantity, fm);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started finishing this activity, so the
        // postponed-order list behind it redraws with any changes made here.
        PostponeMyOrderForChemistFragment.postponeAdapter.notifyDataSetChanged();
    }


    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            // Calling equals on the literal avoids a NullPointerException when the extra is
            // absent.
            if ("recieved".equals(intent.getStringExtra("IS_product_recieved"))) {
                edit.putBoolean("isconnectedchemistcall", false);
                edit.commit();
                Intent intentto = new Intent(context, salespersonOrderbook.class);
                intentto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
                // included, and starts salespersonOrderbook as the new root.
                intentto.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentto);
            }


        }
    };

    @Override
    protected void onDestroy() {
        // Detaching the adapter lets it unregister the receiver it registered on its first bind.
        mRecyclerView.setAdapter(null);
        super.onDestroy();

        // Pairs with the single registration in onCreate, so it runs exactly once per instance.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);

        // If a newer instance has already replaced act, destroying an older one must not null the
        // statics the newer instance now uses.
        if (act == this) {
            if (progress != null && progress.isShowing()) progress.dismiss();
            act = null;
            progress = null;
            txtName = null;
            txtOrderid = null;
            Imagecal = null;
            checkboxselect = null;
            spnrAssignPerson = null;
            btnCancel = null;
        }
    }

}
