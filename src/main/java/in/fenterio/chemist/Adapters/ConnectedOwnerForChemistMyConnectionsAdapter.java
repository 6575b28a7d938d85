/*
 * Shows chemist records as list rows, where only rows whose status is connected show a name and
 * type in upper case, and tapping a row's status icon opens a dialog with that record's contact,
 * license and GST details. The constructor keeps the given list as both the shown list and the
 * static full list in lst_chemistinfo_stored. ItemFilter searches the full list by name or type,
 * and publishResults swaps in the matches and refreshes the view. Click handlers look records up
 * in the full list through the icon's view id, so they still find the right record while the list
 * is filtered.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectedOwnerForChemistMyConnectionsAdapter extends BaseAdapter implements Filterable {
    Context ctx;
    FragmentManager fragmentManager;
    /**
     * Shared by every getView call and overwritten on each one, so it only refers to the row being
     * bound at that moment.
     */
    ViewHolder holder;
    /**
     * These fields are filled by the icon's click handler from the tapped record just before it
     * builds the dialog.
     */
    String Imei = "";
    String Name, Address;
    String Mobile, altmobile, Stock_Email = "";

    /**
     * Rows currently displayed; getCount and getView read it, and publishResults replaces it with
     * the filtered list.
     */
    List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = null;
    List<Sign_in_stockist.Chemistinfo> tempItems;
    List<Sign_in_stockist.Chemistinfo> filterednames;
    /**
     * Static, so it is shared by all instances, and each new adapter replaces it with its own
     * list; it is the full list that filtering and click lookups use.
     */
    public static List<Sign_in_stockist.Chemistinfo> lst_chemistinfo_stored;
    private ItemFilter mFilter = new ItemFilter();

    public ConnectedOwnerForChemistMyConnectionsAdapter(Context context,FragmentManager fragmentManager, List<Sign_in_stockist.Chemistinfo> lst_chemistinfo) {
        this.ctx = context;

        this.fragmentManager = fragmentManager;
        this.lst_chemistinfo = lst_chemistinfo;
        // Assigns the static full list through the instance, so creating another adapter changes
        // what existing adapters search and look up.
        this.lst_chemistinfo_stored = lst_chemistinfo;
    }

    @Override
    public int getCount() {
        // Follows the shown list, so after filtering the count is the number of matches.
        return lst_chemistinfo.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_connected_owner_for_chemist_adapter, null);
            // The tag keeps the holder, so a recycled view can skip the findViewById lookups
            // below.
            convertView.setTag(holder);


            holder.tvConnectedName = (TextView) convertView.findViewById(R.id.tvConnectedName);
            holder.tvchemistType = (TextView) convertView.findViewById(R.id.tvchemistType);
            holder.tvConnectedStatus = (ImageView) convertView.findViewById(R.id.tvConnectedStatus);


        } else holder = (ViewHolder) convertView.getTag();

        try {

            // A recycled view may still hold a previous connected row's text and listener, so both
            // are cleared before the status check; otherwise a row that is not connected would
            // show stale data and stay clickable.
            holder.tvConnectedName.setText("");
            holder.tvchemistType.setText("");
            holder.tvConnectedStatus.setOnClickListener(null);

            // Only rows whose status equals "CONNECTED", ignoring case, get text and a click
            // listener. Rows with any other status are shown with empty text and no listener.
            if (((lst_chemistinfo.get(position).getCON_STATUS()).equalsIgnoreCase("CONNECTED"))) {
                holder.tvConnectedName.setTextSize(15);
                holder.tvConnectedName.setTextColor(Color.parseColor("#757575"));
                holder.tvConnectedName.setText((lst_chemistinfo.get(position).getFST_NAME()).toUpperCase());


                holder.tvchemistType.setTextSize(15);
                holder.tvchemistType.setTextColor(Color.parseColor("#757575"));
                holder.tvchemistType.setText((lst_chemistinfo.get(position).getChemist_type()).toUpperCase());

                // The view id carries the row's index in the unfiltered list
                holder.tvConnectedStatus.setId(lst_chemistinfo_stored.indexOf(lst_chemistinfo.get(position)));

                holder.tvConnectedStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For example, if the full list is [A, B, C] and the filter shows only
                        // [C], the icon on shown row 0 has id 2, so this click reads C.
                        int id = view.getId();
                        Imei = lst_chemistinfo_stored.get(id).getIMEI();
                        Name = (lst_chemistinfo_stored.get(id).getFST_NAME());
                        Address = (lst_chemistinfo_stored.get(id).getADDRESS());
                        Mobile = (lst_chemistinfo_stored.get(id).getMOBILE());
                        altmobile = (lst_chemistinfo_stored.get(id).getMOBILE_ALT());
                        Stock_Email = (lst_chemistinfo_stored.get(id).getEMAIL());

                        // A new dialog is built on every tap; requestWindowFeature has to run
                        // before setContentView, because Android rejects window features requested
                        // after content is set.
                        final Dialog dialog = new Dialog(ctx, R.style.Theme_Dialog_pop);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.popup_diaoguelayout);
                        EditText tvText = (EditText) dialog.findViewById(R.id.textDialog);
                        EditText tvAddress = (EditText) dialog.findViewById(R.id.textAddress);
                        EditText tvEmail = (EditText) dialog.findViewById(R.id.tv_emailaddress);
                        EditText tvmobile = (EditText) dialog.findViewById(R.id.tv_mobile);
                        EditText drug_lice = (EditText) dialog.findViewById(R.id.tv_DLNUM);
                        EditText tv_gstn = (EditText) dialog.findViewById(R.id.tv_gstn);

                        tvText.setText(Name);
                        tvAddress.setText(Address);
                        tvEmail.setText(Stock_Email);
                        tvmobile.setText(Mobile);
                        // The license and GST numbers are read straight from the record instead of
                        // from the fields set above.
                        drug_lice.setText(lst_chemistinfo_stored.get(id).getDRUG_LICENE_NO());
                        tv_gstn.setText(lst_chemistinfo_stored.get(id).getGSTN_NUMBER());

                        dialog.show();

                    }

                });
            }
        } catch (Exception e) {
            // Any exception while binding, such as a record with a null status, name or type, is
            // only printed, and the row is returned as it was left after the clearing step.
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {

        TextView tvConnectedName, tvchemistType;
        ImageView tvConnectedStatus;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on name or type; for example "ab"
            // matches the name "Abc Pharma", and an empty constraint matches every record, since
            // contains("") is true.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();
            // The loop scans the full stored list, not the shown one, so widening a query after
            // narrowing it brings rows back.
            final int count = lst_chemistinfo_stored.size();
            tempItems = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                if (lst_chemistinfo_stored.get(i).getFST_NAME().toLowerCase().contains(filterString) ||
                        lst_chemistinfo_stored.get(i).getChemist_type().toLowerCase().contains(filterString)) {
                    tempItems.add(lst_chemistinfo_stored.get(i));
                }
            }
            // Filter runs performFiltering off the main thread and delivers these results to
            // publishResults on it.
            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            filterednames = (ArrayList<Sign_in_stockist.Chemistinfo>) results.values;
            if (filterednames == null) {
                // If no list came back, the shown list falls back to the full one.
                lst_chemistinfo = lst_chemistinfo_stored;
            } else {
                lst_chemistinfo = filterednames;
            }
            // Makes the attached list call getCount and getView again against the newly assigned
            // list.
            notifyDataSetChanged();
        }
    }


}
