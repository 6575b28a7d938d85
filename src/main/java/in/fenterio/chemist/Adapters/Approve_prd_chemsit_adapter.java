/*
 * Shows the products of an approved order in a RecyclerView, one row per ApprovedResponse item.
 * Each row shows the name, the unit price, the approved quantity, the price with tax and a tax
 * line. On each bind, shared preferences supply the user type, which sets the price label. A
 * non-null scheme description chooses between a "Free" label and the scheme text, and a null tax
 * value switches the tax line to a zero placeholder.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class Approve_prd_chemsit_adapter extends RecyclerView.Adapter<Approve_prd_chemsit_adapter.ViewHolder> {

    public static final String ACTION_APPROVED_ORD_ADAPTER = "in.globalspace.android.pendingordadapter";

    public static ArrayList<String> Unit_price = new ArrayList<String>();

    public static ArrayList<String> Discountlist = new ArrayList<String>();

    public static ArrayList<String> ordered_product_tax_value = new ArrayList<String>();

    public static String Hdelivery_date= "";

    public static String DeliverypersonId;

    public static String DelpersonName;

    public static String HDeliverypersonId;

    public static String Flag;

    SharedPreferences pref;

    SharedPreferences.Editor edit;

    String sign_in_check;
    String Pending_delivery_ID;

    String User_ID = "";
    String strlongitude = "";

    String Org_Id,user_id,ord_Id;
    String stratitude,respemail;

    ViewHolder holder;
    ViewHolder holderchild;
    FragmentManager fms;
    Context ctx;

    public Approve_prd_chemsit_adapter(Context mctx, List<ApprovedResponse.getOrgApprovedOrder> alstockistName) {
        ctx = mctx;
        lstordered_response = alstockistName;
    }

    /**
     * Field initializers run before the constructor body, so the list passed to the constructor
     * replaces this empty one.
     */
    List<ApprovedResponse.getOrgApprovedOrder> lstordered_response = new ArrayList<>();

    @Override
    public int getItemCount() {
        return lstordered_response.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.approved_expandable_listview_list_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewhold, int i) {
        // The preferences are read again on every bind, so a change to the user type shows up in
        // the next rows bound.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);

        edit = pref.edit();

        sign_in_check = pref.getString("sign_in_check", "");
        User_ID = pref.getString("user_id_signin", "");
        // The adapter position is stored on the name view, so code holding only that view can find
        // which item it belongs to.
        viewhold.tvProductName.setTag(i);
        viewhold.tvProductName.setText(lstordered_response.get(i).getPRODUCTNAME());
        viewhold.tvPtr.setText(lstordered_response.get(i).getUNITPRICE());
        viewhold.tvAppQty.setText(lstordered_response.get(i).getAPPROVEDQUANTITY());
        // The label follows the user type, compared without regard to case: Chemist gives PTR,
        // Stockist gives PTS, and Super Stockist gives PTSP. Any other type leaves the label as
        // the layout or the previous row set it.
        if (pref.getString("user_type", "").equalsIgnoreCase("Chemist")) {
            viewhold.ptrTitle.setText("PTR");
        } else if (pref.getString("user_type", "").equalsIgnoreCase("Stockist")) {
            viewhold.ptrTitle.setText("PTS");
        } else if (pref.getString("user_type", "").equalsIgnoreCase("Super Stockist")) {
            viewhold.ptrTitle.setText("PTSP");
        }

        // With a scheme, a price of exactly "0.00" is labelled "Free". That branch hides
        // tvfree_value.
        viewhold.discount.setText("");
        // getPRICE is read only when a scheme exists, and it must be non-null there, or equals
        // throws a NullPointerException.
        if(lstordered_response.get(i).getSCHEMEDESCRIPTION()!=null) {
            if(lstordered_response.get(i).getPRICE().equals("0.00")){
                viewhold.discount.setText("Free");
                viewhold.tvfree_value.setVisibility(View.GONE);
            }
            else{
                viewhold.tvfree_value.setVisibility(View.VISIBLE);
                viewhold.tvfree_value.setText(lstordered_response.get(i).getSCHEMEDESCRIPTION().toString());
            }
        } else {
            viewhold.tvfree_value.setVisibility(View.GONE);
        }
        viewhold.tvProductPrice.setText(lstordered_response.get(i).getPriceWithTax());
        // Builds the tax line from the response fields. For example, a tax percent of 12, a tax
        // value of 24.00 and the name GST give "12% = 24.00" and "TAX (GST)". A null tax value
        // shows the zero placeholder instead.
        if(lstordered_response.get(i).getTAXVALUE() != null) {
            viewhold.tvTaxValue.setText(lstordered_response.get(i).getTAX_PERC()+"% = "+lstordered_response.get(i).getTAXVALUE());
            viewhold.tvTax.setText("TAX ("+lstordered_response.get(i).getTAXNAME()+")");
        } else {
            viewhold.tvTaxValue.setText("0% = 0.00");
            viewhold.tvTax.setText("TAX ");
        }
    }


    /**
     * Holds the row views found once in the constructor. Views whose fields are not looked up
     * there remain null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvfree_value,discount;
        LinearLayout Lt_free;
        TextView tvProductPrice;
        TextView tvTaxValue;
        TextView tvTax;
        TextView tvPtr;
        TextView tvProductName;
        TextView ptrTitle;
        TextView tvAppQty;
        TextView tvDelPerson;
        LinearLayout llIdtext;
        TextView tvDelDate;
        LinearLayout schemeLL;
        LinearLayout Ltdelete;

        public ViewHolder(View v) {
            super(v);

            tvAppQty = (TextView) v.findViewById(R.id.tvAppQty);
            tvPtr = (TextView) v.findViewById(R.id.tvPtr);
            ptrTitle =  (TextView) v.findViewById(R.id.ptrTitle);
            tvProductName = (TextView) v.findViewById(R.id.tvProductName);
            discount = (TextView) v.findViewById(R.id.discount);
            tvProductPrice = (TextView) v.findViewById(R.id.tvProductPrice);
            tvTaxValue = (TextView) v.findViewById(R.id.tvTaxValue);
            tvTax = (TextView) v.findViewById(R.id.tax_tv);
            llIdtext = (LinearLayout) v.findViewById(R.id.llIdtext);
            tvfree_value=(TextView)v.findViewById(R.id.tvfree_value) ;
            Lt_free = (LinearLayout) v.findViewById(R.id.Lt_free);
            schemeLL = (LinearLayout) v.findViewById(R.id.schemeLL);
        }
    }
}
