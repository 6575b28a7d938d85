/*
 * Robolectric tests of the chemist's product search page. seed resets the server, signs the
 * chemist in and opens ChemistMainActivity with the "page" extra set to "search". Tests pick
 * products through row controls found by reflection on view holders and read the device's cart
 * straight from its SQLite table for the signed-in user. They then check what the send button
 * stores on the server. Rows below the visible area are laid out by hand with measure and layout
 * so that their view holders exist before they are looked up.
 */
package in.fenterio.chemist.Chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Await;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.StoreaddtocartvdataActivity;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** J10: the chemist picks products on the search page, sets quantities and sends the cart. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SearchChemistActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Built afresh in seed before each test and shared by the helpers and tests below.
     */
    private ChemistMainActivity home;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        home = Robolectric.buildActivity(ChemistMainActivity.class,
                new Intent().putExtra("page", "search")).setup().get();
    }

    /**
     * Returns the product list only after it has items and the calls noted below have landed, so
     * no test picks a product before them.
     */
    private RecyclerView productList() {
        RecyclerView rv = home.findViewById(R.id.lvProducts);
        Await.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // the dashboard under the page reloads the product book on start and clears the local cart: that lands before a pick
        Await.callsDone(in.fenterio.chemist.Constants.stockisturl);
        return rv;
    }

    // the row's controls get their position as id, so they are read from the view holder
    static Object field(Object holder, String name) {
        // getDeclaredField looks only at the holder's own class, not its superclasses. A missing
        // or unreadable field fails the test as an AssertionError.
        try {
            java.lang.reflect.Field f = holder.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(holder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lists the cart's product ids for the signed-in user, comma-separated in the order the query
     * returns them, for example "8,13". An empty cart gives an empty string, and rows under other
     * session ids are left out by the where clause.
     */
    static String cartProductIds() {
        Cursor c = DBAdapter.open().rawQuery("select addtocart_product_id from tbl_gst_addtocart_product_master"
                + " where addtocart_session_id=?", new String[] {SignedInChemist.USER_ID});
        StringBuilder ids = new StringBuilder();
        while (c.moveToNext()) ids.append(ids.length() == 0 ? "" : ",").append(c.getString(0));
        c.close();
        return ids.toString();
    }

    /**
     * Gives the stored quantity of one product in the signed-in user's cart, or null when that
     * product has no row.
     */
    private static String cartQty(String productId) {
        Cursor c = DBAdapter.open().rawQuery("select addtocart_selected_qty from tbl_gst_addtocart_product_master"
                + " where addtocart_product_id=? and addtocart_session_id=?", new String[] {productId, SignedInChemist.USER_ID});
        String qty = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return qty;
    }

    @Test
    public void pickedProductGoesToTheServerCart() {
        RecyclerView rv = productList();
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        // Ticking the first row's checkbox puts its product in the local cart table. The plus tap
        // that follows then makes the stored quantity 2.
        Finger.tap(home, (View) field(row, "LTcheckbox"));
        String productId = cartProductIds();
        assertEquals("8", productId); // the first product by name
        EditText qty = (EditText) field(row, "et_qty");
        Finger.tap(home, (View) field(row, "iv_plus"));
        assertEquals("2", cartQty(productId));
        qty.setText("12");
        // The typed quantity is polled for in the table rather than read at once, because the
        // store may follow the text change later.
        Await.until(() -> "12".equals(cartQty(productId)));

        home.findViewById(R.id.addtocartButton).performClick();
        // The server cart is polled until a line appears. It must then hold exactly that one line,
        // with the typed quantity 12.
        Await.until(() -> !AppTestRunner.SERVER.store().table("carts").isEmpty());
        List<JsonObject> cart = AppTestRunner.SERVER.store().table("carts");
        assertEquals(1, cart.size());
        assertEquals(productId, cart.get(0).get("PRODUCT_ID").getAsString());
        assertEquals("12", cart.get(0).get("QTY").getAsString());
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreaddtocartvdataActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taking a product back out of the cart leaves another user's cart line for that product on the device. */
    @Test
    public void removingAProductKeepsAnotherUsersCartLine() {
        RecyclerView rv = productList();
        // A cart line for the same product 8 under another session id, 202. The checks below must
        // find it untouched after this user's own line comes and goes.
        DBAdapter.open().execSQL("insert into tbl_gst_addtocart_product_master (addtocart_product_id, addtocart_session_id, addtocart_selected_qty)"
                + " values ('8', '202', '3')");
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        Finger.tap(home, (View) field(row, "LTcheckbox"));
        assertEquals("8", cartProductIds());
        Finger.tap(home, (View) field(row, "LTcheckbox"));
        assertEquals("", cartProductIds());
        // Read by the other session's id, 202, so a count of 1 shows that removing this user's
        // product 8 left that line in place.
        Cursor c = DBAdapter.open().rawQuery("select addtocart_selected_qty from tbl_gst_addtocart_product_master"
                + " where addtocart_product_id='8' and addtocart_session_id='202'", null);
        assertEquals(1, c.getCount());
        c.close();
    }

    /** The advance-order product (in no stockist's stock) and an in-stock one: the cart shows both and they are ordered. */
    @Test
    public void advanceOrderProductIsCartedAndOrdered() {
        RecyclerView rv = productList();
        ((View) field(rv.findViewHolderForAdapterPosition(0), "LTcheckbox")).performClick(); // Amlonova 5 Tablet
        // A 20000-pixel-tall layout gives every row a view holder, because
        // findViewHolderForAdapterPosition finds only rows that are laid out. The loop below reads
        // each one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            if (((android.widget.TextView) field(row, "tvProductName")).getText().toString().startsWith("Paracip 500")) {
                ((View) field(row, "advanceOrderTv")).performClick();
            }
        }
        // Product 8 comes from the checkbox and 13 from the advance-order tap. The final wait
        // looks for product 13 among the server's order lines.
        assertEquals("8,13", cartProductIds());
        home.findViewById(R.id.addtocartButton).performClick();
        Await.until(() -> shadowOf(home).peekNextStartedActivity() != null);

        StoreaddtocartvdataActivity cart = Robolectric.buildActivity(StoreaddtocartvdataActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView lines = cart.findViewById(R.id.recycleviiew);
        // Laying the cart out 4000 pixels tall makes both lines exist as children before they are
        // counted.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 4000);
        assertEquals(2, lines.getChildCount());
        in.fenterio.chemist.StoreaddtocartvdataActivityTest.orderScreen(cart).findViewById(R.id.btnPayLater).performClick();
        Await.until(() -> AppTestRunner.SERVER.store().find("order_lines", "SKU_ID", "13") != null);
    }

    /**
     * Lays the picker list out 1080 by 2000 so that the row at the given position has a view
     * holder, then clicks that row's whole item view.
     */
    private static void tapRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Joins the names of the search box's current suggestions in adapter order, comma-separated.
     * Each item must be a SearchProductinfo or the cast fails.
     */
    private static String suggestions(AutoCompleteTextView search) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((in.fenterio.chemist.Model.SearchProductinfo) search.getAdapter().getItem(i)).getPRODNAME());
        }
        return names.toString();
    }

    @Test
    public void companyAndCategorySuggestProductsAndTheChosenOneIsListed() {
        productList();
        AutoCompleteTextView search = home.findViewById(R.id.search_view);
        home.findViewById(R.id.ll_companyname).performClick();
        tapRow(home.findViewById(R.id.rv_companynames), 2); // after "All": Medline Labs
        // The chosen company's suggestions fill the adapter later, so they are waited for before
        // being read.
        Await.until(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        assertEquals("Amoxline 250 Capsule,Azimed 500 Tablet,Betaline Cream,Cetrimed 10 Tablet,Paracip 500 Tablet", suggestions(search));

        home.findViewById(R.id.ll_category).performClick();
        tapRow(home.findViewById(R.id.rv_category), 3); // Syrups
        // The category narrows the same suggestions down to the one product that the wait's count
        // of 1 picks out.
        Await.until(() -> search.getAdapter().getCount() == 1);
        assertEquals("Coughnova Syrup", suggestions(search));

        // Completing with the only suggestion leaves just that product in the list. The list is
        // laid out again so its holder exists, and that product's advance-order row is hidden.
        search.setListSelection(0);
        search.performCompletion();
        RecyclerView rv = home.findViewById(R.id.lvProducts);
        Await.until(() -> rv.getAdapter().getItemCount() == 1);
        rv.layout(0, 0, 1080, 4000);
        assertEquals(View.GONE, ((View) field(rv.findViewHolderForAdapterPosition(0), "placeAdvOrderLL")).getVisibility());
    }

    @Test
    public void withAllATypedNameIsSuggestedAndThePickShowsIt() {
        productList();
        AutoCompleteTextView search = home.findViewById(R.id.search_view);
        home.findViewById(R.id.ll_companyname).performClick();
        tapRow(home.findViewById(R.id.rv_companynames), 0); // All
        Await.until(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        search.setText("ibu");
        // The typed text "ibu" narrows the suggestions from all companies to a single name.
        Await.until(() -> search.getAdapter().getCount() == 1);
        assertEquals("Ibusun 400 Tablet", suggestions(search));

        search.setListSelection(0);
        search.performCompletion();
        assertEquals("Ibusun 400 Tablet", search.getText().toString());
    }

    @Test
    public void emptyCartIsNotSent() {
        productList();
        home.findViewById(R.id.addtocartButton).performClick();
        // An empty cart stops at a toast: no screen starts and the server's carts table stays
        // empty.
        assertEquals("Your cart is empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals(0, AppTestRunner.SERVER.store().table("carts").size());
    }
}
