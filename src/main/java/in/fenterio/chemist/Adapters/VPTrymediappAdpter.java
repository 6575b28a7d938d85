/*
 * Shows a swipeable set of product cards, one page per Trymediapp_model in the list given to the
 * constructor. instantiateItem inflates a card, fills its text from the model at that position,
 * and starts an asynchronous Picasso load for the product image through callimage. It also makes
 * the image open ImageviewActivity with the same URL. The inflated View is itself the page key,
 * which isViewFromObject and destroyItem depend on.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Activity.ImageviewActivity;
import in.fenterio.chemist.Model.Trymediapp_model;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class VPTrymediappAdpter extends PagerAdapter {
    private Context context;
    /**
     * The initializer is replaced by the constructor argument, so the page count follows the list
     * the caller passes in.
     */
    private ArrayList<Trymediapp_model> list = new ArrayList<>();
    private LayoutInflater inflater;

    public VPTrymediappAdpter( Context context,ArrayList<Trymediapp_model> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page View itself as its
        // key object.
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        inflater = LayoutInflater.from(context);
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        view = inflater.inflate(R.layout.card_trymediapp, container, false);

// init variables
        ImageView iv_productimage = (ImageView) view.findViewById(R.id.iv_productimage);
        TextView tv_product = (TextView) view.findViewById(R.id.tv_product);
        TextView tv_compo = (TextView) view.findViewById(R.id.tv_compo);
        TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
        TextView tv_pack = (TextView) view.findViewById(R.id.tv_pack);
        TextView tv_ptr = (TextView) view.findViewById(R.id.tv_ptr);
        TextView tv_mrp = (TextView) view.findViewById(R.id.tv_mrp);
        final ProgressBar progress_image = (ProgressBar) view.findViewById(R.id.progress_img);
        // Visible from the start; callimage hides it once Picasso reports success or failure, so
        // it does not stay up after a failed load.
        progress_image.setVisibility(View.VISIBLE);


        // set values
        callimage(list.get(position).getProduct_image(), iv_productimage, progress_image);
        tv_product.setText(list.get(position).getProduct_name());
        tv_compo.setText(list.get(position).getPROD_COMPOSITION());
        tv_category.setText(list.get(position).getCATEGORY());
        tv_ptr.setText(list.get(position).getPTR());
        tv_mrp.setText(list.get(position).getMSP());
        tv_pack.setText(list.get(position).getpack());

        iv_productimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start new activity
                Intent intent_imageview = new Intent(context, ImageviewActivity.class);
                // position is captured per page, so each card opens the image URL of its own
                // model.
                intent_imageview.putExtra("imageUrl", list.get(position).getProduct_image());
                context.startActivity(intent_imageview);
            }
        });

        // The page has to be in the container before it is returned, since the returned View
        // doubles as the key.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same View that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }

    /**
     * Loads the image asynchronously; the placeholder drawable shows until the load finishes, and
     * both callback branches hide the progress bar, so it ends the same way whether or not the URL
     * loads.
     */
    private void callimage(String image_url_path, ImageView img_brochure, final ProgressBar progress_image) {

        Picasso.get()
                .load(image_url_path)
                .placeholder(R.drawable.tour_bg)
                .into(img_brochure, new Callback() {
                    @Override
                    public void onSuccess() {
                        progress_image.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progress_image.setVisibility(View.GONE);
                    }
                });


    }
}
