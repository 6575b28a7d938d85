/*
 * Shows cart rows from a list of Products, keeps each row's quantity in step with the local
 * DBAdapter store, and refreshes a cart summary that lives in the hosting activity's layout. Each
 * bind prices the row with getPts when the static MainActivity.CustomerType is "Stockist" and with
 * getPtr otherwise. It then wires delete, plus, minus and typed-quantity changes. Each of those
 * edits the Products object, writes it to the database and recomputes the summary with
 * calculateTotalPrice. The order button uploads the whole stored cart through passData and moves
 * on to SelectDealer.
 */
package in.fenterio.chemist.BA.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.fenterio.chemist.BA.activity.MainActivity;
import in.fenterio.chemist.BA.activity.SelectDealer;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.AddToCartResponse;
import in.fenterio.chemist.BA.models.Products;
import in.fenterio.chemist.BA.retrofits.ApiInterface;
import in.fenterio.chemist.BA.retrofits.ApiUtils;
import in.fenterio.chemist.BA.utils.Constants;
import in.fenterio.chemist.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewholder> {

    AppCompatActivity context;
    ArrayList<Products> selected_items = new ArrayList<>();
    /**
     * Scratch value shared by all rows; each plus or minus click reloads it from that row's
     * quantity field before changing it, so an earlier value never carries over.
     */
    int count = 1;
    /**
     * Row total from the latest bind; it is overwritten on every bind.
     */
    Float total;
    Float totalmrp = 0f;
    private ProgressDialog progress;
    /**
     * A new instance is created on every bind. passData depends on it, which holds because the
     * order listener is only attached during a bind.
     */
    DBAdapter db;
    ApiInterface apiInterface;
    private SharedPreferences sharedPreferences;

    public CartAdapter(AppCompatActivity context, ArrayList<Products> selected_items) {
        this.context = context;
        this.selected_items = selected_items;
        showProgressDialog();
        // Holds the id that passData later reads under Constants.ba_id.
        sharedPreferences = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_cart, viewGroup, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int i) {
        db = new DBAdapter(context);
        holder.iv_delete_items.setId(i);
        holder.productname_cart.setText(selected_items.get(i).getProduct_name());
        holder.productdescription.setText(selected_items.get(i).getCompanyname());
        // The quantity is stored as a String on Products. This setText runs while the watcher from
        // the holder's previous bind is still attached.
        holder.et_qty.setText(selected_items.get(i).getQty());
        // The unit price comes from the static customer type: getPts for "Stockist" (any letter
        // case), getPtr for every other value.
        if (MainActivity.CustomerType.equalsIgnoreCase("Stockist")) {
            holder.mrp.setText("\u20B9" + selected_items.get(i).getPts());
        } else {
            holder.mrp.setText("\u20B9" + selected_items.get(i).getPtr());
        }
        holder.iv_cart.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        Picasso.get()
                .load(selected_items.get(i).getProduct_image())
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.error_loading)
                .noFade()
                .into(holder.iv_cart);

        // Row total is quantity times the chosen unit price, e.g. quantity "3" and price "12.5"
        // give 37.5. Both strings must parse as floats, or Float.valueOf throws
        // NumberFormatException.
        if (MainActivity.CustomerType.equalsIgnoreCase("Stockist")) {
            total = Float.valueOf(String.valueOf(holder.et_qty.getText())) * Float.valueOf(String.valueOf(selected_items.get(i).getPts()));
        } else {
            total = Float.valueOf(String.valueOf(holder.et_qty.getText())) * Float.valueOf(String.valueOf(selected_items.get(i).getPtr()));
        }
        holder.totalprice.setText(String.valueOf(total));

        holder.iv_delete_items.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read at click time, not taken from the bound i, so the delete
                // still hits the right item after earlier rows were removed.
                final int pos = holder.getAdapterPosition();

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to delete?");
                builder.setIcon(R.drawable.delete);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes the database row, then the list entry. The summary views are
                        // shared, so when the list becomes empty they switch to the empty-state
                        // image and shop-now text and hide the bottom sheet.
                        db.deleteCartProducts(selected_items.get(pos).getId());
                        notifyItemRemoved(pos);
                        selected_items.remove(pos);
                        if (selected_items.size() == 0) {
                            holder.tv_empty.setVisibility(View.VISIBLE);
                            holder.tv_shopnow.setVisibility(View.VISIBLE);
                            holder.bottomsheet.setVisibility(View.GONE);
                        }
                        // Recomputed from the remaining items; an empty list yields "0.00".
                        holder.totalmrp.setText(calculateTotalPrice(selected_items));
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int pos = holder.getAdapterPosition();

                // An empty field counts as 0, so one tap sets it to 1; otherwise "4" becomes 5.
                // The setText below also fires the quantity watcher, which stores the same value
                // again.
                if (holder.et_qty.getText().toString().equals("")) {
                    count = 0;
                } else
                    count = Integer.valueOf(holder.et_qty.getText().toString());
                count++;
                holder.et_qty.setText(String.valueOf(count));
                selected_items.get(pos).setQty(String.valueOf(count));
                db.changeCartProductQty(selected_items.get(pos));

                holder.totalprice.setText(selected_items.get(pos).getTotalprice());
                holder.totalmrp.setText(calculateTotalPrice(selected_items));
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = holder.getAdapterPosition();

                // An empty field cannot be decremented, so the user is asked to enter a quantity
                // instead.
                if (holder.et_qty.getText().toString().equals("")) {
                    Toast.makeText(context, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                    return;
                } else
                    count = Integer.parseInt(String.valueOf(holder.et_qty.getText()).toString());

                // The quantity never goes below 1; at 1 the click only shows a toast.
                if (count > 1) {
                    count--;
                    holder.et_qty.setText(String.valueOf(count));
                    db.changeCartProductQty(selected_items.get(pos));
                    selected_items.get(pos).setQty("" + count);
                    holder.totalprice.setText(selected_items.get(pos).getTotalprice());
                    holder.totalmrp.setText(calculateTotalPrice(selected_items));

                } else {
                    Toast.makeText(context, "min qty should be 1", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The current watcher is kept in the EditText's tag so a recycled holder can detach it
        // before adding a new one. Without this, every rebind would stack another watcher on the
        // same field.
        if (holder.et_qty.getTag() instanceof TextWatcher) {
            holder.et_qty.removeTextChangedListener((TextWatcher) holder.et_qty.getTag());
        }
        final TextWatcher qtyWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
                final int pos = holder.getAdapterPosition();
                int qty = 1;
                // A "0" is replaced by "1" with the cursor moved to the end, and that setText
                // re-enters this method with "1". An empty field keeps its empty text but stores
                // quantity 1. Any other text goes through Integer.parseInt.
                if (!s.toString().equals("") && s.toString().equals("0")) {
                    Toast.makeText(context, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                    holder.et_qty.setText("1");
                    holder.et_qty.setSelection(holder.et_qty.getText().length());
                    qty = Integer.parseInt("1");
                } else if (!s.toString().equals("") && !s.toString().equals("0")) {

                    qty = Integer.parseInt(s.toString());
                }
                // Every text change saves the quantity to the database and refreshes the summary
                // total, whether typed or set by plus and minus.
                selected_items.get(pos).setQty(String.valueOf(qty));
                holder.totalprice.setText(selected_items.get(pos).getTotalprice() + "" + "");
                db.changeCartProductQty(selected_items.get(pos));
                holder.totalmrp.setText(calculateTotalPrice(selected_items));
                progress.dismiss();

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        };
        holder.et_qty.addTextChangedListener(qtyWatcher);
        holder.et_qty.setTag(qtyWatcher);

        // The order button belongs to the activity, so each bind replaces its listener with an
        // identical one.
        holder.ordernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // passData only enqueues the upload. The activity starts SelectDealer and finishes
                // without waiting for the response.
                passData();
                Intent i = new Intent(context, SelectDealer.class);
                context.startActivity(i);
                context.finish();

            }
        });

    }

    @Override
    public int getItemCount() {

        return selected_items.size();

    }

    /**
     * Removes the item without touching the database. notifyItemRangeChanged makes the following
     * rows rebind so their positions are current.
     */
    public void removeItem(int position) {
        selected_items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, selected_items.size());
    }

    /**
     * Row widgets are looked up in itemView, while the summary, empty-state and order widgets come
     * from the hosting activity, so every holder points at the same summary views.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {

        ImageView iv_cart, iv_delete_items, minus, plus;
        TextView productname_cart, productdescription, mrp, totalprice, totalmrp, subtotal, nettotal, tv_shopnow;
        EditText et_qty;
        CardView cv_cart;
        RelativeLayout bottomsheet;
        Button ordernow;
        ImageView tv_empty;

        public MyViewholder(View itemView) {
            super(itemView);
            cv_cart = itemView.findViewById(R.id.cardview_pdt);
            iv_cart = itemView.findViewById(R.id.iv_cart);
            iv_delete_items = itemView.findViewById(R.id.delete_icon);
            minus = itemView.findViewById(R.id.iv_minus);
            plus = itemView.findViewById(R.id.iv_plus);
            productname_cart = itemView.findViewById(R.id.tv_cart_pdtname);
            tv_empty = context.findViewById(R.id.tv_empty);
            productdescription = itemView.findViewById(R.id.tv_cart_description);
            mrp = itemView.findViewById(R.id.tv_cart_price);
            totalprice = itemView.findViewById(R.id.tv_totalprice);
            et_qty = itemView.findViewById(R.id.et_qty);
            bottomsheet = context.findViewById(R.id.bottom_sheet_cart);
            totalmrp = context.findViewById(R.id.tv_cartsummary_mrp);
            subtotal = context.findViewById(R.id.tv_cartsummary_subtotal);
            nettotal = context.findViewById(R.id.tv_cartsummary_nettotal);
            tv_shopnow = context.findViewById(R.id.tv_shopnow);
            ordernow = context.findViewById(R.id.btn_order);

        }
    }

    /**
     * Returns true as soon as one product reports isIsselected; an empty list gives false.
     */
    public boolean checkIfSelected(ArrayList<Products> productlist) {
        boolean flag = false;
        for (int i = 0; i < productlist.size(); i++) {
            if (productlist.get(i).isIsselected()) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Sums getTotalprice over all products and formats the result to two decimals, e.g. "37.5" and
     * "10" give "47.50". A total that is not numeric makes Float.valueOf throw.
     */
    public String calculateTotalPrice(ArrayList<Products> product) {
        Float total = 0f;
        String calculatedTotalPrice;
        for (int i = 0; i < product.size(); i++) {
            total = total + Float.valueOf(product.get(i).getTotalprice());
        }
        calculatedTotalPrice = String.format("%.2f", total);
        return calculatedTotalPrice;
    }

    /**
     * Builds a non-cancelable spinner dialog and stores it in progress, replacing any earlier one.
     * It is not shown here; callers only dismiss it.
     */
    private void showProgressDialog() {
        progress = new ProgressDialog(context);
        progress.setMax(100);
        progress.setMessage("Your Data is loading Please Wait.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
    }

    public void passData() {
        showProgressDialog();
        apiInterface = ApiUtils.geturl();

        // Sends the action "set_order_cart" with the id stored under Constants.ba_id (an empty
        // string when absent) and the cart as serialized by getAllCartProductsString.
        Call<AddToCartResponse> call = apiInterface.addtocart("set_order_cart",
                sharedPreferences.getString(Constants.ba_id, ""),
                db.getAllCartProductsString());

        // Both callbacks only dismiss the dialog.
        call.enqueue(new Callback<AddToCartResponse>() {
            @Override
            public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                progress.dismiss();

            }
        });

    }

}
