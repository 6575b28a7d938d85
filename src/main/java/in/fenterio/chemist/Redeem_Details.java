/*
 * Shows the items and totals of one redemption. onCreate takes a RedeemList from the
 * transaction_details extra, prepares a spinner dialog and a vertical list, then getReedemDetails
 * asks the wallet API for that redemption's history without blocking. When a successful reply has
 * status 200, it fills the date and description from the first details entry and the totals from
 * the last product row, and hands all product rows to RedeemDetails_Adapter. When there are no
 * product rows, the product area is hidden.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.RedeemDetails_Adapter;
import in.fenterio.chemist.Model.RedeemList;
import in.fenterio.chemist.Model.ReedemDetailsResponse;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class Redeem_Details extends AppCompatActivity {

    private TextView back_btn, total_price, redeem_date, redeem_details, total_qty;
    private ProgressDialog progress;
    private Bundle b;
    private RedeemList redeemList;
    private RecyclerView rcv;
    private LinearLayout pdt_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem__details);
        back_btn =findViewById(R.id.iv_back);
        redeem_date =findViewById(R.id.redeemdate_tv);
        total_price =findViewById(R.id.tv_totalprice);
        pdt_data =findViewById(R.id.pdt_data_ll);
        redeem_details =findViewById(R.id.redeemdetails_tv);
        total_qty =findViewById(R.id.tv_totalqty);
        back_btn.setTypeface(Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf"));
        b=getIntent().getExtras();
        // The extra must be present and must be a RedeemList, because its redeem id keys the API
        // request below.
        redeemList= (RedeemList) b.get("transaction_details");
        rcv =findViewById(R.id.rv_redeem_details);
        // Only builds the dialog; getReedemDetails shows it, so this call must come first.
        showProgressdialog();
        rcv.setLayoutManager(new LinearLayoutManager(Redeem_Details.this,LinearLayoutManager.VERTICAL,false));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /*
        * Calling Reedem Details API to get the details of reedemed products
        * */
        getReedemDetails();
    }

    /*
     * Show progress dialog while data is loading..
     * */
    private void showProgressdialog() {
        progress = new ProgressDialog(Redeem_Details.this);
        progress.setMax(100);
        progress.setMessage("Your data is loading..");
        progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getReedemDetails() {
        progress.show();
            // enqueue runs the call off the main thread, and on Android Retrofit delivers both
            // callbacks on the main thread, so views are set directly.
            ApiInterface apiService = RetrofitClient.getClient(Constants.walletlogin_url).create(ApiInterface.class);
            Call<ReedemDetailsResponse> call = apiService.getRedeemHistory(redeemList.getReedem_id(), "getRedeemHistory");
            call.enqueue(new Callback<ReedemDetailsResponse>() {
                @Override
                public void onResponse(Call<ReedemDetailsResponse> call, retrofit2.Response<ReedemDetailsResponse> response) {
                    // isSuccessful covers HTTP 2xx codes. The dialog is dismissed here, before the
                    // body is inspected.
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        // The body status is compared as the string 200. Any other value leaves
                        // the fields unchanged and shows no message.
                        if (response.body().getStatus().equals("200")) {
                            // Reads index 0 of the details list, so the reply is expected to hold
                            // at least one entry.
                            redeem_date.setText(response.body().getREEDEMDETAILS().get(0).getREEDEMDATE());
                            redeem_details.setText(response.body().getREEDEMDETAILS().get(0).getREEDEMDETAILS());
                           List<ReedemDetailsResponse.REEDEMPRODUCTDETAIL> REEDEMPRODUCTDETAILS = response.body().getREEDEMPRODUCTDETAILS();

                            if (REEDEMPRODUCTDETAILS != null) {
                                if (REEDEMPRODUCTDETAILS.size() > 0) {
                                    // Totals come from the last row, the answer's totals row. With 3
                                    // rows, index 2 supplies price and quantity.
                                    total_price.setText(REEDEMPRODUCTDETAILS.get(REEDEMPRODUCTDETAILS.size()-1).getPRODUCTPRICE());
                                    total_qty.setText(REEDEMPRODUCTDETAILS.get(REEDEMPRODUCTDETAILS.size()-1).getPRODUCTQUANTITY());
                                    rcv.setAdapter(new RedeemDetails_Adapter(Redeem_Details.this, REEDEMPRODUCTDETAILS));
                                } else {
                                    // INVISIBLE hides the product area but keeps its space in the
                                    // layout.
                                    pdt_data.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                pdt_data.setVisibility(View.INVISIBLE);
                            }

                        }

                    } else {
                        // Replies with a code outside 2xx, such as 500, land here.
                        progress.dismiss();
                        Toast.makeText(Redeem_Details.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ReedemDetailsResponse> call, Throwable t) {
                    // Network and conversion failures show the throwable's text as given.
                    progress.dismiss();
                    Toast.makeText(Redeem_Details.this, t.toString(), Toast.LENGTH_SHORT).show();
                }
            });


    }
}
