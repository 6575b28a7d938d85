/*
 * Signs each role in through the older flow: a row of the role list on HomescreenActivity opens a
 * sign-in form, and the screen that the sign-in starts next is checked against that role's home.
 * Most rows start Sign_in_Activity; the sales row fills in fields on the home screen itself, and
 * the mobile helper opens Sign_in_Activity_mob or the home's own form. Before each case, seed
 * resets the server, grants phone-state and location permissions and stores a push token under
 * regId. Some tests then change that setup: they deny the permission, seed an order, set a device
 * id or remove the token. The screen field is shared between signIn and next(), so later waits
 * read the intents started by the sign-in screen.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;
import in.fenterio.chemist.server.Json;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2, the older sign-in: HomescreenActivity (role) → Sign_in_Activity → the role's home. */
@RunWith(AppTestRunner.class)
public class Sign_in_ActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The application is reused for permissions, shared preferences and the telephony shadow.
     */
    private Application app;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        // With both permissions granted, the role screen does not ask for them; the deny test
        // revokes phone state before building it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // the push token the app saved when Firebase handed it out
        app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().putString("regId", "token").commit();
    }

    /**
     * Set by whichever path opened the sign-in form, and read by next() to wait on that form's
     * started intents.
     */
    private Sign_in_Activity screen;

    /**
     * rolePosition indexes the role list (0 stockist, 1 delivery, 2 chemist, 3 staff, as the tests
     * use it) and is passed as both position and id of the click.
     */
    private Intent signIn(int rolePosition, String login, String password) {
        HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
        ListView roles = home.findViewById(R.id.lv_home_roles);
        // The row view comes from the adapter, so the item-click listener receives a real row.
        roles.performItemClick(roles.getAdapter().getView(rolePosition, null, roles), rolePosition, rolePosition);
        screen = Robolectric.buildActivity(Sign_in_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etUserName)).setText(login);
        ((EditText) screen.findViewById(R.id.etPassowrd)).setText(password);
        screen.findViewById(R.id.tvSignIn).performClick();
        Intent[] next = new Intent[1];
        // Waits until the sign-in has started its next screen, whatever that screen is.
        Await.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void chemistLandsOnChemistHome() {
        assertEquals(ChemistMainActivity.class.getName(), signIn(2, "chemist@example.com", "chem123").getComponent().getClassName());
    }

    /** A chemist who answered Deny to the role screen's phone-state question still signs in. */
    @Test
    public void chemistWhoDeniedPhoneStateLandsOnChemistHome() {
        // The permission is denied before the home screen is built, so the home asks for it on
        // creation.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
        // the system's permission dialog, answered Deny
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        ListView roles = home.findViewById(R.id.lv_home_roles);
        roles.performItemClick(roles.getAdapter().getView(2, null, roles), 2, 2);
        screen = Robolectric.buildActivity(Sign_in_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etUserName)).setText("chemist@example.com");
        ((EditText) screen.findViewById(R.id.etPassowrd)).setText("chem123");
        Finger.tap(screen, screen.findViewById(R.id.tvSignIn));
        assertEquals(ChemistMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void stockistLandsOnOrdersAndConnections() {
        assertEquals(OrderConnectionTrackerActivity.class.getName(),
                signIn(0, "stockist@example.com", "stock123").getComponent().getClassName());
    }

    /** Waits for the next screen the sign-in opens. */
    private Intent next() {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void staffLandsOnHisProductBook() {
        // Staff are routed through the progress screen first; building it lets the product load
        // run and then start the staff home.
        Intent progress = signIn(3, "staff@example.com", "staff123");
        assertEquals(ProgressbarActivity.class.getName(), progress.getComponent().getClassName());
        Robolectric.buildActivity(ProgressbarActivity.class, progress).setup();
        Intent home = next();
        assertEquals(SearchChemistActivityforchemist.class.getName(), home.getComponent().getClassName());
        SearchChemistActivityforchemist book = Robolectric.buildActivity(SearchChemistActivityforchemist.class, home).setup().get();
        // Idling lets the product list bind its adapter before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView products = book.findViewById(R.id.lvProducts);
        assertTrue(products.getAdapter().getCount() > 0);
    }

    @Test
    public void deliveryPersonLandsOnHisInvoices() {
        // Seeds an approved, handled order assigned to delivery person 301, with the single order
        // line below, so that this delivery person has an invoice to show.
        AppTestRunner.SERVER.store().insert("orders", Json.obj("ORDER_ID", "9001", "BUYER_ORG_ID", "2001", "SELLER_ORG_ID", "1001",
                "STATUS", "HANDLED", "DELIVERY_STATUS", "APPROVED", "LAST_MODIFIED", "2026-12-15 11:00:00", "DELIVERY_PERSON_ID", "301",
                "SALES_INVOICE_NO", "INV9001"));
        AppTestRunner.SERVER.store().insert("order_lines", Json.obj("ORDL", "90011", "ORDER_ID", "9001", "SKU_ID", "1",
                "PRODUCT_NAME", "Parasun 500 Tablet", "RATE", "30.00", "TAX_NAME", "GST", "TAX_PERC", "12",
                "ORDER_QUANTITY", "4", "APPROVED_QUANTITY", "4", "LINE_STATUS", "HANDLED"));
        Intent landing = signIn(1, "delivery1@example.com", "deliver123");
        assertEquals(DeliveryPersonActivity.class.getName(), landing.getComponent().getClassName());
        // Unlike the case without orders below, no toast is expected when an invoice exists.
        assertNull(ShadowToast.getTextOfLatestToast());
        ExpandableListView invoices = Robolectric.buildActivity(DeliveryPersonActivity.class, landing).setup().get()
                .findViewById(R.id.delexplv);
        // The adapter is set only after the invoices arrive, so it is awaited before being read.
        Await.until(() -> invoices.getExpandableListAdapter() != null);
        assertEquals(1, invoices.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void deliveryPersonWithoutInvoicesIsTold() {
        assertEquals(DeliveryPersonActivity.class.getName(),
                signIn(1, "delivery2@example.com", "deliver123").getComponent().getClassName());
        // Without an assigned order the delivery person still lands on his screen, but is told so
        // by the toast.
        assertEquals("Order not assigned to delivery person", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
        ListView roles = home.findViewById(R.id.lv_home_roles);
        // Row 3 is the staff role, tried here with a wrong password.
        roles.performItemClick(roles.getAdapter().getView(3, null, roles), 3, 3);
        screen = Robolectric.buildActivity(Sign_in_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etUserName)).setText("staff@example.com");
        ((EditText) screen.findViewById(R.id.etPassowrd)).setText("wrong");
        screen.findViewById(R.id.tvSignIn).performClick();
        Await.until(() -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-in starts no screen at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void salesPersonLandsOnHisHome() {
        // The device id is set on the telephony shadow before the sales sign-in runs.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
        ListView roles = home.findViewById(R.id.lv_home_roles);
        // For row 4 no new screen is started: the form's fields are looked up on the home screen
        // itself, after idling shows them.
        roles.performItemClick(roles.getAdapter().getView(4, null, roles), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) home.findViewById(R.id.etUserName)).setText("9000000021");
        ((EditText) home.findViewById(R.id.etPassowrd)).setText("sales123");
        home.findViewById(R.id.tvSignIn).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(orderconnectiontrackeractivityforsalespers.class.getName(), next[0].getComponent().getClassName());
        // After the sales sign-in, the static sales session holds "2", the role value.
        assertEquals("2", Jsonparser.SESSION_H_IDtoremovesales);
    }

    /**
     * Opens the mobile sign-in of the role's row before the push service has handed the app its
     * token, and signs in once it has; hands back the screen the sign-in opens.
     */
    private Intent signInByMobileAfterTheTokenCame(int rolePosition, String mobile, String password) {
        // The token is removed, so the form opens before the push service has stored one.
        app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().remove("regId").commit();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        Activity form;
        // Holding the store's lock until the form is built keeps the push answer from arriving
        // earlier; once the block exits, the wait below sees the token stored.
        synchronized (AppTestRunner.SERVER.store()) { // the push service answers once the form is open
            HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
            ListView roles = home.findViewById(R.id.lv_home_roles);
            roles.performItemClick(roles.getAdapter().getView(rolePosition, null, roles), rolePosition, rolePosition);
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(home).getNextStartedActivity(); // none where the form is the home's own fragment
            form = opened == null ? home : Robolectric.buildActivity(Sign_in_Activity_mob.class, opened).setup().get();
        }
        // The form is filled in only after regId holds a non-empty token.
        Await.until(() -> !app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getString("regId", "").isEmpty());
        ((EditText) form.findViewById(R.id.etUserName)).setText(mobile);
        ((EditText) form.findViewById(R.id.etPassowrd)).setText(password);
        form.findViewById(R.id.tvSignIn).performClick();
        Intent[] next = new Intent[1];
        // form is either the home screen or the mobile sign-in, whichever hosts the fields, so its
        // shadow is the one polled.
        Await.until(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void salesPersonSignsInWithTheTokenThatCameAfterHisFormOpened() {
        // Row 4 by mobile leads to the sales person's home.
        assertEquals(orderconnectiontrackeractivityforsalespers.class.getName(),
                signInByMobileAfterTheTokenCame(4, "9000000021", "sales123").getComponent().getClassName());
    }

    @Test
    public void staffSignsInByMobileWithTheTokenThatCameAfterHisFormOpened() {
        // Row 6 by mobile leads to the progress screen, as the staff sign-in does.
        assertEquals(ProgressbarActivity.class.getName(),
                signInByMobileAfterTheTokenCame(6, "9000000005", "staff123").getComponent().getClassName());
    }
}
