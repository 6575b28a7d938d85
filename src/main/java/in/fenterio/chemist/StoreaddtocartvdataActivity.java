/*
 * Shows the signed-in user's cart, read from the local table tbl_gst_addtocart_product_master for
 * the session id kept in shared preferences, in a RecyclerView. The adapter is given about twenty
 * parallel string lists, and index i in every list describes the same cart row. onCreate, the
 * swipe callback and onActivityResult each clear those lists, query the table again and build a
 * new adapter. Cart changes are sent to the server by AddProductToCart as a comma-separated
 * "id|qty|scheme" string, which setInfo builds from the static lst_prod_info. The search button
 * collects "id|qty" pairs from the table and opens the stockist list screen, and the shared
 * progress dialog is dismissed by the broadcast receiver or the Retrofit callbacks.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import in.fenterio.chemist.Activity.StockistOrder;
import in.fenterio.chemist.Adapters.AddtocartAdapter;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DatepickerData.DatePickerDialog;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.Model.AddProductToCart;
import in.fenterio.chemist.Model.Product_Details;
import in.fenterio.chemist.Model.SearchStockist;
import in.fenterio.chemist.Model.StockistinfoResponse;
import in.fenterio.chemist.Model.SubmitOrder;
import in.fenterio.chemist.Model.addtcartsavedatamodel;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the date picker callback, which builds a yyyy-MM-dd string. The click and time callbacks
 * are empty because each view gets its own listener in onCreate.
 */
public class StoreaddtocartvdataActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    /**
     * Controls the bottom sheet that holds the totals. Tapping the sheet toggles its state, and
     * the back key collapses it first.
     */
    private BottomSheetBehavior behavior;
    private ImageView arrow;
    private RelativeLayout Bottomsheet;
    private LinearLayout empty_ll,total_ll,button_ll;
    /**
     * Public static total views, reachable without an instance. In the shown code only tv_value is
     * written, when the cart is cleared.
     */
    public static  TextView tv_rewardpoint,tv_mrp,tv_tax,tv_nettotal,tv_roundoff,tv_value,tvschemeValue,lv;
    public static LinearLayout Ltscheme;
    /**
     * Single progress dialog shared by every request. The search button shows it, and the receiver
     * and the Retrofit callbacks dismiss it.
     */
    public static ProgressDialog progress;
    public static final String DATEPICKER_TAG = "datepicker";
    ImageView iv_emptycart;
    /**
     * Set to this activity in onCreate and used as the Context for toasts and intents inside
     * callbacks.
     */
    static Context ctx;
    public static AppCompatActivity act;
    public static TextView tv_shopnow,tvCount, tvtotalpricevalue,tvAddToCart;
    private DBAdapter dbAdapter;
    /**
     * Seeded in onCreate from Calendar, where the month is 0-based. onDateSet overwrites mmonth
     * with a 1-based month.
     */
    private int mdate,mmonth, myear;
    ImageView delete,calendarcontrol;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    Toolbar toolbar;
    public TextView tv_mrp_label;
    LinearLayout ivAddToCartBack;
    ApiInterface apiInterface;
    EditText date;
    Button tvsearchstk;
    /**
     * Two-digit month and day text built by onDateSet, for example "03" and "05".
     */
    String  StrDay,Strmonth;
    Calendar calendar;

    int position;
    /**
     * Number of rows returned by the most recent cart query. It drives the count badge.
     */
    int prdcount;
    AddtocartAdapter adapter;
    /**
     * Action string from the last broadcast: "is_getsearchstk" or "no_product" are acted on.
     */
    String res;
    SQLiteDatabase db;
    /**
     * Parallel cart lists filled row by row in query order. The same list objects are handed to
     * each new AddtocartAdapter, so every reload clears and refills them before the adapter is
     * rebuilt.
     */
    ArrayList<String> cartQuantity = new ArrayList<>();
    ArrayList<String> cartSkuId = new ArrayList<>();
    ArrayList<String> cartSchemeValue = new ArrayList<>();
    ArrayList<String> cartSchemeQty = new ArrayList<>();

    /**
     * Per-row prices read from the addtocart_selected_prd_pts, _ptsp and _ptr columns. The
     * user_type label chooses which of these the screen calls the total.
     */
    ArrayList<String> cartPTS = new ArrayList<>();
    ArrayList<String> cartPTSP = new ArrayList<>();
    ArrayList<String> cartPTR = new ArrayList<>();


    ArrayList<String> cartImages = new ArrayList<>();
    /**
     * Per-row minimum order amount and free-product quantity, ids and names, read from the
     * minimum_amount and free_prod_* columns.
     */
    ArrayList<String> min_ord_value = new ArrayList<>();
    ArrayList<String> Free_prod_quantity_array = new ArrayList<>();
    ArrayList<String> Free_prod_ids_array = new ArrayList<>();
    ArrayList<String> Free_prod_name_array = new ArrayList<>();



    ArrayList<String> cartComName = new ArrayList<>();
    /**
     * Screen size in pixels, filled in onCreate. widthDp is derived from it.
     */
    public static int device_height;
    public static float heightDp;
    /**
     * Stockist entries from the last getStockistlist response. They are passed as a Serializable
     * extra.
     */
    List<StockistinfoResponse.Stockiestinfo> lststockinfo=new ArrayList<>() ;
    public static float widthDp;
    public static int device_width;
    /**
     * One (product id, quantity, scheme id) entry per cart row. setInfo turns these into the
     * string sent to the server, and the swipe handler removes entries by adapter position, so the
     * order must match the adapter rows.
     */
    public static List<AddProductToCart.getProdInfo> lst_prod_info = new ArrayList<>();
    public static RecyclerView mRecyclerView;
    /**
     * coupanOffer holds the last coupon string given to insertCoupanOffers, and
     * potentialrewardpoint holds the last REEDEM_FLAG seen by insertSearchprd. Both go into the
     * intent for the stockist list.
     */
    String coupanOffer="",error="",potentialrewardpoint="";
    /**
     * Json is built by the search button, and DateString is set by onDateSet.
     */
    public static String Json = "", DateString = "";
    public static LinearLayoutManager mLayoutManager;
    Product_Details data_prod;
    /**
     * True means the back press came from the device key, so an expanded sheet only collapses. The
     * toolbar back and the shop-now link set it to false so the screen closes at once.
     */
    boolean isphonebackpress=true;
    /**
     * Listens for ACTION_Search_stk broadcasts. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context ctx, final Intent intent) {
            // The extra decides the reaction: "is_getsearchstk" opens the stockist list,
            // "no_product" shows the server error, and any other value is only stored.
            res = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            try {
                error=intent.getStringExtra("error");
            }catch (Exception e){
                e.printStackTrace();
                error="";
            }

            if (res.equals("is_getsearchstk")) {
                progress.dismiss();
                Intent intent1 = new Intent(ctx, stockistlistActivity.class);
                // Request code 4 is the one onActivityResult checks before reloading the cart.
                startActivityForResult(intent1, 4);

            } else if(res.equals("no_product")) {
                progress.dismiss();
                Toast.makeText(ctx, error, Toast.LENGTH_SHORT).show();
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // The status bar colour can only be set from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.store_add_to_cart_chemist);
        // The static context and activity refer to this instance from here on.
        ctx = this;
        act=this;
        isphonebackpress=true;
        // Hides the progress image of the search screen. The try keeps any exception from that
        // static view, such as a null reference, from stopping onCreate.
        try {
            SearchChemistActivity.mainscrennprogress_img.setVisibility(View.GONE);
        }catch (Exception e){e.printStackTrace();}

        // Closes a progress dialog left open by the order screen, ignoring any failure.
        try {
            StockistOrder.progress.dismiss();
        } catch (Exception e) {}

        dbAdapter = new DBAdapter();
        // This database handle serves every query and delete below until setInfo or the swipe
        // handler reopens it.
        db = DBAdapter.open();
        Bottomsheet = (RelativeLayout) findViewById(R.id.bottom_sheet_cart);
        tv_mrp_label=(TextView) findViewById(R.id.tv_mrp_label);
        behavior= BottomSheetBehavior.from(Bottomsheet);

        arrow=(ImageView) findViewById(R.id.arrow);
        // Tapping the sheet toggles between collapsed and expanded. The arrow points down when
        // expanded and up when collapsed.
        Bottomsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(behavior.getState()==BottomSheetBehavior.STATE_COLLAPSED){
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    arrow.setImageDrawable(getResources().getDrawable(R.drawable.downarrow));
                }else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    arrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                }
            }
        });


        toolbar = (Toolbar) findViewById(R.id.toolbar_addtocart);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleviiew);
        iv_emptycart=(ImageView) findViewById(R.id.tv_empty);
        tv_shopnow=(TextView) findViewById(R.id.tv_shopnow);

        tvsearchstk=(Button)findViewById(R.id.searchstk);

        tv_rewardpoint=(TextView)findViewById(R.id.tv_rewardpoint);
        tv_mrp=(TextView)findViewById(R.id.tv_mrp);
        tv_tax=(TextView)findViewById(R.id.tv_tax);
        tv_tax=(TextView)findViewById(R.id.tv_tax);
        tv_nettotal=(TextView)findViewById(R.id.tv_nettotal);
        tv_roundoff=(TextView)findViewById(R.id.tv_roundoff);
        tvschemeValue=(TextView)findViewById(R.id.schemeValue);
        Ltscheme=(LinearLayout)findViewById(R.id.Ltscheme);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tv_value = (TextView) findViewById(R.id.tv_value);
        ivAddToCartBack = (LinearLayout)findViewById(R.id.ltbackbtn);
        tvAddToCart = (TextView) findViewById(R.id.tvAddToCart);
        delete = (ImageView) findViewById(R.id.delete);
        total_ll = (LinearLayout) findViewById(R.id.total_ll);
        button_ll = (LinearLayout) findViewById(R.id.button_ll);

        tvCount.setTextColor(Color.parseColor("#ffffff"));
        tvAddToCart.setTextColor(Color.parseColor("#ffffff"));


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        device_width = displayMetrics.widthPixels;//device width
        device_height = displayMetrics.heightPixels;//device height
        float density = displayMetrics.density;
        // Converts pixels to dp. For example, 1080 px at density 3.0 gives 360 dp.
        widthDp = device_width / density;

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        // user_type picks the button text and the total label: "Chemist" shows PTR, "Stockist"
        // shows PTS, and any other value, including a missing one, shows PTSP.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        if(pref.getString("user_type","").equalsIgnoreCase("Chemist")){
            tvsearchstk.setText("Search Stockist");
            tv_mrp_label.setText("Total PTR");
        }else if (pref.getString("user_type","").equalsIgnoreCase("Stockist")){
            tvsearchstk.setText("Search Super Stockist");
            tv_mrp_label.setText("Total PTS");
        }else {
            tvsearchstk.setText("Search Super Super Stockist");
            tv_mrp_label.setText("Total PTSP");
        }



        // useridtosave is the session key for every cart query and delete, and the user id sent on
        // each API call.
        sign_in_check= pref.getString("sign_in_check","");
        useridtosave = pref.getString("user_id_signin", "");

        // The dialog cannot be cancelled by the user, so only code paths that call dismiss() close
        // it.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading Please Wait.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        IntentFilter intentFilter1 = new IntentFilter(ACTION_Search_stk);
        intentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);


        // Today's date becomes the initial selection of the date picker.
        calendar = Calendar.getInstance();
        myear = calendar.get(Calendar.YEAR);
        mmonth = calendar.get(Calendar.MONTH);
        mdate = calendar.get(Calendar.DAY_OF_MONTH);

        //Create an instance of the Date Picker Dialog
        datePickerDialog = DatePickerDialog.newInstance(this, myear, mmonth, mdate);


        cartSkuId.clear();
        cartQuantity.clear();
        cartSchemeValue.clear();
        cartSchemeQty.clear();
        cartImages.clear();
        cartCompID.clear();
        cartProd_Name.clear();
        cartProd_Price.clear();
        lst_prod_info.clear();
        cartPTS.clear();
        cartPTSP.clear();
        // Reads every column for this session, sorted by product name. "distinct *" merges only
        // rows that are identical in every column.
        String fetchloginssql = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=? "+"order by addtocart_product_name ;";
        Cursor cursor1 = db.rawQuery(fetchloginssql, new String[]{useridtosave});
        // The row count is taken before iterating and becomes the badge number.
        prdcount = cursor1.getCount();

        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                String productsku = cursor1.getString(cursor1.getColumnIndex("addtocart_product_id"));
                String qty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_qty"));
                String compId = cursor1.getString(cursor1.getColumnIndex("addtocart_manufacture_id"));
                String compName = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_manufacture_name"));
                String prodName = cursor1.getString(cursor1.getColumnIndex("addtocart_product_name"));
                String prodPrice = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_price"));
                String schemePrice = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_scheme_value"));
                String schemeQty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_scheme_qty"));

                String pts=cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_pts"));
                String ptr=cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_ptr"));
                String ptsp=cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_ptsp"));

                String min_ord_amount = cursor1.getString(cursor1.getColumnIndex("minimum_amount"));
                String Free_prod_quantity = cursor1.getString(cursor1.getColumnIndex("free_prod_quantity"));
                String Free_prod_ids = cursor1.getString(cursor1.getColumnIndex("free_prod_ids"));
                String Free_prod_name = cursor1.getString(cursor1.getColumnIndex("free_prod_name"));

                // Every row appends once to each list in the same loop pass, which keeps all lists
                // index-aligned with the cursor.
                cartSchemeValue.add(schemePrice);
                cartSchemeQty.add(schemeQty);
                cartPTS.add(pts);
                cartPTR.add(ptr);
                cartPTSP.add(ptsp);
                min_ord_value.add((min_ord_amount));
                Free_prod_quantity_array.add(Free_prod_quantity);
                Free_prod_ids_array.add(Free_prod_ids);
                Free_prod_name_array.add(Free_prod_name);
                cartSkuId.add(productsku);
                cartQuantity.add(qty);
                cartCompID.add(compId);
                cartComName.add(compName);
                cartProd_Name.add(prodName);


                taxname.add(cursor1.getString(cursor1.getColumnIndex("addtocart_tax_name")));
                taxvalue.add(cursor1.getString(cursor1.getColumnIndex("addtocart_tax_value")));
                discount.add(cursor1.getString(cursor1.getColumnIndex("addtocart_discount")));
                minQty.add(cursor1.getString(cursor1.getColumnIndex("addtocart_prod_min_quantity")));

                // Looks up product details by id. Their scheme id is stored in the API info entry
                // for this row.
                data_prod = dbAdapter.getproductdetails(productsku);
                // On this first load the image and price come from the cart row itself. The later
                // reloads take some of these values from the product details instead.
                cartImages.add(cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_images")));
                cartProd_Price.add(cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_price")));

                //product detail info in API

                lst_prod_info.add(new AddProductToCart.getProdInfo(productsku, qty, data_prod.getScheme_id()));
                // Maps product id to quantity. A repeated id keeps the quantity of the last row
                // read.
                hmap_prod_info.put(productsku, qty);

            }
        }

        // Hides the count badge for an empty cart and shows the row count otherwise.
        if (prdcount == 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(String.valueOf(prdcount));
        }

        // The adapter gets the session id and the id-to-quantity map along with the parallel
        // lists.
        adapter = new AddtocartAdapter(this, cartSkuId, cartProd_Name, cartCompID, cartComName, cartQuantity,cartSchemeValue,
                cartSchemeQty, cartProd_Price, cartImages, useridtosave,hmap_prod_info
                ,taxname, taxvalue, cartPTS, cartPTSP, cartPTR,discount,minQty, min_ord_value,Free_prod_quantity_array,Free_prod_ids_array,Free_prod_name_array
        );
        mRecyclerView.setAdapter(adapter);

        // Clears the whole cart: it tells the server the cart is empty, deletes this session's
        // rows, empties the lists and shows the empty-cart view.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lst_prod_info.clear();
                apiInterface = ApiUtils.getstockistorderinterface();
                // An empty product string is what tells the server this user's cart has no items.
                // lst_prod_info is cleared just before so both sides agree.
                AddProductToCart("setChemistOrderAddToCart", useridtosave, "");
                db.execSQL(" delete from tbl_gst_addtocart_product_master where addtocart_session_id=?", new Object[]{useridtosave});

                cartSkuId.clear();
                cartQuantity.clear();
                cartSchemeValue.clear();
                cartSchemeQty.clear();
                cartImages.clear();
                cartCompID.clear();
                taxname.clear();
                taxvalue.clear();
                discount.clear();
                minQty.clear();
                cartProd_Name.clear();
                cartProd_Price.clear();
                // Resets the displayed value to zero because the totals panel is hidden next.
                tv_value.setText("0");
                adapter.notifyDataSetChanged();
                tvCount.setVisibility(View.GONE);
                button_ll.setVisibility(View.GONE);
                total_ll.setVisibility(View.GONE);
                tv_shopnow.setVisibility(View.VISIBLE);
                iv_emptycart.setVisibility(View.VISIBLE);


            }
        });

        // Forces an immediate exit even when the sheet is expanded.
        tv_shopnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isphonebackpress=false;
                onBackPressed();
            }
        });

        ivAddToCartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isphonebackpress=false;
                onBackPressed();
            }
        });

        // Builds the "id|qty" selection from the table, not from the adapter lists, so it uses the
        // quantities stored when the button is tapped.
        tvsearchstk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!progress.isShowing()){
                    progress.show();
                }
                // Cleared before reading so repeated taps do not add the same rows again.
                fetchprdId.clear();
                fetchprdqty.clear();
                String fetchloginssql = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=? "+"order by addtocart_product_name ;";
                Cursor cursor1 = db.rawQuery(fetchloginssql, new String[]{useridtosave});
                if (cursor1 != null) {
                    while (cursor1.moveToNext()) {
                        String productsku = cursor1.getString(cursor1.getColumnIndex("addtocart_product_id"));
                        String qty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_qty"));
                        fetchprdId.add(productsku);
                        fetchprdqty.add(qty);
                    }
                    cursor1.close();
                }
                // A row whose stored quantity is exactly the string "0" blocks the search and
                // shows a prompt.
                if (!fetchprdqty.contains("0")) {
                    // Builds both forms of the selection. For rows A with qty 2 and B with qty 5,
                    // str_productselID becomes "A|2,B|5," before trimming.
                    for (int i = 0; i < fetchprdId.size(); i++) {
                        productselId.add(fetchprdId.get(i) + "|" + fetchprdqty.get(i));
                        str_productselID = str_productselID + fetchprdId.get(i) + "|" + fetchprdqty.get(i) + ",";
                    }
                    int pcount = fetchprdId.size();

                    if (!str_productselID.isEmpty()) {
                        // Removes the trailing comma, turning "A|2,B|5," into "A|2,B|5". The
                        // isEmpty guard avoids substring on an empty string.
                        str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
                    }
                    // Embeds the list's toString, so for the example the result is
                    // {"pcount":"2","product":"[A|2, B|5]"}.
                    Json = "{\"pcount\":\"" + pcount + "\",\"product\":\"" + productselId + "\"}";

                    // Zero rows means the cart is empty, so the dialog is closed and a toast is
                    // shown.
                    if (pcount != 0) {

                        apiInterface = ApiUtils.getstockistorderinterface();
                        // The next screen receives the compact "id|qty,..." string and this
                        // activity finishes.
                        Intent intent1 = new Intent(ctx, in.fenterio.chemist.Activity.StockistListNewActivity.class);
                        intent1.putExtra("productList", str_productselID);
                        startActivity(intent1);
                        finish();

                        // finish() does not return early, so these resets still run and a later
                        // tap starts from empty.
                        productselId.clear();
                        str_productselID="";
                    } else {
                        progress.dismiss();
                        Toast.makeText(ctx, "Cart is Empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                progress.dismiss();
                    Toast.makeText(ctx, "Please Select Product Quantity", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Rebuilds the server cart string from lst_prod_info as "id|qty|scheme" entries joined by
     * commas. For "update", the entry matching updtProdId is replaced in place with updtqty. For
     * example, entries (A,2) and (B,5) updated with B to 7 give "A|2|sA,B|7|sB", where each scheme
     * id is taken from product details.
     */
    public  void setInfo(String action, String updtProdId, String updtqty) {
        String str_prod_info = "";
        String prod_qty = "", prod_id = "";
        Product_Details product_Details = new Product_Details();
        // Reopens the database so the product lookups work even when called from the adapter or
        // the swipe handler.
        dbAdapter = new DBAdapter();
        db = DBAdapter.open();
        try {

            for (int i = 0; i < lst_prod_info.size(); i++) {

                prod_id = lst_prod_info.get(i).getProd_id();
                prod_qty = lst_prod_info.get(i).getProd_qty();
                 // The scheme id is looked up afresh for every entry rather than taken from the
                 // stored entry.
                 String schemeid = dbAdapter.getproductdetails(prod_id).getScheme_id();
                // Removing and then adding at the same index keeps the entry's position, which the
                // swipe handler depends on.
                if (action.equals("update") && lst_prod_info.get(i).getProd_id().equals(updtProdId)) {
                    lst_prod_info.remove(i);
                    schemeid = dbAdapter.getproductdetails(updtProdId).getScheme_id();
                    lst_prod_info.add(i, new AddProductToCart.getProdInfo(updtProdId, updtqty,schemeid));
                    prod_id = lst_prod_info.get(i).getProd_id();
                    prod_qty = lst_prod_info.get(i).getProd_qty();
                }
                str_prod_info = str_prod_info + prod_id + "|" + prod_qty + "|"+schemeid+",";
            }
            // A delete that empties the list still sends the empty string so the server cart is
            // cleared. An update with an empty list sends nothing.
            if ((action.equals("delete") && lst_prod_info.size() == 0) || (!str_prod_info.equals(""))) {
                if (!str_prod_info.equals("")) {
                    str_prod_info = str_prod_info.substring(0, str_prod_info.lastIndexOf(","));
                }
                str_prod_info = str_prod_info.trim();
                apiInterface = ApiUtils.getstockistorderinterface();
                AddProductToCart("setChemistOrderAddToCart", useridtosave, str_prod_info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //retroFit Part
    public void AddProductToCart(String key, String userId, String str_prod_info) {
        // Sends the cart string asynchronously, and Retrofit runs the callback on the main thread.
        // A successful HTTP reply dismisses the dialog and shows the server message only when the
        // status is not "200". A non-successful HTTP reply leaves the dialog as it is.
        apiInterface.addprodtocart(key, userId, str_prod_info).enqueue(new Callback<SubmitOrder>() {
            @Override

            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing())
                        progress.dismiss();

                    try {
                        SubmitOrder order = response.body();
                        String message = order.getMESSAGE();
                        String status = order.getStatus();
                        // The status is a string and is compared ignoring case.
                        if (!status.equalsIgnoreCase("200")) {
                            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<SubmitOrder> call, Throwable t) {
                // A network failure is only logged, and the dialog is closed.
                Log.e("failure", t.toString());
                if (progress.isShowing())
                    progress.dismiss();
            }
        });
    }

    //get available trader

    public void getAvailableStockist(String key, final String userid, final String stockinfo,String pcount) {

        // Asks for stockists that can supply the given products. On status "200" it refills
        // gst_tbl_search_prd and gst_tbl_offers from the reply and opens the stockist list for
        // result code 4; any other status shows the server's error message.
        apiInterface.getAvailableStockist(key,userid,stockinfo,pcount).enqueue(new Callback<SearchStockist>() {

            @Override

            public void onResponse(Call<SearchStockist> call, Response<SearchStockist> response) {

                if (response.isSuccessful()) {

                    if (progress.isShowing())
                        progress.dismiss();

                    try {
                        SearchStockist searchStockistresponce = response.body();
                        List<SearchStockist.SearchStockByProd> lst_srchstock = searchStockistresponce.getLst_srchstockbyprod();
                        List<SearchStockist.SelectedSchemeupdate> lst_schemeupdate = searchStockistresponce.getLst_schemeupdate();
                        List<SearchStockist.OfferSrchStock> lst_srchoffers = searchStockistresponce.getLst_offersrchstock();
                        searchStockistresponce.getLst_offercoupan();

                        // Reopened here because insertSearchprd writes through the db field.
                        db = DBAdapter.open();
                        if (searchStockistresponce.status.equals("200")) {

                            // Both tables are emptied first so they hold only this reply's rows.
                            db.execSQL("delete from gst_tbl_search_prd;");
                            db.execSQL("delete from gst_tbl_offers;");
                            // Must run before the intent is built, because it sets
                            // potentialrewardpoint, which is put into the intent below.
                            insertSearchprd(lst_srchstock);
                            insertoffers(lst_srchoffers,db);

                            Intent intent1 = new Intent(ctx, stockistlistActivity.class);
                            // The cast is needed to pick the Serializable overload. It fails at
                            // run time if the list object is not Serializable.
                            intent1.putExtra("lst_srchstock", (Serializable) lst_srchstock);
                            intent1.putExtra("lst_schemeupdate", (Serializable) lst_schemeupdate);
                            intent1.putExtra("Coupnaofferkey",coupanOffer);
                            intent1.putExtra("potentialrewardpoint",potentialrewardpoint);
                            startActivityForResult(intent1, 4);

                        } else {
                            Toast.makeText(ctx, searchStockistresponce.getError_message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<SearchStockist> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing())
                    progress.dismiss();
            }
        });
    }

    /**
     * Requests the stockist list using the str_productselID field as the product parameter. The
     * stockinfo and pcount arguments are only forwarded to the next screen on status "200"; any
     * other status shows a generic toast.
     */
    public void getStockistlist(String key, final String userid, final String stockinfo,final String pcount) {
        apiInterface.getStockistList(key,userid,str_productselID).enqueue(new Callback<StockistinfoResponse>() {
            @Override

            public void onResponse(Call<StockistinfoResponse> call, Response<StockistinfoResponse> response) {

                if (response.isSuccessful()) {

                    if (progress.isShowing())
                        progress.dismiss();

                        try {
                            StockistinfoResponse StockistinfoResponse = response.body();
                            // The list is stored before the status is checked.
                            lststockinfo = StockistinfoResponse.getStockiestinfo();
                            if (StockistinfoResponse.getStatus().equals("200")) {
                                Intent intent=new Intent(ctx, in.fenterio.chemist.Activity.StockistListNewActivity.class);
                                intent.putExtra("stockistlist", (Serializable) lststockinfo);
                                intent.putExtra("productlist",stockinfo);
                                intent.putExtra("pdtcount",pcount);
                                startActivity(intent);
                                finish();
                            }
                            else
                            {
                                Toast.makeText(StoreaddtocartvdataActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<StockistinfoResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing())
                    progress.dismiss();
            }
        });
    }

    /**
     * Writes one gst_tbl_search_prd row per stockist-product pair. For example, two stockists
     * offering 3 and 1 products give 4 rows. Text fields equal to the string "null" are replaced
     * by "0" before insertion.
     */
    public void insertSearchprd(List<SearchStockist.SearchStockByProd> lstPosition) {
        for (int i = 0; i < lstPosition.size(); i++) {

            for (int j = 0; j < lstPosition.get(i).getLst_stockistlist().size(); j++) {
                if(lstPosition.get(i).getLst_stockistlist().get(j).getSCHEME_ID().equals("null")){
                    lstPosition.get(i).getLst_stockistlist().get(j).setSCHEME_ID("0");
                    lstPosition.get(i).getLst_stockistlist().get(j).setSCHEME_VALUE("0");
                }

                if(lstPosition.get(i).getLst_stockistlist().get(j).getTAX_VALUE().equals("null")){

                    lstPosition.get(i).getLst_stockistlist().get(j).setTAX_VALUE("0");
                }

                // When TAX_ID is the string "null", TAX_VALUE is set to "0".
                if(lstPosition.get(i).getLst_stockistlist().get(j).getTAX_ID().equals("null")){
                    lstPosition.get(i).getLst_stockistlist().get(j).setTAX_VALUE("0");
                }
                // Overwritten on every pair, so it ends as the last pair's flag. An empty list
                // leaves the earlier value.
                potentialrewardpoint=lstPosition.get(i).getLst_stockistlist().get(j).getREEDEM_FLAG();
                ContentValues values = new ContentValues();
                // The stockist-level count, name and id are repeated in each of that stockist's
                // rows.
                values.put("searchprdavailablecount", lstPosition.get(i).getPROD_AVA_COUNT());
                values.put("searchprdstkname", lstPosition.get(i).getEMPLOYEE_NAME());
                values.put("searchempid", lstPosition.get(i).getEMPLOYEE_ID());
                values.put("searchprdname", lstPosition.get(i).getLst_stockistlist().get(j).getPROD_NAME());
                values.put("issearchprdstatus", lstPosition.get(i).getLst_stockistlist().get(j).getPRODUCT_STATUS());
                values.put("searchprdprice", lstPosition.get(i).getLst_stockistlist().get(j).getMSP_PER());
                values.put("searchprdpriceskuid", lstPosition.get(i).getLst_stockistlist().get(j).getROW_ID());
                values.put("searchprdgrouprowid", lstPosition.get(i).getLst_stockistlist().get(j).getGROUP_ROW_ID());
                values.put("searchprdcompanyname", lstPosition.get(i).getLst_stockistlist().get(j).getCOMPANY_NAME());
                values.put("searchprdcount", lstPosition.get(i).getLst_stockistlist().get(j).getORD_PROD_COUNT());
                values.put("searchprdcompanyid", lstPosition.get(i).getLst_stockistlist().get(j).getMANUFCTR_ID());
                values.put("searchprdmpsid", lstPosition.get(i).getLst_stockistlist().get(j).getSKU_ID());
                // Every inserted row starts with status "0".
                values.put("searchprdstatus", "0");
                values.put("searchprdtaxvalue", lstPosition.get(i).getLst_stockistlist().get(j).getTAX_VALUE());
                values.put("searchprdmrp", lstPosition.get(i).getLst_stockistlist().get(j).getMRP());
                values.put("searchprdbusinesstype", lstPosition.get(i).getLst_stockistlist().get(j).getPROD_BUSINESS_TYPE());
                values.put("searchprdsummrp", lstPosition.get(i).getLst_stockistlist().get(j).getSUM_MRP());
                values.put("searchprdschemevalue", lstPosition.get(i).getLst_stockistlist().get(j).getSCHEME_VALUE());
                values.put("searchprdschemeqty", lstPosition.get(i).getLst_stockistlist().get(j).getSCHEME_QUANTITY());
                values.put("SCHEME_ID", lstPosition.get(i).getLst_stockistlist().get(j).getSCHEME_ID());
                values.put("searchprdredeemvalue", lstPosition.get(i).getLst_stockistlist().get(j).getPROD_REDEEM_VALUE());
                db.insert("gst_tbl_search_prd", null, values);
            }
        }
    }


    /**
     * Runs each offer string from the reply as one SQL statement on the given database, in list
     * order.
     */
    public void insertoffers(List<SearchStockist.OfferSrchStock> lstoffers,SQLiteDatabase db) {
            for (int i = 0; i < lstoffers.size(); i++) {
                String offerstring=lstoffers.get(i).getOffer_string();
                db.execSQL(offerstring);
            }
    }

    /**
     * Keeps only the last coupon string. An empty list leaves coupanOffer unchanged.
     */
    public void insertCoupanOffers(List<SearchStockist.Coupanoffer> lstCoupanofers) {
        for (int i = 0; i < lstCoupanofers.size(); i++) {
        coupanOffer=lstCoupanofers.get(i).getCoupanoffer_string();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pairs with the registration in onCreate. Without it the receiver would stay registered after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }


    /**
     * For request code 4, whatever the result code, reloads the cart lists from the table and
     * rebuilds the adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            cartSkuId.clear();
            cartQuantity.clear();
            cartSchemeValue.clear();
            cartSchemeQty.clear();
            cartImages.clear();
            cartCompID.clear();
            taxname.clear();
            taxvalue.clear();
            discount.clear();
            minQty.clear();
            cartProd_Name.clear();
            cartProd_Price.clear();
            hmap_prod_info.clear();
            cartComName.clear();

            // "group by addtocart_product_name" yields one row per product name, so rows sharing a
            // name are counted once.
            String fetchloginssql = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=? "+"group by addtocart_product_name ;";
            Cursor cursor1 = db.rawQuery(fetchloginssql, new String[]{useridtosave});
            prdcount = cursor1.getCount();

            if (cursor1 != null) {
                while (cursor1.moveToNext()) {
                    String productsku = cursor1.getString(cursor1.getColumnIndex("addtocart_product_id"));
                    String qty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_qty"));
                    String compId = cursor1.getString(cursor1.getColumnIndex("addtocart_manufacture_id"));
                    String compName = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_manufacture_name"));
                    String prodName = cursor1.getString(cursor1.getColumnIndex("addtocart_product_name"));
                    String prodPrice = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_price"));
                    String schemePrice = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_scheme_value"));
                    String schemeQty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_scheme_qty"));

                    hmap_prod_info.put(productsku,qty);
                    cartSchemeValue.add(schemePrice);
                    cartSchemeQty.add(schemeQty);
                    cartSkuId.add(productsku);
                    cartQuantity.add(qty);
                    cartCompID.add(compId);
                    cartComName.add(compName);
                    cartProd_Name.add(prodName);
                    taxname.add(cursor1.getString(cursor1.getColumnIndex("addtocart_tax_name")));
                    taxvalue.add(cursor1.getString(cursor1.getColumnIndex("addtocart_tax_value")));
                    discount.add(cursor1.getString(cursor1.getColumnIndex("addtocart_discount")));
                    minQty.add(cursor1.getString(cursor1.getColumnIndex("addtocart_prod_min_quantity")));


                    // On this reload the image comes from product details while the price comes
                    // from the cart row.
                    data_prod = dbAdapter.getproductdetails(productsku);
                    cartImages.add(data_prod.getImage_url());
                    cartProd_Price.add(prodPrice);


                }
            }

            if (prdcount == 0) {
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(String.valueOf(prdcount));
            }

            adapter = new AddtocartAdapter(this, cartSkuId, cartProd_Name, cartCompID, cartComName, cartQuantity,cartSchemeValue,
                    cartSchemeQty, cartProd_Price, cartImages, useridtosave,hmap_prod_info
                    ,taxname, taxvalue, cartPTS, cartPTSP, cartPTR,discount,minQty, min_ord_value,Free_prod_quantity_array,Free_prod_ids_array,Free_prod_name_array
            );
            // A new adapter is bound so it receives the refilled lists.
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Draws a divider below each visible row across the padded width. For example, with width 1080
     * and paddings of 16, left is 16 and right is 1064. A child with bottom 200, bottom margin 8
     * and divider height 2 gets top 208 and bottom 210.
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

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Must match the action of the broadcasts the receiver is meant to handle.
     */
    public static final String ACTION_Search_stk = "in.globalspace.android.Synsearchstokist";
    ArrayList<String> cartCompID = new ArrayList<>();
    ArrayList<String> cartProd_Name = new ArrayList<>();
    ArrayList<String> cartProd_Price = new ArrayList<>();

    ArrayList<String> taxname = new ArrayList<>();
    ArrayList<String> taxvalue = new ArrayList<>();
    ArrayList<String> discount = new ArrayList<>();
    ArrayList<String> minQty = new ArrayList<>();




    /**
     * The device back key first collapses an expanded sheet. Otherwise, or when isphonebackpress
     * is false, it leaves and records "addcart" under back_pressed.
     */
    @Override
    public void onBackPressed() {

        if(isphonebackpress){
            if(behavior.getState()==BottomSheetBehavior.STATE_COLLAPSED){
                super.onBackPressed();
                // commit() writes synchronously, so the value is saved before the activity
                // finishes.
                edit.putString("back_pressed","addcart").commit();
                finish();
            }else{
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
            }
        }else {
            super.onBackPressed();
            edit.putString("back_pressed","addcart").commit();
            finish();
        }
    }


    /**
     * Scratch lists for the search button, refilled from the table on each tap.
     */
    ArrayList<String> fetchprdId = new ArrayList<>();
    ArrayList<String> fetchprdqty = new ArrayList<>();
    ArrayList<String> productselId = new ArrayList<>();

    String sign_in_check = "";

    /**
     * Delivery dates keyed by positionselectDate and written by onDateSet.
     */
    HashMap<String, String> DeliverydateMap = new HashMap<>();
    DatePickerDialog datePickerDialog;

    String   etDeliverDateString = null, positionselectDate = "";


    /**
     * Product id to quantity, rebuilt on each reload and given to the adapter.
     */
    HashMap<String, String> hmap_prod_info = new HashMap<>();

    String str_prod_info = "";
    static String useridtosave = "" ;
    /**
     * Accumulates the "id|qty,..." selection. It is reset after navigation and read by
     * getStockistlist.
     */
    String str_productselID = "";
    ArrayList<addtcartsavedatamodel> addtcartsavedatamodelArrayList = new ArrayList<>();

    // Swiping a cart row left or right removes that product from the cart and reloads the list
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        // Deletes the swiped product's row, updates lst_prod_info and the server, then reloads
        // every list. The is_dbEmpty preference is set to false before the reload and to true for
        // each row read, so it stays false only when no rows remain.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            dbAdapter = new DBAdapter();
            db = DBAdapter.open();
            // The position indexes the adapter's static SkuId list and lst_prod_info alike, so
            // both must follow the adapter's row order.
            int position = viewHolder.getPosition();
            edit.putBoolean("is_dbEmpty", false);
            edit.commit();
            String deletesql = " delete from tbl_gst_addtocart_product_master WHERE addtocart_product_id=? and addtocart_session_id=?";
            try {
                db.execSQL(deletesql, new Object[]{AddtocartAdapter.SkuId.get(position), useridtosave});
                // Removed before setInfo so the string sent to the server leaves out the deleted
                // product.
                lst_prod_info.remove(position);
                // "delete" lets setInfo send an empty string when this was the last product.
                setInfo("delete", AddtocartAdapter.SkuId.get(position), "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            cartSkuId.clear();
            cartQuantity.clear();
            cartSchemeValue.clear();
            cartSchemeQty.clear();
            cartImages.clear();
            cartCompID.clear();
            cartProd_Name.clear();
            cartProd_Price.clear();
            hmap_prod_info.clear();
            taxname.clear();
            taxvalue.clear();
            discount.clear();
            minQty.clear();

            // Grouping by product name matches the reload in onActivityResult.
            String fetchloginssql = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=? group by addtocart_product_name;";
            Cursor cursor1 = db.rawQuery(fetchloginssql, new String[]{useridtosave});
            int count = cursor1.getCount();

            if (cursor1 != null) {
                while (cursor1.moveToNext()) {
                    String productsku = cursor1.getString(cursor1.getColumnIndex("addtocart_product_id"));
                    String qty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_qty"));
                    String compId = cursor1.getString(cursor1.getColumnIndex("addtocart_manufacture_id"));
                    String compName = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_manufacture_name"));
                    String prodName = cursor1.getString(cursor1.getColumnIndex("addtocart_product_name"));
                    String prodPrice = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_price"));
                    String schemePrice = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_scheme_value"));
                    String schemeQty = cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_scheme_qty"));

                    String ptr=cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_ptr"));
                    String pts=cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_pts"));
                    String ptsp=cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_ptsp"));

                    String min_ord_amount = cursor1.getString(cursor1.getColumnIndex("minimum_amount"));
                    String Free_prod_quantity = cursor1.getString(cursor1.getColumnIndex("free_prod_quantity"));
                    String Free_prod_ids = cursor1.getString(cursor1.getColumnIndex("free_prod_ids"));
                    String Free_prod_name = cursor1.getString(cursor1.getColumnIndex("free_prod_name"));

                    data_prod = dbAdapter.getproductdetails(productsku);
                    hmap_prod_info.put(productsku, qty);
                    cartSchemeValue.add(schemePrice);
                    cartPTS.add(pts);
                    cartPTSP.add(ptsp);
                    min_ord_value.add(min_ord_amount);
                    Free_prod_quantity_array.add(Free_prod_quantity);
                    Free_prod_ids_array.add(Free_prod_ids);
                    Free_prod_name_array.add(Free_prod_name);
                    cartPTR.add(ptr);
                    cartSchemeQty.add(schemeQty);
                    cartSkuId.add(productsku);
                    cartQuantity.add(qty);
                    cartCompID.add(compId);
                    cartComName.add(compName);
                    cartProd_Name.add(prodName);
                    taxname.add(cursor1.getString(cursor1.getColumnIndex("addtocart_tax_name")));
                    taxvalue.add(cursor1.getString(cursor1.getColumnIndex("addtocart_tax_value")));
                    discount.add(cursor1.getString(cursor1.getColumnIndex("addtocart_discount")));
                    minQty.add(cursor1.getString(cursor1.getColumnIndex("addtocart_prod_min_quantity")));
                    // This reload uses the MRP from product details as the price, not the stored
                    // cart price.
                    cartProd_Price.add(data_prod.getMrp());
                    cartImages.add(data_prod.getImage_url());
                    edit.putBoolean("is_dbEmpty", true);
                    edit.commit();
                }
            }

            // No rows were read, so the lists are cleared again before the adapter is rebuilt.
            if (!pref.getBoolean("is_dbEmpty", false)) {
                cartSkuId.clear();
                cartQuantity.clear();
                cartCompID.clear();
                cartSchemeQty.clear();
                cartSchemeValue.clear();
                cartImages.clear();
                cartProd_Name.clear();
                cartProd_Price.clear();
            }

            // Updates both this screen's badge and the search screen's static cart counter.
            if (count == 0) {
                tvCount.setVisibility(View.GONE);
                SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
            } else {
                SearchChemistActivity.Addtocartcounter.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(String.valueOf(count));
            }
            // The counter text is set even when the count is zero.
            SearchChemistActivity.Addtocartcounter.setText(String.valueOf(count));

            adapter = new AddtocartAdapter(StoreaddtocartvdataActivity.this, cartSkuId, cartProd_Name, cartCompID, cartComName, cartQuantity,cartSchemeValue,
                    cartSchemeQty, cartProd_Price, cartImages, useridtosave,hmap_prod_info
                    ,taxname, taxvalue, cartPTS, cartPTSP, cartPTR,discount,minQty, min_ord_value,Free_prod_quantity_array,Free_prod_ids_array,Free_prod_name_array
            );
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // With no rows left, the totals and buttons are hidden and the empty-cart view is
            // shown.
            if (cartSkuId.size() == 0) {
                tvCount.setVisibility(View.GONE);
                button_ll.setVisibility(View.GONE);
                total_ll.setVisibility(View.GONE);
                tv_shopnow.setVisibility(View.VISIBLE);
                iv_emptycart.setVisibility(View.VISIBLE);
            }
        }

        // Returning false refuses drag moves; the callback was created with no drag directions.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }
    };

    /**
     * Turns the picker's 0-based month into 1-based with the chain below, which works out to month
     * + 1. It then zero-pads month and day and builds year-MM-dd. For example, year Y, month index
     * 2 and day 5 give "Y-03-05".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
      if(monthOfYear == 0) {
            monthOfYear = 1;
        }
        else if(monthOfYear == 1) {
            monthOfYear = 2;
        }
        else if(monthOfYear == 2) {
            monthOfYear = 3;
        }
        else if(monthOfYear == 3) {
            monthOfYear = 4;
        }
        else if(monthOfYear == 4) {
            monthOfYear = 5;
        }
        else if(monthOfYear == 5) {
            monthOfYear = 6;
        }
        else if(monthOfYear == 6) {
            monthOfYear = 7;
        }
        else if(monthOfYear == 7) {
            monthOfYear = 8;
        }
        else if(monthOfYear == 8) {
            monthOfYear = 9;
        }
        else if(monthOfYear == 9) {
            monthOfYear = 10;
        }
        else if(monthOfYear == 10) {
            monthOfYear = 11;
        }
        else if(monthOfYear == 11) {
            monthOfYear = 12;
        }


        // Months 1 to 9 get a leading zero, so 3 becomes "03".
        if(monthOfYear==1||monthOfYear==2||monthOfYear==3||monthOfYear==4||monthOfYear==5||monthOfYear==6||monthOfYear==7||monthOfYear==8|| monthOfYear==9) {
            Strmonth= "0"+monthOfYear;
        } else {
            Strmonth = String.valueOf(monthOfYear);
        }
        // Days 1 to 9 get a leading zero in the same way.
        if(dayOfMonth==1||dayOfMonth==2||dayOfMonth==3||dayOfMonth==4||dayOfMonth==5||dayOfMonth==6||dayOfMonth==7||dayOfMonth==8||dayOfMonth==9) {
            StrDay= "0"+dayOfMonth;
        } else {
            StrDay = String.valueOf(dayOfMonth);
        }
        myear = year;
        // From here mmonth holds the 1-based month, unlike the Calendar value it was seeded with.
        mmonth = monthOfYear;
        mdate = dayOfMonth;
        etDeliverDateString = year + "-" + Strmonth + "-" + StrDay;
        DateString = etDeliverDateString.trim();
        // The date is stored under positionselectDate, which starts as the empty string.
        DeliverydateMap.put(String.valueOf(positionselectDate), DateString);
        date.setText(DateString);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

}
