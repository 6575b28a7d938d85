package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import in.fenterio.chemist.server.AppTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Test set-up for the delivery and sales persons' screens. */
public final class FieldStaff {
    private FieldStaff() {}

    /**
     * Opens the field staff's launcher entry as the device would, answers its phone-state question
     * Allow (asked until granted), and waits, as a user reading the screen would, until the push
     * service has handed the app its token.
     */
    public static HomescreenActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        boolean asks = app.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
        HomescreenActivity home = (HomescreenActivity) LauncherRun.start(LauncherRun.launcherIntent(app, ".HomescreenActivity"));
        if (asks) {
            // the system's permission dialog
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
            assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        Await.until(() -> !app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getString("regId", "").isEmpty());
        return home;
    }

    /**
     * Signs in through the older sign-in screens as the person would, from the field staff's launcher
     * entry: a sales person (role "2") by mobile number, delivery persons ("3") and staff ("5") by their
     * email on Sign_in_Activity, or by mobile number when they have none; waits until the sign-in opens
     * the role's home (the given class), forgets the toasts, and hands back that home, built from the
     * intent the sign-in started, for the caller to start.
     */
    public static <T extends Activity> ActivityController<T> signIn(Class<T> home, String login, String password, String role) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject account = null;
        for (JsonObject a : AppTestRunner.SERVER.store().table("accounts")) {
            if (login.equals(a.get("MOBILE").getAsString()) || login.equals(a.get("EMAIL_ID").getAsString())) account = a;
        }
        assertNotNull(account);

        String email = account.get("EMAIL_ID").getAsString();
        // HomescreenActivity's rows: 1 delivery and 3 staff by email, 4 sales, 5 delivery and 6 staff by mobile
        int position = role.equals("2") ? 4 : role.equals("3") ? (email.isEmpty() ? 5 : 1) : email.isEmpty() ? 6 : 3;
        HomescreenActivity entry = launch();
        ListView roles = entry.findViewById(R.id.lv_home_roles);
        roles.performItemClick(roles.getAdapter().getView(position, null, roles), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Class<? extends Activity> signIn = position == 6 ? Sign_in_Activity_mob.class : Sign_in_Activity.class;
        Activity screen = position == 4 || position == 5 ? entry
                : Robolectric.buildActivity(signIn, shadowOf(entry).getNextStartedActivity()).setup().get();
        if (position < 4) {
            ((EditText) screen.findViewById(R.id.etUserName)).setText(email);
        } else { // the mobile sign-in's first field
            ((TextInputLayout) screen.findViewById(R.id.input_layout_mob)).getEditText().setText(login);
        }
        ((EditText) screen.findViewById(R.id.etPassowrd)).setText(password);
        screen.findViewById(R.id.tvSignIn).performClick();
        Intent[] landing = new Intent[1];
        Await.until(() -> (landing[0] = shadowOf(screen).getNextStartedActivity()) != null);
        if (landing[0].getComponent().getClassName().equals(ProgressbarActivity.class.getName())) {
            // a staff member's product book loads first
            Robolectric.buildActivity(ProgressbarActivity.class, landing[0]).setup();
            Await.until(() -> (landing[0] = shadowOf(screen).getNextStartedActivity()) != null);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the caller opens the home itself
        }
        ShadowToast.reset();
        assertEquals(home.getName(), landing[0].getComponent().getClassName());
        return Robolectric.buildActivity(home, landing[0]);
    }
}
