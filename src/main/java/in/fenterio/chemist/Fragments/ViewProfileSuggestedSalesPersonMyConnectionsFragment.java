/*
 * Inflates a profile layout and returns it; the recipient id and name given to the constructor are
 * only kept in fields.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.R;

public class ViewProfileSuggestedSalesPersonMyConnectionsFragment extends Fragment
{
    TextView tvsend;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String serverURL = "", name = "", imeitosend = "", sendfrom = "", flag = "", accept = "", Acceptname = "";

    /**
     * Values are held in fields rather than arguments, so a fragment rebuilt through the empty
     * constructor starts with both as "".
     */
    public ViewProfileSuggestedSalesPersonMyConnectionsFragment(String sendtoimei, String name)
    {
        this.imeitosend = sendtoimei;
        this.Acceptname = name;
    }

    public ViewProfileSuggestedSalesPersonMyConnectionsFragment()
    {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout is inflated here; no views are looked up and no listener is set.
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity().getApplicationContext();
        View rootview = inflater.inflate(R.layout.fragment_view_profile_suggetsed_sales_person_my_connections, container, false);

        return rootview;
    }
}
