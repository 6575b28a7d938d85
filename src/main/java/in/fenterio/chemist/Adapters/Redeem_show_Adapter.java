/*
 * Shows each redeem offer from the static Wallet.Redeem_Offer list as one sentence of text. The
 * shared list is read directly for both the count and every bind.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.Wallet;
import in.fenterio.chemist.R;

public class Redeem_show_Adapter extends RecyclerView.Adapter<Redeem_show_Adapter.ViewHolder> {
Context context;

public Redeem_show_Adapter(Context context) {
this.context = context;
}


@Override
public Redeem_show_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,int i){
        LayoutInflater layoutInflater=LayoutInflater.from(viewGroup.getContext());
        // With a null root, the row's own layout_width and layout_height attributes are not turned
        // into layout parameters, so the RecyclerView supplies default ones.
        View view=layoutInflater.inflate(R.layout.reedem_show,null,false);
        return new Redeem_show_Adapter.ViewHolder(view);

        }

@Override
public void onBindViewHolder(Redeem_show_Adapter.ViewHolder holder,int position){
        // Joins the description, start date and end date; for example, X, A and B become "X starts
        // from A - valid till B".
        holder.tv_show_redeem.setText(Wallet.Redeem_Offer.get(position).getDESCRIPTION()+" starts from "+Wallet.Redeem_Offer.get(position).getSTARTDATE()+" - valid till "+Wallet.Redeem_Offer.get(position).getENDDATE());
        }


@Override
public int getItemCount(){
        // The count is the static list's size at call time.
        return Wallet.Redeem_Offer.size();
        }

public class ViewHolder extends RecyclerView.ViewHolder{

    private TextView tv_show_redeem;

    public ViewHolder(View itemView){
        super(itemView);
        tv_show_redeem=itemView.findViewById(R.id.tv_show_redeem);

    }
}
}
