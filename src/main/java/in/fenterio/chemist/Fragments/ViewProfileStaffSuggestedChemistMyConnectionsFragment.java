package in.fenterio.chemist.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.R;

/**
 * Profile screen for a suggested staff member, added over the connections list; Back removes it. Its view comes
 * entirely from the inflated layout.
 */
public class ViewProfileStaffSuggestedChemistMyConnectionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_profile_staff_suggested_chemist_my_connections, container, false);
    }
}
