/*
 * Shows the suggest-connections screen and turns two taps into fragment swaps. Tapping the send
 * image replaces frameLayout_connection with SendRequestMyConnectionForChemistFragment and records
 * it on the back stack, so Back returns here. Tapping the chemist label tints it light grey and
 * puts SuggestedChemistFragment into frameLayout_connection1 without a back-stack entry. Both use
 * getFragmentManager(), the manager this fragment belongs to, so both container ids must exist in
 * that manager's host view.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.fenterio.chemist.R;

public class MyConnectionFragmentSuggestChemist extends Fragment {
    Context context;
    ImageView tvSendRequest;
    TextView tvConneectedStockist, tvDeliveryPerson;
    /**
     * Static, so every instance shares it and it points at the scroll view of whichever instance
     * created its view last.
     */
    static ScrollView frameLayout_connectionScroll;
    TextView tvChemist;
    TextView tvSalesPerson;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(in.fenterio.chemist.R.layout.fragment_myconnection_suggest, container,
                false);
        tvChemist = (TextView) view.findViewById(in.fenterio.chemist.R.id.tvChemist);
        tvSalesPerson = (TextView) view.findViewById(R.id.tvSalesPerson);
        tvConneectedStockist = (TextView) view.findViewById(in.fenterio.chemist.R.id.tvConneectedStockist);
        tvDeliveryPerson = (TextView) view.findViewById(in.fenterio.chemist.R.id.tvDeliveryperson);

        
        frameLayout_connectionScroll = (ScrollView) view
                .findViewById(in.fenterio.chemist.R.id.frameLayout_connectionScroll);
        // tvSendRequest holds the ImageView with id sendimg.
        tvSendRequest = (ImageView) view.findViewById(R.id.sendimg);
        tvSendRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm
                        .beginTransaction();

                fragmentTransaction.replace(
                        in.fenterio.chemist.R.id.frameLayout_connection,
                        new SendRequestMyConnectionForChemistFragment( fm));
                // The back-stack entry lets Back undo this replace instead of leaving the screen.
                fragmentTransaction.addToBackStack("tag").commit();
            }
        });
        tvChemist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The colour is set on each tap and nothing shown here resets it.
                tvChemist
                        .setBackgroundColor(Color.parseColor("#f0f0f0"));
                
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm
                        .beginTransaction();

                fragmentTransaction.replace(
                        in.fenterio.chemist.R.id.frameLayout_connection1,
                        new SuggestedChemistFragment( fm));
                // Committed without addToBackStack, so Back does not undo this swap.
                fragmentTransaction.commit();
            }
        });
        
        return view;
    }

    /**
     * Fragment has no onBackPressed to override, so this runs only when another class calls it
     * directly, and then it closes the whole host activity.
     */
    public void onBackPressed() {
        this.getActivity().finish();
    }

}
