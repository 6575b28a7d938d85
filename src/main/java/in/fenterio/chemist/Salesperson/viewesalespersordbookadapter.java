/*
 * Backs a list of the products chosen for an order. Each row shows a product's name and ordered
 * quantity, read from index-aligned lists, and has a cancel icon that removes the row. A removal
 * deletes the row from this adapter's lists and drops the same product from
 * salespersonOrderbook_Adapter's collections. It then updates the product count badge on
 * salespersonOrderbook and broadcasts "cancelled" on salespersbookactivity's action. Most
 * collections here are static, so every instance shares their contents.
 */
package in.fenterio.chemist.Salesperson;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class viewesalespersordbookadapter extends BaseAdapter {

	public static final String ACTION_SYNC_FINISHED_Search_Adaptersalespers = "in.globalspace.android.SyncFinishedsearchAdaptersalespers";

	Context ctx;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	ViewHolder holder;
	int counttoshow;

	String selectedprdId, selectedprdname;
	String qty = "";
	String selectedprdQty = "";
	ArrayList<String> alProductName = new ArrayList<String>();
	ArrayList<String> productQuan = new ArrayList<String>();

	

	public static ArrayList<String> productcheckedValuename = new ArrayList<String>();
	public static ArrayList<String> itemselected = new ArrayList<String>();
	public static ArrayList<String> itemselectedFiltervalue = new ArrayList<String>();
	public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
	public static ArrayList<String> alstockiestquant = new ArrayList<String>();

	public static ArrayList<String> selectedproductcheckedValue = new ArrayList<String>();
	public static ArrayList<String> selectedproductcheckedValueId = new ArrayList<String>();
	public static ArrayList<String> checked = new ArrayList<String>();
	public static ArrayList<String> newalproductName = new ArrayList<String>();
	public static ArrayList<String> orgalproductName = new ArrayList<String>();
	public static ArrayList<String> CheckproductcheckedValue = new ArrayList<String>();
	public static ArrayList<String> QuantitycheckedValueId = new ArrayList<String>();
	public static ArrayList<String> salespersselectedOrdered_quantity = new ArrayList<String>();

	
	
	
	/**
	 * Stores references to the caller's lists in static fields. Later removals therefore change
	 * the caller's lists, and each new instance replaces what earlier ones pointed to.
	 */
	public viewesalespersordbookadapter(Context context,ArrayList<String> productcheckedValue,ArrayList<String> productcheckedValueId,ArrayList<String> spnrselectedQuantItems
) {
		ctx = context;
		productcheckedValuename = productcheckedValue;
		selectedproductcheckedValueId=productcheckedValueId;
		salespersselectedOrdered_quantity=spnrselectedQuantItems;

	}

	@Override
	public int getCount() {
		// The row count comes from the names. The id and quantity lists must hold at least as many
		// entries, because getView and the cancel handler read them at the same position.
		return productcheckedValuename.size();
	}

	@Override
	public Object getItem(int position) {
		return productcheckedValuename.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		holder = null;
		// A view is inflated only when none is offered for reuse. A reused view brings back its
		// holder from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.selectedproduct, parent,
					false);
			convertView.setTag(holder);

			holder.tvProductName = (TextView) convertView
					.findViewById(R.id.prdname);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbSearchChemistProduct);
			holder.spnrProductQty = (TextView) convertView
					.findViewById(R.id.prdqty);

			holder.Cancel= (ImageView) convertView.findViewById(R.id.cancel);

			// These tags and the id are set only when a row is first inflated, so a recycled row
			// keeps its first position here. The click handler instead relies on the position it
			// captures.
			holder.tvProductName.setTag(position);
			holder.spnrProductQty.setTag(position);
			holder.Cancel.setTag(position);

			holder.spnrProductQty.setId(position);

		} else {
			holder = (ViewHolder) convertView.getTag();
			convertView.setTag(holder);
		}

		holder.tvProductName.setText(productcheckedValuename.get(position));
		holder.spnrProductQty.setText(salespersselectedOrdered_quantity.get(position));
		
		
		// A fresh listener is attached on every bind, so it captures the position currently shown
		// in the row.
		holder.Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedprdId = selectedproductcheckedValueId.get(position);
				selectedprdname = productcheckedValuename.get(position);

		
				 selectedprdQty = salespersselectedOrdered_quantity.get(position);
				 
				 // Removing by index from all three lists keeps them aligned. For example,
				 // cancelling row 1 of three moves the former row 2 to index 1 in each list.
				 productcheckedValuename.remove(position);
				 selectedproductcheckedValueId.remove(position);
				 salespersselectedOrdered_quantity.remove(position);
				
				notifyDataSetChanged();
				
				
					// These removals go by value, using the id and name read before the index
					// removals above.
					salespersonOrderbook_Adapter.productcheckedValueId.remove(selectedprdId);
				 salespersonOrderbook_Adapter.productcheckedValue.remove(selectedprdname);
				 salespersonOrderbook_Adapter.spnrselectedQuantItems.remove(selectedprdId);
				 
				 
					// The badge is hidden when no ids remain and otherwise shows how many are
					// left; for example, 3 remaining ids show "3".
					if(salespersonOrderbook_Adapter.productcheckedValueId.isEmpty()){
						salespersonOrderbook.txtprdcount.setVisibility(View.GONE);
					}
					else {
						salespersonOrderbook.txtprdcount.setVisibility(View.VISIBLE);
						
				
						counttoshow=salespersonOrderbook_Adapter.productcheckedValueId.size();
						
						
						
						salespersonOrderbook.txtprdcount.setText(String.valueOf(counttoshow));

					}   
					 
				 // Sent on salespersbookactivity's action with the value "cancelled" to report the
				 // removal.
				 Intent intent = new Intent();
			        intent.setAction(salespersbookactivity.ACTION_SYNC_FINISHED_salesorder);
			        intent.addCategory(Intent.CATEGORY_DEFAULT);
			        intent.putExtra("IS_PRODUCTAVAILABLE", "cancelled");
			        ctx.sendBroadcast(intent);
				 

				
			}
		});

		return convertView;

	}

	static class ViewHolder {

		TextView tvProductName;
		TextView spnrProductQty;
		ImageView Cancel;
		
		CheckBox checkBox;

	}

}
