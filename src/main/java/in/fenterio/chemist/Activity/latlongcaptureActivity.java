/*
 * Captures the device's current GPS position and first address line, then sends them to the server
 * as the user's shop location. The proceed button checks the GPS provider first: if it is off, a
 * dialog asks the user to enable it; otherwise the shared spinner shows, the location is read, and
 * getlatlongData posts it. On a status of "200" the callback either closes this screen (dashboard
 * launch) or routes to the stockist or chemist home screen, depending on a preference flag. All
 * the network methods share the static progress dialog, the "zomed_pref" preferences and the
 * apiInterface field, which must be assigned before any of them is called.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Deliveryperson.CommandWrapper;
import in.fenterio.chemist.Deliveryperson.EnableGpsCommand;
import in.fenterio.chemist.Model.FIRSTPOPUPIMGE;
import in.fenterio.chemist.Model.Sign_in_chemist;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.capturelatlong;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.lat_long_service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class latlongcaptureActivity extends AppCompatActivity {

    Context ctx;
    ApiInterface apiInterface;
    SQLiteDatabase db;
    RadioGroup radio_group;
    Boolean statusRadioGroupIndex_owner = false;
    double latitude;
    double longitude;
    List<Address> addresses;

    String strlatitude ="";
    String strlongitude ="";
    /**
     * Always set to "shop" just before the request is sent.
     */
    String latlongflag ="";
    String landmark ="";
    String user_id ="";
    Button submit;
    public String valueRadioGroup;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Filled by getStockistData, keyed by a chemist entry's points value and mapping to its RDM
     * ID, so entries with equal points keep only the last ID.
     */
    HashMap<String,String> tourpointsID = new HashMap<>();
    List<Sign_in_chemist.scheme_slab> lst_chemistinfo = new ArrayList<>();
    /**
     * When this equals "update", a successful save only shows the server message and closes the
     * screen instead of routing onward.
     */
    String identifier="";
    List<FIRSTPOPUPIMGE> lst_firstpopupimage=new ArrayList<>();
    String isaccepted="";
    /**
     * "dashboard" means the screen was opened from a dashboard; for any other value the terms flag
     * and background image URL are read from the intent and forwarded on the stockist path.
     */
    String locationType="";
    String Image_url="";
    Button btnproceed;
    Button btnback;
    RadioButton ShopLocation,Others;
    /**
     * Static, so every callback can reach it after an await; onDestroy clears it only when this
     * activity owns it.
     */
    public static ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trylatlong);

        ctx=latlongcaptureActivity.this;

        btnproceed = findViewById(R.id.btnproceed);
        btnback = findViewById(R.id.btnback);

        // Preferences shared with other screens, read here for user_id_signin and sign_in_flag and
        // written with isLoggedIn, lst_chemistdata, is_sigin_done and strschemeflag.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        progress = new ProgressDialog(ctx);
        progress.setOwnerActivity(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(true);
        progress.setIndeterminate(true);


        // Extras are optional; with none, locationType stays "" and the success path treats the
        // launch as not coming from the dashboard.
        Bundle b1 = getIntent().getExtras();
        if (b1!=null) {
            locationType = b1.getString("locationType");
            if (!locationType.equals("dashboard")) {
                isaccepted = b1.getString("isacceptedterms");
                Image_url = b1.getString("backimageurl");
            }
        }

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // EnableGPSIfPossible returns true when GPS is off, so this branch is the prompt
                // path and no request is made.
                if (EnableGPSIfPossible()){
                    buildAlertMessageNoGps();
                    Toast.makeText(ctx, "Enable location and Proceed", Toast.LENGTH_SHORT).show();
                }else{
                    // The spinner stays until a network callback dismisses it.
                    progress.show();

                    Intent in = new Intent(ctx, lat_long_service.class);
                    startService(in);
                    // Coordinates and address are read once, from an instance built with this
                    // context right after the service is started.
                    lat_long_service gps = new lat_long_service(ctx);

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    try {
                        // An IOException from the address lookup is caught below, leaving landmark
                        // at its earlier value, initially "".
                        addresses = gps.getAddress();
                        try {
                            // A null or empty address list throws inside this block and is
                            // swallowed by the inner catch, so landmark again keeps its earlier
                            // value.
                            if (addresses.equals(null)) {
                                landmark= "";

                            } else {
                                landmark = addresses.get(0).getAddressLine(0);

                            }
                        } catch (Exception  e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Doubles become plain decimal strings, e.g. 12.9716 becomes "12.9716" and 0
                    // becomes "0.0".
                    strlatitude=String.valueOf(latitude);
                    strlongitude=String.valueOf(longitude);
                    latlongflag="shop";

                    // The id saved at sign-in; if it is absent, "" is sent.
                    user_id=pref.getString("user_id_signin","");
                    // Assigned here because getlatlongData calls through this field.
                    apiInterface=ApiUtils.getstockistorderinterface();

                    getlatlongData("setlatlongdata",user_id,strlatitude,strlongitude,latlongflag,landmark);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The owner check keeps another instance's dialog, held in the shared static, from being
        // closed; dismissing avoids leaking the dialog's window.
        if (progress != null && progress.getOwnerActivity() == this) {
            progress.dismiss();
            progress = null;
        }
        super.onDestroy();
    }

    // Returns true when the GPS provider is disabled.
    private boolean EnableGPSIfPossible() {
        // Only the GPS provider is checked, so network-based location being on still counts as
        // disabled.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return !( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ));
    }
    /**
     * The dialog cannot be cancelled, so OK is the only way out; its click is handled by an
     * EnableGpsCommand wrapped in a CommandWrapper.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, click ok to enable it. Please select High accuracy mode")
                .setCancelable(false)
                .setPositiveButton("OK", new CommandWrapper(new EnableGpsCommand(this)));

        final AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Posts the captured values under the given key and routes the user on the reply. Both
     * callbacks dismiss the spinner first. Only an HTTP success with a body STATUS of "200" or
     * "401" leads to further action; other statuses are ignored silently.
     */
    public void getlatlongData(String key, String user_id,String strlatitude,String strlongitude,String latlongflag,String landmark) {

        apiInterface.getlatlong(key, user_id,strlatitude,strlongitude,latlongflag,landmark).enqueue(new Callback<capturelatlong>() {
            @Override
            public void onResponse(Call<capturelatlong> call, Response<capturelatlong> response) {

                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        final capturelatlong obj_sign_in_chemist = response.body();
                        if (obj_sign_in_chemist.getSTATUS().equals("200")) {

                            if (!identifier.equals("update")){

                                String msg=obj_sign_in_chemist.getMESSAGE();

                                Toast.makeText(ctx, msg,
                                        Toast.LENGTH_SHORT).show();
                                // Not a dashboard launch, so the user is routed onward by
                                // sign_in_flag, where "1" selects the stockist path.
                                if(!locationType.equals("dashboard")){
                                    if(pref.getString("sign_in_flag","").equals("1")){

                                        pref.getString("user_id_signin","");
                                        apiInterface=ApiUtils.getstockistorderinterface();

                                        // Only the stockist path marks the session logged in;
                                        // commit writes it synchronously, before the dashboard
                                        // starts.
                                        edit.putBoolean("isLoggedIn", true);
                                        edit.commit();
                                        Intent in = new Intent(latlongcaptureActivity.this, StockistMainDashboard.class);
                                        in.putExtra("isacceptedterms",isaccepted);
                                        in.putExtra("backimageurl",Image_url);
                                        startActivity(in);
                                        finish();
                                        try {
                                            // SignIn.act may be null or already gone; any
                                            // exception is ignored so navigation still completes.
                                            SignIn.act.finish();
                                        }catch (Exception e){

                                        }
                                    }else {
                                        // Opens the database into the db field, which
                                        // getStockistData needs before it runs its SQL.
                                        db = DBAdapter.open();

                                        pref.getString("user_id_signin","");
                                        apiInterface=ApiUtils.getstockistorderinterface();

                                        Intent in = new Intent(latlongcaptureActivity.this, ChemistMainActivity.class).putExtra("page", "search");
                                        startActivity(in);
                                        finish();
                                        try {
                                            SignIn.act.finish();
                                        }catch (Exception e){

                                        }
                                    }
                                }
                                else{

                                    // Dashboard launch: the message is shown again for longer and
                                    // the screen closes, returning to its caller.
                                    Toast.makeText(ctx, msg,
                                            Toast.LENGTH_LONG).show();
                                    finish();
                                }

                            }else {
                                String msg=obj_sign_in_chemist.getMESSAGE();
                                Toast.makeText(ctx, msg,
                                        Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                        else if (obj_sign_in_chemist.getSTATUS().equals("401")) {

                            String msg=obj_sign_in_chemist.getMESSAGE();

                            Toast.makeText(ctx, msg,
                                    Toast.LENGTH_LONG).show();
                        }

                    }catch (SQLException e){e.printStackTrace();}
                }
            }

            @Override
            public void onFailure(Call<capturelatlong> call, Throwable t) {
                // A transport failure is only logged; the user sees no message beyond the spinner
                // closing.
                Log.e("failure", t.toString());
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

            }

        });

    }

    /**
     * Fetches the chemist list for usrid, stores it as JSON in preferences, resets is_sigin_done
     * and opens OrderConnectionTrackerActivity as a fresh task. Needs apiInterface to be set
     * first.
     */
    public  void getChemistDashboardData(String key, String usrid){
        apiInterface.getChemList(key, usrid).enqueue(new Callback<Sign_in_stockist>() {
            @Override
            public void onResponse(Call<Sign_in_stockist> call, Response<Sign_in_stockist> response) {

                if (response.isSuccessful()) {
                    // The spinner is dismissed only inside the successful branch, so an
                    // unsuccessful HTTP response leaves it showing.
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        final Sign_in_stockist obj_sign_in_stockist = response.body();

                        if (obj_sign_in_stockist.getStatus().equals("200")) {

                            List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = obj_sign_in_stockist.getLst_chemistinfo();

                            // The list is stored as a Gson JSON string, since preferences hold
                            // only primitives and strings.
                            String lst_chemistdata = new Gson().toJson(lst_chemistinfo);

                            edit.putString("lst_chemistdata", lst_chemistdata).commit();
                            edit.putBoolean("is_sigin_done", false);
                            edit.commit();

                            Intent in = new Intent(ctx, OrderConnectionTrackerActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes the existing back stack,
                            // so the tracker becomes the root screen.
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            ctx.startActivity(in);
                        }
                        else {
                            // On any status other than "200", the server's error object is shown
                            // as text.
                            Toast.makeText(ctx, obj_sign_in_stockist.getError().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (SQLException e){e.printStackTrace();}
                }
            }

            @Override
            public void onFailure(Call<Sign_in_stockist> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

            }

        });


    }
    /**
     * Replaces the local product, offer and scheme-image tables with SQL statements sent by the
     * server, records the chemist entries and scheme flag, then opens the chemist search screen as
     * a new task. Needs apiInterface set and db already opened.
     */
    public  void getStockistData(String key, String usrid){
        apiInterface.getOrderList(key, usrid).enqueue(new Callback<Sign_in_chemist>() {
            @Override
            public void onResponse(Call<Sign_in_chemist> call, Response<Sign_in_chemist> response) {

                if (response.isSuccessful()) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    try {
                        final Sign_in_chemist obj_sign_in_chemist = response.body();
                        String strschemeflag="";

                        // The tables are emptied first, so the server's insert statements replace
                        // the old rows instead of adding to them.
                        db.execSQL("delete from gst_tbl_product_master;");
                        db.execSQL("delete from gst_tbl_offers;");
                        db.execSQL("delete from gst_tbl_scheme_offer_images;");

                    // Each product carries a ready-made insert statement; entries with a null
                    // statement are skipped.
                    for (int i = 0; i < obj_sign_in_chemist.getStkBookProducts().size(); i++) {


                        String prod_insert = obj_sign_in_chemist.getStkBookProducts().get(i).getV_insert();

                        if (prod_insert!=null) {

                            db.execSQL(prod_insert);
                        }
                    }

                    String offer_string=obj_sign_in_chemist.offerBook.getOffer_string();
                    if (offer_string != null) {
                        db.execSQL(offer_string);
                    }
                        String schemeimages="";
                        // If reading the scheme images throws, schemeimages stays the empty
                        // string.
                        try {
                            schemeimages=obj_sign_in_chemist.schemeimages.getschemeimages();
                        }catch (Exception e){e.printStackTrace();}

                        lst_chemistinfo = obj_sign_in_chemist.getLst_chemistinfo();
                    // strschemeflag ends as the last entry's flag, and stays "" for an empty list;
                    // e.g. entries (points "50", id "A") then ("50", "B") leave tourpointsID as
                    // {"50": "B"}.
                    for (int p = 0; p < lst_chemistinfo.size(); p++) {
                        String id = lst_chemistinfo.get(p).getRDM_ID();
                        String tourpoints = lst_chemistinfo.get(p).getpoints();
                        strschemeflag = lst_chemistinfo.get(p).getschemeflag();
                        tourpointsID.put(tourpoints, id);

                    }
                        lst_firstpopupimage=obj_sign_in_chemist.getfIRSTPOPUPIMGES();
                        edit.putString("strschemeflag", strschemeflag);
                        edit.commit();

                        if (schemeimages != null) {
                            db.execSQL(schemeimages);
                        }

                        // NEW_TASK with CLEAR_TASK makes the chemist screen the only one in the
                        // task.
                        Intent in = new Intent(ctx, ChemistMainActivity.class).putExtra("page", "search");
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ctx.startActivity(in);

                    }catch (SQLException e){e.printStackTrace();}
                }
            }

            @Override
            public void onFailure(Call<Sign_in_chemist> call, Throwable t) {
                // A transport failure is logged and the spinner closed; no tables are touched.
                Log.e("failure", t.toString());
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }

            }

        });


    }
}
