/*
 * Shows an order summary with two text labels that act as tabs. Tapping a label highlights it and
 * swaps a child fragment into the frameAllDeliveryPersonLayout container. The all-orders child is
 * opened as soon as the view is built. The tag string read from each label decides which label is
 * highlighted by setBackGround.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.fenterio.chemist.R;

public class OrderSummaryMyOrderFragment extends Fragment {

    FragmentManager fms;
    Context context;
    TextView tvAll,tvDeliveryPerson;



    public OrderSummaryMyOrderFragment() {
    }

    public OrderSummaryMyOrderFragment(FragmentManager fm) {
        fms = fm;


    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.order_summary_myorder_fragment, container,false);
        tvAll=(TextView)view.findViewById(R.id.tvAll);
        tvDeliveryPerson=(TextView)view.findViewById(R.id.tvDeliveryPerson);
        // Fills the container with the all-orders child straight away, so it shows before either
        // label is tapped.
        openAllOrderSummaryFragment();

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAllOrderSummaryFragment();
            }
        });

        tvDeliveryPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is set in the layout; getTag() must return non-null or toString()
                // throws.
                String tagValue=tvDeliveryPerson.getTag().toString();
                setBackGround(tagValue);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frameAllDeliveryPersonLayout, new DeliveryPersonOrderSummaryMyOrderFragment());
                // Each tap adds a back-stack entry, so Back steps through earlier tab picks before
                // leaving the screen.
                ft.addToBackStack("tag").commit();

            }
        });

        return view;
    }


    public void openAllOrderSummaryFragment(){
        String tagValue=tvAll.getTag().toString();
        setBackGround(tagValue);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frameAllDeliveryPersonLayout, new AllOrderSummaryMyOrderFragment());
        ft.addToBackStack("tag").commit();
    }

    /**
     * A tag of "1" makes tvAll grey (#f0f0f0) and tvDeliveryPerson white; any other value reverses
     * them. The tag values set on the two labels in the layout therefore decide which one lights
     * up.
     */
    public void setBackGround(String tagValue){
        if(tagValue.equals("1")){
            tvAll.setBackgroundColor(Color.parseColor("#f0f0f0"));
            tvDeliveryPerson.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{

            tvAll.setBackgroundColor(Color.parseColor("#ffffff"));
            tvDeliveryPerson.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
    }
}
