/*
 * Shows a stockist's product catalogue with a rotating offer banner, company and category filters,
 * a search box with suggestions, and a local cart kept in SQLite. Startup runs as a chain:
 * setComponents binds the views and reads the cart session id, getOfferData refreshes the
 * offer-image table from the server, setProductAdapter builds the banner pager and its autoplay
 * timer, and getProductList(0) then loads the first product page with both filter menus. Later
 * pages come from a scroll listener that calls loadMore, which calls getProductList with the
 * current list size as the offset and appends the result. Company, category and search text live
 * in fields that every list request sends, so any filter change reloads from offset 0. The cart
 * button pushes the local cart rows to the server and opens the cart screen, and returning from it
 * recounts the cart.
 */
package in.fenterio.chemist.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Adapters.AutocompleteCustomAdapter;
import in.fenterio.chemist.Adapters.CategoryFilterAdapter;
import in.fenterio.chemist.Adapters.CompanyAdapter;
import in.fenterio.chemist.Adapters.SearchChemistProductAdapter;
import in.fenterio.chemist.Adapters.schemecartspnradapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.BannerData;
import in.fenterio.chemist.Model.CategoryData;
import in.fenterio.chemist.Model.CompanyData;
import in.fenterio.chemist.Model.ProductCategory;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.ProductSchemeData;
import in.fenterio.chemist.Model.Product_Details;
import in.fenterio.chemist.Model.SeachProductResponse;
import in.fenterio.chemist.Model.SearchProductinfo;
import in.fenterio.chemist.Model.StockistCartData;
import in.fenterio.chemist.Model.Stockistprdlistresponse;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.Model.termsconditionresponse;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.StoreaddtocartvdataActivity;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three adapter callbacks: onLastPosition from the product adapter, onItemSelected from
 * the company list and onCategorySelected from the category list. Each adapter receives this
 * activity through its setonItemClickListener call.
 */
public class StockistOrder extends AppCompatActivity implements SearchChemistProductAdapter.OnLastPositionListener, CompanyAdapter.onItemSelected, CategoryFilterAdapter.OnCategorySelectedListener {

    /**
     * Request code for the cart screen started from AddProductToCart; onActivityResult matches
     * only this code and then recounts the cart rows for the button, whatever result code comes
     * back.
     */
    private static final int REQUEST_PERMISSION_ADD_CART = 5;
    static AppCompatActivity appcomp;
    /**
     * Static fields outlive a single activity instance; each onCreate overwrites them with the
     * newest instance's views, adapter and dialog.
     */
    public static Button Addtocartcounter;
    /**
     * Static filter values that setComponents resets to "0"; the list and suggestion requests in
     * this class send CompanyId and CategoryId instead.
     */
    public static String Category = "0";
    public static String Company = "0";
    public static AutoCompleteTextView actvSearccompany;
    public static SearchChemistProductAdapter adapterSearchProduct;
    public static AppBarLayout appbarlayout;
    static boolean[] itemChecked;
    public static RecyclerView lvProducts;
    public static ProgressBar mainscrennprogress_img_filter;
    public static ArrayList<searchproductresponse> prddataforadapter;
    /**
     * Shared blocking dialog for the cart upload and the terms request; AddProductToCart only acts
     * on a successful reply while this dialog is still showing.
     */
    public static ProgressDialog progress;
    public static ImageView searchclose;
    public static TextView tvprdcount;
    public static ImageView tvselectedprd;
    AppCompatActivity act;
    TextView addtocart;
    private ApiInterface apiInterface;
    AutocompleteCustomAdapter autotextadapter;
    private ImageView backIcon;
    Dialog bigimage_dialog;
    private Call<ProductListResponse> call;
    private Call<SeachProductResponse> callsearchprd;
    TextView category;
    private CategoryFilterAdapter categoryFilterAdapter;
    private ArrayList<CategoryData> categoryList;
    TextView close;
    ImageView close_iv;
    TextView comp;
    private CompanyAdapter companyFilterAdapter;
    private ArrayList<CompanyData> companyList;
    Context context;
    private int counter;
    int currentSize;
    private int currentSizes;
    private DBAdapter dbAdapter;
    private DBAdapter dbp;
    private SQLiteDatabase dbpr;
    private SharedPreferences.Editor edit;
    private Handler handler;
    private ProgressBar lazyLoadingProgress;
    /**
     * Read by getProductListautocomlete to choose between the full-screen spinner and the
     * lazy-load spinner; getProductList uses its own parameter of the same name instead of this
     * field.
     */
    private int limit;
    private LinearLayout ll_carddetails;
    private LinearLayout ll_category;
    private LinearLayout ll_comapnyname;
    private ImageView ltnotif;
    /**
     * Layout manager of the product list; the scroll listener asks it for the last visible
     * position to decide when to fetch the next page.
     */
    private FixedForAppBarLayoutManager mLayoutManager;
    private LinearLayout mainLL;
    TextView mrp;
    private NestedScrollView nestedScrollView;
    /**
     * Worked out in loadMore from the current size and totalcount before the next page is
     * requested.
     */
    private int nextLimit;
    TextView pack;
    int pastVisiblesItems;
    /**
     * List backing the product adapter: a page-0 reply replaces it with the server's array, later
     * pages are appended to it in place, so its size is always the offset passed for the next
     * page.
     */
    private ArrayList<searchproductresponse> prodInfo;
    TextView product;
    Spinner qty;
    private RecyclerView rv_brands;
    private RecyclerView rv_companynames;
    private SharedPreferences sPref;
    TextView schemecode;
    TextView schemedesc;
    TextView schemes;
    /**
     * Set by loadMore to the list size just before a page request; the append branch uses it as
     * the first adapter position of the inserted range.
     */
    int scrollPosition;
    private int scrollPositions;
    private List<SearchProductinfo> searchprdlist;
    private int sizecountCart;
    /**
     * Drives banner autoplay. A cancelled java.util.Timer cannot accept new tasks, so every
     * restart in this class builds a new Timer before scheduling.
     */
    private Timer timer;
    int totalItemCount;
    /**
     * Total product count from the last successful list reply; the scroll listener stops asking
     * for pages once prodInfo reaches this size.
     */
    private int totalcount;
    private TextView tvcounter;
    /**
     * Runnable that moves the banner forward; timer tasks post it to handler so the ViewPager is
     * changed on the thread that created handler.
     */
    private Runnable update;
    TextView valid;
    int visibleItemCount;
    private ViewPager vp_banner;
    /**
     * Organisation id from preferences, sent with every product list, selected-product and
     * suggestion request.
     */
    String org_id = "";
    /**
     * Parallel lists filled row by row from the cart table, so index i in each of the four belongs
     * to the same cart row; every cart read clears all four first.
     */
    private ArrayList<String> fetchprdschemeqty = new ArrayList<>();
    private ArrayList<String> fetchprdschemevalue = new ArrayList<>();
    private ArrayList<String> fetchprdId = new ArrayList<>();
    private ArrayList<String> fetchprdqty = new ArrayList<>();
    /**
     * Cart session key: rows of tbl_gst_addtocart_product_master are read and written under this
     * value. It is taken from the "user_id" intent extra.
     */
    private String useridtosave = "";
    /**
     * Maps product id to selected quantity for the current cart rows and is passed to the cart
     * screen; a repeated product id keeps the quantity of the last row read.
     */
    private HashMap<String,String> hmap_prod_info = new HashMap<>();
    /**
     * Pipe-and-comma string built from the cart rows and sent as the product info of the cart
     * upload.
     */
    private String str_prod_info = "";
    /**
     * Guard that stops the scroll listener from starting a second page load; set just before
     * loadMore and cleared when a list reply or failure arrives, or by loadMore when the list is
     * empty.
     */
    private boolean isLoading = false;
    private String sqlqueryfilter = "";
    private ArrayList<ProductCategory> productCategorylst = new ArrayList<>();
    private ArrayList<ProductCategory> productCompnylst = new ArrayList<>();
    /**
     * Banner index used by the autoplay runnable; onPageSelected also writes it, so swipes and
     * autoplay share this counter.
     */
    private int currentPagebanner = 0;
    /**
     * Lower-cased search box text, sent with every getProductList call, so an emptied box also
     * empties this filter.
     */
    private String searchtext = "";
    /**
     * Filter ids sent with list and suggestion requests; the "All" entry at the head of each
     * filter menu carries an empty id, and picking it stores that empty id here.
     */
    private String CompanyId="";
    private String CategoryId="";
    /**
     * Quantity spinner entries for the scheme dialog, kept in a field so reopening the dialog
     * reuses them instead of rebuilding.
     */
    ArrayList<String> productQuan = new ArrayList<>();
    /**
     * One entry per offer-image row, in cursor order; the pager's page count and each page's image
     * and tap action all come from this list.
     */
    ArrayList<BannerData> bannerData = new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<>();
    ArrayList<String> imageurlbanner = new ArrayList<>();
    ArrayList<String> imageurlBigbanner = new ArrayList<>();
    ArrayList<String> schemeflag = new ArrayList<>();
    /**
     * Set when a suggestion is picked from the dropdown; while it is set, the text watcher only
     * reacts to an emptied box.
     */
    boolean isitemclicked = false;
    String slected_prdID="";


    /**
     * setComponents runs before any listener is attached because the listeners below use the views
     * it binds, and it also starts the network chain that fills the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockist_order);
        context = this;
        appcomp = this;
        act = this;
        setComponents();

        // Touching the search box closes the filter panel; returning false lets the box still
        // handle the touch normally.
        actvSearccompany.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_carddetails.setVisibility(View.GONE);
                return false;
            }
        });

        // Clearing the search: setText("") runs the text watcher, which reloads page 0 with an
        // empty search text, and the filter panel and both filter lists are hidden.
        searchclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.putBoolean("Iscartllcalled", false);
                edit.commit();
                actvSearccompany.setEnabled(true);
                actvSearccompany.requestFocus();
                actvSearccompany.setText("");
                ll_carddetails.setVisibility(View.GONE);
                rv_brands.setVisibility(View.INVISIBLE);
                rv_companynames.setVisibility(View.INVISIBLE);
            }
        });

        // Pushes the local cart to the server and then opens the cart screen. The rows for this
        // session are read into the parallel lists, the id-to-quantity map and the upload string;
        // an empty cart only shows a toast and sends nothing.
        Addtocartcounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.putBoolean("Iscartllcalled", true);
                edit.commit();

                progress.show();
                dbp = new DBAdapter();
                // The same select is used by every cart read in this class, always filtered by
                // useridtosave so only this session's rows count.
                String s = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                fetchprdId.clear();
                fetchprdqty.clear();
                fetchprdschemeqty.clear();
                fetchprdschemevalue.clear();
                hmap_prod_info.clear();
                str_prod_info = "";
                Cursor c = DBAdapter.open().rawQuery(s, new String[]{String.valueOf(useridtosave)});
                if (c != null && c.moveToNext()) {
                    do {

                        String productName = c.getString(c.getColumnIndex("addtocart_product_id"));
                        String productQty = c.getString(c.getColumnIndex("addtocart_selected_qty"));
                        fetchprdId.add(productName);
                        fetchprdqty.add(productQty);
                        String schemeQty = c.getString(c.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                        String schemeValue = c.getString(c.getColumnIndex("addtocart_selected_prd_scheme_value"));
                        // Each row's product details come from a second DBAdapter so the upload
                        // string can carry the product's scheme id next to its id and quantity.
                        Product_Details product_detail = dbp.getproductdetails(productName);
                        String scheme_id = product_detail.getScheme_id();
                        fetchprdschemeqty.add(schemeQty);
                        fetchprdschemevalue.add(schemeValue);
                        hmap_prod_info.put(productName,productQty);
                        // Server expects "productId|qty|schemeId" entries joined by commas
                        str_prod_info += productName + "|" + productQty + "|"+ scheme_id + ",";

                    } while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }

                // An empty cart leaves fetchprdId empty, so no upload is sent and the progress
                // dialog is dismissed right away.
                if (!fetchprdId.isEmpty()) {

                    if (str_prod_info != "" || str_prod_info != null) {
                        // Drops the trailing comma; e.g. rows p1 with qty 2 and scheme s1 and p2
                        // with qty 5 and scheme s2 build "p1|2|s1,p2|5|s2,", which becomes
                        // "p1|2|s1,p2|5|s2".
                        str_prod_info = str_prod_info.substring(0, str_prod_info.lastIndexOf(",")).trim();
                    }

                    progress.show();
                    // AddProductToCart calls through the apiInterface field, so that field is set
                    // here just before the upload.
                    apiInterface = ApiUtils.getstockistorderinterface();
                    AddProductToCart("setStkOrderCart", useridtosave, str_prod_info);

                    // Resets the adapter's static counttoshow, then hands updateListItems a new
                    // list made from each product's clone() with is_checked turned off, tagged
                    // "cartcalled".
                    SearchChemistProductAdapter.counttoshow = 0;
                    ArrayList<searchproductresponse> newList = new ArrayList<>();
                    newList.clear();
                    for (searchproductresponse product : prodInfo){
                        searchproductresponse prdbj = product.clone();
                        newList.add(prdbj);
                    }

                    for (searchproductresponse product: newList){
                        if(product.isIs_checked()){
                            product.setIs_checked(false);
                        }
                    }
                    adapterSearchProduct.updateListItems(newList, "cartcalled");

                } else {
                    progress.dismiss();
                    Toast.makeText(StockistOrder.this, "Your cart is empty", Toast.LENGTH_LONG).show();
                }


                // With an active search, the first 30 products (or fewer, if the list is shorter)
                // are unticked, a fresh adapter replaces the old one, and the box is cleared; that
                // setText runs the text watcher, which reloads page 0.
                if (!(actvSearccompany.getText().toString().isEmpty())) {


                    for(int i = 0 ; i < 30 && i<prodInfo.size(); i++ ){
                        prodInfo.get(i).setIs_checked(false);
                    }
                    adapterSearchProduct = new SearchChemistProductAdapter(StockistOrder.this, prodInfo,  useridtosave);
                    adapterSearchProduct.setonItemClickListener(StockistOrder.this);
                    lvProducts.setAdapter(adapterSearchProduct);


                    edit.putBoolean("iscartllcallled", true);
                    edit.commit();

                    actvSearccompany.setText("");
                }
                if ((actvSearccompany.getText().toString().isEmpty())) {
                    tvprdcount.setText("");
                }
                tvprdcount.setVisibility(View.GONE);
                tvprdcount.setVisibility(View.GONE);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockistOrder.this.onBackPressed();
            }
        });

        // Tapping the panel behind an open filter list closes both lists and makes the main layout
        // clickable again.
        ll_carddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_carddetails.getVisibility() == View.VISIBLE) {
                    ll_carddetails.setVisibility(View.GONE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);
                }
            }
        });


        // Toggles the category list. INVISIBLE, not GONE, is the closed state the check tests.
        // Opening builds a new CategoryFilterAdapter marked with the current CategoryId, hides the
        // company list and makes the main layout unclickable while the panel takes taps.
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rv_brands.getVisibility() == View.INVISIBLE) {
                    ll_carddetails.setVisibility(View.VISIBLE);
                    categoryFilterAdapter = new CategoryFilterAdapter(StockistOrder.this, categoryList,CategoryId);
                    rv_brands.setAdapter(categoryFilterAdapter);
                    categoryFilterAdapter.setonItemClickListener(StockistOrder.this);
                    rv_brands.setVisibility(View.VISIBLE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(false);
                    ll_carddetails.setClickable(true);
                } else {
                    ll_carddetails.setVisibility(View.GONE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);
                }

            }
        });

        // Same toggle for the company list, using rv_companynames and a new CompanyAdapter marked
        // with the current CompanyId.
        ll_comapnyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_companynames.getVisibility() == View.INVISIBLE) {
                    ll_carddetails.setVisibility(View.VISIBLE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    companyFilterAdapter = new CompanyAdapter(StockistOrder.this, companyList,CompanyId);
                    rv_companynames.setAdapter(companyFilterAdapter);
                    companyFilterAdapter.setonItemClickListener(StockistOrder.this);
                    rv_companynames.setVisibility(View.VISIBLE);
                    mainLL.setClickable(false);
                    ll_carddetails.setClickable(true);
                } else {
                    ll_carddetails.setVisibility(View.GONE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);
                }


            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Stops the banner timer and drops any queued update runs so no page change is posted to the
     * pager after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Order matters: the layout manager, preferences editor and cart session id are set up before
     * getCartSize reads the cart, and getOfferData comes last because its reply starts the banner
     * and product loads that use every view bound here.
     */
    private void setComponents() {

        // Resets the static filters, which would otherwise keep the values left by an earlier
        // instance.
        Category = "0";
        Company = "0";
        lvProducts = (RecyclerView) findViewById(R.id.productRcv);
        mLayoutManager = new FixedForAppBarLayoutManager(this);
        lvProducts.setLayoutManager(mLayoutManager);
        // Both the org id and the signed-in user id used by getOfferData and the terms dialog come
        // from this preferences file.
        sPref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = sPref.edit();

        org_id = sPref.getString("org_id","");
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        searchclose = (ImageView) findViewById(R.id.imgclose);
        mainLL = (LinearLayout) findViewById(R.id.mainLL);

        if (getIntent().getExtras() != null) {
            useridtosave = getIntent().getExtras().getString("user_id");

        }

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Default API interface for the first requests; later methods fetch it again from ApiUtils
        // before their own calls.
        apiInterface = ApiUtils.getstockistorderinterface();
        dbAdapter = new DBAdapter();

        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        ll_comapnyname = (LinearLayout) findViewById(R.id.ll_companyname);
        ll_carddetails = (LinearLayout) findViewById(R.id.ll_carddetails);
        rv_brands = (RecyclerView) findViewById(R.id.rv_category);
        mainscrennprogress_img_filter = (ProgressBar) findViewById(R.id.progress_img);
        lazyLoadingProgress = (ProgressBar) findViewById(R.id.lazyLoadingProgress);
        appbarlayout = (AppBarLayout) findViewById(R.id.appbar);
        rv_companynames = (RecyclerView) findViewById(R.id.rv_companynames);
        rv_companynames.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_brands.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // banner

        vp_banner = (ViewPager) findViewById(R.id.pager);
        // A page change, whether by swipe or by autoplay, cancels the timer and schedules a new
        // one, so the next automatic move comes 2 seconds later and then every 3 seconds.
        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                currentPagebanner = position;
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        vp_banner.addOnPageChangeListener(viewPagerPageChangeListener);
        tvselectedprd = (ImageView) findViewById(R.id.addToCart);
        tvprdcount = (TextView) findViewById(R.id.tvProductCount);
        tvcounter = (TextView) findViewById(R.id.tvcounter);
        tvcounter.setVisibility(View.GONE);
        actvSearccompany = findViewById(R.id.spnrSearchMedicine);
        useridtosave = getIntent().getExtras().getString("user_id");
        backIcon = (ImageView) findViewById(R.id.backIcon);
        backIcon.setVisibility(View.VISIBLE);
        ltnotif = (ImageView) findViewById(R.id.ivnoti);
        ltnotif.setVisibility(View.GONE);
        Addtocartcounter = (Button) findViewById(R.id.viewCart);
        // Shows the cart count from local rows alone, before any network call returns.
        getCartSize();
        // Starts the load chain; its reply, success or failure, always goes on to
        // getProductList(0).
        getOfferData();

    }


    /**
     * Removing before adding keeps exactly one copy of the watcher attached however often the
     * activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        actvSearccompany.removeTextChangedListener(filterTextWatcher);
        actvSearccompany.addTextChangedListener(filterTextWatcher);
        // Picking a suggestion: isitemclicked is set before setText, so the watcher sees non-empty
        // text with the flag up and starts no new suggestion search. The keyboard is hidden and
        // the list is reloaded for the chosen product id only.
        actvSearccompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Object item = parent.getItemAtPosition(position);
                if (item instanceof SearchProductinfo) {
                    isitemclicked = true;
                    SearchProductinfo prdif = (SearchProductinfo) item;
                    actvSearccompany.setText(prdif.getPRODNAME());
                    actvSearccompany.setSelection(actvSearccompany.getText().length());
                    actvSearccompany.dismissDropDown();
                    try {
                        // hideSoftInputFromWindow needs a window token, so a new View is used when
                        // nothing currently has focus.
                        View view2 = StockistOrder.this.getCurrentFocus();
                        if (view2 == null) {
                            view2 = new View(StockistOrder.this);
                        }
                        InputMethodManager imm = (InputMethodManager) StockistOrder.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    slected_prdID = prdif.getPRODUCTID();
                    getProductListautocomlete(slected_prdID);
                }
            }
        });
    }

    /**
     * Counts this session's cart rows and either shows "View Cart (n)" or hides the button at
     * zero; e.g. 3 rows give "View Cart (3)".
     */
    private void getCartSize() {
        String s = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
        Cursor c = DBAdapter.open().rawQuery(s, new String[]{String.valueOf(useridtosave)});
        if (c.getCount() > 0) {
            Addtocartcounter.setVisibility(View.VISIBLE);
            Addtocartcounter.setText("View Cart ("+ String.valueOf(c.getCount())+")");
        } else {
            Addtocartcounter.setVisibility(View.GONE);
        }
        c.close();
    }

    // banner

    private void setProductAdapter() {
        // Rebuilds bannerData from the offer-image table, installs a new pager adapter and
        // restarts autoplay. Any exception outside the per-row catch is only logged, leaving the
        // pager as it was.
        try {

            bannerData.clear();

            imageurlbanner.clear();
            SQLiteDatabase dbpr = DBAdapter.open();
            String s = " select distinct * from gst_tbl_scheme_offer_images;";
            Cursor c = dbpr.rawQuery(s, null);
            if (c != null && c.moveToNext()) {
                do {
                    try {
                        String url = c.getString(c.getColumnIndex("offer_scheme_url"));
                        String flag = c.getString(c.getColumnIndex("scheme_flag"));
                        String bigBannerUrl = c.getString(c.getColumnIndex("big_url"));
                        ProductSchemeData obj = new ProductSchemeData();
                        obj.setProductScheme(url);
                        obj.setProductId(c.getString(c.getColumnIndex("offer_scheme_productid")));
                        String flag_next = c.getString(c.getColumnIndex("redirection_next_flag"));
                        String schemeimageid = c.getString(c.getColumnIndex("scheme_image_id"));
                        String scheme_Acceptence = c.getString(c.getColumnIndex("scheme_acceptance"));
                        imagePath.add(url);
                        BannerData bannerData1 = new BannerData();
                        schemeflag.add(flag);
                        bannerData1.setScheme_acceptance(scheme_Acceptence);
                        // Flag "1" rows become scheme banners carrying the product id for
                        // openSchemeDialog; any other non-null flag becomes an image banner marked
                        // "2" with its small and big URLs; a null flag sets neither kind of data.
                        if (flag != null) {
                            if (flag.equals("1")) {
                                bannerData1.setSchemeData(obj);
                                bannerData1.setFlag("1");
                            } else {
                                imageurlbanner.add(url);
                                imageurlBigbanner.add(bigBannerUrl);
                                bannerData1.setImageBigBanner(bigBannerUrl);
                                bannerData1.setImageUrlBanner(url);
                                bannerData1.setFlag("2");
                            }

                        }

                        bannerData1.setRedirectFlag(flag_next);
                        bannerData1.setSchemeImageId(schemeimageid);
                        bannerData.add(bannerData1);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } while (c.moveToNext());

            }

            // The adapter is built after the loop because its page count reads bannerData.size().
            MyViewPagerAdapterbanner myViewPagerAdapterbanner = new MyViewPagerAdapterbanner(Picasso.get());
            vp_banner.setAdapter(myViewPagerAdapterbanner);
            handler = new Handler();
            // Wraps the index to 0 once it equals the banner count, then shows that index and
            // increments it; with 3 banners an index of 3 becomes 0 and page 0 is shown.
            update = new Runnable() {
                public void run() {
                    if (currentPagebanner == bannerData.size()) {
                        currentPagebanner = 0;
                    }
                    vp_banner.setCurrentItem(currentPagebanner++, true);
                }
            };
            // An older timer is cancelled first so a reload does not leave the previous timer
            // running alongside the new one.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Timer tasks run on the timer's own thread, so they only post update to handler,
            // which is created here on the thread running this Retrofit callback.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(update);
                }
            }, 2000, 3000);

        } catch (Exception e) {

            Log.e("Error :", e.getMessage());

        }
    }
    /**
     * Fetches offer images for the signed-in user id ("user_id_signin") and then loads page 0 of
     * the product list in every outcome, so the catalogue appears even when the banner request
     * fails.
     */
    private void getOfferData() {

        mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
        Call<Stockistprdlistresponse> call =  apiInterface.setStockistSchemes("schemeImages",sPref.getString("user_id_signin",""));
        call.enqueue(new Callback<Stockistprdlistresponse>() {
            @Override
            public void onResponse(Call<Stockistprdlistresponse> call, Response<Stockistprdlistresponse> response) {
                if (response.isSuccessful()) {

                    SQLiteDatabase db = DBAdapter.open();
                    // The table is emptied before the new SQL runs, so if reading the body throws,
                    // no banner rows remain and setProductAdapter builds an empty pager.
                    db.execSQL("delete from gst_tbl_scheme_offer_images;");
                    try {
                        // The server sends the insert statements for the offer images table
                        String schemeimages = response.body().getSchemeimages().get(0).getschemeimages();
                        // Only the first element's schemeimages text is run; a null text leaves
                        // the table empty.
                        if (schemeimages != null){
                            db.execSQL(schemeimages);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setProductAdapter();
                    getProductList(0);
                }
                else {
                    Toast.makeText(StockistOrder.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    getProductList(0);
                }

            }

            @Override
            public void onFailure(Call<Stockistprdlistresponse> call, Throwable t) {
                Toast.makeText(StockistOrder.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                getProductList(0);

            }
        });

    }

    /**
     * Loads one page starting at offset limit, with the current company, category and search
     * filters. Limit 0 replaces the list and both filter menus; any other value appends. The
     * filter buttons and cart button stay disabled until a reply or failure re-enables them;
     * without a connection nothing happens.
     */
    private void getProductList(final int limit) {
        if (Internet.checkConnection(StockistOrder.this)) {

            if (limit == 0) {
                mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
            } else {
                lazyLoadingProgress.setVisibility(View.VISIBLE);
            }
            ll_comapnyname.setClickable(false);
            ll_comapnyname.setEnabled(false);
            Addtocartcounter.setClickable(false);
            Addtocartcounter.setEnabled(false);
            ll_category.setClickable(false);
            ll_category.setEnabled(false);
            // The call is stored in the call field, which getProductListautocomlete also writes.
            call = apiInterface.getAllProductsData("stockistProductListTest", org_id, String.valueOf(limit),CompanyId,CategoryId,searchtext);
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                    // Cleared before any status check, so the scroll listener may ask for a page
                    // again even after an error reply.
                    isLoading = false;
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {

                            totalcount = Integer.valueOf(response.body().getTotalCount());
                            if(limit == 0){

                                // Each filter menu starts with an "All" entry whose id is an empty
                                // string, followed by the server's entries.
                                companyList = new ArrayList<>();
                                CompanyData companys = new CompanyData();
                                companys.setCompanyId("");
                                companys.setCompanyName("All");
                                companyList.add(companys);
                                companyList.addAll(response.body().getCompanyData());
                                categoryList = new ArrayList<>();
                                CategoryData categorys = new CategoryData();
                                categorys.setCategoryId("");
                                categorys.setCategoryName("All");
                                categoryList.add(categorys);
                                categoryList.addAll(response.body().getCategoryData());
                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                Addtocartcounter.setClickable(true);
                                Addtocartcounter.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);
                                if (response.body().getProductData() != null) {
                                    prodInfo = new ArrayList<>();
                                    prodInfo = response.body().getProductData();

                                    adapterSearchProduct = new SearchChemistProductAdapter(StockistOrder.this, prodInfo, useridtosave);
                                    adapterSearchProduct.setonItemClickListener(StockistOrder.this);
                                    lvProducts.setAdapter(adapterSearchProduct);
                                    // Paging is triggered from the NestedScrollView's scroll
                                    // events. A load starts only when no load is running, the last
                                    // visible position equals the last loaded index and fewer than
                                    // totalcount items are loaded; e.g. 50 loaded of 120 with
                                    // position 49 visible sets isLoading and calls loadMore.
                                    nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                        @Override
                                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                                            View view = v.getChildAt(v.getChildCount() - 1);
                                            if(view!=null && prodInfo.size()!=0) {
                                                visibleItemCount = mLayoutManager.findLastCompletelyVisibleItemPosition();
                                                totalItemCount = mLayoutManager.getItemCount() - 1;
                                                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                                                // Load the next page once the last loaded item is visible
                                                if (!isLoading) {
                                                    if (mLayoutManager != null && mLayoutManager.findLastVisibleItemPosition() == prodInfo.size() - 1) {
                                                        if (prodInfo.size() != 0) {
                                                            if (prodInfo.size() < totalcount) {
                                                                isLoading = true;
                                                                loadMore();
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });

                                } else {
                                    lvProducts.setAdapter(null);
                                    Toast.makeText(StockistOrder.this, "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            }else {

                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                Addtocartcounter.setClickable(true);
                                Addtocartcounter.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);
                                if (response.body().getProductData() != null) {
                                    ArrayList<searchproductresponse> newlist = response.body().getProductData();

                                    // The page is appended in place and the adapter is told about
                                    // the new range starting at scrollPosition, the old size set
                                    // by loadMore; e.g. 50 old items plus 50 new inserts positions
                                    // 50 to 99.
                                    prodInfo.addAll(newlist);
                                    currentSize = prodInfo.size();
                                    adapterSearchProduct.notifyItemRangeInserted(scrollPosition, newlist.size());

                                    adapterSearchProduct.setonItemClickListener(StockistOrder.this);
                                    Toast.makeText(StockistOrder.this, String.valueOf(prodInfo.size()), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(StockistOrder.this, "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Non-200 status: hides both spinners, clears the list, re-enables the
                            // buttons and shows the server's error message.
                            lazyLoadingProgress.setVisibility(View.GONE);
                            mainscrennprogress_img_filter.setVisibility(View.GONE);
                            lvProducts.setAdapter(null);
                            ll_comapnyname.setClickable(true);
                            ll_comapnyname.setEnabled(true);
                            Addtocartcounter.setClickable(true);
                            Addtocartcounter.setEnabled(true);
                            ll_category.setClickable(true);
                            ll_category.setEnabled(true);
                            Toast.makeText(StockistOrder.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        Addtocartcounter.setClickable(true);
                        Addtocartcounter.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setEnabled(true);
                        lazyLoadingProgress.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(StockistOrder.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    isLoading = false;
                    // A cancelled call is silent; any other failure hides the spinners and
                    // re-enables the buttons.
                    if (!call.isCanceled()) {
                        Toast.makeText(StockistOrder.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        lazyLoadingProgress.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        Addtocartcounter.setClickable(true);
                        Addtocartcounter.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setEnabled(true);

                    }
                }
            });

        }

    }

    /**
     * Company pick from CompanyAdapter: stores the id, closes the panel and reloads page 0,
     * keeping the current category and search text.
     */
    @Override
    public void onItemSelected(String companyId) {
        CompanyId = companyId;
        ll_carddetails.setVisibility(View.GONE);
        rv_companynames.setVisibility(View.INVISIBLE);
        mainLL.setClickable(true);
        getProductList(0);
    }

    /**
     * A category pick also clears CompanyId, so a new category starts with no company filter.
     */
    @Override
    public void onCategorySelected(String categoryId) {
        CategoryId = categoryId;
        CompanyId = "";
        ll_carddetails.setVisibility(View.GONE);
        rv_brands.setVisibility(View.INVISIBLE);
        mainLL.setClickable(true);
        getProductList(0);
    }

    /**
     * Drives search: each keystroke updates searchtext and then chooses between a suggestion
     * search, a full page-0 reload or nothing.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s1, int start, int before, int count) {
            String text;
            // The lower-cased text goes to searchtext for list requests, while the suggestion
            // search below gets the text as typed.
            text = s1.toString().toLowerCase();


            // An empty box hides the clear icon and the keyboard.
            if (text.length() != 0) {
                searchclose.setVisibility(View.VISIBLE);
            } else {
                searchclose.setVisibility(View.GONE);

                try {
                    View view1 = StockistOrder.this.getCurrentFocus();
                    if (view1 == null) {
                        view1 = new View(StockistOrder.this);
                    }
                    InputMethodManager imm1 = (InputMethodManager) StockistOrder.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            apiInterface = ApiUtils.getstockistorderinterface();
            searchtext = text;
            try {
                // isPerformingCompletion is true while the view writes a picked suggestion into
                // itself; in that case only the spinner is hidden and no request starts.
                if (actvSearccompany.isPerformingCompletion()) {

                    mainscrennprogress_img_filter.setVisibility(View.GONE);
                } else {
                    // Cancels the previous suggestion request once it has been executed, so its
                    // reply cannot replace suggestions for newer text; the cancelled call ends in
                    // onFailure, which ignores it.
                    if (callsearchprd != null) {
                        if (callsearchprd.isExecuted()) {
                            callsearchprd.cancel();
                        }
                    }
                    // Without a picked item, non-empty text asks for suggestions and empty text
                    // reloads page 0. With a picked item only an empty box reloads, so editing the
                    // picked name fetches nothing.
                    if(!isitemclicked){
                        if (!s1.toString().equals("")){

                            getSearchProductList(s1.toString());

                        }else
                            getProductList(0);

                    }else {
                        if(s1.toString().equals("")){
                            getProductList(0);

                        }

                    }



                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Waits 500 ms, then 1000 ms more, before asking for the next page with the current list size
     * as offset; an empty list only clears isLoading so scrolling can try again.
     */
    private void loadMore() {

        lazyLoadingProgress.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (prodInfo.size() != 0) {

                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {

                            // Worked example, 50 loaded of 120: currentSize + 50 = 100 is not
                            // below 49, so nextLimit = (50 + 120 - 1) - 50 = 119. Then 119 <= 119
                            // and 49 < 119, so getProductList(50) requests items from offset 50.
                            scrollPosition = prodInfo.size();
                            currentSize = scrollPosition;
                            nextLimit = currentSize + 50;
                            if(nextLimit < prodInfo.size() - 1) {
                                nextLimit = 0;
                                nextLimit = currentSize + 50;

                            }else
                                nextLimit = (currentSize +  totalcount - 1) - currentSize;

                            if (nextLimit <= totalcount-1 ) {
                                if (currentSize -1 < nextLimit) {
                                    apiInterface = ApiUtils.getstockistorderinterface();
                                    getProductList(currentSize);
                                }
                            }
                        }
                    };
                    handler.postDelayed(r, 1000);

                } else {
                    isLoading = false;
                }
            }
        };
        handler.postDelayed(r, 500);

    }

    /**
     * Returning from the cart screen under this request code recounts the cart rows so the button
     * matches the table.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_ADD_CART) {
            getCartSize();
        }
    }



    /**
     * Sends the cart string under the given operation, then opens the cart screen with
     * hmap_prod_info. A success reply only acts while progress is still showing, and the toast
     * also needs status "200"; a failure still opens the cart screen after a toast.
     */
    public void AddProductToCart(String cartOperation, final String userId, final String product_info) {

        Call<StockistCartData> call = apiInterface.addprodtocartStockist(cartOperation, userId,product_info);
        call.enqueue(new Callback<StockistCartData>() {
            @Override
            public void onResponse(Call<StockistCartData> call, Response<StockistCartData> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();

                        try {
                            if (response.body().getStatus().equalsIgnoreCase("200")){
                                Toast.makeText(StockistOrder.this, "Successfully Updated cart", Toast.LENGTH_SHORT).show();
                            }

                            edit.putBoolean("issearchprdoncreatecalled", false);
                            edit.commit();

                            // A fresh adapter over prodInfo replaces the one the cart button set
                            // up before the cart screen opens.
                            adapterSearchProduct = new SearchChemistProductAdapter(StockistOrder.this, prodInfo, useridtosave);
                            lvProducts.setAdapter(adapterSearchProduct);
                            Intent intent = new Intent(StockistOrder.this, StoreaddtocartvdataActivity.class);
                            intent.putExtra("hm_prod_info",hmap_prod_info);
                            startActivityForResult(intent, REQUEST_PERMISSION_ADD_CART);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(StockistOrder.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<StockistCartData> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    edit.putBoolean("issearchprdoncreatecalled", false);

                }
                edit.commit();
                progress.dismiss();
                Intent intent = new Intent(StockistOrder.this, StoreaddtocartvdataActivity.class);
                intent.putExtra("hm_prod_info",hmap_prod_info);
                startActivityForResult(intent, REQUEST_PERMISSION_ADD_CART);
                Toast.makeText(StockistOrder.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Callback from SearchChemistProductAdapter. The success branches of getProductList leave the
     * spinners visible, and this callback hides them. Exceptions from dismissing
     * OrderConnectionTrackerActivity's static progress dialog are caught and printed.
     */
    @Override
    public void onLastPosition(int position) {

        mainscrennprogress_img_filter.setVisibility(View.GONE);
        lazyLoadingProgress.setVisibility(View.GONE);
        try {
            OrderConnectionTrackerActivity.progress.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Pauses autoplay and shows a scheme product's details from the local product table, with a
     * quantity spinner and an add-to-cart button; the text views are stored in fields reused by
     * each opening.
     */
    private void openSchemeDialog(final String pdtid) {
        timer.cancel();
        final Dialog scheme_dialog = new Dialog(StockistOrder.this);
        scheme_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scheme_dialog.setContentView(R.layout.dialog_product_offer);

        product = (TextView) scheme_dialog.findViewById(R.id.tv_pdtname);
        category = (TextView) scheme_dialog.findViewById(R.id.tv_category);
        comp = (TextView) scheme_dialog.findViewById(R.id.tv_composition);
        pack = (TextView) scheme_dialog.findViewById(R.id.tv_pack);
        schemes = (TextView) scheme_dialog.findViewById(R.id.tv_schemedetails);
        mrp = (TextView) scheme_dialog.findViewById(R.id.tv_mrp);
        schemecode = (TextView) scheme_dialog.findViewById(R.id.tv_schmecode);
        schemedesc = (TextView) scheme_dialog.findViewById(R.id.tv_schmedesc);
        valid = (TextView) scheme_dialog.findViewById(R.id.tv_validtill);
        qty = (Spinner) scheme_dialog.findViewById(R.id.spinnerschemeqty);
        addtocart = (TextView) scheme_dialog.findViewById(R.id.tv_addtocrt);
        close = (TextView) scheme_dialog.findViewById(R.id.tv_close);

        final Product_Details data = dbAdapter.getproductdetails(pdtid);

        product.setText(data.getName());
        category.setText(data.getCategory());
        comp.setText(data.getComposition());
        pack.setText(data.getPack());
        schemes.setText(data.getSchemes());
        mrp.setText(data.getMrp());
        schemecode.setText(data.getScheme_code());
        schemedesc.setText(data.getScheme_desc());
        valid.setText(data.getValid_till());
        // position n of the quantity spinner is the quantity n ("Qty" at 0)
        for (int i = productQuan.size(); i < 100; i++) productQuan.add(i == 0 ? "Qty" : String.valueOf(i));
        schemecartspnradapter schemecartspnradapter = new schemecartspnradapter(StockistOrder.this, productQuan);
        qty.setAdapter(schemecartspnradapter);

        // Preselects the spinner at the stored scheme quantity; e.g. a quantity of "5" selects the
        // entry "5".
        qty.setSelection(Integer.parseInt(data.getQty()));

        scheme_dialog.show();

        // Re-reads this session's cart, inserts the product only if its id is not already there,
        // then recounts the rows for the cart button.
        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = DBAdapter.open();

                String s = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                fetchprdId.clear();
                fetchprdqty.clear();
                fetchprdschemeqty.clear();
                fetchprdschemevalue.clear();
                Cursor c = db.rawQuery(s, new String[]{String.valueOf(useridtosave)});
                if (c != null && c.moveToNext()) {
                    do {
                        String productName = c.getString(c.getColumnIndex("addtocart_product_id"));
                        String productQty = c.getString(c.getColumnIndex("addtocart_selected_qty"));
                        String schemeQty = c.getString(c.getColumnIndex("addtocart_selected_prd_scheme_qty"));
                        String schemeValue = c.getString(c.getColumnIndex("addtocart_selected_prd_scheme_value"));
                        fetchprdschemeqty.add(schemeQty);
                        fetchprdschemevalue.add(schemeValue);
                        fetchprdId.add(productName);
                        fetchprdqty.add(productQty);

                    } while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }

                try {
                    // fetchprdId holds product ids despite the productName variable name, so this
                    // check compares ids.
                    if (!fetchprdId.contains(pdtid)) {
                        ContentValues values = new ContentValues();
                        values.put("addtocart_product_name", data.getName());
                        values.put("addtocart_manufacture_id", data.getManufacture_id());
                        values.put("addtocart_selected_manufacture_name", data.getManufacture_name());
                        // The stored quantity is the spinner text at the selected position, e.g.
                        // position 3 stores "3".
                        values.put("addtocart_selected_qty", productQuan.get(qty.getSelectedItemPosition()));
                        values.put("addtocart_product_id", pdtid);
                        values.put("addtocart_session_id", useridtosave);
                        values.put("addtocart_selected_prd_scheme_value", data.getScheme_code());
                        values.put("addtocart_selected_prd_scheme_qty", data.getQty());
                        // CONFLICT_REPLACE makes SQLite replace a row that clashes on a unique key
                        // instead of failing the insert.
                        db.insertWithOnConflict("tbl_gst_addtocart_product_master", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    } else {
                        Toast.makeText(StockistOrder.this, "Product is already added in cart", Toast.LENGTH_SHORT).show();
                    }

                    // The dialog closes after an insert and after the "already added" toast alike.
                    scheme_dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Counted after the insert so the button shows the new total; e.g. 2 rows plus
                // this product give "View Cart (3)".
                String count = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                Cursor cr = db.rawQuery(count, new String[]{String.valueOf(useridtosave)});
                sizecountCart = cr.getCount();
                cr.close();
                if (sizecountCart == 0) {
                    Addtocartcounter.setVisibility(View.GONE);
                } else {
                    Addtocartcounter.setVisibility(View.VISIBLE);
                }
                Addtocartcounter.setText("View Cart ("+ String.valueOf(sizecountCart)+")");
            }
        });
        // Closing restarts autoplay with a new Timer, since the one cancelled when the dialog
        // opened cannot be reused.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheme_dialog.dismiss();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);
            }
        });
        // Dismissing by back press or outside tap also restarts autoplay.
        scheme_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);

            }
        });

    }



    /**
     * Pager adapter over bannerData: each page is one banner image, and touching it pauses
     * autoplay and runs that banner's action.
     */
    public class MyViewPagerAdapterbanner extends PagerAdapter {
        private LayoutInflater layoutInflater;
        Picasso picasso;

        public MyViewPagerAdapterbanner(final Picasso picasso) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_items, container, false);
            final ImageView imageVie = (ImageView) view.findViewById(R.id.add_image);
            // Scheme banners load their scheme image URL, all others the small banner URL; fit()
            // sizes the image to the ImageView.
            if (bannerData.get(position).getFlag().equals("1")) {
                Picasso.get().load(bannerData.get(position).getSchemeData().getProductScheme()).fit().into(imageVie);
            }
            else {
                Picasso.get().load(bannerData.get(position).getImageUrlBanner()).fit().into(imageVie);

            }

            container.addView(view);
            // ACTION_DOWN stops autoplay and returns true, which is what lets the view receive the
            // later ACTION_UP where the tap is handled.
            imageVie.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            timer.cancel();
                            return true;
                        case MotionEvent.ACTION_UP:
                            try {
                                timer.cancel();
                                // Redirect flag "1" opens the scheme list; "3" needs acceptance
                                // first, so "0" opens the terms dialog and any other value the
                                // scheme list. Otherwise a scheme banner opens the product dialog
                                // unless its product id is the text "NULL", and an image banner
                                // opens the big image.
                                if (bannerData.get(position).getRedirectFlag().equals("1")) {
                                    Intent intent = new Intent(StockistOrder.this, BannerPopupList.class);
                                    intent.putExtra("scheme_id", bannerData.get(position).getSchemeImageId());
                                    intent.putExtra("flag", bannerData.get(position).getRedirectFlag());
                                    startActivity(intent);

                                } else if (bannerData.get(position).getRedirectFlag().equals("3")) {

                                    if (bannerData.get(position).getScheme_acceptance().equals("0")) {
                                        opentrmsandconditiondialog(bannerData.get(position).getImageBigBanner(), bannerData.get(position).getSchemeImageId(), position);
                                    } else {
                                        Intent intent = new Intent(StockistOrder.this, BannerPopupList.class);
                                        intent.putExtra("scheme_id", bannerData.get(position).getSchemeImageId());
                                        startActivity(intent);
                                    }

                                } else {
                                    if (bannerData.get(position).getFlag().equals("1")) {
                                        if (!bannerData.get(position).getSchemeData().getProductId().equals("NULL")) {
                                            openSchemeDialog(bannerData.get(position).getSchemeData().getProductId());
                                        }

                                    } else {
                                        opendialogs(bannerData.get(position).getImageBigBanner());
                                    }


                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;

                        default:
                            return false;
                    }

                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return bannerData.size();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are plain Views, so destroyItem removes the view itself and isViewFromObject
            // compares by identity.
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Loads the list for one picked product id with getselectedProductsData. The limit field, not
     * a parameter, picks between replacing prodInfo and the filter menus or appending to them.
     */
    public void getProductListautocomlete(String slected_prdID) {
        if (Internet.checkConnection(context)) {

            if (limit == 0) {
                mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
            } else {
                lazyLoadingProgress.setVisibility(View.VISIBLE);
            }
            ll_comapnyname.setClickable(false);
            ll_comapnyname.setEnabled(false);
            ll_category.setClickable(false);
            ll_category.setEnabled(false);
            apiInterface = ApiUtils.getstockistorderinterface();
            call = apiInterface.getselectedProductsData("getProductSearch", org_id, slected_prdID);
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {
                            if (limit == 0) {
                                // Errors while building the filter menus are caught so the product
                                // list below is still shown.
                                try {
                                    companyList = new ArrayList<>();
                                    CompanyData companys = new CompanyData();
                                    companys.setCompanyId("");
                                    companys.setCompanyName("All");
                                    companyList.add(companys);
                                    companyList.addAll(response.body().getCompanyData());
                                    categoryList = new ArrayList<>();
                                    CategoryData categorys = new CategoryData();
                                    categorys.setCategoryId("");
                                    categorys.setCategoryName("All");
                                    categoryList.add(categorys);
                                    categoryList.addAll(response.body().getCategoryData());
                                }catch (Exception e){

                                }
                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);
                                if (response.body().getProductData() != null) {
                                    prodInfo = new ArrayList<>();
                                    prodInfo = response.body().getProductData();
                                    mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
                                    adapterSearchProduct = new SearchChemistProductAdapter(appcomp, prodInfo, useridtosave);
                                    adapterSearchProduct.setonItemClickListener(StockistOrder.this);
                                    lvProducts.setAdapter(adapterSearchProduct);
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                } else {
                                    lvProducts.setAdapter(null);
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                    mainscrennprogress_img_filter.setVisibility(View.GONE);
                                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);
                                if (response.body().getProductData() != null) {
                                    // Append branch, as in getProductList: adds the new items and
                                    // notifies the range starting at scrollPosition.
                                    isLoading = false;
                                    ArrayList<searchproductresponse> newlist = response.body().getProductData();
                                    prodInfo.addAll(newlist);
                                    currentSize = prodInfo.size();
                                    adapterSearchProduct.notifyItemRangeInserted(scrollPosition, newlist.size());

                                    adapterSearchProduct.setonItemClickListener(StockistOrder.this);
                                    Toast.makeText(context, String.valueOf(prodInfo.size()), Toast.LENGTH_SHORT).show();

                                } else {
                                    lazyLoadingProgress.setVisibility(View.GONE);
                                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {

                            // Non-200 status: hides both spinners, clears the list, re-enables the
                            // filters and shows the server's message.
                            lazyLoadingProgress.setVisibility(View.GONE);
                            mainscrennprogress_img_filter.setVisibility(View.GONE);
                            lvProducts.setAdapter(null);
                            ll_comapnyname.setClickable(true);
                            ll_comapnyname.setEnabled(true);
                            ll_category.setClickable(true);
                            ll_category.setEnabled(true);
                            Toast.makeText(context, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setEnabled(true);
                        lazyLoadingProgress.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    if (!call.isCanceled()) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        lazyLoadingProgress.setVisibility(View.GONE);
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setEnabled(true);
                    }
                }
            });

        }

    }
    /**
     * Asks for suggestions matching the typed text within the current company and category and
     * shows them under the search box. The call is kept in callsearchprd so the watcher can cancel
     * it on the next keystroke.
     */
    private void getSearchProductList(String searchtext) {
        if (Internet.checkConnection(context)) {

            mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
            apiInterface = ApiUtils.getstockistorderinterface();
            callsearchprd = apiInterface.getseacrhProductsData("getProductSearch",org_id, searchtext, CompanyId,CategoryId);
            callsearchprd.enqueue(new Callback<SeachProductResponse>() {
                @Override
                public void onResponse(Call<SeachProductResponse> call, Response<SeachProductResponse> response) {
                    // Only a successful reply with status "200" fills the dropdown.
                    if (response.isSuccessful() && response.body().getSTATUS().equals("200")) {
                        try {

                            if (mainscrennprogress_img_filter.isShown()) {
                                mainscrennprogress_img_filter.setVisibility(View.GONE);
                            }
                            searchprdlist = response.body().getProductInfo();
                            // A new adapter per reply; threshold 0 and showDropDown open the list
                            // at once, at full screen width, without waiting for more typing.
                            autotextadapter = new AutocompleteCustomAdapter(StockistOrder.this, R.layout.autocompletecustomlayout, searchprdlist);
                            actvSearccompany.setAdapter(autotextadapter);
                            actvSearccompany.setThreshold(0);
                            actvSearccompany.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
                            actvSearccompany.setDropDownVerticalOffset(5);

                            actvSearccompany.showDropDown();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SeachProductResponse> call, Throwable t) {
                    // A cancelled call, the usual result of newer typing, leaves the spinner for
                    // the newer request.
                    if (!call.isCanceled()) {
                        mainscrennprogress_img_filter.setVisibility(View.GONE);
                    }
                }
            });

        }
    }
    /**
     * Posts the scheme acceptance for the given user. On status "200" the banner at adaposition is
     * marked accepted, so its next tap opens the scheme list instead of the terms dialog, and the
     * terms dialog closes.
     */
    public void settermscondition( String useridtosave,  String schemId, int adaposition) {
        progress.show();
        apiInterface = ApiUtils.getstockistorderinterface();
        Call<termsconditionresponse> call = apiInterface.settermsandcondition("setSchemeAcceptance",useridtosave);
        call.enqueue(new Callback<termsconditionresponse>() {
            @Override
            public void onResponse(Call<termsconditionresponse> call, Response<termsconditionresponse> response) {
                progress.dismiss();
                if(response.isSuccessful()){
                    if (response.body().getStatus().equals("200")){
                        bannerData.get(adaposition).setScheme_acceptance("1");
                        bigimage_dialog.dismiss();
                        Toast.makeText(StockistOrder.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(StockistOrder.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<termsconditionresponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(StockistOrder.this, "Something went wrong " , Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shows the big terms image with an accept button; the dialog goes into bigimage_dialog so
     * settermscondition can close it after acceptance.
     */
    private void opentrmsandconditiondialog(String uRl, String schemeimageid, int pos) {

        bigimage_dialog = new Dialog(StockistOrder.this);
        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bigimage_dialog.setContentView(R.layout.activity_schemetermsandcondition);
        TouchImageView big_iv = (TouchImageView) bigimage_dialog.findViewById(R.id.iv_big_dialog);
        ProgressBar progress_image = (ProgressBar) bigimage_dialog.findViewById(R.id.progress_img);
        Button btnacceptance = (Button) bigimage_dialog.findViewById(R.id.btnacceptance);
        progress_image.setVisibility(View.VISIBLE);
        // If the image fails to load, the dialog closes and autoplay restarts.
        Picasso.get().load(uRl).placeholder(R.drawable.tour_bg).into(big_iv, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progress_image.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progress_image.setVisibility(View.GONE);
                Toast.makeText(context, "Image Not Found", Toast.LENGTH_SHORT).show();
                bigimage_dialog.dismiss();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);
            }
        });
        btnacceptance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accept button sends "user_id_signin" from preferences; this assignment
                // writes the activity field, so later cart queries in this activity also use that
                // value.
                useridtosave=sPref.getString("user_id_signin","");
                settermscondition(useridtosave,schemeimageid,pos);
            }
        });

        close_iv = (ImageView) bigimage_dialog.findViewById(R.id.close_iv_dialog);
        // Closing restarts autoplay, which the banner touch cancelled.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigimage_dialog.dismiss();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);

            }
        });
        bigimage_dialog.show();
        // Cancelling restarts autoplay with a 4-second period instead of 3.
        bigimage_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 4000);
            }
        });


    }
    /**
     * Big-image viewer for image banners: same loading and closing as the terms dialog but no
     * accept button, and the dialog is a local variable rather than the bigimage_dialog field.
     */
    private void opendialogs(final String uRl) {


        final Dialog bigimage_dialog = new Dialog(StockistOrder.this);
        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bigimage_dialog.setContentView(R.layout.dialog_bigimage);
        TouchImageView big_iv = (TouchImageView) bigimage_dialog.findViewById(R.id.iv_big_dialog);
        ProgressBar progress_image = (ProgressBar) bigimage_dialog.findViewById(R.id.progress_img);

        progress_image.setVisibility(View.VISIBLE);
        Picasso.get().load(uRl).placeholder(R.drawable.tour_bg).into(big_iv, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progress_image.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progress_image.setVisibility(View.GONE);
                Toast.makeText(StockistOrder.this, "Image Not Found", Toast.LENGTH_SHORT).show();
                // A failed load closes the viewer and restarts autoplay.
                bigimage_dialog.dismiss();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);
            }
        });
        close_iv = (ImageView) bigimage_dialog.findViewById(R.id.close_iv_dialog);
        // Closing the viewer restarts autoplay with the usual 2-second delay and 3-second period.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigimage_dialog.dismiss();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 3000);
            }
        });
        bigimage_dialog.show();
        // Cancelling the viewer restarts autoplay with a 4-second period.
        bigimage_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(update);
                    }
                }, 2000, 4000);
            }
        });


    }

}
