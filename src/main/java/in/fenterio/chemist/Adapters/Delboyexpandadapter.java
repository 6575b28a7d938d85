/*
 * Backs an expandable list in which each group is a name from new_listDataName, and each child is
 * one order drawn from per-name lists: order ids in ldProductName, display numbers in
 * Deliveryperson_invoice_num and dates in deliveryperson_Order_date. getChildView draws a row and
 * installs a click listener on the hosting activity's list. That listener stores the clicked order
 * in static fields and preferences, shows a progress dialog and builds the Json request body. A
 * receiver registered in the constructor then reacts to follow-up broadcasts: it opens a screen,
 * rewrites a quantity or removes a submitted order. myOnDestroy must be called to unregister that
 * receiver, and the Filter narrows the visible group names.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Deliveryperson.Addbatchnumberactivtiy;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.Deliveryperson.SelectedorderActivity;
import in.fenterio.chemist.Deliveryperson.detail;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Salesperson.dualdelboyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most state is static, so values such as Nametosend, Json and the Checked_ lists outlive the
 * adapter and are read by the activities it launches; a second instance overwrites them.
 */
public class Delboyexpandadapter extends BaseExpandableListAdapter implements Filterable {
    private Context context;
    /**
     * Unfiltered group names; performFiltering searches this list.
     */
    public static List<String> _listDataName;
    /**
     * Visible group names; every group position passed to the adapter indexes this list, and the
     * group, child and row methods look names up in the maps through it.
     */
    public static List<String> new_listDataName;
    private List<String> _listDataCode;
    private List<String> _listDataType;
    private List<String> _listDataOrder;

    private List<String> _orgid;

    String StrDay;
    String Strmonth;

    public static String fromname,frommobile,fromshopname,toname,tomobile,toaddress,fromaddress;
    public static String invoicedate;

    /**
     * Keyed by group name, holding that group's order ids; getChildrenCount uses its list sizes,
     * so its lists must stay index-aligned with the invoice-number and date lists of the same key.
     */
    public static HashMap<String, List<String>> ldProductName;
    public static HashMap<String, List<String>> Deliveryperson_invoice_num;
    public static HashMap<String, List<String>> deliveryperson_Order_date;
    private HashMap<String, List<String>> ldAvlQty;
    /**
     * Keyed by group name; the "isedited" broadcast reads and replaces entries here for the group
     * in Nametosend.
     */
    public static HashMap<String, List<String>> ldOrderQty;
    private HashMap<String, List<String>> ldProductskuId,deliveryperson_price,deliveryperson_totalprice;
    private HashMap<String, List<String>> ldDeliveryDate;
    private HashMap<String, List<String>> ldAssignPerson,deliveryperson_OrgId,	deliveryperson_ldordl,	deliveryperson_ldDate;
    boolean ischeckdone;
    public static String etAssignedperson;
    public static String etOrderQtyString;
      public static int Groupcount;
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    List<String> tempItems;
    String remaining;
    String etAvlQtyValue, etQtyValue;
    String tvdeliverydate = "";
    String Assign_deliverydate = "";
    String positionselectDate = "";
    String etDeliverDateString;
    String remainingQty;
    String productNamePopup;
    String productQtyPopup;
    boolean[] itemChecked;
    /**
     * Row last clicked, kept so another screen can reach the greyed-out view.
     */
    public static View viewtorecolor;

    CheckBox cbselectall;
    String etselectedAssignPersonString,checker="",value="";
    String dat = "";
    Button btnApprove;
    Button btDetail;
    FragmentManager fm;
    Button btnPostpone;
    Dialog dialog;
    String Org_Id;
    String Assign_person;
    String tvAssignperson;
    TextView tvtvselectdate;
    ArrayList<String> DeliveryDate;
    String etselectedAssignPersonStringName = null;
    SharedPreferences pref;
    public static String ord_id_todisplay="";
    ArrayList<String> assignPerson;

    Boolean ischeckall = false;

    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<ArrayList<Boolean>>();

    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<Boolean>();

    HashMap<String, Object> mapApproveDetal = new HashMap<>();

    HashMap<String, Object> mapApproveSelected = new HashMap<>();

    HashMap<String,String> map = new HashMap<String, String>();

    HashMap<String,String> cbMap = new HashMap<String, String>();
    HashMap<String,String> productMap = new HashMap<String, String>();
    HashMap<String,String> remainOrderMap = new HashMap<String, String>();
    HashMap<String,String> availOrderMap = new HashMap<String, String>();
    HashMap<String,String> orderMap = new HashMap<String, String>();
    HashMap<String,String> DeliverydateMap = new HashMap<String, String>();
    HashMap<String,String> assignPersonMap = new HashMap<String, String>();

    ArrayList<String> selectedCb = new ArrayList<String>();
    ArrayList<String> selectedProduct = new ArrayList<String>();
    ArrayList<String> selectedRemainQty = new ArrayList<String>();
    ArrayList<String> selectedAvailQty = new ArrayList<String>();
    ArrayList<String> selectedOrderQty = new ArrayList<String>();
    ArrayList<String> selectedOrderDelivery = new ArrayList<String>();
    ArrayList<String> enteredQuantity = new ArrayList<String>();
    ArrayList<String> assignPersonList = new ArrayList<String>();

    ArrayList<String> Ordered_products_idArr = new ArrayList<>();
    ArrayList<String> Ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    public static ArrayList<String> ordered_product_nam =  new ArrayList<>();
    public static ArrayList<String> deliveryperson_billingfrom_inf =  new ArrayList<>();
    public static ArrayList<String> deliveryperson_billingto_inf =  new ArrayList<>();
    public static ArrayList<String> Checked_ordered_sku_id =  new ArrayList<>();
    public static ArrayList<String> Checked_ordered_price =  new ArrayList<>();
    public static ArrayList<String> Checked_ordered_totalprice =  new ArrayList<>();
    /**
     * Cleared in the constructor; the "isedited" branch changes one entry here by index only when
     * the list is non-empty.
     */
    public static ArrayList<String> Checked_ordered_qty = new ArrayList<>();
    public static ArrayList<String> edited_qty = new ArrayList<>();
    public static ArrayList<String> deliveryperson_toAddress = new ArrayList<>();
    public static ArrayList<String> deliveryperson_fromAddress = new ArrayList<>();

    public static ArrayList<String> orderidtosend = new ArrayList<>();
    public static String infrom,infto;
    ArrayList<String> ordered_product_name = new ArrayList<>();
    ArrayList<String> ordered_org_ID = new ArrayList<>();
    ArrayList<String> childposition_array = new ArrayList<>();
    ArrayList<String> delivery_person_name =  new ArrayList<>();
    ArrayList<String> delivery_person_ID =  new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_shop_name =  new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_name =  new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_mobile =  new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_email =  new ArrayList<>();

    public static ArrayList<String> Deliveryperson_to_shop_name =  new ArrayList<>();
    public static ArrayList<String> Deliveryperson_to_name =  new ArrayList<>();
    public static ArrayList<String> Deliveryperson_to_mobile =  new ArrayList<>();
    public static ArrayList<String> Deliveryperson_to_email =  new ArrayList<>();

    ArrayList<String> map_filter = new ArrayList<>();

    ArrayList<String> selectedFilterProduct = new ArrayList<>();
    ArrayList<String> selectedFilterRemainQty = new ArrayList<>();
    ArrayList<String> selectedFilterAvailQty = new ArrayList<>();
    ArrayList<String> selectedFilterOrderQty = new ArrayList<>();
    ArrayList<String> deliveryperson_Ordered_ordl =  new ArrayList<>();
    List<String> selecteddeliverypersonordl = new ArrayList<String>();
    public static String OrderId = "";
    ArrayList<String> deliveryperson_Dliverydate = new ArrayList<>();
    ArrayList<String> Splitteddeliveryperson_Dliverydate = new ArrayList<>();
    /**
     * Same action string as the receiver's IntentFilter in the constructor; broadcasts must carry
     * it to reach this adapter.
     */
    public static final String ACTION_DEL_BOY_ADAPTER = "in.globalspace.android.delboyadapter";
    public static String DateString = "";
    /**
     * JSON body built on a child click from the selected organisation and order id.
     */
    public static String Json = "";
    public static String Jsonpost = "";
     View v1;
    String json = "";
    String seldate = "";
    String delboyordl = "";
    public static String organisatin_id = "";
    public static String invoiceOrderID = "";
    ArrayList<String> CheckedIdtoremove = new ArrayList<>();
    ArrayList<String> CheckedtrueIdtoremove = new ArrayList<>();
    int checkedCounter = 0;
    SharedPreferences.Editor edit;
    public static String toemail;
    public static String fromemail = "";
    public static String ord_Id;
    String sign_in_check = "";
    String User_ID;
      /**
       * The context passed in receives the receiver registration, so the same context must later
       * run myOnDestroy.
       */
      public  Delboyexpandadapter(Context context, ArrayList<String> deliveryperson_ORG_id, List<String> Deliveryperson_orderedchemistname,
                  HashMap<String, List<String>> deliveryperson_order_id, HashMap<String, List<String>> deliveryperson_Order_date, String s,HashMap<String, List<String>> deliveryperson_OrgId,HashMap<String, List<String>> Deliveryperson_invoice_num) {
        this.context = context;
        this._orgid = deliveryperson_ORG_id;
        // Both name fields get the same list object, so until a filter publishes a new list,
        // removing a name from new_listDataName also removes it from _listDataName.
        _listDataName = Deliveryperson_orderedchemistname;
        ldProductName = deliveryperson_order_id;
        Delboyexpandadapter.deliveryperson_Order_date = deliveryperson_Order_date;
        Delboyexpandadapter.Deliveryperson_invoice_num =Deliveryperson_invoice_num;
        new_listDataName = Deliveryperson_orderedchemistname;
        detector = s;
        this .deliveryperson_OrgId= deliveryperson_OrgId;
         // These static lists survive from an earlier adapter, so they are emptied to start each
         // new adapter with no checked products.
         Checked_ordered_product_name.clear();
        Checked_ordered_sku_id.clear();
        Checked_ordered_price.clear();
        Checked_ordered_totalprice.clear();
        Checked_ordered_qty.clear();
        // Matches only this action plus the default category; the receiver then tells broadcasts
        // apart by their "isgotaddress" extra.
        IntentFilter intentFilter = new IntentFilter("in.globalspace.android.delboyadapter");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * Group name of the child clicked most recently; the receiver's "isedited" and
     * "isallordsubmited" branches act on this group.
     */
    public static String  Nametosend ="";

    @Override
    public int getGroupCount() {
        return new_listDataName.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Throws if a visible name has no entry in ldProductName, so every name in
        // new_listDataName needs a list there.
        return ldProductName.get(new_listDataName.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return new_listDataName.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // The child object is the invoice number shown on the row, not the order id kept in
        // ldProductName.
        return Deliveryperson_invoice_num.get(new_listDataName.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the filter or an order removal changes the
        // lists.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        String name = (String) getGroup(i);
        String name1 = "";

         try {
           name1 =  new_listDataName.get(i).toString();
             } catch (Exception e) {
             e.printStackTrace();
         }
        // Group headers reuse the recycled view and only inflate when none is given.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.delboygroupheader, null);
        }
        // Ends up holding the name of the group drawn last, not necessarily the one the user
        // selected.
        invoiceOrderID = new_listDataName.get(i);

        TextView tvname = view.findViewById(R.id.lvName);
         tvname.setText(name1);

        return view;
    }
    /**
     * Set from the constructor's string; "dual" routes listeners and progress dialogs to
     * dualdelboyActivity, and any other value routes them to DeliveryPersonActivity.
     */
    String detector = "";

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, final ViewGroup viewGroup) {
        // pref and edit are assigned here, so the receiver's "isallordsubmited" branch relies on
        // at least one child row having been drawn first.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

         // Groupcount and OrderId track the row being drawn, not the row later clicked; OrderId
         // reads _listDataName, which differs from the visible list while a filter is applied.
         Groupcount = i;
        int categorySize = ldProductName.get(new_listDataName.get(i)).size();
        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin","");
        final LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call; the recycled view passed in is not reused.
        view = infalInflater.inflate(R.layout.delboychildofchilditem,
                viewGroup, false);
        v1 = view;
        String id = (String) getChild(i, i1);
         String tvdate = deliveryperson_Order_date.get(new_listDataName.get(i)).get(i1);
        TextView tvproductname = (TextView) view.findViewById(R.id.tvProductName);
          TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        OrderId = _listDataName.get(Groupcount);
        LinearLayout llid =  view.findViewById(R.id.llIdbutton);

        tvproductname.setText(id);
        tvproductname.setTag(i1);
        tvDate.setText(tvdate);

        // The listener is replaced on the whole list on every child draw, so the last one
        // installed handles all clicks; its i and i1 are the clicked positions and shadow the
        // drawn row's positions.
        if (detector.equals("dual")) {
            dualdelboyActivity.expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                    viewtorecolor = view;
                    view.setBackgroundColor(Color.parseColor("#b1b1b1"));
                     Nametosend = new_listDataName.get(i).toString();
                     // deliveryperson_OrgId maps to a List, so String.valueOf gives its list text;
                     // for a stored list ["12"] this is "[12]", and it is "null" when the name has
                     // no entry.
                     organisatin_id =  String.valueOf(deliveryperson_OrgId.get(Nametosend));
                     // ord_Id comes from ldProductName at the clicked index, while the row shows
                     // the invoice number from the same index.
                     ord_Id = ldProductName.get(new_listDataName.get(i)).get(i1);
                    ord_id_todisplay = Deliveryperson_invoice_num.get(new_listDataName.get(i)).get(i1);
                    // Saved to preferences so the "isallordsubmited" branch can later find which
                    // order id to remove.
                    edit.putString("savedordid",ord_Id);
                    edit.commit();
                    edit.putString("savedInvid",ord_id_todisplay);
                    edit.commit();
                    // The progress dialog stays up until the receiver gets "gotadress" or
                    // "gotproducts" and dismisses it.
                    dualdelboyActivity.progress.show();
                         // Example: with organisatin_id "[12]" and ord_Id "A7", Json becomes
                         // {"Org_ID":"[12]","ord_Id":"A7"}; values are concatenated without
                         // escaping.
                         Json = "{\"Org_ID\":\"" + organisatin_id + "\","
                            + "\"ord_Id\":\"" + ord_Id + "\"}";

                    return true;
                }
            });
        } else {
            // Same steps as the "dual" branch, but it targets DeliveryPersonActivity's list and
            // dialog.
            DeliveryPersonActivity.expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                    viewtorecolor = view;
                    view.setBackgroundColor(Color.parseColor("#b1b1b1"));

                     Nametosend = new_listDataName.get(i).toString();
                     organisatin_id =  String.valueOf(deliveryperson_OrgId.get(Nametosend));
                    ord_Id = ldProductName.get(new_listDataName.get(i)).get(i1);
                    ord_id_todisplay = Deliveryperson_invoice_num.get(new_listDataName.get(i)).get(i1);
                    edit.putString("savedordid",ord_Id);
                    edit.commit();
                    // The invoice id is saved as well, so submit removal can find this invoice.
                    edit.putString("savedInvid",ord_id_todisplay);
                    edit.commit();
                    DeliveryPersonActivity.progress.show();
                    Json = "{\"Org_ID\":\"" + organisatin_id + "\","
                            + "\"ord_Id\":\"" + ord_Id + "\"}";
                    return true;
                }
            });
        }

        tvproductname.setText(id);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    // Handles broadcasts from the delivery screens: details loaded, quantity edited, order submitted, products loaded
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast is expected to carry the "isgotaddress" extra, since equals is
            // called on it directly.
            String isgotdetial = intent.getStringExtra("isgotaddress");

              // Details for the clicked order have arrived, so the dialog shown at click time is
              // closed before the detail screen opens.
              if (isgotdetial.equals("gotadress")) {
                  if (detector.equals("dual")) {
                      dualdelboyActivity.progress.dismiss();
                  }else {
                      DeliveryPersonActivity.progress.dismiss();
                  }

                  Intent intent1 = new Intent(context, detail.class);
                  context.startActivity(intent1);
              }else if (isgotdetial.equals("isedited")){
                // idtobroadcast indexes the current group's order quantities, and the same index
                // is used for Checked_ordered_qty. For example, idtobroadcast 2 replaces
                // Checked_ordered_qty[2].
                int idtobroadcast = intent.getIntExtra("idtobroadcast", -1);
                String isbatchnumberedited = intent.getStringExtra("isbatchnumberedited");
                String isqtyedited = intent.getStringExtra("isqtyedited");

                  // Example: the group's quantities are ["5","3"], idtobroadcast is 0 and strqty
                  // is "4". The map then holds ["4","3"], and Checked_ordered_qty[0] is set to "6"
                  // from 5 + 1.
                  int  remqty = 0;
                  // The receiver works on the group of the child clicked most recently, held in
                  // Nametosend.
                  remqty = Integer.parseInt(ldOrderQty.get(Nametosend).get(idtobroadcast)) +1;
                  // Copies the list so the edit replaces the map entry instead of changing the
                  // original list in place; the index must be valid for it.
                  edited_qty = new ArrayList<>(ldOrderQty.get(Nametosend));

                  // Removing then inserting at the same index replaces the element and keeps the
                  // list length.
                  edited_qty.remove(idtobroadcast);
                  edited_qty.add(idtobroadcast, Addbatchnumberactivtiy.strqty);
                  ldOrderQty.put(Nametosend,edited_qty);

                  if (!Checked_ordered_qty.isEmpty()){
                      Checked_ordered_qty.remove(idtobroadcast);
                      Checked_ordered_qty.add(idtobroadcast, String.valueOf(remqty));
                  }
                  notifyDataSetChanged();
              }else if (isgotdetial.equals("isallordsubmited")){

                  // Both ids come from the preferences written by the click listener, so they
                  // refer to the last clicked order.
                  String savedordid = pref.getString("savedordid", "");
                  String savedInvid = pref.getString("savedInvid", "");

                  // List.remove(Object) drops the first match in each group's list, so an order id
                  // is removed wherever it appears.
                  for (Map.Entry<String, List<String>> it : ldProductName.entrySet())
                  {
                      it.getValue().remove(savedordid);
                  }

                  // Invoice numbers are removed by value too, which keeps this map's lists aligned
                  // with ldProductName for getChild.
                  for (Map.Entry<String, List<String>> it : Deliveryperson_invoice_num.entrySet())
                  {
                      it.getValue().remove(savedInvid);
                  }

                   // A group whose last order was removed is dropped from the visible list. The
                   // catch covers a group name that has no entry in the map.
                   try {
                        // Only Nametosend's group is checked; other groups emptied by the removals
                        // above stay listed with no children.
                        if (ldProductName.get(Nametosend).size() == 0) {
                              new_listDataName.remove(Nametosend);
                        }
                  }  catch (Exception e){
                   e.printStackTrace();
                  }

                  notifyDataSetChanged();

              }else if (isgotdetial.equals("gotproducts")){
                    // Products for the order are ready, so the dialog shown at click time is
                    // closed and the selected-order screen opens.
                    if (detector.equals("dual")) {
                      dualdelboyActivity.progress.dismiss();
                  }else {
                      DeliveryPersonActivity.progress.dismiss();
                  }
                  Intent intent1 = new Intent(context, SelectedorderActivity.class);
                  context.startActivity(intent1);
              }

        }
    };

    /**
     * Must be called by the owner before the context goes away, or the receiver stays registered
     * on it.
     */
    public void myOnDestroy() {
        //call to unregister receiver
        try {
            // unregisterReceiver throws if the receiver is not registered, so a repeated call only
            // logs the exception.
            context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception e) {       //NOSONAR
            e.printStackTrace();
        }
    }


    private ItemFilter mFilter = new ItemFilter();

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * performFiltering runs on a worker thread and publishResults on the UI thread, which is where
     * the visible list is swapped.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lower-casing both sides makes matching case-insensitive; an empty constraint matches
            // every name.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Always searches the full _listDataName, so widening the query can bring back names
            // filtered out earlier.
            final int count = _listDataName.size();

            tempItems = new ArrayList<String>(count);

            for (int i = 0; i < count; i++
                 ) {

                // Substring match: "ab" keeps "Abc Pharma" and "Lab Store".
                if(_listDataName.get(i).toLowerCase().contains(filterString)){
                    tempItems.add(_listDataName.get(i));
                }
            }
            results.values = tempItems;
            results.count = tempItems.size();

            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here on new_listDataName is a separate list from _listDataName, so later group
            // removals affect only the filtered list.
            new_listDataName = (List<String>) results.values;

            // A null result falls back to the full list so the adapter never holds a null list.
            if(new_listDataName == null){
                new_listDataName = _listDataName;
            }

            notifyDataSetChanged();
        }

    }

}
