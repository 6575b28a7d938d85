/*
 * Lists declined orders by ID and date and lets the user open one. Tapping a row saves its order,
 * org, date, invoice and shop values to shared preferences, then requests that order's decline
 * details from the server. Unless flag is 4, CancelMyOrderForChemistFragment's static progress
 * dialog is shown before the request, and a successful reply opens Cancel_orderActivity. Search
 * matches text against order dates. The source list for filtering sits in a static field that
 * every construction overwrites.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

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

public class DeclineRecycler_Adapter extends RecyclerView.Adapter<DeclineRecycler_Adapter.ViewHolder> implements Filterable
{
    /**
     * A single filter object is returned by every getFilter call.
     */
    private ItemFilter mFilter = new ItemFilter();
    /**
     * These are the rows currently shown. publishResults replaces this list with the filter
     * output.
     */
    List<DeclineResponse.getDeclineProductDetails> lstdecline_response = new ArrayList<>();
    /**
     * This field is static, so the most recently constructed adapter's list is what every instance
     * filters from.
     */
    public static List<DeclineResponse.getDeclineProductDetails> new_listDataName;
    Context context;
    ApiInterface apiInterface;
    ViewHolder viewHolder;
    String user_id = "";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    List<DeclineResponse.getDeclineProductDetails> filterednames;
    List<DeclineResponse.getDeclineProductDetails> tempItems;
    /**
     * The value 4 skips the progress dialog and the activity launch. Any other value uses both.
     */
    int flag;

    public DeclineRecycler_Adapter(Context context, List<DeclineResponse.getDeclineProductDetails> lstdecline_response,int flag) {
        this.context = context;
        this.lstdecline_response = lstdecline_response;
        new_listDataName = lstdecline_response;
        this.flag = flag;
        // The same preference file is read for user_id_signin on each tap.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pending_stoc_recy, null);
        // Each row is at least one sixth of the parent's measured height; for example, a 1200px
        // parent gives 200px rows. Before the parent is first measured, this height is 0.
        itemLayoutView.setMinimumHeight(parent.getMeasuredHeight() / 6);

        // create ViewHolder
        viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        viewHolder.ord_Id.setText(lstdecline_response.get(position).getORDER_ID());
        viewHolder.Orderdate.setText(lstdecline_response.get(position).getORDER_DATE());

        // A new listener is set on every bind and captures position. It reads lstdecline_response
        // at click time, so it uses whichever list is current then.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The tapped row turns light gray, and nothing here resets the colour.
                v.setBackgroundColor(Color.parseColor("#ececec"));
                if (flag != 4)
                    CancelMyOrderForChemistFragment.progress.show();
                edit.putString("chmpendsavedordid", lstdecline_response.get(position).getORDER_ID());
                edit.putString("decline_org_id", lstdecline_response.get(position).getS_ORG_ID());
                edit.putString("chmpendsavedorddate", lstdecline_response.get(position).getORDER_DATE());
                edit.putString("decline_invoice_id", lstdecline_response.get(position).getSALES_INVOICE_NO());
                edit.putString("decline_shopname", lstdecline_response.get(position).getSHOP_NAME());
                // commit writes synchronously, so the saved values are stored before the request
                // is sent.
                edit.commit();
                user_id = pref.getString("user_id_signin", "");

                apiInterface = ApiUtils.getstockistorderinterface();
                 // The request sends ORG_ID, while the preferences store S_ORG_ID. The literal "4"
                 // is the type sent to the server and is separate from the adapter's flag.
                 getDeclinedOrderResponse("getDeclinedOrderDetails", lstdecline_response.get(position).getORG_ID(), lstdecline_response.get(position).getORDER_ID(), user_id,"4");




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
     * Per the Filter contract, performFiltering runs on a worker thread and publishResults runs on
     * the UI thread.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The match ignores case and checks for a substring, so an empty constraint keeps
            // every row. A null constraint throws at toString.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final int count = new_listDataName.size();
            tempItems = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {

                // For example, the constraint "05" keeps every row whose ORDER_DATE text contains
                // 05, and an ORDER_DATE of null throws here.
                if (new_listDataName.get(i).getORDER_DATE().toLowerCase().contains(filterString)) {
                    tempItems.add(new_listDataName.get(i));
                }
            }
            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filterednames = new ArrayList<>();
            // If values is null, the full list is shown again; otherwise, the filtered rows
            // replace the shown ones.
            filterednames = (ArrayList<DeclineResponse.getDeclineProductDetails>) results.values;
            if (filterednames == null)
            {
                lstdecline_response = new_listDataName;
            }
            else
            {
                lstdecline_response = filterednames;
            }

            // The whole list is refreshed because filtering can add or remove any number of rows.
            notifyDataSetChanged();
        }
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView ord_Id,Orderdate;
        public ViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);

            ord_Id=(TextView) itemLayoutView.findViewById(R.id.tvOrdId);
            Orderdate=(TextView)itemLayoutView.findViewById(R.id.Orderdate);
        }
    }
    /**
     * With a flag other than 4, any reply closes the dialog, and a successful one opens
     * Cancel_orderActivity with the declined orders. Flag 4 only sends the request. Errors while
     * reading the body are printed.
     */
    private void getDeclinedOrderResponse(String key, String org_id, String order_id, String uId, String flagType) {
        apiInterface.getDeclineOrderInfo(key, org_id, order_id, uId, flagType).enqueue(new Callback<DeclineResponse>() {
            @Override
            public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                // The dialog is dismissed before success is checked, so an error reply also closes
                // it.
                if (flag != 4 && CancelMyOrderForChemistFragment.progress.isShowing())
                    CancelMyOrderForChemistFragment.progress.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here, and the catch below prints the exception.
                        List<DeclineResponse.getOrgDeclineOrder> lstorg_declineorders = response.body().getLstorg_declineorders();
                        if (flag != 4) {
                            Intent intent = new Intent(context, Cancel_orderActivity.class);
                            // The list is cast to Serializable. If it is not serializable,
                            // ClassCastException is thrown and caught below.
                            intent.putExtra("declined_order", (Serializable) lstorg_declineorders);

                            // NEW_TASK lets the start succeed when context is not an activity.
                            // CLEAR_TOP removes activities stacked above an existing
                            // Cancel_orderActivity in its task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(intent);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeclineResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                // This path checks the dialog without testing flag, so
                // CancelMyOrderForChemistFragment.progress must be non-null whatever the flag.
                if (CancelMyOrderForChemistFragment.progress.isShowing())
                    CancelMyOrderForChemistFragment.progress.dismiss();

            }
        });
    }

}
