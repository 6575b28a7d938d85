/*
 * Shows the connected delivery persons of one type, read from the local SQLite table
 * gst_tbl_delivery_person. onCreateView picks the type from Flag, fills the public static
 * per-column lists from the query and then sorts rows by status. Connected rows feed the adapter's
 * name, label, address and mobile lists. The static lists are cleared and refilled on every
 * onCreateView, so they hold the rows of the most recently created instance for any code that
 * reads them.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Adapters.ConnectedDeliveryPersonMyConnectionsAdapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class DeliveryPersonMyConnectionFragment extends Fragment {
    /**
     * These lists run in parallel: index i in each holds the same row, since every cursor row
     * appends to all six in the same order.
     */
    public static ArrayList<String> delivery_Name = new ArrayList<>();
    public static ArrayList<String> delivery_status = new ArrayList<>();
    public static ArrayList<String> delivery_imei = new ArrayList<>();
    public static ArrayList<String> delivery_id = new ArrayList<>();
    public static ArrayList<String> delivery_address = new ArrayList<>();
    public static ArrayList<String> delivery_mobile = new ArrayList<>();
    public static ArrayList<String> DeliveryfilterImei = new ArrayList<>();
    String Name, address, Mobileno,Altmobileno;

    Context context;
    ListView lvConnectedChemist, lvSuggestedChemist;

    ArrayList<String> alName;
    ArrayList<String> alStatus;
    ArrayList<String> alNameSuggested;
    ArrayList<String> alSpec;
    FragmentManager fms;


    String status;
    String Imei = "", Empl_id;
    String Flag = "";
    ArrayList<String> DeliveryfilterconnectedName = new ArrayList<>();
    ArrayList<String> DeliveryfiltersuggestedName = new ArrayList<>();
    ArrayList<String> DeliveryfilterConnectedAddress = new ArrayList<>();
    ArrayList<String> Deliveryfiltermobileno = new ArrayList<>();

    /**
     * Flag "3" loads delsales_type 3 rows and any other value loads type 32. When the framework
     * recreates the fragment it uses the no-arg constructor: onCreateView then reads Flag back from
     * the arguments and takes the fragment manager it was added to.
     */
    public DeliveryPersonMyConnectionFragment(FragmentManager fm, String flag) {
        this.fms = fm;
        this.Flag = flag;
        // Storing the flag in the arguments lets it survive recreation through the no-arg
        // constructor, which cannot receive it.
        Bundle args = new Bundle();
        args.putString("flag", flag);
        setArguments(args);
    }

    public DeliveryPersonMyConnectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        if (getArguments() != null) {
            Flag = getArguments().getString("flag");
        }
        if (fms == null) {
            // Falls back to the manager this fragment was added to when the no-arg constructor
            // left fms unset.
            fms = getFragmentManager();
        }
        View rootView = inflater.inflate(R.layout.delivery_person_myconnections_fragment, container, false);

        lvConnectedChemist = (ListView) rootView.findViewById(R.id.lvConnectedChemist);

        alName = new ArrayList<>();
        alStatus = new ArrayList<>();
        alNameSuggested = new ArrayList<>();
        alSpec = new ArrayList<>();
        // The instance lists are cleared so that a repeated onCreateView on the same instance does
        // not append the rows twice.
        DeliveryfilterconnectedName.clear();
        DeliveryfiltersuggestedName.clear();
        DeliveryfilterConnectedAddress.clear();
        Deliveryfiltermobileno.clear();

        delivery_Name.clear();
        delivery_id.clear();
        delivery_address.clear();
        delivery_status.clear();
        delivery_mobile.clear();
        delivery_imei.clear();


        // load the delivery persons of the type given by Flag

        String getAllData = "";
        SQLiteDatabase database = DBAdapter.open();
        // Flag "3" selects delsales_type 3; any other flag selects 32, so only one type is shown
        // at a time.
        if (Flag.equals("3")) {
            getAllData = "select * from " + "gst_tbl_delivery_person" + " where " + "delsales_type" + " = " + 3 + ";";

        } else {
            getAllData = "select * from " + "gst_tbl_delivery_person" + " where " + "delsales_type" + " = " + 32 + ";";

        }

        Cursor c = database.rawQuery(getAllData, null);

        if (c != null) {
            while (c.moveToNext()) {

                // Each row's six columns are read by column name, so the order of columns in the
                // table does not matter.
                delivery_Name.add(c.getString(c.getColumnIndex("deliverypers_name")));
                delivery_id.add(c.getString(c.getColumnIndex("deliverypers_id")));
                delivery_address.add(c.getString(c.getColumnIndex("deliverypers_address")));
                delivery_imei.add(c.getString(c.getColumnIndex("delsales_imei")));
                delivery_status.add(c.getString(c.getColumnIndex("deliverypers_status")));
                delivery_mobile.add(c.getString(c.getColumnIndex("delsales_mobile")));

            }
        }

        for (int i = 0; i < delivery_status.size(); i++) {

            status = delivery_status.get(i);
            Name = delivery_Name.get(i);
            Imei = delivery_imei.get(i);
            Empl_id = delivery_id.get(i);
            address = delivery_address.get(i);
            Mobileno = delivery_mobile.get(i);
            // The status must equal "CONNECTED" exactly, case included. Connected rows get the
            // "View Profile" label plus their address and mobile, keeping the four adapter lists
            // the same length. Other rows go to the suggested names with their status text.
            if (status.equals("CONNECTED")) {
                DeliveryfilterconnectedName.add(Name);
                alStatus.add("View Profile");
                DeliveryfilterConnectedAddress.add(address);
                Deliveryfiltermobileno.add(Mobileno);
                Log.v("Check", Name);
            } else {
                DeliveryfiltersuggestedName.add(Name);
                alSpec.add(status);
            }
        }

        // The adapter gets the application context captured above and fms, taken from the
        // constructor or from getFragmentManager.
        ConnectedDeliveryPersonMyConnectionsAdapter adapter = new ConnectedDeliveryPersonMyConnectionsAdapter(context, DeliveryfilterconnectedName, alStatus, fms, DeliveryfilterConnectedAddress, Deliveryfiltermobileno);
        lvConnectedChemist.setAdapter(adapter);
        return rootView;
    }

}
