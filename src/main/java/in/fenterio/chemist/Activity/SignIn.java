/*
 * Runs the sign-in screen for one of several account types, chosen by the launching intent's
 * "Type" extra, and sends a successful login on to the matching next screen. A login or register
 * tap passes through runtime permission checks that end in proceedAfterPermission. That method
 * either opens registration or sends the typed credentials to one of three login endpoints,
 * together with the FCM token, a device id and the app version. When no FCM token is stored yet,
 * the work waits for a "registrationCompletesignin" local broadcast, and the receiver replays the
 * saved choice and credentials once. Each login callback copies the returned profile into the
 * "zomed_pref" preferences and the tbl_user table, then picks the next screen from the returned
 * H_ID and location or configuration flags, while a single static progress dialog spans these
 * asynchronous steps.
 */
package in.fenterio.chemist.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.Configure;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Deliveryperson.CommandWrapper;
import in.fenterio.chemist.Deliveryperson.EnableGpsCommand;
import in.fenterio.chemist.FCM.NotificationUtils;
import in.fenterio.chemist.Model.FIRSTPOPUPIMGE;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.Sign_in_chemist;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.Model.checktermscondition;
import in.fenterio.chemist.newpasswordmob;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.ProgressbarActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.Termsandcondition;
import in.fenterio.chemist.library.SmoothCheckBox;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is split between fields, which hold values for the current attempt, and the
 * "zomed_pref" preferences. The preferences carry the chosen action, the typed credentials and the
 * login results across the asynchronous token broadcast and into later screens, so a change to a
 * key name here has to match every reader of that key.
 */
public class SignIn extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; it is used for connection checks, toasts and as the
     * context passed to registersign.
     */
    Context ctx;
    private ApiInterface apiInterface;
    private TextInputEditText username, password;
    private TextInputLayout usernameTIL, passwordTIL;
    /**
     * Working copies of the login response. Each login callback fills them from userInfo and then
     * writes them to preferences. token_regId starts as the empty string, and onResume relies on
     * that empty value to decide whether to listen for the token broadcast.
     */
    private String UserName, Org_id, pincode, Flag, user_id, User_id, Device_id, token_regId = "", Token, First_Name, landmark, state, city, changepassword, mobile_no, user_id_profile, shop_name;
    /**
     * Static, so the anonymous callbacks and every login path share one dialog. It is created in
     * showProgressDialog during onCreate, and any show or dismiss before that point would meet a
     * null reference.
     */
    public static ProgressDialog progress;
    private String orderflag;
    /**
     * Device identifier sent with each login request. It stays empty until ANDROID_ID or the
     * telephony id has been read by one of the flows below.
     */
    String getImei = "";
    private SmoothCheckBox checkBox;
    private SharedPreferences sPref;
    private SharedPreferences.Editor edit;
    private Button login, register;
    private SQLiteDatabase db, dbpr;
    /**
     * Initialised in setComponents; each successful login opens it and runs its tbl_user update
     * through dbpr.
     */
    private DBAdapter dbp;
    private String message;
    private RelativeLayout registerRl;
    /**
     * Holds the pending product-list request; each getProductList call replaces it.
     */
    private Call<ProductListResponse> call;
    /**
     * Filled by the first page (limit 0) of getProductList and also saved as JSON under
     * "prd_list_response", so the result survives after this screen has finished, which usually
     * happens before the response arrives.
     */
    public static ProductListResponse prdlist;

    /**
     * Handles both the token-ready broadcast and push notifications. It is registered in onResume
     * and unregistered in onStop, so it only reacts while this screen is started.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Either "login" or "register", set by the button handlers before the permission chain starts.
     * proceedAfterPermission reads it to choose a branch, and any other value, including the empty
     * starting value, takes the login branch.
     */
    String ButtonClick = "";
    /**
     * Empty filters sent with the product-list request, so the first page is not narrowed by
     * company, category or search text.
     */
    private String CompanyId = "";
    private String CategoryId = "";
    private String searchtext = "";
    private String CoveredpinArea, config_prod_status;
    private TextView forgotPass, title, txtagree;
    /**
     * Copied from the login response. "1" moves the user straight on; any other value routes
     * through the GPS check and the location capture screen.
     */
    private String LATLONGFLAG;
    /**
     * Filled from the response in getStockistData.
     */
    private List<Sign_in_chemist.scheme_slab> lst_chemistinfo = new ArrayList<>();
    private HashMap<String, String> tourpointsID = new HashMap<>();
    private List<FIRSTPOPUPIMGE> lst_firstpopupimage = new ArrayList<>();
    /**
     * Credentials captured from the input fields in proceedAfterPermission. registersign reuses
     * them, and a blank value in either one stops it from sending a request.
     */
    String StrtxtuserName = "", Strtxtpassword = "";
    /**
     * Static handle to the current instance, assigned in onCreate.
     */
    public static AppCompatActivity act;
    String chemist_type = "";
    TelephonyManager tManager;
    /**
     * Account type from the launching intent. The token broadcast receiver replaces it with
     * SelectLoginType.Typeifempty before dispatching a login.
     */
    private String Type;
    /**
     * Request codes that route permission and activity results back to the right step. The six
     * values (82, 100, 101, 99, 98, 83) are all distinct, and a new code must not reuse one of
     * them.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 82;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int CAMERA_PERMISSION_CONSTANT = 99;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 98;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACT = 83;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setComponents runs first because the receiver, the click listeners and the dialog below
        // all use the views, sPref and edit that it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        act = this;
        ctx = this;
        setComponents();

        // One receiver serves two actions. The token branch continues a login or register that was
        // started before any token existed; the push branch turns a received message into a system
        // notification.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // getAction() is read without a null check, so the receiver relies on the two
                // IntentFilters registered in onResume, and both of them carry an action.
                if (intent.getAction().equals("registrationCompletesignin")) {
                    // The block below is one-shot: it runs only while this preference is false and
                    // sets it to true at its end, so repeated token broadcasts skip it until the
                    // preference is false again.
                    if(sPref.getBoolean(Constants.IS_BROADCAST_RECIEVER_REGISTER,false)==false){
                        // IF THE SHARED VARIABLE IS TRUE ONRECIEVE WONT BE CALLED AND THE CODE BELOW BLOCK WON'T BE EXECUTED.

                        FirebaseMessaging.getInstance().subscribeToTopic("global");
                        // fetching the android id as device id
                        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        // ANDROID_ID replaces the device id only when it is non-null; otherwise
                        // getImei keeps its previous value, which may still be empty.
                        if (androidId != null) {
                            getImei = androidId;
                        }

                        // commit() writes synchronously, so the id is on disk before the
                        // navigation or login request that follows.
                        edit.putString("savedimeiandroidten", getImei).commit();

                        // Token saved by the getToken listener in setComponents. The general and
                        // the super super stockist calls below send this saved value, while the
                        // super stockist call sends the token_regId field.
                        String saved_token = sPref.getString("regId","");
                        // isloginbtnclicked records which button started the chain before the
                        // token was ready. false, which is also the default when the key is
                        // missing, opens registration with the current Type.
                        if(!sPref.getBoolean("isloginbtnclicked", false)) {
                            // register button was clicked
                            Intent i = new Intent(SignIn.this, Register.class);
                            i.putExtra("Type", Type);
                            startActivity(i);
                            // The shared dialog is dismissed before finish so it is not left
                            // attached to the finishing activity.
                            progress.dismiss();
                            finish();

                        } else {
                            // login button was clicked
                           String saved_sp_name = sPref.getString("signinusername","");
                           String saved_sp_password = sPref.getString("signinpassword","");
                           // Nothing is sent unless both saved credentials are non-blank.
                           // proceedAfterPermission writes them before it finds that the token is
                           // missing.
                           if(!saved_sp_name.trim().equals("") && !saved_sp_password.trim().equals("")){
                               user_id = sPref.getString("user_id_signin","");
                               apiInterface = ApiUtils.getstockistorderinterface();
                               Flag = sPref.getString("selectedidFlag", "");
                               // An empty selectedidFlag falls back to
                               // SelectLoginType.Flagifempty, and the fallback is saved so later
                               // reads of the key agree.
                               if (Flag.equals("")) {
                                   Flag = SelectLoginType.Flagifempty;
                                   edit.putString("selectedidFlag", Flag);
                                   edit.commit();
                               }
                               // Type comes from SelectLoginType.Typeifempty here, not from the
                               // intent. "Super Stockist" and "Super SuperStockist" also hide the
                               // register button; every other value uses the general userLogin
                               // endpoint.
                               Type = SelectLoginType.Typeifempty;
                               if (Type.equals("Super Stockist")) {
                                   register.setVisibility(View.GONE);
                                   getSuperStockistLogin("getDistLogin", "LOV_102", saved_sp_name, saved_sp_password, getImei, token_regId, Flag, getVersionCode(SignIn.this));
                               } else if (Type.equals("Super SuperStockist")) {
                                   register.setVisibility(View.GONE);
                                   getSuperSpLogin("getSUDistLogin", saved_sp_name, saved_sp_password, getImei, saved_token, getVersionCode(SignIn.this));
                               } else {
                                   getUserLogin("userLogin", saved_sp_name, saved_sp_password, Flag, saved_token, getImei, getVersionCode(SignIn.this));
                               }
                           }
                        }
                        // The one-shot is marked as used even when nothing was sent because the
                        // saved credentials were blank.
                        edit.putBoolean(Constants.IS_BROADCAST_RECIEVER_REGISTER,true);
                        edit.commit();
                    }

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message1 = intent.getStringExtra("message");
                    // The message, title and timestamp extras are passed through unchanged; a
                    // missing extra arrives as null.
                    String title = intent.getStringExtra("title");
                    String timestamp = intent.getStringExtra("timestamp");

                    // Tapping the notification opens Notification_Fragment_Activity with the same
                    // message text.
                    Intent resultIntent = new Intent(getApplicationContext(), Notification_Fragment_Activity.class);
                    resultIntent.putExtra("message", message1);
                    NotificationUtils receiver_notificationUtils = new NotificationUtils(context);
                    // The sound is played before the notification is shown, using the receiver's
                    // context.
                    receiver_notificationUtils.playNotificationSound();

                    // show notification message
                    receiver_notificationUtils.showNotificationMessage(title, message1, timestamp, resultIntent);
                }
            }
        };
        // for showing progress dialog
        showProgressDialog();
        txtagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap whose selection start falls between 26 and 44 also opens the terms screen.
                // These bounds match the offsets given to the clickable span in setComponents, so
                // they have to change together.
                if (txtagree.getSelectionStart() >= 26 &&
                        txtagree.getSelectionStart() <= 44) {
                    Intent i2 = new Intent(SignIn.this, Termsandcondition.class);
                    startActivity(i2);
                }

            }
        });
        // login click
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login only requires a non-blank password; the terms checkbox is not checked on
                // this path.
                if (validatepass_login()) {
                    ButtonClick = "login";
                    // Saved before the permission chain so the token broadcast receiver, which may
                    // run later, knows that login was chosen.
                    edit.putBoolean("isloginbtnclicked", true);
                    edit.commit();
                    // Starts at the location step. proceedAfterPermission runs only once
                    // ACCESS_FINE_LOCATION is granted, either at once or later through
                    // onRequestPermissionsResult.
                    getFinecourselocationPermission();
                }
            }
        });

        // register click
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Register needs the terms checkbox ticked. The false flag makes a later token
                // broadcast open the Register screen.
                if (checkBox.isChecked()) {
                    ButtonClick = "register";
                    edit.putBoolean("isloginbtnclicked", false);
                    edit.commit();
                    getFinecourselocationPermission();
                } else {
                    // With the box unticked, the permission chain is not started and only this
                    // toast appears.
                    Toast.makeText(SignIn.this, "Please Accept Terms and Condition", Toast.LENGTH_LONG).show();
                }

            }
        });
        //forgot password
        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens newpasswordmob on top of this screen, which stays in the back stack.
                Intent fopa = new Intent(SignIn.this, newpasswordmob.class);
                startActivity(fopa);
            }
        });
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email.replace(" ", "")) && Patterns.EMAIL_ADDRESS.matcher(email.replace(" ", "")).matches();
    }



    /**
     * Accepts only input that, after trimming, passes isValidEmail, is exactly 10 characters long
     * and is not ten zeros. On any failure it shows err_email on the layout and moves focus to the
     * field.
     */
    private boolean validateuserid_login() {
        String emil = username.getText().toString().trim();
        if (emil.isEmpty() || !isValidEmail(emil) || emil.length() != 10 || emil.equals("0000000000")) {
            usernameTIL.setError(getString(R.string.err_email));
            requestFocus(username);
            return false;
        } else {
            // Disabling the error slot also removes any message left from an earlier failed check.
            usernameTIL.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Reads the stored token, with null when none is saved, and hands it with ctx to registersign.
     * Any exception is only printed.
     */
    public void displayFirebaseRegId() {
        // Fetching the FCM registration ID stored in a persistent memory.
        try {
            String regId = sPref.getString("regId", null);
            if (!username.equals("") && !password.equals("")) {
                registersign(ctx, regId);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Resends a login with the credentials captured by proceedAfterPermission, dispatching on the
     * Type field in the same three ways as the receiver. Offline, it dismisses the shared dialog
     * and shows a toast; blank captured credentials send nothing.
     */
    public void registersign(Context context, String regId) {
        try {

            if (Internet.checkConnection(context)) {
                // The device id is refreshed from ANDROID_ID before every attempt; a null result
                // keeps the previous value.
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null) {
                    getImei = androidId;
                }
                if(!StrtxtuserName.trim().equals("") && !Strtxtpassword.trim().equals("")) {
                    user_id = sPref.getString("user_id_signin", "");
                    Flag = sPref.getString("selectedidFlag", "");
                    // The interface is reassigned from the same factory before the call, because
                    // the login methods below use the field directly.
                    apiInterface = ApiUtils.getstockistorderinterface();
                    if (Type.equals("Super Stockist")) {
                        register.setVisibility(View.GONE);
                        getSuperStockistLogin("getDistLogin", "LOV_102", StrtxtuserName, Strtxtpassword, getImei, token_regId, Flag, getVersionCode(SignIn.this));
                    } else if (Type.equals("Super SuperStockist")) {
                        register.setVisibility(View.GONE);
                        getSuperSpLogin("getSUDistLogin", StrtxtuserName, Strtxtpassword, getImei, token_regId, getVersionCode(SignIn.this));                    } else {
                        getUserLogin("userLogin", StrtxtuserName, Strtxtpassword, Flag, token_regId, getImei, getVersionCode(SignIn.this));
                    }
                }
            } else {
                progress.dismiss();
                Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Only emptiness is checked, after trimming; any non-blank password passes and clears the
     * earlier error.
     */
    private boolean validatepass_login() {
        if (password.getText().toString().trim().isEmpty()) {
            passwordTIL.setError(getString(R.string.err_pass));
            requestFocus(password);
            return false;
        } else {
            passwordTIL.setErrorEnabled(false);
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
     * Binds views, reads Type, opens preferences and the DB adapter, and starts an asynchronous
     * FCM token fetch. It has to run before anything touches sPref, edit or the views.
     */
    private void setComponents() {
        // for terms and condition //
        String sourceString = "I have read and agree the terms and conditions";
        txtagree = (TextView) findViewById(R.id.txtagree);
        SpannableString ss = new SpannableString(sourceString);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i2 = new Intent(SignIn.this, Termsandcondition.class);
                startActivity(i2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                // Dropping the span's own underline leaves underlining to the separate
                // UnderlineSpan applied below.
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };

        // The clickable range is characters 26 to 43, because the end index 44 is exclusive; the
        // underline and red colour below run from 26 to the end of the text at 46.
        ss.setSpan(clickableSpan, 26, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss.setSpan(underlineSpan, 26, ss.length(), 0);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        ss.setSpan(foregroundColorSpan, 26, ss.length(), 0);
        txtagree.setText(ss);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the default press highlight.
        txtagree.setMovementMethod(LinkMovementMethod.getInstance());
        txtagree.setHighlightColor(Color.TRANSPARENT);
        // for the type
        Type = getIntent().getExtras().getString("Type");
        title = (TextView) findViewById(R.id.userType);
        title.setText(Type);

        dbp = new DBAdapter();
        dbp.init(SignIn.this);

        // All state in this screen goes to the "zomed_pref" file. edit is one shared editor whose
        // commit() calls write synchronously on the calling thread.
        sPref = this.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = sPref.edit();
        // Flag starts as the saved login flag; proceedAfterPermission and the login callbacks may
        // replace it later.
        Flag = sPref.getString("selectedidFlag", "");
        username = (TextInputEditText) findViewById(R.id.username_et);
        usernameTIL = (TextInputLayout) findViewById(R.id.username_til);

        password = (TextInputEditText) findViewById(R.id.password_et);
        passwordTIL = (TextInputLayout) findViewById(R.id.password_til);

        login = (Button) findViewById(R.id.btn_login);
        register = (Button) findViewById(R.id.btn_register);
        forgotPass = (TextView) findViewById(R.id.tv_forgotpass);
        checkBox = (SmoothCheckBox) findViewById(R.id.cbtermsandcondition);
        // The login methods call this interface directly, so it must be set before any of them
        // run; several paths reassign it from the same factory before a request.
        apiInterface = ApiUtils.getstockistorderinterface();

        registerRl = (RelativeLayout) findViewById(R.id.registerRl);
        // Neither super type has a registration path, so the register row is hidden. It still
        // keeps its space because INVISIBLE is used rather than GONE.
        if (Type.equals("Super Stockist") || Type.equals("Super SuperStockist")) {
            registerRl.setVisibility(View.INVISIBLE);
        }

        FirebaseApp.initializeApp(this);
        // The token arrives asynchronously. On failure the listener returns early and token_regId
        // stays empty, so proceedAfterPermission and onResume both treat the token as missing.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // Only a successful task writes the token, both to the field and to the
                        // "regId" preference that the other flows read.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                         token_regId = task.getResult();

                        // saving the regId

                        sPref.edit().putString("regId",token_regId).commit();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Back returns to the account-type chooser and finishes this screen, so this instance is
        // not kept underneath it.
        super.onBackPressed();
        startActivity(new Intent(SignIn.this, SelectLoginType.class));
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Pairs with the registration in onResume; any exception thrown here is only printed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Unregistering first drops any earlier registration, so repeated resumes never leave
            // the receiver listed twice for the same action.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            // The token action is registered only while this instance has no token. Once the
            // getToken listener fills token_regId, later resumes skip it and leave the
            // notification area as it is.
            if (token_regId.equals("")) {
                LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                        new IntentFilter("registrationCompletesignin"));

                // clear the notification area when the app is opened
                NotificationUtils.clearNotifications(getApplicationContext());
            }

            // The push action is registered on every resume, whether or not a token exists.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showProgressDialog() {
        // Creates the shared dialog without showing it. It cannot be cancelled by back or outside
        // taps, so each flow has to dismiss it itself; the max of 100 has no visible effect with
        // the spinner style.
        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage("Your Data is loading Please Wait.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
    }

    // Handle permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Continues the permission chain. Storage leads to camera, camera to phone state and phone
        // state to contacts, while contacts and location results lead on to location and then
        // proceedAfterPermission. A denial stops the chain at that step; only storage may ask
        // again through a rationale dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {
            // An empty grantResults, which occurs when the request is interrupted, is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCameraPermission();
            }else {
                // The rationale check is true after an ordinary denial. It is false once the user
                // has chosen not to be asked again, and then only a toast is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The same request code is reused, so the new answer returns to this
                            // branch.
                            ActivityCompat.requestPermissions(SignIn.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getReadPhoneStatePermission();
            }
        }else if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getReadContactPermission();
            }

        }  else if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getFinecourselocationPermission();
            }
        }else if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location granted is the only route from here into proceedAfterPermission.
                proceedAfterPermission();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch rechecks one permission after returning from another screen started with
        // that request code and, when it is granted, moves to the next step of the same chain.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                getCameraPermission();
            }
        } else if (requestCode == CAMERA_PERMISSION_CONSTANT) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                getReadPhoneStatePermission();
            }
        }  else if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                getFinecourselocationPermission();
            }
        }  else if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                proceedAfterPermission();
            }
        }
    }

    public void getWriteExternalStoragePermission() {
        // First step of the full chain. Each getter requests its own permission if it is missing
        // and otherwise moves straight to the next one, so a device with everything already
        // granted runs through to proceedAfterPermission in a single call.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        } else {
            getCameraPermission();
        }
    }

    public void getCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When the camera permission is missing, the chain continues from
            // onRequestPermissionsResult rather than here.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CONSTANT);
        } else {
            getReadPhoneStatePermission();
        }
    }
    public void getReadPhoneStatePermission(){
        // Grants already in place skip straight to the contacts step.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            getReadContactPermission();
        }

    }

    public void getReadContactPermission() {
        // A grant already in place skips straight to the location step.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // No explanation needed; request the permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            // Permission has already been granted
            getFinecourselocationPermission();
        }
    }

    public void getFinecourselocationPermission() {
        // The login and register buttons enter the chain here. With location already granted it
        // calls proceedAfterPermission directly; otherwise the answer returns through
        // MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        } else {
            proceedAfterPermission();
        }
    }


    /**
     * Runs after location is granted and branches on ButtonClick. Register opens the Register
     * screen at once if a token is saved; login saves the typed credentials, then either sends
     * them now or, with no token, leaves the request to the token broadcast receiver.
     */
    private void proceedAfterPermission() {

        if (ButtonClick.equals("register")) {

            token_regId = sPref.getString("regId","");
            // With no saved token only is_called_for_fcm_token is set, and the register tap has no
            // visible result until the receiver opens Register on the token broadcast.
            if(token_regId.equals("")){
               edit.putBoolean("is_called_for_fcm_token",true);
               edit.commit();
            }else {
                // saved token
                Intent i = new Intent(SignIn.this, Register.class);
                i.putExtra("Type", Type);
                startActivity(i);
                finish();
            }
        }
        else {
            // The dialog is shown before any request and stays up across the asynchronous calls
            // that follow.
            progress.show();
            StrtxtuserName = username.getText().toString();
            Strtxtpassword = password.getText().toString();
            // Saved so the token broadcast receiver can replay this login if the token is not
            // ready yet.
            edit.putString("signinusername",StrtxtuserName);
            edit.putString("signinpassword",Strtxtpassword);
            edit.commit();
            token_regId = sPref.getString("regId","");
            Flag = sPref.getString("selectedidFlag", "");
            // Same fallback as in the receiver: an empty saved flag becomes
            // SelectLoginType.Flagifempty and is saved.
            if (Flag.equals("")) {
                Flag = SelectLoginType.Flagifempty;
                edit.putString("selectedidFlag", Flag);
                edit.commit();
            }
            // No token yet, so no request is sent here. token_regId takes the FirebaseInstanceId
            // value, and the login is replayed from the saved credentials if a
            // "registrationCompletesignin" broadcast reaches the receiver.
            if(token_regId.equals("")){

                edit.putBoolean("is_called_for_fcm_token",true);
                edit.commit();

                FirebaseApp.initializeApp(this);
                token_regId = FirebaseInstanceId.getInstance().getToken();

            }else {
                // The device id is refreshed only when READ_PHONE_STATE is granted; without it
                // getImei keeps its earlier value, possibly empty.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    //Got Permission
                    tManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                    // Android 9 and later use ANDROID_ID, Android 8.x uses getImei(), and older
                    // releases use getDeviceId().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (androidId != null) {
                            getImei = androidId;
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getImei = tManager.getImei();
                        } else {
                            getImei = tManager.getDeviceId();
                        }
                    }
                }

                // Same three-way dispatch as the receiver and registersign, with Type taken from
                // the intent extra.
                if (Type.equals("Super Stockist")) {
                    register.setVisibility(View.GONE);
                    getSuperStockistLogin("getDistLogin", "LOV_102", StrtxtuserName, Strtxtpassword, getImei, token_regId, Flag, getVersionCode(SignIn.this));
                } else if (Type.equals("Super SuperStockist")) {
                    register.setVisibility(View.GONE);
                    getSuperSpLogin("getSUDistLogin", StrtxtuserName, Strtxtpassword, getImei, token_regId, getVersionCode(SignIn.this));                    } else {
                    getUserLogin("userLogin", StrtxtuserName, Strtxtpassword, Flag, token_regId, getImei, getVersionCode(SignIn.this));
                }
            }
        }
    }
    /**
     * Returns the installed versionName with every letter and hyphen removed, so "2.4.1-beta"
     * becomes "2.4.1", and saves it as "whichversioncode". If the package lookup fails, it returns
     * the empty string and saves nothing.
     */
    public String getVersionCode(Context ctx){



        String v = "";
        try {
            v = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            v = v.replaceAll("[a-zA-Z]|-", "");
            edit.putString("whichversioncode", v);
            edit.commit();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }
    /**
     * General login. Spaces are removed from the username before sending. On STATUS "1" the
     * profile goes to preferences and tbl_user, and the returned H_ID picks the route: "1" saves
     * user_type "Stockist" and "4" saves "Chemist", each split again on LATLONGFLAG. Any other
     * STATUS shows the server's ERROR text.
     */
    private void getUserLogin(String endpoint, String username, String password, String flagh_id, String reg_id, final String imei, final String Vers) {
        if (Internet.checkConnection(SignIn.this)) {
            apiInterface.getUserLoginData(endpoint, username.replace(" ", ""), password, flagh_id, reg_id, imei,Vers).enqueue(new Callback<UserLogin>() {
                @Override
                public void onResponse(Call<UserLogin> call, final Response<UserLogin> response) {
                    if (response.isSuccessful()) {
                        try {

                            UserLogin userLogin = response.body();

                            // referral_code and upi_id are saved before STATUS is checked, so they
                            // are written even when the login is rejected.
                            edit.putString("referral_code", userLogin.userInfo.getRef_id());
                            edit.putString("upi_id", userLogin.userInfo.getUpiid());
                            edit.commit();
                            if (userLogin.userInfo.getSTATUS().equals("1")) {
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
                                // From here on Flag holds the server's H_ID, replacing the value
                                // selected before the request.
                                Flag = userLogin.userInfo.getH_ID();
                                LATLONGFLAG = userLogin.userInfo.getLATLONGFLAG();
                                chemist_type = userLogin.userInfo.getChemist_type();
                                // The covered pin area is saved only for H_ID "1".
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
                                edit.putString("org_id", Org_id);
                                edit.putString("org_id_stock_update", Org_id);
                                edit.putString("flagtodetect", Flag);
                                edit.putString("user_id_signin", User_id);
                                edit.putString("device_id_signin", Device_id);
                                edit.putString("token_signin", Token);
                                edit.putString("chemist_type_prime", chemist_type);
                                edit.putString("sign_in_flag", Flag);
                                edit.putBoolean("islogoutdone", false);
                                edit.commit();
                                user_id_profile = sPref.getString("user_id", "");
                                dbpr = dbp.open();
                                // Attaches the new user id to any tbl_user row whose session_id is
                                // still empty; rows that already hold a session id are left alone.
                                dbpr.execSQL(" update tbl_user set session_id  = ? where session_id =''", new Object[]{User_id});
                                if (Flag.equals("1")) {
                                    // LATLONGFLAG "1" marks the session logged in and goes to the
                                    // terms check with the dashboard target. Any other value first
                                    // requires GPS to be on and then targets the location capture
                                    // screen.
                                    if (LATLONGFLAG.equals("1")) {
                                        user_id = sPref.getString("user_id_signin", "");
                                        edit.putString("user_type", "Stockist");
                                        edit.putString("selectedidFlag", Flag);
                                        edit.putString("sign_in_check", Flag);
                                        edit.putBoolean("isLoggedIn", true);
                                        edit.commit();
                                        getermscondition(User_id,"dashboard");
                                    }


                                    else {
                                       // EnableGPSIfPossible returns true when GPS is off. In that
                                       // case the enable prompt is shown, the dialog is dismissed
                                       // and the flow stops here; no login is retried after GPS is
                                       // turned on.
                                       if(EnableGPSIfPossible()) {
                                           buildAlertMessageNoGps();
                                           Toast.makeText(SignIn.this, "Enable location and Proceed", Toast.LENGTH_SHORT).show();
                                           progress.dismiss();
                                       }
                                        else {
                                            // Only user_type is saved on this path; isLoggedIn and
                                            // selectedidFlag keep whatever values they already
                                            // had.
                                            edit.putString("user_type", "Stockist");
                                            edit.commit();
                                            getermscondition(User_id,"latlongcapture");
                                       }
                                    }
                                } else if (Flag.equals("4")) {
                                    if (LATLONGFLAG.equals("1")) {
                                        user_id = sPref.getString("user_id_signin", "");
                                        edit.putString("user_type", "Chemist");
                                        edit.putString("selectedidFlag", "4");
                                        edit.putString("sign_in_check", "4");
                                        edit.putBoolean("isLoggedIn", true);
                                        edit.commit();
                                        // explicitly setting the flag as we are loading product list.
                                        edit.putBoolean("isflashscreenapicallcancelled",true);
                                        edit.commit();
                                        // The first product page is requested and the chemist home
                                        // opens at once, without waiting. The callback stores the
                                        // response into prdlist and preferences whenever it
                                        // arrives.
                                        getProductList(0);
                                            Intent intent = new Intent(SignIn.this, ChemistMainActivity.class);
                                            startActivity(intent);
                                            finish();
                                    }
                                    else {
                                        // This branch checks connectivity again before the GPS
                                        // check; offline it only shows a toast.
                                        if (Internet.checkConnection(SignIn.this)) {
                                            if(EnableGPSIfPossible()) {
                                                buildAlertMessageNoGps();
                                                Toast.makeText(SignIn.this, "Enable location and Proceed", Toast.LENGTH_SHORT).show();
                                                progress.dismiss();
                                            }
                                            else {
                                                // Opens latlongcaptureActivity without extras,
                                                // unlike the stockist route, which passes
                                                // locationType and the terms data.
                                                Intent i = new Intent(SignIn.this, latlongcaptureActivity.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        } else {
                                            Toast.makeText(SignIn.this, "Please check Internet connection !!!!!!!!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                            } else {
                                // Rejected login: Flag still holds the selected login flag,
                                // because H_ID is copied only on success. With "4" the
                                // ProgressbarActivity.prgact screen is finished instead of
                                // dismissing the dialog.
                                message = userLogin.userInfo.getERROR();

                                // Retrofit's Android callbacks already run on the main thread, so
                                // this Runnable runs immediately on it.
                                SignIn.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Flag.equals("4")) {
                                            try {
                                                ProgressbarActivity.prgact.finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            progress.dismiss();
                                        }
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                });
                                // is_sign_done is reset and the dialog is dismissed once more,
                                // which also covers the "4" branch above.
                                edit.putBoolean("is_sign_done", false);
                                edit.commit();
                                progress.dismiss();
                            }
                        } catch (SQLException m) {
                            m.printStackTrace();
                        }
                    }else {
                        // A non-2xx HTTP response only dismisses the dialog, without any message.
                        if(progress.isShowing()){
                            progress.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserLogin> call, Throwable t) {
                    // Network or parsing failure: the error is logged and the dialog dismissed,
                    // with no message to the user.
                    Log.e("failure", t.toString());
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            });
        } else {
            // Offline: the request is not sent, the dialog is dismissed if showing and a toast
            // explains why.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            Toast.makeText(SignIn.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    // for getting terms and condition checked info begin//
   public void getermscondition(String type_ord_id,String searchData) {
        // Fetches the user's scheme acceptance from "getStockistSchemeAccept" and passes
        // SCHEMEACCEPT and IMAGEBACKGROUNDURL as extras. searchData "dashboard" opens
        // StockistMainDashboard and finishes this screen; any other value opens
        // latlongcaptureActivity with locationType "signin" and keeps this screen in the back
        // stack.
        progress.show();
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.gettermsandcondition("getStockistSchemeAccept", type_ord_id).enqueue(new Callback<checktermscondition>() {
            @Override
            public void onResponse(Call<checktermscondition> call, Response<checktermscondition> response) {
                // Dismissed first, so every response, including a non-2xx one, clears the dialog.
                progress.dismiss();
                if (response.isSuccessful()) {
                    // The body's status string must be "200"; any other value gives a generic
                    // toast and no navigation.
                    if (response.body().getStatus().equals("200")) {
                        // schemeinfo
                        checktermscondition checkterms = response.body();
                        if(searchData.equals("dashboard")){
                            Intent nextActivity = new Intent(SignIn.this, StockistMainDashboard.class);
                            nextActivity.putExtra("isacceptedterms", checkterms.getSchemeinfo().getSCHEMEACCEPT());
                            nextActivity.putExtra("backimageurl", checkterms.getSchemeinfo().getIMAGEBACKGROUNDURL());
                            startActivity(nextActivity);
                            finish();
                        }else {
                            Intent nextActivity = new Intent(SignIn.this, latlongcaptureActivity.class);
                            nextActivity.putExtra("locationType","signin");
                            nextActivity.putExtra("isacceptedterms", checkterms.getSchemeinfo().getSCHEMEACCEPT());
                            nextActivity.putExtra("backimageurl", checkterms.getSchemeinfo().getIMAGEBACKGROUNDURL());
                            startActivity(nextActivity);
                        }

                    } else {
                        Toast.makeText(SignIn.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<checktermscondition> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(SignIn.this, "Something went wrong ", Toast.LENGTH_SHORT).show();
            }

        });
    }
// for getting terms and condition checked info end//

    private boolean EnableGPSIfPossible()
    {
        // Only reports state and enables nothing: true means the GPS provider is disabled.
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        //returns true if GPS Provider is disabled
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    private void buildAlertMessageNoGps()
    {
        // Non-cancellable prompt whose only button passes the click to EnableGpsCommand through
        // CommandWrapper, so the user has to press OK to close it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Your GPS seems to be disabled, click ok to enable it. Please select High accuracy mode")
                .setCancelable(false)
                .setPositiveButton("OK", new CommandWrapper(new EnableGpsCommand(this)));


        final AlertDialog alert = builder.create();
        alert.show();
    }
    /////////////////////// // for fetching product list data start/////////////////////////////////////////
    private void getProductList(final int limit){
        // Requests products for User_id from "getStockiestMasterProductOrder", with limit sent as
        // a string and empty company, category and search filters. Offline, nothing is sent and
        // isflashscreenapicallcancelled keeps its earlier value.
        if(Internet.checkConnection(ctx)){
            apiInterface = ApiUtils.getstockistorderinterface();
            call = apiInterface.getAllProductsData("getStockiestMasterProductOrder",
                    User_id,String.valueOf(limit),CompanyId,CategoryId,searchtext);
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                    if (response.isSuccessful()) {
                        // Only a body status of "200" keeps the flag true; any other status, an
                        // HTTP error or a failure stores false.
                        if(response.body().getStatus().equals("200")){
                            edit.putBoolean("isflashscreenapicallcancelled",true);
                            edit.commit();
                            // Only the limit 0 request is cached. The whole response goes to the
                            // static prdlist and, serialised by Gson, to "prd_list_response"; a
                            // serialisation error is ignored and the flag stays true.
                            if(limit == 0){
                                try {
                                    prdlist = response.body();
                                    String jsonFavorites = new Gson().toJson(prdlist);
                                    edit.putString("prd_list_response", jsonFavorites);
                                    edit.commit();
                                }catch (Exception e){
                                }
                            }
                        }else {
                            edit.putBoolean("isflashscreenapicallcancelled",false);
                            edit.commit();
                        }
                    } else {
                        edit.putBoolean("isflashscreenapicallcancelled",false);
                        edit.commit();
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    edit.putBoolean("isflashscreenapicallcancelled",false);
                    edit.commit();
                    call.isCanceled();
                }
            });
        }
    }
    /**
     * Rebuilds local product data from a Sign_in_chemist response. Four tables are cleared, then
     * SQL text carried in the response is executed for products, offers, scheme images and cart
     * items. Afterwards it saves the welcome message, scheme flag and login state and opens
     * ChemistMainActivity on its "search" page.
     */
    public void getStockistData(String path, String Stockistid) {

        apiInterface.getOrderList(path, Stockistid).enqueue(new Callback<Sign_in_chemist>() {

            @Override
            public void onResponse(Call<Sign_in_chemist> call, Response<Sign_in_chemist> response) {
                if (response.isSuccessful()) {
                    try {
                        Sign_in_chemist mh = response.body();
                        // Tables are cleared before any insert. A SQLException at any point skips
                        // all remaining steps, navigation included.
                        db.execSQL("delete from gst_tbl_product_master;");
                        db.execSQL("delete from gst_tbl_offers;");
                        db.execSQL("delete from gst_tbl_scheme_offer_images;");
                        db.execSQL("delete from tbl_gst_addtocart_product_master;");
                        String schemeflag = "";

                        if (response.body().getWelcomeFlags() != null) {
                            ArrayList<Sign_in_chemist.WelcomeFlag> lst_welcomeflag = response.body().getWelcomeFlags();
                            // Only the first welcome entry is read. WelcomeFlag "0" stores the
                            // gift message and offer URL; any other value clears the message.
                            if (lst_welcomeflag.get(0).getWelcomeFlag().equals("0")) {
                                edit.putString("is_got_reedeem_point", "Congrats You Got the Welcome Gift !!! ");
                                edit.putString("is_got_reedeem_point_url",lst_welcomeflag.get(0).getOfferUrl());
                                edit.commit();
                            } else {
                                edit.putString("is_got_reedeem_point", "");
                                edit.commit();
                            }
                        }
                        // Each product carries its own insert statement, and null statements are
                        // skipped.
                        for (int i = 0; i < mh.getStkBookProducts().size(); i++) {
                            String insertdta = mh.getStkBookProducts().get(i).getV_insert();
                            if (insertdta != null)
                                db.execSQL(insertdta);
                        }
                        String offers = mh.offerBook.getOffer_string();
                        if (offers != null)
                            db.execSQL(offers);

                        String scheme_images = "";
                        // Any exception while reading the scheme images is printed, and
                        // scheme_images keeps its starting value.
                        try {
                            scheme_images = mh.schemeimages.getschemeimages();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        lst_chemistinfo = mh.getLst_chemistinfo();

                        // schemeflag ends as the last slab's flag. Equal points values keep only
                        // the last RDM_ID in tourpointsID.
                        for (int k = 0; k < lst_chemistinfo.size(); k++) {
                            String rdmid = lst_chemistinfo.get(k).getRDM_ID();
                            String points = lst_chemistinfo.get(k).getpoints();
                            schemeflag = lst_chemistinfo.get(k).getschemeflag();
                            tourpointsID.put(points, rdmid);
                        }


                        lst_firstpopupimage = mh.getfIRSTPOPUPIMGES();

                        edit.putString("strschemeflag", schemeflag);
                        // user_type is taken from Type, the value this activity was started with.
                        edit.putString("user_type", Type);
                        edit.putBoolean("isLoggedIn", true);
                        edit.commit();
                        if (scheme_images != null)
                            db.execSQL(scheme_images);

                        if ((mh.getProductfromcart != null && mh.getProductfromcart.getInsertdata() != null))
                            db.execSQL(mh.getProductfromcart.getInsertdata());

                        // The "page" extra asks ChemistMainActivity for its "search" page, and
                        // this screen finishes.
                        Intent intent = new Intent(SignIn.this, ChemistMainActivity.class).putExtra("page", "search");
                        startActivity(intent);
                        finish();
                    } catch (SQLException message) {
                        message.printStackTrace();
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

    ///////////////////////  for fetching product list data end/////////////////////////////////////////


    ///////////////// For the Super stockist login//////////////
    private void getSuperStockistLogin(String end_point, String lovtype, final String username, final String password, final String imei, String reg_id, String flagh_id,String vers) {
        // Super stockist login; lovtype is passed through, and every caller sends "LOV_102". It
        // saves the same profile keys as the general login except referral, UPI,
        // chemist_type_prime and org_id_stock_update. For H_ID "1" it loads the stockist list when
        // CONFIG_PROD_STATUS is "NO" and otherwise opens Configure without finishing.
        if (Internet.checkConnection(SignIn.this)) {
            apiInterface.getSuperStockistUserLoginData(end_point, lovtype, username.replace(" ", ""), password, imei, reg_id, flagh_id,vers).enqueue(new Callback<UserLogin>() {
                @Override
                public void onResponse(Call<UserLogin> call, final Response<UserLogin> response) {
                    if (response.isSuccessful()) {
                        try {
                            UserLogin userLogin = response.body();
                            if (userLogin.userInfo.getSTATUS().equals("1")) {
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
                                edit.putString("org_id", Org_id);
                                edit.putString("flagtodetect", Flag);
                                edit.putString("user_id_signin", User_id);
                                edit.putString("device_id_signin", Device_id);
                                edit.putString("token_signin", Token);
                                edit.putString("sign_in_flag", Flag);
                                edit.putBoolean("islogoutdone", false);
                                edit.commit();
                                user_id_profile = sPref.getString("user_id", "");
                                dbpr = dbp.open();
                                // Same tbl_user update as the general login: only rows with an
                                // empty session_id receive the new user id.
                                dbpr.execSQL(" update tbl_user set session_id  = ? where session_id =''", new Object[]{User_id});
                                if (Flag.equals("1")) {
                                    // "NO" continues to the stockist list; any other value opens
                                    // Configure and keeps this screen in the back stack.
                                    if (config_prod_status.equals("NO")) {
                                        user_id = sPref.getString("user_id_signin", "");
                                        apiInterface = ApiUtils.getstockistorderinterface();
                                        // Org_id, not the user id, is sent as the id for the
                                        // distributor's stockist list.
                                        getSuperStockistData("getStkListFromDist", Org_id);
                                    } else {
                                        progress.dismiss();
                                        Intent i = new Intent(SignIn.this, Configure.class);
                                        startActivity(i);
                                    }
                                }
                            } else {
                                // Rejected login, handled as in getUserLogin, with Flag still
                                // holding the value selected before the request.
                                message = userLogin.userInfo.getERROR();
                                SignIn.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Flag.equals("4")) {
                                            try {
                                                ProgressbarActivity.prgact.finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            progress.dismiss();
                                        }
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                });
                                edit.putBoolean("is_sign_done", false);
                                edit.commit();
                               progress.dismiss();
                            }
                        } catch (SQLException m) {
                            m.printStackTrace();
                        }
                    } else {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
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
        } else {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            Toast.makeText(SignIn.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSuperSpLogin(String end_point, final String username, final String password, String imei, String regId,String Vers) {
        // Login for "Super SuperStockist" accounts. The success path saves the same profile keys
        // as getSuperStockistLogin. For H_ID "1" with CONFIG_PROD_STATUS "NO" it marks the session
        // logged in and opens OrderConnectionTrackerActivity directly, without the extra list
        // request the super stockist path makes.
        if (Internet.checkConnection(SignIn.this)) {
            apiInterface.getSuperSpLogin(end_point, username.replace(" ", ""), password, imei, regId,Vers).enqueue(new Callback<UserLogin>() {
                @Override
                public void onResponse(Call<UserLogin> call, final Response<UserLogin> response) {
                    if (response.isSuccessful()) {
                        try {
                            UserLogin userLogin = response.body();
                            if (userLogin.userInfo.getSTATUS().equals("1")) {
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
                                edit.putString("org_id", Org_id);
                                edit.putString("flagtodetect", Flag);
                                edit.putString("user_id_signin", User_id);
                                edit.putString("device_id_signin", Device_id);
                                edit.putString("token_signin", Token);
                                edit.putString("sign_in_flag", Flag);
                                edit.putBoolean("islogoutdone", false);
                                edit.commit();
                                user_id_profile = sPref.getString("user_id", "");
                                dbpr = dbp.open();
                                dbpr.execSQL(" update tbl_user set session_id  = ? where session_id =''", new Object[]{User_id});
                                if (Flag.equals("1")) {
                                    if (config_prod_status.equals("NO")) {
                                        user_id = sPref.getString("user_id_signin", "");
                                        apiInterface = ApiUtils.getstockistorderinterface();
                                        // The shared dialog is not dismissed on this path; the
                                        // screen finishes right after navigation.
                                        Toast.makeText(SignIn.this, "Login successful", Toast.LENGTH_SHORT).show();
                                        edit.putBoolean("is_sigin_done", false);
                                        edit.putString("user_type", "Super SuperStockist");
                                        edit.putBoolean("isLoggedIn", true);
                                        edit.commit();
                                        Intent i = new Intent(SignIn.this, OrderConnectionTrackerActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        // Any CONFIG_PROD_STATUS other than "NO" dismisses the
                                        // dialog and opens Configure, keeping this screen in the
                                        // back stack.
                                        progress.dismiss();
                                        Intent i = new Intent(SignIn.this, Configure.class);
                                        startActivity(i);
                                    }
                                }
                            } else {
                                message = userLogin.userInfo.getERROR();
                                SignIn.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Flag.equals("4")) {
                                            try {
                                                ProgressbarActivity.prgact.finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            progress.dismiss();
                                        }
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                });
                                edit.putBoolean("is_sign_done", false);
                                edit.commit();
                                progress.dismiss();
                            }
                        } catch (SQLException m) {
                            m.printStackTrace();
                        }
                    } else {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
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
        } else {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            Toast.makeText(SignIn.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void getSuperStockistData(String path, String user_id) {
        // Last step of the super stockist login. On status "200" the StockiestInfo list is stored
        // as Gson JSON under "lst_chemistdata", the session is marked logged in as "Super
        // Stockist", and OrderConnectionTrackerActivity replaces this screen. Any other status
        // shows the server's error text.
        apiInterface.getSuperStockistData(path, user_id).enqueue(new Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {
                if (response.isSuccessful()) {
                    // The dialog is dismissed on any 2xx response, before the body's status is
                    // checked.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        Sign_in_stockist stockistdata = response.body();
                        if (stockistdata.getStatus().equals("200")) {
                            List<Sign_in_stockist.StockiestInfo> lst_stockiestinfo = stockistdata.getLst_stockiestinfo();
                            String jsonFavorites = new Gson().toJson(lst_stockiestinfo);
                            edit.putString("lst_chemistdata", jsonFavorites).commit();
                            edit.putBoolean("is_sigin_done", false);
                            edit.putString("user_type", "Super Stockist");
                            edit.putBoolean("isLoggedIn", true);
                            edit.commit();
                            Intent i = new Intent(SignIn.this, OrderConnectionTrackerActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), stockistdata.getError(), Toast.LENGTH_SHORT).show();

                        }
                    } catch (SQLException m) {
                        m.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
                // Network or parsing failure is only logged and clears the dialog; the user stays
                // on this screen with no message.
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    ///////////////////For the Super stockist login//////////////

}
