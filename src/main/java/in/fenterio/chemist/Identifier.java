/*
 * Shows an identification screen with three radio buttons and records the chosen role as a string
 * in valueRadioGroup. The owner, sales and delivery buttons map to "Owner", "sales_person" and
 * "delivery_person".
 */
package in.fenterio.chemist;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Identifier extends AppCompatActivity {
    RadioGroup radio_group;
    RadioButton delivery_person, owner, sales_person;
    public String customer_type;
    public String valueRadioGroup;
    Boolean statusRadioGroupIndex_owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identification_screen);
        radio_group = (RadioGroup) findViewById(R.id.radioIdentification);
        owner = (RadioButton) findViewById(R.id.radioBtnOwner);
        sales_person = (RadioButton) findViewById(R.id.radioBtnsales);
        delivery_person = (RadioButton) findViewById(R.id.radioBtndelivery);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button is looked up by the group's checked id, not by the checkedId
                // argument.
                RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                // The button returned for the checked id reports isChecked as true, so the
                // branches below run on each selection.
                statusRadioGroupIndex_owner = rb.isChecked();
                if (statusRadioGroupIndex_owner){
                    // Each button's id maps to one fixed string. An id that matches none of the
                    // three leaves the previous value unchanged.
                    if (R.id.radioBtnOwner == rb.getId()) {
                        valueRadioGroup = "Owner";
                    }
                    else if (R.id.radioBtnsales == rb.getId()){
                        valueRadioGroup = "sales_person";
                    }
                    else if (R.id.radioBtndelivery == rb.getId()){
                        valueRadioGroup = "delivery_person";
                    }
                }

            }
        });
    }
}
