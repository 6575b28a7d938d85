/*
 * Shows pending or postponed orders as rows with order id, date and shop name, and on a tap
 * fetches that order's product lines over the network and opens the screen that fits the reply.
 * Two list references are kept: pendingorder holds the rows on screen, and new_listDataName holds
 * the full list that filtering reads from. A tap saves the order's id, organisation and date to
 * the "zomed_pref" preferences, shows a progress dialog owned by one of two fragments chosen by
 * flag, and calls getProductResponse, whose callback dismisses that same dialog. ItemFilter builds
 * a narrowed list, and publishResults swaps it into pendingorder before the rows are refreshed.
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

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Chemistpendingorderactivity;
import in.fenterio.chemist.Fragments.PendingMyOrderForChemistFragment;
import in.fenterio.chemist.Fragments.PendingMyOrderFragment;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.Pendingorderscreenactivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.pendingscreenactivityforsalespers;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingRecycler_Adapter extends RecyclerView.Adapter<PendingRecycler_Adapter.ViewHolder> implements Filterable {
    /**
     * Rows currently displayed; getItemCount and onBindViewHolder read it, and publishResults
     * replaces it after each filter pass.
     */
    List<Stockist_response.getpendingstockistInfo> pendingorder = new ArrayList<>();
    /**
     * tempItems is the list being built by the current filter pass; filterByOrder keeps the result
     * of the last order-by choice so that a later text search for Super Stockist users narrows
     * within it; filterednames receives the published result.
     */
    List<Stockist_response.getpendingstockistInfo> tempItems, filterednames, filterByOrder;
    /**
     * Unfiltered source for filtering; the constructor points it at the same list object as
     * pendingorder, so both names refer to one list until a filter result is published.
     */
    List<Stockist_response.getpendingstockistInfo> new_listDataName = new ArrayList<Stockist_response.getpendingstockistInfo>();
    Context context;
    ApiInterface apiInterface;
    ViewHolder viewHolder;
    String OrderBy;

    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * Picks which fragment's static progress dialog is shown and dismissed: 4 selects
     * PendingMyOrderForChemistFragment, and any other value selects PendingMyOrderFragment.
     */
    int flag;
    String user_id = "";
    String sign_in_check = "";
    /**
     * When this equals "postponed", a tap uses the postponed-order details endpoint; it is also
     * passed on as the "keyID" extra to the screen that opens.
     */
    String keyID;

    private ItemFilter mFilter = new ItemFilter();

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it appear
     * here once a notify call rebinds the rows.
     */
    public PendingRecycler_Adapter(Context context, List<Stockist_response.getpendingstockistInfo> pendingorder, int flag, String keyID, String OrderBy) {
        this.context = context;
        this.pendingorder = pendingorder;
        this.new_listDataName = pendingorder;
        this.flag = flag;
        this.keyID = keyID;
        this.OrderBy = OrderBy;
        // Preferences are opened once here, and this editor is reused by every tap.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pending_stoc_recy, parent, false);
        // The newest holder is also kept in the viewHolder field; RecyclerView binds the holder
        // that is returned.
        return viewHolder = new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ord_Id.setText(pendingorder.get(position).getORDER_ID());
        holder.Orderdate.setText(pendingorder.get(position).getORDER_DATE());
        holder.shopname.setText(pendingorder.get(position).getsHOPNAME());

        // The "ordered by" row is shown only for Super Stockist users whose "OrdersPlaced" flag is
        // false; a missing flag counts as true and hides the row.
        if (pref.getString("user_type", "").equals("Super Stockist")) {

            if (!pref.getBoolean("OrdersPlaced", true)) {

                holder.orderByLL.setVisibility(View.VISIBLE);
                // BA_SESSION_ID "1" shows BA, "2" shows Chemist, and any other value, including
                // "0", shows Stockist, matching the labels that performFiltering maps back to
                // these values. The value must be non-null, since equals is called on it.
                if (pendingorder.get(position).getBA_SESSION_ID().equals("1")) {

                    holder.orderBy.setText("BA");
                } else if (pendingorder.get(position).getBA_SESSION_ID().equals("2")) {

                    holder.orderBy.setText("Chemist");
                } else {

                    holder.orderBy.setText("Stockist");
                }
            } else {
                holder.orderByLL.setVisibility(View.GONE);
            }
        } else {
            holder.orderByLL.setVisibility(View.GONE);
        }

        // This check ignores case, unlike the one above. For other user types the forwarded label
        // keeps the visibility the layout gives it.
        if (pref.getString("user_type", "").equalsIgnoreCase("Super Stockist")) {
            // A null forwarded flag hides the label.
            if (pendingorder.get(position).getFORWARDED_FLAG() != null) {
                // Only "1" shows the label; INVISIBLE rather than GONE keeps its space so rows
                // stay aligned.
                if (pendingorder.get(position).getFORWARDED_FLAG().equals("1")) {
                    holder.forwarded.setVisibility(View.VISIBLE);
                } else {
                    holder.forwarded.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.forwarded.setVisibility(View.INVISIBLE);
            }
        }

        // The listener reads pendingorder at the position captured in this bind;
        // notifyDataSetChanged after each filter rebinds all rows, so the captured index follows
        // the list being shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown, and nothing is stored or requested.
                if (Internet.checkConnection(context)) {
                    // The dialog shown here must belong to the same fragment that dismissProgress
                    // closes later; both choices depend on flag alone.
                    if (flag == 4) {
                        PendingMyOrderForChemistFragment.progress.show();
                    } else {
                        PendingMyOrderFragment.progress.show();
                    }

                    // The selected order is saved before the request so that later screens can
                    // read it from preferences; commit writes it at once.
                    edit.putString("savedordid", pendingorder.get(position).getORDER_ID());
                    edit.putString("Order_Org_id", pendingorder.get(position).getORG_ID());
                    edit.putString("stock_date", pendingorder.get(position).getORDER_DATE());
                    edit.commit();

                    sign_in_check = pref.getString("sign_in_check", "");
                    user_id = pref.getString("user_id_signin", "");
                    // getProductResponse reads this field, so the client has to be set before that
                    // call.
                    apiInterface = ApiUtils.getstockistorderinterface();

                    // The last argument is FlagType: "4" when selectedidFlag is "4"; otherwise,
                    // for Stockist users, "1" if OrdersPlaced is true (its default) and "4" if it
                    // is false; for every other user type an empty string. Example: a Stockist
                    // with OrdersPlaced false taps a postponed order, so
                    // getPostponeOrdersDetailsView is called with FlagType "4".
                    if (keyID.equals("postponed")) {
                        if (pref.getString("selectedidFlag", "").equals("4"))
                            getProductResponse("getPostponeOrdersDetailsView", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "4");
                        else {
                            if (pref.getString("user_type", "").equals("Stockist")) {
                                if (pref.getBoolean("OrdersPlaced", true))
                                    getProductResponse("getPostponeOrdersDetailsView", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "1");
                                else
                                    getProductResponse("getPostponeOrdersDetailsView", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "4");
                            } else
                                getProductResponse("getPostponeOrdersDetailsView", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "");
                        }
                    } else {
                        // FlagType is chosen the same way as in the postponed branch, with
                        // getPendingOrdersDetails as the endpoint.
                        if (pref.getString("selectedidFlag", "").equals("4"))
                            getProductResponse("getPendingOrdersDetails", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "4");
                        else {
                            if (pref.getString("user_type", "").equals("Stockist")) {
                                if (pref.getBoolean("OrdersPlaced", true))
                                    getProductResponse("getPendingOrdersDetails", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "1");
                                else
                                    getProductResponse("getPendingOrdersDetails", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "4");
                            } else
                                getProductResponse("getPendingOrdersDetails", pendingorder.get(position).getORG_ID(), pendingorder.get(position).getORDER_ID(), user_id, pendingorder.get(position).getORDER_TYPE(), pendingorder.get(position).getFORWARDED_FLAG(), "");
                        }
                    }
                } else
                    Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows pendingorder, so it shrinks or grows after each publishResults.
        return pendingorder.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }


    /**
     * Sends the details request asynchronously; Retrofit on Android delivers the callback on the
     * main thread, so the toasts and activity starts inside can touch the UI. OrderType and
     * ForwardFlag are only forwarded to Pendingorderscreenactivity.
     */
    private void getProductResponse(String keyId, String org, String order_id, String user_id, final String OrderType, final String ForwardFlag, String FlagType) {


        apiInterface.getProductInfo(keyId, org, order_id, user_id, FlagType).enqueue(new Callback<OrderDetails>() {
            @Override
            public void onResponse(final Call<OrderDetails> call, Response<OrderDetails> response) {
                // The progress dialog is dismissed for every HTTP status.
                dismissProgress();
                // A non-2xx reply ends here once the dialog is closed, with no message to the
                // user.
                if (response.isSuccessful()) {
                    List<OrderDetails.ProductList> lstorderinfo = response.body().getLstorderinfo();
                    // Any exception thrown while routing is caught and printed, which leaves the
                    // user on the list with the dialog already closed.
                    try {
                        if (lstorderinfo != null && !lstorderinfo.isEmpty()) {
                            // A null or empty list reaches the "Products not available" toast.
                            if (lstorderinfo.get(0).getSESSIONHID().equals("1")) {
                                if (pref.getBoolean("OrdersPlaced", true)) {
                                    Intent intent = new Intent(context, Chemistpendingorderactivity.class);
                                    // The list object from the body must implement Serializable;
                                    // if it does not, the cast throws, the catch below handles it,
                                    // and no screen opens.
                                    intent.putExtra("productinfo", (Serializable) lstorderinfo);
                                    intent.putExtra("keyID", keyID);
                                    // NEW_TASK lets startActivity run from a context that is not
                                    // an Activity; CLEAR_TOP removes any activities above an
                                    // existing instance of the target.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, Pendingorderscreenactivity.class);
                                    intent.putExtra("productinfo", (Serializable) lstorderinfo);
                                    intent.putExtra("keyID", keyID);
                                    intent.putExtra("OrderType", OrderType);
                                    intent.putExtra("ForwardFlag", ForwardFlag);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    context.startActivity(intent);
                                }
                            } else if (lstorderinfo.get(0).getSESSIONHID().equals("4")) {
                                Intent intent = new Intent(context, Chemistpendingorderactivity.class);
                                intent.putExtra("productinfo", (Serializable) lstorderinfo);
                                intent.putExtra("keyID", keyID);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                context.startActivity(intent);
                            } else {
                                // the sales person's screen reads the order and its lines from HashUtils
                                String[] keys = {"Ordered_sku_id", "ordered_product_name", "Ordered_ordl", "Unit_availabele",
                                        "ORDER_PRODUCT_QUANTITY", "ordered_product_price", "ordered_product_total_price", "sku_id_quantity"};
                                // The map is shared through HashUtils, and each key is reset to a
                                // fresh empty list first, so lines from an earlier order do not
                                // carry over.
                                HashMap<String, Object> lines = HashUtils.getScreenStockistgetpendingOrderData();
                                for (String k : keys) lines.put(k, new ArrayList<String>());
                                ArrayList<String> orgs = new ArrayList<>();
                                for (OrderDetails.ProductList p : lstorderinfo) {
                                    // Example: a line with SKU id "12" and quantity "3" adds
                                    // "12|3" under sku_id_quantity.
                                    String[] v = {p.getSKUID(), p.getPRODUCTNAME(), p.getORDL(), p.getUnitsAvailable(), p.getORDERQUANTITY(),
                                            p.getPRICE(), p.getTOTALPRICE(), p.getSKUID() + "|" + p.getORDERQUANTITY()};
                                    // keys and v are parallel arrays, so index i of keys names the
                                    // list that receives v[i]; both must keep the same order and
                                    // length.
                                    for (int i = 0; i < keys.length; i++) ((ArrayList<String>) lines.get(keys[i])).add(v[i]);
                                    orgs.add(p.getORGID());
                                }
                                lines.put("SESSION_H_ID", lstorderinfo.get(0).getSESSIONHID());
                                // Organisation ids go into a separate shared map, one per product
                                // line, in the same order as the lines.
                                HashUtils.getScreenStockistgetOrderData().put("pending_order_org_ID", orgs);
                                // This intent carries no extras, so the next screen gets the order
                                // id (used as both order and invoice id) and the shop name from
                                // these static fields, which must be set before the activity
                                // starts.
                                PendingExpandableListViewAdapter.ord_Idtoshow = PendingExpandableListViewAdapter.invoice_id_to_show = order_id;
                                PendingExpandableListViewAdapter.Nametosend = lstorderinfo.get(0).getSHOPNAME();
                                Intent intent = new Intent(context, pendingscreenactivityforsalespers.class);
                                context.startActivity(intent);
                            }

                        } else {
                            Toast.makeText(context, " Products not available ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                // A transport failure is only logged; the user sees no message once the dialog
                // closes.
                Log.e("failure", t.toString());
                dismissProgress();

            }
        });


    }

    /**
     * Calls getStockistProductInfo without the org argument and opens Chemistpendingorderactivity
     * for any non-null list.
     */
    private void getStockistProductResponse(String keyId, String org, String order_id, String user_id) {

        apiInterface.getStockistProductInfo(keyId, order_id, user_id).enqueue(new Callback<OrderDetails>() {
            @Override
            public void onResponse(final Call<OrderDetails> call, Response<OrderDetails> response) {
                // The progress dialog is dismissed for every HTTP status.
                dismissProgress();
                if (response.isSuccessful()) {
                    List<OrderDetails.ProductList> lstorderinfo = response.body().getLstorderinfo();
                    try {
                        // Unlike getProductResponse, an empty list still opens the screen; only a
                        // null list shows the toast.
                        if (lstorderinfo != null) {

                            Intent intent = new Intent(context, Chemistpendingorderactivity.class);
                            intent.putExtra("productinfo", (Serializable) lstorderinfo);
                            intent.putExtra("keyID", keyID);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(intent);

                        } else {
                            Toast.makeText(context, " Products not available ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                Log.e("failure", t.toString());
                dismissProgress();

            }
        });


    }

    /**
     * Both progress fields are static, so a fragment must have created its dialog before a tap or
     * callback reaches here; the isShowing check skips a dialog that is already closed.
     */
    private void dismissProgress() {
        if (flag == 4) {
            if (PendingMyOrderForChemistFragment.progress.isShowing())
                PendingMyOrderForChemistFragment.progress.dismiss();
        } else {
            if (PendingMyOrderFragment.progress.isShowing())
                PendingMyOrderFragment.progress.dismiss();
        }
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView ord_Id, Orderdate, shopname, forwarded, orderBy;
        LinearLayout orderByLL;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ord_Id = itemLayoutView.findViewById(R.id.tvOrdId);
            Orderdate = itemLayoutView.findViewById(R.id.Orderdate);
            orderBy = itemLayoutView.findViewById(R.id.OrderBy);
            shopname = itemLayoutView.findViewById(R.id.tvShopname);
            forwarded = itemLayoutView.findViewById(R.id.tvForward);
            orderByLL = itemLayoutView.findViewById(R.id.OrderByLL);

        }
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread; the
     * pass writes the adapter fields tempItems and filterByOrder from that worker thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraintt) {
            // The lower-cased copy is used only for text matching; order-by labels are compared
            // against the raw constraint, so "All", "BA", "STOCKIST" and "CHEMIST" must match
            // exactly.
            String constraint = constraintt.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (pref.getString("user_type", "").equals("Super Stockist")) {
                // FilterType, a static field on PendingMyOrderFragment, decides whether the
                // constraint is an order-by label or search text.
                if (PendingMyOrderFragment.FilterType.equals("Order By")) {
                    if (constraintt.toString().equals("All")) {
                        final int count = new_listDataName.size();
                        tempItems = new ArrayList<>(count);
                        // For "All", filterByOrder points at the full list itself, while tempItems
                        // is a copy of it.
                        filterByOrder = new_listDataName;
                        tempItems.addAll(filterByOrder);
                    } else {
                        final int count = new_listDataName.size();
                        tempItems = new ArrayList<>(count);
                        // Map the order-by label to its BA_SESSION_ID value
                        String orderBy = "";
                        // Example: "CHEMIST" maps to "2" and keeps rows whose BA_SESSION_ID is
                        // "2", the same rows that are bound with the Chemist label. Any other
                        // label leaves orderBy empty and keeps only rows whose id is empty.
                        if (constraintt.toString().equals("BA")) {
                            orderBy = "1";
                        } else if (constraintt.toString().equals("STOCKIST")) {
                            orderBy = "0";
                        } else if (constraintt.toString().equals("CHEMIST")) {
                            orderBy = "2";
                        }
                        for (int i = 0; i < count; i++) {
                            if (new_listDataName.get(i).getBA_SESSION_ID().equals(orderBy)) {
                                tempItems.add(new_listDataName.get(i));
                            }
                        }
                        // The narrowed list is saved so that a following text search stays within
                        // it.
                        filterByOrder = tempItems;
                    }
                } else if (PendingMyOrderFragment.FilterType.equals("Others")) {
                    // The "Others" text search runs over filterByOrder, which each order-by
                    // choice assigns. Until then it falls back to the list currently shown, which
                    // may already be narrowed by an earlier filter.
                    if (filterByOrder == null) {
                        filterByOrder = pendingorder;
                    }
                    final int count = filterByOrder.size();
                    tempItems = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        // A row matches when its lower-cased date or shop name contains the search
                        // text as a substring.
                        if (filterByOrder.get(i).getORDER_DATE().toLowerCase().contains(constraint) || filterByOrder.get(i).getsHOPNAME().toLowerCase().contains(constraint)) {
                            tempItems.add(filterByOrder.get(i));
                        }
                    }
                }


                // tempItems holds whatever the most recent pass built.
                result.values = tempItems;
                result.count = tempItems.size();
            } else {
                // For other user types the search always runs over the full list, so clearing the
                // text brings back every row.
                final int count = new_listDataName.size();
                tempItems = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    if (new_listDataName.get(i).getORDER_DATE().toLowerCase().contains(constraint) || new_listDataName.get(i).getsHOPNAME().toLowerCase().contains(constraint)) {
                        tempItems.add(new_listDataName.get(i));
                    }
                }

                result.values = tempItems;
                result.count = tempItems.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterednames = new ArrayList<>();
            filterednames = (ArrayList<Stockist_response.getpendingstockistInfo>) results.values;
            // With no result list, Super Stockist users fall back to the last order-by list and
            // other users to the full list.
            if (filterednames == null) {
                if (pref.getString("user_type", "").equals("Super Stockist")) {
                    pendingorder = filterByOrder;
                } else {
                    pendingorder = new_listDataName;
                }
            } else {
                pendingorder = filterednames;
            }
            // All rows are rebound, which also refreshes the positions captured by the click
            // listeners.
            notifyDataSetChanged();

        }
    }

}
