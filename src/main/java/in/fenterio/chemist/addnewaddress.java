/*
 * Lets the user edit the four parts of the shipping address, pre-filled from shared preferences.
 * Save requires all four parts to be filled and the PIN to be six characters long. A background
 * task then posts only the parts that differ from the stored values, one request each, and stores
 * each value the server echoes. After the task, a broadcast tells the address screen to refresh
 * whether or not every part was saved, and the form closes only on full success.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.utils.Internet;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Form for the shop's shipping address (address, city, state, PIN). Each changed part is sent to
 * edit_profile.php as its own field (LANDMARK, CITY, STATE, POSTAL_CODE); the values the server
 * returns are kept in "zomed_pref" and shippingadress is told through ACTION_SYNC_changed_order.
 */
public class addnewaddress extends AppCompatActivity {

    /**
     * Index-aligned with PREF_KEYS and inputs: entry i is the server field for input i. For
     * example, index 1 pairs CITY with citynametoshow and the city box.
     */
    static final String[] FIELDS = {"LANDMARK", "CITY", "STATE", "POSTAL_CODE"};
    static final String[] PREF_KEYS = {"landmarktoshow", "citynametoshow", "statenametoshow", "pinnumbertoshow"};

    EditText[] inputs = new EditText[4];
    Button saveaddress;
    ImageView etbackbutton;
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ProgressDialog progress;
    String user_id = "", flag = "";
    String serverUrl = Constants.urlAll + "edit_profile.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewaddress);
        ctx = this;
        pref = ctx.getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();
        user_id = pref.getString("user_id_signin", "");
        flag = pref.getString("flagtodetect", "");
        // Set up once and reused for every save; it is not cancelable, so input is blocked until
        // onPostExecute dismisses it.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        inputs[0] = (EditText) findViewById(R.id.et_address_landmark);
        inputs[1] = (EditText) findViewById(R.id.et_address_city);
        inputs[2] = (EditText) findViewById(R.id.et_address_state);
        inputs[3] = (EditText) findViewById(R.id.et_address_pin);
        saveaddress = (Button) findViewById(R.id.btn_save_address);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        // Pre-fills each box with its stored value; the same stored value later decides whether
        // that part is sent.
        for (int i = 0; i < 4; i++) {
            inputs[i].setText(pref.getString(PREF_KEYS[i], ""));
        }

        saveaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] values = new String[4];
                for (int i = 0; i < 4; i++) {
                    values[i] = inputs[i].getText().toString().trim();
                    // Stops at the first empty box, so one toast covers any number of blanks.
                    if (values[i].equals("")) {
                        Toast.makeText(ctx, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Only the character count is checked here: "56001" is rejected, while any six
                // characters pass.
                if (values[3].length() != 6) {
                    Toast.makeText(ctx, "Pin number should be of 6 digits", Toast.LENGTH_SHORT).show();
                } else if (!Internet.checkConnection(ctx)) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    progress.show();
                    // The trimmed values are passed in input order, which matches FIELDS.
                    new SaveAddress().execute(values);
                }
            }
        });

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class SaveAddress extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... values) {
            for (int i = 0; i < 4; i++) {
                // Skips parts equal to their stored value; changing only the city sends a single
                // CITY request.
                if (values[i].equals(pref.getString(PREF_KEYS[i], ""))) {
                    continue;
                }
                try {
                    JSONObject jo = new JSONObject(post(FIELDS[i], values[i]));
                    // The first rejected or failed part stops the loop, but parts saved before it
                    // stay committed, so the stored address can end up partly updated.
                    if (!jo.getString("status").equalsIgnoreCase("success")) {
                        return false;
                    }
                    // Saves the server's echo of the value, which is what the next save compares
                    // against at the top of this loop.
                    edit.putString(PREF_KEYS[i], jo.getString("field_value"));
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        private String post(String field_name, String field_value) throws Exception {
            String data = "&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(user_id, "UTF-8")
                    + "&" + URLEncoder.encode("field_name", "UTF-8") + "=" + URLEncoder.encode(field_name, "UTF-8")
                    + "&" + URLEncoder.encode("field_value", "UTF-8") + "=" + URLEncoder.encode(field_value, "UTF-8");
            // The flag field is sent only when a role flag is stored.
            if (!flag.equals("")) {
                data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(flag, "UTF-8");
            }
            URLConnection conn = new URL(serverUrl).openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            // The writer is closed before the reply is read, which finishes the request body.
            try {
                wr.write(data);
                wr.flush();
            } finally {
                wr.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } finally {
                reader.close();
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            progress.dismiss();
            // Sent on success and failure alike, so the address screen also picks up any parts
            // committed before a failure.
            Intent changed = new Intent(shippingadress.ACTION_SYNC_changed_order);
            changed.addCategory(Intent.CATEGORY_DEFAULT);
            changed.putExtra("IS_ADDRESSCHANGED", "is_changed");
            sendBroadcast(changed);
            // On failure the form stays open with the user's entries, so they can retry.
            if (saved) {
                Toast.makeText(ctx, "Address has been updated", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(ctx, "Address has not been updated, please try later!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
