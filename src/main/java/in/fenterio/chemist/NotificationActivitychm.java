/*
 * Shows the signed-in user's pending notifications as a list read from tbl_user rows whose
 * session_id matches the stored sign-in id and whose check_new is 'No'. onCreate loads the rows
 * into a set of index-aligned string lists and hands those lists to a NotificationsAdapter bound
 * to this ListActivity. A private broadcast reloads the same lists from the database, and the more
 * view deletes the rows, empties the lists and cancels the app's status-bar notifications. Every
 * reload clears all lists first and then rebuilds the adapter from them.
 */
package in.fenterio.chemist;

import android.app.Activity;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Adapters.NotificationsAdapter;

import java.util.ArrayList;

public class NotificationActivitychm extends ListActivity {

	public static ListView lvNotifivations;
	/**
	 * Set to this activity in onCreate and passed to each NotificationsAdapter; being static, it
	 * keeps pointing at the last created instance.
	 */
	public static Activity act;

	SharedPreferences pref;
	/**
	 * The receiver is registered for this action with the default category, so a sender must use
	 * both for the broadcast to match.
	 */
	public static final String ACTION_SYNC_FINISHED_NOTIFICATION = "in.globalspace.android.SyncFinishedsign.notification";
	Context context;
	/**
	 * These lists are parallel: row i of the cursor fills index i of every list, so a query
	 * returning 3 rows gives each list size 3 and adapter position 1 reads index 1 of each.
	 */
	ArrayList<String> alChemistName;
	ArrayList<String> alTextWithChemist;
	ArrayList<String> chemImei;
	ArrayList<String> chemfromimei;
	ArrayList<String> chemempidto;
	ArrayList<String> chemRegId;
	ArrayList<String> chemlat;
	ArrayList<String> chemlon;
	String name = "";
	ArrayList<String> chemstatus = new ArrayList<>();
	ArrayList<String> chemmobno;
	ArrayList<String> chemownmobile;
	ArrayList<String> chemflag;
	ArrayList<String> chemid = new ArrayList<>();
	/**
	 * Only ever reset to an empty list in onCreate; other classes can reach it because it is
	 * static.
	 */
	public static ArrayList<String> chemfilterId;
	ArrayList<String> NotificationID;

	/**
	 * Replaced with a new adapter on every load, over the same list objects, so code holding an
	 * older reference sees a detached adapter.
	 */
	public static NotificationsAdapter adapterNotifications;
	public static ListView listView;
	String sign_in_check = "";
	String useridtosave;

	ArrayList<String> sessionid;

	public static TextView more;

	DBAdapter db;
	String Empl_id = "";
	String Employee_id_to = "";
	String Employee_id_from;
	String sessionidtocheck = "";
	// Reloads the notification list when a delete broadcast arrives
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only the exact extra value "is_notification_delete" triggers a reload; any other
			// value leaves the list as it is.
			if (intent.getStringExtra("IS_NOTIFICATION").equals(
					"is_notification_delete")) {
				new DBAdapter();
				SQLiteDatabase dbs = DBAdapter.open();

				String selectQuery = " select * from tbl_user where session_id=? and check_new='No';";
				// All lists are cleared before refilling so rows already shown are not added twice
				// and the lists stay the same length.
				storedID.clear();
				alChemistName.clear();
				alTextWithChemist.clear();
				chemImei.clear();
				chemmobno.clear();
				chemRegId.clear();
				chemlat.clear();
				chemlon.clear();
				chemflag.clear();
				chemownmobile.clear();
				chemfromimei.clear();
				chemempidto.clear();
				NotificationID.clear();
				CallSetOrder.clear();
				ALLMESSAGE.clear();
				// The session id is bound as a query argument, using the useridtosave value read
				// from preferences in onCreate.
				Cursor cursor = dbs.rawQuery(selectQuery, new String[]{useridtosave});

				if (cursor != null) {
					// A fresh cursor sits before the first row, so the first moveToNext lands on
					// row one; with zero rows nothing is added and the list shows empty.
					if (cursor.moveToNext()) {
						do {

							// Overwritten on each row, so after the loop it holds the session_id
							// of the last row read.
							sessionidtocheck = cursor.getString(cursor
									.getColumnIndex("session_id"));
							storedID.add(cursor.getString(cursor
									.getColumnIndex("_id")));
							alChemistName.add(cursor.getString(cursor
									.getColumnIndex("user_name")));
							alTextWithChemist
									.add(cursor.getString(cursor
											.getColumnIndex("user_message")));
							chemImei.add(cursor.getString(cursor
									.getColumnIndex("user_imei")));
							chemmobno.add(cursor.getString(cursor
									.getColumnIndex("mobile_no")));
							chemRegId.add(cursor.getString(cursor
									.getColumnIndex("reg_id")));
							chemlat.add(cursor.getString(cursor
									.getColumnIndex("lat")));
							chemlon.add(cursor.getString(cursor
									.getColumnIndex("lon")));
							chemflag.add(cursor.getString(cursor
									.getColumnIndex("flag")));
							chemownmobile.add(cursor.getString(cursor
									.getColumnIndex("own_mobile_no")));
							chemfromimei.add(cursor.getString(cursor
									.getColumnIndex("from_imei")));
							chemempidto.add(cursor.getString(cursor
									.getColumnIndex("emp_id")));
							NotificationID
									.add(cursor.getString(cursor
											.getColumnIndex("notification_id")));
							CallSetOrder
									.add(cursor.getString(cursor
											.getColumnIndex("call_set_order")));
							ALLMESSAGE
									.add(cursor.getString(cursor
											.getColumnIndex("all_message")));
						} while (cursor.moveToNext());
					}
				}

				userIdtocheck = pref.getString("user_id", "");

				// The adapter receives the staff name from preferences plus the fifteen lists,
				// with storedID (the row _id values) last.
				adapterNotifications = new NotificationsAdapter(act,
						alChemistName, alTextWithChemist, chemImei, chemRegId,
						chemmobno, chemlat, chemlon, chemflag, chemownmobile,
						name, chemfromimei, chemempidto, NotificationID,CallSetOrder,ALLMESSAGE, storedID);

				// Re-setting the adapter on the ListActivity makes the list view draw the freshly
				// filled lists.
				setListAdapter(adapterNotifications);
				listView = getListView();

				adapterNotifications.notifyDataSetChanged();
			}

		}
	};
	/**
	 * Although declared after the receiver, these are ordinary instance fields; they are created
	 * in onCreate before any broadcast can be handled.
	 */
	ArrayList<String> CallSetOrder;
	ArrayList<String> storedID;
	ArrayList<String> ALLMESSAGE;

	String status;
	ActionBar actionBar;
	String userIdtocheck;

	/**
	 * Broadcasts to this receiver are delivered on the main thread, which is busy with onCreate
	 * until it returns, so the receiver never sees the lists before they are created below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView, otherwise the window has already been set
		// up and the call is rejected.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notification);
		// DBAdapter is initialised with this context before DBAdapter.open is used further down.
		DBAdapter.init(this);

		more = (TextView) findViewById(R.id.imageViewmore);

		act = this;
		this.context = this;
		// The same preference file holds the staff name, the sign-in id and the user id read
		// throughout this class.
		pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);

		chemfilterId = new ArrayList<>();

		getIntent();

		IntentFilter SyncServiceCompleatedIntentFilter = new IntentFilter(
				ACTION_SYNC_FINISHED_NOTIFICATION);
		SyncServiceCompleatedIntentFilter
				.addCategory(Intent.CATEGORY_DEFAULT);

		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
		ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, SyncServiceCompleatedIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// Falls back to an empty string when no staff name has been saved.
		name = pref.getString("STAFFname", "");
		pref.getString("fromImei", "");
		pref.getString("message", "");

		db = new DBAdapter();
		SQLiteDatabase dbs = DBAdapter.open();

		String selectQuery = " select * from tbl_gst_user";
		dbs.rawQuery(selectQuery, null);

		alChemistName = new ArrayList<String>();
		alTextWithChemist = new ArrayList<String>();

		chemlon = new ArrayList<String>();

		chemImei = new ArrayList<String>();
		chemRegId = new ArrayList<String>();
		chemmobno = new ArrayList<String>();

		chemlat = new ArrayList<String>();
		chemflag = new ArrayList<String>();
		chemownmobile = new ArrayList<String>();
		chemfromimei = new ArrayList<String>();
		chemempidto = new ArrayList<String>();
		sessionid = new ArrayList<String>();

		NotificationID = new ArrayList<>();
		ALLMESSAGE=new ArrayList<>();
		storedID = new ArrayList<String>();
		CallSetOrder=new ArrayList<>();

		alChemistName.clear();
		alTextWithChemist.clear();
		sign_in_check = pref.getString("sign_in_check", "");
		// This sign-in value is the session id that selects which tbl_user rows belong to the
		// current user; an empty value matches only rows with an empty session_id.
		useridtosave = pref.getString("user_id_signin", "");

		String selectQuery1 = " select * from tbl_user where session_id=? and check_new='No';";
		// Same filter as the receiver's reload, so both paths show the same set of rows.
		Cursor cursor1 = dbs.rawQuery(selectQuery1, new String[]{useridtosave});

		if (cursor1 != null) {
			if (cursor1.moveToNext()) {
				do {

					sessionidtocheck = cursor1.getString(cursor1
							.getColumnIndex("session_id"));
					storedID.add(cursor1.getString(cursor1
							.getColumnIndex("_id")));
					alChemistName.add(cursor1.getString(cursor1
							.getColumnIndex("user_name")));
					alTextWithChemist.add(cursor1.getString(cursor1
							.getColumnIndex("user_message")));
					chemImei.add(cursor1.getString(cursor1
							.getColumnIndex("user_imei")));
					chemmobno.add(cursor1.getString(cursor1
							.getColumnIndex("mobile_no")));
					chemRegId.add(cursor1.getString(cursor1
							.getColumnIndex("reg_id")));
					chemlat.add(cursor1.getString(cursor1
							.getColumnIndex("lat")));
					chemlon.add(cursor1.getString(cursor1
							.getColumnIndex("lon")));
					chemflag.add(cursor1.getString(cursor1
							.getColumnIndex("flag")));
					chemownmobile.add(cursor1.getString(cursor1
							.getColumnIndex("own_mobile_no")));
					chemfromimei.add(cursor1.getString(cursor1
							.getColumnIndex("from_imei")));
					chemempidto.add(cursor1.getString(cursor1
							.getColumnIndex("emp_id")));
					NotificationID.add(cursor1.getString(cursor1
							.getColumnIndex("notification_id")));
					CallSetOrder.add(cursor1.getString(cursor1
							.getColumnIndex("call_set_order")));
					ALLMESSAGE.add(cursor1.getString(cursor1
							.getColumnIndex("all_message")));
				} while (cursor1.moveToNext());
			}
		}

		// Stored in a field but not passed to the adapter.
		userIdtocheck = pref.getString("user_id", "");

		// Built after the loop so the adapter starts with the rows already loaded.
		adapterNotifications = new NotificationsAdapter(act, alChemistName,
				alTextWithChemist, chemImei, chemRegId, chemmobno, chemlat,
				chemlon, chemflag, chemownmobile, name, chemfromimei,
				chemempidto, NotificationID,CallSetOrder,ALLMESSAGE, storedID);
		setListAdapter(adapterNotifications);
		// Kept in a static field so other classes can reach the list view of the current screen.
		listView = getListView();

		// Deletes all notifications of the signed-in user and clears the list
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only rows still marked check_new='No' for that session are removed, matching
				// exactly the rows this screen lists.
				String strSQL = "delete from tbl_user where session_id=? and check_new='No';";
				// The session value comes from the static useridtosave held by
				// NotificationsAdapter, not from this activity's own field of the same name.
				String sessionArg = String.valueOf(NotificationsAdapter.useridtosave);
				dbs.execSQL(strSQL, new Object[]{sessionArg});

				// Clearing every list in step keeps them index-aligned with the now-empty result.
				storedID.clear();
				alChemistName.clear();
				alTextWithChemist.clear();
				chemImei.clear();
				chemmobno.clear();
				chemRegId.clear();
				chemlat.clear();
				chemlon.clear();
				chemflag.clear();
				chemownmobile.clear();
				chemfromimei.clear();
				chemempidto.clear();
				NotificationID.clear();
				CallSetOrder.clear();
				ALLMESSAGE.clear();

				Cursor cursor1 = dbs.rawQuery(strSQL, new String[]{sessionArg});

				if (cursor1 != null) {
					if (cursor1.moveToNext()) {
						do {

							sessionidtocheck = cursor1.getString(cursor1
									.getColumnIndex("session_id"));
							storedID.add(cursor1.getString(cursor1
									.getColumnIndex("_id")));
							alChemistName.add(cursor1.getString(cursor1
									.getColumnIndex("user_name")));
							alTextWithChemist
									.add(cursor1.getString(cursor1
											.getColumnIndex("user_message")));
							chemImei.add(cursor1.getString(cursor1
									.getColumnIndex("user_imei")));
							chemmobno.add(cursor1.getString(cursor1
									.getColumnIndex("mobile_no")));
							chemRegId.add(cursor1.getString(cursor1
									.getColumnIndex("reg_id")));
							chemlat.add(cursor1.getString(cursor1
									.getColumnIndex("lat")));
							chemlon.add(cursor1.getString(cursor1
									.getColumnIndex("lon")));
							chemflag.add(cursor1.getString(cursor1
									.getColumnIndex("flag")));
							chemownmobile.add(cursor1.getString(cursor1
									.getColumnIndex("own_mobile_no")));
							chemfromimei.add(cursor1.getString(cursor1
									.getColumnIndex("from_imei")));
							chemempidto.add(cursor1.getString(cursor1
									.getColumnIndex("emp_id")));
							NotificationID
									.add(cursor1.getString(cursor1
											.getColumnIndex("notification_id")));
							CallSetOrder
									.add(cursor1.getString(cursor1
											.getColumnIndex("call_set_order")));
							ALLMESSAGE
									.add(cursor1.getString(cursor1
											.getColumnIndex("all_message")));
						} while (cursor1.moveToNext());
					}
				}

				userIdtocheck = pref.getString("user_id", "");

				// A new adapter is built over the emptied lists so the screen shows no rows after
				// the delete.
				adapterNotifications = new NotificationsAdapter(act,
						alChemistName, alTextWithChemist, chemImei, chemRegId,
						chemmobno, chemlat, chemlon, chemflag, chemownmobile,
						name, chemfromimei, chemempidto, NotificationID,CallSetOrder,ALLMESSAGE, storedID);
				setListAdapter(adapterNotifications);
				listView = getListView();

				adapterNotifications.notifyDataSetChanged();

				// cancelAll removes every notification this app has posted; a failure is caught
				// and printed, and the list has already been refreshed by then.
				try {
					NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationmanager.cancelAll();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Only delegates to the default back behaviour, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
