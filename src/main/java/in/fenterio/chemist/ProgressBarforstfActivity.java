/*
 * Screen that shows only the progress-bar layout and publishes itself through a static field, so
 * other classes can reach the running instance.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class ProgressBarforstfActivity extends AppCompatActivity {
    public static AppCompatActivity progAct;
    Context ctx;
    ProgressBar prg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call Parent Class method onCreate()
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_barforstf);
        ctx = this;
        // progAct is replaced on every onCreate and keeps pointing at this instance after it
        // closes.
        progAct = this;
        prg = (ProgressBar) findViewById(R.id.prgbar);

    }

}
