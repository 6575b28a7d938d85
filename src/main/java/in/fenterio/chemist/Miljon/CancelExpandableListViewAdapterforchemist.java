/*
 * Shows declined orders in an expandable list: each group is a response entry labelled by its
 * name, and its children are that entry's products, each showing an order id and date. Tapping a
 * child stores that order's details in public static fields and preferences, shows the progress
 * dialog held by CancelMyOrderForChemistFragment, and requests the order details through Retrofit.
 * On success it opens Cancel_orderActivity with the returned list. ItemFilter always searches the
 * full list in new_listDataName and swaps the displayed list, lstdecline_response, for the
 * matches. Every child view built registers a broadcast receiver, and myOnDestroy is the only
 * place that unregisters it.
 */
package in.fenterio.chemist.Miljon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelExpandableListViewAdapterforchemist extends BaseExpandableListAdapter implements Filterable {

    private Context context;
    /**
     * Action the receiver listens for; it is registered as not exported, so only broadcasts from
     * this app reach it.
     */
    public static final String ACTION_SYNC_FINISHED_REJECT_EXP_CHEMIST = "in.globalspace.android.SyncRejected.chemist";
    /**
     * Static, so every instance shares it and the last adapter built decides what the filter
     * searches.
     */
    public static List<DeclineResponse.getDeclineResponse> new_listDataName;
    List<DeclineResponse.getDeclineResponse> filterednames;
    List<DeclineResponse.getDeclineResponse> tempItems;
    public static HashMap<String, List<String>> ldProductName;
    /**
     * These public static fields hold the last tapped order's details, and each child tap
     * overwrites them.
     */
    public static String organisatin_id = "";
    public static String ord_Idtoshow;
    public static String invoice_id_to_show = "";
    public static String Nametosend = "";
    public static String Cancelorder;
    public static String prddetailChemistJson = "";
    public static String Order_Date;
    public static String CHEMNAME = "";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ViewHolder holder;
    int Groupcount;
    ApiInterface apiInterface;
    /**
     * The list currently shown; publishResults replaces it, and all the count and get methods read
     * it.
     */
    List<DeclineResponse.getDeclineResponse> lstdecline_response = new ArrayList<>();
    View itemView;
    String sign_in_check = "";
    String user_id;
    private ItemFilter mFilter = new ItemFilter();

    public CancelExpandableListViewAdapterforchemist(Context applicationContext, List<DeclineResponse.getDeclineResponse> lstdecline_response) {
        this.context = applicationContext;
        this.lstdecline_response = lstdecline_response;
        // Both fields start as the same list; filtering reassigns only lstdecline_response, so the
        // full list stays available.
        this.new_listDataName = lstdecline_response;
        pref = applicationContext.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        sign_in_check = pref.getString("sign_in_check", "");
        // Read once at construction; the stored user id is sent with every details request.
        user_id = pref.getString("user_id_signin","");
    }

    @Override
    public int getGroupCount() {
        return lstdecline_response.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each entry's product list must be non-null, or counting children throws.
        return lstdecline_response.get(groupPosition).getLstdeclineproducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lstdecline_response.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lstdecline_response.get(groupPosition).getLstdeclineproducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the filter swaps lists, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        holder = null;
        try {

            if (convertView == null) {

                LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the layout parameters of the group row's root are
                // not applied.
                convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_group, null);

                holder = new ViewHolder();

                // The holder is tagged so the else branch can reuse its TextView when the row is
                // recycled.
                convertView.setTag(holder);
                holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);


            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            // A null name is shown as an empty label; CHEMNAME keeps whichever group was bound
            // last.
            if (lstdecline_response.get(groupPosition).getNAME() == null) {
                CHEMNAME = "";
            } else {
                CHEMNAME = lstdecline_response.get(groupPosition).getNAME();
            }
            holder.Chemname.setText(CHEMNAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        pref = this.context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Records only the position of the most recently built child row.
        Groupcount = groupPosition;

        IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_REJECT_EXP_CHEMIST);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Runs on every child bind with the same receiver object; the owner must call myOnDestroy
        // to unregister it.
        ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so each child row is inflated fresh; itemView keeps only the
        // last one.
        itemView = infalInflater.inflate(R.layout.pending_expandable_listview_list_item, parent, false);
        final TextView ord_Id = itemView.findViewById(R.id.tvOrdId);
        final TextView orderDateView = itemView.findViewById(R.id.Orderdate);
        ord_Id.setText((lstdecline_response.get(groupPosition).getLstdeclineproducts().get(childPosition).getORDER_ID()));
        orderDateView.setText((lstdecline_response.get(groupPosition).getLstdeclineproducts().get(childPosition).getORDER_DATE()));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Greys the tapped row as feedback; nothing here resets the colour.
                view.setBackgroundColor(Color.parseColor("#ececec"));
                ord_Idtoshow = lstdecline_response.get(groupPosition).getLstdeclineproducts().get(childPosition).getORDER_ID();
                invoice_id_to_show = lstdecline_response.get(groupPosition).getLstdeclineproducts().get(childPosition).getSALES_INVOICE_NO();
                Nametosend = lstdecline_response.get(groupPosition).getSHOP_NAME();
                Order_Date = lstdecline_response.get(groupPosition).getLstdeclineproducts().get(childPosition).getORDER_DATE();
                organisatin_id = lstdecline_response.get(groupPosition).getORG_ID();
                // CancelMyOrderForChemistFragment.progress must already exist; both request
                // callbacks dismiss it.
                CancelMyOrderForChemistFragment.progress.show();
                edit.putString("chmpendsavedordid", ord_Idtoshow);
                edit.putString("chmpendsavedorddate", Order_Date);
                // commit writes synchronously, so the saved id and date are on disk before the
                // request starts.
                edit.commit();

                // Built by string joining, for example org "12" and order "A7" give
                // {"Org_ID":"12","ord_Id":"A7"}; the values are not escaped.
                prddetailChemistJson = "{\"Org_ID\":\"" + organisatin_id + "\",\"ord_Id\":" + "\"" + ord_Idtoshow + "\"" + "}";

                // Fetched on every tap, before getDeclinedOrderResponse uses the field.
                apiInterface = ApiUtils.getstockistorderinterface();

                // Requests the details with the key "getDeclinedOrderDetails" and the flag type
                // "4".
                getDeclinedOrderResponse("getDeclinedOrderDetails", organisatin_id, ord_Idtoshow, user_id, "4");


            }


        });

        return itemView;
    }

    static class ViewHolder {
        TextView Chemname;
    }

    /**
     * Fetches one order's details and opens Cancel_orderActivity with them. On an unsuccessful
     * HTTP response the dialog is only closed.
     */
    private void getDeclinedOrderResponse(String key, String org_Id, String orderId, String user_id, String FlagType) {

        apiInterface.getDeclineOrderInfo(key, org_Id, orderId, user_id, FlagType).enqueue(
                new Callback<DeclineResponse>() {
                    @Override
                    public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                        // The dialog closes before the body is checked, so it goes away even when
                        // the response is unsuccessful.
                        if (CancelMyOrderForChemistFragment.progress.isShowing()) {
                            CancelMyOrderForChemistFragment.progress.dismiss();
                        }
                        if (response.isSuccessful()) {
                            try {
                                DeclineResponse declineResponse = response.body();

                                // A null body makes this throw; the catch then prints it and no
                                // screen opens.
                                List<DeclineResponse.getOrgDeclineOrder> lstorg_declineorders = declineResponse.getLstorg_declineorders();

                                Intent intent = new Intent(context, Cancel_orderActivity.class);
                                // The cast needs the returned list to implement Serializable for
                                // it to travel in the intent.
                                intent.putExtra("declined_order", (Serializable) lstorg_declineorders);
                                // NEW_TASK is required because the context may be an application
                                // context, which cannot start an activity without it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                context.startActivity(intent);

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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for row taps to reach the click listener.
        return true;
    }

    // Opens the cancelled order screen once the sync reports the products are loaded
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the status "isgotproducts" triggers anything; other values are ignored.
            String status = intent.getStringExtra("ISordersubmitted");
            if (status.equals("isgotproducts")) {
                CancelMyOrderForChemistFragment.progress.dismiss();
                // Unlike the request path, this opens Cancel_orderActivity with no order extras.
                Intent intent2 = new Intent(context, Cancel_orderActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent2);

            }

        }
    };

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public void myOnDestroy() {
        try {
            // Unregistering a receiver that is not registered throws; that exception is caught and
            // printed.
            context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Filters the groups by name, case-insensitively
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is case-insensitive; an empty constraint matches every group with a
            // non-null name.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final int count = new_listDataName.size();
            tempItems = new ArrayList<DeclineResponse.getDeclineResponse>(count);
            for (int i = 0; i < count; i++) {
                String name = new_listDataName.get(i).getNAME();
                // Groups with a null name never match, even for an empty constraint.
                if (name != null && name.toLowerCase().contains(filterString)) {
                    tempItems.add(new_listDataName.get(i));
                }
            }

            results.values = tempItems;

            results.count = tempItems.size();

            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterednames = new ArrayList<DeclineResponse.getDeclineResponse>();
            // This overwrites the empty list created just above; the cast works because
            // performFiltering returns an ArrayList.
            filterednames = (ArrayList<DeclineResponse.getDeclineResponse>) results.values;

            // Null results fall back to the full list.
            if (filterednames == null) {
                lstdecline_response = new_listDataName;
            } else {
                lstdecline_response = filterednames;
            }

            // Redraws the list so the group and child counts come from the new list.
            notifyDataSetChanged();
        }

    }

}
