/*
 * Backs a filterable product list in which each row shows a product name, a checkbox and a
 * quantity spinner, and records the salesperson's picks in public static lists that other classes
 * read. Each row is mapped from its shown name (newalproductName) to an index in the full list
 * (orgalproductName), then to a product id and that id's index, which keys itemChecked and the
 * saved spinner positions. Checking a row adds its name and id and updates the count label on
 * salespersonOrderbook, and picking a quantity stores it under the product id. A broadcast naming
 * a product id unchecks that row on the next redraw, and the text filter swaps in a shorter name
 * list.
 */
package in.fenterio.chemist.Salesperson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class salespersonOrderbook_Adapter extends BaseAdapter implements Filterable {
	Context ctx;
	/**
	 * checkedid takes the clicked checkbox's tag, and checkcount and posi are loaded from
	 * preferences inside the spinner listener.
	 */
	int checkedid,checkcount,posi;
	ArrayList<String> alProductName = new ArrayList<String>();
	public static ArrayList<String> checkedValue = new ArrayList<>();
	/**
	 * Quantity strings are appended on each pick and may repeat, e.g. two products set to 2 give
	 * "2" twice; remove(Object) drops only the first equal entry.
	 */
	public static ArrayList<String> itemselected = new ArrayList<>();
 	public static ArrayList<String> itemselectedFiltervalue = new ArrayList<>();
 	public static ArrayList<String> alstockiestquant=new ArrayList<String>();

	/**
	 * Names of checked products in click order; a name is added on check and its first equal entry
	 * is removed on uncheck.
	 */
	public static ArrayList<String> productcheckedValue=new ArrayList<String>();
	/**
	 * Product ids kept alongside productcheckedValue; its size is the number shown in the count
	 * label.
	 */
	public static ArrayList<String> productcheckedValueId=new ArrayList<String>();

	public static ArrayList<String> checked=new ArrayList<String>();


	public static ArrayList<String> newalproductName = new ArrayList<>();
	public static ArrayList<String> orgalproductName = new ArrayList<>();
	int counttoshow;
	/**
	 * One flag per product index, sized from productId in the constructor; being static, a new
	 * adapter replaces it for every reader.
	 */
	public static boolean[] itemChecked;
	public static ArrayList<String> CheckproductcheckedValue=new ArrayList<String>();
	public static ArrayList<String> QuantitycheckedValueId=new ArrayList<>();

	public static ArrayList<String> Quantityfilteritemselected=new ArrayList<String>();

	/**
	 * Spinner choices: index 0 is the "Qty" placeholder and index n is the string of n, so a
	 * spinner position equals the quantity it shows.
	 */
	ArrayList<String> productQuan = new ArrayList<String>();
	public static ArrayList<String> getcheckedpos=new ArrayList<String>();
	public static ArrayList<String> productselId=new ArrayList<>();
  	public static ArrayList<String> SplittednewalproductName=new ArrayList<String>();
  	public static ArrayList<String> SplittednewalproductID;

	/**
	 * Product id to chosen quantity string, e.g. an id maps to "3" after position 3 is picked; the
	 * entry is removed when its row is unchecked.
	 */
	public static	HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
	HashMap<String, List<String>> ldProductName = new HashMap<String, List<String>>();
	/**
	 * Product index to spinner position, used to restore the spinner when a row is rebound; it is
	 * not static, so it lasts only as long as this adapter.
	 */
	HashMap<Integer,Object> spnrselectedpos = new HashMap<Integer, Object>();
	public static ArrayList<String> map_filter = new ArrayList<>();
 	public static ArrayList<Integer> filter_keys = new ArrayList<Integer>();
 	public static ArrayList<String> productId = new ArrayList<String>();
	public static ArrayList<String> stockistId = new ArrayList<String>();

	public static ArrayList<String> filterStockistID = new ArrayList<String>();

	public static ArrayList<String> map_tockistID = new ArrayList<String>();

	public static ArrayList<String> filter_stockistName=new ArrayList<String>();
	/**
	 * Product id from the last broadcast; an empty string means no row is waiting to be unchecked.
	 */
	String BroadcastId="";
	/**
	 * Keeps getView from registering the receiver more than once per adapter.
	 */
	private boolean receiverRegistered = false;



	int itemselectedStrvalue;
	int searchcount;
	String splitid,Id,Name;

	private ItemFilter mFilter = new ItemFilter();

	boolean[] itemCheckedSPNR;
	ViewHolder holder;
	SearchChemistActivity productsearchadapter;
	List<String> tempItems;
	String checked_value = "";
	Boolean is_called = false;
	String splitedString = "";
	Boolean iscalled = false;
	SharedPreferences pref;
	SharedPreferences.Editor edit;

 	public static String selectesitemstr;
	public static String staffselectedprd="";



	/**
	 * The receiver's IntentFilter matches this action, and senders must also supply the extras
	 * onReceive reads.
	 */
	public static final String ACTION_SYNC_FINISHED_Search_Adaptersales = "in.globalspace.android.SyncFinishedsearchAdapter";
	public static String priority="";
	String getpos;

	/**
	 * Assigning through this writes the static fields productId, stockistId, priority,
	 * newalproductName and orgalproductName, so building an adapter replaces them for every class
	 * that reads them. newalproductName starts as the same list object as alProductName.
	 */
	public salespersonOrderbook_Adapter(Context ctx,ArrayList<String> alProductName,HashMap<String, List<String>> ldProductName,
										ArrayList<String> alstockiestquant, ArrayList<String> productId, ArrayList<String> stockistId, String priority,ArrayList<String> filterStockistname,ArrayList<String> _allProducts) {
		// Fills 100000 entries, "Qty" then "1" through "99999"; this one list backs every row's
		// spinner.
		for (int i = 0; i < 100000; i++) {
			if (i == 0) {
				productQuan.add("Qty");
			} else {
				productQuan.add(String.valueOf(i));
			}
		}

		this.ctx = ctx;
		this.alProductName = alProductName;
		this.ldProductName = ldProductName;
		this.alstockiestquant=alstockiestquant;
		this.productId = productId;
		this.stockistId = stockistId;
		this.priority = priority;
		this.newalproductName=alProductName;
		this.orgalproductName=_allProducts;
		itemChecked= new boolean[productId.size()];
		itemCheckedSPNR= new boolean[productQuan.size()];
		// These lists are static, so picks left from an earlier adapter are cleared here.
		productcheckedValue.clear();
		productcheckedValueId.clear();
		spnrselectedQuantItems.clear();
		itemselected.clear();
	}

	@Override
	public int getCount() {
		// A null filtered list falls back to the full list, which then becomes the shown list.
		if (newalproductName != null) {
			return newalproductName.size();
		}else{
			newalproductName = orgalproductName ;
			return newalproductName.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return newalproductName.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		SplittednewalproductName=new ArrayList<>();
SplittednewalproductID=new ArrayList<>();

		 // Preferences hold the last quantity pick under keys value and pos, plus the
		 // isspinnerselectedsales flag; commit writes synchronously.
		 pref = ctx.getSharedPreferences("zomed_pref", ctx.MODE_PRIVATE);
		 edit = pref.edit();


		holder = null;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new ViewHolder();
			convertView = vi.inflate(R.layout.listview_product_search_chemist_adapter, parent, false);
			convertView.setTag(holder);

			holder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSearchChemistProduct);
			holder.spnrProductQty = (Spinner) convertView.findViewById(R.id.spnrProductQty);


			// Tag and id carry a product index and are set only when the view is inflated, so a
			// reused row view keeps the values it was given then.
			holder.checkBox.setTag(productId.indexOf(productId.get(position)));
			holder.checkBox.setId(productId.indexOf(productId.get(position)));
			holder.spnrProductQty.setTag(productId.indexOf(productId.get(position)));
			holder.spnrProductQty.setId(productId.indexOf(productId.get(position)));

			filter_keys.clear();
		} else {
			holder = (ViewHolder) convertView.getTag();
			convertView.setTag(holder);
		}

				   // A new adapter over productQuan is set on each bind, which puts the spinner at
				   // position 0 unless a saved position is restored next.
				   ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, productQuan);
				   numberAdapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
				   holder.spnrProductQty.setAdapter(numberAdapter);

			
                      	// Key chain: shown name, then its index in orgalproductName, then the
                      	// product id, then productId.indexOf(id). For a name at full-list index 4
                      	// with a unique id the key is 4. Every shown name must be in
                      	// orgalproductName, since indexOf returns -1 otherwise and the get throws.
                      	if (spnrselectedpos.containsKey(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))))) {
				 holder.spnrProductQty.setSelection((Integer) spnrselectedpos.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))));
			}

		// Registered on the adapter's context and not exported, so only broadcasts sent from
		// within this app reach it.
		if (!receiverRegistered) {
			IntentFilter intentfilter = new IntentFilter(ACTION_SYNC_FINISHED_Search_Adaptersales);
			intentfilter.addCategory(Intent.CATEGORY_DEFAULT);
			ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, intentfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
			receiverRegistered = true;
		}

		// BroadcastId comes from the receiver. The row for that product is unchecked and its
		// spinner hidden, while every other row shows its itemChecked state. BroadcastId is
		// cleared once that row is bound, so it applies only once.
		if(!BroadcastId.equals("")){
			int getbroadcastindex = productId.indexOf(BroadcastId);
			int getospanadproducatindex = productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))));
			if(getospanadproducatindex == getbroadcastindex){

				// The spinner is hidden and disabled by the checkbox check after this block.
				holder.checkBox.setChecked(false);
				itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))] = false;
				BroadcastId = "";
			}
			else {
				if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))]) {
					holder.checkBox.setChecked(true);
					holder.spnrProductQty.setVisibility(View.VISIBLE);
					holder.spnrProductQty.setEnabled(true);
				} else {
					holder.checkBox.setChecked(false);
					holder.spnrProductQty.setEnabled(false);
					holder.spnrProductQty.setVisibility(View.INVISIBLE);
				}
			}
		}
		else
		{
			// With no pending broadcast, each row simply shows its stored itemChecked flag.
			if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))]) {
				holder.checkBox.setChecked(true);
				holder.spnrProductQty.setVisibility(View.VISIBLE);
				holder.spnrProductQty.setEnabled(true);
			} else {
				holder.checkBox.setChecked(false);
				holder.spnrProductQty.setEnabled(false);
				holder.spnrProductQty.setVisibility(View.INVISIBLE);
			}

		}



		// Spinner state always follows the checkbox as just set, which also covers the broadcast
		// row unchecked above.
		if(holder.checkBox.isChecked())
		{
			holder.spnrProductQty.setVisibility(View.VISIBLE);
			holder.spnrProductQty.setEnabled(true);
		}
		else
		{
			holder.spnrProductQty.setEnabled(false);
			holder.spnrProductQty.setVisibility(View.INVISIBLE);
		}

		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                  	checkedid = (Integer) v.getTag();

 				CheckBox cb = (CheckBox)v;
				View rowParent = (View) v.getParent();
				// The holder is reached through the checkbox's grandparent, so this depends on the
				// checkbox sitting one layout level below the row's root view.
				final ViewHolder holders = (ViewHolder)((View) rowParent.getParent()).getTag();


				// cb.isChecked() already reflects the click, so this branch handles a new check.
				// The label then shows productcheckedValueId.size(), e.g. 3 after three checks.
				if (cb.isChecked()) {
					holders.spnrProductQty.setVisibility(View.VISIBLE);
					holders.spnrProductQty.setEnabled(true);
 					productcheckedValue.add(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(position))));
					productcheckedValueId.add(productId.get(orgalproductName.indexOf(newalproductName.get(position))));

					if(productcheckedValueId.isEmpty()){
						salespersonOrderbook.txtprdcount.setVisibility(View.GONE);
					}
					else
					{
						salespersonOrderbook.txtprdcount.setVisibility(View.VISIBLE);
						counttoshow  = productcheckedValueId.size();
						salespersonOrderbook.txtprdcount.setText(String.valueOf(counttoshow));
					}

					itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))] = true;

 				} else{
					// Unchecking drops the name, id, stored quantity and saved spinner position,
					// so re-checking the row starts again from "Qty".
					holders.spnrProductQty.setVisibility(View.INVISIBLE);
					holders.spnrProductQty.setEnabled(false);
					productcheckedValue.remove(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(position))));
					productcheckedValueId.remove(productId.get(orgalproductName.indexOf(newalproductName.get(position))));
					spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(position))));
					spnrselectedpos.remove(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))));
					notifyDataSetChanged();

					if(productcheckedValueId.isEmpty()){
						salespersonOrderbook.txtprdcount.setVisibility(View.GONE);
					}
					else
					{
						salespersonOrderbook.txtprdcount.setVisibility(View.VISIBLE);
						counttoshow  = productcheckedValueId.size();
						salespersonOrderbook.txtprdcount.setText(String.valueOf(counttoshow));
					}



					itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))] = false;
 				}

				}
		});


		holder.tvProductName.setTextSize(12);
		holder.tvProductName.setTextColor(Color.parseColor("#44494c"));
		if (newalproductName != null) {
			holder.tvProductName.setText(newalproductName.get(position));

		} else {
			holder.tvProductName.setText(alProductName.get(position));
		}

		holder.spnrProductQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
				String spnrid = String.valueOf(holder.spnrProductQty.getId());
				filter_keys.clear();
				// Position 0 is the "Qty" placeholder; a Spinner also reports a selection when its
				// adapter is set, so binds left at position 0 record nothing.
				if(pos != 0){

 					edit.putBoolean("isspinnerselectedsales",true);
					edit.commit();


					// Quantities are recorded only for checked rows.
					if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))]) {

						// With no saved position yet, the pick is stored directly under the
						// product id.
						if (!spnrselectedpos.isEmpty()) {
							checkcount = pref.getInt("value", 0);
							posi = pref.getInt("pos", 0);
							// checkcount and posi are the index and position saved by the previous
							// pick.
							if (checkcount == productId.indexOf(orgalproductName.indexOf(newalproductName.get(position)))) {
								// For a different quantity the old string leaves itemselected and
								// the new one is added, e.g. moving from 2 to 5 drops "2" and adds
								// "5".
								if (posi != pos) {
									itemselected.remove(productQuan.get(posi));
									spnrselectedQuantItems.remove(productQuan.get(posi));
									spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))),productQuan.get(pos));
									itemselected.add(productQuan.get(pos));

								} else {
									// The same position again: the saved position's quantity is
									// written back under the product id and re-added to
									// itemselected.
									spnrselectedQuantItems.remove(productQuan.get((Integer) spnrselectedpos.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))))));
									spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))),productQuan.get((Integer)spnrselectedpos.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))))));
									itemselected.remove(productQuan.get((Integer) spnrselectedpos.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))))));
									itemselected.add(productQuan.get((Integer) spnrselectedpos.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))))));
								}
							}
							else{


									// Both branches store the same entry and append the quantity
									// to itemselected.
									if (posi != pos) {
										spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))), productQuan.get(pos));
										selectesitemstr = productQuan.get(pos);
										itemselected.add(selectesitemstr);
									} else {
										spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))), productQuan.get(pos));
										selectesitemstr = productQuan.get(pos);
										itemselected.add(selectesitemstr);
									}
								}
						}else {
							spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))), productQuan.get(pos));
							selectesitemstr = productQuan.get(pos);
							itemselected.add(selectesitemstr);
						}
						// Assigns the same list object rather than a copy, so later changes to
						// productcheckedValue show through CheckproductcheckedValue.
						CheckproductcheckedValue=productcheckedValue;
						// Saving the position lets the next bind of this row restore the spinner.
						spnrselectedpos.put(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))),pos);
					 	// value is taken from the shown-list position, unlike the full-list index
					 	// used as the spnrselectedpos key.
					 	edit.putInt("value",productId.indexOf(productId.get(position)));
						edit.putInt("pos",pos);
						edit.commit();
 					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}

		});

		return convertView;
	}

	/**
	 * Reads the isunchecked and selectedprdId extras. The id is kept even when isunchecked is not
	 * "gotinfo", and it is applied at the next redraw.
	 */
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String getischeckedval= intent.getStringExtra("isunchecked");
 			 BroadcastId = intent.getStringExtra("selectedprdId");
			if(getischeckedval.equals("gotinfo")){
				notifyDataSetChanged();
			}

		}
	};




 	/**
 	 * As with any Filter, performFiltering runs on a worker thread and publishResults on the UI
 	 * thread. Matching is a case-insensitive substring test on alProductName, e.g. typing PARA
 	 * keeps Paracetamol, and an empty string keeps every name.
 	 */
 	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterString = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			final int count = alProductName.size();
 			tempItems = new ArrayList<String>(count);
			// Collect the product names that contain the filter text
			for (int i=0; i<count; i++) {
				if(
						alProductName.get(i).toLowerCase().contains(filterString)
						) {
					tempItems.add(alProductName.get(i));
				}
			}
			results.values = tempItems;
			results.count = tempItems.size();
			return results;
		}
@Override
protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces the shown list, so getView maps positions in the filtered list back to the
			// full list by name.
			newalproductName = (ArrayList<String>) results.values;
		notifyDataSetChanged();
	}
}


	/**
	 * Returns the single ItemFilter held by this adapter.
	 */
	@Override
	public Filter getFilter() {
		return mFilter;
	}

	/**
	 * Row views are looked up once when the row is inflated and kept in the row's tag.
	 */
	static class ViewHolder {
		TextView tvProductName;
		CheckBox checkBox;
		Spinner spnrProductQty;
		Button btnsubmit;
	}

}
