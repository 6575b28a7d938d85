/*
 * Lists products with their composition and an editable discount field. Each discount typed in is
 * recorded in a static map from product id to the entered text. Building an adapter resets that
 * map and SelectedDiscount, so the map only holds edits made through the latest instance.
 */
package in.fenterio.chemist.Adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.discountProductInfo;
import in.fenterio.chemist.Model.selecteddiscountmodel;
import in.fenterio.chemist.R;

import java.util.HashMap;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link discountProductInfo}.
 */
public class MyItemRecyclerViewAdapter2 extends RecyclerView.Adapter<MyItemRecyclerViewAdapter2.ViewHolder> {

    private List<discountProductInfo> searchprdlist;
    public static String SelectedDiscount="";
    /**
     * Keyed by product id and static, so it is shared across instances. Each key holds the last
     * text entered for that product.
     */
    public static HashMap<String,String> map;
    private List<selecteddiscountmodel> selecteddicountmodel;

    public MyItemRecyclerViewAdapter2(List<discountProductInfo> items) {
        searchprdlist = items;
        SelectedDiscount="";
        map = new HashMap<String, String>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_productwisediscount, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position1) {

        // Uses the holder's current adapter position instead of the parameter. The holder is also
        // marked not recyclable, so it is not reused for another product along with its watcher.
        int position = holder.getAdapterPosition();
        holder.setIsRecyclable(false);

        holder.mIdView.setText(searchprdlist.get(position).getProdName());

        holder.mContentView.setText(searchprdlist.get(position).getProdComposition());

        holder.setdiscount.setTag(position);
        holder.mContentView.setTag(position);

        // A discount of exactly "0.00" counts as none and leaves the field empty. Any other text
        // is shown with the cursor placed at its end.
        if(!searchprdlist.get(position).getDiscount().equals("0.00")) {
            holder.setdiscount.setText(searchprdlist.get(position).getDiscount());
            holder.setdiscount.setSelection(holder.setdiscount.getText().toString().length());
        }

        holder.setdiscount.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // Resolved again at edit time, because the row's position may have shifted since
                // it was bound.
                int position = holder.getAdapterPosition();

                // Both branches leave the map holding the current text for this product and mark
                // the product selected. An emptied field stores an empty string rather than
                // removing the entry.
                if (!map.containsKey(searchprdlist.get(position).getProductId())) {
                    map.put(searchprdlist.get(position).getProductId(), s.toString());
                    searchprdlist.get(position).setIs_selected(true);
                }else {
                    map.remove(searchprdlist.get(position).getProductId());
                    map.put(searchprdlist.get(position).getProductId(), s.toString());
                    searchprdlist.get(position).setIs_selected(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchprdlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        EditText setdiscount;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.item_number);
            mContentView = (TextView) view.findViewById(R.id.content);
            setdiscount = (EditText) view.findViewById(R.id.setdiscount);


        }
    }
}
