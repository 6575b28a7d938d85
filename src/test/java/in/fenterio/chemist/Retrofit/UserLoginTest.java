/*
 * Calls the login endpoint directly through the app's Retrofit interface and checks the STATUS in
 * the returned user info. A stored chemist with the right password gets "1"; a wrong password or
 * an unknown number gets some other value. The server is reset before each case, so every test
 * starts from the same seeded accounts.
 */
package in.fenterio.chemist.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import retrofit2.Response;

/** userLogin as Activity.SignIn sends it: STATUS "1" lets the user in, anything else is refused. */
@RunWith(AppTestRunner.class)
public class UserLoginTest {

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
    }

    /**
     * Only the transport is asserted here: refused logins also come back as successful replies,
     * and their STATUS is what the refusal tests read.
     */
    private UserLogin.UserInfo signIn(String login, String password, String role) throws Exception {
        Response<UserLogin> response = ApiUtils.getstockistorderinterface()
                .getUserLoginData("userLogin", login, password, role, "token", "imei", "1102").execute();
        assertTrue(response.isSuccessful());
        return response.body().userInfo;
    }

    @Test
    public void storedChemistSignsIn() throws Exception {
        UserLogin.UserInfo info = signIn("9000000002", "chem123", "4");
        assertEquals("1", info.getSTATUS());
        // H_ID comes back as the same value as the role argument that was sent.
        assertEquals("4", info.getH_ID());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertFalse("1".equals(signIn("9000000002", "wrong", "4").getSTATUS()));
    }

    @Test
    public void unknownAccountIsRefused() throws Exception {
        assertFalse("1".equals(signIn("9999999999", "chem123", "4").getSTATUS()));
    }
}
