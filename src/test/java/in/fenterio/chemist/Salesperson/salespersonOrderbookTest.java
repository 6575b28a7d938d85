/*
 * Tests the sales person's order booking. An order starts either from the connections list or from
 * a drug-licence look-up on the reporting page. It then passes through the progress screen that
 * loads the product book, the product picks and the cart, and ends in the server's order store.
 * Each test signs in through SalesHomeTest.signInSales, which also resets the server, and clears
 * the static sales session afterwards. The helpers are built on each other: lookUp fills in and
 * submits the reporting sheet, orderBookOpened steps past the progress screen to the order book's
 * intent, pick ticks a product row and sets its quantity, and bookTwoProducts runs the book and
 * cart and checks the stored order. The tests then check what reached the server or the stockist's
 * pending tab, or that a refused order leaves the cart as it was.
 */
package in.fenterio.chemist.Salesperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.Fragments.ConnectedChemistMyConnectionsFragment;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.Pendingorderscreenactivity;
import in.fenterio.chemist.ProgressbarActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SalesHomeTest;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.orderconnectiontrackeractivityforsalespers;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30: the sales person books an order of two products for a connected chemist; his stockist sees it pending. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class salespersonOrderbookTest {

    /**
     * The controller comes back from sign-in not yet set up; each test calls setup() on it to
     * build the home screen.
     */
    private ActivityController<orderconnectiontrackeractivityforsalespers> signedIn;

    @After
    public void signOut() {
        // The sales session id is a static field, so without this reset it would carry over into
        // the next test in the same JVM.
        in.fenterio.chemist.Jsonparser.SESSION_H_IDtoremovesales = "";
    }

    @Before
    public void signIn() throws Exception {
        signedIn = SalesHomeTest.signInSales();
    }

    /**
     * row is a child index, so that row must already be laid out. In ll_product_select the
     * checkbox is the first child and the quantity spinner the second. quantityPosition is a
     * spinner position, not a quantity.
     */
    private static void pick(ListView products, int row, int quantityPosition) {
        ViewGroup line = products.getChildAt(row).findViewById(R.id.ll_product_select);
        ((CheckBox) line.getChildAt(0)).performClick();
        ((Spinner) line.getChildAt(1)).setSelection(quantityPosition);
        // Idling lets the checkbox and selection listeners run before the next row is touched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Books two products in the opened order book; the server holds it as the chemist's order at stockist 1004 with both lines. */
    private static String bookTwoProducts(Intent opened, String chemistOrg) {
        salespersonOrderbook book = Robolectric.buildActivity(salespersonOrderbook.class, opened).setup().get();
        ListView products = book.findViewById(R.id.lvProducts);
        // Rows 0 and 1 are picked with spinner positions 2 and 3, giving two distinct products in
        // the cart.
        pick(products, 0, 2);
        pick(products, 1, 3);
        // Once the picks are confirmed, the counter shows the number of distinct products (2), not
        // the quantities.
        book.findViewById(R.id.tvselectedprd).performClick();
        assertEquals("2", ((TextView) book.findViewById(R.id.Addtocartcounter)).getText().toString());

        book.findViewById(R.id.viewcart).performClick();
        // The cart is built from the intent that the view-cart click started on the book.
        viewsleaspersonordbook cart = Robolectric.buildActivity(viewsleaspersonordbook.class, shadowOf(book).getNextStartedActivity()).setup().get();
        Finger.tap(cart, cart.findViewById(R.id.tvsrchstk));
        // The cart finishing is taken as the sign that the order was accepted; the refusal test
        // below expects it to stay open instead.
        Await.until(cart::isFinishing);

        List<JsonObject> orders = AppTestRunner.SERVER.store().table("orders");
        // The newest order row is taken as the one just booked, which relies on the reset done at
        // sign-in.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(chemistOrg, order.get("BUYER_ORG_ID").getAsString());
        assertEquals("1004", order.get("SELLER_ORG_ID").getAsString());
        String orderId = order.get("ORDER_ID").getAsString();
        // One order line is expected for each of the two picked products.
        assertEquals(2, AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId).size());
        return orderId;
    }

    @Test
    public void orderBookedForAChemistReachesTheStockistsPendingTab() throws Exception {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chemists = home.findViewById(R.id.lvConnectedChemist);
        // Clicking the first connected chemist stores its id in a static field on the fragment,
        // which the take-order click then uses.
        chemists.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("203", ConnectedChemistMyConnectionsFragment.StrconnectedId);
        home.findViewById(R.id.txttakeorder).performClick();
        // The progress dialog stays up on the home screen while the product book is fetched.
        assertTrue(ConnectedChemistMyConnectionsFragment.progress.isShowing());
        // the product book loads on the progress screen
        Intent progress = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgressbarActivity.class.getName(), progress.getComponent().getClassName());
        // The progress screen has to be built for its load to run; the order book's intent is
        // awaited afterwards.
        Robolectric.buildActivity(ProgressbarActivity.class, progress).setup();

        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(salespersonOrderbook.class.getName(), next[0].getComponent().getClassName());
        // 2002 is the buyer organisation expected for chemist 203.
        String orderId = bookTwoProducts(next[0], "2002");

        // the stockist opens his received orders: the booked order is pending with both lines
        StockistSession.signIn("9000000031", "stock456");
        OrderConnectionTrackerActivity stockist = Robolectric.buildActivity(OrderConnectionTrackerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConnectionTrackerActivity.class)).setup().get();
        RecyclerView[] pending = new RecyclerView[1];
        // The wait ends only when the pending list has a bound adapter and at least one laid-out
        // row.
        Await.until(() -> (pending[0] = stockist.findViewById(R.id.rv_spending_stoc)) != null
                && pending[0].getAdapter() != null && pending[0].getChildCount() > 0);
        // The first pending row is expected to show the order just booked.
        assertEquals(orderId, ((TextView) pending[0].getChildAt(0).findViewById(R.id.tvOrdId)).getText().toString());
        pending[0].getChildAt(0).performClick();
        Intent[] open = new Intent[1];
        // The detail screen's intent is polled from the application's shadow, after the row click.
        Await.until(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Pendingorderscreenactivity screen = Robolectric.buildActivity(Pendingorderscreenactivity.class, open[0]).setup().get();
        RecyclerView lines = screen.findViewById(R.id.lvpendingprodetails);
        // Idling lets the detail list bind its lines before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lines.getAdapter().getItemCount());
    }

    /** A quantity changed on the second product picked leaves the first product's quantity, so both reach the cart. */
    @Test
    public void changedQuantityOnOneProductKeepsTheOthersQuantity() throws Exception {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        lookUp(home, "MH-PZ1-2002");
        salespersonOrderbook book = Robolectric.buildActivity(salespersonOrderbook.class, orderBookOpened(home)).setup().get();
        ListView products = book.findViewById(R.id.lvProducts);
        pick(products, 0, 2);
        // The second row is first set to position 1 and then changed to position 3, the change
        // that must leave row 0's pick in place.
        pick(products, 1, 1);
        ViewGroup line = products.getChildAt(1).findViewById(R.id.ll_product_select);
        ((Spinner) line.getChildAt(1)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        book.findViewById(R.id.tvselectedprd).performClick();
        // A count of 2 means the first product survived the second product's quantity change.
        assertEquals("2", ((TextView) book.findViewById(R.id.Addtocartcounter)).getText().toString());
    }

    /** Looks a drug licence up from the reporting page's sheet. */
    private static Dialog lookUp(orderconnectiontrackeractivityforsalespers home, String licence) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 is the reporting page; idling attaches its fragment, so the fab exists before it
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fab).performClick();
        // The sheet is the latest dialog shown, and the caller gets it back so it can wait on the
        // sheet's own views.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.Druglicenseno)).setText(licence);
        sheet.findViewById(R.id.btnsubmit).performClick();
        return sheet;
    }

    /** The order book that the look-up opens once the progress screen has loaded the product book. */
    private static Intent orderBookOpened(orderconnectiontrackeractivityforsalespers home) {
        // The one-element array lets the step lambda pass back the intent it found.
        Intent[] next = new Intent[1];
        // a task at a time: the progress screen is built as soon as the app starts it, before its sync reports to it
        Await.stepUntil(() -> {
            // Each step pops at most one started intent.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(ProgressbarActivity.class.getName())) {
                // A progress-screen intent is built at once, so that its sync can report to it;
                // any other started intent is kept as the answer.
                Robolectric.buildActivity(ProgressbarActivity.class, started).setup();
            } else if (started != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        // The intent kept must be the order book's, not some other screen's.
        assertEquals(salespersonOrderbook.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** A chemist not on the app: looked up by drug licence from the reporting page, registered, then his order is booked. */
    @Test
    public void newChemistRegisteredFromTheReportingPageGetsTheBookedOrder() throws Exception {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        Dialog sheet = lookUp(home, "DL-NEW-77");
        // mainlt becoming visible shows that the licence was not found and the registration fields
        // are open.
        Await.until(() -> sheet.findViewById(R.id.mainlt).getVisibility() == View.VISIBLE);

        // ids and typed are parallel arrays of the same length (9), filled in field by field.
        int[] ids = {R.id.Name, R.id.etShopName, R.id.etEmailId, R.id.etMObile, R.id.etStreet, R.id.etArea, R.id.etCity, R.id.etState, R.id.etpin};
        String[] typed = {"Ravi Shah", "New Life Medicals", "newlife@example.com", "9000000077", "MG Road", "Camp", "Pune", "Maharashtra", "411001"};
        for (int i = 0; i < ids.length; i++) ((EditText) sheet.findViewById(ids[i])).setText(typed[i]);
        sheet.findViewById(R.id.btnsubmit).performClick();
        Intent book = orderBookOpened(home);

        // The new account is found by the mobile typed above; its ORG_ID becomes the buyer that
        // bookTwoProducts expects.
        JsonObject chemist = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000077");
        assertEquals("Ravi Shah", chemist.get("FST_NAME").getAsString());
        bookTwoProducts(book, chemist.get("ORG_ID").getAsString());
    }

    /** The reporting page's sheet, closed and the page left for the connections page, opens again for a look-up. */
    @Test
    public void sheetOpensAgainAfterTheReportingPageIsLeft() throws Exception {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fab).performClick();
        // The sheet is closed without a look-up before the pager moves to the connections page.
        ShadowDialog.getLatestDialog().dismiss();
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The second look-up runs on a sheet opened again after the page change.
        lookUp(home, "MH-PZ1-2002");
        assertEquals(salespersonOrderbook.class.getName(), orderBookOpened(home).getComponent().getClassName());
    }

    /** A chemist already on the app (licence MH-PZ1-2002): the look-up opens the order book, and the order booked is his (CONTACT_ID 203). */
    @Test
    public void registeredChemistLookedUpFromTheReportingPageGetsTheBookedOrder() throws Exception {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        lookUp(home, "MH-PZ1-2002");
        String orderId = bookTwoProducts(orderBookOpened(home), "2002");
        // The booked order must name the looked-up chemist's contact as the buyer employee.
        assertEquals("203", AppTestRunner.SERVER.store().find("orders", "ORDER_ID", orderId).get("BUYER_EMP_ID").getAsString());
    }

    /** A chemist on the app but not his stockist's (licence MH-PZ1-2001): the refused order closes the spinner, shows the server's error and keeps the cart. */
    @Test
    public void orderRefusedForAChemistOfAnotherStockistKeepsTheCart() throws Exception {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        lookUp(home, "MH-PZ1-2001");
        salespersonOrderbook book = Robolectric.buildActivity(salespersonOrderbook.class, orderBookOpened(home)).setup().get();
        ListView products = book.findViewById(R.id.lvProducts);
        pick(products, 0, 2);
        pick(products, 1, 3);
        book.findViewById(R.id.tvselectedprd).performClick();
        book.findViewById(R.id.viewcart).performClick();
        viewsleaspersonordbook cart = Robolectric.buildActivity(viewsleaspersonordbook.class, shadowOf(book).getNextStartedActivity()).setup().get();
        // The order count is taken before submitting, so a refused order can be shown to add no
        // row.
        int orders = AppTestRunner.SERVER.store().table("orders").size();
        Finger.tap(cart, cart.findViewById(R.id.tvsrchstk));
        // Either outcome ends the wait: the spinner closing or the cart finishing. A wrongly
        // accepted order therefore fails the assertions below instead of hanging the test.
        Await.until(() -> !viewsleaspersonordbook.progress.isShowing() || cart.isFinishing());

        assertEquals("You are not connected to this supplier", ShadowToast.getTextOfLatestToast());
        assertFalse(cart.isFinishing());
        // The static product selection still holds both products after the refusal.
        assertEquals(2, salespersonOrderbook.productSelectedprdId.size());
        assertEquals(orders, AppTestRunner.SERVER.store().table("orders").size());
    }
}
