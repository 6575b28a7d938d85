/*
 * Runs one chemist journey from end to end against the in-process test server. An order is placed,
 * approved and marked delivered through the same Retrofit interface the app uses. The
 * notifications screen is then opened, the delivered notice is clicked, and the rating screen it
 * starts is used to rate the order 4. The server's store is read twice: first for the ids that the
 * calls above generated, then for the stored rating. Await polls each asynchronous step in turn
 * (the pushed notice reaching the local table, the activity start, the thank-you toast), so the
 * assertions run only after each one has finished.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.server.AppTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J22: the chemist opens the notification of a delivered order, which shows its invoice and the rating, and rates the order. */
@RunWith(AppTestRunner.class)
public class RatingBarprojectTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void deliveredOrderIsRatedFromItsNotification() throws Exception {
        // Clearing the server first makes the newest row of the orders table the one this test
        // submits, which the id lookup below depends on.
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        // the chemist's order of 10 x product 1 is approved and delivered by stockist 1001
        ApiInterface api = ApiUtils.getstockistorderinterface();
        // execute() runs the call synchronously, so the order is stored before its id is read
        // back.
        api.submitOrder("setOrder", SignedInChemist.USER_ID, "1|10|1", "2015-12-15", "normal", "null", "1001", "CURRENT").execute();
        List<JsonObject> orders = AppTestRunner.SERVER.store().table("orders");
        // The last row is taken as the order just submitted; this holds only because nothing else
        // adds orders between the reset and here.
        String orderId = orders.get(orders.size() - 1).get("ORDER_ID").getAsString();
        // The approval call needs the order line's ORDL, so it is looked up through the line whose
        // ORDER_ID matches.
        String ordl = AppTestRunner.SERVER.store().find("order_lines", "ORDER_ID", orderId).get("ORDL").getAsString();
        api.getOrder_Accept_Reject_info("markAsApprovedOrder", orderId, ordl + "~1~10~0", "", "0").execute();
        // The order is marked delivered only after it has been approved, following the order's
        // sequence on the server.
        api.getChemOrder_Accept_Reject_info("setMarkedDeliveredByStk", orderId, "1").execute();

        // The first build waits, on the line below, until the local user table holds exactly one
        // row with flag '4'; only then is the screen built again so that it lists that notice.
        Robolectric.buildActivity(Notification_Fragment_Activity.class).setup();
        Await.until(() -> DBAdapter.open().rawQuery("select * from tbl_user where flag='4'", null).getCount() == 1); // pushed
        // the chemist opens his notifications again
        Notification_Fragment_Activity a = Robolectric.buildActivity(Notification_Fragment_Activity.class).setup().get();
        ListView list = null;
        // If no NotificationActivity fragment is found, list stays null and the row loop fails
        // with a NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationActivity) list = ((NotificationActivity) f).getListView();
        }
        // Idling lets the adapter lay out its rows, since getChildCount counts only views that are
        // attached.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Only laid-out rows are searched, and each row whose chemist text contains "delivered" is
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvTextForChemist)).getText().toString().contains("delivered")) row.performClick();
        }
        // A one-element array lets the lambda keep the intent it found, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // Each call pops one recorded intent, so intents for other screens are used up and skipped
        // until the rating screen's intent turns up.
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(RatingBarproject.class.getName()));
        // Building from the captured intent hands the rating screen the extras the notification
        // put on it.
        RatingBarproject rating = Robolectric.buildActivity(RatingBarproject.class, next[0]).setup().get();
        ((RatingBar) rating.findViewById(R.id.coloredRatingBar1)).setRating(4);
        rating.findViewById(R.id.button1).performClick();
        // The thank-you toast marks the rating call as returned, so the store is read only after
        // the rating has been saved.
        Await.until(() -> "Thank you For your Feedback!!".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = AppTestRunner.SERVER.store().find("ratings", "ORDER_ID", orderId);
        // The RatingBar's float rating of 4 is stored as the string "4.0".
        assertEquals("4.0", stored.get("RATE").getAsString());
        assertEquals("1001", stored.get("STK_ID").getAsString());
        assertEquals(SignedInChemist.USER_ID, stored.get("USER_ID").getAsString());
    }
}
