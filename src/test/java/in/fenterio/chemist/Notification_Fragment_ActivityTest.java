package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.Fragments.paymentNotification;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.server.Json;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J21: a stockist approves the chemist's orders; their pushes reaches the chemist's home badge and
 * notification list, opens the order, and deleting one removes it here and on the server while the
 * other still opens its own order.
 */
@RunWith(AppTestRunner.class)
public class Notification_Fragment_ActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private String orderId;
    private final List<String> orderIds = new java.util.ArrayList<>();

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()); // as Firebase starts with the app on a device
        // the chemist places two orders with stockist 1001, which approves all of each
        ApiInterface api = ApiUtils.getstockistorderinterface();
        for (String product : new String[] {"1|20|1", "2|10|1"}) {
            assertEquals("200", api.submitOrder("setOrder", SignedInChemist.USER_ID, product, "2015-12-15", "normal", "null",
                    "1001", "CURRENT").execute().body().getStatus());
            List<JsonObject> orders = AppTestRunner.SERVER.store().table("orders");
            orderId = orders.get(orders.size() - 1).get("ORDER_ID").getAsString();
            orderIds.add(orderId);
            JsonObject line = AppTestRunner.SERVER.store().find("order_lines", "ORDER_ID", orderId);
            api.getOrder_Accept_Reject_info("markAsApprovedOrder", orderId, line.get("ORDL").getAsString() + "~1~"
                    + line.get("ORDER_QUANTITY").getAsString() + "~0", "", "0").execute();
        }
    }

    /** Taps the row and returns the order id the approved-order screen opens with. */
    private static String opens(View row) {
        row.performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(Approveorderactivityforchemist.class.getName()));
        List<?> lines = (List<?>) next[0].getSerializableExtra("approved_order");
        return ((ApprovedResponse.getOrgApprovedOrder) lines.get(0)).getORDERID();
    }

    @Test
    public void approvedOrdersArriveOpenAndOneIsDeleted() {
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.noti_badge);
        Await.until(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);

        Notification_Fragment_Activity a = Robolectric.buildActivity(Notification_Fragment_Activity.class).setup().get();
        ListView list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationActivity) list = ((NotificationActivity) f).getListView();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        String first = opens(row);
        assertTrue(orderIds.contains(first));
        assertEquals("Order " + first + " approved by Shree Medical Agencies",
                ((TextView) row.findViewById(R.id.tvTextForChemist)).getText().toString());

        row.findViewWithTag(0).performClick(); // the adapter re-ids and tags the delete button with the row position
        Await.until(() -> "Notification deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppTestRunner.SERVER.store().where("notifications", "USER_ID", SignedInChemist.USER_ID).size());
        Cursor c = DBAdapter.open().rawQuery("select * from tbl_user where session_id=?", new String[] {SignedInChemist.USER_ID});
        assertEquals(1, c.getCount());
        assertEquals(1, list.getAdapter().getCount());

        // the one left opens its own order
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        String second = opens(list.getChildAt(0));
        assertTrue(orderIds.contains(second) && !second.equals(first));
    }

    /** A payment report the server records for the stockist lands in its payments tab, apart from its other notifications. */
    @Test
    public void reportedPaymentReachesTheStockistsPaymentsTab() throws Exception {
        AppTestRunner.SERVER.store().insert("notifications", Json.obj("ID", "90", "USER_ID", "101", "ORG_ID", "1001",
                "TYPE", "PAYMENT_REPORTED", "ORDER_ID", orderId, "MESSAGE", "Payment reported for order " + orderId,
                "CREATED", "2026-01-05 10:00:00", "FROM_ID", SignedInChemist.USER_ID));
        StockistSession.signIn("9000000001", "stock123");
        StockistMainDashboard home = Robolectric.buildActivity(StockistMainDashboard.class, new Intent(RuntimeEnvironment.getApplication(),
                StockistMainDashboard.class).putExtra("isacceptedterms", "1").putExtra("backimageurl", "")).setup().get();
        TextView badge = home.findViewById(R.id.tvcounter);
        Await.until(() -> "3".equals(badge.getText().toString())); // the two orders placed and the payment

        Notification_Fragment_Activity a = Robolectric.buildActivity(Notification_Fragment_Activity.class).setup().get();
        ListView payments = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof paymentNotification) payments = ((paymentNotification) f).getListView();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, payments.getAdapter().getCount());
        assertEquals("Payment reported for order " + orderId,
                ((TextView) payments.getChildAt(0).findViewById(R.id.tvTextForChemist)).getText().toString());
    }
}
