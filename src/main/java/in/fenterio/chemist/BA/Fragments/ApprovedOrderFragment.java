/*
 * Shows approved orders for the BA id kept in preferences, fetched with the "get_ba_order_approve"
 * request. A shimmer placeholder shows while loading, and an image appears when there are no
 * orders or no connection. Two inputs narrow the list, and both go through the adapter's filter: a
 * bottom sheet of customer types, and a search box in the options menu. Before each filter call
 * the static FilterType is set: "Order By" for a customer type, "Others" for search text. Each new
 * fetch resets it to "Order By" and sets the label back to "All Customers".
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

public class ApprovedOrderFragment extends Fragment {
    View view;
    String ba_id = "";
    private String distributer_id = "";
    RecyclerView rv_approvedorder;
    /**
     * Replaced, not appended to, by the data of each successful response.
     */
    ArrayList<OrderHistoryResponse.Datum> pendingorders = new ArrayList<>();
    ApiInterface apiInterface;
    OrdesAdapter ordesAdapter;
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayout llorder;
    private ImageView noorder, dropIcon;
    private TextView tv_noorders, customerType;
    SwipeRefreshLayout pullToRefresh;
    DBAdapter db;
    SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private BottomSheetDialog filterDialog;
    private RadioButton allRB, chemistRB, doctorRB, stockistRB;
    /**
     * Static, so every instance of this fragment shares its value and any class can read it. It is
     * set just before each filter call.
     */
    public static String FilterType = "Order By";
    private SearchView searchView;
    /**
     * Set once any search text reaches the adapter on a visible tab, and never reset in this
     * class. From then on, onResume reapplies an empty search each time.
     */
    private Boolean IsSearchon = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and no search box appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.approved_order_fragment, container, false);
        rv_approvedorder = (RecyclerView) view.findViewById(R.id.rv_approvedorder);
        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer);
        llorder = (LinearLayout) view.findViewById(R.id.llorder);
        noorder = (ImageView) view.findViewById(R.id.iv_noapporders);
        tv_noorders = (TextView) view.findViewById(R.id.tv_noapprovedorders);
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipedown_a);
        // The dialog's click handlers read customerType only when clicked. That is why the dialog
        // can be built before customerType is looked up below.
        openDialogFilter();
        customerType = (TextView) view.findViewById(R.id.customerType);
        dropIcon = (ImageView) view.findViewById(R.id.iv_drop);
        db = new DBAdapter(getActivity());
        apiInterface = ApiUtils.geturl();
        sharedPreferences = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // If no BA id is stored this is empty, and the request is still sent with it.
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        distributer_id = sharedPreferences.getString(Constants.distributer_id, "");
        rv_approvedorder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A placeholder adapter over the empty list, not attached to the RecyclerView. Filter
        // calls made before the first successful response act on it, and a success replaces it.
        ordesAdapter = new OrdesAdapter(getActivity(), pendingorders, "get_ba_order_approve");

        // onResume also fetches when the fragment is visible, so a first showing can send two
        // requests.
        getApprovedOrder();

        // The label and the arrow icon open the same dialog.
        customerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterType = "Order By";
                filterDialog.show();
            }
        });

        dropIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterType = "Order By";
                filterDialog.show();
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until onResponse, onFailure or the offline branch turns it
                // off.
                pullToRefresh.setRefreshing(true);
                getApprovedOrder();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerFrameLayout.startShimmer();
        // Only the visible tab refetches. The hint is true by default when the fragment is not in
        // a pager.
        if (this.getUserVisibleHint()) {
            getApprovedOrder();
            // The fetch is asynchronous, so this empty search runs now on the current adapter,
            // before a response swaps in a new one.
            if (IsSearchon) {
                FilterType = "Others";
                ordesAdapter.getFilter().filter("");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmer();
    }

    private void getApprovedOrder() {
        if (Internet.checkConnection(getActivity())) {
            noorder.setVisibility(View.GONE);
            // Each fetch resets the filter mode and the label, because the adapter built on
            // success shows every order unfiltered.
            FilterType = "Order By";
            customerType.setText("All Customers");
            apiInterface.approvedorder("get_ba_order_approve", ba_id, "").enqueue(new Callback<OrderHistoryResponse>() {
                @Override
                public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                    // The refresh spinner stops for any response. A transport failure stops it
                    // in onFailure.
                    if (pullToRefresh.isRefreshing()) {
                        pullToRefresh.setRefreshing(false);
                    }
                    if (response.isSuccessful()) {
                        OrderHistoryResponse orderResponse = response.body();
                        try {
                            // Status is a string inside the body, not the HTTP code. "200" shows
                            // the list and "401" shows the no-orders image. Any other value leaves
                            // the views as they were, shimmer included.
                            if (orderResponse.getStatus().equals("200")) {
                                pendingorders = orderResponse.getData();

                                // A new adapter on each success drops any filter or search applied
                                // to the old one.
                                ordesAdapter = new OrdesAdapter(getActivity(), pendingorders, "get_ba_order_approve");
                                shimmerFrameLayout.setVisibility(View.GONE);
                                llorder.setVisibility(View.VISIBLE);
                                rv_approvedorder.setAdapter(ordesAdapter);
                                noorder.setVisibility(View.GONE);
                                tv_noorders.setVisibility(View.GONE);
                            } else if (orderResponse.getStatus().equals("401")) {
                                shimmerFrameLayout.setVisibility(View.GONE);
                                noorder.setImageResource(R.drawable.orderhistory);
                                noorder.setVisibility(View.VISIBLE);
                                // The same ImageView serves the empty case and the offline case,
                                // so its image and scale type are set each time it is shown.
                                noorder.setScaleType(ImageView.ScaleType.CENTER);
                                tv_noorders.setVisibility(View.VISIBLE);
                                llorder.setVisibility(View.GONE);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
                    if (pullToRefresh.isRefreshing()) {
                        pullToRefresh.setRefreshing(false);
                    }
                    // getContext is null once the fragment has been detached before the callback
                    // arrives; the Toast is skipped then.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Something went wrong!!!!  " + t.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Offline, the list container is left as it was, so orders from an earlier fetch stay
            // visible behind the no-internet image.
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            noorder.setImageResource(R.drawable.no_internet);
            noorder.setVisibility(View.VISIBLE);
            tv_noorders.setVisibility(View.GONE);
            noorder.setScaleType(ImageView.ScaleType.FIT_XY);
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    private void openDialogFilter() {
        // Built on each view creation. The four radio buttons are found inside the sheet's
        // content, and each handler runs the same steps with its own type name.
        filterDialog = new BottomSheetDialog(getActivity());
        filterDialog.setContentView(R.layout.dialog_filter_ba);
        allRB = filterDialog.findViewById(R.id.All);
        chemistRB = filterDialog.findViewById(R.id.chemist);
        doctorRB = filterDialog.findViewById(R.id.doctor);
        stockistRB = filterDialog.findViewById(R.id.stockist);

        allRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerType.setText("All Customers");
                // Setting the query with submit=false does not call onQueryTextSubmit. If the text
                // actually changes, onQueryTextChange still runs on a visible tab, which sets
                // FilterType to "Others" and IsSearchon to true, so FilterType is set after it.
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                // Two filter calls: first with empty text, then with the type name as the filter
                // text, both under "Order By". For example, Chemist ends with filter("Chemist").
                ordesAdapter.getFilter().filter("");
                allRB.setChecked(true);
                ordesAdapter.getFilter().filter("All");
                filterDialog.dismiss();
            }
        });
        chemistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerType.setText("Chemist");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                ordesAdapter.getFilter().filter("");
                chemistRB.setChecked(true);
                ordesAdapter.getFilter().filter("Chemist");
                filterDialog.dismiss();
            }
        });
        stockistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerType.setText("Stockist");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                ordesAdapter.getFilter().filter("");
                stockistRB.setChecked(true);
                ordesAdapter.getFilter().filter("Stockist");
                filterDialog.dismiss();
            }
        });
        doctorRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerType.setText("Doctor");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
                ordesAdapter.getFilter().filter("");
                doctorRB.setChecked(true);
                ordesAdapter.getFilter().filter("Doctor");
                filterDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated with the activity's inflater, not the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.searchaction, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView =
                (SearchView) MenuItemCompat.getActionView(searchItem);
        // The SearchView takes its searchable configuration from the hosting activity's component.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Lets the expanded search box stretch across the whole toolbar instead of stopping at its
        // default width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is applied only on the tab the user can see, so a tab hidden in a
                // pager keeps its list as it is.
                if (ApprovedOrderFragment.this.getUserVisibleHint()) {
                    IsSearchon = true;
                    FilterType = "Others";
                    ordesAdapter.getFilter().filter(query);
                }
                // Returning false leaves the SearchView to run its default submit handling after
                // the filter.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (ApprovedOrderFragment.this.getUserVisibleHint()) {
                    IsSearchon = true;
                    FilterType = "Others";
                    // Every keystroke filters again. Clearing the box filters with "", and also
                    // turns FilterType to "Others".
                    ordesAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handled here so a tap on the search item goes no further.
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
