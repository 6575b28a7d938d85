/*
 * Role-selection screen. The radio listener turns the checked button into a role code and label,
 * and the Next button stores that pair with the customer id through DBAdapter, then opens the
 * matching registration screen. Both handlers share valueRadioGroup and the label fields, so Next
 * acts on whatever the last selection left there.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Activity.Register;
import in.fenterio.chemist.Salesperson.Register_salesperson;
import in.fenterio.chemist.library.LiveButton;

/**
 * Lets the user pick a role. Owner stores "4" and opens Register; sales person stores "5"
 * and opens Register_salesperson. The choice is recorded through DBAdapter against customer_id.
 */
public class Chemist_person_identifier extends AppCompatActivity {
    RadioButton owner, sales_person, delivery_person;
    RadioGroup radio_group;
    LiveButton tvNext;
    TextView tvAboutUrSelf;
    Context context;
    String deliveryperson;
    ActionBar actionBar;
    /**
     * Boxed, and null until the first selection.
     */
    Boolean statusRadioGroupIndex_owner;
    String strowner;
    // flag for radio button index selection
    public String valueRadioGroup = "";
    String customer_id = "";

    String salesperson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chemist_person_identifier);
        //initialize the Database attributes
        DBAdapter.init(this);
        context = this;

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Adds the views of the shared first layout as children of layoutMain on this screen.
        inflater.inflate(R.layout.main_med_india_first_layout,
                (LinearLayout) findViewById(R.id.layoutMain));

        radio_group = (RadioGroup) findViewById(R.id.radioIdentification);
        owner = (RadioButton) findViewById(R.id.rbOwner);
        sales_person = (RadioButton) findViewById(R.id.rbSalesPerson);
        delivery_person = (RadioButton) findViewById(R.id.rbDeliveryPerson);
        tvNext = (LiveButton) findViewById(R.id.tvNextButton);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = radioButton.isChecked();
                // Selecting the delivery person button matches neither branch, so valueRadioGroup
                // is cleared.
                if (statusRadioGroupIndex_owner) {
                    // Example: tapping owner gives "4" with "chemist_owner", and tapping sales
                    // person gives "5" with "chemist_staff". Label fields are only ever written,
                    // so switching roles leaves the earlier label in the other field.
                    final int getselectedId = radioButton.getId();
                    if (R.id.rbOwner == getselectedId) {
                        valueRadioGroup = "4";
                        strowner = "chemist_owner";
                    } else if (R.id.rbSalesPerson == getselectedId) {
                        valueRadioGroup = "5";
                        salesperson = "chemist_staff";
                    } else {
                        valueRadioGroup = "";
                    }
                }
            }
        });

        // Read once when the screen is created; a later change to Recognition_Activity.type_id is
        // not seen by the Next handler.
        customer_id = Recognition_Activity.type_id;
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colours change on every tap, before validation, so they change even when no
                // role is chosen.
                tvNext.setBackgroundColor(Color.parseColor("#A00000"));
                tvNext.setTextColor(Color.parseColor("#ffffff"));
                // Empty covers both no selection and the delivery person button, and each shows
                // the toast.
                if (!valueRadioGroup.equals("")) {

                    if (valueRadioGroup.equals("4")) {

                        // The row is inserted before startActivity; this screen is not finished,
                        // so it stays on the back stack behind the registration screen.
                        DBAdapter.insertcustomerherierarchyInfo(valueRadioGroup,
                                strowner, customer_id);
                        Intent intent = new Intent(Chemist_person_identifier.this, Register.class);

                        // Owner passes Type=Chemist, while the sales branch passes the role code
                        // as identifier_flag instead.
                        intent.putExtra("Type", "Chemist");
                        startActivity(intent);
                    } else if (valueRadioGroup.equals("5")) {
                        DBAdapter.insertcustomerherierarchyInfo(valueRadioGroup,
                                salesperson, customer_id);
                        Intent intent = new Intent(Chemist_person_identifier.this, Register_salesperson.class);
                        intent.putExtra("identifier_flag", valueRadioGroup);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "Please select Radio Buttons",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
