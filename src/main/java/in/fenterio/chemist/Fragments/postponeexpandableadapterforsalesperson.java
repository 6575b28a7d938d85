/*
 * Feeds an ExpandableListView with groups named by listDataName, each expanding into a header row
 * followed by product rows with their quantities. Child data sits in maps keyed by group name, so
 * each name must be a key in ldProductName, ldQty and Stockist_postponr_ldProductSkuId. For a
 * given name, the last two lists need at least as many entries as the product list. The type, code
 * and order lists are read by group position instead, and a missing entry there just leaves a
 * blank label. Group rows reuse convertView; child rows are inflated fresh on each call, and no
 * row is selectable.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class postponeexpandableadapterforsalesperson extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Assigned through the constructor; each adapter keeps its own group names.
     */
    private List<String> listDataName;
    private List<String> listDataType;
    private List<String> listDataCode;
    private List<String> listDataOrder;
    private List<String> postpone_ordered_product_name;
    /**
     * Static, so each constructor call replaces it for every instance; it holds the list from the
     * most recently built adapter.
     */
    public static List<String> Stockistch_postponed_Ordered_sku_id;
    private HashMap<String, List<String>> ldProductName;
    private HashMap<String, List<String>> ldQty;
    private HashMap<String, List<String>> ldReason;
    /**
     * Filled from the constructor's postpone_ldAvlQty argument and read in getChildView as each
     * row's stockist_available_Qty, keyed like ldProductName.
     */
    private HashMap<String, List<String>> Stockist_postponr_ldProductSkuId;
    private HashMap<String, List<String>> stockist__ldSKU_ID_WITH_QUANT;

    AlertDialog.Builder alertDialogBuilder;

    AlertDialog alertdialog;
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> checked_sku_quant = new ArrayList<>();
    public static ArrayList<String> checked_Blank_sKu_id = new ArrayList<>();
    public static String Cancelorder;
    public static String transfer;
    public static String CancelAllorder;
    ArrayList<String> selectedCb = new ArrayList<>();
    ArrayList<String> CheckedIdtoremove = new ArrayList<>();
    ArrayList<String> CheckedtrueIdtoremove = new ArrayList<>();
    String value = "", Json = "";
    Button btnCancel;
    Button btnApprove;
    int checkedCounter = 0;
    /**
     * Action of the IntentFilter built in getChildView, with CATEGORY_DEFAULT added there.
     */
    public static final String ACTION_SYNC_FINISHED_TRANSFER = "in.globalspace.android.transfer";
    /**
     * Overwritten with the group of each child row as it is drawn, so it holds the last group
     * rendered, not a selected one.
     */
    int getgroupcount;
    String flagtocheck;


    String flag = "";

    int counts, countall;

    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * Only stores the references it is given. The argument named postpone_ldAvlQty goes into
     * Stockist_postponr_ldProductSkuId, and stockistch_postponed_Ordered_sku_id goes into the
     * shared static field.
     */
    public postponeexpandableadapterforsalesperson(Context context, List<String> listDataName, List<String> listDataType, List<String> listDataCode, List<String> listDataOrder, HashMap<String, List<String>> ldProductName, HashMap<String, List<String>> ldQty, HashMap<String, List<String>> ldReason, HashMap<String, List<String>> postpone_ldAvlQty, ArrayList<String> stockistch_postponed_Ordered_sku_id, ArrayList<String> postpone_ordered_product_name, HashMap<String, List<String>> stockist__ldSKU_ID_WITH_QUANT, String flagtocheck) {
        this.context = context;
        this.listDataName = listDataName;
        this.listDataType = listDataType;
        this.listDataCode = listDataCode;
        this.listDataOrder = listDataOrder;
        this.ldProductName = ldProductName;
        this.ldQty = ldQty;
        this.ldReason = ldReason;
        this.Stockist_postponr_ldProductSkuId = postpone_ldAvlQty;
        this.Stockistch_postponed_Ordered_sku_id = stockistch_postponed_Ordered_sku_id;
        this.postpone_ordered_product_name = postpone_ordered_product_name;
        this.stockist__ldSKU_ID_WITH_QUANT = stockist__ldSKU_ID_WITH_QUANT;
        this.flagtocheck = flagtocheck;


    }


    @Override
    public int getGroupCount() {
        return listDataName.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Includes the header slot, and throws NullPointerException when the group name is not a
        // key in ldProductName.
        return (this.ldProductName.get(this.listDataName.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataName.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.ldProductName.get(this.listDataName.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; since hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String Name = (String) getGroup(groupPosition);
        String Type = "";
        String Code = "";
        String Order = "";
        // If listDataType is shorter than listDataName, get throws, the exception is caught and
        // Type stays "". For example, with two types, group 2 shows a blank lvName.
        try {
            Type = listDataType.get(groupPosition).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Code = listDataCode.get(groupPosition).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Order = listDataOrder.get(groupPosition).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All groups share one layout, so a recycled group view is reused as is and only its texts
        // are reset.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pending_expandable_listview_list_group, null);
        }
        TextView lvName = (TextView) convertView.findViewById(R.id.lvName);
        // The type goes into lvName and the group name into lvOrder.
        lvName.setText(Type);
        TextView lvOrder = (TextView) convertView.findViewById(R.id.lvOrder);
        lvOrder.setText(Name);

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        View view = null;
        final LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each child row re-reads the preferences and builds a new AlertDialog.Builder, so these
        // fields always refer to the latest row's objects.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        getgroupcount = groupPosition;


        alertDialogBuilder = new AlertDialog.Builder(context);

        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_TRANSFER);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);


        // The first row of each group is the column header
        if (childPosition == 0) {
            // Position 0 takes the header layout, so entry 0 of the group's lists is never shown
            // as a row. A group with 3 products shows the header plus entries 1 and 2.
            view = infalInflater.inflate(R.layout.postponesaleschildheader, parent, false);
            TextView llIdName = (TextView) view.findViewById(R.id.llIdName1);
            TextView llIdAge = (TextView) view.findViewById(R.id.llIdAge1);
        } else {


            view = infalInflater.inflate(R.layout.postponelist_child_itemforsales, parent, false);

            // Looks up by group name, then by childPosition; ldQty and the stock map must have an
            // entry at this same index or get throws.
            String child = ldProductName.get(listDataName.get(groupPosition)).get(childPosition);

            final String qty = ldQty.get(listDataName.get(groupPosition)).get(childPosition);

            final String stockist_available_Qty = Stockist_postponr_ldProductSkuId.get(listDataName.get(groupPosition)).get(childPosition);


            TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            TextView tvQty = (TextView) view.findViewById(R.id.tvQty);

            tvProductName.setText(child);
            tvQty.setText(qty);


        }

        return view;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row reacts to selection; row views handle any interaction themselves.
        return false;
    }
}
