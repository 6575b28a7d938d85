/*
 * Lets the user pick a time period for delivered orders and, on submit, asks the server for the
 * signed-in stockist's delivered orders in that period, then opens the details screen with the
 * returned list. The time-filter listener stores a period code and its label. The submit listener
 * turns the label into a period string and calls getDeliveredResponse, whose callback dismisses
 * the shared spinner and starts the details screen. A non-exported receiver is registered in
 * onCreateView and unregistered in onDestroy, and it can also close the spinner and open the same
 * screen. Shared preferences carry the filter-open flag, the session type and the user's id and
 * type.
 */
package in.fenterio.chemist.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import in.fenterio.chemist.Activity.ChemistMainActivity;
import in.fenterio.chemist.Delivery_order_details;
import in.fenterio.chemist.Model.DeliveredResponse;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Deliver_order_fragment extends Fragment {

    /**
     * Action string the receiver below is registered for; a broadcast must carry this action and
     * the default category for onReceive to run.
     */
    public static final String ACTION_APPROVED_PRODUCT_FILTER_PRODUCT ="in.global.filterproduct";
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Static, so one dialog is shared by every instance of this fragment; each onCreateView
     * replaces it, and onDestroy dismisses it and sets it to null.
     */
    public static ProgressDialog progress;
    /**
     * Period code "1" to "7" set by the time-filter listener; it stays null until a period is
     * picked.
     */
    public String valueRadioGroup;
    public String valueRadiogrpPAySTATUS = "";
    Activity act;
    View v;
    String fifteen;
    /**
     * Holds the label of the chosen period for every button, such as "Last 15 days". It is set
     * together with valueRadioGroup, split into the request period on submit and sent to the
     * details screen as default_date.
     */
    String seven;
    String thirty;
    String three;
    String six;
    ApiInterface apiInterface;
    String PaymentStatusvalue;
    String isdirectOpen = "";
    Boolean statusRadioGroupIndex_owner;
    Boolean statusRadioGroupPaymentStatus;
    String sign_in_check = "";
    String user_id;
    private RelativeLayout toolbar;
    String session_id = "";
    String flag = "";
    TextView submitbutton;
    RadioGroup radioOrdertype,radiofiltetime;
    RadioButton last7days,last15days,last30days,last3month,last6month,last1year,last2year,delivery_person,sales_person;
    ImageView etbackbutton;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v=inflater.inflate(R.layout.filterorderbydate,container,false);
        act = this.getActivity();
        progress=new ProgressDialog(getActivity());
        etbackbutton=(ImageView) v.findViewById(R.id.etbackbutton);
        submitbutton=(TextView) v.findViewById(R.id.submitbutton);
        toolbar=(RelativeLayout) v.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);




        //------------radiogroup----------
        radiofiltetime=(RadioGroup)v.findViewById(R.id.radiotimefilter);
        last7days=(RadioButton) v.findViewById(R.id.last7days);
        last15days=(RadioButton) v.findViewById(R.id.last15days);
        last30days=(RadioButton) v.findViewById(R.id.last30days);
        last3month=(RadioButton) v.findViewById(R.id.last3months);
        last6month=(RadioButton) v.findViewById(R.id.last6months);
        last1year=(RadioButton) v.findViewById(R.id.last1year);
        last2year=(RadioButton) v.findViewById(R.id.last2year);

        pref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Marks the filter screen as open; the back button clears this flag and the submit button
        // sets it again.
        edit.putBoolean("is_filter_class_called", true);
        edit.apply();
        // The value stored under flagtodetect decides where the back button navigates; only "1"
        // and "4" lead anywhere.
        session_id = pref.getString("flagtodetect", "");

        IntentFilter filter = new IntentFilter(ACTION_APPROVED_PRODUCT_FILTER_PRODUCT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered as not exported, so only broadcasts from this app reach the receiver; act is
        // kept so that onDestroy unregisters on the same activity.
        ContextCompat.registerReceiver(act, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The payment status is preset: every request sends "Unpaid", and the submit check needs
        // the code to be non-empty.
        PaymentStatusvalue="Unpaid";
        valueRadiogrpPAySTATUS="3";


        Bundle bundle=getActivity().getIntent().getExtras();
        try{
            // If the activity has no extras, bundle is null, the exception is caught and
            // isdirectOpen stays "".
            isdirectOpen=bundle.getString("isdirectopen");
        }catch (Exception e){
            e.printStackTrace();
        }


        sign_in_check=pref.getString("sign_in_check","");
        user_id=pref.getString("user_id_signin","");

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The constant-first equals treats a null isdirectOpen as not direct. In that case
                // the button only clears the filter flag and starts no screen.
                if (!"yes".equals(isdirectOpen)){
                    edit.putBoolean("is_filter_class_called", false);
                    edit.commit();
                }else {
                    // For a direct open, session "1" opens the order tracker. Session "4" opens
                    // the chemist search page if a chemist search led here, otherwise the chemist
                    // order tracker. Both paths clear the filter flag.
                    if (session_id.equals("1")){
                        Intent intent = new Intent(getActivity(), OrderConnectionTrackerActivity.class);
                        startActivity(intent);
                        edit.putBoolean("is_filter_class_called", false);
                        edit.commit();

                    }else if (session_id.equals("4")){
                        if (pref.getBoolean("is_search_chemist_call",false)) {
                            Intent intent = new Intent(getActivity(), ChemistMainActivity.class).putExtra("page", "search");
                            startActivity(intent);
                            edit.putBoolean("is_search_chemist_call", false);
                            edit.commit();
                            edit.putBoolean("is_filter_class_called", false);
                            edit.commit();
                        }else{
                            Intent intent=new Intent(getActivity(), OrderConnectionTrackerForChemistActivity.class);
                            startActivity(intent);
                            edit.putBoolean("is_filter_class_called", false);
                            edit.commit();
                        }

                    }else if (session_id.equals("4")){
                        Intent intent=new Intent(getActivity(), OrderConnectionTrackerForChemistActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "please select Order type and Time filter", Toast.LENGTH_LONG).show();
            }
        });


        radiofiltetime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the checked button up from the group's current selection instead of using
                // checkedId.
                RadioButton btn = (RadioButton) v.findViewById(group.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = btn.isChecked();
                // Example: picking last3months sets code "4" and label "Last 3 month", which
                // submit later turns into the period "3 month".
                if (statusRadioGroupIndex_owner) {
                    if (R.id.last7days == btn.getId()) {
                        valueRadioGroup = "1";
                        seven="Last 7 days";
                    }else if (R.id.last15days == btn.getId()){
                        valueRadioGroup = "2";
                        seven="Last 15 days";
                    }else if (R.id.last30days == btn.getId()){
                        valueRadioGroup = "3";
                        seven="Last 30 days";
                    }else if (R.id.last3months == btn.getId()){
                        valueRadioGroup = "4";
                        seven="Last 3 month";
                    }else if (R.id.last6months == btn.getId()){
                        valueRadioGroup = "5";
                        seven="Last 6 month";
                    }else if (R.id.last1year == btn.getId()){
                        valueRadioGroup = "6";
                        seven="Last 12 month";
                    }else if (R.id.last2year == btn.getId()){
                        valueRadioGroup = "7";
                        seven="Last 24 month";
                    }
                }
            }
        });

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitbutton.setTextColor(Color.parseColor("#ffffff"));
                // Without a connection, only a toast is shown and the filter flag is left
                // unchanged.
                if (Internet.checkConnection(getActivity())) {
                    try{
                        edit.putBoolean("is_filter_class_called", true);
                        edit.commit();
                        // Needs a period chosen first, because seven and valueRadioGroup are set
                        // together, only by the time-filter listener.
                        if (seven != null && !valueRadioGroup.equals("") && !valueRadiogrpPAySTATUS.equals("")) {
                            // Example: "Last 7 days" splits into ["Last", "7 days"], giving period
                            // "7 days"; "Last 12 month" gives "12 month".
                            String[] parts = seven.split(" ",2);
                            String str = parts[1];
                            String period=str.toString().trim().toLowerCase();


                            // The spinner stays up until the callback in getDeliveredResponse
                            // dismisses it, or it is dismissed at once below when the user type is
                            // neither stockist kind.
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();

                            apiInterface = ApiUtils.getstockistorderinterface();
                            // user_type is compared ignoring case. Stockist and Super Stockist
                            // send the same request: action "getDeliveredOrders", the period, the
                            // signed-in user id, "Unpaid" and status "1".
                            if (pref.getString("user_type","").equalsIgnoreCase("Stockist")){
                                getDeliveredResponse("getDeliveredOrders", period,user_id, PaymentStatusvalue,"1");
                            }else if (pref.getString("user_type","").equalsIgnoreCase("Super Stockist")){
                                getDeliveredResponse("getDeliveredOrders", period,user_id, PaymentStatusvalue,"1");
                            }else{
                                progress.dismiss();
                            }

                        }else{
                            Toast.makeText(getActivity(), "Please select Period/Order type accordingly", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception in this block is printed and no message is shown to the
                        // user.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return v;
    }

    /**
     * Sends the delivered-orders request. On an HTTP success with STATUS "200", it opens the
     * details screen with the returned list; any other STATUS shows "No order delivered". The
     * spinner is dismissed on HTTP success, on an HTTP error status and on failure.
     */
    private void getDeliveredResponse(String actionName,String order_period, String user_id, String order_status,String status) {
        apiInterface.getDeliveredInfo(actionName,order_period,user_id, order_status,status).enqueue(new Callback<DeliveredResponse>() {
            @Override
            public void onResponse(Call<DeliveredResponse> call, Response<DeliveredResponse> response) {
                try {
                    // Dismisses the spinner before reading the body, so it closes even if handling
                    // the body throws below.
                    if (progress.isShowing()){
                        progress.dismiss();
                    }
                    if (response.isSuccessful()) {
                        DeliveredResponse deliveredResponse = response.body();
                        // The body is read only for a 2xx response, and STATUS is compared as the
                        // string "200".
                        if (deliveredResponse.getSTATUS().equals("200")) {
                            List<DeliveredResponse.getDeliveredResponse> lstdeliveredresp = deliveredResponse.getLstdeliveredresp();
                            try {
                                Bundle args = new Bundle();
                                Intent i = new Intent(getActivity(), Delivery_order_details.class);
                                i.putExtra("default_paystatus", PaymentStatusvalue);
                                i.putExtra("default_date", seven);
                                i.putExtra("deliveredtype", "Delivered_to_me");
                                // The raw ArrayList cast lets the list be put as Parcelable
                                // extras. The details screen gets it under delivered_order_data,
                                // along with the preset payment status, the period label and the
                                // "Delivered_to_me" type.
                                i.putParcelableArrayListExtra("delivered_order_data", (ArrayList) lstdeliveredresp);
                                startActivity(i);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getActivity(),"No order delivered",Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(getActivity(),"Unable to load orders, please try again",Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DeliveredResponse> call, Throwable t) {
                // Network or conversion failures are only logged and the spinner is closed; the
                // user sees no message.
                Log.e("failure",t.toString());
                if (progress != null && progress.isShowing()){
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Reacts to the extra IS_product_filter_reciecved. "is_Notrecieved" closes the spinner and
     * shows a no-orders toast. "Is_delivered_recieved" closes it and opens the details screen with
     * the payment status and period label but no order list. Any other value does nothing.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String stringExtra = intent.getStringExtra("IS_product_filter_reciecved");
            if (stringExtra.equals("is_Notrecieved")) {
                progress.dismiss();
                Toast.makeText(context,"No order delivered",Toast.LENGTH_LONG).show();
            } else if (stringExtra.equals("Is_delivered_recieved")) {
                progress.dismiss();
                Intent i = new Intent(getActivity(), Delivery_order_details.class);
                i.putExtra("default_paystatus", PaymentStatusvalue);
                i.putExtra("default_date", seven);
                startActivity(i);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity used for registration in onCreateView. Nulling the
        // shared dialog leaves any later instance to build its own in onCreateView.
        act.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }


}
