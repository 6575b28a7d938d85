/*
 * Robolectric tests of the stockist home screen, run against the in-process test server that each
 * test resets first. The first test seeds an approved connection and orders through the order API,
 * signs in on screen and accepts the scheme terms. It then follows the received-orders tile and
 * checks the pending and approved tabs. The second test signs in another stockist with a camera
 * profile photo in preferences and checks that the same tile still opens the tracker. Robolectric
 * only records started activities, so each test reads the recorded intent and builds the next
 * activity itself.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.server.Json;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J23: the stockist's home shows who is signed in and opens the received orders. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StockistMainDashboardTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        // Clears rows and orders inserted by earlier tests; the approved tab's expected count of 2
        // depends on starting from a known store.
        AppTestRunner.SERVER.reset();
    }

    /**
     * The README's stockist 9000000031, who has not accepted the scheme terms, signs in: he accepts them
     * over their background, and his received orders show the pending order 501's row whole. On the
     * APPROVED tab the search narrows the approved orders.
     */
    @Test
    public void homeOpensReceivedOrders() throws Exception {
        // two approved orders, from Sai Medicos (Paud Road) and City Care Chemist (Laxmi Road)
        AppTestRunner.SERVER.store().insert("connections", Json.obj("ID", "9", "STK_ORG_ID", "1004",
                "CHM_ORG_ID", "2001", "STATUS", "APPROVED", "CREATED", "2026-01-06 10:00:00"));
        // Submits one order for each of chemists 203 and 201 to seller org 1004; "200" is the
        // status the call returns on success.
        for (String chemist : new String[] {"203", "201"}) {
            assertEquals("200", ApiUtils.getstockistorderinterface().submitOrder("setOrder", chemist, "1|4|",
                    "0000-00-00", "normal", "null", "1004", "CURRENT").execute().body().getStatus());
        }
        // Every order sold by org 1004 except 501 is approved in full, so 501 stays the only
        // pending one.
        for (JsonObject order : AppTestRunner.SERVER.store().where("orders", "SELLER_ORG_ID", "1004")) {
            if (!order.get("ORDER_ID").getAsString().equals("501")) MyOrdersStockistActivityTest.approveInFull(order.get("ORDER_ID").getAsString());
        }
        StockistMainDashboard home = StockistSession.signInOnScreen("9000000031", "stock456");
        assertEquals("Om Pharma Distributors", ((TextView) home.findViewById(R.id.name)).getText().toString());

        // The scheme-terms dialog this stockist gets, since he has not accepted the terms yet.
        Dialog terms = ShadowDialog.getLatestDialog();
        // Clicking accept before the progress image hides would test the dialog without its
        // background.
        Await.until(() -> terms.findViewById(R.id.progress_img).getVisibility() == View.GONE); // the background came
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btnacceptance).performClick();
        Await.until(() -> !terms.isShowing());
        // Acceptance is recorded against the signed-in employee 104 as SCHEME_ACCEPT "1".
        assertEquals("1", AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "104").get("SCHEME_ACCEPT").getAsString());

        ViewGroup tile = home.findViewById(R.id.ll_orderhistory);
        assertEquals("Received orders", ((TextView) tile.getChildAt(0)).getText().toString());
        Finger.tap(home, tile);
        // The tap only records the intent; the tracker is built from it on the next lines.
        Intent toOrders = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderConnectionTrackerActivity.class.getName(), toOrders.getComponent().getClassName());
        OrderConnectionTrackerActivity orders = Robolectric.buildActivity(OrderConnectionTrackerActivity.class, toOrders).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tablayout_myorders);
        // The tabs are added after the activity starts, so wait until all three exist.
        Await.until(() -> tabs.getTabCount() == 3);
        assertEquals("PENDING", tabs.getTabAt(0).getText().toString());
        assertEquals("POSTPONED", tabs.getTabAt(2).getText().toString());
        // A one-element array lets the lambda below store the view it finds, because captured
        // locals must be effectively final.
        RecyclerView[] pending = new RecyclerView[1];
        Await.until(() -> (pending[0] = orders.findViewById(R.id.rv_spending_stoc)) != null && pending[0].getChildCount() > 0);
        View row = Finger.firstRowWhole(pending[0]);
        assertEquals("501", ((TextView) row.findViewById(R.id.tvOrdId)).getText().toString());
        // A height of zero would mean the row was laid out without its content.
        assertFalse(row.getHeight() == 0);

        Finger.tap(orders, tabs.getTabAt(1).view); // APPROVED
        RecyclerView[] approved = new RecyclerView[1];
        // Waits for exactly the two orders approved above.
        Await.until(() -> (approved[0] = orders.findViewById(R.id.rv_approved)) != null && approved[0].getAdapter().getItemCount() == 2);
        // Of the two approved orders, only the City Care Chemist one on Laxmi Road matches
        // "laxmi".
        MyOrdersStockistActivityTest.searchNarrows(orders, approved[0], "laxmi", 1);
    }

    /** On a phone whose profile photo was taken with the camera, the stockist's received orders open. */
    @Test
    public void receivedOrdersOpenWithACameraProfilePhoto() throws Exception {
        StockistMainDashboard home = StockistSession.signInOnScreen("9000000001", "stock123");
        // Stores the preferences left by a camera capture: the "Take Photo" action and a file URI
        // in the cache directory.
        home.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().putString("detect_action", "Take Photo")
                .putString("imageURI", Uri.fromFile(new File(home.getCacheDir(), "profile.jpg")).toString()).commit();
        // Granting storage read lets the dashboard read that photo location without a permission
        // prompt.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Finger.tap(home, home.findViewById(R.id.ll_orderhistory));
        Intent toOrders = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderConnectionTrackerActivity.class.getName(), toOrders.getComponent().getClassName());
        OrderConnectionTrackerActivity orders = Robolectric.buildActivity(OrderConnectionTrackerActivity.class, toOrders).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tablayout_myorders);
        Await.until(() -> tabs.getTabCount() == 3);
        assertEquals("PENDING", tabs.getTabAt(0).getText().toString());
    }
}
