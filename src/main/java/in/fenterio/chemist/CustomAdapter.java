/*
 * Shows a list of UserData in the platform's one-line list item, writing each row's text itself
 * rather than relying on ArrayAdapter's toString rendering.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the stored user messages (ShowMessagenew): "name : message".
 */
public class CustomAdapter extends ArrayAdapter<UserData> {

    public CustomAdapter(Context context, ArrayList<UserData> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed in; a recycled row just has its text
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        UserData u = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(u.getName() + " : " + u.getMessage());
        return convertView;
    }
}
