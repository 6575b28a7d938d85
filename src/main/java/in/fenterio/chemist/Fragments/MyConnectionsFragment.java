/*
 * Hosts the general connections screen and fills its inner container with a
 * ChemistMyConnectionFragment through the child fragment manager. onCreateView inflates the
 * layout, calls chemist() to place the child, then hides the floating send button. The button's
 * listener would replace the child with SendRequestMyConnectionForChemistFragment on the back
 * stack, but while the button is GONE it receives no taps. Unlike the sibling screens, context
 * here is the activity itself.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.R;

public class MyConnectionsFragment extends Fragment {
    Context context;
    FloatingActionButton tvSendRequest;
    TextView tvSendBusinessRequest;
    Button tvChemist, tvSalesPerson, tvDeliveryPerson, tvsalesexecutive;
    TextView tvConneectedStockist;
    /**
     * Static, so it is shared across every instance.
     */
    static ScrollView frameLayout_connectionScroll;
    LinearLayout main_parentlayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the activity itself, so this reference must not outlive the activity.
        context = getActivity();
        View view = inflater.inflate(in.fenterio.chemist.R.layout.fragment_myconnections, container,
                false);
        main_parentlayout = (LinearLayout) view
                .findViewById(in.fenterio.chemist.R.id.main_parentlayout);
        tvConneectedStockist = (TextView) view
                .findViewById(in.fenterio.chemist.R.id.tvConneectedStockist);
        // chemist() touches only the child manager, not the views found below, so it can run
        // before tvSendRequest is looked up.
        chemist();
        tvSendRequest = (FloatingActionButton) view.findViewById(R.id.sendimg);
        tvSendRequest.setVisibility(View.GONE);

        tvSendRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fm
                        .beginTransaction();

                fragmentTransaction.replace(
                        in.fenterio.chemist.R.id.frameLayout_connection,
                        new SendRequestMyConnectionForChemistFragment( fm));
                fragmentTransaction.addToBackStack("tag").commit();

            }
        });
        
       
        return view;
    }

    /**
     * After recreation the child manager restores the earlier child into the container, so the
     * null check stops a second ChemistMyConnectionFragment being stacked on top.
     */
    public void chemist() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // This uses add, not replace, so it only adds a ChemistMyConnectionFragment when the
        // container holds no fragment yet.
        if (fm.findFragmentById(in.fenterio.chemist.R.id.frameLayout_connection) == null) {
            fragmentTransaction.add(in.fenterio.chemist.R.id.frameLayout_connection,
                    new ChemistMyConnectionFragment( fm));
        }
        // Commits even if the activity has already saved its state; in that case the change can be
        // lost when the state is restored, rather than throwing an exception.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Not an override of any Fragment method, so it runs only when called directly, and it
     * finishes the whole host activity.
     */
    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * tagValue must be non-null, since equals is called on it directly.
     */
    public void setBackGround(String tagValue) {
        if (tagValue.equals("1")) {
        } else if (tagValue.equals("2")) {
        } else if (tagValue.equals("3")) {
        } else if (tagValue.equals("4")) {
        }
    }

    /**
     * value must be non-null for the same reason.
     */
    public void Textcolor(String value) {
        if (value.equals("1")) {
        } else if (value.equals("2")) {
        } else if (value.equals("3")) {
        }
    }
}
