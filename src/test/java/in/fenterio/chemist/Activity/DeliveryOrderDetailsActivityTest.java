package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J16: the chemist dispatches a patient order through its delivery person (Dispatch → person → order → Dispatch). */
@RunWith(AppTestRunner.class)
public class DeliveryOrderDetailsActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
    }

    private static View firstRow(RecyclerView list) {
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void dispatchesApprovedPatientOrder() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PatientOrderActivity.class).putExtra("Type", "Approved");
        PatientOrderActivity orders = Robolectric.buildActivity(PatientOrderActivity.class, start).setup().get();
        orders.findViewById(R.id.tvDispatch).performClick();
        ShadowLooper.idleMainLooper();
        View person = firstRow(orders.findViewById(R.id.frameLayout_order).findViewById(R.id.recycler_view));
        assertEquals("Rahul Gaikwad", ((TextView) person.findViewById(R.id.personName)).getText().toString());
        person.performClick();

        DeliveryPersonOrderListActivity list = Robolectric.buildActivity(DeliveryPersonOrderListActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        View order = firstRow(list.findViewById(R.id.recycler_view));
        assertEquals("5003", ((TextView) order.findViewById(R.id.orderId)).getText().toString());
        order.performClick();

        DeliveryOrderDetailsActivity d = Robolectric.buildActivity(DeliveryOrderDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView net = d.findViewById(R.id.nettotal);
        Await.until(() -> net.getText().length() > 0);
        d.findViewById(R.id.dispatchBtn).performClick();
        Await.until(() -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DISPATCH", AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", "5003").get("ORDER_STATUS").getAsString());
    }
}
