/*
 * Robolectric test of editing the shop name. The chemist signs in through the real sign-in screen,
 * and the pencil on the edit screen's shop name field opens a dialog. The saved name must then
 * show both on screen and in the server's organisation row.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6: the chemist home's Edit profile → EditProfile → edit_profile.php. */
@RunWith(AppTestRunner.class)
public class EditProfileTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Application app;

    @Before
    public void signInChemist() throws Exception {
        // Location is granted and selectedidFlag is set to "4" before the sign-in screen is built,
        // matching the Chemist choice. The setup then waits until isLoggedIn turns true.
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // SelectLoginType's Chemist button, then its sign-in screen
        app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().putString("selectedidFlag", "4").commit();
        SignIn signIn = Robolectric.buildActivity(SignIn.class, new Intent().putExtra("Type", "Chemist")).setup().get();
        ((EditText) signIn.findViewById(R.id.username_et)).setText("9000000002");
        ((EditText) signIn.findViewById(R.id.password_et)).setText("chem123");
        signIn.findViewById(R.id.btn_login).performClick();
        Await.until(() -> app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
    }

    /** Taps the pencil drawn at the end of a field. */
    private static void tapEndIcon(View field) {
        // Down and up share one timestamp and land at x = getRight() and y = 1, the far end of the
        // field where its pencil is drawn, with no meta state.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, field.getRight(), 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight(), 1, 0));
    }

    @Test
    public void shopNameChangeIsStoredAndShown() {
        EditProfile screen = Robolectric.buildActivity(EditProfile.class).setup().get();
        tapEndIcon(screen.findViewById(R.id.et_shop_name));
        // The dialog's views are found through its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_changes)).setText("Priya Medicals");
        dialog.findViewById(R.id.btn_save_changes).performClick();

        // a toast an earlier test's late answer shows does not count
        Await.until(() -> "Shop Name Updated Successful".equals(ShadowToast.getTextOfLatestToast()));
        // Both the field on screen and organisation 2001's SHOP_NAME must hold the new name.
        assertEquals("Priya Medicals", ((EditText) screen.findViewById(R.id.et_shop_name)).getText().toString());
        assertEquals("Priya Medicals", AppTestRunner.SERVER.store().find("organisations", "ORG_ID", "2001")
                .get("SHOP_NAME").getAsString());
    }
}
