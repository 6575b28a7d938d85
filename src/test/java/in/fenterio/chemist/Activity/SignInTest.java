/*
 * Signs in through the real screens. signInScreen builds SelectLoginType, checks which role
 * buttons are visible, clicks one and builds SignIn from the started intent. signIn types the
 * login and password, presses Login and waits for either a started screen or a toast. Three tests
 * cover a chemist, a stockist and a wrong password, against accounts the reset server holds.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: SelectLoginType → SignIn → the role's home. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The application, used to grant permissions and read zomed_pref.
     */
    private Application app;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Picks the role on SelectLoginType and opens the sign-in screen it starts. */
    private SignIn signInScreen(int roleButton) {
        SelectLoginType select = Robolectric.buildActivity(SelectLoginType.class).setup().get();
        // Neither the super stockist nor the superSP button may be visible; the OR fails the check
        // if either one shows.
        assertFalse(select.findViewById(R.id.superstockist).isShown() || select.findViewById(R.id.superSP).isShown());
        assertTrue(select.findViewById(roleButton).isShown());
        select.findViewById(roleButton).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(SignIn.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so SignIn receives whatever extras SelectLoginType set
        // for the role.
        return Robolectric.buildActivity(SignIn.class, next).setup().get();
    }

    private Intent signIn(SignIn screen, String login, String password) {
        ((EditText) screen.findViewById(R.id.username_et)).setText(login);
        ((EditText) screen.findViewById(R.id.password_et)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda store the started intent, since a lambda can capture
        // only effectively final locals.
        Intent[] started = new Intent[1];
        // Stops on whichever comes first. When only a toast appears, started[0] is null and null
        // is returned.
        Await.until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        return started[0];
    }

    @Test
    public void storedChemistLandsOnChemistHome() {
        Intent home = signIn(signInScreen(R.id.chemist), "9000000002", "chem123");
        assertEquals(ChemistMainActivity.class.getName(), home.getComponent().getClassName());
        // 201 is the EMP_ID the reset server gives this chemist, saved as user_id in zomed_pref.
        assertEquals("201", app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getString("user_id", ""));
    }

    @Test
    public void storedStockistLandsOnStockistHome() {
        Intent home = signIn(signInScreen(R.id.stockist), "9000000001", "stock123");
        assertEquals(StockistMainDashboard.class.getName(), home.getComponent().getClassName());
        // The stockist home must be started with isacceptedterms "1" for this account.
        assertEquals("1", home.getStringExtra("isacceptedterms"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        // A null result from signIn means no screen was started and only a toast was shown.
        assertNull(signIn(signInScreen(R.id.chemist), "9000000002", "wrong"));
        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
    }
}
