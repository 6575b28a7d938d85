/*
 * Shows a profile (name, address, mobile and alternate number) and sends a connection request for
 * it through sendpush.php. The constructor stores the details in the fragment's arguments.
 * onCreateView restores them, saves the viewed name to the "zomed_pref" preferences, reads the
 * last owner name from tbl_gst_user, picks a sender device id and fills the views. A tap on the
 * send button runs LongOperation in the background, which posts the form, parses "status" from the
 * JSON reply and updates the button and toasts on the main thread. A starting status of "pending"
 * shows the button as already sent and disabled.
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

public class ViewProfileSuggestedOwnerChemistMyConnectionsFragment extends Fragment
{
    /**
     * tvsend is the send button; Address is the view that shows StrAddress.
     */
    TextView Address,tvName,tvMobile,tvPhone,tvsend;
    /**
     * flag and accept are set to "1" in onCreateView; sendfrom stays "" unless a device id is
     * read.
     */
    String serverURL = "",name = "",imeitosend = "", sendfrom = "",flag = "",accept = "",requestStatus = "";
    /**
     * Static, so all instances of this fragment share the last status read from the server,
     * written from the background thread.
     */
    static String success;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String UserId;
    /**
     * stkempid goes to the server as employee_id_to, while UserId goes as employee_id_from.
     */
    String Acceptname,MobileNo, StrAddress,altmobile,sign_in_check,stkempid;

    /**
     * altmobileno must not be null, because it is compared with the text "null". sendToid becomes
     * the recipient id sent as "sendtoimei". The details are kept in the fragment's arguments.
     */
    public ViewProfileSuggestedOwnerChemistMyConnectionsFragment(String sendToid, String name, String Address, String MobileNO,String altmobileno, String stkempid, String requestStatus )
    {
        Bundle args = new Bundle();
        args.putString("sendToid", sendToid);
        args.putString("name", name);
        args.putString("address", Address);
        args.putString("mobile", MobileNO);
        args.putString("altmobile", altmobileno);
        args.putString("stkempid", stkempid);
        args.putString("requestStatus", requestStatus);
        // The literal text "null" replaces the alternate number stored above with a readable
        // message.
        if(altmobileno.equals("null")){
            args.putString("altmobile", "No alternate mobile number found");
        }
        setArguments(args);

    }

    /**
     * The framework recreates the fragment through this constructor, after a rotation or a process
     * restore; onCreateView reads the details from the arguments it keeps.
     */
    public ViewProfileSuggestedOwnerChemistMyConnectionsFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The application context is kept so that LongOperation can show toasts after the view is
        // gone.
        context = getActivity().getApplicationContext();
        imeitosend = getArguments().getString("sendToid");
        Acceptname = getArguments().getString("name");
        StrAddress = getArguments().getString("address");
        MobileNo = getArguments().getString("mobile");
        altmobile = getArguments().getString("altmobile");
        stkempid = getArguments().getString("stkempid");
        requestStatus = getArguments().getString("requestStatus");
        View rootview = inflater.inflate(R.layout.fragment_view_profile_suggested_owner_chemist_my_connections, container, false);
        DBAdapter.init(context);
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // commit writes at once, so the viewed name is saved before the view is built.
        edit.putString("Nametobereturn", Acceptname);
        edit.commit();

        sign_in_check = pref.getString("sign_in_check", "");
        // With no signed-in user this is "", and the request then has no employee_id_from.
        UserId = pref.getString("user_id_signin","");

        DBAdapter dbAdapter = new DBAdapter();
        Cursor cursor = dbAdapter.open().rawQuery(" select * from tbl_gst_user",null);
        if(cursor!=null && cursor.moveToNext())
        {
            // name ends up holding OWNER_NAME from the last row; with no rows it stays "".
            do
            {
                name = cursor.getString(cursor.getColumnIndex(Constants.OWNER_NAME));
            }while (cursor.moveToNext());
        }
        if(cursor!=null)
        {
            // The cursor is closed here once the owner name has been read.
            cursor.close();
        }

        // The sender id "fromtoimei" is read only when READ_PHONE_STATE is granted; otherwise it
        // stays "" and LongOperation omits it. From API 28 the ANDROID_ID setting is used, API 26–27
        // use getImei, and older releases use getDeviceId.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null ANDROID_ID keeps sendfrom as "".
                if (android_id != null) {
                    sendfrom = android_id;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A null from getImei makes the equals check on urls[2] throw in doInBackground,
                // so the catch shows the not-sent toast.
                sendfrom = tManager.getImei();
            } else {
                sendfrom = tManager.getDeviceId();
            }
        }
        tvsend = (TextView) rootview.findViewById(R.id.tvSendRequest);
        tvName = (TextView) rootview.findViewById(R.id.tvName);
        Address = (TextView) rootview.findViewById(R.id.tvAddress);
        tvMobile = (TextView) rootview.findViewById(R.id.tvMobile);
        tvPhone = (TextView) rootview.findViewById(R.id.tvPhone);
        Address.setText(StrAddress);
        tvPhone.setText(altmobile);
        tvName.setText(Acceptname);
        tvMobile.setText(MobileNo);

        // Every request posts to this script under the base URL from Constants.urlAll.
        serverURL =  Constants.urlAll+"sendpush.php";
        flag = "1";
        accept="1";

        // The button starts enabled, and the check below disables it when requestStatus is
        // "pending", in any letter case.
        tvsend.setEnabled(true);

        if(requestStatus.equalsIgnoreCase("pending")){
            tvsend.setTextColor(Color.parseColor("#01B1B1"));
            tvsend.setText("Request Sent");
            tvsend.setEnabled(false);

        }



        tvsend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The signed-in shop's name: "Shop" gives "Friend Request Sent By Shop".
                String from = "Friend Request Sent By " + pref.getString("Nmetsnd", "");
                // Positions matter: 0 URL, 1 sendtoimei, 2 fromtoimei, 3 message, 4 flag, 5
                // accept, 6 employee_id_to, 7 employee_id_from. Each tap makes a new task, since
                // an AsyncTask can execute only once.
                new LongOperation().execute(serverURL, imeitosend, sendfrom, from, flag, accept, stkempid, UserId);
            }
        });

        return rootview;
    }

    /**
     * An inner class, so it uses the fragment's context and tvsend and relies on the fragment
     * being attached when the reply arrives.
     */
    public class LongOperation extends AsyncTask<String, Void, String>
    {
        private String Error = null;
        /**
         * Fields are appended as "&name=value", so the body begins with "&"; each task starts with
         * an empty body.
         */
        String data ="";
        int sizeData = 0;

        protected void onPreExecute() {

        }

        /**
         * Encodes the non-empty arguments as a form body, posts it, reads the full reply, parses
         * "status" and posts the matching UI update to the main thread. It returns the raw reply.
         */
        protected String doInBackground(String... urls)
        {
            // Shared by the unknown-status branch and the catch, so both give the same toast.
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
                // For example, recipient "42" and message "Friend Request Sent By Shop" add
                // "&sendtoimei=42&message=Friend+Request+Sent+By+Shop". Empty values are skipped,
                // but a null value throws and ends in the catch.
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
                if (!urls[4].equals("")) {
                    data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" + URLEncoder.encode(urls[4], "UTF-8");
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
                // Enabling output makes an HTTP connection send the body as a POST.
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Opening the input stream completes the request; an HTTP error status throws here
                // and goes to the catch.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                jsonString = sb.toString();
                // The reply must be a JSON object holding a "status" string, or the catch runs
                // and shows a not-sent toast.
                JSONObject jsonObj = new JSONObject(jsonString);
                success = jsonObj.getString("status");

                // On "success" the button reads "Request Sent" in teal but stays enabled.
                if (success.equalsIgnoreCase("success")) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            Toast.makeText(context, "Friend Request sent", Toast.LENGTH_SHORT).show();
                            tvsend.setTextColor(Color.parseColor("#01B1B1"));
                            tvsend.setText("Request Sent");
                        }
                    });

                } else if (success.equalsIgnoreCase("already sent")) {


                    // "already sent" gets the same button change as success, with its own toast.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "Friend Request already sent", Toast.LENGTH_SHORT).show();
                            tvsend.setTextColor(Color.parseColor("#01B1B1"));
                            tvsend.setText("Request Sent");
                        }
                    });


                } else {

                    // Any other status only shows the not-sent toast.
                    getActivity().runOnUiThread(notSent);
                }
            } catch (Exception e) {
                // The failure text is kept in Error and a not-sent toast is shown.
                Error = e.getMessage();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(notSent);
                }
            } finally {
                // Separate try blocks let the reader close even if closing the writer fails.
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
            // Returns the raw reply, or "" if nothing was read; onPostExecute ignores it.
            return jsonString;
        }

        /**
         * Results were already shown from doInBackground through runOnUiThread.
         */
        @Override
        protected void onPostExecute(String Result)
        {
        }
    }

}
