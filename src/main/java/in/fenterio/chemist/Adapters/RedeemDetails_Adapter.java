/*
 * Lists redeemed products with a name, quantity and price per row, taken from the list given to
 * the constructor, which is kept by reference. The row count leaves out the list's final entry, so
 * a list of n entries produces n-1 rows.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.ReedemDetailsResponse;
import in.fenterio.chemist.R;

import java.util.List;

public class RedeemDetails_Adapter extends RecyclerView.Adapter<RedeemDetails_Adapter.RedeemDetailVH> {
    private AppCompatActivity activity;
    private List<ReedemDetailsResponse.REEDEMPRODUCTDETAIL> reedemproductdetails;

    public RedeemDetails_Adapter(AppCompatActivity activity, List<ReedemDetailsResponse.REEDEMPRODUCTDETAIL> reedemproductdetails) {
        this.activity = activity;
        this.reedemproductdetails=reedemproductdetails;
    }


    @Override
    public RedeemDetailVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.redeemdetails_rv, viewGroup,false);
        return new RedeemDetailVH(view);
    }

    @Override
    public void onBindViewHolder(RedeemDetailVH holder, int position) {
        // Positions run only up to size minus two, so the final entry is never read. For example,
        // with 4 entries, positions 0 to 2 are bound.
        holder.productName.setText(reedemproductdetails.get(position).getPRODNAME());
        holder.quantity.setText(reedemproductdetails.get(position).getPRODUCTQUANTITY());
        holder.price.setText(reedemproductdetails.get(position).getPRODUCTPRICE());

    }

    @Override
    public int getItemCount() {
        // Reports one row fewer than there are list entries, so the final entry, the answer's
        // totals row, is never bound to a row.
        return (reedemproductdetails.size()-1);
    }

    /**
     * Finds the three text views once per holder.
     */
    public class RedeemDetailVH extends RecyclerView.ViewHolder {
        private TextView productName,quantity,price;

        public RedeemDetailVH(@NonNull View itemView) {
            super(itemView);
            productName=itemView.findViewById(R.id.pname);
            quantity=itemView.findViewById(R.id.quantity);
            price=itemView.findViewById(R.id.price);
        }
    }
}
