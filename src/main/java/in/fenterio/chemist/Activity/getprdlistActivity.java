/*
 * Reads the screen's mode ("isstockupdate") from the intent extras and the org and user ids from
 * the "zomed_pref" preferences, then fetches the products through getProductwisedisData once on
 * start and again after every edit of the search box. Each accepted response replaces the list's
 * adapter with a new getprdlistadapter, which also receives the org id, user id, mode and the
 * progress bar. A reply whose search text no longer matches the box is dropped, so an older
 * request cannot overwrite the results of a newer one.
 */
package in.fenterio.chemist.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.getprdlistadapter;
import in.fenterio.chemist.Model.discountProductInfo;
import in.fenterio.chemist.Model.productwisediscountprdlist;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stockist's products, searchable, each with an update button (getprdlistadapter): for
 * "stockupdate" the button opens the stock editor of that product, for "productupdate" its price
 * editor.
 */
public class getprdlistActivity extends AppCompatActivity {

    private RecyclerView rv_products;
    private ProgressBar mainscrennprogress_img;
    private EditText etsearch;
    private TextView msgDisplay;
    private ApiInterface apiInterface;
    /**
     * Empty defaults keep the equals calls and the request parameters non-null when the extra or a
     * preference is missing.
     */
    private String isstockupdate = "", orgId = "", userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getprdlist);
        rv_products = findViewById(R.id.rv_products);
        mainscrennprogress_img = findViewById(R.id.mainscrennprogress_img);
        etsearch = findViewById(R.id.etsearch);
        msgDisplay = findViewById(R.id.msgDisplay);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        rv_products.setLayoutManager(new LinearLayoutManager(this));

        if (getIntent().getExtras() != null) {
            isstockupdate = getIntent().getExtras().getString("isstockupdate", "");
        }
        // Any mode other than "stockupdate", including a missing extra, gives the "Product Update"
        // title.
        title.setText(isstockupdate.equals("stockupdate") ? "Stock Update" : "Product Update");
        SharedPreferences pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        orgId = pref.getString("org_id_stock_update", "");
        userId = pref.getString("user_id_signin", "");
        apiInterface = ApiUtils.getstockistorderinterface();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each change runs a search with the trimmed text, so typing "abc" sends three requests,
        // for "a", "ab" and "abc".
        etsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                getProducts(s.toString().trim());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        getProducts("");
    }

    /**
     * Without a connection only a toast appears; the list keeps whatever it showed before and the
     * progress bar is not shown.
     */
    private void getProducts(final String search) {
        if (!Internet.checkConnection(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        mainscrennprogress_img.setVisibility(View.VISIBLE);
        // enqueue runs the call off the main thread; Retrofit on Android delivers the callbacks on
        // the main thread, which lets them touch the views.
        apiInterface.getProductwisedisData("getProductwisedisData", orgId, search, "", "", "0").enqueue(new Callback<productwisediscountprdlist>() {
            @Override
            public void onResponse(Call<productwisediscountprdlist> call, Response<productwisediscountprdlist> response) {
                // The progress bar is hidden before the staleness check, so an outdated reply also
                // hides it even while a newer request is still running.
                mainscrennprogress_img.setVisibility(View.GONE);
                // Compares the text this request was made for with the box's current trimmed text;
                // for example, a reply for "ab" arriving after the box reads "abc" is ignored.
                if (!search.equals(etsearch.getText().toString().trim())) {
                    return;
                }
                // A failed HTTP status, a missing body, a status other than "200" or a null
                // product list all leave this empty, which shows msgDisplay over an empty list.
                List<discountProductInfo> products = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getStatus())
                        && response.body().getProductInfo() != null) {
                    products = response.body().getProductInfo();
                }
                msgDisplay.setVisibility(products.size() == 0 ? View.VISIBLE : View.GONE);
                rv_products.setAdapter(new getprdlistadapter(products, getprdlistActivity.this, orgId,
                        mainscrennprogress_img, isstockupdate, userId));
            }

            @Override
            public void onFailure(Call<productwisediscountprdlist> call, Throwable t) {
                mainscrennprogress_img.setVisibility(View.GONE);
                // On a network failure the previous list stays; only the error message is shown.
                Toast.makeText(getprdlistActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
