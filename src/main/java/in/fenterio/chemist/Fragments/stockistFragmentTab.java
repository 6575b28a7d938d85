/*
 * Lets the user pick a role from a radio group and opens the matching registration screen when
 * Next is tapped. The radio listener turns the checked button into a code from "1" to "4" in
 * valueRadioGroup, and the Next handler reads that code later, so the two only share that field.
 * Next first checks connectivity through the application's Controller, then sends "1" to Register
 * with the type "Stockist" and every other code to Register_salesperson. If no role has been
 * picked, it shows a toast instead.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import in.fenterio.chemist.library.LiveButton;

public class stockistFragmentTab extends Fragment{
    LiveButton tvNext;
    TextView tvAboutUrSelf;
    Context ctx;
    ActionBar actionBar;
    RadioGroup radio_group;
    RadioButton owner;
    RadioButton sales_person;
    RadioButton delivery_person;

    Boolean statusRadioGroupIndex_owner;
    /**
     * Stays empty until a listed button is checked: "1" owner, "2" sales person, "3" delivery
     * person, "4" sales executive.
     */
    public String  valueRadioGroup="";
    SharedPreferences pref;
    String customer_id="";
    String deliveryperson;
    String salesperson;
    String strowner;
    String salesexecutive;

    @Override
    public View onCreateView (final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.activity_identifier, container, false);

        ctx=getActivity();
        // Opens the same "zomed_pref" preferences file that the cancelled-order adapter reads.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        radio_group = (RadioGroup) rootView.findViewById(R.id.radioIdentification);
        owner = (RadioButton) rootView.findViewById(R.id.rbOwner);
        sales_person  = (RadioButton) rootView.findViewById(R.id.rbSalesPerson);
        delivery_person  = (RadioButton) rootView.findViewById(R.id.rbDeliveryPerson);

        tvNext = (LiveButton) rootView.findViewById(R.id.tvNextButton);
        tvAboutUrSelf = (TextView) rootView.findViewById(R.id.tvAboutUrSelf);

        // Maps the chosen role to the identifier flag passed on to registration
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = (RadioButton) rootView.findViewById(group.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = radioButton.isChecked();

                // The code changes only when the looked-up button reports checked; an id outside
                // the four branches keeps the previous code.
                if (statusRadioGroupIndex_owner) {
                    if (R.id.rbOwner == radioButton.getId()) {
                        valueRadioGroup = "1";
                        strowner="owner";
                    }else if ( R.id.rbSalesPerson == radioButton.getId() ) {
                        valueRadioGroup = "2";
                        salesperson="Salesperson";
                    }else if ( R.id.rbDeliveryPerson == radioButton.getId() ) {
                        valueRadioGroup = "3";
                        deliveryperson="Deliveryperson";
                    }else if ( R.id.rbsalesexecutive == radioButton.getId() ) {
                        valueRadioGroup = "4";
                        salesexecutive="Salesexecutive";
                    }
                }
            }

        });

        // Copied once, when the view is built, so later changes to Recognition_Activity.type_id
        // are not seen here.
        customer_id=Recognition_Activity.type_id;

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the app's Application class to be Controller, or this throws
                // ClassCastException.
                Controller controller = (Controller) ctx.getApplicationContext();
                // Returning here, before the selection is read, means no screen opens while
                // offline.
                if (!controller.isConnectingToInternet()) {
                    controller.showAlertDialog(ctx, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                    return;
                }
                tvNext.setTextColor(Color.parseColor("#ffffff"));
                    if (!valueRadioGroup.equals("")) {
                        if (valueRadioGroup.equals("1")) {
                            Intent intent_chemist = new Intent(getActivity(), Register.class);
                            // Only the owner route clears the activities above the target and
                            // starts it in a new task; the other routes use default flags.
                            intent_chemist.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Register gets the fixed type "Stockist" rather than the role code.
                            intent_chemist.putExtra("Type", "Stockist");
                            startActivity(intent_chemist);
                        } else if(valueRadioGroup.equals("2"))
                        {
                            Intent intent_salesperson = new Intent(getActivity(), Register_salesperson.class);
                            // The three non-owner roles open the same screen and differ only in
                            // this extra; for example, a delivery person sends "3".
                            intent_salesperson.putExtra("identifier_flag",valueRadioGroup);
                            startActivity(intent_salesperson);

                        } else if(valueRadioGroup.equals("3"))
                        {
                            Intent intent_deliveryperson = new Intent(getActivity(), Register_salesperson.class);
                            intent_deliveryperson.putExtra("identifier_flag",valueRadioGroup );
                            startActivity(intent_deliveryperson);

                        }
                        else if(valueRadioGroup.equals("4"))
                        {
                            Intent intent_salesexecutive = new Intent(getActivity(), Register_salesperson.class);
                            intent_salesexecutive.putExtra("identifier_flag",valueRadioGroup );
                            startActivity(intent_salesexecutive);

                        }
                    }else
                        {
                        // Reached when valueRadioGroup is still "", meaning no listed role was
                        // checked.
                        Toast.makeText(ctx,"Please select given buttons ", Toast.LENGTH_SHORT).show();
                    }



            }});

        return rootView;
    }

}
