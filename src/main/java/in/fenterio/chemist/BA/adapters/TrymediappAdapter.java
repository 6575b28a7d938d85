/*
 * Shows a list of products, each row with an image, a name and a description, read by position
 * from the list given to the constructor. Rows have no click handling, so the adapter only
 * displays data.
 */
package in.fenterio.chemist.BA.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.models.Trymediapp_model;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class TrymediappAdapter extends RecyclerView.Adapter<TrymediappAdapter.MyViewHolder> {

    /**
     * It is public and kept by reference, so outside code may change it directly and must then
     * call a notify method so the RecyclerView redraws.
     */
    public ArrayList<Trymediapp_model> product_data = new ArrayList<>();
    AppCompatActivity activity;

    public TrymediappAdapter(ArrayList<Trymediapp_model> product_data, AppCompatActivity activity) {
        this.product_data = product_data;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_trymediapp,parent,false);
        return new TrymediappAdapter.MyViewHolder(itemview);    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model's image value is passed to setImageResource, so it must hold a drawable
        // resource id rather than a path or URL.
        holder.iv_product.setImageResource(product_data.get(position).getProduct_image());
        holder.tv_pname.setText(product_data.get(position).getProduct_name());
        holder.tv_desc.setText(product_data.get(position).getProduct_desc());
    }
    @Override
    public int getItemCount() {
        return product_data.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_product;
        TextView tv_pname, tv_desc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The casts assume card_trymediapp holds these ids with matching view types, otherwise
            // a row fails when it is bound.
            iv_product = (ImageView)itemView.findViewById(R.id.iv_productimage);
            tv_pname = (TextView)itemView.findViewById(R.id.tv_product);
            tv_desc = (TextView)itemView.findViewById(R.id.tv_compo);
        }
    }

}
