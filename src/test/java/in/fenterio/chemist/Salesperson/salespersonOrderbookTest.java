package in.fenterio.chemist.Salesperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import in.fenterio.chemist.ActivityReceivers;
import in.fenterio.chemist.Await;
import in.fenterio.chemist.FieldStaff;
import in.fenterio.chemist.Fragments.ConnectedChemistMyConnectionsFragment;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.ProgressbarActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.myasynctask;
import in.fenterio.chemist.orderconnectiontrackeractivityforsalespers;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J30: a sales person takes an order for a connected chemist: products, cart, order sent. */
@RunWith(AppTestRunner.class)
@Config(shadows = ActivityReceivers.class)
public class salespersonOrderbookTest {

    /** The product list as the server sends it to the product sync (myasynctask). */
    private static final String PRODUCTS = "{\"stk_book\":["
            + "{\"STATUS\":\"1\",\"H_ID\":\"2\",\"SKU_ID\":\"1\",\"PROD_NAME\":\"Parasun 500 Tablet\",\"MANUFCTR_ID\":\"1\",\"COMPANY_NAME\":\"Sun Pharma\",\"UNITS_AVAILABLE\":\"50\"},"
            + "{\"STATUS\":\"1\",\"H_ID\":\"2\",\"SKU_ID\":\"3\",\"PROD_NAME\":\"Cetrimed 10 Tablet\",\"MANUFCTR_ID\":\"1\",\"COMPANY_NAME\":\"Sun Pharma\",\"UNITS_AVAILABLE\":\"20\"}],"
            + "\"chem_book\":[]}";

    @Before
    public void signIn() throws Exception {
        AppTestRunner.SERVER.reset();
        FieldStaff.signIn("9000000021", "sales123", "2");
        Jsonparser.SESSION_H_IDtoremovesales = "2";
    }

    @Test
    public void orderTakenForAChemistIsSent() {
        orderconnectiontrackeractivityforsalespers home = Robolectric.buildActivity(orderconnectiontrackeractivityforsalespers.class).setup().get();
        ConnectedChemistMyConnectionsFragment chemist = new ConnectedChemistMyConnectionsFragment("City Care Chemist", "45 Laxmi Road", "201", "9000000002", "null");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chemist).commitNow();
        chemist.getView().findViewById(R.id.txttakeorder).performClick();
        assertTrue(ConnectedChemistMyConnectionsFragment.progress.isShowing());

        // the product sync runs behind its progress screen
        Robolectric.buildActivity(ProgressbarActivity.class).setup();
        new myasynctask(home, PRODUCTS);
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(salespersonOrderbook.class.getName(), next[0].getComponent().getClassName());

        salespersonOrderbook book = Robolectric.buildActivity(salespersonOrderbook.class, next[0]).setup().get();
        ListView products = book.findViewById(R.id.lvProducts);
        assertEquals(2, products.getAdapter().getCount());
        android.view.ViewGroup row = products.getChildAt(0).findViewById(R.id.ll_product_select);
        ((CheckBox) row.getChildAt(0)).performClick();
        ((Spinner) row.getChildAt(1)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        book.findViewById(R.id.tvselectedprd).performClick();
        assertEquals("1", ((TextView) book.findViewById(R.id.Addtocartcounter)).getText().toString());

        book.findViewById(R.id.viewcart).performClick();
        Intent cart = shadowOf(book).getNextStartedActivity();
        viewsleaspersonordbook view = Robolectric.buildActivity(viewsleaspersonordbook.class, cart).setup().get();
        view.findViewById(R.id.tvsrchstk).performClick();
        assertEquals("{\"contact_id\":\"201\",\"product\":\"[1|2]\",\"Delivery_date\":\"15-dec-2015\",\"order_priority\":\"normal\"}",
                viewsleaspersonordbook.OrderbookJson);
    }
}
