/*
 * Runs the stockist's two product editors end to end against the fake server, which each test
 * resets before signing in. openFirstProduct goes from the dashboard tile to the product list and
 * taps the first row's update button, then hands back the editor intent that tap started. Each
 * test builds the editor from that intent, types values and submits. It waits for the screen to
 * finish or for a toast, then reads product 8's stock row for organisation 1001 from the server
 * store.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J26 (one product's stock) and J27 (one product's prices): the dashboard's product list opens each product's editor. */
@RunWith(AppTestRunner.class)
public class getprdlistActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void signIn() throws Exception {
        // The store is reset before signing in, so each test starts from the same seeded rows and
        // no earlier test's update leaks in.
        AppTestRunner.SERVER.reset();
        StockistSession.signIn("9000000001", "stock123");
    }

    /** The dashboard tile clicked, the list's first product (Amlonova 5 Tablet, id 8) updated: the editor opened. */
    private Intent openFirstProduct(int tile) {
        StockistMainDashboard home = Robolectric.buildActivity(StockistMainDashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), StockistMainDashboard.class).putExtra("isacceptedterms", "1")).setup().get();
        home.findViewById(tile).performClick();
        // Robolectric only records the intent the tile click started, so the product list is built
        // by hand from the next started activity.
        getprdlistActivity list = Robolectric.buildActivity(getprdlistActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_products);
        // The list fills only after its network answer is handled, so row 0 exists only once the
        // adapter is set and has a child.
        Await.until(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        rv.getChildAt(0).findViewById(R.id.update).performClick();
        Intent[] next = new Intent[1];
        // This polls the application's shadow, which records starts from any context, so it does
        // not matter which context the row's click used; the one-slot array lets the lambda pass
        // the intent out.
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Scans organisation 1001's stock rows for the product id and throws instead of returning
     * null, so a missing row fails with a clear message rather than a NullPointerException.
     */
    private static JsonObject stock(String product) {
        for (JsonObject r : AppTestRunner.SERVER.store().where("stock", "ORG_ID", "1001")) {
            if (r.get("PRODUCT_ID").getAsString().equals(product)) return r;
        }
        throw new AssertionError("no stock row " + product);
    }

    @Test
    public void stockistSetsAProductsStock() {
        Intent editor = openFirstProduct(R.id.ll_stockupdate);
        assertEquals(updatestockactivity.class.getName(), editor.getComponent().getClassName());
        updatestockactivity screen = Robolectric.buildActivity(updatestockactivity.class, editor).setup().get();
        ((EditText) screen.findViewById(R.id.Etenterqty)).setText("40");
        screen.findViewById(R.id.btnsubmit).performClick();
        // Finishing marks that the update's answer was handled, so the store read below sees the
        // new quantity.
        Await.until(screen::isFinishing);
        assertEquals("Stock Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("40", stock("8").get("PRODUCT_QUANTITY").getAsString());
    }

    @Test
    public void stockistChangesAProductsPrice() {
        Intent editor = openFirstProduct(R.id.ll_productupdate);
        assertEquals(stkprdupdateActivity.class.getName(), editor.getComponent().getClassName());
        stkprdupdateActivity screen = Robolectric.buildActivity(stkprdupdateActivity.class, editor).setup().get();
        ((EditText) screen.findViewById(R.id.tv_ptr)).setText("40.00");
        ((EditText) screen.findViewById(R.id.ET_Schemevalue)).setText("2");
        screen.findViewById(R.id.btnsubmitclick).performClick();
        Await.until(screen::isFinishing);
        assertEquals("Successfully Updated Details", ShadowToast.getTextOfLatestToast());
        // Both fields come back as the typed strings, so "40.00" is compared as text, not as a
        // number.
        assertEquals("40.00", stock("8").get("PTR").getAsString());
        assertEquals("2", stock("8").get("SCHEME_VALUE").getAsString());
    }

    @Test
    public void priceToRetailerAboveTheMrpIsRefused() {
        stkprdupdateActivity screen = Robolectric.buildActivity(stkprdupdateActivity.class,
                openFirstProduct(R.id.ll_productupdate)).setup().get();
        ((EditText) screen.findViewById(R.id.tv_ptr)).setText("60.00");
        screen.findViewById(R.id.btnsubmitclick).performClick();
        // Here no finish is expected, so the wait is on the refusal toast itself.
        Await.until(() -> ShadowToast.showedToast("PTR cannot be greater than MRP"));
        assertEquals(false, screen.isFinishing());
        // The row never gains a PTR field, which shows the 60.00 price never reached the server.
        assertEquals(false, stock("8").has("PTR"));
    }
}
