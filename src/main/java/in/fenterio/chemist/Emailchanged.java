/*
 * Lets the signed-in user change their email address and send it to the profile-editing endpoint.
 * The screen fills the field from the saved email, checks the trimmed input against a pattern, and
 * starts a background task that posts the change. When the reply is a success, the task saves the
 * email the server returns, shows a toast, and may broadcast an intent, chosen by the stored
 * screen flag, so other screens can refresh. The progress dialog, the preferences editor and Flag
 * are static fields shared between the click handler and the background thread. The back button
 * uses the same flag to pick which profile screen to reopen.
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

import org.json.JSONObject;

// This is the class for Email updating
public class Emailchanged extends AppCompatActivity {

    Button Emailupdatebutton;
    ImageView etbackbutton;
    EditText enterrmail;
    /**
     * field_name is set to "EMAIL" in onCreate, and field_value is refilled from the text box on
     * each click before the request starts.
     */
    public static String field_name;
    public static String field_value;
    /**
     * Created in onCreate and shown when a request starts. Only the task's dismissAndToast or
     * onDestroy close it.
     */
    public static ProgressDialog progress;
    String nametoshow;
    SharedPreferences pref;
    String emailtoshow = "";
    public static String user_id = "";
    /**
     * Read from "flagtodetect" in onCreate to route the back button. The background task reads it
     * again after a successful update and overwrites this static value.
     */
    static String Flag;
    Context context;
    /**
     * A static editor that the background task also uses, so preference writes happen off the main
     * thread through commit.
     */
    static SharedPreferences.Editor edit;
    /**
     * Built once, when the class loads, from the shared base URL.
     */
    public static String serverUrl = Constants.urlAll + "edit_profile.php";
    String emailPattern;
    public static String sign_in_check;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));

        }
        setContentView(R.layout.emailchanged);
        context = this;
        enterrmail = (EditText) findViewById(R.id.enteremail);
        Emailupdatebutton = (Button) findViewById(R.id.Emailupdatebutton);
        etbackbutton = (ImageView)findViewById(R.id.etbackbutton);
          // it makes progress bar
        progress=new ProgressDialog(context);
        field_name = "EMAIL";
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        Flag = pref.getString("flagtodetect", "");
        emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        sign_in_check = pref.getString("sign_in_check","");
        emailtoshow = pref.getString("emailtoshow", "");
        // If no user id is saved, a valid email passes the check below but no request is sent and
        // no message is shown.
        user_id = pref.getString("user_id_signin", "");
        enterrmail.setText(emailtoshow);

        Emailupdatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // this calls if the internet connection is there
                if (Internet.checkConnection(context)) {
                    //it makes the soft input keyboard hide
                    try {
                        // If no view has focus, getCurrentFocus() returns null and the call
                        // throws. The empty catch lets the click carry on to validation.
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Emailchanged.this
                                .getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ex) {
                    }

                   // This checks updated mail is valid or not
                    field_value = enterrmail.getText().toString().trim();
                    // The text is trimmed before the check, so field_value holds no leading or
                    // trailing spaces.
                    if (!field_value.matches(emailPattern)) {
                        Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                    }

                   // sends the user_id, new mail, field_name to API
                    else if (!"".equals(user_id) && !"".equals(field_name) && !"".equals(field_value)) {

                        // The five arguments map in order to urls[0] through urls[4] in
                        // doInBackground. The dialog is not cancelable, so it stays up until the
                        // task dismisses it or the activity is destroyed.
                        new LongOperation().execute(serverUrl, user_id, field_name, field_value, Flag);
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setCancelable(false);
                        progress.setIndeterminate(true);
                        progress.show();

                    }
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }

            }
        });
// this use to go on previous screen
        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags "5", "2", "32" and "3" all reopen editprofileforstaff. Any other value,
                // including an empty one, reopens Editprofileforchange. The clear-task and
                // clear-top flags make the target the root of a fresh task.
                if(Flag.equals("5"))
                {
                    Intent in = new Intent(Emailchanged.this, editprofileforstaff.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(in);
                }
                else if(Flag.equals("2") || Flag.equals("32"))
                {
                    Intent in = new Intent(Emailchanged.this, editprofileforstaff.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(in);
                }

                else if(Flag.equals("3"))
                {
                    Intent in = new Intent(Emailchanged.this, editprofileforstaff.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(in);
                }
                else
                {
                Intent in = new Intent(Emailchanged.this, Editprofileforchange.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(in);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog in case a request is still running, since a dialog left showing after
        // its activity is destroyed leaks its window.
        progress.dismiss();
        super.onDestroy();
    }

  // this class is for Email updation
    private class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Error keeps the last exception message, and data builds up the form body that is posted.
         */
        private String Error = null;
        String data = "";
        int sizeData = 0;


        @Override
        protected void onPreExecute() {

        }

        /**
         * The background thread must not touch views, so the dismiss and toast are posted to the
         * UI thread through the activity stored in context.
         */
        private void dismissAndToast(final String message) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }

        // sends the update to the API and handles its reply
        @Override
        protected String doInBackground(String... urls) {
            BufferedReader reader = null;
            String Content = "";
            try {
                URL url = new URL(urls[0]);
                if (!urls[1].equals("")) {
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") + "="
                            + urls[1].toString();
                }
                if (!urls[2].equals("")) {
                    data += "&" + URLEncoder.encode("field_name", "UTF-8") + "="
                            + urls[2].toString();
                }
                if (!urls[3].equals("")) {
                    data += "&" + URLEncoder.encode("field_value", "UTF-8") + "="
                            + URLEncoder.encode(urls[3].toString(), "UTF-8");
                }
                if (!urls[4].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "="
                            + urls[4].toString();
                }

                URLConnection conn = url.openConnection();
                // Turning on output makes an HTTP connection send its body as a POST.
                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(
                        conn.getOutputStream());

                // The body is written and closed before getInputStream, which sends the request
                // and waits for the reply.
                wr.write(data);
                wr.close();

                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response holds the result from API
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                Content = sb.toString();

                // parses the result of the API; a malformed reply lands in the catch below
                JSONObject jo = new JSONObject(Content);

                // The status is compared ignoring case. If a key is missing, getString throws
                // JSONException, which lands in the catch block.
                if (jo.getString("status").equalsIgnoreCase("success")) {
                    jo.getString("field_name");
                    // What is saved is the email the server echoes back, not the text that was
                    // typed.
                    String field_value = jo.getString("field_value");
                    edit.putString("emailtoshow", field_value);
                    // commit writes synchronously, which is fine because this runs on the
                    // background thread.
                    edit.commit();
                    dismissAndToast("Email ID has been updated");
                    // notify the other screens about the change
                    Flag = pref.getString("flagtodetect", "");
                    // Flag "1" sends one broadcast action, flag "4" sends one of two actions
                    // depending on isSearchprdCreencalled, and any other flag sends nothing.
                    if (Flag.equals("1")) {
                        Intent in = new Intent();
                        in.setAction("in.globalspace.android.SyncFinishedorder");
                        in.addCategory(Intent.CATEGORY_DEFAULT);
                        // Receivers can tell from this extra's value that the broadcast came from
                        // an email change.
                        in.putExtra("IS_POSTPONE", "is_emailchanged");
                        context.sendBroadcast(in);
                        edit.putBoolean("ismyconnectiontabcalled", false);
                        edit.commit();
                    } else if (Flag.equals("4")) {
                      if(!pref.getBoolean("isSearchprdCreencalled",false))
                      {
                        Intent in = new Intent();
                        in.setAction("in.globalspace.android.SyncFinishedorderchemist");
                        in.addCategory(Intent.CATEGORY_DEFAULT);
                        in.putExtra("IS_POSTPONE", "is_emailchanged");
                        context.sendBroadcast(in);
                        edit.putBoolean("ismyconnectiontabcalled", false);
                        edit.commit();
                      }
                      else
                      {
                          Intent in = new Intent();
                          in.setAction("in.recieved.notification");
                          in.addCategory(Intent.CATEGORY_DEFAULT);
                          in.putExtra("IS_PRODUCTAVAILABLE", "is_emailchanged");  // it is a flag for to check from which screen these broadcast is called
                          context.sendBroadcast(in);
                          edit.putBoolean("ismyconnectiontabcalled", false);
                          edit.commit();
                          // Clearing this flag means the next email update under flag "4" sends
                          // the other broadcast action.
                          edit.putBoolean("isSearchprdCreencalled", false);
                          edit.commit();
                      }
                    }


                } else {
                    dismissAndToast("Name has not been updated, please try later!");
                }

            } catch (Exception ex) {
                // Network, stream and JSON failures all end here. Content may then be empty or
                // hold a reply that could not be parsed.
                Error = ex.getMessage();
                dismissAndToast("Email ID has not been updated, please try later!");

            } finally {
                try {

                    // If the connection failed before the reader was created, reader is null, and
                    // the resulting exception is swallowed here.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            // return all the result held in reader
            return Content;
        }
    }
}
