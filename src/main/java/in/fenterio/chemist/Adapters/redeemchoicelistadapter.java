/*
 * Backs a RecyclerView of products in which the user ticks items and picks a quantity for each,
 * then sums the chosen quantities per MRP for a redeem screen. The constructor stores parallel
 * lists (name, id, manufacturer, composition, pack, scheme, PTR, MSP) in mostly static fields.
 * Each row looks up its displayed name in the full name list to get one index into all of those
 * lists. Ticking a row appends to the static productchecked* lists and shows the quantity spinner.
 * Each quantity change updates spnrselectedQuantItems and sumqtymrpmap, then broadcasts the totals
 * with the redeem value; the custom spinner entry starts spinnerdialoguebox instead, and the
 * receiver registered on first bind records its result until myOnDestroy unregisters it.
 */
package in.fenterio.chemist.Adapters;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Miljon.Product_infoActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.spinnerdialoguebox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most selection state lives in static fields, so every instance shares it and it outlives any one
 * instance. Creating a new adapter clears the selection lists and rebuilds itemChecked, which
 * resets the selection for any code reading those fields.
 */
public class redeemchoicelistadapter  extends RecyclerView.Adapter<redeemchoicelistadapter.ViewHolder> implements Filterable {
        SharedPreferences pref;
        SharedPreferences.Editor edit;
        Context ctx;
        /**
         * counttoshow holds the number of ticked products after each tick or untick.
         */
        int selectedqty,schemvalue,schemqty,temp,calculatedschemvalue,searchcount,counttoshow,checkcount;

    int posi,itemselectedStrvalue,checkedid;
    String splitid;
    String check;
    searchprdspinneradapter spnradapter;

    /**
     * Action the receiver registered in onBindViewHolder listens for; its isunchecked,
     * selectedprdId and countid extras decide what the receiver does.
     */
    public static final String ACTION_SYNC_FINISHED_REDEEMCHOICELIST_Adapter = "in.globalspace.android.SyncredeemchoicelistAdapter";
    static public ArrayList<String> checkedValue = new ArrayList<>();
    public static String selectesitemstr;

    String getpos;
    Dialog dialog;
    Boolean is_called=false;
    Boolean iscalled=false;
    public static ArrayList<String> productcheckedschemeqty= new ArrayList<String>();

    SearchChemistActivity productsearchadapter;
    static public ArrayList<String> arrayselectedqty= new ArrayList<String>();
    /**
     * Tick state per product, indexed by the product's position in productId rather than by row
     * position, so it holds across filtering; each constructor call rebuilds it with
     * productId.size() entries.
     */
    static public boolean[] itemChecked;
    boolean[] itemCheckedSPNR;
    private boolean receiverRegistered;
    static public ArrayList<String> itemselected = new ArrayList<String>();
    static public ArrayList<String> itemselectedFiltervalue = new ArrayList<String>();
    static public ArrayList<String> alstockiestquant = new ArrayList<String>();
    public static ArrayList<String> productcheckedValue= new ArrayList<String>();
    public static ArrayList<String> productcheckedschemvalue= new ArrayList<String>();
    public static ArrayList<String> productcheckedprice= new ArrayList<String>();
    public static ArrayList<String> productcheckedMrp= new ArrayList<String>();
    public static ArrayList<String> productcheckedValueId= new ArrayList<String>();
    public static ArrayList<String> selectedmnfname= new ArrayList<String>();
    public static ArrayList<String> selectedmnfid= new ArrayList<String>();
    public static ArrayList<String> checked= new ArrayList<String>();
    /**
     * Maps an MRP to the total quantity chosen for all products with that MRP; the whole map is
     * sent in the totals broadcast.
     */
    HashMap<Double,Double> sumqtymrpmap= new  HashMap<Double,Double>();

    /**
     * The names currently displayed. It starts as the same list object as orgalproductName, and
     * the filter replaces it with a subset. Every row maps its name back through
     * orgalproductName.indexOf, so when two products share a name both rows resolve to the first
     * one's index.
     */
    public static ArrayList<String> newalproductName = new ArrayList<>();
    public static ArrayList<String> orgalproductName = new ArrayList<>();
    public static ArrayList<String> CheckproductcheckedValue= new ArrayList<String>();
    public static ArrayList<String> QuantitycheckedValueId= new ArrayList<String>();
    public static ArrayList<String> Quantityfilteritemselected = new ArrayList<String>();
    /**
     * Product id to the chosen value as an Object: a spinner position, which equals the quantity
     * for ordinary entries, or the quantity read from the Valuequantity preference. Keys are
     * product ids, so an entry stays with its product when the list is filtered.
     */
    public static HashMap<String, Object> spnrselectedQuantItems = new HashMap<>();

    private ItemFilter mFilter = new ItemFilter();
    List<String> tempItems;

    ArrayList<String>alProductName= new ArrayList<>();
    ArrayList<String>productQuan= new ArrayList<>();
    HashMap<String,List<String>> ldProductName= new HashMap<>();
    public static ArrayList<String> map_filter = new ArrayList<String>();
    public static ArrayList<Integer> filter_keys = new ArrayList<Integer>();
   public static ArrayList<String> productId= new ArrayList<>();
   public static ArrayList<String> stockistId = new ArrayList<>();
   public static ArrayList<String> manufacture_name= new ArrayList<>();
   public static ArrayList<String> manufacture_id= new ArrayList<>();
   public static ArrayList<String> composition= new ArrayList<>();
   public static ArrayList<String> prod_decs = new ArrayList<>();
   public static ArrayList<String> scheme= new ArrayList<>();
   public static ArrayList<String> scheme_id= new ArrayList<>();
   public static ArrayList<String> ptr= new ArrayList<>();
   public static ArrayList<String> pts= new ArrayList<>();
   public static ArrayList<String> msp= new ArrayList<>();
   public static ArrayList<String> scheme_description= new ArrayList<>();
   public static ArrayList<String> scheme_expiry= new ArrayList<>();
   public static ArrayList<String> scheme_value= new ArrayList<>();
   public static ArrayList<String> scheme_qty= new ArrayList<>();
   public static ArrayList<String> price= new ArrayList<String>();
   public static ArrayList<String> mrp= new ArrayList<String>();
    public static String priority = "";
    String Id,Name,Prd_pack;
    static DBAdapter dbp;
    static SQLiteDatabase dbpr;


    String Imageurl="";
    String PTS = "";
    String MSP = "";
    String PTR = "";
    String SCHEME = "";
    String CATEGORY = "";
    String Prd_name="";
    String Prd_composition="";
    HashMap<Integer,Object> spnrselectedpos=new HashMap<>();
    String schemecheckselectedqty="";
    HashMap<Integer,Object> spnrselectedposToTEst=new HashMap<>();
    boolean firstimage=true;
    boolean syrupimg;
    String checked_value="";
    String splitedString="";
    /**
     * Id of the product named by the last gotinfo broadcast. Only the receiver assigns it, so once
     * it is non-empty every later bind takes the branch that unticks that product.
     */
    String BroadcastId="";
    String Redeem_value="";
    String Redeem_value_checked="";
    /**
     * Passed to each new searchprdspinneradapter. It is -1 until the receiver reads a quantity
     * from preferences, and is set back to -1 after position 21 is recorded.
     */
    int quantity=-1;
    double sumqty=0;
    double selectedmrp;
    double sumqtymrp=0;
    double selectedSKuID;
    /**
     * Sent as the sumqtymrp extra of the totals broadcast.
     */
    double sumqtymrpqtycahnge=0;
    double mrpcalculation=0;

    /**
     * The lists are stored by reference, not copied, so later changes to the caller's lists show
     * through here. redeem_value is kept as text and only parsed when totals are sent.
     */
    public redeemchoicelistadapter(Context apctx, ArrayList<String> mProductName, ArrayList<String> mproductId, ArrayList<String> Manufacturename, ArrayList<String> Manufacture_id, ArrayList<String> Composition, ArrayList<String> Prod_desc, ArrayList<String> Scheme, ArrayList<String> Scheme_id, ArrayList<String> Ptr, ArrayList<String> Pts, ArrayList<String> Msp,String redeem_value) {
        this.ctx=apctx;
        alProductName = mProductName;
        ldProductName=ldProductName;
        productId=mproductId;
        stockistId=stockistId;
        priority =priority;
        newalproductName=mProductName;
        orgalproductName=mProductName;
        manufacture_name=Manufacturename;
        manufacture_id=Manufacture_id;
        prod_decs=Prod_desc;
        scheme=Scheme;
        scheme_id=Scheme_id;
        ptr=Ptr;
        pts=Pts;
        msp=Msp;
        composition=Composition;
        scheme_description=scheme_description;
        scheme_expiry=scheme_expiry;
        scheme_value=scheme_value;
        scheme_qty=scheme_qty;
        // price and mrp become the same list objects as ptr and msp, so productcheckedprice
        // records the PTR and productcheckedMrp the MSP of each ticked product.
        price=ptr;
        mrp=msp;
        try {
            Redeem_value=redeem_value;
        }catch (Exception e){
            Redeem_value="";
            e.printStackTrace();
        }
        // One flag per product id, all false, so no product starts ticked.
        itemChecked = new boolean[productId.size()];
        // Spinner entries: index 0 is the "Qty" label and index i holds the text of i, so a
        // selected position is the quantity itself. For example, position 7 reads "7". The list
        // ends at "100000", giving 100001 entries.
        for (int i=0;i<100001;i++){
            if (i==0) {
                productQuan.add("Qty");
            }
            else {
                productQuan.add(String.valueOf(i));
            }
        }
        // One flag per spinner entry, all false.
        itemCheckedSPNR = new boolean[productQuan.size()];

        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        // These public static lists outlive any adapter, so they are emptied here to match the
        // freshly built itemChecked.
        productcheckedValue.clear();
        productcheckedValueId.clear();
        spnrselectedQuantItems.clear();
        selectedmnfid.clear();
        selectedmnfname.clear();
        itemselected.clear();
        productcheckedschemvalue.clear();
        productcheckedschemeqty.clear();
        productcheckedprice.clear();
        productcheckedMrp.clear();
        // Isspinnerclicked true lets a selection of position 21 in onItemSelected start
        // spinnerdialoguebox. The receiver writes false before rebinding, so a selection made by
        // code is recorded instead.
        edit.putBoolean("Isspinnerclicked",true);
        edit.commit();
    }

    @NonNull
    @Override
    public redeemchoicelistadapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.try_layout, parent, false);
        // Each row is at least a quarter of the parent's measured height, so about four rows fill
        // it.
        view.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final redeemchoicelistadapter.ViewHolder viewholds, final int count) {
        // The receiver is registered on the first bind. myOnDestroy is the only place that
        // unregisters it.
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ACTION_SYNC_FINISHED_REDEEMCHOICELIST_Adapter);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
            ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }

        // Tags and ids carry the product's index in productId, found from the displayed name. For
        // example, if the row shows the name at index 5 of orgalproductName, the tag is 5, unless
        // the same id also appears earlier in productId. The tick listener reads this tag back.
        viewholds.checkBox.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
        viewholds.rl_productdetail.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
        viewholds.checkBox.setId(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
        viewholds.spnrProductQty.setTag(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
        viewholds.spnrProductQty.setId(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));

        filter_keys.clear();

        // A new spinner adapter is made for every bind, so it picks up the current quantity value.
        spnradapter=new searchprdspinneradapter(ctx,productQuan,quantity);
        viewholds.spnrProductQty.setAdapter(spnradapter);

        // When a gotinfo broadcast has named a product, that product's row is unticked on bind:
        // the spinner is hidden and disabled, the tick flag is cleared and its chosen quantity is
        // removed. Other rows only show or hide the spinner according to their flag.
        if (!BroadcastId.equals("")) {
            if (productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))) == (productId.indexOf(BroadcastId))) {

                if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
                    viewholds.spnrProductQty.setVisibility(View.INVISIBLE);
                    viewholds.llspnrProductQty.setVisibility(View.INVISIBLE);
                    viewholds.spnrProductQty.setEnabled(false);

                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))] = false;
                    spnrselectedpos.remove(productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count)))));
                    spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                }
            }
            else{
                if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf(newalproductName.get(count))))]) {
                    viewholds.spnrProductQty.setVisibility(View.VISIBLE);
                    viewholds.llspnrProductQty.setVisibility(View.VISIBLE);
                    viewholds.spnrProductQty.setEnabled(true);
                }else {
                    viewholds.spnrProductQty.setEnabled(false);
                    viewholds.spnrProductQty.setVisibility(View.GONE);
                    viewholds.llspnrProductQty.setVisibility(View.GONE);
                }

            }
        }else{
            // Ticked rows show the spinner and the checked icon and restore the saved value as the
            // spinner selection. Unticked rows hide the spinner and the free-quantity layout and
            // show the product icon.
            if (itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(count)))))]) {
                viewholds.spnrProductQty.setVisibility(View.VISIBLE);
                viewholds.llspnrProductQty.setVisibility(View.VISIBLE);
                viewholds.spnrProductQty.setEnabled(true);
                viewholds.checkBox.setImageResource(R.drawable.checkedicon);

                if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {
                    // The stored Object is converted through text because it may hold either a
                    // spinner position or a dialog quantity; the number is then used directly as
                    // the selection position.
                    int valueposition= Integer.valueOf(spnrselectedQuantItems.get(productId.get(orgalproductName.indexOf((newalproductName.get(count)).toString())))+"");
                    viewholds.spnrProductQty.setSelection(valueposition);
                }
            }else{
                viewholds.spnrProductQty.setEnabled(false);
                viewholds.spnrProductQty.setVisibility(View.GONE);
                viewholds.llspnrProductQty.setVisibility(View.GONE);
                viewholds.Ltfree.setVisibility(View.GONE);

                // The icon test is case sensitive: only names containing "Syrup" get the syrup
                // image, and all others get the pills image.
                if (newalproductName.get(count).contains("Syrup")){
                    viewholds.checkBox.setImageResource(R.drawable.syrup);
                }else{
                    viewholds.checkBox.setImageResource(R.drawable.pills);
                }


            }
        }

        // Toggles the product between ticked and unticked. It decides from itemChecked rather than
        // from the icon, so the state holds after the row view is recycled.
        viewholds.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(count)))))]) {
                    viewholds.checkBox.setImageResource(R.drawable.checkedicon);
                    viewholds.spnrProductQty.setVisibility(View.VISIBLE);
                    viewholds.llspnrProductQty.setVisibility(View.VISIBLE);
                    viewholds.spnrProductQty.setEnabled(true);
                    viewholds.llspnrProductQty.setEnabled(true);
                    // Six parallel lists each get one entry in the same order, so index i in each
                    // describes the same ticked product. The untick branch removes from all six at
                    // one index to keep that alignment.
                    productcheckedValue.add(orgalproductName.get(orgalproductName.indexOf((newalproductName.get(count)))));
                    productcheckedValueId.add(productId.get(orgalproductName.indexOf((newalproductName.get(count)))));
                    productcheckedprice.add(price.get(orgalproductName.indexOf(newalproductName.get(count))));
                    productcheckedMrp.add(mrp.get(orgalproductName.indexOf(newalproductName.get(count))));
                    selectedmnfname.add(manufacture_name.get(orgalproductName.indexOf(newalproductName.get(count))));
                    selectedmnfid.add(manufacture_id.get(orgalproductName.indexOf((newalproductName.get(count)))));

                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(count)))))] = true;

                    if (productcheckedValueId.isEmpty()) {
                        SearchChemistActivity.selection_toolbar.setVisibility(View.GONE);
                        SearchChemistActivity.toolbar.setVisibility(View.VISIBLE);

                    } else {

                        counttoshow=productcheckedValueId.size();
                    }

                    firstimage=false;

                } else {
                    if (newalproductName.get(count).contains("Syrup")){
                        viewholds.checkBox.setImageResource(R.drawable.syrup);
                    }else{
                        viewholds.checkBox.setImageResource(R.drawable.pills);
                    }
                    viewholds.spnrProductQty.setVisibility(View.INVISIBLE);
                    viewholds.llspnrProductQty.setVisibility(View.INVISIBLE);
                    viewholds.spnrProductQty.setEnabled(false);
                    viewholds.llspnrProductQty.setEnabled(false);
                    viewholds.Ltfree.setVisibility(View.GONE);

                    check=productId.get(orgalproductName.indexOf(newalproductName.get(count)));
                    // Entries are removed at the position of this product's id, so the parallel
                    // lists stay aligned even when prices or manufacturer names repeat.
                    int checkedindex = productcheckedValueId.indexOf(check);
                    if (checkedindex >= 0) {
                        productcheckedValue.remove(checkedindex);
                        productcheckedValueId.remove(checkedindex);
                        productcheckedprice.remove(checkedindex);
                        productcheckedMrp.remove(checkedindex);
                        selectedmnfname.remove(checkedindex);
                        selectedmnfid.remove(checkedindex);
                    }

                    // Only a product with a chosen quantity changes the totals. Its entry is
                    // removed first, so qtyAtMrp sums the rest at that MRP. With two products at
                    // MRP 50 holding 2 and 3, unticking the first changes {50.0=5.0} to
                    // {50.0=3.0}; if none remain, the entry becomes 0.0 rather than disappearing.
                    if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {

                        spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                        try {
                            selectedmrp = Double.parseDouble(mrp.get(orgalproductName.indexOf(newalproductName.get(count))));
                            sumqtymrpmap.put(selectedmrp,qtyAtMrp(selectedmrp));
                            // The totals are broadcast on every uncheck of a product that had a
                            // quantity. If Redeem_value does not parse, this try catches it and
                            // nothing is sent.
                            sendTotalsBroadcast();
                            edit.putBoolean("is_redeem_broadcast_called",true);
                            edit.commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Rebinds every row, so spinners and icons match the new state.
                        notifyDataSetChanged();
                    }
                    // The toolbars are static views of SearchChemistActivity. With nothing ticked
                    // the normal toolbar returns; otherwise the count shown is updated.
                    if (productcheckedValueId.isEmpty()) {
                        SearchChemistActivity.selection_toolbar.setVisibility(View.GONE);
                        SearchChemistActivity.toolbar.setVisibility(View.VISIBLE);

                    } else {
                        counttoshow=productcheckedValueId.size();
                        SearchChemistActivity.tvprdcount.setText(String.valueOf(counttoshow));
                    }
                    // Cleared after the lists are updated, so the next click on this row takes the
                    // tick branch.
                    itemChecked[productId.indexOf(productId.get(orgalproductName.indexOf((newalproductName.get(count)))))] = false;
                    firstimage=true;
                }
                // checkedid gets the product index stored as this view's tag during bind.
                checkedid = (int)v.getTag();
                 ViewHolder tag = (ViewHolder)((View)(v.getParent().getParent())).getTag();
            }
        });
        viewholds.tvProductName.setTextColor(Color.parseColor("#44494c"));

        viewholds.tvProductName.setText(newalproductName.get(count));

        String plain_text=newalproductName.get(count);
        // The font supplies the glyph for the scheme icon string set on tvscheme below. It is
        // loaded from assets on every bind.
        Typeface font = Typeface.createFromAsset(ctx.getAssets(),
                "fa-solid-900.ttf");
        viewholds.tvcomposition.setText(composition.get(orgalproductName.indexOf((newalproductName.get(count)))));
        // tv_prd_price shows the PTR and tv_discount_price the MSP, each prefixed with the rupee
        // sign.
        viewholds.tv_prd_price.setText("₹ "+ptr.get(orgalproductName.indexOf((newalproductName.get(count)))));
        viewholds.tv_discount_price.setText("₹ "+msp.get(orgalproductName.indexOf((newalproductName.get(count)))));
        viewholds.tv_discount_detail.setText(prod_decs.get(orgalproductName.indexOf((newalproductName.get(count)))));
        // A scheme value of "0" means the product has no scheme, so the label is hidden. Otherwise
        // the label shows the icon followed by the scheme text.
        if (!scheme.get(orgalproductName.indexOf((newalproductName.get(count)))).equals("0")){
            viewholds.tvscheme.setVisibility(View.VISIBLE);
            viewholds.tvscheme.setText(R.string.schemes_icon);
            viewholds.tvscheme.setTypeface(font);
            viewholds.tvscheme.append(" "+scheme.get(orgalproductName.indexOf((newalproductName.get(count)))));
        }else {
            viewholds.tvscheme.setVisibility(View.GONE);
        }
        // These fields are overwritten on every bind, so they hold the values of whichever row was
        // bound last.
        Prd_name=newalproductName.get(count).toString();
        Prd_composition=composition.get(orgalproductName.indexOf((newalproductName.get(count)))).toString();
        Prd_pack=prod_decs.get(orgalproductName.indexOf((newalproductName.get(count)))).toString();
        // Returning false lets the spinner still handle the touch and open its dropdown. Setting
        // Isspinnerclicked marks the coming selection as the user's.
        viewholds.spnrProductQty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int selectionposition=viewholds.spnrProductQty.getSelectedItemPosition();
                edit.putBoolean("Isspinnerclicked",true);
                edit.commit();

                // If the custom entry at position 21 is selected, the stored value is reset to 0
                // and the selection moves to 0. A Spinner does not report reselecting its current
                // item, so this lets picking position 21 again reach onItemSelected.
                if (selectionposition == 21) {

                    spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                    spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(count))), 0);
                    viewholds.spnrProductQty.setSelection(0);
                }
                return false;
            }
        });
        viewholds.spnrProductQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filter_keys.clear();
                // Position 0 is the "Qty" label, so choosing it drops the product's quantity
                // entry.
                if (position == 0) {
                    spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                }else {
                    // position 21 is the custom quantity entry; a user click opens the quantity dialog
                    if (position == 21) {
                        // With the flag false, the selection came from code after
                        // spinnerdialoguebox, so the position is recorded and totals are sent.
                        // With it true, the user picked the entry and spinnerdialoguebox starts.
                        boolean is_spinnerclicked=pref.getBoolean("Isspinnerclicked",false);
                        if (!is_spinnerclicked){
                            if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {
                                spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                                spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(count))),position);
                                selectedmrp=Double.parseDouble(mrp.get(orgalproductName.indexOf(newalproductName.get(count))));
                                // The old total for this MRP is removed before qtyAtMrp rebuilds
                                // it from every product now at that MRP.
                                sumqtymrpmap.remove(selectedmrp);
                                // sumqtymrpmap is keyed by the product's MRP, not its id. Two
                                // selected products with the same MRP share one entry, which
                                // holds their quantities added up. Example: MRP "120.5" with
                                // position 3 gives {120.5=3.0}.
                                sumqtymrpmap.put(selectedmrp,qtyAtMrp(selectedmrp));
                            } else {
                                spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(count))), position);
                                selectedmrp=Double.parseDouble(mrp.get(orgalproductName.indexOf(newalproductName.get(count))));
                                sumqtymrpmap.put(selectedmrp,qtyAtMrp(selectedmrp));
                            }
                            // quantity returns to -1 for the next spinner adapter, and the flag
                            // stays false until the next touch on a spinner.
                            quantity=-1;
                            viewholds.spnrProductQty.setSelection(21);
                            edit.putBoolean("Isspinnerclicked",false);
                            edit.commit();

                            // Throws from the selection callback if Redeem_value does not parse.
                            sendTotalsBroadcast();
                            edit.putBoolean("is_redeem_broadcast_called",true);
                            edit.commit();
                        }else{
                                // The row position goes with the intent as countttogetback, along
                                // with the flag value redeem. The receiver's is_btnsubmit branch
                                // reads a row position from countid and the quantity from the
                                // Valuequantity preference.
                                Intent inspnr_dialogueintent =new Intent(ctx,spinnerdialoguebox.class);
                                inspnr_dialogueintent.putExtra("countttogetback",count);
                                inspnr_dialogueintent.putExtra("spinnerflag","redeem");
                                ctx.startActivity(inspnr_dialogueintent);
                        }
                    } else {
                        // Any other position, including those above 21, is stored as the quantity
                        // itself. For example, position 3 stores 3 and adds 3 to the total for the
                        // product's MRP.
                        if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(count))))) {
                            spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(count))));
                            spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(count))), position);
                            selectedmrp=Double.parseDouble(mrp.get(orgalproductName.indexOf(newalproductName.get(count))));
                            sumqtymrpmap.remove(selectedmrp);
                            sumqtymrpmap.put(selectedmrp,qtyAtMrp(selectedmrp));
                        } else {
                            spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(count))), position);
                            selectedmrp=Double.parseDouble(mrp.get(orgalproductName.indexOf(newalproductName.get(count))));
                            sumqtymrpmap.put(selectedmrp,qtyAtMrp(selectedmrp));

                        }

                        // Nothing catches the throw if Redeem_value does not parse.
                        sendTotalsBroadcast();
                        edit.putBoolean("is_redeem_broadcast_called",true);
                        edit.commit();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Opens the product detail screen with data read from gst_tbl_product_master for this
        // product's id, rather than from the adapter's lists.
        viewholds.rl_productdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                dbp = new DBAdapter();
                dbpr = dbp.open();
                String selectQuery = " select * from gst_tbl_product_master where product_id = ?;";
                // The id is bound as a query argument. If several rows match, the last row's
                // values are sent.
                Cursor c = dbpr.rawQuery(selectQuery, new String[]{productId.get(orgalproductName.indexOf(newalproductName.get(count)))});
                String prod_composition = "";
                String prod_desc = "";
                String productname = "";
                // If no row matches, the image, price, scheme and category extras keep the values
                // from the previous click, because they are fields. The name, composition and pack
                // extras are sent empty.
                if (c != null) {
                    while (c.moveToNext()) {
                        Imageurl = c.getString(c.getColumnIndex("images"));
                        PTS = c.getString(c.getColumnIndex("pts"));
                        MSP = c.getString(c.getColumnIndex("msp"));
                        PTR = c.getString(c.getColumnIndex("ptr"));
                        SCHEME = c.getString(c.getColumnIndex("scheme"));
                        CATEGORY = c.getString(c.getColumnIndex("category"));
                        prod_composition = c.getString(c.getColumnIndex("prod_composition"));
                        productname = c.getString(c.getColumnIndex("product_name"));
                        prod_desc = c.getString(c.getColumnIndex("prod_desc"));
                    }
                    c.close();
                }
                Intent intent = new Intent(v.getContext(), Product_infoActivity.class);
                intent.putExtra("ImageUrl", Imageurl);
                intent.putExtra("Pts", PTS);
                intent.putExtra("Msp", MSP);
                intent.putExtra("Ptr", PTR);
                intent.putExtra("Scheme", SCHEME);
                intent.putExtra("ProductName", productname);
                intent.putExtra("Composition",prod_composition);
                intent.putExtra("Pack", prod_desc);
                intent.putExtra("category", CATEGORY);
                v.getContext().startActivity(intent);
            }
        });
        // Shows a dialog with the product's scheme code, description, name and expiry, taken from
        // the static lists at the product's index; tv_close dismisses it.
        viewholds.tvscheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(ctx);
                dialog.setContentView(R.layout.dialogue_scheme_layout);
                Typeface fontdialog = Typeface.createFromAsset(ctx.getAssets(),
                        "fa-solid-900.ttf");
                TextView tv_title_icon = dialog.findViewById(R.id.tv_title_icon);
                TextView tv_title_text = dialog.findViewById(R.id.tv_title_text);
                TextView tv_schemecode = dialog.findViewById(R.id.tv_schemecode);
                TextView tv_description = dialog.findViewById(R.id.tv_description);
                TextView tv_discount = dialog.findViewById(R.id.tv_discount);
                TextView tv_product_name = dialog.findViewById(R.id.tv_product_name);
                TextView tv_validty = dialog.findViewById(R.id.tv_validty);
                TextView tv_close = dialog.findViewById(R.id.tv_close);
                tv_schemecode.setText(scheme.get(orgalproductName.indexOf(newalproductName.get(count))));
                tv_description.setText(scheme_description.get(orgalproductName.indexOf(newalproductName.get(count))));
                tv_product_name.setText(alProductName.get(orgalproductName.indexOf(newalproductName.get(count))));
                tv_validty.setText(scheme_expiry.get(orgalproductName.indexOf(newalproductName.get(count))));
                tv_title_icon.setTypeface(fontdialog);
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered, names, not all products.
        return newalproductName.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Holds the row's views; the free-quantity layout starts hidden.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView checkBox;
        TextView tvcomposition,tv_prd_price,tv_discount_price,tv_discount_detail,txtfreevalue,tvscheme,tvProductName;
        LinearLayout llspnrProductQty,Ltfree,ll_productdetail;
        Spinner spnrProductQty;
        RelativeLayout rl_productdetail;

        public ViewHolder(View convertView) {
            super(convertView);
            tvProductName=convertView.findViewById(R.id.tvProductName);
            tvcomposition=convertView.findViewById(R.id.tvcomposition);
            tvscheme=convertView.findViewById(R.id.tvscheme);
            tv_discount_detail=convertView.findViewById(R.id.tv_discount_detail);
            ll_productdetail=convertView.findViewById(R.id.ll_productdetail);
            llspnrProductQty=convertView.findViewById(R.id.llspnrProductQty);
            Ltfree=convertView.findViewById(R.id.Ltfree);
            rl_productdetail=convertView.findViewById(R.id.rl_productdetail);
            tv_prd_price=convertView.findViewById(R.id.tv_prd_price);
            tv_discount_price=convertView.findViewById(R.id.tv_discount_price);
            // The product image doubles as the tick toggle. Its drawable switches between the
            // checked icon and the syrup or pills image.
            checkBox = convertView.findViewById(R.id.cbSearchChemistProduct);
            spnrProductQty = convertView.findViewById(R.id.spnrProductQty);
            txtfreevalue = convertView.findViewById(R.id.txtfreevalue);
            Ltfree.setVisibility(View.GONE);

        }
    }

    /**
     * Handles three kinds of message, told apart by the isunchecked extra: gotinfo unticks a
     * product by id, is_btnsubmit records a quantity entered in spinnerdialoguebox, and
     * is_btncancel only rebinds. The extra must be present, because a missing one throws on
     * equals.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context ctx, Intent intent) {
            String is_unchecked=intent.getStringExtra("isunchecked");
            if (is_unchecked.equals("gotinfo")){
                BroadcastId=intent.getStringExtra("selectedprdId");
                notifyDataSetChanged();
            }else {
                if (is_unchecked.equals("is_btnsubmit")){

                    // countid must be a row position in the currently displayed list; the default
                    // -1 makes get throw.
                    int position=intent.getIntExtra("countid",-1);
                    // The entered quantity is read from shared preferences, 0 if absent, and
                    // stored as the quantity itself rather than as a spinner position. For
                    // example, storing 35 for a product with MRP 80 adds 35 to the total for 80.0.
                    quantity=pref.getInt("Valuequantity",0);
                    if (spnrselectedQuantItems.containsKey(productId.get(orgalproductName.indexOf(newalproductName.get(position))))) {
                        spnrselectedQuantItems.remove(productId.get(orgalproductName.indexOf(newalproductName.get(position))));
                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))), quantity);
                        selectedmrp=Double.parseDouble(mrp.get(orgalproductName.indexOf(newalproductName.get(position))));
                        sumqtymrpmap.remove(selectedmrp);
                        sumqtymrpmap.put(selectedmrp,qtyAtMrp(selectedmrp));


                    } else {
                        spnrselectedQuantItems.put(productId.get(orgalproductName.indexOf(newalproductName.get(position))), quantity);
                        selectedmrp = Double.parseDouble(mrp.get(orgalproductName.indexOf(newalproductName.get(position))));
                        sumqtymrpmap.put(selectedmrp,qtyAtMrp(selectedmrp));

                    }

                    // Set false before rebinding, so the programmatic selection during the rebind
                    // is recorded instead of starting spinnerdialoguebox again.
                    edit.putBoolean("Isspinnerclicked", false);
                    edit.commit();

                        // The receiver throws here if Redeem_value does not parse.
                        sendTotalsBroadcast();

                    notifyDataSetChanged();
                }else {

                    if (is_unchecked.equals("is_btncancel")) {
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Broadcasts the current totals. Redeem_value must parse as a double; if it does not, the
     * NumberFormatException reaches the caller and nothing is sent.
     */
    private void sendTotalsBroadcast() {
        // An implicit broadcast carrying the IS_PRODUCTAVAILABLE flag, the sumqtymrp field, the
        // redeem value as a double and the whole MRP map. HashMap is Serializable, so the map goes
        // through the Serializable putExtra.
        Intent sumintent = new Intent();
        sumintent.setAction("in.globalspace.android.Syncredeemlist");
        sumintent.addCategory(Intent.CATEGORY_DEFAULT);
        sumintent.putExtra("IS_PRODUCTAVAILABLE", "isamountexceededmrp");
        sumintent.putExtra("sumqtymrp", sumqtymrpqtycahnge);
        sumintent.putExtra("Redeem_value", Double.parseDouble(Redeem_value));
        sumintent.putExtra("sumqtymrpmap", sumqtymrpmap);
        ctx.sendBroadcast(sumintent);
    }

    /**
     * The quantities chosen for all products of this MRP, added up: sumqtymrpmap holds one entry
     * per MRP, so two products of the same MRP both count in the totals.
     */
    private double qtyAtMrp(double mrpvalue) {
        // Loops over every product that has a quantity, finds its MRP through its first position
        // in productId, and adds its quantity if that MRP equals mrpvalue exactly. Example:
        // products A and B at MRP "120.5" with 2 and 4, and C at "99" with 1, give qtyAtMrp(120.5)
        // = 6.0; "120.50" parses equal to "120.5". An MRP or quantity that does not parse throws
        // NumberFormatException.
        double sum = 0;
        for (String id : spnrselectedQuantItems.keySet()) {
            if (Double.parseDouble(mrp.get(productId.indexOf(id))) == mrpvalue) {
                sum += Double.parseDouble(String.valueOf(spnrselectedQuantItems.get(id)));
            }
        }
        return sum;
    }

    /**
     * The owner must call this when done, because binding registers the receiver. Unregistering a
     * receiver that is not registered throws, and that exception is caught. The flag is reset so a
     * later bind registers again.
     */
    public void myOnDestroy(){
        try{
            ctx.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        receiverRegistered = false;
    }

    @Override
    public Filter getFilter() {
        // Always returns the same ItemFilter instance.
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            // The query and the fields are lowercased, so matching ignores case. An empty query
            // matches every product, since every string contains the empty string. A null
            // constraint throws.
            final String FilterItemFilter = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Iterates the full list, not the displayed one, so each query filters from scratch.
            // composition and manufacture_name must be at least as long as alProductName.
            final int count = alProductName.size();
            tempItems = new ArrayList<>(count);

            // match on product name, composition or manufacturer name
            for (int i = 0; i < count; i++) {
                if(alProductName.get(i).toLowerCase().contains(FilterItemFilter) || composition.get(i).toLowerCase().contains(FilterItemFilter) || manufacture_name.get(i).toLowerCase().contains(FilterItemFilter))
                {
                    // Names are collected rather than indexes; rows find their data again through
                    // orgalproductName.indexOf.
                    tempItems.add(alProductName.get(i));

                }
            }
            results.values = tempItems;
            results.count = tempItems.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. Only the displayed list is replaced,
            // and because it is static, other readers see the change too. Null results restore the
            // full list.
            newalproductName= (ArrayList<String>) results.values;

            if (newalproductName == null){
                newalproductName = orgalproductName;
            }
            notifyDataSetChanged();


        }
    }

}
