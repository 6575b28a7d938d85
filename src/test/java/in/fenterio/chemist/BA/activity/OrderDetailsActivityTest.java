/*
 * Robolectric test of paying an order's credit from OrderDetailsActivity when the payment screen
 * answers unpaid. seed resets the server, signs the BA in, empties ba_payments and places one
 * order through the API, keeping its id. The test opens that order's details, starts the payment
 * and hands PayUmoneyActivity's result back to the details screen. It then checks the screen and
 * the payments table before leaving through the back arrow.
 */
package in.fenterio.chemist.BA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J37: paying an order's credit through PayUmoney; the payment service answers unpaid. */
@RunWith(AppTestRunner.class)
public class OrderDetailsActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private String orderId;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        BaSession.signIn("501", "1002");
        // no deposit left: the whole order goes on the BA's credit
        AppTestRunner.SERVER.store().delete("ba_payments", r -> true);
        // execute() runs the call on this thread, so the order exists before the test starts. The
        // kept id is the ORDERID of the answer's first data row.
        orderId = ApiUtils.geturl().orderplace("set_order", "null", "2001", "501", "1|3|NULL|NULL|GST|12|0",
                "null", "null", "null", "Chemist").execute().body().getData().get(0).getORDERID();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void unpaidCreditShowsFailureAndRecordsNothing() {
        Intent open = new Intent().putExtra("type", "get_ba_order_pending").putExtra("OrderBy", "Chemist").putExtra("orderid", orderId);
        OrderDetailsActivity screen = Robolectric.buildActivity(OrderDetailsActivity.class, open).setup().get();
        TextView status = screen.findViewById(R.id.tv_creditamtstatus_od);
        // The status is filled in once the order's details answer, so it is polled until it is
        // non-empty.
        Await.until(() -> status.getText().length() > 0);
        assertEquals("PENDING", status.getText().toString());

        screen.findViewById(R.id.btn_payamt).performClick();
        ShadowActivity.IntentForResult payment = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PayUmoneyActivity.class.getName(), payment.intent.getComponent().getClassName());
        // The payment screen is built from the very intent the details screen started. Its result
        // code and result intent are then passed back through receiveResult, as the system would
        // do once it finishes.
        PayUmoneyActivity service = Robolectric.buildActivity(PayUmoneyActivity.class, payment.intent).setup().get();
        shadowOf(screen).receiveResult(payment.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        Await.until(() -> true);

        assertTrue(ShadowToast.showedToast("Failure in transaction"));
        assertEquals("PENDING", status.getText().toString());
        // ba_payments was emptied in seed, so a size of 0 means the failed payment wrote no row.
        assertEquals(0, AppTestRunner.SERVER.store().table("ba_payments").size());

        // the back arrow, below the order's lines: dragged to the end of the screen, then touched
        View back = screen.findViewById(R.id.back_btn_od);
        ScrollView page = (ScrollView) back.getParent().getParent();
        // Scrolling by the content's full height takes the ScrollView to its end, which puts the
        // arrow inside the visible area where Finger.tap's touch can reach it.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        Finger.tap(screen, back);
        assertTrue(screen.isFinishing());
    }
}
