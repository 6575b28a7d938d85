package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

/** J18: the chemist's patient wallet shows the credited points, requests their payout and lists the debits. */
@RunWith(AppTestRunner.class)
public class PatientWalletActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
    }

    @Test
    public void showsCreditAndRequestsPayout() {
        PatientWalletActivity a = Robolectric.buildActivity(PatientWalletActivity.class).setup().get();
        TextView credit = a.findViewById(R.id.credit_tv);
        Await.until(() -> credit.getText().length() > 0);
        assertEquals("250.00", credit.getText().toString());

        a.findViewById(R.id.btn_redeem).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payout of 250.00 points requested", ShadowToast.getTextOfLatestToast());
        assertEquals("REQUESTED", AppTestRunner.SERVER.store().find("patient_wallet", "ID", "1").get("STATUS").getAsString());

        a.findViewById(R.id.debit_ll).performClick();
        RecyclerView[] list = new RecyclerView[1];
        Await.until(() -> (list[0] = a.findViewById(R.id.list)) != null && list[0].getAdapter() != null);
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1000, 2000);
        TextView debit = list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.credit);
        assertEquals("180.00", debit.getText().toString());
    }

    /** With no network the wallet says so and still takes a touch. */
    @Test
    public void noNetworkLeavesTheWalletTouchable() {
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PatientWalletActivity a = Robolectric.buildActivity(PatientWalletActivity.class).setup().get();
        assertEquals("Check your Internet Connection!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** The chemist leaves the wallet before its points come in; the answer that comes after is let go. */
    @Test
    public void leavingBeforeThePointsComeIn() {
        // opened up to its points' request, and left at once: nothing of the answer has run yet
        org.robolectric.android.controller.ActivityController<PatientWalletActivity> wallet =
                Robolectric.buildActivity(PatientWalletActivity.class).create().start().postCreate(null).resume();
        wallet.get().onBackPressed();
        wallet.pause().stop().destroy();
        Await.callsDone(in.fenterio.chemist.Constants.stockisturl); // the answer is handled without the screen
    }

    /** A pager marks a points page visible before it is attached to the wallet. */
    @Test
    public void pointsPageMarkedVisibleBeforeItIsAttached() {
        in.fenterio.chemist.Fragments.pointsFragment.newInstance("CREDIT").setUserVisibleHint(true);
    }
}
