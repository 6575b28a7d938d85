/*
 * Runs a two-tab connection screen in which a chemist tab and a delivery-person tab swap child
 * fragments into frameLayout_connection, and a floating button opens a send-request fragment. The
 * tabs' view tags drive setBackGround and Textcolor, which highlight one tab and dim the other.
 * The chemist tab is shown on creation and again whenever the child back stack empties, through a
 * listener added in onCreateView and removed in onDestroyView.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.fenterio.chemist.R;

public class Myconnectionfragmentforsales extends Fragment {

    TextView tvSendBusinessRequest, tvSalesPerson, tvConneectedStockist;
    Button tvDeliveryPerson, tvChemist;
    Context context;
    FloatingActionButton tvSendRequest;

    /**
     * The chemist fragment is never added to the back stack, so an empty stack means it is
     * showing; the chemist tab's tag is then reapplied, e.g. after back is pressed from the
     * delivery-person tab.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                setBackGround(tvChemist.getTag().toString());
                Textcolor(tvChemist.getTag().toString());
            }
        }
    };

    public Myconnectionfragmentforsales() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_myconnectionforsales, container, false);
        tvChemist = view.findViewById(R.id.tvChemist);
        tvConneectedStockist = view.findViewById(R.id.tvConneectedStockist);
        tvDeliveryPerson = view.findViewById(R.id.tvDeliveryperson);
        tvSendBusinessRequest = view.findViewById(R.id.tvSenBusinessRequest);
        // Must run after tvChemist and tvDeliveryPerson are found, because it styles both buttons.
        chemist();
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
        tvSendRequest = view.findViewById(R.id.sendimg);
        tvSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getChildFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                // Added to the back stack, so back returns to the previous content and, once the
                // stack is empty, the listener restores the chemist styling.
                Fragment mFragment = new SendRequestMyConnectionForChemistFragment(mFragmentManager);
                mFragmentTransaction.replace(R.id.frameLayout_connection, mFragment);
                mFragmentTransaction.addToBackStack("tag").commit();

            }
        });


        tvChemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = tvChemist.getTag().toString();
                setBackGround(tag);
                String str = tvChemist.getTag().toString();
                Textcolor(str);
                FragmentManager mFragmentManager = getChildFragmentManager();
                // Pops every entry first, so the chemist fragment becomes the base with an empty
                // stack; the pop also fires the listener, which applies the same chemist styling
                // again.
                mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                Fragment mFragment = new ChemistMyConnectionFragment(mFragmentManager);
                mFragmentTransaction.replace(R.id.frameLayout_connection, mFragment);
                mFragmentTransaction.commit();
            }
        });
        tvDeliveryPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = tvDeliveryPerson.getTag().toString();
                setBackGround(tag);
                String str = tvDeliveryPerson.getTag().toString();
                Textcolor(str);
                FragmentManager mFragmentManager = getChildFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                Fragment mFragment = new DeliveryPersonMyConnectionFragment(mFragmentManager, "3");
                mFragmentTransaction.replace(R.id.frameLayout_connection, mFragment);
                // Kept on the back stack, so back shows the chemist list again and the listener
                // re-highlights the chemist tab.
                mFragmentTransaction.addToBackStack("tag");
                mFragmentTransaction.commit();
            }
        });
        return view;
    }

    public void chemist() {
        String tag2 = tvChemist.getTag().toString();
        setBackGround(tag2);
        String str2 = tvChemist.getTag().toString();
        Textcolor(str2);
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment mFragment = new ChemistMyConnectionFragment(mFragmentManager);
        mFragmentTransaction.replace(R.id.frameLayout_connection, mFragment);
        // commitAllowingStateLoss lets this first transaction go ahead even if state was already
        // saved, but the change may then be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onDestroyView() {
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    /**
     * Fragment has no such callback, so this runs only when called explicitly; it closes the whole
     * host activity rather than popping the child back stack.
     */
    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * Tag "1" gives the chemist tab rounded_corners and the delivery tab rounded_corners2; any
     * other tag swaps them. Textcolor uses the same rule with black and grey, so both should get
     * the same tag.
     */
    public void setBackGround(String str) {
        if (str.equals("1")) {
            tvChemist.setBackgroundResource(R.drawable.rounded_corners);
            tvDeliveryPerson.setBackgroundResource(R.drawable.rounded_corners2);
        } else {
            tvChemist.setBackgroundResource(R.drawable.rounded_corners2);
            tvDeliveryPerson.setBackgroundResource(R.drawable.rounded_corners);
        }

    }

    public void Textcolor(String str) {
        if (str.equals("1")) {
            tvChemist.setTextColor(Color.parseColor("#000000"));
            tvDeliveryPerson.setTextColor(Color.parseColor("#757575"));
        } else {
            tvChemist.setTextColor(Color.parseColor("#757575"));
            tvDeliveryPerson.setTextColor(Color.parseColor("#000000"));
        }
    }
}
