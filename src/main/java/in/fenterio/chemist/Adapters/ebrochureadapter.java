/*
 * Shows a RecyclerView of product cards built from parallel string lists indexed by position, so a
 * row's image URL, name, description, MRP and PTR all come from the same index. getItemCount uses
 * only arrayimageurl, so every other list the card reads must be at least as long. Each bind
 * starts an asynchronous Picasso image load into the card's ImageView and sets the text views from
 * the lists.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ebrochureadapter extends RecyclerView.Adapter<ebrochureadapter.ViewHolder> {
    Context ctx;
    /**
     * Holds the most recently inflated card; each onCreateViewHolder call overwrites it.
     */
    View convertView;
    ArrayList<String> arrayimageurl = new ArrayList<>();
    ArrayList<String> arrayPTS = new ArrayList<>();
    ArrayList<String> arrayPTR = new ArrayList<>();
    ArrayList<String> arraySCHEME = new ArrayList<>();
    ArrayList<String> arrayPROD_COMPOSITION = new ArrayList<>();
    ArrayList<String> arrayPRODUCT_NAME = new ArrayList<>();
    ArrayList<String> arrayPRODUCT_DESCRIPTION = new ArrayList<>();
    ArrayList<String> arrayMRp = new ArrayList<>();



    /**
     * The lists are kept by reference, so later changes to them appear once the adapter is
     * notified.
     */
    public ebrochureadapter(Context ctx,ArrayList<String> arrayimageurl, ArrayList<String> arrayPTS, ArrayList<String> arrayPTR, ArrayList<String> arrayMRp
            , ArrayList<String> arrayPROD_COMPOSITION ,ArrayList<String> arrayPRODUCT_DESCRIPTION ,

            ArrayList<String> arrayPRODUCT_NAME) {
        this.ctx = ctx;
        this.arrayimageurl = arrayimageurl;
        this.arrayPTS = arrayPTS;
        this.arrayPTR = arrayPTR;
        this.arraySCHEME = arraySCHEME;
        this.arrayPROD_COMPOSITION = arrayPROD_COMPOSITION;
        this.arrayPRODUCT_NAME = arrayPRODUCT_NAME;
        this.arrayPRODUCT_DESCRIPTION = arrayPRODUCT_DESCRIPTION;
        this.arrayMRp = arrayMRp;



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.card_trymediapp, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Picasso loads asynchronously. When a recycled card's ImageView is given a new request,
        // Picasso drops the earlier one, so the card does not end up showing an older row's image.
        callimage(arrayimageurl.get(position), holder.img_brochure);
        // These lists are indexed by the same position as arrayimageurl; a shorter list throws
        // IndexOutOfBoundsException.
        holder.tv_pname.setText(arrayPRODUCT_NAME.get(position));
        holder.tv_desc.setText(arrayPRODUCT_DESCRIPTION.get(position));
        holder.tv_mrp.setText(arrayMRp.get(position));
        holder.tv_ptr.setText(arrayPTR.get(position));
    }


    @Override
    public int getItemCount() {
        return arrayimageurl.size();
    }

    /**
     * Both callbacks are empty, so success or failure triggers nothing beyond Picasso's own
     * handling of the ImageView.
     */
    private void callimage(String imageurl, ImageView ivproductimage) {
        Picasso.get().load(imageurl).into(ivproductimage, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_brochure;
        TextView tv_pname,tv_desc,tv_category,tv_pack,tv_ptr,tv_mrp;
        /**
         * The image view is found on convertView and the texts on itemView, which the super call
         * sets to that same view.
         */
        public ViewHolder(@NonNull View convertView) {
            super(convertView);
            img_brochure = (ImageView)convertView.findViewById(R.id.iv_productimage);
            tv_pname = (TextView)itemView.findViewById(R.id.tv_product);
            tv_desc = (TextView)itemView.findViewById(R.id.tv_compo);
            tv_category = (TextView)itemView.findViewById(R.id.tv_category);
            tv_pack = (TextView)itemView.findViewById(R.id.tv_pack);
            tv_ptr = (TextView)itemView.findViewById(R.id.tv_ptr);
            tv_mrp = (TextView)itemView.findViewById(R.id.tv_mrp);

        }
    }
}
