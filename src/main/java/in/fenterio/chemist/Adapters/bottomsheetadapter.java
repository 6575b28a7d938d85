/*
 * Renders the redeem offers in the static list Wallet.Redeem_Offer as a single-choice list of
 * RadioButtons, one per row, and keeps each offer's selected flag in that list in step with the
 * buttons. RadioButtons in separate rows share no group, so lastChecked and lastCheckedPos act as
 * one: checking a button unchecks the previous one and clears its flag. Row 0 carries an extra
 * Spinner, shown and rebuilt only while its offer is selected, whose first entry is a disabled
 * gray hint.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.Wallet;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class bottomsheetadapter  extends RecyclerView.Adapter<bottomsheetadapter.ViewHolder> {
    Context ctx;
    private AppCompatActivity activity;

    /**
     * These belong to this adapter, so the last checked button and its position are tracked per
     * instance.
     */
    private RadioButton lastChecked = null;
    /**
     * Starts at 0, so it points at row 0 until a bind or a check records another selected row.
     */
    private int lastCheckedPos = 0;
   List<String> lst_spinnerdata = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of the adapter and can be read through
     * getOption_id without an instance.
     */
    static   String option_id = "";
    public bottomsheetadapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override

    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_redeem_voucher, null, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The label joins the offer's description, start date and end date into one line.
        holder.checkBox.setText(Wallet.Redeem_Offer.get(position).getDESCRIPTION()+
                " starts from "+Wallet.Redeem_Offer.get(position).getSTARTDATE() +" - valid till "+Wallet.Redeem_Offer.get(position).getENDDATE());
        // The tag stores the bound position so the listener can find the model entry of the row
        // this button currently shows.
        holder.checkBox.setTag(new Integer(position));
        // Removes the listener from the previous binding before setChecked, so restoring a
        // recycled button's state does not run that listener and change another offer's flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(Wallet.Redeem_Offer.get(position).getSelected());
        // Tracking is rebuilt from the model on bind, so after scrolling lastChecked points at the
        // visible button of the selected offer.
        if (holder.checkBox.isChecked()) {
            lastChecked = holder.checkBox;
            lastCheckedPos = position;
        }
        // On bind, the spinner is built only for row 0, when its offer is selected. Every other
        // row has it hidden.
        if (position == 0 && Wallet.Redeem_Offer.get(0).getSelected()) {
            holder.sp_list.setVisibility(View.VISIBLE);
            // Refills lst_spinnerdata before the ArrayAdapter wraps it, since the adapter displays
            // that same list object.
            getSpinnerInfo();
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                    activity, R.layout.spinner_dropdown_value, lst_spinnerdata) {
                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be used for hint
                        return false;
                    } else {
                        return true;
                    }
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        // Set the hint text color gray
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }
            };
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            holder.sp_list.setAdapter(spinnerArrayAdapter);

        }else{
            holder.sp_list.setVisibility(View.GONE);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean _isChecked = isChecked;
                RadioButton cb = (RadioButton) buttonView;
                final int clickedPos = ((Integer) cb.getTag()).intValue();
                if (_isChecked) {

                    // Trace: offer 2 is checked and the user taps offer 0. setChecked(false) on
                    // row 2's button fires that row's listener, which nulls lastChecked, hides row
                    // 2's spinner and clears offer 2's flag. Back here lastCheckedPos is still 2,
                    // so its flag is cleared again, and then row 0 becomes lastChecked and its
                    // spinner is shown.
                    if (lastChecked != null) {
                        if (lastChecked != cb) {
                            lastChecked.setChecked(false);
                        }
                        // The model flag is cleared through the stored position, not through the
                        // button.
                        Wallet.Redeem_Offer.get(lastCheckedPos).setSelected(false);
                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                    // Only row 0 has a spinner to show; checking any other row hides this holder's
                    // spinner.
                    if (clickedPos ==0){
                        holder.sp_list.setVisibility(View.VISIBLE);
                        getSpinnerInfo();
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                activity, R.layout.spinner_dropdown_value, lst_spinnerdata) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    // Disable the first item from Spinner
                                    // First item will be used for hint
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }
                        };
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
                        holder.sp_list.setAdapter(spinnerArrayAdapter);

                    }else{
                        holder.sp_list.setVisibility(View.GONE);
                    }
                } else {
                    // Also reached when lastChecked.setChecked(false) is called from another row's
                    // listener; it forgets the tracked button and hides this row's spinner.
                    lastChecked = null;
                    holder.sp_list.setVisibility(View.GONE);
                }
                // Writes the final state of the button that fired into the shared model: true when
                // it was checked, false when unchecked.
                Wallet.Redeem_Offer.get(clickedPos).setSelected(cb.isChecked());
            }


        });

//setspinner
        holder.sp_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    option_id = "";
                    if (position == 0) {
                        option_id = "";

                    } else {
                        option_id = "";


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Resets the shared list to begin with the hint entry "Select choices", which both spinner
     * adapters treat as position 0, disabled and drawn gray.
     */
    public void getSpinnerInfo() {
        lst_spinnerdata.clear();
        lst_spinnerdata.add("Select choices");
        for (int i = 0; i < Wallet.getredeem_options.size(); i++) {
        }
    }

    /**
     * Static, so other screens read the value without holding an adapter instance.
     */
    public static String getOption_id() {
        return option_id;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the static Wallet.Redeem_Offer list, so that list must
        // be filled before the RecyclerView lays out.
        return Wallet.Redeem_Offer.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton checkBox;
        private Spinner sp_list;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = (RadioButton) itemView.findViewById(R.id.checkbox);
            sp_list = (Spinner) itemView.findViewById(R.id.sp_list);
        }
    }
}
