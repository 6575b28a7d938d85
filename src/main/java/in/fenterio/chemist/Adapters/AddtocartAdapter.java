/*
 * Shows the cart as a list of product rows and keeps the cart's quantities, the local cart table
 * and the order totals in step. The constructor takes a set of parallel lists, all read at the
 * same row index, plus a map from product id to quantity text. onBindViewHolder fills a row and
 * attaches handlers for removing it, typing a quantity and the plus and minus buttons. Each
 * handler writes a changed quantity to the map, to the database through setqtyinDB and back to the
 * screen. calculateTotalPrice then rebuilds the gross, tax, net, rounded and free-scheme figures
 * on static views of StoreaddtocartvdataActivity. Which price column is used, PTS, PTSP or PTR,
 * depends on the "user_type" preference.
 */
package in.fenterio.chemist.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Activity.StockistOrder;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.StoreaddtocartvdataActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AddtocartAdapter extends RecyclerView.Adapter<AddtocartAdapter.ViewHolder> {

    /**
     * Static, so every adapter instance and any outside reader share one id list. Its size is the
     * row count. Every other per-row list must hold one entry per id at the same index, because
     * rows are read by index across all of them.
     */
    public static ArrayList<String> SkuId = new ArrayList<>();
    ArrayList<String> SelectedQuantity = new ArrayList<>();
    ArrayList<String> PrdName = new ArrayList<>();
    ArrayList<String> ComID = new ArrayList<>();
    ArrayList<String> SchemeValue = new ArrayList<>();
    ArrayList<String> SchemeQty = new ArrayList<>();
    ArrayList<String> cartProd_Price = new ArrayList<>();
    ArrayList<String> cartImage = new ArrayList<>();
    ArrayList<String> ComName = new ArrayList<>();
    ArrayList<String> taxname = new ArrayList<>();
    ArrayList<String> taxvalue = new ArrayList<>();
    ArrayList<String> cartPTS = new ArrayList<>();
    ArrayList<String> cartPTSP = new ArrayList<>();
    ArrayList<String> cartPTR = new ArrayList<>();
    ArrayList<String> min_ord_value = new ArrayList<>();
    ArrayList<String> Free_prod_quantity_array = new ArrayList<>();
    ArrayList<String> Free_prod_ids_array = new ArrayList<>();
    ArrayList<String> Free_prod_name_array = new ArrayList<>();
    /**
     * Product id to selected quantity, kept as text. Every price and total calculation parses the
     * quantity from here rather than from SelectedQuantity, so a product missing from this map
     * breaks the row's arithmetic.
     */
    HashMap<String, String> hmap_prod_info = new HashMap<>();
    /**
     * Reset to false at the start of every bind and not read anywhere else in this class.
     */
    public static boolean entered = false;
    private ArrayList<String> discount, minQty;
    public static int pos = -1;
    /**
     * Total holds only the row total from the most recent bind or handler. It is overwritten each
     * time, never summed, and the cart total comes from calculateTotalPrice instead.
     */
    double Total,calculatedordvalue;
    /**
     * Working fields for the free-goods scheme. They are shared by every row's bind and handlers,
     * so each use sets them again before reading them.
     */
    int calculatedschemvalue;
    double finalfreeqty = 0.0;
    int savefinalfreeqty = 0;
    int finalschfreeqty;
    int schfreeqty;
    String useridtosave = "";
    /**
     * Static flag per row index, set true when a row's quantity reaches its scheme threshold. Its
     * length is fixed from SkuId's size when the constructor runs.
     */
    public static boolean[] itemChecked;
    boolean[] itemCheckedspnr;
    int selectedqty, schemqty, schemvalue;
    double schemefreeqty, netprice,minordvalue;
    int height;
    /**
     * Working fields shared by all rows; calculateTotalPrice sets schemefreeprdname and
     * minordvalue from the cart rows.
     */
    double percentage = 0.0;
    String schemefreeprdname = "";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Shared by the plus and minus handlers of all rows. Each click loads it from the row's
     * quantity field before changing it, so no value carries over between rows.
     */
    int count_value = 0;
    public ViewHolder holder;
    View convertView;
    AppCompatActivity ctx;
    StoreaddtocartvdataActivity storeaddtocartvdataActivity;
    double sum_min_ord_value;

    /**
     * Stores the caller's list and map references as they are, without copying them. A row removed
     * or updated here therefore changes the caller's lists too, and the static SkuId is replaced
     * for every reader. All lists must have the same length, and itemChecked is sized from that
     * length once, here.
     */
    public AddtocartAdapter(AppCompatActivity ctx, ArrayList<String> skuId, ArrayList<String> prdname, ArrayList<String> comPID, ArrayList<String> comNAME, ArrayList<String> Qty, ArrayList<String> Value, ArrayList<String> ScheQty,
                            ArrayList<String> Price, ArrayList<String> cartimg, String userid, HashMap<String, String> hmap, ArrayList<String> taxname, ArrayList<String> taxvalue,
                            ArrayList<String> cartPTS, ArrayList<String> cartPTSP, ArrayList<String> cartPTR, ArrayList<String> discount, ArrayList<String> minQty,
                            ArrayList<String> min_ord_value, ArrayList<String> Free_prod_quantity_array, ArrayList<String> Free_prod_ids_array, ArrayList<String> Free_prod_name_array) {
        this.ctx = ctx;
        SkuId = skuId;
        PrdName = prdname;
        SchemeValue = Value;
        SchemeQty = ScheQty;
        cartProd_Price = Price;
        this.cartPTS = cartPTS;
        this.cartPTSP = cartPTSP;
        this.cartPTR = cartPTR;
        cartImage = cartimg;
        ComID = comPID;
        ComName = comNAME;
        SelectedQuantity = Qty;
        useridtosave = userid;
        hmap_prod_info = hmap;
        this.taxname = taxname;
        this.taxvalue = taxvalue;
        this.discount = discount;
        this.minQty = minQty;
        this.min_ord_value = min_ord_value;
        this.Free_prod_quantity_array = Free_prod_quantity_array;
        this.Free_prod_ids_array = Free_prod_ids_array;
        this.Free_prod_name_array = Free_prod_name_array;
        // A separate instance created with new. The delete handler and setqtyinDB call
        // lst_prod_info and setInfo on it, while the screen fields are reached through the class's
        // static members.
        storeaddtocartvdataActivity = new StoreaddtocartvdataActivity();
        itemChecked = new boolean[SkuId.size()];
        // Clears the payable figure before any row is bound. The first calculateTotalPrice call
        // during binding then writes the real value.
        StoreaddtocartvdataActivity.tv_value.setText("0");
        sum_min_ord_value =0.0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one row from the addtocartmaze layout. The last holder and view created are
        // also kept in the holder and convertView fields.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.addtocartmaze, parent, false);
        holder = new ViewHolder(convertView);
        return holder;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewholds, @SuppressLint("RecyclerView") final int count) {

        final ArrayList<Bitmap> arrayList = new ArrayList<>();
        // Preferences are read on every bind, and their "user_type" entry picks the price column
        // for this row and for the totals.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        entered = false;

        viewholds.tvProductName.setText(PrdName.get(count));
        viewholds.tvCompanyName.setText(ComName.get(count));
        try {

                // An empty tax name gives a plain "TAX" label. A null name throws in equals and
                // the catch falls back to the same label.
                if (taxname.get(count).equals("")) {
                    viewholds.tv_taxname.setText("TAX");
                } else {
                    viewholds.tv_taxname.setText("TAX (" + taxname.get(count) + ")");
                }

        } catch (Exception e) {
            viewholds.tv_taxname.setText("TAX");
            e.printStackTrace();
        }

        // The rate text is shown as stored with a percent sign. The same text is parsed as a
        // percentage in the net price below.
        viewholds.tv_taxvalue.setText(taxvalue.get(count) + " %");
        viewholds.tv_cart_price.setText("MRP : \u20B9" + cartProd_Price.get(count));
        // Picasso loads the image URL for this row asynchronously, cropped to fill the view.
        Picasso.get().load(cartImage.get(count)).centerCrop().fit().into(viewholds.iv_cart);
        // The bind position is saved on the views. The delete handler reads the cancel button's id
        // and the text watcher reads the tag. The plus, minus and done handlers call
        // getAdapterPosition instead.
        viewholds.imgcancel.setId(count);
        viewholds.et_qty.setTag(count);
        viewholds.iv_plus.setTag(count);
        viewholds.iv_minus.setTag(count);


        // A null or blank discount hides both the discount box and the discounted-price box. Any
        // other text is shown followed by a percent sign.
        if (discount.get(count) == null || discount.get(count).trim().equals("")) {
            viewholds.discountLL.setVisibility(View.GONE);
            viewholds.newtotLL.setVisibility(View.GONE);

        } else {
            viewholds.discountLL.setVisibility(View.VISIBLE);
            viewholds.disocunttv.setText(discount.get(count) + "%");

        }

        try {

            // Stockist rows price by PTS. Each of the three branches computes the line in the same
            // way and differs only in the price list and the labels.
            if (pref.getString("user_type", "").equals("Stockist")) {


                DecimalFormat df = new DecimalFormat("#.##");
                
                viewholds.priceLabel.setText("PTS");
                viewholds.price.setText("\u20B9" + cartPTS.get(count));

                double amount = 0.0;


                if (discount.get(count) == null || discount.get(count).trim().equals("")) {
                    amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * Double.parseDouble(cartPTS.get(count));
                    Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * Double.parseDouble(cartPTS.get(count));
                    viewholds.qtyprice.setText("Qty * PTS: " + SelectedQuantity.get(count) + " * " + cartPTS.get(count));
                    viewholds.newtotLL.setVisibility(View.GONE);


                } else {
                    // The discount is taken off the unit price before multiplying by quantity, for
                    // example PTS 100 with discount 10 gives 100 - 100 * 10 / 100 = 90.
                    double discontedPrice = Double.parseDouble(cartPTS.get(count)) - (Double.parseDouble(cartPTS.get(count)) * Double.parseDouble(discount.get(count)) / 100);

                    viewholds.newtotLL.setVisibility(View.VISIBLE);
                    viewholds.newtottv.setText(df.format(discontedPrice));
                    viewholds.newPriceLabel.setText("New PTS");
                    viewholds.qtyprice.setText("Qty * PTS: " + SelectedQuantity.get(count) + " * " + df.format(discontedPrice));
                    amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * (discontedPrice);
                    Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * discontedPrice;

                }
                // The tax is added on top of the line amount. For example, quantity 3 at 90 gives
                // 270, and with a tax rate of 12 this becomes 270 + 270 * 12 / 100 = 302.4.
                double total = amount + (Double.parseDouble(taxvalue.get(count)) * amount / 100.0);

               viewholds.tv_netprice.setText(df.format(total));
                // The total price view shows the line before tax, while the net price view above
                // includes tax.
                viewholds.tv_totalprice.setText(String.format("%.2f", Total));


            } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                double amount = 0.0;
                DecimalFormat df = new DecimalFormat("#.##");

                viewholds.priceLabel.setText("PTSP");
                viewholds.price.setText("\u20B9" + cartPTSP.get(count));


                if (discount.get(count) == null || discount.get(count).trim().equals("")) {
                    amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * Double.parseDouble(cartPTSP.get(count));
                    Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * Double.parseDouble(cartPTSP.get(count));
                    viewholds.qtyprice.setText("Qty * PTSP: " + SelectedQuantity.get(count) + " * " + cartPTSP.get(count));
                    viewholds.newtotLL.setVisibility(View.GONE);
                    viewholds.discountLL.setVisibility(View.GONE);

                } else {
                    double discontedPrice = Double.parseDouble(cartPTSP.get(count)) - (Double.parseDouble(cartPTSP.get(count)) * Double.parseDouble(discount.get(count)) / 100);
                    viewholds.newtotLL.setVisibility(View.VISIBLE);
                    viewholds.newtottv.setText(df.format(discontedPrice));
                    viewholds.newPriceLabel.setText("New PTSP");
                    viewholds.qtyprice.setText("Qty * PTSP: " + SelectedQuantity.get(count) + " * " + df.format(discontedPrice));
                    amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * (discontedPrice);
                    Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * discontedPrice;

                }
                double total = amount + (Double.parseDouble(taxvalue.get(count)) * amount / 100.0);

               viewholds.tv_netprice.setText(df.format(total));
                viewholds.tv_totalprice.setText(String.format("%.2f", Total));


            } else {

                double amount = 0.0;
                DecimalFormat df = new DecimalFormat("#.##");

                viewholds.priceLabel.setText("PTR");
                viewholds.price.setText("\u20B9" + cartPTR.get(count));

                if (discount.get(count) == null || discount.get(count).trim().equals("")) {
                    amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * Double.parseDouble(cartPTR.get(count));
                    Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * Double.parseDouble(cartPTR.get(count));
                    viewholds.qtyprice.setText("Qty * PTR: " + SelectedQuantity.get(count) + " * " + cartPTR.get(count));
                    viewholds.newtotLL.setVisibility(View.GONE);


                } else {
                    double discontedPrice = Double.parseDouble(cartPTR.get(count)) - (Double.parseDouble(cartPTR.get(count)) * Double.parseDouble(discount.get(count)) / 100);
                    viewholds.newtotLL.setVisibility(View.VISIBLE);
                    viewholds.newtottv.setText(df.format(discontedPrice));
                    viewholds.newPriceLabel.setText("New PTR");
                    viewholds.qtyprice.setText("Qty * PTR: " + SelectedQuantity.get(count) + " * " + df.format(discontedPrice));
                    amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * (discontedPrice);
                    Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(count))) * discontedPrice;

                }

                double total = amount + (Double.parseDouble(taxvalue.get(count)) * amount / 100.0);

                viewholds.tv_netprice.setText(String.valueOf(df.format(total)));
                viewholds.tv_totalprice.setText(String.format("%.2f", Total));


            }

            // The cart footer is recalculated on every bind, so it reflects the current map values
            // even before any edit.
            calculateTotalPrice();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Removes this row from the database, the activity's info list, the map and every parallel
        // list, then updates the cart counters and redraws the list.
        viewholds.imgcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The view id is the bind position set above. It is used as the index into every
                // list.
                int currentpostion = v.getId();
                DBAdapter db = new DBAdapter();
                SQLiteDatabase database = db.open();
                // The "is_dbEmpty" preference is written as false before the row is deleted.
                edit.putBoolean("is_dbEmpty", false);
                edit.commit();
                // Deletes only the cart row for this product that belongs to this session's user
                // id.
                database.execSQL(" delete from tbl_gst_addtocart_product_master WHERE addtocart_product_id=? and addtocart_session_id=?",
                        new Object[]{SkuId.get(currentpostion), useridtosave});

                storeaddtocartvdataActivity.lst_prod_info.remove(currentpostion);
               // setInfo is called with the product id, which must be read before SkuId loses this
               // entry.
               storeaddtocartvdataActivity.setInfo("delete",SkuId.get(currentpostion),"");

                // The map key is this row's id, so the map entry is removed before SkuId.remove,
                // which comes later in this sequence.
                hmap_prod_info.remove(SkuId.get(currentpostion));
                // Each list removes the element at this position.
                PrdName.remove(currentpostion);
                ComName.remove(currentpostion);
                SchemeValue.remove(currentpostion);
                SchemeQty.remove(currentpostion);
                cartProd_Price.remove(currentpostion);
                taxname.remove(currentpostion);
                taxvalue.remove(currentpostion);
                cartImage.remove(currentpostion);
                ComID.remove(currentpostion);
                SelectedQuantity.remove(currentpostion);
                SkuId.remove(currentpostion);
                cartPTR.remove(currentpostion);
                cartPTS.remove(currentpostion);
                cartPTSP.remove(currentpostion);
                discount.remove(currentpostion);
                minQty.remove(currentpostion);
                min_ord_value.remove(currentpostion);
                Free_prod_quantity_array.remove(currentpostion);
                Free_prod_ids_array.remove(currentpostion);
                Free_prod_name_array.remove(currentpostion);

// The remaining row count drives both the cart badges.
int value=PrdName.size();
                if (value==0){
                    StoreaddtocartvdataActivity.tvCount.setVisibility(View.GONE);
                    // Chemist users have their badge on SearchChemistActivity, reached through a
                    // try block that only prints a failure. All other users have it on
                    // StockistOrder.
                    if (pref.getString("user_type", "").equals("Chemist")){
                        try{
                            SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                        }
                        catch (Exception e){

                            e.printStackTrace();
                        }
                    }
                    else {
                        StockistOrder.Addtocartcounter.setVisibility(View.GONE);

                    }
                }
                    else{

                        if (pref.getString("user_type", "").equals("Chemist")){

                            try {
                                SearchChemistActivity.Addtocartcounter.setVisibility(View.VISIBLE);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        else{
                            StockistOrder.Addtocartcounter.setVisibility(View.VISIBLE);
                            // For example, two remaining items show " VIEW CART (2)".
                            StockistOrder.Addtocartcounter.setText(" VIEW CART "+ "(" + value + ")");
                    }
                    StoreaddtocartvdataActivity.tvCount.setVisibility(View.VISIBLE);
                    StoreaddtocartvdataActivity.tvCount.setText(String.valueOf(value));

                }

                // With the last item gone, the screen-level totals, buttons and count are hidden
                // and the empty-cart image and text are shown instead.
                if (SkuId.size() == 0) {
                    StoreaddtocartvdataActivity.tv_value.setText("0");
                    viewholds.total_ll.setVisibility(View.GONE);
                    viewholds.button_ll.setVisibility(View.GONE);
                    viewholds.empty_iv.setVisibility(View.VISIBLE);
                    viewholds.empty_tv.setVisibility(View.VISIBLE);
                    viewholds.tvCount.setVisibility(View.GONE);
                }

                // A full rebind gives every remaining row a fresh position in its ids and tags
                // after the lists have shifted down by one.
                notifyDataSetChanged();

            }
        });

        // The row's quantity is loaded from the map. If the id is absent, selectedqty keeps
        // whatever value the previous bind left there.
        if (hmap_prod_info.containsKey(SkuId.get(count))) {
            selectedqty = Integer.parseInt(hmap_prod_info.get(SkuId.get(count)));
        }

        // An unparsable scheme quantity is printed, and schemqty keeps its earlier value.
        try {
            schemqty = Integer.parseInt(SchemeQty.get(count));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A scheme quantity of zero means the row has no scheme, so the free box stays hidden.
        if (schemqty != 0) {
            schemvalue = Integer.parseInt(SchemeValue.get(count));
            if (selectedqty > schemqty || selectedqty == schemqty) {

                viewholds.ltfree.setVisibility(View.VISIBLE);
                // Free units come from whole multiples of the scheme quantity, computed with
                // integer division. For example, quantity 25 with scheme 10 and value 1 gives (25
                // / 10) * 1 = 2.
                calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                viewholds.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                // indexOf returns the first index holding this id, which equals count when ids are
                // unique.
                itemChecked[SkuId.indexOf(SkuId.get(count))] = true;
            } else {

                calculatedschemvalue = 0;
                viewholds.ltfree.setVisibility(View.GONE);
                itemChecked[SkuId.indexOf(SkuId.get(count))] = false;

            }


        } else {
            viewholds.ltfree.setVisibility(View.GONE);
        }
        // Puts the stored quantity into the field and moves the cursor to the end of it.
        if (hmap_prod_info.containsKey(SkuId.get(count))) {
            String qtyss = hmap_prod_info.get(SkuId.get(count));
            viewholds.et_qty.setText(qtyss);
            viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
        }
        // Runs on every edit of the quantity field. It works out the quantity to keep, saves it if
        // it changed, and then reprices the row, the footer and the scheme.
        viewholds.et_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count2) {
                // The tag is the position saved at bind time, and it serves as the index into all
                // lists.
                int currentpostion = (int) viewholds.et_qty.getTag();
                int quantity;

                // A minimum of "0" means the floor is 1. An empty field counts as 1 without
                // changing the text, and a typed 0 is replaced by 1.
                if (minQty.get(currentpostion).equals("0")) {
                    if (s.length() == 0 || s.toString().equals("")) {
                        quantity = 1;

                    } else if (s.toString().equals("0")) {
                        Toast.makeText(ctx, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                        // setText here calls this watcher again with "1" before the current call
                        // goes on.
                        viewholds.et_qty.setText("1");
                        viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                        quantity = Integer.parseInt("1");
                    } else {
                        quantity = Integer.parseInt(s.toString());
                    }

                } else if (s.length() != 0) {

                    int currentQty = Integer.valueOf(viewholds.et_qty.getText().toString());
                    int minQty1 = Integer.valueOf(minQty.get(currentpostion));
                    if (currentQty >= minQty1) {

                        if (s.toString().equalsIgnoreCase("0")) {
                            Toast.makeText(ctx, "Minimum quantity is " + minQty.get(currentpostion), Toast.LENGTH_SHORT).show();
                            viewholds.et_qty.setText(minQty.get(currentpostion));
                            viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                            quantity = Integer.parseInt(minQty.get(currentpostion));
                        } else {
                            quantity = Integer.parseInt(s.toString());
                        }
                    } else {

                        // A value below the minimum is priced at the minimum, but the text in the
                        // field is left unchanged.
                        quantity = Integer.parseInt(minQty.get(currentpostion));
                        viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                    }
                } else {
                    // An empty field is priced at the minimum.
                    quantity = Integer.parseInt(minQty.get(currentpostion));
                    viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                }

                // The map and the database are written only when the product is already in the map
                // and its stored quantity differs from the new one.
                if (hmap_prod_info.containsKey(SkuId.get(currentpostion))) {
                    if (!hmap_prod_info.get(SkuId.get(currentpostion)).equals(String.valueOf(quantity))) {
                        hmap_prod_info.remove(SkuId.get(currentpostion));
                        hmap_prod_info.put(SkuId.get(currentpostion), String.valueOf(quantity));
                        setqtyinDB(currentpostion, String.valueOf(quantity));
                    }
                }

                // Repeats the bind-time line pricing using the quantity just stored. Here the
                // total price view shows the amount before tax.
                if (pref.getString("user_type", "").equals("Stockist")) {
                    DecimalFormat df = new DecimalFormat("#.##");


                    double amount = 0.0;
                    if (discount.get(currentpostion) == null || discount.get(currentpostion).trim().equals("")) {
                        amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * Double.parseDouble(cartPTS.get(currentpostion));
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * Double.parseDouble(cartPTS.get(currentpostion));
                        viewholds.qtyprice.setText("Qty * PTS: " + SelectedQuantity.get(currentpostion) + " * " + cartPTS.get(currentpostion));
                        viewholds.newtotLL.setVisibility(View.GONE);


                    } else {
                        double discontedPrice = Double.parseDouble(cartPTS.get(currentpostion)) - (Double.parseDouble(cartPTS.get(currentpostion)) * Double.parseDouble(discount.get(currentpostion)) / 100);

                        viewholds.newtotLL.setVisibility(View.VISIBLE);
                        viewholds.newtottv.setText(df.format(discontedPrice));
                        viewholds.qtyprice.setText("Qty * PTS: " + SelectedQuantity.get(currentpostion) + " * " + df.format(discontedPrice));
                        amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * (discontedPrice);
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * discontedPrice;

                    }
                    double total = amount + (Double.parseDouble(taxvalue.get(currentpostion)) * amount / 100.0);

                    viewholds.tv_netprice.setText(String.valueOf(df.format(total)));
                    viewholds.tv_totalprice.setText(String.format("%.2f", amount));


                } else if (pref.getString("user_type", "").equals("Super Stockist")) {


                    double amount = 0.0;
                    DecimalFormat df = new DecimalFormat("#.##");

                    if (discount.get(currentpostion) == null || discount.get(currentpostion).trim().equals("")) {
                        amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * Double.parseDouble(cartPTSP.get(currentpostion));
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * Double.parseDouble(cartPTSP.get(currentpostion));
                        viewholds.qtyprice.setText("Qty * PTSP: " + SelectedQuantity.get(currentpostion) + " * " + cartPTSP.get(currentpostion));
                        viewholds.newtotLL.setVisibility(View.GONE);
                        viewholds.discountLL.setVisibility(View.GONE);

                    } else {
                        double discontedPrice = Double.parseDouble(cartPTSP.get(currentpostion)) - (Double.parseDouble(cartPTSP.get(currentpostion)) * Double.parseDouble(discount.get(currentpostion)) / 100);
                        viewholds.newtotLL.setVisibility(View.VISIBLE);
                        viewholds.newtottv.setText(df.format(discontedPrice));
                        viewholds.qtyprice.setText("Qty * PTSP: " + SelectedQuantity.get(currentpostion) + " * " + df.format(discontedPrice));
                        amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * (discontedPrice);
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * discontedPrice;

                    }
                    double total = amount + (Double.parseDouble(taxvalue.get(currentpostion)) * amount / 100.0);

                    viewholds.tv_netprice.setText(String.valueOf(df.format(total)));
                    viewholds.tv_totalprice.setText(String.format("%.2f", amount));


                } else {

                    double amount = 0.0;
                    DecimalFormat df = new DecimalFormat("#.##");

                    if (discount.get(currentpostion) == null || discount.get(currentpostion).trim().equals("")) {
                        amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * Double.parseDouble(cartPTR.get(currentpostion));
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * Double.parseDouble(cartPTR.get(currentpostion));
                        viewholds.qtyprice.setText("Qty * PTR: " + SelectedQuantity.get(currentpostion) + " * " + cartPTR.get(currentpostion));
                        viewholds.newtotLL.setVisibility(View.GONE);


                    } else {
                        double discontedPrice = Double.parseDouble(cartPTR.get(currentpostion)) - (Double.parseDouble(cartPTR.get(currentpostion)) * Double.parseDouble(discount.get(currentpostion)) / 100);

                        viewholds.newtotLL.setVisibility(View.VISIBLE);
                        viewholds.newtottv.setText(df.format(discontedPrice));
                        viewholds.qtyprice.setText("Qty * PTR: " + SelectedQuantity.get(currentpostion) + " * " + df.format(discontedPrice));
                        amount = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * (discontedPrice);
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentpostion))) * discontedPrice;

                    }

                    double total = amount + (Double.parseDouble(taxvalue.get(currentpostion)) * amount / 100.0);
                    viewholds.tv_netprice.setText(String.valueOf(df.format(total)));
                    viewholds.tv_totalprice.setText(String.format("%.2f", amount));
                }

                // The footer is rebuilt after the row, so it includes the quantity just saved.
                calculateTotalPrice();
                // The scheme check is repeated with the new quantity. A scheme quantity of zero
                // clears the free count and the flag.
                try {
                    selectedqty = Integer.parseInt(hmap_prod_info.get(SkuId.get(currentpostion)));
                    schemqty = Integer.parseInt(SchemeQty.get(currentpostion));
                    if (schemqty != 0) {
                        schemvalue = Integer.parseInt(SchemeValue.get(currentpostion));
                        if (selectedqty > schemqty || selectedqty == schemqty) {


                            viewholds.ltfree.setVisibility(View.VISIBLE);
                            calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                            viewholds.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                            itemChecked[SkuId.indexOf(SkuId.get(currentpostion))] = true;
                        } else {


                            calculatedschemvalue = 0;
                            viewholds.ltfree.setVisibility(View.GONE);
                            itemChecked[SkuId.indexOf(SkuId.get(currentpostion))] = false;

                        }


                    } else {

                        calculatedschemvalue = 0;
                        viewholds.ltfree.setVisibility(View.GONE);
                        itemChecked[SkuId.indexOf(SkuId.get(currentpostion))] = false;

                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // When the keyboard's done action is pressed, a field that is empty or below the row's
        // minimum is reset to the minimum and a message is shown.
        viewholds.et_qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    final int currentpostion = viewholds.getAdapterPosition();
                    if (!minQty.get(currentpostion).equals("0")) {

                        // An empty field is checked first, so Integer.valueOf is never given empty
                        // text.
                        if (viewholds.et_qty.getText().toString().equals("") || Integer.valueOf(viewholds.et_qty.getText().toString()) < Integer.valueOf(minQty.get(currentpostion))) {
                            viewholds.et_qty.setText(minQty.get(currentpostion));
                            Toast.makeText(ctx, "Minimum Quantity is " + minQty.get(currentpostion), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Returning false leaves the done action to the keyboard's default handling.
                    return false;
                }
                return false;
            }
        });
        // Raises the quantity by one. An empty field counts as 0, so the first tap gives 1.
        viewholds.iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewholds.et_qty.setEnabled(true);
                int currentposition = viewholds.getAdapterPosition();
                viewholds.et_qty.requestFocus();

                if (viewholds.et_qty.getText().toString().equals("")) {
                    count_value = 0;
                } else {
                    count_value = Integer.valueOf(viewholds.et_qty.getText().toString());
                }
                count_value++;
                viewholds.et_qty.setText(String.valueOf(count_value));
                viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                // setText above runs the text watcher synchronously, and the watcher normally
                // stores the new quantity itself. This branch writes only when the watcher stored
                // a different value and the new count is not below the row's minimum, so a
                // clamped minimum is kept.
                if (hmap_prod_info.containsKey(SkuId.get(currentposition))) {
                    if (!hmap_prod_info.get(SkuId.get(currentposition)).equals(String.valueOf(count_value))
                            && count_value >= Integer.valueOf(minQty.get(currentposition))) {

                        hmap_prod_info.remove(SkuId.get(currentposition));
                        hmap_prod_info.put(SkuId.get(currentposition), String.valueOf(count_value));
                        setqtyinDB(currentposition, String.valueOf(count_value));
                    }
                }

                // Recomputes this row's pre-tax line total from the map for the current user type,
                // taking off the discount from the unit price when one is set.
                if (discount.get(currentposition) == null || discount.get(currentposition).trim().equals("")) {
                    if (pref.getString("user_type", "").equals("Stockist")) {

                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTS.get(currentposition));

                    } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTSP.get(currentposition));

                    } else {

                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTR.get(currentposition));

                    }
                } else {
                    if (pref.getString("user_type", "").equals("Stockist")) {
                        double discontedPrice = Double.parseDouble(cartPTS.get(currentposition)) - (Double.parseDouble(cartPTS.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);

                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                    } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                        double discontedPrice = Double.parseDouble(cartPTSP.get(currentposition)) - (Double.parseDouble(cartPTSP.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                    } else {

                        double discontedPrice = Double.parseDouble(cartPTR.get(currentposition)) - (Double.parseDouble(cartPTR.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                        Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                    }

                }
                // Only the row's total price view changes here. The footer refresh happens in the
                // text watcher that setText triggered.
                viewholds.tv_totalprice.setText(String.valueOf(String.format("%.2f", Total)));

                // The quantity is read at the adapter position, while the scheme quantity, scheme
                // value and flag index use count, the position captured when this listener was
                // bound.
                try {
                    selectedqty = Integer.parseInt(hmap_prod_info.get(SkuId.get(currentposition)));
                    schemqty = Integer.parseInt(SchemeQty.get(count));
                    if (schemqty != 0) {
                        schemvalue = Integer.parseInt(SchemeValue.get(count));
                        if (selectedqty > schemqty || selectedqty == schemqty) {


                            viewholds.ltfree.setVisibility(View.VISIBLE);
                            calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                            viewholds.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                            itemChecked[SkuId.indexOf(SkuId.get(count))] = true;
                        } else {


                            calculatedschemvalue = 0;
                            viewholds.ltfree.setVisibility(View.GONE);
                            itemChecked[SkuId.indexOf(SkuId.get(count))] = false;

                        }


                    } else {

                        calculatedschemvalue = 0;
                        viewholds.ltfree.setVisibility(View.GONE);
                        itemChecked[SkuId.indexOf(SkuId.get(count))] = false;

                    }


                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }


        });
        // Lowers the quantity by one, but never below the row's floor.
        viewholds.iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewholds.et_qty.setEnabled(true);
                viewholds.et_qty.requestFocus();
                final int currentposition = viewholds.getAdapterPosition();

                // With no minimum the floor is 1. An empty field shows a message and counts as 1,
                // so nothing is decremented.
                if (minQty.get(currentposition).equals("0")) {
                    if (viewholds.et_qty.getText().toString().equals("")) {
                        Toast.makeText(ctx, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                        count_value = 1;
                    } else {
                        count_value = Integer.parseInt(String.valueOf(viewholds.et_qty.getText()));
                    }
                } else if (!viewholds.et_qty.getText().toString().equals("") && !viewholds.et_qty.getText().toString().isEmpty() && Integer.valueOf(viewholds.et_qty.getText().toString()) >= Integer.valueOf(minQty.get(currentposition))) {

                    count_value = Integer.parseInt(String.valueOf(viewholds.et_qty.getText()));
                } else {
                    Toast.makeText(ctx, "Minimum quantity is " + minQty.get(currentposition), Toast.LENGTH_SHORT).show();
                    count_value = Integer.valueOf(minQty.get(currentposition));
                    viewholds.et_qty.setText(String.valueOf(minQty.get(currentposition)));
                    viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                }

                // With no minimum the floor is 1. The field changes only when the count is above
                // 1, and otherwise a message is shown.
                if (minQty.get(currentposition).equals("0")) {
                    if (count_value > 1) {
                        count_value--;
                        viewholds.et_qty.setText(String.valueOf(count_value));
                        viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                        // Here setqtyinDB runs before the map receives the new quantity. setText
                        // above has already run the watcher, which may have stored the new
                        // quantity already.
                        if (hmap_prod_info.containsKey(SkuId.get(currentposition))) {
                            if (!hmap_prod_info.get(SkuId.get(currentposition)).equals(String.valueOf(count_value))) {
                                setqtyinDB(currentposition, String.valueOf(count_value));
                                hmap_prod_info.remove(SkuId.get(currentposition));
                                hmap_prod_info.put(SkuId.get(currentposition), String.valueOf(count_value));
                            }
                        }

                        if (discount.get(currentposition) == null || discount.get(currentposition).trim().equals("")) {
                            if (pref.getString("user_type", "").equals("Stockist")) {
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTS.get(currentposition));

                            } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTSP.get(currentposition));

                            } else {

                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTR.get(currentposition));
                            }
                        } else {
                            if (pref.getString("user_type", "").equals("Stockist")) {
                                double discontedPrice = Double.parseDouble(cartPTS.get(currentposition)) - (Double.parseDouble(cartPTS.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                            } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                                double discontedPrice = Double.parseDouble(cartPTSP.get(currentposition)) - (Double.parseDouble(cartPTSP.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                            } else {

                                double discontedPrice = Double.parseDouble(cartPTR.get(currentposition)) - (Double.parseDouble(cartPTR.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                            }

                        }
                        viewholds.tv_totalprice.setText(String.valueOf(String.format("%.2f", Total)));
                        // The footer is rebuilt after this row's total is updated.
                        calculateTotalPrice();
                        try {
                            selectedqty = Integer.parseInt(hmap_prod_info.get(SkuId.get(currentposition)));
                            schemqty = Integer.parseInt(SchemeQty.get(count));
                            if (schemqty != 0) {
                                schemvalue = Integer.parseInt(SchemeValue.get(count));
                                if (selectedqty > schemqty || selectedqty == schemqty) {


                                    viewholds.ltfree.setVisibility(View.VISIBLE);
                                    calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                                    viewholds.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                                    itemChecked[SkuId.indexOf(SkuId.get(count))] = true;
                                } else {


                                    calculatedschemvalue = 0;
                                    viewholds.ltfree.setVisibility(View.GONE);
                                    itemChecked[SkuId.indexOf(SkuId.get(count))] = false;

                                }


                            } else {

                                calculatedschemvalue = 0;
                                viewholds.ltfree.setVisibility(View.GONE);
                                itemChecked[SkuId.indexOf(SkuId.get(count))] = false;

                            }


                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ctx, "min qty should be 1", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // With a minimum, the count is lowered only while it stays above that minimum.
                    // For example, a minimum of 5 and a field of 6 gives 5, and a further tap
                    // shows the message.
                    if (count_value > Integer.valueOf(minQty.get(currentposition))) {
                        count_value--;
                        viewholds.et_qty.setText(String.valueOf(count_value));
                        viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                        if (hmap_prod_info.containsKey(SkuId.get(currentposition))) {
                            if (!hmap_prod_info.get(SkuId.get(currentposition)).equals(String.valueOf(count_value))) {
                                setqtyinDB(currentposition, String.valueOf(count_value));
                                hmap_prod_info.remove(SkuId.get(currentposition));
                                hmap_prod_info.put(SkuId.get(currentposition), String.valueOf(count_value));
                            }
                        }

                        if (discount.get(currentposition) == null || discount.get(currentposition).trim().equals("")) {
                            if (pref.getString("user_type", "").equals("Stockist")) {
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTS.get(currentposition));

                            } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTSP.get(currentposition));

                            } else {

                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * Double.parseDouble(cartPTR.get(currentposition));

                            }
                        } else {
                            if (pref.getString("user_type", "").equals("Stockist")) {
                                double discontedPrice = Double.parseDouble(cartPTS.get(currentposition)) - (Double.parseDouble(cartPTS.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                            } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                                double discontedPrice = Double.parseDouble(cartPTSP.get(currentposition)) - (Double.parseDouble(cartPTSP.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                            } else {

                                double discontedPrice = Double.parseDouble(cartPTR.get(currentposition)) - (Double.parseDouble(cartPTR.get(currentposition)) * Double.parseDouble(discount.get(currentposition)) / 100);
                                Total = Double.parseDouble(hmap_prod_info.get(SkuId.get(currentposition))) * discontedPrice;

                            }

                        }

                        viewholds.tv_totalprice.setText(String.valueOf(String.format("%.2f", Total)));
                        calculateTotalPrice();
                        try {
                            selectedqty = Integer.parseInt(hmap_prod_info.get(SkuId.get(currentposition)));
                            schemqty = Integer.parseInt(SchemeQty.get(count));
                            if (schemqty != 0) {
                                schemvalue = Integer.parseInt(SchemeValue.get(count));
                                if (selectedqty > schemqty || selectedqty == schemqty) {


                                    viewholds.ltfree.setVisibility(View.VISIBLE);
                                    calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                                    viewholds.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
                                    itemChecked[SkuId.indexOf(SkuId.get(count))] = true;
                                } else {


                                    calculatedschemvalue = 0;
                                    viewholds.ltfree.setVisibility(View.GONE);
                                    itemChecked[SkuId.indexOf(SkuId.get(count))] = false;

                                }


                            } else {

                                calculatedschemvalue = 0;
                                viewholds.ltfree.setVisibility(View.GONE);
                                itemChecked[SkuId.indexOf(SkuId.get(count))] = false;

                            }


                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // At the floor, the field is set back to the minimum in case it showed
                        // less.
                        Toast.makeText(ctx, "min qty should be " + minQty.get(currentposition), Toast.LENGTH_SHORT).show();
                        count_value=Integer.valueOf(minQty.get(currentposition));
                        viewholds.et_qty.setText(String.valueOf(minQty.get(currentposition)));
                        viewholds.et_qty.setSelection(viewholds.et_qty.getText().length());
                    }
                }

            }

        });


    }

    /**
     * Rebuilds every footer figure from the map and the parallel lists. It returns the net total
     * text formatted with "#.##".
     */
    public String calculateTotalPrice() {


        double sum = 0.0;
        double taxsum = 0.0;
        double sumwithtax = 0.0;
        double discamt = 0.0;
        double sumofminordval = 0.0;


        // Each row adds its pre-tax amount, its tax and its taxed amount less discount. Rows with
        // a minimum order value also add to the scheme base.
        for (int i = 0; i < SkuId.size(); i++) {
            double amount = 0.0;

            double qty = 0.0;
            double price = 0.0;

            // The price column follows user_type as in the rows: PTS, PTSP, or PTR for any other
            // type.
            if (pref.getString("user_type", "").equals("Stockist")) {

                qty = Double.parseDouble(hmap_prod_info.get(SkuId.get(i)));
                price = Double.parseDouble(cartPTS.get(i));
                amount = qty * price;
            } else if (pref.getString("user_type", "").equals("Super Stockist")) {

                qty = Double.parseDouble(hmap_prod_info.get(SkuId.get(i)));
                price = Double.parseDouble(cartPTSP.get(i));
                amount = qty * price;

            } else {


                qty = Double.parseDouble(hmap_prod_info.get(SkuId.get(i)));
                price = Double.parseDouble(cartPTR.get(i));
                amount = qty * price;

            }
            sum = sum + amount;
            // The tax is a percentage of the undiscounted line amount.
            double taxAmount = (Double.parseDouble(taxvalue.get(i)) * amount / 100.0);
            taxsum = taxsum + taxAmount;
            double amountwithtax = amount + taxAmount;


            // Here the discount comes off the taxed amount. For quantity 3, PTR 100, tax 12 and
            // discount 10 this gives 336 - 33.6 = 302.4, the same figure the row shows by
            // discounting the unit price first.
            if (discount.get(i) == null || discount.get(i).trim().equals("")) {
                sumwithtax = sumwithtax + amountwithtax;
            } else {

                discamt = Double.parseDouble(discount.get(i)) * amountwithtax / 100.0;
                sumwithtax = sumwithtax + (amountwithtax - discamt);

            }
            // Rows whose minimum order value is "0" do not count towards the free-goods scheme.
            if (!min_ord_value.get(i).equals("0")){

                // Minimum order value is always measured on the PTR price
                double otherminordval = Double.parseDouble(hmap_prod_info.get(SkuId.get(i))) * Double.parseDouble(cartPTR.get(i));

                if (discount.get(i) != null && !discount.get(i).trim().equals("")) {
                    // The discount taken off is worked out from the taxed amount of the user
                    // type's price, not from the PTR line.
                    otherminordval = otherminordval - amountwithtax * Double.parseDouble(discount.get(i)) / 100.0;
                }
                sumofminordval = sumofminordval + otherminordval;

                // These fields are overwritten by every qualifying row, so the last such row
                // decides the free quantity, the free product name and the threshold. They are not
                // reset between calls.
                schemefreeqty = Double.valueOf(Free_prod_quantity_array.get(i));
                schemefreeprdname = Free_prod_name_array.get(i);
                minordvalue = Double.valueOf(min_ord_value.get(i));


            }


        }

        DecimalFormat df = new DecimalFormat("#.##");


        // The gross figure is the undiscounted, pre-tax sum.
        StoreaddtocartvdataActivity.tv_mrp.setText((df.format(sum)));

        StoreaddtocartvdataActivity.tv_tax.setText(df.format(taxsum));
        String total = String.valueOf(df.format(sumwithtax));
        StoreaddtocartvdataActivity.tv_nettotal.setText(total);

        // Round the net total to the nearest whole amount
        Double roundoffval = Double.valueOf(df.format(sumwithtax).split("\\.")[0]);
        Double fraction = sumwithtax - roundoffval;


        if (fraction >= 0.5) {
            roundoffval = roundoffval + 1.0;
        }

        // The round-off can be negative, since it is rounded value minus exact value.
        StoreaddtocartvdataActivity.tv_roundoff.setText(df.format(roundoffval - sumwithtax));


        StoreaddtocartvdataActivity.tv_value.setText(df.format(roundoffval));

        // The scheme box appears only when a threshold is set and the qualifying sum reaches it.
        if (minordvalue!= 0) {

            if (sumofminordval >= minordvalue) {

                schfreeqty = (int) schemefreeqty;

                // The free quantity scales with the qualifying sum and then drops to a whole
                // multiple of the base free quantity. For example, base 2, threshold 1000 and sum
                // 2600 give 5.2, then 5, then 5 - 5 % 2 = 4.
                finalfreeqty = (schemefreeqty / minordvalue) * sumofminordval;
                finalschfreeqty = (int) finalfreeqty;

                // An exact multiple is shown as it is, while any other value is rounded down to
                // the previous multiple.
                if (finalschfreeqty % schfreeqty == 0) {


                    String finalffreeqty = String.valueOf(finalschfreeqty);
                    StoreaddtocartvdataActivity.Ltscheme.setVisibility(View.VISIBLE);
                    StoreaddtocartvdataActivity.tvschemeValue.setText(finalffreeqty + " Free " + schemefreeprdname);
                } else {
                    savefinalfreeqty = (finalschfreeqty - (finalschfreeqty % schfreeqty));
                    String finalffreeqty = String.valueOf(savefinalfreeqty);
                    StoreaddtocartvdataActivity.Ltscheme.setVisibility(View.VISIBLE);
                    StoreaddtocartvdataActivity.tvschemeValue.setText(finalffreeqty + " Free " + schemefreeprdname);
                }


            } else {
                StoreaddtocartvdataActivity.Ltscheme.setVisibility(View.GONE);
            }

        } else {
            StoreaddtocartvdataActivity.Ltscheme.setVisibility(View.GONE);
        }

        // The returned text is the unrounded net total, not the rounded payable figure.
        return total;
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the static id list that every parallel list is indexed
        // by.
        return SkuId.size();
    }

    /**
     * Writes a row's quantity to the local cart table and copies the map's current value for that
     * product into SelectedQuantity and the activity's info. Any failure is printed and the
     * remaining steps are skipped.
     */
    public void setqtyinDB(int Currentposition, String quantitys) {
        try {
            DBAdapter obj1 = new DBAdapter();
            SQLiteDatabase db1 = obj1.open();
            // This update matches on the product id and the session id, like the delete handler.
            db1.execSQL(" update tbl_gst_addtocart_product_master set  addtocart_selected_qty =? WHERE addtocart_product_id=? and addtocart_session_id=?;",
                    new Object[]{quantitys, SkuId.get(Currentposition), useridtosave});

            // Remove and then add at the same index replaces the entry in place, keeping
            // SelectedQuantity aligned with the other lists.
            SelectedQuantity.remove(Currentposition);
            SelectedQuantity.add(Currentposition, String.valueOf(hmap_prod_info.get(SkuId.get(Currentposition))));

            // The value passed on is read from the map, not from quantitys.
            storeaddtocartvdataActivity.setInfo("update",SkuId.get(Currentposition),String.valueOf(hmap_prod_info.get(SkuId.get(Currentposition))));
        } catch (Exception r) {
            r.printStackTrace();
        }
    }

    /**
     * Holds one row's views. It also holds screen-level views found through the activity, which
     * every holder shares.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public int device_width;
        public float widthDp;
        public float heightDp;
        public int device_height;

        TextView tvProductName;
        TextView priceLabel;
        TextView newPriceLabel;
        TextView price;
        TextView tvCompanyName;
        TextView tv_taxname;
        TextView tv_taxvalue;
        TextView qtyprice;
        TextView tv_netprice;
        Button Order;
        TextView tv_cart_price;
        TextView tv_totalprice;

        private LinearLayout discountLL;
        TextView disocunttv;

        private LinearLayout newtotLL;
        TextView newtottv;

        ImageView iv_cart;
        ImageView iv_minus;
        ImageView iv_plus;
        EditText et_qty;
        CardView cardview_pdt;
        TextView tvFreevalue;
        private LinearLayout total_ll, ltfree;
        private ImageView empty_iv;
        private TextView empty_tv;
        private LinearLayout button_ll;
        private TextView tvCount;
       ImageView imgcancel;


        public ViewHolder(View convertView) {
            super(convertView);

            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            priceLabel = (TextView) convertView.findViewById(R.id.price_label);
            price = (TextView) convertView.findViewById(R.id.tv_ptr);
            tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
            tv_taxname = (TextView) convertView.findViewById(R.id.tv_taxname);
            tv_taxvalue = (TextView) convertView.findViewById(R.id.tv_taxvalue);
            newPriceLabel = (TextView) convertView.findViewById(R.id.newPriceLabel);
            qtyprice = (TextView) convertView.findViewById(R.id.qtyprice);
            tv_netprice = (TextView) convertView.findViewById(R.id.tv_netprice);
            tv_cart_price = (TextView) convertView.findViewById(R.id.tv_cart_price);
            tv_totalprice = (TextView) convertView.findViewById(R.id.tv_totalprice);
            discountLL = (LinearLayout) convertView.findViewById(R.id.discountLL);
            disocunttv = (TextView) convertView.findViewById(R.id.tv_discount);

            newtotLL = (LinearLayout) convertView.findViewById(R.id.newtot_ll);

            newtottv = (TextView) convertView.findViewById(R.id.tv_newTot);

            iv_cart = (ImageView) convertView.findViewById(R.id.iv_cart);
            iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
            iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
            et_qty = (EditText) convertView.findViewById(R.id.et_qty);
            cardview_pdt = (CardView) convertView.findViewById(R.id.cardview_pdt);
            tvFreevalue = (TextView) convertView.findViewById(R.id.tvFreevalue);
            // These views are looked up on the activity rather than the row, so every holder
            // refers to the same totals box, empty-cart image and text, button bar and count.
            total_ll = (LinearLayout) ctx.findViewById(R.id.total_ll);
            empty_iv = (ImageView) ctx.findViewById(R.id.tv_empty);
            empty_tv = (TextView) ctx.findViewById(R.id.tv_shopnow);
            button_ll = (LinearLayout) ctx.findViewById(R.id.button_ll);
            tvCount = (TextView) ctx.findViewById(R.id.tvCount);
            ltfree = (LinearLayout) convertView.findViewById(R.id.ltfree);
            imgcancel = (ImageView) convertView.findViewById(R.id.img_cancel);


        }
    }

}
