/*
 * Shows one row for each staff name with its status text, and tapping the status opens
 * ConnectedStaffForChemistMyConnectionsFragment with that row's address, name and mobile. Names,
 * statuses, mobiles and addresses are parallel lists matched by position, and the fragment is
 * added into frameLayout_connection on the back stack.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Fragments.ConnectedStaffForChemistMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedStaffForChemistMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> salesfilterconnectedmobile;
    ArrayList<String> salesfilterconnectedaddress;
    /**
     * alName sets the row count; alStatus, salesfilterconnectedmobile and
     * salesfilterconnectedaddress are read at the same index and need at least as many entries.
     */
    ArrayList<String> alName, alStatus;
    FragmentManager fragmentManager;
    /**
     * Address, Name and mobile are set by the click handler from the tapped row before the
     * fragment is built.
     */
    String mobile = "";
    String Name;
    String Address;
    public ConnectedStaffForChemistMyConnectionsAdapter(Context context, ArrayList<String> name, ArrayList<String> status, FragmentManager fragmentManager, ArrayList<String> salesfilterconnectedmobile, ArrayList<String> salesfilterconnectedaddress) {
        this.ctx = context;
        this.alName = name;
        this.alStatus = status;
        this.salesfilterconnectedmobile = salesfilterconnectedmobile;
        this.fragmentManager = fragmentManager;
        this.salesfilterconnectedaddress = salesfilterconnectedaddress;
    }

    @Override
    public int getCount() {
        return alName.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The view is inflated only when none is passed in. Text, tag and listener are set on every
        // call, so a recycled view shows the values of the current position.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_connected_staff_for_chemist_adapter, null);
        }

            // There is no view holder, so both views are looked up on every call.
            TextView tvconnectedName = (TextView) view.findViewById(R.id.tvConnectedName);
            TextView tvconnectedStatus = (TextView) view.findViewById(R.id.tvConnectedStatus);

            tvconnectedName.setTextSize(15);
            tvconnectedName.setTextColor(Color.BLACK);
            tvconnectedName.setText(alName.get(i));


            // The view tag holds the row position so onClick can read the matching address, name
            // and mobile.
            tvconnectedStatus.setTag(i);
            tvconnectedStatus.setTextSize(15);
            tvconnectedStatus.setTextColor(Color.parseColor("#8DC53E"));
            tvconnectedStatus.setText(alStatus.get(i));

            tvconnectedStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set to the position as a boxed Integer, so a tap on the fourth
                    // row reads index 3 from the address, name and mobile lists.
                    int id = (Integer) v.getTag();
                    Address = salesfilterconnectedaddress.get(id);
                    Name = alName.get(id);
                    mobile = salesfilterconnectedmobile.get(id);

                    // This constructor takes address, name and then mobile, which is not the order
                    // the sales person fragment uses (mobile, name, address).
                    ConnectedStaffForChemistMyConnectionsFragment connectStaffForChemistfrag = new ConnectedStaffForChemistMyConnectionsFragment(Address, Name, mobile);
                    // add keeps earlier fragments in the container, and addToBackStack lets Back
                    // pop this fragment off.
                    fragmentManager.beginTransaction()
                            .add(R.id.frameLayout_connection, connectStaffForChemistfrag)
                            .addToBackStack("tag")
                            .commit();
                }
            });

        return view;
    }
}
