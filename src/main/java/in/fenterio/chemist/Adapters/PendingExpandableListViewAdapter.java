/*
 * Shows an expandable list whose groups are the entries in pendingorder and whose children are the
 * pending orders in each entry's getLstpendingarray. Tapping a child stores that order's ids in
 * public static fields and in the "savedordid" preference. It then shows
 * PendingMyOrderFragment.progress, registers a broadcast receiver and asks the server for the
 * order's details through Retrofit. Both the reply and the broadcast pick the next screen by
 * session id: "1" opens Pendingorderscreenactivity and any other value opens
 * pendingscreenactivityforsalespers. A name filter swaps pendingorder for matches drawn from the
 * static new_listDataName, which holds the list given to the constructor. The fragment's progress
 * dialog must exist before any child is tapped.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.DatepickerData.DatePickerDialog;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.Fragments.PendingMyOrderFragment;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.Pendingorderscreenactivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.pendingscreenactivityforsalespers;
import in.fenterio.chemist.utils.HashUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingExpandableListViewAdapter extends BaseExpandableListAdapter implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, Filterable {

    /**
     * The receiver's filter listens for this action, and because it is registered as not exported,
     * only broadcasts from this app reach it.
     */
    public static final String ACTION_SYNC_FINISHED_PEND_EXP = "in.globalspace.android.SyncPend";
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    /**
     * These are class-level fields, so the values of the last tapped order and the last bound
     * group label are shared by every instance.
     */
    public static String ord_Idtoshow, Session_h_ID = "", Nametosend = "", ord_Date = "", etAssignedperson, invoice_id_to_show = "", CHEMNAME = "", OrderId = "", Json = "", Jsonpost = "", DateString = "", prddetailJson = "";
    public static String etOrderQtyString;
    /**
     * This is the unfiltered source list for the filter; because it is static, each new adapter's
     * constructor replaces it for all instances.
     */
    public static List<Stockist_response.getbasicstockistInfo> new_listDataName;
    /**
     * Lets the receiver act on just one broadcast per tap; the constructor and each child tap set
     * it back to false.
     */
    public static Boolean isbroadcastcalled = false;
    public static String organisatin_id = "";
    String Assign_person, Org_Id, User_ID;
    ArrayList<String> DeliveryDate;
    ArrayList<String> assignPerson;
    String chemName;
    Context ctx;
    int Groupcount;
    View v1;
    Button btnPostpone, btnApprove, btncancel;
    String productNamePopup, productQtyPopup, remainingQty, Strmonth, StrDay;
    boolean[][] checkedState;
    CheckBox cbpendg;
    Dialog dialog;
    String etQtyValue, etAvlQtyValue;
    ViewHolder holder, holderchild;
    int counts, getchildcount;
    List<Stockist_response.getbasicstockistInfo> filterednames;
    FragmentManager fm;
    private List<String> _listDataOrder, _listDataCode, _listDataType, _listDataName;
    private HashMap<String, List<String>> ldAssignPerson, ldAvlQty, ldOrderQty, ldProductskuId, ldDeliveryDate, Hash_Order_ID, Hash_Order_DATE, hashord_Org_Id, hashord_invoice_no;
    private Context context;
    String checker = "";
    private ItemFilter mFilter = new ItemFilter();
    String value = "";
    String dat = "";
    String Cancelorder = "";
    /**
     * pendingorder is the list currently shown and is swapped by the filter; tempItems holds the
     * last set of filter matches.
     */
    List<Stockist_response.getbasicstockistInfo> pendingorder, tempItems;
    HashMap<String, Object> mapApproveDetal = new HashMap<>();
    HashMap<String, Object> mapApproveSelected = new HashMap<>();
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> cbMap = new HashMap<>();
    HashMap<String, String> productMap = new HashMap<>();
    HashMap<String, String> productMapskuid = new HashMap<>();
    HashMap<String, String> remainOrderMap = new HashMap<>();
    HashMap<String, String> availOrderMap = new HashMap<>();
    HashMap<String, String> orderMap = new HashMap<>();
    HashMap<String, String> DeliverydateMap = new HashMap<>();
    HashMap<String, String> assignPersonMap = new HashMap<>();
    ArrayList<String> selectedCb = new ArrayList<>();
    ArrayList<String> selectedvalue = new ArrayList<>();
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> selectedSkuID = new ArrayList<>();
    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<>();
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
    ArrayList<String> delivery_person_name = new ArrayList<>();
    ArrayList<String> delivery_person_ID = new ArrayList<>();
    ArrayList<String> map_filter = new ArrayList<>();
    ArrayList<String> selectedFilterProduct = new ArrayList<>();
    ArrayList<String> selectedFilterRemainQty = new ArrayList<>();
    ArrayList<String> selectedFilterAvailQty = new ArrayList<>();
    ArrayList<String> selectedFilterOrderQty = new ArrayList<>();
    ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
    ArrayList<String> CheckedIdtoremove = new ArrayList<>();
    ArrayList<String> CheckedtrueIdtoremove = new ArrayList<>();
    ArrayList<String> selectedFilterSkuid = new ArrayList<>();
    ArrayList<String> removeavlqty = new ArrayList<>();
    ArrayList<String> removeordqty = new ArrayList<>();
    ArrayList<String> CheckedIdtomainatin = new ArrayList<>();
    ArrayList<String> selectedprdlessthan = new ArrayList<>();
    ArrayList<String> listofdata = new ArrayList<>();
    String tvAssignperson;
    TextView tvtvselectdate;
    ArrayList<String> total_ordered_sku_id = new ArrayList<>();
    ArrayList<String> total_selected_order_qty = new ArrayList<>();
    String etDeliverDateString;
    String etselectedAssignPersonString;
    String etselectedAssignPersonStringName = "";
    SharedPreferences pref;
    String user_id, Assign_deliverydate = "", positionselectDate = "", sign_in_check = "", remaining, seldate = "";
    String chemordId = "";
    SharedPreferences.Editor edit;
    private HashMap<String, List<String>> CheckldProductName = new HashMap<>();
    int checkedCounter = 0;
    String tvdeliverydate = "";
    public static ProgressDialog progress;
    ApiInterface apiInterface;

    boolean isparencheckdone, ischeckdone;
    /**
     * Records whether the receiver is registered, so repeated taps register it only once and
     * myOnDestroy unregisters it only once.
     */
    private boolean receiverRegistered;
    /**
     * This receiver is registered on an order tap unless it already is, and unregistered through
     * myOnDestroy when "alldelivered" arrives.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String bdata = intent.getStringExtra("ISordersubmitted");
            // Once set, every later broadcast is ignored until the next tap clears the flag.
            if (!isbroadcastcalled) {
                isbroadcastcalled = true;

                if (bdata.equals("isgotproducts")) {
                    // The session id comes from the HashUtils order map: "1" picks the pending
                    // order screen and any other value picks the salesperson screen.
                    Session_h_ID = (String) HashUtils.getScreenStockistgetpendingOrderData().get("SESSION_H_ID");
                    if (Session_h_ID.equals("1")) {
                        if (PendingMyOrderFragment.progress.isShowing()) {
                            PendingMyOrderFragment.progress.dismiss();
                        }
                        Intent in = new Intent(context, Pendingorderscreenactivity.class);
                        // NEW_TASK is needed because the receiver's context need not be an
                        // activity; CLEAR_TOP brings an existing instance to the top and clears
                        // the screens above it.
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(in);

                    } else {
                        PendingMyOrderFragment.progress.dismiss();
                        Intent in = new Intent(context, pendingscreenactivityforsalespers.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                    }

                } else if (bdata.equals("alldelivered")) {
                    // On "alldelivered" the adapter closes the activity held in
                    // Pendingorderscreenactivity.act, unregisters the receiver and redraws the
                    // list.
                    Pendingorderscreenactivity.act.finish();

                    pref.getString("selectedORDID", "");
                    pref.getString("selected_org_id", "");

                    // The try block lets a failed unregister be logged while notifyDataSetChanged
                    // still runs.
                    try {
                        myOnDestroy();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                }
            }


        }

    };

    public PendingExpandableListViewAdapter(Context context, List<Stockist_response.getbasicstockistInfo> pendingorder) {
        this.context = context;
        this.pendingorder = pendingorder;
        new_listDataName = pendingorder;
        isbroadcastcalled = false;

    }

    @Override
    public Object getChild(final int groupPosition, final int childPosititon) {
        // A child is the order at childPosition inside its group's pending array.
        return pendingorder.get(groupPosition).getLstpendingarray().get(childPosititon);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        holder = null;
        // pref and edit are reloaded on every group bind, and the click listener and the receiver
        // use whichever instance was loaded last.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        // Group rows reuse convertView with a holder kept in the view's tag, while child rows are
        // inflated fresh on every call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_group, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null group name is shown as empty text.
        if (pendingorder.get(groupPosition).getNAME() == null) {
            CHEMNAME = "";
        } else {
            CHEMNAME = pendingorder.get(groupPosition).getNAME();
        }
        holder.Chemname.setText(CHEMNAME);
        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return pendingorder.get(groupPosition).getLstpendingarray().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pendingorder.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return pendingorder.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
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
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        total_ordered_sku_id.clear();
        selectedvalue.add("0");
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // These record the last bound position, not the tapped one; the click listener uses its
        // own captured final positions.
        this.Groupcount = groupPosition;
        this.getchildcount = childPosition;
        User_ID = pref.getString("user_id_signin", "");
        LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored here, so every child bind builds a new row with its own click
        // listener.
        convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_item, parent, false);

        v1 = convertView;
        // Any failure while reading or binding the order is logged, and the row is returned
        // without text or a listener.
        try {
            String ORDER_ID = pendingorder
                    .get(groupPosition).getLstpendingarray()
                    .get(childPosition).getORDER_ID();
            String dateorder = pendingorder
                    .get(groupPosition).getLstpendingarray()
                    .get(childPosition).getORDER_DATE();
            TextView chemId = (TextView) v1.findViewById(R.id.tvOrdId);
            TextView tvOrderDate = (TextView) v1.findViewById(R.id.Orderdate);
            chemId.setText(ORDER_ID);
            tvOrderDate.setText(dateorder);
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // Register SyncServiceCompleatedBroadcastReceiver
                    IntentFilter broadcastFilter = new IntentFilter(ACTION_SYNC_FINISHED_PEND_EXP);
                    broadcastFilter.addCategory(Intent.CATEGORY_DEFAULT);
                    // Registering on the first tap and skipping it later keeps a single
                    // registration, which myOnDestroy then undoes.
                    if (!receiverRegistered) {
                        ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, broadcastFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        receiverRegistered = true;
                    }
                    // Clearing the flag lets the receiver handle the broadcast that follows this
                    // tap.
                    isbroadcastcalled = false;
                    // The highlight lasts until the row is rebound, because getChildView then
                    // inflates a new view.
                    v1.setBackgroundColor(Color.parseColor("#b1b1b1"));

                    ord_Idtoshow = pendingorder
                            .get(groupPosition).getLstpendingarray()
                            .get(childPosition).getORDER_ID();

                    invoice_id_to_show = pendingorder
                            .get(groupPosition).getLstpendingarray()
                            .get(childPosition).getSALES_INVOICE_NO();

                    // String.valueOf turns a null date into the text "null" rather than failing.
                    ord_Date = String.valueOf(pendingorder
                            .get(groupPosition).getLstpendingarray()
                            .get(childPosition).getORDER_DATE());
                    Nametosend = pendingorder
                            .get(groupPosition).getNAME();
                    organisatin_id = pendingorder
                            .get(groupPosition).getORG_ID();

                    // This progress dialog is dismissed by every branch of the request callback,
                    // whether it succeeds, returns an error code or fails.
                    PendingMyOrderFragment.progress.show();
                    // commit writes synchronously, so the saved order id is stored before the
                    // request starts.
                    edit.putString("savedordid", ord_Idtoshow);
                    edit.commit();
                    // This is built by string concatenation; for example, org id "5" and order id
                    // "12" give {"Org_ID":"5","ord_Id":"12"}.
                    prddetailJson = "{\"Org_ID\":\"" + organisatin_id + "\"" + "," + "\"ord_Id\":\"" + ord_Idtoshow + "\"" + "}";
                    user_id = pref.getString("user_id_signin", "");
                    // getProductResponse calls through apiInterface, so it must be assigned before
                    // that call.
                    apiInterface = ApiUtils.getstockistorderinterface();
                    getProductResponse("getPendingOrdersDetails", organisatin_id, ord_Idtoshow, user_id);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v1;
    }

    private void getProductResponse(String query, String org_Id, String order_id, String user_id) {
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread.
        apiInterface.getProductInfo(query, org_Id, order_id, user_id, "").enqueue(new Callback<OrderDetails>() {
            @Override
            public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                if (response.isSuccessful()) {

                    if (PendingMyOrderFragment.progress.isShowing()) {
                        PendingMyOrderFragment.progress.dismiss();
                    }
                    OrderDetails get = response.body();
                    List<OrderDetails.ProductList> getlstorderinfo = get.getLstorderinfo();
                    // The session id of the first returned product decides which screen opens
                    // next.
                    String session_id = getlstorderinfo.get(0).getSESSIONHID();
                    if (session_id.equals("1")) {
                        try {
                            Intent intent = new Intent(context, Pendingorderscreenactivity.class);
                            // Only the pending order screen receives the product list; the
                            // salesperson screen is started with no extras.
                            intent.putExtra("productinfo", (Serializable) getlstorderinfo);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent in = new Intent(context, pendingscreenactivityforsalespers.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                    }


                } else {
                    if (PendingMyOrderFragment.progress.isShowing()) {
                        PendingMyOrderFragment.progress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                Log.e("failure", t.toString());
                if (PendingMyOrderFragment.progress.isShowing()) {
                    PendingMyOrderFragment.progress.dismiss();
                }
            }
        });
    }

    /**
     * Required by the date picker listener interface; a picked date is not used here.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
    }

    /**
     * Required by the time picker listener interface; a picked time is not used here.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    @Override
    public Filter getFilter() {
        // The same filter instance is returned on every call.
        return mFilter;
    }

    public void myOnDestroy() {
        // Only a receiver registered by a tap since the last unregister is unregistered.
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiverRegistered = false;
        }
    }

    /**
     * The holder caches only the group name view.
     */
    static class ViewHolder {
        TextView Chemname;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test; for example, "arma" matches "Pharma",
            // an empty constraint matches every named entry and a null name never matches.
            String filterChemname = constraint.toString().toLowerCase();
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // Filtering always starts from the full list, not the currently shown one, so widening
            // a search after narrowing it brings entries back.
            int count = new_listDataName.size();
            tempItems = new ArrayList();

            for (int i = 0; i < count; i++) {
                String name = new_listDataName.get(i).getNAME();
                if (name != null && name.toLowerCase().contains(filterChemname)) {
                    tempItems.add(new_listDataName.get(i));
                }
            }

            filterResults.values = tempItems;
            filterResults.count = tempItems.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            filterednames = new ArrayList<>();

            filterednames = (ArrayList) results.values;

            // When the results are null the full list is restored; otherwise the matches become
            // the shown list.
            if (filterednames == null) {
                pendingorder = new_listDataName;
            } else {
                pendingorder = filterednames;
            }
            // Redraws the groups from the swapped list.
            notifyDataSetChanged();

        }
    }


}
