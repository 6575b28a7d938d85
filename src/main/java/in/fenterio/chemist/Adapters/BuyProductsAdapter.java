/*
 * Drives a RecyclerView of product rows that the user can tick into a selection, view details for,
 * and search by name or composition. The constructor or filterList installs the list;
 * onBindViewHolder reads it by position, and the click handlers change each product's checked flag
 * and quantity, the static BannerPopupList.selectedProductArray, and the cart table in SQLite. The
 * displayed list availableprdstocks is static, so the adapter, its ItemFilter and every click
 * handler read and replace the same reference. A search copies allItems when getFilter is called,
 * and publishResults then swaps in the matches. Binding the last row calls the listener so the
 * host can append more items, and a null entry shows a loading row instead of a product.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.fenterio.chemist.Activity.BannerPopupList;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.BannerPopUpData;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses two view types on one list: non-null entries become product rows and null entries become a
 * progress row. Implements Filterable so a search box can narrow the list in place.
 */
public class BuyProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public static final String ACTION_SYNC_FINISHED_REDEEMCHOICELIST_Adapter = "in.globalspace.android.SyncredeemchoicelistAdapter";
    /**
     * Every static list below belongs to the class, not to one adapter, so its contents are shared
     * by every instance and outlive any single adapter.
     */
    public static ArrayList<String> checkedValue = new ArrayList<String>();
    public static ArrayList<String> arrayselectedqty = new ArrayList<String>();
    public static ArrayList<String> itemselected = new ArrayList<String>();
    public static ArrayList<String> itemselectedFiltervalue = new ArrayList<String>();
    public static ArrayList<String> alstockiestquant = new ArrayList<String>();
    public static ArrayList<String> productcheckedValue = new ArrayList<String>();
    public static ArrayList<String> productcheckedschemvalue = new ArrayList<String>();
    public static ArrayList<String> productcheckedschemeqty = new ArrayList<String>();
    public static ArrayList<String> productcheckedprice = new ArrayList<String>();
    public static ArrayList<String> productcheckedMrp = new ArrayList<String>();
    public static ArrayList<String> productcheckedValueId = new ArrayList<String>();
    public static ArrayList<String> selectedmnfname = new ArrayList<String>();
    public static ArrayList<String> selectedmnfid = new ArrayList<String>();
    public static ArrayList<String> checked = new ArrayList<String>();
    public static ArrayList<String> newalproductName = new ArrayList<>();
    public static ArrayList<String> orgalproductName = new ArrayList<>();
    public static ArrayList<String> CheckproductcheckedValue = new ArrayList<String>();
    public static ArrayList<String> QuantitycheckedValueId = new ArrayList<String>();
    public static ArrayList<String> Quantityfilteritemselected = new ArrayList<String>();
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<String, Object>();
    /**
     * Holds the activity passed to the most recent constructor call. Dialogs, toasts, font assets
     * and the keyboard service all use it.
     */
    static AppCompatActivity ctx;
    static DBAdapter dbp;
    static SQLiteDatabase dbpr;
    /**
     * The list currently on screen. Positions used in binding and in click handlers index into it,
     * and publishResults replaces it with the filter's result.
     */
    public static List<BannerPopUpData.ProductPoint> availableprdstocks;
    /**
     * The list the filter fills and hands back as its result.
     */
    public static List<BannerPopUpData.ProductPoint> tempItems;

    public static List<BannerPopUpData.ProductPoint> filterednames;
    public static List<BannerPopUpData.ProductPoint> Allavailableprdstocks;
    public static boolean[] itemChecked;
    public static String selectesitemstr;
    String Id;
    String Name;
    int Remainingpoint;
    ApiInterface apiInterface;
    int checkcount;
    String getpos;
    int posi;
    int counttoshow;
    SharedPreferences pref;

    SharedPreferences.Editor edit;
    private ItemFilter mFilter;
    /**
     * The list a search runs over. It is set only by the constructor and filterList, so filtering
     * never shrinks it.
     */
    private List<BannerPopUpData.ProductPoint> allItems;
    private OnItemClickListener mListener;
    HashMap<Double, Double> sumqtymrpmap = new HashMap<Double, Double>();
    ArrayList<String> alProductName = new ArrayList<String>();
    ArrayList<String> productQuan = new ArrayList<String>();
    HashMap<String, List<String>> ldProductName = new HashMap<String, List<String>>();
    String Prd_pack;
    String Imageurl = "";
    String PTS = "";
    String MSP = "";
    String PTR = "";
    String SCHEME = "";
    String CATEGORY = "";
    String Prd_name = "";
    String Prd_composition = "";
    String schemecheckselectedqty = "";
    int schemvalue;
    int schemqty;
    int count_value = 0;
    HashMap<Integer, Object> spnrselectedpos = new HashMap<Integer, Object>();
    HashMap<Integer, Object> spnrselectedposToTEst = new HashMap<Integer, Object>();
    int calculatedschemvalue;
    searchprdspinneradapter spnradapter;
    boolean[] itemCheckedSPNR;
    SearchChemistActivity productsearchadapter;
    int temp;
    int itemselectedStrvalue;
    int searchcount;
    int selectedqty;
    int checkedid;
    boolean firstimage = true;
    boolean syrupimg = false;
    String check;
    String checked_value = "";
    Boolean is_called = false;
    static public  ArrayList<String> productId = new ArrayList<String>();
    static public  ArrayList<String> stockistId = new ArrayList<String>();
    static public  ArrayList<String> manufacture_name = new ArrayList<String>();
    static public  ArrayList<String> manufacture_id = new ArrayList<String>();
    static public  ArrayList<String> composition = new ArrayList<String>();
    static public  ArrayList<String> prod_decs = new ArrayList<String>();
    static public  ArrayList<String> scheme = new ArrayList<String>();
    static public ArrayList<String> scheme_id = new ArrayList<String>();
    static public ArrayList<String> ptr = new ArrayList<String>();
    static public ArrayList<String> pts = new ArrayList<String>();
    static public ArrayList<String> msp = new ArrayList<String>();
    static public ArrayList<String> scheme_description = new ArrayList<String>();
    static public ArrayList<String> scheme_expiry = new ArrayList<String>();
    static public ArrayList<String> scheme_value = new ArrayList<String>();
    static public ArrayList<String> scheme_qty = new ArrayList<String>();
    static public ArrayList<String> price = new ArrayList<String>();
    static public ArrayList<String> mrp = new ArrayList<String>();
    /**
     * A null entry in availableprdstocks selects VIEW_TYPE_LOADING; any other entry selects
     * VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public static String priority = "";
    public static ArrayList<String> map_filter = new ArrayList<String>();
    /**
     * Cleared at the start of every row bind.
     */
    public static ArrayList<Integer> filter_keys = new ArrayList<Integer>();

    Dialog dialog;
    String splitid;
    int quantity = -1;

    double sumqty = 0.0;
    double sumqtymrp = 0.0;

    double selectedquantity = 0.0;
    double selectedmrp = 0.0;
    double selectedSKuID = 0.0;

    double sumqtymrpqtycahnge = 0.0;

    String splitedString = "";
    String BroadcastId = "";

    String Redeem_value = "";
    String Redeem_value_checked = "";
    double mrpcalculation = 0.0;


    ProgressDialog progress;
    String userid = "";
    String selected_quantity = "";
    String total_redeem_value_ = "";
    String Reedempoint = "";
    double calculatedvalpointsresult = 0.0;
    Boolean iscalled = false;

    /**
     * Both the displayed list and the search source start as the same list object that the caller
     * passed in. Because availableprdstocks is static, creating a new adapter also changes the
     * list that any older instance shows.
     */
    public BuyProductsAdapter(AppCompatActivity searchChemistActivity, List<BannerPopUpData.ProductPoint> packagelist, String userid) {
        ctx = searchChemistActivity;

        // Created here but only dismissed in this class, from the zoomed image callbacks.
        progress = new ProgressDialog(ctx);

        this.availableprdstocks = packagelist;
        this.allItems = packagelist;
        this.userid = userid;
    }

    /**
     * This swaps the list that is shown. A list passed in here is what a later search runs over.
     */
    public void filterList(List<BannerPopUpData.ProductPoint> filterMedicine) {
        this.availableprdstocks = filterMedicine;
        this.allItems = filterMedicine;
        notifyDataSetChanged();
    }

    /**
     * The listener is handed to each ItemViewHolder when it is created and is called when the last
     * row is bound, so set it before the list is first laid out.
     */
    public void setonItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The value comes from getItemViewType, so a null list entry inflates the loading layout
        // and anything else inflates the product row layout.
        if (viewType == VIEW_TYPE_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bannerpopupadapter, parent, false);
            return new ItemViewHolder(v, mListener);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_layout, parent, false);

            return new LoadingViewHolder(v);


        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // Loading rows take the else branch and only show their progress bar.
        if (holder1 instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) holder1;
            // The position is read once at bind time and captured by the tick and scheme click
            // handlers, so those handlers use this value even if the row later moves.
            final int count = holder.getAdapterPosition();

            // This handle is captured by the untick branch below to delete the product's cart
            // rows.
            final SQLiteDatabase dbAdapter = DBAdapter.open();


            // Each clickable view is tagged with its row position. The tick handler reads that tag
            // back into checkedid.
            holder.checkBox.setTag(count);
            holder.checkBox.setId(count);

            holder.LTcheckbox.setTag(count);
            holder.LTcheckbox.setId(count);

            holder.ltInfo.setTag(count);
            holder.ltInfo.setId(count);


            // filter_keys is static, so every bind empties the list for all users of this class.
            filter_keys.clear();
            productQuan.size();

            // Load-more trigger: with 20 entries, binding position 19 calls onItemClick(19, ""),
            // and the host is expected to append more items. It fires again each time that last
            // row is rebound.
            if (count == availableprdstocks.size() - 1) {

                if (mListener != null) {
                    // loadmore data
                    mListener.onItemClick(count, "");
                }
            }


            // The icon is set from the model's is_checked flag on every bind, so a recycled row
            // never keeps the previous product's state.
            if (availableprdstocks.get(count).isIs_checked()) {
                holder.checkBox.setImageResource(R.drawable.check);
            } else {
                holder.Ltfree.setVisibility(View.INVISIBLE);
                holder.checkBox.setImageResource(R.drawable.newplus);
            }

            holder.LTcheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The tick toggles is_checked on the product object itself, so the choice
                    // survives scrolling and filtering as long as the same object stays in the
                    // list.
                    if (!availableprdstocks.get(count).isIs_checked()) {

                        holder.checkBox.setImageResource(R.drawable.check);
                        holder.cartLT.setEnabled(true);
                        holder.cartLT.setVisibility(View.VISIBLE);

                        availableprdstocks.get(count).setIs_checked(true);
                        // The same ProductPoint object goes into the shared selection list, and
                        // the untick branch removes it from there again.
                        BannerPopupList.selectedProductArray.add(availableprdstocks.get(count));
                        // A newly ticked product starts at its minimum quantity, and unticking
                        // sets it back to "0".
                        availableprdstocks.get(count).setPRODUCTQUANTITY(availableprdstocks.get(count).getMinQuantity());

                    } else {
                        holder.checkBox.setImageResource(R.drawable.newplus);
                        holder.Ltfree.setVisibility(View.INVISIBLE);
                        holder.cartLT.setVisibility(View.INVISIBLE);

                        availableprdstocks.get(count).setIs_checked(false);
                        // The product id is bound to the placeholder, so every cart row with that
                        // addtocart_product_id is deleted, whatever its quantity.
                        String cartdelete = " delete from tbl_gst_addtocart_product_master where addtocart_product_id = ?;";
                        dbAdapter.execSQL(cartdelete, new Object[]{availableprdstocks.get(count).getPRODUCTID()});
                        BannerPopupList.selectedProductArray.remove(availableprdstocks.get(count));

                        availableprdstocks.get(count).setPRODUCTQUANTITY("0");
                        // counttoshow is floored at zero, so unticking with it at 0 goes to -1 and
                        // is reset to 0.
                        counttoshow--;
                        if (counttoshow < 0) {
                            counttoshow = 0;
                        }
                        // Unticking sets firstimage back to true.
                        firstimage = true;

                    }

                    // The tag set during binding gives the row position of the clicked view.
                    checkedid = (int) v.getTag();
                    View parent = (View) v.getParent().getParent();


                }
            });

            holder.tvProductName.setTextColor(Color.parseColor("#44494c"));
            // Name, composition, redeem value and both prices come straight from the model on
            // every bind. Prices are shown with the rupee sign in front.
            holder.tvProductName.setText(availableprdstocks.get(count).getPRODNAME());
            Typeface tf1 = Typeface.createFromAsset(ctx.getAssets(), "fa-solid-900.ttf");

            holder.tvcomposition.setText(availableprdstocks.get(count).getPRODCOMPOSITION());
            holder.tv_redeempoint.setText(availableprdstocks.get(count).getREDEEMVALUE());
            holder.tv_prd_price.setText("\u20B9 " + availableprdstocks.get(count).getPTR());
            holder.tv_discount_price.setText("\u20B9 " + availableprdstocks.get(count).getMSP());

            // The discount badge appears only when the discount text is non-null and not blank.
            // For example, "12" is shown as "12%", while null, "" or "  " hide the badge with
            // GONE.
            if (availableprdstocks.get(count).getDiscount() != null && !availableprdstocks.get(count).getDiscount().trim().equals("")) {

                holder.discountLL.setVisibility(View.VISIBLE);
                holder.discountTv.setText(availableprdstocks.get(count).getDiscount() + "%");
            } else {
                holder.discountLL.setVisibility(View.GONE);
            }
            // The dialog fields live on this anonymous listener, and the dialog itself is stored
            // in the adapter's dialog field, so the close button dismisses the scheme dialog
            // opened most recently.
            holder.tvscheme.setOnClickListener(new View.OnClickListener() {
                TextView tv_close, tv_schemecode, tv_description, tv_product_name, tv_validty;

                @Override
                public void onClick(View v) {


                    dialog = new Dialog(ctx);
                    dialog.setContentView(R.layout.dialogue_scheme_layout);
                    Typeface tf1 = Typeface.createFromAsset(ctx.getAssets(), "fa-solid-900.ttf");
                    TextView tv_title_icon = (TextView) dialog.findViewById(R.id.tv_title_icon);
                    TextView tv_title_text = (TextView) dialog.findViewById(R.id.tv_title_text);
                    tv_schemecode = (TextView) dialog.findViewById(R.id.tv_schemecode);
                    tv_description = (TextView) dialog.findViewById(R.id.tv_description);

                    TextView tv_discount = (TextView) dialog.findViewById(R.id.tv_discount);
                    tv_product_name = (TextView) dialog.findViewById(R.id.tv_product_name);
                    tv_validty = (TextView) dialog.findViewById(R.id.tv_validty);
                    tv_close = (TextView) dialog.findViewById(R.id.tv_close);
                    // The row's name is found in orgalproductName, and that index is then used to
                    // read the parallel lists scheme, scheme_description, alProductName and
                    // scheme_expiry. The name must be present and all these lists must be
                    // index-aligned, otherwise get throws IndexOutOfBoundsException.
                    tv_schemecode.setText(scheme.get(orgalproductName.indexOf(newalproductName.get(count))));
                    tv_description.setText(scheme_description.get(orgalproductName.indexOf(newalproductName.get(count))));
                    tv_product_name.setText(alProductName.get(orgalproductName.indexOf(newalproductName.get(count))));
                    tv_validty.setText(scheme_expiry.get(orgalproductName.indexOf(newalproductName.get(count))));
                    tv_title_icon.setTypeface(tf1);
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }
            });


            // The info dialog reads the row's current position at click time rather than the
            // position captured during binding.
            holder.ltInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    v.getId();
                    final int imgcount = holder.getAdapterPosition();
                    // Uses the Theme_Dialog_pop style with no title bar. The window feature has to
                    // be requested before setContentView.
                    final Dialog dialog = new Dialog(ctx, R.style.Theme_Dialog_pop);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.prdinfolayout);
                    TextView tv_close = dialog.findViewById(R.id.tv_close);
                    TextView tv_productname = dialog.findViewById(R.id.tv_productname);
                    TextView tv_category = dialog.findViewById(R.id.tv_category);
                    TextView tv_composition = dialog.findViewById(R.id.tv_composition);
                    TextView tv_pack = dialog.findViewById(R.id.tv_pack);
                    ProgressBar progress_img = dialog.findViewById(R.id.progress_img);
                    TextView tv_mrp = dialog.findViewById(R.id.tv_mrp);
                    TextView tv_ptr = dialog.findViewById(R.id.tv_ptr);
                    TextView tv_schemedetails = dialog.findViewById(R.id.tv_schemedetails);
                    TextView tv_comp = dialog.findViewById(R.id.tv_compnamevalue);
                    ImageView iv_product = dialog.findViewById(R.id.iv_product);
                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    tv_productname.setText(availableprdstocks.get(imgcount).getPRODNAME());
                    tv_category.setText(availableprdstocks.get(imgcount).getCATEGORY());
                    tv_schemedetails.setText(availableprdstocks.get(imgcount).getSCHEME());
                    tv_mrp.setText("\u20B9 " + availableprdstocks.get(imgcount).getMSP());
                    tv_ptr.setText("\u20B9 " + availableprdstocks.get(imgcount).getPTR());
                    tv_composition.setText(availableprdstocks.get(imgcount).getPRODCOMPOSITION());
                    tv_pack.setText(availableprdstocks.get(imgcount).getPRODDESC());
                    tv_comp.setText(availableprdstocks.get(imgcount).getCOMPANYNAME());
                    // The spinner stays visible until Picasso reports success or failure. Either
                    // callback hides it, and failure also shows an "Image Not Found" toast.
                    progress_img.setVisibility(View.VISIBLE);
                    Picasso.get().load(availableprdstocks.get(imgcount).getIMAGES()).into(iv_product, new Callback() {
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

                    // Tapping the image opens a second, full-view dialog that loads the same image
                    // URL again.
                    iv_product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final Dialog dialog = new Dialog(ctx);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            dialog.setContentView(R.layout.activity_imageview);
                            final ImageView imgzoom = dialog.findViewById(R.id.imgzoom);
                            FrameLayout imgcloselt = dialog.findViewById(R.id.imgclose);

                            // Both callbacks dismiss the adapter's ProgressDialog. A failure also
                            // shows the same "Image Not Found" toast.
                            Picasso.get().load(availableprdstocks.get(imgcount).getIMAGES()).into(imgzoom, new Callback() {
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
                            imgcloselt.setOnClickListener(new View.OnClickListener() {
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


        } else if (holder1 instanceof LoadingViewHolder) {
            // The position parameter is passed through, but the loading row only makes its
            // progress bar visible.
            showLoadingView((LoadingViewHolder) holder1, position);
        }
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

        viewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {

        // For example, with the list [a, b, null], positions 0 and 1 are product rows and position
        // 2 is a loading row.
        return availableprdstocks.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The count includes any null loading entry, because it is just the size of the displayed
        // list.
        return availableprdstocks.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once and reused, and its copy of the full list is taken again on
        // every call.
        if (mFilter == null) {
            mFilter = new ItemFilter(this, allItems);
        } else {
            mFilter.mArrayList = allItems == null ? new ArrayList<BannerPopUpData.ProductPoint>() : new ArrayList<>(allItems);
        }
        return mFilter;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so the ids cannot tell rows apart.
        return 0;
    }

    public void myOnDestroy() {

    }


    /**
     * The adapter calls this from onBindViewHolder with the position of the last row and "" as the
     * id.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String Id);


    }

    /**
     * Searches a snapshot of the full list rather than the list on screen, so narrowing the query
     * twice in a row still starts from every product.
     */
    private class ItemFilter extends Filter {
        private List<BannerPopUpData.ProductPoint> mArrayList;
        private BuyProductsAdapter mRecyclerAdapter;

        /**
         * A null source list leaves the snapshot empty, so every search then returns no rows.
         */
        public ItemFilter(BuyProductsAdapter redeemchoicelistadapter, List<BannerPopUpData.ProductPoint> productPointList) {
            mRecyclerAdapter = redeemchoicelistadapter;
            mArrayList = new ArrayList<>();
            // keep a copy of the full list to search in
            if (productPointList != null) {
                mArrayList.addAll(productPointList);
            }
            // tempItems is static and is handed back as the filter result. After publishResults,
            // availableprdstocks is this same list object, and the next performFiltering fills a
            // new list instead of clearing it.
            tempItems = new ArrayList<>();

        }


        /**
         * Called through Filter.filter(). The matching is case-insensitive and keeps the original
         * list order.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString;
            // Lower-cased here but not trimmed, so the empty check below sees the raw length of
            // the query.
            filterString = constraint.toString().toLowerCase();
            // Each search starts a new list, so the list published by the previous search is left
            // as it was.
            tempItems = new ArrayList<>();

            FilterResults filterResults = new FilterResults();
            // An empty query hides the keyboard and publishes the full snapshot.
            if (constraint.length() == 0) {
                tempItems.addAll(mArrayList);
                // Any exception while hiding the keyboard is printed and skipped, so the full list
                // is still returned.
                try {
                    View view = ctx.getCurrentFocus();
                    if (view == null) {
                        view = new View(ctx);
                    }
                    InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Whitespace-only queries reach this branch. For example, "  " has length 2, trims
                // to "", and contains("") is true for every product, so every product is kept.
                filterString = constraint.toString().toLowerCase().trim();

                for (BannerPopUpData.ProductPoint answers : mArrayList) {


                    // Matches on either name or composition. For example, "para" keeps a product
                    // named "Paracetamol 500", and "ibu" keeps one whose composition contains
                    // "Ibuprofen". Both getters must return non-null strings.
                    if (answers.getPRODNAME().toLowerCase().contains(filterString) || answers.getPRODCOMPOSITION().toLowerCase().contains(filterString)) {
                        tempItems.add(answers);
                    }
                }


            }
            filterResults.values = tempItems;
            return filterResults;
        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces the shared static display list, so click handlers bound afterwards index
            // into the filtered result. The list behind allItems is not changed.
            availableprdstocks = (List<BannerPopUpData.ProductPoint>) filterResults.values;
            if (availableprdstocks == null) {
                // Only when the result is null, the name list is pointed back at the original name
                // list, which makes both fields refer to the same object.
                newalproductName = orgalproductName;
            }
            notifyDataSetChanged();
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Caches the row's views once per holder so binding only sets their contents and handlers.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName, tvcomposition, tvscheme, tv_redeempoint, tv_discount_detail;
        LinearLayout ll_productdetail, redeempointlt, llspnrProductQty, LTcheckbox, discountLL;
        CircleImageView checkBox;
        LinearLayout Ltfree;
        LinearLayout cartLT;
        TextView advanceOrderTv, txtfreevalue;
        TextView tv_prd_price;
        TextView tv_discount_price;
        TextView discountTv;
        RelativeLayout rl_productdetail;
        LinearLayout ltInfo;
        EditText et_qty;

        ImageView iv_minus, iv_plus;


        public ItemViewHolder(@NonNull View itemView, final OnItemClickListener listener) {


            super(itemView);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvcomposition = (TextView) itemView.findViewById(R.id.tvcomposition);
            tvscheme = (TextView) itemView.findViewById(R.id.tvscheme);
            tv_redeempoint = (TextView) itemView.findViewById(R.id.tv_redeempoint);
            ll_productdetail = (LinearLayout) itemView.findViewById(R.id.ll_productdetail);
            ll_productdetail = (LinearLayout) itemView.findViewById(R.id.ll_productdetail);
            redeempointlt = (LinearLayout) itemView.findViewById(R.id.redeempointlt);
            Ltfree = (LinearLayout) itemView.findViewById(R.id.Ltfree);
            LTcheckbox = (LinearLayout) itemView.findViewById(R.id.LTcheckbox);
            discountLL = (LinearLayout) itemView.findViewById(R.id.discountLL);
            discountTv = (TextView) itemView.findViewById(R.id.tv_discount_value);
            et_qty = (EditText) itemView.findViewById(R.id.et_qty);
            cartLT = (LinearLayout) itemView.findViewById(R.id.cartLT);
            ltInfo = (LinearLayout) itemView.findViewById(R.id.ltInfo);
            iv_minus = (ImageView) itemView.findViewById(R.id.iv_minus);
            iv_plus = (ImageView) itemView.findViewById(R.id.iv_plus);
            tv_prd_price = (TextView) itemView.findViewById(R.id.tv_prd_price);
            tv_discount_price = (TextView) itemView.findViewById(R.id.tv_discount_price);
            // The tick icon is a CircleImageView whose image the bind code swaps between two
            // drawables.
            checkBox = (CircleImageView) itemView.findViewById(R.id.cbSearchChemistProduct);
            txtfreevalue = (TextView) itemView.findViewById(R.id.txtfreevalue);

            // The free-item area starts GONE when the holder is created. Binding an unticked row
            // sets it to INVISIBLE, which still takes up layout space.
            Ltfree.setVisibility(View.GONE);


        }


    }

}
