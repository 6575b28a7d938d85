/*
 * Builds a salesperson's order screen from the product master table in the local SQLite database,
 * where products are picked, given quantities in the list adapter and added to a cart held in
 * public static lists. onCreate loads the full catalogue and the manufacturer names, then wires a
 * company filter that reloads the product list for one manufacturer, and an add-to-cart button
 * that moves the adapter's pending selections into the cart. The cart screen reads the same static
 * lists and reports back through a local broadcast. An order placed clears the cart, and a cancel
 * refreshes the cart counter. Because the state is static, the cart survives when this activity is
 * recreated, while pending selections are cleared in each onCreate.
 */
package in.fenterio.chemist.Salesperson;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;
import in.fenterio.chemist.orderconnectiontrackeractivityforsalespers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Nearly all list state is static, so it is shared with the adapter and the cart screen and
 * outlives any one instance; onCreate clears only some of it.
 */
public class salespersonOrderbook extends AppCompatActivity {
	/**
	 * Action that the cart screen's result broadcast must carry to reach the receiver registered
	 * in onCreate.
	 */
	public static final String ACTION_SYNC_FINISHED_salesorder = "in.globalspace.android.Syncsalesorder";
	public static final String ACTION_SYNC_FINISHED_STAFF = "in.globalspace.android.Staff";
	public static ListView lvProducts, lvSearchProducts, lvSearchStockists;
	public static TextView btnsubmit;
	public static TextView Addtocartcounter;
	public static LinearLayout searchlayout;
	public static ProgressDialog progress;
	public static TextView tvStockistssearch;
	public static String OrderbookJson;
	public static TextView tvStockists;
	public static TextView txtprdcount;
	static Context context;
	static Spinner spnrSearchMedicine;
	static ArrayList<String> alAllProduct = new ArrayList<>();
	static ArrayList<String> alMedicineProduct = new ArrayList<>();
	static ArrayList<String> alLocationProduct = new ArrayList<>();
	static ArrayList<String> alComanyProduct = new ArrayList<>();
	static ArrayList<String> alDieasesProduct = new ArrayList<>();
	static ArrayList<String> alStockistProducts;
	static ArrayList<String> alProductName;
	static ArrayList<String> alAllStockist = new ArrayList<>();
	static ArrayList<String> alMedicineStockist = new ArrayList<>();
	static ArrayList<String> alLocationStockist = new ArrayList<>();
	static ArrayList<String> alComanyStockist = new ArrayList<>();
	static ArrayList<String> alDieasesStockist = new ArrayList<>();
	static ArrayList<String> filter_stockist_Name = new ArrayList<>();
	static ArrayList<String> alStockistName;
	static ArrayList<String> alStockistQty;
	static ArrayList<String> alStockistProductQuantity;
	static ArrayList<String> alStockistProduct_1;
	static ArrayList<String> alStockistProduct_2;
	static ArrayList<String> alStockistProduct_3;
	static ArrayList<String> alStockistProduct_4;
	static ArrayList<String> alStockistProduct_check;
	/**
	 * Current product list shown on screen, either the full catalogue or one manufacturer's
	 * products; index i in productId matches index i in productName.
	 */
	public static ArrayList<String> productId = new ArrayList<String>();
	public static ArrayList<String> productName = new ArrayList<String>();
	/**
	 * Full catalogue copies filled once in onCreate and never filtered, used to restore the list
	 * when the company filter is cleared.
	 */
	public static ArrayList<String> ReatainproductName = new ArrayList<String>();
	public static ArrayList<String> ReatainproductId = new ArrayList<String>();
	static ArrayList<String> companyId = new ArrayList<String>();
	static ArrayList<String> companyName = new ArrayList<String>();
	static ArrayList<String> StockistId = new ArrayList<String>();
	static ArrayList<String> stockiest_constatus = new ArrayList<String>();
	static ArrayList<String> StockistName = new ArrayList<String>();
	static SharedPreferences.Editor edit;
	
	static ArrayList<String> filter_keys = new ArrayList<String>();
	
	static ArrayList<String> itemselected = new ArrayList<String>();
	
	static ArrayList<String> selected_stockist = new ArrayList<String>();
	
	static ArrayList<String> FilterStockistName = new ArrayList<String>();
	static ArrayList<String> FilterStockistID = new ArrayList<String>();
	static ArrayList<String> manufacturerName = new ArrayList<String>();
	static ArrayList<String> manufacturerID = new ArrayList<String>();
	static ArrayList<String> filter_stockistName = new ArrayList<String>();
	static ArrayList<String> filter_stockistID = new ArrayList<String>();

	public static ArrayList<String> productcheckedValue_Id = new ArrayList<String>();
 public static ArrayList<ArrayList<String>> biDemArrList = new ArrayList<>();
	public static ArrayList<String> productcheckedValue = new ArrayList<String>();

	/**
	 * Cart contents, kept parallel: entry i of the id, name and SelectedQuantity lists describe
	 * one product. Only add-to-cart appends to them, and only an order-placed broadcast clears
	 * them.
	 */
	public static ArrayList<String> productSelectedprdId = new ArrayList<>();
	public static ArrayList<String> productSelectedprdName = new ArrayList<>();
	public static ArrayList<String> productcheckedQuantity = new ArrayList<>();
	public static ArrayList<String> Salesselectedqty = new ArrayList<>();
	public static ArrayList<String> SelectedQuantity = new ArrayList<>();
	/**
	 * Passed unchanged to every adapter built here.
	 */
	public static String priority="normal";
	SharedPreferences pref;
	RelativeLayout tvselectedprd;
	ImageView secondTV, viewcart;
	TextView tvMedInName;
	ImageView tvDashboard;
	AutoCompleteTextView actvSearccompany;
	AutoCompleteTextView actvSearchSalesPerson;
	ArrayList<String> listDataHeader_filter = new ArrayList<String>();
	EditText et;
	String item = "";
	/**
	 * p holds the manufacturer index from the last company pick so the confirm dialog can read it
	 * later; verticalOffset is the drop-down offset in pixels.
	 */
	int p,verticalOffset;
	ArrayList<String> alMedicineStockistId = new ArrayList<String>();
	ArrayList<String> alProductNameStockist = new ArrayList<String>();
	JSONArray array;
	/**
	 * Manufacturer id of the last company picked, bound as the query argument when products are
	 * reloaded.
	 */
	String manufat_id = "";
	ArrayList<String> alAllStockistQty = new ArrayList<String>();
	ArrayList<String> alMedicineStockistQty = new ArrayList<String>();
	ArrayList<String> alLocationStockistQty = new ArrayList<String>();
	ArrayList<String> alComanyStockistQty = new ArrayList<String>();
	ArrayList<String> alDieasesStockistQty = new ArrayList<String>();
	String selectqtyStr = "";
	int selectsize;
	String Empl_id = "";
	String IsOwnReg = "";
	String CONTACT_ID = "";
	Set<String> SetselecName = new HashSet<String>();
	Set<String> SetselecId = new HashSet<String>();
	Set<String> Setselected = new HashSet<String>();
	static ArrayList<String> productselId = new ArrayList<String>();
	String Name;
	String status;
	static HashMap<String, String> ldProductNamecheckparent;
	static HashMap<String, List<String>> ldProductNamecheck;
	static HashMap<String, List<String>> HashldProductName;
	TableLayout tbSearch;
	static ImageView view;
	/**
	 * After onCreate this is the same list object as manufacturerName and feeds the company
	 * drop-down.
	 */
	static ArrayList<String> alSelectSpinnerFilter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitysalespersorderbook);
		context = this;
		progress = new ProgressDialog(context);
		DBAdapter.init(this);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutFirstRegister);
		tvselectedprd = (RelativeLayout) findViewById(R.id.tvselectedprd);
		IntentFilter intentFilters = new IntentFilter(ACTION_SYNC_FINISHED_salesorder);
		intentFilters.addCategory(Intent.CATEGORY_DEFAULT);
		// Registered as not exported, so only broadcasts from inside this app reach it;
		// unregistered in onDestroy.
		ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilters, ContextCompat.RECEIVER_NOT_EXPORTED);
		View view = inflater.inflate(R.layout.inflatesalepersonxml, layout);

		secondTV = (ImageView) view.findViewById(R.id.secondTV);
		viewcart = (ImageView) view.findViewById(R.id.viewcart);
		Addtocartcounter = (TextView) view.findViewById(R.id.Addtocartcounter);
		lvProducts = (ListView) findViewById(R.id.lvProducts);
		btnsubmit = (TextView) findViewById(R.id.btnsubmit);
		txtprdcount = (TextView) findViewById(R.id.txtprdcount);
		actvSearccompany = (AutoCompleteTextView) view.findViewById(R.id.spnrSearchMedicine);
		actvSearccompany.getBackground().setColorFilter(context.getResources().getColor(R.color.colorunderline), PorterDuff.Mode.SRC_ATOP);
		HashldProductName = new HashMap<String, List<String>>();
		ldProductNamecheck = new HashMap<String, List<String>>();
		ldProductNamecheckparent = new HashMap<String, String>();
		actvSearchSalesPerson = (AutoCompleteTextView) findViewById(R.id.actvSpecilityWise);
		// The static lists may still hold data from an earlier instance, so they are reset before
		// the database reload below.
		filter_keys.clear();
		itemselected.clear();
		pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();
		FilterStockistName.clear();
		FilterStockistID.clear();
		filter_stockist_Name.clear();
		filter_stockistID.clear();
		filter_stockistName.clear();
		productselId.clear();
		ReatainproductName.clear();
		ReatainproductId.clear();
		manufacturerName.clear();
		manufacturerID.clear();
		// Converts dp to pixels with rounding: at density 2.0 the drop-down height is
		// (int)(230*2+0.5) = 460 px and the offset is (int)(5*2+0.5) = 10 px.
		float den = context.getResources().getDisplayMetrics().density;
		int height = (int) ((230 * den) + 0.5f);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			verticalOffset = ((int) ((5 * den) + 0.5f));
		} else {
			verticalOffset = ((int) ((5 * den) + 0.5f));
		}
		// Shares the parser's list object rather than copying it.
		stockiest_constatus = Jsonparser.get_stockistdata_constatus;

		// The cart lists are not cleared on create, so the badge shows items added before this
		// screen was recreated; with an empty cart it stays hidden.
		selectsize=productSelectedprdId.size();
		if(selectsize==0){
			Addtocartcounter.setVisibility(View.GONE);
		}else{
			Addtocartcounter.setVisibility(View.VISIBLE);
			Addtocartcounter.setText(String.valueOf(selectsize));
		}
		productId.clear();
		productName.clear();
		DBAdapter database_adapter=new DBAdapter();
		SQLiteDatabase gstdb = DBAdapter.open();
		// Loads every product row; the first moveToNext moves to row one, so an empty table leaves
		// all four lists empty.
		String query = " select distinct * from gst_tbl_product_master";
		Cursor cur = gstdb.rawQuery(query, null);
		if (cur != null && cur.moveToNext()) {
			do {
				String product_name1 = cur.getString(cur.getColumnIndex("product_name"));
				String product_id1 = cur.getString(cur.getColumnIndex("product_id"));
				productName.add(product_name1);
				productId.add(product_id1);
				ReatainproductName.add(product_name1);
				ReatainproductId.add(product_id1);
			} while (cur.moveToNext());
		}
		if (cur != null) cur.close();
		DBAdapter database_adapter1=new DBAdapter();
		SQLiteDatabase gstdb1 = DBAdapter.open();
		// Grouping by manufacture_name yields one row per name, so manufacturerName and
		// manufacturerID stay parallel with one entry per name.
		String query1 = " select distinct * from gst_tbl_product_master group by manufacture_name;";
		Cursor cur1 = gstdb1.rawQuery(query1, null);
		if (cur1 != null && cur1.moveToNext()) {
			do {
				String manufacture_name = cur1.getString(cur1.getColumnIndex("manufacture_name"));
				String manufacture_id = cur1.getString(cur1.getColumnIndex("manufacture_id"));
				manufacturerName.add(manufacture_name);
				manufacturerID.add(manufacture_id);
			} while (cur1.moveToNext());
		}
		if (cur1 != null) cur1.close();
		alProductName = new ArrayList<>();
		alStockistName = new ArrayList<String>();
		alStockistQty = new ArrayList<>();
		alStockistProductQuantity = new ArrayList<String>();
		alStockistProduct_1 = new ArrayList<String>();
		alStockistProduct_2 = new ArrayList<String>();
		alStockistProduct_3 = new ArrayList<String>();
		alStockistProduct_4 = new ArrayList<String>();
		alStockistProduct_check = new ArrayList<String>();
		alProductName = new ArrayList<>();
		alStockistName = new ArrayList<String>();
		alStockistQty = new ArrayList<>();
		alSelectSpinnerFilter=new ArrayList<>();
		alSelectSpinnerFilter.clear();
		// Replaces the list just made with manufacturerName itself, so the company drop-down shows
		// the names loaded above.
		alSelectSpinnerFilter=manufacturerName;
		// One adapter instance drives both the product ListView and the product search box, so
		// filtering and checking share the same state.
		salespersonOrderbook_Adapter salespersonOrderbook_AdapterItam = new salespersonOrderbook_Adapter(context, productName,HashldProductName,alStockistProductQuantity,productId,FilterStockistID,priority,productName,productName);
		lvProducts.setAdapter(salespersonOrderbook_AdapterItam);
		actvSearchSalesPerson.setAdapter(salespersonOrderbook_AdapterItam);
		// Android treats any threshold below 1 as 1, so suggestions start after the first
		// character.
		actvSearchSalesPerson.setThreshold(0);
		salespersonOrderbook_AdapterItam.notifyDataSetChanged();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.layout_select_dialogue, alSelectSpinnerFilter);
		actvSearccompany.setAdapter(adapter);
		actvSearccompany.setAdapter(adapter);
		actvSearccompany.setDropDownAnchor(R.id.spnrSearchMedicine);
		actvSearccompany.setDropDownHorizontalOffset(-1);
		actvSearccompany.setDropDownVerticalOffset(verticalOffset);
		actvSearccompany.setDropDownHeight(height);
		actvSearccompany.setThreshold(0);
		// Opens the full company list on any touch; returning false lets the normal touch handling
		// still focus the field and place the cursor.
		actvSearccompany.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				actvSearccompany.showDropDown();
				return false;
			}
		});
		// Opens the cart screen only when the cart holds at least one product id.
		viewcart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!productSelectedprdId.isEmpty()) {
					Intent intent = new Intent(context, viewsleaspersonordbook.class);
					startActivity(intent);
				} else {
					Toast.makeText(context, "Your Cart is Empty", Toast.LENGTH_SHORT).show();
				}
			}
		});

		actvSearccompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The drop-down may be filtered, so the name is read from the item and its index
				// looked up in manufacturerName rather than taken from position; both lists come
				// from the same query, so the index matches the id list.
				item = (String) parent.getItemAtPosition(position);
				p = manufacturerName.indexOf(item);

				manufat_id = manufacturerID.get(p);
				// Unsaved selections would be lost when the product list is reloaded
				if (!salespersonOrderbook_Adapter.productcheckedValueId.isEmpty()) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setMessage("Your Selected data will be lost, Add to cart them first");
					alertDialogBuilder.setCancelable(false);
					// Deny only closes the dialog, keeping the current list and the pending
					// selections.
					alertDialogBuilder.setPositiveButton("Deny", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					alertDialogBuilder.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							// Runs later than the click, so it rereads the id through the stored
							// index p.
							manufat_id = manufacturerID.get(p);
							DBAdapter database_adapter = new DBAdapter();
							SQLiteDatabase gstdb = database_adapter.open();
							String str_gstn_query = " select * from gst_tbl_product_master where manufacture_id = ? ;";
							// Clears and refills the shared lists in place, so any holder of these
							// list objects sees only this manufacturer's products.
							productName.clear();
							productId.clear();
							// The id is bound as a query argument, so a manufacturer with no
							// products gives an empty list.
							Cursor cur = gstdb.rawQuery(str_gstn_query, new String[]{String.valueOf(manufat_id)});
							if (cur != null && cur.moveToNext()) {
								do {
									String product_name = cur.getString(cur.getColumnIndex("product_name"));
									String product_id = cur.getString(cur.getColumnIndex("product_id"));

									productName.add(product_name);
									productId.add(product_id);
								} while (cur.moveToNext());
							}
							if (cur != null) cur.close();
							// A fresh adapter is built over the refilled lists and set on both
							// views, replacing the old one.
							salespersonOrderbook_Adapter salespersonOrderbook_AdapterItam = new salespersonOrderbook_Adapter(context, productName,HashldProductName,alStockistProductQuantity,productId,FilterStockistID,priority,productName,productName);
							lvProducts.setAdapter(salespersonOrderbook_AdapterItam);
							actvSearchSalesPerson.setAdapter(salespersonOrderbook_AdapterItam);
							actvSearchSalesPerson.setThreshold(0);
							// Closes the product suggestions and moves focus to the product search
							// box; with drop-down height 0 the suggestions take no space.
							actvSearchSalesPerson.dismissDropDown();
							actvSearchSalesPerson.requestFocus();
							actvSearchSalesPerson.setDropDownHeight(0);
							txtprdcount.setVisibility(View.GONE);
						}
					});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {

					// Nothing is checked, so the list reloads at once without asking.
					DBAdapter database_adapter = new DBAdapter();
					SQLiteDatabase gstdb = database_adapter.open();
					String str_gstn_query = " select * from gst_tbl_product_master where manufacture_id = ? ;";
					productName.clear();
					productId.clear();
					Cursor cur = gstdb.rawQuery(str_gstn_query, new String[]{String.valueOf(manufat_id)});
					if (cur != null && cur.moveToNext()) {
						do {
							String product_name = cur.getString(cur.getColumnIndex("product_name"));
							String product_id = cur.getString(cur.getColumnIndex("product_id"));

							productName.add(product_name);
							productId.add(product_id);
						} while (cur.moveToNext());
					}
					if (cur != null) cur.close();
					salespersonOrderbook_Adapter salespersonOrderbook_AdapterItam = new salespersonOrderbook_Adapter(context, productName,HashldProductName,alStockistProductQuantity,productId,FilterStockistID,priority,productName,productName);
					lvProducts.setAdapter(salespersonOrderbook_AdapterItam);
					actvSearchSalesPerson.setAdapter(salespersonOrderbook_AdapterItam);
					actvSearchSalesPerson.setThreshold(0);
					actvSearchSalesPerson.dismissDropDown();
					actvSearchSalesPerson.requestFocus();
					actvSearchSalesPerson.setDropDownHeight(0);
					txtprdcount.setVisibility(View.GONE);
				}

			}
		});
		actvSearccompany.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cleared company filter: show the full product list again
				if (s.length() == 0) {
					// The full catalogue comes from the Retain lists. productName and productId
					// are restored from them so later rebuilds show the full catalogue too.
					productName.clear();
					productName.addAll(ReatainproductName);
					productId.clear();
					productId.addAll(ReatainproductId);
					salespersonOrderbook_Adapter salespersonOrderbook_AdapterItam = new salespersonOrderbook_Adapter(context, ReatainproductName,
							HashldProductName, alStockistProductQuantity, ReatainproductId, FilterStockistID,priority,ReatainproductName,ReatainproductName);
					lvProducts.setAdapter(salespersonOrderbook_AdapterItam);
					actvSearchSalesPerson.setAdapter(salespersonOrderbook_AdapterItam);
					actvSearchSalesPerson.setThreshold(0);
					actvSearchSalesPerson.dismissDropDown();
					actvSearchSalesPerson.requestFocus();
					actvSearchSalesPerson.setDropDownHeight(0);
					salespersonOrderbook_AdapterItam.notifyDataSetChanged();
					// Resets the company adapter so its full name list is offered again after
					// clearing.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.layout_select_dialogue, alSelectSpinnerFilter);
					actvSearccompany.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Pending checks and quantities in the adapter's static state are cleared so a new screen
		// starts with nothing selected.
		salespersonOrderbook_Adapter.productcheckedValueId.clear();
		salespersonOrderbook_Adapter.productcheckedValue.clear();
		salespersonOrderbook_Adapter.spnrselectedQuantItems.clear();
		Salesselectedqty.clear();
		tvselectedprd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds pending selections to the cart only when at least one product is checked
				// and each has a quantity.
				if(!salespersonOrderbook_Adapter.productcheckedValueId.isEmpty()){
					// spnrselectedQuantItems is a map keyed by product id, so equal sizes mean
					// every checked product has a quantity entry.
					if(salespersonOrderbook_Adapter.productcheckedValueId.size()==salespersonOrderbook_Adapter.spnrselectedQuantItems.size()){

						for(int p=0;p<salespersonOrderbook_Adapter.productcheckedValueId.size();p++){
							// Skips products already in the cart. Example: cart [A], checked [A,
							// B] appends B with its name and quantity and shows the already-added
							// toast once for A.
							if(!productSelectedprdId.contains(salespersonOrderbook_Adapter.productcheckedValueId.get(p))){
								productSelectedprdId.add(salespersonOrderbook_Adapter.productcheckedValueId.get(p));
								productSelectedprdName.add(salespersonOrderbook_Adapter.productcheckedValue.get(p));
								SelectedQuantity.add((String) salespersonOrderbook_Adapter.spnrselectedQuantItems.get(salespersonOrderbook_Adapter.productcheckedValueId.get(p).toString()));
							}else {
								Toast.makeText(context,"Product is already added in cart",Toast.LENGTH_SHORT).show();
							}
						}

						// Clears each checked flag at that product's index in the adapter's
						// product id list, so the rebuilt list shows no checks.
						for(int p=0;p<salespersonOrderbook_Adapter.productcheckedValueId.size();p++) {
							salespersonOrderbook_Adapter.itemChecked[salespersonOrderbook_Adapter.productId.indexOf(salespersonOrderbook_Adapter.productcheckedValueId.get(p))] = false;
						}
						salespersonOrderbook_Adapter.productcheckedValueId.clear();
						salespersonOrderbook_Adapter.productcheckedValue.clear();
						salespersonOrderbook_Adapter.spnrselectedQuantItems.clear();
						// Recounts the cart for the badge; with cart [A] and B added the badge
						// reads 2.
						selectsize=productSelectedprdId.size();
						if(selectsize==0){
							Addtocartcounter.setVisibility(View.GONE);
						}else{
							Addtocartcounter.setVisibility(View.VISIBLE);
							Addtocartcounter.setText(String.valueOf(selectsize));
						}
						// Rebuilds over the current productName and productId, so a company filter
						// in force stays in force.
						salespersonOrderbook_Adapter salespersonOrderbook_AdapterItam = new salespersonOrderbook_Adapter(context, productName,HashldProductName,alStockistProductQuantity,productId,FilterStockistID,priority,productName,productName);
						lvProducts.setAdapter(salespersonOrderbook_AdapterItam);
						actvSearchSalesPerson.setAdapter(salespersonOrderbook_AdapterItam);
						actvSearchSalesPerson.setThreshold(0);
						actvSearchSalesPerson.dismissDropDown();
						actvSearchSalesPerson.requestFocus();
						actvSearchSalesPerson.setDropDownHeight(0);
						salespersonOrderbook_AdapterItam.notifyDataSetChanged();
						txtprdcount.setVisibility(View.GONE);

					}else{
						Toast.makeText(context,"Please select product quantity",Toast.LENGTH_SHORT).show();

					}
				}else{
					Toast.makeText(context,"Please select product",Toast.LENGTH_SHORT).show();

				}
			}
		});

		// Opens the order tracker screen.
		secondTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context, orderconnectiontrackeractivityforsalespers.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Starts the tracker screen before super.onBackPressed finishes this one, so back always
		// leads there.
		Intent intent = new Intent(context,orderconnectiontrackeractivityforsalespers.class);
		startActivity(intent);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
	}


	// Reacts to the cart screen: order placed resets the cart, cancelled refreshes the counter
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles two extra values: gotmessage for an order placed and cancelled for a return
			// from the cart; any other value does nothing.
			String s = intent.getStringExtra("IS_PRODUCTAVAILABLE");
			if(s.equals("gotmessage")){
				Toast.makeText(context,"Your order is placed",Toast.LENGTH_LONG).show();
				// Clears the cart screen's quantity list and closes that screen through its static
				// act reference before the cart lists here are emptied.
				viewesalespersordbookadapter.salespersselectedOrdered_quantity.clear();
				viewsleaspersonordbook.act.finish();
				salespersonOrderbook.txtprdcount.setVisibility(View.GONE);
             	salespersonOrderbook.productSelectedprdId.clear();
				salespersonOrderbook.productSelectedprdName.clear();
				salespersonOrderbook.SelectedQuantity.clear();
				Addtocartcounter.setVisibility(View.GONE);
				// Rebuilds the product list so the screen shows a fresh state after the order.
				salespersonOrderbook_Adapter salespersonOrderbook_AdapterItam = new salespersonOrderbook_Adapter(context,productName,HashldProductName,alStockistProductQuantity,productId,FilterStockistID,priority,productName,productName);
				lvProducts.setAdapter(salespersonOrderbook_AdapterItam);
				actvSearchSalesPerson.setAdapter(salespersonOrderbook_AdapterItam);

				salespersonOrderbook_AdapterItam.notifyDataSetChanged();
			}else if(s.equals("cancelled")){
				// After a cancel the badge follows the size of the cart adapter's selected id list
				// rather than productSelectedprdId; zero hides it.
				selectsize=viewesalespersordbookadapter.selectedproductcheckedValueId.size();
				if(selectsize==0){
					Addtocartcounter.setVisibility(View.GONE);
				}else{
					Addtocartcounter.setVisibility(View.VISIBLE);
					Addtocartcounter.setText(String.valueOf(selectsize));
				}
			}

		}
	};
}
