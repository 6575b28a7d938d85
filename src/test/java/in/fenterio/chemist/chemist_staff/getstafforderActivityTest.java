package in.fenterio.chemist.chemist_staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.Await;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.FieldStaff;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.stockistlistActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J14: a staff member's product request reaches the owner's order book, and the owner orders it. */
@RunWith(AppTestRunner.class)
public class getstafforderActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
    }

    private static Intent next() {
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2000);
        return v;
    }

    /** The staff member's home after his sign-in. */
    private static SearchChemistActivityforchemist staffHome() throws Exception {
        FieldStaff.signIn("9000000005", "staff123", "5");
        return Robolectric.buildActivity(SearchChemistActivityforchemist.class).setup().get();
    }

    @Test
    public void staffRequestBecomesTheOwnersOrder() throws Exception {
        SearchChemistActivityforchemist staff = staffHome();
        // a product the staff member put in his cart from the list
        DBAdapter.open().execSQL("insert into tbl_gst_addtocart_product_master (addtocart_product_id, addtocart_product_name,"
                + " addtocart_manufacture_id, addtocart_selected_manufacture_name, addtocart_selected_qty, addtocart_session_id,"
                + " addtocart_selected_prd_price) values ('2', 'Ibusun 400 Tablet', '1', 'Sunrise Pharma', '6', '202', '42.00')");
        staff.findViewById(R.id.viewcart).performClick();
        Intent toCart = next();
        assertEquals(staffselectedproductactivity.class.getName(), toCart.getComponent().getClassName());
        staffselectedproductactivity cart = Robolectric.buildActivity(staffselectedproductactivity.class, toCart).setup().get();
        cart.findViewById(R.id.tvsrchstk).performClick();
        Await.until(cart::isFinishing);
        assertEquals(1, AppTestRunner.SERVER.store().table("staff_requests").size());

        SignedInChemist.signIn();
        Robolectric.buildActivity(getstafforderActivity.class).setup();
        Intent reloaded = next(); // the book came in, so the screen reloads
        getstafforderActivity book = Robolectric.buildActivity(getstafforderActivity.class, reloaded).setup().get();
        ListView rows = laidOut((ListView) book.findViewById(R.id.lvProducts));
        assertEquals(1, rows.getCount());
        android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(0); // the row's controls get their position as id
        ((CheckBox) row.getChildAt(2)).performClick();
        Spinner qty = (Spinner) row.getChildAt(3);
        qty.setSelection(6);
        laidOut(rows);
        book.findViewById(R.id.ltselectedprd).performClick();
        Intent toChosen = next();
        assertEquals(staffselectedprdactivity.class.getName(), toChosen.getComponent().getClassName());

        Robolectric.buildActivity(staffselectedprdactivity.class, toChosen).setup().get().findViewById(R.id.tvsrchstk).performClick();
        Intent toStockists = next();
        assertEquals(stockistlistActivity.class.getName(), toStockists.getComponent().getClassName());
        stockistlistActivity stockists = Robolectric.buildActivity(stockistlistActivity.class, toStockists).setup().get();
        ListView list = laidOut((ListView) stockists.findViewById(R.id.list_stockist));
        list.getChildAt(0).performClick();
        Intent toOrder = next();
        assertEquals(AddToCartChemistActivity.class.getName(), toOrder.getComponent().getClassName());

        Robolectric.buildActivity(AddToCartChemistActivity.class, toOrder).setup().get().findViewById(R.id.btn_cart_placeorder).performClick();
        Await.until(() -> !AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").isEmpty());
        JsonObject order = AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").get(0);
        assertEquals(SignedInChemist.ORG_ID, order.get("BUYER_ORG_ID").getAsString());
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", order.get("ORDER_ID").getAsString());
        assertEquals(1, lines.size());
        assertEquals("2", lines.get(0).get("SKU_ID").getAsString());
        assertEquals("6", lines.get(0).get("ORDER_QUANTITY").getAsString());
    }
}
