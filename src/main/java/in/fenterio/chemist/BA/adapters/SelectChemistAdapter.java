/*
 * Lists chemists with name, location and pending amount, and hands the tapped chemist to the order
 * summary screen. Each card tap starts OrderSummary with the chemist's name and organisation id
 * under the stockist extras, marked with the type "Chemist", then finishes the current activity.
 * The constructor also prepares the preferences, the local database and the API interface. It
 * reads ba_id from the preferences file named after the app_name string.
 */
package in.fenterio.chemist.BA.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.activity.OrderSummary;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.ChemistNames;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SelectChemistAdapter extends RecyclerView.Adapter<SelectChemistAdapter.MyviewHolder> {

    ApiInterface apiInterface;
    Activity activity;

    SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String ba_id = "";

    ArrayList<ChemistNames.Datum> chemistNames = new ArrayList<>();
    DBAdapter db;

    public SelectChemistAdapter(Activity activity, ArrayList<ChemistNames.Datum> chemistNames) {
        this.activity = activity;
        this.chemistNames = chemistNames;
        // The preferences file is named by the app_name string resource, so code sharing ba_id
        // must open the same name; ba_id falls back to an empty string when it is not stored.
        sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        db = new DBAdapter(activity);
        apiInterface = ApiUtils.geturl();
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_selectchemist_fragment, viewGroup, false);
        MyviewHolder myviewHolder = new MyviewHolder(view);

        return myviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder myviewHolder, final int i) {

        myviewHolder.tv_chemistname.setText(chemistNames.get(i).getCLCHMNAME());
        // Joins city and state with a comma and appends the postal code after a dash, in the form
        // "city, state - postal code".
        myviewHolder.tv_add.setText(chemistNames.get(i).getCity() + ", " + chemistNames.get(i).getState() + " - " + chemistNames.get(i).getPostalCode());
        // The pending amount is shown as returned, prefixed by the rupee sign and a space, with no
        // number formatting.
        myviewHolder.pending.setText("₹ " + chemistNames.get(i).getPendingAmount());

        myviewHolder.cv_selectchemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, OrderSummary.class);
                // OrderSummary receives chemists through the stockisttype, stockistname and
                // stockistid keys, and the type value tells it which kind of party was picked.
                intent.putExtra("stockisttype", "Chemist");
                intent.putExtra("stockistname", chemistNames.get(i).getCLCHMNAME());
                intent.putExtra("stockistid", chemistNames.get(i).getCLCHMORGID());
                activity.startActivity(intent);
                // Finishing this activity removes it from the back stack, so leaving OrderSummary
                // does not return to the chemist list.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return chemistNames.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        CardView cv_selectchemist;
        TextView tv_chemistname, tv_add, pending;

        public MyviewHolder(@NonNull View itemView) {

            super(itemView);
            cv_selectchemist = itemView.findViewById(R.id.cardview_selectchemist);
            tv_chemistname = itemView.findViewById(R.id.tv_chemist);
            tv_add = itemView.findViewById(R.id.tv_address);
            pending = itemView.findViewById(R.id.tv_pending);
        }
    }


}
