/*
 * Shows a server-loaded, paged product list for one stockist, lets the user narrow it by category,
 * company or search text, and submits each chosen product's availability back to the server.
 * getProductList(0) starts a fresh list, rebuilds both filter lists and replaces the static
 * adapter; a non-zero argument appends the next page when scrolling reaches the end. The filters
 * live in the static fields Category and Company and are sent with every list request and with the
 * final submit. Selection state is kept in Stockupdateadapter's static lists, which the select-all
 * switch and the submit button both read. A successful submit closes the screen.
 */
package in.fenterio.chemist.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.CategoryFilterAdapter;
import in.fenterio.chemist.Adapters.CompanyAdapter;
import in.fenterio.chemist.Adapters.Stockupdateadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.CategoryData;
import in.fenterio.chemist.Model.CompanyData;
import in.fenterio.chemist.Model.ProductCategory;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.ProductResponse;
import in.fenterio.chemist.Model.Response;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Listens to three adapters: product-row clicks only hide the spinners, while picking a company or
 * a category stores the filter and reloads from the first row.
 */
public class StockUpdate extends AppCompatActivity implements Stockupdateadapter.OnItemClickListener, CompanyAdapter.onItemSelected, CategoryFilterAdapter.OnCategorySelectedListener {

    private RecyclerView rv_brands, rv_companynames;
    private LinearLayout ll_carddetails, mainLL, ll_category, ll_comapnyname;
    private RecyclerView.LayoutManager BrandmLayoutManager, CategorymLayoutManager;
    private ArrayList<ProductCategory> productCategorylst = new ArrayList<>();
    private ArrayList<ProductCategory> productCompnylst = new ArrayList<>();
    private ImageView backBtn;
    Context ctx;
    Toolbar toolbar, searchToolbar;
    ImageView searchstock, close, clear;
    EditText etsearch;
    String sqlqueryfilter = "";
    SQLiteDatabase dbpr;
    DBAdapter dbp;
    /**
     * Lays out the main product list; the paging check reads its last visible position.
     */
    private FixedForAppBarLayoutManager mLayoutManager;
    private TextView title, tv_select_all;
    public static RecyclerView recyclerView;
    /**
     * stk_org_id is read from the "org_id_stock_update" preference when the components are set up
     * and is passed to each new product adapter together with org_id.
     */
    public static String org_id, stk_org_id;
    /**
     * Static so that the static setData can read it, which only works once an instance has run
     * onCreate and assigned it.
     */
    static SharedPreferences pref;
    SharedPreferences.Editor edit;
    public static Button btnsubmit;
    public static SwitchCompat Cb_select_all;

    private ProgressBar progress;
    /**
     * An empty string means no filter; the "All" entries added to both filter lists carry an empty
     * id, so picking them clears the filter.
     */
    public static String Category = "", Company = "";
    private ArrayList<CompanyData> companyList;
    private ProgressBar lazyLoadingProgress;
    private NestedScrollView nestedScrollView;
    /**
     * Rebuilt by the submit button and by setData each time, so it only holds the most recent
     * payload.
     */
    static JSONObject productObject;
    /**
     * scrollPosition and currentSize hold the row count before a page request; scrollPosition
     * later marks where the appended rows start.
     */
    private int scrollPosition, visibleItemCount, totalItemCount, pastVisiblesItems, currentSize, nextLimit;
    /**
     * True from the moment a page is requested until its response or failure arrives; it keeps the
     * scroll listener from firing a second request.
     */
    private boolean isLoading = false;
    /**
     * Filled on every offset-0 load with an "All" entry first; the category overlay builds its
     * adapter from it each time it opens.
     */
    private ArrayList<CategoryData> categoryList;

    ArrayList<ProductResponse> prdresponseArray = new ArrayList<>();
    ArrayList<ProductResponse> filteredprdresponseArray = new ArrayList<>();
    public static Stockupdateadapter adapter;
    private CompanyAdapter companyFilterAdapter;
    private CategoryFilterAdapter categoryFilterAdapter;
    /**
     * The product rows handed to the current adapter; later pages are appended to this same list.
     */
    private ArrayList<searchproductresponse> prodInfo;
    /**
     * The server's total row count for the current filters, used to decide whether another page
     * exists.
     */
    private int totalcount;
    private ApiInterface apiInterface;
    /**
     * The latest product list request, kept so a new search can cancel it before starting another.
     */
    private Call<ProductListResponse> call;
    String user_id = "";
    Boolean IsSearchon = false;
    /**
     * Stays null until the first keystroke in the search box and is sent as it stands, lowercased
     * once typing starts.
     */
    private String searchtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_update);
        ctx = this;
        // The same preference file supplies the list owner id, the org id sent with the submit and
        // the Emp_id in the payload.
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Sent as Stockist_id when the submit button builds its payload.
        user_id = getIntent().getStringExtra("user_id");

        // Category and Company are static and outlive this screen, so they are reset here or the
        // next visit would start with the old filters.
        Category = "";
        Company = "";
        setComponents();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    /**
     * Binds the views, wires the filter overlays, search bar, select-all switch and submit button,
     * and starts the first load at offset 0.
     */
    private void setComponents() {
        backBtn = findViewById(R.id.backBtn);
        ll_category = findViewById(R.id.ll_category);
        ll_comapnyname = findViewById(R.id.ll_companyname);
        Cb_select_all = findViewById(R.id.Select_all);
        progress = findViewById(R.id.progress_img_filter);
        title = findViewById(R.id.title);
        btnsubmit = findViewById(R.id.btnsubmit);
        toolbar = findViewById(R.id.toolbar);
        lazyLoadingProgress = findViewById(R.id.lazyLoadingProgress);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        searchToolbar = findViewById(R.id.searchtoolbar);
        searchstock = findViewById(R.id.searchdate);
        close = findViewById(R.id.search_back);
        clear = findViewById(R.id.search_clear);
        etsearch = findViewById(R.id.search_view);
        rv_brands = findViewById(R.id.rv_category);
        rv_companynames = findViewById(R.id.rv_companynames);
        ll_carddetails = findViewById(R.id.ll_carddetails);
        mainLL = findViewById(R.id.mainLL);
        tv_select_all = findViewById(R.id.tv_select_all);

        // Despite their names, rv_brands holds the category list and rv_companynames holds the
        // company list.
        BrandmLayoutManager = new brandLinearLayoutManagerWrapper(ctx, RecyclerView.VERTICAL, false);
        CategorymLayoutManager = new categoryLinearLayoutManagerWrapper(ctx, RecyclerView.VERTICAL, false);
        rv_companynames.setLayoutManager(CategorymLayoutManager);
        rv_brands.setLayoutManager(BrandmLayoutManager);
        // The backdrop behind the overlays closes whichever list is open and makes the main layout
        // clickable again.
        ll_carddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_carddetails.getVisibility() == View.VISIBLE) {

                    ll_carddetails.setVisibility(View.GONE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);


                }
            }
        });
        // Toggles the category list, using INVISIBLE on rv_brands to mean closed. Each opening
        // makes a new adapter with the current Category and hides the company list, so at most one
        // of the two lists is visible.
        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rv_brands.getVisibility() == View.INVISIBLE) {
                    ll_carddetails.setVisibility(View.VISIBLE);
                    categoryFilterAdapter = new CategoryFilterAdapter(StockUpdate.this, categoryList, Category);
                    rv_brands.setAdapter(categoryFilterAdapter);
                    categoryFilterAdapter.setonItemClickListener(StockUpdate.this);
                    rv_brands.setVisibility(View.VISIBLE);
                    rv_companynames.setVisibility(View.INVISIBLE);
                    // While a list is open, the main layout stops taking clicks and the backdrop
                    // takes them, so a tap outside the list closes it.
                    mainLL.setClickable(false);
                    ll_carddetails.setClickable(true);
                } else {
                    ll_carddetails.setVisibility(View.GONE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    mainLL.setClickable(true);
                }
            }
        });

        // Same toggle for the company list, keyed on rv_companynames being INVISIBLE and built
        // from companyList and the current Company.
        ll_comapnyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rv_companynames.getVisibility() == View.INVISIBLE) {
                    ll_carddetails.setVisibility(View.VISIBLE);
                    rv_brands.setVisibility(View.INVISIBLE);
                    companyFilterAdapter = new CompanyAdapter(StockUpdate.this, companyList, Company);
                    rv_companynames.setAdapter(companyFilterAdapter);
                    companyFilterAdapter.setonItemClickListener(StockUpdate.this);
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

        // Each listed product is looked up in new_listDataName by indexOf, so every entry of
        // productList must also be in that list or get(-1) throws. Both branches append to
        // selectedProductArray, each product once. Unchecking therefore records the products as
        // UNAVAILABLE, and they are submitted as DEACTIVE.
        Cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter and the adapter's lists are only assigned after the first load returns
                // product data, so before that there is nothing to select.
                if (adapter == null) {
                    return;
                }
                // The switch state also shapes the submit: when it is checked, submit sends an
                // empty ProductData and passes "All" as the select-all argument instead of listing
                // products.
                if (Cb_select_all.isChecked()) {

                    tv_select_all.setText("Selected");
                    for (int i = 0; i < Stockupdateadapter.productList.size(); i++) {
                        Stockupdateadapter.productList.get(i).setProduct_status("AVAILABLE");
                        Stockupdateadapter.new_listDataName.get(Stockupdateadapter.new_listDataName.indexOf(Stockupdateadapter.productList.get(i))).setFlagselected(true);
                        Stockupdateadapter.new_listDataName.get(Stockupdateadapter.new_listDataName.indexOf(Stockupdateadapter.productList.get(i))).setEnteredQty("1");
                        Stockupdateadapter.new_listDataName.get(Stockupdateadapter.new_listDataName.indexOf(Stockupdateadapter.productList.get(i))).setStock_availability("1");
                        Stockupdateadapter.markSelected(Stockupdateadapter.productList.get(i));
                    }
                } else {
                    tv_select_all.setText("Select All");
                    for (int i = 0; i < Stockupdateadapter.productList.size(); i++) {
                        Stockupdateadapter.productList.get(i).setProduct_status("UNAVAILABLE");
                        Stockupdateadapter.new_listDataName.get(Stockupdateadapter.new_listDataName.indexOf(Stockupdateadapter.productList.get(i))).setFlagselected(false);
                        Stockupdateadapter.new_listDataName.get(Stockupdateadapter.new_listDataName.indexOf(Stockupdateadapter.productList.get(i))).setEnteredQty("0");
                        Stockupdateadapter.new_listDataName.get(Stockupdateadapter.new_listDataName.indexOf(Stockupdateadapter.productList.get(i))).setStock_availability("0");
                        Stockupdateadapter.markSelected(Stockupdateadapter.productList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Swaps the normal toolbar for the search toolbar with a circular reveal and closes any
        // open filter overlay.
        searchstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbar.setVisibility(View.GONE);
                ll_carddetails.setVisibility(View.GONE);
                searchToolbar.setVisibility(View.VISIBLE);
                circleReveal(R.id.searchtoolbar, 1, true, true);
                StockUpdate.this.etsearch.setHint("Search Products");
                // Removing first keeps repeated openings from registering the watcher twice, which
                // would send one extra list request per keystroke.
                StockUpdate.this.etsearch.removeTextChangedListener(filterTextWatcher);
                StockUpdate.this.etsearch.addTextChangedListener(filterTextWatcher);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box fires the watcher, so the list reloads from offset 0 with an
                // empty search text before the search bar hides.
                etsearch.setText("");
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                HideKeyBoard();

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text goes through the watcher, which hides the keyboard and reloads
                // the unsearched list.
                etsearch.setText("");
            }
        });

        title.setText("Stock Update");
        recyclerView = findViewById(R.id.productList);
        mLayoutManager = new FixedForAppBarLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        stk_org_id = pref.getString("org_id_stock_update", "");
        // Starts the first page at offset 0, which also fills the filter lists and creates the
        // adapter.
        getProductList(0);

        // Submit needs at least one entry in selectedProductArray; otherwise only a toast is
        // shown.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiInterface = ApiUtils.getstockistorderinterface();
                if (Stockupdateadapter.selectedProductArray != null && !Stockupdateadapter.selectedProductArray.isEmpty()) {
                    // Emp_id comes from the same preference key as stk_org_id, while Stockist_id
                    // is the user_id passed in the intent.
                    String empId = pref.getString("org_id_stock_update", "");
                    productObject = new JSONObject();
                    try {
                        productObject.put("Emp_id", empId);
                        productObject.put("Stockist_id", user_id);
                        JSONArray jsonArray = new JSONArray();
                        // With select-all on, the product entries are left out and only the empty
                        // array goes in; sendData adds "All" together with the current filters.
                        if (Cb_select_all.isChecked()) {
                            productObject.put("ProductData", jsonArray);
                        } else {
                            for (int i = 0; i < Stockupdateadapter.selectedProductArray.size(); i++) {
                                JSONObject pl = new JSONObject();
                                // AVAILABLE products go out as ACTIVE with their entered quantity,
                                // and any other status goes out as DEACTIVE with quantity "0". For
                                // example, an AVAILABLE row with EnteredQty "5" and an UNAVAILABLE
                                // row give one ACTIVE entry with "5" and one DEACTIVE entry with
                                // "0".
                                if (Stockupdateadapter.selectedProductArray.get(i).getProduct_status().equals("AVAILABLE")) {
                                    pl.put("Availability", "ACTIVE");
                                    pl.put("EnteredQty", Stockupdateadapter.selectedProductArray.get(i).getEnteredQty());
                                    pl.put("ProductId", Stockupdateadapter.selectedProductArray.get(i).getPRODUCT_ID());
                                    jsonArray.put(pl);
                                    // Putting the same array under the same key on each pass just
                                    // replaces it with itself, so the final object holds one
                                    // ProductData array with every entry.
                                    productObject.put("ProductData", jsonArray);
                                } else {
                                    pl.put("Availability", "DEACTIVE");
                                    pl.put("EnteredQty", "0");
                                    pl.put("ProductId", Stockupdateadapter.selectedProductArray.get(i).getPRODUCT_ID());
                                    jsonArray.put(pl);
                                    productObject.put("ProductData", jsonArray);
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Emp_id is put first, so the object is non-empty whenever the first put
                    // succeeded.
                    if (productObject.length() != 0) {
                        sendData(productObject);
                    }
                } else {
                    Toast.makeText(StockUpdate.this.ctx, "Please Select Products", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Plays a circular reveal or hide on the given view, centred on an action button counted from
     * the right edge. It only runs when SDK_INT is above LOLLIPOP; otherwise the view's visibility
     * is left to the caller.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            final View myView = findViewById(viewID);

            int width = myView.getWidth();

            // Moves the centre to the middle of the posFromRight-th action button and then left
            // past the overflow button. Example with a 1080 px view, 144 px button and 108 px
            // overflow: 1080 - (144 - 72) = 1008, then 1008 - 108 = 900.
            if (posFromRight > 0)
                width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
            if (containsOverflow)
                width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

            // The centre sits at half the height, and the radius runs to cx, the distance to the
            // left edge at mid-height.
            int cx = width;
            int cy = myView.getHeight() / 2;

            Animator anim;
            if (isShow)
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) 0, (float) width);
            else
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, (float) 0);

            // Lasts 220 ms in both directions.
            anim.setDuration((long) 220);

// make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only hiding changes visibility at the end; for showing, the view is made
                    // visible before start so the reveal can be seen.
                    if (!isShow) {
                        super.onAnimationEnd(animation);
                        myView.setVisibility(View.GONE);
                    }


                }
            });

// make the view visible and start the animation
            if (isShow) {
                myView.setVisibility(View.VISIBLE);
            }


            // start the animation
            anim.start();
        }


    }

    /**
     * Hides the keyboard using the root view's window token. With HIDE_IMPLICIT_ONLY a keyboard
     * the user opened explicitly can stay up.
     */
    public void HideKeyBoard() {

        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View rootView = getWindow().getDecorView().getRootView();
        if (rootView != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    private void showProgressDialog() {
        progress = (ProgressBar) findViewById(R.id.progress_img_filter);
    }


    /**
     * Builds the same kind of payload as the submit button, but uses org_id as Stockist_id, sends
     * every product's entered quantity even when DEACTIVE, and empties selectedProductArray
     * afterwards.
     */
    public static JSONObject setData() {
        String empId = pref.getString("org_id_stock_update", "");
        productObject = new JSONObject();
        try {
            productObject.put("Emp_id", empId);
            productObject.put("Stockist_id", org_id);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < Stockupdateadapter.selectedProductArray.size(); i++) {
                JSONObject pl = new JSONObject();
                if (Stockupdateadapter.selectedProductArray.get(i).getProduct_status().equals("AVAILABLE")) {
                    pl.put("Availability", "ACTIVE");
                } else {
                    pl.put("Availability", "DEACTIVE");
                }
                pl.put("EnteredQty", Stockupdateadapter.selectedProductArray.get(i).getEnteredQty());
                pl.put("ProductId", Stockupdateadapter.selectedProductArray.get(i).getPRODUCT_ID());
                jsonArray.put(pl);
            }
            productObject.put("ProductData", jsonArray);
            Stockupdateadapter.selectedProductArray.clear();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productObject;
    }

    /**
     * Posts the payload with the org id, the current Category and Company filters and the
     * select-all flag. When there is no connection it only shows a toast.
     */
    private void sendData(JSONObject productObject) {
        if (Internet.checkConnection(this)) {
            String selectALl = "";
            if (Cb_select_all.isChecked()) {
                selectALl = "All";
            } else {
                selectALl = "";
            }
            progress.setVisibility(View.VISIBLE);
            Call<Response> call = apiInterface.setProductAvailStockiest("stockiestProdAvailablitySet", productObject, pref.getString("org_id", ""), Category, Company, selectALl);
            call.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // Success needs a body with status "200" and closes the screen; any other
                    // answer or a failure leaves the screen and its selections in place so the
                    // user can retry.
                    if (response.body() != null && response.body().getStatus().equals("200")) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(StockUpdate.this, "Stock Updated Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(StockUpdate.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(StockUpdate.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The position is not used; a row click closes the progress dialog of
     * OrderConnectionTrackerActivity if one is there and hides both of this screen's spinners.
     */
    @Override
    public void onItemClick(int position) {
        try {
            // Wrapped in try because that static dialog may not exist or may not be showing.
            OrderConnectionTrackerActivity.progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progress.setVisibility(View.GONE);
        lazyLoadingProgress.setVisibility(View.GONE);

    }

    /**
     * Turns every text change into a new search: lowercases the text, stores it in searchtext and
     * reloads from offset 0.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String filterText = s.toString().toLowerCase();
            // An empty box hides the keyboard; a throwaway view stands in when nothing has focus.
            if (filterText.length() == 0) {
                try {
                    View view = getCurrentFocus();
                    if (view == null) {
                        view = new View(StockUpdate.this);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            apiInterface = ApiUtils.getstockistorderinterface();
            searchtext = filterText;
            // Every keystroke cancels the request in flight and starts a fresh load from offset 0
            // with the new text. The cancelled call fails silently because onFailure checks
            // isCanceled. call stays null if the first load in onCreate found no connection.
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
            // Hidden first, then getProductList shows it again if there is a connection.
            progress.setVisibility(View.GONE);
            getProductList(0);

        }
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    /**
     * The argument is the row offset, equal to the number of rows already loaded. Offset 0
     * replaces the list and the filter lists; any other offset appends a page. With no connection
     * nothing happens: no request, no toast, no spinner.
     */
    private void getProductList(final int limit) {
        if (Internet.checkConnection(this)) {
            if (limit == 0) {
                progress.setVisibility(View.VISIBLE);
            } else {
                lazyLoadingProgress.setVisibility(View.VISIBLE);
            }
            // The filter headers stay disabled while a request is pending, so a filter cannot
            // change mid-load. Every completion path turns them back on, except a cancelled
            // failure, whose replacement request re-enables them itself.
            ll_comapnyname.setClickable(false);
            ll_comapnyname.setEnabled(false);
            ll_category.setClickable(false);
            ll_category.setEnabled(false);
            apiInterface = ApiUtils.getstockistorderinterface();
            // Sends the owner id from preferences, the offset as a string, and the current
            // company, category and search filters.
            call = apiInterface.getAllProductsData("stockistProductListStock", pref.getString("user_id_signin", ""), String.valueOf(limit), Company, Category, searchtext);
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(Call<ProductListResponse> call, retrofit2.Response<ProductListResponse> response) {
                    // Cleared on every reply so a later scroll can ask for the next page.
                    isLoading = false;
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {
                            btnsubmit.setClickable(true);
                            btnsubmit.setEnabled(true);

                            // Parsed on every page, so a count that changes between pages is
                            // picked up; text that is not a number throws NumberFormatException.
                            totalcount = Integer.valueOf(response.body().getTotalCount());
                            if (limit == 0) {

                                // Detaches the old rows before a fresh load.
                                recyclerView.setAdapter(null);

                                // Both filter lists are rebuilt from each fresh response, so after
                                // a search or filter change they show what the server sent for
                                // that request, with "All" first.
                                companyList = new ArrayList<>();
                                CompanyData c = new CompanyData();
                                c.setCompanyId("");
                                c.setCompanyName("All");
                                companyList.add(c);
                                companyList.addAll(response.body().getCompanyData());

                                categoryList = new ArrayList<>();
                                CategoryData cat = new CategoryData();
                                cat.setCategoryId("");
                                cat.setCategoryName("All");
                                categoryList.add(cat);
                                categoryList.addAll(response.body().getCategoryData());

                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);


                                // A new adapter is made over the fresh rows and stored in the
                                // static field that the select-all switch uses.
                                if (response.body().getProductData() != null) {
                                    prodInfo = new ArrayList<>();
                                    prodInfo = response.body().getProductData();
                                    adapter = new Stockupdateadapter(StockUpdate.this, prodInfo, btnsubmit, stk_org_id, org_id);
                                    adapter.setonItemClickListener(StockUpdate.this);
                                    recyclerView.setAdapter(adapter);
                                    // The list sits inside a NestedScrollView, so paging is driven
                                    // by that view's scroll events. Each fresh load sets a new
                                    // listener, which replaces the old one and reads the current
                                    // prodInfo field.
                                    nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                        @Override
                                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                            if (v.getChildAt(v.getChildCount() - 1) != null) {
                                                if (prodInfo.size() != 0) {
                                                    visibleItemCount = mLayoutManager.findLastCompletelyVisibleItemPosition();
                                                    totalItemCount = mLayoutManager.getItemCount() - 1;
                                                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                                                    if (!isLoading) {
                                                        // Paging fires only when the last loaded row is on
                                                        // screen and fewer rows are loaded than the server's
                                                        // total count. isLoading is set here and cleared
                                                        // when the next request finishes, so at most
                                                        // one page request is pending at a time.
                                                        if ((mLayoutManager != null && mLayoutManager.findLastVisibleItemPosition() == prodInfo.size() - 1
                                                                && prodInfo.size() != 0) && prodInfo.size() < totalcount) {
                                                            isLoading = true;
                                                            loadMore();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // An empty product answer clears the list but keeps the filter
                                    // lists from this response.
                                    progress.setVisibility(View.GONE);
                                    recyclerView.setAdapter(null);
                                    Toast.makeText(StockUpdate.this, "No Data Found", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                // A later page appends its rows and reports them as inserted from
                                // scrollPosition. Example: 50 rows plus a page of 50 inserts 50
                                // items starting at position 50.
                                ll_comapnyname.setClickable(true);
                                ll_comapnyname.setEnabled(true);
                                ll_category.setClickable(true);
                                ll_category.setEnabled(true);
                                if (response.body().getProductData() != null) {
                                    ArrayList<searchproductresponse> tempInfo = response.body().getProductData();
                                    prodInfo.addAll(tempInfo);
                                    currentSize = prodInfo.size();
                                    adapter.notifyItemRangeInserted(scrollPosition, tempInfo.size());
                                    adapter.setonItemClickListener(StockUpdate.this);
                                    Toast.makeText(StockUpdate.this, String.valueOf(prodInfo.size()), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(StockUpdate.this, "No Data Found", Toast.LENGTH_SHORT).show();
                                }

                            }


                        } else {
                            // A non-200 status empties the list and shows the server's error
                            // message, even when it answered a later page.
                            lazyLoadingProgress.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            recyclerView.setAdapter(null);
                            ll_comapnyname.setClickable(true);
                            ll_comapnyname.setEnabled(true);
                            ll_category.setClickable(true);
                            ll_category.setEnabled(true);
                            Toast.makeText(StockUpdate.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // An HTTP error keeps the rows already shown and only resets the spinners
                        // and filters.
                        ll_comapnyname.setClickable(true);
                        ll_comapnyname.setEnabled(true);
                        ll_category.setClickable(true);
                        ll_category.setEnabled(true);
                        lazyLoadingProgress.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        Toast.makeText(StockUpdate.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    isLoading = false;
                    // A call cancelled by a new search leaves the UI alone, since the replacement
                    // request now owns the spinners and filter headers.
                    if (!call.isCanceled()) {
                        Toast.makeText(StockUpdate.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        lazyLoadingProgress.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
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
     * Shows the bottom spinner, waits 500 ms and then 1000 ms more, and then requests the page
     * that starts at the current row count. An empty list instead clears isLoading.
     */
    private void loadMore() {
        lazyLoadingProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (prodInfo.size() != 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollPosition = prodInfo.size();
                            currentSize = scrollPosition;
                            nextLimit = currentSize + 50;
                            // currentSize equals prodInfo.size() here, so this test is false and
                            // nextLimit becomes totalcount - 1. Example: 50 rows of 120 give
                            // nextLimit 119.
                            if (nextLimit < (prodInfo.size() - 1)) {
                                nextLimit = 0;
                                nextLimit = currentSize + 50;

                            } else {
                                nextLimit = (currentSize + totalcount - 1) - currentSize;
                            }
                            // Both checks together amount to currentSize < totalcount. With 50 of
                            // 120, 49 < 119, so getProductList(50) runs; with 120 of 120, no
                            // request is made.
                            if (nextLimit <= totalcount - 1) {
                                if (currentSize - 1 < nextLimit) {
                                    apiInterface = ApiUtils.getstockistorderinterface();
                                    getProductList(currentSize);
                                }
                            }
                        }
                    }, 1000);
                } else {
                    isLoading = false;
                }
            }
        }, 500);
    }

    /**
     * Stores the chosen company, keeps the category, closes the overlay and reloads from offset 0.
     */
    @Override
    public void onItemSelected(String companyid) {
        Company = companyid;
        ll_carddetails.setVisibility(View.GONE);
        rv_companynames.setVisibility(View.INVISIBLE);
        mainLL.setClickable(true);
        recyclerView.setAdapter(null);
        getProductList(0);

    }

    /**
     * Stores the chosen category and also clears the company filter, then closes the overlay and
     * reloads from offset 0.
     */
    @Override
    public void onCategorySelected(String categoryId) {
        Category = categoryId;
        Company = "";
        ll_carddetails.setVisibility(View.GONE);
        rv_brands.setVisibility(View.INVISIBLE);
        mainLL.setClickable(true);
        recyclerView.setAdapter(null);
        getProductList(0);

    }
}
