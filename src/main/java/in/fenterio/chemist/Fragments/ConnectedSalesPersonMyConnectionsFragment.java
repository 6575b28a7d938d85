/*
 * Shows a connected salesperson's name and mobile number. The constructor stores the values, and
 * onCreateView copies name and mobile into two text views of the inflated layout.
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

public class ConnectedSalesPersonMyConnectionsFragment extends Fragment
{
    ListView lvChemistDetails;
    ArrayList<String> alDate,alOrderCode,alQuantity;
    Context context;
    TextView tvAddress,tvMobile,tvName;
    String mobile,name,address;
    String StrName, StrAddress;


        public ConnectedSalesPersonMyConnectionsFragment(String mobile, String name, String address) {
           this.mobile = mobile;
           this.name = name;
           this.address = address;

        }

    /**
     * The no-arg constructor leaves name, mobile and address null, so the labels receive null
     * values.
     */
    public ConnectedSalesPersonMyConnectionsFragment() {

    }

    @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            super.onCreateView(inflater, container, savedInstanceState);
            context = getActivity().getApplicationContext();

            View rootView = inflater.inflate(R.layout.fragment_view_connected_sales_person_my_connections, container, false);
            // These lists are recreated empty every time the view is built, and nothing in this
            // class fills them.
            alOrderCode=new ArrayList<>();
            alDate=new ArrayList<>();
           alQuantity=new ArrayList<>();

            tvName = (TextView) rootView.findViewById(R.id.tvName);
            // The mobile number is shown in the view whose id is tvPhone.
            tvMobile=(TextView)rootView.findViewById(R.id.tvPhone);
            tvName.setText(name);
            tvMobile.setText(mobile);

            return rootView;
        }

}
