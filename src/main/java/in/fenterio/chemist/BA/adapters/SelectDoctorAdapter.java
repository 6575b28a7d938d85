/*
 * Shows a scrollable list of doctors, each row with name, location and pending amount, and turns a
 * tap on a row into a hand-off to OrderSummary for that doctor. The list given to the constructor
 * is kept by reference and read on every bind and count, so later changes to it appear only after
 * a RecyclerView notify call.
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
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.activity.OrderSummary;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.DoctorNames;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class SelectDoctorAdapter extends RecyclerView.Adapter<SelectDoctorAdapter.MYviewHolder> {

    Activity activity;
    ArrayList<DoctorNames.Data> docnamelist = new ArrayList<>();
    DBAdapter db;
    ApiInterface apiInterface;
    SharedPreferences sharedPreferences;
    private String ba_id;
    private SharedPreferences.Editor editor;

    public SelectDoctorAdapter(Activity activity, ArrayList<DoctorNames.Data> docnamelist){
        this.activity=activity;
        this.docnamelist = docnamelist;
        // The BA id is read once, when the adapter is built, so a value stored in preferences
        // later is not seen by this instance.
        sharedPreferences = activity.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ba_id = sharedPreferences.getString(Constants.ba_id, "");
        db = new DBAdapter(activity);
    }

    @NonNull
    @Override
    public MYviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_selectdoctor,parent,false);
        return new SelectDoctorAdapter.MYviewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectDoctorAdapter.MYviewHolder holder, final int position) {
        holder.tv_doctorname.setText(docnamelist.get(position).getDOCTORNAME());
        // Joins location parts as "city, state - postal"; for example, Pune, Maharashtra and
        // 411001 give "Pune, Maharashtra - 411001", and a null part prints as "null".
        holder.tv_add.setText(docnamelist.get(position).getCity() + ", "
                + docnamelist.get(position).getState() + " - " + docnamelist.get(position).getPostalCode());
        holder.pending.setText("\u20b9 "+docnamelist.get(position).getPendingAmount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, OrderSummary.class);
                // The extra keys say "stockist" even for doctors; only the type value "Doctor"
                // marks the target as a doctor.
                i.putExtra("stockisttype", "Doctor");
                i.putExtra("stockistname",docnamelist.get(position).getDOCTORNAME());
                i.putExtra("stockistid",docnamelist.get(position).getDOCTORORGID());
                activity.startActivity(i);
                // Finishing the host removes it from the back stack, so Back from OrderSummary
                // does not return to this list.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return docnamelist.size();
    }

    public class MYviewHolder extends RecyclerView.ViewHolder {

        TextView tv_doctorname, tv_add, pending;

        public MYviewHolder(@NonNull View itemView) {
            super(itemView);
            tv_doctorname = (TextView)itemView.findViewById(R.id.tv_doctor);
            tv_add = (TextView)itemView.findViewById(R.id.tv_address);
            pending = (TextView)itemView.findViewById(R.id.tv_pending);
        }
    }

}
