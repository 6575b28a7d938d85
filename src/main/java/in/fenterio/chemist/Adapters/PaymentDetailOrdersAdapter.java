/*
 * Lists the order lines of a payment detail, one row per entry, putting each getter's value into
 * its own text view. These are product name, quantity, unit price, price, tax percentage, tax
 * value and total tax price. Values are shown as returned, and the adapter does no arithmetic or
 * formatting.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.PaymentOrderDetail;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailOrdersAdapter extends RecyclerView.Adapter<PaymentDetailOrdersAdapter.Vh> {

    AppCompatActivity activity;
    /**
     * The constructor's list is kept by reference, so it must not be null, and changes to it show
     * after a notify call.
     */
    List<PaymentOrderDetail.OrderDetail> payorderdetails = new ArrayList<>();

    public PaymentDetailOrdersAdapter(AppCompatActivity activity, List<PaymentOrderDetail.OrderDetail> payorderdetails) {
        this.activity = activity;
        this.payorderdetails = payorderdetails;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_reyclerview_orderdetails, viewGroup, false);
        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int pos) {
        holder.prdname.setText(payorderdetails.get(pos).getPRODNAME());
        holder.tv_qty.setText(payorderdetails.get(pos).getQUANTITY());
        holder.tv_price.setText(payorderdetails.get(pos).getUNITPRICE());
        holder.tv_totprice.setText(payorderdetails.get(pos).getPRICE());
        holder.tv_taxperc.setText(payorderdetails.get(pos).getTAXPERC());
        holder.tv_taxval.setText(payorderdetails.get(pos).getTAXVALUE());
        holder.totalitemprice.setText(payorderdetails.get(pos).getTOTALTAXPRICE());


    }

    @Override
    public int getItemCount() {
        return payorderdetails.size();
    }

    /**
     * Finds the seven text views once per inflated row.
     */
    public class Vh extends RecyclerView.ViewHolder {
        TextView totalitemprice, tv_taxval, tv_taxperc, tv_totprice, tv_price, tv_qty, prdname;


        public Vh(View itemView) {
            super(itemView);
             totalitemprice=itemView.findViewById(R.id.totalitemprice);
             tv_taxval=itemView.findViewById(R.id.tv_taxval);
             tv_taxperc=itemView.findViewById(R.id.tv_taxperc);
             tv_totprice=itemView.findViewById(R.id.tv_totprice);
             tv_price=itemView.findViewById(R.id.tv_price);
             tv_qty=itemView.findViewById(R.id.tv_qty);
             prdname=itemView.findViewById(R.id.prdname);


        }
    }
}
