/*
 * Shows credit orders in a RecyclerView, each row giving an order id and its extended days, taken
 * by position from two parallel lists. The lists live in static fields that the constructor
 * overwrites. Every instance, and any code reading these fields, therefore sees the lists given to
 * the latest constructor call.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class creditexpiredadapter extends RecyclerView.Adapter<creditexpiredadapter.ViewHolder> {
    /**
     * Public and static: readable as creditexpiredadapter.credit_order_id without an instance, and
     * replaced by each new adapter.
     */
    public static ArrayList<String> credit_order_id = new ArrayList<>();
    public static ArrayList<String> credit_days = new ArrayList<>();
    public static ArrayList<String> credit_extended_days = new ArrayList<>();
    Context ctx;

    public creditexpiredadapter(Context context, ArrayList<String> creditextendeddays, ArrayList<String> creditorderid, ArrayList<String> creditdays) {
        ctx = context;
        this.credit_days = creditdays;
        this.credit_order_id = creditorderid;
        this.credit_extended_days = creditextendeddays;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.creditdaysitem, parent, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both lists are read at the same position, so credit_extended_days needs at least as many
        // entries as credit_order_id.
        holder.txtextendeddays.setText(credit_extended_days.get(position));
        holder.txtOrdId.setText(credit_order_id.get(position));

    }

    @Override
    public int getItemCount() {
        // The row count comes from the order-id list alone.
        return credit_order_id.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtOrdId,txtextendeddays;

        public ViewHolder(View convertView) {
            super(convertView);

            txtOrdId =  convertView.findViewById(R.id.txtOrdId);
            txtextendeddays=convertView.findViewById(R.id.txtextendeddaysitem);
        }
    }
}
