package in.fenterio.chemist.chemist_staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.Await;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.FieldStaff;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.stockistlistActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J14: a staff member's product requests reach the owner's order book, opened from his search page, and the owner orders them. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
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
    private static ActivityController<SearchChemistActivityforchemist> staffHome() throws Exception {
        return FieldStaff.signIn(SearchChemistActivityforchemist.class, "9000000005", "staff123", "5").setup();
    }

    /** The home under "Loading..." gets his product book again: the dialog closes and the home opens anew with its list. */
    private static ActivityController<SearchChemistActivityforchemist> reloaded(ActivityController<SearchChemistActivityforchemist> home) {
        ProgressDialog loading = SearchChemistActivityforchemist.progress;
        Intent again = next();
        assertEquals(SearchChemistActivityforchemist.class.getName(), again.getComponent().getClassName());
        assertFalse(loading.isShowing());
        home.pause().stop().destroy(); // CLEAR_TOP: the new home takes the old one's place
        ActivityController<SearchChemistActivityforchemist> fresh = Robolectric.buildActivity(SearchChemistActivityforchemist.class, again).setup();
        assertTrue(((ListView) fresh.get().findViewById(R.id.lvProducts)).getCount() > 0);
        return fresh;
    }

    @Test
    public void staffRequestBecomesTheOwnersOrder() throws Exception {
        // the drawer's Sync (its header is position 0)
        ActivityController<SearchChemistActivityforchemist> home = staffHome();
        shadowOf((ListView) home.get().findViewById(R.id.left_drawer)).performItemClick(1);
        home = reloaded(home);
        SearchChemistActivityforchemist staff = home.get();
        // two products the staff member put in his cart from the list
        DBAdapter.open().execSQL("insert into tbl_gst_addtocart_product_master (addtocart_product_id, addtocart_product_name,"
                + " addtocart_manufacture_id, addtocart_selected_manufacture_name, addtocart_selected_qty, addtocart_session_id,"
                + " addtocart_selected_prd_price) values ('2', 'Ibusun 400 Tablet', '1', 'Sunrise Pharma', '6', '202', '42.00'),"
                + " ('3', 'Cetrimed 10 Tablet', '2', 'Medline Labs', '4', '202', '20.00')");
        staff.findViewById(R.id.viewcart).performClick();
        Intent toCart = next();
        assertEquals(staffselectedproductactivity.class.getName(), toCart.getComponent().getClassName());
        staffselectedproductactivity cart = Robolectric.buildActivity(staffselectedproductactivity.class, toCart).setup().get();
        cart.findViewById(R.id.tvsrchstk).performClick();
        Await.until(cart::isFinishing);
        assertEquals(2, AppTestRunner.SERVER.store().table("staff_requests").size());
        ListView requested = laidOut((ListView) reloaded(home).get().findViewById(R.id.lvProducts)); // the answer reloads his home
        int pending = 0;
        for (int i = 0; i < requested.getChildCount(); i++) {
            if ("Pending".equals(((android.widget.TextView) requested.getChildAt(i).findViewById(R.id.tvStatus)).getText().toString())) pending++;
        }
        assertEquals(2, pending); // his two requests

        // the owner signs in and opens his staff's requests from his search page
        ChemistMainActivity owner = StockistSession.signInOnScreen(R.id.chemist, ChemistMainActivity.class, "9000000002", "chem123");
        Finger.tap(owner, owner.findViewById(R.id.ll_medicine));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        owner.findViewById(R.id.stafforder).performClick();
        Intent toBook = next();
        assertEquals(getstafforderActivity.class.getName(), toBook.getComponent().getClassName());
        Robolectric.buildActivity(getstafforderActivity.class, toBook).setup();
        Intent reloaded = next(); // the book came in, so the screen reloads
        getstafforderActivity book = Robolectric.buildActivity(getstafforderActivity.class, reloaded).setup().get();
        ListView rows = laidOut((ListView) book.findViewById(R.id.lvProducts));
        assertEquals(2, rows.getCount());
        for (int i = 0; i < 2; i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(i); // the row's controls get their position as id
            ((CheckBox) row.getChildAt(2)).performClick();
            ((Spinner) row.getChildAt(3)).setSelection(6);
            laidOut(rows);
        }
        book.findViewById(R.id.ltselectedprd).performClick();
        Intent toChosen = next();
        assertEquals(staffselectedprdactivity.class.getName(), toChosen.getComponent().getClassName());

        staffselectedprdactivity chosen = Robolectric.buildActivity(staffselectedprdactivity.class, toChosen).setup().get();
        Finger.tap(chosen, chosen.findViewById(R.id.tvsrchstk));
        Intent toStockists = next();
        assertEquals(stockistlistActivity.class.getName(), toStockists.getComponent().getClassName());
        stockistlistActivity stockists = Robolectric.buildActivity(stockistlistActivity.class, toStockists).setup().get();
        ListView list = laidOut((ListView) stockists.findViewById(R.id.list_stockist));
        list.getChildAt(0).performClick();
        Intent toOrder = next();
        assertEquals(AddToCartChemistActivity.class.getName(), toOrder.getComponent().getClassName());

        AddToCartChemistActivity ordering = Robolectric.buildActivity(AddToCartChemistActivity.class, toOrder).setup().get();
        ordering.findViewById(R.id.btn_cart_placeorder).performClick();
        String shown = AddToCartChemistActivity.tv_nettotal.getText().toString();
        Await.until(ordering::isFinishing); // the answer handled here, not in the next test
        JsonObject order = AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").get(0);
        assertEquals(SignedInChemist.ORG_ID, order.get("BUYER_ORG_ID").getAsString());
        assertEquals(order.get("TOTAL_AMOUNT").getAsString(), shown); // the screen showed the total as stored
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", order.get("ORDER_ID").getAsString());
        assertEquals(2, lines.size());
        for (JsonObject line : lines) assertEquals("6", line.get("ORDER_QUANTITY").getAsString());
        assertEquals(java.util.Set.of("2", "3"), java.util.Set.of(lines.get(0).get("SKU_ID").getAsString(), lines.get(1).get("SKU_ID").getAsString()));
    }

    /** The cart at one stockist: deleting its first line leaves the other with its own MRP, and the order carries that line alone. */
    @Test
    public void deletedLineLeavesTheOtherWithItsOwnPrices() throws Exception {
        AddToCartChemistActivity cart = cartAtStockist101("('101', '2', '2|6|0', 'Ibusun 400 Tablet', '42.00', '60.00', '12', '0', '0', '0', '6', 'CURRENT'),"
                + " ('101', '3', '3|4|0', 'Cetrimed 10 Tablet', '20.00', '30.00', '12', '0', '0', '0', '4', 'CURRENT')");
        androidx.recyclerview.widget.RecyclerView rows = laidOut((androidx.recyclerview.widget.RecyclerView) cart.findViewById(R.id.rv_addtocart_chemist));
        for (View v : rows.getChildAt(0).getTouchables()) {
            if (v instanceof android.widget.LinearLayout && v.getId() == 0) { v.performClick(); break; } // the row's delete, its id set to the row
        }
        laidOut(rows);
        assertEquals("\u20B9 30.00", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tvactualvalue)).getText().toString());
        List<JsonObject> lines = placedLines(cart);
        assertEquals(1, lines.size());
        assertEquals("3", lines.get(0).get("SKU_ID").getAsString());
    }

    /** Another stockist quoted the same product too: the order carries the line as the chosen stockist quoted it. */
    @Test
    public void orderCarriesTheChosenStockistsQuote() throws Exception {
        AddToCartChemistActivity cart = cartAtStockist101("('102', '3', '3|9|0', 'Cetrimed 10 Tablet', '21.00', '30.00', '12', '0', '0', '0', '9', 'CURRENT'),"
                + " ('101', '3', '3|4|0', 'Cetrimed 10 Tablet', '20.00', '30.00', '12', '0', '0', '0', '4', 'CURRENT')");
        List<JsonObject> lines = placedLines(cart);
        assertEquals(1, lines.size());
        assertEquals("4", lines.get(0).get("ORDER_QUANTITY").getAsString());
    }

    /** Rows of the owner's book bound again and again: one broadcast to it is still handled once. */
    @Test
    public void oneBroadcastIsHandledOnceHoweverOftenRowsAreBound() throws Exception {
        getstafforderActivity book = ownersBook("2");
        ListView rows = laidOut((ListView) book.findViewById(R.id.lvProducts));
        for (int i = 0; i < 3; i++) rows.getAdapter().getView(0, null, rows);
        int[] handled = {0};
        rows.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override public void onChanged() { handled[0]++; }
        });
        book.sendBroadcast(new Intent(in.fenterio.chemist.Adapters.GetstafforderAdapter.ACTION_SYNC_FINISHED_Search_AdapterStaff)
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("isunchecked", "gotinfo").putExtra("selectedprdId", "2"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, handled[0]);
    }

    /** The owner's book, opened from his search page, with a pending request of his staff member for each of these products, of 6, 7, ... in turn. */
    private static getstafforderActivity ownersBook(String... productIds) throws Exception {
        String staff = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000005").get("EMP_ID").getAsString();
        for (int i = 0; i < productIds.length; i++) {
            AppTestRunner.SERVER.store().insert("staff_requests", com.google.gson.JsonParser.parseString("{'ID':'" + (i + 1)
                    + "','ORG_ID':'2001','EMP_ID':'" + staff + "','PRODUCT_ID':'" + productIds[i]
                    + "','QTY':'" + (6 + i) + "','STATUS':'PENDING_IN_STAFF_BOOK','CREATED':'2024-01-01 00:00:00'}").getAsJsonObject());
        }
        ChemistMainActivity owner = StockistSession.signInOnScreen(R.id.chemist, ChemistMainActivity.class, "9000000002", "chem123");
        Finger.tap(owner, owner.findViewById(R.id.ll_medicine));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        owner.findViewById(R.id.stafforder).performClick();
        Robolectric.buildActivity(getstafforderActivity.class, next()).setup();
        getstafforderActivity book = Robolectric.buildActivity(getstafforderActivity.class, next()).setup().get();
        Await.tasksDone(); // the book asks for its products again on opening: its answer is handled here, not in the next case
        return book;
    }

    /** What the order screen sends the book once its order of this product is placed. */
    private static void ordered(getstafforderActivity book, String productId, String name) {
        AddToCartChemistActivity.SkuIdtosend.clear();
        AddToCartChemistActivity.SkuIdtosend.add(productId + "|6|0");
        AddToCartChemistActivity.Ordered_products.clear();
        AddToCartChemistActivity.Ordered_products.add(name);
        book.sendBroadcast(new Intent(in.fenterio.chemist.Adapters.GetstafforderAdapter.ACTION_SYNC_FINISHED_Search_AdapterStaff)
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("isunchecked", "itisdone"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Two orders from the book in one visit: the row left is still its own product when ticked. */
    @Test
    public void secondOrderLeavesTheRemainingRowWithItsProduct() throws Exception {
        getstafforderActivity book = ownersBook("2", "3", "4");
        List<String> names = new java.util.ArrayList<>(getstafforderActivity.productName), ids = new java.util.ArrayList<>(getstafforderActivity.productId);
        ordered(book, ids.get(0), names.get(0)); // the first row, then the second: the last is left
        ordered(book, ids.get(1), names.get(1));
        ListView rows = laidOut((ListView) book.findViewById(R.id.lvProducts));
        assertEquals(1, rows.getCount());
        ((CheckBox) ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(2)).performClick();
        assertEquals(List.of(ids.get(2)), in.fenterio.chemist.Adapters.GetstafforderAdapter.productcheckedValueId);
    }

    /** The first product ordered while the second row is ticked: the second product stays ticked, the third does not take its tick. */
    @Test
    public void tickStaysWithItsProductAfterAnEarlierRowIsOrdered() throws Exception {
        getstafforderActivity book = ownersBook("2", "3", "4");
        ListView rows = laidOut((ListView) book.findViewById(R.id.lvProducts));
        ((CheckBox) ((android.view.ViewGroup) rows.getChildAt(1)).getChildAt(2)).performClick();
        ordered(book, getstafforderActivity.productId.get(0), getstafforderActivity.productName.get(0));
        laidOut(rows);
        assertEquals(2, rows.getCount());
        assertTrue(((CheckBox) ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(2)).isChecked());
        assertFalse(((CheckBox) ((android.view.ViewGroup) rows.getChildAt(1)).getChildAt(2)).isChecked());
    }

    /** A product searched for in the book and then ordered leaves the searched list, which still shows. */
    @Test
    public void orderedProductLeavesTheSearchedList() throws Exception {
        getstafforderActivity book = ownersBook("2", "3");
        ListView rows = laidOut((ListView) book.findViewById(R.id.lvProducts));
        ((android.widget.AutoCompleteTextView) book.findViewById(R.id.actvSpecilityWise)).setText("Ibusun");
        Await.until(() -> rows.getCount() == 1);
        ordered(book, "2", "Ibusun 400 Tablet");
        laidOut(rows);
        assertEquals(0, rows.getCount());
    }

    /** A product searched for in the book shows the quantity its staff member asked for, not that of the first row. */
    @Test
    public void searchedRowShowsItsOwnSuggestedQuantity() throws Exception {
        getstafforderActivity book = ownersBook("2", "3");
        ListView rows = laidOut((ListView) book.findViewById(R.id.lvProducts));
        String second = getstafforderActivity.productName.get(getstafforderActivity.productId.indexOf("3"));
        ((android.widget.AutoCompleteTextView) book.findViewById(R.id.actvSpecilityWise)).setText(second.split(" ")[0]);
        Await.until(() -> rows.getCount() == 1);
        laidOut(rows);
        assertEquals("7", ((Spinner) rows.getChildAt(0).findViewById(R.id.tvsuggestedqty)).getSelectedItem());
    }

    /** Two requests for one product that come to 100 together: ticking it leaves its quantity for the owner to pick. */
    @Test
    public void tickedRowWhoseRequestsComeTo100AsksForItsQuantity() throws Exception {
        String staff = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000005").get("EMP_ID").getAsString();
        AppTestRunner.SERVER.store().insert("staff_requests", com.google.gson.JsonParser.parseString("{'ID':'2','ORG_ID':'2001','EMP_ID':'" + staff
                + "','PRODUCT_ID':'2','QTY':'94','STATUS':'PENDING_IN_STAFF_BOOK','CREATED':'2024-01-01 00:00:00'}").getAsJsonObject());
        getstafforderActivity book = ownersBook("2"); // and one of 6
        ListView rows = (ListView) book.findViewById(R.id.lvProducts);
        Finger.tap(book, ((android.view.ViewGroup) Finger.firstRowWhole(rows)).getChildAt(2)); // the row's controls get their position as id
        android.view.ViewGroup row = (android.view.ViewGroup) Finger.firstRowWhole(rows);
        assertTrue(((CheckBox) row.getChildAt(2)).isChecked());
        assertEquals("Qty", ((Spinner) row.getChildAt(3)).getSelectedItem());
        Finger.tap(book, book.findViewById(R.id.ltselectedprd));
        assertEquals("Please select product quantity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Signs the chemist in, puts these quotes in the search table and opens the cart at stockist 101. */
    private static AddToCartChemistActivity cartAtStockist101(String quotes) throws Exception {
        SignedInChemist.signIn();
        DBAdapter.open().execSQL("insert into gst_tbl_search_prd (searchempid, searchprdpriceskuid, searchprdgrouprowid, searchprdname,"
                + " searchprdprice, searchprdmrp, searchprdtaxvalue, searchprdschemeqty, searchprdschemevalue, SCHEME_ID, searchprdcount,"
                + " searchprdbusinesstype) values " + quotes);
        return Robolectric.buildActivity(AddToCartChemistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddToCartChemistActivity.class).putExtra("Emp_id", "101")).setup().get();
    }

    /** Places the cart's order and returns its lines as the server stored them. */
    private static List<JsonObject> placedLines(AddToCartChemistActivity cart) {
        cart.findViewById(R.id.btn_cart_placeorder).performClick();
        Await.until(cart::isFinishing);
        JsonObject order = AppTestRunner.SERVER.store().where("orders", "BUYER_ORG_ID", "2001").get(0);
        List<JsonObject> lines = AppTestRunner.SERVER.store().where("order_lines", "ORDER_ID", order.get("ORDER_ID").getAsString());
        return lines;
    }
}
