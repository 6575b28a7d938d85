/*
 * Fills a ListView with one row per order, showing a serial number, order code, date and quantity.
 * It takes the rows from three lists aligned by index.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedChemistDetailsMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    /**
     * Row count comes from alOrderCode, so alDate and alQuantity must be at least as long.
     */
    ArrayList<String> alOrderCode;
    ArrayList<String> alDate;
    ArrayList<String> alQuantity;

    public ConnectedChemistDetailsMyConnectionsAdapter(Context ctx, ArrayList<String> alOrderCode, ArrayList<String> alDate, ArrayList<String> alQuantity) {
        this.ctx = ctx;
        this.alOrderCode = alOrderCode;
        this.alDate = alDate;
        this.alQuantity = alQuantity;
    }

    @Override
    public int getCount() {
        return alOrderCode.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object for any row, so callers get row data only from the lists passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is passed in; its text is set for every
        // position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout's root layout_ attributes are not applied
            // here.
            convertView = inflater.inflate(R.layout.listview_connected_chemist_details_adapter, null);
        }

            TextView tvSrNo = (TextView) convertView.findViewById(R.id.tvSrNo);
            TextView tvOrderCode = (TextView) convertView.findViewById(R.id.tvOrderCode);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            TextView tvQuantity = (TextView) convertView.findViewById(R.id.tvQuantity);

            // Size and colour are set again on every call, so recycled views always look the same.
            tvSrNo.setTextSize(15);
            tvSrNo.setTextColor(Color.BLACK);
            // Rows are labelled by position, so position 0 shows "1.".
            tvSrNo.setText((position + 1) + ".");

            tvOrderCode.setTextSize(15);
            tvOrderCode.setTextColor(Color.BLACK);
            tvOrderCode.setText(alOrderCode.get(position));

            tvDate.setTextSize(15);
            tvDate.setTextColor(Color.BLACK);
            tvDate.setText(alDate.get(position));

            tvQuantity.setTextSize(15);
            tvQuantity.setTextColor(Color.BLACK);
            tvQuantity.setText(alQuantity.get(position));
        return convertView;
    }
}
