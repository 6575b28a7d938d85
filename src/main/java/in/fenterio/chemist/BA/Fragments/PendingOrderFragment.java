/*
 * Shows the pending orders of the user whose ba_id is saved in the "zomed_pref" preferences,
 * fetched through Retrofit and listed in a RecyclerView. getPendingOrder is the one loader;
 * onCreateView, onResume and pull-to-refresh all call it, and a "200" reply swaps in a new
 * OrdesAdapter over the returned list. Filtering goes through that adapter's Filter, driven by the
 * customer-type bottom sheet and the toolbar SearchView. Just before each filter call, the static
 * FilterType string is set to "Order By" for customer-type filters and to "Others" for search
 * text. A shimmer placeholder stands in while data loads, and image views show the empty and
 * offline states.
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

public class PendingOrderFragment extends Fragment {
    View view;
    RecyclerView rv_pendingorder;
    LinearLayout llorder;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Starts empty and is reassigned, not refilled, on each "200" reply, so the adapter built in
     * onCreateView keeps the old empty list.
     */
    ArrayList<OrderHistoryResponse.Datum> pendingorders = new ArrayList<>();
    SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    DBAdapter db;
    ApiInterface apiInterface;
    String ba_id = "";
    private ImageView dropIcon, iv_noorders;
    private TextView customerType, tv_noorders;
    OrdesAdapter ordesAdapter;
    private LinearLayout ordersLL;
    private SearchView searchView;
    private BottomSheetDialog filterDialog;
    private RadioButton allRB;
    private RadioButton chemistRB;
    private RadioButton doctorRB;
    private RadioButton stockistRB;
    /**
     * Set once the user types or submits a search; nothing in this class sets it back to false, so
     * onResume keeps reapplying the empty search filter after that.
     */
    public Boolean IsSearchon = false;

    SwipeRefreshLayout pullToRefresh;

    /**
     * Static, so one value is shared by every instance of this fragment and by any other class
     * that reads it. It holds "Order By" for customer-type filtering and "Others" for text search,
     * and each handler sets it before calling the adapter's filter.
     */
    public static String FilterType = "Order By";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which installs the search action and its
        // listeners.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pending_order_fragment, container, false);
        rv_pendingorder = view.findViewById(R.id.rv_pendingorder);
        ordersLL = view.findViewById(R.id.llorder);
        shimmerFrameLayout = view.findViewById(R.id.shimmer);
        iv_noorders = view.findViewById(R.id.iv_noorders);
        tv_noorders = view.findViewById(R.id.tv_nopendingorders);
        pullToRefresh = view.findViewById(R.id.swipedown_p);
        db = new DBAdapter(getActivity());
        apiInterface = ApiUtils.geturl();
        // Builds the filter bottom sheet before customerType is looked up below; this works
        // because its radio handlers only touch customerType when clicked.
        openDialogFilter();
        customerType = view.findViewById(R.id.customerType);
        dropIcon = view.findViewById(R.id.iv_drop);
        sharedPreferences = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pendingorder.setLayoutManager(layoutManager);
        // Not attached to the RecyclerView here; an adapter is attached only after a "200" reply,
        // and that one is a new instance. Until then, filter clicks act on this detached adapter
        // over an empty list.
        ordesAdapter = new OrdesAdapter(getActivity(), pendingorders, "get_ba_order_pending");
        getPendingOrder();

//        REFRESH VIEW
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until getPendingOrder's callback or its offline branch
                // turns it off.
                pullToRefresh.setRefreshing(true);
                getPendingOrder();
            }
        });

        customerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label and the arrow both open the same sheet in customer-type mode.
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
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerFrameLayout.startShimmer();
        // Refetches only when the fragment reports itself user-visible. getPendingOrder sets
        // FilterType to "Order By" synchronously, so the "Others" assignment below overrides it.
        // The filter("") call runs on the current adapter before the new reply arrives.
        if (getUserVisibleHint()) {
            getPendingOrder();
            if(IsSearchon){
                FilterType = "Others";
                ordesAdapter.getFilter().filter("");
            }
        }


    }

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
                // Clears the search box without submitting it, switches to type mode, clears the
                // filter, then filters by "All". The chemist and doctor handlers follow the same
                // steps; the stockist handler skips the filter("") call.
                customerType.setText("All Customers");
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                FilterType = "Order By";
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
                stockistRB.setChecked(true);
                ordesAdapter.getFilter().filter("Stockist");
                filterDialog.dismiss();

            }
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
                ordesAdapter.getFilter().filter("Doctor");
                filterDialog.dismiss();

            }
        });


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.searchaction, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view comes from R.menu.searchaction; a MAX_VALUE width lets it expand across
        // the toolbar instead of stopping at a default cap.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Acts only while this fragment is user-visible; returning false leaves the
                // SearchView's default submit handling in place.
                if (getUserVisibleHint()) {
                    IsSearchon = true;
                    FilterType = "Others";
                    ordesAdapter.getFilter().filter(s);
                }

                return false;

            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke in "Others" mode, so emptying the box passes "" to
                // the adapter.
                if (getUserVisibleHint()) {
                    IsSearchon = true;
                    FilterType = "Others";
                    ordesAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search passes an empty query in search mode; IsSearchon stays true.
                FilterType = "Others";
                ordesAdapter.getFilter().filter("");
                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the search item click; the SearchView action view expands itself.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmer();
    }

    /**
     * Loads pending orders for ba_id when a connection is available, and shows the offline image
     * otherwise. The request runs asynchronously through enqueue, and Retrofit delivers the
     * callback on the main thread, where the views are updated.
     */
    private void getPendingOrder() {

        if (Internet.checkConnection(getActivity())) {

            iv_noorders.setVisibility(View.GONE);
            // Each load resets the filter mode and the label to "All Customers" before the
            // request, because a "200" reply installs a fresh adapter and earlier filtering is
            // lost.
            FilterType = "Order By";
            customerType.setText("All Customers");
            Call<OrderHistoryResponse> call = apiInterface.pendingorder("get_ba_order_pending", ba_id, "");
            call.enqueue(new Callback<OrderHistoryResponse>() {
                @Override
                public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                    if (response.isSuccessful()) {
                        if (pullToRefresh.isRefreshing()) {
                            pullToRefresh.setRefreshing(false);
                        }
                        OrderHistoryResponse historyResponse = response.body();
                        try {
                            // The status is a string in the body, separate from the HTTP code.
                            // "200" replaces the list and installs a new adapter, so earlier
                            // filtering is dropped. "401" shows the empty-orders image in place of
                            // the list. Any other value leaves the screen as it was.
                            if (historyResponse.getStatus().equals("200")) {
                                pendingorders = historyResponse.getData();
                                ordesAdapter = new OrdesAdapter(getActivity(), pendingorders, "get_ba_order_pending");
                                shimmerFrameLayout.setVisibility(View.GONE);
                                ordersLL.setVisibility(View.VISIBLE);
                                rv_pendingorder.setAdapter(ordesAdapter);
                                iv_noorders.setVisibility(View.GONE);
                                tv_noorders.setVisibility(View.GONE);
                            } else if (historyResponse.getStatus().equals("401")) {

                                shimmerFrameLayout.setVisibility(View.GONE);
                                iv_noorders.setImageResource(R.drawable.orderhistory);
                                iv_noorders.setVisibility(View.VISIBLE);
                                tv_noorders.setVisibility(View.VISIBLE);
                                ordersLL.setVisibility(View.GONE);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A non-2xx reply only stops the spinner and the placeholder; the list,
                        // images and label stay as they were.
                        pullToRefresh.setRefreshing(false);
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
                    pullToRefresh.setRefreshing(false);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    // The fragment may be detached when the failure arrives, so the toast needs a
                    // live activity; the view calls above run in either case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong!!!!  " + t.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            // Offline: the no_internet image is stretched to fill its bounds and replaces both the
            // list and the placeholder; tv_noorders keeps whatever visibility it had.
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            iv_noorders.setImageResource(R.drawable.no_internet);
            iv_noorders.setVisibility(View.VISIBLE);
            iv_noorders.setScaleType(ImageView.ScaleType.FIT_XY);
            ordersLL.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
        }

    }

}
