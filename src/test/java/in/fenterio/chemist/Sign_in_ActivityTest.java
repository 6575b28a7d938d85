package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J2, the older sign-in: HomescreenActivity (role) → Sign_in_Activity → the role's home. */
@RunWith(AppTestRunner.class)
public class Sign_in_ActivityTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Application app;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // the push token the app saved when Firebase handed it out
        app.getSharedPreferences("zomed_pref", 0).edit().putString("regId", "token").commit();
    }

    private Intent signIn(int rolePosition, String login, String password) {
        HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class).setup().get();
        ListView roles = home.findViewById(R.id.lv_home_roles);
        roles.performItemClick(roles.getAdapter().getView(rolePosition, null, roles), rolePosition, rolePosition);
        Sign_in_Activity screen = Robolectric.buildActivity(Sign_in_Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etUserName)).setText(login);
        ((EditText) screen.findViewById(R.id.etPassowrd)).setText(password);
        screen.findViewById(R.id.tvSignIn).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void chemistLandsOnChemistHome() {
        assertEquals(ChemistMainActivity.class.getName(), signIn(2, "chemist@example.com", "chem123").getComponent().getClassName());
    }

    @Test
    public void stockistLandsOnOrdersAndConnections() {
        assertEquals(OrderConnectionTrackerActivity.class.getName(),
                signIn(0, "stockist@example.com", "stock123").getComponent().getClassName());
    }
}
