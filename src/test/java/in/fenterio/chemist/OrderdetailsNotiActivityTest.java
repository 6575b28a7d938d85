/*
 * Covers the stockist confirming a payment that a chemist reported. Before the test, the API
 * places and approves an order, then a raw HTTP POST to the test server's index.php reports a
 * partial cash payment of 100. The test walks from the stockist dashboard through the bell, the
 * payments tab and the payment's detail screen, checks the paid amount and the tax line, taps Pay
 * Now, and checks that the order's stored paid amount and payment status have changed.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.Fragments.paymentNotification;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J28: the stockist confirms a chemist's reported payment, pushed to his payments tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderdetailsNotiActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The store's row for the order, kept from setup; the final assertions read this same object
     * again instead of looking it up afresh.
     */
    private JsonObject order;

    @Before
    public void invoicedOrder() throws Exception {
        AppTestRunner.SERVER.reset();
        StockistSession.signIn("9000000001", "stock123");
        // the chemist (EMP 201) orders 10 x product 1 from stockist 1001, who approves it
        ApiUtils.getstockistorderinterface().submitOrder("setOrder", "201", "1|10|1", "2015-12-15", "normal", "null", "1001",
                "CURRENT").execute();
        List<JsonObject> placed = AppTestRunner.SERVER.store().table("orders");
        order = placed.get(placed.size() - 1);
        String orderId = order.get("ORDER_ID").getAsString();
        // The order has a single line, so the first order_lines row for it supplies the ORDL used
        // in the approval string.
        String ordl = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId).get(0).get("ORDL").getAsString();
        ApiUtils.getstockistorderinterface().getOrder_Accept_Reject_info("markAsApprovedOrder", orderId, ordl + "~1~10~0", "", "0")
                .execute();
        // the chemist reports paying Rs 100 of it to the stockist's delivery person (Outstanding_pay's request)
        String data = "{\"sales_inv_no\":\"" + order.get("SALES_INVOICE_NO").getAsString() + "\",\"ord_id\":\"" + orderId
                + "\",\"ordl\":\"\",\"chem_org_id\":\"2001\",\"payment_params\":\"cash,100\",\"payment_flag\":\"partial\",\"to_id\":\"301\"}";
        // The report is a form-encoded POST of end_point, emp_id and the URL-encoded JSON data.
        // getResponseCode sends it and waits, so the payment exists before the test starts.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppTestRunner.SERVER.url() + "index.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("end_point=setOfflinePayment&emp_id=201&data=" + java.net.URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void confirmedPaymentAddsToThePaidTotal() {
        StockistMainDashboard home = Robolectric.buildActivity(StockistMainDashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), StockistMainDashboard.class).putExtra("isacceptedterms", "1")).setup().get();
        // DBAdapter is bound to the application here, before the DBAdapter.open calls in the poll
        // below.
        DBAdapter.init(RuntimeEnvironment.getApplication());
        // The push writes a local row with check_new 'payment'; waiting for it keeps the payments
        // tab from opening empty.
        Await.until(() -> DBAdapter.open().rawQuery("select * from tbl_user where check_new='payment'", null).getCount() == 1); // pushed
        Finger.tap(home, home.findViewById(R.id.ltnotif));
        Intent toNotifications = shadowOf(home).getNextStartedActivity();
        Notification_Fragment_Activity notifications = Robolectric.buildActivity(Notification_Fragment_Activity.class, toNotifications)
                .setup().get();
        ListView payments = null;
        for (Fragment f : notifications.getSupportFragmentManager().getFragments()) {
            if (f instanceof paymentNotification) payments = ((paymentNotification) f).getListView();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, payments.getAdapter().getCount());
        payments.performItemClick(payments.getChildAt(0), 0, 0);

        Intent[] next = new Intent[1];
        // Any next started intent is accepted and handed to the details screen.
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        OrderdetailsNotiActivity details = Robolectric.buildActivity(OrderdetailsNotiActivity.class, next[0]).setup().get();
        assertEquals("100.00", ((TextView) details.findViewById(R.id.paidcnfrAvalue)).getText().toString());
        androidx.recyclerview.widget.RecyclerView lines = details.findViewById(R.id.lvorderprodetails);
        assertEquals(1, lines.getAdapter().getItemCount());
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 2000);
        // Ten units at 24.00 give 240.00, and 12% of that is 28.80.
        assertEquals("12% = 28.80", ((TextView) lines.getChildAt(0).findViewById(R.id.tvTaxValue)).getText().toString());
        TextView pay = details.findViewById(R.id.PAynow);
        assertEquals("Pay Now", pay.getText().toString());
        pay.performClick();
        // Pay Now sends the confirmation; the screen finishes once it is answered.
        Await.until(details::isFinishing);

        // The 100.00 is less than the order total of 240.00 + 28.80 = 268.80, so the status
        // becomes PARTIAL_PAID.
        assertEquals("100.00", order.get("PAID_AMOUNT").getAsString());
        assertEquals("PARTIAL_PAID", order.get("PAYMENT_STATUS").getAsString());
    }
}
