/*
 * Lets a user pick a time period and, on submit, asks the server for the orders they delivered in
 * that period with payment status "Unpaid", then opens Delivery_order_details with the returned
 * list. The time-filter listener stores a code and a "Last N ..." label in fields. The submit
 * handler strips that label to a lowercase period such as "7 days", shows the shared progress
 * dialog and calls getDeliveredResponse, whose callback dismisses the dialog and navigates. A
 * broadcast receiver for the filter action can also dismiss the dialog and navigate. The
 * "zomed_pref" preferences supply the user id and session flag and hold an
 * "is_filter_class_called" marker.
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
import android.os.Parcelable;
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

public class My_deliver_orders_fragment extends Fragment {

    View v;
    Activity act;
    private RelativeLayout toolbar;
    ImageView etbackbutton;
    RadioGroup radiofiltetime, radioOrdertype;
    RadioButton last7days, last15days, last30days, last3month, last6month, last1year, last2year, sales_person, delivery_person;
    SharedPreferences pref;
    Boolean statusRadioGroupPaymentStatus, statusRadioGroupIndex_owner;
    SharedPreferences.Editor edit;
    public String valueRadioGroup;
    public static final String ACTION_APPROVED_PRODUCT_FILTER_PRODUCT = "in.global.filterproduct";
    /**
     * Static, so every instance of this fragment shares one dialog; onDestroy dismisses and nulls
     * it, and the Retrofit callbacks check for null before dismissing.
     */
    public static ProgressDialog progress;
    public String valueRadiogrpPAySTATUS = "";
    ApiInterface apiInterface;
    /**
     * seven holds the display label of the chosen period and stays null until the time-filter
     * listener runs; PaymentStatusvalue is set to "Unpaid" in onCreateView and is sent with every
     * request.
     */
    String seven, PaymentStatusvalue, thirty, six, fifteen, three, user_id;
    TextView submitbutton;
    String isdirectOpen = "";
    String sign_in_check = "";
    String session_id = "";
    String flag = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.filterorderbydate, container, false);
        act = getActivity();
        progress = new ProgressDialog(getActivity());
        etbackbutton = v.findViewById(R.id.etbackbutton);
        submitbutton = v.findViewById(R.id.submitbutton);
        toolbar = v.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        radiofiltetime = v.findViewById(R.id.radiotimefilter);
        last7days = v.findViewById(R.id.last7days);
        last15days = v.findViewById(R.id.last15days);
        last30days = v.findViewById(R.id.last30days);
        last3month = v.findViewById(R.id.last3months);
        last6month = v.findViewById(R.id.last6months);
        last1year = v.findViewById(R.id.last1year);
        last2year = v.findViewById(R.id.last2year);
        pref = getActivity().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Marks the filter screen as open; the back button sets it to false and submit sets it to
        // true again.
        edit.putBoolean("is_filter_class_called", true);
        edit.apply();
        // Read from "flagtodetect" and used only by the back button to choose the screen to return
        // to; the request sends the literal "4" instead.
        session_id = pref.getString("flagtodetect", "");

        IntentFilter filter2 = new IntentFilter(ACTION_APPROVED_PRODUCT_FILTER_PRODUCT);
        filter2.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered on the activity, so onDestroy must unregister it through the same activity;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching it.
        ContextCompat.registerReceiver(act, SyncServiceCompleatedBroadcastReceiver, filter2, ContextCompat.RECEIVER_NOT_EXPORTED);
        PaymentStatusvalue = "Unpaid";
        // Preset payment-status code, so the payment-status part of the submit check holds without
        // any selection on this screen.
        valueRadiogrpPAySTATUS = "3";

        Bundle bundle = getActivity().getIntent().getExtras();
        // If the activity was started without extras, bundle is null and getString throws; the
        // catch leaves isdirectOpen as "", which the back button treats as not opened directly.
        try {
            isdirectOpen = bundle.getString("isdirectopen", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sign_in_check = pref.getString("sign_in_check", "");
        user_id = pref.getString("user_id_signin", "");

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not opened directly, only the marker is cleared and no screen starts. When
                // opened directly, session "1" goes to OrderConnectionTrackerActivity. Session "4"
                // goes to the chemist search page if "is_search_chemist_call" is set, clearing
                // that flag, or otherwise to the chemist tracker. Other session values do nothing.
                if (!isdirectOpen.equals("yes")) {
                    edit.putBoolean("is_filter_class_called", false);
                    edit.commit();
                } else if (session_id.equals("1")) {
                    Intent intent = new Intent(getActivity(), OrderConnectionTrackerActivity.class);
                    startActivity(intent);

                    edit.putBoolean("is_filter_class_called", false);
                    edit.commit();
                } else if (session_id.equals("4")) {
                    Boolean ischkCall = pref.getBoolean("is_search_chemist_call", false);
                    if (ischkCall) {
                        Intent intent = new Intent(getActivity(), ChemistMainActivity.class).putExtra("page", "search");
                        startActivity(intent);

                        edit.putBoolean("is_search_chemist_call", false);
                        edit.commit();
                        edit.putBoolean("is_filter_class_called", false);
                        edit.commit();
                    } else {
                        Intent intent = new Intent(getActivity(), OrderConnectionTrackerForChemistActivity.class);
                        startActivity(intent);

                        edit.putBoolean("is_filter_class_called", false);
                        edit.commit();
                    }
                } else if (session_id.equals("4")) {
                    Intent intent = new Intent(getActivity(), OrderConnectionTrackerForChemistActivity.class);
                    startActivity(intent);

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
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Here v is the fragment's root view field, searched for the button the group
                // reports as checked.
                RadioButton radioBut = v.findViewById(radioGroup.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = radioBut.isChecked();

                if (statusRadioGroupIndex_owner) {
                    // Codes "1" to "7" run from 7 days to 2 years; the words after "Last" become
                    // the period sent to the server, e.g. last1year gives "6" and "Last 12 month",
                    // which is sent as "12 month".
                    if (R.id.last7days == radioBut.getId()) {
                        valueRadioGroup = "1";
                        seven = "Last 7 days";
                    } else if (R.id.last15days == radioBut.getId()) {
                        valueRadioGroup = "2";
                        seven = "Last 15 days";
                    } else if (R.id.last30days == radioBut.getId()) {
                        valueRadioGroup = "3";
                        seven = "Last 30 days";
                    } else if (R.id.last3months == radioBut.getId()) {
                        valueRadioGroup = "4";
                        seven = "Last 3 month";
                    } else if (R.id.last6months == radioBut.getId()) {
                        valueRadioGroup = "5";
                        seven = "Last 6 month";
                    } else if (R.id.last1year == radioBut.getId()) {
                        valueRadioGroup = "6";
                        seven = "Last 12 month";
                    } else if (R.id.last2year == radioBut.getId()) {
                        valueRadioGroup = "7";
                        seven = "Last 24 month";
                    }
                }
            }
        });

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitbutton.setTextColor(Color.parseColor("#ffffff"));
                // With no connection only a toast appears and no request is made.
                if (Internet.checkConnection(getActivity())) {
                    try {
                        edit.putBoolean("is_filter_class_called", true);
                        edit.commit();

                        // seven and valueRadioGroup are set together, only by the time-filter
                        // listener, so both are null until a period is chosen.
                        if (seven != null && !valueRadioGroup.equals("") && !valueRadiogrpPAySTATUS.equals("")) {
                            // Drops the leading "Last" word, e.g. "Last 7 days" -> "7 days"
                            String aDate = seven;
                            // A limit of 2 keeps the rest of the label together. For example,
                            // "Last 12 month" splits into ["Last", "12 month"].
                            String macro_array[] = aDate.split(" ", 2);
                            String getDeatiles = macro_array[1];
                            // For these fixed labels trimming and lowercasing leave the text as it
                            // is, e.g. "3 month".
                            String getObj = getDeatiles.toString().trim();
                            String involveNumber = getObj.toLowerCase();

                            // The dialog is shown before the request and dismissed in both
                            // callbacks.
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();

                            // Assigned on each submit; getDeliveredResponse uses this field, so it
                            // must be set before that call.
                            apiInterface = ApiUtils.getstockistorderinterface();

                            // The final "4" is sent as the session_id argument; the parameter of
                            // the same name shadows the field read from preferences.
                            getDeliveredResponse("getDeliveredOrders", involveNumber, user_id, PaymentStatusvalue, "4");
                        } else {
                            Toast.makeText(getActivity(), "Please select Period/Order type accordingly", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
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
     * Enqueues the call asynchronously, so the result arrives on the callback after submit has
     * returned; user_id and session_id here are the parameters, not the fields.
     */
    private void getDeliveredResponse(String getDeliveredOrders, String involveNumber, String user_id, String paymentStatusvalue, String session_id) {
        apiInterface.getDeliveredInfo(getDeliveredOrders, involveNumber, user_id, paymentStatusvalue, session_id).enqueue(new Callback<DeliveredResponse>() {
            @Override
            public void onResponse(Call<DeliveredResponse> call, Response<DeliveredResponse> response) {
                try {
                    // The dialog is dismissed on any reply, before navigating, so it does not
                    // remain over the next screen.
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    // A non-2xx response only dismisses the dialog, with no message.
                    if (response.isSuccessful()) {
                        DeliveredResponse deliveredResponse = response.body();
                        // STATUS is compared as a string. Any value but "200" shows "No order
                        // delivered". A null body throws, and the outer catch swallows it.
                        if (deliveredResponse.getSTATUS().equals("200")) {
                            List<DeliveredResponse.getDeliveredResponse> lstdeliveredresp = deliveredResponse.getLstdeliveredresp();
                            try {
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(getActivity(), Delivery_order_details.class);
                                intent.putExtra("default_paystatus", PaymentStatusvalue);
                                intent.putExtra("default_date", seven);
                                intent.putExtra("deliveredtype", "Delivered_by_me");
                                // The cast needs the list to be an ArrayList of Parcelable items;
                                // otherwise the exception is caught and no screen opens.
                                intent.putParcelableArrayListExtra("delivered_order_data", (ArrayList<? extends Parcelable>) lstdeliveredresp);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "No order delivered", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DeliveredResponse> call, Throwable t) {
                // A network failure is only logged and the dialog dismissed; the user sees no
                // message.
                Log.e("failure", t.toString());
                if (progress != null && progress.isShowing())
                    progress.dismiss();
            }
        });
    }


    /**
     * Acts on the "IS_product_filter_reciecved" extra. "is_Notrecieved" shows a toast.
     * "Is_delivered_recieved" opens the details screen with the payment status and period label
     * but no order list. Any other value is ignored.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("IS_product_filter_reciecved");
            if (type.equals("is_Notrecieved")) {
                progress.dismiss();
                Toast.makeText(context, "No order delivered", Toast.LENGTH_LONG).show();
            } else if (type.equals("Is_delivered_recieved")) {
                progress.dismiss();
                Intent intent1 = new Intent(getActivity(), Delivery_order_details.class);
                intent1.putExtra("default_paystatus", PaymentStatusvalue);
                intent1.putExtra("default_date", seven);
                startActivity(intent1);
            }
        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses act captured in onCreateView; nulling progress makes callbacks that arrive later
        // skip their dismiss.
        act.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

}
