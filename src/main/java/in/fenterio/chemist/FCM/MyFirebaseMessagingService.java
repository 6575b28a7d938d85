/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is stored in the zomed_pref
 * preferences and broadcast locally. Each incoming data message is copied into one tbl_user row
 * tagged with the signed-in user's id, then offered to a local pushNotification receiver. Only
 * when no receiver takes it does NotificationUtils post a status-bar notification. Last, four
 * app-wide broadcasts ask the home screens to refresh their notification counts.
 */
package in.fenterio.chemist.FCM;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Notification_Fragment_Activity;

import java.util.Map;

/**
 * The app's messaging service. A new token is saved as "regId" and announced with
 * "registrationCompletesignin". A push (its data: title, message, timestamp and the tbl_user
 * columns below) is stored in tbl_user for the signed-in user (session_id), announced to the open
 * screen with "pushNotification" (else shown in the status bar), and the homes recount their
 * notification badges.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Data keys copied one-to-one into tbl_user columns of the same name. A key missing from the
     * message is stored as an empty string.
     */
    private static final String[] COLUMNS = {"user_name", "user_imei", "mobile_no", "reg_id", "lat", "lon", "flag",
            "own_mobile_no", "from_imei", "emp_id", "notification_id", "call_set_order", "all_message", "org_id",
            "order_id", "check_new", "ordIdtoremove", "entiredatatoreturn"};

    /** The homes' badge receivers: action and the extra that carries "isgetnotifall". */
    private static final String[][] BADGES = {{"action_recieved_notification", "IS_RECIEVED_NOTIFICATION"},
            {"in.recieved.notification", "IS_PRODUCTAVAILABLE"}, {"in.globalspace.android.SyncFinishedorder", "IS_POSTPONE"},
            {"in.globalspace.android.SyncFinishedorderchemist", "IS_POSTPONE"}};

    @Override
    public void onNewToken(String token) {
        // commit() writes synchronously, so the token is saved before the broadcast below is sent.
        getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().putString("regId", token).commit();
        Intent registrationComplete = new Intent("registrationCompletesignin");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = value(data, "title");
        String message = value(data, "message");
        String timestamp = value(data, "timestamp");
        SharedPreferences pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);

        ContentValues row = new ContentValues();
        // Stores an empty string when user_id_signin is absent from the preferences.
        row.put("session_id", pref.getString("user_id_signin", ""));
        row.put("user_message", message);
        for (String column : COLUMNS) {
            row.put(column, value(data, column));
        }
        // DBAdapter is initialised with this service's context before open() is used for the
        // insert.
        DBAdapter.init(this);
        DBAdapter.open().insert("tbl_user", null, row);

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        pushNotification.putExtra("title", title);
        pushNotification.putExtra("timestamp", timestamp);
        // sendBroadcast returns false when no local receiver matches pushNotification. Only then
        // is a status-bar notification posted, and tapping it opens
        // Notification_Fragment_Activity.
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)) {
            Intent resultIntent = new Intent(getApplicationContext(), Notification_Fragment_Activity.class);
            resultIntent.putExtra("message", message);
            new NotificationUtils(getApplicationContext()).showNotificationMessage(title, message, timestamp, resultIntent);
        }
        // Each badge receiver gets a broadcast in the DEFAULT category, with the marker value
        // "isgetnotifall" under its own extra key.
        for (String[] badge : BADGES) {
            Intent intent = new Intent(badge[0]);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(badge[1], "isgetnotifall");
            sendBroadcast(intent);
        }
    }

    /**
     * Maps absent keys to "", so the row and the extras get a non-null value for every key read.
     */
    private static String value(Map<String, String> data, String key) {
        String v = data.get(key);
        return v == null ? "" : v;
    }
}
