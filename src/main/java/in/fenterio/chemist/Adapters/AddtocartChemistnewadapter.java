/*
 * Binds a cart list in which each row shows a product, its price, MRP and company, a quantity
 * spinner, and a line total worked out from the price, the tax percent and the chosen quantity.
 * The constructor stores the caller's parallel lists in static fields, which are read by row
 * position, and clears the static map of chosen quantities keyed by product id. Binding seeds that
 * map from the suggested quantity, which is keyed by sku id. The spinner listener then updates the
 * map and writes the position to shared preferences. When the choice differs from the suggestion,
 * it saves the choice to one of two local product tables and broadcasts a change notice.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddtocartChemistnewadapter extends RecyclerView.Adapter<AddtocartChemistnewadapter.ViewHolder> {

    static ArrayList<String> Selected_stockist_name = new ArrayList<String>();

    static ArrayList<String> Selected_stockist_ID = new ArrayList<String>();

    static ArrayList<String> Ordered_products_idArr = new ArrayList<String>();

    public static ArrayList<String> ordered_products_id = new ArrayList<String>();

    static ArrayList<String> Spinner_value = new ArrayList<String>();

    public static ArrayList<String> sps_id = new ArrayList<String>();

    static ArrayList<String> taxtoeval = new ArrayList<String>();

    public static ArrayList<String> deleted_products_id = new ArrayList<>();

    public static String stockistid = "";

    int posi;

    String selectedchemist_ID;
    boolean[] itemChecked;
    boolean[] itemCheckedspnr;
    HashMap<Integer, Object> spnrselectedpos;
    /**
     * Chosen spinner position per product id, stored as an Integer. It is static, so every
     * instance shares it, and each constructor call empties it.
     */
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
    String hashqty = "";
    /**
     * Suggested quantity as text, keyed by sku id (the sps_id entries rather than the product
     * ids).
     */
    public static HashMap<String, String> hashsuggestedqty = new HashMap<String, String>();

    public static int prdcount;

    public static List<String> alProductName;
    public static ArrayList<String> alProductPrice;
    public static ArrayList<String> alCombination;
    public static ArrayList<String> alCompanyName;
    public static ArrayList<String> alReqStatus;
    public static ArrayList<String> ordered_quantity;
    public static ArrayList<String> ordered_stockist_name;

    Context ctx;

    SharedPreferences pref;

    SharedPreferences.Editor edit;

    String stkid = "";

    ArrayList<String> productQuan = new ArrayList<>();
    public static ArrayList<Integer> checked = new ArrayList<Integer>();
    public static ArrayList<String> ArrayMrp = new ArrayList<String>();
    int checkcount;
    AddToCartChemistAdapter.ViewHolder holder;
    String Json = "";

    public AddtocartChemistnewadapter(Context mctx,
                                      List<String> ordered_products,
                                      ArrayList<String> Ordered_price,
                                      ArrayList<String> comb, ArrayList<String> companyname,
                                      ArrayList<String> reqstatus, ArrayList<String> Ordered_quantity, ArrayList<String> stockist_name, ArrayList<String> Selected_stockist_ID2, String selectedchemist_ID2,
                                      ArrayList<String> ordered_products_id2, HashMap<String, String> hashsuggestedqty2,
                                      ArrayList<String> sps_id2, ArrayList<String> taxtoevaluate, ArrayList<String> MRP) {
        ctx = mctx;
        // These assignments keep references to the caller's lists without copying them, so later
        // changes the caller makes to those lists show up in the rows.
        alProductName = ordered_products;
        alProductPrice = Ordered_price;
        alCombination = comb;
        alCompanyName = companyname;
        alReqStatus = reqstatus;
        ordered_quantity = Ordered_quantity;
        ordered_stockist_name = stockist_name;
        Selected_stockist_ID = Selected_stockist_ID2;
        selectedchemist_ID = selectedchemist_ID2;
        ordered_products_id = ordered_products_id2;
        hashsuggestedqty = hashsuggestedqty2;
        ArrayMrp = MRP;
        sps_id = sps_id2;
        taxtoeval = taxtoevaluate;
        itemChecked = new boolean[ordered_products_id.size()];
        itemCheckedspnr = new boolean[ordered_products_id.size()];
        spnrselectedpos = new HashMap<>();

        // Fills the spinner entries with "0" through "9999", so a spinner position equals the
        // quantity it shows: indexOf("5") is 5, and position 5 means quantity 5.
        for (int i = 0; i < 10000; i++) {
            productQuan.add(String.valueOf(i));
        }

        // After the loop, stkid holds the last selected stockist id, or stays empty when the list
        // is empty.
        for (int i = 0; i < Selected_stockist_ID.size(); i++) {
            stkid = Selected_stockist_ID.get(i);
        }

        // Resets the stored spinner position to 0 and drops every earlier quantity choice. Because
        // the map is static, a fresh adapter would otherwise inherit the selections of the
        // previous one.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        edit.putInt("pos", 0);
        edit.commit();
        spnrselectedQuantItems.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.listview_add_to_cart_chemist_adapter, viewGroup, false);
        // Each row is at least a quarter of the parent's measured height, so about four rows fill
        // the visible list.
        v.setMinimumHeight(viewGroup.getMeasuredHeight() / 4);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int count) {
        viewHolder.tvProductName.setTextSize(18);
        viewHolder.tvProductName.setTextColor(Color.BLACK);
        viewHolder.tvProductName.setText(alProductName.get(count));

        viewHolder.tvProductPrice.setTextSize(12);
        viewHolder.tvProductPrice.setTextColor(Color.parseColor("#A00000"));
        viewHolder.tvProductPrice.setText(alProductPrice.get(count));

        viewHolder.tvtaxvalue.setText(String.valueOf(ArrayMrp.get(count)));

        viewHolder.tvCompanyName.setTextSize(12);
        viewHolder.tvCompanyName.setTextColor(Color.BLACK);
        viewHolder.tvCompanyName.setText(alCompanyName.get(count));


        ArrayList<String> hash_value = new ArrayList<String>();
        hash_value.clear();
        // Looks up the suggested quantity by this row's sku id. A missing key leaves hashqty null.
        hashqty = hashsuggestedqty.get(sps_id.get(count));
        hash_value.add(hashqty);

        ArrayAdapter<String> adp_spinner_account_head = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, hash_value);
        adp_spinner_account_head.setDropDownViewResource(R.layout.spinner_dropdown_value);
        viewHolder.spnrqty.setAdapter(adp_spinner_account_head);

        ArrayAdapter<String> adp_spinner_accounthead = new ArrayAdapter<String>(ctx, R.layout.spinner_item_select, productQuan);
        adp_spinner_accounthead.setDropDownViewResource(R.layout.spinner_dropdown_value);
        // This second setAdapter call replaces the one above, so the spinner ends up listing the
        // full 0–9999 range.
        viewHolder.spnrqty.setAdapter(adp_spinner_accounthead);


        // Seeds this product's choice from the suggested quantity. If the suggestion is absent or
        // not in 0–9999, indexOf returns -1 and Math.max turns it into position 0. Example: null
        // becomes "null", whose index is -1, which gives 0.
        if ((String.valueOf(spnrselectedQuantItems.get(ordered_products_id.get(count)))) == "null") {
            spnrselectedQuantItems.put(ordered_products_id.get(count), Math.max(0, productQuan.indexOf(String.valueOf(hashqty))));
        } else if (spnrselectedQuantItems.get(ordered_products_id.get(count)) == hashqty) {
            spnrselectedQuantItems.put(ordered_products_id.get(count), Math.max(0, productQuan.indexOf(String.valueOf(hashqty))));
        }

        // Restores the stored position, so a recycled row shows this product's quantity rather
        // than the previous occupant's.
        if (spnrselectedQuantItems.containsKey(ordered_products_id.get(count))) {
            viewHolder.spnrqty.setSelection(Integer.valueOf(String.valueOf(spnrselectedQuantItems.get(ordered_products_id.get(count)))));

        }


        double valuetotal = 0;
        try {
            // The line total is (price + price × tax% / 100) × quantity, rounded to two decimals.
            // Example: price 100 and tax 12 give 112 per unit, and quantity 3 gives 336.0. An
            // unparsable number leaves the total at 0.
            double taxvaluetocheck = (Double.parseDouble(alProductPrice.get(count)) * Double.parseDouble(taxtoeval.get(count))) / 100;
            taxvaluetocheck = Double.parseDouble(alProductPrice.get(count)) + taxvaluetocheck;
            valuetotal = valuetotal + taxvaluetocheck * Double.parseDouble(String.valueOf(spnrselectedQuantItems.get(ordered_products_id.get(count))));
            valuetotal = Math.round(valuetotal * 100) / 100.0;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        viewHolder.tvtotalpriceperprd.setText(String.valueOf(valuetotal));
        // A new listener is attached on every bind, and it captures this row's position through
        // count.
        viewHolder.spnrqty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 never overwrites the stored quantity. The position and row index are
                // still written to preferences below.
                if (position != 0) {
                    edit.putBoolean("isspinnerselected", true);
                    edit.commit();
                    if (spnrselectedQuantItems.containsKey(ordered_products_id.get(count))) {

                        spnrselectedQuantItems.remove(ordered_products_id.get(count));
                        spnrselectedQuantItems.put(ordered_products_id.get(count), position);
                    } else {
                        spnrselectedQuantItems.put(ordered_products_id.get(count), position);
                    }
                }
                // This is the first index holding this product id, which equals count unless the
                // same id appears more than once.
                edit.putInt("value", ordered_products_id.indexOf(ordered_products_id.get(count)));
                edit.putInt("pos", position);
                edit.commit();
                try {

                    // The database is updated only when the chosen quantity differs from the
                    // suggested one. A suggestion that is null or not numeric throws, and the
                    // catch below swallows it, so nothing is saved.
                    if (Integer.parseInt(String.valueOf(spnrselectedQuantItems.get(ordered_products_id.get(count)))) != Integer.parseInt(hashsuggestedqty.get(sps_id.get(count)))) {
                        DBAdapter db = new DBAdapter();
                        SQLiteDatabase sqd = db.open();
                        // store "<sku id>|<selected quantity>" against the product's sku row
                        String groupRowId = sps_id.get(count) + "|" + spnrselectedQuantItems.get(ordered_products_id.get(count));
                        // The is_transfer_called preference selects the table: when it is false,
                        // the regular product table is used; when it is true, the transfer table
                        // is used. Both tables get the same "sku|qty" value for that sku.
                        if (!pref.getBoolean("is_transfer_called", false)) {
                            sqd.execSQL(" update gst_tbl_search_prd set  searchprdgrouprowid = ? WHERE searchprdpriceskuid = ?;", new Object[]{groupRowId, sps_id.get(count)});
                        } else {
                            sqd.execSQL(" update transfer_gst_tbl_search_prd set  transfer_searchprdgrouprowid = ? WHERE transfer_searchprdpriceskuid = ?;", new Object[]{groupRowId, sps_id.get(count)});
                        }
                        // Receivers registered for this action learn that the product list was
                        // modified and can reload it.
                        Intent intent = new Intent();
                        intent.setAction("in.globalspace.android.SyncFinishedsearch");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("IS_PRODUCTAVAILABLE", "modified");
                        ctx.sendBroadcast(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the product name list. Every other list indexed by position
        // must be at least this long, or binding throws IndexOutOfBoundsException.
        return alProductName.size();

    }

    /**
     * Holds the row views looked up once when the view is created, so binding can reach them
     * without another findViewById search.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvCombination;
        TextView tvCompanyName;
        TextView tvReqStatus;
        Spinner spnrqty;
        TextView spnr;
        ImageView cbAddToCart;
        Button Order;
        TextView tvtotalpriceperprd;
        TextView tvtaxvalue;


        public ViewHolder(View v) {
            super(v);
            tvProductName = (TextView) v.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) v.findViewById(R.id.tvProductPrice);
            tvCompanyName = (TextView) v.findViewById(R.id.tvCompanyName);
            tvtotalpriceperprd = v.findViewById(R.id.tvactualvalue);
            tvtaxvalue = v.findViewById(R.id.tvtaxvalue);
            spnrqty = v.findViewById(R.id.spnrAddToCart);

        }

    }

}
