/*
 * Lists stockists with name, location and pending amount, and, when a row's card is tapped, opens
 * OrderSummary for that stockist and closes the current screen. Rows are bound by position
 * straight from the caller's list, which is kept by reference. Preference data is read from a
 * private file named after the app_name string resource. A private helper builds an order-success
 * dialog whose buttons lead to OrderHistory or MainActivity.
 */
package in.fenterio.chemist.BA.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.activity.MainActivity;
import in.fenterio.chemist.BA.activity.OrderHistory;
import in.fenterio.chemist.BA.activity.OrderSummary;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.StockistNames;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SelectStockistAdapter extends RecyclerView.Adapter<SelectStockistAdapter.MyViewHolder> {

    Activity activity;
    ArrayList<StockistNames.StkList> stockistNameslist = new ArrayList<>();
    DBAdapter db;
    ApiInterface apiInterface;
    SharedPreferences sharedPreferences;
    private String ba_id;
    private SharedPreferences.Editor editor;
    /**
     * Created anew on each successDialog call; the field holds only the most recent dialog.
     */
    private Dialog success_dialog;
    Button btnyes,btnno;
    private String totalamt="";

    public SelectStockistAdapter(Activity activity, ArrayList<StockistNames.StkList> stockistNameslist){
        this.activity=activity;
        this.stockistNameslist = stockistNameslist;
        // The preferences file name comes from the app_name resource, so changing that string
        // changes which file ba_id is read from.
        sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.app_name),Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        db = new DBAdapter(activity);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_selectstockist,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_stockistname.setText(stockistNameslist.get(position).getSLSTKNAME());
        // Same format as the doctor list, for example "Pune, Maharashtra - 411001".
        holder.tv_add.setText(stockistNameslist.get(position).getCity() + ", "
                + stockistNameslist.get(position).getState() + " - " + stockistNameslist.get(position).getPostalCode());
        holder.pending.setText("\u20b9 "+stockistNameslist.get(position).getPendingAmount());

        // The listener is set on the card found by id, not on holder.itemView, so only taps on
        // that card's area open the order screen.
        holder.cv_selectstockist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, OrderSummary.class);
                i.putExtra("stockisttype", "Stockist");
                i.putExtra("stockistname",stockistNameslist.get(position).getSLSTKNAME());
                // Uses the same extra keys as SelectDoctorAdapter; the type value "Stockist" is
                // what tells the two kinds of target apart.
                i.putExtra("stockistid",stockistNameslist.get(position).getSLSTKORGID());
                activity.startActivity(i);
                // Finishing the host drops it from the back stack, so Back from OrderSummary skips
                // this list.
                activity.finish();
            }
        });

    }
    @Override
    public int getItemCount() {
        return stockistNameslist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cv_selectstockist;
        TextView tv_stockistname, tv_add, pending;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The casts carry no null check, so cardview_selectstockist must contain each of these
            // ids or binding fails with a NullPointerException.
            cv_selectstockist = (CardView)itemView.findViewById(R.id.cardview_selectstockist);
            tv_stockistname = (TextView)itemView.findViewById(R.id.tv_stockistname);
            tv_add = (TextView)itemView.findViewById(R.id.tv_address);
            pending = (TextView)itemView.findViewById(R.id.tv_pending);

        }
    }
    /**
     * Shows a dialog with no title bar, where Yes opens OrderHistory and No opens MainActivity,
     * and both also finish the host activity so Back does not return to it.
     */
    private void successDialog(){
        success_dialog = new Dialog(activity, R.style.CustomDialog);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        success_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own shapes show, without the
        // default dialog frame.
        success_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        success_dialog.setContentView(R.layout.dialog_ordersuccess);
        btnyes = (Button) success_dialog.findViewById(R.id.btn_yes);
        btnno = (Button) success_dialog.findViewById(R.id.btn_no);

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,OrderHistory.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        success_dialog.show();
    }

}
