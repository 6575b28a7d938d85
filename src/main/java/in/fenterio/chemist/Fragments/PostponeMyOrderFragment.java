/*
 * Shows the stockist's postponed orders in an ExpandableListView grouped by chemist, filtered by a
 * search box, with at most one group open at a time. onCreateView loads delivery persons from the
 * local gst_tbl_delivery_person table into two static lists, then points the order lists at those
 * held by Jsonparser. It also reads the per-chemist order-id, date and org-id maps from
 * HashUtils.getScreenStockistgetPostponeData, and builds the adapter only when the order-id map is
 * present. Most collections, the list view, the adapter and the dialog are public static, so they
 * are shared across instances and with any class. prepareListData assembles header and
 * selected-item data from PendingMyOrderFragment's static header fields and other HashUtils
 * screens.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Adapters.postponeexplistviewforstk;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostponeMyOrderFragment extends Fragment {
    List<String> parent = new ArrayList<String>();
    List<String> listDataOrder;
    List<String> listDataCode;
    List<String> listDataType;
    List<String> listDataName;
    /**
     * Static, and reassigned in onCreateView to the lists Jsonparser holds. Both classes then
     * refer to the same list objects, so a change made through either name is seen by both.
     */
    public static ArrayList<String> postpone_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> postpone_Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> postpone_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> postpone_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> postpone_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> Stockist__ldSKU_ID_WITH_QUANT = new ArrayList<String>();
    public static ArrayList<String> allperticulargroupdata = new ArrayList<String>();
    public static ExpandableListView expListView;
    public static postponeexplistviewforstk postponeAdapter;
    /**
     * Stays -1 until a group has been expanded; after that, the expand listener keeps the open
     * group's index here.
     */
    public static int lastExpandedPosition = -1;
    public static boolean[] itemChecked;
    /**
     * Written by the expand listener together with lastExpandedPosition.
     */
    public static int groupexppo;
    postponeexpandableadapterforsalesperson postponeAdapterforsales;
    public static HashMap<String, List<String>> postpone_ldProductName;
    public static HashMap<String, List<String>> postpone_ldProductSkuId;
    public static HashMap<String, List<String>> postpone_ldOrderQty;
    public static HashMap<String, List<String>> postpone_ldAvlQty;
    public static HashMap<String, List<String>> postpone_ldskuIdwithquant;
    Context context;
    EditText seachchemist;
    ArrayList<String> alUrgent;
    ArrayList<String> selectedReasonForDelay;
    ArrayList<String> selectedRemainingQty;

    Spinner spnrUrgent;
    String spnrUrgentValue;
    public static ProgressDialog progress;
    HashMap<String, List<String>> ldReason;
    HashMap<String, List<String>> ldQty;
    HashMap<String, List<String>> ldProductName;
    HashMap<String, List<String>> ldAssignPerson;
    HashMap<String, List<String>> ldDeliveryDate;
    ArrayList<String> selectedProduct = new ArrayList<String>();
    ArrayList<String> selectedRemainQty = new ArrayList<String>();
    ArrayList<String> selectedProductName;
    ArrayList<String> selectedOrderQty = new ArrayList<String>();
    ArrayList<String> assignedPerson = new ArrayList<String>();
    /**
     * Index-aligned pair: name i belongs to the delivery person whose id is entry i. Both lists
     * hold a "Select Delivery person" placeholder at index 0.
     */
    public static ArrayList<String> Delivery_person_name = new ArrayList<String>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<String>();
    public static ArrayList<String> Ordered_org_ID = new ArrayList<String>();
    String flagtocheck;
    private ArrayList<Object> childItems = new ArrayList<Object>();
    /**
     * Filtering is wrapped in a catch so that a keystroke while postponeAdapter is null does not
     * crash. After each change the whole current text is used as the filter.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {
                postponeAdapter.getFilter().filter(
                        seachchemist.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

    };
    FragmentManager fms;
    HashMap<String, List<String>> hashorderpostpone_id;
    HashMap<String, List<String>> hashorderpostpone_date;
    HashMap<String, List<String>> hash_postpone_order_Org_id;


    public PostponeMyOrderFragment(FragmentManager fm) {
        this.fms = fm;
    }

    /**
     * Android calls the no-argument constructor when it re-creates the fragment, and fms then
     * stays null.
     */
    public PostponeMyOrderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        flagtocheck = "2";
        // Replaces the static dialog reference with one bound to this instance's activity.
        progress = new ProgressDialog(context);
        // These maps, and the two order maps created below, are replaced further down by HashUtils
        // lookups. A lookup gives null when its key was never stored.
        postpone_ldProductName = new HashMap<String, List<String>>();
        postpone_ldProductSkuId = new HashMap<String, List<String>>();
       postpone_ldOrderQty = new HashMap<String, List<String>>();
        postpone_ldAvlQty = new HashMap<String, List<String>>();
        selectedProductName = new ArrayList<String>();
        selectedRemainingQty = new ArrayList<String>();
        selectedReasonForDelay = new ArrayList<String>();

        ldAssignPerson = new HashMap<String, List<String>>();
        ldDeliveryDate = new HashMap<String, List<String>>();
        hashorderpostpone_id = new HashMap<String, List<String>>();
        hashorderpostpone_date = new HashMap<String, List<String>>();
        
        View v = inflater.inflate(R.layout.postpone_myorder_fragment,
                container, false);
        seachchemist = (EditText) v.findViewById(R.id.seachchemist);
        expListView = (ExpandableListView) v.findViewById(R.id.lv2Exp);
        alUrgent = new ArrayList<String>();
        alUrgent.add(new String("Alex"));
        alUrgent.add(new String("Morgan"));
        alUrgent.add(new String("Taylor"));
        alUrgent.add(new String("Jordan"));
        // The static lists are cleared first so that re-creating the view does not append the
        // placeholder and the table rows a second time.
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        Delivery_person_name.add("Select Delivery person");
        Delivery_person_ID.add("Select Delivery person");

        seachchemist.addTextChangedListener(filterTextWatcher);


        Cursor cursor = DBAdapter.open().rawQuery(
                " select * from gst_tbl_delivery_person", null);

        // The first moveToNext positions the cursor on row 0 and also detects an empty result. The
        // do-while then reads that row before advancing, so each row is read once. For example,
        // three rows give four entries in each list: the placeholder plus three names or ids.
        if (cursor != null && cursor.moveToNext()) {
            do {
                String deliveryperson_nm = cursor.getString(cursor
                        .getColumnIndex("deliverypers_name"));
                String deliveryperson_id = cursor.getString(cursor
                        .getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(deliveryperson_nm);
                Delivery_person_ID.add(deliveryperson_id);
            } while (cursor.moveToNext());
        }
        // Closed outside the loop so the cursor is also released when the query returned no rows.
        if (cursor != null) {
            cursor.close();
        }



        // These are plain reference assignments, so the statics now alias Jsonparser's lists
        // rather than copies of them.
        postpone_ORDER_PRODUCT_QUANTITY = Jsonparser.postpone_ORDER_PRODUCT_QUANTITY;
        postpone_ordered_product_name = Jsonparser.postpone_ordered_product_name;
        postpone_Ordered_sku_id = Jsonparser.postpone_Ordered_sku_id;
        postpone_Ordered_id = Jsonparser.postpone_Ordered_id;
        postpone_Ordered_org_ID = Jsonparser.postpone_Ordered_org_ID;
        postpone_Ordered_chemist_name = Jsonparser.postpone_Ordered_chemist_name;
        postpone_ldProductName = (HashMap<String, List<String>>) HashUtils
                .getScreenStockistgetPostponeData().get(
                        "postpone_ldProductName");

        postpone_ldProductSkuId = (HashMap<String, List<String>>) HashUtils
                .getScreenStockistgetPostponeData().get(
                        "postpone_ldProductSkuId");
         postpone_ldOrderQty = (HashMap<String, List<String>>) HashUtils
                .getScreenStockistgetPostponeData().get("postpone_ldOrderQty");
        postpone_ldAvlQty = (HashMap<String, List<String>>) HashUtils
                .getScreenStockistgetPostponeData().get("postpone_ldAvlQty");

        hashorderpostpone_id = (HashMap<String, List<String>>) HashUtils
                .getScreenStockistgetPostponeData().get("hashordpostpone_ID");
        hashorderpostpone_date = (HashMap<String, List<String>>) HashUtils
                .getScreenStockistgetPostponeData().get("hashordpostpone_DATE");
        // Overrides the Jsonparser org-id list assigned above, so the adapter receives the
        // HashUtils value. That value is null if the key is absent.
        postpone_Ordered_org_ID = (ArrayList<String>) HashUtils
                .getScreenStockistgetPostponeData().get(
                        "postpone_Ordered_org_ID");

        hash_postpone_order_Org_id = (HashMap<String, List<String>>) HashUtils
                .getScreenStockistgetPostponeData().get("hash_postpone_order_Org_id");

        // Keep only one group expanded at a time
        expListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        allperticulargroupdata.clear();
                        // Collapses the previously open group unless it is the one being expanded.
                        // For example, with group 2 open, expanding group 5 collapses 2 and stores
                        // 5.
                        if (lastExpandedPosition != -1
                                && groupPosition != lastExpandedPosition) {
                            expListView.collapseGroup(lastExpandedPosition);
                        }
                        lastExpandedPosition = groupPosition;

                        groupexppo = groupPosition;
                    }
                });
        
        
        
        // The adapter is built only when the order-id map is present. When it is absent, the list
        // view keeps no adapter and the static postponeAdapter keeps whatever an earlier instance
        // set.
        if (hashorderpostpone_id != null) {
          
            
            postponeAdapter = new postponeexplistviewforstk(context,
            		postpone_Ordered_chemist_name, postpone_Ordered_org_ID,
                    hashorderpostpone_id, hashorderpostpone_date,hash_postpone_order_Org_id);
            expListView.setAdapter(postponeAdapter);
        }
        
        return v;

    }

    

    public void onDestroyView() {
        super.onDestroyView();
      
        // Uses the same condition that guarded the adapter's creation in onCreateView, so
        // myOnDestroy is invoked only when an adapter was built for this view.
        if (hashorderpostpone_id != null)
        	postponeAdapter.myOnDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Builds one header row plus data for the selected items. When the main HashUtils screen holds
     * "selectedProduct", the header name, type, code and order are copied from
     * PendingMyOrderFragment's static header fields. The selected product names, remaining
     * quantities and delay reasons are then read from the approve-postpone screen. Finally, the
     * remaining quantities are stored in ldReason under the header name.
     */
    private void prepareListData() {
        listDataName = new ArrayList<String>();
        listDataType = new ArrayList<String>();
        listDataCode = new ArrayList<String>();
        listDataOrder = new ArrayList<String>();
        ldProductName = new HashMap<String, List<String>>();
        ldQty = new HashMap<String, List<String>>();

        ldReason = new HashMap<String, List<String>>();
        ArrayList<String> ldrf = new ArrayList<String>();
        ArrayList<String> ldf = new ArrayList<String>();
        ArrayList<String> ldnm = new ArrayList<String>();
        ArrayList<String> ldcd = new ArrayList<String>();
        ArrayList<String> ldor = new ArrayList<String>();

        // Only this branch adds to listDataName, and the get(0) at the end of the method reads
        // that entry, so the method expects "selectedProduct" to be present.
        if (HashUtils.getScreenMainHash().get("selectedProduct") != null) {

            String sname = PendingMyOrderFragment.headerName;
            String scode = PendingMyOrderFragment.headerCode;
            String sorder = PendingMyOrderFragment.headerOrder;
            String stype = PendingMyOrderFragment.headerType;

            ArrayList<String> rq = (ArrayList<String>) HashUtils
                    .getScreenMainHash().get("selectedRemainQty");

            ArrayList<String> p = (ArrayList<String>) HashUtils
                    .getScreenMainHash().get("selectedProduct");

            ArrayList<String> O = (ArrayList<String>) HashUtils
                    .getScreenMainHash().get("assignedPerson");
            ArrayList<String> A = (ArrayList<String>) HashUtils
                    .getScreenMainHash().get("assignedPerson");
            ArrayList<String> D = (ArrayList<String>) HashUtils
                    .getScreenMainHash().get("assignedPerson");
            listDataName.add(sname);
            listDataType.add(stype);
            listDataCode.add(scode);
            listDataOrder.add(sorder);

        }
        // These reads replace the lists created in onCreateView with the values stored in
        // HashUtils, and each is null when its key is missing.
        selectedProductName = (ArrayList<String>) HashUtils
                .getScreenApproveHashSelectedPostpone().get("selectedProductName");
        selectedRemainingQty = (ArrayList<String>) HashUtils
                .getScreenApproveHashSelectedPostpone().get("selectedRemainQty");
        selectedReasonForDelay = (ArrayList<String>) HashUtils
                .getScreenApproveHashSelectedPostpone().get("selectedReasonForDelay");
        
        ldReason.put(listDataName.get(0), selectedRemainingQty);
       

    }

}
