/*
 * Lists stockists for a product search and, when a row is tapped, records that stockist in static
 * fields and the zomed_pref preferences before opening AddToCartChemistActivity. The constructor
 * stores the list twice: lst_srchstockist is what the rows show, and the static allalStockistName
 * is the source ItemFilter searches by employee name. LongOperation posts form fields to a URL,
 * reads a JSON status and reports the outcome with a dialog or toast on the UI thread. Many
 * selection fields are static, so they are shared by every instance and persist between screens.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import in.fenterio.chemist.AddToCartChemistActivity;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.Model.SearchStockist;
import in.fenterio.chemist.R;
import in.fenterio.chemist.stockistlistActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchChemistStockistAdapter extends BaseAdapter implements Filterable {

    Context ctx;
    /**
     * Overwritten with the tapped row's name and connection status on each click.
     */
    public static String Status = "", selecteItem;
    List<SearchStockist.SearchStockByProd> lst_srchstockist;
    List<SearchStockist.SearchStockByProd> tempItems;
    List<SearchStockist.SelectedSchemeupdate> schemeupdate;
    public static boolean itemChecked[];
    List<SearchStockist.SearchStockByProd> alStockistName;
    HashMap<String, List<String>> stockistSelectedproductNames;
    List<String> value;
    public static ArrayList<String> productcheckedValue = new ArrayList<String>();
    public static ArrayList<String> ItemSelectedValue = new ArrayList<String>();
    public static String selectedorg_id = "", selectedStokistIdtofetch = "";
    public static ArrayList<String> chemistSearchstockistimei;
    public static ArrayList<String> chemistSearchstockistcontactstatus;
    public static ArrayList<ArrayList<String>> biDemArrList = new ArrayList<ArrayList<String>>();
    ViewHolder holder;
    SharedPreferences pref;
    String sendfrom;
    static SharedPreferences.Editor edit;
    static String success;
    String employee_id_from, employee_id_to, mobileno;
    String serverURL = "", name = "";
    String Acceptname, imeitosend = "", altmobileno = "";
    String flag = "", accept = "", StrAddress = "", sign_in_check = "";
    public static ArrayList<String> alStockistProduct, alStockistQty;
    HashMap<String, List<String>> stockistSelectedproduct = new HashMap<String, List<String>>();
    HashMap<String, List<String>> stockistSelectedgrouproeid = new HashMap<String, List<String>>();
    String Coupanoffer = "";
    public static HashMap<String, List<String>> stockistFlagtodetectavail = new HashMap<String, List<String>>();
    public static ArrayList<String> map_filter = new ArrayList<>();
    public static ArrayList<String> filter_keys = new ArrayList<>();
    public static ArrayList<String> check_isadapter = new ArrayList<>();
    public static ArrayList<String> selected_stockist = new ArrayList<>();
    public static ArrayList<String> stokistId = new ArrayList<>();
    public static ArrayList<String> selected_stockist_ID = new ArrayList<>();
    public static ArrayList<String> stokistorgid = new ArrayList<>();
    public static List<String> selectedskuid = new ArrayList<>();
    public static List<String> selectedNames = new ArrayList<>();
    public static List<String> selectedProductMrp = new ArrayList<>();
    public static List<String> selectedprsandqty = new ArrayList<>();
    public static HashMap<String, List<String>> StockistSelectedproductMrp = new HashMap<String, List<String>>();
    public static String selectedStokistname = "";
    String checked_value = "";
    public static View vi;
    Boolean isred = false;
    /**
     * Because this field is static, constructing another adapter replaces the filter source for
     * every instance.
     */
    public static List<SearchStockist.SearchStockByProd> allalStockistName;
    private ItemFilter mFilter = new ItemFilter();
    String responsestr, potentialrewardpoint = "";
    public static ProgressDialog progress;
    AlertDialog.Builder alertDialogBuilder;

    public SearchChemistStockistAdapter(Context ctx, List<SearchStockist.SearchStockByProd> alStockistName,
                                        String Coupanoffer, List<SearchStockist.SelectedSchemeupdate> schemeupdate1, String potentialrewardpoint) {
        this.ctx = ctx;
        // Both fields start as the same list object until a filter result replaces
        // lst_srchstockist.
        this.lst_srchstockist = alStockistName;
        this.allalStockistName = alStockistName;
        this.Coupanoffer = Coupanoffer;
        this.potentialrewardpoint = potentialrewardpoint;
        this.schemeupdate = schemeupdate1;

    }

    /**
     * The count follows the currently displayed list, which ItemFilter swaps.
     */
    public int getCount() {
        return lst_srchstockist.size();
    }

    public Object getItem(int position) {
        // No row object is returned here, so row data is read from lst_srchstockist in getView and
        // the click handler.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int count, View vi, ViewGroup parent) {

        // Every bind writes is_transfer_called = false and commits it synchronously.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        stockistSelectedproductNames = new HashMap<String, List<String>>();
        edit.putBoolean("is_transfer_called", false);
        edit.commit();
        // A new ProgressDialog and AlertDialog.Builder are created on each bind and stored in
        // shared fields. The click handler and LongOperation therefore use whichever ones the most
        // recent getView created.
        progress = new ProgressDialog(ctx);
        alertDialogBuilder = new AlertDialog.Builder(ctx);
        serverURL = Constants.urlAll + "sendpush.php";
        flag = "1";
        accept = "1";
        sign_in_check = pref.getString("sign_in_check", "");
        // A stored sign_in_check of "1" takes the name from Nmetsnd; any other value, including a
        // missing key, takes it from registerName.
        if (sign_in_check.equals("1")) {
            Acceptname = pref.getString("Nmetsnd", "");
        } else {
            Acceptname = pref.getString("registerName", "");
        }
        try {
            if (vi == null) {
                LayoutInflater inflater = (LayoutInflater) ctx
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                // Passing the parent with false gives the row the parent's layout params without
                // attaching it; the list view attaches it.
                vi = inflater.inflate(R.layout.listview_stockist_search_chemist_adapter, parent, false);

                vi.setTag(holder);

                holder.tvStockistName = (TextView) vi.findViewById(R.id.tvStockistName);
                holder.tvAvailability = vi.findViewById(R.id.tvAvailability);
            } else {
                holder = (ViewHolder) vi.getTag();
                vi.setTag(holder);

            }

            holder.tvStockistName.setTextSize(18);
            holder.tvStockistName.setTextColor(Color.parseColor("#44494c"));
            holder.tvStockistName.setText(lst_srchstockist.get(count).getEMPLOYEE_NAME());
            // This sets a tag on the activity's static list view, and each bind overwrites it, so
            // it holds the last rendered position rather than a tapped one.
            stockistlistActivity.lvSearchStockists.setTag(count);
            holder.tvAvailability.setBackgroundColor(Color.parseColor("#008000"));
            isred = false;
            // The listener is replaced on every bind and captures count, which is this row's index
            // in the displayed list.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit.putBoolean("issearchchemistlistcalled", true);
                    edit.commit();
                    // Leftover product names and price/quantity entries from a previous stockist
                    // are cleared before the new selection.
                    selectedNames.clear();
                    selectedprsandqty.clear();
                    SearchChemistStockistAdapter.vi = v;
                    isred = false;
                    try {
                        // Any failure while reading the row is printed and skipped, and the click
                        // still proceeds to the check below.
                        selecteItem = lst_srchstockist.get(count).getEMPLOYEE_NAME();
                        Status = lst_srchstockist.get(count).getCON_STATUS();
                        selectedStokistIdtofetch = lst_srchstockist.get(count).getEMPLOYEE_ID();
                        selectedorg_id = lst_srchstockist.get(count).getORG_ID();
                        selectedStokistname = lst_srchstockist.get(count).getEMPLOYEE_NAME();
                        // These preference keys carry the chosen stockist's id, organisation and
                        // connection status to other screens.
                        edit.putString("stkid", selectedStokistIdtofetch);
                        edit.putString("stkorgid", selectedorg_id);
                        edit.putString("constatustocheck", Status);
                        edit.commit();
                        // These lists are only appended to here, so entries from earlier clicks
                        // also satisfy the isEmpty check below.
                        selected_stockist.add(selecteItem);
                        selected_stockist_ID.add(selectedStokistIdtofetch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!selected_stockist.isEmpty()) {
                        // The dialog shown comes from the static progress field, which is the one
                        // the latest getView created, not necessarily this row's bind.
                        try {
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent in = new Intent(ctx, AddToCartChemistActivity.class);
                        in.putExtra("iscolorRed", isred);
                        in.putExtra("Emp_id", lst_srchstockist.get(count).getEMPLOYEE_ID());
                        in.putExtra("coupan_offer_key", Coupanoffer);
                        in.putExtra("potentialrewardpoint", potentialrewardpoint);
                        // These casts succeed only if the runtime list classes implement
                        // Serializable, as ArrayList does. The stockist extra carries the
                        // currently filtered list, not the full one.
                        in.putExtra("lst_schemeupdate", (Serializable) schemeupdate);
                        in.putExtra("lst_availableprdwithstk", (Serializable) lst_srchstockist);
                        // The activity is started from the tapped view's context, stored in the
                        // static vi field just above.
                        SearchChemistStockistAdapter.vi.getContext().startActivity(in);
                    }
                }
            });

        } catch (Exception e) {
            // Errors during binding are printed and the view is still returned, possibly without
            // text set.
            e.printStackTrace();
        }
        return vi;

    }

    public Filter getFilter() {
        return mFilter;

    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The match is a case-insensitive substring test on employee names across the full
            // list, so clearing the search restores every stockist. A null constraint throws
            // NullPointerException at toString.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final int count = allalStockistName.size();
            tempItems = new ArrayList<SearchStockist.SearchStockByProd>();
            for (int i = 0; i < count; i++) {
                if (allalStockistName.get(i).getEMPLOYEE_NAME().toLowerCase().contains(filterString)) {
                    tempItems.add(allalStockistName.get(i));
                }
            }
            results.values = tempItems;
            results.count = tempItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            alStockistName = new ArrayList<SearchStockist.SearchStockByProd>();
            alStockistName = ((ArrayList<SearchStockist.SearchStockByProd>) results.values);
            // A null result value falls back to the full list, so the displayed list is never left
            // null.
            if (alStockistName == null) {
                lst_srchstockist = allalStockistName;
            } else {
                lst_srchstockist = alStockistName;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Expects six arguments in this order: URL, sendtoimei, fromtoimei, message, flag and accept.
     * Every entry must be non-null, because each is compared with an empty string before use.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {

        private String Error = null;
        int sizeData = 0;
        String data = "";

        @Override
        protected void onPreExecute() {
        }

        protected String doInBackground(String... urls) {
            BufferedReader reader = null;
            URLConnection conn = null;
            OutputStreamWriter wr = null;
            String Content = "";
            try {
                // Send data
                URL url = new URL(urls[0]);
                // Empty arguments are left out of the body, and each included field is prefixed
                // with "&". For example, arguments ("u","a","b","","1","1") give
                // "&sendtoimei=a&fromtoimei=b&flag=1&accept=1".
                if (!urls[1].equals("")) {
                    data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" + URLEncoder.encode(urls[1].toString(), "UTF-8");
                }
                if (!urls[2].equals("")) {
                    data += "&" + URLEncoder.encode("fromtoimei", "UTF-8") + "=" + URLEncoder.encode(urls[2].toString(), "UTF-8");
                }
                if (!urls[3].equals("")) {
                    data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(urls[3].toString(), "UTF-8");
                }
                if (!urls[4].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(urls[4].toString(), "UTF-8");
                }
                if (!urls[5].equals("")) {
                    data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" + URLEncoder.encode(urls[5].toString(), "UTF-8");
                }
                // Send POST data request
                conn = url.openConnection();
                // Enabling output makes an HTTP connection send the body as a POST.
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                Content = sb.toString();
                // The response must be a JSON object with a "status" string; anything else throws,
                // which the catch records in Error.
                JSONObject json = new JSONObject(Content);
                success = json.getString("status");
                // UI work is posted with runOnUiThread because doInBackground runs off the UI
                // thread, which also requires ctx to be an Activity.
                if (success.equalsIgnoreCase("success")) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // The builder is the one created by the latest getView call.
                            alertDialogBuilder.setMessage("You can order this stokiest after your friend request accepted by him")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    });
                } else {
                    ((Activity) ctx).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(ctx, "Friend Request Not sent", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            } catch (Exception ex) {
                Error = ex.getMessage();
            } finally {
                try {
                    // The reader is still null when the request fails before a response is read,
                    // and the empty catch absorbs the resulting exception.
                    reader.close();
                } catch (Exception ex) {
                }
                try {
                    if (wr != null) {
                        wr.close();
                    }
                } catch (Exception ex) {
                }
                // disconnect is called only when the connection is an HttpURLConnection.
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
            // Content is still "" when the request failed before the response was read.
            return Content;
        }

        @Override
        protected void onPostExecute(String Result) {
            // This runs on the UI thread and toasts only when doInBackground caught an exception.
            if (Error != null) {
                Toast.makeText(ctx, "Friend Request Not sent", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Row views are cached here so recycled rows skip findViewById; tvAvailability is a plain View
     * because only its background colour is set.
     */
    static class ViewHolder {
        View tvAvailability;
        TextView tvStockistName, tvStockistQty;
    }
}
