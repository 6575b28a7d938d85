/*
 * Lists the product lines of one pending or postponed order, each with a remove checkbox. The
 * checked lines are kept in lst_removedproducts, which the screen reads back through
 * getDeclineData. The screen's static select-all checkbox and Cancel button in
 * Chemistpendingorderactivity are driven from here: checking a line or select-all shows Cancel,
 * and emptying the set hides Cancel and clears select-all. Lines with a free quantity other than
 * "0" show the free amount and hide the checkbox. A broadcast receiver for
 * ACTION_PENDING_CHEMIST_ORDER shows a toast when an order is cancelled; it is registered during
 * binding, and myOnDestroy unregisters it.
 */
package in.fenterio.chemist.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Chemistpendingorderactivity;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class Chm_pending_Prd_adapter extends RecyclerView.Adapter<Chm_pending_Prd_adapter.ViewHolder> {


    public static String Cancelorder;
    /**
     * Action the receiver filters on; registered as not exported, so it only gets broadcasts sent
     * from within this app.
     */
    public static final String ACTION_PENDING_CHEMIST_ORDER = "in.globalspace.android.pendingordadapter";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String User_ID = "", sign_in_check;
    List<OrderDetails.ProductList> lstproductdetails = new ArrayList<>();
    /**
     * Lines marked for removal; membership is tested with contains, so it depends on ProductList
     * equality.
     */
    List<OrderDetails.ProductList> lst_removedproducts = new ArrayList<>();
    Context contex;

    /**
     * "pending" makes rows show the ordered quantity; any other value shows the postponed
     * quantity.
     */
    String keyId = "";
    /**
     * Keeps registration to one per adapter until myOnDestroy resets it.
     */
    private boolean receiverRegistered;

    @Override
    public int getItemCount() {
        return lstproductdetails.size();
    }

    public Chm_pending_Prd_adapter(Context ctx, List<OrderDetails.ProductList> lstproductdetails, String keyId) {
        contex = ctx;
        this.lstproductdetails = lstproductdetails;
        this.keyId = keyId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflate = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.activity_chm_pending__prd_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewhold, final int position) {

        // Preferences are read again on every bind, so a change to user_type or user id shows up
        // on the next redraw.
        pref = contex.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        // The receiver is registered on the first bind and released only by myOnDestroy.
        IntentFilter intent_ordpayment = new IntentFilter(ACTION_PENDING_CHEMIST_ORDER);
        intent_ordpayment.addCategory(Intent.CATEGORY_DEFAULT);

        User_ID = pref.getString("user_id_signin", "");

        if (!receiverRegistered) {
            ContextCompat.registerReceiver(contex, SyncServiceCompleatedBroadcastReceiver, intent_ordpayment, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        // Reinstalled on every bind; each install replaces the last one, so only one listener is
        // active on the shared select-all box.
        Chemistpendingorderactivity.checkboxselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lst_removedproducts.clear();
                    for (int j = 0; j < lstproductdetails.size(); j++) {
                        // Select-all adds every line whose free quantity is null or not exactly
                        // "0.00"; for example, free quantities null, "2" and "0.00" add the first
                        // two lines only.
                        if (lstproductdetails.get(j).getFREE_SKU_QUANTITY() == null || !lstproductdetails.get(j).getFREE_SKU_QUANTITY().equals("0.00")) {
                            lst_removedproducts.add(lstproductdetails.get(j));
                        }
                    }
                    if (Chemistpendingorderactivity.btnCancel.getVisibility() == View.INVISIBLE) {
                        Chemistpendingorderactivity.btnCancel.setVisibility(View.VISIBLE);
                    }
                    // Rebinding all rows makes each checkbox reflect the rebuilt removal set.
                    notifyDataSetChanged();
                } else {
                    lst_removedproducts.clear();
                    if (Chemistpendingorderactivity.btnCancel.getVisibility() == View.VISIBLE) {
                        Chemistpendingorderactivity.btnCancel.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Positions are stored as tags so the checkbox listener can read the row's current
        // position at click time.
        viewhold.tvProductName.setTag(position);
        viewhold.tvOrderQty.setTag(position);
        viewhold.chk_remove_pending.setTag(position);

        // User types other than these three leave the title as the layout or an earlier bind set
        // it.
        if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
            viewhold.ptrTitle.setText("PTR");
        } else if (pref.getString("user_type", "").equalsIgnoreCase("Stockist")) {
            viewhold.ptrTitle.setText("PTS");
        } else if (pref.getString("user_type", "").equalsIgnoreCase("Super Stockist")) {
            viewhold.ptrTitle.setText("PTSP");
        }

        viewhold.tvProductName.setText(lstproductdetails.get(position).getPRODUCTNAME());
        viewhold.tax_tv.setText("Tax (" + lstproductdetails.get(position).getTAXNAME() + ")");
        viewhold.tax_value.setText(lstproductdetails.get(position).getTAX_PERC() + "% = "
                + lstproductdetails.get(position).getTAXVALUE());

        if (keyId.equals("pending"))
            viewhold.tvOrderQty.setText(lstproductdetails.get(position).getORDERQUANTITY());
        else
            viewhold.tvOrderQty.setText(lstproductdetails.get(position).getPOSTPONED_QUANTITY());

        viewhold.tvPtr.setText(lstproductdetails.get(position).getUNITPRICE());

        // If the free quantity is null, the line is shown as a plain line with its remove
        // checkbox.
        if (lstproductdetails.get(position).getFREE_SKU_QUANTITY() != null) {

            // The check is a string compare against "0", so a value such as "0.00" still shows the
            // free panel and hides the checkbox.
            if (!lstproductdetails.get(position).getFREE_SKU_QUANTITY().equals("0")) {

                viewhold.Lt_free.setVisibility(View.VISIBLE);
                viewhold.tvfree_value.setText(lstproductdetails.get(position).getFREE_SKU_QUANTITY());
                if (lstproductdetails.get(position).getSCHEMEDESCRIPTION() != null) {
                    viewhold.tv_schemedetails.setVisibility(View.VISIBLE);
                    viewhold.tv_schemedetails.setText(lstproductdetails.get(position).getSCHEMEDESCRIPTION());
                } else {
                    viewhold.tv_schemedetails.setVisibility(View.GONE);
                    viewhold.chk_remove_pending.setVisibility(View.GONE);
                    viewhold.chk_remove_pending.setTag(position);
                }
                // Free-goods lines get no remove checkbox, so on this path they can only be marked
                // through select-all.
                viewhold.checkboxLL.setVisibility(View.GONE);
                viewhold.checkboxLL.setTag(position);
                viewhold.chk_remove_pending.setVisibility(View.GONE);
                viewhold.chk_remove_pending.setTag(position);
            } else {
                viewhold.tv_schemedetails.setVisibility(View.GONE);
                viewhold.Lt_free.setVisibility(View.GONE);
                viewhold.checkboxLL.setVisibility(View.VISIBLE);
                viewhold.checkboxLL.setTag(position);
                viewhold.chk_remove_pending.setVisibility(View.VISIBLE);
                viewhold.chk_remove_pending.setTag(position);
            }
        } else {
            viewhold.tv_schemedetails.setVisibility(View.GONE);
            viewhold.Lt_free.setVisibility(View.GONE);
            viewhold.checkboxLL.setVisibility(View.VISIBLE);
            viewhold.chk_remove_pending.setVisibility(View.VISIBLE);
        }

        // The checkbox state is rebuilt from set membership on each bind, because a recycled
        // holder would otherwise keep the previous row's tick.
        if (lst_removedproducts.size() > 0) {

            if (lst_removedproducts.contains(lstproductdetails.get(position))) {
                viewhold.chk_remove_pending.setChecked(true);
            } else {
                viewhold.chk_remove_pending.setChecked(false);
            }

        } else {

            viewhold.chk_remove_pending.setChecked(false);

        }

        viewhold.tv_nettotal.setText(lstproductdetails.get(position).getPriceWithTax());

        viewhold.chk_remove_pending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The position is read from the tag instead of the bound parameter, so the
                // listener uses whatever row this holder shows now.
                int pos = (int) viewhold.chk_remove_pending.getTag();

                if (isChecked) {
                    // The contains check keeps a line from being added twice; the setChecked call
                    // here leaves an already checked box unchanged.
                    if (!lst_removedproducts.contains(lstproductdetails.get(pos))) {

                        lst_removedproducts.add(lstproductdetails.get(pos));
                        viewhold.chk_remove_pending.setChecked(true);
                        if (Chemistpendingorderactivity.btnCancel.getVisibility() == View.INVISIBLE) {
                            Chemistpendingorderactivity.btnCancel.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (!isChecked) {
                    if (lst_removedproducts.contains(lstproductdetails.get(pos))) {
                        lst_removedproducts.remove(lstproductdetails.get(pos));
                        viewhold.chk_remove_pending.setChecked(false);
                    }
                    // When the last line is unticked, Cancel is hidden and select-all is cleared;
                    // clearing it runs the select-all listener's unchecked branch, which empties
                    // the set and redraws.
                    if (lst_removedproducts.size() == 0) {
                        Chemistpendingorderactivity.btnCancel.setVisibility(View.INVISIBLE);
                        if (Chemistpendingorderactivity.checkboxselect.isChecked())
                            Chemistpendingorderactivity.checkboxselect.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Unregistering a receiver that is not registered throws; that is caught and printed, and the
     * flag is reset so a later bind registers again.
     */
    public void myOnDestroy() {
        try {
            contex.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        receiverRegistered = false;
    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "isordercancelled" value of the ISordersubmitted extra produces the toast;
            // other values are ignored.
            if (intent.getStringExtra("ISordersubmitted").equals("isordercancelled")) {
                Toast.makeText(context, "Order Cancelled Successfully", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Returns the live set rather than a copy, so caller changes also change what the rows show as
     * ticked.
     */
    public List<OrderDetails.ProductList> getDeclineData() {
        return lst_removedproducts;
    }

    /**
     * Returns the same list the rows are bound from.
     */
    public List<OrderDetails.ProductList> getAllData() {

        return lstproductdetails;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llIdtext;
        TextView tvProductName, ptrTitle, tv_schemedetails, tv_nettotal;
        TextView tvfree_value, tvPtr, tax_tv, tax_value;
        TextView tvOrderQty;
        LinearLayout checkboxLL, Lt_free;
        CheckBox chk_remove_pending;


        public ViewHolder(View convertView) {

            super(convertView);
            tv_nettotal = (TextView) convertView.findViewById(R.id.tv_nettotal);

            tax_tv = (TextView) convertView.findViewById(R.id.tax_tv);
            tax_value = (TextView) convertView.findViewById(R.id.tvTaxValue);
            tvOrderQty = (TextView) convertView.findViewById(R.id.tvOrderQty);
            chk_remove_pending = (CheckBox) convertView.findViewById(R.id.checkboxPending);
            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);

            tv_schemedetails = (TextView) convertView.findViewById(R.id.tv_schemedetails);
            tvfree_value = (TextView) convertView.findViewById(R.id.tvfree_value);
            tvPtr = (TextView) convertView.findViewById(R.id.tvPtr);
            ptrTitle = (TextView) convertView.findViewById(R.id.ptrTitle);
            llIdtext = (LinearLayout) convertView.findViewById(R.id.llIdbutton);
            checkboxLL = (LinearLayout) convertView.findViewById(R.id.checkboxLL);
            Lt_free = (LinearLayout) convertView.findViewById(R.id.Lt_free);
            // The quantity field is display-only, so taps pass to the row instead of editing it.
            tvOrderQty.setFocusable(false);
            tvOrderQty.setClickable(false);
        }
    }
}
