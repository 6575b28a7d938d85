/*
 * Shows the product lines of one order in a RecyclerView and lets the user edit each line's
 * quantity, remove a line, or postpone it by setting its quantity to zero. After each edit it
 * recomputes the line price and the order's net total on Pendingorderscreenactivity. The caller's
 * list of OrderDetails.ProductList is edited in place, and keyId picks the field in play:
 * "pending" works on the approved quantity, any other value on the postponed quantity. The
 * quantity watchers act only on the row whose position equals the static cursor_pos, so every
 * adapter instance shares it; touch, the keyboard's Next and Postpone All set it, and focus loss
 * clears it. A broadcast receiver, registered on the first bind and removed by myOnDestroy, reacts
 * to submission results by sending a postpone request, opening the approval dialog, or closing the
 * order screens and announcing completion; the getters hand the edited list and the removed lines
 * back to the caller.
 */
package in.fenterio.chemist.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.OpenDialogForApproveMyOrderActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.DatepickerData.DatePickerDialog;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.Fragments.MyOrdersFragment;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Pendingorderscreenactivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.creditlimitdialog;
import in.fenterio.chemist.dialogueboxforincheckproducts;
import in.fenterio.chemist.utils.Internet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implementing the date and time listeners lets this adapter receive picker results: onDateSet
 * stores the chosen delivery date in the static DateString that the receiver reads later, and
 * onTimeSet ignores the time.
 */
public class Pendingprdadapter extends RecyclerView.Adapter<Pendingprdadapter.ViewHolder> implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{



	Context ctx;
	Activity activity;
	ArrayList<String> selectedCb = new ArrayList<String>();
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	public static boolean[] itemChecked;
	public static List<String> ListDataName = new ArrayList<String>();
	public static List<String> ListDataType = new ArrayList<String>();
	public static List<String> ListDataCode = new ArrayList<String>();
	public static List<String> ListDataOrder = new ArrayList<String>();
	public static HashMap<String,List<String>> LdProductName = new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdDeliveryDate = new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdOrderQty = new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdAvlQty = new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdAssignPerson = new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdProductSkuId = new HashMap<String, List<String>>();
	private List<String> _listDataCode;
	private HashMap<String, List<String>> ldDeliveryDate;

	/**
	 * Entries of the form "sku|qty", rebuilt from the filtered lists by the "submitted" branch of
	 * the receiver just before the postpone JSON is built.
	 */
	public static ArrayList<String> Ordered_products_idArr = new ArrayList<String>();
	public static ArrayList<String> Ordered_product_name = new ArrayList<String>();
	public static ArrayList<String> Ordered_organ_ID = new ArrayList<String>();
	public static ArrayList<String> Dliverydate = new ArrayList<String>();

	public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
	public static ArrayList<String> pending_product_name = new ArrayList<String>();
	public static ArrayList<String> ordered_product_Avail_qty = new ArrayList<String>();
	public static ArrayList<String> checked_Delivery_person_name = new ArrayList<String>();
	public static ArrayList<String> checked_Delivery_person_ID = new ArrayList<String>();
	public static ArrayList<String> checked_calendar_date = new ArrayList<String>();
	public static ArrayList<String> ordered_product_tax_id = new ArrayList<String>();
	public static ArrayList<String> ordered_product_tax_value = new ArrayList<String>();
	public static ArrayList<String> credit_days = new ArrayList<String>();
	public static ArrayList<String> credit_extended_days = new ArrayList<String>();
	public static ArrayList<String> credit_order_id= new ArrayList<String>();
	
	public static ArrayList<String> ArraySCHEME_ID= new ArrayList<String>();
	public static ArrayList<String> ArraySCHEME= new ArrayList<String>();
	public static ArrayList<String> ArraySCHEME_DESCRIPTION= new ArrayList<String>();
	public static ArrayList<String> ArrayAPPROVED_QUANTITY= new ArrayList<String>();
	public static ArrayList<String> ArrayUNIT_PRICE= new ArrayList<String>();
	public static ArrayList<String> Arraytotalperunitprice = new ArrayList<String>();

	public static String dATE = "";
	// Position of the quantity field currently being edited, -1 when none
	static Integer cursor_pos = -1;
	static String str_qty = "";
	String StrDay;
	String Strmonth;
	private int myear;
	private int mmonth;
	private int mdate;
	public String currentdate;
	public final static String DATEPICKER_TAG = "datepicker";
	public final static String TIMEPICKER_TAG = "timepicker";
	private DatePicker mDatePicker;
	public DatePickerDialog datePickerDialog;
	/**
	 * Delivery date as "yyyy-MM-dd", written by onDateSet. While it is empty the "islessavailable"
	 * branch will not open the approval dialog, and the "submitted" branch copies it into the
	 * postpone JSON.
	 */
	public  static String DateString="";
	ViewHolder holder;
	ViewHolder holderchild;
	ArrayList<String> assignPerson ;
	/**
	 * Request body of the most recent postpone, built in the "submitted" branch of the receiver.
	 */
	public static String Json="";
	/**
	 * Action the receiver listens for; its filter also lists the default category.
	 */
	public final static String ACTION_PENDING_ORD_ADAPTER="in.globalspace.android.pendingordadapter";
	

	DBAdapter dbp;
	SQLiteDatabase dbpr;
	/**
	 * Stockist id, reloaded from preferences on every bind and sent as StockistID in the postpone
	 * JSON.
	 */
	String User_ID="";
	String ord_Id;
	double toatlprdprice;
	double allvaluesum;
	String check_flag="";
	View convertView;
	boolean flag;
	String Org_Id;
	String sign_in_check;
	String positionselectDate;
	int subtractedvalue;
	HashMap<String, Object> mapApproveDetal = new HashMap<String, Object>();
	HashMap<Integer, Object> spnrselectedpos;

	HashMap<String, String> assignPersonMap=new HashMap<String, String>();
	HashMap<String, String> DeliverydateMap=new HashMap<String, String>();
	HashMap<String, String> productMap=new HashMap<String, String>();
	String remaining = "";
	ArrayList<Integer> disableprd = new ArrayList<Integer>();
	ArrayList<String> productQuan = new ArrayList<String>();
	Boolean isselectAll = false;
	/**
	 * Guards the one-time registration in onBindViewHolder, because bind runs for every row.
	 */
	private boolean receiverRegistered;
	FragmentManager fm;

	/**
	 * Branches on the "ISordersubmitted" extra. "submitted" sends the postpone request.
	 * "islessavailable" opens the approval dialog for a partial acceptance. "succ_order_approved"
	 * and "succ_order_postpone" close the screens and announce completion. Any other value does
	 * nothing.
	 */
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {

			String  IsSubmitted= intent.getStringExtra("ISordersubmitted");

			if (IsSubmitted.equals("submitted")){
				// Postpone path: the approval dialog activity is closed and the second progress
				// dialog is shown while the request runs, then two preference flags are set and
				// committed.
				OpenDialogForApproveMyOrderActivity.act.finish();
				Pendingorderscreenactivity.progresssecond.show();
				edit.putBoolean("is_pendingordercalled", true);
				edit.commit();
				edit.putBoolean("is_dialogOpen_approve_clicked", true);
				edit.commit();
				Checked_ordered_sku_id.remove("person");
				Ordered_products_idArr.clear();
					// Pairs each SKU with its quantity by index from the lists filled in the
					// "islessavailable" branch, giving entries such as "A12|3". Both lists are
					// filled in the same loop, so their sizes match.
					for (int m=0; m<selectedFilterSkuid.size();m++){
						String Quantity=selectedFilterAvailQty.get(m);
						Ordered_products_idArr.add(selectedFilterSkuid.get(m) + "|" + Quantity);

					}

					// The product field holds the list's toString, so two lines become "[A12|3,
					// B7|0]" inside one JSON string. order_flag "postpone" marks the kind of
					// request.
					Json = "{\"Order_ID\":\"" + PendingExpandableListViewAdapter.ord_Idtoshow + "\",\"StockistID\":\"" + User_ID + "\",\"chemist_org_id\":\"" + Org_Id + "\",\"product\":\""
							+ Ordered_products_idArr + "\",\"Delivery_date\":\"" + DateString + "\",\"Assigned_personId\":\"" + etselectedAssignPersonString + "\",\"order_flag\":\"postpone\"}";



				// Without a connection only a toast is shown and nothing is sent. check_flag is
				// set just before the request.
				if (Internet.checkConnection(context)) {
					check_flag = "check_allpostponed";
					new Sendrequest(context, "pendingpostpone", "end_point", "setPostponeOrderAction", "json", Json);
				} else {
					Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
				}


			} else if (IsSubmitted.equals("islessavailable")) {
				// every line: what is available now (the quantity typed) and what remains for the delivery date
				selectedFilterSkuid.clear(); selectedFilterProductname.clear(); selectedFilterAvailQty.clear(); selectedFilterOrderQty.clear(); selectedFilterRemainQty.clear();
				for (OrderDetails.ProductList line : lstproductdetails) {
					selectedFilterSkuid.add(line.getSKUID());
					selectedFilterProductname.add(line.getPRODUCTNAME());
					selectedFilterAvailQty.add(line.getAPPROVEDQUANTITY());
					selectedFilterOrderQty.add(line.getORDERQUANTITY());
					// Remaining quantity is ordered minus approved, so ordered "10" and approved
					// "4" give "6".
					selectedFilterRemainQty.add(String.valueOf(Integer.parseInt(line.getORDERQUANTITY()) - Integer.parseInt(line.getAPPROVEDQUANTITY())));
				}
				// A delivery date and a delivery person name must both be set before the dialog
				// opens. Otherwise only a toast appears.
				if (!DateString.isEmpty() && !etselectedAssignPersonStringName.isEmpty()) {
					edit.putBoolean("ispendingclasscalled", true);
					edit.commit();
					// The dialog activity receives the product, remaining, available, ordered and
					// SKU lists, which line up by index, plus the delivery list.
					Intent IntentActivity = new Intent(context, OpenDialogForApproveMyOrderActivity.class);
					IntentActivity.putExtra("chemName", PendingExpandableListViewAdapter.CHEMNAME);
					IntentActivity.putExtra("chemordId", PendingExpandableListViewAdapter.ord_Idtoshow);
					IntentActivity.putExtra("selectedProduct", selectedFilterProductname);
					IntentActivity.putExtra("selectedRemainQty", selectedFilterRemainQty);
					IntentActivity.putExtra("selectedAvailQty", selectedFilterAvailQty);
					IntentActivity.putExtra("selectedOrderQty", selectedFilterOrderQty);
					IntentActivity.putExtra("selectedOrderQty", selectedFilterOrderQty);
					IntentActivity.putExtra("Ordered_sku_id", selectedFilterSkuid);
					IntentActivity.putExtra("selectedOrderDelivery", selectedOrderDelivery);
					edit.putBoolean("is_pendingordercalled", true);
					edit.commit();
					context.startActivity(IntentActivity);
				} else {
					Toast.makeText(context, "Please select Delivery Date and Delivery Person", Toast.LENGTH_SHORT).show();
				}
			} else if(IsSubmitted.equals("succ_order_approved")) {

				// Approval succeeded: the progress dialogs are dismissed and the order screens
				// finished. The two dialog screens sit in try blocks, so a failure there does not
				// stop the steps that follow.
				Pendingorderscreenactivity.progress.dismiss();

				MyOrdersFragment.progress.dismiss();
				try {

					dialogueboxforincheckproducts.progress.dismiss();
					dialogueboxforincheckproducts.act.finish();
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				Pendingorderscreenactivity.act.finish();
				try {

					creditlimitdialog.act.finish();
					creditlimitdialog.progress.dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
				Pendingorderscreenactivity.act.finish();
				// Announces completion on SyncPend with "all_order_approved", then clears the
				// selection lists so the next order starts empty.
				Intent sendOrder = new Intent();
				sendOrder.setAction(SyncPend);
				sendOrder.addCategory(Intent.CATEGORY_DEFAULT);
				sendOrder.putExtra("ISordersubmitted", "all_order_approved");
				context.sendBroadcast(sendOrder);
				Checked_ordered_sku_id.clear();
				total_selected_order_qty.clear();
				selectedOrderQty.clear();
				selectedAvailQty.clear();
				selectedCb.clear();
			}
			else if(IsSubmitted.equals("succ_order_postpone"))
			{

				// Each dismiss has its own try, so a failure in the first still lets the second
				// run.
				try {
					Pendingorderscreenactivity.progresssecond.dismiss();

				}catch (Exception e) {
					e.printStackTrace();
				}



				try {
					Pendingorderscreenactivity.progress.dismiss();

				}catch (Exception e) {
					e.printStackTrace();
				}

				MyOrdersFragment.progress.dismiss();
				Pendingorderscreenactivity.act.finish();
				// Same SyncPend announcement as the approval branch. Afterwards the filtered
				// selection lists are cleared and every row is rebound.
				Intent sendOrder = new Intent();
				sendOrder.setAction(SyncPend);
				sendOrder.addCategory(Intent.CATEGORY_DEFAULT);
				sendOrder.putExtra("ISordersubmitted", "all_order_approved");
				context.sendBroadcast(sendOrder);
				selectedFilterSkuid.clear();
				selectedFilterProductname.clear();
				selectedFilterAvailQty.clear();
				selectedFilterOrderQty.clear();
				selectedFilterProductname.clear();
				selectedCb.clear();
				notifyDataSetChanged();


			}

		}
	};

	String Assign_person;
	String Credit_limit;
	ArrayList<String> DeliveryDate;

	ArrayList<String> selectedProduct = new ArrayList<String>();
	ArrayList<String> calendar_date = new ArrayList<String>();
	ArrayList<String> selectedRemainQty = new ArrayList<String>();
	ArrayList<String> selectedAvailQty = new ArrayList<String>();
	ArrayList<String> checkedtaxvalue = new ArrayList<String>();
	ArrayList<String> selectedOrderQty = new ArrayList<String>();
	ArrayList<String> selectedOrderDelivery = new ArrayList<String>();
	ArrayList<String> ordered_org_ID = new ArrayList<String>();

	ArrayList<String> checkedOrderQty = new ArrayList<String>();

	/**
	 * Filled together with selectedFilterSkuid, selectedFilterProductname, selectedFilterOrderQty
	 * and selectedFilterRemainQty by the "islessavailable" branch; all five line up by index.
	 */
	ArrayList<String> selectedFilterAvailQty = new ArrayList<String>();
	ArrayList<String> selectedFilterOrderQty = new ArrayList<String>();
	ArrayList<String> Checked_ordered_sku_id = new ArrayList<String>();
	ArrayList<String> enteredQuantity = new ArrayList<String>();
	ArrayList<String> assignPersonList = new ArrayList<String>();
	ArrayList<String> selectedFilterRemainQty = new ArrayList<String>();
	ArrayList<String> selectedFilterProduct = new ArrayList<String>();
	ArrayList<String> selectedFilterProductname = new ArrayList<String>();
	Map<String, Double> sumofallprdvalue = new HashMap<String , Double>();
	ArrayList<String> selectedSkuID = new ArrayList<String>();
	String Qty="";
	double editedtoatlprdprice=0;
	ArrayList<String> CheckedIdtoremove = new ArrayList<String>();
	ArrayList<String> CheckedtrueIdtoremove= new ArrayList<String>();
	/**
	 * SKU ids of the current order lines, index-aligned with selectedFilterAvailQty, and used to
	 * build Ordered_products_idArr.
	 */
	ArrayList<String> selectedFilterSkuid= new ArrayList<String>();
	ArrayList<String> removeavlqty= new ArrayList<String>();
	ArrayList<String> removeordqty= new ArrayList<String>();
	ArrayList<String> CheckedIdtomainatin= new ArrayList<String>();
	ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<Boolean>();
	ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<>();
	ArrayList<String> selectedprdlessthan = new ArrayList<String>();
	ArrayList<String> listofdata = new ArrayList<String>();
	ArrayList<String> total_ordered_sku_id = new ArrayList<String>();
	ArrayList<String> total_selected_order_qty = new ArrayList<String>();

	ArrayList<String> delivery_person_name = new ArrayList<String>();
	ArrayList<String> delivery_person_ID = new ArrayList<String>();
	String seldate="";
	String checker = "";
	String freeqty = "";


	String Unpaid_amnt = "";
	int sumprice=0;
	String Assign_deliverydate="";
	String etDeliverDateString = null;
	/**
	 * Delivery person id, sent as Assigned_personId in the postpone JSON.
	 */
	public String etselectedAssignPersonString;
	/**
	 * Delivery person name; it must be non-empty before the approval dialog opens.
	 */
	public String etselectedAssignPersonStringName="";
	/**
	 * Action used to announce that an order was approved or postponed.
	 */
	private final static String SyncPend="in.globalspace.android.SyncPend";
	/**
	 * The caller's list, held by reference: quantity and price edits, removals and the getters all
	 * work on this same object.
	 */
	List<OrderDetails.ProductList> lstproductdetails = new ArrayList<>();
	/**
	 * Lines taken out with the remove icon, kept in removal order so a cancel on a postponed order
	 * can put them back.
	 */
	List<OrderDetails.ProductList> lst_removedproducts = new ArrayList<>();
	/**
	 * Upper limit for the row being edited. It is reloaded on each keystroke and shown in the
	 * over-limit alert.
	 */
	Integer existing_qty=0;
	int size =0;
	String keyId = "";
	/**
	 * Scheme step quantity, free units per step, typed quantity, and the free units computed from
	 * them for the edited row.
	 */
	int schemqty,schemvalue,selectedqty,calculatedschemvalue = 0;
	/**
	 * True while the over-limit alert is showing, so further keystrokes above the limit do not
	 * stack more alerts.
	 */
	boolean dialog_open = false;
	/**
	 * Running order total, rebuilt from zero by afterTextChanged and by the remove handler.
	 */
	Double total = 0.00;
	String nettotal = "";

	/**
	 * keyId picks the quantity field: "pending" uses the approved quantity and any other value
	 * uses the postponed quantity. getLstproductdetails restores removed lines only for
	 * "postponed".
	 */
	public Pendingprdadapter(Context ctx, List<OrderDetails.ProductList> lstproductdetails, Activity activity, String keyId) {
		this.ctx = ctx;
		this.activity = activity;
		this.lstproductdetails = lstproductdetails;
		this.keyId = keyId;
	}


	/**
	 * Also caches the count in size.
	 */
	@Override
	public int getItemCount() {
		size = lstproductdetails.size();
		return lstproductdetails.size();
	}

	/**
	 * Inflates one row from pendingchilofchildnew. The last inflated view is also kept in the
	 * convertView field.
	 */
	@Override
	public Pendingprdadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {

		ViewHolder vi;

		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		convertView = inflater.inflate(R.layout.pendingchilofchildnew, parent, false);


		vi = new ViewHolder(convertView);
		return vi;
	}


	/**
	 * Runs for each bound row. It reloads preferences and registers the receiver on the first
	 * call. It fills the row from the model and attaches the quantity, focus, editor, touch,
	 * remove and Postpone All listeners.
	 */
	@SuppressLint("ApplySharedPref")
	@Override
	public void onBindViewHolder(final Pendingprdadapter.ViewHolder viewhold, final int position) {


		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();

		IntentFilter intentFilter= new IntentFilter(ACTION_PENDING_ORD_ADAPTER);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		sign_in_check = pref.getString("sign_in_check","");
		User_ID = pref.getString("user_id_signin", "");


		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. It is registered
		// on the first bind, and myOnDestroy unregisters it.
		if (!receiverRegistered) {
			ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
			receiverRegistered = true;
		}

		// Starts the date picker at today's date each time a row is bound.
		final Calendar c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		mmonth = c.get(Calendar.MONTH);
		mdate = c.get(Calendar.DAY_OF_MONTH);

		datePickerDialog = DatePickerDialog.newInstance(this, myear,mmonth,mdate);
		final int mhour = c.get(Calendar.HOUR_OF_DAY);
		final int mminute = c.get(Calendar.MINUTE);

		TimePickerDialog tpd = TimePickerDialog.newInstance(this, mhour, mminute, false, false);
		DeliveryDate= new ArrayList<String>();
		assignPerson = new ArrayList<String>();
		// Each control carries its row's position as a tag. The listeners read the tag rather than
		// the captured position, because removals rebind later rows with new positions through
		// notifyItemRangeChanged.
		viewhold.tvProductName.setTag(position);
		viewhold.tvfree_value.setTag(position);
		viewhold.tv_postponeAll.setTag(position);
		viewhold.tvOrderQty.setTag(position);
		viewhold.et_qty.setTag(position);
		viewhold.img_remove_pending.setTag(position);
		viewhold.Ltdelete.setTag(position);
		viewhold.tvProductName.setText(lstproductdetails.get(position).getPRODUCTNAME());
		// Shows the unit price.
		viewhold.tvOrderQty.setText(lstproductdetails.get(position).getUNITPRICE());

		Double Total_with_Tax = 0.00;
		Double Total_with_NO_Tax = 0.00;
		// With tax, the net is PRICE plus TAXVALUE, formatted with US symbols so Double.valueOf
		// can parse it in any locale. PRICE "100" and TAXVALUE "12" show "112.0", because the
		// double drops the trailing zero.
		if (lstproductdetails.get(position).getTAXVALUE()!= null) {

			Total_with_Tax = (Double.valueOf(lstproductdetails.get(position).getPRICE())+Double.valueOf(lstproductdetails.get(position).getTAXVALUE().toString()));
			viewhold.tvTaxValue.setText(lstproductdetails.get(position).getTAX_PERC()+"% = "+lstproductdetails.get(position).getTAXVALUE());
			viewhold.tvTax.setText("TAX ("+lstproductdetails.get(position).getTAXNAME()+")");
			Double Total_with_tax_toshow = Double.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Total_with_Tax));
			viewhold.tv_nettotal.setText(String.valueOf(Total_with_tax_toshow));

		} else {

			// Without tax, the shown net is TOTALPRICE as stored.
			Total_with_NO_Tax = Double.valueOf(lstproductdetails.get(position).getPRICE());
			viewhold.tvTaxValue.setText("0% = 0.00");
			viewhold.tvTax.setText("TAX ");
			viewhold.tv_nettotal.setText(lstproductdetails.get(position).getTOTALPRICE());
		}

		viewhold.img_remove_pending.setVisibility(View.VISIBLE);
		viewhold.img_remove_pending.setTag(position);

		// "pending" rows show the approved quantity and other rows the postponed one. The cursor
		// is placed at the end of the text.
		if (keyId.equals("pending")) {
			viewhold.et_qty.setText(lstproductdetails.get(position).getAPPROVEDQUANTITY());
			viewhold.et_qty.setSelection(viewhold.et_qty.getText().length());
		} else {
			viewhold.et_qty.setText(lstproductdetails.get(position).getPOSTPONED_QUANTITY());
			viewhold.et_qty.setSelection(viewhold.et_qty.getText().length());

		}
		// A BA_Session_id of "1" locks the row: no typing, no delete area, and an invisible
		// Postpone All.
		if(lstproductdetails.get(position).getBA_Session_id().equals("1")){
			viewhold.et_qty.setEnabled(false);
			viewhold.et_qty.setFocusable(false);
			viewhold.et_qty.setInputType(InputType.TYPE_NULL);
			viewhold.Ltdelete.setVisibility(View.GONE);
			viewhold.tv_postponeAll.setVisibility(View.INVISIBLE);
		}
		else {
			viewhold.et_qty.setEnabled(true);
			viewhold.et_qty.setFocusable(true);
			viewhold.et_qty.setInputType(InputType.TYPE_CLASS_NUMBER);
			viewhold.Ltdelete.setVisibility(View.VISIBLE);
			viewhold.tv_postponeAll.setVisibility(View.VISIBLE);
		}
		// Checks each typed quantity against the limit, updates the free units and line price, and
		// writes both back into the model.
		viewhold.et_qty.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

				try {
					final int selectedPos = (int) viewhold.et_qty.getTag();
					// Only the row the user is editing reacts, so text set by code on other rows
					// is ignored.
					if (cursor_pos != -1 && cursor_pos == selectedPos) {
						if (keyId.equals("pending")) {
							// The limit is the ordered quantity for pending lines and the original
							// postponed quantity otherwise.
							existing_qty = Integer.parseInt(lstproductdetails.get(selectedPos).getORDERQUANTITY());
						}
						else {
							existing_qty = Integer.parseInt(lstproductdetails.get(selectedPos).getORIGINAL_POSTPONE_QUANTITY());
						}
						// An empty field or a single space changes nothing, so the model keeps the
						// last valid quantity.
						if (!s.toString().equals("") && !s.toString().equals(" ")) {

							// A non-zero quantity undoes the Postponed state set by Postpone All
							// and shows the delete controls again.
							if (!s.toString().equals("0")) {
								viewhold.tv_postponeAll.setEnabled(true);
								viewhold.tv_postponeAll.setText("Postpone All");
								viewhold.img_remove_pending.setVisibility(View.VISIBLE);
								viewhold.Ltdelete.setVisibility(View.VISIBLE);
								viewhold.img_remove_pending.setTag(selectedPos);
								viewhold.Ltdelete.setTag(selectedPos);

							}

							// At exactly the limit the remove icon stays visible. Below it, the
							// remove icon and the delete area are hidden: with a limit of 10,
							// typing 10 keeps them and typing 7 hides them.
							if (existing_qty >= Integer.parseInt(s.toString())) {

								if (existing_qty == Integer.parseInt(s.toString())) {
									viewhold.img_remove_pending.setVisibility(View.VISIBLE);
									viewhold.img_remove_pending.setTag(selectedPos);

								}
								else {
										viewhold.img_remove_pending.setVisibility(View.INVISIBLE);
										viewhold.Ltdelete.setVisibility(View.INVISIBLE);
									viewhold.img_remove_pending.setTag(selectedPos);
									viewhold.Ltdelete.setTag(selectedPos);
								}

								// Free units apply only when the line carries a non-zero free
								// quantity. Below one scheme step there are none; otherwise the
								// result is whole steps times schemvalue. With schemqty 10 and
								// schemvalue 2, a quantity of 25 gives 25/10*2 = 4, and 9 gives
								// none. A schemqty of 0 skips the calculation, which avoids
								// dividing by zero.
								if (lstproductdetails.get(selectedPos).getFREE_SKU_QUANTITY() != null && !lstproductdetails.get(selectedPos).getFREE_SKU_QUANTITY().equals("0")) {
									schemqty = Integer.parseInt(lstproductdetails.get(selectedPos).getSCHEMEQUANTITY());
									schemvalue = Integer.parseInt(lstproductdetails.get(selectedPos).getSCHEMEVALUE());
									selectedqty = Integer.parseInt(s.toString());
									if (schemqty != 0) {
										if (selectedqty <= schemqty && selectedqty != schemqty) {
											calculatedschemvalue = 0;
											viewhold.Lt_free.setVisibility(View.GONE);
											viewhold.schemeLL.setVisibility(View.GONE);
											viewhold.tvfree_value.setText("");
										} else {
											calculatedschemvalue = selectedqty / schemqty * schemvalue;
											viewhold.schemeLL.setVisibility(View.VISIBLE);
											viewhold.Lt_free.setVisibility(View.VISIBLE);
											viewhold.tvfree_value.setText(String.valueOf(calculatedschemvalue));
										}
									}
								}

								String price;
								String priceWithTax;
								// Line price is unit price times quantity, plus tax rounded to two
								// decimals, minus the discount. Unit 50, tax 12% and quantity 3
								// give tax 6 per unit, "18.00", and with discount 5 a price of
								// "163.00".
								if (lstproductdetails.get(selectedPos).getTAXVALUE() != null) {
									float taxperc = Float.valueOf(lstproductdetails.get(selectedPos).getTAX_PERC());
									float Uprice = Float.valueOf(lstproductdetails.get(selectedPos).getUNITPRICE());
									float enteredqty = Float.valueOf(String.valueOf(s));
									float Percentage = taxperc / 100;
									float Tax = Percentage * Uprice;
									String taxvalues = String.format(Locale.US, "%.2f", Tax * enteredqty);
									price = String.format(Locale.US, "%.2f", Uprice * enteredqty + Float.valueOf(taxvalues) - Float.valueOf(lstproductdetails.get(selectedPos).getDISCOUNT()));
									priceWithTax = String.format(Locale.US, "%.2f", Float.valueOf(price));
									viewhold.tvTaxValue.setText(lstproductdetails.get(selectedPos).getTAX_PERC() + "% = " + taxvalues);
									viewhold.tvTax.setText("TAX (" + lstproductdetails.get(selectedPos).getTAXNAME() + ")");
								} else {
									price = String.format(Locale.US, "%.2f", Float.valueOf(lstproductdetails.get(selectedPos).getUNITPRICE()) * Float.valueOf(String.valueOf(s)) - Float.valueOf(lstproductdetails.get(selectedPos).getDISCOUNT()));
									priceWithTax = String.format(Locale.US, "%.2f", Float.valueOf(price));
									viewhold.tvTax.setText("TAX (" + lstproductdetails.get(selectedPos).getTAXNAME() + ")");
									viewhold.tvTaxValue.setText("0% = 0.00");
									viewhold.tvTax.setText("TAX ");
								}
								viewhold.tv_nettotal.setText(priceWithTax);
								// The model receives the new quantity and price, which
								// afterTextChanged and the getters then read.
								if (keyId.equals("pending")) {
									lstproductdetails.get(selectedPos).setAPPROVEDQUANTITY(String.valueOf(s));
									lstproductdetails.get(selectedPos).setPRICE(price);
									lstproductdetails.get(selectedPos).setPriceWithTax(priceWithTax);
								} else {
									lstproductdetails.get(selectedPos).setPOSTPONED_QUANTITY(String.valueOf(s));
									lstproductdetails.get(selectedPos).setPRICE(price);
									lstproductdetails.get(selectedPos).setPriceWithTax(priceWithTax);
								}
							}
							else if (!dialog_open) {



								AlertDialog.Builder builder = new AlertDialog.Builder(
										(activity));
								builder.setTitle("Alert!!!!");
								builder.setMessage(" Quantity should be below ordered quantity : " + existing_qty);

								builder.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
																int id) {

												if (keyId.equals("pending")) {
													lstproductdetails.get(selectedPos).setAPPROVEDQUANTITY(String.valueOf(existing_qty));
												}
												else {
													lstproductdetails.get(selectedPos).setPOSTPONED_QUANTITY(String.valueOf(existing_qty));
												}
												viewhold.et_qty.setText(String.valueOf(existing_qty));

												viewhold.et_qty.setSelection(viewhold.et_qty.getText().length());
												dialog_open = false;
												dialog.dismiss();
											}
										});


								AlertDialog alert = builder.create();
								// The flag is set before show and cleared only by OK, and touches
								// outside the alert cannot dismiss it.
								dialog_open = true;
								alert.setCanceledOnTouchOutside(false);
								alert.show();
							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			// After each change to the edited row, rebuilds the order total from every line and
			// sets the approve button's text.
			@Override
			public void afterTextChanged(Editable s) {


				int selectedPos = (int) viewhold.et_qty.getTag();
				total = 0.00;
				nettotal = "";
				if (!s.toString().equals("")) {
					if (cursor_pos != -1 && cursor_pos == selectedPos) {

						lstproductdetails.get(selectedPos).getSCHEMEQUANTITY();
						lstproductdetails.get(selectedPos).getAPPROVEDQUANTITY();

						int SellectedIndexcount = 0;
						try {

							nettotal = "0";
							// Per line: the price as in onTextChanged minus OFFERAMOUNT, floored
							// at zero, so an offer larger than the line price adds nothing.
							for (int l = 0; l < lstproductdetails.size(); l++) {

								if (keyId.equals("pending")) {
									float totalsum;
									float offeramt;
									if (lstproductdetails.get(l).getTAXVALUE() != null) {

										float taxperc = Float.valueOf(lstproductdetails.get(l).getTAX_PERC());
										float Uprice = Float.valueOf(lstproductdetails.get(l).getUNITPRICE());
										float approval_qty = Float.valueOf(lstproductdetails.get(l).getAPPROVEDQUANTITY());
										float Percentage = taxperc / 100;
										float Tax = Percentage * Uprice;
										float taxvalue = Tax * approval_qty;
										String taxvalues = String.format(Locale.US, "%.2f", taxvalue);
										totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getAPPROVEDQUANTITY()) + Float.valueOf(taxvalues) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
										offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());
									} else {
										totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getAPPROVEDQUANTITY()) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
										offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());

									}
									if (totalsum >= offeramt) {
										nettotal = String.format(Locale.US, "%.2f", totalsum - offeramt);
									} else {
										nettotal = "0.00";
									}
									total = total + Double.parseDouble(nettotal);
									// The shown total is rounded to a whole amount by keeping the
									// integer part and adding one when the fraction is 0.5 or
									// more. So 163.50 shows as "164.00" and 163.40 as "163.00".
									// The label is written on every pass, and the last pass wins.
									DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
									String dx = df.format(total);
									Double d = Double.valueOf(dx.split("\\.")[0]);
									Double diff = total - d;
									// Round the shown total to the nearest whole amount
									if (diff >= 0.5) {

										d = d + 1;

									}
									Pendingorderscreenactivity.tv_nettotal.setText(String.format("%.2f", d));
									if (lstproductdetails.get(l).getAPPROVEDQUANTITY().equals("0")) {
										SellectedIndexcount = SellectedIndexcount + 1;
									}
								} else {

									float totalsum;
									float offeramt;
									if (lstproductdetails.get(l).getTAXVALUE() != null) {

										// Postponed lines add the stored TAXVALUE as it is,
										// instead of recomputing tax from the quantity.
										totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getPOSTPONED_QUANTITY()) + Float.valueOf(lstproductdetails.get(l).getTAXVALUE().toString()) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
										offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());
									} else {
										totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getPOSTPONED_QUANTITY()) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
										offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());
									}
									if (totalsum >= offeramt) {
										nettotal = String.format(Locale.US, "%.2f", totalsum - offeramt);
									} else {
										nettotal = "0.00";
									}
									total = total + Double.parseDouble(nettotal);
									DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
									String dx = df.format(total);
									Double d = Double.valueOf(dx.split("\\.")[0]);
									Double diff = total - d;
									if (diff >= 0.5) {

										d = d + 1;

									}
									Pendingorderscreenactivity.tv_nettotal.setText(String.format("%.2f", d));
									if (lstproductdetails.get(l).getPOSTPONED_QUANTITY().equals("0")) {
										SellectedIndexcount = SellectedIndexcount + 1;
									}

								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// The button switches to "Mark as Postponed" and Cancel hides only when
						// every line's quantity is the string "0". Three lines at "0", "0" and "2"
						// keep "Mark as Accepted".
						if (SellectedIndexcount == lstproductdetails.size()) {
							Pendingorderscreenactivity.btnmarkapprove.setText("Mark as Postponed");
							Pendingorderscreenactivity.btnCancel.setVisibility(View.GONE);

						} else {
							Pendingorderscreenactivity.btnmarkapprove.setText("Mark as Accepted");
							Pendingorderscreenactivity.btnCancel.setVisibility(View.VISIBLE);

						}


					}

				}
			}
		});
		// Clears cursor_pos only if it still points at this row, so a row that has just been
		// touched is not reset when the previous row loses focus.
		viewhold.et_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
						if ((int)viewhold.et_qty.getTag() == cursor_pos){
							cursor_pos = -1;

						}
				}

			}
		});
		viewhold.et_qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Next moves editing to the following row by setting cursor_pos to
				// this position plus one. Returning false lets the default focus move happen.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					viewhold.et_qty.setFocusableInTouchMode(true);
					viewhold.et_qty.setFocusable(true);
					viewhold.et_qty.setEnabled(true);
					cursor_pos = (int) viewhold.et_qty.getTag() + 1;
				}
				return false;
			}
		});
		viewhold.et_qty.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch marks this row as the one being edited. Returning false lets the field
				// still handle the touch and show the cursor.
				viewhold.et_qty.setFocusableInTouchMode(true);
				viewhold.et_qty.setFocusable(true);
				viewhold.et_qty.setEnabled(true);
				cursor_pos = (int) viewhold.et_qty.getTag();
				return false;
			}
		});
		// A non-zero free quantity shows the free panel and first locks editing. The free quantity
		// is non-null here, so that inner test always holds. A scheme description then unlocks the
		// row again and shows the description.
		if (lstproductdetails.get(position).getFREE_SKU_QUANTITY()!=null){
			if (!lstproductdetails.get(position).getFREE_SKU_QUANTITY().equals("0")){
				viewhold.Lt_free.setVisibility(View.VISIBLE);
				viewhold.schemeLL.setVisibility(View.VISIBLE);
				viewhold.tvfree_value.setText(lstproductdetails.get(position).getFREE_SKU_QUANTITY());
				if (lstproductdetails.get(position).getSCHEMEDESCRIPTION() != null||lstproductdetails.get(position).getFREE_SKU_QUANTITY()!=null) {
					viewhold.et_qty.setEnabled(false);
					viewhold.et_qty.setFocusable(false);
					viewhold.et_qty.setFocusableInTouchMode(false);
					viewhold.tv_postponeAll.setVisibility(View.GONE);
					viewhold.img_remove_pending.setVisibility(View.GONE);

					if (lstproductdetails.get(position).getSCHEMEDESCRIPTION()!=null) {

						viewhold.et_qty.setEnabled(true);
						viewhold.et_qty.setFocusable(true);
						viewhold.et_qty.setFocusableInTouchMode(true);
						viewhold.tv_postponeAll.setVisibility(View.VISIBLE);
						viewhold.img_remove_pending.setVisibility(View.VISIBLE);

						viewhold.tv_schemedetails.setVisibility(View.VISIBLE);
						viewhold.tv_schemedetails.setText(lstproductdetails.get(position).getSCHEMEDESCRIPTION().toString());

					}

				}
			}
			else{
				// A free quantity of "0" leaves the row editable and hides the scheme text.
				viewhold.et_qty.setEnabled(true);
				viewhold.img_remove_pending.setVisibility(View.VISIBLE);
				viewhold.img_remove_pending.setTag(position);

				viewhold.tv_schemedetails.setVisibility(View.GONE);
			}
		}

		// Removes the line at the tag's position and keeps it in lst_removedproducts. It hides the
		// approve and postpone buttons when no line is left, then recomputes the total as
		// afterTextChanged does, but without rounding to a whole amount.
		viewhold.img_remove_pending.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			try {
				int indx = (int) v.getTag();
				lst_removedproducts.add(lstproductdetails.get(indx));
				lstproductdetails.remove(indx);
				if (lstproductdetails.isEmpty()) {
					Pendingorderscreenactivity.btnmarkapprove.setVisibility(View.GONE);
					Pendingorderscreenactivity.btnPostpone.setVisibility(View.GONE);
				}
				try {
					total = 0.00;
					nettotal = "";
					nettotal = "0";
					for (int l = 0; l < lstproductdetails.size(); l++) {

						if (keyId.equals("pending")) {
							float totalsum;
							float offeramt;
							if (lstproductdetails.get(l).getTAXVALUE() != null) {
								float taxperc = Float.valueOf(lstproductdetails.get(l).getTAX_PERC());
								float Uprice = Float.valueOf(lstproductdetails.get(l).getUNITPRICE());
								float approval_qty = Float.valueOf(lstproductdetails.get(l).getAPPROVEDQUANTITY());
								float Percentage = taxperc / 100;
								float Tax = Percentage * Uprice;
								float taxvalue = Tax * approval_qty;
								String taxvalues = String.format(Locale.US, "%.2f", taxvalue);
								totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getAPPROVEDQUANTITY()) + Float.valueOf(taxvalues) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
								offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());

							} else {
								totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getAPPROVEDQUANTITY()) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
								offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());

							}

							if (totalsum >= offeramt) {
								nettotal = String.format(Locale.US, "%.2f", totalsum - offeramt);
							} else {
								nettotal = "0.00";
							}
							total = total + Double.parseDouble(nettotal);
							Pendingorderscreenactivity.tv_nettotal.setText(String.format("%.2f", total));
							if (!lstproductdetails.get(l).getAPPROVEDQUANTITY().equals("0")) {
							}
						} else {
							float totalsum;
							float offeramt;
							if (lstproductdetails.get(l).getTAXVALUE() != null) {
								totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getPOSTPONED_QUANTITY()) + Float.valueOf(lstproductdetails.get(l).getTAXVALUE().toString()) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
								offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());

							} else {
								totalsum = Float.valueOf(lstproductdetails.get(l).getUNITPRICE()) * Float.valueOf(lstproductdetails.get(l).getPOSTPONED_QUANTITY()) - Float.valueOf(lstproductdetails.get(l).getDISCOUNT());
								offeramt = Float.valueOf(lstproductdetails.get(l).getOFFERAMOUNT());

							}
							if (totalsum >= offeramt) {
								nettotal = String.format(Locale.US, "%.2f", totalsum - offeramt);
							} else {
								nettotal = "0.00";
							}
							total = total + Double.parseDouble(nettotal);
							Pendingorderscreenactivity.tv_nettotal.setText(String.format("%.2f", total));
							if (!lstproductdetails.get(l).getPOSTPONED_QUANTITY().equals("0")) {
							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}


				// Marking the range as changed rebinds the following rows so their tags take the
				// shifted positions: removing index 1 of 4 rebinds the old rows 2 and 3 as 1 and
				// 2.
				notifyItemRemoved(indx);
				notifyItemRangeChanged(indx, lstproductdetails.size());
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		// Postpone All sets cursor_pos to this row first, so the "0" it writes passes the watcher
		// check, which recomputes the line price and the total. The label then reads "Postponed"
		// until a non-zero quantity is typed.
		viewhold.tv_postponeAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				int position = (int) viewhold.tv_postponeAll.getTag();
				viewhold.tv_postponeAll.setEnabled(false);
				viewhold.et_qty.setFocusableInTouchMode(true);
				viewhold.et_qty.setFocusable(true);
				viewhold.et_qty.setEnabled(true);

				cursor_pos = (int) viewhold.et_qty.getTag();
				viewhold.et_qty.setText("0");
				viewhold.et_qty.setSelection(viewhold.et_qty.getText().length());
				viewhold.tv_postponeAll.setText("Postponed");
				viewhold.img_remove_pending.setVisibility(View.INVISIBLE);
				viewhold.Ltdelete.setVisibility(View.INVISIBLE);
				viewhold.schemeLL.setVisibility(View.INVISIBLE);

				viewhold.img_remove_pending.setTag(position);
				viewhold.Ltdelete.setTag(position);

			}
		});
	}
	/**
	 * Looks up the first product-master row for a scheme id through a bound parameter and returns
	 * its SCHEME_QUANTITY, or "" when no row matches.
	 */
	private String getSchemeInfo(String Scheme_id) {
		String SCHEME_QTY = "";
		dbp = new DBAdapter();
		dbpr = DBAdapter.open();
		String sql = " select *  from gst_tbl_product_master WHERE scheme_id = ?;";

		Cursor cursor = dbpr.rawQuery(sql, new String[]{String.valueOf(Scheme_id)});
		if (cursor != null) {
			if (cursor.moveToNext()) {
				SCHEME_QTY = (cursor.getString(cursor.getColumnIndex("SCHEME_QUANTITY")));
				String SCHEME_VALUE = (cursor.getString(cursor.getColumnIndex("SCHEME_VALUE")));

			}
		}


		return SCHEME_QTY;


	}
	/**
	 * Same lookup as getSchemeInfo, but returns SCHEME_VALUE.
	 */
	private String getSchemeValue(String Scheme_id) {

		String SCHEME_VALUE = "";
		dbp = new DBAdapter();
		dbpr = DBAdapter.open();
		String sql = " select *  from gst_tbl_product_master WHERE scheme_id = ?;";

		Cursor cursor = dbpr.rawQuery(sql, new String[]{String.valueOf(Scheme_id)});
		if (cursor != null) {
			if (cursor.moveToNext()) {


				SCHEME_VALUE = (cursor.getString(cursor.getColumnIndex("SCHEME_VALUE")));


			}
		}


		return SCHEME_VALUE;
	}
	/**
	 * Holds one row's views. The quantity field is et_orderqty and the tax label is tax_tv in the
	 * layout.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		EditText et_qty;
		Button Order;
		TextView tv_nettotal,tv_schemedetails,tv_postponeAll,tvfree_value,tvTaxValue;
		TextView tvOrderQty;
		TextView tvProductName,tvTax;
		ImageView img_remove_pending;
		LinearLayout Lt_free,Ltdelete,schemeLL;

		public ViewHolder(View convertView) {
			super(convertView);
			tv_nettotal = (TextView) convertView.findViewById(R.id.tv_nettotal);
			tvOrderQty = (TextView) convertView.findViewById(R.id.tvOrderQty);
			tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
			tvTaxValue = (TextView) convertView.findViewById(R.id.tvTaxValue);
			tvTax = (TextView) convertView.findViewById(R.id.tax_tv);
			tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
			tv_schemedetails= (TextView) convertView.findViewById(R.id.tv_schemedetails);
			img_remove_pending= (ImageView) convertView.findViewById(R.id.img_remove_pending);
			tv_postponeAll= (TextView) convertView.findViewById(R.id.tv_postponeAll);
			tvfree_value= (TextView) convertView.findViewById(R.id.tvfree_value);
			Lt_free= (LinearLayout) convertView.findViewById(R.id.Lt_free);
			Ltdelete= (LinearLayout) convertView.findViewById(R.id.Ltdelete);
			schemeLL= (LinearLayout) convertView.findViewById(R.id.schemeLL);
			et_qty = (EditText) convertView.findViewById(R.id.et_orderqty);
			tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);

		}

	}
	/**
	 * The owner calls this to unregister the receiver. An exception, such as the receiver never
	 * having been registered, is only logged.
	 */
	public void myOnDestroy()
	{
		try {

			ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows the over-limit alert for the given field, and OK resets that field to existing_qty.
	 * Unlike the watcher's alert, it is built on ctx rather than the activity and does not use
	 * dialog_open.
	 */
	public void openDialog(final EditText editText) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("Alert!!!!");
		builder.setMessage(" Quantity should be below ordered quantity : " + existing_qty);

		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int id) {
						try {

							editText.setText(String.valueOf(existing_qty));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});


		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * For a postponed order being cancelled, the removed lines are appended to the end of the list
	 * before it is returned, so they come back but not in their old places.
	 */
	public List<OrderDetails.ProductList> getLstproductdetails(String str_button) {
		if (keyId.equals("postponed") && str_button.equals("cancel")){
			for (int l=0;l<lst_removedproducts.size();l++){
				lstproductdetails.add(lst_removedproducts.get(l));
			}
		}

		return lstproductdetails;
	}

	/**
	 * For a pending order, sets every line's approved quantity to "0" in place and returns the
	 * same list, so every line reads as zero.
	 */
	public List<OrderDetails.ProductList> getAllLstproductdetails() {
		if (keyId.equals("pending")){
			for (int l=0;l<lstproductdetails.size();l++){
				lstproductdetails.get(l).setAPPROVEDQUANTITY("0");
			}
		}

		return lstproductdetails;
	}
	/**
	 * Lines removed since this adapter was built, in removal order.
	 */
	public List<OrderDetails.ProductList> getLstremoved_product() {
		return lst_removedproducts;
	}

	/**
	 * The picker's month is zero-based, so the chain maps 0..11 to 1..12. Month and day are then
	 * padded to two digits: month 2 and day 5 become "-03-05" in a "yyyy-MM-dd" string.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
		if (month == 0) {
			month = 1;
		} else if (month == 1) {
			month = 2;
		} else if (month == 2) {
			month = 3;
		} else if (month == 3) {
			month = 4;
		} else if (month == 4) {
			month = 5;
		} else if (month == 5) {
			month = 6;
		} else if (month == 6) {
			month = 7;
		} else if (month == 7) {
			month = 8;
		} else if (month == 8) {
			month = 9;
		} else if (month == 9) {
			month = 10;
		} else if (month == 10) {
			month = 11;
		} else if (month == 11) {
			month = 12;
		}
		if (month == 1 || month == 2 || month == 3 || month == 4 || month == 5 || month == 6 || month == 7 || month == 8 || month == 9) {
			Strmonth = "0" + month;
		} else {
			Strmonth = String.valueOf(month);
		}

		if (day == 1 || day == 2 || day == 3 || day == 4 || day == 5 || day == 6 || day == 7 || day == 8 || day == 9) {
			StrDay = "0" + day;
		} else {
			StrDay = String.valueOf(day);
		}
		myear = year;
		mmonth = month;
		mdate = day;
		etDeliverDateString = year + "-" + Strmonth + "-" + StrDay;
		DateString = etDeliverDateString.trim();
		try {
			// Rebinds every row and sets the iscalenderdateselected preference. A failure here is
			// logged, and the date is kept anyway.
			notifyDataSetChanged();
			edit.putBoolean("iscalenderdateselected", true);
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also records the date for a row, keyed by the string value of positionselectDate.
		DeliverydateMap.put(String.valueOf(positionselectDate), DateString);


	}

	/**
	 * Time picks are ignored.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

	}
}
