/*
 * Starts lat_long_service whenever a broadcast that this receiver is registered for arrives, using
 * the receiving context.
 */
package in.fenterio.chemist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Reciever extends BroadcastReceiver {

	Context ctx;

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;

		context.startService(new Intent(context, lat_long_service.class));

	}

}
