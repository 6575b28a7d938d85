/*
 * Loads the signed-in chemist's orders and shows them in a four-tab pager. loadOrders clears the
 * three lists and starts four requests together: three Retrofit calls that flatten the
 * per-stockist groups into order lists, and a Sendrequest for postponed orders whose completion
 * arrives as the ACTION_POSTPONED broadcast. Every reply or failure calls answered, which counts
 * down from four and builds the pages only at zero. Without a connection the pages are built at
 * once from the empty lists.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chemist's orders in four tabs: pending, approved, postponed and cancelled. The pending,
 * approved and cancelled lists are fetched for the signed-in chemist (flag "4") and handed to
 * their pages; the postponed page reads what HashUtils holds, which the sync layer fills. The server groups each list by
 * stockist; the pages get one row per order.
 */
public class MyOrdersForChemistFragment extends Fragment {

    /**
     * Sent as the flag parameter of all four requests.
     */
    static final String CHEMIST_FLAG = "4";
    /** Sent once the sync layer holds the postponed orders (HashUtils) that the postponed page reads. */
    public static final String ACTION_POSTPONED = "in.globalspace.android.chemistpostponed";
    /**
     * Public and static, so the dialog can be reached from outside this fragment. It is replaced
     * on each onCreateView.
     */
    public static ProgressDialog progress;

    Context context;
    SharedPreferences pref;
    ApiInterface apiInterface;
    TabLayout tabLayout;
    ViewPager viewPager;
    String str_employee_id = "";
    List<Stockist_response.getpendingstockistInfo> pendingOrders = new ArrayList<>();
    List<ApprovedResponse.getApprovedOrder> approvedOrders = new ArrayList<>();
    List<DeclineResponse.getDeclineProductDetails> cancelledOrders = new ArrayList<>();
    /**
     * Replies still outstanding from loadOrders: set to 4 (three API calls plus the postponed
     * broadcast) and counted down by answered.
     */
    int answersAwaited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_my_orders_for_chemist, container, false);
        tabLayout = view.findViewById(R.id.tab_myorders_chemist);
        viewPager = view.findViewById(R.id.pager_myorders_chemist);
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        str_employee_id = pref.getString("user_id_signin", "");
        // These are orders placed (MyOrdersFragment stores false for orders received).
        pref.edit().putBoolean("OrdersPlaced", true).commit();
        progress = new ProgressDialog(context);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCanceledOnTouchOutside(false);
        // When offline, the pages are still built, so the tabs appear with empty lists.
        if (Internet.checkConnection(context)) {
            loadOrders();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            showPages();
        }
        return view;
    }

    private void loadOrders() {
        apiInterface = ApiUtils.getstockistorderinterface();
        // The lists are cleared and the counter is set before any request starts, because each
        // callback only appends and counts down.
        pendingOrders.clear();
        approvedOrders.clear();
        cancelledOrders.clear();
        answersAwaited = 4;
        progress.show();
        // A one-shot receiver: it unregisters itself on the first ACTION_POSTPONED and counts as
        // the fourth answer. It is registered before Sendrequest starts, so an early completion is
        // not missed. RECEIVER_NOT_EXPORTED limits it to broadcasts from within the app.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                c.unregisterReceiver(this);
                answered();
            }
        }, new IntentFilter(ACTION_POSTPONED), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The Sendrequest object is not kept; its result reaches this fragment only through the
        // ACTION_POSTPONED broadcast.
        new Sendrequest(context, "getChemPostponedOrder", "end_point", "getChemPostponedOrder", "emp_id", str_employee_id, "flag", CHEMIST_FLAG);
        // Each stockist group's order list is appended to pendingOrders. An error status, a null
        // body, a null group list or a failure still counts as an answer and leaves the list
        // empty.
        apiInterface.getChemPendingOrder("getChemPendingOrder", str_employee_id, CHEMIST_FLAG).enqueue(new Callback<Stockist_response>() {
            @Override
            public void onResponse(Call<Stockist_response> call, Response<Stockist_response> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getLstbasicstockistInfo() != null) {
                    for (Stockist_response.getbasicstockistInfo stockist : response.body().getLstbasicstockistInfo()) {
                        if (stockist.getLstpendingarray() != null) {
                            pendingOrders.addAll(stockist.getLstpendingarray());
                        }
                    }
                }
                answered();
            }

            @Override
            public void onFailure(Call<Stockist_response> call, Throwable t) {
                answered();
            }
        });
        // Approved orders are flattened the same way: each stockist's list is appended in the
        // server's order.
        apiInterface.getChemApprovedOrder("getChemApprovedOrder", str_employee_id, CHEMIST_FLAG).enqueue(new Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getLstbasicApprovedOrderInfo() != null) {
                    for (ApprovedResponse.getbasicApprovedOrderInfo stockist : response.body().getLstbasicApprovedOrderInfo()) {
                        if (stockist.getLstapprovedorder() != null) {
                            approvedOrders.addAll(stockist.getLstapprovedorder());
                        }
                    }
                }
                answered();
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                answered();
            }
        });
        // Cancelled orders come from the decline endpoint and are flattened the same way into
        // cancelledOrders.
        apiInterface.getDeclineInfo("getChemDeclinedOrder", str_employee_id, CHEMIST_FLAG).enqueue(new Callback<DeclineResponse>() {
            @Override
            public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getLstDeclineResponse() != null) {
                    for (DeclineResponse.getDeclineResponse stockist : response.body().getLstDeclineResponse()) {
                        if (stockist.getLstdeclineproducts() != null) {
                            cancelledOrders.addAll(stockist.getLstdeclineproducts());
                        }
                    }
                }
                answered();
            }

            @Override
            public void onFailure(Call<DeclineResponse> call, Throwable t) {
                answered();
            }
        });
    }

    // The pages are built once all three lists are in, whatever each call returned.
    private void answered() {
        answersAwaited--;
        // Four answers take the counter 4→3→2→1→0, so only the last one dismisses the dialog and
        // builds the pages.
        if (answersAwaited == 0) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // Replies can arrive after the fragment has been detached. The child fragment manager
            // is not available then, so only the dialog is dismissed.
            if (isAdded()) {
                showPages();
            }
        }
    }

    private void showPages() {
        // Pages left in the child manager by an earlier view would come back with the old lists.
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            FragmentTransaction drop = getChildFragmentManager().beginTransaction();
            for (Fragment page : getChildFragmentManager().getFragments()) {
                drop.remove(page);
            }
            drop.commitNow();
        }
        // A new adapter each time, so getItem reads the lists as they are at this moment.
        viewPager.setAdapter(new OrdersPagerAdapter(getChildFragmentManager()));
        // With four pages, an off-screen limit of 3 keeps every page once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Builds the tabs from the outer fragment's lists. Positions match getPageTitle, and any
     * position past 2 is treated as Cancelled.
     */
    private class OrdersPagerAdapter extends FragmentPagerAdapter {

        OrdersPagerAdapter(FragmentManager fm) {
            // only the shown tab is resumed, so that each tab wires the search bar as it is shown
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return PendingMyOrderForChemistFragment.newInstance(pendingOrders, str_employee_id, "pending");
                case 1:
                    return ApprovedMyOrderForChemistFragment.newInstance(approvedOrders, str_employee_id);
                case 2:
                    // The postponed page gets no list, only this fragment's child manager; it
                    // reads its data from HashUtils.
                    return new PostponeMyOrderForChemistFragment(getChildFragmentManager());
                default:
                    return CancelMyOrderForChemistFragment.newInstance(cancelledOrders, str_employee_id);
            }
        }

        @Override
        public int getCount() {
            // Four tabs: getItem and getPageTitle must cover the same positions.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Pending";
                case 1:
                    return "Approved";
                case 2:
                    return "Postponed";
                default:
                    return "Cancelled";
            }
        }
    }
}
