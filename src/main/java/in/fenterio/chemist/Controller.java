/*
 * Shared state lives in the Application instance for the life of the process: a list of UserData
 * and at most one wake lock. Screens fill the list with setUserData after clearUserData and read
 * it by index. showAlertDialog builds a one-button dialog on whatever context it is given.
 */
package in.fenterio.chemist;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.PowerManager;

import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;

/**
 * The application object of the push-message screens: the registered users fetched from the
 * server, the connectivity check, alerts and the wake lock held while a message is shown.
 */
public class Controller extends Application {

    /**
     * setUserData appends, so its call order is the index order getUserData reads back, and
     * duplicates stay until clearUserData.
     */
    private final ArrayList<UserData> userDataArr = new ArrayList<UserData>();
    private PowerManager.WakeLock wakeLock;

    public int getUserDataSize() {
        return userDataArr.size();
    }

    public UserData getUserData(int pos) {
        return userDataArr.get(pos);
    }

    public void setUserData(UserData userData) {
        userDataArr.add(userData);
    }

    public void clearUserData() {
        userDataArr.clear();
    }

    public boolean isConnectingToInternet() {
        return Internet.checkConnection(this);
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void acquireWakeLock(Context context) {
        // Releasing the previous lock first keeps at most one lock held; without it, a repeat call
        // would leave the old lock acquired and unreachable.
        if (wakeLock != null) wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "fenterio:WakeLock");
        // Acquired with no timeout, so the screen stays on until releaseWakeLock runs;
        // ON_AFTER_RELEASE keeps it lit briefly after that.
        wakeLock.acquire();
    }

    public void releaseWakeLock() {
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}
