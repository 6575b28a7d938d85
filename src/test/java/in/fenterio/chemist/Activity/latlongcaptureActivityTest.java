/*
 * Checks a stockist's first sign-in when account 101's LATLONGFLAG is "0". seed resets the server,
 * grants both location permissions, enables both providers and gives the network provider a last
 * known fix of 18.5204, 73.8567. The test signs in and expects latlongcaptureActivity, then taps
 * proceed and expects the dashboard. It finally checks that organisation 1001 got the latitude and
 * the flag turned "1".
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J7: a stockist whose shop has no location signs in → latlongcaptureActivity → setlatlongdata → home. */
@RunWith(AppTestRunner.class)
public class latlongcaptureActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Kept from seed so the test writes preferences into the same application whose location setup
     * it seeded.
     */
    private Application app;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        // Only the network provider gets a fix, so the latitude asserted later can only come from
        // it.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void firstSignInCapturesTheShopLocation() {
        // The flag is set after the reset, which would otherwise restore the seeded value.
        AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "101").addProperty("LATLONGFLAG", "0");
        // Written before SignIn is built, so the screen starts with this preference already in
        // place.
        app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().putString("selectedidFlag", "1").commit();
        SignIn signIn = Robolectric.buildActivity(SignIn.class, new Intent().putExtra("Type", "Stockist")).setup().get();
        ((EditText) signIn.findViewById(R.id.username_et)).setText("9000000001");
        ((EditText) signIn.findViewById(R.id.password_et)).setText("stock123");
        signIn.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        assertEquals(latlongcaptureActivity.class.getName(), next[0].getComponent().getClassName());

        latlongcaptureActivity capture = Robolectric.buildActivity(latlongcaptureActivity.class, next[0]).setup().get();
        capture.findViewById(R.id.btnproceed).performClick();
        // Capturing can also start lat_long_service; each getNextStartedActivity call takes one
        // intent off, so intents ending in that name are skipped until the dashboard's appears.
        Await.until(() -> (next[0] = shadowOf(capture).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().endsWith("lat_long_service"));
        assertEquals(StockistMainDashboard.class.getName(), next[0].getComponent().getClassName());
        JsonObject org = AppTestRunner.SERVER.store().find("organisations", "ORG_ID", "1001");
        // "18.5204" matches the seeded fix, so the captured location, not some default, reached
        // the server.
        assertEquals("18.5204", org.get("LATITUDE").getAsString());
        assertEquals("1", AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "101").get("LATLONGFLAG").getAsString());
    }
}
