/*
 * Displays the delivery address saved in the zomed_pref preferences and keeps it current while the
 * screen is open. onCreate copies the shop name, landmark, city, state and pin code from
 * preferences into public static fields and into five text views. It then registers a receiver for
 * ACTION_SYNC_changed_order. When that broadcast carries IS_ADDRESSCHANGED set to is_changed, the
 * receiver re-reads the same five keys and refreshes the views, but not the static fields. The
 * edit button opens addnewaddress on top of this screen, and onDestroy unregisters the receiver.
 */
package in.fenterio.chemist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.library.LiveButton;

public class shippingadress extends AppCompatActivity {
    TextView address1;
    TextView address2;
    TextView address3;
    TextView address4;
    TextView address5;
    static SharedPreferences.Editor edit;
    SharedPreferences pref;
    public static String user_id = "";
    LinearLayout addressview;
    /**
     * Set only in onCreate; a later address-change broadcast updates the views but leaves these
     * static values as they were read at creation.
     */
    public static String completeaddress;
    public static String pincode;
    public static String towncity;
    public static String states;
    public static String Shopnametoshow = "";
    Context ctx;
    LiveButton editaddress;
    ImageView etbackbutton;
    TextView header;
    TextView shopnametext;
    String IsAddresschange = "";
    String sign_in_check = "";
    public static final String ACTION_SYNC_changed_order = "in.globalspace.android.Syncchangeorder";
    /**
     * Runs on the main thread, so it cannot fire before onCreate returns, and by then pref and the
     * five address views are assigned.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            IsAddresschange = intent.getStringExtra("IS_ADDRESSCHANGED");
            // Putting the constant first keeps a missing extra, which arrives as null, from
            // throwing; any other value leaves the views untouched.
            if ("is_changed".equals(IsAddresschange)){
                // Reads the same keys as onCreate, so the views show whatever was saved under them
                // before the broadcast was sent; a missing key gives an empty string.
                String shopname = pref.getString("shopnametoshow","");
                String landmark = pref.getString("landmarktoshow","");
                String cityname = pref.getString("citynametoshow","");
                String statename = pref.getString("statenametoshow","");
                String pincode = pref.getString("pinnumbertoshow","");
                address1.setText(shopname);
                address2.setText(landmark);
                address3.setText(cityname);
                address4.setText(statename);
                address5.setText(pincode);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from Lollipop on; the system-bar-background flag must be set
        // and translucent status cleared for the colour to show.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.shippingaddress);
        ctx = this;
        IntentFilter filter3 = new IntentFilter(ACTION_SYNC_changed_order);
        filter3.addCategory(Intent.CATEGORY_DEFAULT);
        // Paired with the unregisterReceiver call in onDestroy; RECEIVER_NOT_EXPORTED keeps
        // broadcasts sent by other apps from reaching it.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter3, ContextCompat.RECEIVER_NOT_EXPORTED);
        shopnametext = (TextView) findViewById(R.id.shopnametext);
        editaddress = (LiveButton) findViewById(R.id.editadd);
        etbackbutton =(ImageView) findViewById(R.id.etbackbutton);
        header = (TextView) findViewById(R.id.tvMedInName);
        header.setTextColor(Color.parseColor("#FFFFFF"));
        address1 = (TextView) findViewById(R.id.address1);
        address2 = (TextView) findViewById(R.id.address2);
        address3 = (TextView) findViewById(R.id.address3);
        address4 = (TextView) findViewById(R.id.address4);
        address5 = (TextView) findViewById(R.id.address5);
        pref = ctx.getSharedPreferences("zomed_pref", ctx.MODE_PRIVATE);
        edit = pref.edit();
        Shopnametoshow = pref.getString("shopnametoshow","");
        completeaddress = pref.getString("landmarktoshow","");
        pincode = pref.getString("pinnumbertoshow","");
        towncity = pref.getString("citynametoshow","");
        states = pref.getString("statenametoshow","");
        user_id = pref.getString("user_id","");
        sign_in_check = pref.getString("sign_in_check","");
        // Overwrites the user_id value read two lines up, so user_id ends up holding the
        // user_id_signin entry, or an empty string if that key is absent.
        user_id = pref.getString("user_id_signin","");
        address1.setText(Shopnametoshow);
        address2.setText(completeaddress);
        address3.setText(towncity);
        address4.setText(states);
        address5.setText(pincode);
        shopnametext.setText(Shopnametoshow);

        editaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays registered and can refresh its
                // views when an address-change broadcast arrives.
                Intent checkout = new Intent(ctx,addnewaddress.class);
                startActivity(checkout);
            }
        });

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }
}
