/*
 * Shows the salesperson's connected contacts. onCreateView reads the parallel lists that
 * Jsonparser holds in static fields and walks them by one shared index. It sorts each entry into a
 * connected group or a suggested group by its status string. Only the connected group reaches the
 * screen, through an adapter that gets four lists kept in step: name, label, mobile and address.
 * Jsonparser must be filled before the view is built, since an empty status list leaves the list
 * view empty.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Adapters.ConnectedSalesPersonMyConnectionsAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SalesPersonMyConnectionFragment extends Fragment {

    //declaring global variable
    ListView lvConnectedChemist,lvSuggestedChemist;
    TextView tvAssignArea;
    ArrayList<String> alName,alNameSuggested,alStatus,alSpec;
    Context context;

    //Jason Parser Array Intiallize
    public static ArrayList<String> sales_Name = new ArrayList<>();
    /**
     * These static fields are pointed at Jsonparser's own lists in onCreateView, so they share
     * whatever Jsonparser holds rather than copying it.
     */
    public static ArrayList<String> sales_status = new ArrayList<>();
    public static ArrayList<String> sales_imei = new ArrayList<>();
    public static ArrayList<String> sales_id = new ArrayList<>();
    public static ArrayList<String> sales_address = new ArrayList<>();
    public static ArrayList<String> sales_mobile = new ArrayList<>();

    //JSON Values
    String address = "", status, Name, Imei, mobileno;

    /**
     * These lists are filled in onCreateView. The connected list is cleared first; the suggested
     * list is not, so each call on the same instance appends to what is already there.
     */
    ArrayList<String> salesfilterconnectedName = new ArrayList<>();
    ArrayList<String> salesfiltersuggestedName = new ArrayList<>();
    /**
     * Static, so every instance of the fragment shares it; onCreateView only appends the imei of
     * each non-connected entry and never clears it.
     */
    public static ArrayList<String> salesfilterImei = new ArrayList<>();
    ArrayList<String> salesfiltermobilno = new ArrayList<>();
    ArrayList<String> salesfilteraddress = new ArrayList<>();

    FragmentManager fms;

    /**
     * fms is handed straight to the adapter; when the fragment is built through the no-arg
     * constructor it stays null.
     */
    public SalesPersonMyConnectionFragment(FragmentManager fms) {
        this.fms = fms;
    }

    public SalesPersonMyConnectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        View rootView = inflater.inflate(R.layout.sales_person_myconnections_fragment, container, false);

        //Assigning view id to varible
        lvConnectedChemist = rootView.findViewById(R.id.lvConnectedSalesPerson);

        //Intializing Arraylist
        alName = new ArrayList<>();
        alStatus = new ArrayList<>();
        alNameSuggested = new ArrayList<>();
        alSpec = new ArrayList<>();
        // Cleared so a rebuilt view does not show the previous pass's connected entries; alStatus
        // is recreated above to match, so the four adapter lists start equally empty.
        salesfilterconnectedName.clear();
        salesfiltermobilno.clear();
        salesfilteraddress.clear();

        sales_Name = Jsonparser.salesName;
        sales_id = Jsonparser.salesid;
        sales_address = Jsonparser.salesaddress;
        sales_imei = Jsonparser.salesimei;
        sales_status = Jsonparser.salesstatus;
        sales_mobile = Jsonparser.salesmobile;

        //Adding String Values to Arraylist
        alName.add(new String("Chemist 1")); alName.add(new String("Chemist 2")); alName.add(new String("Chemist 3")); alName.add(new String("Chemist 4"));
        alNameSuggested.add(new String("Chemist 1")); alNameSuggested.add(new String("Chemist 2")); alNameSuggested.add(new String("Chemist 3"));
        // alSpec starts with three placeholder labels, so statuses appended by the loop begin at
        // index 3.
        alSpec.add(new String("View Profile")); alSpec.add(new String("View Profile")); alSpec.add(new String("View Profile"));

        //Finding the Connected and Suggested contact for sales person
        for(int i = 0; i < sales_status.size(); i++){
            // The loop runs to sales_status's size and reads the same index from the name, imei,
            // mobile and address lists, so each must be at least as long or get() throws
            // IndexOutOfBoundsException. Example: statuses CONNECTED, PENDING, CONNECTED put
            // entries 0 and 2 in the connected lists and entry 1's name in the suggested list,
            // with PENDING becoming alSpec's fourth item.
            status = sales_status.get(i);
            Name = sales_Name.get(i);
            Imei = sales_imei.get(i);

            mobileno = sales_mobile.get(i);
            address = sales_address.get(i);

            // The match is exact and case-sensitive, so any other value counts as suggested,
            // including lowercase "connected". A null status throws here.
            if(status.equals("CONNECTED")){
                salesfilterconnectedName.add(Name);
                // One label per connected name keeps alStatus index-aligned with the name, mobile
                // and address lists passed to the adapter.
                alStatus.add("View Profile");
                //Adding values of mobile number and address to list
                salesfiltermobilno.add(mobileno);
                salesfilteraddress.add(address);

                Log.v("Check", Name);
            }else{
                salesfiltersuggestedName.add(Name);
                alSpec.add(status);
                salesfilterImei.add(Imei);
            }

        }


        // The adapter reads the four lists by position, so they line up only because the loop
        // appends to all of them in the same branch.
        ConnectedSalesPersonMyConnectionsAdapter conSalesMyConnAdapter = new ConnectedSalesPersonMyConnectionsAdapter(context, salesfilterconnectedName, alStatus, fms, salesfiltermobilno, salesfilteraddress);

        lvConnectedChemist.setAdapter(conSalesMyConnAdapter);


        return rootView;
    }

}
