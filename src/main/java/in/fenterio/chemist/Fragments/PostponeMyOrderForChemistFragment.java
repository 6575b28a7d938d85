/*
 * Shows postponed orders grouped by chemist in an ExpandableListView, with a search box whose text
 * filters the adapter. All the data shown comes from maps that HashUtils already holds under fixed
 * string keys. The per-chemist order ids, dates and postponement ids come from
 * getScreenChemist_PostponeSelected, and the product-level maps come from
 * getScreenStockist_postponrHashSelected. The list view, adapter, progress dialog and data
 * collections are public static fields, so they are shared by every instance and reachable from
 * any class. onDestroyView clears the list view and dialog only when they still belong to this
 * instance's view.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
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

import in.fenterio.chemist.Adapters.PostponeExpandableListViewAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostponeMyOrderForChemistFragment extends Fragment {

    /**
     * Public static, so shared by every instance and readable from any class. Of these lists, only
     * the chemist-name and org-id lists are reassigned here, in onCreateView.
     */
    public static ArrayList<String> allperticulargroupdata = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_ordered_product_total_price = new ArrayList<String>();
    public static ExpandableListView expListView;
    public static PostponeExpandableListViewAdapter postponeAdapter;
    public static int lastExpandedPosition = -1;
    public static boolean[] itemChecked;
    public static int groupexppo;
    public static HashMap<String, List<String>> Stockist__ldSKU_ID_WITH_QUANT;
    public static HashMap<String, List<String>> Stockist_postponr_ldProductName;
    public static HashMap<String, List<String>> Stockist_postponr_ldOrderQty;
    public static HashMap<String, List<String>> Stockist_postponr_ldAvlQty;
    public static HashMap<String, List<String>> Stockist_postponr_ldProductSkuId;
    public static ProgressDialog progress;
    List<String> parent = new ArrayList<String>();
    Context context;
    EditText seachchemist;
    ArrayList<String> alUrgent;
    Spinner spnrUrgent;
    String spnrUrgentValue;
    HashMap<String, List<String>> ldReason;
    HashMap<String, List<String>> ldQty;
    HashMap<String, List<String>> ldProductName;
    HashMap<String, List<String>> listDataChildbutton;
    List<String> listDataOrder;
    List<String> listDataCode;
    List<String> listDataType;
    List<String> listDataName;
    String flagtocheck;
    private ArrayList<Object> childItems = new ArrayList<Object>();
    /**
     * Any exception from filtering is caught and printed, so typing while no adapter exists (no
     * chemist-name list was stored) does not crash the screen. After each change the whole current
     * text is used as the filter.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            try {
                postponeAdapter.getFilter().filter(seachchemist.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    };
    FragmentManager fms;
    HashMap<String, List<String>> hashordPostpone_Chemist_ID;
    HashMap<String, List<String>> Order_ID;
    HashMap<String, List<String>> hashordPostpone_Chemist_Date;
    HashMap<String, List<String>> Hash_order_postpone_ID;

    /**
     * Android calls the no-argument constructor when it re-creates the fragment, and in that case
     * fms stays null.
     */
    public PostponeMyOrderForChemistFragment() {
    }

    public PostponeMyOrderForChemistFragment(FragmentManager fm) {
        this.fms = fm;
    }

    @Override
    public void onDestroyView() {
        // Only the instance whose view still holds the static expListView tears down the shared
        // state. The check compares object identity. For example, if fragment A's view is
        // destroyed after fragment B created its own list, the check fails for A, and B's list
        // view, adapter and dialog are left untouched.
        if (getView() != null && expListView == getView().findViewById(R.id.lv2Exp)) {
            if (postponeAdapter != null) {
                postponeAdapter.myOnDestroy();
            }
            expListView = null;
            progress = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Replaces the static dialog reference, so whichever instance created its view last owns
        // the dialog.
        progress = new ProgressDialog(context);
        View v = inflater.inflate(R.layout.postpone_myorder_fragment, container, false);
        // Marks this screen with "1"; PostponeMyOrderFragment sets "2" instead.
        flagtocheck = "1";

        seachchemist = (EditText) v.findViewById(R.id.seachchemist);
        expListView = (ExpandableListView) v.findViewById(R.id.lv2Exp);
        alUrgent = new ArrayList<String>();
        // The product-level maps created here are only placeholders. Each is replaced below by a
        // HashUtils lookup, and a cast of a missing key's null value leaves the field null.
        Stockist_postponr_ldProductName = new HashMap<String, List<String>>();
        Stockist_postponr_ldOrderQty = new HashMap<String, List<String>>();
        Stockist_postponr_ldAvlQty = new HashMap<String, List<String>>();
        Stockist_postponr_ldProductSkuId = new HashMap<String, List<String>>();
        listDataChildbutton = new HashMap<String, List<String>>();
        Order_ID = new HashMap<String, List<String>>();
        Stockist__ldSKU_ID_WITH_QUANT = new HashMap<String, List<String>>();

        // The watcher is registered before any adapter is built; the catch inside
        // filterTextWatcher covers keystrokes in that gap.
        seachchemist.addTextChangedListener(filterTextWatcher);

        Stockist_postponr_ldProductName = (HashMap<String, List<String>>) HashUtils
                .getScreenStockist_postponrHashSelected().get(
                        "Stockist_postponr_ldProductName");

        Stockist_postponr_ldOrderQty = (HashMap<String, List<String>>) HashUtils
                .getScreenStockist_postponrHashSelected().get(
                        "Stockist_postponr_ldOrderQty");
        Stockist_postponr_ldAvlQty = (HashMap<String, List<String>>) HashUtils
                .getScreenStockist_postponrHashSelected().get(
                        "Stockist_postponr_ldAvlQty");
        Stockist_postponr_ldProductSkuId = (HashMap<String, List<String>>) HashUtils
                .getScreenStockist_postponrHashSelected().get(
                        "Stockist_postponr_ldProductSkuId");
        Stockist__ldSKU_ID_WITH_QUANT = (HashMap<String, List<String>>) HashUtils
                .getScreenStockist_postponrHashSelected().get(
                        "Stockist__ldSKU_ID_WITH_QUANT");
        // The chemist-name list supplies the groups. The org-id list and the three per-chemist
        // maps below are handed to the adapter with it.
        Stockistch_postponed_Ordered_chemist_name = (ArrayList<String>) HashUtils
                .getScreenChemist_PostponeSelected().get(
                        "Stockistch_postponed_Ordered_chemist_name");
        Stockistch_postponed_Ordered_org_ID = (ArrayList<String>) HashUtils
                .getScreenChemist_PostponeSelected().get(
                        "Stockistch_postponed_Ordered_org_ID");

        hashordPostpone_Chemist_ID = (HashMap<String, List<String>>) HashUtils
                .getScreenChemist_PostponeSelected().get(
                        "hashordPostpone_Chemist_ID");

        hashordPostpone_Chemist_Date = (HashMap<String, List<String>>) HashUtils
                .getScreenChemist_PostponeSelected().get(
                        "hashordPostpone_Chemist_Date");
        Hash_order_postpone_ID = (HashMap<String, List<String>>) HashUtils
                .getScreenChemist_PostponeSelected().get(
                        "Hash_order_postpone_ID");
        // The adapter is built only when a chemist-name list was stored. Otherwise the list view
        // stays without an adapter, and the static postponeAdapter keeps whatever an earlier
        // instance set.
        if (Stockistch_postponed_Ordered_chemist_name != null) {
            postponeAdapter = new PostponeExpandableListViewAdapter(context,
                    Stockistch_postponed_Ordered_chemist_name,
                    Stockistch_postponed_Ordered_org_ID,
                    hashordPostpone_Chemist_ID, hashordPostpone_Chemist_Date, Hash_order_postpone_ID);

            expListView.setAdapter(postponeAdapter);
            postponeAdapter.notifyDataSetChanged();
        }


        return v;
    }
}
