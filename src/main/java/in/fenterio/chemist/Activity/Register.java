/*
 * Runs a three-page sign-up form for a chemist or stockist account. The launch intent's "Type"
 * extra sets Flag to "4" for Chemist and to "1" for any other value, and Flag decides which fields
 * each page shows and which checks apply. The Next and Previous buttons move PageNo between 1 and
 * 3, checking the current page before swapping which input layouts are visible. Page 2 can fill
 * its address fields from the device location through LocationAddress and GeocoderHandler. On
 * Done, Flag "1" compresses and uploads three document images in a chain that ends in
 * registerUser, while Flag "4" calls registerUser at once; success writes the profile to DBAdapter
 * and SharedPreferences and opens the next screen.
 */
package in.fenterio.chemist.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import in.fenterio.chemist.Adapters.editcompanyadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.LocationService.AppLocationService;
import in.fenterio.chemist.LocationService.LocationAddress;
import in.fenterio.chemist.Model.CompanyNames;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.RegisterResponse;
import in.fenterio.chemist.Model.SpinnerData;
import in.fenterio.chemist.Model.Spinner_Data;
import in.fenterio.chemist.Model.UploadObject;
import in.fenterio.chemist.Model.spinner_model;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.Retrofit.NetworkClient;
import in.fenterio.chemist.Retrofit.UploadApi;
import in.fenterio.chemist.lat_long_service;
import in.fenterio.chemist.utils.Internet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all form state in instance fields shared by the click handlers, validators and network
 * callbacks. A few static fields (act, latitude, longitude, prdlist, companyDialog) are readable
 * from other classes.
 */
public class Register extends AppCompatActivity {

    /**
     * Request codes passed to EasyImage.openCamera and openGallery. EasyImage reports them back as
     * the type argument of onImagePicked, where the switch tells camera picks from gallery picks.
     */
    public static final int REQUEST_CODE_CAMERA = 10;
    public static final int REQUEST_CODE_GALLERY = 11;
    /**
     * Request codes for the storage and camera permission prompts. onRequestPermissionsResult and
     * onActivityResult branch on these values to continue the permission chain that ends in
     * openImage.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private static final int CAMERA_PERMISSION_CONSTANT = 99;
    /**
     * onActivityResult checks this code to re-test the storage permission and then move on to the
     * camera permission; no call in this class starts an activity with it.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Set to the running instance in onCreate so that registerUser can finish this screen through
     * Register.act, next to SignIn.act, once registration succeeds.
     */
    public static AppCompatActivity act;
    /**
     * Filled in registerUser from a lat_long_service instance and sent to the server as strings;
     * the touch and next-button handlers use local variables of the same names, not these fields.
     */
    public static double latitude, longitude;
    Context ctx;
    RecyclerView lvProducts;
    LinearLayoutManager mLayoutManager;
    editcompanyadapter adapteredit;
    /**
     * Set by getProductList when the first page (limit 0) of the product list arrives, and also
     * stored as JSON in preferences under "prd_list_response".
     */
    public static ProductListResponse prdlist = null;
    /**
     * Full-screen dialog built in setComponents that holds the company search box and the
     * lvProducts list; touching the company field shows it.
     */
    public static Dialog companyDialog;
    AppCompatActivity activityapp;
    private ApiInterface apiInterface;
    private Call<ProductListResponse> call;
    private DBAdapter dbAdapter;
    private SharedPreferences sPref;
    private ProgressDialog progress;
    /**
     * User id of the chosen sales person, taken from the matching entry of data; it stays empty
     * until an item is picked. registerUser sends it and stores it locally.
     */
    private String Spinselection = "";
    /**
     * Set when an item of the chemist type dropdown is picked; registerUser sends "Normal" if it
     * is still empty.
     */
    private String chemist_type = "";
    /**
     * Set from the registration response before getProductList runs, because that request sends
     * this id.
     */
    private String user_id_tosend = "";
    /**
     * Request code for the location-settings resolution dialog; onActivityResult re-reads the
     * location when a result with this code comes back.
     */
    private int REQUEST_CHECK_SETTINGS = 5;
    private AppLocationService appLocationService;
    private ArrayList<CompanyNames.UserInfo> companySelectionList = new ArrayList<>();
    private Button saveCompany, nextBtn, previousBtn, doneBtn;
    private TextInputEditText shopName, landlineNo, email, mobile, address, city, pincode, password, conPass, pan, ownerName,
            gstNo,
            drugLic, drugLic2, foodLic, coveredPin, companyNameedittext;
    private AutoCompleteTextView salesPerson, companyName, state, selectchemisttype;
    private TextInputLayout chemisttypTIL, shopNameTIL, emailTIL, mobileTIL, landlineTIL, addressTIL, cityTIL, stateTIL,
            pincodeTIL, passwordTIL, conPassTIL, panTIL, salesPersonTIL, gstTIL, drugLicTIL, drugLicTIL2,
            foodLicTIL, coveredPinTIL, Company_name_et_reg;
    private String regID;
    private String imeiNo;
    private String Type;
    private List<CompanyNames.UserInfo> companydata;
    private ArrayList<String> chemisttypelist = new ArrayList<>();
    private ArrayList<String> companynamelist = new ArrayList<>();
    /**
     * Latch used by validateCoveredPin: it is true once a comma has been added after a complete
     * six-character pincode, so the re-entrant watcher call does not add a second comma; it is
     * reset to false whenever the last segment is shorter than six characters.
     */
    private Boolean area = false;
    /**
     * Images picked for Flag "1" registrations. onImagePicked fills them according to ImageType,
     * and the validators on Done require all three before uploadToServer starts.
     */
    private File drugLicImageFile, panImageFile, gstImageFile;
    /**
     * Server URLs returned by uploadToServer for each image, passed on by registerUser. Only
     * uploadToServer assigns them, so they stay null for Flag "4" registrations.
     */
    private String drugLicImageUrl, panImageUrl, gstImageUrl;
    private TextInputLayout til_upid;
    private TextInputEditText et_upi_id_reg;

    /**
     * Current form page, from 1 to 3. Next raises it only after the page passes its checks;
     * Previous lowers it on every click.
     */
    private int PageNo;
    /**
     * Account kind sent to the server and stored locally: "4" when Type is "Chemist", otherwise
     * "1". Almost every branch that differs by kind tests this string.
     */
    private String Flag;

    /**
     * Company entries built from the "getManufacture" response and handed to editcompanyadapter as
     * both of its list arguments.
     */
    ArrayList<spinner_model> companydetail = new ArrayList<>();

    ///////  Code which is being used in Spinner

    private ArrayList<String> mrlistdata = new ArrayList<>();
    private SharedPreferences.Editor edit;

    /**
     * Sales-person records from the "getMrList" response. mrlistdata holds their names in the same
     * order, so an index into one list fits the other; the page-2 Next handler fetches the list
     * only while this is null.
     */
    private List<Spinner_Data> data;

    /**
     * Runs the covered-pincode check after each edit so that commas are added while the user
     * types. validateCoveredPin can edit the field itself, which calls this watcher again.
     */
    private TextWatcher CoveredPinTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateCoveredPin();

        }
    };
    /**
     * Two-digit code string for each state name, filled by setStateCode. registerUser looks up the
     * state field's text here when it stores the profile, so any text that is not one of these
     * keys gives null.
     */
    private HashMap<String, String> stateCode;
    /**
     * Keys match the 31 names in statesList exactly, including their spelling, because the state
     * field is usually filled by choosing from that list.
     */
    private void setStateCode(){
        stateCode = new HashMap<>();
        stateCode.put("Andhra Pradesh", "37");
        stateCode.put("Assam", "18");
        stateCode.put("Arunachal Pradesh","12");
        stateCode.put("Bihar", "10");
        stateCode.put("Chhattisgarh", "22");
        stateCode.put("Goa","30");
        stateCode.put("Gujarat", "24");
        stateCode.put("Harayana","06");
        stateCode.put("Himachal Pradesh", "02");
        stateCode.put("Jammu and Kashmir","01");
        stateCode.put("Jharkhand", "20");
        stateCode.put("Karnataka","29");
        stateCode.put("Kerala", "32");
        stateCode.put("Madhya Pradesh","23");
        stateCode.put("Maharashtra", "27");
        stateCode.put("Manipur","14");
        stateCode.put("Meghalaya", "17");
        stateCode.put("Mizoram","15");
        stateCode.put("Nagaland", "13");
        stateCode.put("New Delhi", "07");
        stateCode.put("Odisha","21");
        stateCode.put("Punjab", "03");
        stateCode.put("Rajasthan", "08");
        stateCode.put("Sikkim","11");
        stateCode.put("Tamil Nadu", "33");
        stateCode.put("Telangana","36");
        stateCode.put("Tripura", "16");
        stateCode.put("Uttar Pradesh","09");
        stateCode.put("Uttarakhand", "05");
        stateCode.put("West Bengal", "19");
        stateCode.put("Pondicherry","34");
    }



    /////        List Of States

    private String[] statesList =
            {"Andhra Pradesh", "Assam", "Arunachal Pradesh", "Bihar", "Chhattisgarh", "Goa",
                    "Gujarat", "Harayana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Madhya Pradesh",
                    "Maharashtra", "Manipur", "Meghalaya", "Mizoram",
                    "Nagaland", "New Delhi", "Odisha", "Punjab", "Rajasthan", "Sikkim",
                    "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal", "Pondicherry"};

    /**
     * Labels of the image-source dialog; openImage compares the chosen label with these same
     * strings to pick camera or gallery.
     */
    private String[] items = {"Camera", "Gallery"};

    /**
     * Which document the next picked image belongs to: "GST", "PAN" or "DrugLic". It is set by the
     * field's touch handler before the permission chain starts, and onImagePicked treats any value
     * other than "GST" or "PAN" as the drug licence.
     */
    private String ImageType;

    /**
     * Builds the form, then wires every touch, click and item listener; setComponents must run
     * first because the listeners use the views and Type that it sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);
        // Saves this instance in the static field that registerUser uses to close this screen
        // after a successful sign-up.
        Register.act = this;
        ctx = this;
        activityapp = this;
        setComponents();

        // Touching the icon at the right end of the address field fills the address from the
        // current location. The test compares the raw touch X with the field's right edge minus
        // its right padding, which is the area taken by the end drawable.
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (address.getRight() - address.getTotalPaddingRight())) {
                        // The progress dialog is closed here when a location is found; otherwise
                        // the callback of displayLocationSettingsRequest closes it.
                        progress.show();
                        Location location = getlatlong();
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            LocationAddress locationAddress = new LocationAddress();
                            locationAddress.getAddressFromLocation(latitude, longitude, getApplicationContext(), new GeocoderHandler());
                            progress.dismiss();
                        } else {
                            // No provider gave a location, so the user is asked to turn location
                            // on; when the settings dialog returns, onActivityResult calls
                            // setlatlongadress.
                            displayLocationSettingsRequest(ctx);
                        }
                        // Returning true consumes the release so the field does not also react to
                        // it; touches outside the icon return false and edit the text as usual.
                        return true;
                    }
                }
                return false;
            }
        });
        // Only a "Stockist" Type lets the GST, PAN and drug licence icons pick an image. The tap
        // sets ImageType first, because onImagePicked reads it later to decide where the file
        // goes.
        gstNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (Type.equals("Stockist")) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (gstNo.getRight() - gstNo.getTotalPaddingRight())) {
                            ImageType = "GST";
                            getWriteExternalStoragePermission();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Any touch event, not only the release, shows the company dialog; returning false still
        // lets the field handle the event.
        companyNameedittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                companyDialog.show();
                return false;
            }
        });
        pan.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (Type.equals("Stockist")) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (event.getRawX() >= (pan.getRight() - pan.getTotalPaddingRight())) {
                            ImageType = "PAN";
                            getWriteExternalStoragePermission();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        drugLic.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (Type.equals("Stockist")) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (event.getRawX() >= (drugLic.getRight() - drugLic.getTotalPaddingRight())) {
                            ImageType = "DrugLic";
                            getWriteExternalStoragePermission();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Moves forward one page. Each page's validators run in order and stop at the first
        // failure, so only one field shows an error at a time.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(Register.this)) {
                    if (PageNo == 1) {
                        // Page 1 needs shop name, email, a ten-character mobile number, a password
                        // and a matching confirmation.
                        if (validateShopName() && validateuserid_login() && validateMobileNo() && validatepass_login()
                                && validateconfpass_login()) {

                            // Stockists get the company list loaded now so that the company picker
                            // shown on page 2 has data.
                            if (Flag.equals("1")) {
                                getcompanyname();
                            }

                            previousBtn.setVisibility(View.VISIBLE);
                            shopNameTIL.setVisibility(View.GONE);
                            emailTIL.setVisibility(View.GONE);
                            mobileTIL.setVisibility(View.GONE);
                            passwordTIL.setVisibility(View.GONE);
                            conPassTIL.setVisibility(View.GONE);
                            chemisttypTIL.setVisibility(View.GONE);
                            drugLicTIL.setVisibility(View.GONE);
                            if (Flag.equals("1")) {
                                landlineTIL.setVisibility(View.GONE);
                                coveredPinTIL.setVisibility(View.VISIBLE);
                                Company_name_et_reg.setVisibility(View.VISIBLE);
                            }
                            addressTIL.setVisibility(View.VISIBLE);
                            cityTIL.setVisibility(View.VISIBLE);
                            stateTIL.setVisibility(View.VISIBLE);
                            pincodeTIL.setVisibility(View.VISIBLE);
                            // PageNo rises before the location lookup, so the form is already on
                            // page 2 while the address is being filled in.
                            PageNo++;
                            // The same progress dialog is shared with getcompanyname, so whichever
                            // callback finishes first closes it.
                            progress.show();
                            setlatlongadressonnextbtn();
                        }
                    } else if (PageNo == 2) {
                        // Page 2 needs address, city, state and pincode; stockists also need a
                        // valid covered-pincode list and at least one chosen company.
                        if (validateAddress() && validateCity() && validateState() && validatePincode()) {
                            if (Flag.equals("1")) {
                                if (!validateCoveredPin()) {
                                    return;
                                }
                                if (!validateCompanyName()){
                                    return;
                                }
                            }
                            if (Flag.equals("4")) {
                                // The sales-person list is fetched once, using the state text
                                // entered now; editing the state later does not fetch it again
                                // while data is set.
                                if (data == null) {
                                    getvalue(state.getText().toString());
                                }
                            }

                            nextBtn.setVisibility(View.GONE);
                            doneBtn.setVisibility(View.VISIBLE);
                            addressTIL.setVisibility(View.GONE);
                            cityTIL.setVisibility(View.GONE);
                            stateTIL.setVisibility(View.GONE);
                            pincodeTIL.setVisibility(View.GONE);
                            drugLicTIL.setVisibility(View.VISIBLE);
                            gstTIL.setVisibility(View.VISIBLE);
                            panTIL.setVisibility(View.VISIBLE);
                            til_upid.setVisibility(View.VISIBLE);

                            // Page 3 differs by kind: stockists also get a second drug licence and
                            // a food licence and keep PAN, while chemists lose PAN and get the
                            // sales-person picker.
                            if (Flag.equals("1")) {
                                drugLicTIL2.setVisibility(View.VISIBLE);
                                foodLicTIL.setVisibility(View.VISIBLE);
                                coveredPinTIL.setVisibility(View.GONE);
                                panTIL.setVisibility(View.VISIBLE);
                                Company_name_et_reg.setVisibility(View.GONE);
                            }else if (Flag.equals("4")) {
                                panTIL.setVisibility(View.GONE);
                                salesPersonTIL.setVisibility(View.VISIBLE);
                            }
                            PageNo++;
                        }
                    }
                } else {
                    Toast.makeText(Register.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reverses the visibility changes made by Next. The button is shown only from page 2 on,
        // so PageNo never goes below 1 through it.
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PageNo == 3) {
                    nextBtn.setVisibility(View.VISIBLE);
                    doneBtn.setVisibility(View.GONE);
                    gstTIL.setVisibility(View.GONE);
                    panTIL.setVisibility(View.GONE);
                    til_upid.setVisibility(View.GONE);
                    drugLicTIL.setVisibility(View.GONE);

                    if (Flag.equals("1")) {
                        drugLicTIL2.setVisibility(View.GONE);
                        foodLicTIL.setVisibility(View.GONE);
                        coveredPinTIL.setVisibility(View.VISIBLE);
                        Company_name_et_reg.setVisibility(View.VISIBLE);
                    }else if (Flag.equals("4")) {
                        salesPersonTIL.setVisibility(View.GONE);
                    }
                    addressTIL.setVisibility(View.VISIBLE);
                    cityTIL.setVisibility(View.VISIBLE);
                    stateTIL.setVisibility(View.VISIBLE);
                    pincodeTIL.setVisibility(View.VISIBLE);
                } else if (PageNo == 2) {
                    nextBtn.setVisibility(View.VISIBLE);
                    doneBtn.setVisibility(View.GONE);
                    previousBtn.setVisibility(View.GONE);
                    addressTIL.setVisibility(View.GONE);
                    cityTIL.setVisibility(View.GONE);
                    stateTIL.setVisibility(View.GONE);
                    pincodeTIL.setVisibility(View.GONE);
                    passwordTIL.setVisibility(View.VISIBLE);
                    conPassTIL.setVisibility(View.VISIBLE);
                    shopNameTIL.setVisibility(View.VISIBLE);
                    emailTIL.setVisibility(View.VISIBLE);
                    mobileTIL.setVisibility(View.VISIBLE);
                    if (Flag.equals("1")) {
                        landlineTIL.setVisibility(View.VISIBLE);
                        coveredPinTIL.setVisibility(View.GONE);
                        Company_name_et_reg.setVisibility(View.GONE);
                    }
                }
                // PageNo falls on every click, after the layouts have been switched for the page
                // being left.
                PageNo--;
            }
        });

        // Opens the sales-person suggestions on any touch, so the full list can be seen without
        // typing.
        salesPerson.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                salesPerson.showDropDown();
                return false;
            }
        });
        selectchemisttype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                chemist_type = adapterView.getItemAtPosition(i).toString();
            }
        });


        salesPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = adapterView.getItemAtPosition(i).toString();
                // Finds the picked name in mrlistdata and uses that index in data, which works
                // because getvalue fills both lists in the same order. With two identical names,
                // indexOf gives the first, so the first person's id is chosen.
                Spinselection = data.get(mrlistdata.indexOf(name)).getUserId();
            }
        });
        //////   States List

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, statesList);

        state.setThreshold(0);//will start working from first character
        state.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

        // Writes the chosen state name back into the field so that the field holds the exact key
        // used by stateCode.
        state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String name = (String) parent.getItemAtPosition(position);
                state.setText(name);

            }
        });

        // Final checks run in a fixed order and stop at the first failure. Stockists then start
        // the upload chain with the GST image, which ends in registerUser; chemists register
        // directly. The button is shown only on page 3.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validategstNum_reg()) {
                    if (validatepanNum_reg()) {
                        if (validatedrugLic()) {
                            if (validateGstImage()) {
                                if (validatePanImage()) {
                                    if (validateDrugLicImage()) {
                                        if (validateCompanyName()){
                                            if (Flag.equals("1")) {
                                                uploadToServer(gstImageFile, "GST");
                                            } else {
                                                registerUser();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Last step of the permission chain: once storage and camera access are granted, lets the user
     * choose camera or gallery, and the result returns through onActivityResult to EasyImage.
     */
    private void openImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Compares the label at the tapped index, so the labels in items and these strings
                // must stay the same.
                if (items[item].equals("Camera")) {
                    EasyImage.openCamera(Register.this, REQUEST_CODE_CAMERA);
                } else if (items[item].equals("Gallery")) {
                    EasyImage.openGallery(Register.this, REQUEST_CODE_GALLERY);
                }
            }
        });
        builder.create().show();
    }

    // This method would check that the location settings are `turned on` or `turned off`.
    private void displayLocationSettingsRequest(Context context) {
        // A client built only for this check; the result callback disconnects it after one use.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        // Asks for high-accuracy updates every 10000 ms, at most every 5000 ms, so that the
        // settings check tests the settings such a request would need.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // Always offers the in-app dialog that asks to turn location on, instead of only pointing
        // to the settings screen.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // Runs on every outcome, so the client is released and the progress dialog started
                // by the caller is closed even when no dialog follows.
                googleApiClient.disconnect();
                progress.dismiss();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here.
                        Log.i("TAG", "All location settings are satisfied.");
                        break;
                    // The resolution dialog's result comes back to onActivityResult with
                    // REQUEST_CHECK_SETTINGS, whatever the user chose.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("TAG", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(Register.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("TAG", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("TAG", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });

    }

    /**
     * Handles three kinds of result: the location-settings dialog, the return from permission
     * settings, and images from EasyImage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reads the location again after the settings dialog closes, whether or not location was
        // turned on; setlatlongadress leaves the fields as they are if no location is found.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            setlatlongadress();
        }
        // These branches repeat the permission chain after the user comes back: storage granted
        // leads to the camera check, camera granted opens the image chooser.
        switch (requestCode) {
            case REQUEST_PERMISSION_SETTING:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    //getCameraPermission Here this method will check for camera permission.
                    getCameraPermission();
                }
                break;

            case CAMERA_PERMISSION_CONSTANT:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    openImage();
                }
                break;
        }



        // Every result is passed to EasyImage, which calls onImagePicked only for its own image
        // requests.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                switch (type) {
                    case REQUEST_CODE_CAMERA:

                        Glide.with(Register.this).load(imageFile)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        break;

                    case REQUEST_CODE_GALLERY:

                        Glide.with(Register.this).load(imageFile)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        break;
                }
                // The file is stored in the slot that the last tapped field chose through
                // ImageType, and that field's icon changes to a file icon as a sign that an image
                // is attached.
                if (ImageType.equals("GST")) {
                    gstImageFile = imageFile;
                    gstNo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_file), null);
                } else if (ImageType.equals("PAN")) {
                    panImageFile = imageFile;
                    pan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_file), null);
                } else {
                    drugLicImageFile = imageFile;
                    drugLic.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_file), null);
                }
            }
        });

    }

    /**
     * Dialog that sends the user to the system location settings; Cancel just closes it.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("SETTINGS");
        alertDialog.setMessage("Enable Location Provider! Go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                Register.this.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }


    ///////////  Base variable are intialise here.

    private void setComponents() {

        // The state-code map is built before anything else so that registerUser can always read
        // it.
        setStateCode();

        // The form starts on the first page; the Next and Previous handlers keep PageNo in step
        // with what is visible.
        PageNo = 1;

        // These preferences are shared with other screens; the editor is kept in a field and
        // reused by the network callbacks.
        sPref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = sPref.edit();
        // The activity needs its launch intent to carry a "Type" string; the calls on Type below
        // and in the listeners expect it to be there.
        Type = getIntent().getExtras().getString("Type");
        // Saves the account kind under "selectedidFlag": "1" for Stockist, "4" for Chemist and
        // "BA" for any other Type, while the Flag field set further down becomes "1" for every
        // Type other than Chemist.
        if (Type.equals("Stockist")) {
            edit.putString("selectedidFlag", "1");
            edit.commit();
        } else if (Type.equals("Chemist")) {
            edit.putString("selectedidFlag", "4");
            edit.commit();
        } else {
            edit.putString("selectedidFlag", "BA");
            edit.commit();
        }

        // The same client is used for registration and for the product list request.
        apiInterface = ApiUtils.getstockistorderinterface();

        // One indeterminate progress dialog shared by location lookup, list loading, uploads and
        // registration; a tap outside it does not close it.
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // Location helper used by getlatlong; it is given this activity as context.
        appLocationService = new AppLocationService(Register.this);

        gstNo = findViewById(R.id.et_gst_no);
        gstTIL = findViewById(R.id.gstNoTIL);
        nextBtn = findViewById(R.id.btn_next);
        previousBtn = findViewById(R.id.btn_previous);
        doneBtn = findViewById(R.id.btn_done);
        shopName = findViewById(R.id.et_shop_name);
        shopNameTIL = findViewById(R.id.shopNameTIL);
        selectchemisttype = findViewById(R.id.et_chemist_type);
        chemisttypTIL = findViewById(R.id.chemisttypeTIL);
        email = findViewById(R.id.et_email);
        emailTIL = findViewById(R.id.emailTIL);
        mobile = findViewById(R.id.et_mobile_no);
        mobileTIL = findViewById(R.id.mobileNoTIL);
        landlineNo = findViewById(R.id.et_landline_no);
        landlineTIL = findViewById(R.id.landlineTIL);
        pan = findViewById(R.id.et_pan_no);
        panTIL = findViewById(R.id.panNumTIL);
        drugLic = findViewById(R.id.et_drug_lic);
        drugLicTIL = findViewById(R.id.drugLicTIL);
        drugLic2 = findViewById(R.id.et_drug_lic2);
        drugLicTIL2 = findViewById(R.id.drugLicTIL2);
        foodLic = findViewById(R.id.et_food_lic);
        foodLicTIL = findViewById(R.id.foodLicTIL);
        salesPerson = findViewById(R.id.et_sales_person);
        salesPersonTIL = findViewById(R.id.salesPersonTIL);
        Company_name_et_reg = findViewById(R.id.Company_name_et_reg);
        companyNameedittext = findViewById(R.id.actv_companyname_reg);
        // The company dialog is built once here and kept in a static field; its list views are
        // looked up inside the dialog's own content, not the activity layout.
        companyDialog = new Dialog(this);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        companyDialog.setContentView(R.layout.dialog_companyname);
        companyDialog.setCanceledOnTouchOutside(true);
        // The dialog fills the screen and resizes when the keyboard opens, so the search box and
        // list stay visible.
        Window window = companyDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.FILL_PARENT;
        wlp.height = WindowManager.LayoutParams.FILL_PARENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The search box and list live inside the dialog. The save button is hidden and the list
        // gets a vertical layout before any adapter is attached.
        companyName = companyDialog.findViewById(R.id.spnrmnflist);
        lvProducts = companyDialog.findViewById(R.id.lvProducts);
        saveCompany = companyDialog.findViewById(R.id.btn_save_company);
        saveCompany.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(ctx);
        lvProducts.setLayoutManager(mLayoutManager);

        // Typing in the company search box filters the adapter's list through filterTextWatcher.
        companyName.addTextChangedListener(filterTextWatcher);

        address = findViewById(R.id.et_address_reg);
        addressTIL = findViewById(R.id.Address_et_reg);
        city = findViewById(R.id.et_city_reg);
        cityTIL = findViewById(R.id.City_et_reg);
        state = findViewById(R.id.et_state_reg);
        stateTIL = findViewById(R.id.State_et_reg);
        pincode = findViewById(R.id.et_pincode_reg);
        pincodeTIL = findViewById(R.id.Pincode_et_reg);
        coveredPin = findViewById(R.id.et_pincode_covered_reg);
        coveredPinTIL = findViewById(R.id.Covered_pin_et_reg);
        // Attached after the field is found, so the covered-pincode check runs as the user types.
        coveredPin.addTextChangedListener(CoveredPinTextWatcher);
        password = findViewById(R.id.et_password_reg);
        passwordTIL = findViewById(R.id.password_et_reg);
        conPass = findViewById(R.id.et_confirmpassword_reg);
        conPassTIL = findViewById(R.id.confirmpassword_et_reg);
        et_upi_id_reg = findViewById(R.id.et_upi_id_reg);
        til_upid = findViewById(R.id.til_upid);

        // Chemists get no upload icons and no landline field, and GST is optional; every other
        // Type is treated as a stockist, with upload icons and a GST hint that marks the field as
        // required.
        if (Type.equals("Chemist")) {
            Flag = "4";
            gstNo.setCompoundDrawables(null, null, null, null);
            drugLic.setCompoundDrawables(null, null, null, null);
            landlineTIL.setVisibility(View.GONE);
            gstTIL.setHint("GST No.");
            chemisttypTIL.setHint("Chemist Type");
        } else {
            Flag = "1";
            gstNo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload), null);
            pan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload), null);
            drugLic.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_upload), null);
            selectchemisttype.setHint("");
            gstTIL.setHint("GST No.*");
            chemisttypTIL.setHint("Stockist Type");
        }

        // Options of the chemist or stockist type dropdown; registerUser falls back to "Normal" if
        // nothing is picked.
        chemisttypelist.add("Normal");
        chemisttypelist.add("Prime");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, chemisttypelist);
        selectchemisttype.setAdapter(adapter);
        selectchemisttype.setThreshold(0);
        selectchemisttype.setDropDownAnchor(R.id.et_chemist_type);
    }

    /**
     * Goes back to the SignIn screen with the same Type instead of just closing this one.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent intent = new Intent(this, SignIn.class);
        intent.putExtra("Type", Type);
        startActivity(intent);
        finish();
    }

    /**
     * Used after the location-settings dialog. It fills the address if a location is now available
     * and closes the progress dialog either way.
     */
    private void setlatlongadress() {
        Location location = getlatlong();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LocationAddress locationAddress = new LocationAddress();
            locationAddress.getAddressFromLocation(latitude, longitude, getApplicationContext(), new GeocoderHandler());
        }
        progress.dismiss();

    }

    /**
     * Same lookup as the address icon: with a location it starts geocoding and closes the progress
     * dialog; without one it asks to turn location on, whose callback closes the dialog.
     */
    private void setlatlongadressonnextbtn() {
        Location location = getlatlong();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LocationAddress locationAddress = new LocationAddress();
            locationAddress.getAddressFromLocation(latitude, longitude, getApplicationContext(), new GeocoderHandler());
            progress.dismiss();
        } else {
            displayLocationSettingsRequest(ctx);
        }
    }

    /**
     * Tries network, then GPS, then passive, and returns the first non-null location; it returns
     * null only when all three give nothing.
     */
    private Location getlatlong() {
        Location nwLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (nwLocation != null) {
            return nwLocation;
        } else {
            Location GPSLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
            if (GPSLocation != null) {
                return GPSLocation;
            } else {
                Location PassiveLocation = appLocationService.getLocation(LocationManager.PASSIVE_PROVIDER);
                if (PassiveLocation != null) {
                    return PassiveLocation;
                }
            }
        }
        return null;
    }

    /**
     * Receives the geocoding result from LocationAddress and writes it into the address, pincode,
     * city and state fields.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress = null;
            String zipcode = null;
            String city = null;
            String state = null;
            // what == 1 carries a Bundle with the keys "address", "zipcode", "city" and "state";
            // for any other value all four stay null, so the fields are cleared.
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
            }
            address.setText(locationAddress);
            pincode.setText(zipcode);
            // The local city and state strings hide the fields of the same names, so the outer
            // instance is named to reach the text views.
            Register.this.city.setText(city);
            Register.this.state.setText(state);
        }
    }


    /**
     * Continues the storage-then-camera permission chain after the system prompt closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {

            // Storage granted moves on to the camera check; an empty result array, as when the
            // prompt is interrupted, counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCameraPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // If the user denied but the system still allows a rationale, explain why and
                // offer to ask again with the same request code.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Register.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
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
                // Denied with no rationale allowed, so the chain stops here.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            // Camera granted opens the chooser at once; a denial just ends the chain.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImage();
            }
        }
    }

    /**
     * Entry point of the image chain for the document fields: asks for storage access if needed,
     * otherwise goes on to the camera check.
     */
    public void getWriteExternalStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        } else {
            //getCameraPermission Here this method will check for camera permission.
            getCameraPermission();
        }
    }

    /**
     * Asks for camera access if needed, otherwise opens the camera or gallery chooser.
     */
    public void getCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CONSTANT);
        } else {
            openImage();
        }
    }

    //Check Email Validation
    private static boolean isValidEmail(String email) {
        // Empty or null text fails before the pattern runs; the pattern is the platform's standard
        // email-address pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    //Add all Validations Here

    private boolean validateuserid_login() {
        // Uses the email as the login id; the text is trimmed before both the empty test and the
        // format test.
        String email = this.email.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            emailTIL.setError(getString(R.string.err_email));
            requestFocus(this.email);
            return false;
        } else {
            emailTIL.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The validators below share one pattern: on failure they set an error on the layout, focus
     * the field and return false; on success they clear the error.
     */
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

    /**
     * Fails on an empty UPI id after trimming.
     */
    private boolean validateUpiId() {
        if (et_upi_id_reg.getText().toString().trim().isEmpty()) {
            til_upid.setError(getString(R.string.err_shop_name));
            requestFocus(shopName);
            return false;
        } else {
            til_upid.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateOwner() {
        if (ownerName.getText().toString().trim().isEmpty()) {
            chemisttypTIL.setError(getString(R.string.err_owner_name));
            requestFocus(ownerName);
            return false;
        } else {
            chemisttypTIL.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * After trimming the number must be exactly ten characters and not "0000000000"; for example
     * "12345678" fails on length, and inner spaces count as characters.
     */
    private boolean validateMobileNo() {
        String mobileNo = mobile.getText().toString().trim();
        if (mobileNo.isEmpty() || mobileNo.length() != 10 || mobileNo.equals("0000000000")) {
            mobileTIL.setError(getString(R.string.err_mobile));
            requestFocus(mobile);
            return false;
        } else {
            mobileTIL.setErrorEnabled(false);
        }

        return true;
    }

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
     * Fails when the confirmation is empty or, after trimming both fields, differs from the
     * password.
     */
    private boolean validateconfpass_login() {
        if (conPass.getText().toString().trim().isEmpty()) {
            conPassTIL.setError(getString(R.string.err_pass));
            requestFocus(conPass);
            return false;
        } else {
            if (!conPass.getText().toString().trim().equals(password.getText().toString().trim())) {
                conPassTIL.setError(getString(R.string.err_conf_pass));
                requestFocus(conPass);
                return false;
            } else {
                conPassTIL.setErrorEnabled(false);
            }
        }
        return true;
    }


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
        if (city.getText().toString().trim().isEmpty()) {
            cityTIL.setError(getString(R.string.err_city));
            requestFocus(city);
            return false;
        } else {
            cityTIL.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateState() {
        if (state.getText().toString().trim().isEmpty()) {
            stateTIL.setError(getString(R.string.err_state));
            requestFocus(state);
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
     * The PAN is upper-cased before matching, so "abcde1234f" passes as "ABCDE1234F". Five
     * letters, four digits and one letter are needed.
     */
    private boolean validatepanNum_reg() {
        String pan_value = pan.getText().toString().trim().toUpperCase();
        Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        Matcher matcher = pattern.matcher(pan_value);
        if (pan_value.isEmpty() || !matcher.matches()) {
            // Only stockists must give a valid PAN; for chemists a bad or empty value disables the
            // PAN layout and the check still returns true.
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
     * Only stockists are checked, and only for an empty value; any text that is not empty passes.
     */
    private boolean validategstNum_reg() {
        if (Flag.equals("1")) {
            String gstNum = gstNo.getText().toString().trim();
            Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
            Matcher matcher = pattern.matcher(gstNum);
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
     * A drug licence number is required for both kinds of account.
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

    /**
     * An empty selection fails only for chemists; for other kinds the layout is disabled and the
     * check passes.
     */
    private boolean validatesalesperson() {
        if (Spinselection.isEmpty()) {
            if (Flag.equals("4")) {
                salesPersonTIL.setError(getString(R.string.err_msg_salesPerson));
                requestFocus(salesPerson);
                return false;
            } else {
                salesPersonTIL.setEnabled(false);
            }
        }
        return true;
    }

    /**
     * Reads the selection kept in a static field of editcompanyadapter, which this class only
     * reads. Stockists must have picked something; for chemists an empty value disables the
     * company layout and the check passes.
     */
    private boolean validateCompanyName() {
        if (editcompanyadapter.SpinselectionCN.isEmpty()) {
            if (Flag.equals("1")) {
                Company_name_et_reg.setError(getString(R.string.err_msg_companyname));
                requestFocus(companyName);
                Toast.makeText(ctx, R.string.err_msg_companyname, Toast.LENGTH_LONG).show();
                return false;
            } else {
                Company_name_et_reg.setEnabled(false);
            }
        }
        return true;
    }
    /**
     * A GST image is required only for stockists; for chemists a missing file passes.
     */
    private boolean validateGstImage() {
        if (gstImageFile == null && Flag.equals("1")) {
            gstTIL.setError(getString(R.string.err_msg_gst_image));
            requestFocus(gstNo);
            return false;
        }
        return true;
    }

    /**
     * A PAN image is required only for stockists; for chemists a missing file disables the PAN
     * layout and the check passes.
     */
    private boolean validatePanImage() {
        if (panImageFile == null) {
            if (Flag.equals("1")) {
                panTIL.setError(getString(R.string.err_msg_pan_image));
                requestFocus(pan);
                return false;
            } else {
                panTIL.setEnabled(false);
            }
        }
        return true;
    }

    /**
     * A drug licence image is required only for stockists.
     */
    private boolean validateDrugLicImage() {
        if (drugLicImageFile == null && Flag.equals("1")) {
            drugLicTIL.setError(getString(R.string.err_msg_drug_image));
            requestFocus(drugLic);
            return false;
        }
        return true;
    }

    /**
     * Checks the comma-separated covered-pincode list and adds a comma after each complete
     * six-character segment. The watcher calls it on every edit, and its own append, delete and
     * setText calls call it again, which is why the area latch is needed.
     */
    private boolean validateCoveredPin() {
        // An empty list is an error only for stockists; for chemists it just clears any earlier
        // error.
        if (coveredPin.getText().toString().trim().isEmpty()) {
            if (Flag.equals("1")) {
                coveredPinTIL.setError(getString(R.string.err_msg_Altmob));
                requestFocus(coveredPin);
                return false;
            } else {
                coveredPinTIL.setErrorEnabled(false);
            }
        } else {
            String pins = coveredPin.getText().toString();
            //to get the last pincode after the final comma
            String[] black = pins.split(",");
            // The last segment is taken from split, which drops trailing empty strings, so
            // "123456," gives "123456"; lastWord, taken after the last comma, gives "" for the
            // same text.
            String lastChar = black[black.length - 1];
            //text after the final comma, empty when the text ends with a comma
            String lastWord = pins.substring(pins.lastIndexOf(",") + 1);

            // A last segment shorter than six characters is still being typed: for example
            // "123456,12" gives "12", which shows the error and resets the latch.
            if (lastChar.length() < 6 || lastChar.equals("")) {
                area = false;
                coveredPinTIL.setError(getString(R.string.err_msg_Altmob));
                requestFocus(coveredPin);
                return false;
            } else {
                // The first time a six-character segment is seen, the latch is set and a comma is
                // added: typing the sixth digit of "123456" appends ",", and the nested call on
                // "123456," passes with the latch already set.
                if (!area && lastChar.length() % 6 == 0) {
                    area = true;
                    // If the text already ends with a comma, as when deleting from "123456,1" back
                    // to "123456,", the trailing comma is removed instead, leaving "123456".
                    if (lastWord.isEmpty()) {
                        coveredPin.append("");
                        int len = pins.length();
                        if (len > 0) {
                            coveredPin.getText().delete(len - 1, len);
                        }
                    } else {
                        // Appending changes the text, so the watcher runs this check again on
                        // "123456,"; the latch set just above stops a second comma from being
                        // added.
                        coveredPin.append(",");
                    }
                } else if (lastChar.length() > 6) {
                    // Shifting 1 char right for placing comma at right place as required
                    pins = pins.substring(0, pins.length() - 1) + "," + pins.substring(pins.length() - 1, pins.length());

                    // Example: with the latch set, typing "7" after "123456" gives "1234567",
                    // which is rewritten as "123456,7"; setText runs the check again, where "7" is
                    // short and shows the error until five more digits arrive.
                    coveredPin.setText("");
                    coveredPin.setText(pins);
                    // setText puts the cursor at the start, so it is moved back to the end so that
                    // typing can go on.
                    coveredPin.setSelection(coveredPin.getText().toString().length());
                }
                coveredPinTIL.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * When the field takes focus, the soft keyboard is set to stay visible so that the user can
     * correct the value.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Fetches sales persons for the given state with the "getMrList" action and fills the
     * sales-person dropdown.
     */
    private void getvalue(String dep) {
        // Cleared before the request so that a later call does not add names to the old list.
        mrlistdata.clear();
        progress.show();
        Call<SpinnerData> call = ApiUtils.getSpinnerData().getSpinnerData("getMrList", dep);
        call.enqueue(new Callback<SpinnerData>() {
            @Override
            public void onResponse(Call<SpinnerData> call, Response<SpinnerData> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // The server's own status string must be "200" as well as the HTTP call
                    // succeeding; any other status is shown in a toast.
                    if (response.body().getStatus().equals("200")) {

                        // data is replaced and mrlistdata refilled from it in the same order,
                        // which the sales-person item listener relies on to map a name back to a
                        // user id.
                        data = new ArrayList<Spinner_Data>();
                        data.addAll(response.body().spinner_data);
                        if (data != null) {
                            if (data.size() > 0) {
                                for (Spinner_Data man : data) {
                                    mrlistdata.add(man.getUserName());
                                }
                            }
                            // The adapter is rebuilt on every successful response; its anchor is
                            // the field itself, so the list opens right under it.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, mrlistdata);
                            salesPerson.setAdapter(adapter);
                            salesPerson.setThreshold(0);
                            salesPerson.setDropDownAnchor(R.id.et_sales_person);
                        }
                    } else {
                        Toast.makeText(Register.this, " something went wrong " + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<SpinnerData> call, Throwable t) {
                Toast.makeText(Register.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
    /**
     * Loads manufacturer names with the "getManufacture" action and shows them in the company
     * dialog's list.
     */
    private void getcompanyname() {
        // Cleared before each load; the dialog's list is built from companydetail, not from this
        // list.
        companynamelist.clear();
        progress.show();
        Call<CompanyNames> call = ApiUtils.getSpinnerData().getCompanyNameData("getManufacture");
        call.enqueue(new Callback<CompanyNames>() {
            @Override
            public void onResponse(Call<CompanyNames> call, Response<CompanyNames> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    if (response.body().getStatus().equals("200")) {
                        companydata = new ArrayList<CompanyNames.UserInfo>();
                        // Both lists are new for each response, so loading the list again replaces
                        // the entries instead of adding to them.
                        companydetail = new ArrayList<spinner_model>();

                        companydata.addAll(response.body().getUserInfo());
                        if (companydata != null) {
                            if (companydata.size() > 0) {
                                for (int i = 0; i<companydata.size(); i++) {
                                    spinner_model s_Spinner = new spinner_model();
                                    s_Spinner.setCompanyname(companydata.get(i).getCOMPANYNAME());
                                    s_Spinner.setCompanyid(companydata.get(i).getMANUFCTRID());
                                    companydetail.add(s_Spinner);
                                }
                            }
                            // The adapter keeps each company's name and id; the selection it
                            // records is what validateCompanyName and registerUser read through
                            // editcompanyadapter.SpinselectionCN.
                            adapteredit = new editcompanyadapter(companydetail, companydetail, Register.this, activityapp);
                            lvProducts.setAdapter(adapteredit);
                            companyName.showDropDown();
                        }
                    } else {
                        Toast.makeText(Register.this, " something went wrong " + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<CompanyNames> call, Throwable t) {
                Toast.makeText(Register.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
    /**
     * Uploads one document image and, on success, starts the next one in the chain GST, then PAN,
     * then "Drug Licence", then registerUser. Any failure closes the progress dialog and stops the
     * chain; URLs already stored stay in their fields, and pressing Done again starts over with
     * GST.
     */
    private void uploadToServer(File filePath, final String type) {


        File imageFile = filePath;

        // Every upload sends a resized JPEG copy that compressImage writes to a new file, not the
        // picked file.
        File compressedImageFile = compressImage(imageFile);
        // Only the first upload opens the progress dialog; later steps just change its message, so
        // it stays open across the whole chain.
        if (type.equals("GST")) {
            progress.setMessage("Uploading GST Licence Image.....");
            progress.show();
        }
        UploadApi uploadAPIs = NetworkClient.getRetrofitClient(this).create(UploadApi.class); //Create communication channel

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedImageFile);

        //Define the imagename which will be sent to the server
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", compressedImageFile.getName(), requestFile);
        // Sent as the form's second part: the literal text "image-type", the same for all three
        // images.
        RequestBody someData = RequestBody.create(MediaType.parse("multipart/form-data"), "image-type");
        Call<UploadObject> call = uploadAPIs.uploadImage(image, someData);
        call.enqueue(new Callback<UploadObject>() {
            @Override
            public void onResponse(Call<UploadObject> call, Response<UploadObject> response) {
                if (response.isSuccessful()) {

                    String urladdress = response.body().getUrl();
                    // An empty URL counts as a failure even when the HTTP call succeeded.
                    if (!urladdress.equals("")) {
                        // The type string picks both where the URL goes and which step follows;
                        // any type other than "GST" or "PAN" is treated as the last image and
                        // leads to registration.
                        if (type.equals("GST")) {
                            progress.setMessage("Uploading PAN Image.....");
                            gstImageUrl = urladdress;
                            uploadToServer(panImageFile, "PAN");
                        } else if (type.equals("PAN")) {
                            progress.setMessage("Uploading Drug Licence Image.....");
                            panImageUrl = urladdress;
                            uploadToServer(drugLicImageFile, "Drug Licence");
                        } else {
                            progress.setMessage("Registering User....");
                            drugLicImageUrl = urladdress;
                            registerUser();
                        }
                        // The toast joins the type name and the message directly, e.g. "PAN" gives
                        // "PANSuccessfully Uploaded !".
                        Toast.makeText(Register.this, type + "Successfully Uploaded !", Toast.LENGTH_SHORT).show();
                    } else {
                        // Closes the dialog opened by the first upload, since no further step will
                        // close it.
                        progress.dismiss();
                        Toast.makeText(Register.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(Register.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UploadObject> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(Register.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the whole form to the "ownerRegistration" action and, on success, stores the profile
     * in DBAdapter and preferences. Chemists are logged in and sent to ChemistMainActivity;
     * stockists are logged out and sent to SelectLoginType to wait for verification.
     */
    private void registerUser() {
        if (Internet.checkConnection(this)) {
            if (!progress.isShowing()) {
                progress.show();
            }
            // Stored values written by other screens; both fall back to an empty string when
            // missing.
            regID = sPref.getString("regId", "");
            imeiNo = sPref.getString("savedimeiandroidten", "");
            // Starts the location service and reads coordinates from a new lat_long_service
            // instance; the values are sent as strings through String.valueOf.
            Intent myIntent = new Intent(Register.this, lat_long_service.class);
            startService(myIntent);
            lat_long_service gps = new lat_long_service(getApplicationContext());
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            String slctidc = "";
            // Sends the company selection with its last character removed; an empty selection
            // stays "".
            if (!editcompanyadapter.SpinselectionCN.isEmpty()) {
                slctidc = editcompanyadapter.SpinselectionCN.substring(0, editcompanyadapter.SpinselectionCN.length() - 1);
            }
            if (chemist_type.equals("")) {
                chemist_type = "Normal";
            }
            // Kept in a final local so that the response callback can store the same company
            // string locally.
            final String finalSelectedCompany = slctidc;
            // Arguments are positional, so their order must match the registerUser method of
            // ApiInterface; the three image URLs are null unless the upload chain ran.
            Call<RegisterResponse> obj = apiInterface.registerUser("ownerRegistration", et_upi_id_reg.getText().toString(), chemist_type, shopName.getText().toString(), email.getText().toString(), mobile.getText().toString(), regID, imeiNo, pincode.getText().toString(), drugLic.getText().toString(), city.getText().toString(),
                    state.getText().toString(), String.valueOf(latitude), String.valueOf(longitude), Flag, password.getText().toString(), coveredPin.getText().toString(), "true", address.getText().toString(),
                    gstNo.getText().toString(), getversion(getApplicationContext()), landlineNo.getText().toString(), pan.getText().toString(), foodLic.getText().toString(), drugLic2.getText().toString(), gstImageUrl, panImageUrl, drugLicImageUrl, slctidc, Spinselection);
            obj.enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    // A failed HTTP status or an empty body ends here with a generic toast.
                    if (!response.isSuccessful() || response.body() == null) {
                        progress.dismiss();
                        Toast.makeText(Register.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only a "200" status from the server counts as success; any other status
                    // shows the server's message and re-enables the GST and drug licence fields.
                    if (response.body().getStatus().equals("200")) {
                        progress.dismiss();
                        // init is called before insertuserinfo. The last argument is the state
                        // code looked up from the state field's text.
                        DBAdapter.init(Register.this);
                        DBAdapter.insertuserinfo(shopName.getText().toString(), "", email.getText().toString().trim(), mobile.getText().toString(), city.getText().toString(), pincode.getText().toString(), drugLic.getText().toString(),
                                Flag, imeiNo, regID, state.getText().toString(), coveredPin.getText().toString(), password.getText().toString(), address.getText().toString(),
                                pincode.getText().toString(), gstNo.getText().toString(), landlineNo.getText().toString(), pan.getText().toString(), foodLic.getText().toString(), drugLic2.getText().toString(), getversion(getApplicationContext()), Spinselection, finalSelectedCompany, String.valueOf(latitude), String.valueOf(longitude), stateCode.get(state.getText().toString()));
                        // Chemist accounts are logged in at once: preferences get the profile, the
                        // ids returned by the server and the push token, and are committed before
                        // the next screen opens.
                        if (Flag.equals("4")) {

                            Toast.makeText(ctx, "You have successfully registered and logged in", Toast.LENGTH_SHORT).show();
                            edit.putString("user_type", "Chemist");
                            edit.putBoolean("isLoggedIn", true);
                            edit.putString("landmarktoshow", address.getText().toString());
                            edit.putString("shopnametoshow", shopName.getText().toString());
                            edit.putString("password", password.getText().toString());
                            edit.putString("return_mob_no", mobile.getText().toString());
                            edit.putString("citynametoshow", city.getText().toString());
                            edit.putString("statenametoshow", state.getText().toString());
                            edit.putString("pinnumbertoshow", pincode.getText().toString());
                            edit.putString("user_id", response.body().getEmpId());
                            edit.putString("Nmetsnd", shopName.getText().toString());
                            edit.putString("emailtoshow", email.getText().toString());
                            edit.putString("nametoshow", response.body().getUsername());
                            edit.putString("user_id_signin", response.body().getEmpId());
                            edit.putString("device_id_signin", response.body().getDeviceId());
                            edit.putString("token_signin", regID);
                            edit.putString("is_got_reedeem_point", response.body().getV_message());
                            edit.putString("is_got_reedeem_point_url", response.body().getV_offer_url());
                            edit.putString("sign_in_flag", Flag);
                            edit.putBoolean("islogoutdone", false);
                            edit.commit();
                            edit.putString("user_id", response.body().getEmpId());

                            edit.putString("referral_code", response.body().getRef_id());

                            edit.commit();
                            // Must be set before getProductList, because that request sends this
                            // id.
                            user_id_tosend = response.body().getEmpId();
                            apiInterface = ApiUtils.getstockistorderinterface();
                            edit.putBoolean("isLoggedIn", true);
                            edit.commit();
                            // Set to true here before the product-list request, whose callback
                            // sets it again to true or false depending on the result.
                            edit.putBoolean("isflashscreenapicallcancelled", true);
                            edit.commit();
                            // Loads the first product page (limit 0) in the background so that its
                            // response is kept in preferences for the next screen.
                            getProductList(0);
                            Intent intent = new Intent(Register.this, ChemistMainActivity.class);
                            startActivity(intent);
                            // Register.act is this instance, so finishing it closes this screen;
                            // any exception from either call is caught and printed so that the new
                            // screen still opens.
                            try {
                                Register.act.finish();
                                SignIn.act.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (Flag.equals("1")) {
                            // Stockist accounts are not logged in: they are marked logged out and
                            // sent to the login-type screen while the account is verified.
                            edit.putString("user_type", "Stockist");
                            edit.putBoolean("islogoutdone", true);
                            edit.putBoolean("isLoggedIn", false);
                            edit.commit();
                            Intent intent = new Intent(ctx, SelectLoginType.class);
                            startActivity(intent);
                            finish();
                            try {
                                Register.act.finish();
                                SignIn.act.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(ctx, "Authentication is under verification", Toast.LENGTH_SHORT).show();
                        } else {

                            // Success status with a Flag other than "1" or "4": the fields are
                            // re-enabled and an error is shown.
                            drugLic.setEnabled(true);
                            drugLicTIL.setEnabled(true);
                            gstTIL.setEnabled(true);
                            gstNo.setEnabled(true);
                            progress.dismiss();
                            Toast.makeText(Register.this, "Something Went Wrong ", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // The server refused the registration: the fields are re-enabled and the
                        // server's own message is shown.
                        drugLic.setEnabled(true);
                        drugLicTIL.setEnabled(true);
                        gstTIL.setEnabled(true);
                        gstNo.setEnabled(true);
                        progress.dismiss();
                        Toast.makeText(Register.this, response.body().getMssg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    // A network failure only closes the progress dialog, so the form stays filled
                    // for another try.
                    progress.dismiss();
                    Toast.makeText(Register.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without a connection the progress dialog opened by the upload chain is closed here.
            progress.dismiss();
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests one page of the product list for the new user. The "isflashscreenapicallcancelled"
     * flag ends true on a "200" status and false on any failure, and only the limit-0 page is
     * kept.
     */
    private void getProductList(int limit) {
        if (Internet.checkConnection(ctx)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            // The limit goes as a string; the three empty strings are sent as empty filter
            // parameters.
            call = apiInterface.getAllProductsData("getStockiestMasterProductOrder", user_id_tosend, String.valueOf(limit), "", "", "");
            final int finalLimit = limit;
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {
                            edit.putBoolean("isflashscreenapicallcancelled", true);
                            edit.commit();
                            // Only the first page is stored in prdlist and in preferences as JSON;
                            // any exception while converting or saving is ignored.
                            if (finalLimit == 0) {
                                try {
                                    prdlist = response.body();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(prdlist);
                                    edit.putString("prd_list_response", json);
                                    edit.commit();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // A status other than "200", an HTTP failure and a network failure all
                            // set the flag to false.
                            edit.putBoolean("isflashscreenapicallcancelled", false);
                            edit.commit();
                        }
                    } else {
                        edit.putBoolean("isflashscreenapicallcancelled", false);
                        edit.commit();
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    edit.putBoolean("isflashscreenapicallcancelled", false);
                    edit.commit();
                    if (call.isCanceled()) {
                    }
                }
            });
        }
    }

    /**
     * Returns the app's version name with every letter and hyphen removed, e.g. "1.2.3-beta"
     * becomes "1.2.3"; if the package cannot be found it returns "".
     */
    public String getversion(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            version = version.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    /**
     * Builds a new JPEG path under "MyFolder/Images" on external storage, creating the folders if
     * needed. The name is the current time in milliseconds, so two calls in the same millisecond
     * give the same path.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    /**
     * Makes a smaller, upright JPEG copy of the image: it works out a size that fits within
     * 612x816 while keeping the aspect ratio, decodes a down-sampled bitmap, draws it scaled into
     * a bitmap of that size, applies the EXIF rotation and writes the result at quality 80 to a
     * new file from getFilename.
     */
    public File compressImage(File imageUri) {

        String filePath = imageUri.getPath();
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; the returned
        // bitmap is not used.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // A width-to-height ratio below 612/816 = 0.75 means the image is taller than the target
        // box, so height is the side to limit.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Example: 2000 wide by 4000 high has ratio 0.5 < 0.75, so the scale is 816/4000 =
            // 0.204, giving 408x816. A 4000x3000 image has ratio 1.33 > 0.75, so the scale is
            // 612/4000 = 0.153, giving 612x459. Images already inside 612x816 keep their size.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                // Same ratio as the box, so the image is set to exactly 612 wide by 816 high.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Gives the decoder a 16 KiB working buffer.
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // Blank bitmap of the target size; the sampled image is drawn into it below.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the full decode, outWidth and outHeight hold the sampled bitmap's size, so these
        // ratios scale that bitmap to the target size.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        // The canvas scales about the centre, and the bitmap is drawn centred on it, so after
        // scaling it fills the target bitmap.
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Filtering smooths the result when the bitmap is scaled.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF orientation 6 turns the bitmap 90 degrees, 3 turns it 180 and 8 turns it 270;
            // any other value, including the default 0 when the tag is missing, leaves an identity
            // matrix.
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // Builds the final bitmap with the rotation applied; a 90 or 270 degree turn swaps
            // width and height.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // A new file is written each time, so the picked image itself is never changed.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns a File for the path even when the stream could not be opened.
        return new File(filename);

    }

    /**
     * Picks the decode sample factor for the requested size. It starts from the smaller of the
     * height and width ratios, then raises it until the sampled pixel count is at most twice the
     * requested count.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Example: a 4000x3000 image with a 612x459 target gives round(3000/459 = 6.54) = 7
            // and round(4000/612 = 6.54) = 7, so the factor is 7.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is used so that neither side of the decoded bitmap ends up smaller
            // than requested.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Continuing the example: 12,000,000 pixels / 49 = 244,898, which is below the cap 612 *
        // 459 * 2 = 561,816, so the factor stays 7.
        final float totalPixels = width * height;
        final float totalReqPixlesCap = reqWidth * reqHeight * 2;
        // Each step raises the factor by one until the sampled pixel count is within the cap,
        // which limits the memory used for very large images.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixlesCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }
    /**
     * Filters the company list as the user types in the dialog's search box.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            try {
                // Filtering is skipped while the box fills itself from a chosen suggestion. Before
                // the company list has loaded, adapteredit is null, and the exception this causes
                // is caught and printed.
                if (!companyName.isPerformingCompletion()) {
                    adapteredit.getFilter().filter(s.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
}
