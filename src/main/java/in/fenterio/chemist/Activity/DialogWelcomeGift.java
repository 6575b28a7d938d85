/*
 * Presents a reward offer as a dialog-styled activity and lets the user claim it. onCreate sets
 * the "issearchprdoncreatecalled" preference to true, loads the offer image from a URL stored in
 * preferences, and wires two buttons. The dismiss button just finishes; the claim button sends a
 * redeem request for the user id passed in the intent. A "200" reply clears the stored
 * "is_got_reedeem_point" value and closes the dialog.
 */
package in.fenterio.chemist.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Model.Response;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;

public class DialogWelcomeGift extends AppCompatActivity {
    private SharedPreferences.Editor edit;
    private ImageView tv_ok, claimBtn, image;
    private ApiInterface apiInterface;
    private String useridtosave;
    private ProgressBar progresspicasso;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; the transparent
        // background leaves only the layout's own content visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_claim_reward);
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();
        edit.putBoolean("issearchprdoncreatecalled", true);
        // commit writes the flag synchronously, before the rest of onCreate runs.
        edit.commit();
        progresspicasso = findViewById(R.id.progress_img);
        progresspicasso.setVisibility(View.VISIBLE);
        // Requires the launching intent to carry extras; getExtras() is dereferenced without a
        // null check.
        useridtosave = getIntent().getExtras().getString("useridtosave");
        tv_ok = findViewById(R.id.dismissBtn);
        image = findViewById(R.id.image_offer);
        claimBtn = findViewById(R.id.claimBtn);

        // The spinner shown above is hidden on both image success and error, so a failed load
        // never leaves it spinning.
        Picasso.get().load(pref.getString("is_got_reedeem_point_url", ""))
                .placeholder(R.drawable.white_background)
                .into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                        progresspicasso.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progresspicasso.setVisibility(View.GONE);
                    }
                });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is hidden as soon as claim is pressed, so no progress indicator is
                // visible while the request is running.
                progresspicasso.setVisibility(View.GONE);
                if (Internet.checkConnection(DialogWelcomeGift.this)) {
                    apiInterface = ApiUtils.getstockistorderinterface();
                    apiInterface.setRedeemRequest("setRedeemRequest", useridtosave, "LOV_109").enqueue(new retrofit2.Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            // Returning early on an HTTP error or an empty body ensures getStatus
                            // below is only read from a present body.
                            if (!response.isSuccessful() || response.body() == null) {
                                Toast.makeText(DialogWelcomeGift.this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only a status of "200" clears the stored value and closes the
                            // dialog; any other status shows the server message and keeps it open
                            // for another try.
                            if (response.body().getStatus().equals("200")) {
                                edit.putString("is_got_reedeem_point", "");
                                edit.commit();
                                progresspicasso.setVisibility(View.GONE);
                                DialogWelcomeGift.this.finish();
                                // finish() only schedules the close, so this toast still appears
                                // after the dialog goes away.
                                Toast.makeText(DialogWelcomeGift.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(DialogWelcomeGift.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            progresspicasso.setVisibility(View.GONE);
                            Toast.makeText(DialogWelcomeGift.this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    progresspicasso.setVisibility(View.GONE);
                    Toast.makeText(DialogWelcomeGift.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
