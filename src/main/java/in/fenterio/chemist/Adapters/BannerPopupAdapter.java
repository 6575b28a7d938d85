/*
 * Shows a list of banner-popup products, one row per product, and lets the user add a product to
 * the cart or take it out from its row. Each row shows the name, composition and redeem value. It
 * shows PTR for a "Chemist" user or PTS for a "Stockist" user, plus MRP, discount and scheme.
 * Tapping the add control flips the model's checked flag, updates
 * BannerPopupList.selectedProductArray, and writes or deletes this session's row in the local
 * tbl_gst_addtocart_product_master table. It then recounts that session's rows to refresh the cart
 * badge on the chemist or stockist screen. The shown list is the static availableprdstocks, which
 * the constructor, filterList and the ItemFilter each replace, so all instances of the adapter
 * share it.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.fenterio.chemist.Activity.BannerPopupList;
import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Activity.StockistOrder;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.BannerPopUpData;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses two view types: a null entry in the list binds as a loading spinner row and any other entry
 * binds as a product row. It is Filterable so a search box can narrow the list by product name or
 * composition.
 */
public class BannerPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public static final String ACTION_SYNC_FINISHED_REDEEMCHOICELIST_Adapter ="in.globalspace.android.SyncredeemchoicelistAdapter";

    public static boolean itemChecked[];
    /**
     * The list currently on screen and the source for every index used in binding and clicks.
     * Being static, the last constructor, filterList call or published filter result decides what
     * every instance shows.
     */
    public static List<BannerPopUpData.ProductPoint> availableprdstocks;
    public static List<BannerPopUpData.ProductPoint> Allavailableprdstocks;
    public static ArrayList<String> checkedValue = new ArrayList<>();
    public static ArrayList<String> arrayselectedqty = new ArrayList<>();
    public static ArrayList<String> itemselected = new ArrayList<>();
    public static ArrayList<String> itemselectedFiltervalue = new ArrayList<>();
    public static String selectesitemstr;
    public static List<BannerPopUpData.ProductPoint> filterednames;
    /**
     * Working buffer for ItemFilter: it is replaced with a new list when a filter is built and
     * cleared at the start of each filtering run.
     */
    public static List<BannerPopUpData.ProductPoint> tempItems;
    public static ArrayList<String> alstockiestquant = new ArrayList<>();
    public static ArrayList<String> productcheckedValue = new ArrayList<>();
    public static ArrayList<String> productcheckedschemvalue = new ArrayList<>();
    public static ArrayList<String> productcheckedschemeqty = new ArrayList<>();
    public static ArrayList<String> productcheckedprice = new ArrayList<>();
    public static ArrayList<String> productcheckedMrp = new ArrayList<>();
    public static ArrayList<String> productcheckedValueId = new ArrayList<>();
    public static ArrayList<String> selectedmnfname = new ArrayList<>();
    public static ArrayList<String> selectedmnfid = new ArrayList<>();
    public static ArrayList<String> checked = new ArrayList<>();
    /**
     * Used with orgalproductName to look up scheme details by name. After fillSchemeLists, both
     * fields point to the same list object.
     */
    public static ArrayList<String> newalproductName = new ArrayList<>();
    public static ArrayList<String> orgalproductName = new ArrayList<>();
    public static ArrayList<String> CheckproductcheckedValue = new ArrayList<>();
    public static ArrayList<String> QuantitycheckedValueId = new ArrayList<>();
    public static ArrayList<String> Quantityfilteritemselected = new ArrayList<>();
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<>();
    public static ArrayList<String> map_filter = new ArrayList<>();
    public static ArrayList<Integer> filter_keys = new ArrayList<>();

    public static ArrayList<String> productId = new ArrayList<>();
    public static ArrayList<String> stockistId = new ArrayList<>();
    public static ArrayList<String> manufacture_name = new ArrayList<>();
    public static ArrayList<String> manufacture_id = new ArrayList<>();
    public static ArrayList<String> composition = new ArrayList<>();
    public static ArrayList<String> prod_decs = new ArrayList<>();
    /**
     * Scheme code, description and expiry lists below are filled by fillSchemeLists at the same
     * index as orgalproductName, so one index reads all the values for one product.
     */
    public static ArrayList<String> scheme = new ArrayList<>();
    public static ArrayList<String> scheme_id = new ArrayList<>();
    public static ArrayList<String> ptr = new ArrayList<>();
    public static ArrayList<String> pts = new ArrayList<>();
    public static ArrayList<String> msp = new ArrayList<>();
    public static ArrayList<String> scheme_description = new ArrayList<>();
    public static ArrayList<String> scheme_expiry = new ArrayList<>();
    public static ArrayList<String> scheme_value = new ArrayList<>();
    public static ArrayList<String> scheme_qty = new ArrayList<>();
    public static ArrayList<String> price = new ArrayList<>();
    public static ArrayList<String> mrp = new ArrayList<>();

    public static String priority = "";


    SearchChemistActivity productsearchadapter;
    searchprdspinneradapter spnradapter;
    SharedPreferences.Editor edit;
    ProgressDialog progress;
    int quantity = -1;
    /**
     * Running count of rows checked through this adapter instance: +1 on add, -1 on remove, and
     * never below 0 because of the clamp in the remove branch.
     */
    int counttoshow;
    int schemqty;
    boolean[] itemCheckedSPNR;
    int temp;
    ApiInterface apiInterface;
    Dialog dialog;
    int searchcount;
    double sumqty = 0, sumqtymrp = 0;
    String check;
    double selectedquantity = 0, selectedmrp = 0, selectedSKuID = 0;
    int selectedqty;
    /**
     * Preferences file "zomed_pref". Its "user_type" value picks the price label and which
     * screen's cart counter gets updated.
     */
    SharedPreferences pref;
    int calculatedschemvalue;
    HashMap<Double, Double> sumqtymrpmap = new HashMap<>();
    int schemvalue;
    private OnItemClickListener mListener;
    static DBAdapter dbp;
    static SQLiteDatabase dbpr;
    /**
     * Static activity set by the latest constructor. Dialogs, Picasso error toasts, the font asset
     * and the filter's keyboard hiding all use it, so it must be set before any bind or filter
     * runs.
     */
    static AppCompatActivity ctx;
    double sumqtymrpqtycahnge = 0;
    String splitid;
    ArrayList<String> alProductName = new ArrayList<>();
    ArrayList<String> productQuan = new ArrayList<>();
    HashMap<String, List<String>> ldProductName = new HashMap<>();
    double mrpcalculation=0;
    int checkedid;
    int count_value ;
    int posi ;
    String getpos;
    String Imageurl = "",PTS = "",MSP = "",PTR = "",SCHEME = "",CATEGORY = "",
            Prd_name = "",Prd_composition = "",schemecheckselectedqty = "";
    HashMap<Integer, Object> spnrselectedpos = new HashMap<Integer, Object>();
    HashMap<Integer, Object> spnrselectedposToTEst = new HashMap<Integer, Object>();
        boolean firstimage = true;
        boolean syrupimg = false;
    String checked_value = "";
    Boolean is_called = false;
    String splitedString = "";
    String BroadcastId = "";
    String Redeem_value = "";
    String Redeem_value_checked = "";
    /**
     * Returned by getItemViewType for a non-null list entry; onCreateViewHolder inflates the
     * product row layout for it.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Session id stored as addtocart_session_id and used to count and delete only this session's
     * cart rows.
     */
    String userid = "";
    String selected_quantity ="";
    String total_redeem_value_ = "";
    String Reedempoint ="";
    double calculatedvalpointsresult=0;
    Boolean iscalled = false;
    /**
     * Built lazily by getFilter and reused afterwards.
     */
    private ItemFilter mFilter;
    int itemselectedStrvalue;
    String Name;
    String Id;
    int Remainingpoint;
    String Prd_pack;

    /**
     * Keeps a reference to the given list, not a copy, in the static availableprdstocks. The
     * activity must be non-null, because its preferences are read here.
     */
    public BannerPopupAdapter(AppCompatActivity activity,  List<BannerPopUpData.ProductPoint> availableprdstock, String useridtosave) {
        BannerPopupAdapter.ctx = activity;
        progress = new ProgressDialog(ctx);
        availableprdstocks = availableprdstock;
        userid = useridtosave;
        pref = BannerPopupAdapter.ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    }


    /**
     * Swaps in a new list reference and redraws every row. An ItemFilter created earlier keeps the
     * list it was given, so later searches still run over that list.
     */
    public void filterList(List<BannerPopUpData.ProductPoint> filterMedicine) {
        availableprdstocks = filterMedicine;
        notifyDataSetChanged();
    }


    /** Fills the scheme dialog's lists from the shown rows, index for index. */
    private void fillSchemeLists() {
        // Clearing first lets the scheme dialog rebuild the lists on each open without adding
        // entries twice.
        orgalproductName.clear();
        scheme.clear();
        scheme_description.clear();
        alProductName.clear();
        scheme_expiry.clear();
        for (BannerPopUpData.ProductPoint row : availableprdstocks) {
            orgalproductName.add(row.getPRODNAME());
            scheme.add(row.getSCHEME());
            scheme_description.add(row.getSCHEMEDESCRIPTION());
            alProductName.add(row.getPRODNAME());
            scheme_expiry.add(row.getSCHEMEEXPIRY());
        }
        // Assigns the same list object, not a copy, so both names see the same entries.
        newalproductName = orgalproductName;
    }

    /**
     * The listener is read at bind time and null-checked there, so rows bound before it is set do
     * not notify anyone.
     */
    public void setonItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // viewType comes from getItemViewType: 0 for a product, 1 for a null placeholder.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bannerpopupadapter, parent, false);
            return new ItemViewHolder(view, mListener);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_layout, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {

            final ItemViewHolder holder = (ItemViewHolder) viewHolder;


             // The position captured here is the index into availableprdstocks for this bind and
             // inside the add/remove listener. That listener keeps using this captured value until
             // the row is bound again.
             final int count = holder.getAdapterPosition();
            // The database handle opened here is captured by the add/remove click listener and
            // used for the cart insert, delete and count.
            final SQLiteDatabase db = DBAdapter.open();
            // Each tag holds the row's position; the add/remove click reads it back into
            // checkedid.
            holder.checkBox.setTag(count);
            holder.checkBox.setId(count);
            holder.LTcheckbox.setTag(count);
            holder.LTcheckbox.setId(count);
            holder.ltInfo.setTag(count);
            holder.ltInfo.setId(count);

            filter_keys.clear();
            int arraysize = productQuan.size();


            // The last bound row tells the listener so more items can be loaded
            if (count == getItemCount() - 1) {
                if (mListener != null) {
                    mListener.onItemClick(count,"");
                }
            }



            // The icon is set from the model's flag on every bind, so a recycled view shows the
            // state of its new product, not the old one.
            if (availableprdstocks.get(count).isIs_checked()) {
                holder.checkBox.setImageResource(R.drawable.check);
            } else {
                holder.Ltfree.setVisibility(View.INVISIBLE);
                holder.checkBox.setImageResource(R.drawable.newplus);
            }


            // A scheme id of "0" hides the scheme strip; any other value shows the scheme
            // description, which can be tapped for details.
            if (!availableprdstocks.get(count).getSCHEMEID().equals("0")) {
                holder.ltschemeLayout.setVisibility(View.VISIBLE);
                holder.tvscheme.setText(availableprdstocks.get(count).getSCHEMEDESCRIPTION());
            } else {
                holder.ltschemeLayout.setVisibility(View.GONE);
            }


            // Toggles cart membership for this product: the first branch adds it, the second takes
            // it out. Both branches end by refreshing the badge.
            holder.LTcheckbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The model's flag decides the direction, so two taps in a row add the product
                    // and then remove it.
                    if (!availableprdstocks.get(count).isIs_checked()) {
                        holder.checkBox.setImageResource(R.drawable.check);
                        holder.cartLT.setEnabled(true);
                        holder.cartLT.setVisibility(View.VISIBLE);
                        availableprdstocks.get(count).setIs_checked(true);
                        // The starting quantity is the product's minimum quantity, and it is
                        // written to the cart row below.
                        availableprdstocks.get(count).setPRODUCTQUANTITY(availableprdstocks.get(count).getMinQuantity());
                        BannerPopupList.selectedProductArray.add(availableprdstocks.get(count));


                        // One cart row per added product, carrying ids, names, quantity, scheme,
                        // tax, prices, image and free-product data, all taken from the model.
                        ContentValues cv_module_details = new ContentValues();
                        cv_module_details.put("addtocart_product_id", availableprdstocks.get(count).getPRODUCTID());
                        cv_module_details.put("addtocart_product_name", availableprdstocks.get(count).getPRODNAME());


                        cv_module_details.put("addtocart_manufacture_id", availableprdstocks.get(count).getMANUFCTRID());

                        cv_module_details.put("addtocart_selected_manufacture_name", availableprdstocks.get(count).getCOMPANYNAME());


                        cv_module_details.put("addtocart_selected_qty", availableprdstocks.get(count).getPRODUCTQUANTITY());

                        cv_module_details.put("addtocart_session_id", userid);
                        cv_module_details.put("addtocart_selected_prd_scheme_value", availableprdstocks.get(count).getSCHEMEVALUE());
                        cv_module_details.put("addtocart_discount", availableprdstocks.get(count).getDiscount());
                        cv_module_details.put("addtocart_prod_min_quantity", availableprdstocks.get(count).getMinQuantity());
                        cv_module_details.put("addtocart_selected_prd_scheme_qty", availableprdstocks.get(count).getSCHEMEQUANTITY());


                        cv_module_details.put("addtocart_selected_prd_price", availableprdstocks.get(count).getMSP());


                        cv_module_details.put("addtocart_selected_prd_images", availableprdstocks.get(count).getIMAGES());
                        cv_module_details.put("addtocart_tax_name", availableprdstocks.get(count).getTAX_NAME());
                        cv_module_details.put("addtocart_tax_value", availableprdstocks.get(count).getTAX_VALUE());


                        cv_module_details.put("addtocart_selected_prd_ptr", availableprdstocks.get(count).getPTR());
                        cv_module_details.put("addtocart_selected_prd_pts", availableprdstocks.get(count).getPTS());

                        cv_module_details.put("minimum_amount", availableprdstocks.get(count).getMinimum_amount());
                        cv_module_details.put("free_prod_quantity", availableprdstocks.get(count).getFree_prod_quantity());
                        cv_module_details.put("free_prod_ids", availableprdstocks.get(count).getFree_prod_ids());
                        cv_module_details.put("free_prod_name", availableprdstocks.get(count).getFree_prod_name());
                        // If the new row clashes with an existing row on a unique constraint, the
                        // old row is replaced instead of the insert failing.
                        db.insertWithOnConflict("tbl_gst_addtocart_product_master", null, cv_module_details, SQLiteDatabase.CONFLICT_REPLACE);

                        // Counts this session's cart rows for the badge; for example, three added
                        // products give a count of 3.
                        String qry_user="select distinct * from "+"tbl_gst_addtocart_product_master"+" where addtocart_session_id=?;";
                        Cursor cur = db.rawQuery(qry_user, new String[]{String.valueOf(userid)});
                        int countval = cur.getCount();
                        cur.close();

                        // Chemist users update the search screen counter and the main screen
                        // badge; any other user type updates the stockist order counter.
                        if (pref.getString("user_type", "").equals("Chemist")) {
                            if (countval == 0) {
                                // The search screen counter is wrapped in try so an exception
                                // there is printed and the main badge below is still updated.
                                try {
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                ChemistMainActivity.Addtocartbadge.setVisibility(View.GONE);
                            } else {
                                try {
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.VISIBLE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                ChemistMainActivity.Addtocartbadge.setVisibility(View.VISIBLE);
                                ChemistMainActivity.Addtocartbadge.setText(String.valueOf(countval));
                            }
                        }
                        else {
                            if (countval==0){
                                StockistOrder.Addtocartcounter.setVisibility(View.GONE);
                            }else {
                                // The "View Cart (n)" text is set even when the counter is hidden
                                // for a count of 0.
                                StockistOrder.Addtocartcounter.setVisibility(View.VISIBLE);
                            }                            StockistOrder.Addtocartcounter.setText("View Cart (" + countval + ")");
                        }

                        // Matches the decrement in the remove branch; firstimage records that the
                        // row is in the cart.
                        counttoshow++;

                        firstimage = false;


                    } else {
                        // Remove path: reset the icon, hide the cart strip and free-item strip,
                        // then delete the cart row.
                        holder.checkBox.setImageResource(R.drawable.newplus);
                        holder.Ltfree.setVisibility(View.INVISIBLE);

                        holder.cartLT.setVisibility(View.INVISIBLE);
                        availableprdstocks.get(count).setIs_checked(false);

                        // The match is on product id and this session's id, so only this
                        // session's cart row with that id is deleted.
                        String del = " delete from tbl_gst_addtocart_product_master where addtocart_product_id = ? and addtocart_session_id = ?;";
                        db.execSQL(del, new Object[]{String.valueOf(availableprdstocks.get(count).getPRODUCTID()), String.valueOf(userid)});

                        // Same recount as in the add path, so the badge shows what is left after
                        // the delete.
                        String qry_user="select distinct * from "+"tbl_gst_addtocart_product_master"+" where addtocart_session_id=?;";
                        Cursor cur = db.rawQuery(qry_user, new String[]{String.valueOf(userid)});
                        int countval = cur.getCount();
                        cur.close();

                        if (pref.getString("user_type", "").equals("Chemist")) {
                            if (countval == 0) {
                                try {
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.GONE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                ChemistMainActivity.Addtocartbadge.setVisibility(View.GONE);
                            } else {
                                try {
                                    SearchChemistActivity.Addtocartcounter.setVisibility(View.VISIBLE);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                ChemistMainActivity.Addtocartbadge.setVisibility(View.VISIBLE);
                                ChemistMainActivity.Addtocartbadge.setText(String.valueOf(countval));
                            }
                        }
                        else {
                            if (countval==0){
                                StockistOrder.Addtocartcounter.setVisibility(View.GONE);
                            }else {
                                StockistOrder.Addtocartcounter.setVisibility(View.VISIBLE);
                            }                            StockistOrder.Addtocartcounter.setText("View Cart (" + countval + ")");
                        }

                        // Takes this row's model out of the shared selected list and resets its
                        // quantity to "0" for the next add.
                        BannerPopupList.selectedProductArray.remove(availableprdstocks.get(count));
                        availableprdstocks.get(count).setPRODUCTQUANTITY("0");
                        counttoshow--;

                        // Keeps the count from going negative, for example when a row that was
                        // checked before this adapter existed is removed.
                        if (counttoshow < 0) {
                            counttoshow = 0;
                        }
                        firstimage = true;
                    }


                    // Records which position was tapped, read from the tag set during bind.
                    checkedid = (int) v.getTag();
                    final View parent = (View) v.getParent().getParent();

                }


            });


            holder.tvProductName.setTextColor(Color.parseColor("#44494c"));


            holder.tvProductName.setText(availableprdstocks.get(count).getPRODNAME());
            Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
                    "fa-solid-900.ttf");

            holder.tvcomposition.setText(availableprdstocks.get(count).getPRODCOMPOSITION());
            holder.tv_redeempoint.setText(availableprdstocks.get(count).getREDEEMVALUE());


            // Chemists see PTR and Stockists see PTS. Any other user_type leaves the price text as
            // it was.
            if (pref.getString("user_type", "").equals("Chemist")) {
                holder.tv_prd_price.setText("PTR : " + "\u20B9" + " " + availableprdstocks.get(count).getPTR());
            } else if (pref.getString("user_type", "").equals("Stockist")) {
                holder.tv_prd_price.setText("PTS : " + "\u20B9" + " " + availableprdstocks.get(count).getPTS());
            }

            // The MRP label is filled from the model's MSP value.
            holder.tv_discount_price.setText("MRP : " + "\u20B9" + " " + availableprdstocks.get(count).getMSP());

            // A null or blank discount hides the discount strip; otherwise the value gets a
            // percent sign, so "10" shows as "10%".
            if (availableprdstocks.get(count).getDiscount() == null || availableprdstocks.get(count).getDiscount().trim().equals("")){
                holder.discountLL.setVisibility(View.GONE);
            }else {
                holder.discountLL.setVisibility(View.VISIBLE);
                holder.discountTv.setText(availableprdstocks.get(count).getDiscount()+"%");
            }

            // Opens a dialog with this product's scheme code, description, name and expiry.
            holder.tvscheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is kept in a field so the close button can dismiss it; each open
                    // replaces the earlier one.
                    dialog = new Dialog(ctx);
                    dialog.setContentView(R.layout.dialogue_scheme_layout);
                    Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
                            "fa-solid-900.ttf");
                    TextView tv_title_icon = (TextView) dialog.findViewById(R.id.tv_title_icon);
                    TextView tv_title_text = (TextView) dialog.findViewById(R.id.tv_title_text);
                    TextView tv_schemecode = (TextView) dialog.findViewById(R.id.tv_schemecode);
                    TextView tv_description = (TextView) dialog.findViewById(R.id.tv_description);
                    TextView tv_discount = (TextView) dialog.findViewById(R.id.tv_discount);
                    TextView tv_product_name = (TextView) dialog.findViewById(R.id.tv_product_name);
                    TextView tv_validty = (TextView) dialog.findViewById(R.id.tv_validty);
                    TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);

                    // Rebuilds the parallel lists from the current availableprdstocks so the index
                    // lookup below matches what is on screen.
                    fillSchemeLists();
                        // The name at this row's position is looked up with indexOf, which returns
                        // the first match. If rows 2 and 5 share a name, tapping row 5 shows row
                        // 2's scheme values.
                        tv_schemecode.setText(scheme.get(orgalproductName.indexOf(newalproductName.get(count))));
                    tv_description.setText(scheme_description.get(orgalproductName.indexOf(newalproductName.get(count))));
                    tv_product_name.setText(alProductName.get(orgalproductName.indexOf(newalproductName.get(count))));
                    tv_validty.setText(scheme_expiry.get(orgalproductName.indexOf(newalproductName.get(count))));


                    tv_title_icon.setTypeface(tf);
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });


            // Shows a product info dialog with an image loaded over the network.
            holder.ltInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int viewid= v.getId();
                    // Reads the holder's position at click time, unlike count, which was captured
                    // at bind.
                    final int imgcount =holder.getAdapterPosition();
                    // A local dialog, separate from the scheme dialog field, so each info popup
                    // closes itself.
                    final Dialog dialog = new Dialog(ctx, R.style.Theme_Dialog_pop);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.prdinfolayout);

                    TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
                    final TextView tv_productname = (TextView) dialog.findViewById(R.id.tv_productname);
                    final TextView tv_category = (TextView) dialog.findViewById(R.id.tv_category);
                    final TextView tv_composition = (TextView) dialog.findViewById(R.id.tv_composition);
                    final TextView tv_pack = (TextView) dialog.findViewById(R.id.tv_pack);
                    final ProgressBar progress_img = (ProgressBar) dialog.findViewById(R.id.progress_img);
                    final TextView tv_mrp = (TextView) dialog.findViewById(R.id.tv_mrp);
                    final TextView tv_ptr = (TextView) dialog.findViewById(R.id.tv_ptr);
                    final TextView tv_schemedetails = (TextView) dialog.findViewById(R.id.tv_schemedetails);
                    final TextView tv_compnamevalue = (TextView) dialog.findViewById(R.id.tv_compnamevalue);
                    final ImageView iv_prdimage = (ImageView) dialog.findViewById(R.id.iv_product);

                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    tv_productname.setText(availableprdstocks.get(imgcount).getPRODNAME());
                    tv_category.setText(availableprdstocks.get(imgcount).getCATEGORY());
                    tv_schemedetails.setText(availableprdstocks.get(imgcount).getSCHEME());
                    tv_mrp.setText("\u20B9"+" "+availableprdstocks.get(imgcount).getMSP());
                    tv_ptr.setText("\u20B9"+" "+availableprdstocks.get(imgcount).getPTR());
                    tv_composition.setText(availableprdstocks.get(imgcount).getPRODCOMPOSITION());
                    tv_pack.setText(availableprdstocks.get(imgcount).getPRODDESC());
                    tv_compnamevalue.setText(availableprdstocks.get(imgcount).getCOMPANYNAME());
                    // The spinner stays visible until Picasso reports success or failure; both
                    // callbacks hide it.
                    progress_img.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(availableprdstocks.get(imgcount).getIMAGES())
                            .into(iv_prdimage, new com.squareup.picasso.Callback() {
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

                    // Tapping the image opens a second dialog that loads the same image into a
                    // zoom view.
                    iv_prdimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Dialog dialog1 = new Dialog(ctx);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.setContentView(R.layout.activity_imageview);

                            ImageView imgzoom = (ImageView) dialog1.findViewById(R.id.imgzoom);
                            FrameLayout imgclose = (FrameLayout) dialog1.findViewById(R.id.imgclose);

                            Picasso.get()
                                    .load(availableprdstocks.get(Integer.parseInt(String.valueOf(imgcount))).getIMAGES())
                                    .into(imgzoom, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Both callbacks dismiss the adapter's shared
                                            // ProgressDialog made in the constructor.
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
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.show();
                        }
                    });
                    dialog.show();
                }
            });

        } else if (viewHolder instanceof LoadingViewHolder) {

            // A null list entry lands here and only shows its progress bar.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            showLoadingView(loadingViewHolder, position);
        }

    }


    /**
     * The position is not used; the spinner is made visible for every loading row.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

            viewHolder.progressBar.setVisibility(View.VISIBLE);
    }




    /**
     * A null entry marks a loading placeholder, for example one appended while the next page
     * loads.
     */
    @Override
    public int getItemViewType(int position) {
        return (availableprdstocks.get(position) == null) ? VIEW_TYPE_LOADING  : VIEW_TYPE_ITEM;
    }

    /**
     * Counts every entry, loading placeholders included, so the last position can be a
     * placeholder.
     */
    @Override
    public int getItemCount() {
        return availableprdstocks.size();
    }

    /**
     * Every position reports the same id, 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The filter is built once, over the list that is current at the first call.
     */
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ItemFilter(this,availableprdstocks);
        }
        return mFilter;
    }

    /**
     * Called with the last bound position and an empty message when the final row binds.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String message);

    }

    public void myOnDestroy() {
    }

    /**
     * Holds the views of one product row. The listener parameter is accepted but not stored.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout redeempointlt;
        TextView tvProductName,tv_discount_detail;
        TextView tvcomposition,advanceOrderTv;
        TextView tvscheme,tv_redeempoint;
        LinearLayout ll_productdetail;
        RelativeLayout rl_productdetail;
        LinearLayout Ltfree;
        LinearLayout LTcheckbox;
        LinearLayout ltschemeLayout;
        LinearLayout ltInfo;
        LinearLayout llspnrProductQty;
        CircleImageView checkBox;
        ImageView iv_minus,iv_plus;
        TextView txtfreevalue;
        LinearLayout cartLT;
        EditText et_qty;
        TextView tv_prd_price,tv_discount_price;
        LinearLayout discountLL;
        TextView discountTv;

        public ItemViewHolder(View convertView, final OnItemClickListener listener) {
            super(convertView);

            tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            tvcomposition = (TextView) convertView.findViewById(R.id.tvcomposition);
            tvscheme = (TextView) convertView.findViewById(R.id.tvscheme);
            tv_redeempoint = (TextView) convertView.findViewById(R.id.tv_redeempoint);
            ll_productdetail = (LinearLayout) convertView.findViewById(R.id.ll_productdetail);
            ll_productdetail = (LinearLayout) convertView.findViewById(R.id.ll_productdetail);
            redeempointlt = (LinearLayout) convertView.findViewById(R.id.redeempointlt);
            Ltfree = (LinearLayout) convertView.findViewById(R.id.Ltfree);
            LTcheckbox = (LinearLayout) convertView.findViewById(R.id.LTcheckbox);
            discountLL = (LinearLayout) convertView.findViewById(R.id.discountLL);
            discountTv = (TextView) convertView.findViewById(R.id.tv_discount_value);
            et_qty = (EditText) convertView.findViewById(R.id.et_qty);
            cartLT = (LinearLayout) convertView.findViewById(R.id.cartLT);
            ltInfo = (LinearLayout) convertView.findViewById(R.id.ltInfo);
            ltschemeLayout = (LinearLayout) convertView.findViewById(R.id.schemelayout);
            iv_minus = (ImageView)convertView.findViewById(R.id.iv_minus);
            iv_plus = (ImageView)convertView.findViewById(R.id.iv_plus);
            tv_prd_price = (TextView) convertView.findViewById(R.id.tv_prd_price);
            tv_discount_price = (TextView) convertView.findViewById(R.id.tv_discount_price);
            checkBox = (CircleImageView) convertView.findViewById(R.id.cbSearchChemistProduct);
            txtfreevalue = (TextView) convertView.findViewById(R.id.txtfreevalue);
            // The free-item strip starts out gone.
            Ltfree.setVisibility(View.GONE);
        }


    }

    /**
     * Holds the spinner for a placeholder row.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Following Android's Filter contract, performFiltering runs off the main thread and
     * publishResults runs on it to swap the list and redraw.
     */
    private class ItemFilter extends Filter {


        private BannerPopupAdapter mRecyclerAdapter;
        private List<BannerPopUpData.ProductPoint> mArrayList;

        public ItemFilter(BannerPopupAdapter redeemchoicelistadapter, List<BannerPopUpData.ProductPoint> productList) {
            this.mRecyclerAdapter = redeemchoicelistadapter;
            this.mArrayList = productList;
            tempItems = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The pattern is lowercased but not trimmed, so "para " with a trailing space only
            // matches text that has that space.
            String filterPattern = constraint.toString().toLowerCase();

            // tempItems is cleared before any results are gathered. An empty constraint yields
            // the full list.
            tempItems.clear();
            FilterResults results = new FilterResults();
            // An empty constraint restores every product of the filter's list and also hides the
            // keyboard.
            if (constraint.length() == 0) {
                tempItems.addAll(mArrayList);

                // Empty search: hide the soft keyboard
                try {
                    View view = ctx.getCurrentFocus();
                    if (view == null) {
                        // When nothing has focus, a new View stands in so getWindowToken has an
                        // object to call on.
                        view = new View(ctx);
                    }
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                String filterPatternaa = constraint.toString().toLowerCase().trim();
                for (BannerPopUpData.ProductPoint productList : mArrayList) {
                    // A product matches if its name or its composition contains the pattern,
                    // ignoring case. For example, "para" matches "Paracetamol 500" by name.
                    if (productList.getPRODNAME().toLowerCase().contains(filterPattern) || productList.getPRODCOMPOSITION().toLowerCase().contains(filterPattern)) {
                        tempItems.add(productList);
                    }
                }

            }

            // The result is a copy of tempItems, so a later run does not change the shown list.
            results.values = new ArrayList<>(tempItems);
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Replaces the shown list with the copied result; if it comes back null, the name
            // lookup lists are pointed back at one another.
            availableprdstocks = (List<BannerPopUpData.ProductPoint>) results.values;
            if(availableprdstocks == null){
                newalproductName = orgalproductName;
            }

            // Redraws all rows, so each row rebinds against the new list.
            mRecyclerAdapter.notifyDataSetChanged();

        }


    }
}
