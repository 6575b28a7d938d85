/*
 * Asks a new user which of three roles they hold with a radio group and, on Next, starts the
 * matching registration or sign-in screen. The checked-change listener records the choice as "1",
 * "2" or "3" in valueRadioGroup. The Next listener reads that code together with the IS_REGISTERED
 * flag from the "zomed_pref" preferences. Until a button is checked, Next only shows a toast.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Activity.Register;
import in.fenterio.chemist.Activity.SignIn;
import in.fenterio.chemist.Deliveryperson.Register_deliveryperson;
import in.fenterio.chemist.Salesperson.Register_salesperson;

public class Person_identifier extends AppCompatActivity {
    public String valueRadioGroup = "";
    SharedPreferences pref;
    RadioGroup radio_group;
    String strowner;
    String salesperson;
    String deliveryperson;
    Context ctx;
    ActionBar actionBar;
    RadioButton owner, sales_person, delivery_person;
    TextView tvAboutUrSelf, tvNext;
    Boolean statusRadioGroupIndex_owner;
    String customer_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifier);

        DBAdapter.init(this);

        ctx = this;
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        radio_group = (RadioGroup) findViewById(R.id.radioIdentification);
        owner = (RadioButton) findViewById(R.id.rbOwner);

        sales_person = (RadioButton) findViewById(R.id.rbSalesPerson);
        delivery_person = (RadioButton) findViewById(R.id.rbDeliveryPerson);
        tvAboutUrSelf = (TextView) findViewById(R.id.tvAboutUrSelf);
        tvNext = (TextView) findViewById(R.id.tvNextButton);
        getIntent();

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button by id, then maps it by id to code "1", "2" or "3".
                // Once a choice is made it is only ever replaced by another choice and never reset
                // to empty, so the empty-code check on Next applies only before the first
                // selection.
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = radioButton.isChecked();
                if (statusRadioGroupIndex_owner) {
                    if (R.id.rbOwner == radioButton.getId()) {
                        valueRadioGroup = "1";
                        strowner = "owner";
                    } else if (R.id.rbSalesPerson == radioButton.getId()) {
                        valueRadioGroup = "2";
                        salesperson = "Salesperson";
                    } else if (R.id.rbDeliveryPerson == radioButton.getId()) {
                        valueRadioGroup = "3";
                        deliveryperson = "Deliveryperson";
                    }
                }
            }
        });
        // Copies a static value left by Recognition_Activity, so it holds whatever that field
        // contains when this screen is created, possibly null.
        customer_id = Recognition_Activity.type_id;

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recolours the button on every tap, including taps rejected because nothing is
                // selected.
                tvNext.setBackgroundColor(Color.parseColor("#A00000"));
                tvNext.setTextColor(Color.parseColor("#ffffff"));
                if (valueRadioGroup.equals("")) {
                    Toast.makeText(ctx, "Please select given buttons ", Toast.LENGTH_SHORT).show();
                } else {
                    // Owner path: an unregistered user goes to Register with CLEAR_TASK |
                    // NEW_TASK, which empties the back stack so Back cannot return here. A
                    // registered user goes to SignIn on top of this screen. Both paths pass Type
                    // "Stockist".
                    if (valueRadioGroup.equals("1") && !pref.getBoolean(Constants.IS_REGISTERED, false)) {
                        Intent registerIntent = new Intent(getApplicationContext(), Register.class);
                        registerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        registerIntent.putExtra("Type", "Stockist");
                        startActivity(registerIntent);
                    } else if (valueRadioGroup.equals("1") && pref.getBoolean(Constants.IS_REGISTERED, false)) {
                        Intent registerIntent = new Intent(Person_identifier.this, SignIn.class);
                        registerIntent.putExtra("Type", "Stockist");
                        startActivity(registerIntent);
                    } else if (valueRadioGroup.equals("2")) {
                        Intent registerIntent = new Intent(Person_identifier.this, Register_salesperson.class);
                        registerIntent.putExtra("identifier_flag", valueRadioGroup);
                        startActivity(registerIntent);
                    } else if (valueRadioGroup.equals("3")) {
                        Intent registerIntent = new Intent(Person_identifier.this, Register_deliveryperson.class);
                        registerIntent.putExtra("identifier_flag", valueRadioGroup);
                        startActivity(registerIntent);
                    }
                }
            }
        });
    }


}
