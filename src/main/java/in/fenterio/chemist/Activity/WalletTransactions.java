/*
 * Shows a wallet's credit balance and its transaction history split across four swipeable tabs.
 * The balance comes from the launching intent, and the transaction list is taken from
 * Wallet.DataHolder only when the intent marks that transaction data was prepared. The list must
 * be in place before addTabs runs, because each tab's fragment is built from it. The toolbar back
 * icon and the system back key both close the screen.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Model.RedeemList;
import in.fenterio.chemist.R;
import in.fenterio.chemist.wallet_transaction.Closed_Fragment;
import in.fenterio.chemist.wallet_transaction.Credited_Fragment;
import in.fenterio.chemist.wallet_transaction.Deffered_Fragment;
import in.fenterio.chemist.wallet_transaction.Redeemed_Fragment;
import in.fenterio.chemist.wallet_transaction.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WalletTransactions extends AppCompatActivity {


    private RecyclerView transactionRcv;
    private RecyclerView.Adapter mRecycleview;
    private TextView tv_name,tv_mobileno,tv_creditbalance,backBtn;

    SharedPreferences pref;
    Context ctx;
    ViewPager viewPager;

    TabLayout tabLayout;
    String nametoshow,emailtoshow,Creditbalance;
    List<RedeemList> Redeem_List = new ArrayList<RedeemList>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transactions);

        ctx=getApplicationContext();
        // Same preferences file that the cancel-order screen reads.
        pref =ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        backBtn = findViewById(R.id.iv_back);
        // The back "button" is a TextView drawn with an icon font from assets, so its label is a
        // glyph rather than an image.
        backBtn.setTypeface(Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf"));
        /* Back Btn Click */
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With no extras at all, Creditbalance stays null and Redeem_List stays the empty list
        // made at field initialisation.
        if (getIntent().getExtras() != null) {
            Creditbalance = getIntent().getStringExtra("Creditbalance");
            // The extra must carry the literal value "transaction_data"; any other value or a
            // missing extra skips the holder. In that case the tabs still build, but over an empty
            // list.
            if ("transaction_data".equals(getIntent().getStringExtra("transaction_data"))) {
                if (Wallet.DataHolder.hasData()) {
                    Redeem_List = Wallet.DataHolder.getData();
                } else {
                    Toast.makeText(ctx, "Notransaction history to diaplay", Toast.LENGTH_LONG).show();
                }
            }
        }
        tv_creditbalance = (TextView) findViewById(R.id.tv_creditbalance);

        // Must come after Redeem_List is set above, since the fragments are created from whatever
        // list this field holds at this moment.
        addTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        nametoshow=pref.getString("Nmetsnd", "");
        emailtoshow=pref.getString("emailtoshow", "");
        tv_creditbalance.setText(Creditbalance);

    }


    /**
     * All four fragments receive the same Redeem_List object. Their insertion order fixes the tab
     * order: Deferred, Credited, Redeemed, Closed.
     */
    private void addTabs() {

        ViewPagerAdapter adapter = new ViewPagerAdapter((getSupportFragmentManager()));

        Deffered_Fragment chemisFragment = new Deffered_Fragment();
        adapter.addFragment( chemisFragment.newInstance(Redeem_List), "Deferred");

        Credited_Fragment stockerFragment = new Credited_Fragment();
        adapter.addFragment( stockerFragment.newInstance(Redeem_List), "Credited");

        Redeemed_Fragment cartSfegment = new Redeemed_Fragment();
        adapter.addFragment( cartSfegment.newInstance(Redeem_List), "Redeemed");

        Closed_Fragment rscSegment = new Closed_Fragment();
        adapter.addFragment( rscSegment.newInstance(Redeem_List), "Closed");

        viewPager.setAdapter(adapter);
        // TabLayout takes its tab labels from the adapter's page titles, so the strings passed to
        // addFragment become the visible tab names.
        tabLayout.setupWithViewPager(viewPager);

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
