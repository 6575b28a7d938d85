/*
 * Shows one product's pricing and scheme values for editing and posts the edited record to the
 * server. onCreate fills the form from the ProductInfo passed in the launching intent, then
 * attaches one TextWatcher per field that copies each edit back into that same prddata object. The
 * submit handler validates prddata rather than the views and packs its fields into a single
 * delimited string. It hands that string, with the manufacturer id, to sendProductDetails, which
 * makes an asynchronous Retrofit call and closes the screen when the status is "200". The org id
 * is read once in onCreate and reused by every submit.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Model.Response;
import in.fenterio.chemist.Model.updatestkproduct;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;

public class stkprdupdateActivity extends AppCompatActivity {

    Button btnsubmit;
    Context context;
    private SharedPreferences pref;
    private SharedPreferences.Editor edit;
    private EditText msp,ptr,pts,tax,ET_Schemeqty,ET_Schemevalue,Et_discount;
    TextView txtprdname,txtcomposition;
    updatestkproduct.ProductInfo prddata;
    private  String useridtosave;
    String datatosend="";
    String mnfIdtosave="";
    String datapostoserver="";
    String mnfidstr="";
    String mnfidposttoserver="";
    String mnfidgetlist="";
    private ApiInterface apiInterface;
    public static updatestkproduct.ProductInfo selectedProdInfo;
    private String orgId;
    ProgressBar progress_img_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_stkprdupdate);

        context=this;
        msp = (EditText) findViewById(R.id.tv_mrp);
        ptr = (EditText) findViewById(R.id.tv_ptr);
        pts = (EditText) findViewById(R.id.tv_pts);
        tax = (EditText) findViewById(R.id.tv_tax);
        txtprdname = (TextView) findViewById(R.id.txtprdname);
        btnsubmit = (Button) findViewById(R.id.btnsubmitclick);
        txtcomposition = (TextView) findViewById(R.id.txtcomposition);
        ET_Schemeqty= (EditText) findViewById(R.id.ET_Schemeqty);
        ET_Schemevalue= (EditText) findViewById(R.id.ET_Schemevalue);
        Et_discount= (EditText) findViewById(R.id.Et_discount);
        progress_img_filter = (ProgressBar) findViewById(R.id.progress_img_filter);

        // The org id comes from the "org_id_stock_update" key; if the key is absent, an empty
        // string is sent with every submit from this screen.
        pref = context.getSharedPreferences("zomed_pref", context.MODE_PRIVATE);
        edit=pref.edit();
        orgId= pref.getString("org_id_stock_update","");

        apiInterface= ApiUtils.getstockistorderinterface();

        // prddata is only assigned when extras exist, but the lines below dereference it
        // unconditionally, so the launching intent must carry the "productinfo" extra.
        if (getIntent().getExtras() != null) {
            prddata=(updatestkproduct.ProductInfo) getIntent().getSerializableExtra("productinfo");
        }

        txtprdname.setText(prddata.getProdName());
        txtcomposition.setText(prddata.getProdComposition());

        // A stored value of exactly "0" or "0.00" leaves the field blank so its hint shows, while
        // any other text such as "0.0" is shown as is. A blank field does not clear prddata, which
        // keeps "0" until the user types in that field.
        if(!(prddata.getMsp().equals("0") || prddata.getMsp().equals("0.00"))){
            msp.setText(prddata.getMsp());
        }
        if(!(prddata.getPtr().equals("0") || prddata.getPtr().equals("0.00"))){
            ptr.setText(prddata.getPtr());
        }
        if(!(prddata.getPts().equals("0") || prddata.getPts().equals("0.00"))){
            pts.setText(prddata.getPts());
        }
        if(!(prddata.getTaxValue().equals("0") || prddata.getTaxValue().equals("0.00"))){
            tax.setText(prddata.getTaxValue());
        }
        if(!(prddata.getSchemeQuantity().equals("0") || prddata.getSchemeQuantity().equals("0.00"))){
            ET_Schemeqty.setText(prddata.getSchemeQuantity());
        }
        if(!(prddata.getSchemeValue().equals("0") || prddata.getSchemeValue().equals("0.00"))){
            ET_Schemevalue.setText(prddata.getSchemeValue());
        }
        if(!(prddata.getSchemeDiscount().equals("0") || prddata.getSchemeDiscount().equals("0.00"))){
            Et_discount.setText(prddata.getSchemeDiscount());
        }

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every buffer is reset on each click, so a string built during a rejected attempt
                // cannot carry over into the next one.
                datapostoserver="";
                mnfidposttoserver="";
                datatosend = "";
                mnfIdtosave = "";
                mnfidstr="";
                boolean validationFailed = false;
                boolean ptrValidationFailed = false;
                boolean ptsValidationFailed = false;
                try {
                    // Values are read from prddata, which the TextWatchers keep in step with the
                    // fields. Inside this block the locals msp, ptr and pts shadow the EditText
                    // fields of the same names.
                    String productId = prddata.getProductId();
                    String msp = prddata.getMsp();
                    String ptr = prddata.getPtr();
                    String pts = prddata.getPts();
                    String taxValue= prddata.getTaxValue();
                    String schemeQuantity = prddata.getSchemeQuantity();
                    String schemeValue = prddata.getSchemeValue();
                    String schemeDiscount = prddata.getSchemeDiscount();

                        // A scheme quantity needs a scheme value
                        if(msp.equals("") || msp==null || ptr.equals("") || ptr==null || pts.equals("") || pts==null || (!schemeQuantity.equals("") && schemeValue.equals(""))){
                            // Set when MSP, PTR or PTS is an empty string; a value of "0" counts
                            // as present and passes.
                            validationFailed = true;
                        }
                        else {
                            validationFailed = false;
                        }

                        // Double.valueOf throws NumberFormatException for empty or non-numeric
                        // text, and the catch below turns that into validationFailed. Example: MSP
                        // "100" and PTR "120" set ptrValidationFailed.
                        if (Double.valueOf(ptr) > Double.valueOf(prddata.getMsp())){
                            ptrValidationFailed = true;
                        }else {
                            ptrValidationFailed = false;
                        }

                        // Example: PTR "80" and PTS "85" fail; a PTS equal to the PTR passes
                        // because the test is strictly greater.
                        if (Double.valueOf(pts) >  Double.valueOf(ptr)){
                            ptsValidationFailed = true;
                        }else {
                            ptsValidationFailed = false;
                        }
                        // Builds productId~msp~ptr~pts~tax~schemeQty|schemeValue|discount followed
                        // by "^". Example: 12, 100, 80, 70, 12, 10, 1, 0 gives
                        // "12~100~80~70~12~10|1|0^". The string is built even when a flag above is
                        // set; the branch below decides whether it is sent.
                        datatosend = datatosend + productId + "~" + msp + "~" + ptr+ "~" + pts+ "~" +taxValue+ "~" +schemeQuantity+ "|" +schemeValue+ "|" +schemeDiscount+"^";
                } catch (Exception e) {
                    e.printStackTrace();
                    validationFailed = true;
                }
                // The checks run in order, so only the message for the first failing rule is
                // shown.
                if (validationFailed){
                    progress_img_filter.setVisibility(View.GONE);
                    Toast.makeText(context, "Please enter all values", Toast.LENGTH_SHORT).show();
                }else if (ptrValidationFailed){
                    progress_img_filter.setVisibility(View.GONE);
                    Toast.makeText(context, "PTR cannot be greater than MRP", Toast.LENGTH_SHORT).show();
                }else if (ptsValidationFailed){
                    progress_img_filter.setVisibility(View.GONE);
                    Toast.makeText(context, "PTS cannot be greater than PTR", Toast.LENGTH_SHORT).show();
                }else {
                    // Strips the trailing "^", leaving "12~100~80~70~12~10|1|0" in the example
                    // above. datatosend is non-empty here because this branch is reached only when
                    // the try block finished.
                    datapostoserver = datatosend.substring(0, datatosend.length() - 1);
                }
                // The manufacturer id is read on every click, including a rejected one, but it is
                // only sent when all three flags are clear.
                mnfidstr= prddata.getManufctrId();
                if (!validationFailed && !ptrValidationFailed && !ptsValidationFailed) {
                    sendProductDetails(datapostoserver, mnfidstr);
                }
            }
        });


        // This watcher and the six below each copy the whole field text into prddata on every
        // keystroke, so prddata mirrors the form. They are attached after the prefill, so the
        // setText calls above do not trigger them.
        msp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prddata.setMsp(msp.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ptr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prddata.setPtr(ptr.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prddata.setPts(pts.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prddata.setTaxValue(tax.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ET_Schemeqty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prddata.setSchemeQuantity(ET_Schemeqty.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ET_Schemevalue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prddata.setSchemeValue(ET_Schemevalue.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Et_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                prddata.setSchemeDiscount(Et_discount.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Without a connection the method returns and shows no message. productData is the delimited
     * string from the submit handler; the second parameter shadows the field of the same name.
     */
    private void sendProductDetails(String productData,String mnfidposttoserver) {

        if(Internet.checkConnection(this)){

            String apiEndType = "setCustomerProductMaster";
            // apiEndType names the server operation; the call also carries the org id read in
            // onCreate.
            Call<Response> callAvailableSend = apiInterface.sendProductDetails(apiEndType,orgId,productData,mnfidposttoserver);
            callAvailableSend.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    progress_img_filter.setVisibility(View.VISIBLE);

                    // Success needs both an HTTP success code and a body status of "200"; the
                    // activity then closes and returns to the previous screen.
                    if (response.isSuccessful() && response.body().getStatus().equals("200")) {

                        progress_img_filter.setVisibility(View.GONE);
                        Toast.makeText(stkprdupdateActivity.this, "Successfully Updated Details", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        progress_img_filter.setVisibility(View.GONE);
                        // Shows the server's message when a body exists, otherwise a generic one;
                        // the form stays open for another attempt.
                        Toast.makeText(stkprdupdateActivity.this, response.body() != null ? response.body().getMessage() : "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    // Reached on network errors or when the response cannot be converted; the
                    // user's entered values remain in the form.
                    progress_img_filter.setVisibility(View.GONE);
                    Toast.makeText(stkprdupdateActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
