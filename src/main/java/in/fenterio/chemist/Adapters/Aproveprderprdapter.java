/*
 * Binds one RecyclerView row per product line of an approved order. Each row shows name, unit
 * price, approved quantity, price with tax, tax details and, when present, a free quantity with
 * its scheme description. Each bind reads the signed-in user's type from the "zomed_pref"
 * SharedPreferences to label the price as PTR, PTS or PTSP. Optional sections are hidden first on
 * every bind and shown again only when the line has a non-zero free quantity. This way recycled
 * rows do not keep another line's free and scheme sections.
 */
package in.fenterio.chemist.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class Aproveprderprdapter extends RecyclerView.Adapter<Aproveprderprdapter.ViewHolder> {
    Context ctx;
    String sign_in_check,Org_Id,ord_Id;
    public static final String ACTION_APPROVED_ORD_ADAPTER = "in.globalspace.android.pendingordadapter";
    public static ArrayList<String> pending_Prdname_approve = new ArrayList<>();
    public static ArrayList<String> pending_prdqty_approve = new ArrayList<>();
    public static ArrayList<String> Order_sku_id = new ArrayList<>();
    public static ArrayList<String> Unit_price = new ArrayList<>();
    public static ArrayList<String> Discountlist = new ArrayList<>();

    ViewHolder holder;
    public static String Flag;
    String User_ID = "";
    public static String Hdelivery_date="";
    public static String DeliverypersonId;
    public static String DelpersonName;
    public static String HDeliverypersonId;
    public static ArrayList<String> UserName = new ArrayList<>();
    public static ArrayList<String> ordered_product_total_price = new ArrayList<>();
    /**
     * Product lines to show. The constructor stores the caller's list itself, so later changes to
     * it appear once the adapter is notified.
     */
    List<ApprovedResponse.getOrgApprovedOrder> lstordered_response = new ArrayList<>();
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    public static ArrayList<String> ArraySCHEME_ID = new ArrayList<>();
    public static ArrayList<String> ArraySCHEME = new ArrayList<>();
    public static ArrayList<String> ArraySCHEME_DESCRIPTION = new ArrayList<>();
    String user_id;


    public Aproveprderprdapter(Context context,List<ApprovedResponse.getOrgApprovedOrder>  lstordered_response) {

        this.ctx = context;
        this.lstordered_response = lstordered_response;
    }

    @Override
    public int getItemCount() {
        // One row per product line, with no header or footer rows.
        return lstordered_response.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params and RecyclerView attaches it itself.
        View convertView = infalInflater.inflate(R.layout.approved_expandable_listview_list_item, parent, false);
        return new Aproveprderprdapter.ViewHolder(convertView);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewhold, int position) {
        // Preferences are reread on each bind, so a change of user type shows on the next bind.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin", "");
        viewhold.tvProductName.setTag(position);
        viewhold.tvAppQty.setTag(position);
        viewhold.discount.setTag(position);
        viewhold.tvProductPrice.setTag(position);
        viewhold.tvProductName.setText(lstordered_response.get(position).getPRODUCTNAME());
        viewhold.tvPtr.setText(lstordered_response.get(position).getUNITPRICE());
        viewhold.tvAppQty.setText(lstordered_response.get(position).getAPPROVEDQUANTITY());

        // The label follows the user type, compared ignoring case. For any other type the title
        // keeps whatever text the view already has.
        if(pref.getString("user_type","").equalsIgnoreCase("Stockist")){
            viewhold.ptrTitle.setText("PTR");
        }else if(pref.getString("user_type","").equalsIgnoreCase("Super Stockist")){
            viewhold.ptrTitle.setText("PTS");
        }else if(pref.getString("user_type","").equalsIgnoreCase("Super SuperStockist")){
            viewhold.ptrTitle.setText("PTSP");
        }

        // Hidden first because rows are recycled. A row that showed a free quantity must not keep
        // it when bound to a line without one.
        viewhold.Lt_free.setVisibility(View.GONE);
        viewhold.schemeLL.setVisibility(View.GONE);
        viewhold.discount.setVisibility(View.GONE);
        if (lstordered_response.get(position).getFREE_SKU_QUANTITY() != null) {
            // Compared as text, so only the exact string "0" counts as no free goods. Example: "2"
            // shows the free row with 2 plus the scheme section; null or "0" leaves them hidden.
            if (!lstordered_response.get(position).getFREE_SKU_QUANTITY().equals("0")) {
                viewhold.Lt_free.setVisibility(View.VISIBLE);
                viewhold.schemeLL.setVisibility(View.VISIBLE);
                viewhold.tvfree_value.setText(lstordered_response.get(position).getFREE_SKU_QUANTITY());
                viewhold.discount.setVisibility(View.VISIBLE);
                // The scheme description is set when present. Otherwise the text is cleared.
                if (lstordered_response.get(position).getSCHEMEDESCRIPTION() != null) {
                    viewhold.discount.setText(lstordered_response.get(position).getSCHEMEDESCRIPTION().toString());
                } else {
                    viewhold.discount.setText("");
                }

            }
        }

        // Price with tax is shown as the server sends it; no arithmetic happens here.
        viewhold.tvProductPrice.setText(lstordered_response.get(position).getPriceWithTax());


        // Example: TAX_PERC "12" and TAXVALUE "24.00" give "12% = 24.00" and the label "TAX ("
        // followed by TAXNAME and ")". With a null TAXVALUE the text reads "12% = 0.00" and the
        // label leaves out the name.
        if(lstordered_response.get(position).getTAXVALUE()!=null)
        {
            viewhold.tvTaxValue.setText(lstordered_response.get(position).getTAX_PERC()+"% = "+lstordered_response.get(position).getTAXVALUE());
            viewhold.tvTax.setText("TAX ("+lstordered_response.get(position).getTAXNAME()+")");
        }
        else
        {
            viewhold.tvTaxValue.setText(lstordered_response.get(position).getTAX_PERC()+"% = 0.00");
            viewhold.tvTax.setText("TAX ");
        }
    }

        /**
         * Caches the row's views once per inflated row, so binding does no lookups. The discount
         * field is bound to the scheme-details view, which is where the scheme description
         * appears.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder{

            TextView ptrTitle, tvProductName, tvPtr, discount, tvAppQty, tvTaxValue, tvProductPrice, tvfree_value,tvTax;
            LinearLayout Lt_free, Ltdelete, llIdtext,schemeLL;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvAppQty = itemView.findViewById(R.id.tvAppQty);
                tvPtr = itemView.findViewById(R.id.tvPtr);
                ptrTitle = itemView.findViewById(R.id.ptrTitle);
                discount = itemView.findViewById(R.id.tv_schemedetails);
                tvTaxValue = itemView.findViewById(R.id.tvTaxValue);
                tvTax = itemView.findViewById(R.id.tax_tv);
                tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
                tvProductName = itemView.findViewById(R.id.tvProductName);
                llIdtext = itemView.findViewById(R.id.llIdtext);
                tvfree_value = itemView.findViewById(R.id.tvfree_value);
                Lt_free = itemView.findViewById(R.id.Lt_free);
                schemeLL = itemView.findViewById(R.id.schemeLL);
            }

               }


}
