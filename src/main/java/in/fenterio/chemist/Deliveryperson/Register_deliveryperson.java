/*
 * Collects a delivery person's name, owner phone, own phone and password, and registers them. Each
 * field is checked as it is typed, and all are checked again when the register button is tapped.
 * The click handler first calls submitForm, which only sets inline error text. It then makes its
 * own checks for blank fields and for phones under 10 characters, and shows a toast for the first
 * failure. When every check passes, it stores the name, owner phone, flag "3" and device
 * identifier through DBAdapter. It then opens MainActivity with all four entered values and the
 * flag as extras, and closes itself.
 */
package in.fenterio.chemist.Deliveryperson;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Database.DataHelper;
import in.fenterio.chemist.Database.SQLHelper;
import in.fenterio.chemist.MainActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.library.LiveButton;

public class Register_deliveryperson extends AppCompatActivity {

    /**
     * Each layout shows the inline error text for its matching EditText; an empty error string
     * clears it.
     */
    private TextInputLayout inputLayoutName, inputLayoutownerphone, inputLayoutownerown, inputLayoutpassword;
    EditText txtName, txtmobileno, txtownmobileno, txtcreatpassword;
    double latitude, longitude;
    SQLiteDatabase database;
    SQLHelper helper;
    DataHelper db;
    Context context;
    LiveButton btnRegister;
    TextView tvBasicInfo, tvVerifySalesPerson, tvMedInName;
    SharedPreferences pref;
    /**
     * The role code stored with the record and passed to MainActivity; onCreate sets it to "3"
     * before any click can read it.
     */
    String Flag = "";
    String deviceIMEI = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on; the colour shows only when system bar
        // backgrounds are drawn and translucent status is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }

        setContentView(R.layout.activitydeliverypersonregister);

        // DBAdapter is set up here with this activity, before the click handler can reach
        // insertdeliverypersonInfo.
        DBAdapter.init(this);
        context=this;
        // The same "zomed_pref" file is opened by SelectedorderActivity.
        pref = getSharedPreferences(
                "zomed_pref", Context.MODE_PRIVATE);
        // Attach the shared header layout to the register screen
        LayoutInflater factory = LayoutInflater.from(this);
        final LinearLayout content = (LinearLayout) this.findViewById(R.id.layoutFirstRegister);
        // Inflating with a root attaches the header as a child of layoutFirstRegister.
        factory.inflate(R.layout.main_med_india_first_layout, content);
        Flag = "3";
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutownerphone = (TextInputLayout) findViewById(R.id.input_layout_ownerphone);
        inputLayoutownerown = (TextInputLayout) findViewById(R.id.input_layout_ownerown);
        inputLayoutpassword = (TextInputLayout) findViewById(R.id.input_layout_password);

        txtName = (EditText) findViewById(R.id.etName);
        txtmobileno = (EditText) findViewById(R.id.etOwnerPhoneName);

        txtownmobileno = (EditText) findViewById(R.id.etOwnPhoneName);
        txtcreatpassword = (EditText) findViewById(R.id.etcreatepassword);

        tvBasicInfo = (TextView) findViewById(R.id.tvBasicInfo);
        tvVerifySalesPerson = (TextView) findViewById(R.id.tvVerifySalesPerson);
        tvMedInName = (TextView) findViewById(R.id.tvMedInName);

        // Each watcher keeps its own EditText, so afterTextChanged can tell by view id which
        // validator to run.
        txtName.addTextChangedListener(new MyTextWatcher(txtName));
        txtmobileno.addTextChangedListener(new MyTextWatcher(txtmobileno));
        txtownmobileno.addTextChangedListener(new MyTextWatcher(txtownmobileno));
        txtcreatpassword.addTextChangedListener(new MyTextWatcher(txtcreatpassword));

        btnRegister = (LiveButton) findViewById(R.id.buttonNextRegister);

        TelephonyManager telephonyManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        // This value is stored with the registration record. It stays empty when the device
        // identifier cannot be read.
        try {
            deviceIMEI = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            deviceIMEI = "";
        }

        btnRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // submitForm's result is not used here; only the checks below decide whether
                // registration goes ahead.
                submitForm();
                String name = txtName.getText().toString();
                String mobile = txtmobileno.getText().toString();
                String ownmobile = txtownmobileno.getText().toString();
                String password = txtcreatpassword.getText().toString();
                // Trimming makes whitespace-only input count as blank, so a name of "   " gets the
                // toast.
                if (name.trim().equals("") || mobile.trim().equals("") || ownmobile.trim().equals("") || password.trim().equals("")) {
                    Toast.makeText(context, "Please fill the relative info... ", Toast.LENGTH_SHORT).show();
                } else if (mobile.trim().length() < 10) {
                    Toast.makeText(getApplicationContext(), "Owner phone  number should not be less than 10", Toast.LENGTH_SHORT).show();
                } else if (ownmobile.trim().length() < 10) {
                    Toast.makeText(getApplicationContext(), "Own number should not be less than 10 digits", Toast.LENGTH_SHORT).show();
                } else {

                    // Only name, owner phone, flag and device id go to the database; the own phone
                    // and password reach MainActivity only as extras.
                    DBAdapter.insertdeliverypersonInfo(name, mobile, Flag, deviceIMEI);
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    // If MainActivity is already in the back stack, the activities above it are
                    // cleared and that instance gets this intent.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("name", name);
                    i.putExtra("mobile", mobile);
                    i.putExtra("ownmobile", ownmobile);
                    i.putExtra("Flag", "3");
                    i.putExtra("password", password);
                    startActivity(i);
                    // Finishing removes the form, so Back from MainActivity does not return to it.
                    finish();

                }

            }
        });
    }

    /**
     * Runs the validators in field order and stops at the first failure. If the name is blank,
     * only the name error is refreshed on this tap, and later fields keep whatever error they
     * showed before.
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
    }

    private boolean validateName() {
        if (txtName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            return false;
        } else {
            inputLayoutName.setError("");
        }
        return true;
    }

    /**
     * EditText.length() counts raw characters, spaces included, so ten spaces pass this check.
     */
    private boolean validateownerphone() {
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


    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One watcher per field; the before and during callbacks do nothing, and only afterTextChanged
     * acts.
     */
    private class MyTextWatcher implements TextWatcher {

        private View v;

        private MyTextWatcher(final View view) {
            v = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Ids not listed here fall through without validation.
            switch (v.getId()) {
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
}
