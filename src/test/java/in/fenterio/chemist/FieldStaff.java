package in.fenterio.chemist;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.server.AppTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test set-up for the delivery and sales persons' screens. */
public final class FieldStaff {
    private FieldStaff() {}

    /**
     * Signs in through the older sign-in screens as the person would, from HomescreenActivity: a
     * sales person (role "2") by mobile number on its Sales Person sign-in, others by their email on
     * Sign_in_Activity; waits until the sign-in opens the role's home, then forgets the opened screens
     * and toasts so the caller starts from that home.
     */
    public static UserLogin.UserInfo signIn(String login, String password, String role) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        // the push token the app saved when Firebase handed it out
        app.getSharedPreferences("zomed_pref", 0).edit().putString("regId", "token").commit();
        JsonObject account = null;
        for (JsonObject a : AppTestRunner.SERVER.store().table("accounts")) {
            if (login.equals(a.get("MOBILE").getAsString()) || login.equals(a.get("EMAIL_ID").getAsString())) account = a;
        }
        assertNotNull(account);

        boolean sales = role.equals("2");
        int position = sales ? 4 : role.equals("3") ? 1 : role.equals("5") ? 3 : role.equals("1") ? 0 : 2;
        HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
        ListView roles = home.findViewById(R.id.lv_home_roles);
        roles.performItemClick(roles.getAdapter().getView(position, null, roles), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = sales ? home
                : Robolectric.buildActivity(Sign_in_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etUserName)).setText(sales ? login : account.get("EMAIL_ID").getAsString());
        ((EditText) screen.findViewById(R.id.etPassowrd)).setText(password);
        screen.findViewById(R.id.tvSignIn).performClick();
        Intent[] landing = new Intent[1];
        Await.until(() -> (landing[0] = shadowOf(screen).getNextStartedActivity()) != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the caller opens the home itself
        }
        ShadowToast.reset();
        return new Gson().fromJson("{\"user_info\":" + account + "}", UserLogin.class).userInfo;
    }
}
