/*
 * Shows the product lines of a delivery order in a RecyclerView: each row has the product name,
 * price times approved quantity and a net amount. When a line has a tax percentage, a tax row
 * shows the percentage and tax value and the net amount is the total price; otherwise the tax row
 * is hidden and the net amount is the plain price.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.DeliveryOrderDetailsResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class DeliveryProductAdapter extends RecyclerView.Adapter<DeliveryProductAdapter.DeliveryProductVH> {
    private Activity activity;
    private ArrayList<DeliveryOrderDetailsResponse.ProductList> productData;

    public DeliveryProductAdapter(Activity activity, ArrayList<DeliveryOrderDetailsResponse.ProductList> productData) {
        this.activity = activity;
        this.productData = productData;
    }

    @Override
    public DeliveryProductVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_details_delivery,viewGroup,false);
        return new DeliveryProductVH(view);
    }

    @Override
    public void onBindViewHolder(DeliveryProductVH h, int i) {
        h.productName.setText(productData.get(i).getProductName());
        // Built by string concatenation; a price of 10 and a quantity of 3 show as "10 x 3".
        h.ptrQty.setText(productData.get(i).getPrice()+" x "+productData.get(i).getApprovedQuantity());
        // Only a null tax percentage hides the tax row; any other value, even an empty one, shows
        // it.
        if (productData.get(i).getTaxPerc()!=null){
            // For percentage 5 and tax value 1.5 this shows "5 = 1.5".
            h.taxValue.setText(productData.get(i).getTaxPerc()+" = "+productData.get(i).getTaxValue());
            // Visibility is set in both branches so a recycled row does not keep the previous
            // row's tax state.
            h.taxLL.setVisibility(View.VISIBLE);
            h.netPrice.setText(productData.get(i).getTotalPrice());
        }else {
            h.taxLL.setVisibility(View.GONE);
            // Without tax, the net amount shown is the unit price, not price times quantity.
            h.netPrice.setText(productData.get(i).getPrice());
        }
    }
    @Override
    public int getItemCount() {
     return productData.size();
    }
    public class DeliveryProductVH extends RecyclerView.ViewHolder{
        private TextView productName,ptrQty,taxValue,netPrice;
        private LinearLayout taxLL;
        public DeliveryProductVH(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.tv_productname_od);
            ptrQty = itemView.findViewById(R.id.tv_ptrnqty);
            taxValue = itemView.findViewById(R.id.tv_taxPerc);
            taxLL = itemView.findViewById(R.id.taxLL);
            netPrice = itemView.findViewById(R.id.tv_net_od);
        }
    }
}
