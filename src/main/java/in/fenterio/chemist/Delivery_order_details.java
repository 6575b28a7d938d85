/*
 * Shows a list of delivered orders handed over by the launching screen, with a header of period
 * and payment status and a search box that filters the list as the user types. onCreate reads the
 * intent extras into the order list and into the static header fields, builds the header text from
 * those statics, chooses the search hint from saved role settings, then binds the list to a
 * DeliveryAdapter in a vertical RecyclerView. The filter watcher and the broadcast handler both
 * work on state that onCreate sets up: the static adapter, the header TextView and the header
 * strings. The back arrow and the filter icon both just close the screen.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.DeliveryAdapter;
import in.fenterio.chemist.Model.DeliveredResponse;

import java.util.ArrayList;
import java.util.List;

public class Delivery_order_details extends AppCompatActivity {
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ImageView searchicon, filterhistory, etbackbutton;
    RelativeLayout seachrelatiovelayout;
    boolean issearchClicked = false;
    public static final String ACTION_APPROVED_PRODUCT_DELIVERY_ORDERED = "in.global.deliveryorderdetails";
    /**
     * Period label shown before the slash in the header; it is static, so it keeps its last value
     * across instances of this screen.
     */
    public static String seven_day;
    /**
     * PaymentStatusvalue fills the part after the slash; defdate and default_paystatus hold the
     * raw intent extras it is copied from.
     */
    public static String PaymentStatusvalue, defdate, default_paystatus = "";
    public static TextView TxtPaymentStatus;
    public static TextView updatedhistory;
    String session_id, Deliveredtype = "", session_idfromser;

    EditText seachchemist;

    public static DeliveryAdapter adapter;
    public static RecyclerView expListView;
    public static int lastExpandedPosition = -1;
    static int flag;
    public static ProgressDialog progress;
    /**
     * Starts as an empty list, so the clear() calls and the adapter still have a list when no
     * extras arrive.
     */
    List<DeliveredResponse.getDeliveredResponse> lstdelivered_resp = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws; that
        // is why this comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Setting the status bar colour needs the Lollipop API, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.details_delivery_order);

        ctx = Delivery_order_details.this;
        searchicon = (ImageView) findViewById(R.id.secondTV);
        seachchemist = (EditText) findViewById(R.id.seachchemist);
        filterhistory = (ImageView) findViewById(R.id.filterhistory);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        updatedhistory = (TextView) findViewById(R.id.updatedhistory);
        expListView = (RecyclerView) findViewById(R.id.lv2Exp);
        progress = new ProgressDialog(ctx);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        Bundle extras = getIntent().getExtras();
        try {
            if (extras != null) {
                defdate = getIntent().getStringExtra("default_date");
                default_paystatus = getIntent().getStringExtra("default_paystatus");
                lstdelivered_resp = extras.getParcelableArrayList("delivered_order_data");
                Deliveredtype = getIntent().getStringExtra("deliveredtype");
                // The header statics are replaced only when a non-empty default date comes in;
                // otherwise they keep whatever an earlier instance or broadcast left in them.
                if (!"".equals(defdate)) {
                    PaymentStatusvalue = default_paystatus;
                    seven_day = defdate;
                }
            } else {
                lstdelivered_resp.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            lstdelivered_resp.clear();
        }
        // For example, seven_day "Last 30 days" with a payment status value gives "Last 30 days/"
        // followed by that status.
        updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
        seachchemist.addTextChangedListener(filterTextWatcher);
        try {
            // get(0) throws on an empty list; the catch leaves session_idfromser null in that
            // case.
            session_idfromser = lstdelivered_resp.get(0).getSESSION_ID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The saved role code is copied to pay_session_id; commit writes it at once, before the
        // screen goes on.
        session_id = pref.getString("flagtodetect", "");
        edit.putString("pay_session_id", session_id);
        edit.commit();
        // The hint depends on role: code "4" searches stockists; otherwise a Super SuperStockist
        // user searches super stockists. "Delivered_to_me" looks one level up the chain, and any
        // other type looks one level down.
        if (session_id.equals("4")) {
            seachchemist.setHint("Search Stockist");
        } else {
            if (pref.getString("user_type", "").equals("Super SuperStockist")) {
                seachchemist.setHint("Search Super Stockist");
            } else if (Deliveredtype.equals("Delivered_to_me")) {
                if (pref.getString("user_type", "").equals("Stockist")) {
                    seachchemist.setHint("Search Super Stockist");
                } else {
                    seachchemist.setHint("Search Super Super Stockist");
                }

            } else {
                if (pref.getString("user_type", "").equals("Stockist")) {
                    seachchemist.setHint("Search Chemist");
                } else {
                    seachchemist.setHint("Search Stockist");
                }
            }

        }
        expListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DeliveryAdapter(this, lstdelivered_resp);
        expListView.setAdapter(adapter);
        // The adapter is built on the same list object, so later filtering works on the rows
        // loaded above.
        adapter.notifyDataSetChanged();

        filterhistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Delivery_order_details.this.finish();
            }
        });

        etbackbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {

        // Each edit passes the whole current text to the adapter's filter, not only the changed
        // characters; the catch guards the case where the adapter is not set up yet.
        public void afterTextChanged(Editable s) {
            try {
                adapter.getFilter().filter(seachchemist.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    };

    /**
     * Turns a period code into its label and rewrites the header. For example, "is_last3month"
     * with status S gives "Last 3 months/S". The status is always taken from the broadcast first,
     * so an unknown period code still changes PaymentStatusvalue but leaves the label and the
     * header as they were.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("IS_product_Detail_reciecved");
            PaymentStatusvalue = intent.getStringExtra("PaymentStatusvalue");
            if (stringExtra.equals("is_last7days")) {
                seven_day = "Last 7 days";
                updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
            } else if (stringExtra.equals("is_last15days")) {
                seven_day = "Last 15 days";
                updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
            } else if (stringExtra.equals("is_last30days")) {
                seven_day = "Last 30 days";
                updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
            } else if (stringExtra.equals("is_last3month")) {
                seven_day = "Last 3 months";
                updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
            } else if (stringExtra.equals("is_last6month")) {
                seven_day = "Last 6 months";
                updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
            } else if (stringExtra.equals("is_last12month")) {
                seven_day = "Last 12 months";
                updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
            } else if (stringExtra.equals("is_last24month")) {
                seven_day = "Last 24 months";
                updatedhistory.setText(seven_day + "/" + PaymentStatusvalue);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
