/*
 * Shows a delivery invoice for one order and submits it as delivered. onCreate fills the recipient
 * and sender fields from the map returned by HashUtils. It takes the order id and date from static
 * fields of other adapters, then lists the ordered products through an invoiceadapter built from
 * selectedproductadapter's static lists. Tapping submit packs any edited entries into one string,
 * shows a spinner and passes the order fields to Sendrequest. A receiver registered for
 * ACTION_ORDER_DELIVERED then closes the spinner, notifies the delivery list, finishes this and
 * the selected-order screen, and empties the shared selection lists.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.Delboyexpandadapter;
import in.fenterio.chemist.Adapters.invoiceadapter;
import in.fenterio.chemist.Deliveryperson.Addbatchnumberactivtiy;
import in.fenterio.chemist.Deliveryperson.SelectedorderActivity;
import in.fenterio.chemist.Deliveryperson.selectedproductadapter;
import in.fenterio.chemist.utils.HashUtils;

import java.util.HashMap;
import java.util.List;

public class Invoice extends AppCompatActivity {
    ListView lvinvoice;
    int isflag;
    String[] splittrominf, splittoinf;
    String emailidto = "", emailidfrom = "", addressto = "", Addressfrom = "";
    String value = "", valuetosnd = "", isedited = "";
    /**
     * Static so the receiver reaches the same dialog; onCreate creates it, submit shows it and the
     * delivery receiver dismisses it.
     */
    public static ProgressDialog progress;
    /**
     * Holds the last submitted payload as JSON-shaped text, rebuilt on every submit; being public
     * static, it outlives this activity.
     */
    public static String Json = "";
    SharedPreferences pref;
    /**
     * Both maps are replaced with empty ones each time onCreate runs.
     */
    public static HashMap<String, List<String>> product_name;
    public static HashMap<String, List<String>> product_price;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    invoiceadapter adapter;
    private RecyclerView.Adapter mAdapter;
    public static TextView chmname, chadress, chmailid, chmnamefrom, chadressfrom, chmailidfrom, ordidvalue, datevalue, Amntvalue, txtMobilenoto, txtMobilenofrom, tvsubmit;
    String Namefrom, Nameto;
    Context ctx;
    /**
     * Action the receiver listens for; the registration also requires the default category on the
     * incoming intent.
     */
    public static final String ACTION_ORDER_DELIVERED = "in.globalspace.order.delivered";
    static SharedPreferences.Editor edit;

    /**
     * Acts only when the extra isorderdelivered equals orderdelivered; any other value leaves the
     * spinner showing and the screen open.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String response = intent.getStringExtra("isorderdelivered");
            if (response.equals("orderdelivered")) {
                progress.dismiss();

                // Tells the delivery list, through the action
                // in.globalspace.android.delboyadapter, that all orders are submitted, before any
                // screen closes.
                Intent i = new Intent();
                i.setAction("in.globalspace.android.delboyadapter");
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.putExtra("isgotaddress", "isallordsubmited");
                ctx.sendBroadcast(i);

                // Closes the selected-order screen through its static reference, then empties the
                // shared selection lists so the next order starts with nothing checked.
                SelectedorderActivity.act.finish();
                SelectedorderActivity.act.finish();
                selectedproductadapter.Checked_ordered_sku_id.clear();
                selectedproductadapter.Checked_ordered_product_name.clear();
                selectedproductadapter.ordered_product_nam.clear();
                selectedproductadapter.Checked_ordered_price.clear();
                selectedproductadapter.Checked_ordered_totalprice.clear();
                selectedproductadapter.Checked_ordered_qty.clear();
                finish();
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar color can only be set from Lollipop on; older devices keep the theme's
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }

        setContentView(R.layout.invoiceactivity);
        ctx = Invoice.this;

        // zomed_pref supplies the signed-in user id and the preffalg value read on submit.
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();

        mRecyclerView = findViewById(R.id.lvinvoice);
        product_name = new HashMap<>();
        product_price = new HashMap<>();
        chmname = findViewById(R.id.chmname);
        chadress = findViewById(R.id.chadress);
        chmailid = findViewById(R.id.chmailid);
        txtMobilenoto = findViewById(R.id.Mobilenoto);
        txtMobilenofrom = findViewById(R.id.Mobilenofrom);
        chmnamefrom = findViewById(R.id.chmnamefrom);
        chadressfrom = findViewById(R.id.chadressfrom);
        chmailidfrom = findViewById(R.id.chmailidfrom);
        ordidvalue = findViewById(R.id.ordidvalue);
        datevalue = findViewById(R.id.datevalue);
        Amntvalue = findViewById(R.id.Amntvalue);
        tvsubmit = findViewById(R.id.tvsubmit);

        // One dialog for the activity's life; each submit sets its message and style again before
        // showing it.
        progress = new ProgressDialog(ctx);
        // String to
        str_to_shop_name = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_to_shop_name");
        // Each value is cast to String, so the map must hold strings under these keys; a missing
        // key gives null here.
        str_to_name = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_to_name");
        str_to_mobile = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_to_mobile");
        str_to_email = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_to_email");
        str_to_address = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_to_address");
        // String from
        str_from_shop_name = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_from_shop_name");
        str_from_name = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_from_name");
        str_from_mobile = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_from_mobile");
        str_from_email = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_from_email");
        str_from_address = (String) HashUtils.getScreenStockist_Deliverypersproducts().get("str_from_address");

        chadress.setText(str_to_address);
        chmname.setText(str_to_name);
        txtMobilenoto.setText(str_to_mobile);

        txtMobilenofrom.setText(str_from_mobile);

        datevalue.setText(selectedproductadapter.dATE);

        chmailid.setText(str_to_email);

        // The order id comes from a static field of Delboyexpandadapter, so it reflects whichever
        // order was chosen there last.
        ordidvalue.setText(Delboyexpandadapter.ord_id_todisplay);

        datevalue.setText(selectedproductadapter.dATE);

        chadressfrom.setText(str_from_address);

        chmnamefrom.setText(str_from_name);

        chmailidfrom.setText(str_from_email);

        // Fixed size tells the list that item changes don't resize it, and with nested scrolling
        // off the list scrolls with its parent.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter receives selectedproductadapter's static lists directly, so they must be
        // filled before this screen opens.
        adapter = new invoiceadapter(selectedproductadapter.Deliveryperson_Ordered_sku_id, selectedproductadapter.Deliveryperson_Ordered_ordl, selectedproductadapter.Deliveryperson_ordered_product_name, selectedproductadapter.Deliveryperson_ordered_product_price, selectedproductadapter.Deliveryperson_ordered_product_total_price, selectedproductadapter.hash_checked_ord_qty, selectedproductadapter.deliveryperson_Tax_value, ctx, selectedproductadapter.discountlist, selectedproductadapter.unit_item_price, selectedproductadapter.invoice_total_price);
        mRecyclerView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter(ACTION_ORDER_DELIVERED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Not exported, so only this app's own broadcasts reach it; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        tvsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With edits, each index i adds "flag,batch,sku,qty$" from four lists, each of
                // which must hold at least as many entries as Edited_ordered_sku_id.
                if (!selectedproductadapter.Edited_ordered_sku_id.isEmpty()) {
                    isedited = "Yes";
                    value = "";
                    for (int i = 0; i < selectedproductadapter.Edited_ordered_sku_id.size(); i++) {
                        value += String.valueOf(Addbatchnumberactivtiy.flagarray.get(i)) + "," + selectedproductadapter.adedd_batch_num.get(i)
                                + "," + selectedproductadapter.Edited_ordered_sku_id.get(i) +
                                "," + selectedproductadapter.Edited_qty.get(i) + "$";
                    }
                    // Drops the trailing $: two entries build "f1,b1,s1,q1$f2,b2,s2,q2$" and send
                    // "f1,b1,s1,q1$f2,b2,s2,q2".
                    valuetosnd = value.substring(0, value.length() - 1);
                } else {
                    // Without edits the request carries edit No and an empty values string.
                    isedited = "No";
                    valuetosnd = "";
                }
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);

                progress.show();
                // A missing preffalg reads as -1 and, like any value other than 1 or 2, becomes 3.
                isflag = pref.getInt("preffalg", -1);
                if (isflag == 1 || isflag == 2) {

                } else isflag = 3;
                // Json holds the same order fields as the request below in one text, with flag
                // fixed at 1.
                Json = "{\"ordl\":\"" + invoiceadapter.Checked_ordered_ordl + "\",\"flag\":\"1\",\"edit\":\"" + isedited + "\",\"order_id\":\"" + selectedproductadapter.Ord_Id +
                        "\",\"values\":\"" + valuetosnd + "\"" + "}";
                // Fields follow the context and the tag orderdelivered as alternating names and
                // values; emp_id is empty when user_id_signin was never stored.
                new Sendrequest(ctx, "orderdelivered", "end_point", "setDelivererInvoice", "emp_id", pref.getString("user_id_signin", ""),
                        "ordl", String.valueOf(invoiceadapter.Checked_ordered_ordl), "flag", "1", "edit", isedited,
                        "order_id", selectedproductadapter.Ord_Id, "values", valuetosnd);
                // The edit lists are cleared as soon as the request is built, so a second tap
                // sends edit No unless new edits are made.
                Addbatchnumberactivtiy.flagarray.clear();
                selectedproductadapter.Edited_ordered_sku_id.clear();
                selectedproductadapter.Edited_qty.clear();
                selectedproductadapter.adedd_batch_num.clear();

            }
        });

    }

    /**
     * Measures each row in turn and sets the list height to their sum plus the list's current
     * height once per row; with no adapter nothing changes. For three rows of 50 px in a 200 px
     * list, the height becomes 150 + 3 * 200 = 750.
     */
    public static void setListViewHeightBasedOnChildren(RecyclerView recyclerView) {
        RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            // Expects the adapter to also implement Adapter, whose getView supplies each row and
            // is handed the previous row view to reuse.
            view = ((Adapter) listAdapter).getView(i, view, recyclerView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = totalHeight + (recyclerView.getHeight() * (listAdapter.getItemCount()));
        recyclerView.setLayoutParams(params);
        recyclerView.requestLayout();
    }

    /**
     * Set in onCreate from the shared map and public static, so they stay readable after the
     * screen closes.
     */
    public static String str_to_shop_name;
    public static String str_to_name;
    public static String str_to_mobile;
    public static String str_to_email;
    public static String str_to_address;

    public static String str_from_shop_name;
    public static String str_from_name;
    public static String str_from_mobile;
    public static String str_from_email;
    public static String str_from_address;

    public static String str_tax_value;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver stays active for the whole life
        // of the activity.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }
}
