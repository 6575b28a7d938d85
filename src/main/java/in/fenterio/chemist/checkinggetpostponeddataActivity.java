/*
 * Acts as a blank loading screen that waits for a broadcast telling it where to go next. onCreate
 * shows a spinner and registers for ACTION_SYNC_FINISHED_NOTI. The receiver reads IS_getpostnotif.
 * "get_notif" opens the Activity-package cancelorderactivity, and "Not_recived_chemist" opens
 * Notification_Fragment_Activity. Either one dismisses the spinner first; any other value leaves
 * the screen loading.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Activity.cancelorderactivity;

public class checkinggetpostponeddataActivity extends AppCompatActivity {
    Context ctx;
    public static final String ACTION_SYNC_FINISHED_NOTI = "in.globalspace.android.noti";
    /**
     * Holds the IS_getpostnotif value from the most recent broadcast.
     */
    static String IsReg = "";
    /**
     * Shown in onCreate and dismissed only when one of the two recognised replies arrives.
     */
    public static ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and the system-bar flag need API 21 (Lollipop) or later, so older
        // devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.blanckactivity);

        ctx = this;

        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // The spinner is shown before the receiver is registered, so it is already visible when
        // any reply arrives.
        progress.show();

        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_NOTI);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            IsReg = intent.getStringExtra("IS_getpostnotif");
            // A broadcast without this extra gives null, and equals would throw.
            if (IsReg.equals("get_notif")) {
                progress.dismiss();
                // Targets the class in the Activity subpackage, not
                // in.fenterio.chemist.cancelorderactivity.
                Intent in=new Intent(context, cancelorderactivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing instance: activities above
                // it are cleared, and that instance gets onNewIntent instead of being recreated.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
            } else if (IsReg.equals("Not_recived_chemist")) {
                progress.dismiss();
                Intent in=new Intent(context, Notification_Fragment_Activity.class);
                startActivity(in);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that was registered in onCreate.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }
}
