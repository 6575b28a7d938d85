/*
 * Lets a signed-in user edit their profile fields, change their password and, for the "Stockist"
 * user type, manage covered pin areas and linked companies. setComponents reads the cached profile
 * from the "zomed_pref" preferences and builds every view and dialog, so it must run before the
 * listeners in onCreate are attached. A tap on a field's trailing icon sets ChangeType and opens a
 * dialog. Its save button fills field_name and field_value and starts LongOperation, which posts a
 * form body to edit_profile.php. The JSON reply is written back to the preferences and the
 * on-screen fields. Pin and company edits go through LongOperationCoveredPin and two Retrofit
 * calls in the same way.
 */
package in.fenterio.chemist.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.Adapters.CoveredPinAdapter;
import in.fenterio.chemist.Adapters.editcompanyadapter;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.Model.CompanyNames;
import in.fenterio.chemist.Model.Editrprofilemodel;
import in.fenterio.chemist.Model.spinner_model;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity {
    /**
     * Public static, so these can be reached without an instance of this activity. Each is
     * reassigned whenever a new EditProfile runs setComponents or onCreate.
     */
    public static Dialog companyDialog;
    /**
     * Filled from the "useridtopost" intent extra and passed as the id when loading the company
     * list. It stays "" when the activity is started without extras.
     */
    public static String useridtopost = "";
    public static Dialog coveredPinDialog;
    /**
     * Pins from the cached "covere_pin_area_toshow" string, split on commas. It is set only for
     * Stockist users in setComponents and refreshed after a successful pin save.
     */
    public static String[] coveredPinArray;
    /**
     * Holds the manufacturer list from the last successful profile-update reply. It is replaced by
     * reference rather than merged.
     */
    List<Editrprofilemodel.MANUFACTURE> manflist = new ArrayList<>();
    AppCompatActivity activityapp;
    editcompanyadapter adapteredit;
    RecyclerView lvProducts;
    /**
     * Rows built from the company-name reply in getcompanyname. The same list is passed as both
     * lists to the editcompanyadapter constructor.
     */
    List<spinner_model> companydetail = new ArrayList<>();
    Call<CompanyNames> call;
    LinearLayoutManager mLayoutManager;
    Context context;
    private ImageView backBtn;
    private Button saveBtn, saveAddPinBtn, passSaveBtn;
    private ProgressDialog progress;
    private SharedPreferences sPref;
    private SharedPreferences.Editor edit;
    private TextInputEditText nameEdt, emailIdEdt, shopNameEdt, changePassEdt, et_upiid;
    private TextInputEditText changeEdt, mobileNoEdt, oldPasswordEdt, newPasswordEdt, confPasswordEdt;
    private TextInputEditText addCovPinEdt;
    /**
     * Values cached from preferences when the activity starts. The save handlers compare the
     * dialog text against them to skip unchanged saves. ChangeType records which field's dialog is
     * open and also labels the success toast.
     */
    private String UserId, Name, EmailId, MobileNo, ShopName, upiid, Password, Flag, ChangeType;
    /**
     * Set by the save handlers before a LongOperation starts, then read when building its
     * parameters. field_name is the server-side column key, such as "FST_NAME" or "PASSWORD".
     */
    private String field_name, field_value;
    private Dialog changeDialog, changePassDialog;
    private TextInputLayout upiidTIL, changeTIL, oldPasswordTIL, newPasswordTIL, confPasswordTIL;
    private TextInputEditText coveredPinEdt, companyEdt;
    private TextInputLayout coveredPinTIL, companyTIL, addCovPinTIL;
    private RecyclerView coveredPinRecycler;
    /**
     * Both endpoints are relative to Constants.urlAll and are passed to the AsyncTasks as
     * params[0].
     */
    private String serverUrl = Constants.urlAll+"edit_profile.php";
    private String serverUrlCoveredPin = Constants.urlAll+"covered_pin_area.php";
    private AutoCompleteTextView companyName;
    private Button saveCompany;
    // Set once a complete 6-digit pin has been entered, so a separator is only added once
    private Boolean area = false;
    private ArrayList<Editrprofilemodel.MANUFACTURE> allCompanyList = new ArrayList<>();
    /**
     * Newline-separated names of the companies marked selected in the latest profile-update reply.
     * It is rebuilt from "" on each successful reply.
     */
    private String SelectedCompanyNames;

    /**
     * TextUtils.isEmpty treats null as empty, so a null or "" address returns false before the
     * pattern is tried.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_chemist);
        // Must come first: the listeners below dereference views and dialogs that only
        // setComponents creates, and they use the progress dialog it builds.
        setComponents();

        // An extra is read only when some extras bundle exists. A bundle without this key makes
        // getStringExtra return null, which overwrites the "" default.
        if (getIntent().getExtras() != null) {
            try {
                useridtopost = getIntent().getStringExtra("useridtopost");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Treats a finger-up whose raw x is at or past the view's right edge minus its total right
        // padding as a tap on the trailing icon. Consuming the event there stops normal text
        // editing. The dialog is cleared and relabelled for the field being changed.
        nameEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (nameEdt.getRight() - nameEdt.getTotalPaddingRight())) {
                        changeEdt.setHint("Name");
                        ChangeType = "Name";
                        changeEdt.setText("");
                        changeDialog.show();
                        return true;
                    }
                }
                return false;
            }
        });

        et_upiid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (et_upiid.getRight() - et_upiid.getTotalPaddingRight())) {
                        changeEdt.setHint("UPI id");
                        ChangeType = "UPI_ID";
                        changeEdt.setText("");
                        changeDialog.show();
                        return true;
                    }
                }
                return false;
            }
        });

        shopNameEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (shopNameEdt.getRight() - shopNameEdt.getTotalPaddingRight())) {
                        changeEdt.setHint("Shop Name");
                        changeEdt.setText("");
                        ChangeType = "Shop Name";
                        changeDialog.show();
                        return true;
                    }
                }
                return false;
            }
        });

        mobileNoEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (mobileNoEdt.getRight() - mobileNoEdt.getTotalPaddingRight())) {
                        changeEdt.setHint("Mobile No");
                        ChangeType = "Mobile No";
                        changeEdt.setText("");
                        changeDialog.show();
                        return true;
                    }
                }
                return false;
            }
        });

        // The password dialog has its own save button, so ChangeType here only affects the success
        // toast text.
        changePassEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (changePassEdt.getRight() - changePassEdt.getTotalPaddingRight())) {
                        changePassDialog.show();
                        ChangeType = "Password";
                        return true;
                    }
                }
                return false;
            }
        });

        // A fresh CoveredPinAdapter is created on every open, so the list reflects the latest
        // coveredPinArray. coveredPinArray is set only for Stockist users, and only they see this
        // field.
        coveredPinEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (coveredPinEdt.getRight() - coveredPinEdt.getTotalPaddingRight())) {
                        if (coveredPinArray.length > 0) {
                            CoveredPinAdapter coveredPinAdapter = new CoveredPinAdapter(EditProfile.this,UserId);
                            coveredPinRecycler.setAdapter(coveredPinAdapter);
                        }
                        coveredPinDialog.show();
                        ChangeType = "Pin";
                        return true;
                    }
                }
                return false;
            }
        });

        // The request is asynchronous, so the dialog opens right away and fills in once
        // getcompanyname's callback sets the adapter and dismisses the spinner.
        companyEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (companyEdt.getRight() - companyEdt.getTotalPaddingRight())) {
                        progress.show();
                        getcompanyname(useridtopost);
                        companyDialog.show();
                        return true;
                    }
                }
                return false;
            }
        });

        passSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && chain short-circuits, so only the first failing check shows its error and
                // takes focus. The order is old password, then new password, then confirmation.
                if (validateOldPass() && validatepass_login() && validateconfpass_login()) {
                    progress.show();
                    field_name = "PASSWORD";
                    field_value = newPasswordEdt.getText().toString();
                    // The order of the parameters is fixed by doInBackground: url, user id, field
                    // name, field value, user type.
                    new LongOperation().execute(serverUrl, UserId, field_name, field_value, Flag);
                }
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch picks the server column for the open dialog. Edits that match the
                // cached value ignoring case just close the dialog. For example, "my shop" against
                // "My Shop" sends nothing, and an empty entry shows a toast instead.
                if (Internet.checkConnection(EditProfile.this)) {
                    if (ChangeType.equals("Name")) {
                        field_name = "FST_NAME";
                        if (changeEdt.getText().toString().equalsIgnoreCase(Name)){
                            changeDialog.dismiss();
                        } else if (changeEdt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(EditProfile.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                        } else {
                            saveChanges();
                        }
                    } else if (ChangeType.equals("Shop Name")) {
                        field_name = "SHOP_NAME";
                        if (changeEdt.getText().toString().equalsIgnoreCase(ShopName)) {
                            changeDialog.dismiss();
                        } else if (changeEdt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(EditProfile.this, "Please Enter Shop Name", Toast.LENGTH_SHORT).show();
                        } else {
                            saveChanges();
                        }
                    } else if (ChangeType.equals("EmailID")) {
                        field_name = "EMAIL";
                        if (validateEmailId()) {
                            if (changeEdt.getText().toString().equalsIgnoreCase(EmailId)) {
                                changeDialog.dismiss();
                            } else {
                                saveChanges();
                            }
                        }
                    } else if (ChangeType.equals("UPI_ID")) {
                        field_name = "UPI_ID";
                        if (changeEdt.getText().toString().equalsIgnoreCase(upiid)) {
                            changeDialog.dismiss();
                        } else if (changeEdt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(EditProfile.this, "Please Enter UPI ID", Toast.LENGTH_SHORT).show();
                        } else {
                            saveChanges();
                        }
                    } else if (ChangeType.equals("Mobile No")) {
                        field_name = "MOBILE";
                        if (validateMobileNo()) {
                            if (changeEdt.getText().toString().equalsIgnoreCase(MobileNo)) {
                                changeDialog.dismiss();
                            } else {
                                // saveChanges shows the same spinner again. Showing an already
                                // visible dialog has no further effect.
                                progress.show();
                                saveChanges();
                            }
                        }
                    }
                } else {
                    Toast.makeText(EditProfile.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        saveAddPinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(EditProfile.this)) {
                    if (validatealtmobno()) {
                        progress.show();
                        // validatealtmobno is called again here, so it may still reformat the text
                        // before the save. The text is then read and posted as "added_pin".
                        new LongOperationCoveredPin().execute(serverUrlCoveredPin, UserId, addCovPinEdt.getText().toString());
                    }
                } else {
                    Toast.makeText(EditProfile.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        saveCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(EditProfile.this)) {
                    // SpinselectionCN is a static string kept by editcompanyadapter. Both null and
                    // whitespace-only values are rejected with the same toast.
                    if (editcompanyadapter.SpinselectionCN != null) {
                        if (!editcompanyadapter.SpinselectionCN.trim().equals("")) {
                            // Drops the last character of the accumulated selection before sending
                            // it as manf_id. The trim check above guarantees at least one
                            // non-space character, so the substring end index is never negative.
                            String companyIds = editcompanyadapter.SpinselectionCN.substring(0, editcompanyadapter.SpinselectionCN.length() - 1);
                            getUserEditProfile("getUserEditProfile", UserId, companyIds);
                        } else {
                            Toast.makeText(EditProfile.this, "Please select Company", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditProfile.this, "Please select Company", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditProfile.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Posts the chosen company ids through Retrofit. On an HTTP success it clears the adapter's
     * static selections, whatever the body status is. The company dialog closes only when the body
     * reports status "200".
     */
    private void getUserEditProfile(String getUserEditProfile, String emp_id, final String manf_id) {


        ApiUtils.getstockistorderinterface().getUserEditprofiledata(getUserEditProfile, emp_id, manf_id).enqueue(new Callback<Editrprofilemodel>() {
            @Override
            public void onResponse(Call<Editrprofilemodel> call, Response<Editrprofilemodel> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // Cleared before the status is checked, so the next save requires a fresh
                    // selection even when the server rejected this one.
                    editcompanyadapter.SpinselectionCN = "";
                    editcompanyadapter.SpinselectionCName = "";
                    try {
                        Editrprofilemodel userlist = response.body();
                        if (userlist.getStatus().equals("200")) {
                            List<Editrprofilemodel.MANUFACTURE> entityMasters = userlist.getPROFILE().getMANUFACTURE();

                            // Clearing empties the previous list object, which could still be
                            // referenced elsewhere, before the field is pointed at the new reply
                            // list.
                            manflist.clear();
                            manflist = entityMasters;
                            SelectedCompanyNames = "";
                            // Worked example: if the reply marks A and C as selected out of A, B
                            // and C, the result is "A\nC\n", with a trailing newline.
                            for (int i = 0; i < manflist.size(); i++) {
                                if (manflist.get(i).isSelected()) {
                                    SelectedCompanyNames = SelectedCompanyNames + manflist.get(i).getCOMPANYNAME() + "\n";
                                }
                            }
                            // The dialog stays open on any other status, so the user can retry.
                            companyDialog.dismiss();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<Editrprofilemodel> call, Throwable t) {

                Log.e("failure", t.toString());
                // The network error is logged under "failure", and the user sees only a generic
                // toast.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(EditProfile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds all state the listeners rely on. The progress dialog comes first, then the cached
     * profile strings, then the views, then the three edit dialogs and the company dialog with
     * their inner views.
     */
    private void setComponents() {
        // A missing key yields "", so a fresh install shows empty fields rather than crashing.
        sPref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = sPref.edit();
        context = this;
        activityapp = this;
        showProgressDialog();
        Name = sPref.getString("nametoshow", "");
        ShopName = sPref.getString("shopnametoshow", "");
        EmailId = sPref.getString("emailtoshow", "");
        upiid = sPref.getString("upi_id", "");
        MobileNo = sPref.getString("return_mob_no", "");
        Password = sPref.getString("password", "");
        backBtn = findViewById(R.id.etbackbutton);

        coveredPinEdt = findViewById(R.id.etCoveredPin);
        coveredPinTIL = findViewById(R.id.coveredPinTIL);
        companyEdt = findViewById(R.id.etCompany);
        companyTIL = findViewById(R.id.companyTIL);
        Flag = sPref.getString("user_type", "");
        // Only the exact string "Stockist" shows the pin and company fields. Both branches read
        // the same user id key.
        if(Flag.equals("Stockist")) {
            UserId = sPref.getString("user_id_signin", "");
            coveredPinTIL.setVisibility(View.VISIBLE);
            companyTIL.setVisibility(View.VISIBLE);
            // Splitting a cached string with no comma, such as "560001", yields one element. An
            // empty cached string also yields one element, which is "".
            coveredPinArray = sPref.getString("covere_pin_area_toshow", "").split(",");
            coveredPinEdt.setText(sPref.getString("covere_pin_area_toshow", ""));
        } else {
            coveredPinTIL.setVisibility(View.GONE);
            companyTIL.setVisibility(View.GONE);
            UserId = sPref.getString("user_id_signin", "");
        }

        nameEdt = findViewById(R.id.et_owner_name);
        nameEdt.setText(Name);
        shopNameEdt = findViewById(R.id.et_shop_name);
        shopNameEdt.setText(ShopName);
        emailIdEdt = findViewById(R.id.et_email);
        emailIdEdt.setText(EmailId);
        upiidTIL = findViewById(R.id.upiidTIL);
        et_upiid = findViewById(R.id.et_upiid);
        et_upiid.setText(upiid);
        changePassEdt = findViewById(R.id.et_change_pass);
        mobileNoEdt = findViewById(R.id.et_mobile_no);
        mobileNoEdt.setText(MobileNo);
        // Each dialog is built once here and reused. Its views are found through the dialog
        // because they belong to the dialog's own layout, not the activity's.
        changeDialog = new Dialog(EditProfile.this);
        changeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        changeDialog.setContentView(R.layout.dialog_changes);
        saveBtn = changeDialog.findViewById(R.id.btn_save_changes);
        changeEdt = changeDialog.findViewById(R.id.et_changes);
        changeTIL = changeDialog.findViewById(R.id.changeTIL);
        changePassDialog = new Dialog(EditProfile.this);
        changePassDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        changePassDialog.setContentView(R.layout.dialog_change_password);
        passSaveBtn = changePassDialog.findViewById(R.id.btn_save_changes);
        oldPasswordEdt = changePassDialog.findViewById(R.id.old_et_password_reg);
        oldPasswordTIL = changePassDialog.findViewById(R.id.old_password_et_reg);
        newPasswordEdt = changePassDialog.findViewById(R.id.et_password_reg);
        newPasswordTIL = changePassDialog.findViewById(R.id.password_et_reg);
        confPasswordEdt = changePassDialog.findViewById(R.id.et_confirmpassword_reg);
        confPasswordTIL = changePassDialog.findViewById(R.id.confirmpassword_et_reg);
        coveredPinDialog = new Dialog(EditProfile.this);
        coveredPinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        coveredPinDialog.setContentView(R.layout.dialog_add_delete_pin);
        coveredPinRecycler = coveredPinDialog.findViewById(R.id.covPinRcv);
        saveAddPinBtn = coveredPinDialog.findViewById(R.id.btn_add_pin);
        addCovPinEdt = coveredPinDialog.findViewById(R.id.et_changes);
        addCovPinTIL = coveredPinDialog.findViewById(R.id.changeTIL);
        // Every edit in the add-pin box runs validatealtmobno, which may itself change the text.
        addCovPinEdt.addTextChangedListener(CoveredPinTextWatcher);
        coveredPinRecycler.setLayoutManager(new LinearLayoutManager(EditProfile.this, LinearLayoutManager.VERTICAL, false));

        companyDialog = new Dialog(EditProfile.this);
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        companyDialog.setContentView(R.layout.dialog_companyname);
        companyDialog.setCanceledOnTouchOutside(true);
        // The company dialog fills the whole window. Adjust-resize keeps the list and save button
        // visible above the keyboard while the user types a filter.
        Window window = companyDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = RecyclerView.LayoutParams.MATCH_PARENT;
        wlp.height = RecyclerView.LayoutParams.MATCH_PARENT;

        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        companyName = companyDialog.findViewById(R.id.spnrmnflist);
        lvProducts = companyDialog.findViewById(R.id.lvProducts);
        saveCompany =companyDialog.findViewById(R.id.btn_save_company);
        mLayoutManager = new LinearLayoutManager(context);
        lvProducts.setLayoutManager(mLayoutManager);
        // Typing in the company box filters the adapter's rows.
        companyName.addTextChangedListener(filterTextWatcher);
    }

    /**
     * Shared tail of the single-field saves. It takes the dialog text as typed, untrimmed, and
     * posts it with the field_name chosen by the caller.
     */
    private void saveChanges() {
        progress.show();
        field_value = changeEdt.getText().toString();
        new LongOperation().execute(serverUrl,UserId, field_name, field_value, Flag);
    }

    /**
     * Loads every manufacturer for the given id. It turns each one into a spinner_model, marking
     * it selected when STATUS is "1", and shows the rows in the dialog's RecyclerView. The call is
     * kept in a field, though it is not read again elsewhere.
     */
    private void getcompanyname(final String getcompanyname) {
        allCompanyList.clear();
        progress.show();
        call = ApiUtils.getSpinnerData().getCompanyNameDatabyid("getManufacturebyid",getcompanyname);
        call.enqueue(new Callback<CompanyNames>() {
            @Override
            public void onResponse(Call<CompanyNames> call, Response<CompanyNames> response) {
                if (progress.isShowing()) {

                    progress.dismiss();
                }
                if (response.isSuccessful()) {
                    CompanyNames model = response.body();
                    if (model.getStatus().equals("200")) {
                        List<CompanyNames.UserInfo> resultlist = new ArrayList<>();
                        resultlist.addAll(model.getUserInfo());
                        companydetail = new ArrayList<>();
                        if (resultlist.size() > 0) {
                            for (int i = 0; i < resultlist.size(); i++) {
                                spinner_model list = new spinner_model();
                                list.setCompanyname(resultlist.get(i).getCOMPANYNAME());
                                // Any STATUS other than "1", including "0" or an empty string,
                                // leaves the row unselected.
                                if(resultlist.get(i).getSTATUS().equals("1")){
                                    list.setSelected(true);
                                }else{
                                    list.setSelected(false);
                                }
                                list.setCompanyid(resultlist.get(i).getMANUFCTRID());
                                companydetail.add(list);
                            }

                        }

                        // A new adapter replaces the old one on every load, so earlier filter
                        // state is discarded.
                        adapteredit = new editcompanyadapter(companydetail,companydetail, EditProfile.this,activityapp);

                        lvProducts.setAdapter(adapteredit);
                        // Opens the AutoCompleteTextView's suggestion list as soon as the data
                        // arrives.
                        companyName.showDropDown();
                    } else {
                        Toast.makeText(EditProfile.this, " something went wrong " + model.getStatus(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CompanyNames> call, Throwable t) {
                Toast.makeText(EditProfile.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

    /**
     * Runs each change of the company box through the adapter's filter. Changes made by picking a
     * dropdown suggestion are skipped. Before the first list loads, adapteredit is null, and the
     * resulting exception is caught and printed.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            try {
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

	/**
	 * Finishes the activity after the default back handling, so it is not kept on the back stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

    /**
     * Works on the shared change dialog's text after trimming it. On failure it shows the error
     * and takes focus, and on success it clears any earlier error.
     */
    private boolean validateEmailId() {
        String email = changeEdt.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            changeTIL.setError(getString(R.string.err_email));
            requestFocus(changeEdt);
            return false;
        } else {
            changeTIL.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateMobileNo() {
        String mobno = changeEdt.getText().toString().trim();

        // Only the length of the trimmed text is checked. For example, "9876543210" passes and
        // "98765" fails, and the empty check is covered by the length rule as well.
        if (mobno.isEmpty() || mobno.length() != 10) {
            changeTIL.setError(getString(R.string.err_mobile));
            requestFocus(changeEdt);
            return false;
        } else {
            changeTIL.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateOldPass() {
        // The comparison is exact and untrimmed, against the password cached from preferences.
        // That cache is updated after each successful password change.
        if (!oldPasswordEdt.getText().toString().equals(Password)) {
            oldPasswordTIL.setError(getString(R.string.err_old_pass));
            requestFocus(oldPasswordEdt);
            return false;
        } else {
            oldPasswordTIL.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatepass_login() {
        if (newPasswordEdt.getText().toString().trim().isEmpty()) {
            newPasswordTIL.setError(getString(R.string.err_pass));
            requestFocus(newPasswordEdt);
            return false;
        } else {
            newPasswordTIL.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateupiid() {
        if (et_upiid.getText().toString().trim().isEmpty()) {
            upiidTIL.setError("Enter valid UPI id");
            requestFocus(et_upiid);
            return false;
        } else {
            upiidTIL.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The match is tested on trimmed text. For example, "abc " confirms "abc".
     */
    private boolean validateconfpass_login() {
        if (confPasswordEdt.getText().toString().trim().isEmpty()) {
            confPasswordTIL.setError(getString(R.string.err_pass));
            requestFocus(confPasswordEdt);
            return false;
        } else if (!confPasswordEdt.getText().toString().trim().equals(newPasswordEdt.getText().toString().trim())) {
            confPasswordTIL.setError(getString(R.string.err_conf_pass));
            requestFocus(confPasswordEdt);
            return false;
        } else {
            confPasswordTIL.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The keyboard is forced open only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Validates the comma-separated pin list and inserts separators after each 6-digit pin
    private boolean validatealtmobno() {
        // An empty box is an error only for Stockist users. Every other user type passes with no
        // error shown.
        if (addCovPinEdt.getText().toString().trim().isEmpty()) {
            if (Flag.equals("Stockist")) {
                addCovPinTIL.setError(getString(R.string.err_msg_Altmob));
                requestFocus(addCovPinEdt);
                return false;
            } else {
                addCovPinTIL.setErrorEnabled(false);
            }
        } else {
            String str;
            String altmob = addCovPinEdt.getText().toString();
            // split drops trailing empty strings, so for "560001," the last element is still
            // "560001". str1 takes everything after the last comma, which is "" in that case.
            String[] count = altmob.split(",");
            str = count[count.length - 1];
            String str1 = altmob.substring(altmob.lastIndexOf(",") + 1);

            // Any unfinished last pin fails and resets area. For example, "560001,56" gives str
            // "56", so area becomes false and the error is shown.
            if (str.length() < 6 || str.equals("")) {
                area = false;
                addCovPinTIL.setError(getString(R.string.err_msg_Altmob));
                requestFocus(addCovPinEdt);
                return false;
            } else if (!area && str.length() % 6 == 0) {
                area = true;
                // This case is reached when a trailing comma is left after backspacing. For
                // example, "560001,5" resets area, and deleting the 5 leaves "560001,". The
                // trailing comma is then removed, giving "560001".
                if (str1.isEmpty()) {
                    addCovPinEdt.append("");
                    if (altmob.length() > 0) {
                        addCovPinEdt.getText().delete(altmob.length() - 1, altmob.length());
                    }
                } else {
                    addCovPinEdt.append(",");
                }
            } else if (str.length() > 6) {
                String newText = altmob.substring(0, altmob.length() - 1) + "," + altmob.substring(altmob.length() - 1, altmob.length());
                addCovPinEdt.setText("");
                addCovPinEdt.setText(newText);
                addCovPinEdt.setSelection(addCovPinEdt.getText().toString().length());
            }
            addCovPinTIL.setErrorEnabled(false);
        }

        return true;
    }

    private TextWatcher CoveredPinTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-runs validation on every edit. The text changes made inside validatealtmobno
            // trigger this watcher again, and the area flag stops the comma from being appended
            // twice.
            validatealtmobno();
        }
    };

    /**
     * The spinner cannot be cancelled by back or an outside touch. Each request path must dismiss
     * it in its callbacks.
     */
    private void showProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage("Loading.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
    }

    /**
     * Posts a new pin list for the user to covered_pin_area.php on a background thread. On STATUS
     * "1" it stores the server's PIN_AREA in preferences and refreshes the pin list. Each instance
     * can run only once, so callers create a new one each time.
     */
    private class LongOperationCoveredPin extends AsyncTask<String, Void, String> {

        /**
         * The form body is built by appending "&key=value" pairs, so it always starts with "&".
         */
        String data = "";
        int sizeData = 0;
        String identifier;
        private String Error = null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            String Content = "";
            BufferedReader reader = null;
            OutputStreamWriter wr = null;
            URLConnection conn = null;
            try {
                URL url = new URL(params[0]);

                // Worked example: user "42" and pins "560001,560002" give
                // "&user_id=42&added_pin=560001%2C560002", because URLEncoder turns the comma into
                // %2C. Empty values are left out.
                if (!params[1].equals(""))
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");

                if (!params[2].equals(""))
                    data += "&" + URLEncoder.encode("added_pin", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");

                // Send data
                conn = url.openConnection();

                conn.setDoOutput(true);

                wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // The response body is read line by line and each line is re-joined with "\n". A
                // network or HTTP error before this point lands in the catch below.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Read Server Response
                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                Content = sb.toString();
                return Content;
            } catch (Exception ex) {
                // On failure Content stays "", so onPostExecute's JSON parse fails and this
                // message is what the toast shows.
                Error = ex.getMessage();
            } finally {
                // The closes are wrapped because either reader may still be null if opening
                // failed. Any exception from closing is ignored.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
                try {
                    wr.close();
                } catch (Exception ex) {
                }
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                JSONObject rootObj = new JSONObject(result);

                // The reply uses uppercase keys and "1" for success. A reply without STATUS throws
                // JSONException and ends in the catch below.
                if (rootObj.getString("STATUS").equalsIgnoreCase("1")) {

                    String msg = rootObj.getString("MESSAGE");
                    String coveredPin = rootObj.getString("PIN_AREA");
                    // commit writes synchronously, so reading the key back on the next line sees
                    // the new PIN_AREA.
                    edit.putString("covere_pin_area_toshow", coveredPin);
                    edit.commit();
                    coveredPinArray = sPref.getString("covere_pin_area_toshow", "").split(",");
                    if (coveredPinArray.length > 0) {
                        CoveredPinAdapter coveredPinAdapter = new CoveredPinAdapter(EditProfile.this,UserId);
                        coveredPinRecycler.setAdapter(coveredPinAdapter);
                    }
                    progress.dismiss();
                    Toast.makeText(EditProfile.this, msg, Toast.LENGTH_SHORT).show();
                    coveredPinDialog.dismiss();
                } else {
                    progress.dismiss();
                    Toast.makeText(EditProfile.this, "Name has not been updated, please try later!", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                progress.dismiss();
                Toast.makeText(EditProfile.this, Error != null ? Error : "Something went wrong, please try later!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one profile field change to edit_profile.php on a background thread. It applies the
     * server's echoed field_name and field_value to preferences and to the matching on-screen
     * field, then closes the dialog that was used.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        String data = "";
        int sizeData = 0;
        private String Error = null;

        @Override
        protected void onPreExecute() {
            // Shows the spinner from the main thread before work starts, even though the callers
            // have usually shown it already.
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String Content = "";
            BufferedReader reader = null;
            OutputStreamWriter wr = null;
            URLConnection conn = null;
            try {
                URL url = new URL(params[0]);

                if (!params[1].equals(""))
                    data += "&" + URLEncoder.encode("user_id", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");

                if (!params[2].equals(""))
                    data += "&" + URLEncoder.encode("field_name", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");

                if (!params[3].equals(""))
                    data += "&" + URLEncoder.encode("field_value", "UTF-8") + "=" + URLEncoder.encode(params[3], "UTF-8");

                // The flag value comes from the Flag field rather than params[4]. "Stockist" maps
                // to "1", "Super Stockist" to "", and any other type to "4".
                String flag = "";

                if (Flag.equals("Stockist")) {
                    flag = "1";
                } else if (Flag.equals("Super Stockist")) {
                    flag = "";
                } else {
                    flag = "4";
                }

                // params[4] only decides whether a flag pair is sent. The value is appended
                // without URL-encoding. For example, a shop-name save by user "42" with type
                // "Chemist" posts "&user_id=42&field_name=SHOP_NAME&field_value=New+Shop&flag=4".
                if (!params[4].equals(""))
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + flag;

                // Send data
                conn = url.openConnection();

                conn.setDoOutput(true);

                wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                // Read Server Response
                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }

                Content = sb.toString();
                return Content;
            } catch (Exception ex) {
                Error = ex.getMessage();
            } finally {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
                try {
                    wr.close();
                } catch (Exception ex) {
                }
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // A failed request leaves result as "". The JSONObject constructor throws on that,
                // so network errors end up in the catch below.
                JSONObject rootObj = new JSONObject(result);

                if (rootObj.getString("status").equalsIgnoreCase("success")) {

                    // Field routing follows the name the server echoes back, not the local
                    // field_name. An echoed name matching no branch changes no preference and no
                    // view, but the dialog still closes.
                    String field_name = rootObj.getString("field_name");
                    String field_value = rootObj.getString("field_value");

                    if (field_name.equalsIgnoreCase("FST_NAME")) {
                        edit.putString("nametoshow", field_value);
                        nameEdt.setText(field_value);
                    } else if (field_name.equalsIgnoreCase("SHOP_NAME")) {
                        // Shop-name changes are written under two preference keys.
                        edit.putString("Nmetsnd", field_value);
                        edit.putString("shopnametoshow", field_value);
                        shopNameEdt.setText(field_value);
                    } else if (field_name.equalsIgnoreCase("EMAIL")) {
                        edit.putString("emailtoshow", field_value);
                        emailIdEdt.setText(field_value);
                    } else if (field_name.equalsIgnoreCase("UPI_ID")) {
                        edit.putString("upi_id", field_value);
                        et_upiid.setText(field_value);
                    } else if (field_name.equalsIgnoreCase("MOBILE_PHONE")) {
                        edit.putString("mobile_no", field_value);
                        edit.putString("return_mob_no", field_value);
                        mobileNoEdt.setText(field_value);
                    }else if (field_name.equalsIgnoreCase("PASSWORD")) {
                        edit.putString("password", field_value);
                        // The in-memory copy is also updated, so a second password change in the
                        // same session is checked against the new password.
                        Password = field_value;
                    }
                    // A single synchronous commit covers whichever put calls the branch above
                    // made.
                    edit.commit();

                    // Password changes close their own dialog. Every other field uses the shared
                    // change dialog.
                    if(field_name.equalsIgnoreCase("PASSWORD"))
                        changePassDialog.dismiss();
                    else {
                        changeDialog.dismiss();
                    }
                    progress.dismiss();
                    // The toast is labelled with ChangeType, which reflects the dialog opened
                    // last, not the echoed field name.
                    Toast.makeText(EditProfile.this, ChangeType + " Updated Successful", Toast.LENGTH_LONG).show();
                } else {
                    progress.dismiss();
                    Toast.makeText(EditProfile.this, "Something went wrong, please try later!", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                progress.dismiss();
                Toast.makeText(EditProfile.this, Error != null ? Error : "Something went wrong, please try later!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }
}
