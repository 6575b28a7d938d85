/*
 * Shows a list of stockist entries by upper-cased first name, and a tap on a row opens a dialog
 * with that entry's address, email, mobile, drug licence and GST numbers. The constructor stores
 * one list reference in two places: an instance list and a static list. The static list stays the
 * full source, while filtering replaces the instance list that getItemCount and binding read.
 * ItemFilter scans the static list on the Filter's worker thread, and publishResults swaps in the
 * matches on the UI thread before a full refresh. Because the source list is static, the most
 * recently constructed adapter decides what every instance filters against.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class ConnectedStockistMyConnectionsAdapter extends RecyclerView.Adapter<ConnectedStockistMyConnectionsAdapter.ViewHolder> implements Filterable {
    Context ctx;
    FragmentManager fragmentManager;
    /**
     * This is the list currently shown. It starts as the constructor's list and is later replaced
     * by a filter result; it is never edited in place.
     */
    List<Sign_in_stockist.StockiestInfo> lst_chemistinfo=null;
    private ItemFilter mFilter = new ItemFilter();
    String  Address ,Name,ConnectedId,Mobile,altmobile,GstnNum,email;
    String DL_num = "";
    /**
     * Unfiltered source for ItemFilter and for the index stored on each status view. It is static,
     * so constructing another adapter of this class changes it for all instances.
     */
    public static List<Sign_in_stockist.StockiestInfo>lst_chemistinfo_stored;
    ConnectedChemistMyConnectionsAdapter.ViewHolder holder;
    List<Sign_in_stockist.StockiestInfo>filterednames;
    List<Sign_in_stockist.StockiestInfo>tempItems;



    /**
     * Both list fields receive the same reference, so until a filter runs, the shown list and the
     * source are one object.
     */
    public ConnectedStockistMyConnectionsAdapter(Context ctx, FragmentManager fragmentManager, List<Sign_in_stockist.StockiestInfo> lst_chemistinfo ) {
        this.ctx=ctx;
        this.fragmentManager=fragmentManager;
        this.lst_chemistinfo=lst_chemistinfo;
        this.lst_chemistinfo_stored=lst_chemistinfo;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.listview_connected_chemist_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        try {
            holder.tvConnectedName.setTextSize(15);
            holder.tvConnectedName.setTextColor(Color.parseColor("#454545"));
            // A null first name is shown as empty text, so the rest of this binding still runs.
            String fstName = lst_chemistinfo.get(position).getFstName();
            holder.tvConnectedName.setText(fstName == null ? "" : fstName.toUpperCase());
            // The status view's id holds the item's index in the unfiltered list
            holder.tvConnectedStatus.setId(lst_chemistinfo_stored.indexOf(lst_chemistinfo.get(position)));
            // The listener captures the bind-time position and reads lst_chemistinfo only when
            // tapped. A filter result calls notifyDataSetChanged, which rebinds rows, so the
            // captured position matches the list then shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int id = v.getId();
                    // Copies the tapped entry into adapter fields, so these fields hold the most
                    // recently tapped entry rather than anything per row.
                    Address = lst_chemistinfo.get(position).getAddress();
                    Name = lst_chemistinfo.get(position).getFstName();
                    ConnectedId = lst_chemistinfo.get(position).getStockiestId();
                    Mobile = lst_chemistinfo.get(position).getMobile();
                    GstnNum = lst_chemistinfo.get(position).getGstNumber();
                    DL_num = lst_chemistinfo.get(position).getDrugLicNo();
                    email = lst_chemistinfo.get(position).getEmail();


                    final Dialog dialog = new Dialog(ctx, R.style.Theme_Dialog_pop);
                    // The transparent window background lets the dialog layout supply its own
                    // shape. The no-title feature has to be requested before setContentView, and
                    // this order keeps that.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_dialog_layout);

                    TextView name = (TextView) dialog.findViewById(R.id.textDialog);
                    TextView address = (TextView) dialog.findViewById(R.id.textAddress);
                    TextView emailid = (TextView) dialog.findViewById(R.id.tv_emailaddress);
                    TextView mobile = (TextView) dialog.findViewById(R.id.tv_mobile);
                    TextView dl_num = (TextView) dialog.findViewById(R.id.tv_DLNUM);
                    TextView gstn = (TextView) dialog.findViewById(R.id.tv_gstn);


                    name.setText(Name);
                    address.setText(Address);
                    emailid.setText(email);
                    mobile.setText(Mobile);
                    dl_num.setText(DL_num);
                    gstn.setText(GstnNum);
                    dialog.show();
                }
            });

        }catch (Exception e){
            // An exception while binding, such as an out-of-range position, is only printed, and
            // the row keeps whatever its recycled views already showed.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering this is the number of matches, not the number
        // of all entries.
        return lst_chemistinfo.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvConnectedName;
        ImageView tvConnectedStatus;

        public ViewHolder(View convertView) {
            super(convertView);
            tvConnectedName = (TextView) convertView.findViewById(R.id.tvConnectedName);
            tvConnectedStatus=(ImageView)convertView.findViewById(R.id.tvConnectedStatus);

        }
    }
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case and is not trimmed. An empty constraint keeps every entry
            // because every string contains the empty string. Example: the constraint "RA" becomes
            // "ra", so stored names Ravi, Kiran and Om yield Ravi and Kiran.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Scans the static source, not the shown list, so narrowing a query and then widening
            // it brings back entries that were dropped earlier.
            final int count = lst_chemistinfo_stored.size();

            // The match list is kept in a field as well as returned. It is sized to the full
            // source, the most it can ever hold.
            tempItems = new ArrayList<>(count);
            for (int i=0;i<count;i++)
            {
                String  filterableString = lst_chemistinfo_stored.get(i).getFstName();
                if (filterableString.toLowerCase().contains(filterString))
                {
                    tempItems.add(lst_chemistinfo_stored.get(i));
                }
            }



            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Runs on the UI thread with performFiltering's result. A null value list restores the
            // full source instead of showing nothing.
            filterednames = (ArrayList<Sign_in_stockist.StockiestInfo>) results.values;

            if(filterednames==null){
                lst_chemistinfo = lst_chemistinfo_stored;

            }else {
                lst_chemistinfo = filterednames;
            }

            // A full refresh is needed because the shown list was replaced as a whole rather than
            // changed item by item.
            notifyDataSetChanged();

        }
    }


}
