/*
 * Binds each delivered order line from a list of DeliveredResponse.getOrgDeliveredOrder into a
 * RecyclerView row showing product name, item price times approved quantity, a total price, tax
 * details and, when present, free-quantity and scheme rows. The constructor keeps the passed list
 * by reference, and getItemCount reads its size, so rows follow whatever that list holds when the
 * adapter is notified. onCreateViewHolder inflates a row and gives it a minimum height.
 * onBindViewHolder refreshes preference-backed fields from "zomed_pref" on each call, then fills
 * the views that ViewHolder looked up once per row.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.DeliveredResponse;
import in.fenterio.chemist.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class delivered_order_adapter extends RecyclerView.Adapter<delivered_order_adapter.ViewHolder> {
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Refreshed from the "zomed_pref" preferences on every bind.
     */
    String sign_in_check, Org_Id, User_ID = "";
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    List<DeliveredResponse.getOrgDeliveredOrder> lstDeliveredOrdered_info=new ArrayList<>();

    public delivered_order_adapter(Context ctx, List<DeliveredResponse.getOrgDeliveredOrder> lstDeliveredOrdered_info) {
        this.ctx = ctx;
        this.lstDeliveredOrdered_info = lstDeliveredOrdered_info;
    }

    @Override
    public int getItemCount() {
        return lstDeliveredOrdered_info.size();
    }

    @NonNull
    @Override
    public delivered_order_adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.delivered_order_complete_details_with_outstanding, viewGroup, false);
        int height = viewGroup.getMeasuredHeight() / 4;// a quarter of the parent's measured height
        // The height uses integer division, so a parent measured at 1000 px gives rows at least
        // 250 px. A parent not yet measured reports 0, which sets no real minimum.
        v.setMinimumHeight(height);
        return new delivered_order_adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull delivered_order_adapter.ViewHolder viewhold, int position) {
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin", "");

        // Tags store the bound position on these three views, replacing any tag left from an
        // earlier bind of a recycled holder.
        viewhold.tvprdname.setTag(position);
        viewhold.tvprice.setTag(position);
        viewhold.tv_ptrqty.setTag(position);
        // The total is PRICE plus TAXVALUE, each passed through Double.valueOf, and a null
        // TAXVALUE counts as 0. For example, PRICE 100 and TAXVALUE 12.5 give 112.5.
        Double pri=Double.valueOf(lstDeliveredOrdered_info.get(position).getPRICE())+(lstDeliveredOrdered_info.get(position).getTAXVALUE()!=null ? Double.valueOf(lstDeliveredOrdered_info.get(position).getTAXVALUE()) : 0);
        // The "#.00" pattern always prints two decimals and no leading zero, so 112.5 shows as
        // "112.50" and 0.5 as ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        viewhold.tvprice.setText(df.format(pri));
        viewhold.tvprdname.setText(lstDeliveredOrdered_info.get(position).getPRODUCTNAME());
        // This reads as ITEMPRICE, then " X ", then APPROVEDQUANTITY, for example "50 X 2".
        viewhold.tv_ptrqty.setText(lstDeliveredOrdered_info.get(position).getITEMPRICE()+" X "+lstDeliveredOrdered_info.get(position).getAPPROVEDQUANTITY());
        // These views are hidden first and shown only for a FREE_SKU_QUANTITY other than null or
        // "0", so a recycled holder does not keep an earlier row's free and scheme rows.
        viewhold.Lt_free.setVisibility(View.GONE);
        viewhold.schemeLL.setVisibility(View.GONE);
        viewhold.tv_schemedetails.setVisibility(View.GONE);
        if (lstDeliveredOrdered_info.get(position).getFREE_SKU_QUANTITY() != null) {
            if (!lstDeliveredOrdered_info.get(position).getFREE_SKU_QUANTITY().equals("0")) {
                viewhold.Lt_free.setVisibility(View.VISIBLE);
                viewhold.schemeLL.setVisibility(View.VISIBLE);
                viewhold.tvfree_value.setText(lstDeliveredOrdered_info.get(position).getFREE_SKU_QUANTITY());
                viewhold.tv_schemedetails.setVisibility(View.VISIBLE);
                // A null scheme description clears the text so a recycled row does not show an
                // older description.
                if(lstDeliveredOrdered_info.get(position).getSCHEMEDESCRIPTION()!=null) {
                    viewhold.tv_schemedetails.setText(lstDeliveredOrdered_info.get(position).getSCHEMEDESCRIPTION());
                } else {
                    viewhold.tv_schemedetails.setText("");
                }

            }
        }
        // With a TAXVALUE the rows read, for example, "12% = 6.0" and "TAX (name)". Without one,
        // fixed placeholder texts replace whatever a recycled row held.
        if(lstDeliveredOrdered_info.get(position).getTAXVALUE()!=null){
            viewhold.tvTaxValue.setText(lstDeliveredOrdered_info.get(position).getTAX_PERC() + "% = " + lstDeliveredOrdered_info.get(position).getTAXVALUE());
            viewhold.tvTax.setText("TAX (" + lstDeliveredOrdered_info.get(position).getTAXNAME() + ")");
        }else{
            viewhold.tvTaxValue.setText(" value % = 0.00");
            viewhold.tvTax.setText("TAX ");
        }
    }

    /**
     * Finds each row's views once when the holder is created. The product name comes from
     * R.id.value and the total price from R.id.pricevalue.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvprdname, tv_ptrqty, tvTaxValue, Discvalue, tv_schemedetails, tvfree_value, tvschemdes;
        LinearLayout Lt_free,schemeLL;
        TextView tvTax;
        TextView tvprice;

        public ViewHolder(View convertView) {
            super(convertView);
            tvprdname = (TextView) convertView.findViewById(R.id.value);
            tv_ptrqty = (TextView) convertView.findViewById(R.id.tv_ptrqty);
            tvTaxValue = (TextView) convertView.findViewById(R.id.tvTaxValue);
            tvTax = (TextView) convertView.findViewById(R.id.tax_tv);
            tv_schemedetails = convertView.findViewById(R.id.tv_schemedetails);
            tvfree_value = convertView.findViewById(R.id.tvfree_value);
            Lt_free = convertView.findViewById(R.id.Lt_free);
            schemeLL =  (LinearLayout)convertView.findViewById(R.id.schemeLL);
            tvprice = (TextView) convertView.findViewById(R.id.pricevalue);
        }
    }
}
