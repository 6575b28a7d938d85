/*
 * Shows each line of a patient order in a RecyclerView and lets the user change its quantity, and
 * for rows priced at zero its name and unit price, postpone it or remove it, while keeping order
 * totals current. Edits go straight into the shared list of PatientOrderDetailsData, which
 * getAllLstproductdetails hands back together with the removed rows. Static cursor fields record
 * which row the user last touched. Each text watcher writes to the model only when the cursor
 * matches its row, so text set during binding changes nothing. After an edit, the total over all
 * rows is recomputed and written into static views of PatientOrderDetails. The accept button's
 * label there depends on whether every row's approved quantity is "0".
 */
package in.fenterio.chemist.Adapters;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.PatientOrderDetails;
import in.fenterio.chemist.Model.PatientOrderDetailsData;
import in.fenterio.chemist.Pendingorderscreenactivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds one row per list entry. The state of each row (approved quantity, price, name) lives in
 * the list items, not in the views, so recycled holders are filled again from the model on every
 * bind.
 */
public class PatientProductsAdapter extends RecyclerView.Adapter<PatientProductsAdapter.PatientProductVH> {
    private AppCompatActivity activity;
    private ArrayList<PatientOrderDetailsData> data;
    private ProgressDialog progress;
    private ApiInterface apiInterface;
    /**
     * Rows taken out through the remove icon, in the order they were removed.
     * getLstremoved_product returns this list.
     */
    private ArrayList<PatientOrderDetailsData> lst_removedproducts=new ArrayList<>();
    /**
     * Receives taps on the replace button. The click handler calls it with no null check, so
     * setonreplcaemethodcall must run before any replace tap.
     */
    private Onreplacemethodcall mListener;
    /**
     * Static, so it is shared by every instance of this adapter. It holds the adapter position of
     * the row whose quantity field the user is editing, or -1 for none. The quantity watcher
     * changes the model only when this equals its own row's position.
     */
    static Integer cursor_pos = -1;
    /**
     * Same role as cursor_pos, for the unit-price field shown on zero-priced rows.
     */
    static Integer cursor_pos_editmrp = -1;
    /**
     * Same role as cursor_pos, for the editable product name on zero-priced rows.
     */
    static Integer cursor_pos_editprdname= -1;
    /**
     * Scratch values for the quantity watcher: the row's ordered quantity and the number parsed
     * from the latest keystroke.
     */
    int existing_qty = 0, entered_input = 0;
    /**
     * True while the over-quantity alert is showing, so further keystrokes do not stack a second
     * dialog. The dialog's OK button clears it.
     */
    boolean dialog_open = false;
    /**
     * Running sum and the last row's 2-decimal net, both reset at the start of every recompute.
     */
    Double total=0.0;
    String nettotal="";
    /**
     * Order state from the caller. "PENDING" and "POSTPONED" make quantities editable; any other
     * value makes rows read-only.
     */
    String Type="";

    /**
     * Passes the row's SKU id, row id and order id to whoever handles a replace request.
     */
    public interface Onreplacemethodcall {
        void onreplacecallled(String SkuId,String strPurchaseItemId,String strOrderItemId);


    }
    public void setonreplcaemethodcall(PatientProductsAdapter.Onreplacemethodcall mListener ) {
        this.mListener = mListener;
    }

    /**
     * Stores the caller's list itself, not a copy, so every edit and removal made here is visible
     * through that same list object.
     */
    public PatientProductsAdapter(AppCompatActivity activity, ArrayList<PatientOrderDetailsData> data, String type, ProgressDialog progress, ApiInterface apiInterface) {
        this.activity = activity;
        this.data = data;
        this.Type = type;
        this.progress = progress;
        this.apiInterface = apiInterface;
        // An empty or "0" approved quantity from the server defaults to the ordered quantity, so
        // untouched rows count in full. This runs once: a "0" set later is a postponement.
        for (PatientOrderDetailsData row : data)
            if (row.getApprovedQuantity().isEmpty() || row.getApprovedQuantity().equals("0"))
                row.setApprovedQuantity(row.getOrderQuantity());
    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    @Override
    public PatientProductVH onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.patient_product_list, viewGroup, false);
        return new PatientProductVH(view);
    }

    /**
     * Reads the position from holder.getAdapterPosition() and stores it in each view's tag. The
     * click handlers and afterTextChanged read the tag back. Listeners are attached again on every
     * bind, so a recycled holder never keeps handlers aimed at its previous row.
     */
    @Override

    public void onBindViewHolder(final PatientProductVH holder, int position) {

        final int adpos=holder.getAdapterPosition();

        // Only the exact strings "0" and "0.00" count as unpriced. Such a row swaps the fixed name
        // and price for editable fields, so "0.0" would still show read-only.
        if(data.get(adpos).getUnitPrice().equals("0") || data.get(adpos).getUnitPrice().equals("0.00"))
        {
            holder.productName.setVisibility(View.GONE);
            holder.edtProductName.setVisibility(View.VISIBLE);
            holder.edtProductName.setText(data.get(adpos).getProductName());
            holder.ptr.setVisibility(View.GONE);
            holder.edtMrp.setVisibility(View.VISIBLE);

        }
        else
        {
            holder.productName.setVisibility(View.VISIBLE);
            holder.edtProductName.setVisibility(View.GONE);
            holder.productName.setText(data.get(adpos).getProductName());
            holder.edtMrp.setVisibility(View.GONE);
            holder.ptr.setText(data.get(adpos).getUnitPrice());
        }

        // Gross is unit price × ordered quantity, e.g. 12.50 × 4 = 50.00. A discount of "0.00", a
        // parse failure or a null discount all leave the discount block hidden.
        try {


            if(!data.get(adpos).getDiscount_amount().equals("0.00"))
            {
                holder.Rltdiscount.setVisibility(View.VISIBLE);
                holder.tv_discount.setText(data.get(adpos).getDiscount_amount());
                holder.tv_grossamount.setText(String.format("%.2f",(Float.valueOf(Float.valueOf(data.get(adpos).getUnitPrice())
                        * Float.valueOf(data.get(adpos).getOrderQuantity())))));


            }
            else
                holder.Rltdiscount.setVisibility(View.GONE);

        }catch (Exception ex)
        {
            holder.Rltdiscount.setVisibility(View.GONE);
            ex.printStackTrace();
        }

        // The field starts from the ordered quantity, not the approved one.
        holder.et_qty.setText(data.get(adpos).getOrderQuantity());

        holder.taxName.setText(data.get(adpos).getTaxName() );
        holder.taxPerc.setText(" = " + data.get(adpos).getTaxPerc());
        holder.taxValue.setText(" = " + data.get(adpos).getTaxValue());
        holder.netTotal.setText(data.get(adpos).getTotalPrice());

        // These tags are the bind-time positions that the later click and focus handlers use to
        // find their row.
        holder.et_qty.setTag(adpos);
        holder.edtMrp.setTag(adpos);
        holder.edtProductName.setTag(adpos);
        holder.tv_postponeAll.setTag(adpos);
        holder.tv_replace.setTag(adpos);
        holder.Ltdelete.setVisibility(View.VISIBLE);
        holder.img_remove_pending.setVisibility(View.VISIBLE);
        holder.img_remove_pending.setTag(adpos);



        // An empty approved quantity defaults to the ordered quantity. A "0" is kept: the
        // constructor already defaulted the server's, so this one is the row's postponement.
        if(data.get(adpos).getApprovedQuantity().isEmpty() || data.get(adpos).getApprovedQuantity().equals(null))
            data.get(adpos).setApprovedQuantity( data.get(adpos).getOrderQuantity());

        // if TYPE is pending , allow order qty for cancelling/editing qty of products
        if (Type.equals("PENDING")) {
            holder.et_qty.setEnabled(true);
            holder.et_qty.setFocusable(true);
            holder.tv_postponeAll.setVisibility(View.VISIBLE);
            holder.Ltdelete.setVisibility(View.VISIBLE);
            holder.img_remove_pending.setVisibility(View.VISIBLE);

        }
        // if TYPE is postponed, allow editing qty but hide postpone all
        else  if (Type.equals("POSTPONED")) {
            holder.et_qty.setEnabled(true);
            holder.et_qty.setFocusable(true);
            holder.tv_postponeAll.setVisibility(View.GONE);
            holder.Ltdelete.setVisibility(View.VISIBLE);
            holder.img_remove_pending.setVisibility(View.VISIBLE);

        }
        else
        {
            // Any type other than PENDING or POSTPONED locks the quantity and hides the postpone
            // and delete controls.
            holder.et_qty.setEnabled(false);
            holder.et_qty.setFocusable(false);
            holder.tv_postponeAll.setVisibility(View.GONE);
            holder.Ltdelete.setVisibility(View.GONE);
            holder.img_remove_pending.setVisibility(View.GONE);
        }
        // Detaching the previous watcher first keeps at most one name watcher per field. Otherwise
        // each rebind would add one more watcher writing to an older row.
        if (holder.nameWatcher != null) holder.edtProductName.removeTextChangedListener(holder.nameWatcher);
        holder.edtProductName.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the live adapter position. The name is stored only after a touch or IME
                // action has pointed cursor_pos_editprdname at this row.
                final int editbox_pos=holder.getAdapterPosition();
                if ((cursor_pos_editprdname != -1) && (cursor_pos_editprdname == editbox_pos)) {
                    data.get(editbox_pos).setProductName(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
//LISTENER FOR EDIT TQTY
        if (holder.qtyWatcher != null) holder.et_qty.removeTextChangedListener(holder.qtyWatcher);
        holder.et_qty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    final int editbox_pos=holder.getAdapterPosition();

                    // Text set during bind or from another row leaves the model untouched, because
                    // the cursor will not match this row.
                    if ((cursor_pos != -1) && (cursor_pos == editbox_pos)) {
                        // Limits are checked against the ordered quantity, not the previous
                        // approved one.
                        existing_qty = Integer.parseInt(data.get(editbox_pos).getOrderQuantity());
                        // An approved value of blank or "0" is reset to the ordered quantity
                        // first. The code below then overwrites it with the typed value when that
                        // value is valid.
                        if (data.get(editbox_pos).getApprovedQuantity().isEmpty() || data.get(editbox_pos).getApprovedQuantity().equals(null) || data.get(editbox_pos).getApprovedQuantity().equals("0"))
                            data.get(editbox_pos).setApprovedQuantity(data.get(editbox_pos).getOrderQuantity());
                        // A blank field, or a single space, falls through to the else branch and
                        // marks the row "-1".
                        if (!s.toString().equals("") && !s.toString().equals(" ")) {
                            // Any nonzero entry undoes a postponement on screen: it re-enables the
                            // postpone button and shows the delete controls again.
                            if (!s.toString().equals("0")) {
                                holder.tv_postponeAll.setEnabled(true);
                                holder.tv_postponeAll.setText("Postpone All");
                                holder.img_remove_pending.setVisibility(View.VISIBLE);
                                holder.Ltdelete.setVisibility(View.VISIBLE);
                                holder.img_remove_pending.setTag(editbox_pos);
                                holder.Ltdelete.setTag(editbox_pos);
                            }
                            // Non-numeric text throws NumberFormatException here. The catch below
                            // swallows it, and the row's model values stay as they were.
                            entered_input = Integer.parseInt(s.toString());
                            // Entries up to the ordered quantity are accepted. With 5 ordered,
                            // typing 5 keeps the delete icon, and typing 3 hides it with
                            // INVISIBLE, which keeps its layout space.
                            if (existing_qty >= entered_input) {

                                if (existing_qty == entered_input) {
                                    holder.img_remove_pending.setVisibility(View.VISIBLE);
                                    holder.img_remove_pending.setTag(editbox_pos);
                                } else {
                                    holder.img_remove_pending.setVisibility(View.INVISIBLE);
                                    holder.Ltdelete.setVisibility(View.INVISIBLE);
                                    holder.img_remove_pending.setTag(editbox_pos);
                                    holder.Ltdelete.setTag(editbox_pos);
                                }

                                // Worked example: unit 10.00, quantity 3, discount_per 10 gives
                                // discount "3.00", gross "30.00" and net 30.00 − 3.00 = "27.00".
                                // The discount is rounded to 2 decimals before it is subtracted.
                                String discount_value=String.format("%.2f", (Float.valueOf(Float.valueOf(data.get(editbox_pos).getUnitPrice())
                                        * Float.valueOf(String.valueOf(s))) *Float.valueOf(data.get(editbox_pos).getDiscount_per())/100 ));

                                String mrp_Value = String.format("%.2f",(Float.valueOf(Float.valueOf(data.get(editbox_pos).getUnitPrice())
                                        * Float.valueOf(String.valueOf(s)))  ));

                                String price_Value = String.format("%.2f",(Float.valueOf(Float.valueOf(data.get(editbox_pos).getUnitPrice())
                                        * Float.valueOf(String.valueOf(s))) - Float.valueOf(discount_value) ));

                                // In this path the tax line always reads a 0.00 amount, and no tax
                                // is added to the net price.
                                holder.taxName.setText("TAX (" + data.get(editbox_pos).getTaxName() + ")" );
                                holder.taxValue.setText(data.get(editbox_pos).getTaxValue() + "% = 0.00");
                                holder.netTotal.setText(price_Value );

                                holder.tv_discount.setText(discount_value);
                                holder.tv_grossamount.setText(mrp_Value);

                                // Both the price and the total price store the net amount.
                                data.get(editbox_pos).setApprovedQuantity(String.valueOf(s));
                                data.get(editbox_pos).setPrice(price_Value);
                                data.get(editbox_pos).setTotalPrice(price_Value);

                            }

                            else if (!dialog_open) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("Alert!!!!");
                                builder.setMessage(" Quantity should be below ordered quantity : " + existing_qty);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        data.get(editbox_pos).setOrderQuantity(String.valueOf(existing_qty));
                                        holder.et_qty.setText(String.valueOf(existing_qty));
                                        holder.et_qty.setSelection(holder.et_qty.getText().length());
                                        dialog_open = false;
                                        dialog.dismiss();

                                    }
                                });
                                AlertDialog dialog = builder.create();
                                // The flag is set before show(). Touches outside the dialog do not
                                // dismiss it, so the OK button is what clears the flag.
                                dialog_open = true;
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }


                        } else {
                            // "-1" marks a cleared field. approvedQuantityOf counts it as 0, and
                            // the all-postponed count below does not match it.
                            data.get(editbox_pos).setApprovedQuantity("-1");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the bind-time tag, not the live adapter position, to match against the
                // cursor.
                final int editbox_pos=(int) holder.et_qty.getTag();
                 total=0.0;
                 nettotal="";
                // Recomputes only for a non-blank edit on the row the cursor points at. The loop
                // covers every row, not just the edited one.
                if (!s.toString().equals("")&& (cursor_pos != -1) && (cursor_pos == editbox_pos)) {
                    int zeroquantity_prdcount = 0;

                    try {

                        nettotal = "0";

                        // QUANTITY TOTAL
                        for (int i = 0; i < data.size(); i++) {

                            //price * quantity less the row discount
                            float gross_price = unitPriceOf(data.get(i)) * approvedQuantityOf(data.get(i));
                            // Per row: gross minus a percentage discount rounded to 2 decimals,
                            // e.g. 10 × 3 − 3.00 = 27.00. A blank unit price counts as 0 through
                            // unitPriceOf.
                            Float result_price = gross_price - Float.valueOf(String.format("%.2f", gross_price * Float.valueOf(data.get(i).getDiscount_per()) / 100));
                            nettotal = String.format("%.2f", result_price);
                            // Each row adds its 2-decimal string value, so the sum carries no
                            // float noise below the cent.
                            total = total + Double.parseDouble(nettotal);

                            // round the running total to the nearest whole number
                            DecimalFormat format = new DecimalFormat("#.##");
                            // Takes the integer part of the "#.##" text and adds one if the
                            // remainder is at least 0.5. For example, 127.56 → 127, remainder 0.56
                            // → 128, shown as "128.00".
                            Double nettotal_wothdecimal = Double.valueOf(format.format(total).split("\\.")[0]);
                            if ((total - nettotal_wothdecimal) >= 0.5)
                                nettotal_wothdecimal = nettotal_wothdecimal + 1;
                            // Written on every pass, so after the last row the static
                            // PatientOrderDetails view shows the rounded total of the whole list.
                            PatientOrderDetails.netTotal.setText(String.format("%.2f",nettotal_wothdecimal));





                            // Counts rows whose approved quantity is exactly "0", that is,
                            // postponed rows.
                            if (data.get(i).getApprovedQuantity().equals("0")) {
                                zeroquantity_prdcount++;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // When every row is postponed, the accept button becomes "Mark as Postponed"
                    // and cancel is hidden. Otherwise the normal accept and cancel pair is shown.
                    if (zeroquantity_prdcount == data.size()) {
                        PatientOrderDetails.btnAccept.setText("Mark as Postponed");
                        PatientOrderDetails.btnCancel.setVisibility(View.GONE);
                    } else {
                        PatientOrderDetails.btnAccept.setText("Mark as Accepted");
                        PatientOrderDetails.btnCancel.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


//LISTENER FOR MRP EDIT


        if (holder.mrpWatcher != null) holder.edtMrp.removeTextChangedListener(holder.mrpWatcher);
        holder.edtMrp.addTextChangedListener(holder.mrpWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    final int editbox_pos=holder.getAdapterPosition();

                    // This field is visible only on zero-priced rows, and it acts only after a
                    // touch or IME action has pointed the price cursor at this row.
                    if ((cursor_pos_editmrp != -1) && (cursor_pos_editmrp == editbox_pos)) {
                        if(data.get(editbox_pos).getUnitPrice().isEmpty() || data.get(editbox_pos).getUnitPrice().equals(null))
                            data.get(editbox_pos).setUnitPrice("0");

                        if (!s.toString().equals("") && !s.toString().equals(" ")) {

                            // Net here is price × approved quantity minus the stored discount
                            // amount, a fixed value rather than a percentage. For example, 15 × 2
                            // − 0.00 = "30.00".
                            String price_Value = String.format("%.2f",(Float.valueOf(Float.valueOf(String.valueOf(s))
                                    * Float.valueOf(String.valueOf(data.get(editbox_pos).getApprovedQuantity()))) - Float.valueOf(data.get(editbox_pos).getDiscount_amount()) ));

                            holder.taxName.setText("TAX (" + data.get(editbox_pos).getTaxName() + ")" );
                            holder.netTotal.setText(price_Value);

                            // The typed text becomes the unit price, and both price fields get the
                            // same net amount.
                            data.get(editbox_pos).setUnitPrice(String.valueOf(s));
                            data.get(editbox_pos).setPrice(String.valueOf(price_Value));
                            data.get(editbox_pos).setTotalPrice(String.valueOf(price_Value));



                        }
                        // Clearing the field stores "", which unitPriceOf later reads as 0.
                        if(s.toString().equals("") || s.toString().equals(" "))
                            data.get(editbox_pos).setUnitPrice("");

                    }

                }
                catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }



            @Override
            public void afterTextChanged(Editable s) {
                final int editbox_pos=(int) holder.edtMrp.getTag();
                total=0.0;
                nettotal="";
                // The same recompute as the quantity watcher, except for how each row's discount
                // is applied.
                if (!s.toString().equals("") && (cursor_pos_editmrp != -1) && (cursor_pos_editmrp == editbox_pos)) {
                    int zeroquantity_prdcount = 0;

                    try {

                        nettotal = "0";

                        // QUANTITY TOTAL
                        for (int i = 0; i < data.size(); i++) {

                            //price * quantity
                            Float result_price = (data.get(i).getTaxValue() != null) ?
                                    ((unitPriceOf(data.get(i)) * approvedQuantityOf(data.get(i)))-Float.valueOf(data.get(i).getDiscount_amount()) ) :
                                    (unitPriceOf(data.get(i)) * approvedQuantityOf(data.get(i)) );
                            nettotal = String.format("%.2f", result_price);
                            total = total + Double.parseDouble(nettotal);


                            // round the running total to the nearest whole number
                            DecimalFormat format = new DecimalFormat("#.##");
                            // Same whole-number rounding as the quantity watcher. For example,
                            // 45.49 is shown as "45.00".
                            Double nettotal_wothdecimal = Double.valueOf(format.format(total).split("\\.")[0]);
                            if ((total - nettotal_wothdecimal) >= 0.5)
                                nettotal_wothdecimal = nettotal_wothdecimal + 1;

                            PatientOrderDetails.netTotal.setText(String.format("%.2f",nettotal_wothdecimal));


                            // A row postponed through its quantity field still counts here, so
                            // editing a price does not undo the postponed label.
                            if (data.get(i).getApprovedQuantity().equals("0")) {
                                zeroquantity_prdcount++;
                            }


                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (zeroquantity_prdcount == data.size()) {
                        PatientOrderDetails.btnAccept.setText("Mark as Postponed");
                        PatientOrderDetails.btnCancel.setVisibility(View.GONE);
                    } else {
                        PatientOrderDetails.btnAccept.setText("Mark as Accepted");
                        PatientOrderDetails.btnCancel.setVisibility(View.VISIBLE);
                    }

                }
            }


        });

        // LISTENER FOR REPLACE SKU
        holder.tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the row position from the postpone button's tag, which bind set to the
                // same position as the replace button's tag.
                int pos=(int)holder.tv_postponeAll.getTag();

                // Passes the row's SKU id, row id and order id to the listener in that order.
                mListener.onreplacecallled(data.get(pos).getSkuId(),
                        data.get(pos).getRowId(),
                        data.get(pos).getOrderId());
            }
        });

        //LISTENER FOR POSTPONE ALL
        holder.tv_postponeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Postponing must point all three cursors at this row before setText("0").
                // Otherwise the quantity watcher would ignore the text. With the cursors set, the
                // watcher stores approved "0" and a price of "0.00", then recomputes totals. If
                // every row is then "0", the accept button reads "Mark as Postponed".
                int pos=(int)holder.tv_postponeAll.getTag();
                holder.tv_postponeAll.setEnabled(false);
                holder.et_qty.setFocusableInTouchMode(true);
                holder.et_qty.setFocusable(true);
                holder.et_qty.setEnabled(true);
                cursor_pos = (int) holder.et_qty.getTag();
                cursor_pos_editmrp = (int) holder.edtMrp.getTag();
                cursor_pos_editprdname = (int) holder.edtProductName.getTag();
                holder.et_qty.setText("0");
                holder.et_qty.setSelection(holder.et_qty.getText().length());
                 // The label stays "Postponed" and the button stays disabled until a nonzero
                 // quantity is typed, which resets both in the quantity watcher.
                 holder.tv_postponeAll.setText("Postponed");
                holder.img_remove_pending.setVisibility(View.INVISIBLE);
                holder.Ltdelete.setVisibility(View.INVISIBLE);
                holder.img_remove_pending.setTag(pos);
                holder.Ltdelete.setTag(pos);

            }
        });

        // Remove product and recalculate the total
        holder.img_remove_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The position comes from the icon's tag, which bind and the quantity handlers
                    // keep set to this row.
                    int pos=(int)view.getTag();

                    // remember the removed product
                    lst_removedproducts.add(data.get(pos));
                    data.remove(pos);
                    // Once no rows remain, the approve and postpone buttons on
                    // Pendingorderscreenactivity are hidden.
                    if(data.isEmpty())
                    { Pendingorderscreenactivity.btnmarkapprove.setVisibility(View.GONE);
                        Pendingorderscreenactivity.btnPostpone.setVisibility(View.GONE);}

                    try {
                        int zeroquantity_prdcount = 0;
                        total=0.0;
                        nettotal="";
                        nettotal = "0";

                        // QUANTITY TOTAL
                        for (int i = 0; i < data.size(); i++) {
                            float tax_per = 0.0f;
                            // The total is recomputed only for PENDING orders. For other types the
                            // loop changes nothing, and the total view keeps its last value.
                            if (Type.equals("PENDING")) {

                                float tax_value,result_price;
                                if(data.get(i).getTaxValue()!=null)
                                {
                                    String taxPerc = data.get(i).getTaxPerc();
                                    // The tax percent is parsed up to its last "%". For example,
                                    // "12%" gives 0.12, and with unit 10 and quantity 3 the tax is
                                    // 3.60, for a row total of 30 + 3.60 − discount.
                                    tax_per = Float.valueOf(taxPerc.substring(0, taxPerc.lastIndexOf("%"))) / 100  ;
                                    tax_value= tax_per * unitPriceOf(data.get(i)) * approvedQuantityOf(data.get(i));
                                    tax_value=Float.valueOf(String.format("%.2f",tax_value));
                                    result_price=unitPriceOf(data.get(i))*approvedQuantityOf(data.get(i))+tax_value-Float.valueOf(data.get(i).getDiscount_amount());
                                }
                                else
                                {
                                    result_price = (unitPriceOf(data.get(i)) * approvedQuantityOf(data.get(i)));
                                    result_price=result_price-Float.valueOf(data.get(i).getDiscount_amount());
                                }

                                nettotal = String.format("%.2f", result_price);
                                total = total + Double.parseDouble(nettotal);
                                // Unlike the watchers' totals, this one adds tax and is not
                                // rounded to a whole number.
                                PatientOrderDetails.netTotal.setText(String.format("%.2f",total));


                                if (data.get(i).getApprovedQuantity().equals("0")) {
                                    zeroquantity_prdcount++;
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Notifying the range after the removed row makes the rows below rebind, so
                    // their tags take their new, shifted positions. Without this, a later tap
                    // could hit the wrong row.
                    notifyItemRemoved(pos);
                    notifyItemRangeChanged(pos, data.size());
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        // Losing focus clears the name cursor only if it still names this row. A cursor already
        // moved to another row by a touch there is kept.
        holder.edtProductName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    int qty_pos = (int) holder.edtProductName.getTag();
                    if (qty_pos == cursor_pos_editprdname)
                        cursor_pos_editprdname = -1;
                }
            }
        });


        // IME "next" points the cursor at the following row (tag + 1), where focus goes next.
        // Returning false lets the default focus move happen.
        holder.edtProductName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    holder.edtProductName.setFocusableInTouchMode(true);
                    holder.edtProductName.setFocusable(true);
                    holder.edtProductName.setEnabled(true);
                    cursor_pos_editprdname = (int) holder.edtProductName.getTag() + 1;
                }
                return false;
            }
        });

        // A touch marks this row as the one being edited. Returning false passes the touch on so
        // the field still gets focus and the caret.
        holder.edtProductName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                holder.edtProductName.setFocusableInTouchMode(true);
                holder.edtProductName.setFocusable(true);
                holder.edtProductName.setEnabled(true);
                cursor_pos_editprdname = (int) holder.edtProductName.getTag();
                return false;
            }
        });



        // Same rule as the name field: the price cursor is cleared only if it still points at this
        // row.
        holder.edtMrp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    int qty_pos_editmrp = (int) holder.edtMrp.getTag();
                    if (qty_pos_editmrp == cursor_pos_editmrp)
                        cursor_pos_editmrp = -1;
                }
            }
        });


        // Points the price cursor at the next row for IME "next", and returns false so focus moves
        // on.
        holder.edtMrp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    holder.edtMrp.setFocusableInTouchMode(true);
                    holder.edtMrp.setFocusable(true);
                    holder.edtMrp.setEnabled(true);
                    cursor_pos_editmrp = (int) holder.edtMrp.getTag() + 1;
                }
                return false;
            }
        });

        // A touch selects this row's price field for editing before any typed text reaches the
        // watcher.
        holder.edtMrp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                holder.edtMrp.setFocusableInTouchMode(true);
                holder.edtMrp.setFocusable(true);
                holder.edtMrp.setEnabled(true);
                cursor_pos_editmrp = (int) holder.edtMrp.getTag();
                return false;
            }
        });

        // Same rule for quantity: cursor_pos is cleared only if it still names this row.
        holder.et_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    int qty_pos = (int) holder.et_qty.getTag();
                    if (qty_pos == cursor_pos)
                        cursor_pos = -1;
                }
            }
        });
        // IME "next" points cursor_pos at the following row, so typing there is recorded.
        holder.et_qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    holder.et_qty.setFocusableInTouchMode(true);
                    holder.et_qty.setFocusable(true);
                    holder.et_qty.setEnabled(true);
                    cursor_pos = (int) holder.et_qty.getTag() + 1;
                }
                return false;
            }
        });
        // Touching the quantity field is what makes later typing count. Without it, cursor_pos
        // would not match and the watcher would skip the model.
        holder.et_qty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                holder.et_qty.setFocusableInTouchMode(true);
                holder.et_qty.setFocusable(true);
                holder.et_qty.setEnabled(true);
                cursor_pos = (int) holder.et_qty.getTag();
                return false;
            }
        });

    }


    /**
     * Returns the internal list itself, so later removals keep showing up through the returned
     * reference.
     */
    public List<PatientOrderDetailsData> getLstremoved_product() {
        return lst_removedproducts;
    }

    /**
     * Returns the same list the constructor received, including every edit and removal made here.
     */
    public List<PatientOrderDetailsData> getAllLstproductdetails() {
        return data;
    }
    /**
     * A cleared field ("-1") counts as 0 units. Any other text is parsed as a float, so a blank or
     * non-numeric value throws NumberFormatException.
     */
    private float approvedQuantityOf(PatientOrderDetailsData item) {
        String qty = item.getApprovedQuantity();
        return qty.equals("-1") ? 0f : Float.valueOf(qty);
    }

    /**
     * A blank unit price counts as 0, for example after the price field is cleared. Other text is
     * parsed as a float.
     */
    private float unitPriceOf(PatientOrderDetailsData item) {
        String price = item.getUnitPrice();
        return price.isEmpty() ? 0f : Float.valueOf(price);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up and caches a row's views once. The three watcher fields keep the last attached
     * watchers so the next bind can detach them.
     */
    public class PatientProductVH extends RecyclerView.ViewHolder {
        EditText et_qty,edtMrp;
        private TextView productName,ptr,taxName,taxPerc,taxValue,netTotal,tv_replace,tv_postponeAll,tv_grossamount,edtProductName;
        private TextView price,tv_discount;
        ImageView img_remove_pending;
        LinearLayout Ltdelete;
        RelativeLayout Rltdiscount;
        TextWatcher nameWatcher, qtyWatcher, mrpWatcher;

        public PatientProductVH(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.tvProductName);
            edtProductName=(TextView)view.findViewById(R.id.edtProductName);
            // The view with id tvOrderQty is the one that onBindViewHolder fills with the unit
            // price.
            ptr = (TextView) view.findViewById(R.id.tvOrderQty);
            et_qty = (EditText) view.findViewById(R.id.et_orderqty);
            edtMrp = (EditText) view.findViewById(R.id.edtMrp);

            taxName = (TextView) view.findViewById(R.id.tax_name);
            taxPerc = (TextView) view.findViewById(R.id.tax_perc);
            taxValue = (TextView) view.findViewById(R.id.tax_val);
            tv_replace = (TextView) view.findViewById(R.id.tv_replace);
            tv_postponeAll = (TextView) view.findViewById(R.id.tv_postponeAll);

            tv_grossamount = (TextView) view.findViewById(R.id.tv_grossamount);
            tv_discount = (TextView) view.findViewById(R.id.tv_discount);

            img_remove_pending=(ImageView)view.findViewById(R.id.img_remove_pending);
            Ltdelete=(LinearLayout)view.findViewById(R.id.Ltdelete);
            Rltdiscount=(RelativeLayout)view.findViewById(R.id.Rltdiscount);

            netTotal = (TextView) view.findViewById(R.id.tv_nettotal);
        }
    }
}
