/*
 * Tests the chemist's password reset on a stub server that each test resets first. Every test
 * opens the reset screen by tapping "forgot password" on a SignIn screen opened for a chemist,
 * then enters a mobile number and asks for an OTP. The success test reads the OTP the server
 * stored for account 201, submits it with a new password, and checks the toast, that the screen
 * finishes and that the stored password changed. The other two tests check that a wrong OTP leaves
 * "chem123" and the screen in place, and that an unknown number shows the server's message.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import in.fenterio.chemist.Activity.SignIn;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J3: SignIn "Forgot password" → newpasswordmob (OTP, then the new password) → forgot_password.php. */
@RunWith(AppTestRunner.class)
public class newpasswordmobTest {

    @Before
    public void seed() throws Exception {
        // Each test needs the seed accounts: the success test changes 201's password, and the
        // wrong-OTP test expects it to still be "chem123".
        AppTestRunner.SERVER.reset();
    }

    /**
     * The reset screen is built from the intent SignIn actually started, so it gets whatever
     * extras SignIn put on it.
     */
    private newpasswordmob openFromSignIn() {
        SignIn signIn = Robolectric.buildActivity(SignIn.class, new Intent().putExtra("Type", "Chemist")).setup().get();
        signIn.findViewById(R.id.tv_forgotpass).performClick();
        Intent next = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(newpasswordmob.class, next).setup().get();
    }

    @Test
    public void otpThenNewPasswordReplacesThePassword() {
        newpasswordmob screen = openFromSignIn();
        ((EditText) screen.findViewById(R.id.etmob)).setText("9000000002");
        screen.findViewById(R.id.EmailButton).performClick();
        // The OTP request is asynchronous; the OTP field becomes visible only once the server
        // answers.
        Await.until(() -> screen.findViewById(R.id.etOtp).getVisibility() == View.VISIBLE);

        // The OTP is read from the server's store, where requesting it saved it as RESET_OTP.
        String otp = AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "201").get("RESET_OTP").getAsString();
        ((EditText) screen.findViewById(R.id.etOtp)).setText(otp);
        ((EditText) screen.findViewById(R.id.etNewpass)).setText("newchem1");
        screen.findViewById(R.id.OtButton).performClick();

        // The update goes over the network, so the test waits for the screen to finish before
        // checking the toast.
        Await.until(screen::isFinishing);
        assertEquals("The password has been updated", ShadowToast.getTextOfLatestToast());
        assertEquals("newchem1", AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "201").get("PASSWORD").getAsString());
    }

    @Test
    public void wrongOtpChangesNothing() {
        newpasswordmob screen = openFromSignIn();
        ((EditText) screen.findViewById(R.id.etmob)).setText("9000000002");
        screen.findViewById(R.id.EmailButton).performClick();
        Await.until(() -> screen.findViewById(R.id.etOtp).getVisibility() == View.VISIBLE);

        ((EditText) screen.findViewById(R.id.etOtp)).setText("0");
        ((EditText) screen.findViewById(R.id.etNewpass)).setText("newchem1");
        screen.findViewById(R.id.OtButton).performClick();

        // The toast is checked with no wait, so the wrong OTP must be rejected during the click
        // itself.
        assertEquals("Please fill Correct Otp... ", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertEquals("chem123", AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "201").get("PASSWORD").getAsString());
    }

    @Test
    public void unknownMobileShowsTheServersMessage() {
        newpasswordmob screen = openFromSignIn();
        ((EditText) screen.findViewById(R.id.etmob)).setText("9999999999");
        screen.findViewById(R.id.EmailButton).performClick();
        // An unknown number changes no view, so the test waits for any toast.
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
    }
}
