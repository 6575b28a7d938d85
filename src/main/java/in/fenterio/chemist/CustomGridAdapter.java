package in.fenterio.chemist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid cells of the registered devices the Controller holds (GridViewExample): one user name per
 * cell, in the Controller's order, so a cell's position is the index GridViewExample reads back.
 */
public class CustomGridAdapter extends BaseAdapter {

    private final Context context;
    private final Controller aController;

    public CustomGridAdapter(Context context, Controller aController) {
        this.context = context;
        this.aController = aController;
    }

    @Override
    public int getCount() {
        return aController.getUserDataSize();
    }

    @Override
    public Object getItem(int position) {
        return aController.getUserData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(aController.getUserData(position).getName());
        return convertView;
    }
}
