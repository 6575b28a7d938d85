/*
 * Lists order-history cards and narrows them through a two-stage search. The shown list,
 * pendinglist, starts as the full list new_listDataName. ItemFilter builds a new list in the
 * background, and publishResults swaps it in and refreshes the view. The type string picks the
 * pending, approved or declined fragment, and that fragment's static FilterType says what a query
 * means. An "Order By" query picks orders by who placed them and keeps that subset in
 * filterByOrder; later "Others" queries match order id or name inside it. Tapping a card opens
 * OrderDetailsActivity for that order.
 */
package in.fenterio.chemist.BA.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.Fragments.ApprovedOrderFragment;
import in.fenterio.chemist.BA.Fragments.DeclineOrderFragment;
import in.fenterio.chemist.BA.Fragments.PendingOrderFragment;
import in.fenterio.chemist.BA.activity.OrderDetailsActivity;
import in.fenterio.chemist.BA.models.OrderHistoryResponse;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class OrdesAdapter extends RecyclerView.Adapter<OrdesAdapter.MyViewHolder> implements Filterable {

    Activity activity;
    /**
     * The list currently shown; each filter result replaces it.
     */
    ArrayList<OrderHistoryResponse.Datum> pendinglist;
    ApiInterface apiInterface;
    /**
     * Full unfiltered list: the source for "Order By" queries and the fallback when a filter
     * returns no list.
     */
    private ArrayList<OrderHistoryResponse.Datum> new_listDataName;
    private ArrayList<OrderHistoryResponse.Datum> filterednames;
    /**
     * Subset from the last "Order By" query; while it is null, an "Others" search uses the list
     * currently shown instead.
     */
    private ArrayList<OrderHistoryResponse.Datum> filterByOrder;
    String amtstatus = "";
    /**
     * Chooses which fragment's FilterType applies, and is passed on to the details screen.
     */
    String type;
    private ItemFilter itemFilter = new ItemFilter();
    private ArrayList<OrderHistoryResponse.Datum> tempItems;

    public OrdesAdapter(Activity activity, ArrayList<OrderHistoryResponse.Datum> pendinglist, String type) {
        this.activity = activity;
        this.pendinglist = pendinglist;
        this.new_listDataName = pendinglist;
        this.type = type;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_pendingorders, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_orderid.setText(pendinglist.get(position).getORDERID());
        holder.tv_orderdate.setText(pendinglist.get(position).getORDERDATE());
        // Colors the pay bar by credit status: PAID is green, NA white and PENDING red, and any
        // other value sets no color. The status must be non-null because equals is called on it.
        if (pendinglist.get(position).getCREDITAMOUNTSTATUS().equals("PAID")) {
            holder.view_pay.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));

        } else if (pendinglist.get(position).getCREDITAMOUNTSTATUS().equals("NA")) {

            holder.view_pay.setBackgroundColor(activity.getResources().getColor(R.color.white));

        } else if (pendinglist.get(position).getCREDITAMOUNTSTATUS().equals("PENDING")) {
            holder.view_pay.setBackgroundColor(activity.getResources().getColor(R.color.red));
        }
        holder.name.setText(pendinglist.get(position).getNAME());
        holder.tv_orderby.setText(pendinglist.get(position).getOrderBy());
        holder.address.setText(pendinglist.get(position).getCITY() + " - " + pendinglist.get(position).getPOSTALCODE());
        holder.netTotal.setText("\u20B9 " + pendinglist.get(position).getORDER_AMOUNT());
        holder.netMargin.setText("\u20B9 " + pendinglist.get(position).getTotalMargin());

        // The click uses the position given at bind time and passes type, OrderBy and orderid as
        // extras.
        holder.cv_pendingorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, OrderDetailsActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("OrderBy", pendinglist.get(position).getOrderBy());
                intent.putExtra("orderid", pendinglist.get(position).getORDERID());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the count changes after filtering.
        return pendinglist.size();
    }

    @Override
    public Filter getFilter() {
        return itemFilter;

    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // The lowercased copy is used only by the "Others" substring match; the "Order By"
            // branch compares the raw query.
            String filterString = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();
            String type_search = "";

            // Any type other than the pending or approve strings falls through to the declined
            // fragment's FilterType.
            if (type.equals("get_ba_order_pending")) {
                type_search = PendingOrderFragment.FilterType;
            } else if (type.equals("get_ba_order_approve")) {
                type_search = ApprovedOrderFragment.FilterType;
            } else {
                type_search = DeclineOrderFragment.FilterType;

            }

            if (type_search.equals("Order By")) {
                // The exact, case-sensitive text "All" restores the full list and resets
                // filterByOrder to it, so later "Others" searches cover every order.
                if (charSequence.toString().equals("All")) {
                    int count = new_listDataName.size();
                    tempItems = new ArrayList<>(count);
                    filterByOrder = new_listDataName;
                    tempItems.addAll(filterByOrder);
                } else {
                    final ArrayList<OrderHistoryResponse.Datum> list = new_listDataName;
                    int count = list.size();
                    tempItems = new ArrayList<>(count);
                    OrderHistoryResponse.Datum filterableString;
                    for (int i = 0; i < count; i++) {
                        filterableString = list.get(i);
                        // Keeps only rows whose OrderBy equals the whole query, ignoring case;
                        // partial text matches nothing.
                        if (filterableString.getOrderBy().equalsIgnoreCase(charSequence.toString())) {
                            tempItems.add(list.get(i));
                        }
                    }
                    filterByOrder = tempItems;
                }
            } else if (type_search.equals("Others")) {
                if (filterByOrder == null) {
                    filterByOrder = pendinglist;
                }
                int count = filterByOrder.size();
                tempItems = new ArrayList<>(count);
                OrderHistoryResponse.Datum filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = filterByOrder.get(i);
                    // Keeps rows whose lowercased order id or name contains the query, so "ab"
                    // matches "XAB12". An empty query keeps every row of the subset.
                    if (filterableString.getORDERID().toLowerCase().contains(filterString) ||
                            filterableString.getNAME().toLowerCase().contains(filterString)) {
                        tempItems.add(filterByOrder.get(i));
                    }
                }
            }
            // With a FilterType other than these two, neither branch runs, and tempItems still
            // holds the list from the previous run.
            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the UI thread. A null result restores the full list before the refresh.
            filterednames = new ArrayList<>();
            filterednames = (ArrayList<OrderHistoryResponse.Datum>) results.values;
            if (filterednames == null) {
                pendinglist = new_listDataName;
            } else {

                pendinglist = filterednames;
            }
            notifyDataSetChanged();

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_orderdate, tv_orderid, tv_orderby, name, netTotal, address, netMargin;
        CardView cv_pendingorder;
        View view_pay;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Ids come from cardview_pendingorders; findViewById returns null for any id missing
            // from that layout.
            cv_pendingorder = (CardView) itemView.findViewById(R.id.cardview_pendingorder);
            tv_orderdate = (TextView) itemView.findViewById(R.id.tv_orderdate);
            tv_orderid = (TextView) itemView.findViewById(R.id.tv_orderid);
            tv_orderby = itemView.findViewById(R.id.tv_orderby);
            name = (TextView) itemView.findViewById(R.id.name);
            netTotal = itemView.findViewById(R.id.netTotal);
            address = itemView.findViewById(R.id.address);
            netMargin = itemView.findViewById(R.id.netMargin);
            view_pay = itemView.findViewById(R.id.view_pay);


        }
    }

}
