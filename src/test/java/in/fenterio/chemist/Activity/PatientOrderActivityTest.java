package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J15: the chemist opens a patient's pending order and accepts it. */
@RunWith(AppTestRunner.class)
public class PatientOrderActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
    }

    @Test
    public void chemistAcceptsAPendingPatientOrder() {
        PatientOrderActivity orders = Robolectric.buildActivity(PatientOrderActivity.class,
                new Intent().putExtra("Type", "Pending")).setup().get();
        Await.until(() -> {
            RecyclerView rv = orders.findViewById(R.id.rv_spending_stoc);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        RecyclerView rv = orders.findViewById(R.id.rv_spending_stoc);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        // seed order 5001: a home delivery with products
        Intent detail = null;
        for (int i = 0; i < rv.getChildCount() && detail == null; i++) {
            rv.getChildAt(i).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if ("5001".equals(started.getStringExtra("OrderId"))) detail = started;
        }
        assertEquals(PatientOrderDetails.class.getName(), detail.getComponent().getClassName());
        String orderId = detail.getStringExtra("OrderId");
        JsonObject order = AppTestRunner.SERVER.store().find("patient_orders", "ORDER_ID", orderId);
        assertEquals("PENDING", order.get("ORDER_STATUS").getAsString());

        PatientOrderDetails details = Robolectric.buildActivity(PatientOrderDetails.class, detail).setup().get();
        RecyclerView lines = details.findViewById(R.id.lvpendingprodetails);
        Await.until(() -> details.findViewById(R.id.btnAccept).getVisibility() == View.VISIBLE
                && lines != null && lines.getAdapter() != null);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 2000);
        details.findViewById(R.id.btnAccept).performClick();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        Await.until(() -> !"PENDING".equals(order.get("ORDER_STATUS").getAsString()));
        assertEquals("APPROVED", order.get("ORDER_STATUS").getAsString());
    }
}
