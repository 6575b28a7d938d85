/*
 * Lists the orders assigned to one delivery person. setComponents reads the person's id and name
 * from the launching intent, shows the name, builds the progress dialog and requests the list.
 * onResume requests it again, so the list is refreshed whenever the screen returns to the
 * foreground. A successful reply builds a DeliveryPersonOrdersAdapter that also receives personId
 * and Name.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.DeliveryPersonOrdersAdapter;
import in.fenterio.chemist.Model.DeliveryOrderListResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryPersonOrderListActivity extends AppCompatActivity {
    private ImageView backbtn;
    private ProgressDialog progress;
    private RecyclerView recyclerView;
    private ApiInterface apiInterface;
    private SharedPreferences sPref;
    /**
     * Both come from the intent extras "DeliveryPersonId" and "DeliveryPersonName"; without extras
     * they remain null.
     */
    private String personId;
    private TextView personName;
    private String Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_person_order_list);
        setComponents();
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Must be called from onCreate before the back listener is set, since it assigns backbtn,
     * sPref, apiInterface and progress, which getDeliveredData and onResume use.
     */
    private void setComponents() {
        backbtn = findViewById(R.id.backBtn);
        recyclerView = findViewById(R.id.recycler_view);
        personName = findViewById(R.id.deliveryPersonName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sPref = getSharedPreferences("zomed_pref", MODE_PRIVATE);

        apiInterface = ApiUtils.getstockistorderinterface();
        if(getIntent().getExtras() != null) {
            personId = getIntent().getExtras().getString("DeliveryPersonId");
            Name = getIntent().getExtras().getString("DeliveryPersonName");
        }
        personName.setText(Name);

        // Created before the request below because getDeliveredData shows it immediately.
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        getDeliveredData("getDelivererStockist", sPref.getString("user_id_signin", ""));
    }

    /**
     * Requests orders for the signed-in user and personId; only an HTTP success with body status
     * "200" replaces the list, while other outcomes show a toast and leave the current list in
     * place.
     */
    public void getDeliveredData(String endpoint, String user_id) {
        if (Internet.checkConnection(this)) {
            progress.show();
            apiInterface.getDeliveryPersonOrderList(endpoint, user_id,personId).enqueue(new Callback<DeliveryOrderListResponse>() {
                @Override
                public void onResponse(Call<DeliveryOrderListResponse> call, Response<DeliveryOrderListResponse> response) {
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        if (response.body().getStatus().equals("200")) {
                            // personId and Name are handed to the adapter along with the order
                            // data.
                            recyclerView.setAdapter(new DeliveryPersonOrdersAdapter(DeliveryPersonOrderListActivity.this,response.body().getData(),personId,Name));
                        } else {
                            Toast.makeText(DeliveryPersonOrderListActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progress.dismiss();
                        Toast.makeText(DeliveryPersonOrderListActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DeliveryOrderListResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(DeliveryPersonOrderListActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onResume also runs right after onCreate, so on first launch the list is requested twice; the
     * adapter from whichever response arrives last is the one shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDeliveredData("getDelivererStockist", sPref.getString("user_id_signin", ""));

    }
}
