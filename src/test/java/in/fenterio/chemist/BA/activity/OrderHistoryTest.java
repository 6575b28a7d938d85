package in.fenterio.chemist.BA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J38: the BA's pending order shows in OrderHistory and opens in OrderDetailsActivity. */
@RunWith(AppTestRunner.class)
public class OrderHistoryTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private String orderId;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        // an order placed as OrderSummary places it: 3 of product 1 for chemist 2001 at 10 % margin
        orderId = ApiUtils.geturl().orderplace("set_order", "null", "2001", "501", "1|3|NULL|NULL|GST|12|10.0",
                "null", "null", "null", "Chemist").execute().body().getData().get(0).getORDERID();
    }

    /** The BA signs in and opens his orders from the home's menu. */
    @Test
    public void pendingOrderOpensItsDetails() {
        Intent toHome = BaSession.home(BaSession.signInOnScreen("ba@example.com", "ba123"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.my_orders, 0);
        OrderHistory history = Robolectric.buildActivity(OrderHistory.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Await.until(() -> {
            RecyclerView pending = history.findViewById(R.id.rv_pendingorder);
            return pending != null && pending.getChildCount() > 0;
        });
        RecyclerView pending = history.findViewById(R.id.rv_pendingorder);
        // the order's total as stored
        assertEquals("\u20B9 " + AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("TOTAL_AMOUNT").getAsString(),
                ((TextView) pending.getChildAt(0).findViewById(R.id.netTotal)).getText().toString());
        pending.getChildAt(0).findViewById(R.id.cardview_pendingorder).performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(orderId, details.getStringExtra("orderid"));

        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        TextView number = screen.findViewById(R.id.tvOrder);
        Await.until(() -> number.getText().length() > 0);
        assertEquals(orderId, number.getText().toString());
        assertEquals("City Care Chemist", ((TextView) screen.findViewById(R.id.tv_stockname_od)).getText().toString());
    }

    @Test
    public void firstStockistPickListsStockistOrders() throws Exception {
        BaSession.signIn("501", "1002");
        // and one for the distributor's stockist 1001
        ApiUtils.geturl().orderplace("set_order", "null", "1001", "501", "1|2|NULL|NULL|GST|12|10.0",
                "null", "null", "null", "Stockist").execute();
        OrderHistory history = Robolectric.buildActivity(OrderHistory.class).setup().get();
        // the tab loads its orders on create and again on resume, each answer a new adapter: both land before the pick
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        Await.until(() -> {
            RecyclerView pending = history.findViewById(R.id.rv_pendingorder);
            return pending != null && pending.getAdapter() != null && pending.getAdapter().getItemCount() == 2;
        });
        RecyclerView pending = history.findViewById(R.id.rv_pendingorder);
        android.view.View tab = pending; // the pending tab's own bar: each tab of the pager has one
        while (tab.findViewById(R.id.customerType) == null) tab = (android.view.View) tab.getParent();
        tab.findViewById(R.id.customerType).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.stockist).performClick();
        Await.until(() -> pending.getAdapter().getItemCount() != 2);
        assertEquals(1, pending.getAdapter().getItemCount());
    }

    /** The list pulled down by a finger, from near its top, as far as the screen allows. */
    private static void pullDown(android.app.Activity activity, android.view.View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 20 * i, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, y + 400, 0));
        // The spinner's animation runs as the screen draws its frames, and the refresh starts when it ends.
        // Robolectric draws none: each frame here is drawn at its time, as the device's window does.
        android.view.View screen = activity.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        Object window = org.robolectric.util.ReflectionHelpers.getField(screen, "mAttachInfo");
        for (int i = 0; i < 20; i++) {
            org.robolectric.util.ReflectionHelpers.setField(window, "mDrawingTime", android.os.SystemClock.uptimeMillis());
            screen.draw(frame);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** The distributor approves the BA's one pending order; the BA pulls his pending list down to refresh it. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void handledOrderLeavesThePendingTab() throws Exception {
        BaSession.signIn("501", "1002");
        OrderHistory history = Robolectric.buildActivity(OrderHistory.class).setup().get();
        RecyclerView pending = history.findViewById(R.id.rv_pendingorder);
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        Await.until(() -> pending.getChildCount() == 1);
        JsonObject line = AppTestRunner.SERVER.store().find("order_lines", "ORDER_ID", orderId);
        in.fenterio.chemist.Retrofit.ApiUtils.getstockistorderinterface().getOrder_Accept_Reject_info("markAsApprovedOrder", orderId,
                line.get("ORDL").getAsString() + "~1~" + line.get("ORDER_QUANTITY").getAsString() + "~0", "", "0").execute();
        pullDown(history, pending);
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        assertFalse("the approved order is still listed as pending", pending.isShown());
    }

    /** A BA without orders: each tab answers 401, then the BA picks a customer type on it. */
    private static void pickChemistOnEmptyTab(int page, int listId) {
        BaSession.signIn("502", "");
        OrderHistory history = Robolectric.buildActivity(OrderHistory.class).setup().get();
        ((ViewPager) history.findViewById(R.id.viewpager_dash)).setCurrentItem(page, false);
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        android.view.View tab = history.findViewById(listId);
        while (tab.findViewById(R.id.customerType) == null) tab = (android.view.View) tab.getParent();
        TextView type = tab.findViewById(R.id.customerType);
        type.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chemist).performClick();
        assertEquals("Chemist", type.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void customerTypePickWithoutPendingOrders() {
        pickChemistOnEmptyTab(0, R.id.rv_pendingorder);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void customerTypePickWithoutApprovedOrders() {
        pickChemistOnEmptyTab(1, R.id.rv_approvedorder);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void customerTypePickWithoutDeclinedOrders() {
        pickChemistOnEmptyTab(2, R.id.rv_declinedorder);
    }

    /** The BA opens the Declined tab, leaves for another screen and comes back to it. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void returningKeepsTheChosenTab() {
        BaSession.signIn("501", "1002");
        ActivityController<OrderHistory> controller = Robolectric.buildActivity(OrderHistory.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager_dash);
        pager.setCurrentItem(2, false);
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        controller.pause().stop().restart().start().resume();
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        assertEquals(2, pager.getCurrentItem());
    }
}
