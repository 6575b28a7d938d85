/*
 * Shows delivered orders in a RecyclerView, one row per order with its id, date and shop name.
 * Tapping a row saves the order id and date in SharedPreferences, shows the progress dialog owned
 * by Delivery_order_details, and asks the server for that order's details through Retrofit. A
 * successful reply opens Ordersummaryordetails with the returned order lines as a parcelable list
 * extra. The ItemFilter narrows the rows by shop name: it always searches the full list in
 * new_listDataName and then points lstdelivered_resp at the result, which the bind and count
 * methods read.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryVH>implements Filterable {
    private AppCompatActivity activity;
    /**
     * Static, so it holds the JSON of the last tapped order across adapter instances and can be
     * read from outside this class.
     */
    public static String ORDdetailJson = "";
    /**
     * Rows currently shown; publishResults swaps this between the full list and a filtered list.
     */
    private List<DeliveredResponse.getDeliveredResponse> lstdelivered_resp;
    /**
     * Full list that every filter pass searches; it is the same list object the caller passed in.
     */
    private List<DeliveredResponse.getDeliveredResponse> new_listDataName;
    private ItemFilter mFilter = new ItemFilter();
    private List<DeliveredResponse.getDeliveredResponse> filterednames = new ArrayList<>();

    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    /**
     * Reloaded from preferences on every bind rather than once in the constructor.
     */
    private String user_id, sign_in_check;
    /**
     * Assigned in the click handler, which must happen before getDeliveredOrderResponse uses it.
     */
    private ApiInterface apiInterface;

    public DeliveryAdapter(AppCompatActivity activity, List<DeliveredResponse.getDeliveredResponse> lstdelivered_resp) {
        this.activity = activity;
        this.lstdelivered_resp = lstdelivered_resp;
        this.new_listDataName=lstdelivered_resp;

        // Keys read from this file are "sign_in_check" and "user_id_signin"; the click handler
        // writes the selected order into it.
        pref=activity.getSharedPreferences("zomed_pref",Context.MODE_PRIVATE);
        edit=pref.edit();
    }

    @Override
    public DeliveryVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false applies the parent's layout params without
        // adding the row, since RecyclerView attaches it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pending_expandable_listview_list_item, viewGroup, false);
        return new DeliveryVH(view);
    }

    @Override
    public void onBindViewHolder(DeliveryVH holder, final int i) {

        // Both values default to the empty string when the key is missing, so equals("1") below
        // cannot hit null.
        sign_in_check =pref.getString("sign_in_check","");
        user_id =pref.getString("user_id_signin","");

        try {
            String odid, orddate;
            odid = lstdelivered_resp.get(i).getORDER_ID();
            orddate = lstdelivered_resp.get(i).getORDER_DATE();
            holder.OrderId.setText(odid);
            holder.OrderDate.setText(orddate);

            // The shop name is set either way; only the other branch rewrites the label, so when
            // sign_in_check is "1" the label keeps whatever text it already has.
            if(sign_in_check.equals("1"))
            {
                holder.tvShopname.setText(lstdelivered_resp.get(i).getSHOP_NAME());
            }
            else
            {
                holder.orderplace.setText("Order palced to:");
                holder.tvShopname.setText(lstdelivered_resp.get(i).getSHOP_NAME());
            }

            // The listener reads lstdelivered_resp at position i when tapped, so it uses whichever
            // list is current at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String orderid, totalurvalue, dperson, shopname, orderdate, empid, org_id;
                    orderid = lstdelivered_resp.get(i).getORDER_ID();
                    totalurvalue = lstdelivered_resp.get(i).getSALES_INVOICE_NO();
                    dperson = lstdelivered_resp.get(i).getDELIVERY_PERSON_NAME();
                    shopname = lstdelivered_resp.get(i).getSHOP_NAME();
                    orderdate = lstdelivered_resp.get(i).getORDER_DATE();
                    empid = lstdelivered_resp.get(i).getEMPLOYEE_ID();
                    org_id = lstdelivered_resp.get(i).getORG_ID();

                    // commit writes synchronously, so these keys are stored before the request
                    // starts.
                    edit.putString("SelectedDeliveredOrdid",orderid);
                    edit.putString("SelectedDeliveredDate",orderdate);
                    edit.commit();

                    // The progress dialog is dismissed in onResponse, whatever the status, and in
                    // onFailure.
                    Delivery_order_details.progress.show();

                    edit.putString("savedordid", orderid);
                    edit.commit();
                    // A static value built by joining strings. For org_id "G1" and orderid "42" it
                    // gives {"org_id":"G1","ord_id":"42"}. Quotes inside the values are not
                    // escaped.
                    ORDdetailJson = "{\"org_id\":\"" + org_id + "\",\"ord_id\":\"" + orderid + "\"}";
                    // The interface is fetched again on every tap.
                    apiInterface = ApiUtils.getstockistorderinterface();
                    // org_id is passed in the stockist_id parameter of the request.
                    getDeliveredOrderResponse("getDeliveredOrderDetail",orderid,user_id,org_id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request asynchronously; Retrofit on Android runs the callbacks on the main thread,
     * so they can touch the dialog and start an activity.
     */
    private void getDeliveredOrderResponse(String method_name, String ordId,String user_id,String stockist_id) {
        apiInterface.getDeliveredOrderInfo(method_name,ordId,user_id,stockist_id).enqueue(new Callback<DeliveredResponse>() {
            @Override
            public void onResponse(Call<DeliveredResponse> call, Response<DeliveredResponse> response) {
                // Only an HTTP 2xx reply goes on to the details screen.
                if (response.isSuccessful()){
                    try {
                        if (Delivery_order_details.progress.isShowing())
                            Delivery_order_details.progress.dismiss();

                        // A missing body or a list that is not an ArrayList throws here; the catch
                        // prints it and no screen opens, with the dialog already dismissed.
                        List<DeliveredResponse.getOrgDeliveredList> lstDeliveryOrder = response.body().getLstorgdelivered_orders();
                        Intent i = new Intent(activity, Ordersummaryordetails.class);
                        i.putParcelableArrayListExtra("delivered_order_info", (ArrayList<? extends Parcelable>) lstDeliveryOrder);
                        activity.startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply only closes the dialog and shows nothing.
                    if (Delivery_order_details.progress.isShowing())
                        Delivery_order_details.progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DeliveredResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (Delivery_order_details.progress.isShowing())
                    Delivery_order_details.progress.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after filtering it is the number of matches.
        return lstdelivered_resp.size();
    }

    public class DeliveryVH extends RecyclerView.ViewHolder{
        private TextView OrderId,OrderDate,tvShopname,orderplace;
        public DeliveryVH(@NonNull View itemView) {
            super(itemView);
            OrderId=itemView.findViewById(R.id.tvOrdId);
            OrderDate=itemView.findViewById(R.id.Orderdate);
            tvShopname=itemView.findViewById(R.id.tvShopname);
            orderplace=itemView.findViewById(R.id.orderplace);
        }
    }

    /**
     * Rebuilt on each filter pass and handed over as the result values.
     */
    private List<DeliveredResponse.getDeliveredResponse> tempItems=new ArrayList<>();
    @Override
    public Filter getFilter() {
        // Returns the same ItemFilter instance on every call.
        return mFilter;
    }

    private class ItemFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Matching is a lowercase substring test; an empty query matches every row because
            // contains("") is true. For query "cit", a shop named "City Medicals" matches.
            String filterString = charSequence.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Searching new_listDataName means each query starts from all rows, not from the
            // previous result.
            final int count = new_listDataName.size();
            tempItems = new ArrayList<DeliveredResponse.getDeliveredResponse>(count);
            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = new_listDataName.get(i).getCHM_NAME();
                // Only the shop name is compared.
                if (new_listDataName.get(i).getSHOP_NAME().toLowerCase().contains(filterString)) {

                    tempItems.add(new_listDataName.get(i));

                }
            }

            results.values = tempItems;
            results.count = tempItems.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            filterednames=new ArrayList<DeliveredResponse.getDeliveredResponse>();

            filterednames = (ArrayList<DeliveredResponse.getDeliveredResponse>) filterResults.values;

            // With null values the full list is shown again.
            if(filterednames == null)
                lstdelivered_resp = new_listDataName;
            else
                lstdelivered_resp = filterednames;

            // Rebinds every row, since the whole backing list was replaced.
            notifyDataSetChanged();
        }

    }
}
