/*
 * Lets the user edit the stored shop name, which the screen pre-fills from shared preferences. On
 * Save, it posts the name with the user id and role flag to the profile endpoint on a background
 * task. On a success reply, the value the server echoes is saved, and a broadcast tells the open
 * dashboard to refresh its header; the role flag and a saved screen flag choose which broadcast.
 * Any other reply shows a failure toast. Static fields carry the progress dialog, editor and flag
 * into the task.
 */
package in.fenterio.chemist;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for changing the shop name. It sends the SHOP_NAME field to edit_profile.php and keeps
 * the name the server returns under "shopnametoshow" and "Nmetsnd" in "zomed_pref".
 */
public class ShopNamechanged extends AppCompatActivity {

    Button Shopnameupdatebutton;
    ImageView etbackbutton;
    EditText entershopname;
    /**
     * field_name is fixed to SHOP_NAME in onCreate; field_value is refreshed from the text box on
     * each click.
     */
    public static String field_name;
    public static String field_value;
    public static ProgressDialog progress;
    public static String user_id = "";
    /**
     * Role flag read from preferences; besides being sent to the server, it picks which broadcast
     * follows a successful update.
     */
    static String Flag;
    Context context;
    SharedPreferences pref;
    static SharedPreferences.Editor edit;
    public static String serverUrl = Constants.urlAll + "edit_profile.php";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 on, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_shop_namechanged);
        context = this;
        entershopname = (EditText) findViewById(R.id.entershopname);
        Shopnameupdatebutton = (Button) findViewById(R.id.Shopnameupdatebutton);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        progress = new ProgressDialog(context);
        field_name = "SHOP_NAME";
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Both values default to the empty string. An empty flag is left out of the request, and
        // an empty user id means nothing is sent.
        Flag = pref.getString("flagtodetect", "");
        user_id = pref.getString("user_id_signin", "");
        entershopname.setText(pref.getString("shopnametoshow", ""));

        Shopnameupdatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Internet.checkConnection(context)) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // If no view has focus, getCurrentFocus returns null; the resulting
                        // exception is swallowed so the send still goes ahead.
                        imm.hideSoftInputFromWindow(ShopNamechanged.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    field_value = entershopname.getText().toString();
                    // Whitespace-only input is rejected, but the untrimmed text is what gets sent,
                    // so "  Shop " keeps its spaces.
                    if (field_value.trim().equals("")) {
                        Toast.makeText(context, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                    } else if (!"".equals(user_id)) {
                        // The arguments map to urls[0..4] in this order: URL, user id, field name,
                        // value, flag.
                        new LongOperation().execute(serverUrl, user_id, field_name, field_value, Flag);
                        // The dialog is not cancelable, so the user waits until onPostExecute
                        // dismisses it.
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

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ShopNamechanged.this, Editprofileforchange.class);
                // If the profile screen is already in the back stack, CLEAR_TOP brings it forward
                // and closes the activities above it, including this one.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(in);
            }
        });
    }

    // Sends the new shop name to edit_profile.php and reads back the stored value
    private class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Form body built up per task; an AsyncTask runs only once, so each click starts with a
         * fresh, empty body.
         */
        String data = "";

        @Override
        protected String doInBackground(String... urls) {
            BufferedReader reader = null;
            String Content = "";
            try {
                URL url = new URL(urls[0]);
                // Empty arguments are left out of the body entirely; for example, an empty flag
                // sends only user_id, field_name and field_value.
                if (!urls[1].equals("")) {
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(urls[1], "UTF-8");
                }
                if (!urls[2].equals("")) {
                    data += "&" + URLEncoder.encode("field_name", "UTF-8") + "=" + URLEncoder.encode(urls[2], "UTF-8");
                }
                if (!urls[3].equals("")) {
                    data += "&" + URLEncoder.encode("field_value", "UTF-8") + "=" + URLEncoder.encode(urls[3], "UTF-8");
                }
                if (!urls[4].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(urls[4], "UTF-8");
                }
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                Content = sb.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // If the request failed before the reader was made, close throws and the exception
                // is ignored; the method then returns the empty Content.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String Content) {
            progress.dismiss();
            try {
                // An empty or non-JSON reply throws JSONException and lands in the failure toast
                // below.
                JSONObject jo = new JSONObject(Content);
                if (jo.getString("status").equalsIgnoreCase("success")) {
                    // Stores the name as the server echoes it back, not the typed text.
                    String shopname = jo.getString("field_value");
                    edit.putString("shopnametoshow", shopname);
                    edit.putString("Nmetsnd", shopname);
                    edit.commit();
                    Toast.makeText(context, "Shop name has been updated", Toast.LENGTH_LONG).show();
                    // The dashboards refresh their header from "Nmetsnd" on "is_namechanged".
                    Intent in = new Intent();
                    // Flag "4" sends one of two chemist-side broadcasts, depending on whether the
                    // saved isSearchprdCreencalled flag is set; every other flag uses the general
                    // order broadcast.
                    if (Flag.equals("4")) {
                        if (!pref.getBoolean("isSearchprdCreencalled", false)) {
                            in.setAction("in.globalspace.android.SyncFinishedorderchemist");
                            in.putExtra("IS_POSTPONE", "is_namechanged");
                        } else {
                            in.setAction("in.recieved.notification");
                            in.putExtra("IS_PRODUCTAVAILABLE", "is_namechanged");
                            // Clears the flag, so the next update takes the first branch unless
                            // the flag is set again.
                            edit.putBoolean("isSearchprdCreencalled", false);
                        }
                    } else {
                        in.setAction("in.globalspace.android.SyncFinishedorder");
                        in.putExtra("IS_POSTPONE", "is_namechanged");
                    }
                    in.addCategory(Intent.CATEGORY_DEFAULT);
                    context.sendBroadcast(in);
                    // This flag is reset after every successful update and committed together with
                    // the isSearchprdCreencalled reset from the branch above.
                    edit.putBoolean("ismyconnectiontabcalled", false);
                    edit.commit();
                } else {
                    Toast.makeText(context, "Shop name has not been updated, please try later!", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Shop name has not been updated, please try later!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
