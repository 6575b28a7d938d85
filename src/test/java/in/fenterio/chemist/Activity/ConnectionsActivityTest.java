package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J20: the chemist's connections list shows only its connected stockist; a tap shows the partner's profile. */
@RunWith(AppTestRunner.class)
public class ConnectionsActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
        // a request to stockist 1004 still pending (the answer also suggests the stockists near the chemist)
        com.google.gson.JsonObject pending = new com.google.gson.JsonObject();
        pending.addProperty("ID", "9"); pending.addProperty("CHM_ORG_ID", "2001"); pending.addProperty("STK_ORG_ID", "1004");
        pending.addProperty("STATUS", "PENDING");
        AppTestRunner.SERVER.store().insert("connections", pending);
    }

    @Test
    public void showsConnectedStockistAndItsProfile() {
        ConnectionsActivity a = Robolectric.buildActivity(ConnectionsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_connections);
        Await.until(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount()); // the connected stockist and the chemist's staff and delivery person
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if ("Shree Medical Agencies".equals(((TextView) h.itemView.findViewById(R.id.tvConnectedName)).getText().toString())) row = h;
        }
        row.itemView.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Shree Medical Agencies", ((EditText) d.findViewById(R.id.textDialog)).getText().toString());
        assertEquals("9000000001", ((EditText) d.findViewById(R.id.tv_mobile)).getText().toString());
        String gstin = AppTestRunner.SERVER.store().find("organisations", "ORG_ID", "1001").get("P_GSTIN").getAsString();
        assertEquals(gstin, ((EditText) d.findViewById(R.id.tv_gstn)).getText().toString());
    }

    /** A pager marks the chemists' connections page visible before it has made the page's view. */
    @Test
    public void chemistConnectionsPageMarkedVisibleBeforeItsView() {
        new in.fenterio.chemist.Fragments.ChemistMyConnectionFragment().setUserVisibleHint(true);
    }

    /** A pager marks the chemist's owner connections page visible before it is attached to its activity. */
    @Test
    public void ownerConnectionsPageMarkedVisibleBeforeItIsAttached() {
        new in.fenterio.chemist.Fragments.OwnerForChemistMyConnectionFragment().setUserVisibleHint(true);
    }
}
