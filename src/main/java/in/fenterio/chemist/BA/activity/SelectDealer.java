/*
 * Sets up dealer choice as a ViewPager over three fragments: stockist, chemist and doctor, in that
 * tab order. The TabLayout is bound to the pager, so the tab labels come from the adapter's page
 * titles. The back arrow behaves like the system back button.
 */
package in.fenterio.chemist.BA.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.BA.Fragments.SelectChemistFragment;
import in.fenterio.chemist.BA.Fragments.SelectDoctorFragment;
import in.fenterio.chemist.BA.Fragments.SelectStockistFragment;
import in.fenterio.chemist.BA.adapters.ViewPagerAdapter;
import in.fenterio.chemist.R;

/**
 * Checkout step after the BA cart: pick the dealer the order is for, in the stockist, chemist
 * and doctor tabs. Each tab loads its list and a pick opens OrderSummary.
 */
public class SelectDealer extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dealer);
        tabLayout = findViewById(R.id.tablayout_dealer);
        viewPager = findViewById(R.id.viewpager_dealer);
        back = findViewById(R.id.backarrow_dealer);

        // The fragments are added before the adapter is attached, because AddFragment sends the
        // pager no change notice.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.AddFragment(new SelectStockistFragment(), "Stockist");
        viewPagerAdapter.AddFragment(new SelectChemistFragment(), "Chemist");
        viewPagerAdapter.AddFragment(new SelectDoctorFragment(), "Doctor");
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager builds the tabs from getPageTitle, so the titles passed to
        // AddFragment become the tab labels.
        tabLayout.setupWithViewPager(viewPager);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
