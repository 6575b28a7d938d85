/*
 * Drives chemist and stockist notification journeys through Robolectric against AppTestRunner's
 * server, checking both the screens and the server store. Before each test, seed resets the
 * server, signs the chemist in, then places and approves two orders through the stockist API and
 * records their ids. The tests build the home and notification activities, use Await.until to wait
 * for pushes and callbacks that arrive asynchronously, and read rows from the notification list
 * fragments. The helpers opens, row and started click a view or find the next started intent; the
 * test then builds that activity itself, because Robolectric only records a started intent and
 * does not launch it.
 */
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

import com.google.gson.JsonObject;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.Fragments.paymentNotification;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J21: a stockist approves the chemist's orders; their pushes reach the chemist's home badge, whose bell opens the
 * notification list; a row opens the order, and deleting one removes it here and on the server while the
 * other still opens its own order.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class Notification_Fragment_ActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Overwritten on each pass of the seeding loop, so it holds the second order's id; the
     * dispatch and payment tests act on that order.
     */
    private String orderId;
    /**
     * Both order ids in the order they were placed, so index 0 is the first order.
     */
    private final List<String> orderIds = new java.util.ArrayList<>();

    @Before
    public void seed() throws Exception {
        // The reset empties the orders table, so its last row is the order that was just
        // submitted.
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        // the chemist places two orders with stockist 1001, which approves all of each
        ApiInterface api = ApiUtils.getstockistorderinterface();
        // Two products give two orders and two approval pushes, which is why the home badge later
        // waits for "2".
        for (String product : new String[] {"1|20|1", "2|10|1"}) {
            assertEquals("200", api.submitOrder("setOrder", SignedInChemist.USER_ID, product, "2015-12-15", "normal", "null",
                    "1001", "CURRENT").execute().body().getStatus());
            // The response is only checked for its status; the new order's id is read from the
            // newest row in the store.
            List<JsonObject> orders = AppTestRunner.SERVER.store().table("orders");
            orderId = orders.get(orders.size() - 1).get("ORDER_ID").getAsString();
            orderIds.add(orderId);
            // The approval string is built from this line's ORDL and ORDER_QUANTITY. Its result is
            // not checked here, so a failed approval shows up later as a badge short of 2.
            JsonObject line = AppTestRunner.SERVER.store().find("order_lines", "ORDER_ID", orderId);
            api.getOrder_Accept_Reject_info("markAsApprovedOrder", orderId, line.get("ORDL").getAsString() + "~1~"
                    + line.get("ORDER_QUANTITY").getAsString() + "~0", "", "0").execute();
        }
    }

    /** Taps the row and returns the order id the approved-order screen opens with. */
    private static String opens(View row) {
        // The click starts the screen through the application, so the intent is read from the
        // application's shadow, not from an activity's.
        row.performClick();
        Intent[] next = new Intent[1];
        // Each poll takes the next recorded intent and drops it if it names another class, so only
        // the approved-order screen ends the wait.
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(Approveorderactivityforchemist.class.getName()));
        // The extra is a serialized list of approved-order entries; the first entry's ORDERID
        // identifies the order that was opened.
        List<?> lines = (List<?>) next[0].getSerializableExtra("approved_order");
        return ((ApprovedResponse.getOrgApprovedOrder) lines.get(0)).getORDERID();
    }

    @Test
    public void approvedOrdersArriveOpenAndOneIsDeleted() {
        // The badge is filled asynchronously after setup, so the wait requires both the count and
        // visibility.
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.noti_badge);
        Await.until(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);

        Finger.tap(home, home.findViewById(R.id.ltnotif)); // the bell
        // Finger.tap makes home start the notification screen; the recorded intent is then built
        // by hand.
        Intent toNotifications = shadowOf(home).getNextStartedActivity();
        assertEquals(Notification_Fragment_Activity.class.getName(), toNotifications.getComponent().getClassName());
        Notification_Fragment_Activity a = Robolectric.buildActivity(Notification_Fragment_Activity.class, toNotifications).setup().get();
        ListView list = null;
        // The list lives inside the NotificationActivity fragment. If no such fragment is
        // attached, list stays null and the count assertion fails with a NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationActivity) list = ((NotificationActivity) f).getListView();
        }
        // Running the posted work lets the adapter's rows be laid out before getChildAt is called.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // The row order is not fixed, so the test only requires that the first row opens one of
        // the two seeded orders.
        String first = opens(row);
        assertTrue(orderIds.contains(first));
        assertEquals("Order " + first + " approved by Shree Medical Agencies",
                ((TextView) row.findViewById(R.id.tvTextForChemist)).getText().toString());

        row.findViewWithTag(0).performClick(); // the adapter re-ids and tags the delete button with the row position
        // Deletion ends with a toast, so it is used as the signal that the server call has
        // returned.
        Await.until(() -> "Notification deleted".equals(ShadowToast.getTextOfLatestToast()));
        // After the deletion the server keeps exactly one notification for this chemist.
        assertEquals(1, AppTestRunner.SERVER.store().where("notifications", "USER_ID", SignedInChemist.USER_ID).size());
        // The local table filtered by session_id must also be down to one row.
        Cursor c = DBAdapter.open().rawQuery("select * from tbl_user where session_id=?", new String[] {SignedInChemist.USER_ID});
        assertEquals(1, c.getCount());
        assertEquals(1, list.getAdapter().getCount());

        // the one left opens its own order
        list.measure(0, 0);
        // Measuring and laying out again makes the ListView rebuild its children from the shrunk
        // adapter, so child 0 is the remaining row.
        list.layout(0, 0, 1000, 2000);
        String second = opens(list.getChildAt(0));
        // The remaining row must open the other seeded order.
        assertTrue(orderIds.contains(second) && !second.equals(first));
    }

    /** The stockist dispatches one order and reminds the chemist to pay the other, delivered: each row opens its order as it stands. */
    @Test
    public void dispatchedAndReminderRowsOpenTheirOrder() throws Exception {
        // The second order (orderId) is dispatched. The first order is marked delivered and then
        // gets the payment reminder.
        ApiInterface api = ApiUtils.getstockistorderinterface();
        api.setDispatchedOrder("setDelivererOrderAction", "1001", orderId, "DISPACHED").execute();
        String delivered = orderIds.get(0);
        api.getChemOrder_Accept_Reject_info("setMarkedDeliveredByStk", delivered, "1").execute();
        assertEquals("200", api.setReminder("outstandingNotification", "101", "2001", delivered, "pending_list").execute().body().getStatus());
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.noti_badge);
        // Five pushes: two approvals, one dispatch, one delivery and one reminder.
        Await.until(() -> "5".equals(badge.getText().toString())); // approved twice, dispatched, delivered, reminder

        // This time the screen is built directly, without going through the bell.
        Notification_Fragment_Activity a = Robolectric.buildActivity(Notification_Fragment_Activity.class).setup().get();
        ListView list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationActivity) list = ((NotificationActivity) f).getListView();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        // The 4000-pixel height gives all five rows child views; row() only scans existing
        // children.
        list.layout(0, 0, 1000, 4000);
        assertEquals(orderId, opens(row(list, "Order " + orderId + " dispatched"))); // the approved order, no rating

        // The reminder row opens the order summary. As in opens, intents naming other classes are
        // dropped while polling.
        row(list, "Payment reminder").performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(Ordersummaryordetails.class.getName()));
        List<in.fenterio.chemist.Model.DeliveredResponse.getOrgDeliveredList> info = next[0].getParcelableArrayListExtra("delivered_order_info");
        // The summary receives the delivered order's details as a parcelable list; its first entry
        // must be the delivered order.
        assertEquals(delivered, info.get(0).getORDER_ID());
    }

    /**
     * Matches on a text prefix and checks only laid-out children; throws when no child starts with
     * the text.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvTextForChemist)).getText().toString().startsWith(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** The chemist reports paying the stockist's delivery person for a delivered invoice; the stockist's payments tab lists it. */
    @Test
    public void reportedPaymentReachesTheStockistsPaymentsTab() throws Exception {
        // The order is marked delivered first, so the chemist's delivered-invoice screens can list
        // it.
        ApiUtils.getstockistorderinterface().getChemOrder_Accept_Reject_info("setMarkedDeliveredByStk", orderId, "1").execute();
        // Each screen's started intent, read through started(), is used to build the next screen
        // in the chain.
        filterordersbydate f = Robolectric.buildActivity(filterordersbydate.class).setup().get();
        ((android.widget.RadioButton) f.findViewById(R.id.last30days)).setChecked(true);
        f.findViewById(R.id.submitbutton).performClick();
        Delivery_order_details d = Robolectric.buildActivity(Delivery_order_details.class, started(f)).setup().get();
        androidx.recyclerview.widget.RecyclerView delivered = d.findViewById(R.id.lv2Exp);
        delivered.measure(0, 0);
        // Layout is needed so the holder at adapter position 0 exists before it is clicked.
        delivered.layout(0, 0, 1000, 3000);
        delivered.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ordersummaryordetails invoice = Robolectric.buildActivity(Ordersummaryordetails.class, started(d)).setup().get();
        // The invoice loads the delivery person's details into the HashUtils map asynchronously;
        // PAynow is clicked only after the name has arrived.
        Await.until(() -> in.fenterio.chemist.utils.HashUtils.getScreenStockistgetdeliveryOrderData().get("delsalesboytopay_Name") != null);
        invoice.findViewById(R.id.PAynow).performClick();
        Outstanding_pay pay = Robolectric.buildActivity(Outstanding_pay.class, started(invoice)).setup().get();
        ((android.widget.RadioButton) pay.findViewById(R.id.cash)).setChecked(true);
        ((TextView) pay.findViewById(R.id.etcashnum)).setText("100");
        android.widget.AutoCompleteTextView to = pay.findViewById(R.id.orders);
        // The drop-down is not shown, so the item listener is called directly with a ListView
        // bound to the field's own adapter.
        ListView dropDown = new ListView(pay);
        dropDown.setAdapter(to.getAdapter());
        to.getOnItemClickListener().onItemClick(dropDown, null, 0, 0); // Vijay Pawar, the stockist's delivery person
        pay.findViewById(R.id.payButton).performClick();
        // The pay screen finishes once its request has been answered.
        Await.until(pay::isFinishing);
        assertEquals("0.00", AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("PAID_AMOUNT").getAsString()); // awaits confirmation

        // The test switches to the stockist's session. This first build only fetches
        // notifications, and the poll waits until the payment row reaches the local table.
        StockistSession.signIn("9000000001", "stock123");
        Robolectric.buildActivity(Notification_Fragment_Activity.class).setup();
        Await.until(() -> DBAdapter.open().rawQuery("select * from tbl_user where check_new='payment'", null).getCount() == 1); // pushed
        // the stockist opens his notifications again
        Notification_Fragment_Activity a = Robolectric.buildActivity(Notification_Fragment_Activity.class).setup().get();
        // The stockist's payments appear in the paymentNotification fragment's list, not in
        // NotificationActivity's.
        ListView payments = null;
        for (Fragment fr : a.getSupportFragmentManager().getFragments()) {
            if (fr instanceof paymentNotification) payments = ((paymentNotification) fr).getListView();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, payments.getAdapter().getCount());
        // The row shows the amount with two decimals, the delivery person's name and the order id.
        assertEquals("Rs. 100.00 paid to Vijay Pawar for order " + orderId,
                ((TextView) payments.getChildAt(0).findViewById(R.id.tvTextForChemist)).getText().toString());
    }

    /**
     * Unlike opens, this polls the given activity's shadow and returns its next intent, whatever
     * class that intent names.
     */
    private static Intent started(android.app.Activity from) {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
