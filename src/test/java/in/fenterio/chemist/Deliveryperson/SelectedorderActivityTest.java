/*
 * Follows order 9001 from the delivery person's home through the detail screen, the products list,
 * the batch editor and the invoice to its submission. It then checks the server's store and the
 * chemist's delivered-orders screens. The @Before step seeds two lines and opens
 * SelectedorderActivity. The helpers tap a row to open its batch screen, submit a unit count, and
 * open the invoice. The tests cover a partial delivery that succeeds, an empty count, and an
 * excess count refused first by the screen and then by the server.
 */
package in.fenterio.chemist.Deliveryperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Delivery_order_details;
import in.fenterio.chemist.Invoice;
import in.fenterio.chemist.Ordersummaryordetails;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.filterordersbydate;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J33: the delivery person edits a line's batch and quantity, submits the invoice, and the order is delivered. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SelectedorderActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Kept so a test can check, after submitting, that the delivered order has left the home's
     * list.
     */
    private DeliveryPersonActivity home;
    private SelectedorderActivity products;

    /** Order 9001 of two lines: 4 x Parasun (Rs 30, 12% tax) and 4 x Coughnova (Rs 71.20, 12% tax). */
    @Before
    public void openProducts() throws Exception {
        AppTestRunner.SERVER.reset();
        DeliveryPersonActivityTest.assignedOrder("9001", "301");
        // Adds line "90012" next to the "90011" that assignedOrder seeded, so the products list
        // has two rows.
        AppTestRunner.SERVER.store().insert("order_lines", DeliveryPersonActivityTest.obj("ORDL", "90012", "ORDER_ID", "9001",
                "SKU_ID", "9", "PRODUCT_NAME", "Coughnova Syrup", "RATE", "71.20", "TAX_NAME", "GST", "TAX_PERC", "12",
                "ORDER_QUANTITY", "4", "APPROVED_QUANTITY", "4", "LINE_STATUS", "HANDLED"));
        home = DeliveryPersonActivityTest.openFirstInvoice();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        detail screen = Robolectric.buildActivity(detail.class, next).setup().get();
        screen.findViewById(R.id.btn_view_products).performClick();
        // The products screen is built from the intent the detail screen started when its
        // view-products button was clicked.
        products = Robolectric.buildActivity(SelectedorderActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /**
     * The row is a RecyclerView child index, which matches the adapter position only while every
     * row is on screen.
     */
    private TextView quantity(int row) {
        RecyclerView list = products.findViewById(R.id.lvprodetails);
        return (TextView) list.getChildAt(row).findViewById(R.id.etOrderQty);
    }

    /** Taps a line; Addbatchnumberactivtiy opens with the product's batches from the server. */
    private Addbatchnumberactivtiy tap(int row) {
        ((RecyclerView) products.findViewById(R.id.lvprodetails)).getChildAt(row).performClick();
        // A one-element array lets the lambda store the intent it finds, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // The batches come from the server, so the batch screen starts only after that answer,
        // hence the wait.
        Await.until(() -> (next[0] = shadowOf(products).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Addbatchnumberactivtiy.class, next[0]).setup().get();
    }

    /**
     * Types the unit count, clicks submit, and idles the main looper so the products row shows the
     * result before the caller reads it.
     */
    private static void submit(Addbatchnumberactivtiy screen, String units) {
        ((EditText) screen.findViewById(R.id.edqty)).setText(units);
        screen.findViewById(R.id.txtsubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The invoice as it opens on the 360x800 screen: its Amount is filled when its list shows the total row. */
    private Invoice invoice() {
        // The approve button opens the invoice, which is built from that started intent.
        products.findViewById(R.id.btnApprove).performClick();
        return Robolectric.buildActivity(Invoice.class, shadowOf(products).getNextStartedActivity()).setup().get();
    }

    private static JsonObject line(String ordl) {
        // Reads a line back from the server store by its line key, to check what submission saved.
        return AppTestRunner.SERVER.store().find("order_lines", "ORDL", ordl);
    }

    @Test
    public void deliveredWithFewerUnitsOfABatch() throws Exception {
        Addbatchnumberactivtiy batch = tap(0);
        assertEquals("B012611", ((TextView) batch.findViewById(R.id.edbatchnumber)).getText().toString());
        submit(batch, "1");
        // Entering 1 unit on the first batch takes one off the ordered 4, which leaves 3.
        assertEquals("3", quantity(0).getText().toString());
        submit(tap(1), "1");
        assertEquals("3", quantity(1).getText().toString());
        // 3 x 71.20 plus 12 % tax in paise, not the ordered line's 318.98 scaled by 3/4 (239.24)
        assertEquals("239.23", selectedproductadapter.Deliveryperson_ordered_product_total_price.get(1));

        // Parasun's line comes to 3 × 30.00 × 1.12 = 100.80, and Coughnova's to 3 × 71.20 × 1.12 =
        // 239.232, kept as 239.23.
        Invoice bill = invoice();
        assertEquals("INV9001", ((TextView) bill.findViewById(R.id.ordidvalue)).getText().toString());
        assertEquals("340.00", ((TextView) bill.findViewById(R.id.Amntvalue)).getText().toString()); // 100.80 + 239.23, to the rupee
        bill.findViewById(R.id.tvsubmit).performClick();
        // Submission goes to the server in the background, and the invoice finishes only once it
        // succeeds.
        Await.until(bill::isFinishing);
        // Once delivered, the order is no longer listed, so the home that stayed open shows no
        // groups.
        assertEquals(0, home.expListView.getExpandableListAdapter().getGroupCount());
        assertEquals("DELIVERED", AppTestRunner.SERVER.store().find("orders", "ORDER_ID", "9001").get("DELIVERY_STATUS").getAsString());
        assertEquals("3", line("90011").get("DELIVERED_QUANTITY").getAsString());
        assertEquals("B012611", line("90011").get("BATCH_NUM").getAsString());
        assertEquals("3", line("90012").get("DELIVERED_QUANTITY").getAsString());
        assertEquals("340.00", AppTestRunner.SERVER.store().find("orders", "ORDER_ID", "9001").get("TOTAL_AMOUNT").getAsString());

        // the chemist's delivered orders show it
        SignedInChemist.signIn();
        // The chemist's date filter: the last-30-days option below selects the period, and submit
        // opens the delivered orders.
        filterordersbydate f = Robolectric.buildActivity(filterordersbydate.class).setup().get();
        ((RadioButton) f.findViewById(R.id.last30days)).setChecked(true);
        f.findViewById(R.id.submitbutton).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(f).getNextStartedActivity()) != null);
        Delivery_order_details d = Robolectric.buildActivity(Delivery_order_details.class, next[0]).setup().get();
        RecyclerView list = d.findViewById(R.id.lv2Exp);
        // Measuring and laying out the list, then idling, creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until(() -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        Ordersummaryordetails s = Robolectric.buildActivity(Ordersummaryordetails.class, next[0]).setup().get();
        assertEquals("INV9001", ((TextView) s.findViewById(R.id.lvOrder)).getText().toString());
        // Two items, one for each delivered line.
        assertEquals("2", ((TextView) s.findViewById(R.id.itemsvalue)).getText().toString());
        // 100.80 + 239.23 = 340.03, unrounded, while the invoice and the stored total show 340.00.
        assertEquals("340.03", ((TextView) s.findViewById(R.id.totalwithVATvalue)).getText().toString()); // the delivered units' total
    }

    @Test
    public void submitWithNoUnitsKeepsTheBatchScreen() throws Exception {
        Addbatchnumberactivtiy batch = tap(0);
        // An empty count is refused with a toast, the batch screen stays open, and the row keeps
        // its ordered 4.
        submit(batch, "");
        assertEquals("Enter a valid quantity", ShadowToast.getTextOfLatestToast());
        assertFalse(batch.isFinishing());
        assertEquals("4", quantity(0).getText().toString());
    }

    @Test
    public void moreUnitsThanOrderedAreRefused() throws Exception {
        Addbatchnumberactivtiy batch = tap(0);
        // 5 is more than the ordered 4, so the screen refuses it before anything reaches the
        // server.
        submit(batch, "5");
        assertEquals("Quantity is greater than order quantity", ShadowToast.getTextOfLatestToast());
        assertFalse(batch.isFinishing());
        assertEquals("4", quantity(0).getText().toString());

        // one unit off, then three of another batch: the server refuses 6 of the 4 ordered
        submit(batch, "1");
        // Tapping the same row again opens a second batch screen, here for another batch chosen in
        // the spinner.
        Addbatchnumberactivtiy another = tap(0);
        ((Spinner) another.findViewById(R.id.spnrbatchnum)).setSelection(1);
        // Idling lets the spinner's selection of the second batch be handled before the count is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        submit(another, "3");
        // 3 left after the first batch plus 3 from the second gives 6, which the screen accepts.
        assertEquals("6", quantity(0).getText().toString());
        Invoice bill = invoice();
        bill.findViewById(R.id.tvsubmit).performClick();
        // The server checks 6 against the ordered 4 and its refusal arrives in the background,
        // hence the wait for the toast.
        Await.until(() -> ShadowToast.getTextOfLatestToast().startsWith("Quantity of"));
        assertEquals("Quantity of Parasun 500 Tablet is greater than order quantity", ShadowToast.getTextOfLatestToast());
        assertTrue(!bill.isFinishing());
        // The refused submission leaves the order's delivery status unchanged.
        assertEquals("APPROVED", AppTestRunner.SERVER.store().find("orders", "ORDER_ID", "9001").get("DELIVERY_STATUS").getAsString());
    }
}
