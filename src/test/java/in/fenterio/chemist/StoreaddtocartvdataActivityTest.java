/*
 * Exercises the chemist's order path from the cart against AppTestRunner.SERVER's store. Each test
 * starts from a reset server, a signed-in chemist and two SQLite cart lines. orderScreen walks
 * from the cart through the stockist list to the order screen of stockist 1001. The tests then
 * check stored orders, order lines and payments, the emptied cart, or the reward points shown.
 * Screens are built from the intents the previous screen started, so each step depends on the one
 * before.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Activity.AddToCartChemistActivityNew;
import in.fenterio.chemist.Activity.StockistListNewActivity;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J11: from the cart the chemist picks a connected stockist and places the order. */
@RunWith(AppTestRunner.class)
public class StoreaddtocartvdataActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Resetting first makes each test see the same server data; the sign-in also initialises
     * DBAdapter for the inserts below.
     */
    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        // two cart lines as the search page's product rows store them
        String sql = " insert into tbl_gst_addtocart_product_master( addtocart_product_id , addtocart_selected_prd_price ,"
                + " addtocart_product_name , addtocart_manufacture_id , addtocart_selected_manufacture_name , addtocart_discount ,"
                + " addtocart_selected_qty , addtocart_session_id , addtocart_selected_prd_scheme_value ,"
                + " addtocart_selected_prd_scheme_qty , addtocart_tax_name , addtocart_tax_value , addtocart_selected_prd_ptr ,"
                + " addtocart_selected_prd_pts , addtocart_selected_prd_ptsp , addtocart_selected_prd_images ,"
                + " addtocart_prod_min_quantity , minimum_amount , free_prod_quantity , free_prod_ids , free_prod_name )"
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Line one: product 1, price 30.00, quantity 20, scheme value 1 with scheme quantity 10.
        // Line two: product 2, price 42.00, quantity 3, no scheme. Both carry USER_ID as session
        // id, so SearchCart counts them.
        DBAdapter.open().execSQL(sql, new Object[] {"1", "30.00", "Parasun 500 Tablet", "1", "Sunrise Pharma", "0", "20",
                SignedInChemist.USER_ID, "1", "10", "GST", "12", "24.00", "21.60", "", "", "1", "", "", "", ""});
        DBAdapter.open().execSQL(sql, new Object[] {"2", "42.00", "Ibusun 400 Tablet", "1", "Sunrise Pharma", "0", "3",
                SignedInChemist.USER_ID, "0", "0", "GST", "12", "33.60", "30.24", "", "", "1", "", "", "", ""});
    }

    /**
     * peek waits without consuming; get then removes the intent so the next call sees the
     * following start.
     */
    private static Intent next() {
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static AddToCartChemistActivityNew orderScreen() {
        // A new cart activity each time; it reads the cart lines seeded in SQLite.
        return orderScreen(Robolectric.buildActivity(StoreaddtocartvdataActivity.class).setup().get());
    }

    /** From the cart screen through the stockist list to the order screen of stockist 1001. */
    public static AddToCartChemistActivityNew orderScreen(StoreaddtocartvdataActivity cart) {
        cart.findViewById(R.id.searchstk).performClick();
        Intent toList = next();
        assertEquals(StockistListNewActivity.class.getName(), toList.getComponent().getClassName());

        StockistListNewActivity list = Robolectric.buildActivity(StockistListNewActivity.class, toList).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_stockistlist);
        // The stockist list fills from an asynchronous answer, so clicking before an item exists
        // would find no row.
        Await.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only after measure and layout; without them
        // getChildAt(0) returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        rv.getChildAt(0).performClick();
        Intent toOrder = next();
        assertEquals(AddToCartChemistActivityNew.class.getName(), toOrder.getComponent().getClassName());
        // The first row must lead to stockist 1001, the seller every test checks.
        assertEquals("1001", toOrder.getStringExtra("toorgid"));

        return Robolectric.buildActivity(AddToCartChemistActivityNew.class, toOrder).setup().get();
    }

    @Test
    public void orderFromConnectedStockistIsStoredWithItsLines() {
        orderScreen().findViewById(R.id.btnPayLater).performClick();
        // 2001 is the signed-in chemist's ORG_ID; the order is stored asynchronously after Pay
        // Later.
        Await.until(() -> !AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").isEmpty());
        JsonObject stored = AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").get(0);
        assertEquals("2001", stored.get("BUYER_ORG_ID").getAsString());
        assertEquals("1001", stored.get("SELLER_ORG_ID").getAsString());
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", stored.get("ORDER_ID").getAsString());
        // Both seeded cart lines land in the one order.
        assertEquals(2, lines.size());
        // The cart is cleared only after the order is answered, hence the wait.
        Await.until(() -> SearchCart.count() == 0);
    }

    /** A UPI payment for a cart of an in-stock and an out-of-stock line: one current and one advance order. */
    @Test
    public void upiPaymentStoresTheCurrentAndTheAdvanceOrderOnce() {
        // With product 2 inactive at stockist 1001, the cart splits into a current order for
        // product 1 and an advance order for product 2.
        AppTestRunner.SERVER.store().select("stock", r -> r.get("ORG_ID").getAsString().equals("1001")
                && r.get("PRODUCT_ID").getAsString().equals("2")).get(0).addProperty("PRODUCT_STATUS", "INACTIVE");
        // the device's chooser, through which a UPI app answers
        android.content.pm.ResolveInfo chooser = new android.content.pm.ResolveInfo();
        // The resolve info lets an ACTION_CHOOSER intent resolve under Robolectric, so the UPI
        // request is started.
        chooser.activityInfo = new android.content.pm.ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        AddToCartChemistActivityNew order = orderScreen();
        order.findViewById(R.id.btnPayNow).performClick();
        // Picks full payment in the dialog that Pay Now opens.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.full_pay).performClick();
        Intent upi = next();
        // The UPI app's answer is delivered as the activity result, with a SUCCESS status.
        shadowOf(order).receiveResult(upi, android.app.Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=77&responseCode=00&Status=SUCCESS&txnRef=77"));
        // Waits for both orders and the emptied cart, so the checks below run on final data.
        Await.until(() -> AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").size() == 2 && SearchCart.count() == 0);
        for (JsonObject stored : AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001")) {
            List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", stored.get("ORDER_ID").getAsString());
            assertEquals(1, lines.size());
            // The CURRENT order must hold SKU 1 and the other order SKU 2, one line each.
            assertEquals(stored.get("ORDER_TYPE").getAsString().equals("CURRENT") ? "1" : "2", lines.get(0).get("SKU_ID").getAsString());
        }
        assertEquals("UPI", AppTestRunner.SERVER.store().table("payments").get(0).get("PAY_MODE").getAsString());
    }

    /** A line that earns points keeps them on the order screen though the other line earns none. */
    @Test
    public void rewardPointsOfOneLineAreShown() {
        // 0.1 points per unit for product 2 only.
        AppTestRunner.SERVER.store().find("products", "PRODUCT_ID", "2").addProperty("REDEEM_VALUE", "0.1");
        AddToCartChemistActivityNew order = orderScreen();
        RecyclerView rv = order.findViewById(R.id.lst_rv);
        Await.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, order.findViewById(R.id.LTpotentialpoint).getVisibility());
        // 0.30 is the 3 units of product 2 times 0.1; product 1 adds nothing.
        assertEquals("0.30", ((android.widget.TextView) order.findViewById(R.id.tv_rewardpoint)).getText().toString());
    }

    /** The signed-in chemist's cart lines in SQLite. */
    static final class SearchCart {
        /**
         * Counts only the signed-in chemist's lines; the cursor is closed before returning.
         */
        static int count() {
            android.database.Cursor c = DBAdapter.open().rawQuery("select * from tbl_gst_addtocart_product_master"
                    + " where addtocart_session_id=?", new String[] {SignedInChemist.USER_ID});
            int n = c.getCount();
            c.close();
            return n;
        }
    }
}
