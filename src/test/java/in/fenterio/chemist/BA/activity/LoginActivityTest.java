/*
 * Covers BA sign-in and self-registration on LoginActivity against the fake server, which seed
 * resets before each test. The sign-in tests go through BaSession.signInOnScreen and
 * BaSession.home, which waits for the MainActivity start. They then read ba_id and distributer_id
 * from zomed_pref and, in one case, the local cart. The registration tests fill the two-page join
 * sheet through joinAsAsha with or without a city, and check the ba_accounts store or the city
 * field's error.
 */
package in.fenterio.chemist.BA.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import in.fenterio.chemist.BA.databaseclass.DBAdapter;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.server.Json;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J34: a BA signs in on BA.activity.LoginActivity and lands on the BA home with its saved cart. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
    }

    /**
     * This is the file BaSession.signIn writes, so these reads see the same keys sign-in leaves.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void baSignsInAndGetsSavedCart() {
        // The cart row is inserted before sign-in, so the login's cart download has a row for BA
        // 501.
        AppTestRunner.SERVER.store().insert("ba_carts", Json.obj("BA_ID", "501", "PRODUCT_ID", "2", "QTY", "4"));
        LoginActivity activity = BaSession.signInOnScreen("ba@example.com", "ba123");

        // Waiting for the MainActivity start also means sign-in has finished and its preferences
        // are written.
        BaSession.home(activity);
        assertEquals("501", prefs().getString("ba_id", null));
        assertEquals("1002", prefs().getString("distributer_id", null));
        // "2|4" is product 2 and quantity 4 from the inserted row, read back from the local
        // database after sign-in copied it.
        assertEquals("2|4", new DBAdapter(activity).getAllCartProductsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() {
        LoginActivity activity = BaSession.signInOnScreen("ba@example.com", "wrong");
        // The wait is on the server's exact message, since no screen starts on a refusal.
        Await.until(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        // No ba_id is stored, so a refused sign-in leaves the preferences empty.
        assertNull(prefs().getString("ba_id", null));
    }

    @Test
    public void baWithoutDistributorGetsOneAndSignsIn() {
        // The server gives this BA distributor 1002 during sign-in, so the same preference checks
        // hold as for BA 501.
        LoginActivity activity = BaSession.signInOnScreen("ba2@example.com", "ba456");
        BaSession.home(activity);
        assertEquals("502", prefs().getString("ba_id", null));
        assertEquals("1002", prefs().getString("distributer_id", null));
    }

    /** The sheet's two pages on a phone's screen: Next and Done are touched at their centres. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void selfRegistrationCreatesAnAccount() {
        // Only the network provider is enabled and given a fix, so the registration's latitude of
        // 18.52 can only come from here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Registration is reached from LoginActivity without signing in first.
        joinAsAsha(activity, "Pune");

        // The success toast is shown after the server answers, so the store lookup below follows
        // it.
        Await.until(() -> "Registered successfully, please login".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject ba = AppTestRunner.SERVER.store().find("ba_accounts", "EMAIL_ID", "asha@example.com");
        assertEquals("9000000088", ba.get("MOBILE_NUMBER").getAsString());
        assertEquals("18.52", ba.get("LATITUDE").getAsString());
    }

    /** The city is left empty on the sheet's second page: the city field says so. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void selfRegistrationWithoutCityAsksForTheCity() {
        // No location is set up here; the empty city is expected to stop the sheet before any
        // request goes out.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        joinAsAsha(activity, "");

        // getError returns a CharSequence, so String.valueOf turns it into text for the comparison
        // (a null error would become "null" and fail).
        assertEquals("Enter your city", String.valueOf(((TextInputLayout) activity.findViewById(R.id.City_et_reg)).getError()));
        // No account exists, which confirms the empty city stopped the request.
        assertNull(AppTestRunner.SERVER.store().find("ba_accounts", "EMAIL_ID", "asha@example.com"));
    }

    /** Fills Asha Patil's self-registration sheet with this city and presses Done. */
    private static void joinAsAsha(LoginActivity activity, String city) {
        // tv_join opens the sheet; page 1 takes the name, email, mobile, PAN and Aadhaar fields
        // before Next.
        activity.findViewById(R.id.tv_join).performClick();
        type(activity, R.id.et_userid_reg, "Asha Patil");
        type(activity, R.id.et_email_reg, "asha@example.com");
        type(activity, R.id.et_accountdetail_reg, "9000000088");
        type(activity, R.id.et_panNum_reg, "ABCDE1234F");
        type(activity, R.id.et_aadharNum_reg, "123412341234");
        Finger.tap(activity, activity.findViewById(R.id.btn_next));
        // Page 2's fields are typed only after Next has moved the sheet there.
        type(activity, R.id.et_address_reg, "9 FC Road");
        type(activity, R.id.et_city_reg, city);
        type(activity, R.id.et_state_reg, "Maharashtra");
        type(activity, R.id.et_pincode_reg, "411004");
        type(activity, R.id.et_password_reg, "asha1");
        type(activity, R.id.et_confirmpassword_reg, "asha1");
        // Done submits both pages, and the city check runs here.
        Finger.tap(activity, activity.findViewById(R.id.btn_done));
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
