/*
 * Shows a searchable list of customers with their total outstanding balance, and a tap on a row
 * opens a detail screen listing that customer's invoices. The constructor stores the caller's
 * lists and maps in static fields, so every instance and the static nested ViewHolder read the
 * same data. Rows bind from the current name list, which the filter replaces with a subset of the
 * full list kept in WholeCustomerName. A tap turns the tapped name into a customer key, copies
 * that key's per-invoice lists into the shared invoice lists, and sends them as intent extras.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Outstandingdetailpopup;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class outsatndingreportadapter extends RecyclerView.Adapter<outsatndingreportadapter.ViewHolder> implements Filterable {

    /**
     * Names currently displayed; the filter replaces this list, and its order defines the adapter
     * positions that binding and clicks index into.
     */
    public static ArrayList<String> OutstandinRepCustomerName = new ArrayList<>();
    public static ArrayList<String> OutstandinRepCustomerId = new ArrayList<>();
    public static ArrayList<String> OutstandinRepTotalPrice = new ArrayList<>();
    public static ArrayList<String> OutstandinRepTotalPaidPrice = new ArrayList<>();
    public static ArrayList<String> OutstandinRepTotalOutstanding = new ArrayList<>();
    /**
     * Per-invoice lists keyed by the value that mapCustomerName gives for a customer name; for one
     * key the lists in these maps run parallel by index.
     */
    static HashMap<String, ArrayList<String>>mapOutstandingPrice= new HashMap<>();
    static HashMap<String, ArrayList<String>>mapOutstandingInvoiceId= new HashMap<>();
    static HashMap<String, ArrayList<String>>mapOutstandingOutstanding= new HashMap<>();
    static HashMap<String, ArrayList<String>>mapOutstandingpaidprice= new HashMap<>();
    static HashMap<String, ArrayList<String>>mapExtendedDays= new HashMap<>();
    static HashMap<String, ArrayList<String>>mapinvoicedate= new HashMap<>();
    /**
     * Full, unfiltered name list that every filter run searches; it starts as the same list object
     * as OutstandinRepCustomerName.
     */
    public static ArrayList<String> WholeCustomerName = new ArrayList<>();
    static HashMap<String, String> mapCustomerName = new HashMap();
    /**
     * Total outstanding text keyed directly by customer name, unlike the per-invoice maps, which
     * go through mapCustomerName.
     */
    static HashMap<String, String> mapTotalOutsstanding = new HashMap();
    /**
     * Scratch lists that are refilled on every row tap and handed to the detail screen as intent
     * extras.
     */
    public static ArrayList<String> invoiceId = new ArrayList<>();
    public static ArrayList<String> Invoicevalue = new ArrayList<>();
    public static ArrayList<String> InvoicePaidPrice = new ArrayList<>();
    public static ArrayList<String> InvoiceBalance = new ArrayList<>();
    public static ArrayList<String> InvoiceDate = new ArrayList<>();
    public static ArrayList<String> ExtendedDays = new ArrayList<>();
    List<String> tempItems;
    private ItemFilter mFilter = new ItemFilter();
    Context ctx;

    /**
     * Holds only the balance of the most recently bound row; each bind overwrites it.
     */
    String outstandingvalue="";
    /**
     * Assigning through this still writes the static fields, so building a new adapter changes the
     * data seen by any existing one.
     */
    public outsatndingreportadapter(Context ctx, ArrayList<String> OutstandingReportCustomerName, ArrayList<String> OutstandingReportCustomerId,
                                    ArrayList<String> OutstandinReportTotalPrice,ArrayList<String> OutstandingReportTotalPaidPrice,
                                    HashMap<String, ArrayList<String>>mapOutstandingPaidal, HashMap<String, ArrayList<String>>mapOutstandingBalance,
                                    HashMap<String, ArrayList<String>>mapOutstandingInvoiceid, HashMap<String, ArrayList<String>>mapOutstandingInvoiceValue,
                                    HashMap<String, ArrayList<String>>mapInvoiceDate,
                                    HashMap<String, ArrayList<String>>mapoutstandingExtendedDays, ArrayList<String> OutstandingReportTotalOutstanding,HashMap<String, String> MapCutomerName, HashMap<String, String> MapTotaloutstanding) {
        this.ctx = ctx;
        this.OutstandinRepCustomerName = OutstandingReportCustomerName;
        this.OutstandinRepCustomerId = OutstandingReportCustomerId;
        this.OutstandinRepTotalPrice = OutstandinReportTotalPrice;
        this.OutstandinRepTotalPaidPrice = OutstandingReportTotalPaidPrice;
        this.mapOutstandingPrice = mapOutstandingInvoiceValue;
        this.mapOutstandingInvoiceId = mapOutstandingInvoiceid;
        this.mapOutstandingOutstanding = mapOutstandingBalance;
        this.mapOutstandingpaidprice = mapOutstandingPaidal;
        this.mapinvoicedate = mapInvoiceDate;
        // Both name fields point at the same list here; publishResults later points
        // OutstandinRepCustomerName at a new filtered list while this one stays complete.
        this.WholeCustomerName = OutstandingReportCustomerName;
        this.mapExtendedDays = mapoutstandingExtendedDays;
        this.OutstandinRepTotalOutstanding = OutstandingReportTotalOutstanding;
        this.mapTotalOutsstanding=MapTotaloutstanding;
        this.mapCustomerName = MapCutomerName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView partyname;
        TextView balancevalue;

        public ViewHolder(View itemView) {

            super(itemView);
            partyname = (TextView) itemView.findViewById(R.id.partyname);
            balancevalue = (TextView) itemView.findViewById(R.id.balance);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The lists are cleared before the position check, so a tap on a row that is
                    // being removed still empties them but launches nothing.
                    int pos = getAdapterPosition();
                    invoiceId.clear();
                    Invoicevalue.clear();
                    InvoicePaidPrice.clear();
                    InvoiceBalance.clear();
                    InvoiceDate.clear();
                    ExtendedDays.clear();
                    if (pos != RecyclerView.NO_POSITION) {
                        // The lookup runs in two steps: the visible name at pos gives a key from
                        // mapCustomerName, and that key selects the invoice list; e.g. name "A"
                        // mapped to key "7" adds mapOutstandingInvoiceId.get("7"). pos indexes the
                        // filtered list, which matches what was bound.
                        invoiceId.addAll(mapOutstandingInvoiceId.get(mapCustomerName.get(OutstandinRepCustomerName.get(pos))));
                        Invoicevalue.addAll(mapOutstandingPrice.get(mapCustomerName.get(OutstandinRepCustomerName.get(pos))));
                        InvoicePaidPrice.addAll(mapOutstandingpaidprice.get(mapCustomerName.get(OutstandinRepCustomerName.get(pos))));
                        InvoiceBalance.addAll(mapOutstandingOutstanding.get(mapCustomerName.get(OutstandinRepCustomerName.get(pos))));
                        InvoiceDate.addAll(mapinvoicedate.get(mapCustomerName.get(OutstandinRepCustomerName.get(pos))));
                        ExtendedDays.addAll(mapExtendedDays.get(mapCustomerName.get(OutstandinRepCustomerName.get(pos))));
                        Intent intent = new Intent(view.getContext(), Outstandingdetailpopup.class);
                        intent.putStringArrayListExtra("invoiceId", invoiceId);
                        intent.putStringArrayListExtra("Invoicevalue", Invoicevalue);
                        intent.putStringArrayListExtra("InvoicePaidPrice", InvoicePaidPrice);
                        intent.putStringArrayListExtra("InvoiceBalance", InvoiceBalance);
                        intent.putStringArrayListExtra("InvoiceDate", InvoiceDate);
                        intent.putStringArrayListExtra("ExtendedDays", ExtendedDays);
                        intent.putExtra("partyName", OutstandinRepCustomerName.get(pos));
                        view.getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public outsatndingreportadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with parent and false gives the row layout parameters from the RecyclerView
        // without attaching it, since RecyclerView attaches rows itself.
        LayoutInflater inflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.outstandingreportchilditem, parent, false);
        outsatndingreportadapter.ViewHolder holder = new outsatndingreportadapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(outsatndingreportadapter.ViewHolder holder, int position) {
        holder.partyname.setText(OutstandinRepCustomerName.get(position));
        // The balance is looked up by name, so it stays with the right customer whatever position
        // that name has after filtering.
        outstandingvalue =mapTotalOutsstanding.get(OutstandinRepCustomerName.get(position));
        holder.balancevalue.setText(outstandingvalue);

    }

    @Override
    public int getItemCount() {

        // Counts the current, possibly filtered, list so positions stay within what
        // onBindViewHolder and the click handler index.
        return OutstandinRepCustomerName.size();
    }

    @Override
    public Filter getFilter() {
        // The same filter instance is returned on every call.
        return mFilter;
    }

// Filter Search Starts From Here

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test; e.g. "abc" keeps "ABC Pharma" and
            // "XabcY" but not "AB C". An empty constraint is contained in every name, so all names
            // are kept.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            int count = WholeCustomerName.size();
            // performFiltering runs on a background thread, so each run builds a new list instead
            // of changing the one being displayed.
            tempItems = new ArrayList<>(count);

            String filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = WholeCustomerName.get(i);
                if (filterableString.toLowerCase().contains(filterString)) {
                    tempItems.add(WholeCustomerName.get(i));
                }
            }
            results.values = tempItems;
            results.count = tempItems.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread and swaps the display list for the result; a
            // null result restores the full list.
            OutstandinRepCustomerName = (ArrayList<String>) results.values;
            if (OutstandinRepCustomerName == null) {
                OutstandinRepCustomerName = WholeCustomerName;
            }

            // A full refresh is used because filtering can change every position at once.
            notifyDataSetChanged();
        }

    }



}
