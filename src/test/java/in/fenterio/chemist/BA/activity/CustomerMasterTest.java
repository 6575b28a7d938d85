/*
 * Registers a chemist as BA 501 under distributor 1002 through CustomerMaster's three pages on a
 * 360×800 dp screen, and checks the fake server's organisations and accounts. seed resets the
 * server, writes the BA's preferences through BaSession and grants READ_PHONE_STATE. sendChemist
 * types each page's fields before tapping that page's Next, and taps Done last. One test follows a
 * new mobile number to a registered shop; the other uses a number the server already holds and
 * expects a refusal.
 */
package in.fenterio.chemist.BA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: the BA adds a chemist (SelectCustomerType → CustomerMaster, three pages) and it joins its customers, on a phone's screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CustomerMasterTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        BaSession.signIn("501", "1002");
        // Granted before any CustomerMaster is built, so the screen finds the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void type(CustomerMaster screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills Shree Medicals' three pages with this mobile number and presses Done. */
    private static void sendChemist(CustomerMaster screen, String mobile) {
        // Page 1 holds the shop's fields, so these are typed before the first Next.
        type(screen, R.id.et_shop_name_cm, "Shree Medicals");
        type(screen, R.id.et_owner_name_cm, "Anil Kulkarni");
        type(screen, R.id.et_email_cm, "shree@example.com");
        type(screen, R.id.et_mobile_no_CM, mobile);
        Finger.tap(screen, screen.findViewById(R.id.btn_next_cm));
        // Page 2's address fields are typed only after Next, in page order.
        type(screen, R.id.et_address_reg_cm, "5 Laxmi Road");
        type(screen, R.id.et_city_reg_cm, "Pune");
        type(screen, R.id.et_state_reg_cm, "Maharashtra");
        type(screen, R.id.et_pincode_reg_cm, "411030");
        Finger.tap(screen, screen.findViewById(R.id.btn_next_cm));
        // Page 3 holds the drug licence and the Done button.
        type(screen, R.id.et_drug_lic_cm, "MH-PZ1-7777");
        Finger.tap(screen, screen.findViewById(R.id.btn_done_cm));
    }

    @Test
    public void newChemistIsRegisteredForTheBa() {
        SelectCustomerType types = Robolectric.buildActivity(SelectCustomerType.class).setup().get();
        types.findViewById(R.id.btn_add_chemist).performClick();
        Intent form = shadowOf(types).getNextStartedActivity();
        // The chemist button starts the form with Type "Chemist"; the second test builds the same
        // extra by hand.
        assertEquals("Chemist", form.getStringExtra("Type"));

        CustomerMaster screen = Robolectric.buildActivity(CustomerMaster.class, form).setup().get();
        // page 1 holds the shop's fields and Next; Done comes with page 3
        assertFalse(screen.findViewById(R.id.btn_done_cm).isShown());
        sendChemist(screen, "9000000077");

        // The dialog holding btn_yes_cm appears only after the server's answer is handled, so the
        // store is read only after it shows.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_cm) != null);
        JsonObject shop = AppTestRunner.SERVER.store().find("organisations", "SHOP_NAME", "Shree Medicals");
        assertNotNull(shop);
        assertEquals("CHEMIST", shop.get("ORG_TYPE").getAsString());
        // BA_ID "501" is the id seed wrote into preferences, which shows the form sends the
        // signed-in BA.
        assertEquals("501", shop.get("BA_ID").getAsString());
        assertNotNull(AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000077"));
    }

    /** The chemist's mobile number is already registered: the server refuses, and the form is usable again. */
    @Test
    public void refusedRegistrationReleasesTheForm() {
        // Skips SelectCustomerType and builds the form from the same Type extra it would pass.
        Intent form = new Intent().putExtra("Type", "Chemist");
        CustomerMaster screen = Robolectric.buildActivity(CustomerMaster.class, form).setup().get();
        sendChemist(screen, "9000000032");

        // A toast is not waited for here: callsDone waits until RetrofitClient's baurl client has
        // no running or queued calls and the main looper is idle.
        Await.callsDone(in.fenterio.chemist.Constants.baurl);
        // The latest dialog is no longer showing, so the form is usable again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestRunner.SERVER.store().find("organisations", "SHOP_NAME", "Shree Medicals"));
    }
}
