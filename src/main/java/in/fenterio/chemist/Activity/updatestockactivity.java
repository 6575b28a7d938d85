/*
 * Lets a stockist mark one product available or unavailable and set its quantity, then posts that
 * state to the server. onCreate shows the ProductInfo passed in the intent and presets the toggle
 * and quantity field from its status. The toggle listener rewrites that status on prddata, and the
 * submit handler reads it to build a JSON payload. sendData posts the payload asynchronously and
 * closes the screen when the server answers with status "200". The Retrofit interface is created
 * inside the submit handler, so sendData must only be reached from there.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import in.fenterio.chemist.Model.Response;
import in.fenterio.chemist.Model.getstockupdatedata;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class updatestockactivity extends AppCompatActivity {

    Context ctx;
    private ProgressBar progress;
    private TextView prodName,description,pack,ptr,mrp,txtavailable;
    private ImageView prodImage;
    getstockupdatedata.ProductInfo prddata;
    RelativeLayout Ltenterqty;
    EditText enterqty;
    String enteredStock="";
    SwitchCompat togglebutton;
    private TextView availableIcon,unavailableIcon,availabilityTV,txtunavailable;
    private LinearLayout availableLL,unavailableLL;
    Button btnsubmit;
    SharedPreferences pref;
    String user_id="";

    SharedPreferences.Editor edit;

    private ApiInterface apiInterface;
    static JSONObject productObject;
    public static String Company="";
    public static String Category ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_updatestockactivity);

        ctx=this;
        pref = this.getSharedPreferences("zomed_pref", ctx.MODE_PRIVATE);
        edit=pref.edit();
        // Sent as "Stockist_id"; an empty string if the key is absent.
        user_id = pref.getString("user_id_signin", "");
        prodName = findViewById(R.id.tv_pdtname);
        description = findViewById(R.id.tv_pdtdesc);
        pack = findViewById(R.id.tv_pack);
        ptr = findViewById(R.id.tv_ptr);
        mrp = findViewById(R.id.tv_mrp);
        Ltenterqty = findViewById(R.id.Ltenterqty);
        progress = (ProgressBar) findViewById(R.id.progress_img_filter);
        availabilityTV = findViewById(R.id.available_selection);
        txtavailable = findViewById(R.id.txtavailable);
        enterqty = findViewById(R.id.Etenterqty);
        togglebutton = findViewById(R.id.togglebutton);
        btnsubmit = findViewById(R.id.btnsubmit);

        // prddata is used below without a null check, so the "productinfo" extra must be present.
        if (getIntent().getExtras() != null) {
            prddata=(getstockupdatedata.ProductInfo) getIntent().getSerializableExtra("productinfo");
        }

        ptr.setText(prddata.getPtr());
        mrp.setText(prddata.getMsp());
        pack.setText(prddata.getPack());
        description.setText(prddata.getProdDesc());
        prodName.setText(prddata.getProdName());

        // Only the exact text "AVAILABLE" counts; any other status shows the product as
        // unavailable with the quantity row hidden. For an available product, the cursor is placed
        // after the prefilled quantity.
        if(prddata.getProductStatus().equals("AVAILABLE")){
            Ltenterqty.setVisibility(View.VISIBLE);
            txtavailable.setText("Available");
            togglebutton.setChecked(true);
            txtavailable.setTextColor(Color.parseColor("#008000"));
            enterqty.setText(prddata.getProductQuantity());
            enterqty.setSelection(enterqty.getText().toString().length());
            enterqty.setFocusable(true);
            enterqty.requestFocus();
        }
        else{
            Ltenterqty.setVisibility(View.GONE);
            txtavailable.setText("Unavailable");
            togglebutton.setChecked(false);
            txtavailable.setTextColor(Color.parseColor("#FF0000"));
        }


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enteredStock=enterqty.getText().toString();
                // Created on each click; sendData calls through this field, so it must be assigned
                // before sendData runs.
                apiInterface= ApiUtils.getstockistorderinterface();

                // The exact text "0" blocks submit, as does an empty field for an available product.
                // "00" passes this check.
                if(!enteredStock.equals("0") && !(enteredStock.isEmpty() && prddata.getProductStatus().equals("AVAILABLE"))){

                    // Emp_id comes from the "org_id_stock_update" key, while sendData passes the
                    // "org_id" key as a separate argument.
                    String empId = pref.getString("org_id_stock_update","");
                        // Held in a static field and rebuilt from scratch on every click that
                        // passes the check.
                        productObject = new JSONObject();
                        try {
                            productObject.put("Emp_id",empId);
                            productObject.put("Stockist_id",user_id);
                            JSONArray productArray = new JSONArray();
                            JSONObject array_obj = new JSONObject();
                            // Example: an available product with "5" entered gives ProductData
                            // [{"Availability":"ACTIVE","EnteredQty":"5","ProductId":...}]. An
                            // unavailable product always sends "DEACTIVE" with "0", whatever the
                            // field holds.
                            if(prddata.getProductStatus().equals("AVAILABLE")){
                                array_obj.put("Availability", "ACTIVE");
                                array_obj.put("EnteredQty", enteredStock);
                                array_obj.put("ProductId", prddata.getProductId());
                                productArray.put(array_obj);
                                productObject.put("ProductData", productArray);
                            } else {
                                array_obj.put("Availability", "DEACTIVE");
                                array_obj.put("EnteredQty", "0");
                                array_obj.put("ProductId", prddata.getProductId());
                                productArray.put(array_obj);
                                productObject.put("ProductData", productArray);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    // The object is empty only if the first put failed; a partly filled object
                    // from a later JSONException is still sent.
                    if (productObject.length() != 0) {
                        sendData(productObject);
                    }
                } else {
                    Toast.makeText(ctx, "Please Select Products", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Updates prddata as well as the views, because the submit handler chooses its branch from
        // getProductStatus.
        togglebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(togglebutton.isChecked()){
                    Ltenterqty.setVisibility(View.VISIBLE);
                    txtavailable.setText("Available");
                    prddata.setEnteredQty("1");
                    prddata.setFlagselected(true);
                    prddata.setProductStatus("AVAILABLE");
                    prddata.setStock_availability("1");
                    // Turning availability on resets the quantity to "1" and moves the cursor
                    // after it.
                    enterqty.setText("1");
                    enterqty.setSelection(enterqty.getText().toString().length());
                }else{
                    Ltenterqty.setVisibility(View.GONE);
                    txtavailable.setText("Unavailable");
                    prddata.setEnteredQty("0");
                    prddata.setFlagselected(true);
                    prddata.setProductStatus("UNAVAILABLE");
                    prddata.setStock_availability("0");
                    // The hidden field is set to "1", not "0", so the submit check, which rejects
                    // the exact text "0", lets an unavailable product through.
                    enterqty.setText("1");
                }
            }
        });

    }
    private void sendData(JSONObject productObject) {

        // Without a connection only a toast is shown. Otherwise the progress bar is shown before
        // the call and hidden in every callback branch.
        if (Internet.checkConnection(this)) {

            progress.setVisibility(View.VISIBLE);
            String apiEndType ="stockiestProdAvailablitySet";
            // Category and Company are static strings, empty unless assigned; the last argument is
            // always an empty string here.
            Call<Response> callAvailableSend = apiInterface.setProductAvailStockiest(apiEndType,productObject,pref.getString("org_id",""),Category,Company,"");
            callAvailableSend.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // A null body counts as failure, as does any status other than "200"; only
                    // success closes the screen.
                    if(response.body() != null && response.body().getStatus().equals("200")){
                        progress.setVisibility(View.GONE);
                        Toast.makeText(updatestockactivity.this, "Stock Updated Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        progress.setVisibility(View.GONE);
                        Toast.makeText(updatestockactivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(updatestockactivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
