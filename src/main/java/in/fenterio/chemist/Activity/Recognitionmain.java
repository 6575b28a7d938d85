/*
 * Registration role picker: tapping chemist or stockist opens Register only when the GPS provider
 * is on. If GPS is off, it shows a dialog offering to enable it and does not move on. The chemist
 * path also requires network connectivity, while the stockist path does not check it. The category
 * flag "4" (chemist) or "1" (stockist) is committed to shared preferences right after Register is
 * started. A public static field exposes the running instance and is cleared on destroy.
 */
package in.fenterio.chemist.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Deliveryperson.CommandWrapper;
import in.fenterio.chemist.Deliveryperson.EnableGpsCommand;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.Internet;

/**
 * Lets the user choose chemist or stockist registration. The choice is passed to Register
 * and also saved as "usercategoryflag".
 */
public class Recognitionmain extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and reachable from other classes. onDestroy clears it only while it still
     * points at this instance, so destroying an older instance cannot wipe a newer one.
     */
    public static Activity act;
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    TextView tvChemsit,tvStockist,tvMedInName;
    LinearLayout ltbckbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21 or later; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.recognition);

        ctx = this;
        act = this;
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        tvChemsit =findViewById(R.id.tvChemist);
        tvStockist =findViewById(R.id.tvStockist);

        tvMedInName =findViewById(R.id.tvMedInName);

        ltbckbtn =findViewById(R.id.ltbckbtn);
        ltbckbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Recognitionmain.this.onBackPressed();
            }
        });
        tvChemsit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The helper returns true when GPS is off, so the first branch is the blocked
                // case. The user gets the enable-GPS dialog and a toast, and no screen opens.
                if(EnableGPSIfPossible()) {
                    buildAlertMessageNoGps();
                    Toast.makeText(ctx,"Enable location and Proceed",Toast.LENGTH_SHORT).show();
                } else if(Internet.checkConnection(ctx)==true) {
                    Intent i = new Intent(ctx, Register.class);
                    i.putExtra("Type", "Chemist");
                    startActivity(i);
                    // commit writes synchronously, so the flag is on disk before this handler
                    // returns.
                    edit.putString("usercategoryflag", "4");
                    edit.commit();
                } else {
                    Toast.makeText(ctx,"please check internet connection !!!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvStockist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(EnableGPSIfPossible()) {
                    buildAlertMessageNoGps();
                    Toast.makeText(ctx,"Enable location and Proceed",Toast.LENGTH_SHORT).show();
                } else {
                    // The stockist path skips the connectivity check and always proceeds once GPS
                    // is on.
                    Intent i = new Intent(ctx, Register.class);
                    i.putExtra("Type", "Stockist");
                    startActivity(i);
                    edit.putString("usercategoryflag", "1");
                    edit.commit();
                }
            }
        });
    }

    // Returns true when the GPS provider is disabled
    private boolean EnableGPSIfPossible(){
        // Only the GPS provider is checked; network-based location being on does not count.
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return !isGpsProviderEnabled;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so OK is the only way out. OK runs
     * EnableGpsCommand, wrapped in CommandWrapper to serve as the click listener.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, click ok to enable it. Please select High accuracy mode")
                .setCancelable(false)
                .setPositiveButton("OK", new CommandWrapper(new EnableGpsCommand(this)));
        final AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    protected void onDestroy() {
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    /**
     * Highlights the chosen option: the clicked view gets rounded_corners5 with white text, and
     * the other gets rounded_corners6 with black text.
     */
    @Override
    public void onClick(View v) {
        if(v==tvChemsit){
            tvChemsit.setBackgroundResource(R.drawable.rounded_corners5);
            tvStockist.setBackgroundResource(R.drawable.rounded_corners6);
            tvChemsit.setTextColor(Color.parseColor("#FFFFFF"));
            tvStockist.setTextColor(Color.parseColor("#000000"));
        }
        if(v==tvStockist){
            tvChemsit.setBackgroundResource(R.drawable.rounded_corners6);
            tvStockist.setBackgroundResource(R.drawable.rounded_corners5);
            tvChemsit.setTextColor(Color.parseColor("#000000"));
            tvStockist.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }
}
