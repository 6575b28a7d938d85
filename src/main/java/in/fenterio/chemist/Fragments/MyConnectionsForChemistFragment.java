/*
 * Hosts the chemist's connection screen and fills its inner container with child fragments.
 * onCreateView inflates the layout, hides the floating send button and calls chemist(), which
 * places OwnerForChemistMyConnectionFragment in frameLayout_connection through the child fragment
 * manager. The send button's listener would replace that content with
 * SendRequestMyConnectionForChemistFragment and push a back-stack entry, but while the button is
 * GONE it receives no taps.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.R;

public class MyConnectionsForChemistFragment extends Fragment {
    Context context;
    FloatingActionButton tvSendRequest;
    TextView tvSenBusinessRequest;
    Button tvOwner;
    TextView tvConneectedStockist;
    Button tvStaff;
    /**
     * Public and static, so every instance and any other class share this one reference.
     */
    public static ScrollView parentScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(in.fenterio.chemist.R.layout.fragment_myconnections_for_chemist, container,
                false);
        tvSendRequest = (FloatingActionButton) view.findViewById(R.id.sendimg);
        tvSendRequest.setVisibility(View.GONE);
        // Runs before the view is returned; commit() is asynchronous, so the child transaction
        // executes once the inflated container is attached.
        chemist();
        tvSendRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The child manager keeps these fragments nested inside this one, so Back pops the
                // child back stack before leaving this fragment.
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();

                fragmentTransaction.replace(in.fenterio.chemist.R.id.frameLayout_connection,
                        new SendRequestMyConnectionForChemistFragment( fm));
                fragmentTransaction.addToBackStack("tag").commit();
            }
        });

        return view;
    }

    /**
     * Uses replace, so each call swaps out whatever child is in the container, including one
     * restored after recreation.
     */
    public void chemist() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        
        
        fragmentTransaction.replace(in.fenterio.chemist.R.id.frameLayout_connection,
                new OwnerForChemistMyConnectionFragment( fm));
        fragmentTransaction.commit();

    }

    /**
     * tagValue must be non-null, since equals is called on it directly.
     */
    public void setBackGround(String tagValue) {
        if (tagValue.equals("1")) {
            
        } else if (tagValue.equals("2")) {
            
        }
    }


    /**
     * value must be non-null for the same reason.
     */
    public void Textcolor(String value) {
        if (value.equals("1")) {
            
        } else if (value.equals("2")) {
            
        }
    }
}
