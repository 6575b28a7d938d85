/*
 * Lists the products of postponed sales orders in a RecyclerView, one row per product showing its
 * name and ordered quantity. The constructor stores the caller's lists. The two lists that drive
 * the rows, product names and ordered quantities, belong to the instance, so getItemCount and
 * binding depend only on this adapter, while most other lists are static and shared.
 * onCreateViewHolder inflates the row layout and the nested ViewHolder looks up three views.
 * onBindViewHolder fills two of those views from the same position in both lists.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class postponesalesadapter extends RecyclerView.Adapter<postponesalesadapter.ViewHolder> {
	/**
	 * Public action constant that this class only declares, so other code can use the same string
	 * in an Intent or IntentFilter.
	 */
	public static final String ACTION_POSPONE_PRODUCT_ORD_ADAPTER = "in.globalspace.android.Getpostponeproduct_Adapter";
	Context ctx;
	ArrayList<String> selectedCb = new ArrayList<>();
	public static String dATE = "", DateString = "";

	ArrayList<String> assignPerson, DeliveryDate;
	public static String Json = "";
	String StrDay, Strmonth, Assign_person, ord_Id,sign_in_check;
	String Org_Id;
	String chemName;
	String User_ID = "";
	String chemordId = "";
	int Remainingcheck;
	ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();
	HashMap<String, Object>mapApproveSelected = new HashMap<>();
	HashMap<String, Object>mapApproveDetal = new HashMap<>();
	HashMap<String,String>assignPersonMap= new HashMap<>();
	HashMap<String,String>DeliverydateMap=new HashMap<>();
	HashMap<String,String>productMap=new HashMap<>();
	ViewHolder holder, holderchild;
	/**
	 * Unlike the string of the same name in pendindsalesadapter, this is a static list, and this
	 * constructor never assigns it.
	 */
	public static ArrayList<String> session_h_id = new ArrayList<>();

	String remaining = "";
	/**
	 * These lists are static and shared by all instances, except Ordered_product_name and
	 * ordered_product_ord_qty, which each adapter keeps for its own rows. Each constructor call
	 * replaces the static references.
	 */
	public static ArrayList<String> Order_sku_id = new ArrayList<>();
	public static ArrayList<String> Ordered_products_idArr = new ArrayList<>();
	public static ArrayList<String> sku_id_quantity = new ArrayList<>();
	ArrayList<String> selectedProduct = new ArrayList<>();
	ArrayList<String> calendar_date = new ArrayList<>();

	public static ArrayList<String> units_available = new ArrayList<>();
	public ArrayList<String> Ordered_product_name = new ArrayList<>();
	public static ArrayList<String> Ordered_organ_ID = new ArrayList<>();
	public static ArrayList<String> Dliverydate = new ArrayList<>();
	public static ArrayList<String> Ordered_ordl = new ArrayList<>();
	public static ArrayList<String> Unit_availabele = new ArrayList<>();
	public static ArrayList<String> pending_product_name = new ArrayList<>();
	public static ArrayList<String> ordered_product_price = new ArrayList<>();
	public static ArrayList<String> ordered_product_total_price= new ArrayList<>();
	public static ArrayList<String> ordered_product_Avail_qty = new ArrayList<>();
	public ArrayList<String> ordered_product_ord_qty = new ArrayList<>();
	ArrayList<String> ordered_product_skuid_with_quant = new ArrayList<>();
	ArrayList<String> selectedFilterChecked_orderedskuwithquant  = new ArrayList<>();
	ArrayList<String> Checked_order_sku_withquant = new ArrayList<>();
	public static ArrayList<String> checked_Delivery_person_name = new ArrayList<>();
	public static ArrayList<String> checked_Delivery_person_ID = new ArrayList<>();
	public static ArrayList<String> checked_calendar_date = new ArrayList<>();
	public static ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    ArrayList<String > selectedFilterProductname = new ArrayList<>();
    ArrayList<String > selectedRemainQty= new ArrayList<>();

    ArrayList<String > selectedAvailQty= new ArrayList<>();
	/**
	 * Separate from Order_sku_id: the constructor fills only that list, so this one keeps its
	 * initial empty list unless other code replaces it.
	 */
	public static  ArrayList<String> Ordered_sku_id = new ArrayList<>();
	ArrayList<String > selectedOrderQty= new ArrayList<>();

	ArrayList<String > selectedOrderDelivery = new ArrayList<>();
	ArrayList<String > ordered_org_ID = new ArrayList<>();
	ArrayList<String> Checked = new ArrayList<>();
	ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
	ArrayList<String> enteredQuantity = new ArrayList<>();
	ArrayList<String > assignPersonList= new ArrayList<>();
	ArrayList<String > selectedFilterRemainQty= new ArrayList<>();
	ArrayList<String > selectedFilterProduct = new ArrayList<>();
	ArrayList<String> selectedSkuID= new ArrayList<>();
	ArrayList<String>  CheckedIdtoremove= new ArrayList<>();
	ArrayList<String>  CheckedtrueIdtoremove= new ArrayList<>();
	ArrayList<String>  selectedFilterSkuid = new ArrayList<>();
	ArrayList<String>  removeavlqty = new ArrayList<>();
	ArrayList<String>  removeordqty = new ArrayList<>();
	ArrayList<String>  CheckedIdtomainatin = new ArrayList<>();
	ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<>();
	ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<>();
	ArrayList<String >selectedprdlessthan = new ArrayList<>();
	ArrayList<String> listofdata= new ArrayList<>();
	ArrayList<String> selectedFilterAvailQty= new ArrayList<>();
	ArrayList<String > selectedFilterOrderQty= new ArrayList<>();
	ArrayList<String> total_ordered_sku_id = new ArrayList<>();
	ArrayList<String> total_selected_order_qty = new ArrayList<>();
	/**
	 * Unlike the static row lists, these two are per instance, so each adapter keeps its own
	 * delivery-person data.
	 */
	ArrayList<String> delivery_person_name = new ArrayList<>();
	ArrayList<String> delivery_person_ID = new ArrayList<>();
	int counts;
	/**
	 * Per instance here, unlike the static array in pendindsalesadapter; the constructor sizes it.
	 */
	boolean[] itemChecked;
	FragmentManager fm;
	String seldate = "";
	String checker = "";
	String flag = "";
	String positionselectDate = "";
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";

	public static List<String> ListDataName = new ArrayList<String>();
	public static List<String> ListDataType = new ArrayList<String>();
	//declaring code of all
	public static List<String> ListDataCode = new ArrayList<String>();
	public static List<String> ListDataOrder = new ArrayList<String>();
	private List<String> _listDataCode;

	public static HashMap<String, List<String>> LdProductName =
			new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdDeliveryDate =
			new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdOrderQty =
			new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdAvlQty =
			new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdAssignPerson =
			new HashMap<String, List<String>>();
	public static HashMap<String, List<String>> LdProductSkuId =
			new HashMap<String, List<String>>();
	private HashMap<String, List<String>> ldDeliveryDate;
	/**
	 * Static view reference shared by every instance. No code in this class sets it, so it stays
	 * null unless other code assigns it.
	 */
	public static Spinner spnrAssignPerson;
	public static String CancelAllorder;
	public static String Cancelorder;

	public static ArrayList<String> Checked_product_name = new ArrayList<>();
	/**
	 * Assigned on each bind, so both are null before the first row is bound.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	String Assign_deliverydate = "";
	String etDeliverDateString = null;
	String etselectedAssignPersonString;
	String etselectedAssignPersonStringName = "";

	/**
	 * Takes no session id or sku-quantity list, unlike pendindsalesadapter, so this class's static
	 * session_h_id and sku_id_quantity keep whatever they already hold. ordered_product_name must
	 * be non-null because its size is read at the end, and an empty list gives zero rows.
	 */
	public postponesalesadapter(Context applicationContext, ArrayList<String> order_sku_id, ArrayList<String> ordered_product_name, ArrayList<String> ordered_ordl, ArrayList<String> unit_availabele, ArrayList<String> ordered_product_ord_qty,
								ArrayList<String> ordered_product_price, ArrayList<String> ordered_product_total_price, FragmentManager fragmentManager, ArrayList<String> delivery_person_name, ArrayList<String> delivery_person_ID
			, ArrayList<String> ordered_product_skuid_with_quant) {

		this.ctx = applicationContext;
		// Assigning through this writes the static fields, apart from Ordered_product_name and
		// ordered_product_ord_qty. The lists are stored by reference, not copied, so changes the
		// caller makes later appear once the rows are rebound.
		this.Ordered_product_name = ordered_product_name;
		this.Order_sku_id = order_sku_id;
		this.Ordered_ordl = ordered_ordl;
		this.units_available = unit_availabele;
		this.ordered_product_ord_qty = ordered_product_ord_qty;
		this.ordered_product_price = ordered_product_price;
		this.ordered_product_total_price = ordered_product_total_price;
		// delivery_person_ID and delivery_person_name are instance fields too, so these two
		// assignments stay with this adapter.
		this.delivery_person_ID = delivery_person_ID;
		this.delivery_person_name = delivery_person_name;
		// This list is kept per instance, like the two row lists above.
		this.ordered_product_skuid_with_quant  = ordered_product_skuid_with_quant;
		this.fm = fragmentManager;
		// One flag per row, all false. The length is fixed here, so if the caller later grows the
		// shared product-name list, the row count outgrows this array.
		itemChecked = new boolean[ordered_product_name.size()];
	}
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		// The row is inflated against parent without being attached, because RecyclerView attaches
		// it when the holder is used.
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.postponesaleschilditemdd, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public int getItemCount() {

		// Uses this instance's product-name list, so postpone adapters built later do not change
		// this count.
		return Ordered_product_name.size();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewhold, int position) {

		// Preferences are reread on every bind. The two values fall back to an empty string and do
		// not change what the row shows.
		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		sign_in_check = pref.getString("sign_in_check", "");
		User_ID = pref.getString("user_id_signin", "");

		// The position tags are rewritten on every bind, so a recycled holder always carries the
		// row it currently shows.
		viewhold. tvProductName.setTag(position);
		viewhold. etOrderQty.setTag(position);

		// The name and the ordered quantity come from the same index, so ordered_product_ord_qty
		// must be at least as long as Ordered_product_name or get throws
		// IndexOutOfBoundsException. The available-quantity view that the holder finds is never
		// filled here and keeps the text the layout gives it.
		viewhold.tvProductName.setText(Ordered_product_name.get(position));
		viewhold.etOrderQty.setText(ordered_product_ord_qty.get(position));
	}


	/**
	 * The constructor looks up only three views from the row layout; the remaining fields stay
	 * null, so using them would throw NullPointerException.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		CheckBox cbPending;
		TextView tvProductName;
		TextView etAvlQty;
		TextView tvDeliveryDate;
		TextView etOrderQty;
		TextView etAssignName;

		TextView spnr;
		TextView spnrqty;
		Button btnApprove;
		Button btnPostpone;
		ImageView cbAddToCart;
		Button Order;
		LinearLayout linear;

		public ViewHolder(@NonNull View convertView) {
			super(convertView);
			etOrderQty = convertView.findViewById(R.id.etOrderQty);
			tvProductName = convertView.findViewById(R.id.tvProductName);
			etAvlQty = convertView.findViewById(R.id.etAvlQty);
		}
	}
}
