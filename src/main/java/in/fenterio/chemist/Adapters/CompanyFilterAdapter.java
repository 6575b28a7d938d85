package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.ManufactureInfo;
import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * Company (manufacturer) picker of the stockist's product screens. The row whose MANUFCTR_ID is
 * the current selection is highlighted; a tap hands that id to the host.
 */
public class CompanyFilterAdapter extends RecyclerView.Adapter<CompanyFilterAdapter.CompanyVH> {

    public interface onItemSelected {
        void onItemSelected(String companyId);
    }

    private final Context context;
    private final ArrayList<ManufactureInfo> companyList;
    private final String selectedId;
    private onItemSelected listener;

    public CompanyFilterAdapter(Context context, ArrayList<ManufactureInfo> companyList, String selectedId) {
        this.context = context;
        this.companyList = companyList == null ? new ArrayList<ManufactureInfo>() : companyList;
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
        final ManufactureInfo company = companyList.get(position);
        holder.name.setText(company.getCOMPANYNAME());
        if (selectedId.equalsIgnoreCase(company.getMANUFCTRID())) {
            holder.name.setTextColor(context.getResources().getColor(R.color.floatingbutton));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.darkGrey));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(company.getMANUFCTRID());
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
