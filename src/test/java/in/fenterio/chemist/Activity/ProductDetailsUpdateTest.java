/*
 * Walks a stockist through adding a product. After a reset and sign-in, the product master screen
 * is opened for user 101, and the intent from its Add button builds AddProductsActivity. The test
 * types every form field, picks a company from a list and submits the form. It ends by reading the
 * new product's row from the test server.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J27: from the stockist's product master the stockist adds a new product. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProductDetailsUpdateTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void signIn() throws Exception {
        // Each test starts from a reset server and a stockist signed in with the same mobile and
        // password that SignInTest uses.
        AppTestRunner.SERVER.reset();
        StockistSession.signIn("9000000001", "stock123");
        DBAdapter.init(RuntimeEnvironment.getApplication());   // as the dashboard before it did
    }

    @Test
    public void stockistAddsAProduct() {
        // The screen is opened directly rather than from the dashboard, so the intent carries
        // user_id 101 as an extra.
        ProductDetailsUpdate master = Robolectric.buildActivity(ProductDetailsUpdate.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsUpdate.class).putExtra("user_id", "101")).setup().get();
        RecyclerView products = master.findViewById(R.id.lvProducts);
        // Waits for the product list to fill, so the Add click happens on a loaded screen.
        Await.until(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        master.findViewById(R.id.addBtn).performClick();
        Intent next = shadowOf(master).getNextStartedActivity();
        assertEquals(AddProductsActivity.class.getName(), next.getComponent().getClassName());

        AddProductsActivity add = Robolectric.buildActivity(AddProductsActivity.class, next).setup().get();
        // fields and values are read in parallel by index, so both arrays must keep the same order
        // and length (13 entries each).
        int[] fields = {R.id.et_productname, R.id.et_productdescription, R.id.et_mrp, R.id.et_ptr, R.id.et_pts, R.id.et_category,
                R.id.et_pack, R.id.et_taxvalue, R.id.et_medicineform, R.id.et_pdtsku, R.id.et_unit, R.id.et_composition, R.id.et_packdesc};
        String[] values = {"Dolosun 650 Tablet", "Paracetamol 650mg", "32.00", "25.60", "23.04", "Tablets",
                "15 Tablets", "12", "Tablet", "SKU0650", "1", "Paracetamol 650mg", "15 Tablets in a strip"};
        for (int i = 0; i < fields.length; i++) ((EditText) add.findViewById(fields[i])).setText(values[i]);
        // Opens the company picker.
        add.findViewById(R.id.ll_companyname).performClick();
        RecyclerView companies = add.findViewById(R.id.rv_companynames);
        // The company list fills asynchronously, and getChildAt(0) would be null before a row is
        // laid out.
        Await.until(() -> companies.getChildCount() > 0);
        companies.getChildAt(0).performClick();   // Sunrise Pharma
        add.findViewById(R.id.btnaddpdt).performClick();
        Await.until(add::isFinishing);
        assertEquals("Products Successfully Added", ShadowToast.getTextOfLatestToast());
        // find gives null when no row matches, so assertNotNull reports a missing product before
        // its fields are read.
        JsonObject p = AppTestRunner.SERVER.store().find("products", "PROD_NAME", "Dolosun 650 Tablet");
        assertNotNull(p);
        // The company is stored by its id, 1, not by the name shown in the list. PTR keeps the
        // typed text 25.60.
        assertEquals("1", p.get("MANUFCTR_ID").getAsString());
        assertEquals("25.60", p.get("PTR").getAsString());
    }
}
