package in.fenterio.chemist;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows how far the product sync has come. The sync (myasynctask) sets donutProgress from 0 to
 * 100; the screen that gets the sync result finishes this one through prgact. Opened with an
 * "emp_id", it asks for that staff member's product book itself, so the bar is there first.
 */
public class ProgressbarActivity extends AppCompatActivity {
    public static AppCompatActivity prgact;
    public static ProgressBar donutProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progressbar);
        prgact = this;
        donutProgress = (ProgressBar) findViewById(R.id.donut_progress);
        donutProgress.setMax(100);
        donutProgress.setProgress(0);
        if (getIntent().hasExtra("emp_id")) {
            // a staff member's sign-in (Sendrequest.signin): his product book, which myasynctask loads
            new Sendrequest(this, "getProductBook", "end_point", "getProductBook", "emp_id",
                    getIntent().getStringExtra("emp_id"));
        }
    }
}
