/*
 * Shows one row for each sales person name with a "VIEW PROFILE" label. Tapping the label opens
 * ConnectedSalesPersonMyConnectionsFragment for that row's mobile, name and address. Names,
 * mobiles and addresses are parallel lists matched by position, and the fragment is added into
 * frameLayout_connection and put on the back stack.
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

import in.fenterio.chemist.Fragments.ConnectedSalesPersonMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedSalesPersonMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    /**
     * alNameConnected sets the row count; salesfiltermobilno and salesfilteraddress must line up
     * with it index by index.
     */
    ArrayList<String> alNameConnected, alStatus;
    FragmentManager fragmentManager;
    ArrayList<String> salesfiltermobilno;
    ViewHolder holder;
    /**
     * Mobile, Name and Address are written by the click handler just before the fragment is
     * created.
     */
    String Mobile;
    String Name;
    String Address="";
    ArrayList<String> salesfilteraddress;

    public ConnectedSalesPersonMyConnectionsAdapter(Context context, ArrayList<String> name, ArrayList<String> status, FragmentManager fragmentManager, ArrayList<String> salesfiltermobilno, ArrayList<String> salesfilteraddress) {
        ctx = context;
        alNameConnected = name;
        alStatus = status;
        this.fragmentManager = fragmentManager;
        this.salesfiltermobilno = salesfiltermobilno;
        this.salesfilteraddress = salesfilteraddress;
    }

    @Override
    public int getCount() {
        return alNameConnected.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_connected_sales_person_adapter, null);
            // The holder stored in the tag lets a recycled view reuse its looked-up TextViews.
            convertView.setTag(holder);

            holder.tvConnectedName = (TextView) convertView.findViewById(R.id.tvConnectedName);
            holder.tvConnectedStatus = (TextView) convertView.findViewById(R.id.tvConnectedStatus);
        } else holder =(ViewHolder) convertView.getTag();

        holder.tvConnectedName.setTextSize(15);
        holder.tvConnectedName.setTextColor(Color.parseColor("#757575"));
        holder.tvConnectedName.setText(alNameConnected.get(position).toUpperCase());

        holder.tvConnectedStatus.setTextSize(12);
        holder.tvConnectedStatus.setText("View Profile".toUpperCase());
        // The view id carries the position; for example the third row's label has id 2, so a tap
        // reads index 2 from all three lists.
        holder.tvConnectedStatus.setId(position);
        holder.tvConnectedStatus.setTextColor(Color.parseColor("#53d86a"));


        // A new listener is set on every bind and replaces the one a recycled view already had.
        holder.tvConnectedStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                Mobile = salesfiltermobilno.get(id);
                Name = alNameConnected.get(id);
                Address=salesfilteraddress.get(id);
                ConnectedSalesPersonMyConnectionsFragment connectSalesfrag = new ConnectedSalesPersonMyConnectionsFragment(Mobile, Name,Address);
                // add keeps any fragment already in the container beneath the new one, and the
                // back stack entry lets Back remove the added profile.
                fragmentManager.beginTransaction()
                        .add(R.id.frameLayout_connection, connectSalesfrag)
                        .addToBackStack("tag")
                        .commit();    }
    });
        return convertView;
    }
    static class ViewHolder{
        TextView tvConnectedName,tvConnectedStatus;
    }
}
