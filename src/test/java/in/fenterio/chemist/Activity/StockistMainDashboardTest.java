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

/** J23: the stockist's home shows who is signed in and opens the received orders; J20: there it accepts its sales person. */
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

        // J20: with the orders screen open, the stockist accepts sales person 601 (the row his request's push stores)
        in.fenterio.chemist.DBAdapter.open().execSQL("insert into tbl_user(session_id, user_name, user_message, user_imei, mobile_no,"
                + " reg_id, lat, lon, flag, own_mobile_no, from_imei, emp_id, notification_id, call_set_order, all_message, check_new)"
                + " values ('101', 'Kiran More', 'Do You Want To Add This Sales/Delivery Person?', '', '9000000033', '', '', '', '2',"
                + " '9000000001', '', '601', '', '', '', 'yes')");
        in.fenterio.chemist.FreindRequestActivity requests = Robolectric.buildActivity(in.fenterio.chemist.FreindRequestActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = in.fenterio.chemist.FreindRequestActivity.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(0).performClick(); // tvAccept, re-id'd with the row position
        Await.until(() -> "ACTIVE".equals(AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "601").get("STATUS").getAsString()));
        assertEquals(android.view.View.GONE, OrderConnectionTrackerActivity.tvcounterfrnd.getVisibility()); // no request left
    }
}
