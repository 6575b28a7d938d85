/*
 * Loads the image named by the extra into a TouchImageView; the close button finishes the screen.
 */
package in.fenterio.chemist.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import in.fenterio.chemist.R;

/**
 * Shows a product image full screen, zoomable. The image URL comes in the "imageUrl" extra.
 */
public class ImageviewActivity extends AppCompatActivity {

    TouchImageView ivImage;
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        ivImage = (TouchImageView) findViewById(R.id.iv_imageview_full);
        ivClose = (ImageView) findViewById(R.id.iv_imageview_close);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // A null or blank URL leaves the view empty. Otherwise Picasso loads the image
        // asynchronously and sets it when ready.
        if (imageUrl != null && !imageUrl.trim().equals("")) {
            Picasso.get().load(imageUrl).into(ivImage);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
