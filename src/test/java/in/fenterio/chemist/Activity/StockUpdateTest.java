/*
 * Resets the server, signs in stockist 101 of org 1001, and makes product 2 of that org's stock
 * inactive with zero quantity. The stock screen is built for user 101, and Select all is clicked
 * once the list has rows. The submit must then turn that product active with quantity 1 in the
 * same stored row.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J26 (bulk): the stockist marks every product of its list available at once. */
@RunWith(AppTestRunner.class)
public class StockUpdateTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void signIn() throws Exception {
        AppTestRunner.SERVER.reset();
        StockistSession.signIn("9000000001", "stock123");
        DBAdapter.init(RuntimeEnvironment.getApplication());   // as the dashboard before it did
    }

    @Test
    public void selectAllMakesEveryProductAvailable() {
        JsonObject row = null;
        // Takes org 1001's stock row for product 2. The test needs that row in the reset data,
        // since row is used without a null check.
        for (JsonObject r : AppTestRunner.SERVER.store().where("stock", "ORG_ID", "1001")) {
            if (r.get("PRODUCT_ID").getAsString().equals("2")) row = r;
        }
        // These edits are made on the object the store returned, and the asserts below read the
        // same object. The test therefore depends on the store updating its rows in place.
        row.addProperty("PRODUCT_STATUS", "DEACTIVE");
        row.addProperty("PRODUCT_QUANTITY", "0");

        StockUpdate screen = Robolectric.buildActivity(StockUpdate.class,
                new Intent(RuntimeEnvironment.getApplication(), StockUpdate.class).putExtra("user_id", "101")).setup().get();
        RecyclerView list = screen.findViewById(R.id.productList);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ((CompoundButton) screen.findViewById(R.id.Select_all)).performClick();
        screen.findViewById(R.id.btnsubmit).performClick();
        // Waits for the success toast before reading the row back.
        Await.until(() -> "Stock Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ACTIVE", row.get("PRODUCT_STATUS").getAsString());
        // Quantity goes from 0 to 1 for the product marked available.
        assertEquals("1", row.get("PRODUCT_QUANTITY").getAsString());
    }
}
