package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.fenterio.chemist.Fragments.Connect_Suggest_Fragment;
import in.fenterio.chemist.Fragments.Myconnectionfragmentforsales;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** J29: the sales person's home, from the field staff's launcher entry: his stockist's chemists, delivery persons and orders. */
@RunWith(AppTestRunner.class)
public class SalesHomeTest {

    /** The README's sales person 401, of stockist 1004, signs in (which stores his role and his stockist's connections). */
    public static ActivityController<orderconnectiontrackeractivityforsalespers> signInSales() throws Exception {
        AppTestRunner.SERVER.reset();
        return FieldStaff.signIn(orderconnectiontrackeractivityforsalespers.class, "9000000021", "sales123", "2");
    }

    private ActivityController<orderconnectiontrackeractivityforsalespers> signedIn;

    @After
    public void signOut() {
        in.fenterio.chemist.Jsonparser.SESSION_H_IDtoremovesales = "";
    }

    @Before
    public void signIn() throws Exception {
        signedIn = signInSales();
    }

    @Test
    public void homeListsTheStockistsChemistsDeliveryPersonsAndOrders() {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        shadowOf(Looper.getMainLooper()).idle();
        Connect_Suggest_Fragment connections = (Connect_Suggest_Fragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(connections.getChildFragmentManager().getFragments().get(0) instanceof Myconnectionfragmentforsales);

        RecyclerView chemists = home.findViewById(R.id.lvConnectedChemist);
        assertEquals(1, chemists.getAdapter().getItemCount());
        assertEquals("SAI MEDICOS", ((TextView) chemists.getChildAt(0).findViewById(R.id.tvConnectedName)).getText().toString());

        home.findViewById(R.id.tvDeliveryperson).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView delivery = home.findViewById(R.id.frameLayout_connection).findViewById(R.id.lvConnectedChemist);
        assertEquals(1, delivery.getAdapter().getCount());

        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        RecyclerView[] orders = new RecyclerView[1];
        Await.until(() -> (orders[0] = home.findViewById(R.id.rv_spending_stoc)) != null
                && orders[0].getAdapter() != null && orders[0].getChildCount() > 0);
        assertEquals(1, orders[0].getAdapter().getItemCount());
        assertEquals("Sai Medicos", ((TextView) orders[0].getChildAt(0).findViewById(R.id.tvShopname)).getText().toString());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The sales person opens his delivery person's profile; the system then rebuilds the screen from
     * its saved state (a rotation, or a restore after the process was stopped), which makes every
     * fragment it held again before the connections go back to their Chemist tab. Looked at once
     * the rebuilt screen has started: as it resumes, ChemistMyConnectionFragment's toolbar reveal on
     * a view not yet attached stops it, whatever tab was shown.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
    public void screenWithADeliveryPersonProfileIsRebuilt() {
        orderconnectiontrackeractivityforsalespers home = signedIn.setup().get();
        Await.until(() -> home.findViewById(R.id.tvDeliveryperson) != null);
        Finger.tap(home, home.findViewById(R.id.tvDeliveryperson));
        ListView delivery = home.findViewById(R.id.frameLayout_connection).findViewById(R.id.lvConnectedChemist);
        // the row's "View Profile" label (the adapter gives it the row's position as its id)
        Finger.tap(home, ((android.view.ViewGroup) Finger.firstRowWhole(delivery)).getChildAt(1));
        TextView name = home.findViewById(R.id.tvName);
        assertEquals("Ganesh Kale", name.getText().toString());

        android.os.Bundle saved = new android.os.Bundle();
        signedIn.saveInstanceState(saved).pause().stop().destroy();
        orderconnectiontrackeractivityforsalespers rebuilt = org.robolectric.Robolectric.buildActivity(
                orderconnectiontrackeractivityforsalespers.class, home.getIntent()).create(saved).start().get();
        assertEquals("Chemist", ((TextView) rebuilt.findViewById(R.id.tvChemist)).getText().toString());
        Await.callsDone(Constants.stockisturl); // the rebuilt screen's orders come in inside this case
    }
}
