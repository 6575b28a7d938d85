/*
 * Binds suggested staff as rows of black name and status text, taken by position from two parallel
 * lists, and shows a staff profile fragment when the status text is tapped. Each bind looks the
 * two text views up again and attaches a fresh listener. The listener builds the fragment with no
 * row data and adds it over the main parent layout on the back stack.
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

import in.fenterio.chemist.Fragments.ViewProfileStaffSuggestedChemistMyConnectionsFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SuggestedStaffForChemistMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alNameSuggested ;
    ArrayList<String> alSpec ;
    FragmentManager fragmentManager ;


    /**
     * Keeps the caller's lists by reference; alSpec must be at least as long as alNameSuggested,
     * as both are read at each position.
     */
    public SuggestedStaffForChemistMyConnectionsAdapter(Context context, ArrayList<String> alNameSuggested, ArrayList<String> alSpec, FragmentManager fm  ) {
        this.ctx = context;
        this.alNameSuggested = alNameSuggested;
        this.alSpec = alSpec ;
        fragmentManager = fm;

    }

    @Override
    public int getCount() {
        // The row count follows the name list only.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // rows are inflated only when no recycled view is supplied, and bound every time
        if(convertView == null){
            LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.listview_suggested_staff_for_chemist_adapter, null);
        }
            // findViewById runs on every bind, so a recycled row repeats the lookup.
            TextView key = (TextView) convertView.findViewById(R.id.tvSuggestedName);
            TextView value = (TextView) convertView.findViewById(R.id.tvSuggestedSpec);

            key.setTextSize(15);
            key.setTextColor(Color.BLACK);
            key.setText(alNameSuggested.get(position));
            value.setTextSize(15);

            value.setTextColor(Color.BLACK);
            value.setText(alSpec.get(position));
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewProfileStaffSuggestedChemistMyConnectionsFragment viewProfileStaffSuggestedChemistMyConnectionsFragment = new ViewProfileStaffSuggestedChemistMyConnectionsFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // add puts the profile over the list without removing it, and Back pops the
                    // fragment.
                    fragmentTransaction.add(R.id.main_parentlayout,viewProfileStaffSuggestedChemistMyConnectionsFragment).addToBackStack("tag").commit();
                }
            });
        return convertView;
    }


}
