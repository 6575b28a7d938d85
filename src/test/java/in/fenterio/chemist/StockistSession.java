/*
 * Reproduces a sign-in for tests in two ways. signIn calls the userLogin API synchronously and
 * writes the same SharedPreferences keys SignIn does. signInOnScreen drives the real screens under
 * Robolectric: role button, credentials, login click. It then waits for the next started activity
 * and builds it. Both fail with AssertionError: the API path when STATUS is not "1", the screen
 * path when a different home opens.
 */
package in.fenterio.chemist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import in.fenterio.chemist.Activity.SelectLoginType;
import in.fenterio.chemist.Activity.SignIn;
import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.Retrofit.ApiUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Signs a user in the way Activity.SignIn does: userLogin with the role's flag ("1" stockist,
 * "4" chemist), then the SharedPreferences "zomed_pref" that SignIn writes for a user whose
 * location is captured.
 */
public final class StockistSession {
    /**
     * Only static members; never instantiated.
     */
    private StockistSession() {}

    /**
     * Stockist defaults: role flag "1" and user type "Stockist".
     */
    public static UserLogin.UserInfo signIn(String login, String password) throws Exception {
        return signIn(login, password, "1", "Stockist");
    }

    /** userLogin with the role flag chosen on SelectLoginType, then the preferences SignIn writes. */
    public static UserLogin.UserInfo signIn(String login, String password, String flag, String userType) throws Exception {
        // The same token goes to userLogin and into "regId".
        String token = FirebaseInstanceId.getInstance().getToken();
        // execute() runs the call on the calling thread, so the user info is ready on return.
        UserLogin.UserInfo u = ApiUtils.getstockistorderinterface()
                .getUserLoginData("userLogin", login, password, flag, token, "imei", "1").execute().body().userInfo;
        // Checked before anything is written, so a refused login leaves the preferences untouched.
        if (!"1".equals(u.getSTATUS())) {
            throw new AssertionError("sign-in refused: " + u.getERROR());
        }
        SharedPreferences.Editor edit = RuntimeEnvironment.getApplication()
                .getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit();
        edit.putString("regId", token);
        edit.putString("referral_code", u.getRef_id());
        edit.putString("upi_id", u.getUpiid());
        // The covered pin area is stored only when H_ID is "1"; for other roles the key keeps any
        // earlier value.
        if ("1".equals(u.getH_ID())) {
            edit.putString("covere_pin_area_toshow", u.getPin_area());
        }
        edit.putString("landmarktoshow", u.getLANDMARK());
        edit.putString("fst_ord_flag", u.getFST_ORD_FLAG());
        edit.putString("shopnametoshow", u.getSHOP_NAME());
        edit.putString("password", u.getPASSWORD());
        edit.putString("return_mob_no", u.getMOBILE());
        edit.putString("citynametoshow", u.getCITY());
        edit.putString("statenametoshow", u.getSTATE());
        edit.putString("pinnumbertoshow", u.getPOSTAL_CODE());
        edit.putString("user_id", u.getEMP_ID());
        edit.putString("Nmetsnd", u.getSHOP_NAME());
        edit.putString("emailtoshow", u.getEMAIL_ID());
        edit.putString("nametoshow", u.getFST_NAME());
        edit.putString("org_id", u.getORG_ID());
        edit.putString("org_id_stock_update", u.getORG_ID());
        // H_ID is written under several keys (flagtodetect, sign_in_flag, selectedidFlag,
        // sign_in_check), which overwrites a selectedidFlag set earlier.
        edit.putString("flagtodetect", u.getH_ID());
        edit.putString("user_id_signin", u.getEMP_ID());
        edit.putString("device_id_signin", u.getDEVICE_ID());
        edit.putString("token_signin", u.getToken());
        edit.putString("chemist_type_prime", u.getChemist_type());
        edit.putString("sign_in_flag", u.getH_ID());
        edit.putBoolean("islogoutdone", false);
        edit.putString("user_type", userType);
        edit.putString("selectedidFlag", u.getH_ID());
        edit.putString("sign_in_check", u.getH_ID());
        edit.putBoolean("isLoggedIn", true);
        // commit() writes synchronously, so reads right after signIn see every key.
        edit.commit();
        return u;
    }

    /** Signs a stockist in through the screens (SelectLoginType's Stockist, then SignIn) and opens the home it starts. */
    public static StockistMainDashboard signInOnScreen(String login, String password) {
        return signInOnScreen(R.id.stockist, StockistMainDashboard.class, login, password);
    }

    /**
     * Signs in through the screens as the role of SelectLoginType's button, the user allowing the
     * location that the sign-in asks for, and opens the home that SignIn starts.
     */
    public static <T extends Activity> T signInOnScreen(int roleButton, Class<T> home, String login, String password) {
        // Granted up front so the sign-in does not stop at a location permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SelectLoginType select = Robolectric.buildActivity(SelectLoginType.class).setup().get();
        // The role button starts SignIn, whose intent is taken below to build it.
        select.findViewById(roleButton).performClick();
        SignIn signIn = Robolectric.buildActivity(SignIn.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ((EditText) signIn.findViewById(R.id.username_et)).setText(login);
        ((EditText) signIn.findViewById(R.id.password_et)).setText(password);
        // The login answer comes back asynchronously, so the started activity is polled for.
        signIn.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        // Compares by class name, so the failure message shows which screen opened instead.
        if (!home.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("the sign-in opened " + next[0].getComponent().getClassName());
        }
        // Built from the captured intent so the home receives SignIn's extras.
        return Robolectric.buildActivity(home, next[0]).setup().get();
    }
}
