/*
 * Shows offer images in a grid, loading each URL with Picasso. The image whose position matches
 * Popup_Activity.selectedofferposition is highlighted. Successful loads are counted in storesize;
 * the count hides the shared progress bar once the visible cells have loaded and sets
 * Popup_Activity.lastImageLoaded once it reaches the list size. Tapping an image stores its
 * position in that static field and redraws every row, so only the tapped one keeps the highlight.
 */
package in.fenterio.chemist.Adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Model.FIRSTPOPUPIMGE;
import in.fenterio.chemist.Popup_Activity;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferVH> {

    private ArrayList<String> imagePath;
    private List<FIRSTPOPUPIMGE> lst_firstpopupimage = new ArrayList<>();
    private String classname="";
    private AppCompatActivity acty;
    ProgressBar progress_img;
    private GridLayoutManager gridLayoutManager;
    /**
     * Gets one entry per successful load, including repeat binds of the same position, so it
     * counts loads rather than distinct images.
     */
    ArrayList<String> storesize = new ArrayList<>();

    public OfferAdapter(AppCompatActivity popup_activity, List<FIRSTPOPUPIMGE> lst_firstpopupimage, String preference, ProgressBar progress_img, GridLayoutManager gridLayoutManager) {
        this.acty = popup_activity;
        this.lst_firstpopupimage = lst_firstpopupimage;
        this.classname = preference;
        this.progress_img = progress_img;
        this.gridLayoutManager = gridLayoutManager;
        storesize.clear();
    }


    @Override
    public OfferVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popupitem_recyclerview, viewGroup, false);
        OfferVH holder = new OfferVH(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OfferVH holder, final int position) {

        Picasso.get().load(lst_firstpopupimage.get(position).getuRL()).into(holder.image, new Callback() {
            @Override
            public void onSuccess() {

                storesize.add(String.valueOf(position));
                // Read when the callback runs, so it reflects the grid as scrolled at the moment
                // the image arrives.
                int lastvisibleposition = gridLayoutManager.findLastVisibleItemPosition();
                // The spinner hides once the success count reaches the zero-based last visible
                // index plus one. For example, a last visible index of 5 hides it after 6 loads.
                if (storesize.size() >= lastvisibleposition + 1) {
                    progress_img.setVisibility(View.GONE);
                }
                // Flags the last image once successes reach the list size, e.g. after 8 of 8
                // images.
                if(storesize.size() >= lst_firstpopupimage.size()){
                    Popup_Activity.lastImageLoaded = true;
                }
            }

            @Override
            public void onError(Exception e) {
                // Any failed load hides the spinner, even if other images are still loading.
                progress_img.setVisibility(View.GONE);
                // The toast is guarded so that a failure while showing it is only logged.
                try {
                    Toast.makeText(acty.getApplicationContext(),"something went wrong",Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding every row is what clears the highlight from the previously chosen
                // image.
                Popup_Activity.selectedofferposition = position;
                notifyDataSetChanged();
            }
        });

        // The background is set or cleared on every bind, because recycled holders would otherwise
        // keep a highlight from an earlier position.
        if(Popup_Activity.selectedofferposition == (position)){
            Drawable image = acty.getResources().getDrawable(R.drawable.highlight);
            holder.RTlayout.setBackground(image);
        }else {
            holder.RTlayout.setBackground(null);
        }


    }

    @Override
    public int getItemCount() {
        return lst_firstpopupimage.size();
    }

    /**
     * Caches the image view and its wrapping layout. Taps are handled by the listener set in
     * onBindViewHolder.
     */
    public class OfferVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        RelativeLayout RTlayout;

        public OfferVH(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            RTlayout = (RelativeLayout)  itemView.findViewById(R.id.RTlayout);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
