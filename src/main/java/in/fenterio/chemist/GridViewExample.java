/*
 * Shows registered users in a grid, and opens a push-notification screen for the user that is
 * tapped. onCreate starts two background POST requests. LongOperation reads the "Android" array
 * from userdata.php, refills the application-wide Controller's user list and builds the grid
 * adapter from that Controller. Because the adapter is built from the Controller, a tapped
 * position indexes the same user in the Controller. tracker reads the "Track" array from
 * sendlocation.php into the static names and coordinates lists. The two tasks finish in no fixed
 * order.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridViewExample extends AppCompatActivity {
    Controller aController = null;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    AutoCompleteTextView auto;
    GridView gridView;
    Button track;
    /**
     * Overwritten by each parsed Track entry, so after a run they hold the last entry's raw
     * strings.
     */
    public static String latitude, longitude;
    public static ArrayList<String> lat_list;
    /**
     * Username and locations grow together, one entry each per parsed Track item, so equal indices
     * describe the same user.
     */
    public static ArrayList<String> Username;
    public static ArrayList<LatLng> locations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_view_android_example);
        context = this;
        gridView = (GridView) findViewById(R.id.gridView1);
        track = (Button) findViewById(R.id.track);
        // The cast requires the application object to be a Controller; it keeps the user list
        // outside this activity.
        aController = (Controller) getApplicationContext();
        String urlgetlocation = Constants.urlString + "userdata.php";
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
         boolean isbackpressed = pref.getBoolean("isbackpressed", false);
        // The static lists are recreated on each onCreate, so results from an earlier instance are
        // discarded.
        lat_list = new ArrayList<String>();
        Username = new ArrayList<String>();
        locations = new ArrayList<LatLng>();
        // doInBackground reads params[0] to params[3], so all four are needed; an empty string
        // leaves that field out of the body.
        new LongOperation().execute(urlgetlocation, "rrr", "", "");
        new tracker().execute(Constants.urlString + "sendlocation.php", "track", "", "");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                TelephonyManager tManager = (TelephonyManager) getBaseContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // The device's own id is sent as "sendfrom" along with the tapped user's details.
                String uuid1 = tManager.getDeviceId();
                // Get Clicked Item Data
                String imei = aController.getUserData(position).getIMEI();
                // The position works as an index here because the grid adapter was built from this
                // same Controller.
                String name = aController.getUserData(position).getName();
                Intent i = new Intent(getApplicationContext(), SendPushNotification.class);
                i.putExtra("name", name);
                i.putExtra("imei", imei);
                i.putExtra("sendfrom", uuid1);
                startActivity(i);
            }
        });
        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // commit() writes synchronously. It runs after super.onBackPressed has started finishing
        // the activity.
        edit.putBoolean("isbackpressed", true);
        edit.commit();
    }


    /**
     * POSTs form data to the URL in params[0], then turns the JSON reply into UserData entries
     * shown in the grid.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {

        private String Error = null;
        /**
         * Created with the activity as its context, and shown only while the request runs.
         */
        private ProgressDialog Dialog = new ProgressDialog(GridViewExample.this);
        String data = "";
        int sizeData=0;

        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Getting registered users ..");
            Dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader=null;
            String Content = "";
            try{
                URL url = new URL(params[0]);
                // Field names are URL-encoded but the values are appended as given. For example,
                // params "rrr", "", "" give the body "&data=rrr", with a leading ampersand.
                if (!params[1].equals("")) {
                    data += "&" + URLEncoder.encode("data", "UTF-8") + "=" + params[1].toString();
                }
                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("data2", "UTF-8") + "=" + params[2].toString();
                }
                if (!params[3].equals("")) {
                    data += "&" + URLEncoder.encode("data3", "UTF-8") + "=" + params[3].toString();
                }
                Log.i("GCM", data);
                URLConnection conn = url.openConnection();
                // Enabling output turns the HTTP request into a POST that carries the body written
                // below.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Reading the input stream sends the request and waits for the server's reply.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                Content = sb.toString();
            } catch (Exception ex) {
                // Only the message is kept, and Content stays "" because it is assigned only after
                // the whole reply has been read.
                Error = ex.getMessage();
            }
            finally {
                try{
                    reader.close();
                }
                catch(Exception ex) {}
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String Content) {
            Dialog.dismiss();
            // After a network error the dialog is just dismissed, and nothing else is shown.
            if (Error == null) {
                try {
                    // Get JSON Array from the response
                    JSONObject jsonObj = new JSONObject(Content);
                    JSONArray users = jsonObj.getJSONArray("Android");
                    // Delete All Previous Data
                    aController.clearUserData();
                    // The clear runs only after an "Android" array has been found, so a reply
                    // without that array leaves the old users in place.
                    int sizeUsers = users.length();
                    for (int i = 0; i < sizeUsers; i++) {
                        JSONObject c = users.getJSONObject(i);
                        // optString gives "" for a missing key, so a user with no imei or name is
                        // still added, with empty values.
                        String imei = c.optString("imei").toString();
                        String name = c.optString("name").toString();
                        Log.i("GCM","---"+name);
                        UserData user = new UserData();
                        user.setIMEI(imei);
                        user.setName(name);
                        // Add user to the controller
                        GridViewExample.this.aController.setUserData(user);
                    }
                    // Show the controller's users in the grid
                    CustomGridAdapter adapter = new CustomGridAdapter(getBaseContext(), aController);
                    // The grid is given a new adapter on every successful load rather than having
                    // an existing one refreshed.
                    GridViewExample.this.gridView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply, or one without an "Android" array, reaches the user only
                    // as this toast.
                    Toast.makeText(getBaseContext(), "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Sends only params[1], under the key data1. For example, "track" gives the body
     * "&data1=track". It fills the static tracking lists from the reply.
     */
    public class tracker extends AsyncTask<String, Void, String> {
        private String Error = null;
        String data = "";
        int sizeData=0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Get Share Data in Background Thread
            BufferedReader reader=null;
            String Content = "";
            try{
                URL url = new URL(params[0]);
                if (!params[1].equals("")) {
                    data += "&" + URLEncoder.encode("data1", "UTF-8") + "=" + params[1].toString();
                }
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                Content = sb.toString();
                // The raw reply is logged before it is parsed.
                Log.v("content", Content);
            } catch (Exception ex) {
                Error = ex.getMessage();
            }
            finally {
                try{
                    reader.close();
                }
                catch(Exception ex) {}
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String Content) {
            // Show Response JSON Content
            if (Error != null) {

                // Only the exception message is shown; an empty Content is not parsed.
                Toast.makeText(getBaseContext(), "Error: " + Error,
                        Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Get JSON Array from the response
                    JSONObject jsonObj = new JSONObject(Content);
                    // Expects a "Track" array. The "let" value goes into latitude and the "lon"
                    // value into longitude, and LatLng receives them in that order.
                    JSONArray users = jsonObj.getJSONArray("Track");
                    int sizeUsers = users.length();
                    for (int i = 0; i < sizeUsers; i++) {
                        JSONObject c = users.getJSONObject(i);
                        String imei = c.optString("imei").toString();
                        String name = c.optString("name").toString();
                        latitude = c.optString("let").toString();
                        longitude = c.optString("lon").toString();
                        // An empty or non-numeric value throws NumberFormatException, which ends
                        // the loop. Entries added before it stay in the lists.
                        double lat = Double.parseDouble(latitude);
                        double lon = Double.parseDouble(longitude);
                        // Both lists are appended only after both coordinates parse, which keeps
                        // them the same length.
                        locations.add(new LatLng(lat,lon));
                        Username.add(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
