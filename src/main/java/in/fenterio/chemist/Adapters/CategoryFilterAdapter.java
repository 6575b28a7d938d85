package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.CategoryData;
import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * Category filter of the product lists (chemist search, stockist order, stock update). The row of
 * the category now selected is highlighted; a tap hands that category's id to the host.
 */
public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.CategoryVH> {

    public interface OnCategorySelectedListener {
        void onCategorySelected(String itemID);
    }

    private final Context context;
    private final ArrayList<CategoryData> categoryList;
    private final String selectedId;
    private OnCategorySelectedListener listener;

    public CategoryFilterAdapter(Context context, ArrayList<CategoryData> categoryList, String selectedId) {
        this.context = context;
        this.categoryList = categoryList == null ? new ArrayList<CategoryData>() : categoryList;
        this.selectedId = selectedId == null ? "" : selectedId;
    }

    public void setonItemClickListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CategoryVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itembrandsadapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryVH holder, int position) {
        final CategoryData category = categoryList.get(position);
        holder.name.setText(category.getCategoryName());
        if (selectedId.equalsIgnoreCase(category.getCategoryId())) {
            holder.name.setTextColor(context.getResources().getColor(R.color.floatingbutton));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.darkGrey));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCategorySelected(category.getCategoryId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CategoryVH extends RecyclerView.ViewHolder {

        private TextView name;

        public CategoryVH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_brands);
        }
    }
}
