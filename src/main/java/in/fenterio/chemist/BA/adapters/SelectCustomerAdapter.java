/*
 * Shows the customer-type picker and, on a tap, reloads the product list under the chosen type.
 * The type whose name matches MainActivity.CustomerType, ignoring case, is highlighted. A tap
 * stores the type name in MainActivity, shows it in the customer-type heading, and hides both
 * picker lists and the card details. It then rebuilds the product adapter for the current
 * manufacturer id, so every card is bound again with the right price label.
 */
package in.fenterio.chemist.BA.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.activity.MainActivity;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.Product_Details;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SelectCustomerAdapter extends RecyclerView.Adapter<SelectCustomerAdapter.SelectCustomerVH> {

    private AppCompatActivity activity;
    private ArrayList<Product_Details.CustomerType> customerTypes;
    private ProductsRecyclerviewAdapter.onItemClickListener listener;

    public SelectCustomerAdapter(AppCompatActivity activity, ArrayList<Product_Details.CustomerType> customerTypes, ProductsRecyclerviewAdapter.onItemClickListener listener) {
        this.activity = activity;
        this.customerTypes = customerTypes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectCustomerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the brand-list row layout and its tv_brands text view, the same as the company
        // picker.
        return new SelectCustomerAdapter.SelectCustomerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.itembrandsadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCustomerVH holder, final int position) {
        holder.name.setText(customerTypes.get(position).getName());
        // Rows that do not match are set back to dark grey, so a recycled row never keeps an old
        // highlight.
        if (MainActivity.CustomerType.equalsIgnoreCase(customerTypes.get(position).getName())) {
            holder.name.setTextColor(activity.getResources().getColor(R.color.floatingbutton));
        } else {
            holder.name.setTextColor(activity.getResources().getColor(R.color.darkGrey));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored name drives the price choice in ProductsRecyclerviewAdapter:
                // "Stockist" shows PTS and anything else shows PTR.
                MainActivity.CustomerType = customerTypes.get(position).getName();
                ((TextView) activity.findViewById(R.id.tvcustomerType)).setText(customerTypes.get(position).getName());
                MainActivity.customerRv.setVisibility(View.INVISIBLE);
                MainActivity.companyRv.setVisibility(View.INVISIBLE);
                MainActivity.cardDetailsLL.setVisibility(View.GONE);
                MainActivity.RvLL.setClickable(true);
                // ManufactId is left unchanged, so the same company filter still applies, and "0"
                // still means all products.
                if (MainActivity.ManufactId.equalsIgnoreCase("0")) {
                    MainActivity.adapter = new ProductsRecyclerviewAdapter(activity, new DBAdapter(activity).getProducts(), MainActivity.multiselect_list);
                } else {
                    MainActivity.adapter = new ProductsRecyclerviewAdapter(activity, new DBAdapter(activity).getProductsByCompany(MainActivity.ManufactId), MainActivity.multiselect_list);
                }
                MainActivity.rvpdt.setAdapter(MainActivity.adapter);
                // The listener given to this adapter is attached to the new product adapter, since
                // a fresh adapter starts with none.
                MainActivity.adapter.setOnItemClickListener(listener);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customerTypes.size();
    }

    public class SelectCustomerVH extends RecyclerView.ViewHolder {

        private TextView name;

        public SelectCustomerVH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_brands);
        }
    }
}
