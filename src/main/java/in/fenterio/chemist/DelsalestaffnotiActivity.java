/*
 * Loading screen shown while the server is asked for the data that decides the user's next screen.
 * onCreate registers a receiver for ACTION_DEL_STAFF and shows a spinner. It then writes
 * role-specific flags to preferences and calls Sendrequest.signin with that action, the saved role
 * code and the saved user id. When a reply code arrives in the receiver, it opens the matching
 * screen. The receiver is registered in onCreate and unregistered in onDestroy, so the two must
 * stay paired.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;

public class DelsalestaffnotiActivity extends AppCompatActivity {
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    public static ProgressDialog progress;
    public static AppCompatActivity act;
    AlertDialog.Builder alertDialogBuilder;
    String Flag = "";
    /**
     * The same constant is used as the receiver's filter action and is passed to
     * Sendrequest.signin, so the two stay in step.
     */
    public static final String ACTION_DEL_STAFF = "in.globalspace.android.delstaff";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.activity_delsalestaffnoti);

        ctx = DelsalestaffnotiActivity.this;
        act = this;
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        IntentFilter mFilter = new IntentFilter(ACTION_DEL_STAFF);
        mFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registering before
        // the request is sent means a reply that comes back early is not lost.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        Flag = pref.getString("flagtodetect", "");
        // Any earlier logout marker is cleared each time this screen starts.
        edit.putBoolean("islogoutdone", false);
        edit.commit();
        // Both branches build the same indeterminate spinner, which a touch outside cannot cancel.
        if (Flag.equals("5")) {
            progress = new ProgressDialog(ctx);
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCanceledOnTouchOutside(false);
            progress.show();

        } else {
            progress = new ProgressDialog(ctx);
            progress.setMessage("Loading...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        // Role "3" sets isdelboyflagcalled and role "5" sets is_chemiststaffcall; roles "2" and
        // "32" write nothing extra before the request.
        if (Flag.equals("3")) {
            edit.putBoolean("isdelboyflagcalled", true);
            edit.commit();

        } else if (Flag.equals("2") || Flag.equals("32")) {


        } else if (Flag.equals("5")) {
            edit.putBoolean("is_chemiststaffcall", true);
            edit.commit();

        }
        // If no user id has been saved, an empty string is sent.
        Sendrequest.signin(ctx, ACTION_DEL_STAFF, Flag, pref.getString("user_id_signin", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            alertDialogBuilder = new AlertDialog.Builder(context);
            // The reply code selects the next screen. Codes other than the four below do nothing,
            // so the spinner stays up.
            String stringExtra = intent.getStringExtra("IS_SALESDELREG");
            if (stringExtra.equals("Deliverypers_data")) {
                Intent i = new Intent(getApplicationContext(), DeliveryPersonActivity.class);
                // CLEAR_TOP reuses an existing instance of the target and drops the activities
                // above it, so repeated replies do not stack copies.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                progress.dismiss();

            } else if (stringExtra.equals("prod_recievedforstaff")) {
                Intent i = new Intent(getApplicationContext(), SearchChemistActivityforchemist.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            } else if (stringExtra.equals("no_deliveryboydata")) {
                Intent i = new Intent(getApplicationContext(), DeliveryPersonActivity.class);
                // The "nodelboy" extra lets DeliveryPersonActivity tell an empty assignment apart
                // from normal data; the toast says the same to the user.
                i.putExtra("no_deliveryboydata", "nodelboy");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                progress.dismiss();
                Toast.makeText(context, "No any data assigned to delivery person", Toast.LENGTH_LONG).show();

            } else if (stringExtra.equals("got_chemistUserforsales")) {
                Intent i = new Intent(getApplicationContext(), orderconnectiontrackeractivityforsalespers.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                progress.dismiss();
            }
        }
    };
}
