/*
 * Drives the chemist's Payments screens against the test server. Before each test, seed resets the
 * server, stores one delivered, invoiced and unpaid order with a single billed line, and signs the
 * chemist in. Each test opens activities with Robolectric and follows a click by building the next
 * activity from the intent the previous screen started. It then checks texts, toasts and the rows
 * the server stored. firstRow is shared by the list checks and forces a RecyclerView to lay out so
 * its first row can be read. Two tests change the seeded order or table before the screen opens,
 * to cover a settled balance and a server failure.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Fragments.PendingPaymentChemistListFragment;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J19: the chemist's pending payments, per stockist, then per order, then the order's billed lines. */
@RunWith(AppTestRunner.class)
public class PaymentHistoryActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs before every test, so each test starts from a reset server that holds this order. The
     * stockist name checked later is not seeded here, so it comes from the server's reset data.
     */
    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        // a delivered, invoiced order of the chemist from stockist 1001, unpaid: 10 x Rs 50 + 12% tax
        JsonObject o = new JsonObject();
        o.addProperty("ORDER_ID", "11"); o.addProperty("BUYER_ORG_ID", "2001"); o.addProperty("BUYER_EMP_ID", "201");
        o.addProperty("SELLER_ORG_ID", "1001"); o.addProperty("STATUS", "HANDLED"); o.addProperty("DELIVERY_STATUS", "DELIVERED");
        o.addProperty("ORDER_DATE", "2026-12-01 10:00:00"); o.addProperty("SALES_INVOICE_NO", "INV-11");
        // TOTAL_AMOUNT matches the single line below: 10 × 50 = 500, and 12% of 500 = 60, which
        // gives 560.00. With PAID_AMOUNT 0, the whole 560.00 is outstanding.
        o.addProperty("TOTAL_AMOUNT", "560.00"); o.addProperty("PAID_AMOUNT", "0");
        AppTestRunner.SERVER.store().insert("orders", o);
        JsonObject l = new JsonObject();
        l.addProperty("ORDL", "1"); l.addProperty("ORDER_ID", "11"); l.addProperty("SKU_ID", "1"); l.addProperty("PRODUCT_NAME", "Paracetamol 500");
        l.addProperty("RATE", "50"); l.addProperty("TAX_NAME", "GST"); l.addProperty("TAX_PERC", "12");
        l.addProperty("ORDER_QUANTITY", "10"); l.addProperty("APPROVED_QUANTITY", "10");
        // The line joins the order through ORDER_ID 11. Both quantities are 10, so the billed
        // amount is the full 560.00 that the detail screen checks.
        AppTestRunner.SERVER.store().insert("order_lines", l);
        SignedInChemist.signIn();
    }

    /**
     * Returns the holder at adapter position 0 once the list has an adapter. Callers read
     * itemView, so an empty list gives null and the test fails there.
     */
    private static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        Await.until(() -> list.getAdapter() != null);
        // The list is not laid out on its own in this test. It is measured (0 is an unspecified
        // spec) and laid out in a 1000×3000 box so that it creates and binds its visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Runs the tasks posted to the main looper during layout before the holder is looked up.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(0);
    }

    /**
     * Reads the text of the view with this id inside a row; an id that is not a TextView throws on
     * the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void moneyAddedFromPaymentsIsStored() {
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        pay.findViewById(R.id.ll_addmoney).performClick();
        // The Add money click only records an intent. AddMoneyActivity is built from that intent
        // so it gets the same extras the app passed.
        AddMoneyActivity add = Robolectric.buildActivity(AddMoneyActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.et_amount)).setText("750");
        ((TextView) add.findViewById(R.id.et_refnum)).setText("UTR123");
        add.findViewById(R.id.btn_addmoney).performClick();
        // Saving is asynchronous, so the test waits for the activity to finish before it checks
        // the toast and the stored row.
        Await.until(add::isFinishing);
        assertEquals("Rs. 750.00 added to your wallet", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JsonObject stored = AppTestRunner.SERVER.store().find("payments", "KIND", "ADD_MONEY");
        // Typed as 750 and stored with two decimals as 750.00; the reference number goes to
        // BANK_REF_NUM.
        assertEquals("750.00", stored.get("AMOUNT").getAsString());
        assertEquals("UTR123", stored.get("BANK_REF_NUM").getAsString());
    }

    @Test
    public void gatewayNetBankingOpensBankDetails() {
        in.fenterio.chemist.PaymentGateway1 g = Robolectric.buildActivity(in.fenterio.chemist.PaymentGateway1.class).setup().get();
        ((android.widget.RadioButton) g.findViewById(R.id.radionetbanking)).setChecked(true);
        // Checking the net banking radio and pressing Proceed must start Bank_details. Only the
        // started intent is checked; that screen is never built.
        g.findViewById(R.id.Proceedbtn).performClick();
        assertEquals(in.fenterio.chemist.Bank_details.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingPaymentDownToOrderLines() {
        PaymentHistoryActivity h = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        RecyclerView stockists = null;
        // The stockist list lives in a fragment. The loop takes the view from the
        // PendingPaymentChemistListFragment, and stockists stays null if no such fragment is
        // attached.
        for (Fragment f : h.getSupportFragmentManager().getFragments()) {
            if (f instanceof PendingPaymentChemistListFragment) stockists = f.getView().findViewById(R.id.rv_paytransactions);
        }
        View row = firstRow(stockists).itemView;
        assertEquals("Shree Medical Agencies", text(row, R.id.tvname));
        // Nothing has been paid, so the balance shown equals the order's 560.00 total.
        assertEquals("560.00", text(row, R.id.tvbalanceamt));
        row.performClick();

        Intent next = shadowOf(h).getNextStartedActivity();
        PendingPaymentActivity p = Robolectric.buildActivity(PendingPaymentActivity.class, next).setup().get();
        // On the chemist's side, the send-reminder button is hidden.
        assertEquals(View.GONE, p.findViewById(R.id.btn_sendreminder).getVisibility());
        View order = firstRow(p.findViewById(R.id.rv_orders)).itemView;
        assertEquals("11", text(order, R.id.tvOrdId));
        order.performClick();

        // Built from the intent PendingPaymentActivity started when the order row was clicked.
        PaymentOrdersDetailActivity d = Robolectric.buildActivity(PaymentOrdersDetailActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        TextView total = d.findViewById(R.id.tv_totalfinal);
        // The total is filled in after the detail request returns, so the test waits for any text
        // before comparing.
        Await.until(() -> total.getText().length() > 0);
        assertEquals("560.00", total.getText().toString());
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.rv_orderdetails)).getAdapter().getItemCount());
        // The one line's total is 10 × 50 plus 12% tax, which is 560.00. It equals the order total
        // because the order has only this line.
        assertEquals("560.00", text(firstRow(d.findViewById(R.id.rv_orderdetails)).itemView, R.id.totalitemprice));
    }

    /** A chemist whose orders are paid opens Payments without an error. */
    @Test
    public void paymentsWithNothingOutstandingShowNoError() {
        // Marking the seeded order fully paid (560.00 of 560.00) leaves no stockist with a
        // balance. The edit is made on the store's row before the screen opens.
        AppTestRunner.SERVER.store().find("orders", "ORDER_ID", "11").addProperty("PAID_AMOUNT", "560.00");
        Robolectric.buildActivity(PaymentHistoryActivity.class).setup();
        Await.callsDone(in.fenterio.chemist.Constants.stockisturl);
        // No toast at all means the empty result is not reported as an error.
        assertNull(ShadowToast.getLatestToast());
    }

    /** The server fails (HTTP 500) while the chemist looks at the Paid tab: he is told so. */
    @Test
    public void paidTabTellsOfAServerError() {
        AppTestRunner.SERVER.store().table("orders").add(null); // a broken row: the server answers 500
        synchronized (AppTestRunner.SERVER.store()) { // the server answers once the chemist is on the Paid tab
            PaymentHistoryActivity h = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
            ((androidx.viewpager.widget.ViewPager) h.findViewById(R.id.viewpager_paymnenthistory)).setCurrentItem(1, false);
        }
        // Waits for the stockist calls the screen made, after the block above has released the
        // store, and only then reads the toast.
        Await.callsDone(in.fenterio.chemist.Constants.stockisturl);
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }
}
