/*
 * Shows a prescription image whose URL arrives in the "Image" extra, loaded by Picasso behind a
 * spinner, with a back button that closes the screen.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.R;

public class PrescriptionActivity extends AppCompatActivity {

    private ImageView prescriptionPreview,backBtn;
    private Button AddBtn;

    private SharedPreferences sPref;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_prescription);
        // Must run before the listener below, because it is what assigns backBtn.
        setComponents();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setComponents() {
        Bundle bd = getIntent().getExtras();
        sPref = PrescriptionActivity.this.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        prescriptionPreview=findViewById(R.id.prescription);
        AddBtn=findViewById(R.id.addItemBtn);
        backBtn=findViewById(R.id.backBtn);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // With no "Image" extra nothing is loaded and the spinner never appears, so the preview
        // keeps its layout default.
        if(bd!=null && bd.getString("Image")!=null){
            progress.show();
            Picasso.get().load(bd.getString("Image")).into(prescriptionPreview, new Callback() {
                @Override
                public void onSuccess() {
                    progress.dismiss();
                }

                @Override
                public void onError(Exception e) {
                    // The spinner is closed on failure too, so a bad URL cannot leave the dialog
                    // blocking the screen.
                    progress.dismiss();
                    Toast.makeText(PrescriptionActivity.this,"Image Not Found",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * super.onBackPressed normally finishes the activity already; the extra finish ensures it
     * closes either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
