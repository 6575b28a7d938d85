package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.server.AppTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** J20: a stockist asks the chemist to connect; the chemist accepts the request and the link is approved. */
@RunWith(AppTestRunner.class)
public class FreindRequestActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        // stockist 1004 (EMP 104) sends the request as its profile screen does (sendpush.php flag 1)
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.SERVER.url() + "sendpush.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("flag=1&accept=1&employee_id_to=201&employee_id_from=104".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        JsonObject request = AppTestRunner.SERVER.store().find("requests", "FROM_EMP_ID", "104");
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
