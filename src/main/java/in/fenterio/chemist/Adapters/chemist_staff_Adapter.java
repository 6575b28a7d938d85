/*
 * Binds a filterable list of product rows, each with a checkbox, a quantity spinner and a status
 * label, and records which products are picked and in what quantity. Each row turns its position
 * into a per-product index by looking the shown name up in the full name list and then looking up
 * that name's id in productId. That index drives the check, visibility, shading and dialog flag
 * arrays, while picked ids and quantities sit in public static lists and a map that other classes
 * can reach. A local broadcast names a product to uncheck, and the next bind of that row clears
 * it. The status text decides whether a row is shaded and needs a confirm dialog before its
 * checkbox appears.
 */
package in.fenterio.chemist.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class chemist_staff_Adapter extends BaseAdapter implements Filterable {


    Context ctx;
    ArrayList<String> alProductName = new ArrayList<>();
    ArrayList<String> productQuan = new ArrayList<>();
    SharedPreferences pref;
    HashMap<String, List<String>> ldProductName = new HashMap<String, List<String>>();
    SharedPreferences.Editor edit;
    /**
     * Indexed by the per-product index worked out in getView, not by row position. It is static
     * and is reallocated by each constructor, so a new adapter starts with every product
     * unchecked.
     */
    public static boolean[] itemChecked;
    boolean[] itemCheckedSPNR;
    public static ArrayList<String> checkedValue = new ArrayList<>();
    public static ArrayList<String> itemselected = new ArrayList<>();
    public static ArrayList<String> itemselectedFiltervalue = new ArrayList<>();
    public static ArrayList<String> alstockiestquant = new ArrayList<String>();
    String Name, check, Id;
    /**
     * Names and ids of ticked products. Ticking appends to them and unticking removes the first
     * match. The size of the id list is the count shown in the search screen's badge.
     */
    public static ArrayList<String> productcheckedValue = new ArrayList<>();
    public static ArrayList<String> productcheckedValueId = new ArrayList<>();
    public static ArrayList<String> checked = new ArrayList<>();
    int counttoshow, checkcount, posi, itemselectedStrvalue;
    /**
     * Action of the uncheck broadcast. The receiver is registered as not exported, so only this
     * app can deliver it.
     */
    public static final String ACTION_STAFF_UNCHECK = "in.globalspace.android.staffuncheck";
    public static ArrayList<String> newalproductName = new ArrayList<>();
    public static ArrayList<String> orgalproductName = new ArrayList<>();
    public static ArrayList<String> CheckproductcheckedValue = new ArrayList<>();
    public static ArrayList<String> QuantitycheckedValueId = new ArrayList<>();
    public static ArrayList<String> Quantityfilteritemselected = new ArrayList<>();
    public static ArrayList<String> getcheckedpos = new ArrayList<>();
    public static ArrayList<String> productselId = new ArrayList<>();
    public static ArrayList<String> SplittednewalproductName = new ArrayList<>();
    public static ArrayList<String> SplittednewalproductID;
    /**
     * Maps a product id to the spinner position chosen for it. Position 0 is the placeholder and
     * position n shows the text n, so the stored Integer equals the quantity; picking the entry
     * showing 5 stores 5.
     */
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<>();
    public static ArrayList<String> map_filter = new ArrayList<>();
    public static ArrayList<Integer> filter_keys = new ArrayList<>();
    int checkedid;
    /**
     * These three arrays share the per-product index. itemCheckvisibility records a Yes in the
     * confirm dialog, itemCheckedbackgroundcolor marks a row to draw with the #DADADA background,
     * and itemCheckalertdialog marks a row whose click opens the confirm dialog.
     */
    boolean[] itemCheckvisibility;
    boolean[] itemCheckedbackgroundcolor;
    boolean[] itemCheckalertdialog;
    /**
     * Product id from the last uncheck broadcast; an empty string means no uncheck is waiting.
     */
    String BroadcastId = "";
    public static ArrayList<String> productId = new ArrayList<>();
    public static ArrayList<String> stockistId = new ArrayList<>();
    public static ArrayList<String> filterStockistID = new ArrayList<>();
    /**
     * Keyed by per-product index and holding a spinner position; getView only reads entries from
     * it and removes them.
     */
    HashMap<Integer, Object> spnrselectedpos = new HashMap<Integer, Object>();
    String getpos;
    public static ArrayList<String> map_tockistID = new ArrayList<>();
    int searchcount;
    public static String selectesitemstr;
    String splitid, statustoshow = "";
    public static ArrayList<String> filter_stockistName = new ArrayList<>();
    SearchChemistActivity productsearchadapter;
    private ItemFilter mFilter = new ItemFilter();
    public static ArrayList<String> staff_status = new ArrayList<>();
    public static ArrayList<String> staff_suggesqty = new ArrayList<>();
    String checked_value = "";
    Boolean is_called = false;
    ViewHolder holder;
    List<String> tempItems;
    String splitedString="";
    /**
     * Set after the first bind so the uncheck receiver is registered once per adapter instance.
     */
    Boolean iscalled=false;
    public static String staffselectedprd="";

    public static String priority = "";

    /**
     * Stores the given lists, several into static fields, so the most recently built adapter's
     * lists are the ones every instance reads. The flag arrays are sized by alProductName, so the
     * per-product index worked out in getView must stay below that size. The static pick lists and
     * the quantity map are cleared, so each new adapter starts with nothing selected.
     */
    public chemist_staff_Adapter(Context context, ArrayList<String> alProductName, HashMap<String, List<String>> ldProductName,
                                 ArrayList<String> alStockistProductQuantity, ArrayList<String> productId, ArrayList<String> stockistId,
                                 String priority,
                                 ArrayList<String> filterStockistName, ArrayList<String> alAllProduct, ArrayList<String> staff_status,
                                 ArrayList<String> staff_suggesqty) {

        // Builds the 100 spinner entries: the placeholder Qty at position 0, then 1 to 99. A
        // spinner position therefore equals the quantity it shows.
        for (int userCounter = 0; userCounter < 100; userCounter++)
            if (userCounter == 0) {
                productQuan.add("Qty");
            } else {
                productQuan.add(String.valueOf(userCounter));
            }
        ctx = context;
        this.alProductName = alProductName;
        this.ldProductName = ldProductName;
        this.alstockiestquant = alStockistProductQuantity;
        this.productId = productId;
        this.stockistId = stockistId;
        this.priority = priority;
        // The shown list starts as the same list object as alProductName. The filter later
        // replaces it with a new list, while alProductName stays the full source that the filter
        // searches.
        this.newalproductName = alProductName;
        this.orgalproductName = alAllProduct;
        this.staff_status = staff_status;
        this.staff_suggesqty = staff_suggesqty;

        itemChecked = new boolean[alProductName.size()];
        itemCheckedSPNR = new boolean[productQuan.size()];
        itemCheckvisibility = new boolean[alProductName.size()];
        itemCheckedbackgroundcolor = new boolean[alProductName.size()];
        itemCheckalertdialog = new boolean[alProductName.size()];
        productcheckedValue.clear();
        productcheckedValueId.clear();
        spnrselectedQuantItems.clear();
        itemselected.clear();

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getCount() {
        // Counts the shown list. If that list is null, it falls back to the full list in
        // orgalproductName and keeps using it from then on.
        if (newalproductName != null) {
            return newalproductName.size();
        } else {
            newalproductName = orgalproductName;
            return newalproductName.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return newalproductName.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0. Rows are told apart by position and by the per-product index, not by this id.
        return 0;
    }

    /**
     * Binds one row. Each index chain below turns the row position into a per-product index: the
     * name at that position, its place in orgalproductName, the id at that place, then that id's
     * first place in productId. For example, with orgalproductName [A, B, C], productId [p1, p2,
     * p3] and the filter showing only B at row 0: B is at 1 and p2 is at 1, so row 0 uses index 1.
     */
    @Override
    public View getView(final int count, View convertView, final ViewGroup parent) {

        SplittednewalproductName = new ArrayList<>();
        SplittednewalproductID = new ArrayList<>();

        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        IntentFilter localIntentFilter = new IntentFilter(ACTION_STAFF_UNCHECK);
        localIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The uncheck receiver is registered on the first bind only. It feeds BroadcastId, which the
        // check-state block below reads.
        if (!iscalled) {
            ContextCompat.registerReceiver(ctx, this.SyncServiceCompleatedBroadcastReceiver, localIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            iscalled = true;
        }
        holder = null;
        // Tags and ids are set only when a row view is first inflated. A recycled view keeps the
        // index of the product it was made for, and the checkbox click handler reads that tag into
        // checkedid.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listview_product_search_chemist_adapter, parent, false);
            convertView.setTag(holder);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSearchChemistProduct);
            holder.spnrProductQty = (Spinner) convertView.findViewById(R.id.spnrProductQty);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);

            // Every child view gets the per-product index as its tag. The checkbox and spinner
            // also take it as their view id, which the spinner listener reads into spinnerId.
            holder.tvStatus.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
            holder.tvProductName.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
            holder.checkBox.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
            holder.checkBox.setId(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
            holder.spnrProductQty.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
            holder.spnrProductQty.setId(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
            // The list view itself is tagged with the index of the row most recently inflated.
            SearchChemistActivityforchemist.lvProducts.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));

            filter_keys.clear();

        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView.setTag(holder);
        }

        productQuan.size();
        // A new spinner adapter is set on every bind, which puts the selection back on the
        // placeholder. The blocks below then restore the stored quantity for this product, if one
        // is held.
        ArrayAdapter adapter4 = new ArrayAdapter(ctx, R.layout.spinner_item_select, productQuan);
        adapter4.setDropDownViewResource(R.layout.spinner_dropdown_value);
        holder.spnrProductQty.setAdapter(adapter4);

        // Once a broadcast has set BroadcastId, the matching row is unchecked and its stored
        // quantity dropped on its next bind, which then clears BroadcastId. Other rows keep
        // their check state.
        if (!BroadcastId.equals("")) {
            if (productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))) == productId.indexOf(BroadcastId)) {
                if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
                    holder.checkBox.setChecked(false);
                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;
                    spnrselectedpos.remove(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
                    spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                }
                BroadcastId = "";

            } else {
                if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
                    holder.checkBox.setChecked(true);
                    if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {
                        // The stored Integer is used directly as the position; a stored 7 selects
                        // the entry showing 7.
                        holder.spnrProductQty.setSelection(((Integer) spnrselectedQuantItems.get(productId.get(orgalproductName.indexOf(newalproductName.get(count))).toString())));
                    }
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        } else {
            // With no uncheck waiting, a checked product gets its box ticked, its spinner shown
            // and its saved quantity reselected. An unchecked product gets a hidden, disabled
            // spinner.
            if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
                holder.checkBox.setChecked(true);
                holder.spnrProductQty.setVisibility(View.VISIBLE);
                holder.spnrProductQty.setEnabled(true);
                if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {
                    holder.spnrProductQty.setSelection(((Integer) spnrselectedQuantItems.get(productId.get(orgalproductName.indexOf(newalproductName.get(count))).toString())));
                }
            } else {
                holder.checkBox.setChecked(false);
                holder.spnrProductQty.setEnabled(false);
                holder.spnrProductQty.setVisibility(View.INVISIBLE);
            }
        }

        if (spnrselectedpos.containsKey(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))))) {
            holder.spnrProductQty.setSelection(((Integer) spnrselectedpos.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))))));
        }

        // Sets spinner visibility from the checkbox state just applied, so it overrides the
        // choices made above. This includes the uncheck path, which does not set visibility
        // itself.
        if (holder.checkBox.isChecked()) {
            holder.spnrProductQty.setVisibility(View.VISIBLE);
            holder.spnrProductQty.setEnabled(true);
        } else {
            holder.spnrProductQty.setEnabled(false);
            holder.spnrProductQty.setVisibility(View.INVISIBLE);
        }

        // These flags are read before the status block further down sets them, so a flag changed
        // there only takes effect on the row's next bind. That is why the Yes handler in the
        // status block calls notifyDataSetChanged.
        if (itemCheckedbackgroundcolor[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
            // A shaded row keeps its checkbox hidden until the user answers Yes in its confirm
            // dialog. An unshaded row is re-enabled with its checkbox shown.
            convertView.setBackgroundColor(Color.parseColor("#DADADA"));
            if (itemCheckvisibility[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        } else {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            convertView.setEnabled(true);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.spnrProductQty.setEnabled(true);
        }

        // Rows flagged for the dialog get a click handler that shows the status and suggested
        // quantity at this index and asks for confirmation. Other rows get their click handler
        // removed, because a recycled view could still carry one from another product.
        if (itemCheckalertdialog[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setMessage("Status:" + staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))))
                            + "\nSuggested Quantity is:" + staff_suggesqty.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))))
                            + "\nStatus:Do you still want to order this product");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Yes records the confirmation in itemCheckvisibility, so
                                    // later binds keep the checkbox visible even on a shaded row.
                                    itemCheckvisibility[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = true;
                                    holder.checkBox.setVisibility(View.VISIBLE);
                                    dialog.cancel();
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }

        // cb.isChecked() already holds the state after the tap. The holder is found from the tag
        // of the checkbox's grandparent, so the checkbox must sit two levels below the row root
        // that carries the tag.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final CheckBox cb = (CheckBox) v;
                checkedid = (int) v.getTag();
                final ViewHolder holder = (ViewHolder) ((View) v.getParent().getParent()).getTag();

                if (cb.isChecked()) {
                    holder.spnrProductQty.setVisibility(View.VISIBLE);
                    holder.spnrProductQty.setEnabled(true);
                    // The name and id are appended to the static pick lists, and the badge shows
                    // how many ids are held; ticking two products shows 2.
                    productcheckedValue.add(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(count))));
                    productcheckedValueId.add(productId.get(orgalproductName.indexOf(newalproductName.get(count))));

                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = true;
                    if (productcheckedValueId.isEmpty()) {
                        SearchChemistActivityforchemist.txtprdcount.setVisibility(View.GONE);
                    } else {
                        SearchChemistActivityforchemist.txtprdcount.setVisibility(View.VISIBLE);
                        counttoshow = productcheckedValueId.size();
                        SearchChemistActivityforchemist.txtprdcount.setText(String.valueOf(counttoshow));
                    }
                } else {
                    holder.spnrProductQty.setVisibility(View.INVISIBLE);
                    holder.spnrProductQty.setEnabled(false);
                    // Unchecking removes the first matching name and id and drops the stored
                    // quantity. It then refreshes the list so the row rebinds with its spinner
                    // reset, and it hides the badge once no ids remain.
                    productcheckedValue.remove(orgalproductName.get(orgalproductName.indexOf(newalproductName.get(count))));
                    productcheckedValueId.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                    check = productId.get(orgalproductName.indexOf(newalproductName.get(count)));

                    if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {
                        spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                        notifyDataSetChanged();
                    }

                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;
                    if (productcheckedValueId.isEmpty()) {
                        SearchChemistActivityforchemist.txtprdcount.setVisibility(View.GONE);
                    } else {
                        SearchChemistActivityforchemist.txtprdcount.setVisibility(View.VISIBLE);
                        counttoshow = productcheckedValueId.size();
                        SearchChemistActivityforchemist.txtprdcount.setText(String.valueOf(counttoshow));
                    }
                }
            }
        });

        holder.tvProductName.setTextSize(12);
        holder.tvProductName.setTextColor(Color.parseColor("#44494c"));

        if (newalproductName != null) {
            holder.tvProductName.setText(newalproductName.get(count));
        }

        // The status string at the same index decides the status text and the flags. Any exception
        // thrown while reading it, such as an index past a list's end, is printed, and binding
        // goes on to the spinner listener.
        try {
            if (staff_status != null) {
                if (staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))).contains("LAST_DELIVERED_ON")) {
                    statustoshow = staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
                    // A LAST_DELIVERED_ON status is split on the pipe character and only the
                    // second part is shown; LAST_DELIVERED_ON|x shows x. A status without a pipe
                    // throws here, and the exception is caught below.
                    String[] splited = statustoshow.split("\\|");
                    String date = splited[1].toString();
                    holder.tvStatus.setText(date);
                    // Delivered and Not Order rows are unshaded and open no dialog.
                    itemCheckedbackgroundcolor[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;
                    itemCheckalertdialog[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;
                } else if (staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))).contains("Not Order")) {
                    holder.tvStatus.setText(staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))));
                    itemCheckedbackgroundcolor[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;
                    itemCheckalertdialog[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;


                } else {
                // For any detectcompany value other than 3, 4 or 5, a row with another status is
                // shaded, with its checkbox hidden until confirmed. For those three values, the
                // suggested quantity is shown as the status text instead.
                if (!SearchChemistActivityforchemist.detectcompany.equals("3") && !SearchChemistActivityforchemist.detectcompany.equals("4") && !SearchChemistActivityforchemist.detectcompany.equals("5")) {
                    if (!itemCheckvisibility[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
                        convertView.setBackgroundColor(Color.parseColor("#DADADA"));
                        holder.checkBox.setVisibility(View.INVISIBLE);
                    } else {
                        holder.checkBox.setVisibility(View.VISIBLE);
                    }

                    // Pending statuses from either side show Pending, and an APPROVED status shows
                    // Approved. Both set the shading and dialog flags and attach the dialog during
                    // this bind, because the flags above were already read.
                    if (staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))).contains("PENDING_IN_STAFF_BOOK")||staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))).contains("PENDING_IN_STK_SIDE")||staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))).contains("APPROVED")) {
                        if (staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))).contains("PENDING_IN_STAFF_BOOK")||staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))).contains("PENDING_IN_STK_SIDE")) {
                            String pendingStatus = staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
                            holder.tvStatus.setText("Pending");
                        }  else {
                            holder.tvStatus.setText("Approved");
                        }
                        itemCheckedbackgroundcolor[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = true;
                        itemCheckalertdialog[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = true;

                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                builder.setMessage("Status:" + staff_status.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))))
                                        + "\nSuggested Quantity is:" + staff_suggesqty.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))))
                                        + "\nStatus:Do you still want to order this product");
                                builder.setCancelable(true);
                                builder.setPositiveButton(
                                        "Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Yes marks the row as confirmed and calls
                                                // notifyDataSetChanged, so rows rebind and this row
                                                // shows its checkbox. No records the row as
                                                // unconfirmed, which keeps its checkbox hidden on
                                                // the next bind.
                                                itemCheckedbackgroundcolor[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = true;
                                                itemCheckvisibility[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = true;
                                                holder.checkBox.setVisibility(View.VISIBLE);
                                                notifyDataSetChanged();
                                                dialog.cancel();
                                            }
                                        });
                                builder.setNegativeButton(
                                        "No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                itemCheckvisibility[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                        });

                    }
                }
                else{
                    holder.tvStatus.setText(staff_suggesqty.get(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))));
                }
            }
        }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Position 0 is the placeholder and is ignored, so landing on it leaves a stored quantity
        // in place. Any other position replaces the value stored for this product id; the remove
        // followed by put ends the same as a plain put.
        holder.spnrProductQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String spinnerId = String.valueOf(holder.spnrProductQty.getId());
                filter_keys.clear();

                if (position != 0) {

                    if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {
                        spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(count))), position);
                    } else {
                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(count))), position);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return convertView;
    }


    /**
     * Handles the uncheck broadcast. The selectedprdId extra is stored in BroadcastId whatever the
     * flag says, but the list is refreshed only when isunchecked is gotinfo. Without a refresh,
     * the stored id waits until that row is next bound.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
            String valu = paramAnonymousIntent.getStringExtra("isunchecked");
            BroadcastId = paramAnonymousIntent.getStringExtra("selectedprdId");
            if (valu.equals("gotinfo")) {
                notifyDataSetChanged();
            }
        }
    };


    /**
     * Views of one row, kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        CheckBox checkBox;
        TextView tvProductName, tvStatus;
        Button btnsubmit;
        Spinner spnrProductQty;
    }

    /**
     * Filters by a case-insensitive substring match against the full alProductName list and keeps
     * its order; an empty constraint matches every name. Filter runs performFiltering on a worker
     * thread and publishResults on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            int count = alProductName.size();
            tempItems = new ArrayList<String>(count);
            for (int i = 0; i < count; i++) {
                if (alProductName.get(i).toLowerCase().contains(filterString)) {
                    tempItems.add(alProductName.get(i));
                }
            }
            results.values = tempItems;
            results.count = tempItems.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list is replaced by the matches, so row positions now index that list,
            // while the lookup through orgalproductName still finds each product's index.
            // Filtering for b over [Ab, Bc, Cd] shows Ab and Bc.
            newalproductName = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }

    }


}
