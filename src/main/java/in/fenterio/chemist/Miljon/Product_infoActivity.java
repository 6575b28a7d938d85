/*
 * Shows one product's details (name, category, scheme, MRP, PTR, composition, pack) taken from the
 * launching intent's extras, and loads the product image with Picasso behind a spinner dialog.
 * Tapping the image opens ImageviewActivity with the same URL, and the close label finishes the
 * screen. If no extras were passed, the layout text stays and a toast says there is nothing to
 * show. On destroy the pending image request is cancelled and the dialog is dismissed.
 */
package in.fenterio.chemist.Miljon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.fenterio.chemist.Activity.ImageviewActivity;
import in.fenterio.chemist.R;

import java.lang.ref.WeakReference;

public class Product_infoActivity extends AppCompatActivity {
    TextView tv_close,tv_productname,tv_category,tv_composition,tv_pack,tv_mrp,tv_ptr,tv_schemedetails;
    ProgressDialog progress;
    ImageView iv_product;
    String imageUrl ="",Pts="",Msp="",Ptr="",Scheme="",ProductName="",Composition="",Pack="",CATEGORY="";
    Context ctx;
    int width,height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prdinfolayout);
        ctx =this;
        // One dialog is reused for the image load; it is indeterminate and ignores taps outside
        // it, so only the Picasso callbacks or onDestroy close it.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        tv_close = findViewById(R.id.tv_close);
        tv_productname = findViewById(R.id.tv_productname);
        tv_category = findViewById(R.id.tv_category);
        tv_composition = findViewById(R.id.tv_composition);
        tv_pack = findViewById(R.id.tv_pack);
        tv_mrp = findViewById(R.id.tv_mrp);
        tv_ptr = findViewById(R.id.tv_ptr);
        tv_schemedetails = findViewById(R.id.tv_schemedetails);
        iv_product = findViewById(R.id.iv_product);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        // Every field below comes from extras; a missing key gives null, and setText(null) shows
        // an empty view.
        Bundle bundle_data = getIntent().getExtras();
        if (bundle_data !=null) {
            imageUrl = bundle_data.getString("ImageUrl");
            // The image load starts before the text fields are filled; it runs asynchronously, so
            // the order does not affect what is shown.
            callimage(imageUrl);
            Pts = bundle_data.getString("Pts");
            Msp = bundle_data.getString("Msp");
            Ptr = bundle_data.getString("Ptr");
            Scheme = bundle_data.getString("Scheme");
            ProductName = bundle_data.getString("ProductName");
            Composition = bundle_data.getString("Composition");
            Pack =bundle_data.getString("Pack");
            CATEGORY = bundle_data.getString("category");
            tv_productname.setText(ProductName);
            tv_category.setText(CATEGORY);
            tv_schemedetails.setText(Scheme);
            // The rupee prefix is added only when a value is present; for example, Msp "120.50"
            // shows "₹ 120.50", while a missing Msp shows an empty view rather than "₹ null".
            tv_mrp.setText(Msp != null ? "₹ "+Msp : "");
            tv_ptr.setText(Ptr != null ? "₹ "+Ptr : "");
            tv_composition.setText(Composition);
            tv_pack.setText(Pack);

            // The zoom listener is set only when extras exist; it passes the same URL under the
            // key "imageUrl".
            iv_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i_zoom = new Intent(ctx, ImageviewActivity.class);
                    i_zoom.putExtra("imageUrl",imageUrl);
                    startActivity(i_zoom);

                }
            });
        }
        else {
            // With no extras, the views keep their layout text and no image load is started.
            Toast.makeText(ctx,"No data to display",Toast.LENGTH_LONG).show();
        }





    }

    //loads the product image into the image view
    private void callimage( String imageUrl){
        // Both Picasso callbacks dismiss the dialog, so it goes away once the load finishes either
        // way. A product without an image keeps the layout's picture.
        if (imageUrl == null || imageUrl.isEmpty()) return;
        progress.show();
        // Picasso delivers these callbacks on the main thread, so the dialog and toast can be
        // touched directly.
        Picasso.get().load(imageUrl).into(iv_product,new Callback() {
            @Override
            public void onSuccess() {
                progress.dismiss();
            }

            @Override
            public void onError(Exception e) {
                progress.dismiss();
                Toast.makeText(ctx,"Image Not Found",Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request means neither callback runs after the activity is gone to dismiss
        // the dialog or show a toast.
        Picasso.get().cancelRequest(iv_product);
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    private static class ImageViewTarget implements Target {
        private WeakReference<ImageView> mImageViewReference;
        private WeakReference<ProgressDialog> mProgressBarReference;

        public ImageViewTarget(ImageView imageView, ProgressDialog progressBar) {
            mImageViewReference = new WeakReference<ImageView>(imageView);
            mProgressBarReference = new WeakReference<ProgressDialog>(progressBar);

            progressBar.show();
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }

            ProgressDialog progressBar = mProgressBarReference.get();
            if (progressBar != null) {
                progressBar.dismiss();
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageDrawable(errorDrawable);
            }

            ProgressDialog progressBar = mProgressBarReference.get();
            if (progressBar != null) {
                progressBar.dismiss();
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            ImageView imageView = mImageViewReference.get();
            if (imageView != null) {
                imageView.setImageDrawable(placeHolderDrawable);
            }

            ProgressDialog progressBar = mProgressBarReference.get();
            if (progressBar != null) {
                progressBar.dismiss();
            }
        }
    }

    }
