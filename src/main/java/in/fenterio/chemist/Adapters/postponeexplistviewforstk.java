/*
 * Backs an expandable list where each group is a chemist name and each child is one of that
 * chemist's postponed order ids, shown with a date looked up by that order id. Tapping a child
 * saves the order id and date to shared preferences and static fields, then sends a detail request
 * through Sendrequest. Results come back as broadcasts with the ACTION_SYNC_FINISHED_POST_EXP
 * action, which the constructor registers for and myOnDestroy must unregister. The receiver opens
 * one of two activities, builds approval data, or drops an approved order and any chemist left
 * with no orders. A name filter narrows the groups, and a date picker callback formats a
 * zero-padded delivery date.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Activity.OpenDialogForApproveMyOrderActivity;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.DatepickerData.DatePickerDialog;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.Fragments.MyOrdersFragment;
import in.fenterio.chemist.Fragments.PostponeMyOrderFragment;
import in.fenterio.chemist.Postponeorderactivitystk;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.postponeactivityforsales;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the date and time picker listener and as the Filterable source for chemist name
 * searches, so a single instance holds list data, selection state and picker results together.
 */
public class postponeexplistviewforstk extends BaseExpandableListAdapter implements DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener,Filterable{
	public static ArrayList<String> checked_sku_quant=new ArrayList<String>();

	private Context context;  
	int Groupcount;
	String Org_Id;
	public static final String ACTION_SYNC_FINISHED_POST_EXP  = "in.globalspace.android.SyncPOSTEXPstk";
	/**
	 * Overwritten on every group bind, so it holds the name of the group bound last, not
	 * necessarily the one the user tapped.
	 */
	public static String CHEMNAME="";
	public static String CancelAllorder;
	public static String prdpostponedetailJson = "";
	public static ProgressDialog progress;
	/**
	 * Set by onDateSet as year-MM-dd; the islessavailable branch refuses to continue while it is
	 * empty, and it is written into Json.
	 */
	public static String DateString = "";
	public static String flgtocheckcncl = "";
	public static String Cancelorder;
	Dialog dialog;
	SharedPreferences.Editor edit;
	SharedPreferences pref;
	ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<ArrayList<Boolean>>();
	ArrayList<Boolean>            selectedParentCheckBoxesState = new ArrayList<Boolean>();
	String checker = "";
	/**
	 * Json is rebuilt in the submitted branch of the receiver from the clicked order, the user id
	 * and the filtered sku and quantity lists.
	 */
	public static String Json="",Jsonpost="";
	String sign_in_check = "";
	public static ImageView Imagecal;

	public static String ord_Id = "";
	public static String organisatin_id = "";
	/**
	 * Ord_idtosend and Ord_Datetosend hold the order last tapped in the list and are read back
	 * when the receiver builds Json.
	 */
	public static String Ord_idtosend = "";
	public static String Ord_Datetosend = "";

	HashMap<String, String> productMapskuid = new HashMap<String, String>();
	View v1;
	String User_ID , Assign_person;
	String Session_h_id = "";
	int counts;
	String value ="";
	TextView tvtvselectdate;
	String dat ="";
	ViewHolder holder;
	/**
	 * Chemist of the last tapped order; all_order_approved uses it to decide whether that group
	 * should disappear.
	 */
	public static String Nametosend = "";
	String chemName;
	String chemordId = "";
	String StrDay;
	String Strmonth;
	int getgroupcount;
	int getchildcount;
	ArrayList<String> DeliveryDate;
	String etQtyValue;
	String etAvlQtyValue;
	public static String etOrderQtyString;
	public static String etAssignedperson;
	String remainingQty;
	CheckBox cbpendg;
	FragmentManager fm;
	boolean ischeckdone;

	String etselectedAssignPersonString;

	String remaining, productNamePopup;

	String productQtyPopup;

	HashMap<String, Object> mapApproveDetal = new HashMap<String, Object>();
	ArrayList<String> Canceled_ordered_sku_id = new ArrayList<String>();
	ArrayList<String> selectedFilterSkuid = new ArrayList<String>(); 
	ArrayList<String> selectedSkuID = new ArrayList<String>();
	ArrayList<String> removeavlqty = new ArrayList<String>();

	ArrayList<String> removeordqty = new ArrayList<String>();

	HashMap<String, Object> mapApproveSelected = new HashMap<String, Object>();
	HashMap<String, String> map = new HashMap<String, String>();   
	HashMap<String, String> cbMap = new HashMap<String, String>();   
	HashMap<String, String> productMap = new HashMap<>();

	HashMap<String, String> remainOrderMap = new HashMap<String, String>();
	HashMap<String, String> availOrderMap = new HashMap<String, String>();
	HashMap<String, String> orderMap = new HashMap<String, String>();
	HashMap<String, String> DeliverydateMap = new HashMap<String, String>();

	HashMap<String, String> assignPersonMap = new HashMap<String, String>();

	ArrayList<String> selectedCb = new ArrayList<String>();
	ArrayList<String> selectedvalue = new ArrayList<String>();
	ArrayList<String> selectedProduct  = new ArrayList<String>();
	ArrayList<String> selectedRemainQty  = new ArrayList<String>();
	ArrayList<String> selectedAvailQty  = new ArrayList<String>();
	ArrayList<String> selectedOrderQty  = new ArrayList<String>();
	ArrayList<String> selectedOrderDelivery  = new ArrayList<String>();
	ArrayList<String> enteredQuantity = new ArrayList<String>();
	ArrayList<String> assignPersonList = new ArrayList<String>();


	ArrayList<String> selectedFilterProduct = new ArrayList<String>(); 
	ArrayList<String> selectedFilterRemainQty = new ArrayList<String>();
	ArrayList<String> selectedFilterAvailQty = new ArrayList<String>();
	ArrayList<String> selectedFilterOrderQty = new ArrayList<String>();

	ArrayList<String> Ordered_sku_id = new ArrayList<String>();
	ArrayList<String> ordered_product_name = new ArrayList<String>();


	ArrayList<String> ordered_org_ID = new ArrayList<String>(); 
	ArrayList<String> childposition_array=new ArrayList<String>();
	ArrayList<String> Checked_ordered_product_name=new ArrayList<String>();
	ArrayList<String> Checked_orderedskuwithquant=new ArrayList<String>();

	ArrayList<String> delivery_person_name=new ArrayList<String>();
	ArrayList<String> delivery_person_ID=new ArrayList<String>();

	ArrayList<String> map_filter = new ArrayList<String>();
	ArrayList<String> Ordered_products_idArr = new ArrayList<String>();

	private ItemFilter mFilter = new ItemFilter();

	int checkedCounter = 0;


	Button btncancel,btnApprove;



	List<String> tempItems;

	ArrayList<String> Checked_ordered_sku_id = new ArrayList<String>();
	ArrayList<String> CheckedIdtoremove = new ArrayList<String>();
	ArrayList<String> CheckedtrueIdtoremove = new ArrayList<String>();

	ArrayList<String> postpone_Ordered_chemist_name = new ArrayList<String>();
	ArrayList<String> postpone_ordered_org_id = new ArrayList<String>();
	ArrayList<String> total_ordered_sku_id = new ArrayList<String>();

	ArrayList<String> total_selected_order_qty = new ArrayList<String>();

	String seldate = "";
	String tvAssignperson;
	/**
	 * Keyed by chemist name, each value listing that chemist's order ids; getChildrenCount and
	 * getChild read it through the current group list.
	 */
	private HashMap<String, List<String>> Hash_Order_postpone_ID;
	/**
	 * Keyed by order id rather than chemist name; only the first entry of each list is ever shown.
	 */
	private HashMap<String, List<String>> Hash_Order_postpone_DATE;
	/**
	 * Keyed by chemist name; its first entry is taken as the org id sent with the detail request.
	 */
	private HashMap<String, List<String>> hash_postpone_order_Org_id;
	private HashMap<String, List<String>> stockist__ldSKU_ID_WITH_QUANT2;

	private List<String> _listDataOrder;
	private List<String> _listDataName;
	private List<String> _listDataCode;
	private List<String> _listDataType;
	private HashMap<String, List<String>> ldAssignPerson;
	private HashMap<String, List<String>> ldProductskuId;
	private HashMap<String, List<String>> ldDeliveryDate;
	private HashMap<String, List<String>> ldAvlQty;
	private HashMap<String, List<String>> ldOrderQty;
	public static HashMap<String, List<String>> ldProductName;
	private HashMap<String, List<String>> CheckldProductName = new HashMap<String, List<String>>();


	/**
	 * Full unfiltered group list; the filter always searches this list and falls back to it when
	 * results are null.
	 */
	public static ArrayList<String> new_listDataName;

	String tvdeliverydate= "";
	String Assign_deliverydate = "";
	ArrayList<String> assignPerson;
	String positionselectDate = "";

	String etDeliverDateString = null;

	String etselectedAssignPersonStringName = "";
	String flag = "";



	/**
	 * Registers a receiver, so every instance must be paired with a later myOnDestroy call or the
	 * receiver stays attached to the context.
	 */
	public postponeexplistviewforstk(Context context, ArrayList<String>listDataName,ArrayList<String> listorgID,HashMap<String, List<String>> listDataChild, HashMap<String, List<String>> listDataChildDATE,HashMap<String, List<String>> listDataChildOrgId) {

		this.context = context;  
		this.postpone_Ordered_chemist_name = listDataName;
		postpone_ordered_org_id = listorgID;
		Hash_Order_postpone_ID = listDataChild;
		Hash_Order_postpone_DATE = listDataChildDATE;
		// The same list object is stored in both fields, so until a filter publishes a new list,
		// removing a chemist in all_order_approved also removes it from the full list the filter
		// searches.
		new_listDataName = listDataName;
		hash_postpone_order_Org_id =listDataChildOrgId;


		//for broadcast
		IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_POST_EXP);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

	} 

	/**
	 * Adds one parent flag and one child flag list per index of ldProductName, each set to the
	 * given default. Child counts come from getChildrenCount(i), so ldProductName must have no
	 * more entries than there are groups.
	 */
	private void initCheckStates(boolean ischeckedDefault)
	{
		for(int i = 0; i<ldProductName.size(); i++) 
		{
			selectedParentCheckBoxesState.add(i, ischeckedDefault);

			ArrayList<Boolean> tempSelectedChildCheckBoxState = new ArrayList<Boolean>();
			for(int j = 0; j < getChildrenCount(i); j++) 
			{
				tempSelectedChildCheckBoxState.add(ischeckedDefault);
			}
			selectedChildCheckBoxStates.add(i, tempSelectedChildCheckBoxState);
		}
	}

	@Override
	public int getGroupCount() {
		// Counts the current group list, which shrinks after filtering or after a chemist's last
		// order is approved.
		return  postpone_Ordered_chemist_name.size();
	}

	@Override  
	public int getChildrenCount(int groupPosition) {
		// Every group name must be a key in Hash_Order_postpone_ID; for a missing key, get returns
		// null and the size call throws.
		return Hash_Order_postpone_ID.get(postpone_Ordered_chemist_name.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return postpone_Ordered_chemist_name.get(groupPosition); 
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return Hash_Order_postpone_ID.get(postpone_Ordered_chemist_name.get(groupPosition)).get(childPosition);  
	}


	@Override
	public long getGroupId(int groupPosition) {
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
	/**
	 * For example, a list holding A then B gives A, while null or an empty list gives an empty
	 * string, so callers never see null.
	 */
	private static String firstOrEmpty(List<String> values) {
		return (values == null || values.isEmpty()) ? "" : values.get(0);
	}

	static class ViewHolder { 


		TextView Chemname;


	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		holder = null;

		// Preferences are opened on every bind because the child click listener and the receiver
		// use the edit field set here.
		pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();  


		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// in the tag is reused.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.pending_expandable_listview_list_group, null);
			holder = new ViewHolder();
			convertView.setTag(holder);


			holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);	 




		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The org id is taken by the same position from the org id list, so both lists are
		// expected in the same order as the names.
		organisatin_id = postpone_ordered_org_id.get(groupPosition);

		String headerTitle3 = (String) getGroup(groupPosition);
		String chem_name = "";
		try {
			chem_name = postpone_Ordered_chemist_name.get(groupPosition).toString();
			CHEMNAME =postpone_Ordered_chemist_name.get(groupPosition).toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
		holder.Chemname.setText(chem_name);
		return convertView;	 
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {



		// Reset on every child bind, so selectedvalue always holds only the single entry 0 after
		// any row is drawn.
		selectedvalue.clear();
		total_ordered_sku_id.clear();

		selectedvalue.add("0");




		pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();		

		getgroupcount = groupPosition;
		Groupcount = groupPosition;
		// The signed-in user id read here is sent as emp_id with the detail request.
		sign_in_check = pref.getString("sign_in_check", "");
		User_ID = pref.getString("user_id_signin", "");


		LayoutInflater infalInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call rather than reusing convertView.
		convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_item,
				parent,false); 

		v1 = convertView;		
		String childText = Hash_Order_postpone_ID.get(postpone_Ordered_chemist_name.get(groupPosition)).get(childPosition);    


		// The date map holds lists, so this shows the first entry. An order id with no entry
		// gives an empty text.
		String childdate = firstOrEmpty(Hash_Order_postpone_DATE.get(childText));


		TextView tvOrderID = (TextView)convertView.findViewById(R.id.tvOrdId);
		TextView Orderdate = (TextView)convertView.findViewById(R.id.Orderdate);


		tvOrderID.setText(childText);
		Orderdate.setText(childdate);

		// The listener is set on the fragment's static list view on every child bind, and each
		// call replaces the previous one. It works from the positions passed to onChildClick, not
		// from the row being bound.
		PostponeMyOrderFragment.expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Greys the tapped row to show which order is being loaded.
				v.setBackgroundColor(Color.parseColor("#b1b1b1"));
				final String selected = Hash_Order_postpone_ID.get(postpone_Ordered_chemist_name.get(groupPosition)).get(childPosition);    

				Ord_idtosend = selected;

				Ord_Datetosend = firstOrEmpty(Hash_Order_postpone_DATE.get(Ord_idtosend));
				Nametosend = postpone_Ordered_chemist_name.get(groupPosition);
				// The value is a list, so its first entry is taken; a missing name gives an empty
				// text.
				organisatin_id = firstOrEmpty(hash_postpone_order_Org_id.get(Nametosend));

				// The progress dialog shown here is dismissed in the isgotproducts branch of the
				// receiver.
				PostponeMyOrderFragment.progress.show();


				// Saved so that the all_order_approved branch can read the order id back after the
				// approval flow finishes.
				edit.putString("savedordidpostpone", Ord_idtosend);
				edit.putString("savedordDatepostpone", Ord_Datetosend); 
				edit.commit();
				// Built by concatenation; with org id 7 and order 55 it becomes
				// {"Org_ID":"7","ord_Id":"55"}.
				prdpostponedetailJson ="{\"Org_ID\":\""+organisatin_id+"\",\"ord_Id\":\""+Ord_idtosend+"\"}";
				new Sendrequest(context, "prdpostponedetail", "end_point", "getPostponeOrdersDetailsView", "org_id", organisatin_id,
						"order_id", Ord_idtosend, "emp_id", User_ID, "flag", "1");



				// Returning true marks the click as handled.
				return true;
			}
		});



		return convertView;



	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	private class ItemFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching ignores case and uses contains, so ab matches Abc Pharma, and an empty
			// constraint matches every name.
			String filterString = constraint.toString().toLowerCase();


			FilterResults results = new FilterResults();
			final int count = new_listDataName.size();
			tempItems = new ArrayList<String>(count);

			for (int i=0; i<count; i++)
			{
				if(new_listDataName.get(i).toLowerCase().contains(filterString))
				{

					tempItems.add(new_listDataName.get(i));
				}
			}


			results.values = tempItems;
			results.count = tempItems.size();


			return results;
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces the group list with the matches; null results restore the full list before
			// the view is refreshed.
			postpone_Ordered_chemist_name = (ArrayList<String>) results.values;
			if(postpone_Ordered_chemist_name == null){

				postpone_Ordered_chemist_name = new_listDataName;
			}
			notifyDataSetChanged();
		}
	}



	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver(){
		@Override public void onReceive(Context context, Intent intent){


			// Each broadcast must carry the ISordersubmitted extra, because a null value would
			// make the equals calls below throw.
			String packet = intent.getStringExtra("ISordersubmitted");

			if (packet.equals("submitted"))
			{  

				// Closes the approval dialog activity and raises flags in preferences so other
				// screens know an approval was made.
				OpenDialogForApproveMyOrderActivity.act.finish();
				MyOrdersFragment.progress.show();
				edit.putBoolean("isorderapprovedbtnclicked", true);
				edit.commit();
				edit.putBoolean("is_pendingordercalled", true);
				edit.commit();


				
				// ArrayList.remove(Object) drops only the first person entry from each list.
				Ordered_sku_id.remove("person");
				Checked_ordered_sku_id.remove("person");


				Ordered_products_idArr.clear(); 

				// Pairs each filtered sku with the available quantity at the same index, so
				// selectedFilterAvailQty must be at least as long as selectedFilterSkuid. Skus A
				// and B with quantities 3 and 5 give A|3 and B|5, and the list's toString puts
				// [A|3, B|5] into the product field.
				for(int i = 0;i<selectedFilterSkuid.size();i++){
					String value = selectedFilterAvailQty.get(i);
					Ordered_products_idArr.add(selectedFilterSkuid.get(i)+"|"+value);
				}

				Json = "{\"Order_ID\":\""+Ord_idtosend+ "\",\"StockistID\":\""+ User_ID +"\",\"chemist_org_id\":\""+Org_Id+"\",\"product\":\""+Ordered_products_idArr+"\",\"Delivery_date\":\""+DateString+
						"\",\"Assigned_personId\":\""+etselectedAssignPersonString+"\",\"order_flag\":\"postpone\"}";

				selectedOrderQty.clear();

				// selectedCb is cleared only when a connection is present; otherwise a toast is
				// shown and the selection is kept.
				boolean isInternetPresents = Internet.checkConnection(context);
				if (isInternetPresents) {


					selectedCb.clear();


				}else{Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();}

			}

			if (packet.equals("islessavailable"))
			{  

				// Proceeds only when a delivery date and a delivery person name have both been
				// chosen.
				if( !DateString.isEmpty() && !etselectedAssignPersonStringName.isEmpty()){




					MyOrdersFragment.progress.show();
					edit.putBoolean("isorderapprovedbtnclicked", true);
					edit.commit();
					edit.putBoolean("ispendingclasscalled", true);
					edit.commit();
					// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
					Intent dialogIntent = new Intent(context, OpenDialogForApproveMyOrderActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dialogIntent.putExtra("chemName", chemName);
					dialogIntent.putExtra("chemordId", chemordId);
					dialogIntent.putExtra("selectedProduct",selectedFilterProduct);
					dialogIntent.putExtra("selectedRemainQty",selectedFilterRemainQty);
					dialogIntent.putExtra("selectedAvailQty",selectedFilterAvailQty);
					dialogIntent.putExtra("selectedOrderQty",selectedFilterOrderQty);
					
					dialogIntent.putExtra("selectedOrderQty",selectedFilterOrderQty);
					dialogIntent.putExtra("Ordered_sku_id",Ordered_sku_id);
					
					dialogIntent.putExtra("selectedOrderDelivery",selectedOrderDelivery);
					// The unfiltered lists, the assigned persons and the chemist details are
					// handed over through HashUtils rather than through the intent.
					mapApproveSelected.put("selectedProduct",selectedProduct);
					mapApproveSelected.put("selectedRemainQty",selectedRemainQty);
					mapApproveSelected.put("selectedAvailQty",selectedAvailQty);
					mapApproveSelected.put("assignedPerson", assignPersonList);

					mapApproveSelected.put("selectedOrderDelivery",selectedOrderDelivery);
					mapApproveSelected.put("chemName", chemName);
					mapApproveSelected.put("chemordId", chemordId);

					HashUtils.setScreenApproveHashSelected(mapApproveSelected);


					edit.putBoolean("is_pendingordercalled", true);
					edit.commit();
					context.startActivity(dialogIntent);

				}
				else{
					Toast.makeText(context, "Please select Delivery Date and Delivery Person", Toast.LENGTH_SHORT).show();
				}


			}

			if (packet.equals("isgotproducts"))
			{  

				PostponeMyOrderFragment.progress.dismiss();

				// A value of 1 opens the stockist screen; any other value opens the sales screen.
				Session_h_id= (String) HashUtils.getScreenStockistgetpostponeOrderData().get("SESSION_H_ID");

				if(Session_h_id.equals("1")){

					Intent intentstks = new Intent(context, Postponeorderactivitystk.class);
					context.startActivity(intentstks);


				}

				else{

					Intent intentsales = new Intent(context, postponeactivityforsales.class);
					context.startActivity(intentsales);



				}

			}


			if (packet.equals("all_order_approved"))
			{  

				// The order id comes from preferences saved at click time, not from the current
				// row.
				String orderId = pref.getString("savedordidpostpone", "");
				pref.getString("savedordDatepostpone", "");
				// Removes the order id from every chemist's list, then drops its date entry.
				for (Map.Entry<String, List<String>> entry : Hash_Order_postpone_ID.entrySet()) {
					entry.getValue().remove(orderId);
				} 

				Hash_Order_postpone_DATE.remove(orderId);


				try {

					// Nametosend is the chemist of the clicked order. A missing key lands in the
					// catch, leaving the group list unchanged.
					if((Hash_Order_postpone_ID.get(Nametosend)).size()==0){			       					

						postpone_Ordered_chemist_name.remove(Nametosend);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


				// Refreshes the list so the removed order, and the group if it emptied, disappear.
				notifyDataSetChanged();

			}

		}
	};  

	/**
	 * Must be called once per instance; unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	public void myOnDestroy()
	{
		context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
	}   



	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";



	@Override
	public void onDateSet(DatePickerDialog view, int year, int month,
			int day) {
		// Adds one to each month from 0 to 11, turning the picker's zero-based month into 1 to 12;
		// any other value passes unchanged. For example, 4 becomes 5.
		if(month == 0){
			month = month+1;

		}
		else if(month == 1){
			month = month+1;

		}
		else if(month == 2){
			month = month+1;

		}
		else if(month == 3){
			month = month+1;

		}
		else if(month == 4){
			month = month+1;

		}
		else if(month == 5){
			month = month+1;

		}
		else if(month == 6){
			month = month+1;

		}
		else if(month == 7){
			month = month+1;

		}
		else if(month == 8){
			month = month+1;

		}
		else if(month == 9){
			month = month+1;

		}
		else if(month == 10){
			month = month+1;

		}

		else if(month == 11){
			month = month+1;

		}

		// Pads single digits with a leading zero, so month 5 becomes 05 while 10 stays 10.
		if(!(month==1||month==2||month==3||month==4||month==5||month==6||month==7||month==8||month==9)){
			Strmonth = String.valueOf(month);
		}
		else{
			Strmonth =  "0" + month;		 
		}

		// Same padding for the day: 7 becomes 07.
		if(!(day==1||day==2||day==3||day==4||day==5||day==6||day==7||day==8||day==9)){
			StrDay = String.valueOf(day);
		}
		else{
			StrDay =  "0" + day;		 
		}	




		// For year Y, picker month 4 and day 7, this yields Y-05-07.
		DateString = year + "-" + Strmonth + "-" + StrDay;

		etDeliverDateString = (year + "-" + Strmonth + "-" + StrDay);

		DateString = etDeliverDateString.trim();
		notifyDataSetChanged();
		// The formatted date is also stored under positionselectDate after the list is refreshed.
		DeliverydateMap.put(String.valueOf(positionselectDate), DateString);

	}

	/**
	 * Required by the time picker interface; the chosen time is ignored.
	 */
	@Override   		 
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {   		 
	}



}
