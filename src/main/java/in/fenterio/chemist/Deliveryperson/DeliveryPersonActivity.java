/*
 * Loads the assigned invoices in two stages: getAssignedOrders fetches the list into three
 * index-matched lists, then getOrderDetails asks for each invoice's details one request at a time
 * and groups them by chemist name before the list adapter is built. The shared progress dialog
 * stays up through both stages. After loading, a show of that dialog is the signal that an invoice
 * was tapped: its show listener calls openInvoice, which flattens the invoice into per-line lists
 * in the HashUtils map and static fields of Delboyexpandadapter, then broadcasts to the adapter.
 */
package in.fenterio.chemist.Deliveryperson;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.Delboyexpandadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.DeliveryOrderDetailsResponse;
import in.fenterio.chemist.Model.DeliveryOrderListResponse;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home of the delivery person: the invoices assigned to him (getDelivererStockist with his id),
 * grouped by chemist in Delboyexpandadapter. A tap on an invoice makes the adapter show this
 * screen's progress dialog; this screen then hands the invoice's lines and addresses to the
 * delivery screens (HashUtils and the adapter's fields) and tells the adapter to open detail.
 */
public class DeliveryPersonActivity extends AppCompatActivity {

    /**
     * Static so other classes can reach them without a reference to this activity; each onCreate
     * replaces them.
     */
    public static ExpandableListView expListView;
    public static ProgressDialog progress;
    public static TextView tvcounter;

    Context context;
    SharedPreferences pref;
    ApiInterface apiInterface;
    EditText actvSearcChemist;
    ImageView ivNotifications, backspace;
    Delboyexpandadapter bookinglistadapter;
    /**
     * Both hold the same signed-in user id, set in onCreate.
     */
    String empId = "", delivererId = "";
    /**
     * Group that is currently expanded, or -1 when none is.
     */
    int lastExpandedPosition = -1;

    /**
     * Index-matched: entry i of each list belongs to the same invoice, in the order the server
     * listed them.
     */
    List<String> orderIds = new ArrayList<>();
    List<String> orderDates = new ArrayList<>();
    List<String> invoiceNos = new ArrayList<>();
    /**
     * Holds only invoices whose detail request succeeded with status "200"; openInvoice runs only
     * for ids found here.
     */
    HashMap<String, DeliveryOrderDetailsResponse> orderDetails = new HashMap<>();
    /**
     * Group order of the list: each chemist name appears once, in the order its first invoice
     * loaded.
     */
    ArrayList<String> chemistNames = new ArrayList<>();
    /**
     * Keyed by chemist name; each list holds that chemist's invoices at matching indexes.
     */
    HashMap<String, List<String>> mapOrderId = new HashMap<>();
    HashMap<String, List<String>> mapOrderDate = new HashMap<>();
    HashMap<String, List<String>> mapOrgId = new HashMap<>();
    HashMap<String, List<String>> mapInvoiceNum = new HashMap<>();

    private final TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // The adapter exists only after every detail request has answered, so typing before
            // then filters nothing.
            if (bookinglistadapter != null) {
                bookinglistadapter.getFilter().filter(s.toString());
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dualdelboy);
        context = this;
        DBAdapter.init(this);
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        delivererId = pref.getString("user_id_signin", "");
        // The server finds his stockist from his own account, so he is sent as both ids.
        empId = delivererId;
        apiInterface = ApiUtils.getstockistorderinterface();

        View customView = LayoutInflater.from(this).inflate(R.layout.delboytoolbarlayout,
                (LinearLayout) findViewById(R.id.layoutFirstRegister));
        ivNotifications = (ImageView) customView.findViewById(R.id.ivnoti);
        tvcounter = (TextView) customView.findViewById(R.id.tvcounter);
        backspace = (ImageView) findViewById(R.id.backspace);
        actvSearcChemist = (EditText) findViewById(R.id.spnrSearchChemist);
        expListView = (ExpandableListView) findViewById(R.id.delexplv);
        actvSearcChemist.addTextChangedListener(filterTextWatcher);

        // The counter shows how many local tbl_user rows carry his id as session_id, and is hidden
        // at zero.
        Cursor cur = DBAdapter.open().rawQuery("select * from tbl_user where session_id=?;", new String[]{delivererId});
        int count = cur.getCount();
        cur.close();
        tvcounter.setText(String.valueOf(count));
        tvcounter.setVisibility(count == 0 ? View.GONE : View.VISIBLE);

        ivNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Notification_Fragment_Activity.class));
            }
        });
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open: with group 0 open, expanding group 2 collapses 0.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Created before getAssignedOrders, which shows it at once.
        progress = new ProgressDialog(context);
        progress.setMessage("Loading...");
        progress.setCanceledOnTouchOutside(false);
        // Delboyexpandadapter shows this dialog when an invoice is tapped, after storing it in its
        // ord_Id field.
        progress.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // This also fires when getAssignedOrders shows the dialog; orderDetails is still
                // empty then, so nothing opens.
                if (Delboyexpandadapter.ord_Id != null && orderDetails.containsKey(Delboyexpandadapter.ord_Id)) {
                    openInvoice(Delboyexpandadapter.ord_Id);
                }
            }
        });

        // Set by the screen that starts this one when it found nothing assigned; the load below
        // still runs.
        if ("nodelboy".equals(getIntent().getStringExtra("no_deliveryboydata"))) {
            new AlertDialog.Builder(context).setMessage("No any data assigned to delivery person").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create().show();
        }

        // Offline, no request is made and the list stays empty.
        if (Internet.checkConnection(context)) {
            getAssignedOrders();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAssignedOrders() {
        progress.show();
        apiInterface.getDeliveryPersonOrderList("getDelivererStockist", empId, delivererId).enqueue(new Callback<DeliveryOrderListResponse>() {
            @Override
            public void onResponse(Call<DeliveryOrderListResponse> call, Response<DeliveryOrderListResponse> response) {
                // Status is compared as the string "200"; a null data list counts as nothing
                // assigned.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getStatus())
                        && response.body().getData() != null) {
                    for (DeliveryOrderListResponse.DeliveryOrderListData d : response.body().getData()) {
                        orderIds.add(d.getOrderId());
                        orderDates.add(d.getCreateDate());
                        invoiceNos.add(d.getInvoiceNo());
                    }
                    // With an empty list this call ends at once, dismissing the dialog and binding
                    // an empty adapter.
                    getOrderDetails(0);
                } else {
                    progress.dismiss();
                    Toast.makeText(context, "Order not assigned to delivery person", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DeliveryOrderListResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads each assigned invoice in turn (its chemist and lines), grouping the invoices by chemist
     * name, then binds the list.
     */
    private void getOrderDetails(final int index) {
        // End of the chain: with three invoices, requests go out for indexes 0, 1 and 2, and index
        // 3 binds the list.
        if (index >= orderIds.size()) {
            progress.dismiss();
            bookinglistadapter = new Delboyexpandadapter(context, new ArrayList<String>(), chemistNames, mapOrderId, mapOrderDate, "",
                    mapOrgId, mapInvoiceNum);
            expListView.setAdapter(bookinglistadapter);
            return;
        }
        final String orderId = orderIds.get(index);
        // The next request starts only after this one answers, so the maps fill in list order.
        apiInterface.getDeliveryOrderDetails("getDelivererStockist", empId, delivererId, orderId).enqueue(new Callback<DeliveryOrderDetailsResponse>() {
            @Override
            public void onResponse(Call<DeliveryOrderDetailsResponse> call, Response<DeliveryOrderDetailsResponse> response) {
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getStatus())) {
                    DeliveryOrderDetailsResponse body = response.body();
                    orderDetails.put(orderId, body);
                    // Groups by name, so invoices of two chemists with the same name fall into one
                    // group.
                    String name = body.getChemistInfo().getName();
                    // A new chemist gets empty lists in each map before the first add below.
                    if (!chemistNames.contains(name)) {
                        chemistNames.add(name);
                        mapOrderId.put(name, new ArrayList<String>());
                        mapOrderDate.put(name, new ArrayList<String>());
                        mapInvoiceNum.put(name, new ArrayList<String>());
                        mapOrgId.put(name, new ArrayList<String>());
                    }
                    mapOrderId.get(name).add(orderId);
                    mapOrderDate.get(name).add(orderDates.get(index));
                    mapInvoiceNum.get(name).add(invoiceNos.get(index));
                }
                // A non-200 or failed answer still moves on; that invoice is left out of the list.
                getOrderDetails(index + 1);
            }

            @Override
            public void onFailure(Call<DeliveryOrderDetailsResponse> call, Throwable t) {
                getOrderDetails(index + 1);
            }
        });
    }

    /**
     * Puts the tapped invoice where SelectedorderActivity, detail and Invoice read it, and tells
     * Delboyexpandadapter that its address is ready.
     */
    private void openInvoice(String orderId) {
        // Never null here, since the show listener checks orderDetails first. Each product adds
        // one entry to every list below at the same index.
        DeliveryOrderDetailsResponse body = orderDetails.get(orderId);
        ArrayList<String> names = new ArrayList<>(), ordl = new ArrayList<>(), sku = new ArrayList<>(), qty = new ArrayList<>(),
                price = new ArrayList<>(), total = new ArrayList<>(), tax = new ArrayList<>(), taxPerc = new ArrayList<>(), blank = new ArrayList<>();
        if (body.getProductData() != null) {
            for (DeliveryOrderDetailsResponse.ProductList p : body.getProductData()) {
                names.add(p.getProductName());
                ordl.add(p.getOrdl());
                sku.add(p.getSkuId());
                qty.add(p.getApprovedQuantity());
                price.add(p.getPrice());
                total.add(p.getTotalPrice());
                tax.add(p.getTaxValue());
                taxPerc.add(p.getTaxPerc());
                // One empty string per line, for the batch, sps and discount columns.
                blank.add("");
            }
        }
        // The date comes from the list answer, found through the invoice's index in orderIds.
        String date = orderDates.get(orderIds.indexOf(orderId));
        String chemist = body.getChemistInfo().getName();
        String chemistAddress = body.getChemistInfo().getAddress();
        String shop = pref.getString("shopnametoshow", "");

        // Static fields the delivery screens read; each opened invoice overwrites the previous
        // one's.
        Delboyexpandadapter.fromshopname = shop;
        Delboyexpandadapter.fromname = pref.getString("Nmetsnd", "");
        Delboyexpandadapter.frommobile = body.getStockistMobile();
        Delboyexpandadapter.fromaddress = pref.getString("landmarktoshow", "");
        Delboyexpandadapter.toname = chemist;
        Delboyexpandadapter.toaddress = chemistAddress;
        Delboyexpandadapter.tomobile = "";
        Delboyexpandadapter.invoicedate = date;

        // The map is fetched from HashUtils and filled in place; every key below replaces the
        // value left by the invoice opened before.
        Map<String, Object> products = (Map<String, Object>) HashUtils.getScreenStockist_Deliverypersproducts();
        products.put("Deliveryperson_ordered_product_name", names);
        products.put("Deliveryperson_Ordered_ordl", ordl);
        products.put("Deliveryperson_Ordered_sku_id", sku);
        products.put("Deliveryperson_ORDER_PRODUCT_QUANTITY", qty);
        // Per-line keys get one copy per product line, for example three copies of the date for
        // three lines; party keys get one-element lists.
        products.put("Deliveryperson_Dliverydate", repeat(date, names.size()));
        products.put("Deliveryperson_ordered_product_price", price);
        products.put("Deliveryperson_ordered_product_total_price", total);
        products.put("Deliveryperson_Ordered_DATE", repeat(date, names.size()));
        products.put("Deliveryperson_fromAddress", repeat(Delboyexpandadapter.fromaddress, 1));
        products.put("Deliveryperson_toAddress", repeat(chemistAddress, 1));
        products.put("Deliveryperson_from_shop_name", repeat(shop, 1));
        products.put("Deliveryperson_from_name", repeat(Delboyexpandadapter.fromname, 1));
        products.put("Deliveryperson_from_mobile", repeat(Delboyexpandadapter.frommobile, 1));
        products.put("Deliveryperson_from_email", repeat(pref.getString("emailtoshow", ""), 1));
        products.put("Deliveryperson_to_shop_name", repeat(chemist, 1));
        products.put("Deliveryperson_to_name", repeat(chemist, 1));
        products.put("Deliveryperson_to_mobile", repeat("", 1));
        products.put("Deliveryperson_to_email", repeat("", 1));
        products.put("Deliveryperson_Batch_number", blank);
        products.put("Deliveryperson_Sps_Id", blank);
        products.put("Deliveryperson_Tax_value", tax);
        products.put("Deliveryperson_Tax_perc", taxPerc);
        products.put("Discountlist", blank);
        products.put("unit_item_price", price);
        // An empty string when the answer carries no total object.
        products.put("Totalvalue", body.getTotalPrice() == null ? "" : body.getTotalPrice().getTotalPrice());
        // Invoice reads the billing parties under these keys.
        products.put("str_to_shop_name", chemist);
        products.put("str_to_name", chemist);
        products.put("str_to_mobile", "");
        products.put("str_to_email", "");
        products.put("str_to_address", chemistAddress);
        products.put("str_from_shop_name", shop);
        products.put("str_from_name", Delboyexpandadapter.fromname);
        products.put("str_from_mobile", Delboyexpandadapter.frommobile);
        products.put("str_from_email", pref.getString("emailtoshow", ""));
        products.put("str_from_address", Delboyexpandadapter.fromaddress);

        // setPackage limits the broadcast to this app; the extra tells the adapter's receiver that
        // the address data is in place.
        Intent intent = new Intent(Delboyexpandadapter.ACTION_DEL_BOY_ADAPTER);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(getPackageName());
        intent.putExtra("isgotaddress", "gotadress");
        sendBroadcast(intent);
    }

    /**
     * Returns n copies of value, with null stored as "": repeat(null, 2) gives two empty strings,
     * and n of 0 gives an empty list.
     */
    private static ArrayList<String> repeat(String value, int n) {
        ArrayList<String> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            l.add(value == null ? "" : value);
        }
        return l;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if loading finished; its own teardown then runs.
        if (bookinglistadapter != null) {
            bookinglistadapter.myOnDestroy();
        }
    }
}
