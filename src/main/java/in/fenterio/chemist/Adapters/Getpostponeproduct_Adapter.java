/*
 * Shows one row per product of an order in a RecyclerView, where the user picks a quantity, ticks
 * the products that stock can cover, and then approves or cancels the ticked ones. Row data sits
 * in parallel static lists indexed by row. The current selection sits in a second set of parallel
 * lists that grow and shrink together on each tick and untick. Each bind also wires the host
 * activity's shared controls (select-all box, calendar icon, delivery-person spinner, approve and
 * cancel buttons) to this adapter, and the delivery date arrives through onDateSet. Approve runs
 * getChecedValue, which builds a request string and either sends it or opens a confirmation
 * activity. Results come back through a broadcast receiver registered on first bind, which closes
 * screens or removes cancelled rows; myOnDestroy unregisters it.
 */
package in.fenterio.chemist.Adapters;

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
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.Postponeorderactivitystk;
import in.fenterio.chemist.R;
import in.fenterio.chemist.dialogueboxforincheckproducts;
import in.fenterio.chemist.Adapters.postponeexplistviewforstk;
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
 * Implements the date and time picker listeners so the picker opened from the host's calendar icon
 * reports back to onDateSet; onTimeSet has an empty body.
 */
public class Getpostponeproduct_Adapter extends RecyclerView.Adapter<Getpostponeproduct_Adapter.ViewHolder> implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    String sign_in_check;
    ViewHolder holder;
    ViewHolder holderchild;
    /**
     * Row positions of ticked products, kept as strings such as "3"; getChecedValue reads them to
     * compute remaining quantities, and the receiver empties them after each result.
     */
    ArrayList<String> selectedCb = new ArrayList<>();
    public static String CancelAllorder;
    public static String Cancelorder;

    FragmentManager fm;
    String User_ID = "", chemName;
    /**
     * Intent action the result receiver listens for; onBindViewHolder adds the default category to
     * the filter, so senders must include it too.
     */
    public static final String ACTION_POSPONE_PRODUCT_ORD_ADAPTER = "in.globalspace.android.Getpostponeproduct_Adapter";
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    String Org_Id;
    public static Spinner spnrAssignPerson;
    String chemordId = "";
    int Remainingcheck;
    int counts;
    ArrayList<String> Canceled_ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> Checked_product_name = new ArrayList<>();

    private List<String> _listDataCode;
    private HashMap<String, List<String>> ldDeliveryDate;

    public static List<String> ListDataName = new ArrayList<>();
    public static List<String> ListDataType = new ArrayList<>();
    public static List<String> ListDataCode = new ArrayList<>();
    public static List<String> ListDataOrder = new ArrayList<>();
    public static HashMap<String, List<String>> LdProductName = new HashMap<>();
    public static HashMap<String, List<String>> LdDeliveryDate = new HashMap<>();
    public static HashMap<String, List<String>> LdOrderQty = new HashMap<>();
    public static HashMap<String, List<String>> LdAvlQty = new HashMap<>();
    public static HashMap<String, List<String>> LdAssignPerson = new HashMap<>();
    public static HashMap<String, List<String>> LdProductSkuId = new HashMap<>();

    HashMap<String, Object> mapApproveSelected = new HashMap<>();
    HashMap<String, Object> mapApproveDetal = new HashMap<>();

    HashMap<String, String> assignPersonMap = new HashMap<>();
    HashMap<String, String> DeliverydateMap = new HashMap<>();
    HashMap<String, String> productMap = new HashMap<>();

    String Assign_person;
    String remaining = "";
    String check_flag = "";

    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> calendar_date = new ArrayList<>();
    ArrayList<String> productQuan = new ArrayList<>();
    /**
     * Tax ids per row; a ticked row stores its id in checkedtaxvalue, and the approve request
     * appends it after a bar.
     */
    public static ArrayList<String> Postpone_ordered_product_tax_id = new ArrayList<>();
    public static ArrayList<String> Postpone_ordered_product_tax_value = new ArrayList<>();
    ArrayList<String> selectedFilterChecked_orderedskuwithquant = new ArrayList<>();
    ArrayList<String> Checked_order_sku_withquant = new ArrayList<>();
    ArrayList<String> checkedOrderQty = new ArrayList<>();
    ArrayList<String> checkedtaxvalue = new ArrayList<>();
    ArrayList<String> selectedFilterProductname = new ArrayList<>();
    ArrayList<Integer> disableprd = new ArrayList<>();
    ArrayList<String> selectedRemainQty = new ArrayList<>();
    ArrayList<String> selectedAvailQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    ArrayList<String> selectedOrderDelivery = new ArrayList<>();
    ArrayList<String> ordered_org_ID = new ArrayList<>();
    ArrayList<String> Checked = new ArrayList<>();
    ArrayList<String> selectedFilterAvailQty = new ArrayList<>();
    ArrayList<String> selectedFilterOrderQty = new ArrayList<>();
    /**
     * Core of the selection: SKU ids of ticked rows. Checked_ordered_product_name,
     * selectedAvailQty, selectedOrderQty, Checked_order_sku_withquant, checkedOrderQty and
     * checkedtaxvalue are appended in the same order, so one index names the same product in each
     * of them.
     */
    ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
    ArrayList<String> enteredQuantity = new ArrayList<>();
    ArrayList<String> assignPersonList = new ArrayList<>();
    ArrayList<String> selectedFilterRemainQty = new ArrayList<>();
    ArrayList<String> selectedFilterProduct = new ArrayList<>();
    ArrayList<String> selectedSkuID = new ArrayList<>();
    ArrayList<String> CheckedIdtoremove = new ArrayList<>();
    ArrayList<String> CheckedtrueIdtoremove = new ArrayList<>();
    ArrayList<String> selectedFilterSkuid = new ArrayList<>();
    ArrayList<String> removeavlqty = new ArrayList<>();
    ArrayList<String> removeordqty = new ArrayList<>();
    ArrayList<String> CheckedIdtomainatin = new ArrayList<>();
    ArrayList<Boolean> selectedParentCheckBoxesState = new ArrayList<>();
    ArrayList<ArrayList<Boolean>> selectedChildCheckBoxStates = new ArrayList<>();
    ArrayList<String> selectedprdlessthan = new ArrayList<>();
    double editedtoatlprdprice = 0;
    ArrayList<String> listofdata = new ArrayList<>();
    /**
     * These row lists are static and the constructor replaces them with the caller's own list
     * objects, so every instance shares them and removals made here change the caller's lists as
     * well.
     */
    public static ArrayList<String> Order_sku_id = new ArrayList<>();
    public static ArrayList<String> Ordered_products_idArr = new ArrayList<>();
    ArrayList<String> total_ordered_sku_id = new ArrayList<>();
    ArrayList<String> total_selected_order_qty = new ArrayList<>();
    public static ArrayList<String> sku_id_quantity = new ArrayList<>();
    public static ArrayList<String> session_h_id = new ArrayList<>();
    public static ArrayList<String> units_available = new ArrayList<>();
    public static ArrayList<String> Ordered_product_name = new ArrayList<>();
    public static ArrayList<String> Ordered_organ_ID = new ArrayList<>();
    public static ArrayList<String> Dliverydate = new ArrayList<>();
    public static ArrayList<String> Ordered_ordl = new ArrayList<>();
    public static ArrayList<String> Unit_availabele = new ArrayList<>();

    public static ArrayList<String> pending_product_name = new ArrayList<>();

    public static ArrayList<String> ordered_product_price = new ArrayList<>();
    public static ArrayList<String> ordered_product_total_price = new ArrayList<>();
    public static ArrayList<String> ordered_product_Avail_qty = new ArrayList<>();
    public static ArrayList<String> ordered_product_ord_qty = new ArrayList<>();

    public static ArrayList<String> checked_Delivery_person_name = new ArrayList<>();
    public static ArrayList<String> checked_Delivery_person_ID = new ArrayList<>();
    public static ArrayList<String> checked_calendar_date = new ArrayList<>();
    public static ArrayList<String> Ordered_sku_id = new ArrayList<>();

    public static ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    /**
     * Maps a SKU id to the spinner index chosen for it, stored as an Integer. Because the spinner
     * lists "0" to "199" in order, the index is also the quantity: index 7 means 7 units. A SKU
     * gets an entry only once its row is bound or its quantity changed.
     */
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<>();
    /**
     * DateString holds the delivery date as year-MM-dd, set by onDateSet and shown in every row;
     * while it is empty, approval is refused. Json holds the last approve request built.
     */
    public static String dATE = "", DateString = "", Json = "";

    String Qty = "",seldate = "";
    ArrayList<String> delivery_person_name = new ArrayList<>();
    ArrayList<String> delivery_person_ID = new ArrayList<>();
    ArrayList<String> ordered_product_skuid_with_quant = new ArrayList<>();
    Context ctx;
    double toatlprdprice;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * checker is set to "approve" just before getChecedValue runs, and that method acts only on
     * this value.
     */
    String checker = "", flag = "", ord_Id, positionselectDate = "",
            Assign_deliverydate = "", StrDay, Strmonth;

    /**
     * Handles the result broadcast, branching on its extra. An approval result closes the host
     * activity and any open confirmation activity and announces completion by a second broadcast.
     * A cancel result does the same when every row was cancelled, or else removes only the
     * cancelled rows. Both branches end by emptying the selection so the next tick starts fresh.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String isordersubmitted = intent.getStringExtra("ISordersubmitted");

            if (isordersubmitted.equals("succ_order_approved")) {
                // Closes the host through static references it exposes; those must point at a live
                // activity and progress indicator when this arrives.
                Postponeorderactivitystk.act.finish();
                Postponeorderactivitystk.progress.dismiss();
                // The confirmation activity is opened by the partial-approval path in
                // getChecedValue; failures while closing it are caught and logged so the broadcast
                // and clearing below still run.
                try {
                    dialogueboxforincheckproducts.progress.dismiss();
                    dialogueboxforincheckproducts.act.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Announces, through a second broadcast with the default category, that the whole
                // order is finished.
                Intent i = new Intent();
                i.setAction("in.globalspace.android.SyncPOSTEXPstk");
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.putExtra("ISordersubmitted","all_order_approved");
                ctx.sendBroadcast(i);
                // Emptied together so the parallel selection lists keep the same length.
                Checked_ordered_sku_id.clear();
                total_selected_order_qty.clear();
                selectedOrderQty.clear();
                selectedAvailQty.clear();
                Checked_ordered_product_name.clear();
                selectedCb.clear();
                Checked_order_sku_withquant.clear();
            }

          else  if (isordersubmitted.equals("ordercancelled")) {
                Toast.makeText(ctx, "Order Cancelled Successfully", Toast.LENGTH_SHORT).show();
                // Equal sizes mean every row was ticked and cancelled, for example 4 ticked out of
                // 4 rows, so the screen closes instead of shrinking the list.
                if(Checked_ordered_sku_id.size()==Order_sku_id.size()){
                    Postponeorderactivitystk.act.finish();
                    Postponeorderactivitystk.progress.dismiss();
                    Intent i = new Intent();
                    i.setAction("in.globalspace.android.SyncPOSTEXPstk");
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.putExtra("ISordersubmitted","all_order_approved");
                    ctx.sendBroadcast(i);
                } else {
                    // Partial cancel keeps the screen open: only the progress indicator is
                    // dismissed, and the rows are removed in place.
                    Postponeorderactivitystk.progress.dismiss();
                     // Removes each cancelled row from every row list at the position of its SKU,
                     // and drops its stored quantity.
                     for(int j=0;j<Checked_ordered_sku_id.size();j++){
                        int row = Order_sku_id.indexOf(Checked_ordered_sku_id.get(j));
                        spnrselectedQuantItems.remove(Checked_ordered_sku_id.get(j));
                        // A SKU that is not found gives -1: its quantity entry has already been
                        // dropped above, but no row is removed.
                        if (row < 0) continue;
                        Order_sku_id.remove(row);
                        units_available.remove(row);
                        ordered_product_ord_qty.remove(row);
                        Ordered_product_name.remove(row);
                        ordered_product_skuid_with_quant.remove(row);
                        ordered_product_price.remove(row);
                        ordered_product_total_price.remove(row);
                        Postpone_ordered_product_tax_id.remove(row);
                        Postpone_ordered_product_tax_value.remove(row);
                        Ordered_ordl.remove(row);
                    }
                    // Clears the tick flag at each remaining name's first index. The flag array
                    // keeps the length it had at construction, so rows that moved up after a
                    // removal are shown unticked.
                    for (int h = 0; h <Ordered_product_name.size(); h++) {
                        itemChecked[Ordered_product_name.indexOf
                                (Ordered_product_name.get(h))] = false;
                    }
                    // Unticks the host's select-all box, which also runs the listener that the
                    // last bind attached to it.
                    Postponeorderactivitystk.checkboxselect.setChecked(false);
                    notifyDataSetChanged();
                }
                // Cleared only after the row removal above, because that loop reads
                // Checked_ordered_sku_id.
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
     * Takes the row lists, which must all be the same length and in the same row order, since each
     * bind reads index count from every one of them.
     */
    public Getpostponeproduct_Adapter(Context context, ArrayList<String> order_sku_id,
                                      ArrayList<String> ordered_product_name,
                                      ArrayList<String> ordered_ordl,
                                      ArrayList<String> unit_available,
                                      ArrayList<String> Order_product_quantity,
                                      ArrayList<String> ordered_product_price,
                                      ArrayList<String> ordered_product_total_price,
                                      FragmentManager fragmentManager,
                                      ArrayList<String> delivery_person_name,
                                      ArrayList<String> delivery_person_ID,
                                      ArrayList<String> ordered_product_skuid_with_quant,
                                      ArrayList<String> Postpone_ordered_product_tax_id,
                                      ArrayList<String> Postpone_ordered_product_tax_value) {
        this.ctx = context;
        // Static fields are assigned through this, so the lists are shared with the caller and
        // with any other instance.
        this.Ordered_product_name = ordered_product_name;
        this.Order_sku_id = order_sku_id;
        this.Ordered_ordl = ordered_ordl;
        this.units_available = unit_available;
        this.ordered_product_ord_qty = Order_product_quantity;
        this.ordered_product_price = ordered_product_price;
        this.ordered_product_total_price = ordered_product_total_price;
        this.Postpone_ordered_product_tax_id = Postpone_ordered_product_tax_id;
        this.Postpone_ordered_product_tax_value = Postpone_ordered_product_tax_value;
        this.delivery_person_name = delivery_person_name;
        this.delivery_person_ID = delivery_person_ID;
        this.ordered_product_skuid_with_quant = ordered_product_skuid_with_quant;
        this.fm = fragmentManager;
        // The tapped order's chemist, whose organisation the approve request names.
        ordered_org_ID.add(postponeexplistviewforstk.organisatin_id);
        // One tick flag for each product present now. Later lookups use the first index of a
        // product's name, so two rows with the same name share one flag.
        itemChecked=new boolean[ordered_product_name.size()];
        // Spinner choices "0" to "199"; each item's index equals its value, which lets quantities
        // be stored as indexes.
        for (int i = 0; i < 200; i++) {
            productQuan.add(String.valueOf(i));
        }
        // The quantity map is static, so it is emptied here to keep values from an earlier adapter
        // from choosing quantities in this one.
        spnrselectedQuantItems.clear();
    }
    @Override
    public int getItemCount() {
        // The row count follows the product-name list, which the receiver shrinks after a partial
        // cancel.
        return Ordered_product_name.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.postponechildofchild, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Tick state for each product, kept outside the views so it survives recycling; each bind
     * restores the checkbox from it.
     */
    boolean[] itemChecked;
    /**
     * Ensures the receiver is added once rather than on every bind; myOnDestroy sets it back to
     * false.
     */
    private boolean receiverRegistered;
    @Override
    public void onBindViewHolder(final ViewHolder viewhold, final int count) {
        // Preferences are read again on every bind; edit is the shared editor that the click
        // handlers commit through.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        IntentFilter SyncCompleatedIntentFilter = new IntentFilter(ACTION_POSPONE_PRODUCT_ORD_ADAPTER);
        SyncCompleatedIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        final List<String> selectedItems = new ArrayList<String>();
        selectedItems.clear();
        sign_in_check = pref.getString("sign_in_check", "");

        User_ID = pref.getString("user_id_signin","");

        // Registered on the first bind and unregistered only in myOnDestroy. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, SyncCompleatedIntentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        // A fresh date picker starting at today's date is made on each bind, and the calendar
        // listener set below captures the one from the latest bind.
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(Getpostponeproduct_Adapter.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        TimePickerDialog.newInstance(Getpostponeproduct_Adapter.this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false, false);

        DeliveryDate = new ArrayList<>();
        assignPerson = new ArrayList<>();
        try {

            viewhold.tvProductName.setTag(count);
            // The tags on the host's shared buttons are overwritten by every bind, so they hold
            // the position of the row bound last.
            Postponeorderactivitystk.btnApprove.setTag(count);
            Postponeorderactivitystk.btncancel.setTag(count);
            viewhold.etOrderQty.setTag(count);
            viewhold.cbPending.setTag(count);
            viewhold.ettax.setTag(count);
            viewhold.ettotal.setTag(count);
            viewhold.etprice.setTag(count);
            try {
                viewhold.tvProductName.setText(Ordered_product_name.get(count));
                viewhold.etAvlQty.setText(units_available.get(count));
                // Date and person are shared by all rows: every row shows the same values, which
                // notifyDataSetChanged refreshes after a pick.
                viewhold.tvDeliveryDate.setText(DateString);
                viewhold.etAssignName.setText(etselectedAssignPersonStringName);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A tax value that is not a number, such as "null", throws here. The outer catch then
            // skips the rest of this row's binding and drops the listeners a recycled view kept.
            double tax_percent = Double.parseDouble(Postpone_ordered_product_tax_value.get(count));
            viewhold.ettax.setText(String.valueOf(tax_percent));

            // The unit price is rounded to at most two decimals with US symbols, so the separator
            // is a dot in any locale and parsing it back works; 19.999 formats as "20" and shows
            // as 20.0.
            double unit_price = Double.valueOf(ordered_product_price.get(count));
            double currentcost = ((unit_price));
            DecimalFormat form = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            double controlorderedQty = Double.valueOf(form.format(currentcost));
            toatlprdprice = controlorderedQty;
            viewhold.etprice.setText(String.valueOf(toatlprdprice));
            Qty = ordered_product_ord_qty.get(count);
            selectedItems.add(Qty);
            // This one-item adapter is replaced two statements later, so the spinner ends up
            // listing 0 to 199.
            ArrayAdapter<String> itemcountadapter = new ArrayAdapter<>(ctx, R.layout.spinner_item_select, selectedItems);
            itemcountadapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
            viewhold.etOrderQty.setAdapter(itemcountadapter);
            ArrayAdapter<String> QtyspiAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, productQuan);
            QtyspiAdapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
            viewhold.etOrderQty.setAdapter(QtyspiAdapter);
            // When the SKU has no stored entry yet, the index of its ordered quantity is stored:
            // "5" gives 5. A quantity outside 0 to 199 gives -1.
            if (String.valueOf(spnrselectedQuantItems.get(Order_sku_id.get(count))) == "null") {
                spnrselectedQuantItems.put(Order_sku_id.get(count), productQuan.indexOf(String.valueOf(Qty)));
            } else if (spnrselectedQuantItems.get(Order_sku_id.get(count)) == Qty) {
                spnrselectedQuantItems.put(Order_sku_id.get(count), productQuan.indexOf(String.valueOf(Qty)));
            }
            // Restores the stored choice so a recycled view shows this SKU's quantity rather than
            // the previous row's.
            if (spnrselectedQuantItems.containsKey(Order_sku_id.get(count))) {
                viewhold.etOrderQty.setSelection((int) spnrselectedQuantItems.get(Order_sku_id.get(count)));

            }
            // The line total is the unit price plus tax, times the chosen quantity. Price 100 with
            // tax 12 gives 112 per unit, and quantity 3 gives 336, shown as 336.0 after
            // two-decimal formatting.
            try {
                double caltotal = Double.parseDouble(ordered_product_price.get(count));
                double taxpercentage = Double.parseDouble(Postpone_ordered_product_tax_value.get(count));
                double totaltax = ((caltotal * taxpercentage) / 100) + caltotal;
                double totalord = Double.parseDouble(String.valueOf(spnrselectedQuantItems.get(Order_sku_id.get(count))));
                double total = (totaltax * totalord) + 0;
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                double totaltax2 = Double.valueOf(df.format(total));
                viewhold.ettotal.setText(String.valueOf(totaltax2));
            } catch (NumberFormatException e) { e.printStackTrace(); }
            // Handles a quantity change. Index 0 is ignored, so choosing 0 leaves the stored
            // quantity as it was. Otherwise the index is stored, the total is recomputed, and the
            // row's checkbox is enabled or disabled against stock.
            viewhold.etOrderQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i != 0) {
                        if (spnrselectedQuantItems.containsKey(Order_sku_id.get(count))) {
                            spnrselectedQuantItems.remove(Order_sku_id.get(count));
                            spnrselectedQuantItems.put(Order_sku_id.get(count), i);

                        } else {
                            spnrselectedQuantItems.put(Order_sku_id.get(count), i);

                        }

                        // A tax value of the text "null" shows the bare unit price as the total,
                        // whatever the quantity.
                        if (Postpone_ordered_product_tax_value.get(count).equals("null")) {
                            viewhold.ettotal.setText(ordered_product_price.get(count));
                        } else {

                            double caltotal = Double.parseDouble(ordered_product_price.get(count));
                            double taxpercentage = Double.parseDouble(Postpone_ordered_product_tax_value.get(count));
                            double totaltax = ((caltotal * taxpercentage) / 100) + caltotal;
                            double totalord = Double.parseDouble(String.valueOf(spnrselectedQuantItems.get(Order_sku_id.get(count))));
                            double total = (totaltax * totalord) + 0;
                            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                            double totaltax2 = Double.valueOf(df.format(total));
                            viewhold.ettotal.setText(String.valueOf(totaltax2));
                        }

                        // Chosen quantity minus available stock: 5 chosen with 3 available gives
                        // 2, which disables ticking; 3 with 3 gives 0, which allows it.
                        subtractedvalue = (int) spnrselectedQuantItems.get(Order_sku_id.get(count)) - Integer.parseInt(units_available.get(count));

                        if (subtractedvalue > 0) {

                            viewhold.cbPending.setEnabled(false);
                            // A ticked row that now exceeds stock is unticked and removed from
                            // each index-aligned selection list at its SKU's position. The
                            // checkbox listener sees the same excess, so it only clears the flag
                            // and the removal happens once.
                            if (itemChecked[Ordered_product_name.indexOf
                                    (Ordered_product_name.get(count))] == true)
                            {
                                viewhold.cbPending.setChecked(false);
                                int sel = Checked_ordered_sku_id.indexOf(Order_sku_id.get(count));
                                if (sel >= 0) {
                                    Checked_ordered_product_name.remove(sel);
                                    Checked_ordered_sku_id.remove(sel);
                                    selectedAvailQty.remove(sel);
                                    selectedOrderQty.remove(sel);
                                    Checked_order_sku_withquant.remove(sel);
                                    checkedOrderQty.remove(sel);
                                    checkedtaxvalue.remove(sel);
                                }
                                // Checked_product_name and selectedCb are removed by value,
                                // outside the index-based block above.
                                Checked_product_name.remove(Ordered_product_name.get(count));
                                selectedCb.remove(String.valueOf(count));
                                itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))]=false;
                            }
                        } else {

                            viewhold.cbPending.setEnabled(true);
                            try {
                                // Replaces this product's entry, found by its SKU's place in the
                                // selection. When it is not selected, the exception is caught and
                                // nothing changes.
                                selectedOrderQty.set(Checked_ordered_sku_id.indexOf(Order_sku_id.get(count)), String.valueOf(spnrselectedQuantItems.get(Order_sku_id.get(count))));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // At bind time the test is stricter than in the quantity listener: a difference of 0,
            // where quantity equals stock, also disables the box.
            subtractedvalue = (int) spnrselectedQuantItems.get(Order_sku_id.get(count)) - Integer.parseInt(units_available.get(count));
            if (subtractedvalue >= 0) {
                viewhold.cbPending.setEnabled(false);
            }

            // Detached first so restoring the tick below does not fire the listener left from the
            // row this view showed before.
            viewhold.cbPending.setOnCheckedChangeListener(null);

           if(itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))] == true){
               viewhold.cbPending.setChecked(true);

           }   else{
               viewhold.cbPending.setChecked(false);

           }

            // Select-all works only when every SKU has a stored quantity, which is reached once
            // every row has been bound; hence the prompt to scroll. It rebuilds the selection from
            // scratch. Ticking adds every row whose chosen quantity fits the stock, in row order,
            // and unticking removes them. Rows over stock stay unticked either way.
            Postponeorderactivitystk.checkboxselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (Order_sku_id.size() == spnrselectedQuantItems.size()) {
                        Checked_ordered_product_name.clear();
                        Checked_ordered_sku_id.clear();
                        selectedAvailQty.clear();
                        selectedOrderQty.clear();
                        checkedOrderQty.clear();
                        checkedtaxvalue.clear();
                        Checked_order_sku_withquant.clear();
                        selectedCb.clear();
                        // Rows with (chosen, stock) of (2,5), (6,4) and (3,3) tick rows 0 and 2
                        // and leave row 1 out.
                        if (b) {
                            for (int j = 0; j < Order_sku_id.size(); j++){
                                subtractedvalue = (int) spnrselectedQuantItems.get(Order_sku_id.get(j)) - Integer.parseInt(units_available.get(j));

                                if (subtractedvalue > 0)
                                {
                                    itemChecked[Ordered_product_name.indexOf
                                            (Ordered_product_name.get(j))]=false;

                                } else
                                {

                                    itemChecked[Ordered_product_name.indexOf
                                            (Ordered_product_name.get(j))]=true;
                                    Checked_ordered_product_name.add(Ordered_product_name.get(j));
                                    Checked_ordered_sku_id.add(Order_sku_id.get(j));
                                    selectedAvailQty.add(units_available.get(j));
                                    selectedOrderQty.add(ordered_product_ord_qty.get(j));
                                    Checked_order_sku_withquant.add(ordered_product_skuid_with_quant.get(j));
                                    checkedtaxvalue.add(Postpone_ordered_product_tax_id.get(j));
                                    checkedOrderQty.add(ordered_product_ord_qty.get(j));
                                    selectedCb.add(String.valueOf(j));
                                    notifyDataSetChanged();


                                }
                            }
                        }
                        else {
                            // Unticking clears the flag of every row, so the redraw shows all
                            // boxes empty.
                            for (int j = 0; j < Order_sku_id.size(); j++){
                                subtractedvalue = (int) spnrselectedQuantItems.get(Order_sku_id.get(j)) - Integer.parseInt(units_available.get(j));
                                if (subtractedvalue > 0)
                                {
                                    itemChecked[Ordered_product_name.indexOf
                                            (Ordered_product_name.get(j))]=false;

                                }
                                else {
                                    itemChecked[Ordered_product_name.indexOf
                                            (Ordered_product_name.get(j))]=false;
                                    Checked_ordered_product_name.remove(Ordered_product_name.get(j));
                                    Checked_ordered_sku_id.remove(Order_sku_id.get(j));
                                    selectedAvailQty.remove(units_available.get(j));
                                    selectedOrderQty.remove(ordered_product_ord_qty.get(j));
                                    Checked_order_sku_withquant.remove(ordered_product_skuid_with_quant.get(j));
                                    checkedtaxvalue.remove(Postpone_ordered_product_tax_id.get(j));
                                    checkedOrderQty.remove(ordered_product_ord_qty.get(j));
                                    selectedCb.remove(String.valueOf(j));

                                    notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // Setting the box back to false enters this listener once more; the second
                        // setChecked finds it already false and changes nothing, so the calls stop
                        // there.
                        Postponeorderactivitystk.checkboxselect.setChecked(false);
                        Toast.makeText(ctx, "Please scroll to view products", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Per-row tick. Ticking a row within stock appends it to every selection list and
            // appends its position to selectedCb. Unticking removes the first equal value from
            // each list, by value rather than by index. A row over stock only has its flag
            // cleared.
            viewhold.cbPending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        subtractedvalue = (int) spnrselectedQuantItems.get(Order_sku_id.get(count)) - Integer.parseInt(units_available.get(count));
                        if (subtractedvalue > 0)
                        {
                            itemChecked[Ordered_product_name.indexOf
                                    (Ordered_product_name.get(count))]=false;

                        }
                        else {
                            Checked_ordered_product_name.add(Ordered_product_name.get(count));

                            Checked_ordered_sku_id.add(Order_sku_id.get(count));
                            selectedAvailQty.add(units_available.get(count));
                            // The order's own quantity is stored here; a later spinner change
                            // replaces it with the chosen one in the quantity listener.
                            selectedOrderQty.add(ordered_product_ord_qty.get(count));
                            Checked_order_sku_withquant.add(ordered_product_skuid_with_quant.get(count));
                            checkedOrderQty.add(ordered_product_ord_qty.get(count));
                            checkedtaxvalue.add(Postpone_ordered_product_tax_id.get(count));
                            selectedCb.add(String.valueOf(count));

                            itemChecked[Ordered_product_name.indexOf
                                    (Ordered_product_name.get(count))]=true;
                        }
                    }else {
                        subtractedvalue = (int) spnrselectedQuantItems.get(Order_sku_id.get(count)) - Integer.parseInt(units_available.get(count));
                        if (subtractedvalue > 0)
                        {
                            itemChecked[Ordered_product_name.indexOf
                                    (Ordered_product_name.get(count))]=false;
                        }
                        else {

                            Checked_ordered_product_name.remove(Ordered_product_name.get(count));
                            Checked_ordered_sku_id.remove(Order_sku_id.get(count));
                            selectedAvailQty.remove(units_available.get(count));
                            selectedOrderQty.remove(ordered_product_ord_qty.get(count));
                            Checked_order_sku_withquant.remove(ordered_product_skuid_with_quant.get(count));
                            checkedOrderQty.remove(ordered_product_ord_qty.get(count));
                            checkedtaxvalue.remove(Postpone_ordered_product_tax_id.get(count));
                            selectedCb.remove(String.valueOf(count));

                            itemChecked[Ordered_product_name.indexOf
                                    (Ordered_product_name.get(count))]=false;
                        }
                    }
                }
            });
            // The calendar icon on the host opens the picker captured by this bind; the chosen
            // date arrives in onDateSet.
            Postponeorderactivitystk.Imagecal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog.setYearRange(1985, 2028);
                    datePickerDialog.show(fm, DATEPICKER_TAG);
                }
            });
            // The host's delivery-person spinner is given the full name list again on each bind.
            // Names and ids must be parallel, since one position picks from both.
            ArrayAdapter<String> assignAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, delivery_person_name);
            assignAdapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
            Postponeorderactivitystk.spnrAssignPerson.setAdapter(assignAdapter);
            Postponeorderactivitystk.spnrAssignPerson.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 is skipped, so only later entries set the person's id and name.
                    // The redraw then shows the name in every row, and a preference records that a
                    // person was chosen.
                    if (position != 0) {

                        etselectedAssignPersonString = delivery_person_ID.get(position);
                        etselectedAssignPersonStringName = delivery_person_name.get(position);
                        assignPerson.add(etselectedAssignPersonString);
                        try {

                            notifyDataSetChanged();
                            edit.putBoolean("isspinnerdelselected", true);
                            edit.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        assignPersonMap.put(String.valueOf(positionselectDate), etselectedAssignPersonString);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Cancel sends the ticked SKU ids for the order whose id is held by another class. The
            // product list goes in through the list's toString, such as [a1, b2], inside a quoted
            // string rather than as a JSON array. counts and flag record the request, and the
            // receiver's cancel branch handles the result.
            Postponeorderactivitystk.btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Checked_ordered_sku_id.isEmpty()) {
                        // The preference flag is committed before the connection check, so it is
                        // set even when the device is offline.
                        edit.putBoolean("iscancelinsidecallfromstk",true);
                        edit.commit();
                        if (Internet.checkConnection(ctx)) {
                            Postponeorderactivitystk.progress.show();
                            Canceled_ordered_sku_id.remove("person");
                            Cancelorder = "{\"flag\":\"1\",\"order_id\":\"" + postponeexplistviewforstk.Ord_idtosend + "\",\"product\":\"" + Checked_ordered_sku_id + "\"}";
                            new Sendrequest(ctx, "postponecancel", "end_point", "cancelPostponeOrder", "json", Cancelorder);
                            counts = Checked_ordered_sku_id.size();
                            flag = "1";
                            selectedCb.remove("0");
                        } else {
                            Toast.makeText(ctx, "please connect to internet", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(ctx, "Please Select Products", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            // Approve needs at least one ticked row; count is the position from the bind that last
            // set this listener.
            Postponeorderactivitystk.btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Checked_order_sku_withquant.isEmpty()) {
                        checker = "approve";
                        getChecedValue(v, count);
                    } else {
                        Toast.makeText(ctx, "Please Select Products", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        } catch (NumberFormatException e) {
            e.printStackTrace();
            viewhold.cbPending.setOnCheckedChangeListener(null);
            viewhold.etOrderQty.setOnItemSelectedListener(null);
            // The box still shows the row's stored tick flag.
            viewhold.cbPending.setChecked(itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(count))]);
        }
    }

    /**
     * Prepares and sends the approval. It resets the working lists, computes the remaining
     * quantity of each ticked row, and requires a delivery date and a person name. If every row is
     * ticked it sends the request directly. Otherwise it allows a partial approval only when the
     * count of unticked rows equals the count over stock, and hands the request to a confirmation
     * activity instead.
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
        // Placeholder entries "-1" are pushed here and, on the approve path, removed again by
        // value before anything is sent.
        selectedRemainQty.add("-1");
        selectedOrderQty.add("-1");

        // Leaves Org_Id set to the last element; the constructor adds one element to this list.
        for (int i = 0; i < ordered_org_ID.size(); i++) {
            Org_Id = ordered_org_ID.get(i);
        }
        // The remaining quantity of a ticked row is ordered minus available: ordered 10 with 4
        // available gives "6", and the result is negative when stock exceeds the order.
        for (int i = 0; i < Order_sku_id.size(); i++) {
            if (selectedCb.contains(String.valueOf(i))) {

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

                // Only the approve checker does anything further; any other value returns after
                // the preparation above.
                if (checker.equalsIgnoreCase("approve")) {
                    selectedRemainQty.remove("-1");
                    selectedOrderQty.remove("-1");
                    selectedprdlessthan.clear();
                    if (!Checked_order_sku_withquant.isEmpty()) {
                        // Both a picked date and a chosen person name are required; if either is
                        // empty, a prompt is shown and nothing is sent.
                        if (!DateString.isEmpty() && !etselectedAssignPersonStringName.isEmpty()) {

                                // The selection details are published through HashUtils before any
                                // request is built.
                                mapApproveDetal.put("selectedProduct", selectedProduct);
                                mapApproveDetal.put("selectedRemainQty", selectedRemainQty);
                                mapApproveDetal.put("selectedAvailQty", selectedAvailQty);
                                mapApproveDetal.put("assignedPerson", assignPersonList);
                                mapApproveDetal.put("selectedOrderDelivery", selectedOrderDelivery);
                                mapApproveDetal.put("selectedProductName", Checked_ordered_product_name);
                                mapApproveDetal.put("Order_id", _listDataCode);
                                mapApproveDetal.put("selectedOrderQty", selectedOrderQty);

                                HashUtils.setScreenApproveHash(mapApproveDetal);

                            // Rebuilt from empty so repeated approvals do not pile up entries.
                            Ordered_products_idArr.clear();
                                for (int i = 0; i < selectedFilterSkuid.size(); i++) {
                                    Checked_ordered_sku_id.remove(selectedFilterSkuid.get(i));
                                    selectedOrderQty.remove(selectedFilterOrderQty.get(i));
                                    selectedAvailQty.remove(selectedFilterAvailQty.get(i));
                                    Checked_product_name.remove(selectedFilterProduct.get(i));
                                    Checked_order_sku_withquant.remove(selectedFilterChecked_orderedskuwithquant.get(i));
                                }
                                if (!Checked_order_sku_withquant.isEmpty()) {
                                    // Every row is ticked, so the request goes out at once.
                                    if(Checked_ordered_sku_id.size()==Order_sku_id.size()){
                                        Postponeorderactivitystk.progress.show();
                                        edit.putBoolean("isapprovefrompostponecalled",true);
                                        edit.commit();
                                        for (int i = 0; i < Checked_order_sku_withquant.size(); i++) {
                                            // Each product entry is the SKU-with-quantity text, a
                                            // bar, and the tax id at the same index, so entry "X"
                                            // with tax id "T" becomes "X|T"; this relies on the
                                            // two lists staying aligned.
                                            Ordered_products_idArr.add(Checked_order_sku_withquant.get(i) + "|" + checkedtaxvalue.get(i));
                                        }
                                        // The request is built by string concatenation, and the
                                        // product list enters through ArrayList.toString, giving
                                        // [X|T, Y|U] inside quotes.
                                        Json = "{\"Order_ID\":\"" + postponeexplistviewforstk.Ord_idtosend + "\",\"StockistID\":\"" + this.User_ID + "\",\"chemist_org_id\":\"" + Org_Id + "\",\"product\":\"" + Ordered_products_idArr + "\",\"Delivery_date\":\"" + DateString + "\",\"Assigned_personId\":\"" + etselectedAssignPersonString + "\",\"order_flag\":\"approve\"}";
                                        if (Internet.checkConnection(ctx)) {
                                            // check_flag records that an all-rows approval was
                                            // sent.
                                            check_flag = "check_allapprove";
                                            new Sendrequest(ctx, "postponeapprove", "end_point", "setPostponeOrderAction", "json", Json);
                                            edit.putBoolean("ispostponeclassapprovecall",true);
                                            edit.commit();
                                        } else {
                                            // Offline: hides the progress indicator shown above
                                            // and sends nothing, leaving the selection as it was.
                                            Postponeorderactivitystk.progress.dismiss();
                                            Toast.makeText(ctx, "please connect to internet", Toast.LENGTH_SHORT).show();

                                        }
                                    }else {
                                        // Partial approval: counts the rows whose chosen quantity
                                        // exceeds stock and clears their tick flags.
                                        disableprd.clear();
                                        for (int i = 0; i < Order_sku_id.size(); i++) {
                                            subtractedvalue = (int) spnrselectedQuantItems.get(Order_sku_id.get(i)) - Integer.parseInt(units_available.get(i));

                                            if (subtractedvalue > 0) {
                                                disableprd.add(subtractedvalue);

                                                itemChecked[Ordered_product_name.indexOf(Ordered_product_name.get(i))]=false;

                                            }
                                        }

                                        // Proceeds when the number of unticked rows equals the
                                        // number over stock: 5 rows with 3 ticked and 2 over stock
                                        // gives 5 - 3 = 2, so it proceeds; with only 1 over stock,
                                        // it asks the user to tick all.
                                        if ((Order_sku_id.size()-Checked_ordered_sku_id.size())==disableprd.size()) {
                                            edit.putBoolean("isapprovefrompostponecalled",true);
                                            edit.commit();
                                            for (int i = 0; i < Checked_order_sku_withquant.size(); i++) {
                                                Ordered_products_idArr.add(Checked_order_sku_withquant.get(i) + "|" + checkedtaxvalue.get(i));
                                            }
                                            Json = "{\"Order_ID\":\"" + postponeexplistviewforstk.Ord_idtosend + "\",\"StockistID\":\"" + this.User_ID + "\",\"chemist_org_id\":\"" + Org_Id + "\",\"product\":\"" + Ordered_products_idArr + "\",\"Delivery_date\":\"" + DateString + "\",\"Assigned_personId\":\"" + etselectedAssignPersonString + "\",\"order_flag\":\"approve\"}";
                                            // Instead of sending, the request text goes to the
                                            // confirmation activity as an extra, marked as an
                                            // approval.
                                            Intent i = new Intent(ctx, dialogueboxforincheckproducts.class);
                                            i.putExtra("JSON", Json);
                                            i.putExtra("frompostpone", "approve");
                                            ctx.startActivity(i);
                                        } else {
                                            // Some unticked row still fits stock, so nothing is
                                            // sent and the selection stays for the user to extend.
                                            Toast.makeText(ctx, "please Select all products to Approve", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                        } else {
                            Toast.makeText(ctx, "Please select Delivery Date and Delivery Person", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Please select Product", Toast.LENGTH_SHORT).show();
                    }
                }

    }

    /**
     * Must be called by the owner when finished, since the receiver is registered on the context
     * passed to the constructor; if it was never registered, the exception is caught and logged.
     */
    public void myOnDestroy(){

        try{
            ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
            receiverRegistered = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Scratch result of chosen quantity minus stock, shared by every listener; each one reads it
     * right after computing it.
     */
    int subtractedvalue;
    /**
     * Person id and name chosen in the host spinner; the name starts empty, so approval is refused
     * until a person is picked.
     */
    String etDeliverDateString = null, etselectedAssignPersonString, etselectedAssignPersonStringName = "";
    ArrayList<String> DeliveryDate, assignPerson;


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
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
        }if(monthOfYear==1||monthOfYear==2||monthOfYear==3||monthOfYear==4||monthOfYear==5||
                monthOfYear==6||monthOfYear==7||monthOfYear==8||monthOfYear==9){
             Strmonth = "0"+monthOfYear;
        } else{
             Strmonth =String.valueOf(monthOfYear) ;
        }
        if(dayOfMonth==1||dayOfMonth==2||dayOfMonth==3||dayOfMonth==4||dayOfMonth==5||
                dayOfMonth==6||dayOfMonth==7||dayOfMonth==8||dayOfMonth==9){
             StrDay = "0"+dayOfMonth;
        } else{
             StrDay =String.valueOf(dayOfMonth) ;
        }

        etDeliverDateString = year + "-" + Strmonth + "-" + StrDay;
        DateString = etDeliverDateString.trim();
        try {
            notifyDataSetChanged();
            edit.putBoolean("iscalenderdateselected",true);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also recorded in DeliverydateMap under the key positionselectDate.
        DeliverydateMap.put(String.valueOf(positionselectDate), DateString);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    /**
     * Looks up one row's views once, at creation, so each bind only sets values and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout Layout;
        TextView tvProductName, tvDeliveryDate, etAssignName, spnr, spnrqty, etAvlQty, etprice,
                ettotal, ettax;
        Spinner etOrderQty;
        LinearLayout linear;
        Button Order, btnApprove, btnPostpone;
        CheckBox cbPending;
        ImageView cbAddToCart;
        public ViewHolder(View convertView) {
            super(convertView);

            tvDeliveryDate = (TextView) convertView.findViewById(R.id.tvDeliveryDate);
            Layout = convertView.findViewById(R.id.llIdtext);
            etOrderQty = convertView.findViewById(R.id.etOrderQty);
            tvProductName = convertView.findViewById(R.id.tvProductName);

            ImageView calendarIcon = convertView.findViewById(R.id.Imagecal);
            etAvlQty = convertView.findViewById(R.id.etAvlQty);
            etAssignName = convertView.findViewById(R.id.etAssignName);
            ettax = convertView.findViewById(R.id.ettax);
            ettotal = convertView.findViewById(R.id.etttlQty);
            etprice = convertView.findViewById(R.id.etprice);
            cbPending = (CheckBox) convertView.findViewById(R.id.cbPending);
            etOrderQty.setFocusable(false);
            etOrderQty.setClickable(false);


        }
    }

}
