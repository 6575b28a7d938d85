/*
 * Shows one connected chemist's name, address, mobile and alternate number, taken from static
 * fields that the five-argument constructor fills. When the session id from Jsonparser is "2" or
 * "32", a take-order button shows a spinner, sets the istakeordercall preference and opens
 * ProgressbarActivity with the signed-in user id. A broadcast carrying this class's action and the
 * extra isconnchemfrgcall equal to gotfrgbrd closes that spinner, sets isconnectedchemistcall and
 * opens salespersonOrderbook. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, so those two calls must stay paired.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.ProgressbarActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;
import in.fenterio.chemist.library.LiveButton;

import java.util.ArrayList;

public class ConnectedChemistMyConnectionsFragment extends Fragment {
    /**
     * The action the receiver listens for. A sender must use this value with the default category.
     */
    public static final String ACTION_SYNC_FINISHED_CONNECTEDCHEMISTFRG = "in.globalspace.android.Syncsconnecchemfrg";
    ListView lvChemistDetails;
    ArrayList<String> alOrderCode;
    ArrayList<String> alDate;
    ArrayList<String> alQuantity;
    Context context;
    TextView tvAddress, tvName, tvPhone, tvMobile;
    /**
     * Static, so the values survive the fragment being recreated through the no-argument
     * constructor within the same process. Any later five-argument construction overwrites them
     * for every instance.
     */
    public static String MobileNo, StrName, StrAddress,StrconnectedId, altmobile="";
    SharedPreferences pref;
    /**
     * The static editor and progress dialog are replaced in each onCreateView and are used by both
     * the click handler and the receiver.
     */
    static SharedPreferences.Editor edit;
    LiveButton txttakeorder;
    public static ProgressDialog progress;
    String sessionId="";

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra makes equals throw. The catch swallows it, so the broadcast is
                // ignored.
                String GotDeliverPersonFrag = intent.getStringExtra("isconnchemfrgcall");
                if (GotDeliverPersonFrag.equals("gotfrgbrd")) {
                    // Dismisses the spinner shown by the take-order click, which is the dialog
                    // assigned in the latest onCreateView.
                    progress.dismiss();
                    edit.putBoolean("isconnectedchemistcall", true);
                    // commit writes synchronously, so the flag is stored before the next activity
                    // is started.
                    edit.commit();
                    Intent viewCopoun = new Intent(context, salespersonOrderbook.class);
                    startActivity(viewCopoun);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public ConnectedChemistMyConnectionsFragment() {
        super();
    }

    public ConnectedChemistMyConnectionsFragment(String name, String address,String connectedId, String mobile, String alterMObile) {
        super();
        StrAddress=address;
        StrName=name;
        StrconnectedId=connectedId;
        MobileNo=mobile;
        altmobile=alterMObile;
        // Only the literal string "null" is swapped for a readable message. Any other value is
        // shown as given.
        if (altmobile.equals("null"))
            altmobile="alternate number not found";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        View view=inflater.inflate(R.layout.fragment_view_connected_chemist_my_connections, container, false);
        // The same preference file that the receiver and the click handler write through edit.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        progress = new ProgressDialog(context);

        alOrderCode = new ArrayList<String>();
        alDate = new ArrayList<String>();
        alQuantity = new ArrayList<String>();

        IntentFilter viewCategoryFilter = new IntentFilter(ACTION_SYNC_FINISHED_CONNECTEDCHEMISTFRG);
        viewCategoryFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Not exported, so only this app's broadcasts reach the receiver. It is registered on the
        // activity, matching the unregister call in onDestroyView.
        ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, viewCategoryFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        tvName = (TextView) view.findViewById(R.id.tvName);
        tvAddress= (TextView) view.findViewById(R.id.tvAddress);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvMobile= (TextView) view.findViewById(R.id.tvMobile);

        tvName.setText(StrName);
        tvAddress.setText(StrAddress);
        tvPhone.setText(altmobile);
        tvMobile.setText(MobileNo);
        tvName.setTextColor(Color.parseColor("#757575"));
        tvAddress.setTextColor(Color.parseColor("#757575"));
        tvPhone.setTextColor(Color.parseColor("#757575"));
        tvMobile.setTextColor(Color.parseColor("#757575"));

        sessionId= Jsonparser.SESSION_H_IDtoremovesales;

        txttakeorder = (LiveButton)view.findViewById(R.id.txttakeorder);
        // Only these two session id values show the button and attach its listener.
        if(sessionId.equals("2") || sessionId.equals("32")) {
            txttakeorder.setVisibility(View.VISIBLE);
            txttakeorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    edit.putBoolean("istakeordercall", true);
                    edit.commit();
                    // the progress screen asks for the product book and shows myasynctask's progress
                    startActivity(new Intent(context, ProgressbarActivity.class).putExtra("emp_id", pref.getString("user_id_signin", "")));
                }
            });
        }else{
            // Any other session id hides the button, and it gets no listener.
            txttakeorder.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must match the registration in onCreateView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }

}
