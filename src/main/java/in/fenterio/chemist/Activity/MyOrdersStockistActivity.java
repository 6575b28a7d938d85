/*
 * Shows the My Orders screen for a stockist by hosting MyOrdersForChemistFragment in frameLL
 * beneath a title bar. setComponents binds the header views, hides the select-all label and
 * switch, and adds the fragment. onCreate then wires the back button, so setComponents must run
 * first or backBtn is still null.
 */
package in.fenterio.chemist.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.fenterio.chemist.Fragments.MyOrdersForChemistFragment;
import in.fenterio.chemist.R;

public class MyOrdersStockistActivity extends AppCompatActivity {

    private TextView title, tv_select_all;
    private ImageView backBtn;
    private RelativeLayout searchRL;
    private SwitchCompat select_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders_stockist);
        setComponents();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setComponents() {
        title = (TextView) findViewById(R.id.title);
        title.setText("My Orders");
        searchRL = (RelativeLayout) findViewById(R.id.ltlogout);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        // The shared header layout carries select-all controls that this screen does not use, so
        // both the label and the switch are hidden.
        tv_select_all.setVisibility(View.GONE);
        select_all = (SwitchCompat) findViewById(R.id.Select_all);
        select_all.setVisibility(View.GONE);
        // A new fragment is built on every call but committed only when the container is empty.
        // After a configuration change the restored fragment stays, and this instance is dropped.
        MyOrdersForChemistFragment profileFragment = new MyOrdersForChemistFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Uses add rather than replace, and only when frameLL does not already hold a fragment.
        if (fm.findFragmentById(R.id.frameLL) == null) {
            fragmentTransaction.add(R.id.frameLL, profileFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the activity is finished whatever the super
        // call did.
        finish();
    }
}
