/*
 * Robolectric tests of the stockist's postponed orders, run against the fake server. Before each
 * test the server is reset, the stockist signs in and a two-line chemist order is placed through
 * Retrofit, its id kept in orderId. postponedLines() postpones both lines from the pending screen
 * to today, for the delivery person at spinner position 1. It then checks the stored lines and
 * opens them from the received-orders screen's third tab. Each test then declines, approves, goes
 * offline or passes through the low-stock Continue screen, and asserts on the order_lines and
 * orders rows in the server store. next() consumes the application's started-activity queue, so
 * each opened screen is taken once, in order.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J24: the stockist postpones an order to a date for a delivery person, opens it from the postponed tab, cancels one line and approves the other. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PostponedOrderTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Id of the order placed before each test; line() and the store lookups key on it.
     */
    private String orderId;

    @Before
    public void chemistOrders() throws Exception {
        AppTestRunner.SERVER.reset();
        StockistSession.signIn("9000000001", "stock123");
        // the chemist (EMP 201) orders 20 x product 1 and 5 x product 3 from stockist 1001
        ApiUtils.getstockistorderinterface().submitOrder("setOrder", "201", "1|20|1,3|5|0",
                "2015-12-15", "normal", "null", "1001", "CURRENT").execute();
        List<JsonObject> placed = AppTestRunner.SERVER.store().table("orders");
        // Takes the last row of the orders table as the order just placed.
        orderId = placed.get(placed.size() - 1).get("ORDER_ID").getAsString();
    }

    /**
     * Polls the application-wide queue rather than one activity's, because screens here are
     * started from several activities; each call removes the intent it returns.
     */
    private static Intent next() {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Exact 1080x2000 specs make lists create their child views; without a layout, getChildAt
     * returns null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2000);
    }

    private static JsonObject line(String orderId, String sku) {
        // Scans the order's lines for the given SKU; a missing line fails with its SKU named
        // instead of a null pointer.
        for (JsonObject l : AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId)) {
            if (l.get("SKU_ID").getAsString().equals(sku)) return l;
        }
        throw new AssertionError("no line " + sku);
    }

    private static OrderConnectionTrackerActivity receivedOrders() {
        return Robolectric.buildActivity(OrderConnectionTrackerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConnectionTrackerActivity.class)).setup().get();
    }

    /** Postpones both lines of the order from its pending screen and opens them from the postponed tab. */
    private Postponeorderactivitystk postponedLines() {
        // from its pending screen, postpone both lines whole to a date for a delivery person
        OrderConnectionTrackerActivity orders = receivedOrders();
        RecyclerView[] pending = new RecyclerView[1];
        // Waits both for the tab's list to exist and for its rows to be bound, because the
        // server's answer arrives later.
        Await.until(() -> (pending[0] = orders.findViewById(R.id.rv_spending_stoc)) != null && pending[0].getChildCount() > 0);
        pending[0].getChildAt(0).performClick();
        Pendingorderscreenactivity screen = Robolectric.buildActivity(Pendingorderscreenactivity.class, next()).setup().get();
        RecyclerView rows = screen.findViewById(R.id.lvpendingprodetails);
        layout(rows);
        // Postpones both lines whole, then opens the date dialog through the screen's static
        // calendar view.
        rows.getChildAt(0).findViewById(R.id.tv_postponeAll).performClick();
        rows.getChildAt(1).findViewById(R.id.tv_postponeAll).performClick();
        Pendingorderscreenactivity.Imagecal.performClick();
        // Idling the main looper lets the dialog show, and its positive button accepts the offered
        // date, asserted below to be today.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) screen.findViewById(R.id.tvAssignedPerson)).setSelection(1);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btnpostponed).performClick();
        in.fenterio.chemist.Activity.OpenDialogForApproveMyOrderActivity ask = Robolectric.buildActivity(
                in.fenterio.chemist.Activity.OpenDialogForApproveMyOrderActivity.class, next()).setup().get();
        assertEquals(orderId, ((android.widget.TextView) ask.findViewById(R.id.tvOrderCode)).getText().toString());
        android.widget.ListView asked = ask.findViewById(R.id.lvApprove);
        layout(asked);
        // Submits the row at list position 1 of the approve dialog; the pending screen finishes
        // once the request is answered.
        asked.getChildAt(1).findViewById(R.id.tvSubmit).performClick();
        Await.until(screen::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the adapter's receiver, registered at each row, opens the dialog again
        // The date is formatted in the ROOT locale as yyyy-MM-dd, so it compares with the stored
        // POSTPONE_DATE text.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        for (String sku : new String[] {"1", "3"}) {
            assertEquals(day, line(orderId, sku).get("POSTPONE_DATE").getAsString());
            assertEquals("301", line(orderId, sku).get("POSTPONE_DELIVERY_PERSON_ID").getAsString());
        }

        // the postponed tab lists the chemist and the order; the order opens its postponed lines
        OrderConnectionTrackerActivity again = receivedOrders();
        ViewPager tabs = again.findViewById(R.id.viewpager_myorders);
        // The postponed tab is index 2 of three, so the pager must have all three pages before
        // switching.
        Await.until(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        tabs.setCurrentItem(2);
        ExpandableListView[] list = new ExpandableListView[1];
        // The list sits in the tab's fragment, so both the view and its adapter are looked up
        // again on every poll until one chemist group appears.
        Await.until(() -> {
            list[0] = again.findViewById(R.id.lv2Exp);
            return list[0] != null && list[0].getExpandableListAdapter() != null
                    && list[0].getExpandableListAdapter().getGroupCount() == 1;
        });
        assertEquals("City Care Chemist", list[0].getExpandableListAdapter().getGroup(0));
        // Expanding creates the child rows; after layout, position 1 is the first child under the
        // group header at position 0.
        list[0].expandGroup(0);
        layout(list[0]);
        list[0].performItemClick(list[0].getChildAt(1), 1, 0);
        Intent open = next();
        // The child opens Postponeorderactivitystk with the order's postponed lines.
        assertEquals(Postponeorderactivitystk.class.getName(), open.getComponent().getClassName());
        Postponeorderactivitystk lines = Robolectric.buildActivity(Postponeorderactivitystk.class, open).setup().get();
        return lines;
    }

    /** Takes the date the calendar offers and the delivery person at position 1 of the spinner for the checked lines. */
    private static void pickDateAndDeliveryPerson(Postponeorderactivitystk lines) {
        // Same date and person steps as on the pending screen, through Postponeorderactivitystk's
        // own static calendar view and spinner.
        Postponeorderactivitystk.Imagecal.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner persons = lines.findViewById(R.id.tvAssignedPerson);
        persons.setSelection(1);
        layout(persons);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void postponedLinesAreCancelledAndApproved() {
        Postponeorderactivitystk lines = postponedLines();
        RecyclerView rv = lines.findViewById(R.id.lvpendingprodetails);
        layout(rv);
        // Both postponed lines are listed before anything is done.
        assertEquals(2, rv.getAdapter().getItemCount());

        // cancel the second line
        ((CheckBox) rv.getChildAt(1).findViewById(R.id.cbPending)).setChecked(true);
        // With the second line checked, btnApprove declines it: the list drops to one row and SKU
        // 3's whole 5 becomes declined.
        lines.findViewById(R.id.btnApprove).performClick();
        Await.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("5", line(orderId, "3").get("DECLINED_QUANTITY").getAsString());
        // Rows were rebound after the removal, so the list is laid out again before the remaining
        // row is reached.
        layout(rv);

        // approve the first for a date and a delivery person
        ((CheckBox) rv.getChildAt(0).findViewById(R.id.cbPending)).setChecked(true);
        pickDateAndDeliveryPerson(lines);
        // btnPostpone approves the checked line: SKU 1 moves from postponed to approved (0 and
        // 20), and the order gets delivery person 301.
        lines.findViewById(R.id.btnPostpone).performClick();
        Await.until(lines::isFinishing);

        assertEquals("0", line(orderId, "1").get("POSTPONED_QUANTITY").getAsString());
        assertEquals("20", line(orderId, "1").get("APPROVED_QUANTITY").getAsString());
        assertEquals("0", line(orderId, "3").get("POSTPONED_QUANTITY").getAsString());
        assertEquals("5", line(orderId, "3").get("DECLINED_QUANTITY").getAsString());
        assertEquals("301", AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("DELIVERY_PERSON_ID").getAsString());
    }

    @Test
    public void approvingTheLineInStockGoesThroughTheContinueScreen() {
        // the stockist has only 2 of product 3 left, fewer than the 5 postponed
        for (JsonObject st : AppTestRunner.SERVER.store().where("stock", "ORG_ID", "1001")) {
            if (st.get("PRODUCT_ID").getAsString().equals("3")) st.addProperty("PRODUCT_QUANTITY", "2");
        }
        Postponeorderactivitystk lines = postponedLines();
        RecyclerView rv = lines.findViewById(R.id.lvpendingprodetails);
        layout(rv);
        ((CheckBox) rv.getChildAt(0).findViewById(R.id.cbPending)).setChecked(true);
        pickDateAndDeliveryPerson(lines);
        lines.findViewById(R.id.btnPostpone).performClick();
        dialogueboxforincheckproducts ask = Robolectric.buildActivity(dialogueboxforincheckproducts.class, next()).setup().get();
        Finger.tap(ask, ask.findViewById(R.id.Cancelbutton)); // relabelled Continue
        Await.until(ask::isFinishing);
        assertEquals("20", line(orderId, "1").get("APPROVED_QUANTITY").getAsString());
        // After Continue, SKU 1 is approved for all 20 while SKU 3 keeps its 5 postponed.
        assertEquals("5", line(orderId, "3").get("POSTPONED_QUANTITY").getAsString());
    }

    /** The approve request names the chemist who placed the order as chemist_org_id. */
    @Test
    public void approvingNamesTheOrderingChemist() throws Exception {
        // only 2 of product 3 in stock: approving product 1 alone hands the request to the Continue screen
        for (JsonObject st : AppTestRunner.SERVER.store().where("stock", "ORG_ID", "1001")) {
            if (st.get("PRODUCT_ID").getAsString().equals("3")) st.addProperty("PRODUCT_QUANTITY", "2");
        }
        Postponeorderactivitystk lines = postponedLines();
        Finger.tap(lines, Finger.firstRowWhole(lines.findViewById(R.id.lvpendingprodetails)).findViewById(R.id.cbPending));
        pickDateAndDeliveryPerson(lines);
        Finger.tap(lines, lines.findViewById(R.id.btnPostpone));
        Intent ask = next();
        // Lets background tasks finish before the intent's extras are read.
        Await.tasksDone();
        assertEquals(dialogueboxforincheckproducts.class.getName(), ask.getComponent().getClassName());
        // The JSON extra's chemist_org_id must equal the order's BUYER_ORG_ID from the store.
        assertEquals(AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("BUYER_ORG_ID").getAsString(),
                new org.json.JSONObject(ask.getStringExtra("JSON")).getString("chemist_org_id"));
    }

    /** A nonzero credit limit with an order overdue on its credit days: Cancel and Postpone open the screen that shows both. */
    @Test
    public void limitWithOverdueOrdersOpensTheCombinedCreditScreen() {
        // The credit screen is built directly with its extras: a limit of 5000, an unpaid 700 and
        // a value sum of 6000.0, with one entry in each credit-days array.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), dialogueboxforincheckproducts.class)
                .putExtra("JSON", "{}").putExtra("creditlimit", "5000").putExtra("Unpaid_amnt", "700").putExtra("Allvaluesum", 6000.0)
                .putStringArrayListExtra("credtdatarray", new java.util.ArrayList<>(List.of("41")))
                .putStringArrayListExtra("credit_daysarray", new java.util.ArrayList<>(List.of("30")))
                .putStringArrayListExtra("credit_extended_daysarray", new java.util.ArrayList<>(List.of("12")));
        dialogueboxforincheckproducts ask = Robolectric.buildActivity(dialogueboxforincheckproducts.class, open).setup().get();
        // Both Cancel and Postpone must open creditlimitdialog, each showing the limit message and
        // the credit-days section.
        for (int button : new int[] {R.id.Cancelbutton, R.id.postponebutton}) {
            Finger.tap(ask, ask.findViewById(button));
            Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The null check turns a missing start into an assertion failure rather than a
            // NullPointerException.
            assertEquals(creditlimitdialog.class.getName(), shown == null ? null : shown.getComponent().getClassName());
            creditlimitdialog credit = Robolectric.buildActivity(creditlimitdialog.class, shown).setup().get();
            assertEquals("You have extended your credit limit amount of Rs.5000",
                    ((android.widget.TextView) credit.findViewById(R.id.txtmessage)).getText().toString());
            assertEquals(View.VISIBLE, credit.findViewById(R.id.LTcreditdays).getVisibility());
        }
    }

    @Test
    public void approvingAllOfflineLeavesTheScreenUsable() {
        Postponeorderactivitystk lines = postponedLines();
        RecyclerView rv = lines.findViewById(R.id.lvpendingprodetails);
        layout(rv);
        ((CheckBox) rv.getChildAt(0).findViewById(R.id.cbPending)).setChecked(true);
        ((CheckBox) rv.getChildAt(1).findViewById(R.id.cbPending)).setChecked(true);
        pickDateAndDeliveryPerson(lines);

        // the network drops before the stockist approves the whole order
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        lines.findViewById(R.id.btnPostpone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, Postponeorderactivitystk.progress.isShowing());
        assertEquals("20", line(orderId, "1").get("POSTPONED_QUANTITY").getAsString());
    }

    @Test
    public void cancellingTheFirstLineKeepsTheOtherLinesPrice() {
        Postponeorderactivitystk lines = postponedLines();
        RecyclerView rv = lines.findViewById(R.id.lvpendingprodetails);
        layout(rv);
        // Reads the second line's price before the first is declined; after removal that line is
        // at position 0 and must show the same price.
        String price = ((android.widget.TextView) rv.getChildAt(1).findViewById(R.id.etprice)).getText().toString();
        ((CheckBox) rv.getChildAt(0).findViewById(R.id.cbPending)).setChecked(true);
        lines.findViewById(R.id.btnApprove).performClick();
        Await.until(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv);
        assertEquals(price, ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.etprice)).getText().toString());
    }
}
