/*
 * Fills a ListView with order summary rows from six parallel string lists, where position n in
 * each list belongs to the same order. The count comes from the chemist name list, so every other
 * list must hold at least as many entries or getView throws IndexOutOfBoundsException. Rows are
 * recycled through a ViewHolder kept in each view's tag, and tapping an order number opens
 * OpenDialogOrderNoOrderSummaryMyOrderActivity.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.fenterio.chemist.Activity.OpenDialogOrderNoOrderSummaryMyOrderActivity;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class DeliveryPersonOrderSummaryMyOrderAdapter extends BaseAdapter
{
	Context ctx;
	
	/**
	 * These initial empty lists are replaced by the caller's lists in the constructor.
	 */
	ArrayList<String> alChemistName = new ArrayList<>();
	ArrayList<String> alApproved = new ArrayList<>();
	ArrayList<String> alApprovedDate = new ArrayList<>();
	ArrayList<String> alOrderNo = new ArrayList<>();
	ArrayList<String> alOrderQty = new ArrayList<>();
	ArrayList<String> alDeliveryDate = new ArrayList<>();

	/**
	 * A single shared field, reset at the start of each getView call.
	 */
	ViewHolder holder = null;
	/**
	 * The delivery dates come fourth and the order numbers fifth, so callers must pass them in
	 * this order.
	 */
	public DeliveryPersonOrderSummaryMyOrderAdapter(Context c,ArrayList<String> alChemistName1, ArrayList<String> alApproved1,
													ArrayList<String> alApprovedDate1,ArrayList<String> alDeliveryDate1,
													ArrayList<String> alOrderNo1,ArrayList<String> alOrderQty1)
	{
		ctx = c;
		
		alChemistName = alChemistName1;
		alApproved = alApproved1;
		alApprovedDate = alApprovedDate1;
		alOrderNo = alOrderNo1;
		alOrderQty = alOrderQty1;
		alDeliveryDate = alDeliveryDate1;
	}
	
	@Override
	public int getCount() 
	{
		// Row count follows the chemist name list alone.
		return alChemistName.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		// No item object is exposed; callers get null for every position.
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		holder = null;
		
		// A new row is inflated and its views looked up only when no recycled view is offered.
		if(convertView == null)
		{			
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.listview_all_order_summary_my_order_adapter, null);
		
			// Tagging before the lookups works because the tag holds the same holder object that
			// is filled in next.
			convertView.setTag(holder);
			
			holder.tvChemistName = (TextView) convertView.findViewById(R.id.tvChemistName);
			holder.tvApproved = (TextView) convertView.findViewById(R.id.tvApproved);
			holder.tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
			holder.tvOrderQty = (TextView) convertView.findViewById(R.id.tvOrderQty);
			holder.tvAppDate = (TextView) convertView.findViewById(R.id.tvApprovedDate);
			holder.tvDelDate = (TextView) convertView.findViewById(R.id.tvDeliveryDate);
			// The listener is attached only when a row is created, so recycled rows keep it.
			holder.tvOrderNo.setOnClickListener(new View.OnClickListener() //************************Open Dialog With OrderNo********************************
			{
				@Override
				public void onClick(View v) {
					// Starting an activity from a non-activity context needs
					// FLAG_ACTIVITY_NEW_TASK; the intent carries no extras.
					Intent intent = new Intent(v.getContext(),OpenDialogOrderNoOrderSummaryMyOrderActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					v.getContext().startActivity(intent);
				}
			});
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Size and color are set on every bind, so a recycled row never keeps old styling. Sizes
		// are in sp: 18 for the chemist name and 12 for the rest.
		holder.tvChemistName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		holder.tvChemistName.setTextColor(Color.BLACK);
		holder.tvChemistName.setText(alChemistName.get(position));
	
		holder.tvApproved.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		// The approval status is drawn in #A00000; the other fields are black.
		holder.tvApproved.setTextColor(Color.parseColor("#A00000"));
		holder.tvApproved.setText(alApproved.get(position));
		
		holder.tvOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		holder.tvOrderNo.setTextColor(Color.BLACK);
		holder.tvOrderNo.setText(alOrderNo.get(position));
		
		holder.tvOrderQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		holder.tvOrderQty.setTextColor(Color.BLACK);
		holder.tvOrderQty.setText(alOrderQty.get(position));
		
		holder.tvAppDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		holder.tvAppDate.setTextColor(Color.BLACK);
		holder.tvAppDate.setText(alApprovedDate.get(position));
		
		holder.tvDelDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		holder.tvDelDate.setTextColor(Color.BLACK);
		holder.tvDelDate.setText(alDeliveryDate.get(position));

		return convertView;
	}
	
	static class ViewHolder
	{
		TextView tvChemistName;
		TextView tvApproved;
		TextView tvOrderNo;
		TextView tvOrderQty;
		TextView tvAppDate;
		TextView tvDelDate;
	}
}
