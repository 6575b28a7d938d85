/*
 * Lists chemist entries by first name, labels those whose type is PRIME, and on a tap opens a
 * dialog filled with that entry's address, email, mobile, drug licence and GST numbers. The
 * adapter shows the very list object passed to its constructor. FriendFilter writes results back
 * into that list in place, so the caller's list changes with each filter. The filter is built
 * once, on the first getFilter call, from a copy of the list at that moment. Every later query is
 * matched against that copy on a worker thread and published on the UI thread.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsAdapter extends RecyclerView.Adapter<ConnectionsAdapter.Vh> implements Filterable {
    public static List<Sign_in_stockist.Chemistinfo> lst_chemistinfo_stored;
    /**
     * Replaced by the constructor's argument, so the adapter and its caller share this list
     * object. Filtering clears and refills it.
     */
    List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = new ArrayList<>();
    List<Sign_in_stockist.Chemistinfo> filterednames;
    List<Sign_in_stockist.Chemistinfo> tempItems;
    String Address, Name;
    String DL_num = "";
    String ConnectedId, Mobile, altmobile, GstnNum, email;
    AppCompatActivity activity;


    public ConnectionsAdapter(AppCompatActivity activity, List<Sign_in_stockist.Chemistinfo> lst_chemistinfo) {
        this.activity = activity;
        this.lst_chemistinfo = lst_chemistinfo;
    }


    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_connected_chemist_adapter, viewGroup, false);
        Vh vh = new Vh(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final Vh holder, int pos) {
        final int position = holder.getAdapterPosition();
        holder.tvConnectedName.setText(lst_chemistinfo.get(pos).getFST_NAME());
        // The else branch blanks the label because a recycled row would otherwise keep PRIME from
        // an earlier entry.
        if (lst_chemistinfo.get(position).getChemist_type().equals("PRIME")) {
            holder.tvcustomerType.setText(lst_chemistinfo.get(position).getChemist_type());

        } else {
            holder.tvcustomerType.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at tap time, so the dialog shows the entry now in
                // this row even after the list has been refiltered.
                int position = holder.getAdapterPosition();
                // These adapter fields hold the most recently tapped entry and are overwritten on
                // every tap.
                Address = lst_chemistinfo.get(position).getADDRESS();
                Name = lst_chemistinfo.get(position).getFST_NAME();
                ConnectedId = lst_chemistinfo.get(position).getEMPLOYEE_ID();
                Mobile = lst_chemistinfo.get(position).getMOBILE();
                altmobile = lst_chemistinfo.get(position).getMOBILE_ALT();
                GstnNum = lst_chemistinfo.get(position).getGSTN_NUMBER();
                DL_num = lst_chemistinfo.get(position).getDRUG_LICENE_NO();
                email = lst_chemistinfo.get(position).getEMAIL();

                final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog_pop);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The no-title feature must be requested before setContentView below.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_dialog_layout);

                EditText name = (EditText) dialog.findViewById(R.id.textDialog);
                EditText address = (EditText) dialog.findViewById(R.id.textAddress);
                EditText emailid = (EditText) dialog.findViewById(R.id.tv_emailaddress);
                EditText mobile = (EditText) dialog.findViewById(R.id.tv_mobile);
                EditText dl_num = (EditText) dialog.findViewById(R.id.tv_DLNUM);
                EditText gstn = (EditText) dialog.findViewById(R.id.tv_gstn);


                name.setText(Name);
                address.setText(Address);
                emailid.setText(email);
                mobile.setText(Mobile);
                dl_num.setText(DL_num);
                gstn.setText(GstnNum);

                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return lst_chemistinfo.size();
    }

    FriendFilter mFriendFilter;

    @Override
    public Filter getFilter() {
        // Created only once, so the filter searches a copy of the list as it stood at the first
        // call. Entries added to the list later are not searched.
        if (mFriendFilter == null) {


            mFriendFilter = new FriendFilter(this, lst_chemistinfo);
        }

        return mFriendFilter;
    }

    private class FriendFilter extends Filter {

        private ArrayList<Sign_in_stockist.Chemistinfo> mArrayList;
        private ConnectionsAdapter mRecyclerAdapter;
        public ArrayList<Sign_in_stockist.Chemistinfo> mFilteredList;

        private FriendFilter(ConnectionsAdapter recyclerAdapter, List<Sign_in_stockist.Chemistinfo> arrayList) {

            this.mRecyclerAdapter = recyclerAdapter;
            // This copy is what keeps the full source available. publishResults clears the
            // adapter's list, which would otherwise be this same object and leave nothing to match
            // on the next query.
            this.mArrayList = new ArrayList<>(arrayList);
            mFilteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A fresh list for each run stops the next query from changing a result already handed
            // to publishResults.
            mFilteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // The empty check is made on the raw constraint, while the pattern below is trimmed. A
            // query of only spaces trims to empty and keeps every entry, because every string
            // contains the empty string. Example: "pri" keeps every PRIME chemist plus any chemist
            // whose name contains pri.
            if (constraint.length() == 0) {
                mFilteredList.addAll(mArrayList);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final Sign_in_stockist.Chemistinfo ca : mArrayList) {
                    if (ca.getFST_NAME().toLowerCase().contains(filterPattern) || ca.getChemist_type().toLowerCase().contains(filterPattern)) {
                        mFilteredList.add(ca);
                    }
                }
            }
            results.values = mFilteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Clears and refills in place rather than swapping references, so the caller holding
            // this list sees the filtered contents too.
            mRecyclerAdapter.lst_chemistinfo.clear();
            mRecyclerAdapter.lst_chemistinfo.addAll((ArrayList<Sign_in_stockist.Chemistinfo>) results.values);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView tvConnectedName, tvcustomerType;

        public Vh(View itemView) {
            super(itemView);
            tvConnectedName = (TextView) itemView.findViewById(R.id.tvConnectedName);
            tvcustomerType = (TextView) itemView.findViewById(R.id.tvchemistType);
        }
    }
}
