/*
 * Backs an expandable list of pending orders in which each group is a chemist name and each child
 * is one order id of that chemist, shown with that order's date. Group rows read the displayed
 * name list, and child rows look that name up in the order-id and invoice maps, so every displayed
 * name needs a key in both maps. The name filter replaces the displayed list with matches taken
 * from the full list. A broadcast receiver, registered on the first child bind and released by
 * myOnDestroy, either reopens the pending-order screen or drops a delivered order, and any chemist
 * left without orders, before refreshing the list.
 */
package in.fenterio.chemist.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Chemistpendingorderactivity;
import in.fenterio.chemist.Fragments.PendingMyOrderForChemistFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PendingExpandableListViewAdapterforchemist extends BaseExpandableListAdapter implements Filterable {

	private Context context;
	/**
	 * Static, so it is shared by every instance; in this class it is read only by initCheckStates,
	 * as the number of groups to build check states for.
	 */
	public static HashMap<String, List<String>> ldProductName;
	private HashMap<String, List<String>> Hash_Order_ID;
	private HashMap<String, List<String>> Hash_Order_DATE;
	private List<String> _listDataName;
	private List<String> _listDataCode;
	private List<String> _listDataOrder;
	private List<String> _listDataType;
	private HashMap<String, List<String>> ldskuid;
	private HashMap<String, List<String>> ldspsid;
	private HashMap<String, List<String>> hashord_invoice_no;

	public static ArrayList<String> ArraySCHEME_ID=new ArrayList<>();
	public static  ArrayList<String> ArraySCHEME= new ArrayList<>();
	public static    ArrayList<String>ArraySCHEME_DESCRIPTION= new ArrayList<>();
	public static ArrayList<String>ArrayAPPROVED_QUANTITY= new ArrayList<>();
	public static   ArrayList<String>ArrayUNIT_PRICE= new ArrayList<>();
	public static ArrayList<String>Arraytotalperunitprice= new ArrayList<>();
	/**
	 * Full, unfiltered list of chemist names that the filter searches. The constructor sets it to
	 * the same list object as Ordered_chemist_name, so the two stay one list until a filter result
	 * replaces the displayed one.
	 */
	public static ArrayList<String>new_listDataName;
	public static String prddetailChemistJson = "";
	public static String markasdelivered="";
	public static String organisatin_id="";
	public static String CHEMNAME="";
	public static String Nametosend="";
	public static   String ord_Id;

	public static String invoice_id_to_show;


	SharedPreferences pref;
	SharedPreferences.Editor edit;
	private HashMap<String, List<String>> ldAvlQty;
	private HashMap<String, List<String>> ldAssignPerson;
	private HashMap<String, List<String>> hashord_markas_delivered;
	/**
	 * Action the sync receiver listens for; getChildView registers with it and the DEFAULT
	 * category.
	 */
	public static final String ACTION_SYNC_FINISHED_PEND_EXP_CHEMIST = "in.globalspace.android.SyncPend.chemist";
	String checker="";
	String value="";
	String chemordId = "";
	String flag = "";
	public static String Cancelorder;
	public static String Order_Date;
	ViewHolder holder ;
	ViewHolder holderchild ;
	CheckBox cbselectall;
	boolean ischeckdone;

	View v1;
	int getchildcount;
	FragmentManager fm;

	public PendingExpandableListViewAdapterforchemist(Context context,
													  ArrayList<String> _listDataName,
													  HashMap<String, List<String>> hashorder_id,
													  HashMap<String, List<String>> hashorder_date,
													  ArrayList<String> listDataValues,
													  HashMap<String, List<String>> hash_org_id,
													  HashMap<String, List<String>> invoice_no,
													  HashMap<String, List<String>> hashord_markas_delivered) {
		this.context = context;
		this.Ordered_chemist_name = _listDataName;
		this.Hash_Order_ID = hashorder_id;
		this.Hash_Order_DATE = hashorder_date;
		this.ordered_org_ID = listDataValues;
		this.new_listDataName = _listDataName;
		this.hashord_Org_Id = hash_org_id;
		this.hashord_invoice_no = invoice_no;

		this.Hash_Order_ID = hashorder_id;
		this.Hash_Order_DATE = hashorder_date;
		this.ordered_org_ID = listDataValues;
		this.new_listDataName = _listDataName;
		this.hashord_Org_Id = hash_org_id;
		this.hashord_invoice_no = invoice_no;
		this.hashord_markas_delivered = hashord_markas_delivered;
	}
	boolean[][] checkedState;
	int counts;
	ArrayList<String> assignPerson;
	String chemName;


	List<String> tempItems;
	/**
	 * For each index below the size of ldProductName, inserts one parent flag and a list of child
	 * flags sized by getChildrenCount(i). Every flag is set to check. ldProductName must not hold
	 * more entries than there are groups, or getChildrenCount reads past the name list.
	 */
	private void initCheckStates(boolean check) {
		if (ldProductName != null) {
			for (int i = 0; i < ldProductName.size(); i++) {

				selectedParentCheckBoxesState.add(i, check);
				ArrayList<Boolean> checkChild = new ArrayList<Boolean>();
				for (int j = 0; j < getChildrenCount(i); j++) {
					checkChild.add(check);
				}
				selectedChildCheckBoxStates.add(i, checkChild);

			}
		}
	}
	@Override
	public int getGroupCount() {
		return Ordered_chemist_name.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Throws a NullPointerException if a displayed name has no key in Hash_Order_ID, so the
		// map must cover every group name.
		return Hash_Order_ID.get(Ordered_chemist_name.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return  Ordered_chemist_name.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return Hash_Order_ID.get(Ordered_chemist_name.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which shift whenever filtering or a delivery removes groups;
		// this is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	static class ViewHolder {
		TextView Chemname;

	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		holder = null;
		pref = context.getSharedPreferences("zomed_pref",
				Context.MODE_PRIVATE);
		edit = pref.edit();

		// Recycled group rows keep their ViewHolder in the view tag, so the TextView lookup runs
		// only once per inflated row.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_group, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		String headerTitle = (String) getGroup(groupPosition);
		String chem_name = "";
		try {
			chem_name = Ordered_chemist_name.get(groupPosition).toString();
			// Overwritten on every group bind, so it holds the name of whichever group row was
			// bound last, not a selected one.
			CHEMNAME=Ordered_chemist_name.get(groupPosition).toString();
		}catch (Exception e){e.printStackTrace();}

		holder.Chemname.setText(chem_name);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		pref = context.getSharedPreferences("zomed_pref",
				Context.MODE_PRIVATE);
		edit = pref.edit();
		IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_PEND_EXP_CHEMIST);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The receiver is registered once, when a child row is bound, and is unregistered only in
		// myOnDestroy. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
		if (!isReceiverRegistered) {
			ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, filter,
					ContextCompat.RECEIVER_NOT_EXPORTED);
			isReceiverRegistered = true;
		}

		// pref is assigned on each child bind before the receiver can be registered, which
		// guarantees it is set when onReceive reads the saved order id.
		sign_in_check= pref.getString("sign_in_check", "");



		// A fresh row view is inflated every time; convertView is not reused
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = infalInflater.inflate(R.layout.pending_expandable_listview_list_item, parent, false);
		// Keeps only the most recently inflated child row; each call replaces it.
		v1=v;


		final String headerTitle = Hash_Order_ID.get(Ordered_chemist_name.get(groupPosition)).get(childPosition);
		// Invoice numbers are indexed by the same chemist name and child position as order ids, so
		// both lists must have the same length for each chemist.
		final String invoice_number=hashord_invoice_no.get(Ordered_chemist_name.get(groupPosition)).get(childPosition);

		// The date map is keyed by order id and its value is a list, so the list's string form is
		// shown. A missing key gives the text "null" through String.valueOf.
		final String Orderdate =String.valueOf(Hash_Order_DATE.get(headerTitle));


		TextView tvOrdId = (TextView) v.findViewById(R.id.tvOrdId);
		TextView Orderdate_display=(TextView) v.findViewById(R.id.Orderdate);

		tvOrdId.setText(headerTitle);
		Orderdate_display.setText(Orderdate);



		return v;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * Names currently displayed as groups. The filter's publishResults replaces this list, and the
	 * delivery handling removes names from it.
	 */
	ArrayList<String> Ordered_chemist_name=new ArrayList<String>();
	private HashMap<String, List<String>> hashord_Org_Id;
	/**
	 * Guards against registering the receiver more than once; myOnDestroy resets it so a later
	 * bind registers again.
	 */
	private boolean isReceiverRegistered;

	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "ISordersubmitted" extra selects the branch; any other value, or a missing
			// extra, does nothing.
			String SyncServiceCompleated = intent.getStringExtra("ISordersubmitted");
			if ("isgotproducts".equals(SyncServiceCompleated)) {

				PendingMyOrderForChemistFragment.progress.dismiss();
				// FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context. CLEAR_TOP
				// brings an existing instance of the screen forward and closes the activities
				// above it.
				Intent in = new Intent(context,
						Chemistpendingorderactivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				context.startActivity(in);

			}else if ("alldelivered".equals(SyncServiceCompleated)) {
				// Id of the delivered order, read from preferences written elsewhere. It is
				// removed from every chemist's list because the id alone does not say which
				// chemist owns it.
				String dlvrd_ord_id=pref.getString("chmpendsavedordid", "");

				pref.getString("chmpendsavedorddate", "");

				Iterator<Map.Entry<String, List<String>>>

						iter = Hash_Order_ID.entrySet().iterator();

				while (iter.hasNext()) {

					Map.Entry<String, List<String>> entry = iter
							.next();
					List<String> list = entry.getValue();
					// List.remove(Object) removes only the first matching entry in each list, and
					// does nothing where the id is absent.
					list.remove(dlvrd_ord_id);

				}

				// order dates are keyed by order id
				Hash_Order_DATE.remove(dlvrd_ord_id);

				try {

					// Every group with no orders left is dropped. Its name and its org id are
					// removed at the same index of the full list, which keeps new_listDataName and
					// ordered_org_ID aligned by position; the displayed list drops the name too.
					for (int i = new_listDataName.size() - 1; i >= 0; i--) {
						// The loop runs from the end so that removing index i does not shift any
						// index still to be visited. A name with no key in Hash_Order_ID throws
						// here, and the catch below then ends the loop early.
						String name = new_listDataName.get(i);
						if (Hash_Order_ID.get(name).size() == 0) {
							new_listDataName.remove(i);
							ordered_org_ID.remove(i);
							Ordered_chemist_name.remove(name);
						}
					}
				}catch (Exception e){e.printStackTrace();}

				notifyDataSetChanged();
			}


		}
	};


	ArrayList<String>DeliveryDate;


	String StrDay,Strmonth;

	ArrayList<String> Ordered_products_idArr = new ArrayList<String>();

	ArrayList<String> Ordered_sku_id = new ArrayList<String>();
	ArrayList<String> ordered_product_name = new ArrayList<String>();

	/**
	 * Organisation ids, kept at the same positions as the names in new_listDataName.
	 */
	ArrayList<String> ordered_org_ID = new ArrayList<String>();

	ArrayList<String> childposition_array=new ArrayList<String>();
	ArrayList<String> Checked_ordered_product_name=new ArrayList<String>();

	ArrayList<String> delivery_person_name=new ArrayList<>();
	ArrayList<String> delivery_person_ID=new ArrayList<>();
	ArrayList<String> Checked_ordered_sku_id = new ArrayList<String>();


	int checkedCounter=0;

	String position="";

	String sign_in_check="";
	/**
	 * Per-group lists of child check flags, filled by initCheckStates in the same group order as
	 * selectedParentCheckBoxesState.
	 */
	ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates= new ArrayList<ArrayList<Boolean>>();
	ArrayList<Boolean> selectedParentCheckBoxesState= new ArrayList<Boolean>();
	ArrayList<String> removeavlqty=new ArrayList<String>();
	ArrayList<String> removeordqty=new ArrayList<String>();
	HashMap<String, Object> mapApproveDetal = new HashMap<String, Object>();

	HashMap<String, Object> mapApproveSelected = new HashMap<String, Object>();


	String etQtyValue;
	String etAvlQtyValue;
	String etselectedAssignPersonString;
	HashMap<String, String> map = new HashMap<String, String>();

	HashMap<String, String> cbMap = new HashMap<String, String>();
	HashMap<String, String> productMap = new HashMap<String, String>();
	HashMap<String, String> remainOrderMap = new HashMap<String, String>();
	HashMap<String, String> availOrderMap = new HashMap<String, String>();
	HashMap<String, String> orderMap = new HashMap<String, String>();
	HashMap<String, String> DeliverydateMap = new HashMap<String, String>();
	HashMap<String, String> assignPersonMap = new HashMap<String, String>();
	ArrayList<String> selectedCb = new ArrayList<String>();
	ArrayList<String> selectedProduct = new ArrayList<String>();
	ArrayList<String> selectedRemainQty = new ArrayList<String>();
	ArrayList<String> selectedAvailQty = new ArrayList<String>();
	ArrayList<String> selectedOrderQty = new ArrayList<String>();
	ArrayList<String> selectedOrderDelivery = new ArrayList<String>();
	ArrayList<String> enteredQuantity = new ArrayList<String>();
	ArrayList<String> assignPersonList = new ArrayList<String>();

	ArrayList<String> CheckedIdtoremove=new ArrayList<String>();
	ArrayList<String> CheckedtrueIdtoremove=new ArrayList<String>();


	private ItemFilter mFilter = new ItemFilter();



	@Override
	public Filter getFilter() {
		return mFilter;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is a case-insensitive substring test, so an empty constraint keeps every
			// name. For example, "pha" matches "City Pharma" because "city pharma" contains "pha".
			// A null constraint would throw at toString.
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			// Searching the full list, not the displayed one, lets a shorter query after a longer
			// one bring back names that the longer query hid.
			final List<String> list = new_listDataName;

			int count = list.size();
			tempItems = new ArrayList<String>(count);
			String filterableString;

			for (int i = 0; i < count; i++) {
				filterableString = list.get(i);
				if (filterableString.toLowerCase().contains(filterString)) {
					tempItems.add(filterableString);
				}

			}

			results.values = tempItems;
			results.count = tempItems.size();

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {
			// Groups are swapped to the filtered list before notifyDataSetChanged, so the group
			// count and positions come from the matches. A null result falls back to the full
			// list.
			Ordered_chemist_name = (ArrayList<String>) results.values;
			if(Ordered_chemist_name==null)
			{
				Ordered_chemist_name=new_listDataName;
			}

			notifyDataSetChanged();
		}
	}

	public void myOnDestroy() {
		try{
			// unregisterReceiver throws if the receiver is not registered; the catch absorbs that,
			// so calling this twice is harmless.
			context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
		}catch(Exception e){e.printStackTrace();}
		isReceiverRegistered = false;

	}

}
