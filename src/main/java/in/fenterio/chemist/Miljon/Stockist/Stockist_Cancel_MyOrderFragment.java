/*
 * Shows orders as an expandable list grouped by chemist, with a search box that filters the
 * groups. onCreateView refills the shared delivery-person lists from the local
 * gst_tbl_delivery_person table, with a placeholder first entry. It then takes the order lists
 * from Jsonparser and the grouped maps from HashUtils' postpone data. It builds
 * Stockist_Cancel_Expandable_listview only when the order-id map came back non-null, and
 * onDestroyView checks the same condition before releasing that adapter. Expanding a group
 * collapses the one opened before and stores the new position in static fields.
 */
package in.fenterio.chemist.Miljon.Stockist;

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

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Stockist_Cancel_MyOrderFragment extends Fragment {

    /**
     * Static, so Stockist_Cancelorder_Activity can refresh this list on back press without holding
     * the fragment. It keeps whatever adapter was last assigned until another view replaces it.
     */
    public static Stockist_Cancel_Expandable_listview StockistCancelAdapter;

    FragmentManager fms;
    EditText seachchemist;

    /**
     * Static so the group-expand listener can collapse the previous group on the same view it was
     * registered on.
     */
    public static ExpandableListView expListView;

    List<String> parent = new ArrayList<>();
    private ArrayList<Object> childItems = new ArrayList<>();

    // context
    Context context;


    public static ProgressDialog progress;
    String flagtocheck;

    //HashMap
    public static HashMap<String, List<String>> postpone_ldProductName, postpone_ldProductSkuId, postpone_ldOrderQty, postpone_ldAvlQty;
    public static HashMap<String, List<String>> postpone_ldskuIdwithquant;
    HashMap<String,List<String>> ldProductName,ldReason,ldQty,ldAssignPerson,ldDeliveryDate;
    HashMap<String,List<String>> hashorderpostpone_id,hashorderpostpone_date,hash_postpone_order_Org_id;

    List<String> listDataCode;
    List<String> listDataName;
    List<String> listDataOrder;
    List<String> listDataType;

///////////////////////////////////Initialize ArrayList with Postpone data///////////////////////////////////

    public static ArrayList<String> postpone_Ordered_id = new ArrayList<>();
    public static ArrayList<String> postpone_Ordered_org_ID = new ArrayList<>();
    public static ArrayList<String> postpone_Ordered_chemist_name = new ArrayList<>();
    public static ArrayList<String> postpone_Ordered_ordl = new ArrayList<>();
    public static ArrayList<String> postpone_Ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> postpone_Unit_availabele = new ArrayList<>();
    public static ArrayList<String> postpone_ordered_product_name = new ArrayList<>();
    public static ArrayList<String> postpone_ORDER_PRODUCT_QUANTITY = new ArrayList<>();
    public static ArrayList<String> postpone_ordered_product_price = new ArrayList<>();
    public static ArrayList<String> Stockist__ldSKU_ID_WITH_QUANT = new ArrayList<>();

    public static ArrayList<String> allperticulargroupdata = new ArrayList<>();
    // delivery person names and ids
    public static ArrayList<String> Delivery_person_name = new ArrayList<>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<>();
    public static ArrayList<String> Ordered_org_ID = new ArrayList<>();

    ArrayList<String> alUrgent;
    Spinner spnrUrgent;
    String spnrUrgentValue;
    ArrayList<String> selectedProductName,selectedRemainingQty,selectedReasonForDelay;

    //delaration of the checkbox true or false
    public static boolean[] itemChecked;


    public static int groupexppo;
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> selectedRemainQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    ArrayList<String> assignedPerson = new ArrayList<>();

    /**
     * -1 means no group has been expanded yet. Being static, the value outlives the view, so a
     * recreated view starts with the last recorded position.
     */
    public static int lastExpandedPosition = -1;

    public Stockist_Cancel_MyOrderFragment() {
    }

    /**
     * Stores the given manager in fms; the no-argument constructor leaves it null.
     */
    public Stockist_Cancel_MyOrderFragment(FragmentManager fm) {
        this.fms = fm;

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        flagtocheck = "2";
/////////////////////////////////// dialog for the progress/////////////////////////////////////////
        progress = new ProgressDialog(context);
        // These empty maps are placeholders; the HashUtils lookups further down replace most of
        // them, and a missing key leaves the field null.
        postpone_ldProductName = new HashMap<>();
        postpone_ldProductSkuId = new HashMap<>();
        postpone_ldOrderQty = new HashMap<>();
        postpone_ldAvlQty = new HashMap<>();
        selectedProductName = new ArrayList<>();
        selectedRemainingQty = new ArrayList<>();
        selectedReasonForDelay = new ArrayList<>();
        ldAssignPerson = new HashMap<>();
        ldDeliveryDate = new HashMap<>();
        hashorderpostpone_id = new HashMap<>();
        hashorderpostpone_date = new HashMap<>();

        View view = inflater.inflate(R.layout.postpone_myorder_fragment, container, false);
        seachchemist = (EditText) view.findViewById(R.id.seachchemist);
        expListView = view.findViewById(R.id.lv2Exp);
        //Array List for spinner data //////////////////////
        alUrgent = new ArrayList<String>();
        alUrgent.add(new String("Alex"));
        alUrgent.add(new String("Jordan"));
        alUrgent.add(new String("Taylor"));
        alUrgent.add(new String("Morgan"));

        // Cleared first so that creating the view again does not append a second copy of every
        // person. Index 0 holds the same placeholder text in both lists, keeping names and ids
        // aligned by position.
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        Delivery_person_name.add("Select Delivery person");
        Delivery_person_ID.add("Select Delivery person");
        // filter the list as the search text changes
        seachchemist.addTextChangedListener(filterTextWatcher);

        String query = " select * from gst_tbl_delivery_person";
        Cursor cursor = DBAdapter.open().rawQuery(query, null);

        if (cursor != null) {

            // Each row appends its name and its id at the same index. For example, the first table
            // row lands at index 1, right after the placeholder.
            while (cursor.moveToNext()) {
                String assignedPerson = cursor.getString(cursor.getColumnIndex("deliverypers_name"));
                String assignedID = cursor.getString(cursor.getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(assignedPerson);
                Delivery_person_ID.add(assignedID);
            }
            // Closed once every row has been copied, because nothing reads the cursor after the
            // loop.
            cursor.close();

        }
/////////////////////////////////// Initialize ArrayList with Postpone Product wise data/////////////////////////////////
        postpone_ORDER_PRODUCT_QUANTITY = Jsonparser.postpone_ORDER_PRODUCT_QUANTITY;
        // These assign references to Jsonparser's list objects, so both classes see the same
        // lists.
        postpone_ordered_product_name = Jsonparser.postpone_ordered_product_name;
        postpone_Ordered_sku_id = Jsonparser.postpone_Ordered_sku_id;
///////////////////////////////////Initialize ArrayList with Postpone HashMap Header Data for Expandable listview/////////////////////////////////
        postpone_Ordered_id = Jsonparser.postpone_Ordered_id;
        // The later HashUtils lookup replaces this org-id value before the adapter receives it.
        postpone_Ordered_org_ID = Jsonparser.postpone_Ordered_org_ID;
        postpone_Ordered_chemist_name = Jsonparser.postpone_Ordered_chemist_name;
///////////////////////////////////Initialize Hash Map with Postpone Product wise data for Expandable listview/////////////////////////////////
        postpone_ldProductName = (HashMap<String, List<String>>) HashUtils.getScreenStockistgetPostponeData().get("postpone_ldProductName");
        postpone_ldProductSkuId = (HashMap<String, List<String>>) HashUtils.getScreenStockistgetPostponeData().get("postpone_ldProductSkuId");
        postpone_ldOrderQty = (HashMap<String, List<String>>) HashUtils.getScreenStockistgetPostponeData().get("postpone_ldOrderQty");
        postpone_ldAvlQty = (HashMap<String, List<String>>) HashUtils.getScreenStockistgetPostponeData().get("postpone_ldAvlQty");
///*/////////////////////////////////Initialize Postpone Hash Map with data only for Expandable listview///////////////////*/
///*/////////////////////////////////For Delivery Date/////////////////////////*/
        hashorderpostpone_id = (HashMap<String, List<String>>) HashUtils.getScreenStockistgetPostponeData().get("hashordpostpone_ID");
        hashorderpostpone_date = (HashMap<String, List<String>>) HashUtils.getScreenStockistgetPostponeData().get("hashordpostpone_DATE");
        postpone_Ordered_org_ID = (ArrayList<String>) HashUtils.getScreenStockistgetPostponeData().get("postpone_Ordered_org_ID");
        hash_postpone_order_Org_id = (HashMap<String, List<String>>) HashUtils.getScreenStockistgetPostponeData().get("hash_postpone_order_Org_id");

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Cleared on every expand, so the shared per-group list only ever reflects the
                // group being opened now.
                allperticulargroupdata.clear();
                // Keeps at most one group open. Example: with group 2 open, expanding group 5
                // collapses 2 and records 5. Expanding group 5 again after closing it skips the
                // collapse.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
                groupexppo = groupPosition;
            }
        });
        // Without the id map the list gets no adapter, and StockistCancelAdapter keeps its earlier
        // value or null.
        if (hashorderpostpone_id != null) {
            StockistCancelAdapter = new Stockist_Cancel_Expandable_listview(context, postpone_Ordered_chemist_name,
                    postpone_Ordered_org_ID, hashorderpostpone_id, hashorderpostpone_date, hash_postpone_order_Org_id);
            expListView.setAdapter(StockistCancelAdapter);
        }
        return view;
    }

    //filter chemist name list
    private TextWatcher filterTextWatcher = new TextWatcher() {

        // Filters on the box's full current text. If no adapter has been built, the call throws
        // and the catch only prints the trace, so typing never crashes the screen.
        public void afterTextChanged(Editable s) {
            try {
                StockistCancelAdapter.getFilter().filter(seachchemist.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same condition as at creation, so myOnDestroy runs only when this view built an adapter.
        if (hashorderpostpone_id != null) {
            StockistCancelAdapter.myOnDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
