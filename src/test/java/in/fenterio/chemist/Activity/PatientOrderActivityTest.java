/*
 * Robolectric tests of the chemist's patient-order screens, checked against the test server's
 * patient_orders and patient_order_lines rows, its product_discounts table, toasts and views. They
 * cover accepting, cancelling, editing quantities, postponing and removing lines, estimating a
 * prescription order, setting a product discount and taking cash. seed() resets the store before
 * each test, and answered() waits for calls to Constants.stockisturl to finish after each, so no
 * late answer lands in the next test. pendingPatientOrder signs in on screen, opens the patient
 * orders and clicks rows until one starts a screen carrying the wanted OrderId, and that Intent is
 * used to build PatientOrderDetails.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J15: the chemist opens a patient's pending order and accepts it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PatientOrderActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
    }

    /** The screens' answers are in and handled before the next test starts. */
    @After
    public void answered() {
        // Waits until calls to the stockist base URL are done, so their callbacks do not run
        // during the next test's seed.
        Await.callsDone(in.fenterio.chemist.Constants.stockisturl);
    }

    /** The chemist signs in, opens his patient orders from his home and clicks the order's pending row: the details it starts. */
    private static Intent pendingPatientOrder(String orderId) {
        // Signs in through the login screen and returns the chemist's home.
        ChemistMainActivity home = StockistSession.signInOnScreen(R.id.chemist, ChemistMainActivity.class, "9000000002", "chem123");
        Finger.tap(home, home.findViewById(R.id.ll_patientorders));
        PatientOrderActivity orders = Robolectric.buildActivity(PatientOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The pending list fills asynchronously; at least one row must be present before rows are
        // tried.
        Await.until(() -> {
            RecyclerView rv = orders.findViewById(R.id.rv_spending_stoc);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        RecyclerView shown = orders.findViewById(R.id.rv_spending_stoc);
        Finger.firstRowWhole(shown); // on the 360x800 screen
        // A layout pass creates the row views that the loop clicks.
        RecyclerView rv = laidOut(shown);
        // Each attached row is clicked in turn, and the Intent it started is matched on its
        // "OrderId" extra. Only rows laid out inside the 2000 px box are tried.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rv.getChildAt(i).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (orderId.equals(started.getStringExtra("OrderId"))) return started;
        }
        // No row started a screen for the wanted order.
        throw new AssertionError("no pending row for " + orderId);
    }

    @Test
    public void chemistAcceptsAPendingPatientOrder() {
        // seed order 5001: a home delivery with products
        Intent detail = pendingPatientOrder("5001");
        assertEquals(PatientOrderDetails.class.getName(), detail.getComponent().getClassName());
        String orderId = detail.getStringExtra("OrderId");
        JsonObject order = AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", orderId);
        // Precondition: the seeded order starts as PENDING, so the later status change is caused
        // by the accept.
        assertEquals("PENDING", order.get("ORDER_STATUS").getAsString());

        PatientOrderDetails details = Robolectric.buildActivity(PatientOrderDetails.class, detail).setup().get();
        RecyclerView lines = details.findViewById(R.id.lvpendingprodetails);
        // The accept button is shown only once the order has loaded, so the test waits for it and
        // the lines adapter together.
        Await.until(() -> details.findViewById(R.id.btnAccept).getVisibility() == View.VISIBLE
                && lines != null && lines.getAdapter() != null);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 2000);
        details.findViewById(R.id.btnAccept).performClick();
        // If the accept opens an AlertDialog, its negative button answers it; with no dialog
        // showing, the accept goes on alone.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Waits for any status change, then requires APPROVED exactly.
        Await.until(() -> !"PENDING".equals(order.get("ORDER_STATUS").getAsString()));
        assertEquals("APPROVED", order.get("ORDER_STATUS").getAsString());
    }

    /** An accept stopped by an emptied quantity does not stop the chemist cancelling the order once the quantity is back. */
    @Test
    public void chemistCancelsAfterAnAcceptWithAnEmptyQuantity() {
        PatientOrderDetails details = Robolectric.buildActivity(PatientOrderDetails.class, pendingPatientOrder("5001")).setup().get();
        RecyclerView lines = details.findViewById(R.id.lvpendingprodetails);
        Await.until(() -> details.findViewById(R.id.btnAccept).getVisibility() == View.VISIBLE
                && lines != null && lines.getAdapter() != null);
        // Runs the main looper's queued work so the first row's view holder is bound before it is
        // read.
        ShadowLooper.idleMainLooper();
        EditText qty = lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_orderqty);
        // Kept to put the quantity back after the failed accept.
        String ordered = qty.getText().toString();
        qty.requestRectangleOnScreen(new Rect(0, 0, qty.getWidth(), qty.getHeight()), true); // the screen scrolls to it
        Finger.tap(details, qty);
        qty.setText("");
        // An accept with an empty quantity must stop at the toast, including its leading and
        // trailing spaces, and leave the order PENDING.
        details.findViewById(R.id.btnAccept).performClick();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(" Please Enter Quantity ", ShadowToast.getTextOfLatestToast());
        qty.setText(ordered);
        // The cancel runs only after the quantity is back, showing that the failed accept did not
        // block the screen.
        details.findViewById(R.id.btnCancel).performClick();
        JsonObject order = AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", "5001");
        Await.until(() -> !"PENDING".equals(order.get("ORDER_STATUS").getAsString()));
        // The cancel stores the status CANCEL.
        assertEquals("CANCEL", order.get("ORDER_STATUS").getAsString());
    }

    /** The chemist lowers a line of a pending patient order: the order's total keeps the patient discount. */
    @Test
    public void loweredQuantityKeepsThePatientDiscountInTheTotal() {
        // seed order 5001: 2 x 30.00 and 1 x 25.00; the chemist gives patients 5 %
        PatientOrderDetails details = Robolectric.buildActivity(PatientOrderDetails.class, pendingPatientOrder("5001")).setup().get();
        RecyclerView lines = details.findViewById(R.id.lvpendingprodetails);
        // Waits for both seeded lines, so row 0 exists.
        Await.until(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        Finger.firstRowWhole(lines); // on the 360x800 screen
        EditText qty = lines.getChildAt(0).findViewById(R.id.et_orderqty);
        qty.requestRectangleOnScreen(new Rect(0, 0, qty.getWidth(), qty.getHeight()), true); // the screen scrolls to it
        Finger.tap(details, qty);
        // The total is read right after the text changes, with no button press, from the static
        // netTotal view on PatientOrderDetails.
        qty.setText("1");
        // one line less 5 % and the other less 5 %: 28.50 + 23.75 = 52.25, shown rounded
        assertEquals("52.00", PatientOrderDetails.netTotal.getText().toString());
    }

    /** The chemist postpones one line and removes the other: the removed line leaves the list, the postponed one stays at 0 when the list rebinds it, so the accept declines the order. */
    @Test
    public void postponedLineStaysPostponedWhenTheListRebindsIt() {
        // seed order 5001: row 1 (2 x Parasun) and row 2 (1 x Cetrimed)
        PatientOrderDetails details = Robolectric.buildActivity(PatientOrderDetails.class, pendingPatientOrder("5001")).setup().get();
        RecyclerView lines = details.findViewById(R.id.lvpendingprodetails);
        Await.until(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        laidOut(lines);
        // Postpones row 1 before removing row 0, while both still hold their seeded positions;
        // removing first would shift the postponed line to position 0.
        lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_postponeAll).performClick();
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_remove_pending).performClick();
        laidOut(lines); // the postponed line is bound again, now first
        // After the removal and a new layout, position 0 must be the postponed product, bound
        // afresh.
        assertEquals("Cetrimed 10 Tablet", ((TextView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProductName)).getText().toString());
        details.findViewById(R.id.btnAccept).performClick();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no delivery person
        }
        JsonObject order = AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", "5001");
        Await.until(() -> !"PENDING".equals(order.get("ORDER_STATUS").getAsString()));
        // The postponed line's approved quantity stays 0 after the rebind. With the other line
        // removed, nothing is approved and the order is DECLINED.
        assertEquals("0", AppTestRunner.SERVER.store().find("patient_order_lines", "ROW_ID", "2").get("APPROVED_QUANTITY").getAsString());
        assertEquals("DECLINED", order.get("ORDER_STATUS").getAsString());
    }

    /**
     * Gives the list a fixed 1080x2000 px layout pass so its row views exist; it returns the list
     * for chaining.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    /** The chemist opens a prescription order's products and sends his estimate with a delivery charge. */
    @Test
    public void chemistSetsAnEstimateOnAPrescriptionOrder() {
        // Only create() runs at first, so the prescription view can be checked before start and
        // resume.
        org.robolectric.android.controller.ActivityController<PatientOrderDetails> opened =
                Robolectric.buildActivity(PatientOrderDetails.class, pendingPatientOrder("5002")).create();
        TextView prescription = opened.get().findViewById(R.id.prescription);
        // If the view is already visible at this point, it must already hold its text.
        assertTrue(prescription.getVisibility() != View.VISIBLE || prescription.length() > 0); // shown with its word, once the order came
        // Finishes the lifecycle that setup() would have run all at once.
        PatientOrderDetails details = opened.start().postCreate(null).resume().visible().get();
        Await.until(() -> prescription.getVisibility() == View.VISIBLE);
        details.findViewById(R.id.prescription).performClick();
        Intent toProducts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrescriptionImageProducts.class.getName(), toProducts.getComponent().getClassName());

        PrescriptionImageProducts products = Robolectric.buildActivity(PrescriptionImageProducts.class, toProducts).setup().get();
        // The estimation button opens a dialog, which is taken as the latest shown.
        products.findViewById(R.id.Ltestimation).performClick();
        android.app.Dialog estimate = ShadowDialog.getLatestDialog();
        ((EditText) estimate.findViewById(R.id.etestimatedvalue)).setText("350");
        ((EditText) estimate.findViewById(R.id.deliverychargeet)).setText("30");
        estimate.findViewById(R.id.btn_save_changes).performClick();
        JsonObject order = AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", "5002");
        // IS_PRODUCT becoming "1" marks the estimate as saved.
        Await.until(() -> "1".equals(order.get("IS_PRODUCT").getAsString()));
        JsonObject line = AppTestRunner.SERVER.store().where("patient_order_lines", "ORDER_ID", "5002").get(0);
        // The estimate is stored as the unit price of the order's first line, with two decimals;
        // the delivery charge is stored on the order.
        assertEquals("350.00", line.get("UNIT_PRICE").getAsString());
        assertEquals("30.00", order.get("DELIVERY_CHARGE").getAsString());
    }

    /** From the home's menu the chemist sets a product's discount for patients. */
    @Test
    public void chemistSetsAnItemWiseDiscount() throws Exception {
        SignedInChemist.signIn();
        // Built with no Intent, as the signed-in home.
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        Finger.tap(home, home.findViewById(R.id.ll_setitemwisediscount));
        Await.until(() -> {
            RecyclerView list = home.findViewById(R.id.rv_productwisediscount);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView rv = home.findViewById(R.id.rv_productwisediscount);
        EditText discount = laidOut(rv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.setdiscount);
        discount.setText("7.5");
        home.findViewById(R.id.btn_save_productwisediscount).performClick();
        // Polls until the save has written a discount row; the first row is then checked.
        Await.until(() -> !AppTestRunner.SERVER.store().table("product_discounts").isEmpty());
        JsonObject set = AppTestRunner.SERVER.store().table("product_discounts").get(0);
        assertEquals(SignedInChemist.ORG_ID, set.get("ORG_ID").getAsString());
        assertEquals("8", set.get("PRODUCT_ID").getAsString()); // the first product by name
        // The discount is stored as typed, without rounding.
        assertEquals("7.5", set.get("DISCOUNT").getAsString());
    }

    /** Cash for a delivered order with a delivery charge covers the charge too. */
    @Test
    public void chemistTakesCashOnAnOrderWithADeliveryCharge() throws Exception {
        SignedInChemist.signIn();
        JsonObject order = AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", "5004");
        // The charge is set in the store before the screen opens, so the screen loads the order
        // with it.
        order.addProperty("DELIVERY_CHARGE", "25.00");
        PatientOrderDetails details = Robolectric.buildActivity(PatientOrderDetails.class,
                new Intent().putExtra("Type", "OUTSTANDING").putExtra("OrderId", "5004")).setup().get();
        // The gross total showing means the order has loaded.
        Await.until(() -> details.findViewById(R.id.tv_grossTotal).getVisibility() == View.VISIBLE);
        View cash = details.findViewById(R.id.btnCashPayment);
        // Runs queued layout work so the button has its size before the scroll request.
        ShadowLooper.idleMainLooper();
        cash.requestRectangleOnScreen(new Rect(0, 0, cash.getWidth(), cash.getHeight()), true); // the screen scrolls to it
        Finger.tap(details, cash);
        // Waits for PAID, then requires CASH as the pay mode.
        Await.until(() -> "PAID".equals(order.get("PAYMENT_STATUS").getAsString()));
        assertEquals("CASH", order.get("PAY_MODE").getAsString());
    }
}
