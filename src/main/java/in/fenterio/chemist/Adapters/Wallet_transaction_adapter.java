/*
 * Lists point transactions (RedeemList items) in a RecyclerView, numbering rows from one and
 * colouring each row's status text by the item's STATUS code. The type string given to the
 * constructor decides whether tapping a row opens Redeem_Details with the tapped item; only
 * "redeem" does. The adapter holds the caller's list, so getItemCount and every bind read it as it
 * is at that moment.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.RedeemList;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Redeem_Details;

import java.util.ArrayList;
import java.util.List;

public class Wallet_transaction_adapter extends RecyclerView.Adapter<Wallet_transaction_adapter.ViewHolder> {
    private static final String TAG = "location";
    /**
     * Replaced by the constructor's list; the adapter stores the caller's reference rather than a
     * copy.
     */
    List<RedeemList> Redeem_list = new ArrayList<>();
    public Context mcontext;
    ViewHolder viewHolder;
    String status_code;
    /**
     * Compared with equals in the click listener, so a null passed to the constructor would throw
     * on the first tap.
     */
    private String type = "";

    public Wallet_transaction_adapter(Context context, List<RedeemList> billdata, String statuscode, String type) {
        mcontext = context;
        Redeem_list = billdata;
        status_code = statuscode;
        this.type = type;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) mcontext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wallet_transaction_adapterlayout_new, parent, false);
        // Holds only the most recently created holder; binding uses the holder passed to
        // onBindViewHolder.
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The row label is one-based: position 0 shows "1", and position 4 shows "5".
        int p_list=position+1;
        String ptsid=Integer.toString(p_list);
        holder.tv_id.setText(ptsid);
        holder.tv_ptsid.setText(Redeem_list.get(position).getPTSID());
        holder.tv_date.setText(Redeem_list.get(position).getDATE());
        holder.tv_details.setText(Redeem_list.get(position).getPOINTSTATUS());



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("redeem")) {
                    Intent Redeem_transaction = new Intent(mcontext, Redeem_Details.class);
                    // Passing a RedeemList as an extra needs it to be Serializable or Parcelable;
                    // Redeem_Details receives it under "transaction_details".
                    Redeem_transaction.putExtra("transaction_details", Redeem_list.get(position));
                    mcontext.startActivity(Redeem_transaction);
                }

            }
        });
        // This local shadows the status_code field, so the constructor's statuscode plays no part
        // in colouring; the item's own STATUS picks the colour and must not be null.
        String status_code=Redeem_list.get(position).getSTATUS();
        // Codes "3", "2" and "1" each get their own colour, and any other value, including an
        // empty string, falls through to the last colour. Setting a colour in every branch also
        // replaces the colour a recycled holder had.
        if (status_code.equals("3")) {
            holder.tv_details.setTextColor(Color.parseColor("#e53935"));
        } else
        if (status_code.equals("2")) {
            holder.tv_details.setTextColor(Color.parseColor("#03A9F4"));
        } else
        if (status_code.equals("1")) {
            holder.tv_details.setTextColor(Color.parseColor("#FFB300"));
        } else
        {
            holder.tv_details.setTextColor(Color.parseColor("#2E7D32"));
        }
    }

    @Override
    public int getItemCount() {
        return Redeem_list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_ptsid;
        public TextView tv_date;
        public TextView tv_details;

        public TextView tv_id;


        public ViewHolder(View itemView) {

            super(itemView);
            
            tv_ptsid =  itemView.findViewById(R.id.tv_ptsid);
            tv_date =  itemView.findViewById(R.id.tv_date);
            tv_details = itemView.findViewById(R.id.tv_details);
            tv_id=itemView.findViewById(R.id.tv_id);


        }
    }
}
