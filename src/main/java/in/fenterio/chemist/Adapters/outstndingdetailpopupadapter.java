package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * Adapter for one customer's invoices. It takes parallel lists where index i in each list
 * describes the same invoice.
 */
public class outstndingdetailpopupadapter extends RecyclerView.Adapter<outstndingdetailpopupadapter.ViewHolder> {

    /**
     * Static and shared by all instances. The constructor overwrites them with the last adapter
     * built; each adapter binds its rows from its own lists below.
     */
    public static ArrayList<String> invoiceId = new ArrayList<>();
    public static ArrayList<String> Invoicevalue = new ArrayList<>();
    public static ArrayList<String> InvoicePaidPrice = new ArrayList<>();
    public static ArrayList<String> InvoiceBalance = new ArrayList<>();
    public static ArrayList<String> InvoiceDate = new ArrayList<>();
    public static ArrayList<String> ExtendedDays = new ArrayList<>();
    Context ctx;
    private final ArrayList<String> rowInvoiceId;
    private final ArrayList<String> rowInvoiceValue;
    private final ArrayList<String> rowInvoiceBalance;
    private final ArrayList<String> rowInvoiceDate;
    private final ArrayList<String> rowExtendedDays;


    public outstndingdetailpopupadapter(Context ctx, ArrayList<String> invoiceid, ArrayList<String> Invoicevalue, ArrayList<String> InvoicePaidprice, ArrayList<String> InvoiceBalance, ArrayList<String> InvoiceDate, ArrayList<String> ExtendedDays) {
        this.ctx = ctx;
        this.invoiceId = invoiceid;
        this.Invoicevalue = Invoicevalue;
        this.InvoicePaidPrice = InvoicePaidprice;
        this.InvoiceBalance = InvoiceBalance;
        this.InvoiceDate = InvoiceDate;
        this.ExtendedDays = ExtendedDays;
        this.rowInvoiceId = invoiceid;
        this.rowInvoiceValue = Invoicevalue;
        this.rowInvoiceBalance = InvoiceBalance;
        this.rowInvoiceDate = InvoiceDate;
        this.rowExtendedDays = ExtendedDays;
    }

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
        View view = inflater.inflate(R.layout.outstandingdetailchilditem, parent, false);
        outstndingdetailpopupadapter.ViewHolder holder = new outstndingdetailpopupadapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(outstndingdetailpopupadapter.ViewHolder holder, int position) {
        // All bound lists must be at least as long as invoiceId, which sets the row count. A
        // shorter list throws IndexOutOfBoundsException here.
        holder.billNo.setText(rowInvoiceId.get(position));
        holder.billvalue.setText(rowInvoiceValue.get(position));
        holder.txtbalance.setText(rowInvoiceBalance.get(position));
        holder.billdate.setText(rowInvoiceDate.get(position));
        holder.extendeddays.setText(rowExtendedDays.get(position));

    }

    @Override
    public int getItemCount() {

        return rowInvoiceId.size();
    }

}
