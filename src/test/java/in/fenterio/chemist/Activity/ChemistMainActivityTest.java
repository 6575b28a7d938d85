/*
 * Robolectric tests that open the chemist home against the test server and check what its screens
 * do. Before each test the server store is reset and a chemist is signed in. Each test then seeds
 * server tables, builds activities, taps views and waits with Await.until for the asynchronous
 * answers to reach SQLite or the views. Robolectric records the intents of started screens without
 * opening them, so each next screen is built by hand from its recorded intent, and dialogs are
 * read through ShadowDialog.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.server.Json;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J9: the chemist's home right after sign-in loads the server's data into SQLite. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChemistMainActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The reset comes before sign-in, so the sign-in and the test run on the seeded store, with no
     * rows left by an earlier test.
     */
    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
    }

    /**
     * Counts rows with a full select and closes the cursor on each call; an empty table gives 0.
     * The table name is pasted into the SQL, so only the fixed names below are passed.
     */
    private static int count(String table) {
        Cursor c = DBAdapter.open().rawQuery("select * from " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void homeSyncsOffersSchemesAndCategories() {
        ActivityController<ChemistMainActivity> home = Robolectric.buildActivity(ChemistMainActivity.class).setup();
        // The sync runs in the background, so the test waits for the offers row. The next counts
        // are asserted at once, so they must already be written by the time that row lands.
        Await.until(() -> count("gst_tbl_offers") == 1);
        assertEquals(1, count("gst_tbl_scheme_offer_images"));
        assertTrue(count("gst_tbl_product_category") > 0);
        assertTrue(count("gst_tbl_product_master") > 0);
        // Once setup has run, the home's container must hold the dashboard fragment.
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ChemistdashboardActivity);
    }

    /** A home tile shows its word, and a finger on it opens its screen. */
    @Test
    public void homeTileShowsItsWordAndOpensItsScreen() {
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        ViewGroup tile = home.findViewById(R.id.ll_patientwallet);
        assertEquals("Patient wallet", ((TextView) tile.getChildAt(0)).getText().toString());
        Finger.tap(home, tile);
        // The target screen is read from the component of the intent the home recorded.
        assertEquals(PatientWalletActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Send invite, first asking for the contacts, then with them granted: back home, the tiles take a touch. */
    @Test
    public void homeTilesTakeATouchAfterASecondSendInvite() {
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        // The loop makes two passes. On the first, the tap asks for contacts, and the test grants
        // them and replays the permission answer. On the second, the tap finds them already
        // granted.
        for (int i = 0; i < 2; i++) {
            Finger.tap(home, home.findViewById(R.id.ll_sendinvite));
            if (i == 0) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
                // 79 is the request code handed back to the home, and 0 is PERMISSION_GRANTED.
                home.onRequestPermissionsResult(79, new String[] {android.Manifest.permission.READ_CONTACTS}, new int[] {0});
            }
            // On each pass the invite screen is built from the intent the home recorded, and its
            // newest dialog is cancelled, leaving the home free to be touched again.
            Robolectric.buildActivity(SendInvite.class, shadowOf(home).getNextStartedActivity()).setup();
            ShadowDialog.getLatestDialog().cancel();
        }
        // Every dialog shown during the passes must now be closed, so that none sits over the
        // tiles when the wallet tile is tapped.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        Finger.tap(home, home.findViewById(R.id.ll_patientwallet));
        assertEquals(PatientWalletActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger touches the banner at its centre. */
    private static void touchBanner(ChemistMainActivity home) {
        // First waits for the banner row in SQLite, then for the pager's adapter to hold that one
        // page; a tap before then would land on an empty pager.
        Await.until(() -> count("gst_tbl_scheme_offer_images") == 1);
        ViewPager banners = home.findViewById(R.id.pager);
        Await.until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 1);
        Finger.tap(home, banners);
    }

    /** J12: a product scheme's banner opens that product's scheme, which goes to the cart. */
    @Test
    public void productSchemeBannerOpensTheSchemeForTheCart() {
        // Clearing the table first leaves exactly one banner, which touchBanner's wait for a count
        // of 1 needs.
        AppTestRunner.SERVER.store().table("scheme_images").clear();
        // SCHEME_FLAG "1" with PRODUCT_ID "1" is the product-scheme case.
        AppTestRunner.SERVER.store().table("scheme_images").add(Json.obj("ID", "8", "ORG_ID", "1001",
                "IMAGE_URL", "uploads/banner-8.png", "BIG_URL", "uploads/banner-8-big.png", "PRODUCT_ID", "1",
                "SCHEME_FLAG", "1", "REDIRECTION_NEXT_FLAG", "0", "REDIRECTION_URL", "", "TITLE", "Parasun scheme"));
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        touchBanner(home);
        android.app.Dialog scheme = ShadowDialog.getLatestDialog();
        assertEquals("Parasun 500 Tablet", ((android.widget.TextView) scheme.findViewById(R.id.tv_pdtname)).getText().toString());
        scheme.findViewById(R.id.tv_addtocrt).performClick();
        // The cart row is keyed by the signed-in chemist's id as its session id. Its product must
        // be "1", the banner's PRODUCT_ID.
        Cursor cart = DBAdapter.open().rawQuery("select addtocart_product_id from tbl_gst_addtocart_product_master where addtocart_session_id=?",
                new String[] {SignedInChemist.USER_ID});
        assertTrue(cart.moveToFirst());
        assertEquals("1", cart.getString(0));
        cart.close();
    }

    /** J12: a banner whose scheme terms are not yet accepted asks for them, then opens its offer list. */
    @Test
    public void bannerSchemeTermsAcceptedOpenTheOfferList() {
        // Again one banner, this time with SCHEME_FLAG "2" and no product, so the touch takes the
        // terms path.
        AppTestRunner.SERVER.store().table("scheme_images").clear();
        AppTestRunner.SERVER.store().table("scheme_images").add(Json.obj("ID", "7", "ORG_ID", "1001",
                "IMAGE_URL", "uploads/banner-7.png", "BIG_URL", "uploads/banner-7-big.png", "PRODUCT_ID", "NULL",
                "SCHEME_FLAG", "2", "REDIRECTION_NEXT_FLAG", "3", "REDIRECTION_URL", "", "TITLE", "Monsoon scheme"));
        // With SCHEME_ACCEPT "0", the touch asks for the terms first. The same object is read
        // again at the end to see the acceptance recorded as "1".
        JsonObject chemist = AppTestRunner.SERVER.store().find("accounts", "EMP_ID", SignedInChemist.USER_ID);
        chemist.addProperty("SCHEME_ACCEPT", "0");
        // Two scheme rows under GSI_ID "7", the banner's ID, give the offer list its two products.
        AppTestRunner.SERVER.store().insert("point_schemes", Json.obj("GSI_ID", "7", "TITLE", "Monsoon scheme", "PRODUCT_ID", "1",
                "REDEEM_VALUE", "0.1", "START_DATE", "2026-01-01", "END_DATE", "2027-12-31"));
        AppTestRunner.SERVER.store().insert("point_schemes", Json.obj("GSI_ID", "7", "TITLE", "Monsoon scheme", "PRODUCT_ID", "2",
                "REDEEM_VALUE", "0.1", "START_DATE", "2026-01-01", "END_DATE", "2027-12-31")); // Ibusun, with no scheme

        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        touchBanner(home);

        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnacceptance)).performClick();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity on the
        // next line then removes it.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BannerPopupList.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("scheme_id"));
        assertEquals("1", chemist.get("SCHEME_ACCEPT").getAsString());

        // the offer list: a product's Scheme link opens that product's scheme; a product with none shows no box
        BannerPopupList offers = Robolectric.buildActivity(BannerPopupList.class, next).setup().get();
        RecyclerView rows = offers.findViewById(R.id.rv_list);
        Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        int schemedAt = -1;
        // Each row is scrolled to and the looper idled, so its holder is bound before it is read.
        // Only the Parasun row may show its scheme box.
        for (int i = 0; i < 2; i++) { // a finger scrolls down the list
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            boolean schemed = ((TextView) row.findViewById(R.id.tvProductName)).getText().toString().startsWith("Parasun");
            assertEquals(schemed, row.findViewById(R.id.tvscheme).isShown()); // the box a user sees
            if (schemed) schemedAt = i;
        }
        // Scrolling back binds the schemed row again before its link is tapped.
        rows.scrollToPosition(schemedAt);
        shadowOf(Looper.getMainLooper()).idle();
        TextView link = rows.findViewHolderForAdapterPosition(schemedAt).itemView.findViewById(R.id.tvscheme);
        Finger.tap(offers, link);
        assertEquals(link.getText().toString(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_description)).getText().toString());
    }

    /** J12: a banner push opening the search page shows the banner dialog, whose image opens the offer's link. */
    @Test
    public void bannerPushShowsTheBannerDialog() {
        // The extras mimic a banner push: page "search", the banner's title, its big image on the
        // test server and the link behind it.
        Robolectric.buildActivity(ChemistMainActivity.class, new Intent().putExtra("page", "search")
                .putExtra("banner", "Monsoon scheme").putExtra("big_image", AppTestRunner.SERVER.url() + "uploads/banner-7-big.png")
                .putExtra("redirectionUrl", "https://example.com/monsoon")).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(bannernotifiactiondialog.class.getName(), next.getComponent().getClassName());
        bannernotifiactiondialog banner = Robolectric.buildActivity(bannernotifiactiondialog.class, next).setup().get();
        // A click on the image must start the link as the next intent's data and finish the banner
        // screen.
        banner.findViewById(R.id.image_offer).performClick();
        assertEquals("https://example.com/monsoon", shadowOf(banner).getNextStartedActivity().getDataString());
        assertTrue(banner.isFinishing());
    }
}
