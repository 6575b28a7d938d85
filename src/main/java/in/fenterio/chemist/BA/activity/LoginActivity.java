/*
 * Runs the business-account sign-in screen, with a two-page registration form in a bottom sheet
 * that the user drags up or opens with the join link. Login checks the email and password fields
 * and posts them with the device id and push token. If the returned flag is "1", it saves the
 * session to shared preferences, loads the order cart into the local database and opens
 * MainActivity. If the flag is "0", it asks the server to assign a distributor and then logs in
 * again. Registration posts every field plus coordinates, which come from a network-provider fix
 * that can also fill the address fields through GeocoderHandler. Views, the progress dialog, the
 * location service and the sheet behavior are all set up in setcontent, which must run before any
 * listener is registered.
 */
package in.fenterio.chemist.BA.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import in.fenterio.chemist.Activity.SelectLoginType;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.LocationService.AppLocationService;
import in.fenterio.chemist.LocationService.LocationAddress;
import in.fenterio.chemist.BA.models.Distributorassign;
import in.fenterio.chemist.BA.models.GetOrderCart;
import in.fenterio.chemist.BA.models.LoginResponse;
import in.fenterio.chemist.BA.models.RegisterResponse;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.BA.utils.MyBounceInterpolator;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Static holders for the values of the latest login or registration attempt; getLoginData and
     * getRegisteredData overwrite them just before each request, and being static they outlive
     * this activity instance. In this multi-name declaration only password_login gets the ""
     * initializer; the others start as null.
     */
    public static String ba_id, mob, state, pincode, email, reg_no, address, city, adhar, pan, pasword, username, username_login, password_login = "", email_login;
    public static String repassword = "";
    /**
     * Non-cancelable spinner shown by the login button and dismissed by the login callbacks and
     * onDestroy; registration never shows it.
     */
    private ProgressDialog progress;
    /**
     * Assigned by ApiUtils.geturl() only in the login and done click handlers; assignDistributor
     * and getordercart reuse it, so they depend on the login click having set it first.
     */
    ApiInterface apiInterface;
    ImageView arrow;
    Button btn_done, btn_previous;
    Context context;
    private TextView join_now, forgotpassword;
    private TextInputEditText userid_reg, password_reg, confirmpassword_reg, address_reg, contactno_reg, panNum, aadharNum, email_reg, city_of_operations, pincode_reg, state_reg, city_reg;
    private TextInputLayout til_userid, til_address, til_contact, til_city_of_operations, til_panNum, til_adharnum, til_credit, til_pass, til_confirmpassword, til_email, til_state, til_city, til_pincode, userid_login, pass_login;
    private AutoCompleteTextView creditlimit;

    /**
     * Boxed so that null means no fix yet; filled by a tap on the address field's drawable or by
     * the done button, and sent with the registration request.
     */
    private Double latitude;
    private Double longitude;

    AppLocationService appLocationService;
    private TextInputEditText userid, password;
    Button next_btn, login_btn;
    private BottomSheetBehavior mBottomSheetBehavior;
    private TextView tv_swipe;
    private DBAdapter db;

    /**
     * Cart payload from the latest getordercart response; its product list is what gets written to
     * the local database.
     */
    GetOrderCart.Data getcartdata;

    private String creditValueSelection = "";
    /**
     * Labels offered in the credit-limit dropdown; the picked label string is copied as-is into
     * the creditlimit field text.
     */
    String[] creditvalues = {"10,000", "20,000", "30,000", "40,000", "50,000",
            "60,000", "70,000", "80,000", "90,000", "1,00,000", "2,00,000", "3,00,000", "4,00,000", "5,00,000", "6,00,000",
            "7,00,000", "8,00,000", "9,00,000", "10,00,000"
    };
    /**
     * Holds the Settings.Secure ANDROID_ID read by get_IMEI and is sent with both login and
     * registration; it stays at its previous value, initially null, if that read returns null.
     */
    public static String imei;
    SharedPreferences sharedpreferences;
    /**
     * Request code used only by the GIVE PERMISSION button in checkPermissions;
     * onRequestPermissionsResult switches on it to decide whether to re-run checkPermissions.
     */
    private static final int READ_PHONE_STATE_CONSTANT = 102;

    /**
     * Replaced wholesale by the data list of each successful assignDistributor response; only its
     * first item is read.
     */
    List<Distributorassign.Datum> distassign = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.try_login_ba);
        setcontent();
        checkPermissions();
        get_IMEI();
        db = new DBAdapter(this);
          // The token may be null when none has been generated yet; getRegisteredData turns null
          // into "" before sending, while getLoginData passes whatever value is here.
          reg_no = FirebaseInstanceId.getInstance().getToken();
        // Only the expanded and collapsed states matter: they switch the hint text and the arrow
        // icon between the register and login directions, and the dragging, settling and hidden
        // states leave both unchanged.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        tv_swipe.setText("Swipe down to login");
                        arrow.setImageResource(R.drawable.downarrow);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        tv_swipe.setText("Swipe Up to Register");
                        arrow.setImageResource(R.drawable.up_arrow);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        address_reg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touch on the right-hand drawable fills the address from the current location
                    if (event.getRawX() >= (address_reg.getRight() - address_reg.getTotalPaddingRight())) {
                        {
                            // A found location is kept in latitude and longitude, so the done
                            // button later reuses it instead of asking again. Geocoding runs
                            // asynchronously and reports back through GeocoderHandler, which fills
                            // the address, pincode, city and state fields. With no fix, the user
                            // is sent to the location settings dialog.
                            Location location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                LocationAddress locationAddress = new LocationAddress();
                                locationAddress.getAddressFromLocation(latitude,
                                        longitude, getApplicationContext(), new GeocoderHandler());
                            } else {
                                showSettingsAlert();
                            }
                            // Returning true consumes the tap on the icon so it is not also
                            // treated as a text-cursor tap.
                            return true;
                        }
                    }
                }
                // Any touch outside the icon, or any action other than ACTION_UP, falls through to
                // the EditText's normal handling.
                return false;
            }
        });

        city_of_operations.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == motionEvent.ACTION_UP) {
                    // A tap on the right-hand drawable copies whatever city_reg holds at that
                    // moment into this field, then swaps the icon to a checked radio and sets
                    // black 18sp text. Tapping again re-copies the text; nothing reverts the icon
                    // or the styling.
                    if (motionEvent.getRawX() >= city_of_operations.getRight() - city_of_operations.getTotalPaddingRight()) {
                        city_of_operations.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_radio_button_checked_black_24dp), null);
                        city_of_operations.setText(city_reg.getText().toString());
                        city_of_operations.setTextColor(getResources().getColor(R.color.black));
                        city_of_operations.setTextSize(18);
                        return true;
                    }
                }
                return false;
            }
        });

        creditlimit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch opens the full list, even before the two-character threshold set below
                // is reached; returning false still lets the field take focus and accept typing.
                creditlimit.showDropDown();
                return false;
            }
        });

        creditlimit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                creditlimit.setText((String) parent.getItemAtPosition(position));
            }
        });

        ArrayAdapter<String> CreditvalueAdapter = new ArrayAdapter<String>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, creditvalues);
        // Typed filtering starts after two characters, so typing "10" narrows the list to "10,000"
        // and "10,00,000".
        creditlimit.setThreshold(2);
        creditlimit.setAdapter(CreditvalueAdapter);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation short-circuits in order, email first and then password, so only the
                // first failing field gets its error and focus; the request is sent only when both
                // pass and a connection exists.
                hideSoftKeyboard();
                        if (Internet.checkConnection(getApplicationContext())) {
                            if (validateuserid_login()) {
                                if (validatepass_login()) {
                                    // The progress dialog is shown before the request so that
                                    // getLoginData's callback has a dialog to dismiss.
                                    progress.show();
                                    apiInterface = ApiUtils.geturl();
                                    getLoginData();
                                }
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
        });

        // Arrow is bound here, after the sheet callback was registered; that works because the
        // callback only fires on later user-driven state changes.
        arrow = findViewById(R.id.arrow);
        join_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding the sheet brings up the registration form; collapsing it shows the
                // login form again.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks page one (user id, email, contact, pan, aadhar) in that order and stops
                // at the first failure. Only when all five pass does it swap pages: the address,
                // city, city-of-operations, state, pincode and password layouts become visible and
                // the page-one layouts, the credit layout and this button are hidden. No request
                // is sent from here.
                if (Internet.checkConnection(getApplicationContext())) {
                    if (validateuserid_reg()) {
                        if (validateemail_reg()) {
                            if (validateaccountdetail_reg()) {
                                if (validatepanNum_reg()) {
                                    if (validateaadharNum_reg()) {
                                        til_city.setVisibility(View.VISIBLE);
                                        til_city_of_operations.setVisibility(View.VISIBLE);
                                        til_state.setVisibility(View.VISIBLE);
                                        til_pincode.setVisibility(View.VISIBLE);
                                        btn_done.setVisibility(View.VISIBLE);
                                        btn_previous.setVisibility(View.VISIBLE);
                                        til_address.setVisibility(View.VISIBLE);
                                        til_pass.setVisibility(View.VISIBLE);
                                        til_confirmpassword.setVisibility(View.VISIBLE);
                                        address_reg.setVisibility(View.VISIBLE);
                                        city_reg.setVisibility(View.VISIBLE);
                                        city_of_operations.setVisibility(View.VISIBLE);
                                        state_reg.setVisibility(View.VISIBLE);
                                        pincode_reg.setVisibility(View.VISIBLE);
                                        password_reg.setVisibility(View.VISIBLE);
                                        confirmpassword_reg.setVisibility(View.VISIBLE);
                                        til_userid.setVisibility(View.GONE);
                                        til_email.setVisibility(View.GONE);
                                        til_contact.setVisibility(View.GONE);
                                        til_panNum.setVisibility(View.GONE);
                                        til_adharnum.setVisibility(View.GONE);
                                        til_credit.setVisibility(View.GONE);
                                        next_btn.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only visibility changes, so text already typed on either page is kept when
                // moving back and forth; the inner page-two EditTexts stay VISIBLE but their
                // enclosing layouts are hidden.
                til_userid.setVisibility(View.VISIBLE);
                til_contact.setVisibility(View.VISIBLE);
                til_panNum.setVisibility(View.VISIBLE);
                til_adharnum.setVisibility(View.VISIBLE);
                til_credit.setVisibility(View.VISIBLE);
                til_email.setVisibility(View.VISIBLE);
                next_btn.setVisibility(View.VISIBLE);

                til_address.setVisibility(View.GONE);
                til_pass.setVisibility(View.GONE);
                til_confirmpassword.setVisibility(View.GONE);

                til_city.setVisibility(View.GONE);
                til_city_of_operations.setVisibility(View.GONE);
                til_state.setVisibility(View.GONE);
                til_pincode.setVisibility(View.GONE);
                btn_done.setVisibility(View.GONE);
                btn_previous.setVisibility(View.GONE);
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-runs the page-one validators as well as the page-two ones, so edits made
                // after pressing Previous are checked again; all eleven must pass, in order,
                // before coordinates are resolved.
                if (Internet.checkConnection(getApplicationContext())) {
                    if (validateuserid_reg()) {
                        if (validateemail_reg()) {
                            if (validateaccountdetail_reg()) {
                                if (validatepanNum_reg()) {
                                    if (validateaadharNum_reg()) {
                                        if (validateaddress_reg()) {
                                            if (validatecity_reg()) {
                                                if (validatestate_reg()) {
                                                    if (validatepincode_reg()) {
                                                        if (validatepassword_reg()) {
                                                            if (validateconfirmpassword()) {
                                                                // A fix already taken from the address icon is
                                                                // reused. Otherwise one is read now, and if none is
                                                                // available the settings dialog is shown and the
                                                                // request is not sent, because the server call needs
                                                                // both coordinates.
                                                                if (latitude == null) {
                                                                    Location location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                                                                    if (location == null) {
                                                                        showSettingsAlert();
                                                                        return;
                                                                    }
                                                                    latitude = location.getLatitude();
                                                                    longitude = location.getLongitude();
                                                                }
                                                                apiInterface = ApiUtils.geturl();
                                                                getRegisteredData();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "check internet ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the location request fired in setcontent. Code 2, the phone-state request also
        // fired there, has no case here, so its result is ignored.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied, You cannot access phone data.", Toast.LENGTH_LONG).show();
                }
                // Returning here keeps case 1 from falling through into the
                // READ_PHONE_STATE_CONSTANT branch.
                return;
            case READ_PHONE_STATE_CONSTANT:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // On grant, checkPermissions runs again and now takes its granted branch, so
                    // the explanatory dialog does not reappear.
                    checkPermissions();
                }else{
                    Toast.makeText(this, "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * The Settings button only opens the system location-source screen; nothing waits for the user
     * to come back, so after enabling location they must tap the address icon or the done button
     * again.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
        alertDialog.setTitle("SETTINGS");
        // Setting Dialog Message
        alertDialog
                .setMessage("Enable Location Provider! Go to settings menu?");
        // On pressing Settings button
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    private void setcontent() {
        // The views are bound first because onCreate registers listeners on them right after this
        // returns. Registration views are looked up inside the bottom-sheet view, while login
        // views come from the whole layout.
        progress = new ProgressDialog(this);
        progress.setMessage("loading...");
        progress.setCancelable(false);
        til_userid = findViewById(R.id.userid_reg);
        til_address = findViewById(R.id.Address_et_reg);
        til_contact = findViewById(R.id.accountdetail_et_reg);
        til_panNum = findViewById(R.id.panNum_et_reg);
        til_adharnum = findViewById(R.id.aadharNum_et_reg);
        til_credit = findViewById(R.id.credit_et_reg);
        til_pass = findViewById(R.id.password_et_reg);
        til_confirmpassword = findViewById(R.id.confirmpassword_et_reg);
        til_email = findViewById(R.id.email_et_reg);

        til_city = findViewById(R.id.City_et_reg);
        til_city_of_operations = findViewById(R.id.Cityofoper_et_reg);
        til_state = findViewById(R.id.State_et_reg);
        til_pincode = findViewById(R.id.Pincode_et_reg);

        userid_login = findViewById(R.id.userid_et);

        pass_login = findViewById(R.id.password_et);

        userid = findViewById(R.id.et_userid_login);
        password = findViewById(R.id.et_password_login);
        login_btn = findViewById(R.id.btn_login);

        forgotpassword = findViewById(R.id.tv_forgotpass);
        join_now = findViewById(R.id.tv_join);

        View bottomSheet = findViewById(R.id.bottom_sheet);
        userid_reg = bottomSheet.findViewById(R.id.et_userid_reg);
        password_reg = bottomSheet.findViewById(R.id.et_password_reg);
        confirmpassword_reg = bottomSheet.findViewById(R.id.et_confirmpassword_reg);
        address_reg = bottomSheet.findViewById(R.id.et_address_reg);
        contactno_reg = bottomSheet.findViewById(R.id.et_accountdetail_reg);
        panNum = bottomSheet.findViewById(R.id.et_panNum_reg);
        creditlimit = bottomSheet.findViewById(R.id.et_credit_reg);
        aadharNum = bottomSheet.findViewById(R.id.et_aadharNum_reg);
        email_reg = bottomSheet.findViewById(R.id.et_email_reg);
        state_reg = bottomSheet.findViewById(R.id.et_state_reg);
        city_reg = bottomSheet.findViewById(R.id.et_city_reg);
        city_of_operations = bottomSheet.findViewById(R.id.et_cityofopera_reg);
        pincode_reg = bottomSheet.findViewById(R.id.et_pincode_reg);
        next_btn = bottomSheet.findViewById(R.id.btn_next);
        btn_previous = bottomSheet.findViewById(R.id.btn_previous);
        btn_done = bottomSheet.findViewById(R.id.btn_done);
        tv_swipe = bottomSheet.findViewById(R.id.tv_swipe);

        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet view's parent
        // is a CoordinatorLayout and the view has a bottom-sheet behavior in the layout.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        appLocationService = new AppLocationService(this);

        sharedpreferences = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // Two separate permission requests are fired back to back with codes 1 and 2; only code 1
        // has a handler in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
       didTapButton(bottomSheet);
    }

    /**
     * Ignores its view argument and looks the arrow up again by id; the bounce animation repeats
     * without end using the custom interpolator, and it starts from setcontent.
     */
    public void didTapButton(View view) {
        final ImageView arrow = (ImageView) findViewById(R.id.arrow);
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.6, 30);
        myAnim.setRepeatCount(Animation.INFINITE);
        myAnim.setInterpolator(interpolator);

        arrow.startAnimation(myAnim);
    }

    private void requestFocus(View view) {
        // The soft-input mode is changed only if the view actually took focus; it is a window
        // setting, so it stays in effect for later focus changes too.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Every validate* method below follows one contract. On failure it sets an error on the
     * enclosing TextInputLayout, requests focus on the field and returns false. On success it
     * disables the error so the layout drops its error line. Input is trimmed before checking, so
     * whitespace-only counts as empty.
     */
    private boolean validateuserid_login() {
        String email = userid.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            userid_login.setError(getString(R.string.err_email));
            requestFocus(userid);
            return false;
        } else {
            userid_login.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatepass_login() {
        if (password.getText().toString().trim().isEmpty()) {
            pass_login.setError(getString(R.string.err_pass));
            requestFocus(password);
            return false;
        } else {
            pass_login.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateuserid_reg() {
        if (userid_reg.getText().toString().trim().isEmpty()) {
            til_userid.setError(getString(R.string.err_username));
            requestFocus(userid_reg);
            return false;
        } else {
            til_userid.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateaddress_reg() {
        if (address_reg.getText().toString().trim().isEmpty()) {
            til_address.setError(getString(R.string.err_address));
            requestFocus(address_reg);
            return false;
        } else {
            til_address.setErrorEnabled(false);
        }
        return true;
    }


    private boolean validateaccountdetail_reg() {
        String mobile = contactno_reg.getText().toString().trim();
        // Only the trimmed length is tested: 9 or 11 characters fail, and any 10 characters pass.
        if (mobile.isEmpty() || mobile.length() != 10) {
            til_contact.setError(getString(R.string.err_accountdetail));
            requestFocus(contactno_reg);
            return false;
        } else {
            til_contact.setErrorEnabled(false);
        }
        return true;
    }


    private boolean validatepanNum_reg() {
        // Input is upper-cased before matching, so "abcde1234f" becomes "ABCDE1234F" and matches.
        // That means five letters, four digits and one letter, and matches() requires the whole
        // string to fit. getRegisteredData later sends the raw text, not this upper-cased copy.
        String input = panNum.getText().toString().trim().toUpperCase();
        Pattern p = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        Matcher m = p.matcher(input);
        if (input.isEmpty() || !m.matches()) {
            til_panNum.setError(getString(R.string.err_pannum));
            requestFocus(panNum);
            return false;
        } else {
            til_panNum.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateaadharNum_reg() {
        // Only emptiness is checked here; no length or digit rule is applied.
        if (aadharNum.getText().toString().trim().isEmpty()) {
            til_adharnum.setError(getString(R.string.err_adhar));
            requestFocus(aadharNum);
            return false;
        } else {
            til_adharnum.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatepassword_reg() {
        // Trimming is used only for the emptiness test; getRegisteredData sends the password
        // untrimmed.
        if (password_reg.getText().toString().trim().isEmpty()) {
            til_pass.setError(getString(R.string.err_pass));
            requestFocus(password_reg);
            return false;
        } else {
            til_pass.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateconfirmpassword() {
        // Compares the raw, untrimmed texts, so "abc" against "abc " fails. Two empty fields would
        // match, but validatepassword_reg runs just before this in the done handler and rejects an
        // empty password.
        if (!password_reg.getText().toString().equals(confirmpassword_reg.getText().toString())) {
            til_confirmpassword.setError(getString(R.string.err_msg_confirmpassword));
            requestFocus(confirmpassword_reg);
            return false;
        } else {
            til_confirmpassword.setError("Password Match");
            return true;
        }
    }

    private boolean validateemail_reg() {
        String email = email_reg.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            til_email.setError(getString(R.string.err_email));
            requestFocus(email_reg);
            return false;
        } else {
            til_email.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatecity_reg() {
        // City, pincode and state are only checked for non-empty text; the pincode has no length
        // or digit rule.
        if (city_reg.getText().toString().trim().isEmpty()) {
            til_city.setError(getString(R.string.err_city));
            requestFocus(city_reg);
            return false;
        } else {
            til_city.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatepincode_reg() {
        if (pincode_reg.getText().toString().trim().isEmpty()) {
            til_pincode.setError(getString(R.string.err_pincode));
            requestFocus(pincode_reg);
            return false;
        } else {
            til_pincode.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatestate_reg() {
        if (state_reg.getText().toString().trim().isEmpty()) {
            til_state.setError(getString(R.string.err_state));
            requestFocus(state_reg);
            return false;
        } else {
            til_state.setErrorEnabled(false);
        }
        return true;
    }

    private void getRegisteredData() {
        // Field text is read untrimmed at send time, so it reflects any edits made after
        // validation.
        username = userid_reg.getText().toString();
        email = email_reg.getText().toString();
        mob = contactno_reg.getText().toString();
        pan = panNum.getText().toString();
        adhar = aadharNum.getText().toString();
        address = address_reg.getText().toString();
        city = city_reg.getText().toString();
        state = state_reg.getText().toString();
        pincode = pincode_reg.getText().toString();
        pasword = password_reg.getText().toString();
        repassword = confirmpassword_reg.getText().toString();

        // The request sends reg_no as "" rather than null when no push token exists.
        if (reg_no == null) {
            reg_no = "";
        }

        // The "register" action string travels along with all the fields, the device id, the token
        // and the coordinates taken by the done handler.
        final Call<RegisterResponse> call = apiInterface.register(username, email, pasword, repassword,
                mob, address, adhar, city, state, pincode, pan, imei, reg_no, latitude, longitude, "register");
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // A response only counts when it is HTTP-successful and the body status is "200":
                // then the sheet collapses back to the login form. Any other status shows the
                // server's message and keeps the form open. A non-2xx response shows nothing.
                if (response.isSuccessful()) {
                    RegisterResponse model = response.body();
                    if (model.getStatus().equals("200")) {
                        Toast.makeText(LoginActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        Toast.makeText(LoginActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Network or conversion failures surface the throwable's text to the user.
                Toast.makeText(LoginActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void hideSoftKeyboard() {
        try {
            // When nothing has focus, a fresh View stands in; it is never attached, so its window
            // token is null. Exceptions from the lookup or the call are only printed.
            View view = this.getCurrentFocus();

            if (view == null) {
                view = new View(this.context);
            }
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Activity.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts "set_ba_distributor" for the account id. When the status is "200" and the first data
     * item's STATUS is "1", it toasts and calls getLoginData again, which re-reads the login
     * fields and repeats the whole login. Any other outcome ends the flow silently, so the user
     * stays on this screen.
     */
    private void assignDistributor(String baId) {
        final Call<Distributorassign> distributorassignCall = apiInterface.assigndistributor("set_ba_distributor", baId);
        distributorassignCall.enqueue(new Callback<Distributorassign>() {
            @Override
            public void onResponse(Call<Distributorassign> call, Response<Distributorassign> response) {
                if (response.isSuccessful()) {
                    Distributorassign model = response.body();
                    if (model.getStatus().equals("200")) {
                        distassign = model.getData();
                        if (distassign.get(0).getSTATUS().equals("1")) {
                            Toast.makeText(LoginActivity.this, "assigndistributorsuccess" + distassign.get(0).getMESSAGE(), Toast.LENGTH_SHORT).show();
                            // distributor assigned, log in again
                            getLoginData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Distributorassign> call, Throwable t) {
                Toast.makeText(LoginActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The login fields are read when this runs, not when the button was pressed, so the retry from
     * assignDistributor uses whatever the fields hold then. The progress dialog is dismissed
     * before the response is examined. A non-success HTTP response does nothing further, and a
     * status other than "200" shows the server message.
     */
    private void getLoginData() {
        username_login = userid.getText().toString();
        password_login = password.getText().toString();
        final Call<LoginResponse> call = apiInterface.login(username_login, password_login, imei, reg_no, "login");
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                if (response.isSuccessful()) {
                    LoginResponse model = response.body();

                    if (model.getStatus().equals("200")) {
                        // Flag "1" stores the session and proceeds to the cart, while flag "0"
                        // triggers distributor assignment followed by a fresh login. Any other
                        // flag value leaves the user on this screen with no message.
                        if (model.getDISTRIBUTORFLAG().equals("1")) {
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("username", username_login);
                            editor.putString("password", password_login);
                            editor.putString(Constants.ba_id, model.getBaId());
                            editor.putString(Constants.distributer_id, model.getDISTRIBUTORID());
                            editor.putString(Constants.mobileno, model.getMOBILE_NUMBER());
                            editor.putString(Constants.name, model.getFULL_NAME());
                            editor.putBoolean(Constants.isLoggedIn, true);
                            editor.putString("selectedidFlag", "BA");
                            // commit writes synchronously, so the session keys, including
                            // isLoggedIn and the "BA" selection flag, are persisted before
                            // getordercart starts and therefore before MainActivity opens.
                            editor.commit();

                            getordercart(model.getBaId());
                        } else if (model.getDISTRIBUTORFLAG().equals("0")) {
                            assignDistributor(model.getBaId());
                            Toast.makeText(LoginActivity.this, "logindistributortoast" + model.getDISTRIBUTORID(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(LoginActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                progress.dismiss();
            }
        });
    }

    /**
     * Whatever the outcome, MainActivity is opened and this activity finishes. The cart products
     * are inserted into the local database first, but only when the body is non-null, its status
     * is "200" and the cart data STATUS is "1". Any other status, "400" included, leaves the local
     * cart unchanged.
     */
    public void getordercart(String baId) {
        final Call<GetOrderCart> call_cart = apiInterface.getordercart(baId, "get_order_cart");
        call_cart.enqueue(new Callback<GetOrderCart>() {
            @Override
            public void onResponse(Call<GetOrderCart> call, Response<GetOrderCart> response) {
                GetOrderCart model = response.body();
                if (model != null) {
                    getcartdata = model.getData();
                    if (model.getStatus().equals("200")) {
                        if (getcartdata.getSTATUS().equals("1")) {
                            db.insertProductsToCart(getcartdata.getPRODUCTLIST());
                        }
                    } else if (model.getStatus().equals("400")) {

                    }
                }

                Intent login = new Intent(LoginActivity.this, MainActivity.class);
                // Finishing right after starting MainActivity removes the login screen from the
                // back stack.
                startActivity(login);
                finish();

            }

            @Override
            public void onFailure(Call<GetOrderCart> call, Throwable t) {
                // A failed cart fetch still completes the login; the user only loses the preloaded
                // cart.
                Toast.makeText(LoginActivity.this, "Failure while getting cart products ", Toast.LENGTH_SHORT).show();
                Intent login = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(login);
                finish();
            }
        });
    }

    /**
     * Receives the asynchronous geocoding result. The no-argument Handler binds to the looper of
     * the thread that created it, which is the UI thread inside the touch listener, so
     * handleMessage may update views directly.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            String zipcode;
            String city;
            String state;

            // Message code 1 carries a bundle with the address, zipcode, city and state keys. Any
            // other code sets all four fields to null, which setText shows as empty, clearing
            // whatever the user had typed there.
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    zipcode = bundle.getString("zipcode");
                    city = bundle.getString("city");
                    state = bundle.getString("state");
                    break;
                default:
                    locationAddress = null;
                    zipcode = null;
                    city = null;
                    state = null;
            }
            address_reg.setText(locationAddress);
            pincode_reg.setText(zipcode);
            city_reg.setText(city);
            state_reg.setText(state);
        }
    }

    public void get_IMEI()
    {
        // The value stored under the imei name is the Settings.Secure ANDROID_ID; a null read
        // keeps the previous static value.
        String ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if(ANDROID_ID != null) {
            imei = ANDROID_ID;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and SelectLoginType is then opened in its
        // place, so Back leads to the login-type chooser.
        super.onBackPressed();
        Intent a = new Intent(LoginActivity.this,SelectLoginType.class);
        startActivity(a);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing progress dialog from staying attached to the
        // window of a destroyed activity.
        progress.dismiss();
        super.onDestroy();
    }

    private void checkPermissions() {
        // If phone-state access is missing, an explanatory dialog offers to request it with
        // READ_PHONE_STATE_CONSTANT, and the result comes back to onRequestPermissionsResult,
        // which calls this method again on grant. CANCEL only closes the dialog. This runs in
        // onCreate right after setcontent has already fired the system prompts, so the dialog and
        // a prompt can appear together.
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);

        if(permissionState == PackageManager.PERMISSION_GRANTED){
            ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
        else if(permissionState != PackageManager.PERMISSION_GRANTED){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(
                    "You need to give permission to access phone state " +
                            "in order to work this feature.");
            builder.setNegativeButton(
                    "CANCEL",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.setPositiveButton(
                    "GIVE PERMISSION",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            ActivityCompat.requestPermissions(
                                    LoginActivity.this,
                                    new String[]{android.Manifest.permission.READ_PHONE_STATE},
                                    READ_PHONE_STATE_CONSTANT
                            );
                        }
                    });
            builder.show();
        }
    }
}
