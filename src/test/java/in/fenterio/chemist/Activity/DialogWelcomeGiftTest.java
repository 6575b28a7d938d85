/*
 * Robolectric test of the welcome gift dialog. The account is flagged for a gift, the chemist
 * signs in, and the preferences are set the way a waiting gift leaves them. A first claim must
 * finish the dialog, clear the gift text and write one ledger row of 50 points. A second claim
 * must be refused with a toast while the dialog stays open.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17: the welcome gift is claimed once; a second claim is refused and the dialog stays open. */
@RunWith(AppTestRunner.class)
public class DialogWelcomeGiftTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private SharedPreferences pref;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        // WELCOME_FLAG "0" is set before sign-in, so the account still has a gift to claim.
        AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "201").addProperty("WELCOME_FLAG", "0");
        // The returned preferences are kept to check that a claim clears the gift text.
        pref = SignedInChemist.signIn();
        // as the sign-in's order list leaves them when a welcome gift waits
        pref.edit().putString("is_got_reedeem_point", "Congrats You Got the Welcome Gift !!! ")
                .putString("is_got_reedeem_point_url", AppTestRunner.SERVER.url() + "uploads/welcome.png").commit();
    }

    /**
     * Each call builds a new dialog screen for chemist 201, the account flagged in seed.
     */
    private DialogWelcomeGift open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DialogWelcomeGift.class).putExtra("useridtosave", "201");
        return Robolectric.buildActivity(DialogWelcomeGift.class, i).setup().get();
    }

    @Test
    public void claimedOnceThenRefused() {
        DialogWelcomeGift first = open();
        first.findViewById(R.id.claimBtn).performClick();
        Await.until(first::isFinishing);
        assertEquals("Welcome gift claimed: 50 points added to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref.getString("is_got_reedeem_point", null));
        assertEquals("50", AppTestRunner.SERVER.store().find("wallet_ledger", "KIND", "WELCOME").get("POINTS").getAsString());

        DialogWelcomeGift again = open();
        again.findViewById(R.id.claimBtn).performClick();
        Await.until(() -> "The welcome gift is already claimed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // Only one WELCOME row may exist after both claims.
        assertTrue(AppTestRunner.SERVER.store().where("wallet_ledger", "KIND", "WELCOME").size() == 1);
    }
}
