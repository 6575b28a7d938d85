/*
 * Shows the signed-in user's payment notifications as a list backed by rows of tbl_user whose
 * check_new column is 'payment'. Each row's columns are copied into fifteen parallel string lists,
 * which are handed together to a paymentNotificationadapter. The same load runs when the view is
 * created and again when a broadcast or a click changes the table. A broadcast receiver,
 * registered in onViewCreated and unregistered in onDestroyView, reloads the list, deletes a
 * single order's row, or opens OrderdetailsNotiActivity. A click on the host activity's more view
 * deletes all payment rows and clears the app's status-bar notifications.
 */
package in.fenterio.chemist.Fragments;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import in.fenterio.chemist.Adapters.NotificationsAdapter;
import in.fenterio.chemist.Adapters.paymentNotificationadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.OrderdetailsNotiActivity;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class paymentNotification extends ListFragment {

    /**
     * Set to the host activity in onViewCreated; the receiver and click listener use it to build
     * adapters.
     */
    Context context;
    /**
     * Public static handle to the host activity, assigned in onViewCreated.
     */
    public static Activity act;
    public static ArrayList<String> chemfilterId;
    DBAdapter db;
    public static TextView more;
    public static ProgressDialog progress;
    public static ListView listView;
    public static ListView lvNotifivations;
    ActionBar actionBar;
    String status;
    public static paymentNotificationadapter adapterNotifications;
    String name="";
    SharedPreferences pref;
    String sign_in_check="";
    /**
     * Parallel lists: every loaded row appends one value to each of the fifteen filled lists, so
     * index i in all of them describes the same row. Of the declared lists, sessionid, chemstatus
     * and chemid are never filled here.
     */
    ArrayList<String> alChemistName, alTextWithChemist, chemImei, chemRegId, chemmobno, chemlat, chemlon,
            chemflag, chemownmobile, chemstatus = new ArrayList<>(), chemid = new ArrayList<>(), chemfromimei, chemempidto, NotificationID,
            sessionid, CallSetOrder, ALLMESSAGE, storedID;
    String Empl_id="";
    String Employee_id_from;
    String Employee_id_to="";
    /**
     * useridtosave is read from the "user_id_signin" preference and selects rows by session_id.
     * sessionidtocheck ends up holding the session_id of the last row read; on an empty result it
     * keeps its previous value.
     */
    String useridtosave,sessionidtocheck="";
    String userIdtocheck;
    /**
     * Senders must broadcast exactly this action for the receiver registered below to be called.
     */
    public static final String ACTION_SYNC_FINISHED_NOTIFICATION="in.payment.notification";
    /**
     * Holds the ORDER_ID_DELETE extra of the latest broadcast, or null when the extra is absent;
     * only the "yesremove" branch uses it.
     */
    String order_id_delete="";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so a recreated view registers the receiver
        // again without leaving a second registration behind.
        getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The fragment's layout is inflated here; the list is filled later, in onViewCreated, once
        // getListView can find it.
        return inflater.inflate(R.layout.activity_notificationfragment, container, false);
    }

    /**
     * Listens for the action above and branches on the IS_NOTIFICATION extra. Only the three
     * values below cause any work; other values are ignored. It runs on the main thread, so the
     * lists created in onViewCreated already exist when a broadcast is delivered.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String is_notification = intent.getStringExtra("IS_NOTIFICATION");
            try
            {
                // Read before the branch so the value is ready for "yesremove".
                order_id_delete=intent.getStringExtra("ORDER_ID_DELETE");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // "is_notification_delete" only reloads the list from the table. It deletes nothing
            // here, so the deletion is expected to have been done by whoever sent the broadcast.
            if(is_notification.equals("is_notification_delete"))
            {
                DBAdapter testDbAdapter = new DBAdapter();
                SQLiteDatabase database21 = testDbAdapter.open();
                // With useridtosave "u1" this becomes: select * from tbl_user where
                // session_id='u1' and check_new='payment'.
                String selectQuery = " select * from tbl_user where session_id='" + useridtosave+ "'"+" and "+" check_new='payment'"+";";
                // All fifteen lists are cleared before the reload so they stay the same length;
                // skipping one would shift its indexes against the others.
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
                Cursor c = database21.rawQuery(selectQuery, null);
                // moveToNext moves from before the first row to the first row and returns false on
                // an empty cursor, so the do-while runs only when there is at least one row. For
                // three rows, each list ends with three entries.
                if (c != null && c.moveToNext()) {
                    do {
                        sessionidtocheck = c.getString(c.getColumnIndex("session_id"));
                        storedID.add(c.getString(c.getColumnIndex("_id")));
                        alChemistName.add(c.getString(c.getColumnIndex("user_name")));
                        alTextWithChemist.add(c.getString(c.getColumnIndex("user_message")));
                        chemImei.add(c.getString(c.getColumnIndex("user_imei")));
                        chemmobno.add(c.getString(c.getColumnIndex("mobile_no")));
                        chemRegId.add(c.getString(c.getColumnIndex("reg_id")));
                        chemlat.add(c.getString(c.getColumnIndex("lat")));
                        chemlon.add(c.getString(c.getColumnIndex("lon")));
                        chemflag.add(c.getString(c.getColumnIndex("flag")));
                        chemownmobile.add(c.getString(c.getColumnIndex("own_mobile_no")));
                        chemfromimei.add(c.getString(c.getColumnIndex("from_imei")));
                        chemempidto.add(c.getString(c.getColumnIndex("emp_id")));
                        NotificationID.add(c.getString(c.getColumnIndex("notification_id")));
                        CallSetOrder.add(c.getString(c.getColumnIndex("call_set_order")));
                        ALLMESSAGE.add(c.getString(c.getColumnIndex("all_message")));


                    } while (c.moveToNext());
                }
                if (c != null) c.close();
                userIdtocheck =pref.getString("user_id","");

                // A new adapter is built over the refilled lists and replaces the previous one
                // through setListAdapter. The staff name read from preferences is passed alongside
                // the rows.
                adapterNotifications = new  paymentNotificationadapter(context, alChemistName, alTextWithChemist, chemImei,
                        chemRegId, chemmobno,chemlat, chemlon, chemflag, chemownmobile, name,chemfromimei,chemempidto,NotificationID,CallSetOrder,ALLMESSAGE,storedID);
                setListAdapter(adapterNotifications);
                // getting the listView
                listView = getListView();
                adapterNotifications.notifyDataSetChanged();
            }
            else if(is_notification.equals("yesitsdisplayed"))
            {
                // "yesitsdisplayed" opens the order details screen and then dismisses the shared
                // progress dialog. The dialog is public static, so it can be shown elsewhere; here
                // it is only dismissed.
                Intent closeIntent=new Intent(context, OrderdetailsNotiActivity.class);
                startActivity(closeIntent);
                progress.dismiss();
            }
            else if(is_notification.equals("yesremove"))
            {
                DBAdapter testDbAdapter = new DBAdapter();
                SQLiteDatabase database21 = testDbAdapter.open();
                // values come from the broadcast, so they are bound rather than concatenated
                database21.execSQL(" delete from tbl_user where session_id=?"+" and "+" check_new='payment'"+" and "+" ordIdtoremove=?"+";",
                        new Object[]{useridtosave, order_id_delete});
                // The reload runs after the delete on the same database, so the removed row is
                // already gone from the result.
                String selectQuery = " select * from tbl_user where session_id='" + useridtosave+ "'"+" and "+" check_new='payment'"+";";
                // Cleared together for the same alignment reason as in the first branch.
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
                Cursor c = database21.rawQuery(selectQuery, null);
                if (c != null && c.moveToNext()) {
                    do {
                        sessionidtocheck = c.getString(c.getColumnIndex("session_id"));
                        storedID.add(c.getString(c.getColumnIndex("_id")));
                        alChemistName.add(c.getString(c.getColumnIndex("user_name")));
                        alTextWithChemist.add(c.getString(c.getColumnIndex("user_message")));
                        chemImei.add(c.getString(c.getColumnIndex("user_imei")));
                        chemmobno.add(c.getString(c.getColumnIndex("mobile_no")));
                        chemRegId.add(c.getString(c.getColumnIndex("reg_id")));
                        chemlat.add(c.getString(c.getColumnIndex("lat")));
                        chemlon.add(c.getString(c.getColumnIndex("lon")));
                        chemflag.add(c.getString(c.getColumnIndex("flag")));
                        chemownmobile.add(c.getString(c.getColumnIndex("own_mobile_no")));
                        chemfromimei.add(c.getString(c.getColumnIndex("from_imei")));
                        chemempidto.add(c.getString(c.getColumnIndex("emp_id")));
                        NotificationID.add(c.getString(c.getColumnIndex("notification_id")));
                        CallSetOrder.add(c.getString(c.getColumnIndex("call_set_order")));
                        ALLMESSAGE.add(c.getString(c.getColumnIndex("all_message")));

                    } while (c.moveToNext());
                }
                if (c != null) c.close();
                userIdtocheck =pref.getString("user_id","");

                // Rebuilt from the refreshed lists so the removed row disappears from the list.
                adapterNotifications = new paymentNotificationadapter(context, alChemistName, alTextWithChemist, chemImei,
                        chemRegId, chemmobno,chemlat, chemlon, chemflag, chemownmobile, name,chemfromimei,chemempidto,NotificationID,CallSetOrder,ALLMESSAGE,storedID);
                setListAdapter(adapterNotifications);
                // getting the listView
                listView = getListView();
                adapterNotifications.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DBAdapter is initialised with the activity before any of the open calls below.
        DBAdapter.init(getActivity());

        act = getActivity();
        context = getActivity();
        // Created once per view; the receiver's "yesitsdisplayed" branch dismisses this instance.
        progress = new ProgressDialog(context);
        // Every preference read in this fragment comes from this private "zomed_pref" file.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);

        chemfilterId = new ArrayList<String>();

        Intent intent = getActivity().getIntent();
        // Adding CATEGORY_DEFAULT lets the filter also match intents that carry that category;
        // intents with no category match as well.
        IntentFilter mIntentFilter = new IntentFilter(ACTION_SYNC_FINISHED_NOTIFICATION);
        mIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver is
        // registered before the lists below are created, but it cannot run until this method
        // returns, because delivery happens on the main thread.
        ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, mIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Passed to every adapter built in this fragment.
        name = pref.getString("STAFFname", "");
        pref.getString("fromImei", "");
        pref.getString("message", "");

        db = new DBAdapter();
        final SQLiteDatabase database22 = DBAdapter.open();
        String selectQuery = " select * from tbl_gst_user";
        Cursor c = database22.rawQuery(selectQuery, null);
        if (c != null) c.close();

        // The parallel lists are created here, not at declaration, so each new view starts with
        // empty lists.
        alChemistName = new ArrayList<String>();
        alTextWithChemist = new ArrayList<String>();
        chemlon = new ArrayList<String>();
        chemImei = new ArrayList<String>();
        chemRegId = new ArrayList<String>();
        chemmobno = new ArrayList<String>();
        chemlat = new ArrayList<String>();
        chemflag = new ArrayList<String>();
        chemownmobile = new ArrayList<String>();
        chemfromimei = new ArrayList<String>();
        chemempidto = new ArrayList<String>();
        sessionid = new ArrayList<String>();
        NotificationID = new ArrayList<>();
        ALLMESSAGE = new ArrayList<>();
        storedID = new ArrayList<>();
        CallSetOrder = new ArrayList<>();

        alChemistName.clear();
        alTextWithChemist.clear();

            sign_in_check = pref.getString("sign_in_check", "");
            // Must be set before the receiver or the initial query uses it. An empty preference
            // selects rows whose session_id is empty.
            useridtosave = pref.getString("user_id_signin", "");
            // The initial load uses the same filter as the receiver's reloads, so all paths show
            // the same set of rows.
            String selectQuery1 = " select * from tbl_user where session_id='" + useridtosave+ "'"+" and "+" check_new='payment'"+";";
            Cursor c1 = database22.rawQuery(selectQuery1, null);
            if(c1!=null)
            {
            if (c1 != null && c1.moveToNext()) {
                do {

                    sessionidtocheck = c1.getString(c1.getColumnIndex("session_id"));
                    storedID.add(c1.getString(c1.getColumnIndex("_id")));
                    alChemistName.add(c1.getString(c1.getColumnIndex("user_name")));
                    alTextWithChemist.add(c1.getString(c1.getColumnIndex("user_message")));
                    chemImei.add(c1.getString(c1.getColumnIndex("user_imei")));
                    chemmobno.add(c1.getString(c1.getColumnIndex("mobile_no")));
                    chemRegId.add(c1.getString(c1.getColumnIndex("reg_id")));
                    chemlat.add(c1.getString(c1.getColumnIndex("lat")));
                    chemlon.add(c1.getString(c1.getColumnIndex("lon")));
                    chemflag.add(c1.getString(c1.getColumnIndex("flag")));
                    chemownmobile.add(c1.getString(c1.getColumnIndex("own_mobile_no")));
                    chemfromimei.add(c1.getString(c1.getColumnIndex("from_imei")));
                    chemempidto.add(c1.getString(c1.getColumnIndex("emp_id")));
                    NotificationID.add(c1.getString(c1.getColumnIndex("notification_id")));
                    CallSetOrder.add(c1.getString(c1.getColumnIndex("call_set_order")));
                    ALLMESSAGE.add(c1.getString(c1.getColumnIndex("all_message")));

                } while (c1.moveToNext());
            }
            // Closed once the rows are copied into the lists; the adapter reads only the lists,
            // not the cursor.
            c1.close();
        }
        userIdtocheck =pref.getString("user_id","");

            adapterNotifications = new paymentNotificationadapter(context, alChemistName, alTextWithChemist, chemImei,
                    chemRegId, chemmobno,chemlat, chemlon, chemflag, chemownmobile, name,chemfromimei,chemempidto,NotificationID,CallSetOrder,ALLMESSAGE,storedID);


        // The adapter is set even when the query returned no rows, so the list starts empty rather
        // than unset.
        setListAdapter(adapterNotifications);
        // getting the listView
        listView = getListView();

        // The more view belongs to Notification_Fragment_Activity and is static there. The
        // listener captures database22, the database opened in this method.
        Notification_Fragment_Activity.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses NotificationsAdapter.useridtosave rather than this fragment's useridtosave
                // to pick the session whose payment rows are all deleted.
                String deleteAllNotificationArrow = "delete from tbl_user where session_id='" + NotificationsAdapter.useridtosave + "'" + " and " + " check_new='payment'" + ";";
                database22.execSQL(deleteAllNotificationArrow);
                // The lists are cleared together, as in the receiver, before being refilled and
                // handed to a new adapter.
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

                Cursor c12 = database22.rawQuery(deleteAllNotificationArrow, null);


                if (c12 != null && c12.moveToNext()) {
                    do {

                        sessionidtocheck = c12.getString(c12.getColumnIndex("session_id"));
                        storedID.add(c12.getString(c12.getColumnIndex("_id")));
                        alChemistName.add(c12.getString(c12.getColumnIndex("user_name")));
                        alTextWithChemist.add(c12.getString(c12.getColumnIndex("user_message")));
                        chemImei.add(c12.getString(c12.getColumnIndex("user_imei")));
                        chemmobno.add(c12.getString(c12.getColumnIndex("mobile_no")));
                        chemRegId.add(c12.getString(c12.getColumnIndex("reg_id")));
                        chemlat.add(c12.getString(c12.getColumnIndex("lat")));
                        chemlon.add(c12.getString(c12.getColumnIndex("lon")));
                        chemflag.add(c12.getString(c12.getColumnIndex("flag")));
                        chemownmobile.add(c12.getString(c12.getColumnIndex("own_mobile_no")));
                        chemfromimei.add(c12.getString(c12.getColumnIndex("from_imei")));
                        chemempidto.add(c12.getString(c12.getColumnIndex("emp_id")));
                        NotificationID.add(c12.getString(c12.getColumnIndex("notification_id")));
                        CallSetOrder.add(c12.getString(c12.getColumnIndex("call_set_order")));
                        ALLMESSAGE.add(c12.getString(c12.getColumnIndex("all_message")));


                    } while (c12.moveToNext());

                }
                if (c12 != null) c12.close();
                userIdtocheck =pref.getString("user_id","");

                // A fresh adapter replaces the list contents after the bulk delete.
                adapterNotifications = new paymentNotificationadapter(context, alChemistName, alTextWithChemist, chemImei,
                        chemRegId, chemmobno,chemlat, chemlon, chemflag, chemownmobile, name,chemfromimei,chemempidto,NotificationID,CallSetOrder,ALLMESSAGE,storedID);
                setListAdapter(adapterNotifications);
                // getting the listView
                listView = getListView();
                adapterNotifications.notifyDataSetChanged();
                try {
                    // cancelAll removes every notification this app has posted, not only payment
                    // ones. A failure is printed and does not undo the database delete.
                    NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
