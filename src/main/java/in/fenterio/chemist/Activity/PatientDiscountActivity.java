/*
 * Lets the user view and change the patient discount percentage for the organisation id kept in
 * shared preferences. On creation, setComponents binds the views, the preference store, a spinner
 * dialog and the API client, and it must run before getCurrentDiscount, which fetches the current
 * percentage into currentDiscPer. The save button runs both validators and then
 * setCurrentDiscount, which sends the entered percentage and the picked expiry date. On a "200"
 * status it shows the new percentage and clears the form. Both requests share one progress dialog,
 * shown before enqueueing and dismissed in each success and failure callback.
 */
package in.fenterio.chemist.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.fenterio.chemist.Model.PatientDiscountResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientDiscountActivity extends AppCompatActivity {

    private ImageView backBtn ;
    private TextView currentDiscPer ;
    private TextInputLayout newDiscPerTIL , dateTIL ;
    private TextInputEditText newDiscPerET , dateEt ;
    private Button saveChanges ;
    private ApiInterface apiInterface ;
    private SharedPreferences sPref ;
    private ProgressDialog progress ;
    /**
     * Set to the activity in onCreate; the save callback uses it to build a fallback view and to
     * fetch the input method service.
     */
    Context ctx ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_discount);

        ctx = this ;

        // Must come before getCurrentDiscount and the listener wiring, since both read the fields
        // this call fills.
        setComponents();

        getCurrentDiscount();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog();
            }
        });

        saveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits, so the date error only appears once a discount has been
                // entered, and no request is sent unless both fields are non-empty.
                if ( validateDiscount() && validateDate()){
                    setCurrentDiscount();
                }
            }
        });
    }

    /**
     * Opens a picker preset to today and writes the chosen date into dateEt as year-month-day.
     */
    private void datePickerDialog(){
        Calendar newCalendar = Calendar.getInstance();
        int mYear = newCalendar.get(Calendar.YEAR);
        int mMonth = newCalendar.get(Calendar.MONTH);
        int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat format1 = new SimpleDateFormat("EEEE");
                Date date = new Date(year, monthOfYear, dayOfMonth - 1);
                // The picker's month is zero-based, hence the +1. No zero padding is added, so
                // month index 2 and day 5 give text ending in "-3-5".
                dateEt.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            }
        }, mYear, mMonth, mDay);

        // Subtracting one second from the current time keeps today selectable while blocking
        // earlier days.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    private void showProgress(){
        progress.show();
    }

    private void dismissProgress(){
        progress.dismiss();
    }

    private void getCurrentDiscount(){
        if(Internet.checkConnection(this)) {
            showProgress();
            // Retrofit on Android delivers these callbacks on the main thread, so they can update
            // views and show toasts directly.
            apiInterface.getPatientDiscount("getPatientDiscount" , sPref.getString("org_id", "")).enqueue(new Callback<PatientDiscountResponse>() {
                @Override
                public void onResponse(Call<PatientDiscountResponse> call, Response<PatientDiscountResponse> response) {
                    dismissProgress();
                    // The status is compared as a string. A null body or any other status falls
                    // through to the generic toast and leaves the label unchanged.
                    if (response.body() != null && response.body().getStatus().equals("200")) {
                        currentDiscPer.setText(response.body().getDiscount()+" %");
                    } else {
                        Toast.makeText(PatientDiscountActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PatientDiscountResponse> call, Throwable t) {
                    dismissProgress();
                    Toast.makeText(PatientDiscountActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setCurrentDiscount(){
        if(Internet.checkConnection(this)) {
            showProgress();
            // Sends the raw text of both fields. validateDiscount only checks for emptiness, so
            // the percentage is neither parsed nor range-checked before sending.
            apiInterface.setPatientDiscount("setPatientDiscount", sPref.getString("org_id", "") , newDiscPerET.getText().toString() , dateEt.getText().toString()).enqueue(new Callback<PatientDiscountResponse>() {
                @Override
                public void onResponse(Call<PatientDiscountResponse> call, Response<PatientDiscountResponse> response) {
                    dismissProgress();
                    if (response.body() != null && response.body().getStatus().equals("200")) {
                        // Shows the value the user typed, not one read back from the server. It
                        // must be read before the next line clears the field.
                        currentDiscPer.setText(newDiscPerET.getText().toString()+" %");
                        newDiscPerET.setText("");
                        dateEt.setText("");
                        Toast.makeText(PatientDiscountActivity.this, response.body().getMessage() , Toast.LENGTH_SHORT).show();

                        // hideSoftInputFromWindow needs a view for its window token. When nothing
                        // has focus, a new View is created so the call has a non-null receiver.
                        View view = getCurrentFocus();
                        if (view == null) {
                            view = new View(ctx);
                        }
                        InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {
                        Toast.makeText(PatientDiscountActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PatientDiscountResponse> call, Throwable t) {
                    dismissProgress();
                    Toast.makeText(PatientDiscountActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void setComponents(){
        backBtn = findViewById(R.id.etbackbutton);
        currentDiscPer = findViewById(R.id.currentDiscPerc);
        newDiscPerTIL = findViewById(R.id.discountPercTIL);
        dateTIL = findViewById(R.id.expiryTIL);
        newDiscPerET = findViewById(R.id.discountPercET);
        dateEt = findViewById(R.id.expiryET);
        saveChanges = findViewById(R.id.btn_save_changes);
        sPref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        // Tapping outside closes the spinner while a request is still running, and the callbacks
        // still call dismiss afterwards.
        progress.setCanceledOnTouchOutside(true) ;
        apiInterface = ApiUtils.getstockistorderinterface();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns false and shows an error on empty text. Otherwise it clears any earlier error by
     * disabling the layout's error slot, so a corrected field loses its message.
     */
    private boolean validateDiscount(){
        if (newDiscPerET.getText().toString().equals("")){
            newDiscPerTIL.setError("Please Enter New Discount %");
            newDiscPerET.requestFocus();
            return false ;
        } else {
            newDiscPerTIL.setErrorEnabled(false);
        }
        return true ;
    }

    /**
     * Follows the same pattern as validateDiscount for the expiry field, which the date picker
     * fills.
     */
    private boolean validateDate(){
        if (dateEt.getText().toString().equals("")){
            dateTIL.setError("Please Select Expiry Date");
            dateEt.requestFocus();
            return false ;
        } else {
            dateTIL.setErrorEnabled(false);
        }
        return true ;
    }
}
