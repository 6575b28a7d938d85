package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.StoreaddtocartvdataActivity;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J25: the stockist orders its cart from its super stockist. */
@RunWith(AppTestRunner.class)
public class StockistOrderTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void signIn() throws Exception {
        AppTestRunner.SERVER.reset();
        StockistSession.signIn("9000000001", "stock123");
    }

    private static Intent next() {
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void stockistOrdersFromItsSuperStockist() {
        StockistMainDashboard home = Robolectric.buildActivity(StockistMainDashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), StockistMainDashboard.class).putExtra("isacceptedterms", "1")).setup().get();
        home.findViewById(R.id.ll_placeorder).performClick();
        assertEquals(StockistOrder.class.getName(), next().getComponent().getClassName());

        // the cart line as StockistOrder's product rows store it
        String sql = " insert into tbl_gst_addtocart_product_master( addtocart_product_id , addtocart_selected_prd_price ,"
                + " addtocart_product_name , addtocart_manufacture_id , addtocart_selected_manufacture_name , addtocart_discount ,"
                + " addtocart_selected_qty , addtocart_session_id , addtocart_selected_prd_scheme_value ,"
                + " addtocart_selected_prd_scheme_qty , addtocart_tax_name , addtocart_tax_value , addtocart_selected_prd_ptr ,"
                + " addtocart_selected_prd_pts , addtocart_selected_prd_ptsp , addtocart_selected_prd_images ,"
                + " addtocart_prod_min_quantity , minimum_amount , free_prod_quantity , free_prod_ids , free_prod_name )"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        DBAdapter.open().execSQL(sql, new Object[] {"2", "42.00", "Ibusun 400 Tablet", "1", "Sunrise Pharma", "0", "50",
                "101", "0", "0", "GST", "12", "33.60", "30.24", "", "", "1", "", "", "", ""});

        StoreaddtocartvdataActivity cart = Robolectric.buildActivity(StoreaddtocartvdataActivity.class).setup().get();
        cart.findViewById(R.id.searchstk).performClick();
        Intent toList = next();
        assertEquals(StockistListNewActivity.class.getName(), toList.getComponent().getClassName());
        StockistListNewActivity list = Robolectric.buildActivity(StockistListNewActivity.class, toList).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_stockistlist);
        Await.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        rv.getChildAt(0).performClick();
        Intent toOrder = next();
        assertEquals(AddToCartChemistActivityNew.class.getName(), toOrder.getComponent().getClassName());

        AddToCartChemistActivityNew order = Robolectric.buildActivity(AddToCartChemistActivityNew.class, toOrder).setup().get();
        order.findViewById(R.id.btnPayLater).performClick();
        Await.until(() -> !AppTestRunner.SERVER.store().table("orders").isEmpty());
        JsonObject stored = AppTestRunner.SERVER.store().table("orders").get(0);
        assertEquals("1001", stored.get("BUYER_ORG_ID").getAsString());
        assertEquals("1002", stored.get("SELLER_ORG_ID").getAsString());
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", stored.get("ORDER_ID").getAsString());
        assertEquals(1, lines.size());
        assertEquals("50", lines.get(0).get("ORDER_QUANTITY").getAsString());
    }
}
