/*
 * Collects a salesperson's name, an owner phone number, their own phone number and a password,
 * checks them, and sends them to the server as a staff registration through Sendrequest. onCreate
 * sets up the form and registers a receiver for the sync-finished action. It returns early when
 * there is no internet or no server URL, and in that case the button gets no click handler. On
 * click, the caller's identifier_flag chooses the Flag sent with the request, and a progress
 * dialog stays up until the receiver reads the server's answer from the IS_SALESDELREG extra. Most
 * form values live in public static fields, so the last submission's values stay readable from
 * other classes.
 */
package in.fenterio.chemist.Salesperson;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.Constants;
import in.fenterio.chemist.Controller;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Database.DataHelper;
import in.fenterio.chemist.Database.SQLHelper;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.ShowActivity;
import in.fenterio.chemist.library.LiveButton;

public class Register_salesperson extends AppCompatActivity {

    private TextInputLayout inputLayoutName, inputLayoutownerphone, inputLayoutownerown, inputLayoutpassword;
    EditText txtName, txtmobileno, txtownmobileno, txtcreatpassword;

    /**
     * Set in onCreate from TelephonyManager, or left empty when that call throws
     * SecurityException. It is sent as "imei" and stored locally for identifier "2".
     */
    public static String deviceIMEI="";
    TextView tvBasicInfo,tvVerifySalesPerson,tvMedInName;
    LiveButton btnRegister;
    Context context;
    ActionBar actionBar;
    DataHelper db;
    SQLiteDatabase database;
    SQLHelper helper;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Starts empty and is not assigned anywhere in this class. Each click saves it under "regid"
     * and sends it as "reg_id".
     */
    String regId = "";
    public static String name;

    public static String mobileno;
    public static String ownmobileno = "";

    public static String txtcreatpass;
    /**
     * Defaults to "2" in onCreate and is overwritten on every click from the identifier_flag
     * extra.
     */
    public static String Flag = "";
    String strlatitude = "";
    String strlongitude = "";
    public static double longitude, latitude;


    public static String State;
    public static String City;
    public static String email = "";
    public static String Drug_licence;
    public static String druglic2;
    public static String foodlicnum;
    public static String pan_num;
    public static String pin_no;
    public static String landlineno;
    public static String Owner_name;
    public static String landmark = "";
    public static String altMobNumber;
    public static String confirmpassword = "";
    public static String imei = "";
    Controller aController = null;

    String IdentifierFlag;
    public static AppCompatActivity act;

    public static ProgressDialog progress;
    AlertDialog.Builder alertDialogBuilder;
    String RecognitionFlag = "";
    SharedPreferences pref;
    SharedPreferences.Editor edit;



    /**
     * Used both for the receiver's filter and as the action given to Sendrequest, so that the
     * result broadcast comes back to this screen's receiver.
     */
    public static final String ACTION_SYNC_FINISHED_regis = "in.globalspace.android.SyncFinished";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework requires requestFeature to run before setContentView, so this call must
        // stay above it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_sales_person_register_user);
        context = Register_salesperson.this;
        act = (AppCompatActivity) Register_salesperson.this;
        DBAdapter.init(this);
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        progress = new ProgressDialog(context);
        alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflates the first registration step into the layoutFirstRegister container of the main
        // layout.
        layoutInflater.inflate(R.layout.main_med_india_first_layout, (LinearLayout) findViewById(R.id.layoutFirstRegister));
        aController = (Controller) getApplicationContext();
        IntentFilter localBroadcastFilter2 = new IntentFilter(ACTION_SYNC_FINISHED_regis);
        localBroadcastFilter2.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered before the early returns below, so the unregisterReceiver call in onDestroy
        // always has a matching registration even when the form is never enabled.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, localBroadcastFilter2,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Resets the isthisclicked preference to false each time this screen is created.
        edit.putBoolean("isthisclicked",false);
        edit.commit();

        Flag = "2";
        Intent in = getIntent();
        // Read once and kept final so the click listener can capture it.
        final String Identifier_Flag = in.getStringExtra("identifier_flag");

        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutownerphone = (TextInputLayout) findViewById((R.id.input_layout_ownerphone));
        inputLayoutownerown = (TextInputLayout) findViewById((R.id.input_layout_ownerown));
        inputLayoutpassword = (TextInputLayout) findViewById((R.id.input_layout_password));

        txtName = (EditText) findViewById(R.id.etName);
        txtmobileno = (EditText) findViewById(R.id.etOwnerPhoneName);
        txtownmobileno = (EditText) findViewById(R.id.etOwnPhoneName);
        txtcreatpassword = (EditText) findViewById(R.id.etcreatepassword);
        tvBasicInfo = (TextView) findViewById(R.id.tvBasicInfo);
        tvVerifySalesPerson =(TextView) findViewById(R.id.tvVerifySalesPerson);
        tvMedInName = (TextView) findViewById(R.id.tvMedInName);

        // Each watcher revalidates only its own field after every edit, so its error message
        // appears and clears as the user types.
        txtName.addTextChangedListener(new MyTextWatcher(txtName));
        txtmobileno.addTextChangedListener(new MyTextWatcher(txtmobileno));
        txtownmobileno.addTextChangedListener(new MyTextWatcher(txtownmobileno));
        txtcreatpassword.addTextChangedListener(new MyTextWatcher(txtcreatpassword));


        btnRegister = (LiveButton) findViewById(R.id.buttonNextRegister);
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException without the phone-state permission, and the request
        // then carries an empty IMEI.
        try {
            deviceIMEI = tm.getDeviceId();
        } catch (SecurityException e) {
            deviceIMEI = "";
        }
        tvMedInName.setTextColor(Color.parseColor("#ffffff"));
        btnRegister.setTextColor(Color.parseColor("#ffffff"));

        Controller application = (Controller) this.getApplicationContext();
        // Returning here skips the click listener setup, so this screen cannot submit anything
        // until it is created again.
        if (!application.isConnectingToInternet()) {
            application.showAlertDialog(context, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            return;
        }
        if (Constants.urlString == null || Constants.urlString.length() == 0) {
            application.showAlertDialog(context, "Configuration Error!",
                    "Please set your Server URL and GCM Sender ID", false);
            return;
        }

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitForm only sets field errors and may show a toast. Its outcome does not
                // stop the code below, which runs its own checks before sending.
                submitForm();

                pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
                edit = pref.edit();
                pref.getBoolean("isregister", false);
                edit.putString("regid", regId);
                edit.commit();

                // Map the identifier passed by the caller to the registration flag
                if (Identifier_Flag.equals("2"))
                {
                    Flag="2";

                }
                else if (Identifier_Flag.equals("3"))
                {
                    Flag="3";

                }else if(Identifier_Flag.equals(("4"))){
                    // Identifier "4" is sent as flag "32", not "4". Any other value besides "2",
                    // "3" and "4" is sent as "5". For example, identifier "7" gives Flag "5".
                    Flag="32";

                }else{
                    Flag="5";

                }
                name = txtName.getText().toString();
                mobileno = txtmobileno.getText().toString();
                ownmobileno = txtownmobileno.getText().toString();
                txtcreatpass = txtcreatpassword.getText().toString();

                // Trimming means a field holding only spaces counts as empty and gets the "fill
                // the relative info" toast.
                if (name.trim().equals("") || mobileno.trim().equals("")
                        || ownmobileno.trim().equals("") || txtcreatpass.trim().equals("")) {
                    Toast.makeText(Register_salesperson.this.context, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                } else {
                    // The count is taken after trimming, and only the length is checked, not
                    // whether the characters are digits. For example, " 12345678 " trims to 8
                    // characters and is rejected.
                    if (mobileno.trim().length() < 10) {
                        Toast.makeText(getApplicationContext(), "Owner phone  number should not be less than 10", Toast.LENGTH_SHORT).show();
                    } else if (ownmobileno.trim().length() < 10) {
                        Toast.makeText(getApplicationContext(), "Own number should not be less than 10 digits", Toast.LENGTH_SHORT).show();
                    } else {

                        // Only identifier "2" stores the name, number, identifier and IMEI in the
                        // local database before the request is sent.
                        if (Identifier_Flag.equals("2")) {
                            DBAdapter.insertdeliverypersonInfo(name, mobileno, Identifier_Flag,deviceIMEI);
                        }
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setIndeterminate(true);
                        progress.setCanceledOnTouchOutside(false);
                        // The spinner cannot be dismissed by an outside touch. Only the receiver
                        // dismisses it, when one of its known results arrives.
                        progress.show();
                        // After the context and the action, the arguments read as name/value
                        // pairs: "end_point" with "setStaffRegistration", "flag" with Flag, then
                        // name, both numbers, the password, the IMEI and the registration id.
                        new Sendrequest(context, ACTION_SYNC_FINISHED_regis, "end_point", "setStaffRegistration", "flag", Flag,
                                "name", name, "mobileno", mobileno, "ownmobileno", ownmobileno, "password", txtcreatpass,
                                "imei", deviceIMEI, "reg_id", regId);


                        // isregister is set to true only when regId is not empty. With an empty
                        // id, only a log line is written.
                        if (regId.equals("")) {
                            Log.i("GCM K", "--- Regid = ''" + regId);
                        } else {
                            edit.putBoolean("isregister", true);
                            edit.commit();

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. It runs even when onCreate returned early,
        // which works because registration happens before those returns.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    /**
     * Stops at the first failing field, so only that field shows its error. For example, an empty
     * name leaves the phone and password errors unchanged. The thank-you toast appears only when
     * all four checks pass.
     */
    private void submitForm() {

        if (!validateName()) {
            return;
        }
        if (!validateownerphone()) {
            return;
        }

        if (!validateownerown()) {
            return;
        }

        if (!validatepassword()) {
            return;
        }

        Toast.makeText(getApplicationContext(), "Thank You!", Toast.LENGTH_SHORT).show();
    }

    private boolean validateName() {
        if (txtName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            return false;
        } else {
            // An empty string replaces any earlier error text once the field is valid again.
            inputLayoutName.setError("");
        }

        return true;
    }

    private boolean validateownerphone() {
        // EditText.length() counts raw characters without trimming, unlike the click handler. For
        // example, "  12345678" passes here at 10 characters but fails there at 8.
        if (txtmobileno.length() < 10) {
            inputLayoutownerphone.setError(getString(R.string.err_msg_phone));
            return false;
        } else {
            inputLayoutownerphone.setError("");
        }

        return true;
    }

    private boolean validateownerown() {
        if (txtownmobileno.length() < 10) {
            inputLayoutownerown.setError(getString(R.string.err_msg_ownphone));
            return false;
        } else {
            inputLayoutownerown.setError("");
        }

        return true;
    }

    private boolean validatepassword() {
        if (txtcreatpassword.getText().toString().trim().isEmpty()) {
            inputLayoutpassword.setError(getString(R.string.err_msg_Password));
            return false;
        } else {
            inputLayoutpassword.setError("");
        }

        return true;
    }

    /**
     * Forces the soft keyboard visible only when the view actually accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One instance is attached to each of the four fields. It keeps its view so afterTextChanged
     * can pick the right validator by id.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void afterTextChanged(Editable editable) {
            // Ids not listed here are ignored. Each case runs the same validator that submitForm
            // uses.
            switch (view.getId()) {
                case R.id.etName:
                    validateName();
                    break;
                case R.id.etOwnerPhoneName:
                    validateownerphone();
                    break;
                case R.id.etOwnPhoneName:
                    validateownerown();
                    break;
                case R.id.etcreatepassword:
                    validatepassword();
                    break;
            }
        }
    }

    // Handles the result of the registration sync
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The server's outcome arrives as a string in this extra, and each branch below
            // compares it against one known value.
            String RecognitionFlag = intent.getStringExtra("IS_SALESDELREG");
            if (RecognitionFlag.equals("RegistrationDone")) {

                Intent iv = new Intent(getApplicationContext(), ShowActivity.class);
                // Opens ShowActivity in a new task and clears any activities above an existing
                // instance of it. The spinner is dismissed afterwards.
                iv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iv);
                progress.dismiss();
            } else if (RecognitionFlag.equals("InvalidRegistration")) {
                progress.dismiss();
                // The builder is a shared field, so each branch sets its own message before
                // creating a fresh dialog. Tapping Ok only cancels the dialog, leaving the form as
                // it was for another try.
                alertDialogBuilder.setMessage("No owner has been registered with this number!!!").setCancelable(false).setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }

                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

            } else if (RecognitionFlag.equals("staffaleadyregister")) {
                progress.dismiss();
                // Shown when the server reports that this staff member is already registered. The
                // user stays on the form.
                alertDialogBuilder.setMessage("You are already register!").setCancelable(false).setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }

                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

            } else if (RecognitionFlag.equals("Reg")) {
                // "Reg" and "RegistrationNotDone" only remove the spinner, with no message. Any
                // value not matched by these branches leaves the spinner showing.
                progress.dismiss();

            } else if (RecognitionFlag.equals("RegistrationNotDone")) {
                progress.dismiss();

            }

        }

    };

}
