/*
 * Lists the products of one order picked for delivery, one row each with name, delivery date and
 * quantity, and applies batch and quantity edits that come back as broadcasts. The constructor
 * stores the caller's parallel lists in static fields, empties the Checked_* lists and the
 * quantity map, and registers the receiver. Tapping a row saves its position and an edit flag in
 * preferences and asks the server for that product's batch numbers. The receiver reprices the
 * edited row, recomputes the invoice total, replaces the row's quantity, records the edit and
 * redraws. The static lists and SelectedorderActivity's static views are shared with other
 * screens, and myOnDestroy must run once the owner is done.
 */
package in.fenterio.chemist.Deliveryperson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Invoice;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;

import java.util.ArrayList;
import java.util.HashMap;

public class selectedproductadapter extends RecyclerView.Adapter<selectedproductadapter.ViewHolder> {
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Action the receiver is registered for; a broadcast must carry it to reach this adapter.
     */
    public final static String ACTION_DEL_BOY_SELECTED_ORDERPRD = "in.globalspace.android.delboyselectedprd";
    /**
     * Static, so every adapter and screen sees one copy; the constructor reassigns many of these
     * to the caller's lists, so later set, remove and add calls change the caller's data as well.
     */
    public static ArrayList<String> Deliveryperson_Ordered_id = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_Ordered_org_ID = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_Ordered_chemist_name = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_Ordered_ordl = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_Ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_Unit_availabele = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_ordered_product_name = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_ORDER_PRODUCT_QUANTITY = new ArrayList<>();
    public static ArrayList<String> deliveryperson_Dliverydate = new ArrayList<>();
    /**
     * Emptied by the constructor; the receiver updates hash_checked_ord_qty only while
     * Checked_ordered_qty holds entries.
     */
    public static ArrayList<String> Checked_ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_price = new ArrayList<>();
    public static ArrayList<String> deliveryperson_Tax_value = new ArrayList<>();
    public static ArrayList<String> deliveryperson_Sps_Id = new ArrayList<>();
    /**
     * These three lists grow together, one entry per applied broadcast, and are not cleared here,
     * so one index ties a sku to its typed quantity and batch; a sku edited twice appears twice.
     */
    public static ArrayList<String> Edited_ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> Edited_qty = new ArrayList<>();
    public static ArrayList<String> adedd_batch_num = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_ordered_product_price = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_ordered_product_total_price = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_product_name = new ArrayList<>();
    public static ArrayList<String> ordered_product_nam = new ArrayList<>();
    public static ArrayList<String> deliveryperson_billingfrom_inf = new ArrayList<>();
    public static ArrayList<String> deliveryperson_billingto_inf = new ArrayList<>();
    public static ArrayList<String> deliveryperson_Ordered_DATE = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_Batch_num = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_totalprice = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_tax_value = new ArrayList<>();
    public static ArrayList<String> Checked_ordered_qty = new ArrayList<>();
    public static ArrayList<String> deliveryperson_toAddress = new ArrayList<>();
    public static ArrayList<String> deliveryperson_fromAddress = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_shop_name = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_name = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_mobile = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_from_email = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_to_shop_name = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_to_name = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_to_mobile = new ArrayList<>();
    public static ArrayList<String> Deliveryperson_to_email = new ArrayList<>();
    public static ArrayList<String> deliveryperson_Batch_number = new ArrayList<>();
    public static ArrayList<String> discountlist = new ArrayList<>();
    public static ArrayList<String> unit_item_price = new ArrayList<>();
    ArrayList<String> selectedCb = new ArrayList<String>();
    ArrayList<String> delivery_person_name = new ArrayList<String>();
    ArrayList<String> delivery_person_ID = new ArrayList<String>();
    Context ctx;
    public static int adeddvalue;
    public static String Ord_Id;
    /**
     * Maps sku id to row quantity; a sku that appears on two rows keeps only the later row's
     * quantity.
     */
    public static HashMap<String,String> hash_checked_ord_qty= new HashMap<String, String>();
    /**
     * Order date of the last row from the most recent constructor; an empty date list leaves an
     * earlier value in place.
     */
    public static String dATE = "";
    public static String skuId = "";
    /**
     * Two-decimal rupee string, replaced by the receiver after each edit.
     */
    public static String invoice_total_price = "";


    /**
     * Every list is indexed by row position and must be at least as long as the product name list,
     * because rows and the receiver read each list at the same index.
     */
    public selectedproductadapter(Context ctx, ArrayList<String> Deliveryperson_ordered_product_name, ArrayList<String> Deliveryperson_Ordered_ordl, ArrayList<String> Deliveryperson_Ordered_sku_id, ArrayList<String> Deliveryperson_ORDER_PRODUCT_QUANTITY, ArrayList<String> deliveryperson_Dliverydate, ArrayList<String> deliveryperson_ordered_product_price, ArrayList<String> deliveryperson_ordered_product_total_price, ArrayList<String> deliveryperson_Ordered_DATE,  ArrayList<String> deliveryperson_toAddress, ArrayList<String> deliveryperson_fromAddress, ArrayList<String> deliveryperson_from_shop_name, ArrayList<String> deliveryperson_from_name, ArrayList<String> deliveryperson_from_mobile, ArrayList<String> deliveryperson_from_email, ArrayList<String> deliveryperson_to_shop_name, ArrayList<String> deliveryperson_to_name, ArrayList<String> deliveryperson_to_mobile, ArrayList<String> deliveryperson_to_email, ArrayList<String> deliveryperson_Batch_number, ArrayList<String> deliveryperson_Sps_Id, ArrayList<String> deliveryperson_Tax_value, String Ord_Id, ArrayList<String> discountlist, ArrayList<String> unit_item_price, String invoice_total_price) {
        this.ctx = ctx;
        selectedproductadapter.Deliveryperson_ordered_product_name = Deliveryperson_ordered_product_name;
        selectedproductadapter.Deliveryperson_Ordered_ordl = Deliveryperson_Ordered_ordl;
        selectedproductadapter.Deliveryperson_Ordered_sku_id = Deliveryperson_Ordered_sku_id;
        selectedproductadapter.Deliveryperson_ORDER_PRODUCT_QUANTITY = Deliveryperson_ORDER_PRODUCT_QUANTITY;
        Deliveryperson_ordered_product_price = deliveryperson_ordered_product_price;
        Deliveryperson_ordered_product_total_price = deliveryperson_ordered_product_total_price;
        selectedproductadapter.deliveryperson_Ordered_DATE = deliveryperson_Ordered_DATE;
        selectedproductadapter.deliveryperson_Dliverydate = deliveryperson_Dliverydate;
        this.deliveryperson_toAddress = deliveryperson_toAddress;
        this.deliveryperson_fromAddress = deliveryperson_fromAddress;
        this.Deliveryperson_from_shop_name = deliveryperson_from_shop_name;
        this.Deliveryperson_from_name = deliveryperson_from_name;
        this.Deliveryperson_from_mobile = deliveryperson_from_mobile;
        this.Deliveryperson_from_email = deliveryperson_from_email;
        this.Deliveryperson_to_shop_name = deliveryperson_to_shop_name;
        this.Deliveryperson_to_name = deliveryperson_to_name;
        this.Deliveryperson_to_mobile = deliveryperson_to_mobile;
        this.Deliveryperson_to_email = deliveryperson_to_email;
        this.deliveryperson_Batch_number = deliveryperson_Batch_number;
        this.deliveryperson_Sps_Id = deliveryperson_Sps_Id;
        this.deliveryperson_Tax_value = deliveryperson_Tax_value;
        this.Ord_Id = Ord_Id;
        this.discountlist = discountlist;
        this.unit_item_price = unit_item_price;
        this.invoice_total_price = invoice_total_price;
        // Sized once to the product count; rows added later have no slot.
        itemChecked = new boolean[Deliveryperson_ordered_product_name.size()];
        // The selection lists are static, so they are reset here or a previous order's choices
        // would carry over.
        Checked_ordered_sku_id.clear();
        Checked_ordered_product_name.clear();
        ordered_product_nam.clear();
        Checked_ordered_price.clear();
        Checked_ordered_totalprice.clear();
        Checked_ordered_tax_value.clear();
        Checked_ordered_qty.clear();
        hash_checked_ord_qty.clear();
        IntentFilter intentFilter = new IntentFilter(ACTION_DEL_BOY_SELECTED_ORDERPRD);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Unregistered in myOnDestroy. Because it is not exported, only broadcasts sent from within
        // this app reach it.
        ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Keeps the last order date of the list
        for (int i = 0; i < deliveryperson_Ordered_DATE.size(); i++) {
            String singleCategory = deliveryperson_Ordered_DATE.get(i);
            dATE = singleCategory;
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewhold, int i) {
        // The editor is kept in a field and reused by every row's click listener.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Each view is tagged with its bound position.
        viewhold.tvProductName.setTag(i);
        viewhold.tvtvselectdate.setTag(i);

        viewhold.etOrderQty.setTag(i);
        viewhold.tvProductName.setText(Deliveryperson_ordered_product_name.get(i));
        viewhold.tvtvselectdate.setText(deliveryperson_Dliverydate.get(i));


        viewhold.etOrderQty.setText(Deliveryperson_ORDER_PRODUCT_QUANTITY.get(i));
        // A tap edits the line's batch (flag 1), or adds another batch to a line already edited
        // (flag 2); Addbatchnumberactivtiy opens once the product's batch numbers have come.
        viewhold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than from i, so it follows rows that
                // have moved since binding.
                String sku = Deliveryperson_Ordered_sku_id.get(viewhold.getAdapterPosition());
                // commit writes synchronously, so both values are stored before the request goes
                // out. Example: a sku already in Edited_ordered_sku_id stores preffalg 2,
                // otherwise 1.
                edit.putInt("Clicked_ID", viewhold.getAdapterPosition()).putInt("preffalg", Edited_ordered_sku_id.contains(sku) ? 2 : 1).commit();
                SelectedorderActivity.progress.show();
                // The reply is handled under the "batchnumber" tag given here.
                new Sendrequest(ctx, "batchnumber", "end_point", "getBatchNumber", "sku_id", sku);
            }
        });


        // The footer is shown or hidden by whichever row is bound last. With five rows, binding
        // row 4 shows it, and binding row 2 afterwards hides it again.
        if (i == Deliveryperson_ordered_product_name.size() - 1) {
            SelectedorderActivity.linear.setVisibility(View.VISIBLE);
        } else {
            SelectedorderActivity.linear.setVisibility(View.GONE);

        }
        // Set again on each bind; every listener opens the same Invoice screen.
        SelectedorderActivity.viewinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ctx, Invoice.class);


                ctx.startActivity(in);

            }
        });

        // Rebuilt from every row on each bind. The receiver also writes the edited quantity into
        // the row list, so the rebuilt map keeps the edit.
        for (int j = 0; j < Deliveryperson_ordered_product_name.size(); j++) {
            hash_checked_ord_qty.put(Deliveryperson_Ordered_sku_id.get(j),Deliveryperson_ORDER_PRODUCT_QUANTITY.get(j));
        }




    }

    @Override
    public int getItemCount() {
        // Counts product names, so the other lists need at least this many entries.
        return Deliveryperson_ordered_product_name.size();
    }

    /**
     * One flag per product, allocated by the constructor.
     */
    public static boolean[] itemChecked;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false lets the row take the parent's layout params while RecyclerView attaches
        // it itself.
        View convertView = inflater.inflate(R.layout.childofordid, parent, false);


        ViewHolder viewHolder = new ViewHolder(convertView);


        return viewHolder;
    }

    /**
     * Holds the views of one childofordid row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView etOrderQty;
        public CheckBox cbPending;

        TextView tvtvselectdate;
        ImageView cbAddToCart;
        TextView spnrqty;

        TextView etAvlQty, tvminus, tvplus;
        TextView spnr;
        Button Order;


        public ViewHolder(View convertView) {
            super(convertView);
            // Only the date, quantity, name and available-quantity views are looked up; the other
            // fields stay null.
            tvtvselectdate = (TextView)
                    convertView.findViewById(R.id.tvDeliveryDate);
            etOrderQty = (TextView) convertView.findViewById(R.id.etOrderQty);
            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            etAvlQty = (TextView) convertView.findViewById(R.id.etAvlQty);
        }
    }

    // Applies the edited quantity and batch number for the broadcast position
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast flagged "issubmited" is ignored; any other is taken as an edit for one
            // row.
            if (!intent.getStringExtra("isgotaddress").equals("issubmited")) {
                // With no position extra, -1 is read and the bounds check returns without changing
                // anything.
                int pos1 = intent.getIntExtra("idtobroadcast", -1);
                if (pos1 < 0 || pos1 >= Deliveryperson_ORDER_PRODUCT_QUANTITY.size() || pos1 >= Deliveryperson_Ordered_sku_id.size()) {
                    return;
                }

                String batch_num = intent.getStringExtra("isbatchnumberedited");
                String qty = intent.getStringExtra("isqtyedited");
                // Units now delivered for the row, which drive the price and replace the row
                // quantity; -1 if the extra is absent.
                int addeddstr = intent.getIntExtra("addeddstr", -1);
                String order_qty = Deliveryperson_ORDER_PRODUCT_QUANTITY.get(pos1);
                // Removing first and then putting has the same result as one put, since put
                // replaces an existing key.
                if (!Checked_ordered_qty.isEmpty()) {
                    hash_checked_ord_qty.remove(Deliveryperson_Ordered_sku_id.get(pos1));
                    hash_checked_ord_qty.put(Deliveryperson_Ordered_sku_id.get(pos1), String.valueOf(addeddstr));


                }
                // The line is worked from its delivered units, unit price and tax rate; the invoice total is
                // the lines' net plus tax in paise, rounded to the rupee, as the order is stored.
                double net = Double.parseDouble(unit_item_price.get(pos1)) * addeddstr;
                // Tax rates come from a shared map under "Deliveryperson_Tax_perc" and are indexed
                // by the same row position.
                ArrayList<String> taxPerc = (ArrayList<String>) in.fenterio.chemist.utils.HashUtils.getScreenStockist_Deliverypersproducts().get("Deliveryperson_Tax_perc");
                // Tax is fixed to two decimals before it is added, so the line total uses the
                // rounded tax.
                String tax = money(net * Double.parseDouble(taxPerc.get(pos1)) / 100);
                deliveryperson_Tax_value.set(pos1, tax);
                Deliveryperson_ordered_product_total_price.set(pos1, money(net + Double.parseDouble(tax)));
                double total = 0;
                // Every line, edited or not, is summed from its stored string, so each must parse
                // as a number.
                for (String line : Deliveryperson_ordered_product_total_price) {
                    total += Double.parseDouble(line);
                }
                invoice_total_price = money(Math.round(total));
                // Remove and then add at the same index keeps the list length and the row order.
                Deliveryperson_ORDER_PRODUCT_QUANTITY.remove(pos1);
                Deliveryperson_ORDER_PRODUCT_QUANTITY.add(pos1, String.valueOf(addeddstr));
                // The batch number is read from Addbatchnumberactivtiy's static field when the
                // broadcast arrives.
                Edited_ordered_sku_id.add(Deliveryperson_Ordered_sku_id.get(pos1));
                Edited_qty.add(qty);
                adedd_batch_num.add(Addbatchnumberactivtiy.strbatchnumber);


                // A full redraw rebinds every row, which also rebuilds hash_checked_ord_qty from
                // the new quantities.
                notifyDataSetChanged();
            }


        }
    };

    /**
     * Locale.ROOT forces a dot as decimal separator, so Double.parseDouble can read the result
     * back; %.2f rounds half up, e.g. 6.004 becomes "6.00".
     */
    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /**
     * Unregistering a receiver that is not registered, for example on a second call, throws; the
     * exception is caught and printed.
     */
    public void myOnDestroy() {
        try {
            ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
