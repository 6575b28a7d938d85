/*
 * Shows the products picked on the order book screen, with their quantities, in a list, and
 * submits them as one sales order. The adapter is built from static lists held by
 * salespersonOrderbook. Tapping the tvsrchstk text checks the adapter's static id and quantity
 * lists, pairs them as "id|qty", wraps them in a JSON string and hands it to Sendrequest. The
 * contact id comes from preferences, or from ConnectedChemistMyConnectionsFragment when the
 * isconnectedchemistcall flag is set. A broadcast on ACTION_SYNC_FINISHED_salesorderview then
 * dismisses the shared progress dialog and closes the screen.
 */
package in.fenterio.chemist.Salesperson;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Fragments.ConnectedChemistMyConnectionsFragment;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;

import java.util.ArrayList;

public class viewsleaspersonordbook extends AppCompatActivity {
    /**
     * Action the receiver below listens for. Since it is registered as not exported, only
     * broadcasts sent from within this app reach it.
     */
    public static final String ACTION_SYNC_FINISHED_salesorderview = "in.globalspace.android.Syncsalesorderview";
    static SharedPreferences.Editor edit;
    public static Activity act;
    public static String Json;
    /**
     * Static so the receiver can dismiss the same dialog that the submit handler showed.
     */
    public static ProgressDialog progress;
    public static String OrderbookJson;
    public static TextView serchstockist;
    public static ArrayList<String> Salesselectedqty = new ArrayList<>();
    public static String priority = "normal";
    /**
     * Scratch list of "id|qty" entries built on each submit and cleared right after the request is
     * created, so each tap starts from empty.
     */
    static ArrayList<String> productselId = new ArrayList<>();
    viewesalespersordbookadapter adapter;
    Context ctx;
    ImageView close;
    ListView lv;
    TableRow.LayoutParams params;
    SharedPreferences pref;
    String selectqtyStr = "";
    int width = 0;
    String CONTACT_ID = "";
    String manufat_id = "";
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the value "gotmessage" dismisses the dialog and finishes the activity. Any
            // other value leaves the spinner showing.
            if (intent.getStringExtra("IS_PRODUCTAVAILABLE").equals("gotmessage")) {
                viewsleaspersonordbook.progress.dismiss();
                Toast.makeText(context, "Your order is placed", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewsalespersactivity);
        this.ctx = this;
        act = this;
        progress = new ProgressDialog(ctx);
        lv = (ListView) findViewById(R.id.popuplist);
        serchstockist = (TextView) findViewById(R.id.tvsrchstk);
        close = (ImageView) findViewById(R.id.ImgStkIcon);
        serchstockist.setTextColor(Color.parseColor("#ffffff"));

        // The adapter gets the names, ids and quantities chosen on the order book screen. What the
        // user checks here is read back later from the adapter's static lists, not from these
        // lists.
        adapter = new viewesalespersordbookadapter(ctx, salespersonOrderbook.productSelectedprdName, salespersonOrderbook.productSelectedprdId, salespersonOrderbook.SelectedQuantity);
        lv.setAdapter(adapter);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        width = getWindowManager().getDefaultDisplay().getWidth();

        int height = getWindowManager().getDefaultDisplay().getHeight();

        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_salesorderview);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered with RECEIVER_NOT_EXPORTED, so other apps cannot deliver the completion
        // broadcast.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        serchstockist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When the flag is false, the order goes to the contact id saved in preferences.
                // Otherwise it goes to the id held by ConnectedChemistMyConnectionsFragment.
                if (!pref.getBoolean("isconnectedchemistcall", false)) {
                    priority = "normal";
                    if (!viewesalespersordbookadapter.selectedproductcheckedValueId.isEmpty()) {
                        // Every checked product must have a quantity. For example, 3 checked ids
                        // with 2 quantities fails this test and shows the quantity toast instead
                        // of sending.
                        if (viewesalespersordbookadapter.selectedproductcheckedValueId.size() == viewesalespersordbookadapter.salespersselectedOrdered_quantity.size()) {
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.show();
                            // Each entry is "productId|quantity"
                            for (int i = 0; i < viewesalespersordbookadapter.selectedproductcheckedValueId.size(); i++) {
                                productselId.add(viewesalespersordbookadapter.selectedproductcheckedValueId.get(i) + "|" +
                                        viewesalespersordbookadapter.salespersselectedOrdered_quantity.get(i));
                            }
                            // Both branches read the same key. The only difference is that the
                            // isnewuserdetail flag is reset to false and committed the first time
                            // it is seen.
                            if (pref.getBoolean("isnewuserdetail", false)) {
                                CONTACT_ID = pref.getString("cntIdtosedtoderver", "");
                                edit.putBoolean("isnewuserdetail", false);
                                edit.commit();
                            } else {
                                CONTACT_ID = pref.getString("cntIdtosedtoderver", "");
                            }

                            // productselId is joined through ArrayList.toString, so ids 12 and 15
                            // with quantities 3 and 1 give "product":"[12|3, 15|1]", one quoted
                            // string rather than a JSON array. Values are inserted without
                            // escaping.
                            OrderbookJson = "{\"contact_id\":\"" + CONTACT_ID + "\"," + "\"product\":\"" + productselId + "\",\"Delivery_date\":\"15-dec-2015\",\"order_priority\":\"" + priority + "\"}";
                            // The employee id comes from the user_id_signin preference, which is
                            // empty if it was never stored.
                            new Sendrequest(ctx, "salesorder", "end_point", "setSalesOrder", "emp_id", pref.getString("user_id_signin", ""), "OrderbookJson", OrderbookJson);

                            // Cleared right after the request is created, before any reply
                            // arrives. The static list would otherwise carry pairs into the next
                            // submit.
                            productselId.clear();

                        } else {
                            Toast.makeText(ctx, "Please select product quantity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Please select product", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!viewesalespersordbookadapter.selectedproductcheckedValueId.isEmpty()) {
                        if (viewesalespersordbookadapter.selectedproductcheckedValueId.size() == viewesalespersordbookadapter.salespersselectedOrdered_quantity.size()) {
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.show();
                            for (int i = 0; i < viewesalespersordbookadapter.selectedproductcheckedValueId.size(); i++) {
                                productselId.add(viewesalespersordbookadapter.selectedproductcheckedValueId.get(i) + "|" +
                                        viewesalespersordbookadapter.salespersselectedOrdered_quantity.get(i));
                            }

                            // Same payload as the other branch, but the contact is the static id
                            // set by ConnectedChemistMyConnectionsFragment.
                            OrderbookJson = "{\"contact_id\":\"" + ConnectedChemistMyConnectionsFragment.StrconnectedId + "\"," + "\"product\":\"" + productselId + "\",\"Delivery_date\":\"15-dec-2015\",\"order_priority\":\"" + priority + "\"}";
                            new Sendrequest(ctx, "salesorder", "end_point", "setSalesOrder", "emp_id", pref.getString("user_id_signin", ""), "OrderbookJson", OrderbookJson);

                            // Cleared for the same reason as in the other branch.
                            productselId.clear();

                        } else {
                            Toast.makeText(ctx, "Please select product quantity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Please select product", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

}
