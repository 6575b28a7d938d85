/*
 * Feeds a spinner with one icon per entry of the int resource array. Each dropdown or selected
 * view is a newly inflated custom_spinner_items layout whose ImageView gets the drawable at that
 * index.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import in.fenterio.chemist.R;

public class Wallet_Spinner_Adapter extends BaseAdapter {
    Context context;
    int[] bannerflags;
    String[] bannerNames;
    LayoutInflater inflter;
    String totalofferpoint = "";



    public Wallet_Spinner_Adapter(Context applicationContext, int[] flags, String[] countryNames, String totalofferpoint) {
        this.context = applicationContext;
        this.bannerflags = flags;
        this.bannerNames = countryNames;
        this.totalofferpoint = totalofferpoint;
        inflter = (LayoutInflater.from(applicationContext));

    }

    @Override
    public int getCount() {
        // The item count comes from the icon array alone, so the other constructor arguments do
        // not limit it.
        return bannerflags.length;
    }

    @Override
    public Object getItem(int i) {
        // No backing object exists per position; callers reading the selected item get null and
        // must work from the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new view on every call instead of reusing the view passed in.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        icon.setImageResource(bannerflags[i]);
        return view;
    }
}
