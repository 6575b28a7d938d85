/*
 * Shows approved orders in a RecyclerView, one row per order with its id, date and address, and
 * adds who placed the order when the user is a Super Stockist. ItemFilter narrows the rows by
 * origin code or by date and address text: it replaces approvedOrders, while new_listDataName
 * keeps the list given to the constructor. Tapping a row saves that order's keys to shared
 * preferences and shows a static progress dialog on one of two fragments, chosen by flag. It then
 * requests the order details through Retrofit and, on success, opens the chemist or stockist
 * detail activity with the returned list as an extra. That fragment's progress dialog must already
 * exist before a row is tapped, because the click handler calls show() on it directly.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Approveorderactivityforchemist;
import in.fenterio.chemist.Approveorderactivityforstockist;
import in.fenterio.chemist.Fragments.ApprovedMyOrderForChemistFragment;
import in.fenterio.chemist.Fragments.ApprovedMyOrderFragment;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovedRecyclerAdaper extends RecyclerView.Adapter<ApprovedRecyclerAdaper.ViewHolder> implements Filterable {
    /**
     * Rows currently on screen; onBindViewHolder and getItemCount read it, and publishResults
     * replaces it after every filter pass.
     */
    List<ApprovedResponse.getApprovedOrder> approvedOrders = new ArrayList<>();
    /**
     * Unfiltered source list; the constructor points it at the same list object as approvedOrders,
     * so every filter starts from the caller's full list.
     */
    List<ApprovedResponse.getApprovedOrder> new_listDataName = new ArrayList<>();
    List<ApprovedResponse.getApprovedOrder> filterednames;
    Context context;
    ApiInterface apiInterface;
    /**
     * A value of 4 selects the chemist fragment's progress dialog and the chemist detail activity;
     * any other value selects the stockist ones.
     */
    int flag;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ViewHolder viewHolder;
    /**
     * Sent with every detail request; it is read once in the constructor, so a later sign-in
     * change is not seen by this adapter.
     */
    String user_id = "";
    /**
     * Result of the latest filter pass, also handed back as the FilterResults value.
     */
    List<ApprovedResponse.getApprovedOrder> tempItems;
    /**
     * Subset chosen by the last Order By selection; the Others text search runs over it so that
     * both filters combine.
     */
    List<ApprovedResponse.getApprovedOrder> filterByOrder;
    private ItemFilter mFilter = new ItemFilter();

    String sign_in_check = "";

    /**
     * The caller's list is not copied, so changes the caller makes to it show up in both
     * approvedOrders and new_listDataName.
     */
    public ApprovedRecyclerAdaper(Context context, List<ApprovedResponse.getApprovedOrder> approvedOrders, int flag) {
        this.context = context;
        this.approvedOrders = approvedOrders;
        this.new_listDataName = approvedOrders;
        this.flag = flag;

        // Only sign_in_check and user_id are cached here; user_type, OrdersPlaced and
        // selectedidFlag are read from pref on each bind, click or filter, so they follow later
        // changes.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        sign_in_check = pref.getString("sign_in_check", "");
        user_id = pref.getString("user_id_signin", "");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.pending_stoc_recy, viewGroup, false);
        // Gives each row at least one sixth of the parent's measured height, for example 100 px
        // rows in a 600 px list; before the parent is measured the height is 0 and no minimum
        // applies.
        view1.setMinimumHeight(viewGroup.getMeasuredHeight() / 6);

        viewHolder = new ViewHolder(view1);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
        holder.ord_Id.setText(approvedOrders.get(i).getORDER_ID());
        holder.Orderdate.setText(approvedOrders.get(i).getORDER_DATE());
        holder.Shopname.setText(approvedOrders.get(i).getADDRESS());

        // The origin codes are "1" for BA and "2" for Chemist, and any other value, including the
        // "0" the filter uses, shows Stockist. When OrdersPlaced is true, this branch leaves the
        // row's visibility as it was.
        if (pref.getString("user_type", "").equals("Super Stockist")) {
            if (!pref.getBoolean("OrdersPlaced", true)) {
                holder.OrderByLL.setVisibility(View.VISIBLE);
                if (approvedOrders.get(i).getBA_SESSION_ID().equals("1")) {
                    holder.orderBy.setText("BA");
                } else if (approvedOrders.get(i).getBA_SESSION_ID().equals("2")) {
                    holder.orderBy.setText("Chemist");
                } else {
                    holder.orderBy.setText("Stockist");
                }
            }
        } else {
            // Every user type other than Super Stockist has the origin row hidden.
            holder.OrderByLL.setVisibility(View.GONE);
        }

        // The listener captures i, the position at bind time; notifyDataSetChanged after each
        // filter rebinds the rows, so i keeps indexing the current approvedOrders.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request so the user sees progress; each outcome of the request
                // later dismisses it, or a success opens the detail screen.
                if (flag == 4) {
                    ApprovedMyOrderForChemistFragment.progress.show();
                } else {
                    ApprovedMyOrderFragment.progress.show();
                }

                edit.putString("approve_order_id", approvedOrders.get(i).getORDER_ID());
                edit.putString("approve_org_id", approvedOrders.get(i).getS_ORG_ID());
                edit.putString("approve_stock_date", approvedOrders.get(i).getORDER_DATE());
                edit.putString("approve_invoice_id", approvedOrders.get(i).getSALES_INVOICE_NO());
                // commit() writes synchronously, so these four keys are stored before the request
                // below is sent.
                edit.commit();

                // The request helpers use this field, so it has to be set here before either of
                // them runs.
                apiInterface = ApiUtils.getstockistorderinterface();

                // The last argument is chosen as follows: "4" when selectedidFlag is "4". For a
                // Stockist it is "1" when OrdersPlaced is true, which is also the default when the
                // key is missing, and "4" when it is false. Every other user type sends an empty
                // string.
                if (pref.getString("selectedidFlag", "").equals("4")) {
                    getApprovedSelectedOrderResponse("getApprovedOrdersDetails",
                            approvedOrders.get(i).getS_ORG_ID(),
                            approvedOrders.get(i).getORDER_ID(),
                            user_id, "4");
                } else if (pref.getString("user_type", "").equals("Stockist")) {
                    if (pref.getBoolean("OrdersPlaced", true)) {
                        getApprovedSelectedOrderResponse("getApprovedOrdersDetails",
                                approvedOrders.get(i).getS_ORG_ID(),//stockist org id
                                approvedOrders.get(i).getORDER_ID(),//orderid
                                user_id, "1");
                    } else {
                        getApprovedSelectedOrderResponse("getApprovedOrdersDetails",
                                approvedOrders.get(i).getS_ORG_ID(),
                                approvedOrders.get(i).getORDER_ID(),
                                user_id, "4");
                    }
                } else {
                    getApprovedSelectedOrderResponse("getApprovedOrdersDetails",
                            approvedOrders.get(i).getS_ORG_ID(),
                            approvedOrders.get(i).getORDER_ID(),
                            user_id, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the displayed list, so a filter that keeps 3 of 10 orders makes this return 3.
        return approvedOrders.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Per the Filter contract, performFiltering runs on a worker thread and publishResults runs on
     * the UI thread. The mode comes from the static ApprovedMyOrderFragment.FilterType, so the
     * caller sets it before calling filter().
     */
    private class ItemFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            // Lowercased so the date and address search is case-insensitive; the origin labels
            // below are instead compared case-sensitively against the raw constraint.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            int count;
            String filterableString = "";

            // Super Stockists get two modes: Order By picks rows by origin code, and Others
            // searches text within that pick.
            if (pref.getString("user_type", "").equals("Super Stockist")) {

                if (ApprovedMyOrderFragment.FilterType.equals("Order By")) {
                    // "All" resets filterByOrder to the full list, so a later Others search again
                    // covers every order.
                    if (constraint.toString().equals("All")) {
                        count = new_listDataName.size();
                        tempItems = new ArrayList<>(count);
                        filterByOrder = new_listDataName;
                        tempItems.addAll(filterByOrder);

                    } else {
                        count = new_listDataName.size();
                        tempItems = new ArrayList<>(count);

                        // Maps the label to its origin code; any other label leaves
                        // filterableString empty, so only rows whose BA_SESSION_ID is an empty
                        // string match.
                        if (constraint.toString().equals("BA")) {
                            filterableString = "1";
                        } else if (constraint.toString().equals("STOCKIST")) {
                            filterableString = "0";
                        } else if (constraint.toString().equals("CHEMIST")) {
                            filterableString = "2";
                        }

                        for (int i = 0; i < count; i++) {

                            if (new_listDataName.get(i).getBA_SESSION_ID().equals(filterableString)) {            //IF FILTER APPLIED
                                tempItems.add(new_listDataName.get(i));
                            }

                        }
                        // Kept so the next Others search narrows this origin subset rather than
                        // the full list.
                        filterByOrder = tempItems;


                    }
                } else if (ApprovedMyOrderFragment.FilterType.equals("Others")) {
                    // The "Others" search runs over filterByOrder, which each Order By
                    // selection sets. Until then it falls back to approvedOrders, which is
                    // whatever list is currently shown, possibly already narrowed by an earlier
                    // filter.
                    if (filterByOrder == null) {
                        filterByOrder = approvedOrders;
                    }
                    count = filterByOrder.size();
                    tempItems = new ArrayList<>(count);

                    for (int i = 0; i < count; i++) {
                        // The date is tried first, and the address only when the date does not
                        // match, so a row is added at most once. For example, the query "main"
                        // keeps a row whose address contains "Main Road".
                        filterableString = filterByOrder.get(i).getORDER_DATE().toLowerCase();
                        if (filterableString.contains(filterString)) {
                            tempItems.add(filterByOrder.get(i));
                        } else {
                            if (filterByOrder.get(i).getADDRESS().toLowerCase().contains(filterString))
                                tempItems.add(filterByOrder.get(i));
                        }
                    }

                }
                results.values = tempItems;
                results.count = tempItems.size();
            } else {
                // For every other user type the search always runs over the full list, and
                // FilterType and origin codes play no part.
                count = new_listDataName.size();
                tempItems = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    filterableString = new_listDataName.get(i).getORDER_DATE().toLowerCase();
                    if (filterableString.contains(filterString)) {
                        tempItems.add(new_listDataName.get(i));
                    } else {
                        if (new_listDataName.get(i).getADDRESS().toLowerCase().contains(filterString))
                            tempItems.add(new_listDataName.get(i));
                    }
                }

                results.values = tempItems;
                results.count = tempItems.size();


            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterednames = new ArrayList<>();

            // If the result list is null, the full list is shown again; otherwise the filtered
            // list replaces the displayed one.
            filterednames = (ArrayList<ApprovedResponse.getApprovedOrder>) results.values;
            if (filterednames == null) {
                approvedOrders = new_listDataName;
            } else {
                approvedOrders = filterednames;
            }

            // Redraws every row, which also re-creates the click listeners with positions that
            // match the new list.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row views of the pending_stoc_recy layout so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ord_Id;
        TextView orderBy;
        private LinearLayout OrderByLL;
        TextView Orderdate;
        TextView Shopname;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ord_Id = itemLayoutView.findViewById(R.id.tvOrdId);
            orderBy = itemLayoutView.findViewById(R.id.OrderBy);
            OrderByLL = itemLayoutView.findViewById(R.id.OrderByLL);
            Orderdate = itemLayoutView.findViewById(R.id.Orderdate);
            Shopname = itemLayoutView.findViewById(R.id.tvShopname);

        }
    }


    /**
     * Sends the detail request asynchronously with enqueue. On Android, Retrofit delivers these
     * callbacks on the main thread, so they can touch dialogs, toasts and activities directly.
     */
    private void getApprovedSelectedOrderResponse(String key, String id, String orderId, String user_id,
                                                  String flagType) {
        apiInterface.getApprovedOrderInfo(key, id, orderId, user_id, flagType).enqueue(new Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here and is caught below, which dismisses the dialog
                        // and shows the order-details toast.
                        List<ApprovedResponse.getOrgApprovedOrder> lstorg_approvedorders = response.body().getLstorg_approvedorders();
                        if (lstorg_approvedorders != null) {

                            // Any non-null list, even an empty one, opens a detail screen.
                            if (flag == 4) {

                                if (ApprovedMyOrderForChemistFragment.progress.isShowing()) {
                                    ApprovedMyOrderForChemistFragment.progress.dismiss();
                                }
                                Intent intent = new Intent(context, Approveorderactivityforchemist.class);
                                // The cast requires the returned list object to implement
                                // Serializable; otherwise a ClassCastException is thrown and
                                // caught below.
                                intent.putExtra("approved_order", (Serializable) lstorg_approvedorders);
                                context.startActivity(intent);
                            } else {
                                if (ApprovedMyOrderFragment.progress.isShowing()) {
                                    ApprovedMyOrderFragment.progress.dismiss();
                                }
                                Intent intent = new Intent(context, Approveorderactivityforstockist.class);
                                intent.putExtra("approved_order", (Serializable) lstorg_approvedorders);
                                // NEW_TASK allows starting from a non-activity context, and
                                // CLEAR_TOP reuses an existing instance of the detail activity by
                                // finishing the activities above it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                context.startActivity(intent);
                            }

                        } else {
                            // When no list comes back, both fragments' dialogs are checked with
                            // null guards, since either fragment may never have created one.
                            if (ApprovedMyOrderForChemistFragment.progress != null) {
                                if (ApprovedMyOrderForChemistFragment.progress.isShowing()) {
                                    ApprovedMyOrderForChemistFragment.progress.dismiss();
                                }
                            }
                            if (ApprovedMyOrderFragment.progress != null) {
                                if (ApprovedMyOrderFragment.progress.isShowing()) {
                                    ApprovedMyOrderFragment.progress.dismiss();
                                }
                            }

                            Toast.makeText(context, " Products not available ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress();
                        Toast.makeText(context, " Order details not available ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx status only dismisses the dialog and shows no message.
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                dismissProgress();
            }
        });
    }


    /**
     * Chooses the same dialog the click handler showed, using flag; that fragment's progress must
     * be non-null.
     */
    private void dismissProgress() {
        if (flag == 4) {
            if (ApprovedMyOrderForChemistFragment.progress.isShowing()) {
                ApprovedMyOrderForChemistFragment.progress.dismiss();
            }
        } else {
            if (ApprovedMyOrderFragment.progress.isShowing()) {
                ApprovedMyOrderFragment.progress.dismiss();
            }
        }
    }


    /**
     * Follows the same steps as getApprovedSelectedOrderResponse but calls
     * getStockistApprovedOrderInfo, which takes no org id, so id is not sent. Here an unsuccessful
     * status or a thrown exception leaves the progress dialog as it is.
     */
    private void getStockistApprovedSelectedOrderResponse(String key, String id, String orderId, String user_id,
                                                          String Flag) {
        apiInterface.getStockistApprovedOrderInfo(key, orderId, user_id, Flag).enqueue(new Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        List<ApprovedResponse.getOrgApprovedOrder> lstorg_approvedorders = response.body().getLstorg_approvedorders();
                        if (lstorg_approvedorders != null) {

                            if (flag == 4) {

                                if (ApprovedMyOrderForChemistFragment.progress.isShowing()) {
                                    ApprovedMyOrderForChemistFragment.progress.dismiss();
                                }
                                Intent intent = new Intent(context, Approveorderactivityforchemist.class);
                                intent.putExtra("approved_order", (Serializable) lstorg_approvedorders);
                                context.startActivity(intent);
                            } else {
                                if (ApprovedMyOrderFragment.progress.isShowing()) {
                                    ApprovedMyOrderFragment.progress.dismiss();
                                }
                                Intent intent = new Intent(context, Approveorderactivityforstockist.class);
                                intent.putExtra("approved_order", (Serializable) lstorg_approvedorders);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                context.startActivity(intent);
                            }

                        } else {
                            // As in the other helper, both dialogs are checked with null guards
                            // before the toast is shown.
                            if (ApprovedMyOrderForChemistFragment.progress != null) {
                                if (ApprovedMyOrderForChemistFragment.progress.isShowing()) {
                                    ApprovedMyOrderForChemistFragment.progress.dismiss();
                                }
                            }
                            if (ApprovedMyOrderFragment.progress != null) {
                                if (ApprovedMyOrderFragment.progress.isShowing()) {
                                    ApprovedMyOrderFragment.progress.dismiss();
                                }
                            }

                            Toast.makeText(context, " Products not available ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                // A network failure is logged and the dialog matching flag is dismissed.
                Log.e("failure", t.toString());
                dismissProgress();
            }
        });
    }

}
