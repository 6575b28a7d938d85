/*
 * Shows one row per product in the static list ProductDetailsUpdate.selectedProdInfo, which the
 * adapter reads directly instead of taking a list in its constructor. Each bind uses the adapter
 * position to find one entry and fills a name, a description and four editable price and tax
 * fields from it. The row count is read from the same list on every call, so code that changes the
 * list must notify the adapter for the rows to stay in step.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.ProductDetailsUpdate;
import in.fenterio.chemist.R;

public class PreviewListAdapter extends RecyclerView.Adapter<PreviewListAdapter.PrevVH> {
    private AppCompatActivity activity;


    public PreviewListAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public PrevVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_preview_list, parent, false);
        return new PrevVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrevVH holder, final int position) {
        // The position is stored as both id and tag on each editable field and on the delete icon.
        // It is rewritten on every bind because a recycled holder still carries the values of the
        // row it last showed.
        holder.ptr.setId(position);
        holder.ptr.setTag(position);
        holder.pts.setId(position);
        holder.pts.setTag(position);
        holder.mrp.setId(position);
        holder.mrp.setTag(position);
        holder.tax.setId(position);
        holder.tax.setTag(position);
        holder.delete.setId(position);
        holder.delete.setTag(position);
        // All six views are filled from the same entry; for example, position 2 fills every field
        // from the third product in the list.
        holder.prodName.setText(ProductDetailsUpdate.selectedProdInfo.get(position).getProductName());
        holder.prodDesc.setText(ProductDetailsUpdate.selectedProdInfo.get(position).getProdDesc());
        holder.ptr.setText(ProductDetailsUpdate.selectedProdInfo.get(position).getPtr());
        holder.mrp.setText(ProductDetailsUpdate.selectedProdInfo.get(position).getMrp());
        holder.pts.setText(ProductDetailsUpdate.selectedProdInfo.get(position).getPts());
        holder.tax.setText(ProductDetailsUpdate.selectedProdInfo.get(position).getTaxValue());

    }

    @Override
    public int getItemCount() {
        // This reads the shared static list live, so the row count is whatever size that list has
        // when the RecyclerView asks.
        return ProductDetailsUpdate.selectedProdInfo.size();
    }

    /**
     * Finds each child view once when the holder is created, so binds only set text; the icon
     * stored as delete is the view with id iv_pdtimg.
     */
    public class PrevVH extends RecyclerView.ViewHolder {
        private TextView prodName, prodDesc;
        private EditText ptr, mrp, tax, pts;
        private ImageView delete;

        public PrevVH(@NonNull View itemView) {
            super(itemView);
            prodName = itemView.findViewById(R.id.tv_pdtname);
            prodDesc = itemView.findViewById(R.id.tv_pdtdesc);
            mrp = itemView.findViewById(R.id.tv_mrp);
            ptr = itemView.findViewById(R.id.tv_ptr);
            pts = itemView.findViewById(R.id.tv_pts);
            tax = itemView.findViewById(R.id.tv_tax);
            delete = itemView.findViewById(R.id.iv_pdtimg);
        }
    }
}
