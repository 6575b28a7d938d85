/*
 * Shows the products of a postponed order as checkbox rows, sends a transfer request for the
 * checked products, and updates the list when the transfer is reported as done. The constructor
 * stores four lists that are aligned by index: entry i of each list describes row i. Binding a row
 * restores its checkbox, wires the activity's select-all checkbox and cancel button, and registers
 * the receiver on the first bind. The checkbox listeners fill the selection lists, the cancel
 * click sends the selection, and the receiver either finishes the activity or removes the sent
 * rows and clears the selection.
 */
package in.fenterio.chemist.Adapters;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Postpone_chemist_order_activity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;

import java.util.ArrayList;

public class Chm_postpone_Prd_adapter extends RecyclerView.Adapter<Chm_postpone_Prd_adapter.ViewHolder> {
    /**
     * The cancel click sets trans_ord_id and transfer; they are static, so they keep the last
     * request after the adapter is gone.
     */
    public static String trans_ord_id, transfer, CancelAllorder, Cancelorder;
    /**
     * Static and replaced in every onCreateViewHolder, so the click shows, and the receiver
     * dismisses, the dialog made by the latest call.
     */
    public static ProgressDialog progress;
    /**
     * The constructor points these static fields at the caller's lists, so removals in the
     * receiver also shrink the caller's lists.
     */
    public static ArrayList<String> Order_sku_id = new ArrayList<String>();
    public static ArrayList<String> Order_Product_Name = new ArrayList<String>();
    public static ArrayList<String> Order_product_quantity = new ArrayList<String>();
    public static ArrayList<String> checked_Blank_sKu_id = new ArrayList<String>();
    /**
     * Holds the postpone_skuid_qnt entries of the checked rows; its toString is sent as the
     * product value.
     */
    public static ArrayList<String> checked_sku_quant = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_product_name = new ArrayList<String>();
    public static Button btnCancel;
    SharedPreferences.Editor edit;
    SharedPreferences pref;
    Context contex;
    /**
     * Its size decides whether the cancel click sends anything and whether the receiver treats
     * every row as sent.
     */
    ArrayList<String> Checked_ordered_sku_id = new ArrayList<String>();
    ArrayList<String> postpone_skuid_qnt = new ArrayList<String>();
    ArrayList<String> Ordered_products_idArr = new ArrayList<>();
    ArrayList<String> selectedFilterSkuid = new ArrayList<String>();
    ArrayList<String> selectedFilterAvailQty = new ArrayList<String>();
    ArrayList<String> selectedOrderQty = new ArrayList<String>();
    ArrayList<String> selectedAvailQty = new ArrayList<String>();
    ArrayList<String> selectedCb = new ArrayList<String>();
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();
    String chmpendsavedordid = "";
    String Org_Id, sign_in_check, User_ID = "", Json = "";
    int counts;
    String value = "", flag = "";
    /**
     * One flag per row, sized once from the names list; it is not resized when rows are removed
     * later.
     */
    boolean[] itemChecked;
    FragmentManager fms;
    /**
     * Keeps the receiver to one registration, made on first bind and undone on detach.
     */
    private boolean receiverRegistered = false;

    public Chm_postpone_Prd_adapter(Context contex, ArrayList<String> Orderd_sku_id, ArrayList<String> ordered_product_name, ArrayList<String> ordered_product_quantity, ArrayList<String> postpone_sku_id_quantity, FragmentManager fms) {

        this.contex = contex;
        Order_sku_id = Orderd_sku_id;
        Order_Product_Name = ordered_product_name;
        Order_product_quantity = ordered_product_quantity;
        postpone_skuid_qnt = postpone_sku_id_quantity;
        this.fms = fms;
        itemChecked = new boolean[ordered_product_name.size()];
    }

    @Override
    public int getItemCount() {
        return Order_Product_Name.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (receiverRegistered) {
            // Pairs with the one registration made in onBindViewHolder.
            contex.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        progress = new ProgressDialog(contex);
        View itemView = LayoutInflater.from(contex).
                inflate(R.layout.activity_chm_postpone__prd_adapter, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Preferences and the user id are read again on every bind; the click handler uses the
        // values from the latest bind.
        pref = contex.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        IntentFilter intentFilter = new IntentFilter(ACTION_POSTPONE_CHEMIST_ORDER);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        if (!receiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
            ContextCompat.registerReceiver(contex, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin", "");
        holder.tvProductName.setTag(position);
        // The cancel button is shared by all rows, so its tag ends up as the position bound last.
        Postpone_chemist_order_activity.btnCancel.setTag(position);
        holder.etOrderQty.setTag(position);
        holder.tvProductName.setText(Order_Product_Name.get(position));
        holder.etOrderQty.setText(Order_product_quantity.get(position));
        // The old listener is cleared first so that restoring the state below does not add or
        // remove selection entries for a recycled view.
        holder.checkboxPending.setOnCheckedChangeListener(null);
        // Slots are indexed by row position, so rows with duplicate names keep separate slots.
        if (itemChecked[position]) {
            holder.checkboxPending.setChecked(true);
        } else {
            holder.checkboxPending.setChecked(false);
        }
        // Rebound on every bind; each replacement works on the same adapter state. Checking
        // rebuilds all selection lists from scratch, so three rows give three entries in each.
        // Unchecking leaves them empty and resets every flag. notifyDataSetChanged rebinds rows so
        // their checkboxes follow the flags.
        Postpone_chemist_order_activity.checkboxselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Checked_ordered_product_name.clear();
                Checked_ordered_sku_id.clear();
                selectedAvailQty.clear();
                selectedOrderQty.clear();
                checked_sku_quant.clear();
                if (isChecked) {
                    for (int i = 0; i < Order_Product_Name.size(); i++) {
                        itemChecked[i] = true;
                        Checked_ordered_sku_id.add(Order_sku_id.get(i));
                        selectedOrderQty.add(Order_product_quantity.get(i));
                        Checked_ordered_product_name.add(Order_Product_Name.get(i));
                        checked_sku_quant.add(postpone_skuid_qnt.get(i));
                        notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < Order_Product_Name.size(); i++) {

                        Checked_ordered_product_name.remove(Order_Product_Name.get(i));
                        Checked_ordered_sku_id.remove(Order_sku_id.get(i));
                        selectedOrderQty.remove(Order_product_quantity.get(i));
                        checked_sku_quant.remove(postpone_skuid_qnt.get(i));
                        itemChecked[i] = false;
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // Captures this bound position. Unchecking removes the first equal value from each list,
        // per ArrayList.remove(Object), not necessarily the entry this row added.
        holder.checkboxPending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Checked_ordered_product_name.add(Order_Product_Name.get(position));
                    Checked_ordered_sku_id.add(Order_sku_id.get(position));
                    selectedOrderQty.add(Order_product_quantity.get(position));
                    checked_sku_quant.add(postpone_skuid_qnt.get(position));
                    itemChecked[position] = true;
                } else {
                    Checked_ordered_product_name.remove(Order_Product_Name.get(position));
                    Checked_ordered_sku_id.remove(Order_sku_id.get(position));
                    selectedOrderQty.remove(Order_product_quantity.get(position));
                    checked_sku_quant.remove(postpone_skuid_qnt.get(position));
                    itemChecked[position] = false;
                }
            }
        });
        Postpone_chemist_order_activity.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent unless at least one row is checked.
                if (!Checked_ordered_sku_id.isEmpty()) {
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    // The count is taken before a "person" entry, if present, is removed below, so
                    // pcount includes it.
                    counts = checked_sku_quant.size();
                    // Three preference flags are written, each committed on its own, before the
                    // request is built.
                    edit.putBoolean("ispostponeclasscalled", true);
                    edit.commit();
                    edit.putBoolean("ispostponetransfered", true);
                    edit.commit();
                    edit.putBoolean("ispostponecancelprogress", true);
                    edit.commit();
                    // Empties this table before each transfer.
                    DBAdapter.open().execSQL("delete from transfer_gst_tbl_search_prd;");
                    flag = "1";
                    checked_sku_quant.remove("person");
                    // The order id comes from a static field set by
                    // PostponeExpandableListViewAdapter.
                    trans_ord_id = PostponeExpandableListViewAdapter.Ord_idtosend;

                    // Concatenated without escaping. "product" is the list's toString in quotes;
                    // for [a, b] it gives "product":"[a, b]". The sync layer sends the request.
                    transfer = "{" +
                            "\"stk_emp_id\":\"" + trans_ord_id + "\"," +
                            "\"pcount\":\"" + counts + "\"," +
                            "\"product\":" + "\"" + checked_sku_quant + "\"" +
                            "}";
                    // Sends the same order id, count and list text as transfer, plus the signed-in
                    // user id as emp_id.
                    new Sendrequest(contex, "Chm_postpone_Prd_adapter.transfer", "end_point", "getTransferStockist", "stk_emp_id", trans_ord_id,
                            "emp_id", User_ID, "pcount", String.valueOf(counts), "product", String.valueOf(checked_sku_quant));


                } else {
                    // Shown when the button is clicked with no row checked.
                    Toast.makeText(contex, "Please select Products", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Only the quantity, name and checkbox views are looked up; the quantity view is made
     * non-focusable and non-clickable so it only displays text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        Button btnPostpone;
        ImageView cbAddToCart;
        TextView etOrderQty;
        TextView tvProductName;
        LinearLayout llIdtext;
        CheckBox checkboxPending;

        public ViewHolder(View convertView) {
            super(convertView);
            etOrderQty = (TextView) convertView.findViewById(R.id.etOrderQty);
            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            checkboxPending = (CheckBox) convertView.findViewById(R.id.checkboxPending);

            etOrderQty.setFocusable(false);
            etOrderQty.setClickable(false);
        }
    }

    /**
     * Must match the action in the filter built in onBindViewHolder, or the receiver is never
     * called.
     */
    public static final String ACTION_POSTPONE_CHEMIST_ORDER = "in.globalspace.android.postponeordadapter";

    // Removes the transferred products from the list once the transfer is reported as done
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the extra holds exactly this text.
            if (intent.getStringExtra("isordertransferred").equals("isordertransferred")) {
                Toast.makeText(context, "Order Transferred Successfully", Toast.LENGTH_SHORT).show();
                // If every row was checked, for example 3 of 3, the activity is closed, both
                // dialogs are dismissed and a transfer broadcast reports all_order_cancelled.
                if (Checked_ordered_sku_id.size() == Order_sku_id.size()) {
                    Postpone_chemist_order_activity.act.finish();
                    Postpone_chemist_order_activity.progress.dismiss();
                    Chm_postpone_Prd_adapter.progress.dismiss();
                    Intent intent1 = new Intent();
                    intent1.setAction("in.globalspace.android.transfer");
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    intent1.putExtra("IS_PRODUCTAVAILABLE", "all_order_cancelled");
                    context.sendBroadcast(intent1);
                } else {
                    Postpone_chemist_order_activity.progress.dismiss();
                    Chm_postpone_Prd_adapter.progress.dismiss();
                    // Each selected product's row is found by its SKU id and removed from every
                    // list at that index.
                    for (int i = 0; i < Checked_ordered_sku_id.size(); i++) {
                        // Removing shifts later rows, so each index is looked up again: with rows
                        // A, B, C and A, C checked, A goes from 0, leaving B, C, then C goes from
                        // 1, leaving B.
                        int idx = Order_sku_id.indexOf(Checked_ordered_sku_id.get(i));
                        Order_sku_id.remove(idx);
                        Order_product_quantity.remove(idx);
                        Order_Product_Name.remove(idx);
                        postpone_skuid_qnt.remove(idx);
                    }
                    // Rows have shifted, so the flags for the remaining rows are cleared rather
                    // than kept at their old positions.
                    for (int i = 0; i < Order_Product_Name.size(); i++) {
                        itemChecked[i] = false;
                    }
                    // Unchecking select-all fires its listener if it was checked, which also
                    // clears the selection lists.
                    Postpone_chemist_order_activity.checkboxselect.setChecked(false);
                    notifyDataSetChanged();
                }
                // The selection is cleared in both branches.
                Checked_ordered_sku_id.clear();
                checked_sku_quant.clear();
                selectedOrderQty.clear();
                Checked_ordered_product_name.clear();
                selectedCb.clear();
            }
        }

    };
}
