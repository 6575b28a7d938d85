/*
 * Fills a plain ListView with order summaries from six parallel string lists, one row per index.
 * Each row shows the chemist, the approval status, the order number, the quantity, and the
 * approval and delivery dates. Rows are recycled through the view tag, which carries a holder of
 * the looked-up TextViews, so a view is inflated only when the list has no spare one.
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

public class AllOrderSummaryMyOrderAdapter extends BaseAdapter {

    Context ctx;

    ViewHolder holder;

    ArrayList<String> alChemistName;
    ArrayList<String> alApproved;
    ArrayList<String> alOrderNo;
    ArrayList<String> alOrderQty;
    ArrayList<String> alDeliveryDate;
    ArrayList<String>alApprovedDate;


    /**
     * The lists are kept by reference and read by the same position, so they must line up entry
     * for entry.
     */
    public AllOrderSummaryMyOrderAdapter (Context mctx,ArrayList<String>alChemistName2,
                                         ArrayList<String>alApproved2,
                                          ArrayList<String>alApprovedDate2, ArrayList<String>alDeliveryDate2,
                                         ArrayList<String>alOrderNo2, ArrayList<String>alOrderQty2){
        ctx =mctx;
        alChemistName = alChemistName2;
        alApproved = alApproved2;
        alApprovedDate = alApprovedDate2;
        alOrderNo = alOrderNo2;
        alOrderQty = alOrderQty2;
        alDeliveryDate = alDeliveryDate2;

    }

    @Override
    public int getCount() {
        // The count comes only from the chemist-name list. Any other list that is shorter causes
        // an IndexOutOfBoundsException in getView at the missing position.
        return alChemistName.size();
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
        holder = null;
        // A null convertView means there is no view to recycle. The code inflates a new one and
        // tags it with a fresh holder before filling in the holder's views.
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater)ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.listview_all_order_summary_my_order_adapter, null);
            convertView.setTag(holder);

            holder.tvChemistName = convertView.findViewById(R.id.tvChemistName);
            holder.tvApproved = convertView.findViewById(R.id.tvApproved);
            holder.tvOrderNo = convertView.findViewById(R.id.tvOrderNo);
            holder.tvOrderQty = convertView.findViewById(R.id.tvOrderQty);
            holder.tvAppDate = convertView.findViewById(R.id.tvApprovedDate);
            holder.tvDelDate = convertView.findViewById(R.id.tvDeliveryDate);

        }
        else{
            // A recycled view already carries its holder in the tag, so the lookups are skipped.
            // Every field is rewritten below, so nothing from the earlier row remains.
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvChemistName.setTextSize(18);
        holder.tvChemistName.setTextColor(Color.BLACK);
        holder.tvChemistName.setText(alChemistName.get(position));

        holder.tvApproved.setTextSize(12);
        holder.tvApproved.setTextColor(Color.parseColor("#A00000"));
        holder.tvApproved.setText(alApproved.get(position));

        holder.tvOrderNo.setTextSize(12);
        holder.tvOrderNo.setTextColor(Color.BLACK);
        holder.tvOrderNo.setText(alOrderNo.get(position));

        holder.tvOrderQty.setTextSize(12);
        holder.tvOrderQty.setTextColor(Color.BLACK);
        holder.tvOrderQty.setText(alOrderQty.get(position));

        holder.tvAppDate.setTextSize(12);
        holder.tvAppDate.setTextColor(Color.BLACK);
        holder.tvAppDate.setText(alApprovedDate.get(position));

        holder.tvDelDate.setTextSize(12);
        holder.tvDelDate.setTextColor(Color.BLACK);
        holder.tvDelDate.setText(alDeliveryDate.get(position));

        return convertView;
    }

    static class ViewHolder {
        TextView tvChemistName;
        TextView tvApproved;
        TextView tvOrderNo;
        TextView tvOrderQty;
        TextView tvAppDate;
        TextView tvDelDate;
    }
}
