/*
 * Binds a list of suggested chemists, one row per index across several parallel string lists, and
 * opens a profile fragment when a row's status text is tapped. getView fills the name and status
 * views through a ViewHolder stored as the row's tag, and records the row position as the status
 * view's id. The click listener reads that id back to pick the same index from every list. It
 * passes those values to the profile fragment, which replaces the suggestions container and goes
 * on the back stack.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.fenterio.chemist.Fragments.ChemistMyConnectionFragment;
import in.fenterio.chemist.Fragments.ViewProfileSuggestedChemistMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SuggestedChemistMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alNameSuggested ;
    ArrayList<String> alSpec ;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String Employee_id_from,Employee_id_to;
    FragmentManager fragmentManager ;
    ViewHolder holder;
    String Imei="",Name="",Address,Mobileno,Altmobileno,Idtosend,requestStatus="";
    ArrayList<String> chemistImei ;
    ArrayList<String> chemfilterId ;
    ArrayList<String> chemfilterAddress ;
    ArrayList<String> chemfilterMobileno ;
    ArrayList<String> chemfilteraltMobileno ;


    /**
     * Keeps references to the caller's lists rather than copying them, so later changes to those
     * lists show up on the next bind; chemfilterImei is stored as chemistImei.
     */
    public SuggestedChemistMyConnectionsAdapter(Context context, ArrayList<String> alName, ArrayList<String> alSpec , FragmentManager fm  ,
                                                ArrayList<String> chemfilterImei , ArrayList<String> chemfilterId,ArrayList<String> chemfilterAddress,ArrayList<String> chemfilteraltMobileno,ArrayList<String> chemfilterMobileno ) {
        this.ctx = context;
        this.alNameSuggested = alName;
        this.alSpec = alSpec ;
        fragmentManager = fm;
        this.chemistImei = chemfilterImei ;
        this.chemfilterId = chemfilterId ;
        this.chemfilterAddress = chemfilterAddress ;
        this.chemfilteraltMobileno = chemfilteraltMobileno ;
        this.chemfilterMobileno = chemfilterMobileno ;
    }

    @Override
    public int getCount() {
        // The row count follows the name list alone; a shorter status, id, IMEI, address or phone
        // list throws IndexOutOfBoundsException when its row is bound or clicked.
        return alNameSuggested.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    View view;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Preferences are opened again on every bind, and the user_id read below becomes the
        // sender id handed to the profile fragment.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        holder=null;

        if(convertView == null){

            LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             holder = new ViewHolder();
            convertView = vi.inflate(R.layout.listview_suggested_chemist_adapter, null);
            convertView.setTag(holder);

            holder.tvSuggestedName = (TextView) convertView.findViewById(R.id.tvSuggestedName);
            holder.tvSuggesedSpec = (TextView) convertView.findViewById(R.id.tvSuggestedSpec);
        }
        else
        {
            holder= (ViewHolder) convertView.getTag();
        }

        holder.tvSuggestedName.setTextSize(15);
        holder.tvSuggestedName.setTextColor(Color.parseColor("#757575"));
        holder.tvSuggestedName.setText(alNameSuggested.get(position).toUpperCase());
        holder.tvSuggesedSpec.setTextSize(12);
        // A status of pending in any letter case, such as Pending, is shown as VIEW PROFILE; any
        // other status is shown upper-cased, so sent becomes SENT.
        if(alSpec.get(position).equalsIgnoreCase("pending"))
            holder.tvSuggesedSpec.setText("VIEW PROFILE");
        else {
            holder.tvSuggesedSpec.setText(alSpec.get(position).toUpperCase());
        }
        holder.tvSuggesedSpec.setTextColor(Color.parseColor("#53d86a"));
        holder.tvSuggesedSpec.setTag(position);
        // the row position is read back from the view id in onClick
        holder.tvSuggesedSpec.setId(position);
        Employee_id_to = chemfilterId.get(position);
        edit.putString("Employee_id_to",Employee_id_to);
        // Employee_id_from is a field shared by all rows, so a click sends whatever value the most
        // recent bind read.
        Employee_id_from =pref.getString("user_id","");

        holder.tvSuggesedSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status view last bound to row 3 has id 3, so every value below comes from
                // index 3 of its list.
                int id =v.getId();
                Imei = chemistImei.get(id);
                Name= alNameSuggested.get(id);
                Address= chemfilterAddress.get(id);
                Mobileno= chemfilterMobileno.get(id);
                Altmobileno= chemfilteraltMobileno.get(id);
                Idtosend=chemfilterId.get(id);
                // Employee_id_to and Idtosend both carry the clicked row's id into the fragment.
                Employee_id_to = Idtosend;
                requestStatus=alSpec.get(id);
                ViewProfileSuggestedChemistMyConnectionsFragment viewProfileSuggestedChemistMyConnectionsFragment = new ViewProfileSuggestedChemistMyConnectionsFragment(Imei , Name, Employee_id_to, Employee_id_from, Address, Mobileno, Altmobileno, Idtosend,requestStatus);
                ChemistMyConnectionFragment cc = new ChemistMyConnectionFragment(fragmentManager);
                FragmentTransaction tc = fragmentManager.beginTransaction();
                // replace swaps out whatever the suggestions container holds, and the back stack
                // entry lets Back restore it.
                tc.replace(R.id.framelayout_conn_sugg,viewProfileSuggestedChemistMyConnectionsFragment).addToBackStack("tag").commit();
            }
        });

        return convertView;
    }



    /**
     * Holds the text views looked up once per inflated row; getView assigns only tvSuggestedName
     * and tvSuggesedSpec.
     */
    static class ViewHolder{
        CheckBox cbcheckbx ;
       TextView tvOrderID,tvSuggesedSpec,tvStatus,tvSuggestedName;
        Button tvCancel;
    }

}
