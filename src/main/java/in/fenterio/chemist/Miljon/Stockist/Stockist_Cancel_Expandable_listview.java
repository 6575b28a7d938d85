/*
 * Adapts postponed orders for an expandable list: each group row is a chemist name, and each child
 * row is an order id with its date, found through the order-id map keyed by name and the date map
 * keyed by order id. Tapping a child saves the chosen order in shared preferences and public
 * static fields and builds a small JSON request body. A broadcast receiver registered in the
 * constructor reacts to sync results by opening the next screen, building an approval payload or
 * dropping the handled order from the maps. A name filter swaps the group list for the matching
 * subset, and a date-picker callback stores a formatted delivery date; the receiver stays
 * registered until myOnDestroy is called.
 */
package in.fenterio.chemist.Miljon.Stockist;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Activity.OpenDialogForApproveMyOrderActivity;
import in.fenterio.chemist.DatepickerData.DatePickerDialog;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.Fragments.MyOrdersFragment;
import in.fenterio.chemist.R;
import in.fenterio.chemist.postponeactivityforsales;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as list adapter, name filter and date/time picker listener at once; the time callback
 * does nothing, so only the date picker affects state.
 */
public class Stockist_Cancel_Expandable_listview extends BaseExpandableListAdapter implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener , Filterable {

    /**
     * Only intents with exactly this action reach the receiver, and it is registered as not
     * exported, so senders must be inside the app.
     */
    public static final String ACTION_SYNC_FINISHED_POST_EXP = "in.globalspace.android.SyncPOSTEXPstk";
    public static ProgressDialog progress;
    /**
     * One filter instance is kept and handed out by getFilter, so every caller shares its results.
     */
    private ItemFilter mFilter = new ItemFilter();
    private HashMap<String, List<String>> stockist__ldSKU_ID_WITH_QUANT2;
    private List<String> _listDataName;
    private List<String> _listDataCode;
    private List<String> _listDataType;
    private List<String> _listDataOrder;
    private HashMap<String, List<String>> ldOrderQty;
    private HashMap<String, List<String>> ldDeliveryDate;
    private HashMap<String, List<String>> ldAvlQty;
    private HashMap<String, List<String>> ldProductskuId;
    private HashMap<String, List<String>> ldAssignPerson;
    /**
     * Keyed by order id; the value is a list, and only its first entry is ever shown.
     */
    private HashMap<String, List<String>> Hash_Order_postpone_DATE;
    /**
     * Keyed by chemist name; each value lists that chemist's order ids and supplies the child rows
     * of the matching group.
     */
    private HashMap<String, List<String>> Hash_Order_postpone_ID;
    /**
     * Keyed by chemist name; the first entry of each list is the organisation id sent with a
     * clicked order.
     */
    private HashMap<String, List<String>> hash_postpone_order_Org_id;

    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<>();
    List<String> tempItems;
    private Context context;
    int counts;
    int checkedCounter = 0;
    Dialog dialog;
    int getgroupcount;
    String Org_Id;
    String User_ID;
    String Assign_person;
    String chemName;
    ArrayList<String> assignPerson;
    String etAvlQtyValue;
    String etQtyValue;
    public static String etAssignedperson;
    public static String etOrderQtyString;
    String remaining;
    String productNamePopup;
    String productQtyPopup;
    TextView tvtvselectdate;
    String tvAssignperson;
    String remainingQty;
    FragmentManager fm;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    public static ImageView Imagecal;
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    String tvdeliverydate = "";
    String Assign_deliverydate = "";
    CheckBox cbpendg;
    String positionselectDate = "";
    ArrayList<String> DeliveryDate;
    public static HashMap<String, List<String>> ldProductName;
    String StrDay;
    String Strmonth;
    boolean ischeckdone;
    Button btncancel;
    Button btnApprove;
    int Groupcount;
    /**
     * Holds the full, unfiltered name list. The constructor points it at the same list object as
     * the group list, so removals made before any filtering change both.
     */
    public static ArrayList<String> new_listDataName;
    public static String CHEMNAME = "";
    /**
     * Set on each child tap to a JSON body naming the organisation and order; read outside this
     * class.
     */
    public static String prdpostponedetailJson = "";
    /**
     * Filled by onDateSet in yyyy-MM-dd form; the receiver checks it for emptiness and puts it in
     * the approval JSON.
     */
    public static String DateString = "";
    String sign_in_check = "";
    String etDeliverDateString = null;
    String etselectedAssignPersonStringName = "";
    ViewHolder holder = null;
    String flag = "";
    View v1;
    String checker = "";
    String chemordId = "";
    int getchildcount;
    public static String Cancelorder;
    public static String CancelAllorder;
    HashMap<String, String> productMapskuid = new HashMap<>();
    String Session_h_id = "";
    String value = "";
    String dat = "";
    HashMap<String, Object> mapApproveDetal = new HashMap<>();
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();
    ArrayList<String> selectedFilterSkuid = new ArrayList<>();
    ArrayList<String> selectedSkuID = new ArrayList<>();
    ArrayList<String> removeavlqty = new ArrayList<>();
    ArrayList<String> removeordqty = new ArrayList<>();
    HashMap<String, Object> mapApproveSelected = new HashMap<>();
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> cbMap = new HashMap<>();
    HashMap<String, String> productMap = new HashMap<>();
    HashMap<String, String> remainOrderMap = new HashMap<>();
    HashMap<String, String> availOrderMap = new HashMap<>();
    HashMap<String, String> orderMap = new HashMap<>();
    HashMap<String, String> DeliverydateMap = new HashMap<>();
    HashMap<String, String> assignPersonMap = new HashMap<>();
    ArrayList<String> selectedCb = new ArrayList<>();
    ArrayList<String> selectedvalue = new ArrayList<>();
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> selectedRemainQty = new ArrayList<>();
    ArrayList<String> selectedAvailQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    ArrayList<String> selectedOrderDelivery = new ArrayList<>();
    ArrayList<String> enteredQuantity = new ArrayList<>();
    ArrayList<String> assignPersonList = new ArrayList<>();
    ArrayList<String> Ordered_products_idArr = new ArrayList<>();
   ArrayList<String> Ordered_sku_id = new ArrayList<>();
     ArrayList<String> ordered_product_name = new ArrayList<>();
    ArrayList<String> ordered_org_ID = new ArrayList<>();
    ArrayList<String> childposition_array = new ArrayList<>();
    ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    ArrayList<String> Checked_orderedskuwithquant = new ArrayList<>();
    ArrayList<String> delivery_person_name = new ArrayList<>();
    public static ArrayList<String> checked_sku_quant = new ArrayList<>();
    ArrayList<String> delivery_person_ID = new ArrayList<>();
    ArrayList<String> map_filter = new ArrayList<>();
    ArrayList<String> selectedFilterProduct = new ArrayList<>();
    ArrayList<String> selectedFilterRemainQty = new ArrayList<>();
    ArrayList<String> selectedFilterAvailQty = new ArrayList<>();
    ArrayList<String> selectedFilterOrderQty = new ArrayList<>();
    ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
    ArrayList<String> CheckedIdtoremove = new ArrayList<>();
    ArrayList<String> CheckedtrueIdtoremove = new ArrayList<>();
    String etselectedAssignPersonString;
    ArrayList<String> postpone_Ordered_chemist_name = new ArrayList<>();
    ArrayList<String> postpone_ordered_org_id = new ArrayList<>();
    ArrayList<String> total_ordered_sku_id = new ArrayList<>();
    ArrayList<String> total_selected_order_qty = new ArrayList<>();
    String seldate = "";
    private HashMap<String, List<String>> CheckldProductName = new HashMap<>();

    /**
     * Stores the given lists and maps by reference, so later changes made here, such as removing a
     * finished order, are seen by whoever passed them in.
     */
    public Stockist_Cancel_Expandable_listview(Context context, ArrayList<String> postpone_Ordered_chemist_name,
                                               ArrayList<String> postpone_Ordered_org_ID,
                                               HashMap<String, List<String>> hashorderpostpone_id,
                                               HashMap<String, List<String>> hashorderpostpone_date,
                                               HashMap<String, List<String>> hash_postpone_order_Org_id) {
        this.context = context;
        this.postpone_Ordered_chemist_name = postpone_Ordered_chemist_name;
        this.postpone_ordered_org_id = postpone_Ordered_org_ID;
        this.Hash_Order_postpone_ID = hashorderpostpone_id;
        this.Hash_Order_postpone_DATE = hashorderpostpone_date;
        new_listDataName = postpone_Ordered_chemist_name;
        this.hash_postpone_order_Org_id = hash_postpone_order_Org_id;
        IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_POST_EXP);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // ContextCompat picks the right registration call for the platform level; every adapter
        // built here needs a matching myOnDestroy call to unregister.
        ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public int getGroupCount() {
        // Counts the current group list, which the filter may have narrowed.
        return postpone_Ordered_chemist_name.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      // Every group name must have an entry in the order-id map; otherwise get returns null and
      // size() throws.
      return Hash_Order_postpone_ID.get(postpone_Ordered_chemist_name.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return postpone_Ordered_chemist_name.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return Hash_Order_postpone_ID.get(postpone_Ordered_chemist_name.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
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
        // Reuses a recycled row through its ViewHolder and only inflates the layout when no row is
        // offered.
        holder = null;
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout params of the row's root.
            convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_group,
                    null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);
        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView.setTag(holder);
        }
        // Each bind overwrites the shared static organisation id with the id at this group's
        // position, so it reflects the row drawn last.
        organisatin_id = postpone_ordered_org_id.get(groupPosition);
        String headerTitle = (String) getGroup(groupPosition);
        String name;

        // An out-of-range position lands in the catch and leaves the row blank instead of
        // crashing. CHEMNAME likewise ends up holding the name drawn last.
        try {
            name = postpone_Ordered_chemist_name.get(groupPosition).toString();
            CHEMNAME = (postpone_Ordered_chemist_name.get(groupPosition).toString());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            name = "";
        }
        holder.Chemname.setText(name);

        return convertView;
    }

    /**
     * Always inflates a fresh row and ignores convertView. Each call also resets selectedvalue to
     * a single "0" and empties total_ordered_sku_id.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        selectedvalue.clear();
        total_ordered_sku_id.clear();
        selectedvalue.add("0");
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        this.getgroupcount = groupPosition;
        this.Groupcount = groupPosition;
        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin", "");
        LayoutInflater infalInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(
                R.layout.pending_expandable_listview_list_item, parent, false);

        v1 = convertView;

        // Looks up the chemist name at this group position, then the order id at this child
        // position; the name must be present in the map.
        String ORDid = Hash_Order_postpone_ID.get(postpone_Ordered_chemist_name.get(groupPosition)).get(childPosition);
        // The date map holds lists, so this shows the first entry. A missing id gives an empty
        // text rather than throwing.
        String ORDdate = firstOrEmpty(Hash_Order_postpone_DATE.get(ORDid));

        final TextView tvOrderId = (TextView) convertView.findViewById(R.id.tvOrdId);
        TextView tvDate = (TextView) convertView.findViewById(R.id.Orderdate);
        tvOrderId.setText(ORDid);
        tvDate.setText(ORDdate);

        // The listener is reinstalled on the fragment's list each time a child is drawn. Because
        // it reads positions from its own arguments rather than from this call, each replacement
        // behaves the same.
        Stockist_Cancel_MyOrderFragment.expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Greys the tapped row; children are inflated fresh on each redraw, so the colour
                // lasts only until the list is redrawn.
                v.setBackgroundColor(Color.parseColor("#b1b1b1"));

                // Resolves the tapped order id from the click positions, in the same way as
                // getChildView.
                Ord_idtosend= Hash_Order_postpone_ID.get(
                        postpone_Ordered_chemist_name.get(groupPosition)).get(
                        childPosition);

                Ord_Datetosend = firstOrEmpty(Hash_Order_postpone_DATE.get(Ord_idtosend));
                Nametosend = postpone_Ordered_chemist_name.get(groupPosition);
                // The value is a list, so its first entry is taken; a missing name gives an empty
                // text.
                organisatin_id = firstOrEmpty(hash_postpone_order_Org_id.get(Nametosend));

                // The progress dialog shown here is dismissed when the receiver gets the
                // "isgotproducts" result.
                Stockist_Cancel_MyOrderFragment.progress.show();
                // The saved id is read back on "all_order_approved" to remove that order from the
                // maps.
                edit.putString("savedordidpostpone",Ord_idtosend);
                edit.putString("savedordDatepostpone",Ord_Datetosend);
                edit.commit();
                // Built by string concatenation; for organisation "12" and order "A7" it gives
                // {"Org_ID":"12","ord_Id":"A7"}.
                prdpostponedetailJson = "{\"Org_ID\":\""+organisatin_id+"\",\"ord_Id\":\""+Ord_idtosend+"\"}";
                return true;
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView Chemname;
    }

    /**
     * Returns the first entry, or an empty string for a null or empty list, so missing lookups
     * never throw here.
     */
    private static String firstOrEmpty(List<String> values) {
        return (values == null || values.isEmpty()) ? "" : values.get(0);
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
     * For month 8 and day 5 the chain below gives month 9, padding gives "09" and "05", and the
     * result is year-09-05.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Picker months are zero-based; shift to 1-12 and zero-pad into yyyy-MM-dd

        if (month == 0) {

            month = 1;
            Strmonth = month + "";
        } else if (month == 1) {

            month = 2;
            Strmonth = month + "";
        } else if (month == 2) {
            month = 3;
            Strmonth = month + "";
        } else if (month == 3) {
            month = 4;
            Strmonth = month + "";
        } else if (month == 4) {
            month = 5;
            Strmonth = month + "";
        } else if (month == 5) {
            month = 6;
            Strmonth = month + "";
        } else if (month == 6) {
            month = 7;
            Strmonth = month + "";
        } else if (month == 7) {
            month = 8;
            Strmonth = month + "";
        } else if (month == 8) {
            month = 9;
            Strmonth = month + "";
        } else if (month == 9) {
            month = 10;
            Strmonth = month + "";
        } else if (month == 10) {
            month = 11;
            Strmonth = month + "";
        } else if (month == 11) {
            month = 12;
            Strmonth = month + "";
        }

        // Pads single-digit months to two digits so the string sorts and parses as yyyy-MM-dd.
        if (month == 1||month == 2||month == 3||month == 4||month == 5||month == 6||month == 7||month == 8||month == 9){
            Strmonth = "0"+month;
        }else {
            Strmonth = String.valueOf(month);
        }

        // Pads single-digit days the same way.
        if (day == 1||day == 2||day == 3||day == 4||day == 5||day == 6||day == 7||day == 8||day == 9){
            StrDay = "0"+day;
        }else {
            StrDay = String.valueOf(day);
        }
        etDeliverDateString = year + "-" + Strmonth + "-" + StrDay;
            DateString = etDeliverDateString.trim();

        notifyDataSetChanged();
        // The date is filed under the current positionselectDate string, so a later pick under the
        // same key replaces it.
        DeliverydateMap.put(String.valueOf(positionselectDate),DateString);



    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }


    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only the latter touches adapter state.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test, so an empty constraint keeps every
            // name.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            int count = new_listDataName.size();
            // Always filters the full list, not the current subset, so narrowing and then widening
            // the text works.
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
            // Replaces the group list with a new list, so later removals change only the filtered
            // copy and leave the full list untouched.
            postpone_Ordered_chemist_name = ( ArrayList<String>) results.values;

            // Null results restore the full list.
            if (postpone_Ordered_chemist_name == null){
                postpone_Ordered_chemist_name = new_listDataName;}

            notifyDataSetChanged();
        }
    }


    /**
     * Appends one parent flag and one list of child flags per index, all set to b, without
     * clearing earlier entries. The index count comes from ldProductName, while child counts come
     * from the current group list.
     */
    private void initCheckStates(boolean b) {
        for (int i = 0; i < ldProductName.size(); i++) {
            selectedParentCheckBoxesState.add(i, b);
            ArrayList<Boolean> childArray = new ArrayList<>();
            for (int j = 0; j < getChildrenCount(i); j++) {
                childArray.add(b);
            }
            selectedChildCheckBoxStates.add(i, childArray);
        }
    }

    /**
     * Must run once for each constructed adapter; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    public void myOnDestroy(){

        context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);

    }

    /**
     * Static fields shared with other screens; the Ord_ and Nametosend values describe the most
     * recently tapped order.
     */
    public static String Json="";
    public static String Jsonpost="";
    public static String ord_Id="";
    public static String organisatin_id="";
    public static String Nametosend="";
    public static String Ord_idtosend="";
    public static String Ord_Datetosend="";
    public static String flgtocheckcncl="";

    /**
     * Branches on the "ISordersubmitted" string extra, which must be present; values other than
     * the four handled are ignored.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    String rgetPos = intent.getStringExtra("ISordersubmitted");
                    if (rgetPos.equals("submitted")) {

                        // Closes the approval screen through its static activity reference before
                        // the order is sent.
                        OpenDialogForApproveMyOrderActivity.act.finish();

                        MyOrdersFragment.progress.show();
                        edit.putBoolean("isorderapprovedbtnclicked", true);
                        edit.commit();
                        edit.putBoolean("is_pendingordercalled", true);
                        edit.commit();

                        // ArrayList.remove(Object) drops only the first "person" entry from each
                        // list.
                        Ordered_sku_id.remove("person");
                        Checked_ordered_sku_id.remove("person");
                        Ordered_products_idArr.clear();
                        // Pairs each sku id with its available quantity, e.g. "S1|4"; the
                        // available list must be at least as long as the sku list.
                        for (int y = 0; y < selectedFilterSkuid.size(); y++) {
                            String Avail = selectedFilterAvailQty.get(y);

                            Ordered_products_idArr.add(selectedFilterSkuid.get(y) + "|" + Avail);

                        }
                        // The product field is the list's toString inside quotes, e.g. "[S1|4,
                        // S2|0]", not a JSON array.
                        Json = "{\"Order_ID\":\"" + Ord_idtosend + "\",\"StockistID\":\"" + User_ID + "\",\"chemist_org_id\":\"" + Org_Id + "\",\"product\":\"" + Ordered_products_idArr + "\",\"Delivery_date\":\"" + DateString + "\",\"Assigned_personId\":\"" + etselectedAssignPersonString + "\",\"order_flag\":\"postpone\"}";
                        selectedOrderQty.clear();
                        // When online, the checkbox selections are cleared; when offline, only a
                        // toast is shown.
                        if (Internet.checkConnection(context)) {


                            selectedCb.clear();

                        } else {
                            Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    } else if (rgetPos.equals("islessavailable")) {

                        // Both a delivery date and a delivery person name must be set before the
                        // approval screen opens.
                        if (!DateString.isEmpty() && !etselectedAssignPersonStringName.isEmpty()) {
                            MyOrdersFragment.progress.show();
                            edit.putBoolean("isorderapprovedbtnclicked", true);
                            edit.commit();
                            edit.putBoolean("ispendingclasscalled", true);
                            edit.commit();
                            // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that may
                            // not be an activity.
                            Intent intent1 = new Intent(context, OpenDialogForApproveMyOrderActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent1.putExtra("chemName", chemName);
                            intent1.putExtra("chemordId", chemordId);
                            intent1.putExtra("selectedProduct", selectedFilterProduct);
                            intent1.putExtra("selectedRemainQty", selectedFilterRemainQty);
                            intent1.putExtra("selectedAvailQty",selectedFilterAvailQty);
                            intent1.putExtra("selectedOrderQty",selectedFilterOrderQty);
                            intent1.putExtra("selectedOrderQty", selectedFilterOrderQty);
                            intent1.putExtra("Ordered_sku_id", Ordered_sku_id);
                            intent1.putExtra("selectedOrderDelivery", selectedOrderDelivery);
                            // The intent carries the filtered lists, while this map, stored
                            // through HashUtils, carries the unfiltered selections plus chemist
                            // name and order id.
                            mapApproveSelected.put("selectedProduct", selectedProduct);
                            mapApproveSelected.put("selectedRemainQty", selectedRemainQty);
                            mapApproveSelected.put("selectedAvailQty", selectedAvailQty);
                            mapApproveSelected.put("assignedPerson", assignPersonList);

                            mapApproveSelected.put("selectedOrderDelivery", selectedOrderDelivery);
                            mapApproveSelected.put("chemName", chemName);
                            mapApproveSelected.put("chemordId", chemordId);

                            HashUtils.setScreenApproveHashSelected(mapApproveSelected);
                            edit.putBoolean("is_pendingordercalled", true);
                            edit.commit();

                            context.startActivity(intent1);

                        } else {
                            Toast.makeText(context, "Please select Delivery Date and Delivery Person", Toast.LENGTH_SHORT).show();

                        }

                    }
                    else if (rgetPos.equals("isgotproducts")) {
                        // Closes the dialog opened on child tap now that product data has arrived.
                        Stockist_Cancel_MyOrderFragment.progress.dismiss();

                        // The stored map must hold this key; "1" opens the cancel screen and any
                        // other value opens the sales postpone screen.
                        Session_h_id = (String) HashUtils.getScreenStockistgetpostponeOrderData().get("SESSION_H_ID");

                        if (Session_h_id.equals("1")) {
                            context.startActivity(new Intent(context,Stockist_Cancelorder_Activity.class));

                        }else {
                            context.startActivity(new Intent(context,postponeactivityforsales.class));

                        }


                    }
                    else if (rgetPos.equals("all_order_approved")) {
                        // Reads back the order id saved when the child was tapped.
                        String ordid = pref.getString("savedordidpostpone","");
                        String orddate = pref.getString("savedordDatepostpone","");
                            // Removes the id from every chemist's list, not just the tapped
                            // chemist's.
                            final Set<Map.Entry<String,List<String>>> entries = Hash_Order_postpone_ID.entrySet();
                            Iterator<Map.Entry<String,List<String>>> ite = entries.iterator();
                            while(ite.hasNext()){
                                Map.Entry<String,List<String>> entry = ite.next();
                                entry.getValue().remove(ordid);
                            }
                        Hash_Order_postpone_DATE.remove(ordid);
                        // Drops the tapped chemist's group once its last order is gone; a name
                        // with no list lands in the catch.
                        try {
                            if (Hash_Order_postpone_ID.get(Nametosend).size() == 0){
                                postpone_Ordered_chemist_name.remove(Nametosend);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Redraws the list so the removed order and any emptied group disappear.
                        notifyDataSetChanged();

                    }


                }
            };

}
