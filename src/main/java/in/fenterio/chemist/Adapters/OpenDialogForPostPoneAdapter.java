/*
 * Lists each product to postpone with its remaining quantity and a spinner of delay reasons. Each
 * row's chosen reason is remembered by position in selectedReason, which is what keeps a choice
 * when the list rebuilds a row.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenDialogForPostPoneAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> alReason = new ArrayList<>();
    ArrayList<String> assignedPerson = new ArrayList<>();
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> selectedRemainQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    /**
     * Maps row position to the index picked in alReason; a row with no entry shows the spinner's
     * default first item.
     */
    HashMap<Integer, Integer> selectedReason = new HashMap<>();
    public  OpenDialogForPostPoneAdapter(Context context, ArrayList<String> selectedOrderQty, ArrayList<String>selectedProduct, ArrayList<String> selectedRemainQty, ArrayList<String> assignedPerson) {
        this.context = context;
        alReason.add("Select Reason");
        alReason.add("reason 1");
        alReason.add("reason 2");
        alReason.add("reason 3");
        this.selectedProduct = selectedProduct;
        this.assignedPerson = assignedPerson;
        this.selectedRemainQty = selectedRemainQty;
        this.selectedOrderQty = selectedOrderQty;
    }
    @Override
    public int getCount() {
        // Row count follows selectedProduct, and selectedRemainQty is read at the same positions
        // outside the try block, so it must be at least as long.
        return selectedProduct.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view and a new spinner adapter are built on every call, so the chosen reason is
        // kept in selectedReason and restored when a row is rebuilt.
        convertView=layoutInflater.inflate(R.layout.opendialog_for_postpone,parent,false);
        Spinner spnrPostponeReason=(Spinner)convertView.findViewById(R.id.spnrPostponeReason);
        TextView tvProductName=(TextView)convertView.findViewById(R.id.tvProductName);
        TextView tvPostponeQty=(TextView)convertView.findViewById(R.id.tvPostponeQty);

        tvProductName.setText( selectedProduct.get(position));
        tvPostponeQty.setText(selectedRemainQty.get(position));
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_select, alReason);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_value);
            spnrPostponeReason.setAdapter(dataAdapter);
            // A final copy of the position for the listener below.
            final int pos = position;
            Integer saved = selectedReason.get(pos);
            if (saved != null) {
                // Example: after "reason 2" is picked in row 1, selectedReason holds 1→2 and the
                // rebuilt row reopens at index 2; false skips the animation.
                spnrPostponeReason.setSelection(saved, false);
            }
            spnrPostponeReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the latest pick for this row, overwriting any earlier one.
                    selectedReason.put(pos, i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }
}
