/*
 * Backs the stockist search list on the staff order screen. Each row shows a stockist name and
 * quantity, coloured by an availability flag looked up by stockist id. The constructor takes
 * parallel lists indexed by row position, plus maps keyed by stockist id, and stores several of
 * them in static fields shared by every instance. Each getView call re-registers the list's item
 * click handler. That handler records the tapped stockist and its product, name and MRP lists in
 * static fields. After a one-second delay it either opens the add-to-cart screen or asks for a
 * product quantity, depending on GetstafforderAdapter.spnrselectedQuantItems.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.chemist_staff.getstafforderActivity;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GetstafforderStockistSearchadapter extends BaseAdapter {


    Context ctx;
    /**
     * Row last tapped. The delayed click task uses it for its colour change and to reach the
     * Activity that starts the next screen.
     */
    public static View vi;
    ArrayList<String> alStockistName;
    ArrayList<String> alStockistQty;

    public static ArrayList<String> productcheckedValue = new ArrayList<String>();
    public static ArrayList<String> ItemSelectedValue = new ArrayList<String>();
    public static String selecteItem = "";
    public static ArrayList<ArrayList<String>> biDemArrList = new ArrayList<ArrayList<String>>();
    public static ArrayList<String> map_filter = new ArrayList<>();
    public static ArrayList<String> filter_keys = new ArrayList<>();
    public static ProgressDialog progress;
    public static ArrayList<String> check_isadapter = new ArrayList<>();
    public static ArrayList<String> selected_stockist = new ArrayList<>();
    public static ArrayList<String> stokistId = new ArrayList<String>();
    public static ArrayList<String> chemistSearchstockistcontactstatus = new ArrayList<>();
    public static String selectedStokistIdtofetch = "";
    public static ArrayList<String> selected_stockist_ID = new ArrayList<String>();
    public static List<String> selectedprsandqty = new ArrayList<>();
    ArrayList<String> alStockistProduct = new ArrayList<>();
    public static String selectedStokistId="";
    public static String Status="";
    public static List<String> selectedskuid = new ArrayList<String>();
    public static List<String> selectedName = new ArrayList<String>();
    public static List<String> selectedProductMrp = new ArrayList<String>();
    public static ArrayList<String> product_selected_quant = new ArrayList<>();
    HashMap<String,List<String>> stockistSelectedproduct = new HashMap<String,List<String>>();
    HashMap<String,List<String>> stockistSelectedproductName = new HashMap<String,List<String>>();
    public static HashMap<String,List<String>> StockistSelectedproductMrp = new HashMap<String,List<String>>();
    /**
     * Set for each bound row and again on each tap, so it holds whichever row was touched last.
     * The click handler copies it into a final local before the delay.
     */
    Boolean isred = false;
    public static HashMap<String,List<String>> stockistFlagtodetectavail = new HashMap<String,List<String>>();
    HashMap<String,List<String>> stockistSelectedgrouproeid = new HashMap<String,List<String>>();
    String checked_value = "";
    ViewHolder holder;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * Expects alStockistName, alStockistQty, stokistId and chemistSearchstockistcontactstatus to
     * line up by index, and every stockist id to have an entry in the flag map, because getView
     * and the click handler look them up without checks. stokistId, the contact status list and
     * the flag map are static fields, so building a new adapter replaces them for all instances.
     */
    public GetstafforderStockistSearchadapter(Context ctx, ArrayList<String> alStockistName, ArrayList<String> alStockistQty, ArrayList<String> stokistId, HashMap<String,List<String>> stockistSelectedproduct, HashMap<String,List<String>> stockistSelectedproductName, HashMap<String,List<String>> stockistSelectedgrouproeid, ArrayList<String> chemistSearchstockistcontactstatus, HashMap<String,List<String>> Flagtodetectavailability) {

        this.ctx = ctx;
        this.alStockistName = alStockistName;
        this.alStockistQty = alStockistQty;
        this.stokistId = stokistId;

        // Clears the tap history, which the click handler only appends to, so each new adapter
        // starts with no selected stockists.
        selected_stockist.clear();
        selected_stockist_ID.clear();

        this.stockistSelectedproduct = stockistSelectedproduct;
        this.stockistSelectedproductName = stockistSelectedproductName;
        this.stockistSelectedgrouproeid = stockistSelectedgrouproeid;
        this.chemistSearchstockistcontactstatus = chemistSearchstockistcontactstatus;
        this.stockistFlagtodetectavail = Flagtodetectavailability;
        // Clears the map currently held, then swaps in the one HashUtils returns under this key.
        // The click handler later reads MRP lists from it by stockist id.
        StockistSelectedproductMrp.clear();
        StockistSelectedproductMrp = (HashMap<String,List<String>>) HashUtils.getselectedMRP().get("StockistSelectedproductMrp");
    }

    /**
     * Returns null for every position; row data is read from the parallel lists instead.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Row count follows the name list only, so the other position-indexed lists need at least as
     * many entries.
     */
    @Override
    public int getCount() {
        return alStockistName.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // Preferences and the progress dialog are recreated on every bind, and the click handler
        // uses whichever were made last.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();


        progress = new ProgressDialog(ctx);

        try {

            // Inflates the layout and caches the two text views only for new rows. Recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) ctx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listview_stockist_search_chemist_adapter, parent, false);
                convertView.setTag(holder);
                holder.tvStockistName = (TextView) convertView
                        .findViewById(R.id.tvStockistName);
                holder.tvStockistQty = (TextView) convertView
                        .findViewById(R.id.tvStockistQty);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = alStockistName.get(position);

            holder.tvStockistName.setTextSize(12);
            holder.tvStockistName.setTextColor(Color.parseColor("#44494c"));

            holder.tvStockistQty.setTextSize(12);
            holder.tvStockistQty.setTextColor(Color.parseColor("#44494c"));
            holder.tvStockistName.setText(name);
            String Qty = alStockistQty.get(position);
            holder.tvStockistQty.setText(Qty);

        // Red rows mark stockists flagged as unavailable, green rows the rest
        if(stockistFlagtodetectavail.get(this.stokistId.get(position)).contains("RED")){
            convertView.setBackgroundColor(Color.parseColor("#FF0000"));
            holder.tvStockistName.setTextColor(Color.parseColor("#ffffff"));
            holder.tvStockistQty.setTextColor(Color.parseColor("#ffffff"));
            isred = true;
        }else{
            convertView.setBackgroundColor(Color.parseColor("#008000"));
            holder.tvStockistName.setTextColor(Color.parseColor("#ffffff"));
            holder.tvStockistQty.setTextColor(Color.parseColor("#ffffff"));
            isred =false;
        }


        // Replaces the list's click listener on every bind, so only the most recent one is active.
        // Its position argument is the tapped row, not the row being bound.
        getstafforderActivity.lvSearchStockists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                    // commit writes the flag synchronously, before the dialog appears.
                    edit.putBoolean("isStaffsearchcalled" ,true);
                    edit.commit();
                    // Kept in a final local because a later getView may replace progress before
                    // the timer fires. This way the task dismisses the same dialog it showed.
                    final ProgressDialog shownProgress = progress;
                    try {

                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setIndeterminate(true);
                        progress.setCanceledOnTouchOutside(false);
                        progress.show();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    vi = view;
                    vi.setBackgroundColor(Color.parseColor("#ececec"));

                    // Recomputes the flag for the tapped row, since the field may still hold the
                    // state of the last row bound.
                    if(stockistFlagtodetectavail.get(stokistId.get(position)).contains("RED")){
                        isred = true;
                    }else {
                        isred = false;
                    }
                    final boolean tappedRed = isred;
                    selecteItem = alStockistName.get(position);
                    selectedStokistId = stokistId.get(position);
                    // Each of these lookups yields null when its map has no entry for the id.
                    selectedskuid = stockistSelectedproduct.get(selectedStokistId);
                    selectedName = stockistSelectedproductName.get(selectedStokistId);
                    selectedProductMrp = StockistSelectedproductMrp.get(selectedStokistId);
                    // Appended on every tap, so tapping the same stockist twice leaves two entries
                    // until the next constructor call.
                    selected_stockist.add(selecteItem);
                    selected_stockist_ID.add(selectedStokistId);
                    Status = chemistSearchstockistcontactstatus.get(position);

                    // The list holds at least the entry just added, so the timer is scheduled on
                    // every tap.
                    if (!selected_stockist.isEmpty()) {
                        final Timer timer1 = new Timer();
                        timer1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's background thread, and cancelling ends that
                                // thread after this single run. The UI work is posted to the
                                // Activity behind the tapped row, which requires that view's
                                // context to be an Activity.
                                timer1.cancel();
                                ((Activity) vi.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (shownProgress.isShowing()) {
                                            shownProgress.dismiss();
                                        }

                                        // Opens the cart screen only when at least one quantity
                                        // was chosen in the other adapter. It passes along whether
                                        // the tapped row was flagged red.
                                        if (!GetstafforderAdapter.spnrselectedQuantItems.isEmpty()) {
                                            Intent mainIntent = new Intent(ctx, AddToCartChemistActivity.class);
                                            mainIntent.putExtra("iscolorRed" ,tappedRed);
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            vi.getContext().startActivity(mainIntent);
                                        } else {
                                            Toast.makeText(ctx, "Please select product Quantity", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }
                        }, 1000);
                    }
                }
            });



            notifyDataSetChanged();

            return convertView;


        } catch (Exception e) {
            e.printStackTrace();

        }
        return convertView;

    }

    /**
     * Holds the two text views of a row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvStockistName;
        TextView tvStockistQty;
    }




}
