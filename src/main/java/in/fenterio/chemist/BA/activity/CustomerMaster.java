/*
 * Runs a three-step registration form for a new Stockist, Chemist or Doctor customer. The
 * launching intent's "Type" extra becomes the code Flag ("1", "2" or "3"), which decides which
 * fields appear and which checks apply. Next and Previous move PageNo between 1 and 3 by toggling
 * TextInputLayout visibility, and Next advances only when the current step's validators pass. On
 * the last step, Done checks GST and PAN, then registerUser sends one Retrofit call built from
 * every field, the coordinates, geocoded data and the ba_id read from preferences. Tapping the
 * address field's drawable geocodes a network fix through LocationAddress and GeocoderHandler, and
 * a TextWatcher reformats the covered-pincode field while typing.
 */
package in.fenterio.chemist.BA.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.LocationService.AppLocationService;
import in.fenterio.chemist.LocationService.LocationAddress;
import in.fenterio.chemist.BA.models.CustomerRegistrationResposne;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerMaster extends AppCompatActivity {
    private ImageView backarrow_cm;
    private SharedPreferences sPref;
    private SharedPreferences.Editor edit;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Button nextBtn,previousBtn,doneBtn;
    Button btnyes,btnno;
    private TextInputEditText shopName,ownerName,email,password,conPass,mobile,landlineNo,gstNo,pan,coveredPin,drugLic,drugLic2,foodLic,address,cityET,pincode;
    private AutoCompleteTextView state_reg;
    private TextInputLayout shopNameTIL,ownerNameTIL,emailTIL,mobileTIL,landlineTIL,gstTIL,panTIL,drugLicTIL,drugLicTIL2,foodLicTIL,addressTIL,cityTIL,stateTIL,pincodeTIL,coveredPinTIL,salesPersonTIL;
    private AppLocationService appLocationService;
    private ProgressDialog progress;
    private ApiInterface apiInterface;
    /**
     * type holds the raw "Type" extra; landmark stays empty until a geocode result fills it; ba_id
     * comes from preferences and is empty when no value is stored there.
     */
    private String type="",landmark="",ba_id="";
    /**
     * Coordinates of the last network fix; they remain 0.0 when no fix was obtained and are sent
     * to the API as strings.
     */
    double latitude , longitude;
    /**
     * Set by GeocoderHandler as city|state|zipcode, e.g. "Pune|Maharashtra|411001"; it is null
     * until a geocode result arrives and is passed to the API as it stands.
     */
    private String location;
    /**
     * Customer type code from setComponents: "1" Stockist, "2" Chemist, "3" Doctor. The page
     * layout and the PAN, GST and covered-pincode checks branch on it.
     */
    private String Flag;
    String foodlicnum1;
    /**
     * Current form step, 1 to 3; Next raises it only after validation passes, and Previous lowers
     * it.
     */
    private int PageNo = 1;
    private Dialog success_dialog;
    private HashMap<String,String> stateCode;
    /**
     * Set when validateCoveredPin has just appended a comma after a full six-character pincode, so
     * the nested watcher call caused by that append adds no second comma; cleared when the last
     * segment is shorter than six.
     */
    private Boolean area=false;
    String foodlic2,druglic2="";
    private ImageView iv_bck;

    /**
     * Fills stateCode with a two-digit code string for each name in statesList, using exactly the
     * same spellings as that array.
     */
    private void setStateCode() {
        stateCode=new HashMap<>();
        stateCode.put("Andhra Pradesh","37");
        stateCode.put("Assam","18");
        stateCode.put("Arunachal Pradesh","12");
        stateCode.put("Bihar","10");
        stateCode.put("Chhattisgarh","22");
        stateCode.put("Goa","30");
        stateCode.put("Gujarat","24");
        stateCode.put("Harayana","06");
        stateCode.put("Himachal Pradesh","02");
        stateCode.put("Jammu and Kashmir","01");
        stateCode.put("Jharkhand","20");
        stateCode.put("Karnataka","29");
        stateCode.put("Kerala","32");
        stateCode.put("Madhya Pradesh","23");
        stateCode.put("Maharashtra","27");
        stateCode.put("Manipur","14");
        stateCode.put("Meghalaya","17");
        stateCode.put("Mizoram","15");
        stateCode.put("Nagaland","13");
        stateCode.put("New Delhi","07");
        stateCode.put("Odisha","21");
        stateCode.put("Punjab","03");
        stateCode.put("Rajasthan","08");
        stateCode.put("Sikkim","11");
        stateCode.put("Tamil Nadu","33");
        stateCode.put("Telangana","36");
        stateCode.put("Tripura","16");
        stateCode.put("Uttar Pradesh","09");
        stateCode.put("Uttarakhand","05");
        stateCode.put("West Bengal","19");
        stateCode.put("Pondicherry","34");
    }

    /**
     * Suggestions for the state field, shown by the adapter built in onCreate in this order.
     */
    private String[] statesList={ "Andhra Pradesh","Assam","Arunachal Pradesh","Bihar","Chhattisgarh","Goa","Gujarat","Harayana","Himachal Pradesh","Jammu and Kashmir","Jharkhand","Karnataka","Kerala","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","New Delhi","Odisha","Punjab","Rajasthan","Sikkim","Tamil Nadu","Telangana","Tripura","Uttar Pradesh","Uttarakhand","West Bengal","Pondicherry"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_master);

        // Must run before the listeners below, because it binds every view they use and sets Flag,
        // which the button handlers read.
        setComponents();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, statesList);
        state_reg.setThreshold(0);
        state_reg.setAdapter(adapter);
        state_reg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Puts the picked suggestion into the field, replacing any partial text typed, so
                // validateState sees a full state name.
                String selection = (String) parent.getItemAtPosition(position);
                state_reg.setText(selection);
            }
        });

        backarrow_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Goes through the overridden onBackPressed, so the arrow also reopens
               // SelectCustomerType.
               onBackPressed();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 1 to 2: the four validators run left to right and && stops at the first
                // failure, so only that field shows an error and takes focus.
                if(PageNo == 1 ){
                    if ( validateShopName() && validateOwner()  && validateuserid_login() && validateMobileNo()){

                        previousBtn.setVisibility(View.VISIBLE);

                        shopNameTIL.setVisibility(View.GONE);
                        ownerNameTIL.setVisibility(View.GONE);
                        emailTIL.setVisibility(View.GONE);
                        mobileTIL.setVisibility(View.GONE);

                        // For Stockists the covered-pincode field joins step 2; the landline field
                        // is hidden on this transition for every type.
                        if (Flag.equals("1")){
                            landlineTIL.setVisibility(View.GONE);
                            coveredPinTIL.setVisibility(View.VISIBLE);
                        }
                        landlineTIL.setVisibility(View.GONE);
                        addressTIL.setVisibility(View.VISIBLE);
                        cityTIL.setVisibility(View.VISIBLE);
                        stateTIL.setVisibility(View.VISIBLE);
                        pincodeTIL.setVisibility(View.VISIBLE);
                        PageNo ++;
                    }
                }else if (PageNo == 2) {
                    // Step 2 to 3 needs address, city, state and pincode; Stockists must also pass
                    // validateCoveredPin before the page changes.
                    if(validateAddress() && validateCity() && validateState() && validatePincode()){
                        if(Flag.equals("1")){
                            if(validateCoveredPin())
                            {
                                // Next is swapped for Done because step 3 is the last page.
                                nextBtn.setVisibility(View.GONE);
                                doneBtn.setVisibility(View.VISIBLE);

                                addressTIL.setVisibility(View.GONE);
                                cityTIL.setVisibility(View.GONE);
                                stateTIL.setVisibility(View.GONE);
                                pincodeTIL.setVisibility(View.GONE);

                                gstTIL.setVisibility(View.VISIBLE);
                                panTIL.setVisibility(View.VISIBLE);

                                drugLicTIL.setVisibility(View.VISIBLE);

                                // Stockists also get the second drug licence and food licence
                                // fields, and the covered-pincode field leaves the screen.
                                if(Flag.equals("1")){
                                    drugLicTIL2.setVisibility(View.VISIBLE);
                                    foodLicTIL.setVisibility(View.VISIBLE);
                                    coveredPinTIL.setVisibility(View.GONE);
                                    panTIL.setVisibility(View.VISIBLE);
                                }else if(Flag.equals("2")){
                                    panTIL.setVisibility(View.GONE);
                                    landlineTIL.setVisibility(View.GONE);
                                }
                                PageNo ++;
                            }
                        }else
                        {
                            // Chemist and Doctor path: the same change to step 3, without the
                            // covered-pincode check.
                            nextBtn.setVisibility(View.GONE);
                            doneBtn.setVisibility(View.VISIBLE);

                            addressTIL.setVisibility(View.GONE);
                            cityTIL.setVisibility(View.GONE);
                            stateTIL.setVisibility(View.GONE);
                            pincodeTIL.setVisibility(View.GONE);

                            gstTIL.setVisibility(View.VISIBLE);
                            panTIL.setVisibility(View.VISIBLE);

                            drugLicTIL.setVisibility(View.VISIBLE);
                            if(Flag.equals("1")){
                                drugLicTIL2.setVisibility(View.VISIBLE);
                                foodLicTIL.setVisibility(View.VISIBLE);
                                coveredPinTIL.setVisibility(View.GONE);
                                panTIL.setVisibility(View.VISIBLE);
                            }else if(Flag.equals("2")){
                                panTIL.setVisibility(View.GONE);
                                landlineTIL.setVisibility(View.GONE);
                            }
                            PageNo ++;
                        }

                    }
                }


            }
        });

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 3 back to 2: restores Next and the address fields, and for Stockists the
                // covered-pincode field again.
                if(PageNo == 3){
                    nextBtn.setVisibility(View.VISIBLE);
                    doneBtn.setVisibility(View.GONE);

                    gstTIL.setVisibility(View.GONE);
                    panTIL.setVisibility(View.GONE);
                    drugLicTIL.setVisibility(View.GONE);

                    if(Flag.equals("1")){
                        drugLicTIL2.setVisibility(View.GONE);
                        foodLicTIL.setVisibility(View.GONE);
                        coveredPinTIL.setVisibility(View.VISIBLE);
                    }else if(Flag.equals("2")){
                        landlineTIL.setVisibility(View.GONE);
                    }

                    addressTIL.setVisibility(View.VISIBLE);
                    cityTIL.setVisibility(View.VISIBLE);
                    stateTIL.setVisibility(View.VISIBLE);
                    pincodeTIL.setVisibility(View.VISIBLE);

                }else if(PageNo == 2){
                    // Step 2 back to 1: restores the step-1 fields and hides Previous, since there
                    // is no earlier page.
                    nextBtn.setVisibility(View.VISIBLE);
                    doneBtn.setVisibility(View.GONE);

                    previousBtn.setVisibility(View.GONE);

                    addressTIL.setVisibility(View.GONE);
                    cityTIL.setVisibility(View.GONE);
                    stateTIL.setVisibility(View.GONE);
                    pincodeTIL.setVisibility(View.GONE);

                    shopNameTIL.setVisibility(View.VISIBLE);
                    ownerNameTIL.setVisibility(View.VISIBLE);
                    emailTIL.setVisibility(View.VISIBLE);
                    mobileTIL.setVisibility(View.VISIBLE);

                    if (Flag.equals("1")){
                        landlineTIL.setVisibility(View.VISIBLE);
                        coveredPinTIL.setVisibility(View.GONE);
                    }
                }
                // Decremented after either branch, so the next tap of Next or Previous acts on the
                // page now shown.
                PageNo --;
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is sent only when both the GST and the PAN checks pass; both checks
                // let non-Stockist types through.
                if ( validategstNum_reg() && validatepanNum_reg()){
                    registerUser();
                }
            }
        });


        // Tapping the right-hand drawable of the address field fills it from the current location
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Counts the tap as a drawable tap when its x position is at or beyond the
                    // field's right edge minus its total right padding, the area where a right
                    // compound drawable sits.
                    if(event.getRawX() >= (address.getRight() - address.getTotalPaddingRight())) {
                        // Only the network provider is asked. A null result means no fix, and the
                        // user is pointed to the location settings instead.
                        Location location = appLocationService
                                .getLocation(LocationManager.NETWORK_PROVIDER);
                        if(location != null){
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            LocationAddress locationAddress = new LocationAddress();
                            // Geocoding answers asynchronously through GeocoderHandler, which then
                            // fills the address, city, state and pincode fields.
                            locationAddress.getAddressFromLocation(latitude, longitude,
                                    CustomerMaster.this.getApplicationContext(), new CustomerMaster.GeocoderHandler());
                            // Marks the address as geocoded, so registerUser sends it without
                            // appending city, state and pincode again.
                            islocationButtonClicked =true;
                        }else{
                            showSettingsAlert();
                        }
                        // Returning true consumes the tap on the drawable; other touches return
                        // false, so normal text editing still works.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shown when no location fix is available. Settings opens the system location-source screen,
     * Cancel closes the dialog, and the address stays as typed.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("SETTINGS");

        alertDialog.setMessage("Enable Location Provider! Go to settings menu?");

        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Reads ba_id, builds the Retrofit interface and the progress dialog, binds every view,
     * attaches the covered-pincode watcher and derives Flag from the intent, in that order.
     */
    private void setComponents() {
        setStateCode();
        sharedPreferences = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        apiInterface = ApiUtils.geturl();
        editor = sharedPreferences.edit();
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        // Precondition: the launching intent carries extras holding a "Type" string; its value
        // selects Flag below.
        type = getIntent().getExtras().getString("Type");

        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);


        backarrow_cm=findViewById(R.id.backarrow_cm);
        appLocationService = new AppLocationService(
                CustomerMaster.this);

        gstNo=findViewById(R.id.et_gst_no_cm);
        gstTIL=findViewById(R.id.gstNoTIL_CM);

        nextBtn=findViewById(R.id.btn_next_cm);
        previousBtn=findViewById(R.id.btn_previous_cm);
        doneBtn=findViewById(R.id.btn_done_cm);

        shopName=findViewById(R.id.et_shop_name_cm);
        shopNameTIL=findViewById(R.id.shopNameTIL_CM);

        ownerName=findViewById(R.id.et_owner_name_cm);
        ownerNameTIL=findViewById(R.id.ownerNameTIL_CM);

        email=findViewById(R.id.et_email_cm);
        emailTIL=findViewById(R.id.emailTIL_CM);

        mobile=findViewById(R.id.et_mobile_no_CM);
        mobileTIL=findViewById(R.id.mobileNoTIL_CM);

        landlineNo=findViewById(R.id.et_landline_no_cm);
        landlineTIL=findViewById(R.id.landlineTIL_CM);


        pan=findViewById(R.id.et_pan_no_cm);
        panTIL=findViewById(R.id.panNumTIL_CM);

        drugLic=findViewById(R.id.et_drug_lic_cm);
        drugLicTIL=findViewById(R.id.drugLicTIL_CM);

        drugLic2=findViewById(R.id.et_drug_lic2_cm);
        drugLicTIL2=findViewById(R.id.drugLicTIL2_CM);

        foodLic=findViewById(R.id.et_food_lic_cm);
        foodLicTIL=findViewById(R.id.foodLicTIL_CM);

        address=findViewById(R.id.et_address_reg_cm);
        addressTIL=findViewById(R.id.Address_et_reg_CM);

        cityET=findViewById(R.id.et_city_reg_cm);
        cityTIL=findViewById(R.id.City_et_reg_CM);

        stateTIL=findViewById(R.id.State_et_reg_CM);
        state_reg = findViewById(R.id.et_state_reg_cm);

        pincode=findViewById(R.id.et_pincode_reg_cm);
        pincodeTIL=findViewById(R.id.Pincode_et_reg_CM);


        coveredPin=findViewById(R.id.et_pincode_covered_reg_cm);
        coveredPinTIL=findViewById(R.id.Covered_pin_et_reg_CM);
        coveredPin.addTextChangedListener(CoveredPinTextWatcher);

        // Chemists also get "null" strings for the extra licence values; registerUser later
        // replaces these with the field texts.
        if (type.equals("Stockist")){
            Flag = "1";
        }else if(type.equals("Chemist")){
            Flag = "2";
            foodlic2="null";
            foodlicnum1="null";
            druglic2="null";

        }else if(type.equals("Doctor")){
            Flag = "3";
        }
    }

    /**
     * Runs validateCoveredPin after every edit, so errors and comma insertion happen while typing;
     * edits made inside validateCoveredPin fire this watcher again.
     */
    private TextWatcher CoveredPinTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            validateCoveredPin();
        }
    };

    private static boolean isValidEmail(String email)
    {
        // Empty text fails before the Android email pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Rejects an empty or malformed email by setting the layout's error and focusing the field; a
     * valid value clears the error.
     */
    private boolean validateuserid_login() {
        String email_reg = email.getText().toString().trim();

        if (email_reg.isEmpty() || !isValidEmail(email_reg)) {
            emailTIL.setError(getString(R.string.err_email));
            requestFocus(email);
            return false;
        } else {
            emailTIL.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateShopName() {
        if (shopName.getText().toString().trim().isEmpty()) {
            shopNameTIL.setError(getString(R.string.err_shop_name));
            requestFocus(shopName);
            return false;
        } else {
            shopNameTIL.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateOwner() {
        if (ownerName.getText().toString().trim().isEmpty()) {
            ownerNameTIL.setError(getString(R.string.err_owner_name));
            requestFocus(ownerName);
            return false;
        } else {
            ownerNameTIL.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Accepts exactly ten characters after trimming, except ten zeros: "9876543210" passes, while
     * "987654321" and "0000000000" fail. The characters themselves are not checked here.
     */
    private boolean validateMobileNo() {
        String number = mobile.getText().toString().trim();


        if (number.isEmpty() || number.length() != 10 || number.equals("0000000000")) {
            mobileTIL.setError(getString(R.string.err_mobile));
            requestFocus(mobile);
            return false;
        } else {
            mobileTIL.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Like the city, state and pincode checks below, this fails on blank text after trimming,
     * shows the layout's error and focuses the field.
     */
    private boolean validateAddress() {
        if (address.getText().toString().trim().isEmpty()) {
            addressTIL.setError(getString(R.string.err_address));
            requestFocus(address);
            return false;
        } else {
            addressTIL.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateCity() {
        if (cityET.getText().toString().trim().isEmpty()) {
            cityTIL.setError(getString(R.string.err_city));
            requestFocus(cityET);
            return false;
        } else {
            cityTIL.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateState() {
        if (state_reg.getText().toString().trim().isEmpty()) {
            stateTIL.setError(getString(R.string.err_state));
            requestFocus(state_reg);
            return false;
        } else {
            stateTIL.setErrorEnabled(false);
        }

        return true;
    }
    private boolean validatePincode() {
        if (pincode.getText().toString().trim().isEmpty()) {
            pincodeTIL.setError(getString(R.string.err_pincode));
            requestFocus(pincode);
            return false;
        } else {
            pincodeTIL.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Uppercases before matching, so "abcde1234f" passes as ABCDE1234F; the pattern requires five
     * letters, four digits and one letter. An empty or mismatching PAN blocks only Stockists; for
     * other types it disables the PAN layout and returns true.
     */
    private boolean validatepanNum_reg() {
        String panNum = pan.getText().toString().trim().toUpperCase();
        Pattern panTest = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        Matcher finder = panTest.matcher(panNum);
        if (panNum.isEmpty() || !finder.matches()) {
            if (Flag.equals("1")) {
                panTIL.setError(getString(R.string.err_pannum));
                requestFocus(pan);
                return false;
            } else {
                panTIL.setEnabled(false);

            }
        } else {
            panTIL.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only Stockists are checked, and for them the result depends only on whether the trimmed GST
     * text is empty; other types pass at once.
     */
    private boolean validategstNum_reg() {
        if (Flag.equals("1")) {
            String gstNum = gstNo.getText().toString().trim();
            Pattern GstTest = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
            Matcher finder = GstTest.matcher(gstNum);

            if (gstNum.isEmpty()) {
                gstTIL.setError(getString(R.string.err_msg_gstnum));
                requestFocus(gstNo);
                return false;
            } else {
                gstTIL.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Required-field check for the first drug licence, in the same style as the other validators.
     */
    private boolean validatedrugLic() {

            if (drugLic.getText().toString().trim().isEmpty()) {
                drugLicTIL.setError(getString(R.string.err_msg_druglic));
                requestFocus(drugLic);
                return false;
            } else {
                drugLicTIL.setErrorEnabled(false);
            }


        return true;
    }

    // Validates the covered pincodes and inserts a comma after every 6-digit pincode
    private boolean validateCoveredPin() {
        // Blank text is an error only for Stockists; for other types the error is cleared and the
        // check passes.
        if (coveredPin.getText().toString().trim().isEmpty()) {
            if (Flag.equals("1"))
            {
                coveredPinTIL.setError(getString(R.string.err_msg_coveredpin));
                requestFocus(coveredPin);
                return false;
            }else {
                coveredPinTIL.setErrorEnabled(false);
            }
        } else {
            String str = coveredPin.getText().toString();

            // split drops trailing empty pieces, so for "560001," s is "560001", while last, taken
            // after the final comma, is empty.
            String[] splited = str.split(",");
            int length = splited.length;
            String s = splited[length - 1];

            String last = str.substring(str.lastIndexOf(",") + 1);
            // Typing "560001" gives a six-character s while area is false, so area becomes true
            // and a comma is appended. That append fires the watcher again, which sees "560001,"
            // with area true and only clears the error.
            if(s.length()>=6 && !s.equals("")) {
                if (area == false && s.length() % 6 == 0) {
                    area = true;
                    // The text ends with a comma while area was false, as after backspacing
                    // "560001,5" to "560001,". The trailing comma is deleted, leaving "560001",
                    // and because area was just set, the nested call only clears the error.
                    if (last.isEmpty()) {
                        coveredPin.append("");
                        if (str.length() > 0) {
                            coveredPin.getText().delete(str.length() - 1, str.length());
                        }
                    } else {
                        coveredPin.append(",");
                    }
                } else if (s.length() > 6) {
                    String str1 = str.substring(0, str.length() - 1) + "," + str.substring(str.length() - 1, str.length());
                    coveredPin.setText("");
                    coveredPin.setText(str1);
                    coveredPin.setSelection(coveredPin.getText().toString().length());
                }
                coveredPinTIL.setErrorEnabled(false);
            }else {
                // A partial segment, such as the "5" in "560001,5", resets area so the next
                // complete pincode gets its comma.
                area=false;
                coveredPinTIL.setError(getString(R.string.err_msg_coveredpin));
                requestFocus(coveredPin);
                return false;
            }
        }
        return true;
    }

    /**
     * If the view accepts focus, the window is set to keep the soft keyboard visible so the user
     * can correct the field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Set by the address drawable tap once a fix exists, and it stays true for the rest of this
     * activity's life.
     */
    private boolean islocationButtonClicked =false;
    /**
     * Hides the keyboard for the window of the view that currently holds focus.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Needs a connection first; without one it dismisses the progress dialog and shows a toast
     * without sending anything.
     */
    private void registerUser() {
        if (Internet.checkConnection(CustomerMaster.this)) {
            if (!progress.isShowing())
                progress.show();
            TelephonyManager telephonyManager = (TelephonyManager) this.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the request is abandoned with a toast; no permission
            // request is made here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                progress.dismiss();
                Toast.makeText(CustomerMaster.this, "Phone permission is needed to register", Toast.LENGTH_SHORT).show();
                return;
            }
            startService(new Intent(CustomerMaster.this, AppLocationService.class));
            new AppLocationService(
                    getApplicationContext());
            // Takes a fresh network fix for the coordinates; when none is available the earlier
            // values are sent, 0.0 if no fix was ever taken.
            Location location = appLocationService
                    .getLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            // The licence fields are read even when hidden, so for Chemists and Doctors they carry
            // whatever text those fields hold.
            foodlic2=foodLic.getText().toString();
            druglic2=drugLic2.getText().toString();
            foodlicnum1=foodLic.getText().toString();

            // Chemists send the literal text "null" for PAN and covered pincode, written into the
            // fields themselves before they are read below.
            if (type.equals("Chemist")){
                pan.setText("null");
                coveredPin.setText("null");
            }
            String add = address.getText().toString();
            // A typed address gets city, state and pincode appended: "12 MG Road" with Pune,
            // Maharashtra and 411001 becomes "12 MG Road, Pune, Maharashtra - 411001". A geocoded
            // address is sent as it stands.
            if(!islocationButtonClicked){
                add = add + ", " +cityET.getText().toString()+", "+state_reg.getText().toString()+
                " - "+pincode.getText().toString();
            }
            // Arguments are positional and must stay in the parameter order of
            // ApiInterface.customerRegister; besides the form values, fixed strings "welcome" and
            // "set_ba_customer_reg" are passed.
            Call<CustomerRegistrationResposne> customerRegistrationResposneCall = apiInterface.customerRegister(Flag, email.getText().toString(), gstNo.getText().toString(), shopName.getText().toString(), ownerName.getText().toString(), mobile.getText().toString(), landlineNo.getText().toString(), coveredPin.getText().toString(), pan.getText().toString(), this.location, String.valueOf(latitude), String.valueOf(longitude), add, landmark, "welcome", foodlicnum1, drugLic.getText().toString(), foodlic2, druglic2
                    , getversion(this.getApplicationContext()), ba_id, "set_ba_customer_reg");

            // Retrofit runs the call in the background and delivers onResponse or onFailure on the
            // main thread, so dialogs and toasts can be used directly.
            customerRegistrationResposneCall.enqueue(new Callback<CustomerRegistrationResposne>() {
                @Override
                public void onResponse(Call<CustomerRegistrationResposne> call, Response<CustomerRegistrationResposne> response) {
                    // Any reply closes the progress dialog. Only status "200" shows the success
                    // dialog.
                    progress.dismiss();
                    // A null body, as for a non-2xx HTTP reply, or any status other than "200"
                    // leads to the toast.
                    if (response.body() != null && "200".equals(response.body().getStatus())){
                        successDialog();
                    } else {
                        Toast.makeText(CustomerMaster.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CustomerRegistrationResposne> call, Throwable t) {
                    // Network or conversion failures end here, and the toast includes the
                    // exception's text.
                    progress.dismiss();
                    Toast.makeText(CustomerMaster.this, "Something went wrong"+t.toString(),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progress.dismiss();
            Toast.makeText(CustomerMaster.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns versionName with all letters and hyphens removed, so "2.1.0-beta" becomes "2.1.0";
     * it returns an empty string if the package lookup fails.
     */
    public String getversion(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            version = version.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return version;
    }

    /**
     * Shown after a successful registration: Yes opens SelectCustomerType and closes this screen,
     * while No only closes it.
     */
    private void successDialog() {
        success_dialog=new Dialog(this,R.style.CustomDialog);
        success_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        success_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        success_dialog.setContentView(R.layout.dialog_registeredcustomer);
        btnyes = success_dialog.findViewById(R.id.btn_yes_cm);
        btnno = success_dialog.findViewById(R.id.btn_no_cm);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerMaster.this, SelectCustomerType.class);
                startActivity(intent);
                finish();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        success_dialog.show();

    }
    /**
     * Adds to the default back handling by starting SelectCustomerType and finishing this
     * activity, so back leads to the type picker.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(CustomerMaster.this,SelectCustomerType.class));
        finish();
    }

    /**
     * Receives LocationAddress results; it is created in the touch listener on the main thread, so
     * the no-argument Handler constructor ties it to the main looper and the views can be updated
     * here.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            String zipcode;
            String city;
            String state;
            // A message with what 1 carries a Bundle with address, zipcode, city and state; any
            // other code sets all four to null.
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
            // The full address also becomes landmark, and location is joined as
            // city|state|zipcode, e.g. "Pune|Maharashtra|411001"; after a failure it reads
            // "null|null|null".
            landmark = locationAddress;
            CustomerMaster.this.location = city +"|"+ state +"|"+ zipcode;

            // Overwrites the step-2 fields, including any text the user already typed there.
            address.setText(locationAddress);
            pincode.setText(zipcode);
            cityET.setText(city);
            state_reg.setText(state);

        }

    }
}
