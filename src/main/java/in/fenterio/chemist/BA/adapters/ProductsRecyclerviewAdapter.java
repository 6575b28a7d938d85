/*
 * Shows product cards in a RecyclerView, lets the user toggle each product into or out of a local
 * cart database, and narrows the list by a text query. onBindViewHolder fills each card from
 * usersList and picks a PTS or PTR price from MainActivity.CustomerType. It also wires two taps: a
 * card tap writes "2" under isSelectedButton in the zomed_pref preferences and calls the listener.
 * A select-icon tap writes "1", flips the product's selected flag, adds or removes the product
 * through DBAdapter, refreshes the activity's cart badge and calls the listener. FriendFilter
 * rewrites usersList in place and redraws, so usersList is both the displayed list and the
 * filter's output.
 */
package in.fenterio.chemist.BA.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.fenterio.chemist.BA.activity.MainActivity;
import in.fenterio.chemist.BA.databaseclass.DBAdapter;
import in.fenterio.chemist.BA.models.Product_Details;
import in.fenterio.chemist.BA.models.Products;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class ProductsRecyclerviewAdapter extends RecyclerView.Adapter<ProductsRecyclerviewAdapter.MyViewHolder> implements Filterable {

    /**
     * The list passed to the constructor is used directly, not copied, so filtering clears and
     * refills the caller's list as well.
     */
    public ArrayList<Products> usersList = new ArrayList<>();
    /**
     * Refers to the same list object as usersList, so it shows every change filtering makes rather
     * than holding an unfiltered copy.
     */
    public ArrayList<Products> AllusersList = new ArrayList<>();
    public ArrayList<Products> selected_usersList = new ArrayList<>();
    public ArrayList<Product_Details> detail = new ArrayList<>();
    private AppCompatActivity context;
    private List<Products> productList;
    private List<Products> productListFiltered;
    private ProductsRecyclerviewAdapter adapter;
    private TextView cart_count;
    /**
     * Static, so it is shared by every adapter and holder; each new holder overwrites it with its
     * row view's id.
     */
    static int pos = -1;
    private onItemClickListener mlistener;
    FriendFilter mFriendFilter;
    SharedPreferences pref;
    int count;
    DBAdapter db;
    /**
     * Static editor shared by all instances; each constructor replaces it with one for zomed_pref,
     * and both click handlers write isSelectedButton through it.
     */
    static SharedPreferences.Editor edit;

    public ProductsRecyclerviewAdapter(final AppCompatActivity context, ArrayList<Products> usersList, final ArrayList<Products> selectedList) {
        db = new DBAdapter(this.context);
        this.usersList = usersList;
        this.AllusersList = usersList;
        this.context = context;
        this.selected_usersList = selectedList;
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        db = new DBAdapter(context);
        // Looks up the cart badge in the activity's layout, so the activity must contain a view
        // with id cart_count for select taps to update it.
        cart_count = context.findViewById(R.id.cart_count);
        edit = pref.edit();
    }

    @Override
    public Filter getFilter() {
        // Built once, on first request, from the contents of usersList at that moment; later calls
        // reuse it, so its snapshot stays the full list even after filtering shrinks usersList.
        if (mFriendFilter == null) {
            mFriendFilter = new FriendFilter(this, usersList);
        }
        return mFriendFilter;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mlistener = listener;
    }

    public interface onItemClickListener {

        void onItemclick(int position, ArrayList<Products> usersList);
    }

    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_products, viewGroup, false);
        MyViewHolder mvh = new MyViewHolder(view1, mlistener);
        return mvh;

    }

    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        holder.pdtname.setText(usersList.get(i).getProduct_name());
        holder.pdtdesc.setText(usersList.get(i).getProduct_desc());
        holder.pack.setText(usersList.get(i).getPack());
        // Stockist customers see the PTS price and every other type sees PTR; the comparison
        // ignores case, so "stockist" also matches.
        if (MainActivity.CustomerType.equalsIgnoreCase("Stockist")) {
            holder.ptrLabel.setText("PTS");
            holder.ptr.setText("₹" + usersList.get(i).getPts());
        } else {
            holder.ptrLabel.setText("PTR");
            holder.ptr.setText("₹" + usersList.get(i).getPtr());
        }
        holder.mrp.setText("₹" + usersList.get(i).getMrp());
        holder.select.setId(holder.getAdapterPosition());
        Picasso.get()
                .load(usersList.get(i).getProduct_image())
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.error_loading)
                .into(holder.iv_pdtimage);
        // The icon follows the product's own selected flag, so a recycled holder shows the right
        // state after rebinding.
        if (usersList.get(i).isIsselected()) {
            holder.select.setImageResource(R.drawable.selected);
        } else {
            holder.select.setImageResource(R.drawable.select);
        }
        holder.ll_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlistener != null) {
                    // Card taps store "2" and icon taps store "1", so the listener can tell which
                    // control fired; commit writes synchronously before the listener runs.
                    edit.putString("isSelectedButton", "2");
                    edit.commit();
                    mlistener.onItemclick(holder.getAdapterPosition(), usersList);

                }
            }
        });
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time instead of using i, because rows can move after
                // binding; NO_POSITION means the holder is no longer tied to a row.
                int adapterposition = holder.getAdapterPosition();
                if (adapterposition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mlistener != null) {
                    edit.putString("isSelectedButton", "1");
                }
                edit.commit();

                // A selected product is deselected and removed from the cart; otherwise it is
                // selected and added.
                if (usersList.get(adapterposition).isIsselected()) {
                    usersList.get(adapterposition).setIsselected(false);
                    // Once a filter exists, its snapshot holds the same Products objects as the
                    // full list, so this checks whether any product anywhere is still selected,
                    // not only the visible rows; the flag becomes false only when none is.
                    MainActivity.cartButtonClicked = checkIfSelected(mFriendFilter != null ? mFriendFilter.mArrayList : usersList);
                    holder.select.setImageResource(R.drawable.select);
                    db.removeProductFromCart(usersList.get(adapterposition));
                    int cartCount = db.getCartCount();
                    // The badge is hidden when the count reaches zero: removing the only cart item
                    // gives 0 and GONE, while any positive count is shown as text.
                    if (cartCount > 0) {
                        cart_count.setVisibility(View.VISIBLE);
                        cart_count.setText("" + cartCount);
                    } else {
                        cart_count.setVisibility(View.GONE);
                    }
                } else {
                    usersList.get(adapterposition).setIsselected(true);
                    holder.select.setImageResource(R.drawable.selected);
                    db.addProductToCart(usersList.get(adapterposition));
                    cart_count.setVisibility(View.VISIBLE);
                    cart_count.setText("" + db.getCartCount());
                    // Adding a product always leaves at least one selected, so the flag is set to
                    // true without scanning.
                    MainActivity.cartButtonClicked = true;
                }
                mlistener.onItemclick(holder.getAdapterPosition(), usersList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    /**
     * Returns true as soon as one product has its selected flag set, and false for an empty list
     * or when none does; flags [false, true, false] stop at index 1 with true.
     */
    public boolean checkIfSelected(ArrayList<Products> product) {
        boolean isSelectedButtonClicked = false;
        for (int i = 0; i < product.size(); i++) {
            if (product.get(i).isIsselected()) {
                isSelectedButtonClicked = true;
                break;
            }
        }
        return isSelectedButtonClicked;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pdtimage, iv_minus, iv_plus, select;
        TextView pdtname, pdtdesc, ptr, ptrLabel, pack, mrp,
                addtocart, cart_count;
        EditText et_qtys;
        CardView cardView;
        LinearLayout ll_main, ll_cardview;


        public MyViewHolder(@NonNull View itemView, final onItemClickListener listener) {
            super(itemView);

            pos = itemView.getId();
            iv_pdtimage = itemView.findViewById(R.id.iv_pdtimg);


            select = itemView.findViewById(R.id.iv_addcart);
            pdtname = itemView.findViewById(R.id.tv_pdtname);
            pdtdesc = itemView.findViewById(R.id.tv_pdtdesc);
            pack = itemView.findViewById(R.id.tv_pack);
            ptr = itemView.findViewById(R.id.tv_ptr);
            ptrLabel = itemView.findViewById(R.id.ptr_tv);
            mrp = itemView.findViewById(R.id.tv_mrp);
            cardView = itemView.findViewById(R.id.cardview_pdt);
            ll_cardview = itemView.findViewById(R.id.ll_cardview);
            ll_main = itemView.findViewById(R.id.ll_main);

        }
    }

    // Filters by product name or description against a snapshot of the list taken at creation
    private class FriendFilter extends Filter {
        private ProductsRecyclerviewAdapter mRecyclerAdapter;
        private ArrayList<Products> mArrayList;
        public ArrayList<Products> mFilteredList;

        private FriendFilter(ProductsRecyclerviewAdapter recyclerAdapter, ArrayList<Products> filteredList) {
            this.mRecyclerAdapter = recyclerAdapter;
            // Copies the references, so the snapshot shares Products objects with usersList, while
            // later clear and addAll calls on usersList leave this snapshot intact.
            this.mArrayList = new ArrayList<Products>(filteredList);
            this.mFilteredList = new ArrayList<Products>();

        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // A fresh result list is made on every call, so a later pass cannot change a list
            // that publishResults is still copying into usersList.
            mFilteredList = new ArrayList<Products>();
            final FilterResults results = new FilterResults();

            // An empty query restores the whole snapshot.
            if (charSequence.length() == 0) {
                mFilteredList.addAll(mArrayList);
            } else {
                // The query is lowercased and trimmed, so " Para " becomes "para" and matches any
                // product whose lowercased name or description contains it, such as the name
                // "Paracetamol".
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (final Products mWords : mArrayList) {

                    if (mWords.getProduct_name().toLowerCase().contains(filterPattern)
                            || mWords.getProduct_desc().toLowerCase().contains(filterPattern)) {
                        mFilteredList.add(mWords);
                    }
                }
            }
            results.values = mFilteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after performFiltering; refilling usersList in place keeps the
            // same list that getItemCount and the click handlers read.
            mRecyclerAdapter.usersList.clear();
            mRecyclerAdapter.usersList.addAll((ArrayList<Products>) filterResults.values);
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
