/*
 * Shows a notification banner as a borderless, dialog-like screen over a transparent window. It
 * loads a large image into an ImageView, shows a spinner until the load ends, and opens a
 * redirection link when the image is tapped. The close icon simply finishes the screen.
 */
package in.fenterio.chemist.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

public class bannernotifiactiondialog  extends AppCompatActivity {

    String SCHEME_URL = "";
    String redirectionUrl = "";
    String big_image = "";
    private ImageView tv_ok,image;
    private ProgressBar progresspicasso;
    private SharedPreferences pref;
    private ImageView claimBtn;
    private SharedPreferences.Editor edit ;
    private String useridtosave;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout appear as a floating dialog over the
        // previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_bannernotifiactiondialog);
        progresspicasso=(ProgressBar)findViewById(R.id.progress_img);
        // Shown up front and hidden only by the Picasso callback, so if no image load is started
        // it stays visible.
        progresspicasso.setVisibility(View.VISIBLE);
        tv_ok = (ImageView) findViewById(R.id.dismissBtn);
        image = (ImageView) findViewById(R.id.image_offer);
        final Bundle bannernotification = getIntent().getExtras();
        if (bannernotification != null) {
            {
                if (bannernotification.containsKey("banner"))
                {
                    SCHEME_URL = bannernotification.getString("banner");
                }
                redirectionUrl=bannernotification.getString("redirectionUrl");
                big_image=bannernotification.getString("big_image");
                // The image is only loaded when a non-empty "banner" extra was supplied. The
                // "banner" value only gates the load: what is loaded is the "big_image" URL.
                if (!SCHEME_URL.equals("")) {

                    Picasso.get().load(big_image)
                            .placeholder(R.drawable.white_background)
                            .into(image, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // Success and error both hide the spinner; on error the
                                    // placeholder remains shown.
                                    progresspicasso.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    progresspicasso.setVisibility(View.GONE);
                                }
                            });
                }
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // On a failure such as no app handling the link, startActivity throws, the
                    // catch logs it, and finish is skipped, so the banner stays open.
                    if (redirectionUrl!=null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectionUrl));
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }


}
