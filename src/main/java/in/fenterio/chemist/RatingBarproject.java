/*
 * Lets the user rate an order on a five-star bar and posts that rating to the server's rate
 * endpoint. onCreate reads the order, stock and user ids from the shared preferences file, and the
 * bar's listener keeps review and rate in step with the stars while relabelling the text view. The
 * submit button starts LongOperation only when the connection check passes, all ids are set and
 * the rating is nonzero. The worker thread posts the form, and when the reply's status is success
 * it closes the screen, removes the matching notification row from the local database and
 * broadcasts the change. The static progress and edit are shared by the activity and the task.
 */
package in.fenterio.chemist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.NotificationsAdapter;
import in.fenterio.chemist.library.ColoredRatingBar;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingBarproject extends AppCompatActivity {
	ColoredRatingBar ratingbar;
	LiveButton button1;
	Button button2;
	/**
	 * Stays 0 until the listener fires, and the submit check treats 0 as no rating chosen.
	 */
	public Float review = 0.0f;
	/**
	 * Text form of review, so 3.5f becomes "3.5"; this string is what is sent as the rate value.
	 */
	public static String rate;
	public static String user_id = "";
	static String stk_id = "";
	static String ord_id, sign_in_check;
	public static String serverUrl = Constants.urlAll
			+ "rate.php";
	public static String nametoshow;
	Context ctx;
	static SharedPreferences.Editor edit;
	public static ProgressDialog progress;
	SharedPreferences pref;
	TextView textView1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ratingbar);
		ctx = this;
		progress = new ProgressDialog(ctx);
		ratingbar = (ColoredRatingBar) findViewById(R.id.coloredRatingBar1);
		button1 = (LiveButton) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		textView1=(TextView)findViewById(R.id.textView1);

		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		// Ids are read once per onCreate, and a missing key gives an empty string, which blocks
		// submission in the click handler.
		ord_id = pref.getString("order_id_rate", "");
		stk_id = pref.getString("Stock_ID_rate", "");
		sign_in_check = pref.getString("sign_in_check", "");
		user_id = pref.getString("user_id_signin", "");
		ratingbar.setOnRatingBarChangeListener(new ColoredRatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(ColoredRatingBar coloredRatingBar, float rating, boolean fromUser) {
				review = rating;
				rate = String.valueOf(review);
				// Each band includes its upper bound: 1.0 is Poor, 2.5 fails the first two tests
				// and lands on Good, and anything above 4, such as 4.5, is Excellent. A rating of
				// 0 also reads Poor.
				if (rating<=1){
					textView1.setText("Poor");
					textView1.setTextColor(Color.parseColor("#8B0000"));

				}
				else if (rating<=2){
					textView1.setText("Average");
					textView1.setTextColor(Color.parseColor("#FF7F50"));
				}
				else if (rating<=3){
					textView1.setText("Good");
					textView1.setTextColor(Color.parseColor("#CCCC00"));
				}
				else if (rating<=4){
					textView1.setText("Very Good");
					textView1.setTextColor(Color.parseColor("#ADFF2F"));
				}
				else {
					textView1.setText("Excellent");
					textView1.setTextColor(Color.parseColor("#006400"));
				}
			}
		});


		// Shows a loading dialog and submits the rating to the server
		// in the background

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the connection check passes but an id is empty or no rating is set, the
				// click does nothing and shows no message.
				if (Internet.checkConnection(ctx)) {
					if (!"".equals(user_id)
							&& review != 0
							&& !"".equals(stk_id)
							&& !"".equals(ord_id)) {
						// Arguments are positional: doInBackground reads index 0 as the URL and 1
						// to 4 as the user, rate, stock and order values. The dialog cannot be
						// cancelled, so it stays until the task dismisses it.
						new LongOperation().execute(serverUrl, user_id, rate,
								stk_id, ord_id);
						progress.setMessage("Loading...");
						progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progress.setCancelable(false);
						progress.setIndeterminate(true);
						progress.show();

					}
				} else {
					Toast.makeText(ctx, "No Internet Connection",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();

			}
		});

	}


	/**
	 * Runs the POST off the main thread. Each click creates a new instance, so data starts empty
	 * on every submission.
	 */
	private class LongOperation extends AsyncTask<String, Void, String> {
		private String Error = null;
		String data = "";
		int sizeData = 0;

		@Override
		protected void onPreExecute() {
		}

		@Override

		// this is used to send the rating to the server in the background
		protected String doInBackground(String... params) {
			BufferedReader reader = null;
			String Content = "";

			try {
				// Defined URL where to send data
				URL url = new URL(params[0]);
				// Send POST data request
				if (!params[1].equals("")) {
					// Only the field name is URL-encoded and the value is appended as given. Each
					// pair starts with &, so ids 7, 12 and 40 with rating 4.0 give
					// &user_id=7&rate=4.0&stk_id=12&ord_id=40. Empty values are left out.
					data += "&"
							+ URLEncoder.encode("user_id", "UTF-8")
							+ "="
							+ params[1].toString();
				}
				if (!params[2].equals("")) {
					data += "&"
							+ URLEncoder.encode("rate", "UTF-8")
							+ "="
							+ params[2].toString();
				}

				if (!params[3].equals("")) {
					data += "&"
							+ URLEncoder.encode("stk_id", "UTF-8")
							+ "="
							+ params[3].toString();
				}
				if (!params[4].equals("")) {
					data += "&"
							+ URLEncoder.encode("ord_id", "UTF-8")
							+ "="
							+ params[4].toString();
				}
				URLConnection conn = url.openConnection();
				// Enables a request body, which for an HTTP URL makes the request a POST.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				wr.write(data);
				wr.flush();

				// Get the server response
				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "\n");
				}
				// Each line gains a trailing newline, which JSON parsing skips as whitespace.
				Content = sb.toString();

				try {
					JSONObject response = new JSONObject(Content);
					String isSuccess = response.getString("status");
					// A status of success in any letter case counts as success. Any other status
					// goes to the failure path, and a missing status key throws JSONException,
					// which also ends in showFailure.
					if (isSuccess.equalsIgnoreCase("success")) {
						((Activity) ctx).runOnUiThread(new Runnable() {

							public void run() {

								// Dialogs and toasts must be touched on the UI thread, hence
								// runOnUiThread. finish only asks for the activity to close, so
								// the steps after it still run.
								progress.dismiss();

								finish();

								SQLiteDatabase sql = DBAdapter.open();

								// Deletes the row whose id is the entry of
								// NotificationsAdapter.storedID at index idtoremove, limited to
								// the session in useridtosave and to rows whose check_new is No.
								sql.execSQL("delete from tbl_user where _id=?"
										+ " and session_id=?"
										+ " and check_new='No';",
										new Object[]{
												NotificationsAdapter.storedID
														.get(NotificationsAdapter.idtoremove),
												NotificationsAdapter.useridtosave});

								Intent intent = new Intent();
								// The IS_NOTIFICATION extra tells receivers of this action that a
								// notification was deleted.
								intent.setAction("in.globalspace.android.SyncFinishedsign.notification");
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								intent.putExtra("IS_NOTIFICATION","is_notification_delete");
								ctx.sendBroadcast(intent);
								edit.putBoolean("ismyconnectiontabcalled", false);
								edit.commit();

								Toast.makeText(
										ctx,
										"Thank you For your Feedback!!",
										Toast.LENGTH_LONG).show();

							}



						});

					} else {
						showFailure();
					}


				} catch (JSONException e) {
					// A reply that is not JSON is printed to the log and reported to the user.
					e.printStackTrace();
					showFailure();
				}

			} catch (Exception ex) {
				// Errors are kept in Error and reported to the user. Content is returned as read so far, or empty.
				Error = ex.getMessage();
				showFailure();
			} finally {
				try {

					reader.close();
				} catch (Exception ex) {
				}
			}

			return Content;

		}

		/**
		 * Called from the worker thread, so it posts to the UI thread to dismiss the dialog and
		 * show the retry message.
		 */
		private void showFailure() {
			((Activity) ctx).runOnUiThread(new Runnable() {
				public void run() {
					progress.dismiss();
					Toast.makeText(ctx,
							"Rating is not successfully done,please try again!",
							Toast.LENGTH_LONG).show();
				}
			});
		}

	}

}
