/*
 * Robolectric tests that walk field staff through registering, end to end. The shared helpers
 * chain together: recognition() goes from the launcher's role list and the sign-in's register link
 * to Recognition_Activity; pick() carries on through Person_identifier and returns the form's
 * intent; fill() submits a form; approve() and signsIn() mark the stored account active and check
 * the sign-in. Tests read and change the accounts in AppTestRunner.SERVER, which is reset before
 * each test, and the local database through DBAdapter. Server answers arrive asynchronously, so
 * tests poll with Await.until before asserting. The last tests check how the staff loading screen
 * registers its broadcast receiver and that an unknown owner number is refused.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivityTest;
import in.fenterio.chemist.Deliveryperson.Register_deliveryperson;
import in.fenterio.chemist.Salesperson.Register_salesperson;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * J5: from the field staff's launcher entry and the sign-in's register link, Recognition_Activity →
 * Person_identifier / Chemist_person_identifier → the sales, delivery or staff form (→ MainActivity) →
 * the server stores the person, waiting for the owner's approval; once approved he signs in.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class Person_identifierTest {

    @Before
    public void seed() throws Exception {
        // Clears accounts that earlier tests created, which all share one mobile number, so each
        // find() in a test sees only that test's registration.
        AppTestRunner.SERVER.reset();
    }

    /** From the field staff's launcher entry and the sign-in's register link to Recognition_Activity, where the person picks the owner's kind. */
    private static Recognition_Activity recognition() throws Exception {
        // Position 1 of the launcher's role list leads to Sign_in_Activity; performItemClick needs
        // a row view, so the adapter is asked to build one.
        HomescreenActivity home = FieldStaff.launch();
        ListView roles = home.findViewById(R.id.lv_home_roles);
        roles.performItemClick(roles.getAdapter().getView(1, null, roles), 1, 1);
        // The click only queues an intent on the shadow; building the activity from that intent is
        // what actually opens the next screen.
        Sign_in_Activity signIn = Robolectric.buildActivity(Sign_in_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        signIn.findViewById(R.id.txt_user_reg).performClick();
        // The register link's started intent opens Recognition_Activity, where the caller then
        // picks the owner's kind.
        return Robolectric.buildActivity(Recognition_Activity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
    }

    /** Picks Stockist on Recognition_Activity, then the role on Person_identifier; returns the form's intent. */
    private static Intent pick(int role) throws Exception {
        Recognition_Activity recognition = recognition();
        // tvStockist leads to Person_identifier; the staff test takes tvChemist instead, which
        // leads to Chemist_person_identifier.
        recognition.findViewById(R.id.tvStockist).performClick();
        Person_identifier identifier = Robolectric.buildActivity(Person_identifier.class,
                shadowOf(recognition).getNextStartedActivity()).setup().get();
        ((RadioButton) identifier.findViewById(role)).setChecked(true);
        identifier.findViewById(R.id.tvNextButton).performClick();
        // Returns the intent without building the form, so callers can first assert which
        // registration class it targets.
        return shadowOf(identifier).getNextStartedActivity();
    }

    /**
     * Fills the name, the owner's mobile, the person's own mobile and a password, then taps
     * register. The own mobile is the one every later lookup searches on, and the owner argument
     * decides whose request this becomes.
     */
    private static void fill(android.app.Activity form, String owner) {
        ((EditText) form.findViewById(R.id.etName)).setText("Ravi Pawar");
        ((EditText) form.findViewById(R.id.etOwnerPhoneName)).setText(owner);
        ((EditText) form.findViewById(R.id.etOwnPhoneName)).setText("9000000088");
        ((EditText) form.findViewById(R.id.etcreatepassword)).setText("ravi123");
        form.findViewById(R.id.buttonNextRegister).performClick();
    }

    /** The stored account of the new person, waiting for approval, then approved as the owner's acceptance does. */
    private static JsonObject approve(String role, String org) {
        // Finds the account by the own mobile that fill() entered; the role, organisation and
        // PENDING status show what registration stored.
        JsonObject a = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000088");
        assertEquals(role, a.get("ROLE").getAsString());
        assertEquals(org, a.get("ORG_ID").getAsString());
        assertEquals("PENDING", a.get("STATUS").getAsString());
        // Changes the found account to ACTIVE, as the owner's acceptance would, so that signsIn
        // can expect the sign-in to go through.
        a.addProperty("STATUS", "ACTIVE");
        return a;
    }

    /**
     * Signs in with the same mobile and password fill() used, under the given role code. The
     * controller is returned before setup so the caller decides when the home screen's lifecycle
     * runs.
     */
    private static <T extends android.app.Activity> ActivityController<T> signsIn(JsonObject a, Class<T> home, String role) throws Exception {
        ActivityController<T> opened = FieldStaff.signIn(home, "9000000088", "ravi123", role);
        // With "" as the default, a sign-in that stored no user id fails this check against the
        // account's EMP_ID.
        assertEquals(a.get("EMP_ID").getAsString(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getString("user_id_signin", ""));
        return opened;
    }

    /** The sales person's (or staff member's) form waits on the answer, then shows that the owner must approve. */
    private static void awaitShow(android.app.Activity form) {
        // A one-slot array lets the lambda keep the intent it polled, because lambdas cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(ShowActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void deliveryPersonRegistersAndSignsInOnceApproved() throws Exception {
        Intent formIntent = pick(R.id.rbDeliveryPerson);
        assertEquals(Register_deliveryperson.class.getName(), formIntent.getComponent().getClassName());
        Register_deliveryperson form = Robolectric.buildActivity(Register_deliveryperson.class, formIntent).setup().get();
        fill(form, "9000000001");
        // Unlike the sales form, the delivery form moves straight to MainActivity, which shows the
        // waiting message.
        Intent waiting = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), waiting.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, waiting).setup().get();
        Intent[] next = new Intent[1];
        // MainActivity moves on to the sign-in screen by itself; the poll waits for that intent.
        Await.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Sign_in_Activity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Registered, waiting for the owner's approval\n",
                ((TextView) main.findViewById(R.id.lblMessage)).getText().toString());
        JsonObject person = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000088");
        assertEquals("PENDING", person.get("STATUS").getAsString());

        // the stockist signs in from the main entry (his location allowed); the request's push reaches his notifications
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        StockistMainDashboard dashboard = StockistSession.signInOnScreen("9000000001", "stock123");
        // The registration's push is stored locally in tbl_user; waiting for exactly one new row
        // for that session means the notification badge has something to count.
        Await.until(() -> DBAdapter.open().rawQuery("select * from tbl_user where session_id='101' and check_new='yes'", null).getCount() == 1);
        Finger.tap(dashboard, dashboard.findViewById(R.id.ltnotif));
        Notification_Fragment_Activity notifications = Robolectric.buildActivity(Notification_Fragment_Activity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        TextView count = notifications.findViewById(R.id.tvcounterfrnd);
        assertEquals("1", count.getText().toString());
        notifications.findViewById(R.id.tv_notification_requests).performClick();
        Robolectric.buildActivity(FreindRequestActivity.class, shadowOf(notifications).getNextStartedActivity()).setup();
        RecyclerView requests = FreindRequestActivity.mRecyclerView;
        // RecyclerView creates no rows until it is measured and laid out; unspecified specs from
        // measure(0, 0) plus a tall layout leave room for the first row.
        requests.measure(0, 0);
        requests.layout(0, 0, 1000, 3000);
        View row = requests.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ravi Pawar (9000000088): Do You Want To Add This Sales/Delivery Person?",
                ((TextView) row.findViewById(R.id.tvTextForChemist)).getText().toString());
        TextView accept = row.findViewById(0); // tvAccept, re-id'd with the row position by the adapter
        assertEquals("Accept", accept.getText().toString());
        accept.performClick();
        // Polls the JsonObject read earlier from the store, whose STATUS the server updates once
        // the Accept request arrives.
        Await.until(() -> "ACTIVE".equals(person.get("STATUS").getAsString()));
        assertEquals(View.GONE, count.getVisibility()); // no request left

        // he signs in and sees the invoice his stockist gives him
        DeliveryPersonActivityTest.assignedOrder("9001", person.get("EMP_ID").getAsString());
        // Signs in under role code "3" into DeliveryPersonActivity and runs its lifecycle before
        // reading its expandable list.
        ExpandableListView invoices = signsIn(person, DeliveryPersonActivity.class, "3").setup().get().findViewById(R.id.delexplv);
        Await.until(() -> invoices.getExpandableListAdapter() != null);
        // The list's adapter is set only after the server answers, hence the wait before counting
        // the one seeded invoice.
        assertEquals(1, invoices.getExpandableListAdapter().getChildrenCount(0));
    }

    /** The delivery person's form opens and registers on a device where the phone state permission was not given. */
    @Test
    public void deliveryFormWorksWithoutPhoneStatePermission() throws Exception {
        // Builds the delivery form's intent directly with identifier_flag "3", skipping the pick
        // path, to isolate the permission case.
        Intent formIntent = new Intent(RuntimeEnvironment.getApplication(), Register_deliveryperson.class).putExtra("identifier_flag", "3");
        ActivityController<Register_deliveryperson> opened = Robolectric.buildActivity(Register_deliveryperson.class, formIntent);
        // The denied phone-state permission must be set before setup, because the form's creation
        // runs during setup.
        shadowOf((android.telephony.TelephonyManager) opened.get().getBaseContext()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Register_deliveryperson form = opened.setup().get();
        fill(form, "9000000001");
        // Registration still reaches MainActivity without the permission.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void salesPersonRegistersAndSignsInOnceApproved() throws Exception {
        Register_salesperson form = Robolectric.buildActivity(Register_salesperson.class, pick(R.id.rbSalesPerson)).setup().get();
        fill(form, "9000000001");
        // The sales form waits for the server's answer and then opens ShowActivity rather than
        // MainActivity.
        awaitShow(form);
        // his stockist accepts him as its request list answers (owna_response.php)
        JsonObject a = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000088");
        // Posts straight to the acceptance endpoint: owna=yes with the person's mobile as
        // o_mobile_no and the stockist's as sd_mobile_no.
        java.net.URLConnection accept = new java.net.URL(Constants.urlAll + "owna_response.php").openConnection();
        accept.setDoOutput(true);
        accept.getOutputStream().write("owna=yes&o_mobile_no=9000000088&sd_mobile_no=9000000001".getBytes("UTF-8"));
        // A URLConnection sends its request only when the response is read, so opening the input
        // stream is what makes the server act.
        accept.getInputStream().close();
        // The acceptance request is synchronous, so the status is already ACTIVE with no polling.
        assertEquals("ACTIVE", a.get("STATUS").getAsString());
        // Sign-in under role code "2" also fills the lst_chemistdata preference that the next
        // assertion reads.
        ActivityController<orderconnectiontrackeractivityforsalespers> salesHome = signsIn(a, orderconnectiontrackeractivityforsalespers.class, "2");
        // his stockist's chemists, for his connections page
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE)
                .getString("lst_chemistdata", "").contains("City Care Chemist"));

        // the acceptance's push reaches his request list (on the push token he signed in with); tapping it bootstraps his role
        salesHome.setup();
        // The session id goes in as a bound query argument, and the LIKE prefix matches the
        // acceptance message whatever follows it.
        String[] id = {a.get("EMP_ID").getAsString()};
        Await.until(() -> DBAdapter.open().rawQuery("select * from tbl_user where session_id=? and user_message like"
                + " 'Registered For This Application Under Owner%'", id).getCount() == 1);
        FreindRequestActivity requests = Robolectric.buildActivity(FreindRequestActivity.class).setup().get();
        // Clicking the request list opens DelsalestaffnotiActivity, which after its own work
        // forwards to the sales home screen checked below.
        FreindRequestActivity.mRecyclerView.performClick();
        DelsalestaffnotiActivity boot = Robolectric.buildActivity(DelsalestaffnotiActivity.class,
                shadowOf(requests).getNextStartedActivity()).setup().get();
        Intent[] home = new Intent[1];
        Await.until(() -> (home[0] = shadowOf(boot).getNextStartedActivity()) != null);
        assertEquals(orderconnectiontrackeractivityforsalespers.class.getName(), home[0].getComponent().getClassName());
    }

    /** A sales person who taps Register before filling in his form is kept once on the phone, under the name and owner number he sends. */
    @Test
    public void salesPersonKeptOnceUnderWhatHeSends() throws Exception {
        Register_salesperson form = Robolectric.buildActivity(Register_salesperson.class, pick(R.id.rbSalesPerson)).setup().get();
        // An empty form tapped first must not leave a row behind or a second copy once the filled
        // form is sent.
        Finger.tap(form, form.findViewById(R.id.buttonNextRegister)); // nothing filled in yet
        fill(form, "9000000001");
        awaitShow(form);
        // Reads the local table filtered on delsales_type=2; one row with his name and the owner's
        // number in delsales_mobile shows the empty tap stored nothing.
        android.database.Cursor kept = DBAdapter.open().rawQuery(
                "select deliverypers_name, delsales_mobile from gst_tbl_delivery_person where delsales_type=2", null);
        assertEquals(1, kept.getCount());
        kept.moveToFirst();
        assertEquals("Ravi Pawar", kept.getString(0));
        assertEquals("9000000001", kept.getString(1));
        kept.close();
    }

    /** A sales form left for the delivery person's takes no part in the delivery person's registration. */
    @Test
    public void leftSalesFormTakesNoLaterRegistration() throws Exception {
        // The sales form is taken through its whole lifecycle to destroy before the delivery form
        // is used.
        Robolectric.buildActivity(Register_salesperson.class, pick(R.id.rbSalesPerson)).setup().pause().stop().destroy();
        Intent formIntent = new Intent(RuntimeEnvironment.getApplication(), Register_deliveryperson.class).putExtra("identifier_flag", "3");
        Register_deliveryperson form = Robolectric.buildActivity(Register_deliveryperson.class, formIntent).setup().get();
        fill(form, "9000000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so after this sign-in intent the
        // queue should be empty.
        Await.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Sign_in_Activity.class.getName(), next[0].getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity()); // the left sales form opened no ShowActivity
    }

    @Test
    public void staffMemberRegistersAndSignsInOnceApproved() throws Exception {
        Recognition_Activity recognition = recognition();
        // The chemist's side uses Chemist_person_identifier; its sales-person choice still opens
        // Register_salesperson.
        recognition.findViewById(R.id.tvChemist).performClick();
        Chemist_person_identifier identifier = Robolectric.buildActivity(Chemist_person_identifier.class,
                shadowOf(recognition).getNextStartedActivity()).setup().get();
        ((RadioButton) identifier.findViewById(R.id.rbSalesPerson)).setChecked(true);
        identifier.findViewById(R.id.tvNextButton).performClick();
        Register_salesperson form = Robolectric.buildActivity(Register_salesperson.class,
                shadowOf(identifier).getNextStartedActivity()).setup().get();
        // The owner number here belongs to a chemist, so the account is stored under role
        // CHEMIST_STAFF and organisation 2001.
        fill(form, "9000000002");
        awaitShow(form);
        // Role code "5" signs him in to the chemist staff's search screen.
        signsIn(approve("CHEMIST_STAFF", "2001"), in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist.class, "5");
    }

    /** On the chemist's side, owner picked and then changed to delivery person is not sent on as an owner. */
    @Test
    public void ownerChangedToDeliveryPersonIsNotRegisteredAsOwner() throws Exception {
        Recognition_Activity recognition = recognition();
        recognition.findViewById(R.id.tvChemist).performClick();
        Chemist_person_identifier identifier = Robolectric.buildActivity(Chemist_person_identifier.class,
                shadowOf(recognition).getNextStartedActivity()).setup().get();
        ((RadioButton) identifier.findViewById(R.id.rbOwner)).setChecked(true);
        ((RadioButton) identifier.findViewById(R.id.rbDeliveryPerson)).setChecked(true);
        identifier.findViewById(R.id.tvNextButton).performClick();
        assertNull(shadowOf(identifier).getNextStartedActivity());
    }

    /** The staff loading screen opens screens on its broadcast, so no other app may send it one. */
    @Test
    public void staffLoadingScreenTakesNoOtherAppsBroadcast() {
        // Setup registers the screen's receiver for ACTION_DEL_STAFF; get() fails the test when no
        // such receiver exists.
        Robolectric.buildActivity(DelsalestaffnotiActivity.class).setup();
        ShadowApplication.Wrapper boot = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(DelsalestaffnotiActivity.ACTION_DEL_STAFF)).findFirst().get();
        // Masks the registration flags and requires the RECEIVER_NOT_EXPORTED bit to be set.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, boot.flags & Context.RECEIVER_NOT_EXPORTED);
    }

    /** The staff loading screen, once closed, leaves no receiver behind to open screens on a later broadcast. */
    @Test
    public void closedStaffLoadingScreenLeavesNoReceiver() {
        // After destroy, no registered receiver may still listen for ACTION_DEL_STAFF.
        Robolectric.buildActivity(DelsalestaffnotiActivity.class).setup().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction(DelsalestaffnotiActivity.ACTION_DEL_STAFF)));
    }

    @Test
    public void unknownOwnerIsRefused() throws Exception {
        Register_salesperson form = Robolectric.buildActivity(Register_salesperson.class, pick(R.id.rbSalesPerson)).setup().get();
        fill(form, "9000000099");
        // An owner number the server does not know brings up an AlertDialog, and no account is
        // stored for the person's mobile.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000088"));
    }
}
