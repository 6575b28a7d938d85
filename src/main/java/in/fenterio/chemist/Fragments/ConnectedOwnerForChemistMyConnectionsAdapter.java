/*
 * Backs a ListView of chemist records that can be narrowed by first name, following the same
 * pattern as the RecyclerView adapter beside it. The full list sits in a static field and the
 * visible list in an instance field. The filter rebuilds the visible list from the full one and
 * calls notifyDataSetChanged. Rows whose status is CONNECTED show the upper-cased name and a VIEW
 * PROFILE link whose view id holds the record's index in the full list. Tapping the link opens a
 * dialog with that record's name, address, mobile and email.
 */
package in.fenterio.chemist.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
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
     * Reassigned on every getView call, so it only holds the holder of the row being drawn.
     */
    ConnectedOwnerForChemistMyConnectionsAdapter.ViewHolder holder;
    List<Sign_in_stockist.Chemistinfo> filterednames,tempItems;
    String Imei="", Stock_Email="";
    private ConnectedOwnerForChemistMyConnectionsAdapter.ItemFilter mFilter = new ConnectedOwnerForChemistMyConnectionsAdapter.ItemFilter();
    /**
     * Static and shared by all instances of this adapter. Each constructor call replaces it, and
     * both the filter and the click handlers read it.
     */
    public static List<Sign_in_stockist.Chemistinfo> lst_chemistinfo_stored;
    List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = null;
    String Name, Address, Mobile,altmobile;
    public ConnectedOwnerForChemistMyConnectionsAdapter(Context context, FragmentManager fragmentManager,
                                                List<Sign_in_stockist.Chemistinfo> lstItem) {
        this.ctx = context;
        this.fragmentManager = fragmentManager;
        this.lst_chemistinfo = lstItem;
        this.lst_chemistinfo_stored=lstItem;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, and getItem returns null. Neither method exposes a record; the
        // two lists are the only source of row data here.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // Counts the visible list, which shrinks after a filter and returns to the full size on an
        // empty constraint.
        return lst_chemistinfo.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        holder = null;
        // A null view means ListView has nothing to recycle, so a row is inflated and its holder
        // attached as the tag. Otherwise the tag returns the holder made earlier for that view.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ConnectedOwnerForChemistMyConnectionsAdapter.ViewHolder();
            view = inflater.inflate(R.layout.listview_connected_owner_for_chemist_adapter, null);
            view.setTag(holder);
            holder.tvConnectedName = (TextView) view.findViewById(R.id.tvConnectedName);
            holder.tvConnectedStatus = (TextView) view.findViewById(R.id.tvConnectedStatus);
        } else {
            holder = (ConnectedOwnerForChemistMyConnectionsAdapter.ViewHolder) view.getTag();
        }
        try {

            // Reset because the view may be recycled from another row. A non-CONNECTED row would
            // otherwise keep that row's name and link.
            holder.tvConnectedName.setText("");
            holder.tvConnectedStatus.setText("");
            holder.tvConnectedStatus.setOnClickListener(null);

            // Only rows with status CONNECTED (any case) get text and a listener here. Rows with
            // any other status are shown with empty text and no listener. A null status or name
            // throws and is caught below.
            if (lst_chemistinfo.get(position).getCON_STATUS().equalsIgnoreCase("CONNECTED")) {
                holder.tvConnectedName.setTextSize(15);
                holder.tvConnectedName.setTextColor(Color.parseColor("#757575"));
                holder.tvConnectedName.setText(lst_chemistinfo.get(position).getFST_NAME().toUpperCase());
                holder.tvConnectedStatus.setTextSize(12);
                holder.tvConnectedStatus.setTextColor(Color.parseColor("#53d86a"));
                holder.tvConnectedStatus.setText("VIEW PROFILE");
                // The view id carries the row's index in the unfiltered list
                holder.tvConnectedStatus.setId(lst_chemistinfo_stored.indexOf(lst_chemistinfo.get(position)));

                holder.tvConnectedStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: full list [alpha, beta, gamma] filtered by "et" shows only
                        // [beta]. Its row id is indexOf(beta) = 1, so the click reads index 1 of
                        // the full list, not visible position 0.
                        final int position = v.getId();
                        Imei = lst_chemistinfo_stored.get(position).getIMEI();
                        Name = lst_chemistinfo_stored.get(position).getFST_NAME();
                        Address = lst_chemistinfo_stored.get(position).getADDRESS();
                        Mobile = lst_chemistinfo_stored.get(position).getMOBILE();
                        altmobile = lst_chemistinfo_stored.get(position).getMOBILE_ALT();
                        Stock_Email = lst_chemistinfo_stored.get(position).getEMAIL();

                        final Dialog dialog = new Dialog(ctx);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.popup_diaoguelayout);
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        TextView address = (TextView) dialog.findViewById(R.id.textAddress);
                        TextView altNo = (TextView) dialog.findViewById(R.id.tv_emailaddress);
                        TextView tvMobile = (TextView) dialog.findViewById(R.id.tv_mobile);
                        TextView textView = (TextView) dialog.findViewById(R.id.tv_yes);

                        text.setText(Name);
                        address.setText(Address);
                        // Here the view with id tv_emailaddress gets the email, whereas the
                        // chemist adapter puts the alternate mobile there.
                        altNo.setText(Stock_Email);
                        tvMobile.setText(Mobile);

                        // tv_yes only closes the dialog, and a new dialog is built for each click.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                        dialog.show();

                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }



    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A case-insensitive substring test on the first name. An empty constraint keeps every
            // record.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Always filters the full list, so a shorter query after a longer one widens the
            // result again.
            int count = lst_chemistinfo_stored.size();
            tempItems = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {

                if (lst_chemistinfo_stored.get(i).getFST_NAME().toLowerCase().contains(filterString))
                    tempItems.add(lst_chemistinfo_stored.get(i));

            }

            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. A null result falls back to the full
            // list.
            filterednames = (ArrayList<Sign_in_stockist.Chemistinfo>) results.values;


            if (filterednames == null)
                lst_chemistinfo = lst_chemistinfo_stored;
            else
                lst_chemistinfo = filterednames;

            // Makes the ListView call getCount and getView again against the new visible list.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the two row views for each inflated row, so getView skips findViewById on recycled
     * views.
     */
    static class ViewHolder {
        TextView tvConnectedName, tvConnectedStatus;
    }
}
