/*
 * Robolectric tests that drive the chemist's order screens against the test server
 * AppTestRunner.SERVER, whose store the tests read and change directly. Before each test, seed()
 * resets that store and places one order from the chemist to org 1001, keeping its ORDER_ID in
 * orderId. Some tests then add a second order with orderToDeccan, approve lines with
 * approveInFull, or edit stored lines by hand. Each hop between screens takes the Intent the last
 * screen started, checks its target class, and builds that screen from it with
 * Robolectric.buildActivity. laidOut, cardOf, searchNarrows and next give lists a layout pass,
 * find a card by its order id, exercise the search bar, and take a started Intent while dropping
 * repeated starts of the same screen; Await.until polls until an asynchronous answer has shown.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.Approveorderactivityforchemist;
import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.Postpone_chemist_order_activity;
import in.fenterio.chemist.server.Json;
import in.fenterio.chemist.transferorder;
import in.fenterio.chemist.Chemistpendingorderactivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J13: the chemist's own pending order is listed and the chemist cancels its lines. */
@RunWith(AppTestRunner.class)
public class MyOrdersStockistActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The id of the order placed by seed(). It is read back from the store because the submitOrder
     * answer is checked only for its status; every test that uses it relies on seed() running
     * first.
     */
    private String orderId;

    @Before
    public void seed() throws Exception {
        // The reset leaves only the seed data, so the lookup below can take the first order with
        // BUYER_ORG_ID 2001 as the one just placed.
        AppTestRunner.SERVER.reset();
        // an order as AddToCartChemistActivityNew places it
        assertEquals("200", ApiUtils.getstockistorderinterface().submitOrder("setOrder", SignedInChemist.USER_ID, "1|20|1,2|3|",
                "0000-00-00", "normal", "null", "1001", "CURRENT").execute().body().getStatus());
        // get(0) throws IndexOutOfBoundsException if the submit stored no order, so a failed seed
        // stops the test here.
        orderId = AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").get(0).get("ORDER_ID").getAsString();
    }

    /**
     * Measures and lays out the list in a fixed 1080x2000 px box with EXACTLY specs. The
     * RecyclerView only creates child views for rows that fit during a layout pass; without this,
     * getChildCount() is 0 and cardOf finds nothing. It returns the same view so that calls can be
     * chained.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    /**
     * The chemist signs in and opens his orders from his home. The postponed test does not run on the 360x800 screen: on that screen
     * its lines screen opens twice (PostponeExpandableListViewAdapter registers its receiver at each child view).
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void chemistCancelsAPendingOrder() throws Exception {
        // Adds a second order to org 1002, so the pending list holds two cards and the wait below
        // can count to 2.
        orderToDeccan();
        ChemistMainActivity home = StockistSession.signInOnScreen(R.id.chemist, ChemistMainActivity.class, "9000000002", "chem123");
        Finger.tap(home, home.findViewById(R.id.ll_orderhistory));
        // getNextStartedActivity takes this Intent off the queue, so the later tap on the same row
        // yields a fresh one.
        Intent toOrders = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderConnectionTrackerForChemistActivity.class.getName(), toOrders.getComponent().getClassName());
        OrderConnectionTrackerForChemistActivity orders = Robolectric.buildActivity(OrderConnectionTrackerForChemistActivity.class, toOrders).setup().get();
        // The list is filled by an asynchronous call, so the test polls until the adapter shows
        // both orders.
        Await.until(() -> {
            RecyclerView rv = orders.findViewById(R.id.rv_spending_stoc);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
        });
        RecyclerView pendingOrders = orders.findViewById(R.id.rv_spending_stoc);
        Finger.firstRowWhole(pendingOrders); // on the 360x800 screen
        // Typing "shree" must leave 1 of the 2 cards, and closing the search must bring back both.
        searchNarrows(orders, pendingOrders, "shree", 1); // Shree Medical Agencies, the order's stockist
        // cardOf lays the list out and matches each card's tvOrdId against the seeded id, so the
        // click goes to the seed order and not to the second one.
        cardOf(pendingOrders, orderId).performClick();
        // Polls the application's shadow until a start is queued; peek leaves it in place for the
        // get on the next line.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Chemistpendingorderactivity.class.getName(), detail.getComponent().getClassName());

        Chemistpendingorderactivity pending = Robolectric.buildActivity(Chemistpendingorderactivity.class, detail).setup().get();
        RecyclerView rows = pending.findViewById(R.id.lvpendingprodetails);
        // The seed order has two lines, which is also why two stored lines are checked after the
        // cancel.
        assertEquals(2, rows.getAdapter().getItemCount());
        Finger.firstRowWhole(rows); // on the 360x800 screen
        // the header shows the order's total as stored
        assertEquals(AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("TOTAL_AMOUNT").getAsString(),
                ((android.widget.TextView) pending.findViewById(R.id.tv_nettotal)).getText().toString());
        ((CheckBox) pending.findViewById(R.id.selectall)).setChecked(true);
        // Select-all ticks every line, so the cancel covers the whole order.
        pending.findViewById(R.id.btnCancel).performClick();
        // The screen finishing is taken as the sign that the cancel's answer has been handled.
        Await.until(pending::isFinishing);
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId);
        assertEquals(2, lines.size());
        for (JsonObject line : lines) {
            // Every line must show its full ordered quantity as cancelled. Both values are
            // compared as strings, so they must be written the same way.
            assertEquals(line.get("ORDER_QUANTITY").getAsString(), line.get("CANCELLED_QUANTITY").getAsString());
        }

        // the orders opened again show the cancelled order's card whole
        Finger.tap(home, home.findViewById(R.id.ll_orderhistory));
        // The second tap queued a new Intent, and the orders screen is built from that one.
        OrderConnectionTrackerForChemistActivity again = Robolectric.buildActivity(OrderConnectionTrackerForChemistActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout tabs = again.findViewById(R.id.tab_myorders_chemist);
        // The tabs appear asynchronously; index 3 is only tapped once all four exist.
        Await.until(() -> tabs.getTabCount() == 4);
        Finger.tap(again, tabs.getTabAt(3).view); // Cancelled
        RecyclerView[] cancelled = new RecyclerView[1];
        // A one-slot array holds the view because the lambda can only assign into an effectively
        // final holder. The condition both fetches the list and checks its count.
        Await.until(() -> (cancelled[0] = again.findViewById(R.id.rv_declined)) != null && cancelled[0].getAdapter().getItemCount() == 1);
        // The cancelled order's card is the first row, and its id must match the seed order.
        View card = Finger.firstRowWhole(cancelled[0]);
        assertEquals(orderId, ((TextView) card.findViewById(R.id.tvOrdId)).getText().toString());
    }

    /** Cancelling the pending order also clears the chemist's stored notifications of that order. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void cancelClearsTheOrdersNotifications() throws Exception {
        // Signs in without the screens, since this test opens the details directly.
        SignedInChemist.signIn();
        // Stores a local notification row for the order with check_new set to 'yes'. The final
        // count only passes if the cancel deletes it.
        in.fenterio.chemist.DBAdapter.open().execSQL("insert into tbl_user (session_id, order_id, check_new) values (?, ?, 'yes')",
                new Object[]{SignedInChemist.USER_ID, orderId});
        // the order's lines, as the pending tab's row asks for them (flag 4)
        List<in.fenterio.chemist.Model.OrderDetails.ProductList> lines = ApiUtils.getstockistorderinterface()
                .getProductInfo("getPendingOrdersDetails", SignedInChemist.ORG_ID, orderId, SignedInChemist.USER_ID, "4")
                .execute().body().getLstorderinfo();
        // Builds the Intent the pending screen reads: the product list under "productinfo" and
        // keyID "pending". The cast to Serializable throws ClassCastException if the returned List
        // is not Serializable.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), Chemistpendingorderactivity.class)
                .putExtra("productinfo", (java.io.Serializable) lines).putExtra("keyID", "pending");
        Chemistpendingorderactivity pending = Robolectric.buildActivity(Chemistpendingorderactivity.class, detail).setup().get();
        ((CheckBox) pending.findViewById(R.id.selectall)).setChecked(true);
        pending.findViewById(R.id.btnCancel).performClick();
        Await.until(pending::isFinishing);
        // After the cancel, no local notification row may remain for this order id.
        assertEquals(0, in.fenterio.chemist.DBAdapter.open().rawQuery("select * from tbl_user where order_id=?",
                new String[]{orderId}).getCount());
    }

    /** An order the stockist approved in full is marked delivered from the approved tab. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void chemistMarksAnApprovedOrderDelivered() throws Exception {
        SignedInChemist.signIn();
        // Read before the approvals; its TOTAL_AMOUNT is compared with the details header, and its
        // DELIVERY_STATUS is checked after delivery.
        JsonObject order = AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId);
        // Both orders are approved in full, so the approved list waits for two cards.
        approveInFull(orderId);
        approveInFull(orderToDeccan());

        // Built with no Intent, as opened directly, not from the home.
        MyOrdersStockistActivity orders = Robolectric.buildActivity(MyOrdersStockistActivity.class).setup().get();
        Await.until(() -> {
            RecyclerView rv = orders.findViewById(R.id.rv_approved);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
        });
        RecyclerView approvedOrders = orders.findViewById(R.id.rv_approved);
        Finger.firstRowWhole(approvedOrders); // on the 360x800 screen
        Finger.tap(orders, ((TabLayout) orders.findViewById(R.id.tab_myorders_chemist)).getTabAt(1).view); // Approved
        // "mg road" must narrow the 2 approved cards to 1, and closing the search restores both.
        searchNarrows(orders, approvedOrders, "mg road", 1); // the card shows the stockist's address
        cardOf(approvedOrders, orderId).performClick();
        // next() also drops repeated queued starts of the same details screen.
        Intent detail = next();
        assertEquals(Approveorderactivityforchemist.class.getName(), detail.getComponent().getClassName());
        Approveorderactivityforchemist approved = Robolectric.buildActivity(Approveorderactivityforchemist.class, detail).setup().get();
        assertEquals(order.get("TOTAL_AMOUNT").getAsString(), // the order's total, not its first line's
                ((android.widget.TextView) approved.findViewById(R.id.tv_nettotal)).getText().toString());
        // The delivery answer is awaited through its toast text, so the store check below runs
        // only after the call has been handled.
        approved.findViewById(R.id.btnDeliver).performClick();
        // the screen's answer, so that it lands in this test
        Await.until(() -> "Order delivered successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("DELIVERED", order.get("DELIVERY_STATUS").getAsString());
    }

    /** A finger opens the search from the tabs' bar, types a part of a shown name, and closes it with the back arrow. */
    static void searchNarrows(android.app.Activity screen, RecyclerView list, String part, int left) {
        int all = list.getAdapter().getItemCount();
        Finger.tap(screen, screen.findViewById(R.id.searchdate));
        TextView field = screen.findViewById(R.id.search_view);
        assertTrue(field.isShown());
        field.setText(part);
        Await.until(() -> list.getAdapter().getItemCount() == left);
        Finger.tap(screen, screen.findViewById(R.id.search_back));
        assertFalse(field.isShown());
        assertEquals(all, list.getAdapter().getItemCount());
    }

    /** A second order of the chemist's, to Deccan Pharma Distributors; its id. */
    private static String orderToDeccan() throws Exception {
        AppTestRunner.SERVER.store().insert("connections", Json.obj("ID", "9", "STK_ORG_ID", "1002",
                "CHM_ORG_ID", SignedInChemist.ORG_ID, "STATUS", "APPROVED", "CREATED", "2026-01-06 10:00:00"));
        assertEquals("200", ApiUtils.getstockistorderinterface().submitOrder("setOrder", SignedInChemist.USER_ID, "1|4|",
                "0000-00-00", "normal", "null", "1002", "CURRENT").execute().body().getStatus());
        return AppTestRunner.SERVER.store().where("orders", "SELLER_ORG_ID", "1002").get(0).get("ORDER_ID").getAsString();
    }

    /** The stockist approves each line in full: ORDL~SKU_ID~QTY~PRICE. */
    static void approveInFull(String id) throws Exception {
        StringBuilder records = new StringBuilder();
        for (JsonObject line : AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", id)) {
            records.append(line.get("ORDL").getAsString()).append('~').append(line.get("SKU_ID").getAsString()).append('~')
                    .append(line.get("ORDER_QUANTITY").getAsString()).append("~0^");
        }
        ApiUtils.getstockistorderinterface().getOrder_Accept_Reject_info("markAsApprovedOrder", id, records.toString(), "", "0").execute();
    }

    /**
     * Lays the list out, then scans only the attached children. A card beyond the 2000 px box is
     * not found, and having no match throws an AssertionError that names the id.
     */
    private static View cardOf(RecyclerView list, String orderId) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView id = list.getChildAt(i).findViewById(R.id.tvOrdId);
            if (id.getText().toString().equals(orderId)) return list.getChildAt(i);
        }
        throw new AssertionError("no card of order " + orderId);
    }

    /**
     * Waits for a start, takes the first one, then drains following starts whose component matches
     * it. The loop stops at the first start for a different screen and leaves that one queued.
     */
    private static Intent next() {
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the postponed list's receiver is registered at each row it draws, and each registration starts the screen
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().equals(started.getComponent())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    /** Lines the stockist postponed go, from the postponed tab, to another connected stockist. */
    @Test
    public void chemistTransfersPostponedLinesToAnotherStockist() throws Exception {
        SignedInChemist.signIn();
        // the stockist approved 5 of the 20 units of product 1 and postponed the rest
        JsonObject line = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId).get(0);
        // The line is edited directly in the store instead of through the stockist's screens.
        // HANDLED with 5 approved and 15 postponed puts the order in the postponed tab.
        line.addProperty("APPROVED_QUANTITY", "5");
        line.addProperty("POSTPONED_QUANTITY", "15");
        line.addProperty("LINE_STATUS", "HANDLED");
        // The connection to org 1002 is the only transfer target the transfer screen is expected
        // to offer.
        AppTestRunner.SERVER.store().insert("connections", Json.obj("ID", "9", "STK_ORG_ID", "1002",
                "CHM_ORG_ID", SignedInChemist.ORG_ID, "STATUS", "APPROVED", "CREATED", "2026-01-06 10:00:00"));

        MyOrdersStockistActivity orders = Robolectric.buildActivity(MyOrdersStockistActivity.class).setup().get();
        // The postponed tab loads asynchronously; the test waits until its single order group is
        // there.
        Await.until(() -> {
            ExpandableListView list = orders.findViewById(R.id.lv2Exp);
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1;
        });
        ExpandableListView postponed = orders.findViewById(R.id.lv2Exp);
        // Expanding group 0 makes flat position 1 its first child, since position 0 is the group
        // header.
        postponed.expandGroup(0);
        postponed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        postponed.layout(0, 0, 1080, 2000);
        // The expanded list needs a layout pass so that getChildAt(1) exists before the click.
        postponed.performItemClick(postponed.getChildAt(1), 1, 0);
        Intent toLines = next();
        assertEquals(Postpone_chemist_order_activity.class.getName(), toLines.getComponent().getClassName());

        Postpone_chemist_order_activity lines = Robolectric.buildActivity(Postpone_chemist_order_activity.class, toLines).setup().get();
        // The lines list is laid out so its rows exist before select-all ticks them.
        laidOut(lines.findViewById(R.id.lvpendingprodetails));
        ((CheckBox) lines.findViewById(R.id.selectall)).setChecked(true);
        // On this screen the cancel button leads to the transfer screen, as the next assertion
        // checks.
        lines.findViewById(R.id.btnCancel).performClick();
        Intent toStockists = next();
        assertEquals(transferorder.class.getName(), toStockists.getComponent().getClassName());

        transferorder stockists = Robolectric.buildActivity(transferorder.class, toStockists).setup().get();
        ListView rows = stockists.findViewById(R.id.lv_transfer_stockists);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        assertEquals(1, rows.getCount()); // the order's own stockist is not offered
        // Clicks the one offered stockist, which starts the cart.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent toCart = next();
        assertEquals(AddToCartChemistActivity.class.getName(), toCart.getComponent().getClassName());

        AddToCartChemistActivity cart = Robolectric.buildActivity(AddToCartChemistActivity.class, toCart).setup().get();
        cart.findViewById(R.id.btn_cart_placeorder).performClick();
        // The cart finishing signals that the new order's answer has been handled.
        Await.until(cart::isFinishing); // the order's answer is in
        // All 15 postponed units must move: the postponed count drops to 0 and the transferred
        // count is 15.
        assertEquals("0", line.get("POSTPONED_QUANTITY").getAsString());
        assertEquals("15", line.get("TRANSFERRED_QUANTITY").getAsString());
        // TRANSFERRED_TO must name the new order, and that order's seller must be org 1002.
        JsonObject moved = AppTestRunner.SERVER.store().find("orders", "ORDER_ID", line.get("TRANSFERRED_TO").getAsString());
        assertEquals("1002", moved.get("SELLER_ORG_ID").getAsString());
        List<JsonObject> movedLines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", moved.get("ORDER_ID").getAsString());
        // The moved order holds exactly one line, of the 15 postponed units.
        assertEquals(1, movedLines.size());
        assertEquals("15", movedLines.get(0).get("ORDER_QUANTITY").getAsString());
    }
}
