package in.fenterio.chemist.BA.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A BA's sign-in, on LoginActivity or as the preferences it leaves. */
final class BaSession {
    private BaSession() {}

    /** Types the credentials on LoginActivity and taps its login button. */
    static LoginActivity signInOnScreen(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_userid_login)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password_login)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** The BA home that the sign-in starts; the screen also asks for permissions (an activity start too). */
    static Intent home(LoginActivity activity) {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        return next[0];
    }

    /** The preferences LoginActivity.getLoginData writes. */
    static void signIn(String baId, String distributorId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit()
                .putString("username", "ba@example.com")
                .putString("password", "ba123")
                .putString(Constants.ba_id, baId)
                .putString(Constants.distributer_id, distributorId)
                .putString(Constants.mobileno, "9000000041")
                .putString(Constants.name, "Rahul Deshmukh")
                .putBoolean(Constants.isLoggedIn, true)
                .putString("selectedidFlag", "BA")
                .commit();
    }
}
