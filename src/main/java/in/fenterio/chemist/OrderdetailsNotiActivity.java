/*
 * Shows one delivered order and lets the user confirm or cancel the amount waiting for
 * confirmation. onCreate loads the order's lines and totals from the map returned by
 * HashUtils.getScreenStockistgetdeliveryOrderData() into static fields. It then fills the totals,
 * paid, waiting and outstanding views and attaches the static adapter to the list. Either button
 * shows the shared progress dialog, sets flag and calls sendConfirmation. The reply arrives as a
 * broadcast on ACTION_ORDER_DETAILS_NOTIF, and the receiver closes the screen, broadcasts which
 * path it took and dismisses the dialog; it is registered in onCreate and unregistered in
 * onDestroy.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.delivered_order_adapter;
import in.fenterio.chemist.Adapters.paymentNotificationadapter;
import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;

/**
 * Every static field is shared by all instances and outlives the screen; onCreate overwrites them
 * each time it runs, so a second instance replaces what a first one loaded.
 */
public class OrderdetailsNotiActivity extends AppCompatActivity {
    /**
     * Created in onCreate; both click handlers show it and the broadcast receiver dismisses it
     * once the reply arrives.
     */
    public static ProgressDialog progress;
    /**
     * Read here only by onCreate, which attaches it to the order lines list.
     */
    public static delivered_order_adapter adapter;
    SharedPreferences pref;
    /**
     * Set to GROSS_AMOUNT in onCreate, where it must parse as a number because the outstanding
     * balance is computed from it.
     */
    public static String Totalvaluetosendwithtax = "";
    public static String totalvaluestr, totalprice, SALES_INVOICE_NO, ORDER_DATE, DELIVERY_PERSON_NAME, paymentstatus, GROSS_AMOUNT, Delpersonnametoshow;
    /**
     * These empty lists are replaced in onCreate by the lists stored under matching keys in the
     * order data map, so the fields point at the list objects the map returns.
     */
    public static ArrayList<String> delivered_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> delivered_Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> delivered_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_total_price = new ArrayList<String>();
    public static ArrayList<String> delivered_stk_org_id = new ArrayList<String>();
    public static ArrayList<String> delivered_chm_org_id = new ArrayList<String>();
    public static ArrayList<String> delivered_item_price = new ArrayList<String>();
    public static ArrayList<String> delivered_product_tax_value = new ArrayList<String>();
    public static ArrayList<String> delivered_product_Tax_id = new ArrayList<String>();
    public static ArrayList<String> delivered_product_ordl = new ArrayList<String>();
    public static ArrayList<String> delivered_product_salesInvoiceNum = new ArrayList<String>();
    public static ArrayList<String> delivered_product_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_chemname = new ArrayList<String>();
    public static ArrayList<String> delivered_product_Org_id = new ArrayList<String>();
    public static ArrayList<String> delivered_product_DELIVERY_PERSON_NAME = new ArrayList<String>();
    public static ArrayList<String> discount_list = new ArrayList<String>();
    public static ArrayList<String> ArraySCHEME = new ArrayList<String>();
    public static ArrayList<String> ArraySCHEME_DESCRIPTION = new ArrayList<String>();
    public static ArrayList<String> ArrayAPPROVED_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> ArrayUNIT_PRICE = new ArrayList<String>();
    public static ArrayList<String> Arraytotalperunitprice = new ArrayList<String>();
    /**
     * Editor for the "zomed_pref" file; the receiver uses it to reset the notification flag.
     */
    static SharedPreferences.Editor edit;
    /**
     * Total with tax minus the paid amount, computed once in onCreate.
     */
    public static double duebalancefromserver;
    /**
     * Set in onCreate: ORDtosend and Orderdatetoshow to the last delivered order id,
     * Salesinvoicesendtoserver to SALES_INVOICE_NO, OrgIdTOserver to an entry of the stockist org
     * list.
     */
    public static String OrgIdTOserver, ORDtosend, Orderdatetoshow, Salesinvoicesendtoserver;

    /**
     * Action the receiver filters on; because the receiver is not exported, the reply to
     * sendConfirmation has to be broadcast from inside this app.
     */
    public final static String ACTION_ORDER_DETAILS_NOTIF = "in.globalspace.order_details_notif";
    /**
     * flag becomes "CANCEL" or "CONFIRMED" when a button is tapped and goes out with the request;
     * PAID_WAITING_FOR_CONFIRMATION is both shown and sent as the amount.
     */
    String flag = "", PAID_AMOUNT_FOR_ORDER, paysessin_id = "", ToatalPrice = "", PAID_WAITING_FOR_CONFIRMATION = "";

    TextView order_id, order_date, itemsvalue, VATvalue, totalwithVATvalue, Outstandingvalue, PaidAmnt, PaidAmntvalue, txtcancel;
    TextView PAynow, paidbychm;
    TextView del_name, totalvalue, txtOutstanding, txtpendingfromvalue;
    LinearLayout layoutitemdetails, ltitemscount, ltvat, lttotalprice, ltpricebeforevat, LayoutPaidamnt, Layoutpendingfrom, LayoutOutstanding;
    RecyclerView lvorderprodetails;
    private RecyclerView.LayoutManager mLayoutManager;

    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colour the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws the system bar background
            // and the status bar is not translucent, so both flags are set first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }

        setContentView(R.layout.activity_orderdetails_noti);

        ctx = this;
        // Built on the activity context, so it belongs to this screen's window.
        progress = new ProgressDialog(ctx);

        // Same preferences file later read for the user id, payment status, pay session id and the
        // notification flag.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        IntentFilter mStatusIntentFilter = new IntentFilter(ACTION_ORDER_DETAILS_NOTIF);
        mStatusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action, on every API level.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, mStatusIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        PAynow = (TextView) findViewById(R.id.PAynow);

        order_id = (TextView) findViewById(R.id.lvOrder);
        order_date = (TextView) findViewById(R.id.lvOrderdate);
        itemsvalue = (TextView) findViewById(R.id.itemsvalue);
        VATvalue = (TextView) findViewById(R.id.VATvalue);
        totalwithVATvalue = (TextView) findViewById(R.id.totalwithVATvalue);

        Outstandingvalue = (TextView) findViewById(R.id.Outstandingvalue);
        PaidAmnt = (TextView) findViewById(R.id.PaidAmnt);

        paidbychm = (TextView) findViewById(R.id.paidcnfrAvalue);

        PaidAmntvalue = (TextView) findViewById(R.id.PaidAmntvalue);

        txtcancel = (TextView) findViewById(R.id.txtcancel);

        // Outstandingvalue and txtOutstanding bind the same view id, so text set through either
        // appears in one view.
        txtOutstanding = (TextView) findViewById(R.id.Outstandingvalue);

        LayoutOutstanding = (LinearLayout) findViewById(R.id.LayoutOutstanding);

        layoutitemdetails = (LinearLayout) findViewById(R.id.layoutitemdetails);
        ltvat = (LinearLayout) findViewById(R.id.ltvat);
        lttotalprice = (LinearLayout) findViewById(R.id.lttotalprice);
        ltitemscount = (LinearLayout) findViewById(R.id.ltitemscount);
        LayoutPaidamnt = (LinearLayout) findViewById(R.id.LayoutPaidamnt);

        lvorderprodetails = (RecyclerView) findViewById(R.id.lvorderprodetails);
        mLayoutManager = new LinearLayoutManager(this);
        lvorderprodetails.setLayoutManager(mLayoutManager);
        // Draws a divider under each row; see SimpleDividerItemDecoration below.
        lvorderprodetails.addItemDecoration(new SimpleDividerItemDecoration(OrderdetailsNotiActivity.this));

        // Read once here; onBackPressed reads the preference again instead of this field.
        paymentstatus = pref.getString("is_payment_status", "");

        // Every value below comes from the same map, fetched again for each key; lists are cast to
        // ArrayList<String> and single values to String, so a value of another type under a key
        // throws ClassCastException here.
        delivered_product_Ordered_id = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_ord_id");
        PAID_AMOUNT_FOR_ORDER = (String) HashUtils.getScreenStockistgetdeliveryOrderData().get("PAID_AMOUNT_FOR_ORDER");
        PAID_WAITING_FOR_CONFIRMATION = (String) HashUtils.getScreenStockistgetdeliveryOrderData().get("PAID_WAITING_FOR_CONFIRMATION");
        // delivered_stk_org_id and delivered_product_Org_id both come from the "delivered_org_id"
        // key, so they refer to one list.
        delivered_stk_org_id = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_org_id");
        delivered_product_tax_value = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_Tax_value");
        delivered_product_Tax_id = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_Tax_id");
        delivered_product_ordl = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_Ordl");
        delivered_product_salesInvoiceNum = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_sales_invoice_num");
        delivered_chm_org_id = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_chm_org_id");
        delivered_product_Org_id = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_org_id");
        delivered_Ordered_sku_id = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_sku_id");
        delivered_ordered_product_name = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_product_name");
        delivered_ORDER_PRODUCT_QUANTITY = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_ORDER_PRODUCT_QUANTITY");
        delivered_ordered_product_price = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_product_price");
        delivered_item_price = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_item_price");
        delivered_ordered_product_chemname = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_product_chemist_name");
        delivered_ordered_product_total_price = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_product_total_price");
        delivered_product_DELIVERY_PERSON_NAME = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delivered_product_delivery_person_name");
        discount_list = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("Discountlist");
        SALES_INVOICE_NO = (String) HashUtils.getScreenStockistgetdeliveryOrderData().get("SALES_INVOICE_NO");
        ORDER_DATE = (String) HashUtils.getScreenStockistgetdeliveryOrderData().get("ORDER_DATE");
        DELIVERY_PERSON_NAME = (String) HashUtils.getScreenStockistgetdeliveryOrderData().get("DELIVERY_PERSON_NAME");
        GROSS_AMOUNT = (String) HashUtils.getScreenStockistgetdeliveryOrderData().get("GROSS_AMOUNT");
        ArraySCHEME_DESCRIPTION = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("ArraySCHEME_DESCRIPTION");
        ArrayAPPROVED_QUANTITY = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("ArrayAPPROVED_QUANTITY");
        ArraySCHEME = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("ArraySCHEME");

        // Each pass overwrites both fields, so they end with the last order id: ids ["A12","A13"]
        // leave both as "A13", while an empty list leaves whatever they held before.
        for (int i = 0; i < delivered_product_Ordered_id.size(); i++) {
            ORDtosend = delivered_product_Ordered_id.get(i);
            Orderdatetoshow = delivered_product_Ordered_id.get(i);
        }

        // The invoice number is both shown as the order number and sent with the confirmation.
        Salesinvoicesendtoserver = SALES_INVOICE_NO;
        order_id.setText(SALES_INVOICE_NO);

        try {
            // The text "null" becomes "0"; a real null value throws inside equals and the catch
            // also falls back to "0", so the field is never null after this block.
            if (PAID_WAITING_FOR_CONFIRMATION.equals("null")) {
                PAID_WAITING_FOR_CONFIRMATION = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            PAID_WAITING_FOR_CONFIRMATION = "0";
        }

        paidbychm.setText(PAID_WAITING_FOR_CONFIRMATION);

        // The tax and price lists are indexed by the sku list's size, so they must be at least as
        // long. VATvalue shows the tax of all the items.
        double vatTotal = 0;
        // Example trace: tax values "12.5" and "7.5" show 12.5 and then 20.0. A value that fails
        // to parse is skipped by the catch and the sum carries on; with no skus the view keeps its
        // layout text.
        for (int i = 0; i < delivered_Ordered_sku_id.size(); i++) {
            try {

                double taxvalue = Double.parseDouble(delivered_product_tax_value.get(i));
                vatTotal += taxvalue;
                VATvalue.setText(String.valueOf(vatTotal));
                double amnt = Double.parseDouble(delivered_ordered_product_price.get(i));
                double giventamnt = Double.parseDouble(delivered_ordered_product_price.get(i));

            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

        }

        // Both fields end with the last entry; delivered_stk_org_id is read at the same index, so
        // it must be at least as long as the total price list.
        for (int i = 0; i < delivered_ordered_product_total_price.size(); i++) {
            totalvaluestr = delivered_ordered_product_total_price.get(i);
            OrgIdTOserver = delivered_stk_org_id.get(i);
        }
        // The total with tax is the map's GROSS_AMOUNT, not a sum of the line totals.
        Totalvaluetosendwithtax = GROSS_AMOUNT;
        totalwithVATvalue.setText(Totalvaluetosendwithtax);

        // Item count is the number of sku ids, one per order line.
        itemsvalue.setText(String.valueOf(delivered_Ordered_sku_id.size()));
        PAynow.setVisibility(View.VISIBLE);

        paysessin_id = pref.getString("pay_session_id", "");

        // Cancel and pay both show the dialog first and then send; it stays up until the receiver
        // sees the reply, though being cancelable lets the user dismiss it sooner.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(true);
                progress.setIndeterminate(true);
                progress.show();
                // Must be set before sendConfirmation reads it.
                flag = "CANCEL";
                sendConfirmation();

            }
        });

        LayoutOutstanding.setVisibility(View.VISIBLE);
        LayoutPaidamnt.setVisibility(View.VISIBLE);

        PaidAmntvalue.setText(PAID_AMOUNT_FOR_ORDER);
        // Example: GROSS_AMOUNT "1500" and PAID_AMOUNT_FOR_ORDER "400" give 1100.0. Both strings
        // must parse as numbers, as nothing here catches NumberFormatException or a null.
        duebalancefromserver = Double.parseDouble(Totalvaluetosendwithtax) - (Double.parseDouble(PAID_AMOUNT_FOR_ORDER));
        Outstandingvalue.setText(String.valueOf(duebalancefromserver));

        // The sync layer (Jsonparser) stores the adapter over the order's lines before this screen opens.
        lvorderprodetails.setAdapter(adapter);

        PAynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(true);
                progress.setIndeterminate(true);
                progress.show();
                flag = "CONFIRMED";
                sendConfirmation();

            }
        });

    }

    /** Sends the stockist's answer (flag) to the chemist's reported payment of the order. */
    private void sendConfirmation() {
        // After the context and the first string, each name is followed by its value. Reads index
        // 0 of the chemist org list, so that list must be non-empty; order_id carries the last
        // delivered order id and amount the waiting amount, "0" when the map held "null".
        new Sendrequest(ctx, "paymentconfirmation", "end_point", "setPaymentConfirmation", "stk_id",
                pref.getString("user_id_signin", ""), "chem_org_id", delivered_chm_org_id.get(0), "order_id", Orderdatetoshow,
                "sales_inv_no", Salesinvoicesendtoserver, "amount", PAID_WAITING_FOR_CONFIRMATION, "flag", flag);
    }

    /**
     * Acts only when the IS_GOT_NOTIFICATION extra equals "yesitsdisplayed"; IS_MESSAGE is shown
     * only on the first branch below.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String IS_GOT_NOTIFICATION = intent.getStringExtra("IS_GOT_NOTIFICATION");
            String IS_MESSAGE = intent.getStringExtra("IS_MESSAGE");
            if (IS_GOT_NOTIFICATION.equals("yesitsdisplayed")) {
                // When true: show the message, close, ask "in.payment.notification" listeners to
                // remove order ORDtosend, and clear the flag. Otherwise tell
                // "in.globalspace.android.deatailedprd_ord" listeners "pending" and close.
                if (pref.getBoolean("is_payment_notif_clicked", false) == true) {

                    Toast.makeText(context, IS_MESSAGE, Toast.LENGTH_SHORT).show();
                    // finish only schedules the close, so the broadcast and preference write below
                    // still run.
                    finish();

                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("in.payment.notification");
                    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    broadcastIntent.putExtra("IS_NOTIFICATION", "yesremove");
                    broadcastIntent.putExtra("ORDER_ID_DELETE", ORDtosend);
                    // setPackage keeps the broadcast inside this app.
                    broadcastIntent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(broadcastIntent);

                    // Cleared so a later reply takes the else branch unless the flag is set true
                    // again; commit writes synchronously.
                    edit.putBoolean("is_payment_notif_clicked", Boolean.valueOf(false));
                    edit.commit();


                } else {

                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("in.globalspace.android.deatailedprd_ord");
                    broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    broadcastIntent.putExtra("ISproductdelivereddisplay", "pending");
                    broadcastIntent.setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(broadcastIntent);

                    finish();
                }

                // Dismissed after either branch.
                progress.dismiss();
            }
        }
    };

    /**
     * Non-static inner class; onDrawOver paints after the rows, so dividers sit on top of them.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            // Loaded once and reused for every row.
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the list's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a row with bottom 200, bottom margin 8 and a drawable 2 high gets a
                // divider from 208 to 210; only the child views currently attached are covered.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so replies that arrive while the screen is in
        // the background are still handled until now.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Reads the preference fresh after super.onBackPressed; for any status but "pending",
        // empty included, paymentNotificationadapter.vi gets a white background.
        if (!pref.getString("is_payment_status", "").equals("pending")) {
            paymentNotificationadapter.vi.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
