/*
 * Shows one approved order's header fields (shop name, totals, offer amount, address, GST number
 * and ids stored in preferences) and its line items in a RecyclerView, and lets the user mark the
 * order delivered. The deliver button opens the local database and sends a Retrofit request; the
 * request key and flag depend on the stored user type. On success the callback deletes the order's
 * local row, removes the order from the fragment's static list, then either refreshes that list's
 * adapter or sends a broadcast, and closes the screen. A receiver that is not exported is
 * registered in onCreate and unregistered in onDestroy; it handles product-received and delivered
 * broadcasts. Many fields are static, so they are shared by every instance and reachable from
 * other classes.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import in.fenterio.chemist.Adapters.Approve_prd_chemsit_adapter;
import in.fenterio.chemist.Fragments.ApprovedMyOrderForChemistFragment;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;
import in.fenterio.chemist.utils.HashUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class Approveorderactivityforchemist extends FragmentActivity {
    SQLiteDatabase db;
    /**
     * Created in onCreate, shown by the deliver button, and dismissed by both Retrofit callbacks
     * and by LongOperation on a success status.
     */
    public static ProgressDialog progress;
    public static TextView txtOrderid, txtName;
    TextView btnDeliver, btnCancel, tvtvselectdate, tvMedInName, tv_stockistnames, tv_shippingstatus, tv_nettotal, tv_discount, tv_reward, tv_status, tv_addres, tv_gstnum;
    public static Spinner spnrAssignPerson;


    public static String HDeliverypersonId;
    String TOTAL_PRICE;
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static FragmentActivity act;
    FragmentManager fm;
    public static ImageView Location;

    RecyclerView mRecyclerView;
    public static CheckBox checkboxselect;
    public static TextView TextprdDelname, TextprdName, TextprdDelDate, TextprdQTY;
    SharedPreferences pref;
    LinearLayout back_btn;

    /**
     * The action the private receiver listens on; the filter also requires the DEFAULT category.
     */
    public static final String ACTION_APPROVED_ORDER_SELECTED_CHEMIST = "in.globalspace.android.approveprdselectedchemist";


    String sign_in_check, StrDay, Strmonth;

    Context ctx;
    /**
     * Editor on the same preferences as pref; every write in this class is followed by commit(),
     * which writes synchronously.
     */
    static SharedPreferences.Editor edit;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Filled by LongOperation with one point per delivery person, in the same order as UserName,
     * so equal indexes describe the same person.
     */
    public static ArrayList<LatLng> locations;
    public static String DeliverypersonId, DelpersonName, Flag, dATE = "";
    public static TextView totalvalue;
    public static ArrayList<String> UserName = new ArrayList<>();
    String seldate = "", positionselectDate = "";

    ApiInterface apiInterface;

    Approve_prd_chemsit_adapter adapter;

    public static ArrayList<String> Discountlist = new ArrayList<>();
    public static ArrayList<String> product_price = new ArrayList<>();
    public static ArrayList<String> ordered_product_tax_value = new ArrayList<>();
    public static ArrayList<String> ArraySCHEME_ID = new ArrayList<>();
    public static ArrayList<String> ArraySCHEME = new ArrayList<>();
    public static ArrayList<String> ArraySCHEME_DESCRIPTION = new ArrayList<>();
    public static ArrayList<String> ArrayAPPROVED_QUANTITY = new ArrayList<>();
    public static ArrayList<String> ArrayUNIT_PRICE = new ArrayList<>();
    public static ArrayList<String> Arraytotalperunitprice = new ArrayList<>();
    public static String Hdelivery_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21. The bar background flag must be set and the
        // translucent flag cleared for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.approveorderchemistlayout);
        ctx = this;
        act = this;
        // Indeterminate spinner that a tap outside cannot dismiss; it stays up until a callback
        // dismisses it.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        fm = getSupportFragmentManager();

        sign_in_check = pref.getString("sign_in_check", "");
        // Session id used in the local delete's where clause; an empty string if the key is
        // absent.
        user_id = pref.getString("user_id_signin", "");

        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);

        // The order list arrives as the serializable "approved_order" extra. A "notification"
        // extra replaces the default "no" in str_notify, which picks the refresh path after
        // delivery.
        if (getIntent().getExtras() != null) {
            lstordered_response = (List<ApprovedResponse.getOrgApprovedOrder>) getIntent().getSerializableExtra("approved_order");
            if (getIntent().getExtras().containsKey("notification")) {
                str_notify = getIntent().getStringExtra("notification");
            }
        }
        tv_stockistnames = findViewById(R.id.tv_stockistnames);
        tv_shippingstatus = findViewById(R.id.tv_shippingstatus);
        tv_nettotal = findViewById(R.id.tv_nettotal);
        btnDeliver = findViewById(R.id.btnDeliver);
        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
        checkboxselect = findViewById(R.id.checkboxselect);
        mRecyclerView.setHasFixedSize(true);
        Location = (ImageView) findViewById(R.id.ivLocation);
        TextprdName = findViewById(R.id.llIdName1);
        TextprdQTY = findViewById(R.id.llIdAge1);
        TextprdDelname = findViewById(R.id.tvCode);
        TextprdDelDate = findViewById(R.id.tvOrder);
        tv_discount = findViewById(R.id.tv_discount);
        tv_addres = findViewById(R.id.tv_Addressss);
        tv_gstnum = findViewById(R.id.tv_gstnumbers);
        back_btn = (LinearLayout) findViewById(R.id.etbackbutton_approve_chemist);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The location icon is hidden and the point list starts empty on each creation.
        Location.setVisibility(View.GONE);
        locations = new ArrayList<>();
        // Header texts come from preference keys written elsewhere; an absent key shows an empty
        // string.
        txtName.setText(pref.getString("approve_stock_date", ""));
        txtOrderid.setText(pref.getString("approve_order_id", ""));

        // Every field here is read from element 0, so the extra must hold at least one order by
        // this point.
        tv_stockistnames.setText(lstordered_response.get(0).getSHOPNAME());
        tv_shippingstatus.setText(pref.getString("approve_invoice_id", ""));
        tv_nettotal.setText(lstordered_response.get(0).getTOTALPRICE());
        tv_discount.setText(lstordered_response.get(0).getOFFERAMOUNT());
        tv_addres.setText(lstordered_response.get(0).getADDRESS());
        tv_gstnum.setText(lstordered_response.get(0).getGST_NUMBER());


        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and ContextCompat
        // applies that flag across API levels. onDestroy must unregister the same receiver object.
        IntentFilter filter = new IntentFilter(ACTION_APPROVED_ORDER_SELECTED_CHEMIST);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        OFFER_AMOUNT = (String) HashUtils.getScreenChemist_ApproveSelectedtochemist().get("OFFER_AMOUNT");


        btnDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown and db is opened before the asynchronous call, because the
                // success callback runs the delete on db.
                progress.show();
                db = DBAdapter.open();
                // Chemist users send key getDeliveredOrderByChemist with flag "4"; any other user
                // type sends setMarkedDeliveredByStk with flag "1". Both use the same interface
                // and the order id stored in preferences.
                if (pref.getString("user_type", "").equals("Chemist")) {
                    apiInterface = ApiUtils.getstockistorderinterface();
                    getOrderResponse("getDeliveredOrderByChemist", pref.getString("approve_order_id", ""), "4");

                } else {
                    apiInterface = ApiUtils.getstockistorderinterface();
                    getOrderResponse("setMarkedDeliveredByStk", pref.getString("approve_order_id", ""), "1");
                }

            }
        });

        // Any exception while reading or casting the stored value, such as a non-String value,
        // leaves TOTAL_PRICE at "0.00".
        try {
            TOTAL_PRICE = (String) HashUtils.getScreenChemist_ApproveSelectedtochemist().get("TOTAL_PRICE");
        } catch (Exception e) {
            e.printStackTrace();
            TOTAL_PRICE = "0.00";
        }


        // The adapter is attached only for a non-empty list, so an empty list leaves the
        // RecyclerView without an adapter.
        if (lstordered_response.size() > 0) {
            adapter = new Approve_prd_chemsit_adapter(ctx, lstordered_response);
            mRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * Retrofit's enqueue runs the request in the background and, on Android, calls the callbacks
     * on the main thread, so they can touch the dialog and show Toasts directly. Callers must set
     * apiInterface and db first, as the deliver button does.
     */
    private void getOrderResponse(String key, final String order_id, String flag) {
        apiInterface.getChemOrder_Accept_Reject_info(key, order_id, flag).enqueue(new Callback<OrderDetails>() {

            @Override
            public void onResponse(Call<OrderDetails> call, retrofit2.Response<OrderDetails> response) {
                // Only a successful HTTP status clears the local row and closes the screen. Any
                // other status dismisses the dialog and shows a message.
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    response.body().getStr_Order_Accept_Reject_msg();
                    Toast.makeText(ctx, "Order delivered successfully", Toast.LENGTH_SHORT).show();
                    // Bound arguments match on both session id and order id; deleting zero rows
                    // raises no error.
                    String query = "delete from tbl_user where session_id=? and order_id=?;";
                    db.execSQL(query, new Object[]{user_id, order_id});

                    // Removes only the first entry whose ORDER_ID equals this order's ORDERID, and
                    // break ends the loop before the removal shifts later indexes. Example: list
                    // [A, B, C] with B shown removes index 1 and leaves [A, C].
                    for (int i = 0; i < ApprovedMyOrderForChemistFragment.lst_approved_order.size(); i++) {
                        if (ApprovedMyOrderForChemistFragment.lst_approved_order.get(i).getORDER_ID().equals(lstordered_response.get(0).getORDERID())) {
                            ApprovedMyOrderForChemistFragment.lst_approved_order.remove(i);
                            break;
                        }
                    }

                    // If no notification extra arrived, str_notify is still "no" and the
                    // fragment's static adapter is refreshed directly. Any other value sends the
                    // SyncFinishedsign.notification broadcast with IS_NOTIFICATION set to
                    // "isaccepted".
                    if (str_notify.equals("no")) {
                        ApprovedMyOrderForChemistFragment.approvedRecyclerAdaper.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("in.globalspace.android.SyncFinishedsign.notification");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("IS_NOTIFICATION", "isaccepted");
                        ctx.sendBroadcast(intent);
                    }
                    finish();

                } else {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(ctx, "Could not mark order as delivered", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted; it shows the
                // same message as a non-success status, and the screen stays open.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(ctx, "Could not mark order as delivered", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Draws the line_seperator drawable under each row, across the RecyclerView's width minus its
     * left and right padding.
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

            int childCount = parent.getChildCount();
            // Only children currently attached to the RecyclerView get a divider, so rows that are
            // off screen cost nothing.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the child's bottom margin and is as tall as the
                // drawable's intrinsic height. Example: bottom 200, margin 8, intrinsic height 2
                // gives bounds from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    String etselectedAssignPersonString, etDeliverDateString = null, etselectedAssignPersonStringName = "";

    /**
     * Sends a form body to the URL in request[0] and parses a JSON reply. On a success status it
     * refills locations and UserName and saves the last person's position and name to preferences.
     * Callers pass three strings: URL, employee id and flag.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Holds the message of any exception caught around the request.
         */
        private String Error = null;
        String data = "";

        int sizeData = 0;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... request) {
            String result = "";

            BufferedReader reader = null;
            try {
                URL url1 = new URL(request[0]);
                // Each non-empty parameter is appended with a leading '&', and only the key is
                // URL-encoded. Example: employee id 12 and flag 1 give "&employee_id=12&flag=1".
                if (!request[1].equals("")) {
                    data += "&" + URLEncoder.encode("employee_id", "UTF-8") + "=" + request[1].toString();
                }

                if (!request[2].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + request[2].toString();
                }

                // setDoOutput(true) makes the connection send a body; for HTTP URLs this turns the
                // request into a POST.
                URLConnection con = url1.openConnection();

                con.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
                wr.write(data);
                wr.flush();

                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line = null;
                // Reading the input stream completes the exchange; a newline is appended after
                // each line read.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                result = sb.toString();

                try {
                    JSONObject jsonObj = new JSONObject(result);

                    // The status is compared case-insensitively. Each "message" entry must have
                    // LATITUDE, LONGITUDE, P_DELIVERY_PERSON_ID and FST_NAME, or getString throws
                    // JSONException. The catch below then leaves the lists holding only the
                    // entries already added.
                    if (jsonObj.getString("status").equalsIgnoreCase("success")) {
                        locations.clear();
                        UserName.clear();
                        progress.dismiss();
                        final JSONArray jsonArray = jsonObj.getJSONArray("message");
                        edit.putBoolean("isApproveChemistMapCalled", true);
                        edit.commit();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String latitude = jsonObject.getString("LATITUDE");
                            String longitude = jsonObject.getString("LONGITUDE");
                            jsonObject.getString("P_DELIVERY_PERSON_ID");
                            String FST_NAME = jsonObject.getString("FST_NAME");
                            // These keys are overwritten on each pass, so after the loop they hold
                            // the last entry's values.
                            edit.putString("latitude", latitude);
                            edit.putString("longitude", longitude);
                            edit.putString("delivery_pers_name", FST_NAME);
                            edit.commit();
                            // A non-numeric coordinate throws NumberFormatException, which the
                            // inner catch does not handle; the outer catch stores its message in
                            // Error.
                            double lat = Double.parseDouble(latitude);
                            double lng = Double.parseDouble(longitude);
                            locations.add(new LatLng(lat, lng));
                            UserName.add(FST_NAME);

                        }
                    } else {
                        // doInBackground runs on a worker thread, so the Toast is posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ctx, "Delivery person is not login through App today", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Error = e.getMessage();
            } finally {
                // If the failure happened before reader was created, close() throws on null, and
                // the empty catch absorbs that.
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            // Returns the raw reply with newlines, or "" if the request failed before the reply
            // was read.
            return result;
        }

        @Override
        protected void onPostExecute(final String Result) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    String user_id = "";

    /**
     * A broadcast on this action without "IS_product_recieved" is ignored.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String CallStatus = intent.getStringExtra("IS_product_recieved");
            // Values are compared exactly as spelled, and calling equals on the constant also
            // handles a null extra. "recieved" clears isconnectedchemistcall and starts
            // salespersonOrderbook with NEW_TASK and CLEAR_TASK, which replaces the whole task
            // stack.
            if ("recieved".equals(CallStatus)) {

                edit.putBoolean("isconnectedchemistcall", false);
                edit.commit();
                Intent refresh = new Intent(context, salespersonOrderbook.class);
                refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(refresh);

            } else if ("succesfullydelivered".equals(CallStatus)) {
                Toast.makeText(ctx, "Successfully delivered !!!", Toast.LENGTH_SHORT).show();
                finish();
                Intent intent1 = new Intent();
                intent1.setAction("in.globalspace.android.SyncAPPR");
                intent1.addCategory(Intent.CATEGORY_DEFAULT);
                intent1.putExtra("ISordersubmitted", "alldelivered");
                ctx.sendBroadcast(intent1);
            }
        }
    };

    /**
     * Starts as an empty list and is replaced by the "approved_order" extra in onCreate.
     */
    List<ApprovedResponse.getOrgApprovedOrder> lstordered_response = new ArrayList<>();
    /**
     * Stays "no" unless a "notification" extra arrives; the success callback checks it to choose
     * between refreshing the adapter and sending a broadcast.
     */
    String str_notify = "no";
    String OFFER_AMOUNT = "";
}
