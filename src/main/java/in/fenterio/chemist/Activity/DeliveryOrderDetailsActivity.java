/*
 * Shows the details of one delivery order and lets the user mark it as dispatched. onCreate
 * inflates the layout and calls setComponents, which binds the views and reads OrderId and
 * PersonId from the launching intent. It also builds the shared progress dialog and starts
 * getDeliveredData, which fills the chemist, price and product-list views from the server. The
 * dispatch button calls setDispatchedOrder, which posts a status change for the same OrderId and
 * closes the screen when the server answers with status "200".
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.DeliveryProductAdapter;
import in.fenterio.chemist.Model.DeliveryOrderDetailsResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryOrderDetailsActivity extends AppCompatActivity {
    private ImageView backBtn;
    private TextView orderIdTv,chemistName,total,tax,netTotal,address;
    private Button DispatchBtn;
    private RecyclerView recyclerView;
    private ProgressDialog progress;
    /**
     * Filled from the intent extras "OrderId" and "PersonId"; if the intent has no extras both
     * stay null, and null is what gets shown and sent to the server.
     */
    private String PersonId,OrderId;
    private ApiInterface apiInterface;
    private SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_order_details);
        // Must run before the listeners are set, because it assigns backBtn and DispatchBtn; it
        // also starts the first details request.
        setComponents();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        DispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDispatchedOrder();
            }
        });

    }
    /**
     * Shared by the system back action and the back icon, so both close this screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void setComponents() {
        backBtn = findViewById(R.id.backBtn);
        orderIdTv = findViewById(R.id.orderId);
        chemistName = findViewById(R.id.chemistName);
        total = findViewById(R.id.price);
        tax = findViewById(R.id.tax);
        netTotal = findViewById(R.id.nettotal);
        address = findViewById(R.id.address);
        DispatchBtn = findViewById(R.id.dispatchBtn);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if(getIntent().getExtras() != null) {
            OrderId = getIntent().getExtras().getString("OrderId");
            PersonId = getIntent().getExtras().getString("PersonId");
        }
        orderIdTv.setText(OrderId);

        // The same preference file is read for "user_id_signin" here and "org_id" in
        // setDispatchedOrder; a missing key yields an empty string rather than null.
        sPref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        // Built before getDeliveredData runs below, because that method shows the dialog at once;
        // it cannot be dismissed by an outside tap, so only the callbacks close it.
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        apiInterface = ApiUtils.getstockistorderinterface();
        // Details load only here, once per creation of the activity; nothing reloads them on
        // resume.
        getDeliveredData("getDelivererStockist", sPref.getString("user_id_signin", ""));
    }

    /**
     * Sends the endpoint name, the signed-in user id, PersonId and OrderId; views are filled only
     * when the HTTP call succeeds and the body's status string equals "200", otherwise the
     * server's error message or a generic toast is shown.
     */
    public void getDeliveredData(String endpoint, String user_id) {
        if (Internet.checkConnection(this)) {
            progress.show();
            // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
            // thread, so the views can be updated directly inside them.
            apiInterface.getDeliveryOrderDetails(endpoint, user_id,PersonId,OrderId).enqueue(new Callback<DeliveryOrderDetailsResponse>() {
                @Override
                public void onResponse(Call<DeliveryOrderDetailsResponse> call, Response<DeliveryOrderDetailsResponse> response) {
                    if (response.isSuccessful()) {
                        // Dismissed before the status check so the spinner closes for both the
                        // "200" and the error-message branch.
                        progress.dismiss();
                        if (response.body().getStatus().equals("200")) {
                            chemistName.setText(response.body().getChemistInfo().getName());
                            address.setText(response.body().getChemistInfo().getAddress());
                            total.setText(response.body().getTotalPrice().getPrice());
                            tax.setText(response.body().getTotalPrice().getTaxValue());
                            netTotal.setText(response.body().getTotalPrice().getTotalPrice());
                            // A new adapter is set on each successful load, replacing any list
                            // shown before.
                            recyclerView.setAdapter(new DeliveryProductAdapter(DeliveryOrderDetailsActivity.this,response.body().getProductData()));
                        } else {
                            Toast.makeText(DeliveryOrderDetailsActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progress.dismiss();
                        Toast.makeText(DeliveryOrderDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DeliveryOrderDetailsResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(DeliveryOrderDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the dispatch action for the current OrderId; on status "200" it shows a toast and
     * finishes, and on any other outcome the screen stays open so the button can be pressed again.
     */
    public void setDispatchedOrder() {
        if (Internet.checkConnection(this)) {
            progress.show();
            // Uses the organisation id from preferences rather than the user id that
            // getDeliveredData sends, together with a fixed status string.
            apiInterface.setDispatchedOrder("setDelivererOrderAction", sPref.getString("org_id", ""),OrderId,"DISPACHED").enqueue(new Callback<DeliveryOrderDetailsResponse>() {
                @Override
                public void onResponse(Call<DeliveryOrderDetailsResponse> call, Response<DeliveryOrderDetailsResponse> response) {
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        if (response.body().getStatus().equals("200")) {
                            Toast.makeText(DeliveryOrderDetailsActivity.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(DeliveryOrderDetailsActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progress.dismiss();
                        Toast.makeText(DeliveryOrderDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DeliveryOrderDetailsResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(DeliveryOrderDetailsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

}
