/*
 * ListView adapter that shows each selected product name with its ordered quantity and a cancel
 * icon. The constructor stores the passed lists in static fields. It then rebuilds the static
 * selectedOrdered_quantity by looking up each selected id in the quantity map, so names, ids and
 * quantities line up by position. Tapping cancel removes that row's entry from all three lists,
 * refreshes the list and broadcasts the removed id. SelectedProductActivity reads the same static
 * ids and quantities when it builds its search payload.
 */
package in.fenterio.chemist.Chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class selectpradapter  extends BaseAdapter {

	Context ctx;
	int counttoshow;
	String qty="";
	String selectedprdId;
	String selectedprdname;
	String selectedprdQty = "";
	public static ArrayList<String> productcheckedValuename = new ArrayList<String>();
	ArrayList<String> alProductName = new ArrayList<String>();
	ArrayList<String> productQuan = new ArrayList<String>();
	public static ArrayList<String> itemselected = new ArrayList<String>();
	public static ArrayList<String> itemselectedFiltervalue = new ArrayList<String>();
	public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
	public static ArrayList<String> alstockiestquant = new ArrayList<>();
	public static ArrayList<String> selectedproductcheckedValue = new ArrayList<String>();
	public static ArrayList<String> selectedproductcheckedValueId = new ArrayList<String>();
	public static ArrayList<String> checked = new ArrayList<String>();
	public static ArrayList<String> newalproductName = new ArrayList<>();
	public static ArrayList<String> orgalproductName = new ArrayList<String>();
	public static ArrayList<String> CheckproductcheckedValue=new ArrayList<String>();
	public static ArrayList<String> QuantitycheckedValueId=new ArrayList<String>();
	public static ArrayList<String> selectedOrdered_quantity=new ArrayList<String>();

	SharedPreferences pref;
	SharedPreferences.Editor edit;
	ViewHolder holder;


	public selectpradapter(Context ctx, ArrayList<String> checkedValue, ArrayList<String> checkedValueId, HashMap<String, Object> selectedSPNRQtyItem) {
		this.ctx = ctx;
		// These fields are static, so these assignments replace the lists that every instance and
		// other classes see.
		this.productcheckedValuename = checkedValue;
		this.selectedproductcheckedValueId=checkedValueId;
		spnrselectedQuantItems=selectedSPNRQtyItem;
		// Rebuilt in id order: ids [A, B] with map {A: "3", B: "1"} give ["3", "1"]. An id missing
		// from the map adds null, and a non-String value throws ClassCastException.
		selectedOrdered_quantity.clear();
		for (int i=0;i<selectedproductcheckedValueId.size();i++){
			selectedOrdered_quantity.add((String) spnrselectedQuantItems.get(selectedproductcheckedValueId.get(i)));
		}
	}

	@Override
	public int getCount() {
		// The row count comes from the names list while getView indexes ids and quantities by the
		// same position, so all three lists must keep the same length and order.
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

		if (convertView == null) {

			LayoutInflater inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			convertView = inflator.inflate(R.layout.selectedproduct, parent, false);
			convertView.setTag(holder);
			holder.tvProductName = (TextView) convertView.findViewById(R.id.prdname);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSearchChemistProduct);
			holder.spnrProductQty = (TextView) convertView.findViewById(R.id.prdqty);
			holder.Cancel=(ImageView)convertView.findViewById(R.id.cancel);
			holder.tvProductName.setTag(position);
			holder.spnrProductQty.setTag(position);
			holder.Cancel.setTag(position);
			holder.spnrProductQty.setId(position);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvProductName.setTextColor(Color.parseColor("#757575"));
		holder.spnrProductQty.setTextColor(Color.parseColor("#757575"));
		holder.tvProductName.setText(productcheckedValuename.get(position));
		qty = (String) spnrselectedQuantItems.get(position);
		// The shown quantity comes from the list rebuilt in the constructor, looked up by row
		// position.
		holder.spnrProductQty.setText(selectedOrdered_quantity.get(position));
		// Set on each bind, so a recycled row's cancel icon acts on the position it now shows.
		holder.Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are read before removal. Removing shifts later entries down one place, so
				// removing row 0 of [A, B] leaves B at position 0.
				selectedprdId =selectedproductcheckedValueId.get(position);
				selectedprdname = productcheckedValuename.get(position);
				selectedprdQty = selectedOrdered_quantity.get(position);
				productcheckedValuename.remove(position);
				selectedproductcheckedValueId.remove(position);
				selectedOrdered_quantity.remove(position);
				// Redraws the list so each row is rebound with its new position.
				notifyDataSetChanged();
				// The broadcast carries the removed product id, so any receiver registered for
				// this action and category can update its own selection.
				Intent intent = new Intent();
				intent.setAction("in.globalspace.android.SyncFinishedsearchAdapter");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("isunchecked", "gotinfo");
				intent.putExtra("selectedprdId", selectedprdId);
				ctx.sendBroadcast(intent);
			}
		});



		return convertView;
	}
	/**
	 * Keeps the row's views in the row tag, so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		TextView tvProductName;
		CheckBox checkBox;
		TextView spnrProductQty;
		ImageView Cancel;

	}

}
