/*
 * Shows product rows, each with an availability switch and a quantity field, and records the
 * user's edits on the product objects so they can be submitted later. Two lists start as the same
 * list: productList, which is displayed, and new_listDataName, which is full. Filtering replaces
 * productList with a subset. Each row finds its data by looking up the displayed item in
 * new_listDataName. Switch clicks, touches on the quantity field and text edits write status,
 * quantity, stock availability and a selected flag onto that item, and add it to
 * selectedProductArray. These lists are static, so every adapter instance shares them.
 */
package in.fenterio.chemist.Adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class Stockupdateadapter extends RecyclerView.Adapter<Stockupdateadapter.stockupdatevh> implements Filterable {
    private AppCompatActivity activity;
    private Typeface font;
    Button btnsubmit;
    /**
     * Holds the quantity text last read by any row's watcher. It is shared by every row, so its
     * value only matters within a single onTextChanged call.
     */
    String enteredqty = "";
    stockupdatevh viewHolder;
    /**
     * The list the rows display and count. publishResults replaces it with each filter result.
     */
    public static ArrayList<searchproductresponse> productList;
    /**
     * The full list. Filtering never replaces it, so edits made on filtered rows land on the same
     * objects kept here.
     */
    public static ArrayList<searchproductresponse> new_listDataName;
    ArrayList<searchproductresponse> filterednames;
    public static CheckBox Cb_select_all;
    /**
     * Products changed through the switch or the quantity field, each held at most once. A
     * quantity edit moves its product to the end.
     */
    public static ArrayList<searchproductresponse> selectedProductArray;
    boolean[] itemChecked;
    String stk_org_id="";
    String org_id="";
    /**
     * Receives the position of the last row each time that row is bound.
     */
    private OnItemClickListener mListener;
    private ItemFilter mFilter;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setonItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Both list fields point at the one list passed in, so they share contents until a filter
     * runs. Each new instance also starts an empty selection, dropping the previous one.
     */
    public Stockupdateadapter(AppCompatActivity activity, ArrayList<searchproductresponse> productList, Button btnsubmit, String stk_org_id, String org_id) {
        this.activity = activity;
        this.productList = productList;
        this.new_listDataName=productList;
        this.btnsubmit = btnsubmit;
        this.stk_org_id=stk_org_id;
        this.org_id=org_id;
        this.font = Typeface.createFromAsset(activity.getAssets(), "fa-solid-900.ttf");
        itemChecked = new boolean[productList.size()];
        selectedProductArray = new ArrayList<>();

    }

    /**
     * Sets only the activity. The static lists stay as an earlier instance left them, and the
     * listener, filter and selection are not prepared.
     */
    public Stockupdateadapter(AppCompatActivity activity) {
        this.activity=activity;
    }

    /**
     * Adds the product to selectedProductArray unless it is already listed, so repeated toggling
     * keeps one entry per product.
     */
    public static void markSelected(searchproductresponse product) {
        if (!selectedProductArray.contains(product))
            selectedProductArray.add(product);
    }

    @Override
    public stockupdatevh onCreateViewHolder(ViewGroup parent, final int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_availability, parent, false);
        viewHolder = new stockupdatevh(view, mListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final stockupdatevh holder, final int position) {
        // Notify the listener once the last item is bound
        final int current_position = holder.getAdapterPosition();
        if (current_position == productList.size() - 1) {
            if (mListener != null) {
                mListener.onItemClick(current_position);
            }
        }
        // A recycled holder still carries the watcher for its previous item. It is removed first
        // so the setText calls below do not write this row's text onto that item.
        if (holder.qtyWatcher != null) {
            holder.enterqty.removeTextChangedListener(holder.qtyWatcher);
        }
        // Every lookup maps the displayed item to its entry in new_listDataName by indexOf. Each
        // displayed item must be found there, because indexOf returns -1 otherwise and get then
        // throws.
        holder.prodName.setText(new_listDataName.get(new_listDataName.indexOf(productList.get(position))).getPRODUCT_NAME());
        holder.description.setText(new_listDataName.get(new_listDataName.indexOf(productList.get(position))).getPRODUCT_DESCRIPTION());
        holder.pack.setText(new_listDataName.get(new_listDataName.indexOf(productList.get(position))).getPack());
        holder.ptr.setText(new_listDataName.get(new_listDataName.indexOf(productList.get(position))).getPTS());
        holder.mrp.setText(new_listDataName.get(new_listDataName.indexOf(productList.get(position))).getMSP());
        // The tag is the item's index in the full list, not its displayed position.
        holder.enterqty.setTag(new_listDataName.indexOf(productList.get(position)));
        // Only the exact string AVAILABLE counts as available. Any other status takes the
        // unavailable branch.
        if (new_listDataName.get(new_listDataName.indexOf(productList.get(position))).getProduct_status().equals("AVAILABLE")) {
            holder.Ltenterqty.setVisibility(View.VISIBLE);
            holder.togglebutton.setChecked(true);
            holder.txtavailable.setText("Available");
            holder.txtavailable.setTextColor(Color.parseColor("#008000"));
            holder.enterqty.setText(new_listDataName.get(new_listDataName.indexOf(productList.get(position))).getProduct_quantity());
            // Puts the cursor after the last digit so typing appends.
            holder.enterqty.setSelection(holder.enterqty.getText().length());
        } else {
            // The field keeps whatever text the recycled view had, but it is hidden.
            holder.Ltenterqty.setVisibility(View.INVISIBLE);
            holder.togglebutton.setChecked(false);
            holder.txtavailable.setText("Unavailable");
            holder.txtavailable.setTextColor(Color.parseColor("#FF0000"));
        }

        holder.togglebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read after the click has already flipped the switch, so true means
                // the user just turned it on.
                if (holder.togglebutton.isChecked()) {
                    // The position is read at click time rather than bind time, so the click
                    // reaches the right item even if rows have moved since binding.
                    final int current_position = holder.getAdapterPosition();
                    holder.Ltenterqty.setVisibility(View.VISIBLE);
                    holder.txtavailable.setText("Available");
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setProduct_status("AVAILABLE");
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setFlagselected(true);
                    holder.txtavailable.setTextColor(Color.parseColor("#008000"));
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setEnteredQty("1");
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setStock_availability("1");
                    markSelected(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));
                    // The watcher is attached by the time of a click, so this setText runs it.
                    // Because the item is now flagged and AVAILABLE, the watcher stores 1 again
                    // and moves the item to the end of the selection.
                    holder.enterqty.setText("1");
                    holder.enterqty.setSelection(holder.enterqty.getText().length());
                    holder.enterqty.setFocusable(true);
                    holder.enterqty.requestFocus();
                } else {
                    final int current_position = holder.getAdapterPosition();
                    holder.Ltenterqty.setVisibility(View.GONE);
                    holder.txtavailable.setText("Unavailable");
                    holder.txtavailable.setTextColor(Color.parseColor("#FF0000"));
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setProduct_status("UNAVAILABLE");
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setFlagselected(false);
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setEnteredQty("0");
                    new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setStock_availability("0");
                    // Turning a product off still records it in the selection, carrying status
                    // UNAVAILABLE and quantity 0.
                    markSelected(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));
                }
            }
        });

        // Touching the quantity field flags the item as available, so the watcher will store what
        // is typed next.
        holder.enterqty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int current_position = holder.getAdapterPosition();
                new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setFlagselected(true);
                new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setProduct_status("AVAILABLE");
                // Returning false lets the field handle the touch as usual, giving it focus and
                // placing the cursor.
                return false;
            }
        });


        // The watcher is created per bind and kept on the holder so the next bind can remove it.
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                final int current_position = holder.getAdapterPosition();
                enteredqty = holder.enterqty.getText().toString();

                // Text changes on items without the selected flag are not stored anywhere.
                if (new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).isFlagselected()) {
                    // An empty field stores 1 but leaves the field empty. A lone 0 is replaced by
                    // 1 in the field, and that setText reruns this watcher with 1 before the outer
                    // call also stores 1. Other text such as 05 is stored as typed.
                    if (enteredqty.equals("")) {
                        enteredqty = "1";
                    } else {
                        if (enteredqty.equals("0")) {
                            enteredqty = "1";
                            holder.enterqty.setText("1");
                            holder.enterqty.setSelection(holder.enterqty.getText().length());
                        }

                    }
                    if (new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).getProduct_status().equals("AVAILABLE")) {
                        if (selectedProductArray.contains(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))))) {
                            // Removing and adding again keeps a single entry but moves it to the
                            // end of the list.
                            selectedProductArray.remove(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));
                            selectedProductArray.add(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));

                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setEnteredQty(enteredqty);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setStock_availability(enteredqty);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setFlagselected(true);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setProduct_status("AVAILABLE");
                        } else {
                            selectedProductArray.add(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setEnteredQty(enteredqty);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setStock_availability(enteredqty);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setFlagselected(true);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setProduct_status("AVAILABLE");
                        }
                    } else {
                        // Here the quantity is also written straight onto the displayed item. The
                        // status is left as it was, and only the quantity, availability and flag
                        // are updated.
                        productList.get(current_position).setEnteredQty(enteredqty);
                        if (selectedProductArray.contains(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))))) {
                            selectedProductArray.remove(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));
                            selectedProductArray.add(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));

                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setEnteredQty(enteredqty);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setStock_availability(enteredqty);

                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setFlagselected(true);
                        } else {
                            selectedProductArray.add(new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))));
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setEnteredQty(enteredqty);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setStock_availability(enteredqty);
                            new_listDataName.get(new_listDataName.indexOf(productList.get(current_position))).setFlagselected(true);
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // The watcher is attached last, after the bound texts are set, so binding alone never
        // triggers it.
        holder.enterqty.addTextChangedListener(holder.qtyWatcher);

    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so a filtered search shows fewer rows.
        return productList.size();
    }

    public class stockupdatevh extends RecyclerView.ViewHolder {
        private TextView prodName, description, pack, ptr, mrp, availabilityTV, availableIcon, unavailableIcon, txtavailable, txtunavailable;
        private ImageView prodImage;
        EditText enterqty;
        private LinearLayout availableLL, unavailableLL;
        Switch togglebutton;
        TextWatcher qtyWatcher;


        RelativeLayout Ltenterqty;

        public stockupdatevh(View itemView, final Stockupdateadapter.OnItemClickListener listener) {
            super(itemView);
            prodName = (TextView) itemView.findViewById(R.id.tv_pdtname);
            description = (TextView) itemView.findViewById(R.id.tv_pdtdesc);
            pack = (TextView) itemView.findViewById(R.id.tv_pack);
            ptr = (TextView) itemView.findViewById(R.id.tv_ptr);
            mrp = (TextView) itemView.findViewById(R.id.tv_mrp);
            // The container for the quantity field, shown or hidden together with it.
            Ltenterqty = itemView.findViewById(R.id.Ltenterqty);
            availabilityTV = (TextView) itemView.findViewById(R.id.available_selection);
            txtavailable = (TextView) itemView.findViewById(R.id.txtavailable);
            enterqty = itemView.findViewById(R.id.Etenterqty);
            togglebutton = itemView.findViewById(R.id.togglebutton);


        }
    }

    @Override
    public Filter getFilter() {
        // The filter is made once and copies productList as it is at that moment. Later searches
        // only look through that copy.
        if (mFilter == null) {
            mFilter = new ItemFilter(this,productList);
        }
        return mFilter;
    }

    private class ItemFilter extends Filter {
        private Stockupdateadapter mRecyclerAdapter;
        private ArrayList<searchproductresponse> mArrayList;

        public ItemFilter(Stockupdateadapter stockupdateadapter, ArrayList<searchproductresponse> productList) {
            mRecyclerAdapter = stockupdateadapter;
            // Takes a copy of the list so that replacing productList later does not change the set
            // being searched.
            mArrayList = new ArrayList<>(productList);
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on name, description or manufacturer.
            // The pattern is trimmed, so leading or trailing spaces are ignored. A null
            // constraint throws here, and all three fields must be non-null.
            ArrayList<searchproductresponse> tempItems = new ArrayList<>();
            FilterResults results = new FilterResults();
            // The length is checked before trimming. A constraint of two spaces therefore trims to
            // an empty pattern, which every field contains, so all items match.
            if (constraint.length() == 0) {
                tempItems.addAll(mArrayList);
            } else {
                String filterString = constraint.toString().toLowerCase().trim();
                for (searchproductresponse item : mArrayList) {
                    if ((item.getPRODUCT_NAME().toLowerCase().contains(filterString)) || (item.getPRODUCT_DESCRIPTION().toLowerCase().contains(filterString)) || (item.getMANUFACTURE_NAME().toLowerCase().contains(filterString))) {
                        tempItems.add(item);
                    }
                }
            }

            results.values = tempItems;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after performFiltering has run on a worker
            // thread.
            filterednames = (ArrayList<searchproductresponse>) results.values;
            // From here the adapter shows the filter's result list, a new list on every search.
            productList = filterednames;
            // Rebinds every row. Each bind looks the new productList items up again in the full
            // list.
            Stockupdateadapter.this.notifyDataSetChanged();
        }
    }
}
