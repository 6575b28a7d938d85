/*
 * Shows a paged product list fetched from a remote API, which can be searched by text and filtered
 * by company, and sends edited prices for the selected products back to the API. onCreate wires
 * the views and listeners and loads the first page through getProductList(0). Typing, picking a
 * company or a successful submit resets the list by loading from offset 0 again. Scrolling to the
 * last row calls loadMore, which waits and then asks getProductList for the next page, using the
 * current row count as the offset. Loaded rows live in prodInfo, the server's total in totalcount
 * and the user's picks in the static selectedProdInfo, which both page merging and submit read.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.Adapters.CompanyFilterAdapter;
import in.fenterio.chemist.Adapters.ProductUpdateAdapter;
import in.fenterio.chemist.BA.utils.RecyclerItemClickListener;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.CompanyNames;
import in.fenterio.chemist.Model.ManufactureInfo;
import in.fenterio.chemist.Model.ProductUpdateData;
import in.fenterio.chemist.Model.Response;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class ProductDetailsUpdate extends AppCompatActivity implements ProductUpdateAdapter.OnItemClickListener,
        CompanyFilterAdapter.onItemSelected {

    /**
     * Static, so it outlives any one instance of this screen. It is cleared in onCreate and after
     * a successful submit. Nothing in this class adds to it. Submit validates and sends these
     * rows, and later pages copy their prices onto matching rows.
     */
    public static ArrayList<ProductUpdateData.ProductInfo> selectedProdInfo = new ArrayList<ProductUpdateData.ProductInfo>();
    public TextView Addtocartcounter;
    FloatingActionButton addtocartButton;
    ProgressBar progress_img_filter;
    /**
     * totalcount is the server's total row count from the latest response and caps paging.
     * scrollPosition is the row count when loadMore ran, used as the start index of the inserted
     * range.
     */
    int totalcount, totalItemCount, pastVisiblesItems, visibleItemCount, currentSize, nextLimit,
            scrollPosition;
    ProgressBar lazyLoadingProgress;
    private Context context;
    private Button backbtn, btnsubmit, addBtn;
    private ImageView bckimg, searchclose;
    private LinearLayout mainLL, rewardLL;
    private String useridtosave, orgId;
    private DBAdapter dbp;
    private SQLiteDatabase dbpr;
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    private LinearLayout companyLL, companyDetailsLL;
    private RecyclerView lvProducts, companyRv;
    private EditText actvSearccompany;
    private TextView companyTv;
    private NestedScrollView nestedScrollView;
    private ArrayList<ManufactureInfo> userInfo = new ArrayList<>();
    private ArrayList<CompanyNames.UserInfo> CompanyList = new ArrayList<>();
    private ArrayList<ProductUpdateData.ProductInfo> prodInfo = new ArrayList<>();
    private ProductUpdateAdapter adapterSearchProduct;
    private FixedForAppBarLayoutManager mLayoutManager;
    private ArrayList<String> mnfidlist = new ArrayList<>();
    private ApiInterface apiInterface;
    /**
     * The latest product list request, kept so that a new keystroke can cancel a request still in
     * flight.
     */
    private Call<ProductUpdateData> call;
    private String searchtext = "";
    /**
     * Buffers for building the submit payload, reset on every submit. mnfidgetlist is never
     * reassigned here, so it stays empty.
     */
    String datatosend = "", mnfIdtosave = "", datapostoserver = "", mnfidstr = "", mnfidposttoserver = "", mnfidgetlist = "";
    /**
     * True from when the scroll listener starts a page load until that page's response or failure
     * arrives, so that only one page request runs at a time.
     */
    boolean isLoading = false;
    /**
     * Sent with every list request. A company pick sets it, and a successful submit resets it to
     * empty.
     */
    private String CompanyId = "";
    private CompanyFilterAdapter companyFilterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_update);
        context = this;
        companyLL = (LinearLayout) findViewById(R.id.ll_companyname);
        mainLL = (LinearLayout) findViewById(R.id.mainLL);
        companyTv = (TextView) findViewById(R.id.companyTv);
        mainLL = (LinearLayout) findViewById(R.id.mainLL);
        companyDetailsLL = (LinearLayout) findViewById(R.id.ll_carddetails);
        companyRv = (RecyclerView) findViewById(R.id.rv_companynames);
        rewardLL = (LinearLayout) findViewById(R.id.rewardLL);
        rewardLL.setVisibility(View.GONE);
        lvProducts = (RecyclerView) findViewById(R.id.lvProducts);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        addtocartButton = (FloatingActionButton) findViewById(R.id.addtocartButton);
        Addtocartcounter = (TextView) findViewById(R.id.cart_badgenoti);
        addtocartButton.setVisibility(View.GONE);
        Addtocartcounter.setVisibility(View.GONE);
        addBtn = (Button) findViewById(R.id.addBtn);
        actvSearccompany = (EditText) findViewById(R.id.spnrSearchMedicine);
        bckimg = (ImageView) findViewById(R.id.backIcon);
        searchclose = (ImageView) findViewById(R.id.imgclose);
        progress_img_filter = (ProgressBar) findViewById(R.id.progress_img_filter);
        lazyLoadingProgress = (ProgressBar) findViewById(R.id.lazyLoadingProgress);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // The scroll listener queries this layout manager for visible positions to decide when to
        // page.
        mLayoutManager = new FixedForAppBarLayoutManager(context);
        lvProducts.setLayoutManager(mLayoutManager);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailsUpdate.this, AddProductsActivity.class);
                // CompanyList is rebuilt on each first-page response, so it stays empty if the
                // first load has not finished yet.
                intent.putExtra("companynames", CompanyList);
                startActivity(intent);

            }
        });
        ViewCompat.setNestedScrollingEnabled(lvProducts, false);
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        // Both values are read once here and default to empty strings. orgId goes with every
        // request.
        useridtosave = pref.getString("user_id_signin", "");
        orgId = pref.getString("org_id_stock_update", "");
        apiInterface = ApiUtils.getstockistorderinterface();


        bckimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The list is static, so this clears picks left over from an earlier instance before the
        // first page loads.
        selectedProdInfo.clear();
        getProductList(0);


        searchclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actvSearccompany.setEnabled(true);
                actvSearccompany.requestFocus();
                actvSearccompany.setText("");
            }
        });

        companyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the company panel. The adapter is rebuilt on each open so it gets the
                // current userInfo and CompanyId.
                if (companyDetailsLL.getVisibility() == View.GONE) {
                    companyDetailsLL.setVisibility(View.VISIBLE);
                    companyRv.setVisibility(View.VISIBLE);
                    companyFilterAdapter = new CompanyFilterAdapter(ProductDetailsUpdate.this, userInfo, CompanyId);
                    companyFilterAdapter.setonItemClickListener(ProductDetailsUpdate.this);
                    companyRv.setAdapter(companyFilterAdapter);

                    mainLL.setClickable(false);
                    companyRv.setClickable(true);
                } else {
                    companyDetailsLL.setVisibility(View.GONE);
                    mainLL.setClickable(true);

                }
            }
        });

        lvProducts.addOnItemTouchListener(
                new RecyclerItemClickListener(context, lvProducts, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping any product row closes an open company panel. The row tap does
                        // nothing else here.
                        if (companyDetailsLL.getVisibility() == View.VISIBLE) {
                            companyDetailsLL.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flag records the first problem found. The loop stops at the first failing
                // row, so only one message is shown.
                boolean ptrgreter = false, ptsgreater = false, emptyfields = false;
                if (!selectedProdInfo.isEmpty()) {
                    mnfidlist.clear();
                    progress_img_filter.setVisibility(View.VISIBLE);
                    datapostoserver = "";
                    mnfidposttoserver = "";
                    datatosend = "";
                    mnfIdtosave = "";
                    mnfidstr = "";

                    for (int i = 0; i < selectedProdInfo.size(); i++) {
                        try {
                            String productid = selectedProdInfo.get(i).getProductId();
                            String mrp = selectedProdInfo.get(i).getMrp();
                            String ptr = selectedProdInfo.get(i).getPtr();
                            String pts = selectedProdInfo.get(i).getPts();
                            String taxvalue = selectedProdInfo.get(i).getTaxValue();
                            String schemequantity = selectedProdInfo.get(i).getSchemeQuantity();
                            String schemevalue = selectedProdInfo.get(i).getSchemeValue();
                            String schemediscount = selectedProdInfo.get(i).getSchemeDiscount();
                            // The manufacturer id is added before the row is checked, and once per
                            // selected product, so the same id can repeat. The list is only used
                            // when every row passes.
                            mnfidlist.add(selectedProdInfo.get(i).getManu_id());

                            // mrp, ptr and pts must be non-empty, and scheme quantity and value
                            // must be both empty or both filled. Tax and discount are not checked.
                            if (mrp.equals("") || mrp == null || ptr.equals("") || ptr == null || pts.equals("") || pts == null ||
                                    (!schemequantity.equals("") && schemevalue.equals("")) || (schemequantity.equals("") && !schemevalue.equals(""))) {
                                emptyfields = true;
                                break;
                            } else if (Double.valueOf(ptr) > Double.valueOf(selectedProdInfo.get(i).getMrp())) {
                                ptrgreter = true;
                                break;
                            } else if (Double.valueOf(pts) > Double.valueOf(ptr)) {
                                ptsgreater = true;
                                break;
                            } else {
                                // Row format: id~mrp~ptr~pts~tax~quantity|value|discount, rows end with ^
                                datatosend += productid + "~" + mrp + "~" + ptr + "~" + pts + "~" + taxvalue + "~" + schemequantity + "|" + schemevalue + "|" + schemediscount + "^";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (ptrgreter) {
                        progress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(context, "PTR cannot be greater than MRP", Toast.LENGTH_SHORT).show();
                    } else if (ptsgreater) {
                        progress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(context, "PTS cannot be greater than PTR", Toast.LENGTH_SHORT).show();
                    } else if (emptyfields || datatosend.isEmpty()) {
                        progress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(context, "Please enter all values", Toast.LENGTH_SHORT).show();
                    } else {
                        // Drops the trailing ^. Example: "7~100~90~80~12~||^8~50~45~40~5~10|1|2^"
                        // becomes "7~100~90~80~12~||^8~50~45~40~5~10|1|2".
                        datapostoserver = datatosend.substring(0, datatosend.length() - 1);
                        for (int i = 0; i < mnfidlist.size(); i++) {
                            mnfIdtosave += mnfidlist.get(i) + ",";
                        }
                        // Drops the trailing comma. Example: "4,9," becomes "4,9".
                        mnfidposttoserver = mnfIdtosave.substring(0, mnfIdtosave.length() - 1);
                        // Because mnfidgetlist is empty, ids 4 and 9 give ",4,9".
                        mnfidstr = mnfidgetlist + "," + mnfidposttoserver;

                        sendProductDetails(datapostoserver, mnfidstr);
                    }
                } else {
                    Toast.makeText(context, "Please Select Products", Toast.LENGTH_SHORT).show();
                }
            }
        });
        actvSearccompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lowercased query becomes searchtext, which decides which list endpoint is
                // called.
                String searchQuery = charSequence.toString().toLowerCase();

                // Non-empty text shows the clear icon and closes the company panel. Empty text
                // hides the icon and the keyboard.
                if (searchQuery.length() != 0) {
                    searchclose.setVisibility(View.VISIBLE);
                    if (companyDetailsLL.getVisibility() == View.VISIBLE) {
                        companyDetailsLL.setVisibility(View.GONE);
                    }
                } else {
                    searchclose.setVisibility(View.GONE);
                    try {
                        View view1 = getCurrentFocus();
                        if (view1 == null) {
                            // A fresh View stands in when nothing has focus, so getWindowToken is
                            // not called on null.
                            view1 = new View(context);
                        }

                        InputMethodManager imm = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                // Every keystroke cancels the previous request and reloads from offset 0 with the
                // new searchtext. A cancelled call still reaches onFailure, where isCanceled
                // suppresses its toast.
                apiInterface = ApiUtils.getstockistorderinterface();
                progress_img_filter.setVisibility(View.VISIBLE);
                searchtext = searchQuery;
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
                // The spinner is hidden here, but getProductList(0) shows it again while the
                // request runs.
                progress_img_filter.setVisibility(View.GONE);
                getProductList(0);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        lvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when the last visible position is the last loaded row, no
                // load is running and fewer rows than totalcount are loaded. Example: with 30 rows
                // loaded and totalcount 75, reaching position 29 calls loadMore.
                if (prodInfo.size() != 0) {
                    visibleItemCount = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    totalItemCount = mLayoutManager.getItemCount() - 1;
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && mLayoutManager != null && mLayoutManager.findLastVisibleItemPosition() == prodInfo.size() - 1
                            && prodInfo.size() != 0 && prodInfo.size() < totalcount) {
                        // This is set before loadMore so that further scroll events during its
                        // delays do not start a second load.
                        isLoading = true;
                        loadMore();

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }


        });


    }

    /**
     * Posts the row string and manufacturer ids. The spinner turned on by the submit handler is
     * hidden on every outcome.
     */
    private void sendProductDetails(String datapostoserver, final String mnfidstr) {
        if (Internet.checkConnection(ProductDetailsUpdate.this)) {
             apiInterface.sendProductDetails("setCustomerProductMaster", orgId, datapostoserver, mnfidstr).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    progress_img_filter.setVisibility(View.GONE);
                    // On status "200" the picks and company filter are cleared. Setting the search
                    // text to empty fires the TextWatcher, which reloads the list from offset 0.
                    if (response.isSuccessful() && response.body().getStatus().equals("200")) {
                        Toast.makeText(ProductDetailsUpdate.this, "Successfully Updated Details", Toast.LENGTH_SHORT).show();
                        selectedProdInfo.clear();
                        CompanyId = "";
                        actvSearccompany.setText("");
                    } else {
                        // Shows the server's message when a body exists, otherwise a generic
                        // error.
                        Toast.makeText(ProductDetailsUpdate.this, response.body() != null ? response.body().getMessage() : "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progress_img_filter.setVisibility(View.GONE);
                    Toast.makeText(ProductDetailsUpdate.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            progress_img_filter.setVisibility(View.GONE);
            Toast.makeText(ProductDetailsUpdate.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int adapterPosition, String fromwhere) {
        try {
            progress_img_filter.setVisibility(View.GONE);
            lazyLoadingProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * o is the row offset. 0 replaces the list and the company filter, and any other value appends
     * a page. Without a connection it sends nothing and shows no message.
     */
    private void getProductList(final int o) {
        if (Internet.checkConnection(context)) {
            if (o == 0) {
                // The first page uses the filter spinner, and later pages use the lazy loading
                // spinner at the bottom.
                progress_img_filter.setVisibility(View.VISIBLE);
                lazyLoadingProgress.setVisibility(View.GONE);
            } else {
                lazyLoadingProgress.setVisibility(View.VISIBLE);
            }
            // Empty searchtext uses the plain list endpoint. Otherwise the text is sent too. Both
            // carry orgId, the offset and CompanyId.
            if (searchtext.equals("")) {
                call = apiInterface.getProductMasterUpdateList("getProductStockiestMaster", orgId, String.valueOf(o), CompanyId);
            } else {
                call = apiInterface.getProductUpdateList("getProductStockiestMaster", orgId, String.valueOf(o), searchtext, CompanyId);

            }


            // call is stored before enqueueing so the TextWatcher can cancel it.
            call.enqueue(new Callback<ProductUpdateData>() {
                @Override
                public void onResponse(Call<ProductUpdateData> call, retrofit2.Response<ProductUpdateData> response) {
                    // Any page response, good or bad, ends the paging state so the scroll listener
                    // can page again.
                    if (o != 0) {
                        isLoading = false;
                        lazyLoadingProgress.setVisibility(View.GONE);
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {
                            // Refreshed on every successful response. Integer.valueOf throws if
                            // the count is not numeric.
                            totalcount = Integer.valueOf(response.body().getTotalCount());
                            if (o == 0) {
                                // The company list is taken only from first-page responses and
                                // kept twice: userInfo feeds the filter adapter, and CompanyList
                                // goes to AddProductsActivity.
                                userInfo = new ArrayList<ManufactureInfo>(response.body().getCompanyList());
                                new CompanyNames();
                                CompanyList = new ArrayList<>();
                                CompanyList.addAll(response.body().getCompanyList());
                                companyRv.setLayoutManager(new LinearLayoutManager(ProductDetailsUpdate.this, LinearLayoutManager.VERTICAL, false));
                                companyFilterAdapter = new CompanyFilterAdapter(ProductDetailsUpdate.this, userInfo, CompanyId);
                                companyRv.setAdapter(companyFilterAdapter);
                                companyFilterAdapter.setonItemClickListener(ProductDetailsUpdate.this);


                                if (response.body().getProductInfos() != null) {
                                    // The adapter is replaced, not updated, so the list shows only
                                    // the new first page. Unlike later pages, these rows are not
                                    // matched against selectedProdInfo.
                                    prodInfo = new ArrayList<ProductUpdateData.ProductInfo>();
                                    prodInfo = response.body().getProductInfos();
                                    lvProducts.setAdapter(null);
                                    adapterSearchProduct = new ProductUpdateAdapter(ProductDetailsUpdate.this, prodInfo, mnfidgetlist);
                                    adapterSearchProduct.setonItemClickListener(ProductDetailsUpdate.this);
                                    lvProducts.setAdapter(adapterSearchProduct);
                                    progress_img_filter.setVisibility(View.GONE);
                                    lazyLoadingProgress.setVisibility(View.GONE);

                                } else {
                                    // A null product list empties the view but leaves the company
                                    // filter in place.
                                    lvProducts.setAdapter(null);
                                    Toast.makeText(ProductDetailsUpdate.this, "No Data Found", Toast.LENGTH_SHORT).show();


                                }
                            } else {

                                if (response.body().getProductInfos() != null) {
                                    ArrayList<ProductUpdateData.ProductInfo> customerwiseinfo = response.body().getProductInfos();
                                    prodInfo.addAll(customerwiseinfo);
                                    // Selections are re-applied to every loaded row, not just the
                                    // new page, so that checked state and mrp, ptr, pts and tax
                                    // carry over onto rows loaded later.
                                    for (int i = 0; i < prodInfo.size(); i++) {
                                        String prodentrypriceid =  prodInfo.get(i).getProductId();
                                        for (int k = 0; k < selectedProdInfo.size(); k++) {
                                            if (prodentrypriceid.equals(selectedProdInfo.get(k).getProductId())) {
                                                prodInfo.get(i).setIS_CHECKED(true);
                                                prodInfo.get(i).setMrp(selectedProdInfo.get(k).getMrp());
                                                prodInfo.get(i).setPtr(selectedProdInfo.get(k).getPtr());
                                                prodInfo.get(i).setPts(selectedProdInfo.get(k).getPts());
                                                prodInfo.get(i).setTaxValue(selectedProdInfo.get(k).getTaxValue());

                                            }
                                        }
                                    }
                                    // currentSize is set for the next loadMore.
                                    currentSize = prodInfo.size();
                                    // scrollPosition is the row count before this page. Example:
                                    // 30 rows plus a page of 30 notifies inserts at positions 30
                                    // to 59.
                                    adapterSearchProduct.notifyItemRangeInserted(scrollPosition, customerwiseinfo.size());
                                    adapterSearchProduct.setonItemClickListener(ProductDetailsUpdate.this);
                                    // Shows the new total number of loaded rows.
                                    Toast.makeText(context, String.valueOf(prodInfo.size()), Toast.LENGTH_SHORT).show();
                                    progress_img_filter.setVisibility(View.GONE);
                                } else Toast.makeText(ProductDetailsUpdate.this, "No Data Found", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // A non-200 status empties the list and shows the server's error text.
                            progress_img_filter.setVisibility(View.GONE);
                            lvProducts.setAdapter(null);
                            Toast.makeText(ProductDetailsUpdate.this, response.body().getError_msg(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        progress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(ProductDetailsUpdate.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<ProductUpdateData> call, Throwable t) {
                    if (o != 0) {
                        isLoading = false;
                        lazyLoadingProgress.setVisibility(View.GONE);
                    }
                    // Calls cancelled by the TextWatcher fail silently. Other failures show a
                    // toast.
                    if (!call.isCanceled()) {
                        Toast.makeText(ProductDetailsUpdate.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    progress_img_filter.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the bottom spinner, waits 500 ms and then 1000 ms on the UI thread's looper, then
     * requests the next page from the current row count.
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


                            // The row count before the new page. It becomes both the offset and
                            // the start of the inserted range.
                            scrollPosition = prodInfo.size();
                            currentSize = scrollPosition;
                            nextLimit = currentSize + 30;


                            if (nextLimit < (prodInfo.size() - 1)) {
                                nextLimit = 0;
                                nextLimit = currentSize + 30;
                            } else {
                                // This reduces to totalcount - 1. Example: 30 rows and totalcount
                                // 75 give nextLimit 74.
                                nextLimit = currentSize + totalcount - 1 - currentSize;
                            }

                            // With the example above, 74 <= 74 and 29 < 74, so the page at offset
                            // 30 is requested. When all rows are loaded, currentSize - 1 equals
                            // nextLimit and no request is made.
                            if (nextLimit <= (totalcount - 1) && ((currentSize - 1) < nextLimit)) {
                                apiInterface = ApiUtils.getstockistorderinterface();
                                getProductList(currentSize);
                            }


                        }
                    }, 1000);
                } else {
                    // isLoading is reset only here or when a page request completes. If neither happens, the
                    // scroll listener will not page again.
                    isLoading = false;
                }


            }
        }, 500);
    }

    @Override
    public void onItemSelected(String value) {
        // The company pick becomes the filter. The panel closes and the list reloads from offset 0
        // with the current search text.
        CompanyId = value;
        companyDetailsLL.setVisibility(View.GONE);
        getProductList(0);
    }
}
