/*
 * Runs the splash screen. On each resume it starts a background version check when the device is
 * online, and otherwise opens the no-internet screen. updateSuccess compares the server's version
 * with the installed one. A forced update shows a blocking dialog that leads to the store, while a
 * non-forced one posts a notification. When there is no forced update, a delayed runnable sends
 * the user onward based on login state and the stored selection flag. Stockist users go through a
 * terms-acceptance request before their dashboard opens. Preferences, a static progress dialog and
 * the splash handler are shared by these steps, and onPause cancels any pending routing.
 */
package in.fenterio.chemist;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Activity.NointernetActivity;
import in.fenterio.chemist.Activity.SelectLoginType;
import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.Model.CategoryData;
import in.fenterio.chemist.Model.CompanyData;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.checktermscondition;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;
import in.fenterio.chemist.zoemed.ForceUpdateAsync;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

// this class is the splashScreen
public class Flashscreen extends AppCompatActivity {

    /**
     * The delay in milliseconds before the routing runnable runs.
     */
    private static int SPLASH_TIME_OUT = 1000;
    Context ctx;
    private String message;
    /**
     * onResume starts a check while this is -1. updateSuccess sets it back to -1, so each resume
     * repeats the check.
     */
    private int update = -1;
    private String updatetxt;
    private SharedPreferences.Editor edit;
    private String data = "";
    private String version_url;
    private String force_download_flag;
    private SharedPreferences sPref;
    /**
     * A static reference to this activity, set in onCreate.
     */
    public static AppCompatActivity act;
    String useridtosave = "";

    /**
     * The company, category and search filters sent with the product list request. All stay empty
     * here.
     */
    private String CompanyId = "";
    private String CategoryId = "";
    /**
     * Static caches that getProductList fills only when it is called with a limit of 0.
     */
    public static ProductListResponse prdlist;
    private String searchtext = "";
    private ApiInterface apiInterface;
    private ProgressBar progressBar;
    /**
     * Created with the activity on the main thread, so its runnables run on the main looper and
     * can start activities directly.
     */
    private final Handler splashHandler = new Handler();
    /**
     * A static spinner that is created in onCreate and shown while the terms request is running.
     */
    public static ProgressDialog progress;

    private Call<ProductListResponse> call;
    public static ArrayList<searchproductresponse> prodInfo;

    private ArrayList<CategoryData> categoryList;
    private ArrayList<CompanyData> companyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.flashscreenstatusbar));
        }

        setContentView(R.layout.flashscreen);
        sPref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        progressBar = findViewById(R.id.progressBar);
        edit = sPref.edit();
        ctx = this;
        act = Flashscreen.this;
        // The user id is read once here and read again just before the terms request.
        useridtosave = sPref.getString("user_id_signin", "");
// progress bar
        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage("loading Please Wait.......");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A cancelable dialog can be closed by the user during the terms request, but the request
        // still completes and its callback still routes.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(true);
    }

    /**
     * Starts the version check without waiting for it. Any exception while creating or starting
     * the task is only printed.
     */
    public void chkforupdate() {
        try {
            // The check runs in the background without waiting, whether or not a logout was done.
            new ForceUpdateAsync(this, ctx, Constants.STR_URL, 4, data).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the stockist product list from the given offset. Only a call with limit 0 whose
     * body status is "200" is cached: the response is serialized with Gson into
     * "prd_list_response" and also kept in prdlist and prodInfo. A failure or any other status
     * leaves the caches unchanged.
     */
    private void getProductList(final int limit) {
        if (Internet.checkConnection(ctx)) {
            apiInterface = ApiUtils.getstockistorderinterface();

                // The arguments go in this order: method name, user id, limit as text, company,
                // category, then search text.
                call = apiInterface.getAllProductsData("getStockiestMasterProductOrder", useridtosave, String.valueOf(limit), CompanyId, CategoryId, searchtext);
            call.enqueue(new Callback<ProductListResponse>() {

                @Override
                public void onResponse(Call<ProductListResponse> call, retrofit2.Response<ProductListResponse> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("200")) {
                            if (limit == 0) {
                                try {
                                    prdlist = response.body();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(prdlist);
                                    edit.putString("prd_list_response", json);
                                    edit.commit();

                                } catch (Exception e) {

                                }
                                if (response.body().getProductData() != null) {
                                    // The empty list is replaced right away by the list from the
                                    // response.
                                    prodInfo = new ArrayList<searchproductresponse>();
                                    prodInfo = response.body().getProductData();
                                }

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ProductListResponse> call, Throwable t) {
                    call.isCanceled();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
// check ZOEMED app Version
        if (update == -1) {
            // check if internet is available
            if (Internet.checkConnection(ctx)) {

                chkforupdate();
            } else {
//If Internet is not available
                finish();
                startActivity(new Intent(ctx, NointernetActivity.class));
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending routing so no next screen opens while the app is in the background.
        // The check started on the next resume posts it again.
        splashHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Expects JSON with version_code, version_url, force_download_flag, title and message. If any
     * key is missing, a JSONException is thrown and printed, and no routing is posted.
     */
    public void updateSuccess(String data) {
        try {
            update = -1;
            JSONObject jObj = new JSONObject(data);
            String version_code = jObj.getString("version_code");
            version_url = jObj.getString("version_url");
            force_download_flag = jObj.getString("force_download_flag");
            updatetxt = jObj.getString("title");
            message = jObj.getString("message");
            // The flag is cleared first and set to true only when the installed and server
            // versions differ.
            edit.putBoolean("is_force_update_called", false);
            edit.commit();
            // For example, an installed version name of "2.1.5-beta" is stripped to "2.1.5". If
            // the server sends "2.1.5", the strings match and no update is offered.
            String currVersion = getVersionCode(ctx);
            progressBar.setVisibility(View.GONE);
            // This is a plain string comparison, so any difference counts as an update, even when
            // the server's version is older.
            if (!currVersion.equals(version_code)) {
                edit.putBoolean("is_force_update_called", true);
                edit.commit();
                // Only "1" forces the blocking dialog. In the other branch a notification is
                // posted and the screen routes on as it does without an update.
                if (force_download_flag.equals("1")) {
                    ((AppCompatActivity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            final Dialog dialog = new Dialog(Flashscreen.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.update_dialogue);
                            TextView title = dialog.findViewById(R.id.tv_title);
                            TextView content = dialog.findViewById(R.id.tv_content);
                            TextView update = dialog.findViewById(R.id.tv_update);
                            update.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    redirectStore(version_url);
                                }
                            });

                            // The message is split on "~", and each part is followed by a blank
                            // line. For example, "Fixes~Speed" becomes "Fixes\n\nSpeed\n\n".
                            List<String> mess = Arrays.asList(message.split("\\~"));
                            String listString = "";
                            for (int s = 0; s < mess.size(); s++) {
                                listString += mess.get(s) + "\n" + "\n";
                            }
                            title.setText(updatetxt);
                            content.setText(listString);
                            // This setting hides the soft keyboard on the activity's window, not
                            // on the dialog's.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                            dialog.setCanceledOnTouchOutside(false);

                            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // The back key calls the activity's onBackPressed. Because
                                    // this returns false, the key is not consumed, and the
                                    // dialog's own back handling still runs afterwards.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        onBackPressed();
                                    }

                                    return false;
                                }
                            });
                            dialog.show();

                        }
                    });
                } else {
                    sendNotification(updatetxt, message, version_url);
                }
            }
            // Routing is posted when the versions match or when the update is not forced. A forced
            // update stops here with the dialog showing.
            if (currVersion.equals(version_code) || !force_download_flag.equals("1")) {

                ((AppCompatActivity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any earlier routing runnable is removed, so repeated check results never
                        // queue two navigations.
                        splashHandler.removeCallbacksAndMessages(null);
                        splashHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                // Start your app main activity
                                if (sPref.getBoolean("isLoggedIn", false)) {

                                    if (sPref.getString("selectedidFlag", "").equals("4")) {
                                        // isapprelaunched is set to true only on the chemist path
                                        // and the logged-out path.
                                        edit.putBoolean("isapprelaunched", true);
                                        edit.commit();
                                        Intent intent = new Intent(Flashscreen.this, ChemistMainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (sPref.getString("selectedidFlag", "").equals("1")) {
                                        useridtosave = sPref.getString("user_id_signin", "");
                                        getermscondition(useridtosave);
                                    }else if (sPref.getString("selectedidFlag", "").equals("BA")) {
                                        Intent intent = new Intent(ctx, in.fenterio.chemist.BA.activity.MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    edit.putBoolean("isapprelaunched", true);
                                    edit.commit();
                                    Intent intent = new Intent(ctx, SelectLoginType.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        }, SPLASH_TIME_OUT);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the spinner and asks the server whether this stockist has accepted the scheme terms.
     * When the status is "200", the dashboard opens with the acceptance value and a background
     * image URL, and the splash finishes. Any other outcome shows a toast and leaves the splash
     * open.
     */
    public void getermscondition(String userid) {
        try {
            // If showing the spinner fails, the error is printed and the request still goes out.
            progress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface = ApiUtils.getstockistorderinterface();
        String methodname = "getStockistSchemeAccept";
        Call<checktermscondition> call = apiInterface.gettermsandcondition(methodname, userid);
        call.enqueue(new Callback<checktermscondition>() {

            @Override
            public void onResponse(Call<checktermscondition> call, retrofit2.Response<checktermscondition> response) {

                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("200")) {
                        checktermscondition chktrmsresponse = response.body();
                        Intent intent = new Intent(Flashscreen.this, StockistMainDashboard.class);
                        // Both extras come from the schemeinfo object in the response.
                        intent.putExtra("isacceptedterms", chktrmsresponse.getSchemeinfo().getSCHEMEACCEPT());
                        intent.putExtra("backimageurl", chktrmsresponse.getSchemeinfo().getIMAGEBACKGROUNDURL());
                        startActivity(intent);
                        finish();


                    } else {
                        Toast.makeText(Flashscreen.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(Flashscreen.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<checktermscondition> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(Flashscreen.this, "Something went wrong ", Toast.LENGTH_SHORT).show();
            }


        });
    }


    /**
     * Opens a fixed store page and then, on top of it, the server-supplied update URL, each in a
     * new task, and then finishes the splash.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("https://play.google.com/store?hl=en_IN"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);


        final Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse(updateUrl));
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        finish();
    }

    /**
     * Returns the installed versionName with letters and hyphens removed, or an empty string if
     * the package lookup fails.
     */
    public String getVersionCode(Context context) {
        String versionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionCode = versionCode.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public void sendNotification(String update_msg, String message, String version_url) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // Set Activity to open after tapping on Notification
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(version_url));

        // Tapping the notification opens version_url in a viewer. The request code and the flags
        // are both 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, 0);
        mBuilder.setContentIntent(pendingIntent);
         /*Sets the Android icon*/
        mBuilder.setSmallIcon(R.drawable.fenterio_logo);
        /*Sets the title*/
        mBuilder.setContentTitle(update_msg);
        /*Sets the text*/
        mBuilder.setContentText(message);
        /*Post a notification to be shown in the status bar*/
        NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed id of 1 means a later update notification replaces this one rather than adding a
        // second.
        notifManager.notify(1, mBuilder.build());
    }

    /**
     * Resolves a fixed public host on a background thread and checks whether it can be reached
     * within 4000 ms. If the result is false or an exception is thrown, the splash finishes and
     * the no-internet screen opens.
     */
    public class isInternetAvailable extends AsyncTask<Boolean, String, Boolean> {
        @Override
        protected Boolean doInBackground(Boolean... booleans) {

            try {

                InetAddress ipAddr = InetAddress.getByName("www.google.com");
                return ipAddr.isReachable(4000);
            } catch (Exception e) {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (!aBoolean) {
                finish();
                Intent intent = new Intent(ctx, NointernetActivity.class);
                ctx.startActivity(intent);
            }
        }
    }

}
