/*
 * Shows a wallet's transaction history, one row per entry. The points column and its label depend
 * on the transaction type passed in, which applies to every row of the list.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.PatientWalletResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class PatientWalletTransactionsAdapter extends RecyclerView.Adapter<PatientWalletTransactionsAdapter.Vh> {

    Activity activity;
    /**
     * The initial empty list is replaced by the constructor's list, which is kept by reference.
     */
    List<PatientWalletResponse.WalletHistory> transactionLists = new ArrayList<>();
    String type = "";

    public PatientWalletTransactionsAdapter(Activity activity, List<PatientWalletResponse.WalletHistory> transactionLists, String type) {
        this.activity = activity;
        this.transactionLists = transactionLists;
        this.type = type;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_wallet_adapter, parent, false);

        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // type must not be null here. A debit shows getDEBITPOINTS(), every other known type
        // getCREDITPOINTS(). Any other type leaves the points and label text as the layout had them.
        if (type.equals("CREDIT")) {
            holder.credit.setText(transactionLists.get(position).getCREDITPOINTS());
            holder.txtpoints.setText("Credit Points");
        }  else if (type.equals("DEBIT")) {
            holder.txtpoints.setText("Debit Points");
            holder.credit.setText(transactionLists.get(position).getDEBITPOINTS());
        } else if (type.equals("REQUESTED")) {
            holder.txtpoints.setText("Requested Points");
            holder.credit.setText(transactionLists.get(position).getCREDITPOINTS());
        } else if (type.equals("CLOSED")) {
            holder.txtpoints.setText("Closed Points");
            holder.credit.setText(transactionLists.get(position).getCREDITPOINTS());
        }

        // Date and reason are set on every row, whatever the type.
        holder.date.setText(transactionLists.get(position).getCREATED());
        holder.reason.setText(transactionLists.get(position).getREASON());
    }

    @Override
    public int getItemCount() {
        // Size of the constructor's list, which must not be null.
        return transactionLists.size();
    }

    /**
     * Finds the points, date, reason and label views once per inflated row.
     */
    public class Vh extends RecyclerView.ViewHolder {

        TextView credit, date, reason, txtpoints, debit;

        public Vh(View itemView) {
            super(itemView);

            credit = itemView.findViewById(R.id.credit);
            date = itemView.findViewById(R.id.date);
            reason = itemView.findViewById(R.id.reason);
            txtpoints = itemView.findViewById(R.id.txtpoints);

        }
    }
}
