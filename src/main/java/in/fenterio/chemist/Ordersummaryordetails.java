/*
 * Shows the summary of one delivered order passed in through the launching intent: invoice number,
 * order date, order id, total with tax, discount, item count and the list of ordered products.
 * onCreate reads a parcelable list from the extras and fills the views from it. It also keeps
 * order id, invoice number, org id and gross amount in static fields. The shared preference
 * "is_payment_status" then decides which paid and outstanding sections show. A receiver,
 * registered in onCreate and removed in onDestroy, takes payment results, updates those sections
 * and rebroadcasts the status. The pay button hands the on-screen amounts to Outstanding_pay.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.delivered_order_adapter;
import in.fenterio.chemist.Model.DeliveredResponse;

import java.util.ArrayList;

public class Ordersummaryordetails extends AppCompatActivity {
    public TextView order_id, order_date, Headerorder_id, tv_discount, totalwithVATvalue, totalvalue, itemsvalue, txtOutstanding, VATvalue;
    public TextView Outstandingvalue, PaidAmnt, PaidAmntvalue, txtpendingfromvalue;
    RecyclerView lvorderprodetails;
    public static String totalvaluestr = "";
    /**
     * Gross amount of the last order in the list, as a string; the partial and pending paths parse
     * it with Double.parseDouble to get the due balance.
     */
    public static String Totalvaluetosendwithtax = "";
    public static String totalprice;
    public static ProgressDialog progress;
    String paysessin_id = "";
    public static String Delpersonnametoshow;
    public static String Salesinvoicesendtoserver = "";
    public static String Orderdatetoshow, paymentstatus;
    public static String OrgIdTOserver = "";
    public static String OrderID = "";
    public static String ORDtosend;
    /**
     * Worked out on the device as gross amount minus PAID_AMOUNT_FOR_ORDER, for example 500.0 - 0
     * = 500.0, and passed to Outstanding_pay as a string extra.
     */
    public static double duebalancefromserver;
    SharedPreferences pref;
    private RecyclerView.LayoutManager mLayoutManager;
    static SharedPreferences.Editor edit;
    public static delivered_order_adapter adapter;
    Context ctx;
    LinearLayout lttotalprice, LayoutPaidamnt, LayoutOutstanding, layoutitemdetails, ltvat, ltitemscount;
    TextView PAynow;
    /**
     * Nothing in this class reassigns it, so the partial and pending paths subtract zero and show
     * 0 as the paid amount.
     */
    String PAID_AMOUNT_FOR_ORDER = "0";
    /**
     * Holds the four-character text "null", not a null reference; onCreate swaps it to "0" before
     * it is shown as the amount awaiting confirmation.
     */
    String PAID_WAITING_FOR_CONFIRMATION = "null";
    ArrayList<DeliveredResponse.getOrgDeliveredList> lstDeliveredOrdered_info = new ArrayList<>();
    LinearLayout etbackbutton_delivered, ltpricebeforevat;
    /**
     * Payment results must be broadcast with exactly this action and the default category to reach
     * the receiver registered in onCreate.
     */
    public static final String ACTION_ORDER_SUMMARY_DETAILS_CLASS =
            "in.globalspace.order_summary_details_class";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from Lollipop on; the colour only takes effect with system
        // bar backgrounds drawn and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }

        setContentView(R.layout.deliveredordsummmary);
        ctx = this;
        progress = new ProgressDialog(ctx);
        // The same "zomed_pref" file supplies payment status, pay session id and user type below.
        pref = ctx.getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();

        IntentFilter intentFilter = new IntentFilter(ACTION_ORDER_SUMMARY_DETAILS_CLASS);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered not exported, so only broadcasts from this app reach it; onDestroy must
        // unregister it.
        ContextCompat.registerReceiver(ctx, SyncServiceCompleatedBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        order_id = findViewById(R.id.lvOrder);
        etbackbutton_delivered = findViewById(R.id.etbackbutton_delivered);
        order_date = findViewById(R.id.lvOrderdate);
        Headerorder_id = findViewById(R.id.tvMedInName);
        itemsvalue = findViewById(R.id.itemsvalue);
        tv_discount = findViewById(R.id.tv_discount);
        totalwithVATvalue = findViewById(R.id.totalwithVATvalue);
        Outstandingvalue = findViewById(R.id.Outstandingvalue);
        txtOutstanding = findViewById(R.id.Outstandingvalue);
        layoutitemdetails = findViewById(R.id.layoutitemdetails);
        ltvat = findViewById(R.id.ltvat);
        lttotalprice = findViewById(R.id.lttotalprice);
        ltitemscount = findViewById(R.id.ltitemscount);
        LayoutOutstanding = findViewById(R.id.LayoutOutstanding);
        LayoutPaidamnt = findViewById(R.id.LayoutPaidamnt);
        PaidAmntvalue = findViewById(R.id.PaidAmntvalue);
        txtpendingfromvalue = findViewById(R.id.txtpendingfromvalue);
        PaidAmnt = findViewById(R.id.PaidAmnt);
        lvorderprodetails = findViewById(R.id.lvorderprodetails);
        mLayoutManager = new LinearLayoutManager(this);
        lvorderprodetails.setLayoutManager(mLayoutManager);


        // These fields are static and outlive the activity, so they are cleared here; otherwise
        // values from a previously opened order would remain.
        OrgIdTOserver = "";
        Salesinvoicesendtoserver = "";
        OrderID = "";
        Totalvaluetosendwithtax = "";
        duebalancefromserver = 0;
        paymentstatus = pref.getString("is_payment_status", "");

        etbackbutton_delivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        PAynow = findViewById(R.id.PAynow);
        PAynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text currently on screen, so the extras reflect whichever branch below
                // last wrote PaidAmntvalue and totalwithVATvalue.
                startActivity(new Intent(ctx, Outstanding_pay.class).putExtra("totalPricevalue", PaidAmntvalue.getText().toString())
                        .putExtra("duebalancefromserver", String.valueOf(duebalancefromserver))
                        .putExtra("totalwithVATvalue", totalwithVATvalue.getText().toString()));
            }
        });


        try {
            if (PAID_WAITING_FOR_CONFIRMATION.equals("null")) {
                PAID_WAITING_FOR_CONFIRMATION = "0";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            PAID_WAITING_FOR_CONFIRMATION = "0";

        }

        Bundle data = getIntent().getExtras();
        if (data != null) {
            try {
                // Without extras the empty list from the field initialiser stays, and the loop
                // below sets no views.
                lstDeliveredOrdered_info = data.getParcelableArrayList("delivered_order_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            paysessin_id = pref.getString("pay_session_id", "");
            if (paysessin_id.equals("4")) {
                lstDeliveredOrdered_info.size();
                // the chemist pays the stockist's delivery or sales person: Outstanding_pay lists them
                for (DeliveredResponse.getOrgDeliveredList d : lstDeliveredOrdered_info) {
                    new Sendrequest(ctx, "delsalesboytopay", "end_point", "getPaymentRecipients", "org_id", d.getSTK_ORG_ID());
                }
            }
            // Each entry writes the same views, so with several orders the last one wins: for a
            // list of three, the third order's invoice, totals and products are shown.
            for (int k = 0; k < lstDeliveredOrdered_info.size(); k++) {
                if (lstDeliveredOrdered_info.get(k).getSALES_INVOICE_NO() != null) {
                    order_id.setText(lstDeliveredOrdered_info.get(k).getSALES_INVOICE_NO().toString());
                } else {
                    order_id.setText("null");
                }
                order_date.setText(lstDeliveredOrdered_info.get(k).getORDER_DATE());
                Headerorder_id.setText(lstDeliveredOrdered_info.get(k).getORDER_ID());
                OrderID = lstDeliveredOrdered_info.get(k).getORDER_ID();
                // The case-insensitive check leaves OrgIdTOserver as the empty string for a Super
                // Stockist user.
                if (!pref.getString("user_type", "").equalsIgnoreCase("Super Stockist")) {
                    OrgIdTOserver = lstDeliveredOrdered_info.get(k).getCHEM_ORG_ID();
                }

                Salesinvoicesendtoserver = order_id.getText().toString();
                Totalvaluetosendwithtax = String.valueOf(lstDeliveredOrdered_info.get(k).getGROSS_AMOUNT());
                totalwithVATvalue.setText(lstDeliveredOrdered_info.get(k).getTotalWithTax());
                tv_discount.setText(lstDeliveredOrdered_info.get(k).getOFFER_AMOUNT());
                // The item count is the number of approved order lines, and those same lines feed
                // the adapter.
                itemsvalue.setText(String.valueOf(lstDeliveredOrdered_info.get(k).getLstapproved_order().size()));
                adapter = new delivered_order_adapter(ctx, lstDeliveredOrdered_info.get(k).getLstapproved_order());
                lvorderprodetails.setAdapter(adapter);
            }
            // "paid" shows the gross amount as paid and hides the outstanding row. "partial" shows
            // both rows. Any other value, including the empty default, hides both.
            if (paymentstatus.equals("paid")) {
                LayoutOutstanding.setVisibility(View.GONE);
                LayoutPaidamnt.setVisibility(View.VISIBLE);
                PaidAmntvalue.setText(Totalvaluetosendwithtax);

            } else if (paymentstatus.equals("partial")) {
                LayoutOutstanding.setVisibility(View.VISIBLE);
                LayoutPaidamnt.setVisibility(View.VISIBLE);
                PaidAmntvalue.setText(PAID_AMOUNT_FOR_ORDER);
                // Example: gross "1200.5" and paid "0" give 1200.5 - 0.0 = 1200.5, shown as
                // "1200.5".
                duebalancefromserver = Double.parseDouble(Totalvaluetosendwithtax) - Double.parseDouble(PAID_AMOUNT_FOR_ORDER);
                Outstandingvalue.setText(String.valueOf(duebalancefromserver));
            } else {
                LayoutOutstanding.setVisibility(View.GONE);
                LayoutPaidamnt.setVisibility(View.GONE);
            }


        } catch (Exception exxs) {
            // Any exception while filling the views stops the rest of the block, so views set
            // before it keep their values and later ones stay as the layout defined them.
            exxs.printStackTrace();
        }


        paysessin_id = pref.getString("pay_session_id", "");
        // Session ids 1, 2 and 3 skip the pending layout entirely; every other id, including the
        // empty default, goes on to check for "pending".
        if (paysessin_id.equals("1") || paysessin_id.equals("2") || paysessin_id.equals("3")) {

        } else {
            if (pref.getString("is_payment_status", "").equals("pending")) {
                // Resize the list and summary sections while payment awaits confirmation
                LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) lvorderprodetails.getLayoutParams();
                // Changing the existing params in place is enough here because onCreate runs
                // before the first layout pass.
                Params.weight = 4.1f;
                LinearLayout.LayoutParams Params1 = (LinearLayout.LayoutParams) layoutitemdetails.getLayoutParams();
                Params1.weight = 2.5f;
                LinearLayout.LayoutParams Params2 = (LinearLayout.LayoutParams) ltvat.getLayoutParams();
                Params2.weight = .42f;
                LinearLayout.LayoutParams Params3 = (LinearLayout.LayoutParams) ltitemscount.getLayoutParams();
                Params3.weight = .42f;

                txtpendingfromvalue.setText(PAID_WAITING_FOR_CONFIRMATION);
                PaidAmntvalue.setText(PAID_AMOUNT_FOR_ORDER);
                // The same gross-minus-paid calculation as the partial branch, with the
                // outstanding value set for the pending state.
                duebalancefromserver = Double.parseDouble(Totalvaluetosendwithtax) - Double.parseDouble(PAID_AMOUNT_FOR_ORDER);
                Outstandingvalue.setText(String.valueOf(duebalancefromserver));

            }
        }

    }

    /**
     * Updates the payment rows when a payment result arrives on
     * ACTION_ORDER_SUMMARY_DETAILS_CLASS, and then rebroadcasts paid or partial status on a second
     * action so another screen can react.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strcutern = intent.getStringExtra("ispaymentDonetoreturn");
            // A missing "dueamnt" extra reads as 0.
            double dueamnt1 = intent.getDoubleExtra("dueamnt", 0);
            String paidamnt = intent.getStringExtra("paidamnt");
            String paysttu = intent.getStringExtra("PaymentStatus");
            // The screen changes only for intents whose "ispaymentDonetoreturn" extra equals
            // "yesitsdonetoreturn"; the "paid" and "partial" branches also rebroadcast.
            if (strcutern.equals("yesitsdonetoreturn")) {

                if (paysttu.equals("paid")) {
                    LayoutOutstanding.setVisibility(View.GONE);
                    LayoutPaidamnt.setVisibility(View.VISIBLE);

                    // The paid amount comes from the broadcast, replacing the gross amount that
                    // onCreate showed.
                    PaidAmntvalue.setText(paidamnt);
                    Intent broadcastIntent_chemist = new Intent();
                    broadcastIntent_chemist.setAction("in.globalspace.android.deatailedprd_ord");
                    broadcastIntent_chemist.addCategory(Intent.CATEGORY_DEFAULT);
                    broadcastIntent_chemist.putExtra("ISproductdelivereddisplay", paysttu);
                    ctx.sendBroadcast(broadcastIntent_chemist);

                } else if (paysttu.equals("partial")) {
                    LayoutOutstanding.setVisibility(View.VISIBLE);
                    LayoutPaidamnt.setVisibility(View.VISIBLE);

                    PaidAmntvalue.setText(paidamnt);
                    // Relabels the paid row so it reads as the payment just made rather than the
                    // full amount.
                    PaidAmnt.setText("Current paid Amt");
                    Outstandingvalue.setText(String.valueOf(dueamnt1));
                    Intent broadcastIntent_chemist = new Intent();
                    broadcastIntent_chemist.setAction("in.globalspace.android.deatailedprd_ord");
                    broadcastIntent_chemist.addCategory(Intent.CATEGORY_DEFAULT);
                    broadcastIntent_chemist.putExtra("ISproductdelivereddisplay", paysttu);
                    ctx.sendBroadcast(broadcastIntent_chemist);

                } else {
                    // Any other status hides both rows and sends no broadcast.
                    LayoutOutstanding.setVisibility(View.GONE);
                    LayoutPaidamnt.setVisibility(View.GONE);
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the destroyed activity would stay
        // referenced by the system.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Draws the line_seperator drawable as a horizontal divider under each row of a RecyclerView,
     * across the list's width inside its left and right padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Only attached children are visited, so dividers are drawn only for rows currently
            // laid out on screen.
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a row with bottom 120 and bottom margin 8, under a drawable of
                // intrinsic height 2, gets a divider from y 128 to 130.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
