/*
 * Shows a pageable RecyclerView list of products where each row can be toggled into a shared
 * selection, given an integer quantity, and priced against a redeem-point budget. Rows come from
 * the static list availableprdstock; a null entry becomes a progress-spinner row, and binding the
 * last row calls the registered listener. Toggling a row adds it to or removes it from
 * OfflinesoldprdlistActivity.selectedProductArray. Quantity edits re-sum quantity × redeem value ×
 * PTS over that selection and write the total and the remaining budget into the activity's static
 * text views. A Filter can replace the shown list, and each row can open a dialog with its scheme
 * details.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.fenterio.chemist.Chemist.OfflinesoldprdlistActivity;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.Availableproduct;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Many fields are static, so the product list and the selection lists are shared by every instance
 * of this adapter and can be read or changed from other classes.
 */
public class offlinesoldprdlistadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    AppCompatActivity ctx;
    public static final String ACTION_SYNC_FINISHED_REDEEMCHOICELIST_Adapter = "in.globalspace.android.SyncredeemchoicelistAdapter";
    public static boolean[] itemChecked;
    private OnItemClickListener mListener;
    /**
     * Backing list for all rows. A null entry is drawn as a loading row, and
     * ItemFilter.publishResults swaps in a different list.
     */
    public static List<Availableproduct> availableprdstock;
    HashMap<Double, Double> sumqtymrpmap = new HashMap<>();
    int checkedid;
    int searchcount;
    public static List<Availableproduct> filterednames;
    public static List<Availableproduct> tempItems;
    int posi;
    int checkcount;
    SearchChemistActivity productsearchadapter;
    String getpos;
    public static ArrayList<String> checkedValue = new ArrayList<>();
    public static ArrayList<String> arrayselectedqty = new ArrayList<>();
    public static ArrayList<String> itemselected = new ArrayList<>();
    public static ArrayList<String> itemselectedFiltervalue = new ArrayList<>();
    public static String selectesitemstr;
    int itemselectedStrvalue;
    public static ArrayList<String> alstockiestquant = new ArrayList<>();
    ArrayList<String> productQuan = new ArrayList<>();
    public static ArrayList<String> productcheckedValue = new ArrayList<>();
    public static ArrayList<String> productcheckedschemvalue = new ArrayList<>();
    public static ArrayList<String> productcheckedschemeqty = new ArrayList<>();
    public static ArrayList<String> productcheckedprice = new ArrayList<>();
    public static ArrayList<String> productcheckedMrp = new ArrayList<>();
    public static ArrayList<String> productcheckedValueId = new ArrayList<>();
    HashMap<String, List<String>> ldProductName = new HashMap<String, List<String>>();
    public static ArrayList<String> selectedmnfname = new ArrayList<>();
    public static ArrayList<String> selectedmnfid = new ArrayList<>();
    public static ArrayList<String> checked = new ArrayList<>();
    public static ArrayList<String> CheckproductcheckedValue = new ArrayList<>();
    public static ArrayList<String> QuantitycheckedValueId = new ArrayList<>();
    public static ArrayList<String> Quantityfilteritemselected = new ArrayList<>();
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<>();
    private ItemFilter mFilter;
    /**
     * Counts rows toggled on through the row toggle and is lowered on toggle-off; it is floored at
     * 0 so repeated toggle-offs never make it negative.
     */
    int temp, counttoshow;
    public static ArrayList<String> map_filter = new ArrayList<>();
    public static ArrayList<Integer> filter_keys = new ArrayList<>();
    String Imageurl = "";
    public static ArrayList<String> productId = new ArrayList<>();
    public static ArrayList<String> stockistId = new ArrayList<>();
    public static ArrayList<String> manufacture_name = new ArrayList<>();
    public static ArrayList<String> manufacture_id = new ArrayList<>();
    public static ArrayList<String> composition = new ArrayList<>();
    public static ArrayList<String> prod_decs = new ArrayList<>();
    public static ArrayList<String> scheme_id = new ArrayList<>();
    public static ArrayList<String> ptr = new ArrayList<>();
    public static ArrayList<String> pts = new ArrayList<>();
    public static ArrayList<String> msp = new ArrayList<>();
    public static ArrayList<String> scheme_value = new ArrayList<>();
    public static ArrayList<String> scheme_qty = new ArrayList<>();
    public static ArrayList<String> price = new ArrayList<>();
    public static ArrayList<String> mrp = new ArrayList<>();
    public static String priority = "";
    String Id;
    String Name;
    String check;
    String PTS = "", MSP = "", PTR = "", SCHEME = "", CATEGORY = "";
    String Prd_name = "";
    String Prd_composition = "";
    static SQLiteDatabase dbpr;
    static DBAdapter dbp;
    int selectedqty;
    Dialog dialog;
    String schemecheckselectedqty = "", checked_value = "";

    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * Free-goods rule used by the quantity watcher: every full schemqty units earns schemvalue
     * free units. Free units are computed only while schemqty is nonzero, which also keeps the
     * integer division from dividing by zero.
     */
    int schemqty;
    int schemvalue;
    HashMap<Integer, Object> spnrselectedpos = new HashMap<>();
    /**
     * Scratch value shared by every row's plus and minus buttons; it is reloaded from the row's
     * quantity box on each click, so no row depends on another row's leftover value.
     */
    int count_value;

    boolean syrupimg = false, firstimage = true;
    HashMap<Integer, Object> spnrselectedposToTEst = new HashMap<>();

    boolean[] itemCheckedSPNR;
    String Prd_pack;
    int calculatedschemvalue;

    String splitid, splitedString = "";

    ApiInterface apiInterface;
    searchprdspinneradapter spnradapter;

    Boolean is_called = false;
    Boolean iscalled = false;
    int quantity = -1;
    double selectedquantity, selectedmrp, selectedSKuID, sumqtymrpqtycahnge, mrpcalculation;
    /**
     * getItemViewType returns one of these two values and onCreateViewHolder inflates the matching
     * layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    String userid = "", BroadcastId = "", selected_quantity = "", selected_price = "", total_redeem_value_ = "", Reedempoint = "";
    String Redeem_value = "";
    String Redeem_value_checked = "";
    /**
     * Budget left after the current selection, rounded to two decimals and clamped at 0 before it
     * is shown.
     */
    double Remainingpoint;
    /**
     * Running sum over the selected products, rebuilt from zero on every recalculation so that
     * edits never accumulate twice.
     */
    double calculatedvalpointsresult;

    /**
     * The activity goes into ctx, which the filter and scheme dialog use later.
     * Reedempoint must hold numeric text, since the totals parse it with Double.parseDouble.
     */
    public offlinesoldprdlistadapter(AppCompatActivity context, List<Availableproduct> availableprdstock, String useridtosave, String reedempoint2) {
        ctx = context;
        // The field is static, so this assignment replaces the list for every instance, and any
        // filter created later copies this list.
        this.availableprdstock = availableprdstock;
        Reedempoint = reedempoint2;
    }

    /**
     * The listener is handed to each item holder on creation and is called from onBindViewHolder
     * when the last row binds.
     */
    public void setonItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: null entries get the loading layout and all others
        // get the product row layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.try_layout, parent, false);
            return new ItemViewHolder(view, mListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_layout, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    /**
     * Keeps the row's views plus the quantity watcher attached during the last binding, so a
     * rebind of this recycled holder can detach it first.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName, tv_discount_price, advanceOrderTv;
        TextView tvcomposition, tvscheme, tv_redeemvalue, tv_discount_detail;
        EditText et_qty;
        TextView tv_prd_price;
        RelativeLayout rl_productdetail;
        LinearLayout ll_productdetail, llspnrProductQty, Ltfree, LTcheckbox, cartLT;
        ImageView iv_plus, iv_minus;
        CircleImageView checkBox;
        TextView txtfreevalue;
        /**
         * Stored so onBindViewHolder can remove the previous row's watcher before attaching a new
         * one; otherwise a recycled box would run several watchers for each edit.
         */
        TextWatcher qtyWatcher;

        public ItemViewHolder(View convertView, final OnItemClickListener listener) {
            super(convertView);
            tvProductName = convertView.findViewById(R.id.tvProductName);
            tvcomposition = convertView.findViewById(R.id.tvcomposition);
            tvscheme = convertView.findViewById(R.id.tvscheme);
            ll_productdetail = convertView.findViewById(R.id.ll_productdetail);
            llspnrProductQty = convertView.findViewById(R.id.llspnrProductQty);
            Ltfree = convertView.findViewById(R.id.Ltfree);
            LTcheckbox = convertView.findViewById(R.id.LTcheckbox);
            et_qty = convertView.findViewById(R.id.et_qty);
            cartLT = convertView.findViewById(R.id.cartLT);
            iv_minus = convertView.findViewById(R.id.iv_minus);
            iv_plus = convertView.findViewById(R.id.iv_plus);
            tv_prd_price = convertView.findViewById(R.id.tv_prd_price);
            tv_discount_price = convertView.findViewById(R.id.tv_discount_price);
            tv_redeemvalue = convertView.findViewById(R.id.tv_redeemvalue);
            checkBox = convertView.findViewById(R.id.cbSearchChemistProduct);
            txtfreevalue = convertView.findViewById(R.id.txtfreevalue);

            // The free-quantity area stays hidden until a quantity reaches the scheme threshold in
            // the quantity watcher.
            Ltfree.setVisibility(View.GONE);
        }
    }

    double sumqty = 0, sumqtymrp = 0;


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Product rows are fully bound; loading rows only get their spinner shown.
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // The position is captured once per bind; the toggle and scheme-dialog listeners use
            // this captured value, while the quantity watcher and the plus/minus buttons re-read
            // the holder's current position.
            final int count = holder.getAdapterPosition();

            // The position is stored as tag and id; the toggle handler reads the tag back into
            // checkedid.
            holder.checkBox.setTag(count);
            holder.checkBox.setId(count);

            holder.LTcheckbox.setTag(count);
            holder.LTcheckbox.setId(count);

            // The shared filter_keys list is emptied on every bind of a product row.
            filter_keys.clear();

            // Reaching the last row lets the listener load the next page
            if (count == availableprdstock.size() - 1) {
                if (mListener != null) {
                    mListener.onItemClick(count, "");
                }
            }

            // Because holders are recycled, visibility, the icon and the quantity text are
            // restored from the model's checked flag and quantity on every bind, not from what the
            // view last showed.
            if (availableprdstock.get(count).isIs_checked()) {
                holder.et_qty.setVisibility(View.VISIBLE);
                holder.et_qty.setEnabled(true);
                holder.checkBox.setImageResource(R.drawable.check);
                holder.cartLT.setVisibility(View.VISIBLE);
                holder.et_qty.setEnabled(true);
                holder.cartLT.setEnabled(true);
                holder.et_qty.setText(availableprdstock.get(count).getProduct_quantity());
                holder.et_qty.setSelection(holder.et_qty.getText().length());
            } else {
                holder.et_qty.setEnabled(false);
                holder.et_qty.setVisibility(View.GONE);
                holder.Ltfree.setVisibility(View.INVISIBLE);
                holder.cartLT.setVisibility(View.INVISIBLE);
                holder.et_qty.setEnabled(false);
                holder.cartLT.setEnabled(false);
                holder.checkBox.setImageResource(R.drawable.newplus);
            }
            // Tapping the toggle area flips the row between selected and unselected, updating the
            // model flag, the shared selection list and the visible controls together.
            holder.LTcheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag, not the icon, decides which way the toggle goes, so a
                    // rebound row toggles correctly.
                    if (!availableprdstock.get(count).isIs_checked()) {
                        holder.checkBox.setImageResource(R.drawable.check);
                        holder.et_qty.setVisibility(View.VISIBLE);
                        holder.et_qty.setEnabled(true);
                        holder.et_qty.requestFocus();
                        holder.cartLT.setVisibility(View.VISIBLE);
                        holder.et_qty.setEnabled(true);
                        holder.cartLT.setEnabled(true);
                        // The flag is set and the product added to the selection before the
                        // quantity text is set below. Setting the text fires the quantity watcher,
                        // which only acts when the box is visible and the row is checked, and
                        // which sums the selection list. That is how the totals get updated on
                        // selection.
                        availableprdstock.get(count).setIs_checked(true);
                        OfflinesoldprdlistActivity.selectedProductArray.add(availableprdstock.get(count));
                        try {
                            // An empty quantity starts at "1"; any exception while reading it, for
                            // example a null quantity, also falls back to "1". A row previously
                            // toggled off holds "0", which the watcher turns into "1" (trace: "0"
                            // is set, the watcher sees "0" and replaces it with "1").
                            if (availableprdstock.get(count).getProduct_quantity().isEmpty()) {
                                holder.et_qty.setText("1");
                            } else {
                                holder.et_qty.setText(availableprdstock.get(count).getProduct_quantity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.et_qty.setText("1");
                        }
                        holder.et_qty.setSelection(holder.et_qty.getText().length());
                        counttoshow = counttoshow + 1;
                        firstimage = false;
                    } else {
                        holder.checkBox.setImageResource(R.drawable.newplus);
                        // The quantity box is hidden before the totals are recomputed, so the
                        // watcher ignores it while the row is off.
                        holder.et_qty.setVisibility(View.INVISIBLE);
                        holder.et_qty.setEnabled(false);
                        holder.Ltfree.setVisibility(View.INVISIBLE);
                        holder.cartLT.setVisibility(View.INVISIBLE);
                        holder.et_qty.setEnabled(false);
                        holder.cartLT.setEnabled(false);
                        availableprdstock.get(count).setIs_checked(false);
                        // The product leaves the selection before the loop below, so its quantity
                        // no longer counts toward the total.
                        OfflinesoldprdlistActivity.selectedProductArray.remove(availableprdstock.get(count));
                        // Quantity "0" marks the row as toggled off; re-selecting it is turned
                        // into "1" by the watcher.
                        availableprdstock.get(count).setProduct_quantity("0");

                        holder.et_qty.setSelection(holder.et_qty.getText().length());

                        total_redeem_value_ = availableprdstock.get(count).getREDEEMVALUE();
                        selected_quantity = availableprdstock.get(count).getProduct_quantity();

                        calculatedvalpointsresult = 0;
                        Remainingpoint = 0;

                        // Each selected product adds quantity × redeem value × PTS. Example: two
                        // products, 3 × 2 × 10.5 = 63 and 1 × 1 × 20 = 20, give a total of 83.
                        for (int i = 0; i < OfflinesoldprdlistActivity.selectedProductArray.size(); i++) {

                            total_redeem_value_ = OfflinesoldprdlistActivity.selectedProductArray.get(i).getREDEEMVALUE();
                            selected_quantity = OfflinesoldprdlistActivity.selectedProductArray.get(i).getProduct_quantity();

                            selected_quantity = OfflinesoldprdlistActivity.selectedProductArray.get(i).getProduct_quantity();
                            selected_price = OfflinesoldprdlistActivity.selectedProductArray.get(i).getPTS();

                            // Every selected product must hold numeric text in its quantity,
                            // REDEEMVALUE and PTS, because Double.parseDouble throws on empty or
                            // non-numeric strings.
                            calculatedvalpointsresult = calculatedvalpointsresult + (Double.parseDouble(selected_quantity) * Double.parseDouble(total_redeem_value_) * Double.parseDouble(selected_price));
                        }
                        // "#.00" with US symbols rounds to two decimals with a dot separator, so
                        // parsing it back works in any device locale. Example: 120.456 becomes
                        // "120.46", then 120.46.
                        DecimalFormat precision = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        calculatedvalpointsresult = Double.valueOf(precision.format(calculatedvalpointsresult));

                        // Example with Reedempoint "100": a total of 83 leaves 17.0, while a total
                        // of 120.46 gives -20.46, which is clamped to 0 below.
                        Remainingpoint = Double.parseDouble(Reedempoint) - calculatedvalpointsresult;
                        Remainingpoint = Double.valueOf(precision.format(Remainingpoint));

                        // Only whole-number parts are compared here. Both branches show the total,
                        // clamp a negative remainder to 0 and show the remainder.
                        if (((int) calculatedvalpointsresult) >= ((int) Double.parseDouble(Reedempoint))) {
                            OfflinesoldprdlistActivity.totalAmntvalue.setText(String.valueOf(calculatedvalpointsresult));
                            if (Remainingpoint < 0) {
                                Remainingpoint = 0;
                            }

                            // With nothing selected the remaining budget shows Reedempoint exactly
                            // as given, instead of a value computed from a total of zero.
                            if (OfflinesoldprdlistActivity.selectedProductArray.isEmpty()) {
                                OfflinesoldprdlistActivity.txtremiamntvalue.setText(Reedempoint);
                            } else {
                                OfflinesoldprdlistActivity.txtremiamntvalue.setText(String.valueOf(Remainingpoint));
                            }
                        } else {
                            OfflinesoldprdlistActivity.totalAmntvalue.setText(String.valueOf(calculatedvalpointsresult));
                            if (Remainingpoint < 0) {
                                Remainingpoint = 0;
                            }

                            if (OfflinesoldprdlistActivity.selectedProductArray.isEmpty()) {
                                OfflinesoldprdlistActivity.txtremiamntvalue.setText(Reedempoint);
                            } else {
                                OfflinesoldprdlistActivity.txtremiamntvalue.setText(String.valueOf(Remainingpoint));
                            }
                        }

                        // Floored at 0 because a row can be toggled off without having raised this
                        // counter, for example when it was bound as checked from the model.
                        counttoshow = counttoshow - 1;
                        if (counttoshow < 0) {
                            counttoshow = 0;
                        }
                        firstimage = true;

                    }
                    // Records which row was toggled last, using the position tag set during
                    // binding.
                    checkedid = (int) v.getTag();
                    View parentRow = (View) v.getParent().getParent();
                }
            });

            holder.tvProductName.setTextColor(Color.parseColor("#44494c"));

            holder.tvProductName.setText(availableprdstock.get(count).getPRODNAME());
            Typeface fontAwesomeFont = Typeface.createFromAsset(ctx.getAssets(), "fa-solid-900.ttf");

            holder.tvcomposition.setText(availableprdstock.get(count).getPROD_COMPOSITION());

            holder.tv_redeemvalue.setText(availableprdstock.get(count).getREDEEMVALUE());

            // PTS is shown as the price and MSP as the discount price, each with a rupee sign in
            // front.
            holder.tv_prd_price.setText("₹ " + availableprdstock.get(count).getPTS());
            holder.tv_discount_price.setText("₹ " + availableprdstock.get(count).getMSP());

            // The previous watcher is removed before a new one is added, so each box has exactly
            // one watcher tied to its current row.
            if (holder.qtyWatcher != null) {
                holder.et_qty.removeTextChangedListener(holder.qtyWatcher);
            }
            holder.qtyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    // The position is read at edit time, so edits made after the list shifts still
                    // update the row the holder now shows.
                    int pos = holder.getAdapterPosition();
                    // Text set on a hidden or unchecked box, such as during binding of an
                    // unselected row, is ignored so it cannot change the quantity or the totals.
                    if (holder.et_qty.getVisibility() == View.VISIBLE && availableprdstock.get(pos).isIs_checked()) {
                        String s = charSequence.toString();
                        if (!s.isEmpty()) {
                            // Zero is not accepted as a quantity; it becomes "1", and that setText
                            // runs this watcher again with "1". An empty box is also skipped, so
                            // the model keeps its last quantity.
                            if (s.equals("0")) {
                                holder.et_qty.setText("1");
                                holder.et_qty.setSelection(holder.et_qty.getText().length());
                            } else {
                                // The model quantity is updated first, because the loop below
                                // reads quantities from the selected products, which are the same
                                // model objects.
                                availableprdstock.get(pos).setProduct_quantity(s);

                                calculatedvalpointsresult = 0;
                                Remainingpoint = 0;

                                for (int i = 0; i < OfflinesoldprdlistActivity.selectedProductArray.size(); i++) {

                                    total_redeem_value_ = OfflinesoldprdlistActivity.selectedProductArray.get(i).getREDEEMVALUE();
                                    selected_quantity = OfflinesoldprdlistActivity.selectedProductArray.get(i).getProduct_quantity();

                                    selected_price = OfflinesoldprdlistActivity.selectedProductArray.get(i).getPTS();

                                    calculatedvalpointsresult = calculatedvalpointsresult + (Double.parseDouble(selected_quantity) * Double.parseDouble(total_redeem_value_) * Double.parseDouble(selected_price));
                                }
                                DecimalFormat precision = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                                calculatedvalpointsresult = Double.valueOf(precision.format(calculatedvalpointsresult));

                                Remainingpoint = Double.parseDouble(Reedempoint) - calculatedvalpointsresult;
                                Remainingpoint = Double.valueOf(precision.format(Remainingpoint));

                                // Both branches do the same recalculation as the toggle-off path
                                // and then show the new total and the remaining budget.
                                if (((int) calculatedvalpointsresult) >= ((int) Double.parseDouble(Reedempoint))) {
                                    if (Remainingpoint < 0) {
                                        Remainingpoint = 0;
                                    }

                                    OfflinesoldprdlistActivity.totalAmntvalue.setText(String.valueOf(calculatedvalpointsresult));
                                    OfflinesoldprdlistActivity.txtremiamntvalue.setText(String.valueOf(Remainingpoint));

                                    if (OfflinesoldprdlistActivity.selectedProductArray.isEmpty()) {
                                        OfflinesoldprdlistActivity.txtremiamntvalue.setText(Reedempoint);
                                    } else {
                                        OfflinesoldprdlistActivity.txtremiamntvalue.setText(String.valueOf(Remainingpoint));
                                    }
                                } else {
                                    if (Remainingpoint < 0) {
                                        Remainingpoint = 0;
                                    }

                                    OfflinesoldprdlistActivity.totalAmntvalue.setText(String.valueOf(calculatedvalpointsresult));
                                    OfflinesoldprdlistActivity.txtremiamntvalue.setText(String.valueOf(Remainingpoint));

                                    if (OfflinesoldprdlistActivity.selectedProductArray.isEmpty()) {
                                        OfflinesoldprdlistActivity.txtremiamntvalue.setText(Reedempoint);
                                    } else {
                                        OfflinesoldprdlistActivity.txtremiamntvalue.setText(String.valueOf(Remainingpoint));
                                    }
                                }

                                // The quantity must be integer text here; Integer.parseInt throws
                                // on decimals.
                                selectedqty = Integer.parseInt(availableprdstock.get(pos).getProduct_quantity());
                                if (schemqty != 0) {
                                    if (selectedqty > schemqty || selectedqty == schemqty) {
                                        holder.Ltfree.setVisibility(View.VISIBLE);
                                        // Integer division gives whole free units only. Example:
                                        // schemqty 10, schemvalue 1 and quantity 25 give 25 / 10 =
                                        // 2, then 2 × 1 = 2 free units; a quantity of 9 hides the
                                        // free area.
                                        calculatedschemvalue = selectedqty / schemqty * schemvalue;
                                        holder.txtfreevalue.setText(String.valueOf(calculatedschemvalue));
                                    } else {
                                        calculatedschemvalue = 0;
                                        holder.Ltfree.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };
            holder.et_qty.addTextChangedListener(holder.qtyWatcher);

            // Plus raises the quantity by one; the setText below also fires the watcher, which
            // recalculates totals for checked rows.
            holder.iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    holder.et_qty.requestFocus();
                    // An empty box counts as 1, so the first tap shows 2. Non-numeric text would
                    // make Integer.valueOf throw.
                    if (holder.et_qty.getText().toString().equals("")) {
                        count_value = 1;
                    } else {
                        count_value = Integer.valueOf(holder.et_qty.getText().toString());
                    }
                    count_value = count_value + 1;
                    holder.et_qty.setText(String.valueOf(count_value));
                    holder.et_qty.setSelection(holder.et_qty.getText().length());


                    // The model is written again after the watcher, so the quantity is also kept
                    // when the watcher ignores the change.
                    availableprdstock.get(pos).setProduct_quantity("" + count_value);
                }
            });

            holder.iv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    holder.et_qty.requestFocus();
                    // count_value is an adapter-wide field. An empty box counts as 1, so no
                    // decrement happens.
                    if (holder.et_qty.getText().toString().equals("")) {
                        Toast.makeText(ctx, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                        count_value = 1;
                    } else {
                        count_value = Integer.parseInt(String.valueOf(holder.et_qty.getText()).toString());
                    }
                    // The quantity never falls below 1. Example: "3" becomes 2, while "1" stays 1
                    // with no setText, so the watcher does not run.
                    if (count_value > 1) {
                        count_value = count_value - 1;
                        holder.et_qty.setText(String.valueOf(count_value));
                        holder.et_qty.setSelection(holder.et_qty.getText().length());
                    }
                    // The model quantity is written even when the box did not change, such as
                    // after an empty box was counted as 1.
                    availableprdstock.get(pos).setProduct_quantity("" + count_value);
                }
            });


            // Builds a new dialog on each tap and shows the scheme code, description, product name
            // and expiry of this row.
            holder.tvscheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is kept in a shared field, so the close button dismisses the most
                    // recently opened dialog.
                    dialog = new Dialog(ctx);
                    dialog.setContentView(R.layout.dialogue_scheme_layout);
                    Typeface fontAwesomeFont = Typeface.createFromAsset(ctx.getAssets(), "fa-solid-900.ttf");
                    TextView tv_title_icon = (TextView) dialog.findViewById(R.id.tv_title_icon);
                    TextView tv_title_text = (TextView) dialog.findViewById(R.id.tv_title_text);
                    TextView tv_schemecode = (TextView) dialog.findViewById(R.id.tv_schemecode);
                    TextView tv_description = (TextView) dialog.findViewById(R.id.tv_description);
                    TextView tv_discount = (TextView) dialog.findViewById(R.id.tv_discount);
                    TextView tv_product_name = (TextView) dialog.findViewById(R.id.tv_product_name);
                    TextView tv_validty = (TextView) dialog.findViewById(R.id.tv_validty);
                    TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);

                    // The row's position picks its own product's scheme details.
                    Availableproduct row = availableprdstock.get(count);
                    tv_schemecode.setText(row.getSCHEME());
                    tv_description.setText(row.getSCHEME_DESCRIPTION());
                    tv_product_name.setText(row.getPRODNAME());
                    tv_validty.setText(row.getSCHEME_EXPIRY());

                    tv_title_icon.setTypeface(fontAwesomeFont);

                    // Closing only dismisses the dialog; no product or selection state is changed.
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (viewHolder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) viewHolder, position);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Loading rows carry no data; the spinner is made visible each time the row is bound.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        viewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks where the loading row goes, so the list size includes
        // that row.
        return availableprdstock.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, so they get rows as well.
        return availableprdstock.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused; it copies the list as it is at creation time.
        if (mFilter == null) {
            mFilter = new ItemFilter(this, availableprdstock);
        }
        return mFilter;
    }

    /**
     * Called with the last position and an empty flag when the final row binds.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String flag);
    }

    public void myOnDestroy() {
    }


    /**
     * Runs performFiltering on a worker thread and publishResults on the main thread, as
     * android.widget.Filter does, and puts its result list into availableprdstock.
     */
    private class ItemFilter extends Filter {
        private offlinesoldprdlistadapter mRecyclerAdapter;
        private List<Availableproduct> mArrayList;

        public ItemFilter(offlinesoldprdlistadapter redeemchoicelistadapter, List<Availableproduct> searchProductList) {
            super();
            mRecyclerAdapter = redeemchoicelistadapter;
            // Copies the adapter's current static list rather than the constructor argument.
            mArrayList = new ArrayList<>(availableprdstock);
            // Resets the shared tempItems to a fresh list that performFiltering fills and returns.
            tempItems = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-cases the query, so a null constraint throws here before anything else runs.
            String filterPattern = constraint.toString().toLowerCase();
            // The result is the shared tempItems list, cleared at the start of every run, so
            // nothing is carried over from an earlier query.
            tempItems.clear();

            final FilterResults results = new FilterResults();

            // An empty query hides the soft keyboard
            if (constraint.length() == 0) {
                try {
                    // The focused view supplies the window token; with no focus a new detached
                    // view is used instead, and any exception is printed without stopping the
                    // filter.
                    View view = ctx.getCurrentFocus();
                    if (view == null) {
                        view = new View(ctx);
                    }
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The result holds the tempItems list itself rather than a copy, so later filter runs
            // clear the list the adapter is showing.
            results.values = tempItems;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result replaces the static list for every instance, and notifyDataSetChanged
            // redraws all rows from it.
            availableprdstock = (List<Availableproduct>) results.values;
            notifyDataSetChanged();
        }
    }


}
