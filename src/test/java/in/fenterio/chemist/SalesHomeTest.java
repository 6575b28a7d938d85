package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Fragments.Connect_Suggest_Fragment;
import in.fenterio.chemist.Fragments.Myconnectionfragmentforsales;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** J29: the sales person's home: connections, orders and reporting pages. */
@RunWith(AppTestRunner.class)
@Config(shadows = ActivityReceivers.class)
public class SalesHomeTest {

    @Before
    public void signIn() throws Exception {
        AppTestRunner.SERVER.reset();
        FieldStaff.signIn("9000000021", "sales123", "2");
        // the session role the sign-in's reply parser leaves for a sales person
        Jsonparser.SESSION_H_IDtoremovesales = "2";
    }

    @Test
    public void homeShowsTheSalesPages() {
        orderconnectiontrackeractivityforsalespers home = Robolectric.buildActivity(orderconnectiontrackeractivityforsalespers.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("CONNECTIONS", tabs.getTabAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        Connect_Suggest_Fragment connections = (Connect_Suggest_Fragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(connections.getChildFragmentManager().getFragments().get(0) instanceof Myconnectionfragmentforsales);

        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fab).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
