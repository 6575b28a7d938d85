/*
 * Shows one pending chemist order whose product lines arrive as a serialized list in the launching
 * intent, filling the header from the first line, summing line totals and listing the lines
 * through Chm_pending_Prd_adapter. The cancel button takes the lines the adapter reports as
 * declined and adds matching zero-price discounted lines. It encodes them into a caret-separated
 * string and sends a markAsCancelOrder request with Retrofit. A successful reply shows the server
 * message, deletes the local tbl_user row, updates the list held statically by
 * PendingMyOrderForChemistFragment, broadcasts a notification and closes. A registered receiver
 * can instead open salespersonOrderbook.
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

import in.fenterio.chemist.Adapters.Chm_pending_Prd_adapter;
import in.fenterio.chemist.Fragments.PendingMyOrderForChemistFragment;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class Chemistpendingorderactivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21, so the status bar styling is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.chemistpendingorderlayout);
        // act is static, so other classes can reach this activity; ctx is used later by the
        // callbacks for the toast and the broadcast.
        ctx = this;
        act = this;
        // The dialog is static; both Retrofit callbacks dismiss it only when it is showing.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        Date = pref.getString("chmpendsavedorddate", "");
        Status = pref.getString("markasdelivered", "");
        fm = getSupportFragmentManager();

        // DBAdapter needs a context before DBAdapter.open() is called in the response callback.
        DBAdapter.init(ctx);

        txtName = (TextView) findViewById(R.id.lvName);
        txtOrderid = (TextView) findViewById(R.id.lvOrder);
        tv_discount = (TextView) findViewById(R.id.tv_discount);

        btnDeliver = (TextView) findViewById(R.id.btnDeliver);
        // Without extras the list stays empty, so the get(0) calls below throw
        // IndexOutOfBoundsException. With extras but no keyID extra, KeyId becomes null instead of
        // "pending".
        if (getIntent().getExtras() != null) {
            lstproductdetails = (List<OrderDetails.ProductList>) getIntent().getSerializableExtra("productinfo");
            KeyId = getIntent().getStringExtra("keyID");
        }

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status.setText(KeyId);
        tv_cna = (TextView) findViewById(R.id.tv_cna);
        tv_nettotal = (TextView) findViewById(R.id.tv_nettotal);
        tvAddress = (TextView) findViewById(R.id.tv_chemistaddress);
        tvGST = (TextView) findViewById(R.id.tv_GSTNUMBER);

        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        checkboxselect = (CheckBox) findViewById(R.id.selectall);


        mRecyclerView.setHasFixedSize(true);
        Imagecal = (ImageView) findViewById(R.id.Imagecal);
        bck_btn = (LinearLayout) findViewById(R.id.back_btn_pending_chemist);
        spnrAssignPerson = (Spinner) findViewById(R.id.tvAssignedPerson);
        bck_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtName.setText(pref.getString("stock_date", ""));
        // Replaces the KeyId text set above; KeyId itself still goes to the adapter.
        tv_status.setText("Pending");
        // Order-level fields (id, shop, offer, address, GST) are read from the first line only.
        txtOrderid.setText(lstproductdetails.get(0).getORDERID());
        user_id = pref.getString("user_id_signin", "");
        tv_cna.setText(lstproductdetails.get(0).getSHOPNAME());
        double nettotal = 0;
        // Each TOTALPRICE string is parsed, so a non-numeric value throws NumberFormatException.
        for (int i = 0; i < lstproductdetails.size(); i++) {
            nettotal += Double.parseDouble(lstproductdetails.get(i).getTOTALPRICE());
        }
        // Rounds to the nearest whole amount, then prints two decimals with a dot separator. For
        // example, 1234.56 + 10.20 = 1244.76, which becomes 1245 and is shown as "1245.00".
        tv_nettotal.setText(String.format(java.util.Locale.US, "%.2f", (double) Math.round(nettotal)));
        tv_discount.setText(lstproductdetails.get(0).getOFFERAMOUNT());
        tvAddress.setText(lstproductdetails.get(0).getADDRESS());
        tvGST.setText(lstproductdetails.get(0).getGST_NUMBER());
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Same action string as ACTION_PENDING_ORDER_SELECTED_CHEMIST. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching the receiver.
        final IntentFilter SyncServiceCompleatedIntentFilter = new IntentFilter("in.globalspace.android.pendingorderselectedprdgorchemist");
        SyncServiceCompleatedIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, SyncServiceCompleatedIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Session_h_ID is static and is not cleared here, so it also holds ids added by earlier
        // instances.
        for (int i = 0; i < lstproductdetails.size(); i++) {
            Session_h_ID.add(lstproductdetails.get(i).getSESSIONHID());
        }
        // adapter is assigned only here, and the cancel handler reads it.
        if (lstproductdetails.size() > 0) {
            adapter = new Chm_pending_Prd_adapter(ctx, lstproductdetails, KeyId);
            mRecyclerView.setAdapter(adapter);

        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on each tap so the payload does not grow with repeated taps.
                str_removedprod = "";
                // The lines inserted below go into the list the adapter returns.
                lst_removedproducts = adapter.getDeclineData();
                // For each product line, the loop looks for a declined entry with the same SKUID.
                // If that line has PRICE exactly "0.00" and a DISCOUNT other than "0.00", it is
                // inserted right after that entry unless already present. For example, declined [A
                // 50.00] with lines [A 50.00, A 0.00 discount 5.00] gives [A 50.00, A 0.00]. The
                // strings are compared literally, so "0" would not match.
                for (int i = 0; i < lstproductdetails.size(); i++) {
                    for (int y = 0; y < lst_removedproducts.size(); y++) {
                        if (lst_removedproducts.get(y).getSKUID().equals(lstproductdetails.get(i).getSKUID())) {
                            if (lstproductdetails.get(i).getPRICE().equals("0.00") && !lstproductdetails.get(i).getDISCOUNT().equals("0.00")) {
                                if (!lst_removedproducts.contains(lstproductdetails.get(i))) {
                                    lst_removedproducts.add(y + 1, lstproductdetails.get(i));
                                }
                                // Leaving the inner loop right after the insert keeps the grown
                                // list from being rescanned for this line.
                                break;
                            }
                        }
                    }
                }
                // Each entry becomes ORDL~SKUID~APPROVEDQUANTITY~PRICE plus "^". For example, two
                // entries give "11~A~2~50.00^12~A~1~0.00^". An empty list leaves "".
                for (int i = 0; i < lst_removedproducts.size(); i++) {
                    str_removedprod = str_removedprod + lst_removedproducts.get(i).getORDL() + "~" + lst_removedproducts.get(i).getSKUID() + "~" + lst_removedproducts.get(i).getAPPROVEDQUANTITY() + "~" + lst_removedproducts.get(i).getPRICE() + "^";
                }
                // Cuts the final "^" so the last record ends with its price.
                if (str_removedprod != "")
                    str_removedprod = str_removedprod.substring(0, str_removedprod.lastIndexOf("^"));

                // getOrderResponse reads this field, so it must be set before the call.
                apiInterface = ApiUtils.getstockistorderinterface();
                // Only the removed-products argument carries data; the saved-products and delivery
                // arguments are sent empty.
                getOrderResponse("markAsCancelOrder",
                        lstproductdetails.get(0).getORDERID(),
                        "",
                        str_removedprod,
                        "");
            }
        });

    }

    /**
     * Sends the request with enqueue. On Android, Retrofit delivers onResponse and onFailure on
     * the main thread, so the toast, list changes and finish() run on the UI thread.
     */
    private void getOrderResponse(final String key,
                                  final String order_id,
                                  String str_savedprod,
                                  String prod_removed,
                                  String delivery) {

        apiInterface.getOrder_Accept_Reject_info(key, order_id, str_savedprod, prod_removed, delivery).enqueue(new Callback<OrderDetails>()

        {
            @Override
            public void onResponse(Call<OrderDetails> call, retrofit2.Response<OrderDetails> response) {
                // A non-2xx reply does nothing here: no toast, no list change, no dismissal, and
                // the activity stays open.
                if (response.isSuccessful()) {
                    if (progress.isShowing())
                        progress.dismiss();
                    OrderDetails Stockist_lst_approveReject = response.body();
                    // split takes a regex, so the caret is escaped. Only the first segment is
                    // shown; for example, "Cancelled^1" shows "Cancelled".
                    if (Stockist_lst_approveReject.getStr_Order_Accept_Reject_msg() != null)
                        StringAll = Stockist_lst_approveReject.getStr_Order_Accept_Reject_msg().split("\\^");
                    if (Stockist_lst_approveReject.getStr_Order_Accept_Reject_msg() != null) {
                        message = StringAll[0];
                    } else {
                        message = "";
                    }
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                    // The local row is matched on the signed-in user id stored as session_id
                    // together with the order id.
                    DBAdapter.open().execSQL("delete from tbl_user where session_id=? and order_id=?;", new Object[]{user_id, order_id});
                    // isupdate is true only when some but not all lines were declined, and then
                    // the order stays in the pending list. With none or all declined, it is
                    // removed. Counts include the inserted discounted lines, so 2 declined plus 1
                    // inserted out of 3 lines counts as all.
                    boolean isupdate = false;
                    if (lst_removedproducts.size() > 0) {
                        if (lst_removedproducts.size() == lstproductdetails.size()) {
                            isupdate = false;
                        } else {
                            isupdate = true;
                        }
                    }
                    if (!isupdate) {
                        // Removes the first matching order, then stops, so the index shift after
                        // remove() is never read.
                        for (int i = 0; i < PendingMyOrderForChemistFragment.Stockist_pendingorder_fromchem.size(); i++) {
                            if (PendingMyOrderForChemistFragment.Stockist_pendingorder_fromchem.get(i).getORDER_ID().equals(lstproductdetails.get(0).getORDERID())) {
                                PendingMyOrderForChemistFragment.Stockist_pendingorder_fromchem.remove(i);
                                break;
                            }
                        }
                    }
                    try {
                        // The fragment's static adapter may be null; any exception while
                        // refreshing is only logged.
                        if (PendingMyOrderForChemistFragment.pendingRecycler_adapter != null)
                            PendingMyOrderForChemistFragment.pendingRecycler_adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Intent intent = new Intent();
                        // finish() sits in the same try, so if sendBroadcast throws, the activity
                        // stays open.
                        intent.setAction("in.globalspace.android.SyncFinishedsign.notification");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("IS_NOTIFICATION", "isaccepted");
                        ctx.sendBroadcast(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                if (progress.isShowing())
                    progress.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Draws line_seperator under each visible child, spanning the parent's width between its left
     * and right padding.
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
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts below the child's bottom margin and is as tall as the drawable.
                // For example, child bottom 200, margin 4 and intrinsic height 2 draw from 204 to
                // 206.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    public static final String ACTION_PENDING_ORDER_SELECTED_CHEMIST = "in.globalspace.android.pendingorderselectedprdgorchemist";


    Context ctx;
    String Date, Status;
    SharedPreferences pref;
    public static TextView btnCancel, btnDeliver;
    TextView tv_status, tvAddress, tvGST, tv_reward, tv_shippingstatus, tv_cna;
    public static TextView tv_discount, tv_nettotal;
    TextView lvName;
    public static TextView txtName, txtOrderid;
    String seldate = "", positionselectDate = "";
    String sign_in_check = "";
    String StrDay, Strmonth;
    public static final String TIMEPICKER_TAG = "timepicker";

    public static ImageView Imagecal;
    String etDeliverDateString = null;
    TextView tvtvselectdate;

    String etselectedAssignPersonString;
    String etselectedAssignPersonStringName = "";
    String str_removedprod = "";
    String KeyId = "pending";
    ApiInterface apiInterface;
    String[] StringAll = null;
    String message = "";
    String user_id = "";
    /**
     * Replaced on each cancel tap by the adapter's declined list; the response callback compares
     * its size with lstproductdetails.
     */
    List<OrderDetails.ProductList> lst_removedproducts = new ArrayList<>();
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    public static final String DATEPICKER_TAG = "datepicker";
    static SharedPreferences.Editor edit;
    FragmentManager fm;
    LinearLayout bck_btn;

    /**
     * Product lines of the single order shown; index 0 also supplies the header fields.
     */
    List<OrderDetails.ProductList> lstproductdetails = new ArrayList<>();
    static Chm_pending_Prd_adapter adapter;
    public static ArrayList<String> Session_h_ID = new ArrayList<>();
    static HashMap<String, String> String_ldProductNamecheck = new HashMap<>();
    public static String dATE = "";
    public static Spinner spnrAssignPerson;
    public static CheckBox checkboxselect;
    public static FragmentActivity act;
    public static ProgressDialog progress;

    /**
     * Acts only when IS_product_recieved equals "recieved"; the constant-first equals also handles
     * a missing extra. It clears isconnectedchemistcall with a synchronous commit. It then starts
     * salespersonOrderbook with NEW_TASK and CLEAR_TASK, which replaces the current task.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String getdesspatchorder = intent.getStringExtra("IS_product_recieved");
            if ("recieved".equals(getdesspatchorder)) {
                edit.putBoolean("isconnectedchemistcall", false);
                edit.commit();


                Intent notificationIntent = new Intent(context, salespersonOrderbook.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(notificationIntent);

            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        this.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        // Exceptions from the adapter cleanup are logged and ignored.
        try {
            if (Session_h_ID.equals("1")) {
                adapter.myOnDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
