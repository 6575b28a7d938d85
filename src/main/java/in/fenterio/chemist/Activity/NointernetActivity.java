/*
 * Shows a no-internet screen whose retry button closes it and starts Flashscreen again, so the app
 * goes back through its launch screen.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Flashscreen;
import in.fenterio.chemist.R;

public class NointernetActivity extends AppCompatActivity {

    Button tryagainbtn;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nointernet);
        ctx = this;
        tryagainbtn = (Button) findViewById(R.id.tryagainbtn);
        tryagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks the activity to close, so ctx is still usable for the
                // startActivity call that follows.
                finish();
                Intent intent = new Intent(ctx, Flashscreen.class);
                startActivity(intent);
            }
        });

    }
}
