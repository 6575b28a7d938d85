/*
 * Lists the stockists or super stockists a user can order from. The list is fetched from a server
 * for the product list passed in the intent extra "productList". onCreate reads the user id and
 * type from preferences and calls getStockistlist. The response builds a StockistListAdapter that
 * shares this screen's static activity reference and spinner. A second toolbar holds a SearchView
 * whose text changes filter that adapter. Screen-closing paths in getStockistlist, such as no
 * connection, an HTTP error or a non-"200" status, dismiss the spinner and finish the screen. Back
 * always opens StoreaddtocartvdataActivity.
 */
package in.fenterio.chemist.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.SearchChemistStockistAdapter;
import in.fenterio.chemist.Adapters.StockistListAdapter;
import in.fenterio.chemist.Model.StockistinfoResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.StoreaddtocartvdataActivity;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockistListNewActivity extends AppCompatActivity {


    private RecyclerView rv_stockistlist;

    /**
     * Static reference to this screen, handed to StockistListAdapter as its activity.
     */
    public static AppCompatActivity act;
    Context ctx;
    /**
     * Static and also handed to StockistListAdapter; getStockistlist shows it and every one of its
     * exit paths dismisses it.
     */
    public static ProgressDialog progress;

    SharedPreferences pref;
    SharedPreferences.Editor edit;
    List<StockistinfoResponse.Stockiestinfo> lst_stockistinfo;

    public static LinearLayoutManager mLayoutManager;
    private ApiInterface apiInterface;
    /**
     * Read from the intent extra "productList" and sent with the stockist request.
     */
    private String productList;
    LinearLayout etbackbutton;
    Toolbar toolbar,searchtollbar;
    TextView tvMedInName;
    public static String Json = "";
    AutoCompleteTextView etSearchChemist;
    Menu search_menu;
    MenuItem item_search;

    SearchChemistStockistAdapter adapterSearchStockist;

    String products;
    String productcount;
    String userid;
    String broadcastresp = "";
    /**
     * Null until a successful response builds it; the search listener checks for null before
     * filtering.
     */
    StockistListAdapter stockistListAdapter;

    ArrayList<String>productselId = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21, hence the version check; clearing the translucent
        // flag lets the chosen colour show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }

        setContentView(R.layout.activity_stockist_list_new);

        ctx = this;
        act = this;


        etbackbutton = findViewById(R.id.ltbackbutton);
        rv_stockistlist = (RecyclerView) findViewById(R.id.rv_stockistlist);

        rv_stockistlist.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

         toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        tvMedInName = findViewById(R.id.tvMedInName);

        new LinearLayoutManager(StockistListNewActivity.this);

        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(true);
        progress.setIndeterminate(true);

        tvMedInName.setTextColor(Color.parseColor("#ffffff"));
        tvMedInName.setText("List of Stockist");


        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        userid = pref.getString("user_id_signin","");
        // getExtras() is null when no extras were passed, so this screen must be started with a
        // bundle holding "productList".
        productList = getIntent().getExtras().getString("productList");


        // An exact match on "Chemist" asks for connected stockists; any other type, including a
        // missing one, asks for super stockists with key "getSTSPList".
        if(pref.getString("user_type", "").equals("Chemist")){
            tvMedInName.setText("List of Stockist");
            getStockistlist("connected_stk",userid);
        }else {
            tvMedInName.setText("List of Super Stockist");
            getStockistlist("getSTSPList",userid);
        }

        // Set up after the request is queued; the filter listener tolerates an adapter that is
        // still null.
        setSearchtollbar();

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * Swaps between the main toolbar and the search toolbar. Both the navigation icon and
     * collapsing the search item hide the search bar and show the main one again. If the layout
     * has no search toolbar, the setup is logged and skipped.
     */
    public void setSearchtollbar() {
        searchtollbar = (Toolbar) findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();

            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchtollbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);

                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);
            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {

                    searchtollbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);

                    return true; // Return true to collapse action view
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true; // Return true to expand action view
                }
            });
            initSearchView();

        } else
            Log.d("toolbar", "setSearchtollbar: NULL");
    }
    /**
     * Runs a circular reveal centred on an action button counted from the right. With a 144 px
     * button, posFromRight 2 gives width − (2·144 − 72) = width − 216, the centre of the second
     * button from the right edge. containsOverflow also subtracts the overflow button's width. The
     * radius grows from 0 to that x value to show and shrinks back to 0 to hide.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = findViewById(viewID);

        // The width is read at call time, so the view must already be laid out; a zero width gives
        // a zero radius.
        int width = myView.getWidth();

        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) 0, (float) width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, (float) 0);

        anim.setDuration((long) 220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the hide animation changes visibility at its end; for a show, the view was
                // made visible before starting.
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search icon replaces the main toolbar with the search toolbar and expands the search
        // item so the field opens at once.
        if (id == R.id.action_search) {

            searchtollbar.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);

            MenuItemCompat.expandActionView(item_search);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Wires the SearchView inside the search toolbar; it needs search_menu, so it must run after
     * setSearchtollbar has inflated it.
     */
    public void initSearchView() {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(search_menu.findItem(R.id.action_filter_search));
           final ImageView searchBack = (ImageView) findViewById(R.id.search_back);
            final ImageView searchClear = (ImageView) findViewById(R.id.search_clear);
            final EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
            // The hint follows user_type: "Chemist", "Stockist", and a third text for every other
            // value.
            if(pref.getString("user_type", "").equals("Chemist")){
                searchText.setHint("Search Stockist");
            }else if(pref.getString("user_type", "").equals("Stockist")){
                searchText.setHint("Search Super Stockist");
            }else {
                searchText.setHint("Search Super Super Stockist");
            }
            searchText.setHintTextColor(Color.DKGRAY);
            searchText.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Clear only drops focus; the typed text and the current filter stay.
            searchClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                }
            });

            searchBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing fires the collapse listener set in setSearchtollbar, which swaps
                    // the toolbars back.
                    MenuItemCompat.collapseActionView(item_search);
                }
            });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView run its default submit handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // stockistListAdapter is assigned only in onResponse, and filtering is skipped
                // until it is set.
                if (stockistListAdapter != null) {
                    stockistListAdapter.getFilter().filter(newText);
                }
                return true;
            }
            public void callSearch(String query) {
                Log.i("query",""+query);

            }
        });


    }
    /**
     * super.onBackPressed finishes this screen, then a new StoreaddtocartvdataActivity is started
     * instead of returning to whatever lay below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(StockistListNewActivity.this,StoreaddtocartvdataActivity.class));
        finish();
    }

    /**
     * Shows the spinner, checks the connection, then posts key, user id and productList with
     * Retrofit; the callbacks below run when the call completes.
     */
    public void getStockistlist(String key,String user_id) {
        progress.show();
        if (Internet.checkConnection(StockistListNewActivity.this)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.getStockistList(key, user_id,productList).enqueue(new Callback<StockistinfoResponse>() {
                @Override
                public void onResponse(Call<StockistinfoResponse> call, Response<StockistinfoResponse> response) {
                    if (response.isSuccessful()) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        try {
                            // Also closes the spinner of StoreaddtocartvdataActivity; any
                            // exception from touching it is printed and ignored so the list still
                            // loads.
                            if (StoreaddtocartvdataActivity.progress.isShowing()) {
                                StoreaddtocartvdataActivity.progress.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            StockistinfoResponse resp = response.body();
                            // status is compared as the string "200", separate from the HTTP
                            // success check above.
                            if (resp.getStatus().equals("200")) {

                              // Unlike onCreate, this match ignores case. Chemists get
                              // getStockiestinfo, while Stockist and Super Stockist users get
                              // getSuperstockiestinfo. Any other type leaves the adapter as it
                              // was, which is null on the first load.
                              if(pref.getString("user_type", "").equalsIgnoreCase("Chemist")){
                                 stockistListAdapter = new StockistListAdapter(act, resp.getStockiestinfo(), progress);
                            }else if(pref.getString("user_type", "").equalsIgnoreCase("Stockist") || pref.getString("user_type", "").equalsIgnoreCase("Super Stockist")){
                                stockistListAdapter = new StockistListAdapter(act, resp.getSuperstockiestinfo(), progress);
                              }

                                rv_stockistlist.setAdapter(stockistListAdapter);

                            } else {
                               // The toast stays visible after the screen closes on the next
                               // lines.
                               Toast.makeText(StockistListNewActivity.this,"No Registered Stockist available in your area",Toast.LENGTH_SHORT).show();
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                StockistListNewActivity.this.finish();

                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        StockistListNewActivity.this.finish();
                    }
                }


                @Override
                public void onFailure(Call<StockistinfoResponse> call, Throwable t) {
                    // Retrofit calls this for network errors and for failures to convert the
                    // response; the screen is closed either way.
                    Log.e("failure", t.toString());
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    StockistListNewActivity.this.finish();
                }
            });
        } else {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            Toast.makeText(StockistListNewActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
            StockistListNewActivity.this.finish();
        }
    }

}
