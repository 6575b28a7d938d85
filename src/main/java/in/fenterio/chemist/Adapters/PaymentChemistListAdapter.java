/*
 * Lists chemists with their payment details: name, status, total amount, balance amount and UPI
 * id. Tapping a row opens PendingPaymentActivity for that chemist, passing the adapter's type and
 * that entry's org id, while the current activity stays open underneath.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.PendingPaymentActivity;
import in.fenterio.chemist.Model.PaymentChemistListResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentChemistListAdapter extends RecyclerView.Adapter<PaymentChemistListAdapter.Vh> {
    Activity activity;
    /**
     * Replaced by the constructor's list, which is kept by reference; bound values are shown as
     * received, with nothing computed or checked in the adapter.
     */
    List<PaymentChemistListResponse.PAYMENTDETAIL> historyResponses = new ArrayList<>();
    String type;

    public PaymentChemistListAdapter(Activity activity, List<PaymentChemistListResponse.PAYMENTDETAIL> historyResponses, String type) {
        this.activity = activity;
        this.historyResponses = historyResponses;
        this.type = type;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_chemistlistadapter, parent, false);
        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, final int pos) {
        holder.tvname.setText(historyResponses.get(pos).getNAME());

        holder.tvStatus.setText(historyResponses.get(pos).getSTATUS());
        holder.tvtotalAmount.setText(historyResponses.get(pos).getTOTALAMOUNT());
        holder.tvbalanceamt.setText(historyResponses.get(pos).getBALANCEAMOUNT());
        holder.tvupiid.setText(historyResponses.get(pos).getUPIID());

        // The listener uses pos, fixed at bind time, to pick the org id; type is the same for
        // every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PendingPaymentActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("orgid",historyResponses.get(pos).getORGID());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyResponses.size();
    }

    /**
     * Looks up the five text views and the card once per inflated row.
     */
    public class Vh extends RecyclerView.ViewHolder {
        TextView tvname, tvStatus, tvbalanceamt, tvtotalAmount, tvupiid;
        CardView cvmain;


        public Vh(View itemView) {
            super(itemView);

            tvupiid = itemView.findViewById(R.id.tvupiid);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvbalanceamt = itemView.findViewById(R.id.tvbalanceamt);
            tvtotalAmount = itemView.findViewById(R.id.tvtotalAmount);
            tvname = itemView.findViewById(R.id.tvname);
            cvmain = itemView.findViewById(R.id.cvmain);
        }
    }
}
