/*
 * Hosts the pending, approved and declined order lists as swipeable pages in a ViewPager, with a
 * TabLayout showing one tab per page.
 */
package in.fenterio.chemist.BA.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.BA.adapters.ViewPagerAdapter;
import in.fenterio.chemist.R;

public class OrdersFragment extends Fragment {

    View view;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public OrdersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.orders_fragment, container, false);

        tabLayout = view.findViewById(R.id.tablayout_ordersfragment);
        viewPager = view.findViewById(R.id.viewpager_ordersfragment);

        // The child fragment manager makes the pages nested fragments of this one, so their
        // lifecycle follows this fragment's.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.AddFragment(new PendingOrderFragment(), "Pending");
        viewPagerAdapter.AddFragment(new ApprovedOrderFragment(), "Approved");
        viewPagerAdapter.AddFragment(new DeclineOrderFragment(),"Declined");

        viewPager.setAdapter(viewPagerAdapter);
        // Must come after setAdapter: setupWithViewPager builds one tab per page of the adapter
        // set at that moment and keeps the selection in sync with paging.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }


}
