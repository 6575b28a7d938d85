/*
 * Shows a list of chemist connections in a RecyclerView and narrows it by name through a Filter.
 * Two list references drive it: rows are drawn from and counted in lst_chemistinfo, while the
 * static lst_chemistinfo_stored is the full list the filter searches. publishResults points
 * lst_chemistinfo at the filter output and calls notifyDataSetChanged. Clicking a bound row copies
 * that row's details into instance fields. Depending on a session value in Jsonparser, it then
 * either replaces the connection frame with a ConnectedChemistMyConnectionsFragment or opens a
 * dialog that shows the details.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Fragments.ConnectedChemistMyConnectionsFragment;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for chemist connections, with a name filter. Only rows whose CON_STATUS
 * equals "CONNECTED", ignoring case, get text and a click handler; rows with any other status are
 * left blank with no click handler.
 */
public class ConnectedChemistMyConnectionsAdapter extends RecyclerView.Adapter<ConnectedChemistMyConnectionsAdapter.ViewHolder> implements Filterable {
    Context ctx;
    ViewHolder holder;
    FragmentManager fragmentManager;
    /**
     * Output of the latest performFiltering call, rebuilt from scratch each time the filter runs.
     */
    List<Sign_in_stockist.Chemistinfo> tempItems;
    /**
     * The list last published by the filter, which then becomes lst_chemistinfo.
     */
    List<Sign_in_stockist.Chemistinfo> filterednames;
    // Unfiltered list that the filter searches through
    public  static List<Sign_in_stockist.Chemistinfo> lst_chemistinfo_stored;
    /**
     * It starts as the constructor's list and is reassigned to the filter result after each
     * filtering, so it can hold a subset of the stored list.
     */
    List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = null;


    /**
     * These hold the details of the last clicked row; every click overwrites them before they are
     * passed to the fragment or dialog.
     */
    String ConnectedId;
 String  Name;
 String  Address;
    String Mobile;
 String  altmobile;
 String  GstnNum;

 String etDL_num="";
 String  email;

    private ItemFilter mFilter = new ItemFilter();
    /**
     * Both list fields point at the same list, so the full list is shown until a filter runs.
     * Because lst_chemistinfo_stored is static, constructing another adapter replaces the list
     * that every instance filters.
     */
    public ConnectedChemistMyConnectionsAdapter(Context ctx, FragmentManager fm, List<Sign_in_stockist.Chemistinfo> lst_chemistinfo) {
        this.ctx = ctx;
        fragmentManager = fm;
        this.lst_chemistinfo =  lst_chemistinfo;
        lst_chemistinfo_stored =  lst_chemistinfo;
    }

    @NonNull
    @Override
    public ConnectedChemistMyConnectionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listview_connected_chemist_adapter,parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ConnectedChemistMyConnectionsAdapter.ViewHolder holder,final int position) {
         // Any exception while binding, such as a null status or name on the row, is printed and
         // the row is left cleared.
         holder.tvConnectedName.setText("");
         holder.customer_type.setText("");
         // Clearing before the status check matters because holders are reused. Without it, a
         // non-connected row could keep the text and click handler of a connected row bound to
         // this holder earlier.
         holder.itemView.setOnClickListener(null);
         try {
        if (lst_chemistinfo.get(position).getCON_STATUS().equalsIgnoreCase("CONNECTED")) {
            holder.tvConnectedName.setTextSize(15);
            holder.tvConnectedName.setTextColor(Color.parseColor("#454545"));
            holder.tvConnectedName.setText(lst_chemistinfo.get(position).getFST_NAME().toUpperCase());

            holder.customer_type.setTextSize(15);
            holder.customer_type.setTextColor(Color.parseColor("#454545"));
            holder.customer_type.setText(lst_chemistinfo.get(position).getChemist_type().toUpperCase());

            holder.tvConnectedStatus.setId(position);

           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                       // The position is read at click time from the holder. It therefore matches
                       // the row's current place in lst_chemistinfo, which may be a filtered list,
                       // rather than the position captured at bind.
                       int q = holder.getAdapterPosition();
                       Address = lst_chemistinfo.get(q).getADDRESS();
                       Name = lst_chemistinfo.get(q).getFST_NAME();
                       ConnectedId=lst_chemistinfo.get(q).getEMPLOYEE_ID();
                       Mobile=lst_chemistinfo.get(q).getMOBILE();
                       altmobile=lst_chemistinfo.get(q).getMOBILE_ALT();
                       GstnNum=lst_chemistinfo.get(q).getGSTN_NUMBER();
                       etDL_num=lst_chemistinfo.get(q).getDRUG_LICENE_NO();
                       email=lst_chemistinfo.get(q).getEMAIL();
                       // a sales person opens the chemist's page, where he takes an order
                       if (Jsonparser.SESSION_H_IDtoremovesales.equals("2") || Jsonparser.SESSION_H_IDtoremovesales.equals("32")) {
                           // replace swaps out whatever frameLayout_connection holds, and
                           // addToBackStack lets back return to the list.
                           fragmentManager.beginTransaction().replace(R.id.frameLayout_connection,
                                   new ConnectedChemistMyConnectionsFragment(Name, Address, ConnectedId, Mobile, altmobile)).addToBackStack("tag").commit();
                           return;
                       }

                   // Any other session value shows the details in a dialog built from
                   // popup_dialog_layout with a transparent window background.
                   // requestWindowFeature runs before setContentView, as Android requires for
                   // window features.
                   Dialog dialog = new Dialog(ctx,R.style.Theme_Dialog_pop);
                   dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                   dialog.setContentView(R.layout.popup_dialog_layout);

                   EditText etName = dialog.findViewById(R.id.textDialog);
                   EditText etAddress = dialog.findViewById(R.id.textAddress);
                   EditText etemail_address = dialog.findViewById(R.id.tv_emailaddress);
                   EditText etmobile_num = dialog.findViewById(R.id.tv_mobile);
                   EditText etDL_nume = dialog.findViewById(R.id.tv_DLNUM);
                   EditText etGstn_number = dialog.findViewById(R.id.tv_gstn);

                   etName.setText(Name);
                   etAddress.setText(Address);
                   etemail_address.setText(email);
                   etmobile_num.setText(Mobile);
                   etDL_nume.setText(etDL_num);
                   etGstn_number.setText(GstnNum);
                   dialog.show();

               }
           });
        }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
    @Override
    public int getItemCount() {
        // Counts the current list, so after filtering only matching rows are shown.
        return lst_chemistinfo.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvConnectedName,customer_type;
        ImageView tvConnectedStatus;

        public ViewHolder(@NonNull View convertView) {
            super(convertView);
            tvConnectedName=convertView.findViewById(R.id.tvConnectedName);
            customer_type=convertView.findViewById(R.id.tvchemistType);
            tvConnectedStatus=convertView.findViewById(R.id.tvConnectedStatus);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on FST_NAME, so "ra" matches both
            // "Rahul" and "Kiran". An empty constraint matches every row, which restores the full
            // list.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new Filter.FilterResults();
            // Filtering always starts from the full stored list, not from the list currently
            // shown, so both narrowing and widening a query work.
            final int count =  lst_chemistinfo_stored.size();

            tempItems = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if(  lst_chemistinfo_stored.get(i).getFST_NAME().toLowerCase().contains(filterString))
                    tempItems.add(lst_chemistinfo_stored.get(i));
            }

            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterednames = (ArrayList<Sign_in_stockist.Chemistinfo>) results.values;
            // A null result falls back to the full list. performFiltering as written always
            // returns a list, even an empty one.
            if (filterednames == null) {
                lst_chemistinfo = lst_chemistinfo_stored;
            }else{
                lst_chemistinfo = filterednames;
            }

            notifyDataSetChanged();
        }

    }
    public long getItemId(int pos) {
        return 0;
    }

}
