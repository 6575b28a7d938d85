/*
 * Spinner adapter that shows the option name of each redeem entry, drawing the first entry gray
 * and the rest black.
 */
package in.fenterio.chemist.Adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class OptionSpinnerAdapter extends BaseAdapter {

    private AppCompatActivity activity;
    private LayoutInflater layoutInflater;
    private int resourceId;
    private ArrayList<Wallet_Response.ReedemData> reedemData;

    public OptionSpinnerAdapter(AppCompatActivity activity,
                                LayoutInflater layoutInflater,
                                ArrayList<Wallet_Response.ReedemData> reedemData) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
        this.reedemData = reedemData;
    }

    @Override
    public int getCount() {
        return reedemData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry itself, while getItemId uses the position as the id.
        return reedemData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new view on every call, with no parent, ignoring the view passed in.
        view = layoutInflater.inflate(R.layout.item_option_spinner, null);

        TextView name = (TextView) view.findViewById(R.id.name);

        // Colour is set in both branches so each freshly inflated row gets one explicitly; index 0
        // is the only gray row.
        if (i == 0)
            name.setTextColor(Color.GRAY);
        else
            name.setTextColor(Color.BLACK);

        name.setText(reedemData.get(i).getOptionName());

        return view;
    }
}
