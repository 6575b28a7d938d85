/*
 * For each position, reuses the recycled row or inflates the row layout the host passed, then
 * fills its icon and title from the ObjectDrawerItem at that index of the given array.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.fenterio.chemist.Activity.ObjectDrawerItem;
import in.fenterio.chemist.R;

/**
 * Binds the drawer entries (icon and title) into the row layout the host passes.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

    Context mContext;
    int layoutResourceId;
    ObjectDrawerItem[] data;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ObjectDrawerItem[] data) {
        super(mContext, layoutResourceId, data);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both its icon and its title are set again below, so
        // nothing from its previous position remains.
        View listItem = convertView;
        if (listItem == null) {
            // The inflater comes from the context cast to Activity, so this adapter works only
            // with an Activity context; any other Context fails with ClassCastException on the
            // first inflate.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            listItem = inflater.inflate(layoutResourceId, parent, false);
        }
        ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageView);
        TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);
        // Reads from the array passed to the constructor, the same one handed to ArrayAdapter, so
        // positions match.
        ObjectDrawerItem folder = data[position];
        imageViewIcon.setImageResource(folder.icon);
        textViewName.setText(folder.name);
        return listItem;
    }
}
