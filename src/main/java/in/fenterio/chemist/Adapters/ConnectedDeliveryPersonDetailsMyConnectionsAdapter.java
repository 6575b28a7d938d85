/*
 * Fills a ListView of order rows, each showing a serial number, order code, date and quantity
 * taken at the same index from three parallel lists. The row count comes from alOrderCode, so
 * alDate and alQuantity must hold at least as many entries, or getView throws
 * IndexOutOfBoundsException.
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

public class ConnectedDeliveryPersonDetailsMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alOrderCode, alDate, alQuantity;

    public ConnectedDeliveryPersonDetailsMyConnectionsAdapter(Context ctx, ArrayList<String> alOrderCode, ArrayList<String> alDate, ArrayList<String> alQuantity) {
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
    public Object getItem(int pos) {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // row data from the lists themselves.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vGroup) {

        // A view is inflated only when none is passed in. Rows are filled on every call, so a
        // recycled view shows the data of the current position.
        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the row root's layout parameters are not resolved against the
            // list, and the view is not attached here.
            view = layoutInflater.inflate(R.layout.listview_connected_chemist_details_adapter, null);
        }


            // Views are looked up on every call rather than cached, which also makes a recycled
            // view pick up the current row.
            TextView tvSrNo = view.findViewById(R.id.tvSrNo);
            TextView tvOrderCode = view.findViewById(R.id.tvOrderCode);
            TextView tvDate = view.findViewById(R.id.tvDate);
            TextView tvQuantity = view.findViewById(R.id.tvQuantity);

            tvSrNo.setTextSize(15);
            tvSrNo.setTextColor(Color.BLACK);
            // Serial labels are numbered from the position, so position 0 shows "1." and
            // position 5 shows "6.".
            tvSrNo.setText((pos + 1) + ".");

            tvOrderCode.setTextSize(15);
            tvOrderCode.setTextColor(Color.BLACK);
            tvOrderCode.setText(alOrderCode.get(pos));

            tvDate.setTextSize(15);
            tvDate.setTextColor(Color.BLACK);
            tvDate.setText(alDate.get(pos));

            tvQuantity.setTextSize(15);
            tvQuantity.setTextColor(Color.BLACK);
            tvQuantity.setText(alQuantity.get(pos));


        return view;
    }
}
