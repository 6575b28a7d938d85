/*
 * Lets a signed-in user change their password. It checks the typed old password against the one
 * saved in the "zomed_pref" preferences and rejects a new password that is blank or the same as
 * the old one. It then posts user_id, field_name "PASSWORD", the new value and the stored flag to
 * edit_profile.php on a background task. On a "success" JSON reply the task saves the returned
 * value as the password, shows a toast through the UI thread and sends a broadcast whose action
 * depends on the "flagtodetect" preference. Static fields carry state from onCreate and the click
 * handler into the task.
 */
package in.fenterio.chemist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class Passwordchanged extends AppCompatActivity {
    EditText enteroldpassword;
    EditText enternewpassword;
    Button buttonNextRegister;
    ImageView etbackbutton;
    Context context;
    static public String nametoshow, emailtoshow;
    /**
     * Password saved under the "password" preference, loaded in onCreate; both the typed old
     * password and the trimmed new one are compared against it.
     */
    public static String passwordtoshow = "";
    public static String oldpassword;
    public ProgressDialog progress;
    /**
     * Read from "user_id_signin"; when it is empty the click handler starts no request and shows
     * no message.
     */
    static String user_id = "";
    /**
     * Value of "flagtodetect": picks the back-button target here, is sent as the "flag" parameter,
     * and is re-read by the task after a successful update to pick the broadcast.
     */
    static String Flag;
    static String sign_in_check;
    /**
     * Static so the background task can write the new password with the same editor.
     */
    static SharedPreferences.Editor edit;
    SharedPreferences pref;
    /**
     * Passed to the task as its first argument.
     */
    public static String serverUrl = Constants.urlAll + "edit_profile.php";
    public static String field_name;
    /**
     * field_name is fixed to "PASSWORD" in onCreate and field_value is the new password text; both
     * become form parameters of the same names.
     */
    public static String field_value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.passwordchanged);
        context = this;
        // One dialog is created here and reused; it is shown once the request starts and dismissed
        // only by the task's UI-thread runnables.
        progress = new ProgressDialog(context);
        enteroldpassword = (EditText) findViewById(R.id.enteroldpassword);
        enternewpassword = (EditText) findViewById(R.id.enternewpassword);
        buttonNextRegister = (Button) findViewById(R.id.buttonNextRegister);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        field_name = "PASSWORD";
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        Flag = pref.getString("flagtodetect", "");

        sign_in_check = pref.getString("sign_in_check", "");
        passwordtoshow = pref.getString("password", "");
        user_id = pref.getString("user_id_signin", "");

        buttonNextRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any validation, so offline users only ever see
                // the connection toast.
                if (Internet.checkConnection(context)) {
                    oldpassword = enteroldpassword.getText().toString();
                    // Exact, case-sensitive comparison with no trimming: " abc" does not match a
                    // saved "abc".
                    if (oldpassword.equals(passwordtoshow)) {
                        try {
                            // getCurrentFocus can return null when no view has focus; the
                            // resulting exception is swallowed so validation still runs.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {

                        }
                        field_value = enternewpassword.getText().toString();
                        // Checks use the trimmed text but the untrimmed field_value is sent, so "
                        // new1 " passes and is posted with its spaces.
                        if (field_value.trim().equals("")) {
                            Toast toast = Toast.makeText(context, "Please fill the relative info... ", Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (field_value.trim().equals(passwordtoshow)) {
                            Toast toast = Toast.makeText(context, "Old password should not match with the new password! ", Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            // field_name is always "PASSWORD" and field_value was checked
                            // non-blank above, so in practice this only stops an empty user_id.
                            if (!user_id.equals("") && !field_name.equals("") && !field_value.equals("")) {
                                // Argument order must match the urls indexes in doInBackground: 0
                                // URL, 1 user_id, 2 field_name, 3 field_value, 4 flag. The dialog
                                // is non-cancelable, so it stays until the task dismisses it.
                                new LongOperation().execute(serverUrl, user_id, field_name, field_value, Flag);
                                progress.setMessage("Loading...");
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.setCancelable(false);
                                progress.setIndeterminate(true);
                                progress.show();
                            }
                        }
                    } else {
                        Toast toast = Toast.makeText(context, "Incorrect old password", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags "5", "2", "32" and "3" all open editprofileforstaff; any other value,
                // including an empty one, opens Editprofileforchange. This activity stays on the
                // back stack.
                if (Flag.equals("5")) {

                    Intent i = new Intent(Passwordchanged.this, editprofileforstaff.class);
                    Passwordchanged.this.startActivity(i);

                }  else if (Flag.equals("2") || Flag.equals("32")) {
                    Intent i = new Intent(Passwordchanged.this, editprofileforstaff.class);
                    Passwordchanged.this.startActivity(i);
                } else if (Flag.equals("3")) {
                    Intent i = new Intent(Passwordchanged.this, editprofileforstaff.class);
                    Passwordchanged.this.startActivity(i);
                } else {
                    Intent i = new Intent(Passwordchanged.this, Editprofileforchange.class);
                    Passwordchanged.this.startActivity(i);
                }


            }
        });


    }

    /**
     * Sends the form and handles the reply entirely inside doInBackground; every UI change goes
     * through runOnUiThread on context, so onPostExecute is not needed.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private String Error = null;
        String data = "";
        int sizeData = 0;

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... urls) {
            // Shared by three failure paths: a non-"success" status, a JSONException while reading
            // the reply, and any other exception during the request.
            final Runnable notUpdated = new Runnable() {
                public void run() {
                    progress.dismiss();
                    Toast toast = Toast.makeText(context, "Password has not been updated, please try later!", Toast.LENGTH_LONG);
                    toast.show();
                }
            };
            String myresponse = "";
            URL url;

            // initialize

            BufferedReader reader = null;


            // Send data
            try {


                // Defined URL  where to send data
                url = new URL(urls[0]);

                // Each parameter is appended only when non-empty, and each starts with "&", so the
                // body begins with "&". Example: "7", "PASSWORD", "x y", "" gives
                // "&user_id=7&field_name=PASSWORD&field_value=x+y", since URLEncoder turns a space
                // into "+".
                if (!urls[1].equals(""))
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") + "="
                            + URLEncoder.encode(urls[1], "UTF-8");

                if (!urls[2].equals(""))
                    data += "&" + URLEncoder.encode("field_name", "UTF-8") + "="
                            + URLEncoder.encode(urls[2], "UTF-8");

                if (!urls[3].equals(""))
                    data += "&" + URLEncoder.encode("field_value", "UTF-8") + "="
                            + URLEncoder.encode(urls[3], "UTF-8");

                // With an empty flag preference the "flag" parameter is left out altogether.
                if (!urls[4].equals(""))
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "="
                            + URLEncoder.encode(urls[4], "UTF-8");


                // Send POST data request

                URLConnection conn = url.openConnection();
                // Enables the request body; for HTTP connections this turns the request into a
                // POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The body must be written and closed before getInputStream, which sends the
                // request and waits for the reply.
                wr.close();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Every line gets "\n" appended, so the response string ends with a newline.
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }


                myresponse = sb.toString();


                try {
                    JSONObject myAnswerJsonObject = new JSONObject(myresponse);
                    // The reply must be a JSON object with "status"; the match ignores case. A
                    // missing key makes getString throw, which falls through to notUpdated.
                    if (myAnswerJsonObject.getString("status").equalsIgnoreCase("success")) {
                        // The value is discarded, but the key must still be present or a
                        // JSONException reports the update as failed.
                        myAnswerJsonObject.getString("field_name");
                        final String field_value = myAnswerJsonObject.getString("field_value");

                        // The saved password becomes the server's echoed value, not the typed
                        // text; commit writes synchronously, which is acceptable on this worker
                        // thread.
                        edit.putString("password", field_value);
                        edit.commit();

                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                progress.dismiss();

                                Toast toast = Toast.makeText(context, "Password has been updated", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        });


                        // Read again from preferences rather than trusting the static, which the
                        // task itself does not otherwise refresh.
                        Flag = pref.getString("flagtodetect", ""); // getting String
                        // "1" and any unlisted flag send SyncFinishedorder with IS_POSTPONE; "3"
                        // sends delnot with isgotdeldata; "5" sends Staff with
                        // IS_PRODUCTAVAILABLE; "4" depends on a second preference. Every branch
                        // sets ismyconnectiontabcalled to false.
                        if (Flag.equals("1")) {
                            Intent i = new Intent();
                            i.setAction("in.globalspace.android.SyncFinishedorder");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.putExtra("IS_POSTPONE", "is_passwordchanged");
                            context.sendBroadcast(i);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        } else if (Flag.equals("3")) {
                            Intent i = new Intent();
                            i.setAction("in.globalspace.android.delnot");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.putExtra("isgotdeldata", "is_passwordchanged");
                            context.sendBroadcast(i);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        } else if (Flag.equals("4")) {


                            // When isSearchprdCreencalled is false the chemist order action is
                            // sent; when true the notification action is sent and the preference
                            // is cleared, so the next success takes the first path.
                            if (!pref.getBoolean("isSearchprdCreencalled", false)) {
                                Intent i = new Intent();
                                i.setAction("in.globalspace.android.SyncFinishedorderchemist");
                                i.addCategory(Intent.CATEGORY_DEFAULT);
                                i.putExtra("IS_POSTPONE", "is_passwordchanged");
                                context.sendBroadcast(i);
                                edit.putBoolean("ismyconnectiontabcalled", false);
                                edit.commit();
                            } else {
                                Intent i = new Intent();
                                i.setAction("in.recieved.notification");
                                i.addCategory(Intent.CATEGORY_DEFAULT);
                                i.putExtra("IS_PRODUCTAVAILABLE", "is_passwordchanged");
                                context.sendBroadcast(i);
                                edit.putBoolean("ismyconnectiontabcalled", false);
                                edit.commit();

                                edit.putBoolean("isSearchprdCreencalled", false);
                                edit.commit();
                            }


                        } else if (Flag.equals("5")) {
                            Intent i = new Intent();
                            i.setAction("in.globalspace.android.Staff");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.putExtra("IS_PRODUCTAVAILABLE", "is_passwordchanged");
                            context.sendBroadcast(i);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();

                        } else {
                            Intent i = new Intent();
                            i.setAction("in.globalspace.android.SyncFinishedorder");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.putExtra("IS_POSTPONE", "is_passwordchanged");
                            context.sendBroadcast(i);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        }


                    } else {
                        ((Activity) context).runOnUiThread(notUpdated);
                    }
                } catch (JSONException e) {
                    // Malformed or non-object JSON is reported to the user as a failed update.
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(notUpdated);
                }

            } catch (Exception ex) {
                // Covers URL, encoding and I/O failures; the message is kept in Error but no other
                // code in this task reads it.
                Error = ex.getMessage();
                ((Activity) context).runOnUiThread(notUpdated);
            } finally {
                try {


                    // Close errors are swallowed so that cleanup never changes the outcome already
                    // shown to the user.
                    reader.close();
                } catch (Exception ex) {

                }
            }


            // Raw server text, or "" when the request failed before the reply was read.
            return myresponse;
        }


    }

}
