package in.fenterio.chemist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.Fragments.paymentNotification;

/**
 * Notifications screen: the order and connection notifications (NotificationActivity) and the
 * payment notifications (paymentNotification) in two tabs; both pages hang their clear-all action
 * on "more". Going back returns the remaining count under "MyData". "Requests" opens the friend and
 * join requests (FreindRequestActivity), whose count shows beside it.
 */
public class Notification_Fragment_Activity extends AppCompatActivity {

    /**
     * Set before the pages are created, since each page attaches its clear-all action to it.
     */
    public static TextView more;
    ImageView backBtn;
    TabLayout tabLayout;
    ViewPager viewPager;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_fragment_activity);
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        more = (TextView) findViewById(R.id.tv_notification_more);
        backBtn = (ImageView) findViewById(R.id.iv_notification_back);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView requestCount = (TextView) findViewById(R.id.tvcounterfrnd);
        DBAdapter.init(this);
        Cursor cursor = DBAdapter.open().rawQuery("select * from tbl_user where session_id=? and check_new='yes';",
                new String[]{pref.getString("user_id_signin", "")});
        requestCount.setText(String.valueOf(cursor.getCount()));
        cursor.close();
        // accepting a request updates the stockist's request counter, which friendrequstadapter reads
        // from OrderConnectionTrackerActivity: this one, beside the requests it opens
        OrderConnectionTrackerActivity.tvcounterfrnd = requestCount;
        findViewById(R.id.tv_notification_requests).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Notification_Fragment_Activity.this, FreindRequestActivity.class));
            }
        });
        viewPager.setAdapter(new NotificationPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        pref.edit().putBoolean("isfrndornotbackpressed", false).commit();
        Intent in = new Intent();
        in.putExtra("MyData", pref.getString("sizecount", "0"));
        setResult(1, in);
        super.onBackPressed();
    }

    private static class NotificationPagerAdapter extends FragmentPagerAdapter {

        NotificationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new NotificationActivity();
            }
            return new paymentNotification();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Notifications" : "Payments";
        }
    }
}
