/*
 * Binds one row per declined order line (product name, scheme or "Free", approved quantity, unit
 * price, price with tax and tax) and listens for a cancel-result broadcast to update the shared
 * selection state. The receiver is registered on the first bind and unregistered when the adapter
 * leaves its RecyclerView, and the flag field ensures each happens only once. On a cancel result
 * it compares the checked lines with the static order lists. If every line was checked, it closes
 * the cancel screen and broadcasts that all orders were cancelled. Otherwise it removes the
 * checked entries from the static lists, clears the check marks and redraws.
 */
package in.fenterio.chemist.Miljon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class Chemist_Cancel_Prd_adapter extends RecyclerView.Adapter<Chemist_Cancel_Prd_adapter.ViewHolder>{

    Context context;
    /**
     * Action the cancel-result receiver listens for; a sender must use this action and the default
     * category for the filter built in onBindViewHolder to match.
     */
    public static final String ACTION_PENDING_CHEMIST_ORDER = "in.globalspace.android.pendingordadapter";
    public static String Cancelorder;
    public static String CancelAllorder;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String sign_in_check;
    String chmpendsavedordid= "";
    String Org_Id;
    String User_ID="";
    ArrayList<String> selectedCb = new ArrayList<>();
    boolean[] itemChecked;
    ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    /**
     * Static lists shared with other classes, so their contents outlive this adapter instance; the
     * receiver removes cancelled entries from them by value.
     */
    public static ArrayList<String> Order_sku_id = new ArrayList<>();
    public static ArrayList<String> Order_product_quantity = new ArrayList<>();
    public static ArrayList<String> Order_Product_Name = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    List<DeclineResponse.getOrgDeclineOrder> lst_org_declineorders = new ArrayList<>();
    /**
     * Guards against registering the receiver again on every bind and against unregistering a
     * receiver that was never registered.
     */
    private boolean receiverRegistered = false;

    public Chemist_Cancel_Prd_adapter(Context context,List<DeclineResponse.getOrgDeclineOrder> lst_org_declineorders) {
        super();
        this.lst_org_declineorders =lst_org_declineorders;
        this.context = context;

    }



    @Override
    public int getItemCount() {
        return lst_org_declineorders.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering here pairs with the single registration in onBindViewHolder, so the
        // receiver does not outlive the list.
        if (receiverRegistered) {
            context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cell;
        cell = inflater.inflate(R.layout.activity_chm_pending__prd_adapter, viewGroup, false);

        return new ViewHolder(cell);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewhold, final int position) {
        // Preferences are read again on every bind, so a change to user type or OrdersPlaced shows
        // up on the next bind.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        IntentFilter filter = new IntentFilter(ACTION_PENDING_CHEMIST_ORDER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin", "");
        // The price column label follows the user type. For example, "Stockist" with OrdersPlaced
        // unset falls back to true and shows "PTS"; with OrdersPlaced false it shows "PTR". A user
        // type matching none of the four leaves the label unchanged.
        if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
        viewhold.ptrTitle.setText("PTR");
        } else if (pref.getString("user_type", "").equalsIgnoreCase("Stockist")){
        if (pref.getBoolean("OrdersPlaced",true)){
            viewhold.ptrTitle.setText("PTS");
        } else {
            viewhold.ptrTitle.setText("PTR");
        }
        } else if (pref.getString("user_type","").equalsIgnoreCase("Super Stockist")){
        if (pref.getBoolean("OrdersPlaced",true)){
            viewhold.ptrTitle.setText("PTSP");
        } else {
            viewhold.ptrTitle.setText("PTS");
        }
        } else if (pref.getString("user_type","").equalsIgnoreCase("Super SuperStockist")){
        viewhold.ptrTitle.setText("PTSP");
        }
        if (!receiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        viewhold.tvProductName.setTag(position);
            viewhold.tvProductName.setText(lst_org_declineorders.get(position).getPRODUCTNAME());
            // A "0.00" price is shown as "Free" only when the line has a scheme description; lines
            // without one hide the scheme row.
            if (lst_org_declineorders.get(position).getSCHEMEDESCRIPTION() != null){
                viewhold.schemeLL.setVisibility(View.VISIBLE);
                if (lst_org_declineorders.get(position).getPRICE().equals("0.00")){
                    viewhold.tv_schemedetails.setText("Free");
                } else {
                    viewhold.tv_schemedetails.setText(lst_org_declineorders.get(position).getSCHEMEDESCRIPTION());
                }
            } else {
                viewhold.schemeLL.setVisibility(View.GONE);
            }
            viewhold.tvOrderQty.setText(lst_org_declineorders.get(position).getAPPROVEDQUANTITY());
            viewhold.tvPtr.setText(lst_org_declineorders.get(position).getUNITPRICE());
            viewhold.tv_nettotal.setText(lst_org_declineorders.get(position).getPriceWithTax());
            // With TAX_PERC "12" and TAXVALUE "10.80" the row reads "12% = 10.80"; a null tax
            // value shows "0% = 0.00" and a bare "TAX " label.
            if (lst_org_declineorders.get(position).getTAXVALUE() != null){
                viewhold.tvTaxValue.setText(lst_org_declineorders.get(position).getTAX_PERC()+ "% = " +lst_org_declineorders.get(position).getTAXVALUE());
                viewhold.tvTax.setText("TAX ("+lst_org_declineorders.get(position).getTAXNAME()+")");
            } else {
                viewhold.tvTaxValue.setText("0% = " + "0.00");
                viewhold.tvTax.setText("TAX ");
            }


        }



    /**
     * Handles the cancel result; any other ISordersubmitted value is ignored.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("ISordersubmitted").equals("isordercancelled")){
                Toast.makeText(context, "Order Cancelled Successfully", Toast.LENGTH_SHORT).show();
                // Equal sizes are treated as every order line being selected; for example, 3
                // checked SKUs against 3 order SKUs takes this branch.
                if (Checked_ordered_sku_id.size() == Order_sku_id.size()){
                    Cancel_orderActivity.act.finish();
                    Cancel_orderActivity.progress.dismiss();
                    Intent intent1 = new Intent();
                    // Tells the listener for this action that the whole order was cancelled.
                    intent1.setAction("in.globalspace.android.SyncRejected.chemist");
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    intent1.putExtra("ISordersubmitted", "all_order_cancelled");
                    context.sendBroadcast(intent1);
                } else {
                    Cancel_orderActivity.progress.dismiss();
                    // The three checked lists are read in parallel by index;
                    // ArrayList.remove(Object) drops only the first equal element from each static
                    // list.
                    for (int i=0; i<Checked_ordered_sku_id.size();i++){
                        Order_sku_id.remove(Checked_ordered_sku_id.get(i));
                        Order_product_quantity.remove(selectedOrderQty.get(i));
                        Order_Product_Name.remove(Checked_ordered_product_name.get(i));

                    }
                    for (int j=0;j<Order_Product_Name.size();j++){
                        itemChecked[Order_Product_Name.indexOf(Order_Product_Name.get(j))] = false;
                    }
                    // Unticks the select-all box on the cancel screen because some lines remain.
                    Cancel_orderActivity.checkboxselect.setChecked(false);
                    notifyDataSetChanged();
                }
                // Selections are cleared in both branches so the next cancel starts with nothing
                // checked.
                Checked_ordered_sku_id.clear();
                selectedOrderQty.clear();
                Checked_ordered_product_name.clear();
                selectedCb.clear();
            }
        }
    };

    /**
     * Holds the views of one row, looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvProductName, tv_schemedetails,tvOrderQty,tvPtr,ptrTitle,tv_nettotal,tvTaxValue,tvTax;

        LinearLayout llIdtext, schemeLL;
        public ViewHolder(View convertView) {

            super(convertView);
            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            tv_schemedetails = (TextView) convertView.findViewById(R.id.tv_schemedetails);
            tvOrderQty = (TextView) convertView.findViewById(R.id.tvOrderQty);
            tvPtr = (TextView) convertView.findViewById(R.id.tvPtr);
            ptrTitle = (TextView) convertView.findViewById(R.id.ptrTitle);
            tv_nettotal = (TextView) convertView.findViewById(R.id.tv_nettotal);
            llIdtext = (LinearLayout) convertView.findViewById(R.id.llIdbutton);
            schemeLL = (LinearLayout) convertView.findViewById(R.id.schemeLL);
            tvTaxValue = (TextView) convertView.findViewById(R.id.tvTaxValue);
            tvTax = (TextView) convertView.findViewById(R.id.tax_tv);


        }

    }
}
