/*
 * Robolectric tests that walk the delivery-person dispatch path on screen: the home's patient
 * orders, the Dispatch tab, a delivery person, one of his orders and its details. openOrder drives
 * that chain and checks at each step that the first row is the expected person or order. The tests
 * then check the details screen and the server store. Each test signs in on screen with its own
 * account, a chemist in one and a stockist in the other.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J16: orders dispatched through delivery persons (Dispatch → person → order → Dispatch). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DeliveryOrderDetailsActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Only the store is reset here, because each test signs in with its own account.
     */
    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
    }

    /**
     * Waits for a non-empty adapter, then lays the list out at 1000 by 3000 and idles the looper.
     * Without a layout the RecyclerView has no bound holders, and position 0 would have none.
     */
    private static View firstRow(RecyclerView list) {
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The home's patient orders → Dispatch → the first delivery person, who must be the one named → his first order, which must be the one given. */
    private static DeliveryOrderDetailsActivity openOrder(android.app.Activity home, String person, String orderId) {
        Finger.tap(home, home.findViewById(R.id.ll_patientorders));
        // The patient orders screen is rebuilt from the intent the home recorded; each later step
        // does the same from the screen before it.
        PatientOrderActivity orders = Robolectric.buildActivity(PatientOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        orders.findViewById(R.id.tvDispatch).performClick();
        ShadowLooper.idleMainLooper();
        // The Dispatch list sits inside the order screen's frame layout, so it is found through
        // that frame.
        View row = firstRow(orders.findViewById(R.id.frameLayout_order).findViewById(R.id.recycler_view));
        assertEquals(person, ((TextView) row.findViewById(R.id.personName)).getText().toString());
        row.performClick();

        DeliveryPersonOrderListActivity list = Robolectric.buildActivity(DeliveryPersonOrderListActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        View order = firstRow(list.findViewById(R.id.recycler_view));
        assertEquals(orderId, ((TextView) order.findViewById(R.id.orderId)).getText().toString());
        order.performClick();
        return Robolectric.buildActivity(DeliveryOrderDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void dispatchesApprovedPatientOrder() {
        // A chemist signs in on the chemist path and reaches the home. Its first delivery person
        // and first order must be the seeded ones.
        DeliveryOrderDetailsActivity d = openOrder(StockistSession.signInOnScreen(R.id.chemist, ChemistMainActivity.class, "9000000002", "chem123"),
                "Rahul Gaikwad", "5003");
        TextView net = d.findViewById(R.id.nettotal);
        // The net total is filled by a server answer, so the rows are read only after it appears.
        Await.until(() -> net.getText().length() > 0);
        // the seeded line: 2 of 120.00 (less the order's 5 %)
        assertEquals("120.00 x 2", ((TextView) firstRow(d.findViewById(R.id.recycler_view)).findViewById(R.id.tv_ptrnqty)).getText().toString());
        d.findViewById(R.id.dispatchBtn).performClick();
        // Waiting for this exact toast text keeps an older toast from passing the check.
        Await.until(() -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DISPATCH", AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", "5003").get("ORDER_STATUS").getAsString());
    }

    /** A stockist's dispatch screen shows a chemist's order he gave his delivery person with each line at its unit price. */
    @Test
    public void stockistsDeliveryPersonsOrderShowsUnitPrices() throws Exception {
        // Places an order and approves it through the API rather than through the screens, so the
        // stockist's dispatch list has a fresh order to show.
        ApiInterface api = ApiUtils.getstockistorderinterface();
        api.submitOrder("setOrder", SignedInChemist.USER_ID, "1|20|0", "2015-12-15", "normal", "null", "1001", "CURRENT").execute();
        List<JsonObject> placed = AppTestRunner.SERVER.store().table("orders");
        // The order just placed is the last row of the store's orders table.
        String orderId = placed.get(placed.size() - 1).get("ORDER_ID").getAsString();
        JsonObject line = AppTestRunner.SERVER.store().find("order_lines", "ORDER_ID", orderId);
        // The approval value joins the order line's ORDL with "~1~20~0".
        api.getOrder_Accept_Reject_info("markAsApprovedOrder", orderId, line.get("ORDL").getAsString() + "~1~20~0", "", "1").execute();

        DeliveryOrderDetailsActivity d = openOrder(StockistSession.signInOnScreen("9000000001", "stock123"), "Vijay Pawar", orderId);
        View row = firstRow(d.findViewById(R.id.recycler_view));
        // Each of the 20 units shows at 24.00, the unit price rather than a line total.
        assertEquals("24.00 x 20", ((TextView) row.findViewById(R.id.tv_ptrnqty)).getText().toString());
    }
}
