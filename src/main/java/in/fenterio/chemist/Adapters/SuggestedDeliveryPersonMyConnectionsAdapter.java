/*
 * Binds suggested delivery persons as rows of name and status text, read by position from two
 * parallel lists, and opens a profile fragment when the status text is tapped. Views are looked up
 * again on every bind instead of being kept in a holder. The click adds a new profile fragment,
 * built with no arguments, over the main layout and puts it on the back stack.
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
import androidx.fragment.app.FragmentTransaction;

import in.fenterio.chemist.Fragments.ViewProfileSuggestedDeliveryPersonMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SuggestedDeliveryPersonMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alNameSuggested ;
    ArrayList<String> alSpec ;
    FragmentManager fragmentManager ;
    String Name="",Imei="";
    ArrayList<String> deliveryfilterImei ;

    /**
     * Stores the caller's lists by reference; deliveryfilterImei must be at least as long as the
     * name list because it is indexed by the same position.
     */
    public SuggestedDeliveryPersonMyConnectionsAdapter(Context context, ArrayList<String> alNameSuggested, ArrayList<String> alSpec , FragmentManager fms , ArrayList<String> deliveryfilterImei) {
        this.ctx = context;
        this.alNameSuggested = alNameSuggested;
        this.alSpec = alSpec ;
        fragmentManager = fms;
        this.deliveryfilterImei = deliveryfilterImei ;
    }

    @Override
    public int getCount() {
        // The count comes from the name list, so alSpec must hold an entry for every name or
        // binding that row throws.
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



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // rows are inflated only when no recycled view is supplied, and bound every time
        if(convertView == null){
            LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.listview_suggested_delivery_person_adapter, null);
        }
            // findViewById runs on every bind, so a recycled row pays the lookup again each time
            // it is reused.
            TextView key = (TextView) convertView.findViewById(R.id.tvSuggestedName);
            TextView value = (TextView) convertView.findViewById(R.id.tvSuggestedSpec);
            key.setTextSize(15);
            key.setTextColor(Color.BLACK);
            key.setText(alNameSuggested.get(position));
            value.setTextSize(15);

            value.setTextColor(Color.BLACK);
            value.setText(alSpec.get(position));
            // These adapter fields are overwritten each time a row is bound.
            Imei = deliveryfilterImei.get(position);
            Name = alNameSuggested.get(position);

            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ViewProfileSuggestedDeliveryPersonMyConnectionsFragment viewProfileSuggestedDeliveryPersonMyConnectionsFragment = new ViewProfileSuggestedDeliveryPersonMyConnectionsFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // add, not replace, leaves the list in place under the profile fragment; Back
                    // pops the fragment off again.
                    fragmentTransaction.add(R.id.mainLayout,viewProfileSuggestedDeliveryPersonMyConnectionsFragment).addToBackStack("tag").commit();
                }
            });
        return convertView;
    }
}
