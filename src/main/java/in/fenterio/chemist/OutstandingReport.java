/*
 * Builds a per-customer outstanding report in two stages of Retrofit calls. onCreate wires the
 * views and, when a connection exists, getCustomers fetches the customer summary into five
 * index-aligned lists and two name-keyed maps. getInvoices then requests each customer's invoices
 * in turn, with each callback starting the next, and fills six org-id-keyed lists. Only after the
 * last customer does showReport build the adapter over the same collections, and the search box
 * filters through that adapter once it exists.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.outsatndingreportadapter;
import in.fenterio.chemist.Model.PaymentChemistListResponse;
import in.fenterio.chemist.Model.PaymentHistoryResponse;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outstanding report of the stockist: one row per customer with a pending balance
 * (getOutstandingPayment, h_id "4": what the buyers owe, no org_id), and for each customer its
 * pending invoices (the same call with the customer's org_id), shown by a row tap in
 * Outstandingdetailpopup.
 */
public class OutstandingReport extends AppCompatActivity {

    ImageView back;
    EditText etsearch;
    RecyclerView rv_outstanding;
    TextView msgDisplay;
    ProgressDialog progress;
    ApiInterface apiInterface;
    SharedPreferences pref;
    String empid = "";
    outsatndingreportadapter adapter;

    /**
     * Parallel lists: index i of each one belongs to the same customer, in the server's order, and
     * the adapter receives them together.
     */
    ArrayList<String> customerName = new ArrayList<>();
    ArrayList<String> customerId = new ArrayList<>();
    ArrayList<String> totalPrice = new ArrayList<>();
    ArrayList<String> totalPaidPrice = new ArrayList<>();
    ArrayList<String> totalOutstanding = new ArrayList<>();
    /**
     * Keyed by org id; the six lists under one key are index-aligned, one entry per invoice.
     */
    HashMap<String, ArrayList<String>> mapPaid = new HashMap<>();
    HashMap<String, ArrayList<String>> mapBalance = new HashMap<>();
    HashMap<String, ArrayList<String>> mapInvoiceId = new HashMap<>();
    HashMap<String, ArrayList<String>> mapInvoiceValue = new HashMap<>();
    HashMap<String, ArrayList<String>> mapInvoiceDate = new HashMap<>();
    HashMap<String, ArrayList<String>> mapExtendedDays = new HashMap<>();
    /**
     * Keyed by customer name, so two customers with the same name keep only the later org id and
     * balance.
     */
    HashMap<String, String> mapCustomerName = new HashMap<>();
    HashMap<String, String> mapTotalOutstanding = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_report);
        back = findViewById(R.id.back_outstanding);
        etsearch = findViewById(R.id.search_outstanding);
        rv_outstanding = findViewById(R.id.rv_outstanding);
        msgDisplay = findViewById(R.id.msg_outstanding);
        rv_outstanding.setLayoutManager(new LinearLayoutManager(this));
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setCanceledOnTouchOutside(false);
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        // Empty string when no user id is stored; the request still goes out with it.
        empid = pref.getString("user_id_signin", "");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Typing before the report is shown filters nothing, since adapter stays null until
        // showReport runs.
        etsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Without a connection no request is made, so the progress dialog never appears and the
        // lists stay empty.
        if (Internet.checkConnection(this)) {
            apiInterface = ApiUtils.getstockistorderinterface();
            getCustomers();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getCustomers() {
        progress.show();
        // An empty org id asks for the customer summary; getInvoices reuses this action with an
        // org id to get one customer's invoices.
        apiInterface.getlist("getOutstandingPayment", empid, "PENDING", "4", "").enqueue(new Callback<PaymentChemistListResponse>() {
            @Override
            public void onResponse(Call<PaymentChemistListResponse> call, Response<PaymentChemistListResponse> response) {
                // Needs HTTP success, a body, STATUS equal to "200" and a non-empty list;
                // "200".equals also copes with a null STATUS. Any other reply shows the
                // empty-state message.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getSTATUS())
                        && response.body().getPAYMENTDETAILS() != null && response.body().getPAYMENTDETAILS().size() > 0) {
                    for (PaymentChemistListResponse.PAYMENTDETAIL d : response.body().getPAYMENTDETAILS()) {
                        String name = d.getNAME();
                        customerName.add(name);
                        customerId.add(d.getORGID());
                        totalPrice.add(d.getTOTALAMOUNT());
                        // Paid is total minus balance: a total of "1500" and a balance of "400.5"
                        // give "1099.50".
                        totalPaidPrice.add(difference(d.getTOTALAMOUNT(), d.getBALANCEAMOUNT()));
                        totalOutstanding.add(d.getBALANCEAMOUNT());
                        mapCustomerName.put(name, d.getORGID());
                        mapTotalOutstanding.put(name, d.getBALANCEAMOUNT());
                    }
                    // Starts the sequential invoice fetch at the first customer; the dialog stays
                    // up until the fetch finishes.
                    getInvoices(0);
                } else {
                    progress.dismiss();
                    msgDisplay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PaymentChemistListResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(OutstandingReport.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the pending invoices of the customer at index, one customer after the other, then
     * shows the report.
     */
    private void getInvoices(final int index) {
        // Past the last index the chain ends: the dialog closes and the report is built from
        // everything gathered.
        if (index >= customerId.size()) {
            progress.dismiss();
            showReport();
            return;
        }
        final String orgId = customerId.get(index);
        // Fresh lists go in before the request, so a customer whose call fails still maps to empty
        // lists rather than null; a repeated org id is reset here.
        mapInvoiceId.put(orgId, new ArrayList<String>());
        mapInvoiceValue.put(orgId, new ArrayList<String>());
        mapPaid.put(orgId, new ArrayList<String>());
        mapBalance.put(orgId, new ArrayList<String>());
        mapInvoiceDate.put(orgId, new ArrayList<String>());
        mapExtendedDays.put(orgId, new ArrayList<String>());
        apiInterface.getorders("getOutstandingPayment", empid, "PENDING", "4", orgId).enqueue(new Callback<PaymentHistoryResponse>() {
            @Override
            public void onResponse(Call<PaymentHistoryResponse> call, Response<PaymentHistoryResponse> response) {
                // A reply that is HTTP-successful but has another STATUS or no list adds nothing
                // and shows no toast; only an HTTP error reports the customer.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getSTATUS())
                        && response.body().getPAYMENTDETAILS() != null) {
                    List<PaymentHistoryResponse.PAYMENTDETAIL> details = response.body().getPAYMENTDETAILS();
                    for (PaymentHistoryResponse.PAYMENTDETAIL d : details) {
                        // Each invoice appends to all six lists in the same order, which keeps
                        // them index-aligned.
                        mapInvoiceId.get(orgId).add(d.getORDERID());
                        mapInvoiceValue.get(orgId).add(d.getTOTALAMOUNT());
                        mapPaid.get(orgId).add(difference(d.getTOTALAMOUNT(), d.getCREDITBALANCEAMOUNT()));
                        mapBalance.get(orgId).add(d.getCREDITBALANCEAMOUNT());
                        mapInvoiceDate.get(orgId).add(d.getDATE());
                        mapExtendedDays.get(orgId).add(daysSince(d.getDATE()));
                    }
                } else if (!response.isSuccessful()) {
                    Toast.makeText(OutstandingReport.this, "Could not load invoices of " + customerName.get(index), Toast.LENGTH_SHORT).show();
                }
                // Called from the callback, so the next request starts only after this one
                // completes; N customers cost N+1 calls in all, and invoices arrive in customer
                // order.
                getInvoices(index + 1);
            }

            @Override
            public void onFailure(Call<PaymentHistoryResponse> call, Throwable t) {
                // A network failure also advances, so one customer cannot stall the chain.
                Toast.makeText(OutstandingReport.this, "Could not load invoices of " + customerName.get(index), Toast.LENGTH_SHORT).show();
                getInvoices(index + 1);
            }
        });
    }

    private void showReport() {
        msgDisplay.setVisibility(customerName.size() > 0 ? View.GONE : View.VISIBLE);
        // Hands over the same list and map instances, not copies.
        adapter = new outsatndingreportadapter(this, customerName, customerId, totalPrice, totalPaidPrice,
                mapPaid, mapBalance, mapInvoiceId, mapInvoiceValue, mapInvoiceDate, mapExtendedDays,
                totalOutstanding, mapCustomerName, mapTotalOutstanding);
        rv_outstanding.setAdapter(adapter);
    }

    /** total minus balance, the amount already paid; "" when either is not a number. */
    private static String difference(String total, String balance) {
        try {
            // Locale.US keeps the decimal separator a dot in the output; a null or non-numeric
            // input throws inside the try and yields "".
            return String.format(Locale.US, "%.2f", Double.parseDouble(total) - Double.parseDouble(balance));
        } catch (Exception e) {
            return "";
        }
    }

    /** Days from the invoice date (yyyy-MM-dd...) to today; "" when the date does not parse. */
    private static String daysSince(String date) {
        try {
            // Only the first ten characters are parsed, in the default time zone, so any time part
            // is ignored; a shorter string throws and yields "".
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.substring(0, 10));
            // toDays truncates: an invoice 36 hours old counts as 1 day, and a future date gives a
            // negative count.
            return String.valueOf(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - d.getTime()));
        } catch (Exception e) {
            return "";
        }
    }
}
