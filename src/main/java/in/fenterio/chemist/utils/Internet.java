/*
 * Reports whether the device has an active network, that is, whether ConnectivityManager returns
 * non-null active network info. Having such a network does not prove the internet can be reached.
 */
package in.fenterio.chemist.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

public class Internet{

    public static boolean checkConnection(Context context) {

        ConnectivityManager connectivityManager
                =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;

    }
}
