/*
 * Shows the user's orders split into three tabs, pending, approved and declined, each one a
 * fragment held by a ViewPager adapter and linked to the tab bar. A refresh icon restarts the
 * activity with its own intent. A pay-status spinner is filled with three choices, and its
 * selection listener takes no action. On each resume, the pager gets its adapter again while the
 * current tab is kept.
 */
package in.fenterio.chemist.BA.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.BA.Fragments.ApprovedOrderFragment;
import in.fenterio.chemist.BA.Fragments.DeclineOrderFragment;
import in.fenterio.chemist.BA.Fragments.PendingOrderFragment;
import in.fenterio.chemist.BA.adapters.ViewPagerAdapter;
import in.fenterio.chemist.BA.models.OrderHistoryResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class OrderHistory extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    ImageView back;
    private Spinner spinner_pay;
    private ImageView iv_refresh;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * The spinner's three choices, shown in this order.
     */
    private String[] spinnervalue = {"Paid", "unpaid", "All"};
    ArrayList<OrderHistoryResponse.Datum> pendingorders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tablayout_dash);
        back = findViewById(R.id.backarrow_dash);
        spinner_pay = findViewById(R.id.spinner_pay);
        iv_refresh = findViewById(R.id.iv_refresh);
        viewPager = findViewById(R.id.viewpager_dash);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order the fragments are added: Pending, Approved, Declined.
        viewPagerAdapter.AddFragment(new PendingOrderFragment(), "Pending");
        viewPagerAdapter.AddFragment(new ApprovedOrderFragment(), "Approved");
        viewPagerAdapter.AddFragment(new DeclineOrderFragment(), "Declined");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnervalue);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_pay.setAdapter(spinnerArrayAdapter);
        // Both callbacks are empty, so picking a pay status changes nothing on screen.
        spinner_pay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing and starting the same intent rebuilds the whole screen and its three
                // fragments.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // setAdapter moves the pager back to the first page, so the tab index is saved first and
        // restored without a scroll animation.
        int currentTab = viewPager.getCurrentItem();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(currentTab, false);
    }
}
