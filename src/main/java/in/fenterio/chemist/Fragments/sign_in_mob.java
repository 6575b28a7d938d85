/*
 * Handles sign-in by mobile number and password. The sign-in button writes several sign-in flags
 * to the shared preferences and checks the input. It then starts a background POST to signup.php
 * under Constants.urlAll, sending the number, password, device id, registration id and a position
 * code taken from the saved tab. A successful reply is parsed into static fields and preferences,
 * then passed to Sendrequest.signin together with this fragment's broadcast action. The receiver
 * registered in onCreateView reacts to the result strings by closing the shared progress dialog
 * and opening the matching activity.
 */
package in.fenterio.chemist.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Configure;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;
import in.fenterio.chemist.library.SmoothCheckBox;
import in.fenterio.chemist.newpasswordmob;
import in.fenterio.chemist.orderconnectiontrackeractivityforsalespers;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class sign_in_mob extends Fragment implements OnClickListener{
	
	
	 EditText username;
	   EditText password;
	   AppCompatButton signin;
	   Button signup;
	    TextView forgetpwd,txt_user_reg;
	    TextView tvForgetPassword;
	    SmoothCheckBox showpassword;
	  /**
	   * Static holders for the fields parsed from a successful sign-in reply. They are written on
	   * the background thread and read again by the same task.
	   */
	  static   String mobile_no,Flag,First_Name,UserName,User_id,Device_id,Token,changepassword;
	 static String user;
	 static String config_prod_status;
	 static String pass;
	 static String userIdtocheck;
	 static String deviceIMEI;
	 int Position;
	   String Identifier;
	
	private TextInputLayout inputLayoutPassword;
	 private TextInputLayout inputLayoutmob;
	 String responsestr = "";
	 String gottoken = "";
	 String response_flag = "";
	static String message,success;
	static AsyncTask<Void, Void, Void> mRegisterTask;
	public static ProgressDialog progress;
	static String Strpos = "";
	String gotimei;
	private static final int MAX_ATTEMPTS = 10;
	static SharedPreferences pref;
	static SharedPreferences.Editor edit;
	 /**
	  * ctx, pref, edit, progress, user, pass, Strpos and serverUrl are static because the static
	  * registersign and LongOperation read them. onCreateView and the click handler must set them
	  * before a request starts.
	  */
	 static Context ctx; 
	 static String regId,serverUrl="";
	 static DBAdapter dbp;
	 static SQLiteDatabase dbpr;
	 /**
	  * The same action string is used to register the receiver below and is passed to
	  * Sendrequest.signin, so a broadcast carrying it reaches this fragment.
	  */
	 public static final String ACTION_SYNC_FINISHED_SIGN_FRAGMENT = "in.android.SyncFinishedsignfragment";
	 public static AppCompatActivity signinact;
	 ScrollView activityRootView;
	 ActionBar actionBar;
	static int UserPosition;
	/**
	 * Reads the IS_PRODUCTAVAILABLE extra and picks the screen to open next. Most branches also
	 * dismiss the progress dialog that was shown when the request started.
	 */
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("IS_PRODUCTAVAILABLE");
			// This check stands apart from the else-if chain that follows. A "got_chemistUser"
			// value is matched here and then tested again against that chain.
			if(data.equals("got_chemistUser")){
				Intent intent2 = new Intent(context, OrderConnectionTrackerActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent2);
			}
			if(data.equals("prod_recieved")){
				progress.dismiss();
				Intent intent2 = new Intent(context, ChemistMainActivity.class).putExtra("page", "search");
				// CLEAR_TASK only takes effect together with NEW_TASK. Together they make
				// ChemistMainActivity the only activity left in a fresh task.
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent2);
				}else if(data.equals("got_chemist_user")){
	}else if(data.equals("got_Stockist_user")){
	}else if(data.equals("prod_recievedforstaff")){
	progress.dismiss();
	Intent intent2 = new Intent(context, SearchChemistActivityforchemist.class);
	intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(intent2);
	}else if(data.equals("Deliverypers_data")){
	progress.dismiss();
	Intent intent2 = new Intent(context,DeliveryPersonActivity.class);
	startActivity(intent2);
	}else if(data.equals("no_deliveryboydata")){
	progress.dismiss();
	Intent intent2 = new Intent(context,DeliveryPersonActivity.class);
	intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	startActivity(intent2);
	Toast.makeText(ctx, "Order not assigned to delivery person", Toast.LENGTH_SHORT).show();
	}else if(data.equals("LO_prod_recieved")){
	Intent intent2 = new Intent(context, SearchChemistActivityforchemist.class);
	intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	startActivity(intent2);
	progress.dismiss();
	}else if(data.equals("got_chemistUserforsales")){
	Intent intent2 = new Intent(context, orderconnectiontrackeractivityforsalespers.class);
	startActivity(intent2);
	// Resets the flag that the sign-in click set to true, once the sales-person tracker has been
	// opened.
	edit.putBoolean("is_siginforsalepers_done",false);
	edit.commit();
	progress.dismiss();
	}
	else if (data.equals("got_chemistUserforsalesrequest"))
	{
	Intent intent2 = new Intent(context, orderconnectiontrackeractivityforsalespers.class);
	intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	startActivity(intent2);
	progress.dismiss();
}
}
};
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View v = inflater.inflate(R.layout.sign_in_activity_mobile, container, false);
	ctx = getActivity();
	// This dialog is shared through the static field. The click handler shows it, and the
	// receiver, the error path and the failure reply each dismiss it.
	progress = new ProgressDialog(getContext());
	signin = (AppCompatButton) v.findViewById(R.id.tvSignIn);
	forgetpwd = (TextView) v.findViewById(R.id.tvForgetPassword);
	username = (EditText) v.findViewById(R.id.etUserName);
	password = (EditText) v.findViewById(R.id.etPassowrd);
	inputLayoutmob = (TextInputLayout)v. findViewById(R.id.input_layout_mob);
	inputLayoutPassword = (TextInputLayout) v.findViewById(R.id.input_layout_password);
	// Each watcher checks only its own field after every edit and shows or clears that field's
	// error text.
	username.addTextChangedListener(new MyTextWatcher(username));
	password.addTextChangedListener(new MyTextWatcher(password));
	pref = ctx.getSharedPreferences("zomed_pref",
			ctx.MODE_PRIVATE);
	edit = pref.edit();
     Identifier = getActivity().getIntent().getStringExtra("Recognition_flag");
	serverUrl=Constants.urlAll+"signup.php";
	regId = pref.getString("regId", "");
	IntentFilter intentFilterforsign = new IntentFilter(ACTION_SYNC_FINISHED_SIGN_FRAGMENT);
	intentFilterforsign.addCategory(Intent.CATEGORY_DEFAULT);
	// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
	// onDestroy unregisters it.
	ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, intentFilterforsign, ContextCompat.RECEIVER_NOT_EXPORTED);
	TelephonyManager telephonyManager = (TelephonyManager) getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	try {
		// getDeviceId throws SecurityException when the phone-state permission is missing. The
		// empty fallback makes the request leave out the imei parameter, because empty values are
		// skipped when the body is built.
		deviceIMEI = telephonyManager.getDeviceId();
	} catch (SecurityException e) {
		deviceIMEI = "";
	}
	signin.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Internet
					.checkConnection(ctx)) {
				// Turns the saved tab index into the user_pos code: 0 gives "2", 1 gives "3" and 2
				// gives "32". Any other value is sent as it is, so a missing preference gives
				// "-1".
				UserPosition = pref.getInt("tabposition", -1);
				Strpos = String
						.valueOf(UserPosition);
				if (Strpos.equals("0"))
					Strpos = "2";
				else if (Strpos.equals("1"))
					Strpos = "3";
				else if (Strpos.equals("2"))
					Strpos = "32";
				// These flags are stored on every click while the network is up, before the input
				// is checked and whether or not a request is later sent.
				edit.putBoolean("is_sigin_done",
						true);
				edit.commit();
				edit.putBoolean("is_siginmobile_done",
						true);
				edit.commit();
				edit.putBoolean("is_siginforsalepers_done",
						true);
				edit.commit();
				edit.putString("sign_in_check", "1");
				edit.commit();
				edit.putBoolean("is_sign_mobile_fragment",true);
				edit.commit();
				edit.putBoolean("isdelboysignin",true);
				edit.commit();
				user = username.getText()
						.toString();
				pass = password.getText()
						.toString();
				regId = pref.getString("regId", "");

				// Credentials are checked after trimming, but the untrimmed user and pass strings
				// are the ones sent to the server.
				if (!user.trim().equals("")
						&& !pass.trim().equals("")) {
					// With no registration id stored, only the typed number is saved under
					// "login". No request is sent and no dialog is shown.
					if (regId
							.equals("")) {
						Log.i("GCM K",
								"--- Regid = ''"
										+ regId);
						edit.putString("login",
								user);
						edit.commit();
					} else {
						// The trimmed number must be exactly 10 characters long. For example,
						// "98765 4321" trims to 10 characters and passes, while "987654321" gives
						// the first toast.
						if (user.trim()
								.length() < 10) {
							Toast.makeText(
									ctx,
									"Mobile number should not be less than 10",
									Toast.LENGTH_SHORT)
									.show();
						} else if (user
								.trim()
								.length() > 10) {
							Toast.makeText(
									ctx,
									"Mobile number should not be greater than 10 digits",
									Toast.LENGTH_SHORT)
									.show();
						} else {
							// The request runs asynchronously, so the dialog is shown just after
							// the task starts. registersign and the reply handling dismiss it
							// later.
							registersign(ctx, regId);
							if (progress != null) {
								progress.setMessage("Loading...");
								progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progress.setIndeterminate(true);
								progress.setCanceledOnTouchOutside(false);
								progress.show();
							}
						}


				}
				} else {
					signin.setEnabled(true);
					Toast.makeText(ctx,
							"Please fill the relative info... ",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (progress != null) {
					progress.dismiss();
				}
				Toast.makeText(ctx,
						"No Internet Connection",
						Toast.LENGTH_SHORT).show();
			}

		}
	});
	forgetpwd.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent forgetpwdintent = new Intent(ctx, newpasswordmob.class);
			startActivity(forgetpwdintent);
		}
	}); 
	return v;
}

/**
 * Runs the checks in order and stops at the first failure, so the password error is not set while
 * the number is invalid.
 */
private void submitForm() {
	if (!validatemobno()) {
		return;
	}

	if (!validatePassword()) {
		return;
	}
}

private boolean validatemobno() {
	// Counts the raw text without trimming, unlike the click handler. A field holding spaces can
	// therefore pass this check.
	if (username.getText().length() < 10) {
		inputLayoutmob.setError(getString(R.string.err_msg_mob));
		return false;
	} else {
		inputLayoutmob.setError("");
		return true;
	}
}

private boolean validatePassword() {
	if (password.getText().toString().trim().isEmpty()) {
		inputLayoutPassword.setError(getString(R.string.err_msg_Password));
		return false;
	} else {
		inputLayoutPassword.setError("");
		return true;
	}
}

   private void oneditTextchanged(View v)
   {
	   this.activityRootView.scrollTo(0, v.getScrollY());   
   }
private class MyTextWatcher implements TextWatcher {

	private View view;

	private MyTextWatcher(View view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The view id tells which of the two watched fields changed.
		switch (view.getId()) {
			case R.id.etUserName:
            validatemobno();
				break;
			case R.id.etPassowrd:
		validatePassword();
			break;
		}
	}
}
	@Override
	public void onClick(View v) {
	}
	// Sends the sign-in request once a registration id is available
	public static void registersign(final Context context, final String regid)
	{
		// An empty registration id sends nothing. Without a connection the shared dialog is
		// dismissed and a toast is shown instead.
		if(!regid.equals("")) {
			if (Internet
					.checkConnection(ctx)) {
				LongOperation longOperation = new LongOperation();
				longOperation.execute(serverUrl, user, pass, deviceIMEI, regid, sign_in_mob.Strpos);
			} else {
				progress.dismiss();
				Toast.makeText(ctx,
						"No Internet Connection",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Sign-in request
	private static class LongOperation extends AsyncTask<String, Void, String> {
		/**
		 * Error is set by any exception in doInBackground. onPostExecute reads it on the UI thread
		 * to report the failure. data collects the form-encoded request body.
		 */
		private String Error = null;
		String data = "";
		int sizeData = 0;
		@Override
		protected void onPreExecute() {
		}
		// Call after onPreExecute method
		@Override
		protected String doInBackground(String... urls) {
			BufferedReader reader = null;
			String temp="";
			try {
				URL url = new URL(urls[0]);
				// Each non-empty argument is added as "&name=value", so the body begins with "&".
				// For example, user "9876543210", password "abc", empty imei, reg id "r1" and
				// position "2" give "&email=9876543210&password=abc&reg_id=r1&user_pos=2".
				if (!urls[1].equals("")) {
					data += "&"
							+ URLEncoder.encode("email", "UTF-8")
							+ "=" + URLEncoder.encode(urls[1].toString(), "UTF-8");
				}if (!urls[2].equals("")) {
					data += "&"
							+ URLEncoder.encode("password", "UTF-8")
							+ "=" + URLEncoder.encode(urls[2].toString(), "UTF-8");
				}
				if (!urls[3].equals("")) {
					data += "&"
							+ URLEncoder.encode("imei", "UTF-8")
							+ "=" + URLEncoder.encode(urls[3].toString(), "UTF-8");
				}
				if (!urls[4].equals("")) {
					data += "&"
							+ URLEncoder.encode("reg_id", "UTF-8")
							+ "=" + URLEncoder.encode(urls[4].toString(), "UTF-8");
				}
				if (!urls[5].equals("")) {
					data += "&"
							+ URLEncoder.encode("user_pos", "UTF-8")
							+ "=" + URLEncoder.encode(urls[5].toString(), "UTF-8");
				}
				URLConnection conn = url.openConnection();
				// setDoOutput makes the connection send the written body as the request content.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);
				wr.flush();
				wr.close();
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "\n");
				}

				// The raw reply, with a newline added after each line, is returned whatever the
				// parse result is. onPostExecute uses only Error.
				temp = sb.toString();
				try{

					JSONObject jsonObject = new JSONObject(temp);
					success = jsonObject.getString("status");

					// Only the status "successfull" (matched without regard to case) counts as a
					// success. Any other status is treated as a failure, and the reply's message
					// field is shown.
					if(success.equalsIgnoreCase("successfull"))
					{
						config_prod_status=jsonObject.getString("config_prod_status");
						First_Name=jsonObject.getString("fst_name");
						UserName=jsonObject.getString("username");
						mobile_no=jsonObject.getString("mobile");
						changepassword=jsonObject.getString("password");
						User_id=jsonObject.getString("user_id");
						Device_id=jsonObject.getString("device_id");
						Token=jsonObject.getString("token");

						edit.putString("password", changepassword);
						edit.putString("return_mob_no", mobile_no);
						edit.putString("user_id", User_id);
						edit.commit();

						edit.putString("Nmetsnd", First_Name);
						edit.putString("nametoshow", First_Name);
						edit.commit();



						Flag=jsonObject.getString("flag");
						edit.putString("user_id", User_id);
								edit.putString("flagtodetect", Flag);
									edit.commit();
					// Reads back the user id that was just committed, so it matches User_id from
					// this reply.
					userIdtocheck = pref.getString("user_id","");
						edit.putString("user_id_signin", User_id);
						edit.commit();

						edit.putString("device_id_signin", Device_id);
						edit.commit();

						edit.putString("token_signin", Token);
						edit.commit();
						edit.putBoolean("islogoutdone", false);
						edit.commit();

						edit.putString("sign_in_flag", Flag);
						edit.commit();

						// Flag "1" opens Configure unless config_prod_status is exactly "YES".
						// NEW_TASK is needed because ctx may not be an activity context. Flag "5"
						// only sets is_chemiststaffcall.
						if(Flag.equals("1")) {
                          //for chemist configure
							if(!config_prod_status.equals("YES")) {
								Intent configureintent = new Intent(ctx, Configure.class);
								configureintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
										Intent.FLAG_ACTIVITY_CLEAR_TOP);

								ctx.startActivity(configureintent);
							}
						}
                        else if(Flag.equals("4")) {

						}
						else if(Flag.equals("3")){
						}else if(Flag.equals("2")){
						}else if(Flag.equals("32")){
						}else if(Flag.equals("5")){
							edit.putBoolean("is_chemiststaffcall", true);
							edit.commit();
						}
						// Called for every successful reply whatever the flag. The broadcast
						// action lets the result come back to this fragment's receiver.
						Sendrequest.signin(ctx, ACTION_SYNC_FINISHED_SIGN_FRAGMENT, Flag, User_id);
					}

					else {
						final String message = jsonObject.getString("message");


						((Activity) ctx).runOnUiThread(new Runnable() {
							public void run() {
								if(Strpos.equals("5")){
									progress.dismiss();
								}
								else {
									progress.dismiss();
								}




								Toast.makeText(ctx,
										message, Toast.LENGTH_LONG)
										.show();
							}
						});
					}

				}catch (JSONException e) {
					// A reply that is not valid JSON, or that lacks a field read above, ends up
					// here. The dialog is then dismissed in onPostExecute.
					e.printStackTrace();
					Error = e.getMessage();
				}
			} catch (Exception ex) {
				Error = ex.getMessage();
			}
			finally {
				try {
					// reader is still null if the failure happened before the response stream
					// opened. The empty catch below absorbs that case.
					reader.close();
				}

				catch (Exception ex) {
				}
			}

			return temp;
		}

		@Override
		protected void onPostExecute(String Result) {


			// Only failures are handled here. Successful replies are finished by the broadcast,
			// and rejected ones by the UI-thread runnable above.
			if (Error != null) {

				try {
					if (progress != null) {
						progress.dismiss();
					}

					// The catch guards the dismiss and toast, for example when the dialog's window
					// is no longer attached.
					Toast.makeText(ctx, "Error: " + Error,
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// The task is cancelled only if mRegisterTask has been set. The task started by
		// registersign is not stored in this field.
		if (mRegisterTask != null)
			mRegisterTask.cancel(true);

		// Pairs with the registration in onCreateView. The receiver must be unregistered on the
		// same activity before the fragment goes away.
		getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
		super.onDestroy();
	}
	public final class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent downloader = new Intent();
			downloader.setAction("in.globalspace.android.medin_india.GST_Download_intent");
		}
	}

	private void setAlarm()
	{
	}
}
