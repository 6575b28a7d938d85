package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J21: the chemist's notifications list shows the stored pushes; deleting one removes it here and on the server, and the others open their own orders. */
@RunWith(AppTestRunner.class)
public class Notification_Fragment_ActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        notification("1", "11", "5", "New order 11 from a patient");
        notification("2", "12", "2", "Your order 12 is approved by Shree Medical Agencies");
    }

    /** A notification the server sent the chemist and the row the app stored when its push arrived. */
    private static void notification(String id, String orderId, String flag, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("ID", id); n.addProperty("USER_ID", "201"); n.addProperty("ORG_ID", "2001");
        n.addProperty("TYPE", "ORDER"); n.addProperty("ORDER_ID", orderId); n.addProperty("MESSAGE", message);
        AppTestRunner.SERVER.store().insert("notifications", n);
        DBAdapter.open().execSQL("insert into tbl_user(session_id, user_name, user_message, flag, notification_id, org_id, order_id, check_new)"
                + " values (?, ?, ?, ?, ?, ?, ?, 'No')", new Object[] {"201", "Shree Medical Agencies", message, flag, id, "1001", orderId});
    }

    @Test
    public void deletesOneNotification() {
        Notification_Fragment_Activity a = Robolectric.buildActivity(Notification_Fragment_Activity.class).setup().get();
        ListView list = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationActivity) list = ((NotificationActivity) f).getListView();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getChildAt(0); // newest order first
        assertEquals("Your order 12 is approved by Shree Medical Agencies",
                ((TextView) first.findViewById(R.id.tvTextForChemist)).getText().toString());

        first.findViewWithTag(0).performClick(); // the adapter re-ids and tags the delete button with the row position
        Await.until(() -> "Notification deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppTestRunner.SERVER.store().find("notifications", "ID", "2"));
        assertNotNull(AppTestRunner.SERVER.store().find("notifications", "ID", "1"));
        Cursor c = DBAdapter.open().rawQuery("select order_id from tbl_user where session_id='201'", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("11", c.getString(0));
        assertEquals(1, list.getAdapter().getCount());

        // the one left opens its own order
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(in.fenterio.chemist.Activity.PatientOrderDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("OrderId"));
    }
}
