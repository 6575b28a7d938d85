/*
 * Shows the company picker and, on a tap, switches the product list to that company. The row whose
 * manufacturer id matches MainActivity.ManufactId is drawn in the highlight colour. A tap stores
 * the new id in MainActivity, updates the company heading, hides both picker lists and the card
 * details, and clears the search box. It then builds a fresh ProductsRecyclerviewAdapter from the
 * local database and attaches it with the listener passed in here.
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
import in.fenterio.chemist.BA.models.CompanyDetails;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SelectCompanyAdapter extends RecyclerView.Adapter<SelectCompanyAdapter.CompanyVH> {

    private AppCompatActivity activity;
    private ArrayList<CompanyDetails> companyList;
    private ProductsRecyclerviewAdapter.onItemClickListener listener;

    public SelectCompanyAdapter(AppCompatActivity activity, ArrayList<CompanyDetails> companyList, ProductsRecyclerviewAdapter.onItemClickListener listener) {
        this.activity = activity;
        this.companyList = companyList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CompanyVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CompanyVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itembrandsadapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyVH companyVH, final int i) {
        companyVH.name.setText(companyList.get(i).getCompany_name());

        // The comparison ignores case; rows that do not match are set to dark grey, which also
        // resets recycled rows that were highlighted before.
        if (MainActivity.ManufactId.equalsIgnoreCase(companyList.get(i).getManufctr_id())) {
            companyVH.name.setTextColor(activity.getResources().getColor(R.color.floatingbutton));
        } else {
            companyVH.name.setTextColor(activity.getResources().getColor(R.color.darkGrey));
        }
        companyVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.ManufactId = companyList.get(i).getManufctr_id();
                ((TextView) activity.findViewById(R.id.tvCompanyName)).setText("Company-" + companyList.get(i).getCompany_name());
                MainActivity.customerRv.setVisibility(View.INVISIBLE);
                MainActivity.companyRv.setVisibility(View.INVISIBLE);
                MainActivity.cardDetailsLL.setVisibility(View.GONE);
                MainActivity.RvLL.setClickable(true);
                // Clears the query text without submitting it, so the new list starts unfiltered.
                MainActivity.searchView.setQuery("", false);

                // An id of "0" loads every product, and any other id loads only that company's
                // products.
                if (MainActivity.ManufactId.equalsIgnoreCase("0")) {
                    // A new adapter is built instead of changing the old one, so its filter is
                    // created later from the new list and not from the previous company's
                    // snapshot.
                    MainActivity.adapter = new ProductsRecyclerviewAdapter(activity, new DBAdapter(activity).getProducts(), MainActivity.multiselect_list);
                } else {
                    MainActivity.adapter = new ProductsRecyclerviewAdapter(activity, new DBAdapter(activity).getProductsByCompany(companyList.get(i).getManufctr_id()), MainActivity.multiselect_list);
                }
                MainActivity.rvpdt.setAdapter(MainActivity.adapter);
                // A new adapter starts without a listener, so one is attached here; without it,
                // card taps would reach no listener.
                MainActivity.adapter.setOnItemClickListener(listener);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companyList.size();
    }

    public class CompanyVH extends RecyclerView.ViewHolder {

        private TextView name;

        public CompanyVH(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_brands);
        }
    }

}
