/*
 * Drives the app's launcher activity through each start-up route and checks where it goes. Every
 * test resets the shared test server and then sets server data, connectivity or stored
 * preferences. It launches through a MAIN/LAUNCHER intent resolved from the manifest. The route is
 * read back from the activities the application starts. For a forced update, it is read from the
 * dialog shown and from no activity being started afterwards.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Activity.NointernetActivity;
import in.fenterio.chemist.Activity.SelectLoginType;
import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.server.AppTestRunner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1, the app's start: the launcher the manifest names checks the network and the version, then routes. */
@RunWith(AppTestRunner.class)
public class FlashscreenTest {

    private Application app;

    @Before
    public void seed() throws Exception {
        // SERVER is a static field shared by every test, and tests here change its version and
        // accounts, so it is reset before each one.
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest, as the home screen does. */
    private void launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Resolving through the package manager, rather than naming the class, fails here if the
        // manifest's launcher entry stops pointing at the splash activity.
        assertEquals(Flashscreen.class.getName(), launcher.activityInfo.name);
        Robolectric.buildActivity(Flashscreen.class, main).setup();
    }

    /** Runs the version reply and the splash delay; the next activity the app starts. */
    private Intent nextStarted() {
        // A one-element array lets the lambda keep the intent, since a lambda may only read
        // effectively final locals.
        Intent[] next = new Intent[1];
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Robolectric's getNextStartedActivity removes the intent it returns, so it must be
            // kept from this same call. Each check first runs 200 ms of main-looper time, so the
            // version reply and the splash delay play out over several checks.
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    @Test
    public void sameVersionFirstRunOpensRolePicker() {
        launch();
        assertEquals(SelectLoginType.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherVersionForcedShowsUpdateDialogAndStays() {
        // With a differing version and the flag "1", the app is expected to block on a dialog
        // instead of routing.
        AppTestRunner.SERVER.setVersion("9.9.9", "1");
        launch();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update available", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
        // Two more seconds of main-looper time run before the check, so a route started after the
        // dialog would still be caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherVersionNotForcedPostsNotificationAndRoutesOn() {
        AppTestRunner.SERVER.setVersion("9.9.9", "0");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        launch();
        Await.until(() -> shadowOf(nm).size() > 0);
        // Only the first posted notification is read; its title matches the forced case's dialog
        // title.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Update available", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(SelectLoginType.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void networkDownOpensNoInternetWhichRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow ConnectivityManager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        Intent next = nextStarted();
        assertEquals(NointernetActivity.class.getName(), next.getComponent().getClassName());

        NointernetActivity noInternet = Robolectric.buildActivity(NointernetActivity.class, next).setup().get();
        noInternet.findViewById(R.id.tryagainbtn).performClick();
        assertEquals(Flashscreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInChemistGoesToChemistHome() throws Exception {
        SignedInChemist.signIn();
        launch();
        assertEquals(ChemistMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInStockistGoesToDashboardWithSchemeAnswer() {
        // SCHEME_ACCEPT "0" on the seed stockist's server account is expected to come back as the
        // isacceptedterms extra asserted below.
        AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "101").addProperty("SCHEME_ACCEPT", "0");
        // as Activity.SignIn leaves the seed stockist (EMP 101, LATLONGFLAG 1)
        app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit()
                .putString("user_id_signin", "101").putString("user_type", "Stockist")
                .putString("selectedidFlag", "1").putString("sign_in_check", "1")
                .putBoolean("islogoutdone", false).putBoolean("isLoggedIn", true).commit();
        // The preferences were written with commit(), which returns only after the write, so this
        // launch sees the stockist as signed in.
        launch();
        Intent next = nextStarted();
        assertEquals(StockistMainDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("isacceptedterms"));
        assertTrue(next.hasExtra("backimageurl"));
    }
}
