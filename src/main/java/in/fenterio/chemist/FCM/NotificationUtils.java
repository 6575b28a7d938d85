/*
 * Wraps NotificationManager and RingtoneManager for push messages. showNotificationMessage builds
 * a notification on a single channel and posts it under a fixed id, so a new message replaces the
 * previous one instead of stacking. playNotificationSound plays the default notification tone.
 * clearNotifications cancels every notification the app has posted.
 */
package in.fenterio.chemist.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import in.fenterio.chemist.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a received push message in the status bar, plays the notification sound, and clears
 * the app's notifications.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "push_messages";
    private static final int NOTIFICATION_ID = 100;

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Posts the message; tapping it opens the given intent. timeStamp ("yyyy-MM-dd HH:mm:ss")
     * becomes the notification's time when it parses.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message)) return;

        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target screen instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT makes each call replace the earlier pending
        // intent, so a tap carries the latest message's extras. Android 12 and later require a
        // mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating one again with the same id keeps the
        // existing channel and its user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.fenterio_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // An unparseable or null timestamp gives 0, so the notification keeps the builder's
        // default time.
        long when = getTimeMilliSec(timeStamp);
        if (when > 0) builder.setWhen(when);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void playNotificationSound() {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
        if (r != null) r.play();
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Parses in the device's default time zone with a US locale. Any exception, including the
     * NullPointerException for a null input, returns 0.
     */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timeStamp).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
