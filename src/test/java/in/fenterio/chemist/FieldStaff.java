package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.Retrofit.ApiUtils;

import org.robolectric.RuntimeEnvironment;

/** Test set-up for the delivery and sales persons' screens. */
public final class FieldStaff {
    private FieldStaff() {}

    /** Signs in through userLogin as Sign_in_Activity does and writes the preferences it writes. */
    public static UserLogin.UserInfo signIn(String login, String password, String role) throws Exception {
        UserLogin.UserInfo u = ApiUtils.getstockistorderinterface()
                .getUserLoginData("userLogin", login, password, role, "token", "imei", "1102").execute().body().userInfo;
        assertEquals("1", u.getSTATUS());
        SharedPreferences.Editor edit = RuntimeEnvironment.getApplication().getSharedPreferences("zomed_pref", 0).edit();
        edit.putBoolean("is_sign_done", true).putString("landmarktoshow", u.getLANDMARK())
                .putString("fst_ord_flag", u.getFST_ORD_FLAG()).putString("shopnametoshow", u.getSHOP_NAME())
                .putString("password", u.getPASSWORD()).putString("return_mob_no", u.getMOBILE())
                .putString("citynametoshow", u.getCITY()).putString("statenametoshow", u.getSTATE())
                .putString("pinnumbertoshow", u.getPOSTAL_CODE()).putString("user_id", u.getEMP_ID())
                .putString("Nmetsnd", u.getSHOP_NAME()).putString("emailtoshow", u.getEMAIL_ID())
                .putString("nametoshow", u.getFST_NAME()).putString("flagtodetect", u.getH_ID())
                .putString("user_id_signin", u.getEMP_ID()).putString("device_id_signin", u.getDEVICE_ID())
                .putString("token_signin", u.getToken()).putString("sign_in_flag", u.getH_ID())
                .putBoolean("islogoutdone", false).commit();
        return u;
    }
}
