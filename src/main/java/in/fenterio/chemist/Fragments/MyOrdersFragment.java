/*
 * Loads a stockist's received orders and shows them in a three-tab pager. Pending and approved
 * orders are fetched one after the other (pending, then approved, then showPages). A Sendrequest
 * for postponed orders runs alongside, and its completion arrives as a SyncFinishedorder broadcast
 * that rebuilds the pages. showPages replaces the whole pager each time, restores the selected
 * tab, and marks the fragment as loaded, which allows later broadcasts and resumes to redraw or
 * reload.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.BA.adapters.ViewPagerAdapter;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The orders received by a stockist (or seen by a sales person): PENDING, APPROVED and POSTPONED
 * pages. The pending and approved orders are loaded here and handed to their pages; the postponed
 * page reads what Jsonparser fills from getStockistPostponeOrder. progress is the dialog the order adapters show and dismiss while they
 * load an order.
 */
public class MyOrdersFragment extends Fragment {

    public static ProgressDialog progress;
    /** Set by CustomPagerAdapter: when true the lists are loaded again each time the page resumes. */
    public boolean callOnResume = false;

    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ApiInterface apiInterface;
    private String empId = "";
    /**
     * Becomes true in the first showPages that runs while attached. Until then, resumes and
     * postponed broadcasts are ignored, so no rebuild or reload starts before the first load has
     * finished.
     */
    private boolean loaded = false;
    /**
     * These final lists are reused across loads. Each callback clears its own list first, and
     * showPages hands copies to the pages.
     */
    private final ArrayList<Stockist_response.getpendingstockistInfo> pendingOrders = new ArrayList<>();
    private final ArrayList<ApprovedResponse.getApprovedOrder> approvedOrders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        tabLayout = view.findViewById(R.id.tablayout_myorders);
        viewPager = view.findViewById(R.id.viewpager_myorders);
        progress = new ProgressDialog(context);
        progress.setMessage("Loading...");
        progress.setCanceledOnTouchOutside(false);
        SharedPreferences pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        empId = pref.getString("user_id_signin", "");
        // These are orders received: the order adapters open the handling screens when false.
        pref.edit().putBoolean("OrdersPlaced", false).commit();
        apiInterface = ApiUtils.getstockistorderinterface();
        // The receiver is registered here and unregistered in onDestroyView, so it lasts as long
        // as this view.
        IntentFilter postponed = new IntentFilter("in.globalspace.android.SyncFinishedorder");
        postponed.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(context, postponedLoaded, postponed, ContextCompat.RECEIVER_NOT_EXPORTED);
        loadOrders();
        return view;
    }

    /** The postponed page reads the postponed orders (Jsonparser fills them): shown again once they are in. */
    private final BroadcastReceiver postponedLoaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Only the got_POSTPONE marker triggers a redraw, and only after a first load, so the
            // postponed page is rebuilt once its data is in.
            if ("got_POSTPONE".equals(intent.getStringExtra("IS_POSTPONE")) && loaded) {
                showPages();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(postponedLoaded);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With callOnResume set, returning to this page fetches everything again. Nothing is
        // reloaded before the first load has shown its pages.
        if (callOnResume && loaded) {
            loadOrders();
        }
    }

    private void loadOrders() {
        // When offline, no request is made and the pages are rebuilt from whatever the lists last
        // held.
        if (!Internet.checkConnection(context)) {
            Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
            showPages();
            return;
        }
        progress.show();
        // Fire-and-forget: the postponed list arrives later through the broadcast handled by
        // postponedLoaded.
        new Sendrequest(context, "stockistpostponelist", "end_point", "getStockistPostponeOrder", "emp_id", empId);
        // Approved orders are requested only after this call ends, whether it succeeds or fails,
        // so showPages runs once per load with both lists set.
        apiInterface.getStockistPendingOrder("getStockistPendingOrder", empId).enqueue(new Callback<Stockist_response>() {
            @Override
            public void onResponse(Call<Stockist_response> call, Response<Stockist_response> response) {
                // Cleared inside the callback, so a reload replaces the old orders instead of
                // adding to them.
                pendingOrders.clear();
                if (response.isSuccessful() && response.body() != null && response.body().getLstbasicstockistInfo() != null) {
                    for (Stockist_response.getbasicstockistInfo info : response.body().getLstbasicstockistInfo()) {
                        if (info.getLstpendingarray() != null) {
                            pendingOrders.addAll(info.getLstpendingarray());
                        }
                    }
                }
                loadApproved();
            }

            @Override
            public void onFailure(Call<Stockist_response> call, Throwable t) {
                pendingOrders.clear();
                Toast.makeText(context, "Could not load pending orders", Toast.LENGTH_SHORT).show();
                loadApproved();
            }
        });
    }

    private void loadApproved() {
        apiInterface.getStockistApprovedOrder("getStockistApprovedOrder", empId).enqueue(new Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                approvedOrders.clear();
                if (response.isSuccessful() && response.body() != null && response.body().getLstbasicApprovedOrderInfo() != null) {
                    for (ApprovedResponse.getbasicApprovedOrderInfo info : response.body().getLstbasicApprovedOrderInfo()) {
                        if (info.getLstapprovedorder() != null) {
                            approvedOrders.addAll(info.getLstapprovedorder());
                        }
                    }
                }
                showPages();
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                approvedOrders.clear();
                showPages();
            }
        });
    }

    private void showPages() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
        // The dialog is dismissed before the attachment check, so it does not outlive the
        // fragment's screen.
        if (!isAdded()) {
            return;
        }
        loaded = true;
        // The selected tab is saved before the adapter is replaced and restored after, so a reload
        // keeps the user on the same page.
        int current = viewPager.getCurrentItem();
        if (viewPager.getAdapter() != null) {
            // The pager keeps its pages in the child manager; drop them so the new lists are shown.
            FragmentTransaction drop = getChildFragmentManager().beginTransaction();
            for (Fragment page : getChildFragmentManager().getFragments()) {
                drop.remove(page);
            }
            // commitNowAllowingStateLoss lets this run from a network callback even after the
            // fragment's state has been saved.
            drop.commitNowAllowingStateLoss();
        }
        // Copies of the lists are passed, so clearing them in a later load does not change pages
        // already built.
        ViewPagerAdapter pages = new ViewPagerAdapter(getChildFragmentManager(), ViewPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pages.AddFragment(PendingMyOrderFragment.newInstance(new ArrayList<>(pendingOrders), empId, "pending"), "PENDING");
        pages.AddFragment(ApprovedMyOrderFragment.newInstance(new ArrayList<>(approvedOrders), empId), "APPROVED");
        pages.AddFragment(new PostponeMyOrderFragment(getChildFragmentManager()), "POSTPONED");
        viewPager.setAdapter(pages);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(current);
    }
}
