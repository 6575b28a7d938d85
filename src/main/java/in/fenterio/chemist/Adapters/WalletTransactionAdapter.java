/*
 * Binds a list of WalletTransactionData to RecyclerView rows, each showing an id, a date and
 * redeemed details in three TextViews looked up once per ViewHolder. The adapter keeps the
 * caller's list by reference, so getItemCount always reports its current size.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.WalletTransactionData;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class WalletTransactionAdapter extends RecyclerView.Adapter<WalletTransactionAdapter.ViewHolder> {

    private AppCompatActivity activity;
    private ArrayList<WalletTransactionData> transactionData;

    public WalletTransactionAdapter(AppCompatActivity activity, ArrayList<WalletTransactionData> transactionData) {
        this.activity = activity;
        this.transactionData = transactionData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item view is not attached here; the RecyclerView
        // attaches it when it places the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wallet_transactions, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind reads the item again by position and overwrites all three fields, so a reused
        // holder keeps nothing from its previous row.
        holder.id.setText(transactionData.get(position).getId());
        holder.date.setText(transactionData.get(position).getDate());
        holder.details.setText(transactionData.get(position).getRedeemedDetails());
    }

    @Override
    public int getItemCount() {
        return transactionData.size();
    }

    /**
     * Its three views are found once when the holder is created and reused on every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView id, date, details;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id_tv);
            date = itemView.findViewById(R.id.date_tv);
            details = itemView.findViewById(R.id.details_tv);
        }
    }
}
