package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Chemistpendingorderactivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J13: the chemist's own pending order is listed and the chemist cancels its lines. */
@RunWith(AppTestRunner.class)
public class MyOrdersStockistActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private String orderId;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        // an order as AddToCartChemistActivityNew places it
        assertEquals("200", ApiUtils.getstockistorderinterface().submitOrder("setOrder", SignedInChemist.USER_ID, "1|20|1,2|3|",
                "0000-00-00", "normal", "null", "1001", "CURRENT").execute().body().getStatus());
        orderId = AppTestRunner.SERVER.store().table("orders").get(0).get("ORDER_ID").getAsString();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    @Test
    public void chemistCancelsAPendingOrder() {
        MyOrdersStockistActivity orders = Robolectric.buildActivity(MyOrdersStockistActivity.class).setup().get();
        Await.until(() -> {
            RecyclerView rv = orders.findViewById(R.id.rv_spending_stoc);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        laidOut(orders.findViewById(R.id.rv_spending_stoc)).getChildAt(0).performClick();
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Chemistpendingorderactivity.class.getName(), detail.getComponent().getClassName());

        Chemistpendingorderactivity pending = Robolectric.buildActivity(Chemistpendingorderactivity.class, detail).setup().get();
        laidOut(pending.findViewById(R.id.lvpendingprodetails));
        ((CheckBox) pending.findViewById(R.id.selectall)).setChecked(true);
        pending.findViewById(R.id.btnCancel).performClick();
        Await.until(pending::isFinishing);
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId);
        assertEquals(2, lines.size());
        for (JsonObject line : lines) {
            assertEquals(line.get("ORDER_QUANTITY").getAsString(), line.get("CANCELLED_QUANTITY").getAsString());
        }
    }
}
