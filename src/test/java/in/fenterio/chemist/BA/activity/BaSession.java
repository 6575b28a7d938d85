package in.fenterio.chemist.BA.activity;

import android.content.Context;

import com.squareup.picasso.PicassoProvider;

import in.fenterio.chemist.BA.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the BA screens find on a device: Picasso's provider started, and a signed-in BA's preferences. */
final class BaSession {
    private BaSession() {}

    /** Robolectric starts no content providers; the app start creates the picasso AAR's one. */
    static void startApp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "in.fenterio.chemist.com.squareup.picasso");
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
