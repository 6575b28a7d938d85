/*
 * Shows stock rows (product name, available units, company, batch) taken from parallel lists,
 * filters them by a case-insensitive substring of the product name, and opens a stock_status_popup
 * activity for a tapped row. Filtering replaces only the name list. filteredIndexes maps each
 * shown row back to its index in the full lists, and fullIndex applies that mapping whenever a row
 * is bound or tapped. A tap looks up the row's batch and sku in the local product status table and
 * passes the values it finds to the popup as extras. Most state is static, so every instance
 * shares it and each new one overwrites it.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.stock_status_popup;

import java.util.ArrayList;
import java.util.List;

public class stockist_Adapter extends RecyclerView.Adapter<stockist_Adapter.ViewHolder> implements Filterable {
    Context ctx;

    /**
     * Replaced by each filter result, while new_listDataName keeps the full list. Every other list
     * is indexed by full-list position, so a filtered position is mapped back through
     * filteredIndexes.
     */
    public static ArrayList<String> stockiest_status_prdname = new ArrayList<>();
    /**
     * Sku ids by full-list index. Together with stockiestbatchnumber they identify the database
     * row that a tap looks up.
     */
    public static ArrayList<String> stockiest_status_skuid = new ArrayList<>();
    /**
     * Batch numbers used as the key of a tap's lookup. They are kept apart from
     * stockiest_status_batchnum, which holds the text a row displays.
     */
    public static ArrayList<String> stockiestbatchnumber = new ArrayList<>();
    ArrayList<String> stockiest_status_manufatureid = new ArrayList<>();
    ArrayList<String> stockiest_status_unitsavl = new ArrayList<>();
    ArrayList<String> stockiest_status_buyprice = new ArrayList<>();
    ArrayList<String> stockiest_status_sellingprice = new ArrayList<>();
    ArrayList<String> stockiest_status_expirydate = new ArrayList<>();
    ArrayList<String> stockiest_status_manufacturedate = new ArrayList<>();
    ArrayList<String> stockiest_status_comname = new ArrayList<>();
    ArrayList<String> stockiest_status_buname = new ArrayList<>();
    ArrayList<String> stockiest_status_batchnum = new ArrayList<>();
    ArrayList<String> stockiest_status_msp = new ArrayList<>();

    /**
     * Filled, like the other static fields below it, from the row read by the latest tap's query,
     * and passed on to the popup. Being static, these values persist from one tap to the next.
     */
    static String units_available;

    static String selectedskuid = "";

    /**
     * selectedID and selectedskuid hold the keys of the latest tap. The fields after them hold
     * what that tap's query returned.
     */
    static String selectedID;
    static String product_ID;
    static String batch_number;
    static String product_name;
    static String manufacture_Name;
    static String mfg_date;
    static String expiry_date;
    static String selling_price;
    static String buying_price;;
    static String bu_name;
    static String manufacture_id;
    static String msp = "";


    /**
     * Unfiltered name list. Each filter searches this list, never the previous result, so a new
     * search term is matched against every product.
     */
    public static ArrayList<String> new_listDataName;
    /**
     * For each shown row, its index in the full lists. It stays null until the first filter result
     * is published, and the constructor does not reset it.
     */
    static ArrayList<Integer> filteredIndexes;

    private ItemFilter mFilter = new ItemFilter();
    /**
     * Latest filter result, written on the filter's worker thread.
     */
    List<String> tempItems;


    /**
     * Keeps references to the given lists rather than copies, and overwrites the static ones for
     * every instance. The name list becomes both the shown list and the full list as the same
     * object, so fullIndex passes positions through unchanged until a filter publishes.
     */
    public stockist_Adapter(Context context, ArrayList<String> stockieststatusprdname, ArrayList<String> stockieststatusbatchnum,
                            ArrayList<String> stockieststatusmsp,
                            ArrayList<String> stockieststatusmanufacturedate, ArrayList<String> stockieststatusexpirydate,
                            ArrayList<String> stockieststatussellingprice, ArrayList<String> stockieststatusbuyprice,
                            ArrayList<String> stockieststatusunitsavl, ArrayList<String> stockieststatusmanufatureid,
                            ArrayList<String> stockieststatuscomname, ArrayList<String> stockieststatusbuname,
                            ArrayList<String> stockieststatusskuid, ArrayList<String> Stockiesbatchnumber) {

        ctx = context;

        stockiest_status_skuid = stockieststatusskuid;
        stockiest_status_batchnum = stockieststatusbatchnum;
        stockiest_status_msp = stockieststatusmsp;

        stockiest_status_manufacturedate = stockieststatusmanufacturedate;
        stockiest_status_expirydate = stockieststatusexpirydate;
        stockiest_status_sellingprice = stockieststatussellingprice;
        stockiest_status_buyprice = stockieststatusbuyprice;
        stockiest_status_unitsavl = stockieststatusunitsavl;
        stockiest_status_manufatureid = stockieststatusmanufatureid;
        stockiest_status_comname = stockieststatuscomname;
        stockiest_status_buname = stockieststatusbuname;
        stockiest_status_prdname = stockieststatusprdname;

        new_listDataName = stockieststatusprdname;
        stockiestbatchnumber = Stockiesbatchnumber;


    }

    @Override
    public int getItemCount() {
        // Counts only the shown, possibly filtered, names. The other lists keep their full length.
        return stockiest_status_prdname.size();

    }

    /**
     * The identity check lets a new adapter ignore a filteredIndexes left over from an earlier
     * filter, because its shown and full lists start out as the same object. Example: with a
     * filtered list showing and filteredIndexes [0, 2], position 1 maps to 2.
     */
    private static int fullIndex(int pos) {
        if (filteredIndexes == null || stockiest_status_prdname == new_listDataName)
            return pos;
        return filteredIndexes.get(pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_qty;
        TextView tv_price;
        TextView tvcompanyname;
        TextView tvProductName, tvdescription;
        TextView tvAppQty;
        LinearLayout llIdtext;


        public ViewHolder(View convertView) {
            super(convertView);

            tvcompanyname = convertView.findViewById(R.id.tv_company);
            tvdescription = convertView.findViewById(R.id.tvdescription);
            tvProductName = convertView.findViewById(R.id.tv_productname);
            tv_qty = convertView.findViewById(R.id.tv_qty);
            llIdtext = (LinearLayout) convertView.findViewById(R.id.llIdtext);
            convertView.setOnClickListener(new View.OnClickListener() {
                                               public void onClick(final View view) {

                                                   // NO_POSITION is returned when the row has been
                                                   // removed or the data changed before layout, so such
                                                   // taps are dropped.
                                                   int pos = getAdapterPosition();
                                                   if (pos != RecyclerView.NO_POSITION) {

                                                       // The row's full-list index supplies the batch
                                                       // number and sku id.
                                                       selectedID = stockiestbatchnumber.get(fullIndex(pos));
                                                       selectedskuid = stockiest_status_skuid.get(fullIndex(pos));

                                                       DBAdapter dbAdapter = new DBAdapter();
                                                       SQLiteDatabase myDB = dbAdapter.open();
                                                       // Matches the tapped row's batch number and product
                                                       // id. Grouping by batch number and keeping only the
                                                       // tapped batch leaves at most one row. Its columns
                                                       // are read into the static fields.
                                                       Cursor cusor = myDB.rawQuery(" select * from gst_tbl_product_status_master group by table_product_status_batch_number " +
                                                               "having table_product_status_batch_number = ? and table_product_status_product_id = ? ;",
                                                               new String[]{String.valueOf(selectedID), String.valueOf(selectedskuid)});
                                                       // If no row matches, the static fields keep the
                                                       // values from an earlier tap (or null before any),
                                                       // and the popup is still started with them.
                                                       if (cusor != null) {
                                                           if (cusor.moveToNext()) {

                                                               do {

                                                                   product_name = cusor.getString(cusor.getColumnIndex("table_product_status_product_name"));
                                                                   product_ID = cusor.getString(cusor.getColumnIndex("table_product_status_product_id"));
                                                                   manufacture_Name = cusor.getString(cusor.getColumnIndex("table_product_status_manufacture_name"));
                                                                   manufacture_id = cusor.getString(cusor.getColumnIndex("table_product_status_manufacture_id"));
                                                                   batch_number = cusor.getString(cusor.getColumnIndex("table_product_status_batch_number"));
                                                                   mfg_date = cusor.getString(cusor.getColumnIndex("table_product_status_manufacturingdate"));
                                                                   expiry_date = cusor.getString(cusor.getColumnIndex("table_product_status_expiry_date"));
                                                                   selling_price = cusor.getString(cusor.getColumnIndex("table_product_status_selling_price"));
                                                                   buying_price = cusor.getString(cusor.getColumnIndex("table_product_status_buying_price"));
                                                                   bu_name = cusor.getString(cusor.getColumnIndex("table_product_status_bu_name"));
                                                                   units_available = cusor.getString(cusor.getColumnIndex("table_product_status_unit_available"));
                                                                   msp = cusor.getString(cusor.getColumnIndex("table_product_status_msp"));


                                                               } while (cusor.moveToNext());


                                                           }


                                                           cusor.close();
                                                           // Passes nine of the values just read as string
                                                           // extras, each keyed by its static field's name.
                                                           Intent I = new Intent(view.getContext(), stock_status_popup.class);
                                                           I.putExtra("product_ID", product_ID);
                                                           I.putExtra("product_name", product_name);
                                                           I.putExtra("batch_number", batch_number);
                                                           I.putExtra("mfg_date", mfg_date);
                                                           I.putExtra("expiry_date", expiry_date);
                                                           I.putExtra("selling_price", selling_price);
                                                           I.putExtra("buying_price", buying_price);
                                                           I.putExtra("units_available", units_available);
                                                           I.putExtra("msp", msp);
                                                           view.getContext().startActivity(I);
                                                       }
                                                   }

                                               }
                                           }

            );


        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the adapter's context. attachToRoot is false because RecyclerView
        // attaches the row view itself.
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.stockiest_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewhold, int position) {


        int pose = position;


        // These tags carry the filtered position, not the full-list index.
        viewhold.tvProductName.setTag(position);
        viewhold.tv_qty.setTag(position);
        viewhold.tvcompanyname.setTag(position);
        viewhold.tvdescription.setTag(position);


        // Only the name is read directly by position, because its list is the one the filter
        // replaces.
        viewhold.tvProductName.setText(stockiest_status_prdname.get(pose));
        // Converts the filtered position to the full-list index (the position itself when
        // unfiltered or when the filter kept every name). Unit count, company and batch come from
        // that index.
        viewhold.tv_qty.setText(stockiest_status_unitsavl.get(fullIndex(pose)));
        viewhold.tvcompanyname.setText(stockiest_status_comname.get(fullIndex(pose)));
        viewhold.tvdescription.setText(stockiest_status_batchnum.get(fullIndex(pose)));


    }

    @Override
    public android.widget.Filter getFilter() {

        return mFilter;
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
     * main thread, so the shown list changes only on the main thread.
     */
    private class ItemFilter extends android.widget.Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing both sides makes the match case-insensitive. An empty constraint matches
            // every name and yields a full copy. Example: over ab, cd, ab, ef, the constraint "B"
            // keeps ab and ab.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            int count = new_listDataName.size();
            // The capacity is sized for the case where every name matches.
            tempItems = new ArrayList<String>(count);

            for (int i = 0; i < count; i++) {
                if (new_listDataName.get(i).toLowerCase().contains(filterString)) {

                    tempItems.add(new_listDataName.get(i));
                }
            }

            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Falls back to the full list itself when no values came back. That makes the shown
            // and full lists identical again, so fullIndex passes positions through.
            stockiest_status_prdname = (ArrayList<String>) results.values;
            if (stockiest_status_prdname == null)
                stockiest_status_prdname = new_listDataName;
            // The filter keeps full-list order and every copy of a matching name, so walking both
            // lists in step gives each row's full-list index.
            filteredIndexes = new ArrayList<>();
            // Example: with full list ab, cd, ab, ef and shown list ab, ab, j stops at 0 for the
            // first name, then skips cd and stops at 2 for the second, giving filteredIndexes [0,
            // 2].
            int j = 0;
            for (String name : stockiest_status_prdname) {
                while (!new_listDataName.get(j).equals(name)) j++;
                filteredIndexes.add(j++);
            }

            // Rebinds every row so the row count and the position mapping match the new list.
            notifyDataSetChanged();

        }
    }

}
