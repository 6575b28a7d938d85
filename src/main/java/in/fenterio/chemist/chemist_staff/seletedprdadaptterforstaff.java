/*
 * Shows the products picked on the staff order screen, with their quantities, and lets the user
 * drop one. The constructor points the static name and id fields at the caller's lists and builds
 * a parallel quantity list by looking up each id in the quantity map. getView binds a row per
 * position. The cancel icon removes that position from all three lists, removes the product from
 * GetstafforderAdapter's id list, name list and quantity map, updates the count badge on
 * getstafforderActivity and sends a broadcast carrying the removed id. staffselectedprdactivity
 * reads the static id and quantity lists when it submits.
 */
package in.fenterio.chemist.chemist_staff;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import in.fenterio.chemist.Adapters.GetstafforderAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class seletedprdadaptterforstaff extends BaseAdapter {
    Context ctx;
    ViewHolder holder;
    String qty = "";
    ArrayList<String> alProductName = new ArrayList<String>();
    ArrayList<String> productQuan = new ArrayList<String>();
    /**
     * These static fields belong to the class, not to one adapter, so every instance and other
     * classes see the same contents, and those contents outlive the screen.
     */
    public static ArrayList<String> productcheckedValuename = new ArrayList<String>();
    public static ArrayList<String> itemselected = new ArrayList<String>();
    public static ArrayList<String> itemselectedFiltervalue = new ArrayList<String>();
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
    public static ArrayList<String> alstockiestquant = new ArrayList<String>();

    public static ArrayList<String> selectedproductcheckedValue = new ArrayList<String>();
    public static ArrayList<String> selectedproductcheckedValueId = new ArrayList<String>();
    public static ArrayList<String> selectedRowId = new ArrayList<String>();
    public static ArrayList<String> rowcheckedValue = new ArrayList<String>();
    public static ArrayList<String> checked = new ArrayList<String>();
    public static ArrayList<String> newalproductName = new ArrayList<String>();
    public static ArrayList<String> orgalproductName = new ArrayList<String>();
    public static ArrayList<String> CheckproductcheckedValue = new ArrayList<String>();
    public static ArrayList<String> QuantitycheckedValueId = new ArrayList<String>();
    /**
     * Quantities kept parallel to selectedproductcheckedValueId: index i holds the quantity of the
     * id at index i.
     */
    public static ArrayList<String> selectedOrdered_quantity = new ArrayList<String>();
    String selectedprdname, selectedprdId, selectedprdQty;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String Strselecterowid = "";
    int counttoshow;

    public seletedprdadaptterforstaff(Context context, ArrayList<String> productcheckedValue, ArrayList<String> productcheckedValueId, HashMap<String, Object> spnrselectedQuantItems) {

        ctx = context;
        // Only references are stored, so the adapter and the caller work on the same list objects,
        // and later removals here also shrink the caller's lists.
        productcheckedValuename = productcheckedValue;
        selectedproductcheckedValueId = productcheckedValueId;
        this.spnrselectedQuantItems = spnrselectedQuantItems;
        // The quantity list is static and is only appended to below, so it is cleared first;
        // without this, quantities from an earlier instance would stay in front and shift every
        // position.
        selectedOrdered_quantity.clear();
        for (int i = 0; i < selectedproductcheckedValueId.size(); i++) {

            // The map is keyed by product id. An id with no entry adds null, which
            // staffselectedprdactivity rejects with its contains(null) check before sending.
            selectedOrdered_quantity.add((String) this.spnrselectedQuantItems.get(selectedproductcheckedValueId.get(i)));

        }
    }

    @Override
    public int getCount() {
        // The row count follows the name list, so the name, id and quantity lists must stay the
        // same length or get(count) on a shorter list throws.
        return productcheckedValuename.size();
    }

    @Override
    public Object getItem(int position) {
        return productcheckedValuename.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int count, View convertView, ViewGroup parent) {
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        holder = null;
        // A row is inflated only when the list has no recycled view to reuse; a recycled row gets
        // its holder back from the tag instead.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.selectedproduct, parent, false);
            convertView.setTag(holder);

            holder.tvProductName = (TextView) convertView.findViewById(R.id.prdname);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSearchChemistProduct);
            holder.spnrProductQty = (TextView) convertView.findViewById(R.id.prdqty);
            holder.Cancel = (ImageView) convertView.findViewById(R.id.cancel);
            // These tags and the view id are set only when a row is first inflated, so a recycled
            // row keeps its first position here; the cancel listener below ignores them and uses
            // the captured count.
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

        // A new listener is set on each bind, replacing the one a recycled row had, so the
        // captured count always matches the row currently shown.
        holder.Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id, name and quantity are read before anything is removed, because each
                // removal shifts later items down by one and the index would then point at the
                // next product.
                selectedprdId = selectedproductcheckedValueId.get(count);
                selectedprdname = productcheckedValuename.get(count);
                selectedprdQty = selectedOrdered_quantity.get(count);
                productcheckedValuename.remove(count);
                selectedproductcheckedValueId.remove(count);
                selectedOrdered_quantity.remove(count);
                // Rebinding gives every remaining row a listener with its new position; for
                // example, after position 1 of 3 is removed, the old position 2 is rebound as 1.
                seletedprdadaptterforstaff.this.notifyDataSetChanged();


                // The argument is a String, so this removes by value rather than by index.
                GetstafforderAdapter.productcheckedValueId.remove(selectedprdId);
                // When GetstafforderAdapter's name list is the same object as this adapter's, the
                // name has already been removed above, and this identity check stops a second
                // removal.
                if (GetstafforderAdapter.productcheckedValue != productcheckedValuename) {
                    GetstafforderAdapter.productcheckedValue.remove(selectedprdname);
                }
                GetstafforderAdapter.spnrselectedQuantItems.remove(selectedprdId);


                // The badge is hidden once no ids remain; otherwise it shows the remaining count,
                // for example 2 after one of 3 is removed.
                if (GetstafforderAdapter.productcheckedValueId.isEmpty()) {
                    getstafforderActivity.tvselectedprdcount.setVisibility(View.GONE);
                } else {
                    getstafforderActivity.tvselectedprdcount.setVisibility(View.VISIBLE);

                    counttoshow = GetstafforderAdapter.productcheckedValueId.size();
                    getstafforderActivity.tvselectedprdcount.setText(String.valueOf(counttoshow));

                }


                // tell the order screen which product was removed
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("in.globalspace.android.SyncFinishedsearchAdapterstaff");
                broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The receiver gets the fixed flag "gotinfo" under "isunchecked" and, under
                // "selectedprdId", the id of the product that was just removed.
                broadcastIntent.putExtra("isunchecked", "gotinfo");
                broadcastIntent.putExtra("selectedprdId", selectedprdId);

                ctx.sendBroadcast(broadcastIntent);

            }
        });


        return convertView;
    }

    /**
     * Holds the views found once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView tvProductName, spnrProductQty;
        CheckBox checkBox;
        ImageView Cancel;
    }

}
