/*
 * Shows approved orders as an expandable list. Each group is a shop entry from the approved-order
 * list and shows its NAME; each child is one of that entry's orders and shows its order id and
 * date. Tapping a child copies the order's ids, invoice number, shop name, date and organisation
 * into public static fields and SharedPreferences, shows the progress dialog held by
 * ApprovedMyOrderFragment, and requests that order's details over Retrofit. A successful reply
 * opens Approveorderactivityforstockist with the product list. A broadcast receiver registered on
 * the same tap can also open that screen when a matching sync broadcast arrives. The filter
 * narrows groups by name and swaps the list that every getter reads.
 */
package in.fenterio.chemist.Adapters;

import android.annotation.SuppressLint;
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

import in.fenterio.chemist.Approveorderactivityforstockist;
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

public class Approvestockist_adapter extends BaseExpandableListAdapter implements Filterable {
    ViewHolder holder;
    private List<String> _listDataOrder;
    public static String Flag;
    public static ArrayList<String> Stockist_Approved_Ordered_deliveryperson_ID = new ArrayList<>();
    public static ArrayList<String> UserName = new ArrayList<>();
    private List<String> Stockist_Approved_Ordered_deliveryperson_name;
    private List<String> _listDataName;
    private List<String> _listDataCode;
    private List<String> _listDataType;

    public static ArrayList<String> approved_Ordered_chemist_name = new ArrayList<>();
    /**
     * Holds the name of the group bound most recently by getGroupView; being static, one value is
     * shared by all adapter instances.
     */
    public static String CHEMNAME = "";
    /**
     * Set from the tapped child's SALES_INVOICE_NO; public static, so it can be read without an
     * adapter instance and keeps its value after the adapter is gone.
     */
    public static String invoice_id_to_show = "";
    List<ApprovedResponse.getbasicApprovedOrderInfo> filterednames;
    public static String organisatin_id = "";
    /**
     * Unfiltered group list that performFiltering searches. Because it is static, constructing
     * another adapter replaces it for every instance.
     */
    public static List<ApprovedResponse.getbasicApprovedOrderInfo> new_listDataName;
    private ItemFilter mFilter = new ItemFilter();
    public static String DelBOY_ID;
    public static String Nametosend;
    /**
     * List that every group and child getter reads. publishResults replaces it with the filtered
     * list, so positions passed to the getters refer to the list as currently shown.
     */
    List<ApprovedResponse.getbasicApprovedOrderInfo> lst_approved_order = new ArrayList<>();
    Context ctx;
    View itemView;
    SharedPreferences pref;
    List<ApprovedResponse.getbasicApprovedOrderInfo> tempItems;
    String user_id;
    String sign_in_check;

    /**
     * JSON text with Org_ID and ord_Id for the last tapped order, rebuilt on every tap.
     */
    public static String prdapprovedetailJson = "";


    /**
     * Action the sync receiver listens for; each tapped child registers the receiver for this
     * action.
     */
    public static final String ACTION_SYNC_FINISHED_Approved_EXP = "in.globalspace.android.SyncApprovedexp";
    public static String Date = "";
    SharedPreferences.Editor edit;
    ApiInterface apiInterface;


    /**
     * Keeps the given list both as the displayed list and, through the static field, as the
     * filter's source. Both refer to the caller's list object itself, with no copy made.
     */
    public Approvestockist_adapter(Context context, List<ApprovedResponse.getbasicApprovedOrderInfo> lstapprovedorder) {
        this.ctx = context;
        this.lst_approved_order = lstapprovedorder;
        new_listDataName = lstapprovedorder;



    }

    /**
     * Order id of the last tapped child; it is also written to SharedPreferences under savedordid.
     */
    public static String ord_Idtoshow;

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Child position indexes the group's inner order list, taken from the displayed and
        // possibly filtered list.
        return lst_approved_order.get(groupPosition).getLstapprovedorder().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Preferences are read on every child bind. The editor is kept in a field because the
        // click listener below writes through it.
        pref = this.ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        sign_in_check = pref.getString("sign_in_check", "");
        user_id = pref.getString("user_id_signin", "");
        edit = pref.edit();
        LayoutInflater infalInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and convertView is not reused, so the click listener
        // set below is always on a fresh view.
        itemView = infalInflater.inflate(R.layout.pending_expandable_listview_list_item, parent, false);
        TextView tvOrdId = (TextView) itemView.findViewById(R.id.tvOrdId);
        TextView orderdate = (TextView) itemView.findViewById(R.id.Orderdate);
        tvOrdId.setText(lst_approved_order.get(groupPosition).getLstapprovedorder().get(childPosition).getORDER_ID());
        orderdate.setText(lst_approved_order.get(groupPosition).getLstapprovedorder().get(childPosition).getORDER_DATE());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Greys the tapped row as feedback. The colour lasts until the list redraws the
                // row, which inflates a fresh view.
                view.setBackgroundColor(Color.parseColor("#b1b1b1"));
                // Lookups use the positions captured when the row was bound. The static fields
                // keep the tapped order's values for later readers.
                ord_Idtoshow = lst_approved_order.get(groupPosition).getLstapprovedorder().get(childPosition).getORDER_ID();
                invoice_id_to_show = lst_approved_order.get(groupPosition).getLstapprovedorder().get(childPosition).getSALES_INVOICE_NO();
                DelBOY_ID = lst_approved_order.get(groupPosition).getLstapprovedorder().get(childPosition).getDELIVERY_PERSON_ID();
                Nametosend = lst_approved_order.get(groupPosition).getSHOP_NAME();
                Date = lst_approved_order.get(groupPosition).getLstapprovedorder().get(childPosition).getORDER_DATE();
                organisatin_id = lst_approved_order.get(groupPosition).getORG_ID();
                IntentFilter mStatusIntentFilter = new IntentFilter(
                        ACTION_SYNC_FINISHED_Approved_EXP);
                mStatusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
                // Registers the sync receiver before the request starts. RECEIVER_NOT_EXPORTED
                // limits it to broadcasts sent from within the app.
                ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, mStatusIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                // ApprovedMyOrderFragment.progress must already exist before any child is tapped.
                // The receiver and both Retrofit callbacks dismiss it.
                ApprovedMyOrderFragment.progress.show();
                edit.putString("savedordid", ord_Idtoshow);
                edit.putString("savedelboyid", DelBOY_ID);
                // commit writes synchronously, so savedordid and savedelboyid are stored before
                // the request is sent.
                edit.commit();

                // Example: Org_ID 7 and order 55 give {"Org_ID":"7","ord_Id":"55"}. The string is
                // kept in the static field and is not passed to the call below.
                prdapprovedetailJson = "{\"Org_ID\":\"" + organisatin_id + "\",\"ord_Id\":\"" + ord_Idtoshow + "\"}";

                user_id = pref.getString("user_id_signin", "");
                // The interface must be assigned before getApprovedSelectedOrderResponse runs,
                // because that method reads the apiInterface field.
                apiInterface = ApiUtils.getstockistorderinterface();
                getApprovedSelectedOrderResponse("getApprovedOrdersDetails", organisatin_id, ord_Idtoshow, user_id);

            }
        });
        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Number of orders inside the group, read from the displayed list.
        return lst_approved_order.get(groupPosition).getLstapprovedorder().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lst_approved_order.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return lst_approved_order.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        holder = null;
        pref = this.ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Reuses convertView when one is given. The holder stored in its tag caches the name
        // TextView, so findViewById runs only when a row is inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.pending_expandable_listview_list_group, null);
            holder = new ViewHolder();
            assert convertView != null;
            convertView.setTag(holder);
            holder.Chemname = (TextView) convertView.findViewById(R.id.lvName);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null NAME is shown as empty text.
        if (lst_approved_order.get(groupPosition).getNAME() == null) {
            CHEMNAME = "";
        } else {
            CHEMNAME = lst_approved_order.get(groupPosition).getNAME();
        }


        holder.Chemname.setText(CHEMNAME);


        return convertView;
    }

    // ********* FIlter ************
    @Override
    public Filter getFilter() {
        return mFilter;
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The query and the names are both lowercased, so matching ignores case. An empty
            // query keeps every group whose NAME is non-null.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Always searches the unfiltered static list, so widening the query brings groups
            // back. Example: with names "City Medical" and "Care Pharma", query "ca" keeps both
            // ("medical" contains "ca"), while "cit" keeps only the first.
            final int count = new_listDataName.size();
            final List<ApprovedResponse.getbasicApprovedOrderInfo> nlist = new ArrayList<>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = new_listDataName.get(i).getNAME();
                // Groups without a name are shown with an empty name, so skip them here
                if (filterableString != null && filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(new_listDataName.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();

            tempItems = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. The new ArrayList made here is
            // replaced at once by the cast result.
            filterednames = new ArrayList<>();
            filterednames = (ArrayList<ApprovedResponse.getbasicApprovedOrderInfo>) results.values;
            // When no result list is present, the full unfiltered list is shown again.
            if (filterednames == null) {
                lst_approved_order = new_listDataName;
            } else {
                lst_approved_order = filterednames;
            }
            // Redraws groups and children from the newly chosen list.
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView Chemname;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, and those positions change whenever the filter swaps
        // the list.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Opens the approved-order screen when the sync broadcast reports that products were fetched,
     * then unregisters itself.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the value "isgotproducts" triggers navigation. Other values leave the progress
            // dialog and the receiver as they are.
            String ISordersubmitted = intent.getStringExtra("ISordersubmitted");
            if (ISordersubmitted.equals("isgotproducts")) {
                ApprovedMyOrderFragment.progress.dismiss();

                Intent mIntent = new Intent(context, Approveorderactivityforstockist.class);
                // NEW_TASK is needed because the receiver's Context may not be an Activity.
                // CLEAR_TOP brings an existing instance of the screen forward and closes the
                // activities above it.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(mIntent);
                try {
                    // Unregisters after navigating, so a later broadcast does not open the screen
                    // again until another tap registers the receiver.
                    myOnDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException. The catch
     * absorbs it, so repeated calls only print a stack trace.
     */
    public void myOnDestroy() {
        try {
            ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends the detail request asynchronously with the given tag, organisation, order and user ids
     * plus the fixed value "4". Both callbacks dismiss the dialog only if it is still showing,
     * because the receiver may already have dismissed it.
     */
    private void getApprovedSelectedOrderResponse(String TAG, String ORGID, String ORDERID, final String StrUser_id) {

        Call<ApprovedResponse> call = apiInterface.getApprovedOrderInfo(TAG, ORGID, ORDERID, StrUser_id, "4");
        call.enqueue(new Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                if(ApprovedMyOrderFragment.progress.isShowing()){
                    ApprovedMyOrderFragment.progress.dismiss();
                }
                // Only a successful HTTP response opens the detail screen. Other status codes just
                // end the wait.
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here and is caught below, so no screen opens.
                        List<ApprovedResponse.getOrgApprovedOrder> lstorg_approvedorders = response.body().getLstorg_approvedorders();
                        Intent intent = new Intent(ctx, Approveorderactivityforstockist.class);
                        // The cast needs the list object from the response to be Serializable. A
                        // failing cast is caught by the same handler.
                        intent.putExtra("approved_order", (Serializable) lstorg_approvedorders);
                        // NEW_TASK is needed because ctx may be a non-Activity Context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if(ApprovedMyOrderFragment.progress.isShowing()){
                    ApprovedMyOrderFragment.progress.dismiss();
                }
            }
        });
    }


}
