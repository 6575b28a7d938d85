/*
 * Lists delivery persons with their name and mobile number in a RecyclerView. Tapping a row opens
 * DeliveryPersonOrderListActivity and passes that person's id and name as the extras
 * "DeliveryPersonId" and "DeliveryPersonName".
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.DeliveryPersonOrderListActivity;
import in.fenterio.chemist.Model.DeliveryPersonInfo;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class DeliveryPersonListAdapter extends RecyclerView.Adapter<DeliveryPersonListAdapter.DeliveryPersonVH> {
    private Activity activity;
    /**
     * The caller's list is kept as given, so changes to it show after the caller notifies the
     * adapter.
     */
    private ArrayList<DeliveryPersonInfo> info;
    public DeliveryPersonListAdapter(Activity activity, ArrayList<DeliveryPersonInfo> info) {
        this.activity = activity;
        this.info = info;
    }
    @Override
    public DeliveryPersonVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_delivery_person,viewGroup,false);
        return new DeliveryPersonVH(view);
    }
    @Override
    public void onBindViewHolder(DeliveryPersonVH h, final int i) {
        // Row text comes straight from the item at this position.
        h.personName.setText(info.get(i).getDeliveryPersonName());
        h.contact.setText(info.get(i).getMobileNo());
        // A new listener is set on every bind, replacing the one from the row's previous position.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DeliveryPersonOrderListActivity.class);
                // The id and name are read from the list when tapped, not when bound.
                intent.putExtra("DeliveryPersonId",info.get(i).getDelveryPersonId());
                intent.putExtra("DeliveryPersonName",info.get(i).getDeliveryPersonName());
                activity.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return info.size();
    }
    public class DeliveryPersonVH extends RecyclerView.ViewHolder{
        private TextView personName,contact;
        public DeliveryPersonVH(View itemView) {
            super(itemView);
            personName = itemView.findViewById(R.id.personName);
            contact = itemView.findViewById(R.id.contact);
        }
    }
}
