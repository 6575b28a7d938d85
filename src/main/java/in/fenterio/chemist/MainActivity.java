/*
 * Collects registration details from the launching intent into static fields, as chosen by the
 * "Flag" extra, and stores a registration id in the "zomed_pref" preferences. For flags other than
 * "1" and "4" it sends a staff registration request, and the reply arrives as an
 * ACTION_SYNC_FINISHED broadcast. onCreate registers two receivers and onDestroy unregisters them.
 * The sync receiver combines the reply's IS_SALESDELREG value with Flag to pick the next screen.
 * The message receiver appends each pushed message to lblMessage while holding a wake lock.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;

/**
 * Registration screen. Reads the registration details passed in the intent
 * (depending on the "Flag" extra), stores the registration id in the shared
 * preferences and navigates to the next screen when the sync service reports
 * its result.
 */

public class MainActivity extends AppCompatActivity {

	AsyncTask<Void, Void, Void> mRegisterTask;

	static Context context;
	TextView lblMessage;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	public static final String ACTION_SYNC_FINISHED = "in.globalspace.android.SyncFinished";
	/**
	 * Static, so the flag read in onCreate is still there when the sync receiver runs later and
	 * checks it.
	 */
	static String Flag = "";
	public static double latitude, longitude;
	/**
	 * The fields are static, so each value stays until a later registration overwrites it, even
	 * across activity instances.
	 */
	public static String mobileno, altMobNumber, Shop_name, email, Ownername, pan_num, Ownmobileno, City, State,
			Pin_no, Drug_license_no, foodlicnum, druglic2, landlineno, landmark = "", imei, create_password;
	String regId;
	String password = "";
	Controller aController;
	String Gcmflag = "";
	AlertDialog.Builder alertDialogBuilder;
	public static ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_register);
		context = this;
		DBAdapter.init(this);
		aController = (Controller) getApplicationContext();
		progress = new ProgressDialog(context);
		// With no connection only the alert is shown: no receiver is registered, no preference is
		// written and no request is sent.
		if (!aController.isConnectingToInternet()) {
			aController.showAlertDialog(MainActivity.this, "Internet Connection Error",
					"Please connect to Internet connection", false);
		} else {
			TelephonyManager tManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			String uid = tManager.getDeviceId();
			Intent in = getIntent();

			// The same flag decides which extras are read below and how the sync receiver later
			// routes the reply.
			Flag = in.getStringExtra("Flag");
			IntentFilter filterplace = new IntentFilter(ACTION_SYNC_FINISHED);
			filterplace.addCategory(Intent.CATEGORY_DEFAULT);
			// RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts from inside this app.
			ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filterplace,
					ContextCompat.RECEIVER_NOT_EXPORTED);
			// Flags "1" and "4" read the full shop record: name, email, owner, city, state, pin,
			// drug licence, location, password and alternate number.
			if (Flag.equals("1") || Flag.equals("4")) {
				Shop_name = in.getStringExtra("name");
				email = in.getStringExtra("email");
				mobileno = in.getStringExtra("mobile");
				Ownername = in.getStringExtra("owner_name");
				City = in.getStringExtra("City");
				State = in.getStringExtra("State");
				Pin_no = in.getStringExtra("pin_no");
				Drug_license_no = in.getStringExtra("drug_license");
				Flag = in.getStringExtra("Flag");
				// A missing latitude or longitude extra becomes 0.
				latitude = in.getDoubleExtra("latitude", 0);
				longitude = in.getDoubleExtra("longitude", 0);
				create_password = in.getStringExtra("password");
				altMobNumber = in.getStringExtra("altMobNumber");
				TelephonyManager tManager2 = (TelephonyManager) getBaseContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tManager2.getDeviceId();
			} else if (Flag.equals("2") || Flag.equals("5")) {
				Shop_name = in.getStringExtra("name");
				mobileno = in.getStringExtra("mobile");
				Ownmobileno = in.getStringExtra("ownmobile");
				latitude = in.getDoubleExtra("latitude", 0);
				longitude = in.getDoubleExtra("longitude", 0);
				email = null;
				Ownername = null;
				City = null;
				State = null;
				Pin_no = null;
				Drug_license_no = null;
				create_password = in.getStringExtra("password");
				TelephonyManager tManager2 = (TelephonyManager) getBaseContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tManager2.getDeviceId();
			} else if (Flag.equals("3")) {
				Shop_name = in.getStringExtra("name");
				mobileno = in.getStringExtra("mobile");
				Ownmobileno = in.getStringExtra("ownmobile");
				latitude = in.getDoubleExtra("latitude", 0);
				longitude = in.getDoubleExtra("longitude", 0);
				create_password = in.getStringExtra("password");
				email = null;
				Ownername = null;
				City = null;
				State = null;
				Pin_no = null;
				Drug_license_no = null;
				TelephonyManager tManager2 = (TelephonyManager) getBaseContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tManager2.getDeviceId();
			}

			lblMessage = (TextView) findViewById(R.id.lblMessage);

			ContextCompat.registerReceiver(this, mHandleMessageReceiver,
					new IntentFilter("in.globalspace.android.medin_india.DISPLAY_REGISTRATION_MESSAGE"),
					ContextCompat.RECEIVER_NOT_EXPORTED);
			// The regid entry is written on every pass, even when regId is null or empty.
			pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
			edit = pref.edit();
			boolean isregister = pref.getBoolean("isregister", false);
			edit.putString("regid", regId);
			edit.commit();
			// isregister is set to true only for a non-empty id; an empty or null id is just
			// logged and the flag is left as it was.
			if(regId == null || regId.equals(""))
			Log.i("GCM K",	"--- Regid = ''"+regId);
					else {
			edit.putBoolean("isregister", true);
			edit.commit();
			}
			// Flags "1" and "4" send no request from this screen, so for them no
			// ACTION_SYNC_FINISHED reply is started here.
			if (!Flag.equals("1") && !Flag.equals("4")) {
				// a staff, sales or delivery person's registration; the answer comes back on ACTION_SYNC_FINISHED
				new Sendrequest(context, ACTION_SYNC_FINISHED, "end_point", "setStaffRegistration", "flag", Flag,
						"name", Shop_name, "mobileno", mobileno, "ownmobileno", Ownmobileno, "password", create_password,
						"imei", imei, "reg_id", regId);
			}
		}
	}

	/**
	 * Routes on the reply's IS_SALESDELREG value and, for two of the values, also on Flag. For
	 * example, "RegistrationDone" with Flag "3" opens Sign_in_Activity, and "Reg" with Flag "2"
	 * opens OrderConnectionTrackerActivity. "alreadyReg", "Deliverypers_data",
	 * "prod_recievedforstaff" and "no_deliveryboydata" choose their screen whatever the flag is.
	 */
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			alertDialogBuilder = new AlertDialog.Builder(context);
			String isreg = intent.getStringExtra("IS_SALESDELREG");
			if (isreg.equals("RegistrationDone")) {
				if (Flag.equals("2")) {
					Intent i = new Intent(getApplicationContext(), Sign_in_Activity.class);
					// CLEAR_TOP closes any activities above an existing instance of the target, so
					// the next screen is on top of the back stack.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					progress.dismiss();
				} else if (Flag.equals("3")) {
					Intent i = new Intent(getApplicationContext(), Sign_in_Activity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					progress.dismiss();
				} else if (Flag.equals("5")) {
					Intent i = new Intent(getApplicationContext(), Sign_in_Activity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					progress.dismiss();
				}

			} else if (isreg.equals("Reg")) {
				if (Flag.equals("2")) {
					Intent i = new Intent(getApplicationContext(), OrderConnectionTrackerActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					progress.dismiss();
				} else if (Flag.equals("3")) {

				} else if (Flag.equals("5")) {

				}
			} else if (isreg.equals("alreadyReg")) {
				// Unlike the other branches this one doesn't dismiss the progress dialog.
				Toast.makeText(context, "You are already register please go and signin", Toast.LENGTH_LONG).show();
				Intent i = new Intent(getApplicationContext(), Sign_in_Activity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (isreg.equals("Deliverypers_data")) {
				Intent i = new Intent(getApplicationContext(), DeliveryPersonActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				progress.dismiss();
			} else if (isreg.equals("prod_recievedforstaff")) {
				Intent i = new Intent(getApplicationContext(), SearchChemistActivityforchemist.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				progress.dismiss();
			} else if (isreg.equals("no_deliveryboydata")) {
				Intent i = new Intent(getApplicationContext(), DeliveryPersonActivity.class);
				// The extra tells DeliveryPersonActivity that no data was assigned, so it opens in
				// that state.
				i.putExtra("no_deliveryboydata", "nodelboy");
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				progress.dismiss();
				Toast.makeText(context, "No any data assigned to delivery person", Toast.LENGTH_LONG).show();
			}
		}

	};

	/**
	 * Receiving push messages
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The text shown comes from the "message" extra of the broadcast.
			String newMessage = intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			aController.acquireWakeLock(getApplicationContext());

			// Showing received message
			lblMessage.append(newMessage + "\n");
			Toast.makeText(getApplicationContext(), "Got Message: " + newMessage, Toast.LENGTH_LONG).show();

			// Releasing wake lock
			aController.releaseWakeLock();
		}
	};

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// When there was no connection, onCreate registered neither receiver, so
		// unregisterReceiver throws. The catch logs this so that super.onDestroy still runs.
		try {
			// Unregister Broadcast Receiver
			unregisterReceiver(mHandleMessageReceiver);
			unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

}
