/*
 * Runs a two-step password reset by mobile number. The first button posts the number, flag "1" and
 * the user position to the forgot-password endpoint; a "success" reply stores the reply message in
 * shared preferences and swaps the form to the OTP and new-password fields. The second button
 * checks the typed OTP against that stored value on the device, then posts the number, new
 * password and flag "2" to the same endpoint. Both requests run through LongOperation under the
 * shared progress dialog, and the activity finishes when the reply message reads "The password has
 * been updated".
 */
package in.fenterio.chemist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.library.LiveButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class newpasswordmob extends AppCompatActivity {
	EditText etmob, etNewpassword, etOtp;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	Context ctx;
	ProgressDialog progress;
	/**
	 * mobile is captured by the first button and reused by the second, so the second step posts
	 * the number from the first step. flag is also read by LongOperation to pick its parameter
	 * layout, so it is set before each execute call.
	 */
	String serverUrl, mobile = "", flag, Getotp = "", Otp, emailPattern;
	ImageView secondTV;
	/**
	 * Static, so the computed position is shared by every instance of this activity.
	 */
	static String Strpos = "";
	static int UserPosition;
	LiveButton Submit, Next;
	ActionBar actionbar;
	String message, success;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_mobile);
		ctx = this;
		etmob = findViewById(R.id.etmob);
		etOtp = findViewById(R.id.etOtp);
		etNewpassword = findViewById(R.id.etNewpass);
		progress = new ProgressDialog(ctx);
		Submit = findViewById(R.id.EmailButton);
		Next = findViewById(R.id.OtButton);
		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = findViewById(R.id.layoutFirstRegister);
		// Inflating with a non-null root attaches forget_password_layout to linearLayout and
		// returns that root, so secondTV is looked up inside the root.
		View view = inflater.inflate(R.layout.forget_password_layout, linearLayout);
		secondTV = view.findViewById(R.id.secondTV);
		secondTV.setVisibility(View.GONE);
		serverUrl = Constants.urlAll + "forgot_password.php";
		// Server expects a 1-based user position
		UserPosition = pref.getInt("homeposition",-1);
		Strpos = String.valueOf(UserPosition);
		// Stored 0 to 4 become "1" to "5"; for example 2 gives "3". Any other value, including the
		// -1 default when "homeposition" is unset, is sent unchanged.
		if(Strpos.equals("0")){
			Strpos = "1";
		}else if(Strpos.equals("1")){
			Strpos = "2";
		}else if(Strpos.equals("2")){
			Strpos = "3";
		}else if(Strpos.equals("3")){
			Strpos = "4";
		}else if(Strpos.equals("4")){
			Strpos = "5";
		}

		Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mobile = etmob.getText().toString();
				flag = "1";
				// An empty entry resets the form to the first step: number field and submit shown,
				// OTP field, password field and Next hidden.
				if (mobile.trim().equals("")) {
					Toast.makeText(ctx, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
					etmob.setVisibility(View.VISIBLE);
					Submit.setVisibility(View.VISIBLE);
					etOtp.setVisibility(View.GONE);
					etNewpassword.setVisibility(View.GONE);
					Next.setVisibility(View.GONE);
				} else if (mobile.trim().length() < 10) {
					Toast.makeText(getApplicationContext(), "Mobile number should not be less than 10", Toast.LENGTH_SHORT).show();
				} else if (mobile.trim().length() > 10) {
					Toast.makeText(getApplicationContext(), "Mobile number should not be greater than 10 digits", Toast.LENGTH_SHORT).show();
				} else {
					// Parameter order is url, mobile, flag, position, matching the flag "1" branch
					// in doInBackground.
					new LongOperation().execute(serverUrl, mobile, flag, Strpos);
					progress.setMessage("Loading...");
					progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progress.setIndeterminate(true);
					progress.setCanceledOnTouchOutside(false);
					progress.show();
				}
			}
		});
		Next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String otpnum = etOtp.getText().toString();
				String newpassword = etNewpassword.getText().toString();
				flag = "2";
				// The default is "", so if nothing was stored an empty OTP entry passes this
				// comparison.
				Getotp = pref.getString("OTPTOCHECK", "");
				if (!otpnum.trim().equals(Getotp)) {
					Toast.makeText(ctx, "Please fill Correct Otp... ", Toast.LENGTH_SHORT).show();
				} else if (newpassword.trim().equals("")) {
					Toast.makeText(ctx, "Please Create New Password ", Toast.LENGTH_SHORT).show();
				} else {
					// Here the flag comes last, after the new password, which is why
					// doInBackground branches on the flag field rather than on a fixed parameter.
					new LongOperation().execute(serverUrl, mobile, newpassword, flag);
					progress.setMessage("Loading...");
					progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progress.setIndeterminate(true);
					progress.setCanceledOnTouchOutside(false);
					progress.show();
				}
			}
		});
	}

	public class LongOperation extends AsyncTask<String, Void, String> {
		private String Error = null;
		/**
		 * Each pair is appended with a leading "&", so the body starts with "&". A new task is
		 * created per click, so data starts empty each time.
		 */
		String data = "";
		int sizeData = 0;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {

			BufferedReader reader = null;
			OutputStreamWriter wr = null;
			String Content = "";

			// Send data
			try {
				// Defined URL where to send data
				URL url = new URL(params[0]);

				//add array parameter to data
				if (flag.equals("1")) {
					if (!params[1].equals(""))
						data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
					if (!params[2].equals(""))
						data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
					if (!params[3].equals(""))
						data += "&" + URLEncoder.encode("user_pos", "UTF-8") + "=" + URLEncoder.encode(params[3], "UTF-8");
				} else {
					if (!params[1].equals(""))
						data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
					if (!params[2].equals(""))
						data += "&" + URLEncoder.encode("Newpassword", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
					if (!params[3].equals(""))
						data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(params[3], "UTF-8");
				}

				URLConnection conn = url.openConnection();
				// Turning on output makes an HTTP connection send the body as a POST request.
				conn.setDoOutput(true);
				wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);
				wr.flush();

				// Get the server response
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "\n");
				}


				// Append Server Response To Content String
				Content = sb.toString();
				try {
					// The dialog is dismissed here after the reply is read and again in
					// onPostExecute.
					progress.dismiss();
					JSONObject jo = new JSONObject(Content);
					// getString throws JSONException when "status" or "message" is missing, which
					// is caught below and reported through Error.
					success = jo.getString("status");
					message = jo.getString("message");
					((Activity) ctx).runOnUiThread(new Runnable() {
						public void run() {
							// A "success" reply on either step stores the message and shows the
							// second-step fields; on the password step this overwrites the stored
							// OTP just before the finish check.
							if (success.equals("success")) {
								// On the OTP request the message carries the OTP to check against
								edit.putString("OTPTOCHECK", message);
								edit.commit();
								etmob.setVisibility(View.GONE);
								Submit.setVisibility(View.GONE);
								etOtp.setVisibility(View.VISIBLE);
								etNewpassword.setVisibility(View.VISIBLE);
								Next.setVisibility(View.VISIBLE);
								// Only this exact message text ends the flow; any other success
								// message leaves the user on the OTP form.
								if (message.equals("The password has been updated")) {
									Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
									newpasswordmob.this.finish();
								}
							} else {
								Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
					Error = "Unexpected response from server";
				}
				return Content;
			} catch (Exception ex) {
				// Any failure such as a bad URL or network error ends here; if the exception has
				// no message, Error stays null and no toast appears.
				Error = ex.getMessage();
			} finally {
				// Either stream may still be null when an earlier step failed, so each close sits
				// in its own try and its exceptions are ignored.
				try {
					wr.close();
				} catch (Exception ex) {
				}
				try {
					reader.close();
				} catch (Exception ex) {
				}
			}

			return Content;
		}

		@Override
		protected void onPostExecute(String Result) {

			// Runs on the UI thread after every task, whatever the outcome, and shows a toast only
			// when Error was set.
			progress.dismiss();
			if (Error != null) {
				Toast.makeText(ctx, Error, Toast.LENGTH_LONG).show();
			}
		}
	}
}
