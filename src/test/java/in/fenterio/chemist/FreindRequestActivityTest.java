package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.server.AppTestRunner;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Fragments.SuggestedChemistFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * J20: a stockist finds a chemist of its city among the suggestions and sends a request from its
 * profile; the chemist accepts it from the request list and the link is approved.
 */
@RunWith(AppTestRunner.class)
public class FreindRequestActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        // stockist 1004 (EMP 104, Om Pharma Distributors, Pune), not yet linked to chemist 2001
        StockistSession.signIn("9000000031", "stock456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-104");
        // the connections screen's suggestions (SuggestedChemistFragment) in its frame
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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

        JsonObject request = AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104");
        SignedInChemist.signIn();
        // the row the app stores when the request's push arrives
        DBAdapter.open().execSQL("insert into tbl_user(session_id, user_name, user_message, user_imei, mobile_no, reg_id, lat, lon, flag,"
                + " own_mobile_no, from_imei, emp_id, notification_id, call_set_order, all_message, check_new)"
                + " values ('201', 'Om Pharma Distributors', ?, '', '', '', '', '', '2', '', '', '104', ?, '', '', 'yes')",
                new Object[] {request.get("MESSAGE").getAsString(), request.get("NOTI_ID").getAsString()});
    }

    @Test
    public void chemistAcceptsStockistRequest() {
        FreindRequestActivity a = Robolectric.buildActivity(FreindRequestActivity.class).setup().get();
        RecyclerView list = FreindRequestActivity.mRecyclerView; // the adapter re-ids the list with the last bound position
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.llAcceptCancel).getVisibility());
        row.findViewById(0).performClick(); // tvAccept, re-id'd with the row position by the adapter

        Await.until(() -> "APPROVED".equals(AppTestRunner.SERVER.store().find("connections", "STK_ORG_ID", "1004")
                .get("STATUS").getAsString()));
        assertEquals("ACCEPTED", AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104").get("STATUS").getAsString());
        Cursor left = DBAdapter.open().rawQuery("select * from tbl_user where session_id='201'", null);
        assertEquals(0, left.getCount());
    }
}
