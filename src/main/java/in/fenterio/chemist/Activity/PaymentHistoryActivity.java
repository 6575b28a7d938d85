/*
 * Shows payment history as three tabs, Pending, Paid and Partial Paid, each a separate fragment
 * inside a ViewPager that a TabLayout follows. The adapter is filled and attached in onCreate and
 * attached again on every resume. The user id and type are read from shared preferences into
 * fields.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Adapters.PaymentHistoryAdapter;
import in.fenterio.chemist.BA.adapters.ViewPagerAdapter;
import in.fenterio.chemist.Fragments.PaidPaymentChemistListFragment;
import in.fenterio.chemist.Fragments.PartialPaidPaymentChemistListFragment;
import in.fenterio.chemist.Fragments.PendingPaymentChemistListFragment;
import in.fenterio.chemist.Model.PaymentHistoryResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryActivity extends AppCompatActivity {
    private ApiInterface apiInterface;
    private SharedPreferences pref;
    private String empid,type="";
    private RecyclerView rv_paymenthistory;
    List<PaymentHistoryResponse.PAYMENTDETAIL> paymentHistoryResponses =new ArrayList<>();
    PaymentHistoryAdapter historyAdapter;
    private ImageView bck;
    /**
     * Static, so a single dialog reference is shared by every instance of this activity and can be
     * reached from other classes as PaymentHistoryActivity.progress.
     */
    public static ProgressDialog progress;
    private TabLayout tabLayout_paymenthistory;
    private ViewPager viewPager_paymenthistory;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_histroy);
        bck = findViewById(R.id.bck);
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        empid = pref.getString("user_id_signin", "");

        tabLayout_paymenthistory = findViewById(R.id.tablayout_paymnenthistory);
        viewPager_paymenthistory = findViewById(R.id.viewpager_paymnenthistory);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of the AddFragment calls sets the tab order: Pending is page 0, Paid is page 1
        // and Partial Paid is page 2.
        viewPagerAdapter.AddFragment(new PendingPaymentChemistListFragment(), "Pending");
        viewPagerAdapter.AddFragment(new PaidPaymentChemistListFragment(), "Paid");
        viewPagerAdapter.AddFragment(new PartialPaidPaymentChemistListFragment(), "Partial Paid");
        viewPager_paymenthistory.setAdapter(viewPagerAdapter);
        // Builds the tabs from the adapter's page titles and keeps the tab selection and pager
        // position in step; the adapter must already be set.
        tabLayout_paymenthistory.setupWithViewPager(viewPager_paymenthistory);
        type = pref.getString("user_type", "");

        bck.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the same adapter each time the screen comes back to the foreground,
        // including the first resume right after onCreate, so the pager lays out its pages again.
        viewPager_paymenthistory.setAdapter(viewPagerAdapter);
    }
}
