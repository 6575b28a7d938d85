/*
 * Lets the user edit a stored mobile number and post it to a profile-edit endpoint on the server.
 * onCreate reads the user id, flag and current number from the "zomed_pref" preferences and fills
 * the field with the number. A tap on the update button validates the input, then starts a
 * background task with the URL, id, field name, value and flag. The task form-encodes and posts
 * these values and parses the JSON reply. On success it writes the returned number back to
 * preferences and sends a broadcast chosen by the stored flag; on failure it dismisses the
 * progress dialog and shows a toast. The activity and the task share state through static fields:
 * the progress dialog, the preferences editor and the flag.
 */
package in.fenterio.chemist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Mobilechanged extends AppCompatActivity {
    /**
     * Filled from "user_id_signin" in onCreate; if it stays empty, the request is blocked and the
     * "data is missing" toast is shown instead.
     */
    public static String user_id = "";
    public static String field_name;
    public static String field_value;
    /**
     * Built once, when the class is initialised, from Constants.urlAll.
     */
    public static String serverUrl = Constants.urlAll+"edit_profile.php";
    public static String nametoshow;
    public static String emailtoshow;
    public static String mobilenotoshow;
    /**
     * Static so the task's runnables can dismiss the same dialog that the click handler showed.
     */
    public static ProgressDialog progress;
    /**
     * Read in onCreate to pick the back-button target, then read again from preferences after a
     * successful update to pick which broadcast is sent.
     */
    static String Flag;
    EditText enterrmobile;
    Button Mobileupdatebutton;
    Context context;
    static String sign_in_check = "";
    /**
     * Shared editor that the background task writes through after a successful reply.
     */
    static SharedPreferences.Editor edit;
    ImageView etbackbutton;
    SharedPreferences pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar colour can only be set from Lollipop onward, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.mobilechanged);
       // Must be set before the dialog is built; the task also casts it to Activity to post work
       // to the UI thread.
       context=this;
        progress = new ProgressDialog(context);
        enterrmobile = (EditText) findViewById(R.id.entermobile);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        Mobileupdatebutton = (Button) findViewById(R.id.Mobileupdatebutton);
        // Always "MOBILE", so its emptiness check in the click handler never fails.
        field_name = "MOBILE";
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        Flag = pref.getString("flagtodetect", "");
        sign_in_check = pref.getString("sign_in_check", "");
        user_id = pref.getString("user_id_signin", "");
        mobilenotoshow = pref.getString("return_mob_no", "");
        // Prefills the field with the last number the server returned, or empty if none is stored.
        enterrmobile.setText(mobilenotoshow);

        Mobileupdatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so offline taps get only the toast and no input
                // validation.
                if (Internet.checkConnection(context)) {
                    // Any exception while hiding the keyboard is ignored, for example when
                    // getCurrentFocus returns null, so the update still goes ahead.
                    try {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    } catch (Exception e) {
                    }
                    field_value = enterrmobile.getText().toString();
                    // Both checks use the trimmed text, but the untrimmed value is what gets sent:
                    // "  12345  " trims to 5 characters and is rejected, while " 9876543210"
                    // passes with its leading space.
                    if (field_value.trim().equals("")) {
                        Toast.makeText(context, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                    } else if (field_value.trim().length() < 10) {
                        Toast.makeText(context, "Mobile number should not be less than 10", Toast.LENGTH_SHORT).show();
                    } else if (!user_id.equals("") && !field_name.equals("") && !field_value.equals("")) {
                        // The dialog cannot be cancelled, so it stays up until a runnable posted
                        // by the task dismisses it.
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setCancelable(false);
                        progress.setIndeterminate(true);
                        progress.show();
                        // doInBackground reads these by position (0 URL, 1 id, 2 field name, 3
                        // value, 4 flag), so the order must match.
                        new LongOperation().execute(serverUrl, user_id, field_name, field_value, Flag);
                    } else {
                        Toast.makeText(context, "Some data is missing from the server.please contact later", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags "5", "2", "32" and "3" all open editprofileforstaff; any other value,
                // including empty, opens Editprofileforchange. CLEAR_TASK with NEW_TASK absent
                // still clears the activities above the target through CLEAR_TOP.
                if (Flag.equals("5")) {
                    Intent i = new Intent(Mobilechanged.this, editprofileforstaff.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                } else if (Flag.equals("2")||Flag.equals("32")) {
                    Intent i = new Intent(Mobilechanged.this, editprofileforstaff.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                } else if (Flag.equals("3")) {
                    Intent i = new Intent(Mobilechanged.this, editprofileforstaff.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                } else {
                    Intent i = new Intent(Mobilechanged.this, Editprofileforchange.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                }

            }
        });

    }

    /**
     * Does all work in doInBackground and gives user feedback only through runOnUiThread; there is
     * no onPostExecute.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private String Error = null;
        String data = "";
        int sizeData = 0;

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Shared by the three failure paths: a non-success status, an unparseable reply, and
            // any other exception.
            final Runnable notUpdated = new Runnable() {
                public void run() {
                    progress.dismiss();
                    Toast.makeText(context, "Mobile has not been updated, please try later!", Toast.LENGTH_LONG).show();
                }
            };
            URL url = null;
            BufferedReader reader = null;
            URLConnection conn;
            String sb = "";

            // Send data
            try {

                // Defined URL  where to send data
                url = new URL(params[0]);

                // Send POST data request
                if (!params[1].equals("")) {
                    // Each non-empty parameter is appended as "&key=value" with both parts
                    // URL-encoded, so the body starts with "&" and empty values are left out. For
                    // example, id 7, MOBILE, 9876543210 and flag 1 give
                    // "&user_id=7&field_name=MOBILE&field_value=9876543210&flag=1".
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") +
                            "=" + URLEncoder.encode(params[1].toString(), "UTF-8");
                }
                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("field_name", "UTF-8") + "=" + URLEncoder.encode(params[2].toString(), "UTF-8");
                }
                if (!params[3].equals("")) {
                    data += "&" + URLEncoder.encode("field_value", "UTF-8") + "=" + URLEncoder.encode(params[3].toString(), "UTF-8");
                }
                if (!params[4].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(params[4].toString(), "UTF-8");
                }
                // For an http(s) URL, setting doOutput makes the request a POST carrying the
                // written body.
                conn = url.openConnection();
                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();

                // Opening the input stream completes the request and waits for the reply; each
                // line is re-joined with "\n".
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb1 = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb1.append(line + "\n");
                }
                sb = sb1.toString();
                try {
                    // A reply that is not a JSON object, or one without "status", throws
                    // JSONException and ends in the failure toast.
                    JSONObject js = new JSONObject(sb);

                    if (js.getString("status").equalsIgnoreCase("success")) {
                        // The value is discarded, but getString still throws when "field_name" is
                        // missing, so a success reply without it skips saving and reports a
                        // failure.
                        js.getString("field_name");
                        // Saved under two keys; "return_mob_no" is the one onCreate reads to
                        // prefill the field next time.
                        String field_value = js.getString("field_value");
                        edit.putString("mobile_no", field_value);
                        edit.putString("return_mob_no", field_value);
                        // commit writes synchronously, which is acceptable here because this runs
                        // off the UI thread.
                        edit.commit();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                progress.dismiss();
                                Toast.makeText(context, "Mobile has been updated", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Notify the screen this one was opened from, chosen by the stored flag
                        Flag = pref.getString("flagtodetect", "");
                        // Each branch sends one broadcast in the default category carrying
                        // "is_mobilechanged" as an extra, then sets "ismyconnectiontabcalled" to
                        // false.
                        if (Flag.equals("1")){
                            Intent intent=new Intent();
                            intent.setAction("in.globalspace.android.SyncFinishedorder");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("IS_POSTPONE", "is_mobilechanged");
                            context.sendBroadcast(intent);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        } else if (Flag.equals("3")){
                            Intent intent=new Intent();
                            intent.setAction("in.globalspace.android.delnot");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("isgotdeldata", "is_mobilechanged");
                            context.sendBroadcast(intent);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        }else if (Flag.equals("4")){
                            // With flag "4", the "isSearchprdCreencalled" preference picks the
                            // action. When it is true, it is reset to false after sending, so the
                            // next flag-4 success takes the other branch unless it is set again.
                            boolean isSearchprdCreencalled = pref.getBoolean("isSearchprdCreencalled", false);
                            if (!isSearchprdCreencalled) {
                                Intent intent = new Intent();
                                intent.setAction("in.globalspace.android.SyncFinishedorderchemist");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("IS_POSTPONE", "is_mobilechanged");
                                context.sendBroadcast(intent);
                                edit.putBoolean("ismyconnectiontabcalled", false);
                                edit.commit();

                            } else {
                                Intent intent = new Intent();
                                intent.setAction("in.recieved.notification");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("IS_PRODUCTAVAILABLE", "is_mobilechanged");
                                context.sendBroadcast(intent);
                                edit.putBoolean("ismyconnectiontabcalled", false);
                                edit.commit();
                                edit.putBoolean("isSearchprdCreencalled", false);
                                edit.commit();
                            }
                        }
                        else if (Flag.equals("5")){
                            Intent intent=new Intent();
                            intent.setAction("in.globalspace.android.Staff");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("IS_PRODUCTAVAILABLE", "is_mobilechanged");
                            context.sendBroadcast(intent);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        }else{
                            Intent intent=new Intent();
                            intent.setAction("in.globalspace.android.delnot");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("isgotdeldata", "is_mobilechanged");
                            context.sendBroadcast(intent);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        }

                    }else {
                        ((Activity) context).runOnUiThread(notUpdated);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(notUpdated);
                }
            } catch (Exception ex) {
                // Any other failure, such as a malformed URL or an I/O error, keeps the message in
                // Error and shows the not-updated toast.
                Error = ex.getMessage();
                ((Activity) context).runOnUiThread(notUpdated);
            } finally {
                // If the connection failed before the reader was created, close throws here and
                // the exception is ignored.
                try {

                    reader.close();
                } catch (Exception ex) {
                }
            }


            // Holds the raw reply text, or empty if the request failed before the reply was read.
            return sb;
        }
    }
}
