/*
 * Displays user credit transactions, one row per entry, in the recent_transactions layout. The
 * list passed to the constructor is kept by reference, so edits to it appear once the caller
 * notifies the adapter. Each bind fills the payment id, credit status, amount, date and
 * transaction id from the entry at that position.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.RecentCashResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class RecentCashAdapter extends RecyclerView.Adapter<RecentCashAdapter.Vh> {
    /**
     * The constructor replaces this empty starting list with its argument, so passing null makes
     * getItemCount throw NullPointerException.
     */
    List<RecentCashResponse.USERTRANSACTION>recentUsertransactions = new ArrayList<>();
    AppCompatActivity activity;

    public RecentCashAdapter(AppCompatActivity activity, List<RecentCashResponse.USERTRANSACTION>recentUsertransactions) {
        this.activity = activity;
        this.recentUsertransactions = recentUsertransactions;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.recent_transactions,viewGroup,false);
        return new Vh(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int pos) {
        // The payment id goes into the view named tvOrdId and the credit amount status into
        // tvStatus. The layout is shared with RecentTransactionsAdapter, so the view names follow
        // that adapter's order fields.
        holder.tvOrdId.setText(recentUsertransactions.get(pos).getPAYMENTID());
        holder.tvStatus.setText(recentUsertransactions.get(pos).getCREDITAMOUNTSTATUS());
        holder.tvAmount.setText(recentUsertransactions.get(pos).getTRANSACTIONAMOUNT());
        holder.Orderdate.setText(recentUsertransactions.get(pos).getTRANSACTIONDATE());
        holder.tvTransactionid.setText(recentUsertransactions.get(pos).getTRANSACTIONID());
    }

    @Override
    public int getItemCount() {
        // One row per transaction; an empty list shows no rows.
        return recentUsertransactions.size();
    }

    /**
     * Uses the same view ids as RecentTransactionsAdapter, since both inflate recent_transactions.
     */
    public class Vh extends RecyclerView.ViewHolder {
        TextView tvOrdId, tvStatus, tvAmount,Orderdate,tvTransactionid;
        public Vh(@NonNull View itemView) {
            super(itemView);
            tvOrdId = itemView.findViewById(R.id.tvOrdId);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            Orderdate = itemView.findViewById(R.id.Orderdate);
            tvTransactionid = itemView.findViewById(R.id.tvTransactionid);
        }
    }
}
