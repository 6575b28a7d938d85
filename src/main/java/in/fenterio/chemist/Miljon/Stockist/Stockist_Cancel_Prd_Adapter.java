/*
 * Lists one order's products for a stockist in a RecyclerView, lets the user tick products and
 * pick a quantity for each, and turns the ticked set into cancel or approve request strings.
 * onBindViewHolder attaches the listeners of the buttons, select-all checkbox, calendar icon and
 * delivery-person spinner that belong to Postponeorderactivitystk, so the installed listeners are
 * those of the last bound row. The selection is kept in several parallel lists that every add and
 * remove must change together, plus itemChecked per row and spnrselectedQuantItems mapping each
 * sku id to its chosen quantity. Many of these lists are static, and the constructor points them
 * at the caller's own list objects, so removals here also change the caller's data. Results arrive
 * as broadcasts on ACTION_POSPONE_PRODUCT_ORD_ADAPTER; the receiver is registered on the first
 * bind and is released only through myOnDestroy.
 */
package in.fenterio.chemist.Miljon.Stockist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.DatepickerData.DatePickerDialog;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.Postponeorderactivitystk;
import in.fenterio.chemist.R;
import in.fenterio.chemist.dialogueboxforincheckproducts;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as the date listener for the calendar dialog it opens; the time callback required by
 * the second interface does nothing.
 */
public class Stockist_Cancel_Prd_Adapter extends
        RecyclerView.Adapter<Stockist_Cancel_Prd_Adapter.ViewHolder> implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Action the result receiver filters on; the filter also adds the default category, so a
     * broadcast must carry that category to be delivered.
     */
    public static final String ACTION_POSPONE_PRODUCT_ORD_ADAPTER = "in.globalspace.android.Getpostponeproduct_Adapter";
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    public static ArrayList<String> Checked_product_name = new ArrayList<String>();
    public static ArrayList<String> Postpone_ordered_product_tax_id = new ArrayList<String>();
    public static ArrayList<String> Postpone_ordered_product_tax_value = new ArrayList<String>();
    /**
     * Sku id per row. The row index ties it to the same index in the name, availability, quantity,
     * price and tax lists, and the sku id is the key of spnrselectedQuantItems.
     */
    public static ArrayList<String> Order_sku_id = new ArrayList<String>();
    public static ArrayList<String> Ordered_products_idArr = new ArrayList<String>();
    public static ArrayList<String> sku_id_quantity = new ArrayList<String>();
    public static ArrayList<String> session_h_id = new ArrayList<String>();
    /**
     * Available units per row as integer text; subtracting this from the chosen quantity decides
     * whether a row may be ticked.
     */
    public static ArrayList<String> units_available = new ArrayList<String>();
    public static ArrayList<String> Ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> ordered_product_total_price = new ArrayList<String>();
    public static ArrayList<String> ordered_product_ord_qty = new ArrayList<String>();
    public static ArrayList<String> Ordered_sku_id = new ArrayList<String>();
    /**
     * Names of ticked rows. Together with Checked_ordered_sku_id, selectedAvailQty,
     * selectedOrderQty, Checked_order_sku_withquant, checkedOrderQty and checkedtaxvalue it forms
     * one record per ticked product, so an entry has to be added to or removed from all of them at
     * once to keep them aligned.
     */
    public static ArrayList<String> Checked_ordered_product_name = new ArrayList<String>();
    public static String CancelAllorder;
    /**
     * Cancel request JSON written by the cancel button; within this class it is only written,
     * never read.
     */
    public static String Cancelorder;
    public static Spinner spnrAssignPerson;
    /**
     * Maps sku id to the chosen spinner position, stored as an Integer. Because productQuan lists
     * "0" to "199" in order, the position equals the quantity. The map is static, which is why the
     * constructor clears it.
     */
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
    public static String dATE = "";
    /**
     * Delivery date as year-month-day text from onDateSet; every row displays it, and approve
     * refuses to go on while it is empty.
     */
    public static String DateString = "";
    /**
     * Approve request JSON built by getChecedValue; in the partial-approve case it is handed to
     * dialogueboxforincheckproducts as the "JSON" extra.
     */
    public static String Json = "";
    String Assign_person;
    String StrDay;
    String Strmonth;
    ArrayList<String> DeliveryDate;
    HashMap<String, String> assignPersonMap = new HashMap<String, String>();
    HashMap<String, String> DeliverydateMap = new HashMap<String, String>();
    ViewHolder holderchild;
    ArrayList<String> assignPerson;
    String remaining = "";
    String check_flag = "";
    ArrayList<String> total_selected_order_qty = new ArrayList<String>();
    ArrayList<String> selectedOrderDelivery = new ArrayList<String>();
    int counts;
    String Qty = "";
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Ticked state per row index, sized once in the constructor from the product count; later row
     * removals leave its length unchanged.
     */
    boolean[] itemChecked;
    ViewHolder holder;
    String User_ID = "";
    String seldate = "";
    String chemordId = "";
    String sign_in_check;
    String Org_Id;
    /**
     * etDeliverDateString mirrors DateString; etselectedAssignPersonString holds the chosen
     * delivery person's ID, which the approve JSON sends as Assigned_personId.
     */
    String etDeliverDateString = null,
            etselectedAssignPersonString;
    double toatlprdprice;
    String checker = "";
    FragmentManager fm;
    ArrayList<String> checkedOrderQty = new ArrayList<String>();
    ArrayList<String> checkedtaxvalue = new ArrayList<String>();
    /**
     * Shortfalls of rows whose chosen quantity exceeds availability, gathered during a partial
     * approve only for their count.
     */
    ArrayList<Integer> disableprd = new ArrayList<Integer>();
    ArrayList<String> selectedRemainQty = new ArrayList<String>();
    ArrayList<String> selectedAvailQty = new ArrayList<String>();
    ArrayList<String> selectedOrderQty = new ArrayList<String>();
    ArrayList<String> selectedProduct = new ArrayList<String>();
    ArrayList<String> delivery_person_name = new ArrayList<String>(),
            delivery_person_ID = new ArrayList<String>();
    ArrayList<String> selectedFilterAvailQty = new ArrayList<String>();
    ArrayList<String> selectedFilterOrderQty = new ArrayList<String>();
    ArrayList<String> Checked_ordered_sku_id = new ArrayList<String>();
    ArrayList<String> enteredQuantity = new ArrayList<String>();
    ArrayList<String> assignPersonList = new ArrayList<String>();
    ArrayList<String> selectedFilterRemainQty = new ArrayList<String>();
    ArrayList<String> selectedFilterProduct = new ArrayList<String>();
    ArrayList<String> selectedSkuID = new ArrayList<String>();
    ArrayList<String> selectedFilterSkuid = new ArrayList<String>();
    ArrayList<String> selectedFilterChecked_orderedskuwithquant = new ArrayList<String>();
    /**
     * selectedCb holds ticked row positions as text such as "3"; getChecedValue scans it by
     * position to compute remaining quantities. productQuan backs every quantity spinner.
     */
    ArrayList<String> selectedprdlessthan = new ArrayList<String>(),
            productQuan = new ArrayList<String>(),
            selectedCb = new ArrayList<String>();
    /**
     * Chosen quantity minus available units; a positive value means more is ordered than is in
     * stock, e.g. 8 chosen with 5 available gives 3.
     */
    int subtractedvalue;
    String Assign_deliverydate = "";
    String flag = "";
    private List<String> _listDataCode;
    /**
     * Name of the chosen delivery person, shown in every row and checked for emptiness before
     * approval.
     */
    String etselectedAssignPersonStringName = "";
    String positionselectDate = "";
    ArrayList<String> ordered_product_skuid_with_quant = new ArrayList<String>();
    ArrayList<String> Checked_order_sku_withquant = new ArrayList<String>();
    /**
     * Receives one entry per adapter in the constructor; getChecedValue reads it into Org_Id.
     */
    ArrayList<String> ordered_org_ID = new ArrayList<String>();
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<String>();
    HashMap<String, Object> mapApproveSelected = new HashMap<String, Object>(),
            mapApproveDetal = new HashMap<String, Object>();
    String chemName;
    /**
     * onBindViewHolder runs once per row, so this flag keeps the receiver from being registered
     * more than once; myOnDestroy resets it.
     */
    private boolean receiverRegistered = false;
    /**
     * receiver/listener for Order approved and order cancelled sync events
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        // Acts on two values of the ISordersubmitted extra; any other value changes nothing.
        @Override
        public void onReceive(Context c, Intent i) {
            String intentdata = i.getStringExtra("ISordersubmitted");

            // Approval succeeded: the screen closes, listeners of SyncPOSTEXPstk are told the
            // whole order is approved, and the selection lists are emptied for the next use.
            if (intentdata.equals("succ_order_approved")) {
                Postponeorderactivitystk.act.finish();

                Postponeorderactivitystk.progress.dismiss();
                // The dialog activity's fields are touched inside a try so that any exception
                // there is printed and the broadcast and clears below still run.
                try {
                    dialogueboxforincheckproducts.progress.dismiss();
                    dialogueboxforincheckproducts.act.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same broadcast the full-cancel branch sends, carrying "all_order_approved" so
                // the receiving screen refreshes.
                Intent n = new Intent();
                n.setAction("in.globalspace.android.SyncPOSTEXPstk");
                n.addCategory(Intent.CATEGORY_DEFAULT);
                n.putExtra("ISordersubmitted", "all_order_approved");
                ctx.sendBroadcast(n);

                // These lists are static or outlive the request, so they are emptied to stop stale
                // selections reaching the next request.
                Checked_ordered_sku_id.clear();
                total_selected_order_qty.clear();
                selectedOrderQty.clear();
                selectedAvailQty.clear();
                Checked_ordered_product_name.clear();
                selectedCb.clear();
                Checked_order_sku_withquant.clear();


            } else if (intentdata.equals("ordercancelled")) {

                Toast.makeText(ctx, "Order Cancelled Successfully",
                        Toast.LENGTH_SHORT).show();

                // When every product of the order was ticked, the cancel removed the whole order,
                // so the screen closes and the same broadcast as a full approval is sent.
                if (Checked_ordered_sku_id.size() == Order_sku_id.size()) {
                    Postponeorderactivitystk.act.finish();


                    Postponeorderactivitystk.progress.dismiss();
                    Intent n = new Intent();
                    n.setAction("in.globalspace.android.SyncPOSTEXPstk");
                    n.addCategory(Intent.CATEGORY_DEFAULT);
                    n.putExtra("ISordersubmitted", "all_order_approved");
                    ctx.sendBroadcast(n);

                } else {
                    Postponeorderactivitystk.progress.dismiss();
                    // drop the cancelled products from the shown lists
                    for (int i1 = 0; i1 < Checked_ordered_sku_id.size(); i1++) {
                        // The index is looked up for each sku because every removal shifts the
                        // rows after it; a sku that is no longer present is skipped.
                        int idx = Order_sku_id.indexOf(Checked_ordered_sku_id.get(i1));
                        if (idx < 0) {
                            continue;
                        }
                        // The same index is removed from every parallel list so the rows stay
                        // aligned. These are the caller's list objects, so the caller sees the
                        // shorter order too, and getItemCount follows the name list.
                        Order_sku_id.remove(idx);
                        units_available.remove(idx);
                        ordered_product_ord_qty.remove(idx);
                        Ordered_product_name.remove(idx);
                        ordered_product_skuid_with_quant.remove(idx);
                        Ordered_ordl.remove(idx);
                        ordered_product_price.remove(idx);
                        ordered_product_total_price.remove(idx);
                        Postpone_ordered_product_tax_id.remove(idx);
                        Postpone_ordered_product_tax_value.remove(idx);

                    }

                    // itemChecked is indexed by position and positions have shifted after the
                    // removals, so every remaining row is unticked rather than keeping a tick that
                    // now points at another product.
                    for (int i1 = 0; i1 < Ordered_product_name.size(); i1++) {
                        itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(i1))] = false;
                    }
                    Postponeorderactivitystk.checkboxselect.setChecked(false);
                    notifyDataSetChanged();
                }
                // Runs for both cancel outcomes, leaving no ticked record once the request is
                // done.
                Checked_ordered_sku_id.clear();
                total_selected_order_qty.clear();
                selectedOrderQty.clear();
                selectedAvailQty.clear();
                Checked_ordered_product_name.clear();
                selectedCb.clear();
                Checked_order_sku_withquant.clear();
            }
        }
    };

    /**
     * Stores the caller's lists by reference, several into static fields shared by every instance.
     * Each row reads all of these lists at its own index, so they must have equal length.
     */
    public Stockist_Cancel_Prd_Adapter(
                                       Context c, ArrayList<String> order_sku_id,
                                       ArrayList<String> ordered_product_name,
                                       ArrayList<String> order_product_id,
                                       ArrayList<String> unit_available,
                                       ArrayList<String> order_product_quantity,
                                       ArrayList<String> order_product_price,
                                       ArrayList<String> order_product_total_price,
                                       FragmentManager f,
                                       ArrayList<String> delivery_person_name,
                                       ArrayList<String> delivery_person_ID,
                                       ArrayList<String> ordered_product_skuid_with_quant,
                                       ArrayList<String> Postpone_ordered_product_tax_id,
                                       ArrayList<String> Postpone_ordered_product_tax_value) {

        ctx = c;
        Ordered_product_name = ordered_product_name;
        Order_sku_id = order_sku_id;
        Ordered_ordl = order_product_id;
        units_available = unit_available;
        ordered_product_ord_qty = order_product_quantity;
        ordered_product_price = order_product_price;
        ordered_product_total_price = order_product_total_price;
        Stockist_Cancel_Prd_Adapter.Postpone_ordered_product_tax_id = Postpone_ordered_product_tax_id;
        Stockist_Cancel_Prd_Adapter.Postpone_ordered_product_tax_value = Postpone_ordered_product_tax_value;
        this.delivery_person_name = delivery_person_name;
        this.delivery_person_ID = delivery_person_ID;
        this.ordered_product_skuid_with_quant = ordered_product_skuid_with_quant;
        this.fm = f;
        // The tapped order's chemist, whose organisation the approve request names.
        ordered_org_ID.add(Stockist_Cancel_Expandable_listview.organisatin_id);
        // Sized from the product count at construction; each slot starts unticked.
        itemChecked = new boolean[ordered_product_name.size()];

        // Fills productQuan with "0" to "199", so a spinner position is the quantity itself, e.g.
        // position 7 shows "7".
        for (int i = 0; i < 200; i++) {
            productQuan.add(String.valueOf(i));

        }
        // Cleared because the static map would otherwise carry quantities from an earlier order
        // into this one.
        spnrselectedQuantItems.clear();
    }

    @Override
    public int getItemCount() {
        // Row count follows the name list, so the receiver's removals shrink what is shown.
        return Ordered_product_name.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView adds the view itself.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.postponechildofchild, parent, false);
        return new ViewHolder(v);
    }

    /**
     * ViewHolder for a product row
     */

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one product row; only the fields looked up in the constructor below are filled.
         */
        TextView tvProductName, etprice, ettax, ettotal;
        TextView etAvlQty;
        Button btnPostpone;
        TextView etAssignName;
        TextView tvDeliveryDate;
        CheckBox cbPending;
        Spinner etOrderQty;
        LinearLayout linear, Layout;

        TextView spnrqty, spnr;
        ImageView cbAddToCart;

        Button Order;
        Button btnApprove;

        public ViewHolder(View v) {
            super(v);

            tvDeliveryDate = (TextView) v.findViewById(R.id.tvDeliveryDate);
            Layout = (LinearLayout) v.findViewById(R.id.llIdtext);
            etOrderQty = (Spinner) v.findViewById(R.id.etOrderQty);
            tvProductName = (TextView) v.findViewById(R.id.tvProductName);
            ImageView Imagecal = (ImageView) v.findViewById(R.id.Imagecal);
            etAvlQty = (TextView) v.findViewById(R.id.etAvlQty);
            etAssignName = (TextView) v.findViewById(R.id.etAssignName);
            ettax = (TextView) v.findViewById(R.id.ettax);
            ettotal = (TextView) v.findViewById(R.id.etttlQty);
            etprice = (TextView) v.findViewById(R.id.etprice);
            cbPending = (CheckBox) v.findViewById(R.id.cbPending);
            etOrderQty.setFocusable(false);
            etOrderQty.setClickable(false);

        }

    }

    /**
     * Fills one row and, on each call, rewires the activity-level controls. The position is
     * captured as count by every listener made here, so a row's listeners act on the data at that
     * index.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewhold, final int count) {

        // Preferences are reopened on each bind; the editor is used by the listeners to record
        // which steps the user has taken.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        IntentFilter SyncServiceCompleatedFilter = new IntentFilter(
                ACTION_POSPONE_PRODUCT_ORD_ADAPTER);
        SyncServiceCompleatedFilter.addCategory(Intent.CATEGORY_DEFAULT);

        final ArrayList<String> list = new ArrayList<String>();
        list.clear();
        User_ID = pref.getString("user_id_signin", "");

        // Registered once on the first bind; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps from reaching it.
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, SyncServiceCompleatedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        Calendar Ccal = Calendar.getInstance();
        // A new date dialog is made on every bind, and the calendar-icon listener captures the one
        // from the last bound row.
        final DatePickerDialog Dpdialog = DatePickerDialog.newInstance(this,
                Ccal.get(Calendar.YEAR), Ccal.get(Calendar.MONTH),
                Ccal.get(Calendar.DAY_OF_MONTH));
        TimePickerDialog.newInstance(this, Ccal.get(Calendar.HOUR_OF_DAY),
                Ccal.get(Calendar.MINUTE), false, false);
        DeliveryDate = new ArrayList<String>();

        assignPerson = new ArrayList<String>();


        try {

            for (int i = 0; i < 1; i++) {

                // Tags the row views and the activity's approve and cancel buttons with this
                // position; the activity buttons end up carrying the last bound position.
                viewhold.tvProductName.setTag(Integer.valueOf(count));
                Postponeorderactivitystk.btnApprove.setTag(Integer
                        .valueOf(count));
                Postponeorderactivitystk.btncancel.setTag(Integer.valueOf(count));
                viewhold.etOrderQty.setTag(Integer.valueOf(count));
                viewhold.cbPending.setTag(Integer.valueOf(count));

                viewhold.ettax.setTag(Integer.valueOf(count));
                viewhold.ettotal.setTag(Integer.valueOf(count));
                viewhold.etprice.setTag(Integer.valueOf(count));

                try {

                    viewhold.tvProductName.setText(Ordered_product_name
                            .get(count));
                    viewhold.etAvlQty.setText(units_available.get(count));
                    // Every row shows the same delivery date and person because each lives in a
                    // single field; a new choice calls notifyDataSetChanged to repaint all rows.
                    viewhold.tvDeliveryDate.setText(DateString);
                    viewhold.etAssignName.setText(etselectedAssignPersonStringName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The tax value is shown as a parsed double, so "12" appears as "12.0".
                double TotalTaxvalue = Double
                        .parseDouble(Postpone_ordered_product_tax_value
                                .get(count));
                viewhold.ettax.setText(String.valueOf(TotalTaxvalue));

                toatlprdprice = Double.valueOf(ordered_product_price.get(count));
                DecimalFormat decim = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                // Rounds to at most two decimals, so 12.3456 shows as 12.35.
                toatlprdprice = Double.valueOf(decim.format(toatlprdprice));
                viewhold.etprice.setText(String.valueOf(toatlprdprice));

                // The ordered quantity becomes this row's starting spinner value when its sku has
                // no entry yet.
                Qty = ordered_product_ord_qty.get(count);
                list.add(Qty);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
                        R.layout.spinner_item_select, list);

                adapter.setDropDownViewResource(R.layout.spinner_dropdown_value);

                viewhold.etOrderQty.setAdapter(adapter);

                ArrayAdapter<String> adapter22 = new ArrayAdapter<String>(ctx,
                        R.layout.spinner_item_select, productQuan);

                adapter22
                        .setDropDownViewResource(R.layout.spinner_dropdown_value);

                // The spinner ends up showing productQuan, replacing the one-item adapter set just
                // above.
                viewhold.etOrderQty.setAdapter(adapter22);

                // On the first bind of a sku, String.valueOf of a missing entry yields "null", so
                // the ordered quantity's position is stored: an ordered quantity of "12" stores
                // 12, while a value outside "0" to "199" stores -1.
                if (String
                        .valueOf(spnrselectedQuantItems
                                .get(Order_sku_id.get(count))) == "null") {
                    spnrselectedQuantItems.put(Order_sku_id.get(count),
                            productQuan.indexOf(String.valueOf(Qty)));
                } else {
                    if (spnrselectedQuantItems.get(Order_sku_id.get(count)) == Qty) {
                        spnrselectedQuantItems.put(Order_sku_id.get(count),
                                productQuan.indexOf(String.valueOf(Qty)));
                    }
                }

                // Restores the stored quantity so a recycled view shows this sku's value instead
                // of that of the row it last held.
                if (spnrselectedQuantItems.containsKey(Order_sku_id.get(count))) {
                    viewhold.etOrderQty
                            .setSelection((Integer) spnrselectedQuantItems
                                    .get(Order_sku_id.get(count)));
                }

                try {
                    // Unit price plus tax times quantity: price 100 and tax 12 give 100 * 12 / 100
                    // + 100 = 112 per unit, and quantity 3 gives 336, which "#.00" formats as
                    // "336.00" and the view shows as "336.0".
                    double TotalTaxvalueDou = Double
                            .parseDouble(ordered_product_price.get(count))
                            * Double.parseDouble(Postpone_ordered_product_tax_value
                            .get(count))
                            / 100
                            + Double.parseDouble(ordered_product_price
                            .get(count));
                    double value_of_selitem = Double
                            .parseDouble(String.valueOf(spnrselectedQuantItems
                                    .get(Order_sku_id.get(count))));
                    double TotalPrice = 0.00;
                    TotalPrice = TotalPrice + (TotalTaxvalueDou * value_of_selitem);
                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

                    TotalPrice = Double.valueOf(df.format(TotalPrice));
                    viewhold.ettotal.setText(String.valueOf(TotalPrice));

                } catch (NumberFormatException e) {

                    e.printStackTrace();
                }

                // Keeps the map, the row total and the row's tick state in step with the chosen
                // quantity.
                viewhold.etOrderQty
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int pos, long arg3) {

                                // Position 0, quantity zero, is ignored, so the map keeps the
                                // earlier quantity and the total is not recomputed.
                                if (pos != 0) {
                                    if (spnrselectedQuantItems
                                            .containsKey(Order_sku_id.get(count))) {
                                        spnrselectedQuantItems
                                                .remove(Order_sku_id.get(count));
                                        spnrselectedQuantItems.put(
                                                Order_sku_id.get(count), pos);
                                    } else {
                                        spnrselectedQuantItems.put(
                                                Order_sku_id.get(count), pos);
                                    }
                                    // A tax value given as the text "null" shows the bare unit
                                    // price, with no tax and no quantity applied.
                                    if (Postpone_ordered_product_tax_value.get(count).equals("null")) {
                                        viewhold.ettotal.setText(ordered_product_price.get(count));
                                    } else {
                                        double TotalTaxvalueDou = Double
                                                .parseDouble(ordered_product_price
                                                        .get(count))
                                                * Double.parseDouble(Postpone_ordered_product_tax_value
                                                .get(count))
                                                / 100
                                                + Double.parseDouble(ordered_product_price
                                                .get(count));
                                        double value_of_selitem = Double
                                                .parseDouble(String
                                                        .valueOf(spnrselectedQuantItems
                                                                .get(Order_sku_id
                                                                        .get(count))));

                                        double TotalPrice = 0.00;
                                        TotalPrice = TotalPrice
                                                + (TotalTaxvalueDou * value_of_selitem);

                                        // This path rounds with "#.##", so the total shows at most
                                        // two decimals, e.g. 336.456 becomes 336.46.
                                        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

                                        TotalPrice = Double
                                                .valueOf(df.format(TotalPrice));
                                        viewhold.ettotal.setText(String
                                                .valueOf(TotalPrice));
                                    }
                                    // Positive when more is chosen than is available, e.g. 8
                                    // chosen with 5 available gives 3, which disables the tick.
                                    subtractedvalue = (Integer) spnrselectedQuantItems
                                            .get(Order_sku_id.get(count))
                                            - Integer.parseInt(units_available
                                            .get(count));

                                    // ordered more than available: product cannot be selected
                                    if (subtractedvalue > 0) {
                                        viewhold.cbPending.setEnabled(false);

                                        // If the row was ticked, it is unticked and its record is
                                        // removed at its index in Checked_ordered_sku_id from each
                                        // parallel list, so all of them lose the same entry.
                                        if (itemChecked[Ordered_product_name
                                                .indexOf(Ordered_product_name
                                                        .get(count))] == true) {
                                            viewhold.cbPending.setChecked(false);
                                            int selIdx = Checked_ordered_sku_id
                                                    .indexOf(Order_sku_id
                                                            .get(count));
                                            if (selIdx >= 0) {
                                                Checked_ordered_product_name.remove(selIdx);
                                                Checked_ordered_sku_id.remove(selIdx);
                                                selectedAvailQty.remove(selIdx);
                                                selectedOrderQty.remove(selIdx);
                                                Checked_order_sku_withquant.remove(selIdx);
                                                checkedOrderQty.remove(selIdx);
                                                checkedtaxvalue.remove(selIdx);
                                            }
                                            // remove with a String argument removes by value, not
                                            // by index, so for row 3 the entry "3" is the one
                                            // taken out of selectedCb.
                                            Checked_product_name
                                                    .remove(Ordered_product_name
                                                            .get(count));
                                            selectedCb.remove(String
                                                    .valueOf(count));
                                            itemChecked[Ordered_product_name
                                                    .indexOf(Ordered_product_name
                                                            .get(count))] = false;
                                        }

                                    } else {
                                        // Within stock, the row may be ticked again, and if it is
                                        // already ticked its recorded order quantity becomes the
                                        // newly chosen position.
                                        viewhold.cbPending.setEnabled(true);
                                        try {
                                            int selIdx = Checked_ordered_sku_id
                                                    .indexOf(Order_sku_id.get(count));
                                            if (selIdx >= 0) {
                                                selectedOrderQty.set(selIdx,
                                                        String.valueOf(spnrselectedQuantItems
                                                                .get(Order_sku_id
                                                                        .get(count))));
                                            }

                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    }

                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                // At bind time the tick is disabled when the chosen quantity is at least the
                // available amount, e.g. 5 chosen with 5 available gives 0 and disables it.
                subtractedvalue = (Integer) spnrselectedQuantItems
                        .get(Order_sku_id.get(count))
                        - Integer.parseInt(units_available.get(count));
                if (subtractedvalue >= 0) {
                    viewhold.cbPending.setEnabled(false);
                }

                // The listener is removed before restoring the tick so that setChecked on a
                // recycled view does not fire the previous row's listener and add or remove a
                // record.
                viewhold.cbPending.setOnCheckedChangeListener(null);

                if (itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))] == true) {

                    viewhold.cbPending.setChecked(true);
                } else {
                    viewhold.cbPending.setChecked(false);
                }

                // Reinstalled on every bind, but the body reads only the lists and never count, so
                // the installed version behaves the same whichever row installed it.
                Postponeorderactivitystk.checkboxselect
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {

                                // all rows must have been bound so every quantity is known
                                if (Order_sku_id.size() == spnrselectedQuantItems.size()) {

                                    // Emptying every selection list first means ticking all never
                                    // records a row twice.
                                    Checked_ordered_product_name.clear();
                                    Checked_ordered_sku_id.clear();
                                    selectedAvailQty.clear();
                                    selectedOrderQty.clear();
                                    checkedOrderQty.clear();
                                    checkedtaxvalue.clear();
                                    Checked_order_sku_withquant.clear();
                                    selectedCb.clear();

                                    if (isChecked) {
                                        // Rows over stock stay unticked; every other row gets a
                                        // full record, with checkedtaxvalue taking the row's tax
                                        // id.
                                        for (int i1 = 0; i1 < Order_sku_id.size(); i1++) {

                                            subtractedvalue = (Integer) spnrselectedQuantItems.get(Order_sku_id.get(i1)) - Integer.parseInt(units_available.get(i1));

                                            if (subtractedvalue > 0) {

                                                itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(i1))] = false;

                                            } else {
                                                itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(i1))] = true;
                                                Checked_ordered_product_name
                                                        .add(Ordered_product_name
                                                                .get(i1));
                                                Checked_ordered_sku_id.add(Order_sku_id
                                                        .get(i1));
                                                selectedAvailQty
                                                        .add(units_available.get(i1));
                                                selectedOrderQty
                                                        .add(ordered_product_ord_qty
                                                                .get(i1));
                                                Checked_order_sku_withquant.add(ordered_product_skuid_with_quant.get(i1));
                                                checkedtaxvalue
                                                        .add(Postpone_ordered_product_tax_id
                                                                .get(i1));
                                                checkedOrderQty
                                                        .add(ordered_product_ord_qty
                                                                .get(i1));
                                                selectedCb.add(String.valueOf(i1));
                                                // Rebinds the rows so each checkbox is redrawn from
                                                // itemChecked.
                                                notifyDataSetChanged();
                                            }
                                        }

                                    } else {
                                        // Unticking all resets every row's itemChecked slot and
                                        // redraws the rows.
                                        for (int i1 = 0; i1 < Order_sku_id.size(); i1++) {

                                            subtractedvalue = (Integer) spnrselectedQuantItems.get(Order_sku_id.get(i1)) - Integer.parseInt(units_available.get(i1));

                                            if (subtractedvalue > 0) {
                                                itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(i1))] = false;

                                            } else {

                                                itemChecked[Ordered_product_name
                                                        .indexOf(Ordered_product_name
                                                                .get(i1))] = false;
                                                Checked_ordered_product_name
                                                        .remove(Ordered_product_name
                                                                .get(i1));
                                                Checked_ordered_sku_id
                                                        .remove(Order_sku_id.get(i1));
                                                selectedAvailQty
                                                        .remove(units_available.get(i1));
                                                selectedOrderQty
                                                        .remove(ordered_product_ord_qty.get(i1));
                                                Checked_order_sku_withquant.remove(ordered_product_skuid_with_quant.get(i1));
                                                checkedtaxvalue
                                                        .remove(Postpone_ordered_product_tax_id.get(i1));
                                                checkedOrderQty.remove(ordered_product_ord_qty.get(i1));
                                                selectedCb.remove(String.valueOf((i1)));
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } else {
                                    // Not every row has been bound, so the select-all tick is
                                    // reverted and the user is asked to scroll.
                                    Postponeorderactivitystk.checkboxselect.setChecked(false);
                                    Toast.makeText(ctx, "Please scroll to view products", Toast.LENGTH_SHORT).show();

                                }

                            }
                        });

                // Ticking appends the row's record to the end of each list, so the order in which
                // rows are ticked is the order the requests list them.
                viewhold.cbPending
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked) {

                                    // A row over stock is only marked unticked; nothing is
                                    // recorded for it.
                                    subtractedvalue = (Integer) spnrselectedQuantItems.get(Order_sku_id.get(count)) - Integer.parseInt(units_available.get(count));

                                    if (subtractedvalue > 0) {
                                        itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))] = false;

                                    } else {

                                        Checked_ordered_product_name.add(Ordered_product_name.get(count));
                                        Checked_ordered_sku_id.add(Order_sku_id.get(count));
                                        selectedAvailQty.add(units_available.get(count));
                                        selectedOrderQty.add(ordered_product_ord_qty.get(count));
                                        Checked_order_sku_withquant.add(ordered_product_skuid_with_quant.get(count));
                                        checkedOrderQty.add(ordered_product_ord_qty.get(count));
                                        checkedtaxvalue.add(Postpone_ordered_product_tax_id.get(count));

                                        selectedCb.add(String.valueOf(count));
                                        itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))] = true;
                                    }

                                } else {
                                    subtractedvalue = (Integer) spnrselectedQuantItems.get(Order_sku_id.get(count)) - Integer.parseInt(units_available.get(count));
                                    if (subtractedvalue > 0) {
                                        itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))] = false;

                                    } else {

                                        // Unticking removes the row's values by equality from each
                                        // list, taking the first matching entry in each.
                                        Checked_ordered_product_name.remove(Ordered_product_name.get(count));
                                        Checked_ordered_sku_id.remove(Order_sku_id.get(count));
                                        selectedAvailQty.remove(units_available.get(count));
                                        selectedOrderQty.remove(ordered_product_ord_qty.get(count));
                                        Checked_order_sku_withquant.remove(ordered_product_skuid_with_quant.get(count));
                                        checkedOrderQty.remove(ordered_product_ord_qty.get(count));
                                        checkedtaxvalue.remove(Postpone_ordered_product_tax_id.get(count));
                                        selectedCb.remove(String.valueOf((count)));
                                        itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))] = false;
                                    }
                                }

                            }
                        });

                // The calendar icon opens the date dialog; the chosen date arrives in onDateSet.
                Postponeorderactivitystk.Imagecal
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Dpdialog.setYearRange(1985, 2028);
                                Dpdialog.show(fm, DATEPICKER_TAG);

                            }
                        });
                // The delivery-person spinner shows delivery_person_name, and the matching IDs are
                // read from delivery_person_ID at the same position.
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                        ctx, R.layout.spinner_item_select, delivery_person_name);
                adapter2.setDropDownViewResource(R.layout.spinner_dropdown_value);
                Postponeorderactivitystk.spnrAssignPerson
                        .setAdapter(adapter2);


                Postponeorderactivitystk.spnrAssignPerson
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int position, long arg3) {
                                // Position 0 is skipped, so the first entry never becomes the
                                // assigned person; the ID and name are taken from the same
                                // position, so both lists must stay aligned.
                                if (position != 0) {
                                    etselectedAssignPersonString = delivery_person_ID.get(position);
                                    etselectedAssignPersonStringName = delivery_person_name.get(position);
                                    assignPerson.add(etselectedAssignPersonString);
                                    try {
                                        // notifyDataSetChanged repaints every row with the chosen
                                        // name, and the preference records that a person was
                                        // picked.
                                        notifyDataSetChanged();
                                        edit.putBoolean(
                                                "isspinnerdelselected", true);
                                        edit.commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    assignPersonMap.put(
                                            String.valueOf(positionselectDate), etselectedAssignPersonString);

                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });


                // The cancel button only prepares the request: it sets a preference flag, shows
                // progress and fills Cancelorder, counts and flag.
                Postponeorderactivitystk.btncancel
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // At least one ticked sku is needed; otherwise the user is asked
                                // to select products.
                                if (!Checked_ordered_sku_id.isEmpty()) {

                                    edit.putBoolean(
                                            "iscancelinsidecallfromstk", true);
                                    edit.commit();
                                    if (Internet.checkConnection(ctx)) {
                                        Postponeorderactivitystk.progress.show();

                                        Canceled_ordered_sku_id.remove("person");


                                        // The product field carries the list's toString, so order
                                        // 77 with skus 12 and 15 gives
                                        // {"flag":"1","order_id":"77","product":"[12, 15]"}.
                                        Cancelorder = "{\"flag\":\"1\",\"order_id\":\""
                                                + Stockist_Cancel_Expandable_listview.Ord_idtosend
                                                + "\",\"product\":\"" + Checked_ordered_sku_id + "\"}";
                                        // counts records how many products the cancel names and
                                        // flag marks the request as a cancel.
                                        counts = Checked_ordered_sku_id.size();
                                        flag = "1";
                                        selectedCb.remove("0");


                                    } else {
                                        Toast.makeText(ctx,
                                                "please connect to internet",
                                                Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(ctx,
                                            "Please Select Products",
                                            Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                // Approval needs at least one ticked record; the click passes the position
                // captured by the last bound row.
                Postponeorderactivitystk.btnApprove
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (!Checked_order_sku_withquant.isEmpty()) {
                                    checker = "approve";
                                    getChecedValue(v, count);
                                } else {
                                    Toast.makeText(ctx,
                                            "Please Select Products",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
    }

    /**
     * Validates the ticked set and builds the approve JSON, approving directly when every row is
     * ticked and through dialogueboxforincheckproducts when the only unticked rows are those over
     * stock. childPosition is not read in the body.
     */
    protected void getChecedValue(View v, int childPosition) {

        selectedProduct.clear();
        selectedRemainQty.clear();
        enteredQuantity.clear();
        assignPersonList.clear();
        selectedFilterOrderQty.clear();
        selectedFilterAvailQty.clear();

        selectedFilterRemainQty.clear();
        selectedFilterProduct.clear();
        selectedFilterSkuid.clear();
        selectedSkuID.clear();
        selectedFilterChecked_orderedskuwithquant.clear();
        selectedOrderDelivery.clear();

        // "-1" entries are added to both lists and then removed again under approve.
        selectedRemainQty.add("-1");
        selectedOrderQty.add("-1");

        // Org_Id ends as the last entry; the constructor adds exactly one, so it is the
        // organisation recorded for this adapter.
        for (int i = 0; i < ordered_org_ID.size(); i++) {
            Org_Id = ordered_org_ID.get(i);
        }


        // For each ticked position, the remainder is ordered minus available, e.g. 10 ordered and
        // 4 available give "6".
        for (int i = 0; i < Order_sku_id.size(); i++) {
            if (selectedCb.contains(String.valueOf((i)))) {
                remaining = String.valueOf(Integer.parseInt(ordered_product_ord_qty.get(i)) - Integer.parseInt(units_available.get(i)));
                selectedRemainQty.add(remaining);

            }
        }

        for (int i = 0; i < assignPersonList.size(); i++) {

            Assign_person = assignPersonList.get(i);
        }
        for (int i = 0; i < selectedOrderDelivery.size(); i++) {

            Assign_deliverydate = selectedOrderDelivery.get(i);
        }
        seldate = "15-02-2015";
        if (checker.equalsIgnoreCase("approve")) {
            selectedRemainQty.remove("-1");
            selectedOrderQty.remove("-1");
            selectedprdlessthan.clear();
            if (!Checked_order_sku_withquant.isEmpty()) {
                // Both a delivery date and a delivery person must be chosen before anything is
                // built.
                if (DateString.isEmpty() || etselectedAssignPersonStringName.isEmpty()) {
                    Toast.makeText(ctx,
                            "Please select Delivery Date and Delivery Person",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The lists go into the map by reference, so later changes to them here also
                    // change what the map holds.
                    mapApproveDetal.put("selectedProduct", selectedProduct);
                    mapApproveDetal.put("selectedRemainQty", selectedRemainQty);
                    mapApproveDetal.put("selectedAvailQty", selectedAvailQty);
                    mapApproveDetal.put("assignedPerson", assignPersonList);
                    mapApproveDetal.put("selectedOrderDelivery", selectedOrderDelivery);
                    mapApproveDetal.put("selectedProductName", Checked_ordered_product_name);
                    mapApproveDetal.put("Order_id", _listDataCode);
                    mapApproveDetal.put("selectedOrderQty", selectedOrderQty);
                    HashUtils.setScreenApproveHash(mapApproveDetal);


                    Ordered_products_idArr.clear();
                    for (int l = 0; l < selectedFilterSkuid.size(); l++) {

                        Checked_ordered_sku_id.remove(selectedFilterSkuid.get(l));
                        selectedOrderQty.remove(selectedFilterOrderQty.get(l));
                        selectedAvailQty.remove(selectedFilterAvailQty.get(l));
                        Checked_product_name.remove(selectedFilterProduct.get(l));
                        Checked_order_sku_withquant.remove(selectedFilterChecked_orderedskuwithquant.get(l));

                    }

                    if (!Checked_order_sku_withquant.isEmpty()) {
                        // Every product is ticked, so the order can be approved as a whole without
                        // the in-check dialog.
                        if (Checked_ordered_sku_id.size() == Order_sku_id.size()) {
                            Postponeorderactivitystk.progress.show();
                            edit.putBoolean("isapprovefrompostponecalled",
                                    true);
                            edit.commit();
                            // Each product entry is the sku-with-quantity text, "|", then the tax
                            // id that checkedtaxvalue holds, so "A" and tax id "7" give "A|7".
                            for (int i = 0; i < Checked_order_sku_withquant.size(); i++) {
                                Ordered_products_idArr.add(Checked_order_sku_withquant.get(i) + "|" + checkedtaxvalue.get(i));
                            }

                            // As with cancel, the product field holds the list's toString, e.g.
                            // "[A|7, B|2]".
                            Json = "{\"Order_ID\":\""
                                    + Stockist_Cancel_Expandable_listview.Ord_idtosend
                                    + "\",\"StockistID\":\"" + User_ID + "\",\"chemist_org_id\":\""
                                    + Org_Id
                                    + "\",\"product\":\""
                                    + Ordered_products_idArr + "\","
                                    + "\"Delivery_date\":\"" + DateString
                                    + "\",\"Assigned_personId\":\""
                                    + etselectedAssignPersonString
                                    + "\",\"order_flag\":\"approve\"}";
                            // Online, only flags and check_flag are set; nothing in this class
                            // sends Json. Offline, the progress shown above is dismissed.
                            if (Internet.checkConnection(ctx)) {
                                check_flag = "check_allapprove";
                                edit.putBoolean("ispostponeclassapprovecall",
                                        true);
                                edit.commit();

                            } else {
                                Postponeorderactivitystk.progress.dismiss();
                                Toast.makeText(ctx,
                                        "please connect to internet",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // collect products whose ordered quantity exceeds availability
                            disableprd.clear();
                            // Counts every row whose chosen quantity exceeds availability and
                            // unticks it, since such rows cannot be approved.
                            for (int i1 = 0; i1 < Order_sku_id.size(); i1++) {

                                subtractedvalue = (Integer) spnrselectedQuantItems.get(Order_sku_id.get(i1)) - Integer.parseInt(units_available.get(i1));
                                if (subtractedvalue > 0) {

                                    disableprd.add(subtractedvalue);
                                    itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(i1))] = false;
                                }
                            }
                            // A partial approval is allowed only when the unticked rows are
                            // exactly the over-stock ones: 5 rows with 3 ticked and 2 over stock
                            // gives 5 - 3 = 2 and continues, while 1 over stock gives 2 ≠ 1 and
                            // shows the toast.
                            if ((Order_sku_id.size() -
                                    Checked_ordered_sku_id.size())
                                    == (disableprd.size())) {
                                edit.putBoolean("isapprovefrompostponecalled", true);
                                edit.commit();
                                for (int i = 0; i < Checked_order_sku_withquant.size(); i++) {
                                    Ordered_products_idArr.add(Checked_order_sku_withquant.get(i) + "|"
                                            + checkedtaxvalue.get(i));
                                }
                                Json = "{\"Order_ID\":\""
                                        + Stockist_Cancel_Expandable_listview.Ord_idtosend
                                        + "\",\"StockistID\":\"" + User_ID + "\",\"chemist_org_id\":\""
                                        + Org_Id
                                        + "\",\"product\":\""
                                        + Ordered_products_idArr + "\","
                                        + "\"Delivery_date\":\"" + DateString
                                        + "\",\"Assigned_personId\":\""
                                        + etselectedAssignPersonString
                                        + "\",\"order_flag\":\"approve\"}";

                                // The in-check dialog receives the approve JSON and the "approve"
                                // marker to finish the partial approval.
                                Intent i = new Intent(ctx,
                                        dialogueboxforincheckproducts.class);
                                i.putExtra("JSON", Json);
                                i.putExtra("frompostpone", "approve");
                                ctx.startActivity(i);

                            } else {
                                Toast.makeText(ctx,
                                        "please Select all products to Approve",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else {

                Toast.makeText(ctx,
                        "Please select Product",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Must be called by the owner when the screen closes, since the receiver registered during
     * binding is otherwise never released; unregistering a receiver that is not registered throws,
     * and the exception is printed.
     */
    public void myOnDestroy() {
        try {
            ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
            receiverRegistered = false;
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Builds DateString as year, two-digit month and two-digit day joined by "-", then repaints
     * the rows to show it.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // zero-based month to calendar month
        if (monthOfYear == 0) {

            monthOfYear = 1;
        } else if (monthOfYear == 1) {
            monthOfYear = 2;
        } else if (monthOfYear == 2) {
            monthOfYear = 3;
        } else if (monthOfYear == 3) {
            monthOfYear = 4;
        } else if (monthOfYear == 4) {
            monthOfYear = 5;
        } else if (monthOfYear == 5) {
            monthOfYear = 6;
        } else if (monthOfYear == 6) {
            monthOfYear = 7;
        } else if (monthOfYear == 7) {
            monthOfYear = 8;
        } else if (monthOfYear == 8) {
            monthOfYear = 9;
        } else if (monthOfYear == 9) {
            monthOfYear = 10;
        } else if (monthOfYear == 10) {
            monthOfYear = 11;
        } else if (monthOfYear == 11) {
            monthOfYear = 12;
        }

        // Months 1 to 9 get a leading zero so the text is always two digits, e.g. 3 becomes "03"
        // and 11 stays "11".
        if (monthOfYear == 1 || monthOfYear == 2 || monthOfYear == 3
                || monthOfYear == 4 || monthOfYear == 5 || monthOfYear == 6
                || monthOfYear == 7 || monthOfYear == 8 || monthOfYear == 9) {
            Strmonth = "0" + monthOfYear;

        } else {
            Strmonth = String.valueOf(monthOfYear);

        }

        if (dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3
                || dayOfMonth == 4 || dayOfMonth == 5 || dayOfMonth == 6
                || dayOfMonth == 7 || dayOfMonth == 8 || dayOfMonth == 9) {
            StrDay = "0" + dayOfMonth;
        } else {
            StrDay = String.valueOf(dayOfMonth);

        }

        // Month index 2 and day 5 give Strmonth "03" and StrDay "05", so DateString is the year
        // followed by "-03-05".
        DateString = etDeliverDateString = year + "-" + Strmonth + "-" + StrDay;

        DateString = DateString.trim();

        try {

            // Repaints every row's date; the preference records that a date was chosen.
            notifyDataSetChanged();
            edit.putBoolean("iscalenderdateselected", true);
            edit.commit();

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Records the date under the current positionselectDate key, in step with how the person
        // spinner fills assignPersonMap.
        DeliverydateMap.put(String.valueOf(positionselectDate), DateString);

    }

    /**
     * Required by the time-listener interface; nothing here uses a chosen time.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }
}
