/*
 * Backs a RecyclerView of cart rows for one chemist session. Each row shows a product's price,
 * MRP, company, tax-inclusive line total, an out-of-stock marker and any free-scheme quantity. All
 * row data lives in parallel lists indexed by adapter position, and many of them are static fields
 * that the constructor overwrites, so every list must keep the same length and order. Quantity
 * edits from the text field or the plus and minus buttons go into hashsuggestedqty. setSchemes
 * then recomputes the free quantity, and setqtyinDB writes both SQLite tables, recomputes the cart
 * totals and pushes them into static views of AddToCartChemistActivity. Deleting a row removes it
 * from both tables and from every parallel list at the same index, then recomputes totals and
 * refreshes the list.
 */
package in.fenterio.chemist.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AddToCartChemistAdapter extends RecyclerView.Adapter<AddToCartChemistAdapter.ViewHolder> {

    /**
     * Product ids in row order. The constructor replaces this static list with the caller's list,
     * and delete removes from it by value, which drops the first matching entry.
     */
    public static ArrayList<String> ordered_products_id = new ArrayList<>();
    /**
     * Cleared on each construction; delete removes the deleted product's id key from it.
     */
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<>();
    public static ArrayList<Integer> checked = new ArrayList<>();
    public static ArrayList<String> ArrayMrp = new ArrayList<>();
    public static String selectedchemist_id = "";
    /**
     * Free-scheme flag per row position, sized to the product count at construction. Delete shifts
     * later entries down one slot and clears the last slot so the flags stay aligned with the
     * shrunk lists.
     */
    public static boolean[] itemChecked;
    /**
     * Selected quantity stored as a decimal string. Writes in this file use sps_id entries as
     * keys, while setSchemes, calculate_perproducttotal and the total loops look entries up by
     * ordered_products_id entries.
     */
    public static HashMap<String, String> hashsuggestedqty = new HashMap<>();
    public static int prdcount;
    /**
     * Instance created by this adapter's constructor; the adapter uses it only to call setInfo
     * after updates and deletes.
     */
    static AddToCartChemistActivity addToCartChemistActivity;
    static SharedPreferences pref;
    static SharedPreferences.Editor edit;
    static ArrayList<String> Selected_stockist_name = new ArrayList<>();
    static ArrayList<String> Selected_stockist_ID = new ArrayList<>();
    static ArrayList<String> Ordered_products_idArr = new ArrayList<>();
    static ArrayList<String> Spinner_value = new ArrayList<>();
    static ArrayList<String> alProductPrice;
    public static ArrayList<String> sps_id = new ArrayList<>();
    static ArrayList<String> taxtoeval = new ArrayList<>();
    /**
     * Reloaded from the stkid preference on each delete.
     */
    public static String stockistid = "";

    private double intrewardpoint;
    View convertView;
    List<String> alProductName;
    ArrayList<String> alCombination, alReqStatus, alCompanyName;
    ArrayList<String> ordered_quantity, ordered_stockist_name;
    String selectedchemist_ID;
    ViewHolder holder;
    public static String deleteval = "";
    /**
     * Scratch values shared by setSchemes and both inline scheme checks; each run overwrites them.
     */
    int selectedqty, calculatedschemvalue, schemqty, schemvalue;
    ArrayList<String> SchemeValue = new ArrayList<>();
    ArrayList<String> SchmeQty = new ArrayList<>();
    ArrayList<String> ArrayScmsId = new ArrayList<>();
    Context ctx;
    double rewardpoint;
    String stkid = "";
    int posi;
    ArrayList<String> product_status;
    ArrayList<String> product_Business_type;
    ArrayList<String> productQuan = new ArrayList<>();
    boolean[] itemCheckedspnr;
    HashMap<Integer, Object> spnrselectedpos;
    ArrayList<String> listreddemvalue;
    String hashqty = "";
    String Json = "";
    String deletevalue = "";
    /**
     * Ids removed by delete accumulate here across adapter instances, since the list is static and
     * this file never clears it.
     */
    public static ArrayList<String> deleted_products_id = new ArrayList<>();
    boolean entered = false;
    /**
     * Shared by the plus and minus handlers of every row; each click reloads it from that row's
     * text field first.
     */
    int count_value = 0, checkcount, height;


    /**
     * Keeps references to the caller's lists, not copies, so deletes made here also shrink the
     * caller's lists. Several of them land in static fields shared by every instance.
     */
    @SuppressLint("RestrictedApi")
    public AddToCartChemistAdapter(Context context, List<String> products, ArrayList<String> product_price,
                                   ArrayList<String> combination, ArrayList<String> company,
                                   ArrayList<String> status, ArrayList<String> ordered_quantity, ArrayList<String> stockistname,
                                   ArrayList<String> selected_stockist_ID, String selectedchemist_ID, ArrayList<String> productID,
                                   HashMap<String, String> hashmapsuggested, ArrayList<String> sps_id,
                                   ArrayList<String> taxtoevaluate, ArrayList<String> mrpArr, ArrayList<String> list_of_schemvalue,
                                   ArrayList<String> list_scm_qty, ArrayList<String> Arrayscmsid, String selectedchemist_id,
                                   ArrayList<String> product_status, ArrayList<String> product_Business_type, ArrayList<String> listreddemvalue) {
        this.ctx = context;

        this.alProductName = products;
        this.alProductPrice = product_price;
        this.alCombination = combination;
        this.alCompanyName = company;
        this.alReqStatus = status;
        this.ordered_quantity = ordered_quantity;
        this.ordered_stockist_name = stockistname;
        this.Selected_stockist_ID = selected_stockist_ID;
        this.selectedchemist_ID = selectedchemist_ID;
        this.ordered_products_id = productID;
        this.hashsuggestedqty = hashmapsuggested;
        this.ArrayMrp = mrpArr;
        this.sps_id = sps_id;
        this.SchemeValue = list_of_schemvalue;
        this.SchmeQty = list_scm_qty;
        this.taxtoeval = taxtoevaluate;
        this.ArrayScmsId = Arrayscmsid;
        this.product_status = product_status;
        this.product_Business_type = product_Business_type;
        this.listreddemvalue = listreddemvalue;
        this.selectedchemist_id = selectedchemist_id;


        // Both flag arrays start all false, with one slot per product id.
        itemChecked = new boolean[this.ordered_products_id.size()];
        itemCheckedspnr = new boolean[this.ordered_products_id.size()];
        spnrselectedpos = new HashMap<>();
        itemChecked = new boolean[this.ordered_products_id.size()];
        addToCartChemistActivity = new AddToCartChemistActivity();


        // Leaves stkid holding the last selected stockist id, or empty when none is selected.
        for (int i = 0; i < Selected_stockist_ID.size(); i++) {
            stkid = Selected_stockist_ID.get(i);
        }
        // Resets the stored pos to 0; setqtyinDB writes it again on the next quantity change.
        // commit writes synchronously.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        edit.putInt("pos", 0); //Storing integer
        edit.commit();
        spnrselectedQuantItems.clear();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater)
                ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view and holder are also kept in fields, which each creation overwrites.
        convertView = mInflater.inflate(R.layout.addtocartchemistadapternew, parent, false);
        holder = new ViewHolder(convertView);
        return holder;
    }

    /**
     * Fills one row from position i and wires its listeners. The click handlers capture i, so they
     * act on the position at bind time, while the text watcher asks the holder for its current
     * adapter position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder sh, @SuppressLint("RecyclerView") final int i) {
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        sh.tvFreevalue.setTag(i);
        // The delete handler reads this id to learn which row to remove.
        sh.Ltdelete.setId(i);
        sh.tvProductName.setText(alProductName.get(i));
        // Loaded from assets on every bind and applied to the three price views.
        Typeface myFont = Typeface.createFromAsset(ctx.getAssets(), "fa-solid-900.ttf");
        sh.tvProductPrice.setText("\u20B9 " + alProductPrice.get(i));
        sh.tvProductPrice.setTypeface(myFont);
        sh.tvtotalpriceperprd.setText("\u20B9 " + String.valueOf(ArrayMrp.get(i)));
        sh.tvtotalpriceperprd.setTypeface(myFont);
        sh.btncancel.setId(i);
        sh.et_qty.setId(i);
        sh.et_qty.setTag(i);
        sh.iv_minus.setTag(i);
        sh.iv_plus.setTag(i);
        sh.tvCompanyName.setText(alCompanyName.get(i));

        sh.tvtaxvalue.setText("\u20B9 " + String.valueOf(calculate_perproducttotal(i)));
        sh.tvtaxvalue.setTypeface(myFont);

        // Only the exact status UNAVAILABLE shows the out-of-stock marker; any other status hides
        // it, which a recycled row needs.
        if (product_status.get(i).equals("UNAVAILABLE")) {
            sh.Out0fstock.setVisibility(View.VISIBLE);
        } else {
            sh.Out0fstock.setVisibility(View.GONE);
        }

        // A recycled holder still carries the watcher of its previous row. Removing it first keeps
        // the setText below from running that watcher.
        if (sh.qtyWatcher != null) {
            sh.et_qty.removeTextChangedListener(sh.qtyWatcher);
        }
        // The stored quantity is shown only when this row's sps_id has a map entry; otherwise the
        // field keeps whatever text the recycled view held.
        if (hashsuggestedqty.containsKey(sps_id.get(i))) {
            String qty = hashsuggestedqty.get(sps_id.get(i));
            sh.et_qty.setText(qty);
            sh.et_qty.setSelection(sh.et_qty.getText().length());
        }

        sh.qtyWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Runs on every edit, including setText calls from the plus and minus buttons and the
            // zero reset below.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pos = sh.getAdapterPosition();
                int getquantity;
                // Empty text counts as 1 for the display logic but is never stored, because the
                // update below requires non-empty text.
                if (s.toString().equals("")) {
                    getquantity = 1;
                } else if (s.toString().equals("0")) {
                    Toast.makeText(ctx, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                    sh.et_qty.setText("1");
                    sh.et_qty.setSelection(sh.et_qty.getText().length());
                    getquantity = Integer.parseInt("1");
                } else {
                    // parseInt throws NumberFormatException for text that is not an int.
                    getquantity = Integer.parseInt(s.toString());
                }
                if (!s.toString().equals("")) {
                    // Only rows already in the quantity map are updated, and only when the value
                    // changes, so retyping the same number causes no database write.
                    if (hashsuggestedqty.containsKey(sps_id.get(pos))) {
                        if (!hashsuggestedqty.get(sps_id.get(pos)).equals(String.valueOf(getquantity))) {
                            hashsuggestedqty.remove(sps_id.get(pos));
                            hashsuggestedqty.put(sps_id.get(pos), String.valueOf(getquantity));

                            // setSchemes reads the quantity back from the map, so the put must
                            // come first.
                            setSchemes(pos, sh);
                            setqtyinDB(pos, String.valueOf(getquantity));
                        }
                    }
                }
                sh.tvtaxvalue.setText("\u20B9 " + String.valueOf(calculate_perproducttotal(pos)));


                // Repeats the scheme check inline. Unlike setSchemes, a zero or unparsable scheme
                // quantity leaves the row's flag at its previous value.
                if (hashsuggestedqty.containsKey(ordered_products_id.get(pos))) {
                    selectedqty = Integer.parseInt(hashsuggestedqty.get(ordered_products_id.get(pos)));
                    try {
                        schemqty = Integer.parseInt(SchmeQty.get(pos));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        schemqty = 0;
                    }
                    if (schemqty != 0) {
                        schemvalue = Integer.parseInt(SchemeValue.get(pos));
                        if (selectedqty >= schemqty) {
                            sh.ltfree.setVisibility(View.VISIBLE);
                            // Integer division drops the remainder: quantity 25, scheme quantity
                            // 10 and scheme value 2 give (25 / 10) * 2 = 4 free.
                            calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                            sh.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                            itemChecked[ordered_products_id.indexOf(ordered_products_id.get(pos))] = true;
                        } else {
                            calculatedschemvalue = 0;
                            sh.ltfree.setVisibility(View.GONE);
                            itemChecked[ordered_products_id.indexOf(ordered_products_id.get(pos))] = false;
                        }
                    }

                }

                // Final visibility follows the stored flag, so a row whose scheme was not
                // re-evaluated keeps its earlier free indicator.
                if (itemChecked[ordered_products_id.indexOf(ordered_products_id.get(pos))]) {
                    sh.ltfree.setVisibility(View.VISIBLE);
                } else {
                    sh.ltfree.setVisibility(View.GONE);

                }
            }
        };
        sh.et_qty.addTextChangedListener(sh.qtyWatcher);

        // Empty text is treated as 0, so the first press shows 1.
        sh.iv_plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                sh.et_qty.setEnabled(true);
                sh.et_qty.requestFocus();
                if (sh.et_qty.getText().toString().equals("")) {
                    count_value = 0;
                } else {
                    count_value = Integer.valueOf(sh.et_qty.getText().toString());
                }
                count_value = count_value + 1;
                // setText fires the watcher synchronously, and the watcher stores the new count
                // when the row is in the map. When it stores it under the same key, the check
                // below finds the value equal and skips a second write.
                sh.et_qty.setText(String.valueOf(count_value));
                sh.et_qty.setSelection(sh.et_qty.getText().length());


                sh.et_qty.setSelection(sh.et_qty.getText().length());
                if (hashsuggestedqty.containsKey(sps_id.get(i))) {
                    if (!hashsuggestedqty.get(sps_id.get(i)).equals(String.valueOf(count_value))) {
                        hashsuggestedqty.remove(sps_id.get(i));
                        hashsuggestedqty.put(sps_id.get(i), String.valueOf(count_value));

                        setSchemes(i, sh);
                        setqtyinDB(i, String.valueOf(count_value));
                    }
                }
                sh.tvtaxvalue.setText("\u20B9 " + String.valueOf(calculate_perproducttotal(i)));
            }
        });

        // Empty text only shows a toast. A current value of 1 or less is left unchanged, so this
        // button never goes below 1.
        sh.iv_minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sh.et_qty.setEnabled(true);
                sh.et_qty.requestFocus();
                if (sh.et_qty.getText().toString().equals("")) {
                    Toast.makeText(ctx, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                    return;
                } else
                    count_value = Integer.parseInt(String.valueOf(sh.et_qty.getText()).toString());
                if (count_value > 1) {
                    count_value = count_value - 1;
                    sh.et_qty.setText(String.valueOf(count_value));
                    sh.et_qty.setSelection(sh.et_qty.getText().length());

                    sh.et_qty.setSelection(sh.et_qty.getText().length());
                    if (hashsuggestedqty.containsKey(sps_id.get(i))) {
                        if (!hashsuggestedqty.get(sps_id.get(i)).equals(String.valueOf(count_value))) {
                            hashsuggestedqty.remove(sps_id.get(i));
                            hashsuggestedqty.put(sps_id.get(i), String.valueOf(count_value));

                            setSchemes(i, sh);
                            setqtyinDB(i, String.valueOf(count_value));
                        }
                    }
                    sh.tvtaxvalue.setText("\u20B9 " + String.valueOf(calculate_perproducttotal(i)));
                } else {
                    Toast.makeText(ctx, "min qty should be 1", Toast.LENGTH_SHORT).show();
                }

            }
        });
        sh.Ltdelete.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The id was set to the bound position, so this is
                                               // the row index as of the last bind.
                                               int id = view.getId();
                                               DBAdapter dbAdapter = new DBAdapter();
                                               SQLiteDatabase sdb = DBAdapter.open();
                                               deleteval = ordered_products_id.get(id);
                                               // Removes the product from the search table and from
                                               // the cart table of this chemist session.
                                               sdb.execSQL("delete from gst_tbl_search_prd where searchprdpriceskuid=?;", new Object[]{deleteval});
                                               sdb.execSQL("delete from tbl_gst_addtocart_product_master where addtocart_session_id=? and addtocart_product_id=?;", new Object[]{selectedchemist_id, deleteval});
                                               deleted_products_id.add(ordered_products_id.get(id));

                                               // Every parallel list must lose the same index so
                                               // the remaining rows stay aligned.
                                               spnrselectedQuantItems.remove(ordered_products_id.get(id));
                                               // Each remove(id) removes the element at position
                                               // id, whatever its value.
                                               alProductName.remove(id);
                                               alProductPrice.remove(id);
                                               alCompanyName.remove(id);
                                               ordered_quantity.remove(id);
                                               SchmeQty.remove(id);
                                               SchemeValue.remove(id);
                                               stockistid = pref.getString("stkid", "");
                                               AddToCartChemistActivity.lst_prod_info.remove(id);
                                               addToCartChemistActivity.setInfo("delete", deleteval, "");

                                               // The map entry is removed while sps_id still holds
                                               // the deleted row's key.
                                               hashsuggestedqty.remove(sps_id.get(id));
                                               // Removing by value drops the first matching entry,
                                               // which is this row's own entry when the ids are
                                               // distinct.
                                               sps_id.remove(sps_id.get(id));
                                               ArrayMrp.remove(id);
                                               taxtoeval.remove(id);
                                               listreddemvalue.remove(id);
                                               product_status.remove(id);
                                               ArrayScmsId.remove(id);
                                               // Shifts the flags after the deleted row one slot
                                               // left and clears the freed last slot; the array
                                               // keeps its original length. For example, flags
                                               // true,false,true with row 0 deleted become
                                               // false,true,false.
                                               System.arraycopy(itemChecked, id + 1, itemChecked, id, itemChecked.length - id - 1);
                                               itemChecked[itemChecked.length - 1] = false;

                                               // Removed last because the steps above still read
                                               // the deleted id at this index.
                                               ordered_products_id.remove(ordered_products_id.get(id));


                                               double storenetVal = 0.00;
                                               double actualnetVal = 0.00;
                                               double rewardtptal = 0.00;
                                               try {
                                                   // Runs once per map entry and reads the parallel
                                                   // lists by that count, so it expects one map entry
                                                   // per remaining row. An unparsable value ends the
                                                   // loop through the catch, leaving the totals summed
                                                   // so far.
                                                   for (int j = 0; j < hashsuggestedqty.size(); j++) {
                                                       DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                                                       // The reward uses the tax-inclusive unit price:
                                                       // price 100 at 12 percent tax gives 112, multiplied
                                                       // by the quantity and the row's redeem value.
                                                       double plusgsttax = Double.parseDouble(alProductPrice.get(j)) * Double.parseDouble(taxtoeval.get(j)) / 100 + Double.parseDouble(alProductPrice.get(j));
                                                       storenetVal += Double.parseDouble(hashsuggestedqty.get(ordered_products_id.get(j))) * Double.parseDouble(alProductPrice.get(j));
                                                       actualnetVal += Double.parseDouble(hashsuggestedqty.get(ordered_products_id.get(j))) * Double.parseDouble(ArrayMrp.get(j));
                                                       rewardtptal += Double.parseDouble(hashsuggestedqty.get(ordered_products_id.get(j))) * plusgsttax *
                                                               Double.parseDouble(listreddemvalue.get(j));
                                                       // Each running total is rounded to two decimals
                                                       // after every row, not once at the end.
                                                       rewardtptal = Double.valueOf(df.format(rewardtptal));
                                                       storenetVal = Double.valueOf(df.format(storenetVal));
                                                       actualnetVal = Double.valueOf(df.format(actualnetVal));
                                                   }
                                               } catch (NumberFormatException e) {
                                                   e.printStackTrace();
                                               }
                                               // Net total and subtotal both show the sum at store
                                               // price, and the count shows the remaining rows.
                                               AddToCartChemistActivity.tv_nettotal.setText(String.valueOf(storenetVal));
                                               AddToCartChemistActivity.tv_mrp.setText(String.valueOf(actualnetVal));
                                               AddToCartChemistActivity.tv_subtotal.setText(String.valueOf(storenetVal));
                                               AddToCartChemistActivity.tvCount.setText("" + Integer.toString(alProductPrice.size()));
                                               intrewardpoint = rewardtptal;
                                               AddToCartChemistActivity.tv_rewardpoint.setText(String.valueOf(intrewardpoint));

                                               // A full refresh rebinds every row, so each handler
                                               // captures its new position.
                                               notifyDataSetChanged();

                                           }
                                       }


        );
        if (hashsuggestedqty.containsKey(ordered_products_id.get(i))) {

            selectedqty = Integer.parseInt(hashsuggestedqty.get(ordered_products_id.get(i)));
            try {
                schemqty = Integer.parseInt(SchmeQty.get(i));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                schemqty = 0;
            }
            if (schemqty != 0) {
                schemvalue = Integer.parseInt(SchemeValue.get(i));
                if (selectedqty >= schemqty) {
                    sh.ltfree.setVisibility(View.VISIBLE);
                    calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                    sh.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                    itemChecked[ordered_products_id.indexOf(ordered_products_id.get(i))] = true;
                } else {
                    calculatedschemvalue = 0;
                    sh.ltfree.setVisibility(View.GONE);
                    itemChecked[ordered_products_id.indexOf(ordered_products_id.get(i))] = false;
                }
            }
        }
        if (itemChecked[ordered_products_id.indexOf(ordered_products_id.get(i))]) {
            sh.ltfree.setVisibility(View.VISIBLE);
        } else {
            sh.ltfree.setVisibility(View.GONE);
        }

    }


    /**
     * Recomputes one row's free quantity and sets its flag and free view. Unlike the inline checks
     * in binding, a zero or non-numeric scheme quantity clears the flag. Quantity 9 against a
     * scheme quantity of 10 gives no free items.
     */
    public void setSchemes(int text_pos, ViewHolder sh) {
        // parseInt of a missing entry (null) throws NumberFormatException, and the callers in this
        // adapter do not catch it.
        selectedqty = Integer.parseInt(hashsuggestedqty.get(ordered_products_id.get(text_pos)));
        try {
            schemqty = Integer.parseInt(SchmeQty.get(text_pos));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            schemqty = 0;
        }
        if (schemqty != 0) {
            schemvalue = Integer.parseInt(SchemeValue.get(text_pos));
            if (selectedqty >= schemqty) {
                sh.ltfree.setVisibility(View.VISIBLE);
                calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                sh.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                // indexOf returns the first index holding this id, which is text_pos itself when
                // the ids are unique.
                itemChecked[ordered_products_id.indexOf(ordered_products_id.get(text_pos))] = true;
            } else {
                calculatedschemvalue = 0;
                sh.ltfree.setVisibility(View.GONE);
                itemChecked[ordered_products_id.indexOf(ordered_products_id.get(text_pos))] = false;
            }
        } else {
            calculatedschemvalue = 0;
            sh.ltfree.setVisibility(View.GONE);
            itemChecked[ordered_products_id.indexOf(ordered_products_id.get(text_pos))] = false;
        }
    }


    /**
     * Persists a row's new quantity and refreshes the cart totals; count is the row position and
     * qty the new quantity text.
     */
    public void setqtyinDB(int count, String qty) {
        try {
            // Stores the first index of the row's id as value and the row position as pos in the
            // shared preferences.
            edit.putInt("value", ordered_products_id.indexOf(ordered_products_id.get(count))); //Storing integer
            edit.putInt("pos", count);
            edit.commit();

            DBAdapter dbAdapter = new DBAdapter();
            SQLiteDatabase sdb = DBAdapter.open();
            // The search row keeps the sps id, quantity and scheme id joined by pipes, so P1, 3
            // and S2 give P1|3|S2.
            sdb.execSQL(" update gst_tbl_search_prd set  searchprdgrouprowid =? "
                    + "WHERE searchprdpriceskuid=?;", new Object[]{sps_id.get(count) + "|" + qty + "|" + ArrayScmsId.get(count), sps_id.get(count)});

            double storenetVal = 0.00;
            double actualnetVal = 0.00;
            double rewardtptal = 0.00;
            try {
                // Each total is rounded after every row with US symbols, so the decimal separator
                // is a dot that Double.valueOf can parse back; a zero total formats as .00, which
                // parses to 0.0.
                for (int j = 0; j < hashsuggestedqty.size(); j++) {
                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    storenetVal += Double.parseDouble(hashsuggestedqty.get(ordered_products_id.get(j))) * Double.parseDouble(alProductPrice.get(j));
                    actualnetVal += Double.parseDouble(hashsuggestedqty.get(ordered_products_id.get(j))) * Double.parseDouble(ArrayMrp.get(j));
                    // Here the reward uses the plain price, not the tax-inclusive one, times the
                    // quantity and the redeem value.
                    rewardtptal += Double.parseDouble(hashsuggestedqty.get(ordered_products_id.get(j))) * Double.parseDouble(alProductPrice.get(j)) *
                            Double.parseDouble(listreddemvalue.get(j));
                    storenetVal = Double.valueOf(df.format(storenetVal));
                    actualnetVal = Double.valueOf(df.format(actualnetVal));
                    rewardtptal = Double.valueOf(df.format(rewardtptal));
                }
                intrewardpoint = rewardtptal;
                AddToCartChemistActivity.tv_nettotal.setText(String.valueOf(String.format("%.2f", storenetVal)));
                AddToCartChemistActivity.tv_subtotal.setText(String.valueOf(String.format("%.2f", storenetVal)));
                AddToCartChemistActivity.tv_mrp.setText(String.valueOf(String.format("%.2f", actualnetVal)));
                AddToCartChemistActivity.tvCount.setText("" + Integer.toString(alProductPrice.size()));
                // The reward line and its container are updated only when the total is non-zero; a
                // zero total leaves whatever they showed before.
                if (intrewardpoint != 0) {
                    AddToCartChemistActivity.LTpotentialpoint.setVisibility(View.VISIBLE);
                    AddToCartChemistActivity.tv_rewardpoint.setText(String.valueOf(intrewardpoint));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The cart table gets the quantity read back from the map by product id, scoped to
            // this chemist session.
            sdb.execSQL(" update tbl_gst_addtocart_product_master set  addtocart_selected_qty =? "
                    + "WHERE addtocart_product_id=? and addtocart_session_id=?;", new Object[]{hashsuggestedqty.get(ordered_products_id.get(count)), ordered_products_id.get(count), selectedchemist_id});

            // Tells the activity instance about the change after both tables have been written.
            addToCartChemistActivity.setInfo("update", ordered_products_id.get(count), qty);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the quantity times the tax-inclusive unit price, rounded to two decimals. Price 100,
     * tax 12 and quantity 3 give 112 * 3 = 336.0. With no stored quantity, String.valueOf turns
     * null into the text null, parseDouble throws, and the method returns 0.0.
     */
    public double calculate_perproducttotal(int position) {

        double netVal1 = 0.00;
        try {
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            double plusgsttax = Double.parseDouble(alProductPrice.get(position)) * Double.parseDouble(taxtoeval.get(position)) / 100 + Double.parseDouble(alProductPrice.get(position));
            netVal1 += Double.parseDouble(String.valueOf(hashsuggestedqty.get(ordered_products_id.get(position)))) * plusgsttax;
            netVal1 = Double.valueOf(df.format(netVal1));
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }


        return netVal1;
    }

    /**
     * The row count follows the product name list, which delete shrinks.
     */
    @Override
    public int getItemCount() {
        return alProductName.size();
    }

    /**
     * Holds a row's views plus the watcher currently attached to its quantity field, so binding
     * can detach that watcher when the holder is reused.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName, tvProductPrice, tvFreevalue, tvtaxvalue;
        TextView tvCompanyName, tvtotalpriceperprd;
        TextView spnr;
        TextView txtmrp;
        TextView tvReqStatus, tvCombination;
        Button Order;
        LinearLayout Ltdelete, ltfree;
        View iv_minus, iv_plus;
        ImageView Out0fstock;
        EditText et_qty;
        ImageView btncancel;
        Spinner spnrqty;
        TextWatcher qtyWatcher;


        public ViewHolder(View sh) {
            super(sh);
            tvProductName = (TextView) sh.findViewById(R.id.tvProductName);
            tvFreevalue = (TextView) sh.findViewById(R.id.tvFreevalue);
            iv_minus = sh.findViewById(R.id.iv_minus);
            iv_plus = sh.findViewById(R.id.iv_plus);
            et_qty = (EditText) sh.findViewById(R.id.et_qty);
            ltfree = (LinearLayout) sh.findViewById(R.id.ltfree);
            Ltdelete = (LinearLayout) sh.findViewById(R.id.Ltdelete);
            tvProductPrice = (TextView) sh.findViewById(R.id.tvProductPrice);
            tvCompanyName = (TextView) sh.findViewById(R.id.tvCompanyName);
            // Bound to the tvactualvalue view, which binding fills with the MRP.
            tvtotalpriceperprd = (TextView) sh.findViewById(R.id.tvactualvalue);
            tvtaxvalue = (TextView) sh.findViewById(R.id.tvtaxvalue);
            Out0fstock = (ImageView) sh.findViewById(R.id.Out0fstock);
            btncancel = (ImageView) sh.findViewById(R.id.btncancel);
            spnrqty = (Spinner) sh.findViewById(R.id.spnrAddToCart);
        }

    }
}
