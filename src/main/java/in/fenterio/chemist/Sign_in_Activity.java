/*
 * Signs a user in with email and password, either from the form or, when the screen is opened with
 * extras, from credentials saved in shared preferences by an earlier attempt. A login request goes
 * out only once a push token is known: registersign runs at once with the stored token, or the
 * Firebase registration broadcast later triggers displayFirebaseRegId, which calls it.
 * getUserLogin sends the credentials, role position, token, device id and app version. On success
 * it stores the returned profile in preferences and the local database, then branches on the
 * returned hierarchy flag to a dashboard download, a location prompt, a configuration screen or a
 * staff marker. Result strings broadcast on the sync actions are mapped to the next screen by
 * SyncServiceCompleatedBroadcastReceiver. Static fields such as ctx, progress, pref, edit, user,
 * pass and Strpos carry state between the lifecycle methods, the network callbacks and the
 * receivers.
 */
package in.fenterio.chemist;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import in.fenterio.chemist.Activity.latlongcaptureActivity;
import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Deliveryperson.CommandWrapper;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.Deliveryperson.EnableGpsCommand;
import in.fenterio.chemist.FCM.NotificationUtils;
import in.fenterio.chemist.Model.FIRSTPOPUPIMGE;
import in.fenterio.chemist.Model.Sign_in_chemist;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class Sign_in_Activity extends AppCompatActivity {
    Button signin, signup;
    /**
     * Static handles to the running instance, set in onCreate, so code outside this class can
     * reach the activity without a reference being passed in; signinact holds the same object.
     */
    public static AppCompatActivity act;
    int Position;
    TextView forgetpwd;
    /**
     * Filled from the latest successful login response; Flag picks the branch taken after login,
     * and LATLONGFLAG equal to "1" lets that branch skip the location step.
     */
    static String Device_id, Token, Flag, LATLONGFLAG = "";
    EditText username, password;
    /**
     * Action used for this screen's sync-finished broadcasts; it is registered in onCreate and
     * handed to Sendrequest.signin after a successful login.
     */
    public static final String ACTION_SYNC_FINISHED_SIGN = "in.globalspace.android.SyncFinishedsign";
    public static AppCompatActivity signinact;
    CheckBox showpassword;
    static SQLiteDatabase dbpr;
    private static final int MAX_ATTEMPTS = 10;
    private static final String TAG = "Sign_in_Activity";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Profile values copied from the login response and mirrored into preferences; being static
     * they stay readable after this activity instance is gone, and message carries a failure text
     * into the UI-thread toast.
     */
    public static String UserName, orderflag, First_Name, message, success, config_prod_status, landmark, city, state, mobile_no, changepassword, pincode, shop_name, CoveredpinArea, complete_address;
    /**
     * Strpos is the role position sent as user_pos: derived from the stored home position in
     * onCreate, overridden by refreshflag, replaced by the stored hierarchy id in registersign
     * when it is still "-1", and checked for "4" when a login fails.
     */
    static String Strpos = "", User_id;
    SQLiteDatabase db;
    /**
     * One shared progress dialog; onCreate and each sign-in click replace it with a new instance,
     * so the callbacks dismiss whichever instance was created last.
     */
    public static ProgressDialog progress;
    static AsyncTask<Void, Void, Void> mRegisterTask;
    String responsestr = "";

    ActionBar actionBar;
    /**
     * user and pass hold the credentials of the current attempt and are read by registersign and
     * displayFirebaseRegId, which both skip the login when either is blank.
     */
    static String serverUrl = "", pass = "", user = "";
    String gotimei, gottoken = "";
    /**
     * Stored home position, -1 when the preference is missing; it is mapped to Strpos in onCreate.
     */
    static int UserPosition;
    static Context ctx;
    /**
     * Every write through edit is followed by commit, which writes synchronously, so values are on
     * disk before the next screen or callback reads them.
     */
    static SharedPreferences pref;
    static SharedPreferences.Editor edit;
    TextView txt_user_reg;
    /**
     * deviceIMEI stays null unless the phone-state permission is granted in onCreate; it is still
     * passed to the login call as the imei parameter.
     */
    static String deviceIMEI, regId;
    String response_flag;
    static String userIdtocheck;
    String Org_id = "", refreshflag = "", Identifier;
    static DBAdapter dbp;
    /**
     * Cached push token; an empty value means none has been stored yet, which makes onResume
     * listen for the registration-complete broadcast and makes sign-in wait for it.
     */
    String Islogout, token_regId;
    private TextInputEditText inputLayoutEmail, inputLayoutPassword;
    ScrollView activityRootView;
    TextView tvForgetPassword;
    String user_id = "";
    /**
     * Maps a points value to its redemption id; when two entries share the same points value the
     * later one overwrites the earlier id.
     */
    HashMap<String, String> tourpointsID = new HashMap<String, String>();
    List<FIRSTPOPUPIMGE> lst_firstpopupimage = new ArrayList<>();
    List<Sign_in_chemist.scheme_slab> lst_chemistinfo = new ArrayList<>();
    /**
     * Null until registersign or a login branch assigns it from ApiUtils; each request method
     * relies on that assignment having happened first.
     */
    ApiInterface apiInterface;

    Boolean isbrdcalled = false;

    /**
     * Builds the form, shared preferences and receivers, then, when extras are present, starts an
     * automatic login with the saved credentials.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows below; requesting
        // them later throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.sign_in_activity);
        ctx = Sign_in_Activity.this;
        act = this;
        signinact = this;

        // The database adapter is initialised here because the login callbacks later call
        // DBAdapter.open and expect it to be ready.
        DBAdapter.init(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Created early so the no-connection branch below has a dialog to dismiss even when no
        // login starts.
        progress = new ProgressDialog(ctx);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        inputLayoutEmail = (TextInputEditText) findViewById(R.id.etUserName);
        inputLayoutPassword = (TextInputEditText) findViewById(R.id.etPassowrd);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        txt_user_reg = (TextView) findViewById(R.id.txt_user_reg);
        txt_user_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, Recognition_Activity.class));
            }
        });

        signin = (Button) findViewById(R.id.tvSignIn);

        forgetpwd = (TextView) findViewById(R.id.tvForgetPassword);
        username = (EditText) findViewById(R.id.etUserName);
        password = (EditText) findViewById(R.id.etPassowrd);

        activityRootView = (ScrollView) findViewById(R.id.scrollViewRegister);
        // Each watcher re-validates its own field after every edit, so the error text updates
        // while the user types.
        username.addTextChangedListener(new MyTextWatcher(username));
        password.addTextChangedListener(new MyTextWatcher(password));

        username.setTextColor(Color.parseColor("#757575"));
        password.setTextColor(Color.parseColor("#757575"));
        Identifier = getIntent().getStringExtra("Recognition_flag");
        serverUrl = Constants.urlAll + "signup.php";
        // Read here but not used again in this class.
        Position = pref.getInt("intpos", -1);
        UserPosition = pref.getInt("homeposition", -1);
        Strpos = String.valueOf(UserPosition);
        // Maps the home screen position to the role code sent to the server: 0 becomes "1", 1
        // becomes "3", 2 becomes "4" and 3 becomes "5"; any other value, such as the -1 default,
        // stays as it is, and registersign later swaps "-1" for the stored hierarchy id.
        if (Strpos.equals("0")) {
            Strpos = "1";

        } else if (Strpos.equals("1")) {
            Strpos = "3";
        } else if (Strpos.equals("2")) {
            Strpos = "4";
        } else if (Strpos.equals("3")) {
            Strpos = "5";
        }

        // The filter is registered as not exported, so only this app's broadcasts reach the sync
        // receiver; onDestroy unregisters it, which keeps the pair balanced.
        IntentFilter sync = new IntentFilter(Sign_in_Activity.ACTION_SYNC_FINISHED_SIGN);
        sync.addCategory(Intent.CATEGORY_DEFAULT);
        // myasynctask sends the staff's product book result on the mobile sign-in's action
        sync.addAction(Sign_in_Activity_mob.ACTION_SYNC_FINISHED_SIGN);
        //register broadcast receiver
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, sync, ContextCompat.RECEIVER_NOT_EXPORTED);


        TelephonyManager mTelephonyManager = (TelephonyManager) getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission deviceIMEI is left unset, and the login still
        // proceeds with it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // the device id is read only with the phone state permission
            deviceIMEI = mTelephonyManager.getDeviceId();
        }
        // A token saved under "regId" from an earlier run lets the sign-in paths log in straight
        // away instead of waiting for registration.
        token_regId = pref.getString("regId", "");


        // Resetting this flag lets the first registration-complete broadcast after this creation
        // subscribe and log in; the receiver sets it back to true so later broadcasts are ignored.
        edit.putBoolean(Constants.IS_REGISTERED, false);
        edit.commit();

        edit.putBoolean(Constants.IS_BROADCAST_RECIEVER_REGISTER, false);
        edit.commit();

        // Extras mean the screen was opened to repeat a login, so the saved credentials are used
        // without the form being touched.
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                Islogout = extras.getString("islogout", "");

                refreshflag = extras.getString("refreshflag", "");

                if (Internet.checkConnection(ctx) == true) {
                    progress = new ProgressDialog(ctx);
                    // refreshflag forces the role code to "4" or "1"; any other value keeps the
                    // code derived from the home position.
                    if (refreshflag.equals("4")) {
                        Strpos = "4";
                    } else if (refreshflag.equals("1")) {
                        Strpos = "1";
                    }
                    // Sign-in markers are written before the request so other screens see a
                    // sign-in in progress even if the response is slow or fails.
                    edit.putBoolean("is_sigin_done", true);
                    edit.commit();

                    edit.putBoolean("is_siginforsalepers_done", true);
                    edit.commit();

                    edit.putString("sign_in_check", "1");
                    edit.commit();

                    edit.putBoolean("is_sign_done", true);
                    edit.commit();

                    // Credentials saved by an earlier click on the sign-in button; blank values
                    // stop the automatic login with a toast and no dialog.
                    user = pref.getString("signinusername", "");
                    pass = pref.getString("signinpassword", "");

                    if (user.trim().equals("") || pass.trim().equals("")) {
                        signin.setEnabled(true);
                        Toast.makeText(ctx, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();

                    } else {
                        // With no stored token the login is not sent here; it starts when the
                        // registration-complete broadcast calls displayFirebaseRegId, and the user
                        // name is saved under "login" meanwhile.
                        if (token_regId.equals("")) {

                            Log.i("GCM K", "--- Regid = ''" + regId);
                            token_regId = FirebaseInstanceId.getInstance().getToken();

                            edit.putString("login", user);
                            edit.commit();

                        } else {
                            registersign(ctx, token_regId);
                        }
                        // The dialog is shown after the request is queued; Retrofit delivers its
                        // callbacks on the main thread, which is busy running this method, so the
                        // dialog is up before any callback can dismiss it.
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setCancelable(false);
                        progress.setCanceledOnTouchOutside(false);
                        progress.setIndeterminate(true);
                        progress.show();

                    }

                } else {
                    // Offline: the dialog is dismissed and displayFirebaseRegId still runs, but
                    // registersign checks the connection again and only shows its own
                    // no-connection toast.
                    progress.dismiss();
                    try {
                        displayFirebaseRegId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Handles the two local broadcasts registered in onResume: token registration completion
        // and incoming push messages.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationCompletesignin")) {
                    // gcm successfully registered
                    // now subscribe to `global` topic to receive app wide notifications

                    if (!pref.getBoolean(Constants.IS_BROADCAST_RECIEVER_REGISTER, false)) {

                        // Subscribes to the app-wide topic before logging in; displayFirebaseRegId
                        // then reads the newly stored token from preferences.
                        FirebaseMessaging.getInstance().subscribeToTopic("global");

                        displayFirebaseRegId();

                        edit.putBoolean(Constants.IS_BROADCAST_RECIEVER_REGISTER, true);
                        edit.commit();
                    }
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");
                    String timestamp = intent.getStringExtra("timestamp");

                    // Push messages are shown as a local notification with sound, and tapping it
                    // opens Notification_Fragment_Activity with the message text.
                    Intent intent1 = new Intent(getApplicationContext(), Notification_Fragment_Activity.class);
                    intent1.putExtra("message", message);
                    NotificationUtils notificationUtils = new NotificationUtils(context);
                    notificationUtils.playNotificationSound();
                    notificationUtils.showNotificationMessage(title, message, timestamp, intent1);
                }
            }
        };


        //btn. listenter

        signin.setOnClickListener(new View.OnClickListener() {
            // Starts a login from the form: saves the entries, validates them, then logs in now or
            // after token registration.
            @Override
            public void onClick(View v) {

                if (Internet.checkConnection(ctx)) {
                    // A new dialog bound to the clicked view's context replaces the shared one for
                    // this attempt.
                    progress = new ProgressDialog(v.getContext());
                    edit.putBoolean("is_sigin_done", true);
                    edit.commit();

                    edit.putBoolean("is_siginforsalepers_done", true);
                    edit.commit();

                    edit.putString("sign_in_check", "1");
                    edit.commit();

                    // The entries are saved before validation, so even rejected values overwrite
                    // the stored credentials that the automatic login reuses.
                    user = username.getText().toString();
                    pass = password.getText().toString();
                    edit.putString("signinusername", user);
                    edit.putString("signinpassword", pass);
                    edit.commit();

                    // The token is read again on every click because registration may have
                    // completed after onCreate ran.
                    token_regId = pref.getString("regId", "");
                    // Email is checked first; if it fails the password check is skipped and its
                    // error text is left as it was.
                    if (!validateEmail()) {
                        signin.setEnabled(true);
                        return;
                    }
                    if (!validatePassword()) {
                        signin.setEnabled(true);
                        return;
                    }

                    // Without a token the login waits for the registration broadcast, and
                    // is_called_for_fcm_token records that a token was requested from this screen.
                    if (token_regId.equals("")) {

                        Log.i("GCM K", "--- Regid = ''" + regId);
                        token_regId = FirebaseInstanceId.getInstance().getToken();
                        edit.putBoolean("is_called_for_fcm_token", true);
                        edit.commit();

                        edit.putString("login", user);
                        edit.commit();

                    } else {
                        registersign(ctx, token_regId);
                    }
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    progress.setIndeterminate(true);
                    progress.show();
                } else {
                    // Offline: the current dialog is dismissed before the toast so no spinner is
                    // left showing.
                    progress.dismiss();
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgotten passwords are handled by newpasswordmob, opened on top of this screen.
                Intent intent2 = new Intent(ctx, newpasswordmob.class);
                startActivity(intent2);

            }
        });

    }

    /**
     * Logs in with the token stored under "regId"; a missing value is passed on as null for the
     * reg_id parameter.
     */
    public void displayFirebaseRegId() {
        try {
            String FirebaseRegId = pref.getString("regId", null);
            Log.e(TAG, "Firebase reg id: " + FirebaseRegId);

            // Nothing is sent until both credentials are known, which covers the case where the
            // registration broadcast arrives before the user has pressed sign-in.
            if (!user.equals("") && !pass.equals("")) {
                registersign(ctx, FirebaseRegId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the local receiver while the screen is hidden; onResume registers it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {

            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-registers the local receiver on every resume, listening for registration completion only
     * while no token is known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Unregistering first removes the receiver's earlier entries, so repeated resumes do
            // not deliver each broadcast to it more than once.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            if (token_regId.equals("")) {
                LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                        new IntentFilter("registrationCompletesignin"));

                // Clears any posted notifications while the screen waits for registration.
                NotificationUtils.clearNotifications(getApplicationContext());
            }
            // Push messages are handled on every resume, whether or not a token exists.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the version name with letters and hyphens removed and caches it under
     * "whichversioncode"; for example "2.3.1-beta" becomes "2.3.1", and an unknown package gives
     * "".
     */
    public String getVersionCode(Context context) {
        String vercode = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            vercode = pInfo.versionName;
            vercode = vercode.replaceAll("[a-zA-Z]|-", "");
            edit.putString("whichversioncode", vercode);
            edit.commit();

        } catch (PackageManager.NameNotFoundException e) {

        }
        return vercode;

    }

    /**
     * Sends the login request; the callback stores the profile, updates the local user table and
     * routes by the returned hierarchy flag.
     */
    private void getUserLogin(String call_fn, String username, String
            password, String user_pos, String reg_id, String imei, final String version_name) {

        apiInterface.getUserLoginData(call_fn, username, password, user_pos, reg_id, imei, version_name).enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> response) {

                // Only HTTP success responses are parsed; any other status just dismisses the
                // dialog, leaving the user on this screen.
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {

                        UserLogin userLogin = response.body();

                        // STATUS "1" marks a successful login; any other value carries an error
                        // text shown to the user.
                        if (userLogin.userInfo.getSTATUS().equals("1")) {

                            // is_sign_done is written here but committed together with
                            // is_otp_accessed on the next line.
                            edit.putBoolean("is_sign_done", true);

                            edit.putBoolean("is_otp_accessed", false);
                            edit.commit();

                            config_prod_status = userLogin.userInfo.getCONFIG_PROD_STATUS();
                            First_Name = userLogin.userInfo.getFST_NAME();
                            Org_id = userLogin.userInfo.getORG_ID();
                            orderflag = userLogin.userInfo.getFST_ORD_FLAG();
                            landmark = userLogin.userInfo.getLANDMARK();
                            UserName = userLogin.userInfo.getEMAIL_ID();
                            city = userLogin.userInfo.getCITY();
                            state = userLogin.userInfo.getSTATE();
                            pincode = userLogin.userInfo.getPOSTAL_CODE();
                            changepassword = userLogin.userInfo.getPASSWORD();
                            mobile_no = userLogin.userInfo.getMOBILE();
                            shop_name = userLogin.userInfo.getSHOP_NAME();
                            User_id = userLogin.userInfo.getEMP_ID();
                            Device_id = userLogin.userInfo.getDEVICE_ID();
                            Token = userLogin.userInfo.getToken();
                            Flag = userLogin.userInfo.getH_ID();
                            LATLONGFLAG = userLogin.userInfo.getLATLONGFLAG();
                            // Only flag "1" users get a covered pin area, so the stored value is
                            // left as it was for other users.
                            if (Flag.equals("1")) {
                                CoveredpinArea = userLogin.userInfo.getPin_area();
                                edit.putString("covere_pin_area_toshow", CoveredpinArea);
                                edit.commit();
                            }
                            edit.putString("landmarktoshow", landmark);
                            edit.putString("fst_ord_flag", orderflag);
                            edit.putString("shopnametoshow", shop_name);
                            edit.putString("password", changepassword);
                            edit.putString("return_mob_no", mobile_no);
                            edit.putString("citynametoshow", city);
                            edit.putString("statenametoshow", state);
                            edit.putString("pinnumbertoshow", pincode);
                            edit.putString("user_id", User_id);
                            edit.putString("Nmetsnd", shop_name);
                            edit.putString("emailtoshow", UserName);
                            edit.putString("nametoshow", First_Name);
                            edit.putString("flagtodetect", Flag);
                            edit.putString("user_id_signin", User_id);
                            edit.putString("device_id_signin", Device_id);
                            edit.putString("token_signin", Token);
                            edit.putString("sign_in_flag", Flag);
                            edit.putBoolean("islogoutdone", false);
                            edit.commit();

                            userIdtocheck = pref.getString("user_id", "");

                            // Stamps the new user id into every row of tbl_user whose session_id
                            // is still empty; rows that already hold an id are left unchanged.
                            dbp = new DBAdapter();
                            dbpr = dbp.open();
                            String query1 = " update tbl_user set session_id  = ? where session_id =''";
                            dbpr.execSQL(query1, new Object[]{User_id});

                            // Flag "1" users go through the configuration check first: "NO" means
                            // no configuration screen is needed, and the location step comes next.
                            if (Flag.equals("1")) {
                                if (config_prod_status.equals("NO")) {

                                    // With the location already captured, the dashboard data is
                                    // fetched using the id just stored under "user_id_signin".
                                    if (LATLONGFLAG.equals("1")) {

                                        user_id = pref.getString("user_id_signin", "");

                                        apiInterface = ApiUtils.getstockistorderinterface();
                                        getChemistDashboardData("stockiestLogin", user_id);

                                    } else {
                                        // EnableGPSIfPossible returns true when GPS is off, so
                                        // this asks the user to turn it on; otherwise the location
                                        // capture screen opens.
                                        if (EnableGPSIfPossible()) {
                                            buildAlertMessageNoGps();
                                            Toast.makeText(ctx, "Enable location and Proceed", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent laintent = new Intent(ctx, latlongcaptureActivity.class);
                                            ctx.startActivity(laintent);
                                        }

                                    }

                                } else {
                                    // A configuration status other than "NO" sends the user to the
                                    // Configure screen.
                                    progress.dismiss();
                                    Intent intent2 = new Intent(ctx, Configure.class);
                                    ctx.startActivity(intent2);
                                }


                            } else if (Flag.equals("4")) {
                                if (LATLONGFLAG.equals("1")) {
                                    db = DBAdapter.open();
                                    user_id = pref.getString("user_id_signin", "");

                                    apiInterface = ApiUtils.getstockistorderinterface();
                                    getStockistData("getOrderList", user_id);

                                } else {
                                    // Without a captured location, the location step needs a
                                    // connection; offline users only get a toast.
                                    if (Internet.checkConnection(ctx)) {
                                        if (EnableGPSIfPossible()) {
                                            buildAlertMessageNoGps();

                                            Toast.makeText(ctx, "Enable location and Proceed", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent laintent = new Intent(ctx, latlongcaptureActivity.class);
                                            ctx.startActivity(laintent);
                                        }
                                    } else {
                                        Toast.makeText(ctx, "Please check Internet connection !!!!!!!!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else if (Flag.equals("5")) {
                                edit.putBoolean("is_chemiststaffcall", true);
                                edit.commit();

                            }
                            // Runs after every successful branch, even when one has already
                            // started a screen; anything it broadcasts on this action is handled
                            // by SyncServiceCompleatedBroadcastReceiver.
                            Sendrequest.signin(ctx, ACTION_SYNC_FINISHED_SIGN, Flag, User_id);
                        } else {
                            // Failure path: the server's error text is shown on the UI thread, and
                            // sign-in is marked as not done.
                            message = userLogin.userInfo.getERROR();
                            ((Activity) ctx).runOnUiThread(new Runnable() {
                                public void run() {

                                    // Role "4" logins close ProgressbarActivity instead of the
                                    // dialog; any exception from finishing it is caught so the
                                    // toast still appears.
                                    if (Strpos.equals("4")) {
                                        try {
                                            ProgressbarActivity.prgact.finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        progress.dismiss();
                                    }
                                    Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
                                }
                            });

                            edit.putBoolean("is_sign_done", false);
                            edit.commit();
                            progress.dismiss();
                        }
                    } catch (SQLException sqx) {
                        sqx.printStackTrace();
                    }
                } else if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });

    }

    /**
     * Returns true when the GPS provider is disabled; callers use true as the signal to show the
     * enable-GPS dialog.
     */
    private boolean EnableGPSIfPossible() {

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows a dialog that cannot be cancelled, so the user has to press OK, which runs the wrapped
     * EnableGpsCommand as its click handler.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("Your GPS seems to be disabled, click ok to enable it. Please select High accuracy mode")
                .setCancelable(false)
                .setPositiveButton("OK", new CommandWrapper(new EnableGpsCommand(this)));

        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Downloads the product book for flag "4" users and rebuilds the local tables from the SQL
     * statements in the response; db must already be open.
     */
    public void getStockistData(String getOrderList, final String user_id) {


        apiInterface.getOrderList(getOrderList, user_id).enqueue(new Callback<Sign_in_chemist>() {
            @Override
            public void onResponse(Call<Sign_in_chemist> call, Response<Sign_in_chemist> response) {

                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {

                        Sign_in_chemist sign_in_chemist = response.body();

                        // The three tables are emptied first so the inserts below replace the old
                        // data instead of adding duplicate rows.
                        db.execSQL("delete from gst_tbl_product_master;");
                        db.execSQL("delete from gst_tbl_offers;");
                        db.execSQL("delete from gst_tbl_scheme_offer_images;");

                        // Each product carries a ready SQL statement from the server; null entries
                        // are skipped.
                        for (int i = 0; i < sign_in_chemist.getStkBookProducts().size(); i++) {
                            String ccl = sign_in_chemist.getStkBookProducts().get(i).getV_insert();
                            if (ccl != null) {
                                db.execSQL(ccl);
                            }
                        }

                        // The whole offer set arrives as one statement; offerBook must be present
                        // in the response or this line throws.
                        String ccl = sign_in_chemist.offerBook.getOffer_string();
                        if (ccl != null) {
                            db.execSQL(ccl);
                        }
                        // Scheme images are optional: if reading them throws, the value stays "",
                        // and a null value skips the insert below.
                        String cclschemeimages = "";
                        try {
                            cclschemeimages = sign_in_chemist.schemeimages.getschemeimages();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Builds the points-to-id map from the scheme slabs; schemeflag ends up
                        // holding the last slab's flag, or "" when the list is empty.
                        lst_chemistinfo=sign_in_chemist.getLst_chemistinfo();

                        String schemeflag="";
                        for(int i=0;i<lst_chemistinfo.size();i++)
                        {
                            String tpid=lst_chemistinfo.get(i).getRDM_ID();
                            String points=lst_chemistinfo.get(i).getpoints();
                             schemeflag=lst_chemistinfo.get(i).getschemeflag();
                            tourpointsID.put(points,tpid);

                        }

                        // Popup images are kept in the field for later use by this instance.
                        lst_firstpopupimage=sign_in_chemist.getfIRSTPOPUPIMGES();

                        edit.putString("strschemeflag", schemeflag);
                        edit.commit();

                        if (cclschemeimages != null) {
                            db.execSQL(cclschemeimages);
                        }

                        // NEW_TASK with CLEAR_TASK makes the main chemist screen the only activity
                        // in the task, with the search page selected.
                        Intent intent4 = new Intent(ctx, ChemistMainActivity.class).putExtra("page", "search");
                        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ctx.startActivity(intent4);

                    } catch (SQLException sqx) {
                        sqx.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Sign_in_chemist> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });

    }

    /**
     * Fetches the list of chemists for flag "1" users and opens the order tracker once it is
     * stored.
     */
    public void getChemistDashboardData(String stockiestlogin, final String user_id) {

        apiInterface.getChemList(stockiestlogin, user_id).enqueue(new Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {

                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {

                        Sign_in_stockist sign_in_stockist = response.body();
                        // A status of "200" means the list is valid; otherwise the server's error
                        // text is shown as a toast.
                        if (sign_in_stockist.getStatus().equals("200")) {

                            List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = sign_in_stockist.getLst_chemistinfo();

                            // The list is stored as JSON under "lst_chemistdata", so a reader can
                            // turn it back into Chemistinfo objects with Gson.
                            Gson gson = new Gson();
                            String lst_chemistinfo1 = gson.toJson(lst_chemistinfo);
                            edit.putString("lst_chemistdata", lst_chemistinfo1).commit();

                            // Clearing is_sigin_done marks that this sign-in has reached its final
                            // screen.
                            edit.putBoolean("is_sigin_done", false);
                            edit.commit();
                            Intent intent = new Intent(ctx, OrderConnectionTrackerActivity.class);
                            // CLEAR_TASK with NEW_TASK leaves the tracker as the only activity, so
                            // pressing back will not return to the sign-in screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            ctx.startActivity(intent);

                        } else {
                            Toast.makeText(ctx, sign_in_stockist.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException sqx) {
                        sqx.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

        });

    }

    private void submitForm() {
        if (!validateEmail()) {
            return;

        }

        if (!validatePassword()) {
            return;
        }

    }

    /**
     * Trims the entry, then rejects it if it is empty or not an email address and shows the error
     * text from resources.
     */
    private boolean validateEmail() {
        String cardHolderName = username.getText().toString().trim();

        if (cardHolderName.isEmpty() || !isValidEmail(cardHolderName)) {
            inputLayoutEmail.setError(getString(R.string.err_msg_email));
            return false;
        } else {
            inputLayoutEmail.setError("");
        }

        return true;
    }

    /**
     * Only checks that the trimmed password is not empty, so a value made only of spaces fails.
     */
    private boolean validatePassword() {
        if (password.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError(getString(R.string.err_msg_Password));
            return false;
        } else {
            inputLayoutPassword.setError("");
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void oneditTextchanged(View view) {
        activityRootView.scrollTo(0, view.getScrollY());
    }


    /**
     * Routes text changes to the validator that matches the watched view's id, so each field is
     * checked on its own.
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
                    validateEmail();
                    break;
                case R.id.etPassowrd:
                    validatePassword();
                    break;
            }
        }
    }

    /**
     * Routes the user to the next screen according to the IS_PRODUCTAVAILABLE result string
     * carried by the sync broadcast.
     */
    private BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Senders have to set this extra, because equals is called on it directly below.
            String is_prod_available = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            // This check stands apart from the chain below, so after it opens the tracker the
            // chain still runs and matches none of its branches.
            if (is_prod_available.equals("got_chemistUser")) {
                Intent intent2 = new Intent(context, OrderConnectionTrackerActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//not animate screen.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent2);
            }
            // Product data is ready: the dialog closes and the main chemist screen replaces the
            // task with the search page.
            if (is_prod_available.equals("prod_recieved")) {
                progress.dismiss();

                Intent intent4 = new Intent(context, ChemistMainActivity.class).putExtra("page", "search");
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent4);
            } else if (is_prod_available.equals("got_chemist_user") || is_prod_available.equals("got_Stockist_user")) {
                // nothing to open for these users here

            } else if (is_prod_available.equals("prod_recievedforstaff")) {
                progress.dismiss();
                Intent intent4 = new Intent(context, SearchChemistActivityforchemist.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent4);
            } else if (is_prod_available.equals("Deliverypers_data")) {
                progress.dismiss();
                Intent intent3 = new Intent(context, DeliveryPersonActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent3);
            } else if (is_prod_available.equals("no_deliveryboydata")) {
                progress.dismiss();


                Intent intent3 = new Intent(context, DeliveryPersonActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent3);
                Toast.makeText(ctx, "Order not assigned to delivery person", Toast.LENGTH_SHORT).show();
            } else if (is_prod_available.equals("LO_prod_recieved")) {
                // The application context is used here, and setFlags replaces any earlier flags
                // with CLEAR_TOP and NEW_TASK before NO_ANIMATION is added.
                Intent intent_genric = new Intent(getApplicationContext(),
                        SearchChemistActivityforchemist.class);

                intent_genric.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent_genric.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent_genric);

                progress.dismiss();


            } else if (is_prod_available.equals("got_chemistUserforsales")) {
                Intent intent2 = new Intent(context, orderconnectiontrackeractivityforsalespers.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//not animate screen.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent2);

                edit.putBoolean("is_siginforsalepers_done", false);
                edit.commit();

                progress.dismiss();
            } else if (is_prod_available.equals("got_chemistUserforsalesrequest")) {
                Intent intent2 = new Intent(context, orderconnectiontrackeractivityforsalespers.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//not animate screen.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent2);
                progress.dismiss();
            }

        }
    };

    /**
     * Cancels the pending task and removes both receivers before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        // This receiver was registered unconditionally in onCreate, so unregistering it here needs
        // no guard, unlike the local one below.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Checks the connection and role code, then starts the login call with the current credentials
     * and the given token.
     */
    public void registersign(final Context context, final String token_regId) {

        try {

            if (Internet.checkConnection(context)) {
                // A role code of "-1" means no home position was stored, so the hierarchy id saved
                // by an earlier login is used instead.
                if (Strpos.equals("-1")) {
                    Strpos = pref.getString("flag_herarchy_id_after_login", "");
                }
                // Blank credentials send nothing; the sign-in paths check for blanks before they
                // reach this point.
                if (user.trim().equals("") || pass.trim().equals("")) {

                } else {
                    user_id = pref.getString("user_id_signin", "");
                    apiInterface = ApiUtils.getstockistorderinterface();
                    // The context passed in is used only for the connection check, while the
                    // version name is read through this activity.
                    getUserLogin("userLogin", user, pass, Strpos,
                            token_regId, deviceIMEI, getVersionCode(this));
                }
            } else {
                // Offline: the shared dialog is dismissed and a toast is shown instead of a
                // request.
                progress.dismiss();
                Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back returns to the home screen in a cleared task and records the choice under
     * "issiginbackpressed"; super then finishes this activity.
     */
    @Override
    public void onBackPressed() {

        edit.putBoolean("issiginbackpressed",true);
        edit.commit();

        Intent intent2 = new Intent(ctx, HomescreenActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        super.onBackPressed();
    }

    private void setAlarm() {

    }

    public final class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent mIntent = new Intent();

            mIntent.setAction("in.globalspace.android.medin_india.GST_Download_intent");


        }
    }

    private static class LongOperation extends AsyncTask<String, Void, String> {
        private String Error = null;
        String data = "";
        int sizeData = 0;

        @Override
        protected void onPreExecute() {


        }

        protected String doInBackground(String... urls) {
            URL url = null;
            BufferedReader reader = null;
            StringBuilder sb = null;
            String line = null;
            String result = "";
            try {

                url = new URL(urls[0]);
                if (!urls[1].equals(""))
                    data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + urls[1].toString();

                if (!urls[2].equals(""))
                    data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + urls[2].toString();

                if (!urls[3].equals(""))
                    data += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + urls[3].toString();

                if (!urls[4].equals(""))
                    data += "&" + URLEncoder.encode("reg_id", "UTF-8") + "=" + urls[4].toString();

                if (!urls[5].equals(""))
                    data += "&" + URLEncoder.encode("user_pos", "UTF-8") + "=" + urls[5].toString();

                URLConnection urlconn = url.openConnection();
                urlconn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(urlconn.getOutputStream());
                wr.write(data);
                wr.flush();

                reader = new BufferedReader(new InputStreamReader(urlconn.getInputStream()));
                sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                result = sb.toString();

                try {
                    JSONObject val_array = new JSONObject(result);
                    success = val_array.getString("status");
                    if (success.equalsIgnoreCase("successfull")) {

                        edit.putBoolean("is_sign_done", true);
                        edit.commit();


                        config_prod_status = val_array.getString("config_prod_status");
                        First_Name = val_array.getString("fst_name");
                        orderflag = val_array.getString("fst_ord_flag");
                        landmark = val_array.getString("landmark");
                        edit.putString("landmarktoshow", landmark);
                        edit.putString("fst_ord_flag", orderflag);
                        UserName = val_array.getString("username");
                        city = val_array.getString("city");
                        state = val_array.getString("state");
                        pincode = val_array.getString("pin");
                        changepassword = val_array.getString("password");
                        mobile_no = val_array.getString("mobile");
                        shop_name = val_array.getString("shop_name");
                        edit.putString("shopnametoshow", shop_name);
                        edit.putString("password", changepassword);
                        edit.putString("return_mob_no", mobile_no);
                        edit.commit();
                        edit.putString("citynametoshow", city);
                        edit.putString("statenametoshow", state);
                        edit.putString("pinnumbertoshow", pincode);
                        User_id = val_array.getString("user_id");
                        edit.putString("user_id", User_id);
                        Device_id = val_array.getString("device_id");
                        Token = val_array.getString("token");
                        edit.putString("Nmetsnd", shop_name);
                        edit.putString("emailtoshow", UserName);
                        edit.putString("nametoshow", First_Name);
                        edit.commit();
                        Flag = val_array.getString("flag");
                        edit.putString("flagtodetect", Flag);
                        edit.commit();
                        if (Flag.equals("1")) {
                            CoveredpinArea = val_array.getString("pin_area");
                            edit.putString("covere_pin_area_toshow",CoveredpinArea);
                            edit.commit();
                        }

                        userIdtocheck = pref.getString("user_id", "");

                        edit.putString("user_id_signin", User_id);
                        edit.commit();

                        dbp = new DBAdapter();
                        dbpr = dbp.open();
                        String query1 = " update tbl_user set session_id  = ? where session_id =''";
                        dbpr.execSQL(query1, new Object[]{User_id});

                        edit.putString("device_id_signin", Device_id);
                        edit.commit();
                        edit.putString("token_signin", Token);
                        edit.commit();
                    }

                    if (success.equalsIgnoreCase("successfull")) {
                        edit.putString("sign_in_flag", Flag);
                        edit.commit();
                        edit.putBoolean("islogoutdone", false);
                        edit.commit();


                        if (Flag.equals("1")) {
                            if (!config_prod_status.equals("NO")) {
                                progress.dismiss();
                                Intent intent2 = new Intent(ctx, Configure.class);
                                ctx.startActivity(intent2);

                            }

                        } else if (Flag.equals("5")) {
                            edit.putBoolean("is_chemiststaffcall", true);
                            edit.commit();

                        }
                    } else {

                        message = val_array.getString("message");
                        ((Activity) ctx).runOnUiThread(new Runnable() {
                            public void run() {

                                if (Strpos.equals("4")) {
                                    try {
                                        ProgressbarActivity.prgact.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    progress.dismiss();
                                }
                                edit.putBoolean("is_sign_done", false);
                                edit.commit();
                                Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();

                            }
                        });

                        progress.dismiss();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            } catch (Exception e) {
                try {
                    Error = e.getMessage();

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } finally {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String Result) {
            if (Error != null) {

                try {
                    Toast.makeText(ctx, "Error: " + Error, Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
