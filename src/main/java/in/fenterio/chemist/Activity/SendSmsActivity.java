/*
 * Shows the contacts picked in SendInvite and asks a remote API, through Retrofit, to send them an
 * SMS invite. onCreate joins the phone numbers into one comma-separated string and builds a
 * display line of names and numbers. It also fixes the sender type as "Chemist" or "Stockist". The
 * send button calls Sendsms, which checks connectivity and then sends the numbers with profile
 * values from "zomed_pref". On a "200" status it finishes both this screen and SendInvite.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.BA.utils.Internet;
import in.fenterio.chemist.Model.ContactsModel;
import in.fenterio.chemist.Model.SmsResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSmsActivity extends AppCompatActivity {

    private ApiInterface apiInterface;
    private ArrayList<ContactsModel> list = new ArrayList<>();
    private String numbers;
    private TextView tvnumbers;
    private TextView tvsms;
    private Button sendsms;
    private Button sendWhatsapp;
    private ImageView backiv;
    private SharedPreferences sharedPreferences;
    private String userid;
    private String password;
    private String name;
    private String type = "";
    public static final int REQUEST_READ_SMS = 79;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);
        tvnumbers = (TextView) findViewById(R.id.tv_numbers);
        tvsms = (TextView) findViewById(R.id.tv_sms);
        sendsms = (Button) findViewById(R.id.btn_sendsms);
        sendWhatsapp = (Button) findViewById(R.id.btn_sendWhatsapp);
        backiv = (ImageView) findViewById(R.id.backiv);

        Bundle bundle = getIntent().getExtras();
        // Null when started without the "contacts" extra; then the text stays blank and
        // finalnumber stays null.
        list = (ArrayList<ContactsModel>) getIntent().getSerializableExtra("contacts");
        sharedPreferences = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("emailtoshow", "");
        password = sharedPreferences.getString("password", "");
        // Any user_type other than "Chemist", ignoring case and including an empty value, is sent
        // as "Stockist".
        if (sharedPreferences.getString("user_type", "").equalsIgnoreCase("Chemist")) {
            type = "Chemist";
        } else {
            type = "Stockist";
        }

        backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (list != null) {
            finalnumber = "";
            // Builds the display text and the comma-separated number list
            for (int i = 0; i < list.size(); i++) {
                // sendto starts empty and each contact appends a space, name, space and phone. For
                // contacts (A, 111) and (B, 222) this gives " A 111 B 222", and finalnumber
                // becomes "111,222".
                sendto = sendto +  " "+ list.get(i).getName()  +" "+list.get(i).getPhone();
                if (i == 0) {
                    finalnumber = list.get(i).getPhone();
                                    tvnumbers.setText(sendto);
                } else {
                    finalnumber = finalnumber + "," + list.get(i).getPhone();
                                      tvnumbers.setText(sendto);
                }
            }
        }
        sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sendsms();
            }
        });

    }
    /**
     * Comma-joined phone numbers passed to the sendsms call; stays null until the loop in onCreate
     * runs.
     */
    String finalnumber;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void Sendsms() {
        // Without a connection only a toast is shown and no request is made.
        if (Internet.checkConnection(getApplicationContext())) {
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.sendsms("sendSms", finalnumber, type,sharedPreferences.getString("nametoshow",""),sharedPreferences.getString("shopnametoshow",""),sharedPreferences.getString("org_id_stock_update","")).enqueue(new Callback<SmsResponse>() {
                @Override
                public void onResponse(Call<SmsResponse> call, Response<SmsResponse> response) {

                    // The status is compared as the string "200"; a null body or any other status
                    // shows the generic error toast.
                    if (response.body() != null && response.body().getStatus().equals("200")) {
                        Toast.makeText(SendSmsActivity.this, "SMS Sent Successfully to selected users", Toast.LENGTH_SHORT).show();
                        finish();
                        // Also closes the contact picker through its static reference, so the user
                        // returns to the screen that opened SendInvite.
                        SendInvite.activity.finish();
                    } else
                        Toast.makeText(SendSmsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<SmsResponse> call, Throwable t) {
                    // Network or parsing failures show the Throwable's text in a toast.
                    Toast.makeText(SendSmsActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });

        } else
            Toast.makeText(this, "Check Your Internet Connection!!", Toast.LENGTH_SHORT).show();

    }
    String DELIVERED_ACTION="SMS_DELIVERED_ACTION";

    String sendto="";

}
