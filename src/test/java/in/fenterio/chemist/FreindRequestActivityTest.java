package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.Fragments.SuggestedChemistFragment;
import in.fenterio.chemist.server.AppTestRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * J20: a stockist finds a chemist of its city among the suggestions and sends a request from its
 * profile; the request's push reaches the chemist's request list, the chemist accepts it, the link
 * is approved and the answer reaches the stockist's list.
 */
@RunWith(AppTestRunner.class)
public class FreindRequestActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The connections screen that @Before opens the profile on. */
    private org.robolectric.android.controller.ActivityController<FragmentActivity> screen;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        // stockist 1004 (EMP 104, Om Pharma Distributors, Pune), not yet linked to chemist 2001
        StockistSession.signIn("9000000031", "stock456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-104");
        // the connections screen's suggestions (SuggestedChemistFragment) in its frame
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.framelayout_conn_sugg);
        host.setContentView(frame);
        FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().add(R.id.framelayout_conn_sugg, new SuggestedChemistFragment(fm)).commitNow();

        ((TextView) host.findViewById(R.id.etSearchChemist)).setText("Pune");
        host.findViewById(R.id.etSearchButton).performClick();
        ListView suggested = host.findViewById(R.id.lvSuggestedChemist);
        Await.until(() -> suggested.getAdapter() != null && suggested.getAdapter().getCount() > 0);
        frame.measure(0, 0);
        frame.layout(0, 0, 1000, 3000);
        View row = suggested.getChildAt(0);
        assertEquals("CITY CARE CHEMIST", ((TextView) row.findViewById(R.id.tvSuggestedName)).getText().toString());
        row.findViewById(0).performClick(); // tvSuggesedSpec "SUGGESTED", re-id'd with the row position by the adapter
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.tvSendRequest).performClick();
        Await.until(() -> AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104") != null);

    }

    /**
     * The system rebuilds the screen from its saved state while the chemist's profile is open (a
     * rotation, or a restore after the process was stopped): the rebuilt profile shows that chemist.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void profileRebuiltFromSavedStateShowsTheChemist() {
        Await.tasksDone();
        android.os.Bundle saved = new android.os.Bundle();
        screen.saveInstanceState(saved).pause().stop().destroy();
        org.robolectric.android.controller.ActivityController<FragmentActivity> rebuilt = Robolectric.buildActivity(FragmentActivity.class).create(saved);
        FrameLayout frame = new FrameLayout(rebuilt.get());
        frame.setId(R.id.framelayout_conn_sugg);
        rebuilt.get().setContentView(frame);
        rebuilt.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("City Care Chemist", ((TextView) rebuilt.get().findViewById(R.id.tvName)).getText().toString());
        assertEquals("9000000002", ((TextView) rebuilt.get().findViewById(R.id.tvMobile)).getText().toString());
    }

    /** The stockist takes back the phone state permission: the chemist's profile opens all the same. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void profileOpensWithoutThePhoneStatePermission() {
        Await.tasksDone();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        FragmentActivity host = screen.get();
        host.onBackPressed(); // from the profile back to the suggestions
        ShadowLooper.idleMainLooper();
        ((TextView) host.findViewById(R.id.etSearchChemist)).setText("Pune");
        Finger.tap(host, host.findViewById(R.id.etSearchButton));
        ListView suggested = host.findViewById(R.id.lvSuggestedChemist);
        Await.until(() -> suggested.getAdapter() != null && suggested.getAdapter().getCount() > 0);
        Finger.tap(host, Finger.firstRowWhole(suggested).findViewById(0)); // tvSuggesedSpec, re-id'd with the row position
        assertEquals("City Care Chemist", ((TextView) host.findViewById(R.id.tvName)).getText().toString());
    }

    private static int rows(String session) {
        Cursor c = DBAdapter.open().rawQuery("select * from tbl_user where session_id=? and check_new='yes'", new String[] {session});
        int n = c.getCount();
        c.close();
        return n;
    }

    /** The chemist signs in, his home takes in the pushed requests (n of them), and he opens his request list, laid out. */
    private static FreindRequestActivity requestsScreen(int n) throws Exception {
        SignedInChemist.signIn();
        Robolectric.buildActivity(ChemistMainActivity.class).setup();
        Await.until(() -> rows(SignedInChemist.USER_ID) == n);
        FreindRequestActivity screen = Robolectric.buildActivity(FreindRequestActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The request list as it opens, laid out: its first row. */
    private static View firstRequest() {
        Robolectric.buildActivity(FreindRequestActivity.class).setup();
        RecyclerView list = FreindRequestActivity.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void requestNamesTheShopThatSendsIt() {
        assertEquals("Friend Request Sent By Om Pharma Distributors",
                AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104").get("MESSAGE").getAsString());
    }

    @Test
    public void chemistAcceptsStockistRequest() throws Exception {
        // the chemist's device: the request's push reaches the request list
        SignedInChemist.signIn();
        Robolectric.buildActivity(ChemistMainActivity.class).setup();
        Await.until(() -> rows(SignedInChemist.USER_ID) == 1);
        View row = firstRequest();
        assertEquals("Friend Request Sent By Om Pharma Distributors", ((TextView) row.findViewById(R.id.tvTextForChemist)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.llAcceptCancel).getVisibility());
        row.findViewById(0).performClick(); // tvAccept, re-id'd with the row position by the adapter

        // the server approves the connection, then marks the request accepted
        Await.until(() -> "ACCEPTED".equals(AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104").get("STATUS").getAsString()));
        assertEquals("APPROVED", AppTestRunner.SERVER.store().find("connections", "STK_ORG_ID", "1004").get("STATUS").getAsString());
        assertEquals(0, rows(SignedInChemist.USER_ID));

        // the stockist signs in on its device again: the answer reaches its request list
        StockistSession.signIn("9000000031", "stock456");
        Robolectric.buildActivity(StockistMainDashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), StockistMainDashboard.class).putExtra("isacceptedterms", "1").putExtra("backimageurl", "")).setup();
        Await.until(() -> rows("104") == 1);
        String answer = ((TextView) firstRequest().findViewById(R.id.tvTextForChemist)).getText().toString();
        assertTrue(answer, answer.startsWith("Friend request accepted by :"));
    }

    /** A stockist whose shop name holds an "&" asks too: the chemist's answer reaches it whole. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void answerToAShopNamedWithAnAmpersandReachesItWhole() throws Exception {
        com.google.gson.JsonObject shop = new com.google.gson.JsonObject();
        shop.addProperty("ORG_ID", "1005"); shop.addProperty("ORG_TYPE", "STOCKIST"); shop.addProperty("SHOP_NAME", "Patil & Sons Pharma");
        shop.addProperty("CITY", "Pune"); shop.addProperty("STATE", "Maharashtra");
        AppTestRunner.SERVER.store().insert("organisations", shop);
        com.google.gson.JsonObject owner = new com.google.gson.JsonObject();
        owner.addProperty("EMP_ID", "105"); owner.addProperty("ORG_ID", "1005"); owner.addProperty("ROLE", "STOCKIST"); owner.addProperty("H_ID", "1");
        owner.addProperty("FST_NAME", "Mahesh Patil"); owner.addProperty("MOBILE", "9000000041"); owner.addProperty("STATUS", "ACTIVE");
        AppTestRunner.SERVER.store().insert("accounts", owner);
        // its device sends the request, as the profile's Send Request does (sendpush.php)
        java.net.URLConnection ask = new java.net.URL(Constants.urlAll + "sendpush.php").openConnection();
        ask.setDoOutput(true);
        ask.getOutputStream().write("flag=1&accept=1&employee_id_to=201&employee_id_from=105".getBytes("UTF-8"));
        ask.getInputStream().close();

        FreindRequestActivity screen = requestsScreen(2);
        RecyclerView list = FreindRequestActivity.mRecyclerView;
        View row = list.getChildAt(1);
        assertEquals("Patil & Sons Pharma", ((TextView) row.findViewById(R.id.tvChemistName)).getText().toString());
        Finger.tap(screen, row.findViewById(1)); // tvAccept, re-id'd with its row position
        Await.until(() -> "ACCEPTED".equals(AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "105").get("STATUS").getAsString()));
        Await.tasksDone();
        assertEquals("Friend request accepted by :Patil & Sons Pharma",
                AppTestRunner.SERVER.store().find("notifications", "USER_ID", "105").get("MESSAGE").getAsString());
    }

    /** The server fails (HTTP 500) as the chemist accepts the stockist's request: he is told it was not sent. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void acceptThatTheServerFailsIsToldNotSent() throws Exception {
        FreindRequestActivity screen = requestsScreen(1);
        RecyclerView list = FreindRequestActivity.mRecyclerView;
        AppTestRunner.SERVER.store().table("requests").add(null); // a broken row: the server answers 500
        Finger.tap(screen, list.getChildAt(0).findViewById(0)); // tvAccept, re-id'd with its row position
        Await.tasksDone();
        assertEquals("Request could not be sent", ShadowToast.getTextOfLatestToast());
    }

    /** A staff person registered under the chemist after the stockist's request: his join request follows it. */
    private static com.google.gson.JsonObject staffJoinRequest() {
        com.google.gson.JsonObject staff = new com.google.gson.JsonObject();
        staff.addProperty("EMP_ID", "9301"); staff.addProperty("ORG_ID", SignedInChemist.ORG_ID); staff.addProperty("ROLE", "CHEMIST_STAFF");
        staff.addProperty("FST_NAME", "Asha Kale"); staff.addProperty("MOBILE", "9000000077"); staff.addProperty("STATUS", "PENDING");
        AppTestRunner.SERVER.store().insert("accounts", staff);
        com.google.gson.JsonObject join = new com.google.gson.JsonObject();
        join.addProperty("ID", AppTestRunner.SERVER.store().nextId("notifications", "ID")); join.addProperty("USER_ID", SignedInChemist.USER_ID);
        join.addProperty("ORG_ID", SignedInChemist.ORG_ID); join.addProperty("TYPE", "JOIN_REQUEST"); join.addProperty("FROM_ID", "9301");
        join.addProperty("MESSAGE", "Asha Kale (9000000077): Do You Want To Add This Staff Person?");
        AppTestRunner.SERVER.store().insert("notifications", join);
        return staff;
    }

    /** Accepting the stockist's request above it leaves the staff person's row below answering for that person. */
    @Test
    public void staffRowAfterAnAcceptedRequestAnswersForItsPerson() throws Exception {
        com.google.gson.JsonObject staff = staffJoinRequest();
        SignedInChemist.signIn();
        Robolectric.buildActivity(ChemistMainActivity.class).setup();
        Await.until(() -> rows(SignedInChemist.USER_ID) == 2);
        firstRequest().findViewById(0).performClick(); // accepts the stockist's request
        Await.until(() -> "ACCEPTED".equals(AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104").get("STATUS").getAsString()));
        RecyclerView list = FreindRequestActivity.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Kale (9000000077): Do You Want To Add This Staff Person?", ((TextView) row.findViewById(R.id.tvTextForChemist)).getText().toString());
        row.findViewById(0).performClick(); // tvAccept
        Await.until(() -> "ACTIVE".equals(staff.get("STATUS").getAsString()));
    }

    /** After the staff person below is accepted, swiping the stockist's request away deletes its notice on the server. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void requestSwipedAwayAfterAStaffAnswerIsDeletedOnTheServer() throws Exception {
        com.google.gson.JsonObject staff = staffJoinRequest();
        FreindRequestActivity screen = requestsScreen(2);
        RecyclerView list = FreindRequestActivity.mRecyclerView;
        Finger.tap(screen, list.getChildAt(1).findViewById(1)); // the staff person's tvAccept, re-id'd with its row position
        Await.until(() -> "ACTIVE".equals(staff.get("STATUS").getAsString()));

        String notice = AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104").get("NOTI_ID").getAsString();
        Finger.swipe(screen, Finger.firstRowWhole(list));
        Await.until(() -> AppTestRunner.SERVER.store().find("notifications", "ID", notice) == null);
        assertEquals(0, rows(SignedInChemist.USER_ID));
    }

    /** With more requests than the screen holds, the chemist scrolls to the last one and swipes it away: it leaves the list and the server. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void lastOfManyRequestsSwipedAwayAtTheFootOfTheList() throws Exception {
        for (int n = 1; n <= 12; n++) {
            com.google.gson.JsonObject join = new com.google.gson.JsonObject();
            join.addProperty("ID", AppTestRunner.SERVER.store().nextId("notifications", "ID")); join.addProperty("USER_ID", SignedInChemist.USER_ID);
            join.addProperty("ORG_ID", SignedInChemist.ORG_ID); join.addProperty("TYPE", "JOIN_REQUEST");
            join.addProperty("MESSAGE", "Staff " + n + " (90000001" + (10 + n) + "): Do You Want To Add This Staff Person?");
            AppTestRunner.SERVER.store().insert("notifications", join);
        }
        FreindRequestActivity screen = requestsScreen(13);
        RecyclerView list = FreindRequestActivity.mRecyclerView;
        for (int drag = 0; drag < 10; drag++) {
            scrollUp(screen, list);
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Staff 12 (9000000122): Do You Want To Add This Staff Person?", ((TextView) last.findViewById(R.id.tvTextForChemist)).getText().toString());
        assertTrue(list.getChildCount() < 12);
        String notice = AppTestRunner.SERVER.store().find("notifications", "MESSAGE", "Staff 12 (9000000122): Do You Want To Add This Staff Person?").get("ID").getAsString();
        Finger.swipe(screen, last);
        Await.tasksDone();
        assertEquals(null, AppTestRunner.SERVER.store().find("notifications", "ID", notice));
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(12, rows(SignedInChemist.USER_ID));
        View foot = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Staff 11 (9000000121): Do You Want To Add This Staff Person?", ((TextView) foot.findViewById(R.id.tvTextForChemist)).getText().toString());
    }

    /** A finger drags the list up by half the screen, slowly, as one scrolls down it. */
    private static void scrollUp(Activity screen, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * step, MotionEvent.ACTION_MOVE, x, y - step * list.getHeight() / 20f, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - list.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

}
