/*
 * Lists order lines that can be cancelled, each with a checkbox whose state is held in static
 * lists of sps ids, sku ids and order quantities shared across instances. Binding rows also builds
 * request strings in static fields (Cancelorder, CancelAllorder, transfer) from the current
 * selection. The first getView registers a receiver for the transfer action, and later broadcasts
 * can open the transfer screen, show a toast or ask whether to transfer the cancelled order.
 * myOnDestroy unregisters that receiver. The receiver's dialog uses the builder that getView
 * creates, so it can only answer after a bind has run.
 */
package in.fenterio.chemist.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Activity.cancelorderactivity;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;
import in.fenterio.chemist.transferorder;

import java.util.ArrayList;

public class ordercanceladapter extends BaseAdapter {
    ViewHolder holder;
    /**
     * The static strings below hold request bodies built here, where other classes can read them.
     */
    public static String Cancelorder;
    public static String transfer;
    public static String transferAll;
    public static String CancelAllorder;
    public static String json;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    int counts,countall;
    String register, accept;
    AlertDialog.Builder alertDialogBuilder;
    String serverURL="", flag="", message="", empl_id="", ownmobileno="";
    String Staffname="", sendfrom="", decision="";
    String owner_name;
    String drug_license_no;
    String mobileno;
    String email;
    String address;
    String regId;
    String Employee_id_from="";
    String Employee_id_to="";
    String serverUrl="", sign_in_check="";
    String latitude;
    String longitude;
    String IMEI;
    String sendtoimei="";
    String Name;
    String org_id="",check="";
    String pin_no;
    /**
     * Selections live in static lists, so they survive adapter instances until a constructor
     * clears them.
     */
    public static ArrayList<String> checked_sps_id = new ArrayList<String>();
    public static ArrayList<String> checked_Blank_sps_id = new ArrayList<String>();
    public static ArrayList<String> checked_sku_id = new ArrayList<String>();
    public static ArrayList<String> checked_sku_quant = new ArrayList<String>();
    public static ArrayList<String> All_sku_quant = new ArrayList<String>();
    String password="";
    Context ctx;

    ArrayList<String> sku_withquant;

    ArrayList<String> cancel_product_name;
    ArrayList<String> cancel_orderid;
    ArrayList<String> cancel_approvedQuantity;
    ArrayList<String> cancel_postponeQuantity;
    ArrayList<String> cancelskuid;
    ArrayList<String> cancel_sps_id;
    ArrayList<String> cancel_orderquantity;
    String value;
    AlertDialog alertdialog;
    int checkedCounter=0;
    private boolean receiverRegistered;
    /**
     * Only intents with this action and the default category, from this app, reach the receiver.
     */
    public static final String ACTION_SYNC_FINISHED_TRANSFER = "in.globalspace.android.transfer";
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without this extra is ignored.
            String check = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            if (check == null) {
                return;
            }

            if (check.equals("is_gettransdata")) {
                Intent i = new Intent(context, transferorder.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The transfer screen is launched through the adapter's context, not the
                // receiver's.
                ctx.startActivity(i);
            }

            if (check.equals("no_product")) {
                Toast.makeText(context, "Available stokiest do not have this product", Toast.LENGTH_SHORT).show();

            }
            // A confirmation dialog is shown; choosing Yes rebuilds transfer from the current
            // selection.
            if (check.equals("isordercancelled")) {

                alertDialogBuilder
                        .setMessage("Do you want to transfer this cancel order to other stockist")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        flag = "1";
                                        // The list is embedded through its toString, so quantities
                                        // ["5","2"] with counts 2 give "pcount":"2","product":"[5,
                                        // 2]".
                                        transfer = "{\"stk_emp_id\":" + "\"" + Jsonparser.stk_emp_id + "\"," + "\"pcount\":\"" + counts +"\""+ "," + "\"product\":\"" + checked_sku_quant + "\"" + "}";
                                    }
                                }
                        )
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                }

                        );
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    };


    /**
     * The quantity list used for selections comes from the last argument, and the same reference
     * also becomes All_sku_quant.
     */
    public ordercanceladapter(Context context, ArrayList<String> cANCEL_PRODUCT_NAME,
                                  ArrayList<String> cANCEL_ORDER_ID, ArrayList<String> cANCEL_APPROVED_QUANTITY,
                                  ArrayList<String> cANCEL_POSTPONED_QUANTITY, ArrayList<String> cANCEL_SKU_ID,
                                  ArrayList<String> cANCEL_SPS_ID, ArrayList<String> cANCEL_ORDER_QUANTITY,
                                  ArrayList<String> cANCEL_SKU_QUANT_ID) {
        this.ctx = context;
        this.cancel_product_name = cANCEL_PRODUCT_NAME;
        this.cancel_orderid = cANCEL_ORDER_ID;
        this.cancel_approvedQuantity = cANCEL_APPROVED_QUANTITY;
        this.cancel_postponeQuantity = cANCEL_POSTPONED_QUANTITY;
        this.cancelskuid = cANCEL_SKU_ID;
        this.cancel_sps_id = cANCEL_SPS_ID;
        this.cancel_orderquantity = cANCEL_SKU_QUANT_ID;
        All_sku_quant=cANCEL_SKU_QUANT_ID;
        // The static selections are shared by every instance; the sps id, sku id and quantity
        // lists are reset here.
        checked_sps_id.clear();
        checked_sku_id.clear();
        checked_sku_quant.clear();

    }
    @Override
    public int getCount() {
        // Row count follows the name list; the other per-row lists must be at least this long.
        return cancel_product_name.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int count, View view, ViewGroup parent) {
        // A fresh dialog builder per bind; the receiver uses the most recent one.
        alertDialogBuilder = new AlertDialog.Builder(ctx);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // The flag keeps registration to once per adapter and tells myOnDestroy whether to
        // unregister.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_TRANSFER);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // Identity fields are reloaded from preferences on every bind.
        org_id = Jsonparser.stk_emp_id;
        sendtoimei=pref.getString("From_Imei","");
        flag = "2";
        Employee_id_to=pref.getString("emp_id","");
        sign_in_check=pref.getString("sign_in_check","");
        Employee_id_from=pref.getString("user_id_signin","");
        Name=pref.getString("save_shop_name","");
        holder = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.ordercancelnotification, null);
            view.setTag(holder);
            holder.tvproductName = (TextView) view.findViewById(R.id.txtprd);
            holder.tvQty = (TextView) view.findViewById(R.id.txtqty);
            holder.tvCancel = (Button) view.findViewById(R.id.Btncancel);
            holder.tvOrderID = (TextView) view.findViewById(R.id.txtordID);
            holder.cbcheckbx = (CheckBox) view.findViewById(R.id.cbbox);
            holder.linear = (LinearLayout) view.findViewById(R.id.ltcanctrans);
          // The checkbox tag is set only here, when the row view is first created.
          holder.cbcheckbx.setTag(count);

        } else {
            holder = (ViewHolder) view.getTag();
        }

            // Only the last row shows the cancel/transfer actions
            if(count==cancel_product_name.size()-1)
            {
                holder.linear.setVisibility(View.VISIBLE);
            }else{
                holder.linear.setVisibility(View.GONE);
            }
            holder.tvproductName.setText(cancel_product_name.get(count));
            holder.tvQty.setText(cancel_postponeQuantity.get(count));
            holder.tvOrderID.setText(cancel_orderid.get(count));
            holder.tvproductName.setTextSize(18);
            holder.tvproductName.setTextColor(Color.BLACK);
            holder.tvQty.setTextSize(12);
            holder.tvQty.setTextColor(Color.BLACK);



            // The old listener is removed first so that restoring the state of a recycled row does
            // not add or remove selections.
            holder.cbcheckbx.setOnCheckedChangeListener(null);
            // A row shows as checked when its sps id is already in the shared selection.
            holder.cbcheckbx.setChecked(checked_sps_id.contains(cancel_sps_id.get(count)));
            holder.cbcheckbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkedCounter >= 0) {
                        if (isChecked) {

                            checkedCounter++;
                            value = holder.cbcheckbx.getTag().toString();

                            // The three lists grow in parallel, one entry per checked row.
                            checked_sps_id.add(cancel_sps_id.get(count));
                            checked_sku_id.add(cancelskuid.get(count));
                            checked_sku_quant.add(cancel_orderquantity.get(count));

                        } else {
                            // Decrement the checked counter
                            holder.cbcheckbx.getTag().toString();
                            String removeListVal = cancel_sps_id.get(count);
                            // Removal is by value and takes the first equal entry, so rows with
                            // the same ids or quantity take out whichever copy comes first.
                            checked_sps_id.remove(removeListVal);
                            checked_sku_id.remove(cancelskuid.get(count));
                            checked_sku_quant.remove(cancel_orderquantity.get(count));
                            checkedCounter--;
                        }
                    }
                }
            });
        countall=All_sku_quant.size();
        // Rebuilt on every bind, so after drawing it holds the order id of the last row bound.
        CancelAllorder = "{\"flag\":" + "\"2\"," + "\"order_id\":\"" + cancel_orderid.get(count) + "\"," + "\"product\":\"" + checked_Blank_sps_id + "\"" + "}";
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built when the row's cancel button is pressed, using the checked sps ids; counts
                // records how many were selected.
                Cancelorder = "{\"flag\":" + "\"1\"," + "\"order_id\":\"" + cancel_orderid.get(count) + "\"," + "\"product\":\"" + checked_sps_id + "\"" + "}";
                counts=checked_sps_id.size();
                flag = "1";

            }
        });
        flag = "1";

        // Uses counts from the last cancel click, which is 0 before any click.
        transfer = "{\"stk_emp_id\":" + "\"" + Jsonparser.stk_emp_id + "\"," + "\"pcount\":\"" + counts +"\""+ "," + "\"product\":\"" + checked_sku_quant + "\"" + "}";
        // The activity's static cancel view gets a new listener on every bind; the latest replaces
        // the earlier ones.
        cancelorderactivity.txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "2";
            }
        });

        return view;
    }

    /**
     * Unregisters the receiver that the first bind registered on ctx; the host calls it when it
     * is destroyed.
     */
    public void myOnDestroy() {
        if (receiverRegistered) {
            ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
            receiverRegistered = false;
        }
    }
    /**
     * Cached in each row view's tag so recycled views skip the lookups.
     */
    static class ViewHolder {
        TextView tvproductName;
        TextView tvQty;
        TextView tvOrderID;
        TextView tvStatus;
        Button tvCancel;
        Button btntransfer;
        CheckBox cbcheckbx;
        LinearLayout linear;

    }
}
