/*
 * Shows three parallel string lists (order code, date and quantity) as list rows, one row for each
 * index, with a cycling serial label. Entries are matched by position, and the row count comes
 * from the order code list.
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

public class ConnectedSalesPersonDetailsMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    /**
     * Parallel lists that getView reads at the same position.
     */
    ArrayList<String> alOrderCode, alDate, alQuantity;


    public ConnectedSalesPersonDetailsMyConnectionsAdapter(Context context, ArrayList<String> alOrderCode, ArrayList<String> alDate, ArrayList<String> alQuantity) {
        ctx = context;
        this.alOrderCode = alOrderCode;
        this.alDate = alDate;
        this.alQuantity = alQuantity;
    }

    @Override
    public int getCount() {
        // alDate and alQuantity need at least this many entries, or getView throws
        // IndexOutOfBoundsException when it reads them.
        return alOrderCode.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated only when no convertView is given, and every row is bound on each
        // call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_connected_chemist_details_adapter, null);
        }
            // There is no holder, so all four views are looked up again on every call, including
            // for recycled rows.
            TextView tvSrNo = (TextView) convertView.findViewById(R.id.tvSrNo);
            TextView tvOrderCode = (TextView) convertView.findViewById(R.id.tvOrderCode);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            TextView tvQuantity = (TextView) convertView.findViewById(R.id.tvQuantity);


            tvSrNo.setTextSize(15);
            tvSrNo.setTextColor(Color.BLACK);
            // Serial labels cycle from 1. to 4. For example, position 5 shows "2.".
            tvSrNo.setText((position % 4 + 1) + ".");

            tvOrderCode.setTextSize(15);
            tvOrderCode.setTextColor(Color.BLACK);
            // All three values come from the same index, which keeps a row's code, date and
            // quantity together.
            tvOrderCode.setText(alOrderCode.get(position));

            tvDate.setTextSize(15);
            tvDate.setTextColor(Color.BLACK);
            tvDate.setText(alDate.get(position));

            tvQuantity.setTextSize(15);
            tvQuantity.setTextColor(Color.BLACK);
            tvQuantity.setText(alQuantity.get(position));

        // A recycled view is returned with all four texts overwritten, so no earlier row's values
        // remain.
        return convertView;
    }
}
