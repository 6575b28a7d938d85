/*
 * Shows a searchable list of redeemable products read from the local SQLite table, lets the user
 * pick items and quantities through redeemchoicelistadapter, and sends the selection to the server
 * as a wallet redemption. Running totals arrive through a broadcast on
 * ACTION_SYNC_FINISHED_REDEEMLIST. The receiver recomputes the selected amount and the remaining
 * allowance on screen. The submit button compares that amount with the limit taken from the
 * broadcast, then either warns, offers to add more, or builds a "sku~qty~mrp" payload for
 * getredeemvalue. The static lists are cleared and refilled in onCreate and passed to the adapter
 * as the same list objects, so both sides share their contents.
 */
package in.fenterio.chemist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Activity.Wallet;
import in.fenterio.chemist.Adapters.redeemchoicelistadapter;
import in.fenterio.chemist.Model.SubmitOrder;
import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class redeemchicelistActivity extends AppCompatActivity {
public static RecyclerView lvProducts;
    public static EditText actvSearccompany;
    public static TextView txtmrpshowvalue, txtremiamntvalue;
    /**
     * Parallel lists filled row by row in onCreate: index i in each refers to the same product
     * row, so they must keep the same length and order.
     */
    public static ArrayList<String> productId = new ArrayList<>();
    public static ArrayList<String> productName = new ArrayList<>();
    public static ArrayList<String> prod_decs = new ArrayList<>();
    public static ArrayList<String> scheme = new ArrayList<>();
    public static ArrayList<String> scheme_id = new ArrayList<>();
    public static ArrayList<String> ptr = new ArrayList<>();
    public static ArrayList<String> pts = new ArrayList<>();
    public static ArrayList<String> msp = new ArrayList<>();
    static ArrayList<String> manufacturerName = new ArrayList<>();
    static ArrayList<String> manufacturerID = new ArrayList<>();
    static ArrayList<String> manufacturerNametoshow = new ArrayList<>();
    static ArrayList<String> manufacturerIDtoshow = new ArrayList<>();
    public static ArrayList<String> staticproductId = new ArrayList<>();
    public static ArrayList<String> staticproductName = new ArrayList<>();
    public static ArrayList<String> compositiondetail = new ArrayList<>();
    /**
     * Static spinner created in onCreate, shown before each server call and dismissed in the
     * callbacks.
     */
    public static ProgressDialog progress;

    Context context;
    LinearLayout cart_ll;
    Button btnsubmit;
    ImageView iv_close,bckimg;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ApiInterface apiInterface;
    int balance_point;

    private RecyclerView.LayoutManager mLayoutManager;
    TextView txtheader, textmessage, Ok, txtcancel;
    redeemchoicelistadapter adapterSearchProduct;
    /**
     * Allowance passed in the launch intent as "ReedemValue"; the receiver parses it with
     * Double.parseDouble, so it must hold a number by the time a broadcast is handled.
     */
    String redeem_value = "";
    String IsOwnReg = "";
    String selected_quantity = "";
    String mrp = "";
    String Sku_id = "";
    String useridtosave = "";
    String sign_in_check = "";
    /**
     * Used both as the IntentFilter action and as the name other senders must broadcast; the
     * receiver is registered not exported, so only broadcasts from inside the app reach it.
     */
    public static final String ACTION_SYNC_FINISHED_REDEEMLIST = "in.globalspace.android.Syncredeemlist";
    /**
     * Total of the selected items, recomputed by the receiver; while it is 0.0 the submit button
     * refuses with "Please Select Quantity".
     */
    double sumqtymrp = 0.0;
    double sumremainingqty = 0.0;
    /**
     * Limit taken from the broadcast, separate from the redeem_value string from the launch
     * intent; it becomes -1 if the extra is missing.
     */
    double Redeem_value = 0.0;
    String RedeemFlag = "";
    String GRH_ID = "";
    String Reedempoint = "";
    String RDM_ID = "";
    String datatosend = "";
    String datapostoserver = "";

    /**
     * Each entry contributes key × value to sumqtymrp.
     */
    HashMap<Double, Double> sumqtymrpmap = new HashMap<>();

    /**
     * Acts only when the "is_redeem_broadcast_called" preference is true, and resets it first, so
     * a repeat broadcast without a fresh flag changes nothing.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Must be present whenever the flag is set, because equals is called on it below.
            IsOwnReg = intent
                    .getStringExtra("IS_PRODUCTAVAILABLE");
            if (pref.getBoolean("is_redeem_broadcast_called", false)) {
                edit.putBoolean("is_redeem_broadcast_called", false);
                edit.commit();
                if (IsOwnReg.equals("isamountexceededmrp")) {
                    sumqtymrp = 0.00;
                    Redeem_value=intent.getDoubleExtra("Redeem_value", -1);
                    sumqtymrpmap = (HashMap<Double, Double>) intent.getSerializableExtra("sumqtymrpmap");
                    // Locale.US fixes '.' as the decimal separator so Double.valueOf can parse the
                    // formatted text; a comma-decimal locale would produce text it cannot parse.
                    DecimalFormat df = new DecimalFormat(
                            "#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    for (Map.Entry<Double, Double> entry : sumqtymrpmap.entrySet()) {
                        // Rounded to two decimals after every entry. Example: entries 50.0→2.0 and
                        // 30.5→1.0 give 100.00, then 130.50 (iteration order of a HashMap is not
                        // fixed).
                        sumqtymrp = sumqtymrp+ (entry.getValue()* entry.getKey());
                        sumqtymrp = Double.valueOf(df.format(sumqtymrp));
                    }
                    txtmrpshowvalue.setText(String.valueOf(sumqtymrp));
                    // Remaining allowance, e.g. 200 − 130.5 = 69.50; a negative result is shown as
                    // 0.00 instead.
                    sumremainingqty = Double.valueOf(df.format(Double.parseDouble(redeem_value) - sumqtymrp));
                    if (sumremainingqty < 0){
                        sumremainingqty = 0.00;
                    }
                    txtremiamntvalue.setText(String.valueOf(sumremainingqty));
                    // Equality also counts as reaching the limit, so a total exactly equal to
                    // Redeem_value shows this popup too.
                    if (Redeem_value <= sumqtymrp) {
                        Dialog display = new Dialog(redeemchicelistActivity.this);
                        display.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        display.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        display.setContentView(R.layout.popup_points);
                        iv_close = (ImageView) display.findViewById(R.id.close_iv_dialogs);
                        txtheader = (TextView) display.findViewById(R.id.txtheader);
                        String header = "you have extended your limit of " + redeem_value + " worth Amount of free goods";
                        txtheader.setText(header);
                        display.show();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                display.dismiss();
                            }
                        });
                    }
                }
            }
        }
    };
    /**
     * Static database handles set in onCreate and used for the product query there.
     */
    static SQLiteDatabase dbpr;
    static DBAdapter dbp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeemchicelist);
        context = redeemchicelistActivity.this;
        progress = new ProgressDialog(context);
        lvProducts = (RecyclerView) findViewById(R.id.lvProducts);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        actvSearccompany = (EditText) findViewById(R.id.spnrSearchMedicine);
        txtmrpshowvalue = findViewById(R.id.txtmrpshowvalue);
        txtremiamntvalue = findViewById(R.id.txtremiamntvalue);
        bckimg=findViewById(R.id.backIcon);
        mLayoutManager = new LinearLayoutManager(context);
        lvProducts.setLayoutManager(mLayoutManager);
        ViewCompat.setNestedScrollingEnabled(lvProducts, false);
        // The same preference file holds the broadcast flag, the "isqtyeqivalent" flag and the
        // signed-in user id.
        pref = context.getSharedPreferences("zomed_pref",
                MODE_PRIVATE);
        edit = pref.edit();
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        useridtosave = (pref.getString("user_id_signin", ""));
        // A missing string key leaves its field null and a missing int gives 0; any exception is
        // printed and the defaults stay.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                if(b.containsKey("ReedemFlag")) {
                    RedeemFlag = b.getString("ReedemFlag");
                }
                redeem_value = b.getString("ReedemValue");
                RDM_ID = b.getString("RDM_id");
                balance_point = b.getInt("BalancePOint");
                GRH_ID =b.getString("GRH_ID");
                Reedempoint =b.getString("Reedempoint");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bckimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        IntentFilter filtersync = new IntentFilter(
                redeemchicelistActivity.ACTION_SYNC_FINISHED_REDEEMLIST);
        filtersync.addCategory(Intent.CATEGORY_DEFAULT);
        // Must stay paired with the unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver,
                filtersync, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The lists are static and outlive the activity instance, so without clearing, reopening
        // this screen would append every product again.
        productId.clear();
        productName.clear();
        prod_decs.clear();
        scheme.clear();
        scheme_id.clear();
        ptr.clear();
        pts.clear();
        msp.clear();
        compositiondetail.clear();
        manufacturerNametoshow.clear();
        manufacturerIDtoshow.clear();
        manufacturerID.clear();
        manufacturerName.clear();
        staticproductId.clear();
        staticproductName.clear();
        // GROUP BY product_id yields one row per product, sorted by name; for columns outside the
        // group key SQLite takes values from one row of the group.
        Cursor c= dbpr.rawQuery(" select * from gst_tbl_reedem_product_master GROUP BY product_id ORDER BY product_name",
                null);

        // On a fresh cursor moveToNext lands on the first row; an empty table leaves every list
        // empty and the adapter shows nothing.
        if (c!=null && c.moveToNext()) {
            do {
                String product_Name=c.getString(c.getColumnIndex("product_name"));
                String product_Id=c.getString(c.getColumnIndex("product_id"));
                String manufacure_Name=c.getString(c.getColumnIndex("manufacture_name"));
                String manufacture_Id=c.getString(c.getColumnIndex("manufacture_id"));
                String prod_composition=c.getString(c.getColumnIndex("prod_composition"));
                String ptrvalue=c.getString(c.getColumnIndex("ptr"));
                String prod_dec=c.getString(c.getColumnIndex("prod_desc"));
                String schemevalue=c.getString(c.getColumnIndex("scheme"));
                String scheme_idvalue=c.getString(c.getColumnIndex("scheme_id"));
                String ptsvalue=c.getString(c.getColumnIndex("pts"));
                String mspvalue=c.getString(c.getColumnIndex("msp"));
                prod_decs.add(prod_dec);
                scheme.add(schemevalue);
                scheme_id.add(scheme_idvalue);
                ptr.add(ptrvalue);
                pts.add(ptsvalue);
                msp.add(mspvalue);
                manufacturerNametoshow.add(manufacure_Name);
                manufacturerIDtoshow.add(manufacture_Id);
                productName.add(product_Name);
                productId.add(product_Id);
                staticproductId.add(product_Id);
                staticproductName.add(product_Name);
                compositiondetail.add(prod_composition);
            }while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }

        // The adapter gets the shared lists plus the allowance string.
        adapterSearchProduct = new redeemchoicelistadapter(context,
                productName, productId, manufacturerNametoshow, manufacturerIDtoshow,
                compositiondetail, prod_decs, scheme, scheme_id,
                ptr, pts, msp, redeem_value);
        lvProducts.setAdapter(adapterSearchProduct);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes, e.g. with Redeem_value 200: total 130.5 opens the "order more"
                // dialog, total 200 submits at once, total 250 shows the limit popup.
                if (sumqtymrp != 0.0) {
                    if (Redeem_value >= sumqtymrp) {
                        // Any non-zero leftover goes through the upsell dialog; only an exact
                        // match submits directly.
                        if ((Redeem_value - sumqtymrp)!=0){
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(redeemchicelistActivity.this);
                            View mView = ((LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.redeemofferpopup, null);
                            mBuilder.setView(mView);
                            AlertDialog alertDialog = mBuilder.create();
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.setCancelable(true);
                            Ok = mView.findViewById(R.id.txtok);
                            textmessage = mView.findViewById(R.id.image_offer);
                            txtcancel = mView.findViewById(R.id.txtcancel);
                            // Shows the raw leftover, e.g. 200 − 130.5 gives 69.5.
                            String message="You can order \u20B9" + String.valueOf(Redeem_value -  sumqtymrp) + " more " +
                                    "\nDo you want to increase your order value";
                            textmessage.setText(message);
                            // Cancel means "don't add more" and goes on to submit; Ok below only
                            // closes the dialog so the user can keep choosing.
                            txtcancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // productcheckedValueId is the adapter's static list of
                                    // checked SKU ids; nothing is sent while it is empty.
                                    if (redeemchoicelistadapter.productcheckedValueId.isEmpty()) {
                                        Toast.makeText(context, "Please Select Products", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    progress.setMessage("Loading...");
                                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progress.setIndeterminate(true);
                                    progress.setCanceledOnTouchOutside(false);
                                    progress.show();
                                    datapostoserver = "";
                                    datatosend = "";
                                    for (int i = 0; i < redeemchoicelistadapter.productcheckedValueId.size(); i++) {
                                        // Sending requires one chosen quantity per checked
                                        // product; the flag is written to preferences here and
                                        // read after the loop to decide whether to call the
                                        // server.
                                        if (redeemchoicelistadapter.productcheckedValueId.size() == redeemchoicelistadapter.spnrselectedQuantItems.size()) {
                                            edit.putBoolean("isqtyeqivalent", true);
                                            edit.commit();
                                            try {
                                                // Quantity is looked up by SKU id, while mrp is
                                                // taken by position i, so productcheckedMrp must
                                                // stay aligned with productcheckedValueId; a missing
                                                // quantity is written as the text "null".
                                                selected_quantity = String
                                                        .valueOf((redeemchoicelistadapter.spnrselectedQuantItems
                                                                .get(redeemchoicelistadapter.productcheckedValueId
                                                                        .get(i).toString())));
                                                mrp = redeemchoicelistadapter.productcheckedMrp.get(i);
                                                Sku_id = redeemchoicelistadapter.productcheckedValueId.get(i);

                                                // Example: A1 with qty 2 at 50 and B2 with qty 1 at
                                                // 30.5 build "A1~2~50^B2~1~30.5^".
                                                datatosend = datatosend + Sku_id + "~" + selected_quantity + "~" + mrp + "^";
                                                // Drops the trailing '^' on each pass, so after the
                                                // loop the payload is "A1~2~50^B2~1~30.5".
                                                datapostoserver = datatosend.substring(0, datatosend.length() - 1);
                                                apiInterface = ApiUtils.getstockistorderinterface();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            progress.dismiss();
                                            edit.putBoolean("isqtyeqivalent", false);
                                            edit.commit();
                                            Toast.makeText(context,
                                                    "Please select product quantity", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (pref.getBoolean("isqtyeqivalent", false)) {
                                        // Reedempoint is sent in the redeem-value slot and the
                                        // option id is empty.
                                        getredeemvalue(useridtosave, "sendWalletValue", Reedempoint, RDM_ID,"", datapostoserver);
                                    }
                                }
                            });
                            Ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }else {
                            // Exact-match path: unlike the dialog path, it does not check that
                            // every checked product has a quantity before sending.
                            if (!redeemchoicelistadapter.productcheckedValueId.isEmpty()) {
                                progress.setMessage("Loading...");
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.setIndeterminate(true);
                                progress.setCanceledOnTouchOutside(false);
                                progress.show();
                                datapostoserver = "";
                                datatosend = "";
                                for (int i = 0; i < redeemchoicelistadapter.productcheckedValueId.size(); i++) {
                                    try {
                                        selected_quantity = String
                                                .valueOf((redeemchoicelistadapter.spnrselectedQuantItems
                                                        .get(redeemchoicelistadapter.productcheckedValueId
                                                                .get(i).toString())));

                                        mrp = redeemchoicelistadapter.productcheckedMrp.get(i);
                                        Sku_id = redeemchoicelistadapter.productcheckedValueId.get(i);

                                        datatosend = datatosend + Sku_id + "~" + selected_quantity + "~" + mrp + "^";
                                        datapostoserver = datatosend.substring(0, datatosend.length() - 1);
                                        // apiInterface is set only inside these submit loops, and
                                        // PlaceredeemOrder depends on it.
                                        apiInterface = ApiUtils.getstockistorderinterface();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                getredeemvalue(useridtosave, "sendWalletValue", Reedempoint, RDM_ID,"", datapostoserver);
                            } else {
                                Toast.makeText(context, "Please Select Products", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        // Reached when the selected total is above Redeem_value.
                        Dialog display = new Dialog(redeemchicelistActivity.this);
                        display.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        display.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        display.setContentView(R.layout.popup_points);
                        iv_close = (ImageView) display.findViewById(R.id.close_iv_dialogs);
                        txtheader = (TextView) display.findViewById(R.id.txtheader);
                        String header = "your remaining amount " + redeem_value + " worth Amount of free goods";
                        txtheader.setText(header);
                        display.show();
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                display.dismiss();
                            }
                        });
                    }
                } else {
                    // Reached when no broadcast has set a total yet or the total is zero.
                    Toast.makeText(context, "Please Select Quantity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Capture Text in SearchMedicine,get the EditText from layout
        actvSearccompany.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke re-runs the adapter's Filter on the typed text.
                adapterSearchProduct.getFilter().filter(s);
            }

            public void afterTextChanged(Editable arg0) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate before the activity goes away.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Passes the arguments to the shared ApiUtils instance; both callbacks dismiss the spinner.
     * The redeem_value parameter shadows the field of the same name.
     */
    private void getredeemvalue(final String user_id, String sendWalletValue, String redeem_value, final String RDM_id, String RDM_option_id, String datapostoserver) {
        ApiUtils.getInstance().getredeemvalue(user_id, sendWalletValue, redeem_value, RDM_id, RDM_option_id, datapostoserver, new ApiUtils.ILoginCallback() {
            String userid = user_id;

            @Override
            public void onSuccessLogin(Wallet_Response data) {
                progress.dismiss();
                if (data != null) {
                    // contains is used, so any status string holding "200" counts as success and
                    // leads to the Wallet screen.
                    if (data.getStatus().contains("200")) {
                        Toast.makeText(context, data.getMsg().toString(), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(context, Wallet.class);
                        // The activity is finished first, but startActivity still launches Wallet
                        // because finishing only takes effect after this callback returns.
                        redeemchicelistActivity.this.finish();
                        startActivity(i);
                    } else if (data.getStatus().contains("401")) {
                        Toast.makeText(context, "something went wrong!!!!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                progress.dismiss();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs apiInterface to have been set by a submit loop first. Retrofit's enqueue runs the
     * request in the background and delivers the callbacks on the Android main thread.
     */
    public void PlaceredeemOrder(String key, String user_id, String RDM_ID, String datapostoserver, String Redemm_value, String GRH_ID) {
        Call<SubmitOrder> call = apiInterface.submitredeemOrder(key, user_id, RDM_ID, datapostoserver, Redemm_value, GRH_ID);
        call.enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        SubmitOrder responseBody = response.body();
                        // The status is compared ignoring case; on "200" the screen closes and the
                        // button is marked as placed.
                        if (responseBody.getStatus().equalsIgnoreCase("200")) {
                            String msg = responseBody.getMESSAGE();
                            progress.dismiss();
                            redeemchicelistActivity.this.finish();
                            btnsubmit.setBackgroundResource(R.drawable.rounded_cornersblue);
                            btnsubmit.setText("Order placed");
                            btnsubmit.setEnabled(false);
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, responseBody.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitOrder> call, Throwable t) {
                // Network or parsing failures are only logged and the spinner closed; the user
                // sees no message.
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }
}
