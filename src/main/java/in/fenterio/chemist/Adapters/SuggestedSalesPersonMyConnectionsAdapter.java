/*
 * Binds suggested sales persons as rows of name and status text from two parallel lists, and opens
 * a profile fragment for the tapped row. Each bind copies the row's IMEI and name into final
 * locals that the new click listener captures, so a listener keeps the values of the row it was
 * attached to. The click adds the profile fragment over the main parent layout and records it on
 * the back stack.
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

import in.fenterio.chemist.Fragments.ViewProfileSuggestedSalesPersonMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SuggestedSalesPersonMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alNameSuggested ;
    ArrayList<String> alSpec ;
    FragmentManager fragmentManager ;
    ArrayList<String> salesfilterImei ;

    /**
     * Lists are kept by reference; salesfilterImei needs an entry for every name since it is
     * indexed by the same position.
     */
    public SuggestedSalesPersonMyConnectionsAdapter(Context context, ArrayList<String> alNameSuggested, ArrayList<String> alSpec , FragmentManager fm, ArrayList<String> salesfilterImei ) {
        this.ctx = context;
        this.alNameSuggested = alNameSuggested;
        this.alSpec = alSpec ;
        fragmentManager = fm ;
        this.salesfilterImei = salesfilterImei ;

    }

    @Override
    public int getCount() {
        // The count comes from the name list, so alSpec and salesfilterImei must be at least this
        // long.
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
            convertView = vi.inflate(R.layout.listview_suggested_sales_person_adapter, null);
        }
            // The two text views are looked up again on every bind, including recycled rows.
            TextView key = (TextView) convertView.findViewById(R.id.tvSuggestedName);
            TextView value = (TextView) convertView.findViewById(R.id.tvSuggestedSpec);

            key.setTextSize(15);
            key.setTextColor(Color.BLACK);
            key.setText(alNameSuggested.get(position));
            value.setTextSize(15);
            value.setTextColor(Color.BLACK);
            value.setText(alSpec.get(position));
            // A fresh listener replaces the old one on each bind, so a row recycled from position
            // 5 to position 12 opens row 12's profile.
            final String rowImei = salesfilterImei.get(position);
            final String rowName = alNameSuggested.get(position);

            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment receives the IMEI and name of the row as it was last bound.
                    ViewProfileSuggestedSalesPersonMyConnectionsFragment viewProfileSuggestedSalesPersonMyConnectionsFragment = new ViewProfileSuggestedSalesPersonMyConnectionsFragment( rowImei , rowName);
                    FragmentTransaction tc = fragmentManager.beginTransaction();
                    // add keeps the list under the new fragment; the back stack entry lets Back
                    // remove the fragment again.
                    tc.add(R.id.main_parentlayout,viewProfileSuggestedSalesPersonMyConnectionsFragment).addToBackStack("tag").commit();

                }
            });
        return convertView;
    }
}
