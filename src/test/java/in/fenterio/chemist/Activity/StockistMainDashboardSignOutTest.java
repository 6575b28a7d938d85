/*
 * Signs a stockist out from the home screen. After a reset and sign-in, the account's REG_ID is
 * set so that its clearing can be seen. The dashboard is built with the extras SignIn passes, Sign
 * out is tapped and the confirm dialog's positive button is pressed. The test then waits for the
 * role picker to start and the saved sign-in id to be removed, and checks the logged-in flag and
 * the stored REG_ID.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J8: the stockist home's Sign out → uninstall.php → SelectLoginType. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StockistMainDashboardSignOutTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The application, used to build the dashboard intent and read zomed_pref.
     */
    private Application app;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void signOutForgetsTheDeviceAndReturnsToTheRolePicker() throws Exception {
        StockistSession.signIn("9000000001", "stock123");
        // A non-empty REG_ID on account 101 lets the final assert show that sign-out blanked it on
        // the server.
        AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "101").addProperty("REG_ID", "token");
        // isacceptedterms "1" is what SignIn gives a stockist; backimageurl is left empty.
        Intent fromSignIn = new Intent(app, StockistMainDashboard.class)
                .putExtra("isacceptedterms", "1").putExtra("backimageurl", "");
        StockistMainDashboard home = Robolectric.buildActivity(StockistMainDashboard.class, fromSignIn).setup().get();

        // After the tap on the sign-out item, its confirm dialog is the latest dialog.
        Finger.tap(home, home.findViewById(R.id.ll_signout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] next = new Intent[1];
        // Once next[0] is found, the OR skips further getNextStartedActivity calls, which would
        // pop the intent and lose it. The wait also needs user_id_signin to be gone from
        // zomed_pref.
        Await.until(() -> (next[0] != null || (next[0] = shadowOf(home).getNextStartedActivity()) != null)
                && !app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).contains("user_id_signin"));
        assertEquals(SelectLoginType.class.getName(), next[0].getComponent().getClassName());
        assertFalse(app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
        // REG_ID on account 101 must now be the empty string.
        assertEquals("", AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "101").get("REG_ID").getAsString());
    }
}
