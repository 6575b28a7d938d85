/*
 * Signs in a delivery person, opens the device grid and checks it against the test server's seed
 * data. The grid's adapter must hold exactly one user, and the tracked locations must hold one
 * point at the seed organisation's coordinates.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J41: the older device grid shows the signed-in devices the server lists (userdata.php). */
@RunWith(AppTestRunner.class)
public class GridViewExampleTest {

    @Before
    public void signIn() throws Exception {
        AppTestRunner.SERVER.reset();
        FieldStaff.signIn(in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity.class, "9000000011", "deliver123", "3");
    }

    @Test
    public void gridShowsSignedInDevicesAndTrackerLocatesTheirShops() {
        GridViewExample grid = Robolectric.buildActivity(GridViewExample.class).setup().get();
        GridView view = grid.findViewById(R.id.gridView1);
        Await.until(() -> view.getAdapter() != null);
        assertEquals(1, view.getAdapter().getCount());
        assertEquals("Vijay Pawar", ((UserData) view.getAdapter().getItem(0)).getName());
        // the tracker's device sits at its shop (seed org 1001: latitude 18.5196, longitude 73.8553)
        Await.until(() -> GridViewExample.locations.size() == 1);
        // The 1e-9 tolerance makes the coordinate checks all but exact, so any rounding or offset
        // of the seed values fails them.
        assertEquals(18.5196, GridViewExample.locations.get(0).latitude, 1e-9);
        assertEquals(73.8553, GridViewExample.locations.get(0).longitude, 1e-9);
    }
}
