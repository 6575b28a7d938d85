/*
 * Lists stockists for a transfer and turns a tap on one into a hand-off to the cart screen. Each
 * row is red or green depending on whether that stockist's availability flags contain "RED".
 * Per-stockist data comes in two forms: lists indexed by row position, and maps keyed by stockist
 * id. A tap copies the chosen stockist's entries into public static fields, shows a spinner for
 * one second, then opens AddToCartChemistActivity. Because those fields are static they outlive
 * the adapter, so the constructor empties several of them before new data is bound.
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
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.transferorder;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class transfersearchstockistadapter extends BaseAdapter {
    Context ctx;
    ViewHolder holder;
    /**
     * Row lists: getView and the click handler read stokistId, transfer_UnitsAvailable and
     * tranfercontactstatus at the same position as stockiest_name, so each needs at least as many
     * entries as there are names.
     */
    ArrayList<String> stockiest_name;
    ArrayList<String> unitsAvailable;
    ArrayList<String> stokistId;
    ArrayList<String> transferflagtodetect;
    /**
     * Keyed by stockist id, the value stokistId holds for a row; the click handler looks each map
     * up with the tapped row's id.
     */
    HashMap<String, List<String>> stockistSelectedproduct = new HashMap<>();
    HashMap<String, List<String>> stockistSelectedproductName = new HashMap<>();
    Boolean isred = false;
    ArrayList<String> tranfercontactstatus;
    HashMap<String, List<String>> stockistSelectedgrouproeid = new HashMap<>();
    /**
     * A tap points these at the lists stored in the maps for the tapped stockist, not at copies.
     * selectedprsandqty is different: it is cleared and refilled with addAll.
     */
    public static List<String> selectedskuid = new ArrayList<String>();
    public static List<String> selectedName = new ArrayList<String>();
    public static List<String> selectedProductMrp = new ArrayList<String>();
    public static ArrayList<String> check_isadapter = new ArrayList<>();
    /**
     * One entry is added per tap, with no check for repeats; only the constructor empties them.
     */
    public static ArrayList<String> selected_stockist = new ArrayList<>();
    public static ArrayList<String> selected_stockist_ID = new ArrayList<>();
    public static ArrayList<String> selectedQuantity = new ArrayList<>();
    public static ArrayList<String> transfer_UnitsAvailable = new ArrayList<>();
    public static String Status = "";
    public static String selectedStokistIdtofetch = "";
    public static String selecteItem = "";
    public static HashMap<String, List<String>> StockistSelectedproductMrp = new HashMap<>();
    public static HashMap<String, List<String>> stockistFlagtodetectavail = new HashMap<>();
    public static List<String> selectedprsandqty = new ArrayList<>();
    ActionBar actionBar;
    public static View vi;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * A new dialog is made on every getView call, so a tap uses the one made by the latest render.
     */
    public static ProgressDialog progress;

    public transfersearchstockistadapter(Context context, ArrayList<String> stockiest_n,
                                         ArrayList<String> unitsAvailable, ArrayList<String> stockiest_i,
                                         HashMap<String, List<String>> stockistSelectedproduct,
                                         HashMap<String, List<String>> stockistSelectedproductName,
                                         ArrayList<String> transfer_stockiestselectedQuantity,
                                         HashMap<String, List<String>> transfer_groupRowID,
                                         ArrayList<String> transfer_UnitsAvailable,
                                         ArrayList<String> tranfercontactstatus,
                                         HashMap<String, List<String>> Flagtodetectavailability) {
        this.ctx = context;
        this.stockiest_name = stockiest_n;
        this.unitsAvailable = unitsAvailable;
        this.stokistId = stockiest_i;
        // The old contents are emptied before the new data is bound. selectedQuantity is cleared
        // here, then the static field itself is pointed at the caller's list below.
        selected_stockist.clear();
        selected_stockist_ID.clear();
        selectedQuantity.clear();
        this.stockistSelectedproduct = stockistSelectedproduct;
        this.stockistSelectedproductName = stockistSelectedproductName;
        // Assigning through this sets the static field, so the caller's list becomes the shared
        // selectedQuantity. The same holds for transfer_UnitsAvailable and
        // stockistFlagtodetectavail.
        this.selectedQuantity = transfer_stockiestselectedQuantity;
        this.stockistSelectedgrouproeid = transfer_groupRowID;
        this.transfer_UnitsAvailable = transfer_UnitsAvailable;
        this.tranfercontactstatus = tranfercontactstatus;
        this.stockistFlagtodetectavail = Flagtodetectavailability;
        selectedprsandqty.clear();
        // This empties the previous map object; the next line then replaces the field with the map
        // HashUtils returns under "transfer_StockistSelectedproductMrp".
        StockistSelectedproductMrp.clear();
        StockistSelectedproductMrp = (HashMap<String, List<String>>) HashUtils.getselectedMRPfortransfer().get("transfer_StockistSelectedproductMrp");
    }

    @Override
    public int getCount() {
        // The row count comes from the names list alone.
        return stockiest_name.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Runs for every row drawn, so the "is_transfer_called" flag is written and committed
        // synchronously each time.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        edit.putBoolean("is_transfer_called", true);
        edit.commit();
        progress = new ProgressDialog(ctx);
        try {
            // A recycled row carries its ViewHolder in its tag, so the two TextViews are looked up
            // only when a row is first inflated.
            if (convertView == null) {

                LayoutInflater vi = (LayoutInflater) ctx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                convertView = vi.inflate(R.layout.transferorderchilditem, parent, false);
                convertView.setTag(holder);
                holder.tvStockistName = (TextView) convertView
                        .findViewById(R.id.tvStockistName);
                holder.tvStockistQty = (TextView) convertView
                        .findViewById(R.id.tvquantity);
            } else {
                holder = (ViewHolder) convertView.getTag();
                convertView.setTag(holder);
            }
            // If any flag for this stockist's id equals "RED", the row is red; otherwise it is
            // green. If the id has no entry in the map, this line throws. The catch at the end
            // prints the error and returns the row without this position's text.
            if (stockistFlagtodetectavail.get(stokistId.get(position)).contains("RED")) {
                convertView.setBackgroundColor(Color.parseColor("#FF0000"));
                holder.tvStockistName.setTextColor(Color.parseColor("#ffffff"));
                holder.tvStockistQty.setTextColor(Color.parseColor("#ffffff"));
                // isred is one field for the whole adapter, so it ends up holding the state of
                // the last row rendered. The click handler sets it again for the clicked row.
                isred = true;
            } else {
                convertView.setBackgroundColor(Color.parseColor("#008000"));
                holder.tvStockistName.setTextColor(Color.parseColor("#ffffff"));
                holder.tvStockistQty.setTextColor(Color.parseColor("#ffffff"));
                isred = false;
            }
            // These colors replace the white text set above for every row. The red or green
            // background is set on every render.
            holder.tvStockistName.setTextSize(12);
            holder.tvStockistName.setTextColor(Color.parseColor("#44494c"));
            holder.tvStockistQty.setTextSize(12);
            holder.tvStockistQty.setTextColor(Color.parseColor("#44494c"));
            // Units are read from transfer_UnitsAvailable, not from unitsAvailable.
            holder.tvStockistName.setText(stockiest_name.get(position));
            holder.tvStockistQty.setText(transfer_UnitsAvailable.get(position));

            // The listener is set on the activity's list at every render, so each call replaces
            // the previous one. All of them read this adapter's fields, so whichever is left
            // behaves the same.
            transferorder.lvSearchStockists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int last_position, long l) {
                    // vi is static and later supplies the Activity for runOnUiThread, so the
                    // tapped row's context has to be an Activity.
                    vi = view;
                    vi.setBackgroundColor(Color.parseColor("#ececec"));
                    selectedprsandqty.clear();

                    if (stockistFlagtodetectavail.get(stokistId.get(last_position)).contains("RED")) {
                        isred = true;
                    } else {
                        isred = false;
                    }

                    selecteItem = stockiest_name.get(last_position);
                    String stockistPositionID = stokistId.get(last_position);
                    selectedStokistIdtofetch = stokistId.get(last_position);
                    // Every lookup uses the tapped row's id. For example, tapping row 2 with
                    // stokistId [A, B, C] reads each map under C.
                    selectedskuid = stockistSelectedproduct.get(stockistPositionID);
                    selectedName = stockistSelectedproductName.get(stockistPositionID);
                    selectedProductMrp = StockistSelectedproductMrp.get(stockistPositionID);
                    // The try in getView covers only setting this listener, not running it. A
                    // stockist id with no entry in the group-row map therefore fails here without
                    // being caught.
                    selectedprsandqty.addAll(stockistSelectedgrouproeid.get(stockistPositionID));
                    selected_stockist.add(selecteItem);
                    selected_stockist_ID.add(stockistPositionID);
                    Status = tranfercontactstatus.get(last_position);

                    if (!selected_stockist.isEmpty()) {
                        // The dialog and the red flag are copied into finals now. A render during
                        // the one-second wait may replace progress or change isred, but it won't
                        // change what this tap dismisses or sends.
                        final ProgressDialog shownProgress = progress;
                        final boolean tappedRed = isred;
                        try {
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                        } catch (Exception as) {
                            as.printStackTrace();
                        }
                        // A one-shot Timer whose task first cancels its own timer thread. The task
                        // then posts to the UI thread, because the dialog and Toast must be
                        // handled there rather than on the timer's background thread.
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                ((Activity) vi.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shownProgress.isShowing()) {
                                            shownProgress.dismiss();
                                        }
                                        // An empty name list means the stockist has nothing to
                                        // send, so a message is shown instead of opening the cart.
                                        if (!selectedName.isEmpty()) {
                                            Intent i = new Intent(ctx, AddToCartChemistActivity.class);
                                            i.putExtra("iscolorRed", tappedRed);
                                            ctx.startActivity(i);
                                        } else {
                                            Toast.makeText(ctx, "Please select product Quantity", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        };
                        timer.schedule(task, 1000);
                    }
                }
            });
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvStockistName, tvStockistQty;
        CheckBox tvcheckbx;
    }
}
