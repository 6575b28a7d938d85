/*
 * Shows a product catalogue in a two-column grid backed by the local database, and re-syncs it
 * from the server on each resume and on pull-to-refresh. getProducts replaces the local product
 * table with the server list and rebuilds the grid from the database. It then calls getordercart,
 * which replaces the local cart with the server's saved cart and stops the refresh spinner. Much
 * of the screen's state lives in public static fields: the search view, the adapter, the selection
 * list, the customer type and the manufacturer id. What a tap on a grid item does depends on the
 * "isSelectedButton" preference. The cart button either uploads the local cart before opening
 * CartActivity or just opens it, depending on cartButtonClicked.
 */
package in.fenterio.chemist.BA.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.BA.adapters.ProductsRecyclerviewAdapter;
import in.fenterio.chemist.BA.adapters.SelectCompanyAdapter;
import in.fenterio.chemist.BA.adapters.SelectCustomerAdapter;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.AddToCartResponse;
import in.fenterio.chemist.BA.models.CompanyDetails;
import in.fenterio.chemist.BA.models.GetOrderCart;
import in.fenterio.chemist.BA.models.Product_Details;
import in.fenterio.chemist.BA.models.Products;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both the drawer's item listener and the adapter's item-click callback, so this
 * activity itself receives navigation taps and product taps; setAdapterClick attaches it to each
 * adapter built here.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ProductsRecyclerviewAdapter.onItemClickListener {

    /**
     * Assigned in onCreateOptionsMenu; the refresh listener and onBackPressed read it, so both
     * rely on the options menu having been created first.
     */
    public static SearchView searchView;
    /**
     * Reset to false in onResume; while true, the cart button uploads the cart through passData
     * instead of only opening CartActivity.
     */
    public static Boolean cartButtonClicked = false;
    public static boolean isMultiSelect = false;
    /**
     * Products toggled by multi_select; every adapter built in this class receives this list
     * alongside the product rows.
     */
    public static ArrayList<Products> multiselect_list = new ArrayList<>();
    public static RecyclerView rvpdt;
    public static String product_details = "";
    /**
     * Rebuilt by showProgressDialog before each upload in passData and dismissed in both of that
     * request's callbacks.
     */
    public static ProgressDialog progress;
    /**
     * Reassigned many times; the search filter reads this field when the query changes, so it
     * works on whichever adapter is current, and each new adapter needs setAdapterClick to keep
     * taps reaching onItemclick.
     */
    public static ProductsRecyclerviewAdapter adapter;
    public static RecyclerView customerRv, companyRv;
    /**
     * CustomerType is shown as the customer label and decides whether the detail dialog shows PTS
     * or PTR; ManufactId is reset to "0" on resume and refresh, the same id given to the "All"
     * company entry.
     */
    public static String CustomerType = "Chemist", ManufactId = "0";
    /**
     * RvLL holds the grid area: it is hidden when offline and made non-clickable while a selection
     * panel in cardDetailsLL is open.
     */
    public static LinearLayout RvLL, cardDetailsLL;
    private static TextView companyName, customerName;
    /**
     * Current product rows read from the database; replaced after each successful sync.
     */
    ArrayList<Products> user_list = new ArrayList<>();
    ArrayList<Products> Alluser_list = new ArrayList<>();
    TextView tv_headername, tv_headeremail, tvpdt;
    SwipeRefreshLayout pullToRefresh;
    Menu context_menu;
    private FloatingActionButton fb_cart;
    ShimmerFrameLayout shimmerFrameLayout;
    TextView tv_cartcount;
    /**
     * Built once in onCreate and reused for each product detail popup; its views are looked up
     * each time it opens.
     */
    Dialog scheme_dialog;
    TextView category, product, comp, pack, mrp, ptr;
    ImageView close, iv_nointernet;
    String prd_id = "";
    String flag = "";
    Toolbar toolbar;
    LinearLayout ll_cardview;
    TextView text_version;
    /**
     * Local store for products and cart rows: getProducts rewrites the product table, getordercart
     * rewrites the cart, and sign-out deletes everything.
     */
    private DBAdapter db;
    private String name = "";
    private LinearLayout customerTypeLL, companyNameLL;
    private String distributer_id, mobileno;
    /**
     * The editor is shared by sign-out and getVersionCode; both write with commit, which saves
     * synchronously.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Both lists stay null until the first successful product response fills them; the panel click
     * handlers pass whatever they hold to new adapters.
     */
    private ArrayList<Product_Details.CustomerType> customerTypeArrayList;
    private ArrayList<CompanyDetails> companyDetailsArrayList;
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_add:
                    return true;
                case R.id.actionclick:
                    return true;
                default:
                    break;
            }
            return false;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Leaving action mode clears the multi-select flag, shows the toolbar again and
            // rebuilds the grid from the database with a fresh empty selection list, then
            // re-attaches the click listener.
            isMultiSelect = false;

            toolbar.setVisibility(View.VISIBLE);

            multiselect_list = new ArrayList<Products>();
            adapter = new ProductsRecyclerviewAdapter(MainActivity.this, db.getProducts(), multiselect_list);
            rvpdt.setAdapter(adapter);
            setAdapterClick();
        }
    };
    ApiInterface apiInterface;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the window flags and gradient background are in place
        // when the layout is drawn.
        setStatusBarGradiant(MainActivity.this);
        setContentView(R.layout.activity_main_ba);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        isMultiSelect = false;
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipedown);
        ll_cardview = (LinearLayout) findViewById(R.id.ll_cardview);

        shimmerFrameLayout = findViewById(R.id.shimmer);
        customerTypeLL = findViewById(R.id.ll_customer);
        cardDetailsLL = findViewById(R.id.ll_carddetails);
        RvLL = findViewById(R.id.rvLL);
        companyNameLL = findViewById(R.id.ll_companyname);
        customerRv = findViewById(R.id.rv_customer);
        customerRv.setLayoutManager(new LinearLayoutManager(MainActivity.this,
                LinearLayoutManager.VERTICAL
                , false));
        companyRv = findViewById(R.id.rv_companynames);
        companyRv.setLayoutManager(new LinearLayoutManager(MainActivity.this,
                LinearLayoutManager.VERTICAL
                , false));

        tvpdt = findViewById(R.id.tv_pdtname);
        tv_cartcount = findViewById(R.id.cart_count);
        fb_cart = (FloatingActionButton) findViewById(R.id.cart_fb);
        iv_nointernet = findViewById(R.id.iv_nointernet);
        customerName = findViewById(R.id.tvcustomerType);
        companyName = findViewById(R.id.tvCompanyName);
        // The database and preferences are created here, before any later step in onCreate reads
        // products or the distributor id.
        db = new DBAdapter(MainActivity.this);
        apiInterface = ApiUtils.geturl();
        sharedPreferences = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Read once here; distributer_id is sent with each product request in getProducts.
        distributer_id = sharedPreferences.getString(Constants.distributer_id, "");
        mobileno = sharedPreferences.getString(Constants.mobileno, "");



        /*dialog*/
        scheme_dialog = new Dialog(this, R.style.CustomDialog);
        // No title and a transparent window background, so only the dialog layout's own shape is
        // visible.
        scheme_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scheme_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        scheme_dialog.setContentView(R.layout.dialog_product_detail);

        rvpdt = findViewById(R.id.rv_pdtlist);

        // The grid first shows the rows cached by the last sync, so it has content before the
        // network fetch started in onResume returns.
        user_list = db.getProducts();
        Alluser_list = db.getProducts();
        adapter = new ProductsRecyclerviewAdapter(MainActivity.this, user_list, multiselect_list);
        rvpdt.setLayoutManager(new GridLayoutManager(this, 2));
        rvpdt.setAdapter(adapter);
        // Must follow the adapter's creation; without it taps on products are not delivered to
        // onItemclick.
        setAdapterClick();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        tv_headername = headerView.findViewById(R.id.tv_headername);
        tv_headeremail = headerView.findViewById(R.id.tv_headeremail);

        text_version = findViewById(R.id.text_version);
        // getVersionCode also stores the cleaned version string in preferences as a side effect.
        text_version.setText("Version  "+getVersionCode(getApplicationContext()));

        tv_headeremail.setText(sharedPreferences.getString("username", ""));
        tv_headername.setText(sharedPreferences.getString(Constants.name, ""));
        navigationView.setNavigationItemSelectedListener(this);



        // The badge shows the count when it is above zero and is hidden otherwise; onResume
        // repeats this check and also makes the badge visible again.
        int cartCount = db.getCartCount();
        if (cartCount > 0) {
            tv_cartcount.setText(cartCount + "");
        } else {
            tv_cartcount.setVisibility(View.GONE);
        }
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Collapses an open search, resets the company filter label and id to "All"/"0",
                // restores the customer label, then re-fetches; the spinner is stopped later by
                // getordercart or by a failure path.
                pullToRefresh.setRefreshing(true);
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                ManufactId = "0";
                customerName.setText(CustomerType);
                companyName.setText("Company - All");
                getProducts();

            }
        });

        fb_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // passData opens CartActivity from its request callback; this toast appears at
                // once, before the upload has finished.
                if (cartButtonClicked) {
                    passData();
                    Toast.makeText(MainActivity.this, "Products added to cart successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Intent it = new Intent(MainActivity.this, CartActivity.class);
                    startActivity(it);
                }

            }
        });

        cardDetailsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay closes whichever list is open and makes the grid area
                // clickable again.
                if (cardDetailsLL.getVisibility() == View.VISIBLE) {
                    cardDetailsLL.setVisibility(View.GONE);
                    customerRv.setVisibility(View.INVISIBLE);
                    companyRv.setVisibility(View.INVISIBLE);
                    RvLL.setClickable(true);
                }
            }
        });

        customerTypeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the customer list if it is hidden, otherwise closes it; opening hides the
                // company list, so the shared overlay shows one list at a time. A new adapter is
                // built on each open from the latest customerTypeArrayList, with this activity
                // passed as the third argument.
                if (customerRv.getVisibility() == View.INVISIBLE) {
                    cardDetailsLL.setVisibility(View.VISIBLE);
                    customerRv.setAdapter(new SelectCustomerAdapter(MainActivity.this, customerTypeArrayList, MainActivity.this));
                    customerRv.setVisibility(View.VISIBLE);
                    RvLL.setClickable(false);
                    cardDetailsLL.setClickable(true);
                    companyRv.setVisibility(View.INVISIBLE);
                } else {
                    cardDetailsLL.setVisibility(View.GONE);
                    customerRv.setVisibility(View.INVISIBLE);
                    RvLL.setClickable(true);
                }
            }
        });

        companyNameLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the customer panel: opens the company list with a fresh adapter over
                // companyDetailsArrayList and hides the customer list, or closes the panel if the
                // list is already showing.
                if (companyRv.getVisibility() == View.INVISIBLE) {
                    cardDetailsLL.setVisibility(View.VISIBLE);
                    companyRv.setAdapter(new SelectCompanyAdapter(MainActivity.this, companyDetailsArrayList, MainActivity.this));
                    companyRv.setVisibility(View.VISIBLE);
                    RvLL.setClickable(false);
                    cardDetailsLL.setClickable(true);
                    customerRv.setVisibility(View.INVISIBLE);
                } else {
                    cardDetailsLL.setVisibility(View.GONE);
                    companyRv.setVisibility(View.INVISIBLE);
                    RvLL.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onResume() {

        // Runs after onCreate and again each time the screen returns, so products and the server
        // cart are re-fetched on every return; the shimmer runs until getProducts hides it.
        super.onResume();
        shimmerFrameLayout.startShimmer();


        cartButtonClicked = false;
        int cartCount = db.getCartCount();
        if (cartCount > 0) {
            tv_cartcount.setText(cartCount + "");
            // Made visible again because an earlier check may have hidden the badge.
            tv_cartcount.setVisibility(View.VISIBLE);
        } else {
            tv_cartcount.setVisibility(View.GONE);
        }
        ManufactId = "0";
        customerName.setText(CustomerType);
        companyName.setText("Company - All");
        getProducts();
    }

    @Override
    public void onPause() {

        super.onPause();
        // The loading animation is stopped while the activity is not in the foreground.
        shimmerFrameLayout.stopShimmer();
    }


    public static void setStatusBarGradiant(AppCompatActivity activity) {
        // From Lollipop on, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint behind
        // transparent status and navigation bars, so the gradient background shows through them;
        // older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.gradientback);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes the drawer, then collapses an open search, and only then leaves the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.searchaction, menu);
        // Search configuration comes from this component's searchable settings; the unlimited max
        // width lets the expanded search fill the toolbar.
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submit and text changes both filter the current adapter; returning false leaves the
            // SearchView's default handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                adapter.getFilter().filter(query);
                return false;
            }
        });

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The search item is consumed here because expanding it is handled by its action view.
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item opens its screen, except sign-out, which asks for confirmation first; the
        // drawer is closed after any item.
        if (id == R.id.my_orders) {
            Intent it = new Intent(MainActivity.this, OrderHistory.class);
            startActivity(it);
        } else if (id == R.id.customers) {
            Intent it = new Intent(MainActivity.this, SelectCustomerType.class);
            startActivity(it);

        } else if (id == R.id.cart) {

            Intent it = new Intent(MainActivity.this, CartActivity.class);
            startActivity(it);

        } else if (id == R.id.signout) {
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
            alert.setTitle("Sign out");
            alert.setMessage("Are you sure you want to Sign out?");
            alert.setIcon(R.drawable.logout);
            alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Clears the login flag and stored credentials, wipes the local database,
                    // opens LoginActivity and finishes this activity so it is removed from the
                    // back stack.
                    editor.putBoolean(Constants.isLoggedIn, false);
                    editor.putString("username", "");
                    editor.putString("password", "");
                    editor.commit();
                    db.DeleteAllData();
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                    dialog.dismiss();
                }
            });
            alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            alert.show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Toggles the product at position in the shared selection: it is added if absent and removed
     * if present, an empty list simply receiving it. Example: with [A], tapping A leaves [], and
     * tapping B gives [A, B]. contains and remove depend on how Products defines equality.
     */
    public void multi_select(int position, ArrayList<Products> usersList) {

        if (multiselect_list.size() == 0) {
            multiselect_list.add((usersList.get(position)));

        } else if (multiselect_list.contains((usersList.get(position)))) {
            multiselect_list.remove((usersList.get(position)));

        } else {
            multiselect_list.add((usersList.get(position)));

        }

    }


    /**
     * Rebuilds the grid from user_list while keeping the current selection, and attaches the click
     * listener directly, as setAdapterClick does.
     */
    public void refreshAdapter() {
        adapter = new ProductsRecyclerviewAdapter(MainActivity.this, user_list, multiselect_list);
        rvpdt.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void refreshContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                pullToRefresh.setRefreshing(false);
            }
        }, 5000);
    }

    public void passData() {
        // A new non-cancellable dialog is created each time and stays up until one of the request
        // callbacks dismisses it.
        showProgressDialog();
        progress.show();
        // Posts the "set_order_cart" action with the stored BA id and the local cart serialized by
        // the database into one string.
        Call<AddToCartResponse> call = apiInterface.addtocart("set_order_cart",
                sharedPreferences.getString(Constants.ba_id, ""), db.getAllCartProductsString());
        call.enqueue(new Callback<AddToCartResponse>() {
            @Override
            public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                // Both callbacks open CartActivity and dismiss the dialog whatever the server
                // replied, so the cart screen opens even when the upload fails.
                Intent it = new Intent(MainActivity.this, CartActivity.class);
                startActivity(it);
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<AddToCartResponse> call, Throwable t) {

                Intent it = new Intent(MainActivity.this, CartActivity.class);
                startActivity(it);
                progress.dismiss();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void getProducts() {
        // When offline, no request is made: the grid is hidden and the no-internet image and toast
        // are shown instead.
        if (Internet.checkConnection(getApplicationContext())) {

            // Requests the "product_info" action for the stored distributor id.
            Call<Product_Details> call = apiInterface.products(distributer_id, "product_info");
            call.enqueue(new Callback<Product_Details>() {
                @Override
                public void onResponse(Call<Product_Details> call, Response<Product_Details> response) {

                    if (response.isSuccessful()) {
                        try {
                            // The product table is emptied before the server rows are inserted, so
                            // the local table mirrors the latest list; each row is stored from
                            // what its getVInsert returns.
                            db.deleteProductData();
                            for (int i = 0; i < response.body().getBaprdlist().size(); i++) {
                                db.insertData(response.body().getBaprdlist().get(i).getVInsert());
                            }
                            shimmerFrameLayout.setVisibility(View.GONE);
                            customerTypeArrayList = response.body().getCustomerTypes();
                            // The company list starts with a synthetic "All" entry whose id "0"
                            // matches the reset value of ManufactId, followed by the server's
                            // companies. Example: three companies from the server give four
                            // entries, with "All" at index 0.
                            companyDetailsArrayList = new ArrayList<>();
                            CompanyDetails companyDetails = new CompanyDetails();
                            companyDetails.setCompany_name("All");
                            companyDetails.setManufctr_id("0");
                            companyDetailsArrayList.add(companyDetails);
                            companyDetailsArrayList.addAll(response.body().getCompanyDetails());

                            RvLL.setVisibility(View.VISIBLE);
                            iv_nointernet.setVisibility(View.GONE);
                            // The grid is rebuilt from the database rather than from the response,
                            // so it shows exactly what was stored.
                            user_list = db.getProducts();
                            adapter = new ProductsRecyclerviewAdapter(MainActivity.this, user_list, multiselect_list);
                            rvpdt.setAdapter(adapter);
                            setAdapterClick();
                            // The cart is fetched only after products sync successfully; that
                            // request is what stops the refresh spinner on this path.
                            getordercart(sharedPreferences.getString(Constants.ba_id, ""));
                        } catch (SQLException e) {

                            e.printStackTrace();
                        }


                    } else {
                        onFailure(call, null);
                    }

                }

                // Also runs for an HTTP error reply, with t null.
                @Override
                public void onFailure(Call<Product_Details> call, Throwable t) {
                    // Hides the loading placeholder, stops the spinner and shows a toast; the grid
                    // keeps whatever rows it already had.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    if (pullToRefresh.isRefreshing()) {

                        pullToRefresh.setRefreshing(false);
                    }

                    Toast.makeText(MainActivity.this, "Something went wrong!!!!  ", Toast.LENGTH_SHORT).show();

                }
            });

        } else {
            if (pullToRefresh.isRefreshing()) {

                pullToRefresh.setRefreshing(false);
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
            iv_nointernet.setVisibility(View.VISIBLE);
            iv_nointernet.setScaleType(ImageView.ScaleType.FIT_XY);
            RvLL.setVisibility(View.GONE);
            // The cart button is hidden here; the only call that shows it again is in
            // getordercart, when the server cart is loaded.
            fb_cart.hide();
        }
    }

    public void getordercart(String baid) {

        // Requests the "get_order_cart" action for the given BA id.
        Call<GetOrderCart> call = apiInterface.getordercart(baid, "get_order_cart");
        call.enqueue(new Callback<GetOrderCart>() {
            @Override
            public void onResponse(Call<GetOrderCart> call, Response<GetOrderCart> response) {
                // The spinner is stopped before the body is checked, so it also stops when the
                // reply has no body.
                if (pullToRefresh.isRefreshing()) {

                    pullToRefresh.setRefreshing(false);
                }

                GetOrderCart getOrderCart = response.body();
                // An unsuccessful HTTP response has no body
                if (getOrderCart == null) {
                    return;
                }
                GetOrderCart.Data data = getOrderCart.getData();
                // Only a status of "200" with a data status of "1" replaces the local cart with
                // the server's product list and shows the cart button; other combinations leave
                // the local cart and button unchanged.
                if (getOrderCart.getStatus().equals("200")) {
                    if (data.getSTATUS().equals("1")) {
                        db.deleteaLLCartProducts();
                        db.insertProductsToCart(data.getPRODUCTLIST());
                        fb_cart.show();
                    }
                } else if (getOrderCart.getStatus().equals("400")) {

                }
            }

            @Override
            public void onFailure(Call<GetOrderCart> call, Throwable t) {
                if (pullToRefresh.isRefreshing()) {

                    pullToRefresh.setRefreshing(false);
                }

                // A failed cart request leaves the local cart as it was and only reports the
                // failure.
                Toast.makeText(MainActivity.this, "Failure while getting cart products ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a spinner dialog that neither the back key nor an outside touch can cancel.
     */
    private void showProgressDialog() {

        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage("Your Data is loading Please Wait.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
    }

    private void setAdapterClick() {

        // Registers this activity on the adapter the static field holds right now; it must be
        // called again after each reassignment.
        adapter.setOnItemClickListener(this);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemclick(int position, ArrayList<Products> usersList) {


        // The "isSelectedButton" preference picks the tap mode: "1" toggles multi-selection, "2"
        // opens the detail dialog, and any other value does nothing.
        if (sharedPreferences.getString("isSelectedButton", "").equals("1")) {

            // The flag is raised when the tapped product reports isIsselected before the toggle;
            // nothing here lowers it.
            if (usersList.get(position).isIsselected()) {
                isMultiSelect = true;
            }

            multi_select(position, usersList);
        } else if (sharedPreferences.getString("isSelectedButton", "").equals("2")) {
            // Skipped while the dialog is already showing, so rapid taps do not reload it.
            if (!scheme_dialog.isShowing()) {
                TextView tv_productname = (TextView) scheme_dialog.findViewById(R.id.tv_productname);
                TextView tv_pdtname = (TextView) scheme_dialog.findViewById(R.id.tv_pdtname);
                TextView tv_category = (TextView) scheme_dialog.findViewById(R.id.tv_category);
                TextView tv_composition = (TextView) scheme_dialog.findViewById(R.id.tv_composition);
                TextView tv_pack = (TextView) scheme_dialog.findViewById(R.id.tv_pack);
                TextView tv_mrp = (TextView) scheme_dialog.findViewById(R.id.tv_mrp);
                TextView tv_ptr = (TextView) scheme_dialog.findViewById(R.id.tv_ptr);
                TextView tv_labelptr = (TextView) scheme_dialog.findViewById(R.id.tv_labelptr);
                ImageView productimage = scheme_dialog.findViewById(R.id.productimage);
                ImageView close = scheme_dialog.findViewById(R.id.close_iv_dialog);

                tv_pdtname.setText(usersList.get(position).getProduct_name());
                tv_category.setText(usersList.get(position).getCategory());
                // Picasso loads the image asynchronously, showing the placeholder while loading
                // and the error drawable if loading fails.
                Picasso.get()
                        .load(usersList.get(position).getProduct_image())
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.error_loading)
                        .into(productimage);
                tv_composition.setText(usersList.get(position).getProduct_desc());
                tv_pack.setText(usersList.get(position).getPack());
                tv_mrp.setText(usersList.get(position).getMrp());
                // Stockist customers see the PTS price under a "PTS" label, and everyone else sees
                // PTR; the comparison ignores case, so the default "Chemist" gets PTR.
                if (CustomerType.equalsIgnoreCase("Stockist")) {
                    tv_ptr.setText(usersList.get(position).getPts());
                    tv_labelptr.setText("PTS");
                } else {
                    tv_ptr.setText(usersList.get(position).getPtr());
                    tv_labelptr.setText("PTR");
                }

                tv_productname.setText(usersList.get(position).getProduct_name());
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scheme_dialog.dismiss();
                    }
                });

                scheme_dialog.show();

            }

        }
    }
    public String getVersionCode(Context application) {

        String code = "";
        try {
            // Reads the versionName (not the numeric version code), then removes every letter and
            // hyphen. Example: "1.4-beta" becomes "1.4". The result is committed to preferences
            // and returned; if the package is not found, nothing is stored and the empty string is
            // returned.
            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            code = pInfo.versionName;
            code = code.replaceAll("[a-zA-Z]|-", "");
            editor.putString(Constants.WHICH_VERSIONCODE, code);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }
}
