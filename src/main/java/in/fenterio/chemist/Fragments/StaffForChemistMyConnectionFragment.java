/*
 * Builds the chemist-staff connection list from Jsonparser's chemist-staff lists. Every entry
 * whose status is exactly CONNECTED adds its name, mobile and address to three parallel lists plus
 * a View Profile label, and those four lists go to the adapter. Other entries add their name to
 * the suggested list and their status to alSpec. Every filter list is created new on each
 * onCreateView, so repeated calls never pile up entries.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Adapters.ConnectedStaffForChemistMyConnectionsAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class StaffForChemistMyConnectionFragment extends Fragment {

    //declaring global variable
    ListView lvConnectedForChemist,lvSuggestedForChemist;

    ArrayList<String> alName,alNameSuggested,alStatus,alSpec;
    Context context;

    //JSON ARRAYLIST DECLARATION
    public static ArrayList<String> sales_Name = new ArrayList<>();
    public static ArrayList<String> sales_status = new ArrayList<>();
    public static ArrayList<String> sales_imei = new ArrayList<>();
    public static ArrayList<String> sales_id = new ArrayList<>();
    public static ArrayList<String> sales_address = new ArrayList<>();
    public static ArrayList<String> sales_mobile = new ArrayList<>();

    String address = "", status, Name, Imei, mobile;

    ArrayList<String> salesfilterconnectedName, salesfilterconnectedmobile, salesfilterconnectedaddress;
    ArrayList<String> salesfiltersuggestedName;
    /**
     * Static, so all instances share it; each onCreateView replaces it with a new empty list,
     * which drops whatever it held before.
     */
    public static ArrayList<String> salesfilterImei;

    FragmentManager fms;

    public StaffForChemistMyConnectionFragment() {
    }

    public StaffForChemistMyConnectionFragment(FragmentManager fms) {
        this.fms = fms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        // Falls back to the fragment manager that hosts this fragment when the no-arg constructor
        // was used, as happens when the system recreates the fragment.
        if (fms == null) {
            fms = getFragmentManager();
        }
        View rootView = inflater.inflate(R.layout.staff_for_chemist_myconnections_fragment, container, false);

        //Assigning view id to varible
        lvConnectedForChemist = rootView.findViewById(R.id.lvConnectedChemist);
        lvSuggestedForChemist = rootView.findViewById(R.id.lvSuggestedChemist);

        //Intializing Arraylist
        alName = new ArrayList<>();
        alStatus = new ArrayList<>();
        alNameSuggested = new ArrayList<>();
        alSpec = new ArrayList<>();

        // New lists on every call, so a rebuilt view starts from empty rather than appending to
        // the previous pass.
        salesfiltersuggestedName = new ArrayList<>();
        salesfilterImei = new ArrayList<>();
        salesfilterconnectedName = new ArrayList<>();
        salesfilterconnectedmobile = new ArrayList<>();
        salesfilterconnectedaddress = new ArrayList<>();

        // These assignments share Jsonparser's lists rather than copying them. The lists must be
        // filled, and each must be at least as long as the status list, before this view is
        // created.
        sales_Name = Jsonparser.chemstaff_Name;
        sales_id = Jsonparser.chemstaff_employee_id;
        sales_address = Jsonparser.chemstaff_address;
        sales_imei = Jsonparser.chemstaff_imei;
        sales_status = Jsonparser.chemstaff_constatus;
        sales_mobile = Jsonparser.chemstaff_Mobile;

        //Adding String Values to Arraylist
        alName.add(new String("Chemist 1")); alName.add(new String("Chemist 2")); alName.add(new String("Chemist 3")); alName.add(new String("Chemist 4"));
        alNameSuggested.add(new String("Chemist 1")); alNameSuggested.add(new String("Chemist 2")); alNameSuggested.add(new String("Chemist 3"));
        alSpec.add(new String("View Profile")); alSpec.add(new String("View Profile")); alSpec.add(new String("View Profile"));

        //Finding the Connected and Suggested contact for sales person
        for(int i = 0; i < sales_status.size(); i++){
            // Example: statuses CONNECTED, INVITED give one connected row from index 0 with its
            // mobile and address. The index 1 name goes to the suggested list, and INVITED becomes
            // alSpec's fourth item after the three placeholders. A null status throws at the
            // equals check below.
            status = sales_status.get(i);
            Name = sales_Name.get(i);
            Imei = sales_imei.get(i);

            address = sales_address.get(i);
            mobile = sales_mobile.get(i);

            if(status.equals("CONNECTED")){
                salesfilterconnectedName.add(Name);
                salesfilterconnectedmobile.add(mobile);
                // One label per connected name keeps alStatus aligned by index with the name,
                // mobile and address lists.
                alStatus.add("View Profile");
                salesfilterconnectedaddress.add(address);
                Log.v("Check", Name);
            }else{
                salesfiltersuggestedName.add(Name);
                alSpec.add(status);
            }

        }

        //Assigning values to the adapter
        ConnectedStaffForChemistMyConnectionsAdapter consalesChemMyConnAdapter = new ConnectedStaffForChemistMyConnectionsAdapter(context, salesfilterconnectedName, alStatus, fms, salesfilterconnectedmobile, salesfilterconnectedaddress);

        // The adapter reads the four lists by position, so they stay aligned only because the loop
        // appends to all of them in the same branch.
        lvConnectedForChemist.setAdapter(consalesChemMyConnAdapter);

        return rootView;
    }

}
