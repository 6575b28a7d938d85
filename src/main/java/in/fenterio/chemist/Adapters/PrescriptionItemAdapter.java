/*
 * Binds a static list of prescription items to rows showing name, MRP, tax, an editable quantity
 * and a line total. A text watcher on the quantity field writes each valid edit back to the item
 * and recomputes the total as quantity times MRP, formatted to two decimals. The plus and minus
 * buttons only change the field's text, so their changes also pass through the watcher. Delete
 * removes the row's item, hides the activity's submit button once the list is empty, and rebinds
 * every row.
 */
package in.fenterio.chemist.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.PrescriptionImageProducts;
import in.fenterio.chemist.Model.PrescriptionItem;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;

public class PrescriptionItemAdapter extends RecyclerView.Adapter<PrescriptionItemAdapter.PrescriptionVH> {
    /**
     * Static list shared by every instance; it must be assigned before the adapter is queried,
     * since getItemCount reads its size.
     */
    public static ArrayList<PrescriptionItem> data;
    private AppCompatActivity activity;
    private SharedPreferences sPref;
    private ApiInterface apiInterface;
    private Call<ProductListResponse> call;
    private ArrayList<searchproductresponse> prodInfo;
    private SpinnerPrescriptionAdapter adapter;

    private ProgressDialog progress;


    /**
     * Prepares a spinner dialog that cannot be cancelled, along with the preferences; neither is
     * shown or read elsewhere in this class.
     */
    public PrescriptionItemAdapter(AppCompatActivity a) {
        activity = a;
        progress = new ProgressDialog(activity);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        sPref = activity.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    }

    @Override
    public PrescriptionVH onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_prescription_products, viewGroup, false);
        return new PrescriptionVH(v);
    }

    @Override
    public void onBindViewHolder(final PrescriptionVH holder, final int pos) {
        // Tags and ids are set to the bound position; delete later uses the view id as the index
        // into data.
        holder.qty.setTag(pos);
        holder.qty.setId(pos);
        holder.iv_plus.setTag(pos);
        holder.iv_plus.setId(pos);
        holder.iv_minus.setTag(pos);
        holder.iv_minus.setId(pos);
        holder.delete.setTag(pos);
        holder.delete.setId(pos);
        holder.productName.setText(data.get(pos).getProductName());
        holder.mrp.setText(data.get(pos).getMrp());
        holder.tax.setText(data.get(pos).getTax());
        // The old watcher is removed before setText, so writing the bound quantity does not fire a
        // watcher left over from a recycled row.
        if (holder.qtyWatcher != null) {
            holder.qty.removeTextChangedListener(holder.qtyWatcher);
        }
        holder.qty.setText(data.get(pos).getQty());

        holder.total.setText(calculateTotal(data.get(pos)));


        // A fresh watcher for each bind is kept in the holder so the next bind can detach it.
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Reads the holder's current adapter position at edit time, not the captured pos,
                // so a recycled holder updates the right item.
                int i4 = holder.getAdapterPosition();
                // Empty text is ignored: the item keeps its last quantity and total.
                if (!s.toString().equals("")) {
                    if (s.toString().equals("0")) {
                        // setText re-enters this watcher with "1", which stores 1 and recomputes,
                        // so the total below is already based on quantity 1.
                        holder.qty.setText("1");
                        holder.total.setText(calculateTotal(data.get(i4)));
                        Toast.makeText(activity, "Minimum quantity is 1", Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored as raw text; calculateTotal parses it.
                        data.get(i4).setQty(s.toString());
                        holder.total.setText(calculateTotal(data.get(i4)));


                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.qty.addTextChangedListener(holder.qtyWatcher);


        holder.iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At "1" or empty it only warns. Otherwise, for example, "3" becomes "2", and the
                // watcher stores it.
                if (holder.qty.getText().toString().equals("1") || holder.qty.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Minimum qty is 1", Toast.LENGTH_SHORT).show();
                } else {

                    int cartquant = Integer.valueOf(holder.qty.getText().toString());

                    cartquant = cartquant - 1;

                    holder.qty.setText("" + cartquant);


                }


            }
        });


        holder.iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String current = holder.qty.getText().toString();
                // Empty text counts as 0, so plus gives "1"; "2" gives "3".
                int cartquant = current.isEmpty() ? 0 : Integer.valueOf(current);

                cartquant = cartquant + 1;

                holder.qty.setText("" + cartquant);

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The view id is the position set at bind. notifyDataSetChanged rebinds every row,
                // so ids shift down to match the shortened list.
                data.remove(view.getId());
                if (data.size() == 0) {
                    PrescriptionImageProducts.submitBtn.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Integer quantity times Float MRP, printed with "#0.00". For example, quantity "3" with MRP
     * "12.5" gives 37.5, which becomes "37.50", and 1 × 0.5 gives "0.50". Non-numeric text throws
     * NumberFormatException.
     */
    private String calculateTotal(PrescriptionItem prescriptionItem) {

        Float mrp1 = Integer.valueOf(prescriptionItem.getQty())
                * Float.valueOf(prescriptionItem.getMrp());
        DecimalFormat formatter = new DecimalFormat("#0.00");
        String total = formatter.format(mrp1);
        return total;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds a row's views and its currently attached quantity watcher.
     */
    public class PrescriptionVH extends RecyclerView.ViewHolder {
        private TextView productName;
        private TextView mrp;
        private TextView tax, total;
        private LinearLayout iv_plus;
        private LinearLayout iv_minus;
        private TextView qty;
        private ImageView delete;
        private TextWatcher qtyWatcher;

        public PrescriptionVH(View v) {
            super(v);
            productName = v.findViewById(R.id.tvProductName);
            total = v.findViewById(R.id.tvTotalPrice);
            mrp = v.findViewById(R.id.tvMrpValue);
            tax = v.findViewById(R.id.tvTaxValue);
            qty = v.findViewById(R.id.et_qty);
            iv_minus = v.findViewById(R.id.iv_minus);
            iv_plus = v.findViewById(R.id.iv_plus);
            delete = v.findViewById(R.id.btncancel);

        }
    }
}
