/*
 * Runs the delivery person's home against the in-process test server. Orders are seeded straight
 * into the server's store, and the person signs in through FieldStaff. assignedOrder seeds an
 * order with one line, and obj builds the JSON rows it inserts. openFirstInvoice signs in, waits
 * for the expandable list, expands the first chemist and clicks its first invoice.
 * SelectedorderActivityTest reuses these three helpers to reach the products screen.
 */
package in.fenterio.chemist.Deliveryperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.FieldStaff;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J32: the delivery person's home lists the invoices assigned to him; a tap opens the invoice's detail. */
@RunWith(AppTestRunner.class)
public class DeliveryPersonActivityTest {

    @Before
    public void seed() throws Exception {
        // Clears the server store so orders seeded by earlier tests cannot show up in this test's
        // list.
        AppTestRunner.SERVER.reset();
    }

    /** The delivery person 301 signed in through his sign-in screen, on his home. */
    static DeliveryPersonActivity signedInHome() throws Exception {
        // Role "3" makes FieldStaff pick row 1 or row 5 of the launcher, depending on whether the
        // account has an email. setup() then creates, starts and resumes the home.
        return FieldStaff.signIn(DeliveryPersonActivity.class, "9000000011", "deliver123", "3").setup().get();
    }

    /** An order of chemist 2001 that stockist 1001 approved and gave to delivery person 301. */
    public static void assignedOrder(String orderId, String person) {
        // The person argument lets a test seed an order for someone else, one the signed-in
        // person's home must leave out.
        AppTestRunner.SERVER.store().insert("orders", obj("ORDER_ID", orderId, "BUYER_ORG_ID", "2001", "BUYER_EMP_ID", "201",
                "SELLER_ORG_ID", "1001", "STATUS", "HANDLED", "DELIVERY_STATUS", "APPROVED", "ORDER_DATE", "2026-12-15 10:00:00",
                "LAST_MODIFIED", "2026-12-15 11:00:00", "SALES_INVOICE_NO", "INV" + orderId, "DELIVERY_PERSON_ID", person,
                "PAYMENT_STATUS", "PENDING"));
        // The line key is the order id with "1" appended, so order 9001 gets line "90011", the key
        // SelectedorderActivityTest reads back.
        AppTestRunner.SERVER.store().insert("order_lines", obj("ORDL", orderId + "1", "ORDER_ID", orderId, "SKU_ID", "1",
                "PRODUCT_NAME", "Parasun 500 Tablet", "RATE", "30.00", "TAX_NAME", "GST", "TAX_PERC", "12",
                "ORDER_QUANTITY", "4", "APPROVED_QUANTITY", "4", "LINE_STATUS", "HANDLED"));
    }

    /**
     * Builds an object from alternating key and value arguments, each stored as a string property.
     * An odd count throws on kv[i + 1].
     */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** Opens the home, waits for the list, expands the first chemist and taps its first invoice. */
    static DeliveryPersonActivity openFirstInvoice() throws Exception {
        DeliveryPersonActivity home = signedInHome();
        ExpandableListView list = home.findViewById(R.id.delexplv);
        // The adapter is set only after the server's answer arrives, so expanding before then
        // would find no groups.
        Await.until(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        // Without measuring and laying out, the list has no child views and getChildAt below
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 0 is the expanded group's header, so position 1 is its first invoice.
        View child = list.getChildAt(1);
        list.performItemClick(child, 1, list.getItemIdAtPosition(1));
        // Runs the work the click posted to the main looper, so the started detail intent is
        // recorded before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void assignedInvoiceOpensItsDetail() throws Exception {
        assignedOrder("9001", "301");
        assignedOrder("9002", "302");
        DeliveryPersonActivity home = openFirstInvoice();
        ExpandableListView list = home.findViewById(R.id.delexplv);
        // Two orders were seeded, but 9002 belongs to person 302, so only one chemist group
        // appears.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("City Care Chemist", list.getExpandableListAdapter().getGroup(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(detail.class.getName(), next.getComponent().getClassName());
        // A second read returns null, which shows the tap started the detail screen once and not
        // twice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // once
        detail screen = Robolectric.buildActivity(detail.class, next).setup().get();
        assertEquals("INV9001", ((TextView) screen.findViewById(R.id.tv_invoice_no)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_to)).getText().toString().startsWith("City Care Chemist"));
        assertTrue(((TextView) screen.findViewById(R.id.tv_from)).getText().toString().contains("9000000001"));
    }

    @Test
    public void nothingAssignedSaysSo() throws Exception {
        // No order is seeded, so the home's only outcome is the toast. It arrives after the server
        // answers, hence the wait.
        signedInHome();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Order not assigned to delivery person", ShadowToast.getTextOfLatestToast());
    }
}
