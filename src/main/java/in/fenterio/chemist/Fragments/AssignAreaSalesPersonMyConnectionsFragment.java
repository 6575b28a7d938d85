/*
 * Shows a list of sales persons together with an area spinner and a search box. onCreateView fills
 * both lists with fixed strings. The sales-person list feeds the list adapter and the autocomplete
 * suggestions; the area list feeds the spinner. Choosing an area stores it in the static
 * spnrSearchAreaValue and in the adapter's static selectedspinnervalue list, then redraws the list
 * so the adapter can read the new choice.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.Adapters.AssignAreaSalesPersonMyConnectionsAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class AssignAreaSalesPersonMyConnectionsFragment extends Fragment {

    ListView lvSalesPersonAssign;
    Spinner spnrSearchArea;
    AutoCompleteTextView actvSearchSalesPerson;
    ArrayList<String> alSalesPerson;
    /**
     * Static, so the last chosen area stays readable from other classes after this fragment is
     * gone. It is empty until the spinner reports a selection.
     */
    public static String spnrSearchAreaValue = "";
    /**
     * Reallocated with 200 false entries on every onCreateView, which drops any earlier checks.
     * The list holds 24 rows, well within that size.
     */
    public static boolean[] checkboxAssignArea;
    Context context;
    SharedPreferences sharedpreferences;
    ArrayList<String>alForSearchArea,alArea;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The application context, rather than the activity, is what the adapters and the spinner
        // receive.
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_assign_area_sales_person_my_connections, container, false);
        sharedpreferences = getActivity().getSharedPreferences("MedIn", Context.MODE_PRIVATE);
        alSalesPerson =new ArrayList<>();
        alArea=new ArrayList<>();
        alForSearchArea=new ArrayList<>();
        checkboxAssignArea = new boolean[200];


        lvSalesPersonAssign = (ListView) view.findViewById(R.id.lvSalesPersonAssign);
        spnrSearchArea = (Spinner) view.findViewById(R.id.spnrSelectAreaName);
        actvSearchSalesPerson = (AutoCompleteTextView) view.findViewById(R.id.actvSearchSalesPerson);

        // The same twelve names are added twice, giving 24 rows. The autocomplete is built on this
        // same list, so it receives all 24 entries.
        alSalesPerson.add(new String("Sales Person 1"));
        alSalesPerson.add(new String("Sales Person 2"));
        alSalesPerson.add(new String("Sales Person 3"));
        alSalesPerson.add(new String("Sales Person 4"));
        alSalesPerson.add(new String("Sales Person 5"));
        alSalesPerson.add(new String("Sales Person 6"));
        alSalesPerson.add(new String("Sales Person 7"));
        alSalesPerson.add(new String("Sales Person 8"));
        alSalesPerson.add(new String("Sales Person 9"));
        alSalesPerson.add(new String("Sales Person 10"));
        alSalesPerson.add(new String("Sales Person 11"));
        alSalesPerson.add(new String("Sales Person 12"));
        alSalesPerson.add(new String("Sales Person 1"));
        alSalesPerson.add(new String("Sales Person 2"));
        alSalesPerson.add(new String("Sales Person 3"));
        alSalesPerson.add(new String("Sales Person 4"));
        alSalesPerson.add(new String("Sales Person 5"));
        alSalesPerson.add(new String("Sales Person 6"));
        alSalesPerson.add(new String("Sales Person 7"));
        alSalesPerson.add(new String("Sales Person 8"));
        alSalesPerson.add(new String("Sales Person 9"));
        alSalesPerson.add(new String("Sales Person 10"));
        alSalesPerson.add(new String("Sales Person 11"));
        alSalesPerson.add(new String("Sales Person 12"));

        alForSearchArea.add(new String("Pune"));
        alForSearchArea.add(new String("Darbhanga"));
        alForSearchArea.add(new String("CSTM"));
        alForSearchArea.add(new String("SST"));

        final AssignAreaSalesPersonMyConnectionsAdapter adapterAssignAreaSalesPerson = new AssignAreaSalesPersonMyConnectionsAdapter(context, alSalesPerson);
        lvSalesPersonAssign.setAdapter(adapterAssignAreaSalesPerson);

        spnrSearchArea.setPrompt("Select Area Name");
        ArrayAdapter adapterSpnrSearchArea = new ArrayAdapter (context, R.layout.spinner_item_select, alForSearchArea);
        adapterSpnrSearchArea.setDropDownViewResource(R.layout.spinner_dropdown_value);
        spnrSearchArea.setAdapter(adapterSpnrSearchArea);

        spnrSearchArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Every selection is handled, including the first area and the call the spinner
                // makes for its initial selection. Clearing before adding keeps at most one area
                // in the adapter's shared selection.
                AssignAreaSalesPersonMyConnectionsAdapter.selectedspinnervalue.clear();
                //To store the data of spinner.
                int position = spnrSearchArea.getSelectedItemPosition();
                // Reads the position from the spinner rather than from arg2. For example, choosing
                // the third entry gives position 2 and stores "CSTM".
                spnrSearchAreaValue = alForSearchArea.get(position);
                AssignAreaSalesPersonMyConnectionsAdapter.selectedspinnervalue.add(spnrSearchAreaValue);
                adapterAssignAreaSalesPerson.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ArrayAdapter<String> adapterSearchSalesPerson = new ArrayAdapter<String>(context,
                android.R.layout.select_dialog_item, alSalesPerson);

        // A non-empty "flag" preference only triggers an extra redraw of the list. A missing flag
        // reads as empty and skips it.
        if (!sharedpreferences.getString("flag", "").equals("") ) {
            adapterAssignAreaSalesPerson.notifyDataSetChanged();
        }

        actvSearchSalesPerson.setAdapter(adapterSearchSalesPerson);
        // Suggestions appear after a single typed character.
        actvSearchSalesPerson.setThreshold(1);

        return view;
    }
}
