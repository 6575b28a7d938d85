/*
 * Shows a connected staff member's name and mobile number. The constructor stores address, name
 * and mobile, and onCreateView writes the name and mobile into the inflated layout.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedStaffForChemistMyConnectionsFragment extends Fragment
{
    ListView lvChemistDetails;
    ArrayList<String> alProductName;
    Context context;
    TextView tvAddress,textViewAddress,textViewName,textViewPhone,textViewMobile,tvName,tvMobile;
    String mobile;
        String StrName, StrAddress;


        /**
         * The argument order is address, name, mobile, which is the reverse of the salesperson
         * fragment's mobile, name, address. Callers must pass the values in this order.
         */
        public ConnectedStaffForChemistMyConnectionsFragment(String address,String name, String mobile) {

          this.StrAddress = address;
          this.StrName = name;
          this.mobile = mobile;
        }

        public ConnectedStaffForChemistMyConnectionsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            super.onCreateView(inflater, container, savedInstanceState);
            // This requires an attached activity, because getActivity() is dereferenced directly.
            context = getActivity().getApplicationContext();

            View rootView = inflater.inflate(R.layout.fragment_view_connected_staff_chemist_my_connections, container, false);
            alProductName=new ArrayList<String>();
            textViewName=(TextView)rootView.findViewById(R.id.tvName);
            textViewPhone=(TextView)rootView.findViewById(R.id.tvPhone);


            // StrName and mobile are null here if the no-arg constructor was used.
            textViewName.setText(StrName);
            textViewPhone.setText(mobile);


            return rootView;
        }

}
