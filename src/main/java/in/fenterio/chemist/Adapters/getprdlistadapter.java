/*
 * Lists products by name and composition, each row with an update button that fetches that
 * product's details from the server and opens an editing screen with them. The isstockupdate
 * string given by the caller picks the path. "stockupdate" calls getstockupdate with user_id and
 * opens updatestockactivity; any other value calls updatestkprd with org_id and opens
 * stkprdupdateActivity. Both requests are enqueued through Retrofit only when
 * Internet.checkConnection passes. They share the progress bar passed in and report a failed or
 * non-"200" reply through showLoadFailure.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.stkprdupdateActivity;
import in.fenterio.chemist.Activity.updatestockactivity;
import in.fenterio.chemist.Model.discountProductInfo;
import in.fenterio.chemist.Model.getstockupdatedata;
import in.fenterio.chemist.Model.selecteddiscountmodel;
import in.fenterio.chemist.Model.updatestkproduct;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class getprdlistadapter extends RecyclerView.Adapter<getprdlistadapter.ViewHolder> {
    private List<discountProductInfo> searchprdlist;
    private List<selecteddiscountmodel> selecteddicountmodel;
    Context context;
    /**
     * org_id is sent with the stkprdupdateActivity request and user_id with the
     * updatestockactivity request.
     */
    String org_id = "", user_id = "";;
    ApiInterface apiInterface;
    /**
     * Shown on each button tap and hidden again on success or failure; it belongs to the caller's
     * screen and is shared by every row.
     */
    public ProgressBar mainscrennprogress_img;
    public static String SelectedDiscount = "";
    /**
     * Only the exact value "stockupdate" selects the stock path; an empty or any other string
     * selects updatestkprd.
     */
    String isstockupdate = "";


    public getprdlistadapter(List<discountProductInfo> searchprdlist, Context context, String org_id, ProgressBar mainscrennprogress_img,String isstockupdate,String userid) {
        this.searchprdlist = searchprdlist;
        this.context = context;
        this.org_id = org_id;
        this.user_id = userid;
        this.mainscrennprogress_img = mainscrennprogress_img;
        this.isstockupdate = isstockupdate;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.getprdlistitemlayout, parent, false);
        return new getprdlistadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        final int position = holder.getAdapterPosition();
        // Rows are never recycled, so each holder keeps the position and click listener set here.
        holder.setIsRecyclable(false);
        holder.mIdView.setText(searchprdlist.get(position).getProdName());
        holder.mContentView.setText(searchprdlist.get(position).getProdComposition());
        holder.update.setTag(position);
        holder.mContentView.setTag(position);

        holder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar is hidden once a response or failure arrives. If the device is
                // offline, it stays visible.
                mainscrennprogress_img.setVisibility(View.VISIBLE);
                // Any value except "stockupdate" takes the org-scoped request.
                if(!isstockupdate.equals("stockupdate")) {
                    updatestkprd(searchprdlist.get(position).getProductId(),org_id);
                }
                else
                {
                    getstockupdate(searchprdlist.get(position).getProductId(),user_id);
                }
            }
        });




    }


    @Override
    public int getItemCount() {
        // Reads the list passed in; the adapter neither copies nor changes it.
        return searchprdlist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        Button update;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.item_number);
            mContentView = (TextView) view.findViewById(R.id.content);
            update = (Button) view.findViewById(R.id.update);
        }

    }
    /** Hides the progress bar and tells the user the product details did not load. */
    private void showLoadFailure() {
        mainscrennprogress_img.setVisibility(View.GONE);
        Toast.makeText(context, "Unable to load product details", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the product under the "getProductStockiestMasterNew" action; with no connection it
     * sends nothing and returns.
     */
    private void updatestkprd(String prd_id,String org_id)
    {
        if (Internet.checkConnection(context)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.updatestkprd("getProductStockiestMasterNew", org_id,prd_id).enqueue(new Callback<updatestkproduct>() {
                @Override
                public void onResponse(Call<updatestkproduct> call, Response<updatestkproduct> response) {

                    // isSuccessful is checked first, so body() is read only for a 2xx reply; a
                    // body whose status is not "200" counts as a failure.
                    if (response.isSuccessful() && response.body().getStatus().equals("200")) {

                        updatestkproduct.ProductInfo data = response.body().getProductInfo();
                        Intent it_hm = new Intent(context, stkprdupdateActivity.class);
                        // The product info goes to the next screen under the "productinfo" key,
                        // and the progress bar is hidden only after startActivity.
                        it_hm.putExtra("productinfo",data);
                        context.startActivity(it_hm);
                        mainscrennprogress_img.setVisibility(View.GONE);
                    } else {
                        showLoadFailure();
                    }
                }

                @Override
                public void onFailure(Call<updatestkproduct> call, Throwable t) {
                    // onFailure covers network errors and unreadable replies; it only reads the
                    // cancel flag before reporting the failure.
                    call.isCanceled();
                    showLoadFailure();
                }
            });

        }
    }

    /**
     * Same flow as updatestkprd but with the "getStkProductStockNew" action; its second parameter
     * receives user_id from the click handler.
     */
    private void getstockupdate(String prd_id,String org_id)
    {
        if (Internet.checkConnection(context)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            apiInterface.updatestock("getStkProductStockNew", org_id,prd_id).enqueue(new Callback<getstockupdatedata>() {
                @Override
                public void onResponse(Call<getstockupdatedata> call, Response<getstockupdatedata> response) {

                    if (response.isSuccessful() && response.body().getStatus().equals("200")) {

                        // Retrofit on Android delivers these callbacks on the main thread, so
                        // views and activities can be used here directly.
                        getstockupdatedata.ProductInfo data = response.body().getProductInfo();
                        Intent it_hm = new Intent(context, updatestockactivity.class);
                        it_hm.putExtra("productinfo",data);
                        context.startActivity(it_hm);
                        mainscrennprogress_img.setVisibility(View.GONE);
                    } else {
                        showLoadFailure();
                    }
                }

                @Override
                public void onFailure(Call<getstockupdatedata> call, Throwable t) {
                    call.isCanceled();
                    showLoadFailure();
                }
            });

        }
    }
}
