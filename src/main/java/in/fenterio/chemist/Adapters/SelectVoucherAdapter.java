/*
 * Shows each redeem offer from the static Wallet.Redeem_Offer list as a row with its validity
 * dates, its description, a radio button and an option spinner. Checking a radio unchecks the row
 * recorded in lastChecked and lastCheckedPos and writes the selection into each offer's selected
 * flag. onBindViewHolder reads that flag back to restore the row after recycling. getSpinnerInfo
 * then refills the static lst_spinnerdata from the matching Wallet.getredeem_options entry. The
 * spinner's listener stores the chosen option in static fields, and getOption_id reads the id from
 * outside the adapter.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.R;

import java.util.ArrayList;

import static in.fenterio.chemist.Activity.Wallet.Redeem_Offer;
import static in.fenterio.chemist.Activity.Wallet.getredeem_options;

/**
 * Lists the redeem offers in Wallet.Redeem_Offer. Only one radio can be checked at a time, across
 * all rows.
 */
public class SelectVoucherAdapter extends RecyclerView.Adapter<SelectVoucherAdapter.ViewHolder> {
    /**
     * Index of the offer last checked. It starts at 0, so the first check on any row also clears
     * offer 0's selected flag.
     */
    private int lastCheckedPos = 0;
    /**
     * The radio view of the checked row, or null when no row is checked or that view was rebound
     * to an unchecked offer.
     */
    private RadioButton lastChecked = null;
    /**
     * Static list shared by every spinner this adapter creates, and refilled by getSpinnerInfo.
     * Index 0 is always the placeholder, so spinner positions map straight onto list indices.
     */
    public static ArrayList<Wallet_Response.ReedemData> lst_spinnerdata=new ArrayList<>();
    /**
     * Empty string while the placeholder is chosen or nothing has been picked. Otherwise it holds
     * the chosen option's id.
     */
    public static String option_id="";
    public static String option_value="";
    private AppCompatActivity activity;
    Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private TextView desc;
        private Spinner sp_list;
        private LinearLayout ll_spinner;
        private RadioButton checkBox;

        public ViewHolder(View view) {
            super(view);
            checkBox = (RadioButton) view.findViewById(R.id.checkbox);
            sp_list = (Spinner) view.findViewById(R.id.sp_list);
            ll_spinner = (LinearLayout) view.findViewById(R.id.ll_spinner);
            desc = (TextView) view.findViewById(R.id.desc);
            date = (TextView) view.findViewById(R.id.date);
        }
    }


    public SelectVoucherAdapter(AppCompatActivity mainActivity, Context context) {
        activity = mainActivity;
        ctx=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_redeem_voucher, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.date.setText(" Valid from "+Redeem_Offer.get(position).getSTARTDATE() +" - "+ "to "+Redeem_Offer.get(position).getENDDATE());
        holder.desc.setText(Redeem_Offer.get(position).getDESCRIPTION());
        // The position stored as the tag lets the listener know which offer a possibly recycled
        // view belongs to.
        holder.checkBox.setTag(new Integer(position));
        // Clearing the old listener first stops setChecked, while it restores the saved state,
        // from running the previous row's selection logic.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(Redeem_Offer.get(position).getSelected());
        // Recycled views can become or stop being the tracked row. A view that is now showing an
        // unchecked offer is dropped, so a later check does not uncheck a row it no longer
        // represents.
        if (holder.checkBox.isChecked()) {
            lastChecked = holder.checkBox;
            lastCheckedPos = position;
        } else if (lastChecked == holder.checkBox) {
            lastChecked = null;
        }

        // Only row 0 rebuilds its option spinner while binding, and only if its offer is marked
        // selected. Every other row starts with the spinner hidden.
        if(position==0 && Redeem_Offer.get(position).getSelected()){
            getSpinnerInfo(position);
            if(lst_spinnerdata.size()>0) {
                holder.ll_spinner.setVisibility(View.VISIBLE);
                OptionSpinnerAdapter adapter = new OptionSpinnerAdapter(activity, activity.getLayoutInflater(), lst_spinnerdata);
                holder.sp_list.setAdapter(adapter);
            }else{
                holder.ll_spinner.setVisibility(View.GONE);
            }
        }else{
            holder.ll_spinner.setVisibility(View.GONE);
        }


        holder.checkBox.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                RadioButton cb = (RadioButton)compoundButton;
                int clickedPos = ((Integer)cb.getTag()).intValue();

                // Unchecking lastChecked fires that view's own listener, which nulls lastChecked
                // and clears its offer's flag. For this reason lastChecked is reassigned only
                // after that call.
                if(cb.isChecked()) {
                    if(lastChecked != null) {
                        lastChecked.setChecked(false);
                    }
                    Redeem_Offer.get(lastCheckedPos).setSelected(false);

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                    getSpinnerInfo(position);
                    if(lst_spinnerdata.size()>0) {
                        holder.ll_spinner.setVisibility(View.VISIBLE);
                        OptionSpinnerAdapter adapter = new OptionSpinnerAdapter(activity, activity.getLayoutInflater(), lst_spinnerdata);
                        holder.sp_list.setAdapter(adapter);
                    }else{
                        holder.ll_spinner.setVisibility(View.GONE);
                    }
                }else{
                    // Reached when this radio is unchecked, including by another row's check, so
                    // the spinner of the row being deselected is hidden.
                    lastChecked = null;
                    holder.ll_spinner.setVisibility(View.GONE);
                }

                // The flag is saved so that the next bind of this position restores the same
                // checked state.
                Redeem_Offer.get(clickedPos).setSelected(cb.isChecked());
            }
        });

        holder.sp_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                try {
                    option_id ="";
                    // Position 0 is the placeholder and leaves option_value as it was. Position 2,
                    // for example, reads lst_spinnerdata.get(2), the second real option.
                    if (pos != 0) {
                        option_id = lst_spinnerdata.get(pos).getOptionID();
                        option_value =lst_spinnerdata.get(pos).getOptionName();
                    } else {
                        option_id ="";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Clears the shared list, then finds the first getredeem_options entry whose RDM id equals the
     * offer's RDMID. It adds the placeholder and then that entry's options, and stops. With no
     * match the list stays empty, and callers hide the spinner. Example: a match with 3 options
     * gives a list of size 4.
     */
    public void getSpinnerInfo(int pos){
        lst_spinnerdata.clear();
        String rdm_id= Redeem_Offer.get(pos).getRDMID();
        Wallet_Response wallet_response=new Wallet_Response();
        // placeholder entry shown first in the spinner
        wallet_response.setReedemData("0","Select Options");
        if(getredeem_options.size()>0){
            for (int i = 0; i<getredeem_options.size(); i++){
                if(getredeem_options.get(i).getRDM_ID().equals(rdm_id)) {
                    lst_spinnerdata.add(wallet_response.getReedemData());
                    lst_spinnerdata.addAll(getredeem_options.get(i).REEDEMED_OPTION_MASTER_ID);
                    return;
                }
            }
        }
    }

    public static String getOption_id(){
        return option_id;
    }

    /**
     * The row count follows the shared offer list, so changes to Redeem_Offer need a notify call
     * to show.
     */
    @Override
    public int getItemCount() {
        return Redeem_Offer.size();
    }


}
