/*
 * Lists connected delivery persons by name, with a "View Profile" link on each row. Name, address
 * and mobile come from parallel lists indexed by position. Clicking the link reads that position
 * back from the link's view id and adds a ConnectedDeliveryPersonMyConnectionsFragment for that
 * person over the connection frame.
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

import in.fenterio.chemist.Fragments.ConnectedDeliveryPersonMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedDeliveryPersonMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alNameConnected, alStatus,DeliveryfilterConnectedAddress,deliveryfiltermobileno;
    FragmentManager fragmentManager;
    ViewHolder holder;
    /**
     * These hold the last clicked person's details, and each click overwrites them.
     */
    String Address,Name,mobile="";

    public ConnectedDeliveryPersonMyConnectionsAdapter(Context context, ArrayList<String> alNameConnected, ArrayList<String> alStatus, FragmentManager fms,ArrayList<String> DeliveryfilterConnectedAddress,ArrayList<String> deliveryfiltermobileno) {
        this.ctx = context;
        this.alNameConnected = alNameConnected;
        this.alStatus = alStatus;
        fragmentManager = fms;
        this.DeliveryfilterConnectedAddress = DeliveryfilterConnectedAddress;
        this.deliveryfiltermobileno = deliveryfiltermobileno;
    }

    @Override
    public int getCount() {
        // The row count follows the name list. The address and mobile lists must be at least as
        // long, since a click indexes them with the same position.
        return alNameConnected.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Stored on the row view as its tag, so findViewById runs only once per inflated view.
     */
    static class ViewHolder {
        TextView tvConnectedName, tvConnectedStatus;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vGroup) {
        holder = null;
        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.listview_connected_delivery_person_adapter,null);
            view.setTag(holder);
            holder.tvConnectedName = view.findViewById(R.id.tvConnectedName);
            holder.tvConnectedStatus = view.findViewById(R.id.tvConnectedStatus);

        } else {
            holder = (ViewHolder) view.getTag();
            view.setTag(holder);
        }

        holder.tvConnectedName.setTextSize(15);
        holder.tvConnectedName.setTextColor(Color.parseColor("#757575"));
        holder.tvConnectedName.setText(alNameConnected.get(pos));

        holder.tvConnectedStatus.setTextSize(12);
        holder.tvConnectedStatus.setText("View Profile");
        holder.tvConnectedStatus.setTextColor(Color.parseColor("#53d86a"));

        // The link's view id carries the row position to the listener. It is reset on every call
        // because a recycled view may have held another position.
        holder.tvConnectedStatus.setId(pos);

        holder.tvConnectedStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For row 4, setId(4) above makes q equal 4, so the fragment gets the fifth name,
                // address and mobile.
                int q = view.getId();

                Address = DeliveryfilterConnectedAddress.get(q);
                Name = alNameConnected.get(q);
                mobile = deliveryfiltermobileno.get(q);

                ConnectedDeliveryPersonMyConnectionsFragment fragment = new ConnectedDeliveryPersonMyConnectionsFragment(Name, Address,mobile);
                // add places the fragment on top of what frameLayout_connection already shows
                // instead of replacing it, and back removes it.
                fragmentManager.beginTransaction()
                        .add(R.id.frameLayout_connection, fragment)
                        .addToBackStack("tag").commit();
            }
        });


        return view;
    }
}
