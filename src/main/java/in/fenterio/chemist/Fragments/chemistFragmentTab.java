/*
 * Shows a radio-button choice of the chemist's role and, on tapping Next, opens the matching
 * registration screen. The group's change listener records the choice as a code in
 * valueRadioGroup: "4" for owner and "5" for sales person. The Next click handler reads that code.
 * Before navigating, the click asks the Controller application object for connectivity, and
 * without it shows an alert instead.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import in.fenterio.chemist.Controller;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Recognition_Activity;
import in.fenterio.chemist.Activity.Register;
import in.fenterio.chemist.Salesperson.Register_salesperson;

public class chemistFragmentTab extends Fragment {
    Context context;
    RadioButton owner, sales_person, delivery_person;
    RadioGroup radio_group;
    Boolean statusRadioGroupIndex_owner;
    TextView tvNext, tvAboutUrSelf;
    String strowner, salesperson, deliveryperson;
    /**
     * Empty until a recognised button is chosen; the Next handler treats empty as no selection and
     * shows a toast.
     */
    public String valueRadioGroup = "";
    String customer_id = "";
    ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.chemist_person_identifier, container, false);
        context = getActivity();
        inflater.inflate(R.layout.main_med_india_first_layout, container, false);
        radio_group = (RadioGroup) rootView.findViewById(R.id.radioIdentification);
        owner = (RadioButton) rootView.findViewById(R.id.rbOwner);
        sales_person = (RadioButton) rootView.findViewById(R.id.rbSalesPerson);
        delivery_person = (RadioButton) rootView.findViewById(R.id.rbDeliveryPerson);
        tvNext = rootView.findViewById(R.id.tvNextButton);
        tvAboutUrSelf = rootView.findViewById(R.id.tvAboutUrSelf);


        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button is found through the group's checked id within rootView, then its id
                // is compared with the owner and sales-person ids.
                RadioButton rb = (RadioButton) rootView.findViewById(group.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = rb.isChecked();
                if (statusRadioGroupIndex_owner == true) {
                    if (R.id.rbOwner == rb.getId()) {
                        valueRadioGroup = "4";
                        strowner = "chemist_owner";
                    } else if (R.id.rbSalesPerson == rb.getId()) {
                        valueRadioGroup = "5";
                        salesperson = "chemist_staff";
                    }
                }


            }
        });
        // Copied once from a static field of Recognition_Activity when the view is created, so
        // later changes to that field are not seen here.
        customer_id = Recognition_Activity.type_id;
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller ctv = (Controller) context.getApplicationContext();
                boolean isInternetPresent = ctv.isConnectingToInternet();

                if (isInternetPresent) {
                    tvNext.setTextColor(Color.parseColor("#ffffff"));
                    // Each tap re-reads the code, so the latest selection decides which activity
                    // starts.
                    if (valueRadioGroup.equals("")) {
                        Toast.makeText(context, "Please select given Buttons", Toast.LENGTH_SHORT).show();
                    } else if (valueRadioGroup.equals("4")) {

                        Intent it = new Intent(getActivity(), Register.class);
                        // The owner path tells Register its type through the "Type" extra; the
                        // sales path instead forwards the selection code.
                        it.putExtra("Type", "Chemist");

                        startActivity(it);

                    } else if (valueRadioGroup.equals("5")) {

                        Intent it2 = new Intent(getActivity(), Register_salesperson.class);
                        it2.putExtra("identifier_flag", valueRadioGroup);
                        startActivity(it2);
                    }

                } else {
                    ctv.showAlertDialog(context, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                }
            }
        });
        return rootView;
    }
}
