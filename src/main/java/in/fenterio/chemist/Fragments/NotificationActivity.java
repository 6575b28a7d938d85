/*
 * Shows the signed-in user's notifications as a list, reading rows from the local tbl_user table
 * where session_id matches the id saved under "user_id_signin" in shared preferences. Each load
 * walks a cursor and appends one value per column to a set of parallel lists, so the same index in
 * every list describes the same row; a new NotificationsAdapter is then built over those lists. A
 * receiver registered in onViewCreated and unregistered in onDestroyView reloads the list when a
 * sync-finished broadcast arrives, picking the row filter from its IS_NOTIFICATION extra and the
 * saved tab position. A touch on the more view of Notification_Fragment_Activity deletes the
 * user's rows locally, clears status-bar notifications, asks the server to delete them too and,
 * depending on flagtocheck, broadcasts to other screens. The "sizecount" preference is rewritten
 * with the current row count on the first load and after each bulk delete or acceptance.
 */
package in.fenterio.chemist.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import in.fenterio.chemist.Activity.StockistMainDashboard;
import in.fenterio.chemist.Adapters.NotificationsAdapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.deletenotificationresponse;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends ListFragment {


    /**
     * Static handle to the hosting activity, set in onViewCreated and passed as the context of
     * every adapter built here.
     */
    public static Activity act;
    /**
     * Compared only with "1" and "4" after a bulk delete or an "isaccepted" reload to choose which
     * follow-up broadcasts go out; while it holds its initial empty value, neither branch sends
     * anything.
     */
    static String flagtocheck = "";
    /**
     * Replaced by a new instance on every load or reload rather than updated in place.
     */
    public static NotificationsAdapter adapterNotifications;
    FragmentManager fm;
    public static ListView lvNotifivations;
    /**
     * Built in onViewCreated but never shown here; it is handed to each adapter, and the failure
     * callback of deletenotification dismisses it if it is showing.
     */
    public static ProgressDialog progress;
    /**
     * These lists and those declared below are filled in lockstep, one entry per cursor row, and
     * must be cleared together before each refill so that index i keeps pointing at the same row
     * in all of them.
     */
    ArrayList<String> alChemistName, alTextWithChemist, chemImei, chemRegId, chemmobno, chemlat, chemlon, chemownmobile;
    /**
     * Static, and reset to a new empty list on every onViewCreated.
     */
    public static ArrayList<String> chemfilterId;
    ArrayList<String> chemflag;
    ArrayList<String> storedID;
    ArrayList<String> ORG_ID;
    String name = "";
    String sign_in_check = "";
    /**
     * Intent action the receiver below listens for; the receiver is registered as not exported, so
     * only broadcasts sent from this app reach it.
     */
    public static final String ACTION_SYNC_FINISHED_NOTIFICATION = "in.globalspace.android.SyncFinishedsign.notification";
    /**
     * Reassigned from getListView after each setListAdapter call.
     */
    public static ListView listView;
    Context context;
    SharedPreferences pref;
    ArrayList<String> chemstatus = new ArrayList<>();
    ArrayList<String> chemid = new ArrayList<>();
    ActionBar actionBar;
    ArrayList<String> chemfromimei;
    ArrayList<String> chemempidto;
    ArrayList<String> sessionid;
    DBAdapter db;
    /**
     * Opened once in onViewCreated and reused by the touch handler for its delete and recount
     * queries.
     */
    SQLiteDatabase dbs;
    public static TextView more;
    SharedPreferences.Editor edit;
    String status;
    ArrayList<String> NotificationID;
    ArrayList<String> Order_id;
    ArrayList<String> CallSetOrder;
    ArrayList<String> ALLMESSAGE;

    String Employee_id_from;
    /**
     * Read from the "user_id_signin" preference in onViewCreated and used as the session_id filter
     * in the first load and in every receiver reload.
     */
    String useridtosave;
    String userIdtocheck;
    String Empl_id = "";
    String Employee_id_to = "";
    /**
     * Overwritten with each row's session_id as the cursor advances, so after a load it holds the
     * value from the last row read.
     */
    String sessionidtocheck = "";
    ApiInterface apiInterface;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Unregisters the receiver before the view is torn down, pairing with the registration in
     * onViewCreated; the framework throws IllegalArgumentException if the receiver is not
     * registered at that point.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Saves the fragment manager for the adapters and inflates the layout; because this is a
     * ListFragment, the layout needs a ListView with the id android:id/list for setListAdapter and
     * getListView to work.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fm = getFragmentManager();
        return inflater.inflate(R.layout.activity_notificationfragment, container, false);
    }

    /**
     * Sets up shared state, registers the receiver, loads the rows for the saved session and
     * attaches the first adapter, then installs the bulk-delete touch handler; the later reload
     * paths repeat the same clear, query, fill and rebuild steps.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the DBAdapter.open call further down, which supplies the database handle
        // used for every query in this fragment.
        DBAdapter.init(getActivity());
        act = getActivity();
        context = getActivity();
        // The preference file "zomed_pref" supplies STAFFname, user_id_signin, user_id and
        // tabposition, and receives the sizecount value written in this fragment.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        chemfilterId = new ArrayList<>();
        Intent i = getActivity().getIntent();

        edit = pref.edit();
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(true);
        // Closes the dashboard's static progress dialog when this screen appears; any exception,
        // for example a null dialog, is only printed so the rest of the setup still runs.
        try {
            StockistMainDashboard.progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentFilter statusIntentFilter = new IntentFilter(ACTION_SYNC_FINISHED_NOTIFICATION);
        statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // From here on, broadcasts with ACTION_SYNC_FINISHED_NOTIFICATION reach
        // SyncServiceCompleatedBroadcastReceiver while this fragment's view exists.
        ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, statusIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Passed unchanged to every adapter built in this fragment.
        name = pref.getString("STAFFname", "");
        String fromImei = pref.getString("fromImei", "");
        String messge = pref.getString("message", "");
        db = new DBAdapter();
        dbs = DBAdapter.open();
        String q3 = " select * from tbl_gst_user";

        Cursor cl2 = dbs.rawQuery(q3, null);
        cl2.close();

        alChemistName = new ArrayList<>();
        alTextWithChemist = new ArrayList<>();
        chemlon = new ArrayList<>();
        chemImei = new ArrayList<>();
        chemRegId = new ArrayList<>();
        chemmobno = new ArrayList<>();
        chemlat = new ArrayList<>();
        chemflag = new ArrayList<>();
        chemownmobile = new ArrayList<>();

        chemfromimei = new ArrayList<>();
        chemempidto = new ArrayList<>();
        sessionid = new ArrayList<>();
        NotificationID = new ArrayList<>();
        ALLMESSAGE = new ArrayList<>();
        ORG_ID = new ArrayList<>();
        Order_id = new ArrayList<>();
        storedID = new ArrayList<>();
        CallSetOrder = new ArrayList<>();
        alChemistName.clear();
        alTextWithChemist.clear();
        useridtosave = pref.getString("user_id_signin", "");

        // Selects this session's rows, newest order_id first; DISTINCT over all columns removes
        // rows that are identical in every column.
        String sql = " select distinct * from tbl_user where session_id='" + useridtosave + "' ORDER BY order_id DESC ";
        Cursor cursor = dbs.rawQuery(sql, null);
        // The count is stored under "sizecount" before any row is read; commit writes
        // synchronously, so readers of the preference see the new value at once.
        int countt = cursor.getCount();
        edit.putString("sizecount", String.valueOf(countt));
        edit.commit();
        if (cursor != null) {
            // pull out the results
            while (cursor.moveToNext()) {
                sessionidtocheck = cursor.getString(cursor
                        .getColumnIndex("session_id"));

                // getColumnIndex returns -1 for a column the table lacks, and getString then
                // throws, so each listed column must exist in tbl_user.
                storedID.add(cursor.getString(cursor
                        .getColumnIndex("_id")));
                alChemistName.add(cursor.getString(cursor
                        .getColumnIndex("user_name")));
                alTextWithChemist.add(cursor.getString(cursor
                        .getColumnIndex("user_message")));
                chemImei.add(cursor.getString(cursor
                        .getColumnIndex("user_imei")));
                chemmobno.add(cursor.getString(cursor
                        .getColumnIndex("mobile_no")));
                chemRegId.add(cursor.getString(cursor
                        .getColumnIndex("reg_id")));
                chemlat.add(cursor.getString(cursor
                        .getColumnIndex("lat")));
                chemlon.add(cursor.getString(cursor
                        .getColumnIndex("lon")));
                chemflag.add(cursor.getString(cursor
                        .getColumnIndex("flag")));
                chemownmobile.add(cursor.getString(cursor
                        .getColumnIndex("own_mobile_no")));
                chemfromimei.add(cursor.getString(cursor
                        .getColumnIndex("from_imei")));
                chemempidto.add(cursor.getString(cursor
                        .getColumnIndex("emp_id")));
                NotificationID.add(cursor.getString(cursor
                        .getColumnIndex("notification_id")));
                CallSetOrder.add(cursor.getString(cursor
                        .getColumnIndex("call_set_order")));
                ALLMESSAGE.add(cursor.getString(cursor
                        .getColumnIndex("all_message")));
                ORG_ID.add(cursor.getString(cursor
                        .getColumnIndex("org_id")));
                Order_id.add(cursor.getString(cursor
                        .getColumnIndex("order_id")));
            }
        }
        // Closed only after every row has been copied into the lists, because the adapter below
        // reads those lists rather than the cursor.
        cursor.close();
        userIdtocheck = pref.getString("user_id", "");
        // The adapter receives all parallel lists in a fixed order, plus the staff name, fragment
        // manager and progress dialog; for example, with 3 rows each list holds 3 entries, and
        // position 1 in every list describes the second-newest order.
        adapterNotifications = new NotificationsAdapter(act, alChemistName, alTextWithChemist, chemImei, chemRegId, chemmobno, chemlat, chemlon, chemflag, chemownmobile, name, chemfromimei, chemempidto, NotificationID, CallSetOrder, ALLMESSAGE, storedID, ORG_ID, Order_id,fm,progress);
        setListAdapter(adapterNotifications);
        listView = getListView();


        // Notification_Fragment_Activity.more must already be set when this runs, because the
        // listener is attached to that static view directly.
        Notification_Fragment_Activity.more.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the ACTION_DOWN event goes on, so one touch gesture starts at most one bulk
                // delete; returning false on ACTION_DOWN means the rest of that gesture is not
                // delivered to this listener.
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // The delete uses NotificationsAdapter.useridtosave as the session filter, not
                // this fragment's useridtosave field.
                String delete = "delete from tbl_user where session_id='" + NotificationsAdapter.useridtosave + "';";
                dbs.execSQL(delete);

                // All lists are emptied together before the refill so their indices stay aligned
                // and the rebuilt adapter shows no removed rows.
                storedID.clear();
                alChemistName.clear();
                alTextWithChemist.clear();
                chemImei.clear();
                chemmobno.clear();
                chemRegId.clear();
                chemlat.clear();
                chemlon.clear();
                chemflag.clear();
                chemownmobile.clear();
                chemfromimei.clear();
                chemempidto.clear();
                NotificationID.clear();
                CallSetOrder.clear();
                ALLMESSAGE.clear();
                Order_id.clear();
                ORG_ID.clear();

                Cursor cursortop = dbs.rawQuery(delete, null);
                if (cursortop != null) {
// pull out the results
                    while (cursortop.moveToNext()) {
                        sessionidtocheck = cursortop.getString(cursortop
                                .getColumnIndex("session_id"));

                        storedID.add(cursortop.getString(cursortop
                                .getColumnIndex("_id")));
                        alChemistName.add(cursortop.getString(cursortop
                                .getColumnIndex("user_name")));
                        alTextWithChemist.add(cursortop.getString(cursortop
                                .getColumnIndex("user_message")));
                        chemImei.add(cursortop.getString(cursortop
                                .getColumnIndex("user_imei")));
                        chemmobno.add(cursortop.getString(cursortop
                                .getColumnIndex("mobile_no")));
                        chemRegId.add(cursortop.getString(cursortop
                                .getColumnIndex("reg_id")));
                        chemlat.add(cursortop.getString(cursortop
                                .getColumnIndex("lat")));
                        chemlon.add(cursortop.getString(cursortop
                                .getColumnIndex("lon")));
                        chemflag.add(cursortop.getString(cursortop
                                .getColumnIndex("flag")));
                        chemownmobile.add(cursortop.getString(cursortop
                                .getColumnIndex("own_mobile_no")));
                        chemfromimei.add(cursortop.getString(cursortop
                                .getColumnIndex("from_imei")));
                        chemempidto.add(cursortop.getString(cursortop
                                .getColumnIndex("emp_id")));
                        NotificationID.add(cursortop.getString(cursortop
                                .getColumnIndex("notification_id")));
                        CallSetOrder.add(cursortop.getString(cursortop
                                .getColumnIndex("call_set_order")));
                        ALLMESSAGE.add(cursortop.getString(cursortop
                                .getColumnIndex("all_message")));
                        ORG_ID.add(cursortop.getString(cursortop
                                .getColumnIndex("org_id")));
                        Order_id.add(cursortop.getString(cursortop
                                .getColumnIndex("order_id")));
                    }
                    cursortop.close();
                }
                userIdtocheck = pref.getString("user_id", "");
                // A new adapter is attached over the lists as they stand after the refill, so the
                // visible list matches the rows left in the table.
                adapterNotifications = new NotificationsAdapter(act, alChemistName, alTextWithChemist,
                        chemImei, chemRegId,
                        chemmobno, chemlat, chemlon, chemflag, chemownmobile, name, chemfromimei, chemempidto,
                        NotificationID, CallSetOrder, ALLMESSAGE, storedID, ORG_ID, Order_id,fm,progress);
                setListAdapter(adapterNotifications);
                listView = getListView();
                adapterNotifications.notifyDataSetChanged();
                try {
                    // Removes every notification this app has posted to the status bar; a failure
                    // is only printed and the steps below still run.
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                } catch (Exception nn) {
                    nn.printStackTrace();
                }
                // The server call is asynchronous and runs after the local rows are gone, so a
                // failed request does not bring them back.
                deletenotification("setNotificationDelete",useridtosave,"");
                // Recounts the session's rows after the delete and stores the result as
                // "sizecount"; if the delete removed 5 rows and nothing was added in between, the
                // count is 0 and "0" is saved.
                String deletealll = "select * from tbl_user where session_id='" + NotificationsAdapter.useridtosave + "';";

                Cursor c2 = dbs.rawQuery(deletealll, null);
                int c2count = c2.getCount();
                c2.close();
                edit.putString("sizecount", String.valueOf(c2count));
                edit.commit();
                // A value of "1" sends one order-sync broadcast; "4" sends the chemist order-sync
                // broadcast and a received-notification broadcast; any other value sends nothing.
                if (flagtocheck.equals("1")) {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.SyncFinishedorder");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_POSTPONE", "isgetnotifall");
                    context.sendBroadcast(intent);

                } else if (flagtocheck.equals("4")) {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.SyncFinishedorderchemist");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_POSTPONE", "isgetnotifall");
                    context.sendBroadcast(intent);
                    Intent intentorder = new Intent();
                    intentorder.setAction("in.recieved.notification");
                    intentorder.addCategory(Intent.CATEGORY_DEFAULT);
                    intentorder.putExtra("IS_PRODUCTAVAILABLE", "isgetnotifall");
                    context.sendBroadcast(intentorder);
                }

                // Returns false even after handling the delete, so the touch is not reported as
                // consumed.
                return false;
            }
        });
    }


    /**
     * Created once as a final field, so the same instance is passed to both registration and
     * unregistration; onReceive uses the fragment's lists and calls setListAdapter, so it expects
     * the fragment's view to be in place.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Handles three values of the extra: "is_notification_delete", "istabchanged" and
            // "isaccepted"; any other value leaves the list as it is.
            String is_notification = intent.getStringExtra("IS_NOTIFICATION");
            if (is_notification.equals("is_notification_delete")) {


                DBAdapter dba = new DBAdapter();


                SQLiteDatabase database = DBAdapter.open();

                // Reloads only rows whose check_new is 'No' for the saved session.
                String sql = " select * from tbl_user where session_id='" + useridtosave + "' and check_new='No';";

                // All lists are cleared together before the refill, in the same way as the touch
                // handler, to keep index alignment.
                storedID.clear();
                alChemistName.clear();
                alTextWithChemist.clear();
                chemImei.clear();
                chemmobno.clear();
                chemRegId.clear();
                chemlat.clear();
                chemlon.clear();
                chemflag.clear();
                chemownmobile.clear();
                chemfromimei.clear();
                chemempidto.clear();
                NotificationID.clear();
                CallSetOrder.clear();
                ALLMESSAGE.clear();
                ORG_ID.clear();
                Order_id.clear();

                Cursor cs = database.rawQuery(sql, null);
                if (cs != null) {
                    // pull out the results
                    while (cs.moveToNext()) {
                        sessionidtocheck = cs.getString(cs
                                .getColumnIndex("session_id"));

                        storedID.add(cs.getString(cs
                                .getColumnIndex("_id")));
                        alChemistName.add(cs.getString(cs
                                .getColumnIndex("user_name")));
                        alTextWithChemist.add(cs.getString(cs
                                .getColumnIndex("user_message")));
                        chemImei.add(cs.getString(cs
                                .getColumnIndex("user_imei")));
                        chemmobno.add(cs.getString(cs
                                .getColumnIndex("mobile_no")));
                        chemRegId.add(cs.getString(cs
                                .getColumnIndex("reg_id")));
                        chemlat.add(cs.getString(cs
                                .getColumnIndex("lat")));
                        chemlon.add(cs.getString(cs
                                .getColumnIndex("lon")));
                        chemflag.add(cs.getString(cs
                                .getColumnIndex("flag")));
                        chemownmobile.add(cs.getString(cs
                                .getColumnIndex("own_mobile_no")));
                        chemfromimei.add(cs.getString(cs
                                .getColumnIndex("from_imei")));
                        chemempidto.add(cs.getString(cs
                                .getColumnIndex("emp_id")));
                        NotificationID.add(cs.getString(cs
                                .getColumnIndex("notification_id")));
                        CallSetOrder.add(cs.getString(cs
                                .getColumnIndex("call_set_order")));
                        ALLMESSAGE.add(cs.getString(cs
                                .getColumnIndex("all_message")));
                        Order_id.add(cs.getString(cs
                                .getColumnIndex("order_id")));
                        ORG_ID.add(cs.getString(cs
                                .getColumnIndex("org_id")));
                    }
                }
                // Refreshed on each reload, matching the first load.
                userIdtocheck = pref.getString("user_id", "");
                adapterNotifications = new NotificationsAdapter(act, alChemistName, alTextWithChemist, chemImei, chemRegId,
                        chemmobno, chemlat, chemlon, chemflag, chemownmobile, name, chemfromimei, chemempidto,
                        NotificationID, CallSetOrder, ALLMESSAGE, storedID, ORG_ID, Order_id,fm,progress);
                setListAdapter(adapterNotifications);
                listView = getListView();
                adapterNotifications.notifyDataSetChanged();
                // The cursor is closed only after the adapter is rebuilt, since the lists were
                // already filled from it.
                cs.close();
            } else if (is_notification.equals("istabchanged")) {

                // The lists are emptied first so that the new tab's rows replace those of the
                // previous tab rather than adding to them.
                storedID.clear();
                alChemistName.clear();
                alTextWithChemist.clear();
                chemImei.clear();
                chemmobno.clear();
                chemRegId.clear();
                chemlat.clear();
                chemlon.clear();
                chemflag.clear();
                chemownmobile.clear();
                chemfromimei.clear();
                chemempidto.clear();
                NotificationID.clear();
                CallSetOrder.clear();
                ALLMESSAGE.clear();
                Order_id.clear();
                ORG_ID.clear();
                DBAdapter dba = new DBAdapter();



                String sql = "";
                // Tab 0 selects rows with check_new 'No' and tab 1 selects rows with 'payment'; a
                // missing preference reads as -1, and any value other than 0 or 1 leaves sql as an
                // empty string.
                if (pref.getInt("tabposition", -1) == 0) {
                    sql = " select * from tbl_user where session_id='" + useridtosave + "' and check_new='No';";
                } else if (pref.getInt("tabposition", -1) == 1) {
                    sql = " select * from tbl_user where session_id='" + useridtosave + "' and check_new='payment';";
                }


                // A fresh DBAdapter.open() handle is used here instead of the dbs field.
                Cursor cs = DBAdapter.open().rawQuery(sql, null);

                if (cs != null) {


                    // pull out the results
                    while (cs.moveToNext()) {
                        sessionidtocheck = cs.getString(cs
                                .getColumnIndex("session_id"));

                        storedID.add(cs.getString(cs
                                .getColumnIndex("_id")));
                        alChemistName.add(cs.getString(cs
                                .getColumnIndex("user_name")));
                        alTextWithChemist.add(cs.getString(cs
                                .getColumnIndex("user_message")));
                        chemImei.add(cs.getString(cs
                                .getColumnIndex("user_imei")));
                        chemmobno.add(cs.getString(cs
                                .getColumnIndex("mobile_no")));
                        chemRegId.add(cs.getString(cs
                                .getColumnIndex("reg_id")));
                        chemlat.add(cs.getString(cs
                                .getColumnIndex("lat")));
                        chemlon.add(cs.getString(cs
                                .getColumnIndex("lon")));
                        chemflag.add(cs.getString(cs
                                .getColumnIndex("flag")));
                        chemownmobile.add(cs.getString(cs
                                .getColumnIndex("own_mobile_no")));
                        chemfromimei.add(cs.getString(cs
                                .getColumnIndex("from_imei")));
                        chemempidto.add(cs.getString(cs
                                .getColumnIndex("emp_id")));
                        NotificationID.add(cs.getString(cs
                                .getColumnIndex("notification_id")));
                        CallSetOrder.add(cs.getString(cs
                                .getColumnIndex("call_set_order")));
                        ALLMESSAGE.add(cs.getString(cs
                                .getColumnIndex("all_message")));
                        Order_id.add(cs.getString(cs
                                .getColumnIndex("order_id")));
                        ORG_ID.add(cs.getString(cs
                                .getColumnIndex("org_id")));
                    }
                }
                userIdtocheck = pref.getString("user_id", "");
                adapterNotifications = new NotificationsAdapter(act, alChemistName, alTextWithChemist, chemImei, chemRegId,
                        chemmobno, chemlat, chemlon, chemflag, chemownmobile, name, chemfromimei, chemempidto
                        , NotificationID, CallSetOrder, ALLMESSAGE, storedID, ORG_ID, Order_id,fm,progress);
                setListAdapter(adapterNotifications);
                listView = getListView();
                adapterNotifications.notifyDataSetChanged();
                // Closed after the adapter swap, as in the other reload branches.
                cs.close();

            } else if (is_notification.equals("isaccepted")) {


                DBAdapter dba = new DBAdapter();


                SQLiteDatabase database = DBAdapter.open();

                // Unlike the other two branches, this one loads every row of the session without a
                // check_new filter.
                String sql = " select * from tbl_user where session_id='" + useridtosave + "';";

                storedID.clear();
                alChemistName.clear();
                alTextWithChemist.clear();
                chemImei.clear();
                chemmobno.clear();
                chemRegId.clear();
                chemlat.clear();
                chemlon.clear();
                chemflag.clear();
                chemownmobile.clear();
                chemfromimei.clear();
                chemempidto.clear();
                NotificationID.clear();
                CallSetOrder.clear();
                ALLMESSAGE.clear();
                ORG_ID.clear();
                Order_id.clear();
                Cursor cs = database.rawQuery(sql, null);
                if (cs != null) {
                    // pull out the results
                    while (cs.moveToNext()) {
                        sessionidtocheck = cs.getString(cs
                                .getColumnIndex("session_id"));

                        storedID.add(cs.getString(cs
                                .getColumnIndex("_id")));
                        alChemistName.add(cs.getString(cs
                                .getColumnIndex("user_name")));
                        alTextWithChemist.add(cs.getString(cs
                                .getColumnIndex("user_message")));
                        chemImei.add(cs.getString(cs
                                .getColumnIndex("user_imei")));
                        chemmobno.add(cs.getString(cs
                                .getColumnIndex("mobile_no")));
                        chemRegId.add(cs.getString(cs
                                .getColumnIndex("reg_id")));
                        chemlat.add(cs.getString(cs
                                .getColumnIndex("lat")));
                        chemlon.add(cs.getString(cs
                                .getColumnIndex("lon")));
                        chemflag.add(cs.getString(cs
                                .getColumnIndex("flag")));
                        chemownmobile.add(cs.getString(cs
                                .getColumnIndex("own_mobile_no")));
                        chemfromimei.add(cs.getString(cs
                                .getColumnIndex("from_imei")));
                        chemempidto.add(cs.getString(cs
                                .getColumnIndex("emp_id")));
                        NotificationID.add(cs.getString(cs
                                .getColumnIndex("notification_id")));
                        CallSetOrder.add(cs.getString(cs
                                .getColumnIndex("call_set_order")));
                        ALLMESSAGE.add(cs.getString(cs
                                .getColumnIndex("all_message")));
                        Order_id.add(cs.getString(cs
                                .getColumnIndex("order_id")));
                        ORG_ID.add(cs.getString(cs
                                .getColumnIndex("org_id")));
                    }
                }
                userIdtocheck = pref.getString("user_id", "");
                adapterNotifications = new NotificationsAdapter(act, alChemistName, alTextWithChemist, chemImei, chemRegId,
                        chemmobno, chemlat, chemlon, chemflag, chemownmobile, name, chemfromimei, chemempidto
                        , NotificationID, CallSetOrder, ALLMESSAGE, storedID, ORG_ID, Order_id,fm,progress);
                setListAdapter(adapterNotifications);
                listView = getListView();
                adapterNotifications.notifyDataSetChanged();
                // The recount uses NotificationsAdapter.useridtosave, like the touch handler, and
                // stores the result as "sizecount".
                String deletealll = "select * from tbl_user where session_id='" + NotificationsAdapter.useridtosave + "';";

                Cursor c2 = database.rawQuery(deletealll, null);
                int c2count = c2.getCount();
                c2.close();
                cs.close();
                edit.putString("sizecount", String.valueOf(c2count));
                edit.commit();
                // Sends the same follow-up broadcasts as the bulk-delete touch handler, chosen by
                // the same flagtocheck values.
                if (flagtocheck.equals("1")) {
                    Intent intentorder = new Intent();
                    intentorder.setAction("in.globalspace.android.SyncFinishedorder");
                    intentorder.addCategory(Intent.CATEGORY_DEFAULT);
                    intentorder.putExtra("IS_POSTPONE", "isgetnotifall");
                    context.sendBroadcast(intentorder);

                } else if (flagtocheck.equals("4")) {
                    Intent intentorder = new Intent();
                    intentorder.setAction("in.globalspace.android.SyncFinishedorderchemist");
                    intentorder.addCategory(Intent.CATEGORY_DEFAULT);
                    intentorder.putExtra("IS_POSTPONE", "isgetnotifall");
                    context.sendBroadcast(intentorder);

                    Intent intentnotif = new Intent();
                    intentnotif.setAction("in.recieved.notification");
                    intentnotif.addCategory(Intent.CATEGORY_DEFAULT);
                    intentnotif.putExtra("IS_PRODUCTAVAILABLE", "isgetnotifall");
                    context.sendBroadcast(intentnotif);
                }
            }
        }
    };



    /**
     * Sends Methodname and Userid through the stockist order API with an empty third argument, and
     * reports the outcome in a toast; Retrofit's enqueue runs the request off the main thread and,
     * on Android, calls back on the main thread, so the toasts can be shown directly.
     */
    public void deletenotification(String Methodname, String Userid,String NotificationID){
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.deletenotification(Methodname,Userid,"").enqueue(new Callback<deletenotificationresponse>() {
            @Override
            public void onResponse(Call<deletenotificationresponse> call, Response<deletenotificationresponse> response) {
                // A response outside the 2xx range is ignored, with no toast and no dialog change.
                if (response.isSuccessful()) {
                    try {

                        deletenotificationresponse pojoresponsedelete = response.body();
                        // STATUS is compared with "200", ignoring case; a null body or a null
                        // STATUS throws inside the try, and the catch only prints the stack trace.
                        if (pojoresponsedelete.getSTATUS().equalsIgnoreCase("200")) {
                            String msg = pojoresponsedelete.getMessage();
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(Call<deletenotificationresponse> call, Throwable t) {
                Log.e("failure", t.toString());
                // Dismisses the shared progress dialog only if it is showing, then shows the same
                // generic message used for a non-200 status.
                if(progress.isShowing()){
                    progress.dismiss();
                }
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });

    }

}
