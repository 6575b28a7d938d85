/*
 * Backs a RecyclerView of chemist records that arrive as one list and can be narrowed by first
 * name. The full list is kept in a static field and the visible list in an instance field. The
 * filter builds a new visible list from the full one and then asks the RecyclerView to redraw.
 * Each row whose status is CONNECTED shows the upper-cased name and a VIEW PROFILE link. Tapping
 * the link looks the record up in the full list and shows its details in a dialog.
 */
package in.fenterio.chemist.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectedChemistMyConnectionsAdapter extends RecyclerView.Adapter<ConnectedChemistMyConnectionsAdapter.ViewHolder> implements Filterable {
    Context ctx;
    FragmentManager fragmentManager;
    ViewHolder holder;
    /**
     * Hold the latest filter output: tempItems is rebuilt on every filter pass, and filterednames
     * points at that same list once it is published.
     */
    List<Sign_in_stockist.Chemistinfo> filterednames,tempItems;
    String DL_num="";
    private ConnectedChemistMyConnectionsAdapter.ItemFilter mFilter = new ConnectedChemistMyConnectionsAdapter.ItemFilter();
    /**
     * Static, so every instance of this adapter shares it and each constructor call replaces it.
     * Click handlers and the filter both read it, and row view ids index into it.
     */
    public static List<Sign_in_stockist.Chemistinfo> lst_chemistinfo_stored;
    /**
     * The list currently shown. It starts as the same list object as lst_chemistinfo_stored, and
     * publishResults swaps it for a filtered list.
     */
    List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = null;
    /**
     * Set from the tapped record on each profile click and only used to fill that click's dialog.
     */
    String Name, Address, ConnectedId, Mobile, altmobile, GstnNum;

    public ConnectedChemistMyConnectionsAdapter(Context context, FragmentManager fragmentManager,
                                                List<Sign_in_stockist.Chemistinfo> lstItem) {
        this.ctx = context;
        this.fragmentManager = fragmentManager;
        // Both fields hold the caller's list reference, so changes the caller makes to that list
        // show here until a filter replaces the visible list.
        this.lst_chemistinfo = lstItem;
        this.lst_chemistinfo_stored=lstItem;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public int getItemCount() {

        // Counts the visible list, so filtering three names by "al" when two of them contain it
        // makes this return 2.
        return lst_chemistinfo.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.listview_connected_chemist_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvConnectedName, tvConnectedStatus;
        public ViewHolder(View convertView) {
            super(convertView);
            tvConnectedName = (TextView) convertView.findViewById(R.id.tvConnectedName);
            tvConnectedStatus = (TextView) convertView.findViewById(R.id.tvConnectedStatus);
        }
    }

    @Override
    public void onBindViewHolder(ConnectedChemistMyConnectionsAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so text and listener are reset first. Otherwise a non-CONNECTED
        // row could keep an earlier row's name and VIEW PROFILE link.
        holder.tvConnectedName.setText("");
        holder.tvConnectedStatus.setText("");
        holder.tvConnectedStatus.setOnClickListener(null);
        try {
            // Only rows with status CONNECTED (any case) get text and a listener here. A null
            // status or name throws, and the catch below leaves the row cleared.
            if (lst_chemistinfo.get(position).getCON_STATUS().equalsIgnoreCase("CONNECTED")) {
                holder.tvConnectedName.setTextSize(15);
                holder.tvConnectedName.setTextColor(Color.parseColor("#757575"));
                holder.tvConnectedName.setText(lst_chemistinfo.get(position).getFST_NAME().toUpperCase());
                holder.tvConnectedStatus.setTextSize(12);
                holder.tvConnectedStatus.setText("VIEW PROFILE");
                holder.tvConnectedStatus.setTextColor(Color.parseColor("#53d86a"));
                // The view id carries the row's index in the unfiltered list
                holder.tvConnectedStatus.setId(lst_chemistinfo_stored.indexOf(lst_chemistinfo.get(position)));
                holder.tvConnectedStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: full list [alpha, beta, alphabet] filtered by "alp" shows
                        // [alpha, alphabet]. The second visible row gets id indexOf(alphabet) = 2,
                        // so the click reads stored.get(2) and not visible position 1.
                        final int position = view.getId();

                        Address = lst_chemistinfo_stored.get(position).getADDRESS();

                        Name = lst_chemistinfo_stored.get(position).getFST_NAME();

                        ConnectedId= lst_chemistinfo_stored.get(position).getEMPLOYEE_ID();

                        Mobile = lst_chemistinfo_stored.get(position).getMOBILE();

                        altmobile = lst_chemistinfo_stored.get(position).getMOBILE_ALT();

                        GstnNum = lst_chemistinfo_stored.get(position).getGSTN_NUMBER();

                        DL_num= lst_chemistinfo_stored.get(position).getDRUG_LICENE_NO();

                        // A new Dialog is built from the popup layout on every click.
                        final Dialog dialog = new Dialog(ctx);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.popup_diaoguelayout);
                        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
                        TextView address = (TextView) dialog.findViewById(R.id.textAddress);
                        TextView altNo = (TextView) dialog.findViewById(R.id.tv_emailaddress);
                        TextView tvMobile = (TextView) dialog.findViewById(R.id.tv_mobile);
                        TextView tv_DLNUM = (TextView) dialog.findViewById(R.id.tv_DLNUM);
                        TextView Gstin = (TextView) dialog.findViewById(R.id.tv_gstn);
                        TextView textView = (TextView) dialog.findViewById(R.id.tv_yes);

                        text.setText(Name);
                        address.setText(Address);
                        // In this adapter the view with id tv_emailaddress receives the alternate
                        // mobile number.
                        altNo.setText(altmobile);
                        tvMobile.setText(Mobile);
                        tv_DLNUM.setText(DL_num);
                        Gstin.setText(GstnNum);

                        // tv_yes only dismisses the dialog.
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

    }

    @Override
    public Filter getFilter() {
        // Returns the single filter instance created with the adapter.
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on the first name. An empty constraint
            // matches every record, so the whole list comes back.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Always filters the full list, not the visible one, so going from "alp" back to "a"
            // widens the result again.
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
            // Runs on the UI thread after performFiltering, per Filter's contract. A null result
            // falls back to the full list.
            filterednames = (ArrayList<Sign_in_stockist.Chemistinfo>) results.values;


            if (filterednames == null)
                lst_chemistinfo = lst_chemistinfo_stored;
            else
                lst_chemistinfo = filterednames;

            // Redraws every row, and onBindViewHolder then indexes into the new visible list.
            notifyDataSetChanged();
        }
    }

}
