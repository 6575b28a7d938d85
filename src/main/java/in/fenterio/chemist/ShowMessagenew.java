/*
 * Shows every stored user record as a block of rows: a name header, a "name : message" line, and
 * an Accept/Cancel pair. Each answer is posted to a server script. onCreate reads the records
 * through DBAdapter and builds all views in code inside a layout inflated into layoutMain. Each
 * button pair rewrites the shared fields message, acceptflag and sendtoimei just before it starts
 * a LongOperation. The task receives them as arguments in a fixed order and reports only failure,
 * with a toast.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ShowMessagenew extends AppCompatActivity  {

    String UserDeviceIMEI;
    Button btnSend;
    EditText txtMessage;
    TextView lblMessage;
    Controller aController;
    /**
     * serverURL is set once in onCreate, and flag stays "2" for every request sent from here.
     * message, acceptflag and sendtoimei are overwritten by the row loop and then by each click,
     * so their values reflect the most recent click only.
     */
    String serverURL = "",sendfromimei = "",sendfrom = "",sendtoimei = "",name="",flag = "",message = "",acceptflag = "";
    TextView output = null;
    LinearLayout llmainparent;

    ShowMessagenew activity = null;
    /**
     * Name ends up holding the last user_name that the per-row tbl_user query returns for
     * deviceIMEI.
     */
    String deviceIMEI = "",Name = "";
    Context context;
    SharedPreferences pref;
    CustomAdapter adapter;
    // Asyntask
    AsyncTask<Void, Void, Void> mRegisterTask;

    ScrollView scrlvw;
    public ArrayList<UserData> CustomListViewValuesArr = new ArrayList<UserData>();

    ActionBar actionBar;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_message_new);

        // DBAdapter is initialised with this activity before getAllUserData and the database
        // helper are used further down.
        DBAdapter.init(this);

        this.context = this;
        // The single endpoint that every LongOperation started by this activity posts to.
        serverURL = Constants.urlAll + "sendpush.php";

        pref = context.getSharedPreferences("zomed_pref",
                Context.MODE_PRIVATE);
        // Each row's Accept and Cancel buttons replace this stored IMEI with the IMEI of that
        // row's sender (its UserData) before they send.
        sendtoimei = pref.getString("From_Imei", "");

        flag = "2";
        // Because of the local variable declared further down, the click handlers do not read this
        // field.
        name = pref.getString("Nametobereturn", "");

        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layoutMain =(LinearLayout) findViewById(R.id.layoutMain);

        vi.inflate(R.layout.main_med_india_first_layout, layoutMain);

        llmainparent = (LinearLayout) findViewById(R.id.llmainmessage);
        llmainparent.setOrientation(LinearLayout.VERTICAL);

        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        deviceIMEI = tm.getDeviceId();

        // This local shadows the name field for the rest of onCreate. The Accept and Cancel
        // handlers therefore build their messages from this intent extra, not from the
        // Nametobereturn preference.
        final String name = getIntent().getStringExtra("name");
        final String imei = getIntent().getStringExtra("imei");
        getIntent().getStringExtra("sendfrom");
        pref = context.getSharedPreferences("zomed_pref",
                Context.MODE_PRIVATE);
        sendfromimei = pref.getString("contimei", "");

        activity = this;

        // Each UserData becomes three stacked rows appended to llmainparent: header, message line,
        // button pair. An empty list leaves the container with only its inflated content.
        ArrayList<UserData> data = DBAdapter.getAllUserData();

        for(UserData u : data)
        {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setWeightSum(3);

            LayoutParams buttonLayoutParams1 = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            buttonLayoutParams1.setMargins(0, 1, 0, 0);
            buttonLayoutParams1.weight = 3.0f;
            buttonLayoutParams1.gravity = Gravity.CENTER_VERTICAL;

            TextView lblListHeader = new TextView(context);
            lblListHeader.setLayoutParams(buttonLayoutParams1);
            lblListHeader.setText(u.getName());
            lblListHeader.setPadding(15, 5, 0, 0);
            lblListHeader.setTextSize (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, context.getResources().getDisplayMetrics()));
            lblListHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            LinearLayout layout1 = new LinearLayout(context);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1.setWeightSum(3);
            LayoutParams buttonLayoutParams5 = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            buttonLayoutParams5.setMargins(0, 1, 0, 0);
            buttonLayoutParams5.weight = 2.0f;
            buttonLayoutParams5.gravity = Gravity.CENTER_VERTICAL;

            TextView lblListHeader5 = new TextView(context);
            lblListHeader5.setLayoutParams(buttonLayoutParams5);
            // Passing pixels with COMPLEX_UNIT_PX keeps the size at 25 sp. With a scaled density
            // of 2.0, applyDimension returns 50, so the label is 50 px tall text, which is 25 sp.
            lblListHeader5.setTextSize (TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, context.getResources().getDisplayMetrics()));
            lblListHeader5.setPadding(15, 5, 0, 10);
            lblListHeader5.append(u.getName() + " : " + u.getMessage() + "\n");
            // After the loop this field holds the last record's line. Either button handler
            // replaces it before anything is sent.
            message = u.getName() + " : " + u.getMessage() + "\n";
            lblListHeader5.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            View v = new View(context);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            v.setLayoutParams(lp);
            v.setBackgroundColor(Color.parseColor("#ffffff"));

            LinearLayout layout2 = new LinearLayout(context);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            layout2.setWeightSum(3);
            LayoutParams buttonLayoutParams151 = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            LayoutParams buttonLayoutParams15 = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            buttonLayoutParams15.weight = 0.5f;
            buttonLayoutParams15.gravity = Gravity.CENTER_VERTICAL;
            // setMargins takes pixels, so the 500-pixel left margin pushes Accept toward the right
            // of its row whatever the screen density.
            buttonLayoutParams15.setMargins(500, 0, 20, 0);

            LayoutParams buttonLayoutParams7 = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            buttonLayoutParams7.weight = 0.5f;
            buttonLayoutParams7.gravity = Gravity.CENTER_VERTICAL;
            buttonLayoutParams7.setMargins(15, 0, 10, 0);

            TextView chk5 = new TextView(context);
            TextView chk150 = new TextView(context);
            TextView chk6 = new TextView(context);

            chk6.setLayoutParams(buttonLayoutParams151);
            chk5.setLayoutParams(buttonLayoutParams15);
            chk150.setLayoutParams(buttonLayoutParams7);



            // The header's text size is set twice in this loop, and only this last call,
            // with 30 sp converted to pixels, takes effect.
            lblListHeader.setTextSize (TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, context.getResources().getDisplayMetrics()));


            chk5.setBackgroundColor(Color.parseColor("#A00000"));
            chk5.setTextColor(Color.parseColor("#000000"));
            chk150.setBackgroundColor(Color.parseColor("#c3c3c3"));
            chk6.setBackgroundColor(Color.parseColor("#000000"));
            chk150.setTextColor(Color.parseColor("#000000"));
            chk5.setText("Accept");
            chk150.setText("Cancel");

            lblListHeader5.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            chk5.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            chk150.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            chk5.setPadding(25, 10, 25, 10);
            chk150.setPadding(25, 10, 25, 10);

            // The same query runs once per record with an identical string. Name is reassigned for
            // every matching row, so it keeps the last one, and it is left unchanged when nothing
            // matches.
            final String sql = "select * from tbl_user where user_imei = " + deviceIMEI + ";";
            DBAdapter.DataBaseHelper dbHelper = new DBAdapter.DataBaseHelper(context);
            // A new helper and writable database are opened on each loop pass and released at the
            // end of the pass. The cursor is closed before the helper.
            final SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor c = db.rawQuery(sql, null);
            if(c != null)
            {
                if(c.moveToFirst())
                {
                    do
                    {
                        Name = c.getString(c.getColumnIndex("user_name"));

                    }while(c.moveToNext());
                }
                c.close();
            }
            dbHelper.close();

            layout.addView(lblListHeader);
            layout1.addView(lblListHeader5);
            layout1.addView(v);
            layout2.addView(chk5);
            layout2.addView(chk150);

            getIntent().getStringExtra("name");

            llmainparent.addView(layout);
            llmainparent.addView(layout1);
            llmainparent.addView(layout2);

            // The handler captures the loop's u, so each row's buttons address that row's own
            // record even though they share the activity's fields.
            chk5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Friend request accepted", Toast.LENGTH_SHORT).show();

                    message = "Friend requested accepted by :" + name;
                    acceptflag = "yes";
                    sendtoimei = u.getIMEI();
                    // Argument positions must match the urls indexes read in doInBackground: 0
                    // URL, 1 target IMEI, 2 message, 3 flag, 4 accept value.
                    new LongOperation().execute(serverURL,sendtoimei,message,flag,acceptflag);
                }
            });

            // Cancel shows no toast of its own and sends acceptflag "no". Only a failed request
            // produces feedback, through onPostExecute.
            chk150.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    message = "Friend requested rejected by :" + name;
                    acceptflag = "no";
                    sendtoimei = u.getIMEI();
                    new LongOperation().execute(serverURL,sendtoimei,message,flag,acceptflag);
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * A new instance is created for every click, so data starts empty and Error starts null for
     * each request.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Set only in the catch block of doInBackground and read by onPostExecute on the UI
         * thread.
         */
        private String Error = null;
        String data = "";
        int sizeData = 0;

        @Override
        protected void onPreExecute() {
        }

        // Call after onPreExecute method
        @Override
        protected String doInBackground(String... urls) {


            /************ Make Post Call To Web Server ***********/
            BufferedReader reader = null;
            OutputStreamWriter wr = null;

            // Send data
            try {

                // Defined URL  where to send data
                URL url = new URL(urls[0]);

                // Send POST data request


                if (!urls[1].equals("")) {
                    // Each non-empty argument is appended with a leading "&", so the body always
                    // begins with "&". For example, IMEI 123 rejected by X gives
                    // "&sendtoimei=123&message=Friend+requested+rejected+by+%3AX&flag=2&accept=no".
                    // Empty arguments are left out of the body entirely. A null one throws on
                    // equals and ends in the catch.
                    data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" + URLEncoder.encode(urls[1].toString(), "UTF-8");
                }
                if (!urls[2].equals("")) {
                    data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(urls[2].toString(), "UTF-8");
                }
                if (!urls[3].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(urls[3].toString(), "UTF-8");
                }
                if (!urls[4].equals("")) {
                    data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" + URLEncoder.encode(urls[4].toString(), "UTF-8");
                }


                URLConnection conn = url.openConnection();
                // Enabling output and writing to getOutputStream makes an HTTP connection send its
                // request as a POST carrying data as the body.
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");

                }


                String text = sb.toString();
                return text;
            } catch (Exception ex) {
                // getMessage can return null for some exceptions. In that case Error stays null
                // and onPostExecute shows no toast.
                Error = ex.getMessage();
                return "";
            } finally {
                try {
                    // If the failure came before reader was assigned, this close throws. The empty
                    // catch absorbs that, so wr is still closed below.
                    reader.close();
                } catch (Exception ex) {
                }
                try {
                    if (wr != null) wr.close();
                } catch (Exception ex) {
                }
            }

        }

        @Override
        protected void onPostExecute(String Content) {
            // Runs on the UI thread after doInBackground. Success produces no visible feedback;
            // only a recorded error shows the toast.
            if (Error != null) {
                Toast.makeText(context, "Request could not be sent", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
