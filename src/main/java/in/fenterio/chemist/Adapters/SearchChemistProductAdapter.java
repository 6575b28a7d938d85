/*
 * Shows product search results in a RecyclerView where each row can be added to or removed from a
 * local SQLite cart table, its quantity changed, and its scheme, price and image details opened in
 * dialogs. Every row reads and writes the shared static productList, and every cart query is
 * scoped by the session id held in useridtosave. The "user_type" preference picks which price
 * labels are shown and whether the cart badge lives on SearchChemistActivity or on StockistOrder.
 * Search text goes through ItemFilter, which matches against a snapshot of the list and hands its
 * result to updateListItems; that method diffs the old and new lists, notifies the RecyclerView,
 * then replaces productList's contents in place. Null list entries are drawn as loading rows.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.fenterio.chemist.Activity.StockistOrder;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.Chemist.diffutilsearch;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mixes two row types: full product rows (ItemViewHolder) and spinner rows (LoadingViewHolder).
 * All per-row state lives in the searchproductresponse objects of productList, so a recycled
 * holder is fully redrawn from its model on each bind.
 */
public class SearchChemistProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Static, so every instance of this adapter shares the activity passed to the most recent
     * constructor call. It is used for dialogs, toasts, font assets, the input method service and
     * the receiver unregistration.
     */
    static AppCompatActivity ctx;

    public static boolean[] itemChecked;
    /**
     * productList is the list being rendered. It is the very object passed to the constructor, not
     * a copy, and updateListItems mutates it in place. new_listDataName is a copy taken at
     * construction, used only by getItemCount to tell when the shown list is as long as the first
     * one.
     */
    public static ArrayList<searchproductresponse> productList, new_listDataName;
    boolean[] itemCheckedSPNR;
    public static String selectesitemstr;
    ArrayList<String> alProductName = new ArrayList<String>();
    ArrayList<String> productQuan = new ArrayList<String>();
    HashMap<String, List<String>> ldProductName = new HashMap<String, List<String>>();
    String Imageurl = "";
    String PTS = "";
    String MSP = "";
    String PTR = "";
    String SCHEME = "";
    String CATEGORY = "";
    String Prd_name = "";
    String Prd_composition = "";
    String Prd_pack;
    String manufacture_name = "", schemecheckselectedqty = "";
    /**
     * Receives the adapter position of the last row whenever that row is bound.
     */
    private OnLastPositionListener mListener;
    HashMap<Integer, Object> spnrselectedpos = new HashMap<>();
    HashMap<Integer, Object> spnrselectedposToTEst = new HashMap<>();
    boolean firstimage = true, syrupimg = false;
    public static String priority = "";
    /**
     * "zomed_pref" preferences; "user_type" drives the labels and badge targets, and
     * "Iscartllcalled" and "Isspinnerclicked" are flags read or cleared here.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    static DBAdapter dbp;
    /**
     * Returned by getItemViewType for a non-null list entry; VIEW_TYPE_LOADING is returned for a
     * null entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    static SQLiteDatabase dbpr;
    searchprdspinneradapter spnradapter;
    String Id, Name, check, getpos, splitid;
    ArrayList<searchproductresponse> newprdresponseArray;
    int posi, checkcount, searchcount, temp, selectedqty, schemvalue, schemqty, calculatedschemvalue;
    /**
     * Built in the constructor and only dismissed by the zoom-image Picasso callbacks in the info
     * dialog.
     */
    ProgressDialog progress;
    Dialog dialog;
    boolean isqtyset = false;
    /**
     * Running count of rows added to the cart from this adapter. Both counters are reset to zero
     * by each constructor call, incremented on add, decremented on removal, and clamped back to
     * zero together if counttoshow goes negative.
     */
    public static int counttoshow, counttovalidate;
    String checked_value = "", BroadcastId = "";
    Boolean is_called = false;
    String splitedString = "";
    /**
     * Created lazily by getFilter and reused, so its snapshot of the list is taken only once.
     */
    private ItemFilter mFilter;
    /**
     * Holds the most recent filter result, which publishResults passes to updateListItems.
     */
    ArrayList<searchproductresponse> filterednames;

    /**
     * Set from the "Valuequantity" preference when the receiver gets an "is_btnsubmit" intent.
     */
    int quantity = -1;
    int itemselectedStrvalue, countertochekcall;
    /**
     * A single field shared by the plus and minus handlers of every row, not kept per row.
     */
    int count_value = 0;
    /**
     * Holds the tag, which is the bind-time position, of the last LTcheckbox view that was
     * clicked.
     */
    int checkedid;


    /**
     * Any time before the last row is bound works, because the bind code reads mListener at the
     * moment that row is bound.
     */
    public void setonItemClickListener(OnLastPositionListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the host to react when the final row appears, for example to load the next
     * page.
     */
    public interface OnLastPositionListener {
        public void onLastPosition(int i);
    }

    SearchChemistActivity productsearchadapter;

    /**
     * productList is kept by reference and new_listDataName as a copy of it. The cart session id
     * comes from userid1, and the three counters are zeroed. Since the list is static, a new
     * adapter replaces the list every other instance of this class sees.
     */
    public SearchChemistProductAdapter(AppCompatActivity activitycontext, ArrayList<searchproductresponse> productList, String userid1) {
        ctx = activitycontext;
        SearchChemistProductAdapter.productList = productList;
        new_listDataName = new ArrayList<>();
        new_listDataName.clear();
        new_listDataName.addAll(productList);
        this.useridtosave = userid1;
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        pref = activitycontext.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        counttoshow = 0;
        counttovalidate = 0;
        countertochekcall = 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * viewType comes from getItemViewType: 0 inflates a product row with try_layout2, and any
     * other value inflates item_loading_layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.try_layout2, parent, false);
            return new ItemViewHolder(view, mListener);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading_layout, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    /**
     * Draws one product row from its model and wires up every control in it. Most handlers re-read
     * getAdapterPosition() at click time, because the holder may have moved since binding. The
     * advance-order and scheme handlers use count, captured at bind time. The scheme (Chemist
     * branch) and info handlers use the bind parameter position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder holderRow = (ItemViewHolder) holder;
            // Bind-time position; click handlers that capture it keep using this value even if
            // rows shift later.
            final int count = holderRow.getAdapterPosition();
            final IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_Search_Adapter);
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

            // This database handle is captured by every listener below, so the cart insert, delete
            // and quantity updates all go through it.
            final SQLiteDatabase db = DBAdapter.open();
            // Each control's tag and id carry the bind position. Only LTcheckbox's tag is read
            // back into checkedid after a click; the other getTag calls read it into local values.
            holderRow.checkBox.setTag(count);
            holderRow.ltparentall.setTag(count);
            holderRow.checkBox.setId(count);

            holderRow.LTcheckbox.setTag(count);
            holderRow.LTcheckbox.setId(count);

            holderRow.iv_plus.setTag(count);
            holderRow.iv_plus.setId(count);

            holderRow.iv_minus.setId(count);
            holderRow.iv_minus.setTag(count);

            holderRow.et_qty.setTag(count);
            holderRow.et_qty.setId(count);

            // Binding the last row hides the Chemist screen's two progress indicators and tells
            // mListener. The try block catches any exception thrown while touching those static
            // activity views.
            if (count == productList.size() - 1) {
                try {
                    if (pref.getString("user_type", "").equals("Chemist")) {
                        SearchChemistActivity.mainscrennprogress_img.setVisibility(View.GONE);
                        SearchChemistActivity.mainscrennprogress_img_filter.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (mListener != null) {
                    mListener.onLastPosition(count);
                }
            }
            // Checked rows show the quantity box and cart controls and recompute the free
            // quantity. For example, quantity 25, scheme quantity 10 and scheme value 2 give (25 /
            // 10) * 2 = 4 free, because integer division drops the remainder. A quantity of 9 is
            // below 10, so the free layout is hidden instead.
            if (productList.get(count).isIs_checked()) {
                holderRow.et_qty.setVisibility(View.VISIBLE);
                holderRow.cartLT.setVisibility(View.VISIBLE);
                holderRow.et_qty.setEnabled(true);
                holderRow.checkBox.setImageResource(R.drawable.check);

                // Integer.parseInt throws NumberFormatException if any of these three model
                // strings is not a plain integer; this bind code has no catch around it.
                selectedqty = Integer.parseInt(String.valueOf(productList.get(count).getProduct_quantity()));
                schemvalue = Integer.parseInt(productList.get(count).getSCHEME_VALUE());
                schemqty = Integer.parseInt(productList.get(count).getSCHEME_QUANTITY());

                // A scheme quantity of zero skips the calculation entirely, which avoids dividing
                // by zero.
                if (schemqty != 0) {
                    if (selectedqty > schemqty || selectedqty == schemqty) {
                        holderRow.Ltfree.setVisibility(View.VISIBLE);
                        // The free layout's visibility and txtfreevalue are both set at bind time.
                        calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                        holderRow.txtfreevalue.setText(String.valueOf(calculatedschemvalue));
                        schemvalue = Integer.parseInt(productList.get(count).getSCHEME_VALUE());
                    } else {
                        calculatedschemvalue = 0;
                        holderRow.Ltfree.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holderRow.et_qty.setEnabled(false);
                holderRow.et_qty.setVisibility(View.GONE);
                holderRow.cartLT.setVisibility(View.GONE);
                holderRow.Ltfree.setVisibility(View.INVISIBLE);
                holderRow.checkBox.setImageResource(R.drawable.newplus);
            }
            // Products whose status is exactly "UNAVAILABLE" show the out-of-stock image and the
            // advance-order link.
            if (productList.get(count).getProduct_status().equals("UNAVAILABLE")) {
                holderRow.Out0fstock.setVisibility(View.VISIBLE);
                holderRow.placeAdvOrderLL.setVisibility(View.VISIBLE);
            } else {
                holderRow.Out0fstock.setVisibility(View.GONE);
                holderRow.placeAdvOrderLL.setVisibility(View.GONE);
            }

            // Tapping "advance order" on a row that is not yet in the cart behaves like tapping
            // the add control. On a row already in the cart it does nothing.
            holderRow.advanceOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!productList.get(count).isIs_checked()) {

                        holderRow.LTcheckbox.callOnClick();
                    }
                }
            });
            // Toggles the row in the cart. Adding marks the model checked, inserts a cart row and
            // bumps the counters. Removing deletes the session's row for this product and resets
            // the quantity to 1. Either way the cart count is re-queried and the badge refreshed.
            holderRow.LTcheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read here because the bind-time count can be stale after the list
                    // changes; NO_POSITION (-1) makes get() throw, and the catch below absorbs
                    // that.
                    int count = holderRow.getAdapterPosition();
                    try {

                        if (!productList.get(count).isIs_checked()) {

                            holderRow.checkBox.setImageResource(R.drawable.check);
                            holderRow.et_qty.setVisibility(View.VISIBLE);
                            holderRow.cartLT.setVisibility(View.VISIBLE);
                            holderRow.et_qty.setEnabled(true);
                            holderRow.et_qty.requestFocus();

                            holderRow.cartLT.setEnabled(true);
                            productList.get(count).setIs_checked(true);
                            // The starting quantity becomes the product's minimum quantity when
                            // one is set; otherwise the model keeps whatever quantity it already
                            // had.
                            if (productList.get(count).getProduct_min_qty() != null) {
                                productList.get(count).setProduct_quantity(productList.get(count).getProduct_min_qty());
                            }

                            // Inserts 21 positional values matching the 21 named columns, in the
                            // same order. String.valueOf turns a null field into the text "null"
                            // rather than SQL NULL, and the MSP value is stored in the price
                            // column.
                            String sql = " insert into tbl_gst_addtocart_product_master( addtocart_product_id , addtocart_selected_prd_price , addtocart_product_name , addtocart_manufacture_id , addtocart_selected_manufacture_name , addtocart_discount , addtocart_selected_qty , addtocart_session_id , addtocart_selected_prd_scheme_value , addtocart_selected_prd_scheme_qty , addtocart_tax_name , addtocart_tax_value , addtocart_selected_prd_ptr , addtocart_selected_prd_pts , addtocart_selected_prd_ptsp , addtocart_selected_prd_images , addtocart_prod_min_quantity , minimum_amount , free_prod_quantity , free_prod_ids , free_prod_name  )values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            db.execSQL(sql, new Object[]{
                                    String.valueOf(productList.get(count).getPRODUCT_ID()),
                                    String.valueOf(productList.get(count).getMSP()), //price
                                    String.valueOf(productList.get(count).getPRODUCT_NAME()),
                                    String.valueOf(productList.get(count).getMANUFACTURE_ID()),
                                    String.valueOf(productList.get(count).getMANUFACTURE_NAME()),
                                    String.valueOf(productList.get(count).getDiscount()),
                                    String.valueOf(productList.get(count).getProduct_quantity()),
                                    String.valueOf(useridtosave),
                                    String.valueOf(productList.get(count).getSCHEME_VALUE()),
                                    String.valueOf(productList.get(count).getSCHEME_QUANTITY()),
                                    String.valueOf(productList.get(count).getTax_name()),
                                    String.valueOf(productList.get(count).getTax_value()),
                                    String.valueOf(productList.get(count).getPTR()),
                                    String.valueOf(productList.get(count).getPTS()),
                                    String.valueOf(productList.get(count).getPTSP()),
                                    String.valueOf(productList.get(count).getIMAGEURL()),
                                    String.valueOf(productList.get(count).getProduct_min_qty()),
                                    String.valueOf(productList.get(count).getMinimum_amount()),
                                    String.valueOf(productList.get(count).getFree_prod_quantity()),
                                    String.valueOf(productList.get(count).getFree_prod_ids()),
                                    String.valueOf(productList.get(count).getFree_prod_name())
                            });
                            // The number of rows for this session is the cart badge count; the
                            // cursor is closed as soon as it has been counted.
                            String countcartvalue = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                            Cursor cur = db.rawQuery(countcartvalue, new String[]{String.valueOf(useridtosave)});
                            int countercartvalue = cur.getCount();
                            cur.close();

                            // An empty cart hides the badge views. Otherwise Chemists get the bare
                            // number on SearchChemistActivity's badge and counter, and other user
                            // types get "View Cart (n)" on StockistOrder's counter.
                            if (countercartvalue == 0) {
                                if (pref.getString("user_type", "").equals("Chemist")) {
                                    SearchChemistActivity.Addtocartbadge.setVisibility(View.GONE);
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                                } else {
                                    StockistOrder.tvprdcount.setVisibility(View.GONE);
                                    StockistOrder.Addtocartcounter.setVisibility(View.GONE);
                                }
                            } else {
                                if (pref.getString("user_type", "").equals("Chemist")) {
                                    SearchChemistActivity.Addtocartbadge.setVisibility(View.VISIBLE);
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.VISIBLE);
                                    SearchChemistActivity.Addtocartbadge.setText(String.valueOf(countercartvalue));
                                    SearchChemistActivity.Addtocartcounter.setText(String.valueOf(countercartvalue));
                                } else {
                                    StockistOrder.tvprdcount.setVisibility(View.VISIBLE);
                                    StockistOrder.Addtocartcounter.setVisibility(View.VISIBLE);
                                    StockistOrder.Addtocartcounter.setText("View Cart (" + countercartvalue + ")");
                                }
                            }

                            // Sets the badge text again after the visibility branch; for
                            // non-Chemists this is the only place tvprdcount gets the count on
                            // add.
                            if (pref.getString("user_type", "").equals("Chemist")) {
                                SearchChemistActivity.Addtocartbadge.setText(String.valueOf(countercartvalue));
                                SearchChemistActivity.Addtocartcounter.setText(String.valueOf(countercartvalue));
                            } else {
                                StockistOrder.tvprdcount.setText(String.valueOf(countercartvalue));
                            }
                            counttoshow++;
                            counttovalidate++;
                            // The field is visible and the model is checked by now, so this
                            // setText fires qtyWatcher. With a minimum of "5", the watcher sees 5,
                            // which is not below the minimum, and writes 5 to the cart row. With a
                            // minimum of "0", the watcher swaps "0" for "1", fires again, and
                            // stores 1.
                            holderRow.et_qty.setText(productList.get(count).getProduct_quantity());
                            holderRow.et_qty.setSelection(holderRow.et_qty.getText().toString().length());


                            firstimage = false;

                        } else {

                            // Removal path: controls become INVISIBLE rather than GONE; the next
                            // full bind sets them to GONE.
                            holderRow.checkBox.setImageResource(R.drawable.newplus);
                            holderRow.et_qty.setVisibility(View.INVISIBLE);
                            holderRow.cartLT.setVisibility(View.INVISIBLE);
                            holderRow.et_qty.setEnabled(false);
                            holderRow.cartLT.setEnabled(false);
                            holderRow.Ltfree.setVisibility(View.INVISIBLE);

                            check = productList.get(count).getPRODUCT_ID();
                            productList.get(count).setIs_checked(false);
                            // The delete matches on product id and this session's id, so only
                            // this session's cart row with that id is removed.
                            String delete = " delete from tbl_gst_addtocart_product_master where addtocart_product_id = ? and addtocart_session_id = ?;";
                            // Delete by product id and session id, so only this session's row is
                            // removed.
                            db.execSQL(delete, new Object[]{String.valueOf(productList.get(count).getPRODUCT_ID()), String.valueOf(useridtosave)});

                            String countcartvalue = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
                            Cursor cur = db.rawQuery(countcartvalue, new String[]{String.valueOf(useridtosave)});
                            int countercartvalue = cur.getCount();
                            cur.close();
                            if (countercartvalue == 0) {
                                if (pref.getString("user_type", "").equals("Chemist")) {
                                    SearchChemistActivity.Addtocartbadge.setVisibility(View.GONE);
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                                } else {
                                    StockistOrder.tvprdcount.setVisibility(View.GONE);
                                    StockistOrder.Addtocartcounter.setVisibility(View.GONE);
                                }
                            } else {
                                if (pref.getString("user_type", "").equals("Chemist")) {
                                    SearchChemistActivity.Addtocartbadge.setVisibility(View.VISIBLE);
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.VISIBLE);
                                    SearchChemistActivity.Addtocartbadge.setText(String.valueOf(countercartvalue));
                                    SearchChemistActivity.Addtocartcounter.setText(String.valueOf(countercartvalue));
                                } else {
                                    StockistOrder.tvprdcount.setVisibility(View.VISIBLE);
                                    StockistOrder.tvprdcount.setText(String.valueOf(countercartvalue));
                                    StockistOrder.Addtocartcounter.setVisibility(View.VISIBLE);
                                    StockistOrder.Addtocartcounter.setText("VIEW CART" + " (" + countercartvalue + ")");
                                }
                            }
                            // The field is INVISIBLE when this setText runs, so qtyWatcher ignores
                            // it and nothing is written to the already-deleted cart row.
                            productList.get(count).setProduct_quantity("1");
                            holderRow.et_qty.setText("1");
                            holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                            counttoshow--;
                            counttovalidate--;
                            // Keeps the counters from going below zero when removals outnumber
                            // adds made through this adapter.
                            if (counttoshow < 0) {
                                counttoshow = 0;
                                counttovalidate = 0;

                            }
                            firstimage = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the tag is recorded even if the cart work
                    // threw.
                    checkedid = (int) v.getTag();
                }

            });

            // Title shows "name - category".
            holderRow.tvProductName.setText(productList.get(count).getPRODUCT_NAME() + " - " + productList.get(count).getCATEGORY());

            // The icon font is loaded from assets on every bind; it is applied below to the scheme
            // icon text.
            Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fa-solid-900.ttf");
            holderRow.tvcomposition.setText(productList.get(count).getPROD_COMPOSITION());


            try {
                // A redeem value of exactly "0.00" hides the points layout. A null value throws
                // inside the try, which is caught and printed, and leaves the layout as the
                // recycled view had it.
                if (productList.get(count).getProduct_redeemValue().equals("0.00")) {
                    holderRow.redeempointlayout.setVisibility(View.GONE);
                } else {
                    holderRow.redeempointlayout.setVisibility(View.VISIBLE);
                    holderRow.tv_redeemvalue.setText(productList.get(count).getProduct_redeemValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Stockists see PTR with PTS, Super Stockists see PTS with PTSP, and every other user
            // type sees only PTR with the PTS row hidden.
            if (pref.getString("user_type", "").equals("Stockist")) {
                holderRow.ptslayout.setVisibility(View.VISIBLE);
                holderRow.tv_prd_price.setText("PTR - ₹ " + productList.get(count).getPTR());
                holderRow.tvPTS.setText("PTS - ₹ " + productList.get(count).getPTS());
            } else if (pref.getString("user_type", "").equals("Super Stockist")) {
                holderRow.ptslayout.setVisibility(View.VISIBLE);
                holderRow.tv_prd_price.setText("PTS - ₹ " + productList.get(count).getPTS());
                holderRow.tvPTS.setText("PTSP - ₹ " + productList.get(count).getPTSP());
            } else {
                holderRow.ptslayout.setVisibility(View.GONE);
                holderRow.tv_prd_price.setText("PTR - ₹ " + productList.get(count).getPTR());
            }

            // A null or blank discount hides the discount block; anything else is shown as-is.
            if (productList.get(count).getDiscount() == null || productList.get(count).getDiscount().trim().equals("")) {

                holderRow.LLDiscount.setVisibility(View.GONE);

            } else {

                holderRow.LLDiscount.setVisibility(View.VISIBLE);
                holderRow.discountValue.setText(productList.get(count).getDiscount());

            }

            holderRow.tv_discount_price.setText("MRP - ₹" + productList.get(count).getMSP());
            holderRow.tv_discount_detail.setText(productList.get(count).getPRODUCT_DESCRIPTION().toString() + " - " + productList.get(count).getPRODUCT_TYPE());

            // A scheme of "0" hides all scheme views. Otherwise the scheme text is appended after
            // the icon glyph, which is drawn in the font-awesome typeface.
            if (!productList.get(count).getSCHEME().equals("0")) {
                holderRow.schemelayout.setVisibility(View.VISIBLE);
                holderRow.tvscheme.setVisibility(View.VISIBLE);
                holderRow.textscheme.setVisibility(View.VISIBLE);

                holderRow.tvscheme.setText(R.string.schemes_icon);
                holderRow.tvscheme.setTypeface(tf);
                holderRow.tvscheme.append(" " + productList.get(count).getSCHEME());
            } else {
                holderRow.schemelayout.setVisibility(View.GONE);
                holderRow.tvscheme.setVisibility(View.GONE);
                holderRow.textscheme.setVisibility(View.GONE);
            }

            // These fields are overwritten on every bind, so they hold the most recently bound
            // row, not any particular product.
            Prd_name = productList.get(count).getPRODUCT_NAME();
            Prd_composition = productList.get(count).getPROD_COMPOSITION();
            Prd_pack = productList.get(count).getPRODUCT_DESCRIPTION().toString();

            holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());

            // A recycled holder still carries the watcher from its previous row. Removing it first
            // keeps exactly one watcher per EditText, so edits are not written against a stale row
            // as well.
            if (holderRow.qtyWatcher != null) {
                holderRow.et_qty.removeTextChangedListener(holderRow.qtyWatcher);
            }
            holderRow.qtyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int i1, int i2) {
                    int count = holderRow.getAdapterPosition();

                    if (holderRow.et_qty.getVisibility() == View.VISIBLE) {
                        int value = (int) holderRow.et_qty.getTag();
                        if (productList.get(count).isIs_checked()) {
                            // With no minimum, empty text is ignored and "0" is replaced by "1",
                            // which re-enters this watcher with "1". Any other value is stored in
                            // the model and the cart row, and the free quantity is recomputed,
                            // e.g. 30 with scheme 10:3 gives (30 / 10) * 3 = 9.
                            if (productList.get(count).getProduct_min_qty().equals("0")) {
                                String text = s.toString();

                                if (!text.isEmpty()) {
                                    if (text.equals("0")) {
                                        holderRow.et_qty.setText("1");
                                        holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                                    } else {
                                        productList.get(count).setProduct_quantity(text);
                                        // Parameterised update keyed by product id and session id,
                                        // so only this session's cart line changes.
                                        String sql = " update tbl_gst_addtocart_product_master set addtocart_selected_qty = ? where addtocart_product_id = ? and addtocart_session_id = ?;";
                                        db.execSQL(sql, new Object[]{text, String.valueOf(productList.get(count).getPRODUCT_ID()), String.valueOf(useridtosave)});

                                        selectedqty = Integer.parseInt(productList.get(count).getProduct_quantity());
                                        schemvalue = Integer.parseInt(productList.get(count).getSCHEME_VALUE());
                                        schemqty = Integer.parseInt(productList.get(count).getSCHEME_QUANTITY());

                                        if (schemqty != 0) {
                                            if (selectedqty > schemqty || selectedqty == schemqty) {
                                                holderRow.Ltfree.setVisibility(View.VISIBLE);
                                                calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                                                holderRow.txtfreevalue.setText(String.valueOf(calculatedschemvalue));
                                            } else {
                                                calculatedschemvalue = 0;
                                                holderRow.Ltfree.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With a minimum set, empty text or a value below the minimum
                                // changes neither the model nor the cart row. For example, with
                                // minimum 5, typing "3" leaves the stored quantity at its previous
                                // value until the user types at least 5.
                                if (s.toString().equals("") || s.toString().isEmpty() || Integer.valueOf(s.toString()) < Integer.valueOf(productList.get(count).getProduct_min_qty())) {
                                    Integer minval = Integer.valueOf(productList.get(count).getProduct_min_qty());
                                    holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                                } else {
                                    if (s.toString().equals("0")) {
                                        Toast.makeText(ctx, "enter minimum quantity " + productList.get(count).getProduct_min_qty(), Toast.LENGTH_SHORT).show();
                                        holderRow.et_qty.setText(productList.get(count).getProduct_min_qty());
                                        holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                                        Integer.parseInt(productList.get(count).getProduct_min_qty());
                                    } else {
                                        // This local shadows the quantity field. The number is
                                        // joined straight into the SQL text, while the ids stay
                                        // bound as parameters.
                                        int quantity = Integer.parseInt(s.toString());
                                        productList.get(count).setProduct_quantity(String.valueOf(quantity));
                                        String sql = " update tbl_gst_addtocart_product_master set addtocart_selected_qty = " + quantity + " where addtocart_product_id = ? and addtocart_session_id = ?;";
                                        db.execSQL(sql, new Object[]{String.valueOf(productList.get(count).getPRODUCT_ID()), String.valueOf(useridtosave)});

                                        selectedqty = Integer.parseInt(productList.get(count).getProduct_quantity());
                                        schemvalue = Integer.parseInt(productList.get(count).getSCHEME_VALUE());
                                        schemqty = Integer.parseInt(productList.get(count).getSCHEME_QUANTITY());

                                        // Same free-quantity rule as at bind time: whole multiples
                                        // of the scheme quantity times the scheme value, skipped
                                        // when the scheme quantity is zero.
                                        if (schemqty != 0) {
                                            if (selectedqty > schemqty || selectedqty == schemqty) {
                                                holderRow.Ltfree.setVisibility(View.VISIBLE);
                                                calculatedschemvalue = (selectedqty / schemqty) * schemvalue;
                                                holderRow.txtfreevalue.setText(String.valueOf(calculatedschemvalue));
                                            } else {
                                                calculatedschemvalue = 0;
                                                holderRow.Ltfree.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            holderRow.et_qty.addTextChangedListener(holderRow.qtyWatcher);

            // Adds one to the number in the box, treating an empty box as 1, so the result is 2.
            // For example, "4" becomes "5". The setText may also fire qtyWatcher, and the model
            // and cart row are then written directly here as well.
            holderRow.iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = (int) holderRow.iv_plus.getTag();

                    int count = holderRow.getAdapterPosition();
                    holderRow.et_qty.requestFocus();
                    if (holderRow.et_qty.getText().toString().equals("")) {
                        count_value = 1;
                    } else {
                        count_value = Integer.valueOf(holderRow.et_qty.getText().toString());
                    }
                    count_value++;
                    holderRow.et_qty.setText(String.valueOf(count_value));
                    holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                    productList.get(count).setProduct_quantity(String.valueOf(count_value));
                    String sql = " update tbl_gst_addtocart_product_master set addtocart_selected_qty = " + count_value + " where addtocart_product_id = ? and addtocart_session_id = ?;";
                    db.execSQL(sql, new Object[]{String.valueOf(productList.get(count).getPRODUCT_ID()), String.valueOf(useridtosave)});
                }
            });

            // Subtracts one while respecting the minimum. Only the model is updated here; the cart
            // row changes only if qtyWatcher accepts the new text.
            holderRow.iv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = (int) holderRow.iv_minus.getTag();
                    int count = holderRow.getAdapterPosition();
                    holderRow.et_qty.requestFocus();

                    // With no minimum, the value only drops while it is above 1, so 1 is the
                    // floor. An empty box shows a toast and does not read the field.
                    if (productList.get(count).getProduct_min_qty().equals("0")) {
                        if (holderRow.et_qty.getText().toString().equals("")) {
                            Toast.makeText(ctx, "enter minimum quantity 1", Toast.LENGTH_SHORT).show();
                        } else {
                            count_value = Integer.parseInt(String.valueOf(holderRow.et_qty.getText()).toString());
                        }

                        if (count_value > 1) {
                            count_value--;
                            holderRow.et_qty.setText(String.valueOf(count_value));
                            holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                        }
                    } else {
                        // With a minimum, a box equal to it shows a toast, and an empty box or one
                        // below the minimum is reset to the minimum. Otherwise the model quantity
                        // drops by one; for example, minimum 5 and quantity 7 gives 6.
                        if (holderRow.et_qty.getText().toString().equals(productList.get(count).getProduct_min_qty())) {
                            Toast.makeText(ctx, "Minimum Quantity should be " + productList.get(count).getProduct_min_qty(), Toast.LENGTH_SHORT).show();
                        } else if (holderRow.et_qty.getText().toString().equals("") || holderRow.et_qty.getText().toString().isEmpty() || Integer.valueOf(holderRow.et_qty.getText().toString()) < Integer.valueOf(productList.get(count).getProduct_min_qty())) {
                            holderRow.et_qty.setText(String.valueOf(productList.get(count).getProduct_min_qty()));
                            holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                        } else {
                            if (Integer.parseInt(holderRow.et_qty.getText().toString()) > 1) {
                                int count_value = Integer.valueOf(productList.get(count).getProduct_quantity()) - 1;
                                productList.get(count).setProduct_quantity(String.valueOf(count_value));
                                holderRow.et_qty.setText(String.valueOf(count_value));
                                holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                            }
                        }
                    }
                }
            });

            // On Done or Send, an empty box or a value below the minimum is replaced by the
            // minimum and a toast names it. Returning false leaves the action unconsumed, so the
            // default IME handling still runs.
            holderRow.et_qty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                        int count = holderRow.getAdapterPosition();
                        if (productList.get(count).getProduct_min_qty() != null) {
                            if (holderRow.et_qty.getText().toString().equals("") || Integer.valueOf(holderRow.et_qty.getText().toString()) < Integer.valueOf(productList.get(count).getProduct_min_qty())) {
                                holderRow.et_qty.setText(productList.get(count).getProduct_min_qty());
                                holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                                Toast.makeText(ctx, "Minimum Quantity is " + productList.get(count).getProduct_min_qty(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    return false;
                }
            });

            // Opens the scheme-details dialog. Non-Chemist users get the details from
            // gst_tbl_product_master by product id; when several rows match, the last one with a
            // non-"0" scheme fills the dialog. Chemists get them from the list model.
            holderRow.tvscheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialogschme = new Dialog(ctx, R.style.Theme_Dialog_pop);
                    dialogschme.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogschme.setContentView(R.layout.dialog_schemes);

                    TextView tv_close = (TextView) dialogschme.findViewById(R.id.tv_close_dialogschmee);
                    TextView tv_product_name = (TextView) dialogschme.findViewById(R.id.tv_product_name_dialogschmee);
                    TextView tv_schemes_description = (TextView) dialogschme.findViewById(R.id.tv_description_dialogschmee);
                    TextView tv_validty = (TextView) dialogschme.findViewById(R.id.tv_validty_dialogschmee);

                    // The dialog is shown first and filled afterwards; the text views update in
                    // place.
                    dialogschme.show();
                    if (!pref.getString("user_type", "").equals("Chemist")) {
                        dbp = new DBAdapter();
                        dbpr = DBAdapter.open();
                        String schemquery = " select * from gst_tbl_product_master where product_id = ?;";
                        // Uses count captured at bind time, not the holder's current position.
                        Cursor cur = dbpr.rawQuery(schemquery, new String[]{String.valueOf(productList.get(count).getPRODUCT_ID())});
                        if (cur != null && cur.moveToNext()) {
                            do {
                                String product_name = cur.getString(cur.getColumnIndex("product_name"));
                                String product_id = cur.getString(cur.getColumnIndex("product_id"));
                                String scheme = cur.getString(cur.getColumnIndex("scheme"));
                                String schemeid = cur.getString(cur.getColumnIndex("scheme_id"));
                                String scheme_desc = cur.getString(cur.getColumnIndex("SCHEME_DESCRIPTION"));
                                String scheme_expiry = cur.getString(cur.getColumnIndex("SCHEME_EXPIRY"));
                                if (!scheme.equals("0")) {
                                    tv_product_name.setText(product_name);
                                    tv_schemes_description.setText(scheme_desc);
                                    tv_validty.setText(scheme_expiry);
                                }
                            } while (cur.moveToNext());
                        }
                        if (cur != null) {
                            cur.close();
                        }
                    } else {
                        // This branch uses the bind parameter position rather than count.
                        if (!productList.get(position).getSCHEME().equals("0")) {
                            tv_product_name.setText(productList.get(position).getPRODUCT_NAME());
                            tv_schemes_description.setText(productList.get(position).getSCHEME_DESCRIPTION());
                            tv_validty.setText(productList.get(position).getSCHEME_EXPIRY());
                        }
                    }


                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogschme.dismiss();
                        }
                    });
                }
            });
            // Opens the same scheme dialog as the icon, loading its data in the same way.
            holderRow.textscheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialogschme = new Dialog(ctx, R.style.Theme_Dialog_pop);
                    dialogschme.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogschme.setContentView(R.layout.dialog_schemes);

                    TextView tv_close = (TextView) dialogschme.findViewById(R.id.tv_close_dialogschmee);
                    TextView tv_product_name = (TextView) dialogschme.findViewById(R.id.tv_product_name_dialogschmee);
                    TextView tv_schemes_description = (TextView) dialogschme.findViewById(R.id.tv_description_dialogschmee);
                    TextView tv_validty = (TextView) dialogschme.findViewById(R.id.tv_validty_dialogschmee);

                    dialogschme.show();

                    if (!pref.getString("user_type", "").equals("Chemist")) {
                        dbp = new DBAdapter();
                        dbpr = DBAdapter.open();
                        String schemquery = " select * from gst_tbl_product_master where product_id = ?;";
                        Cursor cur = dbpr.rawQuery(schemquery, new String[]{String.valueOf(productList.get(count).getPRODUCT_ID())});
                        if (cur != null && cur.moveToNext()) {
                            do {
                                String product_name = cur.getString(cur.getColumnIndex("product_name"));
                                String product_id = cur.getString(cur.getColumnIndex("product_id"));
                                String scheme = cur.getString(cur.getColumnIndex("scheme"));
                                String schemeid = cur.getString(cur.getColumnIndex("scheme_id"));
                                String scheme_desc = cur.getString(cur.getColumnIndex("SCHEME_DESCRIPTION"));
                                String scheme_expiry = cur.getString(cur.getColumnIndex("SCHEME_EXPIRY"));
                                if (!scheme.equals("0")) {
                                    tv_product_name.setText(product_name);
                                    tv_schemes_description.setText(scheme_desc);
                                    tv_validty.setText(scheme_expiry);
                                }
                            } while (cur.moveToNext());
                        }
                        if (cur != null) {
                            cur.close();
                        }
                    } else {
                        if (!productList.get(position).getSCHEME().equals("0")) {
                            tv_product_name.setText(productList.get(position).getPRODUCT_NAME());
                            tv_schemes_description.setText(productList.get(position).getSCHEME_DESCRIPTION());
                            tv_validty.setText(productList.get(position).getSCHEME_EXPIRY());
                        }
                    }
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogschme.dismiss();
                        }
                    });
                }
            });


            // Opens the product-info dialog for the bind-time position and copies that row's
            // details into adapter fields. Picasso loads the image, and the spinner is hidden
            // whether the load succeeds or fails.
            holderRow.LtInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = v.getId();
                    int count = holderRow.getAdapterPosition();
                    Imageurl = productList.get(position).getIMAGEURL();
                    PTS = productList.get(position).getPTS();
                    MSP = productList.get(position).getMSP();
                    PTR = productList.get(position).getPTR();
                    SCHEME = productList.get(position).getSCHEME();
                    CATEGORY = productList.get(position).getCATEGORY();
                    manufacture_name = productList.get(position).getMANUFACTURE_NAME();
                    String prd_composition = productList.get(position).getPROD_COMPOSITION();
                    final String prd_name = productList.get(position).getPRODUCT_NAME();
                    String prd_pack = productList.get(position).getPRODUCT_DESCRIPTION();
                    final Dialog dialog = new Dialog(ctx, R.style.Theme_Dialog_pop);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.prdinfolayout);
                    TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
                    TextView tv_productname = (TextView) dialog.findViewById(R.id.tv_productname);
                    TextView tv_category = (TextView) dialog.findViewById(R.id.tv_category);
                    TextView tv_composition = (TextView) dialog.findViewById(R.id.tv_composition);
                    TextView tv_pack = (TextView) dialog.findViewById(R.id.tv_pack);
                    final ProgressBar progress_img = (ProgressBar) dialog.findViewById(R.id.progress_img);
                    TextView tv_mrp = (TextView) dialog.findViewById(R.id.tv_mrp);
                    TextView tv_ptr = (TextView) dialog.findViewById(R.id.tv_ptr);
                    TextView tv_schemedetails = (TextView) dialog.findViewById(R.id.tv_schemedetails);
                    TextView tvr_manufacture_name = (TextView) dialog.findViewById(R.id.tv_compnamevalue);
                    final ImageView iv_product = (ImageView) dialog.findViewById(R.id.iv_product);

                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    tv_productname.setText(prd_name);
                    tv_category.setText(CATEGORY);
                    tv_schemedetails.setText(SCHEME);
                    tv_mrp.setText("₹ " + MSP);
                    tv_ptr.setText("₹ " + PTR);
                    tv_composition.setText(prd_composition);
                    tv_pack.setText(prd_pack);
                    tvr_manufacture_name.setText(manufacture_name);
                    progress_img.setVisibility(View.VISIBLE);

                    Picasso.get().load(Imageurl).into(iv_product, new Callback() {
                        @Override
                        public void onSuccess() {
                            progress_img.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progress_img.setVisibility(View.GONE);
                            Toast.makeText(ctx, "Image Not Found", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Tapping the product image opens a second dialog that reloads the same URL at
                    // full size; its callbacks dismiss the adapter's shared ProgressDialog.
                    iv_product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            final Dialog dialog = new Dialog(ctx);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_imageview);
                            ImageView imgzoom = dialog.findViewById(R.id.imgzoom);
                            FrameLayout imgclose = dialog.findViewById(R.id.imgclose);

                            Picasso.get().load(Imageurl).into(imgzoom, new Callback() {
                                @Override
                                public void onSuccess() {
                                    progress.dismiss();
                                }

                                @Override
                                public void onError(Exception e) {
                                    progress.dismiss();
                                    Toast.makeText(ctx, "Image Not Found", Toast.LENGTH_SHORT).show();
                                }
                            });
                            imgclose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                    dialog.show();
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }

    }

    /**
     * Loading rows only need their spinner made visible; they carry no data.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed
        viewHolder.progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Passing "cartcalled" shows the loading indicator first: the Chemist screen's progress image,
     * or StockistOrder's progress dialog for other user types. The diff is computed synchronously
     * against the current contents and dispatched before productList is cleared and refilled.
     * Because the contents are replaced in place, mproduclist must not be productList itself, or
     * clear() would empty both.
     */
    public void updateListItems(ArrayList<searchproductresponse> mproduclist, String inputText) {
        if (inputText.equals("cartcalled")) {

            if (pref.getString("user_type", "").equals("Chemist")) {
                SearchChemistActivity.mainscrennprogress_img.setVisibility(View.VISIBLE);
            } else {
                StockistOrder.progress.show();
            }
        }
        final diffutilsearch dif = new diffutilsearch(productList, mproduclist);
        DiffUtil.DiffResult diffRes = DiffUtil.calculateDiff(dif);
        diffRes.dispatchUpdatesTo(this);
        productList.clear();
        productList.addAll(mproduclist);

    }


    /**
     * The super call runs the full bind above, since the default payload overload delegates to
     * onBindViewHolder(holder, position). Only the first payload is read, as a Bundle. An
     * "ischecked" key then resets the row to unchecked with quantity 1; the model is unchecked
     * before setText, so qtyWatcher writes nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof ItemViewHolder && !payloads.isEmpty()) {
            final ItemViewHolder holderRow = (ItemViewHolder) holder;
            Bundle o = (Bundle) payloads.get(0);
            for (String key : o.keySet()) {
                if (key.equals("ischecked")) {
                    productList.get(position).setIs_checked(false);
                    holderRow.checkBox.setImageResource(R.drawable.newplus);

//                  set Qty 1
                    holderRow.et_qty.setText("1");
                    holderRow.et_qty.setSelection(holderRow.et_qty.getText().length());
                    holderRow.et_qty.setVisibility(View.GONE);
                    holderRow.cartLT.setVisibility(View.GONE);
                    productList.get(position).setProduct_quantity("1");

                }
            }
        }
    }

    /**
     * Besides returning the size, this hides the Chemist screen's progress views whenever the
     * "Iscartllcalled" flag is false and the list is as long as the one given to the constructor.
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        if (pref.getBoolean("Iscartllcalled", false)) {

        } else {
            if (productList != null) {
                if (productList.size() == new_listDataName.size()) {
                    if (pref.getString("user_type", "").equals("Chemist")) {
                        SearchChemistActivity.mainscrennprogress_img.setVisibility(View.GONE);
                        try {
                            SearchChemistActivity.mainscrennprogress_img_filter.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            }
        }

        return (productList != null ? productList.size() : 0);
    }

    /**
     * A null entry in productList is drawn as a loading row; anything else is a product row.
     */
    @Override
    public int getItemViewType(int position) {
        return (productList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Holds a product row's views, looked up once per inflated layout. The listener argument is
     * not stored; rows reach the listener through the adapter's mListener field.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        RelativeLayout Relsearchprdparent;
        LinearLayout packrtid;
        LinearLayout prdcategname;
        ImageView iv_plus;
        ImageView iv_minus;
        ImageView searchclose;
        EditText et_qty;
        TextView tv_prd_price;
        TextView tv_discount_price, tv_redeemvalue;
        ImageView aadtocartimg;
        ImageView Out0fstock;
        TextView discountValue;
        TextView tvscheme, textscheme;
        TextView tvPTS;
        TextView tvcomposition;
        LinearLayout LLDiscount;
        LinearLayout cartLT;
        LinearLayout placeAdvOrderLL;
        Spinner spnrProductQty;
        LinearLayout llspnrProductQty;
        LinearLayout ltparentall;
        TextView tv_discount_detail;
        LinearLayout ll_productdetail;
        LinearLayout redeempointlayout, schemelayout;
        CircleImageView checkBox;
        LinearLayout LTcheckbox, LtInfo, ptslayout;
        LinearLayout mrplayout;
        TextView txtfreevalue;
        LinearLayout Ltfree;
        TextView advanceOrderTv;
        /**
         * The watcher currently attached to et_qty, kept so the next bind can detach it.
         */
        TextWatcher qtyWatcher;

        public ItemViewHolder(View convertView, final OnLastPositionListener listener) {
            super(convertView);
            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            textscheme = (TextView) convertView.findViewById(R.id.textscheme);
            advanceOrderTv = (TextView) convertView.findViewById(R.id.advanceOrderTv);
            discountValue = (TextView) convertView.findViewById(R.id.tv_discount_value);
            tvcomposition = (TextView) convertView.findViewById(R.id.tvcomposition);
            tv_redeemvalue = (TextView) convertView.findViewById(R.id.tv_redeemvalue);
            tvPTS = (TextView) convertView.findViewById(R.id.tv_PTS);
            tvscheme = (TextView) convertView.findViewById(R.id.tvscheme);
            tv_discount_detail = (TextView) convertView.findViewById(R.id.tv_discount_detail);
            ll_productdetail = (LinearLayout) convertView.findViewById(R.id.ll_productdetail);
            redeempointlayout = (LinearLayout) convertView.findViewById(R.id.redeempointlayout);
            LLDiscount = (LinearLayout) convertView.findViewById(R.id.discountLL);
            ptslayout = (LinearLayout) convertView.findViewById(R.id.ptslayout);
            cartLT = (LinearLayout) convertView.findViewById(R.id.cartLT);
            LTcheckbox = (LinearLayout) convertView.findViewById(R.id.LTcheckbox);
            LtInfo = (LinearLayout) convertView.findViewById(R.id.ltInfo);
            Ltfree = (LinearLayout) convertView.findViewById(R.id.Ltfree);
            Relsearchprdparent = (RelativeLayout) convertView.findViewById(R.id.Relsearchprdparent);
            packrtid = (LinearLayout) convertView.findViewById(R.id.packrtid);
            ltparentall = (LinearLayout) convertView.findViewById(R.id.ltparentall);
            mrplayout = (LinearLayout) convertView.findViewById(R.id.mrplayout);
            prdcategname = (LinearLayout) convertView.findViewById(R.id.prdcategname);
            placeAdvOrderLL = (LinearLayout) convertView.findViewById(R.id.placeAdvOrderLL);
            schemelayout = (LinearLayout) convertView.findViewById(R.id.schemelayout);

            iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
            iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
            // Looked up in the activity's layout, not in this row's view.
            searchclose = (ImageView) ctx.findViewById(R.id.imgclose);
            et_qty = (EditText) convertView.findViewById(R.id.et_qty);
            tv_prd_price = (TextView) convertView.findViewById(R.id.tv_prd_price);
            tv_discount_price = (TextView) convertView.findViewById(R.id.tv_discount_price);
            Out0fstock = (ImageView) convertView.findViewById(R.id.Out0fstock);
            checkBox = (CircleImageView) convertView.findViewById(R.id.cbSearchChemistProduct);
            txtfreevalue = (TextView) convertView.findViewById(R.id.txtfreevalue);
        }
    }

    /**
     * Holds the spinner of a row drawn for a null list entry.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {

            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Unregisters the broadcast receiver; any exception, such as the one thrown for a receiver
     * that is not registered, is caught and printed.
     */
    public void myOnDestroy() {

        try {
            ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on the "isunchecked" extra: "gotinfo" records the selected product id,
     * "is_btnsubmit" reads "Valuequantity" and clears "Isspinnerclicked" with a synchronous
     * commit, and "is_btncancel" does nothing extra. All three redraw the list with
     * notifyDataSetChanged.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String split=intent.getStringExtra("isunchecked");
            if(split.equals("gotinfo")) {
                BroadcastId = intent.getStringExtra("selectedprdId");
                notifyDataSetChanged();
            }else if (split.equals("is_btnsubmit")){
                Integer sela = intent.getIntExtra("countid",-1);
                 quantity = pref.getInt("Valuequantity", 0);
                edit.putBoolean("Isspinnerclicked",false);
                edit.commit();
                  notifyDataSetChanged();
            }else if (split.equals("is_btncancel")){
                notifyDataSetChanged();
            }
        }
    };

    /**
     * The cart session id stored in every inserted row and used in every cart query. Instance
     * field initializers run before the constructor body, so the constructor's assignment of
     * userid1 is the value that stays.
     */
    String useridtosave="";
    /**
     * The filter is built on first use with a copy of productList as it stands then. Later
     * updateListItems calls do not change that copy, so every search runs against the first list.
     */
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter(this, productList);
        }
        return mFilter;
    }
    /**
     * Filters the snapshot list by search text and publishes the matches through updateListItems.
     */
    private class ItemFilter extends Filter {

        private ArrayList<searchproductresponse> mArrayList;
        private SearchChemistProductAdapter mRecyclerAdapter;

        public ItemFilter(SearchChemistProductAdapter recyclerAdapter, ArrayList<searchproductresponse> filterList) {
            mRecyclerAdapter = recyclerAdapter;
            // Copies the list so that clearing and refilling productList in updateListItems does
            // not empty the filter's source.
            mArrayList = new ArrayList<searchproductresponse>(filterList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String filterCase = charSequence.toString().toLowerCase();
            ArrayList<searchproductresponse> tempItems = new ArrayList<>();
            FilterResults results = new FilterResults();

            if (charSequence.length() == 0) {
                tempItems.addAll(mArrayList);
                try {
                    View view = ctx.getCurrentFocus();
                    if (view == null) {
                        view = new View(ctx);
                    }
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                charSequence.toString().toLowerCase().trim();
                for (searchproductresponse pList : mArrayList) {
                    String pName = pList.getPRODUCT_NAME().toLowerCase();
                    String prodComposition = pList.getPROD_COMPOSITION().toLowerCase();
                    String pmanufacturerName = pList.getMANUFACTURE_NAME().toLowerCase();
                    String prdCategory = pList.getCATEGORY().toLowerCase();

                    if (pName.contains(filterCase) || prodComposition.contains(filterCase) || pmanufacturerName.contains(filterCase) || prdCategory.contains(filterCase)) {
                        tempItems.add(pList);
                    }
                }
            }
            results.values = tempItems;

            return results;


        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filterednames = (ArrayList<searchproductresponse>) filterResults.values;
            updateListItems(filterednames, "");
        }
    }
    /**
     * The action given to the IntentFilter built in onBindViewHolder.
     */
    public final static String ACTION_SYNC_FINISHED_Search_Adapter = "in.globalspace.android.SyncFinishedsearchAdapter";



}
