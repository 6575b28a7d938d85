/*
 * Tests the sales person 601 opening his stockist's orders and assigning delivery persons, on a
 * stub server reset before each test. The setup marks account 601 active and signs him in, but
 * does not set up the home screen. It then submits an order for chemist 201 through the app's own
 * Retrofit interface and keeps the newest order's id. The pending test opens that order from the
 * home screen's second page, checks its two lines and assigns the person at spinner index 1, whose
 * id 301 is stored on the order. The postponed test first approves 12 of the 20 units of the first
 * line. It then opens the postponed tab, checks the line of 8 left over, and assigns index 2,
 * stored on that line as 302.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J31: the sales person opens a pending and a postponed order of his stockist, sees their lines and assigns a delivery person. */
@RunWith(AppTestRunner.class)
public class pendingscreenactivityforsalespersTest {

    /**
     * The id of the order submitted in setup; the test compares it with the screen and uses it to
     * find the order in the store.
     */
    private String orderId;
    /**
     * The sign-in returns a controller that is not yet set up. Each test calls setup() only after
     * any extra seeding, so the home screen's first load sees that data.
     */
    private ActivityController<orderconnectiontrackeractivityforsalespers> signedIn;

    @After
    public void signOut() {
        // The static outlives a single test, so it is emptied after each one.
        in.fenterio.chemist.Jsonparser.SESSION_H_IDtoremovesales = "";
    }

    @Before
    public void signIn() throws Exception {
        // sales person 601 of stockist 1001, once the stockist has accepted him
        AppTestRunner.SERVER.reset();
        // Account 601 is marked ACTIVE, as after the stockist accepts him, before the sign-in is
        // tried.
        AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "601").addProperty("STATUS", "ACTIVE");
        signedIn = FieldStaff.signIn(orderconnectiontrackeractivityforsalespers.class, "9000000033", "sales123", "2");
        // the chemist (EMP 201) orders 20 x product 1 and 5 x product 3 from the stockist 1001
        assertEquals("200", ApiUtils.getstockistorderinterface().submitOrder("setOrder", "201", "1|20|1,3|5|0",
                "2015-12-15", "normal", "null", "1001", "CURRENT").execute().body().getStatus());
        List<com.google.gson.JsonObject> orders = AppTestRunner.SERVER.store().table("orders");
        // The order just submitted is the last row of the orders table, after the seed rows.
        orderId = orders.get(orders.size() - 1).get("ORDER_ID").getAsString();
    }

    @Test
    public void pendingOrderShowsItsLinesAndTakesADeliveryPerson() {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView[] orders = new RecyclerView[1];
        // The first page's fragment and its data load asynchronously, so the test waits for the
        // list, its adapter and at least one laid-out row.
        Await.until(() -> (orders[0] = home.findViewById(R.id.rv_spending_stoc)) != null
                && orders[0].getAdapter() != null && orders[0].getChildCount() > 0);
        orders[0].getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        // The order screen is started through the application, so the intent is read from the
        // application's shadow rather than the activity's.
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(pendingscreenactivityforsalespers.class.getName(), next[0].getComponent().getClassName());

        pendingscreenactivityforsalespers screen = Robolectric.buildActivity(pendingscreenactivityforsalespers.class, next[0]).setup().get();
        assertEquals(orderId, ((TextView) screen.findViewById(R.id.lvOrder)).getText().toString());
        RecyclerView lines = screen.findViewById(R.id.lvpendingprodetails);
        // Idling the main looper lets the line list fill before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("20", ((TextView) lines.getChildAt(0).findViewById(R.id.etOrderQty)).getText().toString());

        Spinner person = screen.findViewById(R.id.tvAssignedPerson);
        assertEquals("Vijay Pawar", person.getAdapter().getItem(1));
        person.setSelection(1);
        // Picking a person updates the server asynchronously; the test waits until the order's
        // DELIVERY_PERSON_ID is 301.
        Await.until(() -> "301".equals(AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("DELIVERY_PERSON_ID").getAsString()));
    }

    @Test
    public void postponedOrderShowsItsLinesAndTakesADeliveryPerson() throws Exception {
        // the stockist approves 12 of the 20 units of product 1: 8 are postponed
        List<com.google.gson.JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId);
        // The approval is sent before the home screen is set up, so the postponed tab's first load
        // already holds the 8 remaining units (20 - 12).
        ApiUtils.getstockistorderinterface().getOrder_Accept_Reject_info("markAsApprovedOrder", orderId,
                lines.get(0).get("ORDL").getAsString() + "~1~12~0", "", "0").execute();

        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        // The inner pager exists only once the second page's fragment has made it.
        Await.until(() -> home.findViewById(R.id.viewpager_myorders) != null
                && ((ViewPager) home.findViewById(R.id.viewpager_myorders)).getAdapter() != null);
        ((ViewPager) home.findViewById(R.id.viewpager_myorders)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment keeps its list in a static field, which the test reads directly.
        ExpandableListView postponed = in.fenterio.chemist.Fragments.PostponeMyOrderFragment.expListView;
        assertEquals(1, postponed.getExpandableListAdapter().getGroupCount());
        postponed.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // With group 0 expanded, flat position 0 is the group header and position 1 is its first
        // child, the postponed line.
        postponed.performItemClick(postponed.getChildAt(1), 1, 0);
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(postponeactivityforsales.class.getName(), next[0].getComponent().getClassName());

        postponeactivityforsales screen = Robolectric.buildActivity(postponeactivityforsales.class, next[0]).setup().get();
        RecyclerView shown = screen.findViewById(R.id.lvpendingprodetails);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.getAdapter().getItemCount());
        // Only the postponed line is listed, and it shows 20 ordered minus 12 approved, which is
        // 8.
        assertEquals("8", ((TextView) shown.getChildAt(0).findViewById(R.id.etOrderQty)).getText().toString());
        Spinner person = screen.findViewById(R.id.tvAssignedPerson);
        person.setSelection(2);
        // The postponed delivery person is stored on the line, not on the order, so the test waits
        // for that line's POSTPONE_DELIVERY_PERSON_ID.
        Await.until(() -> "302".equals(AppTestRunner.SERVER.store().find("order_lines", "ORDL", lines.get(0).get("ORDL").getAsString())
                .get("POSTPONE_DELIVERY_PERSON_ID").getAsString()));
    }
}
