/*
 * Drives the stockist's home screen. onCreate reads the signed-in user and profile text from the
 * zomed_pref preferences, opens the local database to count notification rows for the current
 * session, and wires each dashboard tile to a screen or a server call. A not-exported broadcast
 * receiver and the notification screen's result keep the badge count current. Terms acceptance,
 * wallet, cart and profile requests go through Retrofit and ApiUtils callbacks that show and
 * dismiss the shared static progress dialog. Logout runs two AsyncTasks in turn: one posts the
 * user id and device id to the uninstall endpoint and clears tbl_user, and the next deletes the
 * Firebase instance id and wipes the preferences if the first reported success.
 */
package in.fenterio.chemist.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.Editrprofilemodel;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.StockistCartData;
import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.Model.checktermscondition;
import in.fenterio.chemist.Model.termsconditionresponse;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.filterordersbydate;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard activity for stockist users. Several fields are static so that the static
 * LongOperation task and the Retrofit callbacks can reach the activity, its editor, its database
 * and its progress dialog.
 */
public class StockistMainDashboard extends AppCompatActivity {
    // Declaring Variables
    SharedPreferences pref;
    private Timer timer;
    private Handler handler;
    private Runnable update;
    /**
     * Status string from the logout response. LongOperation writes it and MyDownloader reads it.
     * Because it is static, it keeps the last value across logouts until the next response
     * overwrites it.
     */
    static String success = "";
    public static String message;
    /**
     * Profile values that getUserEditProfile fills from the server response and copies into
     * preferences. They are public static, so other classes can reach them and they outlive this
     * instance.
     */
    public static String UserName;
    public static String shop_name;
    public static String mobile_no;
    public static String First_Name;
    static String Org_id = "";
    static String User_id;
    public static String complete_address;
    public static String city;
    public static String state;
    public static String pincode;
    public static String config_prod_status;
    public static String landmark;
    public static String orderflag;
    public static String changepassword;
    public static String CoveredpinArea;
    Dialog bigimage_dialog;

    /**
     * Set to this activity in onCreate. The static LongOperation uses it to show toasts, start
     * SelectLoginType and finish the dashboard.
     */
    static Context context;
    /**
     * Local database handle from DBAdapter.open(). It is shared with the static logout task, which
     * deletes every tbl_user row through it on success.
     */
    static SQLiteDatabase dbpr;
    /**
     * Editor of zomed_pref, shared by the click handlers, the callbacks and the static logout
     * task. Writes here are followed by commit, so they reach disk before the next screen reads
     * them.
     */
    static SharedPreferences.Editor edit;
    TelephonyManager tManager;
    private LinearLayout ll_myorders, ll_paymenthistory;
    private LinearLayout ll_placeorder, ll_syncdata, ll_stockupdate, ll_chemistpayment;
    /**
     * Matches the literal request code 1 that the notification tile passes to
     * startActivityForResult and that onActivityResult checks.
     */
    private static final int REQUEST_PERMISSION_NOTIF = 1;
    /**
     * Request code under which the Wallet screen is started from getWalletdata.
     */
    private static final int REQUEST_PERMISSION_wallet = 4;
    /**
     * Request code under which EditProfile is started. The edit-profile tile uses the same value 9
     * as a literal.
     */
    private static final int REQUEST_PERMISSION_edit_profile = 9;

    private LinearLayout ll_orderhistory, ll_deliveredorders, ll_productupdate, ll_sendinvite;
    private LinearLayout ll_wallet;
    private LinearLayout ll_editprofile, ll_signout, ll_updatelocation;
    private RelativeLayout ltnotif;
    TextView verno;
    private TextView tvcounter, referralCode, email, name;
    //PatientOrdes
    private LinearLayout ll_patientorders;
    private String user_type = "";
    /**
     * Session id of the signed-in user from the user_id_signin preference. It keys the
     * notification count query and is sent with the logout, cart, wallet and terms requests.
     */
    String useridtosave = "";
    /**
     * Device identifier sent on logout. It stays empty when READ_PHONE_STATE is not granted, and
     * LongOperation then leaves the IMEI pair out of the body.
     */
    String deviceIMEI = "";
    /**
     * Set by MyDownloader when deleting the Firebase instance id throws IOException. Its
     * onPostExecute then shows a slow-connection toast.
     */
    Boolean istimeout = false;
    static String user = "";
    List<Editrprofilemodel.MANUFACTURE> datalist = null;
    static String userIdtocheck;
    String versioncode = "";
    ImageView termscondition;
    ImageView close_iv;

    static String pass = "";
    ApiInterface apiInterface;
    int sizecount;
    String recieved_notification = "";
    /**
     * Value of the isacceptedterms extra. onCreate treats "0" as terms not yet accepted.
     */
    String isaccepted = "";
    /**
     * Image URL from the backimageurl extra, loaded into the terms dialog by
     * opentrmsandconditiondialog.
     */
    String Image_url = "";
    /**
     * Logout endpoint, built in onCreate as Constants.urlAll followed by uninstall.php and passed
     * to LongOperation as its first parameter.
     */
    static String serverUrl = "";
    /**
     * One progress dialog shared by every network path and by the static logout task. Each path
     * shows it before a call and dismisses it in the callback.
     */
    public static ProgressDialog progress;
    DBAdapter dbp;
    static String Flag = "";
    /**
     * Recounts notifications when another part of the app broadcasts ACTION_RECIEVED_NOTIFICATION.
     * It only does so when the IS_RECIEVED_NOTIFICATION extra equals isgetnotifall.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // If the extra is missing, the value is null and equals throws; the empty catch
                // below swallows it and the badge stays unchanged.
                recieved_notification = intent.getStringExtra("IS_RECIEVED_NOTIFICATION");
                if (recieved_notification.equals("isgetnotifall")) {

                    dbp = new DBAdapter();
                    dbpr = DBAdapter.open();
                    // Each tbl_user row whose session_id matches the signed-in user counts as one
                    // notification. For example, 3 matching rows make the badge visible with "3",
                    // and 0 rows hide it.
                    String result = " select * from tbl_user where session_id=?;";
                    Cursor cursor = dbpr.rawQuery(result, new String[]{useridtosave});
                    sizecount = cursor.getCount();
                    if (sizecount == 0) {
                        tvcounter.setVisibility(View.GONE);
                    } else {
                        tvcounter.setVisibility(View.VISIBLE);

                    }
                    tvcounter.setText(String.valueOf(sizecount));

                }
            } catch (Exception ex) {

            }
        }
    };
    /**
     * Action the receiver filters on. Registration uses RECEIVER_NOT_EXPORTED, so broadcasts from
     * other apps are not delivered to it.
     */
    public static final String ACTION_RECIEVED_NOTIFICATION = "action_recieved_notification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stockist_dashboard_try);

        // The dialog is created here, before any tile can be tapped, because every handler and
        // callback below assumes progress is non-null.
        progress = new ProgressDialog(this);
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        context = this;
        // Resets the isconfiguredclasscalled flag each time the dashboard is created, and commits
        // it at once.
        edit.putBoolean("isconfiguredclasscalled", false);
        edit.commit();
        user_type = pref.getString("user_type", "");
        useridtosave = pref.getString("user_id_signin", "");

        name = (TextView) findViewById(R.id.name);
        verno = (TextView) findViewById(R.id.verno);
        email = (TextView) findViewById(R.id.email);
        // DBAdapter.init must run before DBAdapter.open so the static dbpr handle used below and
        // by the logout task is valid.
        DBAdapter.init(this);
        dbp = new DBAdapter();
        dbpr = DBAdapter.open();
        try {
            // Closes the sign-in screen held in SignIn.act so Back does not return to it; any
            // exception from this call is ignored.
            SignIn.act.finish();
        } catch (Exception ex) {

        }
        // Extras are optional. Without them, isaccepted keeps its initial "" and the terms icon is
        // hidden below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isaccepted = extras.getString("isacceptedterms");
            Image_url = extras.getString("backimageurl");
        }
        referralCode = (TextView) findViewById(R.id.referralCode);
        ll_orderhistory = (LinearLayout) findViewById(R.id.ll_orderhistory);
        ll_deliveredorders = (LinearLayout) findViewById(R.id.ll_deliveredorders);
        ll_productupdate = (LinearLayout) findViewById(R.id.ll_productupdate);

        ltnotif = (RelativeLayout) findViewById(R.id.ltnotif);
        tvcounter = (TextView) findViewById(R.id.tvcounter);
        termscondition = (ImageView) findViewById(R.id.termscondition);

        // Reads the same preference again before running the initial badge count, which uses the
        // same query as the receiver and the notification tile.
        useridtosave = pref.getString("user_id_signin", "");
        String result = " select * from tbl_user where session_id=?;";
        Cursor cursor = dbpr.rawQuery(result, new String[]{useridtosave});
        sizecount = cursor.getCount();
        if (sizecount == 0) {
            tvcounter.setVisibility(View.GONE);
        } else {
            tvcounter.setVisibility(View.VISIBLE);

        }
        tvcounter.setText(String.valueOf(sizecount));
        // Badge text is white on whatever background the layout gives tvcounter.
        tvcounter.setTextColor(Color.parseColor("#ffffff"));

        ll_stockupdate = (LinearLayout) findViewById(R.id.ll_stockupdate);
        ll_paymenthistory = (LinearLayout) findViewById(R.id.ll_paymenthistory);
        ll_chemistpayment = (LinearLayout) findViewById(R.id.ll_chemistpayment);
        ll_placeorder = (LinearLayout) findViewById(R.id.ll_placeorder);
        ll_myorders = (LinearLayout) findViewById(R.id.ll_myorders);

        ll_patientorders = (LinearLayout) findViewById(R.id.ll_patientorders);


        ll_wallet = (LinearLayout) findViewById(R.id.ll_wallet);
        ll_sendinvite = (LinearLayout) findViewById(R.id.ll_sendinvite);
        ll_editprofile = (LinearLayout) findViewById(R.id.ll_editprofile);
        ll_syncdata = (LinearLayout) findViewById(R.id.ll_syncdata);
        ll_signout = (LinearLayout) findViewById(R.id.ll_signout);
        ll_updatelocation = (LinearLayout) findViewById(R.id.ll_updatelocation);
        // Header text comes from values an earlier screen stored in preferences. A missing key
        // shows only the label, such as "Email : ".
        referralCode.setText("Referral Code: " + pref.getString("referral_code", ""));
        name.setText(pref.getString("Nmetsnd", ""));
        email.setText("Email : " + pref.getString("emailtoshow", ""));

        serverUrl = Constants.urlAll + "uninstall.php";
        try {
            // versionName from the package manager feeds the version label. If the lookup fails,
            // the label reads "Version  " with nothing after it.
            versioncode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        verno.setText("Version  " + versioncode);

        // The receiver is registered for the activity's lifetime, and its filter needs
        // CATEGORY_DEFAULT to match the broadcast sent to it.
        IntentFilter filter_refresh = new IntentFilter(ACTION_RECIEVED_NOTIFICATION);
        filter_refresh.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter_refresh, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Three cases: isaccepted "0" shows the blinking icon and opens the dialog; any other
        // non-null value hides the icon; a null value, from extras that lack the key, throws and
        // the catch shows the icon and dialog anyway.
        try {
            if (isaccepted.equals("0")) {
                termscondition.setVisibility(View.VISIBLE);
                // Alpha goes from 1 to 0 over 500 ms, then REVERSE brings it back over the next
                // 500 ms, so the icon fades out and in once a second, indefinitely.
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(500); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                termscondition.startAnimation(anim);
                opentrmsandconditiondialog(Image_url);
            } else {
                termscondition.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            opentrmsandconditiondialog(Image_url);
            termscondition.setVisibility(View.VISIBLE);
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            termscondition.startAnimation(anim);
        }
        // Reopens the terms dialog on demand. Each tap builds a new Dialog and stores it in
        // bigimage_dialog.
        termscondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opentrmsandconditiondialog(Image_url);
            }
        });

        // Recounts before deciding, so the badge is correct even without a broadcast. With no rows
        // the user gets a toast; otherwise the notification screen opens for a result under
        // request code 1.
        ltnotif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String result = " select * from tbl_user where session_id=?;";
                Cursor cursor = dbpr.rawQuery(result, new String[]{useridtosave});
                sizecount = cursor.getCount();
                if (sizecount == 0) {
                    tvcounter.setVisibility(View.GONE);
                } else {
                    tvcounter.setVisibility(View.VISIBLE);
                }
                tvcounter.setText(String.valueOf(sizecount));

                if (sizecount == 0) {
                    Toast.makeText(context, "No Notification Available", Toast.LENGTH_SHORT).show();
                } else {
                    // The spinner is shown here, and no code in this class dismisses it before the
                    // notification screen takes over.
                    progress.show();
                    Intent intent = new Intent(StockistMainDashboard.this, Notification_Fragment_Activity.class);
                    startActivityForResult(intent, 1);
                }

            }
        });

        ll_orderhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StockistMainDashboard.this, OrderConnectionTrackerActivity.class);
                startActivity(intent);
            }
        });
        // Needs a connection. It stores is_payment_status as "unpaid" for the next screen, and
        // passes isdirectopen="yes" only for STOCKIST or SUPER STOCKIST users, compared
        // case-insensitively.
        ll_deliveredorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(StockistMainDashboard.this)) {
                    edit.putString("is_payment_status", "unpaid");
                    edit.commit();
                    if (pref.getString("user_type", "").equalsIgnoreCase("STOCKIST") || pref.getString("user_type", "").equalsIgnoreCase("SUPER STOCKIST")) {
                        Intent intent = new Intent(StockistMainDashboard.this, filterordersbydate.class);
                        intent.putExtra("isdirectopen", "yes");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StockistMainDashboard.this, filterordersbydate.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(StockistMainDashboard.this, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens patient orders, with Type set to Pending.
        ll_patientorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StockistMainDashboard.this, PatientOrderActivity.class);
                intent.putExtra("Type", "Pending");
                startActivity(intent);
            }
        });

        // If READ_CONTACTS is already granted, SendInvite opens at once. Otherwise permission is
        // requested under code 79, and onRequestPermissionsResult opens SendInvite once the user
        // grants it.
        ll_sendinvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean permissionGranted = false;
                if (ActivityCompat.checkSelfPermission(StockistMainDashboard.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else {
                    ActivityCompat.requestPermissions(StockistMainDashboard.this,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            79);
                }
                if (permissionGranted) {
                    progress.show();
                    Intent intent = new Intent(StockistMainDashboard.this, SendInvite.class);
                    startActivity(intent);
                }

            }
        });

        // The sync tile opens ConnectionsActivity only when Internet.checkConnection reports a
        // connection.
        ll_syncdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(StockistMainDashboard.this)) {
                    Intent intent = new Intent(StockistMainDashboard.this, ConnectionsActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(StockistMainDashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Opens EditProfile directly with the session id, under request code 9, the same as
        // REQUEST_PERMISSION_edit_profile.
        ll_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StockistMainDashboard.this, EditProfile.class);
                intent.putExtra("useridtopost", useridtosave);
                startActivityForResult(intent, 9);
            }
        });
        // The stock-update and product-update tiles open the same getprdlistActivity and differ
        // only in the isstockupdate extra, stockupdate or productupdate.
        ll_stockupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(StockistMainDashboard.this)) {
                    Intent intent = new Intent(StockistMainDashboard.this, getprdlistActivity.class);
                    intent.putExtra("isstockupdate", "stockupdate");
                    startActivity(intent);
                } else
                    Toast.makeText(StockistMainDashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
        ll_productupdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Internet.checkConnection(StockistMainDashboard.this)) {
                    Intent intentproductupdate = new Intent(StockistMainDashboard.this, getprdlistActivity.class);
                    intentproductupdate.putExtra("isstockupdate", "productupdate");
                    startActivity(intentproductupdate);
                } else {
                    Toast.makeText(StockistMainDashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Place-order first asks the server for a saved cart in getCartData, which then opens
        // StockistOrder whether that call succeeds or fails.
        ll_placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(StockistMainDashboard.this)) {

                    getCartData();
                } else {
                    Toast.makeText(StockistMainDashboard.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        ll_myorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StockistMainDashboard.this, MyOrdersStockistActivity.class);
                startActivity(intent);
            }
        });
        // Both payment tiles open PaymentHistoryActivity. The my_payment flag, true here and false
        // for the chemist tile, tells that screen which history to show.
        ll_paymenthistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StockistMainDashboard.this, PaymentHistoryActivity.class);
                edit.putBoolean("my_payment", true);
                edit.commit();

                startActivity(intent);
            }
        });
        ll_chemistpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StockistMainDashboard.this, PaymentHistoryActivity.class);
                edit.putBoolean("my_payment", false);
                edit.commit();

                startActivity(intent);
            }
        });
        // With a connection, the wallet values are fetched first. The Wallet screen opens only
        // from getWalletdata's callback when the status contains 200.
        ll_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Internet.checkConnection(StockistMainDashboard.this))
                    getWalletdata(useridtosave, "getWalletValues");
                else
                    Toast.makeText(StockistMainDashboard.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        // Opens latlongcaptureActivity with locationType "dashboard".
        ll_updatelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StockistMainDashboard.this, latlongcaptureActivity.class);
                intent.putExtra("locationType", "dashboard");
                startActivity(intent);
            }
        });


        // Logout asks for confirmation. Yes shows the spinner, works out a device id, and starts
        // both logout tasks; No just closes the prompt.
        ll_signout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(StockistMainDashboard.this);
                builder.setMessage("Do you really want to Logout!");
                builder.setCancelable(true);

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                progress.setMessage("Loading...");
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.setIndeterminate(true);
                                progress.setCanceledOnTouchOutside(false);
                                progress.show();
                                // Device id choice: below Android P it uses getImei on O and
                                // later, or getDeviceId before O; from P on it uses
                                // Settings.Secure.ANDROID_ID when that is non-null. Without
                                // READ_PHONE_STATE, none of these run.
                                if (ActivityCompat.checkSelfPermission(StockistMainDashboard.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    tManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            deviceIMEI = tManager.getImei();
                                        } else {
                                            deviceIMEI = tManager.getDeviceId();

                                        }
                                    } else {
                                        String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                                        if (deviceid != null) {
                                            deviceIMEI = deviceid;
                                        }
                                    }
                                }

                                // Both tasks use AsyncTask.execute. On the default serial
                                // executor, LongOperation finishes its background work before
                                // MyDownloader starts, so MyDownloader reads the success value
                                // from this logout.
                                LongOperation myUrl = new LongOperation();
                                MyDownloader fcmTokDel = new MyDownloader();
                                myUrl.execute(serverUrl, useridtosave, deviceIMEI);
                                fcmTokDel.execute("callserveice");
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();

            }
        });
    }

    /**
     * Handles only request code 79 from the invite tile. It opens SendInvite when the first result
     * is PERMISSION_GRANTED; a denial or an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 79) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                progress.show();
                Intent i = new Intent(context, SendInvite.class);
                startActivity(i);
                //user has clicked on give permission, so try calling your function again.

            }
        }
    }

    /**
     * The notification screen returns the remaining count as a string in the MyData extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {// notification screen returns the remaining count
            try {
                String result = data.getStringExtra("MyData");
                // If isfrndornotbackpressed is true the badge is left as it is. Otherwise "0"
                // hides it and any other value is shown as the count. A null data intent or extra
                // throws and is caught below.
                if (pref.getBoolean("isfrndornotbackpressed", false) == true) {
                    result.equals("0");
                } else {
                    if (result.equals("0")) {
                        tvcounter.setVisibility(View.GONE);
                    } else {
                        tvcounter.setVisibility(View.VISIBLE);
                        tvcounter.setText(result);

                    }
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Static task that posts the logout request to params[0], with the user id in params[1] and
     * the device id in params[2]. It reaches the activity only through the static fields.
     */
    private static class LongOperation extends AsyncTask<String, Void, String> {
        private String Error = null;


        @Override
        protected void onPreExecute() {
        }

        /**
         * Request body built up in doInBackground. Each logout creates a new task, so it starts
         * empty on every run.
         */
        String data = "";

        int sizeData = 0;

        @Override
        protected String doInBackground(String... params) {
            BufferedReader reader = null;
            String Content = "";
            try {
                // Defined URL  where to send data
                URL url = new URL(params[0]);

                // Send POST data request
                if (!params[1].equals("")) {
                    // Only the key is URL-encoded; the value is appended as it is. With user id 42
                    // and device id abc, the body is "&EMP_ID=42&IMEI=abc". An empty id drops its
                    // pair, so both empty gives an empty body.
                    data += "&" + URLEncoder.encode("EMP_ID", "UTF-8") + "="
                            + params[1].toString();
                }
                if (!params[2].equals("")) {
                    data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "="
                            + params[2].toString();
                }
                // setDoOutput makes the connection send the written body as a POST. getInputStream
                // then waits for the response.
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                // The response is read line by line with a newline after each line, then parsed as
                // JSON and its status field is read. A missing status key or non-JSON text throws,
                // which sets Error.
                Content = sb.toString();
                // Response comes in JSON format
                success = new JSONObject(Content).getString("status");

                // Only a status of "success" dismisses the spinner, marks islogoutdone, and
                // deletes every tbl_user row. Any other status leaves local data as it is.
                if (success.equals("success")) {

                    progress.dismiss();
                    edit.putBoolean("islogoutdone", true);
                    edit.commit();
                    dbpr.execSQL("delete from tbl_user");
                }

            } catch (Exception ex) {
                // Error is read in onPostExecute. Its message becomes the toast, and it also stops
                // the navigation to the login screen.
                Error = ex.getMessage();
            } finally {
                // If the request failed before reader was assigned, close throws on null and the
                // exception is swallowed here.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return Content;
        }

        @Override
        protected void onPostExecute(String Content) {
            // With an error, the user stays on the dashboard and sees a toast. Without one,
            // whatever the status value, the login-type screen opens and the dashboard finishes.
            if (Error != null) {
                try {
                    Toast.makeText(context, "Error: " + Error, Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                /****************** Start Login Session Activity  ****************/

                Intent i = new Intent(context, SelectLoginType.class);
                context.startActivity(i);
                ((Activity) context).finish();
                // presently logout total apk
                try {
                    // Finishes the sign-in, register and recognition screens held in each class's
                    // act field. The first call that throws stops the rest, and the exception is
                    // only printed.
                    SignIn.act.finish();
                    Register.act.finish();
                    Recognitionmain.act.finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }

    }


    /**
     * Posts id to serverurl through apiInterface. On status "200" it stores the chemist list as
     * JSON under lst_chemistdata; otherwise it toasts the server's error text. apiInterface must
     * be assigned before this is called.
     */
    public void getChemistDashboardData(final String serverurl, final String id) {

        apiInterface.getChemList(
                serverurl,
                id).enqueue(new Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        Sign_in_stockist loginres = response.body();
                        if (loginres.getStatus().equals("200")) {
                            List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = loginres.getLst_chemistinfo();
                            Gson gson = new Gson();
                            String hashMapStringlst = gson.toJson(lst_chemistinfo);
                            // Gson turns the list into a JSON array string so it fits in a single
                            // preference value.
                            edit.putString("lst_chemistdata", hashMapStringlst).commit();
                            edit.commit();
                            try {
                                progress.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.v("bigexception", "ec");
                            }
                        } else {
                            Toast.makeText(StockistMainDashboard.this, loginres.getError(), Toast.LENGTH_SHORT).show();

                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });

    }

    /**
     * Second logout step. It deletes the Firebase instance id, which blocks, so it runs in the
     * background, then clears all of zomed_pref except islogoutdone when LongOperation reported
     * success.
     */
    public class MyDownloader extends AsyncTask<String, Void, String> {
        @Override

        protected String doInBackground(String... params) {

            try {

                FirebaseInstanceId.getInstance().deleteInstanceId();

                if (success.equals("success")) {
                    // clear() and putBoolean are applied together in one commit. Preference
                    // clearing happens before the new flag is written, so islogoutdone stays true.
                    getApplicationContext().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().clear().putBoolean("islogoutdone", true).commit();
                }

                istimeout = false;

            } catch (IOException e) {

                e.printStackTrace();

                istimeout = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the IOException path sets istimeout. A successful delete leaves it false and no
            // toast appears.
            if (istimeout) {
                Toast.makeText(context, "Internet connection is too slow", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Shows the spinner, then asks ApiUtils for the user's wallet values. A status containing 200
     * opens Wallet; one containing 401 shows a no-points toast; a null response shows a no-value
     * toast.
     */
    private void getWalletdata(String user_id, String function_name) {

        progress.show();
        ApiUtils.getInstance().getWalletdata(user_id, function_name, new ApiUtils.ILoginCallback() {
            public void onSuccessLogin(Wallet_Response response) {


                if (response != null) {

                    if (response.getStatus().contains("200")) {
                        // Clears issearchprdoncreatecalled before Wallet opens.
                        edit.putBoolean("issearchprdoncreatecalled", false);
                        edit.commit();
                        Intent intent = new Intent(StockistMainDashboard.this, Wallet.class);

                        // Wallet receives the selected option text, or "0" when the response has
                        // none, so the textvalue extra is never null.
                        if (response.getStr_Selectedoption() != null) {

                            intent.putExtra("textvalue", response.getStr_Selectedoption());
                        } else {
                            intent.putExtra("textvalue", "0");
                        }
                        startActivityForResult(intent, REQUEST_PERMISSION_wallet);
                        progress.dismiss();
                    } else if (response.getStatus().contains("401")) {
                        progress.dismiss();
                        Toast.makeText(context, "No Reward Point Available!!!!!", Toast.LENGTH_LONG).show();
                    }

                } else {

                    progress.dismiss();

                    Toast.makeText(context, "No value to display", Toast.LENGTH_LONG).show();


                }

            }

            @Override
            public void onFailure(String failureMessage) {
                progress.dismiss();
                Toast.makeText(context, failureMessage, Toast.LENGTH_LONG).show();


            }
        });

    }

    /**
     * Builds a new untitled dialog showing the terms image from img_url. It keeps the dialog in
     * bigimage_dialog so that settermscondition can dismiss it after acceptance.
     */
    private void opentrmsandconditiondialog(String img_url) {
        bigimage_dialog = new Dialog(this);
        bigimage_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bigimage_dialog.setContentView(R.layout.activity_schemetermsandcondition);
        TouchImageView imageView = (TouchImageView) bigimage_dialog.findViewById(R.id.iv_big_dialog);
        final ProgressBar progress_image = (ProgressBar) bigimage_dialog.findViewById(R.id.progress_img);
        Button btnacceptance = (Button) bigimage_dialog.findViewById(R.id.btnacceptance);
        progress_image.setVisibility(View.VISIBLE);
        btnacceptance.setText("Click for Acceptance");
        // Picasso shows tour_bg while loading. On success it hides the inner progress bar; on
        // error it also toasts and closes the dialog, so a bad URL never leaves an empty dialog
        // open.
        Picasso.get()
                .load(img_url)
                .placeholder(R.drawable.tour_bg)
                .into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        progress_image.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progress_image.setVisibility(View.GONE);
                        Toast.makeText(context, "Image Not Found", Toast.LENGTH_SHORT).show();
                        bigimage_dialog.dismiss();
                    }
                });

        btnacceptance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the session id again from preferences at tap time before sending the
                // acceptance.
                useridtosave = pref.getString("user_id_signin", "");
                settermscondition(useridtosave);

            }
        });
        close_iv = (ImageView) bigimage_dialog.findViewById(R.id.close_iv_dialog);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bigimage_dialog.dismiss();

            }
        });
        bigimage_dialog.show();


    }

    /**
     * Sends setSchemeAcceptance for user_id. On status "200" it hides the blinking icon and closes
     * the dialog stored last in bigimage_dialog; any other status only shows the server message.
     */
    public void settermscondition(String user_id) {
        progress.show();
        // apiInterface is reassigned here, and again in getermscondition and getCartData, so each
        // call uses the stockist order interface whatever was stored before.
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.settermsandcondition("setSchemeAcceptance", user_id).enqueue(new Callback<termsconditionresponse>() {
            @Override
            public void onResponse(Call<termsconditionresponse> call, Response<termsconditionresponse> response) {
                progress.dismiss();
                if (response.isSuccessful()) {

                    // body() is read only after isSuccessful. The dialog stays open on a non-200
                    // status so the user can try again.
                    if (response.body().getStatus().equals("200")) {
                        termscondition.setVisibility(View.GONE);
                        bigimage_dialog.dismiss();
                        Toast.makeText(StockistMainDashboard.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(StockistMainDashboard.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<termsconditionresponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(StockistMainDashboard.this, "Something went wrong ", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Asks getStockistSchemeAccept about user_id. A "200" status hides the terms icon; any other
     * status, or a failed call, shows a generic error toast.
     */
    public void getermscondition(String user_id) {
        progress.show();
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.gettermsandcondition("getStockistSchemeAccept", user_id).enqueue(new Callback<checktermscondition>() {
            @Override
            public void onResponse(Call<checktermscondition> call, Response<checktermscondition> response) {
                progress.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("200")) {
                        termscondition.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(StockistMainDashboard.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<checktermscondition> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(StockistMainDashboard.this, "Something went wrong ", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Fetches the profile through apiInterface. On status "200" it copies the profile into the
     * static fields and preferences, then opens EditProfile under REQUEST_PERMISSION_edit_profile.
     */
    private void getUserEditProfile(final String serverurl, final String id, String user_id) {

        apiInterface.getUserEditprofiledata(
                serverurl,
                id,
                user_id).enqueue(new Callback<Editrprofilemodel>() {
            @Override
            public void onResponse(Call<Editrprofilemodel> call, Response<Editrprofilemodel> response) {
                if (response.isSuccessful()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        Editrprofilemodel loginres = response.body();
                        if (loginres.getStatus().equals("200")) {
                            Editrprofilemodel.PROFILE editreult = loginres.getPROFILE();
                            // Only name, email, password, mobile, shop name and covered pin areas
                            // come from the response. Landmark, order flag, org id, city, state,
                            // pincode and user id are written from whatever the static fields
                            // already hold.
                            First_Name = editreult.getOWNERNAME();
                            UserName = editreult.getEMAIL();
                            changepassword = editreult.getPASSWORD();
                            mobile_no = editreult.getMOBILE();

                            shop_name = editreult.getSHOPNAME();
                            CoveredpinArea = editreult.getPIN_AREAS();
                            datalist = loginres.getPROFILE().getMANUFACTURE();
                            edit.putString("landmarktoshow", landmark);
                            edit.putString("fst_ord_flag", orderflag);
                            edit.putString("stock_org_id", Org_id);
                            edit.putString("shopnametoshow", shop_name);
                            edit.putString("password", changepassword);
                            edit.putString("return_mob_no", mobile_no);
                            edit.putString("citynametoshow", city);
                            edit.putString("statenametoshow", state);
                            edit.putString("pinnumbertoshow", pincode);
                            edit.putString("user_id", User_id);
                            // Nmetsnd and emailtoshow feed the dashboard header in onCreate, so
                            // they show the updated shop name and email the next time it is
                            // created.
                            edit.putString("Nmetsnd", shop_name);
                            edit.putString("emailtoshow", UserName);
                            edit.putString("nametoshow", First_Name);
                            edit.putString("covere_pin_area_toshow", CoveredpinArea);

                            edit.commit();
                            // userIdtocheck is read back after commit, so it holds the User_id
                            // value just stored.
                            userIdtocheck = pref.getString("user_id", "");
                            editreult.getMANUFACTURE();
                            Intent intent = new Intent(StockistMainDashboard.this, EditProfile.class);
                            intent.putExtra("useridtopost", useridtosave);
                            startActivityForResult(intent, REQUEST_PERMISSION_edit_profile);

                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<Editrprofilemodel> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });

    }

    /**
     * Asks the server for a saved cart for this session. Whatever happens, it then opens
     * StockistOrder with the session id as user_id; the failure path also dismisses the spinner
     * and toasts.
     */
    private void getCartData() {
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.getStockistCartData("getStkOrderCart", useridtosave).enqueue(new Callback<StockistCartData>() {
            @Override
            public void onResponse(Call<StockistCartData> call, Response<StockistCartData> response) {
                // The first message's flag decides the case. A null flag means the server sent SQL
                // in getInsertData, which is run on the local database before the order screen
                // opens; a non-null flag skips the insert.
                if (response.isSuccessful() && response.body().getStatus().equals("200")) {
                    if (response.body().getMessage().get(0).getFlag() == null) {
                        DBAdapter.open().execSQL(response.body().getMessage().get(0).getInsertData());
                    }
                }
                Intent intent = new Intent(context, StockistOrder.class);
                intent.putExtra("user_id", useridtosave);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Call<StockistCartData> call, Throwable t) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // The order screen opens even when the cart call fails, so the user can still
                // place an order; only the saved cart data is missing.
                Intent intent = new Intent(context, StockistOrder.class);
                intent.putExtra("user_id", useridtosave);
                context.startActivity(intent);
                Toast.makeText(StockistMainDashboard.this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }

}
