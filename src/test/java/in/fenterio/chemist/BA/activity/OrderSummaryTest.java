package in.fenterio.chemist.BA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.Product_Details;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J36: cart → dealer (chemist tab) → order summary with a margin → set_order, on a phone's screen.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderSummaryTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        BaSession.signIn("501", "1002");
        // the catalogue as MainActivity stores it, and one product in the cart
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        Product_Details catalogue = ApiUtils.geturl().products("1002", "product_info").execute().body();
        db.insertData(catalogue.getBaprdlist().get(0).getVInsert());
        db.insertProductsToCart("1|3");
    }

    /** Typing a quantity in a cart row shows the row's total for it: 3 × 96.00 (Pantapex 40, PTR). */
    @Test
    public void typedQuantitySetsTheRowTotal() {
        new DBAdapter(RuntimeEnvironment.getApplication()).insertProductsToCart("6|1");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rv_cart);
        Await.until(() -> rows.getChildCount() == 2);
        android.view.View row = rows.getChildAt(1);
        ((EditText) row.findViewById(R.id.et_qty)).setText("3");
        assertEquals("288.0", ((TextView) row.findViewById(R.id.tv_totalprice)).getText().toString());
    }

    /** Minus on a row whose quantity was cleared leaves that product's quantity alone, whatever another row was set to. */
    @Test
    public void minusOnAClearedRowKeepsItsQuantity() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.insertProductsToCart("6|1");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rv_cart);
        Await.until(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.iv_plus).performClick(); // 3 → 4
        android.view.View row = rows.getChildAt(1);
        ((EditText) row.findViewById(R.id.et_qty)).setText("");
        row.findViewById(R.id.iv_minus).performClick();
        assertEquals("", ((EditText) row.findViewById(R.id.et_qty)).getText().toString());
        assertEquals("1|4^6|1", db.getAllCartProductsString());
    }

    /**
     * The arrow in the sheet's peek opens the sheet on the order's lines, whose margin field takes a touch, and closes it; the back
     * arrow, leading the form, closes the summary without a scroll.
     */
    @Test
    public void arrowsOpenTheSheetAndCloseTheSummary() {
        Intent open = new Intent().putExtra("stockistid", "2001").putExtra("stockistname", "City Care Chemist").putExtra("stockisttype", "Chemist");
        OrderSummary summary = Robolectric.buildActivity(OrderSummary.class, open).setup().get();
        RecyclerView lines = summary.findViewById(R.id.rv_ordersummaryod);
        Await.until(() -> lines.getChildCount() > 0);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(summary.findViewById(R.id.bottom_sheet_cart));
        Finger.tap(summary, summary.findViewById(R.id.arrow));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        EditText margin = lines.getChildAt(0).findViewById(0); // the adapter gives each row's margin field its position as id
        Finger.tap(summary, margin);
        assertTrue(margin.isFocused());
        Finger.tap(summary, summary.findViewById(R.id.arrow));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        Finger.tap(summary, summary.findViewById(R.id.backarrow_ordersummary));
        assertTrue(summary.isFinishing());
    }

    /** Adding credit again after the payment service answered unpaid starts a new transaction, not the failed one's id. */
    @Test
    public void addingCreditAgainAfterAFailedPaymentTakesANewTransactionId() {
        Intent open = new Intent().putExtra("stockistid", "2001").putExtra("stockistname", "City Care Chemist").putExtra("stockisttype", "Chemist");
        OrderSummary summary = Robolectric.buildActivity(OrderSummary.class, open).setup().get();
        Finger.tap(summary, summary.findViewById(R.id.creditLL));
        ((android.widget.Spinner) summary.findViewById(R.id.actv_credit)).setSelection(1);
        String[] txnids = new String[2];
        for (int i = 0; i < 2; i++) {
            Finger.tap(summary, summary.findViewById(R.id.btn_paymoney));
            Intent pay = shadowOf(summary).getNextStartedActivityForResult().intent;
            txnids[i] = String.valueOf(((java.util.Map<?, ?>) pay.getSerializableExtra(PayUmoneyActivity.EXTRA_PARAMS)).get("txnid"));
            PayUmoneyActivity service = Robolectric.buildActivity(PayUmoneyActivity.class, pay).setup().get();
            shadowOf(summary).receiveResult(pay, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        }
        assertTrue(txnids[0] + " twice", !txnids[0].equals(txnids[1]));
    }

    /** The summary could not be priced (its product was withdrawn): Pay later places no order and says so. */
    @Test
    public void payLaterAfterAFailedSummaryPlacesNoOrder() {
        AppTestRunner.SERVER.store().delete("products", p -> "1".equals(p.get("PRODUCT_ID").getAsString()));
        Intent open = new Intent().putExtra("stockistid", "2001").putExtra("stockistname", "City Care Chemist").putExtra("stockisttype", "Chemist");
        OrderSummary summary = Robolectric.buildActivity(OrderSummary.class, open).setup().get();
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        Finger.tap(summary, summary.findViewById(R.id.btn_paylater));
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        assertEquals("Order summary not loaded", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppTestRunner.SERVER.store().where("orders", "BA_ID", "501").size());
    }

    @Test
    public void orderForChemistIsPlacedWithMargin() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.btn_order).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SelectDealer.class.getName(), next.getComponent().getClassName());

        SelectDealer dealer = Robolectric.buildActivity(SelectDealer.class, next).setup().get();
        ((ViewPager) dealer.findViewById(R.id.viewpager_dealer)).setCurrentItem(1, false);
        Await.until(() -> {
            RecyclerView chemists = dealer.findViewById(R.id.rv_chemistnames);
            return chemists != null && chemists.getChildCount() > 0;
        });
        // the dealer row, touched at its centre as a finger does
        Finger.tap(dealer, ((RecyclerView) dealer.findViewById(R.id.rv_chemistnames)).getChildAt(0));
        Intent summaryIntent = shadowOf(dealer).getNextStartedActivity();
        assertNotNull("a tap on the dealer row opens its order summary", summaryIntent);
        assertEquals("2001", summaryIntent.getStringExtra("stockistid"));

        OrderSummary summary = Robolectric.buildActivity(OrderSummary.class, summaryIntent).setup().get();
        RecyclerView lines = summary.findViewById(R.id.rv_ordersummaryod);
        Await.until(() -> lines.getAdapter() != null && lines.getChildCount() > 0);
        // the adapter gives each row's margin field its position as id
        ((EditText) lines.getChildAt(0).findViewById(0)).setText("10");
        double shownNet = Double.parseDouble(((TextView) summary.findViewById(R.id.tv_netTotal)).getText().toString());
        summary.findViewById(R.id.btn_paylater).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.margin) != null);

        List<JsonObject> orders = AppTestRunner.SERVER.store().where("orders", "BA_ID", "501");
        assertEquals(1, orders.size());
        assertEquals("2001", orders.get(0).get("BUYER_ORG_ID").getAsString());
        // stored and taken from the deposit as the net the summary showed
        assertEquals(shownNet, Double.parseDouble(orders.get(0).get("TOTAL_AMOUNT").getAsString()), 0.001);
        assertEquals(shownNet, Double.parseDouble(orders.get(0).get("BA_DEPOSIT_USED").getAsString()), 0.001);
        TextView earned = ShadowDialog.getLatestDialog().findViewById(R.id.margin);
        assertTrue(earned.getText().toString(), earned.getText().toString().matches("You Earned : ₹ [1-9].*"));
        assertEquals(0, new DBAdapter(RuntimeEnvironment.getApplication()).getCartCount());
    }
}
