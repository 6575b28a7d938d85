/*
 * Feeds an Android expandable list in which each group is a chemist name and each child is one of
 * that chemist's approved order IDs, shown with its order date. A group position indexes
 * approve_Ordered_chemist_name, and the name found there is the key into the order-id, date and
 * invoice maps, whose lists are read in parallel by child position. The first child view rendered
 * registers a broadcast receiver. That receiver either opens the approved-order screen or, when an
 * order is reported delivered, strips the order from the maps, drops chemists left without
 * invoices and refreshes the list. myOnDestroy unregisters the receiver, and name filtering swaps
 * the shown group list while new_listDataName keeps the full one.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import in.fenterio.chemist.Approveorderactivityforchemist;
import in.fenterio.chemist.Fragments.ApprovedMyOrderForChemistFragment;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovedExpandableListViewAdapter extends BaseExpandableListAdapter implements Filterable{
    /**
     * Action the sync receiver listens for; the receiver is registered with this action in
     * getChildView.
     */
    public static final String ACTION_SYNC_FINISHED_Approved_EXP_CHEMIST = "in.globalspace.android.SyncAPPR";

    public static ArrayList<String> Stockist_Approved_Ordered_deliveryperson_ID = new ArrayList<>();

    public static ArrayList<LatLng> locations;
    public static ArrayList<String> UserName = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this adapter: the group list currently
     * displayed, which the filter replaces with a narrowed copy.
     */
    public static ArrayList<String> approve_Ordered_chemist_name = new ArrayList<>();
    /**
     * Org IDs kept index-parallel to new_listDataName; the delivery handler removes entries from
     * both at the same index.
     */
    public static ArrayList<String> approve_Ordered_org_ID = new ArrayList<>();
    public static String DeliverypersonId;
    public static String HDeliverypersonId;
    public static String DelBOY_ID = "";
    public static String Flag, Order_Date, Apr_Order_Date;
    public static String Apr_Order_Datetosend = "";
    public static String ord_Id, organisatin_id = "";
    public static String Nametosend = "";
    public static String prdapprovechemistdetailJson = "";
    public static String CHEMNAME = "", invoice_id_to_show;
    public static String Hdelivery_date = "", ord_idtosend, DelpersonName;
    /**
     * Full, unfiltered chemist list; the constructor makes it the same object as
     * approve_Ordered_chemist_name until a filter result replaces the latter.
     */
    public static ArrayList<String> new_listDataName;
    SharedPreferences.Editor edit;
    String strlongitude = "", respemail;
    String user_id;
    String sign_in_check;
    List<String> tempItems;
    ViewHolder holder;
    ViewHolder holderchild;
    String stratitude;
    int getchildcount;
    SharedPreferences pref;
    private List<String> Stockist_Approved_Ordered_deliveryperson_name;
    private List<String> _listDataCode;
    private HashMap<String, List<String>> _listDataChildName;
    private HashMap<String, List<String>> _listDataChildId;
    private HashMap<String, List<String>> _listDataChildAge;
    private HashMap<String, List<String>> _listDataChildSex;
    private HashMap<String, List<String>> _listDataChildbutton;
    private HashMap<String, List<String>> listDataChildNamenouse;
    private HashMap<String, List<String>> listDataChildUnitAvailable;
    private HashMap<String, List<String>> approve_hashorder_date;
    private HashMap<String, List<String>> approve_hashorder_id;
    private HashMap<String, List<String>> approve_hashorder_DELBOY_ID;
    private ItemFilter mFilter = new ItemFilter();
    private List<String> _listDataOrder;
    private List<String> _listDataType;
    private HashMap<String, List<String>> Order_Id;
    private List<String> _listDataName;
    private HashMap<String, List<String>> hDeliverypers_nameID;
    private HashMap<String, List<String>> hash_Approved_ord_Org_id_chem;
    private HashMap<String, List<String>> hash_invoice_num;
    private HashMap<String, List<String>> hChemisttostk_Approve_ldDeliveryDate;
    private HashMap<String, List<String>> hDeliverypers_name;
    Context context;
    private Context _context;
    /**
     * Guards against registering the receiver again on every child view; myOnDestroy resets it.
     */
    private boolean receiverRegistered;
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra selects one of two outcomes; any other value is ignored.
            String value = intent.getStringExtra("ISordersubmitted");
            if ("isgotproducts".equals(value)) {
                // The fragment's static progress dialog is dismissed before the approved-order
                // activity is started from the receiver's context.
                ApprovedMyOrderForChemistFragment.progress.dismiss();
                context.startActivity(new Intent(context, Approveorderactivityforchemist.class));
            } else if ("alldelivered".equals(value)) {
                // pref is always set here, because getChildView assigns it before the receiver is
                // first registered.
                String removeorderid = pref.getString("savedordid", "");

                // Drop the delivered order from every chemist's invoice list
                for (Map.Entry<String, List<String>> entry : hash_invoice_num.entrySet()) {
                    // Removes by value (remove(Object)), so only the first matching element in
                    // each chemist's invoice list goes.
                    List<String> entry2 = entry.getValue();
                    entry2.remove(removeorderid);
                }

                // Drop the delivered order and its date from every chemist's order-id and date lists
                for (Map.Entry<String, List<String>> entry : approve_hashorder_id.entrySet()) {
                    // The order-id list is removed by index so that the same index can be removed
                    // from the date list, keeping the two lists aligned.
                    int index = entry.getValue().indexOf(removeorderid);
                    if (index >= 0) {
                        entry.getValue().remove(index);
                        List<String> dates = approve_hashorder_date.get(entry.getKey());
                        if (dates != null && index < dates.size()) {
                            dates.remove(index);
                        }
                    }
                }

                try {
                    // Every chemist is checked; with no invoices left, the chemist's group and
                    // org ID are dropped.
                    for (int i = new_listDataName.size() - 1; i >= 0; i--) {
                        String name = new_listDataName.get(i);
                        List<String> invoices = hash_invoice_num.get(name);
                        // A chemist with no invoice-map entry at all is kept; only an existing,
                        // empty list triggers removal.
                        if (invoices != null && invoices.size() == 0) {
                            new_listDataName.remove(i);
                            approve_Ordered_org_ID.remove(i);
                            // When no filter has run, both names refer to one list that was
                            // already shortened above, so removing by name again would be skipped.
                            if (approve_Ordered_chemist_name != new_listDataName) {
                                approve_Ordered_chemist_name.remove(name);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Constructor
     *
     * @param context The current context.
     */
    public ApprovedExpandableListViewAdapter(Context context, ArrayList<String> listDataName, HashMap<String, List<String>> Hdelivery_date, HashMap<String, List<String>> Hdelivery_Orderid, ArrayList<String> listDataOrderId, HashMap<String, List<String>> Delboy_ID, HashMap<String, List<String>> org_id_chem, HashMap<String, List<String>> inv_num) {
        // The caller's lists and maps are stored by reference, so the delivery handler's removals
        // change the caller's collections too.
        this._context = context;
        approve_Ordered_chemist_name = listDataName;
        approve_hashorder_id = Hdelivery_Orderid;
        approve_hashorder_date = Hdelivery_date;
        approve_Ordered_org_ID = listDataOrderId;
        approve_hashorder_DELBOY_ID = Delboy_ID;
        new_listDataName = listDataName;
        hash_Approved_ord_Org_id_chem = org_id_chem;
        hash_invoice_num = inv_num;
    }

    @Override
    public Object getChild(int groupPosititon, int childPosititon) {
        // The group's chemist name is the map key; a name with no order-id entry makes get return
        // null and the call throw.
        return this.approve_hashorder_id.get(approve_Ordered_chemist_name.get(groupPosititon)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are just positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        pref = this._context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // Registration is deferred to the first child view, so the receiver only exists once a
        // group has been expanded.
        IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_Approved_EXP_CHEMIST);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, on every API level.
        if (!receiverRegistered) {
            receiverRegistered = true;
            ContextCompat.registerReceiver(this._context, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        sign_in_check = pref.getString("sign_in_check", "");
        edit = pref.edit();
        locations = new ArrayList<LatLng>();

        LayoutInflater infalInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; convertView is not reused for children.
        convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_item, parent, false);

        try {
            TextView orderid = (TextView) convertView.findViewById(R.id.tvOrdId);
            TextView orderdate = (TextView) convertView.findViewById(R.id.Orderdate);

            // Order ID, invoice and date are all read at the same child position, which assumes
            // the three lists for a chemist are aligned.
            String SetDeliveryOrderid = approve_hashorder_id.get(approve_Ordered_chemist_name.get(groupPosition)).get(childPosition);
            String invoice_number = hash_invoice_num.get(approve_Ordered_chemist_name.get(groupPosition)).get(childPosition);
            // Stored in a static, so it holds the date of whichever child was rendered last.
            Apr_Order_Date = approve_hashorder_date.get(approve_Ordered_chemist_name.get(groupPosition)).get(childPosition);

            orderid.setText(SetDeliveryOrderid);
            orderdate.setText(Apr_Order_Date);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the order-id list alone, so the date and invoice lists must
        // be at least this long for getChildView to fill each row.
        return this.approve_hashorder_id.get(approve_Ordered_chemist_name.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return approve_Ordered_chemist_name.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.approve_Ordered_chemist_name.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        holder = null;
        pref = this._context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Standard holder reuse: the TextView is looked up once when a row is inflated and is
        // taken from the tag afterwards.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_group, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Indexed by the displayed position, while the org-ID list is parallel to the full name
        // list; the statics here hold the values of the last group drawn.
        organisatin_id = approve_Ordered_org_ID.get(groupPosition).toString();
        String chemist_name = (String) getGroup(groupPosition);
        String chemist_name_text = "";
        try {
            chemist_name_text = approve_Ordered_chemist_name.get(groupPosition).toString();
            CHEMNAME = approve_Ordered_chemist_name.get(groupPosition).toString();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        holder.Chemname.setText(chemist_name_text);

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
     * Must be called when the host is torn down; unregistering a receiver that was never
     * registered throws, and that exception is caught here.
     */
    public void myOnDestroy() {
        try {
            this._context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so that a later getChildView registers the receiver again.
        receiverRegistered = false;
    }

    static class ViewHolder {
        TextView Chemname;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test on the lowercased constraint.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Each filter pass starts from the full list, so narrowing one query to another never
            // compounds.
            final int count = new_listDataName.size();
            tempItems = new ArrayList<String>(count);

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
            // Runs on the UI thread after performFiltering, which Filter runs on a worker thread;
            // the result becomes the displayed group list.
            ApprovedExpandableListViewAdapter.approve_Ordered_chemist_name = (ArrayList<String>) results.values;
            // Falls back to the full list when the results carry no values, so the group list is
            // never left null.
            if (approve_Ordered_chemist_name == null) {
                approve_Ordered_chemist_name = new_listDataName;
            }
            notifyDataSetChanged();
        }
    }
}
