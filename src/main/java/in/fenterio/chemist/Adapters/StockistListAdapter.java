/*
 * Shows a filterable list of stockists. Tapping one reads the signed-in user's cart from the local
 * SQLite table and turns it into an "id|qty" product string. The user type then picks one of two
 * Retrofit summary calls. A successful reply with product details is serialised with Gson and
 * passed to AddToCartChemistActivityNew together with the stockist's ids, UPI id and name. The
 * progress dialog passed in is shown at the start of getdata and dismissed on each exit path
 * shown, whether that is an empty cart, a zero quantity, no connection, a response or a failure.
 */
package in.fenterio.chemist.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.fenterio.chemist.Activity.AddToCartChemistActivityNew;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.OrderSummaryDetails;
import in.fenterio.chemist.Model.StockistinfoResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockistListAdapter extends RecyclerView.Adapter<StockistListAdapter.Viewholder> implements Filterable {
    public static ArrayList<String> ArrayOFFER_ID = new ArrayList<>();
    public static ArrayList<String> ArrayTOTAL_BILL = new ArrayList<>();
    public static ArrayList<String> ArrayOFFER_AMOUNT = new ArrayList<>();
    public static ArrayList<String> ArrayOFFER_DESCRIPTION = new ArrayList<>();
    public static ArrayList<String> ArraySTATUS = new ArrayList<>();
    /**
     * Static, so each new adapter overwrites the activity seen by every instance.
     */
    public static AppCompatActivity activity;
    /**
     * JSON text rebuilt by getdata from the product count and the cart list. See the example
     * there.
     */
    public static String Json = "";
    ApiInterface apiInterface;
    Viewholder viewHolder;
    List<StockistinfoResponse.Stockiestinfo> alStockistName;
    private String products;
    private String stockistid;
    private String chmorgid;
    private String productcount;
    String str_productselID;
    private SQLiteDatabase db;
    private SharedPreferences pref;
    private String userid;
    ProgressDialog progress;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * The rows currently displayed. publishResults swaps it for the filtered list.
     */
    private List<StockistinfoResponse.Stockiestinfo> lststockinfo = new ArrayList<>();
    /**
     * Full unfiltered list that every filter pass scans.
     */
    private List<StockistinfoResponse.Stockiestinfo> allData = new ArrayList<>();
    private List<OrderSummaryDetails> lstOrderSummaryDetails=new ArrayList<>();
    List<StockistinfoResponse.Stockiestinfo> lst_srchstockist;
    List<StockistinfoResponse.Stockiestinfo> tempItems, allalStockistName;
    String Company_ID="";
    public StockistListAdapter(AppCompatActivity activity, List<StockistinfoResponse.Stockiestinfo> response,ProgressDialog p) {
        this.activity = activity;
        // Both fields start as the same list. Filtering never changes allData, because it builds
        // new lists.
        this.lststockinfo = response;
        this.allData=response;
        this.progress=p;
        // This preference file supplies user_id_signin, used as the cart session id and in API
        // calls, and user_type, which picks the summary endpoint.
        pref = activity.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    }


    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_stockist_search_chemist_adapter, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        // pos is captured by the click listener, which reads lststockinfo when the tap happens, so
        // it reads whatever list is current then.
        int pos=holder.getAdapterPosition();
        holder.tvstockistname.setText(lststockinfo.get(pos).getORGNAME());
        try {
            // Only "PRIME" is shown. Any other type, or none, blanks the label.
            if ("PRIME".equals(lststockinfo.get(pos).getCustomer_type())) {
                holder.tvcustomerType.setText(lststockinfo.get(pos).getCustomer_type());
            } else {
                holder.tvcustomerType.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Passes the tapped stockist's org ids, payment flag, UPI id and name to getdata, which
        // starts the order summary flow.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdata(lststockinfo.get(pos).getSTKORGID(),lststockinfo.get(pos).getCHEMORGID(),lststockinfo.get(pos).getSPOrgId(),lststockinfo.get(pos).getPayment_flag(),lststockinfo.get(pos).getuPIID(),lststockinfo.get(pos).getoRGNAME());
            }
        });

    }

    @Override
    public int getItemCount() {
        return lststockinfo.size();
    }

    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test, so an empty constraint keeps every
            // stockist. A null org name or customer type simply does not match.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Each search starts from allData and not from the previous result, so shortening a
            // query widens the list again.
            int count=allData.size();
            tempItems=new ArrayList<>();


            for (int i = 0; i < count; i++) {
                String filterableString = allData.get(i).getORGNAME();
                String filteredcustomer=allData.get(i).getCustomer_type();

                if ((filterableString != null && filterableString.toLowerCase().contains(filterString))|| (filteredcustomer != null && filteredcustomer.toLowerCase().contains(filterString))) {
                    tempItems.add(allData.get(i));
                }
            }

            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            alStockistName =new ArrayList<>();
            alStockistName = (List<StockistinfoResponse.Stockiestinfo>) results.values;
            // Null results bring back the full list. Any list, even an empty one, replaces the
            // displayed rows.
            if(alStockistName==null){
                lststockinfo=allData;
            }else {
                lststockinfo=alStockistName;
            }
            notifyDataSetChanged();
        }

    }
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView tvstockistname,tvcustomerType;
        public Viewholder(View view) {
            super(view);
            tvstockistname = view.findViewById(R.id.tvStockistName);
            tvcustomerType = view.findViewById(R.id.tvcustomerType);
        }
    }
    /**
     * Reads the cart, validates it, builds str_productselID, productcount and Json, then calls the
     * summary request for the user type. The summary methods read those fields, so this must run
     * before them.
     */
    private void getdata(String stkorgid, String chemorgid, final String sporgid, final String paymentflag, final String upiId, final String Name){
        final ArrayList<String> arrayProductsID = new ArrayList<>();
        final ArrayList<String> arraySelectQty = new ArrayList<>();
        final ArrayList<String> arrayStringList = new ArrayList<>();
        progress.setMessage("Loading...");
        progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(true);
        progress.setIndeterminate(true);
        progress.show();
        arrayStringList.clear();
        str_productselID = "";
        arrayProductsID.clear();
        arraySelectQty.clear();
        userid = pref.getString("user_id_signin", "");
        new DBAdapter();
        Cursor cursor = null;
        // Cart rows are keyed by the signed-in user id as session id and sorted by product name.
        cursor = DBAdapter.open().rawQuery(" select distinct * from tbl_gst_addtocart_product_master " +
                "where addtocart_session_id=? " +
                "order by addtocart_product_name ;", new String[]{userid});
        // moveToNext positions on the first row, and the do-while then reads that row and every
        // row after it.
        if (cursor != null && cursor.moveToNext()) {
            do {
                final String addtocart_product_id = cursor.getString(cursor.getColumnIndex("addtocart_product_id"));
                final String addtocart_product_qty = cursor.getString(cursor.getColumnIndex("addtocart_selected_qty"));
                arrayProductsID.add(addtocart_product_id);
                arraySelectQty.add(addtocart_product_qty);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Any quantity stored as the exact string "0" stops the order with a prompt to set
        // quantities.
        if(!arraySelectQty.contains("0")){
            // Example: ids A and B with quantities 2 and 5 build "A|2,B|5," and the trailing comma
            // is then cut. arrayStringList becomes [A|2, B|5].
            for (int k = 0; k < arrayProductsID.size(); k++) {
                arrayStringList.add(arrayProductsID.get(k)+ "|" +arraySelectQty.get(k));
                str_productselID = str_productselID + arrayProductsID.get(k) + "|" + arraySelectQty.get(k)+",";
            }
            if(str_productselID!= ""){
                str_productselID = str_productselID.substring(0, str_productselID.lastIndexOf(","));
            }
            int prcount = arrayProductsID.size();
            productcount = String.valueOf(prcount);
            // For the example above, Json becomes {"pcount":"2","product":"[A|2, B|5]"}, because
            // the list's toString is embedded in quotes.
            Json="{\"pcount\":\""+prcount+"\",\"product\":"+"\""+ arrayStringList+"\"}";
            // An empty cart leaves prcount at 0 and no request is made.
            if (prcount != 0) {
                apiInterface = ApiUtils.getstockistorderinterface();
                userid = pref.getString("user_id_signin", "");
                // A "Chemist" user type, matched case-insensitively, orders from the stockist
                // using stkorgid and chemorgid. Any other user type orders from the super stockist
                // using sporgid.
                if(pref.getString("user_type", "").equalsIgnoreCase("Chemist")){
                    ProductsOrderSummary(userid, stkorgid, chemorgid,sporgid,paymentflag,upiId,Name);
                }else{
                    ProductsOrderSummaryForStockist(userid, stkorgid, chemorgid,sporgid,paymentflag,upiId,Name);
                }

            } else {
                progress.dismiss();
                Toast.makeText(activity, "Cart is Empty", Toast.LENGTH_SHORT).show();
            }
        }else{
            progress.dismiss();
            Toast.makeText(activity, "Please Select Product Quantity", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the "getSPListByProduct" action with the user id, the cart string and count from
     * getdata, and the super stockist's org id.
     */
    public void ProductsOrderSummaryForStockist(final String userid, final String stockistid,String chmorgid,final String sporgid,final String payment_flag, final String upiId, final String superstockistName){
        apiInterface =ApiUtils.getstockistorderinterface();
        if (Internet.checkConnection(activity)) {

            final Call<OrderSummaryDetails> call = apiInterface.getProductSummaryForStockist("getSPListByProduct",userid,str_productselID,productcount,sporgid);
            call.enqueue(new Callback<OrderSummaryDetails>() {
                @Override
                public void onResponse(Call<OrderSummaryDetails> call, Response<OrderSummaryDetails> response) {
                    // Dismissed before any check, so the dialog closes for every kind of response.
                    progress.dismiss();
                    // A response that is not successful only dismisses the dialog and shows no
                    // message.
                    if (response.isSuccessful()) {
                        // Success is the body's status string "200", not only the HTTP code.
                        if (response.body().getStatus().equals("200")) {
                            OrderSummaryDetails orderSummaryDetails=response.body();
                            if (orderSummaryDetails.getPRODUCTDETAILS() == null || orderSummaryDetails.getPRODUCTDETAILS().isEmpty()) {
                                Toast.makeText(activity,"Products Not available",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The whole response goes to the cart screen as Gson JSON. The
                            // PaymentFlag extra comes from the first product detail, not from the
                            // payment_flag argument.
                            lstOrderSummaryDetails.add(orderSummaryDetails);
                            Gson gson=new Gson();
                            String strOrderSummaryDetails=gson.toJson(orderSummaryDetails);
                            Intent orders = new Intent(activity, AddToCartChemistActivityNew.class);
                            orders.putExtra("orderSummaryDetails", strOrderSummaryDetails);
                            // For this flow the destination org is the super stockist.
                            orders.putExtra("toorgid", sporgid);
                            orders.putExtra("PaymentFlag", orderSummaryDetails.getPRODUCTDETAILS().get(0).getPaymentFlag());
                            orders.putExtra("fromuserid", userid);
                            orders.putExtra("upi_id", upiId);
                            orders.putExtra("stockistname",superstockistName);
                            orders.putExtra("NAME","chemist");
                            activity.startActivity(orders);
                        } else {
                            Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderSummaryDetails> call, Throwable t) {
                    progress.dismiss();

                    Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without a connection no call is made, so the dialog opened by getdata is closed
            // here.
            progress.dismiss();
            Toast.makeText(activity, "Check your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as ProductsOrderSummaryForStockist, except it uses stkorgid and chemorgid.
     */
    public void ProductsOrderSummary(final String userid, final String stkorgid,final String chmorgid,String sporgid,final String payment_flag, final String upiId, final String stockistName){
        apiInterface =ApiUtils.getstockistorderinterface();
        if (Internet.checkConnection(activity)) {

            // Sends the "getstkProductList" action with the user id, the cart string and count
            // from getdata, and both the stockist and chemist org ids.
            final Call<OrderSummaryDetails> call = apiInterface.getProductSummary("getstkProductList",userid,str_productselID,productcount,stkorgid,chmorgid);
            call.enqueue(new Callback<OrderSummaryDetails>() {
                @Override
                public void onResponse(Call<OrderSummaryDetails> call, Response<OrderSummaryDetails> response) {
                    progress.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {
                            // Null or empty product details show "Products Not available" instead
                            // of opening the cart.
                            if(response.body().getPRODUCTDETAILS() != null && !response.body().getPRODUCTDETAILS().isEmpty()) {
                                OrderSummaryDetails orderSummaryDetails=response.body();
                                lstOrderSummaryDetails.add(orderSummaryDetails);
                                Gson gson=new Gson();
                                String strOrderSummaryDetails=gson.toJson(orderSummaryDetails);
                                Intent orders = new Intent(activity, AddToCartChemistActivityNew.class);
                                orders.putExtra("orderSummaryDetails", strOrderSummaryDetails);
                                // For this flow the destination org is the stockist.
                                orders.putExtra("toorgid", stkorgid);
                                orders.putExtra("PaymentFlag", orderSummaryDetails.getPRODUCTDETAILS().get(0).getPaymentFlag());
                                orders.putExtra("fromuserid", userid);
                                orders.putExtra("upi_id", upiId);
                                orders.putExtra("stockistname",stockistName);
                                orders.putExtra("NAME","chemist");
                                activity.startActivity(orders);
                            }else {
                                Toast.makeText(activity,"Products Not available",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(activity, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<OrderSummaryDetails> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(activity, "Failure", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With no connection the dialog is dismissed and a message is shown, matching the
            // other summary method.
            progress.dismiss();
            Toast.makeText(activity, "Check your Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
