/*
 * Lets the user edit their first name and sends the change to the server's profile-edit endpoint.
 * onCreate reads the user id and current name from the "zomed_pref" preferences, fills the text
 * box, and wires up the update and back buttons. The update button starts LongOperation, which
 * posts user_id, field_name and field_value in the background. On a "success" JSON status, the
 * returned value is written back to preferences, and a broadcast chosen by the stored
 * "flagtodetect" value tells other screens that the name changed. The progress dialog, preferences
 * editor and Flag are static and shared between the activity and its task.
 */
package in.fenterio.chemist.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Constants;
import in.fenterio.chemist.Editprofileforchange;
import in.fenterio.chemist.R;
import in.fenterio.chemist.editprofileforstaff;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Namechanged extends AppCompatActivity {
    /**
     * Static so the background task can dismiss it from the callbacks it posts to the UI thread.
     */
    public static ProgressDialog progress;
    static String sign_in_check = "";
    public static String user_id = "";
    public static String nametoshow;
    /**
     * Editor on "zomed_pref", set in onCreate before any listener can start an upload; the task
     * commits the new name through it.
     */
    static SharedPreferences.Editor edit;
    /**
     * onCreate sets this to "FST_NAME", and the task sends it as the field_name parameter.
     */
    public static String field_name;
    public static String field_value;
    public static String serverUrl = Constants.urlAll + "edit_profile.php";
    EditText Entername;
    Button Nameupdatebutton;
    Context context;
    ImageView etbackbutton;
    SharedPreferences pref;
    /**
     * Copy of the stored "flagtodetect" value, reread on each back press and after each successful
     * upload; it picks both the screen to return to and the broadcast to send.
     */
    static String Flag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. The colour is therefore applied only there,
        // and the draw-backgrounds flag must be set for it to take effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.namechanged);
        context = this;
        // Created once per screen and reused for every upload.
        progress = new ProgressDialog(context);
        Entername = (EditText) findViewById(R.id.entername);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        Nameupdatebutton = (Button) findViewById(R.id.Nameupdatebutton);
        field_name = "FST_NAME";
        disableSpecialChar(Entername);
        //Check user session
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        sign_in_check = pref.getString("sign_in_check", "");
        nametoshow = pref.getString("nametoshow", "");

        // If the id is empty, the update button only hides the keyboard, because an upload
        // requires a non-empty id.
        user_id = pref.getString("user_id_signin", "");
        Entername.setText(nametoshow);

        Nameupdatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check for internet
                if (Internet.checkConnection(context)) {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) Namechanged.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus can return null, so hiding the keyboard is wrapped in a
                        // try and any failure is ignored.
                        inputManager.hideSoftInputFromWindow ( Namechanged.this.getCurrentFocus().getWindowToken(), 0);
                    }catch (Exception e){}
                    //Get entered  data of user
                    field_value = Entername.getText().toString();
                    // Whitespace-only text counts as empty and shows a toast instead of uploading.
                    if(field_value.trim().equals("")){
                        Toast.makeText(context,"Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                    }else {
                    //Check user input data
                    if (!user_id.equals("") && !field_name.equals("") && !field_value.equals("")) {
                        //Start uploading data to server
                        new LongOperation().execute(serverUrl , user_id, field_name, field_value);
                        // The dialog cannot be cancelled. It is dismissed when the task
                        // finishes, whatever the outcome, or when this screen is destroyed.
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setCancelable(false);
                        progress.setIndeterminate(true);
                        // Although the task starts first, show still runs before any dismiss: the
                        // task posts its dismiss calls to the UI thread, which stays busy in this
                        // click handler until it returns.
                        progress.show();
                    }
                }
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Back button click
        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags "5", "2", "32" and "3" all return to the staff profile screen. Any other
                // value, including a missing flag read as empty, returns to Editprofileforchange.
                Flag = pref.getString("flagtodetect", "");
                if (Flag.equals("5")) {
                    Intent intent = new Intent(Namechanged.this, editprofileforstaff.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                } else if (Flag.equals("2")||Flag.equals("32")) {
                    Intent intent = new Intent(Namechanged.this, editprofileforstaff.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }else if(Flag.equals("3")){
                    Intent intent = new Intent(Namechanged.this, editprofileforstaff.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                }else {
                Intent intent = new Intent(Namechanged.this, Editprofileforchange.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }

        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window it is attached to.
        progress.dismiss();
        super.onDestroy();
    }

    /**
     * Returning "" drops the inserted text and returning null keeps it. The test asks whether the
     * whole inserted text occurs within the list of punctuation and space. So typing "@" is
     * dropped, but pasting "a@b" is not a substring and is kept. setFilters replaces any filters
     * the view already had.
     */
    private void disableSpecialChar(EditText Etnamesigninuser) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String Illegal = " !\"#$%&'()*+,-./:;<=>?@[\\]^`{|}~";
                if (source != null && Illegal.contains(""+source)) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        Etnamesigninuser.setFilters(new InputFilter[]{filter});

    }

    //Async class to send the new name to the server and handle its Json response
    private class LongOperation extends AsyncTask<String, Void, String> {
        // Required initialization
        private String Error = null;
        /**
         * POST body, built by doInBackground; each click creates a new task, so it starts empty
         * every time.
         */
        String data = "";
        int sizeData = 0;

        @Override
        protected void onPreExecute() {
        }

        /**
         * Called from the background thread on every failure path, so it moves to the UI thread to
         * dismiss the dialog and show the error toast.
         */
        private void showFailure() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    Toast.makeText(context, "Name has not been updated, please try later!", Toast.LENGTH_LONG).show();
                }
            });
        }

        // Call after onPreExecute method
        @Override
        protected String doInBackground(String... urls) {
            BufferedReader reader = null;
            OutputStreamWriter wr = null;
            // Send data
            String Content = "";
            try {
                // Defined URL where to send data
                URL url = new URL(urls[0]);
                // Parameters arrive in the order the click handler passes them: URL, user id,
                // field name, value. Each non-empty one is appended with a leading "&". For
                // example, user "7" renaming to "Ann" gives
                // "&user_id=7&field_name=FST_NAME&field_value=Ann".
                if (!urls[1].equals("")) {
                    data += "&" + URLEncoder.encode("user_id", "UTF-8")
                            + "=" + URLEncoder.encode(urls[1], "UTF-8");
                }
                if (!urls[2].equals("")) {
                    data += "&" + URLEncoder.encode("field_name", "UTF-8")
                            + "=" + URLEncoder.encode(urls[2], "UTF-8");

                }
                if (!urls[3].equals("")) {
                    data += "&" + URLEncoder.encode("field_value", "UTF-8")
                            + "=" + URLEncoder.encode(urls[3], "UTF-8");

                }
                // Send POST data request
                URLConnection conn = url.openConnection();
                // Enabling output makes the request a POST carrying the body; getInputStream then
                // waits for the server's reply.
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(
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
                Content = sb.toString();
                try {
                    JSONObject jsonResponse;
                    jsonResponse = new JSONObject(Content);
                    // A missing "status" key throws JSONException and ends in showFailure. Any
                    // status other than "success", compared ignoring case, also fails.
                    String status = jsonResponse.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        //Save the updated name to shared pref
                        jsonResponse.getString("field_name");
                        String emailtosavetoshow = jsonResponse.getString("field_value");
                        // The server's returned value, not the typed text, is stored under both
                        // keys so screens reading either key see the new name. A synchronous
                        // commit is acceptable because this runs off the UI thread.
                        edit.putString("Nmetsnd", emailtosavetoshow);
                        edit.putString("nametoshow", emailtosavetoshow);
                        edit.commit();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();
                                //Successfully updated
                                Toast.makeText(context, "Name has been updated", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Flag "1" and any unmatched value send the same SyncFinishedorder
                        // broadcast; "3", "4" and "5" each use a different action. Every branch
                        // resets "ismyconnectiontabcalled" to false.
                        Flag = pref.getString("flagtodetect", "");
                        if (Flag.equals("1")) {
                            Intent intent22 = new Intent();
                            intent22.setAction("in.globalspace.android.SyncFinishedorder");
                            intent22.addCategory(Intent.CATEGORY_DEFAULT);
                            intent22.putExtra("IS_POSTPONE", "is_namechanged");
                            context.sendBroadcast(intent22);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        } else if (Flag.equals("3")) {
                            Intent intent22 = new Intent();
                            intent22.setAction("in.globalspace.android.delnot");
                            intent22.addCategory(Intent.CATEGORY_DEFAULT);
                            intent22.putExtra("isgotdeldata", "is_namechanged");
                            context.sendBroadcast(intent22);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        } else if (Flag.equals("4")) {
                            // When the search-screen flag is set, the notification action is
                            // broadcast instead and the flag is cleared. The next rename under
                            // flag "4" then goes to the chemist order action.
                            boolean isSearchprdCreencalled=pref.getBoolean("isSearchprdCreencalled", false);
                            if (!isSearchprdCreencalled) {
                                Intent intent22 = new Intent();
                                intent22.setAction("in.globalspace.android.SyncFinishedorderchemist");
                                intent22.addCategory(Intent.CATEGORY_DEFAULT);
                                intent22.putExtra("IS_POSTPONE", "is_namechanged");
                                context.sendBroadcast(intent22);
                                edit.putBoolean("ismyconnectiontabcalled", false);
                                edit.commit();
                            }else {
                                Intent intent22 = new Intent();
                                intent22.setAction("in.recieved.notification");
                                intent22.addCategory(Intent.CATEGORY_DEFAULT);
                                intent22.putExtra("IS_PRODUCTAVAILABLE", "is_namechanged");
                                context.sendBroadcast(intent22);
                                edit.putBoolean("ismyconnectiontabcalled", false);
                                edit.commit();
                                edit.putBoolean("isSearchprdCreencalled", false);
                                edit.commit();
                            }
                        }else if(Flag.equals("5")){
                            Intent intent22 = new Intent();
                            intent22.setAction("in.globalspace.android.Staff");
                            intent22.addCategory(Intent.CATEGORY_DEFAULT);
                            intent22.putExtra("IS_PRODUCTAVAILABLE", "is_namechanged");
                            context.sendBroadcast(intent22);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        } else {
                            Intent intent22 = new Intent();
                            intent22.setAction("in.globalspace.android.SyncFinishedorder");
                            intent22.addCategory(Intent.CATEGORY_DEFAULT);
                            intent22.putExtra("IS_POSTPONE", "is_namechanged");
                            context.sendBroadcast(intent22);
                            edit.putBoolean("ismyconnectiontabcalled", false);
                            edit.commit();
                        }
                    } else {
                        //Error Found
                        showFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailure();
                }
            } catch (Exception ex) {
                // Covers a malformed URL, encoding, connection or read failure; the user sees the
                // same toast as for a rejected update.
                Error = ex.getMessage();
                showFailure();
            } finally {
                // Either stream is still null if the failure happened before it was opened; the
                // ignored exception covers that case and close errors alike.
                try {
                    wr.close();
                } catch (Exception ex) {
                }
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            // The raw response text, or an empty string if nothing was read.
            return Content;
        }
    }
}
