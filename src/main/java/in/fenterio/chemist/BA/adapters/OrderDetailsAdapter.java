/*
 * Lists the lines of an order, one recyclerview_orderdetails row per OrderDetailsResponse.Datum.
 * Each bind copies server strings into six text views without arithmetic: product name, "ptr x
 * qty", net price, tax name, tax percentage with its value, and margin percentage with its rupee
 * amount.
 */
package in.fenterio.chemist.BA.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.models.OrderDetailsResponse;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.MyViewHolder> {

    AppCompatActivity activity;
    /**
     * ptr and qty are scratch fields overwritten on each bind, so they only ever hold the last
     * bound row's values.
     */
    String ptr = "";
    String qty = "";
    String ptrnqty = "";
    ApiInterface apiInterface;
    List<OrderDetailsResponse.Datum> orderDetailsResponses = new ArrayList<>();

    public OrderDetailsAdapter(AppCompatActivity activity, List<OrderDetailsResponse.Datum> orderDetailsResponses) {
        this.activity = activity;
        this.orderDetailsResponses = orderDetailsResponses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_orderdetails, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        ptr = orderDetailsResponses.get(i).getpTR();
        qty = orderDetailsResponses.get(i).getoRDERQUANTITY();
        myViewHolder.tv_productname.setText(orderDetailsResponses.get(i).getpRODUCTNAME());
        // Price "50" and quantity "2" show as "50 x 2". The product is not computed here; the net
        // figure comes from getnETPRICE.
        myViewHolder.tv_ptrnqty.setText(ptr + " x " + qty);
        myViewHolder.tv_net.setText(orderDetailsResponses.get(i).getnETPRICE());
        myViewHolder.tv_taxType.setText(orderDetailsResponses.get(i).getTaxName());
        // Shown as "<percentage> = <tax value>", both taken verbatim from the item.
        myViewHolder.tv_taxPerc.setText(orderDetailsResponses.get(i).getTaxPerc() + " = " + orderDetailsResponses.get(i).getTAX_VALUE());
        // Shown as "<totalMargin> % = ₹ <margin>", e.g. "10 % = ₹ 5".
        myViewHolder.marginTv.setText(orderDetailsResponses.get(i).getTotalMargin() + " % = \u20B9 " + orderDetailsResponses.get(i).getMargin());
    }

    @Override
    public int getItemCount() {
        return orderDetailsResponses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_productname, tv_ptrnqty, tv_net, tv_taxType, tv_taxPerc, marginTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_productname = itemView.findViewById(R.id.tv_productname_od);
            tv_ptrnqty = itemView.findViewById(R.id.tv_ptrnqty);
            tv_net = itemView.findViewById(R.id.tv_net_od);
            tv_taxType = itemView.findViewById(R.id.tv_taxType);
            tv_taxPerc = itemView.findViewById(R.id.tv_taxPerc);
            marginTv = itemView.findViewById(R.id.marginTv);

        }
    }
}
