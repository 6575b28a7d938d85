/*
 * Shows a delivery person's order summary as a list of seven rows built from fixed strings, not
 * from any data source. onCreateView inflates the layout, creates six parallel lists, fills each
 * with seven values and passes them to DeliveryPersonOrderSummaryMyOrderAdapter for the ListView.
 * Row i is made from element i of every list, so all six lists must stay the same length and in
 * the same order.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import in.fenterio.chemist.Adapters.DeliveryPersonOrderSummaryMyOrderAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;

//deliveryPerson
public class DeliveryPersonOrderSummaryMyOrderFragment extends Fragment{
	/**
	 * Holds the application context rather than the activity, so it is not tied to this screen's
	 * lifetime.
	 */
	Context context;

	
	ListView lvOrderSummary;
	/**
	 * One list per column; the same index across all six lists describes one order row.
	 */
	ArrayList<String> alChemistName;
	ArrayList<String> alApproved;
	ArrayList<String> alOrderNo;
	ArrayList<String> alApprovedDate;
	ArrayList<String> alOrderQty;
	ArrayList<String> alDeliveryDate;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is non-null only while the fragment is attached, which holds during
		// onCreateView.
		context=getActivity().getApplicationContext();
		View view = inflater.inflate(in.fenterio.chemist.R.layout.delivery_person_order_summary_my_order_fragment, container, false);
	    
		lvOrderSummary=(ListView)view.findViewById(R.id.lvOrderSummary);
		// The lists are created anew on every onCreateView, so rebuilding the view does not append
		// a second set of seven rows.
		alChemistName=new ArrayList<>();
		alApproved=new ArrayList<>();
		alOrderNo=new ArrayList<>();
		alApprovedDate=new ArrayList<>();
		alOrderQty=new ArrayList<>();
		alDeliveryDate=new ArrayList<>();
		
		alChemistName.add(new String("Chemist Name1"));
		alChemistName.add(new String("Chemist Name2"));
		alChemistName.add(new String("Chemist Name3"));
		alChemistName.add(new String("Chemist Name4"));
		alChemistName.add(new String("Chemist Name5"));
		alChemistName.add(new String("Chemist Name6"));
		alChemistName.add(new String("Chemist Name7"));
		
		
		// Status for each row by index, for example row 1 is Approved and row 2 is Pending.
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
		

		// Entries are display text, not parsed dates, so a row can carry a reason such as "Lack of
		// Stock" in place of a date, as row 2 does.
		alDeliveryDate.add(new String("30/03/2015"));
		alDeliveryDate.add(new String("Lack of Stock"));
		alDeliveryDate.add(new String("30/03/2015"));
		alDeliveryDate.add(new String("03/11/2015"));
		alDeliveryDate.add(new String("12/10/2015"));
		alDeliveryDate.add(new String("23/03/2015"));
		alDeliveryDate.add(new String("25/12/2015"));
		

		// The adapter constructor takes its arguments by position in this order (names, status,
		// approved date, delivery date, order number, quantity), which differs from the field
		// order; swapping two would show values under the wrong column.
		DeliveryPersonOrderSummaryMyOrderAdapter adapter=new DeliveryPersonOrderSummaryMyOrderAdapter(context, alChemistName, alApproved, alApprovedDate, alDeliveryDate, alOrderNo, alOrderQty);
		lvOrderSummary.setAdapter(adapter);

	    return view;
	   
	}
	
}
