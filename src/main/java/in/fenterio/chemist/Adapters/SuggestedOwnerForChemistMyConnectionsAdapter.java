/*
 * Binds suggested owners for a chemist, one row per index across parallel lists of names,
 * statuses, IMEIs, addresses, phone numbers and ids, and opens a profile fragment for a tapped
 * row. getView caches the two text views in a ViewHolder set as the row tag, shows the status and
 * stores the position as the status view's id. The click listener uses that id to read the same
 * index from each list. It builds the profile fragment from those seven values and replaces the
 * owner suggestions container with it on the back stack.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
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

import in.fenterio.chemist.Fragments.OwnerForChemistMyConnectionFragment;
import in.fenterio.chemist.Fragments.ViewProfileSuggestedOwnerChemistMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SuggestedOwnerForChemistMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alNameSuggested ;
    ArrayList<String> alSpec ;
    ArrayList<String> stockfilterImei ;
    FragmentManager fragmentManager;
    ArrayList<String> stockfilterAddress ;
    ArrayList<String> stockfilterMobileno ;
    ArrayList<String> stockfilteraltMobileno ;
    ArrayList<String> stockfilterID ;
    ViewHolder holder;
    String Imei = "";
    String Name, Address,Mobile,altmobile,stkempid,requestStatus="";

    /**
     * References to the caller's lists are kept, not copied; stkfilterImei is stored as
     * stockfilterImei.
     */
    public SuggestedOwnerForChemistMyConnectionsAdapter(Context context, ArrayList<String> alName, ArrayList<String> alSpec ,FragmentManager fm ,ArrayList<String> stkfilterImei ,ArrayList<String> stockfilterAddress,ArrayList<String> stockfilterMobileno,ArrayList<String> stockfilteraltMobileno ,ArrayList<String> stockfilterID) {
        this.ctx = context;
        this.alNameSuggested = alName;
        this.alSpec = alSpec ;
        this.stockfilterImei = stkfilterImei ;
        this.fragmentManager = fm;
        this.stockfilterAddress = stockfilterAddress ;
        this.stockfilterMobileno = stockfilterMobileno ;
        this.stockfilteraltMobileno = stockfilteraltMobileno ;
        this.stockfilterID = stockfilterID;
        if(alSpec.equals("SUGGEST"))
        {alSpec.add("view Profile");}
    }

    @Override
    public int getCount() {
        // Rows follow the name list; every other list is read at the same position on bind or
        // click and must be at least as long.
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
        // holder is a shared field reset here, so it refers to the row currently being bound.
        holder=null;

        if(convertView == null){



            LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             holder = new ViewHolder();
            convertView = vi.inflate(R.layout.listview_suggested_owner_for_chemist_adapter, null);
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
        // A status of pending in any letter case is shown as VIEW PROFILE; any other value is
        // upper-cased, so accepted becomes ACCEPTED.
        if(alSpec.get(position).equalsIgnoreCase("pending"))
            holder.tvSuggesedSpec.setText("VIEW PROFILE");
        else {
            holder.tvSuggesedSpec.setText(alSpec.get(position).toUpperCase());
        }

        holder.tvSuggesedSpec.setTextColor(Color.parseColor("#53d86a"));
        holder.tvSuggesedSpec.setTag(position);
        // the row position is read back from the view id in onClick
        holder.tvSuggesedSpec.setId(position);

        holder.tvSuggesedSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status view last bound to row 2 has id 2, so every value below comes from
                // index 2 of its list.
                int id = v.getId();
                Imei = stockfilterImei.get(id);
                Name = alNameSuggested.get(id);
                Address = stockfilterAddress.get(id);
                Mobile = stockfilterMobileno.get(id);
                altmobile = stockfilteraltMobileno.get(id);
                stkempid = stockfilterID.get(id);
                // requestStatus carries the raw list value, such as pending, not the VIEW PROFILE
                // label shown in the row.
                requestStatus=alSpec.get(id);

                ViewProfileSuggestedOwnerChemistMyConnectionsFragment viewProfileSuggestedOwnerChemistMyConnectionsFragment = new ViewProfileSuggestedOwnerChemistMyConnectionsFragment(Imei,Name,Address,Mobile,altmobile,stkempid,requestStatus);
                OwnerForChemistMyConnectionFragment cc = new OwnerForChemistMyConnectionFragment(fragmentManager);
                FragmentTransaction tc = fragmentManager.beginTransaction();
                // replace swaps out the content of the owner suggestions container, and the back
                // stack entry lets Back bring it back.
                tc.replace(R.id.framelayout_conn_sugg_chem,viewProfileSuggestedOwnerChemistMyConnectionsFragment).addToBackStack("tag").commit();

            }
        });

        return convertView;
    }



    /**
     * Holds the text views found once per inflated row; only tvSuggestedName and tvSuggesedSpec
     * are assigned in getView.
     */
    static class ViewHolder{
        CheckBox cbcheckbx ;
        TextView tvOrderID,tvSuggesedSpec,tvStatus,tvSuggestedName;
        Button tvCancel;
    }

}
