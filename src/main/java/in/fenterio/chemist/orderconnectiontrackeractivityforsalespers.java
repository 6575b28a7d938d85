/*
 * Builds the sales person's home screen. The toolbar shows the stored user name, a notification
 * counter and an entry to connection requests. Below it, three tabs are linked to a ViewPager fed
 * by custompageadapterforsalespers. The notification count is the number of local tbl_user rows
 * whose session_id matches the signed-in user id. It is refreshed on create, on every tap of the
 * notification icon, and whenever an activity started for a result returns.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Adapters.custompageadapterforsalespers;

/**
 * Home of the sales person: connections, orders and reporting pages (custompageadapterforsalespers).
 * The toolbar carries the notification and connection-request counters the adapters update, and
 * the search and filter views the order pages use.
 */
public class orderconnectiontrackeractivityforsalespers extends AppCompatActivity {

    /**
     * Assigned in onCreate; being static, they point at the views of the most recently created
     * instance of this activity.
     */
    public static TextView tvcounter, tvcounterfrnd;

    Context context;
    SharedPreferences pref;
    TabLayout tabLayout;
    ViewPager viewPager;
    String useridtosave = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconnectiontrackeractivityforsalespers);
        context = this;
        // DBAdapter must be initialised before updateCounter, called below, opens the database.
        DBAdapter.init(this);
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // The signed-in user id is the key for the notification query in updateCounter.
        useridtosave = pref.getString("user_id_signin", "");

        ((TextView) findViewById(R.id.projectName)).setText(pref.getString("Nmetsnd", ""));
        tvcounter = (TextView) findViewById(R.id.tvcounter);
        tvcounterfrnd = (TextView) findViewById(R.id.tvcounterfrnd);
        RelativeLayout ltnotif = (RelativeLayout) findViewById(R.id.ltnotif);
        RelativeLayout ltfrnd = (RelativeLayout) findViewById(R.id.ltfrnd);
        updateCounter();

        ltnotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read again on each tap, so rows added since the screen opened are
                // seen; when there are none, only a toast is shown.
                if (updateCounter() == 0) {
                    Toast.makeText(context, "No Notification Available", Toast.LENGTH_SHORT).show();
                } else {
                    // Started for a result so that onActivityResult refreshes the counter after
                    // the notification screen closes.
                    startActivityForResult(new Intent(context, Notification_Fragment_Activity.class), 1);
                }
            }
        });
        ltfrnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FreindRequestActivity.class));
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("CONNECTIONS"));
        tabLayout.addTab(tabLayout.newTab().setText("ORDERS"));
        tabLayout.addTab(tabLayout.newTab().setText("REPORTING"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new custompageadapterforsalespers(getSupportFragmentManager(), tabLayout.getTabCount(), context));
        // Together with the next line, this links pager and tabs both ways: a swipe selects the
        // tab, and a tap on a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /** Shows the count of stored notifications (tbl_user rows of this user); hidden at zero. */
    private int updateCounter() {
        // The user id is bound as a query argument. The count comes from getCount, and the cursor
        // is closed right after so it is not held open between taps.
        Cursor cur = DBAdapter.open().rawQuery("select * from tbl_user where session_id=?;", new String[]{useridtosave});
        int count = cur.getCount();
        cur.close();
        tvcounter.setText(String.valueOf(count));
        tvcounter.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity refreshes the counter, whatever its request or result code.
        updateCounter();
    }
}
