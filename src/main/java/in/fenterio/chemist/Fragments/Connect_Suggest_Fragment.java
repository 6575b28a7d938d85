/*
 * Chooses which connections screen fills framelayout_conn_sugg. On view creation it copies the
 * session id from Jsonparser.SESSION_H_IDtoremovesales into a static field, and connect shows
 * Myconnectionfragmentforsales for ids "2" or "32" and MyConnectionsFragment for any other id. A
 * receiver for ACTION_SYNC_FINISHED_SIGN later swaps in MyConnectionsFragment when the sync
 * reports got_chemistUser and dismisses the shared progress dialog. The receiver is registered in
 * onCreateView but unregistered only when myOnDestroy is called explicitly.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;

public class Connect_Suggest_Fragment extends Fragment {
    TextView suggestlog;
    TextView connectlog;
    Context context;
    /**
     * Static, and replaced with a new dialog on every onCreateView; the receiver dismisses
     * whichever dialog the field holds at that moment.
     */
    public static ProgressDialog progress;
    SharedPreferences pref;
    static SharedPreferences.Editor edit;
    public static final String ACTION_SYNC_FINISHED_SIGN = "in.globalspace.android.SyncFinishedsign";
    /**
     * Static copy of the session id, refreshed on each onCreateView before connect reads it.
     */
    public static String sessionId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        progress = new ProgressDialog(context);
        IntentFilter filters = new IntentFilter(ACTION_SYNC_FINISHED_SIGN);
        filters.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(context, SyncServiceCompleatedBroadcastReceiver, filters, ContextCompat.RECEIVER_NOT_EXPORTED);

        View rootView = inflater.inflate(R.layout.connect_suggest, container,
                false);
        sessionId = Jsonparser.SESSION_H_IDtoremovesales;
        connect();
        return rootView;
    }


    public void connect() {


        // Ids "2" and "32" get the sales view; every other id, including an empty one, gets
        // MyConnectionsFragment.
        if (sessionId.equals("2") || sessionId.equals("32")) {
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.framelayout_conn_sugg,
                    new Myconnectionfragmentforsales());
            transaction.commit();
        } else {
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.framelayout_conn_sugg,
                    new MyConnectionsFragment());
            transaction.commit();

        }
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String st = intent.getStringExtra("IS_PRODUCTAVAILABLE");
            // The IS_PRODUCTAVAILABLE extra must be got_chemistUser; any other value changes
            // nothing and leaves the dialog as it is.
            if (st.equals("got_chemistUser")) {
                FragmentTransaction transaction = getChildFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.framelayout_conn_sugg,
                        new MyConnectionsFragment());
                // commitAllowingStateLoss lets a broadcast that arrives after the state was saved
                // still swap the child without throwing; that swap can be lost if the state is
                // later restored.
                transaction.commitAllowingStateLoss();

                progress.dismiss();
            }
        }
    };

    /**
     * Not a lifecycle override, so the receiver stays registered until a caller invokes this; if
     * it is already unregistered, the IllegalArgumentException is printed and ignored.
     */
    public void myOnDestroy() {
        try {
            getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setBackGround(String checktag) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            if (checktag.equals("1")) {
            } else {
            }
        } else {

            if (checktag.equals("1")) {

            } else {
            }
        }

    }

    public void Textcolor(String checktag1) {
        if (checktag1.equals("1")) {
        } else {
        }
    }
}
