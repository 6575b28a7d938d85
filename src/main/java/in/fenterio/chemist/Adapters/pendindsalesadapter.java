/*
 * Shows one row per ordered product in a RecyclerView, filling each row's product name, ordered
 * quantity and available quantity from parallel lists given to the constructor. The constructor
 * keeps those lists in fields, most of them static, so the row count and row contents come from
 * whichever instance was built last. onCreateViewHolder inflates the row layout, and the nested
 * ViewHolder looks up three of its views. onBindViewHolder then reads the same position from each
 * list. The lists must stay index-aligned: every list read during binding needs at least as many
 * entries as the product-name list.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class pendindsalesadapter extends RecyclerView.Adapter<pendindsalesadapter.ViewHolder> {

	/**
	 * Public constant, so other code can build an Intent or IntentFilter with the same action
	 * string; binding builds a filter for it with the default category.
	 */
	public static final String ACTION_PENDING_ORD_ADAPTER = "in.globalspace.android.pendingordadapter";
	Context ctx;
	ArrayList<String> selectedCb = new ArrayList<>();
	/**
	 * Public static strings, shared by every instance of the adapter and starting empty.
	 */
	public static String dATE = "", DateString = "";
	


	ArrayList<String> assignPerson, DeliveryDate;
	public static String Json = "";
	String StrDay, Strmonth, Assign_person, ord_Id,sign_in_check;
	String Org_Id;
	String User_ID = "";
	HashMap<String, Object>mapApproveDetal = new HashMap<>();
	HashMap<String,String>assignPersonMap= new HashMap<>();
	HashMap<String,String>DeliverydateMap=new HashMap<>();
	HashMap<String,String>productMap=new HashMap<>();
	ViewHolder holder, holderchild;
	/**
	 * Static, so the value passed to the most recent constructor call is the one every instance
	 * sees.
	 */
	public static String session_h_id = "";

	String remaining = "";
	/**
	 * These row lists are static. Assigning them through this in the constructor replaces the
	 * shared reference, so building a second adapter changes the data behind the first as well.
	 * Because getItemCount reads the static product-name list, both adapters then also report the
	 * new list's size.
	 */
	public static ArrayList<String> Order_sku_id = new ArrayList<>();
	public static ArrayList<String> Ordered_products_idArr = new ArrayList<>();
	public static ArrayList<String> sku_id_quantity = new ArrayList<>();
	ArrayList<String> selectedProduct = new ArrayList<>();
	ArrayList<String> calendar_date = new ArrayList<>();

	public static ArrayList<String> units_available = new ArrayList<>();
	public static ArrayList<String> Ordered_product_name = new ArrayList<>();
	public static ArrayList<String> Ordered_organ_ID = new ArrayList<>();
	public static ArrayList<String> Dliverydate = new ArrayList<>();
	public static ArrayList<String> Ordered_ordl = new ArrayList<>();
	public static ArrayList<String> Unit_availabele = new ArrayList<>();
	public static ArrayList<String> pending_product_name = new ArrayList<>();
	public static ArrayList<String> ordered_product_price = new ArrayList<>();
	public static ArrayList<String> ordered_product_total_price= new ArrayList<>();
	public static ArrayList<String> ordered_product_Avail_qty = new ArrayList<>();
	public static ArrayList<String> ordered_product_ord_qty = new ArrayList<>();

	/**
	 * Static lists for checked rows, shared across instances and starting empty; the constructor
	 * does not replace them.
	 */
	public static ArrayList<String> checked_Delivery_person_name = new ArrayList<>();
	public static ArrayList<String> checked_Delivery_person_ID = new ArrayList<>();
	public static ArrayList<String> checked_calendar_date = new ArrayList<>();
	public static ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
	public static ArrayList<String> Checked_product_name = new ArrayList<>();
    ArrayList<String > selectedRemainQty= new ArrayList<>();

    ArrayList<String > selectedAvailQty= new ArrayList<>();

	ArrayList<String > selectedOrderQty= new ArrayList<>();

	ArrayList<String > selectedOrderDelivery = new ArrayList<>();
	ArrayList<String > ordered_org_ID = new ArrayList<>();
	ArrayList<String> checkedOrderQty = new ArrayList<>();
	ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
	ArrayList<String> enteredQuantity = new ArrayList<>();
	ArrayList<String > assignPersonList= new ArrayList<>();
	ArrayList<String > selectedFilterRemainQty= new ArrayList<>();
	ArrayList<String > selectedFilterProduct = new ArrayList<>();
	ArrayList<String> selectedFilterProductname = new ArrayList<>();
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
	ArrayList<String> delivery_person_name = new ArrayList<>();
	ArrayList<String> delivery_person_ID = new ArrayList<>();

	/**
	 * Static, and reallocated by each constructor call to one flag per product name, all false.
	 * Its length therefore matches the product-name list of the most recently built adapter.
	 */
	public static boolean[] itemChecked;
	FragmentManager fm;
	String seldate = "";
	String checker = "";
	String positionselectDate = "";
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";

	/**
	 * Static lists and maps shared by every instance; each starts empty and is not replaced by the
	 * constructor.
	 */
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
	 * Assigned on every bind rather than in the constructor, so both are null until the first row
	 * is bound.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	String Assign_deliverydate = "";
	String etDeliverDateString = null;
	String etselectedAssignPersonString;
	String etselectedAssignPersonStringName = "";

	/**
	 * Stores each list by reference without copying it, so changes the caller makes later show
	 * once rows are rebound. ordered_product_name must be non-null because its size is read at the
	 * end. An empty product-name list gives zero rows and a zero-length itemChecked.
	 */
	public pendindsalesadapter(Context applicationContext, ArrayList<String> order_sku_id, ArrayList<String> ordered_product_name,
							   ArrayList<String> ordered_organ_ID, ArrayList<String> ordered_ordl, ArrayList<String> unit_availabele, ArrayList<String> ordered_product_ord_qty,
							   ArrayList<String> ordered_product_price, ArrayList<String> ordered_product_total_price, ArrayList<String> sku_id_quantity,
							   String session_h_id, FragmentManager fragmentManager, ArrayList<String> delivery_person_name, ArrayList<String> delivery_person_ID) {
		// Only ctx, fm and the two delivery-person lists are instance fields; every other
		// assignment below writes a static field through this.
		this.ctx = applicationContext;
		this.Ordered_product_name = ordered_product_name;
		this.Order_sku_id = order_sku_id;
		this.Ordered_ordl = ordered_ordl;
		this.units_available = unit_availabele;
		this.ordered_product_ord_qty = ordered_product_ord_qty;
		this.ordered_product_price = ordered_product_price;
		this.ordered_product_total_price = ordered_product_total_price;
		this.delivery_person_ID = delivery_person_ID;
		this.delivery_person_name = delivery_person_name;
		this.sku_id_quantity = sku_id_quantity;
		this.session_h_id = session_h_id;
		this.fm = fragmentManager;
		itemChecked = new boolean[ordered_product_name.size()];
	}
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		// The constructor's context supplies the inflater. The row is inflated against parent
		// without being attached, because RecyclerView attaches the view itself.
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.salespendingchilditem, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public int getItemCount() {

		// Reads the static product-name list, so the count follows the most recently constructed
		// adapter. For example, with three names the list shows positions 0 to 2.
		return Ordered_product_name.size();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewhold, int position) {

		// Preferences are reopened on every bind. sign_in_check and User_ID fall back to an empty
		// string when their keys are missing, and neither changes what the row shows.
		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		IntentFilter filter1 = new IntentFilter(ACTION_PENDING_ORD_ADAPTER);
		filter1.addCategory(Intent.CATEGORY_DEFAULT);
		sign_in_check = pref.getString("sign_in_check", "");
		User_ID = pref.getString("user_id_signin", "");

		// Tagging both views with the bound position lets a listener recover the row from the
		// view. The tag is rewritten on each bind, so a recycled holder carries its current
		// position.
		viewhold. tvProductName.setTag(position);
		viewhold. etOrderQty.setTag(position);

		// Each text comes from the same index of three parallel lists, so ordered_product_ord_qty
		// and units_available need at least as many entries as Ordered_product_name. For example,
		// binding position 4 when only four quantities exist makes get throw
		// IndexOutOfBoundsException.
		viewhold.tvProductName.setText(Ordered_product_name.get(position));
		viewhold.etOrderQty.setText(ordered_product_ord_qty.get(position));
		viewhold.etAvlQty.setText(units_available.get(position));
	}

	/**
	 * The constructor looks up only the ordered-quantity, product-name and available-quantity
	 * views from the row layout. The other fields stay null, so code that touches them would throw
	 * NullPointerException.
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
