/*
 * Shows postponed orders as an expandable list: each group is a chemist name, and each child is
 * one of that chemist's order ids with its date. Tapping a child saves the order id and date to
 * shared preferences, shows the fragment's progress dialog and sends a detail request. A broadcast
 * receiver, registered when the first child row is built and removed by myOnDestroy, reacts to the
 * outcome by opening an activity, showing a toast, or dropping a cancelled order and any chemist
 * left with no orders. The filter matches typed text against the full name list and swaps in the
 * matching names as the displayed groups.
 */
package in.fenterio.chemist.Adapters;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Fragments.PostponeMyOrderForChemistFragment;
import in.fenterio.chemist.Postpone_chemist_order_activity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.transferorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostponeExpandableListViewAdapter extends BaseExpandableListAdapter implements Filterable {


    public static String CancelAllorder;
    public static String transfer;
    public static HashMap<String, List<String>> ldProductName;
    /**
     * Rebuilt on every child tap from the tapped chemist's org id and order id.
     */
    public static String prdchemistpostponedetailJson = "";
    public static List<String> Stockistch_postponed_Ordered_sku_id;
    public static String trans_ord_id;
    /**
     * Cleared when the receiver gets "no_product".
     */
    public static ArrayList<String> checked_sku_quant = new ArrayList<>();
    public static String Cancelorder;
    public static String CHEMNAME = "";
    public static ArrayList<String> checked_Blank_sKu_id = new ArrayList<String>();
    /**
     * Written both by getGroupView, which leaves the last group drawn, and by a child tap, which
     * uses the tapped group, so it reflects whichever ran last.
     */
    public static String organisatin_id = "";
    public static String Nametosend = "";
    public static String Ord_idtosend = "";
    public static String ord_Id = "";
    public static String Ord_Datetosend = "";
    /**
     * Action string the receiver's intent filter listens for.
     */
    public static final String ACTION_SYNC_FINISHED_TRANSFER = "in.globalspace.android.transfer";
    private static List<String> listDataName;
    /**
     * Unfiltered chemist names that the filter searches. The constructor points it at the same
     * list object as the displayed names, and being static, a later adapter instance replaces it
     * for all of them.
     */
    public static ArrayList<String> new_listDataName;
    public static ProgressDialog progress;
    ArrayList<String> selectedvalue = new ArrayList<>();
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();// canceled order list
    ArrayList<String> selectedCb = new ArrayList<>();
    ArrayList<String> CheckedIdtoremove = new ArrayList<>();// id of those that has checked
    ArrayList<String> CheckedtrueIdtoremove = new ArrayList<>();// id of those that has checked
    ArrayList<String> removeavlqty = new ArrayList<>();
    ArrayList<String> removeordqty = new ArrayList<>();
    ArrayList<String> stockistch_postponed_Ordered_chemist_name = new ArrayList<>();
    ArrayList<String> stockistch_postponed_Ordered_org_ID = new ArrayList<>();
    Button btnCancel;
    Button btnApprove;
    ViewHolder holder;
    private HashMap<String, List<String>> stockist__ldSKU_ID_WITH_QUANT;
    CheckBox cbpendg;
    AlertDialog.Builder alertDialogBuilder;
    AlertDialog alertdialog;
    View v1;
    int counts;
    boolean ischeckdone;
    String sign_in_check;
    SharedPreferences pref;
    int getgroupcount;
    int getchildcount;
    int getChildcount;
    int countall;
    String flag;
    List<String> tempItems;
    String value = "";
    String Json = "";
    int checkedCounter = 0;
    SharedPreferences.Editor edit;
    /**
     * Filled only by initCheckStates, one inner list per group.
     */
    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<ArrayList<Boolean>>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<Boolean>();
    ArrayList<String> total_ordered_sku_id = new ArrayList<>();
    ArrayList<String> total_selected_order_qty = new ArrayList<>();
    String User_ID = "";
    private Context context;
    private List<String> postpone_ordered_product_name;
    private List<String> listDataCode;
    private List<String> listDataType;
    private List<String> listDataOrder;
    private HashMap<String, List<String>> ldQty;
    private HashMap<String, List<String>> ldReason;
    /**
     * Chemist name to that chemist's order ids; its lists supply the child rows and their count.
     */
    private HashMap<String, List<String>> hashordPostpone_Chemist_ID;
    /**
     * Keyed by order id. Its value is shown through String.valueOf, so a one-element list displays
     * as "[x]" and a missing key as "null".
     */
    private HashMap<String, List<String>> hashordPostpone_Chemist_Date;
    /**
     * Keyed by chemist name; a child tap turns its list value into the org id through
     * String.valueOf.
     */
    private HashMap<String, List<String>> Hash_order_postpone_ID;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Keeps the receiver from being registered twice. It is set in getChildView and cleared in
     * myOnDestroy.
     */
    private boolean receiverRegistered;
    private HashMap<String, List<String>> Stockist_postponr_ldProductSkuId;
    /**
     * Branches on the IS_PRODUCTAVAILABLE extra of broadcasts sent to
     * ACTION_SYNC_FINISHED_TRANSFER.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {


            final String broadcast = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            // A broadcast without the extra is ignored.
            if (broadcast == null) {
                return;
            }
            // Success case: dismisses the dialog shown on the child tap and opens the detail
            // screen. NEW_TASK lets the start succeed when the context is not an Activity.
            if (broadcast.equals("isgotproducts")) {
                PostponeMyOrderForChemistFragment.progress.dismiss();
                Intent intent1 = new Intent(context, Postpone_chemist_order_activity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent1);
            } else if (broadcast.equals("is_gettransdata")) {
                Intent intent1 = new Intent(context, transferorder.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent1);
            } else if (broadcast.equals("no_product")) {
                // The dialog dismissed here belongs to Chm_postpone_Prd_adapter, not to the
                // fragment.
                Chm_postpone_Prd_adapter.progress.dismiss();
                Toast.makeText(context, "Available stokiest do not have this product", Toast.LENGTH_SHORT).show();
                checked_sku_quant.clear();

            } else if (broadcast.equals("all_order_cancelled")) {
                // The order id and date were saved to preferences on the child tap, so this branch
                // acts on the last tapped order.
                String oid = pref.getString("postponechemistsavedordid","");
                String odate = pref.getString("postponechemistsavedordDate","");
                ArrayList<String> emptied = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : hashordPostpone_Chemist_ID.entrySet()) {

                    List<String> items = entry.getValue();
                    // remove returns true only if the id was present, so only a chemist that just
                    // lost its last order is collected. For example, a chemist with [o1] is
                    // collected when o1 is cancelled, while one with [o1, o2] keeps o2 and stays.
                    if (items.remove(oid) && items.isEmpty()) {
                        emptied.add(entry.getKey());
                    }
                }
                hashordPostpone_Chemist_Date.remove(oid);
                try {
                    // Each chemist left with no orders by this removal has its name and org id
                    // both dropped. Any failure is printed.
                    for (String name : emptied) {
                        // The unfiltered name list and org id list must stay index-aligned, so
                        // both lose the entry at the same index.
                        int idx = new_listDataName.indexOf(name);
                        if (idx >= 0) {
                            new_listDataName.remove(idx);
                            stockistch_postponed_Ordered_org_ID.remove(idx);
                        }
                        // Also removes the name from the displayed list, which is a separate
                        // object once a filter has published.
                        stockistch_postponed_Ordered_chemist_name.remove(name);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Redraws groups and children from the shrunken lists.
                notifyDataSetChanged();

            }
        }
    };


    /**
     * Keeps references to the caller's lists and maps, so the receiver's removals change the
     * caller's collections too.
     */
    public PostponeExpandableListViewAdapter(Context context, ArrayList<String> stockistch_postponed_Ordered_chemist_name
            , ArrayList<String> stockistch_postponed_Ordered_org_ID, HashMap<String, List<String>> hashordPostpone_Chemist_ID,
                                             HashMap<String, List<String>> hashordPostpone_Chemist_Date, HashMap<String, List<String>> Hash_order_postpone_ID) {

        this.context = context;
        this.stockistch_postponed_Ordered_chemist_name = stockistch_postponed_Ordered_chemist_name;
        this.stockistch_postponed_Ordered_org_ID = stockistch_postponed_Ordered_org_ID;
        this.hashordPostpone_Chemist_ID = hashordPostpone_Chemist_ID;
        this.hashordPostpone_Chemist_Date = hashordPostpone_Chemist_Date;
        this.new_listDataName = stockistch_postponed_Ordered_chemist_name;
        this.Hash_order_postpone_ID = Hash_order_postpone_ID;


    }

    //set checkbox to default states
    private void initCheckStates(boolean defaultState) {

        try {

            for (int i = 0; i < ldProductName.size(); i++) {
                this.selectedParentCheckBoxesState.add(i, defaultState);

                ArrayList<Boolean> childCheckStates = new ArrayList<Boolean>();

                for (int j = 0; j < this.getChildrenCount(i); j++) {
                    childCheckStates.add(defaultState);
                }
                this.selectedChildCheckBoxStates.add(i, childCheckStates);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves the group's chemist name, then that chemist's order list, then the child's
        // order id.
        return hashordPostpone_Chemist_ID.get(stockistch_postponed_Ordered_chemist_name.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        selectedvalue.clear();
        total_ordered_sku_id.clear();
        selectedvalue.add("0");
        // Preferences and editor are refreshed on each call; the click listener below uses this
        // editor.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        getgroupcount = groupPosition;


        // Registers the receiver lazily on the adapter's context, not exported, so only broadcasts
        // from this app arrive. myOnDestroy must balance it.
        if (!receiverRegistered) {
            IntentFilter SyncCompleateChemistOrders1 = new IntentFilter(this.ACTION_SYNC_FINISHED_TRANSFER);
            SyncCompleateChemistOrders1.addCategory(Intent.CATEGORY_DEFAULT);
            ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, SyncCompleateChemistOrders1, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin", "");


        LayoutInflater infalInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_item, parent, false);

        v1 = convertView;


        String ordChemId = hashordPostpone_Chemist_ID.get(stockistch_postponed_Ordered_chemist_name.get(groupPosition)).get(childPosition);
        String ord_Date = String.valueOf(hashordPostpone_Chemist_Date.get(ordChemId));

        TextView tvOrdId = (TextView) v1.findViewById(R.id.tvOrdId);
        TextView tvOrderDate = (TextView) v1.findViewById(R.id.Orderdate);

        tvOrdId.setText(ordChemId);
        tvOrderDate.setText(ord_Date);

        // Re-set on the fragment's list each time a child is drawn, so the newest listener
        // replaces the earlier one. It reads the click's own group and child positions, so
        // whichever instance is installed looks up the tapped row.
        PostponeMyOrderForChemistFragment.expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, final View v, int groupPosition, int childPosition,
                                        long id) {
                v.setBackgroundColor(Color.parseColor("#ececec"));


                Ord_idtosend = hashordPostpone_Chemist_ID.get(stockistch_postponed_Ordered_chemist_name.get(groupPosition)).get(childPosition);
                Ord_Datetosend = String.valueOf(hashordPostpone_Chemist_Date.get(Ord_idtosend));
                // The org id is looked up by the tapped group's chemist name.
                organisatin_id = String.valueOf(Hash_order_postpone_ID.get(stockistch_postponed_Ordered_chemist_name.get(groupPosition)));


                // Stays visible until the receiver dismisses it on "isgotproducts".
                PostponeMyOrderForChemistFragment.progress.show();

                // commit writes synchronously, so the id and date are stored before the request
                // goes out; the "all_order_cancelled" branch reads them back.
                edit.putString("postponechemistsavedordid", Ord_idtosend);
                edit.putString("postponechemistsavedordDate", Ord_Datetosend);
                edit.commit();
                prdchemistpostponedetailJson = "{\"Org_ID\":\"" + organisatin_id + "\",\"ord_Id\":\"" + Ord_idtosend + "\"}";
                // Sends the tapped order id and the user id read from preferences in this
                // getChildView call.
                new Sendrequest(context, "prdchemistpostponedetailJson", "end_point", "getPostponeOrdersDetailsView",
                        "order_id", Ord_idtosend, "emp_id", User_ID, "flag", "4");


                // Returning true marks the click as handled.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A chemist whose orders were all cancelled keeps an empty list, which gives 0 children.
        return hashordPostpone_Chemist_ID.get(stockistch_postponed_Ordered_chemist_name.get(groupPosition)).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return stockistch_postponed_Ordered_chemist_name.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // Follows the displayed list, which publishResults replaces.
        return stockistch_postponed_Ordered_chemist_name.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Standard holder reuse: the view is inflated and tagged only when convertView is null,
        // and otherwise the tag is read back.
        holder = null;
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pending_expandable_listview_list_group,
                    null);

            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Overwrites the static org id and names on every bind, so they hold the values of the
        // last group drawn, not a selected one.
        organisatin_id = stockistch_postponed_Ordered_org_ID.get(groupPosition);

        Nametosend = stockistch_postponed_Ordered_chemist_name.get(groupPosition).toString();


        String headerTitle = (String) getGroup(groupPosition);
        String postfeedchm_data = "";
        try {
            postfeedchm_data = stockistch_postponed_Ordered_chemist_name.get(groupPosition).toString();
            CHEMNAME = stockistch_postponed_Ordered_chemist_name.get(groupPosition).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.Chemname.setText(postfeedchm_data);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Unregisters only if registered and resets the flag, so a later getChildView can register
     * again.
     */
    public void myOnDestroy() {
        if (receiverRegistered) {
            context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
            receiverRegistered = false;
        }
    }

    static class ViewHolder {
        TextView Chemname;
    }


    /**
     * Per Filter's contract, performFiltering runs on a worker thread and publishResults on the UI
     * thread.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test: "ab" matches "Abc Pharma", and an
            // empty constraint matches every name.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final int count = new_listDataName.size();
            // Builds a new list each time, so the unfiltered names are never changed by filtering.
            tempItems = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if (new_listDataName.get(i).toLowerCase().contains(filterString)) {
                    tempItems.add(new_listDataName.get(i));
                }
            }
            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // After this, the displayed groups are the filtered list. If results carry no list, it
            // falls back to the full list.
            stockistch_postponed_Ordered_chemist_name = (ArrayList) results.values;
            if (stockistch_postponed_Ordered_chemist_name == null) {
                stockistch_postponed_Ordered_chemist_name = new_listDataName;
            }
            notifyDataSetChanged();
        }
    }
}
