/*
 * Lists the products of a cancelled order and reacts to broadcasts about what to do next with that
 * order. On creation it reads the order ids from preferences, registers a receiver for the
 * cancel-order action, and fills a ListView from eight parallel lists taken out of the HashUtils
 * cancel-order map. The receiver may open the transfer screen, show a no-stock toast, or ask
 * whether to transfer the cancelled order. Answering yes stores a flag and a transfer request
 * string in static fields. The receiver and the adapter's own cleanup are torn down in onDestroy.
 */
package in.fenterio.chemist.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Adapters.ordercanceladapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;
import in.fenterio.chemist.transferorder;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;

public class cancelorderactivity extends AppCompatActivity{
	/**
	 * Broadcasts need this exact action string to reach this screen's receiver.
	 */
	public static final String ACTION_SYNC_CANCEL_ORDER = "in.globalspace.android.CancelOrder";
	public static TextView txtcancel,txttransfer;
	ArrayList<String> chemstatus=new ArrayList<String>();
	ArrayList<String> chemid=new ArrayList<String>();
	ArrayList<String> alTextWithChemist;
	SharedPreferences pref;
	ActionBar actionBar ;

	/**
	 * These lists are parallel: the adapter receives them together, so one list's index should
	 * refer to the same product row in every other list.
	 */
	public static ArrayList <String> CANCEL_ORDER_ID = new ArrayList <String>();
	public static ArrayList <String> CANCEL_ORDER_QUANTITY = new ArrayList <String>();
	public static ArrayList <String> CANCEL_APPROVED_QUANTITY = new ArrayList <String>();
	public static ArrayList <String> CANCEL_POSTPONED_QUANTITY = new ArrayList <String>();
	public static ArrayList <String> CANCEL_SKU_ID = new ArrayList <String>();
	public static ArrayList <String> CANCEL_PRODUCT_NAME = new ArrayList <String>();
	public static ArrayList <String> CANCEL_SPS_ID = new ArrayList <String>();
	public static ArrayList <String> CANCEL_SKU_QUANT_ID = new ArrayList <String>();

	String name="";
	Context context;
	AlertDialog.Builder alertDialogBuilder;
	public static ArrayList<String> chemfilterId;

	public static String flag;
	String  status , Empl_id="", Employee_id_to="",Employee_id_from="",Order_ID="";


	String Org_ID;int counts,countall;
	public static String Transferall="";
	ArrayList<String> chemRegId;
	ArrayList<String> chemmobno;
	ArrayList<String>  chemflag;
	ArrayList<String> chemImei;
	ArrayList<String> chemownmobile;
	ArrayList<String> chemlat;
	ArrayList<String> chemlon;

	ListView lvNotifivations;

	ArrayList<String> alChemistName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cancelorder);
		context=this;

		pref=cancelorderactivity.this.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		Order_ID=pref.getString("Order_id","");
		Org_ID=pref.getString("Order_Org_id","");

		// CATEGORY_DEFAULT is added, so a broadcast must match both the action and this category.
		IntentFilter intentFilter = new IntentFilter(	ACTION_SYNC_CANCEL_ORDER);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
		ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		txtcancel = (TextView) findViewById(R.id.txtcancel);

		chemfilterId=new ArrayList<String>();

		lvNotifivations=(ListView) findViewById(R.id.lvcancelNotifications);

		Intent intent = getIntent();

		//for having each array list of the hashmap

				CANCEL_PRODUCT_NAME=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
						"CANCEL_PRODUCT_NAME");

		// Each call replaces the field with the list stored in the map under that key rather than
		// copying it, so later changes to the map's lists are seen here.
		CANCEL_ORDER_ID=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
				"CANCEL_ORDER_ID");

		CANCEL_APPROVED_QUANTITY=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
				"CANCEL_APPROVED_QUANTITY");

		CANCEL_POSTPONED_QUANTITY=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
				"CANCEL_POSTPONED_QUANTITY");

		CANCEL_SKU_ID=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
				"CANCEL_SKU_ID");

		CANCEL_SPS_ID=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
				"CANCEL_SPS_ID");

		CANCEL_ORDER_QUANTITY=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
				"CANCEL_ORDER_QUANTITY");

		CANCEL_SKU_QUANT_ID=(ArrayList<String>) HashUtils.getScreencancelordernotif().get(
				"CANCEL_SKU_QUANT_ID");

		 // The size is taken now, not when the transfer is confirmed. The "pcount" field later
		 // reports this value even if the list changes afterwards.
		 counts=CANCEL_SKU_QUANT_ID.size();


				// Argument order must match the adapter's constructor. Passing two of these lists
				// in swapped order would mislabel quantities and ids in the rows.
				ordercanceladapter ordercanceladapter=new ordercanceladapter(context,	CANCEL_PRODUCT_NAME,CANCEL_ORDER_ID,
						CANCEL_APPROVED_QUANTITY,CANCEL_POSTPONED_QUANTITY,CANCEL_SKU_ID,CANCEL_SPS_ID,
						CANCEL_ORDER_QUANTITY,CANCEL_SKU_QUANT_ID);
				lvNotifivations.setAdapter(ordercanceladapter);

	}
	////
	private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
		// The IS_PRODUCTAVAILABLE extra picks the branch. An unknown value falls through every
		// branch and does nothing. IS_SALESDELREG is read but does not affect any branch.
		public void onReceive(final Context context, final Intent intent) {
			alertDialogBuilder  = new AlertDialog.Builder(context);
			String IS_SalesDelReg=intent.getStringExtra("IS_SALESDELREG");
			String IS_alertMessage=intent.getStringExtra("IS_PRODUCTAVAILABLE");
			if(IS_alertMessage.equals("is_gettransdata")) {
				Intent sometransfer = new Intent(context,transferorder.class);
				// The transfer screen opens with clear-task and no-animation flags.
				sometransfer.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK );
				sometransfer.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );

				context.startActivity(sometransfer);
			}else if(IS_alertMessage.equals("no_product")) {
				Toast.makeText(context, "Available stokiest do not have this product", Toast.LENGTH_SHORT).show();
			}else if(IS_alertMessage.equals("isordercancelled")) {
				// The search-product table is emptied before asking, so it is cleared whether the
				// user answers Yes or No.
				DBAdapter.open().execSQL("delete from transfer_gst_tbl_search_prd;");
				alertDialogBuilder
						.setMessage("Do you want to transfer this cancel order to other stockist")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// Yes only records state in static fields and lets the
										// dialog close. It does not send anything or leave this
										// screen.
										flag = "2";
										// Builds a JSON-shaped string. For example, a stk_emp_id
										// of 7 and a list of two items, 11 and 12, gives
										// {"stk_emp_id":"7","pcount":"2","product":"[11, 12]"},
										// because the list is embedded through ArrayList.toString.
										Transferall = "{\"stk_emp_id\":\"" + Jsonparser.stk_emp_id + "\",\"pcount\":\"" + counts + "\",\"product\":\"" + CANCEL_SKU_QUANT_ID + "\"}";
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
								});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
		}
	};

	@Override
	protected void onDestroy() {
		// Both this screen's receiver and its list adapter's are registered on this screen.
		unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
		((ordercanceladapter) lvNotifivations.getAdapter()).myOnDestroy();
		// Both teardown steps run before super.onDestroy, so they happen while the activity is
		// still alive.
		super.onDestroy();
	}



}
