/*
 * Binds one row per invoice for a single customer from parallel string lists given to the
 * constructor, matched by index: position n shows entry n of the id, value, balance, date and
 * extended-days lists. The number of ids sets the row count, so each bound list needs at least as
 * many entries.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class outstndingdetailpopupadapter extends RecyclerView.Adapter<outstndingdetailpopupadapter.ViewHolder> {

    /**
     * Each adapter keeps its own lists, set by the constructor, and binds its rows from them.
     */
    public ArrayList<String> invoiceId = new ArrayList<>();
    public ArrayList<String> Invoicevalue = new ArrayList<>();
    public ArrayList<String> InvoicePaidPrice = new ArrayList<>();
    public ArrayList<String> InvoiceBalance = new ArrayList<>();
    public ArrayList<String> InvoiceDate = new ArrayList<>();
    public ArrayList<String> ExtendedDays = new ArrayList<>();
    Context ctx;


    /**
     * The lists are stored as references, so changes the caller makes to them later show up at the
     * next bind.
     */
    public outstndingdetailpopupadapter(Context ctx, ArrayList<String> invoiceid, ArrayList<String> Invoicevalue, ArrayList<String> InvoicePaidprice, ArrayList<String> InvoiceBalance, ArrayList<String> InvoiceDate, ArrayList<String> ExtendedDays) {
        this.ctx = ctx;
        this.invoiceId = invoiceid;
        this.Invoicevalue = Invoicevalue;
        this.InvoicePaidPrice = InvoicePaidprice;
        this.InvoiceBalance = InvoiceBalance;
        this.InvoiceDate = InvoiceDate;
        this.ExtendedDays = ExtendedDays;
    }

    /**
     * Finds the five text views once per row view, so each bind only has to set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView billNo, billdate, billvalue, txtbalance,extendeddays;

        public ViewHolder(View itemView) {

            super(itemView);
            billNo = (TextView) itemView.findViewById(R.id.billNo);
            billdate = (TextView) itemView.findViewById(R.id.billdate);
            billvalue = (TextView) itemView.findViewById(R.id.billvalue);
            txtbalance = (TextView) itemView.findViewById(R.id.txtbalance);
            extendeddays = (TextView) itemView.findViewById(R.id.extendeddays);
        }
    }

    @Override
    public outstndingdetailpopupadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false leaves attaching the row to RecyclerView while still using parent for
        // layout parameters.
        View view = inflater.inflate(R.layout.outstandingdetailchilditem, parent, false);
        outstndingdetailpopupadapter.ViewHolder holder = new outstndingdetailpopupadapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(outstndingdetailpopupadapter.ViewHolder holder, int position) {
        // Each text is set straight from the list string, with no formatting or conversion.
        holder.billNo.setText(invoiceId.get(position));
        holder.billvalue.setText(Invoicevalue.get(position));
        holder.txtbalance.setText(InvoiceBalance.get(position));
        holder.billdate.setText(InvoiceDate.get(position));
        holder.extendeddays.setText(ExtendedDays.get(position));

    }

    @Override
    public int getItemCount() {

        // The row count follows invoiceId alone, so an empty id list shows no rows.
        return invoiceId.size();
    }

}
