/*
 * Displays payment details, one row per entry, in the same recent_transactions layout the credit
 * transaction adapter uses. Each bind fills the order id, status, total amount, payment date and
 * transaction id from the entry at that position of the list given to the constructor.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.PaymentMainResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class RecentTransactionsAdapter extends RecyclerView.Adapter<RecentTransactionsAdapter.VH> {
    /**
     * This starting empty list is replaced by the constructor's argument, which is kept by
     * reference rather than copied.
     */
    List<PaymentMainResponse.PAYMENTDETAIL>paymentdetailList = new ArrayList<>();
    AppCompatActivity activity;

    public RecentTransactionsAdapter(AppCompatActivity activity, List<PaymentMainResponse.PAYMENTDETAIL> paymentdetailList) {
        this.activity = activity;
        this.paymentdetailList = paymentdetailList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.recent_transactions,viewGroup,false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int pos) {
        // Each of the five getters reads the same entry at pos, so one row always shows one
        // payment.
        holder.tvOrdId.setText(paymentdetailList.get(pos).getORDERID());
        holder.tvStatus.setText(paymentdetailList.get(pos).getSTATUS());
        holder.tvAmount.setText(paymentdetailList.get(pos).getTOTALAMOUNT());
        holder.Orderdate.setText(paymentdetailList.get(pos).getPAYMENTDATE());
        holder.tvTransactionid.setText(paymentdetailList.get(pos).getTRANSACTIONID());
    }

    @Override
    public int getItemCount() {
        // The count follows the list's live size, so changes to it need a notify call before the
        // rows match.
        return paymentdetailList.size();
    }

    /**
     * Finds the five text views once per holder so each bind only sets text.
     */
    public class VH extends RecyclerView.ViewHolder {
        TextView tvOrdId, tvStatus, tvAmount,Orderdate,tvTransactionid;
        public VH(@NonNull View itemView) {
            super(itemView);
            tvOrdId = itemView.findViewById(R.id.tvOrdId);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            Orderdate = itemView.findViewById(R.id.Orderdate);
            tvTransactionid = itemView.findViewById(R.id.tvTransactionid);
        }
    }
}
