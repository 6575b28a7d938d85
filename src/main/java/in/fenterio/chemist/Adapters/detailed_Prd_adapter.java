/*
 * Backs an expandable list in which each group is a delivered-order response shown by shop name,
 * and each child is one of its orders shown by order id and date. Tapping a child copies that
 * order's fields into public static fields and into the "zomed_pref" preferences. It then shows
 * the static progress dialog of Delivery_order_details and requests the order detail through the
 * Retrofit ApiInterface; a successful reply opens Ordersummaryordetails with the returned items.
 * The constructor also stores the full list in the static new_listDataName. ItemFilter searches
 * that list by shop name and swaps its result into lstdelivered_resp, the list that every count
 * and view method reads.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.fenterio.chemist.Delivery_order_details;
import in.fenterio.chemist.Model.DeliveredResponse;
import in.fenterio.chemist.Ordersummaryordetails;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class detailed_Prd_adapter extends BaseExpandableListAdapter implements Filterable {
    Context context;
    View v1;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    int Groupcount;

    ViewHolder holder;
    /**
     * These are static, so they are shared by all instances and by any class that reads them. The
     * child click handler overwrites them with the last tapped order's values.
     */
    public static String ord_Date, ord_Idtoshow, invoice_id_toshow = "", Nametosend, employeeID = "", organization_id = "";
    /**
     * Holds the list passed to the most recent constructor call. The filter always searches this
     * full list, never the filtered one.
     */
    public static List<DeliveredResponse.getDeliveredResponse> new_listDataName;
    String sign_in_check, User_ID = "";
    /**
     * The list currently shown; publishResults replaces it with the filter's result.
     */
    List<DeliveredResponse.getDeliveredResponse> lstdelivered_resp = new ArrayList<>();
    List<DeliveredResponse.getDeliveredResponse> filterednames;
    ApiInterface apiInterface;
    public static String ORDdetailJson = "";
    String ShopNAME = "";
    String user_id = "";
    public static String DelBoyName = "";
    private ItemFilter mFilter = new ItemFilter();
    public static final String ACTION_SYNC_FINISHED_DETAILED_ORD_PRODUCT = "in.globalspace.android.deatailedprd_ord";
    List<DeliveredResponse.getDeliveredResponse> tempItems;
    String etselectedAssignPersonString;
    public detailed_Prd_adapter(Context context, List<DeliveredResponse.getDeliveredResponse> lstdelivered_resp) {
        this.context = context;
        this.lstdelivered_resp = lstdelivered_resp;
        detailed_Prd_adapter.new_listDataName = lstdelivered_resp;
    }

    @Override
    public int getGroupCount() {
        return lstdelivered_resp.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size is called directly, so a group whose getLstdeliveredorders() returns null
        // throws here.
        return lstdelivered_resp.get(groupPosition).getLstdeliveredorders().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lstdelivered_resp.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return lstdelivered_resp.get(groupPosition).getLstdeliveredorders().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, while groups use their position; hasStableIds below returns
        // false.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        holder = null;

        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();


        // Group rows are recycled. A row is inflated, and its holder stored as the view's tag,
        // only when convertView is null; otherwise the holder is read back from the tag.
        if (convertView == null) {


            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_group, null);
            holder = new ViewHolder();
            holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // A null SHOP_NAME shows as an empty name. ShopNAME is a field, so it keeps the last bound
        // group's value between calls.
        if (lstdelivered_resp.get(groupPosition).getSHOP_NAME() == null) {
            ShopNAME = "";
        } else {
            ShopNAME = lstdelivered_resp.get(groupPosition).getSHOP_NAME();
        }
        holder.Chemname.setText(ShopNAME);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Overwritten with the group position of the most recently built child row.
        Groupcount = groupPosition;
        sign_in_check = pref.getString("sign_in_check", "");
        user_id = pref.getString("user_id_signin", "");
        LayoutInflater infalInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused here, so each call inflates a new child row and attaches a new
        // click listener.
        convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_item, parent, false);
        View v = convertView;
        v1 = v;
        // Any exception while reading the order or filling the row is printed, and the row is
        // still returned, possibly without its text or click listener.
        try {
            String ORd_value = (lstdelivered_resp.get(groupPosition).getLstdeliveredorders().get(childPosition)).getORDER_ID();
            String ord_date = (lstdelivered_resp.get(groupPosition).getLstdeliveredorders().get(childPosition)).getORDER_DATE();
            TextView textView = (TextView) v.findViewById(R.id.tvOrdId);
            TextView tvOrdDate = (TextView) v.findViewById(R.id.Orderdate);
            textView.setText(ORd_value);
            tvOrdDate.setText(ord_date);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are read again at click time from lstdelivered_resp. If a filter has
                    // replaced that list since the row was built, these positions index the new
                    // list.
                    ord_Idtoshow = (lstdelivered_resp.get(groupPosition).getLstdeliveredorders().get(childPosition)).getORDER_ID();
                    invoice_id_toshow = (lstdelivered_resp.get(groupPosition).getLstdeliveredorders().get(childPosition)).getSALES_INVOICE_NO();
                    DelBoyName = lstdelivered_resp.get(groupPosition).getDELIVERY_PERSON_NAME();
                    Nametosend = lstdelivered_resp.get(groupPosition).getSHOP_NAME();
                    ord_Date = (lstdelivered_resp.get(groupPosition).getLstdeliveredorders().get(childPosition)).getORDER_DATE();
                    employeeID = lstdelivered_resp.get(groupPosition).getEMPLOYEE_ID();
                    organization_id = lstdelivered_resp.get(groupPosition).getORG_ID();
                    // commit writes synchronously. The order id is stored a second time, under
                    // "savedordid", after the progress dialog is shown.
                    edit.putString("SelectedDeliveredOrdid", ord_Idtoshow);
                    edit.putString("SelectedDeliveredDate", ord_Date);
                    edit.commit();
                    // Delivery_order_details.progress is used without a null check, so it must
                    // already exist. Each callback path in getDeliveredOrderResponse dismisses it
                    // if it is still showing.
                    Delivery_order_details.progress.show();
                    edit.putString("savedordid", ord_Idtoshow);
                    edit.commit();
                    // For example, organization_id "G1" and order "O9" give
                    // {"org_id":"G1","ord_id":"O9"}.
                    ORDdetailJson = "{\"org_id\":\"" + organization_id + "\",\"ord_id\":\"" + ord_Idtoshow + "\"}";
                    // apiInterface is assigned here, just before the request, because
                    // getDeliveredOrderResponse reads this field.
                    apiInterface = ApiUtils.getstockistorderinterface();
                    // user_id is the field as last refreshed from preferences by getChildView, not
                    // necessarily the value read when this row was built.
                    getDeliveredOrderResponse("getDeliveredOrderDetail", ord_Idtoshow, user_id, organization_id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    static class ViewHolder {
        TextView Chemname;
    }

    public void myOnDestroy() {
    }

    /**
     * enqueue runs the call asynchronously. On Android, Retrofit delivers the callbacks on the
     * main thread, so the dialog and startActivity are used directly.
     */
    private void getDeliveredOrderResponse(String task, String orderId, String user_id, String organization_id) {
        apiInterface.getDeliveredOrderInfo(task, orderId, user_id, organization_id).enqueue(new Callback<DeliveredResponse>() {
            @Override
            public void onResponse(Call<DeliveredResponse> call, Response<DeliveredResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        if (Delivery_order_details.progress.isShowing()) {
                            Delivery_order_details.progress.dismiss();
                        }
                        // The cast below needs the returned list to be an ArrayList of Parcelable
                        // items. A ClassCastException or a null body falls into the catch, and no
                        // screen opens.
                        List<DeliveredResponse.getOrgDeliveredList> itemsList = response.body().getLstorgdelivered_orders();
                        Intent intent = new Intent(context, Ordersummaryordetails.class);
                        intent.putParcelableArrayListExtra("delivered_order_info", (ArrayList<? extends Parcelable>) itemsList);
                        context.startActivity(intent);


                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                } else if (Delivery_order_details.progress.isShowing()) {
                    Delivery_order_details.progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DeliveredResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (Delivery_order_details.progress.isShowing()) {
                    Delivery_order_details.progress.dismiss();
                }
            }
        });
    }
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Filter getFilter() {
        return mFilter;
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            // Matching is case-insensitive because both sides are lowered. An empty constraint
            // matches every entry with a non-null SHOP_NAME, and a null constraint throws here.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final int count = new_listDataName.size();
            // tempItems is a field, so each run replaces the previous result list.
            tempItems = new ArrayList<DeliveredResponse.getDeliveredResponse>(count);

            for (int i = 0; i < count; i++) {


                String filterablename = new_listDataName.get(i).getCHM_NAME();
                String filterablename_new = new_listDataName.get(i).getSHOP_NAME();

                // Entries with a null SHOP_NAME never match. For example, "ab" matches a shop name
                // "XABY", since "xaby" contains "ab".
                if (filterablename_new != null && filterablename_new.toLowerCase().contains(filterString)) {
                    tempItems.add(new_listDataName.get(i));
                }
            }

            results.values = tempItems;
            results.count = tempItems.size();
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and delivers results here on the UI
            // thread. A null result restores the full static list before the views refresh.
            filterednames = new ArrayList<>();
            filterednames = (ArrayList<DeliveredResponse.getDeliveredResponse>) results.values;
            if (filterednames == null)
                lstdelivered_resp = new_listDataName;
            else
                lstdelivered_resp = filterednames;
            notifyDataSetChanged();
        }
    }


}
