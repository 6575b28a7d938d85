/*
 * Android screen where a user builds a product list against a prescription order, with the
 * prescription image shown on screen and viewable full size in a dialog. The order id, image URL
 * and delivery charge arrive as intent extras in setComponents. Products come from a search dialog
 * that queries the server as the user types, or from a manual form. Each product is added to the
 * adapter's static list. Submitting encodes that list into two pipe-and-comma strings and sends
 * them with remarks, delivery charge and an invoice image URL. If an invoice file was picked, it
 * is uploaded first and its returned URL is used; on success the screen moves on to
 * PatientOrderActivity.
 */
package in.fenterio.chemist.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Adapters.PrescriptionItemAdapter;
import in.fenterio.chemist.Adapters.SpinnerPrescriptionAdapter;
import in.fenterio.chemist.Model.PatientProduct;
import in.fenterio.chemist.Model.PatientProductResponse;
import in.fenterio.chemist.Model.PrescriptionItem;
import in.fenterio.chemist.Model.UploadObject;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.Retrofit.NetworkClient;
import in.fenterio.chemist.Retrofit.UploadApi;
import in.fenterio.chemist.utils.Internet;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The search adapter calls back into onProductSelected when a result row is tapped.
 */
public class PrescriptionImageProducts extends AppCompatActivity implements SpinnerPrescriptionAdapter.OnProductSelectedListener {
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Running pinch scale, multiplied by each gesture step in ScaleListener and clamped to 0.1–10.
     */
    private float mScaleFactor = 1.0f;
    private ImageView image,backbtn;
    private ProgressDialog progress;
    private TextInputLayout tilpname,tilmrp,tiltaxvalue;
    /**
     * Both are read from the intent extras "OrderId" and "Image" in setComponents.
     */
    private String OrderId,imageUrl;
    /**
     * Latest search request, kept so onTextChanged can cancel one still running before starting
     * the next.
     */
    private Call<PatientProductResponse> call;
    private EditText searchEdt;
    private Button btnsubmit;
    private ImageView dialogClose;
    private RecyclerView searchRv;
    private LinearLayout newProductLL;
    private Dialog searchDialog;
    private NestedScrollView nestedScrollView;
    private int scrollPosition = 0;
    private ImageView clear,addItemBtn;
    /**
     * Text sent as the query by getProductList; updated on every non-empty keystroke.
     */
    private String searchText ="";
    /**
     * Current search results, replaced by each successful search response.
     */
    private ArrayList<PatientProduct> prodInfo;
    TextInputLayout etestimatedvaluetxtinput,uploadinvoice,remarksatxtinput;
    TextInputEditText etestimatedvalue,uploadinvoicetxt,remarks,deliverychargeet;
    LinearLayout Ltestimation;
    private TextView txtestimaion;
    String estimatedvalue = "";
    String strremarks = "";
    /**
     * Starts as "0", but setComponents overwrites it from the "delivery_charge" extra before the
     * estimation dialog is filled.
     */
    String strdeliverycharge = "0";
    private TextInputEditText pname,mrp,taxvalue;
    private PrescriptionItemAdapter adapter;
    private ArrayList<PrescriptionItem> data;
    private RecyclerView recyclerView;
    private SpinnerPrescriptionAdapter searchAdapter;
    private ApiInterface apiInterface;
    private ProgressBar dialogProgress;
    private SharedPreferences sPref;
    /**
     * Public and static, so it is reachable as PrescriptionImageProducts.submitBtn; it is made
     * visible once the first product is added and cleared in onDestroy.
     */
    public static Button submitBtn;
    private LinearLayoutManager mLayoutManager;
    public static final int REQUEST_CODE_CAMERA = 10 ;
    public static final int REQUEST_CODE_GALLERY = 11 ;
    /**
     * Sent as the invoice image URL when no invoice file was picked.
     */
    String image_url="";
    Button bnsubmit;
    int pastVisiblesItems, visibleItemCount,totalItemCount;
    private int nextLimit,totalcount,currentSize;
    private Dialog estimationdialog;
    /**
     * openImage matches the chosen label against these exact strings, so renaming an entry means
     * changing both places.
     */
    private String[] items ={"Camera","Gallery"} ;
    /**
     * Request code for the camera permission prompt, checked in both result callbacks.
     */
    private static final int CAMERA_PERMISSION_CONSTANT = 99;
    /**
     * Set when an image is picked; when non-null, every submit path goes through uploadToServer
     * instead of straight to setProductToOrders.
     */
    private File Invoiceimagefile;
    boolean isLoading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_image_products);
        setComponents();

        // Built once and reused; the Ltestimation row shows it, and a successful
        // setProductToOrders dismisses it.
        estimationdialog = new Dialog(PrescriptionImageProducts.this);
        estimationdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        estimationdialog.setContentView(R.layout.estimationdialoglayout);
        bnsubmit=estimationdialog.findViewById(R.id.btn_save_changes);
        etestimatedvalue = estimationdialog.findViewById(R.id.etestimatedvalue);
        etestimatedvaluetxtinput = estimationdialog.findViewById(R.id.etestimatedvaluetxtinput);
        uploadinvoice = estimationdialog.findViewById(R.id.uploadinvoice);
        remarks = estimationdialog.findViewById(R.id.remarks);
        deliverychargeet = estimationdialog.findViewById(R.id.deliverychargeet);
        uploadinvoicetxt = estimationdialog.findViewById(R.id.uploadinvoicetxt);
        // Pre-fills the field with the delivery charge from the intent extras, so the user sees
        // and can edit it.
        deliverychargeet.setText(strdeliverycharge);

        bnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field values are copied into fields here, so a later submitData also sends
                // the remarks and delivery charge typed in this dialog.
                estimatedvalue = etestimatedvalue.getText().toString();
                strremarks = remarks.getText().toString();
                strdeliverycharge = deliverychargeet.getText().toString();
                if (validateestimatedvalue()) {
                    progress.show();
                    String row_id = "";
                    // The estimate is sent as one row with product id "MPS_0"; for an estimate of
                    // 250 the string becomes "MPS_0|250," and the trailing comma is then cut,
                    // giving "MPS_0|250".
                    row_id = row_id + "MPS_0" + "|" + estimatedvalue + ",";
                    if(row_id != "") {
                        row_id = row_id.substring(0, row_id.lastIndexOf(","));
                    }
                    // No new products are sent on the estimation path, so this stays empty and
                    // only row_id carries data.
                    String new_product_row  = "";
                    if(new_product_row != "") {
                        new_product_row = new_product_row.substring(0, new_product_row.length() - 1);
                    }
                    // Same branching as submitData: with a picked invoice file, the upload runs
                    // first and its URL replaces image_url.
                    if (Invoiceimagefile !=null){
                        apiInterface = ApiUtils.getstockistorderinterface();
                        uploadToServer(Invoiceimagefile,OrderId,row_id,new_product_row,strremarks,strdeliverycharge);
                    } else {
                        apiInterface = ApiUtils.getstockistorderinterface();
                        setProductToOrders(OrderId,row_id,new_product_row,strremarks,image_url,strdeliverycharge);
                    }
                }
            }
        });

        uploadinvoicetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the invoice field leads to the Camera/Gallery chooser once camera
                // permission is held.
                getCameraPermission();

            }
        });

        addItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogSearch();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendialogs(imageUrl);
            }
        });

        Ltestimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                estimationdialog.show();
            }
        });
    }

    /**
     * Shows a Camera/Gallery chooser and starts EasyImage with a request code; that code returns
     * as the type argument of onImagePicked.
     */
    private void openImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                if (items[position].equals("Camera")) {


                    EasyImage.openCamera(PrescriptionImageProducts.this, REQUEST_CODE_CAMERA);


                } else if (items[position].equals("Gallery")) {


                    EasyImage.openGallery(PrescriptionImageProducts.this, REQUEST_CODE_GALLERY);


                }
            }
        });
        builder.create().show();
    }

    /**
     * If permission is missing, the system prompt is shown and the answer arrives in
     * onRequestPermissionsResult; otherwise the chooser opens at once.
     */
    public void getCameraPermission() {
        if (ActivityCompat.checkSelfPermission(PrescriptionImageProducts.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_CONSTANT);
        } else {
            openImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            // A cancelled prompt can give an empty result array, so length is checked first; a
            // denial opens nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImage();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On returning with the permission request code, the chooser opens only if the camera
        // permission is now granted.
        if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            if (ActivityCompat.checkSelfPermission(PrescriptionImageProducts.this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openImage();
            }
        }
        // EasyImage recognises its own camera and gallery results and calls onImagePicked with the
        // resulting file.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type)
            {

                //Handle the image
                switch(type)
                {
                    // type is the request code passed to openCamera or openGallery in openImage.
                    case REQUEST_CODE_CAMERA:
                        Glide.with(PrescriptionImageProducts.this)
                                .load(imageFile)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        break;
                    case REQUEST_CODE_GALLERY:
                        Glide.with(PrescriptionImageProducts.this)
                                .load(imageFile)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        break;
                }
                // Stored for either source, replacing any earlier pick; the next submit uploads
                // this file.
                Invoiceimagefile = imageFile;

                // Puts a file icon on the invoice field to show that an image is attached.
                uploadinvoicetxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.ic_file), null);
            }

        });

    }

    /**
     * Checks only for an empty string, without trimming, so a field holding just spaces passes;
     * the error is set on the EditText and cleared on its layout.
     */
    private boolean validateestimatedvalue() {
        if (etestimatedvalue.getText().toString().equals("")) {
            etestimatedvalue.setError(getString(R.string.err_estimated_value));
            requestFocus(etestimatedvalue);
            return false;
        } else {
            etestimatedvaluetxtinput.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Expects the launching intent to carry extras with "Image", "delivery_charge" and "OrderId";
     * getExtras returning null would fail at the first getString.
     */
    private void setComponents() {
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // Read later for "user_id_signin", which is sent with every search and submit request.
        sPref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        image = findViewById(R.id.imageView);
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        Bundle bundle = getIntent().getExtras();
        imageUrl = bundle.getString("Image");
        strdeliverycharge=bundle.getString("delivery_charge");
        // The placeholder shows until Picasso finishes loading the prescription image.
        Picasso.get().load(imageUrl).placeholder(R.drawable.prescription_image).into(image);
        OrderId  = bundle.getString("OrderId");
        prodInfo = new ArrayList<>();
        addItemBtn = findViewById(R.id.addItemBtn);
        backbtn = findViewById(R.id.back_btn_pending);
        submitBtn = findViewById(R.id.submit);
        txtestimaion = findViewById(R.id.txtestimaion);
        Ltestimation = findViewById(R.id.Ltestimation);
        recyclerView = findViewById(R.id.productList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PrescriptionItemAdapter(this);
        // Resets the adapter's static list each time the screen is created, so items from an
        // earlier screen are not carried over; adapter.data refers to this same list.
        PrescriptionItemAdapter.data = new ArrayList<>();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds a fresh dialog on every call and rebinds the shared view fields, so the validators
     * and search callbacks always act on the latest dialog's views.
     */
    private void openDialogSearch() {
        searchDialog = new Dialog(PrescriptionImageProducts.this, R.style.Theme_Dialog_Width);
        searchDialog.setContentView(R.layout.dialog_search_prescription_product);
        btnsubmit = searchDialog.findViewById(R.id.btnaddpdt);
        dialogClose = searchDialog.findViewById(R.id.closeBtn);
        clear = searchDialog.findViewById(R.id.clear);
        nestedScrollView = searchDialog.findViewById(R.id.searchScroll);
        newProductLL = searchDialog.findViewById(R.id.newProductLL);
        searchRv = searchDialog.findViewById(R.id.searchProductList);
        searchEdt = searchDialog.findViewById(R.id.search);
        pname = searchDialog.findViewById(R.id.et_productname);
        mrp = searchDialog.findViewById(R.id.et_mrp);
        taxvalue = searchDialog.findViewById(R.id.et_taxvalue);
        tilpname = searchDialog.findViewById(R.id.til_productname);
        tilmrp = searchDialog.findViewById(R.id.til_mrp);
        tiltaxvalue = searchDialog.findViewById(R.id.til_taxvalue);
        dialogProgress = searchDialog.findViewById(R.id.progressBar);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchRv.setLayoutManager(mLayoutManager);
        // Opens with the results area shown and the manual-entry form hidden; getProductList
        // switches between them depending on the response.
        newProductLL.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty query clears the results without a request, and a previous in-flight
                // call is left to finish.
                if(s.toString().equals("")){
                    searchRv.setAdapter(null);
                }else{
                    // Cancelling makes the old call end in onFailure, where isCanceled suppresses
                    // the error toast.
                    if(call!=null && call.isExecuted()){
                        call.cancel();
                    }
                    searchText = s.toString();
                    getProductList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text also fires onTextChanged, which clears the adapter as well.
                searchEdt.setText("");
                searchRv.setAdapter(null);
            }
        });

        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.dismiss();
            }
        });

        // The validators are chained with &&, so they run in order and only the first empty field
        // shows its error.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean alreadyAdded = false;
                if(validatepname() && validatemrp() && validatetaxvalue()) {

                    if(adapter.data.size() > 0){
                        for(int i =0; i<adapter.data.size(); i++){
                            // Duplicates are found by name, ignoring case: "Paracetamol" is
                            // rejected if "paracetamol" is already listed, whether it was added
                            // manually or from search.
                            if(adapter.data.get(i).getProductName().equalsIgnoreCase( pname.getText().toString())){
                                alreadyAdded = true;
                                break;
                            }
                        }
                    }

                    if(alreadyAdded){
                        Toast.makeText(PrescriptionImageProducts.this, "Product already added", Toast.LENGTH_SHORT).show();
                    } else {
                        // Clearing the query fires onTextChanged with empty text, which clears the
                        // results list before the dialog closes.
                        searchEdt.setText("");
                        PrescriptionItem item = new PrescriptionItem();
                        // Product id "0" marks a manually entered product; submitData sends these
                        // in new_product_row with name, qty, MRP and tax.
                        item.setProductId("0");
                        item.setProductName(pname.getText().toString());
                        item.setMrp(mrp.getText().toString());
                        item.setTax(taxvalue.getText().toString());
                        // Quantity starts at "1"; submitData sends whatever quantity each item
                        // holds.
                        item.setQty("1");
                        submitBtn.setVisibility(View.VISIBLE);
                        adapter.data.add(item);
                        adapter.notifyDataSetChanged();
                        searchDialog.dismiss();
                        prodInfo.clear();
                    }

                }

            }
        });
        searchDialog.show();

    }

    /**
     * Splits the list by product id. Example: items {id 12, qty 2} and {id "0", name "Syrup X",
     * qty 1, MRP 50, tax 12} give row_id "12|2" and new_product_row "Syrup X|1|50|12".
     */
    private void submitData() {
        // The progress dialog is not shown when the list is empty.
        if (adapter.data.size() == 0){
            Toast.makeText(this, "No Products added", Toast.LENGTH_SHORT).show();
        } else {
            progress.show();
            String row_id = "";
            String new_product_row  = "";
            for(int i=0; i<adapter.data.size(); i++){
                if(adapter.data.get(i).getProductId().equals("0")){
                    new_product_row = new_product_row +
                            adapter.data.get(i).getProductName() + "|" + adapter.data.get(i).getQty() + "|"
                                    +adapter.data.get(i).getMrp() + "|" + adapter.data.get(i).getTax() + ",";
                } else {
                    row_id = row_id + adapter.data.get(i).getProductId() + "|" + adapter.data.get(i).getQty() + ",";
                }
            }
            // Cuts the trailing comma added after the last entry of each string.
            if(row_id != "") {
                row_id = row_id.substring(0, row_id.lastIndexOf(","));
            }
            if(new_product_row != "") {
                new_product_row = new_product_row.substring(0, new_product_row.lastIndexOf(","));
            }
            // strremarks and strdeliverycharge hold whatever the estimation dialog last submitted,
            // or their starting values if it was never submitted.
            if (Invoiceimagefile !=null){
                apiInterface = ApiUtils.getstockistorderinterface();
                uploadToServer(Invoiceimagefile,OrderId,row_id,new_product_row,strremarks,strdeliverycharge);
            } else {
                apiInterface = ApiUtils.getstockistorderinterface();

                setProductToOrders(OrderId,row_id,new_product_row,strremarks,image_url,strdeliverycharge);
            }

        }
    }

    /**
     * Sends the file as multipart part "image" under its own file name, plus a text part
     * "image-type". The returned URL is then passed on as the image URL for setProductToOrders.
     */
    private void uploadToServer(File filePath, String orderId, String row_id, String new_product_row,String Strremarks, String strdeliverycharge) {
        progress.setMessage("Uploading Invoice Image.....");
        // The progress dialog stays up through the following setProductToOrders call, whose
        // callbacks dismiss it.
        progress.show();
        Retrofit retrofit = NetworkClient.getRetrofitClientestimation(this);
        UploadApi getResponse = retrofit.create(UploadApi.class);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
        filePath.length();
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", filePath.getName(), requestFile);
        RequestBody someData = RequestBody.create(MediaType.parse("multipart/form-data"), "image-type");
        Call<UploadObject> call = getResponse.uploadImage(body,someData);
        call.enqueue(new Callback<UploadObject>() {
            @Override
            public void onResponse(Call<UploadObject> call, Response<UploadObject> response) {
                // A successful HTTP response with an empty URL is treated as a failed upload, and
                // the order is not submitted.
                if (!response.isSuccessful() || response.body().getUrl().equals("")) {
                    progress.dismiss();
                    Toast.makeText(PrescriptionImageProducts.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                String imgUrls = response.body().getUrl();
                setProductToOrders(OrderId,row_id,new_product_row,Strremarks,imgUrls,strdeliverycharge);
                Toast.makeText(PrescriptionImageProducts.this, "InvoiceSuccessfully Uploaded !", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<UploadObject> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(PrescriptionImageProducts.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the image full size in a TouchImageView, with a spinner visible until Picasso reports
     * success or error.
     */
    private void opendialogs(String url)
    {
        final Dialog bigimage_dialog = new Dialog(PrescriptionImageProducts.this);
        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bigimage_dialog.setContentView(R.layout.dialog_bigimage);
        TouchImageView big_image_dialog = bigimage_dialog.findViewById(R.id.iv_big_dialog);
        final ProgressBar progress_image = bigimage_dialog.findViewById(R.id.progress_img);
        progress_image.setVisibility(View.VISIBLE);
        Picasso.get().load(url).placeholder(R.drawable.tour_bg).into(big_image_dialog, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                progress_image.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                // On a load error the dialog closes itself after the toast, so no empty viewer is
                // left open.
                progress_image.setVisibility(View.GONE);
                Toast.makeText(PrescriptionImageProducts.this,"Image Not Found", Toast.LENGTH_SHORT).show();
                bigimage_dialog.dismiss();
            }

        });
        ImageView close_btn = bigimage_dialog.findViewById(R.id.close_iv_dialog);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigimage_dialog.dismiss();
            }
        });
        bigimage_dialog.show();
    }

    /**
     * Posts the order update as action "setPatientOrderAddProduct" with the signed-in user id,
     * defaulting to "" if the preference is missing. apiInterface must already be set, which both
     * callers do first.
     */
    private void setProductToOrders(String OrderId,String row_id,String new_product_row,String Strremarks,String strimageUrl,String strdeliverycharge) {
        if(Internet.checkConnection(this)){
            Call<PatientProductResponse> call = apiInterface.setPatientProduct("setPatientOrderAddProduct", sPref.getString("user_id_signin", ""), OrderId, row_id,new_product_row,Strremarks,strimageUrl,strdeliverycharge);
            call.enqueue(new Callback<PatientProductResponse>() {
                @Override
                public void onResponse(Call<PatientProductResponse> call, Response<PatientProductResponse> response) {
                    progress.dismiss();
                    if(response.isSuccessful()){

                        // Success is the string status "200" in the body, not the HTTP code; any
                        // other status shows the server's error message and keeps the user on this
                        // screen.
                        if(response.body().getStatus().equals("200")){

                            Toast.makeText(PrescriptionImageProducts.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PrescriptionImageProducts.this, PatientOrderActivity.class);
                            intent.putExtra("Type", "Outstanding");
                            // The reused estimation dialog is dismissed before the activity
                            // finishes, so it is not left attached to a closing window.
                            estimationdialog.dismiss();
                            startActivity(intent);
                            finish();

                        } else{
                            Toast.makeText(PrescriptionImageProducts.this, response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PrescriptionImageProducts.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<PatientProductResponse> call, Throwable t) {
                    progress.dismiss();
                    Toast.makeText(PrescriptionImageProducts.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else{
            // The caller already showed the progress dialog, so the offline branch must dismiss it
            // here.
            progress.dismiss();
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each of these validators trims before checking for empty input and shows the error on the
     * TextInputLayout, clearing it once the field is filled.
     */
    private boolean validatepname() {
        if (pname.getText().toString().trim().isEmpty()) {
            tilpname.setError("Input Fields Can't be empty");
            requestFocus(pname);
            return false;
        } else {
            tilpname.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatemrp() {
        if (mrp.getText().toString().trim().isEmpty()) {
            tilmrp.setError("Input Fields Can't be empty");
            requestFocus(mrp);
            return false;
        } else {
            tilmrp.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatetaxvalue() {
        if (taxvalue.getText().toString().trim().isEmpty()) {
            tiltaxvalue.setError("Input Fields Can't be empty");
            requestFocus(taxvalue);
            return false;
        } else {
            tiltaxvalue.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The soft keyboard is forced visible only when the focus request actually succeeds.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Mirrors the manual add but keeps the server's product id, so submitData sends this item in
     * row_id as "id|qty".
     */
    @Override
    public void onProductSelected(PatientProduct data) {
        searchEdt.setText("");
        PrescriptionItem item = new PrescriptionItem();
        item.setProductId(data.getProductId());
        item.setProductName(data.getProductName());
        item.setMrp(data.getMrp());
        item.setTax(data.getTaxValue());
        item.setQty("1");
        submitBtn.setVisibility(View.VISIBLE);
        adapter.data.add(item);
        adapter.notifyDataSetChanged();
        searchDialog.dismiss();
        prodInfo.clear();

        // The search adapter is notified after the held results are cleared.
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Searches with action "getPatientProductSerach" for searchText; when offline nothing is
     * requested and no message is shown.
     */
    private void getProductList() {
        if (Internet.checkConnection(this)) {
            dialogProgress.setVisibility(View.VISIBLE);

            apiInterface = ApiUtils.getstockistorderinterface();
            call = apiInterface.getPatientProduct("getPatientProductSerach", sPref.getString("user_id_signin", ""), searchText);
            call.enqueue(new Callback<PatientProductResponse>() {
                @Override
                public void onResponse(Call<PatientProductResponse> call, Response<PatientProductResponse> response) {
                    if (response.isSuccessful()) {
                        dialogProgress.setVisibility(View.GONE);
                        // Three outcomes: status "200" with a list shows the results, "200" with a
                        // null list shows the empty manual form, and any other status shows the
                        // manual form pre-filled with the query.
                        if (response.body().getStatus().equals("200")) {
                            if(response.body().getProductList() != null) {
                                nestedScrollView.setVisibility(View.VISIBLE);
                                newProductLL.setVisibility(View.GONE);
                                prodInfo = new ArrayList<>();
                                prodInfo = response.body().getProductList();
                                searchAdapter = new SpinnerPrescriptionAdapter(PrescriptionImageProducts.this, prodInfo);
                                // Registering this activity as the listener is what routes a
                                // tapped result to onProductSelected.
                                searchAdapter.setonItemClickListener(PrescriptionImageProducts.this);
                                searchRv.setAdapter(searchAdapter);
                            } else {
                                nestedScrollView.setVisibility(View.GONE);
                                newProductLL.setVisibility(View.VISIBLE);
                            }

                        }
                        else {
                            nestedScrollView.setVisibility(View.GONE);
                            newProductLL.setVisibility(View.VISIBLE);
                            pname.setText(searchText);
                            // Puts the cursor after the pre-filled query so typing continues at
                            // its end.
                            pname.setSelection(pname.getText().length());
                        }
                    } else {
                        dialogProgress.setVisibility(View.GONE);
                        Toast.makeText(PrescriptionImageProducts.this, "Could not load data", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PatientProductResponse> call, Throwable t) {
                    // Calls cancelled by newer keystrokes are ignored; the spinner stays, and the
                    // replacing request hides it when it finishes.
                    if (!(call.isCanceled())) {
                        dialogProgress.setVisibility(View.GONE);
                        Toast.makeText(PrescriptionImageProducts.this, "Could not load data", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still holds this screen's button, so a newer
        // instance's button is not wiped and the destroyed activity's view is not kept.
        if (submitBtn == findViewById(R.id.submit)) {
            submitBtn = null;
        }
        super.onDestroy();
    }

    /**
     * Back does not simply pop this screen; it opens PatientOrderDetails for the same order with
     * type "PENDING" and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(PrescriptionImageProducts.this, PatientOrderDetails.class);
        i.putExtra("OrderId", OrderId);
        i.putExtra("Type", "PENDING");
        startActivity(i);
        finish();
    }
    /**
     * Each gesture step multiplies the running scale; for example steps of 2.0 then 1.5 give 3.0,
     * and values outside 0.1–10 are clamped before being applied to the prescription image.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            image.setScaleX(mScaleFactor);
            image.setScaleY(mScaleFactor);
            return true;
        }
    }
}
