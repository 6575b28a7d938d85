package in.fenterio.chemist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Activity.StockistMainDashboard;

/**
 * Opened after a stockist's sign-in: records that the configuration step ran
 * ("isconfiguredclasscalled", which the dashboards reset) and opens the stockist's dashboard.
 */
public class Configure extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        pref.edit().putBoolean("isconfiguredclasscalled", true).commit();
        startActivity(new Intent(this, StockistMainDashboard.class));
        finish();
    }
}
