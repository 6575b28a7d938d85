/*
 * Shows order lists grouped by status in two ways: a swipeable tab strip backed by an inner
 * FragmentPagerAdapter, and a row of status labels that each swap a fresh fragment into a separate
 * container. onCreate binds the views through setComponents and fills the adapter in a fixed order
 * that sets each tab's index. It then attaches the adapter to the pager and picks the starting tab
 * from the "Type" intent extra. Each label handler runs its own fragment transaction on
 * frameLayout_order, independently of the pager. setBackGround recolors the labels for a tag
 * string, highlighting one and resetting the rest.
 */
package in.fenterio.chemist.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Fragments.DeliveryPersonListFragment;
import in.fenterio.chemist.Fragments.OrderListFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class PatientOrderActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the pages and their titles in two parallel lists, filled once in onCreate before it is
     * attached to the pager.
     */
    private PatientOrderViewPager viewAdapter;
    private TextView tvPending ,tvdeliverychargeoutstanding, tvApproved, tvDeclined, tvDelivered, tvOutstanding, tvpostponed, tvDispatch ;
    private ImageView backBtn ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_order);

        // Must run first, because everything below dereferences the views it looks up.
        setComponents();

        viewAdapter = new PatientOrderViewPager(getSupportFragmentManager());
        // The order of these calls fixes tab positions: 0 PENDING, 1 APPROVED, 2 POSTPONED, 3
        // OUTSTANDING, 4 DISPATCH, 5 DELIVERED, 6 DELIVERYCHARGE, 7 DECLINED. The getTabAt indices
        // below depend on this order.
        viewAdapter.AddFragment(OrderListFragment.newInstance("PENDING"), "PENDING");
        viewAdapter.AddFragment(OrderListFragment.newInstance("APPROVED"), "APPROVED");
        viewAdapter.AddFragment(OrderListFragment.newInstance("POSTPONED"), "POSTPONED");
        viewAdapter.AddFragment(OrderListFragment.newInstance("OUTSTANDING"), "OUTSTANDING");
        viewAdapter.AddFragment(OrderListFragment.newInstance("DISPATCH"), "DISPATCH");
        viewAdapter.AddFragment(OrderListFragment.newInstance("DELIVERED"), "DELIVERED");
        viewAdapter.AddFragment(OrderListFragment.newInstance("DELIVERYCHARGE"), "DELIVERYCHARGE");
        viewAdapter.AddFragment(OrderListFragment.newInstance("DECLINED"), "DECLINED");

        viewPager.setAdapter(viewAdapter);
        // setupWithViewPager builds one tab per page from getPageTitle, so the tabs exist only
        // after this line, which is why getTabAt can find them below.
        tabLayout.setupWithViewPager(viewPager);

        // The intent must carry extras with a non-null "Type", since both are dereferenced
        // directly. The value is matched case-insensitively, and only four values move the
        // selection. Any other value, such as "Delivered", leaves the pager on position 0,
        // PENDING.
        if (getIntent().getExtras().getString("Type").equalsIgnoreCase("Pending")) {
            tabLayout.getTabAt(0).select();
        } else if (getIntent().getExtras().getString("Type").equalsIgnoreCase("Outstanding")) {
            // Outstanding is index 3, not 1, because APPROVED and POSTPONED come before it in the
            // adapter order.
            tabLayout.getTabAt(3).select();
        } else if (getIntent().getExtras().getString("Type").equalsIgnoreCase("Approved")) {
            tabLayout.getTabAt(1).select();
        } else if (getIntent().getExtras().getString("Type").equalsIgnoreCase("Postponed")) {
            tabLayout.getTabAt(2).select();
        }

        tvPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pending();
            }
        });

        // Unlike the other labels, Dispatch swaps in a DeliveryPersonListFragment rather than an
        // order list.
        tvDispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dispatch();
            }
        });
        tvdeliverychargeoutstanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Deliverychargeoutstanding();
            }
        });
        tvApproved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Approved();
            }
        });
        tvDeclined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Declined();
            }
        });
        tvDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delivered();
            }
        });
        tvOutstanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Outstanding();
            }
        });
        tvpostponed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postponed();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void setComponents() {
        tabLayout = findViewById(R.id.tablayout_dash);
        viewPager = findViewById(R.id.viewpager_dash);
        tvPending = findViewById(R.id.tvPending);
        tvdeliverychargeoutstanding = findViewById(R.id.tvDeliverychargeoutstanding);
        tvApproved = findViewById(R.id.tvApproved);
        tvDeclined = findViewById(R.id.tvDecline);
        tvDelivered = findViewById(R.id.tvDelivered);
        tvOutstanding = findViewById(R.id.tvOutstanding);
        tvpostponed = findViewById(R.id.tvpostponed);
        tvDispatch = findViewById(R.id.tvDispatch);
        backBtn = findViewById(R.id.ivAddToCartNext);
    }

    /**
     * Each label handler replaces whatever fragment sits in frameLayout_order with a new instance,
     * so repeated taps rebuild the list. The transaction is not added to the back stack, so Back
     * leaves the activity instead of undoing the swap.
     */
    private void Pending() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, OrderListFragment.newInstance("PENDING"));
        fragmentTransaction.commit();
    }

    private void Dispatch() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, new DeliveryPersonListFragment());
        fragmentTransaction.commit();
    }

    /**
     * The list key here is "OUTSTANDING_DELIVERY", which differs from the "DELIVERYCHARGE" key
     * given to the matching pager tab.
     */
    private void Deliverychargeoutstanding() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, OrderListFragment.newInstance("OUTSTANDING_DELIVERY"));
        fragmentTransaction.commit();
    }

    private void Outstanding() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, OrderListFragment.newInstance("OUTSTANDING"));
        fragmentTransaction.commit();
    }

    private void Postponed() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, OrderListFragment.newInstance("POSTPONED"));
        fragmentTransaction.commit();
    }

    private void Approved() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, OrderListFragment.newInstance("APPROVED"));
        fragmentTransaction.commit();
    }

    /**
     * The list key here is "CANCEL", while the pager tab with the same role is built with
     * "DECLINED".
     */
    private void Declined() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, OrderListFragment.newInstance("CANCEL"));
        fragmentTransaction.commit();
    }

    private void Delivered() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_order, OrderListFragment.newInstance("DELIVERED"));
        fragmentTransaction.commit();
    }

    /**
     * Keeps two parallel lists. AddFragment appends to both, so index i in each list refers to the
     * same page.
     */
    private class PatientOrderViewPager extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentListTitles = new ArrayList<>();

        public PatientOrderViewPager(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of building a new one. FragmentPagerAdapter asks
            // for an item when it needs to create the page at that position.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Counts the titles. This equals the number of fragments because AddFragment is the
            // only writer to either private list.
            return fragmentListTitles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentListTitles.get(position);
        }

        public void AddFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentListTitles.add(title);
        }
    }

    /**
     * Maps a tag string to one highlighted label: "1" Pending, "2" Approved, "3" Delivered, "4"
     * Outstanding, and any other value Declined. The highlighted label gets the floatingbutton
     * background with white text, and the others get a white background with black text. tagValue
     * must be non-null, since equals is called on it. Only these five labels are recolored; the
     * Postponed, Dispatch and delivery-charge labels keep their current colors.
     */
    public void setBackGround(String tagValue) {
        if (tagValue.equals("1")) {

            tvPending.setBackgroundColor(getResources().getColor(R.color.floatingbutton));
            tvPending.setTextColor(getResources().getColor(R.color.white));

            tvApproved.setBackgroundColor(getResources().getColor(R.color.white));
            tvApproved.setTextColor(getResources().getColor(R.color.black));

            tvDeclined.setBackgroundColor(getResources().getColor(R.color.white));
            tvDeclined.setTextColor(getResources().getColor(R.color.black));

            tvDelivered.setBackgroundColor(getResources().getColor(R.color.white));
            tvDelivered.setTextColor(getResources().getColor(R.color.black));

            tvOutstanding.setBackgroundColor(getResources().getColor(R.color.white));
            tvOutstanding.setTextColor(getResources().getColor(R.color.black));

        } else if (tagValue.equals("2")) {
            tvApproved.setBackgroundColor(getResources().getColor(R.color.floatingbutton));
            tvApproved.setTextColor(getResources().getColor(R.color.white));

            tvPending.setBackgroundColor(getResources().getColor(R.color.white));
            tvPending.setTextColor(getResources().getColor(R.color.black));

            tvDeclined.setBackgroundColor(getResources().getColor(R.color.white));
            tvDeclined.setTextColor(getResources().getColor(R.color.black));

            tvDelivered.setBackgroundColor(getResources().getColor(R.color.white));
            tvDelivered.setTextColor(getResources().getColor(R.color.black));

            tvOutstanding.setBackgroundColor(getResources().getColor(R.color.white));
            tvOutstanding.setTextColor(getResources().getColor(R.color.black));

        } else if (tagValue.equals("3")) {
            tvDelivered.setBackgroundColor(getResources().getColor(R.color.floatingbutton));
            tvDelivered.setTextColor(getResources().getColor(R.color.white));

            tvPending.setBackgroundColor(getResources().getColor(R.color.white));
            tvPending.setTextColor(getResources().getColor(R.color.black));

            tvApproved.setBackgroundColor(getResources().getColor(R.color.white));
            tvApproved.setTextColor(getResources().getColor(R.color.black));

            tvDeclined.setBackgroundColor(getResources().getColor(R.color.white));
            tvDeclined.setTextColor(getResources().getColor(R.color.black));

            tvOutstanding.setBackgroundColor(getResources().getColor(R.color.white));
            tvOutstanding.setTextColor(getResources().getColor(R.color.black));

        } else if (tagValue.equals("4")) {
            tvOutstanding.setBackgroundColor(getResources().getColor(R.color.floatingbutton));
            tvOutstanding.setTextColor(getResources().getColor(R.color.white));

            tvPending.setBackgroundColor(getResources().getColor(R.color.white));
            tvPending.setTextColor(getResources().getColor(R.color.black));

            tvApproved.setBackgroundColor(getResources().getColor(R.color.white));
            tvApproved.setTextColor(getResources().getColor(R.color.black));

            tvDeclined.setBackgroundColor(getResources().getColor(R.color.white));
            tvDeclined.setTextColor(getResources().getColor(R.color.black));

            tvDelivered.setBackgroundColor(getResources().getColor(R.color.white));
            tvDelivered.setTextColor(getResources().getColor(R.color.black));

        } else {

            tvPending.setBackgroundColor(getResources().getColor(R.color.white));
            tvPending.setTextColor(getResources().getColor(R.color.black));

            tvApproved.setBackgroundColor(getResources().getColor(R.color.white));
            tvApproved.setTextColor(getResources().getColor(R.color.black));

            tvOutstanding.setBackgroundColor(getResources().getColor(R.color.white));
            tvOutstanding.setTextColor(getResources().getColor(R.color.black));

            tvDelivered.setBackgroundColor(getResources().getColor(R.color.white));
            tvDelivered.setTextColor(getResources().getColor(R.color.black));

            tvDeclined.setBackgroundColor(getResources().getColor(R.color.floatingbutton));
            tvDeclined.setTextColor(getResources().getColor(R.color.white));

        }
    }
}
