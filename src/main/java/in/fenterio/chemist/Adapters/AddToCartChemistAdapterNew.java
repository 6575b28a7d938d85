/*
 * Shows each cart product as a RecyclerView row, lets the user change its quantity or delete it,
 * and keeps the cart summary on the host activity in step. onBindViewHolder fills a row from the
 * static product list, computes its price, tax and total, and attaches listeners. Each quantity
 * edit goes through the text watcher: it writes the quantity to the local cart table, recomputes
 * the row, then calls setSchemes for the row's free quantity and calculateTotal for the summary
 * views. calculateTotal walks the whole list and writes subtotal, tax, grand total, round-off,
 * reward points and the minimum-order free-product line into views owned by the activity. The
 * product list is static, so every instance shares it and each constructor call replaces it.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.fenterio.chemist.Activity.AddToCartChemistActivityNew;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.OrderSummaryDetails;
import in.fenterio.chemist.R;

import java.text.DecimalFormat;
import java.util.List;

public class AddToCartChemistAdapterNew extends RecyclerView.Adapter<AddToCartChemistAdapterNew.MyViewHolder> {
    /**
     * Shared by every adapter instance; the constructor overwrites it, and the watcher, the
     * buttons and calculateTotal all read and mutate it in place.
     */
    public static List<OrderSummaryDetails.PRODUCTDETAIL> lstproductdetails;
    AppCompatActivity activity;
    /**
     * Summary views on the activity, not the row; calculateTotal writes each of them on every
     * call.
     */
    private TextView netTotal, tv_tot, tv_roundoff, totalPrice, totalTax, tv_mrp, potentailRewardPoint;
    private LinearLayout LTpotentialpoint;
    private String userId;
    private SharedPreferences sPref;
    public static boolean[] itemChecked;
    /**
     * Scratch state for setSchemes and calculateTotal. These fields keep their values between
     * calls; within a call to calculateTotal, the last row with a non-zero minimum amount sets the
     * minimum value, free quantity and free product name.
     */
    int selectedqty, schemqty, calculatedschemvalue, schemvalue;
    double calculatedordvalue;
    double minordvalue = 0;
    double finalfreeqty = 0;
    int savefinalfreeqty =0;
    double schemefreeqty = 0;
    int finalschfreeqty =0;
    int schfreeqty;
    String schemefreeprdname = "";
    Double schemevalue = 0.0;
    OnDeleteItem listener;

    /**
     * The summary views are looked up on the activity, so its layout must already be inflated with
     * these ids before the adapter is built. The "user_type" preference read during binding comes
     * from the "zomed_pref" file opened here.
     */
    public AddToCartChemistAdapterNew(AppCompatActivity activity, List<OrderSummaryDetails.PRODUCTDETAIL> lstproductdetails, String userId, OnDeleteItem listener) {
        this.activity = activity;
        this.lstproductdetails = lstproductdetails;
        this.userId = userId;
        totalPrice = activity.findViewById(R.id.tv_discountedPrice);
        tv_mrp = activity.findViewById(R.id.tv_mrp);
        totalTax = activity.findViewById(R.id.tv_tax);
        netTotal = activity.findViewById(R.id.tv_nettotal);
        tv_tot = activity.findViewById(R.id.tv_tot);
        tv_roundoff = activity.findViewById(R.id.tv_roundoff);
        potentailRewardPoint = activity.findViewById(R.id.tv_rewardpoint);
        LTpotentialpoint = activity.findViewById(R.id.LTpotentialpoint);
        sPref = activity.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.addtocartchemistadapternew, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // The delete button reads Ltdelete's id back as the row index, so the id has to be set
        // again on every bind, or a recycled view would delete the row it showed before. The other
        // handlers ask the holder for its adapter position instead.
        holder.btncancel.setId(position);
        holder.et_qty.setId(position);
        holder.et_qty.setTag(position);
        holder.iv_minus.setTag(position);
        holder.iv_plus.setTag(position);
        holder.tvFreevalue.setTag(position);
        holder.Ltdelete.setId(position);
        // Picks the price label from the stored user type. A missing preference reads as "", which
        // falls through to PTR.
        if(sPref.getString("user_type", "").equals("Stockist")) {
            holder.price_label.setText("PTS");
            holder.newPriceLabel.setText("New PTS");
        } else if(sPref.getString("user_type", "").equals("Super Stockist")) {
            holder.price_label.setText("PTSP");
            holder.newPriceLabel.setText("New PTSP");
        } else {
            holder.price_label.setText("PTR");
            holder.newPriceLabel.setText("New PTR");
        }
        // A non-null, non-blank discount shows both the discount and the new-price sections;
        // otherwise both are hidden.
        if (lstproductdetails.get(position).getDiscount() != null && !lstproductdetails.get(position).getDiscount().trim().equals("")) {
            holder.discountLL.setVisibility(View.VISIBLE);
            holder.newPriceLL.setVisibility(View.VISIBLE);
            holder.discount.setText(lstproductdetails.get(position).getDiscount() + "%");
        } else {
            holder.discountLL.setVisibility(View.GONE);
            holder.newPriceLL.setVisibility(View.GONE);
        }

        holder.tvProductName.setText(lstproductdetails.get(position).getPRODNAME());
        holder.tvCompanyName.setText(lstproductdetails.get(position).getCOMPANYNAME());
        holder.tvMrp.setText(lstproductdetails.get(position).getMRP());
        holder.tvPtr.setText(lstproductdetails.get(position).getMSPPER());
        // The old watcher must come off before setText. Otherwise a recycled holder's watcher
        // would fire on this text, write that quantity to the database and recompute totals. It
        // also stops watchers from piling up across binds.
        if (holder.qtyWatcher != null) {
            holder.et_qty.removeTextChangedListener(holder.qtyWatcher);
        }
        holder.et_qty.setText(lstproductdetails.get(position).getQUANTITY());
        Double newprice = 0.0, finalTotal = 0.0;

        if(lstproductdetails.get(position).getDiscount() != null && !lstproductdetails.get(position).getDiscount().trim().equals("")){
            // The discount is a percentage of MSPPER. For example, MSPPER 100 with discount 10
            // gives a unit price of 90, and quantity 3 gives a line amount of 270.
            double discountperc = (Double.valueOf(lstproductdetails.get(position).getMSPPER()) * Double.valueOf(lstproductdetails.get(position).getDiscount())) / 100;
            newprice = Double.valueOf(lstproductdetails.get(position).getMSPPER()) - discountperc;
            DecimalFormat num = new DecimalFormat("0.00");

            holder.newPrice.setText(num.format(newprice));
            newprice = newprice * Double.valueOf(lstproductdetails.get(position).getQUANTITY());
        }
        else{
            // Without a discount, the stored NEWPRICE is used as the line amount as it stands,
            // with no multiplication by quantity.
            newprice = Double.valueOf(lstproductdetails.get(position).getNEWPRICE());
        }

        // A null TAXPRICE leaves the total equal to the line amount and shows the tax as 0.00.
        if (lstproductdetails.get(position).getTAXPRICE() != null) {
            finalTotal = newprice + Double.valueOf(lstproductdetails.get(position).getTAXPRICE());
            holder.tvTaxValue.setText(lstproductdetails.get(position).getTAXVALUE() + "% = " + lstproductdetails.get(position).getTAXPRICE());
            holder.tvTax.setText("TAX (" + lstproductdetails.get(position).getTAXNAME() + ")");

        } else {
            finalTotal = newprice;
            holder.tvTaxValue.setText(lstproductdetails.get(position).getTAXVALUE() + "% = " + "0.00");
            holder.tvTax.setText("TAX ");
        }

        DecimalFormat num = new DecimalFormat("0.00");
        holder.tvFinalTotal.setText(num.format(finalTotal));
        holder.tvNetTotal.setText(num.format(newprice));
        // Every bind recomputes this row's scheme and also the totals for the whole list.
        setSchemes(position, holder);
        calculateTotal(lstproductdetails);

        // The watcher is stored on the holder so the next bind of this holder can detach it.
        holder.et_qty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the holder's current position, not the bound one, because deletes can
                // shift rows after this bind.
                int getTAG = holder.getAdapterPosition();
                int qty = 1;
                int mPosition = holder.getAdapterPosition();
                // A MinQty of "0" means the floor is 1. Empty text counts as 1 but leaves the
                // field empty. A typed "0" shows a toast and rewrites the field to "1", and that
                // setText runs this watcher again with "1".
                if (lstproductdetails.get(getTAG).getMinQty().equals("0")) {
                    if (charSequence.toString().equals("")) {
                        qty = 1;
                    } else if (charSequence.toString().equals("0")) {
                        Toast.makeText(activity, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();

                        holder.et_qty.setText("1");
                        holder.et_qty.setSelection(holder.et_qty.getText().length());
                        qty = Integer.parseInt("1");
                    } else {
                        qty = Integer.parseInt(charSequence.toString());
                    }
                } else {
                    // With a real minimum, empty text or a value below it stores the minimum but
                    // leaves the typed text in the field. For example, with minimum 5 and "3"
                    // typed, 5 is saved while the field still shows 3.
                    if (charSequence.toString().equals("") || charSequence.toString().isEmpty() || Integer.valueOf(charSequence.toString()) < Integer.valueOf(lstproductdetails.get(getTAG).getMinQty())) {
                        qty = Integer.valueOf(lstproductdetails.get(getTAG).getMinQty());
                        holder.et_qty.setSelection(holder.et_qty.getText().length());
                    } else if (charSequence.toString().equals("0")) {
                        Toast.makeText(activity, "enter minimum quantity " + lstproductdetails.get(getTAG).getMinQty(), Toast.LENGTH_SHORT).show();
                        holder.et_qty.setText(lstproductdetails.get(getTAG).getMinQty());
                        holder.et_qty.setSelection(holder.et_qty.getText().length());
                        qty = Integer.parseInt(lstproductdetails.get(getTAG).getMinQty());
                    } else {
                        qty = Integer.parseInt(charSequence.toString());
                    }
                }

                // Keeps the persisted cart in step, keyed by session id (userId) and product SKU,
                // so every keystroke that changes the quantity updates the table.
                new DBAdapter();
                DBAdapter.open().execSQL("Update tbl_gst_addtocart_product_master set addtocart_selected_qty = ? where addtocart_session_id = ? and addtocart_product_id = ?;",
                        new Object[]{String.valueOf(qty), userId, String.valueOf(lstproductdetails.get(getTAG).getSKUID())});

                // setSchemes and the price math below read the quantity from the model, so it has
                // to be stored first.
                lstproductdetails.get(getTAG).setQUANTITY(String.valueOf(qty));

                if(!charSequence.toString().equals("")) {
                    setSchemes(getTAG, holder);
                } else {
                    setSchemes(getTAG, holder);
                }
                // Unlike the "0.00" format used elsewhere, "#.00" drops the leading zero below 1,
                // so 0.5 shows as ".50".
                DecimalFormat num = new DecimalFormat("#.00");
                Double taxValue = 0.0;
                int quantity = Integer.valueOf(lstproductdetails.get(getTAG).getQUANTITY());
                Double newPriceValue = 0.0;
                // The unit price is rebuilt from MSPPER and the discount, not taken from the
                // stored NEWPRICE, which below is overwritten with the line total.
                if(lstproductdetails.get(mPosition).getDiscount() != null && !lstproductdetails.get(mPosition).getDiscount().trim().equals("")){
                    newPriceValue = Double.valueOf(lstproductdetails.get(mPosition).getMSPPER()) - (Double.valueOf(lstproductdetails.get(mPosition).getMSPPER()) * Double.valueOf(lstproductdetails.get(mPosition).getDiscount())) / 100;
                }
                else{
                    newPriceValue = Double.valueOf(lstproductdetails.get(getTAG).getMSPPER());
                }
                Double newPrice = newPriceValue * quantity;
                // TAXVALUE can be compound, such as "6+6", and its parts are summed to 12. A line
                // amount of 270 at 12% then gives tax 32.40 and a total of 302.40.
                if (lstproductdetails.get(getTAG).getTAXVALUE().contains("+")) {
                    String tax[] = lstproductdetails.get(getTAG).getTAXVALUE().split("\\+");

                    for (int j = 0; j < tax.length; j++) {
                        taxValue += Double.valueOf(tax[j]);
                    }
                } else {
                    taxValue = Double.valueOf(lstproductdetails.get(getTAG).getTAXVALUE());
                }
                Double totalTaxValue = 0.0;
                if (taxValue != 0) {
                    totalTaxValue = (taxValue * newPrice) / 100;
                }
                Double totalValue = newPrice + totalTaxValue;
                holder.tvNetTotal.setText(num.format(newPrice));
                // NEWPRICE and TAXPRICE are written back as formatted strings. calculateTotal sums
                // TAXPRICE for the tax subtotal, and uses NEWPRICE for "P" reward points.
                lstproductdetails.get(getTAG).setNEWPRICE(num.format(newPrice));
                holder.tvTaxValue.setText(lstproductdetails.get(getTAG).getTAXVALUE() + " = " + num.format(totalTaxValue));
                lstproductdetails.get(getTAG).setTAXPRICE(num.format(totalTaxValue));

                holder.tvFinalTotal.setText(num.format(totalValue));
                calculateTotal(lstproductdetails);

                // GROUPROWID must have at least three pipe-separated parts. Only the middle part
                // is replaced with the quantity, so "A|2|B" at quantity 5 becomes "A|5|B".
                String strpromotion[] = lstproductdetails.get(getTAG).getGROUPROWID().split("\\|");
                lstproductdetails.get(getTAG).setGROUPROWID(strpromotion[0] + "|" + lstproductdetails.get(getTAG).getQUANTITY() + "|" + strpromotion[2]);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // On Done or Send with a non-zero minimum, empty or too-small input is reset to the
        // minimum with a toast. That setText runs the watcher, which saves the minimum. Returning
        // false leaves the event unconsumed, so the default editor action still runs.
        holder.et_qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                int getTAG = holder.getAdapterPosition();

                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    if (lstproductdetails.get(getTAG).getMinQty().equals("0")) {

                    } else {
                        if (holder.et_qty.getText().toString().equals("") || Integer.valueOf(holder.et_qty.getText().toString()) < Integer.valueOf(lstproductdetails.get(getTAG).getMinQty())) {
                            holder.et_qty.setText(lstproductdetails.get(getTAG).getMinQty());
                            holder.et_qty.setSelection(holder.et_qty.getText().length());
                            Toast.makeText(activity, "Minimum Quantity is " + lstproductdetails.get(getTAG).getMinQty(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return false;
            }
        });

        // Updates the model and then the field; the setText triggers the watcher, which does the
        // database write and the recalculation.
        holder.iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getTAG = holder.getAdapterPosition();
                int qty = Integer.valueOf(lstproductdetails.get(getTAG).getQUANTITY()) + 1;
                lstproductdetails.get(getTAG).setQUANTITY(String.valueOf(qty));
                holder.et_qty.setText(String.valueOf(qty));
            }
        });

        // With MinQty "0", a field showing "1" only gets a toast. Any other text decrements the
        // model quantity, not the field text, and sets the field from it.
        holder.iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getTAG = holder.getAdapterPosition();

                int mPosition = holder.getAdapterPosition();
                if (lstproductdetails.get(getTAG).getMinQty().equals("0")) {
                    if (holder.et_qty.getText().toString().equals("1")) {
                        Toast.makeText(activity, "Minimum Quantity should be 1", Toast.LENGTH_SHORT).show();

                    } else {
                        int qty = Integer.valueOf(lstproductdetails.get(getTAG).getQUANTITY()) - 1;
                        lstproductdetails.get(getTAG).setQUANTITY(String.valueOf(qty));
                        holder.et_qty.setText(String.valueOf(qty));


                    }
                } else {
                    // With a real minimum: a field equal to it gets a toast, and empty or lower
                    // text is reset to it. Otherwise a field above 1 is decremented from the model
                    // quantity, so minimum 5 with the field at 6 gives 5.
                    if (holder.et_qty.getText().toString().equals(lstproductdetails.get(mPosition).getMinQty())) {
                        Toast.makeText(activity, "Minimum Quantity should be " + lstproductdetails.get(mPosition).getMinQty(), Toast.LENGTH_SHORT).show();

                    } else if (holder.et_qty.getText().toString().equals("") || holder.et_qty.getText().toString().isEmpty() || Integer.valueOf(holder.et_qty.getText().toString()) < Integer.valueOf(lstproductdetails.get(mPosition).getMinQty())) {
                        holder.et_qty.setText(String.valueOf(lstproductdetails.get(mPosition).getMinQty()));
                        holder.et_qty.setSelection(holder.et_qty.getText().length());

                    } else {
                        if (Integer.parseInt(holder.et_qty.getText().toString()) > 1) {
                            int qty = Integer.valueOf(lstproductdetails.get(mPosition).getQUANTITY()) - 1;
                            lstproductdetails.get(mPosition).setQUANTITY(String.valueOf(qty));
                            holder.et_qty.setText(String.valueOf(qty));
                            holder.et_qty.setSelection(holder.et_qty.getText().length());
                        }
                    }
                }
            }
        });


        // Deletes the cart row from the table and the list, then recomputes totals and tells the
        // listener. notifyDataSetChanged rebinds every row, which refreshes the Ltdelete ids that
        // the later indexes depend on.
        holder.Ltdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getTAG = v.getId();

                new DBAdapter();
                DBAdapter.open().execSQL("delete from tbl_gst_addtocart_product_master where addtocart_session_id = ? and addtocart_product_id = ?;",
                        new Object[]{userId, String.valueOf(lstproductdetails.get(getTAG).getSKUID())});
                lstproductdetails.remove(getTAG);
                calculateTotal(lstproductdetails);
                listener.onDeleteItem();
                notifyDataSetChanged();

            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so a removal from any reference to it changes the count.
        return lstproductdetails.size();
    }

    /**
     * Caches the row's views; qtyWatcher holds the watcher currently attached to et_qty, so a
     * rebind can detach it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName, tvCompanyName, price_label, newPriceLabel;
        private ShimmerFrameLayout shimmerFrameLayout;
        TextView tvMrp, tvPtr, tvNetTotal, tvTax, tvTaxValue, tvFinalTotal;
        EditText et_qty;
        TextWatcher qtyWatcher;
        Button Order;
        TextView tvFreevalue, discount, newPrice;
        LinearLayout iv_plus, iv_minus;
        LinearLayout ltfree, Ltdelete, discountLL, newPriceLL;
        ImageView Out0fstock, btncancel;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            price_label = itemView.findViewById(R.id.price_label);
            tvFreevalue = itemView.findViewById(R.id.tvFreevalue);
            newPriceLL = itemView.findViewById(R.id.newPriceLL);
            discountLL = itemView.findViewById(R.id.discountLL);
            discount = itemView.findViewById(R.id.discountTv);
            newPriceLabel = itemView.findViewById(R.id.newPriceLabel);
            newPrice = itemView.findViewById(R.id.newPrice);
            tvFreevalue = itemView.findViewById(R.id.tvFreevalue);
            iv_minus = itemView.findViewById(R.id.iv_minus);
            iv_plus = itemView.findViewById(R.id.iv_plus);
            et_qty = itemView.findViewById(R.id.et_qty);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer);
            ltfree = itemView.findViewById(R.id.ltfree);
            Ltdelete = itemView.findViewById(R.id.Ltdelete);
            tvMrp = itemView.findViewById(R.id.tvMrpValue);
            tvPtr = itemView.findViewById(R.id.tvPtrValue);
            tvNetTotal = itemView.findViewById(R.id.tvNetTotalValue);
            tvTax = itemView.findViewById(R.id.tax_tv);
            tvTaxValue = itemView.findViewById(R.id.tvTaxValue);
            tvFinalTotal = itemView.findViewById(R.id.tvTotalValue);
            tvCompanyName = itemView.findViewById(R.id.tvCompanyName);
            Out0fstock = itemView.findViewById(R.id.Out0fstock);
            btncancel = itemView.findViewById(R.id.btncancel);

        }
    }

    /**
     * Returns false only for the Back key's ACTION_UP; every other key or action returns true.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
        }
        return true;

    }

    /**
     * Free quantity is (selected / scheme quantity) * scheme value using integer division. For
     * example, a scheme of 10 with value 1 gives 2 free at 25 selected and hides the line at 9. An
     * unparseable SCHEMEQUANTITY counts as 0 and hides the line; SCHEMEVALUE is parsed without a
     * guard.
     */
    public void setSchemes(int text_pos, MyViewHolder viewHolder) {
        // Fetching the selected quantity
        selectedqty = Integer.parseInt(lstproductdetails.get(text_pos).getQUANTITY());

        // Fetching the scheme quantity
        try {
            schemqty = Integer.parseInt(lstproductdetails.get(text_pos).getSCHEMEQUANTITY());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            schemqty = 0;
        }
        if (schemqty != 0) {
            // Fetching the scheme value
            schemvalue = Integer.parseInt(lstproductdetails.get(text_pos).getSCHEMEVALUE());
            // Together the two tests mean selected is strictly below the scheme quantity, so
            // reaching it exactly shows the free line.
            if (selectedqty <= schemqty && selectedqty != schemqty) {
                calculatedschemvalue = 0;
                viewHolder.ltfree.setVisibility(View.GONE);
            } else {
                viewHolder.ltfree.setVisibility(View.VISIBLE);
                calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                viewHolder.tvFreevalue.setText(String.valueOf(calculatedschemvalue));
            }
        } else {
            calculatedschemvalue = 0;
            viewHolder.ltfree.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the whole summary from the list on each call. Unit price follows the same
     * discount rule as the watcher. totalPrices and subtotal add the same amounts, so tv_mrp and
     * totalPrice show the same figure. Tax is the sum of the stored TAXPRICE strings, and null
     * values are skipped.
     */
    private void calculateTotal(List<OrderSummaryDetails.PRODUCTDETAIL> prodAdd) {

        Double totalPrices = 0.0, newPriceValue = 0.0;
        Double totalordvalue = 0.0, tot_ord=0.0, subtotal = 0.0, subtotalTax = 0.0, taxValue = 0.0, grandTotal = 0.0;
        double totalRewardPoints = 0;

        for (int i = 0; i < prodAdd.size(); i++) {
            if (prodAdd.get(i).getDiscount() != null && !prodAdd.get(i).getDiscount().trim().equals("")) {
                newPriceValue = Double.valueOf(prodAdd.get(i).getMSPPER()) - (Double.valueOf(prodAdd.get(i).getMSPPER()) * Double.valueOf(prodAdd.get(i).getDiscount())) / 100;
            } else {
                newPriceValue = Double.valueOf(prodAdd.get(i).getMSPPER());
            }

            totalPrices = totalPrices + (Integer.valueOf(prodAdd.get(i).getQUANTITY()) * newPriceValue);
            subtotal = subtotal + (Integer.valueOf(prodAdd.get(i).getQUANTITY()) * newPriceValue);
            if (prodAdd.get(i).getTAXPRICE() != null) {
                subtotalTax = subtotalTax + Double.valueOf(prodAdd.get(i).getTAXPRICE());
            }
            try {
                // For "P", points are NEWPRICE (the line total) times REDEEMVALUE. For "Q", they
                // are the quantity times REDEEMVALUE. Any other code, or a parse failure, adds no
                // points for this row and keeps the points already added from earlier rows.
                if(prodAdd.get(i).getrEDEEM_CALCULATION().equals("P")){
                    // After a quantity edit, NEWPRICE holds the line total, not the unit price,
                    // because the watcher stored it that way.
                    double finalUnitPrice = Double.parseDouble(prodAdd.get(i).getNEWPRICE());
                    double redeempointperc = Double.parseDouble(prodAdd.get(i).getREDEEMVALUE());
                    double p = ((finalUnitPrice * redeempointperc));
                    totalRewardPoints = (totalRewardPoints + p);
                }
                else if(prodAdd.get(i).getrEDEEM_CALCULATION().equals("Q")){
                    double finalQuantity = Double.parseDouble(prodAdd.get(i).getQUANTITY());
                    double redeempointperc = Double.parseDouble(prodAdd.get(i).getREDEEMVALUE());
                    double p = ((finalQuantity * redeempointperc));
                    totalRewardPoints = (totalRewardPoints + p);
                }
            }catch(Exception e){
                e.printStackTrace();
            }


            // Reads lstproductdetails at index i; in every call shown, that is the same list
            // passed as prodAdd. Rows whose minimum amount is "0" take no part in the
            // minimum-order scheme.
            if (lstproductdetails.get(i).getMinimum_amount().equals("0")) {

            } else {
                if (prodAdd.get(i).getDiscount() != null && !prodAdd.get(i).getDiscount().trim().equals("")) {
                    newPriceValue = Double.valueOf(prodAdd.get(i).getMSPPER()) - (Double.valueOf(prodAdd.get(i).getMSPPER()) * Double.valueOf(prodAdd.get(i).getDiscount())) / 100;
                } else {
                    newPriceValue = Double.valueOf(prodAdd.get(i).getMSPPER());
                }
                totalordvalue = totalPrices + (Integer.valueOf(prodAdd.get(i).getQUANTITY()) * newPriceValue);
                // order value of items that carry a minimum order amount
                tot_ord = tot_ord + (Integer.valueOf(prodAdd.get(i).getQUANTITY()) * newPriceValue);
                if (prodAdd.get(i).getTAXPRICE() != null) {
                    taxValue = taxValue + Double.valueOf(prodAdd.get(i).getTAXPRICE());
                }

                // Each qualifying row overwrites these values, so the last such row in the list
                // sets the free quantity, product name and minimum.
                schemefreeqty = Double.valueOf(prodAdd.get(i).getFree_prod_quantity());
                schemefreeprdname = prodAdd.get(i).getFree_prod_name();
                // calculated minimum order value
                minordvalue = Double.valueOf(prodAdd.get(i).getMinimum_amount());
            }

        }

        DecimalFormat num = new DecimalFormat("0.00");

        tv_mrp.setText(num.format(totalPrices));
        totalPrice.setText(num.format(subtotal));
        totalTax.setText(num.format(subtotalTax));

        // The grand total is the discounted subtotal plus the summed tax; tv_mrp is not added in.
        grandTotal = subtotal + subtotalTax;
        netTotal.setText(num.format(grandTotal));

        DecimalFormat numpoint = new DecimalFormat("0.00");

        // The reward row is shown only when some row earned points; a total of exactly 0 hides it.
        if(totalRewardPoints!=0){
            LTpotentialpoint.setVisibility(View.VISIBLE);
            potentailRewardPoint.setText(numpoint.format(totalRewardPoints));
        }
        else {
            LTpotentialpoint.setVisibility(View.GONE);
        }

        // Rounds to whole units. The integer part comes from the formatted total, and a fraction
        // of 0.5 or more rounds up. For example, 302.40 gives a total of 302 and a round-off of
        // -0.40, while 302.60 gives 303 and 0.40.
        String netTotalFull = num.format(grandTotal);
        Double b2 = Double.valueOf(netTotalFull.split("\\.")[0]);
        Double b3 = grandTotal - b2;
        Double b4 = 0.0;

        if (b3 >= 0.5) {
            b2 = b2 + 1;
        }
        b4 = b2 - grandTotal;
        tv_roundoff.setText(num.format(b4));
        tv_tot.setText(num.format(b2));


        // A free quantity scales with order value and is then cut down to a multiple of the
        // scheme's free quantity. For example, 2 free per 1000 with tot_ord 2600 gives 5.2,
        // truncated to 5 and then lowered to 4. Free_prod_quantity must be at least 1 here, since
        // schfreeqty is the divisor.
        if (minordvalue != 0.0) {
            if (tot_ord >= minordvalue) {
                schfreeqty = (int) schemefreeqty;

                finalfreeqty = schemefreeqty / minordvalue * tot_ord;
                 finalschfreeqty = (int) finalfreeqty;
                if(finalschfreeqty%schfreeqty == 0){
                    String scheme = String.valueOf(finalschfreeqty);
                    // These are static views on the activity class, so the activity must have
                    // assigned Ltscheme and tvschemeValue before any totals are computed.
                    AddToCartChemistActivityNew.Ltscheme.setVisibility(View.VISIBLE);
                    AddToCartChemistActivityNew.tvschemeValue.setText(scheme + " Free " + schemefreeprdname);
                }
                else {
                    int finaldivide = finalschfreeqty%schfreeqty;
                    savefinalfreeqty = finalschfreeqty-finaldivide;

                    String scheme = String.valueOf(savefinalfreeqty);
                    AddToCartChemistActivityNew.Ltscheme.setVisibility(View.VISIBLE);
                    AddToCartChemistActivityNew.tvschemeValue.setText(scheme + " Free " + schemefreeprdname);
                }

                if (finalschfreeqty%schfreeqty == 0) {
                    String finalfreescheme = String.valueOf((int) finalfreeqty);
                }

            } else {
                // Below the minimum order value, the free-product line is hidden.
                AddToCartChemistActivityNew.Ltscheme.setVisibility(View.GONE);
            }
        } else {
            AddToCartChemistActivityNew.Ltscheme.setVisibility(View.GONE);
        }


    }

    /**
     * Called from the delete handler after the row is removed and the totals are recomputed, but
     * before the list is refreshed.
     */
    public interface OnDeleteItem {
        void onDeleteItem();
    }
}
