/*
 * Shows a filterable list of sales-person names, each with a checkbox and an area label. Checked
 * rows are tracked as positions in the public static checks list, which is shared by every
 * instance and outlives the adapter. A checked row shows the value at index id of the static
 * selectedspinnervalue list as its area, when that list is not empty. The filter rebuilds the
 * shown list from the full list given to the constructor.
 */
package in.fenterio.chemist.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for getting my users
 */

@SuppressWarnings("unchecked")
public class AssignAreaSalesPersonMyConnectionsAdapter extends BaseAdapter implements Filterable {
    Context ctx;
    ViewHolder holder;
    ArrayList<String> alSalesPerson, alArea;
    /** The full list given to the constructor; the filter always searches this one. */
    ArrayList<String> alSalesPersonAll;
    /**
     * Holds positions in the list as currently shown, not names. After the filter changes the
     * list, a stored position marks whichever name now sits there.
     */
    public static ArrayList<Integer> checks = new ArrayList<>();
    /**
     * Read at index id to label checked rows; this class never adds to it.
     */
    public static ArrayList<String> selectedspinnervalue = new ArrayList<>();

    private ItemFilter mFilter = new ItemFilter();
    /**
     * Index into selectedspinnervalue; it starts at 0 and is not changed in this class.
     */
    int id = 0;
    String spnrvalue = "";
    int spnrint = 0;
    String value;
    ArrayList<Integer> textvalue;
    public static boolean[] selectedIDs = new boolean[100];
    String flagvalue;
    SharedPreferences pref;


    /**
     * The shown list and the full list start as the same object as the caller's list. The filter
     * later points the shown list at new lists and never edits the full one.
     */
    public AssignAreaSalesPersonMyConnectionsAdapter(Context ctx, ArrayList<String> alSalesPerson) {

        this.ctx = ctx;
        this.alSalesPerson = alSalesPerson;
        this.alSalesPersonAll = alSalesPerson;

        // Read once, at construction, from the "MedIn" preferences.
        pref = ctx.getSharedPreferences("MedIn", Context.MODE_PRIVATE);
        flagvalue = pref.getString("flag", "");


    }

    @Override
    public int getCount() {
        return alSalesPerson.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"InflateParams", "IncludeLayoutParam"})

    @Override
    public View getView(final int count, View convertView, ViewGroup parent) {

        holder = null;

        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder = new ViewHolder();
            assert infalInflater != null;
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = infalInflater.inflate(R.layout.assign_area_sales_person_my_connections_adapter, null);

            holder.tvSalesPerson = (TextView) convertView.findViewById(R.id.tvSalesPerson);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);

            holder.cbSalesPerson = (CheckBox) convertView.findViewById(R.id.cbSalesPerson);
            holder.cbSalesPerson.setTag(count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row must report its current position
            holder.cbSalesPerson.setTag(count);
        }

        holder.tvSalesPerson.setText(alSalesPerson.get(count));

        holder.tvSalesPerson.setTextColor(Color.BLACK);

        // Final copy for the listener, because holder is a field that the next getView call
        // overwrites.
        final ViewHolder rowHolder = holder;
        holder.cbSalesPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same value as count, read back from the tag set on the checkbox.
                int getPosition = (Integer) v.getTag(); // Get the position of the box that was clicked

                if (((CheckBox) v).isChecked()) {

                    checks.add(count);
                    if (!selectedspinnervalue.isEmpty()) {
                        rowHolder.tvArea.setText(selectedspinnervalue.get(id));
                    }
                    Log.v("Checked position=", checks.toString());

                } else {
                    // Looks up the index first because checks.remove with an int argument removes
                    // by index, not by value. Example: with checks [3, 0], unchecking row 3 finds
                    // index 0 and removes it, leaving [0].
                    int pos = checks.indexOf(getPosition);
                    checks.remove(pos);
                }
            }
        });

        // Restores the box from checks on every bind. setChecked does not invoke the
        // OnClickListener, so this adds or removes no entries.
        if (checks.contains(count)) {
            holder.cbSalesPerson.setChecked(true);
            if (!selectedspinnervalue.isEmpty()) {
                holder.tvArea.setText(selectedspinnervalue.get(id));
            }
        } else {
            holder.cbSalesPerson.setChecked(false);
            // Unchecked rows clear the area, so a recycled view does not keep another row's label.
            holder.tvArea.setText("");
        }

        return convertView;
    }

    // ********* FIlter ************
    public Filter getFilter() {
        return mFilter;
    }

    static class ViewHolder {
        TextView tvSalesPerson, tvArea;
        CheckBox cbSalesPerson;
    }

    /**
     * Case-insensitive substring match over the full list. publishResults then replaces the shown
     * list, so a shorter or cleared query brings removed names back.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Example: query "ra" keeps "Raj" and "Bharat", since both lowercased names contain
            // it. An empty query keeps every name.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final int count = alSalesPersonAll.size();
            final List<String> nlist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = alSalesPersonAll.get(i);
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(alSalesPersonAll.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            alSalesPerson = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
