/*
 * Lets a signed-in user pick a time period, fetches the orders delivered in that period from the
 * server, and opens the delivery details screen with the results. Checking a period radio button
 * stores its label in seven. The submit handler turns that label into a lowercase filter such as
 * "7 days", shows a spinner, and sends the filter through Retrofit with the stored user id and the
 * fixed "Unpaid" status. A local broadcast on ACTION_APPROVED_PRODUCT_FILTER_PRODUCT can also
 * close the spinner and open the same screen. The preference flag is_filter_class_called is set
 * true while this screen is in use and false on the back-navigation paths.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Model.DeliveredResponse;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class filterordersbydate extends AppCompatActivity {
    ImageView etbackbutton;
    TextView submitbutton;
    RadioGroup radiofiltetime;
    RadioButton last7days,last15days,last30days,last3month,last6month,last1year,last2year;
    /**
     * Only seven is read in this class: it holds the chosen period label and stays null until a
     * period radio button is checked.
     */
    String seven,three,six,fifteen,thirty;
    Boolean statusRadioGroupIndex_owner,statusRadioGroupPaymentStatus;
    RadioGroup radioOrdertype;
    RadioButton sales_person,delivery_person;
     String isdirectOpen ="",sign_in_check ="",session_id="";
      Context ctx;
    ApiInterface apiInterface;
    /**
     * Static, so the current instance is reachable from outside the class; each onCreate
     * overwrites it with the newest instance.
     */
    public static AppCompatActivity act;
    public static final String ACTION_APPROVED_PRODUCT_FILTER_PRODUCT = "in.global.filterproduct";
    /**
     * Static and shared by the broadcast receiver and the network callback, both of which dismiss
     * it; onCreate replaces it with a dialog bound to the new instance.
     */
    public static ProgressDialog progress ;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Reacts to broadcasts from within the app that report whether filtered delivered orders
     * arrived, and either reports none or opens the details screen.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String is_recieved = intent.getStringExtra("IS_product_filter_reciecved");
            // The extra must be present, since equals is called on it. "Is_delivered_recieved"
            // opens the details screen with the current period label and payment status but
            // without an order list.
            if (is_recieved.equals("is_Notrecieved")){
                progress.dismiss();
                Toast.makeText(context, "No order delivered", Toast.LENGTH_LONG).show();
            }else if (is_recieved.equals("Is_delivered_recieved")){
                progress.dismiss();
                Intent int_del = new Intent(ctx, Delivery_order_details.class);
                int_del.putExtra("default_paystatus", PaymentStatusvalue);
                int_del.putExtra("default_date", seven);
                startActivity(int_del);

            }
        }
    };

    String user_id,PaymentStatusvalue;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        setContentView(R.layout.filterorderbydate);
         ctx =this;
         act =this;
        // Created before any listener is attached, because the receiver and the callback dismiss
        // this dialog without a null check.
        progress = new ProgressDialog(ctx);
        etbackbutton=(ImageView)findViewById(R.id.etbackbutton);
        submitbutton=(TextView) findViewById(R.id.submitbutton);
        radiofiltetime=(RadioGroup)findViewById(R.id.radiotimefilter);
        last7days=(RadioButton)findViewById(R.id.last7days);
        last15days=(RadioButton)findViewById(R.id.last15days);
        last30days=(RadioButton)findViewById(R.id.last30days);
        last3month=(RadioButton)findViewById(R.id.last3months);
        last6month=(RadioButton)findViewById(R.id.last6months);
        last1year=(RadioButton)findViewById(R.id.last1year);
        last2year=(RadioButton)findViewById(R.id.last2year);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // commit writes synchronously, so other screens reading the flag see true as soon as this
        // screen is built.
        edit.putBoolean("is_filter_class_called",true);
        edit.commit();
        // session_id decides where the back button goes when the screen was opened directly: "1"
        // leads to the order tracker, "4" to the chemist screens.
        session_id =pref.getString("flagtodetect", "");
        IntentFilter filterqty = new IntentFilter(ACTION_APPROVED_PRODUCT_FILTER_PRODUCT);
        filterqty.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The registration is
        // paired with the unregister call in onDestroy.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filterqty, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Default used when the request is built: every request filters on "Unpaid".
        PaymentStatusvalue ="Unpaid";

        //retrive intent
        Bundle in_ext =getIntent().getExtras();
        try {
            // If the activity was started without extras, the exception is printed and
            // isdirectOpen keeps its empty default, so the back button takes the onBackPressed
            // path.
            isdirectOpen=in_ext.getString("isdirectopen");
        }catch (Exception e){
            e.printStackTrace();
        }

          sign_in_check =pref.getString("sign_in_check", "");
         user_id =pref.getString("user_id_signin", "");

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                  // When the screen was opened directly there is no previous screen to return to,
                  // so a target activity is started explicitly and this one finishes.
                  if (isdirectOpen.equals("yes")){
                      if (session_id.equals("1")) {
                          Intent intent = new Intent(filterordersbydate.this, OrderConnectionTrackerActivity.class);
                          startActivity(intent);
                          edit.putBoolean("is_filter_class_called",false);
                          edit.commit();
                          finish();

                      }else if (session_id.equals("4")) {
                          // When the user arrived from chemist search, back returns to the search
                          // page of ChemistMainActivity. That flag is then cleared, so later back
                          // presses go to the chemist tracker instead.
                          boolean is_search_chemist_call =pref.getBoolean("is_search_chemist_call",false);
                          if (is_search_chemist_call){
                              Intent intent = new Intent(filterordersbydate.this, ChemistMainActivity.class).putExtra("page", "search");
                              startActivity(intent);
                              edit.putBoolean("is_search_chemist_call",false);
                              edit.commit();
                              edit.putBoolean("is_filter_class_called",false);
                              edit.commit();
                              finish();
                          }else {
                              Intent intent = new Intent(filterordersbydate.this, OrderConnectionTrackerForChemistActivity.class);
                              startActivity(intent);
                              edit.putBoolean("is_filter_class_called",false);
                              edit.commit();
                              finish();

                          }

                      }else if (session_id.equals("4")) {
                          Intent intent = new Intent(filterordersbydate.this, OrderConnectionTrackerForChemistActivity.class);
                          startActivity(intent);
                          finish();
                      }

                  }else {
                      // The flag is written before onBackPressed, and onBackPressed writes it
                      // again.
                      edit.putBoolean("is_filter_class_called",false);
                      edit.commit();
                      onBackPressed();

                  }


            }
        });

        radiofiltetime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked button from the group rather than from checkedId, then keeps
                // the matching label only while that button reports itself checked.
                RadioButton checkedRadioButton = (RadioButton) findViewById(radiofiltetime.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = checkedRadioButton.isChecked();
                if (statusRadioGroupIndex_owner){

                    // Each period maps to a label. The label's second word and after become the
                    // filter value sent to the server.
                    if(R.id.last7days==checkedRadioButton.getId()){
                        seven="Last 7 days";
                    }else if(R.id.last15days==checkedRadioButton.getId()){
                         seven="Last 15 days";
                    }
                    else if(R.id.last30days==checkedRadioButton.getId()){
                        seven="Last 30 days";
                    }
                    else if(R.id.last3months==checkedRadioButton.getId()){
                        seven="Last 3 month";
                    }

                    else if(R.id.last6months==checkedRadioButton.getId()){
                        seven="Last 6 month";
                    }
                    else if(R.id.last1year==checkedRadioButton.getId()){
                        // The year options are stored as month counts, so selecting one year sends
                        // the filter "12 month" and two years sends "24 month".
                        seven="Last 12 month";
                    }
                    else if(R.id.last2year==checkedRadioButton.getId()){
                        seven="Last 24 month";
                    }

                }

            }});

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ctx,"please select Order type and Time filter", Toast.LENGTH_LONG).show();
            }
        });

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent and no spinner is shown without a connection; the user only gets
                // a toast.
                if (Internet.checkConnection(ctx)) {
                    try {

                        // Set true again in case an earlier back path cleared it while this
                        // instance stayed alive.
                        edit.putBoolean("is_filter_class_called",true);
                        edit.commit();
                        // Takes the words after "Last" from the period label, e.g. "Last 7 days"
                        // gives "days" after "7", so "7 days"; "Last 12 month" gives "12 month".
                        if (seven == null) {
                            Toast.makeText(ctx, "Please select Period/Order type accordingly", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // split with limit 2 cuts only at the first space: "Last 3 month" becomes
                        // ["Last", "3 month"], and lowercasing keeps "3 month". Index 1 exists
                        // only because every label contains a space.
                        String filter_value=seven.split(" ",2)[1].toString().trim();
                        filter_value=filter_value.toLowerCase();
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setIndeterminate(true);
                        progress.setCanceledOnTouchOutside(false);
                        progress.show();
                        // The interface is fetched just before the call, and getDeliveredResponse
                        // relies on this field already being set.
                        apiInterface = ApiUtils.getstockistorderinterface();
                        // The action name is fixed and the product category is sent as an empty
                        // string; only the period filter changes between requests.
                        getDeliveredResponse("getDeliveredOrders",filter_value,user_id,PaymentStatusvalue,"");


                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
                else {
                    Toast.makeText(ctx, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }

        } );

    }


    private void getDeliveredResponse(String from, String mfilter, String user_id, String PaymentStatusvalue, String product_category) {

        // enqueue runs the request asynchronously, and Retrofit delivers the callbacks on
        // Android's main thread, so the dialog and startActivity can be used directly in them.
        apiInterface.getDeliveredInfo( from,  mfilter,  user_id,  PaymentStatusvalue,  product_category).enqueue(new Callback<DeliveredResponse>() {
            @Override
            public void onResponse(Call<DeliveredResponse> call, retrofit2.Response<DeliveredResponse> response) {
                try {
                    // The spinner is closed before the response is examined, so it disappears on
                    // every reply, including failed ones.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    if (response.isSuccessful()) {
                        DeliveredResponse resource = response.body();
                        String status = resource.getSTATUS();
                        // The HTTP call can succeed while the body reports another status; only
                        // "200" counts as data, and any other value shows the no-orders toast.
                        if (status.equals("200")) {
                            List<DeliveredResponse.getDeliveredResponse> lstsearchproductdata = resource.getLstdeliveredresp();

                            try {
                                Bundle order_info = new Bundle();

                                Intent in_recieved = new Intent(ctx, Delivery_order_details.class);
                                in_recieved.putExtra("default_paystatus",PaymentStatusvalue);
                                in_recieved.putExtra("default_date",seven);
                                in_recieved.putExtra("deliveredtype", "Delivered_by_me");
                                // The cast needs the parsed list to be an ArrayList. Any exception
                                // here is printed by the inner catch and no screen opens.
                                in_recieved.putParcelableArrayListExtra("delivered_order_data",(ArrayList<DeliveredResponse.getDeliveredResponse>) lstsearchproductdata);
                                startActivity(in_recieved);

                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(ctx, "No order delivered", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        // Reached for non-2xx HTTP responses, where Retrofit leaves body null and
                        // keeps the error body apart.
                        Toast.makeText(ctx, "Unable to load orders, please try again", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<DeliveredResponse> call, Throwable t) {
                // Network or parsing failures are only logged and the spinner closed; the user
                // sees no message.
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it no longer refers to this finished
        // activity.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared after super.onBackPressed, so every back press on this screen,
        // including the one from the back button, leaves is_filter_class_called false before
        // finishing.
        super.onBackPressed();
        edit.putBoolean("is_filter_class_called",false);
        edit.commit();
        finish();
    }
}
