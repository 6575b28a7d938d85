/*
 * Shows a fixed list of order summaries: it fills six parallel string lists with seven literal
 * rows each and hands them to AllOrderSummaryMyOrderAdapter, which backs the ListView. Entry i of
 * every list describes the same order, so the lists must stay the same length and in the same
 * order.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.Adapters.AllOrderSummaryMyOrderAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * Fragment whose whole view is the order-summary ListView. Its data is built inside onCreateView,
 * so every new view starts with fresh lists.
 */
public class AllOrderSummaryMyOrderFragment extends Fragment {

    ListView lvOrderSummary;
    /**
     * Parallel columns indexed by row: order number, chemist name, approval status, approval date,
     * delivery date and quantity.
     */
    ArrayList<String> alOrderNo, alChemistName, alApproved, alApprovedDate, alDeliveryDate, alOrderQty;

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to be attached, because getActivity() returns null otherwise and this
        // line would throw. The adapter gets the application context rather than the activity.
        context = getActivity().getApplicationContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.all_order_summary_my_order_fragment, container, false);
        lvOrderSummary = (ListView) fragmentView.findViewById(R.id.lvOrderSummary);

        alChemistName = new ArrayList<String>();
        alApproved = new ArrayList<String>();
        alOrderNo = new ArrayList<String>();
        alApprovedDate = new ArrayList<String>();
        alOrderQty = new ArrayList<String>();
        alDeliveryDate = new ArrayList<String>();

        // Each list gets exactly seven entries. For example, index 1 across all lists is Chemist
        // Name2, Pending, C04332, quantity 100, approved 16/05/2015, and delivery "Lack of Stock",
        // so the delivery column can hold text instead of a date.
        alChemistName.add(new String("Chemist Name1"));
        alChemistName.add(new String("Chemist Name2"));
        alChemistName.add(new String("Chemist Name3"));
        alChemistName.add(new String("Chemist Name4"));
        alChemistName.add(new String("Chemist Name5"));
        alChemistName.add(new String("Chemist Name6"));
        alChemistName.add(new String("Chemist Name7"));

        alApproved.add(new String("Approved"));
        alApproved.add(new String("Pending"));
        alApproved.add(new String("Postpone"));
        alApproved.add(new String("Pending"));
        alApproved.add(new String("Approved"));
        alApproved.add(new String("Pending"));
        alApproved.add(new String("Postpone"));

        alOrderNo.add(new String("C04331"));
        alOrderNo.add(new String("C04332"));
        alOrderNo.add(new String("C04333"));
        alOrderNo.add(new String("C04334"));
        alOrderNo.add(new String("C04335"));
        alOrderNo.add(new String("C04336"));
        alOrderNo.add(new String("C04337"));

        alOrderQty.add(new String("50"));
        alOrderQty.add(new String("100"));
        alOrderQty.add(new String("150"));
        alOrderQty.add(new String("20"));
        alOrderQty.add(new String("33"));
        alOrderQty.add(new String("55"));
        alOrderQty.add(new String("85"));

        alApprovedDate.add(new String("17/03/2015"));
        alApprovedDate.add(new String("16/05/2015"));
        alApprovedDate.add(new String("10/03/2015"));
        alApprovedDate.add(new String("14/03/2015"));
        alApprovedDate.add(new String("04/03/2015"));
        alApprovedDate.add(new String("30/03/2015"));
        alApprovedDate.add(new String("12/03/2015"));

        alDeliveryDate.add(new String("30/03/2015"));
        alDeliveryDate.add(new String("Lack of Stock"));
        alDeliveryDate.add(new String("30/03/2015"));
        alDeliveryDate.add(new String("03/11/2015"));
        alDeliveryDate.add(new String("12/10/2015"));
        alDeliveryDate.add(new String("23/03/2015"));
        alDeliveryDate.add(new String("25/12/2015"));

        // The lists are passed by position in the order name, status, approved date, delivery
        // date, order number, quantity, which differs from the field declaration order. Reordering
        // them here would put values in the wrong columns.
        AllOrderSummaryMyOrderAdapter AllOrderSummaryMyOrderAdapter = new AllOrderSummaryMyOrderAdapter(context, alChemistName,
                alApproved, alApprovedDate, alDeliveryDate, alOrderNo, alOrderQty);
        lvOrderSummary.setAdapter(AllOrderSummaryMyOrderAdapter);

        return fragmentView;
    }
}
