/*
 * Builds its rows from the comma-separated "covere_pin_area_toshow" preference when constructed.
 * Tapping a row's delete icon posts the user id and that PIN to covered_pin_area.php on a
 * background AsyncTask. When the JSON reply has STATUS "1", its PIN_AREA string replaces the
 * preference and EditProfile.coveredPinArray, the rows are rebuilt from the preference and the
 * list redraws. Any other reply, including text that is not JSON, shows a retry toast and leaves
 * the rows unchanged.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.EditProfile;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.Internet;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Lists the PIN codes a stockist covers (the "covere_pin_area_toshow" preference). The delete icon
 * of a row removes that PIN through covered_pin_area.php; the PIN list the server returns is kept.
 */
public class CoveredPinAdapter extends RecyclerView.Adapter<CoveredPinAdapter.PinVH> {

    private final Activity activity;
    private final String userId;
    private final SharedPreferences pref;
    /**
     * The same list object is cleared and refilled by loadPins, never replaced.
     */
    private final ArrayList<String> pins = new ArrayList<>();

    public CoveredPinAdapter(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        this.pref = activity.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        loadPins();
    }

    private void loadPins() {
        pins.clear();
        // Blank pieces and surrounding spaces are dropped: "560001, ,560002," gives two rows,
        // "560001" and "560002", and an empty preference gives none.
        for (String pin : pref.getString("covere_pin_area_toshow", "").split(",")) {
            if (!pin.trim().equals("")) {
                pins.add(pin.trim());
            }
        }
    }

    @Override
    public PinVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PinVH(LayoutInflater.from(activity).inflate(R.layout.row_covered_pin, parent, false));
    }

    @Override
    public void onBindViewHolder(PinVH holder, int position) {
        // The PIN is captured at bind time, so the listener deletes the PIN this row showed when
        // it was bound.
        final String pin = pins.get(position);
        holder.pin.setText(pin);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Internet.checkConnection(activity)) {
                    // The order of the parameters (URL, user id, PIN) is the order doInBackground
                    // reads them by index.
                    new DeletePin().execute(Constants.urlAll + "covered_pin_area.php", userId, pin);
                } else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pins.size();
    }

    public class PinVH extends RecyclerView.ViewHolder {
        TextView pin;
        ImageView delete;

        public PinVH(View view) {
            super(view);
            pin = view.findViewById(R.id.tv_covered_pin);
            delete = view.findViewById(R.id.iv_delete_pin);
        }
    }

    private class DeletePin extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            OutputStreamWriter wr = null;
            try {
                // user_id is sent only when non-empty, while deleted_pin is always sent; each pair
                // starts with "&", so the body looks like "&user_id=12&deleted_pin=560001".
                if (!params[1].equals(""))
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
                data += "&" + URLEncoder.encode("deleted_pin", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
                // setDoOutput(true) turns the request into a POST that carries the form data as
                // its body.
                URLConnection conn = new URL(params[0]).openConnection();
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Reading the reply completes the request; its lines are joined back together,
                // each followed by "\n".
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (Exception ex) {
                // On any error, whatever was read so far, possibly nothing, is returned, and
                // onPostExecute treats unparsable text as a failure.
                ex.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
                try {
                    if (wr != null) {
                        wr.close();
                    }
                } catch (Exception ex) {
                }
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject rootObj = new JSONObject(result);
                // STATUS is read as a string and compared with "1" ignoring case.
                if (rootObj.getString("STATUS").equalsIgnoreCase("1")) {
                    String coveredPin = rootObj.getString("PIN_AREA");
                    // commit writes synchronously, so loadPins below reads the server's new list
                    // rather than the old one.
                    pref.edit().putString("covere_pin_area_toshow", coveredPin).commit();
                    // The same server string is split on commas here without the trimming and
                    // blank-skipping that loadPins applies.
                    EditProfile.coveredPinArray = coveredPin.split(",");
                    loadPins();
                    // The whole list is redrawn because removing one PIN can change every row's
                    // position.
                    notifyDataSetChanged();
                    Toast.makeText(activity, rootObj.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "PIN has not been removed, please try later!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "PIN has not been removed, please try later!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
