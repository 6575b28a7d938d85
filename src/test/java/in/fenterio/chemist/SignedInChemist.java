/*
 * Puts a test run into the signed-in chemist state. It writes the role choice, signs in through
 * StockistSession with chemist flag "4" and stores the credentials. It then stamps blank-session
 * tbl_user rows with the returned EMP_ID and fetches the product list over the API. The list is
 * cached as JSON when the status is "200"; otherwise the splash-call flag is set back to false.
 * The preferences it returns let callers read what was written.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.Retrofit.ApiUtils;

/**
 * Leaves the seed chemist (9000000002 / chem123, EMP 201, ORG 2001) signed in the way
 * SelectLoginType ("Chemist") and Activity.SignIn (userLogin flag 4, LATLONGFLAG 1, then the
 * product list it loads at once) leave the preferences "zomed_pref" and tbl_user.
 */
public final class SignedInChemist {
    /**
     * Only static members; never instantiated.
     */
    private SignedInChemist() {}

    /**
     * Tests use this as the cart session id and the expected EMP_ID of the seeded chemist.
     */
    public static final String USER_ID = "201";
    public static final String ORG_ID = "2001";

    public static SharedPreferences signIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences pref = app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // SelectLoginType, chemist button
        edit.putString("selectedidFlag", "4").putBoolean("isapprelaunched", true).commit();

        UserLogin.UserInfo u = StockistSession.signIn("9000000002", "chem123", "4", "Chemist");
        edit.putString("signinusername", "9000000002").putString("signinpassword", "chem123")
                .putBoolean("isflashscreenapicallcancelled", true).commit();
        DBAdapter.init(app);
        // DBAdapter.init must run before open; only rows whose session_id is the empty string take
        // the signed-in EMP_ID.
        DBAdapter.open().execSQL(" update tbl_user set session_id  = ? where session_id =''", new Object[] {u.getEMP_ID()});

        // SignIn.getProductList(0)
        ProductListResponse list = ApiUtils.getstockistorderinterface().getAllProductsData("getStockiestMasterProductOrder", u.getEMP_ID(), "0", "", "", "")
                .execute().body();
        // Any status other than "200" leaves prd_list_response unwritten.
        if ("200".equals(list.getStatus())) {
            edit.putString("prd_list_response", new Gson().toJson(list)).commit();
        } else {
            // The flag was set true above, so a failed product fetch undoes it.
            edit.putBoolean("isflashscreenapicallcancelled", false).commit();
        }
        return pref;
    }
}
