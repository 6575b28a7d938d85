/*
 * Binds each row of the order summary to the shared static list OrderSummary.data and gives every
 * row an editable margin percentage. Typing a margin recomputes that row's marked-up price,
 * pre-tax total and tax, and writes them back into the list item. It also stores the raw text in
 * the caller's map, keyed by product id, so the value reappears when the row is bound again. After
 * each edit getProductTotal sums every row and writes the totals, tax, round-off and net amount
 * into static TextViews on OrderSummary. The list must be filled before the adapter is shown,
 * because getItemCount reads it directly.
 */
package in.fenterio.chemist.BA.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.BA.activity.OrderSummary;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.OrderSummaryResponse;
import in.fenterio.chemist.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.MyViewHolder> {
    AppCompatActivity activity;
    /**
     * Compared case-insensitively with "Stockist" to choose PTS instead of PTR, both as the base
     * price and as the column heading.
     */
    String Type;
    DBAdapter db;
    /**
     * Maps product id to the margin text as typed; it is the caller's own map, not a copy, so
     * entries outlive view recycling and the caller sees them.
     */
    private HashMap<String, String> hashMap;

    public OrderSummaryAdapter(AppCompatActivity activity, String Type, HashMap<String, String> hashMap) {
        this.activity = activity;
        this.Type = Type;
        this.hashMap = hashMap;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_ordersummary, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        db = new DBAdapter(activity);
        final int position = holder.getAdapterPosition();

        holder.marginEdt.setTag(pos);

        // Only the heading depends on Type here; the values shown below come from the stored
        // NewPTR.
        if (Type.equalsIgnoreCase("Stockist"))
            holder.titlePtr.setText("PTS x QTY");
        else
            holder.titlePtr.setText("PTR x QTY");

        holder.marginEdt.setTag(position);

        holder.marginEdt.setId(position);
        // Rows show the last stored NewPTR, tax and NewNetTotalWithTax, so values recalculated by
        // an earlier edit persist when the row is rebound.
        holder.tv_productname.setText(OrderSummary.data.get(pos).getPRODNAME());
        holder.tv_taxtype.setText(OrderSummary.data.get(pos).getTAXNAME());
        holder.tv_taxperc.setText(OrderSummary.data.get(pos).getTAXPERC() + " = " + OrderSummary.data.get(pos).getTax());
        holder.tv_net.setText(OrderSummary.data.get(pos).getNewNetTotalWithTax());


        holder.tv_ptr.setText(OrderSummary.data.get(pos).getNewPTR() + " x " + OrderSummary.data.get(pos).getPRODQTY());

        // Restore the margin previously entered for this product
        if (hashMap.containsKey(OrderSummary.data.get(pos).getPRODUCTID())) {
            holder.marginEdt.setText(hashMap.get(OrderSummary.data.get(pos).getPRODUCTID()));
            // Putting the cursor at the end means further typing is appended after the restored
            // value.
            holder.marginEdt.setSelection(holder.marginEdt.getText().length());
        }

        // The watcher fires on every keystroke, so the recalculation below runs once per character
        // typed.
        holder.marginEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                Double margin = 0.0;
                Double taxperc = 0.0;
                // The position is read when the text changes rather than captured at bind, so the
                // edit goes to the item the holder currently shows.
                int adPos = holder.getAdapterPosition();

                // A cleared field counts as a zero margin and stores "0" for the product; any
                // other text must parse as a Double or parseDouble throws NumberFormatException.
                if (charSequence.toString().equalsIgnoreCase("")) {
                    hashMap.remove(OrderSummary.data.get(adPos).getPRODUCTID());
                    hashMap.put(OrderSummary.data.get(adPos).getPRODUCTID(), "0");

                } else {
                    margin = Double.parseDouble(charSequence.toString());
                    hashMap.remove(OrderSummary.data.get(adPos).getPRODUCTID());
                    hashMap.put(OrderSummary.data.get(adPos).getPRODUCTID(), charSequence.toString());
                }

                // Stored as the Double's text, so "10" becomes "10.0".
                OrderSummary.data.get(adPos).setMarginPerc(margin + "");

                // Composite tax rates such as "9+9" are summed
                if (OrderSummary.data.get(adPos).getTAXPERC().contains("+")) {
                    // Each part of a "+"-joined rate must parse as a number, so "9+9" gives 18.
                    String arrTax[] = OrderSummary.data.get(adPos).getTAXPERC().split("\\+");
                    for (int j = 0; j < arrTax.length; j++) {
                        taxperc += Double.parseDouble(arrTax[j]);
                    }
                } else {
                    taxperc = Double.parseDouble(OrderSummary.data.get(adPos).getTAXPERC());
                }

                Double ptr = 0.0;
                if (Type.equalsIgnoreCase("Stockist"))
                    ptr = Double.parseDouble(OrderSummary.data.get(adPos).getPTS());
                else
                    ptr = Double.parseDouble(OrderSummary.data.get(adPos).getPTR());
                // The pattern "#.##" with US symbols keeps at most two decimals and a dot
                // separator, so Double.valueOf can read the formatted text back whatever the
                // device locale is.
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                // Worked example: base 100 with margin 10 gives 110, and quantity 3 then gives
                // 330. At rate 18 the tax is 59.4 and the net is 389.4. Each step is rounded to
                // two decimals before the next one uses it.
                Double newPtr = Double.valueOf(df.format(ptr + (ptr * margin) / 100));
                OrderSummary.data.get(adPos).setNewPTR(String.valueOf(newPtr));
                Double newTotalpurchase = Double.valueOf(df.format(newPtr * Integer.parseInt(OrderSummary.data.get(adPos).getPRODQTY())));
                OrderSummary.data.get(adPos).setNewTotalWithoutTax(newTotalpurchase + "");
                holder.tv_ptr.setText(df.format(newPtr) + " x " + OrderSummary.data.get(adPos).getPRODQTY());
                Double totalNet = Double.valueOf(df.format(newTotalpurchase + (newTotalpurchase * taxperc) / 100));
                OrderSummary.data.get(adPos).setTax(df.format((newTotalpurchase * taxperc) / 100));
                holder.tv_taxperc.setText(OrderSummary.data.get(pos).getTAXPERC() + " = " + OrderSummary.data.get(pos).getTax());
                OrderSummary.data.get(adPos).setNewNetTotalWithTax(String.valueOf(newTotalpurchase));
                holder.tv_net.setText(df.format(totalNet));

                // Totals are rebuilt from all rows after every keystroke.
                getProductTotal(OrderSummary.data);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Every row's NewTotalWithoutTax and Tax must parse as a Double, or the loop throws. Both sums
     * are rounded to two decimals before they are added into the bill amount.
     */
    public void getProductTotal(List<OrderSummaryResponse.Datum> data) {
        Double totalPurchaseWithoutTax = 0.0;
        Double totalTax = 0.0;


        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        for (int j = 0; j < data.size(); j++) {
            totalPurchaseWithoutTax += Double.parseDouble(data.get(j).getNewTotalWithoutTax());
            totalTax += Double.parseDouble(data.get(j).getTax());
        }

        totalPurchaseWithoutTax = Double.parseDouble(df.format(totalPurchaseWithoutTax));
        totalTax = Double.parseDouble(df.format(totalTax));

        Double billAmount = totalPurchaseWithoutTax + totalTax;

        OrderSummary.tv_total.setText(df.format(totalPurchaseWithoutTax));
        OrderSummary.tv_tax.setText(df.format(totalTax));

        // Round the bill to the nearest whole amount
        Double netTotal = Double.valueOf(df.format(billAmount).split("\\.")[0]);
        Double fraction = billAmount - netTotal;

        // A fraction of 0.5 or more rounds up. For example, 389.4 gives a net of 389 and a
        // round-off of -0.4, while 389.6 gives 390 and a round-off of 0.4.
        if (fraction >= 0.5) {
            netTotal += 1;
        }

        OrderSummary.tv_roundOff.setText(df.format(netTotal - billAmount));
        OrderSummary.tv_netTotal.setText(df.format(netTotal));
    }

    @Override
    public int getItemCount() {
        // Counts the static list itself, so changes made to OrderSummary.data outside this adapter
        // need notifyDataSetChanged to show.
        return OrderSummary.data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_productname, tv_ptr, tv_taxtype, tv_taxperc, tv_net, titlePtr;
        EditText marginEdt;


        public MyViewHolder(View itemView) {
            super(itemView);

            // Ids come from rv_ordersummary; findViewById returns null for any id missing from
            // that layout.
            tv_productname = (TextView) itemView.findViewById(R.id.tv_productname_od);
            tv_ptr = (TextView) itemView.findViewById(R.id.tv_priceqty);
            tv_taxtype = (TextView) itemView.findViewById(R.id.tv_taxType);
            tv_taxperc = (TextView) itemView.findViewById(R.id.tv_taxPerc);
            titlePtr = itemView.findViewById(R.id.title_ptr);
            tv_net = (TextView) itemView.findViewById(R.id.tv_net_od);
            marginEdt = itemView.findViewById(R.id.marginEdt);

        }
    }

}
