package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.library.SmoothCheckBox;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J4: SignIn "Register" → Register (three pages) → ownerRegistration. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Application app;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens the form the way SignIn's Register button does (terms accepted). */
    private Register registerScreen(String type) {
        SignIn signIn = Robolectric.buildActivity(SignIn.class, new Intent().putExtra("Type", type)).setup().get();
        ((SmoothCheckBox) signIn.findViewById(R.id.cbtermsandcondition)).setChecked(true);
        signIn.findViewById(R.id.btn_register).performClick();
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Register.class, next).setup().get();
    }

    private static void type(Register r, int id, String text) {
        ((EditText) r.findViewById(id)).setText(text);
    }

    /** Fills the three pages of the chemist form and presses Done. */
    private static void registerChemist(Register r, String mobile) {
        type(r, R.id.et_shop_name, "Sai Medical");
        type(r, R.id.et_email, "sai@example.com");
        type(r, R.id.et_mobile_no, mobile);
        type(r, R.id.et_password_reg, "sai123");
        type(r, R.id.et_confirmpassword_reg, "sai123");
        r.findViewById(R.id.btn_next).performClick();
        type(r, R.id.et_address_reg, "12 MG Road");
        type(r, R.id.et_city_reg, "Pune");
        type(r, R.id.et_state_reg, "Maharashtra");
        type(r, R.id.et_pincode_reg, "411001");
        r.findViewById(R.id.btn_next).performClick();
        type(r, R.id.et_drug_lic, "MH-PZ-1234");
        r.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void newChemistIsRegisteredAndLandsOnChemistHome() {
        Register r = registerScreen("Chemist");
        registerChemist(r, "9000000077");

        Intent[] home = new Intent[1];
        Await.until(() -> (home[0] = shadowOf(r).getNextStartedActivity()) != null
                && !home[0].getComponent().getClassName().endsWith("lat_long_service"));
        assertEquals(ChemistMainActivity.class.getName(), home[0].getComponent().getClassName());
        JsonObject account = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000077");
        assertNotNull(account);
        assertEquals("CHEMIST", account.get("ROLE").getAsString());
        assertEquals(account.get("EMP_ID").getAsString(),
                app.getSharedPreferences("zomed_pref", 0).getString("user_id", ""));
    }

    @Test
    public void registeredMobileIsRefusedWithTheServersMessage() {
        Register r = registerScreen("Chemist");
        registerChemist(r, "9000000002");

        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This mobile number or email is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences("zomed_pref", 0).getBoolean("isLoggedIn", false));
    }
}
