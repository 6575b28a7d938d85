/*
 * Shows a connected delivery person's name and mobile number. The values come from the fragment's
 * argument bundle rather than from fields, so they survive the framework recreating the fragment.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedDeliveryPersonMyConnectionsFragment extends Fragment {
    Context context;
    ListView lvChemistDetails;
    ArrayList<String> alOrderCode;
    ArrayList<String> alDate;
    ArrayList<String> alQuantity;
    TextView textViewName,tvAddress,tvMobile,tvName,tvnamemiddle;
    String StrName, StrAddress, mobile;

    /**
     * The framework recreates the fragment through this constructor, after a rotation or a process
     * restore; onCreateView reads the details from the arguments it keeps.
     */
    public ConnectedDeliveryPersonMyConnectionsFragment() {
    }

    /**
     * Stores the details under the keys name, address and mobile, which onCreateView reads back.
     */
    public ConnectedDeliveryPersonMyConnectionsFragment(String name, String address, String mobile) {
        super();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("address", address);
        args.putString("mobile", mobile);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Assumes getArguments is non-null. That holds when the fragment came from the
        // three-argument constructor or was restored from one built that way.
        context = getActivity().getApplicationContext();
        StrName = getArguments().getString("name");
        StrAddress = getArguments().getString("address");
        mobile = getArguments().getString("mobile");

        View view=inflater.inflate(R.layout.fragment_view_connected_delivery_person_my_connections, container, false);



        alOrderCode = new ArrayList<String>();
        alDate = new ArrayList<String>();
        alQuantity = new ArrayList<String>();

        tvName = (TextView) view.findViewById(R.id.tvName);
        textViewName = (TextView) view.findViewById(R.id.textViewName);
        tvnamemiddle = (TextView) view.findViewById(R.id.tvnamemiddle);
        // The mobile number is shown in the view with id tvPhone.
        tvMobile= (TextView) view.findViewById(R.id.tvPhone);

        tvName.setText(StrName);
        // The mobile, textViewName and tvnamemiddle views get the same grey used for text on the
        // other connection screens.
        tvMobile.setTextColor(Color.parseColor("#757575"));
        textViewName.setTextColor(Color.parseColor("#757575"));
        tvnamemiddle.setTextColor(Color.parseColor("#757575"));
        tvMobile.setText(mobile);

        return view;
    }

}
