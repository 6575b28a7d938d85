/*
 * Shows the stockists for the stored ba_id in a vertical list loaded with Retrofit, with the same
 * shimmer, pull-to-refresh, empty panel and add button as the doctor list. onCreateView builds the
 * Retrofit client once into apiInterface and then calls getStockistList, which each swipe repeats.
 * The request sends the id with the "client_info" action. A body status of "200" fills the list
 * through a new SelectStockistAdapter, and "401" shows the empty panel with the add button. The
 * offline path shows the no_internet panel without sending anything, and onResume and onPause
 * start and stop the shimmer animation.
 */
package in.fenterio.chemist.BA.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.BA.activity.SelectCustomerType;
import in.fenterio.chemist.BA.adapters.SelectStockistAdapter;
import in.fenterio.chemist.BA.models.StockistNames;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectStockistFragment extends Fragment {
    View view;
    RecyclerView rv_selectstockist;
    SelectStockistAdapter selectStockistAdapter;
    ApiInterface apiInterface;
    Context context;
    ImageView iv_stock;
    private String ba_id;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    FloatingActionButton fbadd;
    TextView tv_stockistname, tv_emptylist;
    ShimmerFrameLayout shimmerFrameLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout rl_emptylst;
    ImageView iv_emptylist;
    ArrayList<StockistNames> stockistNames = new ArrayList<>();
    /**
     * Replaced by the server's stockist list on each "200" response and passed to the adapter
     * built for it.
     */
    ArrayList<StockistNames.StkList> stockist = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_stockist_fragment, container, false);
        sharedPreferences = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A missing id falls back to an empty string, which is sent unchanged in the request.
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        rv_selectstockist = view.findViewById(R.id.rv_selectstockist);
        shimmerFrameLayout = view.findViewById(R.id.shimmer);
        rl_emptylst = view.findViewById(R.id.rl_emptylist);
        fbadd = view.findViewById(R.id.fb_add);
        tv_stockistname = view.findViewById(R.id.tv_stockistname);
        tv_emptylist = view.findViewById(R.id.tv_emptylist);
        iv_emptylist = view.findViewById(R.id.iv_emptylist);
        swipeRefreshLayout = view.findViewById(R.id.swipe_stock);

        // This must be assigned before getStockistList runs, because that method uses the field
        // directly and does not fetch a client of its own. Every later swipe reuses this same
        // client.
        apiInterface = ApiUtils.geturl();
        getStockistList();
        fbadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectCustomerType.class);
                getActivity().startActivity(intent);
            }
        });
        // Set after the load call is started. Retrofit delivers enqueue callbacks later on the
        // main thread, so the manager is in place before the adapter is attached.
        rv_selectstockist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStockistList();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animation runs only while the fragment is resumed and is paused again in
        // onPause.
        shimmerFrameLayout.startShimmer();
    }

    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmer();
    }

    private void getStockistList() {
        if (Internet.checkConnection(getActivity())) {
            apiInterface.stockistNames(ba_id, "client_info").enqueue(new Callback<StockistNames>() {
                @Override
                public void onResponse(Call<StockistNames> call, Response<StockistNames> response) {
                    // The refresh spinner stops for any HTTP response before the status is
                    // examined.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (response.isSuccessful()) {
                        StockistNames stockistNames = response.body();
                        // A null body or null status throws inside this block. The catch hides
                        // the shimmer and shows a toast.
                        try {
                            // The status is the body's string, not the HTTP code. HTTP 200 with
                            // status "401" shows the empty panel, and any other status leaves the
                            // views unchanged.
                            if (stockistNames.getStatus().equals("200")) {
                                stockist = stockistNames.getStkList();
                                selectStockistAdapter = new SelectStockistAdapter(getActivity(), stockist);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                iv_emptylist.setVisibility(View.GONE);
                                tv_emptylist.setVisibility(View.GONE);
                                rv_selectstockist.setVisibility(View.VISIBLE);
                                rv_selectstockist.setAdapter(selectStockistAdapter);
                                rl_emptylst.setVisibility(View.GONE);
                                // The add button stays hidden while stockists are listed.
                                fbadd.hide();
                            } else if (stockistNames.getStatus().equals("401")) {
                                // For "401" the empty panel shows the listempty image with its
                                // text, and the add button appears so SelectCustomerType can be
                                // opened.
                                rl_emptylst.setVisibility(View.VISIBLE);
                                rv_selectstockist.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                iv_emptylist.setImageResource(R.drawable.listempty);
                                iv_emptylist.setVisibility(View.VISIBLE);
                                tv_emptylist.setVisibility(View.VISIBLE);
                                fbadd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            shimmerFrameLayout.setVisibility(View.GONE);
                            // The response may arrive after the fragment is detached, so the toast
                            // needs an attached context.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "wrong " + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A non-2xx response only hides the shimmer: no toast is shown, and the
                        // list and panel keep their previous state.
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<StockistNames> call, Throwable t) {
                    // A toast is shown, the refresh spinner stops and the shimmer is hidden.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The list and the empty panel are left as they were, so an earlier result
                    // remains visible after a failed refresh.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "wrong " + t.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Unlike the doctor list, the offline path shows no toast. It stops the spinner, shows
            // the panel with the no_internet image, hides its text and hides the add button.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            rv_selectstockist.setVisibility(View.GONE);
            rl_emptylst.setVisibility(View.VISIBLE);
            iv_emptylist.setImageResource(R.drawable.no_internet);
            iv_emptylist.setVisibility(View.VISIBLE);
            tv_emptylist.setVisibility(View.GONE);
            fbadd.hide();
        }

    }
}
