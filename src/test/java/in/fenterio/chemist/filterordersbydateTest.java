package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.server.AppTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * J22: the chemist and the stockist list their delivered orders of a period and open each one's invoice;
 * J19: the stockist records an offline payment of one from its invoice and sees it among its transactions.
 */
@RunWith(AppTestRunner.class)
public class filterordersbydateTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        delivered("11");
        delivered("12");
    }

    /** An order the chemist got from stockist 1001 today, unpaid: 10 x Rs 50 and 4 x Rs 50, + 12% tax. */
    private static void delivered(String id) {
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        JsonObject o = new JsonObject();
        o.addProperty("ORDER_ID", id); o.addProperty("BUYER_ORG_ID", "2001"); o.addProperty("BUYER_EMP_ID", "201");
        o.addProperty("SELLER_ORG_ID", "1001"); o.addProperty("STATUS", "HANDLED"); o.addProperty("DELIVERY_STATUS", "DELIVERED");
        o.addProperty("ORDER_DATE", today); o.addProperty("DELIVERED_DATE", today); o.addProperty("SALES_INVOICE_NO", "INV-" + id);
        o.addProperty("PAYMENT_MODE", "LATER"); o.addProperty("TOTAL_AMOUNT", "784.00"); o.addProperty("PAID_AMOUNT", "0");
        o.addProperty("PAYMENT_STATUS", "PENDING");
        AppTestRunner.SERVER.store().insert("orders", o);
        line(id, id, "1", "Paracetamol 500", "10");
        line(id + "1", id, "2", "Ibusun 400", "4");
    }

    private static void line(String ordl, String id, String sku, String name, String quantity) {
        JsonObject l = new JsonObject();
        l.addProperty("ORDL", ordl); l.addProperty("ORDER_ID", id); l.addProperty("SKU_ID", sku); l.addProperty("PRODUCT_NAME", name);
        l.addProperty("RATE", "50"); l.addProperty("MRP", "60"); l.addProperty("TAX_NAME", "GST"); l.addProperty("TAX_PERC", "12");
        l.addProperty("ORDER_QUANTITY", quantity); l.addProperty("APPROVED_QUANTITY", quantity); l.addProperty("LINE_STATUS", "HANDLED");
        AppTestRunner.SERVER.store().insert("order_lines", l);
    }

    /** Last 30 days from filterordersbydate, then each delivered order's invoice; returns the last invoice screen. */
    private static Ordersummaryordetails everyOrderOpensItsInvoice(String shopName) {
        filterordersbydate f = Robolectric.buildActivity(filterordersbydate.class).setup().get();
        ((RadioButton) f.findViewById(R.id.last30days)).setChecked(true);
        f.findViewById(R.id.submitbutton).performClick();
        Intent[] next = new Intent[1];
        org.robolectric.shadows.ShadowActivity sf = shadowOf(f);
        in.fenterio.chemist.Await.until(() -> (next[0] = sf.getNextStartedActivity()) != null);

        Delivery_order_details d = Robolectric.buildActivity(Delivery_order_details.class, next[0]).setup().get();
        assertEquals("Last 30 days/Unpaid", ((TextView) d.findViewById(R.id.updatedhistory)).getText().toString());
        RecyclerView list = d.findViewById(R.id.lv2Exp);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        org.robolectric.shadows.ShadowActivity sd = shadowOf(d);
        Ordersummaryordetails s = null;
        for (int row = 0; row < 2; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(shopName, ((TextView) item.findViewById(R.id.tvShopname)).getText().toString());
            String id = ((TextView) item.findViewById(R.id.tvOrdId)).getText().toString();
            item.performClick();
            in.fenterio.chemist.Await.until(() -> (next[0] = sd.getNextStartedActivity()) != null);

            s = Robolectric.buildActivity(Ordersummaryordetails.class, next[0]).setup().get();
            assertEquals("INV-" + id, ((TextView) s.findViewById(R.id.lvOrder)).getText().toString());
            assertEquals("2", ((TextView) s.findViewById(R.id.itemsvalue)).getText().toString());
            assertEquals("784.00", ((TextView) s.findViewById(R.id.totalwithVATvalue)).getText().toString()); // 560.00 + 224.00
            assertEquals(View.GONE, s.findViewById(R.id.LayoutPaidamnt).getVisibility()); // unpaid: no paid amount
        }
        return s;
    }

    @Test
    public void chemistOpensEachDeliveredInvoice() throws Exception {
        SignedInChemist.signIn();
        everyOrderOpensItsInvoice("Shree Medical Agencies");
    }

    /** A stored payment status "pending": the invoice opens and shows nothing paid awaiting confirmation. */
    @Test
    public void chemistOpensAnInvoiceWithPaymentPending() throws Exception {
        SignedInChemist.signIn().edit().putString("is_payment_status", "pending").commit();
        Ordersummaryordetails s = everyOrderOpensItsInvoice("Shree Medical Agencies");
        assertEquals("0", ((TextView) s.findViewById(R.id.txtpendingfromvalue)).getText().toString());
    }

    @Test
    public void submitWithoutAPeriodAsksForOne() throws Exception {
        SignedInChemist.signIn();
        filterordersbydate f = Robolectric.buildActivity(filterordersbydate.class).setup().get();
        f.findViewById(R.id.submitbutton).performClick();
        assertEquals("Please select Period/Order type accordingly", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(f).getNextStartedActivity());
    }

    /** The period screen's receiver, which opens the order list, takes no broadcast from other apps. */
    @Test
    public void periodScreenTakesNoOtherAppsBroadcast() throws Exception {
        SignedInChemist.signIn();
        Robolectric.buildActivity(filterordersbydate.class).setup();
        org.robolectric.shadows.ShadowApplication.Wrapper period = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(filterordersbydate.ACTION_APPROVED_PRODUCT_FILTER_PRODUCT)).findFirst().get();
        assertEquals(android.content.Context.RECEIVER_NOT_EXPORTED, period.flags & android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void stockistOpensEachDeliveredInvoice() throws Exception {
        StockistSession.signIn("9000000001", "stock123");
        Ordersummaryordetails s = everyOrderOpensItsInvoice(AppTestRunner.SERVER.store().find("organisations", "ORG_ID", "2001")
                .get("SHOP_NAME").getAsString());
        String invoice = ((TextView) s.findViewById(R.id.lvOrder)).getText().toString();

        // J19: Rs 700 of the last invoice received in cash, recorded from its "Pay Now"; the invoice shows what is left
        s.findViewById(R.id.PAynow).performClick();
        Outstanding_pay p = Robolectric.buildActivity(Outstanding_pay.class, shadowOf(s).getNextStartedActivity()).setup().get();
        ((RadioButton) p.findViewById(R.id.cash)).setChecked(true);
        ((TextView) p.findViewById(R.id.etcashnum)).setText("700");
        p.findViewById(R.id.payButton).performClick();
        in.fenterio.chemist.Await.until(() -> "Payment is done".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("700.00", AppTestRunner.SERVER.store().find("orders", "SALES_INVOICE_NO", invoice).get("PAID_AMOUNT").getAsString());
        assertEquals("84.0", ((TextView) s.findViewById(R.id.Outstandingvalue)).getText().toString());

        // the stockist's recent transactions show the amount paid
        in.fenterio.chemist.Activity.PaymentActivity a = Robolectric.buildActivity(in.fenterio.chemist.Activity.PaymentActivity.class).setup().get();
        RecyclerView recent = a.findViewById(R.id.rv_recenttransactions);
        in.fenterio.chemist.Await.until(() -> recent.getAdapter() != null);
        recent.measure(0, 0);
        recent.layout(0, 0, 1000, 3000);
        View row = recent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(invoice, "INV-" + ((TextView) row.findViewById(R.id.tvOrdId)).getText());
        assertEquals("700.00", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
    }

    /** J19: a cheque from a bank whose name holds a double quote is recorded with that name intact. */
    @Test
    public void chequeBankNameWithAQuoteIsRecorded() throws Exception {
        StockistSession.signIn("9000000001", "stock123");
        Ordersummaryordetails s = everyOrderOpensItsInvoice(AppTestRunner.SERVER.store().find("organisations", "ORG_ID", "2001")
                .get("SHOP_NAME").getAsString());
        Outstanding_pay p = chequeOf700(s, "The \"Union\" Bank");
        p.onDateSet(null, 2024, 0, 15);
        p.findViewById(R.id.payButton).performClick();
        in.fenterio.chemist.Await.until(() -> !Outstanding_pay.progress.isShowing()); // the server's answer came back
        assertEquals("Payment is done", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("123456,The \"Union\" Bank,2024-01-15", AppTestRunner.SERVER.store().find("payments", "KIND", "OFFLINE").get("BANK_REF_NUM").getAsString());
    }

    /** J19: a cheque on a later visit, its date left empty, is asked for its details; the date picked on an earlier visit is not sent. */
    @Test
    public void chequeWithoutADateOnALaterVisitIsNotSent() throws Exception {
        StockistSession.signIn("9000000001", "stock123");
        Ordersummaryordetails s = everyOrderOpensItsInvoice(AppTestRunner.SERVER.store().find("organisations", "ORG_ID", "2001")
                .get("SHOP_NAME").getAsString());
        s.findViewById(R.id.PAynow).performClick();
        org.robolectric.android.controller.ActivityController<Outstanding_pay> first =
                Robolectric.buildActivity(Outstanding_pay.class, shadowOf(s).getNextStartedActivity()).setup();
        ((RadioButton) first.get().findViewById(R.id.cheque)).setChecked(true);
        first.get().onDateSet(null, 2024, 0, 15);
        first.get().onBackPressed(); // left without paying
        first.pause().stop().destroy();

        Outstanding_pay p = chequeOf700(s, "Union Bank");
        p.findViewById(R.id.payButton).performClick();
        assertEquals("Please enter above details", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppTestRunner.SERVER.store().find("payments", "KIND", "OFFLINE"));
    }

    /** Opens the payment form from the invoice and fills in a cheque of 700, number 123456, from this bank; no date is picked. */
    private static Outstanding_pay chequeOf700(Ordersummaryordetails s, String bank) {
        s.findViewById(R.id.PAynow).performClick();
        Outstanding_pay p = Robolectric.buildActivity(Outstanding_pay.class, shadowOf(s).getNextStartedActivity()).setup().get();
        ((RadioButton) p.findViewById(R.id.cheque)).setChecked(true);
        ((TextView) p.findViewById(R.id.etamount)).setText("700");
        ((TextView) p.findViewById(R.id.etchknum)).setText("123456");
        ((TextView) p.findViewById(R.id.etbankname)).setText(bank);
        return p;
    }
}
