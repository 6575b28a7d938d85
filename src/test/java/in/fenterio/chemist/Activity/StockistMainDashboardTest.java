package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J23: the stockist's home shows who is signed in and opens the received orders. */
@RunWith(AppTestRunner.class)
public class StockistMainDashboardTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void signIn() throws Exception {
        AppTestRunner.SERVER.reset();
        StockistSession.signIn("9000000001", "stock123");
    }

    @Test
    public void homeOpensReceivedOrders() {
        Intent start = new Intent().putExtra("isacceptedterms", "1").putExtra("backimageurl", "");
        StockistMainDashboard home = Robolectric.buildActivity(StockistMainDashboard.class,
                start.setClassName("in.fenterio.chemist", StockistMainDashboard.class.getName())).setup().get();
        assertEquals("Shree Medical Agencies", ((TextView) home.findViewById(R.id.name)).getText().toString());

        home.findViewById(R.id.ll_orderhistory).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderConnectionTrackerActivity.class.getName(), next.getComponent().getClassName());
        OrderConnectionTrackerActivity orders = Robolectric.buildActivity(OrderConnectionTrackerActivity.class, next).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tablayout_myorders);
        Await.until(() -> tabs.getTabCount() == 3);
        assertEquals("PENDING", tabs.getTabAt(0).getText().toString());
        assertEquals("POSTPONED", tabs.getTabAt(2).getText().toString());
    }
}
