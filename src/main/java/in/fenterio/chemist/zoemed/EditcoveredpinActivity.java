/*
 * Lets the signed-in stockist add covered PIN codes, or manage them through CoveredPinAdapter in
 * delete mode. In add mode the typed text must be one or more six-digit codes separated by commas,
 * and a network must be present. AddPin then posts user_id and added_pin as form data on a
 * background thread. onPostExecute parses the JSON reply; on STATUS 1 it saves and shows PIN_AREA
 * and clears the input. Back, from either the icon or the system, returns to Editprofileforchange.
 */
package in.fenterio.chemist.zoemed;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.CoveredPinAdapter;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.Editprofileforchange;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.Internet;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Edits the PIN codes a stockist covers. The "pinidentify" extra picks the mode: "add" sends the
 * typed PINs (comma separated) to covered_pin_area.php, "delete" lists the covered PINs with a
 * delete icon each. The PIN list the server returns is kept as "covere_pin_area_toshow".
 */
public class EditcoveredpinActivity extends AppCompatActivity {

    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ProgressDialog progress;
    String user_id = "", pinidentify = "";
    TextView tvTitle, tvCoveredPins;
    EditText etAddPin;
    Button btnAddPin;
    LinearLayout llAddPin;
    RecyclerView rvCoveredPins;
    ImageView etbackbutton;
    String serverUrl = Constants.urlAll + "covered_pin_area.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editcoveredpin);
        context = this;
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        user_id = pref.getString("user_id_signin", "");
        pinidentify = getIntent().getStringExtra("pinidentify");
        // A missing extra means add mode, and so does any value other than "delete".
        if (pinidentify == null) {
            pinidentify = "add";
        }
        progress = new ProgressDialog(context);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);

        tvTitle = (TextView) findViewById(R.id.tv_coveredpin_title);
        tvCoveredPins = (TextView) findViewById(R.id.tv_coveredpin_list);
        etAddPin = (EditText) findViewById(R.id.et_add_pin);
        btnAddPin = (Button) findViewById(R.id.btn_add_pin);
        llAddPin = (LinearLayout) findViewById(R.id.ll_add_pin);
        rvCoveredPins = (RecyclerView) findViewById(R.id.rv_covered_pins);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        rvCoveredPins.setLayoutManager(new LinearLayoutManager(context));

        if (pinidentify.equals("delete")) {
            tvTitle.setText("Delete covered pin");
            llAddPin.setVisibility(View.GONE);
            tvCoveredPins.setVisibility(View.GONE);
            rvCoveredPins.setVisibility(View.VISIBLE);
            // Delete mode hands the user id to CoveredPinAdapter, which fills the list; this
            // activity does not load it.
            rvCoveredPins.setAdapter(new CoveredPinAdapter(this, user_id));
        } else {
            tvTitle.setText("Add covered pin");
            llAddPin.setVisibility(View.VISIBLE);
            rvCoveredPins.setVisibility(View.GONE);
        }
        // Shows the PIN list saved by the last successful add, or nothing if none has been saved.
        // It is set in both modes, although the view is hidden in delete mode.
        tvCoveredPins.setText(pref.getString("covere_pin_area_toshow", ""));

        btnAddPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pins = etAddPin.getText().toString().trim();
                if (pins.equals("")) {
                    Toast.makeText(context, "Please enter pin code", Toast.LENGTH_SHORT).show();
                } else if (!pins.matches("[0-9]{6}(,[0-9]{6})*")) {
                    Toast.makeText(context, "Pin code should be of 6 digits", Toast.LENGTH_SHORT).show();
                } else if (Internet.checkConnection(context)) {
                    // The dialog cannot be cancelled, so the screen is blocked until onPostExecute
                    // dismisses it.
                    progress.show();
                    // Parameters by position are 0 for the URL, 1 for the user id and 2 for the
                    // PIN text, and doInBackground reads them in that order.
                    new AddPin().execute(serverUrl, user_id, pins);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onBackPressed() {
        // Back always opens Editprofileforchange with no transition animation, clearing any
        // activities above an existing instance of it; this activity then finishes.
        Intent intent = new Intent(EditcoveredpinActivity.this, Editprofileforchange.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    private class AddPin extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            OutputStreamWriter wr = null;
            try {
                // Empty values are left out of the body. Each pair starts with "&", so the body
                // begins with one, as in "&user_id=7&added_pin=560001%2C560002", where URL
                // encoding turns each comma into %2C.
                if (!params[1].equals(""))
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
                if (!params[2].equals(""))
                    data += "&" + URLEncoder.encode("added_pin", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
                URLConnection conn = new URL(params[0]).openConnection();
                // Enabling output makes the HTTP request a POST that carries the written form
                // body.
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Reading the input stream waits for the reply; each line is kept with a newline
                // added after it.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (Exception ex) {
                // On any failure the text read so far is returned, possibly empty, and its JSON
                // parse in onPostExecute then fails and shows the failure toast.
                ex.printStackTrace();
            } finally {
                // Errors on close are swallowed, so the text already read is still returned.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
                try {
                    if (wr != null) wr.close();
                } catch (Exception ex) {
                }
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes whatever the reply is.
            progress.dismiss();
            try {
                JSONObject rootObj = new JSONObject(result);
                // STATUS is compared as text, ignoring case. Any value other than "1" counts as
                // failure, and a missing key or a reply that is not JSON ends in the catch with
                // the same message.
                if (rootObj.getString("STATUS").equalsIgnoreCase("1")) {
                    String coveredPin = rootObj.getString("PIN_AREA");
                    edit.putString("covere_pin_area_toshow", coveredPin);
                    // commit writes synchronously, so the saved list is stored before the screen
                    // shows it.
                    edit.commit();
                    tvCoveredPins.setText(coveredPin);
                    etAddPin.setText("");
                    Toast.makeText(context, rootObj.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Pin has not been updated, please try later!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Pin has not been updated, please try later!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
