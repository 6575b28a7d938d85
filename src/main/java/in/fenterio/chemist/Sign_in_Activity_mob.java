/*
 * Signs a user in with a ten-character mobile number and a password. The click handler checks the
 * input and calls registersign, which runs LongOperation to POST the number, password, device id,
 * stored regId and a role code to signup.php. On a successful reply the task saves the returned
 * profile to shared preferences, stamps the local tbl_user row with the user id and hands off to
 * Sendrequest.signin. The receiver registered in onCreate reacts to ACTION_SYNC_FINISHED_SIGN
 * broadcasts by dismissing the shared progress dialog and opening the screen named in the
 * broadcast. Static fields carry the context, preferences and input between the activity and the
 * static task.
 */
package in.fenterio.chemist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Sign_in_Activity_mob extends AppCompatActivity {


    EditText username,password;
    String responsestr = "";
    String gottoken = "";
    /**
     * Role code sent as user_pos; onCreate derives it from the stored home position.
     */
    static String Strpos = "";
    String response_flag = "";

    /**
     * Cancelled in onDestroy when it is non-null.
     */
    static AsyncTask<Void, Void, Void> mRegisterTask;
    static String regId;
    static String message;
    static DBAdapter dbp;
    static SQLiteDatabase dbpr;
    static SharedPreferences pref;
    Button signup;
    static String config_prod_status;
    ScrollView activityRootView;
    /**
     * Shared with the static task and with the receiver, which dismiss it when a request ends or
     * fails.
     */
    public static ProgressDialog progress;
    private static final int MAX_ATTEMPTS = 10;
    TextView txt_user_reg;
    /**
     * Holds this activity so the static registersign and LongOperation can show toasts, start
     * activities and post work to the UI thread.
     */
    static Context ctx;
    LiveButton signin;
    String Identifier;
    int Position;
    TextView tvForgetPassword;
    public static AppCompatActivity signinact;
    /**
     * Action the receiver is registered for; the same string is passed to Sendrequest.signin after
     * a successful sign-in.
     */
    public static final String ACTION_SYNC_FINISHED_SIGN = "in.globalspace.android.SyncFinishedsignMOB";
    CheckBox showpassword;
    static SharedPreferences.Editor edit;
    /**
     * Set in onCreate to Constants.urlAll followed by "signup.php", and used as the request URL.
     */
    static String serverUrl = "";
    static String Device_id;
    static String First_Name;
    static String UserName;
    static String User_id;
    static String userIdtocheck;
    ActionBar actionBar;
    TextView forgetpwd;
    private TextInputLayout inputLayoutEmail;
    private TextInputLayout inputLayoutPassword;
    static String Token;
    static int UserPosition;
    static String mobile_no;
    static String pass;
    static String success;
    static String changepassword;
    String gotimei;


    static String Flag;
    static String user;
    /**
     * Stays empty when reading it throws SecurityException, and an empty value is left out of the
     * request body.
     */
    static String deviceIMEI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, because Android rejects window features
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.sign_in_activity_mobile);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        ctx  = this;
        signinact  = this;
        // DBAdapter is initialised here, before the task later opens it with new
        // DBAdapter().open().
        DBAdapter.init(ctx);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int totalHeight = outMetrics.heightPixels;
        int totalwidth = outMetrics.widthPixels;
        progress=new ProgressDialog(ctx);
        // The same preferences file supplies regId and homeposition below, and the click handler
        // and the task write to it.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_mob);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        signin = (LiveButton) findViewById(R.id.tvSignIn);
        forgetpwd = (TextView) findViewById(R.id.tvForgetPassword);

        username = (EditText) findViewById(R.id.etUserName);
        password = (EditText) findViewById(R.id.etPassowrd);
        activityRootView = (ScrollView) findViewById(R.id.scrollViewRegister);
        username.addTextChangedListener(new MyTextWatcher(username));
        password.addTextChangedListener(new MyTextWatcher(password));

        username.setTextColor(Color.parseColor("#757575"));
        password.setTextColor(Color.parseColor("#757575"));

        Intent i = getIntent();
        Identifier = i.getStringExtra("Recognition_flag");
        serverUrl = Constants.urlAll+ "signup.php";
        regId = pref.getString("regId", "");
        // Stays -1 when no home position has been stored.
        UserPosition = pref.getInt("homeposition", -1);
        // Map the home screen position to the user_pos code sent to the server
        Strpos = String.valueOf(UserPosition);
        // For example, homeposition 2 becomes user_pos "4". A value outside 0 to 3, such as the
        // default -1, is sent unchanged as "-1".
        if(Strpos.equals("0")){
            Strpos="1";
        }else if(Strpos.equals("1")){
            Strpos="3";
        }else if(Strpos.equals("2")){
            Strpos="4";
        }else if(Strpos.equals("3")){
            Strpos="5";

        }


        // Registered here and unregistered in onDestroy. RECEIVER_NOT_EXPORTED limits it to
        // broadcasts sent from this app.
        IntentFilter intentFilter = new IntentFilter(
                ACTION_SYNC_FINISHED_SIGN);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver,
                intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        TelephonyManager mngr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceIMEI = mngr.getDeviceId();
        } catch (SecurityException e) {
            deviceIMEI = "";
        }


        signin.setOnClickListener( new View.OnClickListener() {

            public void onClick(View v) {

                if (Internet.checkConnection(ctx))
                {

                    // These preference flags are committed on every click that finds a connection,
                    // before the input is checked.
                    edit.putBoolean("is_sigin_done", true);
                    edit.commit();
                    edit.putBoolean("is_siginmobile_done", true);
                    edit.commit();
                    edit.putBoolean("is_siginforsalepers_done", true);
                    edit.commit();
                    edit.putString("sign_in_check", "1");
                    edit.commit();
                    edit.putBoolean("is_sign_done_mobile", true);
                    edit.commit();
                    edit.putBoolean("isdelboysignin",true);
                    edit.commit();

                    user = username.getText().toString();
                    pass = password.getText().toString();
                    // Read again at click time, so a regId stored after onCreate is still used.
                    regId = pref.getString("regId", "");


                    // Both fields need non-blank text. The trim is used only for this check; the
                    // raw text is what gets sent.
                    if (!user.trim().equals("") && !pass.trim().equals("")) {

                        // When no regId is stored, the login is saved to preferences and no
                        // request is sent or spinner shown.
                        if (regId.equals(""))
                        {
                            Log.i("GCM K", "--- Regid = ''" + regId);
                            edit.putString("login", user);
                            edit.commit();
                        } else if (user.trim().length() < 10)
                        {
                            Toast.makeText(getApplicationContext(), "Mobile number should not be less than 10", Toast.LENGTH_SHORT).show();
                        }else if (user.trim().length() > 10)
                        {
                            Toast.makeText(getApplicationContext(), "Mobile number should not be greater than 10 digits", Toast.LENGTH_SHORT).show();
                      } else {
                            // registersign only starts the task and returns at once, so the
                            // spinner appears while the request runs. It cannot be dismissed by
                            // touching outside it.
                            registersign(ctx, regId);
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                        }

                    }else
                    {
                        signin.setEnabled(true);
                        Toast.makeText(ctx, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();

                    }
                } else
                {
                    progress.dismiss();
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx,newpasswordmob.class);
                startActivity(intent);

            }
        });





    }

    /**
     * Checks the number before the password and stops at the first failure, so only one error is
     * shown at a time.
     */
    private void submitForm() {
        if (!validatemobno()) {
            return;
        }

        if (!validatePassword()) {
            return;
        }

    }
    private boolean validatemobno() {
        // EditText.length counts raw characters, spaces included, and has no upper bound here,
        // unlike the trimmed exact-10 check in the click handler.
        if (username.length()<10) {
            inputLayoutEmail.setError(getString(R.string.err_msg_mob));
            requestFocus(username);
            return false;
        } else {
            // Setting an empty error clears a message left by an earlier failed check.
            inputLayoutEmail.setError("");
        }
        return true;
    }

    private boolean validatePassword() {
        if (password.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError(getString(R.string.err_msg_Password));
            return false;
        } else {
            inputLayoutPassword.setError("");
        }

        return true;
    }


    /**
     * The soft keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Revalidates the field it was built for after every edit, choosing the check by view id, so
     * errors appear and clear while typing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etUserName:
                    validatemobno();
                    break;
                case R.id.etPassowrd:
                    validatePassword();
                    break;
            }
        }
    }

    /**
     * Routes on the IS_PRODUCTAVAILABLE extra of each sign-in broadcast. Most values dismiss the
     * spinner and open the matching screen with the task cleared.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String data = intent.getStringExtra("IS_PRODUCTAVAILABLE");

            // This test stands apart from the chain below, so "got_chemistUser" opens the tracker
            // without dismissing the progress dialog.
            if (data.equals("got_chemistUser")) {

                Intent in = new Intent(context,OrderConnectionTrackerActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(in);
            }

            if (data.equals("prod_recieved")) {
               progress.dismiss();

                Intent in = new Intent(context, ChemistMainActivity.class).putExtra("page", "search");
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }else if (data.equals("got_chemist_user")) {
            }else if (data.equals("got_Stockist_user")) {
            }else if (data.equals("prod_recievedforstaff")) {
                progress.dismiss();

                Intent in = new Intent(context,SearchChemistActivityforchemist.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }else if (data.equals("Deliverypers_data")) {
                progress.dismiss();

                Intent in = new Intent(context,DeliveryPersonActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
            }else if (data.equals("no_deliveryboydata")) {
                progress.dismiss();

                Intent in = new Intent(context,DeliveryPersonActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(in);
                Toast.makeText(ctx, "Order not assigned to delivery person", Toast.LENGTH_SHORT).show();

            }else if (data.equals("LO_prod_recieved")) {
                Intent i = new Intent(getApplicationContext(), SearchChemistActivityforchemist.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                progress.dismiss();
            }else if (data.equals("got_chemistUserforsales")) {
                Intent in = new Intent(context,orderconnectiontrackeractivityforsalespers.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(in);
                // The click handler sets this flag to true on every attempt, and this branch
                // resets it once the sales tracker opens.
                edit.putBoolean("is_siginforsalepers_done", false);
                edit.commit();
                progress.dismiss();
            }
            else if (data.equals("got_chemistUserforsalesrequest")) {

                Intent in = new Intent(context,orderconnectiontrackeractivityforsalespers.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(in);
                progress.dismiss();
            }

        }
    };

    /**
     * Scrolls the root ScrollView vertically to the given view's own scroll offset.
     */
    private void oneditTextchanged(View v) {

        activityRootView.scrollTo(0, v.getScrollY());

    }

    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Does nothing for an empty registration id. Otherwise it checks the connection again and
     * sends the static user, pass, deviceIMEI and Strpos. The argument order matters because
     * LongOperation reads params by index.
     */
    public static void registersign(final Context context, final String registrationId) {


        if (!registrationId.equals("")) {
            if (Internet.checkConnection(ctx)) {
                new LongOperation().execute(serverUrl, user, pass, deviceIMEI, registrationId, Strpos);
            } else {
                progress.dismiss();
                Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the sign-in request off the UI thread. A success is passed on through preferences, the
     * database and Sendrequest.signin; only an exception reaches onPostExecute.
     */
    private static class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Holds the message of a JSON or I/O exception so that onPostExecute can show it.
         */
        private String Error = null;
        String data = "";

        int sizeData = 0;

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(String... params) {

            BufferedReader reader = null;
            String stream = "";
            try {

                URL url = new URL(params[0]);
                // Each non-empty value is appended as "&key=value", URL-encoded, and empty values
                // are skipped. For example, user "abc" and pass "p w" with the rest empty give
                // "&email=abc&password=p+w", so the body always starts with '&'.
                if (!params[1].equals("")) {
                    data += "&" + URLEncoder.encode("email", "UTF-8") + "="
                            + URLEncoder.encode(params[1], "UTF-8");
                }

                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("password", "UTF-8") + "="
                            + URLEncoder.encode(params[2], "UTF-8");
                }
                if (!params[3].equals("")) {
                    data += "&" + URLEncoder.encode("imei", "UTF-8") + "="
                            + URLEncoder.encode(params[3], "UTF-8");
                }
                if (!params[4].equals("")) {
                    data += "&" + URLEncoder.encode("reg_id", "UTF-8") + "="
                            + URLEncoder.encode(params[4], "UTF-8");
                }

                if (!params[5].equals("")) {
                    data += "&" + URLEncoder.encode("user_pos", "UTF-8") + "="
                            + URLEncoder.encode(params[5], "UTF-8");
                }

                // Send data
                URLConnection conn = url.openConnection();
                // setDoOutput(true) makes an HTTP URLConnection send the written data as a POST
                // body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(
                        conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                // Get the server response
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));

                // A "\n" is appended to each line read, so the whole reply is kept for JSON
                // parsing.
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");

                }

                stream = sb.toString();

                JSONObject jsonRootObject = null;
                try {

                    jsonRootObject = new JSONObject(stream);

                    // getString throws JSONException when a key is missing, which skips the
                    // remaining steps and fills Error.
                    success = jsonRootObject.getString("status");


                    // The status is compared to "successfull" without regard to case. Any other
                    // value takes the branch that shows the server's message.
                    if (success.equalsIgnoreCase("successfull")) {
                        config_prod_status = jsonRootObject.getString("config_prod_status");
                        First_Name = jsonRootObject.getString("fst_name");
                        UserName = jsonRootObject.getString("username");
                        mobile_no = jsonRootObject.getString("mobile");
                        changepassword = jsonRootObject.getString("password");
                        User_id = jsonRootObject.getString("user_id");
                        Device_id = jsonRootObject.getString("device_id");
                        Token = jsonRootObject.getString("token");

                        edit.putString("password", changepassword);
                        edit.putString("return_mob_no", mobile_no);
                        edit.putString("user_id", User_id);
                        edit.commit();

                        edit.putString("Nmetsnd", First_Name);
                        edit.putString("nametoshow", First_Name);
                        edit.commit();


                        Flag = jsonRootObject.getString("flag");
                        edit.putString("user_id", User_id);
                        edit.putString("flagtodetect", Flag);
                        edit.commit();
                        // Read back right after the commit, so it equals User_id.
                        userIdtocheck = pref.getString("user_id", "");


                        if (Flag.equals("3")) {
                        }
                        edit.putString("user_id_signin", User_id);
                        edit.commit();

                        edit.putString("device_id_signin", Device_id);
                        edit.commit();

                        edit.putString("token_signin", Token);
                        edit.commit();
                    }

                    if (success.equalsIgnoreCase("successfull")) {
                        edit.putBoolean("islogoutdone", false);
                        edit.commit();

                        dbp = new DBAdapter();
                        dbpr = dbp.open();

                        // Writes the user id into tbl_user rows whose session_id is still empty
                        // and leaves rows that already hold an id unchanged.
                        String sql_insert = " update tbl_user set session_id  = ? where session_id =''";
                        dbpr.execSQL(sql_insert, new Object[]{User_id});

                        edit.putString("sign_in_flag", Flag);
                        edit.commit();


                       // Flag "1" with a config_prod_status other than "YES" opens Configure
                       // through ctx from this worker thread. Sendrequest.signin below still runs.
                       if (Flag.equals("1")) {
                           if(!config_prod_status.equals("YES"))
                           {
                               Intent i = new Intent(ctx, Configure.class);
                               i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                               ctx.startActivity(i);
                           }
                        }  else if (Flag.equals("4")) {

                       }

                        if (Flag.equals("4")) {

                       } else if (Flag.equals("1")) {

                        }
                        else if (Flag .equals("2")){

                        }


                        else if (Flag.equals("5"))
                        {
                            // Only flag "5" sets is_chemiststaffcall; the other flag branches set
                            // nothing here.
                            edit.putBoolean("is_chemiststaffcall", true);
                            edit.commit();


                        }
                        // Passes the receiver's action string, the flag and the user id, which
                        // ties this success to the screen routing in
                        // SyncServiceCompleatedBroadcastReceiver.
                        Sendrequest.signin(ctx, ACTION_SYNC_FINISHED_SIGN, Flag, User_id);

                    } else {

                        // doInBackground runs on a worker thread, so dismissing the dialog and
                        // showing the server message are posted to the UI thread.
                        final String message = jsonRootObject.getString("message");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if(Strpos.equals("5"))
                                {
                                    progress.dismiss();

                                }else
                                {
                                    progress.dismiss();

                                }

                                Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();

                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Error is set so that onPostExecute reports the parse failure on the UI
                    // thread.
                    Error = e.getMessage();
                }
            } catch (Exception ex) {
                Error = ex.getMessage();
            } finally {
                try {

                    // The empty catch also absorbs the failure when reader is still null because
                    // the request failed before the response was read.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            // onPostExecute never reads the returned text; it looks only at Error.
            return stream;
        }

        @Override
        protected void onPostExecute(String Result) {


            // Only errors are handled here; a success goes on through the broadcast receiver
            // instead.
            if (Error != null) {
                try {
                    progress.dismiss();
                    Toast.makeText(ctx, "Error: " + Error,
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomescreenActivity with the task cleared, and then super finishes this
        // screen.
        Intent in = new Intent(ctx,HomescreenActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        super.onBackPressed();
        return;
    }


    private void setAlarm() {
    }

    public final class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent gstintent = new Intent().setAction("in.globalspace.android.medin_india.GST_Download_intent");
        }
    }
}
