/*
 * Shows payment records in a RecyclerView, one row per PAYMENTDETAIL entry, filling the order id,
 * status, total, name, date and credit balance text views. Tapping a row opens
 * PaymentOrdersDetailActivity with that row's order id, total and session id, plus the type string
 * given at construction.
 */
package in.fenterio.chemist.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.PaymentOrdersDetailActivity;
import in.fenterio.chemist.Model.PaymentHistoryResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.Vh> {
     AppCompatActivity activity;
     /**
      * The constructor replaces this empty list with the caller's list reference, so the caller's
      * later changes show up only after a notify call.
      */
     List<PaymentHistoryResponse.PAYMENTDETAIL> historyResponses = new ArrayList<>();
     /**
      * Passed unchanged as the "type" extra on every row tap.
      */
     String type;

    public PaymentHistoryAdapter(AppCompatActivity activity, List<PaymentHistoryResponse.PAYMENTDETAIL> historyResponses, String type) {
        this.activity = activity;
        this.historyResponses = historyResponses;
        this.type = type;
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets text.
     */
    public class Vh extends RecyclerView.ViewHolder {
        TextView tvOrdId, tvStatus, tvAmount, tvCreditbalanceamt, Orderdate, name;
        CardView cvmain;

        public Vh(View itemView) {
            super(itemView);
            tvOrdId = (TextView) itemView.findViewById(R.id.tvOrdId);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            tvCreditbalanceamt = itemView.findViewById(R.id.tvCreditbalanceamt);
            Orderdate = itemView.findViewById(R.id.Orderdate);
            name = itemView.findViewById(R.id.name);

            cvmain = itemView.findViewById(R.id.cvmain);

        }
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_historyadapter, viewGroup, false);
        Vh viewHolder = new Vh(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Vh viewHolder, final int i) {
        viewHolder.tvOrdId.setText(historyResponses.get(i).getORDERID());
        viewHolder.tvStatus.setText(historyResponses.get(i).getSTATUS());
        viewHolder.tvAmount.setText(historyResponses.get(i).getTOTALAMOUNT());
        viewHolder.name.setText(historyResponses.get(i).getNAME());
        viewHolder.Orderdate.setText(historyResponses.get(i).getDATE());

        viewHolder.tvCreditbalanceamt.setText(historyResponses.get(i).getCREDITBALANCEAMOUNT());

        // The listener captures the bind-time index i, so the entry it sends is whichever one sits
        // at i when the tap happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orders_detail_intent = new Intent(activity, PaymentOrdersDetailActivity.class);
                orders_detail_intent.putExtra("type", type);
                orders_detail_intent.putExtra("totalamt", historyResponses.get(i).getTOTALAMOUNT());
                orders_detail_intent.putExtra("orderid", historyResponses.get(i).getORDERID());
                // The "orgid" extra carries the session id, not an organisation field.
                orders_detail_intent.putExtra("orgid", historyResponses.get(i).getSESSIONID());

                // "billamt" and "totalamt" both carry the same TOTALAMOUNT value.
                orders_detail_intent.putExtra("billamt", historyResponses.get(i).getTOTALAMOUNT());
                activity.startActivity(orders_detail_intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so an empty list shows no rows.
        return historyResponses.size();
    }


}
