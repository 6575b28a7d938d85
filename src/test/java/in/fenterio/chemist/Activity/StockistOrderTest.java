package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.StoreaddtocartvdataActivity;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J25: the stockist orders its cart from its super stockist. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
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

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2000);
    }

    /** A product row's add box (SearchChemistProductAdapter ids the row's controls by position). */
    private static View tickBox(ViewGroup row, int position) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof LinearLayout && row.getChildAt(i).getId() == position) return row.getChildAt(i);
        }
        throw new AssertionError("no add box in row " + position);
    }

    /** The signed-in stockist's home, as SignIn opens it once the scheme terms are accepted. */
    private static StockistMainDashboard home() {
        return Robolectric.buildActivity(StockistMainDashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), StockistMainDashboard.class).putExtra("isacceptedterms", "1")).setup().get();
    }

    /** From the home's "place order" to the order screen for a cart of two products of the super stockist; one is out of stock there if asked. */
    private static AddToCartChemistActivityNew orderScreen(boolean oneOutOfStock) throws Exception {
        StockistMainDashboard home = home();
        Finger.tap(home, home.findViewById(R.id.ll_placeorder));
        Intent toOrder0 = next();
        assertEquals(StockistOrder.class.getName(), toOrder0.getComponent().getClassName());

        // two products of the super stockist's list go into the cart
        StockistOrder products = Robolectric.buildActivity(StockistOrder.class, toOrder0).setup().get();
        RecyclerView rows = products.findViewById(R.id.productRcv);
        Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        Finger.tap(products, tickBox((ViewGroup) rows.getChildAt(0), 0));
        tickBox((ViewGroup) rows.getChildAt(1), 1).performClick();
        Finger.tap(products, products.findViewById(R.id.viewCart));
        Intent toCart = next();
        assertEquals(StoreaddtocartvdataActivity.class.getName(), toCart.getComponent().getClassName());

        StoreaddtocartvdataActivity cart = Robolectric.buildActivity(StoreaddtocartvdataActivity.class, toCart).setup().get();
        if (oneOutOfStock) {
            android.database.Cursor c = in.fenterio.chemist.DBAdapter.open().rawQuery("select addtocart_product_id from tbl_gst_addtocart_product_master", null);
            c.moveToFirst();
            String product = c.getString(0);
            AppTestRunner.SERVER.store().select("stock", r -> r.get("ORG_ID").getAsString().equals("1002")
                    && r.get("PRODUCT_ID").getAsString().equals(product)).get(0).addProperty("PRODUCT_STATUS", "INACTIVE");
        }
        cart.findViewById(R.id.searchstk).performClick();
        Intent toList = next();
        assertEquals(StockistListNewActivity.class.getName(), toList.getComponent().getClassName());
        StockistListNewActivity list = Robolectric.buildActivity(StockistListNewActivity.class, toList).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_stockistlist);
        Await.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        layout(rv);
        rv.getChildAt(0).performClick();
        Intent toOrder = next();
        assertEquals(AddToCartChemistActivityNew.class.getName(), toOrder.getComponent().getClassName());

        return Robolectric.buildActivity(AddToCartChemistActivityNew.class, toOrder).setup().get();
    }

    @Test
    public void stockistOrdersFromItsSuperStockist() throws Exception {
        AddToCartChemistActivityNew order = orderScreen(false);
        order.findViewById(R.id.btnPayLater).performClick();
        Await.until(order::isFinishing); // placed, and the cart it ordered cleared
        JsonObject stored = AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "1001").get(0);
        assertEquals("1001", stored.get("BUYER_ORG_ID").getAsString());
        assertEquals("1002", stored.get("SELLER_ORG_ID").getAsString());
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", stored.get("ORDER_ID").getAsString());
        assertEquals(2, lines.size());
        // the super stockist (EMP 102) sees it among its pending orders
        assertEquals(stored.get("ORDER_ID").getAsString(), ApiUtils.getstockistorderinterface()
                .getStockistPendingOrder("getStockistPendingOrder", "102").execute().body().getLstbasicstockistInfo().get(0)
                .getLstpendingarray().get(0).getORDER_ID());

        // his next Place order brings no ordered line back into his cart
        StockistMainDashboard home = home();
        Finger.tap(home, home.findViewById(R.id.ll_placeorder));
        assertEquals(StockistOrder.class.getName(), next().getComponent().getClassName());
        android.database.Cursor cart = in.fenterio.chemist.DBAdapter.open().rawQuery("select * from tbl_stk_addtocart_product_master", null);
        assertEquals(0, cart.getCount());
        cart.close();
    }

    /** The server fails (HTTP 500) on the saved cart: Place order still opens the product list. */
    @Test
    public void placeOrderOpensTheProductsWhenTheCartCallFails() {
        AppTestRunner.SERVER.store().table("stk_carts").add(null); // a broken row: the server answers 500
        StockistMainDashboard home = home();
        Finger.tap(home, home.findViewById(R.id.ll_placeorder));
        assertEquals(StockistOrder.class.getName(), next().getComponent().getClassName());
    }

    /** Pays the order screen's payable in full through the device's chooser, by which a UPI app answers success. */
    private static void payInFullByUpi(AddToCartChemistActivityNew order) {
        android.content.pm.ResolveInfo chooser = new android.content.pm.ResolveInfo();
        chooser.activityInfo = new android.content.pm.ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        order.findViewById(R.id.btnPayNow).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.full_pay).performClick();
        Intent upi = next();
        shadowOf(order).receiveResult(upi, android.app.Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=77&responseCode=00&Status=SUCCESS&txnRef=77"));
    }

    /**
     * A UPI payment of the payable the order screen shows records the order PAID, for the total it showed;
     * approved in full by the super stockist, the order keeps that total, with nothing outstanding.
     */
    @Test
    public void upiPaymentOfTheShownPayableRecordsTheOrderPaid() throws Exception {
        AddToCartChemistActivityNew order = orderScreen(false);
        String payable = ((android.widget.TextView) order.findViewById(R.id.tv_tot)).getText().toString();
        payInFullByUpi(order);
        Await.until(() -> !AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "1001").isEmpty());
        JsonObject stored = AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "1001").get(0);
        assertEquals(payable, stored.get("TOTAL_AMOUNT").getAsString());
        assertEquals("PAID", stored.get("PAYMENT_STATUS").getAsString());

        String orderId = stored.get("ORDER_ID").getAsString();
        StringBuilder all = new StringBuilder();
        for (JsonObject l : AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", orderId)) {
            all.append(all.length() == 0 ? "" : "^").append(l.get("ORDL").getAsString()).append('~')
                    .append(l.get("SKU_ID").getAsString()).append('~').append(l.get("ORDER_QUANTITY").getAsString()).append("~0");
        }
        ApiUtils.getstockistorderinterface().getOrder_Accept_Reject_info("markAsApprovedOrder", orderId, all.toString(), "", "0").execute();
        assertEquals("APPROVED", stored.get("DELIVERY_STATUS").getAsString());
        assertEquals(payable, stored.get("TOTAL_AMOUNT").getAsString());
        assertEquals(payable, stored.get("PAID_AMOUNT").getAsString());
    }

    /** A UPI payment for a cart of an in-stock and an out-of-stock line: one current and one advance order, each once. */
    @Test
    public void upiPaymentStoresTheCurrentAndTheAdvanceOrderOnce() throws Exception {
        payInFullByUpi(orderScreen(true));
        Await.until(() -> AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "1001").size() == 2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        java.util.Set<String> types = new java.util.HashSet<>(), skus = new java.util.HashSet<>();
        for (JsonObject stored : AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "1001")) {
            types.add(stored.get("ORDER_TYPE").getAsString());
            List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", stored.get("ORDER_ID").getAsString());
            assertEquals(1, lines.size());
            skus.add(lines.get(0).get("SKU_ID").getAsString());
        }
        assertEquals(java.util.Set.of("CURRENT", "FUTURE"), types);
        assertEquals(2, skus.size());
    }

    /** A product scheme's banner on the order screen opens that scheme, whose "add to cart" puts the product in the cart. */
    @Test
    public void productSchemeBannerAddsTheProductToTheCart() throws Exception {
        android.content.ContentValues product = new android.content.ContentValues(); // as the tracker's product sync stores it
        product.put("product_id", "1");
        product.put("product_name", "Parasun 500 Tablet");
        product.put("manufacture_id", "1");
        product.put("SCHEME_QUANTITY", "10");
        in.fenterio.chemist.DBAdapter.init(RuntimeEnvironment.getApplication());
        in.fenterio.chemist.DBAdapter.open().insert("gst_tbl_product_master", null, product);
        StockistMainDashboard home = home();
        Finger.tap(home, home.findViewById(R.id.ll_placeorder));
        StockistOrder products = Robolectric.buildActivity(StockistOrder.class, next()).setup().get();
        RecyclerView rows = products.findViewById(R.id.productRcv);
        Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        androidx.viewpager.widget.ViewPager banners = products.findViewById(R.id.pager);
        Await.until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 1);
        banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1080, 400);
        View image = banners.getChildAt(0).findViewById(R.id.add_image);
        long t = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        android.app.Dialog scheme = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        scheme.findViewById(R.id.tv_addtocrt).performClick();
        android.database.Cursor cart = in.fenterio.chemist.DBAdapter.open().rawQuery(
                "select addtocart_product_id, addtocart_selected_qty from tbl_gst_addtocart_product_master", null);
        cart.moveToFirst();
        assertEquals(1, cart.getCount());
        assertEquals("1", cart.getString(0));
        assertEquals("10", cart.getString(1));
        cart.close();
        assertEquals(false, scheme.isShowing());
    }

    /** The stockist's cart screen over a cart that holds 2 of Paracetamol 500. */
    private static StkaddcartActivity paracetamolCart() {
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("stkaddtocart_product_id", "1");
        row.put("stkaddtocart_product_name", "Paracetamol 500");
        row.put("stkaddtocart_manufacture_id", "11");
        row.put("stkaddtocart_selected_qty", "2");
        in.fenterio.chemist.DBAdapter.init(RuntimeEnvironment.getApplication()); // as the dashboard before it did
        in.fenterio.chemist.DBAdapter.open().insert("tbl_stk_addtocart_product_master", null, row);
        return Robolectric.buildActivity(StkaddcartActivity.class).setup().get();
    }

    /** StkaddcartActivity: an edited quantity is ordered for the same product, whose cart row keeps its name and maker. */
    @Test
    public void editedCartQuantityKeepsTheProduct() throws Exception {
        StkaddcartActivity cart = paracetamolCart();
        android.widget.EditText qty = ((RecyclerView) cart.findViewById(R.id.cartid)).getChildAt(0).findViewById(R.id.et_Qty);
        Finger.tap(cart, qty);
        qty.setText("5");
        Finger.tap(cart, cart.findViewById(R.id.tvOrderNow));
        assertEquals("1|5", StkaddcartActivity.Json);
        android.database.Cursor c = in.fenterio.chemist.DBAdapter.open().rawQuery("select * from tbl_stk_addtocart_product_master", null);
        c.moveToFirst();
        assertEquals(1, c.getCount());
        assertEquals("Paracetamol 500", c.getString(c.getColumnIndex("stkaddtocart_product_name")));
        assertEquals("11", c.getString(c.getColumnIndex("stkaddtocart_manufacture_id")));
    }

    /** StkaddcartActivity: two edited quantities, ordered, then ordered again after backing out of the spinner, send each product once. */
    @Test
    public void twoEditedCartQuantitiesOrderEachProductOnce() throws Exception {
        in.fenterio.chemist.DBAdapter.init(RuntimeEnvironment.getApplication()); // as the dashboard before it did
        for (String id : new String[] {"1", "2"}) {
            android.content.ContentValues row = new android.content.ContentValues();
            row.put("stkaddtocart_product_id", id);
            row.put("stkaddtocart_product_name", "Product " + id);
            row.put("stkaddtocart_manufacture_id", "11");
            row.put("stkaddtocart_selected_qty", "2");
            in.fenterio.chemist.DBAdapter.open().insert("tbl_stk_addtocart_product_master", null, row);
        }
        StkaddcartActivity cart = Robolectric.buildActivity(StkaddcartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.cartid);
        String[] typed = {"5", "7"};
        for (int i = 0; i < 2; i++) {
            android.widget.EditText qty = rows.getChildAt(i).findViewById(R.id.et_Qty);
            Finger.tap(cart, qty);
            qty.setText(typed[i]);
        }
        Finger.tap(cart, cart.findViewById(R.id.tvOrderNow));
        assertEquals("1|5,2|7", StkaddcartActivity.Json);
        StkaddcartActivity.progress.cancel(); // back, as no answer comes
        Finger.tap(cart, cart.findViewById(R.id.tvOrderNow));
        assertEquals("1|5,2|7", StkaddcartActivity.Json);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** StkaddcartActivity: ordered, then its only row swiped away, Order Now orders nothing, not the earlier product again. */
    @Test
    public void emptiedCartOrdersNoEarlierProduct() throws Exception {
        StkaddcartActivity cart = paracetamolCart();
        Finger.tap(cart, cart.findViewById(R.id.tvOrderNow));
        assertEquals("1|2", StkaddcartActivity.Json);
        StkaddcartActivity.progress.cancel(); // back, as no answer comes

        RecyclerView rows = cart.findViewById(R.id.cartid);
        Finger.swipe(cart, Finger.firstRowWhole(rows)); // off the list
        Await.until(() -> rows.getAdapter().getItemCount() == 0);

        Finger.tap(cart, cart.findViewById(R.id.tvOrderNow));
        assertEquals("", StkaddcartActivity.Json);
    }

    /** StkaddcartActivity, once left by back, leaves no order-done receiver behind holding it. */
    @Test
    public void leftCartLeavesNoOrderDoneReceiver() throws Exception {
        in.fenterio.chemist.DBAdapter.init(RuntimeEnvironment.getApplication()); // as the dashboard before it did
        org.robolectric.android.controller.ActivityController<StkaddcartActivity> cart = Robolectric.buildActivity(StkaddcartActivity.class).setup();
        cart.get().onBackPressed();
        cart.pause().stop().destroy();
        assertTrue("the left cart's order-done receiver is still registered", shadowOf(RuntimeEnvironment.getApplication())
                .getRegisteredReceivers().stream().noneMatch(w -> w.intentFilter.hasAction(StkaddcartActivity.ACTION_ORDER_DONE)));
    }
}
