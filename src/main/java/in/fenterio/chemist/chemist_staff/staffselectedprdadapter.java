/*
 * Adapter for the cart rows loaded by staffselectedproductactivity. The constructor points three
 * static fields at the caller's parallel lists of names, ids and quantities, with no copy, so
 * removals here also shrink the activity's lists. getView binds a name and quantity per position.
 * The cancel icon removes that position from the three lists, deletes the product's stored cart
 * rows for the user id in staffselectedproductactivity.useridtosave, and updates the cart counter
 * on SearchChemistActivityforchemist. staffselectedproductactivity reads the static id and
 * quantity lists when it submits.
 */
package in.fenterio.chemist.chemist_staff;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class staffselectedprdadapter extends BaseAdapter {
    Context ctx;
    ViewHolder holder;
    String qty = "";
    ArrayList<String> alProductName = new ArrayList<String>();
    ArrayList<String> productQuan = new ArrayList<String>();
    /**
     * The static fields belong to the class, so the constructor's assignments are seen by every
     * instance and by staffselectedproductactivity through the class name.
     */
    public static ArrayList<String> productcheckedValuename = new ArrayList<String>();
    public static ArrayList<String> itemselected = new ArrayList<String>();
    public static ArrayList<String> itemselectedFiltervalue = new ArrayList<String>();
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
    public static ArrayList<String> alstockiestquant = new ArrayList<String>();
    public static ArrayList<String> selectedproductcheckedValue = new ArrayList<String>();
    public static ArrayList<String> selectedproductcheckedValueId = new ArrayList<String>();
    public static ArrayList<String> checked = new ArrayList<String>();
    public static ArrayList<String> newalproductName = new ArrayList<String>();
    public static ArrayList<String> orgalproductName = new ArrayList<String>();
    public static ArrayList<String> CheckproductcheckedValue = new ArrayList<String>();
    public static ArrayList<String> QuantitycheckedValueId = new ArrayList<String>();
    public static ArrayList<String> selectedOrdered_quantity = new ArrayList<String>();
    String selectedprdname, selectedprdId;
    String selectedprdQty = "";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    int counttoshow;

    public staffselectedprdadapter(Context context, ArrayList<String> productcheckedValue, ArrayList<String> productcheckedValueId, ArrayList<String> Ordered_quantity) {
        ctx = context;
        productcheckedValuename = productcheckedValue;
        selectedproductcheckedValueId = productcheckedValueId;
        // The quantity list is taken as given; index i must hold the quantity for the id at index
        // i.
        selectedOrdered_quantity = Ordered_quantity;
    }

    @Override
    public int getCount() {
        // The row count follows the name list, so the three lists must keep equal length or
        // binding a position past a shorter list throws.
        return productcheckedValuename.size();
    }

    @Override
    public Object getItem(int position) {
        return productcheckedValuename.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int count, View convertView, ViewGroup parent) {
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        holder = null;
        // A row is inflated only when there is no recycled view; otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.selectedproduct, parent, false);
            convertView.setTag(holder);

            holder.tvProductName = (TextView) convertView.findViewById(R.id.prdname);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSearchChemistProduct);
            holder.spnrProductQty = (TextView) convertView.findViewById(R.id.prdqty);
            holder.Cancel = (ImageView) convertView.findViewById(R.id.cancel);
            // The tags and view id are set only on inflation, so a recycled row keeps its first
            // position here; the cancel listener uses the captured count instead.
            holder.tvProductName.setTag(count);
            holder.spnrProductQty.setTag(count);
            holder.Cancel.setTag(count);

            holder.spnrProductQty.setId(count);

        } else {

            holder = (ViewHolder) convertView.getTag();
            convertView.setTag(holder);
        }

        holder.tvProductName.setText(productcheckedValuename.get(count));
        qty = (String) spnrselectedQuantItems.get(count);
        holder.spnrProductQty.setText(selectedOrdered_quantity.get(count));

        // A new listener replaces the old one on each bind, so the captured count matches the row
        // being shown.
        holder.Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read before any removal, because removing at count shifts later
                // items down one and the index would then name another product.
                selectedprdId = selectedproductcheckedValueId.get(count);
                selectedprdname = productcheckedValuename.get(count);
                selectedprdQty = selectedOrdered_quantity.get(count);
                productcheckedValuename.remove(count);
                selectedproductcheckedValueId.remove(count);
                selectedOrdered_quantity.remove(count);
                // Rebinding refreshes each listener with its row's new position after the shift.
                staffselectedprdadapter.this.notifyDataSetChanged();


                // remove the product from the stored cart of the signed-in user
                DBAdapter db = new DBAdapter();

                // Bound arguments fill both placeholders. Every stored row with this product id
                // and the signed-in user's session id is deleted, so duplicates go together.
                db.open().execSQL(" delete from tbl_gst_addtocart_product_master WHERE addtocart_product_id=? and addtocart_session_id=?",
                        new Object[]{selectedprdId, staffselectedproductactivity.useridtosave});


                // The counter hides when the cart is empty and otherwise shows the remaining size,
                // for example 1 after one of 2 rows is removed.
                if (selectedproductcheckedValueId.size() == 0) {
                    SearchChemistActivityforchemist.Addtocartcounter.setVisibility(View.GONE);

                } else {
                    SearchChemistActivityforchemist.Addtocartcounter.setVisibility(View.VISIBLE);
                    SearchChemistActivityforchemist.Addtocartcounter.setText(String.valueOf(selectedproductcheckedValueId.size()));
                }

            }
        });


        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView tvProductName, spnrProductQty;
        CheckBox checkBox;
        ImageView Cancel;
    }

}
