/*
 * Hosts MyConnectionsForChemistFragment in framelayout_conn_sugg_chem: onCreateView inflates the
 * layout and then calls connect, which commits a replace on the child fragment manager and records
 * it on the back stack under "tag". onBackPressed, when a host calls it, finishes the whole
 * activity rather than popping that back stack.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.fenterio.chemist.R;

public class Connect_Suggest_Chemist extends Fragment {
    Button suggestlog;
    Button connectlog;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity().getApplicationContext();
        View rootView = inflater.inflate(R.layout.connect_suggest_chemist,
                container, false);
        connect();
        return rootView;
    }


    /**
     * The commit is asynchronous, so the child fragment appears once the transaction runs; each
     * call adds one more back-stack entry.
     */
    public void connect() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_conn_sugg_chem,
                new MyConnectionsForChemistFragment());
        transaction.addToBackStack("tag");
        transaction.commit();

    }

    public void onBackPressed() {
        getActivity().finish();
    }

    public void setBackGround(String checktag) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            if (checktag.equals("1")) {
            } else {
            }
        } else {

            if (checktag.equals("1")) {

            } else {
            }
        }

    }

    public void Textcolor(String checktag1) {
        if (checktag1.equals("1")) {
        } else {
        }
    }

}
