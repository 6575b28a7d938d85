/*
 * Binds a patient's order list to cards showing order id, date, patient name, pickup or delivery
 * method and, for some orders, payment status. Tapping a card opens PatientOrderDetails for that
 * order, passing the Type given to the constructor, and finishes the current activity.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.PatientOrderDetails;
import in.fenterio.chemist.Model.PatientOrderList;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class PatientOrderRecycler extends RecyclerView.Adapter<PatientOrderRecycler.PatientOrderVH> {

    private Activity activity;
    private ArrayList<PatientOrderList> orderLists;
    private String Type;

    public PatientOrderRecycler(Activity activity, ArrayList<PatientOrderList> orderLists, String Type) {
        this.activity = activity;
        this.orderLists = orderLists;
        this.Type = Type;
    }

    @NonNull
    @Override
    public PatientOrderVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pending_stoc_recy, viewGroup, false);
        return new PatientOrderVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatientOrderVH h, final int i) {
        h.orderId.setText(orderLists.get(i).getOrderId());
        h.date.setText(orderLists.get(i).getOrderDate());
        h.shopname.setText(orderLists.get(i).getPatientName());

        // The match is exact and case-sensitive, and getOrdmethod must not be null. Only "PICKUP"
        // shows the time slot; any other value shows "Delivery" and empties the slot so a recycled
        // holder keeps no old time.
        if (orderLists.get(i).getOrdmethod().equals("PICKUP")) {
            h.OrderType.setText("Pick up :");
            h.time_slot.setText(orderLists.get(i).getTimeslot());
        } else {
            h.OrderType.setText("Delivery");
            h.time_slot.setText("");
        }

        // Payment status is shown only when getIsProduct is non-null, and getPayment_status must
        // then be non-null too.
        if (orderLists.get(i).getIsProduct() != null) {
            h.tvStatus.setVisibility(View.VISIBLE);

            // Only "PENDING" is shown in red; any other value, whatever it says, is shown as PAID
            // in green.
            if (orderLists.get(i).getPayment_status().equals("PENDING")) {
                h.tvStatus.setText("PAYMENT : PENDING");
                h.tvStatus.setTextColor(activity.getResources().getColor(R.color.colorRed));
            } else {
                h.tvStatus.setText("PAYMENT : PAID");
                h.tvStatus.setTextColor(activity.getResources().getColor(R.color.colorGreen));
            }
        } else {
            h.tvStatus.setVisibility(View.GONE);
        }

        // The listener reads the order at the bound position i when clicked.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PatientOrderDetails.class);
                intent.putExtra("Type",Type);
                intent.putExtra("OrderId", orderLists.get(i).getOrderId());
                activity.startActivity(intent);
                // Finishing means that going back from the details screen does not return to this
                // list.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderLists.size();
    }

    /**
     * Holds the six text views found once per inflated row.
     */
    public class PatientOrderVH extends RecyclerView.ViewHolder {

        private TextView orderId, date, shopname, tvStatus, OrderType, time_slot;

        public PatientOrderVH(View v) {
            super(v);
            orderId = v.findViewById(R.id.tvOrdId);
            date = v.findViewById(R.id.Orderdate);
            shopname = v.findViewById(R.id.tvShopname);
            tvStatus = v.findViewById(R.id.tvStatus);
            OrderType = v.findViewById(R.id.OrderType);
            time_slot = v.findViewById(R.id.time_slot);
        }

    }
}
