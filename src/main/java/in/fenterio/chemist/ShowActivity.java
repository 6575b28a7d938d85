package in.fenterio.chemist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown once a sales person, delivery person or staff member has registered: the owner still has
 * to approve the request. Later screens close it through act.
 */
public class ShowActivity extends AppCompatActivity {
    public static AppCompatActivity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        act = this;
    }
}
