/*
 * Shows a staff member's products, read from the local table gst_tbl_staff_product_master, in a
 * checkable list, and lets the user pick products and quantities before opening
 * staffselectedprdactivity. onCreate clears the static lists shared with other screens, reloads
 * the product, id and manufacturer lists plus a map of suggested quantities per product id, and
 * binds one GetstafforderAdapter to both the list and the search box. The dashboard icon and the
 * back key either leave for ChemistMainActivity or rebuild the list in place, depending on the
 * stored flag isstksearchstaffscreencalled. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, reads a status string from each sync broadcast and moves to the
 * matching screen.
 */
package in.fenterio.chemist.chemist_staff;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Adapters.GetstafforderAdapter;
import in.fenterio.chemist.Adapters.SearchChemistStockistAdapter;
import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.stockistlistActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Most fields are static so that adapters and other activities can read or clear them. They keep
 * their contents after this activity is destroyed, which is why onCreate clears many of them
 * before refilling.
 */
public class getstafforderActivity extends AppCompatActivity {
    TableLayout tbSearch;
    AutoCompleteTextView actvSearchSalesPerson, actvSearccompany;
    static ArrayList<String> alStockistProducts;
    public static TextView tvStockists;
    public static CheckBox cbSelectall;
    public static LinearLayout ltproduct, ltstockist, tvStockistssearch;
    public static LinearLayout searchlayout;
    RelativeLayout ltselectedprd;
    public static LinearLayout Ltviewprd, Ltviewstk;
    public static LinearLayout mainprdsearchlt;
    /**
     * Set to this activity in onCreate. The listeners, adapters and receiver below rely on it, so
     * nothing should use it before onCreate has run.
     */
    static Context context;
    static ArrayList<String> alStockistQty;
    static ArrayList<String> alStockistProductQuantity;
    static ArrayList<String> alStockistProduct_1;
    static ArrayList<String> alStockistProduct_2;
    static ArrayList<String> alStockistProduct_3;
    static ArrayList<String> alStockistProduct_4;
    static ArrayList<String> alStockistProduct_check;
    static ArrayList<String> alSelectSpinnerFilter;
    /**
     * Hashsuggestedqty maps a staff_product_id to the suggested quantity of every master row with
     * that id. It is filled in onCreate and handed to each GetstafforderAdapter.
     */
    static HashMap<String, List<String>> HashldProductName, ldProductNamecheck, Hashsuggestedqty;
    static HashMap<String, String> ldProductNamecheckparent;
    static ArrayList<String> alProductName;
    static ArrayList<String> alStockistName;
    public static TextView tvselectedprdcount;
    public static ListView lvProducts, lvSearchStockists, lvSearchProducts;
    /**
     * Created in onCreate. The receiver dismisses it for most statuses.
     */
    public static ProgressDialog progress;
    EditText et;
    SharedPreferences pref;
    /**
     * Static editor for the shared preferences, assigned in onCreate. Every flag write in this
     * class goes through it, followed by commit.
     */
    static SharedPreferences.Editor edit;
    static Button stafforder;
    ImageView Imgsearch, Imgsearchstk;
    String Name, status;
    static ArrayList<String> alAllProduct = new ArrayList<String>();
    static ArrayList<String> alMedicineProduct = new ArrayList<String>();
    static ArrayList<String> alLocationProduct = new ArrayList<String>();
    static ArrayList<String> alComanyProduct = new ArrayList<String>();
    static ArrayList<String> alDieasesProduct = new ArrayList<String>();
    static ArrayList<String> alAllStockist = new ArrayList<String>();
    static ArrayList<String> alMedicineStockist = new ArrayList<String>();
    static ArrayList<String> alLocationStockist = new ArrayList<String>();
    static ArrayList<String> alComanyStockist = new ArrayList<String>();
    ArrayList<String> listDataHeader_filter = new ArrayList<String>();
    static ArrayList<String> alDieasesStockist = new ArrayList<String>();
    static ArrayList<String> filter_stockist_Name = new ArrayList<String>();
    /**
     * productId and productName are parallel lists: index i of each describes the same product, in
     * the order of the grouped query in onCreate.
     */
    public static ArrayList<String> productId = new ArrayList<String>();
    public static ArrayList<String> productName = new ArrayList<String>();
    public static ArrayList<String> suggestedqty = new ArrayList<String>();
    /**
     * Copies of the product names and ids, filled row by row alongside productName and productId.
     */
    public static ArrayList<String> ReatainproductName = new ArrayList<String>();
    public static ArrayList<String> ReatainproductId = new ArrayList<String>();
    public static ArrayList<String> Reatainsuggestedqty = new ArrayList<String>();
    public static ArrayList<String> rowid = new ArrayList<String>();
    public static ArrayList<String> retainrowid = new ArrayList<String>();
    static ArrayList<String> companyId = new ArrayList<String>();
    static ArrayList<String> companyName = new ArrayList<String>();
    static ArrayList<String> StockistId = new ArrayList<String>();
    static ArrayList<String> stockiest_constatus = new ArrayList<String>();
    static ArrayList<String> StockistName = new ArrayList<String>();
    int width = 0, p;
    ImageView tvDashboard, tvrefresh;
    static ArrayList<String> filter_keys = new ArrayList<String>();
    static ArrayList<String> itemselected = new ArrayList<String>();
    static ArrayList<String> selected_stockist = new ArrayList<String>();
    String item = "";
    TextView tvselectedprd;
    public static String Json;
    static ArrayList<String> FilterStockistName = new ArrayList<String>();
    static ArrayList<String> FilterStockistID = new ArrayList<String>();
    ArrayList<String> alMedicineStockistId = new ArrayList<String>();
    ArrayList<String> alProductNameStockist = new ArrayList<String>();
    JSONArray array;
    static ArrayList<String> manufacturerName = new ArrayList<String>();
    static ArrayList<String> manufacturerID = new ArrayList<String>();
    static ArrayList<String> filter_stockistName = new ArrayList<String>();
    static ArrayList<String> filter_stockistID = new ArrayList<String>();

    String manufat_id = "";
    TableRow.LayoutParams params;
    public static ArrayList<String> productcheckedValue_Id = new ArrayList<String>();
    public static ArrayList<ArrayList<String>> biDemArrList = new ArrayList<ArrayList<String>>();
    public static ArrayList<String> productcheckedValue = new ArrayList<String>();
    ArrayList<String> alAllStockistQty = new ArrayList<String>();
    ArrayList<String> alMedicineStockistQty = new ArrayList<String>();
    ArrayList<String> alLocationStockistQty = new ArrayList<String>();
    ArrayList<String> alComanyStockistQty = new ArrayList<String>();
    ArrayList<String> alDieasesStockistQty = new ArrayList<String>();
    /**
     * Passed unchanged to every GetstafforderAdapter created here.
     */
    public static String priority = "normal";
    static ArrayList<String> productselId = new ArrayList<String>();
    String Empl_id = "";
    String IsOwnReg = "";
    /**
     * Only broadcasts with this action (and the default category added in onCreate) reach
     * SyncServiceCompleatedBroadcastReceiver.
     */
    public static final String ACTION_SYNC_FINISHED_SearchStaff = "in.globalspace.android.SyncFinishedsearchstaff";

    /**
     * Loads the product list and wires the screen. Static lists are cleared before reuse so that a
     * second visit does not append duplicates to data left over from the last one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_for_getchemiststaff_order);
        context = this;
        progress = new ProgressDialog(context);
        // Initialises DBAdapter before any DBAdapter.open() call below.
        DBAdapter.init(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to layoutFirstRegister and returns
        // that root. The findViewById calls on includedLayout therefore search the inflated header
        // views.
        View includedLayout = inflater.inflate(R.layout.inflatexml, (LinearLayout) findViewById(R.id.layoutFirstRegister));

        tvDashboard = (ImageView) includedLayout.findViewById(R.id.secondTV);
        tvselectedprdcount = (TextView) findViewById(R.id.tvselectedprdcount);
        ltselectedprd = (RelativeLayout) findViewById(R.id.ltselectedprd);
        cbSelectall = (CheckBox) findViewById(R.id.cbSelectall);
        tvselectedprd = (TextView) findViewById(R.id.tvselectedprd);

        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        int height = display.getHeight();

        // Empties the search-product table every time the screen is created. The same delete runs
        // before opening the selected-products screen and on back press.
        DBAdapter.open().execSQL("delete from gst_tbl_search_prd;");
        lvProducts = (ListView) findViewById(R.id.lvProducts);
        HashldProductName = new HashMap<String, List<String>>();
        ldProductNamecheck = new HashMap<String, List<String>>();
        ldProductNamecheckparent = new HashMap<String, String>();
        Hashsuggestedqty = new HashMap<String, List<String>>();
        actvSearchSalesPerson = (AutoCompleteTextView) includedLayout.findViewById(R.id.actvSpecilityWise);
        actvSearchSalesPerson.getBackground().setColorFilter(context.getResources().getColor(R.color.colorunderline), PorterDuff.Mode.SRC_ATOP);
        actvSearchSalesPerson.setTextColor(Color.parseColor("#ffffff"));

        // Static lists that survive from an earlier instance, so they are reset here.
        filter_keys.clear();
        itemselected.clear();


        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Resets the is_transfer_called flag on each entry to this screen.
        edit.putBoolean("is_transfer_called", false);
        edit.commit();
        // Passes the request tag, the endpoint name getStaffOrderBook and the signed-in user id
        // (empty string if none is stored) to Sendrequest. Its result is not read in this method.
        new Sendrequest(context, "getstafforderActivity.book", "end_point", "getStaffOrderBook", "emp_id", pref.getString("user_id_signin", ""));

        // Drops product selections kept in the adapter's static list from a previous visit.
        GetstafforderAdapter.productcheckedValue.clear();
        FilterStockistName.clear();
        FilterStockistID.clear();
        filter_stockist_Name.clear();
        filter_stockistID.clear();
        filter_stockistName.clear();
        productselId.clear();
        ReatainproductName.clear();
        ReatainproductId.clear();
//----------------Broad Cast Receiver-----------------
        IntentFilter SyncIntentFilter = new IntentFilter(ACTION_SYNC_FINISHED_SearchStaff);
        SyncIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app. The receiver is
        // unregistered in onDestroy, so the two calls must stay paired.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, SyncIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //----------------Broad Cast Receiver end-----------------

        stockiest_constatus = Jsonparser.get_stockistdata_constatus;
        // Cleared before the cursor loop appends to them. Without this, re-entering the screen
        // would list every product twice.
        productId.clear();
        productName.clear();
        manufacturerName.clear();
        manufacturerID.clear();
        DBAdapter dbAdapter;
        dbAdapter = new DBAdapter();
        SQLiteDatabase database = dbAdapter.open();
        // GROUP BY staff_product_id yields one row per product id. For example, two master rows
        // with the same id give a single entry in productName and productId.
        String str = " select distinct * from gst_tbl_staff_product_master group by staff_product_id;";
        Cursor cursor = database.rawQuery(str, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String staff_product_name = cursor.getString(cursor.getColumnIndex("staff_product_name"));
                String staff_product_id = cursor.getString(cursor.getColumnIndex("staff_product_id"));
                String staff_manufacture_name = cursor.getString(cursor.getColumnIndex("staff_manufacture_name"));
                String staff_manufacture_id = cursor.getString(cursor.getColumnIndex("staff_manufacture_id"));
                productName.add(staff_product_name);
                productId.add(staff_product_id);
                manufacturerName.add(staff_manufacture_name);
                manufacturerID.add(staff_manufacture_id);
                ReatainproductName.add(staff_product_name);
                ReatainproductId.add(staff_product_id);
                // A new list for each product, so no two ids share one quantity list.
                ArrayList<String> lhdSuggested = new ArrayList<String>();
                lhdSuggested.clear();

                // Re-reads every row for this id to gather all suggested quantities. For example,
                // id P1 with rows holding 5 and 10 ends up mapped to [5, 10].
                String sqty = " select distinct * from gst_tbl_staff_product_master WHERE staff_product_id = ?;";
                Cursor cursormaster = database.rawQuery(sqty, new String[]{String.valueOf(staff_product_id)});
                if (cursormaster != null) {
                    while (cursormaster.moveToNext()) {
                        String suggestedqty = cursormaster.getString(cursormaster.getColumnIndex("staff_suggested_qantity"));

                        lhdSuggested.add(suggestedqty);
                        // The put runs once per row but always stores the same list object, so the
                        // final map entry holds every quantity for the id.
                        Hashsuggestedqty.put(staff_product_id, lhdSuggested);

                    }
                    // Closes the inner cursor on each outer iteration, before the next product's
                    // query opens a new one.
                    cursormaster.close();
                }
            }
            cursor.close();
        }


        alProductName = new ArrayList<String>();
        alStockistName = new ArrayList<String>();
        alStockistQty = new ArrayList<String>();
        alStockistProductQuantity = new ArrayList<String>();
        alStockistProduct_1 = new ArrayList<String>();
        alStockistProduct_2 = new ArrayList<String>();
        alStockistProduct_3 = new ArrayList<String>();
        alStockistProduct_4 = new ArrayList<String>();
        alStockistProduct_check = new ArrayList<String>();
        alProductName = new ArrayList<String>();
        alStockistName = new ArrayList<String>();
        alStockistQty = new ArrayList<String>();
        alSelectSpinnerFilter = new ArrayList<String>();
        // Replaces the new list from the line above with a reference to manufacturerName. The
        // spinner adapters below therefore show one manufacturer name per product, so a name
        // shared by several products appears more than once.
        alSelectSpinnerFilter = manufacturerName;


        // The same adapter object backs both lvProducts and the search box, so text typed in the
        // search box acts on the data the list shows. productName is passed in three argument
        // positions.
        final GetstafforderAdapter adapter = new GetstafforderAdapter(context, productName, HashldProductName, alStockistProductQuantity, productId, FilterStockistID, priority, productName, productName, suggestedqty, Hashsuggestedqty);
        lvProducts.setAdapter(adapter);
        actvSearchSalesPerson.setAdapter(adapter);
        // Android treats a threshold of 0 or less as 1.
        actvSearchSalesPerson.setThreshold(0);

        actvSearchSalesPerson.dismissDropDown();
        actvSearchSalesPerson.requestFocus();
        // A drop-down height of 0 keeps the autocomplete popup from taking space. Results appear
        // through the shared adapter in lvProducts instead.
        actvSearchSalesPerson.setDropDownHeight(0);
        adapter.notifyDataSetChanged();
        ArrayAdapter<String> spnr_stockist = new ArrayAdapter<String>(context, R.layout.spinner_item_select, alSelectSpinnerFilter);
        spnr_stockist.setDropDownViewResource(R.layout.spinner_dropdown_value);
        ArrayAdapter<String> Adapter_stockist = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, alSelectSpinnerFilter);
        // Shares the static selected-stockist list of SearchChemistStockistAdapter; no copy is
        // made.
        selected_stockist = SearchChemistStockistAdapter.selected_stockist;

        // When isstksearchstaffscreencalled is false, opens the main screen on its search page.
        // Otherwise it stays on this screen and rebuilds the full product list with a new adapter,
        // unchecks select-all, hides the count and resets both preference flags.
        tvDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pref.getBoolean("isstksearchstaffscreencalled", false) == false) {
                    Intent intent6 = new Intent(context, ChemistMainActivity.class).putExtra("page", "search");
                    startActivity(intent6);
                } else {
                    edit.putBoolean("isspinnerselected", false);// Save the Key Value.
                    edit.commit();
                    tvselectedprdcount.setVisibility(View.GONE);
                    View rootView = findViewById(android.R.id.content);
                    rootView.invalidate();
                    GetstafforderAdapter adapter = new GetstafforderAdapter(context, productName, HashldProductName, alStockistProductQuantity, productId, FilterStockistID, priority, productName, productName, suggestedqty, Hashsuggestedqty);
                    lvProducts.setAdapter(adapter);
                    cbSelectall.setChecked(false);
                    actvSearchSalesPerson.setAdapter(adapter);
                    actvSearchSalesPerson.setThreshold(0);
                    actvSearchSalesPerson.dismissDropDown();
                    actvSearchSalesPerson.requestFocus();
                    actvSearchSalesPerson.setDropDownHeight(0);
                    adapter.notifyDataSetChanged();
                    edit.putBoolean("isstksearchstaffscreencalled", false);// Save the Key Value.
                    edit.commit();
                }
            }
        });

        // Opens the selected-products screen only when at least one product is checked and the
        // number of checked ids equals the number of chosen quantities. For example, 3 checked
        // products with 2 quantities shows the quantity toast instead.
        ltselectedprd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (GetstafforderAdapter.productcheckedValueId.isEmpty() == false) {
                    if (GetstafforderAdapter.productcheckedValueId.size() == GetstafforderAdapter.spnrselectedQuantItems.size()) {
                        // Clears the search-product table before staffselectedprdactivity starts.
                        DBAdapter.open().execSQL("delete from gst_tbl_search_prd;");
                        Intent inputIntent4 = new Intent(context, staffselectedprdactivity.class);
                        startActivity(inputIntent4);
                    } else {
                        Toast.makeText(context, "Please select product quantity", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(context, "Please select product", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Releases the receiver registered in onCreate, then clears the is_chemiststaffcall flag.
     */
    @Override
    protected void onDestroy() {


        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        super.onDestroy();
        edit.putBoolean("is_chemiststaffcall", false);// Save the Key Value.
        edit.commit();
    }

    /**
     * Follows the same two branches as the dashboard icon. Only the first branch calls super,
     * which finishes this activity before the main screen starts. The second branch keeps the
     * activity open and resets its list.
     */
    @Override
    public void onBackPressed() {
        DBAdapter.open().execSQL("delete from gst_tbl_search_prd;");
        if (pref.getBoolean("isstksearchstaffscreencalled", false) == false) {
            super.onBackPressed();
            Intent intent6 = new Intent(context, ChemistMainActivity.class).putExtra("page", "search");
            startActivity(intent6);
        } else {
            edit.putBoolean("isspinnerselected", false);// Save the Key Value.
            edit.commit();
            View rootView = findViewById(android.R.id.content);
            rootView.invalidate();
            GetstafforderAdapter adapter = new GetstafforderAdapter(context, productName, HashldProductName, alStockistProductQuantity, productId, FilterStockistID, priority, productName, productName, suggestedqty, Hashsuggestedqty);
            lvProducts.setAdapter(adapter);
            cbSelectall.setChecked(false);
            actvSearchSalesPerson.setAdapter(adapter);
            actvSearchSalesPerson.setThreshold(0);
            actvSearchSalesPerson.dismissDropDown();
            actvSearchSalesPerson.requestFocus();
            actvSearchSalesPerson.setDropDownHeight(0);
            adapter.notifyDataSetChanged();
            edit.putBoolean("isstksearchstaffscreencalled", false);// Save the Key Value.
            edit.commit();

        }
    }

    /**
     * Dispatches on the IS_PRODUCTAVAILABLE extra. A value matching none of the strings below
     * leaves the screen unchanged.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // called when the Service has completed. Update the UI of the Activity.
            IsOwnReg = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            if (IsOwnReg.equals("prod_recieved")) {
                // prod_recieved opens the main search page; unlike the other branches, it leaves
                // the progress dialog as it is.
                Intent newintent = new Intent(ctx, ChemistMainActivity.class).putExtra("page", "search");
                startActivity(newintent);

            } else {
                if (IsOwnReg.equals("got_chemist_user")) {
                    progress.dismiss();
                    Intent it = new Intent(ctx, OrderConnectionTrackerActivity.class);
                    startActivity(it);
                } else {
                    if (IsOwnReg.equals("is_getsearchstk")) {
                        progress.dismiss();
                        // Before opening the stockist list, clears the ordered quantities and
                        // finishes staffselectedprdactivity through its static act field, which
                        // that screen must already have set. putExtras forwards every extra from
                        // the broadcast to stockistlistActivity.
                        seletedprdadaptterforstaff.selectedOrdered_quantity.clear();
                        staffselectedprdactivity.act.finish();
                        Intent it = new Intent(ctx, stockistlistActivity.class);
                        it.putExtras(intent);
                        startActivity(it);
                    }else {
                        if (IsOwnReg.equals("no_product")) {

                            progress.dismiss();
                            // no_product dismisses this screen's dialog and
                            // staffselectedprdactivity's dialog and closes that screen, leaving
                            // the user here with a message.
                            Toast.makeText(ctx, "Selected product is not available with stockist with whom you are connected, please go to dashboard and send request to available stockist", Toast.LENGTH_LONG).show();
                            staffselectedprdactivity.progress.dismiss();
                            staffselectedprdactivity.act.finish();

                        } else {
                            if (IsOwnReg.equals("got_Stockist_userforchemist")) {
                                progress.dismiss();
                                Intent it = new Intent(ctx, OrderConnectionTrackerForChemistActivity.class);
                                startActivity(it);
                            } else {
                                if (IsOwnReg.equals("isrefreshed")) {
                                    progress.dismiss();
                                    // isrefreshed starts a new instance of this activity. Its
                                    // onCreate clears the static lists and reloads the products
                                    // from the local table.
                                    Intent intent2 = new Intent(ctx, getstafforderActivity.class);
                                    startActivity(intent2);

                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
