/*
 * Shows declined orders in a RecyclerView with each order's id, date and shop name, plus who
 * placed it for Super Stockist users. The full list sits in a static field, and the displayed list
 * is swapped by a Filter that narrows rows by placer type or by text in the date or shop name.
 * Tapping a row saves that order's details in shared preferences, picks a flag type from the
 * stored user settings and requests the declined-order details through Retrofit. When the reply
 * arrives and the adapter's flag is not 4, it dismisses the fragment's shared progress dialog and
 * opens Cancel_orderActivity with the returned list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Miljon.Cancel_orderActivity;
import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclineRecycler_Adapter extends RecyclerView.Adapter<DeclineRecycler_Adapter.ViewHolder> implements Filterable {

    /**
     * Rows currently displayed; the filter replaces this reference with either a filtered list or
     * the full list.
     */
    List<DeclineResponse.getDeclineProductDetails> lstdecline_response = new ArrayList<>();
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    ViewHolder viewHolder;
    ApiInterface apiInterface;
    /**
     * Filter output cast from FilterResults.values in publishResults.
     */
    List<DeclineResponse.getDeclineProductDetails> filterednames;
    /**
     * Working list that performFiltering builds on every run before handing it to FilterResults.
     */
    List<DeclineResponse.getDeclineProductDetails> tempItems;
    /**
     * Base list for the "Others" text search; only the "All" order-by choice assigns it.
     */
    List<DeclineResponse.getDeclineProductDetails> filterByOrder;
    /**
     * Static, so every adapter instance shares one unfiltered list, and the last constructor call
     * decides its contents.
     */
    public static List<DeclineResponse.getDeclineProductDetails> new_listDataName;
    String user_id = "";
    /**
     * Mode passed by the creator; the value 4 turns off both the progress dialog on tap and the
     * screen launch on reply.
     */
    int flag=0;

    /**
     * One filter instance is reused, so getFilter always hands back the same object.
     */
    private ItemFilter mFilter = new ItemFilter();
    public DeclineRecycler_Adapter(Context context, List<DeclineResponse.getDeclineProductDetails> lstdecline_response, int flag) {
        this.context = context;
        this.lstdecline_response = lstdecline_response;
        // This assigns the static field, so filtering always reads from the list given here even
        // after lstdecline_response has been narrowed.
        this.new_listDataName = lstdecline_response;
        this.flag = flag;
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pending_stoc_recy, parent, false);
        // Each row is at least a sixth of the parent's measured height; a 1200 px parent gives
        // rows of at least 200 px.
        view.setMinimumHeight(parent.getMeasuredHeight() / 6);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.ord_Id.setText(lstdecline_response.get(position).getORDER_ID());
        holder.Orderdate.setText(lstdecline_response.get(position).getORDER_DATE());
        holder.shopname.setText(lstdecline_response.get(position).getSHOP_NAME());
        // The "who placed it" row only appears for Super Stockist users, and only when
        // OrdersPlaced is stored as false; a missing key counts as true, which keeps the row
        // hidden.
        if (pref.getString("user_type", "").equals("Super Stockist")) {

            if (pref.getBoolean("OrdersPlaced", true)) {
                holder.OrderByLL.setVisibility(View.GONE);
            } else {
                holder.OrderByLL.setVisibility(View.VISIBLE);
                // Session id "1" means BA and "2" means Chemist; any other value, "0" included, is
                // labelled Stockist.
                if (lstdecline_response.get(position).getBA_SESSION_ID().equals("1")) {
                    holder.orderBy.setText("BA");
                } else if (lstdecline_response.get(position).getBA_SESSION_ID().equals("2")) {
                    holder.orderBy.setText("Chemist");
                } else {
                    holder.orderBy.setText("Stockist");
                }
            }
        } else {
            holder.OrderByLL.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is a static member of the fragment, shared with the
                // callbacks below, which dismiss it.
                if(flag!=4){
                    CancelMyOrderForChemistFragment.progress.show();
                }
                // commit writes synchronously, so these values are already stored before the
                // request below is sent.
                edit.putString("chmpendsavedordid", lstdecline_response.get(position).getORDER_ID());
                edit.putString("decline_org_id", lstdecline_response.get(position).getS_ORG_ID());
                edit.putString("chmpendsavedorddate", lstdecline_response.get(position).getORDER_DATE());
                edit.putString("decline_invoice_id", lstdecline_response.get(position).getSALES_INVOICE_NO());
                edit.putString("decline_shopname", lstdecline_response.get(position).getSHOP_NAME());
                edit.commit();
                user_id = pref.getString("user_id_signin", "");
                // The request methods use this field, so it has to be set here before either of
                // them runs.
                apiInterface = ApiUtils.getstockistorderinterface();

                // A stored selectedidFlag of "4" takes priority over the user type. Otherwise a
                // Stockist gets "1" when OrdersPlaced is true or missing and "4" when it is false,
                // and every other user type sends an empty flag type.
                if (pref.getString("selectedidFlag", "").equals("4")) {
                    getDeclinedOrderResponse("getDeclinedOrderDetails",lstdecline_response.get(position).getORG_ID(),
                            lstdecline_response.get(position).getORDER_ID(),user_id,"4");

                } else if (pref.getString("user_type", "").equals("Stockist")) {
                    if (pref.getBoolean("OrdersPlaced", true)) {
                        getDeclinedOrderResponse("getDeclinedOrderDetails",lstdecline_response.get(position).getORG_ID(),
                                lstdecline_response.get(position).getORDER_ID(),user_id,"1");

                    } else {
                        getDeclinedOrderResponse("getDeclinedOrderDetails",lstdecline_response.get(position).getORG_ID(),
                                lstdecline_response.get(position).getORDER_ID(),user_id,"4");
                    }
                }

                else {

                    getDeclinedOrderResponse("getDeclinedOrderDetails",lstdecline_response.get(position).getORG_ID(),
                            lstdecline_response.get(position).getORDER_ID(),user_id,"");
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return lstdecline_response.size();
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }


    /**
     * Looks up the row's views once so that binding only sets their text and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ord_Id;
        TextView Orderdate;
        TextView shopname;
        TextView orderBy;
        LinearLayout OrderByLL;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ord_Id = (TextView) itemLayoutView.findViewById(R.id.tvOrdId);
            orderBy = (TextView) itemLayoutView.findViewById(R.id.OrderBy);
            OrderByLL = (LinearLayout) itemLayoutView.findViewById(R.id.OrderByLL);
            Orderdate = (TextView) itemLayoutView.findViewById(R.id.Orderdate);
            shopname = (TextView) itemLayoutView.findViewById(R.id.tvShopname);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            if (pref.getString("user_type", "").equals("Super Stockist")) {
                // FilterType is a static on the fragment that decides whether the constraint is a
                // placer choice or search text.
                if (CancelMyOrderForChemistFragment.FilterType.equals("Order By")) {
                    // The placer choice is matched case-sensitively against "All", "BA",
                    // "STOCKIST" and "CHEMIST".
                    if (constraint.toString().equals("All")) {
                        final int count = new_listDataName.size();
                        tempItems = new ArrayList<>(count);
                        filterByOrder = new_listDataName;
                        tempItems.addAll(filterByOrder);
                    } else {

                        final int count = new_listDataName.size();
                        tempItems = new ArrayList<>(count);
                        String strOrderval = "";
                        // This maps a placer choice back to the session id that binding turns into
                        // a label; for example, "CHEMIST" keeps only rows whose id is "2". Any
                        // other constraint leaves the id empty and keeps only rows with an empty
                        // id.
                        if (constraint.toString().equals("BA")) {
                            strOrderval = "1";
                        } else if (constraint.toString().equals("STOCKIST")) {
                            strOrderval = "0";
                        } else if (constraint.toString().equals("CHEMIST")) {
                            strOrderval = "2";
                        }
                        for (int i = 0; i < count; i++) {
                            if (new_listDataName.get(i).getBA_SESSION_ID().equals(strOrderval))
                                tempItems.add(new_listDataName.get(i));
                        }
                    }
                } else if (CancelMyOrderForChemistFragment.FilterType.equals("Others")) {
                    // The text search runs over filterByOrder, which only the "All" order-by
                    // choice sets. Until then it falls back to the full unfiltered list.
                    if (filterByOrder == null)
                        filterByOrder = new_listDataName;
                    final int count = filterByOrder.size();
                    tempItems = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        // The match is a lowercase substring test on either field; "Med" becomes
                        // "med" and matches a shop named "City Medicals", and an empty constraint
                        // matches every row.
                        if (filterByOrder.get(i).getORDER_DATE().toLowerCase().contains(filterString) ||
                                (filterByOrder.get(i).getSHOP_NAME().toLowerCase().contains(filterString))) {
                            tempItems.add(filterByOrder.get(i));
                        }
                    }

                }
                results.values = tempItems;
                results.count = tempItems.size();
            } else {
                // Users other than Super Stockist get only the text search, always run over the
                // full shared list.
                final int count = new_listDataName.size();
                tempItems = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    if (new_listDataName.get(i).getORDER_DATE().toLowerCase().contains(filterString) ||
                            (new_listDataName.get(i).getSHOP_NAME().toLowerCase().contains(filterString))) {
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
            filterednames = (ArrayList<DeclineResponse.getDeclineProductDetails>) results.values;
            // A null value falls back to the full shared list, so the display is never left
            // without a list.
            if (filterednames == null) {
                lstdecline_response = new_listDataName;
            } else {
                lstdecline_response = filterednames;
            }
            // The whole list is redrawn, since the displayed rows may differ in count and order.
            notifyDataSetChanged();
        }
    }


    /**
     * Sends the request asynchronously, and Retrofit on Android delivers the callbacks on the main
     * thread. Only a successful reply with a flag other than 4 opens the next screen, and every
     * other path only tries to close the progress dialog.
     */
    private void getDeclinedOrderResponse(String key,String org_Id,String orderId,String user_id,String flagType) {
        apiInterface.getDeclineOrderInfo(key, org_Id, orderId,user_id, flagType).enqueue(new Callback<DeclineResponse>() {
            @Override
            public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // Any exception here, a missing body for example, is caught and printed,
                        // and in that case no screen is opened.
                        List<DeclineResponse.getOrgDeclineOrder> lstorg_declineorders = response.body().getLstorg_declineorders();
                        if(flag!=4){
                            if (CancelMyOrderForChemistFragment.progress.isShowing()) {
                                CancelMyOrderForChemistFragment.progress.dismiss();
                            }
                            Intent mainIntent = new Intent(context, Cancel_orderActivity.class);
                            // The list goes in as a Serializable extra under the key
                            // "declined_order".
                            mainIntent.putExtra("declined_order", (Serializable) lstorg_declineorders);
                            // NEW_TASK lets startActivity work when the context is not an
                            // Activity, and CLEAR_TOP reuses an instance of the target that is
                            // already on the stack instead of stacking another copy.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(mainIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (CancelMyOrderForChemistFragment.progress.isShowing()) {
                    CancelMyOrderForChemistFragment.progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DeclineResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (CancelMyOrderForChemistFragment.progress.isShowing()) {
                    CancelMyOrderForChemistFragment.progress.dismiss();
                }
            }
        });
    }
    /**
     * Like getDeclinedOrderResponse, but it calls the stockist endpoint with only the key, order
     * id and user id, and org_Id is never sent. A non-successful reply takes no action.
     */
    private void getStockistDeclinedOrderResponse(String key,String org_Id,String orderId,String user_id) {
        apiInterface.getStockistDeclineOrderInfo(key, orderId, user_id).enqueue(new Callback<DeclineResponse>() {
            @Override
            public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        List<DeclineResponse.getOrgDeclineOrder> lstorg_declineorders = response.body().getLstorg_declineorders();

                        if(flag!=4){
                                if (CancelMyOrderForChemistFragment.progress.isShowing()) {
                                CancelMyOrderForChemistFragment.progress.dismiss();
                                }
                            Intent mainIntent = new Intent(context, Cancel_orderActivity.class);
                            mainIntent.putExtra("declined_order", (Serializable) lstorg_declineorders);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(mainIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeclineResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (CancelMyOrderForChemistFragment.progress.isShowing()) {
                    CancelMyOrderForChemistFragment.progress.dismiss();
                }
            }
        });
    }
}
