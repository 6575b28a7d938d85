package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.CompanyData;
import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * Company filter of the product lists (chemist search, stockist order, stock update). The row of
 * the company now selected is highlighted; a tap hands that company's id to the host.
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyVH> {

    public interface onItemSelected {
        void onItemSelected(String itemID);
    }

    private final Context context;
    private final ArrayList<CompanyData> companyList;
    private final String selectedId;
    private onItemSelected listener;

    public CompanyAdapter(Context context, ArrayList<CompanyData> companyList, String selectedId) {
        this.context = context;
        this.companyList = companyList == null ? new ArrayList<CompanyData>() : companyList;
        this.selectedId = selectedId == null ? "" : selectedId;
    }

    public void setonItemClickListener(onItemSelected listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CompanyVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CompanyVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itembrandsadapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyVH holder, int position) {
        final CompanyData company = companyList.get(position);
        holder.name.setText(company.getCompanyName());
        if (selectedId.equalsIgnoreCase(company.getCompanyId())) {
            holder.name.setTextColor(context.getResources().getColor(R.color.floatingbutton));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.darkGrey));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(company.getCompanyId());
                }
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
