/*
 * Shows another user's profile (name, address, mobile and alternate number) and lets the signed-in
 * user send a connection request to it. The constructor packs the details into the fragment's
 * arguments, and onCreateView reads them back. onCreateView then stores the viewed name in the
 * "zomed_pref" preferences, works out a sender device id, fills the text views and wires the send
 * button. A tap starts LongOperation, which posts form fields to sendpush.php off the main thread.
 * From the "status" in the JSON reply it updates the button and shows a toast through
 * runOnUiThread, while a starting request status of "pending" shows the button as already sent and
 * disabled.
 */
package in.fenterio.chemist.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ViewProfileSuggestedChemistMyConnectionsFragment extends Fragment
{
    /**
     * tvsend is the send button; after a request is sent or found pending, its text becomes
     * "Request Sent" in teal.
     */
    TextView tvAddress, tvName, tvMobile, tvPhone, tvsend;
    /**
     * flag and accept are set to "1" in onCreateView and go with every request; sendfrom stays ""
     * unless a device id can be read.
     */
    String serverURL = "", sendfrom = "", name = "", imeitosend = "", altmobileno = "", flag = "", accept = "", requestStatus = "";
    /**
     * Static, so every instance of this fragment shares the last status read from the server, and
     * it is written from the background thread.
     */
    static String success;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * IdTosend goes to the server as employee_id_to and UserId as employee_id_from; imeitosend is
     * the recipient sent as sendtoimei.
     */
    String UserId, sign_in_check, Acceptname, mobileno, employee_id_to, employee_id_from, StrAddress, IdTosend;

    /**
     * altmobileno must not be null, because it is compared with the literal text "null" before
     * anything else. The other arguments are kept as given, in the fragment's arguments.
     */
    public ViewProfileSuggestedChemistMyConnectionsFragment(String sendtoimei, String name, String employee_id_to, String employee_id_from, String Address, String mobileno, String altmobileno, String Send_to_id, String requestStatus)
    {
        Bundle args = new Bundle();
        args.putString("sendtoimei", sendtoimei);
        args.putString("name", name);
        args.putString("employee_id_to", employee_id_to);
        args.putString("employee_id_from", employee_id_from);
        args.putString("address", Address);
        args.putString("mobileno", mobileno);
        args.putString("altmobileno", altmobileno);
        args.putString("Send_to_id", Send_to_id);
        args.putString("requestStatus", requestStatus);

        // The literal text "null" (for example from a JSON field) replaces the value stored just
        // above, so the profile shows a readable message instead.
        if (altmobileno.equals("null"))
        {
            args.putString("altmobileno", "No Alternate Number Found");
        }
        setArguments(args);

    }

    /**
     * The framework recreates the fragment through this constructor, after a rotation or a process
     * restore; onCreateView reads the details from the arguments it keeps.
     */
    public ViewProfileSuggestedChemistMyConnectionsFragment()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The application context outlives the view, so LongOperation can still use it for toasts
        // after the user has left the screen.
        context = getActivity().getApplicationContext();
        imeitosend = getArguments().getString("sendtoimei");
        Acceptname = getArguments().getString("name");
        employee_id_to = getArguments().getString("employee_id_to");
        employee_id_from = getArguments().getString("employee_id_from");
        StrAddress = getArguments().getString("address");
        mobileno = getArguments().getString("mobileno");
        altmobileno = getArguments().getString("altmobileno");
        IdTosend = getArguments().getString("Send_to_id");
        requestStatus = getArguments().getString("requestStatus");
        DBAdapter.init(context);
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // commit writes synchronously, so the viewed name is in preferences before this method
        // returns.
        edit.putString("Nametobereturn", Acceptname);
        edit.commit();

        sign_in_check = pref.getString("sign_in_check", "");
        // With no signed-in user this is "", and LongOperation then leaves employee_id_from out of
        // the request.
        UserId = pref.getString("user_id_signin","");

        DBAdapter dbAdapter = new DBAdapter();
        Cursor cursor = dbAdapter.open().rawQuery(" select * from tbl_gst_user",null);
        if(cursor!=null && cursor.moveToNext())
        {
            do
            {
            }while (cursor.moveToNext());
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.fragment_view_profile_suggetsed_chemist_my_connections, container, false);
        // The sender id "fromtoimei" is read only when READ_PHONE_STATE is granted; otherwise it
        // stays "" and LongOperation omits it. From API 28 the ANDROID_ID setting is used, API 26–27
        // use getImei, and older releases use getDeviceId.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null ANDROID_ID leaves sendfrom as "", so the request goes without fromtoimei.
                if (android_id != null) {
                    sendfrom = android_id;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // getImei can return null, and then the equals check on urls[2] in doInBackground
                // throws, so the catch shows the not-sent toast.
                sendfrom = tManager.getImei();
            } else {
                sendfrom = tManager.getDeviceId();
            }
        }
        tvsend = (TextView) rootview.findViewById(R.id.tvSendRequest);
        tvName = (TextView) rootview.findViewById(R.id.tvName);
        tvAddress = (TextView) rootview.findViewById(R.id.tvAddress);
        tvPhone = (TextView) rootview.findViewById(R.id.tvPhone);
        tvMobile = (TextView) rootview.findViewById(R.id.tvMobile);

        tvName.setText(Acceptname);
        tvAddress.setText(StrAddress);
        tvMobile.setText(mobileno);
        tvPhone.setText(altmobileno);
        // The button starts enabled, and the check below disables it when requestStatus is
        // "pending", in any letter case.
        tvsend.setEnabled(true);

        if(requestStatus.equalsIgnoreCase("pending")){
            tvsend.setTextColor(Color.parseColor("#01B1B1"));
            tvsend.setText("Request Sent");
            tvsend.setEnabled(false);

        }

        // Every request posts to this script under the base URL from Constants.urlAll.
        serverURL =  Constants.urlAll+"sendpush.php";
        flag = "1";
        accept="1";

        tvsend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The signed-in shop's name: "Shop" gives "Friend Request Sent By Shop".
                String from = "Friend Request Sent By " + pref.getString("Nmetsnd", "");
                // Positions matter: 0 URL, 1 sendtoimei, 2 fromtoimei, 3 message, 4 flag, 5
                // accept, 6 employee_id_to, 7 employee_id_from. A new task is made for each tap
                // because an AsyncTask runs only once.
                new LongOperation().execute(serverURL, imeitosend, sendfrom, from, flag, accept, IdTosend, UserId);
            }
        });

        return rootview;
    }

    /**
     * An inner class, so it reads the fragment's context and tvsend directly and must run while
     * the fragment is attached.
     */
    public class LongOperation extends AsyncTask<String, Void, String>
    {
        private String Error = null;
        /**
         * Each field is appended with a leading "&", so the body begins with "&"; a new task
         * starts with an empty body.
         */
        String data ="";
        int sizeData = 0;

        protected void onPreExecute() {

        }

        /**
         * Builds a form body from the non-empty arguments, posts it, reads the whole reply, parses
         * its "status" and posts the matching UI change to the main thread. It returns the raw
         * reply text.
         */
        protected String doInBackground(String... urls)
        {
            // Shared by the unknown-status branch and the catch, so both show the same toast.
            final Runnable notSent = new Runnable() {
                public void run() {
                    Toast.makeText(context, "Friend Request Not sent", Toast.LENGTH_SHORT).show();
                }
            };
            String jsonString = "";
            BufferedReader reader = null;
            OutputStreamWriter wr = null;
            try {
                URL url = new URL(urls[0]);
                URLConnection conn = null;

                // For example, recipient "abc" and message "Friend Request Sent By Shop" add
                // "&sendtoimei=abc&message=Friend+Request+Sent+By+Shop", because URLEncoder turns
                // spaces into "+". Empty values are skipped, but a null value throws and ends in
                // the catch.
                if (!urls[1].equals("")) {
                    data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" + URLEncoder.encode(urls[1], "UTF-8");
                }
                if (!urls[2].equals("")) {
                    data += "&" + URLEncoder.encode("fromtoimei", "UTF-8") + "=" + URLEncoder.encode(urls[2], "UTF-8");
                }
                if (!urls[3].equals("")) {
                    data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(urls[3], "UTF-8");
                }
                if (!urls[4].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(urls[4], "UTF-8");
                }
                if (!urls[5].equals("")) {
                    data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" + URLEncoder.encode(urls[5], "UTF-8");
                }
                if (!urls[6].equals("")) {
                    data += "&" + URLEncoder.encode("employee_id_to", "UTF-8") + "=" + URLEncoder.encode(urls[6], "UTF-8");
                }
                if (!urls[7].equals("")) {
                    data += "&" + URLEncoder.encode("employee_id_from", "UTF-8") + "=" + URLEncoder.encode(urls[7], "UTF-8");
                }

                conn = url.openConnection();
                // Enabling output makes an HTTP connection send the body below as a POST.
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Getting the input stream completes the request and waits for the reply; an HTTP
                // error status throws here and lands in the catch.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                // Each line ends with an added "\n", which the JSON parser treats as whitespace.
                jsonString = sb.toString();
                // The reply must be a JSON object with a "status" string. Bad JSON or a missing
                // key ends in the catch, which shows a not-sent toast.
                JSONObject jsonObj = new JSONObject(jsonString);
                success = jsonObj.getString("status");

                // On "success" the button is also disabled, so the same request cannot be sent
                // twice from this screen.
                if (success.equalsIgnoreCase("success")) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            tvsend.setTextColor(Color.parseColor("#01B1B1"));
                            tvsend.setEnabled(false);
                            Toast.makeText(context, "Friend Request sent", Toast.LENGTH_SHORT).show();
                            tvsend.setTextColor(Color.parseColor("#01B1B1"));
                            tvsend.setText("Request Sent");
                        }
                    });

                } else if (success.equalsIgnoreCase("already sent")) {


                    // The button shows "Request Sent" but stays enabled, unlike the success case.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "Friend Request already sent", Toast.LENGTH_SHORT).show();
                            tvsend.setTextColor(Color.parseColor("#01B1B1"));
                            tvsend.setText("Request Sent");
                        }
                    });


                } else {

                    // Any other status string, such as "failed", only shows the not-sent toast and
                    // leaves the button as it was.
                    getActivity().runOnUiThread(notSent);
                }
            } catch (Exception e) {
                // The message is kept in Error and a not-sent toast is shown.
                Error = e.getMessage();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(notSent);
                }
            } finally {
                // Each close sits in its own try, so a failure closing the writer still lets the
                // reader be closed.
                try {
                    if (wr != null) {
                        wr.close();
                    }
                } catch (Exception ex) {
                }
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            // Returns the raw reply, or "" if reading failed; onPostExecute does nothing with it.
            return jsonString;
        }

        /**
         * All UI changes were already posted from doInBackground, so nothing is left to do here.
         */
        @Override
        protected void onPostExecute(String Result)
        {
        }
    }
}
