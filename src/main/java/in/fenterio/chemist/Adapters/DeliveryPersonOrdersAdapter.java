/*
 * Lists one delivery person's orders in a RecyclerView, each row showing the order id and creation
 * date. The person's id and name given to the constructor are passed on, together with the tapped
 * order's id, to DeliveryOrderDetailsActivity.
 */
package in.fenterio.chemist.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.DeliveryOrderDetailsActivity;
import in.fenterio.chemist.Model.DeliveryOrderListResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class DeliveryPersonOrdersAdapter extends RecyclerView.Adapter<DeliveryPersonOrdersAdapter.DeliveryPersonVh> {
    private AppCompatActivity activity;
    private ArrayList<DeliveryOrderListResponse.DeliveryOrderListData> data;
    /**
     * The same for every row; they are only passed on to the details screen.
     */
    private String PersonId,DeliveryPersonName;

    public DeliveryPersonOrdersAdapter(AppCompatActivity activity, ArrayList<DeliveryOrderListResponse.DeliveryOrderListData> data, String PersonId , String DeliveryPersonName) {
        this.activity = activity;
        this.data = data;
        this.PersonId = PersonId;
        this.DeliveryPersonName = DeliveryPersonName;
    }

    @Override
    public DeliveryPersonVh onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached, so RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_delivery_order_list, viewGroup, false);
        return new DeliveryPersonVh(view);
    }

    @Override
    public void onBindViewHolder(DeliveryPersonVh h, final int i) {
        h.OrderId.setText(data.get(i).getOrderId());
        h.date.setText(data.get(i).getCreateDate());
        // A new listener is set on every bind, replacing the one from the row's previous position.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,DeliveryOrderDetailsActivity.class);
                // The extras are "PersonId", "DeliveryPersonName" and "OrderId".
                intent.putExtra("PersonId",PersonId);
                intent.putExtra("DeliveryPersonName",DeliveryPersonName);
                // The order id is read from the list when tapped, not when bound.
                intent.putExtra("OrderId",data.get(i).getOrderId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor.
        return data.size();
    }

    public class DeliveryPersonVh extends RecyclerView.ViewHolder{
       private TextView OrderId,date;
        public DeliveryPersonVh(View itemView) {
            super(itemView);
            OrderId = itemView.findViewById(R.id.orderId);
            date = itemView.findViewById(R.id.date);
        }
    }
}
