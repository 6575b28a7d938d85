/*
 * Shows product stock rows from the local SQLite table gst_tbl_product_status_master in a
 * RecyclerView, with a company autocomplete to narrow the rows and a search toolbar to filter
 * them. On creation it reads every row, ordered by product name, into a set of index-aligned
 * lists, one list per column, and hands them to stockist_Adapter. A grouped query fills the name
 * and ID lists behind the company dropdown. Picking a company re-queries by its manufacturer ID
 * and rebuilds the adapter, and clearing the dropdown text reloads every row. Several lists are
 * public static, so their contents outlive any single instance of the screen. The search toolbar
 * opens with a circular reveal on Lollipop and later, and each query change goes to the adapter's
 * filter.
 */
package in.fenterio.chemist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.stockist_Adapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class stock_status_activity extends AppCompatActivity
{
    public static final String ACTION_STOCK_STATUS_DETAILS = "in.globalspace.android.Stockstatus";

    RecyclerView recycleview;
    Context context;
    String IsOwnReg="",prod_name,prod_mrp;
    ImageView iv_back;
    Menu search_menu;
    MenuItem item_search;
    Toolbar toolbar,searchtollbar;
    System_Bar_Back_Color system_bar_back_color;
    stockist_Adapter adapter;
    ArrayAdapter<String> field_adapter;
    /**
     * Company autocomplete field; being static, it holds the view of the most recently created
     * instance of this activity.
     */
    public static AutoCompleteTextView sp_company;
    TextView tv_reporting;
    /**
     * Receives the fixed labels appended by addItemsToSpinner.
     */
    ArrayList<String> list = new ArrayList<>();
    ArrayList<String> arr_Hospitalname = new ArrayList<>();
    ArrayList<String> arr_HospitalAddress = new ArrayList<>();
    String item="",company_id="";
    int p;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.LayoutManager mRecycleview1;
    /**
     * In onCreate this holds one ID per distinct manufacturer from the grouped query, but after a
     * company is picked it holds one ID per product row.
     */
    public static ArrayList<String> Stockieststatusmanufatureid = new ArrayList<>();
    /**
     * Per-row manufacturer IDs passed to the adapter, index-aligned with the product lists below.
     */
    ArrayList<String> mapStockieststatusmanufatureid = new ArrayList<>();
    public static ArrayList<String> Stockieststatuscomname = new ArrayList<>();
    /**
     * Each of these lists holds one column of the product status table, and entry i of every list
     * comes from the same row. They must be cleared and appended together, or the adapter would
     * pair values from different rows.
     */
    ArrayList<String> Stockieststatusunitsavl = new ArrayList<>();
    ArrayList<String> Stockieststatusbuyprice = new ArrayList<>();
    ArrayList<String> Stockieststatussellingprice = new ArrayList<>();
    ArrayList<String> Stockieststatusexpirydate = new ArrayList<>();
    ArrayList<String> Stockieststatusmanufacturedate = new ArrayList<>();
    public static ArrayList<String> Stockieststatusprdname = new ArrayList<>();
    ArrayList<String> mapStockieststatuscomname = new ArrayList<>();
    ArrayList<String> Stockieststatusbuname = new ArrayList<>();
    ArrayList<String> Stockieststatusbatchnum = new ArrayList<>();
    ArrayList<String> Stockieststatusmsp = new ArrayList<>();
    ArrayList<String> Stockieststatusskuid = new ArrayList<>();
    /**
     * A second copy of the batch number column, passed to the adapter as its last argument.
     */
    public static ArrayList<String> Stockiesbatchnumber = new ArrayList<>();

    /**
     * Manufacturer names shown in the dropdown, with StockstIDduplicate at the same index holding
     * the matching ID; the item click maps a picked name to its ID through this shared index.
     */
    List<String> StockstNamenoduplicate = new ArrayList<>();
    List<String> StockstIDduplicate = new ArrayList<>();

    Set<String> hashStockistNamenoduplicate = new HashSet<>();
    Set<String> hashStockstIDnoduplicate = new HashSet<>();


    /**
     * Builds the list and dropdown from the database, then wires the back icon, the dropdown
     * touch, selection and text listeners. The lists must be filled and the adapter created before
     * setSearchtollbar, because the search listener calls adapter.getFilter() on the first query
     * change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockiest_mainlayout);
        toolbar=findViewById(R.id.toolbar_main);
        iv_back=findViewById(R.id.iv_back);
        mRecyclerView = findViewById(R.id.rv_Products);
        context=this;

        setSupportActionBar(toolbar);
        getWindow();
        sp_company=findViewById(R.id.sp_company);


        // A LinearLayoutManager lays the stock rows out as a single vertical list.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

            // The static lists keep their contents across instances, so they are emptied before
            // loading; otherwise a second launch would append onto rows left by an earlier one.
            StockstNamenoduplicate.clear();
            StockstIDduplicate.clear();

            Stockieststatusskuid.clear();
            Stockieststatusbatchnum.clear();
            Stockieststatusmsp.clear();
            Stockieststatusmanufacturedate.clear();
            Stockieststatusexpirydate.clear();
            Stockieststatussellingprice.clear();
            Stockieststatusprdname.clear();
            Stockieststatusunitsavl.clear();
            Stockieststatusmanufatureid.clear();
            Stockieststatuscomname.clear();
            Stockieststatusbuname.clear();
            Stockieststatusbuyprice.clear();
            Stockiesbatchnumber.clear();
            StockstNamenoduplicate.clear();
            StockstIDduplicate.clear();

            // The opened database is captured by the item-click listener below and queried again
            // there on each company pick.
            DBAdapter mDbAdapter = new DBAdapter();
            SQLiteDatabase dbpr = mDbAdapter.open();
            // Ordering by product name makes the initial list alphabetical.
            Cursor cursor = dbpr.rawQuery(" select * from gst_tbl_product_status_master order by table_product_status_product_name", null);
            if (cursor != null) {
                // moveToNext starts before the first row, so an empty table skips the loop and
                // leaves every list empty, and the adapter shows no rows.
                while (cursor.moveToNext()) {
                    // Columns are looked up by name and read as strings, so prices, dates and unit
                    // counts reach the adapter as text.
                    String StockiestProductname = cursor.getString(cursor.getColumnIndex("table_product_status_product_name"));
                    String StockiestProductid = cursor.getString(cursor.getColumnIndex("table_product_status_product_id"));
                    String StockiestBatch = cursor.getString(cursor.getColumnIndex("table_product_status_batch_number"));
                    String StockiestMfgDate = cursor.getString(cursor.getColumnIndex("table_product_status_manufacturingdate"));
                    String StockiestExpiryDate = cursor.getString(cursor.getColumnIndex("table_product_status_expiry_date"));
                    String Stockiestsellingprice = cursor.getString(cursor.getColumnIndex("table_product_status_selling_price"));
                    String Stockiestbuyerprice = cursor.getString(cursor.getColumnIndex("table_product_status_buying_price"));
                    String Stockiestbname = cursor.getString(cursor.getColumnIndex("table_product_status_bu_name"));
                    String Stockiestbunitavailable = cursor.getString(cursor.getColumnIndex("table_product_status_unit_available"));
                    String Stockiestbmsp = cursor.getString(cursor.getColumnIndex("table_product_status_msp"));
                    String StockiestmanufacturerCN = cursor.getString(cursor.getColumnIndex("table_product_status_manufacture_name"));
                    String StockiestmanufacturerID = cursor.getString(cursor.getColumnIndex("table_product_status_manufacture_id"));

                    // Each value is appended once per row, in the same pass for all lists, which
                    // keeps their indexes aligned.
                    Stockieststatusskuid.add(StockiestProductid);
                    Stockieststatusbatchnum.add(StockiestBatch);
                    Stockieststatusmsp.add(Stockiestbmsp);
                    Stockieststatusmanufacturedate.add(StockiestMfgDate);
                    Stockieststatusexpirydate.add(StockiestExpiryDate);
                    Stockieststatussellingprice.add(Stockiestsellingprice);
                    mapStockieststatusmanufatureid.add(StockiestmanufacturerID);
                    mapStockieststatuscomname.add(StockiestmanufacturerCN);
                    Stockieststatusbuyprice.add(Stockiestbuyerprice);
                    Stockieststatusunitsavl.add(Stockiestbunitavailable);
                    Stockieststatusbuname.add(Stockiestbname);
                    Stockieststatusprdname.add(StockiestProductname);
                    Stockiesbatchnumber.add(StockiestBatch);


                }
                cursor.close();
            }

            // GROUP BY on the manufacturer name returns one row per distinct name. The ID comes
            // from one row of that group, so a name stored with several IDs keeps only one of
            // them. Example: rows (Acme,7), (Acme,7), (Beta,9) give names [Acme, Beta] and IDs [7,
            // 9].
            Cursor cursor1 = dbpr.rawQuery(" select distinct * from gst_tbl_product_status_master group by table_product_status_manufacture_name;", null);
            if (cursor1!=null)
            {
                while (cursor1.moveToNext())
                {
                    String Stockiestmanufacturename = cursor1.getString(cursor1.getColumnIndex("table_product_status_manufacture_name"));
                    String Stockiestmanufactureid = cursor1.getString(cursor1.getColumnIndex("table_product_status_manufacture_id"));

                    // Unlike the map lists given to the adapter, these two lists hold one entry
                    // per manufacturer here, not one per product row.
                    Stockieststatuscomname.add(Stockiestmanufacturename);
                    Stockieststatusmanufatureid.add(Stockiestmanufactureid);

                    StockstNamenoduplicate.add(Stockiestmanufacturename);
                    StockstIDduplicate.add(Stockiestmanufactureid);

                }
                cursor1.close();
            }


            // The adapter takes thirteen lists in this exact order, and all of them must have the
            // same length.
            adapter = new stockist_Adapter(context, Stockieststatusprdname, Stockieststatusbatchnum, Stockieststatusmsp, Stockieststatusmanufacturedate, Stockieststatusexpirydate, Stockieststatussellingprice, Stockieststatusbuyprice, Stockieststatusunitsavl, mapStockieststatusmanufatureid,mapStockieststatuscomname, Stockieststatusbuname,Stockieststatusskuid,Stockiesbatchnumber);
            mRecyclerView.setAdapter(adapter);

        setSearchtollbar();
        addItemsToSpinner();
        // Opens OrderConnectionTrackerActivity without finishing this one, so this screen stays on
        // the back stack beneath it.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(context, OrderConnectionTrackerActivity.class);
                startActivity(intent);

            }
        });



        // If the table has no manufacturers, no adapter is attached and the dropdown stays empty.
        if (!StockstNamenoduplicate.isEmpty()) {

            field_adapter = new ArrayAdapter<String>(context, R.layout.layout_select_dialogue, StockstNamenoduplicate);
            sp_company.setAdapter(field_adapter);
        }

        // Shows the full suggestion list on touch, so the user can pick without typing; returning
        // false lets normal touch handling such as focus and cursor placement go on.
        sp_company.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sp_company.showDropDown();
                return false;
            }
        });

        sp_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

            // The picked display text is looked up in the name list, and the ID at the same index
            // is used. Example: picking "Beta" from [Acme, Beta] gives p = 1 and company_id = "9".
            item = (String) parent.getItemAtPosition(position);
                p = StockstNamenoduplicate.indexOf(item);
                company_id = (StockstIDduplicate.get(p));


                // Every list, static and instance, is emptied before the filtered rows are
                // appended, so the adapter shows only the picked company.
                Stockieststatusskuid.clear();
                Stockieststatusbatchnum.clear();
                Stockieststatusmsp.clear();
                Stockieststatusmanufacturedate.clear();
                Stockieststatusexpirydate.clear();
                Stockieststatussellingprice.clear();
                Stockieststatusprdname.clear();
                Stockieststatusunitsavl.clear();
                Stockieststatusmanufatureid.clear();
                Stockieststatuscomname.clear();
                Stockieststatusbuname.clear();
                Stockieststatusbuyprice.clear();
                mapStockieststatusmanufatureid.clear();
                mapStockieststatuscomname.clear();
                Stockiesbatchnumber.clear();

                // The manufacturer ID is bound as a parameter rather than concatenated into the
                // SQL.
                String query = " select * from gst_tbl_product_status_master where table_product_status_manufacture_id = ? ;";
                Cursor cursor = dbpr.rawQuery(query, new String[]{String.valueOf(company_id)});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String StockiestProductname = cursor.getString(cursor.getColumnIndex("table_product_status_product_name"));
                        String StockiestProductid = cursor.getString(cursor.getColumnIndex("table_product_status_product_id"));
                        String StockiestmanufacturerCN = cursor.getString(cursor.getColumnIndex("table_product_status_manufacture_name"));
                        String StockiestmanufacturerID = cursor.getString(cursor.getColumnIndex("table_product_status_manufacture_id"));
                        String StockiestBatch = cursor.getString(cursor.getColumnIndex("table_product_status_batch_number"));
                        String StockiestMfgDate = cursor.getString(cursor.getColumnIndex("table_product_status_manufacturingdate"));
                        String StockiestExpiryDate = cursor.getString(cursor.getColumnIndex("table_product_status_expiry_date"));
                        String Stockiestsellingprice = cursor.getString(cursor.getColumnIndex("table_product_status_selling_price"));
                        String Stockiestbuyerprice = cursor.getString(cursor.getColumnIndex("table_product_status_buying_price"));
                        String Stockiestbname = cursor.getString(cursor.getColumnIndex("table_product_status_bu_name"));
                        String Stockiestbunitavailable = cursor.getString(cursor.getColumnIndex("table_product_status_unit_available"));
                        String Stockiestbmsp = cursor.getString(cursor.getColumnIndex("table_product_status_msp"));

                        Stockieststatusskuid.add(StockiestProductid);
                        Stockieststatusbatchnum.add(StockiestBatch);
                        Stockieststatusmsp.add(Stockiestbmsp);
                        Stockieststatusmanufacturedate.add(StockiestMfgDate);
                        Stockieststatusexpirydate.add(StockiestExpiryDate);
                        Stockieststatussellingprice.add(Stockiestsellingprice);
                        Stockieststatusbuyprice.add(Stockiestbuyerprice);
                        Stockieststatusunitsavl.add(Stockiestbunitavailable);
                        mapStockieststatusmanufatureid.add(StockiestmanufacturerID);
                        mapStockieststatuscomname.add(StockiestmanufacturerCN);
                        Stockieststatusbuname.add(Stockiestbname);
                        Stockieststatusprdname.add(StockiestProductname);
                        Stockiesbatchnumber.add(StockiestBatch);

                        // After a pick, these two lists hold one entry per product row of that
                        // manufacturer, matching the map lists.
                        Stockieststatusmanufatureid.add(StockiestmanufacturerID);
                        Stockieststatuscomname.add(StockiestmanufacturerCN);


                    }
                    cursor.close();
                }

                    // A new adapter is built over the refilled lists and attached, replacing any
                    // search filter state held by the previous adapter.
                    adapter = new stockist_Adapter(context, Stockieststatusprdname, Stockieststatusbatchnum, Stockieststatusmsp, Stockieststatusmanufacturedate, Stockieststatusexpirydate, Stockieststatussellingprice, Stockieststatusbuyprice, Stockieststatusunitsavl, mapStockieststatusmanufatureid,mapStockieststatuscomname, Stockieststatusbuname,Stockieststatusskuid,Stockiesbatchnumber);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                // Hides the soft keyboard after a pick, using the window token of the view that
                // currently has focus.
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

            }
        });


        // Only onTextChanged does work, and only when the text becomes empty; typing a partial
        // name changes nothing until a suggestion is picked.
        sp_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Clearing the company text restores every row. This query has no ORDER BY, so
                // rows come in the order SQLite returns them rather than sorted by product name.
                // Stockieststatuscomname and Stockieststatusmanufatureid are cleared and not
                // refilled here, while the dropdown's own name and ID lists stay untouched.
                if (s.length() == 0) {

                    Stockieststatusskuid.clear();
                    Stockieststatusbatchnum.clear();
                    Stockieststatusmsp.clear();
                    Stockieststatusmanufacturedate.clear();
                    Stockieststatusexpirydate.clear();
                    Stockieststatussellingprice.clear();
                    Stockieststatusprdname.clear();
                    Stockieststatusunitsavl.clear();
                    Stockieststatusmanufatureid.clear();
                    Stockieststatuscomname.clear();
                    Stockieststatusbuname.clear();
                    Stockieststatusbuyprice.clear();
                    Stockiesbatchnumber.clear();
                    mapStockieststatuscomname.clear();
                    mapStockieststatusmanufatureid.clear();

                    // Each time the text is cleared, a fresh database handle is opened from a new
                    // DBAdapter.
                    DBAdapter mDbAdapter = new DBAdapter();
                    SQLiteDatabase dbpr = mDbAdapter.open();
                    Cursor cursor = dbpr.rawQuery(" select * from gst_tbl_product_status_master", null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String StockiestProductname = cursor.getString(cursor.getColumnIndex("table_product_status_product_name"));
                            String StockiestProductid = cursor.getString(cursor.getColumnIndex("table_product_status_product_id"));
                            String StockiestBatch = cursor.getString(cursor.getColumnIndex("table_product_status_batch_number"));
                            String StockiestMfgDate = cursor.getString(cursor.getColumnIndex("table_product_status_manufacturingdate"));
                            String StockiestExpiryDate = cursor.getString(cursor.getColumnIndex("table_product_status_expiry_date"));
                            String Stockiestsellingprice = cursor.getString(cursor.getColumnIndex("table_product_status_selling_price"));
                            String Stockiestbuyerprice = cursor.getString(cursor.getColumnIndex("table_product_status_buying_price"));
                            String Stockiestbname = cursor.getString(cursor.getColumnIndex("table_product_status_bu_name"));
                            String Stockiestbunitavailable = cursor.getString(cursor.getColumnIndex("table_product_status_unit_available"));
                            String Stockiestbmsp = cursor.getString(cursor.getColumnIndex("table_product_status_msp"));
                            String StockiestmanufacturerCN = cursor.getString(cursor.getColumnIndex("table_product_status_manufacture_name"));
                            String StockiestmanufacturerID = cursor.getString(cursor.getColumnIndex("table_product_status_manufacture_id"));

                            Stockieststatusskuid.add(StockiestProductid);
                            Stockieststatusbatchnum.add(StockiestBatch);
                            Stockieststatusmsp.add(Stockiestbmsp);
                            Stockieststatusmanufacturedate.add(StockiestMfgDate);
                            Stockieststatusexpirydate.add(StockiestExpiryDate);
                            Stockieststatussellingprice.add(Stockiestsellingprice);
                            mapStockieststatusmanufatureid.add(StockiestmanufacturerID);
                            mapStockieststatuscomname.add(StockiestmanufacturerCN);
                            Stockieststatusbuyprice.add(Stockiestbuyerprice);
                            Stockieststatusunitsavl.add(Stockiestbunitavailable);
                            Stockieststatusbuname.add(Stockiestbname);
                            Stockieststatusprdname.add(StockiestProductname);
                            Stockiesbatchnumber.add(StockiestBatch);

                        }
                        cursor.close();
                    }

                    adapter = new stockist_Adapter(context, Stockieststatusprdname, Stockieststatusbatchnum, Stockieststatusmsp, Stockieststatusmanufacturedate, Stockieststatusexpirydate, Stockieststatussellingprice, Stockieststatusbuyprice, Stockieststatusunitsavl, mapStockieststatusmanufatureid,mapStockieststatuscomname, Stockieststatusbuname,Stockieststatusskuid,Stockiesbatchnumber);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }
    /**
     * Appends five fixed labels to list on each call, so repeated calls would add them again;
     * onCreate calls it once.
     */
    public void addItemsToSpinner() {
        list.add("All Companies");
        list.add("TCS");
        list.add("L&T");
        list.add("Mahindra");
        list.add("Hexaware");

    }



    /**
     * Inflates menu_home, which provides the action_search item handled below; returning true
     * shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Shows the search toolbar, with a circular reveal on API 21 and later where
            // ViewAnimationUtils has it and a plain visibility change before that. It then expands
            // the search item so its SearchView is ready for input.
            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                } else {
                    searchtollbar.setVisibility(View.VISIBLE);
                }
                MenuItemCompat.expandActionView(item_search);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finds the search toolbar, inflates menu_search into it and wires its close behaviour, then
     * sets up the SearchView. If the layout has no searchtoolbar, it only logs, and search_menu
     * and item_search stay null.
     */
    public void setSearchtollbar() {
        searchtollbar = (Toolbar) findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();
            // The toolbar's navigation icon hides it again, with the reverse reveal on API 21 and
            // later.
            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else {
                        searchtollbar.setVisibility(View.GONE);
                    }
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);
            // Returning true from both callbacks allows the expand and the collapse; on collapse
            // the search toolbar is hidden the same way as from the navigation icon.
            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Hide the search toolbar when the search view collapses
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else {
                        searchtollbar.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            initSearchView();

        } else {
            Log.d("toolbar", "setSearchtollbar: NULL");
        }

    }

    /**
     * Needs search_menu to be set already, so it is called from setSearchtollbar after the menu is
     * inflated.
     */
    public void initSearchView() {
        final SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(search_menu.findItem(R.id.action_filter_search));
        // Enable/Disable Submit button in the keyboard

        searchView.setSubmitButtonEnabled(false);

        // search_close_btn and search_src_text are the appcompat SearchView's own child view IDs
        // for the clear icon and the text field.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        // Change search close button image

        EditText txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setHint("Search..");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The same text field as txtSearch, cast to AutoCompleteTextView for the cursor change
        // below.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Sets TextView's private mCursorDrawableRes field through reflection to use the
            // custom cursor drawable. If the field can't be found or set, the exception is printed
            // and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); // Use the custom cursor drawable for the search text
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            // Submitting only drops focus from the field; returning false leaves the submit to the
            // SearchView's default handling.
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }

            // Every text change is passed to the adapter's Filter, which filters the rows
            // currently held by the adapter, so search works within the chosen company. Returning
            // true marks the change as handled.
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }

            public void callSearch(String query) {
                Log.i("query", "" + query);
            }

        });

    }

    /**
     * Animates a view in or out as a circle whose centre sits near the right end of a toolbar,
     * posFromRight action buttons in from the edge. The view must already be laid out, because the
     * centre and radius come from its current width and height.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = findViewById(viewID);
        int width = myView.getWidth();

        // Moves the centre left by posFromRight buttons minus half a button, which lands on the
        // middle of that button. The overflow width is then subtracted if there is one. Example
        // with a 1080 px view, 144 px buttons, a 108 px overflow and posFromRight 1: 1080 - (144 -
        // 72) - 108 = 900.
        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        // The centre x is also used as the end radius below, so the circle reaches exactly to the
        // left edge. Example: cx = 900 gives a radius of 900.
        int cx = width;
        // The centre sits at half the view's height, so the circle grows from the vertical middle
        // of the toolbar.
        int cy = myView.getHeight() / 2;

        Animator anim;
        // When showing, the radius grows from 0 to width; when hiding, it shrinks from width to 0.
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);

        // The reveal or hide lasts 220 milliseconds.
        anim.setDuration((long) 220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide makes the view invisible, and only when the shrink ends; a show set
                // the view visible before starting, so the growing circle can be seen.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);
        // start the animation
        anim.start();


    }
}
