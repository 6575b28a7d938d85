/*
 * Shows products in a RecyclerView where each row has a switch that opens an editable block of
 * price, tax, discount and scheme fields, while null entries in the list render as a loading row
 * with a progress bar. Turning a row's switch on marks its item checked and adds it to the shared
 * static ProductDetailsUpdate.selectedProdInfo list; turning it off clears the flag and removes it
 * from that list. While an item is checked, text watchers copy each edit into its entry in both
 * the adapter list and selectedProdInfo. Filtering by product name swaps the adapter's list for a
 * matching subset of a copy taken when the filter was first requested, and binding the last row
 * notifies the registered listener.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.ProductDetailsUpdate;
import in.fenterio.chemist.Model.ProductUpdateData;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shown list lives in prodInfo, and every lookup, count and view type reads that field, so
 * once a filter publishes, all positions refer to the filtered list rather than the caller's.
 */
public class ProductUpdateAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>implements Filterable{
    /**
     * View type for a real product row; getItemViewType picks it for any non-null entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * View type for a null entry, which is drawn as a progress bar row instead of a product.
     */
    private final int VIEW_TYPE_LOADING = 1;

    private AppCompatActivity activity;
    private OnItemClickListener mListener;
    private ArrayList<ProductUpdateData.ProductInfo> prodInfo;
    /**
     * Built once on the first getFilter call and reused afterwards, so its base list is fixed at
     * that moment.
     */
    private ItemFilter mFilter;

    /**
     * The listener is read from the field during binding, not from the holder, so it can be set
     * after holders exist; while it is null the end-of-list call is skipped.
     */
    public void setonItemClickListener(OnItemClickListener listener)
    {
        mListener=listener;
    }




    /**
     * Keeps the caller's list by reference, so check flags and field edits made in this adapter
     * change the caller's item objects directly.
     */
    public ProductUpdateAdapter(AppCompatActivity activity, ArrayList<ProductUpdateData.ProductInfo> prodInfo,String mnfidgetlist) {
        this.activity=activity;
        this.prodInfo=prodInfo;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType==VIEW_TYPE_ITEM) {
            View view=LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_set_product_details,parent,false);
            return new ProductDetailsVH(view, mListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_layout, parent, false);
            return new LoadingViewHolder(view);
        }

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Rows are told apart by holder class, which follows the view type chosen in
        // onCreateViewHolder.
        if (viewHolder instanceof ProductDetailsVH) {



            final ProductDetailsVH holder = (ProductDetailsVH) viewHolder;
            // Watchers from the holder's previous binding are detached first, so filling the
            // fields below neither writes into items nor moves focus, and each binding leaves one
            // watcher per field instead of stacking more on a recycled holder.
            holder.msp.removeTextChangedListener(holder.mspWatcher);
            holder.ptr.removeTextChangedListener(holder.ptrWatcher);
            holder.Et_discount.removeTextChangedListener(holder.discountWatcher);
            holder.ET_Schemeqty.removeTextChangedListener(holder.schemeQtyWatcher);
            holder.ET_Schemevalue.removeTextChangedListener(holder.schemeValueWatcher);
            holder.pts.removeTextChangedListener(holder.ptsWatcher);
            holder.tax.removeTextChangedListener(holder.taxWatcher);
            // The position is read from the holder rather than the position argument; the click
            // listener below captures this value, while the watchers re-read the holder's position
            // on every edit.
            final int count = holder.getAdapterPosition();
            // Every input view in the row is tagged and given an id equal to the row's position.
            holder.checkBox.setTag(count);
            holder.checkBox.setId(count);
            holder.LTcheckbox.setTag(count);
            holder.LTcheckbox.setId(count);
            holder.msp.setTag(count);
            holder.msp.setId(count);
            holder.ptr.setTag(count);
            holder.ptr.setId(count);
            holder.Et_discount.setTag(count);
            holder.Et_discount.setId(count);
            holder.ET_Schemeqty.setTag(count);
            holder.ET_Schemeqty.setId(count);
            holder.ET_Schemevalue.setTag(count);
            holder.ET_Schemevalue.setId(count);
            holder.pts.setTag(count);
            holder.pts.setId(count);
            holder.tax.setTag(count);
            holder.tax.setId(count);


            // Binding the last row calls the listener with that position and an empty message,
            // e.g. with 20 items binding position 19 fires it, so the caller can react to the end
            // of the list being reached.
            if(count == prodInfo.size()-1){
                if(mListener != null) {
                    mListener.onItemClick(count,"");
                }
            }


            // A checked item shows its details block filled from the item and an unchecked one
            // hides it; both branches set the switch, because a recycled holder can still show the
            // previous row's state.
            if(prodInfo.get(count).isIS_CHECKED()) {

                holder.checkBox.setChecked(true);
                holder.prodDetailsLL.setVisibility(View.VISIBLE);

                // A value of "0" or "0.00" is shown as an empty field rather than a zero, and the
                // cursor goes to the end of whatever text is set; the PTR, PTS, tax and discount
                // fields below follow the same rule.
                if(prodInfo.get(count).getMrp().equals("0") || prodInfo.get(count).getMrp().equals("0.00")){
                    holder.msp.setText("");
                    holder.msp.setSelection(holder.msp.getText().length());
                }else{
                    holder.msp.setText(prodInfo.get(count).getMrp());
                    holder.msp.setSelection(holder.msp.getText().length());
                }


                if(prodInfo.get(count).getPtr().equals("0") || prodInfo.get(count).getPtr().equals("0.00")){
                    holder.ptr.setText("");
                    holder.ptr.setSelection(holder.ptr.getText().length());
                }else{
                    holder.ptr.setText(prodInfo.get(count).getPtr());
                    holder.ptr.setSelection(holder.ptr.getText().length());
                }


                if(prodInfo.get(count).getPts().equals("0") || prodInfo.get(count).getPts().equals("0.00")){
                    holder.pts.setText("");
                    holder.pts.setSelection(holder.pts.getText().length());
                }else{
                    holder.pts.setText(prodInfo.get(count).getPts());
                    holder.pts.setSelection(holder.pts.getText().length());
                }


                if(prodInfo.get(count).getTaxValue().equals("0") || prodInfo.get(count).getTaxValue().equals("0.00")){
                    holder.tax.setText("");
                    holder.tax.setSelection(holder.tax.getText().length());
                }else{
                    holder.tax.setText(prodInfo.get(count).getTaxValue());
                    holder.tax.setSelection(holder.tax.getText().length());
                }

                if(prodInfo.get(count).getSchemeDiscount().equals("0") || prodInfo.get(count).getSchemeDiscount().equals("0.00")){
                    holder.Et_discount.setText("");
                    holder.Et_discount.setSelection(holder.Et_discount.getText().length());
                }else{
                    holder.Et_discount.setText(prodInfo.get(count).getSchemeDiscount());
                    holder.Et_discount.setSelection(holder.Et_discount.getText().length());
                }



                // Scheme value and quantity treat only "0" as zero, so a stored "0.00" is shown as
                // written.
                if(prodInfo.get(count).getSchemeValue().equals("0")){
                    holder.ET_Schemevalue.setText("");
                    holder.ET_Schemevalue.setSelection(holder.ET_Schemevalue.getText().length());
                }else{
                    holder.ET_Schemevalue.setText(prodInfo.get(count).getSchemeValue());
                    holder.ET_Schemevalue.setSelection(holder.ET_Schemevalue.getText().length());
                }



                if(prodInfo.get(count).getSchemeQuantity().equals("0")){
                    holder.ET_Schemeqty.setText("");
                    holder.ET_Schemeqty.setSelection(holder.ET_Schemeqty.getText().length());
                }else{
                    holder.ET_Schemeqty.setText(prodInfo.get(count).getSchemeQuantity());
                    holder.ET_Schemeqty.setSelection(holder.ET_Schemeqty.getText().length());
                }

                // The watchers are detached while these fields are filled, so the discount and
                // scheme blocks are set here as the watchers would set them.
                holder.LtScheme.setVisibility(holder.Et_discount.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);
                holder.LtDiscount.setVisibility(holder.ET_Schemeqty.getText().toString().isEmpty() ? View.VISIBLE : View.GONE);

             }
             else {
                holder.checkBox.setChecked(false);
                holder.prodDetailsLL.setVisibility(View.GONE);
            }


            // A new click listener replaces the one from the previous binding and acts on the item
            // at the position captured when this binding ran.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The switch state is read after the click has toggled it, so true here means
                    // the user has just turned it on.
                    if(holder.checkBox.isChecked()){

                        holder.prodDetailsLL.setVisibility(View.VISIBLE);

                        // The flag is set and the item added to selectedProdInfo before the fields
                        // are filled, because the watchers are attached now and each setText below
                        // fires them; they skip unchecked items and look the item up in
                        // selectedProdInfo, so this order lets them write the values back.
                        prodInfo.get(count).setIS_CHECKED(true);

                        ProductDetailsUpdate.selectedProdInfo.add(prodInfo.get(count));

                        if(prodInfo.get(count).getMrp().equals("0") || prodInfo.get(count).getMrp().equals("0.00")){
                            holder.msp.setText("");
                            holder.msp.setSelection(holder.msp.getText().length());
                        }
                        else{
                            holder.msp.setText(prodInfo.get(count).getMrp());
                            holder.msp.setSelection(holder.msp.getText().length());
                        }

                        if(prodInfo.get(count).getPtr().equals("0") || prodInfo.get(count).getPtr().equals("0.00")){
                            holder.ptr.setText("");
                            holder.ptr.setSelection(holder.ptr.getText().length());
                        }else{
                            holder.ptr.setText(prodInfo.get(count).getPtr());
                            holder.ptr.setSelection(holder.ptr.getText().length());
                        }

                        if(prodInfo.get(count).getPts().equals("0") || prodInfo.get(count).getPts().equals("0.00")){
                            holder.pts.setText("");
                            holder.pts.setSelection(holder.pts.getText().length());
                        }else{
                            holder.pts.setText(prodInfo.get(count).getPts());
                            holder.pts.setSelection(holder.pts.getText().length());
                        }
                        if(prodInfo.get(count).getTaxValue().equals("0") || prodInfo.get(count).getTaxValue().equals("0.00")){
                            holder.tax.setText("");
                            holder.tax.setSelection(holder.tax.getText().length());
                        }else{
                            holder.tax.setText(prodInfo.get(count).getTaxValue());
                            holder.tax.setSelection(holder.tax.getText().length());
                        }
                        // Because the discount watcher is live here, an empty discount makes it
                        // show the scheme block and move focus and the keyboard to the scheme
                        // quantity field, and the scheme fields then adjust the discount block the
                        // same way.
                        if(prodInfo.get(count).getSchemeDiscount().equals("0") || prodInfo.get(count).getSchemeDiscount().equals("0.00")){
                            holder.Et_discount.setText("");
                            holder.Et_discount.setSelection(holder.Et_discount.getText().length());
                        }else{
                            holder.Et_discount.setText(prodInfo.get(count).getSchemeDiscount());
                            holder.Et_discount.setSelection(holder.Et_discount.getText().length());
                        }
                        if(prodInfo.get(count).getSchemeValue().equals("0")){
                            holder.ET_Schemevalue.setText("");
                            holder.ET_Schemevalue.setSelection(holder.ET_Schemevalue.getText().length());
                        }else{
                            holder.ET_Schemevalue.setText(prodInfo.get(count).getSchemeValue());
                            holder.ET_Schemevalue.setSelection(holder.ET_Schemevalue.getText().length());
                        }
                        if(prodInfo.get(count).getSchemeQuantity().equals("0")){
                            holder.ET_Schemeqty.setText("");
                            holder.ET_Schemeqty.setSelection(holder.ET_Schemeqty.getText().length());
                        }else{
                            holder.ET_Schemeqty.setText(prodInfo.get(count).getSchemeQuantity());
                            holder.ET_Schemeqty.setSelection(holder.ET_Schemeqty.getText().length());
                        }

                    }


                    else{

                        // Turning the switch off hides the block and drops the item from
                        // selectedProdInfo; the values already typed stay on the item, and the
                        // watchers ignore later edits because the flag is now false.
                        holder.prodDetailsLL.setVisibility(View.GONE);
                        prodInfo.get(count).setIS_CHECKED(false);
                        ProductDetailsUpdate.selectedProdInfo.remove((prodInfo.get(count)));
                    }
                }
            });


            holder.prodName.setTextColor(Color.parseColor("#44494c"));
            // Name, description and company are set on every binding, whether the item is checked
            // or not.
            holder.prodName.setText(prodInfo.get(count).getProductName());

            Typeface font = Typeface.createFromAsset(activity.getAssets(), "fa-solid-900.ttf" );
            holder.prodDesc.setText(prodInfo.get(count).getProdDesc());


            holder.companyName.setText(prodInfo.get(count).getCompanyName());








            // Each watcher is stored on the holder as it is attached, so the next binding of this
            // holder can find and detach it.
            holder.msp.addTextChangedListener(holder.mspWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The position is re-read on each edit so the watcher follows its holder to
                    // whatever row it currently shows; edits are stored only while that item is
                    // checked.
                    int adpos = holder.getAdapterPosition();
                    if(prodInfo.get(adpos).isIS_CHECKED()) {
                        String x =charSequence.toString();
                        // The checked item has to be present in selectedProdInfo, as the switch
                        // listener puts it there, since indexOf returns -1 for an absent item and
                        // get(-1) throws; the text is then written to the selectedProdInfo entry
                        // and to the adapter's item.
                        ProductDetailsUpdate.selectedProdInfo.get(ProductDetailsUpdate.selectedProdInfo.indexOf(prodInfo.get(adpos))).setMrp(holder.msp.getText().toString());
                        prodInfo.get(adpos).setMrp(holder.msp.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            holder.ptr.addTextChangedListener(holder.ptrWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int adpos = holder.getAdapterPosition();
                    if(prodInfo.get(adpos).isIS_CHECKED()) {
                        String x =charSequence.toString();
                        ProductDetailsUpdate.selectedProdInfo.get(ProductDetailsUpdate.selectedProdInfo.indexOf(prodInfo.get(adpos))).setPtr(holder.ptr.getText().toString());
                        prodInfo.get(adpos).setPtr(holder.ptr.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            holder.Et_discount.addTextChangedListener(holder.discountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int adpos = holder.getAdapterPosition();
                    if(prodInfo.get(adpos).isIS_CHECKED()) {
                        // Discount and scheme exclude each other: an empty discount shows the
                        // scheme block, moves focus to scheme quantity and asks for the soft
                        // keyboard there, while any text hides the scheme block and keeps focus on
                        // the discount field. Typing "5" hides the block; deleting back to ""
                        // shows it again.
                        if (charSequence.toString().isEmpty()) {
                            holder.LtScheme.setVisibility(View.VISIBLE);
                            holder.ET_Schemeqty.setFocusable(true);
                            holder.ET_Schemeqty.requestFocus();
                            InputMethodManager imm = (InputMethodManager)
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(holder.ET_Schemeqty, InputMethodManager.SHOW_IMPLICIT);
                        }else {
                            holder.LtScheme.setVisibility(View.GONE);
                            holder.Et_discount.setFocusable(true);
                            holder.Et_discount.requestFocus();
                        }
                        // The raw field text is stored, so clearing the field saves "" rather than
                        // "0".
                        ProductDetailsUpdate.selectedProdInfo.get(ProductDetailsUpdate.selectedProdInfo.indexOf(prodInfo.get(adpos))).setSchemeDiscount(holder.Et_discount.getText().toString());
                        prodInfo.get(adpos).setSchemeDiscount(holder.Et_discount.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            holder.ET_Schemeqty.addTextChangedListener(holder.schemeQtyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int adpos = holder.getAdapterPosition();
                    if(prodInfo.get(adpos).isIS_CHECKED()) {
                        // Mirrors the discount watcher from the other side: an empty scheme
                        // quantity shows the discount block and moves focus and keyboard to the
                        // discount field, and any text hides that block.
                        if (charSequence.toString().isEmpty()) {
                            holder.LtDiscount.setVisibility(View.VISIBLE);
                            holder.Et_discount.setFocusable(true);
                            holder.Et_discount.requestFocus();
                            InputMethodManager imm = (InputMethodManager)
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(holder.Et_discount, InputMethodManager.SHOW_IMPLICIT);
                        }else {
                            holder.LtDiscount.setVisibility(View.GONE);
                            holder.ET_Schemeqty.setFocusable(true);
                            holder.ET_Schemeqty.requestFocus();
                        }
                        ProductDetailsUpdate.selectedProdInfo.get(ProductDetailsUpdate.selectedProdInfo.indexOf(prodInfo.get(adpos))).setSchemeQuantity(holder.ET_Schemeqty.getText().toString());
                        prodInfo.get(adpos).setSchemeQuantity(holder.ET_Schemeqty.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            holder.ET_Schemevalue.addTextChangedListener(holder.schemeValueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int adpos = holder.getAdapterPosition();
                    if(prodInfo.get(adpos).isIS_CHECKED()) {
                        // Scheme value drives the same discount block as scheme quantity, so
                        // whichever of the two was edited last decides whether it shows; e.g.
                        // quantity "2" hides the block, then clearing the value to "" shows it
                        // again.
                        if (charSequence.toString().isEmpty()) {
                            holder.LtDiscount.setVisibility(View.VISIBLE);
                            holder.Et_discount.setFocusable(true);
                            holder.Et_discount.requestFocus();
                            InputMethodManager imm = (InputMethodManager)
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(holder.Et_discount, InputMethodManager.SHOW_IMPLICIT);
                        }else {
                            holder.LtDiscount.setVisibility(View.GONE);
                            holder.ET_Schemevalue.setFocusable(true);
                            holder.ET_Schemevalue.requestFocus();
                        }
                        ProductDetailsUpdate.selectedProdInfo.get(ProductDetailsUpdate.selectedProdInfo.indexOf(prodInfo.get(adpos))).setSchemeValue(holder.ET_Schemevalue.getText().toString());
                        prodInfo.get(adpos).setSchemeValue(holder.ET_Schemevalue.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The PTS and tax watchers store edits the same way as the MRP one and change no
            // visibility or focus.
            holder.pts.addTextChangedListener(holder.ptsWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int adpos = holder.getAdapterPosition();
                    if(prodInfo.get(adpos).isIS_CHECKED()) {
                        String x =charSequence.toString();
                        ProductDetailsUpdate.selectedProdInfo.get(ProductDetailsUpdate.selectedProdInfo.indexOf(prodInfo.get(adpos))).setPts(holder.pts.getText().toString());
                        prodInfo.get(adpos).setPts(holder.pts.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            holder.tax.addTextChangedListener(holder.taxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int adpos = holder.getAdapterPosition();
                    if(prodInfo.get(adpos).isIS_CHECKED()) {
                        String x =charSequence.toString();
                        ProductDetailsUpdate.selectedProdInfo.get(ProductDetailsUpdate.selectedProdInfo.indexOf(prodInfo.get(adpos))).setTaxValue(holder.tax.getText().toString());
                        prodInfo.get(adpos).setTaxValue(holder.tax.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });



        }else if (viewHolder instanceof LoadingViewHolder) {
            // Any holder that is not a product row gets the loading treatment.
            showLoadingView((LoadingViewHolder) viewHolder, position);
        }


    }


    /**
     * Holder for the loading row; it keeps just the progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;


        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);

        }
    }


    /**
     * Holder for a product row; besides its views it keeps the watchers attached by the last
     * binding, which onBindViewHolder detaches before refilling the fields.
     */
    public class ProductDetailsVH extends RecyclerView.ViewHolder{


        private TextView prodName,prodDesc,companyName;
        private Switch checkBox;
        private LinearLayout LTcheckbox,prodDetailsLL,LtScheme,LtDiscount;

        private EditText msp,ptr,pts,tax,Et_discount,ET_Schemeqty,ET_Schemevalue;

        private TextWatcher mspWatcher,ptrWatcher,ptsWatcher,taxWatcher,discountWatcher,schemeQtyWatcher,schemeValueWatcher;



        public ProductDetailsVH(View itemView,final OnItemClickListener listener)
        {
            super(itemView);

            checkBox=itemView.findViewById(R.id.togglebutton);
            LTcheckbox=itemView.findViewById(R.id.availableLL);
            LtDiscount=itemView.findViewById(R.id.LtDiscount);
            LtScheme=itemView.findViewById(R.id.LtScheme);
            prodDetailsLL=itemView.findViewById(R.id.prod_details);
            msp = itemView.findViewById(R.id.tv_mrp);
            ptr = itemView.findViewById(R.id.tv_ptr);
            pts = itemView.findViewById(R.id.tv_pts);
            tax = itemView.findViewById(R.id.tv_tax);
            ET_Schemeqty = itemView.findViewById(R.id.ET_Schemeqty);
            ET_Schemevalue = itemView.findViewById(R.id.ET_Schemevalue);
            Et_discount = itemView.findViewById(R.id.Et_discount);

            prodName=itemView.findViewById(R.id.tv_pdtname);
            prodDesc=itemView.findViewById(R.id.tv_pdtdesc);

            companyName=itemView.findViewById(R.id.tvCompanyName);

        }

    }
    /**
     * Filters rows by product name against the list copied in its constructor, and publishes the
     * result by replacing the adapter's list and refreshing every row.
     */
    private class ItemFilter extends Filter {

        private ProductUpdateAdapter mRecyclerAdapter;
        private List<ProductUpdateData.ProductInfo> mArrayList;

        /**
         * The filter takes its own copy of prodInfo when built. The productList argument is not
         * read.
         */
        public ItemFilter(ProductUpdateAdapter redeemchoicelistadapter, List<ProductUpdateData.ProductInfo> productList) {

            mRecyclerAdapter = redeemchoicelistadapter;
            mArrayList = new ArrayList<>(prodInfo);

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The pattern is lowercased here and each product name below, so matching ignores
            // case: "PARA" matches "Paracetamol".
            String filterPattern = constraint.toString().toLowerCase();
            ArrayList<ProductUpdateData.ProductInfo> tempItems = new ArrayList<>();
            FilterResults filterResults = new FilterResults();

            // An empty query hides the soft keyboard, using the focused view's window or a new
            // unattached view when nothing has focus; any exception is only printed and the
            // filtering goes on.
            if (constraint.length() == 0) {
                try {
                    View view = activity.getCurrentFocus();
                    if (view == null) {
                        view = new View(activity);
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            for (ProductUpdateData.ProductInfo item : mArrayList) {
                // An empty query keeps every entry, null loading entries included; a non-empty one
                // keeps only non-null items whose lowercased name contains the pattern, so loading
                // rows drop out.
                if (constraint.length() == 0 || (item != null && item.getProductName().toLowerCase().contains(filterPattern))) {
                    tempItems.add(item);
                }
            }

            filterResults.values = tempItems;
            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {




            // The adapter now points at the filtered list while the filter keeps its full copy, so
            // an empty query brings every item back; check flags and edits live on the shared item
            // objects and carry over. Items the caller adds to its list after the filter was built
            // are not in that copy.
            prodInfo = (ArrayList<ProductUpdateData.ProductInfo>) results.values;
            // A full refresh rebinds every row, so each row's captured position matches the new
            // list.
            notifyDataSetChanged();

        }


    }


    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; any other entry is a product row.
        return prodInfo.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return prodInfo.size();
    }

    /**
     * Called from onBindViewHolder with the last row's position and an empty message.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String msg);

    }

    public void myOnDestroy() {
    }



    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed

        viewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public Filter getFilter() {
        // Lazily built on the first call, so the filter's copy is the list as it stood at that
        // moment.
        if (mFilter == null) {
            mFilter = new ItemFilter(this, prodInfo);
        }
        return mFilter;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

}
