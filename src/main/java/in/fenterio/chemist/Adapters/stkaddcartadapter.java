/*
 * Lists products, each with an editable quantity field, and records what the user types in the
 * static hashMap_qty, keyed by product id. Name, id and starting quantity come from three parallel
 * lists indexed by row. When a row is bound, a stored quantity wins over the starting one, so
 * typed values survive scrolling and view reuse. The shared issettextcalled flag tells typing
 * apart from the adapter's own setText calls. Each holder's watcher stores text only while the
 * flag is false, and focusing or tapping a field clears it.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.ProductInfo;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class stkaddcartadapter extends RecyclerView.Adapter<stkaddcartadapter.MyViewHolder> {

    Context ctx;
    /**
     * Shared by every row's watcher, focus listener and click listener. True means text changes
     * are not stored.
     */
    Boolean issettextcalled = false;
    private List<ProductInfo> productInfoList;
    ArrayList<String> prdname,prdid,prdqty;
    /**
     * Product id mapped to the latest text in its quantity field. It is static, so the map
     * outlives a single adapter, and each new adapter clears it.
     */
    public static HashMap<String, String> hashMap_qty = new HashMap<String, String>();
    public static HashMap<String, String> hashMap_prod_name = new HashMap<String, String>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView subject,from, message, iconText;
        public ImageView imgProfile;
        public LinearLayout messageContainer;
        public RelativeLayout iconContainer, iconBack, iconFront;
        public EditText etQty;
        MyCustomEditTextListener myCustomEditTextListener;

        public MyViewHolder(View view) {
            super(view);
            subject = (TextView) view.findViewById(R.id.txt_primary);
             etQty = (EditText) view.findViewById(R.id.et_Qty);
              // One watcher per holder for the holder's whole life. It finds its row through the
              // field's tag rather than through a stored position.
              myCustomEditTextListener = new MyCustomEditTextListener(etQty);
            etQty.addTextChangedListener(myCustomEditTextListener);
            // Gaining focus turns recording on, so text typed after focusing a field is stored.
            etQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        issettextcalled = false;
                    }
                }
            });

        }
    }

    /**
     * The three lists must be parallel: row i uses element i of each. The row count comes from
     * prdname alone, so prdid and prdqty must be at least as long.
     */
    public stkaddcartadapter(Context ctx, ArrayList<String> prdname, ArrayList<String> prdid, ArrayList<String> prdqty) {
        this.ctx = ctx;
        this.prdname = prdname;
        this.prdid = prdid;
        this.prdqty = prdqty;
        hashMap_qty.clear();
        hashMap_prod_name.clear();
        productInfoList = new ArrayList();
        // Starts true so the setText calls made while binding are not recorded. The first focus or
        // tap on any quantity field sets it false for good. After that, every typed change is
        // stored; later binds switch recording off while they set the text.
        issettextcalled = true;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stkitemadapterxml, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.subject.setText(prdname.get(position));
        // The watcher is created once per holder, so it reads the row from this tag. The tag is
        // set before setText, so the watcher always reads the new row's id.
        holder.etQty.setTag(position);
        String id = prdid.get(position);
        // Saves the flag, switches recording off for this one setText, then restores it. A bind
        // therefore neither stores the text it shows nor cancels recording the user has already
        // switched on.
        boolean recording = issettextcalled;
        issettextcalled = true;
        // Example: if the user typed 12 for id P7 before that row scrolled away, the rebound row
        // shows 12 instead of its prdqty value.
        holder.etQty.setText(hashMap_qty.containsKey(id) ? hashMap_qty.get(id) : prdqty.get(position));
        issettextcalled = recording;
        // Tapping a field that already has focus fires no focus change, so the click listener
        // turns recording on too.
        holder.etQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issettextcalled = false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return prdname.size();
    }

    public class MyCustomEditTextListener implements TextWatcher {
        private EditText editText;
        private int position;

        private MyCustomEditTextListener(EditText editText) {
            this.editText = editText;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the whole current text, not the change. Clearing a field stores an empty
            // string, and on rebind that empty string wins over prdqty because the key is present.
            if(issettextcalled==false) {
                String value_qty = String.valueOf(s);
                // The tag holds the row set by onBindViewHolder, as an Integer unboxed here.
                int getTag =(int)editText.getTag();
                hashMap_qty.put(prdid.get(getTag),value_qty);
            }




        }



    }

}
