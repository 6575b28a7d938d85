/*
 * Covers the stockist handling a chemist's pending order. Before each test, chemist 201 submits
 * one two-line order and its id is recorded. Most tests sign the stockist in on screen, open
 * received orders, click the first pending order, then approve, postpone or decline it; the
 * assertions read the stored order_lines quantities. Two more tests open the approved tab's
 * invoice and check that pending orders still appear when their broadcast arrives while the screen
 * is stopped.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

/** J24: the stockist opens a chemist's pending order from the received orders and approves its lines. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PendingorderscreenactivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The id of the order submitted in setup, read back from the newest orders row.
     */
    private String orderId;

    @Before
    public void chemistOrders() throws Exception {
        // The reset leaves this order as the only one, so "first pending" and "newest row" both
        // refer to it.
        AppTestRunner.SERVER.reset();
        // the chemist (EMP 201) orders 20 x product 1 and 5 x product 3 from stockist 1001
        assertEquals("200", ApiUtils.getstockistorderinterface().submitOrder("setOrder", "201", "1|20|1,3|5|0",
                "2015-12-15", "normal", "null", "1001", "CURRENT").execute().body().getStatus());
        List<JsonObject> placed = AppTestRunner.SERVER.store().table("orders");
        orderId = placed.get(placed.size() - 1).get("ORDER_ID").getAsString();
    }

    /** The stockist signs in and opens his received orders from his home. */
    private static OrderConnectionTrackerActivity receivedOrders() {
        // The stockist signs in on screen, taps the order-history tile, and the screen that tap
        // started is built from home's recorded intent.
        in.fenterio.chemist.Activity.StockistMainDashboard home = StockistSession.signInOnScreen("9000000001", "stock123");
        Finger.tap(home, home.findViewById(R.id.ll_orderhistory));
        return Robolectric.buildActivity(OrderConnectionTrackerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The received orders' first pending order clicked: the handling screen it opens. */
    private Pendingorderscreenactivity openFirstPending() {
        OrderConnectionTrackerActivity orders = receivedOrders();
        RecyclerView[] list = new RecyclerView[1];
        // Pending orders load asynchronously, so the wait requires the view, its adapter and at
        // least one child row.
        Await.until(() -> (list[0] = orders.findViewById(R.id.rv_spending_stoc)) != null
                && list[0].getAdapter() != null && list[0].getChildCount() > 0);
        list[0].getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Pendingorderscreenactivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(Pendingorderscreenactivity.class, next[0]).setup().get();
    }

    /**
     * The row must already be laid out, because the field is found through getChildAt. A
     * touch-down reaches the field before its text is set.
     */
    private static void typeQuantity(Pendingorderscreenactivity screen, int row, String qty) {
        RecyclerView lines = screen.findViewById(R.id.lvpendingprodetails);
        EditText et = lines.getChildAt(row).findViewById(R.id.et_orderqty);
        long t = SystemClock.uptimeMillis();
        et.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        et.setText(qty);
    }

    /**
     * Finds the order's line whose SKU_ID equals sku; throws when there is none.
     */
    private static JsonObject line(String orderId, String sku) {
        for (JsonObject l : AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId)) {
            if (l.get("SKU_ID").getAsString().equals(sku)) return l;
        }
        throw new AssertionError("no line " + sku);
    }

    @Test
    public void stockistApprovesPartOfALine() {
        Pendingorderscreenactivity screen = openFirstPending();
        assertEquals(orderId, ((android.widget.TextView) screen.findViewById(R.id.lvOrder)).getText().toString());
        // on opening, the header shows the order's total as stored (650.00), as it does after an edit
        assertEquals(AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("TOTAL_AMOUNT").getAsString(),
                ((android.widget.TextView) screen.findViewById(R.id.tv_nettotal)).getText().toString());
        RecyclerView lines = screen.findViewById(R.id.lvpendingprodetails);
        // The header shows the order's stored total.
        Finger.firstRowWhole(lines);
        typeQuantity(screen, 0, "12");
        // 12 x 24.00 plus 12 % tax
        assertEquals("322.56", ((android.widget.TextView) lines.getChildAt(0).findViewById(R.id.tv_nettotal)).getText().toString());
        screen.findViewById(R.id.btnDeliver).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until(screen::isFinishing);
        JsonObject first = line(orderId, "1");
        assertEquals("12", first.get("APPROVED_QUANTITY").getAsString());
        // Of the 20 ordered, 12 are approved and the other 8 are postponed.
        assertEquals("8", first.get("POSTPONED_QUANTITY").getAsString());
        // The untouched second line is approved at its full ordered quantity of 5.
        assertEquals("5", line(orderId, "3").get("APPROVED_QUANTITY").getAsString());
    }

    @Test
    public void quantityAboveTheOrderIsRefusedAndApprovedAsOrdered() {
        Pendingorderscreenactivity screen = openFirstPending();
        // 25 is above the 20 ordered, so an alert appears and the value is not kept.
        typeQuantity(screen, 0, "25");
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(" Quantity should be below ordered quantity : 20",
                ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.btnDeliver).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Await.until(screen::isFinishing);
        JsonObject first = line(orderId, "1");
        // Because the refused value is not kept, the line is approved as ordered: 20 approved and
        // none postponed.
        assertEquals("20", first.get("APPROVED_QUANTITY").getAsString());
        assertEquals("0", first.get("POSTPONED_QUANTITY").getAsString());
    }

    @Test
    public void postponeMovesEveryLineToTheNextDay() {
        Pendingorderscreenactivity screen = openFirstPending();
        // Postponing acts on every line at its full quantity, so nothing is approved.
        screen.findViewById(R.id.btnpostponed).performClick();
        Await.until(screen::isFinishing);
        assertEquals("20", line(orderId, "1").get("POSTPONED_QUANTITY").getAsString());
        assertEquals("0", line(orderId, "3").get("APPROVED_QUANTITY").getAsString());
        assertEquals("5", line(orderId, "3").get("POSTPONED_QUANTITY").getAsString());
    }

    @Test
    public void declineCancelsTheWholeOrder() {
        Pendingorderscreenactivity screen = openFirstPending();
        // Declining sets each line's declined quantity to the full amount ordered and marks the
        // order HANDLED.
        screen.findViewById(R.id.btnCancel).performClick();
        Await.until(screen::isFinishing);
        assertEquals("20", line(orderId, "1").get("DECLINED_QUANTITY").getAsString());
        assertEquals("5", line(orderId, "3").get("DECLINED_QUANTITY").getAsString());
        assertEquals("HANDLED", AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("STATUS").getAsString());
    }

    @Test
    public void approvedOrderOpensItsInvoice() throws Exception {
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId);
        // Only the first stored line is approved, with the full 20, before the stockist opens his
        // orders.
        ApiUtils.getstockistorderinterface().getOrder_Accept_Reject_info("markAsApprovedOrder", orderId,
                lines.get(0).get("ORDL").getAsString() + "~1~20~0", "", "0").execute();
        OrderConnectionTrackerActivity orders = receivedOrders();
        androidx.viewpager.widget.ViewPager tabs = orders.findViewById(R.id.viewpager_myorders);
        Await.until(() -> tabs.getAdapter() != null);
        // Index 1 is the tab that holds the approved list.
        tabs.setCurrentItem(1);
        RecyclerView[] list = new RecyclerView[1];
        Await.until(() -> (list[0] = orders.findViewById(R.id.rv_approved)) != null && list[0].getChildCount() > 0);
        list[0].getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Approveorderactivityforstockist.class.getName(), next[0].getComponent().getClassName());
        Approveorderactivityforstockist invoice = Robolectric.buildActivity(Approveorderactivityforstockist.class, next[0]).setup().get();
        assertEquals("City Care Chemist", ((android.widget.TextView) invoice.findViewById(R.id.tv_stockistname)).getText().toString());
        // The invoice lists one line, matching the single line approved above.
        assertEquals(1, ((RecyclerView) invoice.findViewById(R.id.lvpendingprodetails)).getAdapter().getItemCount());
    }

    /** The stockist leaves his received orders while the postponed orders still load: they arrive after the state is saved. */
    @Test
    public void postponedOrdersArrivingAfterLeavingAreShownOnReturn() {
        in.fenterio.chemist.Activity.StockistMainDashboard home = StockistSession.signInOnScreen("9000000001", "stock123");
        Finger.tap(home, home.findViewById(R.id.ll_orderhistory));
        org.robolectric.android.controller.ActivityController<OrderConnectionTrackerActivity> received =
                Robolectric.buildActivity(OrderConnectionTrackerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        OrderConnectionTrackerActivity orders = received.get();
        RecyclerView[] list = new RecyclerView[1];
        Await.until(() -> (list[0] = orders.findViewById(R.id.rv_spending_stoc)) != null
                && list[0].getAdapter() != null && list[0].getChildCount() > 0);
        // Pausing and stopping first means the broadcast arrives after the activity has saved its
        // state.
        received.pause().stop();
        orders.sendBroadcast(new Intent("in.globalspace.android.SyncFinishedorder").addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("IS_POSTPONE", "got_POSTPONE"));
        // Idling the main looper delivers the broadcast before the activity is started again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        received.start().resume();
        Await.until(() -> (list[0] = orders.findViewById(R.id.rv_spending_stoc)) != null
                && list[0].getAdapter() != null && list[0].getChildCount() > 0);
        // After resuming, the pending list must show the seeded order in its first row.
        assertEquals(orderId, ((android.widget.TextView) list[0].getChildAt(0).findViewById(R.id.tvOrdId)).getText().toString());
    }
}
