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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** J28: the stockist confirms a chemist's reported payment from the payments tab. */
@RunWith(AppTestRunner.class)
@Config(shadows = ActivityReceivers.class)
public class OrderdetailsNotiActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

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
        String ordl = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId).get(0).get("ORDL").getAsString();
        ApiUtils.getstockistorderinterface().getOrder_Accept_Reject_info("markAsApprovedOrder", orderId, ordl + "~1~10~0", "", "0")
                .execute();
        DBAdapter.init(RuntimeEnvironment.getApplication());
        // the push of the chemist's payment report, as the app stores it
        DBAdapter.open().execSQL("insert into tbl_user(session_id, user_name, user_message, order_id, check_new, entiredatatoreturn)"
                + " values ('101', 'City Care Chemist', ?, ?, 'payment', ?)", new Object[] {"Paid Rs. 100.00 for order " + orderId,
                orderId, "{\"order_id\":\"" + orderId + "\",\"amount\":\"100.00\"}"});
    }

    @Test
    public void confirmedPaymentAddsToThePaidTotal() {
        StockistMainDashboard home = Robolectric.buildActivity(StockistMainDashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), StockistMainDashboard.class).putExtra("isacceptedterms", "1")).setup().get();
        home.findViewById(R.id.ltnotif).performClick();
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
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        OrderdetailsNotiActivity details = Robolectric.buildActivity(OrderdetailsNotiActivity.class, next[0]).setup().get();
        assertEquals("100.00", ((TextView) details.findViewById(R.id.paidcnfrAvalue)).getText().toString());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) details.findViewById(R.id.lvorderprodetails)).getAdapter().getItemCount());
        details.findViewById(R.id.PAynow).performClick();
        Await.until(details::isFinishing);

        assertEquals("100.00", order.get("PAID_AMOUNT").getAsString());
        assertEquals("PARTIAL_PAID", order.get("PAYMENT_STATUS").getAsString());
    }
}
