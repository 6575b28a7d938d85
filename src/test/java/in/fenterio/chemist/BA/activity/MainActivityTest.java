/*
 * Robolectric tests of MainActivity's home screen, each run against the in-process server that
 * AppTestRunner holds. seed resets that server and signs the BA in before every test. Each test
 * then builds the activity, waits through Await for its server calls to fill the lists, and acts
 * on views by id. Results are checked both on screen and in the server store's tables, which is
 * how a cart sent from the screen is seen to arrive.
 */
package in.fenterio.chemist.BA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.server.Json;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J35: the signed-in BA browses its distributor's catalogue, picks a product and sends the cart. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs before each test. The reset comes first so that rows a test inserts, such as the
     * ba_carts row below, never reach the next test. "501" is the BA id that the cart assertions
     * filter on.
     */
    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        BaSession.signIn("501", "1002");
    }

    @Test
    public void pickedProductGoesToServerCart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_pdtlist);
        // Both counts are needed: the adapter can hold items before any row is laid out, and
        // getChildAt(0) below needs a laid-out row.
        Await.until(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        // the product master's pack (seed product 1: "10 Tablets"), not its composition
        assertEquals("10 Tablets", ((TextView) list.getChildAt(0).findViewById(R.id.tv_pack)).getText().toString());
        // the adapter gives each row's select icon (iv_addcart) the row's position as its id
        list.getChildAt(0).findViewById(0).performClick();
        // One product picked, so the badge reads 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.cart_count)).getText().toString());

        activity.findViewById(R.id.cart_fb).performClick();
        // The next screen may start after the click returns, so it is polled for before
        // getNextStartedActivity consumes it.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> cart = AppTestRunner.SERVER.store().where("ba_carts", "BA_ID", "501");
        assertEquals(1, cart.size());
        assertEquals("1", cart.get(0).get("QTY").getAsString());
    }

    @Test
    public void firstTapOnEachBarOpensItsPicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.rv_pdtlist);
        Await.until(() -> products.getAdapter().getItemCount() > 0);
        RecyclerView customers = activity.findViewById(R.id.rv_customer);
        RecyclerView companies = activity.findViewById(R.id.rv_companynames);

        activity.findViewById(R.id.ll_customer).performClick();
        assertEquals(View.VISIBLE, customers.getVisibility());
        assertTrue(customers.getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.ll_companyname).performClick();
        assertEquals(View.VISIBLE, companies.getVisibility());
        // The pickers take turns: opening the company list leaves the customer list INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, customers.getVisibility());
        assertTrue(companies.getAdapter().getItemCount() > 0);
    }
    /** The home opens on an empty local cart, syncs the BA's saved cart, and the BA comes back to it. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void cartBadgeShowsOnReturnAfterCartFills() {
        // The BA's saved cart holds one line, product 2 at quantity 4. It is stored before the
        // activity starts so that the first sync finds it.
        AppTestRunner.SERVER.store().insert("ba_carts", Json.obj("BA_ID", "501", "PRODUCT_ID", "2", "QTY", "4"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = controller.get().findViewById(R.id.cart_count);
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        assertEquals(View.GONE, badge.getVisibility());

        // Drives the same instance from pause back to resume without recreating it. The badge then
        // counts lines, not units, so one line of quantity 4 reads 1.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }
}
