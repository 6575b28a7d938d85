/*
 * Supplies a RecyclerView with one cardview_selectstockist row per StockistNames entry. The row
 * count follows the list passed to the constructor, which is kept by reference rather than copied.
 */
package in.fenterio.chemist.BA.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.models.StockistNames;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectionsAdapter extends RecyclerView.Adapter<ConnectionsAdapter.Myviewholder> {

    AppCompatActivity activity;
    ArrayList<StockistNames> stockistNameslist=new ArrayList<>();

    public ConnectionsAdapter(AppCompatActivity activity, ArrayList<StockistNames> stockistNameslist) {
        this.activity=activity;
        // Because the caller's list is held directly, changes to it show up here after the caller
        // notifies the adapter.
        this.stockistNameslist=stockistNameslist;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_selectstockist,viewGroup,false);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(Myviewholder myviewholder, int i) {

    }

    @Override
    public int getItemCount() {
        return stockistNameslist.size();
    }

    /**
     * Only the card and the stockist-name text are resolved from each row view.
     */
    public class Myviewholder extends RecyclerView.ViewHolder {
        ImageView iv_stock,iv_selectstockist,iv_strategic,backarrow;
        TextView tv_stockistname;
        CardView cv_selectstockist;

        public Myviewholder(View itemView) {
            super(itemView);


            cv_selectstockist=itemView.findViewById(R.id.cardview_selectstockist);
            tv_stockistname=itemView.findViewById(R.id.tv_stockistname);

        }
    }
}
