package in.fenterio.chemist.Deliveryperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.ActivityReceivers;
import in.fenterio.chemist.FieldStaff;
import in.fenterio.chemist.Invoice;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J33: the tapped invoice's products, a quantity edit with its batch, and the invoice sent on submit. */
@RunWith(AppTestRunner.class)
@Config(shadows = ActivityReceivers.class)
public class SelectedorderActivityTest {

    private SelectedorderActivity products;

    @Before
    public void openProducts() throws Exception {
        AppTestRunner.SERVER.reset();
        FieldStaff.signIn("9000000011", "deliver123", "3");
        DeliveryPersonActivityTest.assignedOrder("9001", "301");
        DeliveryPersonActivityTest.openFirstInvoice();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        detail screen = Robolectric.buildActivity(detail.class, next).setup().get();
        screen.findViewById(R.id.btn_view_products).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectedorderActivity.class.getName(), next.getComponent().getClassName());
        products = Robolectric.buildActivity(SelectedorderActivity.class, next).setup().get();
    }

    private TextView row(int id) {
        RecyclerView list = products.findViewById(R.id.lvprodetails);
        return (TextView) list.getChildAt(0).findViewById(id);
    }

    private Invoice invoice() {
        products.findViewById(R.id.btnApprove).performClick();
        Intent next = shadowOf(products).getNextStartedActivity();
        assertEquals(Invoice.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Invoice.class, next).setup().get();
    }

    @Test
    public void invoiceOfTheOrderIsSubmitted() {
        assertEquals("Parasun 500 Tablet", row(R.id.tvProductName).getText().toString());
        assertEquals("4", row(R.id.etOrderQty).getText().toString());

        Invoice bill = invoice();
        assertEquals("9001", ((TextView) bill.findViewById(R.id.ordidvalue)).getText().toString());
        assertEquals("City Care Chemist", ((TextView) bill.findViewById(R.id.chmname)).getText().toString());
        assertEquals("Shree Medical Agencies", ((TextView) bill.findViewById(R.id.chmnamefrom)).getText().toString());
        bill.findViewById(R.id.tvsubmit).performClick();
        assertTrue(Invoice.Json, Invoice.Json.contains("\"edit\":\"No\",\"order_id\":\"9001\""));
    }

    /** Addbatchnumberactivtiy as its caller opens it to edit a line: fewer units delivered, with the batch. */
    private Addbatchnumberactivtiy editLine(String units) {
        RuntimeEnvironment.getApplication().getSharedPreferences("zomed_pref", 0).edit().putInt("preffalg", 1).commit();
        Intent edit = new Intent(products, Addbatchnumberactivtiy.class).putExtra("batch_num", "B12").putExtra("id", 0).putExtra("flag", 1);
        Addbatchnumberactivtiy screen = Robolectric.buildActivity(Addbatchnumberactivtiy.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.edqty)).setText(units);
        screen.findViewById(R.id.txtsubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void editedQuantityAndBatchGoIntoTheInvoice() {
        assertTrue(editLine("1").isFinishing());
        assertEquals("3", row(R.id.etOrderQty).getText().toString());
        Invoice bill = invoice();
        bill.findViewById(R.id.tvsubmit).performClick();
        assertTrue(Invoice.Json, Invoice.Json.contains("\"edit\":\"Yes\",\"order_id\":\"9001\",\"values\":\"1,B12,1,1\""));
    }

    @Test
    public void moreUnitsThanOrderedAreRefused() {
        Addbatchnumberactivtiy screen = editLine("5");
        assertEquals("Quantity is greater than order quantity", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertEquals("4", row(R.id.etOrderQty).getText().toString());
    }
}
