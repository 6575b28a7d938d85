/*
 * Shows one approved order for a stockist. The order list arrives as a serializable intent extra.
 * Its first entry fills the header fields (shop name, totals, discount, address, GST number), and
 * the whole list feeds a RecyclerView drawn with a custom divider. Order date, order id and
 * invoice id come from the zomed_pref preferences instead. A receiver, registered in onCreate and
 * unregistered in onDestroy, waits for a product-received broadcast and then replaces the task
 * with the sales-person order book. The nested LongOperation task posts an employee id and flag to
 * a URL and loads delivery-person coordinates and names into the static lists.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import in.fenterio.chemist.Adapters.Aproveprderprdapter;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;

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

public class Approveorderactivityforstockist extends FragmentActivity {
    /**
     * Action string used by the receiver's IntentFilter; a broadcast must carry exactly this
     * action for onReceive to fire.
     */
    public static final String ACTION_APPROVED_ORDER_SELECTED_ORDERPRD = "in.globalspace.android.approveprdselected";

    public static String Flag;

    RecyclerView mRecyclerView;
    Aproveprderprdapter adapter;
    Context ctx;
    String StrDay, Strmonth;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static, so it keeps the most recently created instance of this activity even after that
     * instance is destroyed; the other public static views and fields behave the same way.
     */
    public static FragmentActivity act;
    public static TextView TextprdName, TextprdQTY, TextprdDelname, TextprdDelDate;
    public static TextView totalvalue;

    public static String OFFER_AMOUNT = "";

    /**
     * Filled in step with locations by LongOperation: UserName at index i names the person at
     * locations index i, because both are cleared together and appended once per JSON entry.
     */
    public static ArrayList<String> UserName = new ArrayList<>();
    public static ArrayList<LatLng> locations;
    public static String dATE = "";

    FragmentManager fm;
    ImageView btnbck;
    public static CheckBox checkboxselect;
    SharedPreferences pref;
    /**
     * Static editor over zomed_pref, created in onCreate; the receiver and LongOperation both
     * write through it, so neither may run before an instance has been created.
     */
    static SharedPreferences.Editor edit;
    public static String DeliverypersonId, HDeliverypersonId, DelpersonName;

    public static ProgressDialog progress;
    public static String Hdelivery_date;
    public static TextView txtName, txtOrderid;
    public static Spinner spnrAssignPerson;
    TextView tv_shippingstatus, tv_nettotal, tv_discount, tv_addresses, tv_stockistname, tv_gstno;

    String sign_in_check;
    public static ImageView Location;
    String etDeliverDateString = null;
    String etselectedAssignPersonString;
    String etselectedAssignPersonStringName = "";
    String seldate = "";
    String positionselectDate = "";
    TextView tv_status, tv_reward;

    TextView tvtvselectdate;
    String TOTAL_PRICE = "";
    /**
     * Starts empty, so the size checks in onCreate simply skip when the intent carries no extras.
     */
    List<ApprovedResponse.getOrgApprovedOrder> lstordered_response = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.approveorderlayout);
        ctx = this;
        act = this;

        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        pref = ctx.getSharedPreferences("zomed_pref", ctx.MODE_PRIVATE);
        edit = pref.edit();

        fm = getSupportFragmentManager();
        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);

        tv_stockistname = (TextView) findViewById(R.id.tv_stockistname);
        tv_shippingstatus = (TextView) findViewById(R.id.tv_shippingstatus);

        tv_nettotal = (TextView) findViewById(R.id.tv_nettotal);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_addresses = (TextView) findViewById(R.id.tv_addresses);
        tv_gstno = (TextView) findViewById(R.id.tv_gstno);
        btnbck = (ImageView) findViewById(R.id.btnbck);

        if (getIntent().getExtras() != null) {
            // When extras exist, the list is replaced by the "approved_order" extra, which must
            // have been put as a serializable List of getOrgApprovedOrder.
            lstordered_response = (List<ApprovedResponse.getOrgApprovedOrder>) getIntent().getSerializableExtra("approved_order");
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
        checkboxselect = (CheckBox) findViewById(R.id.checkboxselect);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on item updates.
        mRecyclerView.setHasFixedSize(true);
        TextprdName = (TextView) findViewById(R.id.llIdName1);
        TextprdQTY = (TextView) findViewById(R.id.llIdAge1);
        TextprdDelname = (TextView) findViewById(R.id.tvCode);
        TextprdDelDate = (TextView) findViewById(R.id.tvOrder);

        locations = new ArrayList<>();

        // A missing preference key shows an empty string.
        txtName.setText(pref.getString("approve_stock_date", ""));
        txtOrderid.setText(pref.getString("approve_order_id", ""));

        // The header shows only the first entry's values; later entries appear only in the list.
        if (lstordered_response.size() > 0) {
            tv_stockistname.setText(lstordered_response.get(0).getSHOPNAME());
            tv_shippingstatus.setText(pref.getString("approve_invoice_id", ""));
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver field is built
        // by the field initializer before onCreate runs, so it is non-null here.
        IntentFilter syncCompleated = new IntentFilter(ACTION_APPROVED_ORDER_SELECTED_ORDERPRD);
        syncCompleated.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, syncCompleated, ContextCompat.RECEIVER_NOT_EXPORTED);

        btnbck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (lstordered_response.size() > 0) {
            tv_nettotal.setText(lstordered_response.get(0).getTOTALPRICE());
            tv_discount.setText(lstordered_response.get(0).getOFFERAMOUNT());
            tv_addresses.setText(lstordered_response.get(0).getADDRESS());
            tv_gstno.setText(lstordered_response.get(0).getGST_NUMBER());
        }

        // With an empty list no adapter is set, and the RecyclerView shows nothing.
        if (lstordered_response.size() > 0) {
            adapter = new Aproveprderprdapter(ctx, lstordered_response);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() closes the activity even when super only popped a fragment back-stack entry.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would keep this
        // activity alive after destruction.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    // Opens the order book once the product has been received
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing from the literal means a missing extra (null) fails the test instead of
            // throwing.
            if ("recieved".equals(intent.getStringExtra("IS_product_recieved"))) {
                // The flag is committed synchronously before navigation, so the next screen reads
                // false.
                edit.putBoolean("isconnectedchemistcall", false);
                edit.commit();
                final Intent i = new Intent(context, salespersonOrderbook.class);
                // NEW_TASK together with CLEAR_TASK wipes the current task, including this
                // activity, so the order book becomes the root and Back does not return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Approveorderactivityforstockist.this.startActivity(i);
            }
        }
    };


    /**
     * Draws a horizontal line under each attached child, on top of the children because onDrawOver
     * runs after they are drawn.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Example: width 1080 with 16 px padding on both sides gives left 16 and right 1064; a
            // child whose bottom is 200, with no margin and a 2 px drawable, gets a line from 200
            // to 202.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Positional params: [0] is the URL, [1] the employee id, [2] the flag. The result is the raw
     * response body, or an empty string when the request fails before it is read.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {

        private String Error = null;
        String data = "";
        int sizeData = 0;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            String response = "";
            BufferedReader reader = null;


            try {
                // Create URL object
                URL url = new URL(params[0]);

                // Example: params {url, "12", "1"} build data "&employee_id=12&flag=1". Only the
                // key is URL-encoded and the value is appended as given; empty params are left
                // out, so both empty sends an empty body.
                if (!params[1].equals("")) {
                    data += "&" + URLEncoder.encode("employee_id", "UTF-8") + "=" + params[1].toString();

                }
                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + params[2].toString();

                }


                // Open connection
                URLConnection connection = url.openConnection();
                // A request body makes an HTTP connection send a POST.
                connection.setDoOutput(true);

                // Write data
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(data);
                writer.flush();
                writer.close();

                // Reading the input stream waits for the reply; each line is re-terminated with
                // "\n", so the body ends with a newline.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                // Append Server Response To Content String
                response = sb.toString();

                try {
                    JSONObject jsonObject = new JSONObject(response);


                    // Any status other than "success" (case-insensitive) shows the toast; a
                    // missing status or message key throws JSONException, which is only printed.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // Both lists are cleared together before refilling so their indexes stay
                        // aligned.
                        locations.clear();
                        UserName.clear();

                        JSONArray getMessage = jsonObject.getJSONArray("message");
                        for (int i = 0; i < getMessage.length(); i++) {
                            JSONObject jsonObject1 = getMessage.getJSONObject(i);
                            String latitude = jsonObject1.getString("LATITUDE");
                            String longitude = jsonObject1.getString("LONGITUDE");
                            jsonObject1.getString("P_DELIVERY_PERSON_ID");
                            String username = jsonObject1.getString("FST_NAME");

                            // Overwritten on each iteration, so after the loop the preferences
                            // hold only the last entry's coordinates and name.
                            edit.putString("latitude", latitude);
                            edit.putString("longitude", longitude);
                            edit.putString("delivery_pers_name", username);

                            edit.commit();

                            // A non-numeric coordinate throws NumberFormatException, which the
                            // outer catch stores in Error; entries added before it stay in the
                            // lists.
                            double latitud = Double.parseDouble(latitude);
                            double longitud = Double.parseDouble(longitude);


                            locations.add(new LatLng(latitud, longitud));
                            UserName.add(username);

                        }

                    } else {

                        // doInBackground runs off the main thread, so the toast is posted to the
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


            } catch (Exception ex) {
                Error = ex.getMessage();

            } finally {
                try {

                    // If the request failed before the reader was created, reader is null, and the
                    // empty catch absorbs the resulting exception so the method still returns.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String Result) {

        }

    }


}
