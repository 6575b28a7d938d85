/*
 * Wraps an EnableGpsCommand in CommandWrapper, clicks its positive button, and checks that the
 * activity it starts asks for the location-source settings screen.
 */
package in.fenterio.chemist.Deliveryperson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Addtocartsave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import in.fenterio.chemist.server.AppTestRunner;

/** The GPS dialog's OK button, as the sign-in and location screens wire it, opens the location settings. */
@RunWith(AppTestRunner.class)
public class EnableGpsCommandTest {

    @Test
    public void okButtonOpensLocationSettings() {
        // Addtocartsave serves here only as a host activity for the command to start from.
        AppCompatActivity activity = Robolectric.buildActivity(Addtocartsave.class).setup().get();

        // The dialog argument is null, and the click still completes, so this path does not use
        // the dialog.
        new CommandWrapper(new EnableGpsCommand(activity)).onClick(null, DialogInterface.BUTTON_POSITIVE);

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
