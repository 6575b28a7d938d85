/*
 * Shows an invoice as a list of product rows followed by one total row. The constructor stores the
 * caller's lists in fields, most of them static, so every instance shares the lists passed to the
 * newest one, and strips "person" entries. getItemCount, getItemViewType and onCreateViewHolder
 * agree on a layout where positions 0 to size-1 are products and position size is the total.
 * onBindViewHolder fills each product row from lists indexed by position, looking quantities up by
 * product id. It writes the total string to the total row and to Invoice.Amntvalue.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Invoice;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class invoiceadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context ctx;
    ArrayList<String> ordered_stockist_name;
    static ArrayList<String> Selected_stockist_name = new ArrayList<>();
    static ArrayList<String> Selected_stockist_ID = new ArrayList<>();
    static ArrayList<String> Ordered_products_idArr =new ArrayList<>();
    ArrayList<String> ordered_quantity;
    String selectedchemist_ID;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Product ids aligned by position with alProductName; each id is the key for that row's
     * quantity in hash_checked_ord_qty.
     */
    public static ArrayList<String > ordered_products_id =new ArrayList<>();
    static ArrayList<String>Spinner_value=new ArrayList<>();
    static ArrayList<String>sps_id=new ArrayList<>();
    public static ArrayList<String>deleted_products_id=new ArrayList<>();
    public static HashMap<String,Object>spnrselectedQuantItems=new HashMap<>();
    public static ArrayList<String>Checked_ordered_sku_id=new ArrayList<>();
    public static ArrayList<String>Checked_ordered_ordl=new ArrayList<>();
    List<String> alProductName = new ArrayList<>();
    public static ArrayList<String> ordered_product_nam = new ArrayList<>();
    ArrayList<String> alProductPrice;
    ArrayList<String> alCombination;
    ArrayList<String> alCompanyName;
    ArrayList<String> alReqStatus;
    public static ArrayList<String>checked_ordered_price=new ArrayList<>();
    public static ArrayList<String> Checked_ordered_tax_value =new ArrayList<>();
    public static ArrayList<String>checked_ordered_qty=new ArrayList<>();
    public static ArrayList<String>checked_ordered_totalprice=new ArrayList<>();
    public static ArrayList<String>discount_list=new ArrayList<>();
    public static ArrayList<String>unit_item_price=new ArrayList<>();
    String stkid="";
    public static int prdcount;
    int posi;
    ViewHoltext holtext;
    String stockistid="";
    int checkcount;
    boolean itemChecked[],itemCheckedspnr[];
    public static ArrayList<String>orderidtosend=new ArrayList<>();
    ArrayList<String> productQuan = new ArrayList<String>();
    HashMap<String, String> hashsuggestedqty = new HashMap<String, String>();
    ViewHol hol;
    HashMap<Integer,Object> spnrselectedpos;
    /**
     * Maps a product id to the quantity string shown in that product's row.
     */
    public static HashMap<String,String>hash_checked_ord_qty=new HashMap<String,String>();
    public static ArrayList<Integer> checked = new ArrayList<Integer>();;
    String hashqty = "";
    String Json;
    /**
     * Shown unchanged in the total row and in Invoice.Amntvalue; no arithmetic is done on it here.
     */
    String invoice_total_price="";
    /**
     * The lists are kept as the given references, and the static ones are overwritten, so creating
     * a second adapter changes what the first one binds.
     */
    public invoiceadapter(ArrayList<String> checked_ordered_sku_id, ArrayList<String> checked_ordered_ordl,
                          ArrayList<String> ordered_product_nam, ArrayList<String> checked_ordered_price,
                          ArrayList<String> checked_ordered_totalprice, HashMap<String, String> hash_checked_ord_qty,
                          ArrayList<String> checked_ordered_tax_value, Context context, ArrayList<String> discount_list,
                          ArrayList<String> unit_item_price, String invoice_total_price) {

        ordered_products_id=checked_ordered_sku_id;
        Checked_ordered_ordl=checked_ordered_ordl;
        alProductName=ordered_product_nam;
        invoiceadapter.checked_ordered_price=checked_ordered_price;
        invoiceadapter.checked_ordered_totalprice=checked_ordered_totalprice;
        invoiceadapter.hash_checked_ord_qty=hash_checked_ord_qty;
        invoiceadapter.Checked_ordered_tax_value=checked_ordered_tax_value;
        this.ctx=context;
        invoiceadapter.discount_list=discount_list;
        invoiceadapter.unit_item_price=unit_item_price;
        this.invoice_total_price=invoice_total_price;
        // Drop the "person" placeholder entries from the lists
        checked_ordered_price.remove("person");
        // ArrayList.remove(Object) drops only the first equal entry, so ["person","A","person"]
        // becomes ["A","person"].
        alProductName.remove("person");
        checked_ordered_qty.remove("person");
        checked_ordered_totalprice.remove("person");
        Checked_ordered_tax_value.remove("person");
        // Both flag arrays get one slot per product id.
        itemChecked = new boolean[ordered_products_id.size()];
        itemCheckedspnr = new boolean[ordered_products_id.size()];
        spnrselectedpos=new HashMap<Integer, Object>();
        // Fills productQuan with the 100 strings "0" to "99".
        for (int i = 0; i < 100; i++) {
            productQuan.add(String.valueOf(i));
        }
    }

    /**
     * Its views are static, so each new total holder replaces them and binding writes to whichever
     * total row was created last.
     */
    public static class ViewHolderinvoice extends RecyclerView.ViewHolder {
        public  static  TextView tvtotalpriceperprd;
        public static TextView spnr;
        public static TextView tvCombination;
        public  static TextView tvCompanyName;
        public static  TextView  tvReqStatus, tvsubtotal,tvTotalvalue;
        public static Spinner spnrqty;
        public static ImageView cbAddToCart;
        public static Button Order;

        public ViewHolderinvoice(View convertView) {
            super(convertView);
            tvsubtotal =(TextView)convertView.findViewById(R.id.totalvalue);
            tvTotalvalue=(TextView)convertView.findViewById(R.id.Totalvalue);
        }
    }
    /**
     * Labels its view "Total" as soon as the holder is created.
     */
    public static class ViewHolderbill extends RecyclerView.ViewHolder{

        public static TextView tvProductName;
        public static TextView tvProductPrice;
        public static TextView tvtotalpriceperprd;
        public static  TextView spnr;
        public static  Spinner spnrqty;
        public static  TextView tvCompanyName;
        public static  TextView tvReqStatus;
        public static  TextView tvCombination;
        public static ImageView cbAddToCart;
        public static Button Order;
        public ViewHolderbill(View convertView) {
            super(convertView);
            tvProductName=(TextView) convertView.findViewById(R.id.total);
            tvProductName.setText("Total");
        }
    }
    /**
     * Product row holder; its five text views are looked up once per row view and written when a
     * product row is bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ImageView cbAddToCart;
        public static Button Order;
        public TextView tvProductPrice, tvtotalpriceperprd, tvProductName;
        public static TextView spnr;
        public static TextView tvCombination;
        public TextView tvCompanyName, tvproducttax,txtdiscount;
        public TextView  spnrqty;

        public ViewHolder(View convertView) {
            super(convertView);
            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) convertView.findViewById(R.id.tvProductPrice);
            tvproducttax = (TextView) convertView.findViewById(R.id.tvProducttaxvalue);
            txtdiscount=(TextView)convertView.findViewById(R.id.discount);
            spnrqty = (TextView) convertView.findViewById(R.id.spnrAddToCart);
        }
    }

    static class ViewHol {
    }
    static class ViewHoltext {
    }

    /**
     * With three products, positions 0 to 2 give type 1 and position 3 gives type 2.
     */
    @Override
    public int getItemViewType(int position) {

        // The last row shows the invoice total
        if (position == alProductName.size()) {
            return 2;


        }
        return 1;
    }
    @Override
    public int getItemCount() {

        // One row more than there are products, for the total; an empty product list still gives
        // the single total row.
        return (alProductName.size()+1);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Preferences and an editor are fetched again on every bind.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        hol = null;
      int  viewtype= getItemViewType(position);
      if(viewtype==2)
      {
          // Writes through the static holder fields rather than the passed holder.
          ViewHolderinvoice.tvTotalvalue.setText(invoice_total_price);
          ViewHolderinvoice.tvsubtotal.setText(invoice_total_price);
          Invoice.Amntvalue.setText(invoice_total_price);
      }else if(viewtype==3)
      {

      }else{
          // Every list read below must have at least alProductName.size() entries, or get throws
          // IndexOutOfBoundsException.
          ViewHolder h = (ViewHolder) holder;
          h.tvProductName.setTextSize(10);
          h.tvProductName.setText(alProductName.get(position));
          h.tvProductPrice.setTextSize(10);
          h.tvProductPrice.setText(unit_item_price.get(position));
          h.tvproducttax.setText(Checked_ordered_tax_value.get(position));
          h.txtdiscount.setText(discount_list.get(position));
          h.spnrqty.setTextSize(10);
          // The quantity is found by id rather than by position; an id missing from the map yields
          // null.
          h.spnrqty.setText(hash_checked_ord_qty.get(ordered_products_id.get(position)));
      }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 2 gets the total layout; type 3 uses the same layout with the bill holder.
        if (viewType == 2) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.invoicelisttotal, parent, false);

            return new ViewHolderinvoice(view);
        } else if (viewType == 3) {
            LayoutInflater inflater1 = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater1.inflate(R.layout.invoicelisttotal, parent, false);
            return new ViewHolderbill(view);
        } else {
            // Any other type gets the product item layout.
            LayoutInflater inflater2 = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater2.inflate(R.layout.invoicelistitem, parent, false);
            return new ViewHolder(view);
        }


    }

}
