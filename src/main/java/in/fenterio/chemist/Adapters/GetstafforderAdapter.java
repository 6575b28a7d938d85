/*
 * Binds a list of product names to rows that each hold a tick box, a spinner of suggested
 * quantities and an order-quantity spinner, and records which products are ticked and with what
 * quantity in public static lists and maps that other classes can read. All per-row state is keyed
 * by the product's index in productId, found by looking the shown name up in orgalproductName,
 * whose entries line up with productId by index. Ticking a row, or the activity's select-all box,
 * presets its quantity from the sum of the numbers in its suggestions, and spinner picks then
 * replace that value. A broadcast either rebinds the rows so one named product gets unticked or,
 * after an order, drops the ordered products from the lists, shifts the index-keyed state and
 * deletes them from a local table. The filter narrows the shown list to names containing the typed
 * text, ignoring case.
 */
package in.fenterio.chemist.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.chemist_staff.getstafforderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Build the adapter only after getstafforderActivity.cbSelectall and tvselectedprdcount exist,
 * because getView and the click handlers use those static views directly.
 */
public class GetstafforderAdapter extends BaseAdapter implements Filterable {


    /**
     * The list the filter searches. The constructor makes it the same object as newalproductName,
     * so until a filter result is published, a change to one shows in the other.
     */
    ArrayList<String> alProductName = new ArrayList<>();
    ArrayList<String> productQuan = new ArrayList<>();
    HashMap<String, List<String>> ldProductName = new HashMap<>();
    /**
     * Maps a product id to its suggestion strings. Lists with more than one entry get a "multiple
     * staff" label inserted at index 0 of the caller's own list, and the label is skipped when the
     * numbers are summed.
     */
    HashMap<String, List<String>> hashsuggestedqty = new HashMap<>();
    ArrayList<Boolean> selectedChildCheckBoxStates = new ArrayList<Boolean>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<Boolean>();
    /**
     * Product id from the last broadcast's "selectedprdId", or empty. It is not reset after use,
     * so every later bind still compares rows against it.
     */
    String BroadcastId = "";


    List<String> tempItems;
    int counttoshow;
    public static String selectesitemstr;
    public static ArrayList<String> checkedValue = new ArrayList<String>();
    public static ArrayList<String> itemselected = new ArrayList<>();
    public static ArrayList<String> itemselectedFiltervalue = new ArrayList<>();
    Context ctx;
    public static ArrayList<String> alstockiestquant = new ArrayList<>();
    /**
     * Names of ticked products in tick order. Its companion productcheckedValueId holds their ids,
     * and the constructor empties both.
     */
    public static ArrayList<String> productcheckedValue = new ArrayList<String>();
    public static ArrayList<String> productcheckedValueId = new ArrayList<String>();
    public static ArrayList<String> checked = new ArrayList<>();


    /**
     * The names currently shown, in display order, which getCount, getItem and getView read. It is
     * static, so a second adapter replaces it for the first.
     */
    public static ArrayList<String> newalproductName = new ArrayList<>();
    /**
     * Every product name, index-aligned with productId. Each row key is found by looking a shown
     * name up here.
     */
    public static ArrayList<String> orgalproductName = new ArrayList<>();
    public static ArrayList<String> CheckproductcheckedValue = new ArrayList<>();
    public static ArrayList<String> QuantitycheckedValueId = new ArrayList<>();
    public static ArrayList<String> Quantityfilteritemselected = new ArrayList<>();
    public static ArrayList<String> SplittednewalproductName = new ArrayList<>();
    public static ArrayList<String> SplittednewalproductID;
    public static ArrayList<String> PRODUCTIDTOREMOVE = new ArrayList<>();

    public static ArrayList<String> rowid = new ArrayList<>();
    public static ArrayList<String> rowcheckedValue = new ArrayList<>();
    public static List<String> ORDEREDPRODUCTID = new ArrayList<>();

    String Id, Name;
    boolean isselectallchecked;
    /**
     * Maps a product id to the chosen quantity text, such as "15". The constructor and select-all
     * clear it, and unticking removes the row's entry.
     */
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<>();

    /**
     * Tick flag per row key. It is sized to productId when the adapter is built and never grows;
     * the receiver shifts its entries when a product is removed.
     */
    boolean itemChecked[];
    boolean itemCheckedSPNR[];
    /**
     * Set once a nonzero quantity pick is recorded for a ticked row, and it blocks the
     * suggested-total preset in getView. Unticking leaves it as it is.
     */
    boolean itemCheckedspnr[];
    public static ArrayList<String> map_filter = new ArrayList<String>();
    public static ArrayList<Integer> filter_keys = new ArrayList<>();

    ViewHolder holder;
    SearchChemistActivity productsearchadapter;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * A broadcast must carry this exact action to reach the receiver that getView registers.
     */
    public static final String ACTION_SYNC_FINISHED_Search_AdapterStaff = "in.globalspace.android.SyncFinishedsearchAdapterstaff";
    private boolean receiverRegistered;


    public static ArrayList<String> filterStockistID = new ArrayList<>();
    public static ArrayList<String> map_tockistID = new ArrayList<>();
    public static ArrayList<String> filter_stockistName = new ArrayList<>();
    public static ArrayList<String> getcheckedpos = new ArrayList<>();
    public static ArrayList<String> productId = new ArrayList<>();
    public static ArrayList<String> stockistId = new ArrayList<>();
    public static ArrayList<String> suggestedqty = new ArrayList<>();
    public static ArrayList<String> qtytoshow = new ArrayList<>();


    public static String priority = "";
    String getpos, splitid, checked_value = "";
    int checkedid, itemselectedStrvalue, posi, checkcount, searchcount;
    Boolean is_called;
    String splitedString;
    Boolean iscalled;
    /**
     * Maps a row key to a quantity spinner position, stored as an Object and cast back to int on
     * read. getView restores the spinner from it on every bind.
     */
    HashMap<Integer, Object> spnrselectedpos = new HashMap<>();

    /**
     * The lists are kept by reference, not copied, and several go into static fields, so they
     * replace those fields for every instance. productId, orgalproductName and the keys of
     * hashsuggestedqty must line up: orgalproductName.get(k) is the name of the product whose id
     * is productId.get(k).
     */
    public GetstafforderAdapter(Context ctx, ArrayList<String> alProductName, HashMap<String, List<String>> ldProductName,
                                ArrayList<String> alstockiestquant, ArrayList<String> productId, ArrayList<String> stockistId,
                                String priority, ArrayList<String> filterStockistName, ArrayList<String> alAllProduct, ArrayList<String> suggestedqty,
                                HashMap<String, List<String>> hashsuggestedqty) {

        is_called = false;
        splitedString = "";
        iscalled = false;

        // Index 0 is the "Qty" placeholder and index n holds the text of n for n from 1 to 99, so
        // a quantity total can serve as its own spinner position. A total of 100 or more has no
        // entry, so it presets no quantity and the user picks one.
        for (int i = 0; i < 100; i++) {
            if (i == 0) {
                productQuan.add("Qty");

            } else {
                productQuan.add(String.valueOf(i));


            }
        }

        this.ctx = ctx;

        this.alProductName = alProductName;


        this.ldProductName = ldProductName;
        this.alstockiestquant = alstockiestquant;
        this.productId = productId;
        this.stockistId = stockistId;
        this.priority = priority;
        this.newalproductName = alProductName;
        this.orgalproductName = alAllProduct;
        this.suggestedqty = suggestedqty;
        this.hashsuggestedqty = hashsuggestedqty;

        // The flag arrays take their size from productId here, so productId must already list
        // every product the adapter will show.
        itemChecked = new boolean[productId.size()];
        itemCheckedSPNR = new boolean[productQuan.size()];
        itemCheckedspnr = new boolean[productId.size()];
        // Only these five static collections are emptied, so a new adapter starts with nothing
        // ticked or chosen. The other static lists keep whatever they held.
        productcheckedValue.clear();
        productcheckedValueId.clear();
        spnrselectedQuantItems.clear();
        rowcheckedValue.clear();
        itemselected.clear();
    }


    @Override
    public int getCount() {
        // A null shown list is replaced by the full list, so getItem and getView then read the
        // same list that was counted.
        if (newalproductName != null)
            return newalproductName.size();
        else {
            newalproductName = orgalproductName;
            return newalproductName.size();

        }
    }

    @Override
    public Object getItem(int position) {
        return newalproductName.get(position);

    }

    /**
     * Every row reports id 0. Row identity comes from the key derived from the shown name instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Steps run in this order: open the preferences and register the receiver, bind or reuse the
     * row view, fill and sum the suggestion spinner, preset and restore the quantity, set the tick
     * state, then attach the select-all, tick and spinner listeners. The row key used throughout
     * is productId.indexOf(productId.get(orgalproductName.indexOf(name))): the first index in
     * productId holding the same id as the name's slot, which equals that slot when ids are
     * unique. A shown name missing from orgalproductName gives index -1, and productId.get then
     * throws.
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {


        SplittednewalproductName = new ArrayList<>();
        SplittednewalproductID = new ArrayList<>();
        // The quantity spinner listener below reads and writes this same file under
        // "isspinnerselected", "value" and "pos".
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);

        edit = pref.edit();
        IntentFilter mStatusIntentFilters_search = new IntentFilter(ACTION_SYNC_FINISHED_Search_AdapterStaff);
        mStatusIntentFilters_search.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered on the first bind only, so each broadcast is handled once. The NOT_EXPORTED
        // flag keeps it from receiving broadcasts sent by other apps.
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, mStatusIntentFilters_search, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        holder = null;


        // Only a freshly inflated row gets a new holder and its tag and id values. A recycled row
        // keeps the values set when it was inflated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listviewstaffprditemadapter, parent, false);
            view.setTag(holder);
            holder.tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            holder.tvsuggestedqty = (Spinner) view.findViewById(R.id.tvsuggestedqty) ;
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbSearchChemistProduct);
            holder.spnrProductQty = (Spinner) view.findViewById(R.id.spnrProductQty);
            // The tag and id hold the row key, and the tick handler reads the tag back into
            // checkedid.
            holder.checkBox.setTag(productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position))))));
            holder.checkBox.setId(productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position))))));
            holder.spnrProductQty.setTag(productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position))))));
            holder.spnrProductQty.setId(productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position))))));
            filter_keys.clear();

        } else {
            holder = (ViewHolder) view.getTag();
            view.setTag(holder);
        }
        qtytoshow.clear();
        ArrayList<String> alss = new ArrayList<String>();
        alss.clear();
        // Every shown product's id needs an entry here, because size() is called on the result
        // without a null check. The cast also requires the stored list to be an ArrayList.
        ArrayList<String> suggestedtempArray = (ArrayList<String>) hashsuggestedqty.get(productId.get(orgalproductName.indexOf(newalproductName.get(position))));

        // A single suggestion is shown as it is. With more than one, a "multiple staff" label
        // leads the list.
        if (suggestedtempArray.size() == 1) {
            ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
            suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
            holder.tvsuggestedqty.setAdapter(suggestedadapter);


        } else {
            // The label goes in once only: a rebind finds it already in the stored list. Since it
            // goes into the map's own list, that list keeps more than one entry from then on.
            if (!suggestedtempArray.contains("multiple staff")) {
                suggestedtempArray.add(0, "multiple staff");
            }
            ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
            suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
            holder.tvsuggestedqty.setAdapter(suggestedadapter);

        }


        // This adapter replaces the one set in either branch above, so the spinner ends up showing
        // the list as it stands after the optional label insert.
        ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
        suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);


        holder.tvsuggestedqty.setAdapter(suggestedadapter);
        // Total of the suggested numbers. For example, entries "12 pcs" and "3" give 15, which
        // presets spinner position 15, showing "15". A total of 0 means there is nothing to
        // preset.
        int commanvalue = 0;

        // Sum the first number found in each suggested quantity entry
        for (int l = 0; l < suggestedtempArray.size(); l++) {
            
              String suggestedqty=suggestedtempArray.get(l);
              if(suggestedqty.equals("multiple staff")){
                 
              }else{
                  // The lazy prefix and greedy digit group keep the first run of digits, so "A 12
                  // pcs, 3 left" becomes "12". A string with no digit does not match and stays
                  // unchanged, and Integer.parseInt then throws NumberFormatException, which
                  // nothing here catches.
                  String newqty = suggestedqty.replaceFirst(".*?(\\d+).*", "$1");
                  commanvalue = commanvalue + Integer.parseInt(newqty);
              }


        }


        // This is 100, so totals from 1 to 99 have a matching entry.
        int sizeofquantity = productQuan.size();
        ArrayAdapter<String> quantityadapter = new ArrayAdapter<>(ctx, R.layout.spinner_item_select, productQuan);
        quantityadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
        holder.spnrProductQty.setAdapter(quantityadapter);

        // The quantity is preset from the suggested total only for a ticked row whose total is
        // nonzero and in the spinner, and whose quantity the user has not picked yet
        // (itemCheckedspnr). A choice the user made is never overwritten here.
        if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))] && !itemCheckedspnr[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position))))] && commanvalue != 0 && commanvalue < sizeofquantity) {
            if (!spnrselectedpos.isEmpty()) {

                // Either branch records the position under the row key and the quantity text under
                // the product id. For a total of 15 that is position 15 and "15".
                spnrselectedpos.put(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))), productQuan.indexOf(String.valueOf(commanvalue)));
                spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))), productQuan.get(commanvalue));

            } else {
                spnrselectedpos.put(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(position)))), productQuan.indexOf(String.valueOf(commanvalue)));
                spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))), productQuan.get(commanvalue));
            }
        }


        // An exception while restoring state, such as a name missing from orgalproductName, is
        // printed, and the box keeps whatever state the reused view had. The visibility step after
        // the catch still runs.
        try {
            if (spnrselectedpos.containsKey(productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position))))))) {
                holder.spnrProductQty.setSelection(((int) spnrselectedpos.get(productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position))))))));
            }

            // Rows other than the broadcast's product follow their tick flag as usual.
            // productId.indexOf(BroadcastId) is -1 once that id has left productId, so no row
            // matches then. The untick here changes only the flag and the views, not the selection
            // lists.
            if (!BroadcastId.equals("")) {
                if (productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position))))) == productId.indexOf(BroadcastId)) {
                    if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position)))))]) {
                        holder.checkBox.setChecked(false);
                        holder.spnrProductQty.setVisibility(View.INVISIBLE);
                        holder.spnrProductQty.setEnabled(false);
                        itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position)))))] = false;
                    }
                } else {
                    if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position)))))]) {
                        holder.checkBox.setChecked(true);
                        holder.spnrProductQty.setVisibility(View.VISIBLE);
                        holder.spnrProductQty.setEnabled(true);
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.spnrProductQty.setEnabled(false);
                        holder.spnrProductQty.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position)))))]) {
                    holder.checkBox.setChecked(true);
                    holder.spnrProductQty.setVisibility(View.VISIBLE);
                    holder.spnrProductQty.setEnabled(true);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.spnrProductQty.setEnabled(false);
                    holder.spnrProductQty.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Spinner visibility follows the box as finally set, including when the block above
        // failed, so a ticked row shows its quantity spinner and an unticked one hides it.
        if (holder.checkBox.isChecked()) {
            holder.spnrProductQty.setVisibility(View.VISIBLE);
            holder.spnrProductQty.setEnabled(true);
        } else {
            holder.spnrProductQty.setEnabled(false);
            holder.spnrProductQty.setVisibility(View.INVISIBLE);
        }

        // cbSelectall is a static view, and each bind replaces its listener, so the listener set
        // by the latest bind is the active one. The handler walks newalproductName, so it acts on
        // the rows shown now, after any search.
        getstafforderActivity.cbSelectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    // The lists and the quantity map are rebuilt from the shown products only, so
                    // repeating select-all adds no duplicates. Tick flags of products hidden by a
                    // search stay as they were, and spnrselectedpos is kept, with only the entries
                    // of rows whose total fits overwritten.
                    productcheckedValue.clear();
                    productcheckedValueId.clear();
                    spnrselectedQuantItems.clear();
                    isselectallchecked = cb.isChecked();

                    for (int i = 0; i < newalproductName.size(); i++) {

                        itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(i)))))] = true;

                        productcheckedValue.add(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(i))));
                        productcheckedValueId.add(productId.get(orgalproductName.indexOf(newalproductName.get(i))));

                        holder.checkBox.setChecked(itemChecked[i]);
                        if (productcheckedValueId.isEmpty()) {
                            getstafforderActivity.tvselectedprdcount.setVisibility(View.GONE);
                        } else {
                            getstafforderActivity.tvselectedprdcount.setVisibility(View.VISIBLE);
                            counttoshow = productcheckedValueId.size();
                            getstafforderActivity.tvselectedprdcount.setText(String.valueOf(counttoshow));
                        }
                        ArrayList<String> alssn = new ArrayList<String>();
                        alssn.clear();
                        ArrayList<String> suggestedtempArray = (ArrayList<String>) hashsuggestedqty.get(productId.get(orgalproductName.indexOf(newalproductName.get(i))));

                        if (suggestedtempArray.size() == 1) {
                            ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
                            suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
                            holder.tvsuggestedqty.setAdapter(suggestedadapter);


                        } else {
                            if (!suggestedtempArray.contains("multiple staff")) {
                                suggestedtempArray.add(0, "multiple staff");
                            }

                            ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
                            suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
                            holder.tvsuggestedqty.setAdapter(suggestedadapter);

                        }


                        ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
                        suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);


                        holder.tvsuggestedqty.setAdapter(suggestedadapter);

                        int totalvalue = 0;

                        for (int l = 0; l < suggestedtempArray.size(); l++) {

                            String suggestedqty=suggestedtempArray.get(l);
                            if(suggestedqty.equals("multiple staff")){

                            }else{
                                String newqty = suggestedqty.replaceFirst(".*?(\\d+).*", "$1");
                                totalvalue = totalvalue + Integer.parseInt(newqty);
                            }

                        }
                        // A zero total, or one past the spinner's entries, leaves the row without a
                        // preset quantity.
                        if(totalvalue!=0 && totalvalue<productQuan.size()){
                            // Unlike the preset in getView, this one does not consult
                            // itemCheckedspnr, so a quantity picked earlier is replaced by the
                            // suggested total whenever that total fits.
                            spnrselectedpos.put(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((i))))), productQuan.indexOf(String.valueOf(totalvalue)));
                            spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get((i)))), productQuan.get(totalvalue));
                        }


                          
                        // Called on every pass and again after the loop, so all visible rows are
                        // rebound with their new ticks and presets.
                        notifyDataSetChanged();

                    }

                } else {
                    // Only the shown products are unticked and dropped from the lists and maps.
                    // Products hidden by the current search keep their state.
                    for (int i = 0; i < newalproductName.size(); i++) {
                        holder.checkBox.setChecked(false);
                        itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((i)))))] = false;
                        productcheckedValue.remove(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(i))));
                        // remove gets the String itself, so ArrayList.remove(Object) drops the
                        // first equal entry rather than treating the argument as an index.
                        productcheckedValueId.remove(productId.get(orgalproductName.indexOf(newalproductName.get(i))));
                        spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(i))));
                        spnrselectedpos.remove((productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((i)))))));

                        if (productcheckedValueId.isEmpty()) {
                            getstafforderActivity.tvselectedprdcount.setVisibility(View.GONE);

                        } else {
                            getstafforderActivity.tvselectedprdcount.setVisibility(View.VISIBLE);
                            counttoshow = productcheckedValueId.size();
                            getstafforderActivity.tvselectedprdcount.setText(String.valueOf(counttoshow));


                        }

                        notifyDataSetChanged();

                    }

                }

                notifyDataSetChanged();
            }
        });


        // The listener closes over this bind's position, and the list and map updates below use
        // it. checkedid is read from the box's tag.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Is the view now checked?
                CheckBox cb = (CheckBox) view;
                checkedid = (Integer) view.getTag();

                // The box's direct parent must be the row root that carries the ViewHolder tag.
                // Otherwise vh is null or the cast throws.
                ViewHolder vh = (ViewHolder) ((View) view.getParent()).getTag();
                if (cb.isChecked()) {

                    vh.spnrProductQty.setVisibility(View.VISIBLE);
                    vh.spnrProductQty.setEnabled(true);
                    productcheckedValue.add(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(position))));
                    productcheckedValueId.add(productId.get(orgalproductName.indexOf(newalproductName.get(position))));
                    // The count label shows how many ids the list holds, and it is hidden when the
                    // list is empty.
                    if (productcheckedValueId.isEmpty()) {
                        getstafforderActivity.tvselectedprdcount.setVisibility(View.GONE);
                    } else {
                        getstafforderActivity.tvselectedprdcount.setVisibility(View.VISIBLE);
                        counttoshow = productcheckedValueId.size();
                        getstafforderActivity.tvselectedprdcount.setText(String.valueOf(counttoshow));
                    }
                    // The preset runs only if the row was not already flagged. The flag is set at
                    // the end of this branch, so the following notifyDataSetChanged binds the row
                    // with its preset.
                    if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position)))))]) {

                    } else {


                        ArrayList<String> alss = new ArrayList<String>();
                        alss.clear();
                        ArrayList<String> suggestedtempArray = (ArrayList<String>) hashsuggestedqty.get(productId.get(orgalproductName.indexOf(newalproductName.get(position))));

                        if (suggestedtempArray.size() == 1) {
                            ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
                            suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
                            holder.tvsuggestedqty.setAdapter(suggestedadapter);


                        } else {
                            if (!suggestedtempArray.contains("multiple staff")) {
                                suggestedtempArray.add(0, "multiple staff");
                            }

                            ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
                            suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
                            holder.tvsuggestedqty.setAdapter(suggestedadapter);

                        }


                        ArrayAdapter<String> suggestedadapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, suggestedtempArray);
                        suggestedadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);


                        holder.tvsuggestedqty.setAdapter(suggestedadapter);

                        int totalvalue = 0;

                        for (int l = 0; l < suggestedtempArray.size(); l++) {

                            String suggestedqty=suggestedtempArray.get(l);
                            if(suggestedqty.equals("multiple staff")){

                            }else{
                                String newqty = suggestedqty.replaceFirst(".*?(\\d+).*", "$1");
                                totalvalue = totalvalue + Integer.parseInt(newqty);
                            }

                        }
                        // This preset also ignores itemCheckedspnr. Since an untick removes the
                        // stored position, ticking the row again presets the suggested total
                        // again.
                        if(totalvalue!=0 && totalvalue<productQuan.size()){
                            spnrselectedpos.put(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position))))), productQuan.indexOf(String.valueOf(totalvalue)));
                            spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get((position)))), productQuan.get(totalvalue));
                        }
                          
                        
                    }

                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position)))))] = true;
                    notifyDataSetChanged();
                } else {
                    // Unticking removes the row's chosen quantity and stored position.
                    // itemCheckedspnr stays set, which only affects the getView preset, since the
                    // tick handler's own preset does not check it.
                    vh.spnrProductQty.setVisibility(View.INVISIBLE);
                    vh.spnrProductQty.setEnabled(false);
                    productcheckedValue.remove(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(position))));
                    productcheckedValueId.remove(productId.get(orgalproductName.indexOf(newalproductName.get(position))));
                    spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(position))));
                    spnrselectedpos.remove((productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))));

                    if (productcheckedValueId.isEmpty()) {
                        getstafforderActivity.tvselectedprdcount.setVisibility(View.GONE);

                    } else {
                        getstafforderActivity.tvselectedprdcount.setVisibility(View.VISIBLE);
                        counttoshow = productcheckedValueId.size();
                        getstafforderActivity.tvselectedprdcount.setText(String.valueOf(counttoshow));


                    }
                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(position)))))] = false;
                    notifyDataSetChanged();
                }

            }
        });
        // With the float overload, setTextSize takes the value in scaled pixels.
        holder.tvProductName.setTextSize(12);
        holder.tvProductName.setTextColor(Color.parseColor("#44494c"));

        if (newalproductName != null)
            holder.tvProductName.setText(newalproductName.get(position));
        else
            holder.tvProductName.setText(alProductName.get(position));


        // Android can call this for selections set in code, such as setSelection on a bind or a
        // newly set adapter, as well as for user picks. A preset restored in getView can therefore
        // pass through here too and set itemCheckedspnr.
        holder.spnrProductQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                String.valueOf(holder.spnrProductQty.getId());

                filter_keys.clear();
                // Position 0 is the "Qty" placeholder, so picking it records nothing, and any
                // earlier quantity stays in the maps.
                if (pos != 0) {
                    // This is set for any real pick, even on an unticked row. commit writes to
                    // storage before it returns.
                    edit.putBoolean("isspinnerselected", true);
                    edit.commit();


                    // Only ticked rows record a pick. An unticked row's spinner is disabled and
                    // hidden, and a selection reaching it changes only the preference above.
                    if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))]) {

                            if (!spnrselectedpos.isEmpty()) {
                                itemCheckedspnr[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))] = true;
                                // These are the values stored at the end of this method by the
                                // previous recorded pick, and both read 0 before any pick has been
                                // stored.
                                checkcount = (pref.getInt("value", 0));
                                posi = (pref.getInt("pos", 0));

                                if (checkcount == productId.indexOf((orgalproductName.indexOf(newalproductName.get((position)))))) {
                                    if (posi != pos) {
                                        itemselected.remove(productQuan.get((posi)));
                                        spnrselectedQuantItems.remove(productQuan.get((posi)));
                                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get((position)))), productQuan.get((pos)));
                                        itemselected.add(productQuan.get((pos)));
                                    } else {
                                        spnrselectedQuantItems.remove(productQuan.get((Integer) spnrselectedpos.get((productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))))));
                                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get((position)))), productQuan.get((Integer) spnrselectedpos.get((productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))))));
                                        itemselected.remove(productQuan.get((Integer) spnrselectedpos.get((productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))))));
                                        itemselected.add(productQuan.get((Integer) spnrselectedpos.get((productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))))));

                                    }

                                } else {
                                    // In either branch, the picked position's text is stored under
                                    // the product id and appended to itemselected.
                                    if (posi != pos) {
                                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get((position)))), productQuan.get(pos));
                                        selectesitemstr = productQuan.get(pos);
                                        itemselected.add(selectesitemstr);
                                    } else {
                                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get((position)))), productQuan.get(pos));
                                        selectesitemstr = productQuan.get(pos);
                                        itemselected.add(selectesitemstr);
                                    }

                                }

                            } else {
                                spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get((position)))), productQuan.get(pos));
                                selectesitemstr = productQuan.get(pos);
                                itemselected.add(selectesitemstr);
                                itemCheckedspnr[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position)))))] = true;
                            }


                            // This assigns the same list object, not a copy, so
                            // CheckproductcheckedValue follows every later tick and untick.
                            CheckproductcheckedValue = productcheckedValue;
                            // The pick is stored after the branches, so the next bind of this row
                            // restores this position.
                            spnrselectedpos.put(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get((position))))), pos);
                            // This stores the index of productId's entry at this row's shown
                            // position, together with the picked position, for the next pick to
                            // read.
                            edit.putInt("value", (productId.indexOf(productId.get(position))));
                            edit.putInt("pos", pos);
                            edit.commit();
                        

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * The "isunchecked" extra must be present, because status.equals is called on it directly.
     * "gotinfo" only rebinds, which lets getView uncheck the row whose id arrived in
     * "selectedprdId"; a broadcast without that extra ("itisdone") leaves BroadcastId empty.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        // Define the callback for what to do when data is received
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast replaces BroadcastId, so an earlier untick request stops applying
            // once any other broadcast arrives. getExtras() is called without a null check.
            String status = intent.getStringExtra("isunchecked");
            BroadcastId = intent.getExtras().getString("selectedprdId", "");


            // A status other than these two changes nothing but BroadcastId.
            if (status.equals("gotinfo")) {
                notifyDataSetChanged();

            } else if (status.equals("itisdone")) {

                // This takes the activity's list itself. Each entry's text before the first "|" is
                // taken as the product id, so "P7|x" gives "P7" and an entry without a bar is used
                // whole; split takes a regex, which is why the bar is escaped.
                ORDEREDPRODUCTID = AddToCartChemistActivity.SkuIdtosend;
                // Only this order's ids, so they pair with its Ordered_products below.
                PRODUCTIDTOREMOVE.clear();
                for (int s = 0; s < ORDEREDPRODUCTID.size(); s++) {
                    String PRODUCTNAME = ORDEREDPRODUCTID.get(s);
                    String[] arraySplitID = PRODUCTNAME.split("\\|");
                    String PRODUCTID = arraySplitID[0];
                    PRODUCTIDTOREMOVE.add(PRODUCTID);
                }
                // Ordered_products and PRODUCTIDTOREMOVE are paired by index, so they must list
                // the same products in the same order. The ordered rows also leave the shown list,
                // which after a search is the filter's own list.
                for (int i = 0; i < AddToCartChemistActivity.Ordered_products.size(); i++) {
                    alProductName.remove(AddToCartChemistActivity.Ordered_products.get(i));
                    orgalproductName.remove(AddToCartChemistActivity.Ordered_products.get(i));
                    newalproductName.remove(AddToCartChemistActivity.Ordered_products.get(i));

                    // The index is read before the removal, because afterwards it no longer points
                    // at this product. A value of -1 means the id was not listed, and nothing
                    // shifts.
                    int gone = productId.indexOf(PRODUCTIDTOREMOVE.get(i));
                    productId.remove(PRODUCTIDTOREMOVE.get(i));
                    // The tick flags and chosen spinner positions are kept by index, so those of
                    // the products after the removed one move up with them.
                    if (gone >= 0) {
                        // Example: removing index 1 from [T, F, T, T] gives [T, T, T, T]. Entries
                        // after the gap move up one, and the last slot keeps its old value.
                        System.arraycopy(itemChecked, gone + 1, itemChecked, gone, itemChecked.length - gone - 1);
                        System.arraycopy(itemCheckedspnr, gone + 1, itemCheckedspnr, gone, itemCheckedspnr.length - gone - 1);
                        HashMap<Integer, Object> moved = new HashMap<>();
                        // Example with gone = 2: keys {1, 2, 5} become {1, 4}, and the removed
                        // product's entry is dropped.
                        for (Integer k : spnrselectedpos.keySet()) {
                            if (k != gone) moved.put(k > gone ? k - 1 : k, spnrselectedpos.get(k));
                        }
                        spnrselectedpos = moved;
                    }


                }
                // Rebinds the rows so the ordered products disappear before the table rows are
                // deleted.
                notifyDataSetChanged();
                String Stringvalue = "";
                String string = "";
                // For ids A and B the loop builds "'A','B'," and the substring drops the trailing
                // comma, giving "'A','B'". The substring is recomputed on each pass, and only the
                // last result is used.
                for (int i = 0; i < PRODUCTIDTOREMOVE.size(); i++) {

                    // quotes are doubled so the id stays inside its SQL literal
                    string += "\'" + PRODUCTIDTOREMOVE.get(i).replace("'", "''") + "',";

                    Stringvalue = string.substring(0, string.length() - 1);
                }
                // Removes this order's ids from the local table.
                DBAdapter.open().execSQL("delete from gst_tbl_staff_product_master where staff_product_id in (" + Stringvalue + " );");

            }

        }
    };

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private ItemFilter mFilter = new ItemFilter();

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so the shown list is replaced, and the list notified, only on the UI thread.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint throws here. An empty one matches every name, since every string
            // contains the empty string. Both sides are lower-cased with the default locale.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // This searches alProductName, which the receiver trims after an order, so ordered
            // products stay out of later results.
            final int count = alProductName.size();
            tempItems = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if (alProductName.get(i).toLowerCase().contains(filterString)) {

                    tempItems.add(alProductName.get(i));
                }
            }
            results.values = tempItems;
            results.count = tempItems.size();

            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults resultsList) {
            // The shown list becomes the filter's new list, so newalproductName and alProductName
            // are separate objects from now on, and a change to one no longer shows in the other.
            newalproductName = (ArrayList<String>) resultsList.values;

            notifyDataSetChanged();

        }
    }

    /**
     * Holds the four views of one row, found once at inflation and stored as the row view's tag,
     * so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView tvProductName;
        Spinner spnrProductQty;
        CheckBox checkBox;
        Spinner tvsuggestedqty;
    }
}
