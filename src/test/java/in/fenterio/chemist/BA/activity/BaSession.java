package in.fenterio.chemist.BA.activity;

import android.content.Context;

import in.fenterio.chemist.BA.utils.Constants;

import org.robolectric.RuntimeEnvironment;

/** What the BA screens find on a device: a signed-in BA's preferences. */
final class BaSession {
    private BaSession() {}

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
