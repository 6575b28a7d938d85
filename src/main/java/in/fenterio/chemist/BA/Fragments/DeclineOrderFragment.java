/*
 * Shows the declined orders for the ba_id saved in preferences as a scrollable list, with
 * pull-to-refresh, a customer-type filter in a bottom sheet and a toolbar search. onCreateView
 * wires the views and listeners and starts the first fetch. Each successful fetch in
 * getDeclinedOrders builds a fresh OrdesAdapter, and the filter and search handlers act on
 * whichever adapter the ordesAdapter field holds when they run. The static FilterType string is
 * set before every filter call and is shared by all instances of this class. onResume restarts the
 * shimmer and refetches; onPause stops the shimmer.
 */
package in.fenterio.chemist.BA.Fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.fenterio.chemist.BA.adapters.OrdesAdapter;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.OrderHistoryResponse;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclineOrderFragment extends Fragment {

    RecyclerView rv_declineorder;
    OrdesAdapter ordesAdapter;
    DBAdapter db;
    private SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    ShimmerFrameLayout shimmerFrameLayout;
    private ImageView noorder;
    private TextView tv_noorders;
    View view;
    private SearchView searchView;
    private LinearLayout creditamount;

    private BottomSheetDialog filterDialog;
    private TextView customerType;
    private ImageView dropIcon;
    private RadioButton allRB, doctorRB, chemistRB, stockistRB;
    /**
     * Static, so one value is shared by every instance. The handlers below set it just before
     * calling filter(): "Order By" for a customer-type choice and "Others" for search text.
     */
    public static String FilterType = "Order By";
    /**
     * Starts empty; getDeclinedOrders replaces this reference with the fetched list rather than
     * filling it.
     */
    ArrayList<OrderHistoryResponse.Datum> pendingorders = new ArrayList<>();
    LinearLayout llorder;
    /**
     * Read from preferences in onCreateView, and empty if nothing was stored; only ba_id is sent
     * with the request.
     */
    String ba_id = "";
    private String distributer_id = "";

    ApiInterface apiInterface;

    SwipeRefreshLayout pullToRefresh;

    /**
     * Set true by any search-text event and not reset in this class; onResume reads it to decide
     * whether to clear the search filter.
     */
    private Boolean IsSearchon = false;

    public DeclineOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.decline_order_fragment, container, false);
        rv_declineorder = view.findViewById(R.id.rv_declinedorder);
        shimmerFrameLayout = view.findViewById(R.id.shimmer);
        pullToRefresh = view.findViewById(R.id.swipedown_d);
        llorder = view.findViewById(R.id.llorder);

        noorder = view.findViewById(R.id.iv_nodeclinedorders);
        tv_noorders = view.findViewById(R.id.tv_nodeclinedorders);

        // The sheet is built before customerType is looked up; this works because the radio
        // handlers read customerType only when clicked, and by then it has been assigned.
        openDialogFilter();
        customerType = view.findViewById(R.id.customerType);
        dropIcon = view.findViewById(R.id.iv_drop);

        db = new DBAdapter(getActivity());
        apiInterface = ApiUtils.geturl();

        sharedPreferences = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Both ids default to an empty string when the key is missing, so the request can go out
        // with an empty ba_id.
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        distributer_id = sharedPreferences.getString(Constants.distributer_id, "");

        rv_declineorder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This first adapter is not set on the RecyclerView. It gives the filter and search
        // handlers a non-null adapter until a 200 response installs a new one.
        ordesAdapter = new OrdesAdapter(getActivity(), pendingorders, "get_ba_order_declined");
        getDeclinedOrders();
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh.setRefreshing(true);
                getDeclinedOrders();
            }
        });
        customerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the arrow do the same thing: reset FilterType and open the sheet.
                FilterType = "Order By";
                filterDialog.show();
            }
        });  dropIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterType = "Order By";
                filterDialog.show();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerFrameLayout.startShimmer();
        // getUserVisibleHint is true unless a host such as a ViewPager adapter has marked this
        // page as not current. So only a page marked current refetches here.
        if (getUserVisibleHint()) {
            getDeclinedOrders();
            if (IsSearchon){
                // Clears any search filter on the adapter held now; a later 200 response still
                // replaces that adapter with a new one.
                FilterType = "Others";
                ordesAdapter.getFilter().filter("");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the hint on. Visibility-based work is done in onResume and the search
        // handlers, which read getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shimmer animation while the page is paused; onResume restarts it even if the
        // shimmer is already hidden.
        shimmerFrameLayout.stopShimmer();
    }

    /**
     * Resets the filter, then fetches declined orders. A body status of "200" replaces both list
     * and adapter, and "401" shows the empty-orders image in place of the list. Other statuses
     * leave the views as they are; an unsuccessful HTTP response or a failure stops the spinner
     * and hides the shimmer.
     * When offline, it shows the no-internet image and sends no request.
     */
    private void getDeclinedOrders() {
        if (Internet.checkConnection(getActivity())) {
            noorder.setVisibility(View.GONE);
            FilterType = "Order By";
            customerType.setText("All Customers");
            apiInterface.declinedorder("get_ba_order_declined", ba_id, "").enqueue(new Callback<OrderHistoryResponse>() {
                @Override
                public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                    if (response.isSuccessful()) {
                        // For an HTTP success the spinner is stopped only if it is running; the
                        // unsuccessful branch below stops it unconditionally.
                        if (pullToRefresh.isRefreshing()) {
                            pullToRefresh.setRefreshing(false);
                        }
                        OrderHistoryResponse res = response.body();
                        try {
                            if (res.getStatus().equals("200")) {
                                // Builds a new adapter for the new list, so any filter applied
                                // before is dropped, and later handler calls filter this new
                                // adapter.
                                pendingorders = res.getData();
                                ordesAdapter = new OrdesAdapter(getActivity(), pendingorders, "get_ba_order_declined");
                                shimmerFrameLayout.setVisibility(View.GONE);
                                llorder.setVisibility(View.VISIBLE);
                                rv_declineorder.setAdapter(ordesAdapter);
                                noorder.setVisibility(View.GONE);
                                tv_noorders.setVisibility(View.GONE);

                            } else if (res.getStatus().equals("401")) {
                                shimmerFrameLayout.setVisibility(View.GONE);
                                // The same ImageView shows either this empty-orders picture or the
                                // no-internet one, so the image and scale type are set each time.
                                noorder.setImageResource(R.drawable.orderhistory);
                                noorder.setVisibility(View.VISIBLE);
                                noorder.setScaleType(ImageView.ScaleType.CENTER);
                                tv_noorders.setVisibility(View.VISIBLE);
                                llorder.setVisibility(View.GONE);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        pullToRefresh.setRefreshing(false);
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {

                    pullToRefresh.setRefreshing(false);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    // The callback can arrive after the fragment is detached; getActivity is then
                    // null and no Toast can be built.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong!!!!  " + t.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            // Only the image, spinner and shimmer change here; llorder and tv_noorders keep their
            // last state.
            noorder.setImageResource(R.drawable.no_internet);
            noorder.setVisibility(View.VISIBLE);
            noorder.setScaleType(ImageView.ScaleType.FIT_XY);
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Filter requests run asynchronously, and a newer request cancels one not yet started. So the
     * last filter() call in each handler decides the list shown. Clearing a non-empty query fires
     * onQueryTextChange first, which sets FilterType to "Others" and marks search as on, so the
     * handlers set FilterType after clearing it.
     */
    private void openDialogFilter() {

        filterDialog = new BottomSheetDialog(getActivity());
        filterDialog.setContentView(R.layout.dialog_filter_ba);

        allRB = filterDialog.findViewById(R.id.All);
        chemistRB = filterDialog.findViewById(R.id.chemist);
        doctorRB = filterDialog.findViewById(R.id.doctor);
        stockistRB = filterDialog.findViewById(R.id.stockist);

        allRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerType.setText("All Customers");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                // Example: with search text "abc", clearing it fires onQueryTextChange(""), which
                // sets FilterType to "Others". It is set back to "Order By" before these two
                // calls, and the later filter("All") decides the list.
                ordesAdapter.getFilter().filter("");
                allRB.setChecked(true);
                ordesAdapter.getFilter().filter("All");
                filterDialog.dismiss();
            }
        });
        chemistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerType.setText("Chemist");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                ordesAdapter.getFilter().filter("");
                chemistRB.setChecked(true);
                // Same sequence as the All button, with "Chemist" as both label and constraint.
                ordesAdapter.getFilter().filter("Chemist");
                filterDialog.dismiss();
            }
        });
        stockistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerType.setText("Stockist");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                ordesAdapter.getFilter().filter("");
                stockistRB.setChecked(true);
                // Same sequence as the All button, with "Stockist" as the constraint.
                ordesAdapter.getFilter().filter("Stockist");
                filterDialog.dismiss();            }
        });
        doctorRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customerType.setText("Doctor");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                ordesAdapter.getFilter().filter("");
                doctorRB.setChecked(true);
                // Same sequence as the All button, with "Doctor" as the constraint.
                ordesAdapter.getFilter().filter("Doctor");
                filterDialog.dismiss();            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.searchaction, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // searchView stays null until this runs, which is why the radio handlers check it before
        // clearing the query.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Lets the expanded search field take the full available width instead of the default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                if (getUserVisibleHint()) {
                    // The hint check keeps this fragment from filtering while its page is not
                    // marked visible.
                    IsSearchon = true;
                    FilterType = "Others";
                    ordesAdapter.getFilter().filter(query);
                }
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                if (getUserVisibleHint()) {
                    IsSearchon = true;
                    FilterType = "Others";
                    // Filters on every keystroke, including with an empty string when the text is
                    // cleared.
                    ordesAdapter.getFilter().filter(query);

                }
                return false;
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {

            // Consumes the search item click so it is not passed to super.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
