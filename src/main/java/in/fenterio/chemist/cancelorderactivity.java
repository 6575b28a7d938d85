/*
 * Shows the lines of a cancelled order in a list and reacts to broadcasts about that order.
 * onCreate reads the order and org ids from the "zomed_pref" preferences and registers a receiver
 * for the cancel-order action. It then copies eight parallel lists, looked up by key in the map
 * from HashUtils.getScreencancelordernotif(), into static fields and hands them to an
 * ordercanceladapter. The receiver branches on the IS_PRODUCTAVAILABLE extra: it opens
 * transferorder, shows a toast, or clears a search table and asks whether to transfer. A "Yes"
 * answer leaves its result in the static flag and Transferall fields.
 */
package in.fenterio.chemist;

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
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;

public class cancelorderactivity extends AppCompatActivity {
    Context context;
    SharedPreferences pref;
    public static TextView txttransfer, txtcancel;
    public static String flag;
    ActionBar actionBar;
    ListView lvNotifivations;
    /**
     * These static lists are parallel: index i in each one describes the same row. The empty lists
     * created here are replaced in onCreate by the lists taken from the map.
     */
    public static ArrayList<String> CANCEL_ORDER_ID = new ArrayList<String>();
    public static ArrayList<String> CANCEL_ORDER_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> CANCEL_APPROVED_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> CANCEL_POSTPONED_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> CANCEL_SKU_ID = new ArrayList<String>();
    public static ArrayList<String> CANCEL_PRODUCT_NAME = new ArrayList<String>();
    public static ArrayList<String> CANCEL_SPS_ID = new ArrayList<String>();
    String Org_ID;
    String name = "";
    ArrayList<String> alChemistName, alTextWithChemist;
    ArrayList<String> chemflag, chemlat, chemlon, chemmobno, chemImei, chemRegId, chemownmobile;
    ArrayList<String> chemstatus = new ArrayList<>(), chemid = new ArrayList<>();
    String status;
    String Empl_id = "";
    String Employee_id_to = "";
    String Employee_id_from = "";
    /**
     * Holds the same string that onCreate passes to its IntentFilter as a literal.
     */
    public static final String ACTION_SYNC_CANCEL_ORDER = "in.globalspace.android.CancelOrder";
    AlertDialog.Builder alertDialogBuilder;
    String Order_ID = "";
    public static ArrayList<String> CANCEL_SKU_QUANT_ID = new ArrayList<String>();
    /**
     * counts is the number of SKU-quantity ids and is sent as "pcount" in Transferall.
     */
    int counts,countall;
    public static ArrayList<String> chemfilterId;
    public static String Transferall = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cancelorder);

        context = this;

        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        Order_ID = pref.getString("Order_id", "");
        Org_ID = pref.getString("Order_Org_id", "");

        IntentFilter intentFilters = new IntentFilter("in.globalspace.android.CancelOrder");
        intentFilters.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilters, ContextCompat.RECEIVER_NOT_EXPORTED);

        txtcancel = (TextView) findViewById(R.id.txtcancel);

        chemfilterId = new ArrayList<>();

        lvNotifivations = (ListView) findViewById(R.id.lvcancelNotifications);

        getIntent();

        // Each list is looked up by key and cast without a check. The map must hold
        // CANCEL_SKU_QUANT_ID, because its size is read right after these lookups.
        CANCEL_PRODUCT_NAME = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_PRODUCT_NAME");
        CANCEL_ORDER_ID = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_ORDER_ID");
        CANCEL_APPROVED_QUANTITY = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_APPROVED_QUANTITY");
        CANCEL_POSTPONED_QUANTITY = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_POSTPONED_QUANTITY");
        CANCEL_SKU_ID = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_SKU_ID");
        CANCEL_SPS_ID = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_SPS_ID");
        CANCEL_ORDER_QUANTITY = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_ORDER_QUANTITY");
        CANCEL_SKU_QUANT_ID = (ArrayList<String>) HashUtils.getScreencancelordernotif().get("CANCEL_SKU_QUANT_ID");
        counts=CANCEL_SKU_QUANT_ID.size();
        // The arguments follow the adapter constructor's order, which is not the order in which
        // the lists were loaded above.
        ordercanceladapter notificationListAdepter = new ordercanceladapter(context, CANCEL_PRODUCT_NAME, CANCEL_ORDER_ID, CANCEL_APPROVED_QUANTITY, CANCEL_POSTPONED_QUANTITY, CANCEL_SKU_ID, CANCEL_SPS_ID, CANCEL_ORDER_QUANTITY,CANCEL_SKU_QUANT_ID);
        lvNotifivations.setAdapter(notificationListAdepter);


    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {

            // A new builder is made for each broadcast, using the receiver's context.
            alertDialogBuilder = new AlertDialog.Builder(context);

            String IS_SALESDELREG = intent.getStringExtra("IS_SALESDELREG");
            String IS_PRODUCTAVAILABLE = intent.getStringExtra("IS_PRODUCTAVAILABLE");

            // Every broadcast must carry IS_PRODUCTAVAILABLE. A missing extra is null and would
            // throw on equals. A value that matches none of the three cases does nothing.
            if (IS_PRODUCTAVAILABLE.equals("is_gettransdata")) {

                Intent in = new Intent(context, transferorder.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(in);

            } else if (IS_PRODUCTAVAILABLE.equals("no_product")) {

                Toast.makeText(context, "Available stokiest do not have this product", Toast.LENGTH_SHORT).show();

            } else if (IS_PRODUCTAVAILABLE.equals("isordercancelled")) {
                // The table is cleared before the question is asked, so it is empty whichever
                // button is pressed.
                DBAdapter.open().execSQL("delete from transfer_gst_tbl_search_prd;");
                alertDialogBuilder.setMessage("Do you want to transfer this cancel order to other stockist")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // flag and Transferall are static, so their values outlive the
                                // dialog.
                                cancelorderactivity.flag = "2";

                                // Example: stk_emp_id "E1", counts 2 and ids [a, b] give
                                // {"stk_emp_id":"E1","pcount":"2","product":"[a, b]"}. The list is
                                // written through its toString and sent as one quoted string.
                                cancelorderactivity.Transferall = "{\"stk_emp_id\":\"" + Jsonparser.stk_emp_id + "\"," +
                                        "\"pcount\":" + "\"" + counts + "\"" +
                                        ",\"product\":" + "\"" + CANCEL_SKU_QUANT_ID + "\"" + "}";

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // "No" only closes the dialog and leaves flag and Transferall as
                                // they were.
                                dialog.cancel();
                            }
                        });

                // Because setCancelable(false) is set, back and outside taps cannot close the
                // dialog; the user has to pick a button.
                alertDialogBuilder.create().show();
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Both this screen's receiver and its list adapter's are registered on this screen.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        ((ordercanceladapter) lvNotifivations.getAdapter()).myOnDestroy();
        // The base class is torn down only after the receiver is unregistered and the adapter has
        // been cleaned up.
        super.onDestroy();
    }
}
