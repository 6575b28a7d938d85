/*
 * Command that opens the system location settings screen from its stored activity, then calls the
 * base execute, which does nothing.
 */
package in.fenterio.chemist.Deliveryperson;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public class EnableGpsCommand extends CancelCommand
{
	public EnableGpsCommand(AppCompatActivity activity)	{		super(activity);	}
	@Override
	public void execute()
	{
		m_activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		super.execute();
	}
}
