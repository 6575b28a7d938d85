/*
 * Hides the action bar and inflates the same main_med_india_first_layout into the layoutFirst
 * container of the salesperson registration screen.
 */
package in.fenterio.chemist.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.R;

public class SalesPersonActivity extends AppCompatActivity {

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sales_person_register_user);

        actionBar = getSupportActionBar();
        actionBar.hide();
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        LinearLayout layout = findViewById( R.id.layoutFirst );
        // Passing layout as root makes inflate attach the inflated views into layoutFirst
        // directly.
        inflater.inflate(R.layout.main_med_india_first_layout, layout);

    }


}
