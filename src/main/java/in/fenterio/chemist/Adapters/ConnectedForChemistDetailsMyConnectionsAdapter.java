/*
 * Shows product names with a checkbox on each row and records the checked positions in the static
 * checkedPos list. A checkbox click adds or removes its position there. Each bind sets the
 * checkbox from that list, so checks survive view recycling. Because the list is static, every
 * instance shares it and it outlives any one adapter.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class ConnectedForChemistDetailsMyConnectionsAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<String> alProductName;
    ViewHolder holder;
    public static ArrayList<Integer> checkedPos = new ArrayList<>();

    public ConnectedForChemistDetailsMyConnectionsAdapter(Context ctx, ArrayList<String> alProductName) {
        this.ctx = ctx;
        this.alProductName = alProductName;
    }

    @Override
    public int getCount() {
        return alProductName.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    static class ViewHolder{
        CheckBox cbConForChemist;
        TextView tvProductName;
        Spinner spnrQty;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vGroup) {
        holder = null;
        if (view == null) {

            LayoutInflater layoutInflater =(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.listview_connected_for_chemist_details_adapter,null);
            view.setTag(holder);

            holder.cbConForChemist =view.findViewById(R.id.cbConForChemist);
            holder.tvProductName = view.findViewById(R.id.tvProductName);
            holder.spnrQty = view.findViewById(R.id.spnrQty);

            holder.cbConForChemist.setTag(pos);
        } else {
            holder = (ViewHolder) view.getTag();
            view.setTag(holder);
        }

        holder.cbConForChemist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int CurrentPos = (Integer)view.getTag();

                // The click has already toggled the box, so isChecked gives the new state.
                if(((CheckBox) view).isChecked()){
                    checkedPos.add(pos);
                }else{
                    // indexOf boxes pos and returns its index, which remove(int) then drops. For
                    // example, with checkedPos [3, 7], unchecking row 7 gives index 1 and leaves
                    // [3].
                    checkedPos.remove(checkedPos.indexOf(pos));
                }

            }
        });

        // setChecked does not fire an OnClickListener, so this only restores the stored state on a
        // recycled view and never changes checkedPos.
        if(checkedPos.contains(pos)){
            holder.cbConForChemist.setChecked(true);

        }else {
            holder.cbConForChemist.setChecked(false);
        }

        holder.tvProductName.setTextSize(15);
        holder.tvProductName.setTextColor(Color.BLACK);
        holder.tvProductName.setText(alProductName.get(pos));



        return view;
    }
}
